/*
 * Shows the controls for one GbE output channel: a send-frame checkbox, an input selector and a
 * read-only transmit status. setGbeChNum gives each widget a channel-specific id. setState reads
 * the active configuration and front-end status from StateHolder, and the FE_EN flag from
 * SystemDefFile. It then loads one of the paired item/value lists into the input selector and
 * enables or disables the panel. oldConfigUsed caches the configuration that was last applied, so
 * repeated setState calls with the same configuration do nothing.
 */
package tormero.panels.output;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.file.SystemDefFile;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbCheckBox;
import mb.widgets.MbChoice;
import mb.widgets.MbChoiceRO;

import tormero.panels.MbPanel;

public class MbPanGbeOut extends MbPanel
{
    /**
     * Id prefixes that setGbeChNum completes with a channel suffix to form each widget's id.
     */
    public static String ENABLE_SEND_FRAME_ID = "enable_send_frame";
    public static String INPUT_SELECTOR_ID = "sel_input_to";
    public static String GBE_TX_STATUS_ID = "UC_TX_STATUS";

    /**
     * Stays -1 until setGbeChNum is called; no other code shown here changes it.
     */
    private int gbeChNum = -1;

    /**
     * Each items array is index-aligned with its valuesOn array: entry i in the list sends the
     * 16-digit binary string at position i. The codes follow the source, not the position, so "GbE
     * 2 ch1" is index 6 here and index 5 in dvbt2Items, yet both send "0000000000000110".
     */
    private String[] dvbtItems = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner 1", "Tuner 2", "GbE 2 ch1", "GbE 2 ch2"};
    private String[] dvbtValueOn = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011", "0000000000000100", "0000000000000101", "0000000000000110", "0000000000000111"};

    private String[] dvbt2Items = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner", "GbE 2 ch1", "GbE 2 ch2"};
    private String[] dvbt2ValueOn = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011", "0000000000000100",  "0000000000000110", "0000000000000111"};

    private String[] isdbtItems = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner", "GbE 2 ch1", "GbE 2 ch2", "Remux"};
    private String[] isdbtValueOn = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011", "0000000000000100",  "0000000000000110", "0000000000000111","0000000000001000"};

    private String[] atscItems = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner", "GbE 2 ch1", "GbE 2 ch2"};
    private String[] atscValueOn = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011", "0000000000000100",  "0000000000000110", "0000000000000111"};

    // Input lists used when no front end is available
    private String[] dvbtItemsNoFE = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "GbE 2 ch1", "GbE 2 ch2"};
    /**
     * The no-front-end lists drop the Tuner entries but keep the codes of the remaining inputs, so
     * the codes skip from ASI 4 ("...0011") to GbE 2 ch1 ("...0110").
     */
    private String[] dvbtValueOnNoFE = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011", "0000000000000110", "0000000000000111"};

    private String[] dvbt2ItemsNoFE = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "GbE 2 ch1", "GbE 2 ch2"};
    private String[] dvbt2ValueOnNoFE = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011", "0000000000000110", "0000000000000111"};

    private String[] isdbtItemsNoFE = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "GbE 2 ch1", "GbE 2 ch2", "Remux"};
    private String[] isdbtValueOnNoFE = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011", "0000000000000110", "0000000000000111","0000000000001000"};

    private String[] atscItemsNoFE = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "GbE 2 ch1", "GbE 2 ch2"};
    private String[] atscValueOnNoFE = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011", "0000000000000110", "0000000000000111"};

    /**
     * Starts at -1, so the first setState with a known front-end status always loads a list.
     */
    private int oldConfigUsed = -1;
    private MbCheckBox checkEnableSendFrame;
    private MbChoice choInputSelector;
    private MbChoiceRO choRoGbeTxStatus;

    /**
     * Creates new form MbPanGbeOut
     */
    public MbPanGbeOut()
    {
        initComponents();
    }

    /**
     * Imposta lo stato
     * @param state  Stato
     */
    @Override
    public void setState(byte[] state)
    {
        try
        {
            int actualConfigUsed = StateHolder.getActualConfigUsed();
            int fe_status = StateHolder.getFE_STATUS();
            // fe_present is 1 only when FE_EN is exactly 1; any other value counts as no front
            // end.
            int fe_present = (SystemDefFile.getInstance().getFE_EN() == 1) ? 1 : 0;
            int funcOpen = (fe_status == 0) ? 1 : 0;
            funcOpen |= (fe_status == 1) ? 1 : 0;
            funcOpen |= (fe_status == 2) ? 1 : 0;
            funcOpen |= (fe_status == 5) ? 1 : 0;
            funcOpen |= (fe_status == 3) ? 1 : 0;
            funcOpen |= (fe_status == 4) ? 1 : 0;
            // The list is rebuilt only when the configuration differs from the one last applied.
            if(this.oldConfigUsed != actualConfigUsed)
            {
                // A front-end status of -1 skips all list and enable changes, and oldConfigUsed is
                // not updated below, so the next call tries again.
                if(fe_status != -1)
                {
                    // The analog configuration disables the whole panel and loads no input list.
                    if (actualConfigUsed == StateHolder.CONFIG_TX_ANALOG)
                        this.setEnabled(false);
                    else if (actualConfigUsed == StateHolder.CONFIG_TX_DVBT)
                    {
                        // DVB-T treats front-end status 0, 3 or 4 as open, and the front end must
                        // also be present. For example, status 3 with FE_EN 1 gives 1 & 1, which
                        // loads the list with Tuner 1 and 2. The same status with FE_EN 0 gives 0,
                        // which loads the no-FE list.
                        int feOpen = ((fe_status == 0) ? 1 : 0)|((fe_status == 3) ? 1 : 0)|((fe_status == 4) ? 1 : 0);
                        if ((feOpen & fe_present) != 0)
                        {
                            this.choInputSelector.setItems(dvbtItems);
                            this.choInputSelector.setValuesOn(dvbtValueOn);
                        }
                        else
                        {
                            this.choInputSelector.setItems(dvbtItemsNoFE);
                            this.choInputSelector.setValuesOn(dvbtValueOnNoFE);
                        }
                        // The panel is enabled only after the selector holds the matching items
                        // and codes.
                        this.setEnabled(true);
                    }
                    else if (actualConfigUsed == StateHolder.CONFIG_TX_DVBT2)
                    {
                        // DVB-T2 uses the same open statuses as DVB-T (0, 3, 4), but its list has
                        // a single Tuner entry.
                        int feOpen = ((fe_status == 0) ? 1 : 0)|((fe_status == 3) ? 1 : 0)|((fe_status == 4) ? 1 : 0);
                        if((feOpen & fe_present) != 0)
                        {
                            this.choInputSelector.setItems(dvbt2Items);
                            this.choInputSelector.setValuesOn(dvbt2ValueOn);
                        }
                        else
                        {
                            this.choInputSelector.setItems(dvbt2ItemsNoFE);
                            this.choInputSelector.setValuesOn(dvbt2ValueOnNoFE);

                        }
                        this.setEnabled(true);
                    }
                    else if (actualConfigUsed == StateHolder.CONFIG_TX_ISDBT)
                    {
                        // ISDB-T counts status 1 as open instead of 0, along with 3 and 4. Its
                        // lists are the only ones with a Remux entry.
                        int feOpen = ((fe_status == 1) ? 1 : 0)|((fe_status == 3) ? 1 : 0)|((fe_status == 4) ? 1 : 0);
                        if((feOpen & fe_present) != 0)
                        {
                            this.choInputSelector.setItems(isdbtItems);
                            this.choInputSelector.setValuesOn(isdbtValueOn);
                        }
                        else
                        {
                            this.choInputSelector.setItems(isdbtItemsNoFE);
                            this.choInputSelector.setValuesOn(isdbtValueOnNoFE);
                        }
                        this.setEnabled(true);
                    }
                    else if (actualConfigUsed == StateHolder.CONFIG_TX_ATSC)
                    {
                        // ATSC counts status 2 as open instead of 0, along with 3 and 4.
                        int feOpen = ((fe_status == 2) ? 1 : 0)|((fe_status == 3) ? 1 : 0)|((fe_status == 4) ? 1 : 0);
                        if((feOpen & fe_present) != 0)
                        {
                            this.choInputSelector.setItems(atscItems);
                            this.choInputSelector.setValuesOn(atscValueOn);
                        }
                        else
                        {
                            this.choInputSelector.setItems(atscItemsNoFE);
                            this.choInputSelector.setValuesOn(atscValueOnNoFE);
                        }
                        this.setEnabled(true);
                   }
                }
                // This is recorded only once fe_status is known, even for a configuration not
                // listed. The next call with the same configuration then skips
                // the whole block.
                if(fe_status != -1)
                    this.oldConfigUsed = actualConfigUsed;
            }
        }
        catch(Exception e)
        {
            // Any exception from StateHolder, SystemDefFile or the widgets is shown through
            // Utility.showException. If it is thrown before oldConfigUsed is assigned, the next
            // call repeats the whole update.
            Utility.showException(e);
        }
    }

    /**
     * Builds the three widgets with titles and item lists but no ids. Ids are assigned only in
     * setGbeChNum.
     */
    private void initComponents() {
        this.checkEnableSendFrame = new MbCheckBox();
        this.choInputSelector = new MbChoice();
        this.choRoGbeTxStatus = new MbChoiceRO();

        this.checkEnableSendFrame.setTitle("Enable Send Frame");

        // The initial list is a nine-entry superset with no codes. The first setState that passes
        // the checks replaces it with a list that has codes.
        this.choInputSelector.setItems(new String[]{"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner 1", "Tuner 2", "GbE 2 ch1", "GbE 2 ch2", "Remux"});
        this.choInputSelector.setLabelPosition("West");
        this.choInputSelector.setLabelSize(new Dimension(96, 14));
        this.choInputSelector.setTitle("Input");

        // Fixed status texts, shown read-only. The label is hidden, so the widget shows only the
        // selected status text.
        this.choRoGbeTxStatus.setItems(new String[]{"OFF", "Resolving IP Addr.", "No Entry Available", "Transmitting Data", "IP Not Found", "Transmitting Data Multicast", "No TS Input"});
        this.choRoGbeTxStatus.setLabeled(false);
        this.choRoGbeTxStatus.setReadMsRegToLsReg(false);

        // Stacks the checkbox, input selector and status vertically. The two choice widgets start
        // at 214 pixels wide and stretch with the panel, while the checkbox keeps its preferred
        // size.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.checkEnableSendFrame, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.choInputSelector, -1, 214, Short.MAX_VALUE)
                    .addComponent(this.choRoGbeTxStatus, GroupLayout.Alignment.TRAILING, -1, 214, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(this.checkEnableSendFrame, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.choInputSelector, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.choRoGbeTxStatus, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(-1, 32767))
        );
    }

    /**
     * Restituisce il numero di canale GBE in uscita
     * @return  Numero di canale GBE in uscita
     */
    public int getGbeChNum() { return this.gbeChNum;}

    /**
     * Imposta il numero di canale GBE in uscita
     * @param gbeChNum  Numero di canale GBE in uscita
     */
    public void setGbeChNum(int gbeChNum)
    {
        // Each widget gets its own suffix style. For channel 1 the ids are
        // "enable_send_frame_ch1", "sel_input_to_eth0" and "UC_TX_STATUS_CH1". Only the input
        // selector uses a zero-based number (gbeChNum - 1).
        this.gbeChNum = gbeChNum;
        this.checkEnableSendFrame.setId(ENABLE_SEND_FRAME_ID + "_ch" + gbeChNum);
        this.choInputSelector.setId(INPUT_SELECTOR_ID + "_eth" + (gbeChNum - 1));
        this.choRoGbeTxStatus.setId(GBE_TX_STATUS_ID + "_CH" + gbeChNum);
    }
}
