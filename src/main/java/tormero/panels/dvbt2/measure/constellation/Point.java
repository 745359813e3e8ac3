package tormero.panels.dvbt2.measure.constellation;

/**
 * One constellation point: its I and Q components as the board sends them.
 */
public class Point {

    private final int i;
    private final int q;

    public Point(int i, int q) {
        this.i = i;
        this.q = q;
    }

    public int getI() {
        return i;
    }

    public int getQ() {
        return q;
    }
}
