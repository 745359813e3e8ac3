/*
 * Checks the power steps of the .pre file against the settable output power limits and refreshes
 * the AM/PM ixvalix screen, on a new worker thread started by each call. Each step outside the
 * limits opens a warning that the worker waits on before it tests the next step. Any exception
 * during the check is reported, handleConnectionBroken5000 is called and a corrupt-file message is
 * queued. The run still goes on to reread the panel when StateHolder marks it as accessed, then
 * closes the download wait dialog on the event thread.
 */
package mb.system;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import mb.curve.ampm.MbPanAmPmPrec;
import mb.curve.ampm.PreFile;
import mb.executors.MbThreadPoolExecutor5000;
import mb.messages.Bundle;
import mb.utility.Utility;
import mb.widgets_specific.MbDialogWait;
import mb.widgets_specific.MbLabelPrecFile;

public class AmPmPrecCurveManager {

    /**
     * Static and shared with showCorruptFileMessage, which reads it later on the event thread; it is
     * assigned before any path that uses it.
     */
    static String fileExtension;

    /** Screen accessed event */
    public static void handleCurveAmPmSwitching() {

        System.out.println("handleCurveAmPmSwitching");

        Thread thread = new Thread(new Runnable() {

            public void run() {

                System.out.println("PRE");

                fileExtension = ".pre";

                try {

                    PreFile preFile = PreFile.getInstance();
                    System.out.println("open Pre file: " + preFile.getFileName());

                    double limit1 = StateHolder.getOutPowerMinimumLimit();
                    double limit2 = StateHolder.getOutPowerMaximumLimit();

                    for (int i = 0; i < preFile.getPwrStepDbm().length; i++) {
                        // Steps are divided by 10.0 before the test and the message shows the
                        // result in dBm: a step of 235 is 23.5 dBm and, with a minimum limit of
                        // 25.0, opens a warning; a step equal to either limit passes both tests.
                        if (preFile.getPwrStepDbm()[i] / 10.0 < limit1)
                            showWarning(
                                            "File parsing error: \n" + "the *.pre file pwr step of "
                                                    + (preFile.getPwrStepDbm()[i] / 10.0)
                                                    + " dBm is minor than " + limit1 + " dBm" +
                                                    ", the minimum settable power value.");
                        else if (preFile.getPwrStepDbm()[i] / 10.0 > limit2)
                            showWarning(
                                    "File parsing error: \n" + "the *.pre file pwr step of "
                                            + (preFile.getPwrStepDbm()[i] / 10.0)
                                            + " dBm is greater than " + limit2 + " dBm" +
                                            ", the maximum settable power value.");
                    }
                } catch (Exception e) {
                    // Also reached when a warning dialog fails, and then the steps after it are
                    // not checked.
                    Bundle.showError("ERROR_CORRUPT_FILE", fileExtension);
                    Utility.showException(e);

                    MbThreadPoolExecutor5000.getInstance().handleConnectionBroken5000();

                    showCorruptFileMessage();
                }

                /** Initialize ixvaLix Data */
                if (StateHolder.isPrecAmPmAccessed) {

                    MbPanAmPmPrec mbPanAmPmPrec;
                    mbPanAmPmPrec = (MbPanAmPmPrec) MbObjectManager.getInstance()
                            .getObjectByName("MbPanAmPmPrec");
                    try {
                        // A read failure is only reported; the wait dialog below is still closed.
                        mbPanAmPmPrec.readFile();
                    } catch (Exception e) {
                        Utility.showException(e);
                    }
                }

                // Tested on the worker thread; the label refresh and dispose are queued on the
                // event thread after any corrupt-file message queued above.
                if (MbDialogWait.isInstancePresent("Downloading Ixvalix Curves Data")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ((MbLabelPrecFile) MbObjectManager.getInstance().getObjectByName("mbLabelPrecFile"))
                                    .setLabelText();
                            MbDialogWait
                                    .getInstance("Downloading Ixvalix Curves Data")
                                    .dispose();
                        }
                    });

                }
            }
        });

        thread.start();
    }

    /** Shows a .pre warning on the event thread and waits until it is closed */
    private static void showWarning(final String message) throws Exception {
        // Blocks the worker until the user closes the dialog, so several out-of-range steps show
        // one after another; invokeAndWait throws when called on the event thread, and here only
        // the worker thread calls it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(Utility.getFrame(), message, "File .pre",
                        JOptionPane.WARNING_MESSAGE);
            }
        });
    }

    /** Displays a warning message */
    private static void showCorruptFileMessage() {

        // Returns at once, so the worker goes on to the panel reread while the message waits in
        // the event queue.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                JOptionPane.showMessageDialog(Utility.getFrame(),
                        Bundle.getString("ERROR_CORRUPT_FILE", fileExtension),
                        "AM/PM Ixvalix", JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

}
