/*
 * Hosts two curve editors, one for magnitude in dB and one for phase in ns, both tied to a single
 * WriterLinear, plus buttons that save, save under a new name, reload and release the connection.
 * The constructor builds the widgets and initializes both interpolators. It then links them to the
 * writer in both directions before registering any button listener, so every action routed through
 * actionPerformed finds the writer ready. Saving goes through StateHolder.getLinFile(): when that
 * file has no name yet, Save falls back to Save as. setAvailable switches between the editing view
 * and a notice that another user holds the section.
 */
package tormero.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;

import mb.curve.ampm.PreFile;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor5000;
import mb.file.DlinFile;
import mb.messages.Bundle;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbToolBar;
import mb.widgets_specific.MbButtonExport;
import mb.widgets_specific.MbLabelDlin;

import ixvalix.AvailableI;
import ixvalix.interpolator.InterpolatorB;
import ixvalix.interpolator.WriterLinear;

import serializable.LknbFile;

public class MbPanLinearPrec extends MbPanel implements ActionListener,AvailableI{

    /**
     * Shared by both interpolators; it performs every file write, load and coefficient read
     * started from this panel.
     */
    private WriterLinear writer;
    /**
     * Starts true, which matches the constructor's layout where the editors are shown and the
     * notice is hidden; setAvailable updates it together with component visibility.
     */
    boolean available=true;

    private MbButtonExport btnExport;
    private JButton btnReadFile;
    private JButton btnRelease;
    private JButton btnSave;
    private JButton btnSaveAs;
    private InterpolatorB interpolatorModulo;
    private InterpolatorB interpolatorPhase;
    private JLabel lblNotAvailableConn;
    private MbLabelDlin mbLabelDlin1;
    
    public MbPanLinearPrec() {
        // Creates and lays out every component; each call below dereferences fields created here,
        // so they would throw a NullPointerException if moved above it.
        initComponents();
        setName("MbPanLinearPrec");
        interpolatorModulo.init();
        interpolatorPhase.init();
        
        // The writer receives both editors, and each editor is then handed the writer, so the
        // three reference one another; both init calls run before this construction.
        writer=new WriterLinear(interpolatorModulo,interpolatorPhase);
        interpolatorModulo.setWriter(writer);
        interpolatorPhase.setWriter(writer);
        
        // Only these four buttons are registered with this panel as listener; btnExport is not
        // among them.
        btnSave.addActionListener((ActionListener) this);
        btnSaveAs.addActionListener((ActionListener) this);
        btnReadFile.addActionListener((ActionListener) this);
        btnRelease.addActionListener((ActionListener) this);
        // Hidden at start; the text set next replaces the placeholder from initComponents and
        // shows only after setAvailable(false).
        lblNotAvailableConn.setVisible(false);
        lblNotAvailableConn.setText("This section is currently not available because another user is using it");
    }
    

    public void setAvailable(boolean available){
        // True shows the editors, the save, read and export buttons and the file label; false
        // shows only the notice. btnRelease is never touched, so it stays visible either way: for
        // example, setAvailable(false) leaves the notice and the Release... button on screen.
        // GroupLayout ignores invisible components by default, so the hidden ones give up their
        // space.
        this.available=available;
        interpolatorModulo.setVisible(this.available);
        interpolatorPhase.setVisible(this.available);
        btnSave.setVisible(this.available);
        btnReadFile.setVisible(this.available);
        btnSaveAs.setVisible(this.available);
        btnExport.setVisible(this.available);
        mbLabelDlin1.setVisible(this.available);
        lblNotAvailableConn.setVisible(!this.available);
    }
    
    @Override
    public boolean isAvailable(){
        return available;
    }

    

    @Override
    public void actionPerformed(ActionEvent e) {
        // Dispatches on the event source by equality with each button; a source matching none is
        // ignored. Each branch shows exceptions in a dialog through Utility.showException, so they
        // do not reach the Swing event thread.
        Object obj=e.getSource();

        if(obj.equals(btnSave)){
            try {
                this.save();
            } catch (Exception ex) {
                Utility.showException(ex);
            }
        }else if(obj.equals(btnSaveAs)){
            try {
                this.saveAs();
            } catch (Exception ex) {
                Utility.showException(ex);
            }
        }else if(obj.equals(btnReadFile)){
            try {
                this.readFile();
            } catch (Exception ex) {
               Utility.showException(ex);
            }
        }else if(obj.equals(btnRelease)){
            try {
                this.releaseConnection();
            } catch (Exception ex) {
                 Utility.showException(ex);
            }
        }
    }

    private void save(){
        try {
            // With no current file name the user is asked for one through saveAs; otherwise the
            // current file is rewritten with writeFile(false). Exceptions from either path are
            // shown here, so they never reach the caller's catch.
            if(StateHolder.getLinFile().getFileName()==null){
                this.saveAs();
            }else{
                writer.writeFile(false);
            }
        } catch (Exception ex) {
           Utility.showException(ex);
        }
        
        

    }

    private void saveAs() throws Exception{
        String name;
        
        // Proposes the current name cut at the first occurrence of the extension: with name
        // "curve1.lin" and extension ".lin" the proposal is "curve1". If the extension does not
        // occur, indexOf gives -1, substring throws, and the caller's catch shows the error.
        if(StateHolder.getLinFile().getFileName()!=null){
            name=StateHolder.getLinFile().getFileName().substring(0, StateHolder.getLinFile().getFileName().indexOf(StateHolder.getLinFile().getFileExtension()));
        }else{
            name=Bundle.getString("NAME_DEFAULT");
        }
        
        String name2=JOptionPane.showInputDialog(this,Bundle.getString("QUESTION_FILE_NAME_LENGTH"),name);
        // Cancel or closing the dialog returns null and abandons the save without writing.
        if(name2==null)
            return;
        // ask again until the name is between 1 and 26 characters
        while(name2.length()==0 |name2.length()>26){
            // The rejected entry is offered again as the default so it can be edited. For example,
            // a 30-character name is asked for again, while a 26-character one passes.
            name2=JOptionPane.showInputDialog(this,Bundle.getString("QUESTION_FILE_NAME_LENGTH"),name2);
            if(name2==null)
                return;
        }
       
         
        // The name goes to the writer as typed; mbLabelDlin1 is refreshed only after the write
        // returns, so an exception from writeFile skips the refresh.
        writer.writeFile(name2);
        mbLabelDlin1.setLabelText();
    }


   public void readFile()throws Exception{
   
        // Only this result decides the message. loadPreCurve and readCoeff run whatever it
        // returns, and an exception from any of the three skips the dialog.
        boolean valid=writer.loadKnbCurveOld();
        
        writer.loadPreCurve();
        writer.readCoeff();
        
      StringBuilder msg=new StringBuilder();
      if(valid)
         msg.append("Linear curve successfully loaded");
         else
         msg.append("Linear curve is not present in file");
      
      // The magnitude editor, not the panel, is the dialog's parent component.
      JOptionPane.showMessageDialog(interpolatorModulo,msg, "Load curve from file", JOptionPane.INFORMATION_MESSAGE);
    }


     private void releaseConnection()throws Exception{
    
        // Option indices are 0 Continue, 1 Save and Release and 2 Cancel, with options[1]
        // preselected. Closing the dialog returns -1, which, like Cancel, matches neither branch
        // below and does nothing.
        Object[] options = {"Continue","Save and Release", "Cancel"};
        int n = JOptionPane.showOptionDialog(this,
                    Bundle.getString("QUESTION_RELEASE_CONNECTION"),
                    Bundle.getString("TITLE_RELEASE_CONNECTION"),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[1]);
        
            if(n==0){
                // The task is only queued here; the three file singletons below are cleared at
                // once on this thread, without waiting for the task to run.
                MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable(){
                    @Override
                    public void exec() throws Exception {
                       System.out.println("********************************RELEASE");
                        // The task pauses the executor, then loops while
                        // StateHolder.isPort5000occupied is true, disabling both ixvalix
                        // toolbar buttons on every pass. It reports the port free only after
                        // another thread clears that flag.
                        MbThreadPoolExecutor5000.getInstance().pause();
                        while(StateHolder.isPort5000occupied==true){
                            MbToolBar tb=(MbToolBar) MbObjectManager.getInstance().getObjectByName("MbToolBar");
                            tb.getBtnAmPmPrec().setEnabled(false);
                            tb.getBtnLinearPrec().setEnabled(false);
                        }
                    
                    
                    // Reached only after the loop ends, that is once the flag reads false.
                    Bundle.showOut("PORT_5000_FREE");

                    }
                });
                
                PreFile.setInstance(null);
                DlinFile.setInstance(null);
                LknbFile.setInstance(null);
      
            }else if(n==1){
               // This path writes through writeFile(true); nothing in this branch queues the
               // release task or clears the file instances.
               writer.writeFile(true);
            }


    }

     @Override
    public void setVisible(boolean aFlag) {
        // Delegates unchanged to the superclass.
        super.setVisible(aFlag);
    }
    

    private void initComponents() {

        interpolatorModulo = new InterpolatorB();
        interpolatorPhase = new InterpolatorB();
        mbLabelDlin1 = new MbLabelDlin();
        lblNotAvailableConn = new JLabel();
        btnSave = new JButton();
        btnSaveAs = new JButton();
        btnReadFile = new JButton();
        btnRelease = new JButton();
        btnExport = new MbButtonExport();

        // Magnitude editor: horizontal axis in MHz with 2048 points, a display capped at 512 by
        // 512, raw vertical limits -7168 and 1023 and displayed vertical limits -3.0 and 3.0 dB.
        interpolatorModulo.setHorizaontalUnitMeasure("MHz");
        interpolatorModulo.setHorizontalMaxToShow(-4.57);
        interpolatorModulo.setHorizontalMinToShow(4.57);
        interpolatorModulo.setHorizontalResolution(2048);
        interpolatorModulo.setId("modulo");
        interpolatorModulo.setMaxHorDisplaySize(512);
        interpolatorModulo.setMaxVerDisplaySize(512);
        interpolatorModulo.setName("interpolatorPhase");
        interpolatorModulo.setVerticalMax(1023);
        interpolatorModulo.setVerticalMaxToShow(3.0);
        interpolatorModulo.setVerticalMin(-7168);
        interpolatorModulo.setVerticalMinToShow(-3.0);
        interpolatorModulo.setVerticalUnitMeasure("dB");

        // Phase editor: same horizontal and display settings, raw vertical limits -90000 and 89999
        // and displayed limits -900.0 and 900.0 ns.
        interpolatorPhase.setHorizaontalUnitMeasure("MHz");
        interpolatorPhase.setHorizontalMaxToShow(-4.57);
        interpolatorPhase.setHorizontalMinToShow(4.57);
        interpolatorPhase.setHorizontalResolution(2048);
        interpolatorPhase.setId("phase");
        interpolatorPhase.setMaxHorDisplaySize(512);
        interpolatorPhase.setMaxVerDisplaySize(512);
        interpolatorPhase.setName("interpolatorModule");
        interpolatorPhase.setVerticalMax(89999);
        interpolatorPhase.setVerticalMaxToShow(900.0);
        interpolatorPhase.setVerticalMin(-90000);
        interpolatorPhase.setVerticalMinToShow(-900.0);
        interpolatorPhase.setVerticalUnitMeasure("ns");

        mbLabelDlin1.setName("mbLabelDlin1");

        // Placeholder text; the constructor replaces it with the notice.
        lblNotAvailableConn.setText("jLabel1");

        // setLabel on a JButton sets the same text as setText.
        btnSave.setLabel("Save");

       

        btnSaveAs.setText("Save as...");

        btnReadFile.setText("Read File");

        btnRelease.setText("Release...");

        btnExport.setText("Export");

        

        // Horizontally, the notice spans the top and the button row ends with the 591-wide file
        // label, both indented by the container gap; the two 512-wide editors sit side by side in
        // their own row.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lblNotAvailableConn, GroupLayout.DEFAULT_SIZE, 1047, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnSaveAs)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnReadFile, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnExport, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnRelease)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(mbLabelDlin1, GroupLayout.PREFERRED_SIZE, 591, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(interpolatorModulo, GroupLayout.PREFERRED_SIZE, 512, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(interpolatorPhase, GroupLayout.PREFERRED_SIZE, 512, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically: the 14-high notice, then both editors at 541, then the buttons aligned on
        // their baseline beside the file label, with any spare height left below.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblNotAvailableConn, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(interpolatorPhase, GroupLayout.DEFAULT_SIZE, 541, Short.MAX_VALUE)
                    .addComponent(interpolatorModulo, GroupLayout.PREFERRED_SIZE, 541, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(btnSave)
                        
                        .addComponent(btnRelease)
                        .addComponent(btnExport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnReadFile)
                        .addComponent(btnSaveAs))
                    .addComponent(mbLabelDlin1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }

}
