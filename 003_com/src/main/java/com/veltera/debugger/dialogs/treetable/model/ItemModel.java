package com.veltera.debugger.dialogs.treetable.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import com.veltera.debugger.GraphDebugger;
import com.veltera.gui.client.swing.treetable.TreeTableModelExt;

/**
 * Base of the flat list models of the debugger panels (breakpoints, monitors, call stack,
 * threads): the items are the children of a hidden root, one row each.
 */
abstract class ItemModel implements TreeTableModelExt {

	/**
	 * A private object, so no item can equal it. toString gives "" so the hidden root shows no
	 * text.
	 */
	private final Object root = new Object() {
		public String toString() {
			return "";
		}
	};

	private final EventListenerList listenerList = new EventListenerList();

	private final List<Object> items = new ArrayList<Object>();

	protected final GraphDebugger graphDebug;

	ItemModel(GraphDebugger graphDebug) {
		this.graphDebug = graphDebug;
	}

	protected abstract String[] getColumnNames();

	protected abstract Class[] getColumnTypes();

	protected abstract Object getItemValue(Object item, int column);

	/**
	 * Replaces the items (null: none); the table is reloaded by its owner.
	 */
	public void setItems(Object[] newItems) {
		// No event is fired here. The owner must reload the table after replacing the items.
		items.clear();
		if (newItems != null)
			items.addAll(Arrays.asList(newItems));
	}

	public int size() {
		return items.size();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	/**
	 * The item of a row, or null for a row out of range (e.g. -1: no selection).
	 */
	public Object elementAt(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	public int indexOf(Object item) {
		return items.indexOf(item);
	}

	public Object[] toArray() {
		return items.toArray();
	}

	/**
	 * Copies the items into the array when they fit, else into a new one of the same type.
	 */
	public Object[] toArray(Object[] a) {
		return items.toArray(a);
	}

	public int getColumnCount() {
		return getColumnNames().length;
	}

	public String getColumnName(int column) {
		return getColumnNames()[column];
	}

	public Class getColumnClass(int column) {
		return getColumnTypes()[column];
	}

	public Object getValueAt(Object node, int column) {
		// The hidden root has no cell values.
		return node == root ? null : getItemValue(node, column);
	}

	public boolean isCellEditable(Object node, int column) {
		return false;
	}

	public void setValueAt(Object value, Object node, int column) {
	}

	public Object getRoot() {
		return root;
	}

	public Object getChild(Object parent, int index) {
		// An index out of range throws IndexOutOfBoundsException from the list.
		return parent == root ? items.get(index) : null;
	}

	public int getChildCount(Object parent) {
		return parent == root ? items.size() : 0;
	}

	public boolean isLeaf(Object node) {
		// A flat list: only the root has children, and every item is a leaf.
		return node != root;
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public int getIndexOfChild(Object parent, Object child) {
		// Matches by equals, not identity; an equal duplicate item gives the first index.
		return parent == root ? items.indexOf(child) : -1;
	}

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	/**
	 * The caller supplies the path, normally just the root, when the items were replaced.
	 */
	public void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		TreeModelListener[] listeners = listenerList.getListeners(TreeModelListener.class);
		// Listeners are notified from the last added to the first.
		for (int i = listeners.length - 1; i >= 0; i--)
			listeners[i].treeStructureChanged(e);
	}
}
