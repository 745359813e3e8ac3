/*
 * Configuration button using the ITU_dop icons; it shows the on icon while the active
 * configuration number equals 2, starts off and prints its class name when built.
 */
package mb.widgets_specific.mbToggleButton;

import mb.utility.Utility;

public class MbToggleButtonItu extends MbToggleButtonConfigOnOff {

	public MbToggleButtonItu() {
		System.out.println("MbToggleButtonItu");
		this.setIconOn(Utility.createImageIcon("ITU_dop_ok.png"));
		this.setIconOff(Utility.createImageIcon("ITU_dop_off.png"));
		this.setActualModeValue(2);
		setIcon(getIconOff());
	}

}
