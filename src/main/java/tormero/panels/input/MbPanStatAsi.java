/*
 * Shows one numbered ASI status group as a column of read-only numbers, a format choice and three
 * LEDs, laid out top to bottom in a GroupLayout. setAsiNum appends the group number to each
 * widget's status id; until it runs, asiNum is -1. setState builds the word error count from two
 * status lines. The Lock LED then decides whether that count and the format choice show values or
 * a dash.
 */
package tormero.panels.input;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.file.StatusFile;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbLed;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

import status.ConfigFrom;

public class MbPanStatAsi extends MbPanel {

  /**
   * Several ids name the same status line. The CD, Lock, Overflow and format widgets are told
   * apart only by the masks set in initComponents.
   */
  static String WORD_RATE_ID        = "word_rate_ASI";
  static String BITRATE_ID          = "byte_rate_ASI";
  static String FILTERED_BITRATE_ID = "used_byte_rate_ASI";
  static String FORMAT_ID           = "alarms_ASI";
  static String CD_ID               = "alarms_ASI";
  static String LOCK_ID             = "alarms_ASI";
  static String OVERFLOW_ID         = "alarms_ASI";
  static String WORD_ERRORS_ID_1    = "alarms_ASI";
  static String WORD_ERRORS_ID_2    = "errors_ASI";

  /**
   * Appended to every status id and status line name, so 2 gives "alarms_ASI2" and the default
   * gives "alarms_ASI-1".
   */
  private int     asiNum  = -1;
  private boolean labeled = true;

  private MbChoiceRO  choRoFormat;
  private MbLed       ledCd;
  private MbLed       ledLock;
  private MbLed       ledOverflow;
  private MbNumericRO numRoBitrate;
  private MbNumericRO numRoFilteredBitrate;
  private MbNumericRO numRoWordErrors;
  private MbNumericRO numRoWordRate;

  /**
   * Creates new form MbPanStatAsi
   */
  public MbPanStatAsi() {
    initComponents();
    setDynamic(true);
  }

  private void initComponents() {

    numRoWordRate = new mb.widgets.MbNumericRO();
    numRoBitrate = new mb.widgets.MbNumericRO();
    numRoFilteredBitrate = new mb.widgets.MbNumericRO();
    ledCd = new mb.widgets.MbLed();
    ledLock = new mb.widgets.MbLed();
    ledOverflow = new mb.widgets.MbLed();
    numRoWordErrors = new mb.widgets.MbNumericRO();
    choRoFormat = new mb.widgets.MbChoiceRO();

    numRoWordRate.setLabelPosition("West");
    numRoWordRate.setLabelSize(new Dimension(90, 18));
    numRoWordRate.setTitle("Word Rate");

    // A factor of 8.0 is applied to the value read under the byte-rate id, which is shown under
    // the title Bitrate; the filtered bitrate gets the same factor.
    numRoBitrate.setXFactor(8.0);
    numRoBitrate.setLabelPosition("West");
    numRoBitrate.setLabelSize(new Dimension(90, 18));
    numRoBitrate.setTitle("Bitrate");

    numRoFilteredBitrate.setXFactor(8.0);
    numRoFilteredBitrate.setLabelPosition("West");
    numRoFilteredBitrate.setLabelSize(new Dimension(90, 18));
    numRoFilteredBitrate.setTitle("Filtered Bitrate");

    ledCd.setLabelSize(new Dimension(90, 18));
    // Each LED mask is a 16-character bit pattern with a single 1, so CD, Lock and Overflow each
    // watch a different bit of the shared alarms line.
    ledCd.setMask("0000100000000000");
    ledCd.setTitle("CD");

    ledLock.setLabelSize(new Dimension(90, 18));
    ledLock.setMask("0100000000000000");
    ledLock.setTitle("Lock");

    ledOverflow.setColorOn(new Color(255, 0, 0));
    ledOverflow.setLabelSize(new Dimension(90, 18));
    ledOverflow.setMask("1000000000000000");
    ledOverflow.setTitle("Overflow");

    // Word errors get no id and their text is written only by setState, so this widget is
    // configured manually and its state flag starts off.
    numRoWordErrors.setConfigFrom(ConfigFrom.MANUAL);
    numRoWordErrors.setDoSetState(false);
    numRoWordErrors.setLabelPosition("West");
    numRoWordErrors.setLabelSize(new Dimension(90, 18));
    numRoWordErrors.setTitle("Word Error");

    // Items pair by position with setValuesOn: of the two bits the mask selects, 00 reads as 204,
    // 01 as 188, and both 10 and 11 as Not valid.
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
      .addComponent(numRoWordRate, javax.swing.GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
      .addComponent(numRoBitrate, javax.swing.GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(ledCd, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
          .addComponent(ledLock, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
          .addComponent(ledOverflow, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
      ).addContainerGap())
      .addComponent(numRoWordErrors, javax.swing.GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
      .addComponent(numRoFilteredBitrate, javax.swing.GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
      .addComponent(choRoFormat, javax.swing.GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(numRoWordRate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(numRoBitrate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(numRoFilteredBitrate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(choRoFormat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(ledCd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(ledLock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(ledOverflow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(numRoWordErrors, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      ));
  }

  @Override
  public void setState(byte[] data) {
    // A disabled panel leaves the word error text and the format choice as they were.
    if (!isEnabled())
      return;
    int l, h;
    int index;
    long n;

    // The count spans two status lines. The lowest bit of the alarms line's first byte becomes bit
    // 24, its second byte bits 16-23, and the errors line's two bytes the low 16 bits. For
    // example, alarms bytes 0x03,0x02 give 0x102 = 258, and errors bytes 0x00,0x05 then give 258 *
    // 65536 + 5 = 16908293.
    index = StatusFile.getInstance().getStatusLine(WORD_ERRORS_ID_1 + asiNum).getIndex();
    h = (1 & (int) data[index]) << 8;
    l = 0xff & (int) data[index + 1];
    n = h + l;
    index = StatusFile.getInstance().getStatusLine(WORD_ERRORS_ID_2 + asiNum).getIndex();
    h = (0xff & (int) data[index]) << 8;
    l = 0xff & (int) data[index + 1];
    n = (n << 16) + (h + l);

    if (isLock()) {
      numRoWordErrors.getField().setText(String.valueOf(n));
    } else {
      numRoWordErrors.getField().setText("-");
    }
    // The format choice is switched off and dashed when lock is lost, and switched back on when
    // lock returns. Testing its current flag first makes each switch happen once, not on every
    // update.
    if (!isLock() & choRoFormat.isDoSetState()) {
      choRoFormat.setDoSetState(false);
      choRoFormat.getField().setText("-");
    } else if (isLock() & !choRoFormat.isDoSetState()) {
      choRoFormat.setDoSetState(true);
    }
  }

  public int getAsiNum() {
    return asiNum;
  }

  /**
   * Gives each widget its id by appending the number. Word errors get none, because setState looks
   * up their two lines by number directly.
   */
  public void setAsiNum(int asiNum) {
    this.asiNum = asiNum;
    numRoWordRate.setId(WORD_RATE_ID + asiNum);
    numRoBitrate.setId(BITRATE_ID + asiNum);
    numRoFilteredBitrate.setId(FILTERED_BITRATE_ID + asiNum);
    choRoFormat.setId(FORMAT_ID + asiNum);
    ledCd.setId(CD_ID + asiNum);
    ledLock.setId(LOCK_ID + asiNum);
    ledOverflow.setId(OVERFLOW_ID + asiNum);
  }

  public boolean isLabeled() {
    return labeled;
  }

  /**
   * Labels are dropped from the numeric and choice widgets, while the LEDs lose their titles and
   * move their labels east. Passing true later does not bring the LED titles back.
   */
  public void setLabeled(boolean labeled) {
    this.labeled = labeled;
    numRoWordRate.setLabeled(labeled);
    numRoBitrate.setLabeled(labeled);
    numRoFilteredBitrate.setLabeled(labeled);
    choRoFormat.setLabeled(labeled);
    numRoWordErrors.setLabeled(labeled);
    if (!labeled) {
      ledLock.setLabelPosition("East");
      ledCd.setLabelPosition("East");
      ledOverflow.setLabelPosition("East");
      ledLock.setTitle("");
      ledCd.setTitle("");
      ledOverflow.setTitle("");
    }
  }

  /**
   * Reflects whatever state the Lock LED last received; both branches in setState depend on it.
   */
  public boolean isLock() {
    return ledLock.isOn();
  }


}
