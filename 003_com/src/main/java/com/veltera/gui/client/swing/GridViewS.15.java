package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.types.CobolVar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.Timer;

public class GridViewS extends JPanel implements Constants,
        FilterJPanel.FilterListener, FindJPanel.FindListener, GridConstant,
        FocusListener, KeyListener, MouseListener,
        MouseWheelListener {

    /**
     * Cell text. The byte form is decoded with the COBOL runtime encoding. If that encoding is
     * unsupported, the text becomes empty.
     */
    public static class GridItem
    {
        static final String  encoding = CobolVar.encoding;
        String text;
        byte[] bytes;
        GridItem(String text) {
            this.text = text;
        }
        GridItem(byte[] bytes) {
            this.bytes = bytes;
            try {
                this.text = new String(bytes,encoding);
            } catch (UnsupportedEncodingException xx) {
                this.text = "";
            }
        }
        public String toString() {
            return text;
        }
        /**
         * Null or whitespace-only text counts as empty. recordToAdd and setRecordData drop such
         * items.
         */
        public boolean isEmpty() {
            return text == null || text.trim().length() == 0 ;
        }
    }
    public boolean style_ROW_HEADINGS;
    public boolean style_PAGED;
    int prop_DIVIDER_COLOR = -1;

    int prop_INSERTION_INDEX;
    int prop_Y = -1;
    int prop_X = -1;
    int prop_NUM_ROWS;
    int prop_CURSOR_Y;
    int prop_CURSOR_X;
    int prop_HEADING_DIVIDER_COLOR = -1;
    int prop_START_X;
    int prop_START_Y;
    int prop_FILE_POS;
    int prop_NUM_ROW_HEADINGS;
    int prop_LAST_ROW;
    int prop_MASS_UPDATE;
    int orig_prop_MASS_UPDATE;
    int prop_NUM_ROWS_remaining;
    int prop_PROTECTION;

    /**
     * Shared single-space item used for padding rows. It is empty by isEmpty.
     */
    private GridItem textfoo = new GridItem(" ");
    public boolean waitfinishentry;
    public int waitfinishentryrow = -1;
    public String waitfinishentryvalue;
    private int firstcolvisible = -1;
    private int lastcolvisible = -1;
    private RepaintEventDispatcher red = null;
    public int prop_SELECTION_MODE = 0;
    public JTable rowHeader = null;
    FindJPanel panelfind = null;
    Vector displayColumn = new Vector<>(0);
    Vector columnDividers = new Vector<>(0);
    float lines;

    Vector headarraycell = null;
    Vector scrAttrROW = null;
    ColorCmp colorDIVIDER = null;
    ColorCmp colorHEADING_DIVIDER = null;
    int lastRowCursor = -1;
    int lastColCursor = -1;
    boolean initCursorPosition = true;
    private int lastrowin = 0;

    Vector gridarray = new Vector<>();

    /* Deferred repaint of header and table, fired once by a timer */
    private class RepaintEventDispatcher implements ActionListener {
        /**
         * Fires once, 30 ms after start. actionPerformed stops it after repainting.
         */
        private Timer t = new Timer(30, this);
        private boolean stopped;
        private boolean restarted;

        RepaintEventDispatcher() {
        }

        public void start() {
            t.start();
        }

        public void restart() {
            // Further restarts are ignored until the timer fires, so a burst of adds gives one
            // repaint, timed from the first restart.
            if (!restarted) {
                restarted = true;
                t.restart();
            }
        }

        public boolean isstopped() {
            return stopped;
        }

        public void stop() {
            stopped = true;
            restarted = false;
            t.stop();
        }

        public void actionPerformed(ActionEvent event) {
            GridViewS.this.repaintHeader();
            GridViewS.this.repaintTable();
            stop();
        }
    }

    private Vector gcmatcher = new Vector<>();

    /**
     * 0 clears the color, a negative value is an RGB color, and a positive value is a color index.
     * The same value is ignored.
     */
    public void setHeadingDividerColor(int color) {
        if (prop_HEADING_DIVIDER_COLOR == color)
            return;
        prop_HEADING_DIVIDER_COLOR = color;
        if (color == 0)
            colorHEADING_DIVIDER = null;
        else if (color < 0) // RGB Color
            setHeadingDividerRGBColor(color);
        else {
            colorHEADING_DIVIDER = setColor(null, color);
            repaintHeader();
        }
        setDividerColorRH();
    }

    /**
     * The row header follows the main grid's divider settings.
     */
    private void setDividerColorRH() {
        if (rowHeader != null) {
            int            disIndiceColB = 0;
            ColorCmp       colorAux = null;
            if (getRowHeightDividers() > 0)            // il row separator
                rowHeader.setShowHorizontalLines(true);
            else
                rowHeader.setShowHorizontalLines(false);

            if (columnDividers != null ) {
                // The first column-divider entry must be a numeric string. An empty list means
                // dividers are on.
                if (columnDividers.size() > 0)
                    disIndiceColB = Integer.parseInt((String)columnDividers.elementAt(0)); 
                else 
                    disIndiceColB = 1;
            }
            if (disIndiceColB > 0)
                rowHeader.setShowVerticalLines(true);
            else
                rowHeader.setShowVerticalLines(false);

            // The heading divider color wins over the divider color.
            if ( (colorAux=getColorHeadingDivider()) != null ) {
                rowHeader.setGridColor(getColor(colorAux.getForeground()));
            } 
            else if ((colorAux=getColorDivider()) != null ) {
                rowHeader.setGridColor(getColor(colorAux.getForeground()));
            } 
            // With neither color set, both line kinds are forced on in light grey, whatever was
            // decided above.
            if (colorAux == null) { // no divider colors: light grey grid lines
                rowHeader.setShowHorizontalLines(true);
                rowHeader.setShowVerticalLines(true);
                rowHeader.setGridColor( new java.awt.Color(238,238,238 ) );
            }
            if (disIndiceColB > 0) {
                if (colorAux != null ) {
                    rowHeader.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, 
                            getColor(colorAux.getForeground())));
                } else {
                    rowHeader.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, getBackground()));
                }
            } else
                rowHeader.setBorder(null);
        }

    }

    public void setDividerColor(int color) {
        if (prop_DIVIDER_COLOR == color)
            return;
        prop_DIVIDER_COLOR = color;
        if (color == 0)
            colorDIVIDER = null;
        else if (color < 0) // RGB Color
            setDividerRGBColor(color);
        else {
            colorDIVIDER = setColor(null, color);
            repaintTable();
        }
        setDividerColorRH();
    }

    public void setStartY(int keyedFileStartRecKey) {
        // Input is 1-based and stored 0-based. For example, 1 becomes 0.
        prop_START_Y = keyedFileStartRecKey-1;
    }

    public void setStartX(int keyedFileStartKey) {
        if (prop_START_X == keyedFileStartKey-1)
            return;
        prop_START_X = keyedFileStartKey-1;
    }

    public void set_Y(int gridFilenamePos) {
        // set_Y(0) leaves prop_Y at -1, which setRecordData treats as no row.
        prop_Y = gridFilenamePos - 1;
    }

    public void set_X(int col) {
        if (prop_X == col-1)
            return;
        prop_X = col-1;
    }

    /**
     * v holds a 1-based row and column. A cell with protection 2 blocks the move. The column is
     * set without a view update, so only setCursorY selects and repaints.
     */
    public void setCursorYX(int[] v) {
        if (v[0] > 0 && v[1] > 0) {
            int intgetCellProtection = intgetCellProtection(v[0] - 1, v[1] - 1);
            getValueAt(v[0] - 1 - getNumColHeadings(),
                    v[1] - 1);
            if (intgetCellProtection == 2){
                return;
            }
            setCursorX(v[1], false/*checkProtection*/, false/*updateView*/);
            setCursorY(v[0], false);
        } else if (v[0] > 0) {
            setCursorY(v[0]);
        } else if (v[1] > 0) {
            setCursorX(v[1]);
        }
    }

    /* Moves the cursor to the given 1-based row */
    public void setCursorY(int row) {
        setCursorY(row, true);
    }

    public void setCursorY(int row, boolean checkProtection) {
        // Protection value 2 blocks the move. With checkProtection false, even row 0 is accepted.
        if (checkProtection && (row <= 0 || prop_PROTECTION == 2 || 
                intgetRowProtection(row - 1) == 2))
            return;
        // The cursor row counts heading rows, while the table row does not.
        prop_CURSOR_Y = row - 1;
        lastRowCursor = prop_CURSOR_Y;
        // && binds tighter than ||, so any prop_CURSOR_X of 0 or more passes.
        if (prop_CURSOR_Y >= getNumColHeadings()
            && (style_ROW_HEADINGS
                && prop_CURSOR_X > prop_NUM_ROW_HEADINGS - 1 || prop_CURSOR_X >= 0)) {
            getJTable().mychangeSelection(prop_CURSOR_Y - getNumColHeadings(),
                              prop_CURSOR_X, false, false);
            // Selection-mode bit 8 also selects the cursor row, and bit 16 the cursor column.
            if ((prop_SELECTION_MODE & 8) == 8)
                setRowsSelected(new Integer(prop_CURSOR_Y + 1).toString());
            repaintTable();
        }
    }

    /* Moves the cursor to the given 1-based column */
    public void setCursorX(int col) {
        setCursorX(col, true, true);
    }

    private void setCursorX(int col, boolean checkProtection, boolean updateView) {
        if (checkProtection && (col <= 0 || prop_PROTECTION == 2 || 
                intgetColumnProtection(col - 1) == 2))
            return;
        prop_CURSOR_X = col - 1;
        lastColCursor = prop_CURSOR_X;
        if ((style_ROW_HEADINGS && prop_CURSOR_X > prop_NUM_ROW_HEADINGS - 1 || prop_CURSOR_X >= 0)
            && prop_CURSOR_Y >= getNumColHeadings()) {
            if (updateView) {
                getJTable().mychangeSelection(prop_CURSOR_Y - getNumColHeadings(),
                                  prop_CURSOR_X, false, false);
            }
            if ((prop_SELECTION_MODE & 16) == 16)
                setColumnsSelected(new Integer(prop_CURSOR_X + 1).toString());

            if (updateView) { 
                repaintTable();
            }
        }
    }

    /**
     * An open-ended grid always ends with one blank row. When no padding is left, one more is
     * appended.
     */
    public void buildNumRows_1() {
        if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining == 0) {
            insertElement(gridarray.size() + headarraycell.size() + 1,
                    textfoo);
            prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining + 1;
            if (prop_MASS_UPDATE == 0) {
                refreshSelection();
                doLayout();
            }
        }
    }

    /**
     * Pads the grid up to NUM_ROWS with blank rows. When it holds more rows than that, it deletes
     * trailing blank rows only.
     */
    public void buildNumRows() {
        if (prop_NUM_ROWS >= 0) {
            String savedValue = null;
            int count = gridarray.size() + headarraycell.size();

            if (count < prop_NUM_ROWS) {
                // The padding runs as one mass update, so layout happens once rather than once per
                // row.
                boolean toggleMassUpdate = (prop_MASS_UPDATE == 0);

                // A pending entry value on a row inside the padded range is kept and put back
                // after the inserts.
                if (waitfinishentry && waitfinishentryrow >= count
                        && waitfinishentryrow < prop_NUM_ROWS) {
                    savedValue = waitfinishentryvalue;
                }
                if(toggleMassUpdate){            
                    intsetMassUpdate(1);
                }
                for (int i = count; i < prop_NUM_ROWS; i++) {
                    insertElement(i + 1, textfoo);
                    prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining + 1;
                }
                if(toggleMassUpdate){            
                    intsetMassUpdate(0);
                }
                if (savedValue != null) {
                    waitfinishentryvalue = savedValue;
                }
                if (prop_NUM_ROWS_remaining > prop_NUM_ROWS) {
                    prop_NUM_ROWS_remaining = prop_NUM_ROWS;
                }
                if (initCursorPosition)
                    setCursorPosition(0, 0);

                if (prop_MASS_UPDATE == 0) {
                    doLayout();
                }        
            } else if (count > 0
                && count > prop_NUM_ROWS 
                && prop_NUM_ROWS_remaining > 0) {
                String myvalue = null;
                // Rows with data are kept, so the count can stay above NUM_ROWS.
                for (int i = count; i > prop_NUM_ROWS; i--) {
                    myvalue = intgetRecordData(i - 1);
                    if (myvalue == null || myvalue.trim().length() == 0) { 
                        setRecordToDelete(i);
                        if (prop_NUM_ROWS_remaining > 0)
                            prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining - 1;
                    }
                }
            }
        }
    }

    /**
     * Switching to -1 appends the spare blank row at once. A short grid records how many rows are
     * missing. For example, NUM_ROWS 10 with one heading and three rows gives 6.
     */
    public void setNumRows(int nr) {
        if (nr != prop_NUM_ROWS && nr == -1) {
            prop_NUM_ROWS = nr;
            buildNumRows_1();
        } else
            prop_NUM_ROWS = nr;

        int count = gridarray.size() + headarraycell.size();
        if (count < prop_NUM_ROWS ) {
            prop_NUM_ROWS_remaining = prop_NUM_ROWS - count;    
        }
    }

    /**
     * recordToAdd clears INSERTION_INDEX, so it is set again before each blank row. For example,
     * index 3 with nr 2 puts both rows at 3.
     */
    public void setInsertRows(int nr) {
        int insertion_index = prop_INSERTION_INDEX;
        int xlastrowin = lastrowin;
        int xlast_row = prop_LAST_ROW;
        int i;
        for (i = 0; i < nr; i++) {
            prop_INSERTION_INDEX = insertion_index;
            recordToAdd(textfoo, true);
        }
        // LAST_ROW grows only for inserts inside the used range. On a paged grid it must also stay
        // below lines.
        if(xlast_row > 0 && insertion_index > 0 && insertion_index <= xlast_row){
            if (style_PAGED) {
                if((prop_LAST_ROW + nr) < lines){
                    prop_LAST_ROW = prop_LAST_ROW + nr;
                }
            }
            else prop_LAST_ROW = prop_LAST_ROW + nr;
        } else if(insertion_index >= xlastrowin){
            // Inserts past the last appended row leave lastrowin as it was before the call.
            lastrowin = xlastrowin;
        }

    }

    public void setRecordToAdd(GridItem item) {
        recordToAdd(item, false);
    }

    /**
     * Blank items are refused unless they come from setInsertRows. INSERTION_INDEX is put back to
     * 0 on every return, so each call needs its own index. An index of 0 or less appends after
     * lastrowin.
     */
    public boolean recordToAdd(GridItem item, boolean writingInsertRows) {
        boolean addRecordSuccesful = false;
        int removeRow = -1;
        int count = gridarray.size() + headarraycell.size();
        boolean emptyItem = item.isEmpty();

        if (writingInsertRows == false && emptyItem) {
            prop_INSERTION_INDEX = 0;
            return false;
        }

        rebuildHeader();

            // Work on copies so that a refused add leaves lastrowin unchanged.
            int xinsertion_index = prop_INSERTION_INDEX;
            int xlastrowin = lastrowin;
            if (xinsertion_index <= 0) {
                // When no padding rows are pending, an append goes after every existing row,
                // headings included.
                if (prop_NUM_ROWS_remaining == 0
                        && xlastrowin < count)
                    xlastrowin = count;
                if (!style_PAGED
                        && prop_NUM_ROWS > 0
                        && xlastrowin >= prop_NUM_ROWS) {
                    prop_INSERTION_INDEX = 0;
                    return false;
                }
                if (style_PAGED) {
                    if (prop_NUM_ROWS > 0
                        && prop_NUM_ROWS < lines
                        && xlastrowin >= prop_NUM_ROWS){   
                        prop_INSERTION_INDEX = 0;
                        return false;
                    }
                    // A paged grid whose page is full drops its first data row, so the new row
                    // scrolls in at the bottom.
                    if ((float) xlastrowin == lines) {
                        removeRow = 0;
                    }
                }
                xlastrowin = xlastrowin + 1;
                xinsertion_index = xlastrowin;
            } else {
                if (!style_PAGED
                        && prop_NUM_ROWS > 0
                        && xlastrowin >= prop_NUM_ROWS) {
                    prop_INSERTION_INDEX = 0;
                    return false;
                }
                if (style_PAGED && (prop_NUM_ROWS > 0
                        && prop_NUM_ROWS < lines 
                        && xlastrowin >= prop_NUM_ROWS)) {
                    prop_INSERTION_INDEX = 0;
                    return false;
                }        
                if (style_PAGED) {
                    // For example, with lines 10 and one heading row, inserting at 10 removes data
                    // row 9.
                    if ((float) xinsertion_index == lines) {
                        removeRow = (int) lines - getNumColHeadings();
                    } else if((float)lines == (float)count){
                        int ihb = headarraycell.size();
                        removeRow = (int) lines - ihb;
                    }
                }
                // A grid with a fixed row count that is already full pushes its last data row out.
                if (prop_NUM_ROWS > 0 && prop_NUM_ROWS == count){
                    removeRow = count - headarraycell.size();
                }
                if (prop_INSERTION_INDEX > 0
                    && xlastrowin < prop_INSERTION_INDEX) {      
                    xlastrowin = prop_INSERTION_INDEX;
                } else
                    xlastrowin = xlastrowin + 1;
            }

            // Only inserts within NUM_ROWS use up a padding slot. With NUM_ROWS -1, only inserts
            // at or past the end do.
            if (prop_NUM_ROWS > 0 && xinsertion_index <= prop_NUM_ROWS) {
                prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining - 1;
            } else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
                       && xinsertion_index >= count) {
                prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining - 1;
            }
            if (style_PAGED)
                prop_FILE_POS = xinsertion_index;

            // The insert happens before the removal, so removeRow indexes the grid as it stands
            // after the insert.
            insertElement(xinsertion_index, item);
            lastrowin = xlastrowin;
            if (removeRow >= 0) {
                removeElementAt(removeRow);
                // scrAttrROW also holds the heading rows, so its index is offset by the heading
                // count.
                if( scrAttrROW.size() > removeRow + getNumColHeadings() ){
                    scrAttrROW.removeElementAt(removeRow + getNumColHeadings());
                }
                if (style_PAGED && (lastrowin > lines || prop_LAST_ROW >= lines)) {
                    if (lastrowin > lines) lastrowin--;
                    if (prop_LAST_ROW > lines) prop_LAST_ROW--;
                    else if(prop_LAST_ROW == lines && xinsertion_index == lines + 1){
                        if(writingInsertRows) prop_LAST_ROW--;
                    }
                } else if (removeRow != count && (prop_NUM_ROWS <= 0 || prop_NUM_ROWS != count))
                    lastrowin--;
                privatefireTableRowsDeleted(removeRow, removeRow);
                if (getJTable().getSelectedRow() >= removeRow && !style_PAGED) {
                   getJTable().mychangeSelection(getJTable().getSelectedRow() + 1,
                                    getJTable().getSelectedColumn(), false, false);
                }
                if(style_PAGED && prop_FILE_POS >= count) {
                    prop_FILE_POS = count;
                }

            }
            // If neither selection tracker has a cell, the cursor goes to the first usable cell.
            // Otherwise it follows the new row, converted from a 1-based index that counts
            // headings to a 0-based data row.
            if ((getJTable().mygetSelectedRow() == -1 && 
                 getJTable().mygetSelectedColumn() == -1) &&
                getJTable().getSelectedRow() == -1 &&
                getJTable().getSelectedColumn() == -1) {
                setCursorPosition(0, 0);
            } else {
                setCursorPosition(xinsertion_index - 1 - getNumColHeadings(), 0);
            }

            prop_INSERTION_INDEX = 0;
            addRecordSuccesful = true;
            if (orig_prop_MASS_UPDATE == 0) {
                if (style_PAGED) {
                    if (lastcolvisible < 0) {
                        lastcolvisible = displayColumn.size();
                    }
                    // Wide paged grids repaint through the timer. For example, 10 visible columns
                    // × 50 lines = 500, which is over 400, so the repaint is deferred.
                    if (firstcolvisible >= 0
                        && lastcolvisible > 0 
                        && ( lastcolvisible-firstcolvisible) * lines > 400)
                    {
                        if (red == null) {
                            red = new RepaintEventDispatcher();
                            red.start();
                        } else if (red.isstopped()) {
                            red.restart();
                        }
                    } else {
                        repaintHeader();
                        repaintTable();
                    }
                } else {
                    repaintHeader();
                    repaintTable();
                }
            }

        if (style_PAGED && gridarray.size() + headarraycell.size() > lines ) {
            System.out.println("GRID CONTROL ERROR: grds ["+gridarray.size()+"] headsize ["+headarraycell.size()+"] lines ["+lines+"]");
        } 
        // Keeps the spare blank row that an open-ended grid (NUM_ROWS -1) expects.
        buildNumRows_1();
        return addRecordSuccesful;
    }

    /**
     * Once the first placement is done, this never moves a selection that is past row 0 or column
     * 0.
     */
    private void setCursorPosition(int row, int col) {
        if (initCursorPosition == false) {
            if (getJTable().getSelectedRow() > 0
                || getJTable().getSelectedColumn() > 0)
                return;
        }

        if (initCursorPosition && gridarray.size() > 0) {
            int cn = getDataColumnSize();
            int currRow = row;
            int currCol = col;
            int noNextCell = 1;
            boolean foundNextCell = false;

            // Start after the row-heading columns when the grid has data columns beyond them.
            if (col == 0 && style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS) {
                col = currCol = prop_NUM_ROW_HEADINGS;
            }
            if (row < 0) {
                row = currRow = 0;
            }
            // skip hidden, protected and header cells, wrapping around once
            do {
                foundNextCell = false;
                if (getModel().isRowHide(row)) {
                    if (row < gridarray.size() - 1)
                        row++;
                    else
                        row = 0;
                    col = 0;
                }
                if (getModel().isColumnHide(col)
                    || intgetCellProtection(row + getNumColHeadings(),
                                 col) == 2 
                    || isInHeader(row + getNumColHeadings(), col) ) {
                    foundNextCell = true;
                    if (col < cn - 1)
                        col++;
                    else {
                        col = 0;
                        if (col == 0 && style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS) {
                            col = prop_NUM_ROW_HEADINGS;
                        }
                        if (row < gridarray.size() - 1)
                            row++;
                        else
                            row = 0;
                    }

                    if (col == currCol && row == currRow) {
                        noNextCell = 0;
                        foundNextCell = false;
                    }
                }
            } while (foundNextCell == true);

            if (!getModel().isRowHide(row) && !getModel().isColumnHide(col)) {
                if (noNextCell == 1) {
                    prop_CURSOR_Y = row + getNumColHeadings();
                    prop_CURSOR_X = col;
                    getJTable().mychangeSelection(row, col, false, false);
                } else {
                    getJTable().myclearSelection();
                    repaintTable();
                }
                // Placement counts as done only when it ends on a visible row and column.
                initCursorPosition = false;
            }
        }
    }

    /**
     * prop_Y is 0-based and counts heading rows. A row past the end is added through
     * setRecordToAdd, and the caller's insertion index is kept.
     */
    public void setRecordData(GridItem item) {
        if (!item.isEmpty()) {
            int count = gridarray.size() + headarraycell.size();
            if (prop_Y >= 0) {
                if (prop_Y < count) {
                    if (prop_Y < getNumColHeadings()) {
                        setHeaderValueAt(item, prop_Y,
                                 -1, true, false);
                    } else {
                        insertValueAt(item,
                                prop_Y - getNumColHeadings(), -1, true, false);
                    }
                } else {
                    int xinsertion_index = prop_INSERTION_INDEX;
                    prop_INSERTION_INDEX = prop_Y + 1;
                    setRecordToAdd(item);
                    prop_INSERTION_INDEX = xinsertion_index;
                }
            }
            // lastrowin and LAST_ROW are 1-based.
            if (prop_Y + 1 > lastrowin) {
                lastrowin = prop_Y + 1;
            }
            if (prop_Y + 1 > prop_LAST_ROW) {
                prop_LAST_ROW = prop_Y + 1;
            }
            boolean xbuildnum = false;
            // count was taken before any add. Writing the last existing row uses up a padding
            // slot.
            if (prop_NUM_ROWS > 0 && count == prop_Y + 1) {
                prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining - 1;
                xbuildnum = true;
            } else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
                    && count == prop_Y + 1) {
                prop_NUM_ROWS_remaining = prop_NUM_ROWS_remaining - 1;
                xbuildnum = true;
            }
            // No spare row is appended while the find panel holds matches.
            if (xbuildnum && (panelfind == null || gcmatcher.size() == 0))
                buildNumRows_1();
        }
    }

}
