package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import java.util.ListIterator;
import java.util.Vector;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Auxhead;
import org.zkoss.zul.Auxheader;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Frozen;
import org.zkoss.zul.event.ColSizeEvent;

public class ZKGridViewS
    extends org.zkoss.zul.Box
    implements GridConstant,Constants,ZKConstants
{
	LocalFontCmp font = null;
	public boolean style_HSCROLL = false;
	public boolean style_ROW_HEADINGS = false;
	public boolean style_ADJUSTABLE_COLUMNS = false;
	public boolean style_PAGED = false;
	public boolean style_SORTABLE_COLUMNS = false;
    int prop_Y = -1;
    int prop_X = -1;
    int prop_NUM_ROWS;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	int prop_VIRTUAL_WIDTH;
	int prop_FILE_POS;
    int prop_NUM_COL_HEADINGS = 0;
	int prop_NUM_ROW_HEADINGS = 0;
	int prop_LAST_ROW;
	int prop_MASS_UPDATE ;
	int orig_prop_MASS_UPDATE ;
	boolean fireTableStructureChanged;
	int prop_NUM_ROWS_remaining;
	int prop_HEADING_MENU_POPUP;

	private LocalFontCmp headingFont;
	private Frozen fz = null;
	private GridModelSorter sorter = null; 
    RemoteGrid parent = null;
    boolean changeDisplayColumn = false;
    Vector alignment = new Vector(0);
	Vector dividers = new Vector(0);
	Vector rowDividers = new Vector(0);

    Vector separation = new Vector(0);
    Vector dataType = new Vector(0);
    GridCellRenderer defRenderer = null;
    float columns = 0;
    
	Vector headarraycell = null;
	Vector scrAttrROW = null;
	boolean initCursorPosition = true;
	private int lastrowin = 0;

	Vector gridarray = new Vector();

	public void setAlignment(String value) 
	{
		// A blank value clears all alignments; any other value is appended as the next column's
		// alignment.
		if (value.equalsIgnoreCase(" ") || value.trim().length() == 0)
			alignment.removeAllElements();
		else
			alignment.addElement(value);
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}
	public void setAlignment(String[] values) 
	{
		alignment.removeAllElements();
		for (int i=0; i < values.length ; i++)
			alignment.addElement(values[i]);
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}
	public void setSeparation(int value) 
	{
		Float f = null;
		// -1 clears every separation; any other value appends one for the next column.
		if (value == -1 )
			separation.removeAllElements();
		else
		{
			// value is in tenths of a character, so 15 with a font width of 8 gives a separation
			// of 1.5 * 8 = 12.0.
			float ff = value;
			ff = ff/10;
			f = new Float(font.getWidth()*ff);
			separation.addElement(f);
		}
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}
	public void setSeparation(String[] values) 
	{
		Float f = null;
		float floatValue = 0;
		separation.removeAllElements();
		for (int i=0; i < values.length ; i++) {
			// Each string is parsed as tenths of a character and scaled by the font width; a
			// non-numeric entry throws NumberFormatException.
			floatValue = Float.parseFloat(values[i]) / 10;
			f = new Float(font.getWidth() *  floatValue);
			separation.addElement(f);
		}
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}
	public void setColumnDividers(int value) 
	{
		// -1 clears every divider; any other value appends one for the next column.
		if (value == -1)
			dividers.removeAllElements();
		else
			dividers.addElement(new Integer(value).toString());
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
		getJTable().invalidate();
		setDividerColorRH();
	}
	public void setColumnDividers(String[] values) 
	{
		dividers.removeAllElements();
		for (int i=0; i < values.length ; i++)
			dividers.addElement(values[i]);
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
		getJTable().invalidate();
		setDividerColorRH();
	}
	public void setRowDividers(int value) 
	{
		if (value == -1)
			rowDividers.removeAllElements();
		else
			rowDividers.addElement(new Integer(value).toString());

		// Only the single-value form adjusts the row height for the divider width.
		setRowHeightDividers(value);
		parent.setRowsCols();
		getJTable().invalidate();
		setDividerColorRH();
	}
	public void setRowDividers(String[] values) 
	{
		rowDividers.removeAllElements();
		for (int i=0; i < values.length ; i++)
			rowDividers.addElement(values[i]);
		
		parent.setRowsCols();
		getJTable().invalidate();
		setDividerColorRH();
		
	}

	public void intsetRowHeight(int idx, int h) 
	{
		ElemAttributes Return = null;
		if ( (Return = (ElemAttributes) 
			 		   getBuildEA(idx, scrAttrROW))
			 != null ) 
		{
			Return.setDimHW(h);
		}
	}
	
	String[] myv = null;
	
	public void setDataType(String[] v) 
	{
		String value = "";
		String valueold = "";
		boolean changeDataType = false;
		// The new list is compared with the stored types case-insensitively; they are rebuilt only
		// when the count or any entry differs.
		myv = v;
		if (v.length == dataType.size())
		{
			DataType tmp = null;
			for (int i=0; i < v.length ; i++) 
			{
				value = v[i];
				tmp = ((DataType)dataType.elementAt(i));
				valueold = tmp.getStringOrig();
				if (value.equalsIgnoreCase(valueold))
				{
					continue;
				}
				changeDataType = true;
				break;
			}
		}
		else
			changeDataType = true;
		if (changeDataType)
		{
			dataType.removeAllElements();
			for (int i=0; i < v.length ; i++) 
			{
				setDataType(v[i], i);
			}
		}
	}

	public void setDataType(String str, int indcol) 
	{
		// A blank picture clears every column's data type rather than adding an entry.
		if (str.trim().length() == 0) 
		{
			dataType.removeAllElements();
			return;
		}
		DataType dt = null;
		String num = "";
		String value = str.toUpperCase();
		int i = 1;
		int len = 0;
		boolean typeok = true;
		String dtexpanded = "";
		int lenCol = 0;

		dt = new DataType(str);
		typeok = dt.getTypeEditField(value);
		// Edit field types 10 and 11 take their length from the picture itself minus two
		// characters, with no symbol-by-symbol parsing.
		if (typeok 
			&& (dt.getTypeEditFieldValue() == 10
				|| dt.getTypeEditFieldValue() == 11 )) 
		{
			dt.setLenEditField(value.length()-2, true );
			dt.setExpand();
		}
		else
		{
			// parse each picture symbol, with an optional "(n)" or "(-1)" repeat count
			do 
			{
				len = 0;
				// Each pass drops the characters consumed so far; i points one past the last
				// consumed character when the loop repeats.
				value = value.substring(i-1);
				i = 1;
				typeok = dt.getTypeEditField(value);
				if (typeok) 
				{
					and_cicle:
					if (value.length() > 3 && value.charAt(1) == '(') 
					{
						i = 2;
						num = "";
						if (value.charAt(i) == '-')
						{
							++i;
							// "(-1)" gives length -1; at least 5 characters are required so the
							// symbol, "(-1)" and a closing check all fit.
							if (value.length() >= 5 && value.charAt(i) == '1' && value.charAt(i+1) == ')')
							{
							 len = -1;
							 i+= 2;
							 break and_cicle;
							}
						}
						else 
						{
							for (; i < value.length() && Character.isDigit(value.charAt(i)); ++i) 
								num += value.charAt(i);

							// A count is used only when digits are followed by ')'; otherwise len
							// stays 0 and the column width is used instead.
							if (i < value.length() && value.charAt(i) == ')'
							&& num.length() > 0)  
							{
								len = Integer.parseInt(num);
								++i;
							}
						}
					}
					++i;	
				}
				// With no explicit count the length comes from the column width in characters; a
				// negative indcol means the column about to be appended.
				if (len == 0) 
				{ 
					if (indcol >= 0)
						lenCol = getColWidthInChar(indcol);
					else
						lenCol = getColWidthInChar(dataType.size());
						
					dt.setLenEditField(lenCol, true );
				}
				else
					dt.setLenEditField(len);
				dt.setExpand();
			} while (typeok && i <= value.length());
		}
		dataType.addElement(dt);
		dt.debug();
	}


	public void setResetGrid(int value) 

	{
		boolean resetheader = false;
		if (value > 0) {
			int origv = value;
			// 1 resets headings too, 2 keeps them, 3 also keeps the row headings
			if (value == 3) {
				value = 2;
			} else {
				if (value == 2 && style_ROW_HEADINGS)
					value = 3;
				if (value == 3 && ! style_ROW_HEADINGS)
					value = 2;
			}
			setLastScrollTopValue(-1);
			// Value 1 is the only mode that also clears the column headings; with 2 or 3 the first
			// getNumColHeadings() rows survive and counting restarts after them.
			resetheader = (value == 1);
			int startrowreset = resetheader ? 0 : getNumColHeadings();
			
			defRenderer.resetGrid(true);
			ElemAttributes ea = null;
			if (value != 3)
			for (int i = 0; i < scrAttrROW.size(); i++) {
				ea = (ElemAttributes)(
						(Vector)scrAttrROW).elementAt(i);
				if (ea != null){
					ea.setColor( (ColorCmp) null, 0);
					ea.setFont(null, 0, -1);
					ea.setProtection( -1);
				}
			}
			// The sort state is read before the rows are dropped and restored at the end, so a
			// reset keeps the current sort order.
			String sd = sorter.getSortData(); 
			int saverowcount = getModel().getRowCount();
			if (value == 3) {
				removeColumnsFrom(getNumRowHeadings());
			} else {
				removeAllElements();
			}
			if (saverowcount > 0) {
				// MASS_UPDATE is forced to 0 around this call so the deletion is fired even during
				// a mass update, then the caller's setting is put back.
				int savemassupdate = prop_MASS_UPDATE;
				prop_MASS_UPDATE = 0;
				privatefireTableRowsDeleted(startrowreset, saverowcount); 
				prop_MASS_UPDATE = savemassupdate; 							
			}
			if (resetheader) {
				headarraycell.removeAllElements();
			}
			if (origv != 3 && origv != 2) {
				lastrowin = startrowreset;
				prop_LAST_ROW = startrowreset;
			} else {
				lastrowin = headarraycell.size();
				prop_LAST_ROW = headarraycell.size();
			}
			if (style_PAGED) {
				// A paged grid has its file position reset to this fixed marker value.
				prop_FILE_POS = 2147418115;
			}
			if (prop_MASS_UPDATE == 0) {
				if (resetheader) {
					removeheader();
				}
				repaintTable();
				fireTableStructureChanged();
			} else {
				// During a mass update the structure change is only flagged here, to be fired once
				// later instead of once per reset.
				fireTableStructureChanged = true;
			}
			prop_NUM_ROWS_remaining = 0;
			prop_CURSOR_Y = 0;
			prop_CURSOR_X = 0;
			initCursorPosition = true;
			// The cursor and prop_Y/prop_X are cleared after the rows are rebuilt, so the next
			// access starts at the top-left cell.
			buildNumRows_1();			

			prop_Y = -1;
			prop_X = -1;
			sorter.setSortData(sd);
		}
	}

	public void setRecordToDelete(int value) 
	{
		// A negative value is ignored; a value past both heading and data rows removes nothing
		// from either, but the row attribute list is still trimmed when in range.
		if (value >= 0) {
			// value is 1-based and counts heading rows first; for example, with 2 heading rows,
			// value 3 removes gridarray element 0.
			if ((value - 1) <  headarraycell.size() ) {
				headarraycell.removeElementAt(value - 1);
				if(lastrowin > 0)
					if (value <= lastrowin)
						lastrowin--;
				if(prop_LAST_ROW > 0)
					if (value <= prop_LAST_ROW)
						 prop_LAST_ROW--;
			} else if ((value - 1 - headarraycell.size()) <  gridarray.size() ) {
				if (defRenderer != null 
						&& defRenderer.getCurrentEntryRow() == value - 1) {
					resetWaitFinishEntry();
				}
				removeElementAt(value - 1 - headarraycell.size());
				if (prop_MASS_UPDATE == 0)
					privatefireTableRowsDeleted(value - 1 - headarraycell.size(), value - 1 - headarraycell.size());
				else
					fireTableStructureChanged = true;
				// Deleting the last filled row makes the code search backwards for the new last
				// non-empty row instead of just decrementing.
				if(value == prop_LAST_ROW) {
					searchRowNotEmpty(value - 1 - getNumColHeadings() - 1);
				}
				else if(prop_LAST_ROW > 0) {					
					if (value <= prop_LAST_ROW) {
						 prop_LAST_ROW--;
					}
				}
				if(lastrowin > 0)
					if (value <= lastrowin)
						lastrowin--;
				 
			}
			if ((value - 1) < scrAttrROW.size())
				scrAttrROW.removeElementAt(value - 1);

			repaintTable();
			// When rows fall below NUM_ROWS, the remaining count is set to the number of rows
			// still present.
			if (prop_NUM_ROWS > 0) {
				if (headarraycell.size() + gridarray.size() < prop_NUM_ROWS)
					 prop_NUM_ROWS_remaining = headarraycell.size()  + gridarray.size();
			}
		} 
	}

	public int getVirtualWidth() 
	{
		return prop_VIRTUAL_WIDTH;
	}

	public void setVirtualWidth(int value)
	{
		prop_VIRTUAL_WIDTH = value;
		// A virtual width wider than the visible columns switches on horizontal scrolling when it
		// is not already on.
		if (value > (int) columns  && ! style_HSCROLL) {
			setHScroll();
			parent.setRowsCols();
		}
			changeDisplayColumn = true;
			setColumnSize();
	}

	public void setNumColHeadings(int value) 
	{
		if (prop_NUM_COL_HEADINGS == value)
				return;
		
		prop_NUM_COL_HEADINGS = value;
		
				
	}
	
    private void rebuildHeader() 
    {
    	rebuildHeader(false);
    }
        
    private void rebuildHeader(boolean f) 
    {
    	// Nothing is rebuilt while the mass update flag recorded in orig_prop_MASS_UPDATE is 1, or
    	// when there are neither heading nor data rows.
    	if (orig_prop_MASS_UPDATE == 1)
    		return;
    	
    	if (getJTable() == null)
    		return;
    	
    	if (headarraycell != null && headarraycell.size() == 0
    			&& gridarray != null && gridarray.size() == 0)
    		return;

    	Columns cls = null;
    	Auxhead[] auxh = null;
    	
		// Existing Columns and Auxhead children are found first, so later calls reuse them instead
		// of appending duplicates.
		if (getJTable().getHeads() != null) 
		{
			java.util.Iterator	ctlLI = getJTable().getHeads().iterator();
			org.zkoss.zk.ui.Component cmp = null;
			int auxhsize = 0;
			while (ctlLI.hasNext()) 
			{
				cmp = (org.zkoss.zk.ui.Component)ctlLI.next();
				
				if (cmp != null && cmp instanceof Auxhead) 
					auxhsize++;
			}
			
			if (auxhsize > 0)
				auxh = new Auxhead[auxhsize];
			ctlLI = getJTable().getHeads().iterator();
			int i = 0, idxauxh = 0;
			while (ctlLI.hasNext()) 
			{
				cmp = (org.zkoss.zk.ui.Component)ctlLI.next();
				
				if (cmp instanceof Columns) 
					cls = (Columns)cmp;
				else if (cmp instanceof Auxhead)
						auxh[idxauxh++] = (Auxhead)cmp;
				i++;
			}
		}

		if (cls == null) 
		{
			cls = getJTable().getColumns();
		}
		
		Vector vh = null;
		int sz = 0;
		boolean haveheader = false;
		int idxh = 0;
		Vector removeauxh = new Vector();
		GridCell gc = null;
		if (prop_NUM_COL_HEADINGS > 1)
		{
			// the extra heading rows are shown as auxiliary headers
			int idxoo = 1;		
			// With sortable or adjustable columns the last heading row must be a real Columns
			// header, so one fewer auxiliary header row is built.
			if ( ! style_SORTABLE_COLUMNS && ! style_ADJUSTABLE_COLUMNS)
				idxoo = 0;
			if (auxh == null || auxh.length < (prop_NUM_COL_HEADINGS - idxoo))
					auxh = new Auxhead[prop_NUM_COL_HEADINGS - idxoo];
			String styleh = "";
			LocalFontCmp lfch = null;
			
			for (int idxauxh = 0; idxauxh < (prop_NUM_COL_HEADINGS - idxoo) ; idxauxh ++) 
			{
				if (auxh[idxauxh] == null)
				{
					auxh[idxauxh] = new Auxhead();
					getJTable().appendChild(auxh[idxauxh]);
				}
				if ((lfch = headingFont) != null) 
				{
					styleh += ZkUtility.fontToStr(lfch.getFont()); 
				}
				else
				if ((lfch = getGridFont()) != null) 
				{
					styleh += ZkUtility.fontToStr(lfch.getFont()); 
				} 
				auxh[idxauxh].setStyle(styleh);
				
				auxh[idxauxh].setHeight(ZkUtility.intToStrSFX((int)(getRowHeightData() * getRowHeadingLineHeight()) , "px"));

				org.zkoss.zul.Auxheader a = null;
				int i=0;
				int cellw = 1;
				if (headarraycell != null && headarraycell.size() > idxh) 
				{
					vh = (Vector)headarraycell.elementAt(idxh++);
					sz = vh.size();
					haveheader = true;
				}
				else
				if (gridarray != null && gridarray.size() > idxh) 
				{
					vh = (Vector)gridarray.elementAt(idxh++);
					sz = vh.size();
				}
				else
					return;
				if (auxh[idxauxh].getChildren() != null) 
				{
					ListIterator ctlLI = auxh[idxauxh].getChildren().listIterator(0);

					while (ctlLI.hasNext()) 
					{
						a = (org.zkoss.zul.Auxheader)ctlLI.next();
						gc = (GridCell)vh.elementAt(i);
						// cells covered by a span get no header of their own
						if (gc.getCellRowsSpan() == 0 &&
							gc.getCellColumnsSpan() == 0 && (gc.isInColumnsSpan() || gc.isInRowsSpan()))
						{
							removeauxh.add(a);
							i++;
							continue;
						}
						setcolumnstyle(a, i, haveheader, vh, idxh-1);
						i++;
					}
				}

				for (int k=0; k < removeauxh.size() ; k++) 
				{
					auxh[idxauxh].removeChild((Auxheader)removeauxh.elementAt(k));
				}
				removeauxh.removeAllElements();
					
				for (; i < sz; i++) 
				{
					gc = (GridCell)vh.elementAt(i);
					if (gc.getCellRowsSpan() == 0 &&
						gc.getCellColumnsSpan() == 0 && (gc.isInColumnsSpan() || gc.isInRowsSpan()))
						continue;
					a = new org.zkoss.zul.Auxheader();
					a.setParent(auxh[idxauxh]);
					setcolumnstyle(a, i, haveheader, vh, idxh-1);
				}			
			}
		}

		if (cls == null) 
		{
			String styleh = "";
			LocalFontCmp lfch = null;
			
			cls = new org.zkoss.zul.Columns();
			cls.setColumnsgroup(false);
			if ((lfch = headingFont) != null) 
			{
				styleh += ZkUtility.fontToStr(lfch.getFont()); 
			}
			else
			if ((lfch = getGridFont()) != null) 
			{
				styleh += ZkUtility.fontToStr(lfch.getFont()); 
			} 
			cls.setStyle(styleh);
			
			if (prop_HEADING_MENU_POPUP == 0)
				cls.setMenupopup("none");
			else
			if (prop_HEADING_MENU_POPUP > 0)
				cls.setMenupopup(getjmbpopup());
			cls.setHeight(ZkUtility.intToStrSFX((int)(getRowHeightData() * getRowHeadingLineHeight()) , "px"));
			
			if (style_ADJUSTABLE_COLUMNS) 
			{
				cls.setSizable(true);
				cls.addEventListener("onColSize", new EventListener(){
					public void onEvent(org.zkoss.zk.ui.event.Event evt) 
					{
						org.zkoss.zul.Column c = null;
						ColSizeEvent cse = (ColSizeEvent)
								(ColSizeEvent) evt;
						TableColumnModel tcm = getJTable().getColumnModel();
						TableColumn tc = null;
						int colsize = -1;
						if (font != null && tcm.getColumnCount() > cse.getColIndex()) 
						{
							colsize = ZkUtility.strSFXToInt( ((org.zkoss.zul.Column)(org.zkoss.zul.Column)cse.getColumn()).getWidth());
							tc = tcm.getColumn(cse.getColIndex());
							tc.setPreferredWidth(colsize);
							c = (org.zkoss.zul.Column)(org.zkoss.zul.Column)
		                           cse.getColumn();
							modifyDisplayColumn(cse.getColIndex(), colsize );
						}
						// The new width is reported in characters, for example 80 px with a font
						// width of 8 gives 10.
						sendRet( 16410, cse.getColIndex(), (int)(colsize / font.getWidth()), false);
					}
				});
			}
			getJTable().appendChild(cls);
		}

		
		
		// Without sortable or adjustable columns, the Columns row reuses the last auxiliary
		// heading row instead of the next one.
		if (
			! style_SORTABLE_COLUMNS 			&& 
			! style_ADJUSTABLE_COLUMNS 			&& 
			(idxh) > 0)
		idxh--;
		org.zkoss.zul.Column c = null;
		int i=0;
		int cellw = 1;
		if (headarraycell != null && headarraycell.size() > idxh) {
			vh = (Vector)headarraycell.elementAt(idxh);
			sz = vh.size();
			haveheader = true;
		}
		else
		if (gridarray != null && gridarray.size() > idxh) {
			vh = (Vector)gridarray.elementAt(idxh);
			sz = vh.size();
		}
		else
			return;
		if (cls.getChildren() != null) {
			ListIterator ctlLI = cls.getChildren().listIterator(0);

			while (ctlLI.hasNext()) {
				c = (org.zkoss.zul.Column)ctlLI.next();
				setcolumnstyle(c, i, haveheader, vh, idxh);
				// When auxiliary headers exist and columns are plain, a spanned-over cell hides
				// the whole Columns row.
				if (auxh != null 
					&& ! style_SORTABLE_COLUMNS 			&& 
					! style_ADJUSTABLE_COLUMNS 		) {
					gc = (GridCell)vh.elementAt(i);
					if (gc.getCellRowsSpan() == 0 &&
						gc.getCellColumnsSpan() == 0 && (gc.isInColumnsSpan() || gc.isInRowsSpan())) 
					{
						cls.setVisible(false);
						i++;
						continue;
					}
				}
				i++;
			}
		}
		for (; i < sz; i++) 
		{
			c = new org.zkoss.zul.Column();
			c.setParent(cls);
			setcolumnstyle(c, i, haveheader, vh, idxh);
			if (auxh != null 
				&& ! style_SORTABLE_COLUMNS 				&& 
				! style_ADJUSTABLE_COLUMNS 			) {
				gc = (GridCell)vh.elementAt(i);
				if (gc.getCellRowsSpan() == 0 &&
					gc.getCellColumnsSpan() == 0  && (gc.isInColumnsSpan() || gc.isInRowsSpan())) {
					cls.setVisible(false);
					continue;
				}
			}
		}
		removeauxh.removeAllElements();
		// keep the row heading columns in place while scrolling horizontally
		if 	(style_ROW_HEADINGS && fz == null && style_HSCROLL)
		{
			fz = new Frozen();
			fz.setStart(0);
			// At least one column is frozen even when the row heading count is 0; fz is built only
			// once.
			fz.setColumns(prop_NUM_ROW_HEADINGS == 0 ? 1 : prop_NUM_ROW_HEADINGS);
			if (getJTable() != null)
				getJTable().appendChild(fz);
		}
    }
    
    /**
     * Consumes the iterator to count its elements; a null iterator counts as 0.
     */
    private int getItSize(java.util.Iterator it) 
    {
    	int Return = 0;
    	
    	if (it != null) 
        {
            while (it.hasNext()) 
            { 
            	it.next();
            	Return++;
            }  
        }
    	
        return Return;                            
    }
}
