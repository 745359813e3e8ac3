/*
 * Wraps an Interpolator drawing area in a Swing panel with Linear and Polynomial radio buttons and
 * a clear button, and meets InterpolatorI by passing nearly every call straight to that
 * Interpolator. The constructor builds the components, wires the three buttons to actionPerformed
 * and registers the panel with MbObjectManager. A radio click goes through setMode, which syncs
 * the radios and the Interpolator's mode. The click then repaints the drawing area and has the
 * writer write its coefficients and read them back. The clear button ends in
 * Interpolator.clearPoints, with errors shown rather than thrown.
 */
package ixvalix.interpolator;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

import mb.MbObjectInterface;
import mb.system.MbObjectManager;
import mb.utility.Utility;

public class InterpolatorB extends JPanel implements InterpolatorI, ActionListener, MbObjectInterface {

    private Interpolator interpolator;
    private ButtonGroup groupInterp;
    private JButton btnClear;
    private JLabel jLabel1;
    private JRadioButton radioLinear;
    private JRadioButton radioPoly;

    public InterpolatorB() {
        initComponents();
        radioPoly.addActionListener(this);
        radioLinear.addActionListener(this);
        btnClear.addActionListener(this);

        // Registration comes last, after every component and listener exists, so the manager
        // receives a fully built panel.
        MbObjectManager.getInstance().register(this);
    }

    private void initComponents() {
        groupInterp = new ButtonGroup();
        radioPoly = new JRadioButton();
        jLabel1 = new JLabel();
        radioLinear = new JRadioButton();
        // Every delegating method below goes through this instance, so initComponents must run
        // before any of them.
        interpolator = new Interpolator();
        btnClear = new JButton();

        groupInterp.add(radioPoly);
        radioPoly.setText("Polynomial");
        radioPoly.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioPoly.setMargin(new Insets(0, 0, 0, 0));

        jLabel1.setText("Interpolation:");

        groupInterp.add(radioLinear);
        // Only the radio state is set here; the Interpolator keeps its own mode until setMode is
        // called.
        radioLinear.setSelected(true);
        radioLinear.setText("Linear");
        radioLinear.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioLinear.setMargin(new Insets(0, 0, 0, 0));

        btnClear.setText("clear");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the row holds the label, Linear and Polynomial, then a gap of preferred
        // width 129 that can grow to Short.MAX_VALUE and pushes the clear button to the right
        // edge. The drawing area spans the full width with preferred width 384 (-1 is
        // GroupLayout.DEFAULT_SIZE).
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(radioLinear)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(radioPoly).addPreferredGap(
                                LayoutStyle.ComponentPlacement.RELATED, 129, Short.MAX_VALUE).addComponent(btnClear))
                .addComponent(interpolator, GroupLayout.Alignment.TRAILING, -1, 384, Short.MAX_VALUE));
        // Vertically the drawing area sits on top with preferred height 289 and can grow, with the
        // controls below on a shared baseline. The clear button is fixed at height 23 because its
        // minimum and maximum are -2, GroupLayout.PREFERRED_SIZE.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addComponent(interpolator, -1, 289, Short.MAX_VALUE).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(radioLinear)
                                .addComponent(radioPoly).addComponent(btnClear, -2, 23, -2))));
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Handles clicks on the interpolation radio buttons and the clear button
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Works out which of the three buttons fired; an event from any other source falls through
        // both branches and does nothing.
        Object o = e.getSource();

        if (o.equals(radioPoly) | o.equals(radioLinear)) {
            try {
                // Maps the selection onto the InterpolatorI constants: Polynomial selected gives 0
                // (POLY), otherwise the result is 1 (LINEAR).
                int _mode = (radioPoly.isSelected() ? 0 : 1);
                setMode(_mode);
                // Component.getGraphics returns null while the panel is not displayable, hence the
                // null check; the finally block disposes the context even when paint throws.
                Graphics g = this.getGraphics();
                try {
                    interpolator.paint(g);
                } finally {
                    if (g != null) {
                        g.dispose();
                    }
                }

                // write the coefficients and read them back
                interpolator.getWriter().writeCoeff();
                // readCoeff runs only if writeCoeff returned normally. An exception from setMode,
                // painting or either writer call lands in the catch below and is shown, not
                // propagated.
                interpolator.getWriter().readCoeff();
            } catch (Exception exc) {
                Utility.showException(exc);
            }

        } else if (o.equals(btnClear)) {
            clearPoints();
        }

    }
    
    public void refreshScreen(){
    	interpolator.refreshScreen();
    }

    public void init() {
        interpolator.init();
    }

    /**
     * Returns whatever list the Interpolator holds; nothing is copied here.
     */
    public List getControlPoints() {
        return interpolator.getControlPoints();
    }

    public void setControlPoints(List points) {
        interpolator.setControlPoints(points);
    }

    public int getMode() {
        return interpolator.getMode();
    }

    /**
     * Called both by radio clicks and by outside callers, so the visible radio choice is kept
     * matching the mode handed to the Interpolator.
     */
    public void setMode(int i) {
        radioLinear.setSelected(i == LINEAR);
        radioPoly.setSelected(i == POLY);
        interpolator.setMode(i);
    }

    public int[] getPoints() {
        return interpolator.getPoints();
    }

    public void setPoints(int[] i) {
        interpolator.setPoints(i);
    }

    /**
     * Unlike the other delegates, this one shows failures through Utility.showException and does
     * not throw them to the caller.
     */
    public void clearPoints() {
        try {
            interpolator.clearPoints();
        } catch (Exception e) {
            Utility.showException(e);
        }
    }

    public int getVerticalMin() {
        return interpolator.getVerticalMin();
    }

    public void setVerticalMin(int i) {
        interpolator.setVerticalMin(i);
    }

    public int getVerticalMax() {
        return interpolator.getVerticalMax();
    }

    public void setVerticalMax(int i) {
        interpolator.setVerticalMax(i);
    }

    public int getMaxHorDisplaySize() {
        return interpolator.getMaxHorDisplaySize();
    }

    public void setMaxHorDisplaySize(int i) {
        interpolator.setMaxHorDisplaySize(i);
    }

    public int getMaxVerDisplaySize() {
        return interpolator.getMaxVerDisplaySize();
    }

    public void setMaxVerDisplaySize(int i) {
        interpolator.setMaxVerDisplaySize(i);
    }

    public int getGridSizeX() {
        return interpolator.getGridSizeX();
    }

    public void setGridSizeX(int i) {
        interpolator.setGridSizeX(i);
    }

    public int getGridSizeY() {
        return interpolator.getGridSizeY();
    }

    public void setGridSizeY(int i) {
        interpolator.setGridSizeY(i);
    }

    public String getHorizaontalUnitMeasure() {
        return interpolator.getHorizaontalUnitMeasure();
    }

    public void setHorizaontalUnitMeasure(String i) {
        interpolator.setHorizaontalUnitMeasure(i);
    }

    public int getHorizontalResolution() {
        return interpolator.getHorizontalResolution();
    }

    public void setHorizontalResolution(int i) {
        interpolator.setHorizontalResolution(i);
    }

    public double getHorizontalMinToShow() {
        return interpolator.getHorizontalMinToShow();
    }

    public void setHorizontalMinToShow(double d) {
        interpolator.setHorizontalMinToShow(d);
    }

    public double getHorizontalMaxToShow() {
        return interpolator.getHorizontalMaxToShow();
    }

    public void setHorizontalMaxToShow(double d) {
        interpolator.setHorizontalMaxToShow(d);
    }

    public String getVerticalUnitMeasure() {
        return interpolator.getVerticalUnitMeasure();
    }

    public void setVerticalUnitMeasure(String i) {
        interpolator.setVerticalUnitMeasure(i);
    }

    public double getVerticalMinToShow() {
        return interpolator.getVerticalMinToShow();
    }

    public void setVerticalMinToShow(double d) {
        interpolator.setVerticalMinToShow(d);
    }

    public double getVerticalMaxToShow() {
        return interpolator.getVerticalMaxToShow();
    }

    public void setVerticalMaxToShow(double d) {
        interpolator.setVerticalMaxToShow(d);
    }

    public int[] getRedCurve() {
        return interpolator.getRedCurve();
    }

    public void setRedCurve(int[] i) {
        interpolator.setRedCurve(i);
    }

    public WriterI getWriter() {
        return interpolator.getWriter();
    }

    public void setWriter(WriterI i) {
        interpolator.setWriter(i);
    }

    public String getId() {
        return interpolator.getId();
    }

    public void setId(String id) {
        interpolator.setId(id);
    }

    public void setState(byte[] state) {

    }

    /**
     * Returns true regardless of any value passed to setDoSetState.
     */
    public boolean isDoSetState() {
        return true;
    }

    public void setDoSetState(boolean doSetState) {

    }

    /**
     * Enables or disables the drawing area and the three buttons together; the label is left
     * untouched.
     */
    public void setEnabled(boolean b) {
        interpolator.setEnabled(b);
        radioLinear.setEnabled(b);
        radioPoly.setEnabled(b);
        btnClear.setEnabled(b);
    }

    public boolean isDynamic() {
        return true;
    }

	public List getDefaultControlPoints() {
		return interpolator.getDefaultControlPoints();
	}
}
