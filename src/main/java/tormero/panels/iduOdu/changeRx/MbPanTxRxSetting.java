/*
 * Swing panel that puts the new Rx frequency, bandwidth and packet format beside their current
 * read-back values. setState is fed raw status bytes: it updates the frequency limits of the
 * editable field, and it shows the "Next" prompt and enables the Next button when the
 * change-status byte is 1. The widgets are created disabled with state updates off.
 * setNumFrequency, setParRead and setChoBandwidth each run the same steps to switch them on and
 * then draw the last status snapshot. The Next button is not built here and must come in through
 * setBtnNext before setState runs on a showing panel.
 */
package tormero.panels.iduOdu.changeRx;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import mb.executors.MbThreadPoolExecutor;
import mb.file.Cdef2File;
import mb.file.StatusFile;
import mb.utility.Utility;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumeric;
import mb.widgets.MbNumericRO;
import mb.widgets_specific.MbChoiceChannelOut;

import tormero.panels.MbPanel;

/**
 * Screen of the frequency change of the Rx.
 */
public class MbPanTxRxSetting extends MbPanel {

    /**
     * Supplied from outside through setBtnNext; setState dereferences it, so it must be set before
     * the panel is shown.
     */
    private JButton btnNext;

    /**
     * Creates new form MbPanTxRxSetting
     */
    public MbPanTxRxSetting() {
        initComponents();
        setDynamic(true);
    }

    /**
     * Does nothing while the panel is not on screen, so limits and the Next button only follow
     * status updates that arrive while it is visible.
     */
    @Override
    public void setState(byte[] state) {
        if (isShowing()) {
            int index = StatusFile.getInstance().getStatusLine("UC_ODU_MAX_FREQ").getIndex();
            // Reads a 16-bit value with the low byte at index and the high byte at index + 1;
            // masking with 0xff stops negative bytes from sign-extending. Example: bytes 0x10,
            // 0x03 give (0x03 << 8) + 0x10 = 784.
            int freqMax = ((0xff & state[index + 1]) << 8) + (0xff & state[index]);
            index = StatusFile.getInstance().getStatusLine("UC_ODU_MIN_FREQ").getIndex();
            int freqMin = ((0xff & state[index + 1]) << 8) + (0xff & state[index]);
            // The limit setters are called only when the decoded value differs from the current
            // one, so repeated identical status frames leave the field alone.
            if (freqMax != numFrequency.getMaxValue()) {
                numFrequency.setMaxValue(freqMax);
            }
            if (freqMin != numFrequency.getMinValue()) {
                numFrequency.setMinValue(freqMin);
            }

            index = StatusFile.getInstance().getStatusLine("UC_CHANGE_RX_SETT_STATUS").getIndex();
            // Only the exact value 1 shows the prompt and enables Next; 0 or any other value hides
            // the prompt and disables the button on the same update.
            int changeFreqRx = 0xff & state[index];
            jLabel2.setVisible(changeFreqRx == 1);
            btnNext.setEnabled(changeFreqRx == 1);
        }
    }

    /**
     * Moves keyboard focus to the heading label, which is also the next focus target after the
     * frequency field.
     */
    public void setJLabel1() {
        jLabel1.requestFocus();
    }

    /**
     * Hides the prompt until a later setState sees change-status 1 and shows it again.
     */
    public void setJLabel2() {
        jLabel2.setVisible(false);
    }

    /**
     * Switches on the editable new-frequency field and draws it at once from the last status
     * snapshot, so it does not wait for the next setState call.
     */
    public void setNumFrequency() {
        numFrequency.inferConfigFromId();
        numFrequency.setDoSetState(true);
        numFrequency.setEnabled(true);
        numFrequency.showState(MbThreadPoolExecutor.getInstance().getLastStatusStatic());
    }

    /**
     * Switches on the three read-only format and frequency displays in the same order as
     * setNumFrequency and fills the frequency read-back from the last status snapshot.
     */
    public void setParRead() {
        mbChoFomatAct.inferConfigFromId();
        mbChoFomatAct.setDoSetState(true);
        mbChoFomatAct.setEnabled(true);
        mbChoFormatPast.inferConfigFromId();
        mbChoFormatPast.setDoSetState(true);
        mbChoFormatPast.setEnabled(true);
        numFreqRead.inferConfigFromId();
        numFreqRead.setDoSetState(true);
        numFreqRead.setEnabled(true);
        numFreqRead.showState(MbThreadPoolExecutor.getInstance().getLastStatusStatic());
    }

    /**
     * Builds the channel tables for the given bandwidth from Cdef2File and loads them into both
     * bandwidth widgets; any exception, including an array that is shorter than the reported
     * count, is caught and shown through Utility.showException, and the widgets keep whatever had
     * been set before the failure.
     */
    public void setChoBandwidth(int bandwith) {
        try {
            String[] channelName = Cdef2File.getInstance().getOutChName(bandwith);
            int number = Cdef2File.getInstance().getOutChNum(bandwith);
            // Both arrays are sized from getOutChNum, and the loop assumes getOutNumbers holds at
            // least that many entries.
            String[] command = new String[number];
            int[] valueNumbers = Cdef2File.getInstance().getOutNumbers(bandwith);
            String[] valuesOn = new String[number];
            StringBuffer sb = null;
            for (int i = 0; i < number; i++) {
                // Each channel number gets two forms: a command string made by Utility.getHex and
                // an 8-character binary string used as its on-value.
                command[i] = Utility.getHex(valueNumbers[i], 2);
                sb = new StringBuffer(Integer.toBinaryString(valueNumbers[i]));
                // Left-pads the binary form to eight digits, so 5 becomes "101" and then
                // "00000101"; values above 255 keep their longer form and are not cut.
                while (sb.length() < 8) {
                    sb.insert(0, "0");
                }
                valuesOn[i] = sb.toString();
            }
            // Keep showState last. It then runs after the new tables are in place and state
            // updates are switched on.
            choBandwidthAct.setItems(channelName);
            choBandwidthAct.setCommandItems(command);
            choBandwidthAct.setValuesOn(valuesOn);
            choBandwidthAct.inferConfigFromId();
            choBandwidthAct.setDoSetState(true);
            choBandwidthAct.setEnabled(true);
            choBandwidthAct.showState(MbThreadPoolExecutor.getInstance().getLastStatusStatic());
            // The read-only last-bandwidth display gets the same names and on-values but no
            // command items, because it only shows state.
            choBandwidthLast.setItems(channelName);
            choBandwidthLast.setValuesOn(valuesOn);
            choBandwidthLast.inferConfigFromId();
            choBandwidthLast.setDoSetState(true);
            choBandwidthLast.setEnabled(true);
            choBandwidthLast.showState(MbThreadPoolExecutor.getInstance().getLastStatusStatic());
        } catch (Exception ex) {
            Utility.showException(ex);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form
     * Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        choBandwidthAct = new MbChoiceChannelOut();
        numFrequency = new MbNumeric();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        mbChoFomatAct = new MbChoiceRO();
        numFreqRead = new MbNumericRO();
        choBandwidthLast = new MbChoiceRO();
        mbChoFormatPast = new MbChoiceRO();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();

        // Starts disabled with state updates off; setChoBandwidth turns both on after its channel
        // tables are loaded.
        choBandwidthAct.setDoSetState(false);
        choBandwidthAct.setEnabled(false);
        choBandwidthAct.setId("UC_DVBT2_OUTPUT_CH_NEW");
        choBandwidthAct.setLabelPosition("West");
        choBandwidthAct.setLabelSize(new java.awt.Dimension(102, 14));
        choBandwidthAct.setName("OutputChannel"); // NOI18N
        choBandwidthAct.setReadMsRegToLsReg(false);
        choBandwidthAct.setTitle("Bandwidth");

        // Starts disabled with state updates off until setNumFrequency switches them on; setState
        // then narrows its range to the decoded maximum and minimum.
        numFrequency.setDoSetState(false);
        numFrequency.setEnabled(false);
        numFrequency.setId("UC_ODU_NEW_OUT_FREQ");
        numFrequency.setLabelPosition("West");
        numFrequency.setLabelSize(new java.awt.Dimension(90, 14));
        // Tab from the frequency field lands on the heading label.
        numFrequency.setNextFocusableComponent(jLabel1);
        numFrequency.setReadMsRegToLsReg(false);
        numFrequency.setTitle("Frequency  [MHz]");
        numFrequency.setWriteMsRegToLsReg(false);

        jLabel1.setText("Change the actual Rx frequency and bandwidth:");

        jLabel2.setText("Press \"Next\" button to transmit the settings to the Rx");

        mbChoFomatAct.setDoubleBuffered(false);
        mbChoFomatAct.setEnabled(false);
        mbChoFomatAct.setId("UC_PCK_FORMAT_ACTUAL");
        // The format choices are the two fixed entries "204" and "188".
        mbChoFomatAct.setItems(new String[]{"204", "188"});
        mbChoFomatAct.setLabelHorizontalAlignment(SwingConstants.LEFT);
        mbChoFomatAct.setLabelPosition("West");
        mbChoFomatAct.setLabelSize(new java.awt.Dimension(102, 14));
        mbChoFomatAct.setTitle("Format");

        // Starts disabled; setParRead switches it on and shows the current output frequency next
        // to the editable field.
        numFreqRead.setDoubleBuffered(false);
        numFreqRead.setEnabled(false);
        numFreqRead.setId("UC_ODU_OUT_FREQ");
        numFreqRead.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numFreqRead.setLabelPosition("East");
        numFreqRead.setLabelSize(new java.awt.Dimension(40, 18));
        numFreqRead.setLabeled(false);
        numFreqRead.setReadMsRegToLsReg(false);
        numFreqRead.setTitle("");

        choBandwidthLast.setDoubleBuffered(false);
        choBandwidthLast.setEnabled(false);
        choBandwidthLast.setId("UC_DVBT2_OUTPUT_CH");
        // These two entries are replaced by the channel names when setChoBandwidth runs.
        choBandwidthLast.setItems(new String[]{"204", "188"});
        choBandwidthLast.setLabelHorizontalAlignment(SwingConstants.LEFT);
        choBandwidthLast.setLabelPosition("West");
        choBandwidthLast.setLabelSize(new java.awt.Dimension(102, 14));
        choBandwidthLast.setLabeled(false);
        choBandwidthLast.setReadMsRegToLsReg(false);
        choBandwidthLast.setTitle("Format");

        mbChoFormatPast.setDoubleBuffered(false);
        mbChoFormatPast.setEnabled(false);
        mbChoFormatPast.setId("UC_PCK_FORMAT_LAST");
        mbChoFormatPast.setItems(new String[]{"204", "188"});
        mbChoFormatPast.setLabelHorizontalAlignment(SwingConstants.LEFT);
        mbChoFormatPast.setLabelPosition("West");
        mbChoFormatPast.setLabelSize(new java.awt.Dimension(102, 14));
        mbChoFormatPast.setLabeled(false);
        mbChoFormatPast.setTitle("Format");

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Actual");

        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("New");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the "New" heading, the editable frequency field, the new bandwidth choice
        // and mbChoFomatAct form the left column; the "Actual" heading, the frequency read-back
        // and the last bandwidth and format form the right column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.TRAILING, false)
                                .addComponent(choBandwidthAct, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(numFrequency, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel4, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                            .addComponent(mbChoFomatAct, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(mbChoFormatPast, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(numFreqRead, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(choBandwidthLast, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))))
                    .addComponent(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, each row pairs a left widget with its right-column counterpart; the
        // stretchable gap keeps the "Next" prompt at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(numFrequency, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(numFreqRead, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(choBandwidthAct, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choBandwidthLast, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(mbChoFomatAct, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mbChoFormatPast, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                .addComponent(jLabel2)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private MbChoiceChannelOut choBandwidthAct;
    private MbChoiceRO choBandwidthLast;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private MbChoiceRO mbChoFomatAct;
    private MbChoiceRO mbChoFormatPast;
    private MbNumericRO numFreqRead;
    private MbNumeric numFrequency;
    // End of variables declaration//GEN-END:variables

    public JButton getBtnNext() {
        return btnNext;
    }

    /**
     * Call this before the panel is shown, since setState enables or disables this button on every
     * update while the panel is visible.
     */
    public void setBtnNext(JButton jButtonNext) {
        this.btnNext = jButtonNext;
    }
}
