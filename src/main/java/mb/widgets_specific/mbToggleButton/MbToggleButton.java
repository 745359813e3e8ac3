/*
 * Borderless, transparent toggle button showing one fixed icon; it registers itself with the
 * object manager at construction, ignores state updates and reports itself as not dynamic.
 */
package mb.widgets_specific.mbToggleButton;

import javax.swing.Icon;
import javax.swing.JToggleButton;

import mb.MbObjectInterface;
import mb.system.MbObjectManager;

public class MbToggleButton extends JToggleButton implements MbObjectInterface{

	public MbToggleButton(Icon i) {
		super(i);
		this.setBorderPainted(false);
		this.setOpaque(false);
		MbObjectManager.getInstance().register(this);
	}

	@Override
	public void setState(byte[] state){}

	@Override
	public boolean isDynamic(){return false;}

}
