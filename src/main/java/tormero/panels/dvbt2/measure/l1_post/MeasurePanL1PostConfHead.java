/*
 * Shows the L1-post header values in six read-only numeric widgets, each with a fixed id:
 * sub-slices per frame, PLP count, AUX count and three FEF fields. setState ignores its byte array
 * and pulls two int arrays from the TunerL1DataDecoding singleton, then setData writes them as
 * text. The three FEF widgets switch between showing values and a "-" placeholder. The enabled
 * state of the FEF type widget records which of those two modes is on screen.
 * MeasurePanAuxParameters looks up a widget by the same NUM_AUX id string, so that id must stay
 * exactly as given.
 */
package tormero.panels.dvbt2.measure.l1_post;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.tuner.TunerL1DataDecoding;

public class MeasurePanL1PostConfHead extends MbPanel
{
    /**
     * Each field is one read-only value. The three FEF widgets form a group that is enabled or
     * blanked together.
     */
    private MbNumericRO numROFefInterval;
    private MbNumericRO numROFefLength;
    private MbNumericRO numROFefType;
    private MbNumericRO numRONumAux;
    private MbNumericRO numRONumPlp;
    private MbNumericRO numROSubSlicesPerFrame;

    public MeasurePanL1PostConfHead()
    {
        initComponents();
    }

    /**
     * The data argument is not read; values come from the decoder singleton at call time. Any
     * exception thrown while fetching or writing is discarded, such as one from a decoded array
     * shorter than three entries. Widgets already written in that call keep their new text, and
     * the rest keep their old text.
     */
    @Override
    public void setState(byte[] data)
    {
        try
        {
            // getL1PostConfHeadFieldsData supplies the count array and getL1S2Data supplies the
            // FEF array, both read from the same singleton in one statement.
            setData(TunerL1DataDecoding.getInstance().getL1PostConfHeadFieldsData(), TunerL1DataDecoding.getInstance().getL1S2Data());
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Expects data as {sub-slices, numPlp, numAux} and s2Data as {fefType, fefLength,
     * fefInterval}, where s2Data[0] == -1 means no FEF. Only the first three entries of each array
     * are read, and a shorter array throws ArrayIndexOutOfBoundsException. This method does no
     * range check of its own before String.valueOf.
     */
    public void setData(int[] data, int[] s2Data)
    {
        // Example: data {4, 2, 1} shows 4 sub-slices, 2 PLPs and 1 AUX.
        numROSubSlicesPerFrame.getField().setText(String.valueOf(data[0]));
        numRONumPlp.getField().setText(String.valueOf(data[1]));
        numRONumAux.getField().setText(String.valueOf(data[2]));
        // FEF fields are disabled when no FEF is signalled (-1)
        if ((s2Data[0] == -1) & numROFefType.isEnabled())
        {
            // The enabled state of numROFefType records which mode is shown. This branch acts only
            // when FEF signalling goes from present to absent.
            numROFefType.setEnabled(false);
            // Length and interval follow the type widget's enabled state, so all three FEF widgets
            // stay in step.
            numROFefLength.setEnabled(false);
            numROFefInterval.setEnabled(false);
            // Example: after a call with s2Data {3, 1000, 2}, a call with {-1, 0, 0} disables all
            // three widgets and replaces 3, 1000 and 2 with "-". A further call with -1 finds the
            // type widget already disabled and changes nothing.
            numROFefType.getField().setText("-");
            numROFefLength.getField().setText("-");
            numROFefInterval.getField().setText("-");
        }
        else
         if (s2Data[0] != -1)
        {
            // Reached whenever FEF is present, so the fields always show the current values.
            numROFefType.setEnabled(true);
            // The widgets are re-enabled on every call while FEF is present, even when already
            // enabled, so leaving the "-" state needs no separate step.
            numROFefLength.setEnabled(true);
            numROFefInterval.setEnabled(true);
            // Example: s2Data {2, 5000, 4} shows type 2, length 5000 and interval 4.
            numROFefType.getField().setText(String.valueOf(s2Data[0]));
            numROFefLength.getField().setText(String.valueOf(s2Data[1]));
            numROFefInterval.getField().setText(String.valueOf(s2Data[2]));
        }
    }

    /**
     * Creates the six widgets and gives each an id, a title, a maximum value and centered label
     * alignment (0 is SwingConstants.CENTER). It then stacks them in one column.
     */
    private void initComponents()
    {
        numROSubSlicesPerFrame = new MbNumericRO();
        numRONumPlp = new MbNumericRO();
        numROFefType = new MbNumericRO();
        numROFefLength = new MbNumericRO();
        numRONumAux = new MbNumericRO();
        numROFefInterval = new MbNumericRO();

        numROSubSlicesPerFrame.setId("UC_DVBT2_MEAS_DEM_L1_POST_SUBSLXFRAME");
        numROSubSlicesPerFrame.setLabelHorizontalAlignment(0);
        numROSubSlicesPerFrame.setMaxValue(32767L);
        numROSubSlicesPerFrame.setReadMsRegToLsReg(false);
        numROSubSlicesPerFrame.setTitle("SUB_SLICES_PER_FRAME");

        numRONumPlp.setId("UC_DVBT2_MEAS_DEM_L1_POST_NUM_PLPS");
        numRONumPlp.setLabelHorizontalAlignment(0);
        numRONumPlp.setMaxValue(16L);
        numRONumPlp.setReadMsRegToLsReg(false);
        numRONumPlp.setTitle("NUM_PLP");

        numROFefType.setId("UC_DVBT2_MEAS_DEM_L1_POST_FEF_TYPE");
        numROFefType.setLabelHorizontalAlignment(0);
        numROFefType.setMaxValue(15L);
        numROFefType.setReadMsRegToLsReg(false);
        numROFefType.setTitle("FEF_TYPE");

        numROFefLength.setId("UC_DVBT2_MEAS_DEM_L1_POST_FEF_LENGTH");
        numROFefLength.setLabelHorizontalAlignment(0);
        numROFefLength.setMaxValue(16777203L);
        numROFefLength.setReadMsRegToLsReg(false);
        numROFefLength.setTitle("FEF_LENGTH");

        // MeasurePanAuxParameters looks up this exact id through MbObjectManager to find the
        // NUM_AUX byte in its state data. Changing the id here breaks that lookup.
        numRONumAux.setId("UC_DVBT2_MEAS_DEM_L1_POST_NUM_AUX");
        numRONumAux.setLabelHorizontalAlignment(0);
        numRONumAux.setMaxValue(15L);
        numRONumAux.setReadMsRegToLsReg(false);
        numRONumAux.setTitle("NUM_AUX");

        numROFefInterval.setId("UC_DVBT2_MEAS_DEM_L1_POST_FEF_INTERVAL");
        numROFefInterval.setLabelHorizontalAlignment(0);
        numROFefInterval.setMaxValue(255L);
        numROFefInterval.setReadMsRegToLsReg(false);
        numROFefInterval.setTitle("FEF_INTERVAL");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        // Horizontally, all six widgets share one column between container gaps, with preferred
        // width 152 and max Short.MAX_VALUE, so they stretch together as the panel widens.
        layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING,
                      layout.createSequentialGroup()
                          .addContainerGap()
                          .addGroup(layout
                                    .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(numROFefType,
                                                  GroupLayout.Alignment.LEADING,
                                                  GroupLayout.DEFAULT_SIZE, 152,
                                                  Short.MAX_VALUE)
                                    .addComponent(numRONumPlp,
                                                  GroupLayout.Alignment.LEADING,
                                                  GroupLayout.DEFAULT_SIZE, 152,
                                                  Short.MAX_VALUE)
                                    .addComponent(numROSubSlicesPerFrame,
                                                  GroupLayout.Alignment.LEADING,
                                                  GroupLayout.DEFAULT_SIZE, 152,
                                                  Short.MAX_VALUE)
                                    .addComponent(numROFefLength,
                                                  GroupLayout.DEFAULT_SIZE, 152,
                                                  Short.MAX_VALUE)
                                    .addComponent(numRONumAux,
                                                  GroupLayout.DEFAULT_SIZE, 152,
                                                  Short.MAX_VALUE)
                                    .addComponent(numROFefInterval,
                                                  GroupLayout.DEFAULT_SIZE, 152,
                                                  Short.MAX_VALUE))
                          .addContainerGap())
        );
        // Vertically, the widgets stack at preferred height with related gaps. The order is
        // sub-slices, NUM_PLP, FEF type, FEF length, NUM_AUX, FEF interval, which differs from the
        // order in which they were created.
        layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                          .addComponent(numROSubSlicesPerFrame,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                          .addComponent(numRONumPlp, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                          .addComponent(numROFefType, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                          .addComponent(numROFefLength,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                          .addComponent(numRONumAux, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                          .addComponent(numROFefInterval,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
        );
    }
}
