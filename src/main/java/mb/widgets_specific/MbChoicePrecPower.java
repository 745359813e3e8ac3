/*
 * Adds an output-power choice. In driver mode, showState uses a status byte as the list index.
 * Otherwise it places the numeric power reading between successive pwrSteps. startWrite sends the
 * step for the selected entry as "op" on port 5000. It then refreshes the static status on port
 * 10001 and shows it in the "OutputPower" numeric widget.
 */
package mb.widgets_specific;

import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbChoice;

public class MbChoicePrecPower extends MbChoice {
    @Override
    public void showState(byte[] status) {
	if (StateHolder.isDriver()) {
	    // In driver mode the byte is the index itself, clamped to the last item; with 4 items, a
	    // byte of 9 selects index 3.
	    int ampI = status[getIndex()] & 0xFF;
	    if (ampI < getItems().length) {
		setSelectedIndex(ampI);
	    } else {
		setSelectedIndex(getItems().length - 1);
	    }
	} else {
	    int valT = (int) getValueFromLastStatus(status);
	    // Selects the first i with the value at or below pwrSteps[i+1]. With steps {0,10,20,30},
	    // 15 selects 1 and 5 selects 0; a value above the last step changes nothing.
	    for (int i = 0; i < getPwrSteps().length - 1; i++) {
		if (valT <= getPwrSteps()[i + 1]) {
		    setSelectedIndex(i);
		    break;
		}
	    }
	}
    }

    @Override
    public void startWrite() {
	Utility.setYellow(choice);
	MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
	    @Override
	    public void exec() throws Exception {
		// The entry at index i sends pwrSteps[i+1] as 3 hex digits, so pwrSteps needs one more
		// element than the list has items.
		String powerHex = Utility.getHex(getPwrSteps()[getSelectedIndex() + 1], 3);
		MbConnection.getInstance5000().sendAndReceive("op" + powerHex + "\n" + "\r");
		MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
		    @Override
		    public void exec() throws Exception {
			final byte[] bStatusStatic = MbThreadPoolExecutor.getInstance().getLastStatusStatic();
			MbConnection.getInstance10001().sendAndReceive(MbThreadPoolExecutor.STATUS_CMD_STATIC, bStatusStatic);
			// The refreshed status updates the widget named "OutputPower", not this choice, and
			// the cast requires that widget to be an MbNumericPower.
			SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
				((MbNumericPower) MbObjectManager.getInstance().getObjectByName("OutputPower")).showState(bStatusStatic);
			    }
			});
		    }
		});

	    }
	});
    }

    private String[] commandItems;
    private int[] pwrSteps;

    public String[] getCommandItems() {
	return commandItems;
    }

    public void setCommandItems(String[] commandItems) {
	this.commandItems = commandItems;
    }

    public int[] getPwrSteps() {
	return pwrSteps;
    }

    public void setPwrSteps(int[] levelToSet) {
	this.pwrSteps = levelToSet;
    }
}
