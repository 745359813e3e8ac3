package mb.widgets_specific;

import mb.utility.Utility;
import mb.widgets.MbNumericRO;

/**
 * Read-only count of seconds shown as minutes and seconds, e.g. 1800 as "30:00".
 */
public class MbNumericROTimeMMSS extends MbNumericRO {

    @Override
    public void showState(byte[] lastStatus) {
        try {
            long seconds = getValueFromLastStatus(lastStatus);
            getField().setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        } catch (Exception e) {
            getField().setText("Error");
            Utility.showException(e);
        }
    }
}
