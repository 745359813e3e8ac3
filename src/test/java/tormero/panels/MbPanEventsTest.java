/*
 * Opens the Events page and checks its event list against the board. An export writes one file
 * line per list entry. Nine steps of the time spinner then bring the list to ten events, newest
 * first, and Clear empties both the list and the board's history. Tests run in @Order and share
 * the list found in start, so the second test sees it as the export left it.
 */
package tormero.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import mb.widgets.events.EventOld;
import omni.ProgramTest;

/** The Events page reads the board's history, follows new events, exports and clears it. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MbPanEventsTest extends ProgramTest {

    /**
     * Found once in start and read by both tests.
     */
    private static JList<?> list;

    @BeforeAll
    static void start() throws Exception {
        startProgram();
        click("Events");
        // The size check comes before getElementAt(0), so an empty model is never indexed; the
        // find waits until the history has arrived.
        list = find(JList.class, l -> l.getModel().getSize() > 0 && l.getModel().getElementAt(0) instanceof EventOld);
    }

    @Test
    @Order(1)
    void exportWritesTheLogFile() throws Exception {
        File dir = Files.createTempDirectory("events").toFile();
        click("Export Log...");
        press(dialog("Export Log"), "Ok");
        JFileChooser chooser = find(JFileChooser.class, c -> true);
        onEdt(() -> {
            // The chosen name has no extension, while the file read back is board.log.
            chooser.setSelectedFile(new File(dir, "board"));
            chooser.approveSelection();
        });
        press(dialog("Export Log"), "Ok");
        List<String> lines = Files.readAllLines(new File(dir, "board.log").toPath());
        // Each list entry must give exactly one line in the file.
        assertEquals(onEdt(() -> list.getModel().getSize()), lines.size());
        assertTrue(lines.get(0).endsWith("System Init"), lines.get(0));
    }

    @Test
    @Order(2)
    void historyFollowsTheBoardAndClearEmptiesIt() {
        // 11 is the length of "System Init", so the last eleven characters of the newest entry are
        // compared.
        assertEquals("System Init", text(0).substring(text(0).length() - 11));
        // Each step of the time field sets the board's clock, which logs one event: the list
        // grows past the first page of 8, newest first, and the status bar shows the newest.
        JSpinner time = find(JSpinner.class, s -> true);
        AbstractButton up = find(AbstractButton.class,
                b -> "Spinner.nextButton".equals(b.getName()) && SwingUtilities.isDescendingFrom(b, time));
        // Nine steps plus the initial System Init event give the ten awaited below.
        for (int i = 0; i < 9; i++) {
            onEdt(() -> up.doClick());
        }
        // Both the list and the board's event-count register must reach 10.
        waitFor("ten events", () -> list.getModel().getSize() == 10 && board.register("EEPROM_EVENT_NUM") == 10);
        received("g401");
        // The reduce keeps the later of each pair, so this is the last xt command the board
        // logged; the newest entry must quote it.
        String last = board.received().stream().filter(s -> s.startsWith("xt")).reduce((a, b) -> b).get();
        assertTrue(text(0).endsWith("\"" + last + "\" from Ethernet"), text(0));
        assertTrue(text(9).endsWith("System Init"), text(9));
        // Waits for the status bar label showing the newest entry.
        find(JLabel.class, l -> text(0).equals(l.getText()));

        click("Clear");
        press(dialog("Clear History"), "Ok");
        // The xq command must reach the board before the empty list is awaited.
        received("xq");
        waitFor("an empty list", () -> list.getModel().getSize() == 0);
        find(JLabel.class, l -> "Event List is Empty".equals(l.getText()));
    }

    private static String text(int i) {
        return onEdt(() -> list.getModel().getElementAt(i).toString());
    }
}
