package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class GridViewS extends Panel implements GridConstant, Constants, FocusListener, KeyListener, AdjustmentListener, MouseListener, MouseMotionListener {

	private LocalFontCmp headingFont;

	/**
	 * -1 means no cursor position has been recorded yet.
	 */
	int lastRowCursor = -1;
	int lastColCursor = -1;
	boolean initCursorPosition = true;

	AbstractTableModel dataModel = null;

	Vector scrAttrROW = null; // ElemAttributes
	Vector scrAttrCOLUMN = null;  // ElemAttributes
	Vector colorROW_PATTERN = null;  // ElemAttributes
	ColorCmp
	colorCURSOR = null;
	ColorCmp
	colorROW_CURSOR = null;
	ColorCmp
	colorREGION = null;
	ColorCmp
	colorDRAG = null;
	ColorCmp
	colorHEADING = null;
	ColorCmp
	colorDIVIDER = null;
	ColorCmp
	colorHEADING_DIVIDER = null;
	ColorCmp
	colorEND = null;

	public boolean style_ROW_HEADINGS;
	int prop_VPADDING;
	/**
	 * Color ids use -1 for unset, so a first call with any real value counts as a change.
	 */
	int prop_DIVIDER_COLOR = -1;
	int prop_Y = -1, prop_X = -1;
	int prop_START_Y, prop_START_X;
	int prop_NUM_ROWS_remaining;
	int prop_CURSOR_COLOR = -1;
	int prop_ROW_CURSOR_COLOR = -1;
	int prop_CURSOR_Y, prop_CURSOR_X;
	int prop_CURSOR_FRAME_WIDTH = 2;
	/**
	 * Corners are stored as start Y, start X, end Y, end X, all 0-based.
	 */
	int[] pointRegionColor = new int[4];
	int[] pointDragRegionColor = new int[4];
	int prop_HEADING_COLOR = -1;
	int prop_HEADING_FONT;
	int prop_HEADING_FONT_SERVER = -1;
	int prop_HEADING_DIVIDER_COLOR = -1;
	int prop_REGION_COLOR = -1;
	int prop_END_COLOR = -1;
	String prop_ENTRY_REASON;
	String prop_FINISH_REASON;
	int prop_DRAG_COLOR = -1;
	int prop_NUM_ROWS;
	int prop_PROTECTION;
	/**
	 * A single blank item that is reused as the content of every padding row.
	 */
	private GridItem textfoo = new GridItem(" ");

	public void setBitmapWidth(int value) {
		GridCell agc = null;
		int oldbitmapwidth = -1;
		if (prop_X >= 0 && prop_Y >= 0) {
			// prop_Y counts heading rows first. With 1 heading row, prop_Y = 2 addresses data row
			// 1, and values below the heading count go to getValueAtHead.
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				if (prop_Y - getNumColHeadings() < getRowCount()
						&& prop_X < getDataColumnSize()) {
					agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
				}
			if (agc != null) {
				oldbitmapwidth = agc.getBitmapWidth();
				if (oldbitmapwidth != value) {
					agc.setBitmapWidth(value);
					if (prop_Y < getNumColHeadings())
						repaintHeader();
					else {
						dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X); 
					}
				}
			}
			repaintHeader();
		}
	}
	public void setBitmapNumber(int value) {
		GridCell agc = null;
		int oldbitmapnumber = -1;
		if (prop_X >= 0 && prop_Y >= 0) {
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				if (prop_Y - getNumColHeadings() < getRowCount()
						&& prop_X < getDataColumnSize()) {
					agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
				}
			// Bitmap numbers below 1 are ignored.
			if (agc != null && value >= 1) {
				oldbitmapnumber = agc.getBitmapNumber();
				if (oldbitmapnumber != value) {
					agc.setBitmapNumber(value);
					if (prop_Y < getNumColHeadings())
						repaintHeader();
					else {
						dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X); 
					}
				}
			}
			repaintHeader();
		}
	}
	public int getBitmapNumber() {
		// Stays 0 when the position is unset or holds no cell.
		int Return = 0;
		GridCell agc = null;
		if (prop_X >= 0 && prop_Y >= 0) {
			int oldbitmapnumber = -1;
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				if (prop_Y - getNumColHeadings() < getRowCount()
						&& prop_X < getDataColumnSize()) {
					agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
				}
			if (agc != null) {
				Return = agc.getBitmapNumber();
			}
		}
		return Return;
	}
	/**
	 * Row and column are data coordinates without heading rows. Negative values are not checked
	 * here, so callers must ensure they are not negative.
	 */
	public GridCell setCellBitmap(int aRow, int aCol, int c) {
		GridCell gc = null;
		if (aRow < getRowCount() && aCol < getDataColumnSize() && 
				(gc = getValueAt(aRow, aCol)) != null)
			gc.setCellBitmap(c);
		return gc;
	}
	private GridCell intsetCellBitmap(int value) {
		GridCell Return = null;
		if (prop_Y < getNumColHeadings()) {
			Return = (GridCell) getValueAtHead(prop_Y, prop_X);
			if (Return != null) {
				Return.setCellBitmap(value);
				repaintHeader();
			}
		} else {
			Return = setCellBitmap(prop_Y - getNumColHeadings(), prop_X, value);
			if (Return != null) {
				dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}
		return Return;
	}
	public void setCellBitmap(int value) {
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0)
			return;

		// If the cell does not exist yet and NUM_ROWS is positive, the padding rows are built and
		// the lookup is tried once more.
		agc = intsetCellBitmap(value);
		if (agc == null && prop_NUM_ROWS > 0) {
			buildNumRows();
			agc = intsetCellBitmap(value);
		}

	}
	public void setBitmap(Image value) {
		GridCell agc = null;
		int oldbitmap = -1;
		if (prop_X >= 0 && prop_Y >= 0) {
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				if (prop_Y - getNumColHeadings() < getRowCount()
						&& prop_X < getDataColumnSize()) {
					agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
				}
			// With no cell at the position, empty cell data is written to create one, and the
			// lookup is repeated.
			if (agc == null) {
				setCellData("");
				if (prop_Y < getNumColHeadings())
					agc = (GridCell) getValueAtHead(prop_Y, prop_X);
				else
					if (prop_Y - getNumColHeadings() < getRowCount()
							&& prop_X < getDataColumnSize()) {
						agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
					}
			}
			if (agc != null) {
				agc.setBitmap(value);
				if (prop_Y < getNumColHeadings())
					repaintHeader();
				else {
					dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X); 
				}
			}
			repaintHeader();
		}
	}
	public void setBitmapTrailing(int value) {
		GridCell agc = null;
		if (prop_X >= 0 && prop_Y >= 0) {
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				if (prop_Y - getNumColHeadings() < getRowCount()
						&& prop_X < getDataColumnSize()) {
					agc = getValueAt(prop_Y - getNumColHeadings(), prop_X);
				}
			if (agc != null) {
				// The trailing setting is applied as the cell's horizontal text position.
				agc.setHorTextPos(value);
				if (prop_Y < getNumColHeadings())
					repaintHeader();
				else {
					dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X); 
				}
			}
		}
	}

	public void setVpadding(int value) { 
		prop_VPADDING = value; 
	};

	public void setCursorColor(int value) {
		// An unchanged value skips the repaint.
		if (prop_CURSOR_COLOR == value)
			return;
		prop_CURSOR_COLOR = value;
		colorCURSOR = setColor(null, value);
		repaintTable();
	}
	public void setRowCursorColor(int value) {
		if (prop_ROW_CURSOR_COLOR == value)
			return;
		prop_ROW_CURSOR_COLOR = value;
		colorROW_CURSOR = setColor(null, value);
		repaintTable();
	}
	public void setCursorFrameWidth(int value) {
		prop_CURSOR_FRAME_WIDTH = value;
	}

	private void intsetAreaRegion(int value) {
		// The region is cleared only when all three color lookups report -1. Otherwise the current
		// start and end coordinates become the region.
		if (intgetColor(false, false, colorREGION, prop_REGION_COLOR) == -1
			&&
		intgetColor(true, false, colorREGION, prop_REGION_COLOR) == -1
			&&
		intgetColor(false, true, colorREGION, prop_REGION_COLOR) == -1) {
			setAreaRegion(true, value);
		} else
			setAreaRegion(false, value);
	}
	
	/**
	 * Returns whether the four corners changed, which decides the repaint. Clearing sets every
	 * corner to -1 and drops the region color.
	 */
	private boolean setAreaRegion(boolean clear, int propcolor) {
		boolean change = false;
		if (clear) {
			if (pointRegionColor[0] != -1 ||
				pointRegionColor[1] != -1||
				pointRegionColor[2] != -1 ||
				pointRegionColor[3] != -1 )
				change = true;
			pointRegionColor[0] = -1;
			pointRegionColor[1] = -1;
			pointRegionColor[2] = -1;
			pointRegionColor[3] = -1;
			colorREGION = null;
		} else {
			if (pointRegionColor[0] != prop_START_Y || pointRegionColor[1] != prop_START_X ||
				pointRegionColor[2] != prop_Y  || pointRegionColor[3] != prop_X ) 
				change = true; 
			pointRegionColor[0] = prop_START_Y;
			pointRegionColor[1] = prop_START_X;
			pointRegionColor[2] = prop_Y;
			pointRegionColor[3] = prop_X;
		}
		return change;
	}
	public void setRegionColor(int value) {
		boolean change = false;
		if (prop_REGION_COLOR != value)
			change = true;
		prop_REGION_COLOR = value;
		// A value of 0 clears the region. The color object is rebuilt only for positive values.
		change = setAreaRegion(value == 0, value);
		if (prop_REGION_COLOR > 0)
			colorREGION = setColor(null, prop_REGION_COLOR);
		if (change)
			repaintTable();
	}

	public void setBeginDragRegion(int starty, int startx) {
		pointDragRegionColor[0] = starty;
		pointDragRegionColor[1] = startx;
		// A new drag region starts as the single cell where it began.
		setEndDragRegion(starty, startx);
	}
	public void setEndDragRegion(int endy, int endx) {
		pointDragRegionColor[2] = endy;
		pointDragRegionColor[3] = endx;
	}
	public void setDragColor(int value) {
		if (prop_DRAG_COLOR == value)
			return;
		prop_DRAG_COLOR = value;
		colorDRAG = setColor(null, value);
		repaintTable();
	}


	public void setCellColor(int value) {
		setCellColor(value, false, false, false);
	}
	public void setHeadingFont(AwtFontCmp tmpfont, int f, int fs) {
		if (prop_HEADING_FONT == f && prop_HEADING_FONT_SERVER == fs)
			return;
		prop_HEADING_FONT = f;
		prop_HEADING_FONT_SERVER = fs;
		// Font 0 removes the heading font and resets the server id to -1.
		if (f == 0) {
			headingFont = null;
			prop_HEADING_FONT_SERVER = -1;
		} else {
			// The ids are already stored before this return, so the same font under new ids causes
			// no repaint.
			if (headingFont != null && headingFont.equals(tmpfont)) {
				return;
			}
			headingFont = tmpfont;
		}

		repaintHeader();
	}
	
	private GridCell intsetCellFont(AwtFontCmp f, int value, int values) {
		GridCell Return = null;
		if (prop_Y < getNumColHeadings()) {
			Return = (GridCell) getValueAtHead(prop_Y, prop_X);
			if (Return != null) {
				Return.setCellFont(f, value, values);
				repaintHeader();
			}
		} else {
			Return = setCellFont(prop_Y - getNumColHeadings(), prop_X, f, value, values);
			if (Return != null) {
				dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}
		return Return;
	}
	
	public void setCellFont(AwtFontCmp tmpfont, int value, int values) {
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0)
			return;

		agc = intsetCellFont(tmpfont, value, values);
		if (agc == null && prop_NUM_ROWS > 0) {
			buildNumRows();
			agc = intsetCellFont(tmpfont, value, values);
		}
		// A cell that still cannot be found keeps the font as a pending property instead of
		// dropping it.
		if (agc == null)
			savePropertyCellFont(tmpfont, value, values);
	}

	private GridCell setCellProtection(int aRow, int aCol, int p) {
		GridCell gc = null;
		if (aRow < getRowCount() && aCol < getDataColumnSize() && (gc = getValueAt(aRow, aCol)) != null) {
			gc.setProtection(p);
		}
		return gc;
	}
	
	private GridCell intsetCellProtection(int value) {
		GridCell Return = null;
		if (prop_Y < getNumColHeadings()) {
			Return = (GridCell) getValueAtHead(prop_Y, prop_X);
			if (Return != null) {
				Return.setProtection(value);
				repaintHeader();
			}
		} else {
			// Data-cell protection issues no repaint here. The caller's cursor re-placement
			// handles visible changes.
			Return = setCellProtection(prop_Y - getNumColHeadings(), prop_X, value);
		};
		return Return;
	}
	
	public void setCellProtection(int value) {
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0)
			return;
		// Protection is accepted only in the range 0 to 2. Level 2 is the one that blocks the
		// cursor in setCursorY and setCursorX.
		if (value < 0 || value > 2)
			return;

		agc = intsetCellProtection(value);
		if (agc == null && prop_NUM_ROWS > 0) {
			buildNumRows();
			agc = intsetCellProtection(value);
		}
		if (agc == null)
			savePropertyCellProtection(value);
		// Changing protection on the cursor cell re-places the cursor, which may then have to
		// leave that cell.
		if (prop_X == prop_CURSOR_X && prop_Y == prop_CURSOR_Y) {
			initCursorPosition = true;
			setCursorPosition(prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X);
		}
	}


	public void setHeadingColor(int value) {
		if (prop_HEADING_COLOR == value)
			return;
		// 0 is stored as -1, meaning no heading color.
		if (value == 0) {
			prop_HEADING_COLOR = -1;
			colorHEADING = null;
		} else {
			prop_HEADING_COLOR = value;
			colorHEADING = setColor(null, value);
		}
		repaintHeader();
	}
	
	/**
	 * Grows the vector with nulls up to idx and creates the entry on first use. For example, size
	 * 2 and idx 4 adds three nulls and gives size 5. A negative idx returns null and leaves the
	 * vector untouched.
	 */
	private ElemAttributes getBuildEA(int idx, Vector v) {
		ElemAttributes Return = null;
		if (idx < 0)
			return Return;
		while (v.size() <= idx)
			v.add(null);
		Return = (ElemAttributes)v.elementAt(idx);
		if (Return == null) {
			Return = new ElemAttributes();
			v.setElementAt(Return, idx);
		}
		return Return;
	}

	public void setRowColor(int value) {
		ElemAttributes Return = null;
		int nr = prop_Y - getNumColHeadings();
		// scrAttrROW is indexed by grid row, heading rows included. Only data rows (nr >= 0) are
		// reported to the table model.
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setColor(setColor(null, value), value);
			if (nr >= 0)
				dataModel.fireTableRowsUpdated(nr, nr); 
		}
		repaintTable();
	}
	public void setColumnColor(int value) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setColor(setColor(null, value), value);
		}
		myfireTableColumnsUpdated(prop_X, prop_X);
		repaintTable();
	}
	public void setColumnProtection(int value) {
		ElemAttributes Return = null;
		if (value < 0 || value > 2)
			return;
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setProtection(value);
		}
		if (prop_X == prop_CURSOR_X) {
			initCursorPosition = true;
			setCursorPosition(prop_CURSOR_Y - getNumColHeadings(), prop_X);
		}
	}
	public void setRowProtection(int value) {
		ElemAttributes Return = null;
		if (value < 0 || value > 2)
			return;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setProtection(value);
		}
		if (prop_Y == prop_CURSOR_Y) { 
			initCursorPosition = true;
			setCursorPosition(prop_Y - getNumColHeadings(), prop_CURSOR_X);
		}
	}
	public void setRowFont(AwtFontCmp tmpfont, int value, int values) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) {
			Return.setFont(tmpfont, value, values);
			dataModel.fireTableRowsUpdated(prop_Y, prop_Y); 
			repaintTable();
		}
	}
	public void setColumnFont(AwtFontCmp tmpfont, int value, int values) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			Return.setFont(tmpfont, value, values);
			myfireTableColumnsUpdated(prop_X, prop_X); 
			repaintTable();
		}
	}
	Vector headarraycell = null;
	public void setRowColorPattern(int value) {
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value), value);
		// Appends one entry to the existing pattern.
		colorROW_PATTERN.add(ea);
		repaintTable();
	}
	public void setRowColorPattern(String[] v) {
		int value = 0;
		ElemAttributes ea = null;
		// The pattern is replaced, not appended to. A non-numeric entry makes parseInt throw,
		// leaving only the entries parsed before it.
		colorROW_PATTERN.removeAllElements();
		for (int i = 0; i < v.length; i++) {
			value = Integer.parseInt(v[i]);
			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value), value);
			colorROW_PATTERN.add(ea);
		};
		repaintTable();
	}

	public void setEntryReason(String s) {
		prop_ENTRY_REASON = s;
		// A new entry reason invalidates any finish reason left from before.
		setFinishReason(null);
	}

	public void setFinishReason(String s) {
		prop_FINISH_REASON = s;
	}

	public void setEndColor(int value) {
		if (prop_END_COLOR == value)
			return;
		prop_END_COLOR = value;
		if (value == 0) {
			colorEND = null;
		} else if (value < 0) {
			setEndRGBColor(value);
		} else {
			colorEND = setColor(null, value);
		};
		repaintTable();
	}
	
	public void setHeadingDividerColor(int value) {
		if (prop_HEADING_DIVIDER_COLOR == value)
			return;
		if (value < 0) {
			setHeadingDividerRGBColor(value);
		} else {
			// A value of 0 is promoted to 1 so a divider color always exists. Negative values go
			// to the RGB handler without updating the stored id.
			if (value == 0)
				value = 1;
			prop_HEADING_DIVIDER_COLOR = value;
			colorHEADING_DIVIDER = setColor(null, value);
			repaintHeader();
		}
	}

	public void setDividerColor(int value) {
		if (prop_DIVIDER_COLOR == value)
			return;
		if (value < 0) {
			setDividerRGBColor(value);
		} else {
			if (value == 0)
				value = 1;
			prop_DIVIDER_COLOR = value;
			colorDIVIDER = setColor(null, value);
			repaintTable();
		}
	}

	// The coordinate setters take 1-based values and store them 0-based.
	public void setStartY(int value) {
		prop_START_Y = value - 1;
	}

	public void setStartX(int value) {
		prop_START_X = value - 1;
	}

	public void set_Y(int value) {
		prop_Y = value - 1;
	}

	public void set_X(int value) {
		prop_X = value - 1;
	}

	public void setCursorY(int value) {
		// Values are 1-based. Zero or less, full grid protection, or a row with protection 2
		// leaves the cursor where it is.
		if (value <= 0)
			return;
		if (prop_PROTECTION == 2)
			return;
		if (intgetRowProtection(value - 1) == 2)
			return;
		prop_CURSOR_Y = value - 1;
		lastRowCursor = prop_CURSOR_Y;
		// The table selection follows only when the cursor is on a data row, not a heading row.
		if (prop_CURSOR_Y >= getNumColHeadings() && 
			((style_ROW_HEADINGS && prop_CURSOR_X > 0) || 
			prop_CURSOR_X >= 0)) {
			getJTable().mychangeSelection(prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X, false, false);
			repaintTable();
		};

	}
	public void setCursorX(int value) {
		if (value <= 0)
			return;
		if (prop_PROTECTION == 2)
			return;
		// A column with protection 2 cannot receive the cursor.
		if (intgetColumnProtection(value - 1) == 2)
			return;
		prop_CURSOR_X = value - 1;
		lastColCursor = prop_CURSOR_X;
		if (((style_ROW_HEADINGS && prop_CURSOR_X > 0) || 
			prop_CURSOR_X >= 0)
			&& prop_CURSOR_Y >= getNumColHeadings()) {
			getJTable().mychangeSelection(prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X, false, false);
			getJTable().repaint();
		};
	}

	// With NUM_ROWS = -1, appends a single blank row if none has been added yet.
	public void buildNumRows_1() {
		// Only one blank row is added. The remaining count being non-zero stops any repeat.
		if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining == 0) {
			int end = getRowCount() + headarraycell.size();
			insertElement(end + 1, textfoo);
			prop_NUM_ROWS_remaining++;
			doLayout();
		}
	}
	/**
	 * Pads the grid with blank rows up to NUM_ROWS, or trims blank rows beyond it. The row count
	 * includes heading rows. For example, with NUM_ROWS = 5 and 3 rows present, blanks go in at
	 * positions 4 and 5 and the remaining count rises by 2.
	 */
	public void buildNumRows() {
		if (prop_NUM_ROWS < 0)
		    return;
		int end = getRowCount() + headarraycell.size();
		if (end < prop_NUM_ROWS) {
			for (int i = end; i < prop_NUM_ROWS; i++) {
				insertElement(i + 1, textfoo);
				prop_NUM_ROWS_remaining++;
			}
			if (prop_NUM_ROWS_remaining > prop_NUM_ROWS)
				prop_NUM_ROWS_remaining = prop_NUM_ROWS;
			// Adding rows shifts the layout, so the cursor is forced back to the first data cell.
			initCursorPosition = true;
			setCursorPosition(0, 0);

		} else {
			// Trimming runs only while padding rows are counted. Rows whose record data is
			// non-blank are never deleted, so the grid can stay longer than NUM_ROWS.
			if (end > 0 && end > prop_NUM_ROWS && prop_NUM_ROWS_remaining > 0) {
				String data = null;
				int value = end;
				// Removes trailing blank rows beyond NUM_ROWS.
				for (int i = end; i > prop_NUM_ROWS; i--) {
					data = intgetRecordData(i - 1);
					if (data == null || data.trim().length() == 0) {
						setRecordToDelete(i);
						if (prop_NUM_ROWS_remaining > 0)
							prop_NUM_ROWS_remaining--;
					}
				}
			}
		}
		doLayout();
	}
	public void setNumRows(int value) {
		if (value != prop_NUM_ROWS)
			if (value == -1) {
				prop_NUM_ROWS = value;
				buildNumRows_1();
			} else {
				prop_NUM_ROWS = value;
			} 
		else {
			prop_NUM_ROWS = value;
		};
	}


}
