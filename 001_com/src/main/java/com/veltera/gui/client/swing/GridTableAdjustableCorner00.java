/*
 * Mouse handler for one row-header column of the grid's top-left corner component; it lets the
 * user drag that column's right edge to resize it and sends the grid numbered events for presses,
 * releases, clicks and drags. The constructor registers the instance as mouse and motion listener
 * on corner00, and removeListenerAdjustableCorner00 undoes that. mouseMoved turns the resize
 * cursor on near the edge, and mousePressed reads that cursor to set startresizecol0. mouseDragged
 * then resizes through resizecol and records lastdraggedX, and mouseReleased applies the final
 * width and sends the drag-end event chosen by parent's begin-drag state. Row and column positions
 * are kept in the shared numrow/numcol fields, which each handler refreshes first.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableColumn;

public class GridTableAdjustableCorner00 extends MouseInputAdapter implements Constants,GridConstant {

    /**
     * Compared by reference with corner00's current cursor, so a resize is recognised only when
     * mouseMoved or mouseDragged has set this exact instance.
     */
    public Cursor resizeCursor;
    private Cursor otherCursor;
    private Cursor initialCursor;

	private GridViewS parent=null;
	private int mousepressedY;
	private int adjustRow=-1;
	
	private int adjustRowCandidate=-1;
	private int newHeight=-1;
	
	private int minvalue,maxvalue;
	
	private JTable tab;
	String type;
	
	private boolean isHeader;
	
	private int numcol=0;
	private int numrow=0;
	
	//indica se posso cominciare a ridimensionare la colonna 0
	boolean startresizecol0;
	Component corner00;
	int startwidth = -1;
	/**
	 * Width of the corner column as set through setW; mouseMoved also treats the last 3 pixels
	 * before it as the resize zone.
	 */
	private int w00=0;
	private int idx=-1;
	private int offset=-1;
	private JPopupMenu jpop;
	private int lastdraggedX=-1;

	GridTableAdjustableCorner00(GridViewS parent, String type, boolean isHeader, JTable tab, 
			Component corner00, int idx,int offset) {
		this.parent=parent;
		this.type=type;
		this.isHeader=isHeader;
		this.tab=tab;

		this.corner00=corner00;
		resizeCursor=Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
		otherCursor=resizeCursor;
		
		
		this.initialCursor=this.corner00.getCursor();
		this.corner00.addMouseListener(this);
		this.corner00.addMouseMotionListener(this);
		
		//colonna del corner00
		this.idx=idx;
		//usato nei drag per spostare la x dell'evento
		this.offset=offset;
		
	}

	public void getrownum(MouseEvent evt){
		numrow=parent.getNumRowFromPixel(evt.getY(),true);
	}

	/**
	 * Always yields idx, the column this corner represents, whatever the pointer position; numcol
	 * is therefore -1 only when idx was -1.
	 */
	public int getcolumnnum(MouseEvent evt){
		//Numero della colonna che sono sul corner00
		numcol=this.idx;
		return numcol;
	}
	
	public void removeListenerAdjustableCorner00(){
		corner00.removeMouseListener(this);
		corner00.removeMouseMotionListener(this);
		corner00.setCursor(initialCursor);
	}
	
	public void mousePressed(MouseEvent e) {
		// The resize cursor is on only while the pointer was within the resize zone, so a press
		// there starts a width drag rather than a cell action.
		if(corner00.getCursor()==resizeCursor){
			startresizecol0=true;
			startwidth=w00;
		}
		
		getrownum(e);
		getcolumnnum(e);
		
		int tmprow=-1,tmpcol=-1;
		int prevrow=-1,prevcol=-1;
		int clickmouse=0;
		boolean isHeader=this.isHeader;
		if(!parent.finishentryok){e.consume();return;}
		
		if(numrow==-1 || numcol==-1 ||
			parent.jumpCell(numrow,numcol)==2){e.consume();return;}
		
		parent.prop_Y= numrow;
		parent.prop_X= idx;
		
		// A double click stops here; its action is sent by mouseClicked.
		if(e.getClickCount()==2){return;}
		if (SwingUtilities.isRightMouseButton(e)){
			parent.sendRet(16426,numcol,numrow);
		}
		
		prevcol=tab.getSelectedColumn();
		prevrow=tab.getSelectedRow();
		
			if(numrow==parent.getNumColHeadings() && parent.getShowFilterType3()>=0) return;
			int mousePressedOverBitmap=-1;
			
			//1 = over bitmap, 2 = over filter icon
			if((mousePressedOverBitmap=parent.mousePressedOverBitmapOrFilterIcon(e,
					numrow,numcol,tab,numrow,true))==1){
				parent.sendRet(16400,numcol,numrow);
			}else if(mousePressedOverBitmap==2) return;
			
			if(isHeader){
				if(parent.getJTable().isEditing()){
					parent.setFinishReason(String.valueOf(-3));
					parent.defEditor.fireEditingStopped();
				}
				// While resizing, the header-click event is not sent, so a width drag does not
				// also count as a heading click.
				if(corner00.getCursor()==resizeCursor) return;
				parent.sendRet(16402,numcol,numrow,true,true,e);
			}
			tab.repaint();
			
			//mostro il popup
			if (SwingUtilities.isRightMouseButton(e) && isHeader
				&& ((parent.getHeadingMenuPopup()&1)==1 ||
						(parent.getHeadingMenuPopup()&4)==4 ||
						(parent.getHeadingMenuPopup()&0x10)==0x10 ||
						(parent.getHeadingMenuPopup()&0x40)==0x40)
				 ){
					
					jpop=parent.getjmbpopup(idx,idx);

					if(jpop!=null){
						jpop.show((Component)e.getSource(), e.getX()-10, e.getY()-5);
					}

			}
			
		
		
	}
	

    public void mouseReleased(MouseEvent e){
		if (SwingUtilities.isRightMouseButton(e) && parent!=null && parent.havePopupListener()){
			parent.getPopupListener().maybeShowPopup(e,true);
		}
		
		// If no drag happened, lastdraggedX is still -1, which is not above the minimum width, so
		// resizecol leaves the column unchanged.
		if(startresizecol0){
			startresizecol0=false;
			resizecol(lastdraggedX);
			startwidth=-1;
			lastdraggedX=-1;
			corner00.setCursor(initialCursor);
		}
		
		int tmprow=-1,tmpcol=-1;
		int prevrow=-1,prevcol=-1;
		int clickmouse=0;
		boolean isHeader=this.isHeader;

		if(!parent.finishentryok){e.consume();return;}
		
		getrownum(e);
		if(parent.jumpCell(numrow,numcol)==2){e.consume();return;}
		
		
		if(e.getClickCount()==2){
			parent.setEntryReason(null);
			return;
		}

		if(numrow==parent.getNumColHeadings()  && parent.getShowFilterType3()>=0
			&& isHeader) return;
		
		if (SwingUtilities.isRightMouseButton(e)){
			parent.sendRet(16427,numcol,numrow);
			MouseEvent evt2 = new MouseEvent(e.getComponent(), e.getID(), e.getWhen(), e.getModifiers(), e.getX(), e.getY(),
					e.getClickCount(), true);
		}else{
			int beginDrag=parent.getBeginDrag();
			// The begin-drag state comes from parent: 40 is set by resizecol, so a finished resize
			// reports the column's new width in characters.
			switch(beginDrag){
				case 40:
					if(parent.getLastColDragged()!=-99) 
						parent.sendRet(16410,idx,parent.getColWidthInChar(idx),false);
					break;
				case 30:
					parent.prop_Y= parent.getLastRowDragged();
					parent.prop_X= parent.getLastColDragged();
					parent.sendRet(16407,
							parent.getModel().convertColumnIndexToView(parent.getLastColDragged()),
							parent.getModel().convertRowIndexToView(parent.getLastRowDragged()));
					break;
				case 10:
				case 20:
					parent.prop_Y= parent.getLastRowDragged();
					parent.prop_X= parent.getLastColDragged();
					if(parent.style_REORDERING_COLUMNS)
						parent.getJTable().getTableHeader().setReorderingAllowed(false);
					parent.sendRet(16409,
							parent.getModel().convertColumnIndexToView(parent.getLastColDragged()),
							parent.getModel().convertRowIndexToView(parent.getLastRowDragged()));
					break;
					}//switch
					

			//inizializzo..nell'attesa di un prossimo drag..
			if(beginDrag!=0){
				parent.setBeginDrag(0);
				parent.setLastRowColDragged(-99,-99);
			}
		}
		
		if (jpop!=null && SwingUtilities.isRightMouseButton(e) && isHeader
				&& ((parent.getHeadingMenuPopup()&1)==1 ||
						(parent.getHeadingMenuPopup()&4)==4 ||
						(parent.getHeadingMenuPopup()&0x10)==0x10 ||
						(parent.getHeadingMenuPopup()&0x40)==0x40)
				 )
		{
			jpop.show((Component)e.getSource(), e.getX()-10, e.getY()-5);
		}

		
		
	}

	public void mouseMoved(MouseEvent e){
			getrownum(e);
			getcolumnnum(e);
			parent.sendMsgNotifyMouseData1Data2(numrow,numcol);
			parent.repaintCorner00Element(idx, numrow, numcol,true);
				
			//cursore di resize vicino al bordo destro della colonna
			if(!startresizecol0){
				// Resize zone is the last 3 pixels of the column, e.g. width 80 gives w0i 77 and x
				// of 78 or more shows the resize cursor.
				int w0i=parent.getColumnWidth(idx)-3;
				if(w0i>0 && (e.getX()>w0i || 
						(w00>0 && 
						e.getX()>(w00-3)))){
					corner00.setCursor(resizeCursor);
				}else if(!startresizecol0){
					corner00.setCursor(initialCursor);
				}
			}
	}
	
	public void mouseDragged(MouseEvent evt){
		//se il bordo è oltre al bordo rettangolo allora nn ci sono...
		if(evt.getX()<0){
			evt.consume();
			return;
		}
		
		getcolumnnum(evt);
		boolean isHeader=this.isHeader;
		int tmpdrclick=0;
		
		//larghezza delle colonne di intestazione, con la x del drag per questa colonna
		int colsize=0;
		int numRowHeadings=parent.getNumRowHeadings();
		for(int i=0;i<numRowHeadings;i++){
			if(i==numcol){
				colsize+=evt.getX();
			}else colsize+=parent.getColumnWidth(i);
		}
		
		// Once the row header is already within 20 pixels of the grid width, further rightward
		// drags are dropped.
		if(lastdraggedX>0 && lastdraggedX<evt.getX() && 
				parent.getRowHeader().getWidth()+20>
					parent.internalgetBounds().width){
			evt.consume();
			return;
		}
		
		
		else if(colsize+20>parent.internalgetBounds().getWidth()){
			// Clamps the recorded x by the overflow, e.g. colsize 140 and bounds 150 give
			// 160-150=10, so x 100 becomes 90; mouseReleased uses this clamped value.
			lastdraggedX=evt.getX()-(int)((colsize+20)-parent.internalgetBounds().getWidth());
		}else lastdraggedX=evt.getX();
		
		
		if(lastdraggedX<0){
			lastdraggedX=-1;
			evt.consume();
			return;
		}
		
		if (SwingUtilities.isRightMouseButton(evt)) return;
		
		getrownum(evt);
		if(startresizecol0){
			corner00.setCursor(resizeCursor);
			tab.getTableHeader().setCursor(resizeCursor);
			// The live resize uses the raw drag x; only the release applies the clamped
			// lastdraggedX.
			resizecol(evt.getX());
			return;
		}
			
			getrownum(evt);
			getcolumnnum(evt);
			// Drags outside this corner's column or below its first row go to the column-header or
			// row-header listener, with coordinates shifted into that component's space.
			if(numcol==-1){
				parent.gridmousemotionlistenerH.mouseDragged(
						rebuildMouseEventCol(evt));
				return;
			}
			if(numrow>0){
				parent.gridmousemotionlisteneradapterRH.mouseDragged(
						rebuildMouseEventRow(evt)
						);
				return;
			}
			
			boolean draggedX=true;
			tmpdrclick=parent.getBeginDrag();
			// The first drag event only opens the drag state in parent; if that succeeds, the move
			// is not processed until the next event.
			if(tmpdrclick==0){
				parent.setBeginDrag(draggedX,numrow,numcol,numcol);
				tmpdrclick=parent.getBeginDrag();
				if(tmpdrclick!=0) return;
			}
			
			boolean valid=parent.changeRowColDragged(numrow,numcol);
			
			if(tmpdrclick==0 || !valid){
				return;
			}
			
			if(parent.getBeginDrag()==10){
				parent.sendRetDragEvent(16405);
			}else if(parent.getBeginDrag()==20){
				parent.sendRetDragEvent(16405);
			}else if(!draggedX && !parent.getJTable().isEditing()){
				parent.setLastColCursor(numcol);
				parent.setLastRowCursor(numrow);
				parent.sendRetDragEvent(16404);
			}
	}
	
	public void mouseClicked(MouseEvent evt) {
		
		
		if (SwingUtilities.isRightMouseButton(evt) && parent!=null && parent.havePopupListener()){
			parent.getPopupListener().maybeShowPopup(evt,true);
		}
		lastdraggedX = -1;
		int tmprow=-1,tmpcol=-1;
		boolean isHeader=this.isHeader;
		int clickmouse=0;

		getrownum(evt);
		getcolumnnum(evt);

		if(!parent.finishentryok){evt.consume();return;}
		
		if(numrow==-1 || numcol==-1){
			evt.consume();
			return;
		}
		int jumpCell=parent.jumpCell(numrow,numcol);
		if(jumpCell==2){
			evt.consume();
			return;
		}
		
		if(numrow==parent.getNumColHeadings() && parent.getShowFilterType3()>=0
				&& isHeader) return;
		
			// Double click sends 16401 over a bitmap and 16403 for headers; a single header click
			// starts a sort when sorting is enabled, with the Ctrl and Shift state passed through.
			if (evt.getClickCount()==2){
				if(parent.mousePressedOverBitmap(evt,numrow,numcol,tab,numrow)==1){
					parent.sendRet(16401,numcol,numrow);
				}
				if(isHeader) parent.sendRet(16403,numcol,numrow);
			}
			else{
				
				if(isHeader && parent.style_SORTABLE_COLUMNS && parent.rowHeader != null) {
					if (parent.sorter != null) {
						parent.sorter.sendBeginSort(numcol,  evt.isControlDown(), evt.isShiftDown());
					}
				}
			}
	}
	

	/**
	 * Upper bound is scaled and truncated, e.g. max 100 with coeff 1.5 gives 150.
	 */
	public void setMinMaxHeight(int min,int max,float coeff){
		minvalue=min;
		maxvalue=(int)((float)max*coeff);
	}
	

	public int getAdjustRowCandidate(){return adjustRowCandidate;}
	
	/**
	 * Moves y up by the first row's height so the row-header listener receives coordinates
	 * relative to its own rows.
	 */
	private MouseEvent rebuildMouseEventRow(MouseEvent evt){
		//sposto la y dell'altezza della prima riga
		int y=this.parent.getRowHeightData(0);
				
		MouseEvent evt2= new MouseEvent((Component)evt.getSource(), evt.getID(), evt.getWhen(), evt.getModifiers(), 
				evt.getX(), 
				evt.getY()-y,
				evt.getClickCount(), evt.isPopupTrigger());
		return evt2;
	}
	
	/**
	 * Moves x left by offset so the column-header listener receives coordinates relative to its
	 * own columns.
	 */
	private MouseEvent rebuildMouseEventCol(MouseEvent evt){
		int x=offset;
		MouseEvent evt2= new MouseEvent((Component)evt.getSource(), evt.getID(), evt.getWhen(), evt.getModifiers(), 
				(evt.getX()-x), 
				evt.getY(),
				(evt.getClickCount()), evt.isPopupTrigger());
		return evt2;
		
		
	}
	
	
	
	public int getW(){return w00;}
	public void setW(int larghezza){w00=larghezza;}


	public int getOffset() {
		return offset;
	}


	public void setOffset(int offset) {
		this.offset = offset;
	}


	public Component getCornerComponent() {
		return corner00;
	}

	private void resizecol(int mexX){
		resizecol(mexX,-1);
	}
	/**
	 * Widths at or below the grid font's width, or 5 without a font, are ignored. Setting min, max
	 * and preferred to the same value pins the column at exactly mexX. With lastx given, the
	 * display column is adjusted by the difference mexX-lastx; the one-argument overload always
	 * passes -1.
	 */
	private void resizecol(int mexX,int lastx){

		tab.getTableHeader().setCursor(resizeCursor);

		TableColumn colstart=parent.rowHeader.getColumnModel().getColumn(idx);
		
		int adj=mexX;

		int minWidth=5;
		if(parent.getGridFont()!=null) minWidth=parent.getGridFont().getWidth();
		
		if(mexX>minWidth){
			
			colstart.setMinWidth(adj);
			colstart.setMaxWidth(adj);
			colstart.setPreferredWidth(adj);

			parent.setLastRowColDragged(numrow,numcol);
			// Locks parent.columnsWidth around the display-column update, so other users of that
			// object that lock on it do not run at the same time.
			synchronized(parent.columnsWidth){
				if(lastx!=-1)
					parent.modifyDisplayColumn(idx,numcol,adj-lastx);
				else
					parent.modifyDisplayColumn(idx,numcol);
			}
			parent.setULC(idx,adj,w00);
			
			// Marks the drag as a resize (40) so mouseReleased sends 16410 with the new width.
			parent.setBeginDrag(40);
		
		}
		
	}



	public void mouseEntered(MouseEvent evt) {
		getrownum(evt);
		getcolumnnum(evt);
		parent.isingridrect(evt.getLocationOnScreen());
		parent.repaintCorner00Element(idx, numrow, numcol,true);
	}
	
	public void mouseExited(MouseEvent evt) {
		getrownum(evt);
		getcolumnnum(evt);

		parent.isingridrect(evt.getLocationOnScreen());
		// Passing -1,-1 and false clears this column's highlight on exit, where mouseEntered
		// passed the current position and true.
		parent.repaintCorner00Element(idx, -1, -1,false);
	}
	
	
}
