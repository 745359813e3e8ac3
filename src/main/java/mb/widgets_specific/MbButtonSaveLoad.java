/*
 * Adds an icon button that registers with MbObjectManager as a non-dynamic object whose setState
 * does nothing.
 */
package mb.widgets_specific;

import javax.swing.Icon;
import javax.swing.JButton;

import mb.MbObjectInterface;
import mb.system.MbObjectManager;

public class MbButtonSaveLoad extends JButton implements MbObjectInterface{
	

	public MbButtonSaveLoad(Icon icon) {
		super(icon);
		MbObjectManager.getInstance().register(this);
	}

	@Override
	public boolean isDynamic() {
		return false;
	}

	@Override
	public void setState(byte[] status) {
	}

}
