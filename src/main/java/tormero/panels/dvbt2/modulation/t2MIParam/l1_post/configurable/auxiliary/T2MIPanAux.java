/*
 * Lists the auxiliary streams from the decoder and shows the stream type of the selected one in a
 * child parameters panel. setState pulls the current list from T2MIL1DataDecoding. It replaces the
 * JList data only when that list differs from the last one shown, or on the first pass, and keeps
 * it for the next comparison. Selection events drive valueChanged, which tells the parameters
 * panel which row to read and then enables or blanks it.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.auxiliary;

import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.Dvbt2ListRenderer;
import tormero.panels.dvbt2.modulation.t2MIParam.T2MIL1DataDecoding;

public class T2MIPanAux extends MbPanel implements ListSelectionListener {

    T2MIAuxListVector actualAuxListVector;
    T2MIAuxListVector oldAuxListVector;
    /**
     * Static, so every instance shares it: the first setState on any T2MIPanAux clears it for all
     * of them.
     */
    public static boolean isFirst = true;
    private JList jList1;
    private JScrollPane jScrollPane1;
    private T2MIPanAuxParameters t2MIPanAuxParameters;

    /** Creates a new instance of T2MIPanAux */
    public T2MIPanAux() {
        initComponents();
        oldAuxListVector = new T2MIAuxListVector();
        actualAuxListVector = new T2MIAuxListVector();
        jList1.addListSelectionListener(this);
        jList1.setCellRenderer(new Dvbt2ListRenderer());
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        t2MIPanAuxParameters.setVisible(true);
        t2MIPanAuxParameters.setBorderTitle("");
        setDynamic(true);
    }

    @Override
    public void setState(byte[] state) {

        // Runs before the refresh below, so it acts on the rows from the previous call; after a
        // refresh clears the selection, the first row is picked again on the next call.
        if (jList1.getModel().getSize() > 0 & jList1.getSelectedIndex() == -1) {
            jList1.setSelectedIndex(0);
        }
        try {
            actualAuxListVector = T2MIL1DataDecoding.getInstance().getT2MIConfAuxListVector();
        } catch (Exception e) {
        }

        if (actualAuxListVector != null) {
            // Vector equality checks size and then each pair of elements with their equals method.
            if (!(actualAuxListVector.equals(oldAuxListVector)) | isFirst) {
                // setListData installs a new model, and JList clears its selection when the model
                // is set. If a row was selected, valueChanged then sees index -1 and disables the
                // parameters panel until a row is selected again.
                jList1.setListData(actualAuxListVector);
                t2MIPanAuxParameters.setData(actualAuxListVector);
                oldAuxListVector = actualAuxListVector;
            }
        } else {
            jList1.removeAll();
            jList1.setListData(new Object[0]);
            // With a new empty vector as the old list, the next non-null list is redrawn unless it
            // is also empty.
            oldAuxListVector = new T2MIAuxListVector();
        }

        // Clearing the flag only after the first pass makes that pass always redraw, even when the
        // decoder returns an empty list equal to the initial one.
        if (isFirst) {
            isFirst = false;
        }
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new JScrollPane();
        jList1 = new JList();
        t2MIPanAuxParameters = new T2MIPanAuxParameters();

        jScrollPane1.setViewportView(jList1);

        t2MIPanAuxParameters.setBorderType(BorderType.TOP);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(t2MIPanAuxParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(t2MIPanAuxParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    @Override
    public void valueChanged(ListSelectionEvent event) {
        if (((JList) event.getSource()).getSelectedIndex() == -1) {
            System.out.println("SELECTION NULL");
            t2MIPanAuxParameters.setIndexReference(-1);
            t2MIPanAuxParameters.setBorderTitle("");
            t2MIPanAuxParameters.setEnabled(false);
        } else {
            // The row index, not the AUX ID, indexes the list given to setData and appears in the
            // title, so row 2 gives "AUX 2 Parameters". It must be set before setData, which reads
            // it.
            t2MIPanAuxParameters.setIndexReference(((JList) event.getSource()).getSelectedIndex());
            t2MIPanAuxParameters.setBorderTitle("AUX " + ((JList) event.getSource()).getSelectedIndex() + " Parameters");
            t2MIPanAuxParameters.setData(actualAuxListVector);
            t2MIPanAuxParameters.setEnabled(true);
        }
    }

    public JList getjList1() {
        return jList1;
    }

    public JScrollPane getjScrollPane1() {
        return jScrollPane1;
    }
}
