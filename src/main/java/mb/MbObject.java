/*
 * Swing panel base for controls bound to device registers listed in the status file. A control is
 * configured either through setters or through one of the inferConfigFrom methods, which look up
 * StatusLine entries in StatusFile and fill in device, registers, modulation, register type, index
 * and the dynamic flag. Register size, byte order and mask are derived state: setDevice sets size
 * and order, and setRegisters or setRegisterSize rebuild an all-ones mask unless setMask was
 * called. Status bytes arrive in setState, which may switch the object on or off by the current
 * modulation before showing the message.
 */
package mb;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.file.StatusFile;
import mb.screenshot.Screenshottable;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;

import status.ConfigFrom;
import status.Device;
import status.Modulation;
import status.RegisterType;
import status.StatusLine;

/**
 * Base Swing panel for a status-file-driven control. Each instance registers itself with
 * MbObjectManager, and incoming status passes through setState, which filters it before handing it
 * to the subclass in showState.
 */
abstract public class MbObject extends JPanel implements MbObjectInterface, Screenshottable{
    
    /**
     * Minus one means no status line index has been assigned, and inferConfigFromIndex declines to
     * run with it.
     */
    private int index=-1;
    private String id=null;
    private boolean activeOnlyForThisModulation=false;
    /**
     * When false, setState still records the message and runs the modulation check, but skips
     * showState.
     */
    private boolean isDoSetState=true;
    /**
     * Tracks the value last passed to setObjectActive, which also drives enabling; while false,
     * setState returns before showState.
     */
    private boolean isObjectActive=true;
    private boolean standBy=false;
    /**
     * Last byte array passed to setState, stored even when the object is inactive or display is
     * suppressed; package-visible.
     */
    byte[] bLastMessage;
    
    
    private String readRegister;
    
    private String[] registers=null;
    private Device device=Device.FPGA;
    private RegisterType registerType=RegisterType.RW;
    private status.Modulation modulation=Modulation.COMMON;

    /**
     * Bits per register. The default of 16 and big-endian order match the default FPGA device, and
     * setDevice overwrites both.
     */
    private int registerSize=16;
    private boolean isBigEndian=true;
    private boolean is8bitRegister=false;
    private boolean is16bitRegister=false;
    private boolean is32bitRegister=false;
    
    /**
     * Optional hook reachable by subclasses through this protected field; assigned by
     * setExecutableBefore.
     */
    protected Executable additionalExecutableBefore=null;

    private ConfigFrom configFrom=ConfigFrom.ID;
    
    /**
     * A string of '1' characters, one per bit across all registers, or "0" when there are no
     * registers; null until registers are set or setMask is called.
     */
    private String mask=null;
    /**
     * Set by setMask so that later changes to registers or register size keep the hand-written
     * mask.
     */
    private boolean maskManuallyModified=false;
    
    private boolean readMsRegToLsReg=true;
    
    private boolean screenshot=false;
    
    private boolean dynamic=false;
    
    protected Executable additionalExecutableAfter=null;

    @Override
    public boolean isScreenshot() {
        return screenshot;
    }

    @Override
    public void setScreenshot(boolean isScreenshot) {
        this.screenshot=isScreenshot;
    }
    
    @Override
    public void captureScreenshot(String path) {
    }
    
    /**
     * Registration happens inside the superclass constructor, so the manager receives this panel
     * before any subclass field initializers or constructor body have run.
     */
    public MbObject(){
        initComponents();
        MbObjectManager.getInstance().register(this);
    }
    

    private void initComponents() {
        setLayout(new GridBagLayout());
    }
    
    public void setExecutableBefore(Executable executable){
        this.additionalExecutableBefore=executable;
    }
    
    public void setExecutableAfter(Executable executable){
        this.additionalExecutableAfter=executable;
    }
    
    /**
	 * Set the tooltip text on this object and on its direct child components.
	 * 
	 */
    @Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		Component[] comps=this.getComponents();
		// Only direct children are updated; components nested inside a child panel keep their own
		// tooltips.
		for(int i=0; i<comps.length; i++){
			if(comps[i] instanceof JComponent){
				((JComponent)(comps[i])).setToolTipText(text);
			}
		}
	}
    
    public boolean isStandBy() {
        return standBy;
    }
    
    public void setStandBy(boolean standby) {
        this.standBy=standby;
    }
    public void setDoSetState(boolean isDoSetState){
        this.isDoSetState=isDoSetState;
    }
    
    public boolean isDoSetState(){
        return this.isDoSetState;
    }
    
    public void setObjectActive(boolean isObjectActive){
        this.isObjectActive=isObjectActive;
        // Also cascades to the child components through the overridden setEnabled.
        setEnabled(isObjectActive);
    }
    
    public boolean isObjectActive(){
        return this.isObjectActive;
    }
    
    
    abstract public void showState(byte[] bState);


    @Override
    public void setState(byte[] bState){
        bLastMessage=bState;
        // If object active only for this modulation check if it's enable or not
        if(this.isActiveOnlyForThisModulation() | this.getRegisterType().equals(RegisterType.RO)){
            activeOnlyForThisModulationControl();
        }

        if(isObjectActive==false){
            return;
        }
        if(isDoSetState==false){
            return;
        }
        
        // A null message still stores null and runs the modulation check, but never reaches
        // showState.
        if(this.bLastMessage != null){
            this.showState(bState);
        }
    }
    
    /**
     * Compares the object's modulation with the configuration code held by StateHolder. Only the
     * block for the object's own modulation can change the flag, so the object ends up enabled
     * exactly when the active configuration matches; for example, a DVBT object is disabled while
     * the configuration is CONFIG_TX_ATSC. COMMON has no block and always yields enabled.
     * setObjectActive is called only when the state actually changes, which avoids repeating the
     * enabling cascade.
     */
    public void activeOnlyForThisModulationControl(){
        boolean doEnableThisObject = true;
        
        int actualConfigReadFromFpga = StateHolder.getActualConfigUsed();
        if(this.getModulation()==status.Modulation.ISDBT & actualConfigReadFromFpga != StateHolder.CONFIG_TX_ISDBT){
            doEnableThisObject=false;
        }else if (this.getModulation()==status.Modulation.ISDBT & actualConfigReadFromFpga == StateHolder.CONFIG_TX_ISDBT) {
            doEnableThisObject=true;
        }
        if(this.getModulation()==status.Modulation.ITU & actualConfigReadFromFpga != StateHolder.CONFIG_TX_ANALOG){
            doEnableThisObject=false;
        }else if (this.getModulation()==status.Modulation.ITU & actualConfigReadFromFpga == StateHolder.CONFIG_TX_ANALOG) {
            doEnableThisObject=true;
        }
        if(this.getModulation()==status.Modulation.DVBT & actualConfigReadFromFpga != StateHolder.CONFIG_TX_DVBT){
            doEnableThisObject=false;
        }else if (this.getModulation()==status.Modulation.DVBT & actualConfigReadFromFpga == StateHolder.CONFIG_TX_DVBT) {
            doEnableThisObject=true;
        }
        if(this.getModulation()==status.Modulation.ATSC & actualConfigReadFromFpga != StateHolder.CONFIG_TX_ATSC){
            doEnableThisObject=false;
        }else if (this.getModulation()==status.Modulation.ATSC & actualConfigReadFromFpga == StateHolder.CONFIG_TX_ATSC) {
            doEnableThisObject=true;
        }
        if(this.getModulation()==status.Modulation.DVBT2 & actualConfigReadFromFpga != StateHolder.CONFIG_TX_DVBT2){
            doEnableThisObject=false;
        }else if (this.getModulation()==status.Modulation.DVBT2 & actualConfigReadFromFpga == StateHolder.CONFIG_TX_DVBT2) {
            doEnableThisObject=true;
        }
        
        if(this.getModulation()==status.Modulation.ECHO & actualConfigReadFromFpga != StateHolder.CONFIG_TX_ECHO){
            doEnableThisObject=false;
        }else if (this.getModulation()==status.Modulation.ECHO & actualConfigReadFromFpga == StateHolder.CONFIG_TX_ECHO) {
            doEnableThisObject=true;
        }
        
        if(this.getModulation()==status.Modulation.REP_AN & actualConfigReadFromFpga != StateHolder.CONFIG_REP_ANALOG){
            doEnableThisObject=false;
        }else if (this.getModulation()==status.Modulation.REP_AN & actualConfigReadFromFpga == StateHolder.CONFIG_REP_ANALOG) {
            doEnableThisObject=true;
        }
        
        if(this.getModulation()==status.Modulation.REP_DIG & actualConfigReadFromFpga != StateHolder.CONFIG_REP_DIGITAL){
            doEnableThisObject=false;
        }else if (this.getModulation()==status.Modulation.REP_DIG & actualConfigReadFromFpga == StateHolder.CONFIG_REP_DIGITAL) {
            doEnableThisObject=true;
        }
        
        if(doEnableThisObject==false & this.isObjectActive()){
            this.setObjectActive(false);
        }else if(doEnableThisObject==true & !this.isObjectActive()){
            this.setObjectActive(true);
        }
    }
    
    /**
     * The executor keeps dynamic and static status separately; the dynamic flag, normally filled
     * in by the inferConfig methods, picks which one is returned.
     */
    public byte[] getLastStatus(){
        if(isDynamic()){
            return MbThreadPoolExecutor.getInstance().getLastStatusDynamic();
        }else{
            return MbThreadPoolExecutor.getInstance().getLastStatusStatic();
        }
    }
    
    @Override
    public void setEnabled(boolean isEnabled){
        super.setEnabled(isEnabled);
        java.awt.Component[] lComps;
        // Reaches children through the Utility helper rather than getComponents, unlike setFont
        // and setToolTipText, which update direct children only.
        lComps=Utility.getChildsFromComponent(this);
        for(int i=0;i<lComps.length;i++){
            lComps[i].setEnabled(isEnabled);
        }
    }
    
    @Override
    public void setFont(Font font){
        super.setFont(font);
        java.awt.Component[] lComps;
        lComps=this.getComponents();
        // Only direct children receive the font.
        for(int i=0;i<lComps.length;i++){
            lComps[i].setFont(font);
        }
    }

    public boolean is16bitRegister() {
        return is16bitRegister;
    }

    public void set16bitRegister(boolean is16bitRegister) {
        this.is16bitRegister = is16bitRegister;
    }

    public boolean is32bitRegister() {
        return is32bitRegister;
    }

    public void set32bitRegister(boolean is32bitRegister) {
        this.is32bitRegister = is32bitRegister;
    }

    public String getReadRegister() {
        return readRegister;
    }

    public void setReadRegister(String readRegister) {
        this.readRegister = readRegister;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Chooses register width and byte order from the device: UC is 8-bit little-endian, FPGA is
     * 16-bit big-endian, and EEPROM and both GPS devices are 8-bit big-endian. Any other device
     * keeps the previous size and order. Through setRegisterSize this also rebuilds the mask when
     * registers are already set.
     */
    public void setDevice(Device device) {
        this.device = device;
        if(device==Device.UC){
            setRegisterSize(8);
            setBigEndian(false);
        }else if(device==Device.FPGA){
            setRegisterSize(16);
            setBigEndian(true);
        }else if(device==Device.EEPROM){
            setRegisterSize(8);
            setBigEndian(true);
        }else if(device==Device.GPS_NEMEA){
            setRegisterSize(8);
            setBigEndian(true);
        }else if(device==Device.GPS_CFG){
            setRegisterSize(8);
            setBigEndian(true);
        }
    }

    public Modulation getModulation() {
        return modulation;
    }

    public void setModulation(status.Modulation modulation) {
        this.modulation = modulation;
    }

    public boolean is8bitRegister() {
        return is8bitRegister;
    }

    public void set8bitRegister(boolean is8bitRegister) {
        this.is8bitRegister = is8bitRegister;
    }

    public boolean isBigEndian() {
        return isBigEndian;
    }

    public void setBigEndian(boolean isBigEndian) {
        this.isBigEndian = isBigEndian;
    }

    public String[] getRegisters() {
        return registers;
    }

    public void setRegisters(String[] registers) {
        this.registers = registers;
        // Recompute the mask unless it was set manually
        if(maskManuallyModified==false){
            updateMask();
        }
    }
    
    public void updateMask(){
        // For example, two 16-bit registers give 32 bits and a mask of thirty-two '1' characters;
        // an empty array gives 0 bits and the mask "0".
        int bits=this.registerSize*this.getRegisters().length;
        StringBuilder sbMask=new StringBuilder();
        for(int i=0;i<bits;i++){
            sbMask.append('1');
        }
        mask=bits>0?sbMask.toString():"0";
    }
    
    public ConfigFrom getConfigFrom() {
        return configFrom;
    }

    public void setConfigFrom(ConfigFrom configFrom) {
        this.configFrom = configFrom;
    }
    
    /**
     * Scans every status line in use and collects each line whose register id list contains tmpId.
     * A line is added once for each matching position, and the modulation is taken from that same
     * position, so the last match decides it. Device, register type, index and dynamic flag come
     * from the first match only.
     */
    private void inferConfigFromId(String tmpId){
        ArrayList<StatusLine> aFilteredStatusLines=new ArrayList<StatusLine>();
        ArrayList<String> aRegisters=new ArrayList<String>();

        ArrayList aStatusLines=StatusFile.getInstance().getStatusLinesUsed();
        for(Object o : aStatusLines){
            StatusLine lStatusLine=(StatusLine)o;
            for(int i=0;i<lStatusLine.getRegisterIdArray().length;i++){
                String lRegisterId=lStatusLine.getRegisterIdArray()[i];
                if(lRegisterId.equals(tmpId)){
                    aFilteredStatusLines.add(lStatusLine);
                    aRegisters.add(lStatusLine.getRegister());
                    try{
                        // Set Modulation from status line modulation field
                        this.setModulation(lStatusLine.getModulationArray()[i]);
                    }catch(ArrayIndexOutOfBoundsException AIOOBE){
                        System.err.println("IDD "+tmpId);
                        Utility.showException(AIOOBE);
                    }
                }
            }
        }
        if(aFilteredStatusLines.size()>0){
            // Set Device
            this.setDevice(aFilteredStatusLines.get(0).getDevice());
            // Set Register array keeping only the last registerSize/4 characters of each register
            for(int i=0;i<aRegisters.size();i++){
                String lRegister=aRegisters.get(i);
                // Keeps the last registerSize/4 characters. With size 16, "AB0012" becomes "0012";
                // with size 8, it becomes "12". A string shorter than that count throws
                // StringIndexOutOfBoundsException.
                lRegister=lRegister.substring(lRegister.length()-this.getRegisterSize()/4,lRegister.length());
                aRegisters.set(i,lRegister);
            }
            // Also rebuilds the mask unless setMask was called earlier.
            this.setRegisters(aRegisters.toArray(new String[aRegisters.size()]));
            // Set Register Type
            this.setRegisterType(aFilteredStatusLines.get(0).getRegisterType());
            // Set Index
            int tmpIndex=aFilteredStatusLines.get(0).getIndex();
            this.setDynamic(aFilteredStatusLines.get(0).isDynamic());
            this.setIndex(tmpIndex);
        }else{
            System.err.println("Missing StatusLine in txt status file with register id '"+tmpId+"'");
        }
    }
    
    public void inferConfigFromId(){
        if(getId()!=null){
            inferConfigFromId(getId());
        }
    }
    
    public void inferConfigFromRegisterModDevice(){
        if(getRegisters()!=null && getRegisters().length>0){
            // Finds the one line matching the first register together with the current device and
            // modulation, so all three must be set beforehand; this method changes none of them.
            StatusLine tmpStatusLine=StatusFile.getInstance().getStatusLine(getRegisters()[0], getDevice(), getModulation());
            if(tmpStatusLine!=null){
                int tmpIndex=tmpStatusLine.getIndex();
                this.setDynamic(tmpStatusLine.isDynamic());
                this.setIndex(tmpIndex);
                this.setRegisterType(tmpStatusLine.getRegisterType());
            }else{
                System.err.println("Missing StatusLine in txt status file with registers[0]:"+getRegisters()[0]+", device:"+getDevice()+", modulation:"+getModulation());
            }
        }else{
            System.err.println("Object "+getId()+" doesn't have 'registers' property properly set");
        }
    }
    
    public void inferConfigFromIndex(){
        int tmpIndex=getIndex();
        if(tmpIndex!=-1){
            StatusLine tmpStatusLine=StatusFile.getInstance().getStatusLineFromIndex(tmpIndex);
            // Only the first register id of the indexed line is used. Configuration then proceeds
            // as for an id, which can collect further lines that share that id.
            String tmpId=tmpStatusLine.getRegisterIdArray()[0];
            inferConfigFromId(tmpId);
        }else{
            System.err.println("Trying to Config "+this.getId()+" object from Index but index==-1");
        }
    }

    public int getRegisterSize() {
        return registerSize;
    }

    public void setRegisterSize(int registerSize) {
        this.registerSize = registerSize;
        // If mask was not manually set
        if(maskManuallyModified==false & getRegisters()!=null){
            updateMask();
        }
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
        // From here on, setRegisters and setRegisterSize leave the mask alone; nothing in this
        // class clears the flag.
        maskManuallyModified=true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        // The id becomes the Swing component name only when no name has been set, so an earlier
        // explicit setName wins; getNameScreenshot builds on this name.
        if(this.getName()==null){
            super.setName(id);
        }
    }

    public boolean isActiveOnlyForThisModulation() {
        return activeOnlyForThisModulation;
    }

    public void setActiveOnlyForThisModulation(boolean activeOnlyForThisModulation) {
        this.activeOnlyForThisModulation = activeOnlyForThisModulation;
    }

    public boolean isReadMsRegToLsReg() {
        return readMsRegToLsReg;
    }

    public void setReadMsRegToLsReg(boolean readMsRegToLsReg) {
        this.readMsRegToLsReg = readMsRegToLsReg;
    }

    public RegisterType getRegisterType() {
        return registerType;
    }

    public void setRegisterType(RegisterType registerType) {
        this.registerType = registerType;
    }
    
    @Override
    public String getNameScreenshot() {
        // For example, station id "S1" and name "power" give "S1_power".
        StringBuilder name = new StringBuilder(StateHolder.getStationId() + "_");
        name.append(getName());
        return name.toString();
    }

    @Override
    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }
}
