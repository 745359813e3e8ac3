/*
 * Shows five read-only numeric fields of the L1-post dynamic header. setState ignores its message,
 * fetches an int array from the T2MIL1DataDecoding singleton and passes it to setData, which
 * writes elements 0 to 4 into the fields by position. initComponents, run by the constructor,
 * creates the fields that setData needs, so setData must not run before construction finishes.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.dynamic;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.modulation.t2MIParam.T2MIL1DataDecoding;

/**
 * The Class UsedPanL1PostDynHead.
 */

public class UsedPanL1PostDynHead extends MbPanel {

	/** The num ro frame idx. */
	private MbNumericRO numROFrameIdx;

	/** The num ro l1 change counter. */
	private MbNumericRO numROL1ChangeCounter;

	/** The num ro start rf idx. */
	private MbNumericRO numROStartRfIdx;

	/** The num ro sub slice interval. */
	private MbNumericRO numROSubSliceInterval;

	/** The num ro type2 start. */
	private MbNumericRO numROType2Start;

	/**
	 * Instantiates a new used pan l1 post dyn head.
	 */
	public UsedPanL1PostDynHead() {
		initComponents();
	}

	/**
	 * Shows the decoded L1-post dynamic header fields; failures are ignored.
	 *
	 * @param message the message
	 */
	@Override
	public void setState( byte[] message ){

		// Every exception is caught and dropped, whether it comes from the getter or from setData.
		// An array shorter than five throws after the earlier fields were already written, so the
		// panel can show a mix of new and old values.
		try {
			setData(T2MIL1DataDecoding.getInstance().getL1PostDynHeadFieldsData());
		} catch (Exception e) {
		}
	}   


	/**
	 * Sets the data.
	 *
	 * @param data the new data
	 */
	public void setData(int data[]) {
		// The mapping is fixed by position: 0 frame idx, 1 sub slice interval, 2 type 2 start, 3
		// L1 change counter, 4 start RF idx. Each int is written as decimal text straight into the
		// widget's field.
		numROFrameIdx.getField().setText(String.valueOf(data[0]));
		numROSubSliceInterval.getField().setText(String.valueOf(data[1]));
		numROType2Start.getField().setText(String.valueOf(data[2]));
		numROL1ChangeCounter.getField().setText(String.valueOf(data[3]));
		numROStartRfIdx.getField().setText(String.valueOf(data[4]));
	}


	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		// Fields are created in the same order as the data indices and the vertical layout, which
		// keeps the screen order matching the array order.
		numROFrameIdx = new mb.widgets.MbNumericRO();
		numROSubSliceInterval = new mb.widgets.MbNumericRO();
		numROType2Start = new mb.widgets.MbNumericRO();
		numROL1ChangeCounter = new mb.widgets.MbNumericRO();
		numROStartRfIdx = new mb.widgets.MbNumericRO();

		numROFrameIdx.setDoSetState(false);
		numROFrameIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
		// Each cap equals 2^n−1: 255 for n=8 here and for the change counter, 4194303 for n=22 on
		// the two 22-range fields, and 7 for n=3 on the start RF idx.
		numROFrameIdx.setMaxValue(255L);
		numROFrameIdx.setTitle("FRAME_IDX");

		numROSubSliceInterval.setDoSetState(false);
		numROSubSliceInterval.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROSubSliceInterval.setMaxValue(4194303L);
		numROSubSliceInterval.setTitle("SUB_SLICE_INTERVAL");

		numROType2Start.setDoSetState(false);
		numROType2Start.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROType2Start.setMaxValue(4194303L);
		numROType2Start.setTitle("TYPE_2_START");

		numROL1ChangeCounter.setDoSetState(false);
		numROL1ChangeCounter.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROL1ChangeCounter.setMaxValue(255L);
		numROL1ChangeCounter.setTitle("L1_CHANGE_COUNTER");

		numROStartRfIdx.setDoSetState(false);
		numROStartRfIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROStartRfIdx.setMaxValue(7L);
		numROStartRfIdx.setTitle("START_RF_IDX");

		// Horizontally all five fields share one non-resizable parallel group, so they stack in a
		// single column. The frame idx field sets a preferred width of 148 and the others may
		// stretch to the group width.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(numROFrameIdx, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
								.addComponent(numROSubSliceInterval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(numROType2Start, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(numROL1ChangeCounter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(numROStartRfIdx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		// Vertically the fields sit top to bottom with related gaps, keeping their preferred
		// heights, and the trailing container gap absorbs any extra height.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(numROFrameIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numROSubSliceInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numROType2Start, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numROL1ChangeCounter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numROStartRfIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
	}

}
