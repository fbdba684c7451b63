package com.veltera.gui.client.swing;

import java.util.EventListener;

/**
 * Shows the message boxes controls ask for.
 */
public interface MsgBoxListener extends EventListener {
	/**
	 * Called with the message of a control; the listener shows the box.
	 */
	public void sendMsgBox(MsgBoxEvent evt);
}
