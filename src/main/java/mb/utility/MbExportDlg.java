/*
 * Shows a non-modal dialog of extension checkboxes and, when Export is pressed, hands the checked
 * extensions to ExportMoreFiles. The constructor builds the widgets. It shows the .psi2 and .cam
 * boxes only when the system definition's REMUX_EN is 1, and disables any box whose extension has
 * no file in ListFile. Each Export press rebuilds the selection list from the three boxes in a
 * fixed order. Close only hides the dialog, so the shared instance keeps its checkbox states for
 * the next getInstance call.
 */
package mb.utility;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

import mb.file.ListFile;
import mb.file.SystemDefFile;

public class MbExportDlg extends JDialog implements ActionListener {
	private static MbExportDlg instance;

	/**
	 * Builds one non-modal dialog, owned by Utility.getFrame(), on the first call. Locking on the
	 * class object stops two threads from both seeing null and each creating a dialog.
	 */
	public static MbExportDlg getInstance() {
		synchronized (MbExportDlg.class) {
			if (instance == null) {
				instance = new MbExportDlg(Utility.getFrame(), false);
			}
			return instance;
		}
	}
	/*
	 * Attributes
	 */
	private JCheckBox[] chkBoxArray = new JCheckBox[3];
	/**
	 * Rebuilt on every Export press; it holds the labels, such as ".sav", of the boxes checked at
	 * that moment.
	 */
	private ArrayList<String> filesSelectedArrayList;

	/** Creates new form MbExportDlg */
	public MbExportDlg(Frame parent, boolean modal) {
		super(parent, modal);
		setLocationRelativeTo(parent);
		setTitle("Export Files...");
		setSize(300, 300);
		initComponents();
		btnClose.setToolTipText("Close the Export dialog panel");
		btnExport.setToolTipText("Export the selected files");

		// Both boxes start hidden, and a failure reading the system definition leaves them hidden;
		// the exception is reported rather than stopping construction.
		chkPsi2.setVisible(false);
		chkCam.setVisible(false);
		try {
			if (SystemDefFile.getInstance().getREMUX_EN() == 1) {
				chkPsi2.setVisible(true);
				chkCam.setVisible(true);
			}
		} catch (Exception ex) {
			Utility.showException(ex);
		}

		// An extension with no file disables its box so it can't be clicked. An exception part way
		// through stops the remaining checks, so the later boxes stay enabled.
		try {
			// disable choices
			if (ListFile.getInstance().getFile(".sav") == null)
				chkSav.setEnabled(false);
			if (ListFile.getInstance().getFile(".psi2") == null)
				chkPsi2.setEnabled(false);
			if (ListFile.getInstance().getFile(".cam") == null)
				chkCam.setEnabled(false);
		} catch (Exception ex) {
			Utility.showException(ex);
		}

		// A press less than 1000 ms after the previous one produces no action event, so a quick
		// double click starts one export, not two.
		btnExport.setMultiClickThreshhold(1000);

		btnExport.addActionListener(this);
		btnClose.addActionListener(this);

		// This order sets the order of the list passed to ExportMoreFiles: .sav, then .psi2, then
		// .cam.
		chkBoxArray[0] = chkSav;
		chkBoxArray[1] = chkPsi2;
		chkBoxArray[2] = chkCam;
	}

	/** This method is called from within the constructor to
	 *  initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		btnExport = new JButton();
		btnClose = new JButton();
		chkSav = new JCheckBox();
		chkPsi2 = new JCheckBox();
		chkCam = new JCheckBox();

		//====== btnExport ======
		btnExport.setText("Export...");
		//====== btnClose ======
		btnClose.setText("Close");
		//====== chkSav ======
		chkSav.setLabel(".sav");

		//====== chkPsi2 ======
		chkPsi2.setLabel(".psi2");

		//====== chkCam ======
		chkCam.setLabel(".cam");

		// Horizontally, the two buttons sit right-aligned in one row and the checkboxes stack
		// left-aligned. Vertically, the checkboxes run top down, and a stretchable gap of at least
		// 46 pushes the buttons to the bottom.
		GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(contentPaneLayout);
		contentPaneLayout.setHorizontalGroup(
			contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
					.addContainerGap(31, Short.MAX_VALUE)
					.addComponent(btnExport)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(btnClose)
					.addContainerGap())
				.addGroup(contentPaneLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(chkSav)
						.addComponent(chkPsi2)
						.addComponent(chkCam))
					.addContainerGap(128, Short.MAX_VALUE))
		);
		contentPaneLayout.setVerticalGroup(
			contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(chkSav)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(chkPsi2)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(chkCam)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 46, Short.MAX_VALUE)
					.addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btnClose)
						.addComponent(btnExport))
					.addContainerGap())
		);
	}
	// Variables declaration
	private JButton btnClose;
	private JButton btnExport;
	private JCheckBox chkCam;
	private JCheckBox chkPsi2;
	private JCheckBox chkSav;
	// End of variables declaration

	@Override
	public void actionPerformed(ActionEvent e) {
		// The source is compared against the two buttons, the only components this dialog
		// registered itself on.
		if (e.getSource().equals(btnClose)) {
			this.setVisible(false);
		} else if (e.getSource().equals(btnExport)) {
			filesSelectedArrayList = new ArrayList<String>();
			JCheckBox cb;
			for (int i = 0; i < chkBoxArray.length; i++) {
				cb = chkBoxArray[i];
				if (cb.isSelected()) {
					// getText returns the label set in initComponents, so the list holds extension
					// strings.
					filesSelectedArrayList.add(cb.getText());
				}
			}
			// Nothing is exported when no box is checked.
			if (!filesSelectedArrayList.isEmpty()) {
				ExportMoreFiles.doit(btnExport, filesSelectedArrayList);
			}
		}
	}
}
