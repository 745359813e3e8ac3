/*
 * Shows and edits a six-octet value packed into one or more device registers, as six two-digit hex
 * fields separated by dashes. showState decodes the register bytes from a status array, applies
 * the bit mask and fills the fields, keeping the octets in mac for later comparison and restore.
 * When a field loses focus holding a valid, changed octet, field_focus_lost packs all six fields
 * into one value, merges it into the last status under the mask and queues one write command per
 * register on the shared executor. Enter commits and Escape reverts, both by moving focus to the
 * panel so that the focus-lost handling runs.
 */
package mb.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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

public class MbMacPanel extends MbObjectWriter implements KeyListener, FocusListener {  
    
    /**
     * Background given to editable fields by showState and setEditable; setReadOnlyGray can
     * replace it with the panel background.
     */
    private Color colorBackgroundFieldsNormal = Color.WHITE;
    private boolean readOnlyGray = false;
    
    /**
     * After showState this is the same array as mac, so an edit counts as changed only when it
     * differs from the last shown octet.
     */
    private int[] intOldValues;
    /**
     * Octets from the last showState, with index 0 the most significant. Escape and a rejected
     * entry restore from here.
     */
    private int[] mac = new int[6];    
    private String strCommand;
    private String[] strValuesOn; 
    
    /**
     * Fields by octet position, index 0 the most significant; each field's id equals its index,
     * which keyPressed uses to find its octet in mac.
     */
    private MyJFormattedTextField field[] = new MyJFormattedTextField[6];
    

    /**
     * When false, fields take the panel background and cannot take focus, so no octet write can
     * start from them.
     */
    private boolean isEditable = true;
    /**
     * BorderLayout constraint for the title label; the getter returns this value rather than
     * asking the layout.
     */
    private String labelPosition = BorderLayout.NORTH;
    Dimension labelDimension; // to set / get
    private JLabel label;
    private JLabel lblDot0;
    private JLabel lblDot1;
    private JLabel lblDot2;
    private JLabel lblDot3;
    private JLabel lblDot4;
    private JPanel jPanel1;
    private MyJFormattedTextField txtField0;
    private MyJFormattedTextField txtField1;
    private MyJFormattedTextField txtField2;
    private MyJFormattedTextField txtField3;
    private MyJFormattedTextField txtField4;
    private MyJFormattedTextField txtField5;
    boolean isLabeled = true;  
    private boolean isInverted = false;   
    private String strLabelTitle ;    
    /**
     * Creates new form MbMacPanel
     */
    public MbMacPanel() {
        // initComponents must run first, since it creates the six fields that are then placed in
        // field and wired to this panel's key and focus listeners.
        initComponents();
        
        field[0] = txtField0;
        field[1] = txtField1;
        field[2] = txtField2;
        field[3] = txtField3;
        field[4] = txtField4;
        field[5] = txtField5;
        for (int i = 0; i < field.length; i++) {            
            field[i].addFocusListener(this);
            field[i].addKeyListener(this);
            field[i].setId(i);
        }
    }
    
    /**
     * Builds a BorderLayout panel with the title label on top and a GridBag row beneath: fields 0
     * to 5 sit at even columns 0 to 10 and the dash labels at odd columns between them, so the
     * octets read left to right from most to least significant.
     */
    private void initComponents() {

        label = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        lblDot0 = new javax.swing.JLabel();      
        txtField5 = new MyJFormattedTextField();
        lblDot4 = new javax.swing.JLabel();
        txtField4 = new MyJFormattedTextField();
        txtField3 = new MyJFormattedTextField();
        lblDot3 = new javax.swing.JLabel();
        lblDot1 = new javax.swing.JLabel();
        lblDot2 = new javax.swing.JLabel();
        txtField0 = new MyJFormattedTextField();
        txtField1 = new MyJFormattedTextField();
        txtField2 = new MyJFormattedTextField();

        setLayout(new java.awt.BorderLayout());

        label.setText("default");
        add(label, BorderLayout.NORTH);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        lblDot0.setText("-");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel1.add(lblDot0, gridBagConstraints);

        txtField5.setColumns(2);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.01;
        gridBagConstraints.weighty = 0.01;
        jPanel1.add(txtField5, gridBagConstraints);

        lblDot4.setText("-");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        jPanel1.add(lblDot4, gridBagConstraints);

        txtField4.setColumns(2);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.01;
        gridBagConstraints.weighty = 0.01;
        jPanel1.add(txtField4, gridBagConstraints);

        txtField3.setColumns(2);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.01;
        gridBagConstraints.weighty = 0.01;
        jPanel1.add(txtField3, gridBagConstraints);

        lblDot3.setText("-");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        jPanel1.add(lblDot3, gridBagConstraints);

        lblDot1.setText("-");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        jPanel1.add(lblDot1, gridBagConstraints);

        lblDot2.setText("-");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        jPanel1.add(lblDot2, gridBagConstraints);

        txtField0.setColumns(2);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.01;
        gridBagConstraints.weighty = 0.01;
        jPanel1.add(txtField0, gridBagConstraints);

        txtField1.setColumns(2);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.01;
        gridBagConstraints.weighty = 0.01;
        jPanel1.add(txtField1, gridBagConstraints);

        txtField2.setColumns(2);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.01;
        gridBagConstraints.weighty = 0.01;
        jPanel1.add(txtField2, gridBagConstraints);

        add(jPanel1, java.awt.BorderLayout.CENTER);

    }                   
    
    public void setLabelSize(Dimension labelDimension) { this.labelDimension = labelDimension; label.setPreferredSize(labelDimension); }
    public Dimension getLabelSize() { return label.getPreferredSize(); }
    
    /**
     * Removing and re-adding is how BorderLayout moves a component; labelPosition should be a
     * BorderLayout region constant such as NORTH or WEST.
     */
    public void setLabelPosition(String labelPosition) {
        this.labelPosition = labelPosition;
        remove(label);
        add(label, labelPosition);        
    }    
    public String getLabelPosition() { return this.labelPosition; }
    
    @Override
    public void keyPressed(KeyEvent event) {
        MyJFormattedTextField  source = (MyJFormattedTextField )event.getSource();
        if (event.getKeyChar() == '\n') {
            requestFocus();
        }
        else {
            if (event.getKeyChar() == KeyEvent.VK_ESCAPE) {
                source.setValueGoingToChange(false);
                int id = source.getId();
                source.setText(Utility.getHex(mac[id],2));
                requestFocus();                
            }
        }
    }
    
    @Override
    public void keyReleased(KeyEvent event) {        
        MyJFormattedTextField  source = (MyJFormattedTextField )event.getSource();
        String text = source.getText();
        if (!isCorrect(source) & !text.equals("")) {            
            ToasterFactory.getInstance(7).showMbInfoMsg("Typed value \"" + text + "\" is invalid\n" +  source.getToolTipText(), source);
            source.selectAll();
        }
    }            
    
    @Override
    public void keyTyped(KeyEvent event){
        
    }
    
    @Override
    public void focusLost(FocusEvent event) {  
        // Any exception from decoding or queueing, including a parse failure from a non-hex field,
        // is passed to Utility.showException instead of leaving the listener.
        try {
            field_focus_lost(event);
        } catch (Exception e) { 
            Utility.showException(e);
        }        
    }
    
    @Override
    public void focusGained(FocusEvent evt) {
        Utility.setYellow((MyJFormattedTextField) evt.getSource());
    }        
        
    /**
     * Writes a changed octet back: finds the field's position, restores the shown octet with an
     * error dialog on invalid text, returns if the value equals the last shown octet, and
     * otherwise rebuilds the whole register group and queues its commands.
     */
    private void field_focus_lost(final FocusEvent event) throws Exception {
        
        MyJFormattedTextField source = (MyJFormattedTextField) event.getSource();
        int intLastOctetId = -1;
        final int numOfRegs; 
        final int bytesPerReg;
        
        for (int i = 0; i < 6; i++) if (field[i].equals(source)) { intLastOctetId = i; }
        
        if (!isCorrect(source)) {
            // Puts back the last shown octet, here without zero padding, before the error dialog
            // opens.
            source.setText(Integer.toHexString(mac[intLastOctetId]));  // restore prev value
            JOptionPane.showMessageDialog(source, 
                    "Entered number must be an hexadecimal number" + " \n comprised in 0x0 - 0xff range", 
                    Bundle.getString("TITLE_MAC_ERROR"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        else { 
        
            final int intNewValue = Integer.parseInt(source.getText(), 16); // hex conversion                 
            // An unchanged octet sends nothing; this is also how Escape avoids a write.
            if (intOldValues[intLastOctetId] == intNewValue) { return; }

            long macToInject = 0;
            // Packs the six fields with field 0 in the top byte of 48 bits: 00, 11, 22, 33, 44, 55
            // gives 0x001122334455. Every field is parsed here, so each must hold hex text.
            for (int i = 0; i < 6; i++) { macToInject += Long.parseLong(field[i].getText(), 16)<<(8*(5-i)); }
            
            final String[] registers      = this.getRegisters();                        
            final int registerSize        = this.getRegisterSize();                         
            final int index               = this.getIndex();
            final boolean bigEndian       = this.isBigEndian(); 

            numOfRegs    = registers.length;
            // registerSize is in bits and divided with integer division, so 16 gives 2 bytes per
            // register.
            bytesPerReg  = (registerSize / 8); 
            int totalBytes = (numOfRegs * bytesPerReg);

            // Starts from the last status read so that bits outside the mask are written back
            // unchanged.
            byte[] regBytes = Arrays.copyOfRange(getLastStatus(), index, index + totalBytes); // lastStatusArray
            // shift counts the zeros after the last 1 in the mask string: for "111100", length 6
            // minus lastIndexOf 3 minus 1 gives 2, so the value moves up two bits into the masked
            // field.
            int shift = getMask().length() - getMask().lastIndexOf("1") - 1; // LSB shifting
            long mask = Long.parseLong(getMask(), 2);

            long lastTotalValue = 0;

            // Within each register the byte at the higher offset is more significant, and register
            // 0 lands in the highest bits: with three 16-bit registers, bytes 34 12 78 56 bc 9a
            // decode to 0x123456789abc.
            if (!bigEndian) {
                // FROM LSR at lowers addresses to MSR at higher addresses
                long lastValueOfCurrentReg;
                for (int i = 0; i < numOfRegs; i++) {
                    lastValueOfCurrentReg = 0;
                    for (int j = bytesPerReg; j > 0; j--) { // simply trasforms to decimal the last values array
                        lastValueOfCurrentReg += (regBytes[i*bytesPerReg + j - 1] & 0xffL) << 8*(j-1);                    
                    }
                    lastTotalValue += lastValueOfCurrentReg << registerSize * ( numOfRegs -i - 1); // recompose all together
                }                     
            }
            else {
                // Big endian reads all bytes as one number with the first byte most significant.
                for (int i = 0; i < totalBytes; i++) { // simply trasforms to decimal the last values array
                   lastTotalValue += (regBytes[i] & 0xffL) << 8*(totalBytes-1-i);
                }
            }
            
            // Bitwise complement of mask over all 64 bits, built one bit at a time.
            long antimask = 0;
            for (long i = 0; i < 64; i++) {    
                antimask |= (mask & (1L << (int)i)) == 0 ? 1L << (int)i : 0;
            }
            
            // Keeps the last-status bits outside the mask and puts the shifted value inside it;
            // bits of the shifted value that fall outside the mask are dropped.
            long newValueToSend = (lastTotalValue & antimask) | (macToInject << shift & mask);
            
            final ArrayList<String> commands = new ArrayList();                                    
            
            // One command per register: the pre-write command, the register name, then its bytes
            // most significant first. Register 0 takes the highest bytes, so three 16-bit
            // registers and 0x123456789abc yield 1234, 5678 and 9abc.
            for (int i = 0; i < numOfRegs; i++) {
                StringBuffer buff = new StringBuffer(this.getPreWriteCommand()); 
                buff.append(this.getRegisters()[i]);                
                for (int j = 0; j < bytesPerReg; j++) {                       
                    long a = newValueToSend >> (((bytesPerReg*(numOfRegs - i - 1)) + bytesPerReg - j - 1)*8);
                    
                    buff.append(Utility.getHex(a & 0xffL, 2));
                }            
                buff.append("\n\r");        
                commands.add(buff.toString());
            }

            // The sends run on the executor thread; commands and the counts are final so the
            // anonymous class can read them.
            MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {                                                                                               
                @Override
                public void exec() throws Exception {                
                    for (int i = 0; i < numOfRegs; i++) {
                        String s;
                        // True sends register 0 first; false sends the last register first.
                        if (isWriteMsRegToLsReg()) {
                            s = commands.get(i);
                        }
                        else {
                            s = commands.get(numOfRegs - i -1);
                        }    
                        System.err.println("** cmd " + s);
                         MbConnection.getInstance10001().sendAndReceive(s);
                    }                 
                }
            });                                                                                                                                                                
        }
    }
    
    /**
     * Accepts only text that parses as hex into 0 to 255; empty text makes parseInt throw and is
     * rejected, and "100" (256) fails the range check.
     */
    private static boolean isCorrect(MyJFormattedTextField f) {
        int t, num = -1;
        try {
            t = Integer.parseInt(f.getText(), 16);
        } catch (NumberFormatException e) { 
            return false;         
        }
        if (t < 0) { return false; }
        else if (t > 255) { return false; }
        else { return true; }
    } 
    
    @Override
    public void showState(byte[] ESaddressesArray) {
        String[] registers      = this.getRegisters();                        
        int registerSize        = this.getRegisterSize();           
        boolean bigEndian       = this.isBigEndian();
        int index               = this.getIndex();
                
        int  numOfRegs            = registers.length;
        int  bytesPerReg          = (registerSize / 8); 
        int  totalBytes           = (numOfRegs * bytesPerReg);                                               
        // If index plus totalBytes runs past the array, copyOfRange fills the tail with zeros.
        byte[] regBytes           = Arrays.copyOfRange(ESaddressesArray, index, index + totalBytes);
        long readValue = 0;
        long lastValueOfCurrentReg;
        
        if (!bigEndian) {
            // FROM LSR at lowers addresses to MSR at higher addresses
            for (int i = 0; i < numOfRegs; i++) {
                lastValueOfCurrentReg = 0;
                for (int j = bytesPerReg; j > 0; j--) { // simply trasforms to decimal the last values array
                    lastValueOfCurrentReg += (regBytes[i*bytesPerReg + j - 1] & 0xffL) << 8*(j-1);                    
                }
                readValue += lastValueOfCurrentReg << registerSize * ( numOfRegs -i - 1); // recompose all together
            }                     
        }
        else {
            for (int i = 0; i < totalBytes; i++) { // simply trasforms to decimal the last values array
               readValue += (regBytes[i] & 0xffL) << 8*(totalBytes-1-i);
            }
        }
        
        /*
            Procedure to clean a value read from Switch Registers
        */
        int shift = getMask().length() - getMask().lastIndexOf("1") - 1; // LSB shifting
        long mask = Long.parseLong(getMask(), 2);
        // For example, mask "111100" and readValue 0b101101 give 0b101100 shifted right by 2,
        // which is 0b1011.
        long valueOfC = (readValue & mask) >> shift ;            
        mac[0] =  (int)(0xffL & (valueOfC >> 8*5));
        mac[1] =  (int)(0xffL & (valueOfC >> 8*4));
        mac[2] =  (int)(0xffL & (valueOfC >> 8*3));
        mac[3] =  (int)(0xffL & (valueOfC >> 8*2));
        mac[4] =  (int)(0xffL & (valueOfC >> 8*1));
        mac[5] =  (int)(0xffL & (valueOfC >> 8*0));

        for (int i = 0; i < mac.length; i++) {
            // A focused field is skipped so a refresh does not overwrite what the user is typing.
            if (!field[i].isFocusOwner()) { 
                field[i].setText(Utility.getHex(mac[i],2));
                field[i].setBackground(!isEditable ? getBackground() : colorBackgroundFieldsNormal);
            }
        }            
        // Shares the mac array rather than copying it.
        intOldValues = mac;                
        
    }        
    
    public boolean isEditable() { return isEditable; }
    
    /**
     * Turning editing off also makes the fields non-focusable and paints them with the panel
     * background; turning it on paints them with colorBackgroundFieldsNormal.
     */
    public void setEditable(boolean ee) { 
        
        isEditable= ee;        
        
        if (!ee) setToolTipText("The board IP address");         
        
        for (int i = 0; i < 6; i++) {            
            field[i].setBackground(!ee ? getBackground() :colorBackgroundFieldsNormal);
            field[i].setEditable(ee);
            field[i].setFocusable(ee);
            field[i].setToolTipText("The board IP address");   
            if (!ee) field[i].removeAll();
        }
    }  
    
    public void setLabeled(boolean isLabeled) { label.setVisible(isLabeled); this.isLabeled = isLabeled; }
    public boolean isLabeled() { return isLabeled; }
            
    public void setInverted(boolean isInverted) { this.isInverted = isInverted; }
    public boolean isInverted() { return isInverted; }     

    public void setLabelHorizontalAlignment(int i) { label.setHorizontalAlignment(i); }
    public int getLabelHorizontalAlignment() { return label.getHorizontalAlignment(); }
    
    public JLabel getLabel() { return label; }
    
    public void setTitle(String strLabelTitle) { this.strLabelTitle = strLabelTitle; label.setText(strLabelTitle); }
    public String getTitle() { return strLabelTitle; }        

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
    
    public String processCore() { return "";   }          
    
    public void setCommand(String strCommand) { this.strCommand = strCommand; }
    public String getCommand() { return strCommand; }

    public void setValuesOn(String[] strValuesOn) { this.strValuesOn = strValuesOn; }
    public String[] getValuesOn() { return strValuesOn; }    
    
    public boolean isReadOnlyGray() { return readOnlyGray; }
    
    /**
     * Besides blocking editing and focus, true replaces colorBackgroundFieldsNormal with the panel
     * background for later showState and setEditable calls; false leaves that color as it is.
     */
    public void setReadOnlyGray(boolean ro) { 
        readOnlyGray = ro;        
        for (int i = 0; i < field.length; i++) {
            field[i].setEditable(!ro);     
            field[i].setFocusable(!ro);
            colorBackgroundFieldsNormal = ro ? MbMacPanel.super.getBackground() : colorBackgroundFieldsNormal;
        }
    }
    
}
