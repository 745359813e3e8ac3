/*
 * Shows the stream type of one auxiliary stream, picked by a row index that the owning list panel
 * sets before calling setData. Disabling the panel also blanks the choice widget's text, and only
 * a later setData call writes it again.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.auxiliary;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.SwingConstants;

import mb.widgets.MbChoiceRO;

import tormero.panels.MbPanel;

import status.ConfigFrom;

public class T2MIPanAuxParameters extends MbPanel {

    /**
     * -1 means no row is chosen, and setData then leaves the widget untouched.
     */
    private int indexReference = -1;
    private MbChoiceRO choROStreamType;

    /** Creates new form T2MIPanAuxParameters */
    public T2MIPanAuxParameters() {
        initComponents();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        choROStreamType = new MbChoiceRO();

        choROStreamType.setConfigFrom(ConfigFrom.MANUAL);
        choROStreamType.setDoSetState(false);
        choROStreamType.setItems(new String[] {"TX-SIG", "Reserved for future use"});
        choROStreamType.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROStreamType.setTitle("AUX_STREAM_TYPE");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(choROStreamType, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(choROStreamType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * When indexReference is not -1 it must be below vector.size(), or Vector.get throws. A stream
     * type of 0 selects "TX-SIG" (item 0); any other value, such as 3, selects the second item.
     */
    public void setData(T2MIAuxListVector vector) {
        if (indexReference != -1) {
            int auxStreamType = vector.get(indexReference).getAuxStreamType();
            choROStreamType.setSelectedIndex(auxStreamType == 0 ? 0 : 1);
        }
    }

    public int getIndexReference() {
        return indexReference;
    }

    public void setIndexReference(int indexReference) {
        this.indexReference = indexReference;
    }

    /**
     * Enabling does not restore the text, and only direct MbChoiceRO children are blanked, not
     * nested ones.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            Component comp;
            for (int i = 0; i < this.getComponentCount(); i++) {
                comp = this.getComponent(i);
                if (comp instanceof MbChoiceRO) {
                    ((MbChoiceRO) comp).getField().setText("");
                }
            }
        }
    }
}
