/*
 * Configuration button using the isdbt_dop icons; it shows the on icon while the active
 * configuration number equals 1 and starts off.
 */
package mb.widgets_specific.mbToggleButton;

import mb.utility.Utility;

public class MbToggleButtonIsdbt extends MbToggleButtonConfigOnOff {

	public MbToggleButtonIsdbt() {
		this.setIconOn(Utility.createImageIcon("isdbt_dop_ok.png"));
		this.setIconOff(Utility.createImageIcon("isdbt_dop_off.png"));
		this.setActualModeValue(1);
		setIcon(getIconOff());
	}

}
