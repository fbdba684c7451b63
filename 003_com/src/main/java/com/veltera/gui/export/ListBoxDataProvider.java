package com.veltera.gui.export;

import java.awt.Color;
import java.awt.Font;

/**
 * The data of a list box to export: one row of column texts per item.
 */
public interface ListBoxDataProvider extends ExportDataProvider {
	public Color getBackgroundColor(int row);

	public Color getForegroundColor(int row);

	public Font getFont();

	/**
	 * One String per column of the row; colours vary by row, font and divider colour hold for the
	 * whole box.
	 */
	public String[] getCellData(int row);

	public Color getDividerColor();
}
