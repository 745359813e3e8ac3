/*
 * Shows a non-modal dialog with a drop-down of file extensions and, when Import is pressed, passes
 * the chosen one to ImportMoreFiles. .sav is always offered; .psi2 and .cam are added after it
 * only when the system definition's REMUX_EN is 1. Close only hides the dialog, so the single
 * instance from getInstance keeps its last selection.
 */
package mb.utility;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

import mb.file.SystemDefFile;

public class MbImportDlg extends JDialog implements ActionListener {
	private static MbImportDlg instance;

	/**
	 * Builds one shared dialog, owned by Utility.getFrame(), on the first call; the class lock
	 * stops concurrent callers from creating two.
	 */
	public static MbImportDlg getInstance() {
		synchronized (MbImportDlg.class) {
			if (instance == null) {
				instance = new MbImportDlg(Utility.getFrame(), false);
			}
			return instance;
		}
	}

	/** Creates new form MbImportDlg */
	public MbImportDlg(Frame parent, boolean modal) {
		super(parent, modal);
		setLocationRelativeTo(parent);
		setTitle("Import Files...");
		setSize(300, 300);
		initComponents();
		btnClose.setToolTipText("Close the Import dialog panel");
		btnImport.setToolTipText("Import the selected files");

		// .sav is added first, so it is the initial selection. If reading the system definition
		// fails, the exception is reported and .sav stays the only choice.
		choExtensions.addItem(".sav");
		try {
			if (SystemDefFile.getInstance().getREMUX_EN() == 1) {
				choExtensions.addItem(".psi2");
				choExtensions.addItem(".cam");
			}
		} catch (Exception ex) {
			Utility.showException(ex);
		}

		btnClose.addActionListener(this);
		btnImport.addActionListener(this);
	}

	/** This method is called from within the constructor to
	 *  initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		btnClose = new JButton();
		btnImport = new JButton();
		choExtensions = new JComboBox();

		//====== btnClose ======
		btnClose.setText("Close");
		//====== btnImport ======
		btnImport.setText("Import...");

		GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(contentPaneLayout);
		// The combo box is fixed at 108 pixels wide above the Import and Close buttons. A
		// stretchable vertical gap of at least 87 keeps the buttons at the bottom.
		contentPaneLayout.setHorizontalGroup(
			contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(contentPaneLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(choExtensions, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
						.addGroup(contentPaneLayout.createSequentialGroup()
							.addComponent(btnImport)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(btnClose)))
					.addContainerGap(31, Short.MAX_VALUE))
		);
		contentPaneLayout.setVerticalGroup(
			contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(choExtensions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 87, Short.MAX_VALUE)
					.addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btnImport)
						.addComponent(btnClose))
					.addContainerGap())
		);
	}
	// Variables declaration
	private JButton btnClose;
	private JButton btnImport;
	private JComboBox choExtensions;
	// End of variables declaration

	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource().equals(btnClose)) {
			this.setVisible(false);
		} else if (e.getSource().equals(btnImport)) {
			// The combo box is raw, so the item comes back as an Object and is cast. Every item
			// added is a String, and .sav is always present, so an item is selected.
			String extension = (String)choExtensions.getSelectedItem();
			// Unlike the export dialog, this one does not check that a file with the extension
			// exists before passing it on.
			ImportMoreFiles.doit(btnImport, extension);
		}
	}
}
