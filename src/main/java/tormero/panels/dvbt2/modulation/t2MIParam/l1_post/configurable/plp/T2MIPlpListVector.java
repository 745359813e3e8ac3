/*
 * Gives a named type to an ordered, synchronized list of PLP entries whose equality is checked
 * element by element.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.plp;

import java.util.Vector;

public class T2MIPlpListVector extends Vector<T2MIPlpListObject> {
}
