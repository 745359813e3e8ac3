/*
 * Shows the output channel, the power in dBm and in watts, the frequency offset and a read-only
 * bandwidth for the active transmitter configuration. setState keeps each control's enabled state
 * in line with StateHolder's driver mode. When the configuration changes, it rebinds every widget
 * to that configuration's ids through setChannelOut, setOffsetOut, setPowerOut and
 * setBandwidthOut, which read their lists from Cdef2File. It then keeps the bandwidth selection
 * aligned with the channel selection and publishes the value in the static ACTUAL_OUT_BANDWIDTH.
 * Overriding setEnabled clears the cached configuration, which forces a full rebind on the next
 * setState.
 */
package tormero.panels.output;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.file.Cdef2File;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumeric;
import mb.widgets_specific.MbChoiceChannelOut;
import mb.widgets_specific.MbNumericPower;

import tormero.panels.MbPanel;

public class MbPanModeOut extends MbPanel
{
    static String POWER_ID = "UC_OUT_POWER_";

    /**
     * Holds the configuration last bound, or -1 after construction or any setEnabled call, which
     * forces a rebind.
     */
    private int oldConfigUsed = -1;
    /**
     * Static, so it is shared by every instance, and the last instance to update it wins. It stays
     * -1 until a bandwidth is first read from a bound list.
     */
    public static int ACTUAL_OUT_BANDWIDTH = -1;

    /**
     * Creates new form MbPanModeOut
     */
    public MbPanModeOut()
    {
        initComponents();
        // Only the channel selector stays visible. The hidden widgets are still bound and kept up
        // to date by setState.
        this.numOffsetOut.setVisible(false);
        this.numPowerDbm.setVisible(false);
        this.numPowerWatt.setVisible(false);
        this.mbChoROBandwidthOut.setVisible(false);
    }

    @Override
    public boolean isDynamic() { return true;}

    /**
     * Imposta lo stato
     * @param state  Stato
     */
    @Override
    public void setState(byte[] state)
    {
        // The state bytes are not read here; every input comes from StateHolder.
        int actualConfigUsed = StateHolder.getActualConfigUsed();
        // The controls are editable only when StateHolder is not in driver mode. Each setEnabled
        // call happens only when the state differs. The rebind below applies the same driver
        // check to choChannelOut and numOffsetOut.
        boolean doEnable = !StateHolder.isDriver();
        if(doEnable != this.numPowerDbm.isEnabled())
            this.numPowerDbm.setEnabled(doEnable);
        if(doEnable != this.numPowerWatt.isEnabled())
                this.numPowerWatt.setEnabled(doEnable);
        if(doEnable != this.choChannelOut.isEnabled())
                this.choChannelOut.setEnabled(doEnable);
        if(doEnable != this.numOffsetOut.isEnabled())
                this.numOffsetOut.setEnabled(doEnable);
        boolean rebound = false;
        // Channel and bandwidth lists are both rebuilt before the alignment check below, and
        // setting rebound forces that check against the new lists.
        if(this.oldConfigUsed != actualConfigUsed)
        {
            this.setChannelOut(actualConfigUsed);
            this.setOffsetOut(actualConfigUsed);
            this.setPowerOut(actualConfigUsed);
            this.setBandwidthOut(actualConfigUsed);
      
            // This is recorded even if a setter caught an exception, so a failed rebind is not
            // retried until the configuration changes or setEnabled is called.
            this.oldConfigUsed = actualConfigUsed;
            rebound = true;
        }

        // The bandwidth list is read as index-aligned with the channel list. For example,
        // bandwidths {6, 7, 8} with channel index 2 give ACTUAL_OUT_BANDWIDTH 8. It is updated
        // only when the two indexes differ or the controls were just rebound.
        if(this.mbChoROBandwidthOut.getItems() != null && (rebound || this.mbChoROBandwidthOut.getSelectedIndex() != this.choChannelOut.getSelectedIndex()))
        {
            this.mbChoROBandwidthOut.setSelectedIndex(this.choChannelOut.getSelectedIndex());
            // The items are decimal strings built by setBandwidthOut, so parseInt turns them back
            // into the number of MHz.
            ACTUAL_OUT_BANDWIDTH = Integer.parseInt(this.mbChoROBandwidthOut.getItems()[this.mbChoROBandwidthOut.getSelectedIndex()]);
        }
    }

    /**
     * Imposta la banda in uscita
     * @param configUsed  Configurazione utilizzata
     */
    public void setBandwidthOut(int configUsed)
    {
        try
        {
            // Each bandwidth is converted to a decimal string, for example {6, 7, 8} becomes "6",
            // "7", "8", which the read in setState parses back.
            int outBandwidth[] = Cdef2File.getInstance().getOutBandwidth(configUsed);
            String items[] = new String[outBandwidth.length];
            for(int i = 0; i < outBandwidth.length; i++)
                items[i] = String.valueOf(outBandwidth[i]);
            this.mbChoROBandwidthOut.setItems(items);
        }
        catch(Exception e)
        {
            Utility.showException(e);
        }
    }

    /**
     * Imposta il canale in uscita
     * @param configUsed  Configurazione utilizzata
     */
    public void setChannelOut(int configUsed)
    {
        try
        {
            String outChName[] = Cdef2File.getInstance().getOutChName(configUsed);
            // The loop is bounded by outChNum, so outChName and outNumbers must hold at least that
            // many entries.
            int outChNum = Cdef2File.getInstance().getOutChNum(configUsed);
            String commandItems[] = new String[outChNum];
            int outNumbers[] = Cdef2File.getInstance().getOutNumbers(configUsed);
            String valuesOn[] = new String[outChNum];
            for(int i = 0; i < outChNum; i++)
            {
                int number = outNumbers[i];
                // Each channel number gets two encodings: a two-digit hex command string from
                // Utility.getHex, and a binary string left-padded to 8 digits. For example, 37
                // gives "100101", which is padded to "00100101". Padding only adds digits, so
                // numbers above 255 produce longer strings.
                commandItems[i] = Utility.getHex(number, 2);
                StringBuffer bin = new StringBuffer(Integer.toBinaryString(number));
                while(bin.length() < 8)
                    bin.insert(0, "0");
                valuesOn[i] = bin.toString();
            }

            // The id follows StateHolder's current configuration rather than the configUsed
            // argument. In setState both hold the value read at the start. If no branch matches,
            // id keeps its initial value.
            String id = "";
            if(StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT)
                id = "UC_DVBT_OUTPUT_CH";
            else if(StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT2)
                id = "UC_DVBT2_OUTPUT_CH";
            else if(StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ATSC)
                id = "UC_ATSC_OUTPUT_CH";
            else if(StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ISDBT)
                id = "UC_ISDBT_OUTPUT_CH";
            else if(StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ANALOG)
                id = "UC_ITU470_OUTPUT_CH";

            // The lists and the id are all set before inferConfigFromId runs. setDoSetState(true)
            // reverses the false set in initComponents, so the widget starts taking part in state
            // updates only once it is bound.
            this.choChannelOut.setItems(outChName);
            this.choChannelOut.setCommandItems(commandItems);
            this.choChannelOut.setValuesOn(valuesOn);
            this.choChannelOut.setId(id);
            this.choChannelOut.inferConfigFromId();
            this.choChannelOut.setDoSetState(true);
            // Uses the same driver-mode rule as setState, so a rebind does not leave the control
            // in a different enabled state.
            this.choChannelOut.setEnabled(!StateHolder.isDriver());
        }
        catch(Exception e)
        {
            Utility.showException(e);
        }
    }

    /**
     * Imposta l'offset in uscita
     * @param configUsed  Configurazione utilizzata
     */
    public void setOffsetOut(int configUsed)
    {
        try
        {
            // Same configuration-to-id mapping as setChannelOut, with the _FREQ_OFF suffix. The
            // ±200000 Hz range set in initComponents applies to every configuration.
            String id = "";
            if(StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT)
                id = "UC_DVBT_OUTPUT_FREQ_OFF";
            else if(StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT2)
                id = "UC_DVBT2_OUTPUT_FREQ_OFF";
            else if(StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ATSC)
                id = "UC_ATSC_OUTPUT_FREQ_OFF";
            else if(StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ISDBT)
                id = "UC_ISDBT_OUTPUT_FREQ_OFF";
            else if(StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ANALOG)
                id = "UC_ITU470_OUTPUT_FREQ_OFF";

            this.numOffsetOut.setId(id);
            this.numOffsetOut.inferConfigFromId();
            this.numOffsetOut.setDoSetState(true);
            this.numOffsetOut.setEnabled(!StateHolder.isDriver());
        }
        catch(Exception e)
        {
            Utility.showException(e);
        }
    }

    @Override
    public void setEnabled(boolean newValue)
    {
        super.setEnabled(newValue);
        // Clearing the cache makes the next setState rebind all widgets, even when the
        // configuration has not changed.
        this.oldConfigUsed = -1;
    }

    /**
     * Imposta la potenza in uscita
     * @param configUsed  Configurazione utilizzata
     */
    public void setPowerOut(int configUsed)
    {
        String powerId = "";
        String maxId = "";
        String minId = "";
        // Unlike the channel and offset setters, this switch uses the configUsed argument. The
        // default case leaves all three ids at their initial values.
        switch (configUsed)
        {
            case StateHolder.CONFIG_TX_ISDBT:
                powerId = "UC_ISDBT_OUTPUT_POWER";
                maxId = "UC_OUT_PWR_ISDBT_MAX";
                minId = "UC_OUT_PWR_ISDBT_MIN";
                break;
            case StateHolder.CONFIG_TX_ANALOG:
                powerId = "UC_ITU470_OUTPUT_POWER";
                maxId = "UC_OUT_PWR_ITU_MAX";
                minId = "UC_OUT_PWR_ITU_MIN";
                break;
            case StateHolder.CONFIG_TX_DVBT:
                powerId = "UC_DVBT_OUTPUT_POWER";
                maxId = "UC_OUT_PWR_DVBT_MAX";
                minId = "UC_OUT_PWR_DVBT_MIN";
                break;
            case StateHolder.CONFIG_TX_DVBT2:
                powerId = "UC_DVBT2_OUTPUT_POWER";
                maxId = "UC_OUT_PWR_DVBT2_MAX";
                minId = "UC_OUT_PWR_DVBT2_MIN";
                break;
            case StateHolder.CONFIG_TX_ATSC:
                powerId = "UC_ATSC_OUTPUT_POWER";
                maxId = "UC_OUT_PWR_ATSC_MAX";
                minId = "UC_OUT_PWR_ATSC_MIN";
                break;
            default:
                break;
        }

        // Both power widgets share one value id and the same calibration max/min ids. The watt
        // widget differs only in the watt measure set in initComponents and in its display limits.
        this.numPowerDbm.setId(powerId);
        this.numPowerDbm.setUC_CALIB_PWR_MAX(maxId);
        this.numPowerDbm.setUC_CALIB_PWR_MIN(minId);
        this.numPowerDbm.inferConfigFromId();

        this.numPowerWatt.setId(powerId);
        this.numPowerWatt.setUC_CALIB_PWR_MAX(maxId);
        this.numPowerWatt.setUC_CALIB_PWR_MIN(minId);
        this.numPowerWatt.inferConfigFromId();
    }

    public void setTitleChannel(String title) { this.choChannelOut.setTitle(title);}

    /**
     * Every widget starts disabled, and the channel, offset and bandwidth widgets start with
     * doSetState off. The power widgets instead have setDynamic(false). They stay this way until
     * setState binds them to a configuration.
     */
    private void initComponents()
    {
        this.choChannelOut = new MbChoiceChannelOut();
        this.numOffsetOut = new MbNumeric();
        this.numPowerDbm = new MbNumericPower();
        this.numPowerWatt = new MbNumericPower();
        this.mbChoROBandwidthOut = new MbChoiceRO();

        this.choChannelOut.setDoSetState(false);
        this.choChannelOut.setEnabled(false);
        this.choChannelOut.setLabelPosition("West");
        this.choChannelOut.setLabelSize(new Dimension(136, 14));
        this.choChannelOut.setName("OutputChannel");
        this.choChannelOut.setReadMsRegToLsReg(false);
        this.choChannelOut.setTitle("Channel");

        this.numOffsetOut.setDoSetState(false);
        this.numOffsetOut.setEnabled(false);
        this.numOffsetOut.setLabelPosition("West");
        this.numOffsetOut.setLabelSize(new Dimension(80, 14));
        this.numOffsetOut.setMaxValue(200000L);
        this.numOffsetOut.setMinValue(-200000L);
        this.numOffsetOut.setName("Out Offset");
        this.numOffsetOut.setReadMsRegToLsReg(false);
        this.numOffsetOut.setTitle("Offset [Hz]");
        this.numOffsetOut.setWriteMsRegToLsReg(false);

        this.numPowerDbm.setDynamic(false);
        this.numPowerDbm.setEnabled(false);
        this.numPowerDbm.setLabelPosition("West");
        this.numPowerDbm.setLabelSize(new Dimension(80, 14));
        // The displayed power limits are fixed at 100.0 for dBm and 50.0 for watts here. The
        // calibration ids set in setPowerOut are passed separately.
        this.numPowerDbm.setMaxValueDouble(100.0);
        this.numPowerDbm.setName("OutputPower");
        this.numPowerDbm.setReadMsRegToLsReg(false);
        this.numPowerDbm.setTitle("Power [dBm]");
        this.numPowerDbm.setWriteMsRegToLsReg(false);

        this.numPowerWatt.setDynamic(false);
        this.numPowerWatt.setEnabled(false);
        this.numPowerWatt.setLabelPosition("West");
        this.numPowerWatt.setLabelSize(new Dimension(80, 14));
        this.numPowerWatt.setMaxValueDouble(50.0);
        this.numPowerWatt.setName("");
        this.numPowerWatt.setReadMsRegToLsReg(false);
        this.numPowerWatt.setTitle("Power [W]");
        this.numPowerWatt.setWattMeasure(true);
        this.numPowerWatt.setWriteMsRegToLsReg(false);

        this.mbChoROBandwidthOut.setDoSetState(false);
        this.mbChoROBandwidthOut.setEnabled(false);
        this.mbChoROBandwidthOut.setLabelPosition("West");
        this.mbChoROBandwidthOut.setLabelSize(new Dimension(92, 14));
        this.mbChoROBandwidthOut.setTitle("Bandwidth [MHz]");

        // Stacks channel, dBm, watt, offset and bandwidth vertically in that order. All except the
        // dBm field stretch from 220 pixels; the dBm field stays fixed at 220.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.choChannelOut, GroupLayout.Alignment.TRAILING, -1, 220, Short.MAX_VALUE)
            .addComponent(this.numPowerWatt, -1, 220, Short.MAX_VALUE)
            .addComponent(this.numPowerDbm, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
            .addComponent(this.numOffsetOut, -1, 220, Short.MAX_VALUE)
            .addComponent(this.mbChoROBandwidthOut, -1, 220, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(this.choChannelOut, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.numPowerDbm, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.numPowerWatt, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.numOffsetOut, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.mbChoROBandwidthOut, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            )
        );
    }

    // Variablesdeclaration - do not modify
    private MbChoiceChannelOut choChannelOut;
    private MbChoiceRO mbChoROBandwidthOut;
    private MbNumeric numOffsetOut;
    private MbNumericPower numPowerDbm;
    private MbNumericPower numPowerWatt;
    // End of variablesdeclaration
}
