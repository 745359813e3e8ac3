/*
 * Adds a precision-tool channel choice. showState builds the register value from the status bytes
 * and maps it to a list index through the binary strings in valuesOn. startWrite sends the command
 * item for the newly selected entry on port 5000.
 */
package mb.widgets_specific;

import java.awt.Color;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor5000;
import mb.utility.Utility;
import mb.widgets.MbChoice;

public class MbChoicePrecChannel extends MbChoice {

    private void initComponents() {
    }

    @Override
    public void showState(byte[] status) {
	try {
	    // Bytes are little-endian and unsigned. For a 16-bit register, bytes 0x34 then 0x12 give
	    // 0x1234 = 4660.
	    int wValue = status[getIndex()] & 0xFF;
	    if (super.is16bitRegister()) {
		wValue += (status[getIndex() + 1] & 0xFF) << 8;
	    } else if (super.is32bitRegister()) {
		wValue += (status[getIndex() + 1] & 0xFF) << 8;
		wValue += (status[getIndex() + 2] & 0xFF) << 16;
		wValue += (status[getIndex() + 3] & 0xFF) << 24;
	    }
	    // An index out of the combo's range throws. The general catch then selects the last item;
	    // the array-bounds catch shows the error but leaves the selection as it was.
	    choice.setSelectedIndex(getValueFromLastStatus2(wValue));
	} catch (ArrayIndexOutOfBoundsException e) {
	    Utility.showException(e);
	} catch (Exception e) {
	    Utility.showException(e);
	    choice.setSelectedIndex(choice.getItemCount() - 1);
	}
	// Reset to white whatever the outcome, clearing the yellow mark set by startWrite.
	choice.setBackground(Color.white);

    }

    /**
     * Each valuesOn entry is parsed as base 2, so "101" matches value 5 and returns that entry's
     * position. If nothing matches, or valuesOn is null, the value itself is used as the index.
     */
    public int getValueFromLastStatus2(int value) {
	int index = value;
	if (super.getValuesOn() != null) {
	    for (int n = 0; n < super.getValuesOn().length; n++) {
		if ((Integer.parseInt(super.getValuesOn()[n], 2)) == value) {
		    index = n;
		    break;
		}
	    }
	    return index;
	} else {
	    return index;
	}
    }

    @Override
    public void startWrite() {
	Utility.setYellow(choice);
	MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
	    @Override
	    public void exec() throws Exception {
		String command = processCore2();
		if (command != null) {
		    MbConnection.getInstance5000().sendAndReceive(command);
		}
	    }
	});
    }

    public String processCore2() {
	// newSelectedItem is inherited from MbChoice and indexes commandItems directly, so each item
	// needs a complete command string.
	return getCommandItems()[newSelectedItem];
    }

    private String[] commandItems;

    public String[] getCommandItems() {
	return commandItems;
    }

    public void setCommandItems(String[] commandItems) {
	this.commandItems = commandItems;
    }

    private String command;

    public String getCommand() {
	return command;
    }

    public void setCommand(String command) {
	this.command = command;
    }

}
