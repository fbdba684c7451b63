/*
 * Event holding a source and a tab index, fixed at construction, passed to
 * TabWillChangeListener.stateWillChange.
 */
package com.veltera.gui.client;

import java.util.EventObject;

public class TabWillChangeEvent extends EventObject {
  private int tabIndex;

  public TabWillChangeEvent(Object source,int tabIndex) {
    super(source);
    this.tabIndex=tabIndex;
  }
  public int getTabIndex() {
    return tabIndex;
  }

}
