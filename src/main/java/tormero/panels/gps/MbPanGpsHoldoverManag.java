/*
 * Builds the holdover management sub-panel: a checkbox that enables holdover, a numeric timeout in
 * hours capped at 24, a read-only status choice and a time display split into hours, minutes and
 * seconds, each tied to register ids. The constructor runs initComponents once, and nothing in
 * this class touches the widgets afterwards. MbPanGpsCfg embeds one instance and gives it a fixed
 * preferred height of 177.
 */
package tormero.panels.gps;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbCheckBox;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumeric;
import mb.widgets_specific.gps.MbTextFieldUtcTimeGps;

import tormero.panels.MbPanel;

public class MbPanGpsHoldoverManag extends MbPanel {
    private MbCheckBox mbCheckBox1;
    private MbChoiceRO mbChoiceRO1;
    private MbNumeric mbNumeric1;
    private MbTextFieldUtcTimeGps mbTextFieldUtcTimeGps1;

    /** Creates new form MbPanGpsHoldoverManag */
    public MbPanGpsHoldoverManag() {
        initComponents();
    }

    private void initComponents() {
        mbNumeric1 = new MbNumeric();
        mbCheckBox1 = new MbCheckBox();
        mbChoiceRO1 = new MbChoiceRO();
        mbTextFieldUtcTimeGps1 = new MbTextFieldUtcTimeGps();

        // The timeout accepts values up to 24, matching the hours unit in its title.
        mbNumeric1.setId("UC_HOLDOVER_TMO_SET");
        mbNumeric1.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumeric1.setMaxValue(24L);
        // Every widget here sets its read flag, and the editable ones also set their write flag,
        // to false, unlike most LEDs in MbPanGpsCfg.
        mbNumeric1.setReadMsRegToLsReg(false);
        mbNumeric1.setTitle("Holdover Timeout [h]");
        mbNumeric1.setWriteMsRegToLsReg(false);

        mbCheckBox1.setId("UC_HOLDOVER_ENABLE");
        mbCheckBox1.setReadMsRegToLsReg(false);
        mbCheckBox1.setTitle("Holdover Enable");
        mbCheckBox1.setWriteMsRegToLsReg(false);

        mbChoiceRO1.setId("UC_HOLDOVER_STATUS");
        // Indices 0 to 5 map to these labels in order; for example, a status of 3 shows "Expired"
        // and 5 shows "Holdover Ready".
        mbChoiceRO1.setItems(new String[] {"Init", "OFF", "ON", "Expired", "SFN Ready", "Holdover Ready"});
        mbChoiceRO1.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbChoiceRO1.setReadMsRegToLsReg(false);
        mbChoiceRO1.setTitle("Status");

        // Takes three separate ids, one each for hours, minutes and seconds, rather than a single
        // setId.
        mbTextFieldUtcTimeGps1.setIdHours("UC_HOLDOVER_CNT_HOUR");
        mbTextFieldUtcTimeGps1.setIdMinutes("UC_HOLDOVER_CNT_MIN");
        mbTextFieldUtcTimeGps1.setIdSeconds("UC_HOLDOVER_CNT_SEC");
        mbTextFieldUtcTimeGps1.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbTextFieldUtcTimeGps1.setReadMsRegToLsReg(false);
        mbTextFieldUtcTimeGps1.setTitle("Timeout Status");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The choice and time field are indented by the container gap, the numeric field is not,
        // and the checkbox is pushed right behind a gap of at least 58 px.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(mbChoiceRO1, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE))
                                        .addComponent(mbNumeric1, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addComponent(mbTextFieldUtcTimeGps1, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE))
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addContainerGap(58, Short.MAX_VALUE)
                                                .addComponent(mbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // Top to bottom: checkbox, a fixed 11 px gap, timeout, status, then the countdown; a
        // stretchy bottom gap takes up extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(mbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(11, 11, 11)
                                .addComponent(mbNumeric1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(mbChoiceRO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(mbTextFieldUtcTimeGps1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
