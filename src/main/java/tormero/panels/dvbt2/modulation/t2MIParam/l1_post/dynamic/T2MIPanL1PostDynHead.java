/*
 * Shows five read-only numeric fields for the dynamic L1-post header values. setState ignores its
 * byte argument and fetches an int array from the T2MIL1DataDecoding singleton. It hands that
 * array to setData, which writes each value as text into its field by a fixed array position. If
 * fetching or writing throws, the exception is swallowed and the fields keep whatever text they
 * already had. initComponents runs in the constructor and creates every widget, so setData can
 * only be called after construction.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.modulation.t2MIParam.T2MIL1DataDecoding;

import status.ConfigFrom;

public class T2MIPanL1PostDynHead extends MbPanel{

    /**
     * The fields are declared in a different order from the one setData uses; the array positions
     * in setData decide which value lands in which field.
     */
    private MbNumericRO numROFrameIdx;
    private MbNumericRO numROL1ChangeCounter;
    private MbNumericRO numROStartRfIdx;
    private MbNumericRO numROSubSliceInterval;
    private MbNumericRO numROType2Start;
    
    public T2MIPanL1PostDynHead() {
        initComponents();
    }

    @Override
    public void setState(byte[] data) {
        // The passed data is not used. Any exception from the decoder, or from setData on a short
        // array, ends up here and is dropped, so the display simply stays stale.
        try {
            setData(T2MIL1DataDecoding.getInstance().getL1PostDynHeadFieldsData());
        } catch (Exception e) {
        }
    }

    /**
     * Index map: 0 FRAME_IDX, 1 SUB_SLICE_INTERVAL, 2 TYPE_2_START, 3 L1_CHANGE_COUNTER, 4
     * START_RF_IDX. Fields are written in that order, so an array of length 3 updates the first
     * three fields and then throws ArrayIndexOutOfBoundsException at data[3]. A null array throws
     * before any field changes.
     */
    public void setData(int[] data) {
        numROFrameIdx.getField().setText(String.valueOf(data[0]));
        numROSubSliceInterval.getField().setText(String.valueOf(data[1]));
        numROType2Start.getField().setText(String.valueOf(data[2]));
        numROL1ChangeCounter.getField().setText(String.valueOf(data[3]));
        numROStartRfIdx.getField().setText(String.valueOf(data[4]));   
    }

    private void initComponents() {
    	
    	this.numROFrameIdx = new MbNumericRO();
    	this.numROSubSliceInterval = new MbNumericRO();
    	this.numROType2Start = new MbNumericRO();
    	this.numROL1ChangeCounter = new MbNumericRO();
    	this.numROStartRfIdx = new MbNumericRO();

        // Every widget gets the same configuration and differs only in its maximum and title. The
        // maxima are the largest unsigned values of the field widths: 255 for 8 bits, 4194303
        // (2^22 − 1) for 22 bits, and 7 for 3 bits.
        this.numROFrameIdx.setConfigFrom(ConfigFrom.MANUAL);
        this.numROFrameIdx.setDoSetState(false);
        this.numROFrameIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
        this.numROFrameIdx.setMaxValue(255L);
        this.numROFrameIdx.setTitle("FRAME_IDX");

        this.numROSubSliceInterval.setConfigFrom(ConfigFrom.MANUAL);
        this.numROSubSliceInterval.setDoSetState(false);
        this.numROSubSliceInterval.setLabelHorizontalAlignment(SwingConstants.CENTER);
        this.numROSubSliceInterval.setMaxValue(4194303L);
        this.numROSubSliceInterval.setTitle("SUB_SLICE_INTERVAL");

        this.numROType2Start.setConfigFrom(ConfigFrom.MANUAL);
        this.numROType2Start.setDoSetState(false);
        this.numROType2Start.setLabelHorizontalAlignment(SwingConstants.CENTER);
        this.numROType2Start.setMaxValue(4194303L);
        this.numROType2Start.setTitle("TYPE_2_START");

        this.numROL1ChangeCounter.setConfigFrom(ConfigFrom.MANUAL);
        this.numROL1ChangeCounter.setDoSetState(false);
        this.numROL1ChangeCounter.setLabelHorizontalAlignment(SwingConstants.CENTER);
        this.numROL1ChangeCounter.setMaxValue(255L);
        this.numROL1ChangeCounter.setTitle("L1_CHANGE_COUNTER");

        this.numROStartRfIdx.setConfigFrom(ConfigFrom.MANUAL);
        this.numROStartRfIdx.setDoSetState(false);
        this.numROStartRfIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
        this.numROStartRfIdx.setMaxValue(7L);
        this.numROStartRfIdx.setTitle("START_RF_IDX");

        // A single column of fields. Only FRAME_IDX asks for a preferred width of 148; the others
        // use their defaults. The column group is not resizable, but each component's
        // Short.MAX_VALUE maximum lets it stretch to the column width, and the trailing gap takes
        // up any extra space.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(numROFrameIdx, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addComponent(numROSubSliceInterval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(numROType2Start, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(numROL1ChangeCounter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(numROStartRfIdx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The fields stack at their preferred heights with related gaps between them. There is no
        // top gap, and the trailing gap absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(numROFrameIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(numROSubSliceInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(numROType2Start, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(numROL1ChangeCounter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(numROStartRfIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

}
