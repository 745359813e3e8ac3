/*
 * Configuration button using the atsc_dop icons; it shows the on icon while the active
 * configuration number equals 4 and starts off.
 */
package mb.widgets_specific.mbToggleButton;

import mb.utility.Utility;

public class MbToggleButtonAtsc  extends MbToggleButtonConfigOnOff{

	public MbToggleButtonAtsc() {
		this.setIconOn(Utility.createImageIcon("atsc_dop_ok.png"));
		this.setIconOff(Utility.createImageIcon("atsc_dop_off.png"));
		this.setActualModeValue(4);
		setIcon(getIconOff());
	}

}
