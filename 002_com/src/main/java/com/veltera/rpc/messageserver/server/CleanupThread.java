package com.veltera.rpc.messageserver.server;

import java.util.Hashtable;

/**
 * To control cleaning up the applications hashtable. Will remove ended
 * applications. Thereby clearing memory and leaving space for more applications
 * 
 */
class CleanupThread extends Thread {
	Hashtable applications = null;
	int sleepTimeInSeconds = 60; // 60 by default

	public CleanupThread(Hashtable applications, int sleepTimeInSeconds) {
		this.applications = applications;
		this.sleepTimeInSeconds = sleepTimeInSeconds;
	}

	public void run() {
		Thread.currentThread().setName(this.getClass().getName());
		// Runs for the life of the process; MessageServer starts it as a daemon so it does not
		// keep the JVM alive.
		while (true) {
			boolean more = false;
			try {
				// get all applications.
				Object keyArray[] = applications.keySet().toArray();
				for (int i = 0, limit = keyArray.length; i < limit; i++) {

					// for each one: check to see if it is alive
					AbstractServerApplication r = (AbstractServerApplication) applications
							.get((String) keyArray[i]);
					if (r != null) {
						// Only applications whose thread has finished are dropped; live ones keep
						// their entry.
						if (r.isAlive() == false) {
							// if not Then remove it from the array
							applications.remove((String) keyArray[i]);
							more = true;
						}
					} else {
						// just remove it, its not there
						applications.remove((String) keyArray[i]);
					}
				} // end of doing all applications in the hashtable
			} catch (Exception e) {
			}
			// sleep
			try {
				// The interval is given in seconds, e.g. 60 gives a 60000 ms sleep; any exception
				// in the pass above is swallowed so the next pass still runs.
				Thread.sleep(sleepTimeInSeconds * 1000);
			} catch (InterruptedException e1) {
			}
		} // end of while loop
	} // end of the run method
}
