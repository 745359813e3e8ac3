/*
 * Shows a read-only choice taken from the last status, except that value 2 shows "Waiting for
 * apply" with a countdown byte. The offset of that byte comes from the
 * UC_CHANGE_RX_SETT_APPLY_WAIT status line.
 */
package mb.widgets_specific;

import mb.file.StatusFile;
import mb.utility.Utility;
import mb.widgets.MbChoiceRO;

public class SbStatusTrasmitRx extends MbChoiceRO {
    private int indexCountDown = -1;

    public SbStatusTrasmitRx() {
        super();
        try {
            // If this lookup fails the index stays -1, and a later value of 2 makes showState
            // throw and show "Error".
            indexCountDown = StatusFile.getInstance().getStatusLine("UC_CHANGE_RX_SETT_APPLY_WAIT").getIndex();
        } catch (Exception e) {
            Utility.showException(e);
        }
    }

    public void showState(byte[] t) {
        int idx;
        int time;
        try {
            idx = (int) getValueFromLastStatus(t);
            if (idx == 2) {
                time = 0xFF & t[indexCountDown];
                getField().setText("Waiting for apply " + time);
            } else {
                setSelectedIndex(idx);
            }
        } catch (Exception e) {
            getField().setText("Error");
        }
    }
}
