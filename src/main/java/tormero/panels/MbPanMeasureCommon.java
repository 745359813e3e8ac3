/*
 * Displays one measured level twice, as a read-only number titled Monitor Tx Level [dBm] and as a
 * bar, both under the id UC_MEAS_1_RX_LEVEL. Next to them are two red LEDs that share one id and
 * differ only in mask and title. initComponents gives the number and the bar a -128..127 range.
 * The constructor then narrows only the bar to a window of 32 values read from the system
 * definition file.
 */
package tormero.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import mb.file.SystemDefFile;
import mb.widgets.MbBar;
import mb.widgets.MbLed;
import mb.widgets_specific.MbNumericRORxLevel;

public class MbPanMeasureCommon extends MbPanel{

    /**
     * Lower bound of the bar as read from SystemDefFile; it stays 0 if that read fails.
     */
    int meas1RxLev;
    private MbBar barMeas1RxLevel;
    private MbLed mbLed1;
    private MbLed mbLed4;
    private MbNumericRORxLevel mbNumericRORxLevel1;


   public MbPanMeasureCommon() {
    
        initComponents();
      
        // If the system definition cannot be read, the error is logged and the bar keeps the
        // -128..127 range set in initComponents.
        try {
            meas1RxLev=SystemDefFile.getInstance().getMEAS_1_RX_LEV();
            // The window covers 32 values starting at the configured level. For example, a level
            // of -60 gives a bar from -60 to -29. The numeric display keeps its -128..127 limits.
            barMeas1RxLevel.setMinValue(meas1RxLev);
            barMeas1RxLevel.setMaxValue(meas1RxLev+31);
        } catch (Exception ex) {
            Logger.getLogger(MbPanMeasureCommon.class.getName()).log(Level.WARNING,
                    "Could not read MEAS_1_RX_LEV from the system definition", ex);
        }
    }


    private void initComponents() {

        mbNumericRORxLevel1 = new MbNumericRORxLevel();
        barMeas1RxLevel = new MbBar();
        mbLed1 = new MbLed();
        mbLed4 = new MbLed();

        mbNumericRORxLevel1.setId("UC_MEAS_1_RX_LEVEL");
        mbNumericRORxLevel1.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumericRORxLevel1.setMaxValue(127L);
        mbNumericRORxLevel1.setMinValue(-128L);
        mbNumericRORxLevel1.setTitle("Monitor Tx Level [dBm]");

        barMeas1RxLevel.setId("UC_MEAS_1_RX_LEVEL");
        barMeas1RxLevel.setLabeled(false);
        barMeas1RxLevel.setMaxValue(127);
        barMeas1RxLevel.setMinValue(-128);

        // mbLed1 and mbLed4 watch the same id; mbLed1's mask has only its last digit set, mbLed4's
        // only the digit before it.
        mbLed1.setColorOn(Color.red);
        mbLed1.setId("power_signal_measure_1");
        mbLed1.setLabelSize(new Dimension(132, 14));
        mbLed1.setMask("000000000000001");
        mbLed1.setTitle("Low Power Mon Tx Signal");

        mbLed4.setColorOn(Color.red);
        mbLed4.setId("power_signal_measure_1");
        mbLed4.setLabelSize(new Dimension(132, 14));
        mbLed4.setMask("000000000000010");
        mbLed4.setTitle("High Power Mon Tx Signal");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // A single row: the number and the bar at 142 pixels each, then the two LEDs, which take
        // any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbNumericRORxLevel1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(barMeas1RxLevel, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addComponent(mbLed1, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(mbLed4, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                .addContainerGap())
        );
        // All four are bottom-aligned in one row, with the remaining height left empty below them.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(mbLed4, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(barMeas1RxLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mbNumericRORxLevel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mbLed1, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }

}
