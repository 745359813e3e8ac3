/*
 * Shows the 25 L1-pre fields decoded from the T2-MI stream as read-only widgets. Coded fields use
 * choosers and counts or identifiers use number fields. Each refresh reaches setState, which asks
 * the decoding singleton for its latest int array. When one exists, setData copies entry i into
 * the widget for that position: choosers go through select by index, and numbers are written as
 * decimal text. initComponents has to run first, because it builds every widget those methods
 * write to, gives each one its item list or bound and title, and arranges them in two columns.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_pre;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.modulation.t2MIParam.T2MIL1DataDecoding;

import status.ConfigFrom;

/**
 * Read-only display of the L1-pre parameters carried in the T2-MI stream, shaped like UsedPanL1Pre.
 * The widgets are bound to no register: the values come from the T2MIL1DataDecoding singleton on
 * each refresh.
 */
public class T2MIPanL1Pre extends MbPanel
{
    /**
     * The fields are 14 choosers and 11 number fields, 25 in all, one for each entry 0 to 24 of
     * the decoded array.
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


    public T2MIPanL1Pre()
    {
        // The widgets are built before the panel is marked dynamic, so every field setData writes
        // to already exists once the panel joins the refresh.
        initComponents();
        // The L1 data is read again on every poll, so this panel follows the dynamic refresh.
        setDynamic(true);
    }

    /**
     * The byte array is not read. getL1PreFieldsData gives null until the first L1 read, and then
     * the previous values stay on screen; a failed decode is swallowed the same way.
     */
    @Override
    public void setState(byte[] state)
    {
        // The catch also covers setData itself. An array with fewer than 25 entries throws partway
        // through, leaving the widgets before the bad index updated and the rest showing their old
        // values.
        try {
            // The array is fetched again on every call and is not kept in this panel, so nothing
            // here holds decoded values between refreshes.
            int[] l1PreFieldsData = T2MIL1DataDecoding.getInstance().getL1PreFieldsData();
            if (l1PreFieldsData != null) {
                setData(l1PreFieldsData);
            }
        } catch (Exception e) {
        }
    }

    /**
     * data is the 26-entry array of getL1PreFieldsData, in the bit order of the L1-pre block:
     * [3] is the FFT part of S2 and [4] its mixed bit, [18] NUM_T2_FRAMES, [22] NUM_RF and [25]
     * the trailing bits, which are not shown.
     */
    private void setData(int[] data)
    {
        // Choosers go through select so that a code past the end of a list never becomes an index
        // past the last item. For example, data[0] = 5 on the four-item stream-type list shows
        // index 3, "Reserved".
        select(choROInputStreamType, data[0]);
        select(choROBwtExt, data[1]);
        select(choROS1Field, data[2]);
        // Because the FFT list is in code order, data[3] = 2 shows "4K". Any value of 6 or more
        // shows "Reserved".
        select(choROFftSize, data[3]);
        // S2 LSB has only two items, so after the clamp every code of 1 or more shows "Mixed".
        select(choROS2Lsb, data[4]);
        select(choROL1RepetitionFlag, data[5]);
        select(choROGuardInterval, data[6]);
        select(choROPapr, data[7]);
        select(choROL1Mod, data[8]);
        // The L1_COD list has two items: a code of 0 shows "1/2", and every other code shows
        // "Reserved".
        select(choROL1Cod, data[9]);
        select(choROL1FecType, data[10]);
        // Number fields get the raw value as decimal text through their inner field, so 1500
        // appears as "1500". No chooser lookup or clamping takes place here.
        numROL1PostSize.getField().setText(String.valueOf(data[11]));
        numROL1PostInfoSize.getField().setText(String.valueOf(data[12]));
        select(choROPilotPattern, data[13]);
        numROTxIdAvailability.getField().setText(String.valueOf(data[14]));
        numROCellId.getField().setText(String.valueOf(data[15]));
        numRONetworkId.getField().setText(String.valueOf(data[16]));
        numROT2SystemId.getField().setText(String.valueOf(data[17]));
        // Entries are written in array order, not screen order. NUM_T2_FRAMES is entry 18 and is
        // written between T2_SYSTEM_ID and NUM_DATA_SYMB, while on screen it sits below
        // T2_SYSTEM_ID in the right column.
        numRONumT2Frames.getField().setText(String.valueOf(data[18]));
        numRONumDataSymb.getField().setText(String.valueOf(data[19]));
        numRORegenFlag.getField().setText(String.valueOf(data[20]));
        select(choROL1PostExtension, data[21]);
        numRONumRf.getField().setText(String.valueOf(data[22]));
        numROCurrentRfIdx.getField().setText(String.valueOf(data[23]));
        // T2_VERSION has three items: 0 shows "1.1.1", 1 shows "1.2.1", and 2 or more shows the
        // reserved entry.
        select(choROT2Version, data[24]);
    }

    /**
     * Shows the item at position code. Each list ends with its reserved entry, which also stands
     * for every code past the end of the list.
     */
    private static void select(MbChoiceRO cho, int code)
    {
        // The upper bound is the last valid index. For the seven-entry FFT list, a code of 9
        // becomes min(9, 6) = 6, while codes below the list length pass through unchanged. Only
        // the top end is bounded.
        cho.setSelectedIndex(Math.min(code, cho.getItems().length - 1));
    }

    /**
     * Builds all 25 widgets, switches them to manual filling, sets their item lists, bounds and
     * titles, and then lays them out. Every field must be assigned here before setData can run.
     */
    private void initComponents()
    {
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

        // No widget reads the status buffer: all are filled by setData.
        MbNumericRO[] widgets = {choROInputStreamType, choROBwtExt, choROS1Field, choROFftSize,
            choROL1RepetitionFlag, choROGuardInterval, choROPapr, choROS2Lsb, choROL1Mod, choROL1Cod,
            choROL1FecType, numROL1PostSize, numROL1PostInfoSize, choROPilotPattern,
            numROTxIdAvailability, numRONumDataSymb, numROCellId, numRONetworkId, numROT2SystemId,
            numRORegenFlag, choROL1PostExtension, numRONumRf, numROCurrentRfIdx, choROT2Version,
            numRONumT2Frames};
        // An MbChoiceRO can sit in this MbNumericRO array only because it is a subtype, which lets
        // one loop reach all 25 widgets. A widget added to the panel but left out of this array
        // keeps its default config source and setState handling.
        for (MbNumericRO widget : widgets) {
            widget.setConfigFrom(ConfigFrom.MANUAL);
            widget.setDoSetState(false);
            widget.setLabelHorizontalAlignment(SwingConstants.CENTER);
        }

        // In every list, the item's position is the decoded code it stands for. The lists differ
        // in length, and select clamps each code to the length of its own list.
        choROInputStreamType.setItems(new String[] { "TS", "GS", "GS / TS", "Reserved" });
        choROInputStreamType.setTitle("Input Stream Type");

        choROBwtExt.setItems(new String[] { "Normal Carrier Mode", "Extended Carrier Mode" });
        choROBwtExt.setTitle("BWT_EXT");

        // An S1 code of 2 shows "No T2", and 3 or more shows "Reserved".
        choROS1Field.setItems(new String[] { "T2_SISO", "T2_MISO", "No T2", "Reserved" });
        choROS1Field.setTitle("S1_field");

        // The order follows the code value, not the size.
        choROFftSize.setItems(new String[] { "2K", "8K", "4K", "1K", "16K", "32K", "Reserved" });
        choROFftSize.setTitle("FFT_size");

        choROL1RepetitionFlag.setItems(new String[] { "Disabled", "Enabled" });
        choROL1RepetitionFlag.setTitle("L1_Repetition_Flag");

        // GUARD_INTERVAL has eight items: code 4 shows "1/128", and 7 or more shows the reserved
        // entry.
        choROGuardInterval.setItems(new String[] { "1/32", "1/16", "1/8", "1/4", "1/128", "19/128", "19/256", "Reserved for future use" });
        choROGuardInterval.setTitle("GUARD_INTERVAL");

        // PAPR has five items, so codes 4 and above all show "Reserved for future use".
        choROPapr.setItems(new String[] { "NO PAPR", "ACE-PAPR", "TR-PAPR", "ACE/TR-PAPR", "Reserved for future use" });
        choROPapr.setTitle("PAPR");

        choROS2Lsb.setItems(new String[] { "Not Mixed", "Mixed" });
        choROS2Lsb.setTitle("S2 LSB");

        choROL1Mod.setItems(new String[] { "BPSK", "QPSK", "16-QAM", "64-QAM", "Reserved for future use" });
        choROL1Mod.setTitle("L1_MOD");

        choROL1Cod.setItems(new String[] { "1/2", "Reserved" });
        choROL1Cod.setTitle("L1_COD");

        choROL1FecType.setItems(new String[] { "LDPC 16K", "Reserved for future use" });
        choROL1FecType.setTitle("L1_FEC_TYPE");

        // 262143 is 2^18 - 1, the largest 18-bit value.
        numROL1PostSize.setMaxValue(262143L);
        numROL1PostSize.setTitle("L1_Post_Size");

        // This uses the same 18-bit bound as L1_Post_Size.
        numROL1PostInfoSize.setMaxValue(262143L);
        numROL1PostInfoSize.setTitle("L1_Post_Info_Size");

        // Code 0 shows "PP1" and code 7 shows "PP8". Code 8 and above show the reserved entry.
        choROPilotPattern.setItems(new String[] { "PP1", "PP2", "PP3", "PP4", "PP5", "PP6", "PP7", "PP8", "Reserved for future use" });
        choROPilotPattern.setTitle("PILOT_PATTERN");

        // 255 is 2^8 - 1, the largest 8-bit value. NUM_T2_FRAMES below uses the same bound.
        numROTxIdAvailability.setMaxValue(255L);
        numROTxIdAvailability.setTitle("TX_ID_AVAILABILITY");

        // 4095 is 2^12 - 1, the largest 12-bit value.
        numRONumDataSymb.setMaxValue(4095L);
        numRONumDataSymb.setTitle("Num_Data_symb");

        // 65535 is 2^16 - 1, the largest 16-bit value. It is also the bound for NETWORK_ID and
        // T2_SYSTEM_ID.
        numROCellId.setMaxValue(65535L);
        numROCellId.setTitle("CELL_ID");

        numRONetworkId.setMaxValue(65535L);
        numRONetworkId.setTitle("NETWORK_ID");

        numROT2SystemId.setMaxValue(65535L);
        numROT2SystemId.setTitle("T2_SYSTEM_ID");

        // 7 is 2^3 - 1, the largest 3-bit value. NUM_RF and CURRENT_RF_IDX share this bound.
        numRORegenFlag.setMaxValue(7L);
        numRORegenFlag.setTitle("Regen_Flag");

        choROL1PostExtension.setItems(new String[] { "Not present", "Present" });
        choROL1PostExtension.setTitle("L1_POST_EXTENSION");

        numRONumRf.setMaxValue(7L);
        numRONumRf.setTitle("NUM_RF");

        numROCurrentRfIdx.setMaxValue(7L);
        numROCurrentRfIdx.setTitle("CURRENT_RF_IDX");

        choROT2Version.setItems(new String[] { "1.1.1", "1.2.1", "Reserved for future use" });
        choROT2Version.setTitle("T2_VERSION");

        numRONumT2Frames.setMaxValue(255L);
        numRONumT2Frames.setTitle("NUM_T2_FRAMES");

        GroupLayout layout = new GroupLayout(this);
        // In the left column, each non-resizable parallel group sizes its stretchable members to
        // one shared width. That width is the largest preferred width among them, with 162 pixels
        // given as the preferred width for L1_MOD, Input Stream Type and BWT_EXT. In the branch
        // below the left column, the fixed 178-pixel gap after L1_Post_Info_Size means that field
        // stretches but always ends 178 pixels short of the group's right edge.
        setLayout(layout);
        // Two columns as in UsedPanL1Pre: chooser fields on the left, mostly numeric fields on the
        // right, and L1_Post_Info_Size on its own branch below the left column.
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
        // The two columns are separate sequential groups that both start at the top. The left
        // column has 13 rows and the right has 12, and only the step from CELL_ID to NETWORK_ID
        // uses a fixed 6-pixel gap instead of the related gap. The final open-ended container gap
        // takes any extra height, so each row stays at its preferred height.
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
