/*
 * Names a Vector of TunerAuxListObject entries, indexed by TunerPanAuxParameters.setData.
 */
package tormero.panels.dvbt2.tuner.l1_post.configurable.auxiliary;

import java.util.Vector;

public class TunerAuxListVector extends Vector<TunerAuxListObject> {
	
}
