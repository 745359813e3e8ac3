/*
 * Lays out a measurement panel with a common measurement block stacked above a two-tab pane, where
 * the first tab holds the parameter panel and the second a constellation graphic. The constructor
 * builds every child through initComponents before anything else touches the fields. On request,
 * captureScreenshot writes two JPEG images into the given directory, one of the common block and
 * one of the parameter panel, each prefixed with the current station id. The constellation tab is
 * not passed to any capture.
 */
package tormero.panels.dvbt2.measure;

import java.io.File;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import mb.system.StateHolder;
import mb.utility.Utility;

import tormero.panels.MbPanMeasureCommon;
import tormero.panels.MbPanel;
import tormero.panels.dvbt2.measure.constellation.ConstellationGraphic;

/**
 * Main panel to display DVB-T2 measure.
 * <BR>It contains all subpanels to display measurements.
 * 
 */
public class MbPanMeasureDvbt2 extends MbPanel {

    private ConstellationGraphic   constellationGraphic1;
    private JTabbedPane            jTabbedPane1;
    private MbPanMeasureCommon     mbPanMeasureCommon1;
    private MbPanMeasureDvbt2Parameters mbPanMeasureDvbt2Parameters1;

    /**
     * Creates new MbPanMeasureDvbt2.
     */
    public MbPanMeasureDvbt2()  { 

        // Must run first, because it creates every child field that the rest of the class,
        // captureScreenshot included, dereferences.
        initComponents();
        setName("DVB-T2_measure");
        setScreenshot(true);
        
    }

    @Override
    public void captureScreenshot(String path) {

        File txFile, paramsFile;
        // The name is path, separator, station id and an underscore, then the suffix; with path
        // "/tmp", station id "A1" and separator "/" it becomes
        // "/tmp/A1_DVB-T2_settings_measure_tx.jpg".
        StringBuilder txFileName = new StringBuilder(path + System.getProperty("file.separator") + StateHolder.getStationId()+"_");
        txFileName.append("DVB-T2_settings_measure_tx");
        txFileName.append(".jpg");
        txFile = new File(txFileName.toString());
        try {
            // The image is taken at the component's preferred width and height, not at its current
            // on-screen size.
            Utility.captureComponent(mbPanMeasureCommon1, txFile, mbPanMeasureCommon1.getPreferredSize().width, mbPanMeasureCommon1.getPreferredSize().height);
        } catch (IOException ex) {
            // A failure only shows a dialog and is not rethrown, so the second capture below is
            // still attempted.
            JOptionPane.showMessageDialog(this, "Impossible to capture screenshots", "Capture Screenshot", JOptionPane.INFORMATION_MESSAGE);
        }
        
        // Same naming scheme as the first image, differing only in the suffix, so both files for
        // one station share a prefix.
        StringBuilder paramsFileName = new StringBuilder(path + System.getProperty("file.separator") + StateHolder.getStationId()+"_");
        paramsFileName.append("DVB-T2_settings_measure_parameters");
        paramsFileName.append(".jpg");
        paramsFile = new File(paramsFileName.toString());
        try {
            Utility.captureComponent(mbPanMeasureDvbt2Parameters1, paramsFile, mbPanMeasureDvbt2Parameters1.getPreferredSize().width, mbPanMeasureDvbt2Parameters1.getPreferredSize().height);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Impossible to capture screenshots", "Capture Screenshot", JOptionPane.INFORMATION_MESSAGE);
        }
        
    }

        /**
     * This is the method called from the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        mbPanMeasureDvbt2Parameters1 = new MbPanMeasureDvbt2Parameters();
        constellationGraphic1 = new ConstellationGraphic();
        mbPanMeasureCommon1 = new MbPanMeasureCommon();

        // Tab order fixes the indexes: Parameters is 0 and Constellation is 1.
        jTabbedPane1.addTab("Parameters", mbPanMeasureDvbt2Parameters1); // NOI18N
        jTabbedPane1.addTab("Constellation", constellationGraphic1); // NOI18N        

        mbPanMeasureCommon1.setBorderType(MbPanel.BorderType.ENCIRCLE);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Both children sit in one left-aligned column at their preferred width and cannot
        // stretch; spare width goes to the trailing container gap, which prefers 22.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mbPanMeasureCommon1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(22, Short.MAX_VALUE))
        );
        // The common block sits above the tabs with an unrelated-size gap; extra height is taken
        // by the bottom gap (minimum 0, preferred 22) rather than by the children.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbPanMeasureCommon1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 22, Short.MAX_VALUE))
        );
    }
    
}
