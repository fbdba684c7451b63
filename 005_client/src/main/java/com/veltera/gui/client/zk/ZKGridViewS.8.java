package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Vector;
import org.zkoss.zul.Box;

public class ZKGridViewS extends Box implements GridConstant, Constants, ZKConstants {
    /* Cell values are mostly text but can be byte[]. */
    public static class GridItem {
        final static String encoding = CobolVar.encoding;
        byte[] bytes;
        String text;

        GridItem(String text) {
            this.text = text;
        }

        /**
         * The bytes are decoded with the runtime COBOL encoding. If that encoding is unsupported,
         * the text becomes empty instead of failing.
         */
        GridItem(byte[] bytes) {
            this.bytes = bytes;
            try {
                text = new String(bytes, encoding);
            } catch (UnsupportedEncodingException e) {
                text = "";
            }
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * A cell counts as empty when its text is null or only whitespace.
         */
        public boolean isEmpty() {
            return text == null
                    || text.trim().length() == 0;
        }
    }

    int prop_VPADDING;//Default=0
    int prop_INSERTION_INDEX;//Default=0
    int prop_Y=-1;
    int prop_X=-1;

    int prop_NUM_ROWS;//Default=0
    int prop_CURSOR_Y;//Default=0
    int prop_CURSOR_X;//Default=0
 
    int prop_HEADING_COLOR=-1;
    int prop_HEADING_FONT_SERVER=-1;
    int prop_HEADING_DIVIDER_COLOR=-1;
    int prop_REGION_COLOR=-1;
    
    int prop_NUM_COL_HEADINGS;//Default=0
    int prop_LAST_ROW;//Default=0
    String prop_ENTRY_REASON;
    String prop_FINISH_REASON;
    String prop_SEARCH_TEXT_normalized="";
    int prop_PROTECTION;//Default=0

    public boolean waitfinishentry;
    public int waitfinishentrycol=-1;
    public int waitfinishentryrow=-1;
    public String waitfinishentryvalue;//valore utilizzato in getRecordData quando e' in waitfinishentry
    /**
     * Placeholder used to fill heading rows that were skipped before a data row is inserted.
     */
    private GridItem textfoo = new GridItem(" ");
    /**
     * Holds per-cell properties keyed by buildkey(row, col), so hint, hidden data, protection and
     * secure can be answered for coordinates that have no cell object.
     */
    private HashMap saveproperties; //prop delle celle memorizzate per coordinate
    private int upperLowerMethod;
    
    Vector dataColumn = new Vector(0);
    Vector dataType = new Vector(0);//tipo del dato di ogni colonna

    Vector headarraycell = null;
    
    Vector colorROW_PATTERN = null;//colori ciclici
    Vector colorROW_PATTERN_BACKGROUND = null;
    Vector colorROW_PATTERN_FOREGROUND = null;
    ColorCmp colorREGION = null;
    
    ColorCmp colorHEADING = null;
    ColorCmp colorHEADING_DIVIDER = null;
    private int[] searchOptions=new int[8];
    
    private class SaveProperties {
        String hint;
        Object hiddendata;
        int protection = -1;
        int secure;
        ColorCmp colorCELL = null; 
        int colorvalue = -1;
        boolean colorisfg;
        boolean colorisback;
        boolean colorisrgb;
        int font;
        int fontserver;
        LocalFontCmp tmpfont=null;

        public SaveProperties() {

            hiddendata = null;

            tmpfont = null;
        }
    }

    
    /**
     * The row pattern colours cycle by the current row. With 3 pattern entries, row 7 uses entry 7
     * % 3 = 1. A specific background or foreground pattern takes precedence, and the general
     * pattern is consulted only if that yields -1.
     */
    private int intgetPatternColor(boolean isfg, boolean isback) {
        int Return = -1;
        ElemAttributes ea = null;
        if (isback && colorROW_PATTERN_BACKGROUND.size() > 0 &&
            (ea = (ElemAttributes) colorROW_PATTERN_BACKGROUND.get(prop_Y%colorROW_PATTERN_BACKGROUND.size())) != null) {
            Return = ea.getPropColorBackground();
        } else if (isfg && colorROW_PATTERN_FOREGROUND.size() > 0 &&
                   (ea = (ElemAttributes) colorROW_PATTERN_FOREGROUND.get(prop_Y%colorROW_PATTERN_FOREGROUND.size())) != null) {
            Return = ea.getPropColorForeground();
        }
        if (Return == -1) {
            if (colorROW_PATTERN.size() > 0 &&
                (ea = (ElemAttributes) colorROW_PATTERN.get(prop_Y%colorROW_PATTERN.size())) != null) {
                if (isfg) {
                    Return = ea.getPropColorForeground();
                } else if (isback) {
                    Return = ea.getPropColorBackground();
                } else {
                    Return = ea.getPropColor();
                }
            }
        }
        return Return;
    }
    
    public int getHeadingColor() {
        return getHeadingColor(false,false);
    }

    /**
     * An unset colour (-1) is reported as 0 to callers. The same holds for the divider and region
     * colours.
     */
    public int getHeadingColor(boolean isfg, boolean isback) {
        int Return = intgetColor(isfg, isback, colorHEADING, prop_HEADING_COLOR);
        return (Return == -1) ? 0 : Return;
    }

    public int getHeadingFont() {
        if( prop_HEADING_FONT_SERVER >= 0)
            return prop_HEADING_FONT_SERVER;
        else
            return 0;
    }

    public int getHeadingDividerColor() {
        return getHeadingDividerColor(true,false);
    }

    public int getHeadingDividerColor(boolean isfg, boolean isback) {
        int Return = intgetColor(isfg, isback, colorHEADING_DIVIDER, prop_HEADING_DIVIDER_COLOR);
        return (Return == -1) ? 0 : Return;
    }

    public int getRegionColor() {
        return getRegionColor(false,false);
    }

    public int getRegionColor(boolean isfg, boolean isback) {
        int Return = intgetColor(isfg, isback, colorREGION, prop_REGION_COLOR);
        return (Return == -1) ? 0 : Return;
    }

    public String getRecordData() {
        return intgetRecordData(prop_Y);
    }

    /**
     * Builds the whole record as a fixed-layout string. Each column is padded with spaces up to
     * the start of the next column, so the start offsets in dataColumn define the widths. For
     * example, starts 1 and 11 give a 10-wide column, and "abc" gets 7 trailing spaces. The last
     * column has no next start and is never padded. A negative row gives an empty string.
     */
    private String intgetRecordData(int idxrow) {
        StringBuilder Return = new StringBuilder("");
        int ind = 0;
        int i = 0;
        GridCell agc = null;
        int colStart = -1;
        int colEnd = -1;
        int len = -1;

        if (idxrow < 0) {
            return Return.toString();
        }
        try {
            // Rows below the heading count come from the heading cells. Other rows are shifted
            // down by the heading count to index the data.
            if (idxrow < getNumColHeadings()) {
                for (i = 0; i < getDataColumnSize(); i++) {
                    String temp;
                    if ( (agc = (GridCell)getValueAtHead(idxrow, i)) != null &&
                        agc.getText() != null) {
                        temp = ((GridCell) getValueAtHead(idxrow, i)).getText();
                    } else {
                        temp = "";
                        // This width is only kept when there is no following column. Otherwise the
                        // padding computed below replaces it.
                        len = getColWidth(i);
                    }
                    Return.append(temp);
                    if (dataColumn.size() > i + 1) {
                        colStart = dataColumnElementAt(i) - 1;
                        colEnd = dataColumnElementAt(i + 1) - 1;
                        // A byte-loaded cell is measured in encoded bytes, not characters, so that
                        // multibyte text still lines up with the byte offsets.
                        if ( agc != null && agc.isLoadedInBytes()) {
                            len = (colEnd - colStart) - temp.getBytes(GridItem.encoding).length;
                        } else {
                            len = (colEnd - colStart) - temp.length();
                        }

                        for (ind = 0; ind < len; ind++) {
                            Return.append(" ");
                        }
                    }

                }
            } else {
                for (i = 0; i < getDataColumnSize(); i++) {
                    String temp;
                    if ( (agc = intgetValueAt(idxrow - getNumColHeadings(), i)) != null &&
                        agc.getText() != null) {
                        temp = intgetValueAt(idxrow - getNumColHeadings(), i).getText();
                    } else {
                        temp = "";
                        len = getColWidth(i);
                    }
                    // While an entry is pending on this cell, the value being typed takes the
                    // place of the stored text.
                    if(waitfinishentry && (i == waitfinishentrycol && idxrow == waitfinishentryrow))
                        temp = this.waitfinishentryvalue;
                    Return.append(temp);
                    if (dataColumn.size() > i + 1) {
                        colStart = dataColumnElementAt(i) - 1;
                        colEnd = dataColumnElementAt(i + 1) - 1;
                        if ( agc != null && agc.isLoadedInBytes()) {
                            len = (colEnd - colStart) - temp.getBytes(GridItem.encoding).length;
                        } else {
                            len = (colEnd - colStart) - temp.length();
                        }
                        for (ind = 0; ind < len; ind++) {
                            Return.append(" ");
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException ex) {
        }
        // Only the cell visited last in the loop is checked for trailing data, so this text lands
        // after the final column.
        if (agc != null && agc.getCellDataAfterLC() != null) {
            Return.append(agc.getCellDataAfterLC());
        }

        return Return.toString();
    }

    public String getCellData() {
        return getCellData(prop_Y, prop_X);
    }

    /**
     * Returns "" for negative coordinates. A cell with null text gives spaces as wide as the
     * column. Numeric columns have their surrounding spaces trimmed.
     */
    public String getCellData(int row, int col) {
        String Return = "";
        GridCell ReturnC = null;
        int ind = 0;
        DataType dt = null;
        if (col < 0 || row < 0) {
            return Return;
        }
        // A pending entry on this exact cell wins over whatever the model holds.
        if (waitfinishentry && (col == waitfinishentrycol && row == waitfinishentryrow)) {
            Return = this.waitfinishentryvalue;
            return Return;
        }
        if (row >= 0 && col>=0) {
            if (row < getNumColHeadings() && getValueAtHead(row, col)!=null ) {
                ReturnC = (GridCell)getValueAtHead(row, col);
            } else if (getValueAt(row - getNumColHeadings(), col)!=null) {
                ReturnC = (GridCell)getValueAt(row - getNumColHeadings(), col);
            }
            if (ReturnC != null) {
                Return = ReturnC.getText();
            }
            if (Return == null) {
                int len = getColWidth(col);
                StringBuilder sb = new StringBuilder("");
                for (ind = 0; ind < len; ind++) {
                    sb.append(" ");
                }
                Return = sb.toString();
            }

            if (col >= 0 && col < dataType.size()) {
                dt = (DataType) dataType.elementAt(col);
            }
            if (dt != null && dt.isNumeric()){
                Return = Return.trim();
                ScreenUtility.rightTrim(Return);
            }
        }
        return Return;
    }

    public GridCell getCell(int row, int col) {
        GridCell ReturnC = null;
        int ind = 0;
        if (col < 0 || row < 0) {
            return ReturnC;
        }
        
        if (row >= 0 && col>=0) {
            if (row < getNumColHeadings() && getValueAtHead(row, col)!=null ) {
                ReturnC = (GridCell)getValueAtHead(row, col);
            } else if (getValueAt(row - getNumColHeadings(), col)!=null) {
                ReturnC = (GridCell)getValueAt(row - getNumColHeadings(), col);
            }
        }
        return ReturnC;
    }

    /**
     * Hidden data comes from the cell at the current position. When that gives null, it falls back
     * to the stored properties for the same coordinates.
     */
    public Object getHiddenData() {
        if (prop_X<0 || prop_Y<0) return null;

        Object Return = null;
        if (prop_Y >= 0 && prop_X >= 0) {
            if (prop_Y < getNumColHeadings()) {
                if ( ( (GridCell) getValueAtHead(prop_Y, prop_X)) != null) {
                    Return = ( (GridCell) getValueAtHead(prop_Y, prop_X)).
                        getCellHidden();
                }
            } else {
                if (intgetValueAt(prop_Y - getNumColHeadings(), prop_X)!=null) {
                    Return = (intgetValueAt(prop_Y - getNumColHeadings(), prop_X)).
                            getCellHidden();
                }
            }
        }
        if (Return == null && saveproperties != null) {
            String key = buildkey( prop_Y, prop_X);
            SaveProperties sp = (SaveProperties) saveproperties.get(key);
            if (sp != null) {
                Return = sp.hiddendata;
            }
        }
        return Return;
    }

    /**
     * The lookup order matches getHiddenData. When nothing is found, the result is "" rather than
     * null.
     */
    public String getCellHint() {
        if (prop_X<0 || prop_Y<0) return "";

        String Return = null;
        if (prop_Y >= 0 && prop_X >= 0) {
            if (prop_Y < getNumColHeadings()) {
                if ( ( (GridCell) getValueAtHead(prop_Y, prop_X)) != null) {
                    Return = ( (GridCell) getValueAtHead(prop_Y, prop_X)).
                        getCellHint();
                }
            } else {
                if (intgetValueAt(prop_Y - getNumColHeadings(), prop_X)!=null) {
                    Return = intgetValueAt(prop_Y - getNumColHeadings(), prop_X).getCellHint();
                }
            }
        }
        if (Return == null && saveproperties != null) {
            String key = buildkey( prop_Y, prop_X);
            SaveProperties sp = (SaveProperties) saveproperties.get(key);
            if (sp != null) {
                Return = sp.hint;
            }
        }
        if (Return == null) {
            Return = "";
        }
        return Return;
    }

    /**
     * Header cells and negative coordinates always report 1. A value of -1 means unset and falls
     * back to the row, then the column. If it is still -1, the grid-wide protection is used when
     * it is 0 or more.
     */
    public int intgetCellProtection(int row, int col) {
        GridCell gc = null;
        int Return = 0;

        if (row < 0 || col < 0 || isInHeader(row,col)) {
            Return = 1;
        } else if ((gc = getValueAt(row - getNumColHeadings(), col)) != null) {
            Return = gc.getProtection();
        }
        // unset on the cell: fall back to the row, then to the column
        if (Return == -1) {
            if ((Return = intgetRowProtection(row)) < 0) {
                if ((Return = intgetColumnProtection(col)) < 0) {

                }
            }
        }
        if (Return == -1) {
            if (prop_PROTECTION > Return) {
                return prop_PROTECTION;
            }
        }

        return Return;

    }

    /**
     * A cell whose protection is unset (-1) reports 0. Stored properties are consulted only when
     * no cell object exists at the current position.
     */
    public int getCellProtection() {
        GridCell agc = null;
        if (prop_X>=0 && prop_Y>=0) {
            if (prop_Y >= getNumColHeadings())
                agc = (GridCell) intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
            else
                agc = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (agc != null) {
                int p = -1;
                if ( (p = agc.getProtection()) == -1) {
                    return 0;
                } else {
                    return p;
                }
            } else if(agc == null && saveproperties != null){//vedo se ci sono proprieta' memorizzate per quelle coordinate
                String key = buildkey( prop_Y, prop_X);
                SaveProperties sp = (SaveProperties) saveproperties.get(key);

                if(sp != null && sp.protection != -1){
                    return sp.protection;
                }
            }
        }
        return 0;
    }
    /**
     * Follows the same rules as getCellProtection, applied to the secure flag.
     */
    public int getCellSecure() {
        GridCell agc = null;
        if (prop_X>=0 && prop_Y>=0) {
            if (prop_Y >= getNumColHeadings())
                agc = (GridCell) intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
            else
                agc = (GridCell) getValueAtHead(prop_Y, prop_X);
            if (agc != null) {
                int p = -1;
                if ( (p = agc.getSecure()) == -1) {
                    return 0;
                } else {
                    return p;
                }
            } else if(agc == null && saveproperties != null){//vedo se ci sono proprieta' memorizzate per quelle coordinate
                String key = buildkey( prop_Y, prop_X);
                SaveProperties sp = (SaveProperties) saveproperties.get(key);

                if(sp != null &&  sp.secure != -1){
                    return  sp.secure;
                }
            }
        }
        return 0;
    }
    public int getCellCurrentProtection() {
        return intgetCellProtection(prop_Y, prop_X);
    }

    public int getInsertionIndex() {
        return prop_INSERTION_INDEX;
    }

    public int getLastRow() {
        return prop_LAST_ROW;
    }

    public int getNumRows() {
        return prop_NUM_ROWS;
    }

    public int getNumColHeadings() {
        return prop_NUM_COL_HEADINGS;
    }

    public String getEntryReason() {
        return prop_ENTRY_REASON;
    }

    public int getVpadding() {
        return prop_VPADDING;
    }

    public boolean isFinishReasonNull() {
        return prop_FINISH_REASON == null;
    }

    public String getFinishReason() {
        if (prop_FINISH_REASON != null) {
            return prop_FINISH_REASON;
        } else {
            return "";
        }
    }

    /**
     * insertIndex is 1-based across headings and data together. Inserting into the heading area
     * overwrites that heading row and re-inserts its previous record one position lower, which
     * cascades down through the headings recursively.
     */
    private void insertElement(int insertIndex, Object text) {
        int rowheight = 0;
        if (insertIndex - 1 < getNumColHeadings()) {
            // the heading row being replaced is pushed down by one
            String tmp = null;
            if (headarraycell.size() < getNumColHeadings()) {
                if (insertIndex - 1 < headarraycell.size()) {
                    tmp = intgetRecordData(insertIndex - 1);
                }
            } else {
                if (prop_NUM_ROWS != -1 &&
                    headarraycell.size() == getNumColHeadings()) {
                    tmp = intgetRecordData(insertIndex - 1);
                }
            }
            setHeaderValueAt(text, insertIndex - 1, -1, false, true);
            if (tmp != null) {
                insertElement(insertIndex + 1, new GridItem(tmp));
            }
        } else {

            // The missing heading rows are filled with a blank placeholder first, so that data row
            // offsets stay relative to a complete heading block.
            if(prop_INSERTION_INDEX >0){//riempie le righe di heading mancanti
                for(int i=headarraycell.size();i<getNumColHeadings();i++){
                    setHeaderValueAt(textfoo,i,-1,false,true);
                }
            }

            insertValueAt(text, insertIndex - 1 - getNumColHeadings(), -1, false,
                          true);
        }
    }
    /**
     * Each option is one digit at a fixed position. Position n is read only when length is greater
     * than n+1, so short values leave the later options unchanged. A non-digit reads as 0. The
     * eighth part runs to the end of the value and is a 1-based column. For example, "00000001"
     * followed by "3" at position 8 onward gives column index 2, clamped to the last column, or -1
     * when below 1.
     */
    void loadSearchOptions(String value,int length) {
        if(length > 1) {
            try {
                searchOptions[0] = Integer.parseInt(value.substring(0, 1));
            } catch (NumberFormatException nfe) {
                searchOptions[0] = 0;
            }if(length > 2) {
                try {
                    searchOptions[1] = Integer.parseInt(value.substring(1, 2));
                } catch (NumberFormatException nfe) {
                    searchOptions[1] = 0;
                }if (length > 3) {
                    try {
                        searchOptions[2] = Integer.parseInt(value.substring(2, 3));
                    } catch (NumberFormatException nfe) {
                        searchOptions[2] = 0;
                    }if (length > 4) {
                        try {
                            searchOptions[3] = Integer.parseInt(value.substring(3, 4));
                        } catch (NumberFormatException nfe) {
                            searchOptions[3] = 0;
                        }if (length > 5) {
                            try {

                                searchOptions[4] = Integer.parseInt(value.substring(4, 5));
                            } catch (NumberFormatException nfe) {
                                searchOptions[4] = 0;
                            }if (length > 6) {
                                try {
                                    searchOptions[5] = Integer.parseInt(value.substring(5, 6));
                                } catch (NumberFormatException nfe) {
                                    searchOptions[5] = 0;
                                }if (length > 7) {

                                    try {
                                        searchOptions[6] = Integer.parseInt(value.substring(6, 7));
                                    } catch (NumberFormatException nfe) {
                                        searchOptions[6] = 0;
                                    }if(length > 8) {
                                        try {
                                            // column is 1-based in the value, 0-based here
                                            searchOptions[7] = Integer.parseInt(value.substring(7)) - 1;
                                            if (searchOptions[7] >= getDataColumnSize())
                                                searchOptions[7] = getDataColumnSize() - 1;
                                            else if(searchOptions[7] < 0)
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
     * Returns 1 on a match and 0 otherwise. Option 2 equal to 0 upper-cases the source, because
     * the search text is compared in its normalized form. Option 3 selects contains (0),
     * starts-with (1) or equals (2). Any other value never matches.
     */
    int checkSearchText(String source) {
        int Return = 0;
        
        boolean ok = false;
        boolean ok1 = false;
        boolean ok2 = false;
        boolean ok3 = false;
        boolean ok4 = false;
        int idx=-1;
        int idx1=-1;
        
        int idx2=-1;
        
        if(searchOptions[2] == 0)
            source =  Factory.toUpperCase(source,upperLowerMethod);
        
        if (searchOptions[3] == 0)
            idx2 = source.indexOf(this.prop_SEARCH_TEXT_normalized);
        else if (searchOptions[3] == 1) {
            ok3 = source.startsWith(this.prop_SEARCH_TEXT_normalized);
        }
        else if (searchOptions[3] == 2) {
            ok4 = source.equals(this.prop_SEARCH_TEXT_normalized);
        }

        if (ok1  || ok2 || ok3 || ok4)
            ok = true;
        if (idx1 >= 0 || idx2 >=0)
            idx = 1;
        if (ok || idx >= 0)
            Return = 1;
        
        return Return;
    }

    /**
     * Option 4 selects where to look: text (0), hidden data (1), or text then hidden data (2).
     * Hidden bytes are decoded like a GridItem before the comparison.
     */
    int goSearchTextElem(int row,int rowmodel,int col,int colmodel) {
        String hidd = "";
        int Return = 0;
        GridCell agc= intgetValueAt(rowmodel, colmodel);

        if(agc != null) {
            if(searchOptions[4] == 0 && agc.getText() != null)//text
                Return = checkSearchText(agc.getText().trim());
            else if(searchOptions[4] == 1 && agc.getCellHidden() != null)//hidden
               Return = checkSearchText(agc.getCellHidden().toString().trim());
            else if(searchOptions[4] == 2){//all
                if(agc.getText() != null)
                   Return = checkSearchText(agc.getText().trim());

                if(Return == 0){//se nel text non lo ha trovato vedo nell'hidden
                    if(agc.getCellHidden() != null){
                        String oo = null;
                        Object obj = agc.getCellHidden();
                        if(obj != null){
                            if (obj instanceof byte[]) {
                                GridItem gi = new GridItem ((byte[])obj);
                                oo = gi.toString();
                            }
                            else if(obj instanceof String)
                                    oo = (String)obj;
                            else
                                oo = obj.toString();
                            if (oo != null)
                                Return = checkSearchText(oo.trim());
                        }
                    }
                }

            }
            // On a match, the current position always moves to the found cell, with headings added
            // back to the row. The cursor and the table selection follow only when option 6 is 0.
            if(Return == 1) {
                this.prop_X = colmodel;
                this.prop_Y = rowmodel + getNumColHeadings();
                if(searchOptions[6]==0){
                    this.prop_CURSOR_X = colmodel;
                    this.prop_CURSOR_Y = rowmodel + getNumColHeadings();
                    this.getJTable().mychangeSelection(rowmodel,colmodel,false,false);
                    repaintTable();
                }
            }

        }
        return Return;
    }

    /**
     * idxcolmodel maps view columns to model columns. When it is null, row and column are used as
     * they are, with no view-to-model row conversion. Every cell examined adds one to
     * countSearch[0].
     */
    int goSearchTextInRow(int initc, int endc, int row,long[] countSearch,int[] idxcolmodel) {
        int i = 0;
        int Return = 0;
        getRowCount();
        int rowmodel = -1;
        if (idxcolmodel == null)
            rowmodel = row;
        else
            rowmodel = getModel().convertRowIndexToModel(row);

        // Option 0 equal to 0 scans forward from initc up to endc exclusive. Any other value scans
        // backward from endc inclusive down to initc. Both scans stop at the first match.
        if (searchOptions[0] == 0) {
            for (i = initc; i < endc && Return == 0; i++) {
                Return = goSearchTextElem(row,rowmodel,i,idxcolmodel == null ? i : idxcolmodel[i]);
                countSearch[0]++;

            }
        } else {
            for (i = endc; i >= initc && Return == 0; i--) {
                Return = goSearchTextElem(row,rowmodel,i,idxcolmodel == null ? i : idxcolmodel[i]);
                countSearch[0]++;
            }
        }
        return Return;
    }

}
