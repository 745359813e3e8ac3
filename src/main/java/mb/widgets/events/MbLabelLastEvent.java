package mb.widgets.events;

import java.awt.BorderLayout;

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

/**
 * Label showing the most recent event, read from the device only when the two-byte event count in
 * the status bytes changes.
 */
public class MbLabelLastEvent extends MbObject {

    /**
     * Starts at 0, so the first non-zero count read always triggers a fetch.
     */
    private int intOldNumberOfEvents = 0;
    private int intNewNumberOfEvents = 1;

    /**
     * Offset of the big-endian event count in the status array; it must be set before showState
     * runs, and the byte after it must exist too.
     */
    public static int NUM_EVENTS_INDEX ;

    private JLabel label;


    public MbLabelLastEvent() {

        initComponents();
        this.label.setText("Last Event: ");
        this.label.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
        setConfigFrom(ConfigFrom.MANUAL);
        setDynamic(true);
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

        if (isEnabled() & MbThreadPoolExecutor.getInstance() != null) {

            try {

                // Masking with 0xff keeps bytes of 0x80 and above from turning negative; for
                // example 0x01, 0x2C gives 256 + 44 = 300.
                this.intNewNumberOfEvents = (((int) (bytes[NUM_EVENTS_INDEX]) & 0xff) << 8) + ((bytes[NUM_EVENTS_INDEX + 1] & 0xff));

                if (intNewNumberOfEvents == 0) {
                    this.label.setText("Event List is Empty");
                }

                // The device is read only when the count differs from the last one seen; repeated
                // updates with the same count do nothing.
                if (intOldNumberOfEvents != intNewNumberOfEvents) {

                    showLastEvent(intNewNumberOfEvents);
                    // Recorded as soon as the read is queued, not when it completes.
                    intOldNumberOfEvents = intNewNumberOfEvents;

                }

            } catch (NumberFormatException exception) {

                Utility.showException(exception);
            }
        }
    }

    /**
     * Reads event number numEvents (1-based) on the thread pool and shows it; a count of 0 queues
     * nothing.
     */
    public void showLastEvent(int numEvents) {

        //segnarsi il numero di evento da leggere
        final int actualIntNewNumberOfEvents = numEvents;


        //se numero eventi=0 -> non ci sono eventi, esci!
        if (actualIntNewNumberOfEvents == 0) {
            return;
        }

      //prendi la pagina di 8 eventi x 64 byte a evento = 512 byte
        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {

            // Events 1 to 8 are on page 0 and events 9 to 16 on page 1, so event 9 gives page 1.
            @Override
            public void exec() throws Exception {

                // indice di pagina -> eventi 1-8 = pagina 0
                int page = (actualIntNewNumberOfEvents - 1) / 8;

                // 4 header bytes plus 8 events of 64 bytes each gives 516.
                byte[] response = new byte[516];

                //comando di lettura 'g4' = pagina di 8 eventi da 64 byte
                byte[] command = ("g4" + Utility.getHex(page, 2) + "\n\r").getBytes();

                //invia comando
                MbConnection.getInstance10001().sendAndReceive(command, response);

                // The slot is cut by character offsets, which match byte offsets only while the
                // default charset maps each byte to one char; event 11 gives slot 2, chars 132 to
                // 196.
                String event = new String(response);
                //estrai l'ultimo evento nella pagina
                event = event.substring(4 + ((actualIntNewNumberOfEvents - 1) % 8) * 64,
                        4 + (((actualIntNewNumberOfEvents - 1) % 8) * 64) + 64);


                //decodifica l'evento
                try {

                    EventOld event2 = EventOld.encodeEvent(event);

                    MbLabelLastEvent.this.label.setToolTipText(event2.toString());
                    MbLabelLastEvent.this.label.setText(event2.toString());
                    //setta colore etichetta
                    MbLabelLastEvent.this.label.setForeground(event2.getColor());

                    //...e avvisa

                    ToasterFactory.getInstance(event2.getType()).showMbInfoMsg(event2.toString(), (JComponent) null);

                } catch (NumberFormatException exception) {

                    // Only a NumberFormatException is caught here; any other exception leaves
                    // exec().
                    Utility.showException(exception);

                }
            }
        });
    }
}
