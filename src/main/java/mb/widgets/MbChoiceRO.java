package mb.widgets;

import java.util.Arrays;

/**
 * A read-only component that shows the item matching the value
 * read from the device.
 */
public class MbChoiceRO extends MbNumericRO {

    private String[] items = null;
    private String[] strValuesOn = null;

    /**
     * -1 means nothing is selected; the field text is not touched then.
     */
    private int selectedIndex = -1;

    /**
     * Returns the index of the currently selected item.
     *
     * @return a number representing the state of the choice list
     */
    public int getSelectedIndex() {

        return this.selectedIndex;

    }

    /**
     * Sets the selected index
     *
     * @param index The index to be selected
     */
    public void setSelectedIndex(int index) {
        // Stored before the lookup, so an index outside items, or null items, throws with
        // selectedIndex already holding that index.
        this.selectedIndex = index;
        if (index != -1) {
            this.getField().setText(getItems()[index]);
        }

    }

    /**
     * Enquires the state of the sensor and updates it
     *
     * @param last_status the last status read from device
     */
    @Override
    public void showState(byte[] last_status) {
      // Any failure, from a bad status index to a missing item, shows "Error" in the field.
      try {  setSelectedIndex((int) getValueFromLastStatus(last_status));
      } catch (Exception e){
      getField().setText("Error");
      }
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
    @Override
    public long getValueFromLastStatus(byte last_status[]) {

        String[] registers = getRegisters();
        int registerSize = getRegisterSize();
        boolean be = isBigEndian();
        int index = getIndex();
        // Registers must not be null here; a null list throws to showState.
        int numRegister = registers.length;
        int soctets_per_register = registerSize / 8;
        int size = numRegister * soctets_per_register;
        byte[] array = Arrays.copyOfRange(last_status, index, index + size);
        
        long rawValue = 0;

        // For 16-bit registers and bytes 12 34 56 78, the branches give 0x34127856, 0x12345678 and
        // 0x78563412.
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

        int shift = getMask().length() - getMask().lastIndexOf("1") - 1;
        long mask = Long.parseLong(getMask(), 2);
        long result = (rawValue & mask) >> shift;

        // Returns the first matching position. Otherwise the raw field is used directly as the
        // item index.
        if (strValuesOn != null) {
            for (int i = 0; i < strValuesOn.length; i++) {
                long value = (Long.parseLong(strValuesOn[i], 2) & mask) >> shift;
                if (result == value) {
                    return i;
                }
            }
            System.err.println(getTitle() + " " + getName() + " (MbChoice2)" + " Warning: the value " + result + " is not listed in valuesOn.");
        }


        return result;
    }

    public void setItems(String[] items) {
        // Stored by reference; the field shows new items only from the next setSelectedIndex.
        this.items = items;
    }

    public String[] getItems() {
        return items;
    }
    


    /**
     * Sets values for position.
     * @param strValuesOn the value of the selected switch with the mask pattern in binary format
     */
    public void setValuesOn(String[] strValuesOn){
        this.strValuesOn = strValuesOn;
    }
    
    /**
     * Gets values for position.
     * @return strValuesOn value of the on switch.
     */
    public String[] getValuesOn(){
            return this.strValuesOn;
    }    
}
