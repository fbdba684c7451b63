package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import java.util.Vector;
import org.zkoss.zul.Box;

/**
 * Grid whose property setters act on the cell, row or column addressed by prop_Y/prop_X; rows
 * below getNumColHeadings() are heading rows, the rest map to gridarray rows offset by that count.
 */
public class ZKGridViewS extends Box implements GridConstant, Constants, ZKConstants {

	public boolean style_ADJUSTABLE_COLUMNS;
    public boolean style_PAGED;
    public boolean style_SORTABLE_COLUMNS;
    public boolean waitfinishentry;
    public int waitfinishentryrow = -1;
    public String waitfinishentryvalue;

    public boolean style_ROW_HEADINGS;

    int prop_DIVIDER_COLOR = -1;
    int prop_Y = -1;
    int prop_X = -1;
    int prop_NUM_ROWS = 0;
    int prop_CURSOR_Y = 0;
    int prop_CURSOR_X = 0;
    int prop_HEADING_COLOR = -1;
    int prop_HEADING_CURSOR_COLOR = -1;
    int prop_HEADING_DIVIDER_COLOR = -1;
    int prop_START_X = 0;
    int prop_START_Y = 0;
    int prop_END_COLOR = -1;
    int prop_NUM_COL_HEADINGS = 0;
    int prop_MASS_UPDATE = 0;
    String prop_ENTRY_REASON = null;
    String prop_FINISH_REASON = null;

    int prop_NUM_ROWS_remaining = 0;
    
    int prop_PROTECTION = 0;

    private GridItem textfoo = new GridItem(" ");
    private boolean isEditingCell = false;

    private int numEventWaitSent = 0;
    Vector displayColumn = new Vector<>(0);

    Vector headarraycell = null;
    Vector scrAttrROW = null;
    Vector scrAttrCOLUMN = null;
    Vector colorROW_PATTERN = null;
    ColorCmp colorHEADING = null;
    ColorCmp colorHEADING_CURSOR = null;
    ColorCmp colorDIVIDER = null;
    ColorCmp colorHEADING_DIVIDER = null;
    ColorCmp colorEND = null;
    int lastRowCursor = -1;
    int lastColCursor = -1;
    boolean initCursorPosition = true;

    Vector gridarray = new Vector<>();

    /**
     * Applies the font to the addressed cell and returns it, or null when that cell does not exist
     * yet. Example: with 2 heading rows, prop_Y=5 targets data row 3.
     */
    private GridCell intsetCellFont(LocalFontCmp f, int c, int cs)
    {
    	GridCell Return=null;
    	if(prop_Y < getNumColHeadings()) {
	    	Return = (GridCell) getValueAtHead(prop_Y, prop_X);
	        if (Return != null) {
	        	Return.setCellFont(f,c,cs);
	            repaintHeader();
	        }
    	}
    	else {
    		Return = setCellFont(prop_Y-getNumColHeadings(), prop_X, f,c,cs);
    		if (Return != null) {
    	        privatefireTableCellUpdated(prop_Y-getNumColHeadings(), prop_X);
    	        repaintTable();
    	    }
    	}
    	return Return;
    }

    /**
     * Tries the cell first; if absent and a fixed row count is set, builds the missing placeholder
     * rows and retries. If the cell still does not exist, the font is saved so it can be applied
     * later.
     */
    public void setCellFont(LocalFontCmp tmpfont,int c,int cs)
    {
        GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0) {
        	agc=intsetCellFont(tmpfont,c,cs);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
            	agc=intsetCellFont(tmpfont,c,cs);
            }
        	if(agc==null)
        		savePropertyCellFont(tmpfont,c,cs);
            
        }
    }

    /**
     * Returns null when the row or column is past the current data, so the caller can build rows
     * or save the value instead.
     */
    private GridCell setCellProtection(int aRow, int aCol, int p)
    {
    	GridCell gc=null;
        if (aRow < gridarray.size() && aCol < getDataColumnSize() &&  (gc=intgetValueAt(aRow, aCol))!=null)
        {
    		gc.setProtection(p);
        }
        return gc;
    }
    
    private GridCell intsetCellProtection(int p)
    {
    	GridCell Return=null;
    	if (prop_Y < getNumColHeadings()) {
    		Return = (GridCell) getValueAtHead(prop_Y, prop_X);
	        if (Return != null) {
	        	Return.setProtection(p);
	            repaintHeader();
	        }
    	}
    	else
    		Return= setCellProtection(prop_Y-getNumColHeadings(), prop_X, p);
    	return Return;
    }

    /**
     * Protection values outside 0..2 are ignored. When the addressed cell is the cursor cell, the
     * cursor position is recomputed because the new protection may change where it can sit.
     */
    public void setCellProtection(int p)
    {
    	GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0 && p>=0 && p<=2) {
        	agc=intsetCellProtection(p);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
        		agc=intsetCellProtection(p);
        	}
        	if(agc==null)
        		savePropertyCellProtection(p);
        	if(prop_X==prop_CURSOR_X && prop_Y==prop_CURSOR_Y)
        	{
        		initCursorPosition=true;
        		setCursorPosition(prop_CURSOR_Y-getNumColHeadings(), prop_CURSOR_X);
        	}
        }
    }

    private GridCell setCellSecure(int aRow, int aCol, int p)
    {
    	GridCell gc=null;
        if (aRow < gridarray.size() && aCol < getDataColumnSize() &&  (gc=intgetValueAt(aRow, aCol))!=null)
        {
    		gc.setSecure(p);
        }
        return gc;
    }

    private GridCell intsetCellSecure(int p)
    {
    	GridCell Return=null;
    	if (prop_Y < getNumColHeadings()) {
    		Return = (GridCell) getValueAtHead(prop_Y, prop_X);
	        if (Return != null) {
	        	Return.setSecure(p);
	            repaintHeader();
	        }
    	}
    	else
    		Return= setCellSecure(prop_Y-getNumColHeadings(), prop_X, p);
    	return Return;
    }

    /**
     * Same flow as setCellProtection, with the same 0..2 range and the same cursor recheck.
     */
    public void setCellSecure(int p)
    {
    	GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0 && p>=0 && p<=2) {
        	agc=intsetCellSecure(p);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
        		agc=intsetCellSecure(p);
        	}
        	if(agc==null)
        		savePropertyCellSecure(p);
        	if(prop_X==prop_CURSOR_X && prop_Y==prop_CURSOR_Y)
        	{
        		initCursorPosition=true;
        		setCursorPosition(prop_CURSOR_Y-getNumColHeadings(), prop_CURSOR_X);
        	}
        }
    }

    private GridCell setCellHint(int aRow, int aCol,String p)
    {
    	GridCell gc=null;
        if (aRow < gridarray.size() && aCol < getDataColumnSize() &&  (gc=intgetValueAt(aRow, aCol))!=null)
        {
    		gc.setCellHint(p);
        }
        return gc;
    }

    private GridCell intsetCellHint(String p)
    {
    	GridCell Return=null;
    	if (prop_Y < getNumColHeadings()) {
    		Return = (GridCell) getValueAtHead(prop_Y, prop_X);
	        if (Return != null) {
	        	Return.setCellHint(p);
	        }
    	}
    	else
    		Return= setCellHint(prop_Y-getNumColHeadings(), prop_X, p);
    	return Return;
    }

    /**
     * Columns at or past the displayed column count are ignored; after that it follows the same
     * build-then-save flow as the other cell setters.
     */
    public void setCellHint(String p)
    {
    	GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0) {
        	if (prop_X>=displayColumn.size()) {
                return;
            }
        	agc=intsetCellHint(p);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
            	agc=intsetCellHint(p);
            }
        	if(agc==null)
        		savePropertyCellHint(p);
            
        }
    }
    
    /**
     * Spans only heading cells. The owner is marked 3, cells covered below it are marked 1, and an
     * existing column span is carried over to the new rows. Returns null when the span collapses
     * to zero.
     */
    private GridCell intsetCellRowsSpan(int p)
    {
    	GridCell Return=null;
    	if (prop_Y < getNumColHeadings()) {
    		Return = (GridCell) getValueAtHead(prop_Y, prop_X);
    		if(Return!=null && !Return.isInRowsSpan()) {
    			// With sortable or adjustable columns the span is clipped to stay inside the
    			// headings. Example: 3 headings and prop_Y=1 clip p to 3-1-1=1, which leaves the
    			// last heading row unspanned.
    			if(style_SORTABLE_COLUMNS || style_ADJUSTABLE_COLUMNS) {
    				if(p+prop_Y>=prop_NUM_COL_HEADINGS) {
    					p=prop_NUM_COL_HEADINGS-prop_Y-1;
    				}
    			}
    			if(p<=0)
    				return null;
    			GridCell gc=null;
    			Return.setCellRowsSpan(p);
    			Return.inRowsSpan(3);
    			int rs=Return.getCellColumnsSpan();
    			// Stops at the first missing heading cell, so a span running past the headings
    			// marks only the cells that exist.
    			for(int i=prop_Y+1;i<prop_Y+p;i++) {
    				if((gc = (GridCell) getValueAtHead(i, prop_X))==null)
    					break;
        			if (gc!=Return)
    	    			gc.inRowsSpan(1);
    			}
    			if(rs>0)
    			{
    				// Column markers: 1 for inner cells and 2 for the rightmost cell. The owner
    				// keeps its own mark.
    				for(int i=prop_Y;i<prop_Y+p;i++) {
	    				for(int j=prop_X;j<prop_X+rs;j++) {
	    					if((gc = (GridCell) getValueAtHead(i, j))==null)
	        					break;
	    					if(i==prop_Y)
	    						gc.setCellRowsSpan(p);
	    					if(j==prop_X)
	    					{
	    						if (gc!=Return)
	    			    			gc.inColumnsSpan(1);
	    					}
	    					else {
	    						if(j<prop_X+rs-1)
	    							gc.inColumnsSpan(1);
	    						else
	    							gc.inColumnsSpan(2);
	    					}
		        		}
    				}
    			}
    		}
    	}
    	return Return;
    }
    
    /**
     * A span of zero or less is a no-op. The header is resized only when a span was actually
     * applied; unlike the other setters, nothing is saved for later.
     */
    public void setCellRowsSpan(int p)
    {
    	GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0) {
        	if (prop_X>=displayColumn.size()) {
                return;
            }
        	if(p<=0)
        		return;
    		agc=intsetCellRowsSpan(p);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
        		agc=intsetCellRowsSpan(p);
            }
        	if(agc!=null)
            {
        		resizeandrepaintHeader();
            }
        }
    }

    /**
     * Marks the owner and the first column 3, the middle columns 1 and the last column 2. When a
     * row span already exists, every covered row is marked as well.
     */
    private GridCell intsetCellColumnsSpan(int p)
    {
    	GridCell Return=null;
    	if (prop_Y < getNumColHeadings()) {
    		Return = (GridCell) getValueAtHead(prop_Y, prop_X);
    		if(Return!=null && !Return.isInColumnsSpan()) {
    			Return.inColumnsSpan(3);
    			Return.setCellColumnsSpan(p);
    			GridCell gc=null;
    			int rs=Return.getCellRowsSpan();
    			if(rs>0) {
    				Return.inRowsSpan(3);
    				for(int i=prop_Y;i<prop_Y+rs;i++) {				
	    				for(int j=prop_X;j<prop_X+p;j++) {
	    					if((gc = (GridCell) getValueAtHead(i, j))==null)
	        					break;
	    					if (gc!=Return)
	        	    			gc.inRowsSpan(1);
	    					if(j==prop_X)
	    						gc.inColumnsSpan(3);
	    					else {
	    						if(j<prop_X+p-1)
	    							gc.inColumnsSpan(1);
	    						else
	    							gc.inColumnsSpan(2);
	    					}
	    				}
    				}
	    		}				
				for(int j=prop_X;j<prop_X+p;j++) {
					if((gc = (GridCell) getValueAtHead(prop_Y, j))==null)
    					break;
					if(j==prop_X)
						gc.inColumnsSpan(3);
					else {
						if(j<prop_X+p-1)
							gc.inColumnsSpan(1);
						else
							gc.inColumnsSpan(2);
					}
				}
    		}
    	}
    	return Return;
    }
    
    public void setCellColumnsSpan(int p)
    {
    	GridCell agc=null;
        if (prop_X >= 0 && prop_Y >= 0) {
        	if (prop_X>=displayColumn.size()) {
                return;
            }
        	
        	if(p<=0)
        		return;
    		agc=intsetCellColumnsSpan(p);
        	if(agc==null && prop_NUM_ROWS>0) {
        		buildNumRows();
        		agc=intsetCellColumnsSpan(p);
            }
        	if(agc!=null)
        		resizeandrepaintHeader();
        }
    }

    /**
     * A value of 0 clears the heading color back to -1 (unset); any other value is converted
     * through setColor. The early return skips repaints when nothing changes.
     */
    public void setHeadingColor(int value) {
        if (prop_HEADING_COLOR == value) {
            return;
        }

        if (value == 0) {
            if (prop_HEADING_COLOR == -1 && colorHEADING == null) {
                return;
            }
            prop_HEADING_COLOR = -1;
            colorHEADING = null;
            repaintTable();
        } else {
            if (prop_HEADING_COLOR == value) {
                return;
            }
            prop_HEADING_COLOR = value;
            colorHEADING = setColor(null, value);
        }

        repaintHeader();
    }

    public void setHeadingCursorColor(int value) {
        if (prop_HEADING_CURSOR_COLOR == value) {
            return;
        }

        if (value == 0) {
            if (prop_HEADING_CURSOR_COLOR == -1 && colorHEADING_CURSOR == null) {
                return;
            }
            prop_HEADING_CURSOR_COLOR = -1;
            colorHEADING_CURSOR = null;
            repaintTable();
        } else {
            if (prop_HEADING_CURSOR_COLOR == value) {
                return;
            }
            prop_HEADING_CURSOR_COLOR = value;
            colorHEADING_CURSOR = setColor(null, value);
        }

        repaintHeader();
    }
    
    /**
     * Grows v with nulls up to idx and creates the entry on first use. It returns null only for a
     * negative idx, which covers unset prop_X/prop_Y (-1).
     */
    private ElemAttributes getBuildEA(int idx,Vector v) {
    	ElemAttributes Return=null;
    	if(idx<0)
    		return Return;
    	while(v.size()<=idx)
    		v.add(null);
		Return=(ElemAttributes)v.elementAt(idx);
		if(Return==null)
		{
			Return=new ElemAttributes();
			v.setElementAt(Return, idx); 
		}
    	return Return;
    }
    
    /**
     * The row index counts heading rows too: a negative nr means a heading row, which repaints the
     * header instead of firing a row update.
     */
    public void setRowColor(int value) {
    	ElemAttributes Return=null;
    	int nr=prop_Y - getNumColHeadings();
    	if( (Return=getBuildEA(prop_Y,scrAttrROW))!=null) {
    		Return.setColor(setColor(null,value),value);
    		if(nr>=0)
    			privatefireTableRowsUpdated(nr,nr);
    		else
    			repaintHeader();
    	}
    }

    public void setColumnColor(int value) {
    	ElemAttributes Return=null;
    	if( (Return=getBuildEA(prop_X,scrAttrCOLUMN))!=null)
    		Return.setColor(setColor(null,value),value);
    	myfireTableColumnsUpdated(prop_X, prop_X);
    }

    /**
     * Out-of-range protection values are ignored; the cursor is re-placed when its column is the
     * one that changed.
     */
    public void setColumnProtection(int value) {
    	ElemAttributes Return=null;
    	if(value<0 || value>2)
    		return;
    	if( (Return=getBuildEA(prop_X,scrAttrCOLUMN))!=null)
    		Return.setProtection(value); 
    	if(prop_X==prop_CURSOR_X )
    	{
    		initCursorPosition=true;
    		setCursorPosition(prop_CURSOR_Y-getNumColHeadings(), prop_X);
    	}
    	myfireTableColumnsUpdated(prop_X, prop_X);
    }

    public void setRowProtection(int value) {
    	ElemAttributes Return=null;
    	if(value<0 || value>2)
    		return;
    	if( (Return=getBuildEA(prop_Y,scrAttrROW))!=null)
    		Return.setProtection(value);
    	if(prop_Y==prop_CURSOR_Y)
    	{
    		initCursorPosition=true;
    		setCursorPosition(prop_Y-getNumColHeadings(),prop_CURSOR_X);
    	}
    	int nr=prop_Y - getNumColHeadings();
    	if(nr>=0)
    		privatefireTableRowsUpdated(nr,nr);
    }

    public void setRowFont(LocalFontCmp tmpfont,int c,int cs) {
    	ElemAttributes Return=null;
    	int nr=prop_Y - getNumColHeadings();
    	if( (Return=getBuildEA(prop_Y,scrAttrROW))!=null) {
    		Return.setFont(tmpfont,c,cs);
    		if(nr>=0)
    			privatefireTableRowsUpdated(nr,nr);
    		else
    			repaintHeader();
    		repaintTable();
    	}
    }

   	public void setColumnFont(LocalFontCmp tmpfont,int c,int cs) {
   		ElemAttributes Return=null;
    	if( (Return=getBuildEA(prop_X,scrAttrCOLUMN))!=null)
    	{
    		Return.setFont(tmpfont,c,cs);
    		repaintTable();
    	}
    }
    
    /**
     * Appends to the existing pattern. colorROW_PATTERN must already be non-null because it is not
     * created here.
     */
    public void setRowColorPattern(int value) {
    	ElemAttributes ea=new ElemAttributes();
    	ea.setColor(setColor(ea.getColor(),value),value);
    	colorROW_PATTERN.add(ea);
		repaintTable();
    }

    /**
     * Replaces the whole pattern. Each entry must parse as an int, or NumberFormatException is
     * thrown after the pattern has already been cleared.
     */
    public void setRowColorPattern(String[] v) {
    	int value=0;
    	ElemAttributes ea=null;
    	colorROW_PATTERN.removeAllElements();
    	for(int i=0;i<v.length;i++) {
    		value=Integer.parseInt(v[i]);
    		ea=new ElemAttributes();
    		ea.setColor(setColor(ea.getColor(),value),value);
    		colorROW_PATTERN.add(ea);
    	}
		repaintTable();
    }
    
    /**
     * A new entry reason also clears any earlier finish reason.
     */
    public void setEntryReason(String s) {
    	prop_ENTRY_REASON=s;
    	setFinishReason(null);
    }

    public void setFinishReason(String s) {
    	prop_FINISH_REASON=s;
    }

    /**
     * 0 clears the color, negative values are handled as RGB by setEndRGBColor, and positive
     * values go through setColor.
     */
    public void setEndColor(int value) {
        if (prop_END_COLOR == value) {
            return;
        }
        prop_END_COLOR = value;
        if (value == 0)
            colorEND = null;
        else if (value < 0)
            setEndRGBColor(value);
        else
            colorEND = setColor(null, value);
    }

    public void setHeadingDividerColor(int value) {
        if (prop_HEADING_DIVIDER_COLOR == value) {
            return;
        }
        prop_HEADING_DIVIDER_COLOR = value;
        if (value == 0) {
            colorHEADING_DIVIDER = null;
            repaintHeader();
        } else if (value < 0) {
            setHeadingDividerRGBColor(value);
        } else {
            colorHEADING_DIVIDER = setColor(null, value);
            repaintHeader();
        }
        setDividerColorRH();
    }

    private void setDividerColorRH() {
    }

    public void setDividerColor(int value) {
        if (prop_DIVIDER_COLOR == value) {
            return;
        }
        prop_DIVIDER_COLOR = value;
        if (value == 0) {
            colorDIVIDER = null;
            repaintTable();
        } else if (value < 0) {
            setDividerRGBColor(value);
        } else {
            colorDIVIDER = setColor(null, value);
            repaintTable();
        }
        setDividerColorRH();
        privatefireTableDataChanged();
    }

    /**
     * Converts the 1-based value to the 0-based field: value 1 is stored as 0.
     */
    public void setStartY(int value) {
        prop_START_Y = value - 1;
    }

    public void setStartX(int value) {
        if (prop_START_X == value-1)
        {
            return;
        }
        prop_START_X = value - 1;
    }

    public void set_Y(int value) {
        prop_Y = value - 1;
    }

    public void set_X(int value) {
        if (prop_X == value - 1) {
            return;
        }
        prop_X = value - 1;
    }

    /**
     * value holds {row, column}, both 1-based. A cell with protection 2 blocks the move. Both axes
     * are set without the per-axis protection checks, and the view scrolls only when the cursor
     * lands on a data row.
     */
    public void setCursorYX(int[] value) {
		if(value[0]>0 && value[1]>0)
    	{
    		int protcell=intgetCellProtection(value[0]-1,value[1]-1);
    		// The result is unused; the call only touches the target cell before its protection is
    		// acted on.
    		getValueAt(value[0]-1-getNumColHeadings(), value[1]-1);
    		if(protcell==2)
    			return;
    		setCursorX(value[1],false,false);
    		setCursorY(value[0],false);
    		if(prop_CURSOR_Y>=getNumColHeadings() && ((style_ROW_HEADINGS && prop_CURSOR_X>0) || prop_CURSOR_X>=0))
    			getJTable().scrollCellInView(prop_CURSOR_Y, prop_CURSOR_X);
    	}
    	else if(value[0]>0)
    		setCursorY(value[0]);
    	else if(value[1]>0)
    		setCursorX(value[1]);
    }

    public void setCursorY(int value) {
        setCursorY(value,true);
    }

    /**
     * With checkprot, rows out of range or whose row or grid protection is 2 are rejected. The row
     * count includes headings, so value can reach getRowCount()+getNumColHeadings().
     */
    public void setCursorY(int value,boolean checkprot) {
        if (checkprot && (value <= 0 || value > getRowCount() + getNumColHeadings() || prop_PROTECTION==2 || intgetRowProtection(value-1)==2)) {
            return;
        }
        isEditingCell=false;
        prop_CURSOR_Y = value - 1;
        lastRowCursor = prop_CURSOR_Y;
        
        // Selection and scrolling apply only to data rows, so the heading offset is subtracted.
        if(prop_CURSOR_Y>=getNumColHeadings() && ((style_ROW_HEADINGS && prop_CURSOR_X>0) || prop_CURSOR_X>=0)) {
        	getJTable().scrollPageInView(prop_CURSOR_Y-getNumColHeadings());
        	getJTable().mychangeSelection(prop_CURSOR_Y-getNumColHeadings(),prop_CURSOR_X,false,false);
        }
    }

    public void setCursorX(int value) {
        setCursorX(value,true,true);
    }

    /**
     * mustrepaint=false lets setCursorYX set X before Y, so the selection is not moved to a stale
     * row.
     */
    public void setCursorX(int value,boolean checkprot,boolean mustrepaint) {
        if (checkprot && (value <= 0 || prop_PROTECTION==2 || intgetColumnProtection(value-1)==2)) {
            return;
        }
        prop_CURSOR_X = value - 1;
        isEditingCell=false;
        lastColCursor = prop_CURSOR_X;
        if( ((style_ROW_HEADINGS && prop_CURSOR_X>0) || prop_CURSOR_X>=0) && mustrepaint) {
        	if(prop_CURSOR_Y>=getNumColHeadings()) {
        		getJTable().mychangeSelection(prop_CURSOR_Y-getNumColHeadings(),prop_CURSOR_X,false,false);
        		getJTable().scrollCellInView(prop_CURSOR_Y, prop_CURSOR_X);
        	}
        }
    }

    /**
     * For an open-ended row count (-1), keeps one trailing placeholder row whenever no
     * placeholders remain.
     */
    public void buildNumRows_1() {
        if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining == 0) {
            // append one placeholder row at the end
            int end = gridarray.size() + headarraycell.size();
            insertElement(end+1, textfoo);
            prop_NUM_ROWS_remaining++;

        }
    }

    /**
     * Pads with placeholder rows up to prop_NUM_ROWS, or drops blank trailing rows past it.
     * Padding is done in mass-update mode unless that mode is already on, and waitfinishentryvalue
     * is restored because the inserts may overwrite it.
     */
    public void buildNumRows() {
    	if (prop_NUM_ROWS >= 0) {
    		boolean massis0=prop_MASS_UPDATE==0;
            int end = gridarray.size() + headarraycell.size();
            String savewfev=null;
            if (end < prop_NUM_ROWS) {
            	if (waitfinishentry && waitfinishentryrow>=end && waitfinishentryrow<prop_NUM_ROWS)
            		savewfev=waitfinishentryvalue;
            	if(massis0)
            		intsetMassUpdate(1);
            	// Example: 2 existing rows and prop_NUM_ROWS=5 insert 3 rows at positions 3, 4 and
            	// 5 (1-based), adding 3 to remaining.
            	for (int i = end; i < prop_NUM_ROWS; i++) {
            		if(prop_NUM_ROWS_remaining==-1)
            			prop_NUM_ROWS_remaining=0;
            		insertElement(i+1, textfoo);
                    prop_NUM_ROWS_remaining++;
                }
            	if(massis0)
            		intsetMassUpdate(0);
            	if(savewfev!=null)
            		waitfinishentryvalue=savewfev;
            	if (prop_NUM_ROWS_remaining  > prop_NUM_ROWS)
                	prop_NUM_ROWS_remaining=prop_NUM_ROWS;
            	// Resets the cursor to the top, except while a paged grid still has pending wait
            	// events.
            	if ((!style_PAGED || numEventWaitSent<=0) && initCursorPosition) {
            		setCursorPosition(0, 0);
            	}
            }
            else if (end > 0 && end > prop_NUM_ROWS && prop_NUM_ROWS_remaining>0) {
            	// drop trailing blank rows beyond the requested count
            	String data = null;
				// Only blank rows are removed; rows holding data beyond the count are kept.
				for (int i = end; i > prop_NUM_ROWS; i--) {
					data = intgetRecordData(i - 1);
					if (data == null || data.trim().length() == 0) {
						setRecordToDelete(i);
						if (prop_NUM_ROWS_remaining>0)
			                	prop_NUM_ROWS_remaining--;
					}
				}
            }
        }
    }
    
    /**
     * -1 switches to open-ended mode with a single placeholder row. Otherwise remaining is
     * recomputed as the shortfall, e.g. 3 rows and value 10 give 7. No rows are inserted here;
     * buildNumRows does that.
     */
    public void setNumRows(int value) {
        if (value == prop_NUM_ROWS) {
            prop_NUM_ROWS=value;
        }
        else
        {
        	if(value==-1) {
        		prop_NUM_ROWS=value;
        		buildNumRows_1();
        	}
        	else
        		prop_NUM_ROWS=value;
        }
        int end = gridarray.size() + headarraycell.size();
        if (end < prop_NUM_ROWS) {
        	prop_NUM_ROWS_remaining=prop_NUM_ROWS-end;
        }
    }
    
}
