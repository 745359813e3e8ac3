/*
 * Plots a scatter of byte-pair points on a 128 by 128 grid scaled by ZOOM, with Plot and Clear
 * buttons. Pressing Plot hands a task to MbThreadPoolExecutor. The task sends getCommand()
 * ITARATIONS times over MbConnection.getInstance10001() and joins 512 characters from each reply.
 * It parses them into Point objects, appends them to pList, and then queues a repaint on the Swing
 * event thread. Clear empties pList and repaints. pList is shared between the worker task and
 * paintComponent, so every access locks on it. setCommand supplies the text sent on each request.
 */
package mb.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.widgets.GradientButton;

import tormero.panels.MbPanel;

public class Constellation extends MbPanel implements ActionListener {

    /**
     * Actual number of iteration.
     */
    private int ITARATIONS = 8;
    /**
     * Screen pixels per plot unit: at 2, the 128-unit grid becomes 256 pixels square.
     */
    private int ZOOM = 2;
    private static int POINT_SIZE = 1;
    /**
     * Points gathered across all Plot presses; the worker thread adds to it while paintComponent
     * iterates, so both synchronize on the list itself.
     */
    ArrayList pList = new ArrayList();
    Point points[] = new Point[128 * ITARATIONS];
    private String command;
    private GradientButton btnClear;
    private GradientButton btnPlot;

    public Constellation() {
        initComponents();
        btnPlot.addActionListener(this);
        btnClear.addActionListener(this);
    }

    @Override
    public void paintComponent(Graphics g) {
        // Draws on a copy of the Graphics so the antialiasing hint and colours stay local; the
        // copy is disposed at the end.
        Graphics2D g2D = (Graphics2D) g.create();

        super.paintComponent(g2D);
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2D.setColor(Color.GRAY);
        // Eight lines each way split the 128*ZOOM square into nine bands; at ZOOM 2 the step is
        // 256/9 ≈ 28.44, so the first line falls at 28.
        for (int i = 1; i < 9; i++) {
            g2D.drawLine(0, (int) Math.round((128 * ZOOM / 9.00) * i), 128 * ZOOM, (int) Math.round((128 * ZOOM / 9.00) * i));
            g2D.drawLine((int) Math.round((128 * ZOOM / 9.00) * i), 0, (int) Math.round((128 * ZOOM / 9.00) * i), 128 * ZOOM);
        }
        g2D.setColor(Color.BLACK);
        synchronized (pList) {
            for (Iterator it = pList.iterator(); it.hasNext();) {
                Point point = (Point) it.next();
                // Coordinates are signed bytes offset from the centre 64*ZOOM: x = 16 at ZOOM 2
                // lands at 128 + 32 = 160, while POINT_SIZE itself is not scaled.
                g2D.drawRect(64 * ZOOM + point.getX() * ZOOM, 64 * ZOOM + point.getY() * ZOOM, POINT_SIZE, POINT_SIZE);
            }

        }
        g2D.drawRect(0, 0, 128 * ZOOM, 128 * ZOOM);
        g2D.dispose();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source.equals(btnPlot)) {
            plot();
        } else if (source.equals(btnClear)) {
            // Locked like every other pList access, so clearing can't interleave with the worker's
            // additions or with a paint in progress.
            synchronized (pList) {
                pList.clear();
            }
            repaint();
        }
    }

    public void plot() {

        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {

            @Override
            public void exec() throws Exception {
                // Each reply contributes characters 2 to 513, which is 512 hex digits or 128
                // points; a reply shorter than 514 characters makes substring throw
                // StringIndexOutOfBoundsException.
                String buff = "";
                for (int i = 0; i < ITARATIONS; i++) {
                    buff += MbConnection.getInstance10001().sendAndReceive(getCommand() + "\n\r").substring(2, 514);
                }

                // each point is four hex digits: two for x, two for y
                synchronized (pList) {
                    for (int i = 0; i < 128 * ITARATIONS; i++) {
                        // Point i reads characters 4i to 4i+3: for i = 1 that is x from 4..5 and y
                        // from 6..7.
                        Point point = new Point(stringToByte(buff.substring(0 + i * 4, 2 + i * 4)), stringToByte(buff.substring(2 + i * 4, 4 + i * 4)));
                        pList.add(point);
                    }
                }
                // The repaint is routed through invokeLater so it runs on the event dispatch
                // thread after the list update.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        repaint();
                    }
                });

            }
        });
    }

    /**
     * Parses two hex digits and narrows to byte, so "7f" gives 127 and "ff" gives 255, narrowed to
     * -1; non-hex input throws NumberFormatException.
     */
    public static byte stringToByte(String string) {
        return (byte) Integer.parseInt(string, 16);
    }

    public void process() {
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * A plotted sample held as two signed bytes; getY widens y to int.
     */
    class Point {

        private byte x, y;

        public Point(byte x, byte y) {
            this.x = x;
            this.y = y;
        }

        public byte getX() {
            return x;
        }

        public void setX(byte x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(byte y) {
            this.y = y;
        }

        @Override
        public String toString() {
            return "x: " + x + ", y: " + y;
        }
    }

    /**
     * Builds the two buttons and a GroupLayout that pins them to the bottom of the panel, Plot
     * left of Clear, with stretchable gaps above and to the left.
     */
    private void initComponents() {

        btnPlot = new GradientButton();
        btnClear = new GradientButton();

        btnPlot.setLabel("Plot");

        btnClear.setLabel("Clear");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(69, Short.MAX_VALUE)
                .addComponent(btnPlot, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(66, 66, 66))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(259, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnPlot, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }
}
