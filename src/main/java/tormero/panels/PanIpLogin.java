package tormero.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import mb.MbAppletInterface;

import omni.Property;

/**
 * Modal dialog asking for the board address. The editable combo lists the remembered addresses
 * with the last one preselected. After OK getTypedIp gives the typed address; after Cancel,
 * closing the dialog or an empty address it gives null.
 */
public class PanIpLogin extends JDialog implements ActionListener, ItemListener {

    private JComboBox<String> cmbIp = new JComboBox<String>();
    private JCheckBox chkRemember = new JCheckBox("Remember this address");
    private JButton btnRemove = new JButton("Remove");
    private JButton btnOk = new JButton("OK");
    private JButton btnCancel = new JButton("Cancel");
    private String typedIp = null;

    public PanIpLogin(JFrame frame) {
        super(frame, MbAppletInterface.PROJECT_NAME + " - Board address", true);
        Property property = Property.getInstance();
        // retrieveIPs gives null when the preferences cannot be read: the list stays empty.
        String[] ips = property.retrieveIPs();
        if (ips != null)
            for (int i = 0; i < ips.length; i++)
                cmbIp.addItem(ips[i]);
        cmbIp.setEditable(true);
        cmbIp.setSelectedItem(property.getLastIp());
        chkRemember.setSelected(property.rememberIp(property.getLastIp()));
        jbInit();
    }

    private void jbInit() {
        getContentPane().setLayout(new GridBagLayout());
        cmbIp.addItemListener(this);
        btnRemove.setToolTipText("Forget the selected address");
        btnRemove.addActionListener(this);
        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);
        getRootPane().setDefaultButton(btnOk);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        Insets insets = new Insets(5, 10, 5, 10);
        getContentPane().add(new JLabel("Board IP address:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        getContentPane().add(cmbIp, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
        getContentPane().add(chkRemember, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        getContentPane().add(btnRemove, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
        getContentPane().add(btnOk, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 10, 10, 10), 40, 0));
        getContentPane().add(btnCancel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 10, 10, 10), 0, 0));
    }

    /**
     * The text in the combo's editor, which is the picked item or what the user typed.
     */
    private String getEditorText() {
        return cmbIp.getEditor().getItem().toString().trim();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Property property = Property.getInstance();
        if (e.getSource() == btnOk) {
            String ip = getEditorText();
            if (ip.length() > 0) {
                // Ticked: stored as last and remembered address. Unticked: setProfile stores
                // nothing and removeIp forgets the address if it was remembered.
                property.setProfile(chkRemember.isSelected(), ip);
                property.removeIp(ip, chkRemember.isSelected());
                typedIp = ip;
            }
            dispose();
        } else if (e.getSource() == btnCancel) {
            dispose();
        } else if (e.getSource() == btnRemove) {
            String ip = getEditorText();
            // An empty name would remove the whole preferences node, not one address.
            if (ip.length() > 0) {
                property.removeIp(ip, false);
                cmbIp.removeItem(ip);
            }
            chkRemember.setSelected(property.rememberIp(getEditorText()));
        }
    }

    /**
     * Picking an address ticks "remember" when that address is remembered.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED)
            chkRemember.setSelected(Property.getInstance().rememberIp(e.getItem().toString()));
    }

    /**
     * The address confirmed with OK, or null after Cancel, closing or an empty address.
     */
    public String getTypedIp() {
        return typedIp;
    }
}
