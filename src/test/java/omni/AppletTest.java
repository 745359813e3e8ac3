package omni;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import device.Board;
import mb.system.StateHolder;

/**
 * The example host, started as the README starts it with two applets in one context: the
 * first asks for a login and fills its main window with the board's values, the second only shows
 * the "occupied" notice.
 */
class AppletTest extends ProgramTest {

    @Test
    void appletFillsItsWindowAndASecondOneIsRefused() throws Exception {
        board = Board.start("127.0.0.1");
        AppletExample.main(new String[] {"http://127.0.0.1/", "2"});

        login("admin");
        waitFor("the applet's main window", () -> StateHolder.isGUIInitialized);
        find(JTextField.class, f -> "TX-STANDIN".equals(f.getText()));
        find(JTextArea.class, a -> a.getText().startsWith("Another instance of the program is already running"));

        // The host leaves the page and comes back: the first applet loads the program again.
        Applet first = find(Applet.class, a -> "parentApplet".equals(a.getName()));
        first.stop();
        first.start();
        login("admin");
        waitFor("the applet's main window again", () -> StateHolder.isGUIInitialized);
        assertTrue(all(JTextArea.class).stream().noneMatch(a -> SwingUtilities.isDescendingFrom(a, first)
                && a.getText().startsWith("Another instance of the program is already running")));
    }
}
