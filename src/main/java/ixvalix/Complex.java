package ixvalix;

/**
 * Immutable complex number used by the precorrection maths. Every operation returns a new
 * object and leaves its operands untouched.
 */
public class Complex {
    private final double re;
    private final double im;

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public double Re() {
        return re;
    }

    public double Im() {
        return im;
    }

    public Complex plus(Complex b) {
        return new Complex(re + b.re, im + b.im);
    }

    public Complex times(Complex b) {
        return new Complex(re * b.re - im * b.im, re * b.im + im * b.re);
    }

    /**
     * Scales both parts by alpha.
     */
    public Complex times(double alpha) {
        return new Complex(alpha * re, alpha * im);
    }

    /**
     * this / b, computed as this * conj(b) / |b|^2. Dividing by zero gives NaN or infinite parts.
     */
    public Complex divides(Complex b) {
        double scale = b.re * b.re + b.im * b.im;
        return new Complex((re * b.re + im * b.im) / scale, (im * b.re - re * b.im) / scale);
    }

    /**
     * Modulus.
     */
    public double abs() {
        return Math.hypot(re, im);
    }

    /**
     * Argument in radians, between -pi and pi.
     */
    public double phase() {
        return Math.atan2(im, re);
    }
}
