package com.veltera.gui.export;

/**
 * What an exporter reads from a control: its columns and rows.
 */
public interface ExportDataProvider {
	/**
	 * Handed to the exporter, which ExportUtilities runs on its own thread.
	 */
	public int getColumnCount();

	public int getColumnWidth(int col);

	public int getRowCount();

	public int getRowHeight(int row);

	public int getColumnAlignment(int col);

	public int getColumnDivider(int col);
}
