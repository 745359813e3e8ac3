/*
 * Shows a fixed set of read-only values, titled after DVB-T2 L1-pre signalling fields, in a
 * two-column Swing panel. The constructor builds, labels and lays out every widget once through
 * initComponents. After that, setData pushes one int array into the widgets. Each element is used
 * either as an index into a choice widget's item list or as a number written as decimal text. The
 * panel keeps no state besides its widget references, so the screen shows whatever the last
 * setData call wrote. Three things must stay in step when one of them changes: the array positions
 * read in setData, the item order of each choice widget, and the widget placed at each layout
 * slot.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_pre;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

/**
 * Panel of display-only widgets: every member below is a read-only choice or numeric widget, and
 * nothing here reads values back from them.
 */
public class UsedPanL1Pre extends MbPanel
{
    /**
     * Choice widgets show one label picked by index from the item list that initComponents gives
     * them.
     */
    private MbChoiceRO choROBwtExt;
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
    private MbChoiceRO choROT2Version;
    /**
     * Numeric widgets show a number as text; initComponents gives each one a maximum value.
     */
    private MbNumericRO numROCellId;
    private MbNumericRO numROCurrentRfIdx;
    private MbNumericRO numROL1PostInfoSize;
    private MbNumericRO numROL1PostSize;
    private MbNumericRO numRONetworkId;
    private MbNumericRO numRONumDataSymb;
    private MbNumericRO numRONumRf;
    private MbNumericRO numRONumT2Frames;
    private MbNumericRO numRORegenFlag;
    private MbNumericRO numROT2SystemId;
    private MbNumericRO numROTxIdAvailability;


    /**
     * The fields stay null until initComponents assigns them, so running it here lets setData be
     * called on any constructed instance without a NullPointerException.
     */
    public UsedPanL1Pre()
    {
        initComponents();
    }

    @Override
    public void setState(byte[] state)
    {

    }

    /**
     * Copies a flat array of decoded values into the widgets by fixed position. Elements 0 to 23
     * are read, so a shorter array throws ArrayIndexOutOfBoundsException partway through, and a
     * null array throws NullPointerException at the first read. Widgets written before the failing
     * index keep their new values. The positions do not follow the order of field creation or of
     * the layout, so a new value must be added here at the index its producer uses.
     */
    public void setData(int[] data)
    {
        // For choice widgets the element is an item index. For example, data[0] = 1 selects "GS"
        // from the item list set in initComponents.
        choROInputStreamType.setSelectedIndex(data[0]);
        choROBwtExt.setSelectedIndex(data[1]);
        choROS1Field.setSelectedIndex(data[2]);
        choROS2Lsb.setSelectedIndex(data[3]);
        choROL1RepetitionFlag.setSelectedIndex(data[4]);
        // The guard interval list is not in numeric order: data[5] = 4 selects "1/128", and
        // data[5] = 0 selects "1/32".
        choROGuardInterval.setSelectedIndex(data[5]);
        choROPapr.setSelectedIndex(data[6]);
        choROL1Mod.setSelectedIndex(data[7]);
        choROL1Cod.setSelectedIndex(data[8]);
        choROL1FecType.setSelectedIndex(data[9]);
        // Numeric widgets receive plain decimal text from String.valueOf, so 4660 shows as "4660"
        // and a negative value keeps its minus sign. Text is written straight into the field
        // rather than going through any setter of the widget.
        numROL1PostSize.getField().setText(String.valueOf(data[10]));
        numROL1PostInfoSize.getField().setText(String.valueOf(data[11]));
        // Indices 0 to 7 map to PP1 to PP8, and index 8 is the reserved entry.
        choROPilotPattern.setSelectedIndex(data[12]);
        numROTxIdAvailability.getField().setText(String.valueOf(data[13]));
        numROCellId.getField().setText(String.valueOf(data[14]));
        numRONetworkId.getField().setText(String.valueOf(data[15]));
        numROT2SystemId.getField().setText(String.valueOf(data[16]));
        // The FFT list order is 2K, 8K, 4K, 1K, 16K, 32K, so the index is not sorted by size. For
        // example, data[17] = 2 selects "4K", and data[17] = 4 selects "16K".
        choROFftSize.setSelectedIndex(data[17]);
        numRONumDataSymb.getField().setText(String.valueOf(data[18]));
        numRORegenFlag.getField().setText(String.valueOf(data[19]));
        // Index 0 shows "Not present" and index 1 shows "Present".
        choROL1PostExtension.setSelectedIndex(data[20]);
        numRONumRf.getField().setText(String.valueOf(data[21]));
        numROCurrentRfIdx.getField().setText(String.valueOf(data[22]));
        // Index 23 is the last position read, so callers must supply at least 24 elements.
        choROT2Version.setSelectedIndex(data[23]);
    }

    /**
     * Creates every widget, sets its id, items or maximum, title and label alignment, then
     * arranges all of them with a GroupLayout. Creation order here has no effect on placement; the
     * layout groups alone decide where each widget appears.
     */
    private void initComponents()
    {
        // Each widget is created before any configuration or layout call, because the group
        // builders below take the component references and would fail on a null one.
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
        choROT2Version = new MbChoiceRO();
        numRONumT2Frames = new MbNumericRO();


        // Each choice widget gets an id, the item labels in index order, centered label text and a
        // title; the label list fixes how setData indices are shown.
        choROInputStreamType.setId("used_input_stream_type");
        choROInputStreamType.setItems(new String[] { "TS", "GS", "GS / TS", "Reserved" });
        choROInputStreamType.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROInputStreamType.setTitle("Input Stream Type");

        choROBwtExt.setId("used_enable_extended_carrier_mode");
        choROBwtExt.setItems(new String[] { "Normal Carrier Mode", "Extended Carrier Mode" });
        choROBwtExt.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROBwtExt.setTitle("BWT_EXT");

        choROS1Field.setId("used_s1_field");
        choROS1Field.setItems(new String[] { "T2_SISO", "T2_MISO", "No T2" });
        choROS1Field.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROS1Field.setTitle("S1_field");

        // Keep this item order in step with the encoding of data[17]; reordering the labels would
        // change what every index displays.
        choROFftSize.setId("used_ifft_size");
        choROFftSize.setItems(new String[] { "2K", "8K", "4K", "1K", "16K", "32K" });
        choROFftSize.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROFftSize.setTitle("FFT_size");

        choROL1RepetitionFlag.setId("used_L1_repetition_flag");
        choROL1RepetitionFlag.setItems(new String[] { "Disabled", "Enabled" });
        choROL1RepetitionFlag.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROL1RepetitionFlag.setTitle("L1_Repetition_Flag");

        // Eight labels cover indices 0 to 7; the last one is the reserved entry.
        choROGuardInterval.setId("used_gi");
        choROGuardInterval.setItems(new String[] { "1/32", "1/16", "1/8", "1/4", "1/128", "19/128", "19/256", "Reserved for future use" });
        choROGuardInterval.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROGuardInterval.setTitle("GUARD_INTERVAL");

        choROPapr.setId("used_papr");
        // Five labels: four named modes at indices 0 to 3 and a reserved entry at index 4.
        choROPapr.setItems(new String[] { "NO PAPR", "ACE-PAPR", "TR-PAPR", "ACE/TR-PAPR", "Reserved for future use" });
        choROPapr.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROPapr.setTitle("PAPR");

        choROS2Lsb.setId("used_S2_field");
        choROS2Lsb.setItems(new String[] { "Not Mixed", "Mixed" });
        choROS2Lsb.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // This is the only widget here that receives a mask string; it is passed as given.
        choROS2Lsb.setMask("0000000000000001");
        choROS2Lsb.setTitle("S2 LSB");

        choROL1Mod.setId("used_L1_mod");
        // Indices 0 to 3 are the four modulations, and index 4 is the reserved entry.
        choROL1Mod.setItems(new String[] { "BPSK", "QPSK", "16-QAM", "64-QAM", "Reserved for future use" });
        choROL1Mod.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROL1Mod.setTitle("L1_MOD");

        choROL1Cod.setId("used_L1_cod");
        choROL1Cod.setItems(new String[] { "1/2", "Reserved" });
        choROL1Cod.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROL1Cod.setTitle("L1_COD");

        choROL1FecType.setId("used_L1_fec_type");
        choROL1FecType.setItems(new String[] { "LDPC 16K", "Reserved for future use" });
        choROL1FecType.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROL1FecType.setTitle("L1_FEC_TYPE");

        // Sets the maximum to 262143, which is 2^18 − 1, the same value as the info-size widget
        // below.
        numROL1PostSize.setId("used_L1_post_size");
        numROL1PostSize.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROL1PostSize.setMaxValue(262143L);
        numROL1PostSize.setTitle("L1_Post_Size");

        numROL1PostInfoSize.setId("used_L1_post_info_size");
        numROL1PostInfoSize.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROL1PostInfoSize.setMaxValue(262143L);
        numROL1PostInfoSize.setTitle("L1_Post_Info_Size");

        choROPilotPattern.setId("used_pilot_pattern");
        choROPilotPattern.setItems(new String[] { "PP1", "PP2", "PP3", "PP4", "PP5", "PP6", "PP7", "PP8", "Reserved for future use" });
        choROPilotPattern.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROPilotPattern.setTitle("PILOT_PATTERN");

        numROTxIdAvailability.setId("used_tx_id_availability");
        numROTxIdAvailability.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // The maximum of 255 equals 2^8 − 1, matching the NUM_T2_FRAMES widget.
        numROTxIdAvailability.setMaxValue(255L);
        numROTxIdAvailability.setTitle("TX_ID_AVAILABILITY");

        numRONumDataSymb.setId("used_user_data_sym_Ldata");
        numRONumDataSymb.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // The maximum of 4095 equals 2^12 − 1.
        numRONumDataSymb.setMaxValue(4095L);
        numRONumDataSymb.setTitle("Num_Data_symb");

        numROCellId.setId("used_cell_id");
        numROCellId.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // CELL_ID, NETWORK_ID and T2_SYSTEM_ID share a maximum of 65535, which is 2^16 − 1.
        numROCellId.setMaxValue(65535L);
        numROCellId.setTitle("CELL_ID");

        numRONetworkId.setId("used_network_id");
        numRONetworkId.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRONetworkId.setMaxValue(65535L);
        numRONetworkId.setTitle("NETWORK_ID");

        numROT2SystemId.setId("used_T2_system_id");
        numROT2SystemId.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROT2SystemId.setMaxValue(65535L);
        numROT2SystemId.setTitle("T2_SYSTEM_ID");

        numRORegenFlag.setId("used_regen_flag");
        numRORegenFlag.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // Regen_Flag, NUM_RF and CURRENT_RF_IDX share a maximum of 7, which is 2^3 − 1.
        numRORegenFlag.setMaxValue(7L);
        numRORegenFlag.setTitle("Regen_Flag");


        choROL1PostExtension.setId("used_L1_post_extension");
        choROL1PostExtension.setItems(new String[] { "Not present", "Present" });
        choROL1PostExtension.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROL1PostExtension.setTitle("L1_POST_EXTENSION");

        numRONumRf.setId("used_num_rf");
        numRONumRf.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRONumRf.setMaxValue(7L);
        numRONumRf.setName("used_num_rf"); // NOI18N
        numRONumRf.setTitle("NUM_RF");

        numROCurrentRfIdx.setId("used_current_rf_idx");
        numROCurrentRfIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROCurrentRfIdx.setMaxValue(7L);
        numROCurrentRfIdx.setTitle("CURRENT_RF_IDX");

        choROT2Version.setId("used_T2_version");
        // Indices 0 and 1 are named versions, and index 2 is the reserved entry.
        choROT2Version.setItems(new String[] { "1.1.1", "1.2.1", "Reserved for future use" });
        choROT2Version.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROT2Version.setTitle("T2_VERSION");

        // This widget is created, configured and placed in the right-hand column like the others,
        // with a maximum of 255.
        numRONumT2Frames.setId("used_num_t2_frame");
        numRONumT2Frames.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRONumT2Frames.setMaxValue(255L);
        numRONumT2Frames.setTitle("NUM_T2_FRAMES");

        // The layout is bound to this panel before any groups are added, since GroupLayout only
        // arranges children of the container it was built for.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the left side holds two nested non-resizable groups, the L1 coding widgets
        // and the stream or frame widgets. Beside them, after a related gap, sits the right-hand
        // column of pilot, ID and RF widgets. A group built with resizable false keeps its
        // preferred width, and members with a Short.MAX_VALUE maximum stretch to that width, so
        // each column lines up at one width. L1_MOD is pinned at 162 pixels, which sets the width
        // of its group. L1_Post_Info_Size lies outside the left column: it spans from the left
        // edge with a fixed 178-pixel gap after it, so its width follows the panel width rather
        // than the column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(numROL1PostSize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(choROL1Cod, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(choROL1FecType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(choROL1Mod, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(choROS2Lsb, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(choROPapr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(choROGuardInterval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(choROL1RepetitionFlag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(choROFftSize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(choROInputStreamType, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                                .addComponent(choROBwtExt, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                                .addComponent(choROS1Field, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(numROTxIdAvailability, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(choROPilotPattern, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(choROT2Version, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(numROCurrentRfIdx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(numRONumRf, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(choROL1PostExtension, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(numRORegenFlag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(numROT2SystemId, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(numRONetworkId, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(numROCellId, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                            .addComponent(numRONumDataSymb, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(numRONumT2Frames, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(numROL1PostInfoSize, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                        .addGap(178, 178, 178)))));
        // Vertically there are two independent top-down stacks. The left stack runs from Input
        // Stream Type down to L1_Post_Info_Size, and the right stack runs from PILOT_PATTERN down
        // to T2_VERSION. Every widget is fixed at its preferred height, so rows never stretch. The
        // trailing container gap with a Short.MAX_VALUE maximum takes up extra height, which keeps
        // both stacks packed at the top. CELL_ID and NETWORK_ID are separated by a fixed 6-pixel
        // gap, while every other neighbouring pair uses the related gap of the look and feel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(choROPilotPattern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numROTxIdAvailability, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numRONumDataSymb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numROCellId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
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
                        .addComponent(numROCurrentRfIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choROT2Version, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(choROInputStreamType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choROBwtExt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choROS1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choROFftSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
                        .addComponent(numROL1PostSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numROL1PostInfoSize, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    )
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
