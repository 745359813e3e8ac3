/*
 * Lazily creates an AknbFile through a serialize-and-read round trip of the singleton, so edits to
 * this copy leave the singleton untouched and the reverse.
 */
package serializable;

/**
 * Holds a deep copy of the AknbFile singleton.
 */
public class AknbFileNew {

    private static volatile AknbFile instance = null;

    public AknbFileNew() {
    }

    public static AknbFile getInstance() throws Exception {
        if (AknbFileNew.instance == null) {
            synchronized (AknbFileNew.class) {
                if (AknbFileNew.instance == null) {
                    // DeepCopy.copy returns null after an I/O or class error, leaving the field
                    // null so a later call tries again.
                    AknbFileNew.instance = (AknbFile) DeepCopy.copy(AknbFile.getInstance());
                }
            }
        }
        return AknbFileNew.instance;
    }

    public static void setInstance(AknbFile instance) {
        AknbFileNew.instance = instance;
    }

}
