package com.veltera.rts;

/**
 * Told when a thread started by CALL THREAD or CALL RUN begins and ends.
 */
public interface MonitorNotifier {

	void startThread();

	/**
	 * Pairs with startThread for the same CALL THREAD or CALL RUN thread.
	 */
	void endThread();
}
