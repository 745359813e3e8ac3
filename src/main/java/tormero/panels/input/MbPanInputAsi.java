/*
 * Builds the "Input" screen from three bordered sections stacked as one wide row over two
 * side-by-side sections. The top section shows four ASI status columns under centred headings "ASI
 * 1" to "ASI 4", with an equalizer bypass group retitled per ASI input on its right. The lower
 * left section shows two GbE status columns, headed "Channel 1" and "Channel 2", next to a
 * statistics panel; the lower right holds a tuner status panel. All widgets are created,
 * configured and placed once in initComponents, and nothing is updated afterwards.
 */
package tormero.panels.input;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import tormero.panels.MbPanStatGbe;
import tormero.panels.MbPanStatGbeCommon;
import tormero.panels.MbPanel;

public class MbPanInputAsi extends MbPanel {
    /**
     * jLabel1 to jLabel4 are the ASI column headings, and jLabel5 and jLabel6 are the GbE channel
     * headings.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    /**
     * Gets per-input titles in initComponents, replacing the generic defaults set in its own
     * constructor.
     */
    private MbPanEqBypass mbPanEqBypass1;
    private MbPanStatGbeCommon mbPanStatGbeCommon1;
    private MbPanStatTuner mbPanStatTuner1;
    /**
     * mbPanel1, mbPanel2 and mbPanel3 are the bordered ASI, GbE and Tuner sections, in that order.
     */
    private MbPanel mbPanel1;
    private MbPanel mbPanel2;
    private MbPanel mbPanel3;
    /**
     * Numbered 1 to 4 by setAsiNum in the same order as the field suffixes.
     */
    private MbPanStatAsi mbStatAsi21;
    private MbPanStatAsi mbStatAsi22;
    private MbPanStatAsi mbStatAsi23;
    private MbPanStatAsi mbStatAsi24;
    /**
     * mbStatGbe22 is given GbE number 1 and the left, 230-pixel slot under "Channel 1".
     * mbStatGbe21 is given number 2 and the right, 150-pixel slot under "Channel 2".
     */
    private MbPanStatGbe mbStatGbe21;
    private MbPanStatGbe mbStatGbe22;
    /**
     * Creates new form MbPanInputAsi
     */
    public MbPanInputAsi() {
        // initComponents names the panel "mbPanInput", and this call then overrides it. Calling
        // setName before initComponents would leave the name as "mbPanInput".
        initComponents();
        setName("Input");
        setScreenshot(true);
    }

    private void initComponents() {

        // Every child is created before any layout is built, because the group definitions below
        // refer to these fields.
        mbPanel1 = new MbPanel();
        mbStatAsi21 = new MbPanStatAsi();
        mbStatAsi22 = new MbPanStatAsi();
        mbStatAsi23 = new MbPanStatAsi();
        mbStatAsi24 = new MbPanStatAsi();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        mbPanEqBypass1 = new MbPanEqBypass();
        mbPanel2 = new MbPanel();
        mbStatGbe22 = new MbPanStatGbe();
        mbStatGbe21 = new MbPanStatGbe();
        mbPanStatGbeCommon1 = new MbPanStatGbeCommon();
        jLabel6 = new JLabel();
        jLabel5 = new JLabel();
        mbPanel3 = new MbPanel();
        mbPanStatTuner1 = new MbPanStatTuner();

        setName("mbPanInput"); // NOI18N

        mbPanel1.setBorderTitle("ASI");
        mbPanel1.setBorderType(tormero.panels.MbPanel.BorderType.ENCIRCLE);

        // Only ASI 1 keeps its default labelled setting; columns 2 to 4 are set unlabelled. The
        // horizontal layout matches this by giving the first column 230 pixels and the second 150.
        mbStatAsi21.setAsiNum(1);
        mbStatAsi22.setAsiNum(2);
        mbStatAsi22.setLabeled(false);
        mbStatAsi23.setAsiNum(3);
        mbStatAsi23.setLabeled(false);
        mbStatAsi24.setAsiNum(4);
        mbStatAsi24.setLabeled(false);

        // The headings are centred. In the ASI 3 and ASI 4 groups each heading is stretched to its
        // column's width, so the text sits over the middle of that column.
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("ASI 1"); // NOI18N

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("ASI 2"); // NOI18N

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("ASI 3"); // NOI18N

        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("ASI 4"); // NOI18N

        // Each setTitleN call also retitles the matching check box, so the boxes read "ASI n
        // Equalizer Bypass" while keeping ids "eq_byp1" to "eq_byp4".
        mbPanEqBypass1.setBorderTitle("Equalizer Bypass");
        mbPanEqBypass1.setBorderType(tormero.panels.MbPanel.BorderType.ENCIRCLE);
        mbPanEqBypass1.setTitle1("ASI 1 Equalizer Bypass");
        mbPanEqBypass1.setTitle2("ASI 2 Equalizer Bypass");
        mbPanEqBypass1.setTitle3("ASI 3 Equalizer Bypass");
        mbPanEqBypass1.setTitle4("ASI 4 Equalizer Bypass");

        GroupLayout layoutAsi = new GroupLayout(mbPanel1);
        mbPanel1.setLayout(layoutAsi);
        // Columns 1 and 2 share a non-resizable group of two rows: a 100-pixel gap, a 140-pixel
        // "ASI 1" and a stretchable "ASI 2" above a container gap and stats of 230 and 150 pixels.
        // "ASI 2" fills whatever width the stats row leaves. Columns 3 and 4 each pair a heading
        // with stats in a non-resizable group, so the heading takes the stats' width, 154 and 153
        // pixels preferred. The gap before the bypass group is at least 39 pixels and grows,
        // keeping the bypass group at the right edge.
        layoutAsi.setHorizontalGroup(
            layoutAsi.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutAsi.createSequentialGroup()
                .addGroup(layoutAsi.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layoutAsi.createSequentialGroup()
                        .addGap(100, 100, 100)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layoutAsi.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(mbStatAsi21, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mbStatAsi22, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutAsi.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mbStatAsi23, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutAsi.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mbStatAsi24, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 39, Short.MAX_VALUE)
                .addComponent(mbPanEqBypass1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // All four headings share a baseline row, with "ASI 4" fixed at 14 pixels high, and the
        // stats sit in a row beneath them. The bypass group is in a parallel branch after a
        // container gap, so it sits beside both rows. The section's height is the taller branch
        // plus the bottom gap.
        layoutAsi.setVerticalGroup(
            layoutAsi.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutAsi.createSequentialGroup()
                .addGroup(layoutAsi.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layoutAsi.createSequentialGroup()
                        .addGroup(layoutAsi.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layoutAsi.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(mbStatAsi23, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(mbStatAsi22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(mbStatAsi21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(mbStatAsi24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layoutAsi.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(mbPanEqBypass1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // The section is titled "GbE 2", and the statistics panel below is also given GbE number
        // 2.
        mbPanel2.setBorderTitle("GbE 2");
        mbPanel2.setBorderType(tormero.panels.MbPanel.BorderType.ENCIRCLE);

        mbStatGbe22.setGbeNum(1);
        mbStatGbe21.setGbeNum(2);
        mbStatGbe21.setLabeled(false);

        mbPanStatGbeCommon1.setBorderTitle("Statistics");
        mbPanStatGbeCommon1.setBorderType(tormero.panels.MbPanel.BorderType.ENCIRCLE);
        mbPanStatGbeCommon1.setGbeNum(2);

        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Channel 2"); // NOI18N

        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Channel 1"); // NOI18N

        GroupLayout layoutGbe = new GroupLayout(mbPanel2);
        mbPanel2.setLayout(layoutGbe);
        // A 90-pixel gap and a 140-pixel "Channel 1" start the heading row, and "Channel 2"
        // stretches to fill the rest of the stats row's width. That row is a 230-pixel column, a
        // fixed 10-pixel gap and a 150-pixel column. An 18-pixel gap separates the statistics
        // panel, and the trailing gap absorbs extra width.
        layoutGbe.setHorizontalGroup(
            layoutGbe.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutGbe.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutGbe.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(GroupLayout.Alignment.LEADING, layoutGbe.createSequentialGroup()
                        .addGap(90, 90, 90)
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.LEADING, layoutGbe.createSequentialGroup()
                        .addComponent(mbStatGbe22, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(mbStatGbe21, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addComponent(mbPanStatGbeCommon1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The statistics panel starts 11 pixels from the top, beside the heading and stats rows.
        // In the stats row, mbStatGbe21 stretches to the row's height while mbStatGbe22 stays at
        // its preferred height.
        layoutGbe.setVerticalGroup(
            layoutGbe.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutGbe.createSequentialGroup()
                .addGroup(layoutGbe.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layoutGbe.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(mbPanStatGbeCommon1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layoutGbe.createSequentialGroup()
                        .addGroup(layoutGbe.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layoutGbe.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(mbStatGbe21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(mbStatGbe22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addContainerGap())
        );

        // The tuner stats are 230 pixels wide and start at the top with no leading gap. The bottom
        // gap is at least 5 pixels and grows with extra height.
        mbPanel3.setBorderTitle("Tuner");
        mbPanel3.setBorderType(tormero.panels.MbPanel.BorderType.ENCIRCLE);

        GroupLayout layoutTuner = new GroupLayout(mbPanel3);
        mbPanel3.setLayout(layoutTuner);
        layoutTuner.setHorizontalGroup(
            layoutTuner.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutTuner.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbPanStatTuner1, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layoutTuner.setVerticalGroup(
            layoutTuner.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutTuner.createSequentialGroup()
                .addComponent(mbPanStatTuner1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(5, Short.MAX_VALUE))
        );

        // Because the group is non-resizable and mbPanel1 may grow to Short.MAX_VALUE, mbPanel1 is
        // stretched to the group's width. That width is the larger of mbPanel1's preferred width
        // and the combined GbE and Tuner row, so the top section spans at least the full lower
        // row.
        GroupLayout layoutMain = new GroupLayout(this);
        this.setLayout(layoutMain);
        layoutMain.setHorizontalGroup(
            layoutMain.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutMain.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutMain.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(mbPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layoutMain.createSequentialGroup()
                        .addComponent(mbPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mbPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The GbE and Tuner sections share a baseline row under the ASI section, with Tuner fixed
        // at 212 pixels high. Any extra height goes to the final gap.
        layoutMain.setVerticalGroup(
            layoutMain.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutMain.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutMain.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mbPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mbPanel3, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
