/*
 * Lets the user pick which source feeds one monitor output, rebuilding the choice list from the
 * running configuration. setState reads the active config number, the FE status and the FE enable
 * flag from shared state. It then picks a pair of parallel arrays (labels and 16-character codes)
 * for that config, with or without tuner entries, and sets the border title. setAsiNum gives the
 * selector its id and the output number used in the title. Call it before the first setState that
 * applies a config.
 */
package tormero.panels.output;

import mb.file.SystemDefFile;
import mb.system.StateHolder;
import mb.utility.Utility;

import tormero.panels.MbPanel;

public class MbPanAsiOut extends MbPanel {

    private int asiNum = -1;
    /**
     * Each label array is paired index by index with the value array below it. Their lengths must
     * match so that every label has a code.
     */
    String[] ituItems = {"SDI 1", "SDI 2", "SDI 3", "SDI 4"};
    String[] ituValueOn = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011"};
    String[] dvbtItems = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner 1", "Tuner 2", "GbE 2 ch1", "GbE 2 ch2"};
    /**
     * Codes belong to sources, not positions. "GbE 2 ch1" is "0000000000000110" whether or not
     * tuner entries are present, so dropping tuners shifts positions but not codes.
     */
    String[] dvbtValueOn = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011",
        "0000000000000100", "0000000000000101", "0000000000000110", "0000000000000111"};
    /**
     * With a single "Tuner" entry, code "0000000000000101" is skipped. Index 5 therefore holds
     * "GbE 2 ch1" with its usual code.
     */
    String[] dvbt2Items = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner", "GbE 2 ch1", "GbE 2 ch2"};
    String[] dvbt2ValueOn = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011",
        "0000000000000100", "0000000000000110", "0000000000000111"};
    String[] isdbtItems = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner", "GbE 2 ch1", "GbE 2 ch2", "Remux"};
    String[] isdbtValueOn = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011",
        "0000000000000100", "0000000000000110", "0000000000000111", "0000000000001000"};
    String[] atscItems = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner", "GbE 2 ch1", "GbE 2 ch2"};
    String[] atscValueOn = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011",
        "0000000000000100", "0000000000000110", "0000000000000111"};
    String[] dvbtItemsNoFE = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "GbE 2 ch1", "GbE 2 ch2"};
    String[] dvbtValueOnNoFE = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011",
        "0000000000000110", "0000000000000111"};
    String[] dvbt2ItemsNoFE = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "GbE 2 ch1", "GbE 2 ch2"};
    String[] dvbt2ValueOnNoFE = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011",
        "0000000000000110", "0000000000000111"};
    String[] isdbtItemsNoFE = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "GbE 2 ch1", "GbE 2 ch2", "Remux"};
    String[] isdbtValueOnNoFE = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011",
        "0000000000000110", "0000000000000111", "0000000000001000"};
    String[] atscItemsNoFE = {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "GbE 2 ch1", "GbE 2 ch2"};
    String[] atscValueOnNoFE = {"0000000000000000", "0000000000000001", "0000000000000010", "0000000000000011",
        "0000000000000110", "0000000000000111"};
    /**
     * Config and FE status last applied, with -1 meaning nothing applied yet. oldFEUsed is
     * recorded, but the rebuild test compares only the config.
     */
    int oldConfigUsed = -1;
    int oldFEUsed = -1;
    // Variables declaration - do not modify
    private mb.widgets.MbChoice choInputSelector;
    // End of variables declaration

    /**
     * Creates new form MbPanAsiOut
     */
    public MbPanAsiOut() {
        initComponents();
    }
    /**
     * Base id for the selector. setAsiNum appends the output number, so 1 gives
     * "sel_monitor_out_asi1".
     */
    static String INPUT_SELECTOR_ID = "sel_monitor_out_asi";

    /**
     * The byte array is not read. Everything comes from StateHolder and SystemDefFile.
     */
    @Override
    public void setState(byte[] data) {
        try {
            int config = StateHolder.getActualConfigUsed();
            int feUsed = StateHolder.getFE_STATUS();
            boolean feEnabled = SystemDefFile.getInstance().getFE_EN() == 1;

            // The list is rebuilt only when the config differs from the one last applied and the
            // FE status is not -1. Non-short-circuit & and | evaluate both sides, which is
            // harmless for these int comparisons.
            if ((oldConfigUsed != config) & (feUsed != -1)) {

                // Config 2 uses the SDI lists with no FE check and an "SDI Out" title. Configs 3,
                // 5, 1 and 4 use ASI lists.
                if (config == 2) {
                    choInputSelector.setItems(ituItems);
                    choInputSelector.setValuesOn(ituValueOn);

                    // asiNum 1 gives "1". Any other value, including the unset -1, gives "2".
                    setBorderTitle("SDI Out " + (getAsiNum() == 1 ? "1" : "2"));
                } else if (config == 3) {

                    // Tuner entries are offered only when FE_EN is 1 and the FE status is in this
                    // config's accepted set. For config 3, status 0 with FE_EN 1 gives the eight
                    // dvbt entries, while status 1 gives the six without tuners.
                    if ((((feUsed == 0) | (feUsed == 3) | (feUsed == 4)) & feEnabled)) {
                        choInputSelector.setItems(dvbtItems);
                        choInputSelector.setValuesOn(dvbtValueOn);
                    } else {
                        choInputSelector.setItems(dvbtItemsNoFE);
                        choInputSelector.setValuesOn(dvbtValueOnNoFE);
                    }

                    setBorderTitle("ASI Out " + (getAsiNum() == 1 ? "1" : "2"));
                } else if (config == 5) {

                    if ((((feUsed == 0) | (feUsed == 3) | (feUsed == 4)) & feEnabled)) {
                        choInputSelector.setItems(dvbt2Items);
                        choInputSelector.setValuesOn(dvbt2ValueOn);
                    } else {
                        choInputSelector.setItems(dvbt2ItemsNoFE);
                        choInputSelector.setValuesOn(dvbt2ValueOnNoFE);
                    }

                    setBorderTitle("ASI Out " + (getAsiNum() == 1 ? "1" : "2"));
                } else if (config == 1) {

                    // Config 1 accepts statuses 1, 3 and 4. Config 4 below accepts 2, 3 and 4.
                    if ((((feUsed == 1) | (feUsed == 3) | (feUsed == 4)) & feEnabled)) {
                        choInputSelector.setItems(isdbtItems);
                        choInputSelector.setValuesOn(isdbtValueOn);
                    } else {
                        choInputSelector.setItems(isdbtItemsNoFE);
                        choInputSelector.setValuesOn(isdbtValueOnNoFE);
                    }

                    setBorderTitle("ASI Out " + (getAsiNum() == 1 ? "1" : "2"));

                } else if (config == 4) {

                    if ((((feUsed == 2) | (feUsed == 3) | (feUsed == 4)) & feEnabled)) {
                        choInputSelector.setItems(atscItems);
                        choInputSelector.setValuesOn(atscValueOn);
                    } else {
                        choInputSelector.setItems(atscItemsNoFE);
                        choInputSelector.setValuesOn(atscValueOnNoFE);
                    }

                    setBorderTitle("ASI Out " + (getAsiNum() == 1 ? "1" : "2"));
                }

                // The config is recorded even when it matched no branch. An unknown config
                // therefore keeps the previous list and is not retried until the config changes.
                // If an exception is thrown above, nothing is recorded and the next call tries
                // again.
                oldConfigUsed = config;
                oldFEUsed = feUsed;

            }

        } catch (Exception exc) {
            // Errors are shown to the user and swallowed, so a failed update leaves the old list
            // in place.
            Utility.showException(exc);
        }
    }

    /**
     * The starting list has no codes. The first setState that applies a config replaces it.
     */
    private void initComponents() {

        choInputSelector = new mb.widgets.MbChoice();

        choInputSelector.setItems(new String[]{"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner 1", "Tuner 2", "GbE 2 ch1"
        });
        choInputSelector.setLabelPosition("West");
        // Fixed 96-pixel label width, with the label on the left.
        choInputSelector.setLabelSize(new java.awt.Dimension(96, 14));
        choInputSelector.setTitle("Input");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(choInputSelector, javax.swing.GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(choInputSelector, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }

    public int getAsiNum() {
        return asiNum;
    }

    /**
     * The number also picks the digit in the border title. The title is redrawn only on the next
     * config change, so calling this after the list was built leaves the old title showing.
     */
    public void setAsiNum(int asiNum) {
        this.asiNum = asiNum;

        choInputSelector.setId(INPUT_SELECTOR_ID + String.valueOf(asiNum));

    }
}
