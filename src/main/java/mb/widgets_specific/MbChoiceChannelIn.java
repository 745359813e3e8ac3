/*
 * Adds a channel-input choice. startWrite marks the combo yellow and queues a port 10001 write:
 * the prefix, the first register, and the command item matching the selected index.
 * setCommandItems must be called first, with one entry per selectable item.
 */
package mb.widgets_specific;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.utility.Utility;
import mb.widgets.MbChoice;

public class MbChoiceChannelIn extends MbChoice {

    private void initComponents() {
    }

    @Override
    public void startWrite() {
	Utility.setYellow(choice);
	MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
	    public void exec() throws Exception {
		MbConnection.getInstance10001().sendAndReceive(getPreWriteCommand() + getRegisters()[0] + getCommandItems()[getSelectedIndex()] + "\n" + "\r");
	    }
	});
    }

  

    private String[] commandItems;

    public String[] getCommandItems() {
	return commandItems;
    }

    public void setCommandItems(String[] commandItems) {
	this.commandItems = commandItems;
    }

}
