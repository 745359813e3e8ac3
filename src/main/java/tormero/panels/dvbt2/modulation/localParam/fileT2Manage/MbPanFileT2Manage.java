/*
 * Panel with four stacked buttons. Save and Load each ask for confirmation, then send one command
 * over the port-10001 connection on the shared executor and confirm on the event thread. Import
 * and Export hand off to ImportT2File and ExportT2File, passing their button as the dialog parent.
 * The panel itself is the single listener, and it dispatches on the event source.
 */
package tormero.panels.dvbt2.modulation.localParam.fileT2Manage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.messages.Bundle;
import mb.utility.Utility;

public class MbPanFileT2Manage extends JPanel implements ActionListener {

	public MbPanFileT2Manage() {
		// Must run first: the buttons are null until initComponents creates them.
		initComponents();
		btnSaveT2.addActionListener(this);
		btnLoadT2.addActionListener(this);
		btnImportT2.addActionListener(this);
		btnExportT2.addActionListener(this);
	}

	private void initComponents() {
		btnSaveT2 = new JButton();
		btnLoadT2 = new JButton();
		btnImportT2 = new JButton();
		btnExportT2 = new JButton();

		// setLabel sets the button text.
		btnSaveT2.setLabel("Save T2 Config..."); // NOI18N
		btnLoadT2.setLabel("Load T2 Config..."); // NOI18N
		btnImportT2.setLabel("Import T2 Config..."); // NOI18N
		btnExportT2.setLabel("Export T2 Config..."); // NOI18N

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// All four buttons share one column with a preferred width of 136 and a maximum of
		// Short.MAX_VALUE, so they stretch to the panel width minus the container gaps.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(btnExportT2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
								.addComponent(btnImportT2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE).addComponent(btnLoadT2, GroupLayout.Alignment.LEADING,
										GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE).addComponent(btnSaveT2, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)).addContainerGap()));
		// Buttons stack top to bottom with related gaps; the trailing gap can grow without limit,
		// so extra height collects below the buttons.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addComponent(btnSaveT2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnLoadT2).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(btnImportT2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnExportT2).addContainerGap(
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The ifs are independent, but a given source equals at most one button, so one action
		// runs per event.
		if (e.getSource().equals(btnSaveT2))
			saveT2Cmd();
		if (e.getSource().equals(btnLoadT2))
			loadT2Cmd();
		if (e.getSource().equals(btnImportT2))
			ImportT2File.doit(btnImportT2);
		if (e.getSource().equals(btnExportT2))
			ExportT2File.doit(btnExportT2);
	}

	public void saveT2Cmd() {
		// Only YES goes ahead; No, Cancel or closing the dialog does nothing.
		if (JOptionPane.showConfirmDialog(Utility.getFrame(), Bundle.getString("SAVE_T2_QUESTION"), Bundle.getString("SAVE_T2_TITLE"), JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION) {
			// The command is sent off the event thread; if sendAndReceive throws, exec ends before
			// the confirmation dialog is posted.
			MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
				public void exec() throws Exception {
					byte[] response = new byte[4];
					MbConnection.getInstance10001().sendAndReceive("js\r\n");
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							JOptionPane.showMessageDialog(Utility.getFrame(), Bundle.getString("SAVE_T2_OK"), Bundle.getString("SAVE_T2_TITLE"), JOptionPane.INFORMATION_MESSAGE);
						}
					});
				}
			});

		}
	}

	/**
	 * Same flow as saveT2Cmd with "jl" and the LOAD_ bundle keys; ImportT2File sends the same
	 * command after a load.
	 */
	public void loadT2Cmd() {
		if (JOptionPane.showConfirmDialog(Utility.getFrame(), Bundle.getString("LOAD_T2_QUESTION"), Bundle.getString("LOAD_T2_TITLE"), JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION) {
			MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
				public void exec() throws Exception {
					byte[] response = new byte[4];
					MbConnection.getInstance10001().sendAndReceive("jl\r\n");
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							JOptionPane.showMessageDialog(Utility.getFrame(), Bundle.getString("LOAD_T2_OK"), Bundle.getString("LOAD_T2_TITLE"), JOptionPane.INFORMATION_MESSAGE);
						}
					});
				}
			});

		}
	}

	/**
	 * Assigned only in initComponents and used as the event sources in actionPerformed.
	 */
	private JButton btnExportT2;
	private JButton btnImportT2;
	private JButton btnLoadT2;
	private JButton btnSaveT2;

}
