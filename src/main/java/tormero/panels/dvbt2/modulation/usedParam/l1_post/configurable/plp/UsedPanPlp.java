/*
 * Shows PLP entries in a single-selection list next to a PLP parameter subpanel and a baseband
 * header subpanel. setState refreshes the list and the parameters when the current vector differs
 * from the stored one, or on the first call. It then reads the PLP mode index selected in the
 * parameter subpanel. That index enables or disables the header panel and shows or hides its sync
 * and UPL fields. Selection changes pass the chosen index and a title to the parameter subpanel.
 * isFirst is static and shared by all instances of this class.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.plp;

import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.Dvbt2ListRenderer;
import tormero.panels.dvbt2.modulation.usedParam.UsedPanBbHeader;

public class UsedPanPlp extends MbPanel  implements ListSelectionListener {

    /**
     * Entries to display; package-private and read by setState.
     */
    UsedPlpListVector actualPlpListVector;
    UsedPlpListVector oldPlpListVector;
    public static boolean isFirst = true;
    private JList jList1;
    private JScrollPane jScrollPane1;
    private UsedPanBbHeader usedPanBbHeader1;
    private UsedPanPlpParameters usedPanPlpParameters;

    public UsedPanPlp() {
        initComponents();
        actualPlpListVector = new UsedPlpListVector();
        oldPlpListVector = new UsedPlpListVector();
        jList1.addListSelectionListener(this);
        jList1.setCellRenderer(new Dvbt2ListRenderer());
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        usedPanPlpParameters.setVisible(true);
        usedPanPlpParameters.setTitlePan("");
        usedPanBbHeader1.setTitlePan("");
        setDynamic(true);
    }

    /**
     * The byte array is not read. The mode checks after the refresh run on every call, even when
     * the list is not refreshed.
     */
    public void setState(byte[] b){
        if(actualPlpListVector != null){
            // Both sides of | are evaluated; a refresh happens when the vectors differ or on the
            // first call.
            if((!actualPlpListVector.equals(oldPlpListVector)) | isFirst){
                jList1.setListData(actualPlpListVector);
                usedPanPlpParameters.setData(actualPlpListVector);
                oldPlpListVector = actualPlpListVector;
            }
        }else{
            jList1.removeAll();
        }
        // BB header is only active for PLP modes 1 and 2; sync fields only for mode 1
        if(((usedPanPlpParameters.getChoROPlpMode().getSelectedIndex() == 0) | (usedPanPlpParameters.getChoROPlpMode().getSelectedIndex() == 3)) & (usedPanBbHeader1.isEnabled())){
            usedPanBbHeader1.setEnabled(false);
        }else
        if(((usedPanPlpParameters.getChoROPlpMode().getSelectedIndex() == 1 | usedPanPlpParameters.getChoROPlpMode().getSelectedIndex() == 2)) & (!usedPanBbHeader1.isEnabled())){
            usedPanBbHeader1.setEnabled(true);
        }
        // Sync and UPL visibility are switched together but keyed only on the sync field. For
        // example, with mode 2 and a visible sync field, the second branch hides both.
        if((usedPanPlpParameters.getChoROPlpMode().getSelectedIndex() == 1) & (!usedPanBbHeader1.getNumROUsedSync().isVisible())){
            usedPanBbHeader1.getNumROUsedSync().setVisible(true);
            usedPanBbHeader1.getNumROUsedUpl().setVisible(true);
        }else
        if(usedPanPlpParameters.getChoROPlpMode().getSelectedIndex() != 1 & usedPanBbHeader1.getNumROUsedSync().isVisible()){
            usedPanBbHeader1.getNumROUsedSync().setVisible(false);
            usedPanBbHeader1.getNumROUsedUpl().setVisible(false);
        }
        
        // Cleared after the first pass, so later calls refresh the list only on a detected change.
        if (isFirst) isFirst = false;
    }

    /**
     * The list is 140 pixels wide and 288 tall. The parameter and header subpanels follow it left
     * to right at their preferred sizes, all aligned to the top.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();
        usedPanPlpParameters = new UsedPanPlpParameters();
        usedPanBbHeader1 = new UsedPanBbHeader();

        jScrollPane1.setViewportView(jList1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(usedPanPlpParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(usedPanBbHeader1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(usedPanBbHeader1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(usedPanPlpParameters, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 288, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(11, Short.MAX_VALUE))
                );
    }

    /**
     * Index -1 means the selection was cleared, so the parameters get reference -1, an empty title
     * and a disabled state. Otherwise the row index becomes the reference; for example, row 3
     * gives the title "PLP 3 Parameters".
     */
    public void valueChanged(ListSelectionEvent e) {
        if(((JList)e.getSource()).getSelectedIndex() == -1){
            System.out.println("SELECTION NULL");
            usedPanPlpParameters.setIndexReference(-1);
            usedPanPlpParameters.setTitlePan("");
            usedPanPlpParameters.setEnabled(false);

        }else{
            usedPanPlpParameters.setIndexReference(((JList)e.getSource()).getSelectedIndex());
            usedPanPlpParameters.setTitlePan("PLP " + ((JList)e.getSource()).getSelectedIndex() + " Parameters");
            usedPanPlpParameters.setEnabled(true);
        }
    }

    public JList getList() {
        return jList1;
    }

    public JScrollPane getjScrollPane1() {
        return jScrollPane1;
    }
}
