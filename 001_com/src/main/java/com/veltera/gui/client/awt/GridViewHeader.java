/*
 * Paints the column-heading row of a grid. draw(Graphics) paints only when redraw and widthFlag
 * are both set, and widthFlag first becomes true inside draw(Graphics, Rectangle). That method
 * takes the row's place from the rectangle and refills the grid's shared column-position vector.
 * It then fills the background and draws each visible column's bevelled margin and its heading
 * cell. invalidate passes the redraw flag on to the heading cells.
 */
package com.veltera.gui.client.awt;

import java.awt.Graphics;
import java.awt.Rectangle;

public class GridViewHeader extends GridViewRow {
	public final String rcsid = "$Id: GridViewHeader.java 13950 2012-05-30 09:11:00Z dev_user $";
 
  public GridViewHeader(GridViewS ag, boolean mf) { 
    super(ag, mf);
    font = grid.getFont();
  }

  protected void computeXpos() { 
      // Works on the grid's own xPos vector, so other users see the new positions. With row
      // headings, column 1 starts at x and each later column starts after the previous width plus
      // interstitial. Example: x=0, column 1 width 50 with interstitial 1, so column 2 starts at
      // 51.
      int i = 0;
      int startX = x;
      xPos = grid.getXPos();
      xPos.removeAllElements();
      xPos.insertElementAt(new Integer(0), 0);
      if( grid.style_ROW_HEADINGS ){
          i = 1;
      }
      for (; i < grid.getDataColumnSize(); i++) {
          xPos.insertElementAt(new Integer(startX), i);
          startX += grid.getColumnWidth(i)+grid.getInterstitialX(i);
      }
  }  
  
  public void invalidate(boolean flag) {
    redraw = flag;
    // A contentsIndex of -1 means no heading contents, so no cells are touched.
    if(contentsIndex != -1) {
        for (int i = 0; i < grid.getNumColHeadings(); i++) {
          GridCell cell = (GridCell) grid.getValueAtHead(contentsIndex, i);
          if(cell != null)
          {
              cell.invalidate(flag);
          }
        }
    	
    }
  }
  
  public void draw(Graphics g) {
    if(redraw && g != null && widthFlag) {
      clipRect = g.getClipBounds();
      draw(g, clipRect);
    }
    // redraw is cleared even when nothing was painted.
    redraw = false;
  }

  public void draw(Graphics g, Rectangle rect) {
    int index = 0;
    widthFlag = true;
    xPos = grid.getXPos();
    if (redraw && g != null && widthFlag) {
        rowWidth = rect.width;
        // The interstitial below row 0 is left out of rowHeight; drawBorder adds it back when
        // filling.
        rowHeight = rect.height - grid.getInterstitialY(0);
        x = rect.x;
        y = rect.y;
        computeXpos();
        drawBorder(g);

        if( grid.style_ROW_HEADINGS ){
            index = 1;
        }
        
        for (; index < grid.getDataColumnSize(); index++) {
            // Zero-width columns are skipped and draw nothing.
            if(grid.getColumnWidth(index) == 0) {
            	continue;
            }
            int cellWidth = grid.getColumnWidth(index);
            int cellHeight = rowHeight - 2;
            int startX = ((Integer) xPos.elementAt(index)).intValue();
            // Cells start 2 pixels down and are 2 pixels shorter, which leaves room for the margin
            // lines.
            int startY = y + 2;
            drawMargin(g, index);
          
          GridCell cell = (GridCell) grid.getValueAtHead(contentsIndex, index);
	          if(cell != null)
	          {
	        	  // Each heading cell is forced to redraw and marked as a heading before it is
	        	  // drawn.
	        	  cell.invalidate(true);
	        	  cell.setInHeader(true);
		          cell.draw(new Rectangle(startX, startY, cellWidth, cellHeight), g, 
		    		  grid.getInterstitialX(index));
	          }
      }
    }
    redraw = false;
  }

  protected void drawBorder(Graphics g) {
      int x1 = x + rowWidth;
      int y1 = y + rowHeight;
      if(grid.colorHEADING_DIVIDER != null) {
          // Uses the grid's heading-divider colour when one is set, otherwise headerColor4.
          g.setColor(grid.getColor(grid.colorHEADING_DIVIDER.getForeground()));
      }
      else {
    	  g.setColor(headerColor4);
      }
      g.fillRect(x, y, rowWidth, rowHeight+grid.getInterstitialY(0));
      g.setColor(headerColor1);
      g.drawLine(x, y, x, y1);
    }  
  
  protected void drawMargin(Graphics g, int i)  {
      xPos = grid.getXPos();
      if(grid.getColWidth(i) == 0) {
        return;
      }
      // Fills the column with headerColor4, draws the top and left edges in headerColor3, and
      // draws the right and bottom edges in headerColor1.
      int x0 = ((Integer) xPos.elementAt(i)).intValue() + 1;
      int y0 = y + 1;
      int x1 = x0 + grid.getColWidth(i) - 1;
      int y1 = y + rowHeight - 1;
      g.setColor(headerColor4);
      g.fillRect(x0, y0, grid.getColWidth(i), rowHeight - 1);
      g.setColor(headerColor3);
      g.drawLine(x0, y0, x1, y0);
      g.drawLine(x0, y0, x0, y1);
      g.setColor(headerColor1);
      g.drawLine(x1, y0, x1, y1);
      g.drawLine(x0, y1, x1, y1);
  }
  

  
}
