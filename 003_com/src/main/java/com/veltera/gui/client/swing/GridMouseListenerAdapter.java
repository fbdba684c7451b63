/*
 * Turns mouse events on one grid table (cell area or header, chosen by isHeader) into row and
 * column positions and into numbered messages sent through the parent view's sendRet and related
 * calls. Each handler first recomputes numcol and numrow through inizio, then stops when
 * parent.finishentryok is false, when either index is -1, or when jumpCell returns 2. mousePressed
 * records the press position, prop_X and prop_Y, showft3 and mousepresseddone, and may build the
 * heading popup jpop. mouseReleased finishes any drag mode reported by getBeginDrag and resets it.
 * mouseClicked reuses the press y and handles double clicks.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

class GridMouseListenerAdapter 
	implements Constants, GridConstant, MouseListener	
/*package*/
{
	/**
	 * Its column model maps an x pixel to a view column index.
	 */
	private GridJTable tab;
	String type;
	private boolean isHeader;
		
	/**
	 * Last view column and row found under the pointer, with -1 meaning no hit; every handler
	 * overwrites them before reading them.
	 */
	private int numcol=-1,numrow=-1;
	/**
	 * Y of the last press, read once by mouseClicked and then set back to -1.
	 */
	private int pressedY = -1;
	GridViewS parent;
	
	/*package*/ JPopupMenu jpop;
	/**
	 * Copy of getShowFilterType3 taken during a single press and reused by mouseReleased and
	 * mouseClicked; -1 until such a press sets it.
	 */
	private int showft3 = -1;
	/**
	 * True from a press until the end of the matching release or click, so mouseReleased can tell
	 * that no press came before it.
	 */
	private boolean mousepresseddone = false;

	GridMouseListenerAdapter(GridViewS parent,String type,boolean isHeader,GridJTable tab){ 
		this.parent=parent;	this.type = type;this.isHeader=isHeader;
		this.tab = tab;   
	}

	/**
	 * getColumnIndexAtX returns -1 when x lies past the last column, and that -1 stops the
	 * handlers.
	 */
	public void getcolumnnum(MouseEvent e)
	{
		  numcol=tab.getColumnModel().getColumnIndexAtX(e.getX());  
	}

	
	/**
	 * A py above 0 makes the row come from the stored press point; 0 or below uses the event's own
	 * y. A cell listener adds the heading row count, so with 2 heading rows pixel row 3 becomes
	 * row 5.
	 */
	public void getrownum(MouseEvent e,int py)
	{  
		if (py > 0)
			numrow = parent.getNumRowFromPixel(py,isHeader);
		else
			numrow = parent.getNumRowFromPixel(e.getY(),isHeader);
		if (!isHeader) {
		  numrow += parent.getNumColHeadings();
		}
	}

	public String inizio(MouseEvent e,int py)
	{
		return inizio(e,py,false);
	}

	public String inizio(MouseEvent e)
	{
		return inizio(e,-1,false);
	}

	public String inizio(MouseEvent e, boolean isPressed)
	{
	    return inizio(e,-1,isPressed);
	}
	
	/**
	 * Only refreshes numcol and numrow; isPressed is not read and the result is always a new empty
	 * string.
	 */
	public String inizio(MouseEvent e,int py, boolean isPressed)
	{
		this.getcolumnnum(e);
		this.getrownum(e,py);
		
		return new String();
	}

	public void mousePressed(MouseEvent e)
	{	
		mousepresseddone = true;
		
		int xc = -1;
		int yc = -1;
		boolean inselcont=false;
		// Local copy that can become true when the model column is in the vertical header; later
		// tests read either this copy or the field, so the two can differ.
		boolean isHeader = this.isHeader;

		if (!parent.finishentryok) {
			e.consume();
			return;
		}

		this.inizio(e,true);

		// Stored before the validity checks so the following click finds the row under the press
		// point.
		pressedY = e.getY();
		
		if(this.numrow==-1 || this.numcol==-1 || (parent.jumpCell(this.numrow,this.numcol)==2))
		{
			e.consume();
			return;
		}
		
		// prop_Y gets the absolute model row and prop_X the model column before the double-click
		// return, so a second press also updates them.
		int y = parent.getAbsoluteRowNoHeaderModel(this.numrow);
		parent.prop_Y=y;
		int x=parent.getModel().convertColumnIndexToModel(this.numcol);
		parent.prop_X=x;

		if (e.getClickCount() == 2) {
		    // do not pass to server
		    return;
		}
		
		showft3 = parent.getShowFilterType3(); 
		boolean isselect=false;
		// isselect keeps whether the right-pressed cell was already selected; further down it
		// stops 16396 from being sent for that cell.
		if (SwingUtilities.isRightMouseButton(e)) {
			isselect = parent.getJTable().isCellSelected(this.numrow, this.numcol);
			parent.getJTable().setRButtonDownSelected(isselect);
			parent.sendRet(16426,this.numcol,this.numrow,true,true,e);
		}
		
		if (!this.isHeader) {
			if (parent.isInHeaderV(x)) isHeader=true;
		}

		
		int row = tab.getSelectedRow();
		int col = tab.getSelectedColumn();

		
		
		// click on the filter row
		if (this.numrow==parent.getNumColHeadings() && (showft3 >= 0) && isHeader) {
	        parent.refreshFilterType3(x,isHeader);
	        return;
		}
	    

		int bitMapReason = -1;
		int mousePressed = -1;
		
		//bitmap
		if ((mousePressed=parent.mousePressedOverBitmapOrFilterIcon(e,y,x,this.tab,this.numrow,true))==1)
		{
			parent.sendRet(16400,this.numcol,this.numrow);
		}
		else if (mousePressed==2 && this.isHeader) {
			return;
		}

		if(!isHeader) {
		    inselcont= parent.isInDragRegion(this.numrow,this.numcol);
		    parent.setLastColCursor(x);
		    parent.setLastRowCursor(y);
		}
		
		if(isHeader)
		{
			// A header press while editing stops the editor with finish reason -3 before 16402 is
			// sent.
			if(parent.getJTable().isEditing())
			{
				parent.setFinishReason(String.valueOf(-3));
			    parent.defEditor.fireEditingStopped();
			}
			
			// focusOwner is 1 when the parent window's focus owner is not parent.parent; only then
			// is the icon test repeated and the event attached to 16402.
			int focusOwner = (parent.parent.getParentBGW().getFocusOwner() != parent.parent) ? 1 : 0;				
			
			if (focusOwner != 0) {
				if(parent.mousePressedOverBitmapOrFilterIcon(e,y,x,this.tab,this.numrow,true)==2)
					return;
			}
				
			Component source = (null != e.getSource() && e.getSource() instanceof Component) ?
					(Component)e.getSource() : null;
			if (null != source) {
				Cursor cursor = source.getCursor();
				// Compared by identity with the shared predefined cursor; a resize cursor means no
				// 16402 is sent.
				if (cursor == Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)) {
					// a column is being resized
					return;
				}
			}
			
			parent.sendRet(16402,this.numcol,this.numrow,true,true,focusOwner != 0 ? e:null);	

		}
		else
		{
			int last_row = row;
			int last_col = col;
			// Editing ends with a 16396 event built from this press passed to fireEditingStopped.
			if(parent.getJTable().isEditing() && (SwingUtilities.isRightMouseButton(e) || parent.isFinishReasonNull() ))
			{
				parent.setFinishReason(String.valueOf(-3));
				GridViewS.CorrespondingEvent me = parent.getCorrespondingEvent(16396,this.numcol,this.numrow,e);
				parent.defEditor.fireEditingStopped(me); 
			}
			else if(!parent.getJTable().isEditing())
			{
			    if (!parent.style_ADJUSTABLE_ROWS || parent.getGridTableAdjustableRowsModel().getAdjustRowCandidate() == -1) {
				    if(parent.havePopupListener() && SwingUtilities.isRightMouseButton(e))
				    {
			    	    parent.isInPopup(SwingUtilities.isRightMouseButton(e));
			    	    // Here the right button is down, so 16396 goes out only when the cell is
			    	    // outside the drag region and was not selected.
			    	    if (!SwingUtilities.isRightMouseButton(e) || !inselcont) {
			    	    	if (!isselect)
			    	    		parent.sendRet(16396,this.numcol,this.numrow);
			    	    }
				    }
				    else
				    {
				    	if (!isselect) {
				    		
				    		// A plain press with no Ctrl or Shift resets the drag start to the
				    		// pressed cell before 16396 is sent.
				    		if (!e.isControlDown() && !e.isShiftDown()) {
				    			parent.setBeginDragRegion(-1,-1);
				    			parent.setBeginDragRegionOO(this.numrow,this.numcol);
				    		}
				    		parent.sendRet(16396,this.numcol,this.numrow,true,true,e);
				    	}	

				   }
				}
			}
		}

		if(SwingUtilities.isRightMouseButton(e) && this.isHeader){
			// Any one of these heading popup bits rebuilds jpop; otherwise the jpop from an
			// earlier press is shown again.
			if (((parent.getHeadingMenuPopup() & 1) == 1)
					|| ((parent.getHeadingMenuPopup() & 4) == 4)
					|| ((parent.getHeadingMenuPopup() & 0x10) == 0x10)
					|| ((parent.getHeadingMenuPopup() & 0x40) == 0x40)
					)
			{
				jpop =parent.getjmbpopup(numcol,x);
			}
			if(jpop!=null)
			{
				jpop.show((Component)e.getSource(), e.getX()-10, e.getY()-5);
			}
		}
		
	}
	
	public void mouseReleased(MouseEvent e)
	{	
		
		// a release can arrive without a preceding press: generate the press first
		if (!mousepresseddone) { 
			// The synthesized press runs the whole press logic, messages included, before the
			// release goes on.
			mousePressed(new MouseEvent(e.getComponent(),MouseEvent.MOUSE_PRESSED,
					             e.getWhen(),e.getModifiers(),e.getX(),e.getY(),
					             e.getClickCount(),true));
		}
		

		// Every early exit clears mousepresseddone, so the next release without a press
		// synthesizes one again.
		if (!parent.finishentryok) {
			e.consume();
			this.mousepresseddone = false;
			return;
		}
		this.inizio(e);//se serve
		boolean isHeader = this.isHeader;	
		
		if(this.numrow==-1 || this.numcol==-1 || (parent.jumpCell(this.numrow,this.numcol)==2))
		{
			e.consume();
			this.mousepresseddone = false;
			return;
		}

		if (e.getClickCount() == 2) {
			parent.setEntryReason( null );
			this.mousepresseddone = false;
			return;
		}

		// click on the filter row
		if (this.numrow==parent.getNumColHeadings() && (showft3 >= 0) && isHeader) {
	        this.mousepresseddone = false;
	        parent.filtertype3requestfocus();
	         return;			
		}
		
		if(SwingUtilities.isRightMouseButton(e))
		{
		   parent.sendRet(16427,this.numcol,this.numrow);
		   new MouseEvent(e.getComponent(),e.getID(),e.getWhen(),e.getModifiers(),e.getX(),e.getY(), e.getClickCount(),true);
		}
		else {
		
			int y;
			int x=parent.getModel().convertColumnIndexToModel(this.numcol);
			if (!this.isHeader) {
				if (parent.isInHeaderV(x)) isHeader=true;
			}
			
			// Mode 40 sends 16410 with the last dragged model column and its width in characters,
			// unless that column is the -99 sentinel; 10 and 20 send 16409; 30 sends 16407.
			int b1 = parent.getBeginDrag();
		    switch (b1) {
			    case 40: {
		            int lastcol = parent.getLastColDragged();
		            if (lastcol != -99) {
		              int cidx = parent.getModel().convertColumnIndexToView(lastcol);
		              parent.modifyDisplayColumn(lastcol);
		              cidx = parent.getColWidthInChar(cidx);
		              parent.sendRet(16410,lastcol,cidx,false);
		            }
			    	break;
			    }
			    case 10: 
			    case 20:{
			    	if (parent.style_REORDERING_COLUMNS) {
			    	JTableHeader header = parent.getJTable().getTableHeader();
			    	header.setReorderingAllowed(false);	
					if(!isHeader)
					{
						parent.getJTable().mychangeSelection(parent.getJTable().getSelectedRow(),x,false,false);
						if (parent.getLastColDragged() != x || parent.getLastColDragged() != tab.getSelectedColumn())
							parent.prop_CURSOR_X=parent.getLastColDragged();
					}
			    	}
		            parent.sendRetDragEvent(16409, parent.getModel().convertColumnIndexToView(parent.getLastColDragged()), parent.getModel().convertRowIndexToView(parent.getLastRowDragged()), parent.getLastColDragged(),parent.getLastRowDragged());
			    	break;
			    }
			    case 30: {
	                int row1 = this.numrow;
	                y = parent.getAbsoluteRowNoHeaderModel(row1);
	                parent.sendRetDragEvent(16407, this.numcol, this.numrow, x, y);
			    	break;
			    }
		    }
		    // Clearing the mode and the dragged cell back to 0 and -99 keeps the next release from
		    // sending the drag message again.
		    if(b1!=0)
		    {
		    	parent.setBeginDrag(0);
		    	parent.setLastRowColDragged(-99,-99);
		    }
		}

		if(jpop!=null)
		{

			if(SwingUtilities.isRightMouseButton(e) && this.isHeader){	
				if (((parent.getHeadingMenuPopup() & 1) == 1)
						|| ((parent.getHeadingMenuPopup() & 4) == 4)
						|| ((parent.getHeadingMenuPopup() & 0x10) == 0x10)
						|| ((parent.getHeadingMenuPopup() & 0x40) == 0x40)
						)
				{	
					jpop.show((Component)e.getSource(), e.getX() -10, e.getY() -5);
				}
			}
		}
		
		this.mousepresseddone = false;
	}

	public void mouseEntered(MouseEvent e) {
		this.getrownum(e,-1);
		this.getcolumnnum(e);
		if(this.isHeader)
			parent.repaintHeadingElement(true, numrow, numcol);
		
		parent.sendMsgNotifyMouseData1Data2(numrow, numcol);
	}
	
	public void mouseExited(MouseEvent e){
		this.getrownum(e,-1);
		this.getcolumnnum(e);
		// Exit handling runs only while the screen point is still inside the grid rectangle.
		if(parent.isingridrect(e.getLocationOnScreen())){
	    	if(this.isHeader) parent.repaintHeadingElement(false, -1, -1);
	    	parent.checkExitGrid(numrow, numcol);	    	
		}
	}
	
	public void mouseClicked(MouseEvent e)
	{
		boolean isHeader = this.isHeader;	
		
		if (!parent.finishentryok) {
			e.consume();
			return;
		}

		// The press y makes the click resolve to the pressed row even if the release y differs.
		this.inizio(e,this.pressedY);//se serve
		this.pressedY = -1;
		
		int jumpCell;
		if(this.numrow==-1 || this.numcol==-1 || (jumpCell = parent.jumpCell(this.numrow,this.numcol))==2)
		{
			e.consume();
			this.mousepresseddone = false;
			return;
		}
		
		// The filter row is already handled by press and release, so the click only clears the
		// press flag.
		if (this.numrow==parent.getNumColHeadings() && (showft3 >= 0) && isHeader) {
			 this.mousepresseddone = false;
		     return;		    
		}
		
		int y = parent.getAbsoluteRowNoHeaderModel(this.numrow);
		int x=parent.getModel().convertColumnIndexToModel(this.numcol);
		if (!this.isHeader) {
			if (parent.isInHeaderV(x)) isHeader=true;
		}


		// Header: 16403, or 16401 carrying a 16403 event when over a bitmap; isoverbit is then
		// cleared so the later chain sends nothing more. Cell with jumpCell 0: edit. jumpCell 1:
		// 17035.
		if(e.getClickCount() == 2)
		{
			boolean isoverbit = false;
			boolean edit = false;
			boolean doubleclick = false;
			
			//bitmap
			if(parent.mousePressedOverBitmap(e,y,x,this.tab,this.numrow)==1)
			{
				isoverbit = true;
			}
			if (isHeader)
			{
				int msg = 16403;
				if (isoverbit) {
					parent.sendRet(16401,this.numcol,this.numrow,parent.getCorrespondingEvent(msg,	numcol, numrow));	
				}
				else
					parent.sendRet(msg,this.numcol,this.numrow);	
				isoverbit = false;
			} 
			else if (jumpCell == 0)
			{
				if (parent.getJTable().isEditing()==false) 
				{	
					// For example y 7 with 2 heading rows gives 5; edit needs selected row 5 and a
					// selected column equal to x.
					int row = y - parent.getNumColHeadings();
					if (row == parent.getJTable().getSelectedRow() && x == parent.getJTable().getSelectedColumn())
					{
						GridCell tmpCell = parent.getValueAt(parent.getJTable().getSelectedRow(), parent.getJTable().getSelectedColumn());
						RemoteBaseGUIControl rffield = null;
						if (tmpCell != null)
							rffield = tmpCell.getCellEditor(parent.getJTable().getSelectedColumn());
						// Edit is chosen when the cell has no editor, or its editor has a
						// component, is enabled, is used to edit and is not self-acting.
						if (rffield != null && rffield.getComponent() != null && rffield.isEnabled() && rffield.usedToEdit() && rffield.isSelfAct() == false)
							edit = true;
						else if (rffield == null) 
							edit = true;
					}
				}
			}
			else if (jumpCell == 1)
			{
				doubleclick = true;
			}
			
			// Order of choice: bitmap with edit, bitmap alone, edit, then plain double click.
			if (isoverbit && edit) { 
				parent.sendRet(16401,this.numcol,this.numrow,parent.getCorrespondingEvent(16392,	numcol, numrow));	
			}
			else if (isoverbit) {
				parent.sendRet(16401,this.numcol,this.numrow);
			}
			else if (edit) {
				parent.sendRet(16392,this.numcol,this.numrow);
			}
			else if (doubleclick) {
				parent.sendRet(17035,this.numcol,this.numrow);
			}
		}
		this.mousepresseddone = false;
	}
}
