/*
 * Carries a tree change (selection, expansion or collapse) and the node it concerns. As an
 * ActionEvent subclass, it can travel through the AWT event queue to the TreeView's processEvent.
 * A new event starts with the NONE id; selected, expanded and collapsed each set the node and id
 * and return the same event for chaining.
 */
package com.veltera.gui.client.awt;

import java.awt.event.ActionEvent;

public class TreeViewEvent extends ActionEvent {
  public final String rcsid = "$Id: TreeViewEvent.java 13950 2012-05-30 09:11:00Z jdoe $";

  /**
   * Ids start at 2000, above the range AWT reserves for its own events, so a component passes them
   * on to processEvent.
   */
  public static final int FIRST = 2000,
      SELECTED = 2000,
      EXPANDED = 2001,
      COLLAPSED = 2002,
      NONE = 2003,
      LAST = 2003,
      PROGRAM = 0,
      MOUSE = 1,
      KEYBOARD = 2;

  private int changedBy = 0;
  private TreeViewNode node;

  public TreeViewEvent (Object source) {
    super (source, 2003, "treeview");
  }

  public TreeViewEvent selected (TreeViewNode n) {
    node = n;
    id = SELECTED;
    return (this);
  }

  public TreeViewEvent expanded (TreeViewNode n) {
    node = n;
    id = EXPANDED;
    return (this);
  }

  public TreeViewEvent collapsed (TreeViewNode n) {
    node = n;
    id = COLLAPSED;
    return (this);
  }

  public TreeViewNode getNode () {
    return (node);
  }

  public void changedByMouse () {
    changedBy = MOUSE;
  }

  public boolean isSelected () {
    return (id == SELECTED);
  }

  public boolean isExpanded () {
    return (id == EXPANDED);
  }

  public boolean isCollapsed () {
    return (id == COLLAPSED);
  }

  public String toString () {
    return (paramString ());
  }

  public String paramString () {
    String typeStr;
    switch (id) {
    case SELECTED:
      typeStr = "SELECTED";
      break;
    case EXPANDED:
      typeStr = "EXPANDED";
      break;
    case COLLAPSED:
      typeStr = "COLLAPSED";
      break;
    case NONE:
      typeStr = "NONE";
      break;
    default:
      typeStr = "unknown type";
    }
    return ("TreeViewEvent " + typeStr + ",node=" + node);
  }

}
