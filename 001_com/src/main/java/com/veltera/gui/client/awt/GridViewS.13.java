package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GridViewS extends Panel implements GridConstant, Constants, FocusListener , KeyListener, AdjustmentListener, MouseListener ,MouseMotionListener
{
	int imgWidth , imgHeight;
	public boolean style_ROW_HEADINGS;		
	public boolean style_ADJUSTABLE_COLUMNS;			
	int prop_INSERTION_INDEX;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_LAST_ROW;
    private GridMouseListenerAdapter gridmouselistener;
    private GridMouseMotionListenerAdapter gridmousemotionlistener;
    private HashMap saveproperties;
    RemoteGrid parent;
		
    Panel mainsrcpanel = null;
    float lines;
    private DragEventManager dem= null;
    // for attribute ROW
    Vector scrAttrROW = null;
    
	private Graphics bg = null
	, headerBg = null
	, marginBg = null
	;

    Vector rowObjects = new Vector(0); 
    private boolean marginFlag = false;
    private Image bim;
    private Image headerIm;
    private Image marginIm;
    private boolean initialized;
    private boolean redraw;

    private int left = 0
    , top = 0
    , leftShift
    , topShift
    ;    
	private Scrollbar hSb;
	private Scrollbar vSb;
	public Vector xPos;
	private boolean mouseDown;
	private boolean draggable;
	public void clearSelectedColumn(int selColumn) {
        GridViewRow 	row = null;
        GridCell        cell = null;

		if (selColumn >= 0 && selColumn >= getNumColHeadings()) {
	        for (int i = getNumColHeadings();
        		i <= getRowCount(); 
        		i++) {
	            row = (GridViewRow) rowObjects.elementAt(i); 
	            // i counts heading rows in rowObjects. The cell lookup uses the data-row index.
	            cell = (GridCell)getValueAt(i - getNumColHeadings(), selColumn);
		        if (cell != null) {
		        	cell.invalidate(true);
		        }
	        }
	        // Dropping the buffer image forces a full redraw of the invalidated cells.
	        setBim(null);
		}
		
	}

	public void displaySelectedCell(int clearRow, int clearCol, int newselrow, int newselcol, int msg)
	{
        GridViewRow 	row = null;
        GridCell        selCell = null;
        int          	hSbheight = 0; 
        
        // Row indexes here count heading rows, but getValueAt takes a data-row index, so the
        // heading count is subtracted.
        selCell = (GridCell)getValueAt(clearRow - getNumColHeadings(), clearCol);
        if (selCell != null)
        {
        	selCell.invalidate(true);
            row = (GridViewRow) rowObjects.elementAt(clearRow); 
            row.setRedraw(true);
            redraw = true;                    
        }
	    
        selCell = (GridCell)getValueAt(newselrow - getNumColHeadings(), newselcol);
	    if (selCell != null)
	    {
	    	selCell.invalidate(true);
	        row = (GridViewRow) rowObjects.elementAt(newselrow); 
	        row.setRedraw(true);
	        redraw = true;                    
	    }

		// Scroll positions change only for these three message codes. Other messages only repaint
		// the old and new cells.
		if (msg == 16395 || msg == 16396 || msg == 16404)
		{
			if (clearRow != newselrow)
			{
				if (hSb != null)
					hSbheight = 1;
		    
		        top = 0;
		        // Example: lines 10, horizontal bar present (hSbheight 1), newselrow 12. Since 12
		        // + 1 >= 10, top = 12 - 10 + 1 + 1 = 4, so the selected row ends up at the bottom
		        // of the view.
		        if ((newselrow+hSbheight) >= (int) lines)
	            {
		            top = ((newselrow - ((int)lines)) + 1) + hSbheight;
	            }   
	            topShift = 0;
	            if (top >= 0)
	             topShift = top * (getRowHeightData() + getRowHeightDividers());
	
	            if (vSb != null)
	            vSb.setValue(top);
			}
			else
			{
				if (clearCol != newselcol){
					left = newselcol - 1;
		        leftShift = 0;
		        
		        int i = 0;
		        
		        if (style_ROW_HEADINGS)
		        	i++;
		        
		        // leftShift is the pixel width of every column up to left, each plus its divider.
		        // The row-heading column is left out because it is not counted.
		        for ( ; i <= left; i++)
		        	leftShift += getColWidth(i) + getInterstitialY(i + 1);
		        
		        // Clamp so the right edge of the image is never pulled inside the view, then never
		        // below 0 when the image is narrower than the view.
		        if ((imgWidth - leftShift) < getBounds().width)
		            leftShift = (imgWidth - getBounds().width);
		        if (leftShift < 0)
		            leftShift = 0;			
				}
			}
		}
	}

	public void setHeaderIm(Image i) { 
		if (i == null) {
			if (headerBg != null)
			headerBg.dispose();
		}
		headerIm = i ;
	}

	/**
	 * Passing null releases the Graphics drawing into the old buffer before the image is dropped.
	 */
	public void setBim(Image i) { 
		if (i == null) {
			if (bg !=  null)
		bg.dispose();
		}
	bim = i ; 
	}


	public void setMarginIm(Image i) { 
		if (i == null) {
			if (marginBg !=  null)
		marginBg.dispose();
		}
		marginIm = i ;
	}

	public void setRedraw(boolean b) { redraw = b ; }
	public void setInitialized(boolean b) { initialized = b ; }
	public boolean getMarginFlag()
	{
		return marginFlag;
	}

	public void adjustmentValueChanged(AdjustmentEvent evt)
	{
		 evt.getAdjustmentType();
		 
		 int adjvalue = evt.getValue();
		  
		 evt.getAdjustable();
		 if (evt.getAdjustable().getOrientation() == Adjustable.VERTICAL) 
		 {
		  top = adjvalue;
		  topShift = top * (getRowHeightData() + getRowHeightDividers());
		  
		  int dimrow = getRowHeightData() + getRowHeightDividers();
		  // Keep the view filled down to one row past the end of the image, so scrolling to the
		  // last position leaves no gap.
		  if ((imgHeight - topShift) + dimrow < getBounds().height)
              topShift = (imgHeight + dimrow) - getBounds().height;			
		  
		  
		  if (rowObjects.size() > top)
		  {
	          GridViewRow row = (GridViewRow) rowObjects.elementAt(top); 
	          row.setRedraw(true);
	          redraw = true;                    
	          repaintHeader();
		  }
		 }
		 else
		 {
			  left = adjvalue;
		      leftShift = 0;
		        
		      int i = 0;
		        
		      if (style_ROW_HEADINGS)
		        	i++;

		      // With no row headings and left at 0, leftShift stays 0.
		      if (i > 0
		    	|| left > 0)
		      {		      
		        for ( ; i <= left; i++)
		        	leftShift += getColWidth(i) + getInterstitialY(i + 1);
		        
		        if ((imgWidth - leftShift) < getBounds().width)
		            leftShift = (imgWidth - getBounds().width);
		      }
		 }
		 
		 getJTable().repaint();	
	}
	
	
	public int getLeftShift() { return leftShift; }
	public int getTopShift() { return topShift; }

	public void doLayout() 
	{
	  super.doLayout();
	}
	

	 public void mouseEntered(MouseEvent e){ }
	 public void mouseExited(MouseEvent e){ }
	 public void mousePressed(MouseEvent e)
	 {
		 mouseDown = true;
		 gridmouselistener.mousePressed(e);
	 }
	 /**
	  * Forwards first, then clears all column-drag state so the next move starts fresh.
	  */
	 public void mouseReleased(MouseEvent e)
	 {
		 gridmouselistener.mouseReleased(e);
		 mouseDown = false;
		 draggable = false;
		 draggableColumn = -1;   
	 }
	 public void mouseClicked(MouseEvent e)
	 {
		 gridmouselistener.mouseClicked(e);
	 }
	 private int draggableColumn = -1;
	 private Cursor cursorResize = new Cursor(Cursor.E_RESIZE_CURSOR);

	 public void mouseMoved(MouseEvent evt)
	 {
		 
		 int x = evt.getX();
		 int y = evt.getY();
		 boolean cursorChanged = false;
		 // xPos holds image coordinates, so the mouse x is shifted by the horizontal scroll before
		 // comparing.
		 x+= leftShift;
		 if (!style_ADJUSTABLE_COLUMNS)
			return;		 
		 if (!mouseDown)
			draggable = false;
		 // Resizing is offered only within the first row's height, the header band.
		 if (y <= (getRowHeightData() + getRowHeightDividers()))
		 {	   
			int i = 0;
			getJTable().getColumnCount();
			// With row headings, the first two boundaries belong to the heading column and cannot
			// be dragged.
			if (style_ROW_HEADINGS)
				i = 2;
			
	    	for (; i < xPos.size() ; i++)
	    	{
				if (Math.abs(x - ((Integer) xPos.elementAt(i)).intValue()) <= 2)
				{
					cursorChanged = true;
					changeCursor(cursorResize);
					draggable = true;					
					// A boundary within 2 pixels selects the column to its left for resizing.
					draggableColumn = i -1; 
					break;
				}
	    	}
	    	
			// No boundary matched, so test the right edge of the last column, which is its start
			// plus its width.
			if (cursorChanged == false 
			  && i == xPos.size())
			{
				if (Math.abs(x - (((Integer) xPos.elementAt(i-1)).intValue() ) - getColumnWidth(i-1)) <= 2)
				{
					cursorChanged = true;
					changeCursor(cursorResize);
					draggable = true;
					draggableColumn = i-1;
				}
			}
			
			if (cursorChanged == false)
			{
				changeCursor(Cursor.getDefaultCursor());
			}
			
			return;
		 }
		 else 
		 {			 
			 changeCursor(Cursor.getDefaultCursor());
			 gridmousemotionlistener.mouseMoved(evt);
			 draggable = false;
		 }		 
	}
	public void mouseDragged(MouseEvent evt)
	 {
		
		 int x = evt.getX();
		 int y = evt.getY();		 
		 x+= leftShift;
		 y+= topShift;
		 
		 if (mouseDown
			&& draggable)
		 {
			 // Resizing happens only while the pointer is right of the column's left edge.
			 // Otherwise the event is consumed and the width stays.
			 if (x > ((Integer) xPos.elementAt(draggableColumn)).intValue())
			 {
				 // Dragging headers
					
				 int rownum = 0;
				 // Heading rows do not scroll, so only pixels below them get topShift added.
				 if (getNumColHeadings() > 0 
				  && evt.getY() < (getNumColHeadings() *(getRowHeightData() + getRowHeightDividers()))  )
				 {
					 rownum = getNumRowFromPixel(evt.getY()); 
				 }
				 else
				 {
					 rownum = getNumRowFromPixel(evt.getY() + getTopShift());
				 }		 		
				 		
					// set current width for
					// the column position
					TableColumnModel tcm = getJTable().getColumnModel();
			        TableColumn column = tcm.getColumn(draggableColumn);
			        
					   int colWidths = column.getPreferredWidth();
					   // The net result is width = x - column start. Example: start 100, x 160
					   // gives width 60. Pinning min and max keeps the table layout from resizing
					   // it again.
					   colWidths+= (x - (((Integer) xPos.elementAt(draggableColumn)).intValue()
						              + colWidths));
					   column.setPreferredWidth(colWidths);  
					   column.setMaxWidth(colWidths);
					   column.setMinWidth(colWidths);
					   setLastRowColDragged(rownum, getJTable().convertColumnIndexToModel(draggableColumn));
					   setBeginDrag(40);
					   
					 respace();
					 repaintHeader();
			}
			 else
			 {
				 evt.consume();
				 return;
			 }
		}
		else
		{
			 gridmousemotionlistener.mouseDragged(evt);
		}
	}
    /**
     * Paints directly, without the background clear that AWT's default update does first.
     */
    public void update(Graphics g) { paint(g); }
 		
	public void paint(Graphics g) 
	{
	  super.paint(g);
	  g.setColor(Color.black);
	  g.drawRect(0,0,getBounds().width-1, getBounds().height-1);
	}
	
	public Vector getXPos()
	{
	  return xPos;
	}		
	
	public boolean gridhasFocus()
	{
		return hasFocus() 
			|| mainsrcpanel.hasFocus()
			|| getJTable().hasFocus()
			;
	}
	public GridCell getCell(int X, int Y)
	{
		GridCell Return = null;
		
		if (X < 0 
			||  Y < 0)
			return Return;
		
		if (Y >= 0 
			&& X >= 0)
		{
			if (Y < getNumColHeadings() 
				&& getValueAtHead(Y,X) != null)
			{
			    Return = (GridCell) (GridCell) getValueAtHead(Y,X);
			}
			else
			{
				if (getValueAt(Y - getNumColHeadings(),X) != null)
					Return = getValueAt(Y - getNumColHeadings(),X);
			}
		}
	  return Return;
	}

	
	/**
	 * A row at or past prop_LAST_ROW extends it to row + 1. Otherwise, when checkII is set and the
	 * insertion index lies between 0 and prop_LAST_ROW, one inserted row is counted.
	 */
	private void aggLastRow(int row, int col, boolean checkII)
	{		
		if (row >= prop_LAST_ROW)
		{
			prop_LAST_ROW = row + 1;
		}
		else
		{
			if (checkII)
			{
			     if (prop_INSERTION_INDEX >= 0
			       && prop_INSERTION_INDEX <= prop_LAST_ROW)
			    	 prop_LAST_ROW ++;
			}
		}
	}
	
	/**
	 * Walks backward from row to the nearest row with non-blank text and sets prop_LAST_ROW just
	 * past it, counting heading rows. Example: one heading row, last non-blank data row 4, result
	 * 6. If all rows are blank, the result is the heading count.
	 */
	private void searchRowNotEmpty(int row)
	{
		String str = null;
		GridCell gc = null;
		final int colnum = getDataColumnSize();
		boolean isspace = true;
		int initsearchcol = 0;
		int i = 0;
		
		if (style_ROW_HEADINGS)
		 initsearchcol = 1;
			
		while ((row >= 0) && 
			isspace)
		{
					
			for (i = initsearchcol; (i < colnum) &&
			   isspace; i++)
			{
					gc = getValueAt(row,i);
					if (gc != null)
					{
						str = gc.getText();
						if (str != null
							&& str.trim().length() > 0)
							isspace = false;
					}
			}
			if (isspace)
				row--;
		}
		
		if (row >= 0)
			prop_LAST_ROW = row + getNumColHeadings() + 1;
		else
		   prop_LAST_ROW = getNumColHeadings();

	}

	/**
	 * Removes every entry from indexfrom to the end. The index stays at indexfrom because each
	 * removal shifts the rest down.
	 */
	private void removeAttrROW(int indexfrom)
	{
		int rsize = 0;
		if ((scrAttrROW != null)
		  && ((rsize = scrAttrROW.size())
		    > indexfrom))
		{
			for (int i = indexfrom; i < rsize; i++)
				scrAttrROW.remove(indexfrom);
		}
		}
	
	public GuiFactoryImpl getGuiFactory()
	{
		return parent.getGuiFactory();
	}	
	
	  /**
	   * dem must already be set, since it is used without a check.
	   */
	  public void destroy()
	  {	  
	    dem.clearBufferDE();

			if (saveproperties != null)
				saveproperties.clear();
			saveproperties = null;
	  }

	

	  public void sendRetDragEvent(int msg, int xc, int yc, int x,int y)
	  {
		  dem.addDE(msg, xc, yc, x, y);
	  }

    private class SaveProperties
    {
    	String hiddendata;
    	int protection;
    	ColorCmp colorCELL;
    	int colorvalue;
    	boolean colorisfg;
    	boolean colorisback;
    	boolean colorisrgb;
    	int font;
    	int fontserver;
    	AwtFontCmp tmpfont;
    	
    	public SaveProperties()
    	{
    		hiddendata = null;
    		protection = -1;
    		colorCELL = null;
    		colorvalue = -1;    		
    		tmpfont = null;
    	}
    }

    
    private void savePropertyCellFont(AwtFontCmp tmpfont, int value, int values)
    {
    	String key = buildkey(prop_Y, prop_X );
    	SaveProperties sp = savePropertiesGet(key);
    	
    	sp.tmpfont = tmpfont;
        sp.font = value;    
        sp.fontserver = values;
        
    	saveproperties.put(key, sp); 
    }
    
    private void savePropertyCellColor(int value, boolean isfg, boolean isback, boolean isrgb)
    {
    	String key = buildkey(prop_Y, prop_X);
    	SaveProperties sp = savePropertiesGet(key);
    	
    	sp.colorvalue = value;
    	sp.colorisfg = isfg;
    	sp.colorisback = isback;
    	sp.colorisrgb = isrgb;
    
    	// colorCELL is built only when none is stored yet. Later saves change only the raw color
    	// fields.
    	if (sp.colorCELL == null)
    	sp.colorCELL = setColor(sp.colorCELL, sp.colorvalue, sp.colorisfg, sp.colorisback, sp.colorisrgb);
    	saveproperties.put(key, sp); 
    }
    
    private void savePropertyCellProtection(int value)
    {
    	String key = buildkey(prop_Y, prop_X);
    	SaveProperties sp = savePropertiesGet(key);
    	
    	sp.protection = value;
    	saveproperties.put(key, sp);    	
    }

    private void savePropertyCellHiddenData(String value)
    {
    	String key = buildkey(prop_Y, prop_X);
    	SaveProperties sp = savePropertiesGet(key);
    	
    	sp.hiddendata = value;
    	saveproperties.put(key, sp);    	
    }

    
    /**
     * Creates the map on first use. An existing entry is taken out of the map, and callers always
     * put it back after changing it.
     */
    private SaveProperties savePropertiesGet(String key)
    {
       SaveProperties Return = null;
       if (saveproperties == null)
       {
   		 saveproperties = new HashMap();
       }
   	   else
   	   {
   		 if ((Return = (SaveProperties) saveproperties.get(key)) != null)
          saveproperties.remove(key);
   	   }
   	   if (Return == null)
   	      Return = new SaveProperties();
   	   
   	   return Return;
    }
    
    /**
     * Example: y 3, x 5 gives "X3Y5". newGridCell builds its lookup key the same way, so both must
     * keep this format.
     */
    private String buildkey(int y, int x)
    {
    	return new StringBuffer().append("X")
			   .append((new Integer(y)).toString())
			   .append("Y")
			   .append((new Integer(x)).toString())
			   .toString();
    }

    /**
     * Saved properties apply to the first cell created at that position and are then removed, so
     * they are applied only once.
     */
    private GridCell newGridCell(int r, int c)
    {
      GridCell Return = null;
      Return = new GridCell(this, r, c);
      
      if (saveproperties != null
    	&& r >= 0
    	&& c >= 0)
      {
    	  String key = buildkey(r, c);
      
    	  // apply the properties saved for this cell
    	  SaveProperties sp = (SaveProperties) saveproperties.get(key);

    	  if (sp != null)
    	  {   	  
    	    Return.setCellHidden(sp.hiddendata);
    	    Return.setProtection(sp.protection);
    	   
    	    // -1, the constructor default, means no color was saved for this cell.
    	    if (sp.colorvalue != -1)
    	    {
    		   ColorCmp cc = null;
    		   if (sp.colorisfg
    		     || sp.colorisback
    		     || sp.colorisrgb)
    			 cc = sp.colorCELL;   		   
  		       Return.setCellColor(setColor(cc, sp.colorvalue, sp.colorisfg, sp.colorisback, sp.colorisrgb), sp.colorvalue, (sp.colorisfg
    		       || sp.colorisback ));
  		    }
    		   	if (sp.tmpfont != null)
    		   		Return.setCellFont(sp.tmpfont,sp.font,sp.fontserver);
    		  
    	    saveproperties.remove(key);
    	  }
      }  
      return Return;
    }
    
}
