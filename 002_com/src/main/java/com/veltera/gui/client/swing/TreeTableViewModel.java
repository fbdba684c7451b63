/*
 * Describes a tree displayed as a table: column count, column types, per-node cell values and
 * editability, plus child lookup by index. It also declares hooks that take a parent node and
 * child indices and return an int array.
 */
package com.veltera.gui.client.swing;

import javax.swing.tree.TreeNode;

public interface TreeTableViewModel {
    public int getColumnCount();
    public Class getColumnClass(int col);
    public Object getValueAt(Object elem, int col);
    public boolean isCellEditable(Object elem, int col);
    public int[] nodesChanged(TreeNode node, int[] indices);
    public int[] nodesWereInserted(TreeNode node, int[] indices);
    public int[] nodesWereRemoved(TreeNode node, int[] indices, Object[] nodes);
    public int getIndexOfChild(Object node,Object child);
    public int getChildCount(Object node);
    public Object getChild(Object parent,int index);
}
