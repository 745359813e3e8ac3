/*
 * A Vector typed to hold UsedDynAuxListObject entries; it adds no members of its own.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.dynamic.auxiliary;

import java.util.Vector;

public class UsedDynAuxListVector extends Vector<UsedDynAuxListObject>
{
}
