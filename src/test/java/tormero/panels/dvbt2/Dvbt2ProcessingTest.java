/*
 * Tests exercise the DVB-T2 processing pages by writing local parameters, adding a PLP, writing a
 * register shared by a number and its unit, and running the constellation plot. Each test checks
 * both the commands the board received and what the page reads back. One client and board, started
 * in start, serve every test, so board state such as num_plp carries from test to test. choose and
 * type work the widgets on the event thread, tab selects a tab by title, and count and whitePixels
 * turn the command log and the plot's pixels into numbers.
 */
package tormero.panels.dvbt2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mb.widgets.MbChoice;
import mb.widgets.MbNumeric;
import mb.widgets.MbNumericRO;
import omni.ProgramTest;
import tormero.panels.dvbt2.measure.constellation.ConstellationGraphic;
import tormero.panels.dvbt2.modulation.localParam.plp.LocalPanPlp;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.plp.T2MIDynPanPlp;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_pre.T2MIPanL1Pre;

/** ADVANCED > DVB-T2 Processing against the board in running configuration 5. */
class Dvbt2ProcessingTest extends ProgramTest {

    @BeforeAll
    static void start() throws Exception {
        startProgram();
        click("ADVANCED");
        click("DVB-T2 Processing");
    }

    @Test
    void localParameterWrittenComesBackInTheT2miL1Data() {
        click("DVB-T2 - Modulation");
        tab("L1 PRE");
        // Index 1 goes out as FPGA register 0x0726 with value 1: w0, then a 4-hex register and a
        // 4-hex value.
        choose("use_t2mi_parameter", 1);
        received("w007260001");
        type("cell_id", "7");
        // cell_id 7 is written to FPGA register 0x070e.
        received("w0070e0007");
        MbNumericRO cell = find(MbNumericRO.class, w -> "CELL_ID".equals(w.getTitle())
                && SwingUtilities.getAncestorOfClass(T2MIPanL1Pre.class, w) != null);
        // Only the CELL_ID inside T2MIPanL1Pre is taken, and its 7 comes from the board's L1 data,
        // which the board builds from the local value just written.
        waitFor("the T2-MI CELL_ID from the L1 data", () -> "7".equals(cell.getField().getText()));

        tab("L1 POST CONF");
        MbNumeric frequency = find(MbNumeric.class, w -> "frequency_0".equals(w.getId()));
        // 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647) but fits in 32 unsigned bits
        // (up to 4,294,967,295), so it must come back without turning negative. The expected text
        // uses the default locale's grouping, for example 3,000,000,000.
        String shown = String.format("%,d", 3000000000L);
        type("frequency_0", "3000000000");
        waitFor("the 32-bit frequency read back", () -> shown.equals(frequency.getField().getText()));
        // Entering the same number again must leave the grouped text as it is.
        type("frequency_0", "3000000000");
        assertEquals(shown, onEdt(() -> frequency.getField().getText()), "an unchanged value keeps its text");
    }

    @Test
    void plpAddRewritesTableAndCountAndTheL1DataFollows() {
        click("DVB-T2 - Modulation");
        tab("L1 POST CONF");
        // The count is read from the board rather than assumed, as an earlier test may already
        // have added a PLP.
        int count = board.register("num_plp");
        click("Add PLP Type 2");
        // The new count goes to FPGA register 0x0719: with one PLP the command is w007190002.
        received(String.format("w00719%04x", count + 1));
        assertEquals(count + 1, board.register("num_plp"));
        JList<?> local = find(LocalPanPlp.class, p -> true).getList();
        waitFor("the new PLP in the list", () -> local.getModel().getSize() == count + 1
                && local.getModel().getElementAt(count).toString().startsWith("PLP Type 2"));
        tab("L1 POST DYN");
        JList<?> dyn = find(T2MIDynPanPlp.class, p -> true).getList();
        waitFor("the PLP in the L1 post dynamic data", () -> dyn.getModel().getSize() == count + 1);
    }

    @Test
    void bufsAndItsUnitShareTheirRegisterWithoutOverwritingEachOther() {
        click("DVB-T2 - Modulation");
        tab("L1 POST CONF");
        LocalPanPlp plps = find(LocalPanPlp.class, p -> true);
        onEdt(() -> plps.getList().setSelectedIndex(0));
        MbChoice mode = plps.getPanPlpParameters1().getChoPlpMode();
        waitFor("the PLP's mode choice", () -> mode.isEnabled());
        // Mode index 1 is picked through the pop-up; the wait below then detects the change
        // through BUFS_0 becoming enabled.
        onEdt(() -> {
            mode.getChoice().showPopup();
            mode.getChoice().setSelectedIndex(1);
            mode.getChoice().hidePopup();
        });
        MbNumeric bufs = find(MbNumeric.class, w -> "BUFS_0".equals(w.getId()));
        waitFor("the BB header for a normal mode PLP", () -> bufs.getField().isEnabled());
        // The unit alone is written first: index 2 gives w007240002, register 0x0724 with value 2.
        choose("BUFS_0", 2);
        received("w007240002");
        type("BUFS_0", "1000");
        // The number shares the register with its unit. 1000 is shifted above the low two bits
        // (1000 << 2 = 0xfa0), and the unit 2 stays in those bits, giving 0xfa2.
        received("w007240fa2");
    }

    @Test
    void constellationDrawsTheBoardsPoints() {
        click("DVB-T2 - Measure");
        tab("Constellation");
        ConstellationGraphic graphic = find(ConstellationGraphic.class, g -> true);
        JButton start = find(JButton.class, b -> "Start Plot".equals(b.getText()));
        MbNumericRO actual = find(MbNumericRO.class, w -> "Actual Value".equals(w.getTitle()));
        click("Start Plot");
        click("Stop Plot");
        // After Start then Stop, the block already requested still completes, so the actual value
        // reaches 127, the last index of one 128-point block.
        waitFor("the block in progress", () -> "127".equals(actual.getField().getText()));
        assertEquals(1, count("k1"), "Stop ends the run after the block in progress");
        click("Clear Plot");
        waitFor("an empty plot", () -> whitePixels(graphic) == 0);
        click("Start Plot");
        waitFor("all the points", () -> start.isEnabled() && "1023".equals(actual.getField().getText()));
        // The count is cumulative: 1 block from the stopped run plus 8 blocks of 128 for 1024
        // points gives 9.
        assertEquals(9, count("k1"), "1024 points in blocks of 128");
        assertTrue(onEdt(() -> whitePixels(graphic)) > 100, "the points are drawn");
        JButton stop = find(JButton.class, b -> "Stop Plot".equals(b.getText()));
        // All three clicks run in one event-thread task, so no answer from the board is handled
        // between them.
        onEdt(() -> {
            start.doClick();
            stop.doClick();
            start.doClick();
        });
        // 18 is the 9 counted so far, plus 1 block of the stopped run, plus 8 blocks of the new
        // full run.
        waitFor("the stopped block and the new run", () -> count("k1") == 18 && start.isEnabled());
        assertEquals("1023", onEdt(() -> actual.getField().getText()), "the run started last is not cut short");
    }

    /** Opens the choice's pop-up, picks the item and closes it, which writes the choice. */
    private static void choose(String id, int index) {
        MbChoice c = find(MbChoice.class, w -> id.equals(w.getId()));
        onEdt(() -> {
            c.getChoice().showPopup();
            c.getChoice().setSelectedIndex(index);
            c.getChoice().hidePopup();
        });
    }

    /** Focuses the field, types the text and presses Enter. */
    private static void type(String id, String text) {
        MbNumeric n = find(MbNumeric.class, w -> id.equals(w.getId()));
        onEdt(() -> n.getField().requestFocusInWindow());
        // requestFocusInWindow may fail or take effect later, hence the wait.
        waitFor("the focus in " + id, () -> n.getField().isFocusOwner());
        onEdt(() -> {
            n.getField().setText(text);
            // The text is set directly and only Enter is dispatched, synchronously on the event
            // thread, unlike keys posted to the queue.
            n.getField().dispatchEvent(new KeyEvent(n.getField(), KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
    }

    private static void tab(String title) {
        // The first tabbed pane that has a tab with this title is used.
        JTabbedPane t = find(JTabbedPane.class, p -> p.indexOfTab(title) >= 0);
        onEdt(() -> t.setSelectedIndex(t.indexOfTab(title)));
    }

    private static int count(String command) {
        // Only exact matches count, so a command that merely starts with the text is not counted.
        return (int) board.received().stream().filter(command::equals).count();
    }

    /** White pixels in the plot area, where only points are drawn white. */
    private static int whitePixels(ConstellationGraphic g) {
        // The component is painted into an off-screen RGB image of its own size. The scan below
        // needs it to be at least 522 pixels in each direction, because getRGB throws for points
        // outside the image.
        BufferedImage img = new BufferedImage(g.getWidth(), g.getHeight(), BufferedImage.TYPE_INT_RGB);
        g.paint(img.getGraphics());
        int n = 0;
        for (int x = 10; x < 522; x++) {
            for (int y = 10; y < 522; y++) {
                // The scan covers 512 by 512 pixels from (10,10), and the mask drops the top byte
                // so that only the colour is compared with white.
                n += (img.getRGB(x, y) & 0xffffff) == 0xffffff ? 1 : 0;
            }
        }
        return n;
    }
}
