/*
 * Builds a Swing panel that shows outdoor-unit readings and alarm bits, edits output frequency,
 * power and channel, and drives a three-step channel-change workflow, with ASI, GbE, threshold and
 * RF sub-panels alongside. The constructor runs initComponents to create and lay out every widget,
 * then relabels the alarm LEDs from the ODU version in SystemDefFile. Each refresh passes the raw
 * status byte array to setState, which derives frequency and power limits and button enable
 * states. setState calls setChannelOut to rebuild both channel lists only when the active
 * configuration differs from the one remembered in oldConfigUsed. Clicks on Transmit, Apply or
 * Reset reach actionPerformed, which queues a command string for MbConnection on
 * MbThreadPoolExecutor.
 */
package tormero.panels.output;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.file.Cdef2File;
import mb.file.StatusFile;
import mb.file.SystemDefFile;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbChoice;
import mb.widgets.MbLed;
import mb.widgets.MbNumeric;
import mb.widgets.MbNumericRO;
import mb.widgets_specific.MbButtonRf;
import mb.widgets_specific.MbChoiceChannelOut;
import mb.widgets_specific.SbStatusTrasmitRx;

import tormero.panels.MbPanel;

import status.ConfigFrom;
import status.Device;

/**
 * The panel registers itself as the ActionListener of its own three workflow buttons, so
 * actionPerformed must tell them apart by event source.
 */
public class MbPanOutput extends MbPanel implements ActionListener {

	/**
	 * Alarm LEDs, each reading one bit of the UC_ODU_ALARMS status value through an 8-character
	 * mask; the digit in the name is the masked bit position counted from the right, for example
	 * alBit6 uses mask 01000000.
	 */
	private MbLed alBit0;
	private MbLed alBit1;
	private MbLed alBit2;
	private MbLed alBit3;
	private MbLed alBit4;
	private MbLed alBit6;
	private MbLed alBit7;
	/**
	 * Transmit, Apply and Reset are enabled or disabled on every setState call from the status
	 * byte read at sbStatusTrasmitRx's index.
	 */
	private JButton btnApply;
	private JButton btnReset;
	private MbButtonRf btnRf;
	private JButton btnTransmit;
	/**
	 * Both channel choices start empty and disabled; setChannelOut fills them with the same names,
	 * commands and on-values for the active configuration.
	 */
	private MbChoiceChannelOut choNewChannelOut;
	private MbChoiceChannelOut choDefaultChannelOut;
	private MbLed mbLed1;
	private MbNumericRO mbNumericRO1;
	private MbNumericRO mbNumericRO2;
	private MbNumericRO mbNumericRO3;
	private MbNumericRO mbNumericRO4;
	private MbNumericRO mbNumericRO5;
	private MbNumericRO mbNumericRO6;
	private MbNumericRO mbNumericRO7;
	private MbPanel mbPadDefault;
	private MbPanAsiOut mbPanAsiOut1;
	private MbPanAsiOut mbPanAsiOut2;
	private MbPanGbeOut mbPanGbeOut1;
	private MbPanGbeOut mbPanGbeOut2;
	private MbPanel mbPanODU;
	private MbPanel mbPanODU1;
	private MbPanel mbPanODU2;
	private MbPanPowerStatus mbPanPowerStatus1;
	private MbPanel mbPanel4;
	/**
	 * Editable numeric controls; setState overwrites the frequency and power limits on each
	 * refresh, while the threshold limits stay as set in initComponents.
	 */
	private MbNumeric numAlarmThr;
	private MbNumeric numDefaultFreqAct;
	private MbNumeric numFreqAct;
	private MbNumeric numNewFreqAct;
	private MbNumeric numPowerAct;
	private MbNumeric numWarningThr;
	private MbPanel panDesc;
	private JPanel panLeft;
	private JPanel panRight;
	/**
	 * Status widget whose index into the status byte array supplies the workflow step that
	 * setState maps to button states.
	 */
	private SbStatusTrasmitRx sbStatusTrasmitRx;

	/**
	 * Creates new form MbPanOutput
	 */
	public MbPanOutput() {
		// Every field is assigned inside initComponents, so it must run before the listener
		// registrations and relabelling below or those calls would dereference null.
		initComponents();
		setScreenshot(true);
		setName("Output");
		btnApply.addActionListener(this);
		btnTransmit.addActionListener(this);
		btnReset.addActionListener(this);
		// The buttons stay disabled until the first setState call has a status byte to derive
		// their states from.
		btnApply.setEnabled(false);
		btnTransmit.setEnabled(false);
		btnReset.setEnabled(false);
		try {
			// If reading the ODU version throws, the exception is shown and the LED titles set in
			// initComponents remain.
			boolean isNew = SystemDefFile.getInstance().getODU_VERSION() == 1;
			// 0=old ODU; 1=new ODU
			if (isNew) {
				panDesc.setBorderTitle("New firmware");
				alBit0.setTitle("FAN 2");
				alBit1.setTitle("Lock RF-TX");
				alBit2.setTitle("IF TX Level");
				alBit3.setTitle("PSU Fail");
				// alBit4 is visible only for version 1; the other branch hides it, leaving its
				// slot in panDesc empty.
				alBit4.setVisible(true);
				alBit4.setTitle("Fan 1");
				alBit6.setTitle("RF-Detect");
				alBit7.setTitle("ODU Temp");

			} else {
				panDesc.setBorderTitle("Old firmware");
				alBit0.setTitle("Lock IF-TX");
				alBit1.setTitle("Lock RX-TX");
				alBit2.setTitle("IF TX Level");
				alBit3.setTitle("PSU Fail");
				alBit4.setVisible(false);
				alBit6.setTitle("RSSI Thresh");
				alBit7.setTitle("Lock REF-LO");
			}
		} catch (Exception ex) {
			Utility.showException(ex);
		}
	}

	@Override
	public void setState(byte[] statusBytes) {
		// Status indexes are looked up by name on every call; masking with 0xFF turns the signed
		// byte into 0..255.
		int pwrMax = 0xFF & statusBytes[StatusFile.getInstance().getStatusLine("UC_ODU_PWR_MAX_1").getIndex()];
		int pwrMin = 0xFF & statusBytes[StatusFile.getInstance().getStatusLine("UC_ODU_PWR_MIN").getIndex()];
		// The minimum power is a signed 8-bit value, so bit 7 set means negative. For example, raw
		// 0xF6 (246) becomes 246 - 256 = -10. This matches numPowerAct being an 8-bit register.
		if ((pwrMin & 0x80) == 0x80)
			pwrMin -= 256;
		// When the choice named PLP_MOD_PLP has item 3 selected, the maximum power is forced to 27
		// instead of the status value; any failure in the lookup or cast is ignored, and the
		// status value then stands.
		try {
			MbChoice choice = (MbChoice) MbObjectManager.getInstance().getObjectByName("PLP_MOD_PLP");
			int index = choice.getSelectedIndex();
			if (index == 3)
				pwrMax = 27;
		} catch (Exception ex) {
		}

		// Max freq
		int index = StatusFile.getInstance().getStatusLine("UC_ODU_MAX_FREQ").getIndex();
		// The frequency is 16 bits with the low byte first, so bytes 0x4C at index and 0x1D at
		// index+1 give 0x1D4C = 7500.
		int maxFreq = ((0xFF & statusBytes[index + 1]) << 8) + (0xFF & statusBytes[index]);

		// Min freq
		index = StatusFile.getInstance().getStatusLine("UC_ODU_MIN_FREQ").getIndex();
		int minFreq = ((0xFF & statusBytes[index + 1]) << 8) + (0xFF & statusBytes[index]);

		// Each limit is written only when it differs from the current one, so an unchanged status
		// does not reapply the same value on every refresh; all three frequency controls get the
		// same range.
		if (maxFreq != numFreqAct.getMaxValue())
			numFreqAct.setMaxValue(maxFreq);
		if (minFreq != numFreqAct.getMinValue())
			numFreqAct.setMinValue(minFreq);

		if (maxFreq != numNewFreqAct.getMaxValue())
			numNewFreqAct.setMaxValue(maxFreq);
		if (minFreq != numNewFreqAct.getMinValue())
			numNewFreqAct.setMinValue(minFreq);

		if (maxFreq != numDefaultFreqAct.getMaxValue())
			numDefaultFreqAct.setMaxValue(maxFreq);
		if (minFreq != numDefaultFreqAct.getMinValue())
			numDefaultFreqAct.setMinValue(minFreq);
		// The power range uses pwrMin after sign extension, so it can reach below zero.
		if (pwrMax != numPowerAct.getMaxValue())
			numPowerAct.setMaxValue(pwrMax);
		if (pwrMin != numPowerAct.getMinValue())
			numPowerAct.setMinValue(pwrMin);

		// Configuration number used below both to pick the channel tables and to detect a change
		// since the previous call.
		int actualConfigUsed = StateHolder.getActualConfigUsed();

		// Checked on every call, so the new-channel choice follows a switch into or out of driver
		// mode even when the configuration is unchanged.
		boolean doEnable = !StateHolder.isDriver();
		if (doEnable != choNewChannelOut.isEnabled())
			choNewChannelOut.setEnabled(doEnable);

		// The channel lists are rebuilt only when the active configuration changes. setChannelOut
		// applies the same driver check to the new-channel choice.
		if (oldConfigUsed != actualConfigUsed) {
			setChannelOut(actualConfigUsed);
			// Remembering the value means the next calls skip the rebuild until the configuration
			// number changes again.
			oldConfigUsed = actualConfigUsed;
		}
		// Transmit is enabled only at value 1, Apply only at 3, and Reset at any nonzero value;
		// for example value 2 leaves only Reset enabled, and value 0 disables all three.
		int statusValue = 0xFF & statusBytes[sbStatusTrasmitRx.getIndex()];

		boolean transmitEnabled = statusValue == 1;
		if (btnTransmit.isEnabled() != transmitEnabled)
			btnTransmit.setEnabled(transmitEnabled);
		boolean applyEnabled = statusValue == 3;
		if (applyEnabled != btnApply.isEnabled())
			btnApply.setEnabled(applyEnabled);
		boolean resetEnabled = statusValue != 0;
		if (resetEnabled != btnReset.isEnabled())
			btnReset.setEnabled(resetEnabled);

	}

	/**
	 * Starts at -1, so the first setState call rebuilds the channel lists unless the active
	 * configuration is itself -1.
	 */
	private int oldConfigUsed = -1;

	/**
	 * Reads the channel names, channel count and output numbers of one configuration from
	 * Cdef2File and gives both channel choices the same three parallel arrays; the loop reads
	 * outNumbers[i] for each of outChNum entries, so that array must be at least that long.
	 */
	public void setChannelOut(int actualConfigUsed) {
		try {
			String[] outChName = Cdef2File.getInstance().getOutChName(actualConfigUsed);
			int outChNum = Cdef2File.getInstance().getOutChNum(actualConfigUsed);
			String[] cmdItems = new String[outChNum];
			int[] outNumbers = Cdef2File.getInstance().getOutNumbers(actualConfigUsed);
			String[] valueItems = new String[outChNum];
			// Each output number gives a command item from Utility.getHex with width 2 and an
			// on-value as a binary string, for example 5 becomes 101 and then 00000101.
			for (int i = 0; i < outChNum; i++) {
				int outNumber = outNumbers[i];
				cmdItems[i] = Utility.getHex(outNumber, 2);
				StringBuffer value = new StringBuffer(Integer.toBinaryString(outNumber));
				// Left-pads to 8 characters only; a number above 255 keeps its longer binary
				// string unchanged.
				while (value.length() < 8)
					value.insert(0, "0");
				valueItems[i] = value.toString();
			}
			// If any call above throws, the catch shows the exception and neither choice receives
			// the new arrays; a failure in this block can leave the new choice updated and the
			// default one not.
			choNewChannelOut.setItems(outChName);
			choNewChannelOut.setCommandItems(cmdItems);
			choNewChannelOut.setValuesOn(valueItems);
			choNewChannelOut.inferConfigFromId();
			choNewChannelOut.setDoSetState(true);
			// Unlike the default choice, the new-channel choice stays disabled in driver mode.
			choNewChannelOut.setEnabled(!StateHolder.isDriver());
			choDefaultChannelOut.setItems(outChName);
			choDefaultChannelOut.setCommandItems(cmdItems);
			choDefaultChannelOut.setValuesOn(valueItems);
			choDefaultChannelOut.inferConfigFromId();
			choDefaultChannelOut.setDoSetState(true);
			choDefaultChannelOut.setEnabled(true);

		} catch (Exception ex) {
			Utility.showException(ex);
		}
	}

	/**
	 * Always reports the panel as dynamic.
	 */
	public boolean isDynamic() {
		return true;
	}

	/**
	 * Creates every widget, binds each data widget to a status name through setId, and nests
	 * GroupLayouts: panLeft holds the IDU status and the change-RX group, the middle column holds
	 * the ODU status with the RF button below it, and panRight stacks ASI, GbE and
	 * temperature-threshold panels.
	 */
	private void initComponents() {

		mbPanODU = new MbPanel();
		mbNumericRO1 = new MbNumericRO();
		mbNumericRO2 = new MbNumericRO();
		mbNumericRO3 = new MbNumericRO();
		mbNumericRO4 = new MbNumericRO();
		mbNumericRO5 = new MbNumericRO();
		mbNumericRO6 = new MbNumericRO();
		mbNumericRO7 = new MbNumericRO();
		mbPanODU1 = new MbPanel();
		numFreqAct = new MbNumeric();
		numPowerAct = new MbNumeric();
		mbLed1 = new MbLed();
		panDesc = new MbPanel();
		alBit0 = new MbLed();
		alBit1 = new MbLed();
		alBit2 = new MbLed();
		alBit3 = new MbLed();
		alBit4 = new MbLed();
		alBit6 = new MbLed();
		alBit7 = new MbLed();
		panLeft = new JPanel();
		mbPanPowerStatus1 = new MbPanPowerStatus();
		mbPanODU2 = new MbPanel();
		numNewFreqAct = new MbNumeric();
		btnTransmit = new JButton();
		btnApply = new JButton();
		choNewChannelOut = new MbChoiceChannelOut();
		sbStatusTrasmitRx = new SbStatusTrasmitRx();
		btnReset = new JButton();
		mbPadDefault = new MbPanel();
		numDefaultFreqAct = new MbNumeric();
		choDefaultChannelOut = new MbChoiceChannelOut();
		panRight = new JPanel();
		mbPanAsiOut1 = new MbPanAsiOut();
		mbPanGbeOut2 = new MbPanGbeOut();
		mbPanAsiOut2 = new MbPanAsiOut();
		mbPanel4 = new MbPanel();
		numAlarmThr = new MbNumeric();
		numWarningThr = new MbNumeric();
		mbPanGbeOut1 = new MbPanGbeOut();
		btnRf = new MbButtonRf();

		mbPanODU.setBorderTitle("ODU-Status");
		mbPanODU.setBorderType(BorderType.ENCIRCLE);

		// Read-only ODU readings, each bound by id to one status name and shown with its label to
		// the west in a 136-pixel label column.
		mbNumericRO1.setId("UC_ODU_RSSI");
		mbNumericRO1.setLabelPosition("West");
		mbNumericRO1.setLabelSize(new Dimension(136, 14));
		mbNumericRO1.setMaxValue(65535L);
		mbNumericRO1.setReadMsRegToLsReg(false);
		mbNumericRO1.setTitle("RSSI [mV]");

		mbNumericRO2.setId("UC_ODU_6V");
		mbNumericRO2.setLabelPosition("West");
		mbNumericRO2.setLabelSize(new Dimension(136, 14));
		mbNumericRO2.setMaxValue(65535L);
		mbNumericRO2.setReadMsRegToLsReg(false);
		mbNumericRO2.setTitle("V1 [mV]");

		mbNumericRO3.setId("UC_ODU_7_9V");
		mbNumericRO3.setLabelPosition("West");
		mbNumericRO3.setLabelSize(new Dimension(136, 14));
		mbNumericRO3.setMaxValue(65535L);
		mbNumericRO3.setReadMsRegToLsReg(false);
		mbNumericRO3.setTitle("V3 [mV]");

		// The temperature reading alone carries an X factor of 0.1.
		mbNumericRO4.setXFactor(0.1);
		mbNumericRO4.setId("UC_ODU_TEMPERATURE");
		mbNumericRO4.setLabelPosition("West");
		mbNumericRO4.setLabelSize(new Dimension(136, 14));
		mbNumericRO4.setMaxValue(65535L);
		mbNumericRO4.setReadMsRegToLsReg(false);
		mbNumericRO4.setTitle("Temperature [°C]");

		mbNumericRO5.setId("UC_ODU_IF_TX");
		mbNumericRO5.setLabelPosition("West");
		mbNumericRO5.setLabelSize(new Dimension(136, 14));
		mbNumericRO5.setMaxValue(65535L);
		mbNumericRO5.setReadMsRegToLsReg(false);
		mbNumericRO5.setTitle("IF TX [mV]");

		mbNumericRO6.setId("UC_ODU_NEG_5V");
		mbNumericRO6.setLabelPosition("West");
		mbNumericRO6.setLabelSize(new Dimension(136, 14));
		// V2 alone has a signed range of -32768 to 32768; the other readings run from 0 to 65535.
		mbNumericRO6.setMaxValue(32768L);
		mbNumericRO6.setMinValue(-32768L);
		mbNumericRO6.setReadMsRegToLsReg(false);
		mbNumericRO6.setTitle("V2 [mV]");

		mbNumericRO7.setId("UC_ODU_CURRENT");
		mbNumericRO7.setLabelPosition("West");
		mbNumericRO7.setLabelSize(new Dimension(136, 14));
		mbNumericRO7.setMaxValue(65535L);
		mbNumericRO7.setReadMsRegToLsReg(false);
		mbNumericRO7.setTitle("Current [mA]");

		mbPanODU1.setBorderType(BorderType.ENCIRCLE);

		// No fixed limits are set here; setState supplies minimum and maximum from the status
		// bytes.
		numFreqAct.setId("UC_ODU_OUT_FREQ");
		numFreqAct.setLabelPosition("West");
		numFreqAct.setLabelSize(new Dimension(120, 14));
		numFreqAct.setReadMsRegToLsReg(false);
		numFreqAct.setTitle("Frequency [MHz]");
		numFreqAct.setWriteMsRegToLsReg(false);

		// Marked as an 8-bit register, matching the single status byte setState uses for its power
		// limits.
		numPowerAct.set8bitRegister(true);
		numPowerAct.setId("UC_ODU_OUT_POWER");
		numPowerAct.setLabelPosition("West");
		numPowerAct.setLabelSize(new Dimension(120, 14));
		numPowerAct.setReadMsRegToLsReg(false);
		numPowerAct.setTitle("Prower [dBm]");

		GroupLayout mbPanODU1Layout = new GroupLayout(mbPanODU1);
		mbPanODU1.setLayout(mbPanODU1Layout);
		// In these GroupLayout calls -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
		// Short.MAX_VALUE, so a size triple of -1, -1, 32767 lets a component stretch.
		mbPanODU1Layout.setHorizontalGroup(mbPanODU1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
						mbPanODU1Layout.createSequentialGroup().addContainerGap()
								.addGroup(mbPanODU1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(numFreqAct, -1, 225, 32767)
										.addComponent(numPowerAct, GroupLayout.Alignment.TRAILING, -1, -1, 32767))
								.addContainerGap()));
		mbPanODU1Layout.setVerticalGroup(mbPanODU1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(mbPanODU1Layout.createSequentialGroup().addContainerGap()
						.addComponent(numFreqAct, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(numPowerAct, -2, -1, -2).addContainerGap(-1, 32767)));

		mbLed1.setId("ALARM_STATUS_COMMON");
		mbLed1.setLabelSize(new Dimension(230, 14));
		// Mask and on-value are the same 24-character pattern with a single bit set, so this LED
		// tests just that one bit of ALARM_STATUS_COMMON.
		mbLed1.setMask("000000000000000010000000");
		mbLed1.setTitle("ODU Dialog Error");
		mbLed1.setValuesOn(new String[] { "000000000000000010000000" });

		// Initial title only; the constructor overwrites it according to the ODU version.
		panDesc.setBorderTitle("Old firmware");
		panDesc.setBorderType(BorderType.ENCIRCLE);
		panDesc.setTitle("Old firmware");

		// Every alarm LED uses green for off and red for on.
		alBit0.setColorOff(new Color(0, 255, 0));
		alBit0.setColorOn(new Color(255, 0, 0));
		alBit0.setId("UC_ODU_ALARMS");
		alBit0.setLabelSize(new Dimension(70, 14));
		alBit0.setMask("00000001");
		alBit0.setTitle("Lock IF-TX");

		alBit1.setColorOff(new Color(0, 255, 0));
		alBit1.setColorOn(new Color(255, 0, 0));
		alBit1.setId("UC_ODU_ALARMS");
		alBit1.setLabelSize(new Dimension(70, 14));
		alBit1.setMask("00000010");
		alBit1.setTitle("Lock RF-TX");

		alBit2.setColorOff(new Color(0, 255, 0));
		alBit2.setColorOn(new Color(255, 0, 0));
		alBit2.setId("UC_ODU_ALARMS");
		alBit2.setLabelSize(new Dimension(70, 14));
		alBit2.setMask("00000100");
		alBit2.setTitle("IF TX Level");

		alBit3.setColorOff(new Color(0, 255, 0));
		alBit3.setColorOn(new Color(255, 0, 0));
		alBit3.setId("UC_ODU_ALARMS");
		alBit3.setLabelSize(new Dimension(70, 14));
		alBit3.setMask("00001000");
		alBit3.setTitle("PSU-Fail");

		alBit4.setColorOff(new Color(0, 255, 0));
		alBit4.setColorOn(new Color(255, 0, 0));
		alBit4.setId("UC_ODU_ALARMS");
		alBit4.setLabelSize(new Dimension(70, 14));
		alBit4.setMask("00010000");
		alBit4.setTitle("Lock IF-RX");

		alBit6.setColorOff(new Color(0, 255, 0));
		alBit6.setColorOn(new Color(255, 0, 0));
		alBit6.setId("UC_ODU_ALARMS");
		alBit6.setLabelSize(new Dimension(70, 14));
		alBit6.setMask("01000000");
		alBit6.setTitle("RSSI Thresh");

		alBit7.setColorOff(new Color(0, 255, 0));
		alBit7.setColorOn(new Color(255, 0, 0));
		alBit7.setId("UC_ODU_ALARMS");
		alBit7.setLabelSize(new Dimension(70, 14));
		alBit7.setMask("10000000");
		alBit7.setTitle("Lock REF-LO");

		// Bits 0 to 3 form the left column and bits 4, 6 and 7 the right one; vertically the right
		// column runs 6, 7, 4, so hiding alBit4 empties its bottom slot.
		GroupLayout panDescLayout = new GroupLayout(panDesc);
		panDesc.setLayout(panDescLayout);
		panDescLayout.setHorizontalGroup(
				panDescLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panDescLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(panDescLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(alBit3, -2, 84, -2).addComponent(alBit2, -2, 84, -2)
								.addComponent(alBit0, -2, 84, -2).addComponent(alBit1, -2, 84, -2))
						.addPreferredGap(ComponentPlacement.RELATED, -1, 32767)
						.addGroup(panDescLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(alBit4, GroupLayout.Alignment.TRAILING, -2, 84, -2)
								.addComponent(alBit6, GroupLayout.Alignment.TRAILING, -2, 84, -2)
								.addComponent(alBit7, GroupLayout.Alignment.TRAILING, -2, 84, -2))
						.addContainerGap()));
		panDescLayout.setVerticalGroup(panDescLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panDescLayout.createSequentialGroup()
						.addGroup(panDescLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(panDescLayout.createSequentialGroup()
										.addComponent(alBit0, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(alBit1, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(alBit2, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(alBit3, -2, -1, -2))
								.addGroup(panDescLayout.createSequentialGroup().addComponent(alBit6, -2, -1, -2)
										.addPreferredGap(ComponentPlacement.RELATED).addComponent(alBit7, -2, -1, -2)
										.addPreferredGap(ComponentPlacement.RELATED).addComponent(alBit4, -2, -1, -2)))
						.addContainerGap(-1, 32767)));

		// Stacks the seven readings, the dialog-error LED, the alarm group and the frequency and
		// power group in one column of the ODU-Status frame.
		GroupLayout mbPanODULayout = new GroupLayout(mbPanODU);
		mbPanODU.setLayout(mbPanODULayout);
		mbPanODULayout.setHorizontalGroup(mbPanODULayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(mbPanODULayout.createSequentialGroup().addContainerGap()
						.addGroup(mbPanODULayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(mbNumericRO1, -1, -1, 32767).addComponent(mbNumericRO2, -1, -1, 32767)
								.addComponent(mbNumericRO6, -1, -1, 32767).addComponent(mbNumericRO3, -1, -1, 32767)
								.addComponent(mbNumericRO4, -1, -1, 32767).addComponent(mbNumericRO5, -1, -1, 32767)
								.addComponent(mbNumericRO7, -1, -1, 32767)
								.addComponent(mbLed1, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
								.addComponent(panDesc, -1, -1, 32767)
								.addGroup(mbPanODULayout.createSequentialGroup().addComponent(mbPanODU1, -2, -1, -2)
										.addGap(0, 0, 32767)))
						.addContainerGap()));
		mbPanODULayout.setVerticalGroup(mbPanODULayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(mbPanODULayout.createSequentialGroup().addComponent(mbNumericRO1, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbNumericRO2, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbNumericRO6, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbNumericRO3, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbNumericRO4, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbNumericRO5, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbNumericRO7, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbLed1, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(panDesc, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbPanODU1, -2, -1, -2)
						.addContainerGap(-1, 32767)));

		mbPanPowerStatus1.setBorderTitle("IDU-Status");
		mbPanPowerStatus1.setBorderType(BorderType.ENCIRCLE);

		// Groups the workflow status, the new frequency and channel, the default settings and the
		// three workflow buttons.
		mbPanODU2.setBorderTitle("Change RX settings");
		mbPanODU2.setBorderType(BorderType.ENCIRCLE);

		numNewFreqAct.setId("UC_ODU_NEW_OUT_FREQ");
		numNewFreqAct.setLabelPosition("West");
		numNewFreqAct.setLabelSize(new Dimension(124, 14));
		numNewFreqAct.setReadMsRegToLsReg(false);
		numNewFreqAct.setTitle("New Frequency  [MHz]");
		numNewFreqAct.setWriteMsRegToLsReg(false);

		btnTransmit.setText("Transmit");

		btnApply.setText("Apply");

		// Starts disabled. setChannelOut enables it once a configuration is known, unless in driver mode.
		choNewChannelOut.setEnabled(false);
		choNewChannelOut.setId("UC_DVBT2_OUTPUT_CH_NEW");
		choNewChannelOut.setLabelPosition("West");
		choNewChannelOut.setLabelSize(new Dimension(136, 14));
		choNewChannelOut.setName("OutputChannel");
		choNewChannelOut.setReadMsRegToLsReg(false);
		choNewChannelOut.setTitle("New Channel ");

		sbStatusTrasmitRx.setId("UC_CHANGE_RX_SETT_STATUS");
		// Five step names in list order; positions 1 and 3, Tx Ready and Apply ready, are the
		// values setState uses to enable Transmit and Apply.
		sbStatusTrasmitRx.setItems(new String[] { "Default frequency", "Tx Ready", "Waiting for apply", "Apply ready",
				"New frequency" });
		sbStatusTrasmitRx.setLabelPosition("West");
		sbStatusTrasmitRx.setLabelSize(new Dimension(136, 14));
		sbStatusTrasmitRx.setText("<Not Set>");
		sbStatusTrasmitRx.setTitle("Status");

		btnReset.setText("Reset");

		mbPadDefault.setBorderTitle("Default");
		mbPadDefault.setBorderType(BorderType.ENCIRCLE);

		numDefaultFreqAct.setId("UC_ODU_OUT_FREQ_DEF");
		numDefaultFreqAct.setLabelPosition("West");
		numDefaultFreqAct.setLabelSize(new Dimension(120, 14));
		numDefaultFreqAct.setReadMsRegToLsReg(false);
		numDefaultFreqAct.setTitle("Frequency [MHz]");
		numDefaultFreqAct.setWriteMsRegToLsReg(false);

		// Disabled until setChannelOut fills it, after which it is always enabled.
		choDefaultChannelOut.setEnabled(false);
		choDefaultChannelOut.setId("UC_DVBT2_OUTPUT_CH_DEF");
		choDefaultChannelOut.setLabelPosition("West");
		choDefaultChannelOut.setLabelSize(new Dimension(132, 14));
		choDefaultChannelOut.setName("OutputChannel");
		choDefaultChannelOut.setReadMsRegToLsReg(false);
		choDefaultChannelOut.setTitle("Channel ");

		GroupLayout mbPadDefaultLayout = new GroupLayout(mbPadDefault);
		mbPadDefault.setLayout(mbPadDefaultLayout);
		mbPadDefaultLayout
				.setHorizontalGroup(mbPadDefaultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(mbPadDefaultLayout.createSequentialGroup().addContainerGap()
								.addGroup(mbPadDefaultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(choDefaultChannelOut, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
										.addComponent(numDefaultFreqAct, GroupLayout.Alignment.TRAILING, -1, -1, 32767))
								.addContainerGap()));
		mbPadDefaultLayout.setVerticalGroup(mbPadDefaultLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(mbPadDefaultLayout.createSequentialGroup().addComponent(numDefaultFreqAct, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(choDefaultChannelOut, -2, -1, -2)
						.addContainerGap(-1, 32767)));

		GroupLayout mbPanODU2Layout = new GroupLayout(mbPanODU2);
		mbPanODU2.setLayout(mbPanODU2Layout);
		// The three buttons share one row; Transmit and Apply keep fixed widths of 89 and 97
		// pixels while Reset takes the remaining width.
		mbPanODU2Layout.setHorizontalGroup(mbPanODU2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				mbPanODU2Layout.createSequentialGroup().addContainerGap()
						.addGroup(mbPanODU2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(mbPadDefault, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
								.addComponent(sbStatusTrasmitRx, -1, -1, 32767)
								.addComponent(numNewFreqAct, -1, -1, 32767)
								.addComponent(choNewChannelOut, -1, -1, 32767)
								.addGroup(mbPanODU2Layout.createSequentialGroup()
										.addComponent(btnTransmit, -2, 89, -2).addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnApply, -2, 97, -2).addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnReset, -1, -1, 32767)))
						.addContainerGap()));
		mbPanODU2Layout
				.setVerticalGroup(mbPanODU2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(mbPanODU2Layout.createSequentialGroup()
								.addComponent(sbStatusTrasmitRx, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(numNewFreqAct, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(choNewChannelOut, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(mbPadDefault, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(mbPanODU2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(btnTransmit).addComponent(btnReset).addComponent(btnApply))
								.addContainerGap(-1, 32767)));

		// Places the IDU-Status panel above the change-RX group in the left column.
		GroupLayout panLeftLayout = new GroupLayout(panLeft);
		panLeft.setLayout(panLeftLayout);
		panLeftLayout.setHorizontalGroup(panLeftLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(mbPanPowerStatus1, -1, -1, 32767).addComponent(mbPanODU2, -1, -1, 32767));
		panLeftLayout.setVerticalGroup(panLeftLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						panLeftLayout.createSequentialGroup().addComponent(mbPanPowerStatus1, -2, -1, -2)
								.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbPanODU2, -2, -1, -2)
								.addGap(0, 0, 0)));

		// The two ASI panels differ only by number 1 or 2, and the two GbE panels by channel
		// number 1 or 2.
		mbPanAsiOut1.setAsiNum(1);
		mbPanAsiOut1.setBorderTitle("ASI Out 1");
		mbPanAsiOut1.setBorderType(BorderType.ENCIRCLE);
		mbPanAsiOut1.setDynamic(true);

		mbPanGbeOut2.setBorderTitle("GbE 2 ch2 Tx");
		mbPanGbeOut2.setBorderType(BorderType.ENCIRCLE);
		mbPanGbeOut2.setDynamic(true);
		mbPanGbeOut2.setGbeChNum(2);

		mbPanAsiOut2.setAsiNum(2);
		mbPanAsiOut2.setBorderTitle("ASI Out 2");
		mbPanAsiOut2.setBorderType(BorderType.ENCIRCLE);
		mbPanAsiOut2.setDynamic(true);

		mbPanel4.setBorderTitle("Temperature Thresholds");
		mbPanel4.setBorderType(BorderType.ENCIRCLE);

		// Both temperature thresholds accept only 50 to 74 degrees.
		numAlarmThr.setId("UC_TEMP2_MAX_THR");
		numAlarmThr.setLabelPosition("West");
		numAlarmThr.setLabelSize(new Dimension(80, 14));
		numAlarmThr.setMaxValue(74L);
		numAlarmThr.setMinValue(50L);
		numAlarmThr.setReadMsRegToLsReg(false);
		numAlarmThr.setTitle("Alarm [°C]");
		numAlarmThr.setWriteMsRegToLsReg(false);

		numWarningThr.setId("UC_TEMP1_MAX_THR");
		numWarningThr.setLabelPosition("West");
		numWarningThr.setLabelSize(new Dimension(80, 14));
		numWarningThr.setMaxValue(74L);
		numWarningThr.setMinValue(50L);
		numWarningThr.setReadMsRegToLsReg(false);
		numWarningThr.setTitle("Warning [°C]");
		numWarningThr.setWriteMsRegToLsReg(false);

		GroupLayout mbPanel4Layout = new GroupLayout(mbPanel4);
		mbPanel4.setLayout(mbPanel4Layout);
		mbPanel4Layout.setHorizontalGroup(mbPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(mbPanel4Layout.createSequentialGroup().addContainerGap()
						.addGroup(mbPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(numAlarmThr, GroupLayout.Alignment.TRAILING, -1, 214, 32767)
								.addComponent(numWarningThr, -1, 214, 32767))
						.addContainerGap()));
		mbPanel4Layout.setVerticalGroup(mbPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(mbPanel4Layout.createSequentialGroup().addComponent(numAlarmThr, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(numWarningThr, -2, -1, -2)
						.addContainerGap(-1, 32767)));

		mbPanGbeOut1.setBorderTitle("GbE 2 ch1 Tx");
		mbPanGbeOut1.setBorderType(BorderType.ENCIRCLE);
		mbPanGbeOut1.setDynamic(true);
		mbPanGbeOut1.setGbeChNum(1);

		GroupLayout panRightLayout = new GroupLayout(panRight);
		panRight.setLayout(panRightLayout);
		panRightLayout
				.setHorizontalGroup(panRightLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(panRightLayout.createSequentialGroup()
								.addComponent(mbPanAsiOut1, -2, 244, -2).addGap(0, 0, 32767))
						.addComponent(mbPanGbeOut2, -1, -1, 32767).addGroup(
								GroupLayout.Alignment.TRAILING, panRightLayout.createSequentialGroup().addGap(0, 0, 32767)
										.addGroup(panRightLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(mbPanAsiOut2, GroupLayout.Alignment.TRAILING, -2, 244, -2)
												.addComponent(mbPanel4, GroupLayout.Alignment.TRAILING, -2, -1, -2)
												.addComponent(mbPanGbeOut1, GroupLayout.Alignment.TRAILING, -2, -1, -2))));
		panRightLayout
				.setVerticalGroup(panRightLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(panRightLayout.createSequentialGroup().addComponent(mbPanAsiOut1, -2, -1, -2)
								.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbPanGbeOut2, -2, -1, -2)
								.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbPanAsiOut2, -2, -1, -2)
								.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbPanel4, -2, -1, -2)
								.addPreferredGap(ComponentPlacement.RELATED).addComponent(mbPanGbeOut1, -2, -1, -2)));

		// Uses the same UC_RF_STATUS name for its id and for its RF id, with UC_AMP_1_STATUS as
		// the amplifier status, and switches its title between RF ON and RF OFF.
		btnRf.set8bitRegister(true);
		btnRf.setConfigFrom(ConfigFrom.MANUAL);
		btnRf.setDevice(Device.UC);
		btnRf.setDynamic(true);
		btnRf.setId("UC_RF_STATUS");
		btnRf.setIdAmpliStatus("UC_AMP_1_STATUS");
		btnRf.setIdRf("UC_RF_STATUS");
		btnRf.setLabeled(false);
		btnRf.setTitle("RF");
		btnRf.setTitleOff("RF OFF");
		btnRf.setTitleOn("RF ON");

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Left column at preferred width, middle column with the ODU frame above the RF button,
		// then the right column; only the middle column stretches horizontally.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addComponent(panLeft, -2, -1, -2)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(mbPanODU, -1, -1, 32767).addComponent(btnRf, -1, -1, 32767))
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(panRight, -2, -1, -2)
						.addContainerGap(-1, 32767)));
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(panLeft, -2, -1, -2)
										.addGroup(layout.createSequentialGroup()
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
														.addComponent(mbPanODU, GroupLayout.Alignment.LEADING, -2,
																0, 32767)
														.addComponent(panRight, GroupLayout.Alignment.LEADING, -1, -1, 32767))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnRf, -2, -1, -2)))
						.addGap(0, 0, 32767)));

	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// s stays null for any other event source, and then nothing is sent.
		String s = null;
		if (evt.getSource().equals(btnTransmit)) {
			s = "w20d601";
		} else if (evt.getSource().equals(btnApply)) {
			s = "w20d602";
		} else if (evt.getSource().equals(btnReset)) {
			s = "w20d603";
		}
		if (s != null) {
			// A carriage return and line feed end each command string before it is sent.
			final String command = s + "\r\n";
			// The send is handed to MbThreadPoolExecutor.executeAndRefresh rather than made inside
			// the listener; the buttons' new states come only from later setState calls.
			MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
				@Override
				public void exec() throws Exception {
					// The reply from sendAndReceive on the getInstance10001 connection is not used
					// here; an exception thrown by the send goes to the executor.
					MbConnection.getInstance10001().sendAndReceive(command);
				}
			});
		}
	}
}
