/*
 * Base for controls that send values rather than display them. process runs the subclass's
 * startWrite unless doProcess is false, and getPreWriteCommand builds the command prefix from
 * Utility codes for the device and, for UC only, the modulation. Register configuration, setState
 * gating and modulation-based enabling are inherited from MbObject.
 */
package mb;

import mb.utility.Utility;
import status.Device;
import status.Modulation;

/**
 * Writer controls do not display status: showState is empty, but the setState gating and the
 * modulation enable check still apply.
 */
abstract public class MbObjectWriter extends MbObject implements MbObjectWriterInterface{
    
    /**
     * Only stored here; subclasses read it through isWriteMsRegToLsReg, and it defaults to true
     * like the read flag in MbObject.
     */
    private boolean writeMsRegToLsReg=true;
    
    /**
     * When false, process does nothing, so writes can be suppressed without changing the subclass.
     */
    private boolean doProcess=true;

    // Builds the write command prefix from the device and modulation
    public String getPreWriteCommand(){
        // The result is "w", then the device code, then a modulation code for UC only; an FPGA
        // writer yields "w" followed by Utility.FPGA_VALUE. A UC writer with REP_AN or REP_DIG
        // gets no modulation code, and an unlisted device leaves just "w".
        StringBuffer tmpsBuffer=new StringBuffer();
        tmpsBuffer.append("w");

        if(this.getDevice()==Device.UC){
            tmpsBuffer.append(String.valueOf(Utility.UC_VALUE));
            if(this.getModulation()==status.Modulation.COMMON){
                tmpsBuffer.append(String.valueOf(Utility.COMMON_VALUE));
            }else if(this.getModulation()==status.Modulation.ISDBT){
                tmpsBuffer.append(String.valueOf(Utility.ISDBT_VALUE));
            }else if(this.getModulation()==status.Modulation.ITU){
                tmpsBuffer.append(String.valueOf(Utility.ITU_VALUE));
            }else if(this.getModulation()==status.Modulation.DVBT){
                tmpsBuffer.append(String.valueOf(Utility.DVBT_VALUE));
            }else if(this.getModulation()==status.Modulation.ATSC){
                tmpsBuffer.append(String.valueOf(Utility.ATSC_VALUE));
            }else if(this.getModulation()==status.Modulation.DVBT2){
                tmpsBuffer.append(String.valueOf(Utility.DVBT2_VALUE));
            }else if(this.getModulation()==status.Modulation.ECHO){
                tmpsBuffer.append(String.valueOf(Utility.ECHO_VALUE));
            }
        }else if(this.getDevice()==Device.FPGA){
            tmpsBuffer.append(String.valueOf(Utility.FPGA_VALUE));
        }else if(this.getDevice()==Device.EEPROM){
            tmpsBuffer.append(String.valueOf(Utility.EEPROM_VALUE));
        }else if(this.getDevice()==Device.GPS_NEMEA){
            tmpsBuffer.append(String.valueOf(Utility.GPS_NEMEA_VALUE));
        }else if(this.getDevice()==Device.GPS_CFG){
            tmpsBuffer.append(String.valueOf(Utility.GPS_CFG_VALUE));
        }

        return tmpsBuffer.toString();
    }
    
    abstract public void startWrite();
    
    @Override
	public void process(){
        // With doProcess false, process returns without calling startWrite.
        if(isDoProcess()==false){
            return;
        }
        
        startWrite();
	}
                
    @Override
    public void showState(byte[] bState){}

    public boolean isWriteMsRegToLsReg() {
        return writeMsRegToLsReg;
    }

    public void setWriteMsRegToLsReg(boolean writeMsRegToLsReg) {
        this.writeMsRegToLsReg = writeMsRegToLsReg;
    }

    public boolean isDoProcess() {
        return doProcess;
    }

    public void setDoProcess(boolean doProcess) {
        this.doProcess = doProcess;
    }
}
