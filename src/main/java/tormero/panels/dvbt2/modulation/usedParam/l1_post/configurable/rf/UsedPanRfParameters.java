package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.rf;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbNumericRO;

import status.ConfigFrom;

/**
 * The Class  UsedPanRfParameters.
 */
public class UsedPanRfParameters extends javax.swing.JPanel {


	/** The index reference. */
	private int indexReference = -1;

	// Variables declaration - do not modify                     
	/** The num ro frequency. */
	private mb.widgets.MbNumericRO numROFrequency;
	
	/** The num ro rf idx. */
	private mb.widgets.MbNumericRO numRORfIdx;
	// End of variables declaration                   

	/**
	 * Creates new form UsedPanRfParameters.
	 */
	public UsedPanRfParameters() {
		initComponents();
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		numRORfIdx = new mb.widgets.MbNumericRO();
		numROFrequency = new mb.widgets.MbNumericRO();

		numRORfIdx.setConfigFrom(ConfigFrom.MANUAL);
		numRORfIdx.setDoSetState(false);
		numRORfIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
		// 4294967295 is 2^32 - 1, the largest unsigned 32-bit value. The values shown come from
		// int getters through String.valueOf.
		numRORfIdx.setMaxValue(4294967295L);
		numRORfIdx.setTitle("RF_IDX");

		numROFrequency.setConfigFrom(ConfigFrom.MANUAL);
		numROFrequency.setDoSetState(false);
		numROFrequency.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROFrequency.setMaxValue(4294967295L);
		numROFrequency.setTitle("FREQUENCY");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(numRORfIdx, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
								.addComponent(numROFrequency, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE))
								.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(numRORfIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numROFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
	}


	/**
	 * Sets the data.
	 *
	 * @param usedRfListVector the new data
	 */
	public void setData(UsedRfListVector usedRfListVector) {
		// -1 means no RF is selected, and the fields keep their current text. Any other value must
		// be below the vector size, or Vector.get throws ArrayIndexOutOfBoundsException.
		if (indexReference != -1) {
			UsedRfListObject obj = usedRfListVector.get(indexReference);
			int rfIdx = obj.getRfIdx();
			numRORfIdx.getField().setText(String.valueOf(rfIdx));
			int frequency = obj.getFrequency();
			numROFrequency.getField().setText(String.valueOf(frequency));
		}
	}


	/**
	 * Gets the index reference.
	 *
	 * @return the index reference
	 */
	public int getIndexReference() {
		return indexReference;
	}


	/**
	 * Sets the index reference.
	 *
	 * @param indexReference the new index reference
	 */
	public void setIndexReference(int indexReference) {
		// There is no range check here. setData relies on this being -1 or a valid index into the
		// vector it receives.
		this.indexReference = indexReference;
	}



	/**
	 * Sets the title pan.
	 *
	 * @param title the new title pan
	 */
	public void setTitlePan(String title) {
		this.setBorder(BorderFactory.createTitledBorder(title));
	}


	/**
	 * Disabling blanks the text of every direct MbNumericRO child. Enabling leaves the fields
	 * empty until the next setData fills them.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if(enabled == false){
			// Only direct children are checked. Both numeric fields are added straight to this
			// panel's GroupLayout.
			for (int i = 0; i < this.getComponentCount(); i++) {
				Component component = this.getComponent(i);
				if (component instanceof MbNumericRO) {
					MbNumericRO field = (MbNumericRO)component;
					field.getField().setText("");
				}
			}
		}
	}
	

}
