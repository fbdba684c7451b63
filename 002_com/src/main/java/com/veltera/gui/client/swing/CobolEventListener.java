/*
 * Callback for receiving a CobolEvent; implementations may throw any exception.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

public interface CobolEventListener extends Constants {
    
	public void cobolEvent(CobolEvent e) throws Exception;
}
