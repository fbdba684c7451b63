package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.rts.Factory;
import java.awt.Image;
import java.util.Vector;
import org.zkoss.zul.Box;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;

public class ZKGridViewS extends Box
		implements GridConstant, Constants, ZKConstants {
	
	public boolean style_ROW_HEADINGS;

	int prop_VPADDING;

	int prop_Y = -1;
	int prop_X = -1;
	int prop_NUM_ROWS;

	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	int prop_CURSOR_COLOR = -1;
	int prop_ROW_CURSOR_COLOR = -1;
	int prop_CURSOR_FRAME_WIDTH = 1;

	int prop_HEADING_FONT;
	int prop_HEADING_FONT_SERVER = -1;

	int prop_START_X;
	int prop_START_Y;
	int prop_REGION_COLOR = -1;

	int prop_FILE_POS;

	int prop_NUM_ROW_HEADINGS;

	int prop_LAST_ROW;

	String prop_SEARCH_TEXT = "";
	String prop_SEARCH_TEXT_normalized = "";
	String prop_SEARCH_OPTIONS = "";
	int prop_ACTION = -1;
	int prop_DRAG_COLOR = -1;

	private LocalFontCmp headingFont;

	private GridModelSorter sorter = null;

	private int enabledisableSP;

	private int upperLowerMethod;

	float lines;

	Vector headarraycell = null;

	ColorCmp colorCURSOR = null;
	ColorCmp colorROW_CURSOR = null;
	ColorCmp colorREGION = null;
	ColorCmp colorDRAG = null;

	int[] pointRegionColor = new int[4];
	int[] pointDragRegionColor = new int[4];

	private int lastrowin = 0;

	private int[] searchOptions = new int[8];

	Vector gridarray = new Vector();

	/**
	 * Searches cells for prop_SEARCH_TEXT_normalized starting at the current (prop_Y, prop_X)
	 * cell. Returns 0 when nothing matched, 1 for a match and 2 for a match found only after
	 * wrapping past the last or first row.
	 */
	private int intgoSearchText(boolean searchtextview) {
		int Return = 0;
		int initrow = -1;
		int initcol = -1;
		TableColumnModel tcm;
		TableColumn column = null;
		int numcol;
		int[] idxcolmodel = null;
		// With searchtextview the start column is mapped from model to view order and idxcolmodel
		// carries the view-to-model mapping, so the walk follows the columns as they are
		// displayed.
		if(searchtextview) {
			tcm = getJTable().getColumnModel();
			numcol = tcm.getColumnCount();
			idxcolmodel = new int[numcol];
			for(int i=0;i<numcol;i++) {
				column = tcm.getColumn(i);
				idxcolmodel[i] = column.getModelIndex();
			}
			// A negative result means prop_X has no view column, so the model index is used as it
			// stands.
			initcol = (short) getJTable().convertColumnIndexToView(prop_X);
			if(initcol < 0) initcol = prop_X;
			initrow = getAbsoluteRowNoHeaderView(prop_Y) - getNumColHeadings();
		} else {
			initrow = prop_Y - getNumColHeadings();
			initcol = prop_X;
		}
		// The row bound counts data rows plus heading rows, although initrow has already had the
		// column headings subtracted.
		int maxrow = gridarray.size() + headarraycell.size();
		int maxcol = getDataColumnSize();
		int startcol = initcol;
		int startrow = initrow;
		int i = 0;
		int mincol = 0;

		boolean addone = false;
		// Upper bound on visited cells, used with countSearch to stop the loop once every cell has
		// been tried. For example, 10 rows by 5 columns gives 50, or 40 when row headings take one
		// column.
		long numerocelle = maxrow * maxcol;
		// Single-element array so that goSearchTextInRow can increase the counter in place.
		long[] countSearch = new long[1];
		boolean searchwrapped = false;
		countSearch[0] = 0;
		if(style_ROW_HEADINGS) {
			mincol = prop_NUM_ROW_HEADINGS;
			numerocelle -= maxrow;
		}
		// When the search starts on a real cell and searchOptions[5] is 0, the first step moves
		// past the current cell so that the same match is not returned again.
		if(initrow >= 0 && initcol >= 0 && searchOptions[5] == 0) addone = true;
		if(initrow > maxrow) initrow = maxrow;
		else if(initrow < 0) initrow = 0;
		if(initcol > maxcol) initcol = maxcol;
		else if(initcol < 0) initcol = 0;
		// searchOptions[0] == 0 selects the forward search; any other value walks backward.
		if(searchOptions[0] == 0) {
			do {
				// searchOptions[7] == -1 scans whole rows; any other value restricts the search to
				// that single column and steps row by row.
				if(searchOptions[7] == -1) {
					if(addone) initcol++;
					if(initcol < maxcol) {
						Return = goSearchTextInRow(initcol, maxcol,
								initrow, countSearch, idxcolmodel);
						// No hit in the rest of this row, so the column is pushed to maxcol to
						// force a move to the next row on the following pass.
						if(Return == 0) initcol = maxcol;
					} else {
						initrow++;
						initcol = 0;
						// After the first row, scanning starts after the row heading columns,
						// which are never searched.
						if(style_ROW_HEADINGS) initcol = prop_NUM_ROW_HEADINGS;
						if(initrow >= maxrow) {
							// Wrapping back to the top happens only when searchOptions[1] is 0.
							// Otherwise Return stays 0 and the loop condition ends the search.
							if(searchOptions[1] == 0) {
								initrow = 0;
								searchwrapped = true;
								Return = goSearchTextInRow(initcol, maxcol,
										initrow, countSearch, idxcolmodel);
								// A hit found after wrapping is reported as 2 so that the caller
								// can tell the search went round.
								if(Return == 1) {
									Return = 2;
								}
							}
						} else Return = goSearchTextInRow(initcol, maxcol,
								initrow, countSearch, idxcolmodel);
						if(Return == 0) initcol = maxcol;
					}
				} else {
					initcol = searchOptions[7];
					if(addone) initrow++;
					if(initrow >= maxrow) {
						if(searchOptions[1] == 0) {
							initrow = 0;
							searchwrapped = true;
							Return = goSearchTextInRow(initcol, initcol + 1,
									initrow, countSearch, idxcolmodel);
							if(Return == 1) {
								Return = 2;
							}
						}
					} else Return = goSearchTextInRow(initcol, initcol + 1,
							initrow, countSearch, idxcolmodel);
				}
				// Every later pass advances before searching, whatever searchOptions[5] said.
				addone = true;
			} while((Return == 0) && (countSearch[0] <= numerocelle)
					&& (searchOptions[1] == 0 || initrow <= maxrow));
		} else {
			// In the backward walk, maxcol excludes the row heading columns when the end column of
			// a full row is computed.
			if(style_ROW_HEADINGS) maxcol -= prop_NUM_ROW_HEADINGS;
			do {
				if(searchOptions[7] == -1) {
					if(addone) initcol--;
					if(initcol >= mincol) {
						Return = goSearchTextInRow(mincol, initcol,
								initrow, countSearch, idxcolmodel);
						if(Return == 0) initcol = mincol;
					} else {
						initrow--;
						if(initrow < 0) {
							if(searchOptions[1] == 0) {
								initrow = maxrow;
								searchwrapped = true;
								Return = goSearchTextInRow(mincol, initcol,
										initrow, countSearch, idxcolmodel);
								if(Return == 1) {
									Return = 2;
								}
							}
						} else Return = goSearchTextInRow(mincol, maxcol,
								initrow, countSearch, idxcolmodel);
						if(Return == 0) initcol = mincol;
					}
				} else {
					initcol = searchOptions[7];
					if(addone) initrow--;
					if(initrow < 0) {
						if(searchOptions[1] == 0) {
							initrow = maxrow;
							searchwrapped = true;
							Return = goSearchTextInRow(initcol, initcol,
									initrow, countSearch, idxcolmodel);
							if(Return == 1) {
								Return = 2;
							}
						}
					} else Return = goSearchTextInRow(initcol, initcol,
							initrow, countSearch, idxcolmodel);
				}
				addone = true;
			} while((Return == 0) && (countSearch[0] <= numerocelle) &&
					(searchOptions[1] == 0 || initrow >= 0));

		}
		// Marks any hit found after a wrap as 2, including hits in rows scanned later than the
		// wrapping step.
		if((Return == 1) && searchwrapped) Return = 2;
		return Return;
	}

	/**
	 * Keeps the raw option string and decodes it into searchOptions. A null value throws here.
	 */
	public void setSearchOptions(String value) {
		prop_SEARCH_OPTIONS = value;
		loadSearchOptions(value, value.length());
	}

	/**
	 * Searches in model order. The text is trimmed, and upper-cased with upperLowerMethod unless
	 * searchOptions[2] is nonzero, which makes the comparison case-sensitive.
	 */
	public int setSearchText(String value) {
		prop_SEARCH_TEXT = value.trim();
		int Return;
		prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
		if(searchOptions[2] == 0) prop_SEARCH_TEXT_normalized = Factory.toUpperCase(prop_SEARCH_TEXT_normalized,
				upperLowerMethod);
		Return = intgoSearchText(false);
		return Return;
	}
	/**
	 * Same as setSearchText, but searches in view order.
	 */
	public int setSearchTextInView(String value) {
		prop_SEARCH_TEXT = value.trim();
		int Return;
		if(searchOptions[2] == 0) {
			prop_SEARCH_TEXT_normalized = Factory.toUpperCase(prop_SEARCH_TEXT, upperLowerMethod);
		} else prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
		Return = intgoSearchText(true);
		return Return;
	}

	/**
	 * Most actions record prop_ACTION and send an event code back through sendRet. Any unknown
	 * value only answers with code 31.
	 */
	public void setAction(int value) {
		switch(value) {
		case 10:
			prop_ACTION = value;
			sendRet(16423, -1,-1, false);
			break;
		case 11:
			prop_ACTION = value;
			sendRet(16424, -1, -1, false);
			break;
		case 12:
			prop_ACTION = value;
			removeAllElements();
			removeAttrROW(getNumColHeadings());
			// Heading rows are kept. Only data rows are removed, and then the row and position
			// bookkeeping is reset to the first data row.
			privatefireTableRowsDeleted(0, getRowCount());
			lastrowin = getNumColHeadings();
			prop_LAST_ROW = getNumColHeadings();
			prop_FILE_POS = (int)lines - getNumColHeadings() + 1;
			sendRet(16421, -1,-1, false);
			break;

		case 13:
			setBeginDragRegion(-1, -1);
			repaintTable();
			break;
		case 14:
			// These two prop_FILE_POS values block this action, as do the pair checked for actions
			// 16 and 17. 2147418115 appears in both pairs, so it blocks all four of these actions.
			// A blocked action answers with 31 and leaves prop_ACTION unchanged.
			if(prop_FILE_POS == 2147418113 || prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				return;
			}
			prop_ACTION = value;
			sendRet(16420, -1,
					getFilePos(16420) - 1, false);
			break;
		case 15:
			if(prop_FILE_POS == 2147418113 || prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				return;
			}
			prop_ACTION = value;
			sendRet(16422, -1, -1, false);
			break;
		case 16:
			if(prop_FILE_POS == 2147418114 || prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				return;
			}
			prop_ACTION = value;
			sendRet(16421, -1, -1, false);
			break;
		case 17:
			if(prop_FILE_POS == 2147418114 || prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				return;
			}
			prop_ACTION = value;
			sendRet(16419, -1,
					getFilePos(16419) - 1, false);
			break;
		case 30:
			sendRet(31, 0, 0, false);
			setEntryReason("ACTION_ENTRY");
			if(getJTable() != null) sendRet(16392, prop_X, prop_Y);
			break;

		case 32:
			sendRet(31, 0, 0, false);
			if(sorter != null) {
				if(getJTable() != null) sendRet(16437, -1, 0, null);
			}
			break;
		case 33:
			Export(false);
			sendRet(31, 0, 0, false);
			break;
		default:
			sendRet(31, 0, 0, false);
			break;
		}
	}

	public void setFilePos(int value) {
		prop_FILE_POS = value;
	}

	/**
	 * Applies to the cell at (prop_Y, prop_X). Rows below getNumColHeadings() are heading cells
	 * and refresh the column header; any other row refreshes the data cell. Positions outside the
	 * grid are ignored.
	 */
	public void setBitmapWidth(int value) {
		GridCell agc = null;
		int oldbitmapwidth = -1;
		if(prop_X < 0 || prop_Y < 0) return;
		{
			if(prop_Y < getNumColHeadings()) {
				agc = (GridCell)getValueAtHead(prop_Y, prop_X);
			} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
					prop_X < getDataColumnSize()) {
				if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
						prop_X)) == null) {
				}
			}
			if(agc != null) {
				oldbitmapwidth = agc.getBitmapWidth();
				if(oldbitmapwidth != value) {
					agc.setBitmapWidth(value);
					if(prop_Y < getNumColHeadings()) {
						Column c = getColumnH(prop_X);
						if(c != null) addBitmapToColumn(c, agc, prop_X);
					} else {
						privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
					}
				}
			}
		}
	}

	public void setBitmapNumber(int value) {
		GridCell agc = null;
		int oldbitmapnumber = -1;
		if(prop_X < 0 || prop_Y < 0) return;
		{
			if(prop_Y < getNumColHeadings()) {
				agc = (GridCell)getValueAtHead(prop_Y, prop_X);
			} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
					prop_X < getDataColumnSize()) {
				if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
						prop_X)) == null) {
				}
			}
			// Bitmap numbers below 1 are ignored.
			if(agc != null && value >= 1) {
				oldbitmapnumber = agc.getBitmapNumber();
				if(oldbitmapnumber != value) {
					agc.setBitmapNumber(value);
					if(prop_Y < getNumColHeadings()) {
						Column c = getColumnH(prop_X);
						if(c != null) addBitmapToColumn(c, agc, prop_X);
					} else {
						privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
					}
				}
			}
		}
	}

	/**
	 * Returns 0 when the current position has no cell.
	 */
	public int getBitmapNumber() {
		int Return = 0;
		GridCell agc = null;
		if(prop_X < 0 || prop_Y < 0) return Return;
		{
			int oldbitmapnumber = -1;
			if(prop_Y < getNumColHeadings()) {
				agc = (GridCell)getValueAtHead(prop_Y, prop_X);
			} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
					prop_X < getDataColumnSize()) {
				if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
						prop_X)) == null) {
				}
			}
			if(agc != null) Return = agc.getBitmapNumber();
		}
		return Return;
	}

	public GridCell setCellBitmap(int aRow, int aCol, int c) {
		GridCell gc = null;
		if(aRow < gridarray.size() && aCol < getDataColumnSize()) {
			if((gc = intgetValueAt(aRow, aCol)) != null) {
				gc.setCellBitmap(c);
			}
		}
		return gc;
	}

	/**
	 * For heading cells, enabledisableSP counts bitmap changes: it goes down when the bitmap is
	 * set to 0 and up for any other value. Repeated calls keep counting, so this is not a count of
	 * distinct cells.
	 */
	private GridCell intsetCellBitmap(int value) {
		GridCell Return = null;
		GridCell gc = null;
		if(prop_Y < getNumColHeadings()) {
			gc = Return = (GridCell)getValueAtHead(prop_Y, prop_X);
			if(gc != null) {
				gc.setCellBitmap(value);
				Column c = getColumnH(prop_X);
				if(value == 0) enabledisableSP--;
				else enabledisableSP++;
				if(c != null) addBitmapToColumn(c, gc, prop_X);
			}
		} else {
			gc = Return = setCellBitmap(prop_Y - getNumColHeadings(), prop_X, value);
			if(gc != null) {
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}
		return Return;
	}

	public void setCellBitmap(int value) {
		GridCell agc = null;
		if(prop_X < 0 || prop_Y < 0) return;
		{
			agc = intsetCellBitmap(value);
			// The target row may not exist yet. When NUM-ROWS is set, the rows are built once and
			// the call is retried.
			if(agc == null && prop_NUM_ROWS > 0) {
				buildNumRows();
				agc = intsetCellBitmap(value);
			}
		}
	}

	public void setBitmap(Image value, boolean brokenimg) {
		GridCell agc = null;
		int oldbitmap = -1;
		if(prop_X < 0 || prop_Y < 0) return;
		{
			if(prop_Y < getNumColHeadings()) {
				agc = (GridCell)getValueAtHead(prop_Y, prop_X);
			} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
					prop_X < getDataColumnSize()) {
				if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
						prop_X)) == null) {
				}
			}
			// When no cell exists, an empty cell is created first and its text cleared, so that
			// only the image is shown.
			if(agc == null) {
				setCellData("");
				if(prop_Y < getNumColHeadings()) {
					agc = (GridCell)getValueAtHead(prop_Y, prop_X);
				} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
						prop_X < getDataColumnSize()) {
					if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
							prop_X)) == null) {
					}
				}
				if(agc != null) agc.setText(null);
			}
			if(agc != null) {
				agc.setBitmap(value, brokenimg);
				if(prop_Y < getNumColHeadings()) {
					Column c = getColumnH(prop_X);
					if(c != null) addBitmapToColumn(c, agc, prop_X);
				} else {
					privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				}
				
			}
		}
	}

	public void setBitmapTrailing(int value) {
		GridCell agc = null;
		if(prop_X < 0 || prop_Y < 0) return;
		{
			if(prop_Y < getNumColHeadings()) {
				agc = (GridCell)getValueAtHead(prop_Y, prop_X);
			} else if((prop_Y - getNumColHeadings()) < gridarray.size() &&
					prop_X < getDataColumnSize()) {
				if((agc = intgetValueAt(prop_Y - getNumColHeadings(),
						prop_X)) == null) {
				}
			}
			if(agc != null) {
				agc.setHorTextPos(value);
				if(prop_Y < getNumColHeadings()) {
					repaintHeader();
				} else {
					privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				}
			}
		}
	}

	public void setVpadding(int value) {
		boolean changevp = prop_VPADDING != value;
		prop_VPADDING = value;
		if(changevp) {
			if(getJTable() != null) {
				Columns cls = getJTable().getColumns();
				if(cls != null) {
					// The row height is recomputed before the header height is derived from the
					// data row height times the row heading line height.
					initializeRowHeight(1.0f);
					cls.setHeight(ZkUtility.intToStrSFX((int)(getRowHeightData() * 
							getRowHeadingLineHeight()), "px"));
				}
			}
		}
	}

	public void setCursorColor(int value) {
		if(prop_CURSOR_COLOR == value) return;
		prop_CURSOR_COLOR = value;
		colorCURSOR = setColor(null, value);
		// The cursor cell is repainted only when it lies in the data area, outside the heading
		// rows and heading columns.
		if(getGridViewSDefRenderer() != null && prop_CURSOR_Y - getNumColHeadings() >= 0 &&
				prop_CURSOR_X - getNumRowHeadings() >= 0) {
			getGridViewSDefRenderer().repaintCell(null,
					prop_CURSOR_Y - getNumColHeadings(),
					prop_CURSOR_X - getNumRowHeadings(), true, true, true, null, false);
		}
	}

	public void setRowCursorColor(int value) {
		if(prop_ROW_CURSOR_COLOR == value) return;
		prop_ROW_CURSOR_COLOR = value;
		colorROW_CURSOR = setColor(null, value);
		if(getJTable().mygetSelectedRow() >= 0 && getJTable().mygetSelectedColumn() >= 0) {
			repaintTable();
		}

	}

	public void setCursorFrameWidth(int value) {
		prop_CURSOR_FRAME_WIDTH = value;
		if(getGridViewSDefRenderer() != null && prop_CURSOR_Y - getNumColHeadings() >= 0 &&
				prop_CURSOR_X - getNumRowHeadings() >= 0) {
			getGridViewSDefRenderer().repaintCell(null,
					prop_CURSOR_Y - getNumColHeadings(), prop_CURSOR_X - getNumRowHeadings(),
					true, true, true, null, false);
		}
	}

	private boolean intsetAreaRegion(int value) {
		// The region is cleared when the colour resolves to -1 in all three lookup modes.
		if(intgetColor(false, false, colorREGION, prop_REGION_COLOR) == -1 &&
				intgetColor(true, false, colorREGION, prop_REGION_COLOR) == -1 &&
				intgetColor(false, true, colorREGION, prop_REGION_COLOR) == -1) {
			return setAreaRegion(true, value);
		} else {
			return setAreaRegion(false, value);
		}
	}

	/**
	 * Stores the region corners as [startRow, startCol, endRow, endCol]. Rows are made
	 * data-relative and columns are mapped to view order. Returns whether the corners changed.
	 */
	private boolean setAreaRegion(boolean clear, int propcolor) {
		boolean change = false;
		if(clear) {
			if(pointRegionColor[0] != -1 || pointRegionColor[1] != -1 ||
					pointRegionColor[2] != -1 || pointRegionColor[3] != -1) change = true;
			pointRegionColor[0] = -1;
			pointRegionColor[1] = -1;
			pointRegionColor[2] = -1;
			pointRegionColor[3] = -1;
			colorREGION = null;
		} else {
			int psy = prop_START_Y;
			if(prop_START_Y >= getNumColHeadings()) psy -= getNumColHeadings();
			int py = prop_Y;
			if(prop_Y >= getNumColHeadings()) py -= getNumColHeadings();
			int psx = this.getModel().convertColumnIndexToView(prop_START_X);
			int px = this.getModel().convertColumnIndexToView(prop_X);
			if(psx == -1) psx = prop_START_X;
			if(px == -1) px = prop_X;

			if(pointRegionColor[0] != psy || pointRegionColor[1] != psx ||
					pointRegionColor[2] != py || pointRegionColor[3] != px) change = true;
			pointRegionColor[0] = psy;
			pointRegionColor[1] = psx;
			pointRegionColor[2] = py;
			pointRegionColor[3] = px;
		}
		return change;
	}

	public void setRegionColor(int value) {
		boolean change = false;
		int oldsy = pointRegionColor[0];
		int oldey = pointRegionColor[2];
		int starty = -1;
		int endy = -1;
		if(prop_REGION_COLOR != value) change = true;
		prop_REGION_COLOR = value;
		// The result of setAreaRegion replaces the colour-change flag computed just above. A value
		// of 0 clears the region.
		change = setAreaRegion((value == 0), value);
		if(prop_REGION_COLOR > 0) colorREGION = setColor(null, prop_REGION_COLOR);
		// The old region rows are repainted first, with start and end put in order, so that no
		// stale highlight is left behind.
		if((change || value == 0) && oldsy >= 0 && oldey >= 0) {
			starty = oldsy;
			endy = oldey;
			if(starty < 0) starty = 0;
			if(endy < 0) endy = 0;
			if(endy < starty) {
				int tmp = starty;
				starty = endy;
				endy = tmp;
			}
			privatefireTableRowsUpdated(starty, endy);
		}
		if(change) {
			// The new corners may be in reverse order here, because only the old range is swapped.
			privatefireTableRowsUpdated(pointRegionColor[0], pointRegionColor[2]);
		}
	}

	/**
	 * Starting a drag also collapses the end point onto the start point, leaving a single-cell
	 * region.
	 */
	public void setBeginDragRegion(int starty, int startx) {
		setEndDragRegion(starty, startx);
		pointDragRegionColor[0] = starty;
		pointDragRegionColor[1] = startx;
	}

	public int getBeginDragRegionRow() {
		return pointDragRegionColor[0];
	}

	public int getBeginDragRegionCol() {
		return pointDragRegionColor[1];
	}
	
	public void setEndDragRegion(int endy, int endx) {
		pointDragRegionColor[2] = endy;
		pointDragRegionColor[3] = endx;
	}

	public void setDragColor(int value) {
		if(prop_DRAG_COLOR == value) return;
		prop_DRAG_COLOR = value;
		colorDRAG = setColor(null, value);
		repaintTable();
	}

	public void setCellColor(int value) {
		setCellColor(value, false, false, false);
	}

	public void setHeadingFont(LocalFontCmp tmpfont, int f, int fs) {
		if(prop_HEADING_FONT == f &&
				prop_HEADING_FONT_SERVER == fs) return;
		prop_HEADING_FONT = f;
		prop_HEADING_FONT_SERVER = fs;
		if(f == 0) {/*default*/
			headingFont = null;
			prop_HEADING_FONT_SERVER = -1;
		}
		else
		{
			// When the font id changes but the font object is equal to the current one, the ids
			// are updated without a repaint.
			if(headingFont != null && headingFont.equals(tmpfont)) return;
			headingFont = tmpfont;
		}
		repaintHeader();
	}
}
