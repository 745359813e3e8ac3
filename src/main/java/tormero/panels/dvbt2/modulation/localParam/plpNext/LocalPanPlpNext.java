/*
 * Builds a fixed panel of three numeric entry widgets titled PLP_ID_NEXT, PLP_START_NEXT and
 * PLP_NUM_BLOCK_NEXT, stacked top to bottom in that order. All setup happens once, in the
 * constructor through initComponents. The panel keeps no other state and has no accessors, so the
 * widgets can only be reached through the component tree.
 */
package tormero.panels.dvbt2.modulation.localParam.plpNext;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbNumeric;

public class LocalPanPlpNext extends JPanel {

    private MbNumeric numPlpIdNext;
    private MbNumeric numPlpNumBlockNext;
    private MbNumeric numPlpStartNext;

    /**
     * Creates new form LocalPanPlpNext
     */
    public LocalPanPlpNext() {
        initComponents();
    }

    private void initComponents() {

        numPlpIdNext = new MbNumeric();
        numPlpStartNext = new MbNumeric();
        numPlpNumBlockNext = new MbNumeric();

        // Each of the three widgets gets setDoSetState(false), which the RF parameter widgets in
        // this package do not receive.
        numPlpIdNext.setDoSetState(false);
        numPlpIdNext.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // The limit 4294967295 is 2^32 − 1, which is larger than Integer.MAX_VALUE, so it has to
        // be written as a long literal.
        numPlpIdNext.setMaxValue(4294967295L);
        numPlpIdNext.setTitle("PLP_ID_NEXT");

        numPlpStartNext.setDoSetState(false);
        numPlpStartNext.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numPlpStartNext.setMaxValue(4294967295L);
        numPlpStartNext.setTitle("PLP_START_NEXT");

        numPlpNumBlockNext.setDoSetState(false);
        numPlpNumBlockNext.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numPlpNumBlockNext.setMaxValue(4294967295L);
        numPlpNumBlockNext.setTitle("PLP_NUM_BLOCK_NEXT");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The inner parallel group is not resizable, so the two stretchable fields widen only to
        // the column width while numPlpIdNext stays fixed at 146 pixels. The trailing container
        // gap takes up any extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(numPlpNumBlockNext, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(numPlpStartNext, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(numPlpIdNext, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically each widget keeps its preferred height, with related spacing between them.
        // The last gap grows to absorb extra height, so the stack stays at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(numPlpIdNext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numPlpStartNext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numPlpNumBlockNext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }                       

}
