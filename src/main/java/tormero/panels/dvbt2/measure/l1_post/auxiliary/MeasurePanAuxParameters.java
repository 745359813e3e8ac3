/*
 * Shows the AUX stream type as a read-only choice and blanks it when the L1-post data signals no
 * AUX streams. setState finds the NUM_AUX widget by its id and uses that widget's index into the
 * state bytes. It then switches the choice widget between normal updates and a "-" placeholder.
 */
package tormero.panels.dvbt2.measure.l1_post.auxiliary;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;

import mb.system.MbObjectManager;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

public class MeasurePanAuxParameters extends MbPanel
{
    private MbChoiceRO choROStreamType;

    public MeasurePanAuxParameters()
    {
        initComponents();
    }

    /**
     * The "-" text marks the suppressed mode, so each branch acts only on a change. A count going
     * from 2 to 0 sets "-" once, and later zeros skip both branches. A count going from 0 to 1
     * turns updates back on, though this method itself does not replace the "-".
     */
    @Override
    public void setState(byte[] data)
    {
        // Stream type is only shown when at least one AUX stream is signalled
        int numAux =
            (data[((MbNumericRO)MbObjectManager.getInstance().
            getObjectByName("UC_DVBT2_MEAS_DEM_L1_POST_NUM_AUX")).
            getIndex()]) & 0xFF;
        // The byte is masked with 0xFF, so 0x80 counts as 128 rather than -128. The index must lie
        // inside data, or the read throws.
        if (((numAux == 0 ? 1 : 0) & (!choROStreamType.getField().
                                    getText().equals("-") ? 1 : 0)) !=
            0)
        {
            choROStreamType.setDoSetState(false);
            choROStreamType.getField().setText("-");
        }
        else
         if (numAux != 0 & choROStreamType.getField().
        getText()
            .equals("-"))
        {
            choROStreamType.setDoSetState(true);
        }
    }

    private void initComponents()
    {
        choROStreamType = new MbChoiceRO();

        choROStreamType.setId("UC_DVBT2_MEAS_DEM_L1_POST_AUX_CONFIG");
        choROStreamType.setItems(new String[]
                                 {
                                 "TX-SIG", "Reserved for future use"});
        choROStreamType.setLabelHorizontalAlignment(0);
        choROStreamType.setReadMsRegToLsReg(false);
        choROStreamType.setTitle("AUX_STREAM_TYPE");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING,
                      layout.createSequentialGroup()
                          .addContainerGap()
                          .addComponent(choROStreamType, GroupLayout.DEFAULT_SIZE,
                                        136, Short.MAX_VALUE)
                          .addContainerGap())
        );
        layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(choROStreamType, GroupLayout.PREFERRED_SIZE,
                          GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }

    /**
     * Replaces the current border with a plain titled border showing t.
     */
    public void setTitlePan(String t)
    {
        setBorder(BorderFactory.createTitledBorder(t));
    }

}
