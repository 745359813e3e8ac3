/*
 * Lists the configurable PLP entries of the decoded T2-MI L1-post data in a single-selection list,
 * with a T2MIPanPlpParameters detail panel beside it. setState takes the current PLP vector from
 * the T2MIL1DataDecoding singleton. It reloads the list and the detail panel only when that vector
 * differs from the last one shown, or on the very first call. Selecting a row passes its index to
 * the detail panel, which then reads that entry from the same vector. Clearing the selection
 * blanks and disables the detail panel.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.plp;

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

public class T2MIPanPlp extends MbPanel implements ListSelectionListener {

    T2MIPlpListVector actualPlpListVector;
    T2MIPlpListVector oldPlpListVector;
    /**
     * Static, so one flag serves every T2MIPanPlp: the first setState call on any instance forces
     * a reload and clears the flag for all of them.
     */
    public static boolean isFirst = true;
    private JList jList1;
    private JScrollPane jScrollPane1;
    private T2MIPanPlpParameters t2MIPanPlpParameters;

    /**
     * Creates new form T2MIPanPlp
     */
    public T2MIPanPlp() {
        initComponents();
        oldPlpListVector = new T2MIPlpListVector();
        actualPlpListVector = new T2MIPlpListVector();
        jList1.addListSelectionListener(this);
        jList1.setCellRenderer(new Dvbt2ListRenderer());
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        t2MIPanPlpParameters.setBorderTitle("");
        setDynamic(true);
    }

    @Override
    public void setState(byte[] data) {
        // When the list has rows but none is selected, row 0 is selected here, before the fetch.
        // That fires valueChanged, which fills the detail panel from the vector held before this
        // call.
        boolean count = jList1.getModel().getSize() > 0;
        boolean index = jList1.getSelectedIndex() == -1;

        if (count & index) {
            jList1.setSelectedIndex(0);
        }
        // If the decoder throws, the previous vector is kept and compared below as usual; a null
        // result instead empties the list.
        try {
            actualPlpListVector = T2MIL1DataDecoding.getInstance().getT2MIConfPlpListVector();
        } catch (Exception ex) {
        }
        if (actualPlpListVector != null) {

            // Uses the non-short-circuit OR. It reloads when the contents differ from the last
            // vector shown, and always on the first call.
            if (!oldPlpListVector.equals(actualPlpListVector) | isFirst) {

                // setListData installs a new model, which clears the selection, so valueChanged
                // blanks the detail panel until a later setState selects row 0 again.
                jList1.setListData(actualPlpListVector);
                t2MIPanPlpParameters.setData(actualPlpListVector);
                oldPlpListVector = actualPlpListVector;

            }
        } else {
            jList1.setListData(new T2MIPlpListVector());
            oldPlpListVector = new T2MIPlpListVector();
        }
        if (isFirst) {
            isFirst = false;
        }

    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList<T2MIPlpListObject>();
        t2MIPanPlpParameters = new T2MIPanPlpParameters();

        jScrollPane1.setViewportView(jList1);

        t2MIPanPlpParameters.setBorderType(MbPanel.BorderType.TOP);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(t2MIPanPlpParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                                .addComponent(t2MIPanPlpParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap()));
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // An index of -1 means nothing is selected, as after setListData. The detail panel then
        // gets reference -1, so setData would do nothing, and setEnabled(false) blanks it.
        if (((JList) e.getSource()).getSelectedIndex() == -1) {

            System.out.println("SELECTION NULL");
            t2MIPanPlpParameters.setIndexReference(-1);
            t2MIPanPlpParameters.setBorderTitle("");
            t2MIPanPlpParameters.setEnabled(false);

        } else {

            // The index must be stored before setData, which reads the entry at that index. The
            // title numbers the PLP by list position, e.g. row 2 gives "PLP 2 Parameters".
            t2MIPanPlpParameters.setIndexReference(((JList) e.getSource()).getSelectedIndex());
            t2MIPanPlpParameters.setBorderTitle("PLP " + ((JList) e.getSource()).getSelectedIndex() + " Parameters");
            t2MIPanPlpParameters.setData(actualPlpListVector);
            t2MIPanPlpParameters.setEnabled(true);
        }
    }

    public JList getList() {
        return jList1;
    }

    public JScrollPane getjScrollPane1() {
        return jScrollPane1;
    }

}
