package com.veltera.rts;

import com.veltera.rts.print.LocalSpoolPrinter;

/**
 * Makes the monitor that prints a closed printer file in the background.
 */
public class PrintBackgroundMonitorFactory {

	/**
	 * Static factory only; there are no instances.
	 */
	private PrintBackgroundMonitorFactory() {
	}

	/**
	 * @param watcher the close callback of the file, run on the new thread
	 * @return the monitor, not yet started
	 */
	public static PrintBackgroundMonitor getInstance(Runnable watcher, LocalSpoolPrinter spoolPrinter,
			boolean direct, boolean cp) {
		// Every call makes a new monitor with its own thread environment. Nothing is cached or
		// shared between calls.
		return new PrintBackgroundMonitor(watcher, spoolPrinter, direct, cp);
	}
}
