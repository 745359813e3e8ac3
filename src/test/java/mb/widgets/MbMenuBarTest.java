package mb.widgets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mb.MbAppletInterface;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.widgets_specific.MbButtonModeSelection;
import mb.widgets_specific.MbButtonSaveLoad;

import omni.ProgramTest;

/** The File, View > Options and Help menus against the board stand-in. */
class MbMenuBarTest extends ProgramTest {

    @BeforeAll
    static void start() throws Exception {
        startProgram();
    }

    /** Save from the tool bar reaches the board, shows its progress and result; Load too. */
    @Test
    void saveAndLoadReachTheBoard() {
        MbButtonSaveLoad save = find(MbButtonSaveLoad.class, b -> "save_cmd".equals(b.getActionCommand()));
        SwingUtilities.invokeLater(save::doClick);
        press(dialog("Save"), "Ok");
        JDialog progress = dialog("Save in progress...");
        received("s");
        press(shown("Save", "Configuration successfully saved."), "Ok");
        assertFalse(progress.isShowing());

        menu("Load...");
        press(dialog("Load"), "Ok");
        press(shown("Load", "Configuration successfully loaded."), "Ok");
        assertTrue(board.received().contains("l"));
    }

    /** A board file exported, changed, imported over port 5000, then listed and exported again. */
    @Test
    void exportAndImportRoundTrip(@TempDir File dir) throws Exception {
        File second = new File(dir, "again");
        second.mkdir();
        File sav = export(dir);
        assertArrayEquals(board.file("board.sav"), Files.readAllBytes(sav.toPath()));
        Files.write(sav.toPath(), "EDITED=1\r\n".getBytes(), StandardOpenOption.APPEND);

        importFile(sav);
        press(shown("Import Files", "File board.sav successfully imported."), "Ok");
        assertArrayEquals(Files.readAllBytes(sav.toPath()), board.file("board.sav"));
        assertArrayEquals(Files.readAllBytes(sav.toPath()), Files.readAllBytes(export(second).toPath()));
    }

    /**
     * An upload the board refuses (larger than its partition) is reported as failed, and the
     * Home page's mode buttons, locked while port 5000 is held, are enabled again.
     */
    @Test
    void refusedImportIsNotReportedAsDone(@TempDir File dir) throws Exception {
        File big = new File(dir, "big.sav");
        Files.write(big.toPath(), new byte[(1 << 20) + 1]);
        importFile(big);
        press(shown("Executor", "Command failed."), "Ok");
        assertTrue(all(JDialog.class).stream().noneMatch(d -> "Import Files".equals(d.getTitle())));
        assertNull(board.file("big.sav"));
        // The port-5000 connection is closed after the failure too, so the next status read frees them.
        click("Home Page");
        MbButtonModeSelection mode = find(MbButtonModeSelection.class, b -> true);
        int n = polls();
        waitFor("a full status read", () -> polls() > n + 1);
        assertTrue(onEdt(() -> mode.isEnabled()));
    }

    /** The ticked pages as .jpg and the report; with nothing ticked no folder is asked. */
    @Test
    void captureWritesTheTickedPagesAndTheReport(@TempDir File dir) throws Exception {
        menu("Capture screenshot...");
        JDialog pages = dialog("Screenshot capture");
        onEdt(() -> all(JCheckBox.class).stream().filter(c -> SwingUtilities.isDescendingFrom(c, pages))
                .forEach(c -> c.setSelected(false)));
        press(pages, "Ok");
        waitFor("the page list to close", () -> !pages.isShowing());
        sleep(1000);
        assertTrue(all(JFileChooser.class).isEmpty(), "no folder is asked");

        menu("Capture screenshot...");
        JDialog again = dialog("Screenshot capture");
        onEdt(() -> all(JCheckBox.class).stream().filter(c -> SwingUtilities.isDescendingFrom(c, again))
                .forEach(c -> c.setSelected(c.getText().endsWith("_Output") || c.getText().endsWith("_Network"))));
        press(again, "Ok");
        choose(dir);
        waitFor("the report", () -> dir.list().length == 3);
        Set<String> names = new TreeSet<String>(Arrays.asList(dir.list()));
        String report = names.stream().filter(n -> n.endsWith(".txt")).findFirst().get();
        assertTrue(names.containsAll(Set.of("TX-STANDIN_Network.jpg", "TX-STANDIN_Output.jpg")), names.toString());
        String text = new String(Files.readAllBytes(new File(dir, report).toPath()));
        assertTrue(text.contains("Time read interval from properties = 2 s"), text);
        assertTrue(text.contains("Device serial number: " + board.register("EEPROM_DEVICE_SN1") + "-"
                + board.register("EEPROM_DEVICE_SN2")), text);
        assertTrue(text.contains("\nhelp.pdf\n") && text.contains("java.version"), text);
    }

    /**
     * The read interval (by keyboard) changes the polling; two saves upload gui.properties
     * and the next start, a second program in its own JVM against the same board, applies them.
     */
    @Test
    void optionsChangeThePollingAndAreReadAtTheNextStart(@TempDir File dir) throws Exception {
        menu("Options...");
        JDialog options = dialog("Options...");
        JSlider slider = inside(options, JSlider.class);
        onEdt(() -> slider.getActionMap().get("positiveUnitIncrement").actionPerformed(new ActionEvent(slider, 0, "")));
        assertEquals(3, (int) onEdt(() -> slider.getValue()));
        assertTrue(pollGap() > 2500, "polled every 3 s");
        press(options, "Save");
        waitFor("the first upload", () -> saved().getProperty("TIME_READ_INTERVAL").equals("3"));
        // A save closes port 5000 only where a status read found it free, as after the first one.
        waitFor("port 5000 free again", () -> StateHolder.port5000 == StateHolder.PORT5000_FREE);

        onEdt(() -> inside(options, JTabbedPane.class).setSelectedIndex(1));
        SwingUtilities.invokeLater(find(JCheckBox.class, c -> c.getText().contains("Gigabit"))::doClick);
        sleep(1100);
        press(options, "Save");
        waitFor("the second upload", () -> saved().getProperty("TYPE_COMMAND_GB").equals("false"));
        press(options, "Close");

        File log = new File(dir, "next-start.log");
        Process next = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
                "-cp", System.getProperty("java.class.path"), "omni.Main", "127.0.0.1")
                .redirectErrorStream(true).redirectOutput(log).start();
        try {
            waitFor("the next start to apply the options", () -> read(log).contains("TIME_READ_INTERVAL_FROM_PROPERTIES 3")
                    && read(log).contains("TYPE_COMMAND_GB=false"));
        } finally {
            next.destroy();
        }
    }

    /** The help PDF saved, the versions answered to the section sign, the Info tabs. */
    @Test
    void helpShowsTheBoardsAnswers(@TempDir File dir) throws Exception {
        menu("Contents...");
        press(dialog("Help"), "Ok");
        choose(dir);
        press(shown("Help", "Help document saved in " + dir), "Ok");
        assertArrayEquals(board.file("help.pdf"), Files.readAllBytes(new File(dir, "help.pdf").toPath()));

        // The stand-in answers v01020304: FPGA 1.2 (characters 1-4), firmware 3.4 (5-8).
        menu("About...");
        press(shown("About", "Board firmware version: 3.4\nBoard FPGA version: 1.2\nClient version: "
                + MbAppletInterface.PROJECT_VERSION), "Ok");

        menu("Info...");
        JDialog info = dialog("Info");
        JTabbedPane tabs = inside(info, JTabbedPane.class);
        assertTrue(tab(tabs, 0).contains("Board: " + board.register("EEPROM_BOARD_SN") + " - "
                + board.register("EEPROM_BOARD_LOT_NUM") + "/" + String.format("%02d", board.register("EEPROM_BOARD_LOT_YEAR"))));
        assertTrue(tab(tabs, 1).contains("board.def\n") && tab(tabs, 1).contains("help.pdf\n"));
        assertTrue(tab(tabs, 2).contains("java.version"));
        press(info, "Ok");
    }

    /** Picks the item from the menu bar's menus, as a user does. */
    static void menu(String text) {
        JMenuItem item = onEdt(() -> {
            MbMenuBar bar = (MbMenuBar) MbObjectManager.getInstance().getObjectByName("MbMenuBar");
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu m = bar.getMenu(i);
                for (int j = 0; j < m.getItemCount(); j++) {
                    if (m.getItem(j) != null && text.equals(m.getItem(j).getText())) {
                        return m.getItem(j);
                    }
                }
            }
            return null;
        });
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Waits for the message dialog with this title whose message holds the text. */
    static JDialog shown(String title, String text) {
        return find(JDialog.class, d -> title.equals(d.getTitle()) && d.getContentPane().getComponent(0) instanceof JOptionPane
                && String.valueOf(((JOptionPane) d.getContentPane().getComponent(0)).getMessage()).contains(text));
    }

    /** Chooses the file or folder in the showing file chooser and approves it. */
    static void choose(File file) {
        JFileChooser chooser = find(JFileChooser.class, c -> true);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** File > Export Files... of the .sav file into the folder; returns the file written. */
    static File export(File dir) {
        menu("Export Files...");
        JDialog export = dialog("Export Files...");
        onEdt(() -> find(JCheckBox.class, c -> ".sav".equals(c.getText())).setSelected(true));
        press(export, "Export...");
        choose(dir);
        press(shown("Export Files", dir + File.separator + "board.sav successfully saved."), "Ok");
        press(export, "Close");
        return new File(dir, "board.sav");
    }

    /** File > Import Files... of the local file. */
    static void importFile(File file) {
        menu("Import Files...");
        JDialog dialog = dialog("Import Files...");
        press(dialog, "Import...");
        choose(file);
        press(dialog, "Close");
    }

    static String tab(JTabbedPane tabs, int index) {
        return onEdt(() -> ((JTextArea) ((JScrollPane) ((JPanel) tabs.getComponentAt(index)).getComponent(0))
                .getViewport().getView()).getText());
    }

    static Properties saved() {
        Properties p = new Properties();
        try {
            p.load(new ByteArrayInputStream(board.file("gui.properties")));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Milliseconds between two status polls that follow. */
    static long pollGap() {
        int n = polls();
        waitFor("a poll", () -> polls() > n);
        long t = System.currentTimeMillis();
        waitFor("the next poll", () -> polls() > n + 1);
        return System.currentTimeMillis() - t;
    }

    static int polls() {
        return (int) board.received().stream().filter(s -> s.equals("a0")).count();
    }
}
