package tormero.panels.input;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbChoiceRO;
import mb.widgets.MbLed;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

/**
 * Status panel of the tuner input, laid out like MbPanStatAsi. The tuner has a bitrate register
 * and a 16-bit alarms register, the same pair the BASIC page reads for the "Tuner" input.
 */
public class MbPanStatTuner extends MbPanel {

  static String BITRATE_ID = "byte_rate_TUNER";
  /**
   * Format, lock and overflow all read this register, each through its own mask, with the same
   * bit layout as the ASI alarms registers.
   */
  static String ALARMS_ID  = "alarms_TUNER";

  private MbChoiceRO  choRoFormat;
  private MbLed       ledLock;
  private MbLed       ledOverflow;
  private MbNumericRO numRoBitrate;

  /**
   * Creates new form MbPanStatTuner
   */
  public MbPanStatTuner() {
    initComponents();
    setDynamic(true);
  }

  private void initComponents() {

    numRoBitrate = new mb.widgets.MbNumericRO();
    ledLock = new mb.widgets.MbLed();
    ledOverflow = new mb.widgets.MbLed();
    choRoFormat = new mb.widgets.MbChoiceRO();

    // The register holds bytes per second; the factor 8 shows bits per second.
    numRoBitrate.setId(BITRATE_ID);
    numRoBitrate.setXFactor(8.0);
    numRoBitrate.setLabelPosition("West");
    numRoBitrate.setLabelSize(new Dimension(90, 18));
    numRoBitrate.setTitle("Bitrate");

    ledLock.setId(ALARMS_ID);
    ledLock.setLabelSize(new Dimension(90, 18));
    ledLock.setMask("0100000000000000");
    ledLock.setTitle("Lock");

    ledOverflow.setId(ALARMS_ID);
    ledOverflow.setColorOn(new Color(255, 0, 0));
    ledOverflow.setLabelSize(new Dimension(90, 18));
    ledOverflow.setMask("1000000000000000");
    ledOverflow.setTitle("Overflow");

    choRoFormat.setId(ALARMS_ID);
    choRoFormat.setItems(new String[]{"204", "188", "Not valid", "Not valid"});
    choRoFormat.setLabelPosition("West");
    choRoFormat.setLabelSize(new Dimension(90, 18));
    choRoFormat.setMask("0011000000000000");
    choRoFormat.setTitle("Format");
    choRoFormat.setValuesOn(new String[]{"0000000000000000", "0001000000000000", "0010000000000000", "0011000000000000"});

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);

    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(numRoBitrate, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
      .addComponent(choRoFormat, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(ledLock, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
          .addComponent(ledOverflow, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
      ).addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(numRoBitrate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(choRoFormat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(ledLock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(ledOverflow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      ));
  }

  @Override
  public void setState(byte[] data) {
    // A disabled panel keeps whatever its fields last showed.
    if (!isEnabled())
      return;
    // As for the ASI inputs, the format only means something while the tuner is locked: losing
    // lock stops its updates and blanks it, regaining lock turns them back on.
    if (!ledLock.isOn() & choRoFormat.isDoSetState()) {
      choRoFormat.setDoSetState(false);
      choRoFormat.getField().setText("-");
    } else if (ledLock.isOn() & !choRoFormat.isDoSetState()) {
      choRoFormat.setDoSetState(true);
    }
  }
}
