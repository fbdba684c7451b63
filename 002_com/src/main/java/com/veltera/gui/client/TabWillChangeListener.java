/*
 * Listener with a single callback taking a TabWillChangeEvent, allowed to throw
 * TabChangeException.
 */
package com.veltera.gui.client;

import java.util.EventListener;

public interface TabWillChangeListener extends EventListener {
  void stateWillChange(TabWillChangeEvent evt) throws TabChangeException;
}
