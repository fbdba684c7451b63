package com.veltera.rts;

/**
 * A thread that serves one session of the application server; the session id is the owner of
 * the record locks the thread takes.
 */
public interface IsThread {
	/**
	 * Threads with the same session id share their record locks.
	 */
	public int getSessionId();
}
