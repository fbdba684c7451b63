package com.veltera.preview;

/**
 * Action run when the menu item it was registered for is chosen in the print preview.
 */
public interface PreviewEventsHandler {
	/**
	 * Takes no arguments: the menu id is known only through registration.
	 */
	void handleEvent();
}
