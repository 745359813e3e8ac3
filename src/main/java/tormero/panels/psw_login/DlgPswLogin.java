/*
 * Runs a modal login dialog with a Login tab and a Change Password tab, and records the outcome as
 * an integer state code. The constructor shows the dialog and, because it is modal, returns only
 * after the dialog is hidden; getState then yields the code and getLoginErrorMsg turns it into
 * text. Pressing OK hands validateUser to the shared thread pool. validateUser checks lengths and
 * spaces locally, sends an "xp0" or "xp1" command over MbConnection and sets the state before the
 * dialog is hidden on the event thread.
 */
package tormero.panels.psw_login;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.utility.Utility;

public class DlgPswLogin extends JDialog implements ActionListener {

    boolean id = false ;
    MbPanPswChange mbPanPswChange = new MbPanPswChange();
    MbPanPswLogin  mbPanPswLogin = new MbPanPswLogin();
    JTabbedPane myTabbedPane = new JTabbedPane();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    /**
     * Amount that encrypt adds to every character code.
     */
    static final int KEY_ENCRYPT =  2 ;
    /**
     * Outcome code: 1 for an acknowledged command, 0 for Cancel, and negative values for failures
     * as listed in getLoginErrorMsg. It stays -1 until a result is stored.
     */
    private int state = -1;

    public DlgPswLogin(Frame frame,String title) {
        super(frame,title,true);
        try {
            jbInit();
        }
        catch(Exception e) {
            Utility.showException(e);
        }
        Dimension screenDimensions = Toolkit.getDefaultToolkit().getScreenSize();
        int _h = (int)screenDimensions.getHeight();
        int _w = screenDimensions.width;
        // Centres a 400x400 box on the screen; on a 1920x1080 screen the corner lands at (760,
        // 340). The pack call below then resizes the dialog to its preferred size, so only this
        // top-left corner remains.
        this.setBounds(_w/2 - 200, _h/2 - 200, 400, 400);
        mbPanPswLogin.setFieldBlank();
        mbPanPswChange.setFieldBlank();
        // The window close button is ignored, so the dialog is left only through OK, Cancel or the
        // exception path in validateUser.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        pack();
        // Blocks here until setVisible(false) is called, because the dialog was created modal.
        setVisible(true);
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout( gridBagLayout1 );
        myTabbedPane.addTab( "Login", this.mbPanPswLogin );
        myTabbedPane.addTab( "Change Password", this.mbPanPswChange );
        btnCancel.setText( "Cancel" );
        btnCancel.addActionListener( this );
        btnOk.setText("OK");
        btnOk.addActionListener( this );
        this.getContentPane().add(  this.btnCancel,       new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 10, 10, 0 ), 40,0 )   );
        this.getContentPane().add(  this.btnOk,            new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 0, 10, 10 ), 60,0 )   );
        this.getContentPane().add(  this.myTabbedPane, new GridBagConstraints( 0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets( -1, 0, 29, 0 ), 0,0 )   );
    }


    @Override
    public void actionPerformed(ActionEvent ev) {
        // Both buttons are disabled so that a second click cannot start another request. They are
        // not re-enabled, because the dialog hides after any result.
        if(ev.getSource().equals(btnOk)) {
            btnOk.setBackground(Color.YELLOW);
            btnOk.setEnabled(false);
            btnCancel.setEnabled(false);
            // validation talks to the device, so it runs off the event thread
            MbThreadPoolExecutor.getInstance().executeHoldingConnection(new Executable() {
                @Override
                public void exec() throws Exception
                {
                    // state is assigned before the hide is queued on the event thread.
                    state = validateUser() ;
                    SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run()
                    {
                        setVisible(false);
                    }
                });
                }
            });
        }
        else if(ev.getSource()==btnCancel) {
            // Cancel needs no device traffic, so state becomes 0 and the dialog hides at once.
            state = 0 ;
            id = false;
            setVisible(false);
        }
    }

    private int validateUser() throws Exception {
      try {
         final byte [] errIn = new byte [6]; 
            // Tab index 0 is Login because that tab was added first in jbInit.
            if(myTabbedPane.getSelectedIndex()==0) {    // login
                // Accepted lengths run from 4 to 15. A 3-character value such as "abc", or a
                // 16-character value, returns -2 before anything is sent.
                if(mbPanPswLogin.getUserName().length()<=3 || mbPanPswLogin.getPassword().length()<=3) return -2 ;
                if(mbPanPswLogin.getUserName().length()>=16 || mbPanPswLogin.getPassword().length()>=16) return -2 ;    // max 15 caratteri
                if(mbPanPswLogin.getUserName().indexOf(" ")!=-1 || mbPanPswLogin.getPassword().indexOf(" ")!=-1) return -6 ; 
                // The command is "xp0", the encrypted user name, a space, the encrypted password,
                // a space, then newline and carriage return. For example, user "admin" is sent as
                // "cfokp".
                String cmd = "xp0" + encrypt(mbPanPswLogin.getUserName()) + ' ' + encrypt(mbPanPswLogin.getPassword()) +' ' +  "\n\r";
                MbConnection.getInstance10001().sendAndReceive(cmd.getBytes(),errIn);
            }
            else {  // change password
                if(mbPanPswChange.getOldUserName().length()<=3 || mbPanPswChange.getOldPassword().length()<=3 ||
                    mbPanPswChange.getNewUserName().length()<=3 || mbPanPswChange.getNewPassword1().length()<=3 || 
                    mbPanPswChange.getNewPassword2().length()<=3) return -2 ;   
                if(mbPanPswChange.getOldUserName().length()>=16 || mbPanPswChange.getOldPassword().length()>=16 ||
                    mbPanPswChange.getNewUserName().length()>=16 || mbPanPswChange.getNewPassword1().length()>=16 || 
                    mbPanPswChange.getNewPassword2().length()>=16) return -2 ; // massimo 15 caratteri
                // -3 is returned only after all five fields have passed the length checks.
                if(!mbPanPswChange.getNewPassword1().equals(mbPanPswChange.getNewPassword2())) return -3 ;
                    MbConnection.getInstance10001().sendAndReceive(("xp1" + encrypt(mbPanPswChange.getOldUserName()) + ' ' + encrypt(mbPanPswChange.getOldPassword()) +  ' ' + 
                                                                                       encrypt(mbPanPswChange.getNewUserName()) + ' ' + encrypt(mbPanPswChange.getNewPassword1()) +  ' ' + "\n\r").getBytes(),errIn);
            }
            // Only the fourth byte of the six-byte reply is examined. 'y' means acknowledged and
            // returns 1; anything else returns -1.
            if (errIn[3] != 'y') return -1 ; // nack
            return 1 ; // ack
        }    
      catch(Exception e) {
         // On failure the dialog is hidden so that the blocked constructor returns, and the
         // exception is rethrown. state then keeps its earlier value.
         this.setVisible(false);
         throw e;
      }
    }
  
    /**
     * Shifts each character up by KEY_ENCRYPT, so "ab1" becomes "cd3". An empty string gives an
     * empty result.
     */
    public static String encrypt(String inStr) {
    
        StringBuffer outStr = new StringBuffer();
        
        for(int i = 0 ; i< inStr.length() ; i++)
            outStr.append((char)(inStr.charAt(i) + KEY_ENCRYPT));
        
        return outStr.toString();
    }

    /**
     * Returns the message for a state code. Codes with no case, including 1, give "Wrong Error
     * code".
     */
    public static String getLoginErrorMsg(int errNum) {
        switch(errNum) {
        case -4:
            return "Exception in login method.";
        case -2:
            return "Password and User Name minimum length is 4 characters.\nPassword and User Name maximum length is 15 characters.";
        case -3:
            return "Write the new password in both New Password fields.";
        case -1:
            return "Wrong Password and/or User Name.";
        case -5:
            return "Ixvalix Tool is being used by another user.";
        case 0:
            return "Cancel pressed, failed to login.";
        case -6:
            return "Password and User Name can't contain spaces.";
        default:
            return "Wrong Error code";
        }
    }
    
    public int getState() {
       return state;
    }
    

}
