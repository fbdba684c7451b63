package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import org.zkoss.zul.Box;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;

/**
 * Grid widget built on a ZK Box; the style_ flags are set once by the setters and read by sizing
 * code, and most setters return early when the flag is already set, so repeated calls do nothing.
 */
public class ZKGridViewS extends Box implements
		GridConstant, Constants,ZKConstants {

	LocalFontCmp font;

	public boolean style_3D;
	public boolean style_BOXED;
	public boolean style_NO_BOX;
	public boolean style_VSCROLL;
	public boolean style_HSCROLL;
	public boolean style_COLUMN_HEADINGS;
	public boolean style_ROW_HEADINGS;
	public boolean style_TILED_HEADINGS;
	public boolean style_CENTERED_HEADINGS;
	public boolean style_USE_TAB;
	public boolean style_ADJUSTABLE_COLUMNS;
	public boolean style_ADJUSTABLE_ROWS;
	public boolean style_REORDERING_COLUMNS;
	public boolean style_PAGED;
	public boolean style_SORTABLE_COLUMNS;

	int prop_VPADDING;
	int prop_DIVIDER_COLOR = -1;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	int prop_VIRTUAL_WIDTH;
	int prop_CURSOR_COLOR = -1;
	int prop_ROW_CURSOR_COLOR = -1;
	int prop_HEADING_CURSOR_COLOR = -1;
	int prop_START_X;
	int prop_START_Y;
	int prop_END_COLOR = -1;
	int prop_FILE_POS;
	int prop_NUM_ROW_HEADINGS;

	int prop_MASS_UPDATE;
	int orig_prop_MASS_UPDATE;

	int prop_VSCROLL_POS;

	boolean fireTableStructureChanged;
	

	String prop_SEARCH_OPTIONS = "";
	int prop_DRAG_COLOR = -1;

	private int rowcountatmassupdate1;
	private GridModelSorter sorter=null;
	boolean changeDataColumn;
	Vector displayColumn = new Vector<Object>(0);
	boolean changeDisplayColumn;
	Vector dataType = new Vector<Object>(0);
	Vector columnsWidth = new Vector<Object>(0);

	Hashtable hidecolumns = null;

	ColorCmp colorCURSOR = null;
	ColorCmp colorROW_CURSOR = null;
	ColorCmp colorHEADING_CURSOR = null;
	ColorCmp colorDIVIDER = null;
    ColorCmp colorEND = null;
    ColorCmp colorDRAG = null;

	private int rowHeightDividers = 0;
	private int rowHeightData = 0;
	int lastRowCursor = -1;
	int lastColCursor = -1;

	private String[] rca = null;
	int wwlast;

	/**
	 * A positive height is a row count: rows times (data height plus divider height), plus the
	 * horizontal scrollbar when asked. A height of 0 or less uses the current bounds and takes off
	 * 17 px for the scrollbar when it is not to be counted.
	 */
	protected int getPhysicalHeight(float height,boolean considerHscroll) {
		Vector rd = null;
		int rval = 0;
		initializeRowHeight(height);
		if (height > 0) {
			rval = (int) Math.ceil((getRowHeightData() + getRowHeightDividers()) * (float) height);
			if(style_HSCROLL&&considerHscroll) {
				rval+=getScrollHeight();
			}
		} else {
			rval = (int) internalgetBounds().getHeight();
			if(style_HSCROLL&&!considerHscroll) {
				rval-=17;
			}
		}
		return rval;
	}
	
	/**
	 * Row height is the font height plus VPADDING percent of it, rounded up; e.g. a 12 px font
	 * with 50 gives 18. The divider height is taken from the first divider entry and defaults to
	 * 1.
	 */
	public void initializeRowHeight(float h) {
		Vector rd = null;
		float vpadding = (float) (font.getHeight() * prop_VPADDING) / 100;
		rowHeightData = (int) Math.ceil(font.getHeight() + vpadding);
			if ((rd = getRowDividers()) != null && rd.size() != 0) {
				rowHeightDividers = Integer.parseInt((String) rd.elementAt(0));
			}else{
				rowHeightDividers = 1;
			}
		getJTable().setRowHeightDefault(rowHeightData+rowHeightDividers);
	}
	
	/**
	 * A positive width is in characters and is converted by the font; otherwise the bounds width
	 * is used, plus 22 px for a paged grid.
	 */
	protected float getElementPhysicalWidth(float width){
		float rval;
		if (width > 0) {
			rval = font.computeScreenWidth(width);
		} else {
			rval = (float)internalgetBounds().getWidth();
			if (style_PAGED) { 
				rval += 22.0F;
			} 
		}
		return rval;
	}

	protected float getPhysicalWidth(float width) {
		int dividersWidth = 0;
		int i = 0;
		float rval = getElementPhysicalWidth(width);
		return rval;
	}

	public float getDefaultWidth(int style, LocalFontCmp font, String title) {
		return 12F;
	}

	public boolean isXOverTable(int x) {
		return false;
	}

	public float getDefaultHeight() {
		return 5F;
	}

	public void set3D() {
		style_3D = true;
	}

	public void setBoxed() {
		style_BOXED = true;
	}

	public void setNoBox() {
		style_NO_BOX = true;
	}

	public void setUseTab() {
		style_USE_TAB = true;
	}

	public boolean getUseTab() {
		return style_USE_TAB;
	}

	/**
	 * Turning on headings makes heading row 1 the last cursor row, so the cursor does not land on
	 * the header.
	 */
	public void setColumnHeadings() {
		if (style_COLUMN_HEADINGS)
			return;
		style_COLUMN_HEADINGS = true;
		setNumColHeadings(1);
		lastRowCursor = 1;
		resizeandrepaintHeader();
	}

	public void setCenteredHeadings() {
		style_CENTERED_HEADINGS = true;
	}
	
	public void setAdjustableColumns(){
		if(style_ADJUSTABLE_COLUMNS)return;
		style_ADJUSTABLE_COLUMNS=true;
		if(getJTable()!=null){
			Columns cls = getJTable().getColumns();
			if (cls != null) {
				cls.setSizable(true);
			}			
		}
	}


	public void unsetAdjustableRows() {
		if(style_ADJUSTABLE_ROWS==false)return;
		style_ADJUSTABLE_ROWS = false;
	}

	public void setAdjustableRows() {
		if(style_ADJUSTABLE_ROWS)return;
		style_ADJUSTABLE_ROWS = true;
	}

	/**
	 * Comparators are switched only when the value actually changes and both the table and the
	 * sorter exist; the flag is stored either way.
	 */
	public void setSortableColumns( boolean b )
	{
		if (style_SORTABLE_COLUMNS != b)
		{
			if (getJTable() != null &&
				sorter != null)
				if (b)
	  				setcolumnComparator();
				else
					resetcolumnComparator();
		}
		style_SORTABLE_COLUMNS = b;
	}

	public void setReorderingColumns() {

		style_REORDERING_COLUMNS = true;
	}

	public void setRowHeadings() {
		if(style_ROW_HEADINGS)return;
		style_ROW_HEADINGS = true;
		prop_NUM_ROW_HEADINGS = 1;
		if(lastColCursor==-1)lastColCursor = 1;
	}

	public void setTiledHeadings() {
		style_TILED_HEADINGS = true;
	}

	public void setMainBorder() {
	}

	public int getMassUpdate() {
		return orig_prop_MASS_UPDATE;
	}
	/**
	 * Re-applies mass update internally when it is being turned on, or to leave a mass update that
	 * was started internally while the user value stayed 0.
	 */
	private void intsetMassUpdate(int mp){
		if (mp == 1||
				(orig_prop_MASS_UPDATE==0&&
				prop_MASS_UPDATE==1)){
					bodysetMassUpdate(mp,true);
				}
	}

	/**
	 * The caller's value is kept in orig_prop_MASS_UPDATE, and getMassUpdate reports that value,
	 * not the internal state.
	 */
	public void setMassUpdate(int mp) {
		orig_prop_MASS_UPDATE=mp;
		bodysetMassUpdate(mp,false);
	}
	/**
	 * Leaving MASS-UPDATE (going to 0) rebuilds everything that was held back: missing table
	 * columns, sizes, pending reorder, header, data and selection. Entering it remembers the row
	 * count, so the sorter can be told later which rows were added.
	 */
	private void bodysetMassUpdate(int mp,boolean internal) {
		int m=mp;
		boolean internalf = internal;
		if (m != prop_MASS_UPDATE && m == 0) {
				// mass update is being turned off: rebuild columns and refresh
				prop_MASS_UPDATE = m;
				int dsize = 0;
				prop_MASS_UPDATE = m;
				if(getJTable()!=null&&
					getJTable().getColumnModel()!=null&&
					(dsize=this.displayColumn.size())>0){
					TableColumnModel tcm = getJTable().getColumnModel();

					// Columns are appended until the column model matches displayColumn; existing
					// columns are kept.
					for(int numcol=tcm.getColumnCount();numcol<dsize;numcol++){
							getJTable().getColumnModel().addColumn(new TableColumn(numcol));

					}

				}
				changeDisplayColumn = true;
				setColumnSizeOrHide();
				
				// A reorder that was requested during mass update is applied only now, then
				// cleared.
				if(rca!=null){
					setReorderingColumns(rca);
					rca = null;
				}
				resizeandrepaintHeader(true);
				privatefireTableStructureChanged();
				privatefireTableDataChanged();
				// The sorter is told about the rows from the count saved at the start up to the
				// last row.
				if(sorter!=null&&rowcountatmassupdate1>=0&&
					rowcountatmassupdate1<(getModel().getRowCount()-1))
				{
				sorter.fireEvent(1,rowcountatmassupdate1,(getModel().getRowCount()-1));
				}
				rowcountatmassupdate1=0;
				refreshSelection();
				fireTableStructureChanged=false;
				
				loadhidecolumns();


			}
			else {
				prop_MASS_UPDATE=m;
				if(m==1){
					rowcountatmassupdate1=getModel().getRowCount();	
				}
			}
	}

	public void setPaged() {
	}

	public void setVScroll() {
		if((style_PAGED)||(style_VSCROLL)){
			return;
		}
		style_VSCROLL = true;
	}

	public void setVScrollPos(int p) {
		prop_VSCROLL_POS = p;
	}

	public void setHScroll() {
		if(style_HSCROLL)return;
		style_HSCROLL = true;
	}

	public void setHScrollPos(int p) {
	}

	public void setBorder() {
		setMainBorder();
		setSize(getSize().width,getSize().height);
	}
	
	public String getTitle(){
		return null;
	}
	
	public void setTitle(String title){
		
	}

	public String getValue(){
		return getCellData(prop_CURSOR_Y, prop_CURSOR_X);
	}
	public void setValue(String valuestr){
		return;
	}
	
	public boolean useSystemBackground(){
		return true;
	}

	public void setColumnMaxSize(int i) {

	}

	private void setColHeadRend(TableColumn column){
	}

	public void setColumnSize(){
		setColumnSize(null);
	}

	/**
	 * Resizes the columns from index idx on; the widths of earlier columns are only added up to
	 * get the starting offset. Does nothing during mass update or when no column data changed.
	 */
	private void setColumnSize(int idx) {
		if (orig_prop_MASS_UPDATE == 1) {
			return;
		}
		if (changeDisplayColumn == false &&
				changeDataColumn == false) {
				return;
		}
		float offset = 0;
		int i = 0;
		TableColumnModel tcm = getJTable().
				getColumnModel();
		TableColumn column = null;
		int j = 0;
		int numColumn = tcm.getColumnCount();

		i = 0;
		j = 0;
		int numcol = getDataColumnSize();
		i = 0;
		j = 0;
		// accumulate the width of the columns before idx
		for(;i<numcol&&i<(idx-1);i++){
			if(!getModel().isColumnHide(i)){
				column = tcm.getColumn(j);
				offset+=column.getPreferredWidth();
				j++;
			} else if (columnsWidth!=null&&columnsWidth.size()>i) {
				offset += ((Integer)columnsWidth.elementAt(i)).intValue();
			}
		}
		for (; i < getDataColumnSize(); i++) {
			if(!getModel().isColumnHide(i)){
				offset += intsetColumnSize(j, offset, null);
				j++;
			}
		}
		changeDisplayColumn = false;
		changeDataColumn = false;
	}

	/**
	 * Recomputes all column widths, collecting hidden columns into hidecols when it is given. It
	 * is skipped only when nothing changed and a width exists for every display column.
	 */
	public void setColumnSize(Vector hidecols) {
		if(orig_prop_MASS_UPDATE==1){
			return;
		}
		if (changeDisplayColumn == false &&
			changeDataColumn == false && columnsWidth!=null&&displayColumn!=null&&(columnsWidth.size()==displayColumn.size())) {
			return;
		} else {
			float offset = 0;
			int i = 0;
			TableColumnModel tcm = getJTable().
				getColumnModel();
			TableColumn column = null;
			int j=0;
			int numColumn = tcm.getColumnCount();
			for (; i < getDataColumnSize(); i++) {
				if(!getModel().isColumnHide(i)){
						offset += intsetColumnSize(j, offset, hidecols);
						j++;
				} else if(columnsWidth!=null&&columnsWidth.size()>i) {
						offset += ((Integer)columnsWidth.elementAt(i)).intValue();
				}
			}
			changeDisplayColumn = false;
			changeDataColumn = false;
		}
	}

    /**
     * Records a user width change for column indcol and moves the start offsets of later columns
     * by the change in whole characters; negative arguments are ignored.
     */
    public void modifyDisplayColumn(int indcol,int colw){
		if(indcol<0||colw<0){
			return;
		}
		int cws=columnsWidth.size();
		int delta=0;
		int deltachar = 0;
		int oldwidth=0;
		int oldofs=0;
		DataType dt=null;
		int cw=0;
		if(cws>indcol){
			oldwidth=((Integer)columnsWidth.elementAt(indcol)).intValue();
			cw=colw;
			delta=cw-oldwidth;
			// The pixel change is turned into characters with integer division, so a change
			// smaller than one character width leaves the offsets as they are.
			deltachar= delta/ font.getWidth();
			columnsWidth.setElementAt(new Integer(cw),indcol);
		}

		int i=indcol+1;
			// For the last column there is no following start to move, so VIRTUAL-WIDTH takes the
			// change instead, starting from the last start offset when it is not yet set.
			if(i==displayColumn.size()){
				if(prop_VIRTUAL_WIDTH>0)
				{
					prop_VIRTUAL_WIDTH += deltachar;
				}
				else {
					oldofs = Integer.parseInt( (String) displayColumn.elementAt(i - 1));
					prop_VIRTUAL_WIDTH = oldofs;
					if(deltachar<0){
						deltachar*=-1;
					}
					prop_VIRTUAL_WIDTH += deltachar;
				}
			}
			else {
				// shift the start offsets of the following columns
				for (; i < displayColumn.size(); i++) {
					oldofs = Integer.parseInt( (String) displayColumn.elementAt(i));
					delta=oldofs+deltachar;
					// A negative result is made positive instead of being clamped.
					if(delta<0){
						delta*=-1;
					}
					displayColumn.setElementAt(String.valueOf(delta), i);
				}
				if (dataType != null &&
					(dataType.size() > indcol) &&
					(dt= (DataType) dataType.elementAt(indcol)) != null &&
					dt.isSize0() ) {
						int numchr = colw/font.getWidth();
					    dt.setLenEditField(numchr);
					    dt.setExpand();
					}
				if(i==getJTable().getColumnCount()){
					if(prop_VIRTUAL_WIDTH>0)
					{
						prop_VIRTUAL_WIDTH += deltachar;
					}
					else {
						oldofs = Integer.parseInt( (String) displayColumn.elementAt(i - 1));
						prop_VIRTUAL_WIDTH = oldofs;
						if(deltachar<0){
							deltachar*=-1;
						}
						prop_VIRTUAL_WIDTH += deltachar;
					}
				}
		}
	}


	/**
	 * Sizes view column i given the pixel offset ofs of the columns to its left and returns the
	 * width it assigned; returns 0 while MASS-UPDATE is on, when i is past the last column, or
	 * when there are no columns.
	 */
	public float intsetColumnSize(int i, float ofs,Vector hidecols) {
		if(orig_prop_MASS_UPDATE==1){
			return 0;
		}
		TableColumn column = null;
		// displayColumn holds character start offsets as strings; a column spans from its own
		// start to the next start, so with starts "1","11" column 0 is 10 characters wide.
		float colDisplayStart = -1;
		float colDisplayEnd = -1;
		int indcol = -1;
		float scol = 0;
		int numcol = getJTable().getColumnCount();
		int debug = 0;
		boolean nofill = false;
		float viewwidth = (float)internalgetBounds().getWidth();
		boolean hidecolumn = false;

		// A paged grid uses the last stored width wwlast when positive; otherwise a vertical
		// scrollbar narrows the usable width.
		if(style_PAGED){
			if (wwlast > 0) {
			    viewwidth = wwlast;
			}
		}
		else if (style_VSCROLL) {
			viewwidth -= getScrollWidth();
		}
		if (i <= numcol && numcol != 0) {
				TableColumnModel tcm = getJTable().
					getColumnModel();
					if ( (tcm).getColumnCount() <= i) {
						return 0;
					}
					column = tcm.getColumn(i);
					indcol = i;
					if (displayColumn.size() >= indcol + 1) {
						colDisplayStart = Integer.parseInt( (String)
							displayColumn.elementAt(indcol));
					}
					else {
						// With no start entry for this column, the previous column's start is
						// reused, or 1 when there is none.
						if(displayColumn.size()>=indcol&&(indcol-1)>0)
						{
							colDisplayStart = Integer.parseInt( (String)
							displayColumn.elementAt(indcol-1));
						}
						else{
							colDisplayStart = 1;
						}
					}

					if (displayColumn.size() >= indcol + 2) {
						colDisplayEnd = Integer.parseInt( (String) displayColumn.
							elementAt(indcol + 1));
						nofill = true;
						// VIRTUAL-WIDTH caps the end of a column, so a column cannot reach past
						// that character position.
						if(prop_VIRTUAL_WIDTH>0&&colDisplayEnd>prop_VIRTUAL_WIDTH){
							colDisplayEnd = prop_VIRTUAL_WIDTH+1;
							nofill = true;
						}
					}
					else if (prop_VIRTUAL_WIDTH>0) {
						if(prop_VIRTUAL_WIDTH>=colDisplayStart){
							colDisplayEnd = prop_VIRTUAL_WIDTH+1;
						}
						else {
							colDisplayEnd = prop_VIRTUAL_WIDTH;
						}
						nofill = true;
					} else if(style_HSCROLL){
					    colDisplayEnd = Integer.parseInt( (String)displayColumn.lastElement());
					    colDisplayEnd+=10;
					    nofill = true;
					} 
			float scolorig = -1;
			// An end before the start means no end was found; the column then fills the rest of
			// the view, or the whole view when the offset already passes it.
			if (colDisplayEnd >= colDisplayStart) {
				scol = colDisplayEnd - colDisplayStart;
				scolorig=scol;
				if (scol > 0) {
					scol = getElementPhysicalWidth(scol);
				}
				else {
					// A zero-character span marks the column as hidden, and it is reported through
					// hidecols below.
					hidecolumn=true;
				}
			}
			else
			{
				if(prop_VIRTUAL_WIDTH==0){
					if (viewwidth > ofs) {
						scol = viewwidth - ofs;
					} else {
						scol = viewwidth;
						nofill=true;
					}
				}
			}
			if(scol>0){
				column.setMinWidth(font.getWidth());
			} else {
				column.setMinWidth(0);
			}
			column.setMaxWidth((int)viewwidth);
			// Only a column with no fixed end is stretched or shrunk so the last column ends
			// exactly at the view's right edge.
			if (!nofill) {
				if (i + 1 == tcm.getColumnCount() &&
						scol + ofs < viewwidth) {
					scol = viewwidth - ofs;
				}
				if (i + 1 == tcm.getColumnCount() &&
						scol + ofs > viewwidth) {
					scol = viewwidth - ofs;
				}
			}
			if (i + 1 == tcm.getColumnCount() &&
					scol + ofs == viewwidth) {
			}

			setColHeadRend(column);
			// columnsWidth grows only by appending at its end; an index further on is left
			// unrecorded.
			if(columnsWidth.size()>indcol){
				columnsWidth.setElementAt(new Integer( (int)scol), indcol);
			}
			else if(columnsWidth.size()==indcol){
				columnsWidth.insertElementAt(new Integer( (int)scol), indcol);
			}
			// Width is read back through the model index, so a reordered column takes its own
			// recorded width.
			int colm = getModel().convertColumnIndexToModel(indcol);
			int coldim=0;
			if(columnsWidth.size()>colm){
				coldim = ((Integer)columnsWidth.elementAt(colm)).intValue();
				DataType dt=null;
				if(coldim>0){
				// Alphanumeric ("X") columns get an edit length equal to their pixel width divided
				// by the font width, e.g. 80 px at 8 px per character gives 10.
				if(	dataType!=null &&
					i<dataType.size()&&
					(dt=(DataType)dataType.elementAt(indcol))!=null &&
					dt.getStringOrig()!=null &&
					dt.getStringOrig().equalsIgnoreCase("X")&&
					font!=null&&font.getWidth()>0
					){
					dt.setLenEditField(coldim/font.getWidth());
					dt.setExpand();
				}
				}
			}

			Columns cls = getJTable().getColumns();
			Column c = null;
			if(cls!=null){
				List clschild = cls.getChildren();
				if(clschild!=null&&indcol<clschild.size()){
					c = (Column)clschild.get(indcol);
						// The ZK Column is never set narrower than the table column's preferred
						// width.
						if(coldim>0){
						if(column!=null&&
							coldim<column.getPreferredWidth()){
							coldim=column.getPreferredWidth();
						}
							c.setWidth(ZkUtility.intToStrSFX(coldim, "px"));
						}
				}
			}

			// zero-width columns are collected as hidden; columns flagged 2 are collected negated
			if(hidecols!=null){
				if(hidecolumn){
					hidecols.add(new Integer(i));
				}
				else if (hidecolumns != null) {
					Integer ppvalue = null;
					ppvalue = (Integer)hidecolumns.get(new Integer(i));
					if (ppvalue!=null&&ppvalue.intValue() == 2) {
						hidecols.add(new Integer( -i));
					}
				}
			}
			return scol;
		}
		return 0;
	}


	public int getSearchText() {
		return intgoSearchText(false);
	}

	public int getSearchTextInView() {
		return intgoSearchText(true);
	}

	public String getSearchOptions() {
		return prop_SEARCH_OPTIONS;
	}

	public int getFilePos() {
		int Return = 0;
		if (style_PAGED) {
			Return = prop_FILE_POS;
		}
		return Return;
	}

	/**
	 * The positions are kept 0-based inside and reported 1-based; a negative start or cursor
	 * position is reported as 0.
	 */
	public int get_X() {
		return prop_X+1;
	}

	public int get_Y() {
		return prop_Y+1;
	}

	public int getStartX() {
		if(prop_START_X>=0){
			return prop_START_X+1;
		}
		return 0;
	}

	public int getStartY() {
		if(prop_START_Y>=0){
			return prop_START_Y+1;
		}
		return 0;
	}

	public int getHeadingCursorColor() {
		return getHeadingCursorColor(false,false);
	}

	/**
	 * A color of -1 means none is set, and it is reported as 0; the divider color is returned as
	 * it is, -1 included.
	 */
	public int getHeadingCursorColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetColor(isfg, isback, colorHEADING_CURSOR,
						  prop_HEADING_CURSOR_COLOR);
		return (Return == -1) ? 0 : Return;
	}



	public int getCursorColor() {
		return getCursorColor(false,false);
	}

	public int getCursorColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetColor(isfg, isback, colorCURSOR,
						  prop_CURSOR_COLOR);
		return (Return == -1) ? 0 : Return;
	}

	public int getRowCursorColor() {
		return getRowCursorColor(false,false);
	}

	public int getRowCursorColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetColor(isfg, isback, colorROW_CURSOR,
							 prop_ROW_CURSOR_COLOR);
		return (Return == -1) ? 0 : Return;
	}

	public int getCursorX() {
			if(prop_CURSOR_X>=0){
			return prop_CURSOR_X+1;
		}
		return 0;
	}

	public int getCursorY() {
			if(prop_CURSOR_Y>=0){
				return prop_CURSOR_Y+1;
		}
		return 0;
	}

	public int getHScrollPos() {
		int Return=0;
		return Return;
	}

	public int getVScrollPos() {
		return 0;
	}

	public int getDividerColor() {
		return getDividerColor(true, false);
	}


	public int getDividerColor(boolean isfg, boolean isback) {
		int Return=0;
				Return = intgetColor(isfg, isback, colorDIVIDER,
							 prop_DIVIDER_COLOR);
		return Return;
	}



	public int getDragColor() {
		return getDragColor(false,false);
	}

	public int getDragColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetColor(isfg, isback, colorDRAG,
						  prop_DRAG_COLOR);
		return (Return == -1) ? 0 : Return;
	}

	public int getEndColor() {
		return getEndColor(true,false);
	}

	public int getEndColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetColor(isfg, isback, colorEND,
						  prop_END_COLOR);
		return (Return == -1) ? 0 : Return;
	};

	public int getPatternColor() {
		return getPatternColor(false,false);
	}


	public int getPatternColor(boolean isfg, boolean isback) {
		int Return = 0;
		Return = intgetPatternColor(isfg, isback);
		return (Return == -1) ? 0 : Return;
	}

}
