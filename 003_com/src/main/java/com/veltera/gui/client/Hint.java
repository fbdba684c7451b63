package com.veltera.gui.client;

/**
 * A hint (tool tip like popup) shown by the client; the keyboard buffer hides the active hints
 * when input arrives.
 */
public interface Hint {
	/**
	 * Takes the popup off screen; the keyboard buffer calls it when input arrives.
	 */
	public void hide();
}
