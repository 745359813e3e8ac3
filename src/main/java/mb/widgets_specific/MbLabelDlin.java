package mb.widgets_specific;

import javax.swing.JLabel;

import mb.MbObjectInterface;
import mb.file.ADLinFileI;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;

/**
 * Shows the name of the linear precorrection (.dlin) file in use. Registered as a non-dynamic
 * object so it can be found by name; status updates are ignored.
 */
public class MbLabelDlin extends JLabel implements MbObjectInterface {

    public MbLabelDlin() {
        MbObjectManager.getInstance().register(this);
    }

    /**
     * With no .dlin on the board the file has no name and the default curve is in use.
     */
    public void setLabelText() {
        try {
            ADLinFileI linFile = StateHolder.getLinFile();
            String name = linFile.getFileName();
            setText("File: " + (name == null ? "default" + linFile.getFileExtension() : name));
        } catch (Exception e) {
            Utility.showException(e);
        }
    }

    @Override
    public void setState(byte[] status) {
    }

    @Override
    public boolean isDynamic() {
        return false;
    }
}
