/*
 * Adds a channel-output choice with two write paths chosen by forPrecTool. The precision-tool path
 * sends "oo" plus the selected command item on port 5000. It then queues a static status read on
 * port 10001 and shows the result in this choice. The other path writes the prefix, first register
 * and command item on port 10001.
 */
package mb.widgets_specific;

import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.utility.Utility;
import mb.widgets.MbChoice;

public class MbChoiceChannelOut extends MbChoice {

    private void initComponents() {
    }

    @Override
    public void startWrite() {
	Utility.setYellow(choice);
	if (forPrecTool) {
	    // The port 5000 queue runs the "oo" command first; the nested task is queued only after
	    // that send returns, so the status read reflects the change.
	    MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
		@Override
		public void exec() throws Exception {
		    MbConnection.getInstance5000().sendAndReceive("oo" + getCommandItems()[getSelectedIndex()] + "\n" + "\r");
		  
		    MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
			@Override
			public void exec() throws Exception {
			    // The last static status array is passed as the receive buffer. showState is run
			    // on the event thread because Swing components must be updated there.
			    final byte[] bStatusStatic = MbThreadPoolExecutor.getInstance().getLastStatusStatic();
			    MbConnection.getInstance10001().sendAndReceive(MbThreadPoolExecutor.STATUS_CMD_STATIC, bStatusStatic);
			    SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				    showState(bStatusStatic);
				}
			    });
			}
		    });
		    
		}
	    });
	} else {
	    // Indexes commandItems by the selected index, so commandItems needs an entry for every
	    // item.
	    MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
		@Override
		public void exec() throws Exception {
		    MbConnection.getInstance10001().sendAndReceive(getPreWriteCommand() + getRegisters()[0] + getCommandItems()[getSelectedIndex()] + "\n" + "\r");
		}
	    });
	}
    }
    
    
    private String[] commandItems;

    public String[] getCommandItems() {
	return commandItems;
    }

    public void setCommandItems(String[] commandItems) {
	this.commandItems = commandItems;
    }

    private boolean forPrecTool = false;

    public boolean isForPrecTool() {
	return forPrecTool;
    }

    public void setForPrecTool(boolean forPrecTool) {
	this.forPrecTool = forPrecTool;
    }
}
