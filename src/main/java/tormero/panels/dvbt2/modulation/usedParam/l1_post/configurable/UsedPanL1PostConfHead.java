/*
 * Builds a read-only column of six numeric widgets for configurable L1-post header fields, each
 * bound to its own component ID and upper bound. The class extends JPanel directly and has no
 * enable handling of its own. Its widgets are reachable only through the panel's component tree,
 * since no getters are defined.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import mb.widgets.MbNumericRO;

public class UsedPanL1PostConfHead extends JPanel {

    private MbNumericRO numROFefInterval;
    private MbNumericRO numROFefLength;
    private MbNumericRO numROFefType;
    private MbNumericRO numRONumAux;
    private MbNumericRO numRONumPlp;
    private MbNumericRO numROSubSlicesPerFrame;

    /**
     * Creates new form UsedPanL1PostConfHead
     */
    public UsedPanL1PostConfHead() {
        initComponents();
    }

    private void initComponents() {

        numROSubSlicesPerFrame = new MbNumericRO();
        numRONumPlp = new MbNumericRO();
        numROFefType = new MbNumericRO();
        numROFefLength = new MbNumericRO();
        numRONumAux = new MbNumericRO();
        numROFefInterval = new MbNumericRO();

        // Unlike the BBHeader panel, every widget here has a distinct ID and no mask. No two
        // widgets share a source value.
        numROSubSlicesPerFrame.setId("used_sub_slices_per_frame");
        numROSubSlicesPerFrame.setLabelHorizontalAlignment(0);
        // 32767 is 2^15 - 1. The other bounds in this panel are 16, 15 (four bits), 16777203 and
        // 255 (eight bits), and each one caps only its own widget.
        numROSubSlicesPerFrame.setMaxValue(32767L);
        numROSubSlicesPerFrame.setTitle("SUB_SLICES_PER_FRAME");

        numRONumPlp.setId("used_num_plp");
        numRONumPlp.setLabelHorizontalAlignment(0);
        // The bound is 16, not 15, so a four-bit field could not hold every value this widget
        // accepts.
        numRONumPlp.setMaxValue(16L);
        numRONumPlp.setTitle("NUM_PLP");

        numROFefType.setId("used_FEF_type");
        numROFefType.setLabelHorizontalAlignment(0);
        numROFefType.setMaxValue(15L);
        numROFefType.setTitle("FEF_TYPE");

        numROFefLength.setId("used_FEF_length");
        numROFefLength.setLabelHorizontalAlignment(0);
        numROFefLength.setMaxValue(16777203L);
        numROFefLength.setTitle("FEF_LENGTH");

        numRONumAux.setId("used_num_aux");
        numRONumAux.setLabelHorizontalAlignment(0);
        numRONumAux.setMaxValue(15L);
        numRONumAux.setTitle("NUM_AUX");

        numROFefInterval.setId("used_FEF_interval");
        numROFefInterval.setLabelHorizontalAlignment(0);
        numROFefInterval.setMaxValue(255L);
        numROFefInterval.setTitle("FEF_INTERVAL");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The horizontal group is TRAILING-aligned, and three widgets override that with LEADING.
        // Every widget has a maximum of Short.MAX_VALUE with a preferred width of 152, so all six
        // fill the column width and the alignment makes no visible difference.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(numROFefType, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(numRONumPlp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(numROSubSlicesPerFrame, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(numROFefLength, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(numRONumAux, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(numROFefInterval, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Widgets are stacked top to bottom at their preferred heights in the order listed, and
        // the final container gap takes the remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(numROSubSlicesPerFrame, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numRONumPlp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROFefType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROFefLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numRONumAux, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROFefInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
