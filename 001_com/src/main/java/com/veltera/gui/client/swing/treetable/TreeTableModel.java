package com.veltera.gui.client.swing.treetable;

import javax.swing.tree.TreeModel;

/**
 * TreeTableModel extends TreeModel and exposes an additional set of
 * methods the table model uses to find out information about the
 * various columns.
 */
public interface TreeTableModel extends TreeModel {
   /**
    * Returns the number of columns.
    */
   public int getColumnCount();

   /**
    * Returns the name to use by TableHeaders for the specified column.
    */
   public String getColumnName(int column);

   /**
    * Returns the Class for all objects in the specified column.
    */
   public Class getColumnClass(int column);

   /**
    * Returns the value to display for node at <I>column</I>.
    */
   public Object getValueAt(Object node, int column);

   /**
    * Returns true if the value for node at <I>column</I>
    * can be edited.
    */
   public boolean isCellEditable(Object node, int column);

   /**
    * Sets the value to be displayed for node at <I>column</I>.
    */
   public void setValueAt(Object value, Object node, int column);
}
