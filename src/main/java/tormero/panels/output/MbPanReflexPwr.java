/*
 * Displays the reflected-power supervision registers, each widget bound to its register id: an
 * editable retry limit, a read-only status, retry counters and timeouts, and a red LED. The panel
 * is its own ActionListener. The constructor registers it on the Reset button after initComponents
 * has built the widgets, and a click queues a command through MbThreadPoolExecutor that sends a
 * fixed string over the MbConnection instance.
 */
package tormero.panels.output;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingConstants;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbLed;
import mb.widgets.MbNumeric;
import mb.widgets.MbNumericRO;
import mb.widgets_specific.MbNumericROTimeMMSS;

import tormero.panels.MbPanel;

public class MbPanReflexPwr extends MbPanel implements ActionListener {

	/**
	 * Creates new form MbPanReflexPwr
	 */
	public MbPanReflexPwr() {
		// initComponents must run first, since btnReset is null until it is created there.
		initComponents();
		// Registering the panel itself as listener routes the click to actionPerformed below,
		// which filters on btnReset as the source.
		btnReset.addActionListener(this);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		mbNumeric1 = new MbNumeric();
		mbChoiceRO1 = new MbChoiceRO();
		mbLed1 = new MbLed();
		mbNumericRO1 = new MbNumericRO();
		mbNumericRO2 = new MbNumericRO();
		btnReset = new JButton();
		mbNumericROTimeMMSS1 = new MbNumericROTimeMMSS();

		// Editable retry limit, capped at 255, the largest unsigned byte value.
		mbNumeric1.setId("UC_RFL_NUM_OF_RETRAY"); // NOI18N
		mbNumeric1.setLabelHorizontalAlignment(SwingConstants.CENTER);
		mbNumeric1.setMaxValue(255L);
		mbNumeric1.setReadMsRegToLsReg(false);
		mbNumeric1.setTitle("Number of attempts"); // NOI18N
		mbNumeric1.setWriteMsRegToLsReg(false);

		mbChoiceRO1.setId("UC_RFL_STATUS"); // NOI18N
		mbChoiceRO1.setItems(new String[] { "OK", "Warning", "Alarm" }); // NOI18N
		mbChoiceRO1.setLabelHorizontalAlignment(SwingConstants.CENTER);
		mbChoiceRO1.setReadMsRegToLsReg(false);
		mbChoiceRO1.setTitle("Status"); // NOI18N

		// The LED lights pure red (255, 0, 0) when on; its label area is 90 by 108 pixels.
		mbLed1.setColorOn(new Color(255, 0, 0));
		mbLed1.setId("UC_RLF_HIGH"); // NOI18N
		mbLed1.setLabelSize(new java.awt.Dimension(90, 108));
		mbLed1.setReadMsRegToLsReg(false);
		mbLed1.setTitle("RFL Power High"); // NOI18N

		mbNumericRO1.setId("UC_RFL_RETRAY_CNT"); // NOI18N
		mbNumericRO1.setLabelHorizontalAlignment(SwingConstants.CENTER);
		mbNumericRO1.setReadMsRegToLsReg(false);
		mbNumericRO1.setTitle("Current number of attempt"); // NOI18N

		mbNumericRO2.setId("UC_RFL_RETRAY_TMO_CNT"); // NOI18N
		mbNumericRO2.setLabelHorizontalAlignment(SwingConstants.CENTER);
		// The retry timeout display is capped at 10 seconds per its title, while the reset timeout
		// below allows 1800.
		mbNumericRO2.setMaxValue(10L);
		mbNumericRO2.setReadMsRegToLsReg(false);
		mbNumericRO2.setTitle("Timeout [s]"); // NOI18N

		btnReset.setLabel("Reset"); // NOI18N

		mbNumericROTimeMMSS1.setId("UC_RFL_GOOD_TMO_CNT"); // NOI18N
		mbNumericROTimeMMSS1.setLabelHorizontalAlignment(SwingConstants.CENTER);
		// 1800 s caps the reset timeout at 30 minutes, 30:00 in the mm:ss form its title gives.
		mbNumericROTimeMMSS1.setMaxValue(1800L);
		mbNumericROTimeMMSS1.setReadMsRegToLsReg(false);
		mbNumericROTimeMMSS1.setTitle("Reset Timeout [mm:ss]"); // NOI18N

		// Three columns run side by side. The first has the retry limit over an indented pair of
		// current attempt count and Reset button. The second has status, timeout and reset
		// timeout. The LED follows at a fixed 114-pixel width after a 24-pixel gap.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.TRAILING)
												.addComponent(
														mbNumeric1,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														152, Short.MAX_VALUE)
												.addGroup(
														javax.swing.GroupLayout.Alignment.LEADING,
														layout.createSequentialGroup()
																.addGap(10, 10,
																		10)
																.addGroup(
																		layout.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.LEADING)
																				.addComponent(
																						btnReset,
																						javax.swing.GroupLayout.DEFAULT_SIZE,
																						142,
																						Short.MAX_VALUE)
																				.addComponent(
																						mbNumericRO1,
																						javax.swing.GroupLayout.DEFAULT_SIZE,
																						142,
																						Short.MAX_VALUE))))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(
														mbNumericROTimeMMSS1,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														146, Short.MAX_VALUE)
												.addComponent(
														mbNumericRO2,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														146, Short.MAX_VALUE)
												.addComponent(
														mbChoiceRO1,
														javax.swing.GroupLayout.Alignment.TRAILING,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														146, Short.MAX_VALUE))
								.addGap(24, 24, 24)
								.addComponent(mbLed1,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										114,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));
		// The first row aligns LED, retry limit and status at their bottom edges. In the second
		// row the Reset button sits 18 pixels under the attempt count, and a stretchable gap
		// separates timeout from reset timeout in the middle column.
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.TRAILING)
												.addComponent(
														mbLed1,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														23,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(
														mbNumeric1,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(
														mbChoiceRO1,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING,
												false)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		mbNumericRO1,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addGap(18, 18,
																		18)
																.addComponent(
																		btnReset))
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		mbNumericRO2,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.addComponent(
																		mbNumericROTimeMMSS1,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		javax.swing.GroupLayout.DEFAULT_SIZE,
																		javax.swing.GroupLayout.PREFERRED_SIZE)))
								.addContainerGap(
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnReset;
	private MbChoiceRO mbChoiceRO1;
	private MbLed mbLed1;
	/**
	 * The only editable widget in this panel; the others are read-only displays or the LED.
	 */
	private MbNumeric mbNumeric1;
	private MbNumericRO mbNumericRO1;
	private MbNumericRO mbNumericRO2;
	private MbNumericROTimeMMSS mbNumericROTimeMMSS1;

	// End of variables declaration//GEN-END:variables

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only btnReset triggers the command, and events from any other source are ignored. The if
		// has no braces, so it guards just the single executeAndRefresh call.
		if(e.getSource().equals(btnReset))
			MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
				@Override
				public void exec() throws Exception {
					// The reply from sendAndReceive is not used; the command is the fixed string
					// shown, ended by a newline followed by a carriage return.
					MbConnection.getInstance10001().sendAndReceive("os\n\r");
				}
			
			});
	}
}
