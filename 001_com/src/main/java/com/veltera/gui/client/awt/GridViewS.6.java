package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * AWT panel that lays out a grid: style flags, grid properties and the scrollbars around the
 * table. For the color and heading-font properties, -1 means "not set", and their getters report
 * that as 0.
 */
public class GridViewS extends Panel implements GridConstant, Constants, FocusListener, KeyListener, AdjustmentListener,
		MouseListener, MouseMotionListener
{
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

	public boolean style_REORDERING_COLUMNS;

	public boolean style_PAGED;

	int prop_VPADDING;

	int prop_DIVIDER_COLOR = -1;

	int prop_Y = -1;

	int prop_X = -1;

	int prop_CURSOR_Y;

	int prop_CURSOR_X;

	int prop_VIRTUAL_WIDTH;

	int prop_CURSOR_COLOR = -1;

	int prop_ROW_CURSOR_COLOR = -1;

	int prop_HEADING_COLOR = -1;

	int prop_HEADING_FONT_SERVER = -1;

	int prop_HEADING_DIVIDER_COLOR = -1;

	int prop_START_X;

	int prop_START_Y;

	int prop_REGION_COLOR = -1;

	int prop_END_COLOR = -1;

	int prop_FILE_POS;

	int prop_MASS_UPDATE;

	int prop_VSCROLL_POS;

	String prop_SEARCH_OPTIONS = "";

	int prop_DRAG_COLOR = -1;

	Panel mainsrcpanel = null;

	Panel panelbutton = null;

	AbstractTableModel dataModel = null;

	boolean changeDataColumn;

	Vector displayColumn = new Vector( 0 );

	boolean changeDisplayColumn;

	Vector columnsWidth = new Vector( 0 );

	float lines;

	Vector colorROW_PATTERN = null;

	Vector colorROW_PATTERN_BACKGROUND = null;

	Vector colorROW_PATTERN_FOREGROUND = null;

	ColorCmp colorCURSOR = null;

	ColorCmp colorROW_CURSOR = null;

	ColorCmp colorREGION = null;

	ColorCmp colorHEADING = null;

	ColorCmp colorDIVIDER = null;

	ColorCmp colorHEADING_DIVIDER = null;

	ColorCmp colorEND = null;

	ColorCmp colorDRAG = null;

	private int rowHeightDividers = 0;

	private int rowHeightData = 0;

	int lastRowCursor = -1;

	int lastColCursor = -1;

	private JTableHeader jtH = null;

	private boolean marginFlag = false;

	private boolean clear;

	private int marginWidth;

	private Scrollbar hSb;

	private Scrollbar vSb;

	public void initializeRowHeight( float h ) {
		Vector rd = null;
		int rowheightold = ( rowHeightData + rowHeightDividers );
		// The product is divided as an int before the cast, so fractions are lost: font height 16
		// with VPADDING 50 gives 8, and VPADDING 5 gives 0.
		float vpadding = (float)( font.getHeight() * prop_VPADDING / 100 );
		float insets = 1;
		// One pixel is taken off for the inset. Height 16 with padding 8 gives a data height of
		// 23.
		rowHeightData = (int)( font.getHeight() + vpadding - insets );
		if( ( rd = getRowDividers() ) != null && rd.size() != 0 ) {
			rowHeightDividers = Integer.parseInt( (String)rd.elementAt( 0 ) );
		}
		else {
			// Without a row-divider setting, each row reserves one pixel for its divider line.
			rowHeightDividers = 1;
		}
		// The table height is set and the header redone only when the total changes, so repeated
		// calls do not cause extra layout passes.
		if( rowheightold != ( rowHeightData + rowHeightDividers ) ) {
			getJTable().setRowHeight( ( rowHeightData + rowHeightDividers ) );
			resizeandrepaintHeader();
		}
	}

	protected float getElementPhysicalWidth( float width ) {
		float rval;
		if( width > 0 ) {
			rval = font.computeScreenWidth( width );
		}
		else {
			rval = getBounds().width;
		}
		return ( rval );
	}

	protected float getPhysicalWidth( float width ) {
		int dividersWidth = 0;
		int i = 0;
		float rval = getElementPhysicalWidth( width );
		// The scrollbar width is added only for a width given in characters. With width <= 0 the
		// current bounds are used, and they already include the bar.
		if( width > 0 && ( style_VSCROLL || style_PAGED ) ) {
			rval += getScrollWidth();
		}
		return ( rval );
	}

	public float getDefaultWidth( int style, LocalFontCmp font, String title ) {
		return ( 12 );
	}

	public boolean isXOverTable( int x ) {
		// True when x lies in the right-hand strip as wide as the scrollbar plus 2 pixels.
		return ( x > getWidth() - getScrollWidth() - 2 );
	}

	public float getDefaultHeight() {
		return ( 5 );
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

	public void setColumnHeadings() {
		if( style_COLUMN_HEADINGS ) {
			return;
		}
		style_COLUMN_HEADINGS = true;
		setNumColHeadings( 1 );
		// Heading row 1 exists from now on, so the row cursor starts just below it.
		lastRowCursor = 1;
	}

	public void setCenteredHeadings() {
		this.style_CENTERED_HEADINGS = true;
	}

	public void setAdjustableColumns() {
		style_ADJUSTABLE_COLUMNS = true;
		if( jtH != null ) {
			jtH.setResizingAllowed( true );
		}
	}

	public void setReorderingColumns() {
		style_REORDERING_COLUMNS = true;
	}

	public void setRowHeadings() {
		style_ROW_HEADINGS = true;
		marginFlag = true;
		marginWidth = getColumnWidth( 0 );
		// The column cursor moves off the row-heading column only if no column was chosen yet.
		if( lastColCursor == -1 ) {
			lastColCursor = 1;
		}
	}

	public void setTiledHeadings() {
		style_TILED_HEADINGS = true;
	}

	public void setMainBorder() {
	}

	public int getMassUpdate() {
		return prop_MASS_UPDATE;
	}

	public void setMassUpdate( int m ) {
		// Only a change from nonzero to 0 fires a structure change. The value is stored first so
		// listeners already see 0, and dataModel must be set by then.
		if( m != prop_MASS_UPDATE ) {
			if( m == 0 ) {
				prop_MASS_UPDATE = m;
				dataModel.fireTableStructureChanged();
			}
		}
		prop_MASS_UPDATE = m;
	}

	public void setPaged() {
		// Paged mode can only be switched on. The flag is set before the layout calls so that they
		// leave room for the paged controls.
		if( style_PAGED == false ) {
			style_PAGED = true;
			setHW();
			setMainBorder();
			if( mainsrcpanel != null ) {
				mainsrcpanel.doLayout();
			}
			if( getJTable() != null ) {
				getJTable().doLayout();
			}
			if( panelbutton != null ) {
				panelbutton.doLayout();
			}
			clear = true;
			respace();
			repaintTable();
			resizeandrepaintHeader();
			validate();
		}
	}

	public void setVScroll( boolean set ) {
		// Ignored in paged mode. Setting the current state again does nothing.
		if( style_PAGED == false ) {
			if( set && style_VSCROLL ) {
				return;
			}
			if( set == false && style_VSCROLL == false ) {
				return;
			}
			style_VSCROLL = set;
			if( set && vSb == null ) {
				vSb = new Scrollbar( Scrollbar.VERTICAL );
				vSb.setBackground( Color.lightGray );
				if( hSb != null ) {
					// One page is the visible lines less the heading rows, and one row less when
					// the horizontal bar takes a line. With lines 10, 1 heading and an hSb, this
					// gives 8.
					vSb.setBlockIncrement( (int)lines - getNumColHeadings() - 1 );
				}
				else {
					vSb.setBlockIncrement( (int)lines - getNumColHeadings() );
				}
				vSb.setValues( 0, 1, 0, getRowCount() + getNumRowHead() );
				vSb.addAdjustmentListener( this );
				mainsrcpanel.add( vSb, java.awt.BorderLayout.EAST );
			}
			else {
				if( set == false && vSb != null ) {
					mainsrcpanel.remove( vSb );
					vSb = null;
				}
			}
			clear = true;
			respace();
			repaintTable();
			resizeandrepaintHeader();
			validate();
		}
	}

	private void setVScrollValues() {
		if( vSb != null ) {
			int val = vSb.getValue();
			int end = 1;
			if( hSb != null ) {
				end = 2;
			}
			// The range ends where the last page starts. With 100 rows, 1 row head, lines 10 and
			// no hSb, max is 92. The current value is kept; AWT clamps it into the new range.
			vSb.setValues( val, 1, 0, getRowCount() + getNumRowHead() - (int)lines + end );
		}
	}

	public void setVScrollPos( int p ) {
		if( style_VSCROLL && vSb != null ) {
			vSb.setValue( p );
		}
		// Stored even when no vertical bar exists.
		prop_VSCROLL_POS = p;
	}

	public void setHScroll( boolean set ) {
		if( set && style_HSCROLL ) {
			return;
		}
		if( set == false && style_HSCROLL == false ) {
			return;
		}
		style_HSCROLL = set;
		if( set && hSb == null ) {
			hSb = new Scrollbar( Scrollbar.HORIZONTAL );
			hSb.setBackground( Color.lightGray );
			hSb.addAdjustmentListener( this );
			hSb.setBlockIncrement( 1 );
			hSb.setValues( 0, 1, 0, getDataColumnSize() );
			mainsrcpanel.add( hSb, java.awt.BorderLayout.SOUTH );
		}
		else {
			if( set == false && hSb != null ) {
				mainsrcpanel.remove( hSb );
				hSb = null;
			}
		}
		clear = true;
		respace();
		repaintTable();
		resizeandrepaintHeader();
		validate();
	}

	private void setHScrollValues() {
		if( hSb != null ) {
			int maxh = 0;
			int i = 0;
			int val = hSb.getValue();
			int numcol = getJTable().getColumnCount();
			i = 0;
			// i counts the columns that start inside the panel width.
			for( int ofs = 0; i < numcol && ofs < getBounds().width; ofs += getColumnWidth( i ), i++ )
				;
			if( i < numcol ) {
				// The last counted column is only partly visible, so it still needs a scroll step.
				// With ten 100-px columns and width 350, i becomes 3 and max is 10-3+2 = 9.
				i--;
			}
			hSb.setValues( val, 1, 0, numcol - i + 2 );
		}
	}

	public void setHScrollPos( int p ) {
		if( style_HSCROLL && hSb != null ) {
			hSb.setValue( p );
		}
	}

	public void setBorder() {
		setSize( getSize().width, getSize().height );
	}

	public String getTitle() {
		return ( null );
	}

	public void setTitle( String title ) {
	}

	public String getValue() {
		return ( null );
	}

	public void setValue( String value ) {
	}

	public boolean useSystemBackground() {
		return ( true );
	}

	public void setColumnMaxSize( int i ) {
	}

	public void setColumnSize() {
		// Runs only after a column change. offset is the pixel start of each column, which the
		// last column needs in order to fill the rest of the view.
		if( changeDisplayColumn || changeDataColumn ) {
			float offset = 0;
			for( int i = 0; i < getDataColumnSize(); i++ ) {
				offset += intsetColumnSize( i, offset );
			}
			changeDisplayColumn = false;
			changeDataColumn = false;
		}
	}

	public void modifyDisplayColumn( int indcol ) {
		int cws = columnsWidth.size();
		int delta = 0;
		int deltachar = 0;
		int oldwidth = 0;
		int oldofs = 0;
		int cw = 0;
		if( cws > indcol ) {
			oldwidth = ( (Integer)columnsWidth.elementAt( indcol ) ).intValue();
			cw = getColWidth( indcol );
			delta = cw - oldwidth;
			// Int division truncates toward zero, so a change smaller than one character width
			// leaves deltachar at 0. deltachar is also 0 when indcol has no stored width.
			deltachar = delta / font.getWidth();
			columnsWidth.setElementAt( new Integer( cw ), indcol );
		}
		int i = indcol + 1;
		// indcol is the last display column, so only the virtual width follows the change. Without
		// a virtual width, it becomes the last start plus the size of the change.
		if( i == displayColumn.size() ) {
			if( prop_VIRTUAL_WIDTH > 0 ) {
				prop_VIRTUAL_WIDTH += deltachar;
			}
			else {
				oldofs = Integer.parseInt((String)displayColumn.elementAt(i-1));
				prop_VIRTUAL_WIDTH = oldofs;
				if( deltachar < 0 ) {
					deltachar *= -1;
				}
				prop_VIRTUAL_WIDTH += deltachar;
			}
		}
		else {
			// Every later column start moves by deltachar, and a negative result is stored as its
			// absolute value.
			while (i < displayColumn.size()) {
				oldofs = Integer.parseInt((String)displayColumn.elementAt(i));
				delta = oldofs + deltachar;
				if (delta < 0)
					delta *= -1;
				displayColumn.setElementAt(String.valueOf(delta), i);
				i++;
			}
			if( i == getJTable().getColumnCount() ) {
				if( prop_VIRTUAL_WIDTH > 0 ) {
					prop_VIRTUAL_WIDTH += deltachar;
				}
				else {
					oldofs = Integer.parseInt((String)displayColumn.elementAt(i-1));
					prop_VIRTUAL_WIDTH = oldofs;
					if( deltachar < 0 ) {
						deltachar *= -1;
					}
					prop_VIRTUAL_WIDTH += deltachar;
				}
			}
		}
	}

	public float intsetColumnSize( int i, float ofs ) {
		TableColumn column = null;
		float scol;
		float colDisplayStart = -1, colDisplayEnd = -1;
		int colDividers = -1;
		int indcol = -1;
		scol = 0;
		int numcol = getJTable().getColumnCount();
		int debug = 0;
		boolean nofill = false;
		Insets insets = null;
		Insets insetscroll = null;
		Insets insetbuttonpanel = null;
		insets = new Insets( 0, 0, 0, 0 );
		// Usable width: bounds less 2, less 16 in paged mode, less the vertical bar.
		float viewwidth = getBounds().width - 2;
		if( style_PAGED ) {
			viewwidth -= 16;
		}
		if (style_VSCROLL) {
			viewwidth -= getScrollWidth();
		}
		viewwidth -= insets.left + insets.right;
		
		if( i > numcol || numcol == 0 ) {
			return ( 0 );
		}
		TableColumnModel tcm = getJTable().getColumnModel();
		if( tcm.getColumnCount() <= i ) {
			return ( 0 );
		}
		column = tcm.getColumn( i );
		indcol = i;
		// displayColumn holds column start positions in characters. Without an entry of its own, a
		// column starts where the previous entry says, or at 1.
		if (displayColumn.size() >= (indcol + 1))
			colDisplayStart = Integer.parseInt((String) displayColumn.elementAt(indcol));
		else if (displayColumn.size() >= (indcol) && (indcol - 1) > 0)
			colDisplayStart = Integer.parseInt((String) displayColumn.elementAt(indcol - 1));
		else
			colDisplayStart = 1;

		if (displayColumn.size() >= (indcol + 2))
		{
			colDisplayEnd = Integer.parseInt((String) displayColumn.elementAt(indcol + 1));
			nofill = true;
			if (prop_VIRTUAL_WIDTH > 0 && colDisplayEnd > prop_VIRTUAL_WIDTH)
			{
				// A column ending past the virtual width is cut one position after it.
				colDisplayEnd = prop_VIRTUAL_WIDTH + 1;
				nofill = true;
			}
		}
		else if (prop_VIRTUAL_WIDTH > 0)
		{
			if (prop_VIRTUAL_WIDTH >= colDisplayStart)
				colDisplayEnd = prop_VIRTUAL_WIDTH + 1;
			else
				colDisplayEnd = prop_VIRTUAL_WIDTH;
			nofill = true;
		}
		else if (style_HSCROLL)
		{
			// With a horizontal bar and no end given, the column gets 10 characters after the last
			// start.
			colDisplayEnd = Integer.parseInt((String) displayColumn.lastElement());
			colDisplayEnd += 10;
			nofill = true;
		}

		if (colDisplayEnd >= colDisplayStart)
		{
			// The width is given in characters and turned into pixels: start 1, end 11 gives
			// computeScreenWidth(10).
			scol = colDisplayEnd - colDisplayStart;
			scol = getElementPhysicalWidth(scol);
		}
		else
		{
			// If no end was set (it stays -1), the column takes whatever is left of the view.
			if (prop_VIRTUAL_WIDTH == 0)
				scol = viewwidth - ofs;
		}

		if (scol > 0)
		{
			// A column with a width cannot be dragged below one character. A zero-width column may
			// stay hidden.
			column.setMinWidth(font.getWidth());
		}
		else
			column.setMinWidth(0);

		column.setMaxWidth((int) viewwidth);

		// se il nofill non e' attivo e se siamo sull'ultima colonna del grid
		if( nofill == false ) {
			// The last column is stretched or shrunk so that the columns end exactly at the view
			// width.
			if( i + 1 == tcm.getColumnCount() ) {
				if( scol + ofs < viewwidth ) {
					scol = viewwidth - ofs;
				}
			}
			if( i + 1 == tcm.getColumnCount() ) {
				if( scol + ofs > viewwidth ) {
					scol = viewwidth - ofs;
				}
			}
		}
		if( i + 1 == tcm.getColumnCount() ) {
			if( scol + ofs == viewwidth ) {
			}
		}
		column.setPreferredWidth( (int)scol );
		if( columnsWidth.size() > indcol ) {
			columnsWidth.setElementAt( new Integer( (int)scol ), indcol );
		}
		else if( columnsWidth.size() == indcol ) {
			columnsWidth.insertElementAt( new Integer( (int)scol ), indcol );
		}
		// With row headings, column 0 is the heading margin, so marginWidth follows its width.
		if( marginFlag && i == 0 ) {
			marginWidth = (int) scol;
		}
		return ( scol );
	}

	public int getSearchText() {
		return goSearchText();
	}

	public String getSearchOptions() {
		return prop_SEARCH_OPTIONS;
	}

	public int getFilePos() {
		int Return = 0;
		if( style_PAGED ) {
			Return = prop_FILE_POS;
		}
		return ( Return );
	}

	public int get_X() {
		// Kept 0-based inside and reported 1-based. An unset -1 is reported as 0.
		return ( ( prop_X ) + 1 );
	}

	public int get_Y() {
		return ( ( prop_Y ) + 1 );
	}

	public int getStartX() {
		// A negative start means none and is reported as 0.
		if( prop_START_X >= 0 ) {
			return ( ( prop_START_X ) + 1 );
		}
		return ( 0 );
	}

	public int getStartY() {
		if( prop_START_Y >= 0 ) {
			return ( ( prop_START_Y ) + 1 );
		}
		return ( 0 );
	}

	public int getCursorColor() {
		return ( getCursorColor( false, false ) );
	}

	public int getCursorColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorCURSOR, prop_CURSOR_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getRowCursorColor() {
		return ( getRowCursorColor( false, false ) );
	}

	public int getRowCursorColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorROW_CURSOR, prop_ROW_CURSOR_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getCursorX() {
		if( prop_CURSOR_X >= 0 ) {
			return ( ( prop_CURSOR_X ) + 1 );
		}
		return ( 0 );
	}

	public int getCursorY() {
		if( prop_CURSOR_Y >= 0 ) {
			return ( ( prop_CURSOR_Y ) + 1 );
		}
		return ( 0 );
	}

	public int getHScrollPos() {
		int Return = 0;
		return ( Return );
	}

	public int getVScrollPos() {
		int Return = 0;
		return ( Return );
	}

	public int getDividerColor() {
		// Divider, end and heading-divider colors default to the foreground part. The others
		// default to the plain color.
		return ( getDividerColor( true, false ) );
	}

	public int getDividerColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorDIVIDER, prop_DIVIDER_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getDragColor() {
		return ( getDragColor( false, false ) );
	}

	public int getDragColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorDRAG, prop_DRAG_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getEndColor() {
		return ( getEndColor( true, false ) );
	}

	public int getEndColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorEND, prop_END_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getPatternColor() {
		return ( getPatternColor( false, false ) );
	}

	public int getPatternColor( boolean isfg, boolean isback ) {
		int Return = -1;
		Return = intgetPatternColor( isfg, isback );
		return ( Return == -1 ? 0 : Return );
	}

	private int intgetPatternColor( boolean isfg, boolean isback ) {
		int Return = -1;
		ElemAttributes ea = null;
		// Patterns repeat by row: with 3 entries, row 7 uses entry 1. The vectors must be assigned
		// before this runs.
		if( isback && colorROW_PATTERN_BACKGROUND.size() > 0
				&& ( ea = (ElemAttributes)colorROW_PATTERN_BACKGROUND.get( prop_Y % colorROW_PATTERN_BACKGROUND.size() ) )
						!= null )
		{
			Return = ea.getPropColorBackground();
		}
		else {
			if( isfg && colorROW_PATTERN_FOREGROUND.size() > 0
					&& ( ea = (ElemAttributes)colorROW_PATTERN_FOREGROUND.get( prop_Y % colorROW_PATTERN_FOREGROUND.size() ) )
							!= null )
			{
				Return = ea.getPropColorForeground();
			}
		}
		// The general pattern is used only when no specific background or foreground entry gave a
		// color.
		if (Return == -1) {
		if( colorROW_PATTERN.size() > 0 && ( ea = (ElemAttributes)colorROW_PATTERN.get( prop_Y % colorROW_PATTERN.size() ) )
				!= null )
			{
				if( isfg ) {
					Return = ea.getPropColorForeground();
				}
				else {
					if( isback ) {
						Return = ea.getPropColorBackground();
					}
					else {
						Return = ea.getPropColor();
					}
				}
			}
		}
		return ( Return );
	}

	public int getHeadingColor() {
		return ( getHeadingColor( false, false ) );
	}

	public int getHeadingColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorHEADING, prop_HEADING_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getHeadingFont() {
		if( prop_HEADING_FONT_SERVER >= 0 ) {
			return ( prop_HEADING_FONT_SERVER );
		}
		return ( 0 );
	}

	public int getHeadingDividerColor() {
		return ( getHeadingDividerColor( true, false ) );
	}

	public int getHeadingDividerColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorHEADING_DIVIDER, prop_HEADING_DIVIDER_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public int getRegionColor() {
		return ( getRegionColor( false, false ) );
	}

	public int getRegionColor( boolean isfg, boolean isback ) {
		int Return = intgetColor( isfg, isback, colorREGION, prop_REGION_COLOR );
		return ( Return == -1 ? 0 : Return );
	}

	public String getRecordData() {
		return ( intgetRecordData( prop_Y ) );
	}

}
