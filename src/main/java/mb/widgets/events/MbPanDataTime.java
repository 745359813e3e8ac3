/*
 * Lays out a toggle button beside a hidden panel that holds a From/to pair of date choosers. The
 * panel starts invisible. actionPerformed, registered on the toggle in the constructor, shows the
 * panel while the toggle is selected and hides it otherwise. The getters hand out the two choosers
 * and the toggle themselves, so other code reads dates and selection straight from those
 * components. main only opens the panel in a plain frame.
 */
package mb.widgets.events;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import com.toedter.calendar.JDateChooser;

public class MbPanDataTime extends JPanel implements ActionListener {

    /**
     * Pattern of two-digit day, abbreviated month name, four-digit year and 24-hour time with
     * seconds.
     */
    private String strRegex = "dd-MMM-yyyy HH:mm:ss";

    /**
     * Built with Locale.US, so month names are parsed and printed in English whatever the default
     * locale is.
     */
    DateFormat sdf = new SimpleDateFormat(strRegex, Locale.US);
    private JToggleButton btnFilter;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JDateChooser jdtEnd;
    private JDateChooser jdtStart;
    private JPanel panFilt;

  

    public MbPanDataTime() {

        initComponents();
        btnFilter.addActionListener(this);
        // Hidden here because a JToggleButton starts unselected, which keeps the panel's
        // visibility in step with the toggle from the start.
        panFilt.setVisible(false);

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        btnFilter = new JToggleButton();
        panFilt = new JPanel();
        jdtEnd = new JDateChooser();
        jdtStart = new JDateChooser();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        btnFilter.setText("Filter time&date");

        jLabel1.setText("From");

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("to");
        jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);

        GroupLayout panFiltLayout = new GroupLayout(panFilt);
        panFilt.setLayout(panFiltLayout);
        // One row: the "From" label, the start chooser fixed at 142 px, the "to" label at 41 px
        // and the end chooser at 139 px, with the related-component gap between each.
        panFiltLayout.setHorizontalGroup(
                panFiltLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panFiltLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdtStart, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdtEnd, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)));
        // All four parts share one row height; each prefers 23 px and may grow to 32767.
        panFiltLayout.setVerticalGroup(
                panFiltLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jdtStart, GroupLayout.DEFAULT_SIZE, 23, 32767)
                .addComponent(jdtEnd, GroupLayout.DEFAULT_SIZE, 23, 32767)
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 23, 32767)
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 23, 32767));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The toggle and the filter panel sit side by side with the panel at its preferred size.
        // By default GroupLayout leaves no room for an invisible panel, so the row shrinks to the
        // toggle while filtering is off.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(btnFilter)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panFilt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(btnFilter)
                .addComponent(panFilt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }// </editor-fold>

    /**
     * @return the jdtEnd
     */
    public JDateChooser getJdtEnd() {
        return jdtEnd;
    }

    /**
     * @return the jdtStart
     */
    public JDateChooser getJdtStart() {
        return jdtStart;
    }

    /**
     * @return the toggleButton
     */
    public JToggleButton getToggleButton() {
        return btnFilter;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Only the toggle changes the panel's visibility, even if this listener is also registered
        // on other sources.
        if (ae.getSource().equals(btnFilter)) {
            panFilt.setVisible(btnFilter.isSelected());
        }
    }

    public static void main(String args[]) {


        // No close operation is set, so closing the window only hides the frame and leaves the JVM
        // running.
        JFrame frame = new JFrame("JYearChooser");
        frame.getContentPane().add(new MbPanDataTime());
        frame.pack();
        frame.setVisible(true);

    }
}
