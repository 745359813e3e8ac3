package mb.toaster;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import mb.utility.Utility;

/**
 * One toaster per message type (the EventOld TYPE_* codes). A toaster shows a short pop-up message
 * that goes away by itself, and only while its type is showable.
 */
public class ToasterFactory {

    private static final Map<Integer, Toaster> toasters = new HashMap<Integer, Toaster>();

    public static synchronized Toaster getInstance(int type) {
        Toaster toaster = toasters.get(type);
        if (toaster == null) {
            toaster = new Toaster();
            toasters.put(type, toaster);
        }
        return toaster;
    }

    public static class Toaster {

        /** How long a message stays on screen, in ms. */
        private static final int DISPLAY_TIME = 4000;

        private volatile boolean showable = true;

        public boolean isShowable() {
            return showable;
        }

        public void setShowable(boolean showable) {
            this.showable = showable;
        }

        /**
         * Shows the message under the component, or at the bottom right of the program's frame
         * when the component is null or not on screen.
         */
        public void showMbInfoMsg(final String msg, final JComponent component) {
            if (!showable) {
                return;
            }
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    final JWindow window = new JWindow(Utility.getFrame());
                    JTextArea text = new JTextArea(msg);
                    text.setEditable(false);
                    text.setBackground(new Color(255, 255, 225));
                    text.setBorder(BorderFactory.createCompoundBorder(
                            BorderFactory.createLineBorder(Color.GRAY),
                            BorderFactory.createEmptyBorder(6, 6, 6, 6)));
                    window.getContentPane().add(text);
                    window.pack();
                    Dimension size = window.getSize();
                    if (component != null && component.isShowing()) {
                        Point p = component.getLocationOnScreen();
                        window.setLocation(p.x, p.y + component.getHeight());
                    } else if (Utility.getFrame() != null && Utility.getFrame().isShowing()) {
                        Rectangle r = Utility.getFrame().getBounds();
                        window.setLocation(r.x + r.width - size.width - 10, r.y + r.height - size.height - 30);
                    }
                    // A message must not take the focus from the field being typed in.
                    window.setFocusableWindowState(false);
                    window.setVisible(true);
                    Timer timer = new Timer(DISPLAY_TIME, new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            window.dispose();
                        }
                    });
                    timer.setRepeats(false);
                    timer.start();
                }
            });
        }
    }
}
