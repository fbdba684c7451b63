package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

/**
 * Swing panel for a grid. It keeps the column, type, filter and divider lists set as properties,
 * plus the cells of the heading rows (headarraycell) and the body rows (gridarray).
 */
public class GridViewS extends JPanel implements Constants, 
FilterJPanel.FilterListener, FindJPanel.FindListener, 
GridConstant, FocusListener, KeyListener, 
MouseListener, MouseWheelListener {
    //props
    int prop_INSERTION_INDEX;
    /**
     * -1 means no current cell. setCellData and setHiddenData do nothing until both prop_Y and
     * prop_X are set. prop_Y counts heading rows first, and body rows start at
     * getNumColHeadings().
     */
    int prop_Y = -1;
    int prop_X = -1;
    int prop_NUM_ROWS;
    int prop_NUM_ROW_HEADINGS;
    int prop_LAST_ROW;

    /**
     * 0 applies changes and refreshes at once. 1 queues hide values in hidecolumns. Any non-zero
     * value defers structure changes through fireTableStructureChanged.
     */
    int prop_MASS_UPDATE;
    boolean fireTableStructureChanged;
    int prop_NUM_ROWS_remaining;

    //styles
    public boolean style_FILTERABLE_COLUMNS;
    public boolean style_ROW_HEADINGS;
    public boolean style_REORDERING_COLUMNS;

    private Component[] arrayULC = null;
    private JPanel jpUL = null;
    RemoteGrid parent;
    FindJPanel panelfind = null;

    /*
     * size of the column
     */
    float columns;

    /*
     * The number of lines inside a single cell
     */
    float lines;

    /*
     * Vector of String containing the indexes of the database
     * displayed in each column. The element in the first place is always 1
     */
    Vector displayColumn = new Vector(0);
    boolean changeDisplayColumn;
    Vector columnsWidth =  new Vector(0);
    Vector separation  =  new Vector(0);

    /*
     * Vector of String containing the indexes of the database
     * columns used to populate each element in the grid
     */
    Vector dataColumn  =  new Vector(0);
    boolean changeDataColumn;


    /*
     * Cell alignment
     */
    Vector alignment  =  new Vector(0);

    Vector columnDividers = new Vector(0);

    Vector rowDividers = new Vector(0);

    int rowin2rows = 0;

    Vector dataType  =  new Vector(0);
    Vector sortType  =  new Vector(0);


    //Points (column, hide value) collected while a mass update is running
    Vector hidecolumns = null;
    Vector filterType = new Vector(0);

    //the header
    Vector headarraycell = null;
    Vector scrAttrROW = null;
    private int lastrowin = 0;

    Vector gridarray = new Vector();

    private Vector gcmatcher = new Vector();

    GridModelHideRowsCols hiderowscols = null;

    /**
     * Sets the cell's value
     */
    public void setCellData(String txt){
        if (prop_X >= 0 && prop_Y >= 0){
            //recheck the X because maybe it has been resized
            if (prop_X >= displayColumn.size()){
                return;
            }
            if (txt == null){
                if (prop_Y < getNumColHeadings())
                    delHeaderValueAt(2, prop_Y, prop_X);
                else
                    delValueAt(2, prop_Y - getNumColHeadings(), prop_X);
                // lastrowin stays one past the highest row written, and each delete lowers it by
                // one.
                lastrowin--;
            }
            else{
                // The row total includes heading rows, so it can be compared with prop_Y.
                int totalRows = getRowCount() + headarraycell.size();
                if (prop_Y < getNumColHeadings()){
                    setHeaderValueAt(txt, prop_Y, prop_X, false, false);
                    if (prop_Y < getNumColHeadings() && prop_X < getNumRowHeadings()){
                        //cell in the upper-left corner area
                        setULC();
                    }
                }
                else {
                    //controlla se allinea il numero delle righe al numero delle colonne
                    if (getNumRowHead() < getNumColHeadings()){
                        // When fewer heading rows exist than getNumColHeadings() reports, an empty
                        // cell is written in the last heading row, column 0, before any body cell
                        // is stored.
                        setHeaderValueAt("", getNumColHeadings() - 1, 0, false, false);
                    }
                    // Counted again after that padding but before the insert, so adjustLastRow
                    // compares prop_Y with the rows that existed before this write.
                    totalRows = getRowCount() + headarraycell.size();
                    insertValueAt(txt, prop_Y - getNumColHeadings(), prop_X, false, false);
                }
                adjustLastRow(txt, totalRows, prop_Y, prop_X);
            }

            repaintTable();
        }
    }

    /**
     * Only called with non-null txt. It keeps lastrowin and prop_LAST_ROW current, and counts
     * prop_NUM_ROWS_remaining down when the written row is the last of totalRows.
     */
    private void adjustLastRow(String txt, int totalRows, int prop_Y2, int prop_X2) {
        boolean needUpdateTotRows = false;
        if (prop_Y2 >= lastrowin)
            lastrowin = prop_Y2 + 1;
        // Non-blank text extends the last row. With ROW_HEADINGS on, columns below
        // prop_NUM_ROW_HEADINGS do not count.
        if (txt != null && txt.trim().length() > 0 && (!style_ROW_HEADINGS || prop_X2 >= prop_NUM_ROW_HEADINGS)){
            aggLastRow(prop_Y2, prop_X2, false);
        }
        else if (txt.trim().length() == 0){
            //se trovo due righe bianche di seguito vuol dire che ho svuotato la table
            String recordPrec = null;
            String recordSucc = null;
            recordPrec = intgetRecordData(prop_Y);
            if (prop_LAST_ROW >= getNumColHeadings())
                recordSucc = intgetRecordData(prop_LAST_ROW - getNumColHeadings());
            // prop_LAST_ROW drops by one only when this record and the one at prop_LAST_ROW are
            // both blank and prop_LAST_ROW stays above the heading rows.
            if (recordPrec != null && recordPrec.trim().length() == 0 && recordSucc != null && recordSucc.trim().length() == 0 && prop_LAST_ROW > 0 && prop_Y2 <= prop_LAST_ROW && prop_LAST_ROW > getNumColHeadings()){
                prop_LAST_ROW--;
            }

        }
        if (prop_NUM_ROWS > 0 && totalRows == prop_Y2 + 1){
            prop_NUM_ROWS_remaining--;
            needUpdateTotRows = true;
        }
        else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0 && totalRows == prop_Y2 + 1){
            prop_NUM_ROWS_remaining--;
            needUpdateTotRows = true;
        }
        // The row count is rebuilt only when there is no find panel or it holds no matches.
        if (needUpdateTotRows && (panelfind == null || gcmatcher.size() == 0))
            buildNumRows_1();
    }

    /**
     * Sets a value hidden associated to a cell.
     * If the specified cell is not yet in the DB, then
     * create a new cell to associate, but with the value NULL,
     * @see com.veltera.gui.client.swing.GridCell#setCellHidden(Object)
     */
    public void setHiddenData(Object prophiddendata){
        GridCell gc = null;

        if (prop_X >= 0 && prop_Y >= 0){
            if (prop_Y < getNumColHeadings()){
                gc = (GridCell)getValueAtHead(prop_Y, prop_X);
                if (gc == null){
                    int row = prop_Y;
                    int col = prop_X;
                    if (row >= 0 && col >= 0 && gridarray != null){
                        if (headarraycell.size() > row){
                            if (headarraycell.elementAt(row) != null){
                                // Pads the row with new cells up to col. The last cell made is the
                                // one at col, so gc ends on the target cell.
                                while (((Vector)headarraycell.elementAt(row)).size() <= col){
                                    gc = newGridCell(row, ((Vector)headarraycell.elementAt(row)).size());
                                    ((Vector)headarraycell.elementAt(row)).add(gc);
                                }
                            }
                        }
                        else{
                            // For a heading row that does not exist yet, the value goes through
                            // savePropertyCellHiddenData and gc stays null.
                            savePropertyCellHiddenData(prophiddendata);
                        }
                    }
                }
            }
            else{
                gc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
                if (gc == null){
                    int row = prop_Y - getNumColHeadings();
                    int col = prop_X;
                    if (row >= 0 && col >= 0 && gridarray != null){
                        if (gridarray.size() > row){
                            if (gridarray.elementAt(row) != null){
                                while (((Vector)gridarray.elementAt(row)).size() <= col){
                                    // Body cells are created with the grid row index, which is the
                                    // body row offset by the heading rows.
                                    gc = newGridCell(row + getNumColHeadings(), ((Vector)gridarray.elementAt(row)).size());
                                    ((Vector)gridarray.elementAt(row)).add(gc);
                                }
                            }
                        }
                        else{
                            // For a body row past the end of gridarray, the value goes through
                            // savePropertyCellHiddenData and gc stays null.
                            savePropertyCellHiddenData(prophiddendata);
                        }
                    }
                }
            }

            // gc also stays null when the row vector itself is null, and then nothing is set.
            if (gc != null)
                gc.setCellHidden(prophiddendata);
        }
    }

    public void setInsertionIndex(int row){
        prop_INSERTION_INDEX = row;
    }

    /**
     * Sets the value for the property DataColumns
     */
    public void setDataColumns(String[] varray){
        int i = 0;
        int k = 0;
        // Entries are compared as numbers, so "05" equals "5". changeDataColumn is only ever set
        // to true here, never cleared.
        if (varray.length == dataColumn.size()){
            for (i = 0; i < varray.length; i++){
                if (Integer.parseInt(varray[i]) != Integer.parseInt((String)dataColumn.elementAt(i))){
                    changeDataColumn = true;
                    break;
                }
            }
        }
        else
            changeDataColumn = true;

        if (changeDataColumn){
            dataColumn.removeAllElements();
            // "1" always comes first and any "1" in the input is dropped, so {"5","1","9"} gives
            // "1","5","9".
            dataColumn.addElement("1");
            for (i = 0; i < varray.length; i++) {
                k = Integer.parseInt(varray[i]);
                if (k != 1)
                    dataColumn.add( new String(varray[i]));
            }
        }
    }

    /**
     * Sets the value for the property DataColumns
     */
    public void setDataColumns(int k){
        changeDataColumn = true;
        if (k == 0) {
            dataColumn.removeAllElements();
            dataColumn.addElement("1");
        } else if (dataColumn.size() == 1 && k == 1){
            intsetColumnSize(0, 0.0f, null);
        } else{
            Integer a = new Integer(k);

            Enumeration eval = dataColumn.elements();
            int i = 0;
            String valore;
            Integer b;
            // Inserts k in ascending order and skips it when it is already there. With
            // "1","5","9", k 7 gives "1","5","7","9", and k 5 changes nothing.
            while(eval.hasMoreElements()) {
                valore = (String)eval.nextElement();
                b = new Integer(valore);
                if (a.compareTo(b) == 0) {
                    break;
                }
                else if (a.compareTo(b) < 0){
                    dataColumn.add(i, a.toString());
                    break;
                }
                i++;
            }
            // i reaches the size only when every entry is smaller than k. Then k goes to the end,
            // so k 12 is appended.
            if (i == dataColumn.size())
                dataColumn.addElement(a.toString());
        }
    }
    
    /**
     * Pads every body and heading row with new cells up to getDataColumnSize(). Existing cells are
     * kept.
     */
    private void createCell(){
        for (int i = 0; i < gridarray.size(); i++){
            int j = getDataColumnSize();
            GridCell gc = null;
            Vector v = (Vector)gridarray.elementAt(i);
            for (int t = v.size(); t < j; t++){
                gc = newGridCell(i + getNumColHeadings(), t);
                v.add(gc);
            }
        }
        for (int i = 0; i < headarraycell.size(); i++){
            int j = getDataColumnSize();
            GridCell gc = null;
            Vector v = (Vector)headarraycell.elementAt(i);
            for (int t = v.size(); t < j; t++){
                gc = newGridCell(i, t);
                v.add(gc);
            }
        }
    }

    /**
     * Sets the value for the property DisplayColumns
     * @param   myvarray comma-separated list of columns
     */
    public void setDisplayColumns(String[] myvarray){
        //keep the leading "1" of the current display columns when the new list does not start with it
        if (displayColumn.size() > 0 && myvarray != null && myvarray.length != displayColumn.size()){
            int oldcol = Integer.parseInt((String)displayColumn.elementAt(0));
            int newCol = Integer.parseInt((String)myvarray[0]);
            // This only applies when the length changes. If the current list starts with "1" and
            // the new one starts with neither 0 nor 1, "1" is put in front, so {"5","9"} becomes
            // {"1","5","9"}.
            if (oldcol == 1 && newCol != 0 && newCol != 1){
                int len = myvarray.length +1;
                String [] nuovoArr = new String[len];
                nuovoArr[0] = "1";
                for (int i = 0; i < myvarray.length; i++)
                    nuovoArr[i + 1] = myvarray[i];
                myvarray = nuovoArr;
            }
        }
        // Copied into a final local so the worker's launch() can read it.
        final String [] newVarray = myvarray;
        IsguiWorker workerDisplayColumn = new IsguiWorker(true) {
            public void launch() {
                int i = 0;
                int k = 0;
                if (newVarray.length == displayColumn.size()){
                    for (i = 0; i < newVarray.length; i++){
                        if (Integer.parseInt(newVarray[i]) != Integer.parseInt((String)displayColumn.elementAt(i))){
                            changeDisplayColumn = true;
                            break;
                        }
                    }
                }
                else
                    changeDisplayColumn = true;
                
                if (changeDisplayColumn){
                    displayColumn.removeAllElements();
                    displayColumn.addElement("1");
                    rowin2rows =0;
                    for (i = 0; i < newVarray.length; i++){
                        k = Integer.parseInt(newVarray[i]);
                        // A leading "1" is skipped because "1" was just added as the first entry;
                        // any later "1" is kept and shifted.
                        if (i > 0 || k != 1){
                            if (k == 1){
                                rowin2rows++;
                                setHScroll(true);
                                initializeRowHeight(lines);
                            }
                            else if (k == 0){
                                // A 0 throws away everything built so far, including the table
                                // model columns and widths, and the list restarts with the entries
                                // after it.
                                removeTableModelColumns();
                                columnsWidth.removeAllElements();
                                //conta le volte nelle quali le column vengono reinserite
                                rowin2rows =0;
                                displayColumn.removeAllElements();
                                displayColumn.addElement("1");
                                //crea le cellcaches su tutte le jtable
                                createCell();
                                continue;
                            }
                            // Each "1" after the first starts another line inside the row, so
                            // later indexes are shifted by rowin2rows * columns. With columns 10
                            // and {"1","5","1","3"} the list becomes "1","5","11","13".
                            k = (int)(k + rowin2rows * columns);
                            displayColumn.addElement(new Integer(k).toString());
                        }
                    }

                    //crea le cellcaches su tutte le jtable
                    createCell();

                    privatefireTableStructureChanged();

                    // Outside a mass update, the structure, sizes, hidden columns and header are
                    // redone now. Inside one, only fireTableStructureChanged is set.
                    if (prop_MASS_UPDATE == 0){
                        Vector changedColumns = new Vector();
                        if (hiderowscols != null && hiderowscols.getNumColsHide() > 0)
                            setColumnSize(true, changedColumns);
                        else
                            setColumnSize(false, changedColumns);

                        //to reset hidden columns
                        if (changedColumns.size() > 0){
                            Enumeration eval = changedColumns.elements();
                            Integer col = null;
                            while(eval.hasMoreElements()) {
                                col = (Integer)eval.nextElement();
                                if (hiderowscols.getColumnHideValue(col.intValue()) == 2)
                                    intsetHideColumns(col, 0);
                                else if (!hiderowscols.isColumnHide(col)){
                                    intsetHideColumns(col, 2);
                                }
                            }
                        }

                        //se ho le rownintestazione e cambiano il size delle columns, allora resetta
                        //l'area della ULC
                        if (arrayULC != null){
                            // Dropping the corner components makes buildRowHeadings create them
                            // again for the new column sizes.
                            arrayULC = null;
                            jpUL = null;
                            buildRowHeadings();
                        }
                        rebuildHeader(true);

                        //ridimensiona la table in base al size
                        resizeandrepaintHeader();
                    }
                    else{
                        fireTableStructureChanged = true;
                    }
                    setViewportForHeader();
                    // myv holds the last array passed to setDataType or setSortType. It is applied
                    // again as data types after the columns are rebuilt.
                    if(myv != null){
                        dataType.removeAllElements();
                        setDataType(myv);
                    }
                    if (style_REORDERING_COLUMNS)
                        setLastReordColIndex();
                }
            }
        };
        workerDisplayColumn.start();
    }

    /**
     * Sets the value for the property DisplayColumns
     */
    public void setDisplayColumns(int k){
        // Copied into a final local so the worker's launch() can read it.
        final int f = k;
        IsguiWorker workerDisplayColumn = new IsguiWorker(true) {
            public void launch() {
                changeDisplayColumn = true;
                // 0 resets the list to "1" alone, the same as a 0 in the array form.
                if (f == 0){
                    removeTableModelColumns();
                    columnsWidth.removeAllElements();
                    rowin2rows =0;
                    displayColumn.removeAllElements();
                    displayColumn.addElement("1");

                    //crea le cellcaches su tutte le jtable
                    createCell();

                    if (prop_MASS_UPDATE == 0){
                        privatefireTableStructureChanged();
                        setColumnSize();
                        resizeandrepaintHeader();
                    }
                    else{
                        fireTableStructureChanged = true;
                    }                                       
                } else if (displayColumn.size() == 1 && f == 1){
                    // When "1" is already the only entry, a 1 just resizes.
                    setColumnSize();
                } else{
                    // A later 1 adds a line inside the row, as in the array form. f 3 with
                    // rowin2rows 1 and columns 10 stores "13".
                    if (f == 1){
                        rowin2rows++;
                        setHScroll(true);
                        initializeRowHeight(lines);
                    }
                    int k = (int)(f + rowin2rows * columns);
                    displayColumn.addElement(new Integer(k).toString());

                    //crea le cellcaches su tutte le jtable
                    createCell();

                    if (prop_MASS_UPDATE == 0){
                        if (hiderowscols != null && hiderowscols.getNumColsHide() > 0){
                            privatefireTableStructureChanged();
                            setColumnSize(true);
                        }
                        else{
                            // Without hidden columns, one TableColumn is appended to the model
                            // instead of refiring the whole structure.
                            getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
                            setColumnSize(displayColumn.size()-1);
                        }
                    }
                    else{
                        // During a mass update the structure change is deferred, but the new
                        // column is still sized.
                        fireTableStructureChanged = true;
                        setColumnSize(displayColumn.size()-1);
                    }
                }
            }
        };
        workerDisplayColumn.start();
    }

    /**
     * Sets the value for the property FilterType
     * @param   varray comma-separated list of filter types
     */
    public void setFilterType(String[] varray){
        int i = 0;
        boolean changeCellData = false;
        if (varray.length == filterType.size()){
            for (i = 0; i < varray.length; i++){
                if (Integer.parseInt(varray[i]) != ((Integer)filterType.elementAt(i)).intValue()){
                    changeCellData = true;
                    break;
                }
            }
        }
        else
            changeCellData = true;

        if (changeCellData){
            filterType.removeAllElements();
            for (i = 0; i < varray.length; i++){
                int k = (Integer.parseInt(varray[i]));
                filterType.addElement(new Integer(k));
            }
        }
        // Filtering is on whenever at least one type is set and off when the list is empty.
        setFilterableColumns(filterType.size() > 0);
    }

    /**
     * Sets the value for the property FilterType
     * @param k filter type, -1 to clear
     */
    public void setFilterType(int k){
        if (k == -1)
            filterType.removeAllElements();
        else
            filterType.addElement(new Integer(k));
        setFilterableColumns(filterType.size() > 0);
    }

    /**
     * Get the value for the property FilterType
     * @param k column
     */
    public int getFilterType(int k){
        int ft = 0;
        Integer val = null;
        // With no types set and FILTERABLE_COLUMNS on, every column gets type 1. A column past the
        // list, or one with a null entry, gets 0.
        if (filterType == null || (filterType.size() == 0 && style_FILTERABLE_COLUMNS))
            ft = 1;
        else if (k < filterType.size()){
            val = (Integer)filterType.elementAt(k);
            if (val != null)
                ft = val.intValue();
        }
        return ft;
    }

    /**
     * Sets the value for the property hideColumns
     * @param hcol hide value
     */
    public void setHideColumns(int hcol){
        intsetHideColumns(prop_X, hcol);
    }

    /**
     * Set the  value for the property hideColumns
     * @param hcol hide value
     */
    private void intsetHideColumns(int column, int hcol){
        // During a mass update the change is queued in hidecolumns instead of being applied to
        // hiderowscols.
        if (prop_MASS_UPDATE == 1)
            putInHideColumns(column, hcol);
        else{
            hiderowscols.setHideColumns(column, hcol);
        }
    }

    /**
     * A column that is already queued has its hide value replaced in place, and a new one is
     * inserted at the front. Returns true when the column was already queued.
     */
    private boolean putInHideColumns(int x, int hcol){
        boolean isInArray = false;
        if (hidecolumns != null && hidecolumns.size() > 0){
            Enumeration eval = hidecolumns.elements();
            Point pt = null;
            while(eval.hasMoreElements()) {
                pt = (Point)eval.nextElement();
                if ((int)pt.getX() == x){
                    isInArray = true;
                    pt.y = hcol;
                    break;
                }
            }
        }
        //se non ancora inserita nella table allora crea un nuovo array
        if (!isInArray){
            if (hidecolumns == null)
                hidecolumns = new Vector();
            hidecolumns.insertElementAt(new Point(x, hcol), 0);
        }
        return isInArray;
    }

    /**
     * Sets the value for the property hideRows
     * @param hrow hide value
     */
    public void setHideRows(int hrow){
        // Heading rows are never hidden. prop_Y is passed on with the heading offset included.
        if (prop_Y >= getNumColHeadings()){
            unsetAdjustableRows();
            hiderowscols.setHideRows(prop_Y, hrow);
        }
    }

    /**
     * Sets the value for the property Alignment
     * @param   a the Alignment
     */
    public void setAlignment(String a){
        // A blank value clears all alignments, and any other value is appended as the next
        // column's.
        if (a.equalsIgnoreCase(" ") || a.trim().length() == 0)
            alignment.removeAllElements();
        else
            alignment.addElement(a);
        // Only prop_MASS_UPDATE 0 refreshes the table now.
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();
    }

    /**
     * Sets the value for the property Alignment
     * @param   varray list of Alignments
     */
    public void setAlignment(String[] varray){
        alignment.removeAllElements();
        for (int i = 0; i < varray.length; i++){
            alignment.addElement(varray[i]);
        }
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();
    }

    /**
     * Sets the value for the property Separation
     * @param   k the separation, -1 to clear
     */
    public void setSeparation(int k){
        if (k == -1)
            separation.removeAllElements();
        else{
            // Stored in tenths, so k 15 gives 1.5.
            Float a = new Float(((float)k / 10));
            separation.addElement(a);
        }
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();
    }

    /**
     * Sets the value for the property separation
     * @param   varray list of separations
     */
    public void setSeparation(String[] varray){
        float separationCol = 0;
        separation.removeAllElements();
        for (int i = 0; i < varray.length; i++){
            // Stored in tenths, so "25" gives 2.5.
            separationCol = (Float.parseFloat(varray[i]) / 10);
            separation.addElement(new Float(separationCol));
        }
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();
    }

    /**
     * Sets the value for the property HDividers
     * @param   hd the ColumnDivider, -1 to clear
     */
    public void setColumnDividers(int hd){
        // -1 clears the list. Other values are appended as strings, like the entries of the array
        // form.
        if (hd == -1){
            columnDividers.removeAllElements();
        }
        else{
            columnDividers.addElement(new Integer(hd).toString());
        }
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();

        setDividerColorRH();
    }

    /**
     * Sets the value for the property Column Divider
     * @param   varray list of column dividers
     */
    public void setColumnDividers(String[] varray){
        columnDividers.removeAllElements();
        for (int i = 0; i < varray.length; i++) {
            columnDividers.addElement(varray[i]);
        }
        if (prop_MASS_UPDATE == 0)
            privatefireTableDataChanged();

        setDividerColorRH();
    }

    /**
     * Sets the value for the property Row Divider
     * @param   vd the RowDivider, -1 to clear
     */
    public void setRowDividers(int vd){
        if (vd == -1)
            rowDividers.removeAllElements();
        else
            rowDividers.addElement(new Integer(vd).toString());

        // Row dividers go through parent.setRowsCols() instead of a table data refresh.
        parent.setRowsCols();

        setDividerColorRH();
    }

    /**
     * Sets the value for the property Row Divider
     * @param   varray list of row dividers
     */
    public void setRowDividers(String[] varray){
        rowDividers.removeAllElements();
        for (int i = 0; i < varray.length; i++) {
            rowDividers.addElement(varray[i]);
        }

        parent.setRowsCols();

        setDividerColorRH();
    }

    /**
     * set the row rigth incremental height
     * @param row the new row
     * @param a the incremental height
     */
    public void intsetRowHeight(int row, int a){
        // Nothing happens when getBuildEA returns null for the row.
        ElemAttributes ea = getBuildEA(row, scrAttrROW);
        if (ea != null)
            ea.setDimHW(a);
    }
    
    //last data or sort type array received, used to rebuild the data types
    String [] myv = null;
    boolean activated;

    /**
     * Insert the DataType
     * @param   varray Array of String
     */
    public void setDataType(String[] varray){
        intsetDataType(varray, dataType);
    }

    /**
     * Insert the SortType
     * @param   varray Array of String
     */
    public void setSortType(String[] varray){
        intsetDataType(varray, sortType);
    }

//  ************  InputFilter SECTION
    public void setInputFilter(String[] sv){
        intsetInputFilter(sv);
    }

///////////////////////////////////////////////////
    private void intsetDataType(String[] varray, Vector datatp){
        boolean changeCellData = false;
        // myv keeps the last array for either vector, and setDisplayColumns applies it again to
        // dataType.
        myv = varray;
        if (varray.length == datatp.size()){
            for (int i = 0; i < varray.length; i++){
                // Compared case-insensitively with each type's original string. Any difference, or
                // a new length, rebuilds the whole vector.
                if (!varray[i].equalsIgnoreCase(((DataType)datatp.elementAt(i)).getStringOrig())){
                    changeCellData = true;
                    break;
                }
            }
        }
        else
            changeCellData = true;

        if (changeCellData){
            // Setting sort types makes the columns sortable.
            if (datatp == sortType)
                setSortableColumns(true);
            datatp.removeAllElements();
            for (int i = 0; i < varray.length; i++){
                intsetDataType(varray[i], i, datatp);
            }
        }
    }

    public void setDataType(String tipo, int co){
        intsetDataType(tipo, co, dataType);
    }

    /**
     * Sets the InputFilter
     * @param   tipo filter for the column specified
     * @param   co column
     */
    public void setInputFilter(String tipo, int co){
        intsetInputFilter(tipo, co);
    }

    /**
     * Insert the SortType
     * @param   tipo sort type for the column specified
     * @param   co position in which put the new type
     */
///////////////////////////////////////////////////
    public void setSortType(String tipo, int co){
        intsetDataType(tipo, co, sortType);
    }


//  ************  END InputFilter SECTION

}
