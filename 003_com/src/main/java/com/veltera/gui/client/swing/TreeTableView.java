/*
 * Shows a tree of TreeViewNode rows as a table whose first column is the tree and whose further
 * columns carry per-node text, with widths measured in characters of the current font.
 * setDisplayColumns builds the columns from character boundary positions, setFont supplies the
 * pixel width of one character, and setupColumns, setVirtualWidth and containerWidthChanged turn
 * those into pixel widths, stretching the last column. Clicking a sortable header reaches
 * MyRowSorter, which never reorders table rows itself but fills sortedChildren with each parent's
 * children in sorted order. The tree-table model installed in the constructor answers child
 * lookups and change notifications from that map. Headers can be shown or hidden, columns can be
 * hidden through a header popup of check items, and key events are handed on to the tree.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.ZoomLayout;
import com.veltera.gui.client.swing.treetable.JTreeTable;
import com.veltera.gui.client.swing.treetable.TreeTableModel;
import com.veltera.gui.client.swing.treetable.TreeTableModelAdapter;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeTableView extends JTreeTable {

	/**
	 * Scale factor multiplied into every character-to-pixel conversion; setResizeWidthDelta
	 * changes it and recomputes the column widths.
	 */
	private float resizeDelta = 1;
	private TreeView tree;
	private IsTreeViewModel treeModel;

	/**
	 * Per-column settings kept in columnInfos in model order: the TableColumn, its fixed model
	 * index, the view position to restore when it is shown again, the hidden flag, sort type and
	 * state, the cached comparator, the popup check item (only for columns above 0) and an
	 * alignment code where "C" centres, "R" right-aligns and anything else left-aligns, with "U"
	 * also keeping the text untrimmed.
	 */
	private static class ColumnInfo {
		TableColumn column;
		int columnIndex;
		int insertionIndex;
		boolean hidden;
		SortState sortState = SortState.UNSORTED;
		/**
		 * First direction applied when an unsorted column is clicked; setDisplayColumns and
		 * setSortTypes set it from the descending flags.
		 */
		SortState initialSortState = SortState.ASCENDING;
		int sortType = ALPHANUMERIC_CASE_INSENSITIVE_SORT;
		Comparator<TreeViewNode> comparator;
		JCheckBoxMenuItem item;
		String alignment = "U";

		ColumnInfo(TableColumn column, int columnIndex) {
			this.column = column;
			this.columnIndex = columnIndex;
			this.insertionIndex = columnIndex;
		}

		/**
		 * Builds the comparator on first request and keeps it in comparator; for NO_SORT it
		 * returns null. The direction-free comparator asc is chosen by sortType and wrapped so
		 * that sortState is read on every compare, letting one cached object serve both ascending
		 * and descending order.
		 */
		Comparator<TreeViewNode> getComparator() {
			if (comparator == null && sortType != NO_SORT) {
				Comparator<TreeViewNode> asc;
				switch (sortType) {
				case ALPHANUMERIC_CASE_INSENSITIVE_SORT: {
					asc = new Comparator<TreeViewNode>() {
						@Override
						public int compare(TreeViewNode o1, TreeViewNode o2) {
							return o1.getText(columnIndex).compareToIgnoreCase(o2.getText(columnIndex));
						}
					};
				} break;
				case NUMERIC_SORT: {
					asc = new Comparator<TreeViewNode>() {
						@Override
						public int compare(TreeViewNode o1, TreeViewNode o2) {
							// Reduces each cell to a number: signs are kept only before the first
							// digit, digits are kept, and only the first decimal separator of the
							// locale kind is kept, as '.', with every other character dropped.
							// With decPointComma true "-1.234,5" becomes "-1234.5"; with it false
							// the same text becomes "-1.2345". A cell that yields nothing
							// parseable, such as "n/a", keeps the value 0.
							String[] cellsText = {
									o1.getText(columnIndex),
									o2.getText(columnIndex)
							};
							double[] values = new double[cellsText.length];
							for (int i = 0; i < values.length; i++) {
								try {
									char[] chars = cellsText[i].toCharArray();
									StringBuilder sb = new StringBuilder();
									boolean afterFirstDigit = false;
									boolean decimalSeparatorAdded = false;
									for (int i1 = 0; i1 < chars.length; i1++) {
										switch (chars[i1]) {
										case '+':
										case '-':
											if (!afterFirstDigit) {
												sb.append(chars[i1]);
											}
											break;
										case '0':
										case '1':
										case '2':
										case '3':
										case '4':
										case '5':
										case '6':
										case '7':
										case '8':
										case '9':
											sb.append(chars[i1]);
											afterFirstDigit = true;
											break;
										case ',': {
											if (decPointComma && !decimalSeparatorAdded) {
												sb.append('.');
												decimalSeparatorAdded = true;
											}
										} break;
										case '.': {
											if (!decPointComma && !decimalSeparatorAdded) {
												sb.append(chars[i1]);
												decimalSeparatorAdded = true;
											}
										} break;
										}
									}
									values[i] = Double.parseDouble(sb.toString());
								} catch (NumberFormatException e) {
								}
							}
							// Equal values, including two unparseable cells both left at 0, return
							// 0.
							if (values[0] > values[1]) {
								return +1;
							}
							if (values[1] > values[0]) {
								return -1;
							}
							return 0;
						}
					};
				} break;
				case DATE_MDY_SORT:
				case DATE_DMY_SORT:
				case DATE_YMD_SORT: {
					asc = new Comparator<TreeViewNode>() {
						@Override
						public int compare(TreeViewNode o1, TreeViewNode o2) {
							// Splits each cell into runs of digits and parses the first three;
							// runs that are absent or do not parse as an int stay 0. For
							// "12/31/99" the runs are 12, 31 and 99.
							String[] cellsText = {
									o1.getText(columnIndex),
									o2.getText(columnIndex)
							};
							int[] numbers1 = new int[cellsText.length];
							int[] numbers2 = new int[cellsText.length];
							int[] numbers3 = new int[cellsText.length];
							Vector<StringBuilder> sbParts = new Vector<>();
							for (int i = 0; i < numbers1.length; i++) {
								sbParts.clear();
								char[] chars = cellsText[i].toCharArray();
								StringBuilder sb = new StringBuilder();
								for (int i1 = 0; i1 < chars.length; i1++) {
									switch (chars[i1]) {
									case '0':
									case '1':
									case '2':
									case '3':
									case '4':
									case '5':
									case '6':
									case '7':
									case '8':
									case '9':
										sb.append(chars[i1]);
										break;
									default:
										if (sb.length() > 0) {
											sbParts.addElement(sb);
											sb = new StringBuilder();
										}
										break;
									}
								}
								if (sb.length() > 0) {
									sbParts.addElement(sb);
								}
								if (sbParts.size() > 0) {
									try {
										numbers1[i] = Integer.parseInt(sbParts.elementAt(0).toString());
									} catch (NumberFormatException nfe) {
									}
								}
								if (sbParts.size() > 1) {
									try {
										numbers2[i] = Integer.parseInt(sbParts.elementAt(1).toString());
									} catch (NumberFormatException nfe) {
									}
								}
								if (sbParts.size() > 2) {
									try {
										numbers3[i] = Integer.parseInt(sbParts.elementAt(2).toString());
									} catch (NumberFormatException nfe) {
									}
								}
							}
							// The date order decides which run is day, month and year; with
							// DATE_MDY_SORT "12/31/99" gives month 12, day 31 and year 99.
							int[] day;
							int[] month;
							int[] year;
							switch (sortType) {
							case DATE_DMY_SORT: {
								day = numbers1;
								month = numbers2;
								year = numbers3;
							} break;
							case DATE_YMD_SORT: {
								day = numbers3;
								month = numbers2;
								year = numbers1;
							} break;
							default : { // DATE_MDY_SORT
								day = numbers2;
								month = numbers1;
								year = numbers3;
							} break;
							}
							// Two-digit years are widened: below 30 into the 2000s, 30 to 99 into
							// the 1900s, so 99 becomes 1999 and 24 becomes 2024; larger years are
							// left as they are.
							for (int i = 0; i < year.length; i++) {
								if (year[i] < 30) {
									year[i] += 2000;
								} else if (year[i] < 100) {
									year[i] += 1900;
								}
							}
							// Orders by year, then month, then day, returning the raw difference
							// of the first unequal field.
							int ret = year[0] - year[1];
							if (ret == 0) {
								ret = month[0] - month[1];
								if (ret == 0) {
									ret = day[0] - day[1];
								}
							}
							return ret;
						}
					};
				} break;
				// Case-sensitive String.compareTo is also the fallback for any sortType value not
				// matched above.
				case ALPHANUMERIC_CASE_SENSITIVE_SORT:
				default: {
					asc = new Comparator<TreeViewNode>() {
						@Override
						public int compare(TreeViewNode o1, TreeViewNode o2) {
							return o1.getText(columnIndex).compareTo(o2.getText(columnIndex));
						}
					};
				} break;
				}
				comparator = new Comparator<TreeViewNode>() {
					@Override
					public int compare(TreeViewNode o1, TreeViewNode o2) {
						switch (sortState) {
						case DESCENDING:
							return -asc.compare(o1, o2);
						default:
							return asc.compare(o1, o2);
						}
					}
				};
			}
			return comparator;
		}
	}

	/**
	 * Row sorter whose sort does nothing and whose row index conversions are the identity, so
	 * JTable never reorders rows itself. A header click reaches toggleSortOrder, which records the
	 * sorted child order of every node in sortedChildren and then calls tree.tableSorted.
	 */
	private class MyRowSorter extends TableRowSorter<TreeTableModelAdapter> {
		MyRowSorter(TreeTableModelAdapter model) {
			super(model);
		}
		
		@Override
		public void sort() {
		}
		
		@Override
		public int convertRowIndexToModel(int index) {
			return index;
		}
		
		@Override
		public int convertRowIndexToView(int index) {
			return index;
		}
		
		@Override
		public boolean isSortable(int column) {
			// columnInfos is indexed directly by the column number the sorter is given, so it
			// needs an entry for every column the header can report.
			return columnInfos.elementAt(column).sortType != NO_SORT;
		}
		
		@Override
		public Comparator<TreeViewNode> getComparator(int column) {
			return columnInfos.elementAt(column).getComparator();
		}
		
		/**
		 * Walks the subtree depth-first, sorting each node's children with the comparator of
		 * sortColumn into a fresh array stored under that node; nodes with fewer than two children
		 * get no map entry, and the nodes' own child order is left untouched.
		 */
		private void sortChildren(TreeViewNode node) {
			TreeViewNode[] children = new TreeViewNode[node.getChildCount()];
			for (int i = 0; i < children.length; i++) {
				children[i] = (TreeViewNode) node.getChildAt(i);
				sortChildren(children[i]);
			}
			
			if (children.length > 1) {
				System.arraycopy(children, 0, new TreeViewNode[children.length], 0, children.length);
				
				Arrays.sort(children, getComparator(sortColumn));
				sortedChildren.put(node, children);
			}
		}
		
		/**
		 * Cycles the clicked column through unsorted, its initial direction, the opposite
		 * direction and back to unsorted; with initialSortState DESCENDING the sequence is
		 * UNSORTED, DESCENDING, ASCENDING, UNSORTED. Every other column is reset to UNSORTED
		 * first, so only one column carries a sort state.
		 */
		@Override
		public void toggleSortOrder(int column) {
			if (!isSortable(column)) {
				return;
			}
			
			for (int i = 0; i < columnInfos.size(); i++) {
				if (i != column) {
					 columnInfos.elementAt(i).sortState = SortState.UNSORTED;
				}
			}
			sortColumn = column;
			ColumnInfo ci = columnInfos.elementAt(sortColumn);
			
			switch (ci.sortState) {
			case ASCENDING : {
				if (ci.initialSortState == SortState.ASCENDING) {
					ci.sortState = SortState.DESCENDING;
				} else {
					ci.sortState = SortState.UNSORTED;
				}
			} break;
			case DESCENDING : {
				if (ci.initialSortState == SortState.DESCENDING) {
					ci.sortState = SortState.ASCENDING;
				} else {
					ci.sortState = SortState.UNSORTED;
				}
			} break;
			case UNSORTED : {
				ci.sortState = ci.initialSortState;
			} break;
			}

			// Unsorted drops the map entirely, so the model overrides return null or -1 again; any
			// other state rebuilds the whole map from the root.
			if (ci.sortState == SortState.UNSORTED) {
				if (sortedChildren != null) {
					sortedChildren.clear();
				}
				sortedChildren = null;
			} else {
				sortedChildren = new HashMap<>();
				sortChildren((TreeViewNode) treeModel.getRoot());
			}
			tree.tableSorted();
		}
	}

	private enum SortState {
		UNSORTED,
		ASCENDING,
		DESCENDING
	}

	/**
	 * Header created by JTable, kept here because the constructor detaches it; setColumnHeadings
	 * reattaches it, and it keeps its renderer and listeners while detached.
	 */
	private JTableHeader tableHeader;
	private Vector<ColumnInfo> columnInfos;
	private int hiddenColumnCount;
	/**
	 * When true, manual resizing of a header column is written back into displayColumns by the
	 * column model listener.
	 */
	private boolean lmOnColumns;
	/**
	 * Character positions of the boundaries between columns, one fewer than the number of columns;
	 * entry p minus 1 is where column p ends. {11, 21} gives two columns of 10 characters and a
	 * last column sized from the remaining width.
	 */
	private int[] displayColumns;
	/**
	 * Total width in characters; 0 means the last column fills the container width lastW instead.
	 */
	private int virtualWidth;
	private Font headingFont;
	private Color headingBackground;
	private Color headingForeground;
	private boolean sortableColumns;
	private boolean centerHeadings;
	private boolean tiledHeadings;
	private boolean columnHeadings;
	private JPopupMenu headerPopup;
	private MyRowSorter rowSorter;
	/**
	 * Model index of the column last toggled, -1 until a sortable header has been clicked.
	 */
	private int sortColumn = -1;
	/**
	 * Last container width in pixels passed to containerWidthChanged.
	 */
	private int lastW;
	/**
	 * Whether the latest changeSelection moved to a different row; read and reset through the
	 * package accessors.
	 */
	private boolean changedRowSelection;

	/**
	 * Shows headerPopup, the column visibility menu, on the platform popup trigger; checking both
	 * press and release covers platforms that raise the trigger on either one.
	 */
	private MouseListener headingMenuListener = new MouseAdapter() {
		public void mousePressed(MouseEvent ev) {
			maybeShowPopup(ev);
		}
		public void mouseReleased(MouseEvent ev) {
			maybeShowPopup(ev);
		}
		private void maybeShowPopup(MouseEvent ev) {
			if (ev.isPopupTrigger()) {
				headerPopup.show(ev.getComponent(), ev.getX(), ev.getY());
			}
		}
	};
	/**
	 * The last PopupListener registered through addMouseListener, taken off the header while
	 * headingMenuPopup is on.
	 */
	private PopupListener popupListener;
	private boolean headingMenuPopup;

	/**
	 * Sort type codes stored in ColumnInfo.sortType and produced by getSortType.
	 */
	public static final int NO_SORT                        = 0;
	public static final int ALPHANUMERIC_CASE_SENSITIVE_SORT = 1;
	public static final int ALPHANUMERIC_CASE_INSENSITIVE_SORT = 2;
	public static final int NUMERIC_SORT  = 3;
	public static final int DATE_MDY_SORT    = 4;
	public static final int DATE_DMY_SORT    = 5;
	public static final int DATE_YMD_SORT    = 6;

	/**
	 * Registers itself with the tree, turns off automatic column creation so only
	 * setDisplayColumns builds columns, and allows single row selection only. The header stays
	 * detached until setColumnHeadings(true). The installed TreeTableViewModel reads
	 * displayColumns, hiddenColumnCount and sortedChildren from this object, so those fields drive
	 * its column count and its sorted child lookups.
	 */
	public TreeTableView(TreeView tree, IsTreeViewModel treeModel) {
		super(tree, treeModel);

		this.tree = tree;
		this.treeModel = treeModel;
		// The sorter is created here but attached only through setSortableColumns.
		rowSorter = new MyRowSorter((TreeTableModelAdapter) getModel());

		tree.setTreeTable(this);

		setAutoResizeMode(AUTO_RESIZE_OFF);
		setAutoCreateColumnsFromModel(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setRowSelectionAllowed(true);
		setColumnSelectionAllowed(false);

		tableHeader = getTableHeader();
		headerPopup = new JPopupMenu();
		columnInfos = new Vector<ColumnInfo>();
		
		setTableHeader(null);
		
		setDefaultRenderer(String.class, new CellRenderer());
		tableHeader.setDefaultRenderer(new HeaderCellRenderer());

		this.treeModel.setTreeTableModel(new TreeTableViewModel() {

			@Override
			public boolean isCellEditable(Object node, int column) {
				// Only the tree column reports itself editable.
				return getColumnClass(column) == TreeTableModel.class;
			}

			@Override
			public Object getValueAt(Object node, int column) {
				TreeViewNode tn = (TreeViewNode) node;
				if (tn != null) {
					return tn.getText(column);
				}
				return null;
			}

			@Override
			public int getColumnCount() {
				// One tree column plus one column per boundary, less the hidden ones: three
				// boundaries with one hidden column give 3; without displayColumns only the tree
				// column exists.
				return displayColumns != null ? displayColumns.length + 1 - hiddenColumnCount : 1;
			}

			@Override
			public Class getColumnClass(int column) {
				switch (column) {
				case 0:
					return TreeTableModel.class;
				}
				return String.class;
			}

			// Translates changed child indices into positions within the parent's sorted array, or
			// returns null when that parent has no sorted order.
			@Override
			public int[] nodesChanged(TreeNode node, int[] childIndices) {
				if (sortedChildren != null) {
					TreeViewNode[] children = sortedChildren.get(node);
					if (children != null) {
						return getNewIdxs(node, children, childIndices);
					}
				}
				return null;
			}

			// Looks each changed child up by identity in the sorted array; a child not found there
			// is reported at position 0.
			private int[] getNewIdxs(TreeNode node, TreeViewNode[] children, int[] childIndices) {
				int[] newIndices = new int[childIndices.length];
				for (int i = 0; i < childIndices.length; i++) {
					TreeViewNode ch = (TreeViewNode) node.getChildAt(childIndices[i]);
					for (int j = 0; j < children.length; j++) {
						if (ch == children[j]) {
							newIndices[i] = j;
							break;
						}
					}
				}
				return newIndices;
			}

			// While sorted, re-sorts the parent's whole current child list, stores it and returns
			// the sorted positions of the inserted children; with one child or none the indices
			// come back unchanged and no entry is stored.
			@Override
			public int[] nodesWereInserted(TreeNode node, int[] childIndices) {
				if (sortedChildren != null) {
					TreeViewNode[] children = new TreeViewNode[node.getChildCount()];
					for (int i = 0; i < children.length; i++) {
						children[i] = (TreeViewNode) node.getChildAt(i);
					}
					
					if (children.length > 1) {
						System.arraycopy(children, 0, new TreeViewNode[children.length], 0, children.length);
						
						// The sorter's comparator for sortColumn also reads the current sort
						// direction.
						Arrays.sort(children, rowSorter.getComparator(sortColumn));
						sortedChildren.put((TreeViewNode) node, children);
						return getNewIdxs(node, children, childIndices);
					} else {
						return childIndices;
					}
				}
				return null;
			}

			// Finds each removed child by identity in the stored sorted array, blanks those slots
			// and stores the compacted array, returning the positions the children had in sorted
			// order. For a stored order [C, A, B], removing A returns [1] and stores [C, B].
			@Override
			public int[] nodesWereRemoved(TreeNode node, int[] childIndices, Object[] removedChildren) {
				if (sortedChildren != null) {
					TreeViewNode[] children = sortedChildren.get(node);
					if (children != null) {
						int[] newIndices = new int[removedChildren.length];
						for (int i = 0; i < removedChildren.length; i++) {
							for (int j = 0; j < children.length; j++) {
								if (removedChildren[i] == children[j]) {
									newIndices[i] = j;
									break;
								}
							}
						}
						for (int i = 0; i < newIndices.length; i++) {
							children[newIndices[i]] = null;
						}
						ArrayList<TreeViewNode> list = new ArrayList<>();
						for (int i = 0; i < children.length; i++) {
							if (children[i] != null) {
								list.add(children[i]);
							}
						}
						sortedChildren.put((TreeViewNode) node, list.toArray(new TreeViewNode[list.size()]));
						return newIndices;
					}
				}
				return null;
			}

			// Position of child among parent's sorted children, or -1 when the parent has no
			// sorted order or the child is not in it.
			@Override
			public int getIndexOfChild(Object parent, Object child) {
				if (sortedChildren != null) {
					TreeViewNode[] children = sortedChildren.get(parent);
					if (children != null) {
						for (int i = 0; i < children.length; i++) {
							if (child == children[i]) {
								return i;
							}
						}
					}
				}
				return -1;
			}

			// Number of sorted children, or -1 when no sorted order is stored for parent.
			@Override
			public int getChildCount(Object parent) {
				if (sortedChildren != null) {
					TreeViewNode[] children = sortedChildren.get(parent);
					if (children != null) {
						return children.length;
					}
				}
				return -1;
			}

			// Child at index in sorted order; null when unsorted or when index is past the end.
			@Override
			public Object getChild(Object parent, int index) {
				if (sortedChildren != null) {
					TreeViewNode[] children = sortedChildren.get(parent);
					if (children != null) {
						if (index < children.length) {
							return children[index];
						}
					}
				}
				return null;
			}
		});
		
		getColumnModel().addColumnModelListener(new TableColumnModelListener() {
			public void columnSelectionChanged(ListSelectionEvent arg0) {
			}
			
			public void columnRemoved(TableColumnModelEvent arg0) {
			}
			
			public void columnMoved(TableColumnModelEvent arg0) {
			}
			
			// Acts only during an interactive resize with lmOnColumns on. Turns the resized
			// column's pixel width back into characters and moves its boundary, shifting every
			// later boundary by the same amount so the other widths stay. With cellWidth 8 and
			// resizeDelta 1, dragging column 1 to 80 pixels gives 10 characters; with
			// displayColumns[0] = 11 the boundary becomes 21, and if it was 26 each later entry
			// moves by -5. The last column has no boundary of its own, so resizing it changes
			// nothing here.
			public void columnMarginChanged(ChangeEvent arg0) {
				JTableHeader header = getTableHeader();
				if (!lmOnColumns || displayColumns == null || header == null || header.getResizingColumn() == null) {
					return;
				}
				TableColumn tableColumn = header.getResizingColumn();
				for (Iterator iterator = columnInfos.iterator(); iterator.hasNext();) {
					ColumnInfo cInfo = (ColumnInfo) iterator.next();
					if (cInfo.column == tableColumn) {
						int columnIndex = cInfo.columnIndex;
						if (columnIndex >= displayColumns.length) {
							return;
						}
						int w = Math.round(cInfo.column.getWidth() / cellWidth / resizeDelta);
						int offset = columnIndex > 0 ? displayColumns[columnIndex - 1] : 0;
						w += offset;
						int diff = w - displayColumns[columnIndex];
						displayColumns[columnIndex] = w;
						for (int i = columnIndex + 1; i < displayColumns.length; i++) {
							displayColumns[i] += diff;
						}
						return;
					}
				}
			}
			
			public void columnAdded(TableColumnModelEvent arg0) {
			}
		});
	}

	public void setReorderingColumns(boolean b) {
		tableHeader.setReorderingAllowed(b);
	}

	private boolean adjustableColumns;

	/**
	 * Remembered so that setupColumns can apply it again to the TableColumn objects
	 * setDisplayColumns builds later.
	 */
	public void setAdjustableColumns(boolean b) {
		adjustableColumns = b;
		for (int i = 0; i < columnInfos.size(); i++) {
			columnInfos.elementAt(i).column.setResizable(b);
		}
	}

	/**
	 * True when the locale decimal separator reported by VirtualKeyboard is a comma; the numeric
	 * comparator then reads ',' as the decimal point and ignores '.'.
	 */
	private static final boolean decPointComma = VirtualKeyboard.LOCALE_DECIMAL_SEPARATOR == ',';

	/**
	 * Parses a column sort code into two sort types: element 0 from the first letter (9 numeric, D
	 * or E date, L or U case-sensitive text, X case-insensitive text) and element 1 set to
	 * ALPHANUMERIC_CASE_SENSITIVE_SORT when '^' is the second character. Date codes may end in
	 * (MDY), (DMY) or (YMD). The code is trimmed and upper-cased first, so "d^(ymd)" yields
	 * DATE_YMD_SORT and ALPHANUMERIC_CASE_SENSITIVE_SORT. Empty or unrecognised codes leave
	 * NO_SORT; sortCode must not be null.
	 */
	public static int[] getSortType(String sortCode) {
		String s =sortCode.trim().toUpperCase();
		int[] sortTypes = {NO_SORT, NO_SORT};
		if (s.length() == 0) {
			return sortTypes;
		}
		switch (s.charAt(0)) {
		case '-': {
			if (s.length() == 1) {
				sortTypes[0] = NO_SORT;
			}
		} break;
		case '9': {
			if (s.length() == 1) {
				sortTypes[0] = NUMERIC_SORT;
			} else if (s.length() == 2 && s.charAt(1) == '^') {
				sortTypes[0] = NUMERIC_SORT;
				sortTypes[1] = ALPHANUMERIC_CASE_SENSITIVE_SORT;
			}
		} break;
		case 'D':
		case 'd':
		case 'E':
		case 'e': {
			if (s.length() == 1) {
				sortTypes[0] = DATE_MDY_SORT;
			} else {
				String format;
				if (s.charAt(1) == '^') {
					sortTypes[1] = ALPHANUMERIC_CASE_SENSITIVE_SORT;
					format = s.substring(2);
				} else {
					format = s.substring(1);
				}
				// An unknown format such as "(XYZ)" leaves element 0 at NO_SORT even when '^' has
				// already set element 1.
				if (format.length() > 0) {
					if ("(MDY)".equals(format)) {
						sortTypes[0] = DATE_MDY_SORT;
					} else if ("(DMY)".equals(format)) {
						sortTypes[0] = DATE_DMY_SORT;
					} else if ("(YMD)".equals(format)) {
						sortTypes[0] = DATE_YMD_SORT;
					}
				} else {
					sortTypes[0] = DATE_MDY_SORT;
				}
			}
		} break;
		case 'L':
		case 'l':
		case 'U':
		case 'u': {
			if (s.length() == 1) {
				sortTypes[0] = ALPHANUMERIC_CASE_SENSITIVE_SORT;
			} else if (s.length() == 2 && s.charAt(1) == '^') {
				sortTypes[0] = ALPHANUMERIC_CASE_SENSITIVE_SORT;
				sortTypes[1] = ALPHANUMERIC_CASE_SENSITIVE_SORT;
			}
		} break;
		case 'X':
		case 'x': {
			if (s.length() == 1) {
				sortTypes[0] = ALPHANUMERIC_CASE_INSENSITIVE_SORT;
			} else if (s.length() == 2 && s.charAt(1) == '^') {
				sortTypes[0] = ALPHANUMERIC_CASE_INSENSITIVE_SORT;
				sortTypes[1] = ALPHANUMERIC_CASE_SENSITIVE_SORT;
			}
		} break;
		}
		return sortTypes;
	}

	/**
	 * Updates existing columns in model order; descending is read at the same indices, so it must
	 * be at least as long as the shorter of sortTypes and columnInfos.
	 */
	public void setSortTypes(int[] sortTypes, boolean[] descending) {
		for (int i = 0; i < sortTypes.length && i < columnInfos.size(); i++) {
			ColumnInfo ci = columnInfos.elementAt(i);
			ci.sortType = sortTypes[i];
			ci.initialSortState = descending[i] ? SortState.DESCENDING : SortState.ASCENDING;
		}
	}

	/**
	 * Sets the alignment codes both renderers read; entries beyond the current columns are
	 * ignored.
	 */
	public void setAlignments(String[] alignments) {
		for (int i = 0; i < alignments.length && i < columnInfos.size(); i++) {
			ColumnInfo ci = columnInfos.elementAt(i);
			ci.alignment = alignments[i];
		}
	}

	/**
	 * displayColumns and hiddenColumnCount are set before createDefaultColumnsFromModel because
	 * the model's getColumnCount derives the new column count from them. Each new column starts
	 * visible, and sortTypes and descending may be shorter than the column count, leaving the
	 * defaults for the rest.
	 */
	public void setDisplayColumns(int[] displayColumns, int[] sortTypes, boolean[] descending) {
		this.displayColumns = displayColumns;
		hiddenColumnCount = 0;
		columnInfos.clear();
		headerPopup.removeAll();
		createDefaultColumnsFromModel();
		int colCount = getColumnModel().getColumnCount();
		for (int i = 0; i < colCount; i++) {
			TableColumn col = getColumnModel().getColumn(i);
			ColumnInfo cInfo = new ColumnInfo(col, i);
			if (i < sortTypes.length) {
				cInfo.sortType = sortTypes[i];
			}
			if (i < descending.length) {
				cInfo.initialSortState = descending[i] ? SortState.DESCENDING : SortState.ASCENDING;
			}
			columnInfos.addElement(cInfo);
			// Column 0, the tree, gets no check item and cannot be hidden. Each item's action
			// command holds its model index; unchecking hides the column unless hiddenColumnCount
			// has reached colCount - 1, the number of hideable columns, in which case the tick is
			// put back.
			if (i > 0) {
				Object o = col.getHeaderValue();
				cInfo.item = new JCheckBoxMenuItem(o != null ? o.toString() : "");
				cInfo.item.setSelected(true);
				cInfo.item.setActionCommand("" + i);
				cInfo.item.addActionListener(e -> {
					if (cInfo.item.isSelected()) {
						addColumn(Integer.parseInt(cInfo.item.getActionCommand()));
					} else {
						if (hiddenColumnCount < colCount - 1) {
							removeColumn(Integer.parseInt(cInfo.item.getActionCommand()));
						} else {
							cInfo.item.setSelected(true);
						}
					}
				});
				headerPopup.add(cInfo.item);
			}
		}
		setupColumns();
	}

	/**
	 * Sizes each column as its boundary gap times cellWidth times resizeDelta, stopping at the
	 * first boundary at or past virtualWidth when one is set; the column reached is then sized by
	 * adjustLastColumnWidth. With cellWidth 7 and displayColumns {11, 21}, columns 0 and 1 get 70
	 * pixels each and column 2 gets what adjustLastColumnWidth gives it.
	 */
	private void setupColumns() {
		if (displayColumns != null && displayColumns.length > 0) {
			int prev = 0;
			int p;
			for (p = 0; p < displayColumns.length && p < columnInfos.size() && (virtualWidth == 0 || displayColumns[p] < virtualWidth); p++) {
				int pos = displayColumns[p] - 1;
				int pw = pos - prev;
				TableColumn column = columnInfos.elementAt(p).column;
				column.setPreferredWidth(Math.round(pw * cellWidth * resizeDelta));
				prev = pos;
			}
			adjustLastColumnWidth(p);
			setAdjustableColumns(adjustableColumns);
		} else {
			if (virtualWidth == 0) {
				adjustLastColumnWidth(0);
			}
		}
	}

	/**
	 * Pixel width of the character "0" in the current font, the unit for all character widths; it
	 * stays 0 until setFont computes it.
	 */
	private float cellWidth;

	/**
	 * Work beyond super.setFont waits until tree has been assigned by the constructor. The header
	 * font follows the table font unless setHeadingFont set one. While an enclosing ZoomLayout is
	 * laying out, cellWidth and the column widths are left as they are.
	 */
	public void setFont(Font font) {
		super.setFont(font);
		if (tree != null) {
			tree.setFont(font);
			if (headingFont == null) {
				tableHeader.setFont(font);
			}
			if (!isZoomLayingOut()) {
				cellWidth = getFontMetrics(font).stringWidth("0");
				setupColumns();
			} 
		}
	}

	public int getVirtualWidth() {
		return virtualWidth;
	}

	/**
	 * Finds the first boundary at or past the new width and sizes that column to the remaining
	 * characters; with virtualWidth 0 the loop runs to the end and the last column fills the
	 * container instead. Width 30 with {11, 21, 35} stops at p = 2 and gives column 2 ten
	 * characters.
	 */
	public void setVirtualWidth(int virtualWidth) {
		this.virtualWidth = virtualWidth;
		if (displayColumns != null && displayColumns.length > 0) {
			int p;
			for(p = 0; p < displayColumns.length && (virtualWidth == 0 || displayColumns[p] < virtualWidth); p++);
			adjustLastColumnWidth(p);
		}
	}
	
	/**
	 * Does nothing unless there is exactly one more column entry than boundaries. With a virtual
	 * width the column gets virtualWidth minus the previous boundary plus 1 characters; otherwise
	 * it gets lastW minus the pixels of the columns before it, and only when that is positive.
	 * With lastW 500, cellWidth 7 and a previous boundary of 21, the column gets 500 - 140 = 360
	 * pixels. With no boundaries, column 0 takes the whole width.
	 */
	private void adjustLastColumnWidth(int lastColumn) {
		if (displayColumns == null || columnInfos == null || displayColumns.length + 1 != columnInfos.size()) { 
			return;
		}
		if (virtualWidth > 0) {
			int columnWidthInChars = virtualWidth - displayColumns[lastColumn - 1] + 1;
			if (columnWidthInChars > 0) {
				columnInfos.elementAt(lastColumn).column.setPreferredWidth(Math.round(cellWidth * resizeDelta * columnWidthInChars));
			}
		} else {
			if (lastColumn > 0) {
				int firstColumnWidth = Math.round((displayColumns[lastColumn - 1] - 1)  * cellWidth * resizeDelta);
				if (lastW > firstColumnWidth) {
					columnInfos.elementAt(lastColumn).column.setPreferredWidth(lastW - firstColumnWidth);
				}
			} else {
				if (columnInfos.size() > 0) {
					columnInfos.elementAt(0).column.setPreferredWidth(lastW);
				}
			}
		}
	}

	/**
	 * Takes the container width in pixels; a repeated width is ignored, and while a virtual width
	 * is set the width is only recorded, not applied.
	 */
	public void containerWidthChanged(int w) {
		if (w != lastW) {
			lastW = w;
			if (virtualWidth == 0) {
				adjustLastColumnWidth(displayColumns != null ? displayColumns.length : 0);
			}
		}
	}

	public Font getHeadingFont() {
		return headingFont;
	}

	/**
	 * The heading setters only store the value and repaint; HeaderCellRenderer reads these fields
	 * each time it renders.
	 */
	public void setHeadingFont(Font headingFont) {
		this.headingFont = headingFont;
		repaint();
	}

	protected void setResizeWidthDelta(float resizeDelta) {
		this.resizeDelta = resizeDelta;
		setupColumns();
	}

	public Color getHeadingBackground() {
		return headingBackground;
	}

	public void setHeadingBackground(Color headingBackground) {
		this.headingBackground = headingBackground;
		repaint();
	}

	public Color getHeadingForeground() {
		return headingForeground;
	}

	public void setHeadingForeground(Color headingForeground) {
		this.headingForeground = headingForeground;
		repaint();
	}

	public boolean isCenterHeadings() {
		return centerHeadings;
	}

	public void setCenterHeadings(boolean centerHeadings) {
		this.centerHeadings = centerHeadings;
		repaint();
	}

	public boolean isTiledHeadings() {
		return tiledHeadings;
	}

	public void setTiledHeadings(boolean tiledHeadings) {
		this.tiledHeadings = tiledHeadings;
		repaint();
	}

	public boolean isColumnHeadings() {
		return columnHeadings;
	}

	/**
	 * Attaches or detaches the saved header; the header object and its listeners persist while
	 * detached.
	 */
	public void setColumnHeadings(boolean columnHeadings) {
		this.columnHeadings = columnHeadings;
		setTableHeader(columnHeadings ? tableHeader : null);
	}

	/**
	 * column is a model index into columnInfos; the popup item text follows the header text.
	 */
	public void setColumnName(int column, String name) {
		if (column < columnInfos.size()) {
			ColumnInfo ci = columnInfos.elementAt(column);
			ci.column.setHeaderValue(name);
			if (ci.item != null) {
				ci.item.setText(name);
			}
		}
	}

	/**
	 * Key events are re-targeted to the tree and processed there, so keyboard handling belongs to
	 * the tree; every other event is processed by the table.
	 */
	protected void processEvent(AWTEvent ev) {
		switch (ev.getID()) {
		case KeyEvent.KEY_PRESSED  :
		case KeyEvent.KEY_RELEASED :
		case KeyEvent.KEY_TYPED	:
			ev.setSource(tree);
			tree.processEvent(ev);
			break;
		default :
			super.processEvent(ev);
			break;
		}
	}

	/**
	 * Registers l on the table, the tree and the header whether attached or not; the null checks
	 * cover calls made before those fields are assigned. A PopupListener is also remembered for
	 * setHeadingMenuPopup.
	 */
	public void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		if (tree != null) {
			tree.addMouseListener(l);
		}
		if (l instanceof PopupListener) {
			popupListener = (PopupListener) l;
		}
		if (tableHeader != null) {
			tableHeader.addMouseListener(l);
		}
	}

	/**
	 * Remove a MouseListener.
	 */

	public void removeMouseListener(MouseListener l) {
		super.removeMouseListener(l);
		if (tree != null) {
			tree.removeMouseListener(l);
		}
		if (tableHeader != null) {
			tableHeader.removeMouseListener(l);
		}
	}

	public void clearSelection() {
		// the selection is never cleared
	}

	public TreeView getTree() {
		return tree;
	}

	/**
	 * Shows a hidden column again: the column model appends it, and it is then moved to the view
	 * position recorded when it was hidden. Hidden from view position 2 of four columns, it is
	 * appended as the fourth and moved back to position 2. Column 0 is never handled.
	 */
	public void addColumn(int col) {
		if (col > 0 && col < columnInfos.size()) {
			ColumnInfo cInfo = columnInfos.elementAt(col);
			if (cInfo.hidden) {
				TableColumnModel tcm = getColumnModel();
				hiddenColumnCount--;
				tcm.addColumn(cInfo.column);
				if (cInfo.insertionIndex < tcm.getColumnCount() - 1) {
					tcm.moveColumn(tcm.getColumnCount() - 1, cInfo.insertionIndex);
				}
				cInfo.hidden = false;
				if (cInfo.item != null) {
					cInfo.item.setSelected(true);
				}
				doLayout();
			}
		}
	}

	/**
	 * Records the column's current view position in insertionIndex before removing it from the
	 * column model, and keeps the popup tick and hiddenColumnCount in step.
	 */
	public void removeColumn(int col) {
		if (col > 0 && col < columnInfos.size()) {
			ColumnInfo cInfo = columnInfos.elementAt(col);
			if (!cInfo.hidden) {
				cInfo.insertionIndex = convertColumnIndexToView(col);
				TableColumnModel tcm = getColumnModel();
				hiddenColumnCount++;
				tcm.removeColumn(cInfo.column);
				cInfo.hidden = true;
				if (cInfo.item != null) {
					cInfo.item.setSelected(false);
				}
				doLayout();
			}
		}
	}

	public boolean isHeadingMenuPopup() {
		return headingMenuPopup;
	}

	/**
	 * While enabled, the column menu listener replaces the registered PopupListener on the header;
	 * disabling puts the PopupListener back.
	 */
	public void setHeadingMenuPopup(boolean headingMenuPopup) {
		if (this.headingMenuPopup != headingMenuPopup) {
			this.headingMenuPopup = headingMenuPopup;
			if (tableHeader != null) {
				if (this.headingMenuPopup) {
					if (popupListener != null) {
						tableHeader.removeMouseListener(popupListener);
					}
					tableHeader.addMouseListener(headingMenuListener);
				} else {
					if (popupListener != null) {
						tableHeader.addMouseListener(popupListener);
					}
					tableHeader.removeMouseListener(headingMenuListener);
				}
			}
		}
	}

	public JPopupMenu getHeaderPopup() {
		return headerPopup;
	}

	/**
	 * The nearest ancestor using ZoomLayout decides; without one the answer is false.
	 */
	private boolean isZoomLayingOut() {
		for (Container parent = getParent(); parent != null; parent = parent.getParent()) {
			if (parent.getLayout() instanceof ZoomLayout) {
				return ((ZoomLayout) parent.getLayout()).isLayingOut();
			}
		}
		return false;
	}
		
	/**
	 * A panel wrapping a label so header text can carry a sort icon drawn at the label's right
	 * edge. When the look and feel supplies a descending sort icon, a blank icon of the same size
	 * is made for columns that are not sorted.
	 */
	private class HeaderCellRenderer extends JPanel implements TableCellRenderer {
		
		private Color defBackground = UIManager.getColor("TableHeader.background");
		private Color defForeground = UIManager.getColor("TableHeader.foreground");
		private Border defBorder = UIManager.getBorder("TableHeader.cellBorder");
		private JLabel label;
		private Icon sortIcon;
		private Icon descIcon = UIManager.getIcon("Table.descendingSortIcon");
		private Icon ascIcon;
		private Icon unsortedIcon;

		HeaderCellRenderer() {
			if (descIcon != null) {
				ascIcon = UIManager.getIcon("Table.ascendingSortIcon");
				final int iconW = descIcon.getIconWidth();
				final int iconH = descIcon.getIconHeight();
				unsortedIcon = new Icon() {
					public void paintIcon(Component c, Graphics g, int x, int y) {}
					public int getIconWidth() { return iconW; }
					public int getIconHeight() { return iconH; }
				};
			}
			setLayout(new BorderLayout(2, 2));
			label = new JLabel() {
				// The sort icon is painted over the label 5 pixels from its right edge and centred
				// vertically, not placed by the label's own layout.
				public void paintComponent(Graphics g) {
					super.paintComponent(g);
					if (sortIcon != null) {
						sortIcon.paintIcon(this, g,
										   getWidth()  - sortIcon.getIconWidth() - 5, 
										   (getHeight() - sortIcon.getIconHeight()) / 2);
					} 
				}
			}; 
			label.setVerticalTextPosition(JLabel.CENTER);
			add(label, BorderLayout.CENTER);
		}
		
		/**
		 * centerHeadings overrides per-column alignment, and text is trimmed unless the code is
		 * "U". Colours fall back from the heading setters to the look and feel defaults and then
		 * to a gray background and black text. Only when sortableColumns is on does a header get
		 * an icon: the ascending or descending one for sortColumn, the blank one elsewhere.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			String align;
			if (centerHeadings) {
				align = "C";
			} else {
				align = "U";
				if (column < columnInfos.size()) {
					ColumnInfo ci = columnInfos.get(column);
					if (ci != null && ci.alignment != null) {
						align = ci.alignment;
					}
				}
			}
			String val;
			if (!"U".equalsIgnoreCase(align) && value instanceof String) {
				val = value.toString().trim();
			} else {
				val = value != null ? value.toString() : "";
			}
			label.setText(val);
			if ("C".equalsIgnoreCase(align)) {
				label.setHorizontalAlignment(SwingConstants.CENTER);
			} else if ("R".equalsIgnoreCase(align)) {
				label.setHorizontalAlignment(SwingConstants.RIGHT);
			} else {
				label.setHorizontalAlignment(SwingConstants.LEFT);
			}
			if (headingFont != null) {
				label.setFont(headingFont);
			} else {
				label.setFont(TreeTableView.this.getFont());
			}
			if (headingBackground != null) {
				this.setBackground(headingBackground);
			} else if (defBackground != null) {
				this.setBackground(defBackground);
			} else {
				this.setBackground(Color.gray);
			}
			if (headingForeground != null) {
				label.setForeground(headingForeground);
			} else if (defForeground != null) {
				label.setForeground(defForeground);
			} else {
				label.setForeground(Color.black);
			}
			if (tiledHeadings) {
				setBorder(BorderFactory.createRaisedBevelBorder());
			} else if (defBorder != null) {
				setBorder(defBorder);
			}
			if (sortableColumns) {
				int modelCol = convertColumnIndexToModel(column);
				if (modelCol == sortColumn && columnInfos.elementAt(modelCol).sortType != NO_SORT) {
					switch (columnInfos.elementAt(modelCol).sortState) {
					case ASCENDING :
						sortIcon = ascIcon;
						break;
					case DESCENDING :
						sortIcon = descIcon;
						break;
					default :
						sortIcon = unsortedIcon;
						break;
					}
				} else {
					sortIcon = unsortedIcon;
				}
				tableHeader.repaint();
			} else {
				sortIcon = null;
			}
			return this;
		}
	}
	/**
	 * Renders text cells with the column's alignment, the node's colours and icons, and filter
	 * highlighting produced by the tree.
	 */
	private class CellRenderer extends DefaultTableCellRenderer {
		
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			
			// Alignment is taken from the model column, so it stays with the column when columns
			// are moved or hidden.
			int sortedColumn = convertColumnIndexToModel(column);
			ColumnInfo ci = null;
			if (sortedColumn < columnInfos.size()) {
				ci = columnInfos.elementAt(sortedColumn);
			}
			String alignment = ci != null ? ci.alignment : null;
			
			Object val = value;
			if (alignment != null && !"U".equalsIgnoreCase(alignment) && value instanceof String) {
				val = value.toString().trim();
			}
			DefaultTableCellRenderer r = (DefaultTableCellRenderer) super
					.getTableCellRendererComponent(table, val, isSelected,
							hasFocus, row, column);
			// Cells are transparent unless selected or the node has its own background.
			boolean opaque = isSelected;
			
			TreeViewNode tn = null;
			TreePath path = tree.getPathForRow(row);
			if (path != null) {
				tn = (TreeViewNode) path.getLastPathComponent();
			}

			// MANAGE FILTER
			if (val != null && tn != null && tn.getRoot() instanceof Filterable) {
				int index = Integer.MIN_VALUE;
				String filterString = ((Filterable) tn.getRoot()).getFilterString();
				boolean filterCaseSensitive = ((Filterable) tn.getRoot()).isFilterCaseSensitive();
				if (filterString != null) {
					int len = filterString.length();
					if (len > 0) {
						if (!filterCaseSensitive) {
							filterString = filterString.toLowerCase();
						}
						if (tn == tree.getCurrentMatchNode()) {
							index = 0;
							for (int r1 = 0; r1 < column ; r1++) {
								String rowVal = tn.getText(r1);
								if (!filterCaseSensitive) {
									rowVal = rowVal.toLowerCase();
								}
								int p = 0;
								int idx;
								while ((idx = rowVal.indexOf(filterString, p)) >= 0) {
									index++;
									p = idx + len;
								}
							}
						}
					}
				}
				// A null result leaves the plain text set by the superclass.
				String filtered = tree.getTextWithHighlight(val.toString(), index, filterString, filterCaseSensitive);
				if (filtered != null) {
					r.setText(filtered);
				}
			}
			
			if (ci != null) {
				if ("C".equalsIgnoreCase(ci.alignment)) {
					r.setHorizontalAlignment(SwingConstants.CENTER);
				} else if ("R".equalsIgnoreCase(ci.alignment)) {
					r.setHorizontalAlignment(SwingConstants.RIGHT);
				} else {
					r.setHorizontalAlignment(SwingConstants.LEFT);
				}
			}
			r.setOpaque(opaque);
			if (tn != null) {
				// Node colours apply only to unselected rows, so selected rows keep the selection
				// colours.
				if (!isSelected) {
					if (tn.getForeground() != null) {
						r.setForeground(tn.getForeground());
					}
					if (tn.getBackground() != null) {
						r.setOpaque(true);
						r.setBackground(tn.getBackground());
					}
				}
				r.setIcon(tn.getIcon(column));
				// A non-zero trailing value places the text left of the icon.
				int imgTrailing = tn.getImgTrailing(column);
				if(imgTrailing!=0){
					r.setHorizontalTextPosition(SwingConstants.LEFT);
				}else{
					r.setHorizontalTextPosition(SwingConstants.RIGHT);
				}
			}
			return r;
		}
	}

	public boolean isSortableColumns() {
		return sortableColumns;
	}

	/**
	 * The row sorter is attached only while sorting is enabled; the header then routes clicks to
	 * toggleSortOrder.
	 */
	public void setSortableColumns(boolean sortableColumns) {
		if (this.sortableColumns != sortableColumns) {
			this.sortableColumns = sortableColumns;
			setRowSorter(this.sortableColumns ? rowSorter : null);
		}
	}

	protected boolean shouldFireMouseEventsInEditor() {
		return !tree.isProcessingEvent();
	}
	
	/**
	 * Refuses moves to or from position 0 so the tree column stays first; a refused move only
	 * repaints the header.
	 */
	protected TableColumnModel createDefaultColumnModel() {
		return new DefaultTableColumnModel() {
			public void moveColumn(int idx0, int idx1) {
				if (idx0 > 0 && idx1 > 0) {
					super.moveColumn(idx0, idx1);
				} else {
					TreeTableView.this.getTableHeader().repaint();
				}
			}
		};
	}

	/**
	 * Each parent's children in display order while a column is sorted, keyed by parent node; null
	 * when unsorted, with entries only for parents that had at least two children when sorted or
	 * inserted into.
	 */
	private Map<TreeViewNode, TreeViewNode[]> sortedChildren;

	/**
	 * Compares with the selected row before delegating, so changedRowSelection tells whether this
	 * call moved to another row.
	 */
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle,
			boolean extend) {
		int selectedRow = getSelectedRow();
		changedRowSelection = selectedRow != rowIndex;
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
	}

	boolean isChangedRowSelection() {
		return changedRowSelection;
	}

	void setChangedRowSelection(boolean changedRowSelection) {
		this.changedRowSelection = changedRowSelection;
	}

	public boolean isLmOnColumns() {
		return lmOnColumns;
	}

	public void setLmOnColumns(boolean lmOnColumns) {
		this.lmOnColumns = lmOnColumns;
	}

	/**
	 * Mouse drags never reach the table's motion handling or its motion listeners.
	 */
	protected void processMouseMotionEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_DRAGGED) { // cancel dragging
			return;
		}
		super.processMouseMotionEvent(e);
	}

	/**
	 * The node's hint for the column under the pointer replaces the table's own tooltip text when
	 * present.
	 */
	public String getToolTipText(MouseEvent e) {
		String tip = super.getToolTipText();
		int row = rowAtPoint(e.getPoint());
		int column = columnAtPoint(e.getPoint());
		TreePath path = tree.getPathForRow(row);
		if (path != null) {
			TreeViewNode tn = (TreeViewNode) path.getLastPathComponent();
			String tipTree = tn.getHint(column);
			if (tipTree != null) {
				tip = tipTree;
			}
		}
		return tip;
	}
	
}
