/*
 * Fixed list of 16 PLP slots whose used entries sit at the front. addPlp inserts a PLP by type and
 * removePlp moves one to the end as unused. Both keep the size at 16 and the used slots
 * contiguous, and getUsedData returns that prefix for display.
 */
package tormero.panels.dvbt2.modulation.localParam.plp;

import java.util.Vector;

public class LocalPlpObjectPool extends Vector<LocalPlpListObject> {
    
    public LocalPlpObjectPool() {
        super(16);
        
        for (int i = 0; i < 16; i++)            
            add(new LocalPlpListObject());

    }
  
    /**
     * Stops at the first unused slot, relying on the used slots forming a prefix.
     */
    public synchronized Vector<LocalPlpListObject> getUsedData() {
        Vector result = new Vector();
        
        for (LocalPlpListObject localPlpListObject : this) {
            if (!localPlpListObject.isUsed()) break;
            result.add(localPlpListObject);          
        }
        
        return result;
    }
    
    public synchronized int getCountUsedObjects() {
        int count = 0;
        
        for (LocalPlpListObject localPlpListObject : this)
            if (localPlpListObject.isUsed()) 
                count++;
        
        return count;
    }
    
    /**
     * Returns the slot after every leading used PLP whose type is at most plpType: with types 0, 1
     * and 2 used, addPlp(1) returns 2. Throws when all 16 slots are used.
     */
    public synchronized int addPlp(int plpType) {
        int indexToBeAdded = 0;
        
        for (LocalPlpListObject plpObject : this) {
            
            if (plpObject.isUsed()) {
                
                if (plpObject.getPlpType() <= plpType) {
                    indexToBeAdded++;
                    continue;
                }
            }
            
            break;
        }
        
        LocalPlpListObject plpToBeAdded = new LocalPlpListObject();
        plpToBeAdded.setPlpType(plpType);
        System.err.println("indexToBeAdded " + indexToBeAdded + " plpType " + plpToBeAdded.getPlpType());
        
        plpToBeAdded.setUsed(true);
        
        if (getCountUsedObjects() >= 16)
            throw new IllegalStateException("addPlp: all 16 PLP slots are already used");
        
        add(indexToBeAdded, plpToBeAdded);

        // Drops the trailing slot to keep the size at 16. That slot is always unused here, since
        // a full pool is refused above.
        removeElementAt(16);
        
        return indexToBeAdded;
    }
    
    /**
     * Throws for an unused slot. Otherwise the PLP moves to the end marked unused, and every later
     * PLP shifts down by one.
     */
    public synchronized void removePlp(int index) throws Exception {
        if (!get(index).isUsed()) 
            throw new Exception("removePlp: selected index is not used, cannot be removed");
        
        LocalPlpListObject object = remove(index);
        object.setUsed(false);
        add(object);
    }
    
}
