/*
 * Shows a date and time decoded from eight bytes of a status buffer, starting at index, as
 * dd/MM/yyyy HH:mm:ss text in a single label. setState is the only path that changes the text.
 * isDynamic returns true.
 */
package mb.widgets;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

import tormero.panels.MbPanel;

public class MbLabelTimeDate extends MbPanel {

    private Calendar calendar;
    private DateFormat df = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss" );
    /**
     * Offset of the first time byte in the buffer that setState receives.
     */
    private int index = 2;
    private JLabel label;

    public MbLabelTimeDate() {
        initComponents();
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public void setState(byte[] value) {
        // Starts a new calendar at the current time on each call, then overwrites each field from
        // one unsigned byte.
        calendar = Calendar.getInstance();
        // Bytes in order: millisecond, second, minute, hour, day of week, day of month, month,
        // year. Each value is 0-255, so the millisecond can only reach 255.
        calendar.set( Calendar.MILLISECOND, (0x000000ff & value[index]) );
        calendar.set( Calendar.SECOND, (0x000000ff & value[index + 1]) );
        calendar.set( Calendar.MINUTE, (0x000000ff & value[index + 2]) );
        calendar.set( Calendar.HOUR_OF_DAY, (0x000000ff & value[index + 3]) );
        calendar.set( Calendar.DAY_OF_WEEK, (0x000000ff & value[index + 4]) );
        calendar.set( Calendar.DATE, (0x000000ff & value[index + 5]) );
        // The device month is 1-based, and Calendar months start at 0, so 3 becomes
        // Calendar.MARCH.
        calendar.set( Calendar.MONTH, (0x000000ff & value[index + 6]) - 1 );
        // The year byte is an offset from 2000, so 24 becomes 2024.
        calendar.set( Calendar.YEAR, (0x000000ff & value[index + 7]) + 2000 );

        // The formatter omits milliseconds, so that byte changes the computed instant but not the
        // shown text.
        Date utilDate = calendar.getTime();
        label.setText( df.format( utilDate ) );
    }

    @Override
    public void setEnabled(boolean enab) {
        super.setEnabled( enab );
        label.setEnabled( enab );
    }

    private void initComponents() {

        label = new JLabel();

        label.setText( "jLabel1" );

        GroupLayout layout = new GroupLayout( this );
        this.setLayout( layout );
        layout.setHorizontalGroup(
            layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addGroup( layout.createSequentialGroup().addContainerGap().addComponent( label, javax.swing.GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE ).addContainerGap() ) );
        layout.setVerticalGroup(
            layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addComponent( label ) );
    }
}
