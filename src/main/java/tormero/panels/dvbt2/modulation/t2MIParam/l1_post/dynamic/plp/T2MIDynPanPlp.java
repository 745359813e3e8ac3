/*
 * Shows a list of PLP entries next to a detail panel for the selected entry. setState is polled
 * with new data and fetches the current vector from the T2MIL1DataDecoding singleton. It reloads
 * the list and the detail panel only when that vector differs from the last one shown, or on the
 * first pass. valueChanged reacts to selection changes by pointing the detail panel at the chosen
 * row and refilling it from actualPlpListVector. That field is therefore shared state between the
 * polling path and the selection path.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.plp;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.Dvbt2ListRenderer;
import tormero.panels.dvbt2.modulation.t2MIParam.T2MIL1DataDecoding;

public class T2MIDynPanPlp extends MbPanel implements ListSelectionListener {

    /**
     * actualPlpListVector holds the latest fetched vector and oldPlpListVector the last one shown.
     * Their comparison uses Vector.equals, which checks each element's plpId, plpStart and
     * plpNumBlocks in order.
     */
    T2MIDynPlpListVector actualPlpListVector;
    T2MIDynPlpListVector oldPlpListVector;
    /**
     * Because the flag is static, the first setState call on any instance clears the forced
     * refresh for all instances.
     */
    public static boolean isFirst = true;
    private JList jList1;
    private JScrollPane jScrollPane1;
    private T2MIDynPanPlpParameters t2MIDynPanPlpParameters;

    public T2MIDynPanPlp() {
        initComponents();
        actualPlpListVector = new T2MIDynPlpListVector();
        oldPlpListVector = new T2MIDynPlpListVector();
        jList1.addListSelectionListener(this);
        jList1.setCellRenderer(new Dvbt2ListRenderer());
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        t2MIDynPanPlpParameters.setVisible(true);
        t2MIDynPanPlpParameters.setBorderTitle("");
        setDynamic(true);
    }

    @Override
    public void setState(byte[] data) {
        // Auto-selects row 0 when rows exist but nothing is selected. This fires valueChanged,
        // which fills the details from actualPlpListVector as it stands before this call's fetch.
        // The non-short-circuit & always evaluates both sides, which has no side effect here.
        if (jList1.getModel().getSize() > 0 & jList1.getSelectedIndex() == -1) {
            jList1.setSelectedIndex(0);
        }

        // If the fetch throws, actualPlpListVector keeps its previous value and the comparison
        // below runs on that.
        try {
            actualPlpListVector = T2MIL1DataDecoding.getInstance().getT2MIDynPlpListVector();
        } catch (Exception ex) {
        }

        if (actualPlpListVector != null) {
            // setListData installs a new model, and JList clears the selection when its model
            // changes. So after a data change valueChanged sees -1 and blanks the details, and the
            // next setState reselects row 0. The setData call that follows does nothing at that
            // moment, because the index has been reset to -1.
            if (!actualPlpListVector.equals(oldPlpListVector) | isFirst) {
                jList1.setListData(actualPlpListVector);
                t2MIDynPanPlpParameters.setData(actualPlpListVector);
                // This stores the reference rather than a copy. If the decoder returns the same
                // vector object again, the next equals compares it with itself and finds no
                // change.
                oldPlpListVector = actualPlpListVector;
            }
        } else {
            // For null data the list is emptied and the comparison baseline reset.
            // actualPlpListVector stays null.
            jList1.setListData(new T2MIDynPlpListVector());
            oldPlpListVector = new T2MIDynPlpListVector();
        }
        if (isFirst) {
            isFirst = false;
        }
    }

    /**
     * The list sits in a scroll pane fixed at 140 by 167 pixels, with the detail panel at its
     * preferred size to the right.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jList1 = new JList();
        t2MIDynPanPlpParameters = new T2MIDynPanPlpParameters();

        jScrollPane1.setViewportView(jList1);

        t2MIDynPanPlpParameters.setBorderType(MbPanel.BorderType.TOP);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(t2MIDynPanPlpParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
                                .addComponent(t2MIDynPanPlpParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }

    /**
     * Runs for every selection event, including adjusting ones. The row index serves both as the
     * vector index and in the title, so row 2 gives "PLP 2 Parameters" whatever that entry's plpId
     * is. The index must be set before setData, because setData reads it.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (((JList) e.getSource()).getSelectedIndex() == -1) {
            System.out.println("SELECTION NULL");
            t2MIDynPanPlpParameters.setIndexReference(-1);
            t2MIDynPanPlpParameters.setBorderTitle("");
            t2MIDynPanPlpParameters.setEnabled(false);
        } else {
            t2MIDynPanPlpParameters.setIndexReference(((JList) e.getSource()).getSelectedIndex());
            t2MIDynPanPlpParameters.setBorderTitle("PLP " + ((JList) e.getSource()).getSelectedIndex() + " Parameters");
            t2MIDynPanPlpParameters.setData(actualPlpListVector);
            t2MIDynPanPlpParameters.setEnabled(true);
        }
    }

    /**
     * These expose the list and its scroll pane to outside callers, for example so they can attach
     * listeners or adjust scrolling.
     */
    public JList getList() {
        return jList1;
    }

    public JScrollPane getjScrollPane1() {
        return jScrollPane1;
    }
}
