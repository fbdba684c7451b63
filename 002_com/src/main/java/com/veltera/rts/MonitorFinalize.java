package com.veltera.rts;

/**
 * Work to do when a thread's Monitor is finalized.
 */
public interface MonitorFinalize {

	/**
	 * The work to run at finalization. It takes no arguments, so any state it needs must be held
	 * by the implementing object.
	 */
	void monitorFinalize();
}
