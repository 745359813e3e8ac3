/*
 * Shows one LED, an opaque bordered label whose colour follows a masked bit field read from the
 * status buffer. showState checks the enabled and standby states and then calls
 * getValueFromLastStatus, which decodes the register bytes, applies the mask and decides on or
 * off. setOn stores the result and paints colorLedOn or colorLedOff. updateMask sets the mask to
 * bit 0.
 */
package mb.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import mb.MbObject;
import mb.utility.Utility;

public class MbLed extends MbObject implements NotAvailableI {

    /**
     * Optional binary strings; a match with the first entry means off, and a match with any later
     * entry means on.
     */
    private String[] strValuesOn = null;
    private java.awt.Color colorLedOff = java.awt.Color.lightGray;
    private java.awt.Color colorLedOn = java.awt.Color.green;
    public boolean isOn = false;
    private String labelPosition = BorderLayout.LINE_START;
    boolean isLabeled = true;
    private String strLabelTitle;
    private boolean available = true;
    private JLabel label;
    private JLabel led;

    public MbLed() {
        initComponents();
    }

    private void initComponents() {
        label = new JLabel();
        led = new JLabel();
        setLayout( new BorderLayout() );
        label.setText( "default" );
        label.setDoubleBuffered( true );
        add( label, BorderLayout.LINE_START );
        led.setBorder( BorderFactory.createLineBorder( Color.gray ) );
        led.setDoubleBuffered( true );
        led.setOpaque( true );
        add( led, BorderLayout.CENTER );
    }

    @Override
    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    public JLabel getLed() {
        return led;
    }

    public void setColorOn(Color colorLedOn) {
        this.colorLedOn = colorLedOn;
    }

    public Color getColorOn() {
        return colorLedOn;
    }

    public void setColorOff(Color colorLedOff) {
        this.colorLedOff = colorLedOff;
    }

    public Color getColorOff() {
        return colorLedOff;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
        led.setBackground( on ? colorLedOn : colorLedOff );
    }

    public void setLabelPosition(String labelPosition) {
        this.labelPosition = labelPosition;
        remove( label );
        add( label, labelPosition );
    }

    public String getLabelPosition() {
        return labelPosition;
    }

    @Override
    public void showState(byte[] ret) {
        // A disabled LED shows the common background colour, and one in standby shows light gray;
        // neither decodes the buffer.
        if ( isEnabled() == false ) {
            led.setBackground( Utility.COLOR_BACKGROUND );
            return;
        } else if (isStandBy()) {
            led.setBackground(Color.lightGray);
            return;
        }        
        boolean on = getValueFromLastStatus(ret);
        setOn( on );
    }

    /**
     * Decodes numOfRegs registers of registerSize bits starting at getIndex(), masks them, and
     * returns whether the LED should be lit.
     */
    public boolean getValueFromLastStatus(byte[] ret) {
        String[] registers = getRegisters();
        int registerSize = getRegisterSize();
        boolean bigEndian = isBigEndian();
        int index = getIndex();
        // If getRegisters() returns null, numOfRegs stays -1, tot becomes negative, and the copy
        // below throws. The fallback array is then empty, so rawValue stays 0 and the result is
        // off unless a strValuesOn entry matches 0.
        int numOfRegs = -1;
        try {
            numOfRegs = registers.length;
        } catch (Exception ex) {
            Utility.showException(ex);
            System.out.println("getTitle(): " + this.getTitle() + ", getId(): " + this.getId());
        }
        int bytesPerReg = registerSize / 8;
        int tot = numOfRegs * bytesPerReg;
        byte[] regValueByte = null;
        try {
            regValueByte = Arrays.copyOfRange(ret, index, index + tot);
        } catch (Exception ex) {
            System.out.println("err getTitle(): " + this.getTitle() + ", getId(): " + this.getId() + " getIndex() " + this.getIndex());
            // If the copy fails, zero bytes are used instead, and the LED decodes as if every
            // register were 0.
            regValueByte = new byte[Math.max(tot, 0)];
        }
        long rawValue = 0;
        // The first two branches put register 0 in the most significant position. The first reads
        // each register least significant byte first; the second reads the whole block most
        // significant byte first.
        if (isReadMsRegToLsReg()) {
            if (bigEndian == false) {
                //
                // BIG REGISTER, LITTLE ENDIAN
                //
                for (int i = 0; i < numOfRegs; i++) {
                    long r = 0;
                    for (int j = bytesPerReg; j > 0; j--) {
                        r += ((0xffL & regValueByte[i * bytesPerReg + j - 1])) << (8 * (j - 1));
                    }
                    rawValue += (r << (registerSize * (numOfRegs - i - 1)));
                }
            } else {
                //
                // LITTLE REGISTER, BIG ENDIAN
                //
                for (int i = 0; i < tot; i++) {
                    rawValue += ((0xffL & regValueByte[i]) << (8 * (tot - 1 - i)));
                }
            }
        } else {
            // Treats the whole block as little-endian, so byte k is shifted by 8*k; for example
            // bytes 01 02 (hex) give 0x0201.
            for (int i = 0; i < tot; i++) {
                rawValue += ((0xffL & regValueByte[tot - 1 - i]) << (8 * (tot - 1 - i)));
            }
        }
        // number of zero bits to the right of the lowest set bit of the mask
        int indexOfFirstOne = getMask().length() - getMask().lastIndexOf("1") - 1;
        long filterMask = Long.parseLong(getMask(), 2);
        // For mask "110" the bits at positions 1 and 2 end up in bits 0-1.
        long fieldValue = (rawValue & filterMask) >> indexOfFirstOne;
        // a value matching an entry of strValuesOn is off for the first entry and on for any other
        if (strValuesOn != null) {
            for (int i = 0; i < strValuesOn.length; i++) {
                // Each entry is parsed as binary and then masked and shifted like the read value,
                // so bits outside the mask in an entry are ignored.
                if (fieldValue == (Long.parseLong(strValuesOn[i], 2) & filterMask) >> indexOfFirstOne) {
                    return (i == 0) ? false : true;
                }
            }
        }
        // Without a matching entry, any nonzero field value means on.
        return fieldValue != (long) 0;
    }

    public void setLabelSize(Dimension labelDimension) {
        label.setPreferredSize(labelDimension);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled( enabled );
        // Re-enabling does not restore the on/off colour; the next showState does.
        if ( enabled == false ) {
            led.setBackground( Utility.COLOR_BACKGROUND );
        }
    }

    public Dimension getLabelSize() {
        return label.getPreferredSize();
    }

    public void setLabeled(boolean isLabeled) {
        label.setVisible( isLabeled );
        this.isLabeled = isLabeled;
    }

    public boolean isLabeled() {
        return isLabeled;
    }

    public void setLabelHorizontalAlignment(int horizontalAlignment) {
        label.setHorizontalAlignment( horizontalAlignment );
    }

    public int getLabelHorizontalAlignment() {
        return label.getHorizontalAlignment();
    }

    public JLabel getLabel() {
        return label;
    }

    public void setTitle(String title) {
        strLabelTitle = title;
        label.setText( strLabelTitle );
    }

    public String getTitle() {
        return strLabelTitle;
    }

    public void setValuesOn(String[] strValuesOn) {
        this.strValuesOn = strValuesOn;
    }

    public String[] getValuesOn() {
        return strValuesOn;
    }

    @Override
    public void updateMask() {
        // With the mask "1", only bit 0 decides the state, and indexOfFirstOne is 0.
        setMask( "1" );
    }
}
