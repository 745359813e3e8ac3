/*
 * Builds a read-only column of ten value widgets for BBHeader fields and arranges them with a
 * GroupLayout. Several widgets share one component ID and differ only by a 16-character binary
 * mask, and each mask marks a separate bit range. The SYNC and UPL numeric widgets carry no mask
 * and start disabled. setEnabled and isEnabled act on all ten child widgets together, and the two
 * getters hand out only the SYNC and UPL widgets. All widgets are created in the constructor, so
 * every field is non-null once it returns.
 */
package tormero.panels.dvbt2.modulation.usedParam;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

/**
 * Read-only panel showing the used BBHeader parameters.<br/><br/>
 * <i>Component IDs: </i><br/>
 *  <ul>
 *      <li><b>used_MATYPE_1_0</b></li>
 *      <li><b>used_BUFS_0</b></li>
 *      <li><b>used_ISCR_short_0</b></li>
 *      <li><b>used_SYNC_0</b></li>
 *      <li><b>used_UPL_0</b></li>
 *  </ul>
 */
public class UsedPanBbHeader extends MbPanel {

    /**
     * Seven choice widgets and three numeric widgets; all ten are assigned once in initComponents
     * and never replaced afterwards.
     */
    private MbChoiceRO choROUsedBufsUnit;
    private MbChoiceRO choROUsedCcmAcm;
    private MbChoiceRO choROUsedInputSteamFormat;
    private MbChoiceRO choROUsedIscrLength;
    private MbChoiceRO choROUsedIssyi;
    private MbChoiceRO choROUsedNpd;
    private MbChoiceRO choROUsedSisMis;
    private MbNumericRO numROUsedBufs;
    private MbNumericRO numROUsedSync;
    private MbNumericRO numROUsedUpl;

    /**
     * Creates new form UsedPanBbHeader
     */
    public UsedPanBbHeader() {
        // Must run before any getter, setEnabled or isEnabled call, because those dereference the
        // widget fields without null checks.
        initComponents();
    }

    private void initComponents() {

        choROUsedInputSteamFormat = new MbChoiceRO();
        choROUsedSisMis = new MbChoiceRO();
        choROUsedCcmAcm = new MbChoiceRO();
        choROUsedIssyi = new MbChoiceRO();
        choROUsedNpd = new MbChoiceRO();
        numROUsedBufs = new MbNumericRO();
        choROUsedBufsUnit = new MbChoiceRO();
        choROUsedIscrLength = new MbChoiceRO();
        numROUsedSync = new MbNumericRO();
        numROUsedUpl = new MbNumericRO();

        // Counting the rightmost mask character as bit 0, "0000000011000000" marks bits 7 and 6.
        // Two bits give four combinations, which matches the four items in the array.
        choROUsedInputSteamFormat.setId("used_MATYPE_1_0");
        choROUsedInputSteamFormat.setItems(new String[]{"GFPS", "GCS", "GSE", "TS"});
        choROUsedInputSteamFormat.setLabelHorizontalAlignment(0);
        choROUsedInputSteamFormat.setMask("0000000011000000");
        choROUsedInputSteamFormat.setTitle("Input Stream Format");

        // Same ID as the widget above with a different one-bit mask (bit 5). Every widget on
        // used_MATYPE_1_0 uses its own non-overlapping mask: bits 7-6, 5, 4, 3 and 2. Bits 1 and 0
        // of that ID are not used by any widget here.
        choROUsedSisMis.setId("used_MATYPE_1_0");
        choROUsedSisMis.setItems(new String[]{"Multiple", "Single"});
        choROUsedSisMis.setLabelHorizontalAlignment(0);
        choROUsedSisMis.setMask("0000000000100000");
        choROUsedSisMis.setTitle("SIS/MIS");

        choROUsedCcmAcm.setId("used_MATYPE_1_0");
        choROUsedCcmAcm.setItems(new String[]{"ACM", "CCM"});
        choROUsedCcmAcm.setLabelHorizontalAlignment(0);
        choROUsedCcmAcm.setMask("0000000000010000");
        choROUsedCcmAcm.setTitle("CCM/ACM");

        choROUsedIssyi.setId("used_MATYPE_1_0");
        choROUsedIssyi.setItems(new String[]{"Not Active", "Active"});
        choROUsedIssyi.setLabelHorizontalAlignment(0);
        choROUsedIssyi.setMask("0000000000001000");
        choROUsedIssyi.setTitle("ISSYI");

        choROUsedNpd.setId("used_MATYPE_1_0");
        choROUsedNpd.setItems(new String[]{"Not Active", "Active"});
        choROUsedNpd.setLabelHorizontalAlignment(0);
        choROUsedNpd.setMask("0000000000000100");
        choROUsedNpd.setTitle("NPD");

        // The mask sets bits 11 down to 2, which is ten bits. Ten bits hold at most 2^10 - 1 =
        // 1023, the same value passed to setMaxValue, so these two settings must change together.
        numROUsedBufs.setId("used_BUFS_0");
        numROUsedBufs.setLabelHorizontalAlignment(0);
        numROUsedBufs.setMask("0000111111111100");
        numROUsedBufs.setMaxValue(1023L);
        numROUsedBufs.setTitle("BUFS");

        // Shares used_BUFS_0 with the numeric BUFS widget and takes the two low bits (1 and 0)
        // that the BUFS mask leaves clear. Those two bits give the four unit items.
        choROUsedBufsUnit.setId("used_BUFS_0");
        choROUsedBufsUnit.setItems(new String[]{"bits", "Kbits", "Mbits", "8Kbits"});
        choROUsedBufsUnit.setLabelHorizontalAlignment(0);
        choROUsedBufsUnit.setMask("0000000000000011");
        choROUsedBufsUnit.setTitle("BUFS Unit");

        // The only widget on used_ISCR_short_0, using a single bit (bit 8) to choose between the
        // two items.
        choROUsedIscrLength.setId("used_ISCR_short_0");
        choROUsedIscrLength.setItems(new String[]{"Short", "Long"});
        choROUsedIscrLength.setLabelHorizontalAlignment(0);
        choROUsedIscrLength.setMask("0000000100000000");
        choROUsedIscrLength.setTitle("ISCR_LENGTH");

        // SYNC and UPL have no mask and a maximum of 65535 = 2^16 - 1, the full 16-bit range. They
        // are created disabled, but a later setEnabled(true) on the panel enables them along with
        // the others.
        numROUsedSync.setDoSetState(false);
        numROUsedSync.setEnabled(false);
        numROUsedSync.setId("used_SYNC_0");
        numROUsedSync.setLabelHorizontalAlignment(0);
        numROUsedSync.setMaxValue(65535L);
        numROUsedSync.setTitle("SYNC");

        numROUsedUpl.setDoSetState(false);
        numROUsedUpl.setEnabled(false);
        numROUsedUpl.setId("used_UPL_0");
        numROUsedUpl.setLabelHorizontalAlignment(0);
        numROUsedUpl.setMaxValue(65535L);
        numROUsedUpl.setTitle("UPL");

        // Horizontally, all ten widgets sit in one parallel group. The group is created
        // non-resizable, and each widget's maximum is Short.MAX_VALUE, so every widget stretches
        // to the same column width. The trailing container gap can grow and takes any extra panel
        // width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(numROUsedSync, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROUsedBufsUnit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROUsedInputSteamFormat, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(choROUsedSisMis, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(choROUsedCcmAcm, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(choROUsedIssyi, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(choROUsedNpd, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(numROUsedBufs, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(choROUsedIscrLength, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(numROUsedUpl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The vertical sequence sets the on-screen order, which differs from the horizontal
        // group's listing order. Each widget is fixed at its preferred height with related gaps
        // between them, and the last container gap takes any spare height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(choROUsedInputSteamFormat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(choROUsedSisMis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(choROUsedCcmAcm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(choROUsedIssyi, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(choROUsedNpd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROUsedBufs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(choROUsedBufsUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(choROUsedIscrLength, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROUsedSync, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROUsedUpl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Set Panel tittle
     * @param title Panel tittle
     */
    public void setTitlePan(String title) {
        // Replaces the current border with a new titled border on every call.
        setBorder(BorderFactory.createTitledBorder(title));
    }

    /**
     * Only the SYNC and UPL widgets are exposed, so callers can change those two apart from the
     * panel-wide setEnabled.
     */
    public MbNumericRO getNumROUsedSync() {
        return numROUsedSync;
    }

    public MbNumericRO getNumROUsedUpl() {
        return numROUsedUpl;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the flag to each of the ten child widgets and never calls super, so the panel's
        // own enabled flag keeps its previous value.
        choROUsedBufsUnit.setEnabled(enabled);
        choROUsedCcmAcm.setEnabled(enabled);
        choROUsedInputSteamFormat.setEnabled(enabled);
        choROUsedIscrLength.setEnabled(enabled);
        choROUsedIssyi.setEnabled(enabled);
        choROUsedNpd.setEnabled(enabled);
        choROUsedSisMis.setEnabled(enabled);
        numROUsedBufs.setEnabled(enabled);
        numROUsedSync.setEnabled(enabled);
        numROUsedUpl.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        // The non-short-circuit & queries all ten widgets, and the result is true only when every
        // one reports enabled. The panel's own flag is not consulted. Right after construction,
        // the two widgets disabled in initComponents keep this result false until setEnabled(true)
        // is called, as long as they report the state they were given.
        return choROUsedBufsUnit.isEnabled()
                & choROUsedCcmAcm.isEnabled()
                & choROUsedInputSteamFormat.isEnabled()
                & choROUsedIscrLength.isEnabled()
                & choROUsedIssyi.isEnabled()
                & choROUsedNpd.isEnabled()
                & choROUsedSisMis.isEnabled()
                & numROUsedBufs.isEnabled()
                & numROUsedSync.isEnabled()
                & numROUsedUpl.isEnabled();
    }
}
