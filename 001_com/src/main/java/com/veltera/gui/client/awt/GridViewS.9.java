package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.types.CobolVar;
import java.awt.Panel;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

public class GridViewS extends Panel implements GridConstant, Constants,
		FocusListener, KeyListener, AdjustmentListener, MouseListener,
		MouseMotionListener {

	public static class GridItem {
		static final String encoding = CobolVar.encoding;
		byte[] bytes;
		String text;

		GridItem(String text) {
			this.text = text;
		}

		GridItem(byte[] bytes) {
			this.bytes = bytes;
			try {
				// With an unsupported encoding the text is empty, so isEmpty() is true.
				text = new String(bytes, encoding);
			} catch (UnsupportedEncodingException e) {
				text = "";
			}
		}

		public String toString() {
			return text;
		}

		public boolean isEmpty() {
			return text == null || text.trim().length() == 0;
		}
	}

	LocalFontCmp font;
	public boolean style_ROW_HEADINGS;
	public boolean style_PAGED;
	int prop_INSERTION_INDEX, prop_Y = -1, prop_X = -1, prop_NUM_ROWS,
			prop_CURSOR_Y, prop_CURSOR_X, prop_FILE_POS, prop_LAST_ROW,
			prop_NUM_ROWS_remaining;


	/**
	 * isEmpty() treats a single space as empty, so this item is inserted only through addspaces.
	 */
	private GridViewS.GridItem textfoo = new GridViewS.GridItem(" ");

	AbstractTableModel dataModel = null;
	Vector dataColumn = new Vector(0);
	boolean changeDataColumn;
	Vector displayColumn = new Vector(0);
	boolean changeDisplayColumn;

	int rowin2rows = 0;
	Vector alignment = new Vector(0);
	Vector dividers = new Vector(0);
	Vector separation = new Vector(0);
	Vector dataType = new Vector(0);
	float columns;
	float lines;

	Vector headarraycell = null;
	Vector scrAttrROW = null;
	boolean initCursorPosition = true;
	private int lastrowin = 0;

	Vector gridarray = new Vector();

	public void setInsertRows(int value) {
		int saveInsertionIndex = prop_INSERTION_INDEX;
		int saveLastRowIn = lastrowin;
		int saveLastRow = prop_LAST_ROW;

		for (int i = 0; i < value; i++) {
			// recordToAdd clears prop_INSERTION_INDEX after each call, so it is restored before
			// every blank row. All rows go in at the same index, each pushing the previous one
			// down.
			prop_INSERTION_INDEX = saveInsertionIndex;

			recordToAdd(textfoo, true);
		}
		// Inserting inside the filled range moves the last row down by value. A paged grid does so
		// only while it stays under lines.
		if (saveLastRow > 0 && saveInsertionIndex > 0
				&& saveInsertionIndex <= saveLastRow) {
			if (style_PAGED) {
				if (prop_LAST_ROW + value < lines) {
					prop_LAST_ROW = prop_LAST_ROW + value;
				}
			} else {
				prop_LAST_ROW = prop_LAST_ROW + value;
			}
		} else if (saveInsertionIndex >= saveLastRowIn) {
			// Blank rows appended at or past the last filled row leave lastrowin unchanged.
			lastrowin = saveLastRowIn;
		}
	}

	public synchronized void setRecordToAdd(GridViewS.GridItem value) {
		recordToAdd(value, false);
	}

	/**
	 * Adds one row. prop_INSERTION_INDEX is 1-based and counts heading rows, and 0 or less appends
	 * after the last filled row. It is reset to 0 before every return, so an index applies to one
	 * call only. Returns false when nothing was inserted.
	 */
	public boolean recordToAdd(GridViewS.GridItem value, boolean addspaces) {
		boolean Return = false;
		int remindex = -1;
		boolean empty = false;
		int end, insertIndex, lastrowintmp;

		// end is data rows plus heading rows, taken before the insert.
		end = getRowCount() + headarraycell.size();

		empty = value.isEmpty();
		// A blank item is inserted only when addspaces is set, as setInsertRows does with textfoo.
		if (addspaces == false && empty == true) {
			prop_INSERTION_INDEX = 0;
			return (Return);
		}
		rebuildHeader();

		insertIndex = prop_INSERTION_INDEX;
		lastrowintmp = lastrowin;
		if (insertIndex <= 0) {
			if (prop_NUM_ROWS_remaining == 0 && lastrowintmp < end) {
				lastrowintmp = end;
			}
			if (style_PAGED == false) {
				if (prop_NUM_ROWS > 0 && lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return (Return); // nothing insert
				}
			} else {
				if (prop_NUM_ROWS > 0 && prop_NUM_ROWS < lines
						&& lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return (Return);
				}
				// paged grid is full: the first row is dropped
				if (lastrowintmp == lines) {
					remindex = 0;
				}
			}
			lastrowintmp++;
			insertIndex = lastrowintmp;
		} else {
			if (style_PAGED == false) {
				if (prop_NUM_ROWS > 0 && lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return (Return); // nothing insert
				}
			} else {
				if (prop_NUM_ROWS > 0 && prop_NUM_ROWS < lines
						&& lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return (Return);
				}
				// A paged grid at capacity drops one row so the total stays at lines.
				if (insertIndex == lines) {
					remindex = (int) lines - getNumColHeadings();
				} else if (lines == end) {
					remindex = (int) lines - headarraycell.size();
				}
			}
			if (prop_NUM_ROWS > 0 && prop_NUM_ROWS == end) {
				remindex = end - headarraycell.size();
			}
			if (prop_INSERTION_INDEX > 0 && prop_NUM_ROWS > 0
					&& lastrowintmp < prop_INSERTION_INDEX) {
				lastrowintmp = prop_INSERTION_INDEX;
			} else {
				lastrowintmp++;
			}
		}
		if (prop_NUM_ROWS > 0) {
			if (insertIndex <= prop_NUM_ROWS) {
				prop_NUM_ROWS_remaining--;
			}
		} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0) {
			if (insertIndex >= end) {
				prop_NUM_ROWS_remaining--;
			}
		}

		if (style_PAGED) {
			prop_FILE_POS = insertIndex;
		}

		// The new row goes in before the surplus row is removed, so the grid briefly holds one row
		// too many.
		insertElement(insertIndex, value);

		lastrowin = lastrowintmp;
		if (remindex >= 0) {
			removeElementAt(remindex);
			// scrAttrROW also holds heading rows, hence the offset. It may be shorter than the
			// grid.
			if (scrAttrROW.size() > remindex + getNumColHeadings()) {
				scrAttrROW.removeElementAt(remindex + getNumColHeadings());
			}
			if (style_PAGED && (lastrowin > lines || prop_LAST_ROW >= lines)) {
				if (lastrowin > lines) {
					lastrowin--;
				}
				if (prop_LAST_ROW > lines) {
					prop_LAST_ROW--;
				} else if (prop_LAST_ROW == lines
						&& insertIndex == lines + 1 && addspaces == true) {
					prop_LAST_ROW--;
				}
			} else if (remindex != end) {
				if (prop_NUM_ROWS > 0 && prop_NUM_ROWS == end) {
				} else {
					lastrowin--;
				}
			}
			dataModel.fireTableRowsDeleted(remindex, remindex);
			if (getJTable().getSelectedRow() >= remindex && !style_PAGED) {
				getJTable().mychangeSelection(getJTable().getSelectedRow() + 1,
						getJTable().getSelectedColumn(), false, false);
			}
			if (style_PAGED) {
				if (prop_FILE_POS >= end) {
					prop_FILE_POS = end;
				}
			}
		}
		// Turns the 1-based insert index into a 0-based data row. For example, insertIndex 4 with
		// 1 heading row selects data row 2.
		setCursorPosition(insertIndex - 1 - getNumColHeadings(), 0);
		prop_INSERTION_INDEX = 0;
		repaintHeader();

		if (style_PAGED) {
			if (gridarray.size() + headarraycell.size() > lines) {
				int i = 0;
				GridCell cell = null;

				System.out.println("GRID CONTROL ERROR: grds ["
						+ gridarray.size() + "] headsize ["
						+ headarraycell.size() + "] lines [" + lines + "]");
			}
		}
		buildNumRows_1();
		return (true);
	}

	/**
	 * The body runs only while initCursorPosition is set, and clears it once rows exist. With no
	 * rows yet, the next call tries again.
	 */
	private void setCursorPosition(int rowsel, int colsel) {
		boolean loop, enabGrid;
		int numcol, rowsave, colsave;

		if (initCursorPosition == false) {
			if (getJTable().getSelectedRow() > 0
					|| getJTable().getSelectedColumn() > 0) {
				return;
			}
		}
		if (initCursorPosition == true) {
			if (getRowCount() > 0) {
				numcol = getJTable().getColumnCount();
				rowsave = rowsel;
				colsave = colsel;
				enabGrid = true;
				// With row headings and more than one data column, the cursor starts at column 1.
				if (colsel == 0 && style_ROW_HEADINGS == true
						&& getDataColumnSize() > 1) {
					colsel = 1;
					colsave = colsel;
				}
				if (rowsel < 0) {
					rowsel = rowsave = 0;
				}
				// skip protected and heading cells
				do {
					loop = false;
					// Cells with protection 2 and heading cells are skipped, scanning row by row
					// and wrapping to row 0.
					if (intgetCellProtection(rowsel + getNumColHeadings(),
							colsel) == 2
							|| isInHeader(rowsel + getNumColHeadings(), colsel) == true) {
						loop = true;
						if (colsel < numcol - 1) {
							colsel++;
						} else {
							colsel = 0;
							if (colsel == 0 && style_ROW_HEADINGS == true
									&& getDataColumnSize() > 1) {
								colsel = 1;
							}
							if (rowsel < (getRowCount() - 1)) {
								rowsel++;
							} else {
								rowsel = 0;
							}
						}
						// Returning to the start cell means no cell can take the cursor, so
						// nothing is selected and the table is only repainted.
						if (colsel == colsave && rowsel == rowsave) {
							loop = false;
							enabGrid = false;
						}
					}
				} while (loop);
				if (enabGrid == true) {
					prop_CURSOR_Y = rowsel + getNumColHeadings();
					prop_CURSOR_X = colsel;
					getJTable().mychangeSelection(rowsel, colsel, false, false);
				} else {
					repaintTable();
				}
				initCursorPosition = false;
			}
		}
	}

	public void setRecordData(GridViewS.GridItem value) {
		if (value.isEmpty() == false) {
			int end = getRowCount() + headarraycell.size();
			if (prop_Y >= 0) {
				if (prop_Y < end) {
					if (prop_Y < getNumColHeadings()) {
						setHeaderValueAt(value, prop_Y, -1, true, false);
					} else {
						insertValueAt(value, prop_Y - getNumColHeadings(), -1,
								true, false);
					}
				} else {
					int save = prop_INSERTION_INDEX;
					// prop_Y is 0-based with headings, and recordToAdd is 1-based, hence the + 1.
					// The caller's index is restored afterwards.
					prop_INSERTION_INDEX = prop_Y + 1;
					setRecordToAdd(value);
					prop_INSERTION_INDEX = save;
				}
			}
			if (prop_Y + 1 > lastrowin) {
				lastrowin = prop_Y + 1;
			}
			if (prop_Y + 1 > prop_LAST_ROW) {
				prop_LAST_ROW = prop_Y + 1;
			}
			boolean newrowadd = false;
			// end was read before any append, so this matches only when prop_Y is the last row
			// that existed before the call. A prop_NUM_ROWS of -1 counts down only while
			// prop_NUM_ROWS_remaining is positive.
			if (prop_NUM_ROWS > 0 && end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
					&& end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			}
			if (newrowadd) {
				buildNumRows_1();
			}
		}
	}

	public void setCellData(String value) {
		int end;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		if (prop_X >= displayColumn.size()) {
			return;
		}
		// A null value deletes the cell instead of writing it.
		if (value == null) {
			if (prop_Y < getNumColHeadings()) {
				delHeaderValueAt(2, prop_Y, prop_X);
			} else {
				delValueAt(2, prop_Y - getNumColHeadings(), prop_X);
			}
			lastrowin--;
		} else {
			int numRow = 0;
			boolean newrowadd = false;
			if (prop_NUM_ROWS > 0 && prop_Y + 1 > prop_NUM_ROWS) {
				return;
			}
			end = getRowCount() + headarraycell.size();
			if (prop_Y < getNumColHeadings()) {
				setHeaderValueAt(value, prop_Y, prop_X, false, false);
			} else {
				// Heading rows must exist before data rows. end is read again because this can
				// grow headarraycell.
				if (getNumRowHead() < getNumColHeadings()) {
					setHeaderValueAt("", getNumColHeadings() - 1, 0, false,
							false);
				}
				end = getRowCount() + headarraycell.size();
				insertValueAt(value, prop_Y - getNumColHeadings(), prop_X,
						false, false);
			}
			if (prop_Y >= lastrowin) {
				lastrowin = prop_Y + 1;
			}
			// Blank values, and column 0 when row headings are on, do not extend the last row.
			if ((value.trim().length() > 0)
					&& ((style_ROW_HEADINGS && prop_X > 0) || !style_ROW_HEADINGS)) {
				aggLastRow(prop_Y, prop_X, false);
			}

			if (prop_NUM_ROWS > 0 && end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
					&& end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			}
			if (newrowadd) {
				if (prop_NUM_ROWS > 0) {
					if (prop_Y <= prop_NUM_ROWS) {
						prop_NUM_ROWS_remaining--;
					}
				} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0) {
					prop_NUM_ROWS_remaining--;
				}
				buildNumRows_1();
			}
		}
		dataModel.fireTableRowsUpdated(prop_Y, prop_Y);
		repaintHeader();
	}

	public void setHiddenData(String value) {
		GridCell gc = null;

		if (prop_X < 0 || prop_Y < 0) {
			return;
		}

		// A missing cell is made by padding its row with new cells up to prop_X. gc ends as the
		// cell at prop_X and takes the hidden value. A row that does not exist yet goes to
		// savePropertyCellHiddenData.
		if (prop_Y < getNumColHeadings()) {
			if ((GridCell) getValueAtHead(prop_Y, prop_X) != null) {
				((GridCell) getValueAtHead(prop_Y, prop_X))
						.setCellHidden(value);
			} else {
				int i = prop_Y;
				if (i >= 0 && prop_X >= 0 && gridarray != null) {
					if (headarraycell.size() > i) {
						if (headarraycell.elementAt(i) != null) {
							while (((Vector) headarraycell.elementAt(i)).size() <= prop_X) {

								gc = newGridCell(i, ((Vector) headarraycell
										.elementAt(i)).size());
								((Vector) headarraycell.elementAt(i)).add(gc);
							}
						}
					} else {
						savePropertyCellHiddenData(value);
					}
				}
			}
		} else {
			if (getValueAt(prop_Y - getNumColHeadings(), prop_X) != null) {
				getValueAt(prop_Y - getNumColHeadings(), prop_X)
						.setCellHidden(value);
			} else {
				int i = prop_Y - getNumColHeadings();
				if (i >= 0 && prop_X >= 0 && gridarray != null) {
					if (gridarray.size() > i) {
						if (gridarray.elementAt(i) != null) {
							while (((Vector) gridarray.elementAt(i)).size() <= prop_X) {
								gc = newGridCell(i + getNumColHeadings(),
										((Vector) gridarray.elementAt(i))
												.size());
								((Vector) gridarray.elementAt(i)).add(gc);
							}
						}
					} else {
						savePropertyCellHiddenData(value);
					}
				}
			}
		}
		if (gc != null) {
			gc.setCellHidden(value);
		}
	}

	public void setInsertionIndex(int value) {
		prop_INSERTION_INDEX = value;
	}

	public void setDataColumns(String[] v) {
		int value = 0;
		int valueold = 0;

		// Entries are compared as numbers, and parseInt throws on non-numeric ones.
		// changeDataColumn is never cleared here.
		if (v.length == dataColumn.size()) {
			for (int i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String) dataColumn.elementAt(i));
				if (value != valueold) {
					changeDataColumn = true;
					break;
				}
			}
		} else {
			changeDataColumn = true;
		}
		if (changeDataColumn) {
			dataColumn.removeAllElements();
			// Column 1 always comes first and appears once, so any "1" in v is dropped.
			dataColumn.addElement("1");
			for (int i = 0; i < v.length; i++) {
				if (Integer.parseInt(v[i]) != 1) {
					dataColumn.add(new String(v[i]));
				}
			}
		}
	}

	public void setDataColumns(int value) {
		int i = 0;
		Integer I, ds;
		String dss;
		changeDataColumn = true;
		if (value == 0) {
			dataColumn.removeAllElements();
			dataColumn.addElement("1");
		} else {
			// A single column set to 1 is resized to 0.0F instead of added.
			if (dataColumn.size() == 1 && value == 1) {
				intsetColumnSize(0, 0.0F);
			} else {
				I = new Integer(value);
				Enumeration e = dataColumn.elements();
				// keep the list sorted and without duplicates
				while (e.hasMoreElements()) {
					dss = (String) e.nextElement();
					ds = new Integer(dss);
					if (I.compareTo(ds) == 0) {
						return;
					} else if (I.compareTo(ds) < 0) {
						dataColumn.add(i, I.toString());
						return;
					}
					i++;
				}
				dataColumn.addElement(I.toString());
			}
		}
	}

	/**
	 * Pads every data and heading row with new cells up to getDataColumnSize and keeps existing
	 * cells. Data rows pass their index plus the heading count.
	 */
	private void createCell() {
		int numColumn;
		int i = 0, j = 0;
		GridCell agc = null;
		Vector col = null;

		for (i = 0; i < gridarray.size(); i++) {
			numColumn = getDataColumnSize();
			col = (Vector) gridarray.elementAt(i);
			for (j = col.size(); j < numColumn; j++) {
				agc = newGridCell(i + getNumColHeadings(), j);
				col.add(agc);
			}
		}
		for (i = 0; i < headarraycell.size(); i++) {
			numColumn = getDataColumnSize();
			col = (Vector) headarraycell.elementAt(i);
			for (j = col.size(); j < numColumn; j++) {
				agc = newGridCell(i, j);
				col.add(agc);
			}
		}
	}

	public void setDisplayColumns(String[] v) {
		int value = 0, valueold = 0;

		if (v.length == displayColumn.size()) {
			for (int i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String) displayColumn.elementAt(i));
				if (value != valueold) {
					changeDisplayColumn = true;
					break;
				}
			}
		} else {
			changeDisplayColumn = true;
		}

		if (changeDisplayColumn) {
			displayColumn.removeAllElements();
			getJTable().getColumnModel().removeAllColumn();
			displayColumn.addElement("1");
			getJTable().getColumnModel().addColumn();
			rowin2rows = 0;

			for (int i = 0; i < v.length; i++) {
				value = Integer.parseInt(v[i]);
				// A leading 1 is implied by the reset above. A later 1 starts another line of the
				// record and shifts what follows by rowin2rows * columns. With columns 80, the
				// values 1 and 10 become 81 and 90.
				if (i > 0 || value != 1) {
					if (value == 1) {
						rowin2rows++;
						initializeRowHeight(lines);
						setHScroll(true);
					} else if (value == 0) {
						rowin2rows = 0;
						getJTable().getColumnModel().removeAllColumn();
						displayColumn.removeAllElements();
						displayColumn.addElement("1");
						getJTable().getColumnModel().addColumn();
						createCell();
						continue;
					}
					value = (int) (value + rowin2rows * columns);
					displayColumn.addElement(new Integer(value).toString());
					getJTable().getColumnModel().addColumn();
				}
			}
			createCell();
			setColumnSize();
			respace();
			dataModel.fireTableStructureChanged();
			// Data types depend on column widths, so the last list given to setDataType is parsed
			// again.
			if (myv != null) {
				dataType.removeAllElements();
				setDataType(myv);
			}

		}
		setHScrollValues();
	}

	public void setDisplayColumns(int value) {
		changeDisplayColumn = true;
		if (value == 0) {
			rowin2rows = 0;

			getJTable().getColumnModel().removeAllColumn();
			displayColumn.removeAllElements();
			displayColumn.addElement("1");
			getJTable().getColumnModel().addColumn();
			createCell();
			setColumnSize();
			respace();
			dataModel.fireTableStructureChanged();
		} else {
			if (displayColumn.size() == 1 && value == 1) {
				setColumnSize();
			} else {
				if (value == 1) {
					rowin2rows++;
					initializeRowHeight(lines);
					setHScroll(true);
				}
				value = (int) (value + rowin2rows * columns);
				displayColumn.addElement(new Integer(value).toString());
				createCell();
				getJTable().getColumnModel().addColumn();
				setColumnSize();
				respace();
				dataModel.fireTableStructureChanged();
			}
		}
		setHScrollValues();
	}

	public void setAlignment(String value) {
		if (value.equalsIgnoreCase(" ") || value.trim().length() == 0) {
			alignment.removeAllElements();
		} else {
			alignment.addElement(value);
		}
		dataModel.fireTableDataChanged();
	}

	public void setAlignment(String[] values) {
		alignment.removeAllElements();
		for (int i = 0; i < values.length; i++) {
			alignment.addElement(values[i]);
		}
		// Redraw grid of data
		dataModel.fireTableDataChanged();
	}

	public void setSeparation(int value) {
		if (value == -1) {
			separation.removeAllElements();
		} else {

			// value is in tenths of the font width. Width 8 and value 5 give 4.
			Float f = new Float(font.getWidth() * value / 10);
			separation.addElement(f);
		}

		dataModel.fireTableDataChanged();
	}

	public void setSeparation(String[] values) {
		Float f = null;
		int intValue = 0;
		separation.removeAllElements();

		for (int i = 0; i < values.length; i++) {
			// Fractions are dropped before scaling, so "12.7" counts as 12.
			intValue = (int) Float.parseFloat(values[i]);

			f = new Float(font.getWidth() * intValue / 10);

			separation.addElement(f);
		}
		// Redraw grid of data.
		dataModel.fireTableDataChanged();
	}

	public void setColumnDividers(int value) {
		if (value == -1) {
			dividers.removeAllElements();
		} else {
			dividers.addElement(new Integer(value).toString());
		}
		dataModel.fireTableDataChanged();
	}

	public void setColumnDividers(String[] values) {
		dividers.removeAllElements();
		for (int i = 0; i < values.length; i++) {
			dividers.addElement(values[i]);
		}
		dataModel.fireTableDataChanged();
	}

	String[] myv = null;
	private boolean activated;
	private boolean selfAct;

	public void setDataType(String[] v) {
		String value = "", valueold = "";
		boolean changeDataType = false;
		// Kept so setDisplayColumns can reparse it after widths change.
		myv = v;
		if (v.length == dataType.size()) {
			DataType tmp = null;
			for (int i = 0; i < v.length; i++) {
				value = v[i];
				tmp = (DataType) dataType.elementAt(i);
				valueold = tmp.getStringOrig();
				// Compared case-insensitively with each original string, and types are rebuilt
				// only on a difference.
				if (!(value.equalsIgnoreCase(valueold))) {
					changeDataType = true;
					break;
				}
			}
		} else {
			changeDataType = true;
		}
		if (changeDataType) {
			dataType.removeAllElements();
			for (int i = 0; i < v.length; i++) {
				setDataType(v[i], i);
			}
		}
	}

	public void setDataType(String str, int indcol) {
		// A blank mask clears the data types of every column.
		if (str.trim().length() != 0) {
			DataType dt = null;
			String num = "";
			String value = str.toUpperCase();
			int i = 1;
			int len = 0;
			boolean typeok = true;
			String dtexpanded = "";
			int lenCol = 0;

			dt = new DataType(str);
			// parse the mask one symbol at a time, with an optional (n) repeat count
			do {
				value = value.substring(i - 1);
				i = 1;
				len = 0;
				num = "";
				typeok = dt.getTypeEditField(value.charAt(0));
				if (typeok) {
					// A repeat count needs at least four characters, as in "X(5)". The form (-1)
					// sets len to -1.
					if (value.length() > 3 && value.charAt(1) == '(') {
						i = 2;
						if (value.charAt(i) == '-') {
							i++;
							if (value.length() >= 5 && value.charAt(i) == '1'
									&& value.charAt(i + 1) == ')') {
								len = -1;
								i += 2;
							}
						} else {
							while (i < value.length()
									&& Character.isDigit(value.charAt(i))) {
								num = num + value.charAt(i++);
							}
							if (i < value.length() && value.charAt(i) == ')'
									&& num.length() > 0) {
								len = Integer.parseInt(num);
								i++;
							}
						}
					}
					// Leaves i at the 1-based position of the next symbol, for example 5 in
					// "X(5)9", which the next pass cuts from the front.
					i++;
				}
				if (indcol >= 0) {
					lenCol = getColWidthInChar(indcol);
				} else {
					lenCol = getColWidthInChar(dataType.size());
				}

				// Without a count, the column width in characters is used. An indcol below 0 means
				// the next column, at dataType.size().
				if (len == 0) {
					dt.setLenEditField(lenCol);
				} else {
					dt.setLenEditField(len);
				}
				dt.setExpand();
			} while (typeok && i <= value.length());
			dataType.addElement(dt);
			dt.debug();
		} else {
			dataType.removeAllElements();
		}
	}
}
