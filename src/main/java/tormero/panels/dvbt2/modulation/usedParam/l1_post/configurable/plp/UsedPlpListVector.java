package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.plp;

import java.util.Vector;

/**
 * The Class UsedPlpListVector.
 *
 */
public class UsedPlpListVector extends Vector<UsedPlpListObject>{}
