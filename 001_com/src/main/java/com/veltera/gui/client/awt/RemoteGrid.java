/*
 * Acts as the client-side AWT wrapper for a grid control whose state is read and changed through
 * numbered property keys. Style flags and the requested rows and columns are stored in fields
 * until initialize creates the PicobolGrid, then replayed onto it in a fixed order. The getProp
 * and setProp overloads map each key number to a grid getter or setter, parse numeric text, and
 * pass unknown keys to the base control. Grid events leave through buildRemoteRecord and
 * sendRemoteRecord, and the reply is handed back to the grid via handleResponse. Sizes come in
 * character units and become pixels through the font or the grid.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Vector;

/**
 * Most methods reach the grid by casting getComponent() to PicobolGrid, so they assume the
 * component was created by initialize; the style setters and sizing code instead test for null and
 * only record values until then.
 */
public class RemoteGrid extends RemoteBaseGUIControl implements Constants {
    public final String rcsid = "$Id: RemoteGrid.java 16580 2013-09-20 14:25:49Z dev_user $";

    /**
     * Basis of the default size reported before any explicit size is known: 1 unit wide and 2
     * units high.
     */
    private final static float DEFAULT_INSETS = 1.f;

    String gridToAdd = null;

    int gridToDelete = -1;

    /**
     * Requested row count in character units; -1 until setRowsCols stores a value, and setRowsCols
     * resizes nothing for a dimension that is not positive.
     */
    float rows = -1;

    /**
     * Requested column count, kept like rows so setRows and setCols can change one dimension and
     * reuse the other.
     */
    float cols = -1;

    /**
     * Each style flag below is written by its private setter, which setStyle may call before the
     * grid exists; initialize then passes the stored value back through the same setter so it
     * reaches the new component.
     */
    boolean style3D;

    boolean styleNOBOX;

    boolean styleBOXED;

    boolean styleAdjustableColumn;

    boolean styleReorderingColumn;

    boolean styleColumnHeadings;

    boolean styleRowHeadings;

    boolean styleTiledHeadings;

    boolean styleHScroll;

    boolean styleVScroll;

    boolean stylePaged;

    boolean styleUseTab;

    boolean styleCenteredHeadings;

    boolean styleBackIntensity;

    boolean styleForeIntensity;

    int bitmapNumber = -1;

    int bitmapWidth = -1;

    int bitmapTrailing = -1;

    /**
     * Last image fetched by setImage(int, int, int, int); it is stored even when no grid exists
     * yet.
     */
    Image image;

    /**
     * Set once a height has been computed from the font alone, before the grid existed;
     * setRowsCols then keeps the height the grid itself returns instead of recomputing it.
     */
    boolean getguicontrolheight;

    /**
     * Width counterpart of getguicontrolheight, set when the width was computed from the font with
     * no grid present.
     */
    boolean getguicontrolwidth;

    boolean changeImage;

    PicobolGrid grid;

    public RemoteGrid(GuiFactoryImpl gf){
        super(gf);
    }

    /**
     * Default width in character units, equal to DEFAULT_INSETS.
     */
    public float getDefaultWidth(){
        return DEFAULT_INSETS;
    }

    /**
     * Default height is twice DEFAULT_INSETS, so 2 character units.
     */
    public float getDefaultHeight(){
        return DEFAULT_INSETS * 2;
    }

    /**
     * Converts a height in rows to pixels. Without a component it asks the grid class to compute
     * it statically from the font height and records that fact; with a component the live grid
     * computes it, which can take its current padding and headings into account.
     */
    public int getGUIControlHeight(float height){
        int Return = 0;
        if (guiComponent == null) {
            Return = PicobolGrid.getGUIControlHeight(height,font.getHeight());
            getguicontrolheight=true;
        } else {
            Return = ((PicobolGrid)getComponent()).getPhysicalHeight(height);
        }
        return Return;
    }

    /**
     * Converts a width in characters to pixels. Before the grid exists it multiplies by the font
     * width and truncates, e.g. a font width of 8 and a width of 12.5 gives 100; afterwards the
     * grid's own physical width is used.
     */
    public int getGUIControlWidth(float width){
        int Return = 0;
        if (getComponent() == null) {
            Return = (int)(font.getWidth() *(width));
            getguicontrolwidth=true;
        } else {
            Return = (int)((PicobolGrid)getComponent()).getPhysicalWidth(width);
        }
        return Return;
    }

    /**
     * Makes the grid recompute its row count.
     */
    public void displayProp() {
        ((PicobolGrid)getComponent()).buildNumRows();
    }

    /**
     * Reads one grid property by key and returns it as text. Numeric results go into val and
     * string results into valstr; at the end a null valstr means the number is returned, so keys
     * with no case of their own that are not handled here return "0".
     */
    public String getProp(int key) {
        String Return = "";
        int val = 0;
        PicobolGrid grid = (PicobolGrid)getComponent();
        String valstr = null;
        switch(key){
        // Keys 26, 42, 52 and others passing (false, true) read the background part of a colour,
        // (true, false) the foreground part, and no arguments the combined colour.
        case 11:
            val = grid.getPropCellBitmap();
            break;
        case 12:
            val = grid.getBitmapNumber();
            break;
        case 26:
            val = grid.getPropCellColor(false, true);
            break;
        case 28:
            val = grid.getPropCellColor();
            break;
        case 29:
            val = grid.getPropCellCurrentColor(false, true);
            break;
        case 30:
            val = grid.getPropCellCurrentColor();
            break;
        case 31:
            val = grid.getPropCellCurrentFont();
            break;
        case 32:
            val = grid.getPropCellCurrentColor(true, false);
            break;
        case 33:
            val = grid.getCellCurrentProtection();
            break;
        case 34:
            valstr = grid.getCellData();
            break;
        case 35:
            val = grid.getPropCellFont();
            break;
        case 36:
            val = grid.getPropCellColor(true, false);
            break;
        case 38:
            val = grid.getCellProtection();
            break;
        case 42:
            val = grid.getColumnColor(false, true);
            break;
        case 44:
            val = grid.getColumnColor();
            // A combined colour of -1 is reported as 0 here and for the heading, region and row
            // colours.
            if (val == -1) val = 0;
            break;
        case 46:
            val = grid.getColumnFont();
            break;
        case 47:
            val = grid.getColumnColor(true, false);
            break;
        case 50:
            val = grid.getColumnProtection();
            break;
        case 52:
            val = grid.getCursorColor(false, true);
            break;
        case 55:
            val = grid.getCursorColor();
            break;
        case 56:
            val = grid.getCursorColor(true, false);
            break;
        case 61:
            val = grid.getCursorX();
            break;
        case 62:
            val = grid.getCursorY();
            break;
        case 67:
            valstr = grid.getDisplayColumns();
            break;
        case 69:
            val = grid.getDividerColor();
            break;
        case 72:
            val = grid.getDragColor(false, true);
            break;
        case 74:
            val = grid.getDragColor();
            break;
        case 75:
            val = grid.getDragColor(true, false);
            break;
        case 78:
            val = grid.getEndColor();
            break;
        case 81:
            valstr = grid.getEntryReason();
            // The entry reason is returned directly, skipping the null check at the end of the
            // method.
            return valstr;
        case 88:
            val = grid.getFilePos();
            break;
        case 95:
            valstr = grid.getFinishReason();
            break;
        case 107:
            val = grid.getHeadingColor(false, true);
            break;
        case 109:
            val = grid.getHeadingColor();
            if (val == -1) val = 0;
            break;
        case 110:
            val = grid.getHeadingDividerColor();
            break;
        case 112:
            val = grid.getHeadingFont();
            break;
        case 113:
            val = grid.getHeadingColor(true, false);
            break;
        case 115:
            valstr = grid.getHiddenData();
            break;
        case 121:
            val = grid.getHScrollPos();
            break;
        case 124:
            val = grid.getInsertionIndex();
            break;
        case 135:
            val = grid.getLastRow();
            break;
        case 142:
            val = grid.getMassUpdate();
            break;
        case 159:
            val = grid.getNumColHeadings();
            break;
        case 160:
            val = grid.getNumRows();
            break;
        case 176:
            val = grid.getProtection();
            break;
        case 178:
            valstr = grid.getRecordData();
            break;
        case 182:
            val = grid.getRegionColor(false, true);
            break;
        case 184:
            val = grid.getRegionColor();
            if(val==-1) val=0;
            break;
        case 185:
            val = grid.getRegionColor(true, false);
            break;
        case 187:
            valstr = grid.getReorderingColIndex();
            break;
        case 194:
            val = grid.getRowColor(false, true);
            break;
        case 198:
            val = grid.getRowColor();
            if (val == -1) val = 0;
            break;
        case 199:
            break;
        case 201:
            val = grid.getRowFont();
            break;
        case 202:
            val = grid.getRowColor(true, false);
            break;
        case 207:
            val = grid.getRowProtection();
            break;
        case 209:
            valstr = grid.getSearchOptions();
            break;
        case 210:
            val = grid.getSearchText();
            break;
        case 226:
            val = grid.getStartX();
            break;
        case 227:
            val = grid.getStartY();
            break;
        case 245:
            val = grid.getVirtualWidth();
            break;
        case 246:
            val = grid.getVpadding();
            break;
        case 247:
            val = grid.getVScrollPos();
            break;
        case 251:
            val = grid.get_X();
            break;
        case 252:
            val = grid.get_Y();
            break;
        case 273:
            val = grid.getRowCursorColor();
            break;
        case 274:
            val = grid.getRowCursorColor(false,true);
            break;
        case 275:
            val = grid.getRowCursorColor(true,false);
            break;
        default:
            // Keys not handled here go to the base control; if it returns null, the fallback below
            // yields "0".
            valstr = super.getProp(key);
            break;
        }
        // For example key 160 with 25 rows gives val 25, valstr null, and the result "25".
        if (valstr == null) Return=String.valueOf(val);
        else Return=valstr;
        return Return;
    }

    /**
     * Cuts value to at most length characters when length is positive. For example ("ABCDEF", 3)
     * gives "ABC", while a length of 0 or less, or one at least the string's length, leaves the
     * value whole.
     */
    private String getString(String value, int length){
        String Return = value;
        if (length > 0) {
            if (length < Return.length()) Return = Return.substring(0, length);
        }
        return Return;
    }

    /**
     * The grid has no title or value of its own: getTitle returns null, getValue returns an empty
     * string, and setTitle and setValue change nothing.
     */
    public String getTitle(){
        return null;
    }

    public String getValue(){
        return "";
    }

    /**
     * Builds the grid once; later calls return at once because guiComponent is already set. The
     * paged style goes to the constructor, the 3D and box styles are applied before buildGrid lays
     * out the grid at x,y, and the heading, column and intensity styles after it. Row height and
     * column sizes follow setRowsCols, and the scroll bars are set last.
     */
    public void initialize(){
        if (guiComponent != null) {
            return;
        }
        // stylePaged must already be set here because the grid receives it only through its
        // constructor.
        PicobolGrid grid = new PicobolGrid(this,stylePaged);
        // The component is registered before intInitialize so the base setup and every style
        // setter below find a non-null component.
        setComponent(grid);
        super.intInitialize();
        grid.setFont(font);
        setStyle3D(style3D);
        setStyleNoBox(styleNOBOX);
        setStyleBoxed(styleBOXED);
        grid.buildGrid(x,y);
        setStyleUseTab(styleUseTab);
        setStyleAdjustableColumn(styleAdjustableColumn);
        setStyleColumnHeadings(styleColumnHeadings);
        setCenteredHeadings(styleCenteredHeadings);
        setStyleRowHeadings(styleRowHeadings);
        setStyleTiledHeadings(styleTiledHeadings);
        setStyleReorderingColumn(styleReorderingColumn);
        setStyleBackIntensity(styleBackIntensity);
        setStyleForeIntensity(styleForeIntensity);
        // Replays any rows and columns requested before creation; the grid then sizes its rows
        // from the same rows value.
        setRowsCols(rows, cols);
        grid.initializeRowHeight(rows);
        grid.setColumnSize();

        setStyleHScroll(styleHScroll);
        setStyleVScroll(styleVScroll);
    }

    /**
     * Focus requests, including focus regained with restore set, go straight to the grid; the
     * restore flag is not used.
     */
    public void requestFocus(){
        ((PicobolGrid)getComponent()).requestFocus();
    }

    protected void intFocusGained(boolean restore) {
        ((PicobolGrid)getComponent()).requestFocus();
    }

    /**
     * The control always reports false here.
     */
    public boolean isSelfAct() {
        return false;
    }

    /**
     * Borders are not changed through this method; the box styles from setStyle control the frame.
     */
    public void setBorder(boolean v) {
    }

    /**
     * Moves the grid's row position to idx; zero and negative indexes are ignored.
     */
    public void setElementAt(int idx) {
        if(idx > 0)
            ((PicobolGrid)getComponent()).set_Y(idx);
    }

    /**
     * The first element is treated as the row and goes through the single-index form, so it is
     * ignored when not positive. A column from the second element is set only when the array has
     * exactly two entries; longer arrays set the row alone.
     */
    public void setElementAt(int[] idxs) {
        if(idxs.length > 0) setElementAt(idxs[0]);
        if(idxs.length == 2)
            ((PicobolGrid)getComponent()).set_X(idxs[1]);
    }

    /**
     * Two values for property 62 set the cursor row and column. Otherwise convert the int array
     * to strings and route it through the array form of setProp.
     */
    public String setProp(int key, int[] v) {
        // For example key 62 with {4, 2} sets cursor row 4 and column 2 and returns "0"; any other
        // key, or a different length, goes to the string-array form.
        PicobolGrid grid = (PicobolGrid)getComponent();
        if(key == 62 && v.length == 2){
            grid.setCursorX(v[1]);
            grid.setCursorY(v[0]);
            return "0";
        }
        String[] values= new String[v.length];
        for(int i=0;i<v.length;i++){
            values[i]=String.valueOf(v[i]);
        }
        return setProp(new Integer(key),values);
    }

    /**
     * Applies properties that take a list of values. Keys with a case of their own hand the whole
     * array to the grid; the rest are read as a font id and an index, and this method returns "0"
     * whatever happens.
     */
    public String setProp(Integer key, String values[]){
        PicobolGrid grid = (PicobolGrid)getComponent();

        switch(key.intValue()){
            case 2:
                grid.setAlignment(values);
                break;
            case 45:
                grid.setColumnDividers(values);
                break;
            case 63:
                grid.setDataColumns(values);
                break;
            case 64:
                grid.setDataType(values);
                break;
            case 67:
                grid.setDisplayColumns(values);
                break;
            case 187:
                grid.setReorderingColumns(values);
                break;
            case 196:
                grid.setRowBackgroundColorPattern(values);
                break;
            case 199:
                grid.setRowColorPattern(values);
                break;
            case 200:
                grid.setRowDividers(values);
                break;
            case 204:
                grid.setRowForegroundColorPattern(values);
                break;
            case 217:
                grid.setSeparation(values);
                    break;
            default:
                // font properties: values[0] is the font id, values[1] the index
                boolean error = false;
                int v1=-1;
                int v2=-1;
                try{
                    if(values != null) {
                        // Each value is parsed as a float and truncated, so "3.0" becomes 3. If
                        // either value fails to parse, error blocks every font setter below.
                        v1=(int)Float.parseFloat(values[0]);
                        v2=(int)Float.parseFloat(values[1]);
                    }
                }catch(NumberFormatException e){
                    error = true;
                }
                // Only cell (35), column (46), heading (112) and row (201) fonts are handled;
                // other keys fall through without effect. The font object is looked up by id
                // through the client and cast to AwtFontCmp.
                switch(key.intValue()){
                    case 35:
                        if(!error)
                            grid.setCellFont((AwtFontCmp)gf.getClient().getId(v1),v1,v2);
                        break;
                    case 46:
                        if(!error)
                            grid.setColumnFont((AwtFontCmp)gf.getClient().getId(v1),v1,v2);
                        break;
                    case 112:
                        if(!error)
                            grid.setHeadingFont((AwtFontCmp)gf.getClient().getId(v1),v1,v2);
                        break;
                    case 201:
                        if(!error)
                            grid.setRowFont((AwtFontCmp)gf.getClient().getId(v1),v1,v2);
                        break;
                }

        }

        return "0";
    }

    /**
     * Applies a property that takes one value. The value is first parsed as a number, reading a
     * comma as a decimal point and truncating, e.g. "12,7" gives 12; when parsing fails, error is
     * set and most numeric keys are skipped, while text keys use the raw string. The result is "0"
     * except for key 210.
     */
    public String setProp(Integer key, String value, int length){
        String Return = "0";
        int val=0;
        int v=-1;
        boolean error = false;
        Dimension dim=null;
        PicobolGrid grid = (PicobolGrid)getComponent();
        try{
            // v keeps -1 when parsing fails; error records the failure for the cases below.
            v=(int)Float.parseFloat(value.replace(',','.'));
        }catch(NumberFormatException e){
            error = true;
        }

        switch(key.intValue()){
            case 1:
                if(!error)
                    grid.setAction(v);
                break;
            case 2:
                grid.setAlignment(value);
                break;
            case 11:
                if(!error)
                    grid.setCellBitmap(v);
                break;
            case 12:
                if(!error)
                    ((PicobolGrid)getComponent()).setBitmapNumber(v);
                break;
            case 19:
                if(!error)
                    ((PicobolGrid)getComponent()).setBitmapTrailing(v);
                break;
            case 20:
                if(!error)
                    ((PicobolGrid)getComponent()).setBitmapWidth(v);
                break;
            case 26:
                if(!error)
                    grid.setCellBackgroundColor(v);
                break;
            case 27:
                if(!error)
                    grid.setCellBackgroundRGBColor(v);
                break;
            case 28:
                if(!error)
                    grid.setCellColor(v);
                break;
            case 34:
                // Text keys such as cell data, hidden data, record data and search text are
                // truncated to length by getString before use.
                grid.setCellData(getString(value,length));
                break;
            case 36:
                if(!error)
                    grid.setCellForegroundColor(v);
                break;
            case 37:
                if(!error)
                    grid.setCellForegroundRGBColor(v);
                break;
            case 38:
                if(!error)
                    grid.setCellProtection(v);
                break;
            case 42:
                if(!error)
                    grid.setColumnBackgroundColor(v);
                break;
            case 43:
                if(!error)
                    grid.setColumnBackgroundRGBColor(v);
                break;
            case 44:
                if(!error)
                    grid.setColumnColor(v);
                break;
            case 45:
                if(!error)
                    grid.setColumnDividers(v);
                break;
            case 47:
                if(!error)
                    grid.setColumnForegroundColor(v);
                break;
            case 48:
                if(!error)
                    grid.setColumnForegroundRGBColor(v);
                break;
            case 50:
                if(!error)
                    grid.setColumnProtection(v);
                break;
            case 52:
                if(!error)
                    grid.setCursorBackgroundColor(v);
                break;
            case 53:
                if(!error)
                    grid.setCursorBackgroundRGBColor(v);
                break;
            case 55:
                if(!error)
                    grid.setCursorColor(v);
                break;
            case 56:
                if(!error)
                    grid.setCursorForegroundColor(v);
                break;
            case 57:
                if(!error)
                    grid.setCursorForegroundCRGBolor(v);
                break;
            case 58:
                if(!error)
                    grid.setCursorFrameWidth(v);
                break;
            case 61:
                if(!error)
                    grid.setCursorX(v);
                break;
            case 62:
                if(!error)
                    grid.setCursorY(v);
                break;
            case 63:
                if(!error)
                    grid.setDataColumns(v);
                break;
            case 64:
                // The data type is passed as raw text, with -1 as the second argument.
                grid.setDataType(value,-1);
                break;
            case 67:
                if(!error){
                    // The control's current font is passed to the grid before the display columns
                    // are set.
                    grid.setFont(font);
                    grid.setDisplayColumns(v);
                }
                break;
            case 69:
                if(!error)
                    grid.setDividerColor(v);
                break;
            case 70:
                if(!error)
                    grid.setDividerRGBColor(v);
                break;
            case 72:
                if(!error)
                    grid.setDragBackgroundColor(v);
                break;
            case 73:
                if(!error)
                    grid.setDragBackgroundRGBColor(v);
                break;
            case 74:
                if(!error)
                    grid.setDragColor(v);
                break;
            case 75:
                if(!error)
                    grid.setDragForegroundColor(v);
                break;
            case 76:
                if(!error)
                    grid.setDragForegroundRGBColor(v);
                break;
            case 78:
                if(!error)
                    grid.setEndColor(v);
                break;
            case 79:
                if(!error)
                    grid.setEndRGBColor(v);
                break;
            case 88:
                if(!error)
                    grid.setFilePos(v);
                break;
            case 107:
                if(!error)
                    grid.setHeadingBackgroundColor(v);
                break;
            case 108:
                if(!error)
                    grid.setHeadingBackgroundRGBColor(v);
                break;
            case 109:
                if(!error)
                    grid.setHeadingColor(v);
                break;
            case 110:
                if(!error)
                    grid.setHeadingDividerColor(v);
                break;
            case 111:
                if(!error)
                    grid.setHeadingDividerRGBColor(v);
                break;
            case 113:
                if(!error)
                    grid.setHeadingForegroundColor(v);
                break;
            case 114:
                if(!error)
                    grid.setHeadingForegroundRGBColor(v);
                break;
            case 115:
                grid.setHiddenData(getString(value,length));
                break;
            case 121:
                if(!error)
                    grid.setHScrollPos(v);
                break;
            case 124:
                if(!error)
                    grid.setInsertionIndex(v);
                break;
            case 125:
                if(!error)
                    grid.setInsertRows(v);
                break;
            case 135:
                // Key 135 is accepted and ignored, returning "0"; getProp reads it from the grid's
                // last row.
                break;
            case 142:
                if(!error)
                    grid.setMassUpdate(v);
                break;
            case 159:
                if(!error)
                    grid.setNumColHeadings(v);
                break;
            case 160:
                if(!error)
                    grid.setNumRows(v);
                break;
            case 176:
                if(!error)
                    grid.setProtection(v);
                break;
            case 178:
                // Record data, and a record to add under key 179, are wrapped as a
                // GridViewS.GridItem built from the truncated text.
                grid.setRecordData(new GridViewS.GridItem(getString(value,length)));
                break;
            case 179:
                grid.setRecordToAdd(new GridViewS.GridItem(getString(value,length)));
                break;
            case 180:
                if(!error)
                    grid.setRecordToDelete(v);
                break;
            case 182:
                if(!error)
                    grid.setRegionBackgroundColor(v);
                break;
            case 183:
                if(!error)
                    grid.setRegionBackgroundRGBColor(v);
                break;
            case 184:
                grid.setRegionColor(v);
                break;
            case 185:
                if(!error)
                    grid.setRegionForegroundColor(v);
                break;
            case 186:
                if(!error)
                    grid.setRegionForegroundRGBColor(v);
                break;
            case 187:
                if(!error)
                    grid.setReorderingColumns(v);
                break;
            case 189:
                grid.setResetGrid(v);
                break;
            case 194:
                if(!error)
                    grid.setRowBackgroundColor(v);
                break;
            case 195:
                if(!error)
                    grid.setRowBackgroundRGBColor(v);
                break;
            case 196:
                if(!error)
                    grid.setRowBackgroundColorPattern(v);
                break;
            case 198:
                if(!error)
                    grid.setRowColor(v);
                break;
            case 199:
                if(!error)
                    grid.setRowColorPattern(v);
                break;
            case 200:
                grid.setRowDividers(v);
                break;
            case 202:
                if(!error)
                    grid.setRowForegroundColor(v);
                break;
            case 203:
                if(!error)
                    grid.setRowForegroundRGBColor(v);
                break;
            case 204:
                if(!error)
                    grid.setRowForegroundColorPattern(v);
                break;
            case 207:
                if(!error)
                    grid.setRowProtection(v);
                break;
            case 209:
                grid.setSearchOptions(value);
                break;
            case 210:
                // The search result from the grid is turned into the string this method returns,
                // so callers get a number rather than "0".
                val=grid.setSearchText(getString(value,length));
                Return=String.valueOf(val);
                break;
            case 217:
                if(!error)
                    grid.setSeparation(v);
                break;
            case 226:
                if(!error)
                    grid.setStartX(v);
                break;
            case 227:
                if(!error)
                    grid.setStartY(v);
                break;
            case 245:
                if(!error)
                    grid.setVirtualWidth(v);
                break;
            case 246:
                if(!error){
                    // The padding change alters row height, so setRowsCols is rerun with the
                    // stored rows and columns to resize the control, and its bounds are measured
                    // before and after.
                    Rectangle dimBefore = grid.getBounds();
                    grid.setVpadding(v);
                    setRowsCols(rows,cols);
                    Rectangle dimAfter = grid.getBounds();
                    // shrink the main panel back by the height it grew when the grid was added
                    if (deltaMWheight > 0 && (dimBefore.height - dimAfter.height > deltaMWheight)) {
                        RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
                        Dimension mpdim = rdw.getMainWindow().getPanel().getSize();
                        rdw.getMainWindow().getPanel().setInitD(mpdim.width, mpdim.height - deltaMWheight);
                    }
                }
                break;
            case 247:
                if(!error)
                    grid.setVScrollPos(v);
                break;
            case 251:
                if(!error)
                    grid.set_X(v);
                break;
            case 252:
                if(!error)
                    grid.set_Y(v);
                break;
            case 273:
                if(!error)
                    grid.setRowCursorColor(v);
                break;
            case 274:
                if(!error)
                    grid.setRowCursorBackgroundColor(v);
                break;
            case 275:
                if(!error)
                    grid.setRowCursorForegroundColor(v);
                break;
            case 276:
                if(!error)
                    grid.setRowCursorBackgroundRGBColor(v);
                break;
            case 277:
                if(!error)
                    grid.setRowCursorForegroundRGBColor(v);
                break;
            default:
                // Keys without a case here go to the base control; its return value is dropped and
                // "0" is returned.
                super.setProp(key,value,length);
                break;
        }
        return Return;
    }

    /**
     * Byte form of the record keys: 178 sets and 179 adds a record built from the raw bytes, while
     * length and all other keys are ignored, always returning "0".
     */
    public String setProp(Integer key, byte[] value, int length){
        String Return = "0";
        PicobolGrid grid = (PicobolGrid)getComponent();

        switch(key.intValue()){
            case 178:
                grid.setRecordData(new GridViewS.GridItem(value));
                break;
            case 179:
                grid.setRecordToAdd(new GridViewS.GridItem(value));
                break;
        }
        return Return;
    }


    /**
     * setCols, setRows and the no-argument setRowsCols each change at most one stored dimension
     * and route through setRowsCols(float, float).
     */
    public void setCols(float c){
        setRowsCols(rows,c);
    }

    public void setRows(float r){
        setRowsCols(r,cols);
    }

    public void setRowsCols(){
        setRowsCols(rows, cols);
    }

    /**
     * Resizes the grid for r rows and c columns. The grid computes a size first, then the values
     * are stored even with no component so initialize can replay them. A positive dimension is
     * recomputed through getGUIControlHeight or getGUIControlWidth unless its flag shows it came
     * from the font alone. The grid is resized only when at least one dimension is positive.
     */
    public void setRowsCols(float r, float c)
    {
        Dimension dim = null;
        if ((PicobolGrid)getComponent() != null) {
            dim = ((PicobolGrid)getComponent()).setRowsCols(r,c);
        }
        rows = r;
        cols = c;
        if ((PicobolGrid)getComponent() != null && dim != null) {
            if (r > 0 && !getguicontrolheight) dim.height = getGUIControlHeight(r);

            if (c > 0 && !getguicontrolwidth) dim.width = getGUIControlWidth(c);

            // With r = 10 and c = -1 only the height is recomputed; the width keeps what the grid
            // returned, and the grid is still resized.
            if (r > 0 || c > 0)
                ((PicobolGrid)getComponent()).setSize(dim.width, dim.height);
        }
    }

    /**
     * This setter and most below store the flag and, when a grid exists, switch the style on only
     * when the flag is true, so clearing a flag later does not remove it from the grid. The scroll
     * and intensity setters instead pass the flag itself and can turn the feature off.
     */
    private void setStyle3D(boolean b){
        style3D = b;
        if ((PicobolGrid)getComponent() != null && style3D) {
            ((PicobolGrid)getComponent()).set3D();
        }
    }

    private void setStyleNoBox(boolean b){
        styleNOBOX = b;
        if ((PicobolGrid)getComponent() != null && styleNOBOX) {
            ((PicobolGrid)getComponent()).setNoBox();
        }
    }

    private void setStyleBoxed(boolean b){
        styleBOXED = b;
        if ((PicobolGrid)getComponent() != null && styleBOXED) {
            ((PicobolGrid)getComponent()).setBoxed();
        }
    }

    private void setStyleAdjustableColumn(boolean b){
        styleAdjustableColumn = b;
        if ((PicobolGrid)getComponent() != null && styleAdjustableColumn) {
            ((PicobolGrid)getComponent()).setAdjustableColumns();
        }
    }

    private void setStyleColumnHeadings(boolean b){
        styleColumnHeadings = b;
        if ((PicobolGrid)getComponent() != null && styleColumnHeadings) {
            ((PicobolGrid)getComponent()).setColumnHeadings();
        }
    }

    private void setStyleRowHeadings(boolean b){
        styleRowHeadings = b;
        if ((PicobolGrid)getComponent() != null && styleRowHeadings) {
            ((PicobolGrid)getComponent()).setRowHeadings();
        }
    }

    private void setStyleTiledHeadings(boolean b){
        styleTiledHeadings = b;
        if ((PicobolGrid)getComponent() != null && styleTiledHeadings) {
            ((PicobolGrid)getComponent()).setTiledHeadings();
        }
    }

    private void setStyleUseTab(boolean b){
        styleUseTab = b;
        if ((PicobolGrid)getComponent() != null && styleUseTab) {
            ((PicobolGrid)getComponent()).setUseTab();
        }
    }

    private void setStyleHScroll(boolean b){
        styleHScroll = b;
        if ((PicobolGrid)getComponent() != null) {
            ((PicobolGrid)getComponent()).setHScroll(b);
        }
    }

    private void setStyleVScroll(boolean b){
        styleVScroll = b;
        if ((PicobolGrid)getComponent() != null) {
            ((PicobolGrid)getComponent()).setVScroll(b);
        }
    }

    /**
     * After creation this can only enable paging on the grid; its constructor in initialize also
     * receives the stored flag.
     */
    private void setStylePaged(boolean b){
        stylePaged = b;
        if ((PicobolGrid)getComponent() != null && stylePaged) {
            ((PicobolGrid)getComponent()).setPaged();
        }
    }

    private void setCenteredHeadings(boolean b){
        styleCenteredHeadings = b;
        if ((PicobolGrid)getComponent() != null && styleCenteredHeadings) {
            ((PicobolGrid)getComponent()).setCenteredHeadings();
        }
    }

    private void setStyleReorderingColumn(boolean b){
        styleReorderingColumn = b;
        if ((PicobolGrid)getComponent() != null && styleReorderingColumn) {
            ((PicobolGrid)getComponent()).setReorderingColumns();
        }
    }

    private void setStyleBackIntensity(boolean b){
        styleBackIntensity = b;
        if ((PicobolGrid)getComponent() != null) {
            ((PicobolGrid)getComponent()).setBackIntensity(b);
        }
    }

    private void setStyleForeIntensity(boolean b){
        styleForeIntensity = b;
        if ((PicobolGrid)getComponent() != null) {
            ((PicobolGrid)getComponent()).setForeIntensity(b);
        }
    }

    /**
     * Applies set to each style whose bit is present in the mask s. For example s = 0x18 with set
     * true turns on column headings (0x10) and the horizontal scroll bar (0x8).
     */
    public void setStyle(int s, boolean set) {
        if ((s & 0x2000000) == 0x2000000)
            setStyle3D(set);
        if ((s & 0x200) == 0x200)
            setStyleAdjustableColumn(set);
        if ((s & 0x1) == 0x1)
            setStyleBoxed(set);
        if ((s & 0x80) == 0x80)
            setCenteredHeadings(set);
        if ((s & 0x10) == 0x10)
            setStyleColumnHeadings(set);
        if ((s & 0x8) == 0x8)
            setStyleHScroll(set);
        if ((s & 0x2) == 0x2)
            setStyleNoBox(set);
        // The paged bit is handled before the vertical scroll bit, so a mask holding both, such as
        // 0x404 with set true, turns paging on and then skips the vertical scroll bar.
        if ((s & 0x400) == 0x400)
            setStylePaged(set);
        if ((s & 0x800) == 0x800)
            setStyleReorderingColumn(set);
        if ((s & 0x20) == 0x20)
            setStyleRowHeadings(set);
        if ((s & 0x40) == 0x40)
            setStyleTiledHeadings(set);
        if ((s & 0x100) == 0x100)
            setStyleUseTab(set);
        if ((s & 0x4) == 0x4 && !stylePaged)
            setStyleVScroll(set);
        if ((s & 0x40000) == 0x40000)
            setStyleBackIntensity(set);
        if ((s & 0x80000) == 0x80000)
            setStyleForeIntensity(set);
    }

    public void setTitle(String v){}

    public String setValue(String v) {
        return v;
    }

    /**
     * The grid is destroyed before the base control releases its own state.
     */
    public void destroy(){
        if (guiComponent != null) ((PicobolGrid)guiComponent).destroy();
        super.destroy();
    }

    /**
     * Clicks on this control are not handled here; keyTyped and sendPopupEvent below are also
     * empty.
     */
    public void mouseClicked(MouseEvent evt){
    }

    /**
     * Looks up a locally held image by id and gives it to the grid as its bitmap; the view size
     * and strip arguments are not used, and the byte-stream overload does nothing.
     */
    public void setImage(int viewWidth, int viewHeight, int imageId, int strip){
        image = getLocalImage(imageId);
        if ((PicobolGrid)getComponent() != null) ((PicobolGrid)getComponent()).setBitmap(image);
    }

    public void setImage(int viewWidth, int viewHeight, byte[] imageStream, int strip){
    }

    /**
     * Both handleResponse forms pass the reply to the grid, and do nothing before the grid exists.
     */
    public void handleResponse(int lastUsedEvent, int lastUsedEventType) {
        if ((PicobolGrid)getComponent() != null) {
            ((PicobolGrid)getComponent()).handleResponse(lastUsedEvent, lastUsedEventType);
        }
    }

    public void handleResponse(int lastUsedEvent, RemoteRecordAccept rra)
    {
        if ((PicobolGrid)getComponent() != null) {
            ((PicobolGrid)getComponent()).handleResponse(lastUsedEvent, rra);
        }
    }

    /**
     * Colour numbers map to the default colours of the factory's remote palette.
     */
    public Color getColor(int c) { return gf.getRemotePalette().getDefaultColor(c); }

    /**
     * Packs a grid event into a RemoteRecordAccept with fixed leading values 7 and 0 and a final
     * true. The column is narrowed to short, so only values from -32768 to 32767 are kept as
     * given.
     */
    public RemoteRecordAccept buildRemoteRecord(int msg,
                                                int col,
                                                int row,
                                                boolean termination,
                                                boolean exception)
    {
        RemoteRecordAccept Return = new RemoteRecordAccept(7,
                                                           0, msg,
                                                           (short)col,
                                                           row,
                                                           termination,
                                                           exception, true);
        return Return;
    }

    /**
     * Fires the record through the parent window and passes the returned action to handleResponse.
     * On an IOException the trace is printed and ea stays 0, and the grid still receives the
     * response with 0.
     */
    public void sendRemoteRecord(RemoteRecordAccept rra) {
        int ea = 0;
        try {
            ea = getParentBGW().controlfireevent(this, rra);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        handleResponse(ea, rra);
    }

    public void sendPopupEvent(MouseEvent e) {
    }

    /**
     * Key presses go to the base control's handling.
     */
    public void keyPressed(KeyEvent evt) {
        super.keyPressed(evt);

    }

    public void keyTyped(KeyEvent evt) {
    }

    /**
     * The control reports itself as an input field.
     */
    public boolean isInputField() {
        return true;
    }

    /**
     * When sized from parameters, the default is 12 units wide and 5 units high, whatever the
     * arguments.
     */
    protected float paramgetDefaultWidth(ParamElementSize ps, int origHeight) {
        return 12;
    }

    protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
        return 5;
    }

    /**
     * Adds the control through the parent window and measures the main panel height before and
     * after. When the panel grew, the growth is stored in deltaMWheight for the vertical padding
     * case of setProp; otherwise the earlier value is kept.
     */
    public void addControl(int srvid, ParamVector resultW, Vector destroyvectW) {
        RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
        Dimension dimMWbefore = rdw.getMainWindow().getPanel().getSize();
        getParentBGW().addControl(srvid, resultW, destroyvectW);
        Dimension dimMWafter = rdw.getMainWindow().getPanel().getSize();
        if (dimMWafter.height - dimMWbefore.height > 0) {
            deltaMWheight = dimMWafter.height - dimMWbefore.height;
        }
    }

    /**
     * Type name reported for this control.
     */
    public String getType() {
        return "grid";
    }

}
