/*
 * Shows the most recent device event in one label, refreshed when the status array brings a new
 * event count. showState reads a two-byte big-endian count at NUM_EVENTS_INDEX and calls
 * showLastEvent only when that count differs from the one last seen. showLastEvent queues a task
 * on the thread pool executor. The task requests the page holding that event, cuts the event's
 * 128-character slot out of the reply and decodes it as an Event. It then sets the label text,
 * tooltip and colour and raises a toast for the event's type.
 */
package mb.widgets.events;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

import mb.MbConnection;
import mb.MbObject;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.toaster.ToasterFactory;
import mb.utility.Utility;

import status.ConfigFrom;

public class MbLabelLastEventSysLog extends MbObject {

    /**
     * Count seen on the previous showState call. It starts at 0, so a first reported count of 0
     * fetches nothing, while any other first count does.
     */
    private int intOldNumberOfEvents ;
    private int intNewNumberOfEvents;

    /**
     * Offset of the high byte of the event count in the status array; the low byte follows it, so
     * both must lie inside the array passed to showState.
     */
    public static int NUM_EVENTS_INDEX;

    private JLabel label;

    /*
     * Creates new form MbLabelLastEventSysLog
     */
    public MbLabelLastEventSysLog() {

        initComponents();
        this.label.setText("Last Event: ");
        this.label.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
        setConfigFrom(ConfigFrom.MANUAL);
    }

    private void initComponents() {


        this.label = new JLabel();

        this.setLayout(new BorderLayout());
        this.add(this.label, BorderLayout.CENTER);

    }

    public void setState(String state) {
    }

    @Override
    public void showState(byte[] bytes) {

        // The non-short-circuit & evaluates both operands; the count is read only when the widget
        // is enabled and the executor exists.
        if (isEnabled() & MbThreadPoolExecutor.getInstance() != null) {

            try {

                // Big-endian 16-bit count: bytes 0x01 and 0x2C give (1 << 8) + 44 = 300. Masking
                // with 0xff stops negative bytes from sign-extending.
                this.intNewNumberOfEvents = (((int) (bytes[NUM_EVENTS_INDEX]) & 0xff) << 8) + ((bytes[NUM_EVENTS_INDEX + 1] & 0xff));

                if (intNewNumberOfEvents == 0) {
                    this.label.setText("Event List is Empty");
                }

                // The new count is recorded right after the fetch is queued, not after it
                // finishes, so later status frames with the same count fetch nothing more.
                if (intOldNumberOfEvents != intNewNumberOfEvents) {

                    showLastEvent(intNewNumberOfEvents);
                    intOldNumberOfEvents = intNewNumberOfEvents;

                }


            } catch (NumberFormatException exception) {

                Utility.showException(exception);
            }
        }
    }

    public void showLastEvent(int numEvents) {
        //segnarti il numero di evento da leggere
        final int intNewNumberOfEvents = numEvents;
        // A zero count means the list is empty; showState has already set the label text for that
        // case.
        if (intNewNumberOfEvents == 0) {
            return;
        }

        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {

            @Override
            public void exec() throws Exception {

                // pagine di 4 eventi da 128 byte
                int page = (intNewNumberOfEvents - 1) / 4;
                // Room for a 4-byte header plus one page of 4 × 128 = 512 bytes, matching the
                // offset of 4 used in the substring below.
                byte[] response = new byte[516];
                // The command is "g4", then Utility.getHex(page, 2), then "\n\r"; for event 10 the
                // page is 9 / 4 = 2.
                byte[] command = ("g4" + Utility.getHex(page, 2) + "\n\r").getBytes();
                MbConnection.getInstance10001().sendAndReceive(command, response);
                String event = new String(response);
                // The slot within the page is (n - 1) % 4; for event 10 that is slot 1, so
                // characters 4 + 128 = 132 up to 260 are kept.
                event = event.substring(4 + ((intNewNumberOfEvents - 1) % 4) * 128,
                        4 + (((intNewNumberOfEvents - 1) % 4) * 128) + 128);
                try {
                    Event event2 = new Event(event);
                    MbLabelLastEventSysLog.this.label.setToolTipText(event2.toString());
                    MbLabelLastEventSysLog.this.label.setText(event2.toString());

                    Color color = Color.black;
                    // Type 7 keeps black text; every other type uses its type's background colour
                    // as the label's text colour.
                    if (event2.getEventType().getIntEventType() != 7) {
                        color = event2.getEventType().getColorBackground();
                    }

                    MbLabelLastEventSysLog.this.label.setForeground(color);
                   //...e avvisa
                    ToasterFactory.getInstance(event2.getEventType().getIntEventType()).showMbInfoMsg(event2.toString(), (JComponent) null);


                } catch (NumberFormatException exception) {
                    Utility.showException(exception);
                }
            }
        });
    }
}
