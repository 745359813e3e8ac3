/*
 * Shows the status of an IDU and an ODU, and opens a wizard for changing Rx settings. The
 * constructor builds the child widgets and layouts through initComponents and registers the panel
 * as the Change Rx button's listener. Each setState call decodes a raw status byte array: it
 * colours the IDU alarm LED from masked alarm words, colours the ODU LED from two alarm bits, and
 * resets the allowed frequency and power ranges of the two numeric inputs. setState also stores
 * one status byte in the status field, which actionPerformed later passes to the wizard, so the
 * wizard sees the value from the latest setState call.
 */
package tormero.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import mb.executors.MbThreadPoolExecutor;
import mb.file.StatusFile;
import mb.system.MbObjectManager;
import mb.widgets.MbChoice;
import mb.widgets.MbLed;
import mb.widgets.MbNumeric;
import mb.widgets_specific.mbToggleButton.MbToggleButtonAlarm;

import tormero.panels.iduOdu.SbModulator;
import tormero.panels.iduOdu.SbRfStatus;
import tormero.panels.iduOdu.SbStatistics;
import tormero.panels.iduOdu.SbTsInput;
import tormero.panels.iduOdu.changeRx.DlgChangeRxWizard;

/**
 * Status of IDU and ODU
 */
public class SbPanIduOdu extends MbPanel implements ActionListener
{
	/**
	 * Change Rx settings status taken from the received status
	 */
	private int status = 0;
	
	private JButton btnChangeRx;
	/**
	 * Colour and text are written only by setState, once a status array has arrived.
	 */
	private MbLed ledIduAlarm;
	private MbLed ledOduStatus;
	private MbNumeric numFreq;
	private MbNumeric numPower;
	private MbPanel sbFreq;
	private MbPanel sbIDU;
	private SbModulator sbModulator1;
	private MbPanel sbODU;
	private MbPanel sbPower;
	private SbRfStatus sbRfStatus1;
	private SbStatistics sbStatistics1;
	private SbTsInput sbTsInput1;
	
	/**
	 * initComponents must run first because it creates every widget field; the lines after it
	 * would throw NullPointerException otherwise.
	 */
	public SbPanIduOdu()
	{
		initComponents();
		
		// Placeholder text that the first setState call replaces with an OK or NOT OK text.
		this.ledOduStatus.getLed().setText("ODU Status");
		ledIduAlarm.getLed().setHorizontalAlignment(SwingConstants.CENTER);
		ledOduStatus.getLed().setHorizontalAlignment(SwingConstants.CENTER);
		// Without this registration, clicks on the button never reach actionPerformed and the
		// wizard cannot open.
		this.btnChangeRx.addActionListener(this);
		
		setDynamic(true);
	}
	
	/**
	 * Every index comes from StatusFile lookups by name or from MbToggleButtonAlarm constants, so
	 * the array must be long enough for all of them, or an ArrayIndexOutOfBoundsException is
	 * thrown. Each byte is masked with 0xff so that a value such as 0x80 reads as 128, not -128.
	 * The alarm words are built little-endian, so bytes 0x01,0x80,0x00,0x00 give 0x8001.
	 */
	@Override
	public void setState(byte[] status)
	{
		// Change Rx button
		this.status = 0xff & status[StatusFile.getInstance().getStatusLine("UC_CHANGE_RX_SETT_STATUS").getIndex()];
		
		// IDU Alarms
		long alarmCommon = (
			(status[MbToggleButtonAlarm.ALARM_COMMON_INDEX] & 0xffL) +
			((status[MbToggleButtonAlarm.ALARM_COMMON_INDEX + 1] & 0xffL) << 8) +
			((status[MbToggleButtonAlarm.ALARM_COMMON_INDEX + 2] & 0xffL) << 16) +
			((status[MbToggleButtonAlarm.ALARM_COMMON_INDEX + 3] & 0xffL) << 24));
		// The four bytes never overlap after shifting, so joining them with + gives the same value
		// as joining them with |.
		long alarmSpecific = (
			(status[MbToggleButtonAlarm.ALARM_SPECIFIC_INDEX] & 0xffL) +
			((status[MbToggleButtonAlarm.ALARM_SPECIFIC_INDEX + 1] & 0xffL) << 8) +
			((status[MbToggleButtonAlarm.ALARM_SPECIFIC_INDEX + 2] & 0xffL) << 16) +
			((status[MbToggleButtonAlarm.ALARM_SPECIFIC_INDEX + 3] & 0xffL) << 24));
			
		// AND last static status with current status (to show only desired bits)
		byte[] lastStatusStatic = MbThreadPoolExecutor.getInstance().getLastStatusStatic();
		// The mask words come from the last static status held by the thread-pool executor, not
		// from the array passed in. They use the same little-endian byte order as the alarm words.
		long lastAlarmCommon = (
			(lastStatusStatic[MbToggleButtonAlarm.GUI_MASK_COMMON_INDEX] & 0xffL) << 0L
			| (lastStatusStatic[MbToggleButtonAlarm.GUI_MASK_COMMON_INDEX + 1] & 0xffL) << 8L
			| (lastStatusStatic[MbToggleButtonAlarm.GUI_MASK_COMMON_INDEX + 2] & 0xffL) << 16L
			| (lastStatusStatic[MbToggleButtonAlarm.GUI_MASK_COMMON_INDEX + 3] & 0xffL) << 24L);
		long lastAlarmSpecific = (
			(lastStatusStatic[MbToggleButtonAlarm.GUI_MASK_SPECIFIC_INDEX] & 0xffL) << 0L
			| (lastStatusStatic[MbToggleButtonAlarm.GUI_MASK_SPECIFIC_INDEX + 1] & 0xffL) << 8L
			| (lastStatusStatic[MbToggleButtonAlarm.GUI_MASK_SPECIFIC_INDEX + 2] & 0xffL) << 16L
			| (lastStatusStatic[MbToggleButtonAlarm.GUI_MASK_SPECIFIC_INDEX + 3] & 0xffL) << 24L);
		// True when any alarm bit is also set in its mask. For example, alarmCommon 0x5 with mask
		// 0x4 turns the LED on, but with mask 0x2 it stays off unless the specific words overlap.
		boolean state =
			(alarmCommon & lastAlarmCommon) != 0 |
			(alarmSpecific & lastAlarmSpecific) != 0;
		if(state)
		{
			// Turn on
			ledIduAlarm.getLed().setBackground(Color.RED);
			ledIduAlarm.getLed().setText("IDU Alarms ON");
		}
		else
		{
			// Turn off
			ledIduAlarm.getLed().setBackground(Color.GREEN);
			ledIduAlarm.getLed().setText("IDU Alarms OFF");
		}
		
		// ODU Status
		if(((alarmCommon & 0x18000) >> 15) == 0x0)
		{
			// (0x0: operational)
			ledOduStatus.getLed().setText("ODU Status OK");
			// The test reads bits 15 and 16 of the unmasked common alarm word, so unlike the IDU
			// LED it ignores the GUI mask. For example, 0x8000 shifts to 1, which selects the NOT
			// OK branch.
			ledOduStatus.getLed().setBackground(Color.GREEN);
		}
		else
		{
			ledOduStatus.getLed().setText("ODU Status NOT OK");
			ledOduStatus.getLed().setBackground(Color.RED);
		}
			
		
		// The upper power limit is read as unsigned, 0 to 255.
		int pwrMax = 0xff & status[StatusFile.getInstance().getStatusLine("UC_ODU_PWR_MAX_1").getIndex()];
		// The lower power limit is a signed byte: 0xFB reads as 251 here and becomes -5 after the
		// 256 subtraction below.
		int pwrMin = 0xff & status[StatusFile.getInstance().getStatusLine("UC_ODU_PWR_MIN").getIndex()];
		
		// Convert unsigned to signed
		if((pwrMin & 0x80) == 0x80)
			pwrMin -= 256;
		
		// With modulation index 3 selected, limit max to 27
		try
		{
			// Any exception from the lookup or the cast is swallowed, which leaves pwrMax as read
			// from the status.
			int modulation = ((MbChoice)MbObjectManager.getInstance().getObjectByName("PLP_MOD_PLP")).getSelectedIndex();
			if(modulation == 3)
			{
				// This overrides the device-reported limit whatever its value.
				pwrMax = 27;
			}
		}
		catch(Exception ex)
		{
			
		}
		
		// Each frequency limit is a 16-bit little-endian value at index and index+1. For example,
		// bytes 0x20,0x1C give 0x1C20 = 7200.
		int maxFreqIndex = StatusFile.getInstance().getStatusLine("UC_ODU_MAX_FREQ").getIndex();
		int maxFreq = ((0xff & status[maxFreqIndex + 1]) << 8) + (0xff & status[maxFreqIndex]);
		int minFreqIndex = StatusFile.getInstance().getStatusLine("UC_ODU_MIN_FREQ").getIndex();
		int minFreq = ((0xff & status[minFreqIndex + 1]) << 8) + (0xff & status[minFreqIndex]);
			
		// Frequency
		if(maxFreq != this.numFreq.getMaxValue())
		{
			// The title is rebuilt after each bound change so it always shows the current bounds.
			// When both bounds change, the max update first writes a title with the old min, and
			// the min update then corrects it.
			this.numFreq.setMaxValue(maxFreq);
			this.numFreq.setTitle("[" + numFreq.getMinValue() + " : " + numFreq.getMaxValue() + "]");
		}
		if(minFreq != this.numFreq.getMinValue())
		{
			this.numFreq.setMinValue(minFreq);
			this.numFreq.setTitle("[" + numFreq.getMinValue() + " : " + numFreq.getMaxValue() + "]");
		}
		
		// Power
		if(pwrMax != this.numPower.getMaxValue())
		{
			// The rebuilt title prints plain integers, so the initial "[-05 : 26]" becomes "[-5 :
			// 26]" the first time either bound changes.
			this.numPower.setMaxValue(pwrMax);
			this.numPower.setTitle("[" + numPower.getMinValue() + " : " + numPower.getMaxValue() + "]");
		}
		if(pwrMin != this.numPower.getMinValue())
		{
			this.numPower.setMinValue(pwrMin);
			this.numPower.setTitle("[" + numPower.getMinValue() + " : " + numPower.getMaxValue() + "]");
		}
	}
	
	/**
	 * Creates all child widgets, sets their initial properties and lays them out. The IDU column
	 * stacks the alarm LED, TS input, RF status, modulator and Change Rx button. The ODU column
	 * stacks the status LED, frequency box, power box and statistics.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	//GEN-BEGIN:initComponents
	private void initComponents() {

		sbIDU = new MbPanel();
		sbTsInput1 = new SbTsInput();
		sbRfStatus1 = new SbRfStatus();
		sbModulator1 = new SbModulator();
		ledIduAlarm = new MbLed();
		btnChangeRx = new JButton();
		sbODU = new MbPanel();
		sbFreq = new MbPanel();
		numFreq = new MbNumeric();
		sbPower = new MbPanel();
		numPower = new MbNumeric();
		sbStatistics1 = new SbStatistics();
		ledOduStatus = new MbLed();

		sbIDU.setBorderType(MbPanel.BorderType.ENCIRCLE);

		ledIduAlarm.setDoSetState( false );
		ledIduAlarm.setLabeled( false );

		btnChangeRx.setText("Change Rx...");

		GroupLayout sbIDULayout = new GroupLayout(sbIDU);
		sbIDU.setLayout(sbIDULayout);
		sbIDULayout.setHorizontalGroup(
			sbIDULayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup( sbIDULayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(sbIDULayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(ledIduAlarm, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
					.addComponent(sbModulator1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
					.addComponent(sbTsInput1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
					.addComponent(sbRfStatus1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
					.addComponent(btnChangeRx, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE))
				.addContainerGap())
		);
		sbIDULayout.setVerticalGroup(
			sbIDULayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup( sbIDULayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(ledIduAlarm, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(sbTsInput1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(sbRfStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(sbModulator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(btnChangeRx, GroupLayout.DEFAULT_SIZE, 43, Short.MAX_VALUE)
				.addContainerGap())
		);

		sbODU.setBorderType(MbPanel.BorderType.ENCIRCLE);

		// The border title is loaded from the message bundle. A missing key raises
		// MissingResourceException while the panel is built.
		sbFreq.setBorderTitle(MessageFormat.format(ResourceBundle.getBundle("mb/messages/Bundle").getString("SubPan_Frequency"),new Object[] {}));
		sbFreq.setBorderType(MbPanel.BorderType.ENCIRCLE);

		numFreq.setId("UC_ODU_OUT_FREQ");
		numFreq.setLabelHorizontalAlignment(0);
		numFreq.setLabelPosition("East");
		numFreq.setLabelSize(new Dimension(100, 14));
		// These bounds and the matching title apply only until setState reads the ODU frequency
		// limits from the status.
		numFreq.setMaxValue(7200);
		numFreq.setMinValue(6450);
		numFreq.setReadMsRegToLsReg( false );
		numFreq.setTitle("[6450 : 7200]");
		numFreq.setWriteMsRegToLsReg( false );

		GroupLayout sbFreqLayout = new GroupLayout(sbFreq);
		sbFreq.setLayout(sbFreqLayout);
		sbFreqLayout.setHorizontalGroup(
			sbFreqLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(sbFreqLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(numFreq, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(66, Short.MAX_VALUE))
		);
		sbFreqLayout.setVerticalGroup(
			sbFreqLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup( sbFreqLayout.createSequentialGroup()
				.addComponent(numFreq, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
				.addContainerGap())
		);

		sbPower.setBorderTitle(MessageFormat.format(ResourceBundle.getBundle("mb/messages/Bundle").getString("SubPan_Power"),new Object[] {}));
		sbPower.setBorderType(MbPanel.BorderType.ENCIRCLE);

		numPower.set8bitRegister( true );
		numPower.setId("UC_ODU_OUT_POWER");
		numPower.setLabelHorizontalAlignment(0);
		numPower.setLabelPosition("East");
		numPower.setLabelSize(new Dimension(80, 14));
		// These starting power bounds are replaced by the limits from the status, or by 27 for the
		// upper limit under modulation index 3.
		numPower.setMaxValue(26);
		numPower.setMinValue(-5);
		numPower.setReadMsRegToLsReg( false );
		numPower.setTitle("[-05 : 26]");

		GroupLayout sbPowerLayout = new GroupLayout(sbPower);
		sbPower.setLayout(sbPowerLayout);
		sbPowerLayout.setHorizontalGroup(
			sbPowerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(sbPowerLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(numPower, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(83, Short.MAX_VALUE))
		);
		sbPowerLayout.setVerticalGroup(
			sbPowerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(sbPowerLayout.createSequentialGroup()
				.addComponent(numPower, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		ledOduStatus.setColorOn( new Color(255, 0, 0));
		ledOduStatus.setDoSetState( false );
		ledOduStatus.setId("ALARM_STATUS_COMMON");
		ledOduStatus.setLabeled( false );
		ledOduStatus.setTitle("");

		GroupLayout sbODULayout = new GroupLayout(sbODU);
		sbODU.setLayout(sbODULayout);
		sbODULayout.setHorizontalGroup(
			sbODULayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(sbODULayout.createSequentialGroup()
				.addGroup(sbODULayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(sbODULayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(sbODULayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
							.addComponent(sbPower, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(sbStatistics1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
					.addGroup(sbODULayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
						.addGroup(GroupLayout.Alignment.LEADING, sbODULayout.createSequentialGroup()
							.addGap(12, 12, 12)
							.addComponent(ledOduStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGroup(GroupLayout.Alignment.LEADING, sbODULayout.createSequentialGroup()
							.addContainerGap()
							.addComponent(sbFreq, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
				.addGap(10, 10, 10))
		);
		sbODULayout.setVerticalGroup(
			sbODULayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(sbODULayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(ledOduStatus, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(sbFreq, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(sbPower, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(sbStatistics1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// The IDU and ODU panels sit side by side. In the vertical group both panels stretch to
		// Short.MAX_VALUE inside a non-resizable parallel group, so each takes the height of the
		// taller one.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(sbIDU, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(sbODU, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
					.addComponent(sbIDU, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(sbODU, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}
	//GEN-END:initComponents

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Only the Change Rx button is handled. The wizard gets the status byte stored by the last
		// setState call, or 0 if no status has arrived yet.
		if(event.getSource().equals(btnChangeRx))
		{
			// Change Rx wizard dialog
			DlgChangeRxWizard.getInstance().setVisible(true, status);
		}
	}
}
