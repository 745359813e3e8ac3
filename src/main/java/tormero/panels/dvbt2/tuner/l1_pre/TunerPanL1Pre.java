/*
 * Builds a fixed Swing panel of twenty-four labelled widgets: thirteen MbChoiceRO and eleven
 * MbNumericRO, one for each signalling value named in its title and id. The constructor runs
 * initComponents once. That method creates every widget and gives each an id string, a title and
 * centred label alignment, plus either a positional list of labels or a numeric cap. It then
 * places all of them with a GroupLayout in two columns of twelve. No code in this class touches
 * the widgets after construction.
 */
package tormero.panels.dvbt2.tuner.l1_pre;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

/**
 * Adds nothing beyond construction. The widgets are private fields with no accessors, so code
 * outside this class cannot reach them by field.
 */
public class TunerPanL1Pre extends MbPanel {
    
    /**
     * Must run before the panel is shown. Every widget field stays null until initComponents
     * assigns it, and the layout built there refers to all of them.
     */
    public TunerPanL1Pre() {
        initComponents();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // All twenty-four widgets are created before any is configured or laid out. The
        // GroupLayout calls below name every field, and a null component there would make those
        // calls fail.
        choROInputStreamType = new MbChoiceRO();
        choROBwtExt = new MbChoiceRO();
        choROS1Field = new MbChoiceRO();
        choROFftSize = new MbChoiceRO();
        choROL1RepetitionFlag = new MbChoiceRO();
        choROGuardInterval = new MbChoiceRO();
        choROPapr = new MbChoiceRO();
        choROS2Lsb = new MbChoiceRO();
        choROL1Mod = new MbChoiceRO();
        choROL1Cod = new MbChoiceRO();
        choROL1FecType = new MbChoiceRO();
        numROL1PostSize = new MbNumericRO();
        numROL1PostInfoSize = new MbNumericRO();
        choROPilotPattern = new MbChoiceRO();
        numROTxIdAvailability = new MbNumericRO();
        numRONumDataSymb = new MbNumericRO();
        numROCellId = new MbNumericRO();
        numRONetworkId = new MbNumericRO();
        numROT2SystemId = new MbNumericRO();
        numRORegenFlag = new MbNumericRO();
        choROL1PostExtension = new MbChoiceRO();
        numRONumRf = new MbNumericRO();
        numROCurrentRfIdx = new MbNumericRO();
        numRONumT2Frames = new MbNumericRO();

        // Every widget gets the same three settings: centred label alignment,
        // setReadMsRegToLsReg(false) and a title. The id strings given to the twenty-four widgets
        // are all distinct as written.
        choROInputStreamType.setId("UC_DVBT2_FE_DEM_TYPE"); // NOI18N
        // Labels are positional: entry 0 is TS, 1 is GS and 2 is GS / TS. This is the only
        // three-entry list; every other choice list here has 2, 4, 8 or 16 entries.
        choROInputStreamType.setItems(new String[] {"TS", "GS", "GS / TS"});
        choROInputStreamType.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROInputStreamType.setReadMsRegToLsReg(false);
        choROInputStreamType.setTitle("Input Stream Type"); // NOI18N

        choROBwtExt.setId("UC_DVBT2_FE_DEM_BW_EXTENDED"); // NOI18N
        // Two entries: position 0 is Normal Carrier Mode and position 1 is Extended Carrier Mode.
        choROBwtExt.setItems(new String[] {"Normal Carrier Mode", "Extended Carrier Mode"});
        choROBwtExt.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROBwtExt.setReadMsRegToLsReg(false);
        choROBwtExt.setTitle("BWT_EXT"); // NOI18N

        choROS1Field.setId("UC_DVBT2_FE_DEM_L1_PRES1"); // NOI18N
        // Eight entries: three named labels at positions 0 to 2, then five Reserved fillers, so
        // positions 3 to 7 also carry a label.
        choROS1Field.setItems(new String[] {"T2_SISO", "T2_MISO", "No T2", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved"});
        choROS1Field.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROS1Field.setReadMsRegToLsReg(false);
        choROS1Field.setTitle("S1_field"); // NOI18N

        choROFftSize.setId("UC_DVBT2_FE_DEM_FFT_MODE"); // NOI18N
        // Position order is not size order: 2K is 0, 8K is 1, 4K is 2, 1K is 3, 16K is 4 and 32K
        // is 5. Sorting this list by size would move 1K, 2K and 8K to other positions and relabel
        // them.
        choROFftSize.setItems(new String[] {"2K", "8K", "4K", "1K", "16K", "32K", "Reserved", "Reserved"});
        choROFftSize.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROFftSize.setReadMsRegToLsReg(false);
        choROFftSize.setTitle("FFT_size"); // NOI18N

        choROL1RepetitionFlag.setId("UC_DVBT2_FE_DEM_L1_REPEAT"); // NOI18N
        choROL1RepetitionFlag.setItems(new String[] {"Disabled", "Enabled"});
        choROL1RepetitionFlag.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROL1RepetitionFlag.setReadMsRegToLsReg(false);
        choROL1RepetitionFlag.setTitle("L1_Repetition_Flag"); // NOI18N

        choROGuardInterval.setId("UC_DVBT2_FE_DEM_L1_PRE_GI"); // NOI18N
        // Positions 4 to 6 hold 1/128, 19/128 and 19/256, out of numeric order. Position 7 is a
        // single Reserved for future use label rather than the plain Reserved filler used in the
        // other lists.
        choROGuardInterval.setItems(new String[] {"1/32", "1/16", "1/8", "1/4", "1/128", "19/128", "19/256", "Reserved for future use"});
        choROGuardInterval.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROGuardInterval.setReadMsRegToLsReg(false);
        choROGuardInterval.setTitle("GUARD_INTERVAL"); // NOI18N

        choROPapr.setId("UC_DVBT2_FE_DEM_L1_PAPR"); // NOI18N
        // Sixteen entries: four named labels at positions 0 to 3, then twelve Reserved fillers.
        choROPapr.setItems(new String[] {"NO PAPR", "ACE-PAPR", "TR-PAPR", "ACE/TR-PAPR", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved"});
        choROPapr.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROPapr.setReadMsRegToLsReg(false);
        choROPapr.setTitle("PAPR"); // NOI18N

        choROS2Lsb.setId("UC_DVBT2_FE_DEM_L1_PRE_MIXED"); // NOI18N
        // Two entries: position 0 is Not Mixed and position 1 is Mixed. The title set here differs
        // from the field's name, and only the title appears on the widget.
        choROS2Lsb.setItems(new String[] {"Not Mixed", "Mixed"});
        choROS2Lsb.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROS2Lsb.setReadMsRegToLsReg(false);
        choROS2Lsb.setTitle("Mixed Indicator"); // NOI18N

        choROL1Mod.setId("UC_DVBT2_FE_DEM_L1_MOD"); // NOI18N
        // Sixteen entries again: BPSK at 0 through 64-QAM at 3, with twelve Reserved fillers
        // after.
        choROL1Mod.setItems(new String[] {"BPSK", "QPSK", "16-QAM", "64-QAM", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved"});
        choROL1Mod.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROL1Mod.setReadMsRegToLsReg(false);
        choROL1Mod.setTitle("L1_MOD"); // NOI18N

        choROL1Cod.setId("UC_DVBT2_FE_DEM_L1_COD"); // NOI18N
        // Only position 0 has a real label; positions 1 to 3 are Reserved.
        choROL1Cod.setItems(new String[] {"1/2", "Reserved", "Reserved", "Reserved"});
        choROL1Cod.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROL1Cod.setReadMsRegToLsReg(false);
        choROL1Cod.setTitle("L1_COD"); // NOI18N

        choROL1FecType.setId("UC_DVBT2_FE_DEM_L1_POST_FEC"); // NOI18N
        // Same shape as the L1_COD list: one real label at position 0 and three Reserved fillers.
        choROL1FecType.setItems(new String[] {"LDPC 16K", "Reserved", "Reserved", "Reserved"});
        choROL1FecType.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROL1FecType.setReadMsRegToLsReg(false);
        choROL1FecType.setTitle("L1_FEC_TYPE"); // NOI18N

        numROL1PostSize.setId("UC_DVBT2_FE_DEM_L1_POST_SIZE"); // NOI18N
        numROL1PostSize.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // The cap 262143 equals 2^18 − 1, and L1_Post_Info_Size below uses the same cap.
        numROL1PostSize.setMaxValue(262143L);
        numROL1PostSize.setReadMsRegToLsReg(false);
        numROL1PostSize.setTitle("L1_Post_Size"); // NOI18N

        numROL1PostInfoSize.setId("UC_DVBT2_FE_DEM_L1_POST_INFO_SIZE"); // NOI18N
        numROL1PostInfoSize.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROL1PostInfoSize.setMaxValue(262143L);
        numROL1PostInfoSize.setReadMsRegToLsReg(false);
        numROL1PostInfoSize.setTitle("L1_Post_Info_Size"); // NOI18N

        choROPilotPattern.setId("UC_DVBT2_FE_DEM_L1_PRE_PP"); // NOI18N
        // Sixteen entries: PP1 to PP8 at positions 0 to 7, then eight Reserved fillers.
        choROPilotPattern.setItems(new String[] {"PP1", "PP2", "PP3", "PP4", "PP5", "PP6", "PP7", "PP8", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved"});
        choROPilotPattern.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROPilotPattern.setReadMsRegToLsReg(false);
        choROPilotPattern.setTitle("PILOT_PATTERN"); // NOI18N

        numROTxIdAvailability.setId("UC_DVBT2_FE_DEM_L1_TX_ID_AVAILABLE"); // NOI18N
        numROTxIdAvailability.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // The cap 255 equals 2^8 − 1.
        numROTxIdAvailability.setMaxValue(255L);
        numROTxIdAvailability.setReadMsRegToLsReg(false);
        numROTxIdAvailability.setTitle("TX_ID_AVAILABILITY"); // NOI18N

        numRONumDataSymb.setId("UC_DVBT2_FE_DEM_L1_NUM_SYMBOLS"); // NOI18N
        numRONumDataSymb.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // The cap 4095 equals 2^12 − 1.
        numRONumDataSymb.setMaxValue(4095L);
        numRONumDataSymb.setReadMsRegToLsReg(false);
        numRONumDataSymb.setTitle("Num_Data_symb"); // NOI18N

        numROCellId.setId("UC_DVBT2_FE_DEM_L1_PRE_CELL_ID"); // NOI18N
        numROCellId.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // The cap 65535 equals 2^16 − 1. CELL_ID, NETWORK_ID, T2_SYSTEM_ID and NUM_T2_FRAMES all
        // share it.
        numROCellId.setMaxValue(65535L);
        numROCellId.setReadMsRegToLsReg(false);
        numROCellId.setTitle("CELL_ID"); // NOI18N

        numRONetworkId.setId("UC_DVBT2_FE_DEM_L1_NETWORK_ID"); // NOI18N
        numRONetworkId.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRONetworkId.setMaxValue(65535L);
        numRONetworkId.setReadMsRegToLsReg(false);
        numRONetworkId.setTitle("NETWORK_ID"); // NOI18N

        numROT2SystemId.setId("UC_DVBT2_FE_DEM_L1_SYSTEM_ID"); // NOI18N
        numROT2SystemId.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROT2SystemId.setMaxValue(65535L);
        numROT2SystemId.setReadMsRegToLsReg(false);
        numROT2SystemId.setTitle("T2_SYSTEM_ID"); // NOI18N

        numRORegenFlag.setId("UC_DVBT2_FE_DEM_L1_PRE_REGEN"); // NOI18N
        numRORegenFlag.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // The cap 7 equals 2^3 − 1, the same cap NUM_RF and CURRENT_RF_IDX use.
        numRORegenFlag.setMaxValue(7L);
        numRORegenFlag.setReadMsRegToLsReg(false);
        numRORegenFlag.setTitle("Regen_Flag"); // NOI18N

        choROL1PostExtension.setId("UC_DVBT2_FE_DEM_L1_PRE_POSTEXT"); // NOI18N
        // Two entries: position 0 is Not present and position 1 is Present.
        choROL1PostExtension.setItems(new String[] {"Not present", "Present"});
        choROL1PostExtension.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROL1PostExtension.setReadMsRegToLsReg(false);
        choROL1PostExtension.setTitle("L1_POST_EXTENSION"); // NOI18N

        numRONumRf.setId("UC_DVBT2_FE_DEM_L1_NUM_RF_FREQ"); // NOI18N
        numRONumRf.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRONumRf.setMaxValue(7L);
        numRONumRf.setReadMsRegToLsReg(false);
        numRONumRf.setTitle("NUM_RF"); // NOI18N

        numROCurrentRfIdx.setId("UC_DVBT2_FE_DEM_L1_PRE_RF_INDEX"); // NOI18N
        numROCurrentRfIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROCurrentRfIdx.setMaxValue(7L);
        numROCurrentRfIdx.setReadMsRegToLsReg(false);
        numROCurrentRfIdx.setTitle("CURRENT_RF_IDX"); // NOI18N

        numRONumT2Frames.setId("UC_DVBT2_FE_DEM_L1_NUM_FRAMES"); // NOI18N
        numRONumT2Frames.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRONumT2Frames.setMaxValue(65535L);
        numRONumT2Frames.setReadMsRegToLsReg(false);
        numRONumT2Frames.setTitle("NUM_T2_FRAMES"); // NOI18N

        // GroupLayout needs every component added to both the horizontal and the vertical group. A
        // widget added to only one makes the layout throw IllegalStateException when the panel is
        // laid out, so a new widget must go into both.
        GroupLayout layout = new GroupLayout(this);
        // The GroupLayout was built with this panel as its host, so it must be installed on this
        // same container; GroupLayout rejects a different parent.
        setLayout(layout);
        // Horizontally the row reads: container gap, a left column of twelve, a related gap, a
        // right column of twelve, container gap. The left group is non-resizable, so it keeps its
        // preferred width, which is at least 160 because the input stream type widget is pinned at
        // exactly 160. The other left widgets have maximum Short.MAX_VALUE, so they stretch to
        // that column width. The right widgets prefer 155 and may grow, and the middle gap prefers
        // 10 but may also grow. Extra panel width therefore lands in the gap and the right column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(numROL1PostSize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROL1FecType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROL1Cod, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROL1Mod, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROS2Lsb, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROPapr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROGuardInterval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROL1RepetitionFlag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROFftSize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROS1Field, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROBwtExt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROInputStreamType, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numROL1PostInfoSize, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .addComponent(numRONumDataSymb, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .addComponent(numROTxIdAvailability, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .addComponent(numROCurrentRfIdx, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .addComponent(numRONumRf, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .addComponent(choROL1PostExtension, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .addComponent(numRORegenFlag, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .addComponent(numROT2SystemId, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .addComponent(numRONetworkId, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .addComponent(numROCellId, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .addComponent(choROPilotPattern, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .addComponent(numRONumT2Frames, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, four paired rows come first, each pair in one parallel group so their tops
        // align: Input Stream Type with L1_Post_Info_Size, BWT_EXT with PILOT_PATTERN, S1_field
        // with TX_ID_AVAILABILITY, FFT_size with Num_Data_symb. Below them two independent stacks
        // of eight run side by side, and their rows line up only while the widgets' preferred
        // heights match. Screen order within each column comes from this group, not from the order
        // of calls in the horizontal group. Each widget stays at its preferred height, there is no
        // top gap, and the closing gap can grow to Short.MAX_VALUE, so extra height collects below
        // the widgets.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(choROInputStreamType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numROL1PostInfoSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(choROPilotPattern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(choROBwtExt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numROTxIdAvailability, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(choROS1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numRONumDataSymb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(choROFftSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(choROL1RepetitionFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choROGuardInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choROPapr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choROS2Lsb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choROL1Mod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choROL1Cod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choROL1FecType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numROL1PostSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(numROCellId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numRONetworkId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numROT2SystemId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numRONumT2Frames, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numRORegenFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choROL1PostExtension, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numRONumRf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numROCurrentRfIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify">
    private MbChoiceRO choROBwtExt;
    /**
     * Each field is assigned once in initComponents and is never reassigned or read anywhere else
     * in this class.
     */
    private MbChoiceRO choROFftSize;
    private MbChoiceRO choROGuardInterval;
    private MbChoiceRO choROInputStreamType;
    private MbChoiceRO choROL1Cod;
    private MbChoiceRO choROL1FecType;
    private MbChoiceRO choROL1Mod;
    private MbChoiceRO choROL1PostExtension;
    private MbChoiceRO choROL1RepetitionFlag;
    private MbChoiceRO choROPapr;
    private MbChoiceRO choROPilotPattern;
    private MbChoiceRO choROS1Field;
    private MbChoiceRO choROS2Lsb;
    /**
     * The right column mixes widget kinds: PILOT_PATTERN and L1_POST_EXTENSION are choice fields
     * declared above, and its other ten rows are these numeric fields. The left column holds only
     * one numeric field, L1_Post_Size, which sits last in its lower stack.
     */
    private MbNumericRO numROCellId;
    private MbNumericRO numROCurrentRfIdx;
    private MbNumericRO numROL1PostInfoSize;
    private MbNumericRO numROL1PostSize;
    private MbNumericRO numRONetworkId;
    private MbNumericRO numRONumDataSymb;
    private MbNumericRO numRONumRf;
    private MbNumericRO numRORegenFlag;
    private MbNumericRO numROT2SystemId;
    private MbNumericRO numRONumT2Frames;
    private MbNumericRO numROTxIdAvailability;
    // </editor-fold>//GEN-END:variables

}
