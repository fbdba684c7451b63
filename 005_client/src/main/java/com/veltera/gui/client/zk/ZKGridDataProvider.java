/*
 * Adapts a ZKGridViewS to GridDataProvider. Callers use provider row and column indexes, which
 * loadData maps once, in the constructor, to model indexes. Heading rows come first and map to
 * themselves, and hidden columns are skipped except row-heading columns. Alignment, divider
 * height, data type and date format are cached for each column at the same time. Color and font
 * queries go through getGridCell, which remembers the last cell it fetched, so several queries for
 * the same cell need only one grid lookup. Cached values do not follow later changes to the grid.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.export.GridDataProvider;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.SwingConstants;

/**
 * Exposes the data of a ZKGridViewS through the GridDataProvider interface.
 */

public class ZKGridDataProvider implements GridDataProvider{
	/**
	 * Used to scale fonts by screenResolution / 96; at 120 dpi a 12 pt font becomes 15 pt.
	 */
	private static final float screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
	private ZKGridViewS grid;
	// model indexes of the exported rows and columns (hidden columns skipped)
	private int[] modelRowsIndexes;
	private int[] modelColumnsIndexes;
	private int[] columnAlignments;
	private int[] columnDividers;
	private int[] columnDataTypes;
	private String[] columnDateFormats;
	private Color dividerColor;
	private Color headingDividerColor;
	/**
	 * One-cell cache for getGridCell; a row or column of -1 means nothing has been fetched yet.
	 */
	private GridCell lastCell;
	private int lastRow = -1;
	private int lastColumn = -1;

	public ZKGridDataProvider(ZKGridViewS gridview) {
		grid = gridview;
		loadData();
	}

	private void loadData() {
		// filter and cache rows/columns
		int rowCount = grid.gridarray.size() + (grid.headarraycell != null ? grid.headarraycell.size() : 0);				
		modelRowsIndexes = new int[rowCount];
		for (int r = 0; r < rowCount; r++) {
	    		if(r < grid.getNumColHeadings()) {
	    			modelRowsIndexes[r] = r;
	    		} else {
	    			modelRowsIndexes[r] = grid.getAbsoluteRowNoHeaderModel(r);
	    		}
	    	}
		int columnCount = grid.getDataColumnSize();
		int visibleColumnCount = 0;
		int numRowHeadings = grid.getNumRowHeadings();
		for (int c = 0; c < columnCount; c++) {
	    		// Row-heading columns always count; any other column counts unless its index is a
	    		// key in hidecolumns.
	    		if (c < numRowHeadings || (grid.hidecolumns == null || !grid.hidecolumns.containsKey(c))) {
	    			visibleColumnCount++;
	    		}
		}
		modelColumnsIndexes = new int[visibleColumnCount];
		columnAlignments = new int[visibleColumnCount];
		columnDividers = new int[visibleColumnCount];
		columnDataTypes = new int[visibleColumnCount];
		columnDateFormats = new String[visibleColumnCount];
		for (int c = 0; c < visibleColumnCount; c++) {
			if (c < numRowHeadings) {
				modelColumnsIndexes[c] = c;
			} else {
	    			modelColumnsIndexes[c] = grid.getModel().convertColumnIndexToModel(c);
			}
	    		// column alignments
			String align = grid.getAlignmentCell(null, modelColumnsIndexes[c]);
	    		// The codes "R" and "C" match regardless of case; any other value, including null,
	    		// gives left alignment.
	    		if ("R".equalsIgnoreCase(align)) {
		    		columnAlignments[c] = SwingConstants.RIGHT;
	    		} else if ("C".equalsIgnoreCase(align)){
		    		columnAlignments[c] = SwingConstants.CENTER;
	    		} else {
	    			columnAlignments[c] = SwingConstants.LEFT;
	    		}
		    // column dividers
	    		columnDividers[c] = grid.getColumnHeightDividers(modelColumnsIndexes[c]);
	    		// data types
	    		ZKGridViewS.DataType dt = grid.getDataType(modelColumnsIndexes[c]);
	    		// The numeric test runs before the date test, so a numeric type counts as numeric
	    		// even if it has a date format. columnDateFormats is filled only for dates and
	    		// stays null otherwise.
	    		if (dt != null) {
	    			if (dt.isNumeric()) {
	    				columnDataTypes[c] = 2; // numeric
	    			} else if (dt.getSDF() != null) {
	    				columnDataTypes[c] = 3; // date
	    				columnDateFormats[c] = dt.getSDF().toPattern();
	    			} else {
	    				columnDataTypes[c] = 1; // alphanumeric
	    			}
			} else {
				columnDataTypes[c] = 0; // unknown
			}
		}
		// A non-negative code is a palette index offset by one (3 gives palette entry 2); a
		// negative code is a negated RGB value (-255 gives new Color(255), pure blue).
		int c = grid.getDividerColor();
		if (c >= 0) {
			dividerColor = grid.parent.getGuiFactory().getRemotePalette().getDefaultColor(c - 1);
		} else {
			dividerColor = new Color(-c);
		}
		c = grid.getHeadingDividerColor();
		if (c >= 0) {
			headingDividerColor = grid.parent.getGuiFactory().getRemotePalette().getDefaultColor(c - 1);
		} else {
			headingDividerColor = new Color(-c);
		}
	}

	public int getColumnDataType(int colIdx) {
		return columnDataTypes[colIdx];
	}

	public String getColumnDateFormat(int colIdx) {
		return columnDateFormats[colIdx];
	}
    
	public int getHeadingColumnCount() {
		return grid.getNumColHeadings();
	}
    
	public int getHeadingRowCount() {
		return grid.getNumRowHeadings();
	}
    
	public int getColumnCount() {
		return modelColumnsIndexes.length;
	}
    
	public int getColumnWidth(int colIdx) {
		return grid.getColumnPreferredWidth(colIdx);
	}
    
	public int getRowCount() {
		return modelRowsIndexes.length;
	}
    
	/**
	 * Heading rows use the general row height. Data rows add the row divider height, and their
	 * model index is reduced by the heading count: with 2 headings, index 5 is data row 3.
	 */
	public int getRowHeight(int rowIdx) {
		int nch = grid.getNumColHeadings();
		int idx = modelRowsIndexes[rowIdx];
		if (idx < nch){
			return grid.getRowHeightData();
		}else{
			return grid.getRowHeightData(idx - nch) + grid.getRowHeightDividers();
		}
	}
    
	/**
	 * Returns {background, foreground}. Each comes from the cell color when that color is set,
	 * otherwise from the grid color, and finally falls back to white and black.
	 */
	public Color[] getCellColor(int rowIdx, int colIdx) {
		boolean isinheader = grid.isInHeader(modelRowsIndexes[rowIdx], modelColumnsIndexes[colIdx]);
		boolean isinregion = false;
		if (!isinheader){
			isinregion = grid.isInRegion(rowIdx + grid.getNumColHeadings(), colIdx);
		}
		ColorCmp acolor = grid.getCellColor(getGridCell(rowIdx, colIdx), modelRowsIndexes[rowIdx], modelColumnsIndexes[colIdx],false, false, isinheader,
        		isinregion, false, modelRowsIndexes[rowIdx]);

		Color[] Return = new Color[2];
		if (acolor != null && acolor.isBackgroundSet()){
			Return[0] = grid.getColor(ColorCmp.getRealColor(acolor.getBackground(),
	    				grid.getBackIntensity(acolor)));
		}else{
			Return[0] = grid.getBackground(); 
		}

		if (acolor != null && acolor.isForegroundSet()){
			Return[1] = grid.getColor(ColorCmp.getRealColor(acolor.getForeground(),
        					grid.getForeIntensity(acolor)));
		}else{
			Return[1] = grid.getForeground(); 
		}
		if(Return[0] == null){
			Return[0] = Color.white;
		}

		if(Return[1] == null){
			Return[1] = Color.black;
		}
    
		return Return;
	}
    
	/**
	 * Repeated queries for the same cell, for example color and then font, return the cached cell
	 * without another grid lookup.
	 */
	public GridCell getGridCell(int rowIdx, int colIdx) {
		if (rowIdx == lastRow && colIdx == lastColumn) {
			return lastCell;
		}
		lastRow = rowIdx;
		lastColumn = colIdx;
		int numColheadings = grid.getNumColHeadings();
		// Heading rows are read from the heading values; data rows are read after subtracting the
		// heading count from the model row.
		if (modelRowsIndexes[rowIdx] < numColheadings) {
			lastCell = (GridCell) grid.getValueAtHead(modelRowsIndexes[rowIdx], modelColumnsIndexes[colIdx]);
			return lastCell; 
		}
		lastCell = grid.getValueAt(modelRowsIndexes[rowIdx] - numColheadings, 
						modelColumnsIndexes[colIdx]);
		return lastCell;
	}

	/**
	 * The font is taken from the cell first, then from the grid, then set to Arial 12, and the
	 * result is scaled for screen DPI.
	 */
	public Font getCellFont(int rowIdx, int colIdx) {
		LocalFontCmp lfc = grid.getCellFont(getGridCell(rowIdx, colIdx), 
    						modelRowsIndexes[rowIdx], modelColumnsIndexes[colIdx]);
		if (lfc == null || lfc.getFont() == null) {
			lfc = grid.getGridFont();
		}
		Font f;
		if (lfc != null && lfc.getFont() != null) {
			f = lfc.getFont();
		} else {
			f = new Font("Arial", Font.PLAIN, 12);
		}
		// Apply any DPI transformation
		return f.deriveFont(f.getSize2D() * screenResolution / 96f);
	}
	
	public int getColumnAlignment(int colIdx) {
		return columnAlignments[colIdx];
	}
	
	public String getCellData(int rowIdx, int colIdx) {
		return grid.getCellData(modelRowsIndexes[rowIdx],modelColumnsIndexes[colIdx]);
	}
	
	public int getColumnDivider(int colIdx) {
		return columnDividers[colIdx];
	}

    public int getRowsDivider() {
	return grid.getRowHeightDividers();
    }
    
    /**
     * Only cells past both the column-heading rows and the row-heading columns use the data
     * divider color; all others use the heading color.
     */
    public Color getDividerColor(int rowIdx, int colIdx) {
	if (rowIdx >= grid.getNumColHeadings() && colIdx >= grid.getNumRowHeadings()) {
	    return dividerColor;
	} else {
	    return headingDividerColor;
	}
    }

    /**
     * The span is read from the heading value at the given indexes. A value that is not a
     * GridCell, or a span below 1, gives 1.
     */
    public int getCellColumnSpan(int rowIdx, int colIdx) {
    	int Return = 1;
    	Object gridcell = grid.getHeaderValueAt(rowIdx,colIdx);
    	if(gridcell instanceof GridCell)
    		Return = ((GridCell)gridcell).getCellColumnsSpan();

    	return Math.max(1,Return);
    }
    
    public int getCellRowSpan(int rowIdx, int colIdx) {
    	int Return = 1;

    	Object gridcell = grid.getHeaderValueAt(rowIdx,colIdx);
    	if(gridcell instanceof GridCell)
    		Return = ((GridCell)gridcell).getCellRowsSpan();

    	return Math.max(1,Return);
    }
}
