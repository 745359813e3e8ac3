/*
 * Holds the two numeric fields RF_IDX and FREQUENCY for one RF entry, plus the list index that
 * entry refers to. LocalPanRf drives it from list selection. It stores the selected row through
 * setIndexReference, puts "RF n Parameters" in the titled border through setTitlePan, and shows or
 * hides the panel. setWritable switches processing on or off for each numeric or choice widget
 * placed directly on the panel.
 */
package tormero.panels.dvbt2.modulation.localParam.rf;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.widgets.MbChoice;
import mb.widgets.MbNumeric;

public class LocalPanRfParameters extends JPanel {

    /**Indice di riferimento, lista*/
    private int indexReference = -1;
    private MbNumeric numFrequency;
    private MbNumeric numRfIdx;

    /**Crea una nuova istanza LocalPanRfParameters.*/
    public LocalPanRfParameters() {
        initComponents();
    }

    private void initComponents() {

        numRfIdx = new MbNumeric();
        numFrequency = new MbNumeric();

        // The ids carry a fixed _0 suffix and are set only once here. Changing indexReference does
        // not change them.
        numRfIdx.setId("rf_idx_0");
        numRfIdx.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numRfIdx.setMaxValue(4294967295L);
        numRfIdx.setTitle("RF_IDX");

        numFrequency.setId("frequency_0");
        numFrequency.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numFrequency.setMaxValue(4294967295L);
        numFrequency.setTitle("FREQUENCY");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both fields share one right-aligned column that starts at 146 pixels and may stretch,
        // with a container gap on the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(numFrequency, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                                        .addComponent(numRfIdx, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(numRfIdx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(numFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Returns the selected row of the RF list, or -1 while nothing is selected or before any
     * selection arrives.
     */
    public int getIndexReference() {
        return indexReference;
    }

    /**
     * Imposta l'indice di riferimento.
     * @param indexReference - indice (riferito al'indice della lista).
     */
    public void setIndexReference(int indexReference) {
        this.indexReference = indexReference;
    }

    /**
     * Imposta il titolo del pannellino.
     * @param title - titolo.
     */
    public void setTitlePan(String title) {
        // Each call replaces the whole border. An empty string still leaves a titled border, only
        // without text.
        this.setBorder(javax.swing.BorderFactory.createTitledBorder(title));
    }

    /**
     * Abilita o disabilita l'elaborazione dei campi del pannello.
     * @param biWritable - true se scrivibile.
     */
    public void setWritable(boolean biWritable) {
        // Only direct children are visited, so widgets inside nested containers are untouched.
        // MbChoice is tested first, but in this panel both children are MbNumeric.
        for (int i = 0; i < this.getComponentCount(); i++) {
            if (this.getComponent(i) instanceof MbChoice) {
                ((MbChoice) this.getComponent(i)).setDoProcess(biWritable);
            } else if (this.getComponent(i) instanceof MbNumeric) {
                ((MbNumeric) this.getComponent(i)).setDoProcess(biWritable);
            }
        }
    }
}
