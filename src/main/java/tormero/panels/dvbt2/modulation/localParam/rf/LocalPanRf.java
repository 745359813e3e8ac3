/*
 * Shows a list of RF entries with a parameters sub-panel beside it for the selected entry.
 * setState reads the entry count from the shared widget registered as "num_rf" and passes it to
 * LocalVectorRfList. That vector grows or shrinks and pushes itself into the JList through the
 * getters here. Selection changes come back through valueChanged, which points the parameters
 * panel at the selected row and then retitles it or hides it.
 */
package tormero.panels.dvbt2.modulation.localParam.rf;

import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import mb.system.MbObjectManager;
import mb.widgets.MbNumeric;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.Dvbt2ListRenderer;

public class LocalPanRf extends MbPanel implements ListSelectionListener {

    LocalVectorRfList myVectorRfList;
    MbNumeric numNumRf;
    private JList jList1;
    private JScrollPane jScrollPane1;
    private LocalPanRfParameters panRfParameters1;

    /**Crea una nuova istanza LocalPanRf.*/
    public LocalPanRf() {
        initComponents();
        // This must follow initComponents, because the vector's refresh path reaches jList1 and
        // jScrollPane1 through this panel's getters.
        myVectorRfList = new LocalVectorRfList(this); //lista degli elementi
        jList1.addListSelectionListener(this); //listener
        jList1.setCellRenderer(new Dvbt2ListRenderer()); //renderer 
        // The widget is looked up by name from the shared object manager rather than created here.
        // setState reads its integer value as the RF count.
        numNumRf = (MbNumeric) MbObjectManager.getInstance().getObjectByName("num_rf");

        panRfParameters1.setVisible(true);
        panRfParameters1.setTitlePan("");
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void setState(byte[] buffer) {
        //Imposto l'indice selezionato della lista al primo valore se non c'è nessuna selezione
        if ((jList1.getModel().getSize() > 0)
                & (jList1.getSelectedIndex() == -1)) {
            jList1.setSelectedIndex(0);
        }
        myVectorRfList.manageVector(numNumRf.getInt());
    }

    
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();
        panRfParameters1 = new LocalPanRfParameters();

        jScrollPane1.setViewportView(jList1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(panRfParameters1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(panRfParameters1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }                       

    /**
     * {@inheritDoc }
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Index -1 means nothing is selected, for instance after the list data is replaced. The
        // parameters panel is then reset to -1, left untitled and hidden.
        if (((JList) e.getSource()).getSelectedIndex() == -1) {
            System.out.println("SELECTION NULL");
            getPanRfParameters1().setIndexReference(-1);
            getPanRfParameters1().setTitlePan("");
            getPanRfParameters1().setVisible(false);
        } else {
            // The row index equals the entry's rfId because LocalVectorRfList assigns ids by
            // position, so selecting row 2 titles the panel "RF 2 Parameters".
            getPanRfParameters1().setIndexReference(((JList) e.getSource()).getSelectedIndex());
            getPanRfParameters1().setTitlePan("RF " + ((JList) e.getSource()).getSelectedIndex() + " Parameters");
            getPanRfParameters1().setVisible(true);
        }
    }

    public JList getjList1() {
        return jList1;
    }

    public JScrollPane getjScrollPane1() {
        return jScrollPane1;
    }

    public LocalPanRfParameters getPanRfParameters1() {
        return panRfParameters1;
    }               
    
}
