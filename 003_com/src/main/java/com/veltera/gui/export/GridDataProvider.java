package com.veltera.gui.export;

import java.awt.Color;
import java.awt.Font;

/**
 * The data of a grid to export: cells with their colours, fonts and spans, headings and dividers.
 */
public interface GridDataProvider extends ExportDataProvider {
	/**
	 * Colours come as an array for each cell, fonts as one Font for each cell.
	 */
	public Color[] getCellColor(int row, int column);

	public Font getCellFont(int row, int column);

	public int getColumnDataType(int column);

	public String getColumnDateFormat(int column);

	public Color getDividerColor(int row, int column);

	/**
	 * Cell data is always text; getColumnDataType and getColumnDateFormat describe the column it
	 * sits in.
	 */
	public String getCellData(int row, int column);

	public int getRowsDivider();

	public int getHeadingColumnCount();

	public int getHeadingRowCount();

	public int getCellColumnSpan(int row, int column);

	public int getCellRowSpan(int row, int column);
}
