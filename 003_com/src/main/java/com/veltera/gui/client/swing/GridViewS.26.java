package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.client.KeyboardBuffer;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.Border;

@SuppressWarnings("unchecked")
public class GridViewS extends JPanel
implements Constants,
FilterJPanel.FilterListener,
FindJPanel.FindListener, GridConstant,
FocusListener, KeyListener, MouseListener, MouseWheelListener
{
	private static String LINE_BREAK          = System.getProperty("line.separator","\n");
	private int lastKeyCode;
	public class ColumnAttribute
	{
		public int colnumber;
		public String colname;
		
		public String toString()
		{
			return colname;
		}
	}

	
	public String getExportFileFormat() {
		return exportFileFormat;
	}
	
	public static class CoordinateMatchFind
	{
		public CoordinateMatchFind(int row, int col, int offset)
		{
			this.row = row;
			this.col = col;
			this.offset = offset;
		}
		public String toString()
		{
			return  new String(" CMF row [" + row +
			"] col [" + col + "] ofs [" + offset + "]");
		}

		int row;
		int col;
		int offset;
	}


	public void setExportFileFormat(String exportFileFormat) 
	{
		this.exportFileFormat = exportFileFormat;
	}

	public void setExportFileopen(boolean exportFileopen) {
		this.exportFileopen = exportFileopen;
	}

	GridModelSorter sorter = null;
	GridModelHideRowsCols hiderowscols = null;
	Hashtable listEditor = new Hashtable();
	private int prop_HEADING_MENU_POPUP;
	private int prop_SEARCH_PANEL = 0;


	private boolean enableSendRet = true;
	private boolean waitAnswer;
	private boolean casesensitiveState;

	public int prop_SELECTION_MODE = 0;

	private String name;

	private String  exportFileFormat;
	private boolean exportFileopen;
	private String  lastmsgactivate;
	private String  lastmsgdeactivate;

	private Border  syntaxborderok;
	private Border  syntaxbordererr;

	private char[] acceptedControlChars;

	private FindTimer                   findTimer;
	private Vector<CoordinateMatchFind> matchRows;
	private int                         currentmatchrowidx=-1;
	private CoordinateMatchFind         currentmatchrowelem=null;

	RemoteGrid parent;
	FindJPanel panelfind = null;
	float lines;

	Vector gridarray = new Vector();

	public void modifyControlEditor(RemoteBaseGUIControl control, ParamElementVector vparm) {

		Object editor=null;
		RemoteBaseGUIControl cell_editor = null;
		int idxcol = -1;

		if(control == null )
			return;
		
		// The control receives the parameters first. Then, if it is a column editor, every row's
		// editor in that column receives them too.
		control.sendParams(vparm.getValueVector(), null, null, null);

		editor = listEditor.get(control);
		if( editor != null) {
			if( (scrAttrCOLUMN != null) && (editor instanceof ElemAttributes) ) {
				
				idxcol = scrAttrCOLUMN.indexOf(editor);
				for( int idx=0; idx < gridarray.size(); idx++) {
					GridCell gc = getValueAt(idx, idxcol);
					if(   (gc != null) &&
							((cell_editor = gc.getCellEditor(idxcol)) != null)  &&
							(cell_editor.getComponent() != null)  ) {
							cell_editor.sendParams(vparm.getValueVector(), null, null, null);
					}
				}
			}

			// idxcol stays -1 when the editor is not a column attribute, and then no column event
			// is fired.
			if( idxcol >= 0) //fire event col.
				myfireTableColumnsUpdated(idxcol,idxcol);
		}
	}


	/**
	 * Builds the current call stack as text without throwing anything.
	 */
	public static String getStackTrace()
	{
		StringWriter sw= new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		new Exception().printStackTrace(pw);

		return sw.toString();
	}


	public GridModelSorter getSortModel() {
		return sorter;
	}
	
	public String toMyString() {
		if( ( parent != null ) &&
			(parent.getGuiFactory() != null ) &&
		    parent.getGuiFactory().isGuiTraced() ) {			
			String msg = new String("GridViewS.name [" + ( (this.name != null) ? this.name : getJTable().getName())+
								    "] enablesendret [" + this.enableSendRet + "] wait answer ["+this.waitAnswer + "]");
		
			if( ( KeyboardBuffer.isDebugEnabled() ) &&	
				( this.lastmsgactivate != null ||
			      this.lastmsgdeactivate != null ) ) {
				msg+="]" + LINE_BREAK + LINE_BREAK + " >>>>>>GridViewS lastmsgDEACTIVATE [" + this.lastmsgdeactivate +
				     "] GridViewS lastmsgACTIVATE [" + this.lastmsgactivate +
				     "]<<<<<<" + LINE_BREAK + LINE_BREAK;	
				// The last activate and deactivate messages are cleared after being printed, so
				// each appears in only one traced dump.
				lastmsgactivate = null;
				lastmsgdeactivate = null;
			}
			return msg + "] GridViewS.super ==> [" + super.toString()+"]";
		}
		else
			return super.toString();
	}

	boolean toggleatfalse;
	/**
	 * Indica se e' permesso l'effetto toggle nella selezione.
	 *
	 * @return <code>true</code> per il toggle.
	 */
	public boolean isTogglePermitted() {
		// Bit 4 allows toggle selection. Bit 2, or toggle, allows extending the selection.
		return (prop_SELECTION_MODE & 4) == 4;
	}

	public boolean isExtendPermitted() {
		return isTogglePermitted() || (prop_SELECTION_MODE & 2) == 2;
	}

	public boolean setToggleAtFalse() {
		return toggleatfalse;
	}

	public int getRowcapacity() {
		// The float is truncated, so 12.9 lines gives a capacity of 12.
		int ret = (int)lines;
		return ret;
	}

	//properties

	/**
	 * Indica o meno la presenza del find field. Se <code>true</code> il find field
	 * non e' presente.
	 *
	 * @param flag <code>true</code> per non avere il find field.
	 */

	public void setNoSearch(boolean flag)
	{
		boolean changed;
		
		// changed is true only when the flag actually flips the state. -1 means there is no search
		// panel.
		if ((prop_SEARCH_PANEL != -1 && flag) 
				|| (prop_SEARCH_PANEL == -1) && !flag) {
			changed = true;
		} else {
			changed = false;
		}
		
		if (flag) {
			prop_SEARCH_PANEL = -1;
		} else if (prop_SEARCH_PANEL == -1) {
			prop_SEARCH_PANEL = 0;
		}
		
		setHeadingMenuPopup(prop_HEADING_MENU_POPUP, changed);
		setSearchPanel(prop_SEARCH_PANEL, changed);

	}


	/**
	 * Clear del testo di ricerca
	 */
	public synchronized void findTextClear()
	{
		findTextClear(false);
	}
	/**
	 *
	 * @param resetfilters se <code>false</code> ricarica anche i filtri delle colonne
	 */
	public synchronized void findTextClear(boolean resetfilters)
	{
		FilterJPanel filter = null;
		JPopupMenu popup    = null;
		ElemAttributes elem = null;

		// gcmatcher holds every cell that got a match; each one is cleared before the list is
		// emptied.
		for( int i=0; i< this.gcmatcher.size(); i++ )
		{
			GridCell ge = (GridCell) this.gcmatcher.elementAt(i);
			ge.setmatcheridx( (Matcher) null ,-1,-1,"");

		}
		this.hiderowscols.resetHideRowsFindTime();
		this.gcmatcher.removeAllElements();
		/* filtri */
		if ( (resetfilters == false))
		{

			elem= null;
			filter =null;
			popup  = null;

			if( (this.scrAttrCOLUMN != null) && (this.scrAttrCOLUMN.size() > 0) )
			{
				ListIterator<ElemAttributes> ei = this.scrAttrCOLUMN.listIterator(0);
				while (ei.hasNext())
				{
					elem = (ElemAttributes) ei.next();
					//ricarica il filtro della colonna
					if( (elem != null) && ( (popup = elem.getFilterPopup() ) !=null )
							&& ((filter = (FilterJPanel) popup.getComponent(0)) != null) )
						filter.reloadFilter();
				}
			}
		} /* filtri */

	}
	/**
	 *
	 * @param colActive
	 * @param set
	 */
	public synchronized void filterTextClear(int colActive, Vector set)
	{
		filterTextClear(colActive, false, set);
	}

	/**
	 *
	 * @param colActive
	 * @param resetfilters
	 * @param set
	 */
	public synchronized void filterTextClear(int colActive, boolean resetfilters,
			Vector set)
	{
		FilterJPanel filter = null;
		JPopupMenu popup    = null;
		ElemAttributes elem = null;

		this.hiderowscols.resetHideRowsFilterTime( colActive, resetfilters, set );

		if (resetfilters)
		{
			exitFilterJPanel(colActive, true); //chiudiamo il panel del filtro
		}
		else
		{
			elem= null;
			filter =null;
			popup  = null;

			if( (this.scrAttrCOLUMN != null) && (this.scrAttrCOLUMN.size() > 0) )
			{
				ListIterator<ElemAttributes> ei = this.scrAttrCOLUMN.listIterator(0);
				while (ei.hasNext())
				{
					elem = (ElemAttributes) ei.next();
					//ricarica il filtro della colonna
					if( (elem != null) && ( (popup = elem.getFilterPopup() ) !=null )
							&& ((filter = (FilterJPanel) popup.getComponent(0)) != null) )
					{
						// Filter type 2 is reloaded against its column model; every other type
						// uses the plain reload.
						if( filter.getFilterType() == 2)
							filter.reloadFilter2(filter.getNumColModel());
						else
							filter.reloadFilter();
					}
				}
			}
		}
		resizeandrepaintHeader();
	}



	/**
	 * Indica se il tasto premuto e' il tasto di ricerca testo.
	 *
	 * @param evt evento di tastiera
	 * @return <code>true</code> se e' il tasto di ricerca
	 */
	public boolean isFindKeyPressed(KeyEvent evt)
	{
		int code = this.parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey(evt);

		return ( this.parent.getGuiFactory().getRemoteVirtualKeyboard().isSearchKey(code,
				evt.isShiftDown(), evt.isControlDown(),evt.isAltDown(), "grid") );
	}


	private Vector gcmatcher = new Vector();


	/**
	 * Finds the occurrences of a regular expression in this grid's cells.
	 * The text is highlighted.
	 *
	 * @param regexptxt
	 * @param casesensitiveState
	 */
	public void findText(String regexptxt, boolean useTimer,
			boolean casesensitiveState, boolean matchall)
	{
		findText(regexptxt, useTimer, casesensitiveState, matchall, -1);
	}

	private static final Cursor BUSY_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
	private Cursor lastCursor;
	public void findText(final String regexptxt, boolean useTimer, final boolean casesensitiveState,
			final boolean ismatchallall, final int startcolumn )
	{
		// With a timer, a new search only restarts it, so quick typing runs one search. Otherwise
		// any pending timed search is stopped and the search runs later on the event thread.
		if (useTimer && findTimer != null) {
			findTimer.setFindText(regexptxt,casesensitiveState, ismatchallall, startcolumn);
			findTimer.restart();
		} else {
			if (findTimer != null) {
				findTimer.stop();
			}
			final ColumnAttribute colAttr = new ColumnAttribute();
			colAttr.colname = " ";

			// -99 marks "every column". Otherwise the column is made one-based so that column 0
			// stays distinct from the marker.
			if (startcolumn == -1) {
				colAttr.colnumber = -99;
			} else {
				colAttr.colnumber = startcolumn+1;
			}
			
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					intfindText(regexptxt, colAttr, casesensitiveState, ismatchallall);
				}
			});
		}
	}
	// Swing thread
	public void intfindText(String regexp, ColumnAttribute colAttr, boolean casesensitive, 
			boolean ismatchall) {
		Matcher matcher = null;
		Vector mcellrow = null;

		this.casesensitiveState = casesensitive;

		if (this.matchRows == null) {
			this.matchRows = new Vector();
		}
		// Old matches are dropped before the empty-grid check, so an empty grid leaves nothing for
		// findNextText to walk.
		this.matchRows.removeAllElements();

		currentmatchrowidx = -1;

		if ( this.gridarray == null || this.gridarray.size()<=0 )
		{
			return;
		}

		if (panelfind != null) {
			panelfind.findfieldsetBorder(syntaxborderok);
		}

		//Se l'utente PULISCE il campo ripulisco il grid da eventuali filtri...
		if( (regexp == null) || (regexp != null && regexp.length() <= 0 ) )
		{
			if( colAttr != null )
			{
				if( colAttr.colnumber == -99 )
					findTextClear();
				else
					hiderowscols.resetHideRowsFilterTime( colAttr.colnumber, true, null);
			}

			resizeandrepaintHeader();
			getModel().fireTableDataChanged();

			return;
		}

		if (!casesensitive)
			regexp = "(?i)"+regexp;

		synchronized (this.gridarray)
		{
			if ((colAttr != null) && ( colAttr.colnumber == -99 ) )
				findTextClear();

			int rows = this.gridarray.size();

			matcher = null;
			int maxcol = 1;
			boolean rowg;
			Pattern pattern  = null;

			try
			{
				pattern = Pattern.compile(regexp);
			}
			catch(PatternSyntaxException pse)
			{
				// On a bad pattern, only the error border is shown. The busy cursor has not been
				// set yet, so returning here leaves the cursor unchanged.
				pattern = null;
				if (panelfind != null) {
					panelfind.findfieldsetBorder(syntaxbordererr); 
				}
				return;
			}

			parentwindow.setCursor(BUSY_CURSOR);
			if (panelfind != null) {
				panelfind.findfieldsetBorder(syntaxborderok);
			}
			matcher = pattern.matcher("");

			int column_num = -99;

			//SE HO UN NUMERO DI COLONNA ALLORA FACCIOLA FILTRARE SOLO QUELLA COLONNA
			if( (colAttr != null) && ( (column_num=colAttr.colnumber) > 0 ) ) 
				column_num--;

			// The column count comes from row 0, so every row is expected to be at least that
			// wide.
			int colmatcher = ((Vector) this.gridarray.elementAt(0)).size();
			// This one-element array lets isRowHide change the value. Whatever it holds afterwards
			// is passed on to setHideRows for the same row.
			int[] findtime = new int[1];
			findtime[0] = 0;

			for (int row=0; row < rows; row++)
			{
				if( !this.hiderowscols.isRowHide( row, findtime ) )
				{
					mcellrow    = (Vector) this.gridarray.elementAt(row);
					rowg = false;
					if (mcellrow != null)
					{
						
						rowg = true;
						if( column_num == -99 )  //TUTTA LA RIGA MATCH IN COLONNA
						{
							// Whole-row search: rowg stays true only if no column matched, because
							// gomatcher returns true for "no match".
							for (int column=0; column < colmatcher; column++)
							{
								rowg &= gomatcher(matchRows, matcher,row,column,
										mcellrow, this.gcmatcher, regexp, true, true);  
							}
							// Without matchall, whole-row search never marks a row through
							// setHideRows; it only collects highlights and matchRows.
							if(!ismatchall)
							{
								rowg = false;
							}
						}
						else 
						{
							if( column_num >= 0 && column_num < colmatcher  )
							{
								// With a single column, rowg stays true when that column has no
								// match or is hidden.
								rowg &= gomatcher(matcher, row, column_num, mcellrow, this.gcmatcher, regexp); 
							}

						}

						if (rowg)
						{
							Set set = new HashSet();
							set.add(regexp);
							this.hiderowscols.setHideRows( row, 1, findtime[0], true, false, set);
						}
					}
				}
			}

			resizeandrepaintHeader();
			getModel().fireTableDataChanged();

			parentwindow.setCursor(lastCursor);
		}
		return;
	}	

	public void findNextText()
	{
		if ( (matchRows == null) || matchRows.size() == 0 ) return;

		CoordinateMatchFind  elem = null;
		// A copy is made because its row and column are rewritten to view coordinates below.
		// Changing currentmatchrowelem itself would alter the entry held in matchRows.
		if (currentmatchrowelem != null) {
			elem = new CoordinateMatchFind(currentmatchrowelem.row,
					currentmatchrowelem.col, currentmatchrowelem.offset);
		}		
		// The index stops at the last match and does not wrap around.
		if (currentmatchrowidx == -1) 
		{
			currentmatchrowidx = 0;
		} 
		else if ((currentmatchrowidx + 1) < matchRows.size()) 
		{
			currentmatchrowidx++;
		}

		currentmatchrowelem = (CoordinateMatchFind) matchRows
		.elementAt(currentmatchrowidx);
		
		if (elem != null) 
		{
			CoordinateMatchFind prevmrem = elem;
			// The stored row includes the headings. Remove them, convert the model row to a view
			// row, then add them back. For example, with 1 heading, stored row 3 is model row 2;
			// if that is view row 5, the cell repainted is table row 5.
			prevmrem.row = getModel().convertRowIndexToView(prevmrem.row - getNumColHeadings());
			prevmrem.row = prevmrem.row + getNumColHeadings();
			prevmrem.col = getModel().convertColumnIndexToView(prevmrem.col);
			privatefireTableCellRepaint(prevmrem.row - 1, prevmrem.col);
		}		
		int row = getModel().convertRowIndexToView(
			currentmatchrowelem.row - getNumColHeadings())
			+ getNumColHeadings();
		int col = getModel().convertColumnIndexToView(currentmatchrowelem.col);
		privatefireTableCellRepaint(row - 1, col);
		Rectangle rect = this.getJTable().getCellRect(row - 1, col,
			false);
		if (rect != null) {
			getJTable().scrollRectToVisible(rect);
		}
	}

	public void findPrevText()
	{
		if ( (matchRows == null) || matchRows.size() == 0 ) return;

		CoordinateMatchFind elem = null;
		if (currentmatchrowelem != null) {
			elem = new CoordinateMatchFind(currentmatchrowelem.row,
					currentmatchrowelem.col, currentmatchrowelem.offset);
		}
		// The index stops at the first match and does not wrap around.
		if (currentmatchrowidx == -1) {
			currentmatchrowidx = 0;
		} else if ((currentmatchrowidx - 1) >= 0) {
			currentmatchrowidx--;
		}
		currentmatchrowelem = (CoordinateMatchFind) matchRows
		.elementAt(currentmatchrowidx);
		if (elem != null) {
			CoordinateMatchFind prevmrem = elem;
			// converte riga e colonna nella vista per ridisegnare il segno del match
			prevmrem.row = getModel().convertRowIndexToView(prevmrem.row - getNumColHeadings());
			prevmrem.row = prevmrem.row + getNumColHeadings();
			prevmrem.col = getModel().convertColumnIndexToView(prevmrem.col);
			privatefireTableCellRepaint(prevmrem.row - 1, prevmrem.col);
		}

		int row = getModel().convertRowIndexToView(
				currentmatchrowelem.row - getNumColHeadings())
				+ getNumColHeadings();
		int col = getModel().convertColumnIndexToView(currentmatchrowelem.col);
		privatefireTableCellRepaint(row - 1, col);
		Rectangle rect = this.getJTable().getCellRect(row - 1, col,
				false);
		if (rect != null) {
			getJTable().scrollRectToVisible(rect);
		}
	}

	public boolean isCurrentMatchPoint(int row, int col, int offset) 
	{
		int prevrow = row;
		int prevcol = col;
		// Only the column is converted to a view index before comparing; the row is compared as
		// given.
		col = getModel().convertColumnIndexToView(col);

		if (currentmatchrowelem != null && row == currentmatchrowelem.row && (col == currentmatchrowelem.col) &&
				offset == currentmatchrowelem.offset)
			return true;
		return false;
	}

	public int getcurrentmatchrowidx() {
		return currentmatchrowidx;
	}

	public CoordinateMatchFind getcurrentmatchrowelem() {
		return currentmatchrowelem;
	}

	public void sendfinishfiltermsg()
	{
		// The find timer is stopped first, so a pending timed search does not run after the finish
		// message is sent.
		if (findTimer != null) findTimer.stop();
		this.sendRet(17036, -1, getLastRow() -1, new Integer(-1) );
	}

	private boolean gomatcher( Matcher matcher, int row, int col, Vector gemcolumn,
			Vector gcmatchervect, String regexp )
	{
		return this.gomatcher(null, matcher, row, col, gemcolumn, gcmatchervect, regexp, true, false);
	}

	private boolean gomatcher( Matcher matcher, int row, int col, Vector gemcolumn,
			Vector gcmatchervect, String regexp, boolean sendrow )
	{
		return this.gomatcher(null, matcher, row, col, gemcolumn, gcmatchervect, regexp, sendrow, false);
	}

	/**
	 * Checks one cell against the matcher and returns true when nothing matched, or when the
	 * column is hidden; false means the cell matched. Every matching cell is added to
	 * gcmatchervect, and, when matchRows is given, each hit in it is recorded.
	 */
	private boolean gomatcher(Vector matchRows, Matcher matcher, int row, int col, Vector gemcolumn,
			Vector gcmatchervect, String findtext, boolean sendrow, boolean allcolumnsisfind )
	{
		GridCell gc = null;
		String text = "";
		boolean isempty = true;
		boolean nomatchfind = true;

		if( hiderowscols.isColumnHide(col) )
			return nomatchfind; 

		/* se ho del testo vero */
		gc = (GridCell) gemcolumn.elementAt(col);
		// isempty is true only when getTextGUI gives null. Only then is the live matcher handed to
		// the cell; otherwise the cell gets null with the same bounds.
		if ((text = gc.getTextGUI()) == null)
		{
			isempty = true;
			text = gc.getText();
		} else
			isempty = false;


		/* text null */
		if ( text == null )
		{
			gc.setmatcheridx((Matcher) null, -1, -1, "");
		}
		else /* text != null */
		{
			matcher.reset(text);
			if ( matcher.find() )
			{
				nomatchfind = false;
				/* matcher trovato */
				if( sendrow == true )
				{
					int offset = 0;
					int start = 0;
					do
					{
						if( isempty == true )
							gc.setmatcheridx( matcher , matcher.start(),
									matcher.end(), matcher.group(),  start);
						else
							gc.setmatcheridx( (Matcher) null, matcher.start(),
									matcher.end(), matcher.group(), start);
						if( matchRows != null )
							matchRows.add(new CoordinateMatchFind(row+getNumColHeadings(),col, offset++) );
						// un match vuoto avanza di un carattere per non ripetersi all'infinito
						if( matcher.end() > matcher.start() )
							start = matcher.end();
						else
							start = matcher.end() + 1;
					}
					while( start <= text.length() && matcher.find( start ) );
				}
				gcmatchervect.add(gc);
			}
			else /* no matcher*/
			{
				gc.setmatcheridx((Matcher) null, -1, -1, "");
			}
		}
		return nomatchfind; // se is false ha matchato !
	}


	Vector scrAttrCOLUMN = null;

	public class MyJTextField extends JTextField
	{
		String textbeginentry = null;

		public MyJTextField(String str)
		{	super(str);
		}
		
		public void setTextBeginEntry(String str)
		{
			textbeginentry = str;
		}

		/**
		 * Records the key code on press, so the following KEY_TYPED can be mapped together with
		 * it.
		 */
		protected void processEvent(AWTEvent aWTEvent2)
		{
			switch (aWTEvent2.getID()) {
			case KeyEvent.KEY_TYPED: {
				RemoteBaseGUIControl.checkControlCharacter((KeyEvent) aWTEvent2,
						acceptedControlChars, this);
				parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey(
						(KeyEvent) aWTEvent2, lastKeyCode);
				break;
			}
			case KeyEvent.KEY_PRESSED: {
				lastKeyCode = ((KeyEvent) aWTEvent2).getKeyCode();

				KeyEvent wke		= (KeyEvent) aWTEvent2;

				// Ctrl+Home and Ctrl+End are replaced by the same key with no modifiers, so the
				// field handles them as plain Home and End.
				if(wke.isControlDown() && (wke.getKeyCode()== KeyEvent.VK_HOME|| wke.getKeyCode() == KeyEvent.VK_END )) {
					aWTEvent2 = new KeyEvent((Component)wke.getSource(),wke.getID(),System.currentTimeMillis(),
							0, wke.getKeyCode(), wke.getKeyChar(), KeyEvent.KEY_LOCATION_STANDARD);
				}
				break;
			}
			case FocusEvent.FOCUS_LOST: {
				// Losing focus drops any pending start text, so it is not applied on a later focus
				// gain.
				textbeginentry = null;
				break;
			}
			default:
				break;
			}
			super.processEvent(aWTEvent2);

			switch (aWTEvent2.getID())
			{
			// This runs after the normal focus handling. The pending start text replaces the field
			// text, with the caret at its end, and is used only once.
			case FocusEvent.FOCUS_GAINED:
			{
				if (textbeginentry != null && textbeginentry.length() > 0)
				{
					this.setText(textbeginentry);
					this.setCaretPosition(textbeginentry.length());
				}
				textbeginentry = null;
				break;
			}
			default:
				break;
			}

		}
	}

	public class MyJTextFieldJP extends JPasswordField
	{
		String textbeginentry = null;
		boolean passwordfield;

		public MyJTextFieldJP(String str){
			super(str);
		}
		
		public void setPasswordField(boolean ispwdfield){

			passwordfield = ispwdfield;
			if(passwordfield == true)
				putClientProperty("JPasswordField.cutCopyAllowed", false);
			else
				putClientProperty("JPasswordField.cutCopyAllowed", true);

		}
		/**
		 * The echo state follows setPasswordField, while the echo character is always '*'.
		 */
		public boolean echoCharIsSet(){
			return passwordfield;
		}
		
		public char getEchoChar()
		{
			return '*';
		}
		
		public void setTextBeginEntry(String str)
		{
			textbeginentry = str;
		}

		protected void processEvent(AWTEvent aWTEvent2)
		{
			switch (aWTEvent2.getID()) {
			case KeyEvent.KEY_TYPED: {
				RemoteBaseGUIControl.checkControlCharacter((KeyEvent) aWTEvent2,
						acceptedControlChars, this);
				parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey(
						(KeyEvent) aWTEvent2, lastKeyCode);
				break;
			}
			case KeyEvent.KEY_PRESSED: {
				lastKeyCode = ((KeyEvent) aWTEvent2).getKeyCode();

				KeyEvent wke		= (KeyEvent) aWTEvent2;

				if(wke.isControlDown() && (wke.getKeyCode()== KeyEvent.VK_HOME|| wke.getKeyCode() == KeyEvent.VK_END )) {
					aWTEvent2 = new KeyEvent((Component)wke.getSource(),wke.getID(),System.currentTimeMillis(),
							0, wke.getKeyCode(), wke.getKeyChar(), KeyEvent.KEY_LOCATION_STANDARD);
				}
				break;
			}
			case FocusEvent.FOCUS_LOST: {
				textbeginentry = null;
				break;
			}
			default:
				break;
			}
			super.processEvent(aWTEvent2);

			switch (aWTEvent2.getID()) {
			case FocusEvent.FOCUS_GAINED: {
				if (textbeginentry != null && textbeginentry.length() > 0) {
					this.setText(textbeginentry);
					this.setCaretPosition(textbeginentry.length());
				}
				textbeginentry = null;
				break;
			}
			default:
				break;
			}

		}
	}


	private Window parentwindow;
}
