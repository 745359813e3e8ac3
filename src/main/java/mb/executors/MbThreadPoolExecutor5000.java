package mb.executors;

import exceptions.MbCmdFailureException;

import java.net.SocketException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.file.AlinFile;
import mb.file.ApreFile;
import mb.file.DlinFile;
import mb.file.DpreFile;
import mb.messages.Bundle;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbToolBar;
import mb.widgets_specific.MbDialogWait;

import tormero.panels.MbPanDockable;
import tormero.panels.MbPanelsScroller;

import serializable.AknbFile;
import serializable.AknbFileNew;
import serializable.DknbFile;
import serializable.DknbFileNew;
import serializable.LaknbFile;
import serializable.LdknbFile;

/**
 * Executor for commands on port 5000
 * 
 *
 */
public class MbThreadPoolExecutor5000 extends ThreadPoolExecutor{

	/**
	 * Each construction starts its own KeepAlive thread, so a new instance after free() adds
	 * another one.
	 */
	private static volatile MbThreadPoolExecutor5000 instance;
	private boolean isPaused;
	private ReentrantLock pauseLock = new ReentrantLock();
	private Condition unpaused = pauseLock.newCondition();

	//Queue with 2 commands as max capacity, FIFO
	private static LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(2);

	/**
	 * 
	 * @param corePoolSize number of threads in the pool
	 * @param maximumPoolSize
	 * @param keepAliveTime
	 * @param unit	timeunit
	 * @param queue  
	 */
	private MbThreadPoolExecutor5000(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> queue){
		// With the 2-slot queue full, DiscardOldestPolicy silently drops the oldest queued task,
		// whether it is a command or a keep-alive.
		super (corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, new DiscardOldestPolicy());
		new KeepAlive().start();
		System.err.println("KeepAlive().start()");
	}

	//Access to singleton
	public static MbThreadPoolExecutor5000 getInstance(){
		if(instance == null){
			synchronized (MbThreadPoolExecutor5000.class) {
				//Creates an instance with a core pool of 1 Thread, 100 ms keep alive time, with max 2 tasks in queue
				if(instance == null){
					instance = new MbThreadPoolExecutor5000(1, 1, 100, TimeUnit.MILLISECONDS, queue);
				}
			}
		}
		return instance;
	}

	public static void free(){
		instance = null;
	}

	/**
	 * Returns the current instance without creating one, so it is null before first use or after
	 * free().
	 */
	public static MbThreadPoolExecutor5000 getInstanceStatus(){
		return instance;
	}


	/**
	 * Executes a command in the queue
	 * @param exec the command to execute
	 */
	public void executeInQueue(final Executable exec){

		Runnable task = new Runnable() {

			@Override
			public void run() {
				try{
					//If the connection is closed, open it again
					if (MbConnection.getInstance5000().isClosed()){
						// After a reopen, linearization is enabled and port5000 is reset to 0,
						// which KeepAlive requires before sending.
						MbConnection.getInstance5000().open();
						//nline linearization enable
						MbConnection.getInstance5000().sendAndReceive("nlinearprog\n\r");
						Bundle.showOut("OPEN_CONNECTION_5000");
						StateHolder.port5000 = StateHolder.PORT5000_MINE;
		    		}
					if (exec != null) {
						exec.exec();
					}

				} catch (SocketException e1) {
					// Socket errors pause this executor without a dialog; other exceptions also
					// show one through handleConnectionBroken5000.
					Bundle.showError("HANDLE_BROKEN_CONNECTION", "5000");
					//Pause executor 5000 and close its connection
					MbThreadPoolExecutor5000.getInstance().pause();
					MbDialogWait.disposeAll();
					Utility.showException(e1);
				} catch (final MbCmdFailureException e1) {
					Utility.showException(e1);
					MbDialogWait.disposeAll();
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							JOptionPane.showMessageDialog( Utility.getFrame(),
									"Command failed. \n Answer received:"+e1.getMessage(),
							    	"Executor",
							    	JOptionPane.WARNING_MESSAGE);
						}
					});
				}	catch (Exception e1) {
					//Closing the connection
					MbThreadPoolExecutor5000.this.handleConnectionBroken5000();
					
					Utility.showException(e1);
				}
				
			}
		};				

		try {
			
			// Neither a full queue nor a shut-down pool throws here, since DiscardOldestPolicy
			// drops a task instead.
			super.execute(task);

		} catch (Exception e) {
			//Closing the connection
			MbThreadPoolExecutor5000.this.handleConnectionBroken5000();
			
			Utility.showException(e);
		}
		
		
	}

	/**
	 * Pausing runs on the caller thread and the dialog on the event thread. Nothing here resumes
	 * the executor.
	 */
	public void handleConnectionBroken5000(){
		
		Bundle.showError("HANDLE_BROKEN_CONNECTION", "5000");
		//Pause executor 5000 and close its connection
		MbThreadPoolExecutor5000.getInstance().pause();
		//Moved to the dispatch thread
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				try {
					//Swing is not thread safe, the dispose is done in the event thread
					MbDialogWait.disposeAll();
					JOptionPane.showMessageDialog(Utility.getFrame(),								    	
							Bundle.getString("ERROR_BROKEN_CONNECT", "5000"),
							Bundle.getString("TITLE_CONNECTION"), JOptionPane.WARNING_MESSAGE);
				} catch (Exception e) {
					Utility.showException(e);
				}
			}
		});
	}

	public void terminate() {
		this.shutdown();
		try {
			// Waits up to 5 s. A running task is not interrupted, so isTerminated can still be
			// false.
			this.awaitTermination(5000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Utility.showException(e);
		}
		System.err.println("MbThreadPoolExecutor5000.getInstance().isTerminated() "+
				MbThreadPoolExecutor5000.this.isTerminated());
	}	    

	//From API
	/**
	 * Method invoked prior to executing the given Runnable in the given thread. 
	 * This method is invoked by thread t that will execute r, and may be used to re-initialize ThreadLocals, 
	 * or to perform logging.
	 */
	@Override
	protected void beforeExecute(Thread t, Runnable r) {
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

	public void setFilesFree(){
		//--------------------
		System.out.println("setFilesFree 5000");
		DknbFileNew.setInstance(null);
		AknbFileNew.setInstance(null);
		DknbFile.setInstance(null);
		DpreFile.setInstance(null);
		AknbFile.setInstance(null);
		ApreFile.setInstance(null);
		AlinFile.setInstance(null);
		LaknbFile.setInstance(null);
		DlinFile.setInstance(null);
		LdknbFile.setInstance(null);
		//--------------------		
		goToMainPanel();
		
	}	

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

	public void pause() {		
		try {
			// Both access flags are cleared before the connection closes.
			StateHolder.isPrecAmPmAccessed = false;
			StateHolder.isPrecModPhaseAccessed = false;
			
			MbConnection.getInstance5000().close();
			System.out.println("Connection 5000 closed");
			setFilesFree();

			pauseLock.lock();
			try {
				isPaused = true;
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
			isPaused = false;
			unpaused.signalAll();
		} finally {
			pauseLock.unlock();
		}
	}
	
	/**
	 * pauseFlagOnly and resumeFlagOnly change only the flag: the connection stays open and the files are kept,
	 * unlike pause().
	 */
	public void pauseFlagOnly(){
		pauseLock.lock();
		try {
			isPaused = true;
		} finally {
			pauseLock.unlock();
		}
	}
	
	public void resumeFlagOnly(){
		
			pauseLock.lock();
			try {
				isPaused = false;
				unpaused.signalAll();
			} finally {
				pauseLock.unlock();
			}		
	}

	/**
	 * Keeps the connection alive, will be periodically run to keep the connection alive on the server side
	 */
	class KeepAlive extends Thread{

		public KeepAlive(){
			setDaemon(true);
		}

		@Override
		public void run() {
			while (true){
				
				try {
					// The keep-alive runs every 3 s, and an interrupt ends the loop.
					Thread.sleep(3000);// 3sec
					// The non-short-circuit & evaluates every operand. Keep-alives go through
					// executeInQueue, so they are serialized with commands on the single pool thread.
					if (getQueue().size() == 0 & !isPaused & StateHolder.port5000 == StateHolder.PORT5000_MINE) {
						try {
							// Checked so that a keep-alive never reopens a closed connection
							// through executeInQueue.
							if (!MbConnection.getInstance5000().isClosed()) {
									MbThreadPoolExecutor5000.this.executeInQueue(new Executable() {

										@Override
										public void exec() throws Exception {
											MbConnection.getInstance5000().sendAndReceive("b");
										}
									});
							}
						} catch (Exception e) {
							Utility.showException(e);
						}
					}
				}catch (InterruptedException e) {
					Utility.showException(e);
					break;
				}				
					
			}
		}// run
	}// keep alive class
	
}// Class Executor
