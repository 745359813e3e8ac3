/*
 * Shows an IPv4 address as four 0-255 text fields and writes edits into a masked bit range that
 * spans one or more device registers. The poller calls showState with register bytes, and it
 * decodes them into ip and the fields. When a field loses focus with a new valid value, the four
 * fields are packed into a 32-bit number and merged into the current register value from
 * getLastStatus so bits outside the mask are kept. The result is split into one hex write command
 * per register and sent on the shared thread pool. The field arrays are indexed 0-3 from left to
 * right, matching the ids set in the constructor.
 */
package mb.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import mb.MbConnection;
import mb.MbObjectWriter;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.messages.Bundle;
import mb.toaster.ToasterFactory;
import mb.utility.Utility;

/**
 * Edits an IPv4 address as four 0-255 fields and writes it into a masked bit range spread over one
 * or more registers. Values read back arrive through showState.
 */
public class MbIpPanel extends MbObjectWriter implements java.awt.event.KeyListener, java.awt.event.FocusListener {

    /**
     * Background for editable fields; setReadOnlyGray can switch it to the panel background, and
     * showState, setIp and setEditable apply it.
     */
    private Color colorBackgroundFieldsNormal = Color.WHITE;
    private boolean readOnlyGray = false;
    /**
     * Octets last shown; a focus-lost value equal to its entry here is not written. After the
     * first showState this refers to the same array as ip.
     */
    private int[] intOldValues = new int[4];
    /**
     * Octets decoded by the latest showState, used to restore a field after invalid input or a
     * cancel key.
     */
    private int[] ip = new int[4];
    private String strCommand;
    /**
     * Fields in address order, so field[i] holds octet i and has id i.
     */
    private MyJFormattedTextField[] field = new MyJFormattedTextField[4];
    private boolean isEditable = true;
    /**
     * BorderLayout constraint under which the title label sits.
     */
    private String labelPosition = BorderLayout.NORTH;
    Dimension labelDimension;
    private JPanel jPanel1;
    private JLabel label;
    private javax.swing.JLabel lblDot0;
    private javax.swing.JLabel lblDot1;
    private javax.swing.JLabel lblDot2;
    private mb.widgets.MyJFormattedTextField txtField0;
    private mb.widgets.MyJFormattedTextField txtField1;
    private mb.widgets.MyJFormattedTextField txtField2;
    private mb.widgets.MyJFormattedTextField txtField3;
    boolean isLabeled = true;
    private boolean isInverted = false;
    private String strLabelTitle;

    
    /**
     * Builds the layout, then puts the four fields in the field array and registers this panel as
     * their key and focus listener.
     */
    public MbIpPanel() {
        initComponents();
        field[0] = txtField0;
        field[1] = txtField1;
        field[2] = txtField2;
        field[3] = txtField3;
        for (int i = 0; i < field.length; i++) {
            field[i].addFocusListener(this);
            field[i].addKeyListener(this);
            // The id lets keyPressed find the octet index straight from the event source.
            field[i].setId(i);
        }
    }

    private void initComponents() {



        label = new JLabel();
        jPanel1 = new JPanel();
        lblDot0 = new javax.swing.JLabel();
        txtField3 = new mb.widgets.MyJFormattedTextField();
        lblDot1 = new javax.swing.JLabel();
        lblDot2 = new javax.swing.JLabel();
        txtField0 = new mb.widgets.MyJFormattedTextField();
        txtField1 = new mb.widgets.MyJFormattedTextField();
        txtField2 = new mb.widgets.MyJFormattedTextField();

        setLayout(new java.awt.BorderLayout());

        label.setText("default");
        add(label, java.awt.BorderLayout.NORTH);

        // Fields take grid columns 0, 2, 4 and 6 and the dot labels take columns 1, 3 and 5, so
        // the row reads a.b.c.d.
        jPanel1.setLayout(new java.awt.GridBagLayout());

        lblDot0.setText(".");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        jPanel1.add(lblDot0, gridBagConstraints);

        txtField3.setColumns(3);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.01;
        gridBagConstraints1.weighty = 0.01;
        jPanel1.add(txtField3, gridBagConstraints1);

        lblDot1.setText(".");
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 3;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.SOUTH;
        jPanel1.add(lblDot1, gridBagConstraints2);

        lblDot2.setText(".");
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 5;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.SOUTH;
        jPanel1.add(lblDot2, gridBagConstraints3);

        txtField0.setColumns(3);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 0.01;
        gridBagConstraints4.weighty = 0.01;
        jPanel1.add(txtField0, gridBagConstraints4);

        txtField1.setColumns(3);
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 0.01;
        gridBagConstraints5.weighty = 0.01;
        jPanel1.add(txtField1, gridBagConstraints5);

        txtField2.setColumns(3);
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 4;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints6.weightx = 0.01;
        gridBagConstraints6.weighty = 0.01;
        jPanel1.add(txtField2, gridBagConstraints6);

        add(jPanel1, java.awt.BorderLayout.CENTER);
    }


    public void setLabelSize(Dimension labelDimension) {
        this.labelDimension = labelDimension;
        label.setPreferredSize(labelDimension);
    }

    public Dimension getLabelSize() {
        return label.getPreferredSize();
    }

    /**
     * Moves the label to another BorderLayout region; the value must be a BorderLayout constraint
     * string such as BorderLayout.WEST.
     */
    public void setLabelPosition(String labelPosition) {
        this.labelPosition = labelPosition;
        remove(label);
        add(label, labelPosition);
    }

    public String getLabelPosition() {
        return labelPosition;
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        // One key moves focus to the panel, which fires focusLost and so commits the field; the
        // other puts back the last read octet first, so focusLost sees an unchanged value and
        // sends nothing.
        MyJFormattedTextField txt = (MyJFormattedTextField) evt.getSource();
        if (evt.getKeyChar() == (char) 10) {
            requestFocus();
        } else if (evt.getKeyChar() == (char) 27) {
            txt.setValueGoingToChange(false);
            int id = txt.getId();
            // The id set in the constructor picks the matching octet from ip.
            txt.setText(Integer.toString(ip[id]));
            requestFocus();
        }
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        MyJFormattedTextField txt = (MyJFormattedTextField) evt.getSource();
        String textTyped = txt.getText();
        // Empty text is not reported while typing, so the user can clear a field and type again;
        // focusLost still rejects it.
        boolean ko = !isCorrect(txt) & !textTyped.equals("");
        if (ko) {
            String msg = "Typed value \"" + textTyped + "\" is invalid\n"
                    + txt.getToolTipText();
            ToasterFactory.getInstance(7).showMbInfoMsg(msg, txt);
            txt.selectAll();
        }
    }

    @Override
    public void keyTyped(KeyEvent evt) {
    }

    @Override
    public void focusLost(FocusEvent evt) {
        try {
            field_focus_lost(evt);
        } catch (Exception ex) {
            Utility.showException(ex);
        }
    }

    @Override
    public void focusGained(FocusEvent evt) {
        // Highlights the field being edited; showState skips the focused field so a poll cannot
        // overwrite what is being typed.
        MyJFormattedTextField txt = (MyJFormattedTextField) evt.getSource();
        Utility.setYellow(txt);
    }

    private void field_focus_lost(java.awt.event.FocusEvent evt) throws Exception {
        // Finds the octet index by identity against the field array.
        int arrayPos = -1;
        MyJFormattedTextField txt = (MyJFormattedTextField) evt.getSource();
        for (int i = 0; i < 4; i++) {
            if (field[i].equals(txt)) {
                arrayPos = i;
            }
        }
        // Invalid or empty text is replaced by the last read octet, and nothing is written.
        if (!isCorrect(txt)) {
            txt.setText(Integer.toString(ip[arrayPos]));
            JOptionPane.showMessageDialog(txt, "Entered number must be an integer \n comprised in 0 - 255 range", Bundle.getString("TITLE_IP_ERROR"), JOptionPane.ERROR_MESSAGE);
        } else {
            int value = Integer.parseInt(txt.getText());
            // No write when the octet is the same as the last shown value.
            if (intOldValues[arrayPos] == value) {
                return;
            }
            long newIp = 0;
            for (int i = 0; i < 4; i++) {
                newIp += (Long.parseLong(field[i].getText()) << (8 * (4 - 1 - i)));
            }
            String[] registers = getRegisters();
            int registerSize = getRegisterSize();
            int index = getIndex();
            boolean bigEndian = isBigEndian();
            int numOfRegs = registers.length;
            int bytesPerReg = registerSize / 8;
            int tot = numOfRegs * bytesPerReg;
            // The current register bytes are decoded so that bits outside the mask can be written
            // back unchanged.
            byte[] regValueByte = Arrays.copyOfRange(getLastStatus(), index, index + tot);
            // number of zero bits to the right of the lowest set bit of the mask
            int indexOfFirstOne = getMask().length() - getMask().lastIndexOf("1") - 1;
            // tolgo la parte "vecchia" e sommo la parte "nuova"
            long fMask = Long.parseLong(getMask(), 2);
            // Decodes the same way as showState: one byte order inside each register, with
            // register 0 the most significant.
            long oldValue = 0;
            if (bigEndian == false) {
                //
                // BIG REGISTER, LITTLE ENDIAN
                //
                for (int i = 0; i < numOfRegs; i++) {
                    // The first byte of each register is its least significant byte. For two
                    // 16-bit registers with bytes 34 12 78 56 (hex), r is 0x1234 and then 0x5678,
                    // giving 0x12345678.
                    long r = 0;
                    for (int j = bytesPerReg; j > 0; j--) {
                        r += ((0xffL & regValueByte[i * bytesPerReg + j - 1])) << (8 * (j - 1));
                    }
                    oldValue += (r << (registerSize * (numOfRegs - i - 1)));
                }
            } else {
                //
                // LITTLE REGISTER, BIG ENDIAN
                //
                for (int i = 0; i < tot; i++) {
                    // Here the whole byte block is read most significant byte first.
                    oldValue += ((0xffL & regValueByte[i]) << (8 * (tot - 1 - i)));
                }
            }

            // Sets every bit of the 64 that is clear in fMask, which gives the bitwise complement
            // of the mask.
            long invertedMask = 0;
            for (long i = 0; i < 64; i++) {
                long iAux = (fMask & ((long) 1 << (int) i));
                long toSum = (iAux == 0) ? ((long) 1 << (int) i) : 0;
                invertedMask |= toSum;
            }

            // Clears the masked bits of the old value and ORs in the address shifted up to the
            // mask's lowest set bit. With mask 0xFFFFFFFF00, for example, the address lands in
            // bits 8-39.
            long totalNewValue = (oldValue & invertedMask) | (newIp << indexOfFirstOne & fMask);
            // invia comando
            final ArrayList commands = new ArrayList();
            // Builds one command per register: the pre-write prefix, the register name, then that
            // register's bytes as two hex digits each.
            for (int i = 0; i < numOfRegs; i++) {
                StringBuffer sb = new StringBuffer(getPreWriteCommand());
                sb.append(getRegisters()[i]);

                for (int j = 0; j < bytesPerReg; j++) {
                    // Register 0 gets the most significant bytes, and bytes within each register
                    // go most significant first, whatever isBigEndian says. With two 16-bit
                    // registers the shifts are 24 and 16 for register 0 and 8 and 0 for register
                    // 1.
                    long iMaskDueByte = (totalNewValue >> (bytesPerReg * (numOfRegs - i - 1) + (bytesPerReg - j - 1)) * 8) & 0x00ff;
                    sb.append(Utility.getHex(iMaskDueByte, 2));
                }
                sb.append("\n\r");
                commands.add(sb.toString());
            }
            // The commands are built on the event thread and sent on the pool thread. The final
            // list is captured by the anonymous Executable.
            MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {

                @Override
                    public void exec() throws Exception {
                    for (int i = 0; i < numOfRegs; i++) {
                        String cmd;
                        // Sends commands in built order, most significant register first, or
                        // reversed when isWriteMsRegToLsReg is false.
                        if (isWriteMsRegToLsReg()) {
                            cmd = (String) commands.get(i);
                        } else {
                            cmd = (String) commands.get(numOfRegs - i - 1);
                        }
                        System.err.println( "** cmd "+cmd );
                        MbConnection.getInstance10001().sendAndReceive(cmd);
                    }
                }
            });
        }
    }

    /**
     * Accepts only text that parses as an int from 0 to 255; empty text fails the parse.
     */
    private static boolean isCorrect(MyJFormattedTextField textField) {
        int value = -1;
        try {
            value = Integer.parseInt(textField.getText());
        } catch (NumberFormatException nfe) {
            return false;
        }
        if (value < 0) {
            return false;
        }
        if (value > 255) {
            return false;
        }
        return true;

    }

    /**
     * Takes the full status buffer and reads tot bytes starting at getIndex(), one register after
     * another.
     */
    @Override
    public void showState(byte[] regValueByte) {
        String[] registers = getRegisters();
        int registerSize = getRegisterSize();
        boolean bigEndian = isBigEndian();
        int index = getIndex();
        int numOfRegs = registers.length;
        int bytesPerReg = registerSize / 8;
        int tot = numOfRegs * bytesPerReg;

        byte[] regValueByte2 = Arrays.copyOfRange(regValueByte, index, index + tot);

        long rawValue = 0;
        if (bigEndian == false) {
            //
            // BIG REGISTER, LITTLE ENDIAN
            //
            for (int i = 0; i < numOfRegs; i++) {
                long r = 0;
                for (int j = bytesPerReg; j > 0; j--) {
                    r += ((0xffL & regValueByte2[i * bytesPerReg + j - 1])) << (8 * (j - 1));

                }
                rawValue += (r << (registerSize * (numOfRegs - i - 1)));
            }
        } else {
            //
            // LITTLE REGISTER, BIG ENDIAN
            //
            for (int i = 0; i < tot; i++) {
                rawValue += ((0xffL & regValueByte2[i]) << (8 * (tot - 1 - i)));
            }
        }

        // number of zero bits to the right of the lowest set bit of the mask
        int indexOfFirstOne = getMask().length() - getMask().lastIndexOf("1") - 1;

        // Keeps only the masked bits and shifts them down to bit 0, so the low 32 bits hold the
        // address.
        long fieldValue = (rawValue & Long.parseLong(getMask(), 2)) >> indexOfFirstOne;

        // Splits the field into octets, most significant first, so 0xC0A8010A gives 192, 168, 1
        // and 10.
        ip[0] = (int) (0x00ff & (fieldValue >> 24));
        ip[1] = (int) (0x00ff & (fieldValue >> 16));
        ip[2] = (int) (0x00ff & (fieldValue >> 8));
        ip[3] = (int) (0x00ff & (fieldValue >> 0));

        // Only fields without focus are refreshed, so an edit in progress is left alone.
        for (int i = 0; i < 4; i++) {
            if (field[i].isFocusOwner() == false) {
                field[i].setText(Integer.toString(ip[i]));
                field[i].setBackground(isEditable ? colorBackgroundFieldsNormal : getBackground());
            }
        }

        // From here on intOldValues refers to the same array as ip, so later reads also update the
        // values that focusLost compares against.
        intOldValues = ip;
    }

    /**
     * Sets only the field texts, not ip or intOldValues. ipArray needs at least four entries.
     */
    public void setIp(int[] ipArray) {
        for (int i = 0; i < 4; i++) {
            field[i].setText(Integer.toString(ipArray[i]));
            field[i].setBackground(isEditable ? colorBackgroundFieldsNormal : getBackground());
        }
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * When set to false, the fields are also made unfocusable, so they cannot fire the focus
     * events that lead to a write.
     */
    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
        if (isEditable == false) {
            setToolTipText("The board IP address");
        }
        for (int i = 0; i < 4; i++) {
            field[i].setBackground(isEditable ? colorBackgroundFieldsNormal : getBackground());
            field[i].setEditable(isEditable);
            field[i].setFocusable(isEditable);
            field[i].setToolTipText("The board IP address");
            // Removes any child components of each field when it becomes read-only.
            if (isEditable == false) {
                field[i].removeAll();
            }
        }
    }

    public void setLabeled(boolean isLabeled) {
        label.setVisible(isLabeled);
        this.isLabeled = isLabeled;
    }

    public boolean isLabeled() {
        return isLabeled;
    }

    public void setInverted(boolean isInverted) {
        this.isInverted = isInverted;
    }

    public boolean isInverted() {
        return isInverted;
    }

    public void setLabelHorizontalAlignment(int horizontalAlignment) {
        label.setHorizontalAlignment(horizontalAlignment);
    }

    public int getLabelHorizontalAlignment() {
        return label.getHorizontalAlignment();
    }

    public JLabel getLabel() {
        return label;
    }

    public void setTitle(String title) {
        strLabelTitle = title;
        label.setText(strLabelTitle);
    }

    public String getTitle() {
        return strLabelTitle;
    }

    /**
     * Sends the command returned by processCore on the thread pool; in this class processCore
     * returns an empty string.
     */
    @Override
    public void startWrite() {
        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {

            @Override
            public void exec() throws Exception {
                String cmd = processCore();
                MbConnection.getInstance10001().sendAndReceive(cmd);
            }
        });
    }

    public String processCore() {
        return "";
    }

    public void setCommand(String command) {
        strCommand = command;
    }

    public String getCommand() {
        return strCommand;
    }

    public boolean isReadOnlyGray() {
        return readOnlyGray;
    }

    /**
     * colorBackgroundFieldsNormal is only ever switched to the panel background here; passing
     * false leaves it as it was. Field colours follow on the next showState, setIp or setEditable.
     */
    public void setReadOnlyGray(boolean readOnlyGray) {
        this.readOnlyGray = readOnlyGray;
        for (int i = 0; i < field.length; i++) {
            field[i].setEditable(!readOnlyGray);
            field[i].setFocusable(!readOnlyGray);
            colorBackgroundFieldsNormal = readOnlyGray ? super.getBackground() : colorBackgroundFieldsNormal;
        }
    }
}
