/*
 * Serialises a Properties set to text in memory and queues it on the port-5000 executor as an
 * upload named gui.properties through RunLoadFiles. One overload takes the caller's properties and
 * closes the connection afterwards only if the port was free. The no-argument one, used by main,
 * builds sample values and closes after a successful upload.
 */
package omni;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Properties;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor5000;
import mb.messages.Bundle;
import mb.system.StateHolder;
import mb.utility.Utility;

import ixvalix.RunLoadFiles;

public class WriteProps {
	
	public static void main(String[] args) {
				
		new WriteProps();
		doit();
	}
	
	public static void doit(final Properties props){
		
		try {		

		props.list(System.out);

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// store writes the text form, comment line included, into out; the queued task reads it
		// later with toByteArray.
		props.store(out, "/* properties updated */"); 
		
		// The connection is closed after the upload only when port5000 is free at call time.
		boolean wasConnectionFree = StateHolder.port5000 == StateHolder.PORT5000_FREE;
		
		MbThreadPoolExecutor5000.getInstance().resume();
		Bundle.showError("CONNECTION_IS_FREE", (wasConnectionFree? "free":"occupated"));
		
		MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable(){
			@Override
			public void exec() throws Exception {
				try {
					new RunLoadFiles(out.toByteArray(), "gui.properties").exec();
				} finally {
					// finally runs the close whether the upload succeeded or threw.
					if(wasConnectionFree)
					MbConnection.getInstance5000().close();
				}
			}
		});
		
		} catch (Exception e) {
			Utility.showException(e);
		}
	}

	public static void doit(){
		
		try {
			
			Properties props = new Properties();
		String today = new java.util.Date().toString();
		props.put("today", today);
		props.put("DBpassword", "foo");
		props.list(System.out);
		
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		props.store(out, "/* properties updated */"); 

		MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable(){
			@Override
			public void exec() throws Exception {
				new RunLoadFiles(out.toByteArray(), "gui.properties").exec();
				Bundle.getString("CONNECTION_CLOSE", "5000");
				// Reached only if the upload did not throw.
				MbConnection.getInstance5000().close(); 				
			}
		});
		
		} catch (Exception e) {
			Utility.showException(e);
		}
	}
}
