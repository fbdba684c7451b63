package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the headings of a grid column (and the upper left corner cells): one label per heading
 * row, each followed by a one pixel divider, so a heading of n rows is a panel of 2n components.
 * Text, font and colours are those of the heading cells of the grid.
 */
public class GridCellHeadRenderer implements TableCellRenderer {

	/**
	 * The grid whose heading cells, colours and column model this renderer reads.
	 */
	private final GridViewS grid;

	/**
	 * Heading rows drawn per column; each row adds a label and a divider to the panel.
	 */
	private int numeroRigheHeader;

	public GridCellHeadRenderer(GridViewS grid, int numeroRigheHeader) {
		this.grid = grid;
		this.numeroRigheHeader = numeroRigheHeader;
	}

	public int getNumeroRigheHeader() {
		return numeroRigheHeader;
	}

	public void setNumeroRigheHeader(int numeroRigheHeader) {
		this.numeroRigheHeader = numeroRigheHeader;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// The view index becomes the model index, so a moved column keeps its own headings; value
		// is not used, the text comes from the grid.
		int col = grid.getModel().convertColumnIndexToModel(column);
		return getSingleTableCellRendererComponent(table, (GridCell) grid.getHeaderValueAt(0, col),
				isSelected, hasFocus, row, col);
	}

	public Component getSingleTableCellRendererComponent(JTable table, GridCell gc, boolean isSelected,
			boolean hasFocus, int row, int col) {
		// A new panel on each call; repaintSingleTableCellRendererComponent can instead refill a
		// panel the caller keeps.
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		return repaintSingleTableCellRendererComponent(table, gc, isSelected, hasFocus, row, col, panel);
	}

	/**
	 * Fills panel again with the headings of column col; gc is the cell of the first heading row.
	 */
	public Component repaintSingleTableCellRendererComponent(JTable table, GridCell gc, boolean isSelected,
			boolean hasFocus, int row, int col, JPanel panel) {
		// Old labels and dividers go first, so refilling a kept panel never adds rows twice.
		panel.removeAll();
		// This local shadows the field, hence this.grid below; without a table the dividers are
		// gray.
		Color grid = table != null ? table.getGridColor() : Color.gray;
		for (int r = 0; r < numeroRigheHeader; r++) {
			// Row 0 takes gc when given; other rows, and row 0 when gc is null, come from the
			// grid. A value that is not a GridCell gives a blank label.
			Object v = r == 0 && gc != null ? gc : this.grid.getHeaderValueAt(r, col);
			panel.add(createLabel(table, v instanceof GridCell ? (GridCell) v : null, r, col));
			JPanel divider = new JPanel();
			divider.setBackground(grid);
			divider.setPreferredSize(new Dimension(1, 1));
			// One pixel high; BoxLayout stretches it to the panel width.
			divider.setMaximumSize(new Dimension(Integer.MAX_VALUE, 1));
			panel.add(divider);
		}
		panel.revalidate();
		panel.repaint();
		return panel;
	}

	private JLabel createLabel(JTable table, GridCell cell, int r, int col) {
		JLabel label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setOpaque(true);
		label.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		// An unbounded maximum lets BoxLayout stretch the label across the width and share out the
		// height.
		label.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		// Look-and-feel header colours are the defaults, kept unless the cell colour sets its own.
		Color bg = UIManager.getColor("TableHeader.background");
		Color fg = UIManager.getColor("TableHeader.foreground");
		if (table != null && table.getTableHeader() != null)
			label.setFont(table.getTableHeader().getFont());
		if (cell != null) {
			// The GUI text wins over the plain text when present.
			String text = cell.getTextGUI() != null ? cell.getTextGUI() : cell.getText();
			label.setText(text);
			label.setIcon(cell.getIcon());
			if (cell.getFont() != null)
				label.setFont(cell.getFont().getFont());
			ColorCmp c = grid.getCellColor(cell, r, col, false, false, true, false, false, false);
			if (c != null && c.isBackgroundSet())
				bg = grid.getColor(ColorCmp.getRealColor(c.getBackground(), grid.getBackIntensity(c)));
			if (c != null && c.isForegroundSet())
				fg = grid.getColor(ColorCmp.getRealColor(c.getForeground(), grid.getForeIntensity(c)));
		}
		label.setBackground(bg);
		label.setForeground(fg);
		return label;
	}
}
