package com.veltera.rts;

import com.veltera.gui.server.WindowAttributeHook;

/**
 * Hook around the creation of a window (the class named by veltera.gui.window.hook): it can read
 * and change the window's attributes before the window is created and after.
 */
public interface WindowCreateHandler {
	/**
	 * Changes made to the hook here shape the window about to be created.
	 */
	void beforeWindowCreate(WindowAttributeHook hook);

	void afterWindowCreate(WindowAttributeHook hook);
}
