/*
 * Shows auxiliary entries in a single-selection list beside a subpanel that displays the selected
 * entry's stream type. setState compares the current vector with a copy saved at the last refresh.
 * It pushes data into the list and the subpanel only when the two differ or on the first call.
 * Selection changes tell the subpanel which index to read, retitle it, and enable or disable it.
 * isFirst is static, so only the first setState call across all instances of this class forces a
 * refresh.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.auxiliary;

import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.Dvbt2ListRenderer;

public class UsedPanAux extends MbPanel implements ListSelectionListener {

    /**
     * Entries to display; package-private and read by setState on each call.
     */
    UsedAuxListVector actualAuxListVector;
    /**
     * Snapshot from the last refresh, used only to detect changes.
     */
    UsedAuxListVector oldAuxListVector;
    public static boolean isFirst = true;
    private JList jList1;

    private JScrollPane jScrollPane1;
    private UsedPanAuxParameters usedPanAuxParameters;

    /**
     * initComponents must run first because it creates jList1 and the subpanel that the following
     * lines configure.
     */
    public UsedPanAux() {
        initComponents();
        actualAuxListVector = new UsedAuxListVector();
        oldAuxListVector = new UsedAuxListVector();
        jList1.addListSelectionListener(this);
        jList1.setCellRenderer(new Dvbt2ListRenderer());
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        usedPanAuxParameters.setVisible(true);
        usedPanAuxParameters.setTitlePan("");
        setDynamic(true);
    }

    /**
     * The byte array is not read; the displayed data comes from actualAuxListVector.
     */
    public void setState(byte[] b){
        if(actualAuxListVector != null){
            // The non-short-circuit | evaluates both sides. A refresh happens on any element
            // difference or on the first call, and a change of auxId alone goes undetected because
            // equals ignores it.
            if(!actualAuxListVector.equals(oldAuxListVector) | isFirst){
                jList1.setListData(actualAuxListVector);
                usedPanAuxParameters.setData(actualAuxListVector);
                // Stores a copy, so later changes to the actual vector can be detected.
                oldAuxListVector = (UsedAuxListVector) actualAuxListVector.clone();
            }
        }else{
            jList1.removeAll();
        }
        // Cleared after the first pass, so later calls refresh only on a detected change.
        if (isFirst) isFirst = false;
    }


    /**
     * The list sits in a scroll pane 68 pixels wide, with the subpanel at its preferred size to
     * the right. Vertically, both stretch to the taller of the two.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();
        usedPanAuxParameters = new UsedPanAuxParameters();

        jScrollPane1.setViewportView(jList1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(usedPanAuxParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                    .addComponent(usedPanAuxParameters, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Index -1 means the selection was cleared. The subpanel then gets reference -1, so its
     * setData skips, and its title and fields are blanked. Otherwise the row index becomes the
     * vector position setData reads; for example, row 1 gives the title "AUX 1 Parameters". Values
     * update only when setState next calls setData.
     */
    public void valueChanged(ListSelectionEvent e) {
        if(((JList)e.getSource()).getSelectedIndex() == -1){
            System.out.println("SELECTION NULL");
            usedPanAuxParameters.setIndexReference(-1);
            usedPanAuxParameters.setTitlePan("");
            usedPanAuxParameters.setEnabled(false);
        }else{
            usedPanAuxParameters.setIndexReference(((JList)e.getSource()).getSelectedIndex());
            usedPanAuxParameters.setTitlePan("AUX " + ((JList)e.getSource()).getSelectedIndex() + " Parameters");
            usedPanAuxParameters.setEnabled(true);
        }
    }

    public JList getjList1() {
        return jList1;
    }

    public JScrollPane getjScrollPane1() {
        return jScrollPane1;
    }
}
