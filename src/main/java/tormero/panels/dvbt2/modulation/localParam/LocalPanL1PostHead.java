/*
 * Builds a single-column Swing panel of six numeric widgets for L1-post header fields, each with
 * its own id and an upper limit. The constructor lays them out once. After that, setWritable
 * switches processing on or off for the panel's widgets in one pass.
 */
package tormero.panels.dvbt2.modulation.localParam;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import mb.widgets.MbChoice;
import mb.widgets.MbNumeric;
import mb.widgets.MbNumericRO;

public class LocalPanL1PostHead extends JPanel {
    private MbNumeric numFefInterval;
    private MbNumeric numFefLength;
    private MbNumeric numFefType;
    private MbNumeric numNumAux;
    private MbNumericRO numRONumPlp;
    private MbNumeric numSubSlicesPerFrame;

    public LocalPanL1PostHead() {
        initComponents();
    }

    /**
     * Walks only the panel's direct children, which exist once initComponents has run, as the
     * constructor ensures. MbChoice is tested before MbNumeric, and a child of neither type is
     * left unchanged. This panel adds no MbChoice, so only the second branch can match here.
     */
    public void setWritable(boolean writable) {
        for (int i = 0; i < this.getComponentCount(); i++) {
            if (this.getComponent(i) instanceof MbChoice) {
                ((MbChoice) this.getComponent(i)).setDoProcess(writable);
            } else if (this.getComponent(i) instanceof MbNumeric) {
                ((MbNumeric) this.getComponent(i)).setDoProcess(writable);
            }
        }
    }

    private void initComponents() {
        numSubSlicesPerFrame = new MbNumeric();
        // NUM_PLP is the only read-only widget here, and its limit of 16 is lower than that of any
        // other field.
        numRONumPlp = new MbNumericRO();
        numFefType = new MbNumeric();
        numFefLength = new MbNumeric();
        numNumAux = new MbNumeric();
        numFefInterval = new MbNumeric();

        numSubSlicesPerFrame.setId("sub_slices_per_frame");
        numSubSlicesPerFrame.setLabelHorizontalAlignment(0);
        numSubSlicesPerFrame.setMaxValue(32767L);
        numSubSlicesPerFrame.setTitle("SUB_SLICES_PER_FRAME");

        numRONumPlp.setId("num_plp");
        numRONumPlp.setLabelHorizontalAlignment(0);
        numRONumPlp.setMaxValue(16L);
        numRONumPlp.setTitle("NUM_PLP");

        numFefType.setId("FEF_type");
        numFefType.setLabelHorizontalAlignment(0);
        numFefType.setMaxValue(15L);
        numFefType.setTitle("FEF_TYPE");

        numFefLength.setId("FEF_length");
        numFefLength.setLabelHorizontalAlignment(0);
        // Each setMaxValue gives the upper limit for its field, and no widget in this panel gets a
        // mask.
        numFefLength.setMaxValue(16777203L);
        numFefLength.setTitle("FEF_LENGTH");

        numNumAux.setId("num_aux");
        numNumAux.setLabelHorizontalAlignment(0);
        numNumAux.setMaxValue(15L);
        numNumAux.setTitle("NUM_AUX");

        numFefInterval.setId("FEF_interval");
        numFefInterval.setLabelHorizontalAlignment(0);
        numFefInterval.setMaxValue(255L);
        numFefInterval.setTitle("FEF_INTERVAL");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // One column that does not resize. Every widget except SUB_SLICES_PER_FRAME may stretch to
        // the column's width, and that widget is fixed at 146 pixels. NUM_PLP alone is indented by
        // 10 pixels.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(numFefInterval, GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(numNumAux, GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(numFefLength, GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(numFefType, GroupLayout.Alignment.LEADING, -1, -1, 32767).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addComponent(numRONumPlp, -1, -1, 32767)).addComponent(numSubSlicesPerFrame, GroupLayout.Alignment.LEADING, -2, 146, -2)).addContainerGap(-1, 32767)));
        // This vertical sequence alone fixes the top-to-bottom order: SUB_SLICES_PER_FRAME,
        // NUM_PLP, FEF_TYPE, FEF_LENGTH, NUM_AUX, FEF_INTERVAL. The horizontal group lists them in
        // a different order, which has no effect on placement.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(numSubSlicesPerFrame, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(numRONumPlp, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(numFefType, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(numFefLength, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(numNumAux, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(numFefInterval, -2, -1, -2).addContainerGap(-1, 32767)));
    }
}
