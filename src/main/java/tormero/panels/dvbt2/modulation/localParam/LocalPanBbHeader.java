/*
 * Builds a Swing panel of ten widgets for baseband-header fields and lays them out in two columns.
 * Where widgets share an id, their masks split that one value into separate fields. The five
 * choices on the left all use MATYPE_1_0, each with its own mask, and the BUFS number and BUFS
 * Unit share BUFS_0. The constructor builds everything once. After that, setEnabled and isEnabled
 * treat the ten widgets as one unit, and two getters hand out the read-only SYNC and UPL widgets.
 */
package tormero.panels.dvbt2.modulation.localParam;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbChoice;
import mb.widgets.MbNumeric;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

public class LocalPanBbHeader extends MbPanel {
    private MbChoice choLocalBufsUnit;
    private MbChoice choLocalCcmAcm;
    private MbChoice choLocalInputStreamFormat;
    private MbChoice choLocalIscrLength;
    private MbChoice choLocalIssyi;
    private MbChoice choLocalNpd;
    private MbChoice choLocalSisMis;
    private MbNumeric numLocalBufs;
    /**
     * Read-only widgets that get no mask, unlike the ones above. Their limit of 65535 is 2^16 − 1.
     */
    private MbNumericRO numROLocalSync;
    private MbNumericRO numROLocalUpl;

    public LocalPanBbHeader() {
        initComponents();
    }

    /**
     * Creates all ten widgets, then configures them, then builds the layout. The layout must come
     * last because GroupLayout takes the field references, and any field not yet assigned would
     * still be null.
     */
    private void initComponents() {
        choLocalInputStreamFormat = new MbChoice();
        choLocalSisMis = new MbChoice();
        choLocalCcmAcm = new MbChoice();
        choLocalIssyi = new MbChoice();
        choLocalNpd = new MbChoice();
        numLocalBufs = new MbNumeric();
        choLocalBufsUnit = new MbChoice();
        choLocalIscrLength = new MbChoice();
        numROLocalSync = new MbNumericRO();
        numROLocalUpl = new MbNumericRO();

        // Two mask positions are set, giving 2^2 = 4 codes, one for each item. The other
        // MATYPE_1_0 choices each set one position for their two items, and no two of these masks
        // share a position.
        choLocalInputStreamFormat.setId("MATYPE_1_0");
        choLocalInputStreamFormat.setItems(new String[]{"GFPS", "GCS", "GSE", "TS"});
        choLocalInputStreamFormat.setLabelHorizontalAlignment(0);
        choLocalInputStreamFormat.setMask("0000000011000000");
        choLocalInputStreamFormat.setTitle("Input Stream Format");

        choLocalSisMis.setId("MATYPE_1_0");
        choLocalSisMis.setItems(new String[]{"Multiple", "Single"});
        choLocalSisMis.setLabelHorizontalAlignment(0);
        choLocalSisMis.setMask("0000000000100000");
        choLocalSisMis.setTitle("SIS/MIS");

        choLocalCcmAcm.setId("MATYPE_1_0");
        choLocalCcmAcm.setItems(new String[]{"ACM", "CCM"});
        choLocalCcmAcm.setLabelHorizontalAlignment(0);
        choLocalCcmAcm.setMask("0000000000010000");
        choLocalCcmAcm.setTitle("CCM/ACM");

        choLocalIssyi.setId("MATYPE_1_0");
        choLocalIssyi.setItems(new String[]{"Not Active", "Active"});
        choLocalIssyi.setLabelHorizontalAlignment(0);
        choLocalIssyi.setMask("0000000000001000");
        choLocalIssyi.setTitle("ISSYI");

        choLocalNpd.setId("MATYPE_1_0");
        choLocalNpd.setItems(new String[]{"Not Active", "Active"});
        choLocalNpd.setLabelHorizontalAlignment(0);
        choLocalNpd.setMask("0000000000000100");
        choLocalNpd.setTitle("NPD");

        numLocalBufs.setId("BUFS_0");
        numLocalBufs.setLabelHorizontalAlignment(0);
        // The ten bits above the two BUFS Unit bits, as the used BUFS_0 reads them.
        numLocalBufs.setMask("0000111111111100");
        // 1023 = 2^10 − 1, the largest number the ten set mask positions can hold.
        numLocalBufs.setMaxValue(1023L);
        numLocalBufs.setTitle("BUFS");

        choLocalBufsUnit.setId("BUFS_0");
        // Two set mask positions give four codes, one for each unit.
        choLocalBufsUnit.setItems(new String[]{"bits", "Kbits", "Mbits", "8Kbits"});
        choLocalBufsUnit.setLabelHorizontalAlignment(0);
        choLocalBufsUnit.setMask("0000000000000011");
        choLocalBufsUnit.setTitle("BUFS Unit");

        // This is the only widget on ISCR_short_0, and one set mask position chooses between its
        // two items.
        choLocalIscrLength.setId("ISCR_short_0");
        choLocalIscrLength.setItems(new String[]{"Short", "Long"});
        choLocalIscrLength.setLabelHorizontalAlignment(0);
        choLocalIscrLength.setMask("0000000100000000");
        choLocalIscrLength.setTitle("ISCR_LENGTH");

        // No setMask call here, so this widget and UPL below keep whatever masking MbNumericRO
        // applies by default.
        numROLocalSync.setId("SYNC_0");
        numROLocalSync.setLabelHorizontalAlignment(0);
        numROLocalSync.setMaxValue(65535L);
        numROLocalSync.setTitle("SYNC");

        numROLocalUpl.setId("UPL_0");
        numROLocalUpl.setLabelHorizontalAlignment(0);
        numROLocalUpl.setMaxValue(65535L);
        numROLocalUpl.setTitle("UPL");

        // In the size arguments below, -1 is GroupLayout.DEFAULT_SIZE, -2 is PREFERRED_SIZE and
        // 32767 is Short.MAX_VALUE. For example, (-1, 141, 32767) prefers 141 pixels but may
        // stretch, while (-2, 159, -2) stays fixed at 159.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The left column holds the five MATYPE choices. The right column holds BUFS, then a
        // 10-pixel indent before BUFS Unit, ISCR_LENGTH, SYNC and UPL. The stretchable container
        // gap at the start pushes both columns to the trailing edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap(-1, 32767).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(choLocalInputStreamFormat, GroupLayout.Alignment.TRAILING, -1, 140, 32767).addComponent(choLocalSisMis, GroupLayout.Alignment.TRAILING, -1, 141, 32767).addComponent(choLocalCcmAcm, GroupLayout.Alignment.TRAILING, -1, 141, 32767).addComponent(choLocalIssyi, GroupLayout.Alignment.TRAILING, -1, 141, 32767).addComponent(choLocalNpd, -1, -1, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(numLocalBufs, -2, 159, -2).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(choLocalIscrLength, GroupLayout.Alignment.TRAILING, -1, 149, 32767).addComponent(choLocalBufsUnit, -1, -1, 32767).addComponent(numROLocalSync, -1, 149, 32767).addComponent(numROLocalUpl, -1, 149, 32767)))).addContainerGap()));
        // Rows pair across the columns. Input Stream Format and SIS/MIS sit beside BUFS and BUFS
        // Unit, then CCM/ACM faces ISCR_LENGTH, ISSYI faces SYNC, and NPD faces UPL. The
        // stretchable gap between BUFS and BUFS Unit lets that pair match the height of the left
        // pair.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addComponent(choLocalInputStreamFormat, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(choLocalSisMis, -2, -1, -2)).addGroup(layout.createSequentialGroup().addComponent(numLocalBufs, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(choLocalBufsUnit, -2, -1, -2))).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(choLocalCcmAcm, -2, -1, -2).addComponent(choLocalIscrLength, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(numROLocalSync, -2, -1, -2).addComponent(choLocalIssyi, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(numROLocalUpl, -2, -1, -2).addComponent(choLocalNpd, -2, -1, -2)).addContainerGap(-1, 32767)));
    }

    /**
     * Passes the flag to each of the ten widgets. The panel's own enabled state is not set here,
     * and isEnabled likewise reads only the widgets.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Enable/Disable del Panel
        this.choLocalBufsUnit.setEnabled(enabled);
        this.choLocalCcmAcm.setEnabled(enabled);
        this.choLocalInputStreamFormat.setEnabled(enabled);
        this.choLocalIscrLength.setEnabled(enabled);
        this.choLocalIssyi.setEnabled(enabled);
        this.choLocalNpd.setEnabled(enabled);
        this.choLocalSisMis.setEnabled(enabled);
        this.numLocalBufs.setEnabled(enabled);
        this.numROLocalSync.setEnabled(enabled);
        this.numROLocalUpl.setEnabled(enabled);
    }

    /**
     * Uses & rather than &&, so every widget's isEnabled is called. The result is true only when
     * all ten are enabled. If one widget alone is disabled elsewhere, this returns false even
     * though the other nine are on.
     */
    @Override
    public boolean isEnabled() {
        // comprueba que esta habilitado
        return (this.choLocalBufsUnit.isEnabled()
                & this.choLocalCcmAcm.isEnabled()
                & this.choLocalInputStreamFormat.isEnabled()
                & this.choLocalIscrLength.isEnabled()
                & this.choLocalIssyi.isEnabled()
                & this.choLocalNpd.isEnabled()
                & this.choLocalSisMis.isEnabled()
                & this.numLocalBufs.isEnabled()
                & this.numROLocalSync.isEnabled()
                & this.numROLocalUpl.isEnabled());
    }

    /**
     * Only the two read-only widgets have getters, so outside code reaches SYNC and UPL through
     * these.
     */
    public MbNumericRO getNumROLocalSync() {
        return numROLocalSync;
    }

    public MbNumericRO getNumROLocalUpl() {
        return numROLocalUpl;
    }
}
