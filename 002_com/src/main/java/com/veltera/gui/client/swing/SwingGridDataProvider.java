/*
 * Adapts a GridViewS grid to the GridDataProvider export interface, exposing only visible rows and
 * columns, with column-heading rows first. The constructor runs loadData once. It builds maps from
 * export positions to model rows and columns and caches each column's alignment, divider, data
 * type and date pattern, plus the two divider colors. Later getters translate export indices
 * through those maps before asking the grid. getCellColor and getCellFont share a one-cell lookup
 * cache, so reading both for one cell fetches its GridCell once. Rows or columns hidden after
 * construction are not reflected, because the maps are never rebuilt.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.export.GridDataProvider;

import java.awt.Color;
import java.awt.Font;

/**
 * Data Object for grid in order to export grid data.
 * 
 * @see GridDataProvider
 */
public class SwingGridDataProvider implements GridDataProvider
{
	private GridViewS grid;
	/**
	 * Maps each export row to a grid row index, heading rows first; its length is the export row
	 * count.
	 */
	private int[] modelRowsIndexes;
	/**
	 * Maps each export column to a model column index; its length is the export column count and
	 * sizes every cached per-column array.
	 */
	private int[] modelColumnsIndexes;   
	
	/**
	 * Row and column of the cell held in lastCell; starting at -1 makes the first getGridCell call
	 * always perform a lookup.
	 */
	private int lastRow = -1;
	private int lastColumn = -1;
	private GridCell lastCell;                                                              
	// For efficiency, we calculate these once and cache them:
	private int[] columnAlignments;
	private int[] columnDividers;
	private int[] columnDataTypes;
	private String[] columnDateFormats;
	private Color dividerColor;
	private Color headingDividerColor;
	// For efficiency end.
	
	public SwingGridDataProvider(GridViewS grid)
	{
		this.grid = grid;
	
		this.loadData();
	}
	
	private void loadData()
	{
		// Create table to be able to:
		// - handle sort and filters.
		// - remove hidden rows/columns from processing.

		// Index of visible rows
		int rowsCount = grid.gridarray.size() + grid.headarraycell.size();
		// Counts every row, headings included, except body rows that hiderowscols reports hidden;
		// hidden status is asked with the body-relative index, so heading rows are never skipped.
		int visibleRows = 0;
		int numColHeadings = grid.getNumColHeadings();
		for (int i = 0; i < rowsCount; i++)
		{
			if (i >= numColHeadings && grid.hiderowscols != null && 
					grid.hiderowscols.isRowHide(i - numColHeadings))
			{
				continue;
			}
			visibleRows++;
		}
		modelRowsIndexes = new int[visibleRows];
		// Positions below the heading count map to themselves; later positions are resolved by the
		// grid.
		for (int i = 0; i < visibleRows; i++)
		{
			if(i < grid.getNumColHeadings())
			{
				modelRowsIndexes[i] = i;
			}
			else
			{
				modelRowsIndexes[i] = grid.getAbsoluteRowNoHeaderModel(i);
			}
		}

		// Index of visible columns
		int columnsCount = grid.getDataColumnSize();
		int visibleColumns = 0;
		int numRowHeadings = grid.getNumRowHeadings();
		// Heading columns are always counted; other columns are skipped when hiderowscols reports
		// them hidden.
		for (int i = 0; i < columnsCount; i++)
		{
			if (i >= numRowHeadings && grid.hiderowscols != null && 
					grid.hiderowscols.isColumnHide(i))
			{
				continue;
			}
			visibleColumns++;
		}
		modelColumnsIndexes = new int[visibleColumns];

		// Alignment, dividers and data type
		columnAlignments = new int[visibleColumns];
		columnDividers = new int[visibleColumns];
		columnDataTypes = new int[visibleColumns];
		columnDateFormats = new String[visibleColumns];
		for (int i = 0; i < visibleColumns; i++)
		{
			if(i < numRowHeadings)
			{
				modelColumnsIndexes[i] = i;
			}
			else
			{
				modelColumnsIndexes[i] = grid.getModel().convertColumnIndexToModel(i);
			}
			// Alignment is read with a null cell, so it is a column-level value: R gives 4, C
			// gives 0, and anything else, including null, gives 2.
			String align = grid.getAlignmentCell(null, modelColumnsIndexes[i]);
			if("R".equalsIgnoreCase(align))
			{
				columnAlignments[i] = 4; // right
			}
			else if("C".equalsIgnoreCase(align))
			{
				columnAlignments[i] = 0; // center
			}
			else
			{
				columnAlignments[i] = 2; // left
			}
			columnDividers[i] = grid.getDividersCell(null, modelColumnsIndexes[i]);
			
			// Datatype
			GridViewS.DataType dataType = grid.getDataType(modelColumnsIndexes[i]);
			if(dataType != null)
			{
				if(dataType.isNumeric())
				{
					columnDataTypes[i] = 2; // numeric
				}
				else if(dataType.getSDF() != null)
				{
					columnDataTypes[i] = 3; // date
					// We get the UI-bundle-independent format:
					columnDateFormats[i] = dataType.getSDF().toPattern();
				}
				else
				{
					columnDataTypes[i] = 1; // other
				}
			}
			else
			{
				columnDataTypes[i] = 0; // auto
			}
		}
		
		// Dividers color
		int dividerColorCode = grid.getDividerColor();
		// A non-negative code selects palette entry code - 1, so code 3 reads entry 2; a negative
		// code holds an RGB value, so -0x00FF00 becomes new Color(0x00FF00).
		if (dividerColorCode >= 0)
		{
			dividerColor = grid.parent.getGuiFactory().
					getRemotePalette().getDefaultColor(dividerColorCode - 1);
		}
		else
		{
			dividerColor = new Color(-dividerColorCode);
		}
		// The heading divider color is decoded by the same rule.
		dividerColorCode = grid.getHeadingDividerColor();
		if (dividerColorCode >= 0)
		{
			headingDividerColor = grid.parent.getGuiFactory().
					getRemotePalette().getDefaultColor(dividerColorCode - 1);
		}
		else
		{
			headingDividerColor = new Color(-dividerColorCode);
		}
	}																						 	

	@Override
	public int getColumnCount()
	{
		return modelColumnsIndexes.length;
	}

	@Override
	public int getColumnWidth(int col)
	{
		return grid.getColWidth(col);
	}

	@Override
	public int getRowCount()
	{
		return modelRowsIndexes.length;
	}

	@Override
	public int getRowHeight(int row)
	{
		int numColHeadings = grid.getNumColHeadings();
		// Heading rows use the grid's plain data row height; body rows convert the model row to a
		// view row to get its height and add the row divider height, so a 20-pixel row with a
		// 1-pixel divider reports 21.
		if (modelRowsIndexes[row] < numColHeadings) // header
		{
			return grid.getRowHeightData();
		}
		else
		{
			return grid.getRowHeightData(grid.getModel().
						convertRowIndexToView(modelRowsIndexes[row] - numColHeadings))
						+ grid.getRowHeightDividers();
		}
	}

	@Override
	public Color[] getCellColor(int row, int column)
	{
		// Region membership is only checked outside the header, using the export row offset by the
		// heading count and the export column as given.
		boolean isInHeader = grid.isInHeader(modelRowsIndexes[row], modelColumnsIndexes[column]);
		boolean isInRegion = false;
		if(!isInHeader)
		{
			isInRegion = grid.isInRegion(row + grid.getNumColHeadings(), column);
		}
		ColorCmp jcolor = grid.getCellColor(getGridCell(row, column), 
				modelRowsIndexes[row], modelColumnsIndexes[column], 
				false, false, isInHeader, isInRegion, false, false, row);
		// Index 0 holds the background and index 1 the foreground; each falls back to the JTable's
		// own color when there is no cell color or it leaves that part unset.
		Color[] colors = new Color[2];
		if (jcolor != null && jcolor.isBackgroundSet())
		{
			colors[0] = grid.getColor(ColorCmp.getRealColor(jcolor.getBackground(), 
					grid.getBackIntensity(jcolor)));		
		} 
		else
		{
			colors[0] = grid.getJTable().getBackground();
		}
		if (jcolor != null && jcolor.isForegroundSet())
		{
			colors[1] = grid.getColor(ColorCmp.getRealColor(jcolor.getForeground(), 
					grid.getForeIntensity(jcolor)));
		} 
		else
		{
			colors[1] = grid.getJTable().getForeground();
		}
		return colors;
	}

	@Override
	public Font getCellFont(int row, int column)
	{
		// Falls back to the JTable font when the grid returns no font holder or a holder without a
		// font.
		LocalFontCmp lf = grid.getCellFont(getGridCell(row, column),
				modelRowsIndexes[row], modelColumnsIndexes[column]);
		if (lf != null && lf.getFont() != null)
		{
			return lf.getFont();
		}
		else
		{
			return grid.getJTable().getFont();
		}
	}

	@Override
	public int getColumnAlignment(int column)
	{
		return columnAlignments[column];
	}
	
	@Override
	public int getColumnDivider(int column)
	{
		return columnDividers[column];
	}
	
	@Override
	public int getColumnDataType(int column)
	{
		return columnDataTypes[column];
	}
	
	@Override
	public String getColumnDateFormat(int column)
	{
		return columnDateFormats[column];
	}
	
	@Override
	public Color getDividerColor(int row, int column)
	{
		// Compares export indices directly to the heading counts, so the first getNumColHeadings
		// rows and the first getNumRowHeadings columns use the heading divider color.
		if(row < grid.getNumColHeadings() || column < grid.getNumRowHeadings())
		{
			return headingDividerColor;
		}
		else 
		{
			return dividerColor;
		}
	}

	@Override
	public String getCellData(int row, int column)
	{
		return grid.getCellData(modelRowsIndexes[row], modelColumnsIndexes[column]);
	}

	@Override
	public int getRowsDivider()
	{
		return grid.getRowHeightDividers();
	}

	/**
	 * Single-entry cache: consecutive calls for the same export cell, as getCellColor and
	 * getCellFont make, reuse lastCell instead of querying the grid again.
	 */
	private GridCell getGridCell(int row, int column)
	{
		if (row != lastRow || column != lastColumn)
		{
			lastRow = row;
			lastColumn = column;
			int numColHeadings = grid.getNumColHeadings();						
			// Heading rows come from the header store with the model row as is; body rows subtract
			// the heading count to get the body-relative row.
			if(modelRowsIndexes[row] < numColHeadings)
			{
				lastCell = (GridCell)grid.getValueAtHead(modelRowsIndexes[row], modelColumnsIndexes[column]);
			}
			else
			{
				lastCell = grid.getValueAt(modelRowsIndexes[row] - numColHeadings, modelColumnsIndexes[column]);
			}
		}
		return lastCell;
	}
	
	@Override
	public int getHeadingColumnCount()
	{
		return grid.getNumColHeadings();
	}
	
	@Override
	public int getHeadingRowCount()
	{
		return grid.getNumRowHeadings();
	}
	
	@Override
	public int getCellColumnSpan(int row, int column)
	{
		int span = 1;
		// Only GridCell header values carry a span; anything else, including null, keeps 1, and
		// Math.max keeps a reported span of zero or less at 1.
		Object value = grid.getHeaderValueAt(row, column);
		if(value instanceof GridCell)
		{
			span = ((GridCell)value).getCellColumnsSpan();
		}
		return Math.max(1, span);
	}
	
	@Override
	public int getCellRowSpan(int row, int column)
	{
		int span = 1;
		Object value = grid.getHeaderValueAt(row, column);
		if(value instanceof GridCell)
		{
			span = ((GridCell)value).getCellRowsSpan();
		}
		return Math.max(1, span);
	}
}
