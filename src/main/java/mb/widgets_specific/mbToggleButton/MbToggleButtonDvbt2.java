/*
 * Configuration button using the dvbt2_dop icons; it shows the on icon while the active
 * configuration number equals 5 and starts off.
 */
package mb.widgets_specific.mbToggleButton;

import mb.utility.Utility;

public class MbToggleButtonDvbt2 extends MbToggleButtonConfigOnOff{

	public MbToggleButtonDvbt2() {
		this.setIconOn(Utility.createImageIcon("dvbt2_dop_ok.png"));
		this.setIconOff(Utility.createImageIcon("dvbt2_dop_off.png"));
		this.setActualModeValue(5);
		setIcon(getIconOff());
	}

}
