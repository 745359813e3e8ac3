/*
 * Configuration button using the DVB_dop icons; it shows the on icon while the active
 * configuration number equals 3 and starts off.
 */
package mb.widgets_specific.mbToggleButton;

import mb.utility.Utility;

public class MbToggleButtonDvbt extends MbToggleButtonConfigOnOff{

	public MbToggleButtonDvbt() {
		this.setIconOn(Utility.createImageIcon("DVB_dop_ok.png"));
		this.setIconOff(Utility.createImageIcon("DVB_dop_off.png"));
		this.setActualModeValue(3);
		setIcon(getIconOff());
	}

}
