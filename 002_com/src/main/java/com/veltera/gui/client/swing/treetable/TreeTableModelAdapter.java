package com.veltera.gui.client.swing.treetable;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * Shows a TreeTableModel as a table: one row per visible node of the tree.
 */
public class TreeTableModelAdapter extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final JTree tree;

	private final TreeTableModel treeTableModel;

	public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
		this.tree = tree;
		this.treeTableModel = treeTableModel;
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				// Opening or closing a node changes which nodes are rows, so row count and indexes
				// shift; the tree has already updated, so this fires at once.
				fireTableDataChanged();
			}

			public void treeCollapsed(TreeExpansionEvent event) {
				fireTableDataChanged();
			}
		});
		treeTableModel.addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) {
				// Every model event queues a full refresh of the table rather than a row-level
				// change.
				delayedFireTableDataChanged();
			}

			public void treeNodesInserted(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}

			public void treeNodesRemoved(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}

			public void treeStructureChanged(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}
		});
	}

	/**
	 * The tree updates its rows on the same event, so the table follows after it.
	 */
	protected void delayedFireTableDataChanged() {
		SwingUtilities.invokeLater(() -> fireTableDataChanged());
	}

	public TreeTableModel getTreeTableModel() {
		return treeTableModel;
	}

	public int getColumnCount() {
		return treeTableModel.getColumnCount();
	}

	public String getColumnName(int column) {
		return treeTableModel.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return treeTableModel.getColumnClass(column);
	}

	public int getRowCount() {
		// Rows are the tree's visible rows, so children of a closed node are not counted.
		return tree.getRowCount();
	}

	public Object nodeForRow(int row) {
		TreePath treePath = tree.getPathForRow(row);
		// A row with no path gives null, and the methods below then give null, false or do
		// nothing.
		return treePath != null ? treePath.getLastPathComponent() : null;
	}

	public Object getValueAt(int row, int column) {
		Object node = nodeForRow(row);
		return node != null ? treeTableModel.getValueAt(node, column) : null;
	}

	public boolean isCellEditable(int row, int column) {
		Object node = nodeForRow(row);
		return node != null && treeTableModel.isCellEditable(node, column);
	}

	public void setValueAt(Object value, int row, int column) {
		Object node = nodeForRow(row);
		if (node != null)
			treeTableModel.setValueAt(value, node, column);
	}
}
