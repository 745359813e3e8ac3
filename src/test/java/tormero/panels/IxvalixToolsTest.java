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
import org.junit.jupiter.api.Test;

import ixvalix.interpolator.Interpolator;
import mb.curve.ampm.MbPanAmPmPrec;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.widgets.MbChoice;
import mb.widgets_specific.MbButtonModeSelection;
import omni.ProgramTest;

/**
 * J17, J18: the Linear and AM/PM ixvalix tools, with the board switched to configuration 2 from
 * the Home page. Each test logs in and ends with a release, so the next one logs in again.
 */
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
    void linearEditWritesTapsAndTheReadBackFollows() {
        open("Linear Ixvalix", "wrong");
        ok("Login error");
        signIn("admin");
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
    void ampmEditWritesTablesAndReloadsThemPerChannel() {
        open("AM/PM Ixvalix", "admin");
        ok("Load curve from file");
        waitFor("the first status after the login", () -> MbPanAmPmPrec.defaultAmCp != null);
        Interpolator am = find(Interpolator.class, i -> "AM".equals(i.getId()));
        int amWrites = count("p0");
        int pmWrites = count("p11");
        press(am, 200, 100);
        press(find(Interpolator.class, i -> "PM".equals(i.getId())), 300, 100);
        waitFor("the AM and PM tables", () -> count("p0") > amWrites && count("p11") > pmWrites);
        choose("PrecOutputChannel", 2);
        assertEquals("oo17", received("oo"));
        waitFor("the flat curve of CH23", () -> am.getControlPoints().size() == 2);
        choose("PrecOutputChannel", 1);
        waitFor("the edited curve of CH22", () -> am.getControlPoints().size() == 3);
        release("Continue");
    }

    @Test
    void linearSaveUploadsTheDlinThatTheNextSessionDownloads() {
        open("Linear Ixvalix", "admin");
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
