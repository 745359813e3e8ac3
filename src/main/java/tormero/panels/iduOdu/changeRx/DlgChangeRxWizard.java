package tormero.panels.iduOdu.changeRx;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import mb.MbConnection;
import mb.MbObjectInterface;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.file.StatusFile;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;

/**
 * Wizard that changes the Rx frequency and bandwidth, shared through getInstance(). It follows
 * UC_CHANGE_RX_SETT_STATUS (0 default frequency, 1 Tx ready, 2 waiting for apply, 3 apply ready,
 * 4 new frequency): the new settings page is shown at 0 and 1, the apply page from 2 on. Next
 * transmits the settings at 1 and applies them at 3, Reset cancels at any status but 0, with the
 * commands the Output page sends.
 */
public class DlgChangeRxWizard extends JDialog implements MbObjectInterface, ActionListener {

    private static final String CARD_TX_RX_SETTING = "TxRxSetting";
    private static final String CARD_WAITING_FOR_APPLY = "WaitingForApply";

    /** Singleton instance */
    private static DlgChangeRxWizard instance;

    private JButton btnClose;
    private JButton btnNext;
    private JButton btnReset;
    private CardLayout cardLayout = new CardLayout();
    private JPanel panButtons;
    private JPanel panCards;
    private MbPanTxRxSetting mbPanTxRxSetting1;
    private MbPanWaitingForApply mbPanWaitingForApply1;
    /** Change Rx status of the step shown. */
    private int status = 0;

    /** Returns the singleton instance */
    public static DlgChangeRxWizard getInstance() {
        synchronized (DlgChangeRxWizard.class) {
            if (instance == null) {
                instance = new DlgChangeRxWizard(Utility.getFrame());
            }
            return instance;
        }
    }

    /**
     * Non-modal, so the status keeps flowing to the panels while it is open. Registered as a
     * dynamic object to follow the change Rx status.
     */
    private DlgChangeRxWizard(Frame parent) {
        super(parent, false);
        setTitle("Change Rx Settings");
        setName("DlgChangeRxWizard");
        initComponents();
        MbObjectManager.getInstance().register(this);
    }

    private void initComponents() {

        mbPanTxRxSetting1 = new MbPanTxRxSetting();
        mbPanWaitingForApply1 = new MbPanWaitingForApply();
        panCards = new JPanel(cardLayout);
        panButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnReset = new JButton("Reset");
        btnNext = new JButton("Next >");
        btnClose = new JButton("Close");

        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // Both pages enable the shared Next button from their own setState while they are showing.
        mbPanTxRxSetting1.setBtnNext(btnNext);
        mbPanWaitingForApply1.setBtnNext(btnNext);
        btnNext.setEnabled(false);
        btnReset.setEnabled(false);

        btnReset.addActionListener(this);
        btnNext.addActionListener(this);
        btnClose.addActionListener(this);

        panCards.add(mbPanTxRxSetting1, CARD_TX_RX_SETTING);
        panCards.add(mbPanWaitingForApply1, CARD_WAITING_FOR_APPLY);

        panButtons.add(btnReset);
        panButtons.add(btnNext);
        panButtons.add(btnClose);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panCards, BorderLayout.CENTER);
        getContentPane().add(panButtons, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Shows or hides the wizard. On show the pages' widgets are bound to the status and to the
     * channels of the running configuration, and the step of the given status is shown.
     */
    public void setVisible(boolean visible, int status) {
        if (visible) {
            int configUsed = StateHolder.getActualConfigUsed();
            mbPanTxRxSetting1.setNumFrequency();
            mbPanTxRxSetting1.setParRead();
            mbPanTxRxSetting1.setChoBandwidth(configUsed);
            mbPanTxRxSetting1.setJLabel2();
            mbPanWaitingForApply1.setSbReadDynamicRx();
            mbPanWaitingForApply1.setNumROFrequency();
            mbPanWaitingForApply1.setChoROBandwidth(configUsed);
            mbPanWaitingForApply1.setJLabel();
            showStep(status);
            pack();
            setLocationRelativeTo(getOwner());
        }
        setVisible(visible);
    }

    private void showStep(int status) {
        this.status = status;
        cardLayout.show(panCards, (status < 2) ? CARD_TX_RX_SETTING : CARD_WAITING_FOR_APPLY);
        btnReset.setEnabled(status != 0);
        // Rows that a page shows later (the settings to apply at "Apply ready") get room too.
        Dimension size = getPreferredSize();
        if (size.width > getWidth() || size.height > getHeight()) {
            pack();
        }
    }

    @Override
    public void setState(byte[] state) {
        if (isVisible()) {
            showStep(0xff & state[StatusFile.getInstance().getStatusLine("UC_CHANGE_RX_SETT_STATUS").getIndex()]);
        }
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        String s = null;
        if (evt.getSource().equals(btnNext)) {
            // Transmit at "Tx ready", apply at "Apply ready"; the page re-enables Next once the
            // status allows it again.
            if (status == 1) {
                s = "w20d601";
            } else if (status == 3) {
                s = "w20d602";
            }
            btnNext.setEnabled(false);
        } else if (evt.getSource().equals(btnReset)) {
            s = "w20d603";
        } else if (evt.getSource().equals(btnClose)) {
            setVisible(false);
        }
        if (s != null) {
            // Sent as MbPanOutput sends the same commands: CR LF ended, on the shared pool.
            final String command = s + "\r\n";
            MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
                @Override
                public void exec() throws Exception {
                    MbConnection.getInstance10001().sendAndReceive(command);
                }
            });
        }
    }
}
