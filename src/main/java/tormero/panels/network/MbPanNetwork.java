package tormero.panels.network;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import mb.executors.Executable;
import mb.widgets_specific.MbChoiceSnmpVersion;

import tormero.panels.MbPanel;

import status.ConfigFrom;

/**
 * Network page of the ADVANCED view: the address settings of the GbE 2 port, the SNMP trap
 * destinations and the SNMP version.
 */
public class MbPanNetwork extends MbPanel {

    /**
     * GbE port whose settings are shown: the TS port that the Input and Output pages show as
     * "GbE 2".
     */
    private static final int GBE_NUM = 2;

    private MbChoiceSnmpVersion choSnmpVersion;
    private MbPanNetworkSettings mbPanNetworkSettings1;
    private MbPanel mbPanSnmp;
    private MbPanTrap mbPanTrap1;

    /**
     * Creates new form MbPanNetwork
     */
    public MbPanNetwork() {
        initComponents();
        setName("Network");
        setScreenshot(true);
    }

    private void initComponents() {

        mbPanNetworkSettings1 = new MbPanNetworkSettings();
        mbPanSnmp = new MbPanel();
        mbPanTrap1 = new MbPanTrap();
        choSnmpVersion = new MbChoiceSnmpVersion();

        mbPanNetworkSettings1.setBorderTitle("GbE " + GBE_NUM);
        mbPanNetworkSettings1.setBorderType(MbPanel.BorderType.ENCIRCLE);
        mbPanNetworkSettings1.setGbeNum(GBE_NUM);

        mbPanSnmp.setBorderTitle("SNMP");
        mbPanSnmp.setBorderType(MbPanel.BorderType.ENCIRCLE);

        mbPanTrap1.setBorderTitle("Trap Destinations");
        mbPanTrap1.setBorderType(MbPanel.BorderType.TOP);

        // The board reports no SNMP version, so the choice only writes ("xsv0" / "xsv1"): it reads
        // no status and starts with nothing selected.
        choSnmpVersion.setConfigFrom(ConfigFrom.MANUAL);
        choSnmpVersion.setDoSetState(false);
        choSnmpVersion.setItems(new String[]{"v1", "v2c"});
        choSnmpVersion.setSelectedIndex(-1);
        choSnmpVersion.setTitle("Version");
        // With no status to clear it, the pending (yellow) mark is cleared once the board answers.
        choSnmpVersion.setExecutableAfter(new Executable() {
            @Override
            public void exec() throws Exception {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        choSnmpVersion.getChoice().setBackground(Color.white);
                    }
                });
            }
        });

        GroupLayout layoutSnmp = new GroupLayout(mbPanSnmp);
        mbPanSnmp.setLayout(layoutSnmp);
        layoutSnmp.setHorizontalGroup(
            layoutSnmp.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutSnmp.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutSnmp.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mbPanTrap1, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                    .addComponent(choSnmpVersion, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layoutSnmp.setVerticalGroup(
            layoutSnmp.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutSnmp.createSequentialGroup()
                .addComponent(mbPanTrap1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(choSnmpVersion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The GbE box and the SNMP box sit side by side at the top left; spare space stays
        // right and below.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbPanNetworkSettings1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbPanSnmp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mbPanNetworkSettings1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mbPanSnmp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
