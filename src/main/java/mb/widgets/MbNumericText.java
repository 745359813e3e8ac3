/*
 * Text widget that shows a NUL-terminated string read from the status bytes and sends an edited
 * string to the device. handleFocusGained enters edit mode and records the current text.
 * startWrite then checks the length, skips sending when the text is unchanged, and otherwise
 * queues strCommands[0] plus the text on the shared thread pool. showState refreshes the field
 * only while numButton is hidden.
 */
package mb.widgets;

import java.awt.Color;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.toaster.ToasterFactory;

public class MbNumericText extends MbNumeric {

    private int maxTextlength = 16;
    private int minTextlength = 1;
    private String strOldValue;
    private String[] strCommands;

    private void initComponents() {

        this.setLayout(new java.awt.FlowLayout());

    }

    @Override
    public void escPressed() {
        requestFocus();
    }

    @Override
    public void startWrite() {

        numButton.setVisible(false);

        if (isCorrectValue()) {
          // strOldValue is recorded in handleFocusGained, so focus must be gained before a write.
          // Unchanged text is only re-set, which turns the field white.
          if (strOldValue.equals(getText())) {
            setText(strOldValue);
            return;
            
        }

            MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
                @Override
                public void exec() throws Exception {

                    // Runs on a pool thread. The command is the first strCommands entry, then the
                    // current field text, then "\n\r".
                    MbConnection.getInstance10001().sendAndReceive(getStrCommands()[0] + getField().getText() + "\n\r");

                }
            });
        } else {
            ToasterFactory.getInstance(7)
            .showMbInfoMsg("Typed value \"" + getField().getText() + "\" is invalid" + "\n" + getField().getToolTipText(), getField());
        }

    }

    public String getTextFromLastStatus() {


        StringBuffer sb = new StringBuffer();

        // read a NUL-terminated string of at most maxTextlength bytes
        for (int i = 0; i < maxTextlength; i++) {

            // This reads getLastStatus(), not the array passed to showState. Each byte becomes the
            // char with the same code from 0 to 255. The array must hold index plus maxTextlength
            // bytes unless a 0 byte ends the text sooner.
            char c = (char) (0xff & getLastStatus()[i + getIndex()]);

            if (c == 0) {
                break;
            }


            sb.append(c);



        }

        return sb.toString();
    }

    @Override
    public void showState(byte[] lastStatus) {

        if (!numButton.isVisible()) {
            // The field is left alone while the widget is disabled or its background is yellow.
            if (isEnabled() && !getBackground().equals(Color.yellow)) {
            } else {
                return;
            }

            if (getStrCommands() == null) {
                return;
            }

            getField().setText(getTextFromLastStatus());
            numButton.setVisible(false);
            getField().setBackground(Color.white);
        }
    }

    public String getText() {
        return getField().getText();
    }

    @Override
    public void setText(String txt) {

        getField().setText(txt);
        getField().setBackground(Color.white);

    }

    @Override
    public void handleFocusGained() {
        setEditMode();
        strOldValue = getText();

    }

    // <editor-fold defaultstate="collapsed" desc="getters and setters">
    @Override
    public boolean isCorrectValue() {

        int textLength = getField().getText().length();
        // Both bounds are inclusive: with the defaults 1 and 16, empty text fails and 16
        // characters pass.
        return textLength <= maxTextlength & textLength >= minTextlength;
    }

    public int getMaxTextlength() {
        return maxTextlength;
    }

    public void setMaxTextlength(int maxTextlength) {
        this.maxTextlength = maxTextlength;
    }

    public int getMinTextlength() {
        return minTextlength;
    }

    public void setMinTextlength(int minTextlength) {
        this.minTextlength = minTextlength;
    }

    public String[] getStrCommands() {
        return strCommands;
    }

    public void setStrCommands(String[] strCommands) {
        this.strCommands = strCommands;
    }
// </editor-fold>
}
