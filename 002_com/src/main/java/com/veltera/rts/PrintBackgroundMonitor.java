package com.veltera.rts;

import com.veltera.gui.AppFactory;
import com.veltera.gui.GuiFactory;
import com.veltera.rts.print.LocalSpoolPrinter;

/**
 * Prints a closed printer file in the background: runs the close callback of the file (which
 * calls DeviceFile.print) on its own thread. While it runs, VelteraSystem holds it under
 * PrintBackgroundMonitor.class, so that DeviceFile.print finds the spool printer to use.
 */
public class PrintBackgroundMonitor extends Monitor {

	private final Runnable watcher;
	private final LocalSpoolPrinter spoolPrinter;
	private final boolean direct;
	private final boolean cp;
	private boolean done;

	public PrintBackgroundMonitor(Runnable watcher, LocalSpoolPrinter spoolPrinter, boolean direct,
			boolean cp) {
		// The thread has an environment of its own, so that its PrintBackgroundMonitor entry is
		// not seen by the program's thread. It is nobody's LAST THREAD.
		super(null, null, false);
		this.watcher = watcher;
		this.spoolPrinter = spoolPrinter;
		this.direct = direct;
		this.cp = cp;
		// The thread gets these four entries in its own environment here, before launch runs the
		// close callback on it.
		Thread t = getThread();
		VelteraSystem.duplicateVar(FactoryData.class, t);
		VelteraSystem.duplicateVar(RuntimeInfo.class, t);
		VelteraSystem.duplicateVar(AppFactory.class, t);
		VelteraSystem.duplicateVar(GuiFactory.class, t);
	}

	public void launch() {
		// Set before watcher runs so that DeviceFile.print, reached from the close callback, finds
		// this monitor. It is removed in finally even when printing throws.
		VelteraSystem.set(PrintBackgroundMonitor.class, this);
		try {
			watcher.run();
		} finally {
			VelteraSystem.remove(PrintBackgroundMonitor.class);
			// done is set under the same lock waitFor uses, even when watcher threw, so waitFor
			// never misses the end.
			synchronized (this) {
				done = true;
				notifyAll();
			}
		}
	}

	public LocalSpoolPrinter getSpoolPrinter() {
		return spoolPrinter;
	}

	public boolean isDirect() {
		return direct;
	}

	public boolean isCp() {
		return cp;
	}

	/**
	 * Waits until the print is done.
	 */
	public synchronized void waitFor() {
		// The loop also stops once the thread has died without reaching launch's finally.
		// wait(1000) wakes each second to recheck isAlive.
		while (!done && getThread().isAlive()) {
			try {
				wait(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early, and the print may still be running.
				return;
			}
		}
	}
}
