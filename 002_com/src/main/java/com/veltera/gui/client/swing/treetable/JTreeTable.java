package com.veltera.gui.client.swing.treetable;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

/**
 * A table whose tree column is a tree (TreeTableCellRenderer): the rows are the visible nodes, the
 * selections of table and tree move together, and a mouse press in the tree column is passed on
 * to the tree as a TreeTableMouseEvent, so a node can be opened or closed there.
 */
public class JTreeTable extends JTable {

	private static final long serialVersionUID = 1L;

	protected TreeTableCellRenderer tree;

	public JTreeTable(TreeTableModel treeTableModel) {
		this(new TreeTableCellRenderer(treeTableModel, null), treeTableModel);
	}

	public JTreeTable(TreeTableCellRenderer tree, TreeTableModel treeTableModel) {
		super();
		this.tree = tree;
		// Links the renderer back to this table; a fixed tree row height is copied to the table
		// here.
		tree.setTreeTable(this);
		super.setModel(new TreeTableModelAdapter(treeTableModel, tree));
		// the tree's selection follows the table's
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Waits for the last event of a drag or shift-click so the tree's selection is set
				// once.
				if (e.getValueIsAdjusting())
					return;
				ListSelectionModel lsm = getSelectionModel();
				java.util.List<TreePath> paths = new java.util.ArrayList<TreePath>();
				// Only the rows from the lowest to the highest selected one are scanned; with
				// nothing selected the minimum is -1 and the loop does not run.
				for (int i = lsm.getMinSelectionIndex(); i >= 0 && i <= lsm.getMaxSelectionIndex(); i++) {
					TreePath p;
					if (lsm.isSelectedIndex(i) && (p = JTreeTable.this.tree.getPathForRow(i)) != null)
						paths.add(p);
				}
				JTreeTable.this.tree.getSelectionModel().setSelectionPaths(paths.toArray(new TreePath[paths.size()]));
			}
		});
		setDefaultRenderer(TreeTableModel.class, tree);
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		// Without a fixed row height from the tree the rows are 18 high; setRowHeight passes that
		// on to the tree.
		if (tree.getRowHeight() < 1)
			setRowHeight(18);
	}

	public TreeTableCellRenderer getTreeTableCellRenderer() {
		return tree;
	}

	public void setRootVisible(boolean rootVisible) {
		tree.setRootVisible(rootVisible);
		((TreeTableModelAdapter) getModel()).fireTableDataChanged();
	}

	/**
	 * Shows the nodes of the model again after they changed: the tree is told that the whole
	 * structure under the root changed (so expanded nodes close), then the rows follow.
	 */
	public void reload() {
		TreeTableModel model = ((TreeTableModelAdapter) getModel()).getTreeTableModel();
		Object root = model.getRoot();
		if (model instanceof TreeTableModelExt && root != null) {
			((TreeTableModelExt) model).fireTreeStructureChanged(model, new Object[] { root }, null, null);
		} else {
			// Setting the model to null and back makes the tree rebuild all its rows.
			tree.setModel(null);
			tree.setModel(model);
		}
		((TreeTableModelAdapter) getModel()).fireTableDataChanged();
	}

	/**
	 * Keeps the tree's rows as high as the table's.
	 */
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		// The comparison stops this and the tree's setRowHeight from calling each other without
		// end.
		if (tree != null && tree.getRowHeight() != rowHeight)
			tree.setRowHeight(getRowHeight());
	}

	public void updateUI() {
		super.updateUI();
		if (tree != null)
			tree.updateUI();
	}

	private int getTreeColumn() {
		for (int i = 0; i < getColumnCount(); i++) {
			if (getColumnClass(i) == TreeTableModel.class)
				return i;
		}
		return -1;
	}

	protected void processMouseEvent(MouseEvent e) {
		// The table handles the event first, so its selection has moved before the tree sees the
		// event.
		super.processMouseEvent(e);
		if (e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_RELEASED
				|| e.getID() == MouseEvent.MOUSE_CLICKED) {
			int column = columnAtPoint(e.getPoint());
			int row = rowAtPoint(e.getPoint());
			if (column >= 0 && column == getTreeColumn() && row >= 0) {
				Rectangle cell = getCellRect(row, column, false);
				// The point is moved into the tree, which spans the whole table height: in row 3
				// with 18-pixel rows, a click 5 pixels into the cell becomes y 59.
				tree.dispatchEvent(new TreeTableMouseEvent(tree, e, e.getX() - cell.x,
						e.getY() - cell.y + row * getRowHeight()));
			}
		}
	}
}
