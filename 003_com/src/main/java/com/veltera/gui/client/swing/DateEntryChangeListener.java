package com.veltera.gui.client.swing;

import java.util.EventListener;

/**
 * Told when the date of a DateEntry changes.
 */
public interface DateEntryChangeListener extends EventListener {
	/**
	 * Called on each date change of the DateEntry it is registered with.
	 */
	public void stateChanged(DateEntryEvent e);
}
