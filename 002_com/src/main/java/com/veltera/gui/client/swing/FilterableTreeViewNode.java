/*
 * An abstract tree node whose visible children depend on a filter held by its root node, which
 * must implement Filterable. When the filter applies, getChildrenVector builds and caches the
 * children that pass accept or have passing descendants, keyed by filter string and case setting.
 * Any structural change drops that cache. The TreeNode methods use the filtered view, and
 * overloads with a false flag reach every child. add, insert and remove keep the parent and root
 * links in step, and a subtree takes its new parent's root.
 */
package com.veltera.gui.client.swing;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public abstract class FilterableTreeViewNode implements TreeNode {
	protected FilterableTreeViewNode parent;
	/**
	 * Node whose Filterable settings govern this subtree; it is taken from the parent on add or
	 * insert and cleared on remove.
	 */
	protected FilterableTreeViewNode root;
	protected Vector<FilterableTreeViewNode> children = new Vector<FilterableTreeViewNode>();
	/**
	 * Cached filtered children and the key they were built for; both are null after a reset.
	 */
	protected Vector<FilterableTreeViewNode> filteredChildren;
	protected String lastFilterString;
	protected boolean expanded;

	public FilterableTreeViewNode getRoot() {
		return root;
	}

	public boolean isLeaf() {
		return getChildCount() == 0;
	}

	/**
	 * Filtering applies only when it is asked for, root is set, isFilterItems is true and the
	 * filter string is non-empty; otherwise the cache is dropped and every child is returned. A
	 * child is kept if it has a kept child, worked out recursively, or if accept passes it. A
	 * rejected child is collapsed, and this node is collapsed when no child survives. Example: a
	 * case-insensitive "ab" gives the key "cab", while a case-sensitive "ab" gives "Cab", so
	 * switching the case setting rebuilds the list.
	 */
	private Vector<FilterableTreeViewNode> getChildrenVector(boolean filter) {
		String filterString;
		if (filter && root != null && ((Filterable) root).isFilterItems()
				&& (filterString = ((Filterable) root).getFilterString()) != null
				&& filterString.length() > 0) {
			boolean caseSensitive = ((Filterable) root).isFilterCaseSensitive();
			// The cached children belong to one filter string and one case setting.
			String filterKey = (caseSensitive ? "C" : "c") + filterString;
			if (filteredChildren == null
					|| !filterKey.equals(lastFilterString)) {
				lastFilterString = filterKey;
				filteredChildren = new Vector<FilterableTreeViewNode>();
				// Without case sensitivity matching uses the lowercased filter; accept
				// implementations then receive it already lowercased.
				if (!caseSensitive)
					filterString = filterString.toLowerCase();
				for (FilterableTreeViewNode child : children) {
					if (child.getChildrenVector(true).isEmpty()
							&& !accept(child, filterString, caseSensitive)) {
						child.setExpanded(false);
					} else {
						filteredChildren.addElement(child);
					}
				}
				if (filteredChildren.isEmpty())
					setExpanded(false);
			}
			return filteredChildren;
		}
		// Dropped on unfiltered access, so the next filtered access rebuilds the list.
		resetFilteredChildren();
		return children;
	}

	/**
	 * Verifica se il nodo soddisfa il filtro per la visualizzazione
	 */
	protected abstract boolean accept(FilterableTreeViewNode node, String filterString, boolean caseSensitive);

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public TreeNode getChildAt(int index) {
		return getChildAt(index, true);
	}

	/**
	 * An index past the end of the chosen list returns null instead of throwing.
	 */
	public TreeNode getChildAt(int index, boolean filter) {
		Vector v = getChildrenVector(filter);
		return index < v.size() ? (TreeNode) v.elementAt(index) : null;
	}

	public int getChildCount() {
		return getChildCount(true);
	}

	public int getChildCount(boolean filter) {
		return getChildrenVector(filter).size();
	}

	public TreeNode getParent() {
		return parent;
	}

	public int getIndex(TreeNode node) {
		return getIndex(node, true);
	}

	public int getIndex(TreeNode node, boolean filter) {
		return getChildrenVector(filter).indexOf(node);
	}

	public boolean getAllowsChildren() {
		return false;
	}

	public Enumeration<FilterableTreeViewNode> children() {
		return getChildrenVector(true).elements();
	}

	public Enumeration<FilterableTreeViewNode> children(boolean filter) {
		return getChildrenVector(filter).elements();
	}

	/**
	 * Walks the parent links and returns the nodes from the topmost ancestor down to this one.
	 */
	public FilterableTreeViewNode[] getPath() {
		Vector p = new Vector();
		FilterableTreeViewNode n = this;
		while (n != null) {
			p.add(0, n);
			n = n.parent;
		}
		return (FilterableTreeViewNode[]) p.toArray(new FilterableTreeViewNode[p
				.size()]);
	}

	/**
	 * Clears parent and root only on the direct children; deeper descendants keep their root
	 * field.
	 */
	public void removeAllChildren() {
		while (!children.isEmpty()) {
			FilterableTreeViewNode n = children
					.elementAt(0);
			n.parent = null;
			n.root = null;
			children.removeElementAt(0);
		}
		resetFilteredChildren();
	}

	/**
	 * Cached lists were built under the old root's filter, so every node in the subtree drops its
	 * cache.
	 */
	private static void assignRoot(FilterableTreeViewNode node, FilterableTreeViewNode root) {
		node.root = root;
		node.resetFilteredChildren();
		for (FilterableTreeViewNode c : node.children)
			assignRoot(c, root);
	}

	private void resetFilteredChildren() {
		lastFilterString = null;
		if (filteredChildren != null) {
			filteredChildren.clear();
			filteredChildren = null;
		}
	}

	public FilterableTreeViewNode getFirstChild() {
		return (FilterableTreeViewNode) getChildAt(0);
	}

	public FilterableTreeViewNode getLastChild() {
		return getLastChild(true);
	}

	public FilterableTreeViewNode getLastChild(boolean filter) {
		Vector v = getChildrenVector(filter);
		int s = v.size();
		return s > 0 ? (FilterableTreeViewNode) v.elementAt(s - 1) : null;
	}

	public FilterableTreeViewNode getNextSibling() {
		return getNextSibling(true);
	}

	public FilterableTreeViewNode getNextSibling(boolean filter) {
		FilterableTreeViewNode n = null;
		if (parent != null) {
			Vector v = parent.getChildrenVector(filter);
			int i = v.indexOf(this);
			if (i >= 0 && i < v.size() - 1) {
				n = (FilterableTreeViewNode) v.elementAt(i + 1);
			}
		}
		return n;
	}

	public FilterableTreeViewNode getPreviousSibling() {
		return getPreviousSibling(true);
	}

	public FilterableTreeViewNode getPreviousSibling(boolean filter) {
		FilterableTreeViewNode n = null;
		if (parent != null) {
			Vector v = parent.getChildrenVector(filter);
			int i = v.indexOf(this);
			if (i > 0) {
				n = (FilterableTreeViewNode) v.elementAt(i - 1);
			}
		}
		return n;
	}

	/**
	 * Detaches the child from any previous parent first, so it is never in two lists; re-adding a
	 * child of this node moves it to the end.
	 */
	public void add(FilterableTreeViewNode child) {
		if (child.parent != null)
			child.parent.remove(child);
		child.parent = this;
		// The child and all its descendants take this node's root.
		assignRoot(child, root);
		children.addElement(child);
		resetFilteredChildren();
	}

	/**
	 * The index counts unfiltered children, and one at or past the end appends; when the child
	 * already belongs to this node, its removal shifts later indices down by one.
	 */
	public void insert(FilterableTreeViewNode child, int index) {
		if (child.parent != null)
			child.parent.remove(child);
		child.parent = this;
		assignRoot(child, root);
		if (index < children.size()) {
			children.add(index, child);
		} else {
			children.addElement(child);
		}
		resetFilteredChildren();
	}

	/**
	 * Only the child's own links are cleared; its descendants keep their root field.
	 */
	public void remove(FilterableTreeViewNode child) {
		child.parent = null;
		child.root = null;
		children.removeElement(child);
		resetFilteredChildren();
	}
}
