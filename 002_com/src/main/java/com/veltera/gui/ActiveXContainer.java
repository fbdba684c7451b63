package com.veltera.gui;

/**
 * Implemented by a component that hosts ActiveX controls; init and destroy bracket the control's
 * lifetime.
 */
public interface ActiveXContainer {
  /**
   * Initialize the ActiveX container.
   */
  void initActiveX();
  
  /**
   * Destroy the ActiveX container.
   */
  void destroyActiveX();
  
  /**
   * Check if the current thread is the <I>Event Dispatch Thread</I>.
   * <p>Refer to <code>javax.swing.SwingUtilities.isEventDispatchThread()</code>.
   * @return <code>true</code> if the current thread is the <I>Event Dispatch Thread</I>, <code>false</code> otherwise.
   */
  boolean isEventDispatchThread();
}
