/*
 * Tree model that can hold back change notifications during bulk edits and can hand structure and
 * table columns to an optional TreeTableViewModel. While massUpdate is nonzero, node-change,
 * insert, remove and reload events are dropped. Setting it back to 0 from another value sends one
 * reload of the root so listeners catch up. When a delegate is attached, child lookups ask it
 * first and fall back to the filterable tree model. Index arrays it returns replace the ones in
 * change events.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.swing.treetable.TreeTableModelExt;

import javax.swing.tree.TreeNode;

public class MassUpdateTreeModel extends FilterableTreeViewModel implements
		TreeTableModelExt {
	private int massUpdate;
	private TreeTableViewModel treeTableModel;
	
	public MassUpdateTreeModel(TreeViewNode rootNode) {
		super(rootNode);
	}

	public Object getChild(Object parent, int index) {
		if (treeTableModel != null) {
			// A null child from the delegate means it does not supply this node, so the base model
			// answers instead.
			Object child = treeTableModel.getChild(parent, index);
			if (child != null)
				return child;
		}
		return super.getChild(parent, index);
	}

	public int getChildCount(Object parent) {
		if (treeTableModel != null) {
			int childCount = treeTableModel.getChildCount(parent);
			// Zero is a valid answer from the delegate; only a negative count falls back to the
			// base model.
			if (childCount >= 0)
				return childCount;
		}
		return super.getChildCount(parent);
	}

	public int getIndexOfChild(Object parent, Object child) {
		if (treeTableModel != null) {
			int index = treeTableModel.getIndexOfChild(parent, child);
			if (index >= 0)
				return index;
		}
		return super.getIndexOfChild(parent, child);
	}

	public void nodeChanged(TreeNode node) {
		if (massUpdate == 0)
			super.nodeChanged(node);
	}

	public void nodesChanged(TreeNode node, int[] childIndices) {
		if (massUpdate == 0) {
			if (treeTableModel != null) {
				// The delegate may translate child indices; a null result keeps the caller's
				// indices unchanged.
				int[] indices = treeTableModel.nodesChanged(node, childIndices);
				if (indices != null)
					childIndices = indices;
			}
			super.nodesChanged(node, childIndices);
		}
	}

	public void nodesWereInserted(TreeNode node, int[] childIndices) {
		if (massUpdate == 0) {
			if (treeTableModel != null) {
				int[] indices = treeTableModel.nodesWereInserted(node,
						childIndices);
				if (indices != null)
					childIndices = indices;
			}
			super.nodesWereInserted(node, childIndices);
		}
	}

	public void nodesWereRemoved(TreeNode node, int[] childIndices,
			Object[] removedChildren) {
		if (massUpdate == 0) {
			if (treeTableModel != null) {
				int[] indices = treeTableModel.nodesWereRemoved(node,
						childIndices, removedChildren);
				// The returned array replaces childIndices and is also used to pick
				// removedChildren by position, so each entry must be a valid position in
				// removedChildren; for example {1,0} swaps a two-element removed array.
				if (indices != null) {
					Object[] ch = new Object[removedChildren.length];
					childIndices = indices;
					for (int i = 0; i < ch.length; i++)
						ch[i] = removedChildren[indices[i]];
					removedChildren = ch;
				}
			}
			super.nodesWereRemoved(node, childIndices, removedChildren);
		}
	}

	public void reload() {
		if (massUpdate == 0)
			super.reload();
	}

	public void reload(TreeNode node) {
		if (massUpdate == 0)
			super.reload(node);
	}

	/**
	 * Only a change to 0 from another value reloads; it calls super.reload directly because
	 * this.reload would still see the old nonzero massUpdate and do nothing.
	 */
	public void setMassUpdate(int value) {
		if (value != massUpdate && value == 0)
			super.reload((TreeNode) getRoot());
		this.massUpdate = value;
	}

	public int getMassUpdate() {
		return massUpdate;
	}

	public int getColumnCount() {
		// Without a delegate the model shows a single column.
		return treeTableModel != null ? treeTableModel.getColumnCount() : 1;
	}

	/**
	 * Column names are empty whether or not a delegate is attached.
	 */
	public String getColumnName(int column) {
		return "";
	}

	public Class getColumnClass(int columnIndex) {
		return treeTableModel != null ? treeTableModel.getColumnClass(columnIndex)
				: String.class;
	}

	public Object getValueAt(Object node, int column) {
		if (treeTableModel != null)
			return treeTableModel.getValueAt(node, column);
		return null;
	}

	public boolean isCellEditable(Object node, int column) {
		if (treeTableModel != null)
			return treeTableModel.isCellEditable(node, column);
		return false;
	}

	/**
	 * Edits are ignored, even for cells the delegate reports as editable.
	 */
	public void setValueAt(Object aValue, Object node, int column) {
	}

	// from DefaultTreeModel
	public void fireTreeStructureChanged(Object source, Object[] path,
			int[] childIndices, Object[] children) {
		super.fireTreeStructureChanged(source, path, childIndices, children);
	}

	public TreeTableViewModel getTreeTableModel() {
		return treeTableModel;
	}

	public void setTreeTableModel(TreeTableViewModel treeTableModel) {
		this.treeTableModel = treeTableModel;
	}

}
