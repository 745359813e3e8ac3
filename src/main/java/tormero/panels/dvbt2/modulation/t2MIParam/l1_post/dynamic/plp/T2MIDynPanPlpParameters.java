/*
 * Shows PLP_ID, PLP_START and PLP_NUM_BLOCKS for one entry of a PLP vector. The entry is chosen by
 * indexReference. The owning list panel first sets the index and then calls setData with the full
 * vector. With an index of -1, setData leaves the fields as they are. setEnabled(false) blanks
 * every numeric field, and setEnabled(true) restores nothing, so the next setData has to refill
 * them.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.plp;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

import status.ConfigFrom;

public class T2MIDynPanPlpParameters extends MbPanel {

    /**
     * -1 means no entry is selected. Any other value must be below the vector size when setData
     * runs, or Vector.get throws ArrayIndexOutOfBoundsException.
     */
    private int indexReference = -1;
    private MbNumericRO numROPlpId;
    private MbNumericRO numROPlpNumBlocks;
    private MbNumericRO numROPlpStart;

    public T2MIDynPanPlpParameters() {
        initComponents();
    }

    private void initComponents() {
        this.numROPlpId = new MbNumericRO();
        this.numROPlpStart = new MbNumericRO();
        this.numROPlpNumBlocks = new MbNumericRO();

        // An alignment of 0 is SwingConstants.CENTER. The maxima 255, 4194303 (2^22 − 1) and 1023
        // (2^10 − 1) are the largest 8-, 22- and 10-bit unsigned values.
        this.numROPlpId.setConfigFrom(ConfigFrom.MANUAL);
        this.numROPlpId.setDoSetState(false);
        this.numROPlpId.setLabelHorizontalAlignment(0);
        this.numROPlpId.setMaxValue(255L);
        this.numROPlpId.setTitle("PLP_ID");

        this.numROPlpStart.setConfigFrom(ConfigFrom.MANUAL);
        this.numROPlpStart.setDoSetState(false);
        this.numROPlpStart.setLabelHorizontalAlignment(0);
        this.numROPlpStart.setMaxValue(4194303L);
        this.numROPlpStart.setTitle("PLP_START");

        this.numROPlpNumBlocks.setConfigFrom(ConfigFrom.MANUAL);
        this.numROPlpNumBlocks.setDoSetState(false);
        this.numROPlpNumBlocks.setLabelHorizontalAlignment(0);
        this.numROPlpNumBlocks.setMaxValue(1023L);
        this.numROPlpNumBlocks.setTitle("PLP_NUM_BLOCKS");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The raw numbers are GroupLayout constants: -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and
        // 32767 is Short.MAX_VALUE. Each field prefers a width of 148 and can stretch.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.numROPlpId, -1, 148, 32767)
                                .addComponent(this.numROPlpStart, -1, 148, 32767)
                                .addComponent(this.numROPlpNumBlocks, -1, 148, 32767))
                        .addContainerGap()));

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(this.numROPlpId, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.numROPlpStart, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.numROPlpNumBlocks, -2, -1, -2)
                        .addContainerGap(-1, 32767)));
    }

    /**
     * Example: with indexReference 1 and a vector holding entries with plpId 0 and 5, the fields
     * show 5 and that second entry's start and block count. The integer values are converted to
     * text as they are, with no check against the widget maxima.
     */
    public void setData(T2MIDynPlpListVector vector) {
        if (indexReference != -1) {
            T2MIDynPlpListObject aux = vector.get(indexReference);
            int attribute = aux.getPlpId();
            numROPlpId.getField().setText(String.valueOf(attribute));

            attribute = aux.getPlpStart();
            numROPlpStart.getField().setText(String.valueOf(attribute));

            attribute = aux.getPlpNumBlocks();
            numROPlpNumBlocks.getField().setText(String.valueOf(attribute));

        }
    }

    public int getIndexReference() {
        return indexReference;
    }

    public void setIndexReference(int indexReference) {
        this.indexReference = indexReference;
    }

    /**
     * Enabling only delegates to the superclass. Disabling also clears the text of each direct
     * MbNumericRO child; nested components are not visited.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            for (int i = 0; i < getComponentCount(); i++) {
                Component component = getComponent(i);
                if (component instanceof MbNumericRO) {
                    ((MbNumericRO) component).getField().setText("");
                }
            }
        }
    }
}
