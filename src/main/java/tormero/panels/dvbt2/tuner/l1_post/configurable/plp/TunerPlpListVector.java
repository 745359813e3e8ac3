/*
 * Typed Vector of PLP entries that adds no members of its own.
 */
package tormero.panels.dvbt2.tuner.l1_post.configurable.plp;

import java.util.Vector;

public class TunerPlpListVector extends Vector<TunerPlpListObject> {

}
