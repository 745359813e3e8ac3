/*
 * Shows one board network interface's stored settings as four read-only widgets backed by EEPROM:
 * IP and MAC on the top row, gateway and netmask below. The constructor builds the widgets without
 * ids. setGbeNum later keys all four at once by appending "_GBE" and the interface number to the
 * shared base ids. Until setGbeNum is called, no widget is tied to a setting.
 */
package tormero.panels.network;

import tormero.panels.MbPanel;

public class MbPanNetworkSettings extends MbPanel {

    /**
     * Interface number last passed to setGbeNum. It stays -1 until then, so the getter reports -1
     * for a panel that was never keyed.
     */
    private int gbeNum = -1;
    /**
     * Base ids for the four settings. setGbeNum appends "_GBE" plus the number, so each interface
     * gets its own id for each of the same four settings.
     */
    static String BOARD_MAC_ID = "EEPROM_MAC_ADDR";
    static String BOARD_IP_ID = "EEPROM_IP_ADDR";
    static String MASK_ID = "EEPROM_NET_MASK";
    static String GATEWAY_ID = "EEPROM_GATEWAY_ADDR";
    // Variables declaration - do not modify
    private mb.widgets.MbIpPanel numRoBoardIp;
    private mb.widgets.MbMacPanel numRoBoardMac;
    private mb.widgets.MbIpPanel numRoGateway;
    private mb.widgets.MbIpPanel numRoMask;
    // End of variables declaration

    /**
     * Creates new form MbPanNetworkSettings
     */
    public MbPanNetworkSettings() {
        initComponents();
    }

    /**
     * Each widget is pointed at the EEPROM device and drawn grayed as read-only. Its id is not set
     * here; setGbeNum supplies it.
     */
    private void initComponents() {

        numRoBoardIp = new mb.widgets.MbIpPanel();
        numRoGateway = new mb.widgets.MbIpPanel();
        numRoMask = new mb.widgets.MbIpPanel();
        numRoBoardMac = new mb.widgets.MbMacPanel();

        numRoBoardIp.setDevice(status.Device.EEPROM);
        numRoBoardIp.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        numRoBoardIp.setName(""); // NOI18N
        numRoBoardIp.setReadOnlyGray(true);
        numRoBoardIp.setTitle("IP Address");

        numRoGateway.setDevice(status.Device.EEPROM);
        numRoGateway.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        numRoGateway.setName(""); // NOI18N
        numRoGateway.setReadOnlyGray(true);
        numRoGateway.setTitle("Gateway");

        numRoMask.setDevice(status.Device.EEPROM);
        numRoMask.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        numRoMask.setName(""); // NOI18N
        numRoMask.setReadOnlyGray(true);
        numRoMask.setTitle("Netmask");

        numRoBoardMac.setDevice(status.Device.EEPROM);
        numRoBoardMac.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        numRoBoardMac.setName(""); // NOI18N
        numRoBoardMac.setReadOnlyGray(true);
        numRoBoardMac.setTitle("MAC Address");

        // Two columns. Each widget has its default size as minimum, 219 as preferred width and no
        // maximum, so both columns widen with the panel. The gap between them keeps the
        // related-component spacing.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(numRoBoardIp, javax.swing.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numRoBoardMac, javax.swing.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(numRoGateway, javax.swing.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numRoMask, javax.swing.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Both rows are pinned to the widgets' preferred height. Extra vertical space goes to the
        // bottom container gap, which keeps the widgets at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(numRoBoardIp, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(numRoBoardMac, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(numRoGateway, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(numRoMask, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }

    public int getGbeNum() {
        return gbeNum;
    }

    /**
     * Rekeys all four widgets from one number. For example, gbeNum 2 gives "EEPROM_IP_ADDR_GBE2",
     * "EEPROM_MAC_ADDR_GBE2", "EEPROM_GATEWAY_ADDR_GBE2" and "EEPROM_NET_MASK_GBE2". The number is
     * concatenated as is, so -1 would give ids ending in "_GBE-1".
     */
    public void setGbeNum(int gbeNum) {
        this.gbeNum = gbeNum;
        numRoBoardIp.setId(BOARD_IP_ID + "_GBE" + gbeNum);
        numRoBoardMac.setId(BOARD_MAC_ID + "_GBE" + gbeNum);
        numRoGateway.setId(GATEWAY_ID + "_GBE" + gbeNum);
        numRoMask.setId(MASK_ID + "_GBE" + gbeNum);
    }

}
