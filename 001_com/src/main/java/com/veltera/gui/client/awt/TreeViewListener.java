/*
 * Callbacks a TreeView makes before changes: throwing TreeViewVetoException from a will method or
 * selChange cancels that change, while doubleClick cannot veto.
 */
package com.veltera.gui.client.awt;

public interface TreeViewListener {
  public final static String rcsid = "$Id: TreeViewListener.java 13950 2012-05-30 09:11:00Z jdoe $";
  public void doubleClick (TreeViewEvent e);
  public void willExpand (TreeViewEvent e) throws TreeViewVetoException;
  public void willCollapse (TreeViewEvent e) throws TreeViewVetoException;
  public void selChange (TreeViewEvent e) throws TreeViewVetoException;
}
