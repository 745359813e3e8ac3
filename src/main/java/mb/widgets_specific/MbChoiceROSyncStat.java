/*
 * Shows a read-only sync status. showState selects the item given by the status value and colours
 * the field. States 0 to 5 are shown red and state 6 green; any other value leaves the colour as
 * it was. Any exception replaces the field text with "Error".
 */
package mb.widgets_specific;

import java.awt.Color;

import mb.widgets.MbChoiceRO;

public class MbChoiceROSyncStat extends MbChoiceRO {

    @Override
    public void showState(byte[] status) {
	try {
	    setSelectedIndex((int) getValueFromLastStatus(status));
	    // Each case sets the colour only when it differs, which avoids a repaint on every status
	    // update when nothing changed.
	    switch (getSelectedIndex()) {
	    case 0:
		if (!getField().getBackground().equals(new Color(250, 130, 130))) {
		    getField().setBackground(new Color(250, 130, 130));
		}
		break;
	    case 1:
		if (!getField().getBackground().equals(new Color(250, 130, 130))) {
		    getField().setBackground(new Color(250, 130, 130));
		}
		break;
	    case 2:
		if (!getField().getBackground().equals(new Color(250, 130, 130))) {
		    getField().setBackground(new Color(250, 130, 130));
		}
		break;
	    case 3:
		if (!getField().getBackground().equals(new Color(250, 130, 130))) {
		    getField().setBackground(new Color(250, 130, 130));
		}
		break;
	    case 4:
		if (!getField().getBackground().equals(new Color(250, 130, 130))) {
		    getField().setBackground(new Color(250, 130, 130));
		}
		break;
	    case 5:
		if (!getField().getBackground().equals(new Color(250, 130, 130))) {
		    getField().setBackground(new Color(250, 130, 130));
		}
		break;
	    case 6:
		if (!getField().getBackground().equals(new Color(210, 250, 190))) {
		    getField().setBackground(new Color(210, 250, 190));
		}
		break;
	    default:

		break;
	    }

	} catch (Exception e) {
	    getField().setText("Error");
	}
    }

}
