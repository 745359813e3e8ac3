/*
 * Tests check the network page in three steps: the GbE address read from the board, a write to the
 * first byte of trap address 2 that a later status read shows again, and the SNMP version write.
 * text reads an address panel by joining its four fields in id order, so addresses compare as
 * plain dotted strings.
 */
package tormero.panels.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.util.stream.Collectors;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mb.widgets.MbIpPanel;
import mb.widgets.MyJFormattedTextField;
import mb.widgets_specific.MbChoiceSnmpVersion;
import omni.ProgramTest;

/** ADVANCED > Network shows the GbE addresses and writes the SNMP trap addresses and version. */
class NetworkPageTest extends ProgramTest {

    @BeforeAll
    static void start() throws Exception {
        startProgram();
        click("ADVANCED");
        click("Network");
    }

    @Test
    void addressesShownTrapWrittenAndShownAgainVersionWritten() {
        MbIpPanel ip = find(MbIpPanel.class, p -> "IP Address".equals(p.getTitle()));
        // The board's EEPROM_IP_ADDR_GBE2 is 3232235876, which is 0xC0A80164, shown as
        // 192.168.1.100.
        waitFor("the board's address", () -> "192.168.1.100".equals(text(ip)));

        MbIpPanel trap = find(MbIpPanel.class, p -> "2".equals(p.getTitle()));
        waitFor("the board's trap address", () -> "0.0.0.0".equals(text(trap)));
        // The first byte's field is the one with id 0 whose grandparent is trap panel 2.
        JTextField first = find(MyJFormattedTextField.class, f -> f.getParent().getParent() == trap && f.getId() == 0);
        onEdt(() -> first.requestFocusInWindow());
        waitFor("the focus", first::isFocusOwner);
        onEdt(() -> {
            first.setText("10");
            first.dispatchEvent(new KeyEvent(first, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
        // The byte 10 goes out as w20220a: register 0x22 of COMMON, value 0x0a.
        assertEquals("w20220a", received("w2022"));
        received("w2025");
        // shown again from a static status read after the write
        waitFor("the trap address read back", () -> board.received().lastIndexOf("a1") > board.received().indexOf(received("w2025"))
                && "10.0.0.0".equals(text(trap)));

        MbChoiceSnmpVersion version = find(MbChoiceSnmpVersion.class, c -> true);
        onEdt(() -> {
            version.getChoice().showPopup();
            version.getChoice().setSelectedIndex(1);
            version.getChoice().hidePopup();
        });
        // Index 1 of the version choice is sent as xsv1.
        assertEquals("xsv1", received("xsv"));
    }

    /** The four fields of an address panel, in order, joined by dots. */
    static String text(MbIpPanel p) {
        // Fields are matched by grandparent and sorted by getId, so fields 0 to 3 holding 10, 0,
        // 0, 0 read as 10.0.0.0.
        return all(MyJFormattedTextField.class).stream().filter(f -> f.getParent().getParent() == p)
                .sorted((a, b) -> a.getId() - b.getId()).map(JTextField::getText).collect(Collectors.joining("."));
    }
}
