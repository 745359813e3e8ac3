/*
 * Base toggle button that lights up while one configuration number is active. Subclasses set the
 * on and off icons and the mode value. Each setState call compares
 * StateHolder.getActualConfigUsed() with that value and calls setIcon only when the current icon
 * differs from the wanted one, so repeated updates do not reset it.
 */
package mb.widgets_specific.mbToggleButton;

import javax.swing.Icon;
import javax.swing.JToggleButton;

import mb.MbObjectInterface;
import mb.system.MbObjectManager;
import mb.system.StateHolder;

public class MbToggleButtonConfigOnOff extends JToggleButton implements MbObjectInterface{

	private Icon iconOn;
	private Icon iconOff;
	public int actualModeValue;

	public MbToggleButtonConfigOnOff() {
		this.setBorderPainted(false);
		this.setOpaque(false);
		MbObjectManager.getInstance().register(this);
	}

	@Override
	public void setState(byte[] state) {
		boolean modeRunning= (StateHolder.getActualConfigUsed()==( getActualModeValue()));
		// Icons are compared by reference, so only the exact instances stored by setIconOn and
		// setIconOff count as a match.
		boolean iconNotOn= (getIcon()!=getIconOn());
		if(modeRunning & iconNotOn)
			setIcon(getIconOn());
		else {
			boolean modeNotRunning= ((StateHolder.getActualConfigUsed()!=( getActualModeValue())));
			boolean iconNotOff= (getIcon()!=getIconOff());
			if(modeNotRunning & iconNotOff)
				setIcon(getIconOff());
		}
	}

	@Override
	public boolean isDynamic() {
		return false;
	}

	public int getActualModeValue() {
		return actualModeValue;
	}

	public void setActualModeValue(int actualModeValue) {
		this.actualModeValue = actualModeValue;
	}

	public Icon getIconOn() {
		return iconOn;
	}

	public void setIconOn(Icon iconOn) {
		this.iconOn = iconOn;
	}

	public Icon getIconOff() {
		return iconOff;
	}

	public void setIconOff(Icon iconOff) {
		this.iconOff = iconOff;
	}

}
