/*
 * Lays out the DVB-T2 input settings screen: an input selector and an input alarm delay inside a
 * bordered "Input" box, placed beside an embedded autoswitch status panel. The constructor builds
 * the widgets, sets the panel name that also names the screenshot file, and loads input and output
 * channel names and command numbers for index 5 from the definition files. Each command number is
 * turned into a Utility.getHex string and an eight-character binary string. setState swaps the
 * selector's choice list between a version with "Tuner" and one without whenever the front-end
 * status changes, and captureScreenshot saves the panel as a JPEG.
 */
package tormero.panels.dvbt2.settings;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import tormero.panels.MbPanel;

public class MbPanSettingsDvbt2 extends MbPanel {
    
    /**
     * Read once in the constructor from the system definition file.
     */
    int feRxLev;
    /**
     * Input-channel data from Cdef2File for index 5; the two derived arrays are sized by
     * numOfInChannel and filled by the constructor loop.
     */
    String[] inChannelItems;
    int numOfInChannel;
    String[] choInChannelValues;
    int[] inChannelCmdValues;
    String[] inChannelValuesOn;
    
    /**
     * Output-channel counterparts of the input arrays, filled in the same way.
     */
    String[] outChannelItems;
    int numOfOutChannel;
    String[] choOutChannelValues;
    int[] outChannelCmdValues;
    String[] outChannelValuesOn;
    
    /**
     * Pairs with dvbt2ValueOn by index, so "Tuner" at index 4 maps to 0000000000000100.
     */
    String[] dvbt2Items = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner", "GbE 2 ch1", "GbE 2 ch2"};
    String[] dvbt2ValueOn = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011", "0000000000000100", "0000000000000110", "0000000000000111"};
    /**
     * The no-front-end lists drop index 4 from both arrays, so every remaining label keeps the
     * same code it has in the full list.
     */
    String[] dvbt2ItemsNoFE = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "GbE 2 ch1", "GbE 2 ch2"};
    String[] dvbt2ValueOnNoFE = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011", "0000000000000110", "0000000000000111"};
    
    /**
     * Starts at -1 so the first setState call applies a list, unless the status read is itself -1.
     */
    int oldFEUsed = -1;

    public MbPanSettingsDvbt2() {
        initComponents();
        // This name becomes part of the screenshot file name in captureScreenshot.
        setName("DVB-T2_settings_input");
        setScreenshot(true);
        try {
            // Any exception in this block ends loading silently. Fields not yet reached stay null
            // or zero, and construction still goes on to setDynamic.
            feRxLev = mb.file.SystemDefFile.getInstance().getFE_RX_LEV();
            inChannelItems = mb.file.Cdef2File.getInstance().getInChName(5);
            numOfInChannel = mb.file.Cdef2File.getInstance().getInChNum(5);
            choInChannelValues = new String[numOfInChannel];
            // The loop reads numOfInChannel entries from this array; if it holds fewer, the
            // resulting exception is swallowed by the catch and the output arrays are never
            // loaded.
            inChannelCmdValues = mb.file.Cdef2File.getInstance().getInNumbers(5);
            inChannelValuesOn = new String[numOfInChannel];
            int cmdValue, i;
            StringBuffer stb;
            for (i = 0; i < numOfInChannel; i++) {
                cmdValue = inChannelCmdValues[i];
                choInChannelValues[i] = mb.utility.Utility.getHex(cmdValue, 2);
                // Pads with leading zeros up to eight characters, for example 6 gives "110" and
                // then "00000110". Values above 255 keep their longer binary form, because padding
                // only adds characters.
                stb = new StringBuffer(Integer.toBinaryString(cmdValue));
                while (stb.length() < 8)
                    stb.insert(0, "0");
                inChannelValuesOn[i] = stb.toString();
            }
            
            // Output channels follow the same steps as inputs, reusing cmdValue, i and stb.
            outChannelItems = mb.file.Cdef2File.getInstance().getOutChName(5);
            numOfOutChannel = mb.file.Cdef2File.getInstance().getOutChNum(5);
            choOutChannelValues = new String[numOfOutChannel];
            outChannelCmdValues = mb.file.Cdef2File.getInstance().getOutNumbers(5);
            outChannelValuesOn = new String[numOfOutChannel];
            for (i = 0; i < numOfOutChannel; i++) {
                cmdValue = outChannelCmdValues[i];
                choOutChannelValues[i] = mb.utility.Utility.getHex(cmdValue, 2);
                stb = new StringBuffer(Integer.toBinaryString(cmdValue));
                while (stb.length() < 8)
                    stb.insert(0, "0");
                outChannelValuesOn[i] = stb.toString();
            }
        } catch (Exception ex) { }
        setDynamic(true);
    }

    // The "Tuner" input is offered only when the front end is enabled and in use
    @Override
    public void setState(byte[] cmd) {
        try {
            // Both the status and the enable flag are read again on every call.
            int feUsed = mb.system.StateHolder.getFE_STATUS();
            int feEnabled = mb.file.SystemDefFile.getInstance().getFE_EN();
            boolean isFEenabled = feEnabled == 1;
            // Only statuses 0, 3 and 4 count as in use. Example: status 3 with FE_EN 1 gives the
            // list with "Tuner", while status 1 or FE_EN 0 gives the list without it.
            boolean isFEused = feUsed == 0 | feUsed == 3 | feUsed == 4;
            // The list is rebuilt only when the status value changes; a change of FE_EN alone,
            // with the same status, leaves the current list in place.
            if (feUsed != oldFEUsed) {
                if (isFEused & isFEenabled) {
                    // Items and codes are set together so that their index pairing stays aligned.
                    choInputSelector.setItems(dvbt2Items);
                    choInputSelector.setValuesOn(dvbt2ValueOn);
                } else {
                    choInputSelector.setItems(dvbt2ItemsNoFE);
                    choInputSelector.setValuesOn(dvbt2ValueOnNoFE);
                }
                // Stored only after the list is applied; if an exception is thrown earlier, the
                // old value stays and the next call tries again.
                oldFEUsed = feUsed;
            }
        } catch (Exception ex) {
            mb.utility.Utility.showException(ex);
        }
    }

    @Override
    public void captureScreenshot(String folder) {
        // Example: folder "shots" with station id S gives shots/S_DVB-T2_settings_input.jpg.
        String path = folder+System.getProperty("file.separator")+mb.system.StateHolder.getStationId()+"_";
        StringBuilder stb = new StringBuilder(path);
        stb.append(getName());
        stb.append(".jpg");
        File outputFile = new File(stb.toString());
        try {
            // The image uses the preferred size, not the panel's current on-screen size.
            mb.utility.Utility.captureComponent(this, outputFile, getPreferredSize().width, getPreferredSize().height);
        } catch (IOException ex) {
            // Only IOException is caught here; any other exception from the capture reaches the
            // caller.
            JOptionPane.showMessageDialog(this, "Impossible to capture screenshots", "Capture Screenshot", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the inner "Input" box, the two input widgets and the embedded autoswitch panel
        // before configuring them.
        panInput = new MbPanel();
        choInputSelector = new mb.widgets.MbChoice();
        numDoubleInputAlarmDelay = new mb.widgets.MbNumericDouble();
        panInputAutoswitch = new tormero.panels.dvbt2.settings.MbPanInputAutoswitch();

        setDynamic(true);

        panInput.setBorderTitle("Input");
        panInput.setBorderType(MbPanel.BorderType.ENCIRCLE);

        choInputSelector.setId("UC_DVBT2_SEL_INPUT"); // NOI18N
        // This list always includes "Tuner"; the first setState call replaces it based on the
        // front-end status.
        choInputSelector.setItems(new String[] {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner", "GbE 2 ch1", "GbE 2 ch2"});
        choInputSelector.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        choInputSelector.setMask("11111111");
        choInputSelector.setTitle("Input Selector ");
        choInputSelector.setValuesOn(new String[] {"00000000", "00000001", "00000010", "00000011", "00000100", "00000110", "00000111"});

        numDoubleInputAlarmDelay.setId("ctr_watchdog_lock_in_t2");
        numDoubleInputAlarmDelay.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // With a step of 0.1 and one decimal, the range from 0.1 to 25.5 gives 255 settable
        // values.
        numDoubleInputAlarmDelay.setMaxValueDouble(25.5);
        numDoubleInputAlarmDelay.setMinValueDouble(0.1);
        numDoubleInputAlarmDelay.setNumOfDecimal(1);
        numDoubleInputAlarmDelay.setStep(0.1);
        numDoubleInputAlarmDelay.setTitle("Input Alarm Delay [s]");
        numDoubleInputAlarmDelay.setxFactor(10.0);

        javax.swing.GroupLayout panInputLayout = new javax.swing.GroupLayout(panInput);
        panInput.setLayout(panInputLayout);
        // The alarm delay stretches to the width of the group, while the selector is fixed at 143
        // px and inset by a container gap.
        panInputLayout.setHorizontalGroup(
            panInputLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panInputLayout.createSequentialGroup()
                .addGroup(panInputLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(numDoubleInputAlarmDelay, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, panInputLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(choInputSelector, javax.swing.GroupLayout.PREFERRED_SIZE, 143, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panInputLayout.setVerticalGroup(
            panInputLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panInputLayout.createSequentialGroup()
                .addComponent(choInputSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numDoubleInputAlarmDelay, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The embedded panel's border is set from this panel, not inside MbPanInputAutoswitch.
        panInputAutoswitch.setBorderTitle("Input Autoswitch");
        panInputAutoswitch.setBorderType(MbPanel.BorderType.ENCIRCLE);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The two boxes sit side by side, each at its preferred size, with a related gap between
        // them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(panInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panInputAutoswitch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Vertically both boxes share one baseline-aligned group, so they line up at the same
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(panInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(panInputAutoswitch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private mb.widgets.MbChoice choInputSelector;
    private mb.widgets.MbNumericDouble numDoubleInputAlarmDelay;
    private tormero.panels.dvbt2.settings.MbPanInputAutoswitch panInputAutoswitch;
    private MbPanel panInput;
    // End of variables declaration//GEN-END:variables
    
}
