/*
 * Drives the tool-bar connection button through a disconnect and a reconnect. It checks the
 * program through widget state and the board through the commands it logged. Going offline must
 * disable the station-id field, switch the icon and stop new a0 commands for three seconds. Going
 * online must fetch board.def again, bring back a0 traffic, and restore both the icon and the
 * field's value.
 */
package mb.widgets_specific;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mb.widgets.MbNumericText;

import omni.ProgramTest;

/** The connection button, first on the tool bar, disconnects and connects again. */
class MbButtonEnableTest extends ProgramTest {

    @BeforeAll
    static void start() throws Exception {
        startProgram();
    }

    @Test
    void disconnectsAndConnects() {
        // The icon is compared by identity, so the button is found only once it shows the online
        // icon.
        MbButtonEnable connection = find(MbButtonEnable.class, b -> b.getIcon() == MbButtonEnable.ICON_ONLINE);
        MbNumericText id = find(MbNumericText.class, t -> "EEPROM_STATION_ID".equals(t.getId()));
        // The click is posted rather than run here, so the test thread is never held by what the
        // click does on the event thread.
        SwingUtilities.invokeLater(connection::doClick);
        waitFor("the pages disabled", () -> !id.getField().isEnabled());
        assertEquals(MbButtonEnable.ICON_OFFLINE, onEdt(() -> connection.getIcon()));
        // Both baselines are taken after the offline state shows, and the checks below compare
        // against them.
        int polls = count("a0"), defs = count("GET /board.def");
        sleep(3000);
        assertEquals(polls, count("a0"), "no polling while disconnected");

        SwingUtilities.invokeLater(connection::doClick);
        waitFor("the files fetched again", () -> count("GET /board.def") > defs);
        // The count must be at least two above the baseline before this wait ends.
        waitFor("polling again", () -> count("a0") > polls + 1);
        waitFor("the button online", () -> connection.getIcon() == MbButtonEnable.ICON_ONLINE);
        // The negated OR is true if the field is still disabled or shows another text, and
        // assertFalse rejects either case.
        assertFalse(onEdt(() -> !id.getField().isEnabled() || !"TX-STANDIN".equals(id.getText())));
    }

    /**
     * Counts every command with the prefix that the board has logged since it started.
     */
    private static int count(String prefix) {
        return (int) board.received().stream().filter(s -> s.startsWith(prefix)).count();
    }
}
