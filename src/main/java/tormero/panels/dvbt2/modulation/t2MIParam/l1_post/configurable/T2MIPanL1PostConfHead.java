/*
 * Shows six read-only L1-post header values: three counts that are always filled, and three FEF
 * values that appear only when a FEF type is present. On each setState call the panel ignores the
 * byte array it receives. It reads two int arrays from the shared T2MIL1DataDecoding instance and
 * hands them to setData, which writes their entries as text into the widgets.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.modulation.t2MIParam.T2MIL1DataDecoding;

import status.ConfigFrom;
import status.Modulation;

public class T2MIPanL1PostConfHead extends MbPanel {

    /**
     * All six widgets are configured in initComponents, and within this class only setData writes
     * their text.
     */
    private MbNumericRO numROFefInterval;
    private MbNumericRO numROFefLength;
    private MbNumericRO numROFefType;
    private MbNumericRO numRONumAux;
    private MbNumericRO numRONumPlp;
    private MbNumericRO numROSubSlicesPerFrame;

    /** Creates new form T2MIPanL1PostConfHead */
    public T2MIPanL1PostConfHead() {
        initComponents();
    }

    /**
     * The state argument is not read; values come from the decoder singleton each time. An
     * exception raised while fetching or writing, such as an index past the end of a short array,
     * is dropped. Widgets already written in that call keep their new text, and the rest keep
     * their old text.
     */
    @Override
    public void setState(byte[] state) {
        try {
            int[] l1PostConfHeadFieldsData = T2MIL1DataDecoding.getInstance().getL1PostConfHeadFieldsData();
            int[] l1S2Data = T2MIL1DataDecoding.getInstance().getL1S2Data();

            // Both arrays must be non-null; if either is null nothing is written and the previous
            // values stay on screen.
            if (l1PostConfHeadFieldsData != null & l1S2Data != null) {
                setData(l1PostConfHeadFieldsData, l1S2Data);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Expects fieldsData to hold at least three entries: index 0 is sub-slices per frame, 1 the
     * PLP count and 2 the AUX count. s2Data[0] is always read, and indexes 1 and 2 are read only
     * when index 0 is not -1. Calling it directly skips setState's null checks and exception
     * handling.
     */
    public void setData(int[] fieldsData, int[] s2Data) {
        numROSubSlicesPerFrame.getField().setText(String.valueOf(fieldsData[0]));
        numRONumPlp.getField().setText(String.valueOf(fieldsData[1]));
        numRONumAux.getField().setText(String.valueOf(fieldsData[2]));

        // FEF fields are only shown when the S2 data carries a FEF type
        if (s2Data[0] == -1 & numROFefType.isEnabled()) {
            // An s2Data[0] of -1 means no FEF, so the FEF widgets are disabled and show "-". The
            // enabled state records which mode is displayed. This branch acts only on a change of
            // mode; the FEF values are written on every call that carries a FEF type.
            numROFefType.setEnabled(false);
            numROFefLength.setEnabled(false);
            numROFefInterval.setEnabled(false);
            numROFefType.getField().setText("-");
            numROFefLength.getField().setText("-");
            numROFefInterval.getField().setText("-");
        } else if (s2Data[0] != -1) {
            numROFefType.setEnabled(true);
            numROFefLength.setEnabled(true);
            numROFefInterval.setEnabled(true);
            // For example, fieldsData {1, 3, 0} and s2Data {2, 1000, 4} show 1, 3 and 0, then
            // enable the FEF widgets and show 2, 1000 and 4.
            numROFefType.getField().setText(String.valueOf(s2Data[0]));
            numROFefLength.getField().setText(String.valueOf(s2Data[1]));
            numROFefInterval.getField().setText(String.valueOf(s2Data[2]));
        }
    }

    /**
     * Every widget is set to manual configuration, setDoSetState(false), a centred label, an upper
     * limit and a title; only NUM_PLP also gets the DVB-T2 modulation.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        numROSubSlicesPerFrame = new MbNumericRO();
        numRONumPlp = new MbNumericRO();
        numROFefType = new MbNumericRO();
        numROFefLength = new MbNumericRO();
        numRONumAux = new MbNumericRO();
        numROFefInterval = new MbNumericRO();

        numROSubSlicesPerFrame.setConfigFrom(ConfigFrom.MANUAL);
        numROSubSlicesPerFrame.setDoSetState(false);
        numROSubSlicesPerFrame.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROSubSlicesPerFrame.setMaxValue(32767L);
        numROSubSlicesPerFrame.setTitle("SUB_SLICES_PER_FRAME");

        numRONumPlp.setConfigFrom(ConfigFrom.MANUAL);
        numRONumPlp.setDoSetState(false);
        numRONumPlp.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRONumPlp.setMaxValue(16L);
        numRONumPlp.setModulation(Modulation.DVBT2);
        numRONumPlp.setTitle("NUM_PLP");

        numROFefType.setConfigFrom(ConfigFrom.MANUAL);
        numROFefType.setDoSetState(false);
        numROFefType.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROFefType.setMaxValue(15L);
        numROFefType.setTitle("FEF_TYPE");

        numROFefLength.setConfigFrom(ConfigFrom.MANUAL);
        numROFefLength.setDoSetState(false);
        numROFefLength.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROFefLength.setMaxValue(16777203L);
        numROFefLength.setTitle("FEF_LENGTH");

        numRONumAux.setConfigFrom(ConfigFrom.MANUAL);
        numRONumAux.setDoSetState(false);
        numRONumAux.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRONumAux.setMaxValue(15L);
        numRONumAux.setTitle("NUM_AUX");

        numROFefInterval.setConfigFrom(ConfigFrom.MANUAL);
        numROFefInterval.setDoSetState(false);
        numROFefInterval.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROFefInterval.setMaxValue(255L);
        numROFefInterval.setTitle("FEF_INTERVAL");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the six widgets share one column between container gaps, each starting at
        // 134 pixels and able to stretch to the panel width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(numROFefType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(numRONumPlp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(numROSubSlicesPerFrame, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(numROFefLength, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(numRONumAux, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(numROFefInterval, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically they stack at preferred height in the order SUB_SLICES_PER_FRAME, NUM_PLP,
        // FEF_TYPE, FEF_LENGTH, NUM_AUX, FEF_INTERVAL, which differs from the order setData writes
        // them; extra height goes to the bottom gap.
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
    }//GEN-END:initComponents

}
