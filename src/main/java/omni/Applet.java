/*
 * Starts the client and keeps it refreshing, either as an applet through start or as a desktop
 * program through initApplication, which Main calls. Both paths register this object with
 * MbObjectManager and set the connection address. Both then fetch files on a pool thread, read the
 * password flag and run the login on the event thread, and run a first executeAndRefresh on the
 * pool. Last, they build the GUI on the event thread and schedule ReceiveTask on a
 * java.util.Timer. stop undoes this in order: it cancels the timer, shuts down both executors, and
 * closes and frees the connections.
 */
package omni;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetAddress;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import mb.MbAppletInterface;
import mb.MbConnection;
import mb.MbObjectInterface;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.file.SystemDefFile;
import mb.messages.Bundle;
import mb.system.Initializer;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbLabelTimeDate;
import mb.widgets.MbMenuBar;
import mb.widgets.MbProgressBar;
import mb.widgets.MbToolBar;
import mb.widgets.events.MbLabelLastEvent;
import mb.widgets_specific.MbDialogWait;

import tormero.panels.MbPanOptions;
import tormero.panels.MbPanelsScroller;
import tormero.panels.psw_login.PswLogin;

@SuppressWarnings("serial")
public class Applet extends JApplet implements MbAppletInterface, MbObjectInterface{
 
  /**
   * Created by scheduleTimer or setTimerReadInterval; setTimerReadInterval cancels the old timer
   * before replacing it, and stop cancels whichever one is current.
   */
  private Timer myTimer;
  private ReceiveTask myReceiveTask;

  /**
   * Default refresh period in milliseconds, used by scheduleTimer only when the interval from the
   * properties is -1.
   */
  private int TIMER_READ_INTERVAL = 2000; 
  /**
   * Milliseconds before the first ReceiveTask tick scheduled by scheduleTimer.
   */
  private final int TIMER_START_DELAY = 1000;
  
  /**
   * setCursor passes the cursor to each of these components; while this is null only the applet
   * itself gets it.
   */
  private Component[] myComponent;

  //FRAMES
  private MbMenuBar myMbMenuBar; //MB MENU BAR
  private MbToolBar myMbToolBar; //MB TOOL BAR
 
  private MbLabelLastEvent lblBottom;                          //LABEL LAST EVENTS
  private MbLabelTimeDate  lblTime;                             //TIME
  private MbPanelsScroller myMbPanelsScroller;
  /**
   * Set by start from the code base; its host is resolved into the address MbConnection uses.
   */
  public static URL urlCodeBase; 

  /**
   * Assigned only by generateTrayIcon, and only when the system tray is supported.
   */
  TrayIcon trayIcon;

  public Applet() {

  }

  @Override
  public String getProjectName() {
    return PROJECT_NAME;
  }

  @Override
  public String getProjectVersion() {
    return PROJECT_VERSION;
  }

  @Override
  public boolean isDynamic() {
    return true;
  }
 
  @Override
  public String getIPAddress() {
    // Falls back to an empty string when MbConnection holds no address, so the title can still be
    // formatted.
    InetAddress inetAddress = MbConnection.getIpAddress();
    String s = "";
    if(inetAddress!= null)
      s = inetAddress.getHostAddress().toString();
    return s;

  }
  
  @Override
  public String getTitle() {
    // The PROJECT_TITLE pattern gets three arguments: name, version and IP address, where the
    // address may be empty.
    String title = Bundle.getString("PROJECT_TITLE",new String[] {getProjectName(), getProjectVersion(), getIPAddress() } );
    System.err.println(title);
    return title;
  }

  @Override
  public boolean isGpsLocked() {
    return true;
  }

  @Override
  public void init() {
    System.out.println("init");
  }
  
  /**
   * Counts the other applets in the same applet context that are named "parentApplet"; one or more
   * means a loaded instance already exists. The current applet is skipped by reference, and start
   * gives it that name only after this check.
   */
  private boolean isOtherAppletRunningOnThisJVM() {
    System.err.println("isOtherAppletRunning");
    Enumeration applets = getAppletContext().getApplets();
    JApplet app;

    int idx = 0;

    while(applets.hasMoreElements()) {
     app = (JApplet) applets.nextElement();
      if(app != this && app.getName().equals("parentApplet"))  idx++;
    }

    return idx > 0;
  }

  @Override
  public void start(){

    // A second instance shows a read-only message instead of loading. Renaming it "UnloadedApplet"
    // keeps it from being counted as loaded by later checks.
    if(isOtherAppletRunningOnThisJVM()){
      
      // Checking isInstancePresent first limits the disposal to a wait dialog that already exists.
      if(MbDialogWait.isInstancePresent(Bundle.getString("TITLE_DOWNLOAD_DATA"))) 
        MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).dispose();
      
      JPanel pan = new JPanel(new BorderLayout());
      JTextArea area = new JTextArea(Bundle.getString("APPLET_OCCUPIED",getTitle()));
      area.setEditable(false);
      area.setBackground(Color.white);
      pan.add(area, BorderLayout.CENTER);

      setName("UnloadedApplet");
      this.add(pan);

    }
    else{

      // Look and feel and the US locale are set before any component is built on this path.
      setLookAndFeel();
      Locale.setDefault(Locale.US);

      urlCodeBase = this.getCodeBase();
      try{

        MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).showNonBlocking();
        this.setName("parentApplet");                                                          //used to check if the app is already loaded
        MbObjectManager.getInstance().register(this);                                      //always register Applet in the list of MbObject
        // If the code base host does not resolve, the exception goes to the catch below, which
        // also closes the wait dialog.
        MbConnection.setIpAddress(InetAddress.getByName(urlCodeBase.getHost()));

        // Order matters: files are fetched on a pool thread, then the password flag is read and
        // the login dialog runs on the event thread, then executeAndRefresh runs on the pool, and last the
        // GUI is built on the event thread. The flag is read only after getFiles returns.
        MbThreadPoolExecutor.getInstance().executeHoldingConnection(new Executable() { /*ISTANZE MBTHREADPOOLEXECUTOR*/
          public void exec() throws Exception {
            Initializer.getFiles();
            SwingUtilities.invokeLater(new Runnable() {
              @Override
              public void run() {
                /*LOGIN*/
                boolean isPwdReqired = false;
                // If the flag cannot be read, the login is required, so a read failure never skips
                // the password prompt.
                try {
                  isPwdReqired = SystemDefFile.getInstance().isPWD_REQUIRED();
                } catch (Exception e1) {
                  Utility.showException(e1);
                  isPwdReqired = true;
                }
                if(isPwdReqired){
                  // The wait dialog is closed while the login dialog is up and reopened only after
                  // OK; cancelling ends the JVM with status 0.
                  MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).dispose();
                  PswLogin pswLogin = new PswLogin("GUI - Login");
                  boolean isOkPressed = pswLogin.isPswLoginOk();
                  if(isOkPressed){
                    MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).showNonBlocking();
                  }
                  else{
                    System.exit(0);
                  }
                }
                /*LOGIN*/
                MbThreadPoolExecutor.getInstance().executeHoldingConnection(new Executable() { 
                  public void exec() throws Exception {
                    // The first refresh finishes on the pool thread before the GUI task is queued,
                    // so the GUI is built after the data is loaded.
                    MbThreadPoolExecutor.getInstance().executeAndRefresh(null);
                    SwingUtilities.invokeLater(new Runnable() {
                      @Override
                      public void run() {
                        try {
                          // Sleeps two seconds on the event thread, so the window does not respond
                          // during that time.
                          Thread.sleep(2000);
                          System.out.println("INITIALIZE FROM START");
                          Initializer.initialize();
                          jbInit();
                          MbObjectManager.getInstance().initMbObject();                          
                        } catch (Exception e) {
                          Utility.showException(e);
                        }
                        // Outside the try, so the refresh timer starts even when initialization
                        // threw.
                        scheduleTimer();
                      }
                    });
                  }
                });
              }
            });
          }
        });  
      }catch(Exception e){
        Utility.showException(e);
        if(MbDialogWait.isInstancePresent(Bundle.getString("TITLE_DOWNLOAD_DATA")))
          MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).dispose();
      }
    }
  }  
  
  /**
   * Desktop counterpart of start: the caller passes the address and the frame. isPswProcessed
   * gates the login, and Main passes true after its IP dialog and false for an address from the
   * command line. At the end this applet becomes the frame's content pane and the frame is shown.
   */
  public void initApplication(InetAddress inetAddress,final JFrame jFrame, final boolean isPswProcessed){
    try{
      MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).showNonBlocking();
      this.setName("parentApplet");                                                          //used to check if the app is already loaded
      MbObjectManager.getInstance().register(this);                                      //always register Applet in the list of MbObject
      MbConnection.setIpAddress(inetAddress);

      MbThreadPoolExecutor.getInstance().executeHoldingConnection(new Executable() {                             /*ISTANZE MBTHREADPOOLEXECUTOR*/
        public void exec() throws Exception {
          Initializer.getFiles();
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              /*LOGIN*/
              boolean isPwdReqired = false;
              try {
                isPwdReqired = SystemDefFile.getInstance().isPWD_REQUIRED();
              } catch (Exception e1) {
                Utility.showException(e1);
                isPwdReqired = true;
              }
              // The login runs only when the file flag and isPswProcessed are both true.
              if(isPwdReqired & isPswProcessed){
                MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).dispose();
                PswLogin pswLogin = new PswLogin("GUI - Login");
                boolean isOkPressed = pswLogin.isPswLoginOk();
                if(isOkPressed){
                  MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).showNonBlocking();
                }
                else{
                  System.exit(0);
                }
              }
              /*LOGIN*/
              MbThreadPoolExecutor.getInstance().executeHoldingConnection(new Executable() {
                public void exec() throws Exception {
                  MbThreadPoolExecutor.getInstance().executeAndRefresh(null);
                  SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                      try {
                        Thread.sleep(2000);
                        System.out.println("INITIALIZE FROM INIT");
                        Initializer.initialize();
                        jbInit();
                        MbObjectManager.getInstance().initMbObject();                          
                      } catch (Exception e) {
                        Utility.showException(e);
                      }
                      scheduleTimer();
                      // The frame is shown only after jbInit has added the components, and it is
                      // shown even if initialization threw.
                      jFrame.setContentPane(Applet.this);
                      jFrame.setVisible(true);
                    }
                  });
                }
              });
            }
          });  
        }
      });
    }catch(Exception e){
      // Catches only failures while submitting the first task; exceptions inside the submitted
      // tasks happen later on other threads and do not reach this block.
      Utility.showException(e);
    }    
  }
  
  /**
   * Walks every key of the current look-and-feel defaults. A FontUIResource value, read through
   * UIManager so that existing overrides count, is replaced in UIManager by f. Any other Font
   * value is replaced in the look-and-feel defaults by the system font.
   */
  public static void setUIFont (FontUIResource f){

    try{
      UIDefaults defaults = UIManager.getLookAndFeel().getDefaults();

      for (Enumeration<Object> e = defaults.keys(); e.hasMoreElements();) { 
        Object key = e.nextElement(); 
        Object value = UIManager.get (key);

        if (value != null && value instanceof FontUIResource) {
          UIManager.put (key, f);
        }
        else{
          if (value instanceof Font) {
            defaults.put (key, Utility.getFontSystem()); 
          } 

        }
      }
    }catch(Exception e){
      Utility.showException(e);
    }

  }
  
  /**
   * On Linux it selects Nimbus if it is installed and otherwise keeps the current look and feel;
   * on other systems it uses the platform look and feel. It also sets StateHolder.isSystemLinux
   * for Linux and fixes English texts for dialogs. Failures are shown and the current look and
   * feel stays.
   */
  public void setLookAndFeel(){

    try {

      String osName =System.getProperty("os.name");
      System.out.println("OS " + osName);
      // The match is exact: only an os.name of exactly "Linux" takes this branch.
      if (osName.equals("Linux")){
        StateHolder.isSystemLinux=true;
        UIManager.put("defaultFont", Utility.getFontSystem());

        for ( UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels ()) {
          System.out.println("Look Present " + info.getName());
          if("Nimbus".equals(info.getName())) {
            UIManager.setLookAndFeel( info.getClassName() );
            break;
          }
        }
      }else {
        UIManager.put("defaultFont", Utility.getFontSystem());
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }

      System.out.println("Actual LF " + UIManager.getLookAndFeel().getName());
      // Fonts are replaced after the look and feel is installed, because installing one brings in
      // its own defaults.
      setUIFont(new javax.swing.plaf.FontUIResource(Utility.getFontSystem()));

      // The file chooser and option pane texts are fixed in English whatever the locale; the
      // option pane's Yes button also reads "Ok".
      UIManager.put("FileChooser.cancelButtonText", "Cancel"); 
      UIManager.put("FileChooser.cancelButtonToolTipText", "Abort file chooser dialog");
      UIManager.put("FileChooser.fileNameLabelText", "File name:");
      UIManager.put("FileChooser.filesOfTypeLabelText", "Files of type:");
      UIManager.put("FileChooser.lookInLabelText", "Look In");
      UIManager.put("FileChooser.newFolderToolTipText", "Create New Folder");
      UIManager.put("FileChooser.upFolderToolTipText", "Up One Level");
      UIManager.put("FileChooser.listViewButtonToolTipText", "List"); 
      UIManager.put("FileChooser.detailsViewButtonToolTipText", "Details");
      UIManager.put("FileChooser.saveButtonToolTipText","Save selected file"); 
      UIManager.put("FileChooser.saveButtonText", "Save");
      UIManager.put("FileChooser.openButtonText", "Open");
      UIManager.put("FileChooser.openButtonToolTipText","Open selected file"); 
      UIManager.put("FileChooser.saveInLabelText","Save in"); 
      UIManager.put("FileChooser.acceptAllFileFilterText","All Files"); 
      UIManager.put("OptionPane.cancelButtonText", "Cancel"); 
      UIManager.put("OptionPane.okButtonText", "Ok"); 
      UIManager.put("OptionPane.yesButtonText", "Ok");
      UIManager.put("OptionPane.messageDialogTitle", "Message"); 
      UIManager.put("FileChooser.openDialogTitleText", "Open");
      UIManager.put("FileChooser.saveDialogTitleText", "Export file");
    }
    catch (Exception exception) {
      Utility.showException(exception);
    } 
  }

  /**
   * Builds the menu bar, tool bar, panel scroller and bottom strip, with both bars sending panel
   * actions to the scroller. The tray icon is added only when running standalone. As its last
   * steps it sets StateHolder.isGUIInitialized and closes the wait dialog.
   */
  public void jbInit() throws Exception {

    System.out.println("jbInit");

    //Menu Bar
    myMbMenuBar = new MbMenuBar();
    setJMenuBar(myMbMenuBar);

    // Tool Bar
    myMbToolBar = new MbToolBar(false);

    //Bottom Bar
    lblBottom = new MbLabelLastEvent();
    lblBottom.setBorder(BorderFactory.createLoweredBevelBorder());
    lblBottom.setFont(new Font("Tahoma", Font.PLAIN, 11));

    lblTime      = new MbLabelTimeDate();

    JPanel  myMbPanelsScrollerContainer = new JPanel(new BorderLayout());
    // The matte border insets are top, left, bottom, right, so with 0,1,1,1 gray lines are drawn
    // on the left, bottom and right but not on top.
    myMbPanelsScrollerContainer.setBorder( BorderFactory.createMatteBorder(0, 1, 1, 1, Color.gray)  );

    JPanel pan              =  new JPanel(new BorderLayout());
    myMbPanelsScroller      = new MbPanelsScroller(false);
    myMbToolBar.setPanelActionListener(myMbPanelsScroller);
    myMbMenuBar.setPanelActionListener(myMbPanelsScroller);

    pan.add(myMbToolBar, BorderLayout.PAGE_START);
    pan.add(myMbPanelsScroller, BorderLayout.CENTER);

    myMbPanelsScrollerContainer.add(pan, BorderLayout.CENTER);
    MbProgressBar bar = new MbProgressBar();
    bar.setName("progressBar");
    bar.setConfigFrom(null);

    Box boxBottomLabels = Box.createHorizontalBox();
    boxBottomLabels.add(lblBottom);    
    boxBottomLabels.add(lblTime);    
    boxBottomLabels.add(bar); 
    // Equal preferred and maximum sizes keep the progress bar at 80x20 inside the horizontal box.
    bar.setPreferredSize(new Dimension(80,20));
    bar.setMaximumSize(new Dimension(80,20));

    myMbPanelsScrollerContainer.add(boxBottomLabels, BorderLayout.SOUTH);
    
    add(myMbPanelsScrollerContainer);

    /* the tray icon is only created when running as a standalone application */
    if(MbObjectManager.getInstance().isApplet() == false){
      generateTrayIcon();
    }

    StateHolder.isGUIInitialized=true;

    if(MbDialogWait.isInstancePresent(Bundle.getString("TITLE_DOWNLOAD_DATA")))
      MbDialogWait.getInstance(Bundle.getString("TITLE_DOWNLOAD_DATA")).dispose();
  }

  @Override
  public JApplet getApplet() { return this; }

  /**
   * The property interval is in seconds and -1 means "not set". For example, 5 gives a period of 5
   * * 1000 = 5000 ms, while -1 uses the 2000 ms default; in both cases the first tick comes after
   * 1000 ms.
   */
  private void scheduleTimer(){    
    myTimer = new Timer();
    myReceiveTask = new ReceiveTask();
    System.out.println("MbPanOptions.TIME_READ_INTERVAL_FROM_PROPERTIES " + MbPanOptions.TIME_READ_INTERVAL_FROM_PROPERTIES);
    if(MbPanOptions.TIME_READ_INTERVAL_FROM_PROPERTIES!= -1)
      myTimer.schedule(myReceiveTask, TIMER_START_DELAY, MbPanOptions.TIME_READ_INTERVAL_FROM_PROPERTIES * 1000); 
    else
      myTimer.schedule(myReceiveTask, TIMER_START_DELAY, TIMER_READ_INTERVAL); 
  }

  /**
   * The timer is cancelled first so that no tick submits work to a pool that is shutting down. The
   * executor is marked first-time again for the next start, and its queue is cleared before
   * shutdown so that pending tasks are dropped. The 5000 executor is torn down only when
   * getInstanceStatus is non-null. Each connection is closed in its own try, so a failure on one
   * does not skip the other.
   */
  @Override
  public void stop() {

    if(myTimer != null) myTimer.cancel();

    MbObjectManager.free();
    MbThreadPoolExecutor.getInstance().setFirstTime(true); //next init
    MbThreadPoolExecutor.getInstance().setFilesFree();
    MbThreadPoolExecutor.getInstance().getQueue().clear();  
    MbThreadPoolExecutor.getInstance().shutdown();
    MbThreadPoolExecutor.free();
    if(MbThreadPoolExecutor5000.getInstanceStatus()!= null){
      MbThreadPoolExecutor5000.getInstance().setFilesFree();
      MbThreadPoolExecutor5000.getInstance().shutdown();
      MbThreadPoolExecutor5000.free();
    }
    StateHolder.isGUIInitialized=false;
    try {
      MbConnection.getInstance10001().close();
    } catch (Exception e) {
      Utility.showException(e);
    }
    try {
      MbConnection.getInstance5000().close();
    } catch (Exception e) {
      Utility.showException(e);
    }
    MbConnection.free();
    System.gc();
  }

  @Override
  public void destroy() {

  }

  @Override
  public String getAppletInfo() {
    return "Applet Information";
  }

  @Override
  public int getFrequencyRef() {
    return -1;
  }

  @Override
  public void setLoadSaveDefaultEnable(boolean b) { }

  @Override
  public int getOffset() { return -1; }

  @Override
  public int getUsedFreqOffset() { return -1; }

  @Override
  public int getSelectedChannelIndex() { return -1; }

  @Override
  public void showToaster(String s) { }

  @Override
  public void setCommunicationBusy(boolean b) { }

  public MbConnection getConnection() { return null; }

  @Override
  public URL getUrlCodeBase() {  return super.getCodeBase(); }

  /**
   * Synchronized so that concurrent callers store their state bytes through
   * StateHolder.setPort5000 one at a time.
   */
  @Override
	public synchronized void setState(byte[] state) {
     StateHolder.setPort5000(state);
	}
  
  @Override
	public boolean isInterfaceOn() {
		return true;
	}
  
  @Override
	public boolean isLocal() {
    return true;
  }

	@Override
	public void setLocal(boolean b) {
	}
	  
  @Override
  public void setOldNumberOfEvents(int oldNumberOfEvents){  }

  /**
   * Applies the cursor to the applet first and then to each component in myComponent, if that
   * array is set.
   */
  @Override
  public void setCursor(Cursor c){
    super.setCursor(c);
    if(myComponent == null)
      return;
    for(int i = 0; i < myComponent.length; i++)
      myComponent[i].setCursor(c);    
  }

  // Adds a tray icon with an Exit menu; a double click brings the window to front
  public void generateTrayIcon(){
    ImageIcon ico = Utility.createImageIcon("tray_icon.png");

    SystemTray tray = null;
    // The tray stays null when it is not supported, and then no icon, menu or listener is created.
    if (SystemTray.isSupported())
      tray = SystemTray.getSystemTray();

    if (tray != null) {
      trayIcon  = new TrayIcon(ico.getImage(),PROJECT_NAME);

      try {
        // A failed add is ignored; the menu and mouse listener are still attached to the icon.
        tray.add(trayIcon);
      } catch (AWTException e) {

      }
      // Create a pop-up menu components
      PopupMenu popup = new PopupMenu();
      MenuItem exitItem = new MenuItem("Exit");

      exitItem.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          System.exit(0);
        }
      });

      popup.add(exitItem);
      trayIcon.setPopupMenu(popup);
      trayIcon.addMouseListener(new MouseListener() {

        @Override
        public void mouseReleased(MouseEvent e) {

        }

        @Override
        public void mousePressed(MouseEvent e) {

        }

        @Override
        public void mouseExited(MouseEvent e) {

        }

        @Override
        public void mouseEntered(MouseEvent e) {

        }

        @Override
        public void mouseClicked(MouseEvent e) {
          // On a double click the applet's root is cast to JFrame, which holds because the icon is
          // created only standalone, inside Main's frame. The frame is brought to the front and
          // restored if it is iconified.
          if(e.getClickCount()==2){ // it's a double click
            JFrame frame = (JFrame) SwingUtilities.getRoot(Applet.this);
            frame.toFront();
            if(frame.getState() == JFrame.ICONIFIED){
              frame.setState(JFrame.NORMAL);
            }

          }

        }
      });

    }
  }
  
  /**
   * Unlike scheduleTimer, the delay is used directly in milliseconds and the first tick runs at
   * once.
   */
  @Override
  public void setTimerReadInterval(int delay) {
    if(myTimer != null) 
      myTimer.cancel();
    myTimer = new Timer();
    myReceiveTask = new ReceiveTask();
    myTimer.schedule(myReceiveTask, 0, delay); 
  }

  /**
   * Each tick submits executeAndRefresh only when all objects are enabled and no pool thread is active, so
   * slow reads do not pile up.
   */
  class ReceiveTask extends TimerTask {    
    @Override
    public synchronized void run() {
      if(MbObjectManager.getInstance().isEnabledAll() & MbThreadPoolExecutor.getInstance().getActiveCount() ==0 )
        MbThreadPoolExecutor.getInstance().executeAndRefresh(null);
    }
  }
  
}
