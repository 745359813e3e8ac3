/*
 * Draws two curves from a model polynomial with third- and fifth-order complex terms: the gain
 * difference against input level, and the phase of the output. The constructor builds the widgets,
 * sets up both graphs and draws once from default coefficients. Each later setState reads the
 * coefficients from hidden numeric fields and two shift amounts from a status byte, then
 * recomputes and repaints. calculateCoeff sweeps the input over the 24-bit range and passes the
 * gain and phase points to the two graphs. The Clear button sends a command string over the
 * connection through the thread pool executor.
 */
package tormero.panels;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.graphics.coeff.Graph2;
import mb.graphics.coeff.Point;
import mb.graphics.coeff.StaticStuff;
import mb.widgets.MbButton;
import mb.widgets.MbButtonEmpty;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbLed;
import mb.widgets.MbNumericRO;

import ixvalix.Complex;

import status.ConfigFrom;

public class MbPanAdaptiveNonLinearPrec extends MbPanel {

  /**
   * Full scale is 2^NUM_BIT = 16777216. It sets the top of the input sweep and is the reference
   * for every dB value, so an amplitude of 2^24 maps to 0 dB.
   */
  static int NUM_BIT = 24;
  static double POW_2_NUM_BIT = Math.pow(2, NUM_BIT);
  /**
   * Points per curve. With a full scale of 2^24, the sweep step is 2^24 / 65536 = 256.
   */
  static int CURVE_RES = 65536;

  /**
   * Extra shift for the third-order term, whose divisor is 2^(14 + ss3). It stays 1 until setState
   * loads a 3-bit field, so it then falls in 0..7.
   */
  private double ss3 = 1;

  /**
   * Extra shift for the fifth-order term, whose divisor is 2^(14 + ss5). It is loaded from bits 4
   * to 6 of the same status byte as ss3.
   */
  private double ss5 = 1;

  /**
   * setState reads the shift byte at SS_INDEX + 1 of the last static status. As an unassigned
   * static int it starts at 0, so byte 1 is read.
   */
  public static int SS_INDEX;

  /**
   * These defaults drive only the first drawing in the constructor. setState replaces both values
   * with the ones read from the coefficient fields.
   */
  private Complex c3 = new Complex(-1946, -1741);
  private Complex c5 = new Complex(1243, 2273);

  /**
   * Creates new form MbPanAdaptiveNonLinearPrec
   */
  public MbPanAdaptiveNonLinearPrec() {
    // Must run first, because it creates the graphs and fields that the lines below configure and
    // read.
    initComponents();
    this.setName("MbPanAdaptiveNonLinearPrec");

    int dblPointsXY[][] = new int[2][StaticStuff.dblPoints.length / 2];
    for (int i = 0; i < StaticStuff.dblPoints.length / 2; i++) {
      dblPointsXY[0][i] = StaticStuff.dblPoints[i * 2];
      dblPointsXY[1][i] = StaticStuff.dblPoints[i * 2 + 1];
    }

    graphDifference.setTitle("AM-AM Difference");
    graphDifference.setPrintConjuntionLine(true);
    graphDifference.setXUnitMeasure("Amplitude [dB]");
    graphDifference.setYUnitMeasure("Amplitude [dB]");
    graphDifference.setPrintHorizontalGrid(true);

    graphPhase.setTitle("AM-PM Difference");
    graphPhase.setPrintConjuntionLine(true);
    graphPhase.setXUnitMeasure("Amplitude [dB]");
    graphPhase.setYUnitMeasure("Phase [rad]");
    graphPhase.setPrintHorizontalGrid(true);
    // First drawing, using the default coefficients and ss3 = ss5 = 1.
    calculateCoeff(graphDifference, graphPhase);

    // Before its own action, Clear calls executeAndRefresh with null. It then submits a task that
    // sends "p4" followed by newline and carriage return and waits for the reply through
    // sendAndReceive.
    btnClear.setExecutableBefore(new Executable() {
      @Override
      public void exec() throws Exception {
        MbThreadPoolExecutor.getInstance().executeAndRefresh(null);
        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
          @Override
          public void exec() throws Exception {
            MbConnection.getInstance10001().sendAndReceive("p4\n\r");

          }
        });
      }
    });

    // The coefficient fields are hidden but still configured with ids and ranges; setState reads
    // c3 and c5 from them.
    txtCoeff3Re.setVisible(false);
    txtCoeff5Re.setVisible(false);
    txtCoeff3Im.setVisible(false);
    txtCoeff5Im.setVisible(false);
    this.setDynamic(true);

  }

  @Override
  public void setState(byte[] arr) {
    super.setState(arr);
    c3 = new Complex(txtCoeff3Re.getLong(), txtCoeff3Im.getLong());
    c5 = new Complex(txtCoeff5Re.getLong(), txtCoeff5Im.getLong());
    // Bits 0 to 2 give ss3 and bits 4 to 6 give ss5. For a byte of 0x35, ss3 = 5 and ss5 = (0x30
    // >> 4) = 3. The 0x70 mask clears the sign bit, so a negative byte cannot yield a negative
    // shift.
    ss3 = (long) (MbThreadPoolExecutor.getInstance().getLastStatusStatic()[SS_INDEX + 1] & 0x07);
    ss5 = (long) ((MbThreadPoolExecutor.getInstance().getLastStatusStatic()[SS_INDEX + 1] & 0x70) >> 4);
    // The curves are rebuilt only here and in the constructor; changing coefficients through the
    // setters does not redraw anything.
    calculateCoeff(graphDifference, graphPhase);
    repaint();
  }

  /**
   * For each input x the output is x * (2^30 + c3*p3 + c5*p5) / 2^30, where p3 = x^2 / 2^(14+ss3)
   * and p5 = p3^2 / 2^(14+ss5). With both coefficients zero the output equals x, so every gain
   * point is 0 dB and every phase point is 0.
   */
  public void calculateCoeff(Graph2 graphDifference, Graph2 graphPhase) {

    double[] indexes = new double[CURVE_RES];
    // The sweep starts at 1 rather than 0, because an input of 0 would make pinDB log10(0), which
    // is negative infinity. At x = 1, pinDB = 20*log10(2^-24), about -144.5 dB.
    indexes[0] = 1.0;

    // The step is 256, so the last index is 1 + 65535*256 = 16776961, just under full scale (about
    // -0.0001 dB).
    double step = POW_2_NUM_BIT / CURVE_RES;
    for (int i = 1; i < indexes.length; i++) {
      indexes[i] = indexes[i - 1] + step;
    }

    double[] p3 = new double[CURVE_RES], p5 = new double[CURVE_RES];
    Complex[] voutCal = new Complex[CURVE_RES];
    double[] poutDBCal = new double[CURVE_RES], poutPHCal = new double[CURVE_RES],
            pinDB = new double[CURVE_RES], powerGain = new double[CURVE_RES];

    Point[] magoutcurve = new Point[CURVE_RES],
            powerGainCurve = new Point[CURVE_RES],
            phasecurve = new Point[CURVE_RES];

    for (int i = 0; i < indexes.length; i++) {
      // Example with ss3 = 1: at x = 2^23, p3 = 2^46 / 2^15 = 2^31. Larger shift values shrink
      // both terms, because p5 is built from p3.
      p3[i] = Math.pow(Math.abs(indexes[i]), 2) / Math.pow(2, 14 + getSs3());
      p5[i] = Math.pow(Math.abs(p3[i]), 2) / Math.pow(2, 14 + getSs5());
      Complex b0 = new Complex(1073741824, 0);
      Complex _2pow12 = new Complex(4096, 0);
      Complex _2pow18 = new Complex(262144, 0);
      // b0 = 2^30 is unity gain. The two divisions by 2^12 and 2^18 together remove that 2^30
      // scale, leaving x times (1 + scaled correction terms).
      voutCal[i] = new Complex(indexes[i], 0).times(b0.plus(getC3().times(p3[i])).plus(getC5().times(p5[i])).divides(_2pow12).divides(_2pow18));
      // 10*log10(|v|^2) equals 20*log10(|v|), which gives the output level in dB relative to full
      // scale 2^24.
      poutDBCal[i] = 10d * Math.log10(Math.pow(voutCal[i].divides(new Complex(POW_2_NUM_BIT, 0)).abs(), 2));

      pinDB[i] = 10d * Math.log10(Math.pow(indexes[i] / POW_2_NUM_BIT, 2));

      poutPHCal[i] = voutCal[i].phase();
      // The gain is output dB minus input dB, so a gain of 0 means the polynomial leaves that
      // amplitude unchanged.
      powerGain[i] = poutDBCal[i] - pinDB[i];

      magoutcurve[i] = new Point(pinDB[i], poutDBCal[i]);
      powerGainCurve[i] = new Point(pinDB[i], powerGain[i]);
      phasecurve[i] = new Point(pinDB[i], poutPHCal[i]);

    }
    // Only the phase and gain curves reach the graphs. Each call replaces the data of both graphs
    // with 65536 new points.
    graphPhase.setData(phasecurve);
    graphDifference.setData(powerGainCurve);
  }

  public Complex getC3() {
    return c3;
  }

  /**
   * This only stores the value. The graphs keep the old curve until calculateCoeff runs again.
   */
  public void setC3(Complex c3) {
    this.c3 = c3;
  }

  public Complex getC5() {
    return c5;
  }

  public void setC5(Complex c5) {
    this.c5 = c5;
  }

  public double getSs3() {
    return ss3;
  }

  /**
   * As with the coefficient setters, the plotted curves do not change until calculateCoeff is
   * called.
   */
  public void setSs3(double ss3) {
    this.ss3 = ss3;
  }

  public double getSs5() {
    return ss5;
  }

  public void setSs5(double ss5) {
    this.ss5 = ss5;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // All child widgets are created here, before any layout or property is set on them.
    jSplitPane1 = new JSplitPane();
    graphDifference = new mb.graphics.coeff.Graph2();
    graphPhase = new mb.graphics.coeff.Graph2();
    txtCoeff3Re = new MbNumericRO();
    txtCoeff3Im = new MbNumericRO();
    txtCoeff5Re = new MbNumericRO();
    txtCoeff5Im = new MbNumericRO();
    mbPanel1 = new MbPanel();
    btnClear = new MbButtonEmpty();
    btnOnOff = new MbButton();
    mbChoice2RO1 = new MbChoiceRO();
    ledLowPowerRx = new MbLed();
    ledHighPowerRx = new MbLed();
    jSeparator2 = new JSeparator();

    // The gain graph starts 480 pixels wide, and a resize weight of 0.5 splits any later extra
    // width evenly between the two graphs.
    jSplitPane1.setDividerLocation(480);
    jSplitPane1.setResizeWeight(0.5);

    GroupLayout graphDifferenceLayout = new GroupLayout(graphDifference);
    graphDifference.setLayout(graphDifferenceLayout);
    graphDifferenceLayout.setHorizontalGroup(
      graphDifferenceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 479, Short.MAX_VALUE)
    );
    graphDifferenceLayout.setVerticalGroup(
      graphDifferenceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 425, Short.MAX_VALUE)
    );

    jSplitPane1.setLeftComponent(graphDifference);

    GroupLayout graphPhaseLayout = new GroupLayout(graphPhase);
    graphPhase.setLayout(graphPhaseLayout);
    graphPhaseLayout.setHorizontalGroup(
      graphPhaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 281, Short.MAX_VALUE)
    );
    graphPhaseLayout.setVerticalGroup(
      graphPhaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 425, Short.MAX_VALUE)
    );

    jSplitPane1.setRightComponent(graphPhase);

    txtCoeff3Re.setDynamic(true);
    txtCoeff3Re.setId("predist_coeff3_re");
    txtCoeff3Re.setLabelPosition("West");
    txtCoeff3Re.setLabelSize(new Dimension(30, 14));
    // The 18-bit mask matches the range -131072..131071, which is -2^17..2^17-1, the signed 18-bit
    // range. The same limits repeat for all four coefficient fields.
    txtCoeff3Re.setMask("111111111111111111");
    txtCoeff3Re.setMaxValue(131071L);
    txtCoeff3Re.setMinValue(-131072L);
    txtCoeff3Re.setTitle("{Re}");

    txtCoeff3Im.setDynamic(true);
    txtCoeff3Im.setId("predist_coeff3_im");
    txtCoeff3Im.setLabelPosition("West");
    txtCoeff3Im.setLabelSize(new Dimension(30, 14));
    txtCoeff3Im.setMask("111111111111111111");
    txtCoeff3Im.setMaxValue(131071L);
    txtCoeff3Im.setMinValue(-131072L);
    txtCoeff3Im.setTitle("{Im}");

    txtCoeff5Re.setDynamic(true);
    txtCoeff5Re.setId("predist_coeff5_re");
    txtCoeff5Re.setLabelPosition("West");
    txtCoeff5Re.setLabelSize(new Dimension(30, 14));
    txtCoeff5Re.setMask("111111111111111111");
    txtCoeff5Re.setMaxValue(131071L);
    txtCoeff5Re.setMinValue(-131072L);
    txtCoeff5Re.setTitle("{Re}");

    txtCoeff5Im.setDynamic(true);
    txtCoeff5Im.setId("predist_coeff5_im");
    txtCoeff5Im.setLabelPosition("West");
    txtCoeff5Im.setLabelSize(new Dimension(30, 14));
    txtCoeff5Im.setMask("111111111111111111");
    txtCoeff5Im.setMaxValue(131071L);
    txtCoeff5Im.setMinValue(-131072L);
    txtCoeff5Im.setTitle("{Im}");

    mbPanel1.setBorderType(MbPanel.BorderType.ENCIRCLE);

    // Clear is set to manual configuration, unlike the widgets below that carry an id.
    btnClear.setConfigFrom(ConfigFrom.MANUAL);
    btnClear.setLabeled(false);
    btnClear.setTitle("Clear");

    btnOnOff.setId("UC_ADA_NON_LIN_PREC");
    btnOnOff.setLabeled(false);
    btnOnOff.setTitle("ON");
    btnOnOff.setTitleOff("OFF");
    btnOnOff.setTitleOn("ON");

    mbChoice2RO1.setId("UC_ADA_PREC_STATUS");
    // The item order sets the label shown for each status value: index 0 is "None", 1 is "Non
    // Linear" and 2 is "Linear".
    mbChoice2RO1.setItems(new String[]{"None", "Non Linear", "Linear"});
    mbChoice2RO1.setTitle("");

    ledLowPowerRx.setColorOn(Color.red);
    // Both LEDs use the same id and differ only by mask: the low-power LED uses the lowest bit and
    // the high-power LED the next one.
    ledLowPowerRx.setId("power_signal_nonlinear_precor");
    ledLowPowerRx.setLabelSize(new Dimension(110, 14));
    ledLowPowerRx.setMask("000000000000001");
    ledLowPowerRx.setTitle("Low Power Rx Signal");

    ledHighPowerRx.setColorOn(Color.red);
    ledHighPowerRx.setId("power_signal_nonlinear_precor");
    ledHighPowerRx.setLabelSize(new Dimension(110, 14));
    ledHighPowerRx.setMask("000000000000010");
    ledHighPowerRx.setTitle("High Power Rx Signal");

    // The vertical separator divides the buttons and status choice from the two LEDs in the
    // control bar.
    jSeparator2.setOrientation(SwingConstants.VERTICAL);

    GroupLayout mbPanel1Layout = new GroupLayout(mbPanel1);
    mbPanel1.setLayout(mbPanel1Layout);
    mbPanel1Layout.setHorizontalGroup(
      mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(mbPanel1Layout.createSequentialGroup()
        .addGap(10, 10, 10)
        .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
        .addGap(18, 18, 18)
        .addComponent(btnOnOff, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
        .addGap(18, 18, 18)
        .addComponent(mbChoice2RO1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
        .addGap(18, 18, 18)
        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
        .addComponent(ledLowPowerRx, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
        .addGap(18, 18, 18)
        .addComponent(ledHighPowerRx, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );
    mbPanel1Layout.setVerticalGroup(
      mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(mbPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(mbChoice2RO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(btnOnOff, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
          .addComponent(ledLowPowerRx, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
          .addComponent(ledHighPowerRx, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
    );

    // The top row holds the control bar and the coefficient fields; the split pane with both
    // graphs sits below and takes any extra space.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(mbPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
              .addComponent(txtCoeff3Im, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(txtCoeff3Re, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(txtCoeff5Im, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
              .addComponent(txtCoeff5Re, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)))
          .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 767, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(mbPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(txtCoeff3Re, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(txtCoeff5Re, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(txtCoeff5Im, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(txtCoeff3Im, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
        .addContainerGap())
    );
  }// </editor-fold>//GEN-END:initComponents


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private MbButtonEmpty btnClear;
  private MbButton btnOnOff;
  /**
   * Shown in the left pane of the split and plots the gain curve; graphPhase sits in the right
   * pane.
   */
  private mb.graphics.coeff.Graph2 graphDifference;
  private mb.graphics.coeff.Graph2 graphPhase;
  private JSeparator jSeparator2;
  private JSplitPane jSplitPane1;
  private MbLed ledLowPowerRx;
  private MbLed ledHighPowerRx;
  private MbChoiceRO mbChoice2RO1;
  private MbPanel mbPanel1;
  /**
   * The four coefficient fields are hidden at run time but remain in the layout.
   */
  private MbNumericRO txtCoeff3Im;
  private MbNumericRO txtCoeff3Re;
  private MbNumericRO txtCoeff5Im;
  private MbNumericRO txtCoeff5Re;
  // End of variables declaration//GEN-END:variables

}
