package com.veltera.debugger;

/**
 * Base of the threads that serve the streams of a debugged child process: the subclass creates
 * and starts thread t; stop() asks it to end at its next check of isStopped().
 */
public abstract class Child implements Runnable {

	protected Thread t;

	/**
	 * volatile, so a stop() from another thread is seen by the loop in t without locking.
	 */
	protected volatile boolean stopRun;

	public void stop() {
		stopRun = true;
	}

	public boolean isStopped() {
		return stopRun;
	}
}
