package com.veltera.gui.client.awt;

/**
 * Callback interface with one method, gridSendReceive, which takes a GridViewEvent.
 */
public interface GridViewListener {
    String rcsid = "$Id: GridViewListener.java 13950 2012-05-30 09:11:00Z dev_user $";
    
  public void gridSendReceive(GridViewEvent e);
    
}
