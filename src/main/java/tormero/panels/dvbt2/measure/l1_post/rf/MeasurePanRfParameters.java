/*
 * Creates two MbNumericRO widgets and stacks them in a single column with GroupLayout. Each is
 * given a register id, a centred label, the same unsigned 32-bit maximum,
 * setReadMsRegToLsReg(false) and a title. The constructor runs initComponents once, and the widget
 * fields are assigned nowhere else.
 */
package tormero.panels.dvbt2.measure.l1_post.rf;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

/**
 * Shows RF_IDX and FREQUENCY of the L1-post RF loop read by the measure demodulator, as
 * TunerPanRfParameters does for the tuner.
 */
public class MeasurePanRfParameters extends MbPanel {

	private MbNumericRO numROFrequency;
	private MbNumericRO numRORfIdx;

	public MeasurePanRfParameters() {
		initComponents();
	}

	private void initComponents() {

		numRORfIdx = new MbNumericRO();
		numROFrequency = new MbNumericRO();

		numRORfIdx.setId("UC_DVBT2_MEAS_DEM_L1_POST_RFINDEX");
		numRORfIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
		// 4294967295 is 2^32 - 1, the largest unsigned 32-bit value.
		numRORfIdx.setMaxValue(4294967295L);
		numRORfIdx.setReadMsRegToLsReg(false);
		numRORfIdx.setTitle("RF_IDX");

		numROFrequency.setId("UC_DVBT2_MEAS_DEM_L1_POST_FREQ");
		numROFrequency.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROFrequency.setMaxValue(4294967295L);
		numROFrequency.setReadMsRegToLsReg(false);
		numROFrequency.setTitle("FREQUENCY");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Both widgets share one leading-aligned column between container gaps. They prefer width
		// 136 and may grow to Short.MAX_VALUE, so they widen with the panel.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(numRORfIdx,
								GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE).addComponent(numROFrequency,
								GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE))
						.addContainerGap()));
		// Both keep their preferred heights with a related gap between them, and the trailing gap
		// grows to Short.MAX_VALUE to take any spare height below.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(numRORfIdx, GroupLayout.PREFERRED_SIZE, -1,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numROFrequency, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(-1, Short.MAX_VALUE)));
	}

}
