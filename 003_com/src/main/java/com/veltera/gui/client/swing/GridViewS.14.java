package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Color;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class GridViewS extends JPanel implements Constants, FilterJPanel.FilterListener, FindJPanel.FindListener, GridConstant, FocusListener, KeyListener, MouseListener, MouseWheelListener {

    /**
     * -1 means no cell is addressed; the cell setters return without effect while either
     * coordinate is negative.
     */
    int prop_Y = -1;
    int prop_X = -1;
    int prop_NUM_ROWS;
    int prop_CURSOR_Y;
    int prop_CURSOR_X;
    int prop_HEADING_COLOR = -1;
    int prop_HEADING_CURSOR_COLOR = -1;
    int prop_HEADING_FONT;
    int prop_HEADING_FONT_SERVER = -1;
    int prop_END_COLOR = -1;
    String prop_ENTRY_REASON;
    String prop_FINISH_REASON;
    int prop_DRAG_COLOR = -1;
    private LocalFontCmp headingFont;
    RemoteGrid parent;

    JScrollPane mainsrcpanel = null;
    Color mainsrcpanelback = null;

    public JTable rowHeader = null;

    Vector displayColumn = new Vector(0);
    Vector scrAttrROW = null;
    Vector scrAttrCOLUMN = null;
    Vector colorROW_PATTERN = null;

    ColorCmp colorHEADING = null;
    ColorCmp colorHEADING_CURSOR = null;
    ColorCmp colorEND = null;
    ColorCmp colorDRAG = null;
    int[] pointDragRegionColor = new int[4]; //begin row - begin column - end row - end column

    boolean initCursorPosition = true;

    private JTableHeader jtH = null;

    Vector gridarray = new Vector();

    /**
     * When both x and y are -1, the old region is remembered, the anchor and end are reset to -1,
     * and the old cells are then cleared. With reset set, savedragvalues runs before anything is
     * overwritten.
     */
    public void setBeginDragRegion(int x, int y, boolean reset) {
        if (reset && x == -1 && y == -1) {
            savedragvalues();
        }
        int old_x = -1;
        int old_y = -1;
        int old_rowsspane = -1;
        int old_columnsspane = -1;
        int dragSelect = 0;
        // The whole old region is copied here because setEndDragRegion below overwrites slots 2
        // and 3.
        if (x == -1 && y == -1) {
            old_x = pointDragRegionColor[0];
            old_y = pointDragRegionColor[1];
            old_rowsspane = pointDragRegionColor[2];
            old_columnsspane = pointDragRegionColor[3];
            // The old region is cleared only if both its begin row and end row are non-negative,
            // so an empty region (-1) is never cleared.
            if (old_x >= 0 && old_rowsspane >= 0) {
                dragSelect = 1;
            }
        }
        // The end must be moved before the anchor, since setEndDragRegion compares against the
        // anchor that is still stored.
        setEndDragRegion(x, y);
        setBeginDragRegionRow(x);
        setBeginDragRegionCol(y);
        if (dragSelect == 1) {
            clearDragRegion(old_x, old_rowsspane, old_y, old_columnsspane);
        }
    }
    
    /**
     * Moves only the anchor; unlike setBeginDragRegion, no cells are cleared and the end is left
     * as it is.
     */
    public void setBeginDragRegionOO(int x, int y) {
        setBeginDragRegionRow(x);
        setBeginDragRegionCol(y);
    }

    public void setBeginDragRegionRow(int x) {
        pointDragRegionColor[0] = x;
    }

    public void setBeginDragRegionCol(int y) {
        pointDragRegionColor[1] = y;
    }

    public int getBeginDragRegionRow() {
        return pointDragRegionColor[0];
    }

    public int getBeginDragRegionCol() {
        return pointDragRegionColor[1];
    }

    public void setEndDragRegionROWCOL(int x, int y) {
        pointDragRegionColor[2] = x;
        pointDragRegionColor[3] = y;
    }

    /**
     * Reads the current anchor (slots 0 and 1) and old end (slots 2 and 3) to clear only the strip
     * that falls outside the new end, on each axis separately. For example, with anchor row 2, old
     * end row 6 and new end row 4, the rows between 4 and 6 are cleared. An axis where anchor and
     * old end are equal clears nothing.
     */
    public void setEndDragRegion(int x, int y) {
        int old_x = pointDragRegionColor[0];
        int old_y = pointDragRegionColor[1];
        int old_rowsspane = pointDragRegionColor[2];
        int old_columnsspane = pointDragRegionColor[3];
        // clear the cells that fall outside the new end of the region
        if (old_x < old_rowsspane) {
            if (old_rowsspane > x) {
                clearDragRegion(x, old_rowsspane, old_columnsspane, old_y);
            }
        } else if (old_x > old_rowsspane) {
            if (old_rowsspane < x) {
                clearDragRegion(old_rowsspane, x, old_columnsspane, old_y);
            }
        }
        if (old_y < old_columnsspane) {
            if (old_columnsspane > y) {
                clearDragRegion(old_rowsspane, old_x, y, old_columnsspane);
            }
        } else if (old_y > old_columnsspane) {
            if (old_columnsspane < y) {
                clearDragRegion(old_rowsspane, old_x, old_columnsspane, y);
            }
        }

        // The new end is stored only after clearing, because the clear calls above need the old
        // end.
        pointDragRegionColor[2] = x;
        pointDragRegionColor[3] = y;

    }

    public void setDragColor(int color) {
        if (prop_DRAG_COLOR == color) {
            return;
        }
        prop_DRAG_COLOR = color;
        colorDRAG = setColor(null, color);
        repaintTable();
    }

    public void setCellColor(int color) {
        setCellColor(color, false, false, false);
    }

    /**
     * A new entry reason always clears the finish reason.
     */
    public void setEntryReason(String reason) {
        this.prop_ENTRY_REASON = reason;
        setFinishReason(null);
    }

    public void setFinishReason(String reason) {
        this.prop_FINISH_REASON = reason;
    }

    /**
     * 0 resets to the default: the saved viewport background is restored and -1 is stored, so a
     * later 0 runs the reset again. A negative value is stored and then handled by setEndRGBColor.
     * A positive value uses the foreground of the resolved color as the background behind the
     * table and header.
     */
    public void setEndColor(int color) {
        if ((this.prop_END_COLOR == color)) {
            return;
        }
        prop_END_COLOR = color;
        if (prop_END_COLOR == 0) {
            prop_END_COLOR = -1;
            colorEND = null;
            if (mainsrcpanel != null) {
                mainsrcpanel.getViewport().setBackground(mainsrcpanelback);
                if (jtH != null) {
                    jtH.setBackground(mainsrcpanelback);
                }
            }
        } else if (color < 0) {
            setEndRGBColor(color);
        } else {
            colorEND = setColor(null, prop_END_COLOR);
            if (mainsrcpanel != null) {
                mainsrcpanel.getViewport().setBackground(parent.getColor(colorEND.getForeground()));
            }
            if (jtH != null) {
                jtH.setBackground(parent.getColor(colorEND.getForeground()));
            }
        }
    }

    
    /**
     * Returns early only when both ids match and both fonts are non-null and equal. A 0 id or a
     * null font clears the heading font and forces the server id to -1.
     */
    public void setHeadingFont(LocalFontCmp lfont, int heading_font, int heading_font_server) {
        if ((this.prop_HEADING_FONT == heading_font) && (this.prop_HEADING_FONT_SERVER == heading_font_server) && (this.headingFont != null && lfont != null && this.headingFont.equals(lfont))) {
            return;
        }

        this.prop_HEADING_FONT = heading_font;
        this.prop_HEADING_FONT_SERVER = heading_font_server;
        if (heading_font == 0 || lfont == null) {
            this.headingFont = null;
            prop_HEADING_FONT_SERVER = -1;
        } else {
            // The same font given again with new ids stores the ids but skips the repaint.
            if (this.headingFont != null && this.headingFont.equals(lfont)) {
                return;
            }
            this.headingFont = lfont;
        }
        repaintHeader();
        // Without a row header, the table is repainted as well.
        if (rowHeader == null) {
            repaintTable();
        }

    }

    private GridCell intsetCellFont(LocalFontCmp localfont, int font, int font_server) {
        return intsetCellFont(localfont, font, font_server, prop_X, prop_Y);
    }
    
    /**
     * Row indexes count heading rows first. With 2 heading rows, row 1 is a header cell, while row
     * 5 is data row 3 in the table model.
     */
    private GridCell intsetCellFont(LocalFontCmp localfont, int font, int font_server, int column, int row) {
        GridCell cell = null;
        if (row < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(row, column);
            if (cell != null) {
                if (cell.setCellFont(localfont, font, font_server)) {
                    repaintHeader();
                }
            }
        } else {
            cell = setCellFont(row - getNumColHeadings(), column, localfont, font, font_server);
            if (cell != null) {
                privatefireTableCellUpdated(row - getNumColHeadings(), column);
                repaintTable();
            }
        }
        return cell;
    }

    /**
     * Tries once. If the cell does not exist yet and NUM_ROWS is set, rows are built and the call
     * is retried. If there is still no cell, the font is handed to savePropertyCellFont.
     */
    public void setCellFont(LocalFontCmp localfont, int font, int font_server, int column, int row) {
        GridCell cell = null;
        cell = intsetCellFont(localfont, font, font_server, column, row);        
        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellFont(localfont, font, font_server, column, row);
        }
        if (cell == null) {
            savePropertyCellFont(localfont, font, font_server, column, row);
        }
    }

    public void setCellFont(LocalFontCmp localfont, int font, int font_server) {
        if (prop_X < 0 || prop_Y < 0) {
            return;
        }
        setCellFont(localfont, font, font_server, prop_X, prop_Y);
    }

    /**
     * Only upper bounds are checked here. Callers reach this only when prop_Y is at or past the
     * heading rows, and the public setter has already rejected a negative prop_X.
     */
    private GridCell setCellProtection(int row, int column, int protection) {
        GridCell cell = null;
        if (row < gridarray.size() && column < getDataColumnSize() && (cell = intgetValueAt(row, column)) != null) {
            cell.setProtection(protection);
        }
        return cell;
    }

    private GridCell intsetCellProtection(int protection) {
        GridCell cell = null;
        if (prop_Y < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (cell != null) {
                cell.setProtection(protection);
                repaintHeader();
            }
        } else {
            cell = setCellProtection(prop_Y - getNumColHeadings(), prop_X, protection);
        }
        return cell;
    }

    /**
     * Only protection values 0 to 2 are accepted; anything else is ignored without a change.
     */
    public void setCellProtection(int protection) {
        GridCell cell = null;
        if (prop_X < 0 || prop_Y < 0 || protection < 0 || protection > 2) {
            return;
        }
        cell = intsetCellProtection(protection);
        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellProtection(protection);
        }
        if (cell == null) {
            savePropertyCellProtection(protection);
        }
        // If the changed cell holds the cursor, the cursor position is recomputed with
        // initCursorPosition set, so the new protection is taken into account.
        if (prop_X == prop_CURSOR_X && prop_Y == prop_CURSOR_Y) {
            initCursorPosition = true;
            setCursorPosition(prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X);
        }
    }

    private GridCell setCellSecure(int row, int column, int secure) {
        GridCell cell = null;
        if (row < gridarray.size() && column < getDataColumnSize() && (cell = intgetValueAt(row, column)) != null) {
            cell.setSecure(secure);
        }
        return cell;
    }

    private GridCell intsetCellSecure(int secure) {
        GridCell cell = null;
        if (prop_Y < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (cell != null) {
                cell.setSecure(secure);
                repaintHeader();
            }
        } else {
            cell = setCellSecure(prop_Y - getNumColHeadings(), prop_X, secure);
        }
        return cell;
    }

    /**
     * Same flow as setCellProtection. Secure values outside 0 to 2 are ignored.
     */
    public void setCellSecure(int secure) {
        GridCell cell = null;
        if (prop_X < 0 || prop_Y < 0 || secure < 0 || secure > 2) {
            return;
        }
        cell = intsetCellSecure(secure);
        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellSecure(secure);
        }
        if (cell == null) {
            savePropertyCellSecure(secure);
        }
        if (prop_X == prop_CURSOR_X && prop_Y == prop_CURSOR_Y) {
            initCursorPosition = true;
            setCursorPosition(prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X);
        }
    }

    private GridCell setCellHint(int row, int column, String cellhint) {
        GridCell cell = null;
        if (row < gridarray.size() && column < getDataColumnSize() && (cell = intgetValueAt(row, column)) != null) {
            cell.setCellHint(cellhint);
        }
        return cell;
    }

    private GridCell intsetCellHint(String cellhint) {
        GridCell cell = null;
        if (prop_Y < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (cell != null) {
                cell.setCellHint(cellhint);
            }
        } else {
            cell = setCellHint(prop_Y - getNumColHeadings(), prop_X, cellhint);
        }
        return cell;
    }

    /**
     * The target column must exist in displayColumn. Otherwise the hint is neither applied nor
     * saved.
     */
    public void setCellHint(String cellhint) {
        GridCell cell = null;
        if (prop_X < 0 || prop_Y < 0) {
            return;
        }
        if (prop_X >= displayColumn.size()) {
            return;
        }

        cell = intsetCellHint(cellhint);

        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellHint(cellhint);
        }
        if (cell == null) {
            savePropertyCellHint(cellhint);
        }
    }

    /**
     * Spans apply only to heading rows; for a data row this returns null. Cells below the anchor
     * are flagged as inside a row span, and each walk stops at the first missing cell.
     */
    private GridCell intsetCellRowsSpan(int rowsSpan) {
        GridCell cell = null;
        if (prop_Y < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (cell != null) {
                cell.setCellRowsSpan(rowsSpan);
                int columnsSpan = cell.getCellColumnsSpan();
                int gridRows = prop_Y + 1;
                GridCell cellRowsSpan = null;
                while (gridRows < prop_Y + rowsSpan && (cellRowsSpan = ((GridCell) getValueAtHead(gridRows, prop_X))) != null) {
                    cellRowsSpan.inRowsSpan(true);
                    gridRows++;
                }
                // When the cell also spans columns, every cell in the block gets a position code:
                // 3 for the first column, 1 for middle columns and 2 for the last. With
                // columnsSpan 3 at column 1, columns 1, 2 and 3 get 3, 1 and 2. A span of 1 gives
                // only 3.
                if (columnsSpan > 0) {
                    gridRows = prop_Y;
                    while (gridRows < prop_Y + rowsSpan) {
                        GridCell cellColumnsSpan = null;
                        int gridColumns = prop_X;
                        while (gridColumns < prop_X + columnsSpan && (cellColumnsSpan = ((GridCell) getValueAtHead(gridRows, gridColumns))) != null) {
                            if (gridRows == prop_Y) {
                                cellColumnsSpan.setCellRowsSpan(rowsSpan);
                            }
                            if (gridColumns == prop_X) {
                                cellColumnsSpan.inColumnsSpan(3);
                            } else if (gridColumns < prop_X + columnsSpan - 1) {
                                cellColumnsSpan.inColumnsSpan(1);
                            } else {
                                cellColumnsSpan.inColumnsSpan(2);
                            }
                            gridColumns++;
                        }
                        gridRows++;
                    }
                }
            }
        }
        return cell;
    }

    public void setCellRowsSpan(int rowsSpan) {
        GridCell cell = null;
        if (prop_X < 0 || prop_Y < 0) {
            return;
        }
        if (prop_X >= displayColumn.size()) {
            return;
        }

        if (rowsSpan <= 0) {
            return;
        }

        cell = intsetCellRowsSpan(rowsSpan);
        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellRowsSpan(rowsSpan);
        }

        // Called even when no cell was found, so the span value is always passed on. The -1 stands
        // in the column-span slot.
        setRowsColsSpan(prop_X, prop_Y, -1, rowsSpan);
        repaintHeader();
    }

    /**
     * Same column tagging as intsetCellRowsSpan. Here every cell in the row-span block, the anchor
     * included, is also flagged as inside a row span.
     */
    private GridCell intsetCellColumnsSpan(int columnsSpan) {
        GridCell cell = null;
        if (prop_Y < getNumColHeadings()) {
            cell = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (cell != null) {
                cell.setCellColumnsSpan(columnsSpan);
                int rowsSpan = cell.getCellRowsSpan();
                if (rowsSpan > 0) {
                    int gridRows = prop_Y;
                    while (gridRows < prop_Y + rowsSpan) {
                        GridCell cellColumnsSpan = null;
                        int gridColumns = prop_X;
                        while (gridColumns < prop_X + columnsSpan && (cellColumnsSpan = ((GridCell) getValueAtHead(gridRows, gridColumns))) != null) {
                            if (gridRows == prop_Y) {
                                cellColumnsSpan.setCellRowsSpan(rowsSpan);
                            }
                            cellColumnsSpan.inRowsSpan(true);
                            if (gridColumns == prop_X) {
                                cellColumnsSpan.inColumnsSpan(3);
                            } else if (gridColumns < prop_X + columnsSpan - 1) {
                                cellColumnsSpan.inColumnsSpan(1);
                            } else {
                                cellColumnsSpan.inColumnsSpan(2);
                            }
                            gridColumns++;
                        }
                        gridRows++;
                    }
                }
                // The anchor row is tagged again whether or not a row span is set, so a single-row
                // column span still gets its position codes.
                GridCell cellColumnsSpan2 = null;
                int gridColumns2 = prop_X;
                while (gridColumns2 < prop_X + columnsSpan && (cellColumnsSpan2 = ((GridCell) getValueAtHead(prop_Y, gridColumns2))) != null) {
                    if (gridColumns2 == prop_X) {
                        cellColumnsSpan2.inColumnsSpan(3);
                    } else if (gridColumns2 < prop_X + columnsSpan - 1) {
                        cellColumnsSpan2.inColumnsSpan(1);
                    } else {
                        cellColumnsSpan2.inColumnsSpan(2);
                    }
                    gridColumns2++;
                }
            }
        }
        return cell;
    }

    public void setCellColumnsSpan(int columnsSpan) {
        GridCell cell = null;
        if (prop_X < 0 || prop_Y < 0) {
            return;
        }
        if (prop_X >= displayColumn.size()) {
            return;
        }

        if (columnsSpan <= 0) {
            return;
        }


        cell = intsetCellColumnsSpan(columnsSpan);
        if (cell == null && prop_NUM_ROWS > 0) {
            buildNumRows();
            cell = intsetCellColumnsSpan(columnsSpan);
        }

        setRowsColsSpan(prop_X, prop_Y, columnsSpan, -1);
        repaintHeader();
    }

    /**
     * 0 resets the color to the default and repaints the table as well as the header. It returns
     * early if the color is already at the default.
     */
    public void setHeadingColor(int color) {
        if ((this.prop_HEADING_COLOR == color)) {
            return;
        }
        if (color == 0) {
            if ((this.prop_HEADING_COLOR == -1 && colorHEADING == null)) {
                return;
            }
            this.prop_HEADING_COLOR = -1;
            colorHEADING = null;
            repaintTable();
        } else {
            if ((this.prop_HEADING_COLOR == color)) {
                return;
            }
            this.prop_HEADING_COLOR = color;
            colorHEADING = setColor(null, color);
        }
        repaintHeader();
    }

    /**
     * Same rules as setHeadingColor, applied to the heading cursor color.
     */
    public void setHeadingCursorColor(int color) {
        if ((this.prop_HEADING_CURSOR_COLOR == color)) {
            return;
        }
        if (color == 0) {
            if ((this.prop_HEADING_CURSOR_COLOR == -1 && colorHEADING_CURSOR == null)) {
                return;
            }
            this.prop_HEADING_CURSOR_COLOR = -1;
            colorHEADING_CURSOR = null;
            repaintTable();
        } else {
            if ((this.prop_HEADING_CURSOR_COLOR == color)) {
                return;
            }
            this.prop_HEADING_CURSOR_COLOR = color;
            colorHEADING_CURSOR = setColor(null, color);
        }
        repaintHeader();
    }

    /**
     * Grows the vector with nulls up to index and creates the entry lazily. For example, with size
     * 2 and index 4, nulls are added at 2, 3 and 4, then a new entry fills slot 4. A negative
     * index returns null and leaves the vector unchanged.
     */
    private ElemAttributes getBuildEA(int index, Vector vector) {
        ElemAttributes newEA = null;
        if (index < 0) {
            return newEA;
        }
        while (vector.size() <= index) {
            vector.add(null);
        }
        newEA = (ElemAttributes) vector.elementAt(index);
        if (newEA == null) {
            newEA = new ElemAttributes();
            vector.setElementAt(newEA, index);
        }
        return newEA;
    }

    /**
     * scrAttrROW is indexed by prop_Y, heading rows included. Data rows notify the model with the
     * data row index, and heading rows repaint the header.
     */
    public void setRowColor(int color) {
        ElemAttributes newEA = null;
        int index = prop_Y - getNumColHeadings();
        if ((newEA = getBuildEA(prop_Y, scrAttrROW)) != null) {
            newEA.setColor(setColor(null, color), color);
            if (index >= 0) {
                privatefireTableRowsUpdated(index, index);
            } else {
                repaintHeader();
            }
        }
    }

    public void setColumnColor(int color) {
        ElemAttributes newEA = null;
        if ((newEA = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
            newEA.setColor(setColor(null, color), color);
        }
        myfireTableColumnsUpdated(prop_X, prop_X);
    }

    /**
     * Only values 0 to 2 are accepted. If the cursor sits in this column, its position is
     * recomputed.
     */
    public void setColumnProtection(int protection) {
        ElemAttributes newEA = null;
        if (protection < 0 || protection > 2) {
            return;
        }
        if ((newEA = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
            newEA.setProtection(protection);
        }

        if (prop_X == prop_CURSOR_X) {
            initCursorPosition = true;
            setCursorPosition(prop_CURSOR_Y - getNumColHeadings(), prop_X);
        }
    }

    /**
     * Only values 0 to 2 are accepted. If the cursor sits in this row, its position is recomputed.
     */
    public void setRowProtection(int protection) {
        ElemAttributes newEA = null;
        if (protection < 0 || protection > 2) {
            return;
        }
        if ((newEA = getBuildEA(prop_Y, scrAttrROW)) != null) {
            newEA.setProtection(protection);
        }

        if (prop_Y == prop_CURSOR_Y) {
            initCursorPosition = true;
            setCursorPosition(prop_Y - getNumColHeadings(), prop_CURSOR_X);
        }
    }

    public void setRowFont(LocalFontCmp font, int font_id, int font_server_id) {
        setRowFont(font, font_id, font_server_id, prop_Y);
    }

    /**
     * For a heading row, this also replaces the heading font. The table is repainted in both
     * cases.
     */
    public void setRowFont(LocalFontCmp font, int font_id, int font_server_id, int row) {
        ElemAttributes newEA = null;
        int index = row - getNumColHeadings();
        if ((newEA = getBuildEA(row, scrAttrROW)) != null) {
            newEA.setFont(font, font_id, font_server_id);
            if (index >= 0) {
                privatefireTableRowsUpdated(index, index);
            } else {
                headingFont = font;
                repaintHeader();
            }
            repaintTable();
        }
    }

    public void setColumnFont(LocalFontCmp font, int font_id, int font_server_id) {
        setColumnFont(font, font_id, font_server_id, prop_X);
    }

    public void setColumnFont(LocalFontCmp font, int font_id, int font_server_id, int column) {
        ElemAttributes newEA = null;
        if ((newEA = getBuildEA(column, scrAttrCOLUMN)) != null) {
            newEA.setFont(font, font_id, font_server_id);
            repaintTable();
        }
    }

    /**
     * Adds one entry to the end of the existing pattern.
     */
    public void setRowColorPattern(int pattern) {
        ElemAttributes newEA = new ElemAttributes();
        newEA.setColor(setColor(newEA.getColor(), pattern), pattern);
        colorROW_PATTERN.add(newEA);
        repaintTable();
    }

    /**
     * Replaces the whole pattern. A non-numeric entry makes parseInt throw after the old pattern
     * was cleared, leaving only the entries already parsed and skipping the repaint.
     */
    public void setRowColorPattern(String[] pattern) {
        int j = 0;
        ElemAttributes newEA = null;
        colorROW_PATTERN.removeAllElements();
        for (int i = 0; i < pattern.length; i++) {
            j = Integer.parseInt(pattern[i]);
            newEA = new ElemAttributes();
            newEA.setColor(setColor(newEA.getColor(), j), j);
            colorROW_PATTERN.add(newEA);
        }
        repaintTable();
    }
}
