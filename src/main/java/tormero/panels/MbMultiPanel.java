/*
 * Panel that shows one of several child panels at a time through a card layout, with a tool bar on
 * its west side to choose between them. Children are added under string keys. setToolBar places
 * the bar and makes this panel its action listener, so an action's command serves as the card key
 * and also marks the matching button selected. setToolBar must run before any action arrives,
 * because actionPerformed uses the tool bar.
 */
package tormero.panels;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import mb.widgets_specific.MbToolBarMultiPanel;

public class MbMultiPanel extends MbPanel implements ActionListener{
	private MbToolBarMultiPanel toolBar;
	private BorderLayout borderLayout;
	/**
	 * Leaves a 5-pixel horizontal and vertical gap between each card and the container edges.
	 */
	private CardLayout cardLayout = new CardLayout(5,5);
	private JPanel panCardLayout;

	public MbMultiPanel() {
		super();

		this.borderLayout = new BorderLayout();
		this.setLayout(this.borderLayout);

		this.panCardLayout = new JPanel();
		this.panCardLayout.setLayout(this.cardLayout);
		this.panCardLayout.setBorder(new MatteBorder(0, 1, 0, 0, Color.LIGHT_GRAY));
		this.add(this.panCardLayout, BorderLayout.CENTER);

	}

	public void addPanel(MbPanel panel, String key) {
		this.panCardLayout.add(panel, key);
	}

	public void addPanel(MbPanDockable panel, String key) {
		panel.setShowSystemTitle(false);
		this.panCardLayout.add(panel, key);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		String key = ae.getActionCommand();
		this.toolBar.setButtonSelected(ae.getActionCommand());
		// A key with no matching card leaves the shown card unchanged, since CardLayout.show does
		// nothing for unknown names.
		this.getCardLayout().show(this.panCardLayout, key);
	}

	public void setToolBar(MbToolBarMultiPanel toolBar) {
		this.toolBar = toolBar;
		this.add(this.toolBar, BorderLayout.WEST);
		this.toolBar.setPanelActionListener(this);
	}

	public MbToolBarMultiPanel getToolBar() {
		return this.toolBar;
	}

	public CardLayout getCardLayout() {
		return this.cardLayout;
	}

	public JPanel getPanCarLayout() {
		return this.panCardLayout;
	}

}
