/*
 * Holds one channel's header fields and its list of power steps, and serializes them into a byte
 * record. getBytesArray writes a two-byte sync word, a one-byte channel number, a four-byte
 * big-endian data length summed from the steps' own byte arrays, one reserved byte, and then each
 * step's bytes in list order. Computing the length also stores it in channelDataLength, so that
 * getter reports the value from the last serialization.
 */
package mb.curve.ampm;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mb.utility.Utility;

public class Channel implements Serializable {

    private static final int SYNCH_WORD = 0xAA55; // 2 bytes
    private int channelNum; // 1 byte
    private int channelDataLength; // 4 bytes
    private byte reserved2; // 1 byte

    private List<PreFile.PwrStep> pwrSteps = new ArrayList<PreFile.PwrStep>();

    public Channel() {

        this.pwrSteps = new ArrayList<PreFile.PwrStep>();

    }

    public Channel(int channelNum) {
        this.channelNum = channelNum;
        pwrSteps = new ArrayList<PreFile.PwrStep>();
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getChannelDataLength() {
        return channelDataLength;
    }

    public void setChannelDataLength(int channelDataLength) {
        this.channelDataLength = channelDataLength;
    }

    public byte getReserved2() {
        return reserved2;
    }

    public void setReserved2(byte reserved2) {
        this.reserved2 = reserved2;
    }

    public List<PreFile.PwrStep> getPwrSteps() {
        return pwrSteps;
    }

    public void setPwrSteps(List<PreFile.PwrStep> pwrSteps) {
        this.pwrSteps = pwrSteps;
    }

    public byte[] getBytesArray() {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {

            byte[] synchWordBytes = new byte[2];
            for (int i = 0; i < synchWordBytes.length; i++) {
                // The high byte is shifted out first, so 0xAA55 is written as 0xAA followed by
                // 0x55.
                synchWordBytes[i] = (byte) ((SYNCH_WORD >> (8 * (synchWordBytes.length - 1 - i))) & 0xFF);
            }
            bos.write(synchWordBytes); //  Synch word

            // Only the low 8 bits are written, so a channel number of 257 goes out as 1.
            bos.write((byte) getChannelNum()); //  Channel number

            // write channel data length
            int totalByteNum = 0;
            // With no steps the length is 0 and the record is just the 8 header bytes.
            int pwrStepNum = this.getPwrSteps().size();
            for (int i = 0; i < pwrStepNum; i++) {
                totalByteNum = totalByteNum
                        + this.getPwrSteps().get(i).getBytesArray().length;
            }
            this.setChannelDataLength(totalByteNum);
            byte[] chDataLengthBytes = new byte[4];
            for (int i = 0; i < chDataLengthBytes.length; i++) {
                // A length of 300 (0x12C) is split the same big-endian way into 00 00 01 2C.
                chDataLengthBytes[i] = (byte) ((this.getChannelDataLength() >> (8 * (chDataLengthBytes.length - 1 - i))) & 0xFF);
            }
            bos.write(chDataLengthBytes);

            bos.write(getReserved2()); //write reserved2

            // write step bytes
            for (int i = 0; i < pwrStepNum; i++) {
                bos.write(this.getPwrSteps().get(i).getBytesArray());

                // for channel 15, print the AM coefficients of the first step
                if ((this.channelNum == 15) & (i==0)   )
                {
                    int[] amCoeffs = this.getPwrSteps().get(i).getAmCoeff();
                    for (int j = 0; j < amCoeffs.length; j++) {
                        System.out.println("getBytesArray Utility.getHex(amCoeffs[" + 
                        			j + "], 2) " + Utility.getHex(amCoeffs[j], 4));                       
                        
                    }
                    
                }
            }

        } 

        catch (Exception e) {
            // The exception is reported and the bytes written so far are still returned, so the
            // caller gets a shortened record instead of an exception.
            Utility.showException(e);
        }


        return bos.toByteArray();
    }
}
