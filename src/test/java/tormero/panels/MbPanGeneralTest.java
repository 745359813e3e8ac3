/*
 * Reads the Home page values against the board and then clicks the mode button whose value is 2.
 * It follows the switch: the board receives w200002, the ITU button lights and the value 5 button
 * goes dark. The FPGA firmware field changes from DVB-T2 to ITU, and the Output page's channel
 * changes from CH21 to CH22.
 */
package tormero.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mb.widgets.MbChoice;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbLed;
import mb.widgets.MbNumericText;
import mb.widgets_specific.MbButtonModeSelection;

import omni.ProgramTest;

/** The Home page shows the board's values; a mode button switches the running mode. */
class MbPanGeneralTest extends ProgramTest {

    @BeforeAll
    static void start() throws Exception {
        startProgram();
    }

    @Test
    void showsTheBoardAndSwitchesTheMode() {
        MbChoiceRO fpga = find(MbChoiceRO.class, c -> "UC_FPGA_FIRMWARE_MOD_NUM".equals(c.getId()));
        waitFor("the FPGA firmware of DVB-T2", () -> "DVB-T2".equals(fpga.getField().getText()));
        MbLed uc = find(MbLed.class, l -> "uC".equals(l.getTitle()));
        // The uC LED must be green; the assertion message ties this to a code-loader value of
        // 0xAA.
        assertEquals(Color.green, onEdt(() -> uc.getLed().getBackground()), "code loader 0xAA");
        MbNumericText id = find(MbNumericText.class, t -> "EEPROM_STATION_ID".equals(t.getId()));
        assertEquals("TX-STANDIN", onEdt(() -> id.getText()));
        // Leaves the page for ADVANCED > Output, which is why the Home page is clicked again
        // below.
        assertEquals("CH21", outputChannel());

        click("Home Page");
        MbButtonModeSelection itu = find(MbButtonModeSelection.class, b -> b.getActualModeValue() == 2);
        // One synthetic MOUSE_CLICKED at (5, 5) with no modifiers, dispatched on the event thread.
        onEdt(() -> itu.dispatchEvent(new MouseEvent(itu, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5,
                5, 1, false)));
        received("w200002");
        // The program drops the connection and comes back after 12 s.
        waitFor("the ITU button on", () -> itu.getIcon() == itu.getIconOn());
        MbButtonModeSelection dvbt2 = find(MbButtonModeSelection.class, b -> b.getActualModeValue() == 5);
        assertEquals(dvbt2.getIconOff(), onEdt(() -> dvbt2.getIcon()));
        // The firmware field is found before the switch and is re-read after the reconnect.
        waitFor("the FPGA firmware of ITU", () -> "ITU".equals(fpga.getField().getText()));
        assertEquals("CH22", outputChannel(), "the Output page reads the ITU channel");
    }

    /** ADVANCED > Output, the channel shown. */
    private static String outputChannel() {
        // Each call goes through the menu again; click only posts, and the find that follows waits
        // for the page.
        click("ADVANCED");
        click("Output");
        // The combo box is read from the public choice field of the named MbChoice.
        JComboBox<?> channel = named(MbChoice.class, "OutputChannel").choice;
        return onEdt(() -> String.valueOf(channel.getSelectedItem()));
    }
}
