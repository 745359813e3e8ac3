package tormero.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import ixvalix.interpolator.Interpolator;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.widgets.MbChoice;
import mb.widgets_specific.MbButtonModeSelection;
import mb.widgets_specific.MbDialogWait;
import omni.ProgramTest;

/**
 * The Linear and AM/PM ixvalix tools, with the board switched to configuration 2 from
 * the Home page. Each test logs in and ends with a release, so the next one logs in again. The
 * first one saves lin1.dlin, which the linear tool loads in every later session.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class IxvalixToolsTest extends ProgramTest {

    @BeforeAll
    static void start() throws Exception {
        startProgram();
        MbButtonModeSelection itu = find(MbButtonModeSelection.class, b -> b.getActualModeValue() == 2);
        onEdt(() -> itu.dispatchEvent(new MouseEvent(itu, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        received("w200002");
        waitFor("configuration 2", () -> StateHolder.getActualConfigUsed() == 2 && menu("Linear Ixvalix").isEnabled());
    }

    @Test
    @Order(2)
    void linearEditWritesTapsAndTheReadBackFollows() {
        open("Linear Ixvalix", "wrong");
        ok("Login error");
        signIn("admin");
        ok("Load curve from file");
        Interpolator phase = find(Interpolator.class, i -> "phase".equals(i.getId()));
        int writes = count("p360");
        press(phase, 300, 200);
        // the group delay read back (g015, g016) lies on the edited curve: at its ends and its peak
        waitFor("the read-back curve", () -> phase.getRedCurve() != null && count("p360") > writes
                && near(phase, 100) && near(phase, 1200) && near(phase, 1900));
        assertTrue(count("g016") > 0);
        release("Continue");
    }

    @Test
    @Order(3)
    void ampmEditWritesTablesAndReloadsThemPerChannel() {
        open("AM/PM Ixvalix", "admin");
        ok("Load curve from file");
        // the first status loads both curves and writes their tables, the PM one last
        waitFor("the tables of the loaded curves", () -> count("p11") > 0);
        Interpolator am = find(Interpolator.class, i -> "AM".equals(i.getId()));
        edit(am, 200, 100, "p0");
        edit(find(Interpolator.class, i -> "PM".equals(i.getId())), 300, 100, "p11");
        choose("PrecOutputChannel", 2);
        assertEquals("oo17", received("oo"));
        waitFor("the flat curve of CH23", () -> am.getControlPoints().size() == 2);
        choose("PrecOutputChannel", 1);
        waitFor("the edited curve of CH22", () -> am.getControlPoints().size() == 3);
        release("Continue");
    }

    @Test
    @Order(1)
    void linearSaveUploadsTheDlinThatTheNextSessionDownloads() {
        open("Linear Ixvalix", "admin");
        // no file on the board yet: the tool is ready when the wait dialog of the download is gone
        find(Interpolator.class, i -> "phase".equals(i.getId()));
        waitFor("the download", () -> all(MbDialogWait.class).isEmpty());
        click("Save");
        JDialog name = dialog("Input");
        onEdt(() -> find(JTextField.class, f -> SwingUtilities.isDescendingFrom(f, name)).setText("lin1"));
        ok("Input");
        ok("Save completed");
        assertTrue(received("yo").endsWith(" lin1.dlin"));
        release("Save and Release");
        ok("Save completed");
        waitFor("the port released", () -> StateHolder.port5000 == StateHolder.PORT5000_FREE);
        open("Linear Ixvalix", "admin");
        received("GET /lin1.dlin");
        ok("Load curve from file");
        find(JLabel.class, l -> "File: lin1.dlin".equals(l.getText()));
        release("Continue");
    }

    /** Picks the View item once the port is free, and logs in. */
    private static void open(String item, String password) {
        waitFor("the port free", () -> StateHolder.port5000 == StateHolder.PORT5000_FREE && menu(item).isEnabled());
        SwingUtilities.invokeLater(menu(item)::doClick);
        signIn(password);
    }

    private static JMenuItem menu(String item) {
        JMenuBar bar = (JMenuBar) MbObjectManager.getInstance().getObjectByName("MbMenuBar");
        for (Component c : bar.getMenu(1).getMenuComponents()) {
            if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        return null;
    }

    private static void signIn(String password) {
        JDialog login = dialog("Ixvalix Tool - Login");
        onEdt(() -> {
            find(JTextField.class, f -> !(f instanceof JPasswordField) && SwingUtilities.isDescendingFrom(f, login))
                    .setText("admin");
            find(JPasswordField.class, f -> SwingUtilities.isDescendingFrom(f, login)).setText(password);
        });
        click("OK");
    }

    /** Presses the default button of the dialog with this title. */
    private static void ok(String title) {
        JDialog d = dialog(title);
        SwingUtilities.invokeLater(() -> d.getRootPane().getDefaultButton().doClick());
        waitFor(title + " closed", () -> !d.isShowing());
    }

    private static void release(String option) {
        click("Release...");
        JDialog d = dialog("Release connection");
        AbstractButton b = find(AbstractButton.class, c -> option.equals(c.getText()) && SwingUtilities.isDescendingFrom(c, d));
        SwingUtilities.invokeLater(b::doClick);
    }

    /** A left click on the curve: it adds a control point there. */
    private static void press(Interpolator c, int x, int y) {
        onEdt(() -> {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
        });
    }

    /**
     * Edits the curve and waits until the board receives its table. The port 5000 queue keeps only
     * the two newest writes, so the next edit must not come sooner than a user's would.
     */
    private static void edit(Interpolator c, int x, int y, String table) {
        int writes = count(table);
        press(c, x, y);
        waitFor("the " + c.getId() + " table", () -> count(table) > writes);
    }

    private static void choose(String name, int index) {
        MbChoice c = named(MbChoice.class, name);
        onEdt(() -> {
            c.getChoice().showPopup();
            c.getChoice().setSelectedIndex(index);
            c.getChoice().hidePopup();
        });
    }

    private static boolean near(Interpolator c, int x) {
        return Math.abs(c.getRedCurve()[x] - c.getPoints()[x]) < 1000;
    }

    private static int count(String prefix) {
        return (int) board.received().stream().filter(s -> s.startsWith(prefix)).count();
    }
}
