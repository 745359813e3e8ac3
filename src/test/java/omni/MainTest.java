/*
 * Starts the program with an address on the command line. It checks that the menu bar is showing
 * and the board's station id is in a field. It also checks that a0 commands keep arriving and that
 * no xp0 login command was ever sent.
 */
package omni;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** {@code omni.Main 127.0.0.1} reaches the main window filled with the board's values. */
class MainTest extends ProgramTest {

    @BeforeAll
    static void start() throws Exception {
        startProgram();
    }

    @Test
    void mainWindowShowsTheBoardAndPolls() {
        assertTrue(onEdt(() -> Main.myApplicazioneEseguibile.getJMenuBar().isShowing()));
        find(JTextField.class, f -> "TX-STANDIN".equals(f.getText()));
        // This is the baseline for a0 commands; any growth during the three-second sleep counts as
        // polling.
        int polls = count("a0");
        sleep(3000);
        assertTrue(count("a0") > polls, "the status is polled every interval");
        assertEquals(0, count("xp0"), "no login with an address on the command line");
    }

    private static int count(String prefix) {
        return (int) board.received().stream().filter(s -> s.startsWith(prefix)).count();
    }
}
