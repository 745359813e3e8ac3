/*
 * Adds a button that switches the device to one operating mode, set by setActualModeValue as a
 * number from 1 to 5. setState compares StateHolder's active configuration with this mode and
 * shows the on or off icon. It enables clicks only while the mode is inactive. A click shows a
 * "switching mode" wait dialog and queues a write command on port 10001, then drops and reopens
 * that connection. The next setState that sees this mode active closes the dialog.
 */
package mb.widgets_specific;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;

import mb.MbConnection;
import mb.MbObjectInterface;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;

public class MbButtonModeSelection extends JButton implements MouseListener, MbObjectInterface {

	public MbButtonModeSelection() {
		// Registering with MbObjectManager, together with isDynamic returning true, is how this
		// button takes part in status updates through setState.
		MbObjectManager.getInstance().register(this);
		// iconOff is still null here because the icons are set only by setActualModeValue, so the
		// first setState that finds another mode active also adds the mouse listener.
		setIcon(iconOff);
	}

	@Override
	public void setState(byte[] status) {
		// The icon comparisons make each branch act only on a change, so the mouse listener is
		// added or removed once per transition, not on every status update. The active mode's
		// button stops listening, so clicking it sends nothing.
		if (StateHolder.getActualConfigUsed() == getActualModeValue() & getIcon() != getIconOn()) {
			setIcon(getIconOn());
			removeMouseListener(this);
			if (MbDialogWait.isInstancePresent("switching mode")) {
				MbDialogWait.getInstance("switching mode").dispose();
			}
		} else if (StateHolder.getActualConfigUsed() != getActualModeValue() & getIcon() != getIconOff()) {
			setIcon(getIconOff());
			addMouseListener(this);
		}

	}

	@Override
	public boolean isDynamic() {
		return true;
	}

	private String command;
	/**
	 * The mode number compared with StateHolder.getActualConfigUsed(); it is set only through
	 * setActualModeValue, which also builds the command and icons.
	 */
	public int actualModeValue;

	public void setActualModeValue(int actualModeValue) {
		this.actualModeValue = actualModeValue;
		// The command is "w2000" plus the mode as a two-digit hex field from Utility.getHex, ended
		// by "\n\r".
		command = "w2000" + Utility.getHex(actualModeValue, 2) + "\n" + "\r";

		// Only modes 1 to 5 have icons; any other value leaves the previous icons in place.
		switch (actualModeValue) {
		case 1:
			setIconOn(Utility.createImageIcon("logo_isdbt_on.png"));
			setIconOff(Utility.createImageIcon("logo_isdbt_off.png"));
			break;
		case 2:
			setIconOn(Utility.createImageIcon("logo_itu_on.png"));
			setIconOff(Utility.createImageIcon("logo_itu_off.png"));
			break;
		case 3:
			setIconOn(Utility.createImageIcon("logo_dvbt_on.png"));
			setIconOff(Utility.createImageIcon("logo_dvbt_off.png"));
			break;
		case 4:
			setIconOn(Utility.createImageIcon("logo_atsc_on.png"));
			setIconOff(Utility.createImageIcon("logo_atsc_off.png"));
			break;
		case 5:
			setIconOn(Utility.createImageIcon("logo_dvbt2_on.png"));
			setIconOff(Utility.createImageIcon("logo_dvbt2_off.png"));
			break;
		default:
			break;
		}
	}

	public int getActualModeValue() {
		return actualModeValue;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		System.out.println("Mouse clicked this.isEnabled() " + this.isEnabled());
		// The MouseListener still receives clicks while the button is disabled, so the enabled
		// flag has to be checked here.
		if (!this.isEnabled()) {
			return;
		}

		// The dialog is shown before the command is queued and is disposed only in setState, once
		// the new mode is reported as active.
		MbDialogWait.getInstance("switching mode").showNonBlocking();
		Object source = e.getSource();

		if (source.equals(MbButtonModeSelection.this) & this.isVisible()) {
			MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
				@Override
				public void exec() throws Exception {
					System.out.println("command " + command);
					// Runs on the executor thread. The connection is closed for 12 seconds and
					// then reopened; the sleep blocks that worker, not the event thread.
					MbConnection.getInstance10001().sendAndReceive(command);
					MbConnection.getInstance10001().close();
					Thread.sleep(12000);
					MbConnection.getInstance10001().open();
				}
			});
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	private Icon iconOn;
	private Icon iconOff;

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
