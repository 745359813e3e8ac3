/*
 * Shows a DVB-T2 IQ constellation read from the tuner and lets the user start, stop and clear the
 * plot. Start clears the shared point list, raises the run number and hands a task to the
 * executor. That task reads the point counters from the dynamic status block, then fetches the
 * points in blocks of 128 and decodes each into a Point. Each block is added to the list under its
 * lock, and the progress widgets are updated. paintComponent draws a 512x512 grid and every stored
 * point under the same lock. Stop only clears the running flag, which the fetch loop checks after
 * each block.
 */
package tormero.panels.dvbt2.tuner.constellation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JProgressBar;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.file.StatusFile;
import mb.widgets.MbNumericRO;
import tormero.panels.dvbt2.measure.constellation.Point;

import tormero.panels.MbPanel;

public class ConstellationGraphic extends MbPanel implements ActionListener {

    /**
     * Width and height given to drawRect for each point; drawRect outlines width+1 by height+1
     * pixels, so 1 gives a 2x2 outline.
     */
    private static int POINT_SIZE = 1;
    private static final int MARGIN_LEFT = 10;
    private static final int MARGIN_TOP = 10;
    /**
     * Plot width in pixels; with each coordinate halved, raw values from -512 to 511 land 0 to 511
     * pixels from the plot's edge, for example -512/2 = -256 plus the centre 256 gives 0.
     */
    private static final int SIZE_X = 512;
    private static final int SIZE_Y = 512;
    /**
     * Shared between the fetch task, which adds points, and painting and the buttons, which read
     * or clear it; every access holding its lock must keep doing so.
     */
    private final ArrayList<Point> pointList;
    /**
     * Set by Start, cleared by Stop or by the latest run when its loop ends; the fetch loop reads
     * it after each block.
     */
    private boolean running = false;
    /**
     * Number of the latest run. A run that Stop and Start have replaced while it was in a block
     * stops after that block and leaves the flag and buttons to the new run.
     */
    private volatile int runNumber = 0;
    /**
     * Unsigned 16-bit counters decoded little-endian from the status block, so each lies in
     * 0..65535.
     */
    private int pointMinValue;
    private int pointMaxValue;
    private int pointActualValue;

    private JButton btnClearPlot;
    private JButton btnStartPlot;
    private JButton btnStopPlot;
    private JProgressBar jProgressBar1;
    private MbPanel mbPanel1;
    private MbNumericRO numROActualValue;
    private MbNumericRO numROMaxValue;
    private MbNumericRO numROMinValue;

    /**
     * Components must exist before listeners are added; Stop starts disabled because no run is
     * active yet.
     */
    public ConstellationGraphic() {
        initComponents();
        this.pointList = new ArrayList<>();
        this.btnStartPlot.addActionListener(this);
        this.btnStopPlot.addActionListener(this);
        this.btnClearPlot.addActionListener(this);
        this.btnStopPlot.setEnabled(false);
    }


    @Override
    public void paintComponent(Graphics g) {
        // Draws on a copy of the Graphics so the antialiasing hint and colours do not leak to
        // other painting; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        super.paintComponent(g2);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // background
        g2.setColor(Color.BLACK);
        g2.fillRect(MARGIN_LEFT, MARGIN_TOP, SIZE_X, SIZE_Y);

        // grid
        g2.setColor(Color.GRAY);
        for (int i = 0; i < 16; i++) {
            g2.drawLine(MARGIN_LEFT + 32 * i, MARGIN_TOP, MARGIN_LEFT + 32 * i, MARGIN_TOP + SIZE_Y);
            g2.drawLine(MARGIN_LEFT, MARGIN_TOP + 32 * i, MARGIN_LEFT + SIZE_X, MARGIN_TOP + 32 * i);
        }
        g2.setColor(Color.green);
        // Green axes cross at the plot centre, which stands for I = 0 and Q = 0.
        g2.drawLine(MARGIN_LEFT + SIZE_X/2, MARGIN_TOP, MARGIN_LEFT + SIZE_X/2, MARGIN_TOP + SIZE_Y);
        g2.drawLine(MARGIN_LEFT, MARGIN_TOP + SIZE_X/2, MARGIN_LEFT +SIZE_X, MARGIN_TOP + SIZE_Y/2);
        // Axis labels give the raw value range -512..+511 at each end of both axes.
        g2.drawString("-512", MARGIN_LEFT+4, MARGIN_TOP + SIZE_X/2-4);
        g2.drawString("+511", MARGIN_LEFT +SIZE_X-30, MARGIN_TOP + SIZE_Y/2-4);
        g2.drawString("+511", MARGIN_LEFT +SIZE_X/2+4, MARGIN_TOP + SIZE_Y/2-SIZE_Y/2+12);
        g2.drawString("-512", MARGIN_LEFT+SIZE_X/2+4, MARGIN_TOP + SIZE_Y/2+SIZE_Y/2-6);

        g2.setColor(Color.WHITE);
        // Locked because the fetch task adds points to the same list while this loop iterates it.
        synchronized (pointList) {
            for (Point p : pointList) {
                // Example: I = 200, Q = -100 draws at x = 10+256+100 = 366 and y = 10+256+50 =
                // 316; Q is negated so positive Q plots upward.
                g2.drawRect(MARGIN_LEFT + SIZE_X/2 + p.getI()/2, MARGIN_TOP + SIZE_Y/2 + -p.getQ()/2, POINT_SIZE, POINT_SIZE);
            }
        }
        g2.dispose();
    }


    /**
     * Called whenever one of the plot buttons is pressed.
     *
     * @param e the button event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        // Start empties the list before the new run, so its points are never mixed with older
        // ones; the buttons change after the task has been handed to the executor.
        if (src.equals(btnStartPlot)) {
            System.out.println("start");
            synchronized (pointList) {
                pointList.clear();
            }
            repaint();
            running = true;
            getConstellationData();
            btnStartPlot.setEnabled(false);
            btnStopPlot.setEnabled(true);
        }
        else if (src.equals(btnStopPlot)) {
            System.out.println("stop");
            // Stop does not interrupt a block in progress; the loop ends once that block finishes,
            // and the final reset is skipped if a newer run has started.
            running = false;
            btnStartPlot.setEnabled(true);
            btnStopPlot.setEnabled(false);
        }
        else if (src.equals(btnClearPlot)) {
            // Clear leaves the running flag alone, so an active run keeps adding points from its
            // next block onward.
            jProgressBar1.setValue(0);
            numROActualValue.setText("0");
            synchronized (pointList) {
                pointList.clear();
            }
            repaint();
        }
    }


    public void getConstellationData() {
        // thisRun identifies this run; any later Start raises runNumber, which makes this run's
        // loop condition false after its current block.
        final int thisRun = ++runNumber;
        
        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
           
            @Override
            public void exec() throws Exception {

            // Sized to the last dynamic status block so the offsets from StatusFile index into the
            // same layout.
            byte[] rValue=new byte[MbThreadPoolExecutor.getInstance().getLastStatusDynamic().length];
            MbConnection.getInstance10001().sendAndReceive(MbThreadPoolExecutor.STATUS_CMD_DYNAMIC,rValue);

            
            int r_offset=StatusFile.getInstance().getStatusLine("UC_DVBT2_FE_DEM_IQ_POINT_MIN").getIndex();
            // Low byte first: bytes 0x34, 0x12 give 0x1234 = 4660; masking with 0xff stops sign
            // extension of each byte.
            pointMinValue=((rValue[r_offset]&0xff)+((rValue[r_offset+1]&0xff)<<8));
            System.out.println("pointMinValue " + pointMinValue);

            r_offset=StatusFile.getInstance().getStatusLine("UC_DVBT2_FE_DEM_IQ_POINT_MAX").getIndex();
            pointMaxValue=((rValue[r_offset]&0xff)+((rValue[r_offset+1]&0xff)<<8));
            System.out.println("pointMaxValue " + pointMaxValue);

            r_offset=StatusFile.getInstance().getStatusLine("UC_DVBT2_FE_DEM_IQ_POINT_ACTUAL").getIndex();
            pointActualValue=((rValue[r_offset]&0xff)+((rValue[r_offset+1]&0xff)<<8));

			// Status byte polled below; the value 1 keeps the wait loop polling.
			int r_offset_status = StatusFile.getInstance().getStatusLine("UC_DVBT2_FE_DEM_IQ_STATUS").getIndex();
			int statusPointsData = (rValue[r_offset_status]&0xff);
            // The bar's range comes from the counters, while its value is later set from the point
            // index, which starts at 0.
            jProgressBar1.setMinimum(pointMinValue);
            jProgressBar1.setMaximum(pointMaxValue);
			// Example: min 0, max 300 gives 300 points.
			int numPoints = pointMaxValue-pointMinValue;
            System.out.println("numPoints " + numPoints);
			// each request delivers up to 128 points
			int numRequest = (pointMaxValue-pointMinValue)/128;
			if (((pointMaxValue-pointMinValue)%128) != 0) {
				numRequest += 1;
			}
            System.out.println("numRequest " + numRequest);

            String pointsRequestCmdBase="k0";

			int actualRequest = 0;
			do {
				String pointsRequestCmd = "";
				// The first block is requested with "k00\n\r" and each later one with "k01\n\r".
				if (actualRequest == 0)
					pointsRequestCmd = pointsRequestCmdBase + "0\n\r";
				else
					pointsRequestCmd = pointsRequestCmdBase + "1\n\r";
                    
                System.out.println("pointsRequestCmd " + pointsRequestCmd);
                System.out.println("actualRequest " + actualRequest);
                MbConnection.getInstance10001().sendAndReceive(pointsRequestCmd);

				// wait until the tuner has the point data ready
				do {
					// Reuses rValue, so the status block is read again with the same offsets;
					// polling also stops once the panel is no longer showing.
					MbConnection.getInstance10001().sendAndReceive(MbThreadPoolExecutor.STATUS_CMD_DYNAMIC,rValue);
					statusPointsData = (rValue[r_offset_status]&0xff);
					System.out.println("statusPointsData " + statusPointsData);
				} while ((statusPointsData == 1) & isShowing());

				byte[] requestCmdBuff="k1\n\r".getBytes();
				// The "k1" reply is 514 bytes: 2 leading bytes that are skipped, then 512 bytes
				// holding 128 points of 4 bytes each.
				byte[] returnValue = new byte[514];
				MbConnection.getInstance10001().sendAndReceive(requestCmdBuff,returnValue);

				byte[] data = new byte[514-2];
				System.arraycopy(returnValue, 2, data, 0, 514-2);
                System.out.println("data.length " + data.length);
				int i;
				int pointsIndex;
				synchronized (pointList) {
					// 4 bytes per point: signed 16-bit I and Q, little endian
					for (i=0;i<data.length;i=i+4) {
						// Global index of the point: block 2, i = 40 gives 2*128 + 10 = 266. With
						// 300 points, indices 300..383 in the last block are dropped.
						pointsIndex = actualRequest*128 + (i/4);
						if (pointsIndex < numPoints) {

							final int iValue=((data[i]&0xff)+((data[i+1]&0xff)<<8));
                            int actualI = iValue;
                            // Sign-extends the 16-bit value: 0xFFF0 becomes -16, while 0x7FFF
                            // stays 32767.
                            if ((actualI & 0x8000) != 0) {
                                actualI |= 0xFFFF0000;
                            }

							final int qValue=((data[i+2]&0xff)+((data[i+3]&0xff)<<8));
                            int actualQ = qValue;
                            if ((actualQ & 0x8000) != 0) {
                                actualQ |= 0xFFFF0000;
                            }

							final Point point = new Point(actualI,actualQ);
                            System.out.println("point " + point);
							pointList.add(point);
							
							final int pointsIndexFinal = pointsIndex;
							
							// Progress and the Actual Value field show how far through the current
							// run the last stored point lies.
							jProgressBar1.setValue(pointsIndexFinal);
							numROActualValue.setText(String.valueOf(pointsIndexFinal));
						}
					}
				}
				// After each block the loop goes on only while running is set, this run is still
				// the latest, requests remain and the panel is showing; the non-short-circuit &
				// evaluates all four each time.
				actualRequest++;
                // Repaint per block so points appear as each block arrives rather than at the end.
                repaint();
			} while (running & thisRun == runNumber & actualRequest < numRequest & isShowing());

            System.out.println("pointList.size() " + pointList.size());

            // The latest run restores the idle button state however its loop ended.
            if (thisRun == runNumber) {
                // A replaced run skips this so it cannot disable the Stop button belonging to the
                // newer run.
                running = false;
                btnStopPlot.setEnabled(false);
                btnStartPlot.setEnabled(true);
            }
		}
			
                    
        });
		
	
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds the control strip: three buttons, a progress bar and three read-only numeric
        // fields whose ids match the status names the fetch task reads.
        mbPanel1 = new tormero.panels.MbPanel();
        btnStartPlot = new javax.swing.JButton();
        btnStopPlot = new javax.swing.JButton();
        btnClearPlot = new javax.swing.JButton();
        jProgressBar1 = new javax.swing.JProgressBar();
        numROMinValue = new mb.widgets.MbNumericRO();
        numROActualValue = new mb.widgets.MbNumericRO();
        numROMaxValue = new mb.widgets.MbNumericRO();

        mbPanel1.setBorderType(tormero.panels.MbPanel.BorderType.ENCIRCLE);

        btnStartPlot.setText("Start Plot");

        btnStopPlot.setText("Stop Plot");

        btnClearPlot.setText("Clear Plot");

        // Maximum 0 until the first run sets the range from the status counters.
        jProgressBar1.setMaximum(0);

        numROMinValue.setDynamic(true);
        // Same status name as the minimum read by the fetch task; the fields are dynamic, so they
        // show the tuner's values independently of that task.
        numROMinValue.setId("UC_DVBT2_FE_DEM_IQ_POINT_MIN");
        numROMinValue.setLabelHorizontalAlignment(0);
        numROMinValue.setMaxValue(65535L);
        numROMinValue.setReadMsRegToLsReg(false);
        numROMinValue.setTitle("Min Value");

        numROActualValue.setDoSetState(false);
        numROActualValue.setDynamic(true);
        numROActualValue.setId("UC_DVBT2_FE_DEM_IQ_POINT_ACTUAL");
        numROActualValue.setLabelHorizontalAlignment(0);
        numROActualValue.setMaxValue(65535L);
        numROActualValue.setReadMsRegToLsReg(false);
        numROActualValue.setTitle("Actual Value");

        numROMaxValue.setDynamic(true);
        numROMaxValue.setId("UC_DVBT2_FE_DEM_IQ_POINT_MAX");
        numROMaxValue.setLabelHorizontalAlignment(0);
        numROMaxValue.setMaxValue(65535L);
        numROMaxValue.setReadMsRegToLsReg(false);
        numROMaxValue.setTitle("Max Value");

        javax.swing.GroupLayout mbPanel1Layout = new javax.swing.GroupLayout(mbPanel1);
        mbPanel1.setLayout(mbPanel1Layout);
        mbPanel1Layout.setHorizontalGroup(
            mbPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mbPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mbPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(mbPanel1Layout.createSequentialGroup()
                        .addComponent(btnStartPlot, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnStopPlot, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnClearPlot, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jProgressBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(mbPanel1Layout.createSequentialGroup()
                        .addComponent(numROMinValue, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numROActualValue, javax.swing.GroupLayout.PREFERRED_SIZE, 126, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numROMaxValue, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the three buttons and three fields one shared width.
        mbPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {btnClearPlot, btnStartPlot, btnStopPlot, numROActualValue, numROMaxValue, numROMinValue});

        mbPanel1Layout.setVerticalGroup(
            mbPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mbPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mbPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnStopPlot)
                    .addComponent(btnClearPlot)
                    .addComponent(btnStartPlot))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mbPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(numROMinValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(numROActualValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(numROMaxValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the three buttons one shared height.
        mbPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {btnClearPlot, btnStartPlot, btnStopPlot});

        // The outer layout keeps the control strip at its preferred size against the right edge,
        // with a stretching gap to its left and below it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(mbPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

}
