/*
 * Handles mouse input on a grid view's corner component: it lets the user resize one row-header
 * column by dragging its right edge, and it forwards presses, releases, clicks and drags to the
 * owning GridViewS as numbered events. The constructor registers the listener on the component,
 * and removeListenerAdjustableCorner00 detaches it and restores the cursor. mouseMoved shows the
 * resize cursor near the edge, and mousePressed notes the starting width while that cursor is
 * showing. mouseDragged clamps x to the grid bounds and resizes live, and mouseReleased applies
 * the final width and resets the drag state. The row is recomputed from the pixel on each event,
 * while the column is always idx.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

public class GridTableAdjustableCorner00 extends javax.swing.event.MouseInputAdapter implements Constants,GridConstant
{
  /**
   * Define the resizing cursor to use on the component.
   */
  public Cursor resizeCursor;
  /**
   * Store the original cursor for reset upon finish.
   */
  private Cursor otherCursor, initialCursor;


  /**
   * Grid that owns this corner and receives every event and resize request.
   */
  private GridViewS parent;
  
  private int mousepressedY;
  /**
   * Define the adjusted row index (if found)
   */
  private int adjustRow=-1;
  /**
   * Define the row index candidate to be adjusted
   * (if we are over a row heading divido but it's not known yet
   * if we are entering or exiting the row).
   */
  private int adjustRowCandidate=-1;
  /**
   * Store the new row height to apply upon release of the mouse button.
   */

  private int newHeight=-1;
  /**
   * Store the min and max value for resizing the row height.
   */
  private int minvalue;
  private int maxvalue;
  /**
   * Table whose header cursor is set during a resize and whose selection is read on press.
   */
  private JTable tab;
  String type;
    
  /**
   * Gates heading-only actions: stopping an edit, event 16402, sorting and the heading popup.
   */
  private boolean isHeader;

  /**
   * Set only by getcolumnnum, which copies idx into it.
   */
  private int numcol=0;
  /**
   * Row under the pointer from the grid's pixel lookup; press and click treat -1 as no row.
   */
  private int numrow=0;
  /**
   * True from a press made while the resize cursor shows until the following release.
   */
  boolean  startresizecol0;
  Component corner00;
  /**
   * w00 captured at press and passed to resizecol on release, so the grid receives the width
   * change as x minus this start width.
   */
  int startwidth  = -1;
  /**
   * Width set through setW; mouseMoved uses it for the resize zone, and a press copies it into
   * startwidth.
   */
  private int w00=0;
  /**
   * Row-header column this corner controls; used as the column for every event.
   */
  private int idx=-1;
  /**
   * Subtracted from x when a drag is handed to the column header listener.
   */
  private int offset=-1;
  private JPopupMenu jpop;

  /**
   * Last drag x after clamping to the grid bounds, applied on release; -1 means no usable
   * position.
   */
  private int lastdraggedX = -1;


  
  GridTableAdjustableCorner00(GridViewS parent,String type,boolean isHeader,JTable tab,Component corner00,int idx,int offset)
  {
      this.parent =parent;
      this.type   = type;
      this.isHeader = isHeader;
      this.tab = tab;
      this.corner00 = corner00;
      resizeCursor= Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
      otherCursor = resizeCursor;
      // Captured before any change so detaching or finishing a resize can restore it.
      initialCursor= this.corner00.getCursor();
      
      this.corner00.addMouseListener(this);
      this.corner00.addMouseMotionListener(this);
      this.idx = idx;
      this.offset = offset;
      
  }
  
   /**
    * Stores the result in numrow instead of returning it, so callers read the field afterwards.
    */
   public void getrownum(MouseEvent e)
   {
     
       numrow  = parent.getNumRowFromPixel(e.getY(),true);
       
   }
   
   /**
    * Ignores the event; the column is fixed by idx.
    */
   public int getcolumnnum(MouseEvent e)
   {
       
           numcol = idx;
           
           return numcol;
   }

  public void removeListenerAdjustableCorner00()
  {
      corner00.removeMouseListener(this);
      corner00.removeMouseMotionListener(this);
      corner00.setCursor(initialCursor);     
  }



  /**
   * The identity test works because mouseMoved installs this same resizeCursor instance.
   */
  public void mousePressed(MouseEvent e)
  {
      if (corner00.getCursor() == resizeCursor) {
         startresizecol0 = true;
         startwidth = w00;
      }
      this.getrownum(e);
      this.getcolumnnum(e);
      int newrow =-1;
      int newcol =-1;
      int count = 0; 
      boolean ishH = isHeader; 
      
      // While the grid refuses to finish the current entry, the press is consumed and does nothing
      // further.
      if (!parent.finishentryok) 
      {
          e.consume();
          return;
      }

    if (numrow != -1 && numcol != -1)
	{
      if (parent.jumpCell(numrow,numcol)==2)
      {
          e.consume();
          return;
      }
      parent.prop_Y=numrow;
      parent.prop_X=idx;
      // A double click stops after recording the position; mouseClicked handles the double click
      // itself.
      if(e.getClickCount() == 2 )
	  {
	    return;
	  }

	  if (SwingUtilities.isRightMouseButton(e))
      {
           parent.sendRet(16426,numcol,numrow);
      }
      
      newcol = tab.getSelectedColumn();
      newrow = tab.getSelectedRow();

      // A press on the filter row (row index equal to the heading count, with filter type 3 on) is
      // ignored.
      if (numrow == parent.getNumColHeadings() && parent.getShowFilterType3() >= 0)
      {
          return;
      }

      int isabitmaporfilter = -1;

      // Result 1 means the pointer is over a bitmap or filter icon and sends 16400; result 2 ends
      // handling; any other value continues.
      if ( (isabitmaporfilter=parent.mousePressedOverBitmapOrFilterIcon(e,numrow,numcol,tab,numrow,true)) == 1)
      {
          parent.sendRet(16400,numcol,numrow);

      }
      else
          if (isabitmaporfilter == 2) return;
      
      
    if (ishH) {
        // Any active edit is stopped with reason -3 before the heading event is sent.
        if (parent.getJTable().isEditing()){
            parent.setFinishReason(String.valueOf(-3));
            parent.defEditor.fireEditingStopped();

        }
         
        // A press on the resize edge starts a resize, not a heading event.
        if (corner00.getCursor() == resizeCursor) return;
        
        parent.sendRet(16402,numcol,numrow,true,true,e);
    }

      tab.repaint();
      // Any of the heading popup bits 0x01, 0x04, 0x10 or 0x40 enables the menu; for example, a
      // value of 0x10 passes the third test.
      if (SwingUtilities.isRightMouseButton(e) && this.isHeader
          && (((parent.getHeadingMenuPopup() & 0X01) == 1)
              || ((parent.getHeadingMenuPopup() & 0X04) == 4)
              || ((parent.getHeadingMenuPopup() & 0X10) == 16)
              || ((parent.getHeadingMenuPopup() & 0X40) == 64)))
       {
           jpop = parent.getjmbpopup(numcol, numcol);
           if (jpop != null) {
               jpop.show( (Component) e.getSource(), e.getX() - 10, e.getY() - 5);
           }
	    }
      return;
	}
    // Reached only when the row or column is -1.
    e.consume();
  }

  public void mouseReleased(MouseEvent e)
  {
      if (SwingUtilities.isRightMouseButton(e) && parent!=null && parent.havePopupListener())
          parent.getPopupListener().maybeShowPopup(e, true);
      // Ends a resize: if no usable drag x was recorded, lastdraggedX is -1, which never exceeds
      // the minimum width, so resizecol changes nothing.
      if (startresizecol0) {
         startresizecol0= false;
         resizecol(lastdraggedX,startwidth);
         startwidth= -1;
         lastdraggedX = -1;
         corner00.setCursor(initialCursor);
      }
      if (!parent.finishentryok) {
          e.consume();
          return;
      }

        int newrow = 0;
        this.getrownum(e);
        boolean ishH = isHeader;

      if (parent.jumpCell(numrow,numcol)==2)
      {
          e.consume();
          return;
      }

        // A double click only clears the entry reason.
        if(e.getClickCount() == 2 )
        {
            parent.setEntryReason(null);
            return;
        }
      if (numrow == parent.getNumColHeadings() && parent.getShowFilterType3() >= 0 && ishH) return;

     if (SwingUtilities.isRightMouseButton(e) )
     {
         parent.sendRet(16427, numcol, numrow);
         MouseEvent ee = new MouseEvent(e.getComponent(),e.getID(),e.getWhen(),e.getModifiers(),e.getX(),e.getY(),e.getClickCount(),true);
     }
     else
     {
         // Drag code 40 is set by resizecol and sends 16410 with the width in characters; codes 10
         // and 20 send 16409 and code 30 sends 16407, both with view indices of the last dragged
         // cell.
         int beginDrag = parent.getBeginDrag();
         switch (beginDrag)
         {
           case 40:
        	   if (parent.getLastColDragged() != -99)
        	   {
        		   parent.sendRet(16410,idx,parent.getColWidthInChar(idx),false);
        	   }
                  break;
           case 10:
           case 20:
           {
        	 parent.prop_Y =parent.getLastRowDragged();
 		  parent.prop_X =parent.getLastColDragged();

          
            if (parent.style_REORDERING_COLUMNS)
            	parent.getJTable().getTableHeader().setReorderingAllowed(false);
            
            parent.sendRet(16409,parent.getModel().convertColumnIndexToView(parent.getLastColDragged()) ,parent.getModel().convertRowIndexToView(parent.getLastRowDragged()) );
            break;
           }
           case 30:
           {
 			parent.prop_Y =parent.getLastRowDragged();
 			parent.prop_X =parent.getLastColDragged();
 			parent.sendRet(16407,parent.getModel().convertColumnIndexToView(parent.getLastColDragged()) ,parent.getModel().convertRowIndexToView(parent.getLastRowDragged()) );
            break; 
           }
        }
     

         // Resets the drag state to 0 with the -99 sentinel so the next release starts clean.
         if (beginDrag != 0 )
         {
            parent.setBeginDrag(0);
            parent.setLastRowColDragged(-99,-99);
         }
     }

     // Shows the popup that an earlier press on the heading fetched.
     if (jpop != null && SwingUtilities.isRightMouseButton(e) && this.isHeader
         && (((parent.getHeadingMenuPopup() & 0X01) == 1)
             || ((parent.getHeadingMenuPopup() & 0X04) == 4)
             || ((parent.getHeadingMenuPopup() & 0X10) == 16)
             || ((parent.getHeadingMenuPopup() & 0X40) == 64))){
       jpop.show((Component)e.getSource(),e.getX()-10,e.getY()-5);
   }
  }
  
  public void mouseMoved(MouseEvent e)
  {
      
      this.getrownum(e);
      this.getcolumnnum(e);

      parent.sendMsgNotifyMouseData1Data2(numrow,numcol);

      parent.repaintCorner00Element(idx, numrow, numcol, true);

      // The resize zone starts 3 pixels inside the column width; for example, width 60 gives 57,
      // so x = 58 shows the resize cursor.
      int w0=(parent.getColumnWidth(idx)-3);
      int max0 = w0;

      // During a resize the cursor is left as it is.
      if ((max0 > 0)
        && (e.getX() > max0 || (w00>0 && e.getX() > w00 - 3))
        && !startresizecol0)
      {corner00.setCursor(resizeCursor);}
      else if (!startresizecol0) corner00.setCursor(initialCursor);
  }

  public void mouseDragged(MouseEvent e)
  {
      if (e.getX() < 0)
      {
          e.consume();
          return;
      }

      this.getcolumnnum(e);
      boolean ishH = isHeader;
      int gridw = 0;
      int newcol  = 0;
      int newrow=0;

      // Sums the row-heading widths, using the pointer x in place of this column's width; for
      // example, widths 40 and 60 with numcol 1 and x 80 give 120.
      int numRowHeadings = parent.getNumRowHeadings();
      for (int iii=0;iii<numRowHeadings;iii++)
      {
          if (iii == numcol)
              gridw+= e.getX();
          else
              gridw+=parent.getColumnWidth(iii);
      }
      

      // Once the row header is already within 20 pixels of the bounds width, dragging further
      // right is rejected.
      if (lastdraggedX >0 && lastdraggedX <e.getX() 
              && (parent.getRowHeader().getWidth() + 20 > parent.internalgetBounds().width)) {
            e.consume();
            return;
      }
      // Pulls x back by the overflow; for example, gridw 120 with bounds width 130 gives an
      // overflow of 10, so x 80 becomes 70.
      if (gridw + 20 > parent.internalgetBounds().getWidth()) {
          lastdraggedX = e.getX() - (int)(gridw + 20 - parent.internalgetBounds().getWidth());
      } else {
          lastdraggedX = e.getX();
      }

      if (lastdraggedX < 0) {
          lastdraggedX = -1;
          e.consume();
          return;
      }
      if (SwingUtilities.isRightMouseButton(e)) return;
      // The live resize uses the raw x, and the clamped lastdraggedX is applied on release.
      if (startresizecol0) {
          corner00.setCursor(resizeCursor);
          tab.getTableHeader().setCursor(resizeCursor);
          resizecol(e.getX());
          return;
      }
      getrownum(e);
      getcolumnnum(e);

      // With no column, the drag goes to the header listener with x shifted left by offset.
      if (numcol == -1)
      {
        parent.gridmousemotionlistenerH.mouseDragged(rebuildMouseEventCol(e));
        return;
      }

      // A drag on a data row goes to the row-header listener with y shifted up by row 0's height.
      if (numrow > 0)
      {
            parent.gridmousemotionlisteneradapterRH.mouseDragged(rebuildMouseEventRow(e));
            return;
      }

      boolean initialdragstation = true;
      newcol  = -1;
      newrow  = -1;
      
      int tpstart = parent.getBeginDrag();
      // The first drag only starts the drag state and stops there if that took effect.
      if (tpstart == 0 )
      {
    	  parent.setBeginDrag(initialdragstation,numrow,numcol,numcol); //---se ero fermo iniziate drag
          tpstart = parent.getBeginDrag();
          if (tpstart!= 0) return;
      }
      newrow = numrow;
      boolean newentryBoxDragged = false;
      // True when the drag has moved to a new cell; codes 10 and 20 then report 16405.
      newentryBoxDragged =  parent.changeRowColDragged(numrow,numcol);
      if ( (tpstart !=0) && newentryBoxDragged)
      {
    	  if (parent.getBeginDrag() == 10)
    	  {
        		  parent.sendRetDragEvent(16405);
    	  }else
    		  if ( parent.getBeginDrag() == 20 )
        	  {
            		  parent.sendRetDragEvent(16405);
     	         }
    	  else if (!initialdragstation && !parent.getJTable().isEditing())
          {
        	 parent.setLastColCursor(numcol);
    		 parent.setLastRowCursor(numrow);
              parent.sendRetDragEvent(16404);
              return;
          }
      }
  }

  public void mouseClicked(MouseEvent e)
  {
      if (SwingUtilities.isRightMouseButton(e) && parent!=null && parent.havePopupListener())
          parent.getPopupListener().maybeShowPopup(e, true);

      
      // A click ends any pending drag position.
      lastdraggedX = -1;
      
      this.getrownum(e);
      this.getcolumnnum(e);

      boolean ishH = isHeader;

      int newcol;
      int newrow;

      if (!parent.finishentryok) 
      {
        e.consume();
        return;
      }
      newcol=idx;
      newrow=numrow;

      if (numrow != -1 && numcol != -1)
      {
          int jump = parent.jumpCell(numrow,numcol);

          if (jump == 2)
          {
              e.consume();
              return;
          }


          if (numrow == parent.getNumColHeadings() && parent.getShowFilterType3() >= 0 && ishH) return;
          
          // A double click sends 16401 over a bitmap, and 16403 as well on a heading.
          if (e.getClickCount() == 2)
          {
              if (parent.mousePressedOverBitmap(e,numrow,numcol,tab,newrow) == 1) parent.sendRet(16401,numcol,numrow);

              if (ishH)
              {
                  parent.sendRet(16403, numcol, numrow);
              }
          }
          else
          if (ishH && parent.style_SORTABLE_COLUMNS &&
              parent.rowHeader != null && parent.sorter != null   )
          {
            parent.sorter.sendBeginSort(newcol,e.isControlDown(),e.isShiftDown());
          }
          return;
      }
      e.consume();
    }



    public void setMinMaxHeight(int min,int max,float factor)
    {
        minvalue = min;
        // The maximum is scaled and truncated; for example, max 100 with factor 1.5 gives 150.
        maxvalue = (int)(max*factor);
    }

  public int getAdjustRowCandidate()
  {
    return adjustRowCandidate;
  }

    private MouseEvent rebuildMouseEventRow(MouseEvent e)
    {
    	
    	// Shifts y up by row 0's height so the row-header listener gets coordinates relative to
    	// its own rows.
    	int ser_0_rheight = parent.getRowHeightData(0);
        return new MouseEvent  ((Component)e.getSource(),e.getID(),e.getWhen(),e.getModifiers(),e.getX(),e.getY()-ser_0_rheight,e.getClickCount(),e.isPopupTrigger());
    }

    private MouseEvent rebuildMouseEventCol(MouseEvent e)
    {
    	int ser_0_rwidth = offset;
        return new MouseEvent  ((Component)e.getSource(),e.getID(),e.getWhen(),e.getModifiers(),e.getX()-ser_0_rwidth,e.getY(),e.getClickCount(),e.isPopupTrigger());
    }


 public int getW(){
      return w00;
 }

 public void setW(int w00){
      this.w00=w00;
 }

   public int getOffset()
  {
    return offset;
  }

   public void setOffset(int offset){
       this.offset=offset;
   }

 public Component getCornerComponent()
  {
    return corner00;
  }


  private void resizecol(int x){

      // -1 means there is no start width, so the grid gets no width change.
      resizecol(x,-1);

  }

  private void resizecol(int x,int ulc){

      tab.getTableHeader().setCursor(resizeCursor);

     TableColumn column = parent.rowHeader.getColumnModel().getColumn(idx);

      // The minimum width is the grid font's width, or 5 pixels without a font.
      int min_width = (parent.getGridFont() != null? parent.getGridFont().getWidth(): 5) ;
      int copy_x = x;
      
      // Widths at or below the minimum are ignored; for example, with a font width of 7, x = 5
      // leaves the column unchanged.
      if (copy_x > min_width)
      {

          // Holds the grid's column-width lock while it updates the displayed column.
          synchronized(parent.columnsWidth){
        	  if (ulc != -1){
                        parent.modifyDisplayColumn(idx,numcol,copy_x-ulc);
        	  }else{
        		  parent.modifyDisplayColumn(idx,numcol);
        	  }
          }
          parent.setULC(idx,copy_x,w00);
             // Setting min, max and preferred to the same value pins the width so the table layout
             // can't change it.
             column.setMinWidth(copy_x);
             column.setMaxWidth(copy_x);
             column.setPreferredWidth(copy_x);
          parent.setLastRowColDragged(numrow,numcol);
    	  // Code 40 makes the next release send 16410 with the new width.
    	  parent.setBeginDrag(40);
      }
      
      
  }

  public void mouseEntered(MouseEvent evt)
  {
      this.getrownum(evt);
      this.getcolumnnum(evt);

      // Repaints only when the pointer is inside the grid area.
      if (parent.isingridrect(evt.getLocationOnScreen()))
      {
    	  parent.repaintCorner00Element(idx,numrow,numcol,true);
      }
  }

  public void mouseExited(MouseEvent evt)
  {
      this.getrownum(evt);
      this.getcolumnnum(evt);
      if (parent.isingridrect(evt.getLocationOnScreen()))
    	  parent.repaintCorner00Element(idx,-1,-1,false);

  }
  

}
