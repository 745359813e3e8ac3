/*
 * Shows a list of PLP entries on the left and, to its right, a parameters panel for the selected
 * row. The panel listens to its own list. Selecting a row passes the row index and a title to the
 * parameters panel and enables it, while clearing the selection sets the index back to -1, blanks
 * the title and disables it. setState does not read its byte array; it republishes
 * actualPlpListVector to the list and the parameters panel only when its contents differ from the
 * last vector shown.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.dynamic.plp;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.Dvbt2ListRenderer;

public class UsedDynPanPlp extends MbPanel implements ListSelectionListener
{
    /**
     * The vector to display; it is package-private, so code in this package can replace it before
     * setState runs.
     */
    UsedDynPlpListVector actualPlpListVector;
    /**
     * The last vector pushed to the list, compared with actualPlpListVector in setState so that an
     * unchanged vector causes no refresh.
     */
    UsedDynPlpListVector oldPlpListVector;

    /** Creates new form UsedDynPanPlp */
    public UsedDynPanPlp()
    {
        initComponents();

        actualPlpListVector=new UsedDynPlpListVector();
        oldPlpListVector=new UsedDynPlpListVector();
        
        // The panel is its own selection listener, so valueChanged below drives the parameters
        // panel.
        jList1.addListSelectionListener(this);
        jList1.setCellRenderer(new Dvbt2ListRenderer());
        // Single selection keeps getSelectedIndex equal to the one row whose parameters are shown.
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        usedDynPanPlpParameters.setVisible(true);
    }

    @Override
    public void setState(byte[] state)
    {
        if(actualPlpListVector!=null)
        {
            // Vector.equals compares sizes and then each element pair with
            // UsedDynPlpListObject.equals, so vectors whose PLPs share id, start and block count
            // compare equal even when reserved2 differs.
            if(!actualPlpListVector.equals(oldPlpListVector))
            {
                jList1.setListData(actualPlpListVector);
                
                usedDynPanPlpParameters.setData(actualPlpListVector);
                
                // This keeps a reference rather than a copy, so afterwards both fields name the
                // same vector and changes made inside it compare equal; a refresh happens when
                // actualPlpListVector is replaced by a vector with different contents.
                oldPlpListVector=actualPlpListVector;
            }
        }
        else
        {
            // This branch is reached only if actualPlpListVector has been set to null, since the
            // constructor creates it.
            jList1.removeAll();
        }
    }
    
/**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList();
        usedDynPanPlpParameters = new tormero.panels.dvbt2.modulation.usedParam.l1_post.dynamic.plp.UsedDynPanPlpParameters();

        jScrollPane1.setViewportView(jList1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(usedDynPanPlpParameters, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(usedDynPanPlpParameters, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 288, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        // getSelectedIndex returns -1 when no row is selected, for example after the list model
        // has been replaced.
        if(((JList)e.getSource()).getSelectedIndex()==-1)
        {
            System.out.println("SELECTION NULL");
            
            usedDynPanPlpParameters.setIndexReference(-1);
            usedDynPanPlpParameters.setTitlePan("");
            usedDynPanPlpParameters.setEnabled(false);
        }
        else
        {
            usedDynPanPlpParameters.setIndexReference(((JList)e.getSource()).getSelectedIndex());
            // The title uses the row index, not the PLP id: selecting the third row, which may
            // read "PLP 7", gives the title "PLP 2 Parameters".
            usedDynPanPlpParameters.setTitlePan("PLP "+((JList)e.getSource()).getSelectedIndex()+" Parameters");
            usedDynPanPlpParameters.setEnabled(true);
        }
    }
    
    public JList getList()
    {
        return jList1;
    }

    public JScrollPane getjScrollPane1()
    {
        return jScrollPane1;
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JList jList1;
    private javax.swing.JScrollPane jScrollPane1;
    private tormero.panels.dvbt2.modulation.usedParam.l1_post.dynamic.plp.UsedDynPanPlpParameters usedDynPanPlpParameters;
    // End of variables declaration//GEN-END:variables

}
