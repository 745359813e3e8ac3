/*
 * Builds a Swing toolbar of view-switching buttons in one of two layouts, chosen by the
 * constructor flag. The advanced layout shows Input, DVB-T2, Output and Network; the default
 * layout shows Connection, Save and Load, then five view buttons. The view buttons of a layout
 * share one ButtonGroup, so selecting one, by a click or through setButtonSelected, clears the
 * rest. A caller attaches one ActionListener to the layout's buttons with setPanelActionListener
 * and later moves the selection by action command string. setState records the configuration last
 * read from StateHolder.
 */
package mb.widgets;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JToolBar;

import mb.MbObjectInterface;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets_specific.MbButtonEnable;
import mb.widgets_specific.MbButtonSaveLoad;
import mb.widgets_specific.mbToggleButton.MbToggleButton;
import mb.widgets_specific.mbToggleButton.MbToggleButtonAlarm;
import mb.widgets_specific.mbToggleButton.MbToggleButtonDvbt2;

public class MbToolBar extends JToolBar implements MbObjectInterface{  
    private MbButtonEnable btnConnection;
    private MbButtonSaveLoad btnSave;
    private MbButtonSaveLoad btnLoad;
    private MbToggleButton btnGeneral;
    private MbToggleButton btnInput;
    private MbToggleButton btnIduOdu;
    private MbToggleButton btnAdvanced;
    private MbToggleButtonDvbt2 btnDvbt2;
    private MbToggleButton btnLinearPrec;  
    private MbToggleButton btnAmPmPrec;  
    private MbToggleButton btnOutput;
    private MbToggleButton btnNetwork;
    private MbToggleButtonAlarm btnAlarm;  
    private MbToggleButton btnEvents;
    /**
     * Starts true and is only read and written through isDoSetState and setDoSetState.
     */
    private boolean isDoSetState=true;
    /**
     * Static, so it is shared by every toolbar instance; it starts true, and disableIconCurve is
     * the only code here that changes it, setting it to false.
     */
    public static boolean connectionActive=true;
    /**
     * -1 never matches a configuration read from StateHolder here, so the first setState call
     * always records the current configuration.
     */
    private int oldConfigUsed=-1;
    /**
     * Variabile utilizzata per distinguere la toolbar di default dall'advanced 
     */
    private boolean advanced=false;
    /** Creates a new instance of MbToolBar */
    public MbToolBar( boolean advanced) {
        // Registers this toolbar with the shared MbObjectManager instance first, before advanced
        // and any button field is assigned.
        MbObjectManager.getInstance().register(this);
        
        this.advanced=advanced;
        
        // Local to the constructor, but each button added to it stays linked to it, so at most one
        // of those buttons is selected at a time.
        final ButtonGroup group = new ButtonGroup();
        // These buttons are made in both layouts, as MbMenuBar makes every item, so that their
        // getters never give null; each layout adds to the bar only the buttons it shows.
        btnInput= new MbToggleButton(Utility.createImageIcon("input.png"));
        btnDvbt2= new MbToggleButtonDvbt2();
        btnOutput= new MbToggleButton(Utility.createImageIcon("output.png"));
        btnNetwork= new MbToggleButton(Utility.createImageIcon("network.png"));
        // The Linear and AM/PM buttons get no icon, action command or tooltip and are added to
        // neither layout; setButtonSelected and disableIconCurve still reach them.
        btnLinearPrec= new MbToggleButton(null);
        btnAmPmPrec= new MbToggleButton(null);
        // Advanced layout: the four buttons built above are the only ones given commands, grouped
        // and shown; the Connection, Save, Load, General, IduOdu, Advanced, Alarm and Events
        // fields stay null.
        if(advanced){
            setName("MbToolBarAdvanced");
              
            btnInput.setActionCommand("input_cmd");
            btnDvbt2.setActionCommand("dvbt2_cmd");
            btnOutput.setActionCommand("output_cmd");
            btnNetwork.setActionCommand("network_cmd");
            
            btnInput.setToolTipText("Input");
            btnDvbt2.setToolTipText("DVB-T2 Processing");
            btnOutput.setToolTipText("Output");
            btnNetwork.setToolTipText("Network");
             
            group.add(btnInput);
            group.add(btnDvbt2);
            group.add(btnOutput);
            group.add(btnNetwork);
            
            this.add(btnInput, null);
            this.add(btnDvbt2, null);
            this.add(btnOutput, null);
            this.add(btnNetwork, null);
            // Input starts selected, so the group has one selected button before any click.
            btnInput.setSelected(true); 
 
        }else{
            
            setName("MbToolBar");
            // These eight buttons exist only in the default layout and stay null in the advanced
            // one.
            btnConnection= new MbButtonEnable();
            btnSave= new MbButtonSaveLoad(Utility.createImageIcon("save.png"));
            btnLoad= new MbButtonSaveLoad(Utility.createImageIcon("load.png"));
            btnGeneral= new MbToggleButton(Utility.createImageIcon("general.png"));
            btnIduOdu= new MbToggleButton(Utility.createImageIcon("basic.png"));
            btnAdvanced= new MbToggleButton(Utility.createImageIcon("advanced.png"));
            btnAlarm= new MbToggleButtonAlarm(Utility.createImageIcon("alarm_ok.png"),Utility.createImageIcon("alarm_x.png"));
            btnEvents= new MbToggleButton(Utility.createImageIcon("events.png"));
            
            btnGeneral.setToolTipText("Home Page");
            btnIduOdu.setToolTipText("BASIC");
            btnAdvanced.setToolTipText("ADVANCED");
            btnAlarm.setToolTipText("Alarms");
            btnEvents.setToolTipText("Events");
            
             btnLoad.setActionCommand("load_cmd");
             btnSave.setActionCommand("save_cmd");
             btnGeneral.setActionCommand("general_cmd");
             btnGeneral.setName("uncomment");
             btnIduOdu.setActionCommand("basic_cmd");
             btnAdvanced.setActionCommand("advanced_cmd");
             btnAlarm.setActionCommand("alarm_cmd");
             btnEvents.setActionCommand("events_cmd");
             
             // Connection, Save and Load are left out of the group, so using them does not change
             // which view button is selected.
             group.add(btnGeneral);
             group.add(btnIduOdu);
             group.add(btnAdvanced);
             group.add(btnAlarm);
             group.add(btnEvents);
               
             // The add order is the on-screen order: Connection, Save, Load, a separator, then the
             // five view buttons.
             this.add(btnConnection, null);
             this.add(btnSave);
             this.add(btnLoad);
             this.addSeparator();
             this.add(btnGeneral, null);
             this.add(btnIduOdu, null);
             this.add(btnAdvanced, null);
             this.add(btnAlarm, null);
             this.add(btnEvents, null); 
             // General starts selected, so the Home Page button shows as active before any click.
             btnGeneral.setSelected(true);
         }
    }
    
    public void setBtnPrecAdaptiveLinEnabled(boolean isEnabled){
    }
    
    /**
     * Selects the toolbar button matching the given action command.
     */
    public void setButtonSelected(String cmd){
        // Each branch calls a getter, so cmd must name a button that exists in this layout; in the
        // advanced layout the default-only getters return null. Four strings select the DVB-T2
        // button, and the adaptive and GPS commands are matched only to do nothing. A string
        // matching no branch changes nothing, and a null cmd throws NullPointerException at the
        // first equals.
        if(cmd.equals("general_cmd"))
            getBtnGeneral().setSelected(true);
        else if(cmd.equals("input_cmd"))
            getBtnInput().setSelected(true);
        else if(cmd.equals("basic_cmd"))
            getBtnIduOdu().setSelected(true);
        else if(cmd.equals("advanced_cmd"))
            getBtnAdvanced().setSelected(true);
        else if(cmd.equals("dvbt2_cmd")|cmd.equals("DVB-T2 Settings")|cmd.equals("DVB-T2 Modulation")|cmd.equals("DVB-T2 Measure"))
            getBtnDvbt2().setSelected(true);
        else if(cmd.equals("linear_prec_cmd"))
            getBtnLinearPrec().setSelected(true);
        else if(cmd.equals("am_pm_prec_cmd"))
            getBtnAmPmPrec().setSelected(true);
        else if(cmd.equals("adaptive_linear_ixvalix_cmd")  | cmd.equals("adaptive_non_linear_ixvalix_cmd")){
            // no button for these commands
        }
        else if(cmd.equals("output_cmd"))
            getBtnOutput().setSelected(true);
        else if(cmd.equals("network_cmd"))
            getBtnNetwork().setSelected(true);
       
        else if(cmd.equals("gps_cmd")){
            // no button for this command
        }
        else if(cmd.equals("alarm_cmd"))
            getBtnAlarm().setSelected(true);
        else if(cmd.equals("events_cmd"))
            getBtnEvents().setSelected(true);
        
    }
    
    /**
     * Attaches el only to the buttons the current layout shows, except that Connection never gets
     * it. Each call adds el again, so two calls make every click reach el twice.
     */
    public void setPanelActionListener(ActionListener el){
        
        if(advanced){
            getBtnInput().addActionListener(el);
            getBtnDvbt2().addActionListener(el);
            getBtnOutput().addActionListener(el);
            getBtnNetwork().addActionListener(el);
        }else{
            btnSave.addActionListener(el);
            getBtnLoad().addActionListener(el);
            getBtnGeneral().addActionListener(el);
            getBtnIduOdu().addActionListener(el);
            getBtnAdvanced().addActionListener(el);
            getBtnAlarm().addActionListener(el);
            getBtnEvents().addActionListener(el);
        }
    }
    
    @Override
    public void setState(byte[] vals){
        // A disabled toolbar ignores state updates, so a configuration change seen while it is
        // disabled is only recorded after it is re-enabled.
        if (!this.isEnabled())
            return;
       
        // The vals argument is not read; only the configuration reported by StateHolder matters.
        int actualConfigUsed = StateHolder.getActualConfigUsed();
        // Only a change counts. For example, with oldConfigUsed at -1, a first call seeing
        // configuration 2 stores 2, and later calls that still see 2 do nothing.
        if(this.oldConfigUsed!= actualConfigUsed){
            if(StateHolder.getActualConfigUsed()==StateHolder.CONFIG_TX_ANALOG){
            }
            this.oldConfigUsed = actualConfigUsed;
        }
        
    }
    
    public void setDoSetState(boolean isDoSetState){
        this.isDoSetState=isDoSetState;
    }
    
    /**
     * @return the isDoSetState
     */
    public boolean isDoSetState() {
        return isDoSetState;
    }
    
    /**
     * Clears the shared connectionActive flag for every instance, but disables the Linear and
     * AM/PM buttons of this toolbar only.
     */
    public void disableIconCurve(){
        MbToolBar.connectionActive=false;
        getBtnLinearPrec().setEnabled(false);
        getBtnAmPmPrec().setEnabled(false);
    }
     /**
     * @return the btnLoad
     */
    public MbButtonSaveLoad getBtnLoad() {
        // Null in the advanced layout, as are the getters for General, IduOdu, Advanced, Alarm and
        // Events.
        return btnLoad;
    }

    /**
     * @return the btnGeneral
     */
    public MbToggleButton getBtnGeneral() {
        return btnGeneral;
    }

    /**
     * @return the btnInput
     */
    public MbToggleButton getBtnInput() {
        // Built in both layouts, like the DVB-T2, Output, Network, Linear and AM/PM getters, so it
        // is never null after construction.
        return btnInput;
    }

    /**
     * @return the btnIduOdu
     */
    public MbToggleButton getBtnIduOdu() {
        return btnIduOdu;
    }

    /**
     * @return the btnDvbt2
     */
    public MbToggleButtonDvbt2 getBtnDvbt2() {
        return btnDvbt2;
    }

    /**
     * @return the btnAmPmPrec
     */
    public MbToggleButton getBtnAmPmPrec() {
        return btnAmPmPrec;
    }

    /**
     * @return the btnLinearPrec
     */
    public MbToggleButton getBtnLinearPrec() {
        return btnLinearPrec;
    }

    /**
     * @return the btnOutput
     */
    public MbToggleButton getBtnOutput() {
        return btnOutput;
    }

    /**
     * @return the btnNetwork
     */
    public MbToggleButton getBtnNetwork() {
        return btnNetwork;
    }

  
    /**
     * @return the btnAlarm
     */
    public MbToggleButtonAlarm getBtnAlarm() {
        return btnAlarm;
    }

    /**
     * @return the btnEvents
     */
    public MbToggleButton getBtnEvents() {
        return btnEvents;
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    /**
     * @return the btnAdvanced
     */
    public MbToggleButton getBtnAdvanced() {
        return btnAdvanced;
    }
}
