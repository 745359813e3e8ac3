package tormero.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mb.widgets.alarms.AlarmTableModel;
import mb.widgets.alarms.MbTableAlarms;
import mb.widgets.alarms.TableSorter;
import mb.widgets_specific.mbToggleButton.MbToggleButtonAlarm;
import omni.Main;
import omni.ProgramTest;

/** The Alarms page lights rows from the board's alarm words and writes the masks. */
class MbPanAlarmsVertTest extends ProgramTest {

    @BeforeAll
    static void start() throws Exception {
        startProgram();
    }

    @Test
    void alarmLightsRowAndIconAndMaskTicksReachTheBoard() throws Exception {
        // A window wide enough for both tables, as a user would make it.
        onEdt(() -> Main.getFrame().setSize(1280, 900));
        click("Alarms");
        JTabbedPane tabs = find(JTabbedPane.class, t -> t.indexOfTab("DVBT2") >= 0);
        assertEquals("DVBT2", onEdt(() -> tabs.getTitleAt(tabs.getSelectedIndex())));
        MbTableAlarms t2 = table(5);
        MbToggleButtonAlarm icon = find(MbToggleButtonAlarm.class, b -> true);
        // The board's DVB-T2 alarm word has "Input Missing" (bit 0) set; its GUI mask is clear.
        waitFor("the row in red", () -> Color.RED.equals(
                t2.prepareRenderer(t2.getCellRenderer(0, 0), 0, 0).getForeground()));
        assertTrue(iconName(icon).endsWith("alarm_ok.png"));

        clickAt(t2, onEdt(() -> t2.getCellRect(0, 1, true)));
        assertEquals("w25fc01", received("w25fc"));
        waitFor("the alarm icon", () -> iconName(icon).endsWith("alarm_x.png"));
        assertEquals(Boolean.TRUE, onEdt(() -> t2.getValueAt(0, 1)));

        // The header ticks the 18 rows of the common GUI column: three mask bytes.
        MbTableAlarms common = table(0);
        clickAt(common.getTableHeader(), onEdt(() -> common.getTableHeader().getHeaderRect(1)));
        received("w200603");
        assertTrue(board.received().containsAll(java.util.List.of("w2004ff", "w2005ff")));
    }

    private static MbTableAlarms table(int modTab) {
        return find(MbTableAlarms.class, t -> t.getModel() instanceof TableSorter
                && ((AlarmTableModel) ((TableSorter) t.getModel()).getTableModel()).getModTab() == modTab);
    }

    private static String iconName(MbToggleButtonAlarm b) {
        return ((ImageIcon) b.getIcon()).getDescription();
    }

    /** A mouse click in the middle of a rectangle of the component, as a user does. */
    private static void clickAt(JComponent c, Rectangle r) throws Exception {
        Point p = onEdt(() -> c.getLocationOnScreen());
        Robot robot = new Robot();
        robot.mouseMove(p.x + r.x + r.width / 2, p.y + r.y + r.height / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }
}
