/*
 * Configuration button using the echo_dop icons; it shows the on icon while the active
 * configuration number equals 6 and starts off.
 */
package mb.widgets_specific.mbToggleButton;

import mb.utility.Utility;

public class MbToggleButtonEcho extends MbToggleButtonConfigOnOff{

	public MbToggleButtonEcho() {
		this.setIconOn(Utility.createImageIcon("echo_dop_ok.png"));
		this.setIconOff(Utility.createImageIcon("echo_dop_off.png"));
		this.setActualModeValue(6);
		setIcon(getIconOff());
	}

}
