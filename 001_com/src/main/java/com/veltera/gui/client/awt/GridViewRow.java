/*
 * Paints one grid row into the clip region of a Graphics. draw takes the clip bounds as the row's
 * position and size, then rebuilds the column x-offsets from the grid's widths and gaps. It
 * optionally fills the margin, hands each column of non-zero width a rectangle for its cell to
 * draw itself in, and finishes with the border lines. Cells are read from the owning GridViewS by
 * contentsIndex. The redraw flag gates painting: draw clears it, and invalidate or setRedraw set
 * it again.
 */
package com.veltera.gui.client.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public class GridViewRow {

    public final String rcsid = "$Id: GridViewRow.java 13950 2012-05-30 09:11:00Z dev_alpha $";
    
    /**
     * Owning grid, set only by the two-argument constructor; every drawing and invalidation method
     * reads column layout and cells through it.
     */
    protected GridViewS             grid;
    
    /**
     * Index of the row contents, used to read the cells through methods of the Grid.
     */
    protected int                   contentsIndex    = -1; 
    protected Font                  font             = new Font("Dialog", Font.PLAIN, 12);
    /**
     * Fetched from the Graphics on the first draw and reused on later draws.
     */
    protected FontMetrics 			fm;
    /**
     * Overwritten from the clip bounds on every draw; drawMargin and drawBorder read them, so they
     * are only meaningful after draw has set them.
     */
    protected Rectangle             clipRect;
    protected int                   x;
    protected int                   y;
    protected int                   rowWidth;
    protected int                   rowHeight;
    protected int                   yPos             = 0;
    protected boolean               widthFlag        = false;

    /**
     * When true, draw fills the margin before the cells so the cells are painted on top of it.
     */
    protected boolean               marginRowFlag = true;
    protected boolean               showHorBorder   = false;
    protected boolean               showVerticalBorder = true;
    protected boolean               highlight = false;
    /**
     * Starts true so the first draw paints; draw resets it to false, and nothing is painted again
     * until invalidate(true) or setRedraw(true).
     */
    protected boolean               redraw = true;
    protected Vector                xPos;
    protected Color                 hlBgColor        = Color.black;
    protected Color                 headerColor1     = Color.black;
    protected Color                 headerColor2     = Color.gray;
    protected Color                 headerColor3     = Color.white;
    protected Color                 headerColor4     = Color.lightGray;

    public static final int         HORIZONTAL_BORDER  = 0;
    public static final int         VERTICAL_BORDER    = 1;
    public static final int         BOTH_BORDER        = 2;
    private Color               backgroundGrid    = Color.red;

	     
    // Constructors
    
    /**
     * Internal use only.
     * @param g
     */
    public GridViewRow(GridViewS g, boolean mf) {
        grid = g;
        // Replaces the default Dialog 12 font with the grid's font.
        font = g.getFont();
    }
    
    /**
     * Internal use only.
     */
    public GridViewRow() {
		super();
	}

	/**
     * Sets the index to be used to set and read cell contents. Internal use only.
     * @param index
     */
    public void setContentsIndex(int index) {
        contentsIndex = index;
    }

	/**
	 * Refills the vector from grid.getXPos() with the left edge of each data column, starting at
	 * the row's x and advancing by width plus gap; with x=0, widths 50 and 30 and gaps of 2, it
	 * holds [0, 52].
	 */
	protected void computeXpos(){
        
		int startX = x;
		xPos=grid.getXPos();
		
		xPos.removeAllElements();
		for (int i=0; i< grid.getDataColumnSize();i++){
			xPos.add(new Integer(startX));
			startX += (grid.getColumnWidth(i)+ grid.getInterstitialX(i));
		}
		
		
	}    
    
    
    /**
     * Draws the margin, the cells and the borders of the row.
     * @param g
     */
    public  void draw(Graphics g) {
        
        widthFlag = true;
        if (redraw && g != null && widthFlag) {
            int index = 0;
            g.setFont(font);                      
            xPos = grid.getXPos();
            // The row occupies exactly the current clip rectangle, so the caller must clip the
            // Graphics to this row before calling draw.
            clipRect = g.getClipBounds();
            rowHeight = clipRect.height;
            rowWidth = clipRect.width;
            x = clipRect.x;
            y = clipRect.y;
            
            // Must follow the clip read, because the offsets start from x.
            computeXpos();
            if (marginRowFlag) {
            	drawMargin(g);
            }
            if (fm == null) {
                fm = g.getFontMetrics();
            }
            if(grid.style_ROW_HEADINGS)
            	index=1;//Se ci sono row-heading gli do skip al primo (che e' un vuoto)
            for (; index < grid.getDataColumnSize(); index++) {
center:             {		
                	
                	// Leaving the labelled block moves on to the next column, like a continue.
                	if (grid.getColumnWidth(index)==0)
                		break center;//Non disegno le colonne di larghezza zero
                	
                	GridCell cell = grid.getValueAt(contentsIndex, index);
                   	if (cell != null) {
                   		cell.setRow(contentsIndex);
                   		cell.invalidate(true);
                   	}
                   	if (cell != null && cell.getInvalidate()) {
                        // With a column edge at 52 and width 30, the cell gets x 53 to 81 and is
                        // drawn in a rectangle 29 pixels wide.
                        int startX = ((Integer) xPos.elementAt(index)).intValue() + 1 ; //facciamo un marginino di 1 pixel al cell
                        int endX = ((Integer) xPos.elementAt(index)).intValue() + grid.getColumnWidth(index)-1 ;

                        if (showVerticalBorder) {
                            g.setColor(headerColor2);
                           	// Separator on the column's left edge, spanning the full row height.
                           	g.drawLine((Integer) xPos.elementAt(index), y, (Integer) xPos.elementAt(index), y + rowHeight);
                        }
                        cell.draw(new Rectangle(startX, y, grid.getColumnWidth(index)-1 , rowHeight), g, grid.getInterstitialX(index));
                    }
                }
            }
            drawBorder(g);
            redraw = false;
        }
    }   

    /**
     * Top edge only when showHorBorder is set (off by default); left and right edges at x and
     * x+rowWidth when showVerticalBorder is set.
     */
    protected void drawBorder(Graphics g) {
        int x1 = x + rowWidth;
        int y1 = y + rowHeight;

        g.setColor(headerColor2);
        if (showHorBorder) {
            g.drawLine(x, y, x1, y);
        }
        if (showVerticalBorder) {
            g.drawLine(x, y, x, y1);

            g.drawLine(x1, y, x1, y1);
        }
    }

    /**
     * With highlight set, fills the row from the first column's edge in hlBgColor. Otherwise,
     * while redraw is set, it fills with the grid's divider colour, or black when the grid has
     * none.
     */
    protected void drawMargin(Graphics g) {
        int x0;
        int y0;
        int x1;
        int y1;

        x0 = x + 1;
        y0 = y + 1;

        x1 = x + 1;
        y1 = y + rowHeight - 1;
        
        xPos = grid.getXPos();
        if ( xPos.size() > 2 )
            x1 = ((Integer) xPos.elementAt(1)).intValue() - 1;

        if (highlight) {
            g.setColor(hlBgColor);
            g.fillRect(((Integer) xPos.elementAt(0)).intValue(), y,
                    rowWidth, rowHeight);
        } else if (redraw) {
            g.setColor(Color.lightGray);
            
            //Divisore
            if(grid.colorDIVIDER!=null){
            	g.setColor( grid.getColor(grid.colorDIVIDER.getForeground()) );
            }else{
            	g.setColor(Color.black);
            }
            
        	g.fillRect(((Integer) xPos.elementAt(0)).intValue(), y,
                       rowWidth, rowHeight);
        }
    }

    /**
     * Sets the row's redraw flag and passes the same flag to the cells of the first
     * getNumColHeadings() columns; cells are not touched while contentsIndex is -1.
     */
    public void invalidate(boolean flag) {
        redraw = flag;
        if (contentsIndex != -1) {
            for (int i = 0; i < grid.getNumColHeadings(); i++) {
                GridCell cell = grid.getValueAt(contentsIndex, i);
                if (cell != null) {
                    cell.invalidate(flag);
                }
            }
        }
    }

    public void setBackgroundGrid(Color c){
        backgroundGrid = c;
    }
        
	public void setRedraw(boolean c) {
		redraw=c;
	}
	
}
