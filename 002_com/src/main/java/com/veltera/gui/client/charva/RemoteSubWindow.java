/*
 * Represents a character-terminal subwindow inside a parent display window, defined by a line,
 * column, width and height. Construction looks up the parent by id and registers this as the
 * parent's current subwindow. Size must be set before the first setLocation, because setLocation
 * runs initialize once. Initialize snapshots the screen under the window, confines terminal output
 * to the rectangle, picks colors and draws an optional box (up to two titles) and a shadow.
 * setPopupArea later arms restorePopupArea to put the covered screen back and restore the parent's
 * cursor and colors; cursor, erase and mnemonic requests go to the parent.
 */
package com.veltera.gui.client.charva;

import charva.awt.Component;
import charva.awt.Insets;

import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Rectangle;

/**
 * Remote implementation of a sub window drawn on the character terminal
 */
public class RemoteSubWindow extends RemoteBaseGUIWindow {
	/**
	 * Proxy id of this window; destroy deletes it from the client's id registry.
	 */
	protected int theObject;
	protected RemoteDisplayWindow parent;
	private java.awt.Color foreground;
	private java.awt.Color background;
	private int foregroundIndex=-1;
	private int backgroundIndex=-1;
	private int width;
	private int height;
	private int line;
	private int column;
	private boolean active;
	private boolean boxed;
	private boolean shadow;
	private boolean wrap;
	private boolean scroll;
	private boolean alReadyPaint=false;
	private boolean initialized;
	private Terminal charTerminal;
	/**
	 * Screen snapshot taken during initialize; popupArea stays null until setPopupArea copies this
	 * into it, and restorePopupArea does nothing while it is null.
	 */
	private TerminalModel.Area saveArea;
	private TerminalModel.Area popupArea;
	/**
	 * Stay -1 until setPopupArea copies in the matching init values captured by initialize.
	 */
	private float savecurrentline = -1;
	private float savecurrentcolumn = -1;
	private float initsavecurrentline = -1;
	private float initsavecurrentcolumn = -1;
	private int savetermattr = -1;
	private int savebackcolor = -1;
	private int initsavetermattr = -1;
	private int initsavebackcolor = -1; 

	/**
	 * The id names the parent, which must be a RemoteDisplayWindow or the cast throws; the
	 * terminal and mapSrvClId are shared from it.
	 */
	public RemoteSubWindow(GuiFactoryImpl gf, int id) {
		super(gf);

		parent = (RemoteDisplayWindow) gf.getClient().getId(id);
		charTerminal = parent.getMainWindow().getCharTerminal();
		mapSrvClId = parent.mapSrvClId;
		parent.setCurrentSW(this);
	}

	public void initialize()
	{
		// Runs only once; later calls do nothing, so moving or resizing afterwards neither
		// re-snapshots nor redraws.
		if (!initialized)
		{
			TerminalModel tm;
			// Negative coordinates are clamped to 0 before the snapshot, so it is never taken at a
			// negative origin.
			if (column < 0)
				column = 0;
			if (line < 0)
				line = 0;
			// The snapshot is taken before confinement and color changes so it holds the screen as
			// it was.
			mysetPopupArea();
			tm = charTerminal.getTerminalModel();
			initsavetermattr = tm.getTermAttr();
			initsavebackcolor = tm.getBackColor();
			// Right and bottom edges are origin plus size, e.g. column 5 with width 20 gives 25.
			tm.setSubwindow(column, line, column +width, line +height);
			// Colors not set beforehand fall back to the parent's.
			if (background == null)
				background = parent.getBackground();
			if (foreground == null)
				foreground = parent.getForeground();
			if (foreground != null)	
				charTerminal.setForeColor(new charva.awt.Color(foreground.getRed(),
						foreground.getGreen(), foreground.getBlue()));		
			if (background != null)
				charTerminal.setBackColor(new charva.awt.Color(background.getRed(),
						background.getGreen(), background.getBlue()));
			// Must be set before drawStyle, which draws nothing while uninitialized.
			initialized = true;		
			drawStyle();
			// The parent's cursor is saved here for a later restore, then moved to 1,1 for the new
			// window.
			initsavecurrentline = parent.getCurrentLine();
			initsavecurrentcolumn = parent.getCurrentColumn();
			parent.setCurrentLine(null,1);
			parent.setCurrentColumn(null,1);
		}
	}

	public boolean getAlReadyPaint() {
		return alReadyPaint;
	}

	public void setAlReadyPaint(boolean alReadyPaint) {
		this.alReadyPaint = alReadyPaint;
	}
	
	/*
	 * Sets the id of the proxy object
	 */
	public void setId(int theObject) {
		this.theObject = theObject;
	}

	public boolean isMainApplicationWindow() {
		return false;
	}

	public BorderedFrame getMainWindow() {
		return null;
	}

	public void setFont(int fontid) {
	}

	public int setFont(String name, int size, int style) {
		return -1;
	}

	public Insets getInsets() {
		return null;
	}

	public void setLocation(int lin, int col)
	{
		line = lin;
		column = col;
		initialize();
	}

	public int getLine() {
		return line;
	}

	public int getColumn() {
		return column;
	}

	public void setDefaultLocation(int xy) {
	}

	public void setOffsetToolbar(int offset) {
	}
	
	/**
	 * Fractions are truncated, e.g. 12.7 becomes 12.
	 */
	public void setSize(float width, float height) {
		this.width = (int)(width);
		this.height = (int)(height);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void remove(int theObject) {
	}

	public void add(int theObject) {
	}

	public void add(int index, int theObject) {
	}

	// MENU
	public final int getMenu() {
		return -1;
	}

	public void setMenu(int theObject) {
	}

	public void setActiveWindow(boolean active) {
		TerminalModel tm = charTerminal.getTerminalModel();
		this.active = active;

		// Activation re-confines output and redraws the frame without clearing the interior;
		// deactivation clears the parent's current pointer only if it still points here.
		if (active)
		{
			charTerminal.getTerminalModel().setSubwindow(column, line, column +width, line +height);
			drawStyle(false);
			parent.setCurrentSW(this);
		}
		else
		{
			tm.resetSubwindow();
			if (parent.getCurrentSW() == this)
				parent.setCurrentSW(null);
		}
	}

	public boolean getActive() {
		return active;
	}

	private String title;
	private String title2;
	private int titlePosition = 2;
	private int titlePosition2 = 2;
	private boolean firsttitleset;
	
	/**
	 * Ignored on unboxed windows. The first title after a reset becomes the main title and clears
	 * title2; later ones replace title2. repaintTerminal resets this.
	 */
	public void setTitle(String title)
	{
		if (!boxed)
			return;

		// Nothing happens when both the current and the new title are empty; a null new title is
		// otherwise treated as empty.
		if ( (this.title == null || this.title.length() == 0) && (title == null || title.length() == 0) )
			return;
		if (title == null)
			title = "";

		if (!firsttitleset)
		{
			firsttitleset = true;
			this.title = title.trim();
			this.title2 = null;
		}
		else
			this.title2 = title.trim();

		drawStyle(false);
	}

	/**
	 * Before the first title this sets the main title's position, afterwards the second title's.
	 */
	public void setTitlePosition(int titlePosition)
	{
		if (!firsttitleset)
			this.titlePosition = titlePosition;
		else
			this.titlePosition2 = titlePosition;
	}

	/**
	 * Only stored; it takes effect at initialize, so a call after initialization changes nothing
	 * on screen.
	 */
	public void setBackground(int r, int b, int g) {
		background = new java.awt.Color(r, g, b);
	}

	/**
	 * After initialization the new color is applied and the frame redrawn at once; before it, the
	 * color is only stored.
	 */
	public void setBackgroundIdx(int idx) {
	// If the palette has no color for the index, the background is left
	// unchanged.
		java.awt.Color c;
		if ((c = gf.getRemotePalette().getDefaultColor(idx)) != null)
		{
			backgroundIndex = idx;
			background = c;
			if (initialized)
			{
				charTerminal.setBackColor(new charva.awt.Color(c.getRed(),
						c.getGreen(), c.getBlue()));		
				drawStyle(false);
			}
		}
	}

	public void setForeground(int r, int b, int g) {
		foreground = new java.awt.Color(r, g, b);
	}

	public void setForegroundIdx(int idx) {
	// If the palette has no color for the index, the foreground is left
	// unchanged.
		java.awt.Color c;
		if ((c = gf.getRemotePalette().getDefaultColor(idx)) != null)
		{
			foregroundIndex = idx;
			foreground = c;
			if (initialized)
			{
				charTerminal.setForeColor(new charva.awt.Color(c.getRed(),
					c.getGreen(), c.getBlue()));		
				drawStyle(false);
			}
		}
	}

	public int getType() {
		return -1;
	}

	/**
	 * Detaches from the parent if there is one, then removes the proxy id.
	 */
	public void destroy() {
		if (parent != null)
			parent.removeChildSubWindow(this);
		gf.getClient().delId(theObject);
	}

	public void toFront() {
	}

	public java.awt.Rectangle getMainBounds() {
		return null;
	}

	public Rectangle getBounds() {
		return null;
	}

	public java.awt.Color getBackground() {
		return background;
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

	public java.awt.Color getForeground() {
		return foreground;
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
	public void setAutoResize(boolean b) {
	}
	public boolean getAutoResize() {
		return false;
	}
	public void setMaxHeight(int maxHeight) {
	}
	/**
	 * No limits are tracked, so max and min sizes report the current size.
	 */
	public int getMaxHeight() {
		return height;
	}
	public void setMaxLines(int maxLines) {
	}
	public void setMaxSize(int maxSize) {
	}
	public void setMaxWidth(int maxWidth) {
	}
	public int getMaxWidth() {
		return width;
	}
	public void setMinHeight(int maxHeight) {
	}
	
	public int getMinHeight() {
		return height;
	}
	public void setMinLines(int minLines) {
	}
	public void setMinSize(int minSize) {
	}
	public void setMinWidth(int minWidth) {
	}
	public int getMinWidth() {
		return width;
	}
	
	/**
	 * Must follow initialize, since before it saveArea and the init values are unset and restore
	 * would have nothing to use.
	 */
	public void setPopupArea() {
		popupArea = saveArea;
		savecurrentline  = initsavecurrentline;
		savecurrentcolumn = initsavecurrentcolumn;
		savetermattr = initsavetermattr;
		savebackcolor = initsavebackcolor;
	}
	
	private void mysetPopupArea() {
		TerminalModel tm = charTerminal.getTerminalModel();
		if (column >= 0 && line > 0)
		{
			int x= column;
			if (column >= 0)
			{
				if (column > 0)
					x= column - 1;
				else
					x= column;
			}
			saveArea = tm.getArea(x, line - 1, width + 3, height + 3);
		}
		else
			saveArea = tm.getArea(column, line, width +1, height +1);
	}
	
	/**
	 * Passing del true skips the screen restore but, once armed, still restores the parent's
	 * cursor and terminal colors.
	 */
	public void restorePopupArea(boolean del) {
		if (!del && popupArea != null)
		{
			TerminalModel tm = charTerminal.getTerminalModel();
			if (boxed && column >= 0 && line > 0)
			{
				int x= column;
				if (column >= 0)
				{
					if (column > 0)
						x= column - 1;
					else
						x= column;
				}
				// A boxed window without shadow restores width+2, unless at column 0, where the
				// snapshot's +3 size is used.
				if (shadow || column == 0)
					tm.restoreArea(popupArea, x, line - 1, width + 3, height + 3);
				else
					tm.restoreArea(popupArea, x, line - 1, width + 2, height + 2);
			}
			else if (shadow)
				tm.restoreArea(popupArea, column, line, width +1, height +1);
			else
				tm.restoreArea(popupArea, column, line, width, height);
			charTerminal.repaint();
		}
		if (popupArea != null)
		{
			parent.setCurrentLine(null, savecurrentline);
			parent.setCurrentColumn(null, savecurrentcolumn);
			charTerminal.getTerminalModel().setBackColor(savebackcolor);
			charTerminal.getTerminalModel().setTermAttr(savetermattr);
		}
	}

	public void setResizable(boolean arg0) {
	}

	public boolean getResizable() {
		return false;
	}

	public void setScroll(boolean scroll)
	{
		this.scroll = scroll;
	}

	public void setEnabled(boolean enabled) {
	}

	public void setVisible(boolean visible) {
	}

	public void setWithSystemMenu(boolean systemMenu) {
	}

	public int getCellHeight()
	{
		return parent.getCellHeight();
	}

	public int getCellWidth()
	{
		return parent.getCellWidth();
	}

	public void setCellHeight(float cellHeight)
	{
	}

	public void setCellWidth(float cellWidth)
	{
	}
	public void setCellWidth(String name, int line,int justify) {
	}

	public void setCellHeight(String name, int line,int justify) {
	}

	public void handleResponse(int what, int r)
	{
	}

	public void handleResponse(int requestId, RemoteRecordAccept r) {
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setModal(boolean initial) {
	}

	public void setPopupMenu(int popupMenu) {
	}

	/**
	 * Other values are ignored, and since unsetStyle does nothing, these flags never clear.
	 * drawStyle here also clears the interior.
	 */
	public void setStyle(int style) {
		switch (style) {
		case 23:
			// boxed
			boxed = true;
			drawStyle();
			break;
		case 219:
			// shadow
			shadow = true;
			drawStyle();
			break;
		}
	}

	public void setAction(float a) {
	    switch ((int)a) {
	    default:
	      break;
	    }
	  }

	public void setTitleBar(boolean titleBar) {
	}

	public void unsetStyle(int style) {
	}
	
	/**
	 * Mode 1 clears from the position to the bottom, 2 to end of line, 3 erases all, and 0 or
	 * others only repaint.
	 */
	public void erase(int what, int line, int column) {
		TerminalModel tm = charTerminal.getTerminalModel();
		switch (what)
		{
		case 0:
			break;
		case 1:
			tm.move(line, column);
			tm.clrtobot();
			break;
		case 2:
			tm.move(line, column);
			tm.clrtoeol();
			break;
		case 3:
			tm.erase();
			break;
		}
		charTerminal.repaint();
	}

	private void drawStyle()
	{
		drawStyle(true);
	}
	
	/**
	 * Nothing is drawn before initialize. The border sits one row above and one column left of the
	 * interior, so a box needs line above 0. The shadow follows the box when one is drawn, else
	 * the bare rectangle.
	 */
	private void drawStyle(boolean del)
	{
		if (initialized)
		{
			TerminalModel tm = charTerminal.getTerminalModel();
			int x= column;
			if (column >= 0)
			{
				if (column > 0)
					x= column - 1;
				else
					x= column;
			}
			if (boxed && column >= 0 && line > 0)
			{
				charva.awt.Color fgc = new charva.awt.Color(foreground.getRed(),
						foreground.getGreen(), foreground.getBlue());
				charva.awt.Color bgc = new charva.awt.Color(background.getRed(),
						background.getGreen(), background.getBlue());
				tm.setBackColor(bgc);
				tm.setForeColor(fgc);
				tm.box(x, line - 1, width + 2, height + 2, fgc, 0, bgc, 
						new String[] {title, title2}, new int[] {titlePosition, titlePosition2},
						false, parent.getMainWindow().getCharTerminal().getGraphics());
				// Only the initial draw and setStyle clear the interior; redraws from title, color
				// or activation changes keep its content.
				if (del)
					tm.clrarea(column, line, width, height);
			}	
			if (shadow)
			{
				if (boxed && column >= 0 && line > 0)
					tm.shadow(x, line - 1, width + 2, height + 2, true);
				else
					tm.shadow(column, line, width, height, false);
			}
		}
	}

	public void paramsetLocation(ParamElementWindowLocation pl)
	{
	}

	public int[] componentsetErase(int mode, int line, int column, charva.awt.Color bkcolor, int[] clrlist) {
		return parent.componentsetErase(mode, line, column, bkcolor, clrlist);
	}
	
	public void remove(int theObject, boolean del) {
		parent.remove(theObject, del);
	}
	
	/**
	 * The first entry is the erase mode, applied from 0,0, so an empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int[] componentsetEraseArea(int[] clrlist) {
		erase(clrlist[0], 0, 0);
		return parent.componentsetEraseArea(clrlist, false);
	}
	
	/**
	 * Resetting firsttitleset makes the next setTitle replace the main title. With no component
	 * the whole terminal is repainted.
	 */
	protected synchronized void repaintTerminal(Component c) {
		firsttitleset = false;
		if (c != null)
			super.repaintTerminal(c);
		else
			charTerminal.repaint();
	}
	
	public void addMnemonic(char c, RemoteBaseGUIControl rw) {
		parent.addMnemonic(c,rw);
	}
	
	public void removeMnemonic(RemoteBaseGUIControl rw) {
		parent.removeMnemonic(rw);
	}

	/**
	 * The caller's ret is not passed on; the parent receives null.
	 */
	@Override
	public void setCurrentLine(ParamLocationRet ret, float line) {
		parent.setCurrentLine(null,line);
	}

	@Override
	public void setCurrentColumn(ParamLocationRet ret, float column) {
		parent.setCurrentColumn(null,column);
	}
	
}
