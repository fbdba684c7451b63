package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class GridViewS extends Panel implements GridConstant, Constants, FocusListener,
KeyListener, AdjustmentListener,
MouseListener,MouseMotionListener {
	GridJTable 					table = null;
	
	/***** GRID STYLE *****/
	public boolean			style_HSCROLL;
	public boolean			style_COLUMN_HEADINGS;
	public boolean			style_ROW_HEADINGS;
	public boolean			style_USE_TAB;
	public boolean			style_REORDERING_COLUMNS;
	public boolean			style_PAGED;

	int prop_Y = -1;
	int prop_X = -1;
	int prop_NUM_ROWS;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	int prop_VIRTUAL_WIDTH;
	int prop_FILE_POS;
	int prop_NUM_COL_HEADINGS;
	int prop_LAST_ROW;
	int prop_NUM_ROWS_remaining;
	private boolean waitAnswer;
	private Image prev;
	private Image succ;
	private Image first;
	private Image last;
	RemoteGrid parent;
	Panel panelbutton = null;
	PicobolAwtButton btnRowBefore = null;
	PicobolAwtButton btnRowAfter = null;
	AbstractTableModel dataModel = null;
	Vector dataColumn = new Vector(0);
	Vector displayColumn = new Vector(0);
	boolean changeDisplayColumn;
	Vector alignment = new Vector(0);
	Vector dividers = new Vector(0);
	Vector rowDividers = new Vector(0);
	Vector separation = new Vector(0);
	Vector columnsWidth = new Vector(0);
	float columns;
	float lines;

    private DragEventManager dem=null;
    
    Vector headarraycell=null;

    Vector scrAttrROW=null;
    
	int lastRowCursor = -1;
    boolean initCursorPosition = true;
    private int lastrowin=0;
    private JTableHeader jtH=null;
    
    //Vector for the grid itself. it contains rows.
    //Every row vector contain Object.
    Vector gridarray = new Vector();
    
    private class RowCol {
        public int r;
        public int c;
    }

    Vector rowObjects = new Vector(0);
	private boolean clear;
    
	public synchronized void setResetGrid(int value) {
        if ( value > 0 )
		{
            // Clear the dragEvent buffer
            dem.clearBufferDE();
            // Reset ElemAttribute color
            ElemAttributes ea = null;
            for ( int i= 0; i< scrAttrROW.size(); i++ )
            {
                ea = (ElemAttributes)scrAttrROW.elementAt( i );
                if ( ea != null ) 
                {
                    ea.setColor( (ColorCmp) null, 0 );
                    ea.setFont( null, 0, -1);
                }
            }
            
            // Remove every data in the grid
            removeAllElements();
            headarraycell.removeAllElements();
            columnsWidth.removeAllElements();
            rowObjects.removeAllElements();
            dataModel.fireTableRowsDeleted( 0, getRowCount() );
            lastrowin = 0;
            prop_LAST_ROW = 0;
            if ( style_PAGED ) {
                prop_FILE_POS = 2147418115;
            }
            
            clear = true;

            resizeandrepaintHeader();

            // Reset eveything
            prop_NUM_ROWS_remaining = 0;
            prop_CURSOR_Y = 0;
            prop_CURSOR_X = 0;
            initCursorPosition = true;
            buildNumRows_1();
            prop_Y = -1;
            prop_X = -1;
        }
    }

    /** 
     * Method to call when the user give the record to delete.
     * this record is the real record seen by the guiheading+rows.
     */
    public synchronized void setRecordToDelete(int value)
    {
        if (value>=0) {
            if ((value-1)<(headarraycell.size())) {
                headarraycell.removeElementAt(value-1);
                if (lastrowin>0 && value<=lastrowin)
                    lastrowin--;
                if (prop_LAST_ROW>0 && value<=prop_LAST_ROW)
                    prop_LAST_ROW--;
            } else {
                if ((value-1-headarraycell.size())<(getRowCount())) {
                    removeElementAt(value-1-headarraycell.size());
                    dataModel.fireTableRowsDeleted(value-1-headarraycell.size(),value-1-headarraycell.size());
                    if (value==prop_LAST_ROW) {
                        searchRowNotEmpty(value-1-getNumColHeadings()-1);
                    } else if (prop_LAST_ROW>0&& value<=prop_LAST_ROW) 
                        prop_LAST_ROW--;
                    if (lastrowin>0 && value<=lastrowin)
                        lastrowin--;
                }
            }
            if ((value-1)<scrAttrROW.size())
                scrAttrROW.removeElementAt(value-1);
            repaintTable();
            if (prop_NUM_ROWS>0) {    
                if ((headarraycell.size()+gridarray.size())<prop_NUM_ROWS) {
                    prop_NUM_ROWS_remaining=(headarraycell.size()+gridarray.size());
                }
            }
            setVScrollValues();
        }
    }

    public int getVirtualWidth() {
        return prop_VIRTUAL_WIDTH;
    }

    public void setVirtualWidth(int i)  {
        prop_VIRTUAL_WIDTH = i;
        if ((i>(int)columns) && !style_HSCROLL) {
            setHScroll(true);
            parent.setRowsCols();
        }
        changeDisplayColumn = true;
        setColumnSize();
    }

    public void setRowDividers(int i) {
        if (i==-1) {
            rowDividers.removeAllElements();
        } else {
            rowDividers.addElement((new Integer(i)).toString());
        }
    }

    public void setRowDividers(String[] sa) {
        rowDividers.removeAllElements();
        for (int i=0;i<sa.length;i++) {
            rowDividers.addElement(sa[i]);
        }
    }

    public void setNumColHeadings(int i) {
        if ( i != 0 && i != 1) {
            return;
        }
        prop_NUM_COL_HEADINGS = i;

        int nch = prop_NUM_COL_HEADINGS;
        if  (style_COLUMN_HEADINGS && nch==0) {
            nch = 1;
        }
        if (nch>=0) {
            prop_NUM_COL_HEADINGS = nch;
        } else {
            return;
        }

        lastRowCursor = prop_NUM_COL_HEADINGS;
        
		rebuildHeader();
    }

    private void rebuildHeader() {
		rebuildHeader(false);
    }
    private void rebuildHeader(boolean force) {
        
		if (getJTable().getTableHeader() == null) {
			getJTable().setTableHeader(jtH);
		}
		
		if (getNumRowHead()!=getNumColHeadings() || force) {
            TableColumnModel tcmodel = getJTable().getColumnModel();
            TableColumn column = null;
            int rowselected=getJTable().getSelectedRow();
            int colselected=getJTable().getSelectedColumn();
            int diff=getNumRowHead()-getNumColHeadings();
            setHeader(getNumColHeadings());
            if ((rowselected!=-1) && (colselected!=-1)) {
                rowselected=rowselected+diff;
                getJTable().changeSelection(rowselected,colselected,false, false);
            }
        }
    }
    
    public void resetAlignment() {
        alignment.removeAllElements();
        dataModel.fireTableDataChanged();
    }

    public void resetColumnDividers() {
        dividers.removeAllElements();
        dataModel.fireTableStructureChanged();
        setColumnSize();
    }
     
    public void resetDataColumns() {
        dataColumn.removeAllElements();
        dataColumn.addElement("1");
        dataModel.fireTableDataChanged();
    }

    public void resetDisplayColumns() {
        displayColumn.removeAllElements();
        displayColumn.addElement("1");
        dataModel.fireTableStructureChanged();
        setColumnSize();
    }

    public void resetSeparation() {
        separation.removeAllElements();
        dataModel.fireTableDataChanged();
    }

    /**
     * Invoked when a key is released.
     */

    public void keyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_SHIFT && style_PAGED ) {
        	btnRowAfter.setImage(succ);
            btnRowAfter.setActionCommand("succ");
            btnRowBefore.setImage(prev);
            btnRowBefore.setActionCommand("prev");
            panelbutton.doLayout();
        }
    }
    private void sendMouseEventDblClick(KeyEvent evt,int r,int c) {
        MouseEvent me = null;
        TableColumn tcolumn = null;
        int horiz=1;
        int vert = 1;
        TableColumnModel columnModel = getJTable().getColumnModel();
        vert=vert+(( getRowHeightData() + getRowHeightDividers() ) * ( r /2 ));
        for (int i=0; i<( getDataColumnSize() ) && i<c;i++) {
            tcolumn = columnModel.getColumn(i);
            horiz=horiz+tcolumn.getWidth();
        }
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_PRESSED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 1, false);
        getJTable().dispatchEvent(me);
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_RELEASED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 1, false);
        getJTable().dispatchEvent(me);
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_CLICKED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 1, false);
        getJTable().dispatchEvent(me);
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_PRESSED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 2, false);
        getJTable().dispatchEvent(me);
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_RELEASED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 2, false);
        getJTable().dispatchEvent(me);
        me = new MouseEvent(
                evt.getComponent(), MouseEvent.MOUSE_CLICKED, evt.getWhen(),
                MouseEvent.BUTTON1_MASK, horiz, vert, 2, false);
        getJTable().dispatchEvent(me);
    }

    public boolean isGridKey(KeyEvent evt, boolean editor) {
        int key = -1;
        boolean Return = true;
        int indici = -1;
        int rowselected = -1 , colselected = -1;
        int rowsel = -1 , colsel = -1;
        boolean gotocell = false;
        int colView = -1;
        boolean loop = false;

        if (waitAnswer) {
            return true;
        }

        key = evt.getKeyCode();
        // Paged grid
        if ( style_PAGED && key == KeyEvent.VK_SHIFT ) {
                btnRowAfter.setImage(last);
                btnRowAfter.setActionCommand("last");
                btnRowBefore.setImage(first);
                btnRowBefore.setActionCommand("first");
                panelbutton.doLayout();
            }

        // Get row and col selected by the cursor
        rowselected = getJTable().getSelectedRow();
        colselected = getJTable().getSelectedColumn();
        colView = colselected;
        if ( style_REORDERING_COLUMNS ) {
            colView = getJTable().convertColumnIndexToView( colselected );
            colselected = colView;
        }

        // No cell selected: only tell whether the key is a grid key
        if ( rowselected < 0 || colselected < 0 )
        {
            if ( key == KeyEvent.VK_ENTER || key == KeyEvent.VK_DELETE
                    || key == KeyEvent.VK_HOME || key == KeyEvent.VK_END
                    || key == KeyEvent.VK_PAGE_DOWN || key == KeyEvent.VK_PAGE_UP
                    || key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN
                    || (!editor &&( key == KeyEvent.VK_LEFT || (style_USE_TAB && key == KeyEvent.VK_TAB && evt.isShiftDown()))) 
                    || (!editor && (key == KeyEvent.VK_RIGHT || (style_USE_TAB && key == KeyEvent.VK_TAB && !evt.isShiftDown())))
                    || (!editor && !evt.isAltGraphDown() && !evt.isAltDown() && !evt.isControlDown() && evt.getKeyCode() != KeyEvent.VK_ESCAPE &&
                            evt.getKeyCode() != KeyEvent.VK_BACK_SPACE && evt.getKeyCode() != KeyEvent.VK_TAB &&
                            (key == KeyEvent.VK_SPACE || Character.isLetterOrDigit(evt.getKeyChar()) || evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED)) )
            {
                return true;
            }
            else {
                return false;
            }
        }

        if ( key == KeyEvent.VK_ENTER ) {
            if ( !(editor || getJTable().isEditing()) ) {
                evt.consume();
                Return = true;
                rowsel=rowselected;
                colsel=colselected;
                // shift
                if ( !evt.isShiftDown() ) {
                    // Send the enter over the record
                    // Go into the edit mode
                    if ( jumpCell( rowsel + getNumColHeadings(), colsel )==0 ) {
                        setEntryReason(System.getProperty("line.separator", "\n"));
                        sendRet( 16392, getJTable().convertColumnIndexToModel( colselected ), rowselected + getNumColHeadings(), false);
                    }
                }
                else {
                    //go down a line
                    if ((rowsel+1)<getRowCount()) {
                        rowsel++;
                        if ( style_ROW_HEADINGS ) {
                            if ( colselected == 1 ) {
                                Return = true;
                            }
                            else {
                              if ( getDataColumnSize() > 1 ) {
                                    colsel = 1;
                                }
                            }
                        } else {
                          if ( getDataColumnSize() > 0 ) {
                                colsel = 0;
                            }
                        }
                        if ( jumpCell( rowsel + getNumColHeadings(), colsel )==2 ) {
                            RowCol rc = getnextRowNoJump(rowsel,0);
                            if ((rc.r==rowsel) && (rc.c==0))
                                rc = getprevRowNoJump( rowsel, 0 );;
                            rowsel=rc.r;
                            colsel=rc.c;
                        }
                    }
                }
                if ( colsel != colselected || rowsel != rowselected ) {
                    gotocell = true;
                }
                rowsel = rowsel + getNumColHeadings();
            }
        }
        // Delete
        else if (key==KeyEvent.VK_DELETE) {
            if ( !(editor || getJTable().isEditing()) ) {
                if ( jumpCell( rowselected+getNumColHeadings(), colselected )==0 ) {
                    setEntryReason("\u0001");
                    if (getJTable()!=null) {
	                    sendRet( 16392, getJTable().convertColumnIndexToModel(
	                            colselected ), rowselected + getNumColHeadings(), evt );
                    }
                }
            }
        }
        // Home
        else if ( key == KeyEvent.VK_HOME ) {
            evt.consume();
            Return = true;
            rowsel = rowselected;
            colsel = colselected;
            if ( style_ROW_HEADINGS ) {
                if ( getDataColumnSize() > 1 ) {
                    colsel = 1;
                }
            }
            else {
                if ( getDataColumnSize() > 0 ) {
                    colsel = 0;
                }
            }
            if ( evt.isControlDown() ) {
                rowsel = 0;
                if ( style_PAGED ) {
                    sendRet( 16423, -1, -1, evt );
                    return Return;
                }
                rowsel=getfirstRowNoJump(rowsel,colsel);
            }
            // Switch column
            colsel = getfirstColNoJump(rowsel,colsel);
            if ( colsel != colselected || rowsel != rowselected ) {
                gotocell = true;
            }
            rowsel = rowsel + getNumColHeadings();
        }
        // End
        else if ( key == KeyEvent.VK_END ) {
            evt.consume();
            rowsel = rowselected;
            colsel = colselected;
            Return = true;
            // Last column
            if ( !evt.isControlDown() ) {
                colsel =getlastColNoJump(rowsel,colsel);
            }
            // Ctrl and end
            else {
                if ( style_PAGED ) {
                    sendRet( 16424, -1, -1, evt );
                    return Return;
                }
                if ( getRowCount() >= 1 ) {
                    rowsel = getRowCount() - 1;
                }
                if ( style_ROW_HEADINGS ) {
                    if ( colselected == 1 ) {
                        Return = true;
                    }
                    else {
                        if ( getDataColumnSize() > 1 ) {
                            colsel = 1;
                        }
                    }
                }
                else {
                    if ( getDataColumnSize() > 0 ) {
                        colsel = 0;
                    }
                }
                rowsel=getlastRowNoJump(rowsel,colsel);
                colsel = getfirstColNoJump(rowsel,colsel);
            }
            if ( colsel != colselected || rowsel != rowselected ) {
                gotocell = true;
            }
            rowsel = rowsel + getNumColHeadings();
        }
        // Page up
        else if ( key == KeyEvent.VK_PAGE_UP ) {
            evt.consume();

            if ( style_PAGED && prop_FILE_POS != 2147418113
            				&& prop_FILE_POS != 2147418115 ) {
                sendRet( 16422, -1, -1 );
                return true;
            }
            Return = true;
            rowsel = rowselected;
            colsel = colselected;
            if ( rowsel >= lines - getNumColHeadings()) {
                rowsel = (int) ( rowsel - ( lines - getNumColHeadings() ) );
            }
            else {
                if ( !style_PAGED ) {
                    rowsel = 0;
                }
            }
            if ( colsel != colselected || rowsel != rowselected ) {
                gotocell = true;
            }
            else {
                if ( !style_PAGED && rowselected==0) {
                    sendRet( 16439, colselected, rowselected + getNumColHeadings());
                }
            }
            if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
            {
                RowCol rc=getprevRowNoJump(rowsel,0);
                if ((rc.r==rowsel) && (rc.c==0))
                    rc=getnextRowNoJump(rowsel,0);
                rowsel=rc.r;
                colsel=rc.c;
            }
            rowsel = rowsel + getNumColHeadings();
        }
        // Page down
        else if ( key == KeyEvent.VK_PAGE_DOWN ) {
            evt.consume();
            if ( style_PAGED && prop_FILE_POS != 2147418114
            			&& prop_FILE_POS != 2147418115 ) {
                sendRet( 16421, -1, -1 );
                return true;
            }
            Return = true;
            rowsel = rowselected;
            colsel = colselected;
            if ( rowsel + ( lines - getNumColHeadings() ) < getRowCount() ) {
                rowsel = ( int ) ( rowsel + ( lines - getNumColHeadings() ) );
            }
            // last row
            else {
                if ( !style_PAGED ) {
                    rowsel = getRowCount() - 1;
                }
            }
            if ( colsel != colselected || rowsel != rowselected ) {
                gotocell = true;
            }
            else {
                if ( !style_PAGED && rowsel+1==getRowCount()) {
                    sendRet( 16440, colselected, rowselected + getNumColHeadings());
                }
            }
            if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
            {
                RowCol rc=getnextRowNoJump(rowsel,colsel);
                if ((rc.r==rowsel) && (rc.c==0))
                    rc=getprevRowNoJump(rowsel,0);
                rowsel=rc.r;
                colsel=rc.c;
            }

            rowsel = rowsel + getNumColHeadings();
        }
        // Up Arrow
        else if ( key == KeyEvent.VK_UP ) {
            evt.consume();
            do {
                loop = false;
                // first row
                if(rowselected==0) {
                    if ( style_PAGED && ((prop_FILE_POS != 2147418113) && 
                                         (prop_FILE_POS != 2147418115))) {
                        sendRet( 16420, -1, getFilePos( 16420 )-1,evt);
                        return true;
                    }
                    if ( !style_PAGED ) {
                        sendRet( 16439, colselected, rowselected + getNumColHeadings());
                    }
                    return Return;
                }
                rowsel = rowselected-1;
                colsel = colselected;
                gotocell = true;
                if(rowsel < 0) {
                    loop = false;
                    gotocell = false;
                }
                else if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
                {
                    loop = true;
                    colselected = colsel;
                    rowselected = rowsel;
                }
            } while(loop);
            if ( gotocell ) {
                rowsel = rowsel+getNumColHeadings();
            }
        }
        // Down Arrow
        else if ( key == KeyEvent.VK_DOWN ) {
            evt.consume();
            do {
                loop = false;
                rowsel=rowselected;
                // last row
                if( rowsel+1 == getRowCount() ) {
                    if ( style_PAGED && ((prop_FILE_POS != 2147418114) && 
                                         (prop_FILE_POS != 2147418115))) {
                        sendRet( 16419, -1, getFilePos( 16419 )-1,evt);
                        return true;
                    }
                    if ( !style_PAGED ) {
                        sendRet( 16440, colselected, rowselected + getNumColHeadings());
                    }
                    return Return;
                }
                rowsel = rowselected+1;
                colsel = colselected;
                gotocell = true;
                if(rowsel == getRowCount()) {
                    loop = false;
                    gotocell = false;
                }
                // if it's an empty row or a cell jump
                else if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
                {
                    loop = true;
                    colselected = colsel;
                    rowselected = rowsel;
                }
            } while(loop);
            if ( gotocell ) {
                rowsel = rowsel+getNumColHeadings();
            }
        }
        // Left arrow
        else if ( !editor && (key == KeyEvent.VK_LEFT || (style_USE_TAB && key == KeyEvent.VK_TAB && evt.isShiftDown())) ) {
            evt.consume();
            do {
                loop = false;
                colsel = colselected - 1;
                // first column
                if ( ( style_ROW_HEADINGS && colselected == 1 ) || (!style_ROW_HEADINGS && colselected == 0 ) ) {
                    // shift tab
                    if ( style_USE_TAB && key == KeyEvent.VK_TAB && evt.isShiftDown() ) {
                        // first row
                        if ( rowselected == 0 ) {
                            if ( style_USE_TAB ) {
                                sendRet( 16439, colselected, rowselected + getNumColHeadings());
                            }
                            return Return;
                        }
                        gotocell = true;
                        rowsel = rowselected-1;
                        colsel=getlastColNoJump(rowsel,colsel);
                    }
                    else {
                        sendRet( 16439, colselected, rowselected + getNumColHeadings());
                        return Return;
                    }
                }
                else {
                    rowsel = rowselected;
                    colsel = colselected - 1;
                    gotocell = true;
                }
                if(colsel == -1 || (colsel==0 && style_ROW_HEADINGS && getDataColumnSize()>1)) {
                    loop = false;
                    gotocell = false;
                }
                else if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
                {
                    loop = true;
                    colselected = colsel;
                    rowselected = rowsel;
                }
            } while (loop);
            if ( gotocell ) {
                rowsel = rowsel + getNumColHeadings();
            }
        }
        // Right arrow
        else if ( !editor && (key == KeyEvent.VK_RIGHT || (style_USE_TAB && key == KeyEvent.VK_TAB && !evt.isShiftDown()) )) {
            evt.consume();
            do {
                loop = false;
                colsel = colselected + 1;
                // last column
                if ( colsel + 1 > getDataColumnSize()) {
                    if ( style_USE_TAB && key == KeyEvent.VK_TAB && !evt.isShiftDown() ) {
                        rowsel = rowselected + 1;
                        if ( rowsel == getRowCount() ) {
                            if ( style_USE_TAB ) {
                                sendRet( 16440, colselected, rowselected + getNumColHeadings());
                            }
                            return Return;
                        }
                        Return = true;
                        rowsel = rowselected + 1 + getNumColHeadings();
                        if ( style_ROW_HEADINGS ) {
                            if ( getDataColumnSize() > 1 )
                            {
                                colsel = 1;
                            }
                        }
                        else {
                            if ( getDataColumnSize() > 0 ) {
                                colsel = 0;
                            }
                        }
                        gotocell = true;
                    }
                    else {
                        sendRet( 16440, colselected, rowselected + getNumColHeadings());
                        return Return;
                    }
                }
                else {
                    rowsel = rowselected;
                    colsel = colselected + 1;
                    gotocell = true;
                }
                if(colsel ==  getJTable().getColumnCount()) {
                    loop = false;
                    gotocell = false;
                }
                else if ( jumpCell( rowsel + getNumColHeadings(), colsel ) == 2 )
                {
                    loop = true;
                    colselected = colsel;
                    rowselected = rowsel;
                }
            } while(loop);
            if ( gotocell ) {
                rowsel= rowsel+getNumColHeadings();
            }
        } // Any other key
        else if ( !editor && ( !evt.isAltGraphDown() && ! evt.isAltDown() && 
                              !evt.isControlDown() && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_BACK_SPACE &&
                              evt.getKeyCode() != KeyEvent.VK_TAB && (key == KeyEvent.VK_SPACE || Character.isLetterOrDigit(evt.getKeyChar()) || evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED ))) {
            KeyEvent ke=null;
            evt.consume();
            Return = true;
            rowsel = rowselected;
            colsel = colselected;

            if ( getJTable().isEditing() ) {
                return Return;
            }
            else {
                if ( jumpCell( rowsel + getNumColHeadings(), colsel )==0 ) {
                    setEntryReason( String.valueOf(evt.getKeyChar()));
                    if (getJTable()!=null) {
                    sendRet( 16392,
                            getJTable().convertColumnIndexToModel( colselected ),
                             rowselected + getNumColHeadings(), evt );
                    }
                }
            }
        }
        else {
            Return = false;
        }
        // Update cursor if necessary
        if (Return && gotocell) {
            int attrjump = jumpCell( rowsel, colsel );
            if (style_REORDERING_COLUMNS) {
            	int colm = table.convertColumnIndexToModel(colsel);
    	        setLastColCursor(colm);
    	        prop_X=colm;
            } else {
	            setLastColCursor(colsel);
	            prop_X=colsel;
            }
            prop_Y=rowsel;
	        setLastRowCursor(rowsel);
	        if (attrjump == 2) {
	        	sendRet(16395, colsel,rowsel,true,false);
	        } else 
	        	sendRet(16395, colsel,rowsel);
        }
        return Return;
    }


}
