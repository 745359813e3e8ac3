package omni;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import device.Board;
import mb.system.StateHolder;

/**
 * J2: the applet loaded by the example host asks for a login, fills its main window with the
 * board's values, and a second applet in the same context only shows the "occupied" notice.
 */
class AppletTest extends ProgramTest {

    @Test
    void appletFillsItsWindowAndASecondOneIsRefused() throws Exception {
        board = Board.start("127.0.0.1");
        AppletExample host = new AppletExample(new URL("http://127.0.0.1/"));
        javax.swing.SwingUtilities.invokeLater(host::load);

        login("admin");
        waitFor("the applet's main window", () -> StateHolder.isGUIInitialized);
        find(JTextField.class, f -> "TX-STANDIN".equals(f.getText()));

        Applet second = onEdt(host::load);
        JTextArea notice = find(JTextArea.class, a -> javax.swing.SwingUtilities.isDescendingFrom(a, second));
        assertTrue(notice.getText().startsWith("Another instance of the program is already running"));
    }
}
