/*
 * Shows a device's event log in a Swing list and keeps it in step with the event count carried in
 * each status packet. showState decodes the count, the overflow flag and the table size from the
 * packet, and when the count changes it either reloads the whole table through getHistory or
 * fetches only the new entries through getLastEvents. Both queue block requests to
 * MbConnection.getInstance10001() on the shared MbThreadPoolExecutor and keep vctItems newest
 * first; the Clear and Export Log buttons in actionPerformed work from that list.
 * intOldNumberOfEvents is set before each fetch is queued and restored or reset when one fails,
 * and it decides which path the next poll takes.
 */
package tormero.panels;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.MbObject;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.messages.Bundle;
import mb.utility.Utility;
import mb.widgets.MbButtonEmpty;
import mb.widgets.events.EventListRendererOld;
import mb.widgets.events.EventOld;
import mb.widgets_specific.MbSpinnerDate;

import status.ConfigFrom;

public class MbPanEvents extends MbObject implements ActionListener {

    /**
     * Blocks the device table holds, which getHistory reads in full when flgTableFull is set.
     */
    int numEventsPage;
    /**
     * Table capacity in events; showHistory uses it to find the oldest entries of a wrapped table.
     */
    int numEventsMax;
    /**
     * Decoded events, newest first; showHistory rebuilds it, getLastEvents inserts at the front,
     * and Export Log writes it out in this order.
     */
    Vector<EventOld> vctItems = new Vector<>();
    /**
     * -1 means no count has been received yet, so the first showState call always differs from it.
     */
    private int intActualNumberOfEvents = -1;
    /**
     * Count of the last fetch queued, set when it is queued so that polls arriving while it runs
     * queue no second one. getHistory resets it to 0 on failure, and a later count change then
     * takes the getLastEvents path unless the new count is 1.
     */
    private int intOldNumberOfEvents = -1;
    /**
     * Low bit of the overflow byte; when set, the table has wrapped, so getHistory reads every
     * block and showHistory adds the entries stored after the current count.
     */
    boolean flgTableFull;
    /**
     * Offsets into the status packet read by showState; being static, they are shared by every
     * instance and stay 0 until assigned.
     */
    public static int NUM_EVENTS_MAX_INDEX;
    public static int NUM_EVENTS_INDEX;
    public static int EVENTS_OVFL_INDEX;
    private MbButtonEmpty btnClear;
    private MbButtonEmpty btnExportLog;
    private JList jList1;
    private JScrollPane jScrollPane2;
    private MbSpinnerDate mbSpinnerDate1;

    /**
     * Both buttons report to actionPerformed on this panel; the maximum of 1000 holds only until
     * the first showState supplies the device's value.
     */
    public MbPanEvents() {
        initComponents();

        setName("MbPanEvents");

        btnClear.getButton().addActionListener(this);
        btnExportLog.getButton().addActionListener(this);

        jList1.setCellRenderer(new EventListRendererOld());
        numEventsMax = 1000;
        // Blocks in a full table: each block holds 8 events, so this is numEventsMax / 8, e.g.
        // 1000 * 32 / 256 = 125. showState recomputes it from the device's maximum.
        numEventsPage = numEventsMax * 32 / 256;
        setConfigFrom(ConfigFrom.MANUAL);
        mbSpinnerDate1.setName("board_date_time");

        setDynamic(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        btnClear = new MbButtonEmpty();
        jScrollPane2 = new JScrollPane();
        jList1 = new JList<>();
        mbSpinnerDate1 = new MbSpinnerDate();
        btnExportLog = new MbButtonEmpty();

        setMinimumSize(new Dimension(100, 100));

        btnClear.setConfigFrom(ConfigFrom.MANUAL);
        btnClear.setDoSetState(false);
        btnClear.setLabeled(false);
        btnClear.setTitle("Clear");

        // Placeholder list shown until the first history arrives; getHistory puts the same text
        // back at the start of each reload.
        jList1.setModel(new javax.swing.AbstractListModel() {
            String[] strings = {"Wait, downloading event history..."};

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        jScrollPane2.setViewportView(jList1);

        mbSpinnerDate1.setConfigFrom(ConfigFrom.MANUAL);
        mbSpinnerDate1.setIndex(2);
        mbSpinnerDate1.setLabeled(false);

        btnExportLog.setConfigFrom(ConfigFrom.MANUAL);
        btnExportLog.setDoSetState(false);
        btnExportLog.setLabeled(false);
        btnExportLog.setTitle("Export Log...");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
                    .addComponent(mbSpinnerDate1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnExportLog, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbSpinnerDate1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnExportLog, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }

    public void getHistory() {
        System.out.println("getHistory()");
        jList1.setListData(new Object[]{"Wait, downloading event history..."});
        jList1.repaint();
        // The count of this poll: events that arrive during the download are fetched by a later
        // poll.
        final int nEvents = intActualNumberOfEvents;
        intOldNumberOfEvents = nEvents;

        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
            @Override
            public void exec() throws Exception {
                try {
                    StringBuffer sb = new StringBuffer();
                    int blockNumber = 0;
                    // each block holds 8 events of 64 characters after a 4-byte header
                    byte[] payload = new byte[516];
                    // One request per 8 events, rounded up: for 20 events n runs 20, 12, 4, so
                    // blocks 0, 1 and 2 are read.
                    for (int n = nEvents; n > 0; n -= 8) {
                        byte[] msg = ("g4" + Utility.getHex(blockNumber, 2) + "\n\r").getBytes();
                        MbConnection.getInstance10001().sendAndReceive(msg, payload);
                        // Skips the 4-byte header and keeps the 512 characters that hold 8 events
                        // of 64 characters each.
                        sb.append(new String(payload).substring(4, 516));
                        blockNumber++;
                    }
                    // A wrapped table holds events in every block, so reading continues up to
                    // numEventsPage blocks, e.g. 125 for a maximum of 1000.
                    while ((flgTableFull) & (blockNumber < numEventsPage)) {
                        byte[] msg = ("g4" + Utility.getHex(blockNumber, 2) + "\n\r").getBytes();
                        MbConnection.getInstance10001().sendAndReceive(msg, payload);
                        sb.append(new String(payload).substring(4, 516));
                        blockNumber++;
                    }
                    // Drops the empty slots of the last block: 20 events read as 3 blocks give
                    // 1536 characters, cut to 1280.
                    if (!flgTableFull) {
                        sb.setLength(nEvents * 64);
                    }
                    // Runs on the executor thread, with the count captured when the fetch was
                    // queued.
                    showHistory(sb, nEvents);
                } catch (Exception ex) {
                    System.out.println("intOldNumberOfEvents = 0");
                    intOldNumberOfEvents = 0;
                    // The exception is rethrown after the reset, so the executor reports it.
                    throw ex;
                }
            }
        });
    }

    /**
     * Expects 64 characters per event in device order; with nEventsIn of 0 and no overflow the
     * list ends up empty.
     */
    public void showHistory(StringBuffer events, int nEventsIn) {
        System.out.println("showHistory");
        vctItems.removeAllElements();

        // Starts at the newest event and walks back, e.g. for 3 events j is 128, 64, then 0, so
        // the list is newest first.
        int j = (nEventsIn - 1) * 64;

        try {
            while (j > -1) {
                vctItems.add(EventOld.encodeEvent(events.substring(j, j + 64)));
                j = j - 64;
            }
            // In a wrapped table the slots after the current count hold the oldest events, read
            // from the end down: for a maximum of 1000 and 3 events, indices 999 down to 3.
            if (flgTableFull) {
                j = (numEventsMax - 1) * 64;
                while (j > (nEventsIn - 1) * 64) {
                    vctItems.add(EventOld.encodeEvent(events.substring(j, j + 64)));
                    j = j - 64;
                }
            }
        } catch (NumberFormatException ignore) {
        }
        jList1.setListData(vctItems);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Clear asks for confirmation unless the list is already empty, then sends the clear
        // command off the event thread; the list itself is left for the next poll to rebuild.
        if (source.equals(btnClear.getButton())) {
            if (vctItems.isEmpty()) {
                System.out.println("isEmpty");
                String message = "Event List is already empty";
                String title = "Clear History";
                JOptionPane.showMessageDialog(this, message, title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            int response = JOptionPane.showConfirmDialog(
                    this,
                    "Press OK button to clear the event history",
                    "Clear History",
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (response == JOptionPane.OK_OPTION) {
                System.out.println("clear");
                MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
                    @Override
                    public void exec() throws Exception {
                        MbConnection.getInstance10001().sendAndReceive("xq\r\n");
                    }
                });
            }
        } else if (source.equals(btnExportLog.getButton())) {
            String message = Bundle.getString("QUESTION_EXPORT_EVENT");
            String title = Bundle.getString("TITLE_EXPORT_LOG");
            int response = JOptionPane.showConfirmDialog(this, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (response == JOptionPane.OK_OPTION) {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setDialogTitle(Bundle.getString("EXPORT_CHOOSER"));
                int returnVal = fileChooser.showSaveDialog(this);
                if (returnVal != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                try {
                    String extension = ".log";
                    String f = fileChooser.getSelectedFile().toString();
                    if (f == null) {
                        return;
                    }
                    if (!f.endsWith(extension)) {
                        f += extension;
                    }
                    File file = new File(f);
                    if (!file.exists() || JOptionPane.showConfirmDialog(Utility.getFrame(), Bundle.getString("QUESTION_REPLACE"), Bundle.getString("TITLE_REPLACE"), JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION) {
                        FileWriter fileWriter = new FileWriter(f);
                        BufferedWriter out = new BufferedWriter(fileWriter);

                        // Write text to the file
                        for (EventOld event : vctItems) {
                            String line = event.toString();
                            out.write(line + "\n");
                        }
                        out.close();
                        JOptionPane.showMessageDialog(this, Bundle.getString("OK_EXPORT_LOG", f), Bundle.getString("TITLE_EXPORT_LOG"), JOptionPane.INFORMATION_MESSAGE);
                    }
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(this, Bundle.getString("ERROR_EXPORT_LOG"), Bundle.getString("TITLE_EXPORT_LOG"), JOptionPane.ERROR_MESSAGE);
                    Utility.showException(ex);
                }
            }
        }
    }

    public void setState(String dummy) {
    }

    @Override
    public void showState(byte[] b) {
        // A disabled panel ignores packets, so its counts stay as they were and the change is
        // handled at the first packet after it is enabled.
        if (!isEnabled()) {
            return;
        }
        // The count is big-endian: bytes 0x01 and 0x2C give 300.
        intActualNumberOfEvents = (((0x000000FF & b[NUM_EVENTS_INDEX]) << 8) + (0x000000FF & b[NUM_EVENTS_INDEX + 1]));
        flgTableFull = (1 & b[EVENTS_OVFL_INDEX]) == 1;
        // The maximum is little-endian, the reverse of the count: bytes 0xE8 and 0x03 give 1000.
        numEventsMax = (((0x000000FF & b[NUM_EVENTS_MAX_INDEX + 1]) << 8) + (0x000000FF & b[NUM_EVENTS_MAX_INDEX]));
        numEventsPage = numEventsMax * 32 / 256;
        if (intOldNumberOfEvents != intActualNumberOfEvents) {
            // A first update, or a count of 0 (cleared) or 1, reloads the whole history. Any other
            // change fetches only the new entries.
            if (intOldNumberOfEvents == -1 | intActualNumberOfEvents <= 1) {
                // While hidden nothing is fetched and intOldNumberOfEvents is left as it was, so a
                // later poll while the panel is showing still sees the change and reloads.
                if (isShowing()) {
                    getHistory();
                }
            } else {
                getLastEvents(intActualNumberOfEvents, intOldNumberOfEvents);
            }
        }

    }

    /**
     * A negative gap, when the count falls to a value above 1, runs no iterations and only records
     * the new count.
     */
    public void getLastEvents(int nEventsIn, int oldNEvents) {
        System.out.println("getLastEvents");
        final int intEventGap = nEventsIn - oldNEvents;
        // Recorded before the task is queued, so polls that arrive while it runs see no change and
        // queue nothing more.
        intOldNumberOfEvents = nEventsIn;
        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
            @Override
            public void exec() throws Exception {
                try {
                    byte[] payload = new byte[516];
                    int nEvents = nEventsIn;
                    // Each new event is read separately, newest first, with nEvents reduced by one
                    // per pass.
                    for (int k = 0; k < intEventGap; k++) {
                        StringBuffer sb = new StringBuffer();
                        int blockNumber = 0;
                        // nx starts at the full new count and drops by 8 for each block skipped,
                        // leaving the target event's position within the block that is read.
                        int nx = nEventsIn;
                        for (int n = nEvents; n > 0; n -= 8) {
                            byte[] msg = ("g4" + Utility.getHex(blockNumber, 2) + "\n\r").getBytes();
                            // Only the last block of the walk, the one holding event nEvents - 1,
                            // is requested.
                            if ((n - 8) < 1) {
                                MbConnection.getInstance10001().sendAndReceive(msg, payload);
                                sb.append(new String(payload).substring(4, 516));
                            } else {
                                nx = nx - 8;
                            }
                            blockNumber++;
                        }
                        // For a count going from 15 to 17: pass 0 reads block 2 with nx 1 and
                        // takes offset 0, event 16; pass 1 reads block 1 with nx 9 and takes
                        // offset 7, event 15.
                        EventOld event = EventOld.encodeEvent(sb.substring((nx - (k + 1)) * 64, (nx - (k + 1)) * 64 + 64));
                        // Inserting at k puts the fetched events ahead of the older ones, newest
                        // first.
                        vctItems.insertElementAt(event, k);
                        nEvents--;
                    }
                    // The list data is set on the executor thread and the repaint is queued on the
                    // event dispatch thread.
                    jList1.setListData(vctItems);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            jList1.repaint();
                        }
                    });
                } catch (Exception ex) {
                    // The missing events are fetched again on the next poll.
                    intOldNumberOfEvents = oldNEvents;
                    throw ex;
                }
            }
        });
    }
}
