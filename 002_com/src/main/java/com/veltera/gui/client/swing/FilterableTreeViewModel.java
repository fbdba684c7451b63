/*
 * A DefaultTreeModel over FilterableTreeViewNode roots, where an edit does not store the new value
 * and only fires a change event for the last node of the path.
 */
package com.veltera.gui.client.swing;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FilterableTreeViewModel extends DefaultTreeModel {

	public FilterableTreeViewModel(FilterableTreeViewNode root) {
		super(root);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
		nodeChanged((TreeNode) path.getLastPathComponent());
	}
}
