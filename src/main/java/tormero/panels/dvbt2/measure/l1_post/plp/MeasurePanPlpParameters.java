/*
 * Builds a Swing panel for PLP parameters of a DVB-T2 measurement. It holds twenty labelled
 * widgets: seven MbNumericRO fields with a maximum value and thirteen MbChoiceRO fields, each
 * given a fixed list of text items. All the work happens once, when the constructor calls
 * initComponents. That method creates every widget and sets its title, centred label and settings,
 * then places the widgets with a GroupLayout. The layout has two columns of ten widgets, paired
 * row by row, and the panel keeps no state beyond these widget references.
 */
package tormero.panels.dvbt2.measure.l1_post.plp;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

import status.ConfigFrom;
import status.Modulation;
import status.RegisterType;

/**
 * Extends MbPanel and adds only construction and layout; the constructor is its only non-private
 * member.
 */
public class MeasurePanPlpParameters
	extends MbPanel {

	/**
	 * Choice widgets, each given its item texts in initComponents; the fields are declared
	 * alphabetically, which differs from both their creation order and their layout position.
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
	/**
	 * Numeric widgets, each capped through setMaxValue in initComponents.
	 */
	private MbNumericRO numROFirstFrameIdx;
	private MbNumericRO numROFirstRfIdx;
	private MbNumericRO numROFrameInterval;
	private MbNumericRO numROPlpGroupId;
	private MbNumericRO numROPlpId;
	private MbNumericRO numROPlpNumBlocksMax;
	private MbNumericRO numROTimeIlLength;

	public MeasurePanPlpParameters() {

		// Every field stays null until this call, and the layout code inside it refers to all
		// twenty of them, so it must run before the panel is shown or laid out.
		initComponents();
	}

	// <editor-fold defaultstate="collapsed" desc="GEN-BEGIN:initComponents">
	private void initComponents() {

		// All twenty widgets are created before any is configured or laid out, so the settings and
		// layout code below can reference any field without it being null.
		numROPlpId = new MbNumericRO();
		numROFirstRfIdx = new MbNumericRO();
		numROFirstFrameIdx = new MbNumericRO();
		numROPlpGroupId = new MbNumericRO();
		numROPlpNumBlocksMax = new MbNumericRO();
		numROFrameInterval = new MbNumericRO();
		numROTimeIlLength = new MbNumericRO();
		choROPlpCod = new MbChoiceRO();
		choROPlpType = new MbChoiceRO();
		choROFfFlag = new MbChoiceRO();
		choROPlpMod = new MbChoiceRO();
		choROPlpRotation = new MbChoiceRO();
		choROPlpFecType = new MbChoiceRO();
		choROTimeIlType = new MbChoiceRO();
		choROInBandAFlag = new MbChoiceRO();
		choROInBandBFlag = new MbChoiceRO();
		choROPlpMode = new MbChoiceRO();
		choROStaticFlag = new MbChoiceRO();
		choROStaticPaddingFlag = new MbChoiceRO();
		choROPlpPayloadType = new MbChoiceRO();

		// Each numeric widget gets the same five settings: an id string, a centred label, a
		// maximum value, setReadMsRegToLsReg(false) and a title; only the id, the maximum and the
		// title differ between them.
		numROPlpId.setId("UC_DVBT2_MEAS_DEM_PLP_ID");
		numROPlpId.setLabelHorizontalAlignment(SwingConstants.CENTER);
		// Maximums are passed as long values and differ per field: 7 for numROFirstRfIdx, 4083 for
		// numROPlpNumBlocksMax and 255 for the other five.
		numROPlpId.setMaxValue(255L);
		numROPlpId.setReadMsRegToLsReg(false);
		numROPlpId.setTitle("PLP_ID");
		numROFirstRfIdx.setId("UC_DVBT2_MEAS_DEM_PLP_RF_IDX");
		numROFirstRfIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROFirstRfIdx.setMaxValue(7L);
		numROFirstRfIdx.setReadMsRegToLsReg(false);
		numROFirstRfIdx.setTitle("FIRST_RF_IDX");
		numROFirstFrameIdx.setId("UC_DVBT2_MEAS_DEM_PLP_FRAME_IDX");
		numROFirstFrameIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROFirstFrameIdx.setMaxValue(255L);
		numROFirstFrameIdx.setReadMsRegToLsReg(false);
		numROFirstFrameIdx.setTitle("FIRST_FRAME_IDX");
		numROPlpGroupId.setId("UC_DVBT2_MEAS_DEM_PLP_GROUPID");
		numROPlpGroupId.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROPlpGroupId.setMaxValue(255L);
		numROPlpGroupId.setReadMsRegToLsReg(false);
		numROPlpGroupId.setTitle("PLP_GROUP_ID");
		numROPlpNumBlocksMax.setId("UC_DVBT2_MEAS_DEM_PLP_NUM_BLOCKS");
		numROPlpNumBlocksMax.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROPlpNumBlocksMax.setMaxValue(4083L);
		numROPlpNumBlocksMax.setReadMsRegToLsReg(false);
		numROPlpNumBlocksMax.setTitle("PLP_NUM_BLOCKS_MAX");
		numROFrameInterval.setId("UC_DVBT2_MEAS_DEM_PLP_FRAME_INTERVAL");
		numROFrameInterval.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROFrameInterval.setMaxValue(255L);
		numROFrameInterval.setReadMsRegToLsReg(false);
		numROFrameInterval.setTitle("FRAME_INTERVAL");
		numROTimeIlLength.setId("UC_DVBT2_MEAS_DEM_PLP_TIMEINT_LEN");
		numROTimeIlLength.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROTimeIlLength.setMaxValue(255L);
		numROTimeIlLength.setReadMsRegToLsReg(false);
		numROTimeIlLength.setTitle("TIME_IL_LENGTH");
		choROPlpCod.setId("UC_DVBT2_MEAS_DEM_PLP_COD");
		// The item array is passed in the order written, seven entries ending with a reserved
		// text; inserting or reordering entries changes which text sits at each position.
		choROPlpCod.setItems(new String []{"1/2", "3/5", "2/3", "3/4", "4/5", "5/6", "Reserved for future use"});
		choROPlpCod.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROPlpCod.setReadMsRegToLsReg(false);
		choROPlpCod.setTitle("PLP_COD");
		choROPlpType.setId("UC_DVBT2_MEAS_DEM_PLP_TYPE");
		// Eight entries, the last five being the same reserved text, so positions three through
		// seven each still have a text of their own.
		choROPlpType.setItems(new String []{"Common PLP", "DATA PLP Type 1", "DATA PLP Type 2", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved"});
		choROPlpType.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROPlpType.setReadMsRegToLsReg(false);
		choROPlpType.setTitle("PLP_TYPE");
		choROFfFlag.setId("UC_DVBT2_MEAS_DEM_PLP_FF_FLAG");
		// Two items, "0" and "1"; the same pair is reused for choROStaticFlag and
		// choROStaticPaddingFlag.
		choROFfFlag.setItems(new String []{"0", "1"});
		choROFfFlag.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROFfFlag.setReadMsRegToLsReg(false);
		choROFfFlag.setTitle("FF_FLAG");
		choROPlpMod.setId("UC_DVBT2_MEAS_DEM_PLP_MOD");
		// Five entries: four modulation names followed by a reserved text.
		choROPlpMod.setItems(new String []{"QPSK", "16-QAM", "64-QAM", "256-QAM", "Reserved for future use"});
		choROPlpMod.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROPlpMod.setReadMsRegToLsReg(false);
		choROPlpMod.setTitle("PLP_MOD");
		choROPlpRotation.setId("UC_DVBT2_MEAS_DEM_PLP_ROTATED");
		// Two entries, so only positions zero and one have a text here.
		choROPlpRotation.setItems(new String []{"Rotation is not used", "Rotation is used"});
		choROPlpRotation.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROPlpRotation.setReadMsRegToLsReg(false);
		choROPlpRotation.setTitle("PLP_ROTATION");
		choROPlpFecType.setId("UC_DVBT2_MEAS_DEM_PLP_FEC");
		// Three entries, the last reserved; like the other choice widgets above, it also gets an
		// id, a centred label and setReadMsRegToLsReg(false).
		choROPlpFecType.setItems(new String []{"16K LDPC", "64K LDPC", "Reserved for future use"});
		choROPlpFecType.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROPlpFecType.setReadMsRegToLsReg(false);
		choROPlpFecType.setTitle("PLP_FEC_TYPE");
		choROTimeIlType.setId("UC_DVBT2_MEAS_DEM_PLP_TIMEINT_TYPE");
		// Two entries; the title set a few lines below contains a space before "_TYPE", which is
		// shown as written.
		choROTimeIlType.setItems(new String []{"Single T2-frame per IF", "Multiple T2-frame per IF"});
		choROTimeIlType.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROTimeIlType.setReadMsRegToLsReg(false);
		choROTimeIlType.setTitle("TIME_IL _TYPE");
		choROInBandAFlag.setId("UC_DVBT2_MEAS_DEM_PLP_INBAD_SIGNAL");
		choROInBandAFlag.setItems(new String []{"Type A sig. is not carried", "Type A sig. is carried"});
		choROInBandAFlag.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROInBandAFlag.setName("UC_DVBT2_MEAS_DEM_PLP_INBAD_SIGNALD_SIGNALPLP_INBAD_SIGNAL");
		choROInBandAFlag.setReadMsRegToLsReg(false);
		choROInBandAFlag.setTitle("IN-BAND_A_FLAG");
		choROInBandBFlag.setId("UC_DVBT2_MEAS_DEM_PLP_INBAD_SIGNAL");
		choROInBandBFlag.setItems(new String []{"Type B sig. is not carried", "Type B sig. is carried"});
		choROInBandBFlag.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROInBandBFlag.setReadMsRegToLsReg(false);
		choROInBandBFlag.setTitle("IN-BAND_B_FLAG");
		// Unlike the widgets above, choROPlpMode, choROStaticFlag and choROStaticPaddingFlag get
		// no setId call. Instead, each is given ConfigFrom.MANUAL, setDoSetState(false),
		// Modulation.DVBT2 and RegisterType.RO, plus a starting text through setText.
		choROPlpMode.setConfigFrom(ConfigFrom.MANUAL);
		choROPlpMode.setDoSetState(false);
		// Four entries, the last reserved; the starting text set below is a short form of the
		// third entry.
		choROPlpMode.setItems(new String []{"Not Specified", "Normal Mode", "High Efficiency Mode", "Reserve for future use"});
		choROPlpMode.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROPlpMode.setModulation(Modulation.DVBT2);
		choROPlpMode.setReadMsRegToLsReg(false);
		choROPlpMode.setRegisterType(RegisterType.RO);
		choROPlpMode.setText("High Eff.");
		choROPlpMode.setTitle("PLP_MODE");
		choROStaticFlag.setConfigFrom(ConfigFrom.MANUAL);
		choROStaticFlag.setDoSetState(false);
		choROStaticFlag.setItems(new String []{"0", "1"});
		choROStaticFlag.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROStaticFlag.setModulation(Modulation.DVBT2);
		choROStaticFlag.setReadMsRegToLsReg(false);
		choROStaticFlag.setRegisterType(RegisterType.RO);
		// The starting text "0" matches the first of this widget's two items;
		// choROStaticPaddingFlag below gets the same.
		choROStaticFlag.setText("0");
		choROStaticFlag.setTitle("STATIC_FLAG");
		choROStaticPaddingFlag.setConfigFrom(ConfigFrom.MANUAL);
		choROStaticPaddingFlag.setDoSetState(false);
		choROStaticPaddingFlag.setItems(new String []{"0", "1"});
		choROStaticPaddingFlag.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROStaticPaddingFlag.setModulation(Modulation.DVBT2);
		choROStaticPaddingFlag.setReadMsRegToLsReg(false);
		choROStaticPaddingFlag.setRegisterType(RegisterType.RO);
		choROStaticPaddingFlag.setText("0");
		choROStaticPaddingFlag.setTitle("STATIC_PADDING_FLAG");
		// Five entries; although configured last, this widget is placed in the third row of the
		// left column.
		choROPlpPayloadType.setId("UC_DVBT2_MEAS_DEM_PLP_PAYLOAD_TYPE");
		choROPlpPayloadType.setItems(new String []{"GFPS", "GCS", "GSE", "TS", "Reserved"});
		choROPlpPayloadType.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choROPlpPayloadType.setReadMsRegToLsReg(false);
		choROPlpPayloadType.setTitle("PLP_PAYLOAD_TYPE");

		// The layout is bound to this panel, so every widget added to it must appear in both the
		// horizontal and the vertical groups below, or GroupLayout fails when the panel is laid
		// out.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The horizontal axis is a sequence: container gap, left column, related gap, right
		// column, container gap. Both columns are parallel groups created with resizable set to
		// false, so each keeps its preferred width, the widest member's preference, here 160
		// pixels. In the left column, numROPlpId, choROPlpType and choROPlpPayloadType may stretch
		// to the column width, while the other seven are fixed at 160. choROPlpMod is the only
		// left widget not given trailing alignment. Every right-column widget prefers 160 and may
		// stretch to the column width.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(numROPlpId, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(choROPlpType, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(choROPlpPayloadType, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(choROFfFlag, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
					.addComponent(numROFirstRfIdx, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
					.addComponent(numROFirstFrameIdx, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
					.addComponent(numROPlpGroupId, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
					.addComponent(choROPlpCod, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
					.addComponent(choROPlpRotation, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
					.addComponent(choROPlpMod, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(choROStaticPaddingFlag, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(choROStaticFlag, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(choROPlpMode, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(choROInBandBFlag, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(choROInBandAFlag, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(choROTimeIlType, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(numROTimeIlLength, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(numROFrameInterval, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(numROPlpNumBlocksMax, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
					.addComponent(choROPlpFecType, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
				.addContainerGap())
		);
		// The vertical axis runs eight rows down, each pairing a left-column widget with a
		// right-column widget at its preferred height. Rows are separated by related gaps, except
		// for a fixed 6-pixel gap before the last row. Rows three and four hold two widgets per
		// side inside non-resizable parallel groups. The left side's middle gap may stretch, so if
		// the right pair is taller the left pair spreads apart and both pairs end on the same
		// line. No container gap is added above the first row or below the last, unlike on the
		// horizontal axis.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(numROPlpId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(choROPlpFecType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(choROPlpType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(numROPlpNumBlocksMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addGroup(layout.createSequentialGroup()
						.addComponent(numROFrameInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numROTimeIlLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGroup(layout.createSequentialGroup()
						.addComponent(choROPlpPayloadType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(choROFfFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addGroup(layout.createSequentialGroup()
						.addComponent(choROTimeIlType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(choROInBandAFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGroup(layout.createSequentialGroup()
						.addComponent(numROFirstRfIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(numROFirstFrameIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(numROPlpGroupId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(choROInBandBFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(choROPlpMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(choROPlpCod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(choROStaticFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(choROPlpMod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(6, 6, 6)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(choROPlpRotation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(choROStaticPaddingFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
		);
	}
	// </editor-fold>//GEN-END:initComponents
}
