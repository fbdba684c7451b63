/*
 * Draws a text-mode sub window inside the character terminal of a parent display window. The
 * constructor looks up the parent by id, shares its terminal and registers itself as the parent's
 * current sub window. setSize must come before setLocation, because setLocation runs initialize(),
 * which saves the screen area under the window, records the terminal colours, attributes and
 * cursor position, restricts the terminal model to the window rectangle, applies colours and draws
 * the box and shadow. setPopupArea then makes those saved values current, and restorePopupArea
 * writes them back when the window goes away. Most window and control operations are empty or are
 * delegated to the parent.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.Terminal;
import com.veltera.gui.client.TerminalModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;

public class RemoteSubWindow extends RemoteBaseGUIWindow {
	protected int theObject;

	protected RemoteDisplayWindow parent;

	private Color foreground;
	private Color background;
	private int foregroundIndex=-1;
	private int backgroundIndex=-1;

	private int width;
	private int height;

	private int line;
	private int column;

	private boolean active;

	private String title;
	private String title2;

	/**
	 * Title positions default to 2; the first value applies to the primary title and the second to
	 * the secondary one.
	 */
	private int titlePosition = 2;
	private int titlePosition2 = 2;
	/**
	 * Decides whether setTitle and setTitlePosition target the primary or the secondary title;
	 * repaintTerminal clears it.
	 */
	private boolean firsttitleset;

	private boolean boxed;
	private boolean shadow;
	private boolean wrap;
	private boolean scroll;
	
	private boolean alReadyPaint = false;

	private boolean initialized;

	/**
	 * The parent main window's terminal, shared with the parent, so every drawing here changes the
	 * parent's screen.
	 */
	private Terminal charTerminal;
	private TerminalModel.Area saveArea;
	private TerminalModel.Area popupArea;
	/**
	 * The plain save fields are used by restorePopupArea; the init fields are captured once in
	 * initialize and are copied into the plain fields only by setPopupArea.
	 */
	private float savecurrentline = -1;
	private float savecurrentcolumn = -1;
	private float initsavecurrentline = -1;
	private float initsavecurrentcolumn = -1;
	private int savetermattr = -1;
	private int savebackcolor = -1;
	private int initsavetermattr = -1;
	private int initsavebackcolor = -1;


	public RemoteSubWindow(GuiFactoryImpl gf,int parentObj) {
		super(gf);
		// The parent is resolved through the client's id table and cast to RemoteDisplayWindow, so
		// the id must name a display window.
		this.parent =(RemoteDisplayWindow)gf.getClient().getId(parentObj);
		charTerminal=parent.getMainWindow().getCharTerminal();
		mapSrvClId = parent.mapSrvClId;
		// The new sub window becomes the parent's current one right away, before it has a location
		// or size.
		parent.setCurrentSW(this);
	}
	public boolean isMainApplicationWindow() {
		return false;
	}
	public BorderedFrame getMainWindow() {
		return null;
	}
	public void initialize(){
		// Runs once. Negative coordinates are clamped to 0 before the area is saved, so later
		// branches that test column < 0 do not fire for windows set up here.
		if(!initialized) {
			if(column < 0)
				column = 0;
			if(line < 0)
				line = 0;
			//memo il popup area
			mysetPopupArea();
			initsavetermattr = charTerminal.getTerminalModel().getTermAttr();
			initsavebackcolor = charTerminal.getTerminalModel().getBackColor();
			// From here the terminal model draws inside the window rectangle, from (column, line)
			// to (column + width, line + height).
			charTerminal.getTerminalModel().setSubwindow(column,line,column+width,line+height);
			if (background == null) { 
				background = parent.getBackground(); 
			}
			if (foreground == null) { 
				foreground = parent.getForeground(); 
			}
			charTerminal.setForeColor(foreground);
			charTerminal.setBackColor(background);
			initialized=true;
			// The box is drawn only after initialized is set, because drawStyle does nothing
			// before that. It runs with erasing on, so the inside starts blank.
			drawStyle();
			initsavecurrentline = parent.getCurrentLine();
			initsavecurrentcolumn = parent.getCurrentColumn();
			// The parent's cursor is moved to (1, 1) after its old position is stored, so output
			// starts at the window's origin.
			parent.setCurrentLine(null, (float)1);
			parent.setCurrentColumn(null, (float)1);

		}
	}

	/**
	 * @return the alReadyPaint
	 */
	public boolean getAlReadyPaint() {
		return alReadyPaint;
	}
	/**
	 * @param alReadyPaint the alReadyPaint to set
	 */
	public void setAlReadyPaint(boolean alReadyPaint) {
		this.alReadyPaint = alReadyPaint;
	}
	public void setId(int id){
		this.theObject=id;
	}

	public void setFont(int handle) {
	}
	public int setFont(String fontName,int size, int flag) {
		return -1;
	}
	public Insets getInsets() {
		return null;
	}

	public void setLocation ( int line,int column ) {
		this.line = line;
		this.column = column;
		// The first call initializes with the current size; later calls only store the coordinates
		// and neither move the restriction nor redraw.
		if (!initialized ) {
			initialize();
		}
	}

	public int getLine() {
		return line;
	}

	public int getColumn() {
		return column;
	}

	public void setDefaultLocation(int flag) {
	}

	public void setOffsetToolbar(int offset) {
	}

	/**
	 * Fractional sizes are truncated to whole cells, so 20.7 becomes 20. A size change after
	 * initialization does not resize the saved area or the drawn box.
	 */
	public void setSize(float w, float h) {
		width =(int) w;
		height = (int) h;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	public void remove ( int parentControlId ){
	}
	public void add(int style, RemoteBaseGUIControl guiControl) {
	}

	public void add(int listIndex, int columnIndex, RemoteBaseGUIControl guiControl) {
	}



	public final int getMenu() {
		return -1;
	}
	public void setMenu ( int menuId ){

	}

	public void setActiveWindow(boolean action) {
		TerminalModel tm = charTerminal.getTerminalModel();
		active = action;
		if (action) {
			// Activating reapplies the terminal restriction and redraws the frame without clearing
			// the contents, so text already written stays.
			tm.setSubwindow( column,line,column + width, line + height);
			drawStyle(false);
			parent.setCurrentSW(this);
		} else {
			tm.resetSubwindow();
			// The current sub window is cleared only when it is this one, so deactivating a window
			// that is not current leaves the parent's selection alone.
			if (parent.getCurrentSW() == this) {
				parent.setCurrentSW(null);
			}
		}
	}

	public boolean getActive() {
		return active;
	}

	public void setTitle ( String title ){
		// Titles are ignored on windows that are not boxed, so setStyle(23) must come before
		// setTitle.
		if (!boxed) {
			return;
		}
		// Nothing happens when both the stored and the new title are empty or null. The first
		// accepted title replaces the primary title and drops the secondary one; later ones set
		// only the secondary title.
		if (this.title != null && this.title.length() != 0 || 
				title != null && title.length() != 0) {
			if (!firsttitleset) {
				firsttitleset = true;
				this.title = title!=null ? title.trim() : title;
				title2=null;
			} else {
				title2 = title!=null ? title.trim() : title;
			}
			drawStyle(false);
		}
	}

	public void setTitlePosition(int position) {
		// The position goes to whichever title the next setTitle call will set.
		if (!firsttitleset) {
			titlePosition = position;
		} else {
			titlePosition2 = position;
		}
	}

	public void setBackground(int red, int blue, int green){
		// The colour is taken from the named components, and the palette index stays as it was.
		// Nothing is applied to the terminal until initialize uses the colour.
		background = new Color(red, green, blue);
	}
	public void setBackgroundIdx(int idx){
		Color col;
		// An index without a palette colour is ignored. Once initialized, the colour goes straight
		// to the terminal and the frame is redrawn without erasing.
		if((col = gf.getRemotePalette().getDefaultColor(idx))!=null){
			backgroundIndex = idx;
			background = col;
			if (initialized) {
				charTerminal.setBackColor(col);
				drawStyle(false);
			}
		}
	}

	public void setForeground(int red, int blue, int green){
		foreground = new Color(red, green, blue);
	}
	public void setForegroundIdx(int idx){
		Color col;
		if((col = gf.getRemotePalette().getDefaultColor(idx))!=null){
			foregroundIndex = idx;
			foreground = col;
			if (initialized) {
				charTerminal.setForeColor(col);
				drawStyle(false);
			}
		}
	}

	public int getType() {
		return -1;
	}

	//Metodi comuni
	public void destroy()  {
		// The window detaches from its parent and then removes its id from the client's table; the
		// saved screen area is not restored here.
		if(parent != null){
			parent.removeChildSubWindow(this);
		}
		gf.getClient().delId(theObject);
	}
	public FontRenderContext getFontRenderContext() {
		return null;
	}

	public void toFront() {
	}

	public Rectangle getMainBounds() {
		return null;
	}

	public Rectangle getBounds() {
		return null;
	}

	public Color getBackground() {
		return this.background;
	}
	public int getBackgroundIdx() {
		return backgroundIndex;
	}
	public boolean getBoxed() {
		return boxed;
	}
	public boolean getShadow() {
		return shadow;
	}    

	public int getFont() {
		return -1;
	}
	public Color getForeground() {
		return this.foreground;
	}
	public int getForegroundIdx() {
		return foregroundIndex;
	}
	public int getTheObjectId() {
		return theObject;
	}
	public String getTitle() {
		return title;
	}
	public boolean getWrap() {
		return wrap;
	}

	public boolean isGraphical() {
		return false;
	}
	public void setAutoResize (  boolean autoResize ) {
	}
	public boolean getAutoResize(){
		return false;
	}
	public void setMaxHeight ( int maxHeight ) { 
	}
	/**
	 * The size is fixed, so the max and min getters all return the current width or height and
	 * their setters do nothing.
	 */
	public int getMaxHeight() {
		return this.height;
	}
	public void setMaxLines ( int maxLines ){  
	}
	public void setMaxSize ( int s ) {
	}
	public void setMaxWidth ( int maxWidth ) {
	}
	public int getMaxWidth() {
		return this.width;
	}
	public void setMinHeight  ( int minHeight ){
	}
	public int getMinHeight() {
		return this.height;
	}
	public void setMinLines ( int minLines ){

	}
	public void setMinSize ( int s ) {
	}
	public void setMinWidth ( int minWidth ) {
	}
	public int getMinWidth() {
		return this.width;
	}

	public void setPopupArea() {
		// Makes the values captured by initialize the active restore values; until this runs,
		// popupArea is null and restorePopupArea does nothing.
		popupArea = saveArea;
		savecurrentline = initsavecurrentline;
		savecurrentcolumn = initsavecurrentcolumn;
		savetermattr = initsavetermattr;
		savebackcolor = initsavebackcolor;
	}

	private void mysetPopupArea() {
		TerminalModel tm = charTerminal.getTerminalModel();
		if (column < 0 || line <= 0) {
			saveArea = tm.getArea (column,line,width + 1,height + 1);		
		} else {
			int c = column;
			if (column >= 0) {
				c = column > 0 ? column - 1 : column;
			}
			saveArea = tm.getArea (c,line - 1,width + 3,height + 3);		
		}
	}

	public void restorePopupArea(boolean alsoSub) {
		// The area is restored only when alsoSub is false, but the cursor, back colour and
		// attributes are restored in both cases.
		if (!alsoSub && popupArea != null) {
			TerminalModel tm = charTerminal.getTerminalModel();
			// The restored size follows the drawing: without a frame it is one cell larger only
			// with a shadow. With a frame it is width + 2 by height + 2, or width + 3 by height +
			// 3 with a shadow or at column 0.
			if (!boxed || column < 0 || line <= 0) {
				if (shadow) {
					tm.restoreArea(popupArea,column,line,width + 1,height +1);
				} else {
					tm.restoreArea(popupArea,column,line,width,height);
				}
			} else {
				int c = column;
				if (column >= 0) {
					c = column > 0 ? column - 1 : column;
				}
				if (shadow || column == 0) {
					tm.restoreArea(popupArea,c,line - 1,width + 3,height +3);
				} else {
					tm.restoreArea(popupArea,c,line - 1,width + 2,height +2);
				}
			}
			charTerminal.repaint();
		}
		if (popupArea != null) {
			parent.setCurrentLine(null, savecurrentline);
			parent.setCurrentColumn(null, savecurrentcolumn);
			charTerminal.getTerminalModel().setBackColor(savebackcolor);
			charTerminal.getTerminalModel().setTermAttr(savetermattr);
		}
	}

	public void setResizable ( boolean resizable ) {
	}
	public boolean getResizable() {
		return false;
	}

	public void setScroll (boolean value) {
		scroll = value;
	}
	
	public void setEnabled ( boolean enabled ) {
	}

	public void setVisible ( boolean visible ) {
	}

	public void setWithSystemMenu ( boolean withSystemMenu ) {
	}

	public int getCellHeight() {
		return parent.getCellHeight();
	}
	public int getCellWidth() {
		return parent.getCellWidth();
	}
	public float getCellHeightF() {
		return parent.getCellHeightF();
	}
	public float getCellWidthF() {
		return parent.getCellWidthF();
	}
	public void setCellHeight(float value) {
	}
	public void setCellWidth(float value) {
	}
	public void setCellWidth ( String attrib, int size,int skip  ) {
	}
	public void setCellHeight ( String attrib, int size,int skip  ) {
	}
	public void handleResponse(int actionId, int gridLine)  {
	}
	public void handleResponse(int actionId, RemoteRecordAccept ac)  {
	}
	public boolean isInitialized ( ) {
		return initialized;
	}
	public void setModal ( boolean modal ) {
	}

	public void setPopupMenu(int menu) {
	}

	public void setStyle ( int style ) {
		if (style == 23) {          // boxed
			boxed = true;
			drawStyle();
		} else if (style == 219) {  // shadow
			shadow = true;
			drawStyle();
		}
	}

	public void setAction(float action) {
		switch ((int)action) {
		default:
			break;
		}
	}

	public void setTitleBar ( boolean displayed ) {
	}

	public void unsetStyle ( int style ) {
	}

	public void erase(int fromWhere, int line, int column) {
		TerminalModel tm = charTerminal.getTerminalModel();
		switch (fromWhere) {
		// Mode 1 clears from (line, column) to the bottom, mode 2 to the end of that line and mode
		// 3 the whole restricted area; any other mode only repaints.
		case 1:
			tm.move(line, column);
			tm.clrtobot();;             // clear to bottom
			break;
		case 2:
			tm.move(line, column);
			tm.clrtoeol();            // clear to end of line
			break;
		case 3:
			tm.erase();               // clear all
			break;
		default:
			break;
		}
		charTerminal.repaint();
	}

	private void drawStyle() {
		drawStyle(true);
	}

	private void drawStyle(boolean eraseArea) {
		if (initialized) {
			TerminalModel tm = charTerminal.getTerminalModel();
			int x = column;
			int sw = width;
			int sh = height;
			if (column >= 0) {
				// The frame sits one column left of the contents unless the window is already at
				// column 0.
				x = column > 0 ? column -1 : column;
			}
			if (boxed && column >= 0 && line > 0) {
				sw++;
				sh++;
				tm.setBackColor(background);
				tm.setForeColor(foreground);
				tm.box(x,line - 1,sw+1,sh+1,
						foreground,0,background,
						new String[] {title,title2},
						new int[] {titlePosition,titlePosition2},
						false);
				if (eraseArea) {
					tm.clrarea(column,line,width,height);
				}
			}
			if (shadow) {
				// A window without a box gets a shadow on its own rectangle; a boxed one gets it
				// on the frame rectangle, width + 2 by height + 2.
				if (!boxed || column < 0 || line <= 0) {
					tm.shadow(column,line,width,height,false);
				} else {
					tm.shadow(x,line - 1,width+2,height+2,true);
				}
			}
		}
	}

	public void paramsetLocation(ParamElementWindowLocation location) {
	
	}

	public int[] componentsetErase(int fromWhere, int line, int column, Color color, int[] attribArea) {
		return parent.componentsetErase(fromWhere, line, column, color, attribArea);
	}

	public void remove(int parentControlId, boolean doLocate) {
		parent.remove(parentControlId, doLocate);
	}

	public int[] componentsetEraseArea(int[] attribArea) {
		// attribArea[0] is used as the erase mode with origin (0, 0) before the call is handed to
		// the parent.
		erase(attribArea[0], 0, 0);
		return parent.componentsetEraseArea(attribArea,false);
	}
	
	protected synchronized void repaintTerminal(Component comp) {
		// Clearing the flag makes the next setTitle replace the primary title again.
		firsttitleset = false;
		if (comp != null) {
			super.repaintTerminal(comp);
		} else {
			// With no component, the parent's whole content pane and the shared terminal are
			// repainted.
			parent.getMainWindow().getContentPane().repaint();
			charTerminal.repaint();
		}
	}
	
	public void addMnemonic(char key, RemoteBaseGUIControl control) {
		parent.addMnemonic(key, control);
	}
	
	public void removeMnemonic(RemoteBaseGUIControl control) {
		parent.removeMnemonic(control);
	}
	
	public void setCurrentLine(ParamLocationRet loc,float val) {
		// The location argument is dropped and the parent always gets null, so cursor moves go to
		// the parent, the owner of the shared terminal.
		parent.setCurrentLine(null,val);
	}

	public void setCurrentColumn(ParamLocationRet loc,float val) {
		parent.setCurrentColumn(null,val, null);
	}

	public void setCurrentColumn( float val, RemoteBaseGUIControl control) {
		parent.setCurrentColumn(null, val, control);
	}
	
	public void setCurrentColumn(ParamLocationRet loc,float val, RemoteBaseGUIControl control) {
		parent.setCurrentColumn(null,val, control);
	}

	
}
