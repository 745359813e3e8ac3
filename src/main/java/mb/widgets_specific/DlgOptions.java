/*
 * One options dialog per application, created lazily over the frame from Utility.getFrame and
 * reused on every later getInstance call. It wraps an MbPanOptions panel with Save and Close
 * buttons. Save passes the properties the panel generates to WriteProps.doit. Close only hides the
 * dialog, so the same panel and its contents come back on the next show. Both buttons are
 * configured manually with setDoProcess and setDoSetState turned off, and their behaviour here
 * comes from the action listeners added in the constructor.
 */
package mb.widgets_specific;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

import mb.messages.Bundle;
import mb.utility.Utility;
import mb.widgets.MbButton;

import tormero.panels.MbPanOptions;

import omni.WriteProps;

import status.ConfigFrom;

public class DlgOptions extends JDialog {

    /** Singleton istance */
    private static DlgOptions instance;
    private MbButton btnClose;
    private MbButton btnSave;
    private MbPanOptions mbPanOptions1;


    /** Returns the singleton instance */
    public static DlgOptions getInstance() {

        // Locking on the class object makes sure only one instance is created even when several
        // threads call at once; every call takes the lock, including calls after creation.
        synchronized (DlgOptions.class) {
            if (instance == null) {
                // Created non-modal, so showing the dialog does not block the caller.
                instance = new DlgOptions(Utility.getFrame(), false);
            }

            return instance;
        }
    }

    /** Creates new form DlgOptions */
    private DlgOptions(Frame parent, boolean modal) {

        super(parent, modal);

        // Runs before initComponents packs the dialog, so the position is worked out from the size
        // the dialog has at this point.
        setLocationRelativeTo(parent);

        setTitle("Options...");

        initComponents();

        btnClose.getButton().setToolTipText(Bundle.getString("TOOLTIP_CLOSE"));
        btnSave.getButton().setToolTipText(Bundle.getString("TOOLTIP_SAVE"));
        // Presses closer together than 1000 ms do not fire another action event, so a quick
        // double-click on Save writes the properties once.
        btnSave.getButton().setMultiClickThreshhold(1000L);

        // Close button
        btnClose.getButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Hides rather than disposes, so the singleton keeps its panel contents for the
                // next time it is shown.
                setVisible(false);
            }
        });

        btnSave.getButton().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Properties are generated at click time and written in one call, on the event
                // dispatch thread that delivers the click.
                WriteProps.doit(mbPanOptions1.generateProperties());
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        mbPanOptions1 = new MbPanOptions();
        btnSave = new MbButton();
        btnClose = new MbButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        btnSave.setConfigFrom(ConfigFrom.MANUAL);
        btnSave.setDoProcess(false);
        btnSave.setDoSetState(false);
        btnSave.setLabeled(false);
        btnSave.setName("BtnSaveGuiProperties");
        btnSave.setTitle("Save");

        btnClose.setConfigFrom(ConfigFrom.MANUAL);
        btnClose.setDoProcess(false);
        btnClose.setDoSetState(false);
        btnClose.setLabeled(false);
        btnClose.setName("Close");
        btnClose.setTitle("Close");

        GroupLayout layout = new GroupLayout(getContentPane());
        this.getContentPane().setLayout(layout);
        // Save and Close sit right-aligned under the options panel with a 12 px gap after Close.
        // The panel prefers 310 px of width and may stretch.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnClose, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12))
                    .addComponent(mbPanOptions1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The panel prefers 258 px of height and takes any extra; the buttons share one row below
        // it, with at least 18 px beneath.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbPanOptions1, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnSave, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnClose, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>
}
