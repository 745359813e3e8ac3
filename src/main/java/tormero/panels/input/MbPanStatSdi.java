/*
 * Shows the status of one input: Lock and CD LEDs, two channel-pair LEDs, a standard choice and
 * four audio level bars in dBFS. The ids and masks start empty and are supplied through the
 * setters, each of which copies its value to one widget. setState turns each bar's status byte
 * into a negative dBFS level. It then uses the Lock LED to decide whether the bars, the standard
 * choice and the pair LEDs show live values or a dash and light grey. isDynamic answers true here.
 */
package tormero.panels.input;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbBar;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbLed;

import tormero.panels.MbPanel;

public class MbPanStatSdi extends MbPanel {

  /**
   * Empty until the matching setter runs. These fields only mirror what the setters pass on to the
   * widgets.
   */
  private String idCd      = "";
  private String idLock    = "";
  private String idStandard= "";
  private String idCh1Level = "";
  private String idCh2Level = "";
  private String idCh3Level = "";
  private String idCh4Level = "";
  private String maskCd    = "";
  private String maskCh12 = "";
  private String maskCh34 = "";

  private boolean labeled = true;

  private MbChoiceRO choRoStandard;
  private MbLed ledCd;
  private MbLed ledCh12;
  private MbLed ledCh34;
  private MbLed ledLock;
  private MbBar mbBarCh1;
  private MbBar mbBarCh2;
  private MbBar mbBarCh3;
  private MbBar mbBarCh4;

  /**
   * Creates new form MbPanStatSdi
   */
  public MbPanStatSdi() {
    initComponents();
    // String painting is turned on so the text that setState sets on each bar, a level or a dash,
    // is drawn.
    mbBarCh1.getProgressBar().setStringPainted(true);
    mbBarCh2.getProgressBar().setStringPainted(true);
    mbBarCh3.getProgressBar().setStringPainted(true);
    mbBarCh4.getProgressBar().setStringPainted(true);
  }

  @Override
  public boolean isDynamic() {
    return true;
  }

    private void initComponents() {

        ledCd = new MbLed();
        ledLock = new MbLed();
        choRoStandard = new MbChoiceRO();
        mbBarCh1 = new MbBar();
        mbBarCh2 = new MbBar();
        mbBarCh3 = new MbBar();
        mbBarCh4 = new MbBar();
        ledCh12 = new MbLed();
        ledCh34 = new MbLed();

        // The colours are reversed compared with the other LEDs, so CD shows green when off and
        // grey when on.
        ledCd.setColorOff(new java.awt.Color(0, 255, 0));
        ledCd.setColorOn(new java.awt.Color(192, 192, 192));
        ledCd.setLabelSize(new java.awt.Dimension(60, 18));
        ledCd.setTitle("CD");

        ledLock.setLabelSize(new java.awt.Dimension(60, 18));
        ledLock.setTitle("Lock");
        // Lock is on for one value pattern, a single 1 in the second of 16 bits. isLock, and with
        // it every branch of setState, follows this LED.
        ledLock.setValuesOn(new String[] {"0100000000000000"});

        // Eight entries, in which positions 1 and 5 are marked invalid.
        choRoStandard.setItems(new String[] {"525 Lines 4:2:2 component video", "1 invalid", "525 Lines 4:2:2 16x9 component video", "525 Lines 4:4:4 13.5MHz component video", "625 Lines 4:2:2 component video", "5 invalid", "625 Lines 4:2:2 16x9 component video", "625 Lines 4:4:4 13.5MHz component video"});
        choRoStandard.setLabelPosition("West");
        choRoStandard.setLabelSize(new java.awt.Dimension(60, 18));
        choRoStandard.setTitle("Standard");

        mbBarCh1.setLabelPosition("West");
        mbBarCh1.setLabelSize(new java.awt.Dimension(100, 14));
        // The bars run down to -128, the level that setState shows as a dash. The maximum keeps
        // its default and is what setState shows for a channel byte of 0.
        mbBarCh1.setMinValue(-128);
        mbBarCh1.setReadMsRegToLsReg(false);
        mbBarCh1.setTitle("Ch 1 Level [dBFS]");

        mbBarCh2.setLabelPosition("West");
        mbBarCh2.setLabelSize(new java.awt.Dimension(100, 14));
        mbBarCh2.setMinValue(-128);
        mbBarCh2.setReadMsRegToLsReg(false);
        mbBarCh2.setTitle("Ch 2 Level [dBFS]");

        mbBarCh3.setLabelPosition("West");
        mbBarCh3.setLabelSize(new java.awt.Dimension(100, 14));
        mbBarCh3.setMinValue(-128);
        mbBarCh3.setReadMsRegToLsReg(false);
        mbBarCh3.setTitle("Ch 3 Level [dBFS]");

        mbBarCh4.setLabelPosition("West");
        mbBarCh4.setLabelSize(new java.awt.Dimension(100, 14));
        mbBarCh4.setMinValue(-128);
        mbBarCh4.setReadMsRegToLsReg(false);
        mbBarCh4.setTitle("Ch 4 Level [dBFS]");

        ledCh12.setColorOff(new java.awt.Color(255, 0, 0));
        // Both pair LEDs share one id and red off colour; only the masks given through setMaskCh12
        // and setMaskCh34 tell them apart.
        ledCh12.setId("pair_present");
        ledCh12.setLabelSize(new java.awt.Dimension(60, 18));
        ledCh12.setTitle("Ch 1_2");

        ledCh34.setColorOff(new java.awt.Color(255, 0, 0));
        ledCh34.setId("pair_present");
        ledCh34.setLabelSize(new java.awt.Dimension(60, 18));
        ledCh34.setTitle("Ch 3_4");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(ledCd, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(ledCh12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(ledCh34, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(ledLock, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(mbBarCh2, javax.swing.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                                        .addComponent(mbBarCh1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                                        .addComponent(mbBarCh3, javax.swing.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                                        .addComponent(mbBarCh4, javax.swing.GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)))
                        .addComponent(choRoStandard, javax.swing.GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(mbBarCh1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(ledLock, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(ledCd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(mbBarCh2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(ledCh12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(mbBarCh3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(ledCh34, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(mbBarCh4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(choRoStandard, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

  @Override
  public void setState(byte[] data) {
    int level1, level2, level3, level4;
    int ch1, ch2, ch3, ch4;

    if (isLock()) {
      // Each byte is read unsigned, 0 to 255, at the bar's own index in the status data.
      ch1 = (int) data[mbBarCh1.getIndex()] & 0xFF;
      ch2 = (int) data[mbBarCh2.getIndex()] & 0xFF;
      ch3 = (int) data[mbBarCh3.getIndex()] & 0xFF;
      ch4 = (int) data[mbBarCh4.getIndex()] & 0xFF;

      // The level is the byte minus 256, so 246 gives -10 and 128 gives -128. A byte of 0 would
      // give -256 and is handled by its own branch.
      level1 = -(256 - ch1);
      level2 = -(256 - ch2);
      level3 = -(256 - ch3);
      level4 = -(256 - ch4);

      // Each channel has three cases. A byte of 0 fills the bar to its maximum, a level of -128
      // turns the bar's state flag off and shows a dash at the minimum, and any other level is
      // shown as it is. The other three channels repeat this with their own bars.
      if (ch1 == 0) {
        mbBarCh1.setDoSetState(true);
        mbBarCh1.getProgressBar().setValue(mbBarCh1.getMaxValue());
        mbBarCh1.getProgressBar().setString(Integer.toString(mbBarCh1.getMaxValue()));
      } else if (level1 == -128) {
        mbBarCh1.setDoSetState(false);
        mbBarCh1.getProgressBar().setString("-");
        mbBarCh1.getProgressBar().setValue(mbBarCh1.getMinValue());
      } else {
        mbBarCh1.setDoSetState(true);
        mbBarCh1.getProgressBar().setValue(level1);
        mbBarCh1.getProgressBar().setString(Integer.toString(level1));
      }
      if (ch2 == 0) {
        mbBarCh2.setDoSetState(true);
        mbBarCh2.getProgressBar().setString(Integer.toString(mbBarCh2.getMaxValue()));
        mbBarCh2.getProgressBar().setValue(mbBarCh2.getMaxValue());
      } else if (level2 == -128) {
        mbBarCh2.setDoSetState(false);
        mbBarCh2.getProgressBar().setString("-");
        mbBarCh2.getProgressBar().setValue(mbBarCh2.getMinValue());
      } else {
        mbBarCh2.setDoSetState(true);
        mbBarCh2.getProgressBar().setValue(level2);
        mbBarCh2.getProgressBar().setString(Integer.toString(level2));
      }
      if (ch3 == 0) {
        mbBarCh3.setDoSetState(true);
        mbBarCh3.getProgressBar().setString(Integer.toString(mbBarCh3.getMaxValue()));
        mbBarCh3.getProgressBar().setValue(mbBarCh3.getMaxValue());
      } else if (level3 == -128) {
        mbBarCh3.setDoSetState(false);
        mbBarCh3.getProgressBar().setString("-");
        mbBarCh3.getProgressBar().setValue(mbBarCh3.getMinValue());
      } else {
        mbBarCh3.setDoSetState(true);
        mbBarCh3.getProgressBar().setValue(level3);
        mbBarCh3.getProgressBar().setString(Integer.toString(level3));
      }
      if (ch4 == 0) {
        mbBarCh4.setDoSetState(true);
        mbBarCh4.getProgressBar().setString(Integer.toString(mbBarCh4.getMaxValue()));
        mbBarCh4.getProgressBar().setValue(mbBarCh4.getMaxValue());
      } else if (level4 == -128) {
        mbBarCh4.setDoSetState(false);
        mbBarCh4.getProgressBar().setString("-");
        mbBarCh4.getProgressBar().setValue(mbBarCh4.getMinValue());
      } else {
        mbBarCh4.setDoSetState(true);
        mbBarCh4.getProgressBar().setValue(level4);
        mbBarCh4.getProgressBar().setString(Integer.toString(level4));
      }

      // The standard choice's flag stands for all three widgets. They are switched on together
      // only while it is off, so they are re-enabled once each time lock returns.
      if (!choRoStandard.isDoSetState()) {
        choRoStandard.setDoSetState(true);
        ledCh12.setDoSetState(true);
        ledCh34.setDoSetState(true);
      }
    } else {
      // Without lock, every bar has its state flag turned off, is dashed and is pulled to its
      // minimum on every call.
      mbBarCh1.setDoSetState(false);
      mbBarCh2.setDoSetState(false);
      mbBarCh3.setDoSetState(false);
      mbBarCh4.setDoSetState(false);
      mbBarCh1.getProgressBar().setString("-");
      mbBarCh2.getProgressBar().setString("-");
      mbBarCh3.getProgressBar().setString("-");
      mbBarCh4.getProgressBar().setString("-");
      mbBarCh1.getProgressBar().setValue(mbBarCh1.getMinValue());
      mbBarCh2.getProgressBar().setValue(mbBarCh2.getMinValue());
      mbBarCh3.getProgressBar().setValue(mbBarCh3.getMinValue());
      mbBarCh4.getProgressBar().setValue(mbBarCh4.getMinValue());

      // The choice and the pair LEDs are cleared once when lock is lost. The choice is dashed, and
      // both LEDs are painted light grey with their flags off.
      if (choRoStandard.isDoSetState()) {
        choRoStandard.setDoSetState(false);
        ledCh12.setDoSetState(false);
        ledCh34.setDoSetState(false);
        choRoStandard.getField().setText("-");
        ledCh12.getLed().setBackground(Color.lightGray);
        ledCh34.getLed().setBackground(Color.lightGray);

      }
    }
  }

  public boolean isLabeled() {
    return labeled;
  }

  /**
   * Only the standard choice and the CD and Lock LEDs react; the bars and pair LEDs keep their
   * labels. Passing true later does not restore the LED titles.
   */
  public void setLabeled(boolean labeled) {
    this.labeled = labeled;
    choRoStandard.setLabeled(labeled);
    if (!labeled) {
      ledLock.setLabelPosition("East");
      ledCd.setLabelPosition("East");
      ledLock.setTitle("");
      ledCd.setTitle("");
    }
  }

  /**
   * Follows the Lock LED, whose on pattern is set in initComponents.
   */
  public boolean isLock() {
    return ledLock.isOn();
  }

  public String getIdCd() {
    return idCd;
  }

  /**
   * Each id setter passes its value to one widget; until it runs, that widget holds an empty id.
   */
  public void setIdCd(String idCd) {
    this.idCd = idCd;
    ledCd.setId(idCd);
  }

  public String getIdLock() {
    return idLock;
  }

  public void setIdLock(String idLock) {
    this.idLock = idLock;
    ledLock.setId(idLock);
  }

  public String getIdStandard() {
    return idStandard;
  }

  public void setIdStandard(String idStandard) {
    this.idStandard = idStandard;
    choRoStandard.setId(idStandard);
  }

  public String getMaskCd() {
    return maskCd;
  }

  /**
   * The mask is passed straight to the CD LED, so the LED follows whatever pattern is set here.
   */
  public void setMaskCd(String maskCd) {
    this.maskCd = maskCd;
    ledCd.setMask(maskCd);
  }

  public String getIdCh1Level() {
    return idCh1Level;
  }

  /**
   * Each level id goes to one bar, and setState reads that bar's byte through getIndex.
   */
  public void setIdCh1Level(String idCh1Level) {
    this.idCh1Level = idCh1Level;
    mbBarCh1.setId(idCh1Level);
  }

  public String getIdCh2Level() {
    return idCh2Level;
  }

  public void setIdCh2Level(String idCh2Level) {
    this.idCh2Level = idCh2Level;
    mbBarCh2.setId(idCh2Level);
  }

  public String getIdCh3Level() {
    return idCh3Level;
  }

  public void setIdCh3Level(String idCh3Level) {
    this.idCh3Level = idCh3Level;
    mbBarCh3.setId(idCh3Level);
  }

  public String getIdCh4Level() {
    return idCh4Level;
  }

  public void setIdCh4Level(String idCh4Level) {
    this.idCh4Level = idCh4Level;
    mbBarCh4.setId(idCh4Level);
  }

  public String getMaskCh12() {
    return maskCh12;
  }

  /**
   * Ch 1_2 and Ch 3_4 read the same pair_present status, so this mask and the Ch 3_4 one alone
   * keep their LEDs apart.
   */
  public void setMaskCh12(String maskCh12) {
    this.maskCh12 = maskCh12;
    ledCh12.setMask(maskCh12);
  }

  public String getMaskCh34() {
    return maskCh34;
  }

  public void setMaskCh34(String maskCh34) {
    this.maskCh34 = maskCh34;
    ledCh34.setMask(maskCh34);
  }
}
