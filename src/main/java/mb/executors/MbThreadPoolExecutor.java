package mb.executors;

import exceptions.MbCmdFailureException;
import exceptions.WrongStatusVersionException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.file.Cdef2File;
import mb.file.CdefFile;
import mb.file.ListFile;
import mb.file.StatusFile;
import mb.file.SystemDefFile;
import mb.file.T2cfgFile;
import mb.messages.Bundle;
import mb.system.Initializer;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbProgressBar;
import mb.widgets.MbToolBar;
import mb.widgets_specific.MbDialogWait;

import tormero.panels.MbPanAdaptiveLinearPrec;
import tormero.panels.MbPanDockable;
import tormero.panels.MbPanelsScroller;
import tormero.panels.dvbt2.modulation.t2MIParam.T2MIL1DataDecoding;

public class MbThreadPoolExecutor extends ThreadPoolExecutor {
	
	MbProgressBar myProgressBar;

	//Queue with 25 commands as max capacity, FIFO by default
	private static LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(25);

	private byte []bStatusStatic;
	/**
	 * Byte 10 flags a static change and byte 11 holds the running mode.
	 */
	private byte []bStatusDynamic;
	/**
	 * Stays true until the first empty-queue refresh has read and checked the static status.
	 */
	private boolean firstTime = true;
	
	T2MIL1DataDecoding l1DataDecoding;
	
	/**
	 * Sent only when executeAndRefresh receives a null command.
	 */
	public static final byte []STATUS_CMD_DYNAMIC = new byte[]{0x61, 0x30, 0x0D, 0x0A};
	/**
	 * Sent on the first refresh, after every command, and when dynamic status flags a change.
	 */
	public static final byte []STATUS_CMD_STATIC = new byte[]{0x61, 0x31, 0x0D, 0x0A};	
	private int oldRunningMode = 0;
	
	//Make singleton
    private static volatile MbThreadPoolExecutor instance;
    
    /**
     * Guarded by pauseLock; beforeExecute waits on unpaused while this is true.
     */
    private boolean isPaused;
	private ReentrantLock pauseLock = new ReentrantLock();
	private Condition unpaused = pauseLock.newCondition();
	
	/**
	 * 
	 * @param corePoolSize number of threads in the pool
	 * @param maximumPoolSize
	 * @param keepAliveTime
	 * @param unit	timeunit
	 * @param queue  
	 */
	private MbThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> queue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue);
	}

	//Access to singleton
	public static MbThreadPoolExecutor getInstance(){
		if(instance == null){
			// Every instance uses the static 25-slot queue with a single thread, so tasks run in
			// submission order. With the default policy, a full queue makes execute throw
			// RejectedExecutionException.
			synchronized (MbThreadPoolExecutor.class) {
				//Creates an instance with a core pool of 1 Thread, 8 s keep alive time, with max 25 tasks in queue
				if (instance == null){
					instance = new MbThreadPoolExecutor(1, 1, 8000, TimeUnit.MILLISECONDS, queue);
				}
			}
		}
		return instance;
	}

	/**
	 * Executes a command in the queue, then refreshes the status
	 * @param exec the command to execute, or null to only poll the dynamic status
	 */
	public void executeAndRefresh(final Executable exec){

		// Stored in a field that the task and the event-thread callbacks read later. It may be
		// null, and every use checks for that.
		myProgressBar = (MbProgressBar)MbObjectManager.getInstance().getObjectByName("progressBar");
		
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				try{
					// The priority stays on the single pool thread for all later tasks.
					Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
					
					//If the connection is closed, open it again
					if (MbConnection.getInstance10001().isClosed()){
						// This is set back to false only in the status refresh, so the bar stays
						// indeterminate while more tasks are queued.
						SwingUtilities.invokeLater(new Runnable() {
							
							@Override
							public void run() {
								if (myProgressBar != null){
									myProgressBar.setIndeterminate(true);
								}
							}
						});						
						
						MbConnection.getInstance10001().open();
		    		}
					
					if (exec != null) {
						exec.exec();
					}					
					
					// Status is refreshed only when no task is waiting, so a burst of commands
					// causes one refresh after the last one.
					if (getQueue().size() < 1){
						
						boolean isStaticChanged;
						
						//Initial way -------------													
						if (isFirstTime()){
							//Get Status static							
							bStatusStatic = new byte[StatusFile.getInstance().getStatusStaticLength()];							
							MbConnection.getInstance10001().sendAndReceive(STATUS_CMD_STATIC, bStatusStatic);							
							// The status ID is bytes 2 and 3, big-endian: 0x01, 0x2C gives 300. On
							// a mismatch the exception skips setFirstTime(false), so the next
							// refresh repeats the check.
							int ucId = ((bStatusStatic[2] & 0xff) << 8) | (bStatusStatic[3] & 0xff );
							System.out.println("Status Java "+StatusFile.getInstance().getId()+" status uC "+ucId);
							if (StatusFile.getInstance().getId() != ucId){
								throw new WrongStatusVersionException("Wrong status version: "+ucId+
										", should be "+StatusFile.getInstance().getId());
							}

							// The byte at this index gives the initial running mode, which later
							// dynamic byte 11 is compared against.
							StateHolder.INDEX_ACTUAL_CONFIG_USED = StatusFile.getInstance().getStatusLine("UC_BOARD_MODE_A").getIndex();
							oldRunningMode = bStatusStatic[StateHolder.INDEX_ACTUAL_CONFIG_USED];
							StatusFile.getInstance().setIndexesDynamic();
																			
							bStatusDynamic = new byte[StatusFile.getInstance().getDynamicMaxLength()];
							// Until the first dynamic poll, the running mode matches the static one.
							bStatusDynamic[11] = (byte) oldRunningMode;
							
							SwingUtilities.invokeLater(new Runnable() {								
								@Override
								public void run() {							
									MbObjectManager.getInstance().setStateStatic(bStatusStatic);
								}
							});

							setFirstTime(false);							
						}											

						// When a command ran, no dynamic status is requested, so bytes 10 and 11
						// below come from the last poll.
						if (exec == null) {
							// Filled into a new buffer so the event thread never reads a partly written one.
							byte []bFresh = new byte[bStatusDynamic.length];
							MbConnection.getInstance10001().sendAndReceive(STATUS_CMD_DYNAMIC, bFresh);
							bStatusDynamic = bFresh;
						}
												
						// A non-zero byte 10 means the static status changed and must be read
						// again.
						isStaticChanged = (bStatusDynamic[10] != 0x00);
						byte runningMode = bStatusDynamic[11];
						// When the running mode in byte 11 changes, dynamic indexes, objects and
						// the Initializer are all rebuilt on this pool thread.
						if (runningMode != oldRunningMode){
							//Status static will be set again in setStateStatic
							StatusFile.getInstance().setIndexesDynamic2();
							MbObjectManager.getInstance().initMbObject();
							Initializer.initialize();
							oldRunningMode = runningMode;
						}
						//------------------
						if (isStaticChanged | (exec != null)){
							MbConnection.getInstance10001().sendAndReceive(STATUS_CMD_STATIC, bStatusStatic);
						}
						
						
						
						//L1 data--------------------------->
						int l1PreDataLength = 0, l1PostConfDataLength = 0, l1PostDynDataLength = 0;
						// The L1 pre block has a fixed size of 21 bytes, which is 168 bits.
						l1PreDataLength = 21; // in bytes	
						if (Initializer.initialized){
							// L1 data is read only after the Initializer has run and only in
							// configuration 5.
							if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT2){
								
								//L1 data acquisition
								byte []dataUC = new byte[474];
								byte []command = new byte[]{0x68, 0x0D, 0x0A}; //status l1 data
								MbConnection.getInstance10001().sendAndReceive(command, dataUC);
								//Strip the 2 leading bytes of the answer
								byte []data = new byte[dataUC.length-2];
								System.arraycopy(dataUC, 2, data, 0, data.length);
								T2MIL1DataDecoding.getInstance().setT2MIData(data);								

								byte[] tmp = new byte[l1PreDataLength];
								System.arraycopy(data, 0, tmp, 0, tmp.length);
								int offset = 0;
								// The offset counts bits, so the first length field is read at bit
								// 21 * 8 = 168, right after the pre block.
								offset += l1PreDataLength * 8;
								T2MIL1DataDecoding.getInstance().setT2MIL1PreData(tmp);
								//Post Config Data --------------->
								int startLength = 16;
								l1PostConfDataLength = (int) Utility.getBitsPortionFromByteArray(data, startLength, offset);

								//Get data for T2MIL1PostConf								
								if (l1PostConfDataLength % 8 == 0){
									l1PostConfDataLength = l1PostConfDataLength / 8;
								}else l1PostConfDataLength = l1PostConfDataLength / 8 + 1;
								tmp = new byte[l1PostConfDataLength];
								// Post-config data starts at byte 23: the 21 pre bytes plus the 2
								// bytes of the 16-bit length field.
								System.arraycopy(data, 7+16, tmp, 0, tmp.length);
								T2MIL1DataDecoding.getInstance().setT2MIL1PostConfData(tmp);		

								// Post Dynamic Data--------------->
								startLength = 16;
								// The offset is in bits and moves past the post-config bytes and
								// the 16-bit length field to the next length field. With 12
								// post-config bytes it is 168 + 96 + 16 = 280 bits, which is byte
								// 35.
								offset += tmp.length * 8 + startLength;
								l1PostDynDataLength = (int) Utility.getBitsPortionFromByteArray(data, startLength, offset);
								//Get data for T2MIL1PostDyn
								if (l1PostDynDataLength % 8 == 0){
									l1PostDynDataLength = l1PostDynDataLength / 8;
								}else l1PostDynDataLength = l1PostDynDataLength / 8 + 1;

								tmp = new byte[l1PostDynDataLength];
								// Post-dynamic data follows its own 2-byte length field. With 12
								// post-config bytes it starts at byte 23 + 12 + 2 = 37. A length
								// reaching past the 472 bytes makes arraycopy throw, and the
								// generic handler then treats it as a broken connection.
								System.arraycopy(data, 7+16+l1PostConfDataLength+2, tmp, 0, tmp.length);
								T2MIL1DataDecoding.getInstance().setT2MIL1PostDynData(tmp);		

							}	
						}						

						//----------------------------------------------->						
						
						//Refresh MbPanAdaptiveLinearPrec
						if (StateHolder.isGUIInitialized & MbObjectManager.getInstance() != null){
							MbPanDockable filterPanel = (MbPanDockable)MbObjectManager.getInstance().
									getObjectByName("MbPanDockableFilter");
							MbPanAdaptiveLinearPrec linearPanel = (MbPanAdaptiveLinearPrec )MbObjectManager.getInstance().
									getObjectByName("MbPanAdaptiveLinearPrec");
							if (filterPanel != null & linearPanel != null){
								if (filterPanel.isDockVisible()){
									linearPanel.refresh();
								}
							}
						}	
						
						//UI refresh first State dynamic then static-------------------->
						SwingUtilities.invokeLater(new Runnable() {
							
							@Override
							public void run() {									
								// Dynamic state is pushed only for polls. isStaticChanged is
								// assigned once, so the closure can read it.
								if (exec == null){
									MbObjectManager.getInstance().setStateDynamic(bStatusDynamic);
								}								
								if (isStaticChanged | (exec != null)){					
									MbObjectManager.getInstance().setStateStatic(bStatusStatic);
								}		
								if (myProgressBar != null){
									myProgressBar.setIndeterminate(false);
								}
							}
						});
						//------------------------------------------->

					}

				} catch (MbCmdFailureException e) {
					Utility.showException(e);
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							MbDialogWait.disposeAll();
							JOptionPane.showMessageDialog( Utility.getFrame(),
									"Command failed. \n Answer received:"+e.getMessage(),
							    	"Executor",
							    	JOptionPane.WARNING_MESSAGE);
						}
					});
				} catch (WrongStatusVersionException e) {
					//Moved to the dispatch thread
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							//Swing is not thread safe, the dispose is done in the event thread
							MbDialogWait.disposeAll();								    	
							// Pausing closes the connection and frees the files. Later tasks then
							// block in beforeExecute until resume() is called.
							MbThreadPoolExecutor.getInstance().pause();
							MbObjectManager.getInstance().setEnabledAll(false);
							
							JOptionPane.showMessageDialog( Utility.getFrame(),
									e.getMessage(),
							    	"Wrong status file",
							    	JOptionPane.WARNING_MESSAGE);
						}
					});
				}catch (Exception e) {
					//Closing the connection
					MbThreadPoolExecutor.this.handleConnectionBroken10001();
					Utility.showException(e);
				}
			}
		};				

		try {
			// A rejected task is reported and dropped; nothing retries it.
			super.execute(task);
		} catch (RejectedExecutionException e) {
			Utility.showException(e);
		} catch (Exception e) {
			Utility.showException(e);
		}
	}

	/**
	 * Executes a command in the queue while holding the connection
	 * @param exec the command to execute
	 */
	public void executeHoldingConnection(final Executable exec){


		Runnable task = new Runnable() {

			@Override
			public void run() {
				try{
					Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
					// The connection's monitor is held during reopen and exec. Unlike executeAndRefresh, no
					// status refresh follows.
					synchronized (MbConnection.getInstance10001()) {
						//If the connection is closed, open it again
						if (MbConnection.getInstance10001().isClosed()){
							MbConnection.getInstance10001().open();
						}
						
						if (exec != null) {
							exec.exec();
						}													
					}
				} catch (Exception e1) {
					//Closing the connection
					MbThreadPoolExecutor.this.handleConnectionBroken10001();
					Utility.showException(e1);
				}
			}
		};

		try {
			super.execute(task);
		} catch (RejectedExecutionException e) {
			Utility.showException(e);
		} catch (Exception e) {
			Utility.showException(e);
		}
	}

	/**
	 * The port 5000 executor is paused on the caller thread, and this one on the event thread.
	 * Nothing here resumes either of them.
	 */
	public void handleConnectionBroken10001(){
		//Closing the connection
		Bundle.showError("HANDLE_BROKEN_CONNECTION", "10001");
		//Pause executor 5000 before closing the connection
		MbThreadPoolExecutor5000.getInstance().pause();
		//Moved to the dispatch thread
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				try {
					//Swing is not thread safe, the dispose is done in the event thread
					MbDialogWait.disposeAll();								    	
					MbThreadPoolExecutor.getInstance().pause();
					MbObjectManager.getInstance().setEnabledAll(false);
					JOptionPane.showMessageDialog(Utility.getFrame(),								    	
							Bundle.getString("ERROR_BROKEN_CONNECT", "10001"),
							Bundle.getString("TITLE_CONNECTION"), JOptionPane.WARNING_MESSAGE);
				} catch (Exception e) {
					Bundle.showError("HANDLE_BROKEN_CONNECTION", "10001");
					Utility.showException(e);
				}
			}
		});
	}

	//From API
	/**
	 * Method invoked prior to executing the given Runnable in the given thread. 
	 * This method is invoked by thread t that will execute r, and may be used to re-initialize ThreadLocals, 
	 * or to perform logging.
	 */
	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		// Blocks the pool thread before each task while paused. An interrupt restores the flag and
		// lets the task run.
		super.beforeExecute(t, r);
		pauseLock.lock();
		try {
			while(isPaused) unpaused.await();
		} catch(InterruptedException ie) {
			t.interrupt();
		} finally {
			pauseLock.unlock();
		}		
	}	

	public void pause() {		
		try {
			// The connection is closed and files freed before the flag is set. A running task is
			// not stopped, and if close throws, the flag is not set.
			MbConnection.getInstance10001().close();
			setFilesFree();
						
			pauseLock.lock();
			try {
				this.setPaused(true);
			} finally {
				pauseLock.unlock();
			}			
		} catch (Exception e) {
			Utility.showException(e);
		}
	}

	public void resume() {
		pauseLock.lock();
		try {
			this.setPaused(false);
			unpaused.signalAll();
		} finally {
			pauseLock.unlock();
		}
	}

	public static void free(){
		// Only the reference is cleared. The old pool is not shut down, and the next getInstance
		// builds a new one on the same static queue.
		instance = null;
	}

	public boolean isPaused() {
		return isPaused;
	}

	public void setPaused(boolean isPaused) {
		this.isPaused = isPaused;
	}
	
	public void setFilesFree(){		
		//-------------------
		System.out.println("setFilesFree 10001");
		ListFile.free();				
		SystemDefFile.free();
		Cdef2File.free();
		CdefFile.free();
		T2cfgFile.free();
		//------------------------
		goToMainPanel();		
	}	
	
	public byte[] getLastStatusDynamic(){
		// Returns the last dynamic buffer, which the next poll replaces; it is null before the first
		// refresh.
		return bStatusDynamic;
	}
	
	public byte[] getLastStatusStatic(){
		return bStatusStatic;
	}

	/**
	 * Switches to the general_cmd view and re-docks the ixvalix panel on the event thread.
	 * This is skipped when no toolbar is registered.
	 */
	public static void goToMainPanel(){
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				if (MbObjectManager.getInstance().getObjectByName("MbToolBar") != null){
					//Swing is not thread safe, this is done in the event thread
					((MbToolBar)MbObjectManager.getInstance().getObjectByName("MbToolBar")).setButtonSelected("general_cmd");
		    		((MbPanelsScroller)MbObjectManager.getInstance().getObjectByName("MbPanelsScroller")).
		    			setViewPanelFromActionCmd("general_cmd");	
		    		MbPanDockable objectByName = (MbPanDockable) MbObjectManager.getInstance().getObjectByName("AM/PM Ixvalix");
		    		if ((objectByName != null) && (!objectByName.isDock())){
		    			objectByName.setDock(true, true);
		    		}	
				}		
			}
		});	
	}

	public boolean isFirstTime() {
		return firstTime;
	}

	/**
	 * Setting this to true makes the next refresh re-check the version and reallocate both
	 * buffers.
	 */
	public void setFirstTime(boolean firstTime) {
		this.firstTime = firstTime;
	}

}
