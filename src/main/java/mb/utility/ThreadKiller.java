/*
 * A watchdog thread that polls every 100 ms and closes its stream once more than READ_TIMEOUT
 * (21000) ms have passed since it started or since the last reset.
 */
package mb.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/*
 * Closes the given stream once READ_TIMEOUT ms pass without a reset.
 */
public class ThreadKiller extends Thread {
	InputStream is;
	volatile boolean running;
	volatile long timeStart;
	public static final int READ_TIMEOUT = 21000;

	public ThreadKiller(InputStream is) {
		this.is = is;
		running = true;
	}

	@Override
	public void run() {
		// The clock starts when the thread runs, not when it is constructed, so a reset before
		// start is overwritten.
		timeStart = Calendar.getInstance().getTimeInMillis();
		// An interrupt is reported and polling continues; only stopThread, or the timeout closing
		// the stream, ends the loop.
		while (running) {
			try {
				sleep(100);
				long now = Calendar.getInstance().getTimeInMillis();
				if (now - timeStart > READ_TIMEOUT) {
					is.close();
					break;
				}
			} catch (InterruptedException ex) {
				Utility.showException(ex);
			} catch (IOException ex) {
				Utility.showException(ex);
			}
		}
	}

	public void stopThread() {
		running = false;
	}

	/**
	 * Each call moves the deadline to 21000 ms from now.
	 */
	public void reset() {
		timeStart = Calendar.getInstance().getTimeInMillis();
	}
}// ThreadKiller
