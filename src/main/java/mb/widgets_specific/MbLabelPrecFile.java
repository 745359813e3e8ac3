package mb.widgets_specific;

import javax.swing.JLabel;

import mb.MbObjectInterface;
import mb.curve.ampm.PreFile;
import mb.system.MbObjectManager;

/**
 * Shows the name of the AM/PM precorrection (.pre) file being edited, taken from the working
 * copy. Registered as a non-dynamic object so it can be found by name; status updates are ignored.
 */
public class MbLabelPrecFile extends JLabel implements MbObjectInterface {

    public MbLabelPrecFile() {
        MbObjectManager.getInstance().register(this);
    }

    /**
     * PreFile.getInstance must have run first, since it creates the working copy.
     */
    public void setLabelText() {
        setText("File: " + PreFile.getWorkingCopy().getFileName());
    }

    @Override
    public void setState(byte[] status) {
    }

    @Override
    public boolean isDynamic() {
        return false;
    }
}
