package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.rf;

import java.util.Vector;

/**
 * The Class UsedRfListVector.
 *
 */
public class UsedRfListVector  extends Vector<UsedRfListObject>{
	
}
