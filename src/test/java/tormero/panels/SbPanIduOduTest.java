/*
 * Tests drive the running client through its widgets and check two things: the commands the board
 * receives and what the page shows back. start launches one client for the whole class, and all
 * tests share it and its board, so anything a test writes is still set for the next. Each test
 * acts through choose and enter, then waits on the screen or on board.received(), the board's list
 * of commands, before asserting. Writes are checked as raw command text: w250b01 sets register
 * 0x0b of modulation 5 to 1.
 */
package tormero.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mb.widgets.MbChoice;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumeric;
import omni.ProgramTest;
import tormero.panels.iduOdu.changeRx.MbPanWaitingForApply;

/** The BASIC page writes the board and shows its answer; the change-RX wizard follows the board. */
class SbPanIduOduTest extends ProgramTest {

    @BeforeAll
    static void start() throws Exception {
        startProgram();
        // Every test here expects this page to be open already, and none of them opens it again.
        click("BASIC");
    }

    @Test
    void presetChangeIsLoadedByTheBoardAndShown() {
        MbChoiceRO actual = find(MbChoiceRO.class, c -> "UC_DVBT2_ACTUAL_PRESET_CFG_NUM".equals(c.getId()));
        // QPSK 1/2 8K is preset 1, the board's running preset at start, so this wait confirms the
        // page has read the board before anything is chosen.
        waitFor("the running preset", () -> "QPSK 1/2 8K".equals(actual.getField().getText()));
        choose("UC_DVBT2_USE_PRESET_CFG", "Use preset config");
        // As a person does, the preset is picked once the program shows the board's answer: the
        // status read after the board loaded the first choice turns the choice white again.
        MbChoice enable = find(MbChoice.class, c -> "UC_DVBT2_USE_PRESET_CFG".equals(c.getId()));
        waitFor("the board's answer to Use preset config", () -> receivedInOrder("w250b01", "or", "a1")
                && Color.WHITE.equals(enable.getChoice().getBackground()) && enable.getSelectedIndex() == 1);
        // 64QAM 2/3 32K is the third preset, so the number written is 3, sent as w250a03
        // (modulation 5, register 0x0a, value 3).
        choose("UC_DVBT2_PRESET_CFG_NUM", "64QAM 2/3 32K");
        waitFor("the board's new preset on screen", () -> "64QAM 2/3 32K".equals(actual.getField().getText()));
        List<String> got = board.received();
        // The board must receive "or", which loads the chosen preset, directly after the write of
        // its number; any command between the two fails the test.
        assertEquals("or", got.get(got.indexOf("w250a03") + 1));
    }

    @Test
    void outOfRangePowerIsRefusedAndNothingSent() {
        MbNumeric power = find(MbNumeric.class, n -> "UC_ODU_OUT_POWER".equals(n.getId()));
        // 40 is above 26, the maximum the board reports in UC_ODU_PWR_MAX_1 at start.
        enter(power, "40");
        find(JTextArea.class, t -> t.getText().startsWith("Typed value \"40\" is invalid"));
        // Nothing signals that no command was sent, so the test waits a fixed 2.5 s before
        // checking that no write starting with w2012 arrived.
        sleep(2500);
        assertTrue(board.received().stream().noneMatch(s -> s.startsWith("w2012")));
        // The refused text gives way to the board's value of 10 again.
        assertEquals("10", onEdt(() -> power.getField().getText()));
    }

    @Test
    void wizardFollowsTheChangeRxStatus() {
        click("Change Rx...");
        JButton next = find(JButton.class, b -> "Next >".equals(b.getText()));
        MbNumeric freq = find(MbNumeric.class, n -> "UC_ODU_NEW_OUT_FREQ".equals(n.getId()));
        // 7200 is the board's UC_ODU_MAX_FREQ, so 6900 is entered only once the field has the
        // board's limits.
        waitFor("the board's frequency limits", () -> freq.getMaxValue() == 7200);
        enter(freq, "6900");
        // A written new frequency moves the board's change-RX status from 0 to 1, which enables
        // Next.
        waitFor("Tx ready", () -> next.isEnabled());
        click("Next >");
        // w20d601 writes 1 to register 0xd6 of COMMON, and the board moves from status 1 to 2.
        assertEquals("w20d601", received("w20d6"));
        MbChoiceRO step = find(MbChoiceRO.class, c -> "UC_CHANGE_RX_SETT_STATUS".equals(c.getId()));
        waitFor("the wait step", () -> step.getField().getText().startsWith("Waiting for apply"));
        // The board turns status 2 into 3 about 10 s after the transmit, so this wait lasts about
        // that long.
        waitFor("Apply ready", () -> "Apply ready".equals(step.getField().getText()) && next.isEnabled());
        MbChoiceRO format = find(MbChoiceRO.class, c -> "UC_PCK_FORMAT_ACTUAL".equals(c.getId())
                && SwingUtilities.getAncestorOfClass(MbPanWaitingForApply.class, c) != null);
        Container page = SwingUtilities.getAncestorOfClass(MbPanWaitingForApply.class, format);
        // The bottom of the Format row, in the page's coordinates, must lie within the page's
        // height.
        waitFor("the wizard to make room for the Format row", () -> SwingUtilities.convertRectangle(
                format.getParent(), format.getBounds(), page).getMaxY() <= page.getHeight());
        click("Next >");
        waitFor("New frequency", () -> "New frequency".equals(step.getField().getText()));
        // Once the change is applied, the board has copied UC_ODU_NEW_OUT_FREQ into
        // UC_ODU_OUT_FREQ.
        assertEquals(6900, board.register("UC_ODU_OUT_FREQ"));
        click("Reset");
        received("w20d603");
        waitFor("back to the settings step", () -> freq.isShowing());
        click("Close");
    }

    /** True once the board has received these commands in this order. */
    private static boolean receivedInOrder(String... commands) {
        // This is a greedy in-order match: k moves on each time the next wanted command appears,
        // and other commands in between are skipped. For example, a1, w250b01, a0, or, a1 brings k
        // to 3 for w250b01, or, a1.
        int k = 0;
        for (String s : board.received()) {
            if (k < commands.length && commands[k].equals(s)) {
                k++;
            }
        }
        return k == commands.length;
    }

    /** Opens the choice's list, picks the item and closes it, as a user does. */
    private static void choose(String id, String item) {
        MbChoice c = find(MbChoice.class, n -> id.equals(n.getId()) && n.getChoice().isEnabled());
        onEdt(() -> {
            JComboBox<?> b = c.getChoice();
            b.showPopup();
            b.setSelectedItem(item);
            b.hidePopup();
        });
    }

    /** Puts the focus in the field, types the digits over its text and presses Enter. */
    private static void enter(MbNumeric n, String digits) {
        JTextField f = n.getField();
        onEdt(() -> f.requestFocus());
        // requestFocus is only a request, so the wait makes sure the field owns the focus before
        // its text is cleared and keys arrive.
        waitFor("the field to take the focus", () -> f.isFocusOwner());
        onEdt(() -> f.setText(""));
        EventQueue keyboard = Toolkit.getDefaultToolkit().getSystemEventQueue();
        for (char c : (digits + "\n").toCharArray()) {
            // Only digits and the final newline are expected here: '4' gives VK_0 + 4, which is
            // VK_4.
            int key = c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_0 + c - '0';
            long t = System.currentTimeMillis();
            // Press, typed and release are posted with one timestamp to the system event queue.
            // The event thread therefore handles them in that order, after any events already
            // queued.
            keyboard.postEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, t, 0, key, c));
            keyboard.postEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, c));
            keyboard.postEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, t, 0, key, c));
            // The 300 ms pause lets the field handle each key before the next one is posted.
            sleep(300);
        }
    }
}
