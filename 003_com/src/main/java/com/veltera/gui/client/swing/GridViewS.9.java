package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class GridViewS 
extends  JPanel
implements Constants,
	FilterJPanel.FilterListener,
	FindJPanel.FindListener,
	GridConstant,
	FocusListener,
	KeyListener,
	MouseListener,
	MouseWheelListener
{
	GridJTable table 				= null;
	
	LocalFontCmp font;
	
	public boolean style_3D;
	public boolean style_BOXED;
	public boolean style_NO_BOX;
	public boolean style_VSCROLL;
	public boolean style_HSCROLL;
	public boolean style_COLUMN_HEADINGS;
	public boolean style_ROW_HEADINGS;
	public boolean style_CENTERED_HEADINGS;
	public boolean style_USE_TAB;
	public boolean style_ADJUSTABLE_COLUMNS;
	public boolean style_REORDERING_COLUMNS;
	public boolean style_PAGED;

	int prop_VPADDING;
	/**
	 * -1 means no current cell.
	 */
	int prop_Y = -1;
	int prop_X = -1;
	/**
	 * -1 means no heading font was set.
	 */
	int prop_HEADING_FONT_SERVER = -1;
	int prop_NUM_ROW_HEADINGS;
	int prop_MASS_UPDATE; 
	boolean fireTableStructureChanged;
	private LocalFontCmp headingFont;
	GridTableAdjustableRows trrAdjustableRows = null;
	GridTableAdjustableRows trrAdjustableRowsRowHeader = null;

	private boolean isinpopup;
	
	public int prop_SELECTION_MODE = 0;
	
	private boolean isinrolloverheadgrid = false;
	private int headrolloverrow = -1;
	private int headrollovercol = -1;
	
	public JTable rowHeader = null;
	
	Vector dataColumn = new Vector(0);
	Vector displayColumn = new Vector(0);

	float columns;
	float lines;
	
	Vector scrAttrROW = null;
	Vector scrAttrCOLUMN = null;
	Vector colorROW_PATTERN = null;
	Vector colorROW_PATTERN_BACKGROUND = null;
	Vector colorROW_PATTERN_FOREGROUND = null;
	ColorCmp colorCURSOR = null;
	ColorCmp colorROW_CURSOR = null;
	ColorCmp colorREGION = null;
	ColorCmp colorHEADING = null;
	ColorCmp colorHEADING_CURSOR = null;
	ColorCmp colorDRAG = null;
	ColorCmp colorROW_SELECTED = null;
	ColorCmp colorCOLUMN_SELECTED = null;
	ColorCmp colorCELL_SELECTED = null;
	ColorCmp colorROW_ROLLOVER = null;
	ColorCmp colorHEADING_ROLLOVER = null;

	private int rowHeightDividers = 0;
	private int rowHeightData = 0;

	int lastRowCursor = -1;
	
	private JTableHeader jtH = null;

	/**
	 * A cell font of 0 is treated as unset (-1) while falling back to the heading font on heading
	 * rows, then the row attribute, then the column attribute. A result still at -1 is returned as
	 * 0.
	 */
	public int getPropCellCurrentFont() {
    	ElemAttributes scrAttr = null;
    	int prop_FONT = this.getPropCellFont();
    	if (prop_FONT == 0) {
    		prop_FONT = -1;
    	}
    	if (prop_FONT == -1 && prop_Y < getNumColHeadings()) {
    		prop_FONT = prop_HEADING_FONT_SERVER; 
    	}
    	if (prop_FONT == -1 && prop_Y >= 0 && scrAttrROW.size() > prop_Y) {
    		scrAttr = (ElemAttributes)scrAttrROW.elementAt(prop_Y);
    		if (scrAttr != null) {
    			prop_FONT = scrAttr.getPropFont();
    		}
    	}
    	if (prop_FONT == -1 && prop_X >= 0 && scrAttrCOLUMN.size() > prop_X) {
            scrAttr = (ElemAttributes)scrAttrCOLUMN.elementAt(prop_X);
            if (scrAttr != null) {
                prop_FONT = scrAttr.getPropFont();
            }
    	}
    	if (prop_FONT == -1) {
    		prop_FONT = 0;
    	}
		return prop_FONT;
	}

	/**
	 * Returns 0 when there is no current cell (prop_X or prop_Y negative) or the cell has no font.
	 * prop_Y counts heading rows first, so data rows are offset by the heading count.
	 */
	public int getPropCellFont() {
    	int prop_FONT = 0;
    	GridCell cell = null;
        if (prop_X >= 0 && prop_Y >= 0)
		{
	        if (prop_Y < getNumColHeadings()) {
	        	cell = (GridCell)getValueAtHead(prop_Y, prop_X);
	        } else {
	        	cell = intgetValueAt(prop_Y-getNumColHeadings(), prop_X);
	        }
	        if (cell != null) {
		        prop_FONT = cell.getPropCellFont();
	        }
	        if (prop_FONT == -1) {
	        	prop_FONT = 0;
	        }
		}
        
        return prop_FONT;
    }

	/**
	 * Font lookup order is the cell font, then the heading font for heading rows or row-heading
	 * columns, then the row attribute, then the column attribute. Returns null when none is set.
	 */
	public LocalFontCmp getCellFont(GridCell cell, int row, int col) {

	    LocalFontCmp font = null;
		ElemAttributes scrAttr = null;

	    // With reordering, the cell's model column replaces the view column, so column attributes
	    // follow a moved column.
	    if (cell != null && style_REORDERING_COLUMNS) {
	    	col = cell.getColumnModel();
	    }
	    if (cell != null) {
			font = cell.getFont();
	    }
	    if (font == null && headingFont != null && 
	    		(row < getNumColHeadings() || 
	    		 (style_ROW_HEADINGS && col < prop_NUM_ROW_HEADINGS))) {
    		// proprieta` font cella settata solo se intervallo = heading
    		font = headingFont;
    	}
		if (font == null && scrAttrROW.size() >= row + 1) {
			scrAttr = (ElemAttributes)scrAttrROW.elementAt(row);
			if (scrAttr != null) {
				if ((font = scrAttr.getFont()) != null) {
				}
			}
		}
	    if (font == null && scrAttrCOLUMN.size() >= col + 1) {                                                                                                                                                       
	        scrAttr = (ElemAttributes)scrAttrCOLUMN.elementAt(col);
	        if (scrAttr != null) {
                font = scrAttr.getFont();
                if (font != null) {
                }
	        }
	    }        
		return font;
	}

	public ColorCmp getCellColor(GridCell cell, int row, int col, boolean selectedFlag, boolean focused, 
			boolean isHeading, boolean inRegion, boolean inDrag, boolean rowRollover) {
		return getCellColor(cell, row, col, selectedFlag, focused, 
				isHeading, inRegion, inDrag, rowRollover, row);
	}

	public ColorCmp getCellColor(GridCell cell, int row, int col, boolean selectedFlag, boolean focused, 
			boolean isHeading, boolean inRegion, boolean inDrag, boolean rowRollover, int colorrow) {

		// Colours are resolved by priority: each source fills only the background or foreground
		// still at -1, so the first source that sets a channel wins. Reordering these blocks
		// changes which highlight shows over which.
		int bgco = -1;
		int foco = -1;
		ColorCmp color = null;
		ElemAttributes scrAttr = null;

	    // Same view-to-model column mapping as for fonts, so column colours follow a moved column.
	    if (cell != null && style_REORDERING_COLUMNS) {
	    	col = cell.getColumnModel();
	    }
		// cursore
		if ((bgco == -1 || foco == -1) && colorCURSOR != null && (focused || isinpopup)) {
			// The table's selected row counts data rows only, while row here counts heading rows
			// too, so the headings are subtracted before comparing.
			if (getJTable().getSelectedRow() == row - getNumColHeadings() &&
				getJTable().getSelectedColumn() == col) {
				color = colorCURSOR;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// cell selection
		if ((bgco == -1 || foco == -1) && table.getCellSelectionEnabled() && !isHeading && 
				(prop_SELECTION_MODE & 0x20) == 0x20 &&
				colorCELL_SELECTED != null && (focused || isinpopup)) {
			if (getJTable().getSelectedRow() == row - getNumColHeadings() &&
				getJTable().getSelectedColumn() == col) {
				color = colorCELL_SELECTED;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// dragging 
		if ((bgco == -1 || foco == -1) && colorDRAG != null) {
			if (inDrag) {
				color = colorDRAG;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// selezione 
		if ((bgco == -1 || foco == -1) && colorREGION != null) {
			if (inRegion) {
				color = colorREGION;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// cella
		if ((bgco == -1 || foco == -1) && cell != null && cell.getCellColor() != null) {
			color = cell.getCellColor();
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			} 
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			} 
		}
		// heading rollover
		if ((bgco == -1 || foco == -1) && colorHEADING_ROLLOVER != null &&
				((isHeading && isinrolloverheadgrid && row == headrolloverrow
					&& col == headrollovercol)
				||
				isInRollOverCorner00(row, col))) {
			color = colorHEADING_ROLLOVER;
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			} 
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			} 
		}
		// cell heading cursor
		if ((bgco == -1 || foco == -1) && cell != null && colorHEADING_CURSOR != null && isHeading) {
			// Heading cells take the heading cursor colour when they line up with the cursor's row
			// or its column, and only when the cursor sits past the row-heading columns.
			if (getJTable().getSelectedRow() >= row - getNumColHeadings() &&
			    getJTable().getSelectedColumn() >= getNumRowHeadings() &&
				(getJTable().getSelectedRow() == row - getNumColHeadings() ||
				 getJTable().getSelectedColumn() == col)) {
				color = colorHEADING_CURSOR;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// intervallo
		if ((bgco == -1 || foco == -1) && cell != null && colorHEADING != null && isHeading) {
			color = colorHEADING;
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			} 
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			} 
		}
		// row cursor
		if ((bgco == -1 || foco == -1) && !isHeading && this.colorROW_CURSOR != null &&
		    row == (((GridJTable)getJTable()).getSelectedRow() + getNumColHeadings())) {
			color = colorROW_CURSOR;
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			} 
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			} 
		}
		// rollover 
		if ((bgco == -1 || foco == -1) && !isHeading && colorROW_ROLLOVER != null) {
			if (rowRollover && !isinrolloverheadgrid) {
				color = colorROW_ROLLOVER;
				if (bgco == -1 && color.isBackgroundSet()) {
					bgco = color.getBackground();
				} 
				if (foco == -1 && color.isForegroundSet()) {
					foco = color.getForeground();
				} 
			}
		}
		// selected cell
		if ((bgco == -1 || foco == -1) && !isHeading && colorCELL_SELECTED != null &&
				getJTable().getRowSelectionAllowed() && getJTable().getColumnSelectionAllowed() &&
				((getJTable().isSelectedColumn(col) && getJTable().isSelectedRow(row - getNumColHeadings()))
				|| getJTable().containsCell(row - getNumColHeadings(), col, cell.getText()))) {
			color = colorCELL_SELECTED;
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			}
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			}
		} else if ((prop_SELECTION_MODE & 0x20) != 0x20){
			// selected row
			if ((bgco == -1 || foco == -1) && !isHeading && (prop_SELECTION_MODE & 0x08) == 0x08 && colorROW_SELECTED != null) {
				if (getJTable().isSelectedRow(row - getNumColHeadings())) {
					color = colorROW_SELECTED;
					if (bgco == -1 && color.isBackgroundSet()) {
						bgco = color.getBackground();
					} 
					if (foco == -1 && color.isForegroundSet()) {
						foco = color.getForeground();
					} 
				}
			} 
			// selected column
			if ((bgco == -1 || foco == -1) && !isHeading && (prop_SELECTION_MODE & 0x10) == 0x10 && colorCOLUMN_SELECTED != null) {
				if (getJTable().isSelectedColumn(col)) {
					color = colorCOLUMN_SELECTED;
					if (bgco == -1 && color.isBackgroundSet()) {
						bgco = color.getBackground();
					} 
					if (foco == -1 && color.isForegroundSet()) {
						foco = color.getForeground();
					} 
				}
			}   
		}	
	    color = null;
		// colore riga
		if ((bgco == -1 || foco == -1) && scrAttrROW.size() >= row + 1) {
			scrAttr = (ElemAttributes)scrAttrROW.elementAt(row);
			if (scrAttr != null) {
				if ((color = scrAttr.getColor()) != null) {
					if (bgco == -1 && color.isBackgroundSet()) {
						bgco = color.getBackground();
					} 
					if (foco == -1 && color.isForegroundSet()) {
						foco = color.getForeground();
					} 
				}
			}
		}
		// colore colonna
		if ((bgco == -1 || foco == -1) && scrAttrCOLUMN.size() >= col + 1 &&
				((ElemAttributes)scrAttrCOLUMN.elementAt(col)) != null &&
				((ElemAttributes)scrAttrCOLUMN.elementAt(col)).getColor() != null) {
			color = ((ElemAttributes)scrAttrCOLUMN.elementAt(col)).getColor();
			if (bgco == -1 && color.isBackgroundSet()) {
				bgco = color.getBackground();
			}
			if (foco == -1 && color.isForegroundSet()) {
				foco = color.getForeground();
			}
		}
		// colori ciclici background
		if (bgco == -1 && colorROW_PATTERN_BACKGROUND.size() > 0) {
			// colorrow picks the entry of the repeating pattern, e.g. with a 3-entry pattern
			// colorrow 7 uses entry 1. The separate background and foreground patterns are read
			// before the combined one, so they take precedence over it.
			scrAttr = (ElemAttributes) colorROW_PATTERN_BACKGROUND.get(colorrow % colorROW_PATTERN_BACKGROUND.size());
			if (scrAttr != null) {
				if ((color = scrAttr.getColor()) != null) {
					if (bgco == -1 && color.isBackgroundSet()) {
						bgco = color.getBackground();
					} 
				}
			}
		}
		// colori ciclici foreground
		if (foco == -1 && colorROW_PATTERN_FOREGROUND.size() > 0) {
			scrAttr = (ElemAttributes) colorROW_PATTERN_FOREGROUND.get(colorrow % colorROW_PATTERN_FOREGROUND.size());
			if (scrAttr != null) {
				if ((color = scrAttr.getColor()) != null) {
					if (foco == -1 && color.isForegroundSet()) {
						foco = color.getForeground();
					} 
				}
			}
		}
		// colori ciclici 
		if ((bgco == -1 || foco == -1) && colorROW_PATTERN.size() > 0) {
			scrAttr = (ElemAttributes) colorROW_PATTERN.get(colorrow % colorROW_PATTERN.size());
			if (scrAttr != null) {
				if ((color = scrAttr.getColor()) != null) {
					if (bgco == -1 && color.isBackgroundSet()) {
						bgco = color.getBackground();
					} 
					if (foco == -1 && color.isForegroundSet()) {
						foco = color.getForeground();
					} 
				}
			}
		}

		ColorCmp color3;
		// Returns null when no source set either channel, leaving the default colours in place.
		// Each channel is stored as RGB or as a palette index depending on isRGB.
		if (foco != -1 || bgco != -1) {
			color3 = new ColorCmp();
			if (bgco != -1) {
	    		if (ColorCmp.isRGB(bgco)) {
    				color3.setBackRGB(bgco);
	    		} else {
	    			color3.setBackground(bgco);
	    		}
			}
			if (foco != -1) {
	    		if (ColorCmp.isRGB(foco)) {
    				color3.setForeRGB(foco);
	    		} else {
	    			color3.setForeground(foco);
	    		}
			}
			return color3;
		}
		return null;
    } 
    
    public Dimension setRowsCols(float lines, float columns) {
    	Dimension bounds = new Dimension(
    			(int)getPhysicalWidth(columns), 
    			getPhysicalHeight(lines));
        
    	// inizialmente l'altezza delle righe non e` calcolata
    	if (getRowHeightData() == 0) {
    		initializeRowHeight(lines);
    	}

    	this.lines = lines;
    	this.columns = columns;
    	double height = bounds.getHeight();
		if (lines > 0) {
	    	this.lines = lines;
    	} else {
	    	if (style_HSCROLL) {
	        	height -= getScrollWidth();
	    	} 
    		// With no line count given, lines are derived from the height left after the
    		// horizontal scroll bar. E.g. 200 - 17 = 183 over rows of 19 gives 9.
    		this.lines = (int)(height / (getRowHeightData() + getRowHeightDividers()));
		}
		if (columns > 0) {
			this.columns = columns;
		} else {
			this.columns = (float)(bounds.getWidth() / getcellwidthcurrent());            
		}
		if (trrAdjustableRows != null) {
			// Adjustable-row limits count data rows only, so heading rows are removed from the
			// line count.
			trrAdjustableRows.setMinMaxHeight(font.getHeight(), getRowHeightData() + getRowHeightDividers(), (this.lines - getNumColHeadings()));		
		}
		if (trrAdjustableRowsRowHeader != null) {
			trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(), getRowHeightData() + getRowHeightDividers(), (this.lines - getNumColHeadings()));		
		}
		return bounds;
    }

    public int getDataColumnSize() {
    	return displayColumn.size();
    }
    
    /**
     * Entries are numeric strings; a non-numeric entry throws NumberFormatException.
     */
    public int dataColumnElementAt(int row) {
		return Integer.parseInt((String) dataColumn.elementAt(row));
    }

    public final GridJTable getJTable() {
        return table;
    }

	// pixel +50 % + 1 riga
	static int getGUIControlHeight(float lines, float fontheight) {
		fontheight = fontheight + (int)(fontheight * 50 / 100);
		return (int)(((int)(fontheight * lines)) + lines);
   	}

	/**
	 * Ritorna l'altezza del controllo in pixel. 
	 */
    protected int getPhysicalHeight(float lines) {
		initializeRowHeight(lines);
		if (lines > 0) {
	        // Height is lines, truncated to an int, times (row height plus divider), plus the
	        // scroll bar when HSCROLL is set. E.g. 10 lines of 21 + 1 give 220.
	        return (getRowHeightData() + getRowHeightDividers()) * (int)lines + (style_HSCROLL ? 
		        	getScrollWidth() : 0);        			
        }	
        return (int)(internalgetBounds(true).getHeight());
    }

    /**
     * Row height is the font height plus VPADDING percent of it, e.g. font height 14 with VPADDING
     * 50 gives 21. The divider is the first row-divider entry parsed as an int, or 1 when none is
     * set.
     */
    public void initializeRowHeight(float lines) {

    	int rowHeightPrec = rowHeightData + rowHeightDividers;

    	Vector vec = null;
		float fontheight = font.getHeight() * prop_VPADDING / 100;
		rowHeightData = (int)(font.getHeight() + fontheight);

		// Se settata la divisoria prendo il valore altrimenti 1
		if ((vec = getRowDividers()) != null && vec.size() != 0) {
			rowHeightDividers = Integer.parseInt(
				(String)vec.elementAt(0));
		} else {
			rowHeightDividers = 1;
		}
		getJTable().setRowHeightDefault(rowHeightData + rowHeightDividers);
		// JTable.setRowHeight resets every row to one height, so it and the header repaint run
		// only when the total height actually changed.
		if (rowHeightPrec != rowHeightData + rowHeightDividers) {
        	getJTable().setRowHeight(rowHeightData + rowHeightDividers);
            if (rowHeader != null && style_ROW_HEADINGS) {
        		rowHeader.setRowHeight(rowHeightData + rowHeightDividers);
            }
            resizeandrepaintHeader();
    	}
    }

    /**
     * Ritorna la larghezza dell'oggetto in pixel, senza la larghezza 
     * dello scroll.
     */
	protected float getElementPhysicalWidth(float columns) {
	    if (columns > 0) {
	        return getcellwidthcurrent() * columns;
	    } else {
          return (float)(internalgetBounds(true).getWidth());
        }
    }
    
    /**
     * The scroll bar width is added only for a given column count; a width taken from the bounds
     * already includes it.
     */
    protected float getPhysicalWidth(float columns) {
		float physicalwidth = getElementPhysicalWidth(columns);
		if (columns > 0) {
	    	if (style_VSCROLL || style_PAGED) {
	    		physicalwidth += getScrollWidth(); 
	    	}
		}
		return physicalwidth;
	}
    
    public float getDefaultWidth(int prop_FONT, LocalFontCmp font, String text) {
        return 12.0F;
    }
    
    public boolean isXOverTable(int x) {
    	// True inside the rightmost strip, which is the scroll bar width plus 2 pixels.
    	return x > getWidth() - getScrollWidth() - 2;
    }

    public float getDefaultHeight() {
        return 5;
    }
    
    public void set3D() {
        style_3D = true;
    }

    public void setBoxed() {
        style_BOXED = true;
    }

    public void setNoBox() {
        style_NO_BOX = true;
    }

    public void setUseTab() {
        style_USE_TAB = true;
    }

    public void setColumnHeadings() {
        // Calling this again does nothing, so the single heading row is added only once.
        if (style_COLUMN_HEADINGS) {
            return;
        }
        style_COLUMN_HEADINGS = true;
    	setNumColHeadings(1);
    	lastRowCursor = 1;

    	// During a mass update the header repaint is deferred by flagging a structure change.
    	if (prop_MASS_UPDATE == 0) {
	    	resizeandrepaintHeader();
    	} else {
    		fireTableStructureChanged = true; 
    	}
    	setViewportForHeader();
    }

    public void setCenteredHeadings() {
        style_CENTERED_HEADINGS = true;
    }
    
    public void setAdjustableColumns() {
    	if (style_ADJUSTABLE_COLUMNS) {
    		return;
    	}
    	style_ADJUSTABLE_COLUMNS = true;
		// The flag is kept even before the header exists.
		if (jtH != null) {
			jtH.setResizingAllowed(true);
		}
    }
    
}
