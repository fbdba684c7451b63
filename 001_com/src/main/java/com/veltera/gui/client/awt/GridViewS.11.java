package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Vector;

public class GridViewS extends Panel implements GridConstant, Constants,
		FocusListener, KeyListener, AdjustmentListener,
		MouseListener, MouseMotionListener {
	GridJTable table = null;
	LocalFontCmp font;
	Hashtable hashSaveKey = new Hashtable();
	TextField jtfed;
	public boolean style_VSCROLL;
	public boolean style_HSCROLL;
	public boolean style_REORDERING_COLUMNS;
	int prop_DIVIDER_COLOR = -1;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_NUM_ROWS;
	int prop_CURSOR_COLOR = -1;
	int prop_ROW_CURSOR_COLOR = -1;
	int prop_HEADING_COLOR = -1;
	int prop_HEADING_DIVIDER_COLOR = -1;
	int prop_REGION_COLOR = -1;
	int prop_END_COLOR = -1;
	int prop_DRAG_COLOR = -1;
	private boolean backIntensity;
	private boolean foreIntensity;
	RemoteGrid parent;

	Panel mainsrcpanel = null;
	Panel panelbutton = null;
	PicobolAwtButton btnRowBefore = null;
	PicobolAwtButton btnPageDown = null;
	PicobolAwtButton btnPageUp = null;
	PicobolAwtButton btnRowAfter = null;

	AbstractTableModel dataModel = null;
	Vector displayColumn = new Vector(0);
	Vector dataType = new Vector(0);
	Vector reorderingColumns = new Vector(0);
	boolean changeReorderingColumns;

	Vector headarraycell = null;
	Vector scrAttrROW = null;
	Vector scrAttrCOLUMN = null;
	Vector colorROW_PATTERN_BACKGROUND = null;
	Vector colorROW_PATTERN_FOREGROUND = null;

	ColorCmp colorCURSOR = null;
	ColorCmp colorROW_CURSOR = null;
	ColorCmp colorREGION = null;
	ColorCmp colorHEADING = null;
	ColorCmp colorDIVIDER = null;
	ColorCmp colorHEADING_DIVIDER = null;
	ColorCmp colorEND = null;
	ColorCmp colorDRAG = null;
	boolean initCursorPosition = true;

	Vector gridarray = new Vector();
	private boolean activated;
	private boolean selfAct;
	private Scrollbar hSb;
	private Scrollbar vSb;

	/**
	 * Runs only when the table's own selection tracking lacks a row or a column. If the underlying
	 * table has no selection either, the cursor is reset to 0,0. Otherwise the table's selection
	 * is copied over and that cell is fired as updated so it repaints.
	 */
	private void refreshSelection() {
		if (getJTable().mygetSelectedRow() == -1
				|| getJTable().mygetSelectedColumn() == -1) {
			if (getJTable().getSelectedRow() == -1
					&& getJTable().getSelectedColumn() == -1) {
				initCursorPosition = true;
				setCursorPosition(0, 0);
			} else {
				getJTable().mychangeSelection(getJTable().getSelectedRow(),
						getJTable().getSelectedColumn(), false, false);
				dataModel.fireTableCellUpdated(getJTable().getSelectedRow(),
						getJTable().getSelectedColumn());
			}
		}
	}

	/**
	 * Only focus on the table refreshes the selection and header.
	 */
	public void focusGained(FocusEvent evt) {
		if (evt.getSource() == getJTable()) {
			refreshSelection();
			repaintHeader();
		} else if (evt.getSource() == jtfed) {
		}
	}

	public void focusLost(FocusEvent evt) {
		if ((evt.getSource() == getJTable()) || (evt.getSource() == jtfed)) {
		}
	}

	public void keyTyped(KeyEvent evt) {
	}

	public void keyPressed(KeyEvent evt) {
		keyPressed(evt, false);
	}

	/**
	 * The key goes to the parent unless the grid holds data rows or heading cells and isGridKey
	 * accepts it. headarraycell starts null and is read here whenever gridarray is empty.
	 */
	public void keyPressed(KeyEvent evt, boolean editor) {
		if ((gridarray.size() > 0 || headarraycell.size() > 0)
				&& isGridKey(evt, editor)) {

		} else {
			parent.keyPressed(evt);
		}
	}

	public void endload() {
	}

	/**
	 * The flag is kept even while no table exists, and is passed to the table when one is present.
	 */
	public void setActiveAccept(boolean b) {
		activated = b;
		if (getJTable() != null) {
			getJTable().setActiveAccept(b);
		}
	}

	public boolean getActiveAccept() {
		return activated;
	}

	public void setSelfAct(boolean b) {
		selfAct = b;
		if (getJTable() != null) {
			getJTable().setSelfAct(b);
		}
	}

	public boolean getSelfAct() {
		return false;
	}

	private boolean clear;

	/**
	 * When hiding, clear is set before repaintHeader runs. When showing, layout runs inward-out:
	 * scroll panel, table, this panel, then the header repaint, then the buttons. validate runs in
	 * both cases.
	 */
	public void setVisible(boolean v) {
		super.setVisible(v);
		if (mainsrcpanel != null) {
			mainsrcpanel.setVisible(v);
		}
		if (panelbutton != null) {
			panelbutton.setVisible(v);
		}
		if (getJTable() != null) {
			getJTable().setVisible(v);
		}
		if (v) {
			if (mainsrcpanel != null) {
				mainsrcpanel.doLayout();
			}
			if (getJTable() != null) {
				getJTable().doLayout();
			}
			doLayout();
			repaintHeader();
			if (panelbutton != null) {
				panelbutton.doLayout();
			}
		} else {
			clear = true;
			repaintHeader();
		}
		validate();
	}

	public void setEnabled(boolean v) {
		super.setEnabled(v);
		if (mainsrcpanel != null) {
			mainsrcpanel.setEnabled(v);
		}
		// The four buttons are dereferenced whenever panelbutton exists, so they must be created
		// with it.
		if (panelbutton != null) {
			panelbutton.setEnabled(v);
			btnRowBefore.setEnabled(v);
			btnPageDown.setEnabled(v);
			btnPageUp.setEnabled(v);
			btnRowAfter.setEnabled(v);
		}
		// Scrollbars are only updated when the table exists.
		if (getJTable() != null) {
			getJTable().setEnabled(v);
			if (hSb != null) {
				hSb.setEnabled(v);
			}
			if (vSb != null) {
				vSb.setEnabled(v);
			}
		}
	}

	public void setFocusable(boolean b) {
	}

	public void requestFocus() {
		if (getJTable() != null) {
			getJTable().requestFocus();
		}
	}

	public int getHScrollWidth() {
		if (style_HSCROLL) {
			return 17;
		} else {
			return 0;
		}
	}

	public int getScrollWidth() {
		if (style_VSCROLL) {
			return 17;
		} else {
			return 0;
		}
	}

	/**
	 * Ignored until parent is set, because the font wrapper needs the parent's GUI factory. An
	 * equal font returns early, which skips the table refont and setRowsCols. Without a table the
	 * font is only stored.
	 */
	public void setFont(Font f) {
		if (parent == null) {
			return;
		}
		LocalFontCmp tmpfont = new AwtFontCmp(parent.getGuiFactory(), f);
		if (font != null && font.equals(tmpfont)) {
			return;
		}
		font = tmpfont;
		if (table != null) {
			table.setFont(font.getFont());
			parent.setRowsCols();
		}
	}

	public void sendPopupEvent(MouseEvent e) {
		parent.sendPopupEvent(e);
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		if (table != null) {
			table.setBackground(c);
		}
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		if (table != null) {
			table.setForeground(c);
		}
	}

	public void putInHashSaveKey(Object key, Object value) {
		hashSaveKey.put(key, value);
	}

	/**
	 * This is a one-shot read: the entry is removed, so a second call with the same key returns
	 * null. Hashtable throws NullPointerException for a null key.
	 */
	public Object getFromHashSaveKey(Object key) {
		Object result = hashSaveKey.get(key);
		hashSaveKey.remove(key);
		return result;
	}

	public void exitEditor() {
	}

	public boolean charInDataType(int colCell, char c, int offset, int len) {
		return charInDataType(colCell, c, offset, len, true);
	}

	/**
	 * The column index goes through convertColumnIndexToView before the width and the dataType
	 * range are looked up. A column with a DataType delegates to it. Otherwise, when checklen is
	 * true, input is refused once len reaches the column width: with width 10, len 10 gives false.
	 */
	public boolean charInDataType(int colCell, char c, int offset, int len,
			boolean checklen) {
		boolean result = true;
		int colModel = getJTable().convertColumnIndexToView((int) colCell);
		int colModelLen = getColWidthInChar(colModel);
		if (colModel < dataType.size()) {
			DataType dt = (DataType) dataType.elementAt((int) colCell);
			return dt.checkDatatType(c, offset, len);
		}
		if (checklen && len >= colModelLen) {
			result = false;
		}
		return result;
	}

	/**
	 * Without a DataType for the column, the result is false in both branches.
	 */
	public boolean charInDataTypeUpper(int colCell, int offset, int len) {
		boolean result = true;
		int colModel = getJTable().convertColumnIndexToView((int) colCell);
		int colModelLen = getColWidthInChar(colModel);
		if (colModel < dataType.size()) {
			DataType dt = (DataType) dataType.elementAt((int) colCell);
			return dt.checkDatatTypeUpper(offset, len);
		}
		if (len >= colModelLen) {
			result = false;
		} else {
			result = false;
		}
		return result;
	}

	public boolean charInDataTypeLower(int colCell, int offset, int len) {
		boolean result = true;
		int colModel = getJTable().convertColumnIndexToView((int) colCell);
		int colModelLen = getColWidthInChar(colModel);
		if (colModel < dataType.size()) {
			DataType dt = (DataType) dataType.elementAt((int) colCell);
			return dt.checkDatatTypeLower(offset, len);
		}
		if (len >= colModelLen) {
			result = false;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Builds 1-based starting character positions, separated by spaces. The first is always 1, and
	 * each later one adds the previous view column's width in characters. With widths 5, 8 and 3
	 * and three displayColumn entries this gives "1 6 14". An empty displayColumn gives "1".
	 */
	public String getDisplayColumns() {
		String result = "1";
		int offset = 1;
		int numcol = getJTable().getColumnCount();
		for (int i = 0; (i < numcol) && (i < displayColumn.size() - 1); i++) {
			int idx = getJTable().convertColumnIndexToView(i);
			offset += getColWidthInChar(idx);
			result = result + " " + offset;
		}
		return result;
	}

	/**
	 * Lists the 1-based model index of each column in view order, separated by spaces. If the view
	 * shows model columns 2, 0, 1, the result is "3 1 2". With no columns it is "".
	 */
	public String getReorderingColIndex() {
		String result = "";
		int numcol = getJTable().getColumnCount();
		for (int i = 0; i < numcol; i++) {
			int temp = getJTable().convertColumnIndexToModel(i);
			temp++;
			result = result + temp;
			if (i + 1 < numcol) {
				result += " ";
			}
		}
		return result;
	}

	/**
	 * Does nothing unless style_REORDERING_COLUMNS is set. Entries are compared as integers, so
	 * "07" and "7" count as equal, and a non-numeric entry throws NumberFormatException.
	 * changeReorderingColumns is only ever set here, never cleared, so once set, later calls with
	 * an identical list still rebuild.
	 */
	public void setReorderingColumns(String[] v) {
		if (!style_REORDERING_COLUMNS) {
			return;
		}
		int value = 0;
		int valueold = 0;
		if (v.length == reorderingColumns.size()) {
			for (int i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String) reorderingColumns
						.elementAt(i));
				if (value != valueold) {
					changeReorderingColumns = true;
					break;
				}
			}
		} else {
			changeReorderingColumns = true;
		}
		if (changeReorderingColumns) {
			reorderingColumns.removeAllElements();
			for (int i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				// Values are stored after a parse and toString round trip, so "007" is kept as
				// "7".
				reorderingColumns.addElement(new Integer(value).toString());
			}
			buildReorderingColumns();
		}
	}

	/**
	 * Zero empties the list without a rebuild. Any other value is appended and triggers a rebuild.
	 */
	public void setReorderingColumns(int value) {
		if (!style_REORDERING_COLUMNS) {
			return;
		}
		changeReorderingColumns = true;
		if (value == 0) {
			reorderingColumns.removeAllElements();
		} else {
			reorderingColumns.addElement(new Integer(value).toString());
			buildReorderingColumns();
		}
	}

	private void buildReorderingColumns() {
	}

	public void setToolTipText(String s) {
	}

	/**
	 * Returns null when the row or column is out of range or the cell is absent. The existing cell
	 * color is only read when at least one flag is set.
	 */
	private GridCell setCellColor(int aRow, int aCol, int c, boolean isfg,
			boolean isback, boolean isrgb) {
		GridCell gc = null;
		ColorCmp cc = null;
		if ((aRow < getRowCount()) && (aCol < getDataColumnSize())
				&& (gc = getValueAt(aRow, aCol)) != null) {
			if (isfg || isback || isrgb) {
				cc = gc.getCellColor();
			}
			gc.setCellColor(setColor(cc, c, isfg, isback, isrgb), c, isfg
					|| isback);
		}
		return gc;
	}

	/**
	 * prop_Y counts heading rows first. Rows below getNumColHeadings() address heading cells; the
	 * rest address data rows shifted by that count. With 2 heading rows, prop_Y 5 is data row 3.
	 */
	private GridCell intsetCellColor(int value, boolean isfg, boolean isback,
			boolean isrgb) {
		GridCell result = null;
		ColorCmp cc = null;
		if (prop_Y < getNumColHeadings()) {
			if ((result = (GridCell) getValueAtHead(prop_Y, prop_X)) != null) {
				if (isfg || isback || isrgb) {
					cc = result.getCellColor();
				}
				result.setCellColor(setColor(cc, value, isfg, isback, isrgb),
						value, isfg || isback);
				repaintHeader();
			}
		} else {
			result = setCellColor(prop_Y - getNumColHeadings(), prop_X, value,
					isfg, isback, isrgb);
			if (result != null) {
				dataModel.fireTableCellUpdated(prop_Y - getNumColHeadings(),
						prop_X);
				repaintTable();
			}
		}
		return result;
	}

	/**
	 * Negative prop_X or prop_Y is ignored. If the cell is not found and prop_NUM_ROWS is
	 * positive, the rows are built and the lookup is retried once. If it is still missing, the
	 * color is saved through savePropertyCellColor instead.
	 */
	public void setCellColor(int value, boolean isfg, boolean isback,
			boolean isrgb) {
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		agc = intsetCellColor(value, isfg, isback, isrgb);
		if (agc == null && prop_NUM_ROWS > 0) {
			buildNumRows();
			agc = intsetCellColor(value, isfg, isback, isrgb);
		}
		if (agc == null) {
			savePropertyCellColor(value, isfg, isback, isrgb);
		}
	}

	public void setCellBackgroundColor(int value) {
		setCellColor(value, true, true, false);
	}

	public void setCellForegroundColor(int value) {
		setCellColor(value, true, false, false);
	}

	public void setCellBackgroundRGBColor(int value) {
		setCellColor(value, true, true, true);
	}

	public void setCellForegroundRGBColor(int value) {
		setCellColor(value, true, false, true);
	}

	/**
	 * The column at prop_X is addressed through scrAttrCOLUMN, and only that column is fired as
	 * updated.
	 */
	public void setColumnBackgroundColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			result.setColor(setColor(result.getColor(), value, true, false),
					value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnForegroundColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			result.setColor(setColor(result.getColor(), value, false, false),
					value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnBackgroundRGBColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			result.setColor(setColor(result.getColor(), value, true, true),
					value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setColumnForegroundRGBColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_X, scrAttrCOLUMN)) != null) {
			result.setColor(setColor(result.getColor(), value, false, true),
					value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}

	public void setCursorBackgroundColor(int value) {
		// An explicit cursor color resets the numeric property to -1, its initial value. Every
		// color setter below pairs with its own prop_ field in the same way.
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, true, false);
		repaintTable();
	}

	public void setCursorForegroundColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, false, false);
		repaintTable();
	}

	public void setCursorBackgroundRGBColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, true, true);
		repaintTable();
	}

	public void setCursorForegroundCRGBolor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value, false, true);
		repaintTable();
	}

	public void setRowCursorBackgroundColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, true, false);
		repaintTable();
	}

	public void setRowCursorForegroundColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, false, false);
		repaintTable();
	}

	public void setRowCursorBackgroundRGBColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, true, true);
		repaintTable();
	}

	public void setRowCursorForegroundRGBColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value, false, true);
		repaintTable();
	}

	public void setDividerRGBColor(int value) {
		prop_DIVIDER_COLOR = -1;
		if (value == 0) {
			value = 1;
		}
		colorDIVIDER = setColor(colorDIVIDER, value, false, true);
		repaintTable();
	}

	public void setDragBackgroundColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, true, false);
		repaintTable();
	}

	public void setDragForegroundColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, false, false);
		getJTable().repaint();
	}

	public void setDragBackgroundRGBColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, true, true);
		repaintTable();
	}

	public void setDragForegroundRGBColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value, false, true);
		repaintTable();
	}

	/**
	 * Unlike the other setters this does not repaint, so the change shows on the next repaint.
	 */
	public void setEndRGBColor(int value) {
		prop_END_COLOR = -1;
		colorEND = setColor(colorEND, value, false, true);
	}

	public void setHeadingBackgroundColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, true, false);
		repaintHeader();
	}

	public void setHeadingForegroundColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, false, false);
		repaintHeader();
	}

	public void setHeadingBackgroundRGBColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, true, true);
		repaintHeader();
	}

	public void setHeadingForegroundRGBColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value, false, true);
		repaintHeader();
	}

	public void setHeadingDividerRGBColor(int value) {
		prop_HEADING_DIVIDER_COLOR = -1;
		if (value == 0) {
			value = 1;
		}
		colorHEADING_DIVIDER = setColor(colorHEADING_DIVIDER, value, false,
				true);
		repaintHeader();
	}

	public void setRegionBackgroundColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, true, false);
		intsetAreaRegion(value);
		repaintTable();
	}

	public void setRegionForegroundColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, false, false);
		intsetAreaRegion(value);
		repaintTable();
	}

	public void setRegionBackgroundRGBColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, true, true);
		intsetAreaRegion(value);
		repaintTable();
	}

	public void setRegionForegroundRGBColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value, false, true);
		intsetAreaRegion(value);
		repaintTable();
	}

	/**
	 * The row at prop_Y is addressed through scrAttrROW, and only that row is fired as updated.
	 */
	public void setRowBackgroundColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_Y, scrAttrROW)) != null) {
			result.setColor(setColor(result.getColor(), value, true, false),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowForegroundColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_Y, scrAttrROW)) != null) {
			result.setColor(setColor(result.getColor(), value, false, false),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowBackgroundRGBColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_Y, scrAttrROW)) != null) {
			result.setColor(setColor(result.getColor(), value, true, true),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowForegroundRGBColor(int value) {
		ElemAttributes result = null;
		if ((result = getBuildEA(prop_Y, scrAttrROW)) != null) {
			result.setColor(setColor(result.getColor(), value, false, true),
					value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	/**
	 * Appends one entry to the pattern; a negative value is treated as RGB.
	 * colorROW_PATTERN_BACKGROUND starts null and must have been created before this call.
	 */
	public void setRowBackgroundColorPattern(int value) {
		boolean isrgb = false;
		if (value < 0) {
			isrgb = true;
		}
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, true, isrgb), value, true);
		colorROW_PATTERN_BACKGROUND.add(ea);
		repaintTable();
	}

	/**
	 * Replaces the whole pattern. A parse failure partway through leaves only the entries before
	 * the bad value.
	 */
	public void setRowBackgroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_BACKGROUND.removeAllElements();
		for (int i = 0; i < v.length; i++) {
			value = Integer.parseInt(v[i]);
			if (value < 0) {
				isrgb = true;
			} else {
				isrgb = false;
			}
			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, true, isrgb), value,
					true);
			colorROW_PATTERN_BACKGROUND.add(ea);
		}
		repaintTable();
	}

	/**
	 * Appends one entry; a negative value is treated as RGB. colorROW_PATTERN_FOREGROUND starts
	 * null and must exist before this call.
	 */
	public void setRowForegroundColorPattern(int value) {
		boolean isrgb = false;
		if (value < 0) {
			isrgb = true;
		}
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, false, isrgb), value, true);
		colorROW_PATTERN_FOREGROUND.add(ea);
		repaintTable();
	}

	/**
	 * Replaces the whole pattern. A parse failure partway through leaves only the entries before
	 * the bad value.
	 */
	public void setRowForegroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_FOREGROUND.removeAllElements();
		for (int i = 0; i < v.length; i++) {
			value = Integer.parseInt(v[i]);
			if (value < 0) {
				isrgb = true;
			} else {
				isrgb = false;
			}
			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, false, isrgb), value,
					true);
			colorROW_PATTERN_FOREGROUND.add(ea);
		}
		repaintTable();
	}

	public void setBackIntensity(boolean b) {
		backIntensity = b;
	}

	public void setForeIntensity(boolean b) {
		foreIntensity = b;
	}

	/**
	 * A color that has its own background set decides the intensity. Otherwise the grid-wide flag
	 * applies.
	 */
	public boolean getBackIntensity(ColorCmp c) {
		if (c != null && c.isBackgroundSet()) {
			return c.isBackIntensitySet();
		}
		return backIntensity;

	}

	/**
	 * A color that has its own foreground set decides the intensity. Otherwise the grid-wide flag
	 * applies.
	 */
	public boolean getForeIntensity(ColorCmp c) {
		if (c != null && c.isForegroundSet()) {
			return c.isForeIntensitySet();
		}
		return foreIntensity;

	}
}
