/*
 * Listener callbacks for a date entry's state change and popup display, each allowed to throw
 * DateEntryVetoException.
 */
package com.veltera.gui.client.swing;

import java.util.EventListener;

public interface DateEntryListener extends EventListener 
{
    public void stateWillChange(DateEntryEvent event) throws DateEntryVetoException;
    
    public void popupWillBecameVisible(DateEntryEvent event) throws DateEntryVetoException;
}
