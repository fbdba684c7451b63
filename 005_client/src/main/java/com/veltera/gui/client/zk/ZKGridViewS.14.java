package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import java.util.Hashtable;
import java.util.Vector;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Box;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Window;

/**
 * Grid view component; cell and column properties arrive addressed by prop_X/prop_Y, where rows
 * below getNumColHeadings() are heading rows and the rest index gridarray.
 */
public class ZKGridViewS extends Box implements GridConstant, Constants, ZKConstants {

	GridJTable table = null;

	Hashtable listEditor = new Hashtable();


	public boolean style_REORDERING_COLUMNS = false;
	int prop_DIVIDER_COLOR = -1;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_NUM_ROWS;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	int prop_CURSOR_COLOR = -1;
	int prop_ROW_CURSOR_COLOR = -1;
	int prop_HEADING_COLOR = -1;
	int prop_HEADING_CURSOR_COLOR = -1;
	int prop_END_COLOR = -1;
	int prop_MASS_UPDATE = 0;

	int prop_DRAG_COLOR = -1;
	int prop_ROW_SELECTED_COLOR = -1;
	int prop_COLUMN_SELECTED_COLOR = -1;
	int prop_CELL_SELECTED_COLOR = -1;
	Vector displayColumn = new Vector(0);
	Vector dataType = new Vector(0);

	GridCellEditor defEditor = null;
	GridCellRenderer defRenderer = null;
	Vector reorderingColumns = new Vector(0);
	boolean changeReorderingColumns;
	Vector scrAttrCOLUMN = null;
	ColorCmp colorCURSOR = null;
	ColorCmp colorROW_CURSOR = null;
	ColorCmp colorHEADING = null;
	ColorCmp colorHEADING_CURSOR = null;
	ColorCmp colorDIVIDER = null;
	ColorCmp colorEND = null;
	ColorCmp colorDRAG = null;
	ColorCmp colorROW_SELECTED = null;
	ColorCmp colorCOLUMN_SELECTED = null;
	ColorCmp colorCELL_SELECTED = null;
	Vector gridarray = new Vector();
	
	/**
	 * Returns true only when a cell is selected and a default renderer exists; the scroll position
	 * itself arrives later, asynchronously, through the onUser event.
	 */
	public boolean getScrollTop()
    {
        if (getJTable().mygetSelectedRow() >= 0 && getJTable().mygetSelectedColumn() >= 0) {
            if (defRenderer != null)
            {
                // the client sends the body scroll position back as an onUser event
                Clients.evalJavaScript("var toppete = zk.Widget.$('"+getJTable().getUuid()+"').ebody.scrollTop; zAu.send(new zk.Event(zk.Widget.$('"+getJTable().getUuid()+"'), 'onUser', toppete));");
                return true;
            }    
        }
        return false;
    }
	
	/**
	 * Asks the client for the scroll position before leaving the editor, so it can be restored;
	 * true means the editor may be left.
	 */
	public boolean exitEditor(RemoteBaseGUIWindow rbgc)
	{
	    getScrollTop();
        boolean Return = true;
        if (defRenderer != null)
            Return = defRenderer.exitEditor();
        return Return;
	}

	public boolean exitEditor(RemoteBaseGUIControl rbgc, MouseEvent me, RemoteRecordAccept rra)
	{
        boolean Return = true;
        if (defRenderer != null)
            Return = defRenderer.exitEditor();
        return Return;
	}

    /**
     * Attaches the editor control to the data cell at prop_Y/prop_X; returns null when prop_Y is a
     * heading row or the cell is outside gridarray or the data columns.
     */
    private GridCell intsetControlEditor(RemoteBaseGUIControl value)
    {
        GridCell Return = null;

        if (prop_Y >= getNumColHeadings()) {
            int aRow = prop_Y - getNumColHeadings();
            if (aRow < gridarray.size() && prop_X < getDataColumnSize()) {
                if ((Return = intgetValueAt(aRow, prop_X)) != null)
                    Return.setCellEditor(value);
            }
        }

        return Return;
    }
    
	/**
	 * prop_Y == -2 means a whole-column editor, kept on the column's ElemAttributes; any other
	 * negative coordinate with a column stores only the column index.
	 */
	public void setControlEditor(RemoteBaseGUIControl key) 
    {
		key.setControlEditor(true);
		// listEditor maps each editor control to the GridCell, ElemAttributes or Integer it was
		// attached to, so destroyControlEditor can detach it later.
		if( prop_Y == -2 && prop_X >= 0 )
		{
			ElemAttributes ea = null;

			if( (ea = getBuildEA(prop_X,scrAttrCOLUMN)) != null )
				ea.setCellEditorControl(key);

			if( ea != null )
				listEditor.put(key,ea);
		}
		else
		{
			GridCell agc = null;
			if(prop_X < 0 || prop_Y < 0)
			{
			    	if( prop_X >= 0)
				{
			    	    // Removing by the Integer key only drops an entry keyed by that Integer;
			    	    // entries keyed by controls are left in place.
			    	    listEditor.remove(new Integer(prop_X));
					listEditor.put(key,new Integer(prop_X));
				}
				return;
			}

			// On failure the rows may not exist yet; when a row count is set, the rows are built
			// and the attach is tried once more.
			if((agc = intsetControlEditor(key)) == null)
			{
				if ( prop_NUM_ROWS > 0 )
				{
					buildNumRows();
					agc = intsetControlEditor(key);
				}
			}
			
			if( agc != null )
				listEditor.put(key,agc);
		}

		// Refresh either the single cell or, for a column-wide editor that renders, the whole
		// column.
		if(prop_X >= 0 && prop_Y >= 0)
		{
        	privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
        }
		else
		{
			if(key.usedToRender()) {
	            myfireTableColumnsUpdated(prop_X, prop_X);
	        }
		}
	}

	/**
	 * Stops any edit in progress, then, only when the control was registered, detaches it from
	 * whatever listEditor recorded and disables it before destroying it.
	 */
	public void destroyControlEditor(RemoteBaseGUIControl key)
    {
	    if (key != null) {
            Object value = listEditor.get(key);
            if (defEditor != null) {
            		defEditor.superfireEditingStopped();
            }
            if (value != null) {
                key.setEnabled(false);
                key.setFocusable(false);
                if (value instanceof GridCell)
                    ((GridCell) value).setCellEditor((RemoteBaseGUIControl) null);
                else if (value instanceof ElemAttributes)
                    ((ElemAttributes) value).setCellEditorControl((RemoteBaseGUIControl) null);
                listEditor.remove(key);
                key.destroyControlEditor(key.getObjId());
            }
        }
    }

	private void debugcol() {
		int i = 0;
		TableColumnModel tcm = null;
		TableColumn column = null;

		tcm = getJTable().getColumnModel();

		for (i = 0; i < tcm.getColumnCount(); i++) {
			column = tcm.getColumn(i);
		}
	}
	
	public boolean charInDataType(int colCell, char c, int offset, int len) {
		return charInDataType(colCell, c, offset, len, true);
	}

	/**
	 * colCell is a model index, while the width is read from the view position. Columns with a
	 * DataType delegate the check; otherwise, with checklen, a length at or over the width in
	 * characters is refused.
	 */
	public boolean charInDataType(int colCell, char c, int offset, int len, boolean checklen) {
	    boolean Return = true;
	    int colModel = getJTable().convertColumnIndexToView(colCell);
	    int colModelLen = getColWidthInChar(colModel);
        if (colCell < dataType.size())
        {
            DataType dt = (DataType) dataType.elementAt(colCell);
            return dt.checkDatatType(c, offset, len);
        }
        else {
			if (checklen && len >= colModelLen)
			    Return = false;
        }
		return Return;
	}

	/**
	 * For columns without a DataType this always returns false, whatever the length.
	 */
	public boolean charInDataTypeUpper(int colCell, int offset, int len) {
		boolean Return = true;
		int colModel = getJTable().convertColumnIndexToView(colCell);
	    int colModelLen = getColWidthInChar(colModel);
        if (colCell < dataType.size()) {
			DataType dt = (DataType) dataType.elementAt(colCell);
			return dt.checkDatatTypeUpper(offset, len);
		} else {
		    Return = false;
			if (len >= colModelLen)
			    Return = false;
		}

		return Return;
	}

	/**
	 * Same rule as charInDataTypeUpper: columns without a DataType always give false.
	 */
	public boolean charInDataTypeLower(int colCell, int offset, int len) {
		boolean Return = true;
		int colModel = getJTable().convertColumnIndexToView(colCell);
	    int colModelLen = getColWidthInChar(colModel);
		if (colCell < dataType.size()) {
			DataType dt = (DataType) dataType.elementAt(colCell);
			return dt.checkDatatTypeLower(offset, len);
		} else {
		    Return = false;
			if (len >= colModelLen)
			    Return = false;
		}

		return Return;
	}

	/**
	 * Builds the 1-based start position of each column in view order, e.g. widths 5 and 3 give "1
	 * 6 9". It stops one short of displayColumn.size(), since the last column's end is not listed.
	 */
	public String getDisplayColumns() {
		String Return = "1";

		int offset = 1;
		int numcol = getJTable().getColumnCount();
		for (int i = 0; i < numcol && i < displayColumn.size()-1; i++)
		{
			int idx = getJTable().convertColumnIndexToView(i);
			offset += getColWidthInChar(idx);
			Return += " " + offset;
		}
		return Return;
	}

	/**
	 * Lists, for each view position, the 1-based model column, e.g. "2 1 3" when the first two
	 * columns are swapped.
	 */
	public String getReorderingColIndex() {
		String Return = "";

		int numcol = getJTable().getColumnCount();
		for (int i = 0; i < numcol; i++) {
			int temp = getJTable().convertColumnIndexToModel(i);
			temp++;
			Return += (temp);
			if (i + 1 < numcol)
				Return += " ";
		}

		return Return.trim();
	}

	private String[] rca = null;
	int ww;
	int hh;
	int wwlast;
	int hhlast;
	int xx;
	int yy;
	private Menupopup jmURpop;
	private Menuitem[] cbMenuItemCols;
	private Window win;
	private Menuitem exportMenuItem;

	/**
	 * Under mass update the order is only saved in rca. Otherwise it is rebuilt only when it
	 * differs in length or in any value; a non-numeric entry throws NumberFormatException.
	 */
	public void setReorderingColumns(String[] v) {
		int i = 0;
		if (!style_REORDERING_COLUMNS)
			return;

		if (prop_MASS_UPDATE == 1) {
			rca = v;
			return;
		}

		int value = 0;
		int valueold = 0;


		if (v.length == reorderingColumns.size()) {
			for (i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String) reorderingColumns.elementAt(i));


				if (value != valueold) {
					// changeReorderingColumns is never reset in this class, so after the first
					// change every later call rebuilds the order.
					changeReorderingColumns = true;
					break;
				}
			}

		} else
			changeReorderingColumns = true;

		if (changeReorderingColumns) {

			reorderingColumns.removeAllElements();

			for (i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				// Parsing and reformatting normalises entries such as "02" to "2" before storing
				// them.
				reorderingColumns.addElement((new Integer(value)).toString());
			}


			buildReorderingColumns();
		}

	}

	/**
	 * Value 0 clears the order; any other value appends one 1-based column and reorders at once.
	 */
	public void setReorderingColumns(int value) {
		if (!style_REORDERING_COLUMNS)
			return;

		changeReorderingColumns = true;

		if (value == 0) {
			reorderingColumns.removeAllElements();
		} else {
			reorderingColumns.addElement((new Integer(value)).toString());
			buildReorderingColumns();
		}
	}


	/**
	 * Moves each listed 1-based model column to view position i in list order. Entries that are
	 * not numbers, not found, or beyond the column count are skipped.
	 */
	private void buildReorderingColumns() {
		int i = 0;
		int idx = 0;
		int colcount = 0;
		int v1 = 0;
		int count = 0;
		boolean error = false;
		TableColumnModel columnModel = getJTable().getColumnModel();

		colcount = columnModel.getColumnCount();


		for (i = 0; i < reorderingColumns.size(); i++) {
			error = false;
			v1 = -1;
			try {
				String temp = (String) reorderingColumns.elementAt(i);
				v1 = Integer.parseInt(temp) - 1;
			} catch (NumberFormatException e) {
				error = true;
			}

			if (!error ) {
				idx = 0;
				// The search is bounded by the list size, not the column count; the idx < colcount
				// test below guards the move.
				while (idx < reorderingColumns.size()) {

					int v2 = getJTable().convertColumnIndexToModel(idx);

					if (v2 == v1)
						break;
					else
						idx++;
				}
				if (idx < colcount && i < colcount)
					columnModel.moveColumn(idx, i);

			}

		}
	}


	public void setToolTipText(String s) {
		if( table != null )
			table.setToolTipText(s);
	}

	/**
	 * cc stays null when no colour flag is set, so setColor then starts from no existing colour
	 * instead of merging.
	 */
	private GridCell setCellColor(int aRow, int aCol, int c, boolean isfg, boolean isback, boolean isrgb) {
		GridCell gc = null;
		ColorCmp cc = null;

		if (aRow < gridarray.size() && aCol < getDataColumnSize()) {
			if ((gc = intgetValueAt(aRow, aCol)) != null) {
				if (isfg || isback || isrgb)
					cc = gc.getCellColor();
				gc.setCellColor(setColor(cc, c, isfg, isback, isrgb), c, isfg || isback);
			}
		}
		return gc;
	}

	/**
	 * Heading rows are coloured in the header; data rows are offset by the heading count and the
	 * cell is refreshed.
	 */
	private GridCell intsetCellColor(int value, boolean isfg, boolean isback, boolean isrgb) {
		GridCell Return = null;
		ColorCmp cc = null;

		if (prop_Y < getNumColHeadings()) {
			if ((Return = (GridCell) getValueAtHead(prop_Y, prop_X)) != null) {
				if (isfg || isback || isrgb)
					cc = Return.getCellColor();

				Return.setCellColor(setColor(cc, value, isfg, isback, isrgb), value, isfg || isback);
				repaintHeader();
			}
		} else {
			if ((Return = setCellColor(prop_Y - getNumColHeadings(), prop_X, value, isfg, isback, isrgb)) != null) {
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}

		return Return;
	}

	/**
	 * If the cell still does not exist after building rows, the colour is saved as a pending
	 * property through savePropertyCellColor.
	 */
	public void setCellColor(int value, boolean isfg, boolean isback, boolean isrgb) {
		GridCell agc = null;

		if (prop_X >= 0 && prop_Y >= 0) {
			if ((agc = intsetCellColor(value, isfg, isback, isrgb)) == null) {
				if (prop_NUM_ROWS > 0) {
					buildNumRows();
					agc = intsetCellColor(value, isfg, isback, isrgb);
				}
			}

			if (agc == null) {
				savePropertyCellColor(value, isfg, isback, isrgb);
			}
		}
	}

	public void setCellBackgroundColor(int value) {
		setCellColor(value, true, true, false);
	}

	public void setCellForegroundColor(int value) {
		setCellColor(value, true, false, false);
	}

	public void setCellBackgroundRGBColor(int value) {
		setCellColor(value, true, true, true);
	}

	public void setCellForegroundRGBColor(int value) {
		setCellColor(value, true, false, true);
	}

	public void setColumnBackgroundColor(int value) {
		ElemAttributes Return = null;

		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setColor(setColor(Return.getColor(), value, true, false), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnForegroundColor(int value) {
		ElemAttributes Return = null;

		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setColor(setColor(Return.getColor(), value, false, false), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnBackgroundRGBColor(int value) {
		ElemAttributes Return = null;

		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setColor(setColor(Return.getColor(), value, true, true), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnForegroundRGBColor(int value) {
		ElemAttributes Return = null;

		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setColor(setColor(Return.getColor(), value, false, true), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	/**
	 * Each explicit colour setter resets the matching prop_ value to -1, so a later setXxxColor
	 * call with the same index is not skipped by its equality check.
	 */
	public void setCursorBackgroundColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, true, false);
		// Repaints only the cursor cell, and only when the cursor lies past both the heading rows
		// and the heading columns.
		if( getGridViewSDefRenderer() != null &&
				prop_CURSOR_Y - getNumColHeadings() >=0 && prop_CURSOR_X - getNumRowHeadings() >= 0)
			getGridViewSDefRenderer().repaintCell(null,prop_CURSOR_Y - getNumColHeadings(),
					prop_CURSOR_X - getNumRowHeadings(),true,true,true,null,false);
	}

	public void setCursorForegroundColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, false, false);
		if( getGridViewSDefRenderer() != null &&
				prop_CURSOR_Y - getNumColHeadings() >=0 && prop_CURSOR_X - getNumRowHeadings() >= 0)
			getGridViewSDefRenderer().repaintCell(null,prop_CURSOR_Y - getNumColHeadings(),
					prop_CURSOR_X - getNumRowHeadings(),true,true,true,null,false);
	}

	public void setCursorBackgroundRGBColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, true, true);
		if( getGridViewSDefRenderer() != null &&
				prop_CURSOR_Y - getNumColHeadings() >=0 && prop_CURSOR_X - getNumRowHeadings() >= 0)
			getGridViewSDefRenderer().repaintCell(null,prop_CURSOR_Y - getNumColHeadings(),
					prop_CURSOR_X - getNumRowHeadings(),true,true,true,null,false);
	}

	public void setCursorForegroundCRGBolor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, false, true);
		if( getGridViewSDefRenderer() != null &&
				prop_CURSOR_Y - getNumColHeadings() >=0 && prop_CURSOR_X - getNumRowHeadings() >= 0)
			getGridViewSDefRenderer().repaintCell(null,prop_CURSOR_Y - getNumColHeadings(),
					prop_CURSOR_X - getNumRowHeadings(),true,true,true,null,false);
	}

	public void setRowCursorBackgroundColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, true, false);
		repaintTable();
	}

	public void setRowCursorForegroundColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, false, false);
		repaintTable();
	}

	public void setRowCursorBackgroundRGBColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, true, true);
		repaintTable();
	}

	public void setRowCursorForegroundRGBColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, false, true);
		repaintTable();
	}

	public void setRowSelectedBackgroundColor(int value) {
			prop_ROW_SELECTED_COLOR = -1;
			colorROW_SELECTED = setColor(colorROW_SELECTED, value, true, false);
			repaintTable();
	}

	public void setRowSelectedForegroundColor(int value) {
			prop_ROW_SELECTED_COLOR = -1;
			colorROW_SELECTED = setColor(colorROW_SELECTED, value, false, false);
			repaintTable();
	}

	public void setRowSelectedBackgroundRGBColor(int value) {
			prop_ROW_SELECTED_COLOR = -1;
			colorROW_SELECTED = setColor(colorROW_SELECTED, value, true, true);
			repaintTable();

	}

	public void setRowSelectedForegroundRGBColor(int value) {
			prop_ROW_SELECTED_COLOR = -1;
			colorROW_SELECTED = setColor(colorROW_SELECTED, value, false, true);
			repaintTable();

	}

	public void setColumnSelectedBackgroundColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value, true, false);
		repaintTable();
	}

	public void setColumnSelectedForegroundColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value, false, false);
		repaintTable();

	}

	public void setColumnSelectedBackgroundRGBColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value, true, true);
		repaintTable();
	}

	public void setColumnSelectedForegroundRGBColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value, false, true);
		repaintTable();

	}

	public void setCellSelectedBackgroundColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value, true, false);
		repaintTable();
	}

	public void setCellSelectedForegroundColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value, false, false);
		repaintTable();
	}

	public void setCellSelectedBackgroundRGBColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value, true, true);
		repaintTable();
	}

	public void setCellSelectedForegroundRGBColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value, false, true);
		repaintTable();
	}
	
    /**
     * Setting the same index again does nothing; otherwise the colour is rebuilt from the index
     * alone.
     */
    public void setRowSelectedColor(int value)
    {
    	if( prop_ROW_SELECTED_COLOR == value )
    		return;

    	prop_ROW_SELECTED_COLOR = value;
    	colorROW_SELECTED = setColor(null, value);
    	repaintTable();


    }

    public void setColumnSelectedColor(int value)
    {
    	if( prop_COLUMN_SELECTED_COLOR == value )
    		return;

    	prop_COLUMN_SELECTED_COLOR = value;
    	colorCOLUMN_SELECTED = setColor(null, value);
    	repaintTable();


    }

    public void setCellSelectedColor(int value)
    {
    	if( prop_CELL_SELECTED_COLOR == value )
    		return;
    	prop_CELL_SELECTED_COLOR = value;
    	colorCELL_SELECTED = setColor(null, value);
    	repaintTable();


    }
    
	public void setDividerRGBColor(int value) {
		prop_DIVIDER_COLOR = -1;
		colorDIVIDER = setColor(colorDIVIDER, value, false, true);
		repaintTable();
	}

	public void setDragBackgroundColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, true, false);
		repaintTable();
	}

	/**
	 * Unlike the other drag setters, this one repaints the JTable directly.
	 */
	public void setDragForegroundColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, false, false);
		getJTable().repaint();
	}

	public void setDragBackgroundRGBColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, true, true);
		repaintTable();
	}

	public void setDragForegroundRGBColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, false, true);
		repaintTable();
	}

	/**
	 * The end colour is stored without any repaint.
	 */
	public void setEndRGBColor(int value) {
		prop_END_COLOR = -1;
		colorEND = setColor(colorEND, value, false, true);
	}

	public void setHeadingBackgroundColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, true, false);
		repaintHeader();
	}

	public void setHeadingForegroundColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, false, false);
		repaintHeader();
	}

	public void setHeadingBackgroundRGBColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, true, true);
		repaintHeader();
	}

	public void setHeadingForegroundRGBColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, false, true);
		repaintHeader();
	}

	public void setHeadingCursorBackgroundColor(int value) {
		prop_HEADING_CURSOR_COLOR = -1;
		colorHEADING_CURSOR = setColor(colorHEADING_CURSOR, value, true, false);
		repaintHeader();
	}
}
