package com.veltera.gui.client.zk;

import com.veltera.gui.Constants;

/**
 * CobolEventListener defines a cobol event listener, a component which receives
 * cobol events from a cobol client.
 */
public interface CobolEventListener extends Constants {
	
    /**
     * 
     * this method is executed every time the cobol client sends an event.
     * @param e the CobolEvent
     * @throws Exception if any error occurs
     * 
     */	
	public void cobolEvent(CobolEvent e) throws Exception;
}
