/*
 * Shows the decoded RF entries in a single-selection list, beside a parameters subpanel for the
 * selected entry. On each setState call the panel fetches the current RF list from the
 * T2MIL1DataDecoding singleton and compares it with the last list it showed. It refreshes the list
 * and the subpanel only when the contents differ or on the first call. Selection changes push the
 * chosen index into the subpanel before asking it to redraw, because the subpanel reads that index
 * when it draws.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.rf;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.Dvbt2ListRenderer;
import tormero.panels.dvbt2.modulation.t2MIParam.T2MIL1DataDecoding;

public class T2MIPanRf extends MbPanel implements ListSelectionListener {

    /**
     * The list most recently fetched from the decoder; valueChanged reads it to fill the subpanel.
     */
    T2MIRfListVector actualRfListVector;
    /**
     * The list last shown, compared with actualRfListVector to skip redraws when nothing changed.
     */
    T2MIRfListVector oldRfListVector;
    /**
     * Static, so it is shared by every instance: the first setState call of any panel forces a
     * refresh even when the lists compare equal, and later panels do not get that forced refresh.
     */
    public static boolean isFirst = true;

    /**
     * Creates new form T2MIPanRf
     */
    public T2MIPanRf() {
        initComponents();
        // Starts empty, so an empty decoded list compares equal to it and is not redrawn unless
        // isFirst is still set.
        oldRfListVector = new T2MIRfListVector();
        // Registered here so that selection changes, including those made by setSelectedIndex
        // inside setState, reach valueChanged.
        jList1.addListSelectionListener(this);
        jList1.setCellRenderer(new Dvbt2ListRenderer());
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        t2MIPanRfParameters.setBorderTitle("");
        setDynamic(true);
    }

    @Override
    public void setState(byte[] state) {
        // Selects the first row when rows exist but none is selected. This fires valueChanged
        // before the list is fetched below, so the subpanel draws from whatever list was stored
        // before this call.
        if (jList1.getModel().getSize() > 0 & jList1.getSelectedIndex() == -1 ) {
            jList1.setSelectedIndex(0);
        }
        try {
            actualRfListVector = T2MIL1DataDecoding.getInstance().getT2MIRfListVector();
        } catch (Exception e) {
            // keep the previously decoded list
        }
        if (actualRfListVector != null) {
            // Vector.equals compares the entries pairwise through T2MIRfListObject.equals, which
            // looks only at rfIdx and frequency, so a change in rfId alone does not trigger a
            // redraw.
            if (!actualRfListVector.equals(oldRfListVector) | isFirst) {
                jList1.setListData(actualRfListVector);
                t2MIPanRfParameters.setData(actualRfListVector);
                // Stores the same reference rather than a copy, so the next call compares against
                // this exact object.
                oldRfListVector = actualRfListVector;
            }

        } else {
            // A null list clears the rows and resets the stored list, so the next non-empty list
            // is always seen as a change.
            jList1.removeAll();
            jList1.setListData(new Object[0]);
            oldRfListVector = new T2MIRfListVector();
        }
        if (isFirst) {
            isFirst = false;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList();
        t2MIPanRfParameters = new T2MIPanRfParameters();

        jScrollPane1.setViewportView(jList1);

        t2MIPanRfParameters.setBorderType(MbPanel.BorderType.TOP);

        // The RF list gets a fixed preferred size of 68 by 66, and the parameters subpanel sits to
        // its right at its own preferred size.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(t2MIPanRfParameters, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(t2MIPanRfParameters, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // An index of -1 means nothing is selected. Setting the index reference to -1 makes the
        // subpanel's setData do nothing, and disabling the subpanel blanks its fields.
        if (((JList) e.getSource()).getSelectedIndex() == -1) {
            System.out.println("SELECTION NULL");
            t2MIPanRfParameters.setIndexReference(-1);
            t2MIPanRfParameters.setBorderTitle("");
            t2MIPanRfParameters.setEnabled(false);
        } else {
            // The index must be set before setData is called, because setData reads it to pick the
            // entry. For example, selecting row 2 titles the border "RF 2 Parameters" and shows
            // entry 2 of actualRfListVector.
            t2MIPanRfParameters.setIndexReference(((JList) e.getSource()).getSelectedIndex());
            t2MIPanRfParameters.setBorderTitle("RF " + ((JList) e.getSource()).getSelectedIndex() + " Parameters");
            t2MIPanRfParameters.setData(actualRfListVector);
            t2MIPanRfParameters.setEnabled(true);

        }
    }

    public javax.swing.JList getjList1() {
        return jList1;
    }

    public javax.swing.JScrollPane getjScrollPane1() {
        return jScrollPane1;
    }

    private javax.swing.JList jList1;
    private javax.swing.JScrollPane jScrollPane1;
    private T2MIPanRfParameters t2MIPanRfParameters;
}
