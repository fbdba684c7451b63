package com.veltera.gui.client.swing;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The model of a tree view: a MassUpdateTreeModel on a TreeViewRootNode that can also list the
 * nodes matching the root's filter text (for the search's next/previous match).
 */
public class IsTreeViewModel extends MassUpdateTreeModel {

	public IsTreeViewModel(TreeViewNode root) {
		super(root);
	}

	/**
	 * The nodes whose text contains the filter text, in tree order; null with no filter.
	 */
	public Vector<TreeViewNode> getMatchNodes() {
		Object root = getRoot();
		// A root that is not Filterable has no filter text, so there is nothing to match.
		if (!(root instanceof Filterable))
			return null;
		String filter = ((Filterable) root).getFilterString();
		if (filter == null || filter.length() == 0)
			return null;
		Vector<TreeViewNode> nodes = new Vector<TreeViewNode>();
		addMatchNodes((FilterableTreeViewNode) root, filter, ((Filterable) root).isFilterCaseSensitive(), nodes);
		return nodes;
	}

	private void addMatchNodes(FilterableTreeViewNode node, String filter, boolean caseSensitive,
			Vector<TreeViewNode> nodes) {
		for (Enumeration<FilterableTreeViewNode> e = node.children(false); e.hasMoreElements();) {
			FilterableTreeViewNode child = e.nextElement();
			if (child instanceof TreeViewNode && ((TreeViewNode) child).getMatchCount(filter, caseSensitive) > 0)
				nodes.addElement((TreeViewNode) child);
			// Recurses under every child, matching or not, so a match below a node that does not
			// match is still found.
			addMatchNodes(child, filter, caseSensitive, nodes);
		}
	}
}
