package com.veltera.gui.export;

/**
 * Told how an export goes on: worked(tick) with the tick reached (of the tick rate given to the
 * exporter), done() at the end.
 */
public interface ExportMonitor {
	/**
	 * Called from the export thread; ExportUtilities moves the update onto the event thread.
	 */
	public void worked(int tick);

	public void done();
}
