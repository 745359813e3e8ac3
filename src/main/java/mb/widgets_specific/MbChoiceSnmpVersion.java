/*
 * Sends the SNMP version as "xsv0" or "xsv1" on port 10001, based on the selected item.
 */
package mb.widgets_specific;

import mb.MbConnection;
import mb.widgets.MbChoice;

public class MbChoiceSnmpVersion extends MbChoice {

    @Override
    public void processCore() throws Exception {
	String command = "xsv";
	// Any index other than 0 or 1 sends "xsv" with no digit and no line end.
	if (getSelectedIndex() == 0) {
	    command += "0" + "\n" + "\r";
	} else if (getSelectedIndex() == 1) {
	    command += "1" + "\n" + "\r";
	}
	MbConnection.getInstance10001().sendAndReceive(command);
    }
}
