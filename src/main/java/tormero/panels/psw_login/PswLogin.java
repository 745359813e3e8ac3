/*
 * Runs a password login through a DlgPswLogin dialog and reports whether it succeeded within
 * MAX_ATTEMPTS tries. The applet is looked up in MbObjectManager under "parentApplet". The first
 * constructor adds a new empty panel to that applet, and the second reuses the given scroll pane.
 * Each dialog is parented to the window holding that panel. isPswLoginOk then reads each dialog's
 * state and opens a new dialog for every retry.
 */
package tormero.panels.psw_login;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import mb.messages.Bundle;
import mb.system.MbObjectManager;
import mb.utility.Utility;

import omni.Applet;

public class PswLogin {
    Applet myArk6Applet;
    JComponent whitePanel;

    JTextArea whiteTextArea;

    DlgPswLogin dlgPswLogin;

    /**
     * Counts every dialog, including the one built in the constructor, so a value of 3 allows two
     * retries.
     */
    int MAX_ATTEMPTS = 3;
    String title;

    /**
     *  metodo che opera su whitePanel
     */
    public PswLogin (String title ){
        this.myArk6Applet = (Applet)MbObjectManager.getInstance().getObjectByName ("parentApplet");

        this.title=title;        
        whitePanel = new JPanel (new BorderLayout ());

        // The panel is added before windowForComponent is called, because that method returns null
        // for a component with no window ancestor.
        myArk6Applet.add(whitePanel);
        dlgPswLogin = new DlgPswLogin ((Frame)SwingUtilities.windowForComponent( whitePanel), title);
    }

    /*
     *  metodo che opera su un elemento UFFICIALE
     */
    public PswLogin( JScrollPane panOfficialRoot, String title){
        this.myArk6Applet = (Applet)MbObjectManager.getInstance().getObjectByName ("parentApplet");

        this.title=title;        
        whitePanel = panOfficialRoot;

        dlgPswLogin = new DlgPswLogin ((Frame)SwingUtilities.windowForComponent( panOfficialRoot), title);
    }
	
    /**
     *  metodo che opera sullo specifico pannello aggiunto e ritorna lo stato di login
     */
    public  boolean isPswLoginOk() {
	int state = dlgPswLogin.getState();
	// The loop shows an error for each failed state. For example, states 2, 2, 2 give three error
	// messages, then the access-denied message, and false. A state of 0 returns false right after
	// its first error message.
	int i=1;
	
	// 1 = login riuscito
	while ( state != 1 ){        											
            JOptionPane.showMessageDialog ( mb.utility.Utility.getFrame(),
                DlgPswLogin.getLoginErrorMsg(state), 
                Bundle.getString("TITLE_WRONG_DATA"),
                JOptionPane.ERROR_MESSAGE);

            if (i==MAX_ATTEMPTS){   
                JOptionPane.showMessageDialog ( mb.utility.Utility.getFrame(),
                    myArk6Applet.getTitle() + 
                    ", access denied: wrong credential combination",
                    Bundle.getString("TITLE_WRONG_DATA"),
                    JOptionPane.ERROR_MESSAGE);
                return false;
            }
            if ( state == 0 )
            {
                return false;
            }
            dlgPswLogin=new DlgPswLogin((java.awt.Frame)SwingUtilities.windowForComponent( whitePanel), title);
            state=dlgPswLogin.getState();
            i++;
	}
        return true;
    }

}
