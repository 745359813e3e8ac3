package ixvalix;

/**
 * Radix-2 fast Fourier transform over arrays whose length is a power of two. The transforms
 * return new arrays and never change their input.
 */
public class FFT {

    /**
     * Forward transform, X[k] = sum x[n] e^(-2 pi i k n / N), not normalised.
     */
    public static Complex[] fft(Complex[] x) {
        return transform(x, -1);
    }

    /**
     * Inverse transform, x[n] = 1/N sum X[k] e^(2 pi i k n / N), so ifft(fft(x)) gives x back.
     */
    public static Complex[] ifft(Complex[] x) {
        Complex[] y = transform(x, 1);
        for (int i = 0; i < y.length; i++) {
            y[i] = y[i].times(1.0 / y.length);
        }
        return y;
    }

    /**
     * Fills mod with the modulus and phase with the argument (atan2, -pi..pi) of every entry of
     * in. Both arrays are the caller's and must be at least as long as in.
     */
    public static void complexToModuloPhase(Complex[] in, Double[] mod, Double[] phase) {
        for (int i = 0; i < in.length; i++) {
            mod[i] = in[i].abs();
            phase[i] = in[i].phase();
        }
    }

    /**
     * Builds mod[i] * e^(i phase[i]) for every i of mod.
     */
    public static Complex[] moduloPhaseToComplex(double[] mod, double[] phase) {
        Complex[] out = new Complex[mod.length];
        for (int i = 0; i < mod.length; i++) {
            out[i] = new Complex(mod[i] * Math.cos(phase[i]), mod[i] * Math.sin(phase[i]));
        }
        return out;
    }

    /**
     * Iterative Cooley-Tukey on a bit-reversed copy of x; sign is -1 for the forward transform
     * and +1 for the inverse one (without the 1/N). The length of x must be a power of two.
     */
    private static Complex[] transform(Complex[] x, int sign) {
        int n = x.length;
        int bits = Integer.numberOfTrailingZeros(n);
        Complex[] y = new Complex[n];
        for (int i = 0; i < n; i++) {
            y[bits == 0 ? 0 : Integer.reverse(i) >>> (32 - bits)] = x[i];
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = sign * 2 * Math.PI / len;
            for (int k = 0; k < len / 2; k++) {
                Complex w = new Complex(Math.cos(angle * k), Math.sin(angle * k));
                for (int start = 0; start < n; start += len) {
                    Complex a = y[start + k];
                    Complex b = y[start + k + len / 2].times(w);
                    y[start + k] = a.plus(b);
                    y[start + k + len / 2] = a.plus(b.times(-1));
                }
            }
        }
        return y;
    }
}
