/*
 * Provides the Login tab: a read-only instruction text above a user name field and a password
 * field. DlgPswLogin reads and validates these two values and clears them before showing the
 * dialog.
 */
package tormero.panels.psw_login;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import mb.utility.Utility;

public class MbPanPswLogin extends JPanel  {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Both fields ask for a width of 15 columns, matching the 15-character maximum checked in
     * DlgPswLogin.
     */
    JPasswordField txtPassword = new JPasswordField( 15 );
    JTextField txtUserName = new JTextField( 15 );
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JTextPane jTextPane1 = new JTextPane();

    public MbPanPswLogin() {
        try {
            jbInit();
        }
        catch(Exception e) {
            Utility.showException(e);
        }
    }

    public String getPassword() {
      return txtPassword.getText();
    }
 
    public String getUserName() {
      return txtUserName.getText();
    }
    
    public void setFieldBlank() {
      txtUserName.setText("");  
      txtPassword.setText("");  
    }

    private void jbInit() throws Exception {
        this.setLayout(  gridBagLayout1  );
        jLabel1.setHorizontalAlignment( SwingConstants.RIGHT );
        jLabel1.setText( "User Name:" );
        jLabel2.setHorizontalAlignment( SwingConstants.RIGHT );
        jLabel2.setText( "Password:" );
        // The instruction pane is transparent, read-only and skipped by focus traversal, so Tab
        // moves straight between the two fields.
        jTextPane1.setOpaque(false);
        jTextPane1.setEditable(false);
        jTextPane1.setFocusable(false);
        jTextPane1.setMargin(new Insets(20, 20, 20, 20));
        jTextPane1.setText(
            "Please login.\n\n" +
            "Name and Password are alphanumeric characters.\n" +
            "No spaces are allowed.\n" +
            "Minimum and maximum lengths are 4 and 15.");
        // Row 0 holds the instructions across both columns, and rows 1 and 2 hold the user name
        // and password with their labels in column 0. The 70-pixel padding on the first label
        // widens the label column.
        this.add(  this.jLabel1,      new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 70,0 )   );
        this.add(  this.jLabel2,    new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0,0 )   );
        this.add(  this.txtUserName,     new GridBagConstraints( 1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 10, 0, 10, 50 ), 0,0 )   );
        this.add(  this.txtPassword,         new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 10, 0, 10, 50 ), 0,0 )   );
        this.add(  this.jTextPane1,     new GridBagConstraints( 0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0,10 )   );
    }
}
