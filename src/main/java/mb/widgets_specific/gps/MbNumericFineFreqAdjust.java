/*
 * Numeric field whose value, after the inherited processing, triggers a save on the device.
 * saveExec shows a wait dialog, then on MbThreadPoolExecutor sends "w40501", waits 10 ms, sends
 * "w40500" and closes the dialog on the event thread. In read-only mode the field always mirrors
 * the status and processing is switched off.
 */
package mb.widgets_specific.gps;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.SwingUtilities;

import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.widgets.MbNumeric;
import mb.widgets_specific.MbDialogWait;

public class MbNumericFineFreqAdjust extends MbNumeric{

    
    private NumberFormat nf = NumberFormat.getIntegerInstance();
    private boolean readOnly = false;

    public MbNumericFineFreqAdjust(){
        super();
        // saveExec is a field initializer, so it is already set when this runs, even though it is
        // declared below.
        setExecutableAfter(saveExec);
    }
    
    @Override
    public void showState(byte[] t) {
        if(!isReadOnly()){
            // In editable mode the status is shown only while numButton is hidden and the
            // background is not yellow, so a pending edit is not overwritten; values are shown as
            // grouped integers in the default locale.
            if(!numButton.isVisible() && !getBackground().equals(Color.yellow)){
                getField().setText(nf.format(getValueFromLastStatus(t)));
                numButton.setVisible(false);
                getField().setBackground(Color.WHITE);
            }
        }
        else{
            getField().setText(nf.format(getValueFromLastStatus(t)));
            getField().setBackground(getBackground());
        }
       }
    
    
    
     Executable saveExec = new Executable(){
         
         
         @Override
        public void exec() throws Exception {
            MbDialogWait.getInstance("Saving GPS parameters...").showNonBlocking();
            MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {

                @Override
                public void exec() throws Exception {
                    String strCmd = "w40501\n\r";
                    mb.MbConnection.getInstance10001().sendAndReceive(strCmd);
                    Thread.sleep(10);
                    strCmd = "w40500\n\r";
                    mb.MbConnection.getInstance10001().sendAndReceive(strCmd);
                    // The dialog is a Swing component, so it is disposed on the event dispatch
                    // thread.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            MbDialogWait.getInstance("Saving GPS parameters...").dispose();
                        }
                    });
                }
            });  
        }
    };
     
        public boolean isReadOnly() {
            return readOnly;
        }
    
        public void setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
            setDoProcess(!readOnly);
            getField().setBackground(getBackground());
            getField().setFocusable(!readOnly);
        }
    
}
