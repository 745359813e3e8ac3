/*
 * Lazily loads a shared pair of modulo and phase CurvePrec objects from the serialized bytes
 * DlinFile exposes, filtering class names during the read. Unlike its sibling holders it tolerates
 * a failed read: the error is logged and the default curves set first are kept.
 */
package serializable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

import mb.file.DlinFile;

import ixvalix.interpolator.knb.CurvePrec;

public class LknbFile implements Serializable, LknbFileI {

    public static String FILE_EXTENSION = ".lknb";

    private CurvePrec curveModulo;
    private CurvePrec curvePhase;
    private String fileName;

    private static LknbFile instance = null;

    public static void setInstance(LknbFile instance) {
        LknbFile.instance = instance;
    }
    public static LknbFile getInstance() throws Exception {
        synchronized(LknbFile.class){
            if(LknbFile.instance == null){
                LknbFile.instance = new LknbFile();
            }
        }
        return LknbFile.instance;
    }

    private LknbFile() throws Exception {
        this.setCurveModulo(new CurvePrec());
        this.setCurvePhase(new CurvePrec());

        // This call sits outside the try, so an exception from getKnbBytes still reaches
        // getInstance and nothing is cached.
        byte[] buf = DlinFile.getInstance().getKnbBytes();
        ByteArrayInputStream bis = new ByteArrayInputStream(buf);
        try {
            ObjectInputStream objInputStream = openKnbStream(bis);
            // The cast needs the stream's top object to be an LknbFile; any other type throws
            // ClassCastException, which the catch below absorbs like an I/O or filter failure.
            LknbFile lknbFile = (LknbFile) objInputStream.readObject();
            objInputStream.close();

            this.setCurveModulo(lknbFile.getCurveModulo());
            this.setCurvePhase(lknbFile.getCurvePhase());    
        } catch (Exception e) {
            System.err.println("Knb bytes not present");
        }
        
    }

    /**
     * Allows ixvalix.* and serializable.* classes, java.util.Vector, direct java.lang
     * classes and primitive arrays.
     */
    private static ObjectInputStream openKnbStream(ByteArrayInputStream bis) throws IOException {
        return new ObjectInputStream(bis) {
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Array markers are stripped before the check: "[[I" becomes "I" and passes, and
                // "[Ljava.lang.String;" becomes "java.lang.String", which matches the java.lang
                // rule.
                String name = desc.getName().replaceFirst("^\\[+L?", "").replaceFirst(";$", "");
                if (name.length() > 1 && !name.startsWith("ixvalix.") && !name.startsWith("serializable.")
                        && !name.equals("java.util.Vector") && !name.matches("java\\.lang\\.[^.]+")) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in ixvalix data");
                }
                return super.resolveClass(desc);
            }
        };
    }

    private LknbFile(CurvePrec curveModulo, CurvePrec curvePhase) {
        this.setCurveModulo(curveModulo);
        this.setCurvePhase(curvePhase);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public CurvePrec getCurveModulo() {
        return curveModulo;
    }

    public void setCurveModulo(CurvePrec curveModulo) {
        this.curveModulo = curveModulo;
    }

    public CurvePrec getCurvePhase() {
        return curvePhase;
    }

    public void setCurvePhase(CurvePrec curvePhase) {
        this.curvePhase = curvePhase;
    }

    public String getFileExtension() {
        return FILE_EXTENSION;
    }
}
