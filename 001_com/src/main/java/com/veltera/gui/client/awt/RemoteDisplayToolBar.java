/*
 * Hosts server-created controls in a null-layout AWT panel that acts as a toolbar inside a parent
 * window, whose id is fixed at construction. Controls are looked up by id in the client registry,
 * placed at their own bounds, and recorded in childGraphics so that destroy can tear them all down
 * together. Choosing a font sets the cell width and height, and setSize turns a line count into
 * the toolbar's pixel height through the cell height. Most window-level setters do nothing or
 * return fixed values. Focus hand-off goes through the parent window, and erase and positioning
 * use the base-class helpers with the panel.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;

public class RemoteDisplayToolBar extends RemoteBaseGUIWindow implements Constants {

	static final String rcsid = "$Id: RemoteDisplayToolBar.java 17214 2013-11-29 11:26:14Z dev_user_a $";

	private Panel toolPanel;

	protected int theObject;

	/**
	 * Cell size in pixels, taken from the current font; both start at 1 so size arithmetic has a
	 * usable value before any font is set.
	 */
	protected float cellWidth = 1F;
	protected float cellHeight = 1F;
	protected int fontId = -1;
	protected LocalFontCmp font;

	int foregroundIndex;
	int backgroundIndex;
	/**
	 * Pixel height computed by setSize from a line count and reported by getToolBarHeight.
	 */
	int toolHeight;

	private int parentWindowId;
	private boolean multilineStyle;

	public RemoteDisplayToolBar(Events evs, GuiFactoryImpl gf, int pwId) {
		super(gf);
		events = evs;

		parentWindowId = pwId;

		// Preferred size equals current size, so a parent layout keeps whatever bounds the panel
		// was given; paint adds a one-pixel black line along the bottom edge.
		toolPanel = new Panel() {
			public Dimension getPreferredSize() {
				return getSize();
			}

			public void paint(Graphics g) {
				super.paint(g);
				/* draw separator */
				g.setColor(Color.black);
				g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
			}
		};
		// With no layout manager, each child appears at the bounds it already carries.
		toolPanel.setLayout(null);
	}

	public Panel getMainPanel() {
		return toolPanel;
	}

	public int setFont(String name, int style, int size) {
		// A request matching the current name, style and size returns the existing id; otherwise a
		// new AwtFontCmp is registered with the client, which yields the new id, and the cells are
		// resized from its metrics.
		if (font != null && LocalFontCmp.equals(font, name, style, size))
			return fontId;
		fontId = gf.getClient().setId(
				font = new AwtFontCmp(gf, name, style, size,
									  false));
		setCellWidth(font.getWidth());
		setCellHeight(font.getHeight());
		if (toolPanel != null)
			toolPanel.setFont(font.getFont());

		return fontId;
	}

	public void setFont(int fi) {
		LocalFontCmp tmpfont = (LocalFontCmp) gf.getClient().getId(fi);
		// If the registered font equals the current one, the method returns before fontId is
		// updated, so the old id is kept.
		if (font != null && font.equals(tmpfont))
			return;
		fontId = fi;
		font = tmpfont;
		setCellWidth(font.getWidth());
		setCellHeight(font.getHeight());
		if (toolPanel != null)
			toolPanel.setFont(font.getFont());
	}

	public void setSize(float cols, float lines) {
		// Only lines is used and cols is ignored; for example, 2 lines at a cell height of 14 give
		// a toolbar 28 pixels high.
		toolHeight = (int) (lines * getCellHeight());
	}

	public void add(int controlID) {
		add(controlID, -1);
	}

	public void add(int controlID, int index) {
		RemoteBaseGUIControl comp = (RemoteBaseGUIControl) gf.getClient()
				.getId(controlID);
		if (toolPanel != null && comp != null && comp.getComponent() != null) {
			comp.setParentToolbar(this);
			// The control's current x and y are reapplied before insertion, because the panel has
			// no layout manager and position comes only from the control.
			comp.setLocation(comp.getBounds().x, comp.getBounds().y);

			// An index outside 0..count-1, such as the -1 passed by add(int), appends the control
			// at the end.
			if (index >= 0 && index < toolPanel.getComponentCount()) {
				toolPanel.add((Component) comp.getComponent(), index);
			} else {
				toolPanel.add((Component) comp.getComponent());
			}
			// childGraphics maps the AWT component to its control, and destroy walks these entries
			// later.
			childGraphics.put(comp.getComponent(), comp);
		}
	}

	public void remove(int controlID) {
		RemoteBaseGUIControl comp = (RemoteBaseGUIControl) gf.getClient()
				.getId(controlID);
		// Unknown ids, and controls that have no component, are ignored.
		if (toolPanel != null && comp != null && comp.getComponent() != null) {
			toolPanel.remove((Component) comp.getComponent());
			childGraphics.remove((Component) comp.getComponent());
		}
	}

	public void setBackground(int r, int b, int g) {
		if (toolPanel != null) {
			Color newC = new Color(r, g, b);
			toolPanel.setBackground(newC);
		}
	}

	public void setForeground(int r, int b, int g) {
		if (toolPanel != null) {
			Color newC = new Color(r, g, b);
			toolPanel.setForeground(newC);
		}
	}

	public void setLocation(int x, int y) {
		if (toolPanel != null)
			toolPanel.setLocation(x, y);
	}

	public void destroy() {
		// Each child control is destroyed while the map's lock is held, and then the id held in
		// terminalDisplayGateId is deleted from the client registry.
		if (childGraphics != null)
			synchronized (childGraphics) {
				Enumeration ctlLI = childGraphics.elements();
				while (ctlLI.hasMoreElements()) {
					RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) ctlLI
							.nextElement();
					ctl.destroy();
				}
			}
		gf.getClient().delId(terminalDisplayGateId);
	}

	public Color getBackground() {
		if (toolPanel != null)
			return toolPanel.getBackground();
		return null;
	}

	public int getCellHeight() {
		// Clamps to at least 1 so that pixel arithmetic such as setSize never uses a zero cell; a
		// cellHeight of 14.7 returns 14.
		if (cellHeight < 1F)
			return 1;
		return (int) cellHeight;
	}

	public float getCellHeightF() {
		return cellHeight;
	}

	public int getCellWidth() {
		if (cellWidth < 1F)
			return 1;
		return (int) cellWidth;
	}

	public float getCellWidthF() {
		return cellWidth;
	}

	public void setCellHeight(float ch) {
		// A value below 1 leaves the previous height unchanged.
		if (ch >= 1F)
			cellHeight = ch;
	}

	public void setCellWidth(float cw) {
		if (cw >= 1F)
			cellWidth = cw;
	}

	public void setCellWidth(String fontName, int fontStyle, int fontSize) {
		// Stores the measured width directly, skipping the lower bound that setCellWidth(float)
		// applies, and neither registers the font nor changes fontId.
		cellWidth = (new AwtFontCmp(gf, fontName, fontStyle, fontSize,
										  false)).getWidth();
	}

	public void setCellHeight(String fontName, int fontStyle, int fontSize) {
		cellHeight = (new AwtFontCmp(gf, fontName, fontStyle, fontSize,
									 false)).getHeight();
	}

	public Rectangle getBounds() {
		if (toolPanel != null)
			return toolPanel.getBounds((Rectangle) null);
		return null;
	}

	public boolean getBoxed() {
		return false;
	}

	public int getFont() {
		return fontId;
	}

	public Color getForeground() {
		if (toolPanel != null)
			return toolPanel.getForeground();
		return null;
	}

	public Insets getInsets() {
		return null;
	}

	public int getMenu() {
		return 0;
	}

	public String getTitle() {
		return null;
	}

	public boolean getWrap() {
		return false;
	}

	public boolean isGraphical() {
		return true;
	}

	public boolean isMainApplicationWindow() {
		return false;
	}

	/**
	 * From here to setEnabled, the window operations (activation, size limits, menu, title,
	 * visibility) either have no effect or report fixed values.
	 */
	public void setActiveWindow(boolean b) {
	}

	public void setAutoResize(boolean f) {
	}

	public void setDefaultLocation(int ownerWindowID) {
	}

	public void setMaxHeight(int mh) {
	}

	public void setMaxLines(int maxLines) {
	}

	public void setMaxSize(int maxSize) {
	}

	public void setMaxWidth(int mw) {
	}

	public void setMenu(int menuID) {
	}

	public void setMinHeight(int mh) {
	}

	public void setMinLines(int minLines) {
	}

	public void setMinSize(int minSize) {
	}

	public void setMinWidth(int mw) {
	}

	public void setOffsetToolbar(int ot) {
	}

	public void setPopupArea() {
	}

	public void setResizable(boolean r) {
	}

	public void setScroll(boolean s) {
	}

	public void setTitle(String t) {
	}

	public void setVisible(boolean b) {
	}

	public void setWithSystemMenu(boolean b) {
	}

	public void toFront() {
	}

	public Rectangle getMainBounds() {
		return null;
	}

	public void setEnabled(boolean b) {
	}

	public void setBackgroundIdx(int idx) {
		// The colour is looked up by index in the remote palette; an index with no colour leaves
		// both the stored index and the panel unchanged.
		if (toolPanel != null) {
			Color newC = gf.getRemotePalette().getDefaultColor(idx);
			if (newC != null) {
				backgroundIndex = idx;
				toolPanel.setBackground(newC);
			}
		}
	}

	public int getBackgroundIdx() {
		return backgroundIndex;
	}

	public int getForegroundIdx() {
		return foregroundIndex;
	}

	public void setForegroundIdx(int idx) {
		if (toolPanel != null) {
			Color newC = gf.getRemotePalette().getDefaultColor(idx);
			if (newC != null) {
				foregroundIndex = idx;
				toolPanel.setForeground(newC);
			}
		}
	}

	public int getToolBarHeight() {
		return toolHeight;
	}

	public void setTitlePosition(int s) {
	}

	public void setStyle(int s) {
		// Only style 302 changes state; every other value is ignored.
		switch (s) {
		case 302: // multiline style
			multilineStyle = true;
			break;
		default: ;
		}
	}

	public void unsetStyle(int s) {
		switch (s) {
		case 302: // multiline style
			multilineStyle = false;
			break;
		default: ;
		}
	}

	public boolean isMultiline() {
		return multilineStyle;
	}

	public void setTitleBar(boolean b) {
	}

	public void setAction(float cv) {
		// Every action value falls through to the empty default, so this call has no effect.
		switch ((int) cv) {
		default: ;
		}
	}

	public int getParentWindowId() {
		return parentWindowId;
	}

	public void paramsetLocation(ParamElementWindowLocation pwl) {
	}

	// Component methods

	public int[] componentgetControlSamePosition(RemoteBaseGUIControl rbgc) {
		// The base-class helpers receive the toolbar panel as the container to search and erase.
		return getControlSamePosition(rbgc, toolPanel);
	}

	public int[] componentsetErase(int flgerase, int col, int row,
	                               Color bgColor, int[] fieldsid) {
		return setErase(toolPanel, flgerase, col, row, bgColor, fieldsid);
	}

	public void remove(int controlID, boolean wait) {
		// The wait flag is ignored and removal happens at once.
		remove(controlID);
	}

	public void setParentWindow(RemoteBaseGUIControl rbgc, int idw) {
		// idw is ignored; the control is always attached to the parent window given at
		// construction.
		rbgc.setParentToolbar(this);
		rbgc.setParentWindow(parentWindowId);
	}

	public void setParentWindow(RemoteBaseGUIControl rbgc) {
		rbgc.setParentToolbar(this);
		rbgc.setParentWindow(parentWindowId);
	}

	protected void repaintTerminal(Component cc) {
		// Always repaints the whole toolbar panel rather than the component passed in.
		super.repaintTerminal(toolPanel);
	}

	public void remove(Integer srvheadid) {
		if (childGraphics != null && childGraphics.contains(srvheadid))
			synchronized (childGraphics) {
				childGraphics.remove(srvheadid);
			}
	}

	protected void putNewLocalControlFocused(RemoteRecordAccept rra) {
		// Passes the parent window's pending focus change to the record: its new focus owner, if
		// any, becomes the new focused control id, and its saved old-focus values are copied. Both
		// are then reset in the parent window so that each change is reported once.
		if (rra != null) {
			RemoteBaseGUIWindow parentWindow = 	(RemoteBaseGUIWindow) 
					gf.getClient()	.getId(parentWindowId);
			if (parentWindow != null){
				RemoteBaseGUIControl rbgc = parentWindow.getNewLocalFocusOwner();
				if (rbgc != null) rra.setNewControlFocused(rbgc.getServerId());
				parentWindow.resetNewLocalFocusOwner();				
				rra.setOldFocusValues(parentWindow.getOldFocusValues());	
				parentWindow.resetOldFocusValues();
			}
		}
	}
	
}
