/*
 * Shows six read-only numeric fields from a DVB-T2 L1-post configurable header: sub-slices per
 * frame, PLP and aux counts, and three FEF values. setState pulls two int arrays from the
 * TunerL1DataDecoding singleton and passes them to setData, which writes each field's text. The
 * FEF widgets' enabled flag also records whether FEF data is currently shown.
 */
package tormero.panels.dvbt2.tuner.l1_post.configurable;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.tuner.TunerL1DataDecoding;

public class TunerPanL1PostConfHead extends MbPanel {
	
    /**
     * Creates new form TunerPanL1PostConfHead
     */
    public TunerPanL1PostConfHead() {
        initComponents();
    }

	@Override
	public void setState(byte[] state) {
		// Any exception while fetching or writing the data, such as an array shorter than setData
		// reads, is caught and dropped, so the fields keep their previous text.
		try{
			// The state bytes are not read here; the first array feeds the header counts and the
			// second the FEF values.
			setData(TunerL1DataDecoding.getInstance().getL1PostConfHeadFieldsData(), TunerL1DataDecoding.getInstance().getL1S2Data());
		}catch(Exception e){}
	}

	/**
	 * Expects tabValues to hold at least three entries (sub-slices, PLPs, aux) and S2Fields at
	 * least three (type, length, interval) when S2Fields[0] is not -1; only index 0 is read when
	 * it is -1.
	 */
	public void setData(int[] tabValues,  int[] S2Fields){
		numROSubSlicesPerFrame.getField().setText(String.valueOf( tabValues[0]));
		numRONumPlp.getField().setText(String.valueOf( tabValues[1]));
		numRONumAux.getField().setText(String.valueOf( tabValues[2]));
		
		// A FEF type of -1 means no FEF fields are present
		if(S2Fields[0]==-1 & numROFefType.isEnabled()){
			numROFefType.setEnabled(false);
			numROFefLength.setEnabled(false);
			numROFefInterval.setEnabled(false);
			numROFefType.getField().setText("-");
			numROFefLength.getField().setText("-");
			numROFefInterval.getField().setText("-");
		}else if (S2Fields[0]!=-1){
			// Runs whenever FEF data is present. The FEF values are written on every such call
			// so they always show the current data.
			numROFefType.setEnabled(true);
			numROFefLength.setEnabled(true);
			numROFefInterval.setEnabled(true);
			// For S2Fields {2, 1000, 4} the fields show "2", "1000" and "4", enabled again even if
			// an earlier -1 had blanked them.
			numROFefType.getField().setText(String.valueOf( S2Fields[0]));
			numROFefLength.getField().setText(String.valueOf( S2Fields[1]));
			numROFefInterval.getField().setText(String.valueOf( S2Fields[2]));
		}
	}
    
    
    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
	
    private void initComponents() {

        numROSubSlicesPerFrame = new MbNumericRO();
        numRONumPlp = new MbNumericRO();
        numROFefType = new MbNumericRO();
        numROFefLength = new MbNumericRO();
        numRONumAux = new MbNumericRO();
        numROFefInterval = new MbNumericRO();

        numROSubSlicesPerFrame.setId("UC_DVBT2_FE_DEM_L1_POST_SUBSLXFRAME");
        numROSubSlicesPerFrame.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROSubSlicesPerFrame.setMaxValue(32767L);
        numROSubSlicesPerFrame.setReadMsRegToLsReg(false);
        numROSubSlicesPerFrame.setTitle("SUB_SLICES_PER_FRAME");

        numRONumPlp.setId("UC_DVBT2_FE_DEM_L1_POST_NUM_PLPS");
        numRONumPlp.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRONumPlp.setMaxValue(16L);
        numRONumPlp.setReadMsRegToLsReg(false);
        numRONumPlp.setTitle("NUM_PLP");

        numROFefType.setId("UC_DVBT2_FE_DEM_L1_POST_FEF_TYPE");
        numROFefType.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROFefType.setMaxValue(15L);
        numROFefType.setReadMsRegToLsReg(false);
        numROFefType.setTitle("FEF_TYPE");

        numROFefLength.setId("UC_DVBT2_FE_DEM_L1_POST_FEF_LENGTH");
        numROFefLength.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROFefLength.setMaxValue(16777203L);
        numROFefLength.setReadMsRegToLsReg(false);
        numROFefLength.setTitle("FEF_LENGTH");

        // TunerPanAuxParameters passes this same string to MbObjectManager.getObjectByName to
        // reach this widget's state index, so the two strings must stay in step.
        numRONumAux.setId("UC_DVBT2_FE_DEM_L1_POST_NUM_AUX");
        numRONumAux.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRONumAux.setMaxValue(15L);
        numRONumAux.setReadMsRegToLsReg(false);
        numRONumAux.setTitle("NUM_AUX");

        numROFefInterval.setId("UC_DVBT2_FE_DEM_L1_POST_FEF_INTERVAL");
        numROFefInterval.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROFefInterval.setMaxValue(255L);
        numROFefInterval.setReadMsRegToLsReg(false);
        numROFefInterval.setTitle("FEF_INTERVAL");

        // All six widgets share one column with preferred width 152 and unlimited maximum, so they
        // widen with the panel between container gaps.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(numROFefType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(numRONumPlp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(numROSubSlicesPerFrame, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(numROFefLength, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(numRONumAux, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(numROFefInterval, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Widgets stack in the order sub-slices, PLP, FEF type, FEF length, aux, FEF interval at
        // preferred height; the final flexible gap takes spare height, keeping the stack at the
        // top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(numROSubSlicesPerFrame, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numRONumPlp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROFefType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROFefLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numRONumAux, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROFefInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    // Variables declaration
    private MbNumericRO numROFefInterval;
    private MbNumericRO numROFefLength;
    /**
     * Its enabled flag tells setData whether the FEF fields show data or the "-" placeholder.
     */
    private MbNumericRO numROFefType;
    private MbNumericRO numRONumAux;
    private MbNumericRO numRONumPlp;
    private MbNumericRO numROSubSlicesPerFrame;
    // End of variables declaration
}
