/*
 * Shows power-supply and amplifier output status in a read-only form, plus an AGC sub-panel whose
 * manual and auto attenuation fields swap enabled state. The constructor builds the widgets,
 * adjusts them by the hardware type read from SystemDefFile, and wires a restart button that
 * queues a command on MbThreadPoolExecutor. Each setState call reads bit 0 of the AGC-mode status
 * byte to pick which attenuation field is enabled. Only when StateHolder reports a different
 * config than last time does it rebuild the bandwidth widget, through setChannelOut and then
 * setBandwidthOut. setEnabled clears the remembered config so the next setState rebuilds.
 */
package tormero.panels.output;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.file.Cdef2File;
import mb.file.SystemDefFile;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbCheckBox;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumeric;
import mb.widgets.MbNumericDoubleRO;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

public class MbPanPowerStatus extends MbPanel {

	/**
	 * Last config whose channel and bandwidth data were applied; it starts at -1 so the first
	 * setState rebuilds them unless the current config is itself -1.
	 */
	private int oldConfigUsed = -1;
	public static int NO_FAN_INDEX = 0;
	public static int FAN_FAULT_INDEX;
	public static int AUTO_AGC_INDEX = 0;
	
	/**
	 * Hardware type read once in the constructor; it decides the PS title and whether the restart
	 * button is shown.
	 */
	private int hw_type;
	/**
	 * Creates new form MbPanPowerStatus
	 */
	public MbPanPowerStatus() {
		// Widgets must exist before anything below touches them, because every widget field is
		// assigned only inside initComponents.
		initComponents();
		numLevel.setEnabled(false);
		
		btnAmpliRestart.setVisible(false);
		// A single unit only retitles the supply reading, while dual and trial units reveal the
		// restart button. The button otherwise stays hidden, including when reading the hardware
		// type throws and the exception is shown through Utility.showException.
		try {
			hw_type = SystemDefFile.getInstance().getHW_TYPE();
			if(hw_type == SystemDefFile.HW_TYPE_SINGLE_UNIT){
				numRoPs26v.setTitle("PS 26V [V]");
			}
			else if(hw_type == SystemDefFile.HW_TYPE_DUAL_UNIT){
				btnAmpliRestart.setVisible(true);
			}
			if(hw_type == SystemDefFile.HW_TYPE_TRIAL_UNIT) {
				btnAmpliRestart.setVisible(true);
			}
		} catch (Exception e) {
			Utility.showException(e);
		}
		
		
		// The listener is attached whatever the hardware type, but a user can only click the
		// button where it was made visible above.
		btnAmpliRestart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The send is wrapped in an Executable and handed to the shared
				// MbThreadPoolExecutor instead of being called directly in the listener; the reply
				// from sendAndReceive is not used.
				MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
					@Override
					public void exec() throws Exception {
						MbConnection.getInstance10001().sendAndReceive("xa\n\r");
					}
				});
			}
		});
		
		setDynamic(true);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Resetting to -1 makes the next setState rebuild the channel and bandwidth data even if
		// the config has not changed meanwhile.
		oldConfigUsed = -1;
	}

	@Override
	public void setState(byte[] state) {
		// The state argument is not read; the AGC mode comes from the executor's last static
		// status array and the config from StateHolder.
		int actualConfigUsed = StateHolder.getActualConfigUsed();
		
		// Bit 0 of the status byte at the AGC checkbox's index selects the mode. A byte of 0x03
		// gives 1, so manual is off and the auto value is enabled; 0x02 gives 0, so manual
		// attenuation becomes enabled.
		boolean manualEnabled = (1 & MbThreadPoolExecutor.getInstance().getLastStatusStatic()[cheAGCAuto.getIndex()]) != 1;
		
		// setEnabled is called only when the state actually differs, so repeated polling with an
		// unchanged mode leaves the widgets untouched.
		if(manualEnabled != numLevel.isEnabled()){
			numLevel.setEnabled(manualEnabled);
		}
		
		if(!manualEnabled != numAGCValue.isEnabled()){
			numAGCValue.setEnabled(!manualEnabled);
		}
		
		// setChannelOut sets the widget id and on-values before setBandwidthOut replaces its
		// items. The cache is updated after both ran; both catch their own exceptions, so it is
		// updated even when one of them failed.
		if (oldConfigUsed != actualConfigUsed) {
			setChannelOut(actualConfigUsed);
			setBandwidthOut(actualConfigUsed);
			oldConfigUsed = actualConfigUsed;
		}
	}

	/**
	 * Turns the config's output bandwidth array into decimal strings, one item per entry, so {6,
	 * 7, 8} becomes "6", "7", "8". An empty array yields no items, and any exception is shown and
	 * leaves the widget unchanged.
	 */
	public void setBandwidthOut(int configUsed) {
		try {
			int[] outBandwidth = Cdef2File.getInstance().getOutBandwidth(configUsed);
			String[] items = new String[outBandwidth.length];
			for (int i = 0; i < outBandwidth.length; i++) {
				items[i] = String.valueOf(outBandwidth[i]);
			}
			mbChoROBandwidthOut.setItems(items);
		} catch (Exception e) {
			Utility.showException(e);
		}
	}

	public void setChannelOut(int configUsed) {
		try {
			Cdef2File.getInstance().getOutChName(configUsed);
			// Arrays are sized by outChNum and outNumbers is indexed up to that count. A shorter
			// outNumbers array therefore throws and ends the method through the catch below,
			// before the widget is touched.
			int outChNum = Cdef2File.getInstance().getOutChNum(configUsed);
			String[] items = new String[outChNum];
			int[] outNumbers = Cdef2File.getInstance().getOutNumbers(configUsed);
			String id;
	
			String[] valueItems = new String[outChNum];

			for (int i = 0; i < outChNum; i++) {
				int outNumber = outNumbers[i];
				items[i] = Utility.getHex(outNumber, 2);
				// 8-digit binary representation, zero-padded on the left
				StringBuffer binary = new StringBuffer(Integer.toBinaryString(outNumber));
				// Padding only lengthens: 5 gives "101" and becomes "00000101", while a value
				// above 255 keeps all its digits, more than eight.
				while (binary.length() < 8) {
					binary.insert(0, "0");
				}
				valueItems[i] = binary.toString();
			}
			id = "";
			// The id is chosen from StateHolder's current config, not from the configUsed
			// argument; when no listed config matches, id keeps the value assigned just above.
			if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT) {
				id = "UC_DVBT_OUTPUT_CH";
			} else if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT2) {
				id = "UC_DVBT2_OUTPUT_CH";
			} else if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ATSC) {
				id = "UC_ATSC_OUTPUT_CH";
			} else if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ISDBT) {
				id = "UC_ISDBT_OUTPUT_CH";
			} else if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ANALOG) {
				id = "UC_ITU470_OUTPUT_CH";
			}

			mbChoROBandwidthOut.setId(id);
			mbChoROBandwidthOut.inferConfigFromId();

			mbChoROBandwidthOut.setValuesOn(valueItems);

		} catch (Exception e) {
			Utility.showException(e);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		choRoAmpliStatus = new MbChoiceRO();
		numRoPs26v = new MbNumericDoubleRO();
		numRoPsuTemp = new MbNumericRO();
		btnAmpliRestart = new JButton();
		mbChoROBandwidthOut = new MbChoiceRO();
		numRoCenterFreq = new MbNumericRO();
		mbPanel1 = new MbPanel();
		cheAGCAuto = new MbCheckBox();
		numLevel = new MbNumeric();
		numAGCValue = new MbNumericRO();
		mbPanModeOut1 = new MbPanModeOut();

		choRoAmpliStatus.setId("UC_AMP_1_STATUS"); // NOI18N
		// Status labels are held in this fixed order on the read-only choice widget bound to
		// UC_AMP_1_STATUS.
		choRoAmpliStatus.setItems(new String[] { "ON", "PS Alarm OFF",
				"Restarting", "Standby", "GPS OFF", "Init", "Alarm OFF",
				"RF OFF", "Opto OFF", "Change Mode", "Critical File Missing",
				"Loading New Config", "Reflex Pwr High Retry",
				"Reflex Pwr Alarm", "Test Mode" }); // NOI18N
		choRoAmpliStatus.setLabelPosition("West"); // NOI18N
		choRoAmpliStatus.setLabelSize(new java.awt.Dimension(136, 14));
		choRoAmpliStatus.setReadMsRegToLsReg(false);
		choRoAmpliStatus.setTitle("Ampli Status"); // NOI18N

		numRoPs26v.setId("UC_ADC_PS_26V"); // NOI18N
		numRoPs26v.setLabelPosition("West");
		numRoPs26v.setLabelSize(new java.awt.Dimension(136, 14));
		// 65.535 equals 65535 divided by 1000, the figure passed to setxFactor below.
		numRoPs26v.setMaxValueDouble(65.535);
		numRoPs26v.setReadMsRegToLsReg(false);
		numRoPs26v.setTitle("PS 26V [V]");
		numRoPs26v.setxFactor(1000.0);

		numRoPsuTemp.setId("UC_PSU_TEMP");
		numRoPsuTemp.setLabelPosition("West");
		numRoPsuTemp.setLabelSize(new java.awt.Dimension(136, 14));
		numRoPsuTemp.setMask("11111111");
		numRoPsuTemp.setMaxValue(128L);
		numRoPsuTemp.setMinValue(-127L);
		numRoPsuTemp.setReadMsRegToLsReg(false);
		numRoPsuTemp.setTitle("PSU Temperature [°C]");

		btnAmpliRestart.setText("Ampli restart");
		mbChoROBandwidthOut.setLabelPosition("West"); // NOI18N
		mbChoROBandwidthOut.setLabelSize(new java.awt.Dimension(136, 14));
		mbChoROBandwidthOut.setMinimumSize(new java.awt.Dimension(136, 14));
		mbChoROBandwidthOut.setTitle("Bandwidth [MHz]"); // NOI18N

		numRoCenterFreq.setId("CENTER_FREQ"); // NOI18N
		numRoCenterFreq.setLabelPosition("West");
		numRoCenterFreq.setLabelSize(new java.awt.Dimension(136, 14));
		// 4294967295 is 2^32 - 1, the largest unsigned 32-bit value; numAGCValue below uses the
		// same limit.
		numRoCenterFreq.setMaxValue(4294967295L);
		numRoCenterFreq.setMinimumSize(new java.awt.Dimension(136, 14));
		numRoCenterFreq.setReadMsRegToLsReg(false);
		numRoCenterFreq.setTitle("Center Frequency [Hz]");

		// mbPanel1 stacks the AGC checkbox and the manual and auto attenuation fields vertically
		// inside a top-bordered box.
		mbPanel1.setBorderType(BorderType.TOP);

		cheAGCAuto.setId("UC_RF_ATT_MODE");
		cheAGCAuto.setTitle("Auto AGC IF level");
		
		numLevel.setEnabled(false);
		numLevel.setId("UC_RF_ATT_MANUAL_VALUE");
		numLevel.setLabelPosition("West");
		numLevel.setLabelSize(new java.awt.Dimension(124, 14));
		// Manual attenuation is capped at 63, the largest six-bit value; the field starts disabled
		// and setState enables it only when the auto AGC bit is clear.
		numLevel.setMaxValue(63L);
		numLevel.setReadMsRegToLsReg(false);
		numLevel.setTitle("Manual attenuation [dBm]");
		numLevel.setWriteMsRegToLsReg(false);

		numAGCValue.setId("DAT1_register_uc_dac");
		numAGCValue.setLabelPosition("West");
		numAGCValue.setLabelSize(new java.awt.Dimension(136, 14));
		numAGCValue.setMaxValue(4294967295L);
		numAGCValue.setMinimumSize(new java.awt.Dimension(136, 14));
		numAGCValue.setTitle("Auto attenuation [dB]");
		
		javax.swing.GroupLayout mbPanel1Layout = new javax.swing.GroupLayout(
				mbPanel1);
		mbPanel1.setLayout(mbPanel1Layout);
		mbPanel1Layout
				.setHorizontalGroup(mbPanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								mbPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(
												cheAGCAuto,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												239, Short.MAX_VALUE))
						.addComponent(numLevel,
								javax.swing.GroupLayout.Alignment.TRAILING,
								javax.swing.GroupLayout.DEFAULT_SIZE, 249,
								Short.MAX_VALUE)
						.addComponent(numAGCValue,
								javax.swing.GroupLayout.Alignment.TRAILING,
								javax.swing.GroupLayout.DEFAULT_SIZE, 249,
								Short.MAX_VALUE));
		mbPanel1Layout.setVerticalGroup(mbPanel1Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				mbPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(cheAGCAuto, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numLevel,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numAGCValue,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		// All widgets share one left-aligned column, from the top: restart button, amplifier
		// status, PS voltage, PSU temperature, bandwidth, center frequency, then the mode panel at
		// a fixed 21 pixels high. The AGC box comes last and takes the spare height, and the
		// button sits behind a fixed 135-pixel gap.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(
														mbPanel1,
														javax.swing.GroupLayout.Alignment.TRAILING,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addGroup(
														javax.swing.GroupLayout.Alignment.TRAILING,
														layout.createSequentialGroup()
																.addGap(135,
																		135, 135)
																.addComponent(
																		btnAmpliRestart,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		122,
																		Short.MAX_VALUE))
												.addComponent(
														numRoPs26v,
														javax.swing.GroupLayout.Alignment.TRAILING,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														257, Short.MAX_VALUE)
												.addComponent(
														choRoAmpliStatus,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														257, Short.MAX_VALUE)
												.addComponent(
														numRoPsuTemp,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														257, Short.MAX_VALUE)
												.addComponent(
														numRoCenterFreq,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														257, Short.MAX_VALUE)
												.addComponent(
														mbChoROBandwidthOut,
														javax.swing.GroupLayout.Alignment.TRAILING,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														257, Short.MAX_VALUE)
												.addComponent(
														mbPanModeOut1,
														javax.swing.GroupLayout.Alignment.TRAILING,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														257, Short.MAX_VALUE))
								.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(btnAmpliRestart)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(choRoAmpliStatus,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numRoPs26v,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numRoPsuTemp,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(mbChoROBandwidthOut,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(numRoCenterFreq,
								javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(mbPanModeOut1,
								javax.swing.GroupLayout.PREFERRED_SIZE, 21,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(mbPanel1,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE).addContainerGap()));
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnAmpliRestart;
	/**
	 * Its getIndex gives the position in the last static status array that setState tests for auto
	 * AGC.
	 */
	private MbCheckBox cheAGCAuto;
	private MbChoiceRO choRoAmpliStatus;
	/**
	 * Gets its items from setBandwidthOut and its id and on-values from setChannelOut rather than
	 * from initComponents, so it has no id until the first config rebuild.
	 */
	private MbChoiceRO mbChoROBandwidthOut;
	private MbPanModeOut mbPanModeOut1;
	private MbPanel mbPanel1;
	private MbNumericRO numAGCValue;
	private MbNumeric numLevel;
	private MbNumericRO numRoCenterFreq;
	private MbNumericDoubleRO numRoPs26v;
	private MbNumericRO numRoPsuTemp;

}
