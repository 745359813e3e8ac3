/*
 * Shows a column of read-only readings, plus an LED, a progress bar and a choice widget, inside a
 * bordered panel. The constructor runs initComponents, which creates fourteen widgets, gives each
 * an id string and a title, sets their display ranges and scaling, and stacks them in one
 * GroupLayout column. After that, the constructor turns on painted text for the signal-quality
 * bar. Only the bitrate widget can be reached from outside, through a getter and a setter; all
 * other widgets sit in private fields.
 */
package tormero.panels.dvbt2.tuner;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle;

import mb.widgets.MbBar;
import mb.widgets.MbLed;
import mb.widgets.MbNumericDoubleRO;
import mb.widgets.MbNumericRO;
import mb.widgets_specific.MbChoiceROSyncStat;

import tormero.panels.MbPanel;

public class PanTunerStatus extends MbPanel {

    private MbBar barSignalQuality;
    private mb.widgets.MbLed ledTsLock;
    private mb.widgets_specific.MbChoiceROSyncStat mbChoiceROSyncStat1;
    /**
     * The six double widgets are told apart only by their titles: 1 is MER, 2 is SNR, 3 is Pre
     * LDPC BER, 4 is Post BCH FER, 5 is Pre BCH BER and 6 is PPM.
     */
    private mb.widgets.MbNumericDoubleRO mbNumericDouble2RO1;
    private mb.widgets.MbNumericDoubleRO mbNumericDouble2RO2;
    private mb.widgets.MbNumericDoubleRO mbNumericDouble2RO3;
    private mb.widgets.MbNumericDoubleRO mbNumericDouble2RO4;
    private mb.widgets.MbNumericDoubleRO mbNumericDouble2RO5;
    private mb.widgets.MbNumericDoubleRO mbNumericDouble2RO6;
    private MbNumericRO mbNumericRO1;
    private MbNumericRO numROBitrate;
    private MbNumericRO numROCarrierOffset;
    private MbNumericRO numROIfAgcLevel;
    private MbNumericRO numRORfAgcLevel;

    public PanTunerStatus() {
        initComponents();
        // This must run after initComponents, because barSignalQuality is still null until that
        // method assigns it.
        barSignalQuality.getProgressBar().setStringPainted(true);
    }

    /**
     * The ids are plain string literals, so the compiler does not catch a mistyped id.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // create components
        numROCarrierOffset = new mb.widgets.MbNumericRO();
        numROIfAgcLevel = new mb.widgets.MbNumericRO();
        numRORfAgcLevel = new mb.widgets.MbNumericRO();
        ledTsLock = new mb.widgets.MbLed();
        barSignalQuality = new mb.widgets.MbBar();
        numROBitrate = new mb.widgets.MbNumericRO();
        mbNumericDouble2RO1 = new mb.widgets.MbNumericDoubleRO();
        mbNumericDouble2RO2 = new mb.widgets.MbNumericDoubleRO();
        mbNumericDouble2RO3 = new mb.widgets.MbNumericDoubleRO();
        mbNumericDouble2RO4 = new mb.widgets.MbNumericDoubleRO();
        mbNumericDouble2RO5 = new mb.widgets.MbNumericDoubleRO();
        mbNumericDouble2RO6 = new mb.widgets.MbNumericDoubleRO();
        mbNumericRO1 = new mb.widgets.MbNumericRO();
        mbChoiceROSyncStat1 = new mb.widgets_specific.MbChoiceROSyncStat();
        // set components properties
        numROCarrierOffset.setId("UC_DVBT2_FE_DEM_CARRIER_OFFSET");
        numROCarrierOffset.setLabelHorizontalAlignment(0);
        // This range sits one step inside each end of the int range (-2147483648..2147483647),
        // giving -2147483647..2147483646.
        numROCarrierOffset.setMaxValue(2147483646L);
        numROCarrierOffset.setMinValue(-2147483647L);
        numROCarrierOffset.setReadMsRegToLsReg(false);
        numROCarrierOffset.setTitle("Carrier Offset [KHz]");
        numROIfAgcLevel.setId("UC_DVBT2_FE_DEM_IFAGC");
        numROIfAgcLevel.setLabelHorizontalAlignment(0);
        // 4294967295 is 2^32 − 1, the largest unsigned 32-bit value; no minimum is set here,
        // unlike the carrier offset.
        numROIfAgcLevel.setMaxValue(4294967295L);
        numROIfAgcLevel.setReadMsRegToLsReg(false);
        numROIfAgcLevel.setTitle("IF AGC Level");
        numRORfAgcLevel.setId("UC_DVBT2_FE_DEM_RFAGC_OUT");
        numRORfAgcLevel.setLabelHorizontalAlignment(0);
        numRORfAgcLevel.setMaxValue(4294967295L);
        numRORfAgcLevel.setReadMsRegToLsReg(false);
        numRORfAgcLevel.setTitle("RF AGC Level");
        ledTsLock.setId("UC_DVBT2_FE_DEM_DEMOD_LOCK");
        // The LED label is fixed at 50x14; the horizontal layout also holds the LED at a fixed
        // width of 65, aligned to the trailing edge.
        ledTsLock.setLabelSize(new Dimension(50, 14));
        ledTsLock.setReadMsRegToLsReg(false);
        ledTsLock.setTitle("TS Lock");
        barSignalQuality.setId("UC_DVBT2_FE_DEM_SIGNAL_QUALITY");
        barSignalQuality.setLabelHorizontalAlignment(0);
        barSignalQuality.setMaxValue(100);
        barSignalQuality.setReadMsRegToLsReg(false);
        barSignalQuality.setTitle("Signal Quality");
        // The bitrate widget sets no max or min, so it keeps MbNumericRO's own defaults.
        numROBitrate.setId("UC_DVBT2_FE_IN_BITRATE");
        numROBitrate.setLabelHorizontalAlignment(0);
        numROBitrate.setReadMsRegToLsReg(false);
        numROBitrate.setTitle("Bitrate [bps]");
        mbNumericDouble2RO1.setId("UC_DVBT2_FE_DEM_DEMOD_MER");
        mbNumericDouble2RO1.setLabelHorizontalAlignment(0);
        mbNumericDouble2RO1.setMaxValueDouble(2.147483646E9D);
        mbNumericDouble2RO1.setMinValueDouble(-2.147483647E9D);
        mbNumericDouble2RO1.setNumOfDecimal(3);
        mbNumericDouble2RO1.setReadMsRegToLsReg(false);
        mbNumericDouble2RO1.setScientificNotation(true);
        mbNumericDouble2RO1.setStep(0.001D);
        mbNumericDouble2RO1.setTitle("MER [dB]");
        // In every double widget here, the xFactor, step and decimal count agree: xFactor 1000,
        // step 0.001 = 1/1000, and 3 decimals = log10(1000). Change all three together to keep
        // that pattern.
        mbNumericDouble2RO1.setxFactor(1000.0D);
        mbNumericDouble2RO2.setId("UC_DVBT2_FE_DEM_DEMOD_SNR");
        mbNumericDouble2RO2.setLabelHorizontalAlignment(0);
        mbNumericDouble2RO2.setMaxValueDouble(2.147483646E9D);
        mbNumericDouble2RO2.setMinValueDouble(-2.147483647E9D);
        mbNumericDouble2RO2.setNumOfDecimal(3);
        mbNumericDouble2RO2.setReadMsRegToLsReg(false);
        mbNumericDouble2RO2.setScientificNotation(true);
        mbNumericDouble2RO2.setStep(0.001D);
        mbNumericDouble2RO2.setTitle("SNR [dB]");
        mbNumericDouble2RO2.setxFactor(1000.0D);
        mbNumericDouble2RO3.setId("UC_DVBT2_FE_DEM_DEMOD_PRELDPCBER");
        mbNumericDouble2RO3.setLabelHorizontalAlignment(0);
        mbNumericDouble2RO3.setMaxValueDouble(2.147483646E9D);
        mbNumericDouble2RO3.setMinValueDouble(-2.147483647E9D);
        mbNumericDouble2RO3.setNumOfDecimal(7);
        mbNumericDouble2RO3.setReadMsRegToLsReg(false);
        mbNumericDouble2RO3.setScientificNotation(true);
        mbNumericDouble2RO3.setStep(1.0E-7D);
        mbNumericDouble2RO3.setTitle("Pre LDPC BER");
        // The same rule at a finer scale: xFactor 1e7, step 1e-7, seven decimals.
        mbNumericDouble2RO3.setxFactor(1.0E7D);
        mbNumericDouble2RO4.setId("UC_DVBT2_FE_DEM_DEMOD_POSTBCHFER");
        mbNumericDouble2RO4.setLabelHorizontalAlignment(0);
        mbNumericDouble2RO4.setMaxValueDouble(2.147483646E9D);
        mbNumericDouble2RO4.setMinValueDouble(-2.147483647E9D);
        mbNumericDouble2RO4.setNumOfDecimal(6);
        mbNumericDouble2RO4.setReadMsRegToLsReg(false);
        mbNumericDouble2RO4.setScientificNotation(true);
        mbNumericDouble2RO4.setStep(1.0E-6D);
        mbNumericDouble2RO4.setTitle("Post BCH FER");
        mbNumericDouble2RO4.setxFactor(1000000.0D);
        mbNumericDouble2RO5.setId("UC_DVBT2_FE_DEM_DEMOD_PREBCHBER");
        mbNumericDouble2RO5.setLabelHorizontalAlignment(0);
        // Pre BCH BER takes the unsigned 32-bit ceiling as its maximum and sets no minimum, while
        // the other five double widgets use the signed range.
        mbNumericDouble2RO5.setMaxValueDouble(4.294967295E9D);
        mbNumericDouble2RO5.setNumOfDecimal(9);
        mbNumericDouble2RO5.setReadMsRegToLsReg(false);
        mbNumericDouble2RO5.setScientificNotation(true);
        mbNumericDouble2RO5.setStep(1.0E-9D);
        mbNumericDouble2RO5.setTitle("Pre BCH BER");
        mbNumericDouble2RO5.setxFactor(1.0E9D);
        mbNumericDouble2RO6.setId("UC_DVBT2_FE_DEM_DEMOD_PPM");
        mbNumericDouble2RO6.setLabelHorizontalAlignment(0);
        mbNumericDouble2RO6.setMaxValueDouble(2.147483646E9D);
        mbNumericDouble2RO6.setMinValueDouble(-2.147483647E9D);
        mbNumericDouble2RO6.setNumOfDecimal(2);
        mbNumericDouble2RO6.setReadMsRegToLsReg(false);
        mbNumericDouble2RO6.setScientificNotation(true);
        mbNumericDouble2RO6.setStep(0.01D);
        mbNumericDouble2RO6.setTitle("PPM [ppm]");
        // PPM uses the coarsest scale of the six: xFactor 100, step 0.01, two decimals.
        mbNumericDouble2RO6.setxFactor(100.0D);
        // The LDPC iterations widget sets only its id, alignment and title; it never calls
        // setReadMsRegToLsReg(false), so it keeps the widget's default for that flag and for its
        // range.
        mbNumericRO1.setId("UC_DVBT2_FE_DEM_LDPC_ITER");
        mbNumericRO1.setLabelHorizontalAlignment(0);
        mbNumericRO1.setTitle("LDPC Iterations per minute");
        mbChoiceROSyncStat1.setId("UC_DVBT2_FE_DEM_SYNC_STAT");
        // The seven choices are held in a fixed order from WAIT_GO to DMD_OK; reordering or
        // inserting entries changes which text sits at each position.
        mbChoiceROSyncStat1.setItems(new String[]{"WAIT_GO", "WAIT_AGC", "WAIT_P1DET", "WAIT_L1PRE", "WAIT_L1POST", "WAIT_DMD_OK", "DMD_OK"});
        mbChoiceROSyncStat1.setLabelHorizontalAlignment(0);
        mbChoiceROSyncStat1.setReadMsRegToLsReg(false);
        mbChoiceROSyncStat1.setTitle("Sync Stat");
        // layout definition
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // A single column with container gaps on both sides. Each widget except the LED stretches
        // from its default size up to Short.MAX_VALUE around a preferred width of 160, while the
        // LED stays 65 wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(numROCarrierOffset, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(numROIfAgcLevel, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(numRORfAgcLevel, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(ledTsLock, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addComponent(barSignalQuality, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(numROBitrate, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(mbNumericDouble2RO1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(mbNumericDouble2RO2, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(mbNumericDouble2RO3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(mbNumericDouble2RO6, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(mbNumericDouble2RO5, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(mbNumericDouble2RO4, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(mbNumericRO1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addComponent(mbChoiceROSyncStat1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The top-to-bottom order differs from creation order: carrier offset, IF AGC, RF AGC, TS
        // lock, sync stat, MER, SNR, Pre LDPC BER, LDPC iterations, Pre BCH BER, Post BCH FER and
        // PPM. A fixed 11-pixel gap then comes before signal quality and bitrate, and the closing
        // container gap grows so extra height collects at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(numROCarrierOffset, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(numROIfAgcLevel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(numRORfAgcLevel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(ledTsLock, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(mbChoiceROSyncStat1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(mbNumericDouble2RO1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(mbNumericDouble2RO2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(mbNumericDouble2RO3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(mbNumericRO1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(mbNumericDouble2RO5, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(mbNumericDouble2RO4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(mbNumericDouble2RO6, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGap(11, 11, 11)
                    .addComponent(barSignalQuality, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(numROBitrate, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(-1, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Returns the instance held in the field; that is the one placed in the layout unless the
     * setter has replaced it.
     */
    public MbNumericRO getNumROBitrate() {
        return numROBitrate;
    }

    /**
     * Only the field changes; the layout built in initComponents keeps the widget it was given,
     * while getNumROBitrate returns the new one from then on.
     */
    public void setNumROBitrate(MbNumericRO numROBitrate) {
        this.numROBitrate = numROBitrate;
    }
}
