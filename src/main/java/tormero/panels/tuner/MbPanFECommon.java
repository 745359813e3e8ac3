/*
 * Shows the receiver front-end status of the active transmitter configuration in one row of
 * widgets. These are an Rx level number and bar, two power LEDs, a frequency offset, and read-only
 * input channel and bandwidth choices. The constructor builds the widgets and then narrows the
 * bar's range using SystemDefFile. Each setState call rebuilds the channel and bandwidth lists
 * from Cdef2File only when StateHolder's active configuration has changed. It then keeps the
 * bandwidth selection at the same index as the channel selection.
 */
package tormero.panels.tuner;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.file.Cdef2File;
import mb.file.SystemDefFile;
import mb.system.StateHolder;
import mb.utility.Utility;

import tormero.panels.MbPanel;

public class MbPanFECommon extends MbPanel {

    /**
     * Starting at -1 makes the first setState call build the lists, unless the active
     * configuration is itself -1.
     */
    private int oldConfigUsed = -1;
    int feRxLev ;

    public MbPanFECommon() {
        // Must come first because the widgets are null until it runs, and the range set below
        // overrides the -128..127 range given there.
        initComponents();
        // If SystemDefFile fails, the exception is swallowed and the bar keeps -128..127.
        try {
            feRxLev = SystemDefFile.getInstance().getFE_RX_LEV();
            
            barFeRxLevel.setMinValue(feRxLev);
            // The range spans 64 values from the front-end level, so feRxLev -90 gives -90..-27.
            barFeRxLevel.setMaxValue(feRxLev+63);
        } catch (Exception e) {                
        }
        setDynamic (true);
    }
    
    
    @Override
    public void setState(byte[] b) {
	int actualConfigUsed = StateHolder.getActualConfigUsed();

        // Rebuilding only on a configuration change keeps the lists and their selections as they
        // are across repeated state updates.
        if ( oldConfigUsed != actualConfigUsed ) {
            setChannelIn(actualConfigUsed);
            setBandwidthIn(actualConfigUsed);
            // This is updated only after both lists are rebuilt, and each setter swallows its own
            // exceptions, so a failed load is not retried until the configuration changes again.
            oldConfigUsed = actualConfigUsed;           
        }
        // allinea la banda al canale selezionato
        if ( choROBandwidthIn.getItems() != null )                
            if ( choROBandwidthIn.getSelectedIndex()!= choROChannelIn.getSelectedIndex() )
                choROBandwidthIn.setSelectedIndex( choROChannelIn.getSelectedIndex() );                
    }

    /**
     * Turns each allowed bandwidth into its decimal text, so {6, 7, 8} becomes "6", "7", "8".
     * Entry i must match input channel i, because setState selects the bandwidth by the channel
     * index. Any exception leaves the previous items in place.
     */
    public void setBandwidthIn(int actualConfigUsed) {
	try {                            
            int[] allowedBW = Cdef2File.getInstance().getInBandwidth(actualConfigUsed);
            String[] bandwidth = new String[allowedBW.length];
            
            for (int i=0; i<allowedBW.length; i++)
                bandwidth[i] = String.valueOf(allowedBW[i]);

            choROBandwidthIn.setItems(bandwidth);
        }
        catch (Exception exception) {
        }
    }

    
    /**
     * Fills the channel choice with the configuration's channel names and gives each one a value
     * string made from its channel number. numbers needs at least inChNum entries. An exception
     * thrown before setItems leaves the widget unchanged.
     */
    public void setChannelIn(int actualConfigUsed) {
	try {
            String[] inChName = Cdef2File.getInstance().getInChName (actualConfigUsed);
            int inChNum = Cdef2File.getInstance().getInChNum (actualConfigUsed);
            String[] chOut = new String[inChNum] ;
           
            int selectedChannel = 0;
            int numbers[] =  Cdef2File.getInstance().getInNumbers(actualConfigUsed);
            String[] valuesOn = new String [inChNum];

            for (int i=0; i<inChNum; i++) {
                selectedChannel=  numbers[i];
                chOut[i] = Utility.getHex(selectedChannel, 2);
                // The binary text is left-padded with zeros to 8 digits, so 5 becomes "101" and
                // then "00000101". Numbers above 255 keep all their bits and give more than 8
                // digits.
                StringBuffer hex = new StringBuffer (Integer.toBinaryString(selectedChannel));
                while (hex.length() < 8 )
                    hex.insert(0,"0");
                valuesOn[i]= hex.toString();
            }

            // Picks the widget id for the active configuration; it stays empty if none of the five
            // listed configurations matches.
            String idChannel="";
            if( StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT )
               
                idChannel="UC_DVBT_INPUT_CH";
            else if( StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT2)
                
                idChannel="UC_DVBT2_INPUT_CH";
            else if( StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ATSC)
                
                idChannel="UC_ATSC_INPUT_CH";
            else if( StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ISDBT)
               
                idChannel="UC_ISDBT_INPUT_CH";
            else if( StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ANALOG)
               
                idChannel="UC_ITU470_INPUT_CH";
            
            // Items and values are set before the id, and inferConfigFromId runs after setId so it
            // reads the new id. That id replaces the UC_FE_INPUT_CH set in initComponents.
            choROChannelIn.setItems( inChName );
            choROChannelIn.setValuesOn( valuesOn );
            choROChannelIn.setId(idChannel);
            choROChannelIn.inferConfigFromId();
            choROChannelIn.setEnabled(true);

            choROChannelIn.setDoSetState(true);
        }
        catch (Exception exception) {
        }
    }

	/**
 * This method is called from within the constructor to initialize the form.
 */
    private void initComponents() {
        // Creates the widgets with their ids, titles, label sizes and default ranges; the
        // constructor narrows the bar's range afterwards.
        mbNumeric2RORxLevel1 = new mb.widgets_specific.MbNumericRORxLevel();
        barFeRxLevel = new mb.widgets.MbBar();
        ledLowPowerRx = new mb.widgets.MbLed();
        ledHighPowerRx = new mb.widgets.MbLed();
        numROOffsetIn = new mb.widgets.MbNumericRO();
        choROChannelIn = new mb.widgets.MbChoiceRO();
        choROBandwidthIn = new mb.widgets.MbChoiceRO();

        mbNumeric2RORxLevel1.setId("UC_FE_RX_LEVEL");
        mbNumeric2RORxLevel1.setLabelHorizontalAlignment(0);
        mbNumeric2RORxLevel1.setMaxValue(127L);
        mbNumeric2RORxLevel1.setMinValue(-128L);
        mbNumeric2RORxLevel1.setTitle("Rx Level [dBm]");

        // The bar shares UC_FE_RX_LEVEL with the numeric field above, so both widgets are bound to
        // the same id.
        barFeRxLevel.setId("UC_FE_RX_LEVEL");
        barFeRxLevel.setLabeled(false);
        barFeRxLevel.setMaxValue(127);
        barFeRxLevel.setMinValue(-128);

        ledLowPowerRx.setColorOn(java.awt.Color.red);
        ledLowPowerRx.setId("power_signal_frontend");
        ledLowPowerRx.setLabelSize(new java.awt.Dimension(110, 14));
        // Both LEDs use the id power_signal_frontend and differ only in their masks: low power
        // uses the last bit and high power the next-to-last.
        ledLowPowerRx.setMask("000000000000001");
        ledLowPowerRx.setTitle("Low Power Rx Signal");

        ledHighPowerRx.setColorOn(java.awt.Color.red);
        ledHighPowerRx.setId("power_signal_frontend");
        ledHighPowerRx.setLabelSize(new java.awt.Dimension(110, 14));
        ledHighPowerRx.setMask("000000000000010");
        ledHighPowerRx.setTitle("High Power Rx Signal");

        numROOffsetIn.setId("UC_FE_INPUT_FREQ_OFF");
        numROOffsetIn.setLabelHorizontalAlignment(0);
        numROOffsetIn.setLabelSize(new java.awt.Dimension(66, 14));
        numROOffsetIn.setMaxValue(200000L);
        numROOffsetIn.setMinValue(-200000L);
        numROOffsetIn.setReadMsRegToLsReg(false);
        numROOffsetIn.setTitle("Offset [Hz]");

        choROChannelIn.setId("UC_FE_INPUT_CH");
        choROChannelIn.setLabelHorizontalAlignment(0);
        choROChannelIn.setLabelSize(new java.awt.Dimension(50, 14));
        choROChannelIn.setTitle("Channel");

        // The bandwidth choice gets no id; its selection is set only by setState, which copies the
        // channel index.
        choROBandwidthIn.setDoSetState(false);
        choROBandwidthIn.setLabelHorizontalAlignment(0);
        choROBandwidthIn.setTitle("Bandwidth [MHz]");

        // Lays out all seven widgets left to right in one row, with fixed preferred widths and
        // gaps. The trailing space takes any extra width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbNumeric2RORxLevel1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(barFeRxLevel, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(ledLowPowerRx, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ledHighPowerRx, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(choROChannelIn, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(numROOffsetIn, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(choROBandwidthIn, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically every widget shares one trailing-aligned group; the two LEDs are fixed at 27
        // pixels high and the rest keep their preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(choROBandwidthIn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numROOffsetIn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(choROChannelIn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ledHighPowerRx, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ledLowPowerRx, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(barFeRxLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mbNumeric2RORxLevel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }


    // Variables declaration
    private mb.widgets.MbBar barFeRxLevel;
    /**
     * Its items run parallel to choROChannelIn's, one bandwidth per input channel.
     */
    private mb.widgets.MbChoiceRO choROBandwidthIn;
    private mb.widgets.MbChoiceRO choROChannelIn;
    private mb.widgets.MbLed ledLowPowerRx;
    private mb.widgets.MbLed ledHighPowerRx;
    private mb.widgets_specific.MbNumericRORxLevel mbNumeric2RORxLevel1;
    private mb.widgets.MbNumericRO numROOffsetIn;
    // End of variables declaration

}
