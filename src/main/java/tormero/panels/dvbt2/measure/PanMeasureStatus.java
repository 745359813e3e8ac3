/*
 * Builds a read-only column of thirteen demodulator status widgets, each bound to its own
 * identifier string and title: four integer readouts, six decimal readouts, a lock LED, a
 * sync-state choice and a signal-quality bar. initComponents creates and configures every widget,
 * then places them with a GroupLayout. The constructor afterwards turns on painting of the bar's
 * progress string, which needs the bar to exist already. Widths share one stretchable column,
 * while heights stack in a fixed order that differs from the field order.
 */
package tormero.panels.dvbt2.measure;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbBar;
import mb.widgets.MbLed;
import mb.widgets.MbNumericDoubleRO;
import mb.widgets.MbNumericRO;
import mb.widgets_specific.MbChoiceROSyncStat;

import tormero.panels.MbPanel;

/**
 * Panel with a graphic representation of all DVB-T2 status parameters.
 * 
 */
public class PanMeasureStatus extends MbPanel {

    private MbBar             barSignalQuality;
    private MbLed             ledTsLock;
    private MbChoiceROSyncStat mbChoiceROSyncStat1;
    /**
     * Going by the titles set in initComponents, the six decimal readouts show, in order, MER,
     * SNR, pre-LDPC BER, post-BCH FER, pre-BCH BER and PPM.
     */
    private MbNumericDoubleRO mbNumericDouble2RO1;
    private MbNumericDoubleRO mbNumericDouble2RO2;
    private MbNumericDoubleRO mbNumericDouble2RO3;
    private MbNumericDoubleRO mbNumericDouble2RO4;
    private MbNumericDoubleRO mbNumericDouble2RO5;
    private MbNumericDoubleRO mbNumericDouble2RO6;
    private MbNumericRO       mbNumericRO1;
    private MbNumericRO       numROCarrierOffset;
    private MbNumericRO       numROIfAgcLevel;
    private MbNumericRO       numRORfAgcLevel;

        /**
     * Creates new PanMeasureStatus.
     * 
     */
    public PanMeasureStatus() {
        
        initComponents();
        // Must follow initComponents, since barSignalQuality stays null until that method creates
        // it.
        barSignalQuality.getProgressBar().setStringPainted(true);
        
    }

    /**
     * This is the method called from the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every widget is created before any is configured or laid out, so the layout code below
        // can refer to all of them.
        numROCarrierOffset = new MbNumericRO();
        numROIfAgcLevel = new MbNumericRO();
        numRORfAgcLevel = new MbNumericRO();
        ledTsLock = new MbLed();
        barSignalQuality = new MbBar();
        mbNumericDouble2RO1 = new MbNumericDoubleRO();
        mbNumericDouble2RO2 = new MbNumericDoubleRO();
        mbNumericDouble2RO3 = new MbNumericDoubleRO();
        mbNumericDouble2RO4 = new MbNumericDoubleRO();
        mbNumericDouble2RO5 = new MbNumericDoubleRO();
        mbNumericDouble2RO6 = new MbNumericDoubleRO();
        mbNumericRO1 = new MbNumericRO();
        mbChoiceROSyncStat1 = new MbChoiceROSyncStat();

        numROCarrierOffset.setId("UC_DVBT2_MEAS_DEM_CARRIER_OFFSET");
        numROCarrierOffset.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // The limits sit one inside the signed 32-bit range on each side: 2147483646 is
        // Integer.MAX_VALUE minus 1 and -2147483647 is Integer.MIN_VALUE plus 1.
        numROCarrierOffset.setMaxValue(2147483646L);
        numROCarrierOffset.setMinValue(-2147483647L);
        numROCarrierOffset.setReadMsRegToLsReg(false);
        numROCarrierOffset.setTitle("Carrier Offset [KHz]");

        numROIfAgcLevel.setId("UC_DVBT2_MEAS_DEM_IFAGC");
        numROIfAgcLevel.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // The AGC levels set only a maximum, 4294967295 (2^32 - 1, the largest unsigned 32-bit
        // value), and leave the minimum at the widget's default.
        numROIfAgcLevel.setMaxValue(4294967295L);
        numROIfAgcLevel.setReadMsRegToLsReg(false);
        numROIfAgcLevel.setTitle("IF AGC Level");

        numRORfAgcLevel.setId("UC_DVBT2_MEAS_DEM_RFAGC_OUT");
        numRORfAgcLevel.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRORfAgcLevel.setMaxValue(4294967295L);
        numRORfAgcLevel.setReadMsRegToLsReg(false);
        numRORfAgcLevel.setTitle("RF AGC Level");

        ledTsLock.setId("UC_DVBT2_MEAS_DEM_DEMOD_LOCK");
        // The LED gets a fixed 50x14 label size instead of the centred label alignment the other
        // widgets use.
        ledTsLock.setLabelSize(new Dimension(50, 14));
        ledTsLock.setReadMsRegToLsReg(false);
        ledTsLock.setTitle("TS Lock");

        barSignalQuality.setId("UC_DVBT2_MEAS_DEM_SIGNAL_QUALITY");
        barSignalQuality.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // The bar scale tops out at 100; no minimum is set here.
        barSignalQuality.setMaxValue(100);
        barSignalQuality.setReadMsRegToLsReg(false);
        barSignalQuality.setTitle("Signal Quality");

        mbNumericDouble2RO1.setId("UC_DVBT2_MEAS_DEM_DEMOD_MER");
        mbNumericDouble2RO1.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // MER and SNR share one setup: the same signed bounds as the carrier offset, 3 decimals,
        // step 0.001 and xFactor 1000. In every decimal readout here the step equals 1 / xFactor
        // and the decimal count equals the zeros in xFactor (1000, 0.001, 3), so change all three
        // together to keep them matching.
        mbNumericDouble2RO1.setMaxValueDouble(2147483646.0);
        mbNumericDouble2RO1.setMinValueDouble(-2147483647.0);
        mbNumericDouble2RO1.setNumOfDecimal(3);
        mbNumericDouble2RO1.setReadMsRegToLsReg(false);
        mbNumericDouble2RO1.setScientificNotation(true);
        mbNumericDouble2RO1.setStep(0.001);
        mbNumericDouble2RO1.setTitle("MER [dB]");
        mbNumericDouble2RO1.setxFactor(1000.0);

        mbNumericDouble2RO2.setId("UC_DVBT2_MEAS_DEM_DEMOD_SNR");
        mbNumericDouble2RO2.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumericDouble2RO2.setMaxValueDouble(2147483646.0);
        mbNumericDouble2RO2.setMinValueDouble(-2147483647.0);
        mbNumericDouble2RO2.setNumOfDecimal(3);
        mbNumericDouble2RO2.setReadMsRegToLsReg(false);
        mbNumericDouble2RO2.setScientificNotation(true);
        mbNumericDouble2RO2.setStep(0.001);
        mbNumericDouble2RO2.setTitle("SNR [dB]");
        mbNumericDouble2RO2.setxFactor(1000.0);

        mbNumericDouble2RO3.setId("UC_DVBT2_MEAS_DEM_DEMOD_PRELDPCBER");
        mbNumericDouble2RO3.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumericDouble2RO3.setMaxValueDouble(2147483646.0);
        mbNumericDouble2RO3.setMinValueDouble(-2147483647.0);
        // Pre-LDPC BER follows the same rule at a finer scale: 7 decimals, step 1.0E-7, xFactor
        // 1.0E7.
        mbNumericDouble2RO3.setNumOfDecimal(7);
        mbNumericDouble2RO3.setReadMsRegToLsReg(false);
        mbNumericDouble2RO3.setScientificNotation(true);
        mbNumericDouble2RO3.setStep(1.0E-7);
        mbNumericDouble2RO3.setTitle("Pre LDPC BER");
        mbNumericDouble2RO3.setxFactor(10000000.0);

        mbNumericDouble2RO4.setId("UC_DVBT2_MEAS_DEM_DEMOD_POSTBCHFER");
        mbNumericDouble2RO4.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumericDouble2RO4.setMaxValueDouble(2147483646.0);
        mbNumericDouble2RO4.setMinValueDouble(-2147483647.0);
        // Post-BCH FER: 6 decimals, step 1.0E-6, xFactor 1.0E6.
        mbNumericDouble2RO4.setNumOfDecimal(6);
        mbNumericDouble2RO4.setReadMsRegToLsReg(false);
        mbNumericDouble2RO4.setScientificNotation(true);
        mbNumericDouble2RO4.setStep(1.0E-6);
        mbNumericDouble2RO4.setTitle("Post BCH FER");
        mbNumericDouble2RO4.setxFactor(1000000.0);

        mbNumericDouble2RO5.setId("UC_DVBT2_MEAS_DEM_DEMOD_PREBCHBER");
        mbNumericDouble2RO5.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // Unlike the other decimal readouts, pre-BCH BER sets no minimum and uses the unsigned
        // 32-bit maximum 4294967295.0. It also has the finest scale here: 9 decimals with step
        // 1.0E-9 against xFactor 1.0E9.
        mbNumericDouble2RO5.setMaxValueDouble(4294967295.0);
        mbNumericDouble2RO5.setNumOfDecimal(9);
        mbNumericDouble2RO5.setReadMsRegToLsReg(false);
        mbNumericDouble2RO5.setScientificNotation(true);
        mbNumericDouble2RO5.setStep(1.0E-9);
        mbNumericDouble2RO5.setTitle("Pre BCH BER");
        mbNumericDouble2RO5.setxFactor(1.0E9);

        mbNumericDouble2RO6.setId("UC_DVBT2_MEAS_DEM_DEMOD_PPM");
        mbNumericDouble2RO6.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumericDouble2RO6.setMaxValueDouble(2147483646.0);
        mbNumericDouble2RO6.setMinValueDouble(-2147483647.0);
        // PPM is the coarsest readout: 2 decimals, step 0.01, xFactor 100.
        mbNumericDouble2RO6.setNumOfDecimal(2);
        mbNumericDouble2RO6.setReadMsRegToLsReg(false);
        mbNumericDouble2RO6.setScientificNotation(true);
        mbNumericDouble2RO6.setStep(0.01);
        mbNumericDouble2RO6.setTitle("PPM [ppm]");
        mbNumericDouble2RO6.setxFactor(100.0);

        // This readout sets no limits and does not call setReadMsRegToLsReg, so those keep
        // whatever defaults MbNumericRO has.
        mbNumericRO1.setId("UC_DVBT2_MEAS_DEM_LDPC_ITER");
        mbNumericRO1.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumericRO1.setTitle("LDPC Iterations per minute");

        mbChoiceROSyncStat1.setId("UC_DVBT2_MEAS_DEM_SYNC_STAT");
        // Seven state labels in a fixed order, from WAIT_GO through DMD_OK; each label's position
        // in the array is its index, so inserting or reordering an entry shifts every label after
        // it.
        mbChoiceROSyncStat1.setItems(new String[]{"WAIT_GO","WAIT_AGC","WAIT_P1DET","WAIT_L1PRE","WAIT_L1POST","WAIT_DMD_OK","DMD_OK"});
        mbChoiceROSyncStat1.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbChoiceROSyncStat1.setReadMsRegToLsReg(false);
        mbChoiceROSyncStat1.setTitle("Sync Stat");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // All widgets share one leading-aligned column, each with preferred width 160 and able to
        // stretch to Short.MAX_VALUE. The exceptions are the LED, fixed at 65 and right-aligned,
        // and the PPM and pre-LDPC BER readouts, which are trailing-aligned but still stretch.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numROCarrierOffset, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(numROIfAgcLevel, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(numRORfAgcLevel, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(ledTsLock, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                    .addComponent(barSignalQuality, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(mbNumericDouble2RO1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(mbNumericDouble2RO6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(mbNumericDouble2RO3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(mbNumericDouble2RO5, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(mbNumericDouble2RO4, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(mbNumericRO1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(mbNumericDouble2RO2, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(mbChoiceROSyncStat1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: carrier offset, IF AGC, RF AGC, lock, sync stat, MER, SNR, pre-LDPC BER,
        // LDPC iterations, pre-BCH BER, post-BCH FER, PPM, then the bar. Each keeps its preferred
        // height, with related gaps between and an 11-pixel gap before the bar. The final
        // container gap uses -1 (GroupLayout.DEFAULT_SIZE) and stretches to Short.MAX_VALUE, so
        // spare height collects at the bottom instead of spreading the widgets apart.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(numROCarrierOffset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROIfAgcLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numRORfAgcLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ledTsLock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbChoiceROSyncStat1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbNumericDouble2RO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbNumericDouble2RO2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbNumericDouble2RO3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbNumericRO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbNumericDouble2RO5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbNumericDouble2RO4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbNumericDouble2RO6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(11, 11, 11)
                .addComponent(barSignalQuality, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
    }

    
}
