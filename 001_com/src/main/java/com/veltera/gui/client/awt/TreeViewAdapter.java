/*
 * Implements every TreeViewListener method with an empty body that never vetoes, so a listener can
 * extend it and override only the callbacks it needs.
 */
package com.veltera.gui.client.awt;

public class TreeViewAdapter implements TreeViewListener {
  public final String rcsid = "$Id: TreeViewAdapter.java 13950 2012-05-30 09:11:00Z jdoe $";
  public void doubleClick (TreeViewEvent e) {}
  public void willExpand (TreeViewEvent e) throws TreeViewVetoException {
  }
  public void willCollapse (TreeViewEvent e) throws TreeViewVetoException {
  }
  public void selChange (TreeViewEvent e) throws TreeViewVetoException {
  }
}
