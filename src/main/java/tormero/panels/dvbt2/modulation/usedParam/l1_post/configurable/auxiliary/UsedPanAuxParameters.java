/*
 * Displays the stream type of one auxiliary entry in a read-only choice inside a titled border.
 * The owning list panel sets indexReference from its selection. setData then reads that entry from
 * the vector it is given and selects the matching choice item. Disabling the panel also blanks the
 * text of its read-only choices.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.auxiliary;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mb.widgets.MbChoiceRO;

public class UsedPanAuxParameters extends JPanel{

    /**
     * -1 means nothing is selected. Any other value must be a valid position in the vector passed
     * to setData, or Vector.get throws.
     */
    private int indexReference = -1;
    private MbChoiceRO choROStreamType;

    public UsedPanAuxParameters() {
        initComponents();
    }

    private void initComponents() {
        choROStreamType = new MbChoiceRO();

        choROStreamType.setDoSetState(false);
        // Item order follows the stream-type value: 0 selects "TX-SIG" and 1 selects the second
        // item.
        choROStreamType.setItems(new String[]{"TX-SIG","Reserved for future use"});
        choROStreamType.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choROStreamType.setTitle("AUX_STREAM_TYPE");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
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
                .addContainerGap()
                .addComponent(choROStreamType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * For example, if indexReference is 0 and entry 0 has stream type 0, "TX-SIG" is selected.
     * With -1 the choice is left unchanged.
     */
    public void setData(UsedAuxListVector auxListVector){
        if(indexReference != -1){
            UsedAuxListObject auxObject = auxListVector.get(indexReference);
            int index = auxObject.getAuxStreamType();
            choROStreamType.setSelectedIndex(index);
        }
    }

    public int getIndexReference() {
        return indexReference;
    }

    public void setIndexReference(int indexReference) {
        this.indexReference = indexReference;
    }

    public void setTitlePan(String title){
        this.setBorder(BorderFactory.createTitledBorder(title));
    }



    /**
     * Disabling walks only the direct children and empties the text of each read-only choice, so
     * no stale value stays on screen. Enabling leaves the text alone until the next setData fills
     * it.
     */
    public void setEnabled(boolean b){
        super.setEnabled(b);
        if(!b) {
            for (int i=0; i<this.getComponentCount(); i++) {
                Component comp = this.getComponent(i);
                if(comp instanceof MbChoiceRO){
                    ((MbChoiceRO)comp).getField().setText("");
                }

            }
        }
    }
}
