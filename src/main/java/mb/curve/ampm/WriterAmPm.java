/*
 * Turns an AM or PM interpolator panel's curve samples into coefficient packets sent over the
 * port-5000 connection. It also stores the panel's control points, coefficients and mode in the
 * working PreFile for the current channel and power step. Methods that talk to the device queue an
 * Executable on the port-5000 executor, so that work runs off the Swing thread, while dialogs are
 * posted back with SwingUtilities.invokeLater. writeFile saves the working PreFile through
 * RunLoadFiles and, on release, clears the file singletons; loadKnbCurveOld and loadKnbCurveNew
 * copy stored points back into the panel. The isAm flag, fixed at construction, picks the AM or PM
 * half in every one of these paths.
 */
package mb.curve.ampm;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.file.DlinFile;
import mb.messages.Bundle;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbChoice;
import mb.widgets.MbToolBar;
import mb.widgets_specific.MbChoicePrecPower;
import mb.widgets_specific.MbDialogWait;

import ixvalix.RunLoadFiles;
import ixvalix.interpolator.AmPmKnobData;
import ixvalix.interpolator.InterpolatorI;
import ixvalix.interpolator.WriterI;

import serializable.DeepCopy;
import serializable.LknbFile;

/**
 * Serves both as the WriterI the panel calls and as the Executable that writeCoeff queues; its
 * exec does the actual write.
 */
public class WriterAmPm extends Executable implements WriterI {

	/**
	 * Supplies samples, control points and mode, and is cast to JPanel as parent of the save
	 * dialogs, so the object passed in must also be a JPanel or those casts throw.
	 */
	private InterpolatorI panel;

	public String getName() {
		return "write coeff";
	}

	/**
	 * True selects the p0 packet (512 values inverted against 0x1FFF) and the AM fields of
	 * AmPmKnobData; false selects p1 (1024 values against 0x7FFF) and the PM fields.
	 */
	private boolean isAm = true;

	public WriterAmPm(InterpolatorI panelAmPmPrec, boolean isAmPar) {
		this.panel = panelAmPmPrec;
		this.isAm = isAmPar;
	}

	@Override
	synchronized public void writeCoeff() throws Exception {
		// Only queues this object; the panel is read when exec runs on the executor thread, not at
		// the time of this call.
		MbThreadPoolExecutor5000.getInstance().executeInQueue(this);
	}
	
	@Override
	synchronized public void muteRf() throws Exception {
	    MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
	        @Override
	        public void exec() throws Exception {
	            // The port-5000 task only hands the work on to the other executor through
	            // executeAndRefresh.
	            MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
	                @Override
	                public void exec() throws Exception {
	                    MbConnection.getInstance10001().sendAndReceive("w22600\r\n"); //mute
	                    // The sleep holds that executor's thread for the full second between the
	                    // two commands on the 10001 connection.
	                    Thread.sleep(1000);
	                    MbConnection.getInstance10001().sendAndReceive("w22601\r\n");
	                }
	            });
	        }
	    });
	}

	@Override
	public void writeFile(String fileNameWithoutExtention) throws Exception {
		// The extension comes from the current PreFile instance, while the name is set on the
		// working copy that the boolean overload reads.
		PreFile.getWorkingCopy().setFileName(
				fileNameWithoutExtention + PreFile.getInstance().getFileExtension());
		// Saved as a non-release write, so the singletons are kept afterwards.
		writeFile(false);
	}

	/*
	 * need to set FileName in workingPreFile
	 */
	@Override
	public void writeFile(final boolean isRelease) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				// The dialog is found again by this title to close it on success and on failure,
				// so all three strings must match.
				MbDialogWait.getInstance("saving file on server").showNonBlocking();
			}
		});
		MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
			
			@Override
			public void exec() {
				try {
					PreFile preFile = PreFile.getWorkingCopy();
					// The bytes are read when the queued task runs, not when writeFile is called.
					byte[] data = preFile.getByteArrayOutputStream().toByteArray();
					
					RunLoadFiles runSaveFile = new RunLoadFiles(
								data, preFile.getFileName());
					runSaveFile.exec();
					// sync runs only if RunLoadFiles.exec returned without throwing; any exception
					// skips it and reaches the catch block.
					PreFile.sync();
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							MbDialogWait.getInstance("saving file on server").dispose();
							JOptionPane.showMessageDialog((JPanel) panel, "Save completed", "Save completed", JOptionPane.INFORMATION_MESSAGE);
							// showMessageDialog blocks the event thread until dismissed, so the
							// release cleanup is queued only after the user closes the message.
							if (isRelease) {
								MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
									
									@Override
									public void exec() throws Exception {
										MbThreadPoolExecutor5000.getInstance().pause();
										// Spins until the port 5000 flag clears, disabling both
										// ixvalix buttons on every pass, and only then drops
										// the three file singletons.
										while (StateHolder.isPort5000occupied) {
											MbToolBar toolBar = (MbToolBar) MbObjectManager.getInstance().getObjectByName("MbToolBar");
											toolBar.getBtnAmPmPrec().setEnabled(false);
											toolBar.getBtnLinearPrec().setEnabled(false);
										}										
										PreFile.setInstance(null);
										DlinFile.setInstance(null);
										LknbFile.setInstance(null);
										Bundle.showOut("PORT_5000_FREE");
									}
								});
							}
						}
					});
					
				} catch (Exception e) {
					System.out.println("Exception during saving action");
					// On failure the other executor is resumed, the wait dialog is closed and the
					// failure is shown.
					MbThreadPoolExecutor.getInstance().resume();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							MbDialogWait.getInstance("saving file on server").dispose();
							JOptionPane.showMessageDialog((JPanel) panel, "Save failed", "Save failed", JOptionPane.WARNING_MESSAGE);
						}
					});
				}				
			}
		});
	}

	@Override
	public void exec() throws Exception {
		// Channel and power value are read once and used for the PwrStep lookup after the packets
		// are sent.
		int intChannel = StateHolder.getActualChannelNumber();
		int intPowerRange = StateHolder.getActualPowerValue();
		System.out.println("exec intPowerRange " + intPowerRange);
		// The deep copy keeps later panel edits out of the points stored in the PwrStep.
		ArrayList aaControlPoints = (ArrayList) DeepCopy.copy(panel
				.getControlPoints());
		int[] aIntData = panel.getPoints();
		// The AM loop fills indices 0 to 511 and the PM loop 0 to 1023, so getPoints must return
		// at least that many values; otherwise an ArrayIndexOutOfBoundsException leaves exec,
		// since the catch below covers only the PreFile part.
		int[] aIntCoeff = new int[aIntData.length];

		// p0 is 2 header bytes plus 512 two-byte values (1026); p1 adds a block index byte (1027);
		// the replies are read into 3 and 4 byte buffers.
		byte[] p0 = new byte[1026];
		byte[] p1 = new byte[1027];
		byte[] replyP0 = new byte[3];
		byte[] replyP1 = new byte[4];

		if (isAm) {
			p0[0] = 'p';
			p0[1] = '0';
			// each coefficient is sent as two bytes, high byte first
			for (int i = 0; i < 512; i++) {
				// Example: a sample of 0x0100 becomes 0x1EFF and is sent as 0x1E then 0xFF.
				aIntCoeff[i] = 0x1FFF - aIntData[i];
				p0[(i * 2) + 2] = (byte) ((aIntCoeff[i] & 0xFF00) >> 8);
				p0[(i * 2) + 3] = (byte) ((aIntCoeff[i]) & 0xFF);
			}
			try {
				// A send failure is shown but does not stop exec, so the coefficients are still
				// stored in the PreFile below.
				MbConnection.getInstance5000().sendAndReceive(p0, replyP0);
				System.err.println("points");
			} catch (Exception e) {
				System.out.println("p0 answer too short or missing");
				Utility.showException(e);
			}
		} else {
			p1[0] = 'p';
			p1[1] = '1';
			// two blocks of 512 coefficients, the block index is sent in the third byte
			for (int j = 0; j < 2; j++) {
				// toHexString gives "0" or "1", so the third byte is that ASCII digit; the same p1
				// buffer is refilled for the second block.
				p1[2] = (Integer.toHexString(j)).getBytes()[0];
				for (int i = 0; i < 512; i++) {
					// Block j covers samples j*512 to j*512+511; e.g. j=1, i=0 uses sample 512,
					// and a sample of 0x1000 is sent as 0x6F 0xFF.
					aIntCoeff[i + (j * 512)] = 0x7FFF - aIntData[i + (j * 512)];
					p1[(i * 2) + 3] = (byte) ((aIntCoeff[i + (j * 512)] & 0xFF00) >> 8);
					p1[(i * 2) + 4] = (byte) ((aIntCoeff[i + (j * 512)]) & 0xFF);
				}
				try {
					MbConnection.getInstance5000().sendAndReceive(p1, replyP1);
				} catch (Exception e) {
					System.out.println("p1 answer too short or missing");
					Utility.showException(e);
				}
			}
		}

		try {
			PreFile preFile = PreFile.getWorkingCopy();
			PreFile.PwrStep pwrStep;
			// In driver mode the step is picked by the curve index in the last dynamic status, at
			// the position given by the PrecPowerChannel choice; otherwise by the actual power
			// value.
			if (StateHolder.isDriver()) {
				int selectedCurve;
				MbChoicePrecPower mbChoicePrecPower = (MbChoicePrecPower) MbObjectManager.getInstance()
						.getObjectByName("PrecPowerChannel");
				// Masking with 0xFF turns the signed status byte into 0 to 255.
				selectedCurve = MbThreadPoolExecutor.getInstance().getLastStatusDynamic()[mbChoicePrecPower
						.getIndex()] & 0xFF;
				System.out.println("WriteCoeff selectedCurve " + selectedCurve);
				// When the status shows the choice's last item, exec returns after sending, and
				// nothing is stored in the PreFile.
				if (selectedCurve == mbChoicePrecPower.getItems().length - 1) {
					return;
				}
				try {
					// A missing step shows up as requireNonNull's NullPointerException; a flat
					// channel is then added and the lookup is repeated once.
					pwrStep = Objects.requireNonNull(preFile.getPwrStepByCurveNumber(intChannel, selectedCurve));
				} catch (NullPointerException npe) {
					System.out.println("workingPreFile.addFlatChannel(intChannelNumber);");
					preFile.addFlatChannel(intChannel);
					pwrStep = preFile.getPwrStepByCurveNumber(intChannel, selectedCurve);
				}
			} else {
				try {
					pwrStep = Objects.requireNonNull(preFile.getPwrStepByPowerValue(intChannel, intPowerRange));
				} catch (NullPointerException npe) {
					System.out.println("workingPreFile.addFlatChannel(intChannelNumber);");
					preFile.addFlatChannel(intChannel);
					pwrStep = preFile.getPwrStepByPowerValue(intChannel, intPowerRange);
				}
			}
			// Only the selected half is replaced; the other half keeps its stored points,
			// coefficients and mode.
			if (isAm) {
				pwrStep.getAmPmKnobData().setAmControlPoints(aaControlPoints);
				pwrStep.setAmCoeff(aIntCoeff);
				pwrStep.getAmPmKnobData().setAmInterpolationType(panel.getMode());
			} else {
				pwrStep.getAmPmKnobData().setPmControlPoints(aaControlPoints);
				pwrStep.setPmCoeff(aIntCoeff);
				pwrStep.getAmPmKnobData().setPmInterpolationType(panel.getMode());
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			Utility.showException(e);
		}
	}

	@Override
	public void readCoeff() throws Exception {
	}
	
	@Override
	public void loadPreCurve() throws Exception {
	    MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
	        @Override
	        public void exec() throws Exception {
	            int intChannel = StateHolder.getActualChannelNumber();
	            // Unlike exec, the power index here is the choice's selected index, not
	            // StateHolder's actual power value.
	            int intPowerRange = ((MbChoice) MbObjectManager.getInstance().getObjectByName("PrecPowerChannel")).getSelectedIndex();
                System.out.println("loadPreCurve intPowerRange     " + intPowerRange);
                // The command is "l" followed by the channel through Utility.getHex with width 2
                // and the index with width 1; a 3-byte reply is expected.
                byte[] lS5000 = ("l" + Utility.getHex(intChannel, 2) + Utility.getHex(intPowerRange, 1)).getBytes();
                byte[] replyLS5000 = new byte[3];
                MbConnection.getInstance5000().sendAndReceive(lS5000, replyLS5000);
                System.err.println("l" + Utility.getHex(intChannel, 2) + Utility.getHex(intPowerRange, 1));
            }
        });
	}

	@Override
	public boolean loadKnbCurveOld() throws Exception {
		System.out.println("loadKnbCurveOld ");
		PreFile.PwrStep pwrStep;
		int intChannel = StateHolder.getActualChannelNumber();
		int selectedCurve;
		int intPowerRange;
		if (StateHolder.isDriver()) {
			MbChoicePrecPower mbChoicePrecPower = (MbChoicePrecPower)MbObjectManager.getInstance().
					getObjectByName("PrecPowerChannel");
			selectedCurve = MbThreadPoolExecutor.getInstance().getLastStatusDynamic()[mbChoicePrecPower.getIndex()] & 0xFF;
			System.out.println("loadKnbCurveOld selectedCurve " + selectedCurve);
			pwrStep = PreFile.getInstance().getPwrStepByCurveNumber(intChannel, selectedCurve);
		} else {
			intPowerRange = StateHolder.getActualPowerValue();
			System.out.println("intChannel " + intChannel + " intPowerRange " + intPowerRange);
			pwrStep = PreFile.getInstance().getPwrStepByPowerValue(intChannel, intPowerRange);
		}
		if (pwrStep != null) {
			AmPmKnobData amPmKnobData = pwrStep.getAmPmKnobData();
			System.out.println("(amPmKnobData==null) " + (amPmKnobData==null));
			System.out.println("amPmKnobData.getAmControlPoints() " + amPmKnobData.getAmControlPoints());
			if (isAm) {
				// With no stored points for the selected half, the panel keeps its current points
				// and mode but is still refreshed, and true is returned.
				if (amPmKnobData.getAmControlPoints() != null) {
					panel.setMode(amPmKnobData.getAmInterpolationType());
					panel.setControlPoints((ArrayList)DeepCopy.copy(amPmKnobData.getAmControlPoints()));						
				}
			} else {
				if (amPmKnobData.getPmControlPoints() != null) {
					panel.setMode(amPmKnobData.getPmInterpolationType());
					panel.setControlPoints((ArrayList)DeepCopy.copy(amPmKnobData.getPmControlPoints()));						
				}
			}					
			panel.refreshScreen();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void loadKnbCurveNew() throws Exception {
		PreFile.PwrStep pwrStep;
		int selectedCurve;
		System.out.println("loadKnbCurveNew");
		int intChannel = StateHolder.getActualChannelNumber();
		int intPowerRange;
		if (StateHolder.isDriver()) {
			MbChoicePrecPower mbChoicePrecPower = (MbChoicePrecPower) MbObjectManager.getInstance().
					getObjectByName("PrecPowerChannel");
			selectedCurve = MbThreadPoolExecutor.getInstance().getLastStatusDynamic()[mbChoicePrecPower.getIndex()] & 0xFF;
			System.out.println("loadKnbCurveNew selectedCurve " + selectedCurve);
			pwrStep = PreFile.getWorkingCopy().getPwrStepByCurveNumber(intChannel, selectedCurve);
			if (pwrStep == null) {
				PreFile.getWorkingCopy().addFlatChannel(intChannel);
				pwrStep = PreFile.getWorkingCopy().getPwrStepByCurveNumber(intChannel, selectedCurve);
			}
		} else {
			intPowerRange = StateHolder.getActualPowerValue();
			System.out.println("loadKnbCurveNew intPowerRange " + intPowerRange + " intChannel " + intChannel);
			pwrStep = PreFile.getWorkingCopy().getPwrStepByPowerValue(intChannel, intPowerRange);
			if (pwrStep == null) {
				PreFile.getWorkingCopy().addFlatChannel(intChannel);
				pwrStep = PreFile.getWorkingCopy().getPwrStepByPowerValue(intChannel,
						intPowerRange);
			}
		}
		// Both halves get defaults, even though only one is shown, so either mode finds non-empty
		// points in this step afterwards.
		if (pwrStep.getAmPmKnobData().getAmControlPoints().isEmpty()) {
			pwrStep.getAmPmKnobData().setAmControlPoints(MbPanAmPmPrec.defaultAmCp);
		}
		if (pwrStep.getAmPmKnobData().getPmControlPoints().isEmpty()) {
            pwrStep.getAmPmKnobData().setPmControlPoints(MbPanAmPmPrec.defaultPmCp);
		}
		AmPmKnobData amPmKnobData = pwrStep.getAmPmKnobData();
		if (isAm) {
			panel.setMode(amPmKnobData.getAmInterpolationType());
			panel.setControlPoints((ArrayList) DeepCopy.copy(amPmKnobData.getAmControlPoints()));
		} else {
			panel.setMode(amPmKnobData.getPmInterpolationType());
			panel.setControlPoints((ArrayList) DeepCopy.copy(amPmKnobData.getPmControlPoints()));
		}
		panel.refreshScreen();
	}
	
	/**
	 * Accepts directories, and files whose partner, with the same base name and the other
	 * extension, is in the same folder.
	 */
	class MyFileFilter extends FileFilter {

		public String getDescription() {
			String res = null;
			try {
				// If an extension lookup throws, the exception is shown and the description is
				// null.
				res = "Both " + StateHolder.getKnbFileNew().getFileExtension() + " and "
					+ PreFile.getInstance().getFileExtension() + " files required";
			} catch (Exception e) {
				Utility.showException(e);
			}
			return res; 
		}

		public boolean accept(File f) {
			if (f.isDirectory()) {
				return true;
			}
			String ext = Utility.getExtension(f);
			if (ext != null) {
				try {
					if (ext.equals(StateHolder.getKnbFileOld().getFileExtension())) {
						// replaceFirst treats ext as a regular expression and removes its first
						// match anywhere in the name to form the base that the partner extension
						// is added to.
						String baseName = f.getName().replaceFirst(ext, "");
						// The parent folder is listed again on each pass and compared by exact
						// name; if the parent cannot be listed, the outer catch shows the
						// exception and false is returned.
						for (int ii = 0; ii < f.getParentFile().list().length; ii++) {
							try {
								if (f.getParentFile().list()[ii].toString().equals(
										baseName + PreFile.getInstance().getFileExtension())) {
									return true;
								}
							} catch (Exception e) {
								Utility.showException(e);
							}
						}
						return false;
					} else if (ext.equals(PreFile.getInstance().getFileExtension())) {
						String baseName = f.getName().replaceFirst(ext, "");
						for (int ii = 0; ii < f.getParentFile().list().length; ii++) {
							if (f.getParentFile().list()[ii].toString().equals(
									baseName + StateHolder.getKnbFileOld().getFileExtension())) {
								return true;
							}
						}
						return false;
					}
				} catch (Exception e) {
					Utility.showException(e);
				}
			}
			return false;
		}
	}
}
