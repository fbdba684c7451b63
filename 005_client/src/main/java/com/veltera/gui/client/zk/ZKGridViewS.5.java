package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.types.CobolVar;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Box;
import org.zkoss.zul.Button;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Vlayout;

public class ZKGridViewS extends Box implements
		GridConstant, Constants, ZKConstants {

	/** Grid content held either as text or as raw bytes decoded with the COBOL encoding. */
	public static class GridItem {
		/**
		 * The encoding is read once when the class is loaded.
		 */
		static final String encoding = CobolVar.encoding;
		byte[] bytes;
		String text;

		GridItem(String text) {
			this.text = text;
		}

		GridItem(byte[] bytes) {
			this.bytes = bytes;
			try {
				// An unsupported encoding leaves the text empty while the raw bytes are still
				// kept.
				text = new String(bytes, encoding);
			} catch (UnsupportedEncodingException e) {
				text = "";
			}
		}

		@Override
		public String toString() {
			return text;
		}

		public boolean isEmpty() {
			// Null or all-blank text counts as empty.
			return text == null || text.trim().length() == 0;
		}
	}

	GridJTable table = null;

	LocalFontCmp font;

	public boolean style_ROW_HEADINGS;
	public boolean style_ADJUSTABLE_ROWS;
	public boolean style_REORDERING_COLUMNS;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_NUM_ROWS;
	int prop_FILE_POS;
	int prop_LAST_ROW;
	int prop_MASS_UPDATE;
	int prop_NUM_ROWS_remaining;

	/**
	 * Shared blank item; cells compare against this exact instance.
	 */
	private GridItem textfoo = new GridItem(" ");

	private GridModelSorter sorter = null;

	RemoteGrid parent;
	private Vlayout divbutton;

	Vector dataColumn = new Vector(0);

	Vector alignment = new Vector(0);

	Vector dividers = new Vector(0);

	Vector rowDividers = new Vector(0);

	Vector separation = new Vector(0);

	GridCellRenderer defRenderer = null;

	float lines;

	Vector headarraycell = null;
	
	Vector scrAttrROW = null;

	Vector scrAttrCOLUMN = null;
	
	ColorCmp colorREGION = null;

	ColorCmp colorHEADING = null;

	ColorCmp colorDIVIDER = null;

	ColorCmp colorHEADING_DIVIDER = null;
	

	int[] pointRegionColor = new int[4];
	
	int[] pointDragRegionColor = new int[4];

	int changeCellData = -1;

	boolean changeRecordData = false;

	private int lastrowin = 0;

	Vector gridarray = new Vector();

	private Popup createMenu() {
		Popup mp = new Popup();
		mp.setSclass("isgrid_menu");
		mp.setStyle("position:absolute;border:none;padding:0!important;width:24px!important;margin:0;background:transparent");

		Vlayout mpHolder = new Vlayout();
		mpHolder.setSpacing("0");
		mpHolder.setStyle("position:absolute;border:none;padding:0!important;width:24px!important;margin:0;background:transparent");
		mpHolder.setWidth(ZkUtility.intToStrSFX(20, "px"));
		mpHolder.setZIndex(8);
		
		menuButtons = new Button[6];
		menuButtons[0] = createNewButton(true, "z-icon-caret-up",
				16423, false);
		menuButtons[1] = createNewButton(true, "z-icon-angle-up",
				16420, false);
		menuButtons[2] = createNewButton(true, "z-icon-angle-double-up",
				16422, false);
		menuButtons[3] = createNewButton(true, "z-icon-angle-double-down",
				16421, false);
		menuButtons[4] = createNewButton(true, "z-icon-angle-down",
				16419, false);
		menuButtons[5] = createNewButton(true, "z-icon-caret-down",
				16424, false);
		
		// The bound is the length of buttons, not menuButtons; only the six entries of menuButtons
		// are filled here, so buttons must never be longer than six.
		for (int ii = 0; ii < buttons.length; ii++) {
			menuButtons[ii].setLeft("0");
			menuButtons[ii].setWidth("24px");
			menuButtons[ii].setHeight("24px");
			mpHolder.appendChild(menuButtons[ii]);
		}
		
		mpHolder.setHeight(ZkUtility.intToStrSFX(24*6, "px"));
		mp.setHeight(ZkUtility.intToStrSFX(24*6, "px"));

		mp.appendChild(mpHolder);
		return mp;
	}

	private Button[] buttons;
	private Button[] menuButtons;

	private Button createNewButton(boolean bvisible, String btnIcon,
			final int bevtclick, boolean vflex) {

		Button b = new Button();
		b.setVisible(bvisible);
		
		b.setIconSclass(btnIcon);
		
		String cssClass = "";
		switch (bevtclick) {
		case 16419:
			cssClass = "down";
			break;
		case 16420:
			cssClass = "up";
			break;
		case 16421:
			cssClass = "pgdown";
			break;
		case 16422:
			cssClass = "pgup";
			break;
		case 16423:
			cssClass = "first";
			break;
		case 16424:
			cssClass = "last";
			break;
		}
		b.setSclass(cssClass);
		
		b.addEventListener("onClick", new EventListener() {
			public void onEvent(Event evt) throws Exception {
				fireEvents(bevtclick);
				table.focus();
			}
		});

		b.setZIndex(8);

		if (divbutton != null) {
			divbutton.appendChild(b);
		}
		return b;
	}

	public void setULC() {

	}

	public Rectangle internalgetBounds() {
		Rectangle result = this.getBounds();
		return result;
	}

	public void intsetSize(int w, int h) {

	}
	
	public int getColumnColor() {
		return getColumnColor(false, false);
	}

	public int getColumnColor(boolean isfg, boolean isback) {
		int result = intgetColumnColor(isfg, isback);
		return result == -1 ? 0 : result;
	}

	public int intgetColumnColor(boolean isfg, boolean isback) {
		int result = -1;
		// No current column means no colour, reported as -1 here and as 0 by getColumnColor.
		if (prop_X < 0)
			return result;
		
		if (result == -1 && scrAttrCOLUMN.size() > prop_X
				&& (ElemAttributes) scrAttrCOLUMN.elementAt(prop_X) != null) {
			if (isfg)
				result = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X))
						.getPropColorForeground();
			else if (isback)
				result = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X))
						.getPropColorBackground();
			else
				result = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X))
						.getPropColor();
		}
		return result;
	}

	private int intgetColumnProtection(int col) {
		ElemAttributes result = null;
		int retval = -1;
		
		// A negative column reports protection 1.
		if(col<0)
			return 1;
		
		if (scrAttrCOLUMN.size() > col
				&& (result = (ElemAttributes) scrAttrCOLUMN.elementAt(col)) != null) {
			retval = result.getProtection();
		}

		
		return retval;
	}
	
	public int getColumnProtection() {
		int p = -1;
		if((p = intgetColumnProtection(prop_X))==-1)
			return 0;
		return p;
	}

	public int getColumnFont() {
		int result = 0;
		// Without a current column the font of the parent control is used.
		if (prop_X < 0)
			return parent.fontId;
		
		if (scrAttrCOLUMN.size() > prop_X)
			result = ((ElemAttributes) scrAttrCOLUMN.elementAt(prop_X))
					.getPropFont();

		// An unset column font (-1) is reported as 0.
		if(result==-1)result=0;
		
		return result;
	}

	public TableColumn getColumnResized() {

		return null;

	}

	public LocalFontCmp getGridFont() {

		return font;

	}

	public int getFilePos(int bi) {
		int result = 0;
		// Without a fixed row count the row span comes from the fractional lines value, truncated.
		int end = (int) lines;
		if (prop_NUM_ROWS > 0)
			end = prop_NUM_ROWS;

		// Target position for the down arrow. The marker 0x7fff0001 is checked before the ordinary
		// positions; with end 20 and one heading row it gives 20.
		if (bi == 16419) {
			if (prop_FILE_POS == 0x7fff0001) {
				// Each branch counts rows back from end relative to the heading rows.
				result = end - getNumColHeadings() + 1;
			} else if (prop_FILE_POS == end) {
				result = 1;
			} else if (prop_FILE_POS == getNumColHeadings() + 1) {
				result = end - getNumColHeadings();
			} else {
				result = end - prop_FILE_POS + getNumColHeadings();
			}
		} else if (bi == 16420) {
			// For the up arrow the marker 0x7fff0002 is counted from prop_LAST_ROW instead of end.
			if (prop_FILE_POS == 0x7fff0002) {
				result = prop_LAST_ROW - getNumColHeadings() + 1;
			} else if (prop_FILE_POS == end) {
				result = end - getNumColHeadings();
			} else {
				result = prop_FILE_POS - getNumColHeadings();
			}
		}
		return result;
	}
	
	public void gestEditorInsertionValue(GridCell jtf, int edRow, int edCol) {
		int i = 0;

		String str = jtf.getText();
		int col = getModel().convertColumnIndexToModel(edCol);
		int row = getAbsoluteRowModel(edRow) + getNumColHeadings();
		// end counts data rows plus header rows.
		int end = getRowCount() + headarraycell.size();



		// Non-empty text past the last filled row extends the last row; clearing text in the last
		// row searches back for the new last non-empty row.
		if (str == null)
			return;

		if (str != null && str.length() > 0) {

			if (row + 1 > lastrowin) {
				// With prop_NUM_ROWS == -1 the row count grows with input, so the new row is
				// appended and the cursor is put back on the edited cell.
				if (prop_NUM_ROWS == -1) {
					lastrowin = row + 1;
					prop_LAST_ROW = row + 1;
					if (prop_NUM_ROWS_remaining > 0) {
						prop_NUM_ROWS_remaining--;
					}
					buildNumRows_1();
					setCursorPosition(edRow, edCol);
				}
				else {
					adjustLastRow(str, end, row, col);
				}
			}
		} else if ((str == null || str.length() == 0)
				&& row + 1 == prop_LAST_ROW) {
			searchRowNotEmpty(edRow);
		}
		// Re-applying the current sort status of the column re-sorts after the edit.
		if (sorter != null && sorter.hasColumnsSorted()) {
			sorter.setSortingStatus(col, sorter.getSortingStatus(col));
		}		
	}

	public Vector getRowDividers() {
		return rowDividers;
	}

	public int getChangeCellData() {
		return changeCellData;
	}

	public void setChangeCellData(int b) {
		changeCellData = b;
	}

	public boolean getChangeRecordData() {
		return changeRecordData;
	}

	public void setChangeRecordData(boolean b) {
		changeRecordData = b;
	}

	public Object getHeaderValueAt(int aRow, int aColumn) {
		if (headarraycell.size() > aRow && headarraycell.elementAt(aRow) != null
				&& aColumn < ((Vector) headarraycell.elementAt(aRow)).size())
			return ((Vector) headarraycell.elementAt(aRow))
					.elementAt(aColumn);
		else
			return null;
	}

	private void setHeaderValueAt(Object value, int aRow, int aColumn,
			boolean rewrite, boolean calclastrow) {
		int i = 0, j = 0;
		Vector col;

		int numColumn = getDataColumnSize();
		int headarraycellsize = headarraycell.size();

		defRenderer.resetGrid(false);


		// A negative row is ignored. Missing header rows up to aRow are created first so the later
		// lookups by aRow always find a row vector.
		if (aRow >= 0) {
			// For a whole-record insert beyond the current headers, the gap is filled with empty
			// rows and then a fresh row is inserted at aRow, keeping scrAttrROW at least as long
			// as header plus data rows.
			if (aColumn == -1 && !rewrite && aRow >= headarraycellsize) {
				for (i = headarraycellsize; i < aRow; i++) {
					col = new Vector(numColumn);
					for (j = 0; j < numColumn; j++) {
						GridCell agc = newGridCell(i, j);
						col.add(agc);
					}
					headarraycell.add(col);

					if (scrAttrROW.size() < gridarray.size()
							+ headarraycell.size())
						scrAttrROW.add(null);

				}

				col = new Vector(numColumn);
				for (j = 0; j < numColumn; j++) {
					GridCell agc = newGridCell(aRow, j);
					col.add(agc);
				}
				headarraycell.insertElementAt(col, aRow);

				if (aRow >= scrAttrROW.size())
					scrAttrROW.insertElementAt(null, aRow);
			} else if (aRow < headarraycellsize) {
				// An existing header row shorter than the current column count is padded with new
				// cells.
				col = (Vector) headarraycell.elementAt(aRow);
				for (j = col.size(); j < numColumn; j++) {
					GridCell agc = newGridCell(i, j);
					col.add(agc);
				}
			} else {
				for (i = headarraycellsize; i <= aRow; i++) {
					col = new Vector(numColumn);
					for (j = 0; j < numColumn; j++) {
						GridCell agc = newGridCell(i, j);
						col.add(agc);
					}
					headarraycell.add(col);

					if (scrAttrROW.size() < gridarray.size()
							+ headarraycell.size())
						scrAttrROW.add(null);
				}
			}
		} else {
			return;
		}

		// A null value only makes sure the header row exists.
		if (value == null) {
			return;
		}

		if (aColumn >= 0) {
			if ((GridCell) getHeaderValueAt(aRow, aColumn) != null) {
				changeCellData = aColumn;

				// A Byte value sets the hidden data of the cell as a one-byte array.
				if (value instanceof Byte) {
					byte b[] = new byte[1];
					b[0] = ((Byte) value).byteValue();
					((GridCell) getHeaderValueAt(aRow, aColumn))
							.setCellHidden(b);
				} else if (value instanceof String) {
					((GridCell) getHeaderValueAt(aRow, aColumn))
							.setText((String) value);
				} else if (value instanceof GridCell) {
					if (((GridCell) value).getText() != null) {
						((GridCell) getHeaderValueAt(aRow, aColumn))
								.setText(((GridCell) value).getText());
					} else {
						if (((GridCell) value).getIcon() != null) {
						}
					}
				} else if (value instanceof GridItem) {
					
					((GridCell) getHeaderValueAt(aRow, aColumn))
							.setLoadedInBytes(((GridItem) value).bytes != null);
					((GridCell) getHeaderValueAt(aRow, aColumn))
							.setText(((GridItem) value).toString(), value==textfoo);
				}

				if (prop_MASS_UPDATE == 0) {
					resizeandrepaintHeader();
				}
				if (aRow == 0 && aColumn == 0) {
					setULC();
				}
			}
		} else if (aColumn == -1) {


			// A whole record (aColumn == -1) is split across the row's cells by the 1-based start
			// offsets in dataColumn; each cell takes bytes or chars up to the next column's start,
			// and the last column takes everything to the end of the record.
			int colStart = -1, colEnd = -1, indCol = -1, len;
			GridCell gc = null;
			GridItem item = (GridItem) value;
			char[] cStream = null;
			byte[] bStream = null;
			String strvalue = null;
			boolean alreadyagg = false;
			if (item.bytes != null) {
				bStream = item.bytes;
				len = bStream.length;
			} else {
				cStream = item.text.toCharArray();
				len = cStream.length;
			}
			changeRecordData = true;

			for (j = 0; j < numColumn; j++) {
				indCol = j;
				gc = (GridCell) getHeaderValueAt(aRow, j);

				if (dataColumn.size() >= 1) {
					if (indCol < dataColumn.size()) {
						// Offsets in dataColumn are 1-based, so subtract one. With dataColumn {1,
						// 6} and a 10-char record, column 0 gets [0,5) and column 1 gets [5,10).
						colStart = dataColumnElementAt(indCol) - 1;
						if (indCol + 1 < dataColumn.size()) {
							colEnd = dataColumnElementAt(indCol + 1) - 1;
						} else {
							colEnd = len;
						}

						// A start past the following start means the offsets are not ascending, so
						// splitting stops and the remaining cells keep their previous text.
						if (colStart > colEnd)
							break;

						// A column that starts beyond the record end is shown as a single blank
						// rather than an empty string.
						if (colStart > len) {
							((GridCell) getHeaderValueAt(aRow, j)).setText(" ",value==textfoo);
						} else {
							if (colEnd > len) {
								colEnd = len;
							}

							((GridCell) getHeaderValueAt(aRow, j))
									.setLoadedInBytes(bStream != null);

							// Byte input is decoded slice by slice with the COBOL encoding, so a
							// slice boundary is a byte offset, not a character offset.
							if (bStream != null) {
								try {
									strvalue = new String(bStream, colStart,
											colEnd - colStart,
											GridItem.encoding);
								} catch (UnsupportedEncodingException e) {
									strvalue = "";
								}
							} else {
								strvalue = new String(cStream, colStart,
										colEnd - colStart);
							}

							((GridCell) getHeaderValueAt(aRow, j))
									.setText(strvalue,value==textfoo);
						}

					} else if (indCol >= 1) {
						((GridCell) getHeaderValueAt(aRow, j)).setText(" ",value==textfoo);
					} else {
						strvalue = ((GridItem) value).toString();
						((GridCell) getHeaderValueAt(aRow, j)).setText(strvalue,value==textfoo);
					}
				} else {
					strvalue = ((GridItem) value).toString();
					((GridCell) getHeaderValueAt(aRow, j)).setText(strvalue,value==textfoo);
				}

				// Only the first non-blank cell of the record moves the last row, and with row
				// headings the heading column is ignored.
				if (calclastrow && strvalue != null
						&& strvalue.trim().length() > 0 && !alreadyagg 
						&& (!style_ROW_HEADINGS || j > 0)
						) {
					aggLastRow(aRow, j, true);
					alreadyagg = true;
				}

				strvalue = null;

				if (aRow == 0 && j == 0) {
					setULC();
				}
			}

			// data beyond the last column is kept in the last cell
			if (gc != null && j == numColumn && colEnd < len) {
				colStart = colEnd;
				colEnd = len;

				gc.setLoadedInBytes(bStream != null);

				if (bStream != null) {
					try {
						strvalue = new String(bStream, colStart, colEnd
								- colStart, GridItem.encoding);
					} catch (UnsupportedEncodingException e) {
						strvalue = "";
					}
				} else {
					strvalue = new String(cStream, colStart, colEnd - colStart);
				}

				gc.setCellDataAfterLC(strvalue);

			}
			if (prop_MASS_UPDATE == 0) {
				resizeandrepaintHeader();
			}
		}
	}

	public void delHeaderValueAt(int type, int aRow, int aColumn) {
		int numColumn = getDataColumnSize();
		int headarraycellsize = headarraycell.size();
		if (aRow >= 0 && aRow < headarraycellsize && aColumn >= 0
				&& aColumn < numColumn) {
			changeCellData = aColumn;

			if (type == 0) {
				((GridCell) getHeaderValueAt(aRow, aColumn))
						.setIcon(null);
			} else if (type == 1) {
				((GridCell) getHeaderValueAt(aRow, aColumn))
						.setCellHidden(null);
			} else if (type == 2) {
				((GridCell) getHeaderValueAt(aRow, aColumn)).setText(null);
			}

			if (prop_MASS_UPDATE == 0) {
				resizeandrepaintHeader();
			}
		}
	}

	public Vector getHeaderArrayCell() {
		return headarraycell;
	}

	public String getAlignmentCell(GridCell agc, int col) {
		if (agc != null && style_REORDERING_COLUMNS)
			col = agc.getColumn();

		return getAlignmentCell(col);
	}

	public String getAlignmentCell(int col) {
		if (col < alignment.size())
			return (String) alignment.elementAt(col);
		else
			return null;
	}

	public int getSeparationCell(GridCell agc, int col) {
		if (agc != null && style_REORDERING_COLUMNS)
			col = agc.getColumn();
		return getSeparationCell(col);
	}

	public int getSeparationCell(int col) {
		if (col < separation.size())
			return ((Float) separation.elementAt(col)).intValue();
		else if (font != null && font.getWidth() > 0) {
			return font.getWidth()
					* parent.getGuiFactory()
							.getColumnSeparation() / 10;
		} else
			return 5;
	}

	public int getColumnHeightDividers() {
		return getColumnHeightDividers(0);
	}
	
	public int getColumnHeightDividers(int col) {
		// Dividers are stored as strings; columns beyond the list reuse the first column's
		// divider, and with no dividers the height is 1.
		if(col<dividers.size())
			return Integer.parseInt((String)dividers.elementAt(col));
		else if(dividers.size()>0)
			return getColumnHeightDividers(0);
		else
			return 1;
	}

	public boolean isInRegion(int row, int column) {
		int rcstartY = pointRegionColor[0];
		int rcstartX = pointRegionColor[1];
		int rcY = pointRegionColor[2];
		int rcX = pointRegionColor[3];

		boolean result = false;

		// The region is given by two opposite corners in either order; any negative corner value
		// means no region.
		if ((rcstartX >= 0) && (rcstartY >= 0) && (rcX >= 0) && (rcY >= 0)
				&& ((row >= rcstartY && row <= rcY) || (row <= rcstartY && row >= rcY))
				&& ((column >= rcstartX && column <= rcX) || (column <= rcstartX && column >= rcX))) {
			result = true;
		}

		return result;
	}

	public boolean isInDragRegion(int row, int column) {
		int rowOk = row;
		int colOk = column;
		
		int rcstartY = pointDragRegionColor[0];
		int rcstartX = pointDragRegionColor[1];
		int rcY = pointDragRegionColor[2];
		int rcX = pointDragRegionColor[3];

		boolean result = false;

		if ((rcstartX >= 0) && (rcstartY >= 0) && (rcX >= 0) && (rcY >= 0)
				&& ((rowOk >= rcstartY && rowOk <= rcY) || (rowOk <= rcstartY && rowOk >= rcY))
				&& ((colOk >= rcstartX && colOk <= rcX) || (colOk <= rcstartX && colOk >= rcX))) {
			result = true;
		}

		return result;
	}
	
	public int getNumRowHead() {
		return headarraycell.size();
	}

	public int getNumRowFromPixel(int pix) {
		int result = -1;
		if (style_ADJUSTABLE_ROWS) {
			result = getJTable().rowAtPoint(new Point(0, pix));
		}
		// With fixed rows, or when the table finds no row, the row is the pixel divided by the row
		// height plus divider height; with 18 + 2 pixels, pixel 45 is row 2.
		if (result == -1) {
			int rigone = getRowHeightData() + getRowHeightDividers();
			result = pix / rigone;
		}
		return result;
	}
	
	public Object getValueAtHead(int aRow, int aCol) {
		return intgetValueAtHead(aRow, aCol);
	}

	public Object intgetValueAtHead(int aRow, int aCol) {
		if (aRow >= 0 && aCol >= 0 && aRow < headarraycell.size()
				&& headarraycell.elementAt(aRow) != null
				&& aCol < ((Vector) headarraycell.elementAt(aRow)).size())
			return ((Vector) headarraycell.elementAt(aRow))
					.elementAt(aCol);
		else
			return null;
	}
	
	public void setHeader(int numRowHeader) {
		int i = 0, j = 0;

		int numRH = headarraycell.size();
		getRowCount();

		// Header rows are moved between the header list and the data rows, not created, so the
		// total row count stays the same.
		if (numRowHeader == numRH) {
			return;
		}

		int aggiunte = 0;
		if (numRowHeader > numRH) {

			// Growing the header takes rows from the top of the data; it stops early if the data
			// runs out.
			for (i = 0; getRowCount() > 0 && i < numRowHeader - numRH; i++) {
				headarraycell.add(firstElement());
				removeElementAt(0);
			}
			if (i > 0) {
				privatefireTableRowsDeleted(0, i - 1);
			}
		}
		else {

			// Shrinking the header moves its last rows back to the top of the data, last one
			// first, so their order is kept.
			for (i = 0; headarraycell.size() > 0 && i < numRH - numRowHeader; i++) {
				aggiunte++;
				insertElementArrayAt(headarraycell.lastElement(), 0);
				headarraycell.removeElementAt(headarraycell.size() - 1);
			}

			if (i > 0) {
				privatefireTableRowsInserted(0, i - 1);
			}
		}
		if (prop_MASS_UPDATE == 0) {
			resizeandrepaintHeader();
		}
		return;
	}

	public ColorCmp getColorDivider() {
		return colorDIVIDER;
	}

	public ColorCmp getColorRegion() {
		return colorREGION;
	}

	public ColorCmp getColorHeadingDivider() {
		return colorHEADING_DIVIDER;
	}

	public ColorCmp getColorHeading() {
		return colorHEADING;
	}

	public int getPropCellBitmap() {
		GridCell agc = null;

		if (prop_X >= 0 && prop_Y >= 0) {
			// prop_Y counts header rows first, so a data row index is found by subtracting the
			// heading row count.
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
			if (agc != null)
				return agc.getCellBitmap();
			else
				return 0x0000;
		} else {
			return 0x0000;
		}
	}
	
	public int getPropCellCurrentColor() {
		return getPropCellCurrentColor(false, false);
	}

}
