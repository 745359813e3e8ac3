/*
 * Shows a masked register field from the device status bytes as a decimal number in a read-only
 * field. showState takes the raw value from getValueFromLastStatus and divides it by this class's
 * own xFactor. It then formats the result with df, or, when the scientific-notation flag is set,
 * snaps it to a multiple of step and formats it with nf. The double range bounds feed the
 * red-background check in getString and the tooltip. A negative scaled minimum turns on sign
 * extension while decoding.
 */
package mb.widgets;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;

import mb.utility.Utility;

public class MbNumericDoubleRO extends MbNumericRO {

    /**
     * Public and built with the default locale pattern. setState, setDouble, getDouble, getString
     * and the range tooltips all use it, so changing its pattern changes both display and parsing.
     */
    public DecimalFormat df = new DecimalFormat();
    private double dblMaxValue = 0;
    private double dblMinValue = 0;
    /**
     * This is the divisor used by showState and the sign test. It is separate from the superclass
     * dblXFactor set through setXFactor, which this class's own methods never read.
     */
    private double xFactor = 1;
    private double step = 1;
    private boolean scientificNotation = false;
    private int numOfDecimal = 0;
    /**
     * Hides the superclass integer nf. Only the step branch of showState formats with it, and
     * setNumOfDecimal sets its maximum fraction digits.
     */
    private NumberFormat nf = NumberFormat.getInstance();

    public MbNumericDoubleRO() {
    }

    @Override
    public void showState(byte[] lastStatus) {

        if (isScientificNotation()) {
            // Dividing by step, rounding and dividing by 1/step snaps the scaled value to the
            // nearest multiple of step: raw 1234 with xFactor 10 and step 0.5 gives 123.4, then
            // 246.8, then 247, then 123.5.
            getField().setText(nf.format(Math.round(getValueFromLastStatus(lastStatus) / getxFactor() / getStep()) / (1 / getStep())));
        } else {
            getField().setText(df.format(getValueFromLastStatus(lastStatus) / getxFactor()));
        }

    }

    @Override
    public long getValueFromLastStatus(byte[] lastStatus) {

        String[] registers = getRegisters();
        int registerSize = getRegisterSize();
        boolean bigEndian = isBigEndian();
        int index = getIndex();

        int elements = registers.length;
        int bytes = registerSize / 8;
        int arrayLength = elements * bytes;


        // copyOfRange fills bytes past the end of lastStatus with zero, and throws if index itself
        // lies past the end.
        byte[] b_arr = Arrays.copyOfRange(lastStatus, index, index + arrayLength);


        long result = 0;

        // With 16-bit registers and bytes 12 34 56 78, this branch gives 0x34127856 (low byte
        // first within each register). The big-endian branch gives 0x12345678, and the outer else
        // reads the whole span low byte first, giving 0x78563412.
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

        // zeroBit is the number of characters after the last 1 in the mask, which is the shift
        // that brings the field down to bit 0; mask "0000111100000000" gives 8.
        int zeroBit = getMask().length() - getMask().lastIndexOf("1") - 1;

        result = (result & (Long.parseLong(getMask(), 2))) >> zeroBit;


        // sign-extend the masked value when negative values are admitted
        if (getMinValueDouble() * xFactor < 0) {
            // tmpBit is the top bit of the shifted field: for the mask above, the first 1 is at
            // index 4, giving 16 - 4 - 8 - 1 = 3, so a set bit 3 fills bits 4 to 63. The test
            // above also rewrites the tooltip, because getMinValueDouble sets it.
            int tmpBit = getMask().length() - getMask().indexOf("1") - zeroBit - 1;
            if ((result & ((long) 1 << tmpBit)) != 0) {
                for (int i = (tmpBit + 1); i < 64; i++) {
                    result |= ((long) 1 << i);
                }
            }
        }

        return result;

    }

    public void setState(double value) {

        getField().setText(df.format(value));
        getField().setBackground(Color.white);

    }

    public double getDouble() {

        // Every path overwrites this -1. A parse failure is reported through Utility.showException
        // and yields NaN.
        double value = -1;

        try {

            Number parsedNumber = df.parse(getField().getText());
            value = parsedNumber.doubleValue();

        } catch (ParseException pe) {
            Utility.showException(pe);
            value = Double.NaN;

        }

        return value;

    }

    public void setDouble(double value) {

        getField().setText(df.format(value));
        getField().setBackground(Color.white);

    }

    @Override
    public String getString() {

        double value;
        try {
            value = df.parse(getField().getText()).doubleValue();
        } catch (ParseException pe) {
            throw new NumberFormatException(pe.getMessage());
        }
        // An out-of-range value turns the field red and returns null. Text that df cannot parse
        // throws NumberFormatException to the caller.
        boolean tmpCondition = value < dblMinValue | value > dblMaxValue;
        // Both bounds start at 0, so until the setters run only 0 passes.
        if (tmpCondition) {
            getField().setBackground(Color.red);
            return null;
        } else {
            return getField().getText();
        }

    }

    // <editor-fold defaultstate="collapsed" desc="getters and setters">
    public void setMinValueDouble(double dblMinValue) {

        this.dblMinValue = dblMinValue;
        getField().setToolTipText("Admitted range from " + df.format(dblMinValue) + " to " + df.format(dblMaxValue));
    }

    public double getMinValueDouble() {
        // Unlike the other range accessors, this tooltip prints the bounds with Double.toString
        // rather than df, and every call rewrites it.
        getField().setToolTipText("Admitted range from " + dblMinValue + " to " + dblMaxValue);
        return dblMinValue;
    }

    public void setMaxValueDouble(double dblMaxValue) {
        this.dblMaxValue = dblMaxValue;
        getField().setToolTipText("Admitted range from " + df.format(dblMinValue) + " to " + df.format(dblMaxValue));
    }

    public double getMaxValueDouble() {
        getField().setToolTipText("Admitted range from " + df.format(dblMinValue) + " to " + df.format(dblMaxValue));
        return dblMaxValue;
    }

    public double getxFactor() {
        return xFactor;
    }

    public void setxFactor(double xFactor) {
        this.xFactor = xFactor;
    }

    public double getStep() {
        return step;
    }

    public void setStep(double step) {
        this.step = step;
    }

    public boolean isScientificNotation() {
        return scientificNotation;
    }

    public void setScientificNotation(boolean scientificNotation) {
        this.scientificNotation = scientificNotation;
    }

    public int getNumOfDecimal() {
        return numOfDecimal;
    }

    public void setNumOfDecimal(int numOfDecimal) {
        this.numOfDecimal = numOfDecimal;
        // df keeps its own settings; only nf gets the digit count.
        nf.setMaximumFractionDigits(numOfDecimal);
    }

    public NumberFormat getNf() {
        return nf;
    }

// </editor-fold>
}
