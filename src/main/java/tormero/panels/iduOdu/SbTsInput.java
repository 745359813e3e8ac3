/*
 * Shows the status of one transport-stream input at a time. The user picks one of seven inputs,
 * and setState looks up that input's alarm byte to decide whether its bitrate and packet-format
 * readouts are shown tinted green or red, or blanked as "-". The constructor builds the widgets
 * first, then fills two parallel id arrays whose positions match the selector's item order. Each
 * setState call also publishes the input's overflow bit in the static IS_OVERFLOW flag.
 */
package tormero.panels.iduOdu;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.file.StatusFile;
import mb.messages.Bundle;
import mb.widgets.MbChoice;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

public class SbTsInput extends MbPanel{

	/**
	 * Both arrays are indexed by the selector's position, so entry 4 of each is the tuner,
	 * matching the fifth selector item "Tuner".
	 */
	private String[] bitrateIdArray;
	private String[] alarmsIdArray;
	/**
	 * Sets the length of both id arrays, so it has to equal the seven selector items.
	 */
	private int numofInput = 7;
	/**
	 * Because the flag is static, every instance writes the same flag, and the value from the most
	 * recent setState call is the one left.
	 */
	public static boolean IS_OVERFLOW = false;
	
	private MbChoice choInputSelector;
	private MbChoiceRO mbChoFromat;
	private MbNumericRO numROBitrate;
	
	/**
	 * Create the panel.
	 */
	public SbTsInput() {
		initComponents();
		
		setBorderType(BorderType.ENCIRCLE);
		setBorderTitle(Bundle.getString("SubPan_TSStatus"));
		bitrateIdArray = new String[numofInput];
		alarmsIdArray = new String[numofInput];
		
		bitrateIdArray[0]="byte_rate_ASI1"; 
		bitrateIdArray[1]="byte_rate_ASI2";
		bitrateIdArray[2]="byte_rate_ASI3";
		bitrateIdArray[3]="byte_rate_ASI4"; 
		bitrateIdArray[4]="byte_rate_TUNER";
		bitrateIdArray[5]="byte_rate_GBE1"; 
		bitrateIdArray[6]="byte_rate_GBE2"; 
		
		alarmsIdArray[0]="alarms_ASI1"; 
		alarmsIdArray[1]="alarms_ASI2";
		alarmsIdArray[2]="alarms_ASI3";
		alarmsIdArray[3]="alarms_ASI4"; 
		alarmsIdArray[4]="alarms_TUNER"; 
		alarmsIdArray[5]="alarms_GBE1"; 
		alarmsIdArray[6]="alarms_GBE2"; 
		
		setDynamic(true);
	}
	
	private void initComponents(){
		
		choInputSelector = new MbChoice();
		numROBitrate = new MbNumericRO();
		mbChoFromat = new MbChoiceRO();
		
		choInputSelector.setId("UC_DVBT2_SEL_INPUT");
		choInputSelector.setItems(new String[] {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner", "GbE 2 ch1", "GbE 2 ch2"});
		choInputSelector.setLabelHorizontalAlignment(SwingConstants.CENTER);
		choInputSelector.setLabeled(false);
		// Each item maps to an 8-bit pattern under an all-ones mask; the two GbE items use
		// 00000110 and 00000111, so the pattern 00000101 has no item.
		choInputSelector.setMask("11111111");
		choInputSelector.setTitle("Input Selector ");
		choInputSelector.setValuesOn(new String[] {"00000000", "00000001", "00000010", "00000011", "00000100", "00000110", "00000111"});
		
		// This initial id and factor are replaced on the first non-null setState, because the
		// bitrate id it picks always starts with "byte_rate" and so never equals "alarms_ASI1".
		numROBitrate.setXFactor(8.0);
		numROBitrate.setId("alarms_ASI1");
		numROBitrate.setLabelHorizontalAlignment(SwingConstants.CENTER);
		numROBitrate.setLabelPosition("East");
		numROBitrate.setLabelSize(new Dimension(40, 18));
		numROBitrate.setTitle("[Kb/s]");
		
		mbChoFromat.setId("UC_PCK_FORMAT_ACTUAL");
		mbChoFromat.setItems(new String[] {"204", "188"});
		mbChoFromat.setLabelHorizontalAlignment(SwingConstants.CENTER);
		mbChoFromat.setLabelPosition("East");
		mbChoFromat.setLabelSize(new Dimension(40, 14));
		mbChoFromat.setTitle("Format");
		
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(choInputSelector, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addComponent(numROBitrate, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
						.addComponent(mbChoFromat, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(choInputSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(numROBitrate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(mbChoFromat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
	}
	
	@Override
	public void setState(byte[] state) {
		if ( state == null )
			return;
		
		// Worked case: selecting "Tuner" gives index 4, and so the ids "byte_rate_TUNER" and
		// "alarms_TUNER". The selector must hold an index from 0 to 6 here.
		int selectedIndex = choInputSelector.getSelectedIndex();
		String bitrateId = bitrateIdArray[selectedIndex];
		String alarmsId = alarmsIdArray[selectedIndex];
		
		// The alarm byte's position in state comes from the status file's entry for that id, so
		// switching inputs needs no widget rewiring for the alarm lookup.
		int index = StatusFile.getInstance().getStatusLine(alarmsId).getIndex();
		// Bit 6 means the input is present and bit 7 means overflow; a byte of 0xC0 sets both,
		// while 0x40 sets presence only.
		boolean present  = (( 0x40 & state[index])==64);
		boolean overflow = (( 0x80 & state[index])==128); 

		IS_OVERFLOW = overflow;
		
		// Rebinding only when the id changes avoids reconfiguring the readout on every update.
		// After a switch the factor is 0.008, and inferConfigFromId sets up the rest from the new
		// id.
		if(!numROBitrate.getId().equals(bitrateId)){
			numROBitrate.setId(bitrateId);
			numROBitrate.setXFactor(0.008);
			numROBitrate.inferConfigFromId();
		}
			
		// A present input lets both readouts update themselves again and colours them red on
		// overflow, green otherwise.
		if(present){
			numROBitrate.setDoSetState(true);
    		mbChoFromat.setDoSetState(true);
    		if(overflow){
    			numROBitrate.getField().setBackground(Color.RED);
    			mbChoFromat.getField().setBackground(Color.RED);
    		}
    		else{
    			numROBitrate.getField().setBackground(Color.GREEN);
    			mbChoFromat.getField().setBackground(Color.GREEN);
    		}
    		
		}else {
			// An absent input switches off updating for both readouts, shows "-" and puts back the
			// panel background.
			numROBitrate.setDoSetState(false);
			numROBitrate.getField().setText("-");
			numROBitrate.getField().setBackground(SbTsInput.this.getBackground());
    		
    		mbChoFromat.setDoSetState(false);
    		mbChoFromat.getField().setText("-");
    		mbChoFromat.getField().setBackground(SbTsInput.this.getBackground());
    	}
		
	}
}
