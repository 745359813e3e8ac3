/*
 * Typed Vector of RF entries, read by position in TunerPanRfParameters.setData.
 */
package tormero.panels.dvbt2.tuner.l1_post.configurable.rf;

import java.util.Vector;

public class TunerRfListVector extends Vector<TunerRfListObject> {

}
