/*
 * Shows the RF index and frequency of one entry of a TunerRfListVector in two stacked read-only
 * numeric fields. setIndexReference chooses the entry by its position, and setData must be called
 * afterwards to copy that entry's values into the fields. Until setData runs, or while the
 * reference stays -1, the fields are left as they were.
 */
package tormero.panels.dvbt2.tuner.l1_post.configurable.rf;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

public class TunerPanRfParameters extends MbPanel {

	/**
	 * Position of the chosen entry in the vector passed to setData; -1 means no entry is chosen.
	 */
	private int indexReference = -1;

	// Variables declaration - do not modify
	private MbNumericRO numROFrequency;
	private MbNumericRO numRORfIdx;

	// End of variables declaration

	/** Creates new form TunerPanRfParameters */
	public TunerPanRfParameters() {
		initComponents();
	}

	/**
	 * Builds both fields and sets their ids, titles and limits. It then lays them out in one
	 * column that keeps container gaps on both sides and stretches horizontally from a preferred
	 * width of 136.
	 */
	private void initComponents() {

		numRORfIdx = new MbNumericRO();
		numROFrequency = new MbNumericRO();

		numRORfIdx.setId("UC_DVBT2_FE_DEM_L1_POST_RFINDEX");
		numRORfIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numRORfIdx.setMaxValue(4294967295L);
		numRORfIdx.setReadMsRegToLsReg(false);
		numRORfIdx.setTitle("RF_IDX");

		numROFrequency.setId("UC_DVBT2_FE_DEM_L1_POST_FREQ");
		numROFrequency.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROFrequency.setMaxValue(4294967295L);
		numROFrequency.setReadMsRegToLsReg(false);
		numROFrequency.setTitle("FREQUENCY");

		javax.swing.GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(numRORfIdx,
								GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE).addComponent(numROFrequency,
								GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(numRORfIdx, GroupLayout.PREFERRED_SIZE, -1,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numROFrequency, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(-1, Short.MAX_VALUE)));
	}

	/**
	 * Writes the chosen entry's values as decimal text. An index outside the vector's size makes
	 * Vector.get throw ArrayIndexOutOfBoundsException.
	 */
	public void setData(TunerRfListVector vector) {

		TunerRfListObject obj = null;
		if (indexReference != -1) {
			obj = vector.get(indexReference);
			int tmpRfIdx = obj.getRfIdx();
			numRORfIdx.getField().setText(String.valueOf(tmpRfIdx));
			int tmpFrequency = obj.getFrequency();
			numROFrequency.getField().setText(String.valueOf(tmpFrequency));
		}
	}// END setData

	public int getIndexReference() {
		return indexReference;
	}

	/**
	 * Changing the index does not refresh the fields; call setData again to show the new entry.
	 */
	public void setIndexReference(int indexReference) {
		this.indexReference = indexReference;
	}

}// END Class TunerPanRfParameters
