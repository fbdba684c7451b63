package com.veltera.debugger.dialogs.treetable.model;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import com.veltera.gui.client.swing.treetable.TreeTableModel;
import com.veltera.gui.client.swing.treetable.TreeTableModelExt;

/**
 * The tree table model of a variable tree: name (the tree), value and, when hex display is on,
 * the hex dump. Subclasses change the columns through getColumnTypes, getColumnNames and
 * getValueAt, which must agree on the column order. Values can be selected (the editor is read
 * only) but not changed here.
 */
public class VariableModel implements TreeTableModelExt {

	protected VariableNode rootNode;

	protected boolean showHexValues;

	private final EventListenerList listenerList = new EventListenerList();

	public VariableModel(VariableNode rootNode, boolean showHexValues) {
		this.rootNode = rootNode;
		this.showHexValues = showHexValues;
	}

	public VariableNode getRootNode() {
		return rootNode;
	}

	/**
	 * The Hex column stays in place either way; it only shows empty text while hex display is off.
	 */
	public void setShowHexValues(boolean showHexValues) {
		this.showHexValues = showHexValues;
		// only the values change: the rows stay, expanded nodes too
		TreeModelEvent e = new TreeModelEvent(this, new Object[] { rootNode });
		TreeModelListener[] listeners = listenerList.getListeners(TreeModelListener.class);
		for (int i = listeners.length - 1; i >= 0; i--)
			listeners[i].treeNodesChanged(e);
	}

	/**
	 * Puts the children of newNode in place of those of node (which stays in the tree), together
	 * with its value.
	 */
	public void updateNode(VariableNode node, VariableNode newNode) {
		// node keeps its place in the tree, so its parent and its row stay.
		node.removeAllChildren();
		// add removes the child from newNode, so index 0 always gives the next child and the loop
		// ends when newNode is empty.
		while (newNode.getChildCount() > 0)
			node.add((VariableNode) newNode.getChildAt(0));
		node.setTextValue(newNode.getTextValue());
		node.setHasChildren(newNode.hasChildren());
		// A structure change at node's own path rebuilds only the rows below it.
		fireTreeStructureChanged(this, new TreePath(node.getPath()).getPath(), null, null);
	}

	/**
	 * Column 0 holds the tree. The order must match getColumnNames and getValueAt.
	 */
	protected Class[] getColumnTypes() {
		return new Class[] { TreeTableModel.class, String.class, String.class };
	}

	protected String[] getColumnNames() {
		return new String[] { "Name", "Value", "Hex" };
	}

	public Object[] getChildren(Object node) {
		// Builds a new array on every call. getChild, getChildCount and getIndexOfChild each pay
		// that cost.
		return ((VariableNode) node).getChildren().toArray();
	}

	public Object getValueAt(Object node, int column) {
		// The root node is hidden, so it gives no cell values.
		if (node == null || node == rootNode) {
			return null;
		}
		switch (column) {
		case 0:
			return ((VariableNode) node).getName();
		case 1:
			return ((VariableNode) node).getTextValue();
		case 2:
			// Empty text while hex display is off, so the column count never changes.
			return showHexValues ? ((VariableNode) node).getHexDump() : "";
		}
		return null;
	}

	/*
	 * TreeTableModel
	 */

	public int getColumnCount() {
		return getColumnNames().length;
	}

	public String getColumnName(int column) {
		return getColumnNames()[column];
	}

	public Class getColumnClass(int column) {
		return getColumnTypes()[column];
	}

	/**
	 * The tree column and the value columns can be edited: the value editor only lets the text be
	 * selected and copied.
	 */
	public boolean isCellEditable(Object node, int column) {
		return true;
	}

	public void setValueAt(Object value, Object node, int column) {
	}

	/*
	 * TreeModel
	 */

	public Object getRoot() {
		return rootNode;
	}

	public Object getChild(Object parent, int index) {
		return getChildren(parent)[index];
	}

	public int getChildCount(Object parent) {
		return getChildren(parent).length;
	}

	public boolean isLeaf(Object node) {
		// A node with hasChildren set but no loaded children is still not a leaf, so it shows an
		// expand handle.
		return ((VariableNode) node).isLeaf();
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public int getIndexOfChild(Object parent, Object child) {
		Object[] children = getChildren(parent);
		for (int i = 0; i < children.length; i++) {
			// Compares by identity, so a different node that is equal does not match.
			if (children[i] == child)
				return i;
		}
		return -1;
	}

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	public void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		TreeModelListener[] listeners = listenerList.getListeners(TreeModelListener.class);
		for (int i = listeners.length - 1; i >= 0; i--)
			listeners[i].treeStructureChanged(e);
	}
}
