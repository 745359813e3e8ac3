/*
 * Shows the RF_IDX and FREQUENCY values of one RF entry in two read-only numeric widgets.
 * T2MIPanRf first sets the index of the selected entry through setIndexReference, then passes the
 * whole list to setData, which reads the entry at that index. Disabling the panel blanks both
 * fields, so the values disappear when nothing is selected.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.rf;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

import status.ConfigFrom;

public class T2MIPanRfParameters extends MbPanel {

    /**
     * The index of the entry to show; -1 means none is selected, and in that case setData leaves
     * the fields as they are.
     */
    private int indexReference = -1;

    /**
     * Creates new form T2MIPanRfParameters
     */
    public T2MIPanRfParameters() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        numRORfIdx = new MbNumericRO();
        numROFrequency = new MbNumericRO();

        // Both widgets are set to ConfigFrom.MANUAL with setDoSetState(false), and their text is
        // written only by setData and setEnabled.
        numRORfIdx.setConfigFrom(ConfigFrom.MANUAL);
        numRORfIdx.setDoSetState(false);
        numRORfIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // Caps the value the widget accepts at 4294967295.
        numRORfIdx.setMaxValue(4294967295L);
        numRORfIdx.setTitle("RF_IDX");

        numROFrequency.setConfigFrom(ConfigFrom.MANUAL);
        numROFrequency.setDoSetState(false);
        numROFrequency.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROFrequency.setMaxValue(4294967295L);
        numROFrequency.setTitle("FREQUENCY");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numRORfIdx, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                    .addComponent(numROFrequency, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(numRORfIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Precondition: when indexReference is not -1 it must be below the list size, otherwise
     * Vector.get throws ArrayIndexOutOfBoundsException. A null list also throws once an index is
     * set.
     */
    public void setData(T2MIRfListVector actualRfListVector) {
        if (indexReference != -1) {
            T2MIRfListObject rfObj = actualRfListVector.get(indexReference);
            int rfIdx = rfObj.getRfIdx();
            numRORfIdx.getField().setText(String.valueOf(rfIdx));
            int frequency = rfObj.getFrequency();
            // frequency is an int, so a value that wrapped negative in
            // T2MIRfListObject.setFrequency is shown negative here.
            numROFrequency.getField().setText(String.valueOf(frequency));
        }
    }

    public int getIndexReference() {
        return indexReference;
    }

    public void setIndexReference(int indexReference) {
        this.indexReference = indexReference;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only disabling changes the fields: it blanks the text of every MbNumericRO that is a
        // direct child of this panel. Enabling restores nothing, so the caller must call setData
        // again, as T2MIPanRf does before enabling.
        if (!enabled) {
            for (int i = 0; i < this.getComponentCount(); i++) {
                java.awt.Component awtComp = this.getComponent(i);
                if (awtComp instanceof MbNumericRO) {
                    ((MbNumericRO) awtComp).getField().setText("");
                }

            }

        }

    }

    private MbNumericRO numROFrequency;
    private MbNumericRO numRORfIdx;
}
