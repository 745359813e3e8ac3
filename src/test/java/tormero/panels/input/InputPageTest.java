/*
 * Tests check the input page in two ordered steps. The first reads the tuner bitrate and toggles
 * the ASI 2 equaliser bypass in the board's starting configuration. The second switches the
 * running configuration to 2 on the home page, which must bring the SDI status panel onto the
 * input page. The Order annotations matter because the second test changes the board's mode for
 * everything after it.
 */
package tormero.panels.input;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import mb.widgets.MbCheckBox;
import mb.widgets.MbNumericRO;
import mb.widgets_specific.MbButtonModeSelection;
import omni.ProgramTest;

/** ADVANCED > Input shows the board's inputs and writes the equaliser bypass; configuration 2 shows the SDI page. */
@TestMethodOrder(OrderAnnotation.class)
class InputPageTest extends ProgramTest {

    @BeforeAll
    static void start() throws Exception {
        startProgram();
    }

    @Test
    @Order(1)
    void showsTheInputsAndWritesTheEqualiserBypass() {
        click("ADVANCED");
        click("Input");
        MbNumericRO tuner = find(MbNumericRO.class, n -> "byte_rate_TUNER".equals(n.getId()));
        waitFor("the tuner bitrate", () -> !tuner.getField().getText().isEmpty());
        // The commas are stripped and the shown bits per second divided by 8 to compare with the
        // board's byte register. Integer division loses the remainder, hence the delta of 1:
        // 8,000,007 gives 1,000,000 against a register of 1,000,000.
        long shown = Long.parseLong(tuner.getField().getText().replace(",", "")) / 8 - board.register("byte_rate_TUNER");
        assertEquals(0, shown, 1, "the tuner bitrate is the board's (bytes/s x 8)");

        MbCheckBox box = find(MbCheckBox.class, b -> "ASI 2 Equalizer Bypass".equals(b.getTitle()));
        waitFor("the board's bypass", () -> box.getCheckBox().isSelected());
        click("ASI 2 Equalizer Bypass");
        // Unticking writes 0 to FPGA register 0x0301.
        assertEquals("w003010000", received("w00301"));
        waitFor("the bypass read back", () -> board.register("eq_byp2") == 0 && !box.getCheckBox().isSelected()
                && !box.getCheckBox().getBackground().equals(java.awt.Color.yellow));
    }

    @Test
    @Order(2)
    void configuration2ShowsTheSdiPanel() {
        click("Home Page");
        MbButtonModeSelection itu = find(MbButtonModeSelection.class, b -> b.getActualModeValue() == 2);
        // invokeLater posts the click and returns at once, so the test goes straight on to wait
        // for w200002, which sets register 0 of COMMON, the running configuration, to 2.
        SwingUtilities.invokeLater(() -> itu.dispatchEvent(
                new MouseEvent(itu, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
        assertEquals("w200002", received("w2000"));
        // The mode button shows its on icon once the board reports configuration 2.
        waitFor("configuration 2", () -> itu.getIcon() == itu.getIconOn());
        click("ADVANCED");
        click("Input");
        find(MbPanStatSdi.class, p -> "SDI 1".equals(p.getBorderTitle()));
    }
}
