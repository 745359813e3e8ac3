/*
 * Lazily loads a shared pair of modulo and phase CurvePrec objects from the serialized bytes
 * DlinFile exposes, filtering class names as the stream is read. The default empty curves set
 * first are replaced by the stored ones when reading succeeds; any failure instead propagates out
 * of the constructor.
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

public class LdknbFile implements Serializable, LknbFileI {

    public static String FILE_EXTENSION = ".ldknb";

    private CurvePrec curveModulo;
    private CurvePrec curvePhase;
    private String fileName;

    private static LdknbFile instance = null;

    public static void setInstance(LdknbFile instance) {
        LdknbFile.instance = instance;
    }
    /**
     * The class lock covers creation; a thrown constructor leaves the field null, so a later call
     * retries.
     */
    public static LdknbFile getInstance() throws Exception {
        synchronized(LdknbFile.class){
            if(LdknbFile.instance == null){
                LdknbFile.instance = new LdknbFile();
            }
        }
        return LdknbFile.instance;
    }

    /**
     * fileName is not set here and stays null. A disallowed class, a corrupt stream or a top
     * object that is not an LdknbFile throws out through getInstance.
     */
    private LdknbFile() throws Exception {
        this.setCurveModulo(new CurvePrec());
        this.setCurvePhase(new CurvePrec());

        byte[] buf = DlinFile.getInstance().getKnbBytes();
        ByteArrayInputStream bis = new ByteArrayInputStream(buf);
        ObjectInputStream objInputStream = openKnbStream(bis);
        // Java serialization calls no constructor of a Serializable class, so this read does not
        // run the private loading constructor again.
        LdknbFile lknbFile = (LdknbFile) objInputStream.readObject();
        objInputStream.close();

        this.setCurveModulo(lknbFile.getCurveModulo());
        this.setCurvePhase(lknbFile.getCurvePhase());
    }

    /**
     * Allows ixvalix.* and serializable.* classes, java.util.Vector, direct java.lang
     * classes and primitive arrays.
     */
    private static ObjectInputStream openKnbStream(ByteArrayInputStream bis) throws IOException {
        return new ObjectInputStream(bis) {
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Leading "[" marks and an "L" are removed along with a trailing ";", so element
                // types are checked; "[J" reduces to "J" and passes the length test.
                String name = desc.getName().replaceFirst("^\\[+L?", "").replaceFirst(";$", "");
                if (name.length() > 1 && !name.startsWith("ixvalix.") && !name.startsWith("serializable.")
                        && !name.equals("java.util.Vector") && !name.matches("java\\.lang\\.[^.]+")) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in ixvalix data");
                }
                return super.resolveClass(desc);
            }
        };
    }

    private LdknbFile(CurvePrec curveModulo, CurvePrec curvePhase) {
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
