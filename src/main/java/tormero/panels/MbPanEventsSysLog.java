/*
 * Mirrors a device's event log in a filterable Swing table. showState reads the event count, the
 * full flag and the memory size from status bytes. From these it either starts a full background
 * download (getHistory, then showHistory) or an incremental one (getLastEvents). Both read pages
 * of four 128-character events over MbConnection with a "g4" command. Results land in
 * vctEventBackup, and fromBuckupToShowing then rebuilds vctEventShowing and the table using the
 * filter state kept in the MbFilterTableEvent singleton. intOldNumberOfEvents links these paths:
 * each download advances it, and a failed download or a device clear sets it back to 0 so the next
 * changed count reloads everything.
 */
package tormero.panels;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import mb.MbConnection;
import mb.MbObject;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.messages.Bundle;
import mb.utility.Utility;
import mb.widgets.events.Event;
import mb.widgets.events.EventListRenderer;
import mb.widgets.events.EventTableModel;
import mb.widgets.events.MbFilterTableEvent;
import mb.widgets.events.MbPanDataTime;
import mb.widgets.events.MbTableEvent;
import mb.widgets_specific.MbDialogWait;
import mb.widgets_specific.MbSpinnerDate;

/**
 * Panel for the device event log. vctEventBackup holds the downloaded events newest first, and
 * vctEventShowing holds those that pass MbFilterTableEvent. showState compares the device count
 * with the last count downloaded, then either downloads the whole history or fetches only the new
 * events.
 */
public class MbPanEventsSysLog extends MbObject implements ActionListener, ItemListener, PropertyChangeListener {

    /**
     * Pages of four events in device memory: numEventsMax * 64 / 256, which is numEventsMax / 4
     * with integer division (504 gives 126). It bounds the wrapped part of getHistory.
     */
    int numEventsPage;
    /**
     * Event slots in device memory, taken from the status bytes in showState. It is the wrap point
     * used by showHistory and getLastEvents.
     */
    int numEventsMax; //504

    /**
     * Table model holding only the filtered events; fromBuckupToShowing empties and refills it.
     */
    private EventTableModel myTableModel = new EventTableModel();

    private EventListRenderer myRenderer = new EventListRenderer();
    /**
     * Unfiltered list of every downloaded event, and the list the export writes. showHistory
     * rebuilds it on the download task's thread, while getLastEvents prepends to it on the event
     * thread.
     */
    ArrayList<Event> vctEventBackup = new ArrayList<Event>();

    /**
     * Events from vctEventBackup that pass the current filter, rebuilt from scratch on each
     * refilter.
     */
    ArrayList<Event> vctEventShowing = new ArrayList<Event>();

    /**
     * Choices for chFilter; the selected string is handed to the filter as the event type to
     * match.
     */
    private String[] vctEventType = Bundle.getString("Event_Type_vct").split(",");

    /**
     * Starts different from intOldNumberOfEvents; showState overwrites it before comparing.
     */
    private int intNewNumberOfEvents = 1;
    /**
     * Count the panel last set out to download. 0 means nothing is loaded, so the next different
     * count from showState starts a full download rather than an incremental one.
     */
    private int intOldNumberOfEvents = 0;
    /**
     * Bit 0 of the status byte after the count. When true, memory has wrapped, so slots from the
     * current count up to numEventsMax - 1 still hold older events that must be read too.
     */
    boolean flgTableFull = false;

    // completamento barra di completamento
    int nPage;
    /**
     * Page reached in the wrapped loop of getHistory, read by the progress-bar runnable on the
     * event thread.
     */
    int nPageWrapped;
    int nEvents;
  
    // finestra di attesa
    MbDialogWait mbDialogWait;

    private JButton btnClear;
    private JButton btnExportLog;
    /**
     * Its item events set the type filter through itemStateChanged.
     */
    private JComboBox chFilter;
    private JScrollPane jScrollPane1;
    /**
     * Provides the date-range toggle button and the start and end pickers that feed
     * propertyChange.
     */
    private MbPanDataTime mbPanDataTime1;
    private MbSpinnerDate mbSpinnerDate1;
    private MbTableEvent table;

    /**
     * Replaces the empty placeholder model set in initComponents with myTableModel, then puts the
     * shared renderer on each column, looked up by the model's column names.
     */
    public MbPanEventsSysLog() {
        initComponents();
        table.setModel(myTableModel);

        for (int i = 0; i < myTableModel.getColumnCount(); i++) {
            table.getColumn(myTableModel.getColumName(i)).setCellRenderer(myRenderer);

        }

        
        btnClear.addActionListener(this);
        btnExportLog.addActionListener(this);
        // Only deselection is acted on in actionPerformed, where it clears the date range.
        mbPanDataTime1.getToggleButton().addActionListener(this);
        chFilter.addItemListener(this);
        chFilter.setModel(new DefaultComboBoxModel<String>(vctEventType));
        // Both pickers report changes to propertyChange, which ignores any new value that is not a
        // Date.
        mbPanDataTime1.getJdtStart().addPropertyChangeListener(this);
        mbPanDataTime1.getJdtEnd().addPropertyChangeListener(this);
        setName("MbPanEvents");
        numEventsMax = 504;
        // Default until showState reports the device size: 504 * 64 / 256 = 126 pages of 4 events.
        numEventsPage = numEventsMax * 64 / 256;

    }

    /**
     * Lays out the date spinner on top, the table filling the middle, and a bottom row with the
     * date panel, filter combo, export and clear buttons.
     */
    private void initComponents() {

        mbSpinnerDate1 = new MbSpinnerDate();
        jScrollPane1 = new JScrollPane();
        table = new MbTableEvent();
        chFilter = new JComboBox<String>();
        mbPanDataTime1 = new MbPanDataTime();
        btnClear = new JButton();
        btnExportLog = new JButton();

        setMinimumSize(new Dimension(100, 100));

        mbSpinnerDate1.setLabeled(false);

        // Placeholder with no rows or columns; the constructor replaces it once this method
        // returns.
        table.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        jScrollPane1.setViewportView(table);

        btnClear.setText("Clear");

        btnExportLog.setText("Export Log...");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(mbSpinnerDate1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(mbPanDataTime1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 177, Short.MAX_VALUE)
                                        .addComponent(chFilter, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnExportLog, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnClear))
                                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(mbSpinnerDate1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(3, 3, 3)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(chFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(btnExportLog)))
                                        .addComponent(mbPanDataTime1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(btnClear))
                        .addContainerGap())
        );
    }

    /*
     * scarica in background tutto lo storico, una pagina (4 eventi da 128 caratteri)
     * alla volta, aggiornando la finestra di attesa
     */
    public void getHistory() {
        // Shows a determinate wait dialog, then hands the download task to MbThreadPoolExecutor.
        // The task reads pages from 0 upward, concatenates their event text, and passes it to
        // showHistory.
        mbDialogWait = MbDialogWait.getInstance(Bundle.getString("GET_HISTORY"));
        mbDialogWait.showNonBlocking();
        mbDialogWait.getPbar().setIndeterminate(false);
        final Executable s = new Executable() {

            @Override
            public void exec() throws Exception {
                try {
                    // The page loop counts down with this copy of the count.
                    int intNumberOfEvents = intNewNumberOfEvents;
                    int i = 0;
                    int c;
                    StringBuffer localBuffer = new StringBuffer();
                    // Reply buffer: the first 4 characters are skipped and the remaining 512 are
                    // four 128-character event slots.
                    byte[] read = new byte[516];

                    // Steps of four events per page, so pages read = ceil(count / 4). For 10
                    // events c takes 10, 6, 2, pages 0 to 2 are read, and 12 slots arrive.
                    for (c = intNumberOfEvents; c > 0; c = c - 4) {
                        nPage = i;
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                //il valore di partenza 
                                mbDialogWait.getPbar().setMinimum(0);
                                // Maximum is count * 64 / 256, i.e. count / 4 rounded down. For 10
                                // events that is 2, which matches the last page index, 2.
                                mbDialogWait.getPbar().setMaximum((intNewNumberOfEvents * 64) / 256);
                                mbDialogWait.getPbar().setValue(nPage);
                            }
                        });

                        // Request: "g4", then the page index formatted by Utility.getHex(i, 2),
                        // then "\n\r".
                        byte[] cmd = ("g4" + Utility.getHex(i, 2) + "\n\r").getBytes();
                        MbConnection.getInstance10001().sendAndReceive(cmd, read);
                        // Appends in page order, so slot k of memory starts at character k * 128
                        // of localBuffer, the layout showHistory expects.
                        localBuffer.append(new String(read).substring(4, 516));
                        i++;

                    }
                    // When memory has wrapped, keeps reading past the count up to the last page,
                    // because those slots hold older events.
                    while (flgTableFull & i < numEventsPage) {
                        nPageWrapped = i;
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                //il valore di partenza 
                                mbDialogWait.getPbar().setMinimum(0);
                                // Maximum is the index of the last page, which this loop ends on.
                                mbDialogWait.getPbar().setMaximum((numEventsPage - 1));
                                mbDialogWait.getPbar().setValue(nPageWrapped);
                            }
                        });
                        byte[] cmd = ("g4" + Utility.getHex(i, 2) + "\n\r").getBytes();
                        MbConnection.getInstance10001().sendAndReceive(cmd, read);
                        localBuffer.append(new String(read).substring(4, 516));
                        i++;
                    }
                    if (!flgTableFull) {
                        // Drops the unused slots of the last page read. For 10 events the 1536
                        // characters read are cut to 1280.
                        localBuffer.setLength(intNumberOfEvents * 128);
                    }
                    // Passes the current field value rather than the loop's copy.
                    showHistory(localBuffer, intNewNumberOfEvents);
                } catch (Exception ex) {
                    // Makes the next changed count trigger a full reload before the error goes
                    // back to the executor.
                    intOldNumberOfEvents = 0;
                    throw ex;
                }
                // Closing the dialog is queued only after a successful download.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        mbDialogWait.dispose();
                    }
                });

            }
        };
        MbThreadPoolExecutor.getInstance().executeAndRefresh(s);
        // Set as soon as the task is queued, not when it finishes, so a later showState with the
        // same count starts nothing new.
        intOldNumberOfEvents = intNewNumberOfEvents;
    }

    /**
     * Stampa lo storico.
     *
     */
    public void showHistory(StringBuffer sb, int intNumberOfEvents) {
        // Rebuilds vctEventBackup from slot text at k * 128. It walks slots count - 1 down to 0,
        // then, if wrapped, numEventsMax - 1 down to count. With count 10 and 504 slots the order
        // is 9..0 then 503..10, so the slot just before the count comes first. Slots whose 128
        // characters are not all in sb are skipped.
        vctEventBackup.removeAll(vctEventBackup);
        int c = (intNumberOfEvents - 1) * 128;
        try {
            while (c > -1) {
                if (c + 128 <= sb.length()) {
                    vctEventBackup.add(new Event(sb.substring(c, c + 128)));
                }
                c = c - 128;
            }
            if (flgTableFull) {
                c = ((numEventsMax - 1) * 128);
                while (c > ((intNumberOfEvents - 1) * 128)) {
                    // The c >= 0 check stops a negative offset when numEventsMax is 0.
                    if (c >= 0 && c + 128 <= sb.length()) {
                        vctEventBackup.add(new Event(sb.substring(c, c + 128)));
                    }
                    c = c - 128;
                }
            }

        } catch (NumberFormatException nfe) {
            // A slot that makes Event throw NumberFormatException ends both loops; events added
            // before it stay and are still shown below.
            Utility.showException(nfe);
        }
        fromBuckupToShowing();
    }

    /**
     * Dispatches on the source: clear, export, or the date-range toggle.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source.equals(btnClear)) {
            // With nothing downloaded, only an information message appears and no command goes to
            // the device.
            if (vctEventBackup.size() == 0) {
                JOptionPane.showMessageDialog(this,
                        Bundle.getString("LIST_HISTORY_EMPTY"),
                        Bundle.getString("TITLE_CLEAR_HISTORY"),
                        JOptionPane.INFORMATION_MESSAGE);

            } else {
                int i = JOptionPane.showConfirmDialog(this,
                        Bundle.getString("QUESTION_CLEAR_HISTORY"),
                        Bundle.getString("TITLE_CLEAR_HISTORY"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (i == JOptionPane.YES_OPTION) {
                    final Executable clearDeviceLog = new Executable() {

                        public void exec() throws Exception {
                            // Only the device log is cleared here. The local list empties when the
                            // next showState sees a count of 0. The reset old count makes a
                            // nonzero count start a full download.
                            MbConnection.getInstance10001().sendAndReceive("xq\r\n");
                            intOldNumberOfEvents = 0;
                        }
                    };
                    // The clear command runs on the executor, off the event thread.
                    MbThreadPoolExecutor.getInstance().executeAndRefresh(clearDeviceLog);
                }
            }

        } else if (source.equals(btnExportLog)) {
            // Export happens only after OK; Cancel or closing the dialog returns at once.
            int i = JOptionPane.showConfirmDialog(this,
                    Bundle.getString("QUESTION_EXPORT_EVENT"),
                    Bundle.getString("TITLE_EXPORT_LOG"),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (i == JOptionPane.OK_OPTION) {
                JFileChooser jfc = new JFileChooser();
                jfc.setDialogTitle(Bundle.getString("EXPORT_CHOOSER"));
                int returnVal = jfc.showSaveDialog(this);
                if (returnVal != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                try {
                    final String ext = ".log";

                    String strFileName = jfc.getSelectedFile().toString();
                    if (strFileName == null) {
                        return;
                    }
                    // Appends ".log" when missing, so "events" becomes "events.log". The existence
                    // check below uses the final name.
                    if (!strFileName.endsWith(ext)) {

                        strFileName += ext;
                    }
                    File newfile = new File(strFileName);
                    if (newfile.exists()) {
                        int replace = JOptionPane.showConfirmDialog(
                                Utility.getFrame(),
                                Bundle.getString("QUESTION_REPLACE"),
                                Bundle.getString("TITLE_REPLACE"),
                                JOptionPane.YES_NO_CANCEL_OPTION);
                        // Only YES replaces the file; NO, CANCEL or closing the dialog aborts
                        // without writing.
                        if (replace != JOptionPane.YES_OPTION) {
                            return;
                        }
                    }
                    FileWriter fstream = new FileWriter(strFileName);
                    BufferedWriter out = new BufferedWriter(fstream);
                    // Writes the whole unfiltered backup, newest first, one getStringEvent line
                    // per event, ignoring the type and date filter.
                    for (Event event : vctEventBackup) {
                        String evento = event.getStringEvent();

                        out.write(evento + "\n");

                    }
                    // Closing the writer flushes the buffered text to the file.
                    out.close();
                    JOptionPane.showMessageDialog(this,
                            Bundle.getString("OK_EXPORT_LOG",
                            strFileName),
                            Bundle.getString("TITLE_EXPORT_LOG"),
                            JOptionPane.INFORMATION_MESSAGE);

                } catch (Exception ex) {
                    // Any failure in choosing or writing shows an error dialog and then passes the
                    // exception to Utility.showException.
                    JOptionPane.showMessageDialog(this,
                            Bundle.getString("ERROR_EXPORT_LOG"),
                            Bundle.getString("TITLE_EXPORT_LOG"),
                            JOptionPane.ERROR_MESSAGE);
                    Utility.showException(ex);
                }
            } else {
                return;
            }
        } else if (source.equals(mbPanDataTime1.getToggleButton())) {
            // Selecting the toggle does nothing here; a range is set through the pickers.
            if (!mbPanDataTime1.getToggleButton().isSelected()) {
                MbFilterTableEvent.getInstance().setCalendarEnd(null);
                MbFilterTableEvent.getInstance().setCalendarStart(null);
                // Clearing the pickers sends null values, which propertyChange ignores, so the
                // filter cleared above stays empty.
                mbPanDataTime1.getJdtEnd().setCalendar(null);
                mbPanDataTime1.getJdtStart().setCalendar(null);
                fromBuckupToShowing();

            }

        }
    }

    /**
     * Parses the status bytes and chooses the download path. The event count is big-endian at
     * getIndex() and getIndex() + 1, and the full flag is in the next byte. The memory size sits
     * at fixed offsets 765 and 766. For example, bytes 0x01 0xF8 there give 504 slots and 126
     * pages.
     */
    @Override
    public void showState(byte[] data) {
        intNewNumberOfEvents = ((0xFF & data[getIndex()]) << 8) + (0xFF & data[getIndex() + 1]);
        // Only bit 0 matters; the other bits of that byte are ignored.
        flgTableFull = (1 & data[getIndex() + 2]) == 1;
        numEventsMax = ((0xFF & data[509 + 256]) << 8) + (0xFF & data[509 + 257]);
        numEventsPage = (numEventsMax * 64) / 256;

        // A changed count starts a download; an unchanged nonzero count does nothing.
        if (intOldNumberOfEvents != intNewNumberOfEvents) {
            if (intOldNumberOfEvents == 0) {
                // primo caricamento: si scarica tutto lo storico
                getHistory();
            } else {
                // si scaricano solo gli eventi successivi al vecchio
                getLastEvents(intNewNumberOfEvents, intOldNumberOfEvents);
            }
        } else if (intOldNumberOfEvents == intNewNumberOfEvents && intOldNumberOfEvents == 0) {
            // Both counts at 0, as after a device clear, empty the local list and the table.
            vctEventBackup.removeAll(vctEventBackup);
            fromBuckupToShowing();

        }
    }

    /**
     * Downloads only the events after the old count and prepends them newest first. It uses the
     * panel's intOldNumberOfEvents whenever the argument differs from it.
     */
    public void getLastEvents(int newNumber, int oldNumber) {

        if (oldNumber != intOldNumberOfEvents) {
            oldNumber = intOldNumberOfEvents;
        }
        final int capturedOldNumber = oldNumber;
        final int capturedNewNumber = newNumber;
        // Negative when the device count has wrapped past the end of memory.
        final int intEventGap = newNumber - capturedOldNumber;
        final Executable s = new Executable() {

            @Override
            public void exec() throws Exception {
              try {

                byte[] read = new byte[516];
                int numPageToDownload;
                int intOldPage;
                int FillPage;
                int actualNumber;
                int currentOldNumber = capturedOldNumber;
                final ArrayList<Event> newEvents = new ArrayList<Event>();

                // punto di partenza   
                intOldPage = capturedOldNumber / 4;
                // FillPage: eventi ancora da leggere nella pagina del vecchio evento
                FillPage = 4 - (capturedOldNumber % 4);
                // Events still to read, starting inside the old count's page. FillPage is the
                // number of slots from the old position to the end of that page.
                actualNumber = intEventGap;

                // caso di inversione degli eventi
                if ((intEventGap < 0) & flgTableFull) {
                    // Wrap example: old 498 gives page 124, FillPage 2 and first 6, so countPage =
                    // ceil(4/4) + 1 = 2. That reads slots 498-499, then 500-503. The end is the
                    // device memory size, numEventsMax.
                    int first = (numEventsMax - capturedOldNumber);
                    int limit = numEventsMax;
                    // pagine da scaricare fino alla fine della memoria
                    int countPage = (int) Math.ceil(((first - FillPage) / 4.0));
                    // The + 1 counts the first, partly read page.
                    countPage = countPage + 1;
                    // si salvano nel buffer le pagine necessarie
                    int z;
                    for (z = 0; z < countPage; z++) {
                        // Page index runs from the old count's page upward.
                        String strPageNumber = Utility.getHex((z + intOldPage + (FillPage == 0 ? 1 : 0)), 2);
                        byte[] cmd = ("g4" + strPageNumber + "\n\r").getBytes();
                        MbConnection.getInstance10001().sendAndReceive(cmd, read);
                        String readString = new String(read).substring(4, 516);
                        if (FillPage != 0 && z == 0) {
                            // prima pagina: si saltano gli eventi gia presenti

                            int intOldNumberFrom = capturedOldNumber % 4;
                            // Stops at limit % 4 only when the run is a single page; a result of 0
                            // there means the full page.
                            int intOldNumberTo = (countPage == 1 ? (limit % 4) : 4);
                            if ((countPage == 1 ? true : false) & ((limit % 4) == 0 ? true : false)) {
                                intOldNumberTo = 4;
                            }
                            for (int i = intOldNumberFrom; i < intOldNumberTo; i++) {
                                Event evento = new Event(readString.substring(i * 128, (i * 128) + 128));

                                // Inserting at 0 leaves newEvents newest first as later slots
                                // arrive.
                                newEvents.add(0, evento);
                            }

                        } else if (z == (countPage - 1)) {

                            // The last page of the run to the end of memory is read in full,
                            // ending at slot numEventsMax - 1 when numEventsMax is a multiple of
                            // 4, as 504 is.
                            for (int i = 0; i < 4; i++) {

                                Event evento = new Event(readString.substring(i * 128, (i * 128) + 128));
                                newEvents.add(0, evento);
                            }
                        } else {
                            for (int i = 0; i < (z == (countPage - 1) ? (limit % 4) : 4); i++) {

                                Event evento = new Event(readString.substring(i * 128, (i * 128) + 128));
                                newEvents.add(0, evento);
                            }
                        }

                    }
                    // After the wrap, the normal loop restarts from slot 0 up to the new count. A
                    // new count of 5 gives 1 + ceil((5 - 4) / 4) = 2 pages, slots 0 to 3 and then
                    // 4.
                    actualNumber = capturedNewNumber;
                    currentOldNumber = 0;
                    FillPage = 4;
                    intOldPage = 0;

                }

                // numero di pagine da scaricare per gli eventi successivi al vecchio
                int nPage = 1;
                // Example without a wrap: old 10, new 17 gives page 2, FillPage 2 and 1 + ceil(5 /
                // 4) = 3 pages. They yield slots 10 to 11, then 12 to 15, then 16.
                numPageToDownload = nPage + (int) Math.ceil(((actualNumber - FillPage) / 4.0));
                Bundle.showDebug("Old event " + currentOldNumber + " new " + capturedNewNumber);
                Bundle.showDebug("numPageToDownload " + numPageToDownload);
                Bundle.showDebug("vctItems.size() " + vctEventBackup.size());
                Bundle.showDebug("Fill " + FillPage + " gap " + intEventGap + " act " + actualNumber);
                Bundle.showDebug("Old %" + currentOldNumber % 4 + " New %" + capturedNewNumber % 4);

                for (int count = 0; count < numPageToDownload; count++) {

                    String strPageNumber = Utility.getHex((count + intOldPage + (FillPage == 0 ? 1 : 0)), 2);
                    byte[] cmd = ("g4" + strPageNumber + "\n\r").getBytes();
                    MbConnection.getInstance10001().sendAndReceive(cmd, read);
                    String readString = new String(read).substring(4, 516);

                    if (FillPage != 0 && count == 0) {
                        // prima pagina: si saltano gli eventi gia presenti

                        int intOldNumberFrom = currentOldNumber % 4;
                        // A single page stops at new % 4: old 10 and new 11 read only slot 10. A
                        // multiple of 4 reads to the end of the page.
                        int intOldNumberTo = (numPageToDownload == 1 ? (capturedNewNumber % 4) : 4);
                        if ((numPageToDownload == 1 ? true : false) & ((capturedNewNumber % 4) == 0 ? true : false)) {
                            intOldNumberTo = 4;
                        }
                        for (int i = intOldNumberFrom; i < intOldNumberTo; i++) {
                            Event evento = new Event(readString.substring(i * 128, (i * 128) + 128));

                            newEvents.add(0, evento);
                        }

                    } else if (count == (numPageToDownload - 1)) {

                        // The last page reads new % 4 slots, or all four when the new count is a
                        // multiple of 4.
                        for (int i = 0; i < (capturedNewNumber % 4 == 0 ? 4 : (capturedNewNumber % 4)); i++) {
                            Event evento = new Event(readString.substring(i * 128, (i * 128) + 128));
                            newEvents.add(0, evento);
                        }
                    } else {
                        // Pages between the first and the last are read in full.
                        for (int i = 0; i < (count == (numPageToDownload - 1) ? (capturedNewNumber % 4) : 4); i++) {
                            Event evento = new Event(readString.substring(i * 128, (i * 128) + 128));
                            newEvents.add(0, evento);
                        }
                    }
                }

                // The merge runs on the event thread, and the new events go in front so
                // vctEventBackup stays newest first.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        vctEventBackup.addAll(0, newEvents);
                        fromBuckupToShowing();
                    }
                });
              } catch (Exception ex) {
                // The count was advanced when this download was queued; a failure makes the next
                // changed count start a full download again, as in getHistory.
                intOldNumberOfEvents = 0;
                throw ex;
              }
            }
        };
        // Advanced before queuing, unlike getHistory, so a showState arriving during the download
        // compares against the new count.
        intOldNumberOfEvents = capturedNewNumber;
        MbThreadPoolExecutor.getInstance().executeAndRefresh(s);

    }

    /**
     * A selection change delivers DESELECTED for the old item and then SELECTED for the new one,
     * so the filter ends on the new item; each event refilters.
     */
    public void itemStateChanged(ItemEvent e) {
        MbFilterTableEvent.getInstance().setStrEventType((String) e.getItem());
        fromBuckupToShowing();
    }

    /**
     * prende tutti gli eventi dal backup e li mette nel panel di visualizzazione
     * filtrandoli prima.
     */
    private void fromBuckupToShowing() {
        // Rebuilds from scratch, so the table always reflects the whole backup under the current
        // type and date filter.
        vctEventShowing.removeAll(vctEventShowing);
        myTableModel.removeAll();

        for (Event objEventBackup : vctEventBackup) {
            // The singleton filter decides on each event's date-time and type string.
            if (MbFilterTableEvent.getInstance().isFilter(objEventBackup.getEventDataTime(),
                    objEventBackup.getEventType().getStrEventType())) {
                vctEventShowing.add(objEventBackup);

            }
        }
        // The whole filtered list goes to the model in one call after it was emptied above.
        myTableModel.addRow(vctEventShowing);
        table.repaint();
        table.updateUI();
    }

    /**
     * Accepts a start or end date only if it keeps start before end; otherwise it restores the
     * picker to the filter's previous value and warns.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        Calendar cal = Calendar.getInstance();
        // Null values, such as those from clearing a picker, fall through and change nothing.
        if (evt.getNewValue() instanceof Date) {

            cal.setTime((Date) evt.getNewValue());
            // qui si controlla che l'intervallo di date sia valido
            if (evt.getSource().equals(mbPanDataTime1.getJdtEnd())) {
                // fine giornata: l'intervallo di date e chiuso [,]
                cal.set(Calendar.SECOND, 59);
                // End becomes 23:59:59 of the chosen day, so that day is included.
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.HOUR_OF_DAY, 23);

                if (MbFilterTableEvent.getInstance().getCalendarStart() == null) {

                    // With no start set, the end is accepted, and the early return skips the
                    // refilter at the bottom.
                    MbFilterTableEvent.getInstance().setCalendarEnd(cal);
                    return; // calendarStart ancora a null
                }
                // Must be strictly after the start. A start and end on the same day pass, since
                // the start is midnight.
                if (cal.compareTo(MbFilterTableEvent.getInstance().getCalendarStart()) > 0) {
                    MbFilterTableEvent.getInstance().setCalendarEnd(cal);
                } else {
                    // Rejected: the picker shows the previous accepted end again, and the filter
                    // is unchanged.
                    mbPanDataTime1.getJdtEnd().setCalendar(MbFilterTableEvent.getInstance().getCalendarEnd());
                    JOptionPane.showMessageDialog(Utility.getFrame(),
                            Bundle.getString("Error_end"),
                            Bundle.getString("Title_error"), JOptionPane.WARNING_MESSAGE);
                }

            } else if (evt.getSource().equals(mbPanDataTime1.getJdtStart())) {

                // Start becomes midnight of the chosen day, milliseconds included, so the whole
                // day is inside the range.
                cal.set(Calendar.MILLISECOND, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.HOUR_OF_DAY, 0);

                if (MbFilterTableEvent.getInstance().getCalendarEnd() == null) {

                    // With no end set, the start is accepted, and the early return skips the
                    // refilter at the bottom.
                    MbFilterTableEvent.getInstance().setCalendarStart(cal);
                    return; // calendarEnd ancora a null
                }

                // Must be strictly before the end.
                if (cal.compareTo(MbFilterTableEvent.getInstance().getCalendarEnd()) < 0) {

                    MbFilterTableEvent.getInstance().setCalendarStart(cal);
                } else {
                    mbPanDataTime1.getJdtStart().setCalendar(MbFilterTableEvent.getInstance().getCalendarStart());
                    JOptionPane.showMessageDialog(Utility.getFrame(),
                            Bundle.getString("Error_end"),
                            Bundle.getString("Title_error"), JOptionPane.WARNING_MESSAGE);
                }
            }
            // Reached after an accepted or a rejected bound whenever both bounds exist.
            fromBuckupToShowing();
        }
    }
}
