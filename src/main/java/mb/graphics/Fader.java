package mb.graphics;

import java.awt.AlphaComposite;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

import mb.widgets.MbButtonDock;

/**
 * Mouse-motion listener that fades a dock button in as the mouse gets near it: fully opaque over
 * the button, down to MIN_ALPHA at FADE_DISTANCE pixels or more.
 */
public class Fader extends MouseMotionAdapter {

    private static final float MIN_ALPHA = 0.2f;
    private static final double FADE_DISTANCE = 200;

    private final MbButtonDock button;

    public Fader(MbButtonDock button) {
        this.button = button;
        button.setAlphaComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, MIN_ALPHA));
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Distance from the mouse to the nearest point of the button, in the button's coordinates.
        Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), button);
        double dx = Math.max(0, Math.max(-p.x, p.x - button.getWidth()));
        double dy = Math.max(0, Math.max(-p.y, p.y - button.getHeight()));
        double closeness = 1 - Math.min(1, Math.hypot(dx, dy) / FADE_DISTANCE);
        button.setAlphaComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                (float) (MIN_ALPHA + (1 - MIN_ALPHA) * closeness)));
        button.repaint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        mouseMoved(e);
    }
}
