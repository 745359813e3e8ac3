/*
 * Presents one entry of a UsedPlpListVector as twenty read-only widgets, seven numeric and
 * thirteen choices, laid out in two columns with GroupLayout. The panel is bound to an entry by
 * position. setIndexReference stores the index, and each later setData call looks that index up in
 * the vector it is given and copies all twenty fields into the widgets: numbers as decimal text,
 * choice fields as a selected item index. Until an index is set, setData does nothing, so callers
 * must set the index before passing data. Disabling the panel blanks every widget's text, and the
 * values come back only with the next setData call.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.plp;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

import status.ConfigFrom;

public class UsedPanPlpParameters extends javax.swing.JPanel {

    /**
     * Position of the displayed entry in the vector passed to setData. The initial value -1 means
     * the panel is unbound, and setData then leaves every widget untouched. Nothing in this class
     * checks the index against the vector's size.
     */
    private int indexReference = -1;

    /**
     * All widgets are created and laid out here, so a new panel can be shown at once but holds no
     * values until setIndexReference and setData have been called.
     */
    public UsedPanPlpParameters() {
	super();
	initComponents();
    }

    /**
     * Creates every widget first, then configures each one, then builds the layout, because the
     * GroupLayout calls need the widget objects to exist. A widget added to the horizontal group
     * must also be added to the vertical group, or GroupLayout fails when it lays out the panel.
     */
    private void initComponents() {
	numROPlpId = new mb.widgets.MbNumericRO();
	numROFirstRfIdx = new mb.widgets.MbNumericRO();
	numROFirstFrameIdx = new mb.widgets.MbNumericRO();
	numROPlpGroupId = new mb.widgets.MbNumericRO();
	numROPlpNumBlocksMax = new mb.widgets.MbNumericRO();
	numROFrameInterval = new mb.widgets.MbNumericRO();
	numROTimeIlLength = new mb.widgets.MbNumericRO();

	choROPlpCod = new mb.widgets.MbChoiceRO();
	choROPlpType = new mb.widgets.MbChoiceRO();
	choROFfFlag = new mb.widgets.MbChoiceRO();
	choROPlpMod = new mb.widgets.MbChoiceRO();
	choROPlpRotation = new mb.widgets.MbChoiceRO();
	choROPlpFecType = new mb.widgets.MbChoiceRO();
	choROTimeIlType = new mb.widgets.MbChoiceRO();
	choROInBandAFlag = new mb.widgets.MbChoiceRO();
	choROInBandBFlag = new mb.widgets.MbChoiceRO();
	choROPlpMode = new mb.widgets.MbChoiceRO();
	choROStaticFlag = new mb.widgets.MbChoiceRO();
	choROStaticPaddingFlag = new mb.widgets.MbChoiceRO();
	choROPlpPayloadType = new mb.widgets.MbChoiceRO();

	// Each widget gets an id, a title and, for the numeric ones, a maximum value. The titles match
	// the UsedPlpListObject fields that setData copies into them.
	numROPlpId.setId("used_plp_id_0");
	numROPlpId.setLabelHorizontalAlignment(0);
	numROPlpId.setMaxValue(255L);
	numROPlpId.setTitle("PLP_ID");

	numROFirstRfIdx.setId("used_first_rf_idx_0");
	numROFirstRfIdx.setLabelHorizontalAlignment(0);
	numROFirstRfIdx.setMaxValue(7L);
	numROFirstRfIdx.setTitle("FIRST_RF_IDX");

	numROFirstFrameIdx.setId("used_first_frame_idx_0");
	numROFirstFrameIdx.setLabelHorizontalAlignment(0);
	numROFirstFrameIdx.setMaxValue(255L);
	numROFirstFrameIdx.setTitle("FIRST_FRAME_IDX");

	numROPlpGroupId.setId("used_plp_group_id_0");
	numROPlpGroupId.setLabelHorizontalAlignment(0);
	numROPlpGroupId.setMaxValue(255L);
	numROPlpGroupId.setTitle("PLP_GROUP_ID");

	numROPlpNumBlocksMax.setId("used_plp_num_block_max_0");
	numROPlpNumBlocksMax.setLabelHorizontalAlignment(0);
	numROPlpNumBlocksMax.setMaxValue(4083L);
	numROPlpNumBlocksMax.setTitle("PLP_NUM_BLOCKS_MAX");

	numROFrameInterval.setId("used_frame_interval_0");
	numROFrameInterval.setLabelHorizontalAlignment(0);
	numROFrameInterval.setMaxValue(255L);
	numROFrameInterval.setTitle("FRAME_INTERVAL");

	// This widget is given the same id as choROTimeIlType, but only this one carries a mask, with
	// the last eight of its sixteen positions set.
	numROTimeIlLength.setDoSetState(false);
	numROTimeIlLength.setId("used_time_il_type_0");
	numROTimeIlLength.setLabelHorizontalAlignment(0);
	numROTimeIlLength.setMask("0000000011111111");
	numROTimeIlLength.setMaxValue(255L);
	numROTimeIlLength.setTitle("TIME_IL_LENGTH");

	choROPlpCod.setId("used_plp_cod_0");
	// The item order is the mapping setData relies on. The stored plpCod is used unchanged as the
	// selected index, so 0 shows 1/2 and 5 shows 5/6.
	choROPlpCod.setItems(new String[] { "1/2", "3/5", "2/3", "3/4", "4/5", "5/6", "Reserved for future use" });
	choROPlpCod.setLabelHorizontalAlignment(0);
	choROPlpCod.setMask("0000000111000000");
	choROPlpCod.setTitle("PLP_COD");

	choROPlpType.setId("used_plp_type_0");
	// setData selects plpType directly, so 0 shows Common PLP and 2 shows DATA PLP Type 2. The
	// same codes produce the Common, Type 1 and Type 2 labels in UsedPlpListObject.toString.
	choROPlpType.setItems(new String[] { "Common PLP", "DATA PLP Type 1", "DATA PLP Type 2" });
	choROPlpType.setLabelHorizontalAlignment(0);
	choROPlpType.setTitle("PLP_TYPE");

	choROFfFlag.setId("used_FF_flag_0");
	// Flag widgets list "0" and "1" as items, so a stored flag of 0 or 1 is displayed as that same
	// digit.
	choROFfFlag.setItems(new String[] { "0", "1" });
	choROFfFlag.setLabelHorizontalAlignment(0);
	choROFfFlag.setTitle("FF_FLAG");

	choROPlpMod.setDoSetState(false);
	// PLP_COD, PLP_MOD, PLP_ROTATION and PLP_FEC_TYPE all get the id used_plp_cod_0. Their masks
	// set disjoint positions (three, three, one and two positions), so no position belongs to two
	// of them.
	choROPlpMod.setId("used_plp_cod_0");
	// A stored plpMod of 2 selects 64-QAM, and 3 selects 256-QAM.
	choROPlpMod.setItems(new String[] { "QPSK", "16-QAM", "64-QAM", "256-QAM", "Reserved for future use" });
	choROPlpMod.setLabelHorizontalAlignment(0);
	choROPlpMod.setMask("0000000000111000");
	choROPlpMod.setTitle("PLP_MOD");

	choROPlpRotation.setDoSetState(false);
	choROPlpRotation.setId("used_plp_cod_0");
	choROPlpRotation.setItems(new String[] { "Rotation is not used", "Rotation is used" });
	choROPlpRotation.setLabelHorizontalAlignment(0);
	choROPlpRotation.setMask("0000000000000100");
	choROPlpRotation.setTitle("PLP_ROTATION");

	choROPlpFecType.setDoSetState(false);
	choROPlpFecType.setId("used_plp_cod_0");
	// A stored plpFecType of 0 shows 16K LDPC, and 1 shows 64K LDPC.
	choROPlpFecType.setItems(new String[] { "16K LDPC", "64K LDPC", "Reserved for future use" });
	choROPlpFecType.setLabelHorizontalAlignment(0);
	choROPlpFecType.setMask("0000000000000011");
	choROPlpFecType.setTitle("PLP_FEC_TYPE");

	choROTimeIlType.setId("used_time_il_type_0");
	choROTimeIlType.setItems(new String[] { "Single T2-frame per IF", "Multiple T2-frame per IF" });
	choROTimeIlType.setLabelHorizontalAlignment(0);
	choROTimeIlType.setMaxValue(100000000L);
	choROTimeIlType.setTitle("TIME_IL _TYPE");

	choROInBandAFlag.setId("used_inband_A_flag_0");
	choROInBandAFlag.setItems(new String[] { "Type A sig. is not carried", "Type A sig. is carried" });
	choROInBandAFlag.setLabelHorizontalAlignment(0);
	choROInBandAFlag.setMask("0000000000000010");
	choROInBandAFlag.setTitle("IN-BAND_A_FLAG");

	choROInBandBFlag.setConfigFrom(ConfigFrom.MANUAL);
	choROInBandBFlag.setDoSetState(false);
	// This widget shares the id used_inband_A_flag_0 with choROInBandAFlag. Its mask sets only the
	// last position, while the A flag's mask sets the one before it.
	choROInBandBFlag.setId("used_inband_A_flag_0");
	choROInBandBFlag.setItems(new String[] { "Type B sig. is not carried", "Type B sig. is carried" });
	choROInBandBFlag.setLabelHorizontalAlignment(0);
	choROInBandBFlag.setMask("0000000000000001");
	choROInBandBFlag.setTitle("IN-BAND_B_FLAG");

	choROPlpMode.setId("used_plp_mode_0");
	// A stored plpMode of 1 shows Normal Mode, and 2 shows High Efficiency Mode.
	choROPlpMode.setItems(new String[] { "Not Specified", "Normal Mode", "High Efficiency Mode", "Reserve for future use" });
	choROPlpMode.setLabelHorizontalAlignment(0);
	choROPlpMode.setTitle("PLP_MODE");

	choROStaticFlag.setConfigFrom(ConfigFrom.MANUAL);
	choROStaticFlag.setDoSetState(false);
	// STATIC_FLAG and STATIC_PADDING_FLAG share the id used_static_padding_flag_0. Their masks set
	// the last position and the one before it respectively.
	choROStaticFlag.setId("used_static_padding_flag_0");
	choROStaticFlag.setItems(new String[] { "0", "1" });
	choROStaticFlag.setLabelHorizontalAlignment(0);
	choROStaticFlag.setMask("0000000000000001");
	choROStaticFlag.setTitle("STATIC_FLAG");

	choROStaticPaddingFlag.setId("used_static_padding_flag_0");
	choROStaticPaddingFlag.setItems(new String[] { "0", "1" });
	choROStaticPaddingFlag.setLabelHorizontalAlignment(0);
	choROStaticPaddingFlag.setMask("0000000000000010");
	choROStaticPaddingFlag.setTitle("STATIC_PADDING_FLAG");

	choROPlpPayloadType.setId("used_plp_payload_type_0");
	// A stored plpPayloadType of 3 selects TS, and 0 selects GFPS.
	choROPlpPayloadType.setItems(new String[] { "GFPS", "GCS", "GSE", "TS", "Reserved for future use" });
	choROPlpPayloadType.setLabelHorizontalAlignment(0);
	choROPlpPayloadType.setTitle("PLP_PAYLOAD_TYPE");

	// Horizontally the panel is a left column of ten widgets, an 18-pixel gap and a right column
	// of ten widgets. The left widgets have a preferred width of 148 and no upper bound. The right
	// column's parallel group is created non-resizable, so it stays at its preferred width and any
	// extra panel width goes to the left column.
	GroupLayout layout = new GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(
		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(choROPlpType, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
				.addComponent(numROPlpId, javax.swing.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
				.addComponent(choROPlpRotation, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
				.addComponent(choROPlpMod, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
				.addComponent(choROPlpCod, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
				.addComponent(numROPlpGroupId, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
				.addComponent(numROFirstFrameIdx, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
				.addComponent(numROFirstRfIdx, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
				.addComponent(choROFfFlag, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
				.addComponent(choROPlpPayloadType, javax.swing.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE))
			.addGap(18, 18, 18)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
				.addComponent(choROPlpFecType, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
				.addComponent(numROPlpNumBlocksMax, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(numROFrameInterval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(numROTimeIlLength, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(choROTimeIlType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(choROInBandAFlag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(choROInBandBFlag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(choROPlpMode, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(choROStaticFlag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(choROStaticPaddingFlag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addContainerGap())
		);
	// Vertically the right column is a single chain from the top. The left column is two chains
	// that GroupLayout does not link: PLP_ID and PLP_TYPE at the top, and the other eight after a
	// fixed 80-pixel gap. Only that gap keeps PLP_PAYLOAD_TYPE below PLP_TYPE, so if the top two
	// widgets and their spacing grow taller than 80 pixels, the chains overlap. The closing
	// container gap absorbs extra height, and each widget keeps its preferred height.
	layout.setVerticalGroup(
		layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(choROPlpFecType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(numROPlpNumBlocksMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(numROFrameInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(numROTimeIlLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
					.addComponent(choROStaticPaddingFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createSequentialGroup()
					.addGap(80, 80, 80)
					.addComponent(choROPlpPayloadType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(choROFfFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(numROFirstRfIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(numROFirstFrameIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(numROPlpGroupId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(choROPlpCod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(choROPlpMod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(choROPlpRotation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createSequentialGroup()
					.addComponent(numROPlpId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(choROPlpType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
    }

    /**
     * Widget fields are declared in several places in the class. Each is assigned once in
     * initComponents, then read by the layout code and by setData.
     */
    private mb.widgets.MbChoiceRO choROStaticFlag;
    private mb.widgets.MbChoiceRO choROStaticPaddingFlag;
    private mb.widgets.MbChoiceRO choROPlpPayloadType;

    private mb.widgets.MbChoiceRO choROFfFlag;
    private mb.widgets.MbChoiceRO choROTimeIlType;
    private mb.widgets.MbChoiceRO choROInBandAFlag;
    private mb.widgets.MbChoiceRO choROInBandBFlag;
    private mb.widgets.MbChoiceRO choROPlpMode;

    /**
     * Copies the entry at indexReference into the widgets, in the order of the UsedPlpListObject
     * getters. Numbers become decimal text, so a plpId of 12 shows "12". Choice values are used
     * unchanged as item indexes, with no range check in this method. When indexReference is -1 the
     * method never touches data, so data may then be null.
     */
    public void setData(UsedPlpListVector data) {
	if (indexReference != -1) {
	    UsedPlpListObject obj = data.get(indexReference);

	    int plp_id = obj.getPlpId();
	    numROPlpId.getField().setText(String.valueOf(plp_id));

	    int plp_type = obj.getPlpType();
	    choROPlpType.setSelectedIndex(plp_type);

	    int plp_payload_type = obj.getPlpPayloadType();
	    choROPlpPayloadType.setSelectedIndex(plp_payload_type);

	    int ff_flag = obj.getFfFlag();
	    choROFfFlag.setSelectedIndex(ff_flag);

	    int first_rf_idx = obj.getFirstRfIdx();
	    numROFirstRfIdx.getField().setText(String.valueOf(first_rf_idx));

	    int first_frame_idx = obj.getFirstFrameIdx();
	    numROFirstFrameIdx.getField().setText(String.valueOf(first_frame_idx));

	    int plp_group_id = obj.getPlpGroupId();
	    numROPlpGroupId.getField().setText(String.valueOf(plp_group_id));

	    int plp_cod = obj.getPlpCod();
	    choROPlpCod.setSelectedIndex(plp_cod);

	    int plp_mod = obj.getPlpMod();
	    choROPlpMod.setSelectedIndex(plp_mod);

	    int plp_rotation = obj.getPlpRotation();
	    choROPlpRotation.setSelectedIndex(plp_rotation);

	    int plp_fec_type = obj.getPlpFecType();
	    choROPlpFecType.setSelectedIndex(plp_fec_type);

	    int plp_num_block_max = obj.getPlpNumBlocksMax();
	    numROPlpNumBlocksMax.getField().setText(String.valueOf(plp_num_block_max));

	    int frame_interval = obj.getFrameInterval();
	    numROFrameInterval.getField().setText(String.valueOf(frame_interval));

	    int time_il_length = obj.getTimeIlLength();
	    numROTimeIlLength.getField().setText(String.valueOf(time_il_length));

	    int time_il_type = obj.getTimeIlType();
	    choROTimeIlType.setSelectedIndex(time_il_type);

	    int in_band_a_flag = obj.getInBandAFlag();
	    choROInBandAFlag.setSelectedIndex(in_band_a_flag);

	    int in_band_B_FLAG = obj.getInBandBFlag();
	    choROInBandBFlag.setSelectedIndex(in_band_B_FLAG);
	    
	    int plp_mode = obj.getPlpMode();
	    // PLP_MODE is reached through its public getter rather than the field, so a subclass that
	    // overrides getChoROPlpMode changes which widget receives this value.
	    this.getChoROPlpMode().setSelectedIndex(plp_mode);
	    
	    int staticFlag = obj.getStaticFlag();
	    choROStaticFlag.setSelectedIndex(staticFlag);
	    
	    // The object's paddingFlag is shown in the STATIC_PADDING_FLAG widget, and staticFlag in
	    // STATIC_FLAG.
	    int paddingFlag = obj.getPaddingFlag();
	    choROStaticPaddingFlag.setSelectedIndex(paddingFlag);
	}
    }

    private mb.widgets.MbChoiceRO choROPlpCod;
    private mb.widgets.MbChoiceRO choROPlpFecType;
    private mb.widgets.MbChoiceRO choROPlpMod;
    private mb.widgets.MbChoiceRO choROPlpRotation;

    private mb.widgets.MbChoiceRO choROPlpType;
    private mb.widgets.MbNumericRO numROFirstFrameIdx;

    private mb.widgets.MbNumericRO numROFirstRfIdx;
    private mb.widgets.MbNumericRO numROFrameInterval;
    private mb.widgets.MbNumericRO numROPlpGroupId;
    private mb.widgets.MbNumericRO numROTimeIlLength;

    private mb.widgets.MbNumericRO numROPlpId;
    private mb.widgets.MbNumericRO numROPlpNumBlocksMax;

    public int getIndexReference() {
	return indexReference;
    }

    /**
     * Only stores the position. The widgets refresh at the next setData call, not here. Setting -1
     * unbinds the panel, but values already shown stay on screen.
     */
    public void setIndexReference(int i) {
	indexReference = i;
    }

    /**
     * Each call replaces the panel's border with a new titled border, discarding whatever border
     * was set before.
     */
    public void setTitlePan(String title) {
	this.setBorder(javax.swing.BorderFactory.createTitledBorder( title));
    }

    /**
     * Returns the PLP_MODE widget itself, so callers can change its selection or settings outside
     * setData.
     */
    public MbChoiceRO getChoROPlpMode() {
        return choROPlpMode;
    }
    
    /**
     * The superclass call updates only this panel's own enabled flag. When disabling, every direct
     * child that is an MbChoiceRO or MbNumericRO has its text field emptied. Enabling restores the
     * flag alone: the emptied text stays blank until setData runs again.
     */
    public void setEnabled(boolean b) {
	super.setEnabled(b);

	if ( !b ) {
	    // Walks the direct children of this panel, which are the twenty widgets the GroupLayout
	    // added.
	    for (int i  =0; i<this.getComponentCount();i++) {
		Component child = this.getComponent(i);
		if (child instanceof MbChoiceRO)
		    ((MbChoiceRO)child).getField().setText("");
		if (child instanceof MbNumericRO)
		    ((MbNumericRO)child).getField().setText("");
	    }
	}
    }

}
