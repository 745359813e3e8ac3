/*
 * Shows the L1-post configurable fields of one PLP in twenty labelled widgets: numeric fields for
 * counts and indexes, and choice fields whose item position equals the coded value. The caller
 * first sets indexReference to a position in the PLP vector, then calls setData, which copies each
 * field of that entry into its widget. While indexReference is -1, setData changes nothing.
 * setEnabled(false) blanks the text of every widget and setEnabled(true) restores none of it, so
 * values only reappear after another setData.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.plp;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

import status.ConfigFrom;

public class T2MIPanPlpParameters extends MbPanel {

    /**
     * Position in the PLP vector whose values are shown; -1 means none, and setData then leaves
     * the widgets as they are.
     */
    private int indexReference = -1;

    public T2MIPanPlpParameters() {
        initComponents();
    }

    /**
     * Builds all twenty widgets, gives each its title, cap or item list, and alignment, then
     * places them in three columns.
     */
    private void initComponents() {

        numROPlpGroupId = new MbNumericRO();
        numROFirstFrameIdx = new MbNumericRO();
        numROFirstRfIdx = new MbNumericRO();
        choROFfFlag = new MbChoiceRO();
        choROPlpPayloadType = new MbChoiceRO();
        choROPlpType = new MbChoiceRO();
        numROPlpId = new MbNumericRO();
        numROTimeIlLength = new MbNumericRO();
        numROFrameInterval = new MbNumericRO();
        numROPlpNumBlocksMax = new MbNumericRO();
        choROPlpRotation = new MbChoiceRO();
        choROPlpFecType = new MbChoiceRO();
        choROPlpMod = new MbChoiceRO();
        choROPlpCod = new MbChoiceRO();
        choROPlpMode = new MbChoiceRO();
        choROStaticFlag = new MbChoiceRO();
        choROStaticPaddingFlag = new MbChoiceRO();
        choROInBandBFlag = new MbChoiceRO();
        choROInBandAFlag = new MbChoiceRO();
        choROTimeIlType = new MbChoiceRO();

        // Each widget is set to MANUAL with setDoSetState(false). Within this class their contents
        // are written only by setData and cleared only by setEnabled.
        numROPlpGroupId.setConfigFrom(status.ConfigFrom.MANUAL);
        numROPlpGroupId.setDoSetState(false);
        numROPlpGroupId.setLabelHorizontalAlignment(0);
        // A cap of 255, which PLP_ID, FIRST_FRAME_IDX, FRAME_INTERVAL and TIME_IL_LENGTH also use.
        numROPlpGroupId.setMaxValue(255);
        numROPlpGroupId.setTitle("PLP_GROUP_ID");

        numROFirstFrameIdx.setConfigFrom(status.ConfigFrom.MANUAL);
        numROFirstFrameIdx.setDoSetState(false);
        numROFirstFrameIdx.setLabelHorizontalAlignment(0);
        numROFirstFrameIdx.setMaxValue(255);
        numROFirstFrameIdx.setTitle("FIRST_FRAME_IDX");

        numROFirstRfIdx.setConfigFrom(status.ConfigFrom.MANUAL);
        numROFirstRfIdx.setDoSetState(false);
        numROFirstRfIdx.setLabelHorizontalAlignment(0);
        // FIRST_RF_IDX gets a much smaller cap, 7, than the 255 of the neighbouring index fields.
        numROFirstRfIdx.setMaxValue(7);
        numROFirstRfIdx.setTitle("FIRST_RF_IDX");

        choROFfFlag.setConfigFrom(status.ConfigFrom.MANUAL);
        choROFfFlag.setDoSetState(false);
        // Item position is the coded value: setData passes the decoded flag straight to
        // setSelectedIndex, so 0 shows "0" and 1 shows "1".
        choROFfFlag.setItems(new String[]{"0", "1"});
        choROFfFlag.setLabelHorizontalAlignment(0);
        choROFfFlag.setTitle("FF_FLAG");

        choROPlpPayloadType.setConfigFrom(status.ConfigFrom.MANUAL);
        choROPlpPayloadType.setDoSetState(false);
        // Positions 0 to 3 name the payload types and position 4 is the reserved entry, so a
        // decoded payload type of 3 selects "TS".
        choROPlpPayloadType.setItems(new String[]{"GFPS", "GCS", "GSE", "TS", "Reserved for future use"});
        choROPlpPayloadType.setLabelHorizontalAlignment(0);
        choROPlpPayloadType.setTitle("PLP_PAYLOAD_TYPE");

        choROPlpType.setConfigFrom(status.ConfigFrom.MANUAL);
        choROPlpType.setDoSetState(false);
        // A PLP type of 0 selects "Common PLP", 1 selects "DATA PLP Type 1" and 2 selects "DATA
        // PLP Type 2".
        choROPlpType.setItems(new String[]{"Common PLP", "DATA PLP Type 1", "DATA PLP Type 2"});
        choROPlpType.setLabelHorizontalAlignment(0);
        choROPlpType.setTitle("PLP_TYPE");

        numROPlpId.setConfigFrom(status.ConfigFrom.MANUAL);
        numROPlpId.setDoSetState(false);
        numROPlpId.setLabelHorizontalAlignment(0);
        numROPlpId.setMaxValue(255);
        numROPlpId.setTitle("PLP_ID");

        numROTimeIlLength.setConfigFrom(status.ConfigFrom.MANUAL);
        numROTimeIlLength.setDoSetState(false);
        numROTimeIlLength.setLabelHorizontalAlignment(0);
        numROTimeIlLength.setMaxValue(255);
        numROTimeIlLength.setTitle("TIME_IL_LENGTH");

        numROFrameInterval.setConfigFrom(status.ConfigFrom.MANUAL);
        numROFrameInterval.setDoSetState(false);
        numROFrameInterval.setLabelHorizontalAlignment(0);
        numROFrameInterval.setMaxValue(255);
        numROFrameInterval.setTitle("FRAME_INTERVAL");

        numROPlpNumBlocksMax.setConfigFrom(status.ConfigFrom.MANUAL);
        numROPlpNumBlocksMax.setDoSetState(false);
        numROPlpNumBlocksMax.setLabelHorizontalAlignment(0);
        // The largest cap in the panel, 4083; the other numeric fields stop at 255 or 7.
        numROPlpNumBlocksMax.setMaxValue(4083);
        numROPlpNumBlocksMax.setTitle("PLP_NUM_BLOCKS_MAX");

        choROPlpRotation.setConfigFrom(status.ConfigFrom.MANUAL);
        choROPlpRotation.setDoSetState(false);
        // Two entries only: a rotation value of 0 shows "Rotation is not used" and 1 shows
        // "Rotation is used".
        choROPlpRotation.setItems(new String[]{"Rotation is not used", "Rotation is used"});
        choROPlpRotation.setLabelHorizontalAlignment(0);
        choROPlpRotation.setTitle("PLP_ROTATION");

        choROPlpFecType.setConfigFrom(status.ConfigFrom.MANUAL);
        choROPlpFecType.setDoSetState(false);
        // A FEC type of 0 gives 16K LDPC and 1 gives 64K LDPC; position 2 is the reserved entry.
        choROPlpFecType.setItems(new String[]{"16K LDPC", "64K LDPC", "Reserved for future use"});
        choROPlpFecType.setLabelHorizontalAlignment(0);
        choROPlpFecType.setTitle("PLP_FEC_TYPE");

        choROPlpMod.setConfigFrom(status.ConfigFrom.MANUAL);
        choROPlpMod.setDoSetState(false);
        // Modulation maps by position, e.g. a decoded 2 selects "64-QAM" and 3 selects "256-QAM";
        // position 4 is reserved.
        choROPlpMod.setItems(new String[]{"QPSK", "16-QAM", "64-QAM", "256-QAM", "Reserved for future use"});
        choROPlpMod.setLabelHorizontalAlignment(0);
        choROPlpMod.setTitle("PLP_MOD");

        choROPlpCod.setConfigFrom(status.ConfigFrom.MANUAL);
        choROPlpCod.setDoSetState(false);
        // Code rate maps by position, e.g. a decoded 3 selects "3/4" and 5 selects "5/6"; position
        // 6 is the reserved entry.
        choROPlpCod.setItems(new String[]{"1/2", "3/5", "2/3", "3/4", "4/5", "5/6", "Reserved for future use"});
        choROPlpCod.setLabelHorizontalAlignment(0);
        choROPlpCod.setTitle("PLP_COD");

        choROPlpMode.setConfigFrom(status.ConfigFrom.MANUAL);
        choROPlpMode.setDoSetState(false);
        // Position 0 is "Not Specified", so a PLP mode of 1 selects "Normal Mode" and 2 selects
        // "High Efficiency Mode".
        choROPlpMode.setItems(new String[]{"Not Specified", "Normal Mode", "High Efficiency Mode", "Reserve for future use"});
        choROPlpMode.setLabelHorizontalAlignment(0);
        choROPlpMode.setTitle("PLP_MODE");

        choROStaticFlag.setConfigFrom(status.ConfigFrom.MANUAL);
        choROStaticFlag.setDoSetState(false);
        choROStaticFlag.setItems(new String[]{"0", "1"});
        choROStaticFlag.setLabelHorizontalAlignment(0);
        choROStaticFlag.setTitle("STATIC_FLAG");

        choROStaticPaddingFlag.setConfigFrom(status.ConfigFrom.MANUAL);
        choROStaticPaddingFlag.setDoSetState(false);
        choROStaticPaddingFlag.setItems(new String[]{"0", "1"});
        choROStaticPaddingFlag.setLabelHorizontalAlignment(0);
        choROStaticPaddingFlag.setTitle("STATIC_PADDING_FLAG");

        choROInBandBFlag.setConfigFrom(status.ConfigFrom.MANUAL);
        choROInBandBFlag.setDoSetState(false);
        // 0 shows that type B in-band signalling is not carried and 1 shows that it is; the type A
        // widget below follows the same pattern.
        choROInBandBFlag.setItems(new String[]{"Type B sig. is not carried", "Type B sig. is carried"});
        choROInBandBFlag.setLabelHorizontalAlignment(0);
        choROInBandBFlag.setTitle("IN-BAND_B_FLAG");

        choROInBandAFlag.setConfigFrom(status.ConfigFrom.MANUAL);
        choROInBandAFlag.setDoSetState(false);
        choROInBandAFlag.setItems(new String[]{"Type A sig. is not carried", "Type A sig. is carried"});
        choROInBandAFlag.setLabelHorizontalAlignment(0);
        choROInBandAFlag.setTitle("IN-BAND_A_FLAG");

        choROTimeIlType.setConfigFrom(status.ConfigFrom.MANUAL);
        choROTimeIlType.setDoSetState(false);
        // 0 selects a single T2-frame per IF and 1 selects multiple.
        choROTimeIlType.setItems(new String[]{"Single T2-frame per IF", "Multiple T2-frame per IF"});
        choROTimeIlType.setLabelHorizontalAlignment(0);
        choROTimeIlType.setTitle("TIME_IL _TYPE");

        // Three columns of seven, seven and six widgets, separated by related gaps. Each widget
        // has a preferred width of 137 and may stretch up to Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(numROPlpId, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(choROPlpType, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(choROPlpPayloadType, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(choROFfFlag, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(numROFirstRfIdx, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(numROFirstFrameIdx, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(numROPlpGroupId, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(choROPlpCod, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(choROPlpMod, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(choROPlpRotation, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(choROPlpFecType, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(numROPlpNumBlocksMax, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(numROFrameInterval, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(numROTimeIlLength, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(choROTimeIlType, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(choROInBandAFlag, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(choROInBandBFlag, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(choROPlpMode, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(choROStaticFlag, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                .addComponent(choROStaticPaddingFlag, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE))
                        .addContainerGap()));
        // Vertically the three columns are independent top-aligned sequences at preferred heights.
        // The trailing container gap may grow to Short.MAX_VALUE, so any extra height collects
        // below the widgets.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(numROPlpId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(choROPlpType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(choROPlpPayloadType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(choROFfFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(numROFirstRfIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(numROFirstFrameIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(numROPlpGroupId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(choROPlpCod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(choROPlpMod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(choROPlpRotation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(choROPlpFecType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(numROPlpNumBlocksMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(numROFrameInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(numROTimeIlLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(choROTimeIlType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(choROInBandAFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(choROInBandBFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(choROPlpMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(choROStaticFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(choROStaticPaddingFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    /**
     * Copies one entry into the widgets: numeric fields get the value as decimal text and choice
     * fields get it as the selected index. indexReference must already be a valid position in
     * plpVector; T2MIPanPlp sets it in valueChanged before calling this.
     */
    public void setData(T2MIPlpListVector plpVector) {

        // At -1 nothing is read and every widget keeps its current text, which is blank after
        // setEnabled(false).
        if (indexReference != -1) {

            T2MIPlpListObject plpObject = plpVector.get(indexReference);

            int plpId = plpObject.getPlpId();
            // The number goes into the text field directly, e.g. a PLP id of 5 shows "5"; this
            // code does not check it against the cap set in initComponents.
            numROPlpId.getField().setText(String.valueOf(plpId));

            int plpType = plpObject.getPlpType();
            // Each choice widget uses the decoded value as the item position, so reordering any
            // items array in initComponents changes what every value displays.
            choROPlpType.setSelectedIndex(plpType);

            int plpPayloadType = plpObject.getPlpPayloadType();
            choROPlpPayloadType.setSelectedIndex(plpPayloadType);

            int ffFlag = plpObject.getFfFlag();
            choROFfFlag.setSelectedIndex(ffFlag);

            int firstRfIdx = plpObject.getFirstRfIdx();
            numROFirstRfIdx.getField().setText(String.valueOf(firstRfIdx));

            int firstFrameIdx = plpObject.getFirstFrameIdx();
            numROFirstFrameIdx.getField().setText(String.valueOf(firstFrameIdx));

            int plpGroupId = plpObject.getPlpGroupId();
            numROPlpGroupId.getField().setText(String.valueOf(plpGroupId));

            // The second column starts here; the fields are filled in the same column order as the
            // layout, and each write is independent of the others.
            int plpCod = plpObject.getPlpCod();
            choROPlpCod.setSelectedIndex(plpCod);

            int plpMod = plpObject.getPlpMod();
            choROPlpMod.setSelectedIndex(plpMod);

            int plpRotation = plpObject.getPlpRotation();
            choROPlpRotation.setSelectedIndex(plpRotation);

            int plpFecType = plpObject.getPlpFecType();
            choROPlpFecType.setSelectedIndex(plpFecType);

            int plpNumBlocksMax = plpObject.getPlpNumBlocksMax();
            numROPlpNumBlocksMax.getField().setText(String.valueOf(plpNumBlocksMax));

            int frameInterval = plpObject.getFrameInterval();
            numROFrameInterval.getField().setText(String.valueOf(frameInterval));

            int timeIlLength = plpObject.getTimeIlLength();
            numROTimeIlLength.getField().setText(String.valueOf(timeIlLength));

            int timeIlType = plpObject.getTimeIlType();
            choROTimeIlType.setSelectedIndex(timeIlType);

            int inBandAFlag = plpObject.getInBandAFlag();
            choROInBandAFlag.setSelectedIndex(inBandAFlag);

            int inBandBFlag = plpObject.getInBandBFlag();
            choROInBandBFlag.setSelectedIndex(inBandBFlag);

            int plpMode = plpObject.getPlpMode();
            choROPlpMode.setSelectedIndex(plpMode);

            int staticFlag = plpObject.getStaticFlag();
            choROStaticFlag.setSelectedIndex(staticFlag);

            int paddingFlag = plpObject.getPaddingFlag();
            choROStaticPaddingFlag.setSelectedIndex(paddingFlag);
        }
    }

    /**
     * Created once in initComponents and laid out there; setData and setEnabled are the only
     * methods here that change what they show.
     */
    private MbChoiceRO choROFfFlag;
    private MbChoiceRO choROInBandAFlag;
    private MbChoiceRO choROInBandBFlag;
    private MbChoiceRO choROPlpCod;
    private MbChoiceRO choROPlpFecType;
    private MbChoiceRO choROPlpMod;
    private MbChoiceRO choROPlpMode;
    private MbChoiceRO choROPlpPayloadType;
    private MbChoiceRO choROPlpRotation;
    private MbChoiceRO choROPlpType;
    private MbChoiceRO choROStaticFlag;
    private MbChoiceRO choROStaticPaddingFlag;
    private MbChoiceRO choROTimeIlType;
    private MbNumericRO numROFirstFrameIdx;
    private MbNumericRO numROFirstRfIdx;
    private MbNumericRO numROFrameInterval;
    private MbNumericRO numROPlpGroupId;
    private MbNumericRO numROPlpId;
    private MbNumericRO numROPlpNumBlocksMax;
    private MbNumericRO numROTimeIlLength;

    /**
     * @return the indexReference
     */
    public int getIndexReference() {
        return indexReference;
    }

    /**
     * @param indexReference the indexReference to set
     */
    public void setIndexReference(int indexReference) {
        this.indexReference = indexReference;
    }

    /**
     * Disabling also blanks every widget so that no earlier PLP values stay visible. Enabling
     * restores nothing, which is why T2MIPanPlp calls setData before setEnabled(true).
     */
    @Override
    public void setEnabled(boolean isEnable) {

        super.setEnabled(isEnable);

        if (!isEnable) {

            // Walks the direct children, which are the twenty widgets that GroupLayout added to
            // this panel; any other component type is skipped.
            for (int i = 0; i < this.getComponentCount(); i++) {

                Component component = this.getComponent(i);

                // Choice widgets are blanked through their text field; their selected index is not
                // reset here, so a later setData selects a new item.
                if (component instanceof MbChoiceRO) {
                    ((MbChoiceRO) component).getField().setText("");
                }

                if (component instanceof MbNumericRO) {
                    ((MbNumericRO) component).getField().setText("");
                }
            }
        }
    }

}
