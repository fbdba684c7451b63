/*
 * Draws a text-mode sub-window on its parent display window's shared character terminal rather
 * than as a separate AWT component. The constructor looks up the parent by id and borrows its
 * terminal. setSize and setLocation fix the geometry, and setLocation triggers initialize, so the
 * size must be set first. initialize saves the cells under the window, limits the terminal to the
 * window's rectangle, applies the colours, draws any box and shadow, and parks the parent's
 * current line and column. setPopupArea later arms that snapshot so restorePopupArea can put the
 * covered cells and the cursor back; many window operations here are no-ops or return fixed
 * values.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.Terminal;
import com.veltera.gui.client.TerminalModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;

public class RemoteSubWindow extends RemoteBaseGUIWindow {

    /**
     * The rcsid string contains the name of the file.
     */
    public final String rcsid = "$Id: RemoteSubWindow.java 13950 2012-05-30 09:11:00Z user_a $";

    /**
     * Client id of this sub window, set by setId and released from the client's id table in
     * destroy.
     */
    protected int theObject;
    protected RemoteDisplayWindow parent;

    private Color foreground, background;
    private int foregroundIndex = -1;
    private int backgroundIndex = -1;
    private int width;
    private int height;
    private int line;
    private int column;

    private boolean active;

    private String title;
    private String title2;
    /**
     * Positions for the first and second title; setTitlePosition fills whichever one the next
     * setTitle call will use.
     */
    private int titlePosition = 2;
    private int titlePosition2 = 2;
    private boolean firsttitleset;
    private boolean boxed;
    private boolean shadow;
    private boolean wrap;

    private boolean scroll;

    private boolean alReadyPaint = false;
    private boolean initialized;
    private Terminal charTerminal;
    private TerminalModel.Area saveArea;
    private TerminalModel.Area popupArea;
    /**
     * Parent cursor saved at initialize (the init pair) and copied into the working pair by
     * setPopupArea; -1 until then.
     */
    private float savecurrentline = -1;
    private float savecurrentcolumn = -1;
    private float initsavecurrentline = -1;
    private float initsavecurrentcolumn = -1;

    /**
     * pwId must resolve to a RemoteDisplayWindow or the cast fails; the sub window shares the
     * parent's terminal and its server-to-client id map.
     */
    public RemoteSubWindow(GuiFactoryImpl gf, int pwId) {
        super(gf);
        parent = (RemoteDisplayWindow) gf.getClient().getId(pwId);
        charTerminal = parent.getMainWindow().getCharTerminal();
        mapSrvClId = parent.mapSrvClId;
    }

    public void initialize() {
        // Runs once; later setLocation calls do not move an already initialized window.
        if (initialized)
            return;
        if (column < 0)
            column = 0;
        if (line < 0)
            line = 0;
        // The snapshot must be taken before the box or shadow is drawn, so that it holds the cells
        // underneath.
        mysetPopupArea();
        charTerminal.getTerminalModel().setSubwindow(column, line,
                column + width, line + height);
        if (background == null)
            background = parent.getBackground();

        if (foreground == null)
            foreground = parent.getForeground();

        charTerminal.setForeColor(foreground);
        charTerminal.setBackColor(background);
        initialized = true;
        // drawStyle(true) also clears the interior. It only draws now because initialized has just
        // become true.
        drawStyle();
        // save and disable currentline and column
        initsavecurrentline = parent.getCurrentLine();
        initsavecurrentcolumn = parent.getCurrentColumn();
        parent.setCurrentLine(null, 1);
        parent.setCurrentColumn(null, 1);
    }

    public boolean getAlReadyPaint() {
        return alReadyPaint;
    }

    public void setAlReadyPaint(boolean b) {
        alReadyPaint = b;
    }

    public void setId(int wId) {
        theObject = wId;
    }

    public boolean isMainApplicationWindow() {
        return false;
    }

    public BorderedFrame getMainWindow() {
        return null;
    }

    public void setFont(int f) {
    }

    public int setFont(String n, int s, int t) {
        return -1;
    }

    public Insets getInsets() {
        return null;
    }

    /**
     * The first argument is stored as the line and the second as the column, then initialize runs
     * with the size already set.
     */
    public void setLocation(int x, int y) {
        line = x;
        column = y;
        initialize();
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public void setDefaultLocation(int f) {
    }

    public void setOffsetToolbar(int ot) {
    }

    /**
     * Fractions are truncated, so 20.7 columns gives a width of 20.
     */
    public void setSize(float cols, float lines) {
        width = (int) cols;
        height = (int) lines;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void remove(int controlID) {
    }

    public void add(int controlID) {
    }

    public void add(int controlID, int index) {
    }

    public final int getMenu() {
        return -1;
    }

    public void setMenu(int menuID) {
    }

    /**
     * Activation selects the window's rectangle again and redraws the frame without clearing text;
     * deactivation resets the terminal's sub-window.
     */
    public void setActiveWindow(boolean a) {
        TerminalModel tm = charTerminal.getTerminalModel();
        active = a;
        if (a) {
            charTerminal.getTerminalModel().setSubwindow(column, line,
                    column + width, line + height);
            drawStyle(false);
        } else
            tm.resetSubwindow();
    }

    public boolean getActive() {
        return active;
    }

    /**
     * Only boxed windows show titles. The first non-empty title replaces title and drops title2,
     * and later ones fill title2: "Main" then "Help" gives title "Main" and title2 "Help".
     * repaintTerminal clears firsttitleset, so the next call replaces title again.
     */
    public void setTitle(String t) {
        if (!boxed)
            return;
        if ((title != null && title.length() != 0)
                || (t != null && t.length() != 0)) {
            if (!firsttitleset) {
                firsttitleset = true;
                title = t != null ? t.trim() : null;
                title2 = null;
            } else
                title2 = t != null ? t.trim() : null;
            drawStyle(false);
        }
    }

    public void setTitlePosition(int t) {
        if (!firsttitleset)
            titlePosition = t;
        else
            titlePosition2 = t;
    }

    public void setBackground(int r, int b, int g) {
        background = new Color(r, g, b);
    }

    /**
     * An index with no palette colour is ignored. Once initialized, the colour goes to the
     * terminal and the frame is redrawn.
     */
    public void setBackgroundIdx(int idx) {
        Color c;
        if ((c = gf.getRemotePalette().getDefaultColor(idx)) != null) {
            backgroundIndex = idx;
            background = c;
            if (initialized) {
                charTerminal.setBackColor(c);
                drawStyle(false);
            }
        }
    }

    public void setForeground(int r, int b, int g) {
        foreground = new Color(r, g, b);
    }

    public void setForegroundIdx(int idx) {
        Color c;
        if ((c = gf.getRemotePalette().getDefaultColor(idx)) != null) {
            foregroundIndex = idx;
            foreground = c;
            if (initialized) {
                charTerminal.setForeColor(c);
                drawStyle(false);
            }
        }
    }

    public int getType() {
        return -1;
    }

    /**
     * Unregisters from the parent's child list, when there is a parent, and from the client's id
     * table; the screen is not restored here.
     */
    public void destroy() {
        if (parent != null)
            parent.removeChildSubWindow(this);
        gf.getClient().delId(theObject);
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

    public Color getForeground() {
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

    public int getTitlePosition() {
        return titlePosition;
    }

    public boolean getWrap() {
        return wrap;
    }

    public boolean isGraphical() {
        return false;
    }

    public void setAutoResize(boolean as) {
    }

    public boolean getAutoResize() {
        return false;
    }

    public void setMaxHeight(int mh) {
    }

    /**
     * The window has a fixed size, so the maximum and minimum getters report the current width and
     * height.
     */
    public int getMaxHeight() {
        return height;
    }

    public void setMaxLines(int maxLines) {
    }

    public void setMaxSize(int maxSize) {
    }

    public void setMaxWidth(int mw) {
    }

    public int getMaxWidth() {
        return width;
    }

    public void setMinHeight(int mh) {
    }

    public int getMinHeight() {
        return height;
    }

    public void setMinLines(int minLines) {
    }

    public void setMinSize(int minSize) {
    }

    public void setMinWidth(int mw) {
    }

    public int getMinWidth() {
        return width;
    }

    /**
     * Arms the saved screen area and cursor from initialize for the next restorePopupArea; until
     * this runs, popupArea is null and restoring does nothing.
     */
    public void setPopupArea() {
        popupArea = saveArea;
        savecurrentline = initsavecurrentline;
        savecurrentcolumn = initsavecurrentcolumn;
    }

    private void mysetPopupArea() {
        TerminalModel tm = charTerminal.getTerminalModel();
        if (column > 0 && line > 0)
            saveArea = tm.getArea(column - 1, line - 1, width + 3, height + 3);
        else
            saveArea = tm.getArea(column, line, width + 1, height + 1);
    }

    /**
     * With nodisplay set, the terminal is left untouched, but the parent's cursor is still
     * restored.
     */
    public void restorePopupArea(boolean nodisplay) {
        if (!nodisplay) {
            if (popupArea != null) {
                TerminalModel tm = charTerminal.getTerminalModel();
                // The restored origin matches where the area was saved; the size is width + 2 with
                // the cell before the window, one more with a shadow.
                if (column > 0 && line > 0) {
                    if (shadow) tm.restoreArea(popupArea, column - 1, line - 1,
                            width + 3, height + 3);
                    else
                        tm.restoreArea(popupArea, column - 1, line - 1,
                            width + 2, height + 2);
                } else {
                    if (shadow)  tm.restoreArea(popupArea, column, line, 
                            width + 1, height + 1);
                    else
                        tm.restoreArea(popupArea, column, line, width, height);
                }
                charTerminal.repaint();
            }
        }
        // restore currentline and column
        if (popupArea != null) {
            // These are the values copied by setPopupArea, which are the parent's position when
            // initialize ran.
            parent.setCurrentLine(null, savecurrentline);
            parent.setCurrentColumn(null, savecurrentcolumn);
        }
    }

    public void setResizable(boolean r) {
    }

    public boolean getResizable() {
        return false;
    }

    public void setScroll(boolean s) {
        scroll = s;
    }

    public void setEnabled(boolean b) {
    }

    public void setVisible(boolean b) {
    }

    public void setWithSystemMenu(boolean b) {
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

    public void setCellHeight(float ch) {
    }

    public void setCellWidth(float cw) {
    }

    public void setCellWidth(String fontName, int fontStyle, int fontSize) {
    }

    public void setCellHeight(String fontName, int fontStyle, int fontSize) {
    }

    public void handleResponse(int eventAction, int eventId) {
    }

    public void handleResponse(int eventAction, RemoteRecordAccept rra) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setModal(boolean m) {
    }

    public void setPopupMenu(int menuId) {
    }

    /**
     * Only 23 (boxed) and 219 (drop shadow) are recognized. drawStyle does nothing until
     * initialize, which draws them anyway.
     */
    public void setStyle(int v) {
        if (v == 23) { // boxed
            boxed = true;
            drawStyle();
        } else if (v == 219) { // drop shadow
            shadow = true;
            drawStyle();
        }
    }

    public void setTitleBar(boolean b) {
    }

    public void setAction(float cv) {
        switch ((int) cv) {
        default:
            return;
        }
    }

    public void unsetStyle(int s) {
    }

    /**
     * Flags 1 and 2 first move to (col, line). Any other flag value erases nothing but still
     * repaints.
     */
    public void erase(int flg, int col, int line) {
        TerminalModel tm = charTerminal.getTerminalModel();
        switch (flg) {
        case 1: // clear to end of the window)
            tm.move(col, line);
            tm.clrtobot();
            break;
        case 2: // erase to the end of the line;
            tm.move(col, line);
            tm.clrtoeol();
            break;
        case 3: // erase the window
            tm.erase();
            break;
        }
        charTerminal.repaint();
    }

    private void drawStyle() {
        drawStyle(true);
    }

    private void drawStyle(boolean clear) {
        if (initialized) {
            TerminalModel tm = charTerminal.getTerminalModel();
            int okcolumn = column;
            if (column >= 0)
                okcolumn = column > 0 ? column - 1 : column;

            if (boxed && column >= 0 && line > 0) {
                tm.setBackColor(background);
                tm.setForeColor(foreground);
                tm.box(okcolumn, line - 1, width + 2, height + 2, foreground,
                        0, background, new String[] { title, title2 },
                        new int[] { titlePosition, titlePosition2 }, false);
                if (clear)
                    tm.clrarea(column, line, width, height);
            }
            // A boxed window casts its shadow from the box outline; otherwise the shadow follows
            // the bare text rectangle.
            if (shadow) {
                if (boxed && column >= 0 && line > 0) {
                    tm.shadow(okcolumn, line - 1, width + 2, height + 2, true);
                } else
                    tm.shadow(column, line, width, height, false);
            }
        }
    }

    public void paramsetLocation(ParamElementWindowLocation pwl) {
    }

    public int[] componentsetErase(int flgerase, int col, int row,
            Color bgColor, int[] fieldsid) {
        return parent.componentsetErase(flgerase, col, row, bgColor, fieldsid);
    }

    public void remove(int controlID, boolean wait) {
        parent.remove(controlID);
    }

    /**
     * limit[0] is used as the erase flag at the window origin before the parent erases its own
     * fields, so limit must not be empty.
     */
    public int[] componentsetEraseArea(int[] limit) {
        erase(limit[0], 0, 0);
        return parent.componentsetEraseArea(limit);
    }

    protected synchronized void repaintTerminal(Component cc) {
        // Resetting firsttitleset makes the next setTitle after a repaint set the primary title
        // again.
        firsttitleset = false;
        if (cc != null)
            super.repaintTerminal(cc);
        else {
            parent.getMainWindow().getPanel().repaint();
            charTerminal.repaint();
        }
    }

    /**
     * The sub window has no cursor of its own, so line and column changes always go to the parent.
     */
    public void setCurrentLine(ParamLocationRet pl, float l) {
        parent.setCurrentLine(null, l);
    }

    public void setCurrentColumn(ParamLocationRet pl, float l) {
        parent.setCurrentColumn(null, l);
    }

}
