/*
 * Read-only numeric widget: a label above a non-editable, non-focusable field that shows a value
 * decoded from the device status bytes. getValueFromLastStatus copies registers.length ×
 * registerSize/8 bytes starting at getIndex() and builds a long in one of three byte orders. It
 * then keeps the bits under the binary mask string, moves them down to bit 0, and sign-extends
 * them when minValue is negative. showState multiplies the result by dblXFactor and prints it with
 * the integer nf. getString, getLong and getInt parse the field text back, and minValue and
 * maxValue drive both the range check and the tooltip.
 */
package mb.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;

import javax.swing.JFormattedTextField;

import mb.MbObject;
import mb.utility.Utility;

public class MbNumericRO extends MbObject implements NotAvailableI {

    private long minValue = 0;
    private long maxValue = 0;
    /**
     * Integer formatter, so showState rounds the scaled value: raw 1234 with factor 0.1 prints as
     * 123.
     */
    public NumberFormat nf = NumberFormat.getIntegerInstance();
    private boolean isLabeled = true;
    private String strLabelTitle;
    private Dimension labelDimension;
    private String labelPosition = "North";
    private double dblXFactor = 1;
    public javax.swing.JFormattedTextField field;
    private javax.swing.JLabel label;

    public MbNumericRO() {
        initComponents();
    }

    public void setXFactor(double dblXFactor) {
        this.dblXFactor = dblXFactor;
    }

    public double getXFactor() {
        return getDblXFactor();
    }

    @Override
    public void setToolTipText(String txt) {
        label.setToolTipText(txt);
        getField().setToolTipText(txt);
    }

    @Override
    public void showState(byte[] lastStatus) {

        try {
            // Any exception from decoding or formatting, such as a mask string that is not binary,
            // is reported rather than thrown, and the field shows "Error".
            getField().setText(nf.format(getDblXFactor() * getValueFromLastStatus(lastStatus)));
        } catch (Exception e) {
            System.err.println("Exception on ID " + getId() + " index " + getIndex() + " title " + getTitle() + " DoSetState " + isDoSetState());
            getField().setText("Error");
            Utility.showException(e);

        }

    }

    public long getValueFromLastStatus(byte[] lastStatus) {

        String[] registers = getRegisters();
        int registerSize = getRegisterSize();
        boolean bigEndian = isBigEndian();
        int index = getIndex();

        int elements = 0;
        try {
            // A null registers array is caught here and leaves zero elements, an empty copy and a
            // raw result of 0.
            elements = registers.length;
        } catch (Exception e) {
            System.out.println("********************* " + getTitle() + " " + "id: " + getId());
        }
        int bytes = registerSize / 8;
        int arrayLength = elements * bytes;


        byte[] b_arr = Arrays.copyOfRange(lastStatus, index, index + arrayLength);


        long result = 0;

        // With 16-bit registers and bytes 12 34 56 78, this branch gives 0x34127856 (low byte
        // first within each register, first register most significant). The big-endian branch
        // gives 0x12345678, and the outer else gives 0x78563412 without looking at bigEndian. A
        // long holds at most 8 of these bytes.
        if (isReadMsRegToLsReg()) {
            if (!bigEndian) {
                for (int i = 0; i < elements; i++) {
                    long tempResult = 0;
                    for (int h = bytes; h > 0; h--) {
                        tempResult += ((long) (0xff & b_arr[i * bytes + h - 1]) << (8 * (h - 1)));
                    }
                    result += tempResult << (registerSize * (elements - i - 1));
                }
            } else {
                for (int i = 0; i < arrayLength; i++) {
                    result += ((long) (0xff & b_arr[i]) << (8 * ((arrayLength - 1) - i)));

                }
            }
        } else {

            for (int i = 0; i < arrayLength; i++) {

                result += ((long) (0xff & b_arr[(arrayLength - 1) - i]) << (8 * ((arrayLength - 1) - i)));

            }
        }

        // A mask with no 1 sets zeroBit to its full length and masks everything to 0;
        // "0000111100000000" gives 8.
        int zeroBit = getMask().length() - getMask().lastIndexOf("1") - 1;

        // Long.parseLong throws for a mask above Long.MAX_VALUE, so a 64-character mask starting
        // with 1 ends in the showState catch.
        result = (result & (Long.parseLong(getMask(), 2))) >> zeroBit;


        // sign-extend the masked value when negative values are admitted
        if (minValue < 0) {
            // For the mask above, tmpBit = 16 - 4 - 8 - 1 = 3, the top bit of the 4-bit field;
            // when it is set, bits 4 to 63 become ones, so 0b1111 reads as -1.
            int tmpBit = getMask().length() - getMask().indexOf("1") - zeroBit - 1;
            if ((result & ((long) 1 << tmpBit)) != 0) {
                for (int i = (tmpBit + 1); i < 64; i++) {
                    result |= ((long) 1 << i);
                }
            }
        }

        return result;

    }

    // <editor-fold defaultstate="collapsed" desc="getters and setters">
    public void setLabeled(boolean isLabeled) {
        this.label.setVisible(isLabeled);
        this.isLabeled = isLabeled;

    }

    public boolean isLabeled() {
        return isLabeled;
    }

    public void setLabelHorizontalAlignment(int intAlignment) {
        label.setHorizontalAlignment(intAlignment);
    }

    public int getLabelHorizontalAlignment() {
        return label.getHorizontalAlignment();
    }

    public javax.swing.JLabel getLabel() {
        return label;
    }

    public void setTitle(String strLabelTitle) {
        this.strLabelTitle = strLabelTitle;
        label.setText(strLabelTitle);
    }

    public String getTitle() {

        return strLabelTitle;
    }

    public void setText(String txt) {
        getField().setText(txt);
    }

    public String getString() {

        long value;
        try {
            value = nf.parse(getField().getText()).longValue();
        } catch (ParseException ex) {
            throw new NumberFormatException(ex.getMessage());
        }
        // Both bounds are inclusive and start at 0, so until they are set only 0 passes.
        // Unparseable text has already surfaced as a NumberFormatException.
        boolean tmpCondition = value < minValue | value > maxValue;
        if (tmpCondition) {
            getField().setBackground(Color.red);
            return null;
        } else {
            return getField().getText();
        }

    }

    public void setLabelSize(Dimension dim) {
        labelDimension = dim;
        label.setPreferredSize(dim);
    }

    public Dimension getLabelSize() {
        return label.getPreferredSize();

    }

    public void setMinValue(long minValue) {

        this.minValue = minValue;
        getField().setToolTipText("Admitted range: from " + minValue + " to " + maxValue);
    }

    public long getMinValue() {
        // Besides returning the bound, this getter rewrites the tooltip on every call.
        getField().setToolTipText("Admitted range from " + minValue + " to " + maxValue);
        return minValue;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        getField().setToolTipText("Admitted range from " + minValue + " to " + this.maxValue);
    }

    public long getMaxValue() {
        return maxValue;
    }

    public long getLong() {

        String clearText = getField().getText();

        // Empty text returns -1 without parsing. A parse failure is reported through
        // Utility.showException and also returns -1.
        if (clearText.equals("") | clearText == null) {
            return -1;
        }

        Number value = null;
        try {
            value = nf.parse(clearText);
        } catch (ParseException ex) {
            Utility.showException(ex);
            return -1;
        }

        return value.longValue();
    }

    public int getInt() {
        String clearText = getField().getText();
        Number value = null;
        try {
            value = nf.parse(clearText);
        } catch (ParseException ex) {
            Utility.showException(ex);
            return -1;
        }
        // The cast keeps only the low 32 bits. Unlike getLong, empty text reaches the parser and
        // gives -1 through the ParseException path.
        return (int) value.longValue();
    }

    public void setLabelPosition(String pos) {

        labelPosition = pos;
        // pos is a BorderLayout constraint such as "North". The label is detached first and then
        // added back under the new position.
        remove(label);
        add(label, pos);

    }

    public String getLabelPosition() {
        return labelPosition;
    }

    public JFormattedTextField getField() {
        return field;
    }

    public void setField(JFormattedTextField field) {
        this.field = field;
    }

    @Override
    public void setAvailable(boolean available) {
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public double getDblXFactor() {
        return dblXFactor;
    }
// </editor-fold>

    private void initComponents() {

        label = new javax.swing.JLabel();
        field = new javax.swing.JFormattedTextField();

        setLayout(new java.awt.BorderLayout());

        label.setText("default"); // NOI18N
        add(label, java.awt.BorderLayout.NORTH);

        // Because the field is neither editable nor focusable, text reaches it only through calls
        // such as showState and setText.
        field.setEditable(false);
        field.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        field.setFocusable(false);
        add(field, java.awt.BorderLayout.CENTER);
    }

}
