/*
 * Desktop entry point. It shows a startup frame, marks MbObjectManager as not running as an
 * applet, and builds the Applet and its JFrame. It then gets the server address from the first
 * argument or from an IP dialog and passes it to Applet.initApplication, which fills and shows the
 * frame. Closing the window frees the shared singletons and closes both connections.
 */
package omni;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.swing.JFrame;

import mb.MbAppletInterface;
import mb.MbConnection;
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.file.ListFile;
import mb.system.MbObjectManager;
import mb.utility.Utility;

import tormero.panels.PanIpLogin;

public class Main{

  private static JFrame frame;
  static Applet myApplicazioneEseguibile;
  
  public static void main(String[] args) {


    StartUpFrame startUpFrame = new StartUpFrame();
    startUpFrame.setVisible(true);
    // Set before initApplication, so jbInit later sees a standalone run and creates the tray icon.
    MbObjectManager.getInstance().setApplet(false);
    
    Main.frame = new JFrame();
    
    myApplicazioneEseguibile = new Applet();
    myApplicazioneEseguibile.setLookAndFeel();
    Locale.setDefault(Locale.US);
    
    getFrame().setIconImage(Utility.createImageIcon("icon.png").getImage());
    
    getFrame().setTitle(MbAppletInterface.PROJECT_NAME + " version " + MbAppletInterface.PROJECT_VERSION);
    // Clears the icon set a few lines above, so the frame ends up with no custom icon.
    getFrame().setIconImage(null);
  
    getFrame().setSize(new Dimension(640, 700));
    getFrame().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    getFrame().addWindowListener(new WindowAdapter() {

      @Override
      public void windowOpened(WindowEvent e) {  }

      @Override
      public void windowIconified(WindowEvent e) {  }

      @Override
      public void windowDeiconified(WindowEvent e) { }

      @Override
      public void windowDeactivated(WindowEvent e) {  }
      

      // Runs before the frame's EXIT_ON_CLOSE operation ends the JVM. The two connection closes
      // share one try, so a failure closing the first skips the second.
      @Override
      public void windowClosing(WindowEvent e) {
        ListFile.free();
        MbObjectManager.free();
        MbThreadPoolExecutor.free();
        MbThreadPoolExecutor5000.free();
        try {
          MbConnection.getInstance10001().close();
          MbConnection.getInstance5000().close();
        } catch (Exception e1) {
          Utility.showException(e1);
        }
        System.gc();
      }

      @Override
      public void windowClosed(WindowEvent e) {
        System.exit(0);

      }

      @Override
      public void windowActivated(WindowEvent e) {  }
    });

    if(startUpFrame!=null) startUpFrame.setVisible(false);
   
    // With no argument the IP dialog runs and the login is enabled; a first argument is resolved
    // directly and the login is skipped.
    if (args.length == 0) {
      showIpDialog();
    }
    else
    {
      try {
        myApplicazioneEseguibile.initApplication(InetAddress.getByName(args[0]),getFrame(), false);
        System.err.println("Ip " + args[0]);
      } catch (UnknownHostException e) {
        Utility.showException(e);
      }
    }
  }
  

  public static void showIpDialog() {
    InetAddress inetAddress = null;
    PanIpLogin panIpLogin = new PanIpLogin(getFrame());
    panIpLogin.pack();
    panIpLogin.setLocationRelativeTo(getFrame());
    panIpLogin.setVisible(true);

    String ip = panIpLogin.getTypedIp();

    // A null typed IP ends the program.
    if(ip == null)
      System.exit(0);
    try {
      inetAddress = InetAddress.getByName(ip);
      System.err.println("ip " + inetAddress);
    } catch (UnknownHostException e) {
      Utility.showException(e);
      // An address that does not resolve is asked for again.
      showIpDialog();
      return;
    }
    // The IP is appended to the title as it was typed, not in its resolved form.
    getFrame().setTitle(getFrame().getTitle() + " - IP " + ip);

    myApplicazioneEseguibile.initApplication(inetAddress,getFrame(), true);

  }

  public static JFrame getFrame() {
    return frame;
  }
}
