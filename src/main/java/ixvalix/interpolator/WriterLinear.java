/*
 * Turns two edited curves, a magnitude curve and a phase curve, into 96 complex coefficients,
 * sends them over the port-5000 connection, reads them back and draws the result as red curves on
 * the same two panels. It also saves the curves and coefficients to the server as one combined
 * file, and restores the curves from the stored LKNB object. Device work is queued on
 * MbThreadPoolExecutor5000, and Swing updates go through SwingUtilities.invokeLater. writeCoeff
 * queues this object, whose exec builds the bytes with calculateCoeffBytes, sends them and then
 * calls readCoeff2. The two panels and StateHolder's Lin and LKNB files are the state all these
 * paths share.
 */
package ixvalix.interpolator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import mb.MbConnection;
import mb.curve.ampm.PreFile;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.file.DlinFile;
import mb.messages.Bundle;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbToolBar;
import mb.widgets_specific.MbDialogWait;

import ixvalix.Complex;
import ixvalix.FFT;
import ixvalix.RunLoadFiles;
import ixvalix.UtilityPrec;

import serializable.DeepCopy;
import serializable.LknbFile;

public class WriterLinear extends mb.executors.Executable implements WriterI {

	/**
	 * Magnitude curve panel; it is also cast to JPanel as the parent of the save dialogs, so it
	 * must be a JPanel at runtime.
	 */
	private InterpolatorI panelModule;
	private InterpolatorI panelPhase;

	public String getName() {
		return "write coeff";
	}

	public WriterLinear(InterpolatorI panelModule, InterpolatorI panel_phase) {
		panelPhase = panel_phase;
		this.panelModule = panelModule;
	}

	/**
	 * The synchronized keyword only guards the queuing; the nested task runs later on the
	 * executor, and its two commands go to connection 10001 one second apart.
	 */
	@Override
	public synchronized void muteRf() throws Exception {
		MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
			@Override
			public void exec() throws Exception {
				MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
					@Override
					public void exec() throws Exception {
						MbConnection.getInstance10001().sendAndReceive("w22600\r\n");
						Thread.sleep(1000);
						MbConnection.getInstance10001().sendAndReceive("w22601\r\n");
					};
				});
			};
		});

	}

	/**
	 * Only queues this object, so its exec runs later on the 5000 queue and not on the caller's
	 * thread.
	 */
	@Override
	public synchronized void writeCoeff() throws Exception {
		MbThreadPoolExecutor5000.getInstance().executeInQueue(this);
	}

	/**
	 * The command is sent on the queue thread, and both panels are refreshed on the Swing thread
	 * once the reply has come back.
	 */
	@Override
	public void loadPreCurve() throws Exception {
		System.out.println("loadPreCurve");
		MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
			@Override
			public void exec() throws Exception {
				MbConnection.getInstance5000().sendAndReceive("k\n\r");
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						panelModule.refreshScreen();
						panelPhase.refreshScreen();
					}
				});
			};
		});
	}

	/**
	 * fileName is given without an extension; each StateHolder file appends its own extension
	 * before the save runs as a non-release save.
	 */
	@Override
	public void writeFile(String fileName) throws Exception {
		StateHolder.getLinFile().setFileName(fileName + StateHolder.getLinFile().getFileExtension());
		StateHolder.getLknbFile().setFileName(fileName + StateHolder.getLknbFile().getFileExtension());
		writeFile(false);
	}

	/**
	 * The control points are copied into Vectors and the LKNB object is serialized on the calling
	 * thread, so the saved curves are those present at call time, even if the queued upload runs
	 * later.
	 */
	@Override
	public void writeFile(final boolean isRelease) throws Exception {
		List list1 = (List) DeepCopy.copy(panelPhase.getControlPoints());
		Vector cpv1 = new Vector();
		for (ControlPoint control : (List<ControlPoint>) list1)
			cpv1.add(control);
		StateHolder.getLknbFile().getCurvePhase().setControlPoints(cpv1);
		StateHolder.getLknbFile().getCurvePhase().setType(panelPhase.getMode());

		List list = (List) DeepCopy.copy(panelModule.getControlPoints());
		Vector cpv = new Vector();
		for (ControlPoint control : (List<ControlPoint>) list)
			cpv.add(control);
		StateHolder.getLknbFile().getCurveModulo().setControlPoints(cpv);
		StateHolder.getLknbFile().getCurveModulo().setType(panelModule.getMode());

		// The serialized object is held in memory, and its bytes are appended after the
		// coefficient bytes inside the queued task.
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final ObjectOutputStream objectStream = new ObjectOutputStream(baos);

		objectStream.writeObject(StateHolder.getLknbFile());
		objectStream.close();

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				MbDialogWait.getInstance("saving file on server").showNonBlocking();
			}
		});
		// The upload runs on the 5000 queue, so it waits behind any coefficient write or read that
		// was queued earlier.
		MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {

			@Override
			public void exec() throws Exception {
					try {
						// ixvalix coefficients followed by the serialized curve file
						byte[] ixvalixFile = composeIxvalixFile();
						StateHolder.getLinFile().setBytes(ixvalixFile);
						byte[] barray2 = baos.toByteArray();
						byte[] barrayLin = ixvalixFile;
						// The uploaded file is the ixvalix bytes followed directly by the
						// serialized LKNB object.
						byte[] barray = new byte[barray2.length + barrayLin.length];
						for (int i = 0; i < barrayLin.length; i++) {
							barray[i] = barrayLin[i];
						}
						for (int i = 0; i < barray2.length; i++) {
							barray[i + barrayLin.length] = barray2[i];
						}
						// RunLoadFiles is run synchronously here, so the success dialog below
						// appears only after exec returns without throwing.
						RunLoadFiles t = new RunLoadFiles(barray, StateHolder.getLinFile().getFileName());
						t.exec();

					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							MbDialogWait.getInstance("saving file on server").dispose();
							JOptionPane.showMessageDialog((JPanel) panelModule, "Save completed", "Save completed", JOptionPane.INFORMATION_MESSAGE);
							// For a release save, a further task pauses the 5000 executor and
							// polls StateHolder.isPort5000occupied; it disables the two toolbar
							// buttons on each pass while the flag is set.
							if (isRelease)
								MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
									@Override
									public void exec() throws Exception {
										MbThreadPoolExecutor5000.getInstance().pause();
										while (true) {
											if (StateHolder.isPort5000occupied) {
												MbToolBar objectByName = ((MbToolBar) MbObjectManager.getInstance().getObjectByName("MbToolBar"));
												objectByName.getBtnAmPmPrec().setEnabled(false);
												objectByName.getBtnLinearPrec().setEnabled(false);

												continue;
											}
											// Once the port is free, the PreFile, DlinFile and
											// LknbFile singletons are cleared before the free-port
											// message is shown.
											PreFile.setInstance(null);
											DlinFile.setInstance(null);
											LknbFile.setInstance(null);
											Bundle.showOut("PORT_5000_FREE");
											return;
										}
									};
								});
						}
					});

				} catch (Exception e) {
					System.out.println("Exception during saving action");
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MbDialogWait.getInstance("saving file on server").dispose();
							JOptionPane.showMessageDialog((JPanel) panelModule, "Save failed", "Save failed", JOptionPane.WARNING_MESSAGE);
						}
					});
					Utility.showException(e);
				}
			}
		});
	}

	/**
	 * Returns the coefficient bytes behind a fixed 2-byte header, so the result is always two
	 * bytes longer than calculateCoeffBytes returns.
	 */
	private byte[] composeIxvalixFile() {
		byte[] coeffArray = calculateCoeffBytes();
		byte[] ret = new byte[coeffArray.length + 2];
		ret[0] = 0;
		ret[1] = 0x60;

		for (int i = 0; i < coeffArray.length; i++) {
			ret[2 + i] = coeffArray[i];
		}
		return ret;
	}

	/**
	 * The command sent is a 4-byte prefix followed by the packed coefficients, 772 bytes in all.
	 * The prefix holds 0x70, 0x33 and the ASCII characters '6' (0x36) and '0' (0x30), which come
	 * from Integer.toHexString.
	 */
	@Override
	public void exec() throws Exception {
		byte[] coeffArray = calculateCoeffBytes();
		byte[] buffer = new byte[coeffArray.length + 4];
		buffer[0] = 0x70;
		buffer[1] = 0x33;
		buffer[2] = (byte) Integer.toHexString(6).charAt(0);
		buffer[3] = (byte) Integer.toHexString(0).charAt(0);

		for (int i = 0; i < coeffArray.length; i++) {
			buffer[i + 4] = coeffArray[i];
		}
		byte[] retVal = new byte[3];
		// A 3-byte reply is expected; the values are then read back at once on the same queue
		// thread.
		MbConnection.getInstance5000().sendAndReceive(buffer, retVal);
		try {
			readCoeff2();
		} catch (Exception e) {
			Bundle.showError("ERROR_READ_LINEAR_COEFF");
			Utility.showException(e);
		}
	}

	/**
	 * Computes the central difference (y[i+1] - y[i-1]) / 2dx and takes values outside the array
	 * as zero. Example: y = {1, 2, 3} with dx = 1 gives {1, 1, -1}. The callers overwrite both end
	 * values afterwards. The array needs at least two entries.
	 */
	private static double[] derivate(double[] y, double dx) {
		double[] ret = new double[y.length];
		for (int i = 0; i < y.length; i++) {
			if (i == 0)
				ret[i] = (y[i + 1]) / 2 / dx;
			else if (i == y.length - 1)
				ret[i] = (0.0 - y[i - 1]) / 2 / dx;
			else
				ret[i] = (y[i + 1] - y[i - 1]) / 2 / dx;
		}
		return ret;
	}

	/**
	 * Returns the running sum of weighted terms up to each index, scaled by dx/6, so ret[0] is
	 * always 0. Example: y = {1, 1, 1} with dx = 6 gives {0, 5, 10}. The work grows with the
	 * square of the length.
	 */
	private static double[] integrate(double[] y, double dx) {
		double[] ret = new double[y.length];
		for (int i = 0; i < y.length; i++) {
			double sum = 0;
			for (int j = 0; j < i; j++) {
				if (j == 0)
					sum += 4 * y[j] + y[j + 1];
				else if (j == i - 1)
					sum += y[j - 1] + 4 * y[j];
				else
					sum += y[j - 1] + 4 * y[j] + y[j + 1];
			}
			ret[i] = sum * (dx / 6.0);
		}
		return ret;
	}

	/**
	 * Both panels must return arrays of the same length, because the reversal and conversion loops
	 * use one array's length to index both arrays.
	 */
	private byte[] calculateCoeffBytes() {
		int[] moduloPoints = panelModule.getPoints();
		int[] phasePoints = panelPhase.getPoints();

		int moduloRev[] = new int[moduloPoints.length];
		int phaseRev[] = new int[phasePoints.length];

		for (int i = 0; i < moduloRev.length; i++) {
			moduloRev[i] = moduloPoints[moduloRev.length - 1 - i];
			phaseRev[i] = phasePoints[phaseRev.length - 1 - i];
		}
		phasePoints = phaseRev;
		moduloPoints = moduloRev;

		double[] phase_dxdy = new double[phasePoints.length];
		double[] mod_dxdy = new double[moduloPoints.length];

		Complex[] complex = new Complex[moduloPoints.length];
		// Phase value 89999 maps to 0. Modulo value 1024 (xScale) maps to 0 and then to 10^0 =
		// 1.0; each 20000 below 1024 multiplies the factor by 10.
		for (int i = 0; i < phasePoints.length; i++) {
			phase_dxdy[i] = (90_000 - 1 - phasePoints[i]) / 100_000.0;
			mod_dxdy[i] = (xScale - moduloPoints[i]) / 1000.0;
			mod_dxdy[i] = Math.pow(10, mod_dxdy[i] / 20);
		}
		// The phase curve is integrated before the magnitude and phase are combined into complex
		// values.
		phase_dxdy = integrate(phase_dxdy, -0.030679615757712823);

		int rotation = -xScale;
		mod_dxdy = UtilityPrec.rotateArray(mod_dxdy, rotation);
		phase_dxdy = UtilityPrec.rotateArray(phase_dxdy, rotation);
		// After the inverse FFT, the array is rotated by 47 and only the first 96 values are kept.
		// The last of these is forced to zero, then each value is weighted by dblWindowHam.
		complex = FFT.ifft(FFT.moduloPhaseToComplex(mod_dxdy, phase_dxdy));
		List<Object> tmpList = Arrays.asList(UtilityPrec.rotateArray((Object[]) complex, 48 - 1));
		tmpList = tmpList.subList(0, 96);
		complex = tmpList.toArray(new Complex[0]);
		complex[95] = new Complex(0.0, 0.0);
		byte[] buffer = new byte[complex.length * 8];

		for (int i = 0; i < complex.length; i++) {
			complex[i] = complex[i].times(dblWindowHam[i]);
		}

		// The complex sum is scaled to a magnitude of 65536 by dividing every coefficient by
		// |sum|/65536. A zero sum would divide by zero.
		Complex tmp = new Complex(0, 0);
		for (int i = 0; i < complex.length; i++)
			tmp = tmp.plus(complex[i]);
		final int BITS_16 = 65536;
		double coeff = tmp.abs() / BITS_16;

		int[] nReal = new int[complex.length];
		int[] nImag = new int[complex.length];
		for (int i = 0; i < complex.length; i++) {
			complex[i] = complex[i].divides(new Complex(coeff, 0));
			nReal[i] = (int) Math.round((complex[i]).Re());
			nImag[i] = (int) Math.round(complex[i].Im());
			// The limit 0x1FFFF (131071) matches the 18-bit range that readCoeff sign-extends. The
			// error message does not stop the packing, so the out-of-range value is still written,
			// truncated to 24 bits.
			if (Math.abs(nReal[i]) > 0x1FFFF)
				Bundle.showError("ERROR_COEFF_OVERFLOW", "real");
			if (Math.abs(nImag[i]) > 0x1FFFF)
				Bundle.showError("ERROR_COEFF_OVERFLOW", "immaginary");

			// Each coefficient takes 8 bytes: a zero byte and the low 24 bits of the real part in
			// big-endian order, then the same for the imaginary part. Example: 70000 = 0x011170
			// becomes 00 01 11 70, and -1 becomes 00 FF FF FF.
			buffer[i * 8 + 0] = 0x00;
			buffer[i * 8 + 1] = (byte) ((nReal[i] & 0xFF0000) >> 16);
			buffer[i * 8 + 2] = (byte) ((nReal[i] & 0x00FF00) >> 8);
			buffer[i * 8 + 3] = (byte) ((nReal[i] & 0x0000FF) >> 0);

			buffer[i * 8 + 4] = 0x00;
			buffer[i * 8 + 5] = (byte) ((nImag[i] & 0xFF0000) >> 16);
			buffer[i * 8 + 6] = (byte) ((nImag[i] & 0x00FF00) >> 8);
			buffer[i * 8 + 7] = (byte) ((nImag[i] & 0x0000FF) >> 0);
		}

		return buffer;
	}

	int c = 0;

	/**
	 * Does the same work as the queued readCoeff, but runs on the caller's thread; exec calls it
	 * right after the write. The panel refresh calls at the end therefore run on that thread as
	 * well.
	 */
	public void readCoeff2() throws Exception {
		StringBuffer sb = new StringBuffer();
		// Two replies are read, for indexes 5 and 6, and 1024 characters are taken from each,
		// starting at offset 4. Only the first 1536 of the 2048 characters are parsed, 16 hex
		// digits per coefficient.
		for (int i = 5; i < 7; i++) {
			sb.append(MbConnection.getInstance5000().sendAndReceive("g01" + i + "\n\r").toString().substring(4, 1028));
		}

		// sign extending of the 18-bit values
		Complex[] complex = new Complex[96];
		for (int i = 0; i < 96 * 16; i += 16) {
			// A reply whose 8-digit group starts with a hex digit of 8 or more is out of int
			// range, so Integer.parseInt throws; exec catches this and shows the read error.
			int real = Integer.parseInt(sb.substring(i, i + 8), 16);
			int immag = Integer.parseInt(sb.substring(i + 8, i + 16), 16);
			// Shifting left and then right by 14 keeps the low 18 bits and copies bit 17 into the
			// sign. Example: 0x0003FFFF gives -1, and 0x00020000 gives -131072.
			real = real << 14 >> 14;
			immag = immag << 14 >> 14;
			complex[i / 16] = new Complex(real, immag);
		}
		int fftSize = 2048;
		Complex[] buffer2 = new Complex[fftSize];

		// The 96 coefficients are padded with zeros to 2048 points so that the FFT gives a finely
		// sampled response.
		int j = 0;
		for (j = 0; j < complex.length; j++) {
			buffer2[j] = complex[j];
		}
		for (; j < buffer2.length; j++) {
			buffer2[j] = new Complex(0, 0);
		}

		int maxpos = Integer.MIN_VALUE;
		double maxval = -Double.MAX_VALUE;
		// maxpos is the first index with the largest real part; the phase FFT below starts from
		// that index.
		for (int i = 0; i < buffer2.length; i++) {
			if ((buffer2[i].Re() > maxval)) {
				maxval = buffer2[i].Re();
				maxpos = i;
			}
		}

		Complex[] fft = FFT.fft(buffer2);

		Double forInterpolate[] = new Double[fft.length];
		Double forInterpolate2[] = new Double[fft.length];

		FFT.complexToModuloPhase(fft, forInterpolate, forInterpolate2);
		int length = fft.length;
		// normalize
		double res2[] = new double[fft.length];
		double root2 = Math.sqrt(2);
		// Each magnitude is divided by the FFT length (2048), and every bin except bin 0 is also
		// multiplied by the square root of 2.
		for (int i = 0; i < length; i++) {
			res2[i] = forInterpolate[i] / length;
			if (i != 0) {
				res2[i] *= root2;
			}
		}

		// conversion to dB
		res2[0] = res2[1];
		double ret2[] = new double[res2.length];
		for (int i = 0; i < ret2.length; i++) {
			ret2[i] = 200 * UtilityPrec.log10(res2[i]);
		}

		double max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < ret2.length; i++) {
			if (ret2[i] > max) {
				max = ret2[i];
			}
		}

		// Subtracting the maximum makes the highest point 0, so every value is 0 or below.
		for (int i = 0; i < ret2.length; i++) {
			ret2[i] -= max;
		}
		int nDisp = 1024;

		ret2 = UtilityPrec.rotateArray(ret2, nDisp);

		double magLin[] = new double[ret2.length];
		for (int i = 0; i < ret2.length; i++) {
			 magLin[i]= ret2[i];
		}

		final int[] module = new int[magLin.length];

		// Maps each level back to panel units: 0 gives xScale (1024), and -10 gives 2024. This is
		// the inverse of the modulo conversion in calculateCoeffBytes.
		for (int i = 0; i < magLin.length; i++) {
			module[i] = (int) Math.round(xScale - 100.0 * magLin[i]);
		}

		final int[] phase = new int[magLin.length];

		// just to start at the begin of curve
		complex = FFT.fft(UtilityPrec.rotateArray(buffer2, -maxpos));
		Double y2[] = new Double[complex.length];
		FFT.complexToModuloPhase(complex, new Double[complex.length], y2);
		// The phase is unwrapped and differentiated with step -20π. Both end values are then
		// copied from their neighbours, because derivate treats the points outside the array as
		// zero.
		double zerophased[] = derivate(UtilityPrec.unwrapPhase(y2), -1.0 * Math.PI * 2.0 * (double) 10);
		zerophased[0] = zerophased[1];
		zerophased[zerophased.length - 1] = zerophased[zerophased.length - 2];
		// "rotation" is only cosmetic
		zerophased = UtilityPrec.rotateArray(zerophased, nDisp);
		// "rotation" ends here

		for (int i = 0; i < zerophased.length; i++) {
			// A derivative of 0 maps to 89999, which the phase conversion in calculateCoeffBytes
			// turns back into 0.
			phase[i] = (int) Math.round(89_999.0 - 3.183098861837907E08 * zerophased[i] / (Math.PI / 2));
		}

		// reverse order
		int redPh[] = new int[phase.length];
		int redMod[] = new int[module.length];
		// The arrays are reversed because calculateCoeffBytes reversed the panel points, so the
		// red curves line up with the panel indexes.
		for (int i = 0; i < redPh.length; i++) {
			redMod[i] = module[module.length - 1 - i];
			redPh[i] = phase[phase.length - 1 - i];
		}

		panelModule.setRedCurve(redMod);
		panelPhase.setRedCurve(redPh);
		panelModule.refreshScreen();
		panelPhase.refreshScreen();
	}

	/**
	 * Runs the same read-back and red-curve calculation as readCoeff2, but queued on the 5000
	 * executor instead of on the calling thread.
	 */
	@Override
	public void readCoeff() throws Exception {
		MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
			@Override
			public void exec() throws Exception {
				StringBuffer sb = new StringBuffer();
				for (int i = 5; i < 7; i++)
					sb.append(MbConnection.getInstance5000().sendAndReceive("g01" + i + "\n\r").substring(4, 1028));

				// sign extending
				Complex[] complex = new Complex[96];
				for (int i = 0; i < 96 * 16; i += 16) {
					int real = Integer.parseInt(sb.substring(i, i + 8), 16);
					int immag = Integer.parseInt(sb.substring(i + 8, i + 16), 16);
					real = real << 14 >> 14;
					immag = immag << 14 >> 14;
					complex[i / 16] = new Complex(real, immag);
				}
				int fftSize = 2048;
				Complex[] buffer2 = new Complex[fftSize];

				int j = 0;
				for (j = 0; j < complex.length; j++) {
					buffer2[j] = complex[j];
				}
				for (; j < buffer2.length; j++) {
					buffer2[j] = new Complex(0, 0);
				}

				int maxpos = Integer.MIN_VALUE;
				double maxval = Double.NEGATIVE_INFINITY;
				for (int i = 0; i < buffer2.length; i++) {
					if ((buffer2[i].Re() > maxval)) {
						maxval = buffer2[i].Re();
						maxpos = i;
					}
				}

				Complex[] fft = FFT.fft(buffer2);

				Double forInterpolate[] = new Double[fft.length];
				Double forInterpolate2[] = new Double[fft.length];

				FFT.complexToModuloPhase(fft, forInterpolate, forInterpolate2);
				int length = fft.length;
				// normalize
				double res2[] = new double[fft.length];
				double root2 = Math.sqrt(2);
				for (int i = 0; i < length; i++) {
					res2[i] = forInterpolate[i] / length;
					if (i != 0) {
						res2[i] *= root2;
					}
				}

				// conversion to dB
				res2[0] = res2[1];
				double ret2[] = new double[res2.length];
				for (int i = 0; i < ret2.length; i++) {
					ret2[i] = 200 * UtilityPrec.log10(res2[i]);
				}

				double max = Double.NEGATIVE_INFINITY;
				for (int i = 0; i < ret2.length; i++) {
					if (ret2[i] > max) {
						max = ret2[i];
					}
				}

				for (int i = 0; i < ret2.length; i++) {
					ret2[i] -= max;
				}
				int nDisp = 1024;

				ret2 = UtilityPrec.rotateArray(ret2, nDisp);

				double magLin[] = new double[ret2.length];
				for (int i = 0; i < ret2.length; i++) {
					 magLin[i]= ret2[i];
				}

				final int[] module = new int[magLin.length];

				for (int i = 0; i < magLin.length; i++) {
					module[i] = (int) Math.round(xScale - 100.0 * magLin[i]);
				}

				final int[] phase = new int[magLin.length];

				// just to start at the begin of curve
				complex = FFT.fft(UtilityPrec.rotateArray(buffer2, -maxpos));
				Double y2[] = new Double[complex.length];
				FFT.complexToModuloPhase(complex, new Double[complex.length], y2);
				double zerophased[] = derivate(UtilityPrec.unwrapPhase(y2), -1.0 * Math.PI * 2.0 * (double) 10);
				zerophased[0] = zerophased[1];
				zerophased[zerophased.length - 1] = zerophased[zerophased.length - 2];
				// "rotation" is only cosmetic
				zerophased = UtilityPrec.rotateArray(zerophased, nDisp);
				// "rotation" ends here

				for (int i = 0; i < zerophased.length; i++) {
					phase[i] = (int) Math.round(89_999.0 - 3.183098861837907E08 * zerophased[i] / (Math.PI / 2));
				}

				// reverse order
				int redPh[] = new int[phase.length];
				int redMod[] = new int[module.length];
				for (int i = 0; i < redPh.length; i++) {
					redMod[i] = module[module.length - 1 - i];
					redPh[i] = phase[phase.length - 1 - i];
				}

				panelModule.setRedCurve(redMod);
				panelPhase.setRedCurve(redPh);
				panelModule.refreshScreen();
				panelPhase.refreshScreen();
			};
		});
	}

	@Override
	public void loadKnbCurveNew() throws Exception {

	}

	/**
	 * The modes are applied before the emptiness check, so they change even when false is
	 * returned. The | operator evaluates both sizes, and a null curve throws, which the catch
	 * block turns into false.
	 */
	@Override
	public boolean loadKnbCurveOld() throws Exception {
		try {
			Vector moduloCurve = StateHolder.getLknbFile().getCurveModulo().getControlPoints();
			Vector phaseCurve = StateHolder.getLknbFile().getCurvePhase().getControlPoints();
			panelModule.setMode(StateHolder.getLknbFile().getCurveModulo().getType());
			panelPhase.setMode(StateHolder.getLknbFile().getCurvePhase().getType());
			if ((moduloCurve.size() == 0) | (phaseCurve.size() == 0)) {
				Bundle.showError("ERROR_LINEAR_CURVE_NOT_FOUND");
				return false;
			}
			// The panels receive DeepCopy results rather than the file's own Vectors; both panels
			// are refreshed only when the copy succeeds.
			panelModule.setControlPoints((Vector) DeepCopy.copy(moduloCurve));
			panelPhase.setControlPoints((Vector) DeepCopy.copy(phaseCurve));
			panelModule.refreshScreen();
			panelPhase.refreshScreen();
			return true;

		} catch (Exception e) {
			Bundle.showError("ERROR_LINEAR_CURVE_EXCEPTION");
			Utility.showException(e);
			return false;
		}
	}

	/**
	 * Serves both as the modulo offset in the value conversions and as the amount of the rotation
	 * applied before the inverse FFT.
	 */
	final static int xScale = 1024;
	/**
	 * One weight per coefficient, read by index in calculateCoeffBytes, so there must be at least
	 * 96 entries.
	 */
	double dblWindowHam[] = { 0.148148148148, 0.149972028352, 0.15543585883, 0.164516242619, 0.177174296124, 0.193355815615, 0.212991509342, 0.23599729425,
			0.262274656035, 0.291711071002, 0.3241804879, 0.359543867703, 0.397649778989, 0.438335046396, 0.481425449363, 0.526736468168, 0.574074074074,
			0.623235560184, 0.674010409467, 0.726181196223, 0.779524517135, 0.833811947912, 0.888811021442, 0.944286223248, 1.0, 1.055713776752,
			1.111188978558, 1.166188052088, 1.220475482865, 1.273818803777, 1.325989590533, 1.376764439816, 1.425925925926, 1.473263531832, 1.518574550637,
			1.561664953604, 1.602350221011, 1.640456132297, 1.6758195121, 1.708288928998, 1.737725343965, 1.76400270575, 1.787008490658, 1.806644184385,
			1.822825703876, 1.835483757381, 1.84456414117, 1.850027971648, 1.851851851852, 1.850027971648, 1.84456414117, 1.835483757381, 1.822825703876,
			1.806644184385, 1.787008490658, 1.76400270575, 1.737725343965, 1.708288928998, 1.6758195121, 1.640456132297, 1.602350221011, 1.561664953604,
			1.518574550637, 1.473263531832, 1.425925925926, 1.376764439816, 1.325989590533, 1.273818803777, 1.220475482865, 1.166188052088, 1.111188978558,
			1.055713776752, 1.0, 0.944286223248, 0.888811021442, 0.833811947912, 0.779524517135, 0.726181196223, 0.674010409467, 0.623235560184,
			0.574074074074, 0.526736468168, 0.481425449363, 0.438335046396, 0.397649778989, 0.359543867703, 0.3241804879, 0.291711071002, 0.262274656035,
			0.23599729425, 0.212991509342, 0.193355815615, 0.177174296124, 0.164516242619, 0.15543585883, 0.149972028352

	};

	/**
	 * Lets the chooser show a Lin or LKNB file only when a file with the same base name and the
	 * other extension is in the same directory; directories are always shown.
	 */
	class MyFileFilter extends FileFilter {
		@Override
		public String getDescription() {
			try {
				// Returns null, after reporting the exception, when either extension cannot be
				// read.
				return "Both " + StateHolder.getLknbFile().getFileExtension() + " and " + StateHolder.getLinFile().getFileExtension() + " files required";
			} catch (Exception e) {
				Utility.showException(e);
				return null;
			}
		}

		@Override
		public boolean accept(File f) {
			if (f.isDirectory())
				return true;
			String extension = Utility.getExtension(f);
			System.err.println("extension " + extension);
			if (extension != null) {
				try {
					if (extension.equals(StateHolder.getLknbFile().getFileExtension())) {
						// The base name is the file name with extension.length() characters
						// removed from the end; the sibling name is that base plus the other
						// file's extension.
						String strFileWithoutExt = f.getName().substring(0, f.getName().length() - extension.length());
						System.out.println("strFileWithoutExt " + strFileWithoutExt);
						// The parent directory is listed again on every pass, and the first exact
						// name match accepts the file.
						for (int i = 0; i < f.getParentFile().list().length; i++) {
							try {
								if (f.getParentFile().list()[i].toString().equals(strFileWithoutExt + StateHolder.getLinFile().getFileExtension())) {
									return true;
								}

							} catch (Exception e) {
								Utility.showException(e);
							}
						}
						return false;
					} else if (extension.equals(StateHolder.getLinFile().getFileExtension())) {
						String strFileWithoutExt = f.getName().substring(0, f.getName().length() - extension.length());
						for (int i = 0; i < f.getParentFile().list().length; i++) {
							if (f.getParentFile().list()[i].toString().equals(strFileWithoutExt + StateHolder.getLknbFile().getFileExtension())) {
								return true;
							}

						}
						return false;
					} else {
						return false;
					}
				} catch (Exception e) {
					Utility.showException(e);
				}
				return false;
			} else {
				return false;
			}
		}
	}
}
