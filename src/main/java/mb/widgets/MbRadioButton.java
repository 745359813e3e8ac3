/*
 * Two-choice widget bound to a masked bit field of device registers. showState decodes the field
 * and selects radioButton2 when it reads as on, radioButton1 otherwise. startWrite turns both
 * buttons yellow and runs processCore on the thread pool, between the optional before and after
 * executables. processCore re-reads the registers from getLastStatus(), replaces only the masked
 * bits with the chosen value, and sends one hex write command per register. When strValuesOn is
 * set, it supplies the bit patterns for each choice instead of plain 0 and 1.
 */
package mb.widgets;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

import mb.MbConnection;
import mb.MbObjectWriter;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.messages.Bundle;
import mb.utility.Utility;

public class MbRadioButton extends MbObjectWriter {

    private boolean isOn;
    private String titleRadio1;
    private String titleRadio2;
    private String strLabelTitle;
    /**
     * Binary strings. Writing uses entry 0 for radioButton1 and entry 1 for radioButton2, so at
     * least two entries are needed when set. Reading treats a match with any entry after the first
     * as on.
     */
    private String[] strValuesOn = null;
    int horizontalTextPosition = SwingConstants.RIGHT;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel label;
    private javax.swing.JRadioButton radioButton1;
    private javax.swing.JRadioButton radioButton2;

    public MbRadioButton() {
        initComponents();

        radioButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                process();
            }
        });

        radioButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                process();
            }
        });
    }

    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        radioButton1 = new javax.swing.JRadioButton();
        radioButton2 = new javax.swing.JRadioButton();
        label = new javax.swing.JLabel();

        // Grouping keeps at most one of the two buttons selected.
        buttonGroup.add(radioButton1);

        radioButton1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        buttonGroup.add(radioButton2);
        
        radioButton2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        label.setText("jLabel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(label)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 55, Short.MAX_VALUE)
                .addComponent(radioButton1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radioButton2)));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(radioButton1, javax.swing.GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
                .addComponent(radioButton2, javax.swing.GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
                .addComponent(label, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));


    }

    public void setHorizontalTextPosition(final int intAlignment) {

        radioButton1.setHorizontalTextPosition(intAlignment);
        radioButton2.setHorizontalTextPosition(intAlignment);

    }

    @Override
    public void startWrite() {

        // Yellow marks a pending write; showState restores the panel background once status is
        // read again.
        radioButton1.setBackground(Color.yellow);
        radioButton2.setBackground(Color.yellow);

        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
            @Override
            public void exec() throws Exception {

                if (additionalExecutableBefore != null) {
                    additionalExecutableBefore.exec();
                }

                processCore();

                if (additionalExecutableAfter != null) {
                    additionalExecutableAfter.exec();
                }

            }
        });

    }

    public void processCore() throws Exception {


        long newOutput;
        long finalVals;

        // 0 means radioButton1 and 1 means radioButton2; this is also the index into strValuesOn.
        newOutput = (radioButton2.isSelected()) ? 1 : 0;


        long mask = Long.parseLong(getMask(), 2); // parse the binary mask string


        int zeroBit = getMask().length() - getMask().lastIndexOf("1") - 1;

        if (getStrValuesOn() != null) {
            // The chosen entry is masked and shifted like a read value: mask "110000" (zeroBit 4)
            // with entry "100000" gives 2.
            newOutput = (Long.parseLong(getStrValuesOn()[(int) newOutput], 2) & mask) >> zeroBit;
        }

        String[] registers = getRegisters();

        int regSize = getRegisterSize();
        int startIndex = getIndex();
        boolean bigEndian = isBigEndian();
        int elements = registers.length;

        int bytes = regSize / 8;
        int arrayLength = elements * bytes;


        // The write starts from the last status snapshot, so bits outside the mask keep the values
        // last read.
        byte[] array = Arrays.copyOfRange(getLastStatus(), startIndex, startIndex + arrayLength);

        long result = 0;


        // As in reading, isReadMsRegToLsReg false takes the whole span least significant byte
        // first.
        if (!isReadMsRegToLsReg()) {
            for (int i = 0; i < arrayLength; i++) {
                result += ((long) (0xff & array[(arrayLength - 1) - i]) << (8 * ((arrayLength - 1) - i)));
            }
        } else if (!bigEndian) {
            for (int i = 0; i < elements; i++) {
                long tempResult = 0;
                for (int j = bytes; j > 0; j--) {
                    tempResult += ((long) (0xff & array[i * bytes + j - 1]) << (8 * (j - 1)));
                }

                result += tempResult << (regSize * (elements - i - 1));
            }
        } else {
            for (int i = 0; i < arrayLength; i++) {

                result += ((long) (0xff & array[i]) << (8 * ((arrayLength - 1) - i)));

            }
        }

        // bits outside the mask keep their current values
        long invertedMask = 0;

        // invertedMask ends up as the bitwise complement of mask.
        for (long v = 0; v < 64; v++) {
            invertedMask |= (((mask & (1L << (int) v)) != 0) ? 0L : (1L << (int) v));
        }


        long lastValues = result & invertedMask;

        // Example: mask 0x30 (zeroBit 4), current value 0x00FF and newOutput 1 give 0x00CF | 0x10
        // = 0x00DF.
        finalVals = lastValues | ((newOutput << zeroBit) & mask);

        Bundle.showDebug("result hex " + Utility.getHex(finalVals, 8));
        Bundle.showDebug("result hex " + Long.toBinaryString(finalVals));

        ArrayList<String> strWriteCommands = new ArrayList();

        for (int i = 0; i < elements; i++) {

            StringBuffer sb = new StringBuffer(getPreWriteCommand());
            sb.append(getRegisters()[i]);

            for (int h = 0; h < bytes; h++) {

                // Byte h of register i lies (bytes × (elements − i − 1) + bytes − h − 1) bytes
                // above the low end. So registers are built most significant first, high byte
                // first within each: 0x12345678 over two 16-bit registers gives 1234 and then
                // 5678, whatever the bigEndian and read-order flags say.
                sb.append(Utility.getHex((finalVals >> ((bytes * (elements - i - 1)) + bytes - h - 1) * 8) & 0xff, 2));


            }

            sb.append("\n\r");
            strWriteCommands.add(sb.toString());

        }

        String strDomToSend = "";

        for (int i = 0; i < elements; i++) {

            // The commands are sent one at a time, in list order, or reversed when
            // isWriteMsRegToLsReg is false.
            strDomToSend = isWriteMsRegToLsReg() ? strWriteCommands.get(i) : strWriteCommands.get(elements - i - 1);

            MbConnection.getInstance10001().sendAndReceive(strDomToSend);

        }
    }

    public void setTitle(String strLabelTitle) {
        this.strLabelTitle = strLabelTitle;
        label.setText(strLabelTitle);
    }

    public String getTitle() {

        return strLabelTitle;
    }

    @Override
    public void showState(byte[] lastStatus) {

        if (isEnabled()) {

            // Decoding is skipped while the widget is disabled, so the buttons then keep their
            // last state.
            isOn = getValueFromLastStatus(lastStatus);
            radioButton1.setSelected(!isOn);
            radioButton2.setSelected(isOn);
              // The backgrounds are only reset when they differ from the panel's, which clears the
              // yellow set by startWrite.
              if (!radioButton1.getBackground().equals(getBackground())) {
              radioButton1.setBackground(getBackground());
              radioButton2.setBackground(getBackground());
              }
        }
    }

    public boolean getValueFromLastStatus(byte[] lastStatus) {
        String[] registers = getRegisters();

        int regSize = getRegisterSize();
        boolean bigEndian = isBigEndian();
        int startIndex = getIndex();

        int elements = registers.length;
        int bytes = regSize / 8;
        int arrayLength = elements * bytes;
        byte[] b_arr = Arrays.copyOfRange(lastStatus, startIndex, startIndex + arrayLength);

        long tempResult = 0;

        // These are the same three byte orders as in MbNumericRO.getValueFromLastStatus, but
        // without sign extension.
        if (isReadMsRegToLsReg()) {
            if (!bigEndian) {

                for (int i = 0; i < elements; i++) {

                    long tempResultB = 0;

                    for (int h = bytes; h > 0; h--) {
                        tempResultB += ((long) (0xff & b_arr[i * bytes + h - 1]) << (8 * (h - 1)));
                    }

                    tempResult += tempResultB << (regSize * (elements - i - 1));
                }
            } else {
                for (int i = 0; i < arrayLength; i++) {
                    tempResult += ((long) (0xff & b_arr[i]) << (8 * ((arrayLength - 1) - i)));

                }
            }
        } else {
            for (int i = 0; i < arrayLength; i++) {

                tempResult += ((long) (0xff & b_arr[(arrayLength - 1) - i]) << (8 * ((arrayLength - 1) - i)));

            }
        }

        int zeroBit = getMask().length() - getMask().lastIndexOf("1") - 1;

        long mask = Long.parseLong(getMask(), 2);
        tempResult = (tempResult & mask) >> zeroBit;

        if (getStrValuesOn() != null) {
            for (int i = 0; i < getStrValuesOn().length; i++) {

                // Example: with mask "11" and values {"10","01"}, field 2 matches entry 0 and
                // reads off, and field 1 reads on. Field 3 matches neither and falls through to
                // the nonzero test below, so it reads on.
                if (tempResult == ((Long.parseLong(getStrValuesOn()[i], 2) & mask) >> zeroBit)) {
                    return (i == 0) ? false : true;
                }
            }
        }

        // Without strValuesOn, or when no entry matches, any nonzero field counts as on.
        return tempResult != 0;
    }

    public String getTitleRadio1() {
        return titleRadio1;
    }

    public void setTitleRadio1(String titleRadio1) {
        this.titleRadio1 = titleRadio1;
        radioButton1.setText(titleRadio1);
    }

    public String getTitleRadio2() {
        return titleRadio2;
    }

    public void setTitleRadio2(String titleRadio2) {
        this.titleRadio2 = titleRadio2;
        radioButton2.setText(titleRadio2);
    }

    public String[] getStrValuesOn() {
        return strValuesOn;
    }

    public void setStrValuesOn(String[] strValuesOn) {
        this.strValuesOn = strValuesOn;
    }
}
