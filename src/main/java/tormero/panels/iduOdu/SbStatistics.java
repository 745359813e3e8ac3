/*
 * Builds a titled panel of six read-only numeric readouts for outdoor-unit measurements:
 * temperature, IF transmit level, current and three voltages. All configuration happens once in
 * initComponents, and the class does not override setState, so the shown values come from whatever
 * MbPanel and the widgets do with their ids. Four labelled readouts form a left column, and the
 * two unlabelled voltage readouts V2 and V3 stand in narrow columns beside it.
 */
package tormero.panels.iduOdu;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.messages.Bundle;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

public class SbStatistics extends MbPanel {

	/**
	 * Field numbers don't follow layout order: RO2 is volts, RO3 is V3, RO4 is temperature, RO5 is
	 * IF TX, RO6 is V2 and RO7 is current.
	 */
	private MbNumericRO mbNumericRO2;
	private MbNumericRO mbNumericRO3;
	private MbNumericRO mbNumericRO4;
	private MbNumericRO mbNumericRO5;
	private MbNumericRO mbNumericRO6;
	private MbNumericRO mbNumericRO7;

	/**
	 * Create the panel.
	 */
	public SbStatistics() {
		initComponents();
		setBorderType(BorderType.ENCIRCLE);
		setBorderTitle(Bundle.getString("SubPan_Statistics"));
	}
	
	private void initComponents(){
		mbNumericRO4 = new MbNumericRO();
		mbNumericRO5 = new MbNumericRO();
		mbNumericRO7 = new MbNumericRO();
		mbNumericRO2 = new MbNumericRO();
		mbNumericRO6 = new MbNumericRO();
		mbNumericRO3 = new MbNumericRO();
		
		// Temperature is the only readout given a scale factor, 0.1; the others keep the widget's
		// default.
		mbNumericRO4.setXFactor(0.1);
		mbNumericRO4.setId("UC_ODU_TEMPERATURE");
		mbNumericRO4.setLabelPosition("West");
		mbNumericRO4.setLabelSize(new Dimension(100, 14));
		// An upper bound of 65535 is the full unsigned 16-bit range, and every readout except V2
		// shares it.
		mbNumericRO4.setMaxValue(65535);
		mbNumericRO4.setReadMsRegToLsReg(false);
		mbNumericRO4.setTitle("Temperature [°C]");
		
		mbNumericRO5.setId("UC_ODU_IF_TX");
		mbNumericRO5.setLabelPosition("West");
		mbNumericRO5.setLabelSize(new Dimension(100, 14));
		mbNumericRO5.setMaxValue(65535);
		mbNumericRO5.setReadMsRegToLsReg(false);
		mbNumericRO5.setTitle("IF TX [mV]");
		
		mbNumericRO7.setId("UC_ODU_CURRENT");
		mbNumericRO7.setLabelPosition("West");
		mbNumericRO7.setLabelSize(new Dimension(100, 14));
		mbNumericRO7.setMaxValue(65535);
		mbNumericRO7.setReadMsRegToLsReg(false);
		mbNumericRO7.setTitle("Current [mA]");
		
		mbNumericRO2.setId("UC_ODU_6V");
		mbNumericRO2.setLabelPosition("West");
		mbNumericRO2.setLabelSize(new Dimension(100, 14));
		mbNumericRO2.setMaxValue(65535);
		mbNumericRO2.setReadMsRegToLsReg(false);
		mbNumericRO2.setTitle("Volt [mV]");
		
		mbNumericRO6.setId("UC_ODU_NEG_5V");
		mbNumericRO6.setLabelPosition("West");
		// V2 and V3 hide their labels, which lets them sit in the 52 px columns beside the
		// labelled column.
		mbNumericRO6.setLabelSize(new Dimension(136, 14));
		mbNumericRO6.setLabeled(false);
		// V2 alone spans a signed range, -32768 to 32768, so negative readings on this supply stay
		// in range.
		mbNumericRO6.setMaxValue(32768);
		mbNumericRO6.setMinValue(-32768);
		mbNumericRO6.setReadMsRegToLsReg(false);
		mbNumericRO6.setTitle("V2 [mV]");
		
		mbNumericRO3.setId("UC_ODU_7_9V");
		mbNumericRO3.setLabelPosition("West");
		mbNumericRO3.setLabelSize(new Dimension(136, 14));
		mbNumericRO3.setLabeled(false);
		mbNumericRO3.setMaxValue(65535);
		mbNumericRO3.setReadMsRegToLsReg(false);
		mbNumericRO3.setTitle("V3 [mV]");

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The left column group is not resizable (false), so its four members share one width:
		// three stretch to the widest preferred size, which is at least the temperature readout's
		// fixed 154 px. V2 and V3 each prefer 52 px and can grow into the remaining width.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(mbNumericRO7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(mbNumericRO5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(mbNumericRO2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(mbNumericRO4, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(mbNumericRO6, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(mbNumericRO3, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
						.addContainerGap())
				);
		// Vertically the column stacks volts, temperature, IF TX and current in that order, which
		// differs from the horizontal listing. V2 and V3 align with the column's top, and a
		// flexible bottom gap takes any spare height.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(mbNumericRO2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(mbNumericRO4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(mbNumericRO5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(mbNumericRO7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addComponent(mbNumericRO6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(mbNumericRO3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
	}
}
