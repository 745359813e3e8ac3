/*
 * A Vector typed to hold UsedDynPlpListObject entries; it adds no members of its own.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.dynamic.plp;

import java.util.Vector;

public class UsedDynPlpListVector extends Vector<UsedDynPlpListObject>
{

}
