/*
 * Builds a status panel with two relay mode selectors, four opto-input LEDs and four relay LEDs.
 * initComponents gives each component an identifier string and a bit mask. The constructor lays
 * everything out once. After that, setState only relabels the third opto LED, using the hardware
 * type reported by the SystemDefFile singleton each time it is called.
 */
package tormero.panels.output;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import mb.file.SystemDefFile;
import mb.utility.Utility;
import mb.widgets.MbChoice;
import mb.widgets.MbLed;

import tormero.panels.MbPanel;

public class MbPanRelayOpto extends MbPanel {

   private MbChoice choRelay0Mode;
   private MbChoice choRelay1Mode;
   private JSeparator jSeparator1;
   /**
    * Third opto LED and the only component whose title changes after construction. It starts as
    * "Opto 2" until setState replaces the title.
    */
   private MbLed ledOpto2;
   private MbLed ledOptoRfOff;
   private MbLed ledOptoStandBy;
   private MbLed ledOptoSwitchMode;
   private MbLed ledRelay0;
   private MbLed ledRelay1;
   private MbLed ledRelay2;
   private MbLed ledRelay3;

   public MbPanRelayOpto() {
      initComponents();
   }

   /**
    * Reads the hardware type on every call and retitles ledOpto2. A single unit gets "N.A." and
    * dual or trial units get "Retry". Any other type leaves the title as it is.
    */
   @Override
   public void setState(byte[] byteArray) {

      try {
         final int hwType = SystemDefFile.getInstance().getHW_TYPE();
         if (hwType == SystemDefFile.HW_TYPE_SINGLE_UNIT) {
            // The comparison makes setTitle run only when the text actually changes. For example,
            // a second call on a single unit whose title is already "N.A." does nothing.
            if (!ledOpto2.getTitle().equals("N.A.")) {
               ledOpto2.setTitle("N.A.");
            }
         }
         else if (hwType == SystemDefFile.HW_TYPE_DUAL_UNIT) {
            if (!ledOpto2.getTitle().equals("Retry")) {
               ledOpto2.setTitle("Retry");
            }
         }
         // Trial units get the same "Retry" label as dual units.
         if (hwType == SystemDefFile.HW_TYPE_TRIAL_UNIT) {
            if (!ledOpto2.getTitle().equals("Retry")) {
               ledOpto2.setTitle("Retry");
            }
         }
      }
      catch (Exception e) {
         // Any failure while reading the system definition is reported to the user, and the LED
         // keeps its previous title.
         Utility.showException(e);
      }

   }

   /**
    * Called once from the constructor. It creates all components, assigns each its identifier,
    * mask and labels, and then arranges them with a GroupLayout.
    */
   private void initComponents() {
      this.jSeparator1 = new JSeparator();
      this.choRelay0Mode = new MbChoice();
      this.choRelay1Mode = new MbChoice();
      this.ledOptoRfOff = new MbLed();
      this.ledOptoSwitchMode = new MbLed();
      this.ledOpto2 = new MbLed();
      this.ledOptoStandBy = new MbLed();
      this.ledRelay0 = new MbLed();
      this.ledRelay1 = new MbLed();
      this.ledRelay2 = new MbLed();
      this.ledRelay3 = new MbLed();

      // Relay 0 offers three modes and Relay 1 only two. Both selectors put their 60x14 label to
      // the left of the list.
      this.choRelay0Mode.setId("UC_RELE0_MODE");
      this.choRelay0Mode.setItems(new String[] {"Alarm", "Mode", "RF Status"});
      this.choRelay0Mode.setLabelPosition("West");
      this.choRelay0Mode.setLabelSize(new Dimension(60, 14));
      this.choRelay0Mode.setReadMsRegToLsReg(false);
      this.choRelay0Mode.setTitle("Relay 0");

      this.choRelay1Mode.setId("UC_RELE1_MODE");
      this.choRelay1Mode.setItems(new String[] {"Alarm", "Mode"});
      this.choRelay1Mode.setLabelPosition("West");
      this.choRelay1Mode.setLabelSize(new Dimension(60, 14));
      this.choRelay1Mode.setReadMsRegToLsReg(false);
      this.choRelay1Mode.setTitle("Relay 1");

      // The four opto LEDs all use identifier UC_OPTO_STATUS and differ only in mask, whose single
      // '1' moves one place left per LED (00000001, 00000010, 00000100, 00001000). Each LED takes
      // green as its off colour and light grey as its on colour.
      this.ledOptoRfOff.setColorOff(new Color(0, 255, 0));
      this.ledOptoRfOff.setColorOn(new Color(192, 192, 192));
      this.ledOptoRfOff.setId("UC_OPTO_STATUS");
      this.ledOptoRfOff.setLabelSize(new Dimension(50, 14));
      this.ledOptoRfOff.setMask("00000001");
      this.ledOptoRfOff.setReadMsRegToLsReg(false);
      this.ledOptoRfOff.setTitle("RF OFF");
      this.ledOptoSwitchMode.setColorOff(new Color(0, 255, 0));
      this.ledOptoSwitchMode.setColorOn(new Color(192, 192, 192));
      this.ledOptoSwitchMode.setId("UC_OPTO_STATUS");
      this.ledOptoSwitchMode.setLabelSize(new Dimension(50, 14));
      this.ledOptoSwitchMode.setMask("00000010");
      this.ledOptoSwitchMode.setReadMsRegToLsReg(false);
      this.ledOptoSwitchMode.setTitle("N.A.");
      this.ledOpto2.setColorOff(new Color(0, 255, 0));
      this.ledOpto2.setColorOn(new Color(192, 192, 192));
      this.ledOpto2.setId("UC_OPTO_STATUS");
      this.ledOpto2.setLabelSize(new Dimension(50, 14));
      this.ledOpto2.setMask("00000100");
      this.ledOpto2.setReadMsRegToLsReg(false);
      this.ledOpto2.setTitle("Opto 2");
      this.ledOptoStandBy.setColorOff(new Color(0, 255, 0));
      this.ledOptoStandBy.setColorOn(new Color(192, 192, 192));
      this.ledOptoStandBy.setId("UC_OPTO_STATUS");
      this.ledOptoStandBy.setLabelSize(new Dimension(50, 14));
      this.ledOptoStandBy.setMask("00001000");
      this.ledOptoStandBy.setReadMsRegToLsReg(false);
      this.ledOptoStandBy.setTitle("Stand-By");
      // The relay LEDs follow the same pattern under UC_RELAY_STATUS with the same four masks and
      // set no colours of their own.
      this.ledRelay0.setId("UC_RELAY_STATUS");
      this.ledRelay0.setLabelSize(new Dimension(50, 14));
      this.ledRelay0.setMask("00000001");
      this.ledRelay0.setReadMsRegToLsReg(false);
      this.ledRelay0.setTitle("Relay 0");
      this.ledRelay1.setId("UC_RELAY_STATUS");
      this.ledRelay1.setLabelSize(new Dimension(50, 14));
      this.ledRelay1.setMask("00000010");
      this.ledRelay1.setReadMsRegToLsReg(false);
      this.ledRelay1.setTitle("Relay 1");
      this.ledRelay2.setId("UC_RELAY_STATUS");
      this.ledRelay2.setLabelSize(new Dimension(50, 14));
      this.ledRelay2.setMask("00000100");
      this.ledRelay2.setReadMsRegToLsReg(false);
      this.ledRelay2.setTitle("Relay 2");
      this.ledRelay3.setId("UC_RELAY_STATUS");
      this.ledRelay3.setLabelSize(new Dimension(50, 14));
      this.ledRelay3.setMask("00001000");
      this.ledRelay3.setReadMsRegToLsReg(false);
      this.ledRelay3.setTitle("Relay 3");
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      // Horizontally, container gaps sit at both edges and the separator and both selectors
      // stretch across the width (preferred 160, maximum 32767, which is Short.MAX_VALUE). Below
      // them, the opto column sits on the left and the relay column on the right, with each relay
      // LED fixed at 69 pixels and a 22-pixel gap between the columns that can grow. Here -1 is
      // GroupLayout.DEFAULT_SIZE and -2 is GroupLayout.PREFERRED_SIZE.
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jSeparator1, -1, 160, 32767).addComponent(this.choRelay1Mode, -1, 160, 32767).addComponent(this.choRelay0Mode, -1, 160, 32767).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(this.ledOptoRfOff, -1, -1, 32767).addComponent(this.ledOptoSwitchMode, GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(this.ledOpto2, GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(this.ledOptoStandBy, GroupLayout.Alignment.LEADING, -2, 69, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 22, 32767).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.ledRelay0, -2, 69, -2).addComponent(this.ledRelay1, -2, 69, -2).addComponent(this.ledRelay2, -2, 69, -2).addComponent(this.ledRelay3, -2, 69, -2)))).addContainerGap()));
      // Vertically, the two selectors come first, then an unrelated gap, a 2-pixel separator and a
      // 7-pixel gap. Four rows follow, each pairing Relay N with the opto LED of the same mask
      // bit, so row one holds ledRelay0 and ledOptoRfOff, both on mask 00000001.
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.choRelay0Mode, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.choRelay1Mode, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.jSeparator1, -2, 2, -2).addGap(7, 7, 7).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.ledRelay0, GroupLayout.Alignment.LEADING, -1, 17, 32767).addComponent(this.ledOptoRfOff, GroupLayout.Alignment.LEADING, -1, 17, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.ledRelay1, -1, -1, 32767).addComponent(this.ledOptoSwitchMode, -2, 18, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.ledOpto2, -2, 18, -2).addComponent(this.ledRelay2, -2, 18, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.ledOptoStandBy, -2, 18, -2).addComponent(this.ledRelay3, -1, 19, 32767)).addContainerGap()));
   }

}
