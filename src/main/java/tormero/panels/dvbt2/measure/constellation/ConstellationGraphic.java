/*
 * Draws a scatter plot of signed 16-bit I/Q pairs that are fetched from the device in blocks of
 * 128 points, with Start, Stop and Clear buttons, a progress bar and three numeric status
 * displays. Start clears the plot, sets running and calls getConstellationData. That method hands
 * the executor a worker which reads the point range from the dynamic status, then for each block
 * sends a request, polls status, reads 512 data bytes, decodes them into pointList and repaints.
 * pointList is shared between that worker and paintComponent, and each clear, fill and paint locks
 * it. The running flag and runNumber together decide when the worker stops, and only the newest
 * run restores the buttons.
 */
package tormero.panels.dvbt2.measure.constellation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.file.StatusFile;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

public class ConstellationGraphic extends MbPanel implements ActionListener { 

    /**
     * Side length passed to drawRect for each point; drawRect with width and height 1 outlines a
     * 2x2 pixel square.
     */
    private static int POINT_SIZE = 1;
    private final static int MARGIN_LEFT = 10;
    private final static int MARGIN_TOP = 10;
    /**
     * The plot square is 512 pixels wide, and at two sample counts per pixel it spans the labelled
     * range of -512 to +511 on each axis.
     */
    private final static int SIZE_X = 512;
    private final static int SIZE_Y = 512;
    /**
     * Decoded points in arrival order; the worker adds to it and paintComponent reads it, both
     * while holding the list's own lock.
     */
    private final ArrayList<Point> pointList;
    /**
     * Set by Start and cleared by Stop or by the newest worker when it ends; the worker checks it
     * once per block, so Stop takes effect only after the current block.
     */
    private boolean running = false;
    /**
     * Number of the latest run. A run that Stop and Start have replaced while it was in a block
     * stops after that block and leaves the flag and buttons to the new run.
     */
    private volatile int runNumber = 0;
    /**
     * These three are 16-bit little-endian values that the worker reads from the dynamic status at
     * the start of each run; min and max set the progress bar range and the number of blocks.
     */
    private int pointMinValue;
    private int pointMaxValue;
    private int pointActualValue;

    /**
     * initComponents must run first, because it creates the buttons that the listeners are
     * attached to; Stop starts disabled because no run exists yet.
     */
    public ConstellationGraphic() {
        initComponents();
        pointList = new ArrayList<>();
        btnStartPlot.addActionListener(this);
        btnStopPlot.addActionListener(this);
        btnClearPlot.addActionListener(this);
        btnStopPlot.setEnabled(false);
    }

    @Override
    public void paintComponent(Graphics g) {

        // Drawing on a copy keeps the antialiasing hint and colour changes from leaking into the
        // caller's Graphics, and the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        super.paintComponent(g2);

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color sys = Color.BLACK;
        g2.setColor(sys);
        g2.fillRect(MARGIN_LEFT, MARGIN_TOP, SIZE_X, SIZE_Y);
        g2.setColor(Color.GRAY);
        for (int i = 0; i < 16; i++) {
            g2.drawLine(MARGIN_LEFT + 32 * i, MARGIN_TOP, MARGIN_LEFT + 32 * i, 522);
            g2.drawLine(MARGIN_LEFT, MARGIN_TOP + 32 * i, 522, MARGIN_TOP + 32 * i);
        }
        g2.setColor(Color.green);
        g2.drawLine(256 + MARGIN_LEFT, MARGIN_TOP, 256 + MARGIN_LEFT, 522);
        g2.drawLine(MARGIN_LEFT, 256 + MARGIN_TOP, 522, 256 + MARGIN_TOP);
        //negativ x label
        g2.drawString("-512", MARGIN_LEFT + 4, 256 + MARGIN_TOP - 4);
        //positiv x label
        g2.drawString("+511", MARGIN_LEFT + 482, 256 + MARGIN_TOP - 4);
        //positiv y label
        g2.drawString("+511", MARGIN_LEFT + 260, MARGIN_TOP + 12);
        //negativ y label
        g2.drawString("-512", MARGIN_LEFT + 260, MARGIN_TOP + 506);

        g2.setColor(Color.WHITE);
        synchronized (pointList) {
            for (Point point : pointList) {
                // Maps a sample to pixels with the centre at 266. For example I = -512 gives 266 -
                // 256 = 10, the left edge. Q is negated so that positive Q is drawn upward: Q =
                // 511 gives 266 - 255 = 11, because integer division rounds toward zero.
                g2.drawRect(256 + MARGIN_LEFT + point.getI() / 2, 256 + MARGIN_TOP + -point.getQ() / 2, POINT_SIZE, POINT_SIZE);
            }
        }
        g2.dispose();
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        if (source.equals(btnStartPlot)) {
            System.out.println("start");
            // Start empties the plot and repaints before the worker is queued, so points from an
            // earlier run are never mixed into the new one.
            synchronized (pointList) {
                pointList.clear();
            }
            repaint();
            running = true;
            getConstellationData();
            btnStartPlot.setEnabled(false);
            btnStopPlot.setEnabled(true);
        } else if (source.equals(btnStopPlot)) {
            System.out.println("stop");
            // Stop only clears the flag. The worker finishes its current block, then sees the flag
            // and leaves the button reset to its own exit code, where it matches the state set
            // here.
            running = false;
            btnStartPlot.setEnabled(true);
            btnStopPlot.setEnabled(false);
        } else if (source.equals(btnClearPlot)) {
            // Clear resets the display and the points but does not touch running, so a live run
            // keeps adding points to the emptied list.
            jProgressBar1.setValue(0);
            numROActualValue.setText("0");
            synchronized (pointList) {
                pointList.clear();
            }
            repaint();
        }
    }

    public void getConstellationData() {
        // Each call takes a new run number. The worker keeps this copy and compares it with the
        // volatile field after every block, so a run that Stop and Start have replaced ends at its
        // next check.
        final int thisRun = ++runNumber;

        Executable executable = new Executable() {
            @Override
            public void exec() throws Exception {
                // Sized from the executor's last dynamic status so that the indexes looked up in
                // StatusFile fall inside the buffer.
                byte statusTemp[] = new byte[MbThreadPoolExecutor.getInstance().getLastStatusDynamic().length];
                //hole status dynamic
                MbConnection.getInstance10001().sendAndReceive(MbThreadPoolExecutor.STATUS_CMD_DYNAMIC, statusTemp);
                // hole wert pointMinValue
                int iPointMin = StatusFile.getInstance().getStatusLine("UC_DVBT2_MEAS_DEM_IQ_POINT_MIN").getIndex();
                // Low byte at the index and high byte at index + 1, both unsigned; for example
                // bytes 0x2C and 0x01 give 44 + 256 = 300.
                pointMinValue = (statusTemp[iPointMin] & 0xFF) + ((statusTemp[iPointMin + 1] & 0xFF) << 8);
                // hole wert pointMaxValue
                int iPointMax = StatusFile.getInstance().getStatusLine("UC_DVBT2_MEAS_DEM_IQ_POINT_MAX").getIndex();
                pointMaxValue = (statusTemp[iPointMax] & 0xFF) + ((statusTemp[iPointMax + 1] & 0xFF) << 8);
                //hole wert pointActualValue
                int iPointActual = StatusFile.getInstance().getStatusLine("UC_DVBT2_MEAS_DEM_IQ_POINT_ACTUAL").getIndex();
                pointActualValue = (statusTemp[iPointActual] & 0xFF) + ((statusTemp[iPointActual + 1] & 0xFF) << 8);
                // hole Statusauswertung
                int iStatus = StatusFile.getInstance().getStatusLine("UC_DVBT2_MEAS_DEM_IQ_STATUS").getIndex();
                int status = statusTemp[iStatus] & 0xFF;
                jProgressBar1.setMinimum(pointMinValue);
                jProgressBar1.setMaximum(pointMaxValue);

                // The number of points to keep is max minus min. Every decoded position at or
                // above it is dropped.
                int pointLoVal = pointMaxValue - pointMinValue;
                // Ceiling division by 128 points per block: a span of 300 gives 2 full blocks plus
                // a remainder of 44, so 3 blocks. A span of zero gives 0, but the do-while still
                // fetches one block and keeps nothing from it.
                int pointRequestCount = (pointMaxValue - pointMinValue) / 128;
                if (((pointMaxValue - pointMinValue) % 128) != 0) {
                    pointRequestCount++;
                }

                String pointsRequestCmd = "k3";
                String actualRequestCmd;
                // wiederholen bis fertig ...
                int actualRequest = 0;
                do {
                    // sende k3x
                    if (actualRequest == 0) {
                        // The first block is requested with suffix 0, and each later block with
                        // suffix 1.
                        actualRequestCmd = pointsRequestCmd + "0\n\r";
                    } else {
                        actualRequestCmd = pointsRequestCmd + "1\n\r";
                    }
                    System.out.println("pointsRequestCmd " + actualRequestCmd);

                    System.out.println("actualRequest " + actualRequest);
                    MbConnection.getInstance10001().sendAndReceive(actualRequestCmd);
                    // Status abfragen bis IQ Status bit
                    do {
                        // Polls the dynamic status again for as long as the status byte equals 1;
                        // hiding the panel also ends the wait.
                        MbConnection.getInstance10001().sendAndReceive(MbThreadPoolExecutor.STATUS_CMD_DYNAMIC, statusTemp);
                    } while (((statusTemp[iStatus] & 0xFF) == 1) & isShowing());

                    // hole Daten k1
                    byte result[] = "k1\n\r".getBytes();
                    // The reply is 514 bytes; its first 2 bytes are skipped and the remaining 512
                    // hold 128 points of 4 bytes each.
                    byte resultTemp[] = new byte[514];
                    MbConnection.getInstance10001().sendAndReceive(result, resultTemp);
                    byte data[] = new byte[512];
                    System.arraycopy(resultTemp, 2, data, 0, data.length);
                    System.out.println("data.length " + data.length);
                    synchronized (pointList) {
                        for (int i = 0; i < data.length; i += 4) {
                            // Absolute point number across blocks. With a span of 300, block 2
                            // covers 256 to 383 and keeps only 256 to 299, which are its 44 valid
                            // points.
                            int pos = actualRequest * 128 + i / 4;
                            if (pos < pointLoVal) {
                                int valI = (data[i] & 0xFF) + ((data[i + 1] & 0xFF) << 8);
                                if ((valI & 0x8000) != 0) {
                                    valI |= 0xFFFF0000;
                                }

                                int valQ = (data[i + 2] & 0xFF) + ((data[i + 3] & 0xFF) << 8);
                                if ((valQ & 0x8000) != 0) {
                                    valQ |= 0xFFFF0000;
                                }
                                Point p = new Point(valI, valQ);
                                System.out.println("point " + p);
                                pointList.add(p);
                                // The progress bar and the actual value display show the point
                                // number reached within this run, counted from 0.
                                jProgressBar1.setValue(pos);
                                numROActualValue.setText("" + pos);
                            }
                        }
                    }
                    // The outer loop ends when Stop clears running, when a new run starts, when all
                    // blocks have been fetched, or when the panel is hidden. A block already in
                    // progress is always finished.
                    actualRequest++;
                    // Grafik neu zeichnen
                    repaint();
                } while ((running) & (thisRun == runNumber) & (actualRequest < pointRequestCount) & isShowing());
                System.out.println("pointList.size() " + pointList.size());
                // The latest run's worker resets the buttons itself on every exit, so Start
                // becomes usable again without pressing Stop.
                if (thisRun == runNumber) {
                    running = false;
                    btnStopPlot.setEnabled(false);
                    btnStartPlot.setEnabled(true);
                }
            }
        };
        // The worker holds no reference to the button state beyond these fields, so everything it
        // needs is read from the fields and from the status when it runs.
        MbThreadPoolExecutor.getInstance().executeAndRefresh(executable);
    }

    private void initComponents() {

        // Builds the control block that sits to the right of the plot square. The panel itself
        // does no drawing of the controls.
        mbPanel1 = new MbPanel();
        btnStartPlot = new JButton();
        btnStopPlot = new JButton();
        btnClearPlot = new JButton();
        jProgressBar1 = new JProgressBar();
        numROMaxValue = new MbNumericRO();
        numROActualValue = new MbNumericRO();
        numROMinValue = new MbNumericRO();

        mbPanel1.setBorderType(MbPanel.BorderType.ENCIRCLE);

        btnStartPlot.setText("Start Plot");

        btnStopPlot.setText("Stop Plot");

        btnClearPlot.setText("Clear Plot");

        jProgressBar1.setMaximum(0);

        numROMaxValue.setDynamic(true);
        // Each numeric display is given the same status id that the worker looks up for min,
        // actual and max, with a 16-bit upper limit.
        numROMaxValue.setId("UC_DVBT2_MEAS_DEM_IQ_POINT_MAX");
        numROMaxValue.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROMaxValue.setMaxValue(65535L);
        numROMaxValue.setReadMsRegToLsReg(false);
        numROMaxValue.setTitle("Max Value");

        numROActualValue.setDoSetState(false);
        numROActualValue.setDynamic(true);
        numROActualValue.setId("UC_DVBT2_MEAS_DEM_IQ_POINT_ACTUAL");
        numROActualValue.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROActualValue.setMaxValue(65535L);
        numROActualValue.setReadMsRegToLsReg(false);
        numROActualValue.setTitle("Actual Value");

        numROMinValue.setDynamic(true);
        numROMinValue.setId("UC_DVBT2_MEAS_DEM_IQ_POINT_MIN");
        numROMinValue.setLabelHorizontalAlignment(SwingConstants.CENTER);
        numROMinValue.setMaxValue(65535L);
        numROMinValue.setReadMsRegToLsReg(false);
        numROMinValue.setTitle("Min Value");

        GroupLayout mbPanel1Layout = new GroupLayout(mbPanel1);
        mbPanel1.setLayout(mbPanel1Layout);
        mbPanel1Layout.setHorizontalGroup(
            mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mbPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                    .addGroup(mbPanel1Layout.createSequentialGroup()
                        .addComponent(btnStartPlot, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnStopPlot, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnClearPlot, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                    .addGroup(mbPanel1Layout.createSequentialGroup()
                        .addComponent(numROMinValue, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numROActualValue, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numROMaxValue, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Gives the three buttons and the three displays one common width, so the two rows line up
        // in columns.
        mbPanel1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnClearPlot, btnStartPlot, btnStopPlot, numROActualValue, numROMaxValue, numROMinValue});

        mbPanel1Layout.setVerticalGroup(
            mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mbPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnStartPlot)
                    .addComponent(btnStopPlot)
                    .addComponent(btnClearPlot))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numROMinValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numROMaxValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(numROActualValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mbPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {btnClearPlot, btnStartPlot, btnStopPlot});

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(544, 544, 544)
                .addComponent(mbPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(272, Short.MAX_VALUE))
        );
    }

    /**
     * Created in initComponents and wired in the constructor; the worker writes the progress bar
     * and the actual value display directly.
     */
    private JButton btnClearPlot;
    private JButton btnStartPlot;
    private JButton btnStopPlot;
    private JProgressBar jProgressBar1;
    private MbPanel mbPanel1;
    private MbNumericRO numROActualValue;
    private MbNumericRO numROMaxValue;
    private MbNumericRO numROMinValue;
}
