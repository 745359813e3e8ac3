/*
 * Gives the panels a named list type for auxiliary entries, with Vector's element-wise equals and
 * clone.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.auxiliary;

import java.util.Vector;

public class UsedAuxListVector extends Vector<UsedAuxListObject> {

}
