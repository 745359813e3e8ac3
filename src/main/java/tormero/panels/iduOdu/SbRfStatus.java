/*
 * Builds a titled panel that pairs an RF toggle button with a read-only amplifier-status readout,
 * and tints that readout green whenever its status byte is zero. The constructor configures both
 * widgets in initComponents, then sets the border and turns on dynamic updates. setState receives
 * the raw status bytes and reads only the byte at the readout's own index.
 */
package tormero.panels.iduOdu;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.messages.Bundle;
import mb.widgets.MbChoiceRO;
import mb.widgets_specific.MbButtonRf;

import tormero.panels.MbPanel;

import status.ConfigFrom;
import status.Device;

public class SbRfStatus extends MbPanel {

	/**
	 * The button gets "UC_RF_STATUS" as both its own id and its RF id, plus the amplifier status
	 * id "UC_AMP_1_STATUS", which the readout below also uses.
	 */
	private MbButtonRf btnRf;
	private MbChoiceRO choRoAmpliStatus;
	
	public SbRfStatus() {
		initComponents();
		setBorderType(BorderType.ENCIRCLE);
		setBorderTitle(Bundle.getString("SubPan_rfInput"));
		setDynamic(true);
	}
	
	/**
	 * The fifteen status texts are kept in this order for the readout to choose from; setState
	 * separately highlights the zero value.
	 */
	private void initComponents(){
		
		btnRf = new MbButtonRf();
		choRoAmpliStatus = new MbChoiceRO();
		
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
		
		choRoAmpliStatus.setId("UC_AMP_1_STATUS");
		choRoAmpliStatus.setItems(new String[] {"AMPLI ON", "PS Alarm OFF", "Restarting", "Standby", "GPS OFF", "Init", "Alarm OFF", "RF OFF", "Opto OFF", "Change Mode", "Critical File Missing", "Loading New Config", "Reflex Pwr High Retry", "Reflex Pwr Alarm", "Test Mode"});
		choRoAmpliStatus.setLabelSize(new Dimension(136, 14));
		choRoAmpliStatus.setLabeled(false);
		choRoAmpliStatus.setReadMsRegToLsReg(false);
		choRoAmpliStatus.setTitle("Ampli Status");
		
	
		// Horizontally the button is fixed at 100 px and the readout at 111 px, side by side, and
		// a trailing gap takes any extra width; vertically both share one bottom-aligned row at
		// their preferred height.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(btnRf, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(choRoAmpliStatus, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(choRoAmpliStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(btnRf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}
	
	@Override
	public void setState(byte[] state) {
		// Masking with 0xFF turns the signed byte into 0..255, so 0x80 reads as 128 rather than
		// -128; only exactly 0 counts as on. state must be non-null and long enough to reach the
		// readout's index.
		boolean is_on = ( (0xFF & state[choRoAmpliStatus.getIndex()]) == 0);
		// Any nonzero value restores the panel's own background, so a green tint from an earlier
		// update does not linger.
		choRoAmpliStatus.getField().setBackground(	is_on? Color.green : SbRfStatus.this.getBackground() );
	}

}
