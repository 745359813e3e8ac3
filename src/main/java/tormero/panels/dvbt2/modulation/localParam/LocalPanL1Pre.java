/*
 * Builds a Swing panel of titled choice and numeric widgets for the DVB-T2 L1-pre signalling
 * fields. Each widget is given a string id and a title, and then either a list of items with an
 * optional bit mask or an upper bound. The constructor creates, configures and places every widget
 * through initComponents, and then hides the MISO group choice. Afterwards setWritable walks the
 * panel's children and hands one flag to each choice and numeric widget through setDoProcess. The
 * layout arranges the widgets in four columns.
 */
package tormero.panels.dvbt2.modulation.localParam;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbChoice;
import mb.widgets.MbNumeric;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

/**
 * Panel showing the DVB-T2 L1-pre signalling parameters.
 *
 */
public class LocalPanL1Pre extends MbPanel {

	/** Choice for BWT_EXT. */
    private MbChoice choBwtExt;
    
    /** Numeric field for CELL_ID. */
    private MbNumeric numCellId;
    
    /** Choice for FFT_SIZE. */
    private MbChoice choFftSize;
    
    /** Read-only numeric field for L1_POST_INFO_SIZE. */
    private MbNumericRO mbNumeric2RO2;
    
    /** Read-only numeric field for L1_POST_SIZE. */
    private MbNumericRO mbNumeric2RO1;
    
    /** Numeric field for NETWORK_ID. */
    private MbNumeric numNetworkId;
    
    /** Choice for INPUT_STREAM_TYPE. */
    private MbChoice choInputStreamType;
    
    /** Choice for PAPR. */
    private MbChoice choPapr;
    
    /** Choice for PILOT_PATTERN. */
    private MbChoice choPilotPattern;
    
    /** Numeric field for REGEN_FLAG. */
    private MbNumeric numRegenFlag;
    
    /** Choice for S2_FIELD_LSB. */
    private MbChoice choS2Lsb;
    
    /** Choice for S1_FIELD. */
    private MbChoice choS1Field;
    
    /** Numeric field for TX_ID_AVAILABILITY. */
    private MbNumeric numTxIdAvailability;
    
    /** Numeric field for T2_SYSTEM_ID. */
    private MbNumeric numT2SystemId;
    
    /** Choice for T2_VERSION. */
    private MbChoice choT2Version;
    
    /** Choice for L1_MOD. */
    private MbChoice choL1Mod;
    
    /** Choice for L1_REPETITION_FLAG. */
    private MbChoice choL1RepetitionFlag;
    
    /** Choice for L1_POST_EXTENSION. */
    private MbChoice choL1PostExtension;
    
    /** Choice for L1_COD. */
    private MbChoice choL1Cod;
    
    /** Choice for GUARD_INTERVAL. */
    private MbChoice choGuardInterval;
    
    /** Numeric field for NUM_RF. */
    private MbNumeric numNumRf;
    
    /** Numeric field for NUM_DATA_SYMB. */
    private MbNumeric numNumDataSymb;
    
    /** Choice for MISO_GROUP. */
    private MbChoice choMisoGroup;
    
    /** Numeric field for NUM_T2_FRAMES. */
    private MbNumeric numNumT2Frames;
    
    /** Choice for L1_FEC_TYPE. */
    private MbChoice choL1FecType;
    
    /** Numeric field for CURRENT_RF_IDX. */
    private MbNumeric numCurrentRfIdx;
    
    /**
     * Creates a new panel.
     */
    public LocalPanL1Pre() {
        // initComponents must run first because it creates choMisoGroup; if the two steps were
        // swapped, the setVisible call below would act on a null field and throw a
        // NullPointerException. GroupLayout honours visibility by default, so the hidden choice
        // takes no space, and the row it shares with choT2Version is sized by that widget alone.
        initComponents();

        // The MISO group selection starts hidden
        choMisoGroup.setVisible(false);
    }

    /**
     * Enables/disables the writable fields.
     * 
     * @param enable <code>true</code> to enable
     */
    public void setWritable(final boolean enable) {
        // Visits only the direct children of this panel, which GroupLayout added as each widget
        // was placed in the groups, so a widget nested inside another container would be missed.
        // Hidden children such as choMisoGroup are still visited and receive the same flag as the
        // visible ones.
        for (int i = 0; i < getComponentCount(); ++i) {
            // The MbChoice test runs first, and the MbNumeric test runs only when it fails. A
            // child of neither type is skipped and keeps its earlier setDoProcess state. Whether
            // the two MbNumericRO fields are reached depends on whether that class extends
            // MbNumeric.
            if (getComponent(i) instanceof MbChoice) {
            	((MbChoice)getComponent(i)).setDoProcess(enable);
            } else if (getComponent(i) instanceof MbNumeric) {
                ((MbNumeric)getComponent(i)).setDoProcess(enable);
            }
        }
    }
    
    /** This method is called from within the constructor to
     * create, configure and lay out the widgets.
     */
    private void initComponents() {

        // Every widget is created before any is configured or placed, so the configuration and
        // layout code below can refer to all of them. The order of creation here has no effect on
        // where a widget appears; only the layout groups decide that.
        choInputStreamType = new MbChoice();
        choBwtExt = new MbChoice();
        choS1Field = new MbChoice();
        choFftSize = new MbChoice();
        choL1RepetitionFlag = new MbChoice();
        choGuardInterval = new MbChoice();
        choPapr = new MbChoice();
        choS2Lsb = new MbChoice();
        choL1Mod = new MbChoice();
        choL1Cod = new MbChoice();
        choL1FecType = new MbChoice();
        choPilotPattern = new MbChoice();
        numTxIdAvailability = new MbNumeric();
        numNumDataSymb = new MbNumeric();
        numCellId = new MbNumeric();
        numNetworkId = new MbNumeric();
        numT2SystemId = new MbNumeric();
        numRegenFlag = new MbNumeric();
        choL1PostExtension = new MbChoice();
        numNumRf = new MbNumeric();
        numCurrentRfIdx = new MbNumeric();
        choT2Version = new MbChoice();
        mbNumeric2RO1 = new MbNumericRO();
        mbNumeric2RO2 = new MbNumericRO();
        numNumT2Frames = new MbNumeric();
        choMisoGroup = new MbChoice();

        // Id and title are set separately and need not match; here the id is input_stream_type and
        // the title is Input Stream Type, so editing one leaves the other unchanged. The mask ends
        // in two ones, which give four combinations, one for each of the four items.
        choInputStreamType.setId("input_stream_type");
        choInputStreamType.setItems(new String[] { "TS", "GS", "GS / TS", "Reserved" });
        choInputStreamType.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choInputStreamType.setMask("0000000000000011");
        choInputStreamType.setTitle("Input Stream Type");

        // The id enable_extended_carrier_mode differs from the title BWT_EXT, so searching for a
        // parameter by its on-screen title will not find this id. The single one in the mask gives
        // two combinations for the two items.
        choBwtExt.setId("enable_extended_carrier_mode");
        choBwtExt.setItems(new String[] { "Normal Carrier Mode", "Extended Carrier Mode" });
        choBwtExt.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choBwtExt.setMask("0000000000000001");
        choBwtExt.setTitle("BWT_EXT");

        // No setMask call is made for S1_field, nor for S2 LSB, L1_MOD, L1_COD or L1_FEC_TYPE, so
        // those choices keep whatever mask an MbChoice starts with.
        choS1Field.setId("s1_field");
        choS1Field.setItems(new String[] { "T2_SISO", "T2_MISO", "No T2" });
        choS1Field.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choS1Field.setTitle("S1_field");

        // The items run 2K, 8K, 4K, 1K, 16K, 32K and are not sorted by size, so reordering them
        // would change which position each size occupies. The three ones in the mask span eight
        // combinations, which is enough for six items.
        choFftSize.setId("ifft_size");
        choFftSize.setItems(new String[] { "2K", "8K", "4K", "1K", "16K", "32K" });
        choFftSize.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choFftSize.setMask("0000000000000111");
        choFftSize.setTitle("FFT_size");

        // One bit in the mask covers the two items Disabled and Enabled, the same pattern used for
        // BWT_EXT and L1_POST_EXTENSION.
        choL1RepetitionFlag.setId("L1_repetition_flag");
        choL1RepetitionFlag.setItems(new String[] { "Disabled", "Enabled" });
        choL1RepetitionFlag.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choL1RepetitionFlag.setMask("0000000000000001");
        choL1RepetitionFlag.setTitle("L1_Repetition_Flag");

        // Eight items, counting the reserved entry, fill all eight combinations of the three-bit
        // mask, so this list cannot take another item without a wider mask.
        choGuardInterval.setId("gi");
        choGuardInterval.setItems(new String[] { "1/32", "1/16", "1/8", "1/4", "1/128", "19/128", "19/256",
        		"Reserved for future use" });
        choGuardInterval.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choGuardInterval.setMask("0000000000000111");
        choGuardInterval.setTitle("GUARD_INTERVAL");

        // Five items against a three-bit mask leave three combinations with no item of their own.
        choPapr.setId("papr");
        choPapr.setItems(new String[] { "NO PAPR", "ACE-PAPR", "TR-PAPR", "ACE/TR-PAPR", "Reserved for future use" });
        choPapr.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choPapr.setMask("0000000000000111");
        choPapr.setTitle("PAPR");

        choS2Lsb.setId("S2_field_2");
        choS2Lsb.setItems(new String[] { "Not Mixed", "Mixed" });
        choS2Lsb.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choS2Lsb.setTitle("S2 LSB");

        // The four modulation names are followed by one reserved entry, and no mask is set, as
        // with the other choices named above.
        choL1Mod.setId("L1_mod");
        choL1Mod.setItems(new String[] { "BPSK", "QPSK", "16-QAM", "64-QAM", "Reserved for future use" });
        choL1Mod.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choL1Mod.setTitle("L1_MOD");

        choL1Cod.setId("L1_cod");
        choL1Cod.setItems(new String[] { "1/2", "Reserved" });
        choL1Cod.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choL1Cod.setTitle("L1_COD");

        choL1FecType.setId("L1_fec_type");
        choL1FecType.setItems(new String[] { "LDPC 16K", "Reserved for future use" });
        choL1FecType.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choL1FecType.setTitle("L1_FEC_TYPE");

        // Nine items need more than three bits, because three bits give only eight combinations.
        // The four ones in this mask span sixteen, which covers all nine.
        choPilotPattern.setId("pilot_pattern");
        choPilotPattern.setItems(new String[] { "PP1", "PP2", "PP3", "PP4", "PP5", "PP6", "PP7", "PP8",
        		"Reserved for future use" });
        choPilotPattern.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choPilotPattern.setMask("0000000000001111");
        choPilotPattern.setTitle("PILOT_PATTERN");

        // Each numeric upper bound in this panel is an all-ones value of some bit width. For
        // example, 255 here is the largest 8-bit value, 4095 is the largest 12-bit value and 65535
        // is the largest 16-bit value.
        numTxIdAvailability.setId("tx_id_availability");
        numTxIdAvailability.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numTxIdAvailability.setMaxValue(255L);
        numTxIdAvailability.setTitle("TX_ID_AVAILABILITY");

        // The id user_data_sym_Ldata shares no spelling with the title Num_Data_symb. Its bound of
        // 4095 is the largest 12-bit value.
        numNumDataSymb.setId("user_data_sym_Ldata");
        numNumDataSymb.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numNumDataSymb.setMaxValue(4095L);
        numNumDataSymb.setTitle("Num_Data_symb");

        // CELL_ID, NETWORK_ID and T2_SYSTEM_ID each take 65535, the largest 16-bit value, as their
        // upper bound.
        numCellId.setId("cell_id");
        numCellId.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numCellId.setMaxValue(65535L);
        numCellId.setTitle("CELL_ID");

        numNetworkId.setId("network_id");
        numNetworkId.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numNetworkId.setMaxValue(65535L);
        numNetworkId.setTitle("NETWORK_ID");

        numT2SystemId.setId("T2_system_id");
        numT2SystemId.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numT2SystemId.setMaxValue(65535L);
        numT2SystemId.setTitle("T2_SYSTEM_ID");

        // Regen_Flag, NUM_RF and CURRENT_RF_IDX all share a bound of 7, the largest 3-bit value.
        numRegenFlag.setId("regen_flag");
        numRegenFlag.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRegenFlag.setMaxValue(7L);
        numRegenFlag.setTitle("Regen_Flag");

        // A one-bit mask covers the two items Not present and Present.
        choL1PostExtension.setId("L1_post_extension");
        choL1PostExtension.setItems(new String[] { "Not present", "Present" });
        choL1PostExtension.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choL1PostExtension.setMask("0000000000000001");
        choL1PostExtension.setTitle("L1_POST_EXTENSION");

        numNumRf.setId("num_rf");
        numNumRf.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numNumRf.setMaxValue(7L);
        numNumRf.setTitle("NUM_RF");

        // CURRENT_RF_IDX has the same bound of 7 as NUM_RF. Nothing here ties the two fields
        // together, so an index larger than NUM_RF is not rejected by this panel.
        numCurrentRfIdx.setId("current_rf_idx");
        numCurrentRfIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numCurrentRfIdx.setMaxValue(7L);
        // This is the only widget given starting text in this method, and the "0" it shows lies
        // within its bound of 7.
        numCurrentRfIdx.setText("0");
        numCurrentRfIdx.setTitle("CURRENT_RF_IDX");

        // Three items sit against a mask with four ones, and four bits give sixteen combinations,
        // so most combinations have no item.
        choT2Version.setId("T2_version");
        choT2Version.setItems(new String[] { "1.1.1", "1.2.1", "Reserved for future use" });
        choT2Version.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choT2Version.setMask("0000000000001111");
        choT2Version.setTitle("T2_VERSION");

        // Both read-only fields take 262143, the largest 18-bit value, as their bound.
        // mbNumeric2RO1 carries L1_post_size and mbNumeric2RO2 carries L1_post_info_size; the
        // digits in their names do not follow their places in the layout.
        mbNumeric2RO1.setId("L1_post_size");
        mbNumeric2RO1.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumeric2RO1.setMaxValue(262143L);
        mbNumeric2RO1.setTitle("L1_Post_Size");

        // mbNumeric2RO2 sits at the top of the third column, while mbNumeric2RO1 sits at the foot
        // of the second column.
        mbNumeric2RO2.setId("L1_post_info_size");
        mbNumeric2RO2.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumeric2RO2.setMaxValue(262143L);
        mbNumeric2RO2.setTitle("L1_Post_Info_Size");

        // Num T2 Frames
        numNumT2Frames.setId("num_t2_frame");
        // Like TX_ID_AVAILABILITY, this field is bounded by 255, the largest 8-bit value. Its id,
        // num_t2_frame, is singular, while its title is plural.
        numNumT2Frames.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numNumT2Frames.setMaxValue(255L);
        numNumT2Frames.setTitle("NUM_T2_FRAMES");
        
        // The MISO choice is fully configured even though the constructor hides it, so a later
        // setVisible(true) shows a widget that is ready to use.
        choMisoGroup.setId("miso_group");
        choMisoGroup.setItems(new String[] { "None", "Group 1", "Group 2" });
        choMisoGroup.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choMisoGroup.setMask("0000000000000011");
        choMisoGroup.setTitle("MISO Group");
        // One string is given per item, in item order: None, Group 1, Group 2. The strings are not
        // in ascending order, so an item's value is not its index. Adding or reordering items
        // therefore means keeping this array in step with the item list, position by position.
        choMisoGroup.setValuesOn(new String[] { "0000000000000010", "0000000000000000", "0000000000000001" });

        // GroupLayout needs every widget placed in both the horizontal and the vertical group
        // below. A widget left out of either one makes GroupLayout throw an IllegalStateException
        // when it lays out the panel, so moving a widget means editing both groups.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // There are four columns, left to right. Each parallel group is built with resizable set
        // to false, so a column takes the width of its widest member, and the Short.MAX_VALUE
        // maxima stretch every member to that width. choInputStreamType alone is fixed at a width
        // of 156. The first two columns are separated by an 18-pixel gap and the others by
        // preferred gaps. In the third and fourth columns some widgets sit in sequential groups
        // that open with a 10-pixel gap, which indents them. The final container gap can grow, so
        // any extra width collects on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(choGuardInterval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choL1RepetitionFlag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choFftSize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choS1Field, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choBwtExt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choInputStreamType, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(choPapr, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
                    .addComponent(choL1FecType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choL1Cod, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choL1Mod, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choS2Lsb, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
                    .addComponent(mbNumeric2RO1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(choMisoGroup, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(numNetworkId, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                    .addComponent(numNumDataSymb, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(numTxIdAvailability, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                    .addComponent(numCellId, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(mbNumeric2RO2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE)
                            .addComponent(choPilotPattern, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(choT2Version, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(numCurrentRfIdx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(numNumRf, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(choL1PostExtension, GroupLayout.DEFAULT_SIZE, 156, Short.MAX_VALUE))
                    .addComponent(numRegenFlag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(numNumT2Frames, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(numT2SystemId, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The first and second columns run as independent stacks of six widgets, starting from the
        // top. The third and fourth columns also stack six widgets each, side by side, and below
        // the taller of those two stacks choMisoGroup and choT2Version share one row. Every widget
        // is held at its preferred height, so any extra height goes to the closing container gap
        // at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(numT2SystemId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numNumT2Frames, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numRegenFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(choL1PostExtension, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numNumRf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numCurrentRfIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(mbNumeric2RO2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(choPilotPattern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numTxIdAvailability, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numNumDataSymb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numCellId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numNetworkId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(choMisoGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(choT2Version, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(choInputStreamType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choBwtExt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choS1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choFftSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choL1RepetitionFlag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choGuardInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(choPapr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choS2Lsb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choL1Mod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choL1Cod, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choL1FecType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mbNumeric2RO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
