package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * One cell of a GridViewS: text, font, colors, optional bitmap, and the state used to skip redraws
 * until the cell is invalidated.
 */
public class GridCell {
	public final String rcsid="$Id: GridCell.java 13950 2012-05-30 09:11:00Z asmith_200 $";
	private int LEFT=0,RIGHT=1,CENTER=2,LEADING=3,TRAILING=4;
	private int
		row,		    /* Current logical location	    */
		col;	
    LocalFontCmp font;	    /* Font of cell text	    */
    Image icon=null;	    /* Cell icon image (if any)		    */
    Image prop_BITMAP=null;
    Image image=null; // image drawn in the cell
    int imageWidth,imageHeight;
    int imageX, imageY;
    String text; /* Cell text  */	
    int textPosition=-1;
    int align=-1;
    String hiddendata;
    String dataafterlastcol=null;
    boolean  dividers; /* Draw dividers?    	    */
    ColorCmp colorCELL;
    GridViewS parent;
    private boolean ischanged; 
    private String textBeginEntry;
    private int prop_CELL_COLOR=-1; /* Cell color or -1 	    */
    private int prop_CELL_FONT=-1; /* Cell font or -1 	    */
    private int prop_CELL_FONT_SERVER=-1; /* Cell font server or -1 	    */
    private int prop_CELL_BITMAP=0;
    private int prop_BITMAP_WIDTH=0;
    private int prop_BITMAP_NUMBER=1;
    private boolean isheader=false;
    private Object controlEditor;
    private int protection=-1;
    private boolean isforeorback;
    private boolean loadedinbytes;

	/**
	 * Row and column are set after init, which only resets colors, dividers, hidden data and the
	 * changed flag.
	 */
	public GridCell(GridViewS p,int r,int c) {
		parent=p;
		init();
		row=r;col=c;
	}
	private void init() {
		dividers=false;
		colorCELL=null;
		hiddendata=null;
		ischanged=true;
	}
	public void setCellHidden(String hstr) {
		hiddendata=hstr;
	}
	public  String getCellHidden() {
		return(hiddendata);
	}
	
	
	public void setCellDividers(boolean d) {
		dividers=d;
	}
	/**
	 * Only 0 and 1 are mapped, and they are swapped: 0 puts the text to the right, 1 to the left;
	 * other values leave the position as it was.
	 */
	public void setHorTextPos(int h) {
		if(h==0) textPosition=RIGHT;
		else if(h==1) textPosition=LEFT;
	}
	public int getHorTextPos() {
		return(textPosition);
	}
	

	public boolean isCellDividers() {
		return(dividers);
	}
	/**
	 * With no color the stored value becomes -1 whatever value is passed.
	 */
	public void setCellColor(ColorCmp c,int value,boolean isfb){
		if(c==null)
			prop_CELL_COLOR=-1;
		else
			prop_CELL_COLOR=value;
		colorCELL=c;
		isforeorback=isfb;
	}
	public int getPropCellColor(){
		// When the color was set as foreground/background, -1 is returned in place of the stored
		// value.
		if(!isforeorback)
			return(prop_CELL_COLOR);
		return(-1);
	}
	public int getPropColorBackground() {
		if(colorCELL!=null && colorCELL.isBackgroundSet()) 
			return(colorCELL.getBackground());
		return(-1);
	}
	public int getPropColorForeground() {
		if(colorCELL!=null && colorCELL.isForegroundSet()) 
			return(colorCELL.getForeground());
		return(-1);
	}
	public ColorCmp getCellColor() {
		return(colorCELL);
	}
	public void setCellBitmap(int  b) {
		prop_CELL_BITMAP=b;
	}
	public int getCellBitmap() {
		return(prop_CELL_BITMAP);
	}

	/**
	 * A font id of 0 clears the font; an equal font already held is kept and not replaced.
	 */
	public void setCellFont(AwtFontCmp tmpfont,int f,int fs) {
		prop_CELL_FONT=f;
		prop_CELL_FONT_SERVER=fs;
		if(f==0) font=null; 
		else {
			if(font!=null && font.equals(tmpfont)) return;
			font=tmpfont;
		}
	}
	public int getPropCellFont() {
		return(prop_CELL_FONT_SERVER);
	}
	
	/**
	 * Data rows are offset by the number of column headings; outside header placement the y is
	 * also moved down by whole rows of data height plus divider height.
	 */
	public Rectangle getImageCoord(boolean isHeaderLoc) {
		int okimageY=0;
		int okrow=row;
		if(isheader==false) okrow+=parent.getNumColHeadings();
			
		if(image!=null) okimageY=imageY;
		if(isHeaderLoc==false) okimageY+=(parent.getRowHeightData()+parent.getRowHeightDividers())*okrow;
		return(new Rectangle(imageX,okimageY,imageWidth,imageHeight));
	}
	
	public void setText(String t) {
		text=t;
	}
	
	public String getText() {
		return(text);
	}
    	public void setIcon(Image i) {
    		icon = i;
    	}
   
    	public Image getIcon() {
    		icon=getBitmap();
    		return(icon);
    	}
    	
    	public void setFont(LocalFontCmp f){
    	}
    	public LocalFontCmp getFont(){
    		return(font);
    	}
    	
    	public boolean getIsChanged() {
    		return(ischanged);
    	}
    	public void setIsChanged(boolean b) {
    		ischanged=b;
    	}
    	
    public void setTextBeginEntry(String s){
		textBeginEntry = s;
	}		
    public String getTextBeginEntry(){
		return (textBeginEntry);
	}

    
    public void setBitmapWidth(int w) {
    	prop_BITMAP_WIDTH=w;
    	loadIcon();
    }
    public int getBitmapWidth() {
    	return(prop_BITMAP_WIDTH);
    }
    public void setBitmapNumber(int w) {
    	prop_BITMAP_NUMBER=w;
    	loadIcon();
    }
    public int getBitmapNumber() {
    	return(prop_BITMAP_NUMBER);
    }
    public void setBitmap(Image img) {
    	prop_BITMAP=img;
    	loadIcon();
    }
    public Image getBitmap() {
    	return(icon);
    }
    /**
     * Reloads the scaled image whenever the bitmap, width or number changes; with no image,
     * position and size are reset to 0.
     */
    private void loadIcon() {
		if(prop_BITMAP!=null){
		    	image = ScreenUtility.getImage(prop_BITMAP_WIDTH, -1, prop_BITMAP, prop_BITMAP_NUMBER);
	    	if(image==null){ // icon not found
	    		image=null;
	    	} else {
			// getWidth/getHeight can return -1 while the image is still loading.
			imageWidth=image.getWidth(parent);
			imageHeight=image.getHeight(parent);
	    	}
		}
	    else if(prop_BITMAP==null) image=null;
	    if(image==null){
	    	imageX=0;
	    	imageY=0;
	    	imageWidth=0;
	    	imageHeight=0;
	    }    	
    }
    public int getColumn() {
    	return(col);
    }
    public Object getCellEditor() {
    	return(controlEditor);
    }
    public void setCellEditor(Object ed) {
    	controlEditor=ed;
    }
    public void setProtection(int b) {
    	protection=b;
    }
    public int getProtection() {
    	return(protection);
    }

/**
 * Default pixel width of a character, used to estimate text width.
 */

  private int DEFAULT_WIDTH_CH = 5;		// Default text width
 
/**
 * The component (if any) in the cell
 */

  private Component component;

/**
 * Does the cell need to be redrawn on next draw call?
 *
 * If true, then the cell will need to be redrawn on next draw call.
 * If false, then the cell does not need to be re-drawn.
 */ 

  private boolean redraw = true;

/**
 * Width (pixels) of the area the cell was last drawn in.
 */

  private int width = 0;

 private FontMetrics fontm = null;
 private boolean editable; //Booleano per le celle che necessitano di una widget per la gestione di editing
 
 private int interstitial;
 private Rectangle
		rect;
 private Graphics g;
  
  /**
   * 
   * Invalidates the cell and draws it again using the region, graphics
   * context and padding of the last draw call.
   */

  public void draw() {
    redraw = true; // invalidate cell (redraw = true)
    draw(rect,g,interstitial); // draw the cell with new image
  }
  
  /**
   * 
   * Moves the component in the cell (if any) to the given region.
   *
   * @param (rect) The region of the graphics that the cell lies in.
   */

  public void draw(Rectangle rect) {
	if(component!=null)
    	component.setBounds(rect.x,rect.y,rect.width,rect.height);
  }
  
  /**
   * 
   * Draws the cell if it is invalidated (redraw == true).
   *
   * @param (r) The region of the graphics that the cell lies in.
   * @param (gr) The graphics context
   * @param (intst) Any extra padding.
   */
  public void draw(Rectangle r, Graphics gr, int intst) {
	// Saves the region, graphics and padding so draw() can repaint later without arguments.
	boolean isheaderloc=isheader;
    	interstitial = intst;
	rect=r;
	g=gr;
	
	// Nothing is painted while the cell is still valid.
	if(redraw) {
		boolean seletionated=false;
		int position=0;
		Font savefont = g.getFont();
		Color savecolor = g.getColor(); 
		
		width = rect.width;
	    
		LocalFontCmp lfc=null;
		boolean isinregion=false;
		boolean isindragregion=false;
		if(isheader) {
			lfc=parent.getCellFont(this,row, col);
			isinregion=parent.isInRegion(row,col);
			isindragregion=parent.isInDragRegion(row,col);
		}
	    else {
			// Data cells ask the parent using row plus the heading count, since parent lookups
			// count heading rows too.
			lfc=parent.getCellFont(this,row+parent.getNumColHeadings(), col);
			isinregion=parent.isInRegion(row+parent.getNumColHeadings(),col);
	    	isindragregion=parent.isInDragRegion(row+parent.getNumColHeadings(),col);
			Font oo=null;
			
		}
		
	    if(lfc!=null && lfc.getFont()!=null) g.setFont(lfc.getFont());
	    else {
	    	if(parent.getJTable().getFont()!=null) 
	    		g.setFont(parent.getJTable().getFont());
	    	// With no cell font, the table font is used both for drawing and for measuring text.
	    	lfc=new AwtFontCmp(parent.getGuiFactory(),parent.getJTable().getFont());
	    }
	    FontMetrics fm = g.getFontMetrics ();
	    fontm = fm;

	    /**************************************************************
	    *
	    * Fit text string for display to the available width
	    *
	    **************************************************************/

	    // Compute the y index for the starting position
	    int
	      x = rect.x+2,
	      y = rect.y + (rect.height+fm.getHeight())/2-fm.getDescent();
		if(text==null) text="";
	    
		// Finds how many leading characters fit within the width minus padding; the count can end
		// one past the last fitting character.
		for(position=0;position<text.length() &&
			rect.width-interstitial>fm.stringWidth(text.substring(0,position));
			position++);
	    
		if(parent.style_ROW_HEADINGS && col<1) isheaderloc=true;
	    

	    /**************************************************************
	    *
	    * SEE IF CELL IS SELECTED
	    *
	    **************************************************************/
  
	    if((isheaderloc==false) && 
	    	parent.gridhasFocus()) {
		    // Selection is only shown for non-header cells while the grid has focus.
		    if(parent.getJTable().getSelectedRow()==row &&
			parent.getJTable().getSelectedColumn()==col) {
				seletionated=true;
				if(parent.prop_CURSOR_FRAME_WIDTH > 0) {
					g.setColor(Color.black);
					g.fillRect (rect.x-1, rect.y, rect.width+1, rect.height-1);
				}
		    }
	    
	    }	
		/**************************************************************
		 *
		 * FIND A BACKGROUND COLOR OR NONE
		 *
		 **************************************************************/
	    
	    
	    ColorCmp acolor=null;
	    if(isheader)
	    	acolor=parent.getCellColor(this,row,col,seletionated,seletionated,isheaderloc,isinregion,isindragregion);
	    else
	    	acolor=parent.getCellColor(this,row+parent.getNumColHeadings(),col,seletionated,seletionated,isheaderloc,isinregion,isindragregion);
	    Color gcol=null;
	    if(acolor!=null && acolor.isBackgroundSet())
	    	gcol=parent.getColor(ColorCmp.getRealColor(acolor.getBackground(),parent.getBackIntensity(acolor)));
	     else 
	    	gcol=parent.getJTable().getBackground();
	    	
	    g.setColor(gcol);
	    if(seletionated) {
	    	// A selected cell's background is inset by the cursor frame width on each side,
	    	// leaving the black frame drawn above visible.
	    	g.fillRect (rect.x+parent.prop_CURSOR_FRAME_WIDTH,
					rect.y+parent.prop_CURSOR_FRAME_WIDTH,
					rect.width-2*parent.prop_CURSOR_FRAME_WIDTH,
					rect.height-1-2*parent.prop_CURSOR_FRAME_WIDTH);
	    } else {
	    	g.fillRect (rect.x, rect.y, rect.width, rect.height-1);
	    }
				
	    
		/**************************************************************
		*
		* FIND FOREGROUND COLOR
		*
		**************************************************************/
        if(acolor!=null && acolor.isForegroundSet())
	    	g.setColor(parent.getColor(ColorCmp.getRealColor(acolor.getForeground(),parent.getForeIntensity(acolor))));
	     else 
	    	g.setColor(parent.getForeground());
	     String stra="";
	    // check alignment
		if((stra = parent.getAlignmentCell(this,col))!=null) {
			// Only the first letter counts, in either case; "H" and unknown values keep the
			// previous alignment.
			if(stra.startsWith("R") || stra.startsWith("r")) align = RIGHT;
			else if(stra.startsWith("L") || stra.startsWith("l")) align=LEFT;
			else if(stra.startsWith("C") || stra.startsWith("c")) align=CENTER;
			else if(stra.startsWith("H") || stra.startsWith("h")) { /* alignment left unchanged */ }
		}

		if(isheader) {
			if(parent.style_CENTERED_HEADINGS) align = CENTER;
		}

		String ok=text;
		if(text!=null) {
			if(align==LEFT) ok=text.trim();
			else if(align==RIGHT) {
				ok=ScreenUtility.rightTrim(text);
				ok=ok.trim();
			} else if(align==CENTER) {
				ok=ScreenUtility.rightTrim(text);
				ok = ok.trim();
				}
		}

		int ofs=0;
		int startdraw=0;
		// Empty text was replaced by "" earlier, so ok is never null here.
		int lll=ok.length();

		// Texts
		String text="";
		// Right alignment keeps the last "position" characters, so a clipped value shows its end
		// instead of its start.
		if(align==RIGHT && lll>position) text=ok.substring(lll-position,lll).trim();
		else if(lll<position) text=ok.substring(0,lll).trim();
		else text=ok.substring(0,position).trim();
		if(text!=null && lfc!=null) {
			ofs=lfc.computeScreenWidth(text);
		}
		// With an image, text and image are placed side by side as textPosition and alignment set
		// out.
		if(image!=null ) {
			if(align==-1 || align==LEFT || align==LEADING) startdraw=rect.x;
			else  startdraw=rect.x+rect.width-ofs-imageWidth-2;

			if(text!=null) {
				if(textPosition==-1 || textPosition==LEFT || textPosition==LEADING) {
					if(align==CENTER) {
						g.drawString(text, rect.x+rect.width/2-ofs-1, rect.y+rect.height/2+lfc.getHeight()/2);
						drawImage(g,rect,rect.x+rect.width/2+1, rect.y+rect.height/2-imageHeight/2);
					} else {
						g.drawString(text, startdraw, rect.y+rect.height/2+lfc.getHeight()/2);
						drawImage(g,rect,startdraw+ofs+2, rect.y+rect.height/2-imageHeight/2);					
					}
				} else if(textPosition==RIGHT) {
					if(align==CENTER) {
						g.drawString(text,rect.x+rect.width/2+1, rect.y+rect.height/2+lfc.getHeight()/2);
						drawImage(g,rect,rect.x+rect.width/2-imageWidth-1,rect.y+rect.height/2-imageHeight/2);				
					} else {
						drawImage(g,rect,startdraw+2,rect.y+rect.height/2-imageHeight/2);
						g.drawString(text, startdraw+2+imageWidth, rect.y+rect.height/2+lfc.getHeight()/2);

					}
				}
			} else {
				if(align==CENTER) drawImage(g,rect,rect.x+ofs+2,rect.y+rect.height/2-imageHeight/2);
				else drawImage(g,rect,startdraw,rect.y+rect.height/2-imageHeight/2);
			}
		} else if(text!=null) {
			if(align==-1 || align==LEFT || align==LEADING) g.drawString(text, rect.x, rect.y+rect.height/2+lfc.getHeight()/2);
			else if(align==RIGHT || align==TRAILING) g.drawString(text, rect.x+rect.width-ofs-2, rect.y+rect.height/2+lfc.getHeight()/2);
			else {
				g.drawString(text, rect.x+rect.width/2-ofs/2-2, rect.y+rect.height/2+lfc.getHeight()/2);
			}
		} 
		g.setFont(savefont);
		g.setColor(savecolor);
		
		// Font and color are restored first, and the cell stays clean until invalidated.
		redraw = false; // not necessary to re-draw until the item is invalidated
	}
  }

  /**
   * Returns the component in the cell, if any.
   *
   * @return The component in the cell.
   *
   */

  public Component getComponent() {
    return component;
  }

  /**
   * Gets the pixel width of the cell text, estimated from the last used
   * font metrics when the cell has not been drawn yet.
   *
   * @param (g) The graphics context (unused).
   * @return The pixel width.
   *
   */

  public int getWidth(Graphics g) {
    if(width==0 && text!=null) {
      if(fontm!=null) return(fontm.stringWidth(text));
      else return(text.length() * DEFAULT_WIDTH_CH);
    } else return(width);
  }

  /**
   * Invalidates the cell.
   *
   * Invalidating the cell means to tag it as requiring redraw on the
   * next draw call.
   *
   */

  public void invalidate(boolean flag) {
    redraw = flag;
  }

  public boolean getInvalidate() {
    return(redraw);
  }
  
  /**
   * Is the cell editable?
   *
   * @return True if the cell is editable
   *
   */

  public boolean isEditable() {
    return(editable);
  }

  /**
   * 
   * Sets the component to display within this item.
   * @param (comp) The component to display.
   *
   */

  public void setComponent(Component comp) {
    component = comp;
  }

  /**
   * 
   * Sets whether or not the item is editable
   * @param (flag) Is the item editable?
   *
   */

  public void setEditable(boolean flag) {
    editable = flag;    
  }

public void setInHeader(boolean flag) {
	isheader=flag;
}
public void setRow(int r) {row=r;}

/**
 * Negative coordinates are moved to 0, and the drawn size is cut to the cell rectangle; the
 * position used is saved for getImageCoord.
 */
private void drawImage(Graphics g,Rectangle rect,int x,int y) {
	imageX = 0;
	imageY = 0;
	if(x>= 0){
		imageX = x;
	}
	if(y >= 0){
		imageY = y;
	}
	int  cwidth = imageWidth;
	int cheight = imageHeight;
	if(cwidth > rect.width){
		cwidth = rect.width;
	}
	if(cheight > rect.height){
		cheight = rect.height;
	}
	
	g.drawImage(image,imageX,imageY,cwidth,cheight,parent);
}
public void setCellDataAfterLC(String hstr) {
	dataafterlastcol=hstr;
}
public  String getCellDataAfterLC() {
	return(dataafterlastcol);
}
public void setLoadedInBytes(boolean b) {
	loadedinbytes=b;
}
public boolean isLoadedInBytes() {
	return(loadedinbytes);
}
}
