/*
 * Adapts a ListBox to the ListBoxDataProvider export interface, reading rows, colors and cell text
 * from the list on each call. The column layout is fetched once at construction. When
 * selectionMode is positive, the selected indices are also snapshotted then, so rows selected at
 * that moment export with the list's selection colors.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.export.ListBoxDataProvider;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Font;
import java.util.HashSet;
import java.util.Set;

public class SwingListBoxDataProvider implements ListBoxDataProvider
{
	private ListBox list;
	private ListBox.Column[] columns;
	/**
	 * Holds the selected row indices as boxed Integers; contains(row) autoboxes its int argument,
	 * so lookups match.
	 */
	private Set selIdxs = new HashSet();
	
	public SwingListBoxDataProvider(ListBox list, int selectionMode)
	{
		this.list = list;
		this.columns = list.getColumns();
		if (selectionMode > 0)
        {
            int[] selectedIndices = list.getSelectedIndices();
            for(int i=0; i < selectedIndices.length; i++)
            {
                selIdxs.add(selectedIndices[i]);
            }
        }
	}

	@Override
	public int getColumnCount()
	{
		return columns != null ? columns.length : 0;
	}

	@Override
	public int getColumnWidth(int col)
	{
		// Column indices at or beyond the column count, including every index when the list has no
		// columns, yield 0.
		if(col < getColumnCount())
		{
			return columns[col].width;
		}
		return 0;
	}

	@Override
	public int getRowCount()
	{
		return list.getModelItemCount();
	}

	@Override
	public int getRowHeight(int row)
	{
		return list.getFixedCellHeight();
	}

	@Override
	public Color getBackgroundColor(int row)
	{
		if(selIdxs.contains(row))
		{
			return list.getSelectionBackground();
		}
		// Uses the per-item color from the list, falling back to the list's own background when
		// none is given.
		Color bg = list.getBackgroundColor(list.getModelListItemAt(row), row);
		return bg != null ? bg : list.getBackground();
	}

	@Override
	public Color getForegroundColor(int row)
	{
		if(selIdxs.contains(row))
		{
			return list.getSelectionForeground();
		}
		Color fg = list.getForegroundColor(list.getModelListItemAt(row), row);
		return fg != null ? fg : list.getForeground();
	}

	@Override
	public Font getFont()
	{
		return list.getFont();
	}

	@Override
	public int getColumnAlignment(int col)
	{
		if(col < getColumnCount())
		{
			return columns[col].alignment;
		}
		return 0;
	}

	@Override
	public String[] getCellData(int row)
	{
		// Splits the model item into column tokens and right-trims each token in place with
		// Factory.rightTrim.
		String[] strings = list.buildTokens(list.getModelListItemAt(row));
		for(int i=0; i< strings.length; i++)
		{
			strings[i] = Factory.rightTrim(strings[i]);
		}
		return strings;
	}

	@Override
	public int getColumnDivider(int col)
	{
		if(col < getColumnCount())
		{
			return columns[col].divider;
		}
		return 0;
	}
	
	@Override
	public Color getDividerColor()
	{
		return Color.black;
	}
}
