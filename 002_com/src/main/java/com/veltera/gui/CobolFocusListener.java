package com.veltera.gui;

import java.util.EventListener;

/**
 *  A CobolFocusListener is invoked when a cobol field 
 *  gains or loses focus.
 * 
 */
public interface CobolFocusListener extends EventListener {

	/**
	 * Called when a cobol field 
	 * gains (moves to) focus. 
	 * @see com.veltera.gui.CobolFocusEvent
	 * @see com.veltera.gui.CobolFocusEvent#getOpposite()
	 * @param e the event object
	 */
	public void focusGained( CobolFocusEvent e);

	/**
	 * Called when a cobol field 
	 * loses (moves out of) focus. 
	 * @param e the event object
	 */
	public void focusLost( CobolFocusEvent e);
	
}
