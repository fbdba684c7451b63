package com.veltera.gui.client.swing;

/**
 * Told of input events that reach a control while no ACCEPT is active on it; returning true keeps
 * the event for later (it is then not processed now).
 */
public interface OutAcceptListener {
	/**
	 * true keeps the event and the control skips processing it now; false lets it be processed at
	 * once.
	 */
	public boolean bufferedOutAcceptEvent(OutAcceptEvent evt);
}
