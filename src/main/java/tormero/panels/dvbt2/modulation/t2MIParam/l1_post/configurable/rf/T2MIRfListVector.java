/*
 * Gives a named type to an ordered, synchronized list of RF entries whose equality is checked
 * element by element.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.rf;

import java.util.Vector;

public class T2MIRfListVector extends Vector<T2MIRfListObject> {
}
