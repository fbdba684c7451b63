package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.rts.Factory;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GridViewS extends JPanel implements Constants, FilterJPanel.FilterListener,
		FindJPanel.FindListener, GridConstant, FocusListener, KeyListener, MouseListener,
		MouseWheelListener {

	GridModelSorter sorter = null;

	int prop_VPADDING;

	int prop_Y = -1;

	int prop_X = -1;

	int prop_NUM_ROWS;

	int prop_CURSOR_COLOR = -1;

	int prop_CURSOR_FRAME_COLOR = -1;

	int prop_ROW_CURSOR_COLOR = -1;

	int prop_CURSOR_FRAME_WIDTH = 2;

	int prop_START_X;

	int prop_START_Y;

	int prop_REGION_COLOR = -1;

	int prop_FILE_POS;

	int prop_NUM_ROW_HEADINGS;

	int prop_LAST_ROW;

	/** testo da cercare per posizionare il cursore nella prima cella trovata* */
	String prop_SEARCH_TEXT = "";

	String prop_SEARCH_TEXT_normalized = "";

	int prop_ACTION = -1;

	private int prop_SEARCH_PANEL = 0;

	private int upperLowerMethod;

	GridCellRenderer defRenderer = null;

	float lines;

	ColorCmp colorCURSOR = null;

	ColorCmp colorCURSOR_FRAME = null;

	Color colorcursorframe = null;

	ColorCmp colorROW_CURSOR = null;

	ColorCmp colorREGION = null;

	int[] pointRegionColor = new int[6];

	private int lastrowin = 0;

	private int[] searchOptions = new int[8];

	Vector gridarray = new Vector<>();

	/**
	 * The text is trimmed and kept as typed. When searchOptions[2] is 0, the normalized copy is
	 * upper-cased with upperLowerMethod. Unless fixtext is set, every '-' in it then becomes '_'.
	 * A null text throws before any field changes.
	 */
	public int setSearchText(String text, boolean fixtext) {
		prop_SEARCH_TEXT = text.trim();
		prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
		if (searchOptions[2] == 0)
			prop_SEARCH_TEXT_normalized = Factory.toUpperCase(
					prop_SEARCH_TEXT_normalized, upperLowerMethod);
		if (!fixtext)
			prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT_normalized.replace(
					'-', '_');
		return intgoSearchText(false, fixtext);
	}

	/**
	 * Unlike setSearchText, hyphens are kept as they are and the search runs in view mode. The
	 * normalized text is rebuilt from the trimmed text on each call.
	 */
	public int setSearchTextInView(String text) {
		prop_SEARCH_TEXT = text.trim();
		if (searchOptions[2] == 0)
			prop_SEARCH_TEXT_normalized = Factory.toUpperCase(prop_SEARCH_TEXT,
					upperLowerMethod);
		else
			prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
		return intgoSearchText(true);
	}

	public void setFilePos(int filepos) {
		this.prop_FILE_POS = filepos;
	}

	public void setAction(final int action) {
		switch (action) {
		case 2:
			this.Copy();
			sendRet(31, 0, 0, false);
			break;
		case 8:
			sendRet(31, 0, 0, false);
			if (prop_SEARCH_PANEL == 0)
				this.Find();
			break;
		case 10:
			prop_ACTION = action;
			sendRet(16423, -1, -1, false);
			break;
		case 11:
			prop_ACTION = action;
			sendRet(16424, -1, -1, false);
			break;
		case 12:
			prop_ACTION = action;
			// Rows are dropped before the counters are reset. lastrowin and prop_LAST_ROW go back
			// to the heading count. prop_FILE_POS becomes lines minus headings plus one, e.g. 10
			// lines and 1 heading give 10.
			removeAllElements();
			removeAttrROW(this.getNumColHeadings());
			privatefireTableRowsDeleted(0, this.getRowCount());
			lastrowin = this.getNumColHeadings();
			prop_LAST_ROW = this.getNumColHeadings();
			prop_FILE_POS = (int)lines - this.getNumColHeadings() + 1;
			sendRet(16421, -1, -1, false);
			break;
		case 13:
			setBeginDragRegion(-1, -1);
			this.repaintTable();
			break;
		case 14:
			// 2147418115 blocks actions 14 through 17. 2147418113 blocks only 14 and 15, and
			// 2147418114 only 16 and 17. A blocked action sends only the code-31 reply and leaves
			// prop_ACTION unchanged.
			if (prop_FILE_POS == 2147418113
					|| prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				break;
			}
			prop_ACTION = action;
			sendRet(16420, -1, getFilePos(16420) - 1,
					false);
			break;
		case 15:
			if (prop_FILE_POS == 2147418113
					|| prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				break;
			}
			prop_ACTION = action;
			sendRet(16422, -1, -1, false);
			break;
		case 16:
			if (prop_FILE_POS == 2147418114
					|| prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				break;
			}
			prop_ACTION = action;
			sendRet(16421, -1, -1, false);
			break;
		case 17:
			if (prop_FILE_POS == 2147418114
					|| prop_FILE_POS == 2147418115) {
				sendRet(31, 0, 0, false);
				break;
			}
			prop_ACTION = action;
			sendRet(16419, -1, getFilePos(16419) - 1,
					false);
			break;
		case 30:
			// The keyboard is disabled before the replies go out. The second reply is sent only
			// when a JTable exists.
			disableKeyboard();
			sendRet(31, 0, 0, false, true, this.getCorrespondingEvent(30, 0, 0));
			this.setEntryReason("ACTION_ENTRY");
			if (this.getJTable() != null)
				sendRet(16392, prop_X, prop_Y, true, true, this.getCorrespondingEvent(30, 0, 0));
			break;
		case 32:
			sendRet(31, 0, 0, false);
			if (this.getJTable() != null)
				sendRet(16437, -1, 0, null);
			break;
		case 33:
			// run the export later on the event queue
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					GridViewS.this.Export(false);
					GridViewS.this.sendRet(31, 0, 0, false);
				}
			});

			break;
		default:
			sendRet(31, 0, 0, false);
		}
	}

	public void setBitmapWidth(int bitmapwidth) {
		GridCell cell = null;
		int index = -1;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		// Rows below getNumColHeadings() address header cells. Later rows address data row prop_Y
		// minus the heading count, e.g. 1 heading and prop_Y 3 give data row 2. Only upper bounds
		// are checked here because negative coordinates returned earlier.
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
		} else {
			if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
					&& prop_X < this.getDataColumnSize())
				if ((cell = (GridCell) this.intgetValueAt(prop_Y
						- this.getNumColHeadings(), prop_X)) != null) {
				}
		}
		if (cell != null && cell.getBitmapWidth() != bitmapwidth) {
			cell.setBitmapWidth(bitmapwidth);
			if (prop_Y < this.getNumColHeadings())
				this.repaintHeader();
			else
				this.privatefireTableCellUpdated(prop_Y
						- this.getNumColHeadings(), prop_X);
		}
	}

	public void setBitmapNumber(int bitmapnumber) {
		GridCell cell = null;
		int index = -1;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
		} else {
			if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
					&& prop_X < this.getDataColumnSize())
				if ((cell = (GridCell) this.intgetValueAt(prop_Y
						- this.getNumColHeadings(), prop_X)) != null) {
				}
		}
		// Bitmap numbers below 1 are ignored. A cell is updated and repainted only when its number
		// actually changes.
		if (cell != null && bitmapnumber >= 1
				&& cell.getBitmapNumber() != bitmapnumber) {
			cell.setBitmapNumber(bitmapnumber);
			if (prop_Y < this.getNumColHeadings())
				this.repaintHeader();
			else
				this.privatefireTableCellUpdated(prop_Y
						- this.getNumColHeadings(), prop_X);
		}
	}

	public int getBitmapNumber() {
		GridCell cell = null;
		// Returns 0 when no cursor cell is set or no cell exists there.
		int bitmap = 0;
		if (prop_X < 0 || prop_Y < 0) {
			return bitmap;
		}
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
		} else {
			if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
					&& prop_X < this.getDataColumnSize())
				if ((cell = (GridCell) this.intgetValueAt(prop_Y
						- this.getNumColHeadings(), prop_X)) != null) {
				}
		}
		if (cell != null)
			bitmap = cell.getBitmapNumber();
		return bitmap;
	}

	public GridCell setCellBitmap(int row, int column, int bitmap) {
		GridCell cell = null;
		if (row < gridarray.size() && column < this.getDataColumnSize()) {
			if ((cell = (GridCell) this.intgetValueAt(row, column)) != null)
				cell.setCellBitmap(bitmap);
		}
		return cell;
	}

	private GridCell intsetCellBitmap(int bitmap) {
		GridCell cell = null;
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
			if (cell != null) {
				cell.setCellBitmap(bitmap);
				this.repaintHeader();
			}
		} else {
			cell = setCellBitmap(prop_Y - this.getNumColHeadings(), prop_X,
					bitmap);
			if (cell != null) {
				this.privatefireTableCellUpdated(prop_Y
						- this.getNumColHeadings(), prop_X);
				this.repaintTable();
			}
		}
		return cell;
	}

	public void setCellBitmap(int bitmap) {
		GridCell cell = null;
		int index = -1;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		// If no cell exists yet and the grid has a fixed row count, the rows are built and the
		// call is retried once. A second miss is dropped silently.
		if (intsetCellBitmap(bitmap) == null) {
			if (prop_NUM_ROWS > 0) {
				buildNumRows();
				intsetCellBitmap(bitmap);
			}

		}
	}

	public void setBitmap(Image image) {
		GridCell cell = null;
		int index = -1;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
		} else {
			if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
					&& prop_X < this.getDataColumnSize())
				if ((cell = (GridCell) this.intgetValueAt(prop_Y
						- this.getNumColHeadings(), prop_X)) != null) {
				}
		}
		// A missing cell is created by storing empty data and is then looked up again, so the
		// image always lands on a real cell when the position is in range.
		if (cell == null) {
			this.setCellData("");
			if (prop_Y < this.getNumColHeadings()) {
				cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
			} else {
				if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
						&& prop_X < this.getDataColumnSize())
					if ((cell = (GridCell) this.intgetValueAt(prop_Y
							- this.getNumColHeadings(), prop_X)) != null) {
					}
			}
		}
		if (cell != null) {
			cell.setBitmap(image);
			if (prop_Y < this.getNumColHeadings())
				this.repaintHeader();
			else
				this.privatefireTableCellUpdated(prop_Y
						- this.getNumColHeadings(), prop_X);
		}
	}

	public void setBitmapTrailing(int trailing) {
		GridCell cell = null;
		int index = -1;
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		if (prop_Y < this.getNumColHeadings()) {
			cell = (GridCell) this.getValueAtHead(prop_Y, prop_X);
		} else {
			if ((prop_Y - this.getNumColHeadings()) < gridarray.size()
					&& prop_X < this.getDataColumnSize())
				if ((cell = (GridCell) this.intgetValueAt(prop_Y
						- this.getNumColHeadings(), prop_X)) != null) {
				}
		}
		if (cell != null) {
			cell.setBitmapTrailing(trailing);
			if (prop_Y < this.getNumColHeadings())
				this.repaintHeader();
			else
				this.privatefireTableCellUpdated(prop_Y
						- this.getNumColHeadings(), prop_X);
		}
	}

	public void setVpadding(int vpadding) {
		this.prop_VPADDING = vpadding;

	}

	public void setCursorColor(int val) {
		// The -1 defaults mean unset. A repeated value returns before any color is built or
		// repainted, including an initial -1.
		if (prop_CURSOR_COLOR == val) {
			return;
		}
		this.prop_CURSOR_COLOR = val;
		colorCURSOR = setColor(null, val);
		this.repaintTable();
	}

	public void setCursorFrameColor(int val) {
		if (prop_CURSOR_FRAME_COLOR == val) {
			return;
		}
		this.prop_CURSOR_FRAME_COLOR = val;
		// 0 clears the frame color and resets the renderer to black without a repaint. Negative
		// values are treated as RGB.
		if (val == 0) {
			colorCURSOR_FRAME = null;
			colorcursorframe = null;
			defRenderer.setCursorFrameColor(Color.black);
		} else if (val < 0) {
			setCursorFrameRGBColor(val);
		} else {
			colorCURSOR_FRAME = setColor(null, val);
			colorcursorframe = getColor(colorCURSOR_FRAME.getForeground());
			defRenderer.setCursorFrameColor(colorcursorframe);
			this.repaintTable();
		}
	}

	public void setCursorFrameRGBColor(int val) {
		// The stored value is reset to -1, so a later call with the same negative value other than
		// -1 is applied again rather than skipped.
		prop_CURSOR_FRAME_COLOR = -1;
		colorCURSOR_FRAME = setColor(colorCURSOR_FRAME, val, false, true);
		colorcursorframe = getColor(colorCURSOR_FRAME.getForeground());
		defRenderer.setCursorFrameColor(colorcursorframe);
		this.repaintTable();
	}

	public void setRowCursorColor(int val) {
		if (prop_ROW_CURSOR_COLOR == val) {
			return;
		}
		this.prop_ROW_CURSOR_COLOR = val;
		colorROW_CURSOR = setColor(null, val);
		this.repaintTable();
	}

	public void setCursorFrameWidth(int val) {
		this.prop_CURSOR_FRAME_WIDTH = val;
	}

	private void intsetAreaRegion(int color) {
		int start_y = pointRegionColor[0];
		int start_x = pointRegionColor[1];
		int end_y = pointRegionColor[2];
		int end_x = pointRegionColor[3];
		boolean hasRepaint = false;

		// Set Selected Row
		if (intgetColor(false, false, colorREGION, prop_REGION_COLOR) == -1
				&& intgetColor(true, false, colorREGION, prop_REGION_COLOR) == -1
				&& intgetColor(false, true, colorREGION, prop_REGION_COLOR) == -1) {
			hasRepaint = setAreaRegion(true, color);
		} else {
			hasRepaint = setAreaRegion(false, color);
		}

		// Repainting uses the corners read before setAreaRegion overwrote them, so the old area is
		// redrawn too.
		if (hasRepaint || color == 0)
			repaintAreaRegion(start_y, start_x, end_y, end_x, false);

	}

	/**
	 * pointRegionColor holds start row, start view column, end row and end view column in slots 0
	 * to 3, and the unconverted start and end columns in slots 4 and 5. All -1 means no region.
	 * hasRepaint is true only when corners change, or when clearing a region that existed.
	 */
	private boolean setAreaRegion(boolean nocolor, int color) {
		boolean hasRepaint = false;
		if (nocolor) {
			if (pointRegionColor[0] != -1 || pointRegionColor[1] != -1
					|| pointRegionColor[2] != -1 || pointRegionColor[3] != -1)
				hasRepaint = true;
			pointRegionColor[0] = pointRegionColor[1] = pointRegionColor[2] = pointRegionColor[3] = pointRegionColor[4] = pointRegionColor[5] = -1;
			colorREGION = null;

		} else {

			int start_y, start_x, end_y, end_x;

			start_y = prop_START_Y;
			// Heading rows keep their index. Only data rows are mapped to absolute view rows.
			if (prop_START_Y >= getNumColHeadings())
				start_y = getAbsoluteRowNoHeaderView(prop_START_Y);

			end_y = prop_Y;
			if (prop_Y >= getNumColHeadings())
				end_y = getAbsoluteRowNoHeaderView(prop_Y);

			start_x = this.getModel().convertColumnIndexToView(prop_START_X);
			end_x = this.getModel().convertColumnIndexToView(prop_X);
			// A column with no view index falls back to the raw index.
			if (start_x == -1)
				start_x = prop_START_X;
			if (end_x == -1)
				end_x = prop_X;

			// Selected Row
			if (pointRegionColor[0] != start_y
					|| pointRegionColor[1] != start_x
					|| pointRegionColor[2] != end_y
					|| pointRegionColor[3] != end_x) {
				hasRepaint = true;
			}

			pointRegionColor[0] = start_y;
			pointRegionColor[2] = end_y;

			// A region spanning from column 0, or from the first column after the row headings, to
			// the last data column keeps raw column indices. Such full-row selections therefore
			// stay whole when columns are moved.
			if ((prop_START_X == 0 || prop_START_X == this.prop_NUM_ROW_HEADINGS)
					&& prop_X == this.getDataColumnSize() - 1) {
				pointRegionColor[1] = prop_START_X;
				pointRegionColor[3] = prop_X;
			} else {
				pointRegionColor[1] = start_x;
				pointRegionColor[3] = end_x;
			}

			// Keep the unconverted start-end column.
			pointRegionColor[4] = prop_START_X;
			pointRegionColor[5] = prop_X;
		}
		return hasRepaint;
	}

	public void setRegionColor(int val) {
		// The old corners are read before setAreaRegion replaces them. 0 clears the region, and
		// only positive values build colorREGION.
		int start_y = pointRegionColor[0];
		int start_x = pointRegionColor[1];
		int end_y = pointRegionColor[2];
		int end_x = pointRegionColor[3];
		boolean hasRepaint = false;

		this.prop_REGION_COLOR = val;
		// Set Selected Row
		hasRepaint = setAreaRegion(val == 0, val);
		if (this.prop_REGION_COLOR > 0)
			colorREGION = setColor(null, prop_REGION_COLOR);

		if (hasRepaint || val == 0)
			repaintAreaRegion(start_y, start_x, end_y, end_x, false);
	}

	private void repaintAreaRegion(final int start_y, final int start_x,
			final int end_y, final int end_x, final boolean hasSord) {

		// This runs on a worker. The final parameters give the old region, while pointRegionColor
		// is read when the worker runs and may already hold a newer region.
		new IsguiWorker(true) {
					public void launch() {
						int startY = start_y;
						int startX = start_x;
						int endY = end_y;
						int endX = end_x;
						int startReY = -1;
						int startReX = -1;
						// Repaint old selected region
						int rey = 0;
						int rex = 0;

						if (startY >= 0 && endY >= 0) {
							// Rows become data-row indices by subtracting the heading count. They
							// are clamped to 0 and swapped if reversed. Columns are swapped only
							// when hasSord is false.
							startReY = startY - getNumColHeadings();
							rey = endY - getNumColHeadings();
							if (startReY < 0)
								startReY = 0;
							if (rey < 0)
								rey = 0;
							if (rey < startReY) {
								int app = startReY;
								startReY = rey;
								rey = app;
							}

							if (!hasSord) {
								if (endX < startX) {
									int app = startX;
									startX = endX;
									endX = app;
								}
							}
							if (startX != -1 && endX != -1) {
								for (int y = startReY; y <= rey; y++) {
									for (int x = startX; x <= endX; x++) {
										GridViewS.this.privatefireTableCellRepaint(
												GridViewS.this
														.getModel()
														.convertRowIndexToModel(
																y),
												GridViewS.this
														.getModel()
														.convertColumnIndexToModel(
																x));
									}
								}
							}
						}
						// Repaint old and new selected region.
						if (pointRegionColor[0] >= 0
								&& pointRegionColor[2] >= 0) {
							startReY = pointRegionColor[0]
									- getNumColHeadings();
							rey = pointRegionColor[2] - getNumColHeadings();
							if (startReY < 0)
								startReY = 0;
							if (rey < 0)
								rey = 0;
							if (rey < startReY) {
								int app = startReY;
								startReY = rey;
								rey = app;
							}

							startX = start_x;

							endX = end_x;

							if (!hasSord) {
								if (endX < startX) {
									int app = startX;
									startX = endX;
									endX = app;
								}
							}
							int endReX = -1;
							for (int y = startReY; y <= rey; y++) {
								int modelrow = GridViewS.this.getModel()
										.convertRowIndexToModel(y);

								if (startX != -1 && endX != -1)
									for (int x = startX; x <= endX; x++) {
										GridViewS.this.privatefireTableCellRepaint(
												modelrow, GridViewS.this
														.getModel()
														.convertColumnIndexToModel(
																x));
									}

								// The current column span is repainted as well when both of its
								// ends differ from the old span.
								if (startX != pointRegionColor[1]
										&& endX != pointRegionColor[3])
									for (int x = pointRegionColor[1]; x <= pointRegionColor[3]; x++) {
										GridViewS.this.privatefireTableCellRepaint(
												modelrow, GridViewS.this
														.getModel()
														.convertColumnIndexToModel(
																x));
									}
							}
							if (sorter.hasSortingColumns()) {
							}

							// The heading count is added back because myfireTableRowsUpdated takes
							// grid rows, not data rows.
							for (int y = startReY; y <= rey; y++) {
								myfireTableRowsUpdated(y
										+ GridViewS.this.getNumColHeadings(),
										y + GridViewS.this.getNumColHeadings());
							}
						}
					}
				}.start();
	}

	public void clearDragRegion(int startRely, int rey, int startX, int endX) {
		int startReY = startRely;
		// Repaint old selected region
		if (startReY < 0)
			startReY = 0;
		if (rey < 0)
			rey = 0;
		if (rey < startReY) {
			int app = startReY;
			startReY = rey;
			rey = app;
		}

		int startReX = 0;
		if (endX < startX) {
			int app = startX;
			startX = endX;
			endX = app;
		}
		if (startReY >= this.getNumColHeadings())
			startReY -= this.getNumColHeadings();

		for (int y = startReY; y <= rey; y++) {
			for (int x = startX; x <= endX; x++) {
				this.privatefireTableCellRepaint(this.getModel()
						.convertRowIndexToModel(y), this.getModel()
						.convertColumnIndexToModel(x));
			}
		}
	}

	public void setBeginDragRegion(int rely, int x) {
		// Plain drag starts use the two-argument form with false as the third argument.
		setBeginDragRegion(rely, x, false);
	}

}
