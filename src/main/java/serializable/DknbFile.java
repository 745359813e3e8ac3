/*
 * Lazily creates a shared holder of AM and PM channel precorrections from the serialized bytes
 * DpreFile exposes. Fresh InterpPrec objects first fix the current channel count; when ListFile
 * names a .dpre file, a stored DknbFile is read through a class-name filter, its AM and PM data
 * are adopted, then padded with default channels or cut back to that count, and a differing count
 * queues an information dialog.
 */
package serializable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import mb.file.DpreFile;
import mb.file.ListFile;
import mb.messages.Bundle;
import mb.system.MbObjectManager;

import ixvalix.interpolator.InterpolatorB;
import ixvalix.interpolator.knb.ChannelPrec;
import ixvalix.interpolator.knb.InterpPrec;

public class DknbFile implements Serializable, ADKnbFileI {
    
    public static String FILE_EXTENSION = ".dpre";
 
    private InterpPrec interpPrecAm;
    private InterpPrec interpPrecPm;
    private String fileName;
 
    /**
     * Static, so it is not written when an instance is serialized and readObject leaves it alone.
     */
    private static DknbFile instance = null;

    public static void setInstance(DknbFile instance) {
        DknbFile.instance = instance;
    }
    
    /**
     * Takes the class lock on every call; an exception from the constructor leaves the field null,
     * so the next call retries the load.
     */
    public static DknbFile getInstance() throws Exception  {
        synchronized (DknbFile.class) {
            if (DknbFile.instance == null) {
                DknbFile.instance = new DknbFile();
            }
        }
        return DknbFile.instance;
    }
    
    public String getFileExtension(){
        return FILE_EXTENSION;
    }
    
    /**
     * Deserialization does not call this constructor, since Java serialization invokes no
     * constructor of a Serializable class, so reading a DknbFile below cannot recurse into this
     * load.
     */
    private DknbFile() throws Exception {
        
        this.interpPrecAm = new InterpPrec();
        this.interpPrecPm = new InterpPrec();
        
        ByteArrayInputStream bis = null;
        ListFile lf = ListFile.getInstance();
        DknbFile dknbFile = null;
        int intOldNumOfChannel = 0;
        int intNewNumOfChannel = this.interpPrecAm.getChannelPrec().size();
        
        this.fileName = lf.getFile(FILE_EXTENSION);

        if (this.fileName == null) {
            System.err.println("Missing " + FILE_EXTENSION + " file");
        } else {
            this.setFileName(this.fileName);

            byte[] buf = DpreFile.getInstance().getKnbBytes();

            bis = new ByteArrayInputStream(buf);
            ObjectInputStream objInputStream = openKnbStream(bis);
            dknbFile = null;

            // No catch surrounds this read: a rejected class, a corrupt stream or a top object
            // that is not a DknbFile propagates out through getInstance.
            dknbFile = (DknbFile) objInputStream.readObject();
            objInputStream.close();
            // Only the AM side of the stored data is counted; the PM side is padded and trimmed by
            // the same amounts.
            intOldNumOfChannel = dknbFile.getInterpPrecAm().getChannelPrec().size();
            
            System.err.println("DknbFile intOldNumOfChannel " + intOldNumOfChannel);
            System.err.println("DknbFile intNewNumOfChannel " + intNewNumOfChannel);
            
            int iDelta = intNewNumOfChannel - intOldNumOfChannel;
            if (iDelta != 0) {
                this.showMessage();
            }
            
            
            this.setInterpPrecAm(dknbFile.getInterpPrecAm());
            this.setInterpPrecPm(dknbFile.getInterpPrecPm());
            
            // pad the loaded precorrections up to the current number of channels
                while (this.interpPrecAm.getChannelPrec().size()< intNewNumOfChannel) {
                    
                    // Each pass adds one default ChannelPrec to AM and one to PM until the AM size
                    // reaches the current count: 3 stored and 5 current channels give two passes.
                    InterpolatorB interpolatorAm = (InterpolatorB)MbObjectManager.getInstance().getObjectByName("interpolatorAm");
                    
                    ChannelPrec channelPrecAm = new ChannelPrec();
                    
                    for (int i = 0; i < channelPrecAm.getCurvePrec().size(); i++){
                    }
                    
                    this.interpPrecAm.getChannelPrec().add(channelPrecAm);
                    
                    InterpolatorB interpolatorPm = (InterpolatorB)MbObjectManager.getInstance().getObjectByName("interpolatorPm");
                    
                    ChannelPrec channelPrecPm = new ChannelPrec();
                    
                    for (int i = 0; i < channelPrecPm.getCurvePrec().size(); i++){
                    }
                    
                    this.interpPrecPm.getChannelPrec().add(channelPrecPm);
                }
            
            // drop the channels that no longer exist
            if (iDelta < 0){
                // With 7 stored and 5 current channels iDelta is -2, so AM is cut with setSize(7 -
                // 2) and PM loses the same 2 from its own size, dropping the last channels.
                this.interpPrecAm.getChannelPrec().setSize(this.interpPrecAm.getChannelPrec().size() + iDelta);
                this.interpPrecPm.getChannelPrec().setSize(this.interpPrecPm.getChannelPrec().size() + iDelta);
            }
        }
        
    }
    
    /**
     * Resolves only ixvalix.* and serializable.* classes, java.util.Vector, direct java.lang
     * classes and primitive arrays. Any other class aborts the whole read.
     */
    private static ObjectInputStream openKnbStream(ByteArrayInputStream bis) throws IOException {
        // Every class descriptor in the stream passes through resolveClass, so the check covers
        // nested objects as well as the top one.
        return new ObjectInputStream(bis) {
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Strips array markers, so "[Lprecorrection.a.B;" is checked as
                // "ixvalix.a.B" and "[I" shrinks to "I", which passes the length test.
                String name = desc.getName().replaceFirst("^\\[+L?", "").replaceFirst(";$", "");
                // Allowed: names under ixvalix. or serializable., java.util.Vector, names directly
                // in java.lang such as java.lang.String, and one-letter primitive codes left after
                // array markers are stripped; anything else throws.
                if (name.length() > 1 && !name.startsWith("ixvalix.") && !name.startsWith("serializable.")
                        && !name.equals("java.util.Vector") && !name.matches("java\\.lang\\.[^.]+")) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in ixvalix data");
                }
                return super.resolveClass(desc);
            }
        };
    }
    
    private void showMessage() {
        // The dialog runs later on the Swing event thread, parented to the object registered as
        // interpolatorAm, so the constructor does not wait for it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run(){
                JOptionPane.showMessageDialog((JComponent)MbObjectManager.getInstance().getObjectByName("interpolatorAm"),Bundle.getString("WARNING_CANALIZATION",FILE_EXTENSION),"Ixvalix File",JOptionPane.INFORMATION_MESSAGE);
            }
        });
        
    }
    
    private DknbFile(InterpPrec interpPrecAm, InterpPrec interpPrecPm) {
        setInterpPrecAm(interpPrecAm);
        setInterpPrecPm(interpPrecPm);
    }
    
    /**
     * Get AM precorrections (InterpPrec instance)
     *
     * @return
     */
    public InterpPrec getInterpPrecAm() {
        return interpPrecAm;
    }
    
    public void setInterpPrecAm(InterpPrec interpPrecAm) {
        this.interpPrecAm = interpPrecAm;
    }
    
    /**
     * Get PM precorrections (InterpPrec instance)
     *
     * @return
     */
    public InterpPrec getInterpPrecPm() {
        return interpPrecPm;
    }
    
    public void setInterpPrecPm(InterpPrec interpPrecPm) {
        this.interpPrecPm = interpPrecPm;
    }
    
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
 
}
