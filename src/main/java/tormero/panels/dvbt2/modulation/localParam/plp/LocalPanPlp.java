/*
 * Swing panel that lists the PLPs in use, lets the user add a Common, Type 1 or Type 2 PLP or
 * remove the selected one, and writes the resulting table to the device. setState takes a state
 * byte array and copies each PLP's 28-byte block into the shared LocalPlpObjectPool. It rebuilds
 * the list only when PLP 0's block or the used count has changed. Button clicks edit the same pool
 * first; write then sends the shifted PLPs and the new count over the connection and closes the
 * wait dialog the click opened. List selection tells the parameters panel which PLP to show.
 */
package tormero.panels.dvbt2.modulation.localParam.plp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.system.MbObjectManager;
import mb.utility.Utility;
import mb.widgets.MbButtonEmpty;
import mb.widgets.MbNumericRO;
import mb.widgets_specific.MbDialogWait;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.Dvbt2ListRenderer;
import tormero.panels.dvbt2.modulation.localParam.LocalPanBbHeader;

public class LocalPanPlp extends MbPanel implements ListSelectionListener, ActionListener {
 
    /**
     * Sixteen slots shared by setState, the button handlers and the task that write hands to the
     * executor.
     */
    LocalPlpObjectPool plpObjectPool = new LocalPlpObjectPool();
    /**
     * PLP 0's 28 bytes as of the last rebuild, compared with newBytesData to decide whether the
     * list must be rebuilt.
     */
    byte[] oldBytesData = new byte[0];
    byte[] newBytesData = new byte[0];
    /**
     * Starts at -1 so the first setState with any non-negative count rebuilds the list.
     */
    int oldNumOfUsedPlps = -1;
    /**
     * Selection to restore after setListData, which installs a new model and so clears the JList
     * selection.
     */
    int selectedIndex = 0;
    
    /**
     * Offset in the setState array where PLP 0's block starts; PLP s starts 28*s bytes later.
     */
    public static int PLP_START_INDEX;
    /**
     * First device register of PLP 0. Each PLP takes 14 consecutive registers, so PLP 2 starts at
     * 0x81C.
     */
    static int REGISTER_START = 0x800;
    
    
    public LocalPanPlp() {
        initComponents();
        
        jList1.addListSelectionListener(this);
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList1.setCellRenderer(new Dvbt2ListRenderer());
     
        panPlpParameters1.setBorderTitle("");
        localPanBbHeader1.setBorderTitle("");
        
        // Listeners go on the inner buttons, so actionPerformed compares the event source with
        // each getButton().
        btnAddPlpCommon.getButton().addActionListener(this);
        btnAddPlpType1.getButton().addActionListener(this);
        btnAddPlpType2.getButton().addActionListener(this);
        btnRemovePlp.getButton().addActionListener(this);
        
        // No PLP is selected yet, so there is nothing to remove.
        btnRemovePlp.setEnabled(false);
    }

    @Override
    public void setState(byte[] data) {

        // Keeps a selection whenever the list has entries, so the parameters panel points at a
        // PLP.
        if (jList1.getModel().getSize() > 0 & jList1.getSelectedIndex() == -1) {
            jList1.setSelectedIndex(0);
        }

        // The used count comes from the numeric widget registered under num_plp, not from the
        // bytes.
        int numOfUsedPlps = ((MbNumericRO)MbObjectManager.getInstance().getObjectByName("num_plp")).getInt();
        
        // Change detection looks only at PLP 0's block together with the used count.
        newBytesData = Arrays.copyOfRange(data, PLP_START_INDEX, PLP_START_INDEX + 28);
        
        for (int s = 0; s < plpObjectPool.size(); s++) {
            
            LocalPlpListObject plpObject = plpObjectPool.get(s);
    
            // Slots below the count are marked used and the rest unused, which keeps the used
            // slots a contiguous prefix as getUsedData expects.
            plpObject.setUsed(s < numOfUsedPlps);
            plpObject.setData(Arrays.copyOfRange(data, (PLP_START_INDEX + 28*s), (PLP_START_INDEX + 28*s) + 28));    
        }
        
        Vector newData = plpObjectPool.getUsedData();
        
        if (!Arrays.equals(oldBytesData, newBytesData) | oldNumOfUsedPlps != numOfUsedPlps) {
            selectedIndex = getList().getSelectedIndex();
            
            // When the count dropped and the last PLP was selected, the selection moves up one.
            // With 3 used and index 2 selected, a drop to 2 selects index 1.
            if (numOfUsedPlps < oldNumOfUsedPlps) {
                if (selectedIndex == oldNumOfUsedPlps - 1) 
                    selectedIndex--;
            } else {
                // A single PLP or a lost selection falls back to index 0; otherwise the previous
                // index is kept.
                if (numOfUsedPlps == 1 | selectedIndex == -1) {
                    selectedIndex = 0;
                }
            }
            
            // setListData clears the selection, hence the restore two lines below.
            getList().setListData(newData);
            oldBytesData = Arrays.copyOfRange(newBytesData, 0, newBytesData.length);
            oldNumOfUsedPlps = numOfUsedPlps;
            getList().setSelectedIndex(selectedIndex);
        }
        
        
        // Sixteen is the pool size, so the add buttons are greyed once every slot is used. The
        // isEnabled checks avoid repeated setEnabled calls on every refresh.
        if (plpObjectPool.getCountUsedObjects() >= 16) {
            if (btnAddPlpCommon.isEnabled()) btnAddPlpCommon.setEnabled(false);
            if (btnAddPlpType1.isEnabled()) btnAddPlpType1.setEnabled(false);
            if (btnAddPlpType2.isEnabled()) btnAddPlpType2.setEnabled(false);
        } else {
            if (!btnAddPlpCommon.isEnabled()) btnAddPlpCommon.setEnabled(true);
            if (!btnAddPlpType1.isEnabled()) btnAddPlpType1.setEnabled(true);
            if (!btnAddPlpType2.isEnabled()) btnAddPlpType2.setEnabled(true);
        }
        
        // The BB header panel follows the mode choice of the parameters panel: it is disabled for
        // choices 0 and 3 and enabled for 1 and 2.
        if ((getPanPlpParameters1().getChoPlpMode().getSelectedIndex() == 0 | getPanPlpParameters1().getChoPlpMode().getSelectedIndex() == 3) & localPanBbHeader1.isEnabled()) {
            localPanBbHeader1.setEnabled(false);
        } else if (((getPanPlpParameters1().getChoPlpMode().getSelectedIndex() == 1 | getPanPlpParameters1().getChoPlpMode().getSelectedIndex() == 2) & !localPanBbHeader1.isEnabled())) {
            localPanBbHeader1.setEnabled(true);
        }
        
        // The local sync and upl fields are shown only for mode choice 1.
        if (getPanPlpParameters1().getChoPlpMode().getSelectedIndex() == 1 & !localPanBbHeader1.getNumROLocalSync().isVisible()) {
            localPanBbHeader1.getNumROLocalSync().setVisible(true);
            localPanBbHeader1.getNumROLocalUpl().setVisible(true);
        } else if (getPanPlpParameters1().getChoPlpMode().getSelectedIndex() != 1 & localPanBbHeader1.getNumROLocalSync().isVisible()) {
            localPanBbHeader1.getNumROLocalSync().setVisible(false);
            localPanBbHeader1.getNumROLocalUpl().setVisible(false);
        }

           
    }
    
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jList1 = new JList();
        panPlpParameters1 = new LocalPanPlpParameters();
        btnAddPlpCommon = new MbButtonEmpty();
        btnAddPlpType1 = new MbButtonEmpty();
        btnAddPlpType2 = new MbButtonEmpty();
        btnRemovePlp = new MbButtonEmpty();
        localPanBbHeader1 = new LocalPanBbHeader();

        jScrollPane1.setViewportView(jList1);

        panPlpParameters1.setBorderType(MbPanel.BorderType.TOP);

        btnAddPlpCommon.setConfigFrom(status.ConfigFrom.MANUAL);
        btnAddPlpCommon.setLabeled(false);
        btnAddPlpCommon.setTitle("Add PLP Common");

        btnAddPlpType1.setConfigFrom(status.ConfigFrom.MANUAL);
        btnAddPlpType1.setLabeled(false);
        btnAddPlpType1.setTitle("Add PLP Type 1");

        btnAddPlpType2.setConfigFrom(status.ConfigFrom.MANUAL);
        btnAddPlpType2.setLabeled(false);
        btnAddPlpType2.setTitle("Add PLP Type 2");

        btnRemovePlp.setConfigFrom(status.ConfigFrom.MANUAL);
        btnRemovePlp.setLabeled(false);
        btnRemovePlp.setTitle("Remove");

        localPanBbHeader1.setBorderType(MbPanel.BorderType.ENCIRCLE);
        // Starts disabled; setState enables it once the mode choice is 1 or 2.
        localPanBbHeader1.setEnabled(false);

        // The four 140-pixel buttons stack under the list, which is 169 pixels high. The
        // parameters and BB header panels sit to the right at their preferred sizes.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(btnAddPlpType2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnAddPlpType1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnAddPlpCommon, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnRemovePlp, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panPlpParameters1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(localPanBbHeader1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAddPlpCommon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAddPlpType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAddPlpType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRemovePlp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(panPlpParameters1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(localPanBbHeader1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
                         

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // An index of -1 arrives when the selection is cleared, for example while setListData
        // replaces the list.
        int index = ((JList)e.getSource()).getSelectedIndex();
        
        if (index == -1) {
            // Detaches the parameters panel from any PLP and disables Remove until something is
            // selected again.
            getPanPlpParameters1().setPlpIndexReference(-1);
            getPanPlpParameters1().setBorderTitle("");
            btnRemovePlp.setEnabled(false);
        } else {
            try {
                // The reference is set before the two refreshes, so they run with the new PLP
                // index in place.
                getPanPlpParameters1().setPlpIndexReference(index);
                
                Utility.refreshPanelComponents(panPlpParameters1);
                Utility.refreshPanelComponents(localPanBbHeader1);
                
                getPanPlpParameters1().setBorderTitle("PLP " + index + " Parameters");
                btnRemovePlp.setEnabled(true);
            } catch (Exception ex) {
                Utility.showException(ex);
            }
        }        
    }    
    
    public JList getList() {
        return jList1;
    }

    public JScrollPane getjScrollPane1() {
        return jScrollPane1;
    }
                  
    /**
     * Sends every PLP from indexStartWrite up to the first unused slot, then the used count, as
     * one Executable passed to MbThreadPoolExecutor.executeAndRefresh. indexStartWrite is the
     * first slot whose contents moved.
     */
    void write(final int indexStartWrite) {
        
        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
            
            @Override
            public void exec() throws Exception {
                for (int i = 0; i < plpObjectPool.size(); i++) {

                    // rewrite from the start index up to the first unused PLP
                    if (i >= indexStartWrite) {
                        
                        LocalPlpListObject listObject = plpObjectPool.get(i);
                                
                        if (!listObject.isUsed()) {
                            
                            break;
                        } else {


                            // With 14 registers per PLP, PLP 1 writes registers 0x80E through
                            // 0x81B.
                            int registerStart = REGISTER_START + i*14;
                            int[] data = listObject.getData();

                            for (int j = 0; j < 14; j++) {
                                // One command per word: "w0", then the register and the word, each
                                // formatted by Utility.getHex with width 4, then CRLF.
                                String command2 = "w0" + Utility.getHex(registerStart + j, 4) + Utility.getHex(data[j], 4) + "\r\n";
                                MbConnection.getInstance10001().sendAndReceive(command2);
                            }
                        }
                    }
                }
                
                // After the PLP words, the used count, taken from the pool after the edit, goes
                // out in one more fixed command.
                String command = "w00719" + Utility.getHex(plpObjectPool.getCountUsedObjects(), 4) + "\r\n";
                MbConnection.getInstance10001().sendAndReceive(command);
                
                // Disposal is posted to the Swing thread. All four dialogs are disposed because
                // write does not know which action opened one.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        MbDialogWait.getInstance("PLP Common adding in action...").dispose();
                        MbDialogWait.getInstance("PLP Type1 adding in action...").dispose();
                        MbDialogWait.getInstance("PLP Type2 adding in action...").dispose();
                        MbDialogWait.getInstance("PLP removing in action...").dispose();  
                    }
                });

            }
        });
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource().equals(btnAddPlpCommon.getButton())) {
          
                MbDialogWait.getInstance("PLP Common adding in action...").showNonBlocking();   
                
                // addPlp places the new PLP after every used PLP of the same or lower type and
                // returns that slot; every PLP from there on has shifted, so writing starts there.
                // With Common, Type 1 and Type 2 in use, a new Type 1 lands at 2, and slots 2 and
                // 3 are rewritten.
                int indexToBeWrited = plpObjectPool.addPlp(0);
                
                write(indexToBeWrited);
            
            } else if (e.getSource().equals(btnAddPlpType1.getButton())) {
           
                MbDialogWait.getInstance("PLP Type1 adding in action...").showNonBlocking();                
                
                int indexToBeWrited = plpObjectPool.addPlp(1);
                
                write(indexToBeWrited);
                
            } else if (e.getSource().equals(btnAddPlpType2.getButton())) {
                
                MbDialogWait.getInstance("PLP Type2 adding in action...").showNonBlocking();                
                
                int indexToBeWrited = plpObjectPool.addPlp(2);
                
                write(indexToBeWrited);
                
            } else if (e.getSource().equals(btnRemovePlp.getButton())) {
                int selectedIndex = getList().getSelectedIndex();
                
                // Without a selection, Remove does nothing.
                if (selectedIndex == -1) return;
                
                MbDialogWait.getInstance("PLP removing in action...").showNonBlocking();                
                
                // The removed PLP moves to the end as unused. Slots from selectedIndex on are
                // rewritten, and write stops at the first unused one.
                plpObjectPool.removePlp(selectedIndex);

                write(selectedIndex);    
            }   
        } catch (Exception ex) {
            // A refused add or remove closes the wait dialog that was opened for it.
            MbDialogWait.disposeAll();
            Utility.showException(ex);
        }
    }
    
    public LocalPanPlpParameters getPanPlpParameters1() {
        return panPlpParameters1;
    }
    
                  
    private MbButtonEmpty btnAddPlpCommon;
    private MbButtonEmpty btnAddPlpType1;
    private MbButtonEmpty btnAddPlpType2;
    private MbButtonEmpty btnRemovePlp;
    private JList jList1;
    private JScrollPane jScrollPane1;
    private LocalPanPlpParameters panPlpParameters1;
    private LocalPanBbHeader localPanBbHeader1;
}
