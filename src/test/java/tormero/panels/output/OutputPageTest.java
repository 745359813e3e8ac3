/*
 * Tests check the output page in four cases: a temperature threshold written and read back, an
 * out-of-range threshold that sends nothing, the amplifier restart command, and the change-RX
 * cycle from a new frequency through transmit and apply to reset. Each test waits on widget text
 * or on the board's command log before asserting. numeric and button find widgets by title and
 * text, polls counts the board's dynamic status requests (a0), and type edits a field the way a
 * user does.
 */
package tormero.panels.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mb.widgets.MbNumeric;
import mb.widgets_specific.SbStatusTrasmitRx;
import omni.ProgramTest;

/** ADVANCED > Output writes the board's output settings and shows them again. */
class OutputPageTest extends ProgramTest {

    @BeforeAll
    static void start() throws Exception {
        startProgram();
        click("ADVANCED");
        click("Output");
    }

    @Test
    void thresholdWrittenAndShownAgainAndAmpliRestart() {
        MbNumeric warning = numeric("Warning [°C]");
        waitFor("the board's threshold", () -> "70".equals(warning.getField().getText()));
        type(warning.getField(), "65");
        // 65 goes out as w201341: register 0x13 of COMMON, value 0x41.
        assertEquals("w201341", received("w2013"));
        waitFor("the threshold read back", () -> board.register("UC_TEMP1_MAX_THR") == 65
                && "65".equals(warning.getField().getText()) && warning.getField().getBackground().equals(Color.white));

        click("Ampli restart");
        received("xa");
    }

    @Test
    void outOfRangeThresholdSendsNothing() {
        MbNumeric alarm = numeric("Alarm [°C]");
        waitFor("the board's threshold", () -> "80".equals(alarm.getField().getText()));
        type(alarm.getField(), "75");
        // Nothing signals a refusal, so the test waits for at least two more a0 polls after the
        // edit before checking that no write starting with w2014 arrived.
        int polls = polls();
        waitFor("two more polls", () -> polls() > polls + 1);
        assertTrue(board.received().stream().noneMatch(s -> s.startsWith("w2014")), "75 is above the 74 allowed");
        // The field returns to the board's 80.
        assertEquals("80", onEdt(() -> alarm.getField().getText()));
    }

    @Test
    void changeRxSettingsTransmitApplyReset() {
        SbStatusTrasmitRx status = find(SbStatusTrasmitRx.class, s -> true);
        type(numeric("New Frequency  [MHz]").getField(), "7100");
        // Writing a new frequency puts the board's change-RX status at 1, shown as Tx Ready.
        waitFor("Tx Ready", () -> "Tx Ready".equals(status.getField().getText()) && button("Transmit").isEnabled());
        click("Transmit");
        received("w20d601");
        // About 10 s after the transmit the board reaches status 3, Apply ready, so this wait
        // lasts about that long.
        waitFor("Apply ready", () -> "Apply ready".equals(status.getField().getText()) && button("Apply").isEnabled());
        click("Apply");
        received("w20d602");
        MbNumeric frequency = find(MbNumeric.class, n -> "UC_ODU_OUT_FREQ".equals(n.getId()));
        // Apply copies the new frequency into UC_ODU_OUT_FREQ, and 7100 shows grouped as 7,100.
        waitFor("the new frequency in use", () -> "7,100".equals(frequency.getField().getText()));
        click("Reset");
        received("w20d603");
        // Reset writes 3 to register 0xd6, which brings the status back to 0 and leaves Reset
        // disabled.
        waitFor("Default frequency", () -> "Default frequency".equals(status.getField().getText()) && !button("Reset").isEnabled());
    }

    static MbNumeric numeric(String title) {
        return find(MbNumeric.class, n -> title.equals(n.getTitle()));
    }

    static JButton button(String text) {
        return find(JButton.class, b -> text.equals(b.getText()));
    }

    static int polls() {
        return (int) board.received().stream().filter(s -> s.equals("a0")).count();
    }

    /** Types into the field and presses Enter, as a user edits a numeric widget. */
    static void type(JTextField f, String text) {
        onEdt(() -> f.requestFocusInWindow());
        waitFor("the focus", f::isFocusOwner);
        onEdt(() -> {
            f.setText(text);
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
    }
}
