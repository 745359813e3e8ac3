/*
 * Decodes blocks of 128 complex samples, given either as 2048 hex characters (8 for the real part,
 * then 8 for the imaginary) or as 1024 bytes (8-byte records whose bytes 0 and 4 are ignored), and
 * sign-extends each part from its low 18 bits. The readCoeff* methods and readFftModule share one
 * pipeline: zero-pad to 2048 points, run FFT.fft, and scale the first array filled by
 * FFT.complexToModuloPhase by 1/2048, and by sqrt(2) except at bin 0. They then either take
 * decibels or unwrap and differentiate the phase with derivate, rotate and sometimes crop to 1589
 * points, shift by the range midpoint or the peak, and return scaled ints in a one-row int[][].
 * The no-argument readCoeffModulo and readCoeffPhase read the public static dblPoints array at
 * call time, so any change to it changes their output.
 */
package mb.graphics.coeff;

import java.util.Arrays;

import mb.utility.Utility;

import ixvalix.Complex;
import ixvalix.FFT;
import ixvalix.UtilityPrec;

public class StaticStuff {
	public static final int INT_FILTER_SIZE = 128;
	
	public static final double DBL_USEFUL_BAND = 7.76 ;

	/**
	 * Returns the element with the largest absolute value, keeping its sign; for {3, -7, 7} it
	 * returns -7, because the later 7 does not beat it strictly. An empty array returns 0.
	 */
	public static int findMaxValue(int[] array) {
		int maxValue = 0;
		for (int i = 0; i < array.length; i++) {
			int value = array[i];
			if (Math.abs(value) > Math.abs(maxValue)) {
				maxValue = value;
			}
		}
		return maxValue;
	}

	/**
	 * Same scan over every row, which may have different lengths, but this overload returns the
	 * absolute value, so {{3}, {-7}} gives 7. Empty input gives 0.
	 */
	public static int findMaxValue(int[][] array) {
		int maxValue = 0;
		for (int i = 0; i < array.length; i++) {
			for (int j = 0; j < array[i].length; j++) {
				int value = array[i][j];
				if (Math.abs(value) > Math.abs(maxValue)) {
					maxValue = value;
				}
			}
		}
		return Math.abs(maxValue);
	}

	/**
	 * Needs at least 2048 characters: 128 records of 16 hex digits. Each 8-digit half is parsed
	 * with Integer.parseInt(…, 16), which throws NumberFormatException above 7FFFFFFF, and is not
	 * sign-extended here, unlike readComplex.
	 */
	public static byte[] getComplexBytes(StringBuffer coeffs) {
		StringBuffer str = new StringBuffer();
	    // Header built from 128, which equals the number of records the loop below appends.
	    str.append(Utility.getHex(128,4));
	    for (int i = 0; i < 2048; i += 16) {
	         int re = Integer.parseInt(coeffs.substring(i, i + 8), 16);
	         int im = Integer.parseInt(coeffs.substring(i + 8, i + 16), 16);
	         str.append(Utility.getHex(re, 8) + Utility.getHex(im, 8));
	      }
	      return Utility.stringToByte(str.toString());
	   }
	
	/**
	 * Returns ret[0] as the real parts and ret[1] as the imaginary parts of 128 samples taken from
	 * the first 2048 characters.
	 */
	public static int[][] readComplex (StringBuffer coeffs) {
		int[][] ret = new int[2][2048 / 16] ;
		for (int i = 0 ; i < 2048 ;i += 16) {
			// << 14 >> 14 sign-extends the 18-bit values
			ret[0][i / 16] = Integer.parseInt(coeffs.substring(i, i + 8),16) << 14 >> 14 ;
			// Shifting left 14 then arithmetically right 14 keeps the low 18 bits and copies bit
			// 17 into the upper bits: 3FFFF becomes -1, 1FFFF stays 131071 and 20000 becomes
			// -131072.
			ret[1][i / 16] = Integer.parseInt(coeffs.substring(i + 8, i + 16),16) << 14 >> 14 ;
			// Prints every decoded pair to standard output, so each call writes 128 lines.
			System.out.println("str " + "ret[0][i / 16]" + ret[0][i / 16] + "  ret[1][i / 16]" + ret[1][i / 16] ) ;
		}
		return ret ;
	}
	
	
	/**
	 * Byte form of readComplex: each 8-byte record i holds the real part in bytes i+1..i+3 and the
	 * imaginary part in bytes i+5..i+7, big-endian, and bytes i and i+4 are skipped. The array
	 * needs at least 1024 bytes.
	 */
	public static int[][] readComplex (byte[] bytes) {
		int[][] ret = new int[2][1024 / 8] ;
		for (int i = 0 ; i < 1024 ;i += 8) {
			// The & 0xff turns each signed byte into 0..255 before shifting, so a byte of -1 adds
			// 255 rather than -1. The 24-bit result is then sign-extended from 18 bits as in the
			// hex form.
			ret[0][i / 8] = (((bytes[i + 1] & 0xff) << 16) + ((bytes[i + 2] & 0xff) << 8) + (bytes[i + 3] & 0xff)) << 14 >> 14 ;
			ret[1][i / 8] = (((bytes[i + 5] & 0xff) << 16) + ((bytes[i + 6] & 0xff) << 8) + (bytes[i + 7] & 0xff)) << 14 >> 14 ;
		}
		return ret ;
	}

	/**
	 * Returns the index 0..127 of the record with the largest re² + im², the first one on ties.
	 * Because max starts at -1 and a power is never negative, record 0 always sets in, so a full
	 * 1024-byte input never yields -1.
	 */
	public static int getIndexOfMax (byte[] bytes) {
		int in = -1 ;
		double max = -1 ;
		int[][] complex = new int[2][1024 / 8] ;
		for (int i = 0 ; i < 1024 ;i += 8) {
			complex[0][i / 8] = (((bytes[i + 1] & 0xff) << 16) + ((bytes[i + 2] & 0xff) << 8) + (bytes[i + 3] & 0xff)) << 14 >> 14 ;
			complex[1][i / 8] = (((bytes[i + 5] & 0xff) << 16) + ((bytes[i + 6] & 0xff) << 8) + (bytes[i + 7] & 0xff)) << 14 >> 14 ;
			double pow = Math.pow(complex[0][i / 8],2) + Math.pow(complex[1][i / 8],2) ;
			if (pow > max) {
				max = pow ;
				in = i / 8 ;
			}
		}
		
		return in ;
	}
	
	/**
	 * Hex-string twin of the byte overload, with the same result range and tie rule, reading 16
	 * characters per record.
	 */
	public static int getIndexOfMax (StringBuffer str) {
		int in = -1 ;
		double max = -1 ;
		int[][] complex = new int[2][2048 / 16] ;
		for (int i = 0 ; i < 2048 ;i += 16) {
			complex[0][i / 16] = Integer.parseInt(str.substring(i, i + 8),16) << 14 >> 14 ;
			complex[1][i / 16] = Integer.parseInt(str.substring(i + 8, i + 16),16) << 14 >> 14 ;
			double pow = Math.pow(complex[0][i / 16],2) + Math.pow(complex[1][i / 16],2) ;
			if (pow > max) {
				max = pow ;
				in = i / 16 ;
			}
		}
		
		return in ;
	}
	
	/**
	 * Returns one row: the phase derivative over 1589 frequency bins, shifted so the midpoint of
	 * its range is 0 and scaled by 1000.
	 */
	public static int[][] readCoeffPhase2 (StringBuffer str) {
		int ret[][] = null ;
		Complex complex[] = new Complex[2048 / 16] ;
		for (int i = 0 ; i < 2048 ;i += 16) {
			int a = Integer.parseInt(str.substring(i, i + 8),16) << 14 >> 14  ;
			int b = Integer.parseInt(str.substring(i + 8, i + 16),16) << 14 >> 14 ;
			complex[i / 16] = new Complex(a,b) ;
		}
		
		// Zero-padding 128 samples to 2048 points gives the FFT below 2048 finely spaced bins.
		Complex[] cAux = new Complex[2048] ;
		for (int i = 0 ; i < complex.length ;i++ ) {
			cAux[i] =(complex[i]);
		}
		for (int i = complex.length ; i < 2048 ;i++ ) {
			cAux[i] = (new Complex(0,0));
		}
		
		Complex complex2[] = FFT.fft(cAux) ;
		Double[] dx2 = new Double[complex2.length] ;
		Double[] y2 = new Double[complex2.length] ;
		FFT.complexToModuloPhase(complex2, dx2, y2);
		
		double module[] = new double[complex2.length] ;
		int nfft = module.length ;
		
		double aux = Math.sqrt(2) ;
		// Every bin except 0 is multiplied by sqrt(2) after dividing by nfft = 2048.
		for (int i = 0 ; i < nfft ;i++) {
			module[i] = dx2[i] / nfft ;
			if (i != 0)
				module[i] *= aux ;
		}
		// Bin 0 is replaced by its neighbour's value, so the unscaled DC term never enters the dB
		// values or the maximum.
		module[0] = module[1] ;
		
		double moduleDB[] = new double[module.length] ;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			moduleDB[i] = 200 * UtilityPrec.log10(module[i]) ; 
		}
		
		double max = -Double.MAX_VALUE ;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			if (moduleDB[i] > max){
				max = moduleDB[i] ;
			}
		}
		
		for (int i = 0 ; i < moduleDB.length ;i++) {
			moduleDB[i] = moduleDB[i] - max ; 
		}
		
		double moduleDBRotate[] = UtilityPrec.rotateArray(moduleDB, 1024) ;
			
		double moduleDBZoomed[] = new double[moduleDBRotate.length] ;
		int moduleDBInt[] = new int[moduleDBRotate.length] ;
		for (int i = 0 ; i < moduleDBZoomed.length ;i++) {
			moduleDBZoomed[i] =moduleDBRotate[i] ;
			moduleDBInt[i] =(int) Math.round(1024 - 100 * moduleDBZoomed[i] ) ;
		}
		
		double phaseDouble[] = UtilityPrec.unwrapPhase(y2) ;
		
	
		// The phase from unwrapPhase is differentiated with step -0.030679615757712823, so each
		// value is the two-sided difference divided by twice that step.
		double deriv[] = derivate (phaseDouble,-0.030679615757712823) ;

		// derivate treats values outside the array as 0, which makes its two end values
		// meaningless, so each is copied from its neighbour.
		deriv[0] = deriv[1] ;
		deriv[deriv.length - 1] = deriv[deriv.length - 2] ;
	
		int initial = (int) Math.floor(1589.248) ;
		// (2048 - initial) / 2 is integer division: 459 / 2 = 229, plus 1024 gives d = 1253, and
		// Math.floor leaves it unchanged.
		int d = (int) Math.floor((2048 - initial) / 2 + 1024 ) ;
		deriv = UtilityPrec.rotateArray(deriv,-d) ;		
		// Only the first 1589 entries of the rotated array are kept.
		deriv = Arrays.copyOf(deriv, initial) ;
		
		double max2 = - Double.MAX_VALUE ;
		double min2 = Double.MAX_VALUE ;
		for (int i = 0 ; i < deriv.length ;i++) {
			if (deriv[i] > max2)
				max2 = deriv[i] ;
			if (deriv[i] < min2)
				min2 = deriv[i] ;
		}
		
		
		// Subtracting the midpoint of max and min centres the range on 0: with max 0.5 and min
		// -0.1 the mean is 0.2, so 0.5 becomes 300 after the multiplication by 1000.
		double mean = (max2 + min2) / 2 ;
		int[] derivInt = new int[deriv.length] ;

		for (int i = 0 ; i < derivInt.length ; i++) {
			derivInt[i] = (int) Math.round( (deriv[i]- mean) * 1000);
		}
		
		ret = new int[1][derivInt.length] ;
		ret[0] = derivInt ;
		
		return ret ;
	}
	
	/**
	 * Byte-array twin of the string overload: the same decoding, FFT, rotation by -1253, crop to
	 * 1589 points and ×1000 scaling.
	 */
	public static int[][] readCoeffPhase2 (byte[] bytes) {
		int ret[][] = null ;
		Complex complex[] = new Complex[1024 / 8] ;
		for (int i = 0 ; i < 1024 ;i += 8) {
			int a = (((bytes[i + 1] & 0xff) << 16) + ((bytes[i + 2] & 0xff) << 8) + (bytes[i + 3] & 0xff)) << 14 >> 14 ;
			int b = (((bytes[i + 5] & 0xff) << 16) + ((bytes[i + 6] & 0xff) << 8) + (bytes[i + 7] & 0xff)) << 14 >> 14 ;
			complex[i / 8] = new Complex(a,b) ;
		}
		
		Complex[] cAux = new Complex[2048] ;
		for (int i = 0 ; i < complex.length ;i++ ) {
			cAux[i] =(complex[i]);
		}
		for (int i = complex.length ; i < 2048 ;i++ ) {
			cAux[i] = (new Complex(0,0));
		}
		
		Complex complex2[] = FFT.fft(cAux) ;
		Double[] dx2 = new Double[complex2.length] ;
		Double[] y2 = new Double[complex2.length] ;
		FFT.complexToModuloPhase(complex2, dx2, y2);
		
		double module[] = new double[complex2.length] ;
		int nfft = module.length ;
		
		double aux = Math.sqrt(2) ;
		for (int i = 0 ; i < nfft ;i++) {
			module[i] = dx2[i] / nfft ;
			if (i != 0)
				module[i] *= aux ;
		}
		module[0] = module[1] ;
		
		double moduleDB[] = new double[module.length] ;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			moduleDB[i] = 200 * UtilityPrec.log10(module[i]) ; 
		}
		
		double max = -Double.MAX_VALUE ;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			if (moduleDB[i] > max){
				max = moduleDB[i] ;
			}
		}
		
		for (int i = 0 ; i < moduleDB.length ;i++) {
			moduleDB[i] = moduleDB[i] - max ; 
		}
		
		double moduleDBRotate[] = UtilityPrec.rotateArray(moduleDB, 1024) ;
			
		double moduleDBZoomed[] = new double[moduleDBRotate.length] ;
		int moduleDBInt[] = new int[moduleDBRotate.length] ;
		for (int i = 0 ; i < moduleDBZoomed.length ;i++) {
			moduleDBZoomed[i] =moduleDBRotate[i] ;
			moduleDBInt[i] =(int) Math.round(1024 - 100 * moduleDBZoomed[i] ) ;
		}
		
		double phaseDouble[] = UtilityPrec.unwrapPhase(y2) ;
		
		double deriv[] = derivate (phaseDouble,-0.030679615757712823) ;

		deriv[0] = deriv[1] ;
		deriv[deriv.length - 1] = deriv[deriv.length - 2] ;
	
		int initial = (int) Math.floor(1589.248) ;
		int d = (int) Math.floor((2048 - initial) / 2 + 1024 ) ;
		deriv = UtilityPrec.rotateArray(deriv,-d) ;		
		deriv = Arrays.copyOf(deriv, initial) ;
		
		double max2 = - Double.MAX_VALUE ;
		double min2 = Double.MAX_VALUE ;
		for (int i = 0 ; i < deriv.length ;i++) {
			if (deriv[i] > max2)
				max2 = deriv[i] ;
			if (deriv[i] < min2)
				min2 = deriv[i] ;
		}
		
		
		double mean = (max2 + min2) / 2 ;
		int[] derivInt = new int[deriv.length] ;

		for (int i = 0 ; i < derivInt.length ; i++) {
			derivInt[i] = (int) Math.round( (deriv[i]- mean) * 1000);
		}
		
		ret = new int[1][derivInt.length] ;
		ret[0] = derivInt ;
		
		return ret ;
	}
	
	/**
	 * Treats each point as a real sample with zero imaginary part. More than 2048 points overflow
	 * cAux with an ArrayIndexOutOfBoundsException. Returns 2048 dB values, rotated by 1023, in
	 * hundredths of a dB around the midpoint of their range.
	 */
	public static int[][] readFftModule (int[] points) {
		int[][] ret = null ;

		Complex[] complex = new Complex[points.length] ;
		for (int i = 0;  i < points.length ;i++ ) {
			int aux0 = points[i] ;
			complex[i] =(new Complex(aux0, 0));
		}
		
		Complex[] cAux = new Complex[2048] ;
		for (int i = 0 ; i < complex.length ;i++ ) {
			cAux[i] =(complex[i]);
		}
		for (int i = complex.length ; i < 2048 ;i++ ) {
			cAux[i] = (new Complex(0,0));
		}
		
		Complex complex2[] = FFT.fft(cAux) ;
		Double[] dx2 = new Double[complex2.length] ;
		Double[] y2 = new Double[complex2.length] ;
		FFT.complexToModuloPhase(complex2, dx2, y2);
		
		double module[] = new double[complex2.length] ;
		int nfft = module.length ;
		
		double aux = Math.sqrt(2) ;
		for (int i = 0 ; i < nfft ;i++) {
			module[i] = dx2[i] / nfft ;
			if (i != 0)
				module[i] *= aux ;
		}
		module[0] = module[1] ;
		
		double moduleDB[] = new double[module.length] ;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			// Zero magnitudes are raised to 0.0001 before the logarithm, which puts a floor of 20
			// * log10(0.0001) = -80 dB on the output.
			if (module[i] == 0)
				module[i] = 0.0001;
			moduleDB[i] = 20 * UtilityPrec.log10(module[i]) ; 
		}
		
		double max = Double.NEGATIVE_INFINITY;;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			if (moduleDB[i] > max){
				max = moduleDB[i] ;
			}
		}
		
		double moduleDBRotate[] = UtilityPrec.rotateArray(moduleDB, 1023) ;
			
		double min = Double.POSITIVE_INFINITY;
		for (int i = 0 ; i < moduleDBRotate.length ;i++) {
			// Rotation only reorders values, so max keeps its earlier value and this pass mainly
			// finds min.
			if (moduleDBRotate[i] > max){
				max = moduleDBRotate[i] ;
			}
			if (moduleDBRotate[i]  < min){
				min = moduleDBRotate[i] ;
			}
		}
		
		// With max 0 and min -80, promedio is -40, so 0 dB becomes 40 and then 4000 after the ×100
		// below.
		double promedio = (max + min) /2;
		for (int i = 0 ; i < moduleDBRotate.length ;i++) {
			moduleDBRotate[i] =moduleDBRotate[i] - promedio ;
		}
		
		int moduleDBInt[] = new int[moduleDBRotate.length] ;
		for (int i = 0 ; i < moduleDBInt.length ;i++) {
			moduleDBInt[i] =(int) Math.round(100 * moduleDBRotate[i] ) ;
		}
		
		ret = new int[1][moduleDBInt.length] ;
		ret[0] = moduleDBInt ;
		
		return ret ;
	}

	
	/**
	 * Magnitude counterpart of readCoeffPhase2: the same 128-record decoding and FFT, 20 * log10
	 * of the scaled bins, rotation by -1253, then a crop to 1589 points.
	 */
	public static int[][] readCoeffModulo2 (byte[] bytes) {
		int ret[][] = null ;
		Complex complex[] = new Complex[1024 / 8] ;
		for (int i = 0 ; i < 1024 ;i += 8) {
			int a = (((bytes[i + 1] & 0xff) << 16) + ((bytes[i + 2] & 0xff) << 8) + (bytes[i + 3] & 0xff)) << 14 >> 14 ;
			int b = (((bytes[i + 5] & 0xff) << 16) + ((bytes[i + 6] & 0xff) << 8) + (bytes[i + 7] & 0xff)) << 14 >> 14 ;
			complex[i / 8] = new Complex(a,b) ;
		}
		
		Complex[] cAux = new Complex[2048] ;
		for (int i = 0 ; i < complex.length ;i++ ) {
			cAux[i] =(complex[i]);
		}
		for (int i = complex.length ; i < 2048 ;i++ ) {
			cAux[i] = (new Complex(0,0));
		}
		
		Complex complex2[] = FFT.fft(cAux) ;
		Double[] dx2 = new Double[complex2.length] ;
		Double[] y2 = new Double[complex2.length] ;
		FFT.complexToModuloPhase(complex2, dx2, y2);
		
		double module[] = new double[complex2.length] ;
		int nfft = module.length ;
		
		double aux = Math.sqrt(2) ;
		for (int i = 0 ; i < nfft ;i++) {
			module[i] = dx2[i] / nfft ;
			if (i != 0)
				module[i] *= aux ;
		}
		module[0] = module[1] ;
		
		double moduleDB[] = new double[module.length] ;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			moduleDB[i] = 20 * UtilityPrec.log10(module[i]) ; 
		}
		
		double max = -Double.MAX_VALUE ;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			if (moduleDB[i] > max){
				max = moduleDB[i] ;
			}
		}
		
		int initial = (int) Math.floor(1589.248) ;
		int d = (int) Math.floor((2048 - initial) / 2 + 1024 ) ;
		moduleDB = UtilityPrec.rotateArray(moduleDB,-d) ;		
		moduleDB = Arrays.copyOf(moduleDB, initial) ;
		
		double max2 = - Double.MAX_VALUE ;
		double min2 = Double.MAX_VALUE ;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			if (moduleDB[i] > max2)
				max2 = moduleDB[i] ;
			if (moduleDB[i] < min2)
				min2 = moduleDB[i] ;
		}
		
		
		// Centred on the midpoint of the cropped range and multiplied by 100, so results are
		// hundredths of a dB: a -3.5 dB bin with mean -2 becomes -150.
		double mean = (max2 + min2) / 2 ;
		for (int i = 0 ; i < moduleDB.length ; i++) {
			moduleDB[i] = moduleDB[i] - mean ;
		}
		int[] moduleDBInt = new int[moduleDB.length] ;
		
		for (int i = 0 ; i < moduleDBInt.length ; i++) {
			moduleDBInt[i] = (int) Math.round(100 *moduleDB[i]);
		}

		ret = new int[1][moduleDBInt.length] ;
		ret[0] = moduleDBInt ;
		
		return ret ;
	}
	
	/**
	 * Hex-string twin of the byte overload above, giving the same 1589 hundredths-of-dB output.
	 */
	public static int[][] readCoeffModulo2 (StringBuffer str) {
		int ret[][] = null ;
		Complex complex[] = new Complex[2048 / 16] ;
		for (int i = 0 ; i < 2048 ;i += 16) {
			int a = Integer.parseInt(str.substring(i, i + 8),16) << 14 >> 14  ;
			int b = Integer.parseInt(str.substring(i + 8, i + 16),16) << 14 >> 14 ;
			complex[i / 16] = new Complex(a,b) ;
		}
		
		Complex[] cAux = new Complex[2048] ;
		for (int i = 0 ; i < complex.length ;i++ ) {
			cAux[i] =(complex[i]);
		}
		for (int i = complex.length ; i < 2048 ;i++ ) {
			cAux[i] = (new Complex(0,0));
		}
		
		Complex complex2[] = FFT.fft(cAux) ;
		Double[] dx2 = new Double[complex2.length] ;
		Double[] y2 = new Double[complex2.length] ;
		FFT.complexToModuloPhase(complex2, dx2, y2);
		
		double module[] = new double[complex2.length] ;
		int nfft = module.length ;
		
		double aux = Math.sqrt(2) ;
		for (int i = 0 ; i < nfft ;i++) {
			module[i] = dx2[i] / nfft ;
			if (i != 0)
				module[i] *= aux ;
		}
		module[0] = module[1] ;
		
		double moduleDB[] = new double[module.length] ;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			moduleDB[i] = 20 * UtilityPrec.log10(module[i]) ; 
		}
		
		double max = -Double.MAX_VALUE ;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			if (moduleDB[i] > max){
				max = moduleDB[i] ;
			}
		}
		
		int initial = (int) Math.floor(1589.248) ;
		int d = (int) Math.floor((2048 - initial) / 2 + 1024 ) ;
		moduleDB = UtilityPrec.rotateArray(moduleDB,-d) ;		
		moduleDB = Arrays.copyOf(moduleDB, initial) ;
		
		double max2 = - Double.MAX_VALUE ;
		double min2 = Double.MAX_VALUE ;
		for (int i = 0 ; i < moduleDB.length ;i++) {
			if (moduleDB[i] > max2)
				max2 = moduleDB[i] ;
			if (moduleDB[i] < min2)
				min2 = moduleDB[i] ;
		}
		
		
		double mean = (max2 + min2) / 2 ;
		for (int i = 0 ; i < moduleDB.length ; i++) {
			moduleDB[i] = moduleDB[i] - mean ;
		}
		int[] moduleDBInt = new int[moduleDB.length] ;
		
		for (int i = 0 ; i < moduleDBInt.length ; i++) {
			moduleDBInt[i] = (int) Math.round(100 *moduleDB[i]);
		}

		ret = new int[1][moduleDBInt.length] ;
		ret[0] = moduleDBInt ;
		
		return ret ;
	}
	
	/**
	 * Builds its samples from dblPoints, where even indices are real parts and odd indices are
	 * imaginary parts; an odd length drops the last entry. Returns all 2048 bins, not rotated, in
	 * hundredths of a dB below the peak, so every value is 0 or less.
	 */
	public static int[][] readCoeffModulo() {
		int[][] ret = null;
		int[][] complex = new int[2][dblPoints.length / 2];
		for (int i = 0; i < dblPoints.length / 2; i++) {
			complex[0][i] = dblPoints[i * 2];
			complex[1][i] = dblPoints[i * 2 + 1];
		}

		Complex[] complex2 = new Complex[complex[0].length];
		for (int i = 0; i < complex[0].length; i++) {
			int aux0 = complex[0][i];
			int aux1 = complex[1][i];
			complex2[i] = (new Complex(aux0, aux1));
		}

		Complex[] cAux = new Complex[2048];
		for (int i = 0; i < complex2.length; i++) {
			cAux[i] = (complex2[i]);
		}
		for (int i = complex2.length; i < 2048; i++) {
			cAux[i] = (new Complex(0, 0));
		}

		// Index of the first sample with the largest real part; the padding zeros can win only if
		// every real part is negative.
		int indMax = Integer.MIN_VALUE;
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < cAux.length; i++) {
			if (cAux[i].Re() > max) {
				max = cAux[i].Re();
				indMax = i;
			}
		}

		Complex complexO2[] = FFT.fft(cAux);
		Double[] dxO2 = new Double[complexO2.length];
		Double[] yO2 = new Double[complexO2.length];
		FFT.complexToModuloPhase(complexO2, dxO2, yO2);

		double modulo[] = new double[complexO2.length];
		int nfft = modulo.length;

		double aux = Math.sqrt(2);
		for (int i = 0; i < nfft; i++) {
			modulo[i] = dxO2[i] / nfft;
			if (i != 0)
				modulo[i] *= aux;
		}
		modulo[0] = modulo[1];

		double moduloDB[] = new double[modulo.length];
		for (int i = 0; i < moduloDB.length; i++) {
			moduloDB[i] = 20 * UtilityPrec.log10(modulo[i]);
		}

		double max2 = -Double.MAX_VALUE;
		for (int i = 0; i < moduloDB.length; i++) {
			if (moduloDB[i] > max2) {
				max2 = moduloDB[i];
			}
		}

		// Subtracting the peak puts the strongest bin at exactly 0.
		for (int i = 0; i < moduloDB.length; i++) {
			moduloDB[i] = moduloDB[i] - max2;
		}
		
		ret = new int[1][moduloDB.length];
		for (int i = 0; i < moduloDB.length; i++) {
			ret[0][i] =(int) Math.round(100 * moduloDB[i]);
		}

		return ret;
	}

	
	/**
	 * Same samples and first FFT as readCoeffModulo, but returns the derivative of the unwrapped
	 * phase over all 2048 bins, centred on the midpoint of its range and scaled by 1000000.
	 */
	public static int[][] readCoeffPhase() {
		int[][] ret = null;
		int[][] complex = new int[2][dblPoints.length / 2];
		for (int i = 0; i < dblPoints.length / 2; i++) {
			complex[0][i] = dblPoints[i * 2];
			complex[1][i] = dblPoints[i * 2 + 1];
		}

		Complex[] complex2 = new Complex[complex[0].length];
		for (int i = 0; i < complex[0].length; i++) {
			int aux0 = complex[0][i];
			int aux1 = complex[1][i];
			complex2[i] = (new Complex(aux0, aux1));
		}

		Complex[] cAux = new Complex[2048];
		for (int i = 0; i < complex2.length; i++) {
			cAux[i] = (complex2[i]);
		}
		for (int i = complex2.length; i < 2048; i++) {
			cAux[i] = (new Complex(0, 0));
		}

		int indMax = Integer.MIN_VALUE;
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < cAux.length; i++) {
			if (cAux[i].Re() > max) {
				max = cAux[i].Re();
				indMax = i;
			}
		}

		Complex complexO2[] = FFT.fft(cAux);
		Double[] dxO2 = new Double[complexO2.length];
		Double[] yO2 = new Double[complexO2.length];
		FFT.complexToModuloPhase(complexO2, dxO2, yO2);

		double modulo[] = new double[complexO2.length];
		int nfft = modulo.length;

		
		
		double aux = Math.sqrt(2);
		for (int i = 0; i < nfft; i++) {
			modulo[i] = dxO2[i] / nfft;
			if (i != 0)
				modulo[i] *= aux;
		}
		modulo[0] = modulo[1];

		double moduloDB[] = new double[modulo.length];
		for (int i = 0; i < moduloDB.length; i++) {
			moduloDB[i] = 200 * UtilityPrec.log10(modulo[i]);
		}

		double max2 = -Double.MAX_VALUE;
		for (int i = 0; i < moduloDB.length; i++) {
			if (moduloDB[i] > max2) {
				max2 = moduloDB[i];
			}
		}

		for (int i = 0; i < moduloDB.length; i++) {
			moduloDB[i] = moduloDB[i] - max2;
		}
				
		double moduloDBRotate[] = UtilityPrec.rotateArray(moduloDB, 1024) ;
			
		double moduloDBZoomed[] = new double[moduloDBRotate.length] ;
		int moduloDBInt[] = new int[moduloDBRotate.length] ;
		for (int i = 0 ; i < moduloDBZoomed.length ;i++) {
			moduloDBZoomed[i] =moduloDBRotate[i] ;
			moduloDBInt[i] =(int) Math.round(1024 - 100 * moduloDBZoomed[i] ) ;
		}

		
		// A second FFT runs on the padded samples rotated by -indMax with UtilityPrec.rotateArray,
		// and its phase alone feeds the derivative.
		Complex complex3[] = FFT.fft(UtilityPrec.rotateArray(cAux, -indMax));
		Double[] dx3 = new Double[complex3.length];
		Double[] y3 = new Double[complex3.length];
		FFT.complexToModuloPhase(complex3, dx3, y3);

		double fase[] = UtilityPrec.unwrapPhase(y3);

		// Step -62.83185307179586, so each value is the two-sided phase difference divided by
		// twice that step.
		double deriv[] = derivate (fase,-62.83185307179586) ;
		deriv [0] = deriv[1];
		deriv[deriv.length - 1] = deriv[deriv.length - 2] ;

		double max3 = -Double.MAX_VALUE;
		double min3 = Double.MAX_VALUE;
		for (int i = 0; i < deriv.length; i++) {
			if (deriv[i] > max3)
				max3 = deriv[i];
			if (deriv[i] < min3)
				min3 = deriv[i];
		}

		// The midpoint of the range is subtracted before the ×1000000 scaling, so the extremes map
		// to values of equal size and opposite sign.
		double mean = (max3 + min3) / 2;
		int[] derivInt = new int[deriv.length];

		for (int i = 0; i < derivInt.length; i++) {
			derivInt[i] = (int) Math.round((deriv[i]- mean) * 1000000);
		}
		
		ret = new int[1][derivInt.length];
		ret[0] = derivInt;

		return ret;
	}

	// central difference; values outside the array count as 0
	private static double[] derivate(double[] Yo, double n1) {
		// Yo needs at least two elements, or the edge cases read past its end. For Yo = {0, 1, 4}
		// and n1 = 1 the result is {0.5, 2, -0.5}. Callers overwrite both ends with their
		// neighbours.
		double deriv[] = new double[Yo.length];
		for (int i = 0; i < Yo.length; i++) {
			if (i == 0) {
				deriv[i] = ((Yo[i + 1] - 0)) / (2 * n1);
			} else if (i == Yo.length - 1) {
				deriv[i] = ((0 - Yo[i - 1])) / (2 * n1);
			} else {
				deriv[i] = ((Yo[i + 1] - Yo[i - 1])) / (2 * n1);
			}
		}
		return deriv;
	}
	
	/**
	 * Interleaved real and imaginary sample parts read by readCoeffModulo and readCoeffPhase. It
	 * is a public mutable array, so any change made at runtime affects their next call.
	 */
	public static int dblPoints[] = {1
			 , 0, 2
			 , 8, 3
			 , 15, 4
			 , 23, 5
			 , 29, 6
			 , 35,
			 0, 40,
			 0, 45,
			 9, 48,
			10, 49};
	
	public static int dblPoints2[] = {1,17,-9,1,3,-63,-18,1,5,-89,-26,3,9,-150,-45,8,
			 30,-301,39,-3,-35,-465,253,-8,-10,-1095,604,-35,-105,-2275,-141,13,85,5704,
			 32767,46,84,5704,-141,13,-105,-2275,604,-35,-10,-1095,253,-8,-35,-465,39,-3,
			 30,-301,-45,8,9,-150,-26,3,5,-89,-18,1,3,-63,-9,1,2,-50,-5,0,1,-44,-4,0,1,-36,0,0,
			 1,-28,-1,0,0,-24,0,0,0,-21,0,0,0,-18,0,0,0,-16,0,0,0,-14,0,0,0,-12,0,0,0,-11,0,
			 0,0,-10,0,0,0,-9,0,0,0,-8,0,0,0,-8,0,0,0,-7,0,0,0,-6,0,0,0,-6,0,0,0,-5,0,0,0,-5,0
			 ,0,0,-5,0,0,0,-4,0,0,0,-4,0,0,0,-4,0,0,0,0,0,0,0,0,
			 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

}
