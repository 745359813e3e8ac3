package omni;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import device.Board;
import mb.system.StateHolder;

/**
 * {@code omni.Main} without an address asks for it, again after one that does not resolve, then
 * for a login because the board's .def requires one; a wrong password is refused and the next try
 * goes on to the main window. The address the user chose to remember is kept for the next start.
 */
class LoginTest extends ProgramTest {

    @Test
    void addressDialogThenLoginWithOneRefusal() throws Exception {
        board = Board.start("127.0.0.1");
        new Thread(() -> Main.main(new String[0])).start();

        String title = mb.MbAppletInterface.PROJECT_NAME + " - Board address";
        JDialog unresolved = dialog(title);
        JComboBox<?> typo = inside(unresolved, JComboBox.class);
        JCheckBox rememberTypo = inside(unresolved, JCheckBox.class);
        onEdt(() -> {
            ((JTextField) typo.getEditor().getEditorComponent()).setText("no-such-board.invalid");
            rememberTypo.setSelected(false);
        });
        press(unresolved, "OK");

        JDialog address = find(JDialog.class, d -> title.equals(d.getTitle()) && d != unresolved);
        JComboBox<?> ip = inside(address, JComboBox.class);
        onEdt(() -> ((JTextField) ip.getEditor().getEditorComponent()).setText("127.0.0.1"));
        press(address, "Remember this address");
        press(address, "OK");

        login("wrongpass");
        press(dialog("Login error"), "Ok");
        login("admin");

        waitFor("the main window", () -> StateHolder.isGUIInitialized && Main.getFrame().isShowing());
        assertEquals(2, board.received().stream().filter(s -> s.startsWith("xp0")).count());
        assertEquals("127.0.0.1", Property.getInstance().getLastIp());
    }
}
