package com.veltera.gui.client.zk;

import com.veltera.gui.Constants;
import com.veltera.types.CobolVar;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import org.zkoss.zul.Box;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;

public class ZKGridViewS extends Box implements GridConstant, Constants, ZKConstants {

	public boolean style_ROW_HEADINGS;
	public boolean style_PAGED;

	int prop_NUM_ROWS;
	int prop_INSERTION_INDEX;
	int prop_FILE_POS;
	int prop_NUM_ROW_HEADINGS;
	int prop_LAST_ROW;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_MASS_UPDATE;
	int orig_prop_MASS_UPDATE;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	
	boolean fireTableStructureChanged;
	int prop_NUM_ROWS_remaining;
	int rowin2rows = 0;

	private GridItem textfoo = new GridItem(" ");

	Vector gridarray = new Vector();
	Vector dataColumn = new Vector(0);
	boolean changeDataColumn;
	Vector displayColumn = new Vector(0);
	boolean changeDisplayColumn;
	Vector dataType = new Vector(0);
	float columns;
	float lines;
	Hashtable hidecolumns = null;
	
	Vector headarraycell = null;
	Vector scrAttrROW = null;
	
	boolean initCursorPosition = true;

	String[] myv = null;

	// Inserts 'value' blank rows at the current insertion index
	public void setInsertRows(int value) {
		// Every blank row is inserted at the same saved index, so the last one added ends up on
		// top. recordToAdd clears the index after each call, so it is restored on every pass.
		int saveInsertionIndex = prop_INSERTION_INDEX;
		int saveLastRowIn = lastrowin;
		int saveLastRow = prop_LAST_ROW;
		for (int i=0; i<value; i++) {
			prop_INSERTION_INDEX = saveInsertionIndex;
			recordToAdd(textfoo, true);
		}
		// Rows inserted inside the range already written push the last row down. A paged grid
		// grows it only while it stays within one page of lines.
		if(saveLastRow > 0 && saveInsertionIndex > 0 && saveInsertionIndex <= saveLastRow) {
			if(style_PAGED) {
				if(prop_LAST_ROW + value < lines)
					prop_LAST_ROW += value;
			} else
				prop_LAST_ROW += value;
		} else if(saveInsertionIndex >= saveLastRowIn) {
			lastrowin = saveLastRowIn;
		}
	}
	
	/**
	 * Runs only once, until initCursorPosition is cleared, unless nothing beyond row 0 and column
	 * 0 is selected. It picks the first cell that is visible, not protected with value 2, and not
	 * a heading.
	 */
	private void setCursorPosition(int rowsel, int colsel) {
		if(!initCursorPosition &&  
				(getJTable().getSelectedRow()>0 ||
				 getJTable().getSelectedColumn()>0)) {
			return;
		}

		if(initCursorPosition && gridarray.size() > 0) {
			boolean loop;
			int numcol = getDataColumnSize();
			int rowsave = rowsel;
			int colsave = colsel;

			boolean enabGrid = true;

			// With row headings, column 0 holds the heading, so the scan starts at column 1 when a
			// data column exists.
			if(colsel == 0 && style_ROW_HEADINGS && getDataColumnSize() > 1) 
				colsave =  colsel = 1;

			if(rowsel < 0) 
				rowsave = rowsel = 0;

			// Scans forward cell by cell and wraps to row 0 after the last row. Returning to the
			// starting cell means no cell qualifies, so the selection is cleared.
			do {
				loop = false;
				
				if(getModel().isRowHide(rowsel)) {
					rowsel = (rowsel<gridarray.size()-1) ? ++rowsel : 0;
					colsel = 0;
				}

				if(getModel().isColumnHide(colsel) ||
						intgetCellProtection(rowsel+getNumColHeadings(),colsel)==2 ||
						isInHeader(rowsel+getNumColHeadings(),colsel)) {
					loop = true;
					if(colsel<numcol-1) 
						colsel++;
					else { 
						colsel = 0;
						if((colsel == 0 && style_ROW_HEADINGS) && getDataColumnSize() > 1)
							colsel = 1;
						rowsel = (rowsel<gridarray.size()-1) ? ++rowsel : 0;
					}

					if(colsel==colsave && rowsel==rowsave) {
						loop = false;
						enabGrid = false;
					}
				}
			} while (loop);

			if(!getModel().isRowHide(rowsel) && !getModel().isColumnHide(colsel)) {

				if(enabGrid) {
					prop_CURSOR_Y = rowsel+getNumColHeadings();
					prop_CURSOR_X = colsel;
					getJTable().mychangeSelection(rowsel,colsel,false,false);
				} else  {
					getJTable().myclearSelection();
					repaintTable();
				}
				initCursorPosition = false;
			}
        }
	}

	private int lastrowin = 0;
	public void setRecordToAdd(GridItem value) {
		recordToAdd(value, false);
	}

	/**
	 * Appends or inserts one row and returns true, or returns false without adding when the row is
	 * blank and addspaces is false, or when the row limit is reached. prop_INSERTION_INDEX is
	 * always reset to 0 on exit, so each insertion index applies to one call only.
	 */
	public boolean recordToAdd(GridItem value, boolean addspaces) {
		boolean Return = false;
		int insertIndex;
		int lines = getRowcapacity();
		int remindex = -1;
		boolean empty = false;
		int end = gridarray.size() + headarraycell.size();
		int lastrowintmp = 0;

		empty = value.isEmpty();
		
		if(!addspaces && empty) { 
			prop_INSERTION_INDEX = 0;
			return Return;
		}
		insertIndex = prop_INSERTION_INDEX;
		lastrowintmp = lastrowin;

		// An index of 0 or less means append after the last row written. lastrowin is 1-based, so
		// with lastrowin 3 the new row goes to index 4.
		if(insertIndex<=0) {
			if(prop_NUM_ROWS_remaining==0 && lastrowintmp<end) { 
				lastrowintmp = end;
			}

			if(!style_PAGED && prop_NUM_ROWS>0 && lastrowintmp>=prop_NUM_ROWS) {
				prop_INSERTION_INDEX =0;
				return Return;
			}

			if(style_PAGED) {
				if(prop_NUM_ROWS>0 && prop_NUM_ROWS<lines && lastrowintmp>=prop_NUM_ROWS) {
					prop_INSERTION_INDEX =0;
					return Return;
				}
				// A paged grid that already holds a full page of lines rows drops the first row so
				// the page size stays fixed.
				if(lastrowintmp == lines) {
					remindex=0;
				}
			}
			insertIndex = ++lastrowintmp;
		} else { 
			if(!style_PAGED && prop_NUM_ROWS>0 && lastrowintmp>=prop_NUM_ROWS) {
				prop_INSERTION_INDEX =0;
				return Return;
			}
			if(style_PAGED) {
				if(prop_NUM_ROWS>0 && prop_NUM_ROWS<lines && lastrowintmp>=prop_NUM_ROWS) { 
					prop_INSERTION_INDEX =0;
					return Return;
				} else if(insertIndex==lines) {
					// Inserting at the last line of a full page drops the bottom data row instead,
					// pushing it off the page.
					remindex=lines-getNumColHeadings();
				} else if(lines==end)
					remindex=lines-headarraycell.size();
			}
			// When the rows already match a positive prop_NUM_ROWS, the last data row is removed
			// to keep the count at prop_NUM_ROWS.
			if(prop_NUM_ROWS>0 && prop_NUM_ROWS==end)
				remindex = end - headarraycell.size();
		if(prop_INSERTION_INDEX>0 && lastrowintmp<prop_INSERTION_INDEX) {
			lastrowintmp = prop_INSERTION_INDEX;
		} else {
			lastrowintmp++;
		}
		}
		

		// prop_NUM_ROWS_remaining counts down the rows still allowed. With -1 the limit applies
		// only to rows added at or past the current end.
		if(prop_NUM_ROWS>0 && insertIndex<=prop_NUM_ROWS)
			prop_NUM_ROWS_remaining--;
		else if(prop_NUM_ROWS==-1 && prop_NUM_ROWS_remaining>0 && insertIndex>=end)
			prop_NUM_ROWS_remaining--;

		if(style_PAGED) {
			prop_FILE_POS = insertIndex;
		}

		insertElement(insertIndex, value);

		lastrowin = lastrowintmp;

		// remindex is a data row index, while scrAttrROW also holds the column heading rows, hence
		// the getNumColHeadings() offset.
		if(remindex>=0) {
			removeElementAt(remindex);
			if(scrAttrROW.size()>remindex+getNumColHeadings()){
				scrAttrROW.removeElementAt(remindex+getNumColHeadings());
			}
			if(style_PAGED && (lastrowin>lines || prop_LAST_ROW>=lines)) {
				if(lastrowin>lines)
					lastrowin--;
				if(prop_LAST_ROW>lines)
					prop_LAST_ROW--;
				else if(prop_LAST_ROW==lines && insertIndex==lines+1 && addspaces) {
					prop_LAST_ROW--;
				}
			} else if(remindex!=end && (prop_NUM_ROWS<=0 || prop_NUM_ROWS!=end))
				lastrowin--;
			privatefireTableRowsDeleted(remindex, remindex);
			// After a row above or at the selection is removed, the selection moves one row down
			// so it stays on the same record.
			if(getJTable().getSelectedRow()>=remindex && !style_PAGED) {
				getJTable().mychangeSelection(getJTable().getSelectedRow()+1, getJTable().getSelectedColumn(), false, false);
			}
			if(style_PAGED && prop_FILE_POS>=end)
				prop_FILE_POS=end;
		}
		// Only when nothing is selected does the cursor go to the first reachable cell. Otherwise
		// it is placed relative to the inserted row.
		if (getJTable().mygetSelectedRow()==-1 &&
				getJTable().mygetSelectedColumn()==-1 &&
				getJTable().getSelectedRow()==-1 &&
				getJTable().getSelectedColumn()==-1)
			setCursorPosition(0, 0);
		else
			setCursorPosition(insertIndex-1-getNumColHeadings(), 0);

		prop_INSERTION_INDEX =0;
		// While a mass update started with a nonzero value, repainting is left to the end of the
		// update.
		if(orig_prop_MASS_UPDATE == 0) repaintTable();
		if(style_PAGED && gridarray.size()+headarraycell.size()>lines) {
			int i = 0;
			Object o = null;
		}
		buildNumRows_1();

		return true;
	}

	/**
	 * prop_Y counts the heading rows. Rows below getNumColHeadings() are headings, and a prop_Y
	 * past the end appends through recordToAdd at index prop_Y+1.
	 */
	public void setRecordData(GridItem value) {
		if (!value.isEmpty()) {
			int end = getRowCount() + headarraycell.size();

			if (prop_Y >= 0) {
				if (prop_Y < end) {
					if(prop_Y < getNumColHeadings())
						setHeaderValueAt(value,prop_Y,-1,true,false);
					else
						insertValueAt(value,prop_Y-getNumColHeadings(),-1,true,false);
				} else {
					int save = prop_INSERTION_INDEX ;
					prop_INSERTION_INDEX = (prop_Y+1);
					setRecordToAdd(value);
					prop_INSERTION_INDEX = save;
				}
			}
			if(prop_Y+1> lastrowin)
			lastrowin = prop_Y+1;
			if(prop_Y+1>prop_LAST_ROW)
				prop_LAST_ROW = prop_Y+1;

			boolean newrowadd = false;
			if (prop_NUM_ROWS>0 && end == prop_Y+1){
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			}
			else if (prop_NUM_ROWS==-1 && prop_NUM_ROWS_remaining>0 && end == prop_Y+1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			}
			if(newrowadd)
			buildNumRows_1();
		}
	}



	public void setCellData(String value) {
		// A negative prop_X or prop_Y means no cell is addressed. A column beyond the displayed
		// ones is ignored.
		if(prop_X < 0 || prop_Y < 0) return;
		if(prop_X >= displayColumn.size() ) {
			return;
		}
		// A null value deletes the cell and shrinks lastrowin by one.
		if(value==null) {
			if(prop_Y < getNumColHeadings()) delHeaderValueAt(2,prop_Y,prop_X);
			else delValueAt(2,prop_Y-getNumColHeadings(),prop_X);
			lastrowin--;
		} else {
			int numRow=0;
			boolean newrowadd = false;
			int end = getRowCount() + headarraycell.size();

			if(prop_Y < getNumColHeadings()) {
				setHeaderValueAt(value,prop_Y,prop_X,false,false);
				if(prop_Y==0 && prop_X==0)
					setULC();
			} else {
				// A dummy heading cell is written first so the heading rows exist before any data
				// row is addressed.
				if(getNumRowHead() < getNumColHeadings()) {
					setHeaderValueAt(textfoo, getNumColHeadings()-1,0,false,false);
				}
				end = getRowCount() + headarraycell.size();
				insertValueAt(value,prop_Y-getNumColHeadings(),prop_X,false,false);
			}

			adjustLastRow(value,end,prop_Y,prop_X);
		}
		repaintTable();
	}
	
	public void setCellData1(String value) {
		if(prop_X < 0 || prop_Y < 0) return;
		if(prop_X >= displayColumn.size() ) {
			return;
		}
		if(value==null) {
			if(prop_Y < getNumColHeadings()) delHeaderValueAt(2,prop_Y,prop_X);
			else delValueAt(2,prop_Y-getNumColHeadings(),prop_X);
			lastrowin--;
		} else {
			int numRow=0;
			boolean newrowadd = false;
			int end = getRowCount() + headarraycell.size();

			if(prop_Y < getNumColHeadings()) {
				setHeaderValueAt(value,prop_Y,prop_X,false,false);
				if(prop_Y==0 && prop_X==0)
					setULC();
			} else {
				if(getNumRowHead() < getNumColHeadings()) {
					setHeaderValueAt(textfoo, getNumColHeadings()-1,0,false,false);
				}
				end = getRowCount() + headarraycell.size();
				insertValueAt(value,prop_Y-getNumColHeadings(),prop_X,false,false);
			}
		}
	}
	
	private void adjustLastRow(String value, int end, int row, int col) {
		boolean newrowadd = false;
		if(row>=lastrowin) lastrowin = row+1;

		// A non-blank cell, unless it is a row heading cell, extends the last row. A blank cell
		// lowers prop_LAST_ROW by one only when both the edited record and the last record are
		// blank.
		if(value != null && value.trim().length() > 0 &&
				!(style_ROW_HEADINGS && col < prop_NUM_ROW_HEADINGS)) {
				aggLastRow(row,col,false);
		} else if(value.trim().length() == 0) {
			String grd = intgetRecordData(prop_Y);
			String grdlr = null;
			if(prop_LAST_ROW >= getNumColHeadings())
				grdlr = intgetRecordData(prop_LAST_ROW-getNumColHeadings());
			if(grd != null && grd.trim().length() == 0 &&
					grdlr != null && grdlr.trim().length() == 0 &&
					prop_LAST_ROW > 0 && row <= prop_LAST_ROW &&
					prop_LAST_ROW>getNumColHeadings())
				prop_LAST_ROW--;
		}
		// Writing into the row just past the end counts as adding a row against the prop_NUM_ROWS
		// limit.
		if(prop_NUM_ROWS>0 && end == row+1){
			prop_NUM_ROWS_remaining--;
			newrowadd = true;
		}
		else if(prop_NUM_ROWS==-1 && prop_NUM_ROWS_remaining>0 && end == row+1){
			prop_NUM_ROWS_remaining--;
			newrowadd = true;
		}
		if(newrowadd)
		buildNumRows_1();
	}

	public void setHiddenData(Object value) {
		GridCell gc = null;
		if (prop_X < 0 || prop_Y < 0) return;
		if(prop_Y < getNumColHeadings()) {
			if((gc = (GridCell)getValueAtHead(prop_Y,prop_X)) == null) {
				int i = prop_Y;

				if (i < 0 || prop_X < 0 || gridarray == null)
					return;
				if(headarraycell.size()>i) {
					if(headarraycell.elementAt(i)!=null) {
						// Pads the row with new cells up to prop_X so the hidden value has a cell
						// to attach to. A missing row instead stores the value through
						// savePropertyCellHiddenData.
						while (((Vector)headarraycell.elementAt(i)).size() <= prop_X) {
							gc = newGridCell(i,((Vector)headarraycell.elementAt(i)).size());
							((Vector)headarraycell.elementAt(i)).add(gc);
						}
					}
				} else {
					savePropertyCellHiddenData(value);
				}
			}
		} else {
			if((gc = intgetValueAt(prop_Y-getNumColHeadings(),prop_X)) == null) {
				int i = prop_Y-getNumColHeadings();

				if (i < 0 || prop_X < 0 || gridarray == null)
					return;
				if(gridarray.size()>i) {
					if(gridarray.elementAt(i)!=null) {
						while (((Vector)gridarray.elementAt(i)).size()
								<= prop_X) {
							gc = newGridCell(i+getNumColHeadings(),((Vector)gridarray.elementAt(i)).size());
							((Vector)gridarray.elementAt(i)).add(gc);
						}
					}
				} else {
					savePropertyCellHiddenData(value);
				}
			}
		}
		if(gc!=null)
			gc.setCellHidden(value);
	}

	public void setInsertionIndex(int value) {
		prop_INSERTION_INDEX =value;
	}

	public void setDataColumns(String[] v) {
		int value=0;
		int valueold=0;
		// A change is detected by comparing numerically, position by position. A different length
		// is always a change.
		if(v.length == dataColumn.size()) {
			for (int i=0; i<v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String)dataColumn.elementAt(i));
				if (value != valueold) {
					changeDataColumn = true;
					break;
				}
			}
		} else changeDataColumn = true;
		if (changeDataColumn) {
			dataColumn.removeAllElements();
			
			// Column position 1 is always present and first, and any "1" in the input is skipped
			// so it is not stored twice.
			dataColumn.addElement("1");
			for (int i=0; i<v.length; i++) {
				if (Integer.parseInt(v[i]) != 1) 
					dataColumn.add(new String(v[i]));
			}
		}
	}

	/**
	 * 0 resets the columns to just position 1. Other values are inserted in ascending order, and
	 * duplicates are ignored.
	 */
	public void setDataColumns(int value) {
		changeDataColumn = true;
		if (value == 0) {
			dataColumn.removeAllElements();
			dataColumn.addElement("1");
		} else if(dataColumn.size() == 1 && value == 1) {
			intsetColumnSize(0,0.0F,null);
		} else {
			Integer I = new Integer(value);
			Enumeration e = dataColumn.elements();
			int i=0;
			while (e.hasMoreElements()) {
				String dss =(String)e.nextElement();
				Integer ds = new Integer(dss);
				if(I.compareTo(ds) == 0) return;
				if (I.compareTo(ds) < 0) {
					dataColumn.add(i,I.toString());
					return;
				}
				i++;
			}
			dataColumn.addElement(I.toString());
		}
	}

	private void createCell() {
		for (int i=0; i<gridarray.size(); i++) {
			int numColumn = getDataColumnSize();
			Vector col = (Vector)gridarray.elementAt(i);
			GridCell agc = null;
			for (int j= col.size(); j<numColumn; j++) {
				agc = newGridCell(i+getNumColHeadings(),j);
				col.add(agc);
			}
		}
		for (int i=0; i<headarraycell.size(); i++) {
			int numColumn = getDataColumnSize();
			Vector col = (Vector)headarraycell.elementAt(i);
			GridCell agc = null;
			for (int j= col.size(); j<numColumn; j++) {
				agc = newGridCell(i,j);
				col.add(agc);
			}
		}	
	}

	public void setDisplayColumns(String[] values) {
		String[] tmparray = null;
		if(displayColumn.size()>0 && values!=null && values.length!=displayColumn.size()) {
			int displayvalue0 = Integer.parseInt((String)displayColumn.elementAt(0));
			int value0 = Integer.parseInt(values[0]);
			// When the list omits the leading "1" that the current display columns have, one is
			// put in front so the two lists line up.
			if(displayvalue0==1 && value0!=0 && value0!=1) {
				tmparray = new String[values.length+1];
				tmparray[0] = "1";
				for(int i=0;i<values.length;i++)
					tmparray[i+1] = values[i];
				values = tmparray;
			}
		}
		String[] v = values;
		int value = 0;
		int valueold = 0;
		if(v.length==displayColumn.size()) {
			for (int i=0; i<v.length; i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String)(displayColumn.elementAt(i)));
				if (value != valueold) {
					changeDisplayColumn = true;
					break;
				}
			}
		} else changeDisplayColumn = true;
		TableColumnModel columnModel = null;

		if (changeDisplayColumn) {
			buildDisplayColumn_1();
			rowin2rows = 0;
			for (int i=0; i<v.length; i++) {
				value = Integer.parseInt(v[i]);
				// A 1 after the first entry starts another physical line of the same record. Its
				// offset is shifted by rowin2rows * columns, for example 1 + 1*80 = 81 with
				// columns 80.
				if (i > 0 || value != 1) {
					if (value == 1) {
						rowin2rows++;

						setHScroll();
						initializeRowHeight(lines);
					} else if (value == 0) {
						rowin2rows = 0;
						buildDisplayColumn_1();
						createCell();
						continue;
					}
					value = (int) (value + (rowin2rows * columns));
					displayColumn.addElement(new Integer(value).toString());
					// During a mass update the column model is left alone and a structure change
					// is only flagged.
					if(prop_MASS_UPDATE==0) {
						getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
					} else {
						fireTableStructureChanged = true;
					}
				}
			}
			columnModel = getJTable().getColumnModel();
			createCell();
			privatefireTableStructureChanged();
			if(prop_MASS_UPDATE == 0) {
				setColumnSizeOrHide();
				resizeandrepaintHeader(true);
			} else
				fireTableStructureChanged = true;
			if(myv!=null) {
				dataType.removeAllElements();
				setDataType(myv);
			}
			columnModel = getJTable().getColumnModel();
		}
	}

	public void setDisplayColumns(int v) {
		int vv = v;
		int value = vv;
		changeDisplayColumn = true;
		if (value == 0) {
			rowin2rows = 0;
			buildDisplayColumn_1();
			createCell();
			if (prop_MASS_UPDATE == 0) {
				privatefireTableStructureChanged();
				setColumnSize();
				resizeandrepaintHeader();
			} else
				fireTableStructureChanged = true;
		} else if (displayColumn.size() == 1 && value == 1) {
			setColumnSize();
		} else {

			if (value == 1) {
				rowin2rows++;
			setHScroll();
				initializeRowHeight(lines);
			}
			value = (int) (value + (rowin2rows * columns));
			displayColumn.addElement(new Integer(value).toString());
			createCell();

			if (prop_MASS_UPDATE == 0) {
				getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
			} else
				fireTableStructureChanged = true;

			setColumnSize(displayColumn.size() -1);
		}
	}

	public void setHideColumns(String[] v) {
	}

	public void setHideColumns(int value) {
		unsetAdjustableRows();

		int numcolshide = 0;
		if (hidecolumns != null)
			numcolshide += hidecolumns.size();


		Columns cls = getJTable().getColumns();
		Integer obj = null;
		// A column is hidden only while at least two columns remain visible. A value of 0 always
		// shows it again.
		if (value==0 || numcolshide + 1 < getDataColumnSize()) {
			if(prop_MASS_UPDATE == 0) {
				Column c = null;
				if(cls!=null && cls.getChildren()!=null) {
					List lstch = cls.getChildren();
					if(lstch!=null && lstch.size()>prop_X) {
						c = (Column)lstch.get(prop_X);
						if(c!=null) 
							c.setVisible(value==0); 
					}
				}
			}

			if (hidecolumns == null)
				hidecolumns = new Hashtable();
			else if ((obj = (Integer)hidecolumns.get(new Integer(prop_X))) != null)
				hidecolumns.remove(new Integer(prop_X));
			if (value != 0)
				hidecolumns.put(new Integer(prop_X),new Integer(value));
			if(cls!=null)
				cls.setMenupopup(getjmbpopup());
		}
	}

	public void setHideRows(String[] v) {
		unsetAdjustableRows();
	}

	public void setHideRows(int value) {
		if(prop_Y>=getNumColHeadings())
			unsetAdjustableRows();

	}
	
	public static class GridItem {
		/**
		 * Byte data is decoded with the runtime's COBOL encoding. An unsupported encoding yields
		 * empty text, which counts as empty.
		 */
		static final String encoding = CobolVar.encoding;
		
		String text;
		byte[] bytes;
		
		GridItem(String s) {
			text = s;
		}
		
		GridItem(byte [] b) {
			bytes = b;
			try {
				text = new String(b, encoding);
			} catch (UnsupportedEncodingException e) {
				text = "";
			}
		}
		public String toString() {
			return  text;
		}
		/**
		 * A null text or one made only of whitespace is empty, and blank rows use this check.
		 */
		public boolean isEmpty() {
			return text == null || text.trim().length() == 0;
		}
	}	
}
