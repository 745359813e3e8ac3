package mb.widgets_specific;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import mb.utility.Utility;

/**
 * Non-modal wait dialog with an indeterminate progress bar. There is one dialog per title, made on
 * demand; dispose forgets the title, so the next getInstance makes a new one.
 */
public class MbDialogWait extends JDialog {

    private static final Map<String, MbDialogWait> instances = new HashMap<String, MbDialogWait>();

    private final String title;
    private final JProgressBar pbar = new JProgressBar();

    private MbDialogWait(String title) {
        super(Utility.getFrame(), title, false);
        this.title = title;
        pbar.setIndeterminate(true);
        pbar.setPreferredSize(new Dimension(300, 20));
        pbar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(pbar, BorderLayout.CENTER);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        pack();
        setLocationRelativeTo(getOwner());
    }

    public static synchronized MbDialogWait getInstance(String title) {
        MbDialogWait dialog = instances.get(title);
        if (dialog == null) {
            dialog = new MbDialogWait(title);
            instances.put(title, dialog);
        }
        return dialog;
    }

    public static synchronized boolean isInstancePresent(String title) {
        return instances.containsKey(title);
    }

    public static void disposeAll() {
        ArrayList<MbDialogWait> all;
        synchronized (MbDialogWait.class) {
            all = new ArrayList<MbDialogWait>(instances.values());
        }
        for (MbDialogWait dialog : all) {
            dialog.dispose();
        }
    }

    /**
     * Shows the dialog and returns at once. From a pool thread the showing is posted to the event
     * thread, where it is skipped if the dialog was disposed in the meantime.
     */
    public void showNonBlocking() {
        Runnable show = new Runnable() {
            public void run() {
                synchronized (MbDialogWait.class) {
                    if (instances.get(title) != MbDialogWait.this) {
                        return;
                    }
                }
                setVisible(true);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            SwingUtilities.invokeLater(show);
        }
    }

    @Override
    public void dispose() {
        synchronized (MbDialogWait.class) {
            if (instances.get(title) == this) {
                instances.remove(title);
            }
        }
        if (SwingUtilities.isEventDispatchThread()) {
            super.dispose();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    MbDialogWait.super.dispose();
                }
            });
        }
    }

    public JProgressBar getPbar() {
        return pbar;
    }

    /**
     * Closes the wait dialog and tells the user the outcome.
     */
    public void closeWaitDialog(Component parent, String msg, String title, int messageType) {
        dispose();
        JOptionPane.showMessageDialog(parent, msg, title, messageType);
    }
}
