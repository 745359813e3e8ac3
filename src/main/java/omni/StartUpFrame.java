package omni;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mb.MbAppletInterface;

/**
 * Small undecorated frame that Main shows while the look and feel and the main frame are set up;
 * Main hides it before the IP dialog.
 */
public class StartUpFrame extends JFrame {

    public StartUpFrame() {
        setUndecorated(true);
        JPanel pan = new JPanel(new BorderLayout(0, 10));
        pan.setBackground(Color.white);
        pan.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                BorderFactory.createEmptyBorder(20, 40, 20, 40)));
        pan.add(new JLabel(MbAppletInterface.PROJECT_NAME + " version " + MbAppletInterface.PROJECT_VERSION,
                SwingConstants.CENTER), BorderLayout.CENTER);
        pan.add(new JLabel("Starting...", SwingConstants.CENTER), BorderLayout.SOUTH);
        setContentPane(pan);
        pack();
        // null centres the frame on the screen
        setLocationRelativeTo(null);
    }
}
