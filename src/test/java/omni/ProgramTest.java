/*
 * Launches the board and the program in the test's JVM and gives tests helpers to find, read and
 * press Swing components. Every lookup goes through find, which calls all every 200 ms inside
 * waitFor for up to 40 s. A test can therefore ask for a window or value before it appears. Reads
 * of component state run on the event dispatch thread through onEdt. Clicks are posted with
 * invokeLater, so a modal dialog they open does not block the test thread. The static board is set
 * by startProgram or by a test, and it is stopped once per class.
 */
package omni;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;

import device.Board;

import mb.system.StateHolder;

/**
 * Starts the board stand-in and the program the way a user does, and finds, clicks and reads the
 * program's windows. Each test class runs in a JVM of its own (see the pom).
 */
public abstract class ProgramTest {

    protected static Board board;

    /** The stand-in, then {@code omni.Main 127.0.0.1}: no dialog, no login. */
    protected static void startProgram() throws Exception {
        // The board is started before the program that talks to it.
        board = Board.start("127.0.0.1");
        Main.main(new String[] {"127.0.0.1"});
        // Thanks to &&, Main.getFrame() is only called once the GUI flag is true.
        waitFor("the main window", () -> StateHolder.isGUIInitialized && Main.getFrame().isShowing());
    }

    @AfterAll
    static void stopBoard() {
        // The board stays null if a test failed before starting it, and then there is nothing to
        // stop.
        if (board != null) {
            board.stop();
        }
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        // Deadline is 40 s from now. The condition is checked every 200 ms until then, and fail
        // names what was awaited.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            if (onEdt(() -> condition.getAsBoolean())) {
                return;
            }
            sleep(200);
        }
        fail("timed out waiting for " + what);
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static <T> T onEdt(Callable<T> call) {
        // Already on the event thread, so the call runs directly; invokeAndWait throws an Error
        // when called from that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            try {
                return call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        AtomicReference<T> result = new AtomicReference<T>();
        // The callable's own exception is caught inside the runnable and rethrown after
        // invokeAndWait. Failures on either thread therefore reach the caller as
        // IllegalStateException.
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    error.set(e);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (error.get() != null) {
            throw new IllegalStateException(error.get());
        }
        return result.get();
    }

    /**
     * Adapts a Runnable to the Callable form by returning null.
     */
    protected static void onEdt(Runnable run) {
        onEdt(() -> {
            run.run();
            return null;
        });
    }

    /** Every showing component of the type, in every window, in tree order. */
    protected static <T extends Component> List<T> all(Class<T> type) {
        // Window.getWindows also returns hidden windows, so only those showing are walked.
        return onEdt(() -> {
            List<T> found = new ArrayList<T>();
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    collect(w, type, found);
                }
            }
            return found;
        });
    }

    private static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
        // Only showing components are kept, but the walk still descends into every container;
        // children of a hidden one are not showing either.
        if (type.isInstance(c) && c.isShowing()) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, found);
            }
        }
    }

    /** Waits for a showing component of the type that the test accepts. */
    protected static <T extends Component> T find(Class<T> type, java.util.function.Predicate<T> test) {
        // The condition runs on the event thread and calls all, whose nested onEdt then runs
        // directly. The first match in tree order is carried out through the reference.
        AtomicReference<T> found = new AtomicReference<T>();
        waitFor("a " + type.getSimpleName(), () -> {
            for (T c : all(type)) {
                if (test.test(c)) {
                    found.set(c);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    protected static <T extends Component> T named(Class<T> type, String name) {
        // Matches Component.getName, not the displayed text.
        return find(type, c -> name.equals(c.getName()));
    }

    /**
     * Clicks the showing button with this text or tool tip, as a user would. The click is posted,
     * so a modal dialog it opens does not hold the test.
     */
    protected static void click(String text) {
        // Text or tool tip both match; with several equal buttons, the first in tree order is
        // clicked.
        AbstractButton b = find(AbstractButton.class,
                c -> text.equals(c.getText()) || text.equals(c.getToolTipText()));
        SwingUtilities.invokeLater(b::doClick);
    }

    protected static JDialog dialog(String title) {
        return find(JDialog.class, d -> title.equals(d.getTitle()));
    }

    /** Waits until the board has received a command that starts with the prefix. */
    protected static String received(String prefix) {
        // Returns the first logged command with the prefix, including ones received before this
        // call.
        AtomicReference<String> found = new AtomicReference<String>();
        waitFor("the board to receive " + prefix, () -> {
            for (String s : board.received()) {
                if (s.startsWith(prefix)) {
                    found.set(s);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** Answers the program's login dialog as user admin. */
    protected static void login(String password) {
        JDialog login = dialog("GUI - Login");
        // JPasswordField extends JTextField, so it is excluded to get the user field of the
        // dialog.
        JTextField user = find(JTextField.class,
                f -> !(f instanceof JPasswordField) && SwingUtilities.isDescendingFrom(f, login));
        JPasswordField pass = inside(login, JPasswordField.class);
        onEdt(() -> {
            user.setText("admin");
            pass.setText(password);
        });
        press(login, "OK");
        // The next step starts only once the dialog is gone, whether the login was accepted or an
        // error dialog follows.
        waitFor("the login dialog to close", () -> !login.isShowing());
    }

    protected static void press(JDialog dialog, String text) {
        // Only buttons inside this dialog match, so an equal label elsewhere on screen is never
        // pressed.
        AbstractButton b = find(AbstractButton.class,
                c -> text.equals(c.getText()) && SwingUtilities.isDescendingFrom(c, dialog));
        SwingUtilities.invokeLater(b::doClick);
    }

    protected static <T extends Component> T inside(JDialog dialog, Class<T> type) {
        // Returns the first component of the type inside the dialog, in tree order.
        return find(type, c -> SwingUtilities.isDescendingFrom(c, dialog));
    }
}
