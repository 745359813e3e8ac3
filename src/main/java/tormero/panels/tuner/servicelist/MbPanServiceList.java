/*
 * Swing panel that shows a tuner board's service list in an upper table and its scrambled (CA)
 * services in a lower table, and edits that CA list on the board. The Download button runs
 * execDownloadPrograms on the shared thread pool. That task reads the service table from the board
 * page by page as hex text, parses fixed-size records into programTableContent and hands the rows
 * to the upper table on the event thread. setState later rebuilds the lower table from status
 * bytes by matching each scrambled service ID against programTableContent, so names only appear
 * after the list has been downloaded. Adding a service (popup or double-click) and clearing the
 * list write board registers located through StatusFile.
 */
package tormero.panels.tuner.servicelist;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.file.StatusFile;
import mb.messages.Bundle;
import mb.utility.Utility;
import mb.widgets_specific.MbDialogWait;

import tormero.panels.MbPanel;

import status.StatusLine;

public class MbPanServiceList extends MbPanel implements MouseInputListener, ActionListener, TableModelListener {

    /**
     * Header of the upper table; the rows built in execDownloadPrograms put their values in this
     * same column order.
     */
    String[] columnNames = {
        "Service Name",
        "Service ID",
        "Video PID",
        "Audio PID",
        "PCR PID",
        "PMT PID",
        "CA",
        "TTX PID"};

    /**
     * The lower table shows only name and ID; setState and isAddOk read the ID from index 1 of
     * these rows.
     */
    String[] columnNamesScrambled = {
        "Service Name",
        "Service ID"};
    /**
     * When true, setReserve hides the Clear button.
     */
    private boolean reserve = false;
    /**
     * Renderer for every column of the lower table; selection colouring is turned off for it in
     * the constructor.
     */
    private RenderTableBody rtb = new RenderTableBody();
    /**
     * Last downloaded service rows, each {name, id, video, audio, pcr, pmt, flag, ttx} as Strings;
     * setState and execDownloadScrambledPrograms look up names here by the ID at index 1.
     */
    Object[][] programTableContent;
    private JPopupMenu popup;
    private JMenuItem itemAddScrabled;
    /**
     * Action command of the popup item, routed to addScrambledService by actionPerformed.
     */
    private final String SCRAMBLED_CMD = "scrambled_cmd";
    /**
     * Upper bound on rows in the lower table; isAddOk refuses further adds once it is reached.
     */
    private int maxProgramScrambles = 15;
    /**
     * Row index of the last right-clicked service, -1 until one is clicked.
     */
    private int programToDecoded = -1;
    private ServiceListTableRenderer myServiceListTableRenderer;
    private ServiceListTableModel myServiceListTableModel;
    private int ROW_HEIGHT = 18;
    /**
     * Row of the upper table that addScrambledService reads; mouseClicked sets it before each add.
     */
    int indexRowToAdd = -1;
    /**
     * Page number of the first service-list page requested from the board; up to two following
     * pages are read as well.
     */
    private static final int SERVICE_LIST_PAGE_START = 9;

    public MbPanServiceList() {
        initComponents();
        setName("MbPanServiceList");

        //Popup menu with the command to add a service to the scrambled list
        popup = new JPopupMenu();
        itemAddScrabled = new JMenuItem("Add to scrambled list");
        itemAddScrabled.addActionListener(this);
        itemAddScrabled.setActionCommand(SCRAMBLED_CMD);
        popup.add(itemAddScrabled);
        popup.setOpaque(true);
        popup.setLightWeightPopupEnabled(true);

        rtb.setSelectEnable(false);
        // Starts with zero rows but the full column count, so the model gets the correct header
        // before any download.
        programTableContent = new Object[0][columnNames.length];

        tabActualList.setRowHeight(ROW_HEIGHT);
        tabScrambledList.setRowHeight(ROW_HEIGHT);

        myServiceListTableRenderer = new ServiceListTableRenderer();
        myServiceListTableRenderer.setSelectEnable(true);
        // Installed for Object.class, so it draws every upper-table column whose class resolves to
        // Object.
        tabActualList.setDefaultRenderer(Object.class, myServiceListTableRenderer);
        myServiceListTableModel = new ServiceListTableModel(programTableContent, columnNames);
        tabActualList.setModel(myServiceListTableModel);

        tabActualList.addMouseListener(this);

        //----------- selezione tabella Actual List
        tabActualList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The listener's tableChanged has an empty body, so model changes trigger nothing here.
        tabActualList.getModel().addTableModelListener(this);

        //----------- tabella Scrambled List
        tabScrambledList.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Model of the lower table; it is replaced as a whole through setDataVector rather than
        // edited cell by cell.
        tabScrambledList.setModel(new DefaultTableModel(new Object[][]{}, columnNamesScrambled) {

            @Override
            public Class<?> getColumnClass(int columnIndex) {
                // The column class is taken from row 0, so the result depends on the first row's
                // value type.
                return getValueAt(0, columnIndex).getClass();
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

            @Override
            public void setDataVector(Object dataVector[][], Object columnIdentifiers[]) {
                // A new data vector rebuilds the table columns, which drops renderers set on the
                // old ones; the loop below puts rtb back on each new column.
                super.setDataVector(dataVector, columnIdentifiers);
                int columns = tabScrambledList.getColumnCount();
                for (int i = 0; i < columns; i++) {
                    tabScrambledList.getColumnModel().getColumn(i).setCellRenderer(rtb);
                }
            }
        });
        btnDownloadPrograms.addActionListener(new ActionListener() { //Load Button

            public void actionPerformed(ActionEvent event) {
                // The wait dialog stays open until the Runnable below closes it with the outcome.
                MbDialogWait.getInstance("Service list download of board ...").showNonBlocking();
                try {
                    MbThreadPoolExecutor.getInstance().executeAndRefresh(
                            new Executable() {

                                public void exec() throws Exception {
                                    // A one-element array lets the inner Runnable read a flag that
                                    // the enclosing code sets after declaring it final.
                                    final boolean[] ok = {false};
                                    try {
                                        execDownloadPrograms.exec();
                                        // Reached only when the download did not throw, so the
                                        // dialog reports failure for any exception.
                                        ok[0] = true;
                                    } finally {
                                        // Inside finally, so the wait dialog is closed on the
                                        // event thread whether the download succeeded or not.
                                        SwingUtilities.invokeLater(new Runnable() {

                                            public void run() {
                                                MbDialogWait.getInstance("Service list download of board ...").closeWaitDialog(MbPanServiceList.this, ok[0] ? "Service list download OK " : "Service list download failed ", "Service list download of board ...".replace(".", ""), ok[0] ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
                                            }
                                        });
                                    }
                                }
                            });
                } catch (Exception ex) {
                    // Handles exceptions thrown while submitting the task; exceptions raised
                    // inside exec leave through the task instead.
                    Utility.showException(ex);
                }
            }
        });

        btnClear.addActionListener(this);
        btnSaveScrambledList.addActionListener(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled states are compared first so a button is only updated when its state actually
        // differs.
        if (btnClear.isEnabled() != enabled) {
            btnClear.setEnabled(enabled);
        }
        if (btnDownloadPrograms.isEnabled() != enabled) {
            btnDownloadPrograms.setEnabled(enabled);
        }
        // Disabling the panel empties both tables, so stale board data is not shown while it is
        // inactive.
        if (!enabled) {
            if (((ServiceListTableModel) tabActualList.getModel()).getRowCount() != 0) {
                clearActualList();
            }
            if (((DefaultTableModel) tabScrambledList.getModel()).getRowCount() != 0) {
                clearScrambledList();
            }
        }
    }

    public void clearScrambledList() {
        ((DefaultTableModel) tabScrambledList.getModel()).setDataVector(new Object[][]{}, columnNamesScrambled);
        tabScrambledList.repaint();
    }

    public void clearActualList() {
        // The upper model and programTableContent are both reset, so a later setState matches
        // against no services.
        programTableContent = new Object[0][0];
        ((ServiceListTableModel) tabActualList.getModel()).setData(programTableContent);
        tabActualList.repaint();
    }

    //Update of the scrambled list
    @Override
    public void setState(byte[] status) {
        final StatusLine scrambledNumStatusLine = StatusFile.getInstance().getStatusLine("num_scrambled_services");
        int scrambledNumIndex = scrambledNumStatusLine.getIndex();
        // The count is two bytes, high byte first: bytes 0x01 then 0x02 give 2 + 1 * 256 = 258.
        int scrambledNum = ((0xff & status[scrambledNumIndex + 1]) + (0xff & status[scrambledNumIndex]) * 256);

        // One slot per scrambled service; a slot stays null when its ID is not found in
        // programTableContent.
        Object[][] temp = new Object[scrambledNum][];
        for (int i = 0; i < scrambledNum; i++) {
            // Each scrambled entry has its own status line, "scrambled_service0",
            // "scrambled_service1" and so on, read in the same two-byte order as the count.
            final StatusLine scrambledService = StatusFile.getInstance().getStatusLine("scrambled_service" + Integer.toString(i), false);
            int scrambledServiceIndex = scrambledService.getIndex();
            int scrambledServiceInteger = ((0xff & status[scrambledServiceIndex + 1]) + (0xff & status[scrambledServiceIndex]) * 256);
            for (int j = 0; j < programTableContent.length; j++) {
                // Service IDs are stored as decimal Strings in column 1, so they are parsed before
                // comparing with the status value.
                if (Integer.parseInt((String) programTableContent[j][1]) == scrambledServiceInteger) //update scrambledList
                {
                    temp[i] = new Object[]{programTableContent[j][0], programTableContent[j][1]};
                }
            }
        }


        Vector localData = ((DefaultTableModel) tabScrambledList.getModel()).getDataVector();

        // The single & evaluates dataScrambledChanged even when no services are loaded; the model
        // is only replaced when services are loaded and the content differs, which avoids
        // redrawing on every status update.
        if ((programTableContent.length > 0) & dataScrambledChanged(localData, temp)) { //aggiorno lo schermo solo se i dati sono cambiati
            ((DefaultTableModel) tabScrambledList.getModel()).setDataVector(temp, columnNamesScrambled);
        }
    }

    /**
     * Reports true when the row count differs or when some status row's ID is not found among the
     * table rows; IDs are compared with ==, so a match needs the same object reference, as happens
     * when both sides were copied from the same programTableContent entry.
     */
    boolean dataScrambledChanged(Vector localData, Object[][] statusData)
    {
        boolean isChanged = false;
        if (localData.size() != statusData.length){
            return true;
        }
        else {
            for (int i = 0; i < statusData.length; i++) { // status data array
                boolean isPresent = false;
                for (int p = 0; p < localData.size(); p++) { // rows of local table vector
                    // A null status row contributes null as its ID and is compared against each
                    // table row's ID the same way.
                    if ((statusData[i] == null ? null : statusData[i][1]) == ((Vector) localData.get(p)).get(1)) {
                        isPresent = true;
                    }
                }
                if (!isPresent){
                    return true;
                }
            }
        }
        return isChanged;
    }

    /**
     * Accepts the ID only if the lower table has room below maxProgramScrambles and does not
     * already contain it; with the default 15, a 15th row blocks any further add.
     */
    private boolean isAddOk(String SERVICE_ID) {
        boolean flagOk;
        int max = tabScrambledList.getRowCount();

        if (max >= maxProgramScrambles) {
            flagOk = false;
        } else {
            flagOk = true;
            for (int i = 0; i < max; i++) {
                if (tabScrambledList.getModel().getValueAt(i, 1).toString().equals(SERVICE_ID)) {//non si puo' mettere piu' di una volta lo stesso servizio
                    flagOk = false;
                    break;
                }
            }
        }
        return flagOk;
    }

    /**
     * Add one scrambled service
     */
    public void addScrambledService() {
        // Uses the upper table's row index as set by mouseClicked; column 1 holds the decimal
        // service ID.
        String strServiceID = tabActualList.getValueAt(indexRowToAdd, 1).toString();
        final int intServiceID = Integer.parseInt(strServiceID);

        if (!isAddOk(strServiceID)) {
            // Either refusal from isAddOk, list full or duplicate ID, shows this one message.
            JOptionPane.showMessageDialog(Utility.getFrame(), "Service already present in scrambled list", "Add Service", JOptionPane.ERROR_MESSAGE);
        } else {
            MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {

                public void exec() throws Exception {
                    // The static status buffer is refreshed from the board first, so the count
                    // read below is current and not taken from an older poll.
                    byte[] status = MbThreadPoolExecutor.getInstance().getLastStatusStatic();
                    MbConnection.getInstance10001().sendAndReceive(MbThreadPoolExecutor.STATUS_CMD_STATIC, status); //downloading the status
                    StatusLine scrambledNumStStatusLine = StatusFile.getInstance().getStatusLine("num_scrambled_services");
                    int scrambledNumIndex = scrambledNumStStatusLine.getIndex();
                    int scrambledNumRegAddress = Integer.parseInt(scrambledNumStStatusLine.getRegister(), 16);

                    //num_scrambled è il numero dei servizi attualmente scrambati
                    int scrambledNum = ((0xff & status[scrambledNumIndex + 1]) + (0xff & status[scrambledNumIndex]) * 256);
                    // The new ID goes into the slot whose number equals the current count: with 3
                    // services, "scrambled_service3" receives it.
                    StatusLine scrambledServStatusLine = StatusFile.getInstance().getStatusLine("scrambled_service" + Integer.toString(scrambledNum));
                    int scrambledServRegAddress = Integer.parseInt(scrambledServStatusLine.getRegister(), 16);
                    // Register address and value are each written as 4 hex digits after the "w0"
                    // prefix.
                    String strCommandTemp = "w0" + Utility.getHex(scrambledServRegAddress, 4) + Utility.getHex(intServiceID, 4) + "\n\r";//indirizzo del servizio da inserire
                    MbConnection.getInstance10001().sendAndReceive(strCommandTemp);
                    // The count is raised only after the slot is written, so it never covers a
                    // slot that has not been filled yet.
                    strCommandTemp = "w0" + Utility.getHex(scrambledNumRegAddress, 4) + Utility.getHex(scrambledNum + 1, 4) + "\n\r";//indirizzo del numero di servizi
                    MbConnection.getInstance10001().sendAndReceive(strCommandTemp);
                }
            });
        }
    }



    /**
     * Left-pads the decimal form of valore with zeros to lunghezzaTotale characters: getDec(42, 5)
     * gives "00042"; a longer number is returned unchanged because the loop count is then
     * negative.
     */
    public static String getDec(int valore, int lunghezzaTotale) {
        String serviceID = Integer.toString(valore);
        int nPosti = lunghezzaTotale - serviceID.length();
        for (int i = 0; i < nPosti; i++) {
            serviceID = "0" + serviceID;
        }
        return serviceID;
    }



    /**
     * Task run on the thread pool; the parsing happens off the event thread and only the final
     * assignment to the table runs on it.
     */
    Executable execDownloadPrograms = new Executable() {

        public void exec() throws Exception {
            StringBuffer strBTemp;
            int numPrograms;
            // The page number is sent as 2 hex digits after the "g0" prefix.
            String strCommandTemp = "g0" + Utility.getHex(SERVICE_LIST_PAGE_START, 2) + "\n\r";
            strBTemp = MbConnection.getInstance10001().sendAndReceive(strCommandTemp);

            // Characters 4 to 8 of the first page hold the service count in hex, and its records
            // start at character 8; later pages carry records from character 4.
            StringBuilder strAllData = new StringBuilder(strBTemp.substring(8, 1028));

            numPrograms = Integer.parseInt(strBTemp.substring(4, 8), 16);
            // A page holds at most 11 records, so more than 11 services need page 10 and more than
            // 22 need page 11; three pages are the most ever read.
            if (numPrograms > 11) {
                strCommandTemp = "g0" + Utility.getHex(SERVICE_LIST_PAGE_START + 1, 2) + "\n\r";
                strBTemp = MbConnection.getInstance10001().sendAndReceive(strCommandTemp);
                strAllData.append(strBTemp.substring(4, 1028));
                if (numPrograms > 22) {
                    strCommandTemp = "g0" + Utility.getHex(SERVICE_LIST_PAGE_START + 2, 2) + "\n\r";
                    strBTemp = MbConnection.getInstance10001().sendAndReceive(strCommandTemp);
                    strAllData.append(strBTemp.substring(4, 1028));
                }
            }

            // strAllData contiene la copia della tabella ServiceList del programma della scheda
            // in formato stringa (ogni elemento su 4 caratteri)
            // ora si estraggono i dati 1 per ogni riga
            int cursorIndex = 0;
            // Each record takes 92 hex characters: seven 4-digit fields (id, video, audio, pcr,
            // ttx, pmt, flag) followed by a 64-digit name, so the cursor advances by 92 per
            // service.
            final Object[][] content = new Object[numPrograms][];
            for (int i = 0; i < numPrograms; i++) { //i line table
                // Each 4-digit hex field is converted to a decimal String, for example "0010"
                // becomes "16".
                String serviceId = String.valueOf(Integer.parseInt(strAllData.substring(
                        cursorIndex, (cursorIndex + 4)), 16));//Svc ID
                cursorIndex += 4;
                String videoPid = String.valueOf(Integer.parseInt(strAllData.substring(
                        cursorIndex, (cursorIndex + 4)), 16));//Video PID
                cursorIndex += 4;
                String audioPid = String.valueOf(Integer.parseInt(strAllData.substring(
                        cursorIndex, (cursorIndex + 4)), 16));//Audio PID
                cursorIndex += 4;
                String pcrPid = String.valueOf(Integer.parseInt(strAllData.substring(
                        cursorIndex, (cursorIndex + 4)), 16));//PCR PID
                cursorIndex += 4;

                String ttxPid = String.valueOf(Integer.parseInt(strAllData.substring(
                        cursorIndex, (cursorIndex + 4)), 16));//TTX PID
                cursorIndex += 4;

                String pmtPid = String.valueOf(Integer.parseInt(strAllData.substring(
                        cursorIndex, (cursorIndex + 4)), 16));//PMT PID
                cursorIndex += 4;
                String serviceFlag = String.valueOf(Integer.parseInt(strAllData.substring(
                        cursorIndex, (cursorIndex + 4)), 16));//Service Flag
                cursorIndex += 4;

                //Fill the string ServiceName
                StringBuffer tempServiceName = new StringBuffer();
                // The name is 16 words of 4 hex digits, each yielding two characters with the
                // second byte first: the word "4142" appends 'B' and then 'A'.
                for (int j = 0; j < 16; j++) {
                    tempServiceName.append((char) Integer.parseInt(strAllData.substring(2 + cursorIndex + 4 * j, 4 + cursorIndex + 4 * j), 16));
                    tempServiceName.append((char) Integer.parseInt(strAllData.substring(cursorIndex + 4 * j, 2 + cursorIndex + 4 * j), 16));
                }
                cursorIndex += 64;

                String serviceName = tempServiceName.toString();
                // Unprintable characters are removed from the name before it reaches the table.
                serviceName = Utility.cleanUnprintable(serviceName);
                // Record fields are parsed in the order ttx then pmt then flag, but the row
                // follows columnNames, so pmt, flag and ttx are placed to match the header.
                content[i] = new Object[]{serviceName, serviceId, videoPid, audioPid, pcrPid, pmtPid, serviceFlag, ttxPid};
            }
            // programTableContent and the table model are updated together on the event thread, so
            // setState on that thread sees the model and array agree.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    programTableContent = content;
                    ((ServiceListTableModel) tabActualList.getModel()).setData(programTableContent);
                }
            });
        }
    };
    /**
     * Builds the lower table from the board's own list: the reply holds a 2-hex-digit count at
     * characters 2 to 4 followed by one 4-digit hex ID per service.
     */
    Executable execDownloadScrambledPrograms = new Executable() {

        public void exec() throws Exception {
            StringBuffer strBTemp;
            strBTemp = MbConnection.getInstance10001().sendAndReceive("kl" + "\n\r");//request from board the service ID of program scrambled
            int numberOfrowsOfScramblednumCA = Integer.parseInt(strBTemp.substring(2, 4), 16);
            Object[][] scrambledTableT = new Object[numberOfrowsOfScramblednumCA][];
            int cursorPos = 4;
            int row = 0;
            for (int i = 0; i < numberOfrowsOfScramblednumCA; i++) {
                String scrambledServiceId = String.valueOf(Integer.parseInt(strBTemp.substring(cursorPos, (cursorPos + 4)), 16));
                cursorPos += 4;
                for (int j = 0; j < programTableContent.length; j++) {
                    // Compares the decimal ID string with column 1 of the downloaded rows; the
                    // first match is copied whole into the result.
                    if (programTableContent[j][1].equals(scrambledServiceId)) {
                        row = j;
                        scrambledTableT[i] = Arrays.copyOf(programTableContent[row], programTableContent[row].length);//aggiungiamo una copia al libreria dei programmi scrambled
                        break;
                    }
                }
            }
            //Se non riesce a decodificare qualche programma nella lista, lo rimpiazza con la stringa"Service Error"
            for (int i = 0; i < scrambledTableT.length; i++) {
                // An ID with no downloaded service leaves a null slot, which becomes a two-column
                // error row here.
                if (scrambledTableT[i] == null) {
                    scrambledTableT[i] = new Object[]{"Service Error", "Error"};
                }
            }
            //send update scrambled Table
            ((DefaultTableModel) tabScrambledList.getModel()).setDataVector(scrambledTableT, columnNamesScrambled);
        }
    };

    /**
     * Empties both tables only when reset is true and the panel is enabled; otherwise nothing
     * changes.
     */
    public void azzeroList(boolean reset) {
        if (reset & this.isEnabled()) {
            //send azzero scrambledTable
            ((DefaultTableModel) tabScrambledList.getModel()).setDataVector(new Object[][]{}, columnNamesScrambled);
            ((ServiceListTableModel) tabActualList.getModel()).setData(new Object[][]{});

        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the widgets and the GroupLayout; the constructor then replaces both table models,
        // renderers and row heights set up here.
        btnDownloadPrograms = new JButton();
        jScrollPane2 = new JScrollPane();
        tabScrambledList = new JTable();
        btnClear = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jScrollPane4 = new JScrollPane();
        tabActualList = new MbTableServiceList();
        btnSaveScrambledList = new JButton();

        btnDownloadPrograms.setLabel("Download List");

        // Placeholder model, replaced in the constructor by the one that reinstalls rtb on each
        // column.
        tabScrambledList.setModel(new DefaultTableModel(
                new Object [][] {
                    {}
                },
                new String [] {

                }
                ));
        jScrollPane2.setViewportView(tabScrambledList);

        btnClear.setText("Clear CA List");

        jLabel1.setText("CA Services");

        jLabel2.setText("Actual Services");

        // Placeholder four-column model, replaced in the constructor by a ServiceListTableModel
        // with columnNames.
        tabActualList.setModel(new DefaultTableModel(
                new Object [][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String [] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
                ));
        jScrollPane4.setViewportView(tabActualList);

        btnSaveScrambledList.setText("Save CA List");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 721, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDownloadPrograms, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSaveScrambledList, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 721, Short.MAX_VALUE)
                .addComponent(jScrollPane2, 0, 0, Short.MAX_VALUE))
                .addContainerGap())
                );

        // The Download and Clear buttons are kept at the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnClear, btnDownloadPrograms});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnDownloadPrograms)
                .addComponent(btnClear)
                .addComponent(btnSaveScrambledList))
                .addGap(18, 18, 18))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                .addContainerGap())
                );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnClear;
    private JButton btnDownloadPrograms;
    private JButton btnSaveScrambledList;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane4;
    private MbTableServiceList tabActualList;
    private JTable tabScrambledList;
    // End of variables declaration//GEN-END:variables

    private void setindexRowToAdd(int indexRowToAddP) {
        // Row index read by addScrambledService; callers must set it before an add.
        indexRowToAdd = indexRowToAddP;
    }

    public void setProgramToDecoded(int progToDecodeP) {
        programToDecoded = progToDecodeP;
    }

    public int getProgramToDecoded() {
        return programToDecoded;
    }

    public boolean isReserve() {
        return reserve;
    }


    public void setReserve(boolean reserve) {
        this.reserve = reserve;
        // Reserve mode hides the Clear button and normal mode shows it again.
        btnClear.setVisible(!reserve);
    }

    /**
     * Refreshes the upper list only while the panel is enabled, emptying both tables before the
     * download task is queued.
     */
    public void getList() {
        if (isEnabled()) {
            azzeroList(true);
            MbThreadPoolExecutor.getInstance().executeAndRefresh(execDownloadPrograms);
        }
    }

    /**
     * Cell renderer that paints one chosen row yellow and, when selection colouring is on,
     * selected rows blue with white text; selection wins over the yellow row.
     */
    public class RenderTableBody extends DefaultTableCellRenderer {

        /**
         * Row painted yellow; -1 means no row is highlighted.
         */
        private int numRowProgram = -1;
        boolean selectEnable = false;

        public void setRowToColor(int row) {
            numRowProgram = row;
        }

        public int getRowToColor() {
            return numRowProgram;
        }

        public void setSelectEnable(boolean enable) {
            selectEnable = enable;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Opaque so the background colour chosen below is actually painted.
            lbl.setOpaque(true);

            Color bkColor = Color.white;
            Color fColor = Color.black;

            if ((numRowProgram != -1) & ((numRowProgram == row))) {
                bkColor = Color.YELLOW;
                fColor = Color.BLACK;
            }


            if (selectEnable) {
                if (isSelected) {
                    bkColor = Color.blue;
                    fColor = Color.WHITE;
                }
            }

            // Colours are only set when they differ from the label's current ones.
            if (lbl.getBackground() != bkColor) {
                lbl.setBackground(bkColor);
            }
            if (lbl.getForeground() != fColor) {
                lbl.setForeground(fColor);
            }

            return lbl;
        }
    }

    /**
     * Listens only on the upper table. A button above 1 on a row selects that row and opens the
     * add popup; a left double-click adds the row directly without the popup.
     */
    public void mouseClicked(MouseEvent e) {
        int x, y;
        // Button numbers above 1 cover the middle and right buttons.
        if (e.getButton() > 1) {
            Point p = e.getPoint();
            if (e.getSource().equals(tabActualList) && tabActualList.contains(p)) {
                int row = tabActualList.rowAtPoint(e.getPoint());
                if (row == -1) {
                    return; //no select row
                }

                x = e.getX();
                y = e.getY();

                // The clicked row is stored as both the decoded program and the row to add, so the
                // popup item acts on it.
                setProgramToDecoded(row);
                setindexRowToAdd(row);
                // The row under the pointer is selected first, so the row acted on is the one the
                // user sees highlighted.
                tabActualList.setRowSelectionInterval(row, row);
                getPopup().show(tabActualList, x, y);
            }

        } else {
            if (e.getClickCount() == 2)
            {
                int row = tabActualList.rowAtPoint(e.getPoint());
                if (row == -1) {
                    return; //no row under the pointer
                }
                setindexRowToAdd(row);
                addScrambledService();
            }
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(btnClear))
        {
            // Clearing resets only the count register to zero; the slot registers keep their
            // values.
            StatusLine scrambledNumStStatusLine = StatusFile.getInstance().getStatusLine("num_scrambled_services");
            int scrambledNumRegAddress = Integer.parseInt(scrambledNumStStatusLine.getRegister(), 16);
            final String strCommandTemp = "w0" + Utility.getHex(scrambledNumRegAddress, 4) + "0000" + "\n\r";//indirizzo del numero di scrambledservices settato a zero
            // The local table is cleared at once, before the board command runs on the pool.
            clearScrambledList();
            MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {

                public void exec() throws Exception {
                    if (strCommandTemp != null) {
                        MbConnection.getInstance10001().sendAndReceive(strCommandTemp);
                        tabActualList.repaint();
                        tabScrambledList.repaint();
                    }
                }
            });
        }
        else if(e.getSource().equals(btnSaveScrambledList)) {
            // Saving asks for confirmation, and only YES sends the command; No and Cancel do
            // nothing.
            String msg = Bundle.getString("SAVE_SCRAMBLED_LIST_QUESTION");
            String title = Bundle.getString("TITLE_SAVE");

            int dialogResult = JOptionPane.showConfirmDialog (Utility.getFrame(), msg,title,JOptionPane.YES_NO_CANCEL_OPTION);
            if(dialogResult == JOptionPane.YES_OPTION){
                MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {

                    public void exec() throws Exception {
                        MbConnection.getInstance10001().sendAndReceive("xk" + "\n\r"); //scrive la lista dei servizi nella flash
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // The wait dialog is opened on the event thread after the command
                                // has returned.
                                MbDialogWait.getInstance(Bundle.getString("SAVE_IN_PROGRESS")).showNonBlocking();
                            }
                        });
                    }
                });
            }
        }
        else if (e.getActionCommand().equals(SCRAMBLED_CMD))
        {
            addScrambledService();
        }
    }

    /**
     * @return the popup
     */
    public JPopupMenu getPopup() {
        return popup;
    }

    /**
     * @param maxProgramScrambles the maxProgramScrambles to set
     */
    public void setMaxProgramScrambles(int maxProgramScrambles) {
        // Changes the limit enforced by isAddOk on the next add; rows already in the lower table
        // are not trimmed.
        this.maxProgramScrambles = maxProgramScrambles;
    }


    public void tableChanged(TableModelEvent e) {
    }
}
