package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.ListIterator;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GridViewS extends JPanel implements Constants,
		FilterJPanel.FilterListener,
		FindJPanel.FindListener,
		GridConstant, 
		FocusListener,
		KeyListener,
		MouseListener, MouseWheelListener {

	GridModelSorter sorter = null;
	GridModelHideRowsCols hiderowscols = null;
	LocalFontCmp font;
	// Style flags
	public boolean style_HSCROLL;

	public boolean style_COLUMN_HEADINGS;

	public boolean style_ROW_HEADINGS;
	public boolean style_REORDERING_COLUMNS;
	public boolean style_PAGED;

	// Property value information  
	int prop_Y = -1;
	int prop_X = -1;
	int prop_NUM_ROWS;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	int prop_VIRTUAL_WIDTH;
	int prop_FILE_POS;
	int prop_NUM_COL_HEADINGS;
	int prop_NUM_ROW_HEADINGS;
	int prop_LAST_ROW;
	int prop_MASS_UPDATE;
	int orig_prop_MASS_UPDATE;
	int prop_NUM_ROWS_remaining;
	private int prop_SEARCH_PANEL=0; // on grid reset: 0 closes the search panel, 1 clears it

	private ImageIcon prev, succ;
	 
	GridTableAdjustableRows trrAdjustableRows= null;
	GridTableAdjustableRows trrAdjustableRowsRowHeader= null;
	private Component[] arrayULC = null;
	private JPanel jpUL = null;

	private FindTimer findTimer;

	RemoteGrid parent;

	public JTable rowHeader = null;

	
	// Panel for search in the grid
	FindJPanel panelfind = null;

	// Two buttons to navigate in paged file
	JButton btnRowBefore = null; // up

	JButton btnRowAfter = null; // down

	// Row header data model
	public GridModel dataModelRH = null;

	// Associate column to controller in every row
	Vector dataColumn = new Vector(0);

	// Columns display
	Vector displayColumn = new Vector(0);
	// used to force displaycolumn assignement
	boolean changeDisplayColumn;
	// Column alignment
	Vector alignment = new Vector(0);

	// Column dividers
	Vector columnDividers = new Vector(0);

	// Column separation
	Vector separation = new Vector(0);

	// Column sort types
	Vector sortType = new Vector(0);

	// default cellEditor
	GridCellEditor defEditor = null;

	// Size of grid
	float columns, lines;

	private DragEventManager dem = null;
	
	// Header of grid
	Vector headarraycell = null;
	// Attributes of rows and columns
	Vector scrAttrROW = null, scrAttrCOLUMN = null;

	int lastRowCursor = -1;
	boolean initCursorPosition = true;
	private int lastrowin = 0;

	private JTableHeader jtH = null;

	/** storage line */
	Vector gridarray = new Vector();
	
	private String[] rca=null;

	private void intsetDataType(String datatype, int indexColumn, Vector dtaVector) {
		if (datatype.trim().length() == 0) {
			// An empty value clears the list
			dtaVector.removeAllElements();
		} else {
			String datatypeupper = datatype.toUpperCase();
			int nextindex = 1;
			DataType tmpinfo = new DataType(datatype, dtaVector == sortType);
			// Types other than 10 and 11 are parsed as a chain of edit-field tokens. Those two
			// take their length from the whole string minus 2, so a 7-character type gives length
			// 5.
			if (!tmpinfo.getTypeEditField(datatypeupper)
					|| tmpinfo.getTypeEditFieldValue() != 10 && tmpinfo.getTypeEditFieldValue() != 11) {
				boolean editfield;
				do {
					// Each pass drops the prefix the previous pass consumed. For "X(12)Y" the
					// first pass reads length 12 and ends with nextindex 6, so the next pass sees
					// "Y".
					datatypeupper = datatypeupper.substring(nextindex - 1);
					nextindex = 1;
					int len = 0;
					String numuse = "";
					editfield = tmpinfo.getTypeEditField(datatypeupper);
					if (editfield) {
						// optional length in parentheses: (num) or (-1)
						if (datatypeupper.length() > 3 && datatypeupper.charAt(1) == '(') {
							nextindex = 2;
							if (datatypeupper.charAt(nextindex) == '-') {
								nextindex++;
								if (datatypeupper.length() >= 5 && datatypeupper.charAt(nextindex) == '1'
										&& datatypeupper.charAt(nextindex + 1) == ')') {
									len = -1;
									nextindex += 2;
								}
							} else {
								while (nextindex < datatypeupper.length() && Character.isDigit(datatypeupper.charAt(nextindex)))
									numuse += datatypeupper.charAt(nextindex++);
								// a number not closed by ')' is discarded
								if (nextindex < datatypeupper.length() && datatypeupper.charAt(nextindex) == ')'
										&& numuse.length() > 0) {
									len = Integer.parseInt(numuse);
									nextindex++;
								}
							}
						}
						// Steps past the type letter itself, so a token with no parentheses
						// consumes one character.
						nextindex++;
					}
					// An explicit "(0)" also lands here and falls back to the column width.
					if (len == 0) { 
						// no explicit length: use the column width
						if (indexColumn >= 0) {
							len = getColWidthInChar(indexColumn);
						} else {
							// A negative index means the entry is appended, so the width is taken
							// from the column it will occupy.
							len = getColWidthInChar(dtaVector.size());
						}
						tmpinfo.setLenEditField(len, true);
					} else { 
						tmpinfo.setLenEditField(len);
					}
					tmpinfo.setExpand(); 
				} while (editfield && nextindex <= datatypeupper.length());
			} else {
				tmpinfo.setLenEditField(datatypeupper.length() - 2, true); 
				tmpinfo.setExpand(); 
			}
			// Any sort type added makes the columns sortable.
			if (dtaVector == sortType)
				setSortableColumns(true);
			dtaVector.addElement(tmpinfo);
			tmpinfo.debug();
		}
	}

	// prepare running the grid reset
	public void setResetGrid(final int _typereset) {
		// 1 also clears the column headings, 2 and 3 keep them
		int typereset = _typereset;
		// Zero or negative does nothing. A caller's 3 becomes 2. A caller's 2 becomes 3 when row
		// headings are shown, and type 3 keeps the row-heading columns and their row attributes.
		if (typereset > 0) {
			if (typereset == 3) {
				typereset = 2;
			} else {
				if (typereset == 2 && style_ROW_HEADINGS)
					typereset = 3;
				if (typereset == 3 && !style_ROW_HEADINGS)
					typereset = 2;
			}
			final int type = typereset;
			final boolean resetheader = type == 1 ? true : false;
			final int startrowreset = (type==1) ?0:getNumColHeadings();
			// The drag buffer and row attributes are cleared at once. The rest runs later in the
			// worker.
			dem.clearBufferDE();
			if (type != 3) 
				for (int i = startrowreset; i < scrAttrROW.size(); i++) {
					ElemAttributes elem = (ElemAttributes) scrAttrROW.elementAt(i);
					if (elem != null) {
						elem.setColor((ColorCmp) null, 0);
						elem.setFont(null, 0, -1);
						elem.setProtection(-1);
					}
				}
			IsguiWorker worker = new IsguiWorker(true) {
				public void launch() {
				    String colIdx=null;
				    	if (style_REORDERING_COLUMNS)
						colIdx = getReorderingColIndex();
					if (scrAttrCOLUMN != null && scrAttrCOLUMN.size() > 0) {
						ListIterator iterCol = scrAttrCOLUMN.listIterator(0);
						ElemAttributes ea = null;
						JPopupMenu jpm =null;
						FilterJPanel filtj = null;
						while (iterCol.hasNext()) {
							ea = (ElemAttributes) iterCol.next();
							if (ea != null) {
								jpm = ea.getFilterPopup();
								if (jpm != null) {
									filtj = (FilterJPanel)jpm.getComponent(0);
									if (filtj != null) {
										filtj.clearFilter();
										filtj.destroy();
									}
								}
							    ea.setFilterPopup(null);
							}
						}
					}
					// The sort is saved here and restored once the rows are rebuilt.
					String sortData = sorter.getSortData();
					if (type == 3) {
						removeColumnsFrom(getNumRowHeadings());
					} else {
						removeAllElements();
					}
					if (resetheader)
						headarraycell.removeAllElements();
					if (prop_MASS_UPDATE == 0)
						privatefireTableRowsDeleted(startrowreset,getRowCount());
					// This tests the caller's value, not the adjusted type, so both 2 and 3 set
					// the last row to the heading count.
					if (_typereset == 3 || _typereset == 2) {
						prop_LAST_ROW=lastrowin = headarraycell.size();
					} else {
						prop_LAST_ROW=lastrowin = startrowreset;
					}
					if (style_PAGED)
						prop_FILE_POS = 2147418115;
					if (resetheader) {
						arrayULC = null;
						if (dataModelRH != null)
							dataModelRH.removeTableModelListener(rowHeader);
						rowHeader = null;
						jpUL = null;
					}
					if (prop_MASS_UPDATE == 0) {
						privatefireTableStructureChanged();
						changeDisplayColumn = true;
						setColumnSize();
						if (resetheader) {
							rebuildHeader(true);
						}
						resizeandrepaintHeader();
						if (style_REORDERING_COLUMNS && colIdx!=null) {
						    setReorderingColumns(colIdx.split(" "));
						    }
					} else if (hiderowscols != null && hiderowscols.getNumColsHide() > 0) {
						int i = 0;
						int numcols = getJTable().getColumnModel().getColumnCount();
						int hidecol = 0;
						while (i < numcols) {
							hidecol = hiderowscols.getColumnHideValue(i);
							if (hidecol > 0 && putInHideColumns(i,hidecol) == false) {
								hiderowscols.setHideColumns(i, 0);
							}
							i++;
						}
						if (style_REORDERING_COLUMNS && colIdx!=null) {
						    rca = colIdx.split(" ");
						    }
					}
					prop_NUM_ROWS_remaining = 0;
					prop_CURSOR_Y = prop_CURSOR_X = 0;
					initCursorPosition = true;
				
					buildNumRows_1();
					prop_Y = prop_X = -1;
				    
					// restore the previous sort
					sorter.setSortData(sortData);
					if (findTimer != null)
						findTimer.stop();
					resetFilter();
					if (prop_SEARCH_PANEL==0) { 
						if (panelfind != null) {
							panelfind.closeperformed();
							panelfind = null;
						}
					} else if (prop_SEARCH_PANEL==1) {  
						if (panelfind != null) {  
							panelfind.clearperformed();
						}
					}
				}
			};
			worker.start();
		}
	}
	
	public void setRecordToDelete(int _number) {
		if (_number >= 0) {
			// _number is 1-based over heading rows followed by data rows, and 0 removes nothing.
			// With 2 heading rows, _number 5 is data row index 2.
			if (_number - 1 < headarraycell.size()) {
				if (_number > 0) {
					headarraycell.removeElementAt(_number - 1);
					if (lastrowin > 0 && _number <= lastrowin)
						lastrowin -= 1;
					if (prop_LAST_ROW > 0 && _number <= prop_LAST_ROW)
						prop_LAST_ROW -= 1;
					repaintHeader();
				}
			} else {
				if (_number - 1 - headarraycell.size() < gridarray.size()) {
					// stop editing if the row under edit is deleted
					if (defEditor != null) {
						if (defEditor.getRow() == _number - 1 - headarraycell.size()) {
							defEditor.superfireEditingStopped(false); 
							resetWaitFinishEntry();
						}
					}
					if (removeElementAt(_number - 1 - headarraycell.size()) ) {
							privatefireTableRowsDeleted(_number - 1 - headarraycell.size(),_number - 1 - headarraycell.size());
					}
					// Deleting the last row searches back for the last non-empty row instead of
					// just decrementing.
					if (_number == prop_LAST_ROW)
						searchRowNotEmpty(_number - 1 - getNumColHeadings() - 1);
					else if (prop_LAST_ROW > 0 && _number <= prop_LAST_ROW)
						prop_LAST_ROW -= 1;
					if (lastrowin > 0 && _number <= lastrowin)
						lastrowin -= 1;
				}
			}
			if (_number - 1 < scrAttrROW.size() && _number > 0)
				scrAttrROW.removeElementAt(_number - 1);
			repaintTable();
			// The remaining count is recomputed only when the rows drop below prop_NUM_ROWS.
			if (prop_NUM_ROWS > 0 && headarraycell.size() + gridarray.size() < prop_NUM_ROWS)
				prop_NUM_ROWS_remaining = headarraycell.size() + gridarray.size();
		}
	}

	/* Define all properties of grid */
	public int getVirtualWidth() {
		return prop_VIRTUAL_WIDTH;
	}

	/**
	 * Sets the logical width of the grid; horizontal scrolling is
	 * turned on when it exceeds the visible columns.
	 */
	public void setVirtualWidth(int _w) {
		String[] bakDisplayColumn = null;
		// The display columns are saved and cleared before the width changes, then re-applied
		// after any scroll change. This happens only when the width changes and more than one
		// column is set.
		if (prop_VIRTUAL_WIDTH != _w && displayColumn != null && displayColumn.size()>1) {
			bakDisplayColumn = new String[displayColumn.size()];
			for(int i=0;i<displayColumn.size();i++) {
				bakDisplayColumn[i] = (String)displayColumn.elementAt(i);
			}
			displayColumn.removeAllElements();
		}
		prop_VIRTUAL_WIDTH = _w;
		// Horizontal scrolling is only ever turned on here, never off. The float column count is
		// truncated.
		if (_w > (int) columns && !style_HSCROLL) {
			setHScroll(true);
			parent.setRowsCols();
		}
		// re-apply the saved display columns with the new width
		if (bakDisplayColumn!=null) 
			setDisplayColumns(bakDisplayColumn);
		changeDisplayColumn = true;
		setColumnSize();
	}

	/** set number of rows header */
	public void setNumColHeadings(int _NHR) {
		if (prop_NUM_COL_HEADINGS == _NHR)
			return;
		prop_NUM_COL_HEADINGS = _NHR;
		int NHR = prop_NUM_COL_HEADINGS;
		// With the COLUMN_HEADINGS style there is always at least one heading row. A negative
		// value is stored, but nothing is rebuilt.
		if (style_COLUMN_HEADINGS && NHR == 0)
			NHR = 1;
		if (NHR >= 0) {
			prop_NUM_COL_HEADINGS = NHR;
			lastRowCursor = NHR;
			rebuildHeader();
			if (trrAdjustableRows != null)
				trrAdjustableRows.setMinMaxHeight(font.getHeight(),getRowHeightData() 
						+ getRowHeightDividers(), lines - getNumColHeadings());
			if (trrAdjustableRowsRowHeader != null)
				trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(),getRowHeightData() 
						+ getRowHeightDividers(), lines - getNumColHeadings());
		}
	}

	/** set number of row headings */
	public void setNumRowHeadings(int _NRH) {
		if (prop_NUM_ROW_HEADINGS == _NRH)
			return;
		else if (!style_ROW_HEADINGS) {
			return;
		}
		prop_NUM_ROW_HEADINGS = _NRH;
		int NRH = prop_NUM_ROW_HEADINGS;
		if (style_ROW_HEADINGS && NRH == 0)
			NRH = 1;
		if (NRH >= 0) {
			// The row-header rebuild is bracketed by mass update on and off.
			intsetMassUpdate(1);
			prop_NUM_ROW_HEADINGS = NRH;
			// The old row header is detached from the model before it is discarded and rebuilt.
			if (dataModelRH != null)
				dataModelRH.removeTableModelListener(rowHeader);
			rowHeader = null;
			buildRowHeadings();
			rebuildHeader();
			if (trrAdjustableRows != null)
				trrAdjustableRows.setMinMaxHeight(font.getHeight(),getRowHeightData() 
						+ getRowHeightDividers(), lines - getNumColHeadings());
			if (trrAdjustableRowsRowHeader != null)
				trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(),getRowHeightData() 
						+ getRowHeightDividers(), lines - getNumColHeadings());
			intsetMassUpdate(0);
		}
	}

	/**
	 * Rebuild header without change number of columns: header renderers are
	 * updated when the number of heading rows changes, keeping the selection.
	 */

	private void rebuildHeader() {
		rebuildHeader(false);
	}

	private void rebuildHeader(boolean force) {
		// Nothing is done without column headings or while the original mass-update flag is 1.
		if (getNumColHeadings()==0)
			return;
		if (orig_prop_MASS_UPDATE == 1)
			return;
		boolean forcebuild = force;
		final GridViewS view = this;
		// Restores the saved header if it was removed.
		if (getJTable().getTableHeader() == null)
			getJTable().setTableHeader(jtH);
		if (getNumRowHead() != getNumColHeadings() || forcebuild == true) { 
			TableColumnModel cm = getJTable().getColumnModel();
			TableColumnModel cmRowHeader = null;
			TableColumn tc = null;
			TableCellRenderer rd = null;
			TableColumn tcrh = null;
			TableCellRenderer rdrh = null;
			int r = getJTable().getSelectedRow();
			int c = getJTable().getSelectedColumn();
			// The selection is shifted by the change in heading rows so the cursor stays on the
			// same data row.
			int ofr = getNumRowHead() - getNumColHeadings();
			for (int i = 0; i < getDataColumnSize()
					&& i < cm.getColumnCount(); i++) {
				tc = cm.getColumn(i);
				rd = tc.getHeaderRenderer();
				// Forcing replaces every renderer. Otherwise existing renderers only get the new
				// heading count.
				if (rd == null || forcebuild == true) {
					tc.setHeaderRenderer(new GridCellHeadRenderer(view, getNumColHeadings()));
				} else {
					((GridCellHeadRenderer) rd).setNumeroRigheHeader(getNumColHeadings());
				}
			}
			if (rowHeader != null) {
				cmRowHeader = rowHeader.getColumnModel();
				for (int i = 0; i < getDataColumnSize()
						&& i < cmRowHeader.getColumnCount(); i++) {
					tcrh = cmRowHeader.getColumn(i);
					rdrh = tcrh.getHeaderRenderer();
				}
			}
			setHeader(getNumColHeadings());
			// set right cursor
			if (r != -1 && c != -1)
				getJTable().changeSelection(r + ofr, c, false, false);
		}
	}

	
	/********************************************
	 ** Group of utilities to reset the grid ***
	 ********************************************/
	public void resetAlignment() {
		alignment.removeAllElements();
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}

	public void resetColumnDividers() {
		columnDividers.removeAllElements();
		if (prop_MASS_UPDATE == 0) {
			privatefireTableStructureChanged();
			setColumnSize();
		}
		setDividerColorRH();
	}

	public void resetDataColumns() {
		dataColumn.removeAllElements();
		// Reset leaves a single "1" entry, not an empty list.
		dataColumn.addElement("1");
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();

	}

	public void resetDisplayColumns() {
		displayColumn.removeAllElements();
		// Reset leaves a single "1" entry. Display changes need a structure change and a resize,
		// not only a data change.
		displayColumn.addElement("1");
		if (prop_MASS_UPDATE == 0) {
			privatefireTableStructureChanged();
			setColumnSize();
		}
	}

	public void resetSeparation() {
		separation.removeAllElements();
		if (prop_MASS_UPDATE == 0)
			privatefireTableDataChanged();
	}

	public void keyReleased(KeyEvent _evt) {
		// Releasing Shift in a paged grid puts the normal icons back on the navigation buttons.
		if (style_PAGED && _evt.getKeyCode() == KeyEvent.VK_SHIFT) {
			btnRowAfter.setIcon(succ);
			btnRowBefore.setIcon(prev);
		}
	}
	
	public class ColumnAttribute {
		    public int colnumber;
		    public String colname;
		    public String toString() {
			return colname;
		    }
	}
	

}
