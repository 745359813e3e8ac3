/*
 * Shows a device date and time in a labelled JSpinner and sends the user's changes back to the
 * device. showState unpacks eight status bytes into a Calendar, stores the result in previousDate
 * and loads it into the spinner with the change listener detached. A user change then reaches
 * stateChanged, which compares it with previousDate and queues the date command, the time command,
 * or both, on MbThreadPoolExecutor. The constructor must run initComponents before jbInit, because
 * jbInit builds the model and editor that both paths use.
 */
package mb.widgets_specific;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.utility.Utility;

public class MbSpinnerDate extends mb.MbObjectWriter implements ChangeListener {

    private javax.swing.JLabel label;
    protected javax.swing.JSpinner spinner;
    private String strCommand;
    public long intRegister;
    private String labelPosition = "North";
    /**
     * Last value loaded by showState; it is null until the first load, and a null value makes
     * stateChanged send both commands.
     */
    Date previousDate;
    boolean isLabeled = true;
    private String strLabelTitle;
    protected SpinnerDateModel model;
    protected javax.swing.JSpinner.DateEditor editor;

    public MbSpinnerDate() {
        initComponents();
        try {
            jbInit();
        } catch (Exception ex) {
            Utility.showException(ex);
        }
    }

    private void initComponents() {
        label = new javax.swing.JLabel();
        spinner = new javax.swing.JSpinner();

        setLayout(new java.awt.BorderLayout());

        label.setText("default");
        this.add(label, java.awt.BorderLayout.NORTH);
        this.add(spinner, java.awt.BorderLayout.CENTER);
    }

    /**
     * The value is used as a BorderLayout constraint, so it must be one of that layout's position
     * names; for example "West" re-adds the label to the left of the spinner.
     */
    public void setLabelPosition(String labelPosition) {
        this.labelPosition = labelPosition;
        this.remove(label);
        this.add(label, labelPosition);
    }

    public String getLabelPosition() {
        return labelPosition;
    }

    public boolean isDynamic() {
        return true;
    }

    public Date getDate() {
        return (Date) spinner.getModel().getValue();
    }

    public void showState(byte[] t) {
        // Skipped while the component is disabled or while the editor's text field owns focus, so
        // the shown value is not replaced then; the white background below is still applied on
        // every call, clearing the yellow set by stateChanged.
        if (this.isEnabled() & !editor.getTextField().isFocusOwner()) {
            Calendar now = Calendar.getInstance();
            // Eight bytes from getIndex() in order: millisecond, second, minute, hour, day of
            // week, day of month, month and year, each read unsigned.
            now.set(Calendar.MILLISECOND, 0x000000FF & ((int) t[this.getIndex()]));
            now.set(Calendar.SECOND, 0x000000FF & ((int) t[this.getIndex() + 1]));
            now.set(Calendar.MINUTE, 0x000000FF & ((int) t[this.getIndex() + 2]));
            now.set(Calendar.HOUR_OF_DAY, 0x000000FF & ((int) t[this.getIndex() + 3]));
            // DAY_OF_WEEK is set before DAY_OF_MONTH, and Calendar favours the more recently set
            // field, so the day is resolved from DAY_OF_MONTH.
            now.set(Calendar.DAY_OF_WEEK, 0x000000FF & ((int) t[this.getIndex() + 4]));
            now.set(Calendar.DAY_OF_MONTH, 0x000000FF & ((int) t[this.getIndex() + 5]));
            // The month byte is 1-based and Calendar months start at 0, so a byte of 1 gives 0;
            // the year byte is an offset, so byte y gives year 2000 + y.
            now.set(Calendar.MONTH, (0x000000FF & ((int) t[this.getIndex() + 6])) - 1);
            now.set(Calendar.YEAR, (0x000000FF & ((int) t[this.getIndex() + 7])) + 2000);

            // Detaching the listener keeps this device-driven setValue from calling stateChanged,
            // which would turn the field yellow and send the value back to the device.
            this.model.removeChangeListener(this);
            this.previousDate = now.getTime();
            spinner.setValue(this.previousDate);
            this.model.addChangeListener(this);
            editor.getTextField().setValue(now.getTime());
        }
        editor.getTextField().setBackground(Color.white);
    }

    public void startWrite() {
    }

    public void setLabeled(boolean b) {
        label.setVisible(b);
        isLabeled = b;
    }

    public boolean isLabeled() {
        return isLabeled;
    }

    public void setLabelSize(Dimension d) {
        label.setPreferredSize(d);
    }

    public Dimension getLabelSize() {
        return label.getPreferredSize();
    }

    public void setLabelHorizontalAlignment(int p) {
        label.setHorizontalAlignment(p);
    }

    public int getLabelHorizontalAlignment() {
        return label.getHorizontalAlignment();
    }

    public javax.swing.JLabel getLabel() {
        return label;
    }

    public void setTitle(String s) {
        strLabelTitle = s;
        if (getName() == null) {
            super.setName(s);
        }
        label.setText(s);
    }

    public String getTitle() {
        return strLabelTitle;
    }

    /**
     * Marks the field yellow and sends only the parts that differ from previousDate, the last
     * value from showState. Date.getYear() counts from 1900 and is clamped to 100..199
     * (2000..2099), so the two-digit year sent is 0..99.
     */
    public void stateChanged(ChangeEvent e) {
        Utility.setYellow(editor.getTextField()); 
        final Date newDate = model.getDate();
        int year = newDate.getYear();
        if (year < 100) {
            year = 100;
        }
        if (year > 199) {
            year = 199;
        }
        final int newYearFinal = year;

        // Each test joins its parts with |, so all parts are evaluated; a null previousDate makes
        // both flags true.
        final boolean dateChanged = previousDate == null || previousDate.getDate() != newDate.getDate() | previousDate.getMonth() != newDate.getMonth() | previousDate.getYear() != newYearFinal;
        final boolean timeChanged = previousDate == null || previousDate.getSeconds() != newDate.getSeconds() | previousDate.getMinutes() != newDate.getMinutes() | previousDate.getHours() != newDate.getHours();

        MbThreadPoolExecutor.getInstance().executeAndRefresh(
                new Executable() {

                    @Override
                    public void exec() throws Exception {
                        if (additionalExecutableBefore != null) {
                            additionalExecutableBefore.exec();
                        }
                        if (dateChanged) {
                            // Day, 1-based month and two-digit year, all unpadded: getDate 5,
                            // getMonth 2 and a clamped year of 110 give "xy5:3:10\n\r".
                            String strCmd = "xy" + newDate.getDate() + ":" + (newDate.getMonth() + 1) + ":" + (newYearFinal - 100) + "\n\r";
                            mb.MbConnection.getInstance10001().sendAndReceive(strCmd);
                        }
                        if (timeChanged) {
                            // Hours, minutes and seconds, unpadded, so 9, 5 and 0 give
                            // "xt9:5:0\n\r"; when both parts changed, this is sent after the date
                            // command.
                            String strCmd = "xt" + newDate.getHours() + ":" + newDate.getMinutes() + ":" + newDate.getSeconds() + "\n\r";
                            mb.MbConnection.getInstance10001().sendAndReceive(strCmd);
                        }
                    }
                }
        );
    }

    private void jbInit() throws Exception {
        spinner.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Starts at the current time. The deprecated Date constructor counts years from 1900, so
        // the bounds are years 1900 and 2400, and Calendar.MINUTE is the model's calendarField for
        // stepping.
        model = new SpinnerDateModel(new Date(), new Date(0, 0, 1, 0, 0), new Date(500, 0, 1, 0, 0), Calendar.MINUTE);
        spinner.setModel(model);
        editor = new javax.swing.JSpinner.DateEditor(spinner, "'Time:' HH:mm:ss'   Date: 'EEEEEEEEEEEEE dd MMMMMMMMMMM yyyy");
        // English symbols keep the day and month names in the pattern independent of the default
        // locale.
        editor.getFormat().setDateFormatSymbols(DateFormatSymbols.getInstance(new Locale("en", "EN")));
        // The text cannot be typed into, so the value changes only by spinning.
        editor.getTextField().setEditable(false);
        spinner.setEditor(editor);
        model.addChangeListener(this);
        editor.getTextField().setHorizontalAlignment(JFormattedTextField.CENTER);
    }

    /**
     * @return the strCommand
     */
    public java.lang.String getCommand() {
        return strCommand;
    }

    /**
     * @param command the command to set
     */
    public void setCommand(String command) {
        this.strCommand = command;
    }
}
