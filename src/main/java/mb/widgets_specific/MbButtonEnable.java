/*
 * A borderless button whose icon shows the connection state and also acts as an on/off switch for
 * every object the manager holds. A click while offline shows the connecting icon, enables all
 * objects and resumes the executors. It then queues a task that fetches files and afterwards
 * initializes the system on the event dispatch thread. A click in any other state disables all
 * objects, pauses the executors, frees files and marks the system uninitialized. setEnabled(false)
 * switches the icon to offline, and a setState call while connecting switches it to online.
 */
package mb.widgets_specific;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import mb.MbObjectInterface;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.messages.Bundle;
import mb.system.Initializer;
import mb.system.MbObjectManager;
import mb.utility.Utility;
import mb.widgets.MbProgressBar;

public class MbButtonEnable extends JButton implements MbObjectInterface {

    /**
     * Shared by every instance and loaded once when the class initializes. The click handler and
     * setState tell the states apart by which of these objects is the current icon.
     */
    public static ImageIcon ICON_OFFLINE ;
    public static ImageIcon ICON_ONLINE ;
    public static ImageIcon ICON_CONNECTING ;

    static {

        ICON_OFFLINE = Utility.createImageIcon("network-offline.png");
        ICON_ONLINE = Utility.createImageIcon("network-transmit-receive.png");
        ICON_CONNECTING = Utility.createImageIcon("network-transmit.png");
    }

    /** flag is this setState should do the command */
    private boolean isDoSetState = true;

    /** Creates new form MbButtonEnable */
    public MbButtonEnable() {

        this.setOpaque(false);
        // Starts in the connecting state, so the first setState call turns the icon online.
        this.setIcon(ICON_CONNECTING);
        this.setBorderPainted(false);
        this.setOpaque(false);

        MbObjectManager.getInstance().register(this);
        this.setName("btnConnection");

        addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Compares by identity with the shared static icon, so only ICON_OFFLINE counts as
                // offline; with ICON_CONNECTING or ICON_ONLINE showing, the click takes the
                // disconnect branch.
                if (getIcon() == ICON_OFFLINE) {

                    setIcon(ICON_CONNECTING);
                    MbObjectManager.getInstance().setEnabledAll(true);

                    MbThreadPoolExecutor.getInstance().resume();

                    // Riattiva il thread 5 secondi
                    if (MbThreadPoolExecutor5000.getInstanceStatus() != null) {

                        // Resumed only when getInstanceStatus reports an instance, the same check
                        // that guards the pause in the disconnect branch.
                        MbThreadPoolExecutor5000.getInstance().resume();
                    }


                    // getFiles runs on the executor while it holds the connection, and
                    // initialization is posted to the event dispatch thread only after getFiles
                    // returns. If getFiles throws, neither initialization nor the wait-dialog
                    // cleanup runs.
                    MbThreadPoolExecutor.getInstance().executeHoldingConnection(new Executable() {

                        @Override
                        public void exec() throws Exception {

                            Initializer.getFiles();

                                // Inizializza il sistema
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {

                                // A failed initialization is reported, but the download wait
                                // dialog below is still closed.
                                try {

                                            Initializer.initialize();

                                } catch (Exception e) {

                                    Utility.showException(e);
                                            }

                                    // Checks that a dialog with this title exists and disposes it
                                    // only then.
                                    if (MbDialogWait.isInstancePresent(Bundle.getString(
                                            "TITLE_DOWNLOAD_DATA"))) {
                                        MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).dispose();
                                    }
                                }
                            });
                        }
                    });
                } else {

                    // Disabilita gli oggetti
                    MbObjectManager.getInstance().setEnabledAll(false);

                    // Steps run in order: objects disabled, executors paused, files freed, then
                    // the initialized flag cleared. The next connect click fetches files and
                    // initializes again.
                    MbThreadPoolExecutor.getInstance().pause();

                    if (MbThreadPoolExecutor5000.getInstanceStatus() != null) {

                        MbThreadPoolExecutor5000.getInstance().pause();
                    }

                    MbThreadPoolExecutor.getInstance().setFilesFree();

                    // Segna il sistema come non inizializzato
                    Initializer.initialized = false;
                }
            }
        });
    }

    private void initComponents() {
    }

    public void setDoSetState(boolean isDoSetState) {

        this.isDoSetState = isDoSetState;
    }

    public boolean isDoSetState() throws Exception {

        return isDoSetState;
    }

    @Override
    public void setState(byte[] bytes) {

        // Only the connecting state moves to online; an offline or already online icon is left as
        // it is, so status frames that arrive after a disconnect do not make the button look
        // online.
        if (this.getIcon().equals(ICON_CONNECTING)) {

            this.setIcon(ICON_ONLINE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

        // Never passes the flag to super.setEnabled, so the button itself stays clickable.
        // Enabling does nothing here; the icon reaches online only through setState.
        if (!enabled) {

            this.setIcon(ICON_OFFLINE);

            // Closes every wait dialog and stops the indeterminate animation of the registered
            // progressBar, if there is one, when going offline.
            MbDialogWait.disposeAll();

            MbObjectInterface mbProgressBar = MbObjectManager.getInstance().getObjectByName("progressBar");

            if (mbProgressBar != null) {

                ((MbProgressBar) mbProgressBar).setIndeterminate(false);
            }
        }
    }

    @Override
    public boolean isDynamic() {

        return true;
    }
}
