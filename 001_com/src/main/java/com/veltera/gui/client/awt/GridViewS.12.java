package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class GridViewS extends Panel 
      implements GridConstant, Constants, FocusListener,  KeyListener, AdjustmentListener, MouseListener,
     MouseMotionListener
 {
	
	int imgWidth, imgHeight;
	
	LocalFontCmp font;
	
	public boolean style_COLUMN_HEADINGS;
	public boolean style_ROW_HEADINGS;
	public boolean style_PAGED;


	int prop_X          = -1;
	int prop_FILE_POS;
	int prop_PROTECTION;
	private boolean waitAnswer;
	
	
	Panel mainsrcpanel = null;
	
	AbstractTableModel dataModel = null;
	Vector        dividers              = new Vector(0);
	ColorCmp      colorHEADING          = null;
	ColorCmp      colorDIVIDER          = null;
	ColorCmp      colorHEADING_DIVIDER  = null;
	ColorCmp      colorEND              = null;
	
	private int rowHeightDividers     = 0;

	private int rowHeightData         = 0;
	
	Vector gridarray = new Vector();
	private void myfireTableColumnsUpdated (int colstart,int colend){
		resizeandrepaintHeader();

		for (int j=colstart;j<=colend;j++){
			for (int i=0;i<gridarray.size();i++){
				dataModel.fireTableCellUpdated(i, j);
			}
		}
	}
	
	private void myfireTableRowsUpdated (int rowstart,int rowend){
		resizeandrepaintHeader();
		if (rowstart>=getNumColHeadings())
			dataModel.fireTableRowsUpdated(rowstart - getNumColHeadings() , 
					rowend - getNumColHeadings() );
	}
	
	
	private void invalidateHeader() {
		GridViewRow row = null;
		int s = 0;

		if (style_COLUMN_HEADINGS && rowObjects.size() > 0) {
			row = (GridViewRow) rowObjects.elementAt(s);
			row.setContentsIndex(s);
			row.invalidate(true);
		}
		if (style_ROW_HEADINGS) {
			for (s = 0; s < rowObjects.size(); s++) {
				row = (GridViewRow) rowObjects.elementAt(s);
				row.setContentsIndex(s);
				row.invalidate(true);
			}
		}
	
		setBim(null);
		setRedraw(true);
	}
	private void resizeandrepaintHeader(){
		setHeaderIm(null);
		setMarginIm(null);

		invalidateHeader();
		repaintTable();
	}
	
	
	private void repaintHeader(){
		setHeaderIm(null);
		setMarginIm(null);
		invalidateHeader();
		repaintTable();
	}
	
	private void repaintTable(){
		setBim(null);
		invalidate(true);
		setRedraw(true);
		if (getJTable()!=null) getJTable().repaint();
	}
	
	public boolean isDraggedOver(int x , int y, int numcol,int numrow, boolean isHeader, MouseEvent evt) {
	
		boolean Return = false;
		Rectangle rect = getBounds();
		int heightheaderH = getNumColHeadings()*(getRowHeightData()+getRowHeightDividers());
		int valh=0,valv=0;
		if (vSb!=null) valv = vSb.getValue();
		if (hSb!=null) valh = hSb.getValue();
			
		
		if ((isHeader && y < 0) ||
				(!isHeader && (y < valv - heightheaderH
				))){
			Return = true;
			if (style_PAGED){
				if ((prop_FILE_POS != 2147418113) &&
						(prop_FILE_POS != 2147418115)&& !waitAnswer)  {
					sendRet(16420, -1, getFilePos(16420)-1, evt);
				}
			} else {
				if (numrow> getNumColHeadings()+1){
					numrow--;
					int i;                                                     
					i=jumpCell(numrow,numcol);
					if (i == 2){
							RowCol rc = getnextRowNoJump(numrow,numcol);
							numrow = rc.r;
							numcol = rc.c;
					}
				}
				
			}
		} else if ((y > rect.height + valv - heightheaderH
		)) {
			Return = true;
			
			if (style_PAGED){
				if ((prop_FILE_POS != 2147418114) &&
							(prop_FILE_POS != 2147418115) && !waitAnswer) {
						sendRet(16419, -1, getFilePos(16419)-1, evt);
				}
			} else {
				if (numrow<getRowCount()+getNumColHeadings()-1){
					numrow++;
					int i=jumpCell(numrow,numcol);
					if (i== 2){
							RowCol rc = getprevRowNoJump(numrow,numcol);
							numrow = rc.r;
							numcol = rc.c;
					}					
				}
			}
		} 
		
		if (Return){
			if (!style_PAGED){
				 boolean isHeaderLoc= isHeader;
				 int dragtype = 0;
					if (isInHeader(numrow,numcol)) isHeaderLoc = true;
					dragtype = getBeginDrag();
					if (changeRowColDragged(numrow, getJTable().convertColumnIndexToModel(numcol)) 
							&& (dragtype!=10)){
						if (dragtype == 20){
							sendRetDragEvent(16405, 0, numrow, 0, numrow);
						} else {
							if (!isHeaderLoc) {	
								setLastColCursor(prop_X);
								setLastRowCursor(numrow);
								sendRetDragEvent(16404, numcol, numrow, getJTable().convertColumnIndexToModel(numcol), numrow);
							}
						}
				}
			} 
		}
			
		return Return;
	
	}
	
	public int jumpCell(int r, int c){
		int colok = getJTable().convertColumnIndexToModel(c);
		int Return = intgetCellProtection(r,colok);
		return Return;
	}
	
	private int getfirstColNoJump(int startrow, int col){
		boolean loop = true;
		int startcol = 0;
		int numcol = getJTable().getColumnCount();
		if (style_ROW_HEADINGS){
			if (getDataColumnSize() > 1) startcol = 1;
		}
		do {
			int i = jumpCell(startrow+getNumColHeadings(), startcol);
			if (i == 2) {
				startcol++;
			} else {    
				loop = false;
			}
			if (startcol == numcol-1) {
				loop = false;
				startcol = col;
			}                      
		} while (loop);
		
		return startcol;
		
	}
	private int getlastColNoJump(int startrow, int col){
		boolean loop = true;
		int numcol = getJTable().getColumnCount();
		int startcol = numcol - 1;
		int endcol = 0;
		if (style_ROW_HEADINGS){
				if (getDataColumnSize() > 1) endcol = 1;
		}
		do {
			int i = jumpCell(startrow+getNumColHeadings(), startcol);
			if (i == 2) {
					startcol--;
			} else {    
				loop = false;
			}
			if (startcol == endcol-1) {
				loop = false;
				startcol = col;
			}                      
				
				
		} while (loop);
		
		return startcol;
			
	}
	
	private int getfirstRowNoJump(int row, int startcol){
		boolean loop = true;
		int startrow = 0;
		int numrow = getRowCount();
		do{
			if (jumpCell(startrow+getNumColHeadings(), startcol) == 2) {
				startrow++;
			} else {    
				loop = false;
			}
			if (startrow == numrow-1) {
				loop = false;
				startrow = row;
			}               
		} while (loop);
		return startrow;
	}
	
	private int getlastRowNoJump(int row, int startcol){
		boolean loop = true;
		int numrow = getRowCount();
		int startrow = numrow - 1;
		do{
			int i= jumpCell(startrow+getNumColHeadings(), startcol);
			if (i == 2){
					startrow--;
			} else {
				
				loop = false;
			}
			if (startrow == 0) {
				loop = false;
				startrow = row;
			}             
			
		} while (loop);
		return startrow;
	}
	
	private class RowCol{
		public int r; public int c;
	}
	
	private RowCol getprevRowNoJump(int row, int col){
		RowCol Return = new RowCol();
		boolean loop = true;
		int numrow = getRowCount();
		int startrow = row;
		int startcol = col;

		int numcol = getJTable().getColumnCount();
		if (style_ROW_HEADINGS){
			if (getDataColumnSize() > 1) startcol = 1;
		}
		do{
			int i = jumpCell(startrow+getNumColHeadings(), startcol);
			if (i == 2) {
				if (startcol==numcol-1){
					startrow--;
					if (style_ROW_HEADINGS && getDataColumnSize() > 1) startcol = 1;
					else startcol = 0;
				} else startcol++;
			} else {    
				loop = false;
			}
			if (startrow == 0 &&
					startcol == numcol-1) {
				loop = false;
				startrow = row;
				startcol = col;
			}               
		} while (loop);		
		Return.r = startrow;
		Return.c = startcol;
		return Return;
	}
	
	
	
	private RowCol getnextRowNoJump(int row, int col){
		RowCol Return = new RowCol();
		boolean loop = true;
		int startrow = row;

		int numrow = getRowCount();
		int startcol = col;

		int numcol = getJTable().getColumnCount();
		if (style_ROW_HEADINGS){
			if (getDataColumnSize() > 1) startcol = 1;
		}
		do{
			int i = jumpCell(startrow+getNumColHeadings(), startcol);
			if (i == 2) {
				if (startcol==numcol-1){
					startrow++;
					if (style_ROW_HEADINGS && getDataColumnSize() > 1) startcol = 1;
					else startcol = 0;
				} else startcol++;
			} else {    
				loop = false;
			}
			if (startrow == numrow-1 &&
					startcol == numcol-1) {
				loop = false;
				startrow = row;
				startcol = col;
			}               
		} while (loop);		
		Return.r = startrow;
		Return.c = startcol;
		return Return;
	}
    
    
    
	public void setProtection(int p) {
		prop_PROTECTION = p;
	}
	public int getProtection() {
		return prop_PROTECTION;
	}
	

	private Graphics bg = null;
	private Graphics headerBg = null;
	private Graphics marginBg = null;
	Vector rowObjects = new Vector(0);
	private boolean marginFlag = false;
	private Image bim;
	private Image headerIm;
	private Image marginIm;
	/** was the background image invalidated? */
	private boolean bimRedraw;
	 /** value of bim width at last creation of bim */
    private int bimWidthOld;
    /** value of bim height at last creation of bim */
    private int bimHeightOld;
    
	/** was the header image invalidated? */
	private boolean headerImRedraw;
	 /** value of headerIm width at last creation of headerIm */
    private int headerImWidthOld;
    /** value of headerIm height at last creation of headerIm */
    private int headerImHeightOld;
    
	/** was the margin image invalidated? */
	private boolean marginImRedraw;
	 /** value of marginIm width at last creation of marginIm */
    private int marginImWidthOld;
    /** value of marginIm height at last creation of marginIm */
    private int marginImHeightOld;
	
    private boolean initialized;
	private boolean clear;
	private boolean redraw;	// need to flush painting to screen - double buffering
	private int left = 0;
	private int top  = 0;
	private int leftShift;		// number of pixels scrolled  - left for horiz  
	private int topShift;		// number of pixels scrolled  - top for vert
	private int startX;		
	private int startY;
	private int marginWidth;
	
	
	//----------------------------------------------------------------
	// Scrollbar-related variables
	//----------------------------------------------------------------
	/** horizontal scrollbar */
	private Scrollbar hSb;
	/** vertical scrollbar */
	private Scrollbar vSb;
	
	// Scroll unit (bar increment)
	private int horScrollUnit = -1;
	private int verticalScrollUnit = -1;
	
	/** height of horizontal scrollbar */
	private int hSbHeight;
	/** width of vertical scrollbar */
	private int vSbWidth;
	
	/** the default height of the horizontal scrollbar */
	private int hSbHeightDefault = 20;
	/** the default width of the vertical scrollbar */
	private int vSbWidthDefault = 20;
	
	private Vector yPos; 
	public Vector xPos;
	public int getColumnWidth(int i) {
		int w;
		TableColumnModel tcm = getJTable().getColumnModel();
		if (tcm.getColumnCount()<=i) return 0;
		TableColumn column = tcm.getColumn(i);
		w = column.getWidth();
		
		return w;
	}
	
	/**
     * Changes the mouse pointer to a new type.
     * @param cursorType the new type of pointer
     */
    private void changeCursor(Cursor cursorType) {
        Component theFrame = getParent();

        while (!(theFrame instanceof Frame))
            theFrame = theFrame.getParent();

        ((Frame) theFrame).setCursor(cursorType);
    }
    
  
    protected void computeHScroll() {

    }
    // end computeHScroll
  
    protected void computeVScroll() {

    }

	
	public void invalidate(boolean newcells) {
		if (rowObjects != null) {
			for (int i = 0; i < rowObjects.size(); i++) {
				GridViewRow row = (GridViewRow) rowObjects.elementAt(i);
				if (row != null)
					row.invalidate(newcells);					
			}
		}
	}
	
	
	public synchronized void mypaint(Graphics g) {
		int index = 0;
		int endx = 1;
		int endy = 1;
			g.setFont(font.getFont());
			
			// re-compute positions of header entries
			if (initialized==false) {
				initialized = true;
				respace();
			}
			
			
			// check for width change
			if (imgWidth-leftShift < getBounds().width){
				if (colorEND != null) {
					g.setColor(getColor(colorEND.getForeground()));
				} else  g.setColor(mainsrcpanel.getBackground()); 
				g.fillRect(imgWidth-leftShift+1,startY,getBounds().width-endx,getBounds().height-endy);
			}
			// check for height change      	        
			if (imgHeight-topShift < getBounds().height) {
				if (colorEND != null) {
					g.setColor(getColor(colorEND.getForeground()));
				} else  g.setColor(mainsrcpanel.getBackground()); 
				g.fillRect(startX,imgHeight-topShift+1,getBounds().width-endx,getBounds().height-endy);
				
			}
			if (clear ) {
				redraw = true;
				g.setColor(Color.lightGray );
				g.fillRect(startX, startY,getBounds().width-endx,getBounds().height-endy);
				clear = false;
			}
			
			if (rowObjects==null || rowObjects.size() == 0) return;
			
			if (bim==null ||  bimRedraw ) {
				redraw = true;	// entire image will be redrawn
				
				respace();
				
				if (bim==null && imgWidth>0 && imgHeight>0 ||
						imgWidth != bimWidthOld || imgHeight != bimHeightOld) {
					bim = createImage(imgWidth,imgHeight);
					bg = bim.getGraphics();
					// set redraw flag 
					bimRedraw = true;
					bimWidthOld = imgWidth;
					bimHeightOld = imgHeight;
				}  
				// if need to re-draw all data
				if (bimRedraw) {
					bimRedraw = false;
					bg.setColor(Color.lightGray );
					bg.fillRect(0,0,imgWidth,imgHeight);
				}
				invalidate(true);
				render(bg);
				computeHScroll();
				computeVScroll();
			} else if (redraw) {
				respace();
				render(bg);
			}
			// if got image
			if (bim!=null) {
				// clip and draw backing store into window
				
				drawMargin(g);
				int x = 1;
				int y = 1;
				if (getNumColHeadings()>0) y=getRowHeightData()+1;
				int actualX = startX - leftShift;
				int actualY = startY - topShift;
				
				if (marginFlag) x += marginWidth+getInterstitialX(0);
				if (getNumColHeadings()>0 && rowObjects.size()>0) {
					// clip display area to the right of the margin
					g.clipRect(x,0,imgWidth, imgHeight);
					
					// build header image
					if (headerIm==null ||  headerImWidthOld != imgWidth ||
							headerImHeightOld != y+getInterstitialY(0)-endy) {
						headerImRedraw = true;
						headerIm = createImage(imgWidth,y+getInterstitialY(0)-endy);
						headerBg = headerIm.getGraphics();
						headerImWidthOld = imgWidth;
						headerImHeightOld = y+getInterstitialY(0)-endy;
					}
					
					if (headerImRedraw) {
						
						headerBg.setColor(Color.lightGray );
						headerBg.fillRect(0,0,imgWidth,y+getInterstitialY(0)-endy);
						headerImRedraw = false;
						
						GridViewHeader row = null;
						if (rowObjects !=null && rowObjects.size()>0){
							row = (GridViewHeader) rowObjects.elementAt(0);
							row.invalidate(true);
							if (style_ROW_HEADINGS ) index = 1;
							row.setRedraw(true);
							row.setContentsIndex(0);
							row.draw(headerBg, 
									new Rectangle(x-1,0,imgWidth, y+getInterstitialY(0)));
						}
					}
					if (headerIm!=null) g.drawImage(headerIm,actualX, startY, this);
					
					// clip non-header area
					g.clipRect(x,y+getInterstitialY(0),imgWidth,imgHeight);
				} else {
					// clip display area just to non-header area
					g.clipRect(x,y,imgWidth,imgHeight);
				}
				
				
				// transfer the backing store to the screen
				if (bim != null) g.drawImage(bim, 
						actualX, actualY, this);
				
				// redraw no longer required
				redraw = false;
			}
			
			// clean up
			if (marginBg!=null) marginBg.dispose();
			if (bg!=null) bg.dispose();
			if (headerBg!=null)headerBg.dispose();
			
	}
	
	
	protected void render(Graphics g) {
		
		// return if nothing to render
		if (g == null) return;          
		
		// return if nothing to render
		if (rowObjects==null || rowObjects.size() == 0) return;
		
		
		
		//      render the rows
	
		
		for (int i=getNumColHeadings(); i < rowObjects.size() && 
		i< getRowCount()+getNumColHeadings() && xPos.size() > 0 && yPos.size()>i ; i++) { 
			GridViewRow row = (GridViewRow) rowObjects.elementAt(i);
			
			// only rows marked for redraw are drawn
			if (row.redraw) {
				Graphics tg = g.create(((Integer)xPos.elementAt(0)).intValue() ,
						((Integer)yPos.elementAt(i)).intValue() , 
						imgWidth, getRowHeightData());
				row.setContentsIndex(i-getNumRowHead());
				row.invalidate(true);  			
				row.draw (tg);
				tg.dispose();
				tg = g.create(((Integer)xPos.elementAt(0)).intValue() ,
						((Integer)yPos.elementAt(i)).intValue() +getRowHeightData(), 
						imgWidth, getInterstitialY(i));
				if (colorDIVIDER != null) g.setColor(getColor(colorDIVIDER.getForeground()));   
				g.fillRect( ((Integer)xPos.elementAt(0)).intValue() ,
						((Integer)yPos.elementAt(i)).intValue() + getRowHeightData(), 
						imgWidth, getInterstitialY(i));
			} 
		}
	}
	
	public void respace() {
		respace(false);
	}
	
	public void respace(boolean ini) {
		int i;
		int xpos  = startX;
		int ypos  = startY;
		
		if (!initialized && ini==false ) return;
		
		// return if there is no data
		if (rowObjects==null || rowObjects.size() == 0) return;
		
		// clear the Vectors used to store column and row positions
		xPos.removeAllElements();
		yPos.removeAllElements();
		
		// compute x positions of columns
		for (i=0; i<getDataColumnSize(); i++) {
			xPos.insertElementAt(new Integer(xpos), i);
			xpos += getColumnWidth(i)
			+   getInterstitialX(i);
		}
		
		// compute y position of column headings
		yPos.insertElementAt(new Integer(ypos), 0);
		if (getNumColHeadings()>0) ypos +=   getRowHeightData()
		+getInterstitialX(0) ;
		
		
		// compute y positions of data rows
		for (i=getNumColHeadings(); i<getRowCount() + getNumColHeadings(); i++) {
			yPos.insertElementAt(new Integer(ypos), i);
			ypos += getRowHeightData() + 
			getInterstitialY(i) ;
			
		}
		
		// size image to hold window data
		imgWidth = xpos;
		imgHeight = (rowHeightData+rowHeightDividers) * (getRowCount() + getNumColHeadings());
	}
	
	private Color headerColor1 = Color.black;
	private Color headerColor3 = Color.black;
	private boolean mouseDown;
	private boolean draggable;
	
	
	private void drawMargin(Graphics g) {
		
		// draw margin
		
		int y = 0;
		g.setColor(headerColor1);
		g.drawLine(startX, startY, startX, getBounds().height);
		g.drawLine(startX, startY, imgWidth, startY);
		if (!marginFlag) return;

		// (re)create the margin image when its size changed
		if (marginIm==null ||  marginWidth + getInterstitialX(0) != marginImWidthOld ||
				imgHeight != marginImHeightOld ) {
			marginImRedraw = true;
			marginIm = createImage(marginWidth+getInterstitialX(0),imgHeight);
			marginBg = marginIm.getGraphics();
			marginImWidthOld = marginWidth + getInterstitialX(0);
			marginImHeightOld = imgHeight;
		}
		
		if (marginImRedraw) {
			marginImRedraw = false;
			marginBg.setColor(Color.lightGray );
			marginBg.fillRect(0,0,marginWidth+getInterstitialX(0),imgHeight);
			
			if (colorHEADING_DIVIDER != null) {
				marginBg.setColor(getColor(colorHEADING_DIVIDER.getForeground()));
			}
			marginBg.fillRect(0,0,marginWidth+getInterstitialX(0),imgHeight);
			
		
			// draw row headings
			
			int y1 = getRowHeightData();
			for (int i=0; i<rowObjects.size() && i < getRowCount()+getNumRowHead(); i++) { 
				
				if (yPos.size()>i) y= ((Integer)yPos.elementAt(i)).intValue();
				
				
				// blank out existing entry
				marginBg.setColor(Color.lightGray);
				if (colorHEADING != null) {
					marginBg.setColor(getColor(colorHEADING.getBackground()));
				}
				
				if (i>0){
					marginBg.fillRect(0,y,marginWidth,y1-y+getInterstitialY(0));
				}
				else {
					marginBg.fillRect(0,y,marginWidth,y1-y);  
				}
								if (rowObjects.size()>i) {
									((GridViewRow) rowObjects.elementAt(i)).setContentsIndex(i);
									GridCell cell = null;
									if (i + 1 <= getNumRowHead()){
										cell  = (GridCell) getValueAtHead(i, 0);
									}
									else cell = getValueAt(i -getNumRowHead() , 0);
									if (cell !=null){
											// draw heading text
											cell.invalidate(true);
											if (i>0){
												cell.draw (
												new Rectangle(0,y,marginWidth,y1-y+getInterstitialY(0)), marginBg, 
												getInterstitialX(i));
											} else {
												cell.draw (
														new Rectangle(0,y,marginWidth,y1-y), marginBg, 
														getInterstitialX(i));				
											}
									}
								}
								y1 += getRowHeightData();
				if (i>0) y1 += getInterstitialY(i);
				
			}
		
		}//end if margin redraw = true
		
		// draw the margin image on screen
		
		
		int actualY = startY -topShift;
		
		if (marginIm!=null) g.drawImage(marginIm,
				startX+1, actualY, this);
		
		// fill rectangle with background color
		g.setColor(Color.lightGray);
		if (colorHEADING != null) {
			g.setColor(getColor(colorHEADING.getBackground()));
		}
		g.fillRect(startX + 1,0, marginWidth, getRowHeightData());
		// if there is a non-scrolling heading
		if (rowObjects.size()>0) {
			GridCell cell = null;
			if (getNumColHeadings()> 0) {
				cell  = (GridCell) getValueAtHead(0,0);
				if (cell != null) cell.setInHeader(true);
			}
			else cell = getValueAt(0,0);
			if (cell != null) {
				((GridViewRow) rowObjects.elementAt(0)).setContentsIndex(0);
				// draw heading text
				cell.invalidate(true);
				cell.draw(new Rectangle(startX + 1,0, marginWidth,getRowHeightData()), g, 
						getInterstitialX(0));
			}
		}
		
		
		// double line heading to separate headings and data details
		g.setColor(headerColor3);
		g.drawLine(startX + 1,1, marginWidth, 1);
		g.drawLine(startX + 1,getRowHeightData(), marginWidth, getRowHeightData());
		
		g.drawLine(startX + 1,0, startX + 1,getRowHeightData());
		
		g.setColor(headerColor1);
		
		g.drawLine(marginWidth,0, marginWidth,getRowHeightData());
		g.drawLine(startX + 1,getRowHeightData(), marginWidth,getRowHeightData());
		
	}
	
	
	public int getInterstitialX(int index){
		if (index+1 > dividers.size())
			return 1;
		
		return Integer.parseInt((String)dividers.elementAt(index));
	}
	
	public int getInterstitialY(int index){
		return  rowHeightDividers;
	}
	
	public void clearSelectedRow(int selRow) {
		GridViewRow row = null;
		if (selRow >= 0 && selRow >= getNumRowHead() &&
				selRow < rowObjects.size()) {
			row = (GridViewRow) rowObjects.elementAt(selRow) ;
			row.invalidate(true);
		}
	}

	
}
