/*
 * Implemented by components that register CobolFocusListeners, process CobolFocusEvents and report
 * whether they are input fields.
 */
package com.veltera.gui;

public interface CobolFocusable {
  public void addCobolFocusListener( CobolFocusListener l);
  
  public void removeCobolFocusListener( CobolFocusListener l);
  
  public void processCobolFocusEvent( CobolFocusEvent e);
  
  public boolean isInputField();
}
