/*
 * Callbacks for tree-view editing, value changes, multi-selection, sorting, expansion and a right
 * arrow pressed on a leaf; each callback gets a TreeViewEvent carrying that kind's data.
 */
package com.veltera.gui.client.swing;

import java.util.EventListener;

public interface TreeViewListener extends EventListener {
	public void startEditing(TreeViewEvent evt);
	public void stopEditing(TreeViewEvent evt);
	public void cancelEditing(TreeViewEvent evt);
	public void valueWillChange(TreeViewEvent evt);
	public void multipleSelectionChanged(TreeViewEvent evt);
	public void rightArrowPressedOnLeaf(TreeViewEvent evt);
	public void tableSorted(TreeViewEvent evt);
	public void expandAll(TreeViewEvent evt);
}
