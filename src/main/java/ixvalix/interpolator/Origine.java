package ixvalix.interpolator;

import java.io.Serializable;

/**
 * Origin of the Interpolator drawing, in curve units: a point (x, y) is painted at
 * (x - origine.x, y - origine.y) before translation and scaling.
 */
public class Origine implements Serializable {
    int x;
    int y;

    public Origine(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
