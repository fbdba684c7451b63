package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.ZoomLayout;
import com.veltera.types.CobolVar;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;

public class GridViewS extends JPanel implements Constants,
		FilterJPanel.FilterListener, FindJPanel.FindListener, GridConstant,
		FocusListener, KeyListener, MouseListener, MouseWheelListener {

	/**
	 * One row of incoming data. It keeps the raw bytes when given, so a row can be split on byte
	 * offsets. If the encoding is unsupported, the text becomes empty.
	 */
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
				text = new String(bytes, encoding);
			} catch (UnsupportedEncodingException exc) {
				text = "";
			}
		}

		@Override
		public String toString() {
			return text;
		}

		/**
		 * Null or all-blank text counts as empty.
		 */
		public boolean isEmpty() {
			return text == null || text.trim().length() == 0;
		}

	}

	/**
	 * TABLE VIEW
	 */
	GridJTable table = null;
	GridModelSorter sorter = null;
	GridModelHideRowsCols hiderowscols = null;
	LocalFontCmp font;
	MyJTextField jtfed;
	public boolean style_ROW_HEADINGS,
			style_PAGED, style_SORTABLE_COLUMNS;

	int prop_VPADDING, prop_INSERTION_INDEX;

	/**
	 * PROPS
	 */
	int prop_Y = -1,

	prop_NUM_ROWS,

	prop_VIRTUAL_WIDTH,

	prop_START_X, prop_START_Y, prop_FILE_POS, prop_NUM_COL_HEADINGS,
			prop_NUM_ROW_HEADINGS,
			prop_LAST_ROW, prop_NUM_ROWS_remaining;

	private GridMouseListenerAdapter gridmouselistener;
	public GridMouseMotionListenerAdapter gridmousemotionlistener;
	public GridMouseListenerAdapter gridmouselistenerH;
	public GridMouseMotionListenerAdapter gridmousemotionlistenerH;
	private HashMap saveproperties;
	private boolean extendedfinishreason;
	private boolean lmoncolumns;

	public int prop_SELECTION_MODE = 0;
	private boolean useDefaultBorderWithBoxedStyle;
	private Border defaultBorder;
	private Insets defaultInsets;

	private String name;

	private FindTimer findTimer;

	private int findtimerdelay;

	private DataType defaultdatasorttype;

	/**
	 * Fires once per start (no repeat). Column -1 with a find panel runs a full find and sends the
	 * finish message. A column >= 0 filters on that column. Other values do nothing.
	 */
	public class FindTimer extends Timer implements ActionListener {

		String findtext;
		boolean casesensitive;
		boolean isfilteritems;
		int colnum;

		public FindTimer(int millis) {
			super(millis, null);
			setRepeats(false);
			addActionListener(this);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (colnum == -1 && panelfind != null) {
				findText(findtext, false, casesensitive, isfilteritems, colnum);
				sendfinishfiltermsg();
			} else if (colnum >= 0) {
				findTextFilterType3(findtext, colnum);
			}
		}

		/**
		 * Synchronized so the four search settings are replaced together.
		 */
		synchronized void setFindText(String findtext, boolean casesensitive,
				boolean isfilteritems, int colnum) {
			this.findtext = findtext;
			this.casesensitive = casesensitive;
			this.isfilteritems = isfilteritems;
			this.colnum = colnum;

		}
	}

	private Font searchandfilterfont = null;
	private Font headingmenupopfont = null;
	boolean windowslookandfeel;

	RemoteGrid parent;
	public JTable rowHeader = null;
	private GridModel dataModel = null;
	Vector dataColumn = new Vector(0);
	boolean changeDataColumn;
	Vector displayColumn = new Vector(0);
	boolean changeDisplayColumn;
	int rowin2rows = 0;
	GridCellEditor defEditorDefault = null;
	GridCellRenderer defRenderer = null;
	private DragEventManager dem = null;

	Vector headarraycell = null;

	Vector scrAttrROW = null;
	Vector scrAttrCOLUMN = null;
	Vector colorROW_PATTERN = null;
	Vector colorROW_PATTERN_BACKGROUND = null;
	Vector colorROW_PATTERN_FOREGROUND = null;

	int[] pointRegionColor = new int[6];

	int[] pointDragRegionColor = new int[4];

	private int lastrowin = 0;

	private int[] searchOptions = new int[8];

	private JTableHeader jtH = null;

	Vector gridarray = new Vector();

	private boolean defaultShortcutsEnabled = true;

	/**
	 * Reads the grid options from the client properties.
	 */
	public GridViewS(RemoteGrid parent, boolean style_PAGED) {
		this.parent = parent;
		this.style_PAGED = style_PAGED;
		font = new SwingFontCmp(parent.getGuiFactory(), new Font("Monospaced",
				Font.PLAIN, 12));
		extendedfinishreason = parent.getGuiFactory().getCsProperty().get(
				"veltera.gui.grid.extended_finish_reason", false);
		lmoncolumns = parent.getGuiFactory().getCsProperty().get(
				"veltera.gui.grid.lm_on_columns", true);
		useDefaultBorderWithBoxedStyle = parent.getGuiFactory().getCsProperty()
				.get("veltera.gui.native_style", false);
		if (useDefaultBorderWithBoxedStyle) {
			super.setName("VelteraGridPanel");
		}
		findtimerdelay = parent.getGuiFactory().getCsProperty().get(
				"veltera.gui.search_delay", 500);
		// A delay of 0 or less leaves findTimer null.
		if (findtimerdelay > 0) {
			findTimer = new FindTimer(findtimerdelay);
		}
		// The default panel and popup fonts are captured only when the parent uses a ZoomLayout.
		if (this.parent != null && this.parent.getLayout() != null
				&& this.parent.getLayout() instanceof ZoomLayout) {
			searchandfilterfont = new JPanel().getFont();
			headingmenupopfont = new JPopupMenu().getFont();
		}
		// The Windows look and feel is recognised by its class name.
		windowslookandfeel = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
				.equals(UIManager.getLookAndFeel().getClass().getName());
	}

	/**
	 * Ignores negative rows. First makes sure row exists, either by splicing a fresh row in at the
	 * row's position or by appending empty rows up to it. Then it stores value in one cell (col >=
	 * 0) or splits it across the whole row (col == -1).
	 */
	private void insertValueAt(Object value, int row, int col,
			boolean update, boolean aggregate) {
		int j = 0;
		int countrows = 0;
		int myrows = 0;
		boolean aggregated = false;
		Vector rigaarr = null;
		ElemAttributes cl = null;
		int numcols = getDataColumnSize();
		int size = gridarray.size();
		boolean createband = false;
		if (row >= 0) {
			// Splices a new row in only for a whole-row add (not update) with an insertion index
			// set, and only when row falls before the last row already received. The row attribute
			// goes in at row plus the column-heading rows, so both vectors stay aligned.
			if ((col == -1) && (!update) && (prop_INSERTION_INDEX > 0)
					&& (lastrowin - getNumColHeadings() > row)) {
				/*
				 * inserimento al volo di una riga
				 */
				rigaarr = new Vector(numcols);
				for (int i = 0; i < numcols; i++) {
					rigaarr.add(newGridCell(row + getNumColHeadings(), i));
				}
				gridarray.insertElementAt(rigaarr, row);
				scrAttrROW.insertElementAt(null, row + getNumColHeadings());
				if (hiderowscols != null) {
					createband = true;
				}
			} else {
				// Padding rows each fire their own insert event straight away. The insert for row
				// itself waits until the value is in place (createband).
				for (countrows = size; countrows <= row; countrows++) {
					// per garantire la presenza fisica delle righe in add e
					// set
					rigaarr = new Vector(numcols);
					for (int i = 0; i < numcols; i++) {
						rigaarr.add(newGridCell(countrows
								+ getNumColHeadings(), i));
					}
					gridarray.add(rigaarr);
					// Keeps scrAttrROW at least as long as the data rows plus the heading rows.
					if (scrAttrROW.size() < gridarray.size()
							+ headarraycell.size()) {
						scrAttrROW.add(null);
					}
					if (countrows == row) {
						createband = true;
					} else {
						privatefireTableRowsInserted(countrows, countrows);
					}
				}
			}
			// A null value only guarantees the rows exist.
			if (value == null) {
				return;
			}
			if (col >= 0) {
				GridCell gu = null;
				if (rigaarr != null) {
					gu = (GridCell) rigaarr.elementAt(col);
				} else {
					gu = intgetValueAt(row, col);
				}
				if (gu != null) {
					if (value instanceof Icon) {
						gu.setIcon((Icon) value);
					} else if (value instanceof Byte) {
						// A Byte becomes one byte of hidden cell data.
						byte[] bol = new byte[1];
						bol[0] = ((Byte) value).byteValue();
						gu.setCellHidden(bol);
					} else if (value instanceof String) {
						gu.setText((String) value);
						setCellEditorValue(gu, (String) value, col, row);
					} else if (value instanceof GridCell) {
						// Text wins over icon when the source cell has both.
						if (((GridCell) value).getText() != null) {
							gu.setText(((GridCell) value).getText());
						} else if (((GridCell) value).getIcon() != null) {
							gu.setIcon(((GridCell) value).getIcon());
						}
					} else if (value instanceof GridItem) {
						gu.setLoadedInBytes(((GridItem) value).bytes != null);
						gu.setText(((GridItem) value).toString());
					}
					privatefireTableCellUpdated(row, col);
					if ((row < getNumColHeadings()
							&& col < getNumRowHeadings())) {
						setULC();
					}
					if (gu.getCellRenderer() != null) {
						if (gu.getCellRenderer() instanceof RemotePushButton) {
							gu.cleartitlepushbutton = true;
						}
					}
				}
			} else if (col == -1) {
				int start = -1;
				int endoffset = -1;
				GridCell gu = null;
				String sg = null;
				aggregated = false;
				boolean myaggregated = false;
				// Whole-row split: the record is cut at the 1-based start offsets in dataColumn.
				// Offsets 1, 5, 9 on a 12-unit record give cells [0,4), [4,8) and [8,12). Offsets
				// count bytes when the item has bytes, otherwise chars.
				myrows = ((Vector) gridarray.elementAt(row)).size();
				int rd = dataColumn.size();
				GridItem giu = (GridItem) value;
				char[] mygu = null;
				byte[] mybgu = null;
				Object ob = null;
				int len;
				if (giu.bytes != null) {
					mybgu = giu.bytes;
					len = mybgu.length;
				} else {
					mygu = giu.text.toCharArray();
					len = mygu.length;
				}
				for (j = 0; j < numcols && myrows > j; j++) {
					if (rigaarr != null) {
						gu = (GridCell) rigaarr.elementAt(j);
					} else {
						gu = intgetValueAt(row, j);
					}
					if (gu != null) {
						int i = j;
						if (rd >= 1) {
							if (rd > i) {
								start = dataColumnElementAt(i) - 1;
								if (i + 1 < rd) {
									endoffset = dataColumnElementAt(i + 1) - 1;
								} else {
									endoffset = len;
								}
								// Offsets that go backwards stop the split, and the later cells
								// keep their old contents.
								if (start > endoffset) {
									break;
								}
								// A column starting past the record end gets an empty cell, and
								// the last column is clipped to the record length.
								if (start > len) {
									gu.setText("");
									setCellEditorValue(gu, "", -1, -1);
								} else {
									if (endoffset > len) {
										endoffset = len;
									}
									gu.setLoadedInBytes(mybgu != null);
									if (mybgu != null) {
										try {
											sg = new String(mybgu, start,
													endoffset - start,
													GridItem.encoding);
										} catch (UnsupportedEncodingException exc) {
											sg = "";
										}
									} else {
										sg = new String(mygu, start,
												endoffset - start);
									}
									gu.setText(sg);
									setCellEditorValue(gu, sg, j, row);
								}
							} else if (i >= 1) {
								gu.setText("");
								setCellEditorValue(gu, "", -1, -1);
							} else {
								sg = giu.toString();
								gu.setText(sg);
								setCellEditorValue(gu, sg, j, row);
							}
						} else {
							sg = giu.toString();
							gu.setText(sg);
							setCellEditorValue(gu, sg, j, row);
						}

						if (((cl = getBuildEA(j, scrAttrCOLUMN)) != null
								&& cl.getCellEditorControl() != null)
								|| cl.getCellEditorControl() instanceof RemotePushButton) {
							gu.cleartitlepushbutton = true;
						}
						if (aggregate && (sg != null)
								&& (sg.trim().length() > 0)) {
							myaggregated = true;
						}

						// Aggregation runs at most once per row, at the first non-blank cell
						// outside the row-heading columns.
						if (aggregate && (sg != null)
								&& (sg.trim().length() > 0)) {
							if ((!aggregated)
									&& ((!style_ROW_HEADINGS) || (j >= prop_NUM_ROW_HEADINGS))) {
								aggLastRow(row + getNumColHeadings(), j,
										true);
								aggregated = true;
							}
						}
						sg = null;
						if (row < getNumColHeadings()
								&& j < getNumRowHeadings()) {
							setULC();
						}
					}
				}
				// If only row-heading cells held data, aggregation still runs once, with no cell
				// position.
				if (aggregate && !aggregated && myaggregated) {
					aggLastRow(-1, -1, true);
				}
				// Text past the last column's end offset is kept on the last cell. This only
				// happens when the loop visited every column without breaking.
				if (gu != null && j == numcols && endoffset < len) {
					// dati oltre l'ultima colonna
					int startl = endoffset;
					int endl = len;
					ob = null;
					gu.setLoadedInBytes(mybgu != null);
					if (mybgu != null) {
						try {
							ob = new String(mybgu, startl, endl - startl,
									GridItem.encoding);
						} catch (UnsupportedEncodingException exc) {
							ob = "";
						}
					} else {
						ob = new String(mygu, startl, endl - startl);
					}
					gu.setCellDataAfterLC((String) ob);
				}
				if (update) {
					privatefireTableRowsUpdated(row, row);
				}
			}
			if (createband) {
				privatefireTableRowsInserted(row, row);
			}
		}
	}

	public void insertElementArrayAt(Object object, int ind) {
		gridarray.insertElementAt(object, ind);
	}

	/**
	 * Returns false and leaves the rows untouched when ind is past the end.
	 */
	public boolean removeElementAt(int ind) {
		if (gridarray.size() > ind) {
			gridarray.removeElementAt(ind);
			return true;
		}
		return false;
	}

	/**
	 * Replaces every cell from startcolumn on with a fresh cell. Row vectors and their lengths
	 * stay the same.
	 */
	private void removeColumnsFrom(int startcolumn) {
		if (gridarray != null) {
			int numcols = getDataColumnSize();
			int size = gridarray.size();
			for (int i = 0; i < size; i++) {
				Vector objectc = (Vector) gridarray.elementAt(i);
				if (objectc != null) {
					int sizec = objectc.size();
					for (int ii = startcolumn; ii < numcols && ii < sizec; ii++) {
						objectc.setElementAt(newGridCell(i
								+ getNumColHeadings(), ii), ii);
					}
				}
			}
		}
	}

	/**
	 * Clearing runs through an IsguiWorker. It also resets the last-row counters and drops the
	 * saved properties.
	 */
	public void removeAllElements() {
		new IsguiWorker(true) {
			@Override
			public void launch() {
				gridarray.removeAllElements();
				lastrowin = 0;
				prop_LAST_ROW = 0;
				if (saveproperties != null) {
					saveproperties.clear();
				}
				saveproperties = null;
			}
		}.start();

	}

	/**
	 * what selects the part to clear: 0 icon, 1 hidden data, 2 text. Other codes and out-of-range
	 * cells are ignored.
	 */
	public void delValueAt(int what, int row, int col) {
		int numcols = getDataColumnSize();
		int size = gridarray.size();
		if ((row < 0) || (row >= size)) {
			return;
		}
		if ((col < 0) || (col >= numcols)) {
			return;
		}
		GridCell gu = intgetValueAt(row, col);
		if (gu != null) {
			if (what == 0) {
				gu.setIcon(null);
			} else if (what == 1) {
				gu.setCellHidden(null);
			} else if (what == 2) {
				gu.setText(null);
			}
		}
	}

	/**
	 * Restituisce null in caso di errore, altrimenti la cella modificata.
	 */
	public GridCell setCellFont(int y, int x, LocalFontCmp fp, int info,
			int pstyle) {
		GridCell gc = null;
		int numcols = getDataColumnSize();
		int size = gridarray.size();
		if (y < size && x < numcols) {
			gc = intgetValueAt(y, x);
			if (gc != null) {
				if (!gc.setCellFont(fp, info, pstyle)) {
					gc = null;
				}
			}
		}
		return gc;
	}

	/**
	 * Reads through the table model chain, so the row and column are view positions.
	 */
	public GridCell getValueAt(int row, int col) {
		if (row >= 0 && col >= 0) {
			return (GridCell) getModel().getValueAt(row, col);
		} else {
			return null;
		}
	}

	public int getRowColor() {
		return getRowColor(false, false);
	}

	/**
	 * An unset colour (-1) reads as 0. isform takes precedence over isbackground.
	 */
	public int getRowColor(boolean isform, boolean isbackground) {
		int ret = intgetRowColor(isform, isbackground);
		return ret == -1 ? 0 : ret;
	}

	private int intgetRowColor(boolean isform, boolean isbackground) {
		int ret = -1;
		ElemAttributes gebr = null;
		if (ret == -1 && prop_Y >= 0 && scrAttrROW.size() > prop_Y
				&& (gebr = (ElemAttributes) scrAttrROW
						.elementAt(prop_Y)) != null) {
			if (isform) {
				ret = gebr.getPropColorForeground();
			} else if (isbackground) {
				ret = gebr.getPropColorBackground();
			} else {
				ret = gebr.getPropColor();
			}
		}
		return ret;
	}

	/**
	 * Returns the current font in the row.
	 * 
	 * @return the font in the row or 0 if not defined.
	 */
	public int getRowFont() {
		int ret = 0;
		ElemAttributes gebr = null;
		if (prop_Y >= 0 && scrAttrROW.size() > prop_Y
				&& (gebr = (ElemAttributes) scrAttrROW
						.elementAt(prop_Y)) != null) {
			ret = gebr.getPropFont();
		}
		if (ret == -1)
			ret = 0;
		return ret;

	}

	/**
	 * Returns -1 when the row has no attributes. The override on scrAttrROW gives null past the
	 * end.
	 */
	private int intgetRowProtection(int muy) {
		ElemAttributes gebr = null;
		int val = -1;
		if ((scrAttrROW.size() > muy)
				&& (gebr = (ElemAttributes) scrAttrROW.elementAt(muy)) != null) {
			val = gebr.getProtection();
		}
		return val;
	}

	public int getRowProtection() {
		int ret = -1;
		if ((ret = intgetRowProtection(prop_Y)) == -1) {
			ret = 0;
		}
		return ret;
	}

	public int getRowCount() {
		return getModel().getRowCount();
	}

	public Object firstElement() {
		return gridarray.firstElement();
	}

	/**
	 * The models are stacked in a fixed order: data model, then hidden rows/cols, then sorter,
	 * then the table. Each layer is built over the previous one, so this order must hold.
	 */
	public void buildGrid(int width, int height, boolean isenabledpanel) {
		int j = 0;
		dataModel = new GridModelStandard(this);
		dem = new DragEventManager();
		headarraycell = new Vector();
		pointRegionColor[0] = -1;
		pointRegionColor[1] = -1;
		pointRegionColor[2] = -1;
		pointRegionColor[3] = -1;
		pointRegionColor[4] = -1;
		pointRegionColor[5] = -1;
		setBeginDragRegionRow(-1);
		setBeginDragRegionCol(-1);
		pointDragRegionColor[2] = -1;
		pointDragRegionColor[3] = -1;

		// Eight search options, all 0 except the last, which starts at -1.
		for (j = 0; j < 8; j++) {
			searchOptions[j] = 0;
		}
		searchOptions[7] = -1;
		// The default layout is a single column starting at offset 1, so a whole record fills one
		// cell.
		dataColumn.addElement("1");
		displayColumn.addElement("1");
		rowin2rows = 0;
		changeDataColumn = true;
		changeDisplayColumn = true;
		hiderowscols = new GridModelHideRowsCols(this, dataModel);
		sorter = new GridModelSorter(this, hiderowscols);
		table = new GridJTable(this, sorter) {
			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GridTableHeaderSpan(columnModel, GridViewS.this);
			}
		};
		// Ctrl+C copy is bound only while default shortcuts are enabled. Otherwise the editor's
		// own default key bindings are removed too.
		if (defaultShortcutsEnabled) {
			table.registerKeyboardAction(new CopyAction(), KeyStroke
					.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK),
					JComponent.WHEN_FOCUSED);
		}
		// Taken before setBorder() so the look-and-feel border and insets can be restored later.
		defaultBorder = table.getBorder();
		defaultInsets = table.getInsets();
		if (name != null) {
			table.setName(name);
		}
		sorter.setTableHeader(table.getTableHeader());
		if (style_SORTABLE_COLUMNS) {
			sorter.addmouseListener();
		}
		jtfed = new MyJTextField("OK");
		if (!defaultShortcutsEnabled) {
			RemoteBaseGUIControl.disableDefaultShortcuts(jtfed.getKeymap());
		}
		defEditorDefault = new GridCellEditor(this, jtfed, isenabledpanel);
		defRenderer = new GridCellRenderer(this);
		setLayout(new BorderLayout(0, 0));
		setHW();
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setCellSelectionEnabled(true);
		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);
		table.setRowMargin(0);
		table.setIntercellSpacing(new Dimension(0, 0));
		setSelectionMode(prop_SELECTION_MODE);
		table.setAutoCreateColumnsFromModel(true);
		gridmouselistener = new GridMouseListenerAdapter(this, "TABLE", false,
				table);
		gridmousemotionlistener = new GridMouseMotionListenerAdapter(this,
				"TABLE MOTION", false, table);
		table.addKeyListener(this);
		table.addFocusListener(this);
		table.setDefaultRenderer(GridCell.class, defRenderer);
		table.setDefaultEditor(GridCell.class, defEditorDefault);
		jtH = table.getTableHeader();
		gridmouselistenerH = new GridMouseListenerAdapter(this, "HEADER", true,
				table);
		gridmousemotionlistenerH = new GridMouseMotionListenerAdapter(this,
				"HEADER MOTION", true, table);
		jtH.setReorderingAllowed(false);
		jtH.setResizingAllowed(false);
		if (havePopupListener()) {
			jtH.addMouseListener(parent.getPopupListener());
		}
		// The header is detached from the table but kept in jtH, with its listeners attached, for
		// later use.
		table.setTableHeader(null);
		setBorder();
		if (parent.getBackground() != null)
			setBackground(parent.getBackground());
		if (parent.getForeground() != null)
			setForeground(parent.getForeground());
		if (parent.font != null) {
			table.setFont(parent.font.getFont());
			if (rowHeader != null) {
				rowHeader.setFont(parent.font.getFont());
			}
		}
		// restituisce null per gli indici oltre la fine del vettore
		scrAttrROW = new Vector(0) {
			@Override
			public Object elementAt(int index) {
				synchronized (this) {
					return ((index >= scrAttrROW.size()) ? null : super
							.elementAt(index));
				}
			}
		};
		scrAttrCOLUMN = new Vector();
		colorROW_PATTERN = new Vector();
		colorROW_PATTERN_BACKGROUND = new Vector();
		colorROW_PATTERN_FOREGROUND = new Vector();
		prop_NUM_COL_HEADINGS = 0;
		prop_NUM_ROW_HEADINGS = 0;
		prop_VIRTUAL_WIDTH = 0;
		prop_VPADDING = 50;
		prop_START_X = -1;
		prop_START_Y = -1;
		prop_NUM_ROWS = 0;
		prop_NUM_ROWS_remaining = 0;
		prop_FILE_POS = 0;
		intsetFont(font);
		defaultdatasorttype = new DataType("X", true, true);
	}

}
