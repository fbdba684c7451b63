package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.types.CobolVar;
import java.awt.Panel;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class GridViewS
	extends Panel
	implements GridConstant,
            Constants,
            FocusListener,
            KeyListener,
            AdjustmentListener,
            MouseListener,
            MouseMotionListener {

    public static class GridItem {
	static final String encoding = CobolVar.encoding;
	byte [] bytes;
	String text;
	GridItem (String text) {
	    this.text = text;
	}
	/**
	 * The raw bytes are kept next to the decoded text. An unsupported encoding leaves the text
	 * empty.
	 */
	GridItem (byte [] bytes) {
	    this.bytes = bytes;
	    try {
		this.text = "" + new String (bytes, encoding);
	    } catch (UnsupportedEncodingException e) {
		this.text = "";
	    }
	}
	public String toString () {
	    return text;
	}
	/**
	 * Null or whitespace-only text counts as empty.
	 */
	public boolean isEmpty () {
	    return text == null || text.trim().length() == 0;
	}
    }

    //Customizable properties:
    public boolean style_ROW_HEADINGS;
    int prop_VPADDING;
    int prop_INSERTION_INDEX;
    /**
     * -1 means no current cell. Getters then return "" or 0.
     */
    int prop_Y = -1;
    int prop_X = -1;
    int prop_NUM_ROWS;
    int prop_CURSOR_Y;
    int prop_CURSOR_X;
    int prop_FILE_POS;
    int prop_NUM_COL_HEADINGS;
    int prop_LAST_ROW;
    String prop_ENTRY_REASON;
    String prop_FINISH_REASON;
    String prop_SEARCH_TEXT = "";
    String prop_SEARCH_OPTIONS = "";
    int prop_ACTION = -1; //Setted as Undefine
    int prop_PROTECTION;

    /**
     * Blank item used to fill missing header rows.
     */
    private GridItem textfoo = new GridItem (" ");
    private HashMap saveproperties;
    Vector pListeners = new Vector();
    Vector gListeners = new Vector();
    AbstractTableModel dataModel = null;
    Vector dataColumn = new Vector (0);
    Vector dataType = new Vector (0);
    float lines;

    Vector headarraycell = null;
    private int lastrowin = 0;
    private int[] searchOptions = new int[8];

    Vector gridarray = new Vector();
    Vector rowObjects = new Vector (0);

    /**
     * Settings kept for positions that have no cell, keyed by buildkey(row, col). A protection of
     * -1 means unset.
     */
    private class SaveProperties {
	String hiddendata;
	int protection = -1;
        ColorCmp colorCELL = null;
        int colorvalue = -1;
	boolean colorisfg;
	boolean colorisback;
	boolean colorisrgb;
	int font;
	int fontserver;
	AwtFontCmp tmpfont;
	public SaveProperties() {
	    this.hiddendata = null;
	    this.tmpfont = null;
	}
    }

    /**
     * Builds one record line for grid row idxrow, counting header rows first. Each column's text
     * is padded with spaces up to the next column's 1-based start offset in dataColumn, e.g.
     * offsets 1 and 6 give a 5-wide first column, so "AB" gets 3 spaces. The last column has no
     * next offset and is never padded.
     */
    private String intgetRecordData (int idxrow) {
	String Return = "";
	int s = 0;
	int i = 0;
	GridCell agc = null;
	int colStart = -1;
	int colEnd = -1;
	int len = -1;

        if (idxrow < 0)
            return Return;

        try {
            if (idxrow < getNumColHeadings()) {	//first items are in headers
                for (i = 0; i < getDataColumnSize (); i++) {
                    String temp;
                    if (((agc = (GridCell) getValueAtHead (idxrow, i)) != null) && agc.getText() != null)
                        temp = ((GridCell) getValueAtHead (idxrow, i)).getText();
                    else {
                        temp = "";
                        len = getColWidth (i);
                    }
                    Return += temp;
                    if (dataColumn.size() > i + 1) {
                        colStart = dataColumnElementAt (i) - 1;
                        colEnd = dataColumnElementAt (i + 1) - 1;
                        // Cells loaded from bytes are measured in encoded bytes, so a multibyte
                        // character uses more than one position of the record width.
                        if ((agc != null) && agc.isLoadedInBytes ())
                            len = colEnd - colStart - temp.getBytes (GridItem.encoding).length;
                        else
                            len = colEnd - colStart - temp.length();
                        for (s = 0; s < len; s++)
                            Return += " ";
                    }
                }
            } else {
                for (i = 0; i < getDataColumnSize (); i++) {
                    String temp;
                    if (((agc = getValueAt (idxrow - getNumColHeadings(), i)) != null)
                            && agc.getText() != null)
                        temp = getValueAt (idxrow - getNumColHeadings(), i).getText();
                    else {
                        temp = "";
                        len = getColWidth (i);    //if record is not populated get the column width
                    }
                    Return += temp;
                    if (dataColumn.size() > i + 1) {
                        colStart = dataColumnElementAt (i) - 1;
                        colEnd = dataColumnElementAt (i + 1) - 1;
                        if ((agc != null) && agc.isLoadedInBytes ())
                            len = colEnd - colStart - temp.getBytes (GridItem.encoding).length;
                        else
                            len = colEnd - colStart - temp.length();
                        for (s = 0; s < len; s++)
                            Return += " ";
                    }
                }
            }
        } catch (UnsupportedEncodingException ex) {
        }

        //added for data after last column
        if ((agc != null) && (agc.getCellDataAfterLC() != null))
            Return += agc.getCellDataAfterLC();

        return (Return);
    }
    
    /**
     * prop_Y counts header rows. A cell with null text reads as spaces of the column width.
     * Numeric columns are trimmed.
     */
    public String getCellData () {
	String Return = "";
	int i = 0;
	DataType dt = null;

	if (prop_X < 0 || prop_Y < 0)
	    return Return;

	if (prop_Y >= 0 && prop_X >= 0) {
	    if (prop_Y < getNumColHeadings() && getValueAtHead (prop_Y, prop_X) != null)
		Return = ((GridCell) getValueAtHead (prop_Y, prop_X)).getText();
	    else if (getValueAt (prop_Y - getNumColHeadings(), prop_X) != null)
		Return = getValueAt (prop_Y - getNumColHeadings(), prop_X).getText();

	    //If cell has a null value return blank spaces
	    if (Return == null) {
		int len = getColWidth (prop_X);
		Return = "";
		for (i = 0; i < len; i++)
		    Return += " ";
	    }

	    if (prop_X >= 0 && prop_X < dataType.size())
		dt = (DataType) dataType.elementAt (prop_X);

	    if (dt != null && dt.isNumeric())
		Return = Return.trim ();
	}

	return Return;
    }

    /**
     * Falls back to the value saved under buildkey(row, col) when no cell or hidden data exists.
     * Never returns null.
     */
    public String getHiddenData () {
	String Return = null;
	SaveProperties sp = null;

	if (prop_X < 0 || prop_Y < 0)
	    return "";

	if (prop_Y >= 0 && prop_X >= 0) {

	    if (prop_Y < getNumColHeadings ()) {
		if (getValueAtHead (prop_Y, prop_X) != null)
		    Return =
			((GridCell) getValueAtHead (prop_Y, prop_X)).getCellHidden ();
	    } else if (getValueAt (prop_Y - getNumColHeadings (), prop_X) != null) {
		Return = getValueAt (prop_Y - getNumColHeadings (), prop_X).getCellHidden ();
	    }
	}
	//no cell: look in the saved properties
	if ((Return == null) && (saveproperties != null)) {
	    String key = buildkey (prop_Y, prop_X);
	    sp = (SaveProperties) saveproperties.get (key);
	    if (sp != null)
		Return = sp.hiddendata;
	}
	if (Return == null)
	    Return = "";
	return Return;
    }

    /**
     * Resolves protection for grid coordinates that include header rows. Header cells and negative
     * positions give 1. Only a cell whose own value is -1 falls back to row, then column, then
     * grid-wide protection. A body position with no cell gives 0 without any fallback.
     */
    public int intgetCellProtection (int row, int col) {
	GridCell gc = null;
	int Return = 0;
	if (row < 0 || col < 0 || isInHeader (row, col))
	    Return = 1;
	else if ((gc = getValueAt (row - getNumColHeadings(), col)) != null)
	    Return = gc.getProtection();
	if (Return == -1)
	    if ((Return = intgetRowProtection (row)) < 0)
		if ((Return = intgetColumnProtection (col)) >= 0)
		    ;
	// The grid-wide value is used only when it is above -1, so an unresolved position can still
	// return -1.
	if (Return == -1)
	    if (prop_PROTECTION > Return)
		Return = prop_PROTECTION;
	return Return;
    }

    /**
     * Unlike getCellCurrentProtection, this reports only the cell's own value, with -1 shown as 0.
     * With no cell it uses the value saved for that position.
     */
    public int getCellProtection () {
	GridCell agc = null;
	SaveProperties sp = null;
	int p = 0;
	if (prop_X < 0 || prop_Y < 0)
	    return 0;

	if (prop_Y < getNumColHeadings())
	    agc = (GridCell) getValueAtHead (prop_Y, prop_X);
	else
	    agc = getValueAt (prop_Y - getNumColHeadings(), prop_X);

	if (agc != null) {
	    if ((p = agc.getProtection ()) == -1)
		return 0;
	    else
		return p;
	} else if (agc == null && saveproperties != null) {
	    String key = buildkey (prop_Y, prop_X);
	    sp = (SaveProperties) saveproperties.get (key);
	    if (sp != null)
		if (sp.protection != -1)
		    return sp.protection;
	    return 0;
	}
	return 0;
    }

    public int getCellCurrentProtection () {
	return intgetCellProtection (prop_Y, prop_X);
    }

    public int getInsertionIndex () {
	return prop_INSERTION_INDEX;
    }
    public int getLastRow () {
	return prop_LAST_ROW;
    }

    public int getNumRows () {
	return prop_NUM_ROWS;
    }

    public int getNumColHeadings () {
	return prop_NUM_COL_HEADINGS;
    }

    public String getEntryReason () {
	return prop_ENTRY_REASON;
    }

    public int getVpadding (){
	return prop_VPADDING;
    }

    public boolean isFinishReasonNull () {
	return prop_FINISH_REASON == null;
    }
    public String getFinishReason () {
	if (prop_FINISH_REASON != null)
	    return prop_FINISH_REASON;
	else
	    return "";
    }

    /**
     * insertIndex is 1-based over headers plus body. If a header insert pushes the header count
     * past getNumColHeadings, the last header row moves to the top of the body and the table is
     * told a row was inserted at 0.
     */
    private void insertElement (int insertIndex, Object text) {
	int rowheight = 0;
	if (insertIndex - 1 < getNumColHeadings()) {
	    setHeaderValueAt (text, insertIndex - 1, -1, false, true);
	    int i = headarraycell.size();
	    if (i > getNumColHeadings()) {
		gridarray.insertElementAt (headarraycell.elementAt (i - 1), 0);
		headarraycell.removeElementAt (i - 1);
		rowObjects.removeElementAt (i - 1);
		dataModel.fireTableRowsInserted (0, 0);
	    }
	} else {
	    // Blank header rows are added first so that body indexes, which subtract
	    // getNumColHeadings, line up with the rows already present.
	    if (prop_INSERTION_INDEX > 0)
		//fill the missing header rows
		for (int i = headarraycell.size(); i < getNumColHeadings(); i++)
		    setHeaderValueAt (textfoo, i, -1, false, true);
	    insertValueAt (text, insertIndex - 1 - getNumColHeadings(), -1, false, true);
	}
    setVScrollValues();
    }

    /**
     * Reads one digit per option from value. A digit is read only when at least one more character
     * follows it. A non-digit gives 0. Options the string does not reach keep their earlier
     * values.
     */
    void loadSearchOptions (String value, int length) {
	if (length > 1) {
	    try {
		searchOptions[0] = Integer.parseInt (value.substring (0, 1));
	    } catch (NumberFormatException nfe) {
		searchOptions[0] = 0;
	    }
	    if (length > 2) {
		try {
		    searchOptions[1] = Integer.parseInt (value.substring (1, 2));
		} catch (NumberFormatException nfe) {
		    searchOptions[1] = 0;
		}
		if (length > 3) {
		    try {
			searchOptions[2] = Integer.parseInt (value.substring (2, 3));
		    } catch (NumberFormatException nfe) {
			searchOptions[2] = 0;
		    }
		    if (length > 4) {
			try {
			    searchOptions[3] = Integer.parseInt (value.substring (3, 4));
			} catch (NumberFormatException nfe) {
			    searchOptions[3] = 0;
			}
			if (length > 5) {
			    try {
				searchOptions[4] = Integer.parseInt (value.substring (4, 5));
			    } catch (NumberFormatException nfe) {
				searchOptions[4] = 0;
			    }
			    if (length > 6) {
				try {
				    searchOptions[5] = Integer.parseInt (value.substring (5, 6));
				} catch (NumberFormatException nfe) {
				    searchOptions[5] = 0;
				}
				if (length > 7) {
				    try {
					searchOptions[6] = Integer.parseInt (value.substring (6, 7));
				    } catch (NumberFormatException nfe) {
					searchOptions[6] = 0;
				    }
				    if (length > 8) {
					try {
					    // The column runs from position 7 to the end and is 1-based, e.g.
					    // "010000003" selects column index 2. A value below 1 gives -1, meaning
					    // all columns. Above the column count it is clamped to the last column.
					    searchOptions[7] = Integer.parseInt (value.substring (7)) - 1;	//Column (-1)
					    if (searchOptions[7] > getDataColumnSize())
						searchOptions[7] = getDataColumnSize() - 1;
					    else if (searchOptions[7] < 0)
						searchOptions[7] = -1;
					} catch (NumberFormatException nfe) {
					    searchOptions[7] = -1;
					}
				    }
				}
			    }
			}
		    }
		}
	    }
	}
    }

    /**
     * Returns 1 on a match. Option 2 equal to 0 ignores case. Option 3 selects contains (0),
     * starts-with (1) or equals (2). Any other mode never matches. An empty search text matches
     * every cell in contains or starts-with mode.
     */
    int checkSearchText (String source) {
	int Return = 0;
	boolean ok = false;
	boolean ok1 = false;
	boolean ok2 = false;

	boolean ok3 = false;
	boolean ok4 = false;

	int idx = -1;
	int idx1 = -1;
	int idx2 = -1;

	if (searchOptions[2] == 0) {
	    if (searchOptions[3] == 0) {
		idx1 = source.toUpperCase().indexOf (prop_SEARCH_TEXT.toUpperCase());
	    } else if (searchOptions[3] == 1) {
		ok1 = source.toUpperCase().startsWith (prop_SEARCH_TEXT.toUpperCase());
	    } else if (searchOptions[3] == 2) {
		ok2 = source.equalsIgnoreCase (prop_SEARCH_TEXT);
	    }
	} else {
	    if (searchOptions[3] == 0) {
		idx2 = source.indexOf (prop_SEARCH_TEXT);
	    } else if (searchOptions[3] == 1) {
		ok3 = source.startsWith (prop_SEARCH_TEXT);
	    } else if (searchOptions[3] == 2) {
		ok4 = source.equals (prop_SEARCH_TEXT);
	    }
	}
	if (ok1 || ok2 || ok3 || ok4)
	    ok = true;
	if (idx1 >= 0 || idx2 >= 0)
	    idx = 1;
	if (ok || idx >= 0)
	    Return = 1;
	return Return;
    }

    /*
     * Description:
     * Searches a text value in a grid element.
     * The input row/column values are relative to the Body.
     * When saving the prop_CURSOR_X and prop_CURSOR_Y values, instead,
     * the relative position in the grid is taken (i.e with the Headers).
     *
     * Return values:
     *  0 : not found
     *  1 : found => row & column selected, if searchOptions[6] == 0
     */
    int goSearchTextElem (int row, int col) {
	String hidd = "";
	GridCell agc = getValueAt (row, col);
	int Return = 0;

	if (agc != null) {
	    if (searchOptions[4] == 0 && agc.getText() != null)
		Return = checkSearchText (agc.getText().trim());
	    else if (searchOptions[4] == 1 && agc.getCellHidden() != null)
		Return = checkSearchText (agc.getCellHidden().toString().trim());
	    else if (searchOptions[4] == 2) {
		if (agc.getText() != null)
		    Return = checkSearchText (agc.getText().trim());
		if (Return == 0)
		    if (agc.getCellHidden() != null)
			Return = checkSearchText (agc.getCellHidden().toString().trim());
	    }
	    if (Return == 1) {
		prop_X = col;
		prop_Y = row + getNumColHeadings();
		//Setta Cursor ==> need to syncronize the JTable.
		if (searchOptions[6] == 0) {
		    prop_CURSOR_X = col;
		    prop_CURSOR_Y = row + getNumColHeadings();
		    getJTable().mychangeSelection (row, col, false, false);
		    repaintTable();
		}
	    } else if (agc.getCellHidden() != null)
		hidd = agc.getCellHidden().toString().trim();
	}
	return Return;
    }

    /**
     * Forward scans initc up to endc-1; backward scans endc down to initc inclusive. Each visited
     * cell adds one to countSearch[0].
     */
    int goSearchTextInRow (int initc, int endc, int row, long[] countSearch) {
	int Return = 0, i;
	int maxrow = getRowCount();
	if (searchOptions[0] == 0)
	    for (i = initc; i < endc && Return == 0; i++, countSearch[0]++)
		Return = goSearchTextElem (row, i);
	else {
	    for (i = endc; i >= initc && (Return == 0); i--, countSearch[0]++)
		Return = goSearchTextElem (row, i);
	}
	return Return;
    }

    /*
     * Searches text in grid.
     * Return values:
     *  0 : not found
     *  1 : found
     *  2 : found and started over from beginning
     */
    int goSearchText () {
	int Return = 0;
	int initrow = prop_Y - getNumColHeadings();
	int initcol = prop_X;
	int maxrow = getRowCount();
	int maxcol = getDataColumnSize();

	int startcol = initcol;
	int startrow = initrow;
	int i = 0;

	int mincol = 0;
	boolean addone = false;
	// Total searchable cells. Row headings exclude column 0, e.g. 10 rows by 4 columns gives 30
	// cells.
	long numerocelle = maxrow * maxcol;

	long[] countSearch = new long[1];
	boolean searchwrapped = false;
	countSearch[0] = 0;

	if (style_ROW_HEADINGS) {
	    mincol = 1;
	    numerocelle -= maxrow;
	}

	//keep the start row and column inside the grid
	if (initrow > maxrow)
	    initrow = maxrow;
	else if (initrow < 0)
	    initrow = 0;
	if (initcol > maxcol)
	    initcol = maxcol;
	else if (initcol < 0)
	    initcol = 0;

	// Option 5 equal to 0 starts after the current cell rather than on it. After the first pass
	// addone is always true, so the search keeps moving.
	if (searchOptions[5] == 0)
	    addone = true;

	if (searchOptions[0] == 0) {	//0: forward
	    // Each pass scans the rest of a row, or one cell when a column is set. countSearch counts
	    // every visited cell, so once a full sweep finds nothing the loop ends even when wrapping
	    // is on.
	    do {
		if (searchOptions[7] == -1) {
		    if (addone)
			initcol++;

		    if (initcol < maxcol) {
			Return = goSearchTextInRow (initcol, maxcol, initrow, countSearch);
			if (Return == 0) {
			    initcol = maxcol;
			}
		    } else {
			if (++initrow >= maxrow) {
			    //go to begin
			    if (searchOptions[1] == 0) {
				initrow = 0;
				searchwrapped = true;
				initcol = mincol;
				Return = goSearchTextInRow (initcol, maxcol, initrow, countSearch);
				if (Return == 1)
				    Return = 2;
			    }
			} else
			    Return = goSearchTextInRow (mincol, maxcol, initrow, countSearch);
			if (Return == 0)
			    initcol = maxcol;
		    }
		} else {	//Search one column
		    initcol = searchOptions[7];
		    if (addone)
			initrow++;
		    if (initrow >= maxrow) {
			//go to begin
			if (searchOptions[1] == 0) {
			    initrow = 0;
			    searchwrapped = true;
			    Return = goSearchTextInRow (initcol, initcol + 1, initrow, countSearch);
			    if (Return == 1)
				Return = 2;
			}
		    } else
			Return = goSearchTextInRow (initcol, initcol + 1, initrow, countSearch);
		}
		addone = true;
	    } while (Return == 0 && countSearch[0] <= numerocelle && (searchOptions[1] == 0 || initrow <= maxrow));
	} else {
	    //(searchOptions[0]==1) : Backward
	    //Hidden columns...
	    if (style_ROW_HEADINGS)
		maxcol--;

	    do {
		if (searchOptions[7] == -1) {
		    if (addone)
			initcol--;
		    if (initcol >= mincol) {
			Return = goSearchTextInRow (mincol, initcol, initrow, countSearch);
			if (Return == 0) {
			    initcol = mincol;
			}
		    } else {
			if (--initrow < 0) {
			    //go to end
			    if (searchOptions[1] == 0) {
				initrow = maxrow;
				searchwrapped = true;
				Return = goSearchTextInRow (mincol, initcol, initrow, countSearch);
				if (Return == 1)
				    Return = 2;
			    }
			} else
			    Return = goSearchTextInRow (mincol, maxcol, initrow, countSearch);
			if (Return == 0)
			    initcol = mincol;
		    }
		} else {	//Search one column
		    initcol = searchOptions[7];
		    if (addone)
			initrow--;
		    if (initrow < 0) {
			//go to end
			if (searchOptions[1] == 0) {
			    initrow = maxrow;
			    searchwrapped = true;
			    Return = goSearchTextInRow (initcol, initcol, initrow, countSearch);
			    if (Return == 1)
				Return = 2;
			}
		    } else
			Return = goSearchTextInRow (initcol, initcol, initrow, countSearch);
		}
		addone = true;
	    } while (Return == 0 && countSearch[0] <= numerocelle && (searchOptions[1] == 0 || initrow >= 0));
	}

	if (Return != 0 && searchOptions[6] == 0) {
	}
	// A match found only after wrapping past the end is reported as 2, not 1.
	if (Return == 1 && searchwrapped)
	    Return = 2;
	return Return;
    }

    /**
     * Sets search options:
     * <UL>
     * <LI>searchdirection
     * <LI>searchwrapped
     * <LI>casesens
     * <LI>wholeword
     * <LI>searchhidden
     * <LI>firstfromcursor
     * <LI>positioncursor
     * <LI>column
     * </UL>
     */
    public void setSearchOptions (String value) {
	prop_SEARCH_OPTIONS = value;
	loadSearchOptions (value, value.length());
    }

    /**
     * The text is trimmed and the search runs at once. The result is 0 (not found), 1 (found) or 2
     * (found after wrapping).
     */
    public int setSearchText (String value) {
	prop_SEARCH_TEXT = value.trim();
	return (goSearchText());
    }

    /**
     * Forwards the event to the grid view listeners.
     */
    public void sendRet (GridViewEvent evt) {
	Enumeration en = gListeners.elements();
	while (en.hasMoreElements())
	    ((GridViewListener) en.nextElement()).gridSendReceive (evt);
    }

    /**
     * Each listener receives the callback matching the event ID.
     */
    public void sendRet (PagedGridEvent evt) {
	Enumeration en = pListeners.elements();
	while (en.hasMoreElements()) {
	    switch (evt.getID()) {
	    case 2099:
		((PagedGridListener) en.nextElement()).firstItem (evt);
		break;
	    case 2100:
		((PagedGridListener) en.nextElement()).prevItem (evt);
		break;
	    case 2101:
		((PagedGridListener) en.nextElement()).prevPage (evt);
		break;
	    case 2102:
		((PagedGridListener) en.nextElement()).nextPage (evt);
		break;
	    case 2103:
		((PagedGridListener) en.nextElement()).nextItem (evt);
		break;
	    case 2104:
		((PagedGridListener) en.nextElement()).lastItem (evt);
		break;
	    case 2105:
		((PagedGridListener) en.nextElement()).actionEnd (evt);
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * prop_ACTION changes only for accepted codes. 13 and 30 leave it as is. A refused or unknown
     * code sends event 31.
     */
    public void setAction (int value) {
	switch (value) {
	case 10:
	    prop_ACTION = value;
	    sendRet (16423, -1, -1);
	    break;
	case 11:
	    prop_ACTION = value;
	    sendRet (16424, -1, -1);
	    break;
	case 12:
	    prop_ACTION = value;
	    // Rows are removed before the table is notified, and the last row resets to the first body
	    // row.
	    removeAllElements();
	    removeAttrROW (getNumColHeadings());
	    dataModel.fireTableRowsDeleted (0, getRowCount());
	    lastrowin = getNumColHeadings();
	    prop_LAST_ROW = getNumColHeadings();
	    prop_FILE_POS = (int)lines - getNumColHeadings() + 1;
	    sendRet (16421, -1, -1);
	    break;
	case 13:
	    setBeginDragRegion (-1, -1);  //remove old information
	    repaintTable();
	    break;
	case 14:
	    //not allowed at these file positions
	    if ((prop_FILE_POS != 2147418113) && (prop_FILE_POS != 2147418115)) {
		prop_ACTION = value;
		sendRet (16420, -1, getFilePos (16420) - 1);
	    } else
		sendRet (31, 0, 0);
	    break;
	case 15:
	    if ((prop_FILE_POS != 2147418113) && (prop_FILE_POS != 2147418115)) {
		prop_ACTION = value;
		sendRet (16422, -1, -1);
	    } else
		sendRet (31, 0, 0);
	    break;
	case 16:
	    if ((prop_FILE_POS != 2147418114) && (prop_FILE_POS != 2147418115)) {
		prop_ACTION = value;
		sendRet (16421, -1, -1);
	    } else
		sendRet (31, 0, 0);
	    break;
	case 17:
	    if ((prop_FILE_POS != 2147418114) && (prop_FILE_POS != 2147418115)) {
		prop_ACTION = value;
		sendRet (16419, -1, getFilePos (16419) - 1);
	    } else
		sendRet (31, 0, 0);
	    break;
	case 30:
	    sendRet (31, 0, 0);
	    break;
	default:
	    sendRet (31, 0, 0);
	    break;
	}
    }

    public void setFilePos (int value) {
	prop_FILE_POS = value;
    }
}
