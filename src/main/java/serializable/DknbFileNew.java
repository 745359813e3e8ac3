/*
 * Lazily creates a DknbFile by serializing and reading back the singleton, giving an independent
 * object whose edits never reach the singleton.
 */
package serializable;

/**
 * Holds a deep copy of the DknbFile singleton.
 */
public class DknbFileNew {
    
    /**
     * volatile lets the unlocked null test in getInstance see only a fully built copy.
     */
    private static volatile DknbFile instance = null;
    
    public DknbFileNew() {
    }
    
    public static DknbFile getInstance() throws Exception {
        if (DknbFileNew.instance == null) {
            synchronized (DknbFileNew.class) {
                if (DknbFileNew.instance == null) {
                    DknbFileNew.instance = (DknbFile) DeepCopy.copy(DknbFile.getInstance());
                }
            }
        }
        return DknbFileNew.instance;
    }
    
    public static void setInstance(DknbFile instance) {
        DknbFileNew.instance = instance;
    }
    
}
