/*
 * Builds a panel of four SDI status panels in a two-by-two grid, with an equalizer bypass group
 * beneath them. Each status panel receives its border title, a set of string ids and three
 * sixteen-character bit masks. Every value differs per input except the shared "sd_mute" id. All
 * setup happens once in initComponents.
 */
package tormero.panels.input;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import tormero.panels.MbPanel;

public class MbPanInputSdi extends MbPanel {
    /**
     * No setTitleN calls are made, so its check boxes keep the default "Equalizer Bypass 1" to
     * "Equalizer Bypass 4" titles.
     */
    private MbPanEqBypass mbPanEqBypass1;
    private MbPanStatSdi mbStatSdi1;
    private MbPanStatSdi mbStatSdi2;
    private MbPanStatSdi mbStatSdi3;
    private MbPanStatSdi mbStatSdi4;
    /**
     * Creates new form MbPanInputSdi
     */
    public MbPanInputSdi() {
        // Unlike the ASI panel, this constructor sets no name of its own, so the panel keeps the
        // "mbPanInput" name given in initComponents.
        initComponents();
    }

    private void initComponents() {

        mbPanEqBypass1 = new MbPanEqBypass();
        mbStatSdi1 = new MbPanStatSdi();
        mbStatSdi2 = new MbPanStatSdi();
        mbStatSdi3 = new MbPanStatSdi();
        mbStatSdi4 = new MbPanStatSdi();

        setName("mbPanInput"); // NOI18N

        mbPanEqBypass1.setBorderTitle("Equalizer Bypass");
        mbPanEqBypass1.setBorderType(tormero.panels.MbPanel.BorderType.ENCIRCLE);

        // Each SDI n panel uses ids ending in n-1, for example "std_locked_2" and "std_2" for SDI
        // 3. All four share the same "sd_mute" id, so only the masks distinguish the inputs for
        // that id. Changing an input's position means changing its whole block consistently.
        mbStatSdi1.setBorderTitle("SDI 1");
        mbStatSdi1.setBorderType(tormero.panels.MbPanel.BorderType.ENCIRCLE);
        mbStatSdi1.setIdCd("sd_mute");
        mbStatSdi1.setIdCh1Level("d_audio_1_max_0");
        mbStatSdi1.setIdCh2Level("d_audio_2_max_0");
        mbStatSdi1.setIdCh3Level("d_audio_3_max_0");
        mbStatSdi1.setIdCh4Level("d_audio_4_max_0");
        mbStatSdi1.setIdLock("std_locked_0");
        mbStatSdi1.setIdStandard("std_0");
        // Each mask has a single 1. In the CD masks that 1 moves one place left per input, from
        // SDI 1 to SDI 4. The two channel-pair masks of an input use adjacent places and advance
        // two places per input; for SDI 3, channels 1-2 use the fifth place from the right and
        // channels 3-4 the sixth.
        mbStatSdi1.setMaskCd("0000000000000001");
        mbStatSdi1.setMaskCh12("0000000000000001");
        mbStatSdi1.setMaskCh34("0000000000000010");

        mbStatSdi2.setBorderTitle("SDI 2");
        mbStatSdi2.setBorderType(tormero.panels.MbPanel.BorderType.ENCIRCLE);
        mbStatSdi2.setIdCd("sd_mute");
        mbStatSdi2.setIdCh1Level("d_audio_1_max_1");
        mbStatSdi2.setIdCh2Level("d_audio_2_max_1");
        mbStatSdi2.setIdCh3Level("d_audio_3_max_1");
        mbStatSdi2.setIdCh4Level("d_audio_4_max_1");
        mbStatSdi2.setIdLock("std_locked_1");
        mbStatSdi2.setIdStandard("std_1");
        mbStatSdi2.setMaskCd("0000000000000010");
        mbStatSdi2.setMaskCh12("0000000000000100");
        mbStatSdi2.setMaskCh34("0000000000001000");

        mbStatSdi3.setBorderTitle("SDI 3");
        mbStatSdi3.setBorderType(tormero.panels.MbPanel.BorderType.ENCIRCLE);
        mbStatSdi3.setIdCd("sd_mute");
        mbStatSdi3.setIdCh1Level("d_audio_1_max_2");
        mbStatSdi3.setIdCh2Level("d_audio_2_max_2");
        mbStatSdi3.setIdCh3Level("d_audio_3_max_2");
        mbStatSdi3.setIdCh4Level("d_audio_4_max_2");
        mbStatSdi3.setIdLock("std_locked_2");
        mbStatSdi3.setIdStandard("std_2");
        mbStatSdi3.setMaskCd("0000000000000100");
        mbStatSdi3.setMaskCh12("0000000000010000");
        mbStatSdi3.setMaskCh34("0000000000100000");

        mbStatSdi4.setBorderTitle("SDI 4");
        mbStatSdi4.setBorderType(tormero.panels.MbPanel.BorderType.ENCIRCLE);
        mbStatSdi4.setIdCd("sd_mute");
        mbStatSdi4.setIdCh1Level("d_audio_1_max_3");
        mbStatSdi4.setIdCh2Level("d_audio_2_max_3");
        mbStatSdi4.setIdCh3Level("d_audio_3_max_3");
        mbStatSdi4.setIdCh4Level("d_audio_4_max_3");
        mbStatSdi4.setIdLock("std_locked_3");
        mbStatSdi4.setIdStandard("std_3");
        mbStatSdi4.setMaskCd("0000000000001000");
        mbStatSdi4.setMaskCh12("0000000001000000");
        mbStatSdi4.setMaskCh34("0000000010000000");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // SDI 1 and 2, then SDI 3 and 4, form the two rows of the grid, and the bypass group is
        // left-aligned under them. Everything keeps its preferred width, and the trailing gap is
        // at least 14 pixels and grows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(mbStatSdi1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mbStatSdi2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(mbStatSdi3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mbStatSdi4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(mbPanEqBypass1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );
        // Each grid row is baseline-aligned, and the bypass group follows after a related gap.
        // Extra height goes to the final gap, so the content stays at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mbStatSdi1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mbStatSdi2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mbStatSdi3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mbStatSdi4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbPanEqBypass1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
