package com.veltera.gui.client.swing.treetable;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * The tree of a JTreeTable: it is as high as the table and paints, for each cell of the tree
 * column, the row the table asks for.
 */
public class TreeTableCellRenderer extends JTree implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	protected JTreeTable treeTable;

	protected int visibleRow;

	public TreeTableCellRenderer(TreeModel model, JTreeTable treeTable) {
		super(model);
		this.treeTable = treeTable;
	}

	public void setTreeTable(JTreeTable treeTable) {
		this.treeTable = treeTable;
		if (treeTable != null && getRowHeight() > 0)
			treeTable.setRowHeight(getRowHeight());
	}

	public JTreeTable getTreeTable() {
		return treeTable;
	}

	/**
	 * Keeps the table's rows as high as the tree's.
	 */
	public void setRowHeight(int rowHeight) {
		// Heights of 0 or less are ignored, so the tree keeps a fixed row height that matches the
		// table.
		if (rowHeight > 0) {
			super.setRowHeight(rowHeight);
			if (treeTable != null && treeTable.getRowHeight() != rowHeight)
				treeTable.setRowHeight(getRowHeight());
		}
	}

	public void setBounds(int x, int y, int w, int h) {
		// The tree is always at y 0 and as high as the table, so its row r lies at r times the row
		// height, as paint expects.
		super.setBounds(x, 0, w, treeTable != null ? treeTable.getHeight() : h);
	}

	public void paint(Graphics g) {
		if (treeTable != null)
			g.translate(0, -visibleRow * getRowHeight());
		super.paint(g);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		visibleRow = row;
		return this;
	}
}
