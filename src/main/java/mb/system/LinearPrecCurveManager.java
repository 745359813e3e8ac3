/*
 * Runs the .dlin curve refresh on a new worker thread started by each call, with three outcomes.
 * When DlinFile has no file name, the worker closes the modulo phase wait dialog directly and
 * stops. When loading DlinFile or LknbFile throws, the error is reported,
 * handleConnectionBroken5000 is called, a corrupt-file message is queued, and the run then
 * continues like a normal one. A normal run rereads the panel only if StateHolder marks it as
 * accessed, then refreshes the mbLabelDlin1 label and closes the dialog on the event thread.
 */
package mb.system;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import mb.executors.MbThreadPoolExecutor5000;
import mb.file.DlinFile;
import mb.messages.Bundle;
import mb.utility.Utility;
import mb.widgets_specific.MbDialogWait;
import mb.widgets_specific.MbLabelDlin;

import tormero.panels.MbPanLinearPrec;

import serializable.LknbFile;

/**
 * Loads the .dlin and LKNB data on a worker thread, rereads the linear ixvalix screen when
 * it has been accessed, and closes the download wait dialog.
 */
public class LinearPrecCurveManager {
    
    /**
     * Static and shared with showCorruptFileMessage, which reads it later on the event thread.
     */
    static String fileExtension;
    /**
     * Screen accessed event
     */
    public static void handleCurveModPhaseSwitching() {
        
        System.err.println("handleCurveModPhaseSwitching");

        Thread thread=new Thread(new Runnable() {
            
            public void run() {
                
                fileExtension=".dlin";
                
                try {
                    DlinFile dlinFile=DlinFile.getInstance();
                    // The result is dropped; only a failure to load it matters here, and that goes
                    // to the catch below.
                    LknbFile.getInstance();
                    // This path disposes the dialog on the worker thread, not through invokeLater
                    // as below, and leaves the label unchanged.
                    if (dlinFile.getFileName()==null) {
                        
                        if (MbDialogWait.isInstancePresent("Downloading Modulo Phase Curves Data"))
                            MbDialogWait.getInstance("Downloading Modulo Phase Curves Data").dispose();
                        
                        return;
                    }
                } catch (Exception e) {
                    // After this the run falls through to the reread and dialog handling below,
                    // and the file name test above is skipped.
                    Bundle.showError("ERROR_CORRUPT_FILE",fileExtension);
                    Utility.showException(e);
                    
                    MbThreadPoolExecutor5000.getInstance().handleConnectionBroken5000();
                    
                    showCorruptFileMessage();
                }
                
            
                /** Initialize ixvaLix Data*/
                if (StateHolder.isPrecModPhaseAccessed) {
                    
                    MbPanLinearPrec mbPanLinearPrec;
                    mbPanLinearPrec=(MbPanLinearPrec) MbObjectManager.getInstance().getObjectByName("MbPanLinearPrec");
                    try {
                        // A read failure is only reported; the dialog is still closed below.
                        mbPanLinearPrec.readFile();
                    } catch (Exception e) { 
                        Utility.showException(e);
                    }
                }
                
                if (MbDialogWait.isInstancePresent("Downloading Modulo Phase Curves Data")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        
                        public void run() {
                            ((MbLabelDlin)MbObjectManager.getInstance().getObjectByName("mbLabelDlin1")).setLabelText();
                            MbDialogWait.getInstance("Downloading Modulo Phase Curves Data").dispose();
                        }
                    });
                }
            }
        });
        
        thread.start();
    }
    
    /**
     * Displays a warning message
     */
    private static void showCorruptFileMessage() {
        
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                // Uses the same title text as the AM/PM manager's corrupt-file message.
                JOptionPane.
                showMessageDialog(Utility.getFrame(),
                        Bundle.getString("ERROR_CORRUPT_FILE",fileExtension),
                        "AM/PM Ixvalix",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }
    
}
