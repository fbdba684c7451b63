/*
 * Keeps an in-memory character-cell screen as three parallel [x][y] grids (background colour;
 * foreground colour with attribute flags in the top byte; characters) and renders it onto a
 * Graphics object. Most writes, including addch, rawadd, clears, scrolls, boxes and shadows, stamp
 * cells with the current pen, termAttr and backColor. So callers such as clrarea, addstr and box
 * save the pen, set colours and flags, write, then restore the saved pair. A movable subwindow
 * (x0, y0, width, height) bounds cursor motion, clearing, scrolling and wrapping, while the Orig
 * fields keep the full grid size used by painting and clamping. init must run before any other
 * use, end releases everything, and the autowrap and cursor-type settings are re-read whenever the
 * property store reports a change.
 */
package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Component;
import charva.awt.Dimension;
import charva.awt.Point;
import charva.awt.Rectangle;
import charva.awt.Toolkit;

import com.veltera.gui.Constants;
import com.veltera.gui.client.AbstractGuiFactoryImpl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class TerminalModel
    implements Constants, PropertyChangeListener
{
/**
 * Attribute flags occupy bits 24 to 29, above the 24-bit colour in termAttr and each attrMatrix
 * cell. Shifted right by 24 they give 1, 2, 4, 8, 16 and 32, the values exchanged as chars by
 * attrFromScreen and writeToScreen.
 */
public static final int A_BOLD       = 16777216;
public static final int A_UNDERLINE  = 33554432;
public static final int A_REVERSE    = 67108864;
public static final int A_BLINK      = 134217728;
public static final int A_NOECHO     = 268435456;
public static final int A_GRAPHIC    = 536870912;
/**
 * Equal to A_NOECHO plus A_GRAPHIC; A_MASK selects the whole top byte, all flag bits and no colour
 * bits.
 */
public static final int A_NORESET    = 805306368;
public static final int A_MASK       = -16777216;

	
/**
 * Line-drawing codes stored in charMatrix for cells carrying A_GRAPHIC. They combine bitwise:
 * rawGLAdd OR-ing ACS_HLINE (3) onto ACS_VLINE (12) gives 15, ACS_PLUS, and ACS_LHLINE (2) onto
 * ACS_VLINE gives 14, ACS_LTEE. paintForeLine maps codes 1 to 15 to Toolkit glyphs.
 */
public static final char ACS_HLINE   = 3;
public static final char ACS_LHLINE  = 2;
public static final char ACS_RHLINE  = 1;
public static final char ACS_VLINE   = 12;
public static final char ACS_TVLINE  = 4;
public static final char ACS_BVLINE  = 8;
public static final char ACS_ULCORNER= 6;
public static final char ACS_URCORNER= 5;
public static final char ACS_LLCORNER= 10;
public static final char ACS_LRCORNER= 9;
public static final char ACS_BTEE    = 11;
public static final char ACS_TTEE    = 7;
public static final char ACS_LTEE    = 14;
public static final char ACS_RTEE    = 13;
public static final char ACS_PLUS    = 15;
					   
public static final boolean DEF_AUTOWRAP = false;


public static final int CURSOR_INVIS = 0;
public static final int CURSOR_UNDER = 1;
public static final int CURSOR_BLOCK = 2;
public static final int CURSOR_MIXED = 3;
public static final int CURSOR_VLINE = 4;


public static final int DEF_CURSTYPE = CURSOR_BLOCK;

public static final char defChar         = ' ';
public static final int defAttr        	 = 0x00ffffff; // WHITE_ON_BLACK

/**
 * The Orig fields hold the full grid; x0 and y0 are the subwindow's top-left cell, while width and
 * height are used by the clearing, scrolling and wrapping loops as exclusive right and bottom
 * edges, not as sizes.
 */
private int x0Orig;
private int y0Orig;
private int x0;
private int y0;
private int heightOrig;
private int widthOrig;
private int width;
private int height;
/**
 * Last out-of-range row passed to move, or 0 after an in-range move; lets successive moves further
 * below the bottom scroll only by the difference.
 */
private int heightOutBound;

/**
 * Grids indexed [column][row]: backgrounds, foreground colour plus flags, and characters or ACS
 * codes.
 */
private int [][] backMatrix;
private int [][] attrMatrix;
private char [][] charMatrix;
/**
 * cursor is the write position for all drawing; caret is the focus component's visible caret
 * (-1,-1 when none), and lastCaret is where it was last drawn, so drawCaretOff can erase it.
 */
private Point cursor;
private Point caret;
private Component withFocus;
private Point lastCaret;
private Color lastCaretColor;
private int backColor;
private int termAttr;
private Dimension charDim;
private int cursorType;

boolean insertCursor;

private boolean autowrap;
private AbstractGuiFactoryImpl gf;

/**
 * Snapshot of a rectangle of all three grids, made by getArea and written back by restoreArea; its
 * grids are indexed from 0 relative to (x0, y0).
 */
public static class Area{
	private int[][] backMatrix;
	private int[][] attrMatrix;
	private char[][] charMatrix;
	int x0, y0;
	int width, height;
	
	/**
	 * Copies the source cells, so later drawing does not change the snapshot; the rectangle must
	 * already lie inside the source grids.
	 */
	private Area(int x0, int y0, int width, int height,
			int [][] backMatrix,
			int [][] attrMatrix,
			char [][] charMatrix) {
		this.x0 = x0;
		this.y0 = y0;
		this.width = width;
		this.height = height;
		this.backMatrix = new int[this.width][this.height];
		this.attrMatrix = new int[this.width][this.height];
		this.charMatrix = new char[this.width][this.height];
		
		for(int y = 0; y < this.height; ++y){
			for(int x = 0; x < this.width; ++x){
				this.backMatrix[x][y] = 
					backMatrix[x + x0][y + y0];
				this.attrMatrix[x][y] = 
					attrMatrix[x + x0][y + y0];
				this.charMatrix[x][y] = 
					charMatrix[x + x0][y + y0];
			}
		}
	}	
}

/**
 * Previous move target; moving to the same coordinates again does not scroll again.
 */
private int lastx = -1;
private int lasty = -1;

/**
 * Sets a white-on-black pen before init; termAttr starts at 0, so no reverse swap applies.
 */
public TerminalModel(AbstractGuiFactoryImpl gf) {
	this.gf = gf;
	setBackColor(Color.black);
	setForeColor(Color.white);
}

/**
 * Must precede every call that touches the grids or cursor: allocates full-size grids, resets the
 * subwindow to the whole grid, reads both terminal properties, subscribes to changes and clears
 * the screen with the current pen.
 */
public synchronized void init(int width, int height, Dimension charDim){
		
	this.x0 = 0;
	this.x0Orig = 0;
	this.y0 = 0;
	this.y0Orig = 0;
	this.width = width;
	this.widthOrig = width;
	this.height = height;
	this.heightOrig = height;
	this.charDim = charDim;
	
	this.backMatrix = new int[width][height];
	this.attrMatrix = new int[width][height];
	this.charMatrix = new char[width][height];
	
	this.cursor = new Point(0, 0);
	this.caret = new Point(-1, -1);
	this.lastCaret = new Point(-1, -1);

	autowrap = gf.getCsProperty().get("veltera.terminal.autowrap",DEF_AUTOWRAP);
	this.cursorType = gf.getCsProperty().get("veltera.terminal.cursor_type",DEF_CURSTYPE);
	gf.getCsProperty().addPropertyChangeListener(this);
		
	erase();
}

/**
 * Reallocates the grids at the new column count, keeping heightOrig rows; shared columns are
 * copied and extra ones get the current pen and blanks. Example: 80 to 100 copies columns 0 to 79
 * and blanks 80 to 99; 80 to 60 keeps 0 to 59. Cursor and caret are not adjusted.
 */
public synchronized void changeWidth(int width){
	int minWidth;
	if (width > this.widthOrig){
		minWidth = this.widthOrig;
	}else{
		minWidth = width;
	}
	int [][] newBackMatrix = new int[width][this.heightOrig];
	int [][] newAttrMatrix = new int[width][this.heightOrig];
	char [][] newCharMatrix = new char[width][this.heightOrig];
	
	
	for (int x = 0; x < minWidth; ++x){
		for (int y = 0; y < this.heightOrig; ++y){
			newBackMatrix[x][y] = backMatrix[x][y];
			newAttrMatrix[x][y] = attrMatrix[x][y];
			newCharMatrix[x][y] = charMatrix[x][y];
		}
	}
	for (int x = minWidth; x < width; ++x){
		for (int y = 0; y < this.heightOrig; ++y){
			newBackMatrix[x][y] = backColor;
			newAttrMatrix[x][y] = termAttr;
			newCharMatrix[x][y] = defChar;
		}
	}
	
	this.backMatrix = newBackMatrix;
	this.attrMatrix = newAttrMatrix;
	this.charMatrix = newCharMatrix;
	
	// The active width follows the new width unless a subwindow narrower than the new width is in effect.
	if (this.width == this.widthOrig || this.width > width){
		this.width = width;
	}
	this.widthOrig = width;	
}

private void mySetBackColor(Color c){
	if (c != null){
		backColor = c.getCursesColor();
	}
}


/**
 * Replaces only the low 24 colour bits of termAttr, keeping its flags.
 */
private void mySetForeColor(Color c){
	if (c != null){
		termAttr = (c.getCursesColor() & 0x00FFFFFF) | 
						(termAttr & ~0x00FFFFFF);
	}
}

/**
 * Each argument is applied only if it lies in [0, full size), otherwise that edge stays as it was;
 * the cursor moves to the resulting origin.
 */
public void setSubwindow(int x0, int y0, int width, int height){
	if (x0 >= 0 && x0 < this.widthOrig){
		this.x0 = x0;
	}
	if (y0 >= 0 && y0 < this.heightOrig){
		this.y0 = y0;
	}
	if (width >= 0 && width < this.widthOrig){
		this.width = width;
	}
	if (height >= 0 && height < this.heightOrig){
		this.height = height;
	}
	this.cursor.x =  this.x0;
	this.cursor.y =  this.y0;
}

/**
 * Restores the full grid but leaves the cursor where it is.
 */
public void resetSubwindow(){
	this.x0 = this.x0Orig;
	this.y0 = this.y0Orig;
	this.width = this.widthOrig;
	this.height = this.heightOrig;
}

/**
 * Pixel size of the full grid; valid only after init sets charDim.
 */
public Dimension getPreferredSize() {
	return new Dimension(this.charDim.width * this.widthOrig, 
			this.charDim.height * this.heightOrig);
}

/*
 * Sets the background color for the current subwindow. 
 */
public void setBackground(Color color){
	// Extent is width - x0 because width is the right edge, not a size; the colour also becomes
	// the pen background.
	if (color != null){
		setBackground(this.x0, this.y0, 
				this.width - this.x0, this.height - this.y0, color);
	}
}

/*
 * Sets the foreground color for the current subwindow. 
 */
public void setForeground(Color color, int attr){
	if (color != null){
		setForeground(this.x0, this.y0, 
				this.width - this.x0, this.height - this.y0, 
				color, attr);
	}
}

/**
 * While A_REVERSE is set the pen colours are already swapped, so this request goes to the
 * foreground slot, and setForeColor does the opposite.
 */
public void setBackColor(Color c){
	if ((termAttr & A_REVERSE) != 0){
		mySetForeColor(c);
	}else{
		mySetBackColor(c);
	}
}

public void setForeColor(Color c){
	if ((termAttr & A_REVERSE) != 0){
		mySetBackColor(c);
	}else{
		mySetForeColor(c);
	}
}

/**
 * Exchanges the colour parts of termAttr and backColor, keeping termAttr's flags; flag bits in
 * backColor are dropped.
 */
private void swapForeBack() {
	int cTmp = termAttr;
	termAttr =  (termAttr & ~0x00FFFFFF) | (backColor & 0x00FFFFFF);
	backColor = cTmp & 0x00FFFFFF;
	
}

/**
 * Clamps y into the grid and x to 0..widthOrig, one past the last column; drawCaretOn later limits
 * x to widthOrig - 1. comp is kept so only it can unset the caret.
 */
public void setCaretAt(int x, int y, Component comp){
	withFocus = comp;
	if (y < 0)caret.y = 0;
	else if (y >= heightOrig) caret.y = heightOrig - 1;
	else caret.y = y;
	
	if (x < 0) caret.x = 0;
	else if (x > widthOrig) caret.x = widthOrig;
	else caret.x = x;
}

/**
 * Moves the caret toward higher x, stopping at width - 1; caretRight moves toward lower x,
 * stopping at x0.
 */
public void caretLeft(){
	if (caret.x < width - 1)caret.x++;
}

public void caretRight(){
	if (caret.x > x0) caret.x--;
}


/**
 * Ignored unless comp set the caret, so one component cannot hide another's caret.
 */
public void unsetCaret(Component comp){
	if (comp == withFocus){
		withFocus = null;
		caret.x = caret.y = -1;
	}
}

/**
 * Replaces all flag bits of termAttr with those of attr, keeping the colour; colours swap only
 * when A_REVERSE goes from off to on. Example: setAttr(A_BOLD | A_REVERSE) on white-on-black gives
 * bold black-on-white.
 */
public void setAttr(int attr){
	boolean bSwap = (((attr & A_REVERSE) != 0) &&  
					 ((termAttr & A_REVERSE) == 0));
	termAttr = (termAttr & 0x00FFFFFF) | (attr & ~0x00FFFFFF);
	if (bSwap){
		swapForeBack();
	}
}

/**
 * Clears only the flags named in attr; clearing a set A_REVERSE swaps the colours back.
 */
public void unsetAttr(int attr){
	boolean bSwap = (((attr & A_REVERSE) != 0) &&  
			 ((termAttr & A_REVERSE) != 0));
	termAttr &= ~(attr & ~0x00FFFFFF);
	if (bSwap){
		swapForeBack();
	}
}

public void clearAttr(){
	// undo a reverse video swap before dropping the attribute bits
	if ((termAttr & A_REVERSE) != 0){
		swapForeBack();
		
	}
	termAttr &= 0x00FFFFFF;
}

/**
 * Clamps the cursor into the active area and scrolls when y is below it, returning true then.
 * Example, height 24: move(0, 25) scrolls 2 lines and records 25; move(0, 26) then scrolls 1;
 * repeating move(0, 26) scrolls nothing. The cursor ends on row 23.
 */
public boolean move(int x, int y){
	boolean bRc = false;
	boolean bMove = (x != this.lastx || y != this.lasty);
	this.lastx = x;
	this.lasty = y;
	
	if (y >= height){
		if (bMove){
			// handle transient deviations
			if (heightOutBound > 0 && y > heightOutBound){
				scroll(y - heightOutBound);
			}else{
				// normal deviation
				scroll(y - height + 1);
			}
			heightOutBound = y;
		}
		y = height - 1;	
		bRc = true;
	}else{
		heightOutBound = 0;
	}
	// x may equal width, one past the last active column; addch clamps its write column.
	if (x > width)x = width;
	imove(x, y);
	return bRc;
}

/*
 * move without scroll checks
 */
private void imove(int r, int c){
	if (c < 0) cursor.y = 0;
	else if (c >= heightOrig) cursor.y = heightOrig - 1;
	else cursor.y = c;
	
	if (r < 0) cursor.x = 0;
	else if (r > widthOrig) cursor.x = widthOrig;
	else cursor.x = r;
}

/**
 * Returns the live cursor Point, so a caller changing it moves the cursor.
 */
public Point getyx(){
	return cursor;
}

public int getWidth(){
	return width;
}

public int getHeight(){
	return height;
}

/**
 * Clears with the pen from the cursor through row yTarg: if the cursor is past x0 the rest of its
 * row goes first, then whole rows x0..width - 1. Example: cursor (5, 3), yTarg 3 clears columns 5
 * onward of row 3 only; at x0 the whole row clears. The cursor does not move.
 */
private synchronized void clearToLine(int yTarg){
	int yPos = cursor.y;
	if (cursor.x > x0){
		for(int x = cursor.x; x < width; ++x){
			backMatrix[x][yPos] = backColor;
			attrMatrix[x][yPos] = termAttr;
			charMatrix[x][yPos] = defChar;
		}
		yPos++;
	}
	for (; yPos <= yTarg; ++yPos){
		for(int x = x0; x < width; ++x){
			backMatrix[x][yPos] = backColor;
			attrMatrix[x][yPos] = termAttr;
			charMatrix[x][yPos] = defChar;
		}
	}
}

/**
 * Leaves the active area blank in the pen with the cursor at its origin.
 */
public void erase(){
	imove(x0, y0);
	clrtobot();  
	imove(x0, y0);
}

public void clrtoeol(){
	clearToLine(cursor.y);
}

public void clrtobot(){
	clearToLine(height - 1);
}

/**
 * Positive n shifts rows up and blanks the bottom n rows; negative n shifts down and blanks the
 * top ones; only columns x0..width - 1 move. Example, y0 0, height 24, n 1: rows 1..23 move to
 * 0..22, row 23 clears, and the cursor returns one row higher at its old column, floored at 0.
 */
public synchronized void scroll(int n){
	int x;
    int y;
    int yFrom;
    int yTo;
    int xdiff;
    int ydiff;
    
	if (n > 0){
		// Copying top-down is safe here because each source row lies below its target.
		for (y = this.y0, yFrom = y + n, yTo = y; y < height - n; ++y, ++yFrom, ++yTo){
			for (x = x0; x < width; ++x){
				backMatrix[x][yTo] = backMatrix[x][yFrom];
				attrMatrix[x][yTo] = attrMatrix[x][yFrom];
				charMatrix[x][yTo] = charMatrix[x][yFrom];
			}
		}
		xdiff = cursor.x;
		ydiff = cursor.y - 1;
		
		// After the loop yTo is height - n, the first row to blank.
		imove(x0, yTo );
		clearToLine(height - 1);
	}else if (n == 0){
		xdiff = cursor.x;
		ydiff = cursor.y;
	}else{
		// Copies bottom-up so no source row is overwritten before it is read; rows y0..y0 + n - 1
		// are then blanked.
		n *= -1;
		for (y = height - n - 1, yTo = height - 1; 
			 y >= this.y0; --y, --yTo){
			for (x = x0; x < width; ++x){
				backMatrix[x][yTo] = backMatrix[x][y];
				attrMatrix[x][yTo] = attrMatrix[x][y];
				charMatrix[x][yTo] = charMatrix[x][y];
			}			
		}
		xdiff = cursor.x;
		ydiff = cursor.y - 1;
		imove(x0, y0);
		clearToLine(y0 + n - 1);
	}
	if (ydiff < 0) ydiff = 0;
	imove(xdiff, ydiff);
}

/* 
 * Sets the foreground color of the specified character
 * area.
 */
public void setForeground(int r, int c, int cWidth, int cHeight, Color color, int attr){
	// Also makes color the pen foreground, even for an empty area. With a null color each cell
	// keeps its colour and A_GRAPHIC bit and gains attr's flags; otherwise it keeps only A_GRAPHIC
	// and takes the new colour and flags, so line-drawing cells stay line-drawing.
	int aClrTxt;

	setForeColor(color);
	if (cWidth < 1 || cHeight < 1) return;
	
	aClrTxt = attr & ~0x00FFFFFF;
	
	// bounds checks
	if (c < 0) c = 0;
	else if (c >= heightOrig) c = heightOrig - 1;
	if (r < 0) r = 0;
	else if (r > widthOrig) r = widthOrig - 1;
	
	if (r + cWidth > widthOrig) cWidth = widthOrig - r;
	if (c + cHeight > heightOrig) cHeight = heightOrig - c;

	if (color == null){
		for (int y = c + cHeight - 1; y >= c; --y){
			for (int x = r + cWidth - 1; x >= r; --x){
				int nAttr = attrMatrix[x][y];
				// 0x20FFFFFF is A_GRAPHIC plus the colour mask.
				nAttr &= 0x20FFFFFF;
				nAttr |= aClrTxt;
				attrMatrix[x][y] = nAttr;
			}
		}		
	}else{
		int nFg = color.getCursesColor() & 0x00FFFFFF;

		for (int y = c + cHeight - 1; y >= c; --y){
			for (int x = r + cWidth - 1; x >= r; --x){
				int nAttr = attrMatrix[x][y];
				nAttr &= A_GRAPHIC;
				nAttr |= nFg;
				nAttr |= aClrTxt;
				attrMatrix[x][y] = nAttr;
			}
		}
	}
}

/* 
 * Sets the background color of the specified character
 * area.
 */
public synchronized void setBackground(int r, int c, int cWidth, int cHeight, Color color){
	// The colour also becomes the pen background (foreground under reverse); a null colour returns
	// without touching cells.
	setBackColor(color);
	if (cWidth < 1 || cHeight < 1 || color == null) return;
	
	// bounds checks
	if (c < 0) c = 0;
	else if (c >= heightOrig) c = heightOrig - 1;
	if (r < 0) r = 0;
	else if (r > widthOrig) r = widthOrig - 1;
	if (r + cWidth > widthOrig) cWidth = widthOrig - r;
	if (c + cHeight > heightOrig) cHeight = heightOrig - c;
	int nBg = color.getCursesColor();
	// fill from bottom to top

	for (int y = c + cHeight - 1; y >= c; --y){
		for (int x = r + cWidth - 1; x >= r; --x){
			backMatrix[x][y] = nBg;
		}
	}

}

/**
 * Fills a rectangle with blanks in the given colours, then restores the saved pen exactly; x1, y1,
 * x2, y2 are passed on as column, row, width and height.
 */
public void clrarea(int x1, int y1,
		int x2, int y2, 
		Color fore, int attr, Color back){
	int tmpAttr = termAttr;
	int tmpBack = backColor;
	this.termAttr &= 0x00FFFFFF;
	// The inner clrarea strips these flags again, so only a reverse swap they cause reaches the
	// cells.
	setAttr(attr);
	setForeColor(fore);
	setBackColor(back);
	clrarea(x1, y1, x2, y2);
	this.termAttr = tmpAttr;
	this.backColor = tmpBack;
}

/**
 * Start is raised to x0, y0 and the size cut at width and height; negative sizes do nothing. Cells
 * get the pen colours without flags and a space.
 */
public synchronized void clrarea(int r, int c, int cWidth, int cHeight){
	int pAttr;

	// bounds checks
	if (cWidth < 0 || cHeight < 0) return;
	if (c < y0) c = y0;
	else if (c >= height) c = height - 1;
	if (r < x0) r = x0;
	else if (r > width) r = width - 1;
	if (r + cWidth > width) cWidth = width - r;
	if (c + cHeight > height) cHeight = height - c;

	pAttr = termAttr;
	termAttr &= 0x00FFFFFF;
	for (int y = c + cHeight - 1; y >= c; --y){
		for (int x = r + cWidth - 1; x >= r; --x){
			backMatrix[x][y] = backColor;
			attrMatrix[x][y] = termAttr;
			charMatrix[x][y] = ' ';
		}
	}
	termAttr = pAttr;
}


/**
 * In unicodeGui mode a code drawn over a cell already marked A_GRAPHIC is OR-ed with the existing
 * code, so crossing lines form tees and crosses; otherwise it overwrites.
 */
private synchronized void rawGLAdd(char c, boolean unicodeGui) {
	if (unicodeGui && (attrMatrix[cursor.x][cursor.y] & A_GRAPHIC)!= 0){
		rawadd((char)(c |charMatrix[cursor.x][cursor.y]));
	}else{
		rawadd(c);
	}
}

// double-width characters take two cells; none are double-width here
boolean dblWidth(char c){
	return false;
}

/**
 * Writes at the cursor with the pen, ignoring the subwindow, and advances one column except on the
 * last grid column, where further writes overwrite the same cell.
 */
private synchronized void rawadd(char c){
	charMatrix[cursor.x][cursor.y] = c;
	backMatrix[cursor.x][cursor.y] = backColor;
	attrMatrix[cursor.x][cursor.y] = termAttr;
	
	if (this.cursor.x < this.widthOrig - 1)++(this.cursor.x);
	if (dblWidth(c)){
		rawadd(' ');
	}
}

/**
 * Writes only the character, leaving colours; wrap is tested after advancing, so with autowrap the
 * character lands at x0 of the next row once the advance reaches width.
 */
private synchronized void addchonly(char c){
	int xmin;
	int xtarg;
	int xmax;
	int flip = (dblWidth(c))? 2 : 1;

	xmax = width;
	xmin = x0;
	xtarg = (cursor.x <= xmax - flip)? cursor.x : xmax - flip;
			
	cursor.x += flip;
	
	if (cursor.x >= xmax){
		if (autowrap){
			if (++cursor.y >= height){
				scroll(1);
			}
			xtarg = xmin;
			cursor.x = xmin;
			cursor.x++;
		}
	}
	if (c != 0){
		charMatrix[xtarg][cursor.y] = c;
	}
}

/**
 * Wraps only when the cursor is already at or past width before writing. Example, width 80: a
 * character at column 79 leaves the cursor at 80; the next, with autowrap, goes to x0 of the next
 * row (scrolling if that passes height), cursor x0 + 1; without autowrap it overwrites column 79.
 */
private synchronized void addch(char c){
	int xmin;
	int xtarg;
	int xmax;
	int flip = (dblWidth(c))? 2 : 1;

	xmax = width;
	xmin = x0;
	xtarg = (cursor.x <= xmax - flip)? cursor.x : xmax - flip;

	backMatrix[xtarg][cursor.y] = backColor;

	if (cursor.x++ >= xmax){
		if (autowrap){
			if (++cursor.y >= height){
				scroll(1);
			}
			xtarg = xmin;
			cursor.x = xmin;
			cursor.x++;
		}
	}
	// A zero char re-colours the cell without changing its character, keeping its A_NOECHO and
	// A_GRAPHIC bits under the pen's.
	if (c != 0){
		attrMatrix[xtarg][cursor.y] =termAttr;
		charMatrix[xtarg][cursor.y] = c;
	}else{
		// non display
		attrMatrix[xtarg][cursor.y] &= A_NOECHO | A_GRAPHIC;
		attrMatrix[xtarg][cursor.y] |= termAttr;
	}
	
	if (flip > 1){
		addch(defChar);
	}
}



/**
 * Steps right by the cell's width in columns, never past width.
 */
public void right(){
	if (this.cursor.x < this.width){
		int flip = (dblWidth(this.charMatrix[this.cursor.x][
		           																				this.cursor.y]))? 2 : 1;
		if (this.cursor.x >  this.width - flip){
		}else{
			this.cursor.x += flip;
		}
	}
}

public void left(){
	if (this.cursor.x > this.x0){
		this.cursor.x--;
	}
}

/**
 * At the last active row the cursor stays there rather than scrolling.
 */
public void crlf(){
	if (this.cursor.y < this.height - 1){
		this.cursor.y++;
	}
	this.cursor.x = this.x0;
}

/**
 * Writes via addch, so wrapping follows autowrap; the returned rectangle is always 0,0,80,24
 * because upperLeft and bottomRight leave it unchanged.
 */
public Rectangle addstr(char [] s){
	Rectangle bound = new Rectangle(0,0,80,24);
	if (s == null)return bound;
	upperLeft(bound);
	for (int i = 0; i < s.length; ++i){
		addch(s[i]);
	}
	bottomRight(bound);
	return bound;
}

/**
 * Writes exactly area cells in the given colours, then restores the pen; longer text is cut,
 * shorter is padded with spaces. A null string yields zero chars, which addch treats as
 * re-colouring only, keeping the existing text.
 */
public Rectangle addstr(String s,
		int area,
		Color fore, int attr, Color back){
	int pAttr;
	int pBg;
	
	Rectangle bound = new Rectangle(0,0,80,24);
	upperLeft(bound);

	pAttr = termAttr;
	pBg = backColor;
	this.termAttr &= 0x00FFFFFF;
	setAttr(attr);
	setForeColor(fore);
	setBackColor(back);
	
	char [] elems = new char[area];
	char [] sElems;
	if (s != null){
		sElems = s.toCharArray();
	}else{
		sElems  = new char[area];
	}
	int copyLen = (elems.length < sElems.length)? elems.length : sElems.length; 
	int i;
	for (i = 0; i < copyLen; ++i){
		elems[i] = sElems[i];
	}
	for (; i < elems.length; ++i){
		elems[i] = 0x20;
	}
	for (i = 0; i < area; ++i){
		addch(elems[i]);
	}
	
	this.termAttr = pAttr;
	this.backColor = pBg;
	
	bottomRight(bound);
	return bound;
}

/**
 * Fills a background run that may span rows: the rest of row y1 from x1, then whole rows before
 * y2, then row y2 up to column x2.
 */
private void paintBack(Graphics g, int attr, int x1, int y1, int x2, int y2){

	g.setBackColor(Color.fromCursesColor(attr & 0x00FFFFFF));
	
	if (x1 > 0 && y2 > y1){
		g.fillRect(x1 * this.charDim.width,
				y1 * this.charDim.height,
				this.widthOrig * this.charDim.width,
				y1 * this.charDim.height + this.charDim.height);
		x1 = 0;
		++y1;
	}
	if (x1 == 0 && y2 > y1){	
		// rows
		g.fillRect(0,
					y1 * this.charDim.height,
					this.widthOrig * this.charDim.width,
					(y2 - 1) * this.charDim.height + this.charDim.height);
		x1 = 0;
		y1 = y2;
	}
	// columns
	g.fillRect(x1 * this.charDim.width,
			y1 * this.charDim.height,
			x2 * this.charDim.width,
			y1 * this.charDim.height + this.charDim.height);
}

/**
 * Plain spaces are skipped since the background pass already painted their cells; spaces with
 * bold, underline, blink or reverse are drawn so those effects show.
 */
private void myDrawString(Graphics g, 
		StringBuffer line, int x, int y, int attr){
	char [] ch = new char[1];
	int i;
	int len = line.length();

	for (i = 0; i < len; ++i){
		if ((ch[0] = line.charAt(i)) != ' ' ||
			 (attr & A_BOLD) == A_BOLD ||
			 (attr & A_UNDERLINE) == A_UNDERLINE ||
			 (attr & A_BLINK) == A_BLINK ||
			 (attr & A_REVERSE) == A_REVERSE){
			g.addChar(ch[0], attr, (x + i) * this.charDim.width, y);
		}
	}
}

/* draw text
 * 
 */
private void paintForeLine(Graphics g, 
		int attr, int backAttr, int x1, int y, int x2){
	
	// Draws cells x1..x2 - 1 of row y as one run: line-drawing codes become Toolkit glyphs at
	// mid-cell height, codes outside 1 to 15 draw nothing, and text is skipped under A_NOECHO.
	g.setForeColor(Color.fromCursesColor(attr & 0x00FFFFFF)); 
	g.setBackColor(Color.fromCursesColor(backAttr & 0x00FFFFFF)); 

	// markers
	int aTmp;
	
	if ((aTmp = (attr & A_GRAPHIC)) != 0){
		float x, yJustify;
		x = x1 * this.charDim.width;
		yJustify = y * this.charDim.height + this.charDim.height/2;
		int xJustify = this.charDim.width/2;
		int xJustify2 = this.charDim.height/2;
		for (int i = x1; i < x2; ++i, x += this.charDim.width){
			char mark = this.charMatrix[i][y];
			switch(mark){
			case ACS_HLINE:
			case ACS_RHLINE:
			case ACS_LHLINE:
				g.addChar(Toolkit.ACS_HLINE, (int)x, (int)yJustify);
				break;
			case ACS_VLINE:
			case ACS_TVLINE:
			case ACS_BVLINE:
				g.addChar(Toolkit.ACS_VLINE, (int)x, (int)yJustify);
				break;
			case ACS_ULCORNER:
				g.addChar(Toolkit.ACS_ULCORNER, (int)x, (int)yJustify);
				break;
			case ACS_URCORNER:
				g.addChar(Toolkit.ACS_URCORNER, (int)x, (int)yJustify);
				break;
			case ACS_LLCORNER:
				g.addChar(Toolkit.ACS_LLCORNER, (int)x, (int)yJustify);
				break;
			case ACS_LRCORNER:
				g.addChar(Toolkit.ACS_LRCORNER, (int)x, (int)yJustify);
				break;
			case ACS_BTEE:
				g.addChar(Toolkit.ACS_BTEE, (int)x, (int)yJustify);
				break;
			case ACS_TTEE:
				g.addChar(Toolkit.ACS_TTEE, (int)x, (int)yJustify);
				break;
			case ACS_LTEE:
				g.addChar(Toolkit.ACS_LTEE, (int)x, (int)yJustify);
				break;
			case ACS_RTEE:
				g.addChar(Toolkit.ACS_RTEE, (int)x, (int)yJustify);
				break;
			case ACS_PLUS:
				g.addChar(Toolkit.ACS_PLUS, (int)x, (int)yJustify);
				break;
			}
		}
	}else if (x2 > x1){
		// draw strings
		float x, y2;
		y2 = y * this.charDim.height;
		x = x1;
		StringBuffer sb = new StringBuffer();
		for (int i = x1; i < x2; ++i, x += this.charDim.width){
			sb.append(this.charMatrix[i][y]);
		}
		if ((attr & A_NOECHO) == 0){
			myDrawString(g, sb, x1, (int)y2, attr);
		}
	}
}
	
/**
 * Paints black shadow cells right of and below a rectangle, then restores backColor; the cursor is
 * left moved. With bMargin the right shadow starts one row down. Example: left column 10, width 5
 * gives a right shadow in column 15 and a bottom one in columns 11 to 15.
 */
public void shadow(int upperLeftR, int upperLeftC,
	      int cWidth, int cHeight, boolean bMargin){
	int clrBack;
	
	if (cWidth <= 1 || cHeight <= 1)return;

	clrBack = this.backColor;
	setBackColor(Color.black);
	// right hand shadow
	if (upperLeftR + cWidth < this.widthOrig){
		if (bMargin){
			imove(upperLeftR + cWidth, upperLeftC + 1);
			rawadd(defChar);
		}else{
			imove(upperLeftR + cWidth, upperLeftC);
			rawadd(defChar);
			imove(upperLeftR + cWidth, upperLeftC + 1);
			rawadd(defChar);
		}
		for (int c = upperLeftC + 2; c < upperLeftC + cHeight &&
									  c < this.heightOrig; ++c){
			imove(upperLeftR + cWidth, c);
			rawadd(defChar);
		}
	}
	// draw the bottom

	if (upperLeftC + cHeight < this.heightOrig){
		imove(upperLeftR + 1, upperLeftC + cHeight);
		rawadd(defChar);
		for (int r = upperLeftR + 2; r < upperLeftR + cWidth  &&
								 	  r < this.widthOrig; ++r){
			rawadd(defChar);
		}
		rawadd(defChar);
	}
	
	// restore the old attribute
	this.backColor = clrBack;
}

/**
 * Clamps the rectangle into the grid; one-row (unless fullBox) and one-column shapes get line
 * ends, not corners. Horizontal runs rely on rawadd advancing the cursor; vertical ones reposition
 * with imove per cell.
 */
private void box(int upperLeftR, int upperLeftC, 
				  int cWidth, int cHeight, boolean unicodeGui, boolean fullBox, Graphics g){
	int r, c;
	
	// bounds check
	if (upperLeftR < 0) upperLeftR = 0;
	else if (upperLeftR >= this.widthOrig) upperLeftR = this.widthOrig - 1;
	
	if (upperLeftC < 0) upperLeftC = 0;
	else if (upperLeftC >= this.heightOrig) upperLeftC = this.heightOrig - 1;
	
	if (upperLeftR + cWidth > this.widthOrig){
		cWidth = this.widthOrig - upperLeftR;
	}
	if (upperLeftC + cHeight > this.heightOrig){
		cHeight = this.heightOrig - upperLeftC;
	}

	// special-case horizontal line
	setAttr(A_GRAPHIC);
	if (cHeight == 1 && !fullBox){
		if (cWidth > 0){
		    imove(upperLeftR, upperLeftC);
		    if (cWidth > 1){
		    	rawGLAdd(ACS_LHLINE, unicodeGui);
			    for (c = 1; c < cWidth - 1; ++c) {
			    	rawGLAdd(ACS_HLINE, unicodeGui);
			    }
			    rawGLAdd(ACS_RHLINE, unicodeGui);
		    }else{
		    	rawGLAdd(ACS_HLINE, unicodeGui);
		    }
	    }
	// special-case vertical line
	}else if (cWidth == 1){
		if (cHeight > 0){
			imove(upperLeftR, upperLeftC);
			if (cHeight > 1){
			    rawGLAdd(ACS_TVLINE, unicodeGui);
			    for (c = 1; c < cHeight - 1; ++c) {
			    	imove(upperLeftR, upperLeftC + c);
			    	rawGLAdd(ACS_VLINE, unicodeGui);
			    }
			    imove(upperLeftR, upperLeftC + c);
			    rawGLAdd(ACS_BVLINE, unicodeGui);
			}else{
				rawGLAdd(ACS_VLINE, unicodeGui);
			}
		}
	}else{
		imove(upperLeftR, upperLeftC);
		
		// draw the top
		rawGLAdd(ACS_ULCORNER, unicodeGui);
		for (c = 2; c < cWidth; ++c) {
			rawGLAdd(ACS_HLINE, unicodeGui);
		}
		rawGLAdd(ACS_URCORNER, unicodeGui);
	
		// draw middle
		for (r = 1; r < cHeight - 1; ++r) {
			imove(upperLeftR, upperLeftC + r);
			rawGLAdd(ACS_VLINE, unicodeGui);
			
			imove(upperLeftR + cWidth - 1, upperLeftC + r);
			rawGLAdd(ACS_VLINE, unicodeGui);
		}
			
		// draw the bottom
		imove(upperLeftR, upperLeftC + cHeight - 1);
		rawGLAdd(ACS_LLCORNER, unicodeGui);
		for (c = 2; c < cWidth; ++c) {
			rawGLAdd(ACS_HLINE, unicodeGui);
		}
		rawGLAdd(ACS_LRCORNER, unicodeGui);
	}
	unsetAttr(A_GRAPHIC);
}

/**
 * Writes " title " on the frame line, cutting the title to cWidth - 6 first. place 1, 3, 4, 5, 6
 * mean top-left, top-right, bottom-left, bottom-centre, bottom-right; others top-centre. Example:
 * cWidth 20, title Files gives a 7-char label at xPos + 6. Top positions use move, which can
 * scroll.
 */
private void printtitle(int xPos, int yPos, int cWidth,
										  int cHeight, String sTitle, int place){
	
	if (sTitle != null){
		String padTitle;
		int titleLen = sTitle.length();
		if (titleLen > cWidth - 6){
			titleLen = Math.max(0, cWidth - 6);
			sTitle = sTitle.substring(0, titleLen);
		}
		padTitle = " " + sTitle + " ";
		titleLen += 2;
		
		switch(place){
			case 1:
				// top left
				move(xPos + 2, yPos);
				break;
	
			case 3:
				// top right
				move(xPos + (cWidth - titleLen) - 2, yPos);
				break;
	
			case 4:
				// bottom left
				imove(xPos + 2, yPos + cHeight - 1);
				break;
				
			case 5:
				// bottom center
				imove(xPos + (cWidth - titleLen)/2, yPos + cHeight - 1);
				break;
				
			case 6:
				// bottom right
				imove(xPos + (cWidth - titleLen) - 2, yPos + cHeight - 1);
				break;

			default:
				// top center
				move(xPos + (cWidth - titleLen)/2, yPos );
				break;
		}
		addstr(padTitle.toCharArray());
		// Parks the cursor one past the bottom-right corner.
		imove(xPos + cWidth, yPos + cHeight - 1);
	}
}

public void box(int r1, int c1, int r2, int c2,
					 Color b,
					 int attr, Color bg,
					 String [] titles, int [] justify,
					 boolean unicodeGui, Graphics g){
	
	box(r1, c1, r2, c2, b, attr, bg, titles, justify, unicodeGui, false, g);
	
}

/**
 * r2 and c2 are width and height; titles and justify need at least two entries, null titles being
 * skipped. Titles are written after the frame has dropped A_GRAPHIC, so they render as text.
 */
public void box(int r1, int c1, int r2, int c2,
		 Color b,
		 int attr, Color bg,
		 String [] titles, int [] justify,
		 boolean unicodeGui, boolean fullBox, Graphics g){

	int aTmp, pBg;

	aTmp = this.termAttr;
	pBg = this.backColor;
	this.termAttr &= 0x00FFFFFF;
	setAttr(attr);
	setForeColor(b);
	setBackColor(bg);
	
	box(r1, c1, r2, c2, unicodeGui, fullBox, g);
	if (titles[0] != null){
		printtitle(r1, c1, r2, c2, titles[0], justify[0]);
	}
	if (titles[1] != null){
		printtitle(r1, c1, r2, c2, titles[1], justify[1]);
	}
	this.termAttr = aTmp;
	this.backColor = pBg;
}

/**
 * Paints a block caret over the cell using its character and attributes, whatever cursorType
 * holds, and saves the cell's foreground for intdrawCaretOff. wget true stores the cell in wgetcxy
 * and starts wget mode; false ends it.
 */
public void intdrawCaretOn(Graphics g, int curX, int curY, boolean wget){
	// blink the caret
	this.lastCaretColor = Color.fromCursesColor(this.attrMatrix[curX][curY] & 0x00FFFFFF);
	Color back = Color.fromCursesColor(this.backMatrix[curX][curY] & 0x00FFFFFF);
	g.setForeColor(this.lastCaretColor);
	g.setBackColor(back);

	switch(this.cursorType){
	default:
		// every cursor type is drawn as a full cell block
		g.fillCursorOn(charMatrix[curX][curY],
						this.attrMatrix[curX][curY],
					    (curX * this.charDim.width),
					    (curY * this.charDim.height),
					    this.charDim.width,
					    this.charDim.height);
		break;
	}
	if (wget){
		wgetcxy = new Point(curX,curY);
	}
	wgetcrunning = wget;
}

/**
 * In wget mode the caret goes to the stored wget cell; otherwise to the focus caret if set,
 * recorded in lastCaret, x limited to the last column.
 */
private void drawCaretOn(Graphics g){
	if (wgetcrunning && wgetcxy != null){
		this.intdrawCaretOn(g, wgetcxy.x, wgetcxy.y,true);
	}else{
		if (this.caret.x >= 0){
			this.lastCaret.x = this.caret.x;
			this.lastCaret.y = this.caret.y;
			this.intdrawCaretOn(g, this.lastCaret.x < this.widthOrig? 
							  this.lastCaret.x : this.widthOrig - 1, 
							  this.lastCaret.y, false);
		}
	}
}

/**
 * Repaints the cell without the caret using the saved colour, clears lastCaret and ends wget mode.
 */
public void intdrawCaretOff(Graphics g, int curX, int curY){
	// put back the last caret
	g.setForeColor(this.lastCaretColor);
	g.setBackColor(Color.fromCursesColor(this.backMatrix[curX][curY] & 0x00FFFFFF));

	g.fillCursorOff((curX * this.charDim.width),
				   (curY * this.charDim.height),
				   this.charDim.width,
				   this.charDim.height);
	this.lastCaret.x = this.lastCaret.y = -1;
	this.lastCaretColor = null;
	wgetcrunning = false;
	}

/**
 * In wget mode this redraws the caret instead of removing it, keeping it visible through repaints.
 */
public void drawCaretOff(Graphics g){
	if (wgetcrunning && wgetcxy != null){
		this.intdrawCaretOn(g, wgetcxy.x, wgetcxy.y,true);
	}else{
		if (this.lastCaret.x >= 0){
			this.intdrawCaretOff(g, this.lastCaret.x < this.widthOrig? 
							  this.lastCaret.x : this.widthOrig - 1, 
							  this.lastCaret.y);
		}
	}
}

/**
 * Turns the caret off, paints runs of equal background, then runs of equal attribute over them,
 * then the caret back on, for columns x1..x2 - 1 of row y.
 */
public synchronized void paint(Graphics g, int x1, int x2, int y)
{
	Color fg;		
	int x;

	int pBackAttr = backMatrix[x1][y];
	int pAttr = attrMatrix[x1][y];
	int pBackPos = x1;
	int pFrontPos = x1;
	drawCaretOff(g);

	for (x = x1; x < x2; ++x){
		int backFill = backMatrix[x][y];
		//  fill background of region of same colored bg pixels
		
		if (backFill != pBackAttr){
			paintBack(g, pBackAttr, pBackPos, y, x, y);
			pBackAttr = backMatrix[x][y];
			pBackPos = x;
		}
	}

	// Flushes the final background run, which the loop never closes.
	if ((pBackPos == x1) || (pBackPos < x2)){
		paintBack(g, pBackAttr, pBackPos, y, x2, y);
	}

	pAttr = attrMatrix[x1][y];
	pBackAttr = backMatrix[x1][y];
	pFrontPos = x1;
	
	for (x = x1; x < x2; ++x)
		{
			if (attrMatrix[x][y] != pAttr){
				fg = Color.fromCursesColor(pAttr & ~0x00FFFFFF);
				g.setForeColor(fg); 
				paintForeLine(g, pAttr, pBackAttr, pFrontPos, y, x);
				pAttr = attrMatrix[x][y];
				pBackAttr = backMatrix[x][y];
				pFrontPos = x;				
			}
		}
	
	if ((pFrontPos == x1) || (pFrontPos < x2)){
		paintForeLine(g, pAttr, pBackAttr, pFrontPos, y, x2);
	}
	drawCaretOn(g);
	}

/**
 * Walks the whole grid row-major, letting runs cross row ends: equal backgrounds merge across rows
 * via paintBack; the text pass starts a new run at each attribute change and each non-space
 * character, emitting a run that crosses rows one row at a time.
 */
public synchronized void paint(Graphics g){
	Color fg;
	
	int x = 0; 
	int y;
	int backAttr;
	int pAttr = attrMatrix[0][0];
	int pBackAttr = backMatrix[0][0];

	int pBackPosR = 0;
	int pBackPosC = 0;
	
	int pFrontPosR = 0;
	int pFrontPosC = 0;
	
	drawCaretOff(g);

	for (y = 0; y < this.heightOrig; ++y)
	{
		for (x = 0; x < this.widthOrig; ++x){
			backAttr = backMatrix[x][y];
			//  fill background of region of same colored bg pixels
			if (backAttr != pBackAttr){
				paintBack(g, pBackAttr, pBackPosC, pBackPosR, x, y);
				pBackAttr = backMatrix[x][y];
				pBackPosC = x;
				pBackPosR = y;
			}
		}
	}
	paintBack(g, pBackAttr, pBackPosC, pBackPosR, x, y);
	
	pFrontPosR = 0;
	pFrontPosC = 0;
	pAttr = attrMatrix[0][0];
	pBackAttr = backMatrix[0][0];
	for (y = 0; y < this.heightOrig; ++y){
		for (x = 0; x < this.widthOrig; ++x){
			if ((attrMatrix[x][y] != pAttr) || charMatrix[x][y] != ' '){
				fg = Color.fromCursesColor(pAttr & ~0x00FFFFFF);
				g.setForeColor(fg); 
				while(pFrontPosR < y){
					paintForeLine(g, pAttr, pBackAttr, pFrontPosC,
							pFrontPosR, this.widthOrig);
					pFrontPosC = 0;
					++pFrontPosR;
				}
				paintForeLine(g, pAttr, pBackAttr, pFrontPosC, pFrontPosR, x);
				pAttr = attrMatrix[x][y];
				pBackAttr = backMatrix[x][y];
				pFrontPosC = x;
				pFrontPosR = y;				
			}
		}
	}

	// Here y is heightOrig; rows left in the last run are emitted, and the call after the loop
	// finishes the last row to widthOrig.
	while(pFrontPosR < y - 1){
		paintForeLine(g, pAttr, pBackAttr, pFrontPosC,
				pFrontPosR, this.widthOrig);
		pFrontPosC = 0;
		++pFrontPosR;
	}
	paintForeLine(g, pAttr, pBackAttr, pFrontPosC, pFrontPosR, x);
	drawCaretOn(g);
}

/**
 * Clamps the origin into the grid and cuts the size at its edges before copying.
 */
public Area getArea(int x, int y, int width, int height){

	if (x < 0) x = 0;
	else if (x >= widthOrig) x = widthOrig - 1;
	if (y < 0) y = 0;
	else if (y >= heightOrig) y = heightOrig - 1;
	if (x + width > widthOrig){
		width = widthOrig - x;
	}
	if (y + height > heightOrig){
		height = heightOrig - y;
	}
	return new Area(x, y, width, height, backMatrix, attrMatrix, charMatrix);
}
/**
 * Destination cell (X, Y) reads snapshot cell (X - info.x0, Y - info.y0), so restoring at
 * getArea's rectangle puts cells back in place. Example: snapshot from (10, 5) restored at (10, 5)
 * writes info cell (3, 2) to (13, 7).
 */
public synchronized void restoreArea(Area info, int x, int y, int width, int height){
	if (x + width > widthOrig){
		width = widthOrig - x;
	}
	if (y + height > heightOrig){
		height = heightOrig - y;
	}
	
	int tmpy, xTmp;
	
	tmpy = y + height - 1;
	for (int yTmp = y + height - info.y0 - 1; tmpy >= y; --yTmp, --tmpy){
		xTmp = x + width - 1;
		for (int tmpx = x + width - info.x0 - 1; xTmp >= x; --tmpx, --xTmp){
			backMatrix[xTmp][tmpy] = info.backMatrix[tmpx][yTmp];
			attrMatrix[xTmp][tmpy] = info.attrMatrix[tmpx][yTmp];
			charMatrix[xTmp][tmpy] = info.charMatrix[tmpx][yTmp];
		}
	}
}

private void upperLeft(Rectangle bound){
}

private void bottomRight(Rectangle bound){
}

public Dimension getCharDim(){
	return this.charDim;
}

/**
 * Row and column are 1-based, a value below 1 meaning the cursor's. Reads right within width,
 * wrapping to column 0 of the next row; stopping at height, or starting outside, leaves the
 * remaining chars zero. Example, width 80: row 1, col 79, len 3 reads (78, 0), (79, 0), (0, 1).
 */
public synchronized String acceptFromScreen(int row, int col, int len){
	char [] ch = new char[len];
	int chPos = 0;

	if (row < 1)row = cursor.y;
	else row--;
	if (col < 1)col = cursor.x;
	else col--;
	
	if (col < this.width && row < this.height){
		while (len > 0 && row < this.height){
			ch[chPos++] = this.charMatrix[col][row];
			col++;
			if (col >= this.width){
				col = 0;
				row++;
			}
			len--;
		}
	}
	return new String(ch);
}


/**
 * Get a string of (screen) chars from the model.
 */
protected synchronized char[] getTextAt(int row, int col, int len)
{
    // Indexes are 0-based; the result stays on one row, is cut at width, and is empty for a start
    // outside the active area or len below 1.
    char[] ret;
    
    if (row < 0 || col < 0 || len < 1 || row >= this.height || col >= this.width)
    {
    	ret = new char[0];
    }
    else
    {
    	ret = new char[Math.min(len, this.width - col)];
    	// Copy the characters from the current page into the return array.
    	for (int i = 0 ; i < ret.length ; ++i)
    		ret[i] = charMatrix[col + i][row];
    }
    return ret;
}



/**
 * Adds flags derived from colours: foreground 0 adds A_NOECHO on background 0, else A_REVERSE;
 * foreground 0xFFFFFF adds A_BOLD; background 0xFFFFFF adds A_REVERSE, plus A_BOLD over foreground
 * 0x808080. The top byte is returned, so reverse alone reads as 4.
 */
private char getVirtualAttr(int xVar, int yVar){
	int aVirt;
	int aTrm = attrMatrix[xVar][yVar] & A_MASK;
	int aAttr = attrMatrix[xVar][yVar] & ~A_MASK;
	int aBack = backMatrix[xVar][yVar] & ~A_MASK;
	
	if (aAttr == 0){
		if (aBack == 0){
			aVirt = aTrm | A_NOECHO;
		}else{
			// there is background color
			aVirt = aTrm | A_REVERSE;			
		}
	}else if (aAttr == 0x00FFFFFF){
		aVirt = aTrm | A_BOLD;
	}else if (aBack == 0x00FFFFFF){
		if (aAttr == 0x00808080){
			aVirt = aTrm | A_REVERSE | A_BOLD;
		}else{
			aVirt = aTrm | A_REVERSE;			
		}
	}else{
		aVirt = aTrm;
	}

	return (char)(aVirt >>> 24);
}

/**
 * Inverse used by writeToScreen: char 4 (A_REVERSE) gives foreground 0 on background 0xFFFFFF,
 * read back as 4; char 1 (A_BOLD) gives foreground 0xFFFFFF keeping the background; neither gives
 * foreground 0xC0C0C0.
 */
private void setVirtualAttr(char aCharVar, int xVar, int yVar){
	int aAttr = (aCharVar << 24);
	
	attrMatrix[xVar][yVar] = (aAttr & A_MASK)|0xC0C0C0;

	switch(aAttr & (A_BOLD | A_REVERSE)){
	case A_BOLD:
		attrMatrix[xVar][yVar] = (aAttr & A_MASK) | 0x00FFFFFF;
		backMatrix[xVar][yVar] = backMatrix[xVar][yVar] & ~A_MASK;
		break;

	case A_REVERSE:
		attrMatrix[xVar][yVar] = 
			(aAttr & A_MASK);
		backMatrix[xVar][yVar] = 0x00FFFFFF | 
									   			(backMatrix[xVar][yVar] & ~A_MASK);
		break;
		
	case A_BOLD | A_REVERSE:
		attrMatrix[xVar][yVar] = (aAttr & A_MASK) |
															0x00808080;
		backMatrix[xVar][yVar] = 0x00FFFFFF | 
										 			(backMatrix[xVar][yVar] & ~A_MASK);
		break;
	}
}

/**
 * Same addressing and wrapping as acceptFromScreen, returning getVirtualAttr's flag char per cell.
 */
public synchronized String attrFromScreen(int row, int col, int len){
	char [] ch = new char[len];
	int chPos = 0;

	if (row < 1)row = cursor.y;
	else row--;
	if (col < 1)col = cursor.x;
	else col--;
	
	if (col < this.width && row < this.height){
		while (len > 0 && row < this.height){
			ch[chPos++] = getVirtualAttr(col,row);
			col++;
			if (col >= this.width){// line wrap
				col = 0;
				row++;
			}
			len--;
		}
	}
	return new String(ch);
}

/**
 * Same addressing as acceptFromScreen; txtAttr and clrAttr must each hold as many chars as are
 * written. Colours come from setVirtualAttr, not the pen.
 */
public synchronized void writeToScreen(int row, int col, int len, String txtAttr, String clrAttr){
	char [] ch = txtAttr.toCharArray();
	char [] clr = clrAttr.toCharArray();
	int chPos = 0;

	if (row < 1)row = cursor.y;
	else row--;
	if (col < 1)col = cursor.x;
	else col--;
	
	if (col < this.width && row < this.height){
		while (len > 0 && row < this.height){
			charMatrix[col][row] = ch[chPos];
			setVirtualAttr(clr[chPos],col, row);
			chPos++;
			col++;
			if (col >= this.width){// line wrap
				col = 0;
				row++;
			}
			len--;
		}
	}
}

public int getBackColor() {
	return backColor;
}

public int getTermAttr() {
	return termAttr;
}

/**
 * Raw setters, with no reverse handling unlike setBackColor(Color).
 */
public void setBackColor(int backColor) {
	this.backColor = backColor;
}

public void setTermAttr(int termAttr) {
	this.termAttr = termAttr;
}

/**
 * Only the two terminal settings are re-read; other names are ignored, as is everything after end
 * clears gf.
 */
@Override
public synchronized void propertyChange(PropertyChangeEvent event) {
	String propertyName = event.getPropertyName();
	
	if(gf != null && propertyName.equals("veltera.terminal.autowrap")){
		this.autowrap = 
			gf.getCsProperty().get("veltera.terminal.autowrap",DEF_AUTOWRAP);
	}
	if(gf != null && propertyName.equals("veltera.terminal.cursor_type")){
		this.cursorType =
			gf.getCsProperty().get("veltera.terminal.cursor_type",DEF_CURSTYPE);
	}
}

/**
 * After this any call touching the grids, cursor or caret throws NullPointerException.
 */
public synchronized void end(){
	gf.getCsProperty().removePropertyChangeListener(this);
	// null out everything
	gf = null;
	backMatrix = null;
	attrMatrix = null;
	charMatrix = null;
	cursor = null;
	caret = null;
}

/**
 * Cell kept by intdrawCaretOn with wget true, and whether that mode is on; while it is, caret
 * drawing uses this cell instead of the focus caret.
 */
private Point wgetcxy;
private boolean wgetcrunning;
}
