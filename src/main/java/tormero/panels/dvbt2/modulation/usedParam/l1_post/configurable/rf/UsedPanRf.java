package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.rf;

import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.Dvbt2ListRenderer;

/**
 * The Class  UsedPanRf.
 */
public class UsedPanRf extends MbPanel implements ListSelectionListener {

	/** The used rf list vector. */
	UsedRfListVector actualRfListVector;

	/**
	 * This holds the vector last pushed to the list and parameters panel. setState compares
	 * against it to skip redundant refreshes.
	 */
	UsedRfListVector oldRfListVector;
	/** The is first. */
	public static boolean isFirst = true;

	// Variables declaration - do not modify
	/** The j list1. */
	private JList jList1;

	/** The j scroll pane1. */
	private JScrollPane jScrollPane1;
	// End of variables declaration

	/** The panel showing the parameters of the selected RF. */
	private UsedPanRfParameters usedPanRfParameters;


	/**
	 * initComponents must run first because it creates jList1 and usedPanRfParameters, which the
	 * next lines use.
	 */
	public UsedPanRf() {
		initComponents();
		actualRfListVector = new UsedRfListVector();
		oldRfListVector = new UsedRfListVector();
		jList1.addListSelectionListener(this);
		jList1.setCellRenderer(new Dvbt2ListRenderer());
		jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		usedPanRfParameters.setVisible(true);
		usedPanRfParameters.setTitlePan("");
		setDynamic(true);
	}

	/**
	 * Refreshes the list and the parameters panel when the RF list changed
	 * or on the first call.
	 *
	 * @param message the message
	 */
	@Override
	public void setState(byte[] message ){

		if (actualRfListVector != null) {
			// The single | evaluates both sides. isFirst forces a refresh on the first call even
			// when both vectors are equal, for example both empty. isFirst is static, so only the
			// first call on any UsedPanRf instance is forced.
			if(!actualRfListVector.equals(oldRfListVector) | isFirst){
				int selectedIndex = jList1.getSelectedIndex();
				jList1.setListData(actualRfListVector);
				jList1.setSelectedIndex(selectedIndex);
				usedPanRfParameters.setData(actualRfListVector);
				// This keeps the reference, not a copy, so both fields then point at the same
				// vector. Equality compares elements through UsedRfListObject.equals, which looks
				// only at rfIdx and frequency.
				oldRfListVector = actualRfListVector;
			} 
		} else {
			jList1.setListData(new Object[0]);
			oldRfListVector = null;
		}
		// This is cleared after the first call on either branch, including when actualRfListVector
		// is null.
		if (isFirst) {
			isFirst = false;
		}

	}       




	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		usedPanRfParameters = new UsedPanRfParameters();

		jScrollPane1.setViewportView(jList1);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(usedPanRfParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
								.addComponent(usedPanRfParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@Override
	public void valueChanged(ListSelectionEvent event) {
		JList list = (JList)event.getSource();
		// -1 means nothing is selected. Disabling the parameters panel also blanks its numeric
		// fields.
		if (list.getSelectedIndex() == -1) {
			System.out.println("SELECTION NULL");
			usedPanRfParameters.setIndexReference(-1);
			usedPanRfParameters.setTitlePan("");
			usedPanRfParameters.setEnabled(false);
		} else {
			// The selected list index becomes the row read by the next setData. The fields show it
			// only after a refreshing setState.
			usedPanRfParameters.setIndexReference(list.getSelectedIndex());
			usedPanRfParameters.setTitlePan("RF "+ list.getSelectedIndex() +" Parameters");
			usedPanRfParameters.setEnabled(true);
		}

	}

	/**
	 * Gets the j list1.
	 *
	 * @return the j list1
	 */
	public JList getjList1() {
		return jList1;
	}

	/**
	 * Gets the j scroll pane1.
	 *
	 * @return the j scroll pane1
	 */
	public JScrollPane getjScrollPane1() {
		return jScrollPane1;
	}           

}
