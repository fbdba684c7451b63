package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zul.Box;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Row;

public class ZKGridViewS extends Box implements
		GridConstant , Constants , ZKConstants 
{
	Hashtable hashSaveKey = new Hashtable();

	public boolean 
		style_COLUMN_HEADINGS,
		style_ROW_HEADINGS;
	int  
		prop_INSERTION_INDEX;
	int 
		prop_Y							= -1,
		prop_CURSOR_Y,
		prop_CURSOR_X,
		prop_HEADING_CURSOR_COLOR		= -1,
		prop_HEADING_DIVIDER_COLOR	 	= -1,
		prop_REGION_COLOR 				= -1,
		prop_PROTECTION,
		prop_MASS_UPDATE,
		prop_HEADING_MENU_POPUP,
		prop_LAST_ROW,
		prop_ROWS_PER_PAGE				= 0;

	boolean fireTableStructureChanged;
	public boolean waitfinishentry;
	public int waitfinishentryrow = -1;
	public int waitfinishentrycol = -1;
    public String waitfinishentryvalue;
    private RemoteRecordAccept waitfinishentryrra;
    private RemoteBaseGUIControl waitfinishentryrbgc;
	
	
	private boolean decimalpointiscomma;
	private boolean backIntensity;
 	private boolean foreIntensity;
 	private boolean isinpopup;
	private boolean firstvisible=true,
					noautosel = false;
	private GridModelSorter sorter = null;
	private String setsortdata = null;
    private boolean isEditingCell = false;
	private GridModel dataModel = null;
	boolean changeDisplayColumn;
	Vector columnsWidth = new Vector(0) ;
	GridCellEditor defEditor = null;
	GridCellRenderer defRenderer = null;
	Vector scrAttrROW = null , 
		   colorROW_PATTERN_BACKGROUND = null,
		   colorROW_PATTERN_FOREGROUND = null;
	ColorCmp colorREGION = null, 
			 colorHEADING_CURSOR = null,
			 colorHEADING_DIVIDER = null,
			 colorBORDER = null;

	int [] pointRegionColor = new int[4];
	boolean initCursorPosition = true;
	
	Vector gridarray = new Vector();
	
	public void setHeadingCursorForegroundColor(int value) {
		prop_HEADING_CURSOR_COLOR = -1;
		
		colorHEADING_CURSOR = setColor(colorHEADING_CURSOR, value,
				false, false);
		repaintHeader();
	}

	public void setHeadingCursorBackgroundRGBColor(int value) {
		prop_HEADING_CURSOR_COLOR = -1;
		colorHEADING_CURSOR = setColor(colorHEADING_CURSOR, value,
				true, true);
		repaintHeader();
	}

	public void setHeadingCursorForegroundRGBColor(int value) {
		prop_HEADING_CURSOR_COLOR = -1;
		
		colorHEADING_CURSOR = setColor(colorHEADING_CURSOR, value,
				false, true);
		repaintHeader();
	}

	public void setHeadingDividerRGBColor(int value) {
		prop_HEADING_DIVIDER_COLOR = -1;
		
		colorHEADING_DIVIDER = setColor(colorHEADING_DIVIDER, value,
				false, true);
		repaintHeader();
	}

	public void setRegionBackgroundColor(int value) {
		boolean change;
		// The old region rows are read before intsetAreaRegion moves pointRegionColor, so both the
		// old and the new area get repainted.
		int oldsy = pointRegionColor[0];// mi serve per la lunghezza vecchia della regione
		int oldey = pointRegionColor[2];
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, true, false);
		change = intsetAreaRegion(value);
		changeregioncolor(change,oldsy,oldey);
	}

	public void setRegionForegroundColor(int value) {
		boolean change;
		int oldsy = pointRegionColor[0];
		int oldey = pointRegionColor[2];
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, false, false);
		change = intsetAreaRegion(value);
		changeregioncolor(change,oldsy,oldey);
	}

	public void setRegionBackgroundRGBColor(int value) {
		boolean change;
		int oldsy = pointRegionColor[0];
		int oldey = pointRegionColor[2];
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, true, true);
		change = intsetAreaRegion(value);
		changeregioncolor(change,oldsy,oldey);
	}

	public void setRegionForegroundRGBColor(int value) {
		boolean change;
		int oldsy = pointRegionColor[0];
		int oldey = pointRegionColor[2];
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, false, true);
		change = intsetAreaRegion(value);
		changeregioncolor(change,oldsy,oldey);
	}

	/**
	 * Setting the same page size again is ignored, so pagination is not reset for nothing.
	 */
	public void setRowsPerPage(int value) {
		if(prop_ROWS_PER_PAGE == value)
			return;
		prop_ROWS_PER_PAGE = value;
		if (getJTable() != null)
			getJTable().setPagination(value);
	}
	
	public void setBorderColor(int value) {
		colorBORDER = setColor(colorBORDER, value, false, false);
	}
	
	/**
	 * Repaints the old region rows, swapped so start is not after end, then the new region;
	 * nothing is fired when the region did not change.
	 */
	private void changeregioncolor(boolean change,int oldsy,int oldey) {
		if(change == false )
			return; // non cambia niente
		// A negative old start or end means there was no previous region, so only the new region
		// is repainted.
		if(oldsy >= 0 && oldey >= 0) {
			int starty = oldsy, endy = oldey;
			if(starty < 0) starty = 0;
			if(endy < 0) endy = 0;
			if(endy < starty) {
				int tmp;
				tmp = starty;
				starty = endy;
				endy = tmp;
			}
			privatefireTableRowsUpdated(starty, endy);	
		}
		
		privatefireTableRowsUpdated(pointRegionColor[0],
				pointRegionColor[2]);	
	}

	public void setRowBackgroundColor(int value) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setColor(setColor(Return.getColor(), value, true, false),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowForegroundColor(int value) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setColor(setColor(Return.getColor(), value, false, false),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowBackgroundRGBColor(int value) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setColor(setColor(Return.getColor(), value, true, true),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowForegroundRGBColor(int value) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setColor(setColor(Return.getColor(), value, false, true),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	/**
	 * A negative value is taken as an RGB color, zero or above as a palette index; each call
	 * appends one more entry to the repeating pattern.
	 */
	public void setRowBackgroundColorPattern(int value) {
		boolean isrgb = false;
		if(value < 0)
			isrgb = true;
		
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, true, isrgb), value, true);
		colorROW_PATTERN_BACKGROUND.add(ea);
		repaintTable();
	}
	
	/**
	 * The pattern is replaced as a whole; an entry that is not an integer throws
	 * NumberFormatException and leaves the pattern part-built.
	 */
	public void setRowBackgroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_BACKGROUND.removeAllElements();
		for (int i = 0; i < v.length; i++) {
			value = Integer.parseInt(v[i]);

			if (value < 0)
				isrgb = true;
			else
				isrgb = false;

			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, true, isrgb), value,
					true);
			colorROW_PATTERN_BACKGROUND.add(ea);
		}
		repaintTable();
	}
	
	public void setRowForegroundColorPattern(int value) {
		boolean isrgb = false;
		if(value < 0)
			isrgb = true;
		
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, false, isrgb), value, true);
		colorROW_PATTERN_FOREGROUND.add(ea);
		repaintTable();
	}
	
	public void setRowForegroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_FOREGROUND.removeAllElements();
		for (int i = 0; i < v.length; i++) {
			value = Integer.parseInt(v[i]);

			if (value < 0)
				isrgb = true;
			else
				isrgb = false;

			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, false, isrgb), value,
					true);
			colorROW_PATTERN_FOREGROUND.add(ea);
		}
		repaintTable();
	}

	
	public void setBackIntensity(boolean b)   { backIntensity = b; }
 	public void setForeIntensity(boolean b)   { foreIntensity = b; }
 	
 	/* Gestisce il fatto che il colore puo' avere l'intensity settata */
 	public boolean getBackIntensity(ColorCmp c)
 	{ 
 		if (c != null && c.isBackgroundSet())
 			return c.isBackIntensitySet();
 		return backIntensity;
 	}
 	/* Gestisce il fatto che il colore puo' avere l'intensity settata */
 	public boolean getForeIntensity(ColorCmp c)
 	{
 		if (c != null && c.isForegroundSet())
 			return c.isForeIntensitySet();
 		return foreIntensity;
 	}
 	
	public void setDPC(boolean b) { decimalpointiscomma = b; } 	
	public boolean getDPC() { return decimalpointiscomma; }
	
	public void setNoAutosel(boolean b) { noautosel = b; }
	public boolean getNoAutosel() { return noautosel; }
	
	private void myfireTableColumnsUpdated(int colstart, int colend) {
		resizeandrepaintHeader();
		int i, j;
		for(j = colstart ; j <= colend ; j++) {
			for(i = 0 ; i < gridarray.size() ; i++)
				privatefireTableCellUpdated(i,j, true);
		}
	}
	
	/**
	 * The row numbers given include heading rows; they are shifted to data rows, and rows inside
	 * the headings fire no table update.
	 */
	private void myfireTableRowsUpdated(int rowstart, int rowend) {
		resizeandrepaintHeader();
		if(rowstart >= getNumColHeadings())
			privatefireTableRowsUpdated(rowstart - getNumColHeadings(),
					rowend - getNumColHeadings());
	}
	
	public void resizeandrepaintHeader() {
		resizeandrepaintHeader(false);
	}
	
	/**
	 * During a mass update the header is neither rebuilt nor given its popup menu again; the
	 * caller must rebuild once the update ends.
	 */
	public void resizeandrepaintHeader(boolean force) {
		if(prop_MASS_UPDATE == 0) {
			rebuildHeader(force);
			setHeadingMenuPopup(prop_HEADING_MENU_POPUP);	
		}
	}
	
	private void repaintHeader() {
	}
	
	private void repaintTable() {
		if (prop_MASS_UPDATE == 0 && getJTable() != null)
			getJTable().repaint();			
	}
	
	public boolean isDraggedOver(int x, int y, int numcol, int numrow, 
			boolean isHeader, Object evt) {
		return false;
	}
	
	public int jumpCell   (int r, int c) {
		int colok = getJTable().convertColumnIndexToModel(c);
		int rowok = getAbsoluteRowNoHeaderModel(r);
		int Return = intgetCellProtection(rowok,colok);
		return Return;
	}
	
	public class  RowCol {
		public int r;
		public int c;
	}
	
	/**
	 * Despite the name, this walk moves forward through columns and steps the row down when a row
	 * is passed, wrapping to the first data column.
	 */
	public RowCol getprevRowNoJump(int row, int col) {
 	     RowCol Return = new RowCol();
	     boolean loop = true;
	     getRowCount();
		 int startrow = row;
	     int startcol = col;
	     int numcol = getJTable().getColumnCount();
	     
	     // With row headings and more than one data column, column 0 holds the heading, so the
	     // scan starts at column 1 whatever col was passed.
	     if(style_ROW_HEADINGS && getDataColumnSize() > 1)
	    	 startcol = 1;
	     	
	     //decrementa fino a 0
	     do  {
	    	 // A jumpCell result of 2 marks a cell to skip; any other value stops the walk at the
	    	 // current cell.
	    	 if (jumpCell  (startrow + getNumColHeadings(), startcol) == 2) 
	    	 {
	    		 if (startcol == numcol - 1) 
	    		 {
	    			 startrow--;
	    			 if(style_ROW_HEADINGS && getDataColumnSize() > 1)
	    				 startcol = 1;
	    			 else
	    				 startcol = 0;
	    		 }
	    		 else
	    			 startcol++;
	    	 }
	    	 else
	    		 loop = false;
	    	 // When the walk reaches row 0 at the last column the search gives up and returns the
	    	 // starting row and column unchanged.
	    	 if (startrow == 0 && startcol == numcol - 1) 
	    	 {
	    		 loop = false; //arrivato alla fine		
	    		 startrow = row;
	    		 startcol = col;
	    	 }
	     }
	     while (loop);
	     	
	     Return.r = startrow;
	     Return.c = startcol;
	     return Return;
	}	
	
	public RowCol getnextRowNoJump(int row, int col) {
 	     RowCol Return = new RowCol();
	     boolean loop = true;
		 int startrow = row;
	     int numrow = getRowCount();
	     int startcol = col;
	     int numcol = getJTable().getColumnCount();
	     
	     if(style_ROW_HEADINGS && getDataColumnSize() > 1)
	    	 startcol = 1;
	     	
	     do  
	     {
	    	 // Row indexes here are data rows; the heading rows are added because jumpCell works
	    	 // on rows that include the headings.
	    	 if (jumpCell  (startrow + getNumColHeadings(), startcol) == 2)  
	    	 {
	    		 if (startcol == numcol - 1) 
	    		 {
	    			 startrow++;
	    			 if(style_ROW_HEADINGS && getDataColumnSize() > 1)
	    				 startcol = 1;
	    			 else
	    				 startcol = 0;
	    		 }
	    		 else
	    			 startcol++;
	    	 }
	    	 else
	    		 loop = false;
	    	 // Reaching the last row at the last column ends the search and falls back to the
	    	 // starting position, so a caller always gets a cell back.
	    	 if (startrow == numrow - 1 && startcol == numcol - 1)  
	    	 {
	    		 loop = false;	
	    		 startrow = row;
	    		 startcol = col;
	    	 }
	     }
	     while (loop);
	     	
	     Return.r = startrow;
	     Return.c = startcol;
	     return Return;
	}
		
	public void setProtection(int p) {
		prop_PROTECTION = p;
		privatefireTableDataChanged();
	}

	public int getProtection() {
		return prop_PROTECTION;
	}

	public GridModel getModel() { 
		return getJTable().getMyModel(); 
	}
	
	public GridModel getDataModel() {
		return dataModel;
	}

	/**
	 * After a structure change the column sizes and header are redone and the cursor goes back to
	 * the first cell.
	 */
	public void intfireTableStructureChanged() {
	 	privatefireTableStructureChanged();
	 	changeDisplayColumn = true;
		setColumnSize();
		resizeandrepaintHeader();
		initCursorPosition = true;
		setCursorPosition(0, 0);
	}

	public void fireTableStructureChanged() {
		intfireTableStructureChanged();
	}
	
	public GridCellRenderer getGridViewSDefRenderer() {
		return defRenderer;
	}
	
	public GridCellEditor getGridViewSDefEditor() {
		return defEditor;
	}
	
	/**
	 * Maps a view row that includes headings to its model row; heading rows map to themselves, and
	 * only data rows go through the sort order.
	 */
	public int getAbsoluteRowNoHeaderModel(int y) 
	{
		int Return = y;
		if(y >= getNumColHeadings())
		{
			Return = getAbsoluteRowModel(y - getNumColHeadings());
			Return += getNumColHeadings();
		}
		return Return;
	}

	private int getAbsoluteRowModel(int y) 
	{
		int Return = y;
		Return = getModel().convertRowIndexToModel(y);
		return Return;
	}

	/**
	 * Heading rows are taken off before the view conversion and added back after, e.g. with one
	 * heading, model row 5 goes in as 4.
	 */
	private int getAbsoluteRowNoHeaderView(int y) 
	{
		int Return = y - getNumColHeadings();
		Return = getModel().convertRowIndexToView(Return);
		Return += getNumColHeadings();
		return Return;
	}
	
	private GridCell intgetValueAt(int r, int c) 
	{
		
		Object co = getDataModel().getValueAt(r,c);
		
		return (GridCell)co;
	}
	
	public void showHideRowsCols(int r, int c) 
	{
	}
	
	private void setFinishEntry(boolean b) 
	{
		isEditingCell = !b;
	}

	/**
	 * Before the grid is first shown the sort string is only kept so the column icons can be set
	 * later; once shown, the icons are refreshed at once.
	 */
	public void setSortData(String sd) 
	{  
		if(sorter != null) 
		{  
			sorter.setSortData(sd);
			Column c = null;
			if (firstvisible){
				setsortdata = sd;
				return;
			}
			repaintsorticon();
		}
	}
	
	private void repaintsorticon() {
		String sortdir = "";
		Columns cls = getJTable().getColumns();
		if (cls != null && cls.getChildren() != null) {
			ListIterator ctlLI = cls.getChildren().listIterator(0);
			int i = 0;
			Column c = null;
			while (ctlLI.hasNext()) {
				c = (Column) ctlLI.next();
				sortdir = sorter.getSortingDirection(i);
				// A column is touched only when the sorter reports a direction that differs from
				// the one shown, which avoids needless updates.
				if (sortdir != null && !c.getSortDirection().equals(sortdir)) {
					c.setSortDirection(sortdir);
				}
				i++;
			}
		}
	}
	
	
	public String getSortData() {  
	  String Return = "";
	  if(sorter != null) 
		Return = sorter.getSortData();
	  return Return;
	}
	
	public boolean havePopupListener()	{ return false; }
	
	/**
	 * The editor is updated only when it holds this cell control or sits on the same row and
	 * column; the control is swapped first so the value goes to the right one.
	 */
	private void setCellEditorValue(GridCell gc, String value, int col, int row) {
		if (defEditor == null || defEditor.getCellEditorControl() == null)
			return;
		if ( defEditor.getCellEditorControl() == gc ||
				(col >= 0 && row >= 0 && defEditor.getRow() == row && 
				defEditor.getCol() == col) ) {
			// il controllo deve essere verificato prima del setvalue
			if (defEditor.getCellEditorControl() != gc) {
				defEditor.setCellEditorControl(gc);
			}
			String val = value;
			defEditor.setCellEditorValue(val);
			// waitfinishentryrow includes heading rows while row here does not, so the headings
			// are subtracted before comparing.
			if (waitfinishentry && col == waitfinishentrycol 
					&& row == waitfinishentryrow - getNumColHeadings())
				waitfinishentryvalue = val;
		}
	}
	
	/**
	 * Keeps prop_LAST_ROW one past the highest row written, e.g. writing row 7 makes it 8; a lower
	 * row changes it only through the insertion-index checks.
	 */
	private void aggLastRow (int row , int col , boolean checkII) {
		if (row >= prop_LAST_ROW) {
			prop_LAST_ROW = row + 1;
		}
		else if (checkII) {
			// Row and column both -1 means a row is being inserted; the last row grows only if the
			// insertion point lies between the headings and the current last row.
			if (row == -1 && col == -1) {	// operazione di inserimento di una riga
				if (getNumColHeadings() > 0) {
		 			if (prop_INSERTION_INDEX >= getNumColHeadings() && prop_INSERTION_INDEX <= prop_LAST_ROW) {
		 				prop_LAST_ROW++;
		 			}
				}
			}
			else if (prop_INSERTION_INDEX >= 0) {	// operazione di aggiornamento  di una riga
		 		if (prop_INSERTION_INDEX <= prop_LAST_ROW) {
		 			prop_LAST_ROW++;
		 		}
			}
		}
	}
	
	/**
	 * Walks upward from row until a row has non-blank text outside the row-heading column;
	 * prop_LAST_ROW then counts that row plus the heading rows.
	 */
	private void searchRowNotEmpty (int row) {
		// se non ha trovato nessuna riga non vuota non lo
		// considero come errore e posiziono last_row sui le numcol testate
		// con row a -1
		String str = null;
		GridCell gc = null;
		int colnum = getDataColumnSize();
		boolean isspace = true;
		int initsearchcol = 0;
		if (style_ROW_HEADINGS) {
		    initsearchcol = 1;
		}
		int i = 0;
		while(row >= 0 && isspace){
			for (i = initsearchcol; i < colnum &&  isspace; i++){
				gc = getValueAt(row, i);
				if (gc != null) {
					str = gc.getText();
				
					if (str != null && str.trim().length() > 0) {
						isspace = false;
					}
				}
			}
			if (isspace)
				row--;
		}
		// With 2 heading rows and row 4 the first non-blank, prop_LAST_ROW becomes 4 + 2 + 1 = 7;
		// an all-blank grid leaves it equal to the heading count.
		if (row >= 0)
			prop_LAST_ROW = row + getNumColHeadings() + 1;
		else
			prop_LAST_ROW = getNumColHeadings();
	}
	
	public void addPopupListener (Object pl) {
	}
	
	
	public int getRowHeight (int r) {
		int Return = getJTable().getRowHeightDefault();
		return Return;
	}
	
	public void reloadRowHeight() {
	}
	
	public int getRowPosition(int row) {
		 int rowm = 0, Return = 0, tmp = 0;
		 ElemAttributes ea = null;
		 // Adds the heights of rows 0 to row - 2, so the result is the top of the row numbered row
		 // - 1 here; for row 0 or 1 it is 0.
		 for(int i = 0; i < row - 1; i++) {
			 rowm = getJTable().convertRowIndexToModel(i);
			tmp = getRowHeight(rowm);
				Return = Return + tmp;
		 }
		 return Return;
	}
	
	/**
	 * All wait-for-finish-entry fields are set under the hashSaveKey lock so readers never see a
	 * row and column from one entry mixed with another.
	 */
	private void setWaitFinishEntry(RemoteRecordAccept rra) {
		synchronized (hashSaveKey) {
			waitfinishentryrow = prop_CURSOR_Y;
			waitfinishentrycol = prop_CURSOR_X;
			waitfinishentryvalue = defRenderer.getCurrentEntryValue();
			// When the renderer has no pending entry text, the control value is stored so
			// waitfinishentryvalue is not left null.
			if (waitfinishentryvalue == null) {
				waitfinishentryvalue = getValue();
			}
			waitfinishentryrra = rra;
			waitfinishentry = true;
		}
	}
	
	/**
	 * Only acts while an entry is pending; if a different control took over, the saved key is
	 * taken back from the old one and its cell editing restored before the new control is
	 * recorded.
	 */
	public void setWaitFinishEntryRRACORR(RemoteBaseGUIControl rbgc, Object evtcorr) {
		synchronized (hashSaveKey) {
			if (waitfinishentryrra != null) {
				// The lock is re-entrant, so taking hashSaveKey again inside the outer block does
				// not block.
				synchronized (hashSaveKey) {
					if (waitfinishentryrbgc != null && waitfinishentryrbgc != rbgc) {
						getFromHashSaveKey(waitfinishentryrra);
						waitfinishentryrbgc.restoreCellEditing();
					}
					waitfinishentryrbgc = rbgc;
					putInHashSaveKey(waitfinishentryrra, evtcorr);
				}
			}
		}
	}
	
	private void resetWaitFinishEntry() {
		
		synchronized (hashSaveKey) {
			waitfinishentryrow = -1;
			waitfinishentrycol = -1;
	 		waitfinishentryvalue = "";
	 		waitfinishentry = false;
	 		waitfinishentryrra = null;
	 		waitfinishentryrbgc = null;
		}
	}
	
	public RemoteRecordAccept getWaitFinishEntryRRA() {
		synchronized (hashSaveKey) {
			return waitfinishentryrra;
		}
	}
	
	public boolean isWaitFinishEntry(int row, int col) {
		boolean Return = false;
		synchronized (hashSaveKey) {
			if (waitfinishentry) 
				if (waitfinishentryrow == row && waitfinishentrycol == col) {
					Return = true;
				}
		}
		return Return;
	}
	
	public void isInPopup(boolean b) {
		isinpopup = b;
	}
	
	private void removeAttrROW(int indexfrom) {
		int rsize = 0;
		if (scrAttrROW != null) {
	 		if ((rsize = scrAttrROW.size()) > indexfrom)
	 			for(int i = indexfrom; i < rsize; i++) {
	 				// Removing at indexfrom on every pass (not at i) works because each removal
	 				// shifts the tail down; the loop runs rsize - indexfrom times, leaving exactly
	 				// indexfrom entries.
	 				scrAttrROW.remove(indexfrom);
	 			}
		}
	}
	
	/**
	 * A grid without column headings whose first row was just inserted and which has no columns
	 * yet gets its header built now; UI errors from the insert are dropped.
	 */
	private void privatefireTableRowsInserted(int start, int end) {
		try {
			getModel().fireTableRowsInserted(start, end);
			Columns cls = null;
			if (!style_COLUMN_HEADINGS && gridarray != null
					&& gridarray.size() == 1 && (cls = getJTable().getColumns()) == null) {
				rebuildHeader(true);
			}
		} catch (UiException e) {
		}
		
	}
	
	private void privatefireTableRowsDeleted(int start, int end) {
		 
		// The delete event is fired only for a valid range and when the model is smaller than the
		// rendered rows, so rows already gone are not removed twice.
		int newsz = getJTable().getModel().getSize();
		int oldsz = getJTable().getRows().getChildren().size();
		if (end -start >=0 && oldsz - newsz > 0)
			getModel().fireTableRowsDeleted(start, end);
		
	}
	
	private void privatefireTableRowsUpdated(int start, int end) 
	{
		 getModel().fireTableRowsUpdated(start, end);
	}
	
	private void privatefireTableCellUpdated(int row, int col) {
		privatefireTableCellUpdated(row, col, false);
	}
	
	/**
	 * With checkrow and a visible rendered row the cell is repainted in place, marking it as the
	 * cursor cell if it matches the cursor; otherwise a model event is fired.
	 */
	private void privatefireTableCellUpdated(int row, int col, boolean checkrow) {
		Row ttrow = null;
		if( checkrow ) {
			ttrow = getZKRow(row);
		}
		if( ttrow != null && ttrow.isVisible() && defRenderer != null){
			defRenderer.repaintCell(ttrow, row,  col, 
					row == prop_CURSOR_Y && col == prop_CURSOR_X
					, false, false, null, true);
		} else {
			getModel().fireTableCellUpdated(row, col);
		}
	}
	
	private void privatefireTableStructureChanged() {
		getModel().fireTableStructureChanged();
	}
	
	private void privatefireTableDataChanged() {
		getModel().fireTableDataChanged();
	}
	
	/**
	 * Columns past the stored widths report 0 instead of failing.
	 */
	public int getColumnWidth(int col) {
		int Return = 0;
		if(columnsWidth != null) {
			if(columnsWidth.size() > col)
				Return = ((Integer)columnsWidth.elementAt(col)).intValue();
		}
		return Return;
	}
	
	// Ritorna la larghezza preferenziale della colonna
	public int getColumnPreferredWidth(int col) {
		int Return = 0;
		TableColumnModel tcm = getJTable().getColumnModel();
		TableColumn column = null;
		if (tcm.getColumnCount() > col) {
			column = tcm.getColumn(col);
			Return = column.getPreferredWidth();
		}
		if (Return == 0) {
			Return = getColumnWidth(col);
		}
		return Return;
	}
	
	public void setSize (Dimension d) {
		if (d != null) {
			setSize(d.width, d.height);
		}
	}

}
