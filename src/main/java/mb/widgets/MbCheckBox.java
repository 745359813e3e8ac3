package mb.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

import mb.MbConnection;
import mb.MbObjectWriter;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.utility.Utility;

/**
 * This class is a Check BOX.
 */
public class MbCheckBox extends MbObjectWriter {

    /**
     * Mirrors the last value passed to setOn, from the device or a caller. A user click changes
     * the box but not this field.
     */
    private boolean isOn;
    int horizontalTextPosition = SwingConstants.RIGHT;

    private String strLabelTitle;
    private JCheckBox checkBox;
    private String[] strValuesOn = null;

    /**
     * Creates a new instance.
     */
    public MbCheckBox() {
        initComponents();
        this.checkBox.setHorizontalAlignment(SwingConstants.RIGHT);
        // The ActionEvent comes only from user clicks. setSelected in setOn raises no ActionEvent,
        // so refreshing from the device never triggers a write.
        this.checkBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                process();
            }
        });

    }

    private void initComponents() {
        checkBox = new JCheckBox();
        setLayout(new BorderLayout());
        checkBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        checkBox.setHorizontalTextPosition(SwingConstants.LEFT);
        checkBox.setMargin(new Insets(0, 0, 0, 0));
        add(checkBox, BorderLayout.CENTER);
    }

    /**
     * Set the horizontal text position, it default is Left.
     *
     * @param horizontalTextPosition the horizontal text position
     * @see javax.swing.AbstractButton
     */
    public void setHorizontalTextPosition(int horizontalTextPosition) {

        this.getCheckBox().setHorizontalTextPosition(horizontalTextPosition);

    }

    /**
     * Set the icon text gap.
     * @param iconTextGap the space between the icon and text
     * @see javax.swing.AbstractButton
     */
    public void setIconTextGap(int iconTextGap) {
        this.getCheckBox().setIconTextGap(iconTextGap);
    }

    @Override
    @SuppressWarnings("CallToThreadYield")
    public void startWrite() {
        // Yellow marks a pending write until the next showState restores the panel background. In
        // standby, showState returns before restoring it.
        getCheckBox().setBackground(Color.yellow);
        // The hooks and processCore run on the executor, off the event thread, in this order. An
        // exception from the before hook skips the write and the after hook.
        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {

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

    /**
     * Set the checkBox's title that is shown besides the MbCheckBox.
     *
     * @param strLabelTitle The MbCheckBox's title.
     */
    public void setTitle(String strLabelTitle) {
        this.strLabelTitle = strLabelTitle;
        this.getCheckBox().setText(strLabelTitle);
    }


    /**
     * Get the checkBox's title.
     *
     * @return The checkBox's title.
     */
    public String getTitle() {
        return this.strLabelTitle;
    }

    @Override
    public void showState(byte[] status) {
        // In standby the box is cleared, nothing is decoded and the background is left as it is.
        if (isStandBy()==true) {
            this.getCheckBox().setSelected(false);
            return;
        }

        setOn(getValueFromLastStatus(status));

        if (this.checkBox.getBackground().equals(getBackground()) == false) { // restore the normal background
            this.getCheckBox().setBackground(getBackground());
        }


    }
    
    /**
     * Off when the field matches the first valuesOn entry, on when it matches any later one.
     * Without a match, or without valuesOn, any nonzero field counts as on.
     */
    public boolean getValueFromLastStatus(byte last_status[]) {

        String[] registers = getRegisters();
        int registerSize = getRegisterSize();
        boolean be = isBigEndian();
        int index = getIndex();
        int numRegister = 0;
        try{
          // A null register list is reported and leaves numRegister at 0, so size is 0 and the raw
          // value decodes as 0.
          numRegister = registers.length;
      } catch (Exception exception) {
            Utility.showException(exception);
            System.out.println("************* "+ getTitle()+" name: "+getName());
      }
        int soctets_per_register = registerSize / 8;
        int size = numRegister * soctets_per_register;

        byte[] array = null;
        try {  
              // copyOfRange pads with zeros when index + size runs past the status array. Only an
              // index below 0 or beyond its end throws here, and then the last state is kept.
              array = Arrays.copyOfRange(last_status, index, index + size);
        } catch (ArrayIndexOutOfBoundsException ex) {
              System.out.println("*+************ "+ getTitle()+" name: "+getName() +" getId "+getId());
              return this.isOn;
        }
        long rawValue = 0;

        // With 16-bit registers and bytes 12 34 56 78, this branch gives 0x34127856: low byte
        // first inside a register, first register most significant. The big-endian branch gives
        // 0x12345678 and the else branch 0x78563412. Spans over 8 bytes do not fit a long, since
        // long shift counts wrap at 64.
        if (isReadMsRegToLsReg()==true){
            if (be == false) {  // data has big endian order in a register, but not big endian at a register
                for (int i = 0; i < numRegister; i++) {
                    long temp = 0;
                    for (int j = soctets_per_register; j > 0; j--) {
                        temp += (((long) array[i * soctets_per_register + j - 1] & 0xFFL) << (8 * (j - 1)));


                    }
                    rawValue += temp << (registerSize * (numRegister - i - 1));

                }
            } else {  // data has big endian order in a register, and big endian at a register
                for (int j = 0; j < size; j++) {

                    rawValue += ((((long) array[j] & 0xFFL)) << (8 * (size - 1 - j)));
                }
            }
        } else  { //*wrong order* data has little endian order in a register, and little endian at a register
            for (int j = 0; j < size; j++) {

                 rawValue += ((((long) array[size-1-j] & 0xFFL)) << (8 * (size - 1 - j)));
            }
        }

        // shift counts the characters after the last '1'. Mask "0110" gives shift 1 and mask 6, so
        // raw 0b1010 yields (0b1010 & 6) >> 1 = 1.
        int shift = getMask().length() - getMask().lastIndexOf("1") - 1;
        long mask = Long.parseLong(getMask(), 2);
        long result = (rawValue & mask) >> shift;
        
        if (strValuesOn!=null){
            for(int i=0;i<strValuesOn.length;i++){
                // Entries are masked and shifted like the field, so they are written in mask-bit
                // position. On duplicate values the first entry wins.
                long value = (Long.parseLong(strValuesOn[i], 2) & mask) >> shift;
                if (result==value)
                    return (i==0)?false:true;
            }
            
            
        }
        return (result==0)?false:true;
   }

    /**
     * Send a command to the device.
     * A selected box writes 1 (or the second entry of valuesOn), an unselected one 0 (or the first).
     * @throws java.lang.Exception an exception
     */
    public void processCore() throws Exception {

        // 0 or 1. With valuesOn it becomes entry 0 (off) or entry 1 (on), so valuesOn needs at
        // least two entries.
        long newState = (getCheckBox().isSelected() == true) ? 1 : 0;
        // A null mask defaults to the single low bit, the same value updateMask sets.
        if (getMask() == null) {
            setMask("1");
        }

        long mask = Long.parseLong(getMask(), 2);
        int shift = getMask().length() - getMask().lastIndexOf("1") - 1;
        if (strValuesOn != null){
            long value = (Long.parseLong(strValuesOn[(int)newState], 2) & mask) >> shift;
                newState = value;
        }
        
        String[] registers = getRegisters();

        int registerSize = getRegisterSize();
        int index = getIndex();
        boolean be = isBigEndian();
        int numRegister = registers.length;
        int soctets_per_register = registerSize / 8;
        int size = numRegister * soctets_per_register;
        // The current word is read back so bits outside the mask are written back unchanged, in
        // the byte order that reading uses.
        byte[] array = Arrays.copyOfRange(getLastStatus(), index, index + size);
        
        long rawValue = 0;
        
        if (isReadMsRegToLsReg() == false) {  // read as in reading: little endian over the whole span
            for (int j = 0; j < size; j++) {
                rawValue += ((((long) array[size - 1 - j] & 0xFFL)) << (8 * (size - 1 - j)));
            }
        } else if (be == false) {  // data has big endian order in a register, but not big endian at a register
            for (int i = 0; i < numRegister; i++) {
                long temp = 0;
                for (int j = soctets_per_register; j > 0; j--) {
                    temp += (((long) array[i * soctets_per_register + j - 1] & 0xFFL) << (8 * (j - 1)));
                }
                rawValue += temp << (registerSize * (numRegister - i - 1));
            }
        } else {  // data has big endian order in a register, and big endian at a register
            for (int j = 0; j < size; j++) {

                rawValue += ((((long) array[j] & 0xFFL)) << (8 * (size - 1 - j)));
            }
        }
        // inverse of the mask: keeps the bits outside the mask untouched
        long p = 0L;

        // p ends up equal to ~mask.
        for (long i = 0L; i < 64L; i++) {
            long l1 = 1L << (int) i;
            p |= (((mask & l1) != 0L) ? 0L : l1);
        }
        long reset = rawValue & p ;
        // Mask "0110", raw 0b1011, newState 2 gives (0b1011 & ~6) | ((2 << 1) & 6) = 0b1101. Bits
        // of newState wider than the mask are dropped.
        long newState1 = newState<<shift & mask;
        reset =  reset | newState1;
        

        
        
        ArrayList<String> arrayOCommands = new ArrayList<String>();
        
        for (int i = 0; i < numRegister; i++) {
            StringBuffer command = new StringBuffer(getPreWriteCommand());
            command.append(getRegisters()[i]);
            for (int j = 0; j < soctets_per_register; j++) {
                // Register i takes the i-th slice from the most significant end, high byte first.
                // 0x34127856 over two 16-bit registers gives 3412 for the first and 7856 for the
                // second.
                command.append(Utility.getHex((reset >> (8 * ((soctets_per_register * (numRegister - i - 1) + (soctets_per_register - j - 1))))) & 0xFF, 2));
            }
            command.append("\n\r");
            arrayOCommands.add(command.toString());
        }
        
        //writing commands
        for (int j = 0; j < numRegister; j++) {
            
            String command;
            // The flag only changes the send order: each command keeps its register and slice.
            // Each register is written by a separate sendAndReceive.
            if (isWriteMsRegToLsReg()==true) 
               command = arrayOCommands.get(j);
            else 
               command = arrayOCommands.get(numRegister-j-1);
            MbConnection.getInstance10001().sendAndReceive(command);
            
        }

    }


    /**
     * Sets the binary values written for the off and on states.
     * @param strValuesOn the off and on values with the mask pattern in binary format
     */
    public void setValuesOn(String[] strValuesOn) {
            // Stored as given. Index 0 is written for off and 1 for on; further entries only
            // matter when reading.
            this.strValuesOn = strValuesOn;
    }
    
    
    /**
     * Gets the binary values written for the off and on states.
     * @return the off and on values.
     */
    public String[] getValuesOn() {
            return this.strValuesOn;
    }
    /**
     * Gets the checkbox state.
     *
     * @return whatever this check box is selected or not
     */
    public boolean isOn() {
        return this.isOn;
    }

    /**
     * Sets the checkbox state.
     * @param _isOn
     *			<code>true</code>  if it is selected, <code>false</code>  if not.
     *
     */
    public void setOn(boolean _isOn) {
        // Sends nothing; only processCore writes to the device.
        this.isOn = _isOn;
        this.getCheckBox().setSelected(_isOn);
    }

    /**
     * Gets the reference of the checkbox that this component encapsulates.
     *
     * @return the JCheckBox encapsulated into this component
     */
    public JCheckBox getCheckBox() {
        return this.checkBox;
    }

    /**
     * Sets the mask to the default value.
     */
    @Override
    public void updateMask() {
        // A single bit at position 0.
        this.setMask("1");
    }

    /**
     * Only swaps the reference. The new box is neither added to this panel nor given the action
     * listener.
     */
    public void setCheckBox(JCheckBox checkBox) {
        this.checkBox = checkBox;
    }
}
