/*
 * Dialog with two tabs, each holding a Constellation that gets its own command string: "k0" for
 * the HP tab and "k1" for the LP tab. plot forwards to both plots only while the dialog is shown,
 * so calls made while it is hidden do nothing. main opens the dialog modally over a throwaway
 * frame and exits the JVM when its window closes.
 */
package mb.widgets_specific;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import mb.graphics.Constellation;

public class DlgConst extends JDialog {

  
    private Constellation const1;
    private Constellation const2;
    private JTabbedPane jTabbedPane2;

    /** Creates new form DlgConst */
    public DlgConst(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        this.setTitle("Constallation Plotter");

    }

    public void plot() {

        // Skips all work when hidden; when visible both plots are refreshed in one call, the HP
        // tab first.
        if (this.isVisible()) {
            const1.plot();
            const2.plot();
        }
    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        this.jTabbedPane2 = new JTabbedPane();
        this.const1 = new Constellation();
        this.const2 = new Constellation();

        // Closing disposes the dialog, after which isVisible is false and plot does nothing.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // The tab titles pair command "k0" with HP and command "k1" with LP.
        this.const1.setCommand("k0");

        this.jTabbedPane2.addTab("Constellation HP", this.const1);

        this.const2.setCommand("k1");

        this.jTabbedPane2.addTab("Constellation LP", this.const2);

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // The tabbed pane is fixed at 263 px wide and, below, 330 px high with default container
        // gaps; the trailing gaps may grow, but pack sizes the dialog to preferred sizes.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jTabbedPane2, GroupLayout.PREFERRED_SIZE, 263, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, 32767))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jTabbedPane2, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, 32767))
        );

        pack();
    }// </editor-fold>

    /** 
    Main di test. Serve solo per testare la classe
    @param args the command line arguments
     */
    public static void main(String args[]) {


        // Builds and shows the dialog on the event dispatch thread. Because the dialog is modal,
        // setVisible blocks inside run until the dialog closes.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                DlgConst dc = new DlgConst(new JFrame(), true);
                dc.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dc.setVisible(true);
            }
        });
    }
}
