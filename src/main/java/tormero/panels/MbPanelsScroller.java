/*
 * Hosts one scroll pane whose viewport is switched among dockable panels by action commands, and
 * runs the configuration save and load, screenshot capture and ixvalix login flows tied to those
 * commands. The constructor builds one of two panel sets, chosen by the advanced flag, and
 * registers the instance with MbObjectManager, whose object list the screenshot dialog also reads.
 * actionPerformed sends every command through setViewPanelFromActionCmd, which records it in
 * StateHolder.strCurrentView, and then dispatches save and load. Save and load send a command over
 * MbConnection inside an Executable and post UI feedback back to the event thread; setState reads
 * a status byte array, closes the save wait dialog and reports the outcome.
 */
package tormero.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.MbObjectInterface;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.file.ListFile;
import mb.messages.Bundle;
import mb.screenshot.Screenshottable;
import mb.curve.ampm.MbPanAmPmPrec;
import mb.system.AmPmPrecCurveManager;
import mb.system.LinearPrecCurveManager;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.DirectoryFilter;
import mb.utility.Utility;
import mb.widgets.MbMenuBar;
import mb.widgets.MbToolBar;
import mb.widgets_specific.MbDialogWait;

import tormero.panels.dvbt2.MbPanProcessDvbt2;
import tormero.panels.input.MbPanInputAsi;
import tormero.panels.input.MbPanInputSdi;
import tormero.panels.network.MbPanNetwork;
import tormero.panels.output.MbPanOutput;
import tormero.panels.psw_login.PswLogin;

/**
 * As an ActionListener it receives the view commands; as an MbObjectInterface it is registered
 * under the name "MbPanelsScroller" in the constructor, so it can be looked up and given status
 * arrays through setState.
 */
public class MbPanelsScroller  extends JScrollPane implements ActionListener, MbObjectInterface
{
	
	/**
	 * Filled in the constructor with seven entries in a fixed order; fields not built for the
	 * chosen mode are added as null entries.
	 */
	private ArrayList<MbPanDockable> panelsScreenshot;
	
	private MbPanDockable myMbPanGeneral;
	
	/**
	 * myMbPanInputAsi and myMbPanInputSdi, like the processing, output and network panels, are
	 * built only in advanced mode and stay null in standard mode.
	 */
	private MbPanDockable myMbPanInputAsi;
	private MbPanDockable myMbPanInputAsiSsi;
	private MbPanDockable myMbPanInputAsiIsdbt;
	private MbPanDockable myMbPanInputSdi;
	
	/**
	 * Built only in standard mode, together with the general, advanced, alarm, events and both
	 * ixvalix panels.
	 */
	private MbPanDockable myMbPanIduOdu;
	private MbPanDockable myMbPanAdvanced;
	private MbPanDockable myMbPanProcessDvbt2;
	private MbPanDockable myMbPanLinearPrec;
	private MbPanDockable myMbPanAmPmPrec;
	private MbPanDockable myMbPanOutput;
	private MbPanDockable myMbPanNetwork;
	private MbPanDockable myMbPanAlarm;
	private MbPanDockable myMbPanEvents;
	
	/**
	 * Picks the panel set in the constructor and decides in actionPerformed whether the toolbar
	 * and menu bar are updated; those bars are fetched only in standard mode.
	 */
	private boolean isAdvanced = false;
	
	MbToolBar myMbToolBar;
	MbToolBar myMbToolBarAdvanced;

	MbMenuBar myMbMenuBar;
	
	public static int SAVE_CFG_STATUS_INDEX;
	
	/**
	 * The toolbars and menu bar must already be registered with MbObjectManager under the names
	 * used below before this runs, because they are fetched by name and cast here.
	 */
	public	MbPanelsScroller(boolean isAdvanced)
	{
		super();

		setName("MbPanelsScroller");
		MbObjectManager.getInstance().register(this);
		
		this.isAdvanced=isAdvanced;
		
		if (isAdvanced)
		{
			myMbToolBarAdvanced = (MbToolBar) MbObjectManager.getInstance().getObjectByName("MbToolBarAdvanced");
	
			myMbPanInputAsi = new MbPanDockable(new MbPanInputAsi(), "Input", "input.png");
			myMbPanProcessDvbt2 = new MbPanDockable(new MbPanProcessDvbt2(), "DVB-T2 Processing", "dvbt2_dop_off.png");
			myMbPanOutput = new MbPanDockable(new MbPanOutput(), "Output", "output.png");
			myMbPanNetwork = new MbPanDockable(new MbPanNetwork(), "Network", "network.png");
			myMbPanInputSdi = new MbPanDockable(new MbPanInputSdi(), "Input", "input.png");

			myMbPanInputSdi.setShowSystemTitle(false);
			myMbPanInputSdi.setParentScrollPane(this);
			myMbPanInputAsi.setShowSystemTitle(false);
			myMbPanProcessDvbt2.setShowSystemTitle(false);
			myMbPanOutput.setShowSystemTitle(false);
			myMbPanNetwork.setShowSystemTitle(false);
	
			myMbPanInputAsi.setParentScrollPane(this);
			myMbPanProcessDvbt2.setParentScrollPane(this);
			myMbPanOutput.setParentScrollPane(this);
			myMbPanNetwork.setParentScrollPane(this);
	
			// Advanced mode opens on the ASI input panel, while standard mode opens on the Home
			// Page panel below.
			setViewportView(myMbPanInputAsi);
		}
		else
		{
			myMbToolBar = (MbToolBar) MbObjectManager.getInstance().getObjectByName("MbToolBar");
			myMbMenuBar = (MbMenuBar) MbObjectManager.getInstance().getObjectByName("MbMenuBar");
	
			myMbPanGeneral = new MbPanDockable(new MbPanGeneral(), "Home Page", "general.png");
			myMbPanIduOdu = new MbPanDockable(new SbPanIduOdu(), "BASIC", "basic.png");
			myMbPanAdvanced = new MbPanDockable(new SbPanAdvanced(), "ADVANCED", "advanced.png");
			myMbPanAlarm = new MbPanDockable(new MbPanAlarmsVert(), "Alarms", "alarm_ok.png");
			myMbPanEvents = new MbPanDockable(new MbPanEvents(), "Events", "events.png");
			myMbPanLinearPrec = new MbPanDockable(new MbPanLinearPrec(), "Linear Ixvalix", "general.png");
			myMbPanAmPmPrec = new MbPanDockable(new MbPanAmPmPrec(), "AM/PM Ixvalix", "general.png");
			myMbPanLinearPrec.setParentScrollPane(this);
			myMbPanAmPmPrec.setParentScrollPane(this);
			
			myMbPanGeneral.setParentScrollPane(this);
			myMbPanIduOdu.setParentScrollPane(this);
			myMbPanAdvanced.setParentScrollPane(this);
			myMbPanAlarm.setParentScrollPane(this);
			myMbPanEvents.setParentScrollPane(this);
	
			setViewportView(myMbPanGeneral);
		}

		panelsScreenshot = new ArrayList<MbPanDockable>();

		panelsScreenshot.add(myMbPanGeneral);
		panelsScreenshot.add(myMbPanIduOdu);
		panelsScreenshot.add(myMbPanAdvanced);
		panelsScreenshot.add(myMbPanOutput);
		panelsScreenshot.add(myMbPanNetwork);
		panelsScreenshot.add(myMbPanAlarm);
		panelsScreenshot.add(myMbPanEvents);
		
		setBorder(BorderFactory.createEmptyBorder());
	}


	/**
	 * Invoked when an action occurs.
	 * @param e  the <code>ActionEvent</code> object
	 */

	public void actionPerformed(ActionEvent e)
	{
		// Every command, save_cmd and load_cmd included, goes through setViewPanelFromActionCmd
		// first, so those two also overwrite StateHolder.strCurrentView before they are dispatched
		// below.
		setViewPanelFromActionCmd(e.getActionCommand());
		
		// setViewPanelFromActionCmd stores the command in strCurrentView on every path except a
		// refused ixvalix login, which returns early. This equality therefore holds for each
		// accepted view, and a refused login leaves the toolbar, bold menu item and menu actions
		// unchanged. The mode check is needed because these bars exist only in standard mode.
		if (!isAdvanced && e.getActionCommand().equals(StateHolder.strCurrentView))
		{
			myMbToolBar.setButtonSelected(e.getActionCommand());
			myMbMenuBar.setMenuItemBold(e.getActionCommand());
			myMbMenuBar.doActions(e.getActionCommand());
		}
		
		if (e.getActionCommand().equals("save_cmd"))
		{
			saveCmd();
		}
		
		if (e.getActionCommand().equals("load_cmd"))
		{
			loadCmd();
		}
	}


	public void saveCmd()
	{
		// Only YES_OPTION goes on, so the No and Cancel answers both abort.
		if (JOptionPane.showConfirmDialog(Utility.getFrame(), Bundle.getString("SAVE_QUESTION"), Bundle.getString("TITLE_SAVE"), JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
		{
			// The exchange runs inside an Executable handed to the pool executor. The wait dialog
			// is posted to the event thread only after sendAndReceive returns, so a throwing send
			// never shows it. setState closes the dialog later, once the status byte no longer
			// reads as ongoing.
			MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable()
			{									
				public void exec() throws Exception
				{																
					MbConnection.getInstance10001().sendAndReceive("s\r\n");
					
						SwingUtilities.invokeLater(new Runnable()
						{									
							public void run()
							{																
								MbDialogWait.getInstance(Bundle.getString("SAVE_IN_PROGRESS")).showNonBlocking();																	
							}																
						});
					
				}									
			});
		}
	}

	public void loadCmd()
	{
		if (JOptionPane.showConfirmDialog(Utility.getFrame(), Bundle.getString("LOAD_QUESTION"), Bundle.getString("TITLE_LOAD"), JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
		{
			MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable()
			{									
				public void exec() throws Exception
				{																
					// Load has no status tracking: the success message appears as soon as
					// sendAndReceive returns without throwing.
					MbConnection.getInstance10001().sendAndReceive("l\r\n");
					
					SwingUtilities.invokeLater(new Runnable()
					{									
						public void run()
						{																
							JOptionPane.showMessageDialog(Utility.getFrame(), Bundle.getString("LOAD_OK"), Bundle.getString("TITLE_LOAD"), JOptionPane.INFORMATION_MESSAGE);																	
						}																
					});									
				}									
			});
		}
	}
	
	public boolean isDynamic()
	{
		return true;
	}
	
	
	/**
	 * Pairs a check box with the Screenshottable it stands for. It starts selected, so every
	 * listed page is captured unless the user clears its box.
	 */
	class MyCheckBox extends JCheckBox
	{
		private Screenshottable screenshottable;
		
		public MyCheckBox(String text, Screenshottable screenshottable)
		{
			super(text);
			setSelected(true);
			this.screenshottable = screenshottable;
		}
		
		public Screenshottable getScreenshottable()
		{
			return screenshottable;
		}
	}	
	
	/**
	 * Builds a selection dialog, captures each chosen page into a chosen folder, then writes a
	 * text report next to the captures. Any exception, including a failed capture or write, goes
	 * to Utility.showException, and the finally block closes the writer on every path.
	 */
	public void captureScreenShot()
	{
		Writer writer = null;

		
		try
		{
			JPanel panel = new JPanel();
			
			panel.add(new JLabel("Please select which pages you want to capture"));

			panel.add(Box.createVerticalStrut(20));
			
			panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
			
			// The candidates are the registered objects that implement Screenshottable and whose
			// isScreenshot returns true; each one's getNameScreenshot labels its box.
			final MbObjectInterface[] mbObjectInterfaces = MbObjectManager.getInstance().getMbObjectInterfaces();
			
			ArrayList objectCheckBoxs = new ArrayList();
			for (int i = 0; i < mbObjectInterfaces.length; i++)
			{
				if (mbObjectInterfaces[i] instanceof Screenshottable)
				{
					Screenshottable screenshottable = (Screenshottable) mbObjectInterfaces[i];
					if (screenshottable.isScreenshot())
					{
						String panelName = screenshottable.getNameScreenshot();
						MyCheckBox objectCheckBox = new MyCheckBox(panelName, screenshottable);
						objectCheckBoxs.add(objectCheckBox);
						
						panel.add(objectCheckBox);
					}
				}
			}

			boolean toBeContinued = true;
			{
				// Answering No or closing the dialog ends the method without capturing anything.
				if (JOptionPane.showConfirmDialog(this, panel, "Screenshot capture", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				{
					ArrayList selectObjects= new ArrayList();
					
					for (Iterator i = objectCheckBoxs.iterator(); i.hasNext();)
					{
						MyCheckBox checkBox = (MyCheckBox) i.next();
						if (checkBox.isSelected())
						{
							selectObjects.add(checkBox.getScreenshottable());
							System.out.println(" " + checkBox.getScreenshottable().getNameScreenshot());
						}
					}
					
					// When every box is cleared, nothing is captured and no folder dialog opens.
					if (selectObjects.size() < 1 )
					{
						toBeContinued = false;
					}
					
					if (toBeContinued)
					{					
						JFileChooser fileChooserDir = new JFileChooser();
						fileChooserDir.setDialogTitle("Capture Screenshot");
						fileChooserDir.setFileFilter(new DirectoryFilter());
						fileChooserDir.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						// Cancelling the folder chooser ends silently; captures and the report
						// file are written only after approval.
						if (fileChooserDir.showSaveDialog(	this) == JFileChooser.APPROVE_OPTION)
						{
							String dirPath = fileChooserDir.getSelectedFile().toString();
								
							for (Iterator it = selectObjects.iterator(); it.hasNext(); ) 
							{
								Screenshottable screenshottable = (Screenshottable)it.next();
								screenshottable.captureScreenshot(dirPath);
							}
							
							// The serial-number text in the report is derived from the executor's
							// last stored status array, not from a fresh read.
							byte [] statusByteArray = MbThreadPoolExecutor.getInstance().getLastStatusStatic(); 
							String monitoringConfiguration = "Time read interval from properties = " + MbPanOptions.TIME_READ_INTERVAL_FROM_PROPERTIES + " s\n\n";

							String info = Bundle.getString("MESSAGE_INFO", MbMenuBar.constructSerialNumbers(statusByteArray));
							
							String actualTimeDate = StateHolder.getTimeDate().toString();
							String stationId = StateHolder.getStationId();
							// Spaces become dashes and colons become underscores. For example, a
							// station id of "TX 1" followed by a time text of "10:20" gives "TX
							// 110:20" and then "TX-110_20.txt".
							String fileName = (stationId + actualTimeDate).replaceAll(" ", "-").replaceAll(":", "_") + ".txt";
							
							StringBuffer fileListString = new StringBuffer("\n\n" + stationId + " file system content:" + "\n");
							for (int i = 0; i < ListFile.getInstance().size(); i++)
							{
								fileListString.append(ListFile.getInstance().get(i)).append("\n");	
							}
							
							String clientSystemParameters = "\nClient system parameters:\n" + MbMenuBar.getClientSystemParameters();
							
							// The report is written into the chosen directory, and an existing
							// file with the same name is overwritten.
							File file = new File(dirPath + System.getProperty("file.separator") + fileName);
							writer = new BufferedWriter(new FileWriter(file));
							writer.write(actualTimeDate + "\n\n");
							writer.write(monitoringConfiguration);
							writer.write(info);
							writer.write(fileListString.toString());
							writer.write(clientSystemParameters);
							// This close covers normal completion; the finally block closes again,
							// which a BufferedWriter allows, and that second close also covers a
							// write that threw.
							writer.close();		
						}
					}
				}
			}
		}
		catch (IOException e)
		{
			Utility.showException(e);
		}
		catch (Exception e)
		{
			Utility.showException(e);
		}
		finally
		{
			try
			{
				if (writer != null)
				{
					writer.close();
				}
			}
			catch (IOException e)
			{
				Utility.showException(e);
			}
		}
	}
	

	
	/**
	 * Commands that match no branch still reach the final assignment, so any string becomes the
	 * stored current view. Only a refused ixvalix login returns early.
	 */
	public void setViewPanelFromActionCmd(String strCurrentView)
	{
		if (strCurrentView.equals("general_cmd"))
		{
			myMbPanGeneral.setAsView();
		}
		else if (strCurrentView.equals("input_cmd"))
		{
			// The input panel depends on the active transmitter configuration: DVB-T, DVB-T2 and
			// ECHO share the ASI panel, and ATSC, ISDBT and ANALOG each have their own. Any other
			// configuration shows nothing but still records the view.
			if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT | StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT2 | StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ECHO)
			{
				myMbPanInputAsi.setAsView();
			}
			else if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ATSC)
			{
				myMbPanInputAsiSsi.setAsView();
			}
			else if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ISDBT)
			{
				myMbPanInputAsiIsdbt.setAsView();
			}
			else if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ANALOG)
			{
				myMbPanInputSdi.setAsView();
			}
		}
		else if (strCurrentView.equals("basic_cmd"))
		{
			myMbPanIduOdu.setAsView();
		}
		else if (strCurrentView.equals("advanced_cmd"))
		{
			myMbPanAdvanced.setAsView();
		}
		else if (strCurrentView.equals("dvbt2_cmd"))
		{
			myMbPanProcessDvbt2.setAsView();
		}
		else if (strCurrentView.equals("adaptive_linear_ixvalix_cmd"))
		{
			// no panel is shown for this command
		}
		else if (strCurrentView.equals("adaptive_non_linear_ixvalix_cmd"))
		{
			// no panel is shown for this command
		}
		else if (strCurrentView.equals("linear_prec_cmd"))
		{
			// The login and curve download run only on the first entry and only while port5000 is
			// not 1. The AM/PM ixvalix tool shares the same login, so having opened it skips
			// the password prompt here.
			if (!StateHolder.isPrecModPhaseAccessed & StateHolder.port5000 != StateHolder.PORT5000_OTHERS )
			{
				// chiedo login
				boolean login = true;
				
				if (!StateHolder.isPrecAmPmAccessed)
				{
					login = new PswLogin(this, "Ixvalix Tool - Login").isPswLoginOk();
				}
				
				// A refused login reselects the toolbar button of the previous view and returns
				// before strCurrentView is updated, so the visible page and stored view stay as
				// they were.
				if (!login)
				{
					myMbToolBar.setButtonSelected(StateHolder.strCurrentView);
					return;
				}
				
				// The accessed flag and port5000 are set on the event thread only after the
				// file-list reload finishes. Until that runnable runs, another linear_prec_cmd
				// enters this branch again.
				MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable()
				{									
					public void exec() throws Exception
					{																
						ListFile.getInstance().reload();
						
						SwingUtilities.invokeLater(new Runnable()
							{									
								public void run()
								{																																						
									StateHolder.isPrecModPhaseAccessed = true;
									StateHolder.port5000 = StateHolder.PORT5000_MINE;
									
									LinearPrecCurveManager.handleCurveModPhaseSwitching();
								}																
							});
						
					}									
				});
				
				// The port-5000 executor is resumed and given a null task right after the reload
				// is queued. The wait dialog and the panel switch happen at once, without waiting
				// for the download.
				MbThreadPoolExecutor5000.getInstance().resume(); //avvio thread su porta5000
				MbThreadPoolExecutor5000.getInstance().executeInQueue(null);
				
				MbDialogWait.getInstance("Downloading Modulo Phase Curves Data").showNonBlocking();
				
				myMbPanLinearPrec.setAsView();
			}
			else
			{
				myMbPanLinearPrec.setAsView();
			}
		}
		else if (strCurrentView.equals("am_pm_prec_cmd"))
		{
			// This mirrors the linear ixvalix branch: one login covers both tools, and the
			// flags are set only after the download.
			if (!StateHolder.isPrecAmPmAccessed & StateHolder.port5000 != StateHolder.PORT5000_OTHERS )
			{
				// chiedo login
				boolean login = true;
				
				if (!StateHolder.isPrecModPhaseAccessed)
				{
					login = new PswLogin(this, "Ixvalix Tool - Login").isPswLoginOk();
				}
				
				if (!login)
				{
					myMbToolBar.setButtonSelected(StateHolder.strCurrentView);
					return;
				}
				
				
				// As in the linear branch, the AM/PM flag and port5000 change only once the reload
				// completes, and then the curve switching handler runs on the event thread.
				MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable()
				{									
					public void exec() throws Exception
					{																
						ListFile.getInstance().reload();
						
						SwingUtilities.invokeLater(new Runnable()
							{									
								public void run()
								{																																						
									StateHolder.isPrecAmPmAccessed = true;
									StateHolder.port5000 = StateHolder.PORT5000_MINE;
									
									AmPmPrecCurveManager.handleCurveAmPmSwitching();
								}																
							});
						
					}									
				});
				
				MbThreadPoolExecutor5000.getInstance().resume(); //avvio thread su porta5000
				MbThreadPoolExecutor5000.getInstance().executeInQueue(null);
				
				MbDialogWait.getInstance("Downloading Ixvalix Curves Data").showNonBlocking();
				
				myMbPanAmPmPrec.setAsView();
			}
			else
			{
				myMbPanAmPmPrec.setAsView();
			}
		}
		else if (strCurrentView.equals("output_cmd"))
		{
			myMbPanOutput.setAsView();
		}
		else if (strCurrentView.equals("network_cmd"))
		{
			myMbPanNetwork.setAsView();
		}
		else if (strCurrentView.equals("gps_cmd"))
		{
			// no panel is shown for this command
		}
		else if (strCurrentView.equals("alarm_cmd"))
		{
			// The alarm panel's tab is synchronised to the active configuration each time it is
			// opened.
			myMbPanAlarm.setAsView();
			((MbPanAlarmsVert)  myMbPanAlarm.getGuestPanel()).setActualTab(StateHolder.getActualConfigUsed());
		}
		else if (strCurrentView.equals("events_cmd"))
		{
			myMbPanEvents.setAsView();
		}
		
		StateHolder.strCurrentView = strCurrentView;
	}

	
	/**
	 * Reads the byte at SAVE_CFG_STATUS_INDEX. For example, 0xff (-1 as a signed byte) means a
	 * save is still ongoing and nothing happens; 0 means success; any other value, such as 3,
	 * leads to the warning message. A null array is ignored.
	 */
	public void setState(byte statusByteArray[])
	{
		if (statusByteArray == null)
		{
			return;
		}
		
		// Masking with 0xff turns the signed byte -1 into 255, so the comparison with 0xff can
		// match.
		final boolean saveCfgOngoingTmp = (((int)statusByteArray[ SAVE_CFG_STATUS_INDEX] & 0xff) == 0xff);
		final boolean saveCfgOkTmp = (statusByteArray[SAVE_CFG_STATUS_INDEX] == 0);
		
		
		// The code acts only when a save wait dialog exists, so status updates with no save
		// pending do nothing. The dialog is disposed here, and its message is posted to the event
		// thread.
		if (!saveCfgOngoingTmp && MbDialogWait.isInstancePresent(Bundle.getString("SAVE_IN_PROGRESS")))
		{
			MbDialogWait.getInstance(Bundle.getString("SAVE_IN_PROGRESS")).dispose();
			
			SwingUtilities.invokeLater(new Runnable()
			{									
				public void run()
				{																
					try
					{
						if (saveCfgOkTmp)
						{
							JOptionPane.showMessageDialog(Utility.getFrame(), Bundle.getString("SAVE_OK"), Bundle.getString("TITLE_SAVE"), JOptionPane.INFORMATION_MESSAGE);																	
						}									
						else
						{
							JOptionPane.showMessageDialog(Utility.getFrame(), Bundle.getString("SAVE_ERROR"), Bundle.getString("TITLE_SAVE"), JOptionPane.WARNING_MESSAGE);																	
						}								
					}
					catch (Exception e)
					{
						Bundle.showError("ERROR_SAVE_EXCEPTION", "configuration");
						Utility.showException(e);
					}
																						
				}																
			});								
		}	
	}
	
	
	public MbPanDockable getMyMbPanAdaptiveLinearPrec()
	{
		return null;
	}


	public MbPanDockable getMyMbPanGeneral()
	{
		return myMbPanGeneral;
	}

}
