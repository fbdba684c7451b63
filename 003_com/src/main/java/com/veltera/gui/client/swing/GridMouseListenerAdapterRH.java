/*
 * Turns mouse events on a row-header JTable into grid row and column positions and messages sent
 * through the parent view, in the same order as the main grid listener. Rows are always measured
 * as cell rows and offset by the heading count. Unlike that listener, it keeps no press or release
 * state and no stored press y, reads the filter type fresh at each event, stops a press on icon
 * result 2 for any listener, and repaints the table after each press that reaches the end. On drag
 * release it copies the last dragged cell into prop_X and prop_Y and sends 16409 through sendRet.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

class GridMouseListenerAdapterRH 
	implements Constants, GridConstant, MouseListener	
/*package*/
{
	private JTable tab;
	String type;
	private boolean isHeader;
		
	/**
	 * Recomputed by inizio at the start of every handler; -1 means the pointer is outside the
	 * columns.
	 */
	private int numcol=-1,numrow=-1;

	GridViewS parent;

	GridMouseListenerAdapterRH(GridViewS parent,String type,boolean isHeader,JTable tab){ 
		this.parent=parent;	this.type = type; this.isHeader=isHeader;
		this.tab = tab;      
	}

	public void getcolumnnum(MouseEvent e)
	{
		numcol=tab.getColumnModel().getColumnIndexAtX(e.getX());  
	}


	/**
	 * Always uses the cell-area row lookup plus the heading count; with 1 heading row, pixel row 0
	 * becomes row 1.
	 */
	public void getrownum(MouseEvent e)
	{
		numrow=parent.getNumRowFromPixel(e.getY(),false);	
		numrow+=parent.getNumColHeadings();
	}

	public String inizio(MouseEvent e)
	{
		return inizio(e, false); 
	}
	
	public String inizio(MouseEvent e, boolean isPressed)
	{
		this.getcolumnnum(e);
		this.getrownum(e);
		return new String();
	}

	public void mousePressed(MouseEvent e)
	{	
		int x = -1;
		int y = -1;
		boolean inselcont=false;	
		boolean isHeader = this.isHeader;

		if (!parent.finishentryok) {
			e.consume();
			return;
		}

		this.inizio(e,true);
		
		if(this.numrow==-1 || this.numcol==-1 || (parent.jumpCell(this.numrow,this.numcol)==2))
		{
			e.consume();
			return;
		}

		// Set before the double-click return, so both presses of a double click update them.
		y = parent.getAbsoluteRowNoHeaderModel(this.numrow);
		parent.prop_Y=y;
		x=parent.getModel().convertColumnIndexToModel(this.numcol);
		parent.prop_X=x;

		if (e.getClickCount() == 2) 
			return;
		
		// The right press sends 16426 with no event attached.
		if (SwingUtilities.isRightMouseButton(e)) 
			parent.sendRet(16426,this.numcol,this.numrow);
		
		if (!this.isHeader) {
			if (parent.isInHeaderV(x)) isHeader=true;
		}

		
		int row = tab.getSelectedRow();
		int col = tab.getSelectedColumn();

		
		
		// click on the filter row
		if (this.numrow==parent.getNumColHeadings() && (parent.getShowFilterType3() >= 0) && isHeader) {
	        parent.refreshFilterType3(x,isHeader);
	        return;
		}
	    

		int bitMapReason = -1;
		int mousePressed = -1;
		
		//bitmap
		if ((mousePressed=parent.mousePressedOverBitmapOrFilterIcon(e, y, x, this.tab, this.numrow, true))==1)
		{
			parent.sendRet(16400,this.numcol,this.numrow);
		}
		else if (mousePressed==2) {
			return;
		}

		if(!isHeader) {
		    inselcont= parent.isInDragRegion(this.numrow,this.numcol);
		    parent.setLastColCursor(x);
		    parent.setLastRowCursor(y);
		}
		
		if(isHeader)
		{
			if(parent.getJTable().isEditing())
			{
				parent.setFinishReason(String.valueOf(-3));
			    parent.defEditor.fireEditingStopped();
			}
			
			if(parent.mousePressedOverBitmapOrFilterIcon(e,y,x,this.tab,this.numrow,true)==2)
				return;
			
			parent.sendRet(16402,this.numcol,this.numrow,true,true,e);	

		}
		else
		{
			int last_row = row;
			int last_col = col;
			// Editing stops with a 16396 event built from the cell, not from the mouse event.
			if(parent.getJTable().isEditing() && (SwingUtilities.isRightMouseButton(e) || parent.isFinishReasonNull() ))
			{
				parent.setFinishReason(String.valueOf(-3));
				GridViewS.CorrespondingEvent me = parent.getCorrespondingEvent(16396,this.numcol,this.numrow);
				parent.defEditor.fireEditingStopped(me); 
			}
			else if(!parent.getJTable().isEditing())
			{
			    if (!parent.style_ADJUSTABLE_ROWS || parent.getGridTableAdjustableRowsModel().getAdjustRowCandidate() == -1) {
				    // With a popup listener, 16396 is skipped only for a right press inside the
				    // drag region; without one it is always sent.
				    if(parent.havePopupListener())
				    {
			    	    parent.isInPopup(SwingUtilities.isRightMouseButton(e));
			    	    if (!SwingUtilities.isRightMouseButton(e) || !inselcont) {
				          parent.sendRet(16396,this.numcol,this.numrow);
			    	    }
				    }
				    else
				       parent.sendRet(16396,this.numcol,this.numrow);
				}
			}
		}
		
		// Runs only when the press reaches the end; every early return skips it.
		tab.repaint();
	}
	
	public void mouseReleased(MouseEvent e)
	{
		if (!parent.finishentryok) {
			e.consume();
			return;
		}
		this.inizio(e);//se serve
		boolean isHeader = this.isHeader;	
		
		if(this.numrow==-1 || this.numcol==-1 || (parent.jumpCell(this.numrow,this.numcol)==2))
		{
			e.consume();
			return;
		}

		if (e.getClickCount() == 2) {
			parent.setEntryReason( null );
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
					// The last dragged cell becomes the current position before reordering is
					// turned off.
					parent.prop_Y=parent.getLastRowDragged();
					parent.prop_X=parent.getLastColDragged();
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
		            // Sends view indices through sendRet, where the main grid listener uses
		            // sendRetDragEvent.
		            parent.sendRet(16409, parent.getModel().convertColumnIndexToView(parent.getLastColDragged()), parent.getModel().convertRowIndexToView(parent.getLastRowDragged()));
			    	break;
			    }
			    case 30: {
	                int row1 = this.numrow;
	                y = parent.getAbsoluteRowNoHeaderModel(row1);
	                parent.prop_Y=parent.getLastRowDragged();
					parent.prop_X=parent.getLastColDragged();
	                parent.sendRetDragEvent(16407, this.numcol, this.numrow, x, y);
			    	break;
			    }
		    }
		    // Resets the mode and the dragged cell so a later release does not repeat the drag
		    // message.
		    if(b1!=0)
		    {
		    	parent.setBeginDrag(0);
		    	parent.setLastRowColDragged(-99,-99);
		    }
		}
	}

	public void mouseEntered(MouseEvent e) {
		this.getcolumnnum(e);
		this.getrownum(e);
		// Always highlights the heading element under the pointer, since this table has no
		// separate header flag test.
		parent.repaintHeadingElement(true, numrow, numcol);
		parent.sendMsgNotifyMouseData1Data2(numrow, numcol);
	}
	public void mouseExited(MouseEvent e){
		this.getcolumnnum(e);
		this.getrownum(e);
		if(parent.isingridrect(e.getLocationOnScreen())){
	    	parent.repaintHeadingElement(false, -1, -1);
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

		this.inizio(e);//se serve
		
		int jumpCell;
		if(this.numrow==-1 || this.numcol==-1 || (jumpCell = parent.jumpCell(this.numrow,this.numcol))==2)
		{
			e.consume();
			return;
		}
		
		int y = parent.getAbsoluteRowNoHeaderModel(this.numrow);
		int x=parent.getModel().convertColumnIndexToModel(this.numcol);
		if (!this.isHeader) {
			if (parent.isInHeaderV(x)) isHeader=true;
		}

		// A click on the filter row refreshes the filter here as well as on press.
		if (this.numrow==parent.getNumColHeadings() && (parent.getShowFilterType3() >= 0) && isHeader) {
		     parent.refreshFilterType3(x,isHeader);
		     return;		    
		}
		
		if(e.getClickCount() == 2)
		{
			boolean isoverbit = false;
			boolean edit = false;
			
			//bitmap
			if(parent.mousePressedOverBitmap(e,y,x,this.tab,this.numrow)==1)
			{
				isoverbit = true;
			}
			if (isHeader)
			{
				int msg = 16403;
				if (isoverbit) {
					parent.sendRet(16401,this.numcol,this.numrow,parent.getCorrespondingEvent(msg,numcol, numrow));	
				}
				else
					parent.sendRet(msg,this.numcol,this.numrow);	
				isoverbit = false;
			} 
			else if (jumpCell == 0 && parent.getJTable().isEditing()==false) 
			{	
				int row = y - parent.getNumColHeadings();
				if (row == parent.getJTable().getSelectedRow() && x == parent.getJTable().getSelectedColumn())
					edit = true;
			}
			
			// Bitmap with edit comes first, then bitmap alone, then edit.
			if (isoverbit && edit) { 
				parent.sendRet(16401,this.numcol,this.numrow,parent.getCorrespondingEvent(16392,	numcol, numrow));	
			}
			else if (isoverbit) {
				parent.sendRet(16401,this.numcol,this.numrow);
			}
			else if (edit) {
				parent.sendRet(16392,this.numcol,this.numrow);
			}
		}
	}
}
