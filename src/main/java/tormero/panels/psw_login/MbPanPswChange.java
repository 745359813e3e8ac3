/*
 * Provides the Change Password tab, with five input fields: the old user name and password, the
 * new user name, and the new password typed twice. DlgPswLogin reads them through the getters. It
 * checks their lengths and that both new passwords match, and clears the fields with setFieldBlank
 * before showing the dialog.
 */
package tormero.panels.psw_login;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import mb.utility.Utility;

public class MbPanPswChange extends JPanel {

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPasswordField txtNewPassword1 = new JPasswordField();
    JTextField txtNewUserName = new JTextField();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JPasswordField txtOldPassword = new JPasswordField();
    JLabel jLabel4 = new JLabel();
    JTextField txtOldUserName = new JTextField();
    JLabel jLabel5 = new JLabel();
    JPasswordField txtNewPassword2 = new JPasswordField();

    public MbPanPswChange() {
        try {
            jbInit();
        }
        catch(Exception e) {
            Utility.showException(e);
        }
    }

   /**
    * Each getter returns the current field text directly, so password characters come back as a
    * String.
    */
   public String getOldPassword() {return txtOldPassword.getText() ;}
   public String getOldUserName() {return txtOldUserName.getText() ;}
   public String getNewPassword1() {return txtNewPassword1.getText() ;}
   public String getNewPassword2() {return txtNewPassword2.getText() ;}
   public String getNewUserName() {return txtNewUserName.getText() ;}
   
   /**
    * Empties all five fields so that no earlier entry is shown.
    */
   public void setFieldBlank() 
   {
       txtOldPassword.setText("") ; 
       txtOldUserName.setText("") ;
       txtNewPassword1.setText("") ; 
       txtNewPassword2.setText("") ;
       txtNewUserName.setText("") ;
   }
    /**
     * Lays out a two-column grid with labels in column 0 and fields in column 1. Rows 0 to 4 hold,
     * in order, old user name, old password, new user name, new password and new password again.
     */
    private void jbInit() throws Exception {
        this.setLayout(  gridBagLayout1  );
        jLabel1.setHorizontalAlignment( SwingConstants.RIGHT );
        jLabel1.setText( "New User Name:" );
        jLabel2.setHorizontalAlignment( SwingConstants.RIGHT );
        jLabel2.setText( "New Password:" );
        jLabel3.setHorizontalAlignment( SwingConstants.RIGHT );
        jLabel3.setText( "Old Password:" );
        jLabel4.setHorizontalAlignment( SwingConstants.RIGHT );
        jLabel4.setText( "Old User Name:" );
        jLabel5.setHorizontalAlignment( SwingConstants.RIGHT );
        jLabel5.setText( "New Password:" );
        // The 70 pixels of internal padding on this label set the width of the label column for
        // all rows.
        this.add(  this.jLabel1,      new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 70,0 )   );
        this.add(  this.jLabel2,    new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0,0 )   );
        this.add(  this.jLabel4,     new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0,0 )   );
        this.add(  this.jLabel3,     new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0,0 )   );
        // Every field has 10-pixel top and bottom insets and a 50-pixel right inset, which keeps
        // it away from the panel's right edge.
        this.add(  this.txtNewPassword2,       new GridBagConstraints( 1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 10, 0, 10, 50 ), 0,0 )   );
        this.add(  this.txtNewPassword1,         new GridBagConstraints( 1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 10, 0, 10, 50 ), 0,0 )   );
        // The new user name field spans two columns and, like the first new password field, takes
        // extra horizontal space with weight 1.0.
        this.add(  this.txtNewUserName,     new GridBagConstraints( 1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 10, 0, 10, 50 ), 0,0 )   );
        this.add(  this.txtOldPassword,      new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 10, 0, 10, 50 ), 0,0 )   );
        this.add(  this.txtOldUserName, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 10, 0, 10, 50 ), 0,0 )   );
        this.add(  this.jLabel5,       new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0,0 )   );
    }
}
