/*
 * Builds a read-only panel that shows the parameters of one PLP entry and fills it from a list
 * passed in by the caller. The constructor creates twenty widgets, gives each an id, a title, and
 * either a bound or item labels, then arranges them in a two-column GroupLayout. A caller picks
 * the entry with setIndexReference and then calls setData with the list. setData reads that
 * entry's getters and pushes each value into its widget, either as text or as a selected item
 * index. While the index is still -1, setData leaves every widget as it was.
 */
package tormero.panels.dvbt2.tuner.l1_post.configurable.plp;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;

import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

import status.ConfigFrom;
import status.Modulation;
import status.RegisterType;

public class TunerPanPlpParameters extends MbPanel {
  /**
   * Position of the entry to show in the list given to setData, and -1 means no entry is chosen.
   * setData passes it to vector.get unchanged, with no range check of its own, so it has to fit
   * whatever list setData later receives.
   */
  private int indexReference = -1;
  /**
   * Choice widgets show a value as one label, picked by position from the item array they are
   * given in initComponents.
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
   * Numeric widgets show a value as decimal text written into their field by setData.
   */
  private MbNumericRO numROFirstFrameIdx;
  private MbNumericRO numROFirstRfIdx;
  private MbNumericRO numROFrameInterval;
  private MbNumericRO numROPlpGroupId;
  private MbNumericRO numROPlpId;
  private MbNumericRO numROPlpNumBlocksMax;
  private MbNumericRO numROTimeIlLength;

  /**
   * All widgets are created and laid out here, so the panel's structure is fixed once it is
   * constructed; only the displayed values change later, through setData.
   */
  public TunerPanPlpParameters() {
    this.initComponents();
  }

  /**
   * Creates every widget before configuring any, then builds the layout last, because the layout
   * refers to all twenty fields and each must already exist.
   */
  private void initComponents() {
    this.numROPlpId = new MbNumericRO();
    this.numROFirstRfIdx = new MbNumericRO();
    this.numROFirstFrameIdx = new MbNumericRO();
    this.numROPlpGroupId = new MbNumericRO();
    this.numROPlpNumBlocksMax = new MbNumericRO();
    this.numROFrameInterval = new MbNumericRO();
    this.numROTimeIlLength = new MbNumericRO();
    this.choROPlpCod = new MbChoiceRO();
    this.choROPlpType = new MbChoiceRO();
    this.choROFfFlag = new MbChoiceRO();
    this.choROPlpMod = new MbChoiceRO();
    this.choROPlpRotation = new MbChoiceRO();
    this.choROPlpFecType = new MbChoiceRO();
    this.choROTimeIlType = new MbChoiceRO();
    this.choROInBandAFlag = new MbChoiceRO();
    this.choROInBandBFlag = new MbChoiceRO();
    this.choROPlpMode = new MbChoiceRO();
    this.choROStaticFlag = new MbChoiceRO();
    this.choROStaticPaddingFlag = new MbChoiceRO();
    this.choROPlpPayloadType = new MbChoiceRO();
    // Each numeric widget gets an id string, a centered-label setting, a maximum,
    // setReadMsRegToLsReg(false) and a title, always in that order.
    this.numROPlpId.setId("UC_DVBT2_FE_DEM_PLP_ID");
    this.numROPlpId.setLabelHorizontalAlignment(0);
    this.numROPlpId.setMaxValue(255L);
    this.numROPlpId.setReadMsRegToLsReg(false);
    this.numROPlpId.setTitle("PLP_ID");
    this.numROFirstRfIdx.setId("UC_DVBT2_FE_DEM_PLP_RF_IDX");
    this.numROFirstRfIdx.setLabelHorizontalAlignment(0);
    // FIRST_RF_IDX is capped at 7, unlike the 255 used for most numeric fields here;
    // PLP_NUM_BLOCKS_MAX below is capped at 4083.
    this.numROFirstRfIdx.setMaxValue(7L);
    this.numROFirstRfIdx.setReadMsRegToLsReg(false);
    this.numROFirstRfIdx.setTitle("FIRST_RF_IDX");
    this.numROFirstFrameIdx.setId("UC_DVBT2_FE_DEM_PLP_FRAME_IDX");
    this.numROFirstFrameIdx.setLabelHorizontalAlignment(0);
    this.numROFirstFrameIdx.setMaxValue(255L);
    this.numROFirstFrameIdx.setReadMsRegToLsReg(false);
    this.numROFirstFrameIdx.setTitle("FIRST_FRAME_IDX");
    this.numROPlpGroupId.setId("UC_DVBT2_FE_DEM_PLP_GROUPID");
    this.numROPlpGroupId.setLabelHorizontalAlignment(0);
    this.numROPlpGroupId.setMaxValue(255L);
    this.numROPlpGroupId.setReadMsRegToLsReg(false);
    this.numROPlpGroupId.setTitle("PLP_GROUP_ID");
    this.numROPlpNumBlocksMax.setId("UC_DVBT2_FE_DEM_PLP_NUM_BLOCKS");
    this.numROPlpNumBlocksMax.setLabelHorizontalAlignment(0);
    this.numROPlpNumBlocksMax.setMaxValue(4083L);
    this.numROPlpNumBlocksMax.setReadMsRegToLsReg(false);
    this.numROPlpNumBlocksMax.setTitle("PLP_NUM_BLOCKS_MAX");
    this.numROFrameInterval.setId("UC_DVBT2_FE_DEM_PLP_FRAME_INTERVAL");
    this.numROFrameInterval.setLabelHorizontalAlignment(0);
    this.numROFrameInterval.setMaxValue(255L);
    this.numROFrameInterval.setReadMsRegToLsReg(false);
    this.numROFrameInterval.setTitle("FRAME_INTERVAL");
    this.numROTimeIlLength.setId("UC_DVBT2_FE_DEM_PLP_TIMEINT_LEN");
    this.numROTimeIlLength.setLabelHorizontalAlignment(0);
    this.numROTimeIlLength.setMaxValue(255L);
    this.numROTimeIlLength.setReadMsRegToLsReg(false);
    this.numROTimeIlLength.setTitle("TIME_IL_LENGTH");
    // Item order matters, because setData selects by position: an incoming value of 0 shows "1/2",
    // 3 shows "3/4", and 6 shows the reserved label. Reordering or removing entries changes what
    // every stored value displays.
    this.choROPlpCod.setId("UC_DVBT2_FE_DEM_PLP_COD");
    this.choROPlpCod.setItems(new String[]{"1/2", "3/5", "2/3", "3/4", "4/5", "5/6", "Reserved for future use"});
    this.choROPlpCod.setLabelHorizontalAlignment(0);
    this.choROPlpCod.setReadMsRegToLsReg(false);
    this.choROPlpCod.setTitle("PLP_COD");
    this.choROPlpType.setId("UC_DVBT2_FE_DEM_PLP_TYPE");
    // PLP_TYPE has eight items, indices 0 to 7. The last five are all labelled Reserved, so values
    // 3 through 7 look the same on screen.
    this.choROPlpType.setItems(new String[]{"Common PLP", "DATA PLP Type 1", "DATA PLP Type 2", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved"});
    this.choROPlpType.setLabelHorizontalAlignment(0);
    this.choROPlpType.setReadMsRegToLsReg(false);
    this.choROPlpType.setTitle("PLP_TYPE");
    this.choROFfFlag.setId("UC_DVBT2_FE_DEM_PLP_FF_FLAG");
    this.choROFfFlag.setItems(new String[]{"0", "1"});
    this.choROFfFlag.setLabelHorizontalAlignment(0);
    this.choROFfFlag.setReadMsRegToLsReg(false);
    this.choROFfFlag.setTitle("FF_FLAG");
    this.choROPlpMod.setId("UC_DVBT2_FE_DEM_PLP_MOD");
    // Modulation indices run from 0 (QPSK) to 3 (256-QAM), and index 4 is the reserved label.
    this.choROPlpMod.setItems(new String[]{"QPSK", "16-QAM", "64-QAM", "256-QAM", "Reserved for future use"});
    this.choROPlpMod.setLabelHorizontalAlignment(0);
    this.choROPlpMod.setReadMsRegToLsReg(false);
    this.choROPlpMod.setTitle("PLP_MOD");
    this.choROPlpRotation.setId("UC_DVBT2_FE_DEM_PLP_ROTATED");
    this.choROPlpRotation.setItems(new String[]{"Rotation is not used", "Rotation is used"});
    this.choROPlpRotation.setLabelHorizontalAlignment(0);
    this.choROPlpRotation.setReadMsRegToLsReg(false);
    this.choROPlpRotation.setTitle("PLP_ROTATION");
    this.choROPlpFecType.setId("UC_DVBT2_FE_DEM_PLP_FEC");
    this.choROPlpFecType.setItems(new String[]{"16K LDPC", "64K LDPC", "Reserved for future use"});
    this.choROPlpFecType.setLabelHorizontalAlignment(0);
    this.choROPlpFecType.setReadMsRegToLsReg(false);
    this.choROPlpFecType.setTitle("PLP_FEC_TYPE");
    this.choROTimeIlType.setId("UC_DVBT2_FE_DEM_PLP_TIMEINT_TYPE");
    this.choROTimeIlType.setItems(new String[]{"Single T2-frame per IF", "Multiple T2-frame per IF"});
    this.choROTimeIlType.setLabelHorizontalAlignment(0);
    this.choROTimeIlType.setReadMsRegToLsReg(false);
    this.choROTimeIlType.setTitle("TIME_IL _TYPE");
    this.choROInBandAFlag.setId("UC_DVBT2_FE_DEM_PLP_INBAD_SIGNAL");
    this.choROInBandAFlag.setItems(new String[]{"Type A sig. is not carried", "Type A sig. is carried"});
    this.choROInBandAFlag.setLabelHorizontalAlignment(0);
    this.choROInBandAFlag.setReadMsRegToLsReg(false);
    this.choROInBandAFlag.setTitle("IN-BAND_A_FLAG");
    this.choROInBandBFlag.setId("UC_DVBT2_FE_DEM_PLP_INBAD_SIGNAL");
    this.choROInBandBFlag.setItems(new String[]{"Type B sig. is not carried", "Type B sig. is carried"});
    this.choROInBandBFlag.setLabelHorizontalAlignment(0);
    this.choROInBandBFlag.setReadMsRegToLsReg(false);
    this.choROInBandBFlag.setTitle("IN-BAND_B_FLAG");
    // The last three choice widgets are set up differently from the rest: no id,
    // ConfigFrom.MANUAL, setDoSetState(false), DVBT2 modulation, RegisterType.RO and an initial
    // text. setData still drives them by selected index, like the others.
    this.choROPlpMode.setConfigFrom(ConfigFrom.MANUAL);
    this.choROPlpMode.setDoSetState(false);
    this.choROPlpMode.setItems(new String[]{"Not Specified", "Normal Mode", "High Efficiency Mode", "Reserve for future use"});
    this.choROPlpMode.setLabelHorizontalAlignment(0);
    this.choROPlpMode.setModulation(Modulation.DVBT2);
    this.choROPlpMode.setReadMsRegToLsReg(false);
    this.choROPlpMode.setRegisterType(RegisterType.RO);
    this.choROPlpMode.setText("High Eff.");
    this.choROPlpMode.setTitle("PLP_MODE");
    this.choROStaticFlag.setConfigFrom(ConfigFrom.MANUAL);
    this.choROStaticFlag.setDoSetState(false);
    this.choROStaticFlag.setItems(new String[]{"0", "1"});
    this.choROStaticFlag.setLabelHorizontalAlignment(0);
    this.choROStaticFlag.setModulation(Modulation.DVBT2);
    this.choROStaticFlag.setReadMsRegToLsReg(false);
    this.choROStaticFlag.setRegisterType(RegisterType.RO);
    this.choROStaticFlag.setText("0");
    this.choROStaticFlag.setTitle("STATIC_FLAG");
    this.choROStaticPaddingFlag.setConfigFrom(ConfigFrom.MANUAL);
    this.choROStaticPaddingFlag.setDoSetState(false);
    this.choROStaticPaddingFlag.setItems(new String[]{"0", "1"});
    this.choROStaticPaddingFlag.setLabelHorizontalAlignment(0);
    this.choROStaticPaddingFlag.setModulation(Modulation.DVBT2);
    this.choROStaticPaddingFlag.setReadMsRegToLsReg(false);
    this.choROStaticPaddingFlag.setRegisterType(RegisterType.RO);
    this.choROStaticPaddingFlag.setText("0");
    this.choROStaticPaddingFlag.setTitle("STATIC_PADDING_FLAG");
    this.choROPlpPayloadType.setId("UC_DVBT2_FE_DEM_PLP_PAYLOAD_TYPE");
    // Payload type index 3 selects "TS" and index 4 selects "Reserved"; indices 0 to 2 are GFPS,
    // GCS and GSE.
    this.choROPlpPayloadType.setItems(new String[]{"GFPS", "GCS", "GSE", "TS", "Reserved"});
    this.choROPlpPayloadType.setLabelHorizontalAlignment(0);
    this.choROPlpPayloadType.setReadMsRegToLsReg(false);
    this.choROPlpPayloadType.setTitle("PLP_PAYLOAD_TYPE");
    // The layout belongs to this panel itself. In the calls below, -1 is GroupLayout.DEFAULT_SIZE,
    // -2 is GroupLayout.PREFERRED_SIZE and 32767 is Short.MAX_VALUE. So widths can grow without
    // bound, while each widget's height stays fixed at its preferred size.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Horizontally, two parallel columns sit between container gaps, separated by one related gap.
    // The left ten widgets are trailing-aligned with a preferred width of 160, and the right ten
    // are leading-aligned with 164. A widget's column is decided only here, so moving one also
    // means changing its pairing in the vertical group.
    layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.TRAILING).addComponent(this.numROPlpId, -1, 160, 32767).addComponent(this.choROPlpType, -1, 160, 32767).addComponent(this.choROPlpPayloadType, -1, 160, 32767).addComponent(this.choROFfFlag, -1, 160, 32767).addComponent(this.numROFirstRfIdx, -1, 160, 32767).addComponent(this.numROFirstFrameIdx, -1, 160, 32767).addComponent(this.numROPlpGroupId, -1, 160, 32767).addComponent(this.choROPlpCod, -1, 160, 32767).addComponent(this.choROPlpMod, -1, 160, 32767).addComponent(this.choROPlpRotation, -1, 160, 32767)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.choROPlpFecType, -1, 164, 32767).addComponent(this.numROPlpNumBlocksMax, -1, 164, 32767).addComponent(this.numROFrameInterval, -1, 164, 32767).addComponent(this.numROTimeIlLength, -1, 164, 32767).addComponent(this.choROTimeIlType, -1, 164, 32767).addComponent(this.choROInBandAFlag, -1, 164, 32767).addComponent(this.choROInBandBFlag, -1, 164, 32767).addComponent(this.choROPlpMode, -1, 164, 32767).addComponent(this.choROStaticFlag, -1, 164, 32767).addComponent(this.choROStaticPaddingFlag, -1, 164, 32767)).addContainerGap()));
    // Vertically, widgets pair into rows across the columns, for example PLP_FEC_TYPE beside
    // PLP_ID and PLP_TYPE beside PLP_NUM_BLOCKS_MAX. Where two widgets stack on each side, the
    // left sequence has a stretchable gap (-1, 32767) inside a non-resizable parallel group. Its
    // two widgets therefore span the same height as the right column's pair. A final stretchable
    // container gap takes up any extra height at the bottom.
    layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.choROPlpFecType, -2, -1, -2).addComponent(this.numROPlpId, -2, -1, -2)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.choROPlpType, -2, -1, -2).addComponent(this.numROPlpNumBlocksMax, -2, -1, -2)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addComponent(this.numROFrameInterval, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.numROTimeIlLength, -2, -1, -2)).addGroup(layout.createSequentialGroup().addComponent(this.choROPlpPayloadType, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED, -1, 32767).addComponent(this.choROFfFlag, -2, -1, -2))).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addComponent(this.choROTimeIlType, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.choROInBandAFlag, -2, -1, -2)).addGroup(layout.createSequentialGroup().addComponent(this.numROFirstRfIdx, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED, -1, 32767).addComponent(this.numROFirstFrameIdx, -2, -1, -2))).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.numROPlpGroupId, -2, -1, -2).addComponent(this.choROInBandBFlag, -2, -1, -2)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addComponent(this.choROPlpMode, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.choROStaticFlag, -2, -1, -2)).addGroup(layout.createSequentialGroup().addComponent(this.choROPlpCod, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED, -1, 32767).addComponent(this.choROPlpMod, -2, -1, -2))).addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED).addComponent(this.choROStaticPaddingFlag, -2, -1, -2)).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED).addComponent(this.choROPlpRotation, -2, -1, -2))).addContainerGap(-1, 32767)));
  }

  /**
   * Copies one entry into the widgets field by field, left column first and then right column, in
   * the order the horizontal layout lists them. Numeric values become decimal text, and choice
   * values are used directly as item indices. For example, an entry with getPlpId() = 17,
   * getPlpMod() = 2 and getPlpFecType() = 1 shows "17", "64-QAM" and "64K LDPC". Nothing is
   * cleared first, so each call overwrites all twenty widgets.
   */
  public void setData(TunerPlpListVector vector) {
    // With the unset index -1, the list is never read, so a null or empty list passes through
    // harmlessly and the widgets keep what they showed before.
    if(this.indexReference != -1) {
      TunerPlpListObject object = vector.get(this.indexReference);
      int plpId = object.getPlpId();
      // The text goes straight into the widget's field, unlike the choice widgets, which are
      // updated through setSelectedIndex.
      this.numROPlpId.getField().setText(String.valueOf(plpId));
      int plpType = object.getPlpType();
      // A PLP_TYPE value of 1 selects "DATA PLP Type 1", and 0 selects "Common PLP".
      this.choROPlpType.setSelectedIndex(plpType);
      int plpPayloadType = object.getPlpPayloadType();
      this.choROPlpPayloadType.setSelectedIndex(plpPayloadType);
      int ffFlag = object.getFfFlag();
      this.choROFfFlag.setSelectedIndex(ffFlag);
      int firstRfIdx = object.getFirstRfIdx();
      this.numROFirstRfIdx.getField().setText(String.valueOf(firstRfIdx));
      int firstFrameIdx = object.getFirstFrameIdx();
      this.numROFirstFrameIdx.getField().setText(String.valueOf(firstFrameIdx));
      int plpGroupId = object.getPlpGroupId();
      this.numROPlpGroupId.getField().setText(String.valueOf(plpGroupId));
      int plpCod = object.getPlpCod();
      this.choROPlpCod.setSelectedIndex(plpCod);
      int plpMod = object.getPlpMod();
      this.choROPlpMod.setSelectedIndex(plpMod);
      int plpRotation = object.getPlpRotation();
      this.choROPlpRotation.setSelectedIndex(plpRotation);
      int plpFecType = object.getPlpFecType();
      this.choROPlpFecType.setSelectedIndex(plpFecType);
      int plpNumBlocksMax = object.getPlpNumBlocksMax();
      // This value is shown as plain text, just like the 8-bit fields, even though its widget's
      // maximum is 4083.
      this.numROPlpNumBlocksMax.getField().setText(String.valueOf(plpNumBlocksMax));
      int frameInterval = object.getFrameInterval();
      this.numROFrameInterval.getField().setText(String.valueOf(frameInterval));
      int timeIlLength = object.getTimeIlLength();
      this.numROTimeIlLength.getField().setText(String.valueOf(timeIlLength));
      int timeIlType = object.getTimeIlType();
      this.choROTimeIlType.setSelectedIndex(timeIlType);
      int inBandAFlag = object.getInBandAFlag();
      this.choROInBandAFlag.setSelectedIndex(inBandAFlag);
      int inBandBFlag = object.getInBandBFlag();
      this.choROInBandBFlag.setSelectedIndex(inBandBFlag);
      int plpMode = object.getPlpMode();
      // A PLP_MODE value of 2 selects "High Efficiency Mode", and 0 selects "Not Specified".
      this.choROPlpMode.setSelectedIndex(plpMode);
      int staticFlag = object.getStaticFlag();
      this.choROStaticFlag.setSelectedIndex(staticFlag);
      int paddingFlag = object.getPaddingFlag();
      // The padding value goes into the STATIC_PADDING_FLAG widget, whose items are "0" and "1",
      // so value 1 selects the label "1".
      this.choROStaticPaddingFlag.setSelectedIndex(paddingFlag);
    }

  }

  /**
   * Returns the index last given to setIndexReference, or -1 if it was never called.
   */
  public int getIndexReference() {
    return this.indexReference;
  }

  /**
   * Only stores the index; the widgets are not refreshed here, so the new entry appears on the
   * next setData call. Passing -1 makes later setData calls do nothing again.
   */
  public void setIndexReference(int indexReference) {
    this.indexReference = indexReference;
  }
}
