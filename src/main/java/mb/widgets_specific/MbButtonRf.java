/*
 * Adds an RF on/off button for a device register. showState ignores its status argument and reads
 * two bytes from the executor's last static and dynamic status arrays. It uses the static byte to
 * pick the button colour and the dynamic amplifier byte to pick the label. processCore writes the
 * opposite of the current on state to the RF register over port 10001.
 */
package mb.widgets_specific;

import mb.MbConnection;
import mb.executors.MbThreadPoolExecutor;
import mb.file.StatusFile;
import mb.utility.Utility;
import mb.widgets.MbButton;

public class MbButtonRf extends MbButton {

    @Override
    public void showState(byte[] status) {
        // The indices are looked up again on each call and stored in static fields, so all
        // instances share them and the last call sets their value.
        RF_INDEX = StatusFile.getInstance().getStatusLine(getIdRf()).getIndex();
        AMP_STATUS_INDEX = StatusFile.getInstance().getStatusLine(getIdAmpliStatus()).getIndex();
        // The & 0xFF turns the signed byte into 0..255 before the comparisons below.
        int sStatus = MbThreadPoolExecutor.getInstance().getLastStatusStatic()[RF_INDEX] & 0xFF;
        int dStatus = MbThreadPoolExecutor.getInstance().getLastStatusDynamic()[AMP_STATUS_INDEX] & 0xFF;
       
        // A zero static byte sets the off colour and leaves the label unchanged.
        if (sStatus == 0 & !getButton().getBackground().equals(getColorOff())) {
            setOn(false);
        } else if (sStatus != 0) {
            if (!getButton().getBackground().equals(getColorOn())) {
                setOn(true);
            }
            // With RF enabled, a dynamic byte of 0 or 14 shows "RF ON" and any other value shows
            // "RF OFF". For example, 3 shows "RF OFF" and 14 shows "RF ON"; the text is set only
            // when it differs.
            if (dStatus != 0 & dStatus != 14 & !getButton().getText().equals("RF OFF")) {
                getButton().setText("RF OFF");
            } else if ((dStatus == 0 | dStatus == 14) & !getButton().getText().equals("RF ON")) {
                getButton().setText("RF ON");
            }
        }
    }

    @Override
    public void processCore() throws Exception {
        // Toggle: when the button is off it writes 1, when on it writes 0.
        long value = !isOn() ? 1 : 0;
        String reg = "";
        String valS = "";
        // For 8-bit registers, the register string's characters 2 and 3 are used with a 2-digit
        // value; for 16-bit, the full register string with 4 digits. Any other size leaves both
        // empty, so only the prefix and line end are sent.
        if (getRegisterSize() == 8) {
            reg = StatusFile.getInstance().getStatusLine(getIdRf()).getRegister().substring(2, 4);
            valS = Utility.getHex(value, 2);
        } else if (getRegisterSize() == 16) {
            reg = StatusFile.getInstance().getStatusLine(getIdRf()).getRegister();
            valS = Utility.getHex(value, 4);
        }

        StringBuffer sb = new StringBuffer(getPreWriteCommand()).append(reg).append(valS).append("\n").append("\r");
        MbConnection.getInstance10001().sendAndReceive(sb.toString());
    }

    private String idRf;
    private String idAmpliStatus;
    public static int RF_INDEX;
    public static int AMP_STATUS_INDEX;    

    public String getIdRf() {
        return idRf;
    }

    public void setIdRf(String idRf) {
        this.idRf = idRf;
    }

    public String getIdAmpliStatus() {
        return idAmpliStatus;
    }

    public void setIdAmpliStatus(String idAmpliStatus) {
        this.idAmpliStatus = idAmpliStatus;
    }
}
