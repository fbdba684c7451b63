package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import java.awt.Dimension;
import java.util.Vector;
import org.zkoss.zul.Box;

public class ZKGridViewS extends Box implements GridConstant, Constants, ZKConstants {
	GridJTable table = null;
	LocalFontCmp font;
	public boolean style_ROW_HEADINGS;
	public boolean style_REORDERING_COLUMNS;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_CURSOR_COLOR = -1;
	int prop_ROW_CURSOR_COLOR = -1;
	int prop_HEADING_COLOR = -1;
	int prop_HEADING_CURSOR_COLOR = -1;
	int prop_HEADING_FONT_SERVER = -1;
	int prop_REGION_COLOR = -1;
	int prop_DRAG_COLOR = -1;
	private LocalFontCmp headingFont;
	private boolean isinpopup;
	public int prop_SELECTION_MODE = 0;
	private boolean isEditingCell = false;
	Vector dataColumn = new Vector<>(0);
	Vector displayColumn = new Vector<>(0);
	GridCellEditor defEditor = null;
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

	/**
	 * Get the color of the cell at the current position of the grid
	 *
	 * @param isfg
	 *            - true for the foreground color
	 * @param isback
	 *            - true for the background color
	 */
	public int getPropCellCurrentColor(boolean isfg, boolean isback) {
		GridCell agc = null;
		int Return = -1;
		// With no current position set, the answer is 0.
		if (prop_X < 0 || prop_Y < 0)
			return 0;
		boolean isheader = isInHeader(prop_Y, prop_X);
		int col = table.convertColumnIndexToView(prop_X);
		int row = -1;
		// prop_Y counts heading rows first; data rows start at getNumColHeadings(), so a prop_Y of
		// 3 with 2 heading rows is data row 1.
		if (prop_Y < getNumColHeadings()) {
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			row = prop_Y;
		} else {
			agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
			row = prop_Y - getNumColHeadings();
		}

		// Sources are tried in priority order and each only while the result is still -1: cell
		// cursor, row cursor (data rows only), drag region, region, the cell's own color, heading
		// colors, row, column, and finally row pattern. -1 left at the end becomes 0.
		if (agc != null) {
			// cell cursor color
			if (colorCURSOR != null && table.getSelectedRow() == row && table.getSelectedColumn() == col)
				Return = intgetColor(isfg, isback, colorCURSOR, prop_CURSOR_COLOR);
			if (!isheader && Return == -1) {
				if (colorROW_CURSOR != null && table.getSelectedRow() == row)
					Return = intgetColor(isfg, isback, colorROW_CURSOR, prop_ROW_CURSOR_COLOR);
			}
			if (Return == -1 && colorDRAG != null && isInDragRegion(row, col))
				Return = intgetColor(isfg, isback, colorDRAG, prop_DRAG_COLOR);
			if (Return == -1 && colorREGION != null && isInRegion(row, col)) {
				Return = intgetColor(isfg, isback, colorREGION, prop_REGION_COLOR);
			}
			if (Return == -1) {
				if (isfg)
					Return = agc.getPropColorForeground();
				else if (isback)
					Return = agc.getPropColorBackground();
				else
					Return = agc.getPropCellColor();
			}
			// Heading colors come after the cell's own color, so a color set on a heading cell
			// outranks them.
			if (Return == -1 && isheader) {
				if (colorHEADING_CURSOR != null
						&& (table.getSelectedRow() == row || table.getSelectedColumn() == col)) {
					Return = intgetColor(isfg, isback, colorHEADING_CURSOR, prop_HEADING_CURSOR_COLOR);
				} else {
					Return = intgetColor(isfg, isback, colorHEADING, prop_HEADING_COLOR);
				}
			}
			if (Return == -1) {
				Return = intgetRowColor(isfg, isback);
			}
			if (Return == -1) {
				Return = intgetColumnColor(isfg, isback);
			}
			if (Return == -1) {
				Return = intgetPatternColor(isfg, isback);
			}
			if (Return == -1)
				Return = 0;
		} else
			Return = 0;
		return Return;
	}

	public int getPropCellColor(boolean isfg, boolean isbg) {
		GridCell agc = null;
		int Return = 0;
		if (prop_X < 0 || prop_Y < 0)
			return 0;

		if (prop_Y < getNumColHeadings()) {
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
		} else {
			agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
		}
		if (agc != null) {
			if (isfg)
				Return = agc.getPropColorForeground();
			else if (isbg)
				Return = agc.getPropColorBackground();
			else
				Return = agc.getPropCellColor();
		}
		// -1 stands for no color set and is reported as 0.
		if (Return == -1)
			Return = 0;
		return Return;
	}

	public int getPropCellColor() {
		return getPropCellColor(false, false);
	}

	public int getPropCellEntryColor() {
		return getPropCellEntryColor(false, false);
	}

	public int getPropCellEntryColor(boolean isfg, boolean isbg) {
		int Return = 0;
		if (isfg)
			Return = defEditor.getPropColorForeground();
		else if (isbg)
			Return = defEditor.getPropColorBackground();
		else
			Return = defEditor.getPropCellEntryColor();
		// defEditor must be set before these calls; its -1 is reported as 0.
		if (Return == -1)
			Return = 0;
		return Return;
	}

	public void setCellEntryColor(int value) {
		setCellEntryColor(value, false, false, false);
	}

	public void setCellEntryColor(int value, boolean isfg, boolean isback, boolean isrgb) {
		ColorCmp cc = null;
		// Only the foreground, background and RGB variants start from the editor's current entry
		// color, so a plain call replaces it rather than changing one part.
		if (isfg || isback || isrgb)
			cc = defEditor.getCellEntryColor();
		defEditor.setCellEntryColor(setColor(cc, value, isfg, isback, isrgb), value, isfg || isback);
	}

	public void setCellEntryBackgroundColor(int value) {
		setCellEntryColor(value, true, true, false);
	}

	public void setCellEntryForegroundColor(int value) {
		setCellEntryColor(value, true, false, false);
	}

	public void setCellEntryBackgroundRGBColor(int value) {
		setCellEntryColor(value, true, true, true);
	}

	public void setCellEntryForegroundRGBColor(int value) {
		setCellEntryColor(value, true, false, true);
	}

	public int getPropCellCurrentFont() {
		ElemAttributes ea = null;
		// A cell font of 0 is treated as not set, so the lookup falls through to the heading font,
		// then the row, then the column attributes.
		int Return = getPropCellFont();
		if (Return == 0)
			Return = -1;
		if (Return == -1) {
			if (prop_Y < getNumColHeadings()) {
				Return = prop_HEADING_FONT_SERVER;
			}
		}
		// scrAttrROW and scrAttrCOLUMN are indexed by the raw prop_Y and prop_X, heading rows
		// included.
		if (Return == -1 && prop_Y >= 0) {
			if (scrAttrROW.size() > prop_Y) {
				ea = (ElemAttributes) scrAttrROW.elementAt(prop_Y);
				if (ea != null) {
					Return = ea.getPropFont();
				}
			}
		}
		if (Return == -1 && prop_X >= 0) {
			if (scrAttrCOLUMN.size() > prop_X) {
				ea = (ElemAttributes) scrAttrCOLUMN.elementAt(prop_X);
				if (ea != null) {
					Return = ea.getPropFont();
				}
			}
		}
		if (Return == -1)
			Return = 0;
		return Return;
	}

	public int getPropCellFont() {
		int Return = 0;
		GridCell agc = null;

		if (prop_X < 0 || prop_Y < 0)
			return Return;

		if (prop_Y < getNumColHeadings()) {
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
		} else {
			agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
		}
		if (agc != null) {
			Return = agc.getPropCellFont();
		}
		if (Return == -1)
			Return = 0;
		return Return;
	}

	public LocalFontCmp getCellFont(GridCell agc, int row, int column) {
		LocalFontCmp lfc = null;
		ElemAttributes ea = null;
		// With column reordering, the cell's own column replaces the given view column, so row and
		// column attributes follow the data.
		if (agc != null && style_REORDERING_COLUMNS)
			column = agc.getColumn();
		if (agc != null)
			lfc = agc.getFont();
		if (lfc == null && headingFont != null) {
			// Heading rows, and the first column when row headings are on, take the heading font
			// if the cell has none.
			if (row < getNumColHeadings() || (style_ROW_HEADINGS && column < 1)) {
				lfc = headingFont;
			}
		}
		// The empty statements are intended: the assignment inside the condition does the work,
		// and a null attribute or font leaves lfc null for the next step.
		if (lfc == null && scrAttrROW.size() >= row + 1 && (ea = (ElemAttributes) scrAttrROW.elementAt(row)) != null
				&& (lfc = ea.getFont()) != null)
			;
		if (lfc == null && scrAttrCOLUMN.size() >= column + 1
				&& (ea = (ElemAttributes) scrAttrCOLUMN.elementAt(column)) != null && (lfc = ea.getFont()) != null)
			;
		return (lfc);
	}

	public ColorCmp getCellColor(GridCell agc, int row, int column, boolean isSelected, boolean hasFocus,
			boolean isheader, boolean isinregion, boolean isindragregion, int roworig) {
		ColorCmp ac = null;
		ColorCmp Return = null;
		boolean debug = false;

		int back = -1;
		int fore = -1;

		// Column 0 is checked against the vertical heading rule when the caller did not already
		// mark the cell as a heading.
		if (column == 0 && !isheader)
			isheader = isInHeaderV(column);
		// check if is in a "reordering" column
		if (agc != null && style_REORDERING_COLUMNS)
			column = agc.getColumn();
		// Foreground and background are resolved separately: each source below fills only the
		// channel still at -1, so the first source that sets a channel wins it. The cursor color
		// is taken only when this cell has focus; without focus, ac is set here but back and fore
		// stay -1.
		if ((back != -1 && fore != -1) || colorCURSOR == null || (!hasFocus && !isinpopup) || !hasFocus) {
			if (ac == null)
				ac = colorCURSOR;
		} else {
			if (isEditingCell) {
				ac = getGridViewSDefEditor().getCellEntryColor();
				if (ac == null)
					ac = colorCURSOR;
				if (ac == null)
					ac = new ColorCmp(true);
			}
			if (ac == null) {
				ac = colorCURSOR;
			}
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		// Cell-selection color needs bit 0x20 of prop_SELECTION_MODE, focus or popup, and the
		// table's selected cell to match; row is in grid coordinates, so the column-heading count
		// is subtracted before comparing with the table's selected row.
		if ((back == -1 || fore == -1) && table.getCellSelectionEnabled() && !isheader
				&& (prop_SELECTION_MODE & 0x20) == 32
				&& colorCELL_SELECTED != null
				&& (hasFocus || isinpopup)
				&& getJTable().getSelectedRow() == row - getNumColHeadings()
				&& getJTable().getSelectedColumn() == column) {
			// While editing, the editor's entry color outranks colorCELL_SELECTED, because ac is
			// already set when the null check below runs.
			if (isEditingCell) {
				ac = getGridViewSDefEditor().getCellEntryColor();
				if (ac == null)
					ac = new ColorCmp(true);
			}
			if (ac == null) {
				ac = colorCELL_SELECTED;
			}
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && colorDRAG != null && isindragregion) {
			ac = colorDRAG;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && colorREGION != null && isinregion) {
			ac = colorREGION;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && agc != null && agc.getCellColor() != null) {
			ac = agc.getCellColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		// The heading-cursor color applies to a heading cell when its column is the selected one,
		// or when its row matches the selected data row and the selected column is past the row
		// headings.
		if ((back == -1 || fore == -1) && agc != null && (colorHEADING_CURSOR != null) && isheader
				&& ((getJTable().getSelectedRow() >= row - getNumColHeadings()
						&& getJTable().getSelectedColumn() >= getNumRowHeadings()
						&& getJTable().getSelectedRow() == row - getNumColHeadings())
						|| getJTable().getSelectedColumn() == column)) {
			ac = colorHEADING_CURSOR;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && agc != null && (colorHEADING != null) && isheader) {
			ac = colorHEADING;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && !isheader && (colorROW_CURSOR != null)
				&& row == getJTable().getSelectedRow() + getNumColHeadings()) {
			ac = colorROW_CURSOR;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		// With both row and column selection allowed, a selected cell gets colorCELL_SELECTED;
		// otherwise the row and column selected colors apply only when bit 0x20 is clear, by bit 8
		// for rows and bit 0x10 for columns.
		if ((back == -1 || fore == -1) && !isheader
				&& (colorCELL_SELECTED != null) && getJTable().getRowSelectionAllowed()
				&& getJTable().getColumnSelectionAllowed()
				&& ((getJTable().isSelectedColumn(column)
						&& getJTable().isSelectedRow(row - getNumColHeadings()))
						|| (getJTable().containsCell(row - getNumColHeadings(), column, agc.getText())))
						) {
			ac = colorCELL_SELECTED;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		} else {
			if ((prop_SELECTION_MODE & 0x20) != 32) {
				if ((back == -1 || fore == -1) && !isheader
						&& (prop_SELECTION_MODE & 8) == 8
						&& colorROW_SELECTED != null
						&& getJTable().isSelectedRow(row - getNumColHeadings())) {
					ac = colorROW_SELECTED;
					if (back == -1 && ac.isBackgroundSet()) {
						back = ac.getBackground();
					}
					if (fore == -1 && ac.isForegroundSet()) {
						fore = ac.getForeground();
					}
				}
				if ((back == -1 || fore == -1) && !isheader
						&& (prop_SELECTION_MODE & 0x10) == 16
						&& colorCOLUMN_SELECTED != null && getJTable().isSelectedColumn(column)) {
					ac = colorCOLUMN_SELECTED;
					if (back == -1 && ac.isBackgroundSet()) {
						back = ac.getBackground();
					}
					if (fore == -1 && ac.isForegroundSet()) {
						fore = ac.getForeground();
					}
				}
			}
		}

		ElemAttributes ea = null;

		if ((back == -1 || fore == -1) && scrAttrROW.size() >= row + 1
				&& (ea = (ElemAttributes) scrAttrROW.elementAt(row)) != null && (ac = ea.getColor()) != null) {
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}
		if ((back == -1 || fore == -1) && scrAttrCOLUMN.size() >= column + 1
				&& (ElemAttributes) scrAttrCOLUMN.elementAt(column) != null
				&& ((ElemAttributes) scrAttrCOLUMN.elementAt(column)).getColor() != null) {
			ac = ((ElemAttributes) scrAttrCOLUMN.elementAt(column)).getColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}

		// Row patterns cycle on roworig, the unconverted row. With three entries, row 7 uses entry
		// 7 % 3 = 1. The background and foreground patterns are tried before the combined pattern.
		if (back == -1 && colorROW_PATTERN_BACKGROUND.size() > 0
				&& (ElemAttributes) colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size()) != null
				&& ((ElemAttributes) colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size()))
						.getColor() != null) {
			ac = ((ElemAttributes) colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size()))
					.getColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}

		if (fore == -1 && colorROW_PATTERN_FOREGROUND.size() > 0
				&& (ElemAttributes) colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size()) != null
				&& ((ElemAttributes) colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size()))
						.getColor() != null) {
			ac = ((ElemAttributes) colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size()))
					.getColor();
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}

		if ((back == -1 || fore == -1) && colorROW_PATTERN.size() > 0
				&& (ElemAttributes) colorROW_PATTERN.get(roworig % colorROW_PATTERN.size()) != null
				&& ((ElemAttributes) colorROW_PATTERN.get(roworig % colorROW_PATTERN.size())).getColor() != null) {
			ac = ((ElemAttributes) colorROW_PATTERN.get(roworig % colorROW_PATTERN.size())).getColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			if (fore == -1 && ac.isForegroundSet()) {
				fore = ac.getForeground();
			}
		}

		// A ColorCmp is built only if some channel was found; null means no color applies to this
		// cell.
		if (fore != -1 || back != -1) {
			Return = new ColorCmp();
			if (back != -1) {
				if (ColorCmp.isRGB(back)) {
					Return.setBackRGB(back);
				} else
					Return.setBackground(back);
			}
			if (fore != -1) {
				if (ColorCmp.isRGB(fore)) {
					Return.setForeRGB(fore);
				} else
					Return.setForeground(fore);
			}
		}

		// While editing, the selected cell shows the editor's entry color whole, replacing
		// anything resolved above.
		if (getIsEditingCell() && isSelected && getGridViewSDefEditor().getCellEntryColor() != null) {
			Return = getGridViewSDefEditor().getCellEntryColor();
		}

		return Return;
	}

	/**
	 * Only the background is resolved for a whole row; the precedence is drag region, region, row
	 * attributes, background pattern, then combined pattern.
	 */
	public ColorCmp getRowColor(int row, boolean isheader, boolean isinregion, boolean isindragregion) {
		ColorCmp ac = null;
		ColorCmp Return = null;
		boolean debug = false;

		int back = -1;

		if (back == -1 && (colorDRAG != null && isindragregion)) {
			ac = colorDRAG;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}
		if (back == -1 && (colorREGION != null && isinregion)) {
			ac = colorREGION;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}

		ElemAttributes ea = null;

		if (back == -1 && scrAttrROW.size() >= row + 1
				&& (ea = (ElemAttributes) scrAttrROW.elementAt(row)) != null && (ac = ea.getColor()) != null) {
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}

		if (back == -1 && colorROW_PATTERN_BACKGROUND.size() > 0
				&& (ElemAttributes) colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size()) != null
				&& ((ElemAttributes) colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size()))
						.getColor() != null) {
			ac = ((ElemAttributes) colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size()))
					.getColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}

		if (back == -1 && colorROW_PATTERN.size() > 0
				&& (ElemAttributes) colorROW_PATTERN.get(row % colorROW_PATTERN.size()) != null
				&& ((ElemAttributes) colorROW_PATTERN.get(row % colorROW_PATTERN.size())).getColor() != null) {
			ac = ((ElemAttributes) colorROW_PATTERN.get(row % colorROW_PATTERN.size())).getColor();
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
		}

		if (back != -1) {
			Return = new ColorCmp();
			if (ColorCmp.isRGB(back)) {
				Return.setBackRGB(back);
			} else
				Return.setBackground(back);
		}

		// A built color whose background did not register is reported as null.
		if (Return != null && !Return.isBackgroundSet()) {
			Return = null;
		}

		return Return;
	}

	public ColorCmp getRowCursorColor(int row) {
		ColorCmp ac = null;
		ColorCmp Return = null;
		int back = -1;
		// This uses the same offset as the cell colors: grid row equals selected table row plus
		// the column-heading count.
		if ((colorROW_CURSOR != null) && row == getJTable().getSelectedRow() + getNumColHeadings()) {
			ac = colorROW_CURSOR;
			if (back == -1 && ac.isBackgroundSet()) {
				back = ac.getBackground();
			}
			Return = new ColorCmp();
			// If colorROW_CURSOR has no background set, back stays -1 and the result normally ends
			// up null below.
			if (ColorCmp.isRGB(back)) {
				Return.setBackRGB(back);
			} else
				Return.setBackground(back);
		}
		if (Return != null && !Return.isBackgroundSet()) {
			Return = null;
		}
		return Return;
	}

	public ColorCmp getRowCursorColorCmp() {
		return colorROW_CURSOR;
	}

	public Dimension setRowsCols(float l, float c) {
		// The returned size is computed from the requested lines and columns before those fields
		// are stored.
		Dimension outdim = new Dimension((int) getPhysicalWidth(c), getPhysicalHeight(l, true));

		if (getRowHeightData() == 0) {
			// row height not set yet: initialize it from the number of lines
			initializeRowHeight(l);
		}
		lines = l;
		columns = c;
		// A lines or columns value of 0 or less is derived from the physical size. With a height
		// of 100 and row height plus divider of 20, lines is 5; the column count is the width
		// divided by the font width.
		if (l > 0)
			lines = l;
		else
			lines = (int) Math.floor((float) outdim.getHeight() / (getRowHeightData() + getRowHeightDividers()));

		if (c > 0)
			columns = c;
		else
			columns = (float) (outdim.getWidth() / font.getWidth());
		return outdim;
	}

	/**
	 * This returns the size of displayColumn, not dataColumn.
	 */
	public int getDataColumnSize() {
		return displayColumn.size();
	}

	public int dataColumnElementAt(int idx) {
		// dataColumn holds numbers as strings; an entry that is not a number makes parseInt throw.
		return Integer.parseInt((String) dataColumn.elementAt(idx));
	}

	public final GridJTable getJTable() {
		return table;
	}

	/**
	 * Each line gets the font height plus 5 pixels of padding, plus one pixel per line. With fh 12
	 * and 2 lines, that is 17 * 2 = 34, then 36.
	 */
	static int getGUIControlHeight(float height, float fh) {
		int Return = 0;
		int vpadding = 5;
		Return = (int) ((fh + vpadding) * (height));
		Return = (int) (Return + height);
		return (Return);
	}

	protected int getPhysicalHeight(float height) {
		return getPhysicalHeight(height, true);
	}
}
