package tormero.panels.dvbt2;

import mb.widgets_specific.dvbt2.MbToolBarDvbt2;

import tormero.panels.MbPanProcess;
import tormero.panels.dvbt2.measure.MbPanMeasureDvbt2;
import tormero.panels.dvbt2.modulation.MbPanModulationDvbt2;
import tormero.panels.dvbt2.settings.MbPanSettingsDvbt2;

/**
 * Main panel to configure DVB-T2 modulator.
 * <BR>It contains all subpanels to configure the modulator.
 * 
 */
public class MbPanProcessDvbt2 extends MbPanProcess {
    
    /**
     * Builds the DVB-T2 view from settings, modulation and measure panels, in that order, each
     * under the title given with it, then attaches the DVB-T2 toolbar.
     */
    public MbPanProcessDvbt2() {
        
        super();

        // add panels to be displayed
        addPanel(new MbPanSettingsDvbt2(),   "DVB-T2 Settings");
        addPanel(new MbPanModulationDvbt2(), "DVB-T2 Modulation");
        addPanel(new MbPanMeasureDvbt2(),    "DVB-T2 Measure");
        
        // init toolbar
        setToolBar(new MbToolBarDvbt2());
        
    }
    
    
}
