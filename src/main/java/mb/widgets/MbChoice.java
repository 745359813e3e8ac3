package mb.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import mb.MbConnection;
import mb.MbObjectWriter;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.messages.Bundle;
import mb.utility.Utility;

/**
 * A component that provides a pop-up menu of choices.
 * The choice component presents the
 * user with a pop-up menu of choices. The current choice is displayed in the
 * combo box. The choices are set with the setItems method.
 */
public class MbChoice extends MbObjectWriter {

    private String[] items;
    /**
     * Entry i is the device value for item i in mask-bit position, so items and valuesOn must be
     * in the same order.
     */
    public String[] strValuesOn = null;
    private boolean writeOnlyWhenSelectionChange = true;
    /**
     * Snapshot taken when the popup opens; newSelectedItem is taken when it closes.
     */
    public int oldSelectedItem;
    public int newSelectedItem;
    private String labelPosition = BorderLayout.NORTH;
    private boolean isLabeled = true;
    private String strLabelTitle;

    public MbChoice() {
        initComponents();
        // A failure here is reported and the component is still built, but without the popup
        // listener that triggers writes.
        try {
            jbInit();
        } catch (Exception ex) {
            Utility.showException(ex);
        }
    }
    public JComboBox choice;
    private JLabel label;

    private void initComponents() {
        label = new JLabel();
        choice = new JComboBox();
        setLayout(new BorderLayout());
        label.setText("default");
        add(label, BorderLayout.NORTH);
        // Placeholder items, shown until setItems replaces them.
        choice.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        add(choice, BorderLayout.CENTER);
    }

    /**
     * Sets label position.
     * @param position label position for the MbChoice.
     */
    public void setLabelPosition(String position) {
        labelPosition = position;
        // A BorderLayout constraint is fixed when the component is added, so the label is removed
        // and added again. position must be a BorderLayout constant.
        this.remove(label);
        this.add(label, position);
    }

    /**
     * Gets label position.
     * @return label position.
     */
    public String getLabelPosition() {
        return labelPosition;
    }

    /**
     * Returns the position of the selected item in this Choice.
     *
     * @return an integer specifying the position in the choice,
     * where 0 is the first item, 1 is the second, and so on.
     */
    public int getSelectedIndex() {
        return getChoice().getSelectedIndex();
    }

    /**
     * Selects the item at the given index and resets the background to white.
     * @param index
     */
    public void setSelectedIndex(int index) {
        // White clears the pending mark. Selecting here writes nothing, because writes start only
        // from the popup listener. JComboBox throws IllegalArgumentException for an index outside
        // -1 to count-1.
        getChoice().setBackground(Color.WHITE);
        getChoice().setSelectedIndex(index);
    }

    /**
     * Enquires the state of the sensor and updates it
     *
     * @param last_status the last status read from device
     */
    @Override
    public void showState(byte[] last_status) {
        try {
        // A decoded value with no matching item throws here. It is logged and the selection stays,
        // while the background is still reset to white.
        getChoice().setSelectedIndex((int) getValueFromLastStatus(last_status));
        } catch (Exception e){
        System.err.println("Object "+getClass().toString()  +" getTitle:" + getTitle() + " id:"+getId());
        }

        getChoice().setBackground(Color.white);
    }

    /**
     * Return the long pattern of the variable that is encoded into a byte array.
     * Register size control how many bytes for register are used.
     * Big Endian, control the endianess of the system.
     * Register size mean that size of a single register of the system (8 or 16 bit).
     * The pattern is applyed to the value and is alligned to the LSB
     * Array index control the index of the first byte for rapresenting the value.
     *
     * @param last_status the raw infomation retrived from the device
     * @return the long value applying the pattern (mask)
     */
    public long getValueFromLastStatus(byte last_status[]) {

        String[] registers = getRegisters();
        int registerSize = getRegisterSize();
        boolean be = isBigEndian();
        int index = getIndex();
        int numRegister = 0;
        try {
            numRegister = registers.length;
        } catch (Exception ex) {
            Utility.showException(ex);
        }

        int soctets_per_register = registerSize / 8;
        int size = numRegister * soctets_per_register;

        // Zero-padded past the end of the status. An index outside the array throws to showState.
        byte[] array = Arrays.copyOfRange(last_status, index, index + size);

        long rawValue = 0;

        // With 16-bit registers and bytes 12 34 56 78, this branch gives 0x34127856, the
        // big-endian branch 0x12345678 and the else branch 0x78563412. Spans over 8 bytes do not
        // fit a long.
        if (isReadMsRegToLsReg() == true) {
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
        } else { //*wrong order* data has little endian order in a register, and little endian at a register
            for (int j = 0; j < size; j++) {

                rawValue += ((((long) array[size - 1 - j] & 0xFFL)) << (8 * (size - 1 - j)));
            }
        }

        // Mask "0110" gives shift 1 and mask 6, so raw 0b1010 yields 1. A mask with no '1' gives
        // mask 0 and result 0.
        int shift = getMask().length() - getMask().lastIndexOf("1") - 1;
        long mask = Long.parseLong(getMask(), 2);
        long result = (rawValue & mask) >> shift;

        // Returns the position of the first matching entry. With no match, the raw field is
        // returned and used as the item index.
        if (strValuesOn != null) {
            for (int i = 0; i < strValuesOn.length; i++) {
                long value = (Long.parseLong(strValuesOn[i], 2) & mask) >> shift;
                if (result == value) {
                    return i;
                }
            }
            System.err.println(getTitle() + " " + getName() + " (MbChoice)" + " Warning: the value " + result + " is not listed in valuesOn.");
        }

        return result;
    }

    /**
     * Sets the visibility of the label.
     *
     * @param labeled <code>true</code> if the option is set must be visible, <code>false</code> if not.
     */
    public void setLabeled(boolean labeled) {
        label.setVisible(labeled);
        isLabeled = labeled;
    }

    /**
     * Gets the visibility of the label that is shown besides the MbChoice.
     *
     * @return the visibility of the label
     */
    public boolean isLabeled() {
        return isLabeled;
    }

    /**
     * Sets the label size.
     *
     * @param dim The dimension indicating the preferred size of the component
     */
    public void setLabelSize(Dimension dim) {
        label.setPreferredSize(dim);
    }

    /**
     * Gets the label size of the label that is shown besides the MbChoice.
     *
     * @return The dimension indicating the preferred size of the component
     */
    public Dimension getLabelSize() {
        return label.getPreferredSize();
    }

    /**
     * Sets the horizontal alignment of the label.
     *
     * @param align a number indicating where the label should be aligned.
     */
    public void setLabelHorizontalAlignment(int align) {
        label.setHorizontalAlignment(align);
    }

    /**
     * Gets the horizontal alignment of the text.
     *
     * @return a number representing the alignement of this component
     */
    public int getLabelHorizontalAlignment() {
        return label.getHorizontalAlignment();
    }

    /**
     * Gets the reference of the label that is shown besides the MbChoice.
     *
     * @return the JLabel used for placing the supplied title for this choice.
     */
    public JLabel getLabel() {
        return label;
    }

    /**
     * Sets the label's title.
     *
     * @param strLabelTitle The MbChoice's title.
     */
    public void setTitle(String strLabelTitle) {
        this.strLabelTitle = strLabelTitle;
        label.setText(strLabelTitle);
    }

    /**
     * Gets the label's title.
     *
     * @return The MbChoice's title.
     */
    public String getTitle() {
        return strLabelTitle;
    }

    /**
     * Send a command to the device.
     */
    @Override
    @SuppressWarnings("CallToThreadYield")
    public void startWrite() {
        // Stays yellow until showState sets the background back to white.
        Utility.setYellow(getChoice());
        // Hooks and the write run on the executor in this order. An exception stops the remaining
        // steps.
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

    public void processCore() throws Exception {
        // -1 when nothing is selected. That index fails on valuesOn, or, without valuesOn, sets
        // every masked bit.
        long newState = getSelectedIndex();

        // Requires a non-null mask; there is no default here.
        long mask = Long.parseLong(getMask(), 2);
        int shift = getMask().length() - getMask().lastIndexOf("1") - 1;
        if (strValuesOn != null) {
            long value = (Long.parseLong(strValuesOn[(int) newState], 2) & mask) >> shift;
            newState = value;
        }

        String[] registers = getRegisters();

        int registerSize = getRegisterSize();
        int index = getIndex();
        boolean be = isBigEndian();
        int numRegister = registers.length;
        int soctets_per_register = registerSize / 8;
        int size = numRegister * soctets_per_register;
        // The current word is read back so bits outside the mask survive the write.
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

        long reset = rawValue & p;
        // Mask "0110", raw 0b1011, selected value 2 gives 0b1101. Bits wider than the mask are
        // dropped.
        long newState1 = newState << shift & mask;
        reset = reset | newState1;

        Bundle.showDebug("result hex " + Utility.getHex(reset, 8));
        Bundle.showDebug("result hex " + Long.toBinaryString(reset));

        ArrayList<String> arrayOCommands = new ArrayList<String>();

        for (int i = 0; i < numRegister; i++) {
            StringBuffer command = new StringBuffer(getPreWriteCommand());
            // With the flag false, register names are taken in reverse while slices are not. For
            // 0x34127856 over two registers, the first register gets 7856 and is sent first, and
            // the second gets 3412. With true, the first gets 3412.
            if (isWriteMsRegToLsReg() == true) {
                command.append(getRegisters()[i]);
            } else {
                command.append(getRegisters()[numRegister - i - 1]);
            }
            for (int j = 0; j < soctets_per_register; j++) {
                command.append(Utility.getHex((reset >> (8 * ((soctets_per_register * (numRegister - i - 1) + (soctets_per_register - j - 1))))) & 0xFF, 2));
            }
            command.append("\n\r");
            arrayOCommands.add(command.toString());
        }

        //writing commands
        for (int j = 0; j < numRegister; j++) {

            String command;
            if (isWriteMsRegToLsReg() == true) {
                command = arrayOCommands.get(j);
            } else {
                command = arrayOCommands.get(numRegister - j - 1);
            }
            MbConnection.getInstance10001().sendAndReceive(command);
        }
    }

    /**
     * Implements the init of the pane.
     *
     * @exception Exception    the structure that is returned in case something goes wrong
     */
    public void jbInit() throws Exception {
        // The popup listener is the only write trigger. Keyboard or programmatic selection without
        // a popup sends nothing.
        getChoice().addPopupMenuListener(new PopupMenuListener() {

            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                oldSelectedItem = getChoice().getSelectedIndex();
                getChoice().requestFocus();

            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                newSelectedItem = getChoice().getSelectedIndex();
                // Skips only when the flag is set and the index is unchanged. With the flag
                // cleared, every popup close writes.
                if ((writeOnlyWhenSelectionChange & (newSelectedItem == getOldSelectedItem())) == true) {
                    return;
                }
                process();
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        getChoice().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Sets the flag to send the respective data command to a slave device if
     * the selection has changed.
     *
     * @param writeOnlyWhenSelectionChange
     *			<code>true</code> if writing if the selection changes is used,<code> false</code> otherwise.
     * @see #isWriteOnlyWhenSelectionChange()
     */
    public void setWriteOnlyWhenSelectionChange(boolean writeOnlyWhenSelectionChange) {
        this.writeOnlyWhenSelectionChange = writeOnlyWhenSelectionChange;
    }

    /**
     * Gets the flag that determines if the respective write data command
     * is sent to a slave device only if the selection has changed, otherwise it
     * sends that command each time the user selects an item,  even if the
     * selection has not changed.
     *
     * @return whatever this Component writes the slave device only if
     *         the selection has changed.
     * @see #setWriteOnlyWhenSelectionChange(boolean)
     */
    public boolean isWriteOnlyWhenSelectionChange() {
        return writeOnlyWhenSelectionChange;
    }

    /**
     * Set the menu items that will be visualized into the menu.
     *
     * @param items the items that will be visualized into the menu
     */
    public void setItems(String[] items) {
        // The list is cleared first, so a null array throws with the combo already empty. The
        // array is stored by reference.
        getChoice().removeAllItems();
        this.items = items;
        for (int i = 0; i < this.items.length; i++) {
            getChoice().addItem(this.items[i]);
        }
        getChoice().updateUI();
    }

    /**
     * Get the menu items that will be visualized into the menu.
     *
     * @return the items that will be visualized into the menu
     */
    public String[] getItems() {
        return items;
    }


    /**
     * Sets values for position.
     * @param strValuesOn the value of the selected switch with the mask pattern in binary format
     */
    public void setValuesOn(String[] strValuesOn){
        // Stored by reference; entry i pairs with item i.
        this.strValuesOn = strValuesOn;
    }
    
    /**
     * Gets values for position.
     * @return strValuesOn value of the on switch.
     */
    public String[] getValuesOn(){
            return this.strValuesOn;
    }

    /**
     * Get the old selected item.
     *
     * @return an integer representing the selected item, where
     * <code>0</code> is the 1st item, <code>1</code> is the 2nd, and so on
     */
    public int getOldSelectedItem() {
        return oldSelectedItem;
    }

    /**
     * Gets the choice component.
     *
     * @return a refence to the chocie component.
     */
    public JComboBox getChoice() {
        return choice;
    }
}
