/*
 * Restarts the connected board after the user confirms. It refuses while StateHolder reports port
 * 5000 in use. Otherwise it shows a wait dialog, sends the restart command through the executor,
 * waits 30 seconds, reopens the 10001 connection and then closes the wait dialog on the Swing
 * event thread.
 */
package mb.utility;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.messages.Bundle;
import mb.system.StateHolder;
import mb.widgets_specific.MbDialogWait;

public class ResetBoard {
	/**
	 * Read once when the class loads. The same title both creates the wait dialog and later finds
	 * it, so the two uses must stay equal.
	 */
	private static String restartBoard = Bundle.getString("TITLE_RESTART_BOARD");

	public static void doit() {
		if (StateHolder.isPort5000occupied) {
			JOptionPane.showMessageDialog(Utility.getFrame(), Bundle.getString("ERROR_RESTART"), Bundle.getString("TITLE_RESTART"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		int result = JOptionPane.showConfirmDialog(Utility.getFrame(), Bundle.getString("QUESTION_RESTART"), Bundle.getString("TITLE_RESTART"), JOptionPane.YES_NO_OPTION);

		if (result == JOptionPane.YES_OPTION) {
			MbDialogWait.getInstance(restartBoard).showNonBlocking();
			MbThreadPoolExecutor.getInstance().executeHoldingConnection(new Executable() {
				@Override
				public void exec() throws Exception {
					MbConnection.getInstance10001().sendAndReceive("$\n\r"); // restart command
					try {
						// wait for the board to come back, then reopen the connection
						Thread.sleep(30000);
						MbConnection.getInstance10001().open();
					} catch (InterruptedException ex) {
						Utility.showException(ex);
					}

					// The wait dialog is disposed through invokeLater, so the Swing change happens
					// on the event thread.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							if (MbDialogWait.isInstancePresent(restartBoard)){
								MbDialogWait.getInstance(restartBoard).dispose();
							}
						}
					});
				}// exec
			});
		}
	}
}// ResetBoard
