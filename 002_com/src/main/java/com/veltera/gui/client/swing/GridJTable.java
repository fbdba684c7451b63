/*
 * Extends JTable for a grid view (GridViewS) and keeps its own row and column selection models
 * (rsm, csm), a cursor cell and a list of toggled cells, separate from the table's built-in
 * selection. Selection requests enter through mychangeSelection, which adjusts toggle and extend
 * to the parent's permissions, moves the cursor through mychangeRC, updates rsm and csm through
 * mysuperchangeselection, and then updates the built-in selection and fires cell repaints inside
 * an IsguiWorker. Clearing is gated by the okclearselection flag and blocked while the right
 * button is down, so callers switch the flag around multi-step changes. Indexes are converted
 * between view and model through GridModel and the parent's sort model, and backupselection
 * followed by reloadselection rebuilds a selection after the order changes. Scroll increments snap
 * to column edges and to the row pitch (data row height plus divider height), and editing starts
 * only through myeditCellAt.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ScreenUtility;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Reads most behaviour from the parent GridViewS: prop_SELECTION_MODE bit flags pick the selection
 * rules, and prop_MASS_UPDATE, when non-zero, suppresses repaints and selection updates.
 */
class GridJTable
extends JTable
implements GridConstant {

    private int maxUnitIncrement = 1;

    /**
     * Last mouse row and column, written as a side effect of getrownum and getcolumnnum; several
     * methods declare locals with the same names that shadow these fields.
     */
    private int numrow = 0;
    private int numcol = 0;

    /**
     * Scratch list of column widths stored as decimal strings; both scroll-increment methods clear
     * and refill it on every call.
     */
    private Vector colw = new Vector(0);
    private GridViewS parent = null;

    /**
     * Set by mychangeRC when the cursor moves; mychangeSelection then forces the full update path
     * and resets it.
     */
    private boolean change;

    private int rowheightdefault;

    /**
     * True only while editingStopped runs; setValueAt checks it to skip the write when the parent
     * has a sorter.
     */
    private boolean isinstopping = false;

    /**
     * When false, clearSelection and clearSelectionAndLeadAnchor do nothing; setclearselection
     * switches it around selection changes.
     */
    public boolean okclearselection = true;

    /**
     * Row and column selection held in view indexes; the code here never installs them as the
     * table's own models, and reloadselection and the setSelected methods replace them with new
     * instances.
     */
    private DefaultListSelectionModel rsm;
    private DefaultListSelectionModel csm;
    /**
     * Toggled cells as Points with x = model row and y = model column; every access here locks on
     * the vector itself.
     */
    private Vector cellselected = new Vector(); 
    /**
     * While the right button is down every clearing method returns at once; releasing it also
     * resets the "selected" flag.
     */
    private boolean isrbuttondown = false;
    private boolean isrbuttondownselected = false;

	/**
	 * The installed column model refuses moves involving row heading columns and clamps negative
	 * lookups to column 0; parent is still null while super(model) runs, which is why several
	 * overrides test it for null.
	 */
	@SuppressWarnings("serial")
    public GridJTable(final GridViewS gridView, GridModel model) {
		super(model);
        // Row heading columns cannot be moved
		DefaultTableColumnModel columnModel = new DefaultTableColumnModel() {
		    public void moveColumn(int index, int newIndex) {
		    	// A move goes through when the row headings style is off, or when both positions
		    	// lie at or past the heading count; with 2 heading columns, moving column 3 to 1
		    	// is dropped.
		    	if (!GridJTable.this.parent.style_ROW_HEADINGS || ((index >= gridView.prop_NUM_ROW_HEADINGS) && newIndex >= gridView.prop_NUM_ROW_HEADINGS)) {
		    		super.moveColumn(index, newIndex);
		    	}
		    }
		    public TableColumn getColumn(int index) {
		    	// A negative index such as -1 yields column 0 instead of an exception, which other
		    	// methods here rely on when passed -1.
		    	if (index < 0) {
		    		index = 0;
		    	}
		    	return super.getColumn(index);
		    }
        };
        setColumnModel(columnModel);        

		// Columns are never rebuilt from the model when the model changes, so they must be added
		// explicitly.
		setAutoCreateColumnsFromModel(false);
		this.parent = gridView;

		ScreenUtility.disableFocusTraversalKeys(this);

		rsm = new DefaultListSelectionModel();

		csm = new DefaultListSelectionModel();
	}

	/**
	 * Returning true makes a keystroke that starts editing hand the keyboard focus to the editor
	 * component.
	 */
	public boolean getSurrendersFocusOnKeystroke() {       
		return true;
    }

	/**
	 * Resets the cursor and clears only the table's built-in selection, bypassing okclearselection
	 * and leaving rsm, csm and the cell list as they are.
	 */
	public void myclearSelection() {
		if (!isrbuttondown) {
			resetSelectedRowCol();
			super.clearSelection();
		}
	}
	
	/**
	 * Both branches leave the selection untouched, so Swing's mouse and keyboard handling never
	 * moves it.
	 */
	public void changeSelection(int row, int column, boolean toggle, boolean extend) {        					
		// the selection is changed only through mychangeSelection
		if(parent.isInHeaderV(column)) {
			return;
		}
	}
    
    public void valueChanged(ListSelectionEvent e) {
    	// events of the default selection model are ignored
    }
    
    /**
     * Cursor cell in model indexes, -1 when none; getSelectedRow and getSelectedColumn report
     * these instead of the built-in selection.
     */
    private int currSelectedRow = -1;
    private int currSelectedColumn = -1;
    
    public void resetSelectedRowCol() {
    	currSelectedRow = -1;
    	currSelectedColumn = -1;
    }
    
    public int getSelectedRow() {
    	return currSelectedRow;
    }
    
    public int getSelectedColumn() {
    	return currSelectedColumn;
    }
    
    /**
     * Smallest selected view row of the built-in selection, -1 if none.
     */
    public int mygetSelectedRow() {
    	return super.getSelectedRow();
    }
    
    public int mygetSelectedColumn() {
    	return super.getSelectedColumn();
    }

	/**
	 * Moves only the cursor; rsm and csm are left as they are.
	 */
	public void mychangeRC(int row, int column) {
		mychangeRC(row, column, false, false, false);
	}
	
	/**
	 * Acts only when the cell differs from the cursor, so repeating (3,2) twice changes nothing
	 * the second time; with trunsuptodateview the row and column models also get the view indexes
	 * of the new cell.
	 */
	public void mychangeRC(int row, int column, 
						   boolean toggle, boolean extend, boolean trunsuptodateview) {
		if (row != currSelectedRow || column != currSelectedColumn) {
			currSelectedRow = row;
			currSelectedColumn = column;
			change = true;
			if (trunsuptodateview) {
				int colView = getMyModel().convertColumnIndexToView(column);
				mysuperchangeselection(row, column, 
									   getMyModel().convertRowIndexToView(row), colView, 
									   toggle, extend);
			}
		}
	}
	
	/**
	 * Passes -1 for the previous cursor so no old-cell repaint is made.
	 */
	public void superchangeSelection(int row, int column, 
						   			 boolean toggle, boolean extend, 
						   			 boolean transuptodateview) {
		superchangeSelection(row, column, toggle, extend, transuptodateview, -1, -1);
	}
	    	
	/**
	 * Applies the selection to the built-in model and repaints, with row and column in model
	 * indexes and oldrep/oldcop the previous cursor; nothing happens during a mass update or when
	 * either view index is negative.
	 */
	public void superchangeSelection(final int row, final int column, 
						   			 final boolean toggle, final boolean extend, 
						   			 boolean transuptodateview, final int oldrep, final int oldcop) {
		// Clearing is disabled while the built-in selection changes and the old value is restored
		// once the worker has been started.
		boolean bsave = getclearselection();
		setclearselection(false);
		
		if (parent.prop_MASS_UPDATE == 0) {
			final int prow = row;
			final int pcol = column;
			// These locals shadow the fields: numrow and numcol are view indexes, prow and pcol
			// model indexes.
			final int numcol = getMyModel().convertColumnIndexToView(column);
			final int numrow = getMyModel().convertRowIndexToView(row);
			if (numrow >= 0 && numcol >= 0) {
				new IsguiWorker(true) {
				    public void launch() {
						int currrowrepainted = -1;
						int currcolrepainted = -1;
						// Repaints the old and new cursor only when bits 0x01 and 0x20 are both
						// set and the click neither toggles nor extends.
						if ((parent.prop_SELECTION_MODE & 0x01) == 0x01 &&
						 	(parent.prop_SELECTION_MODE & 0x20) == 0x20 &&
						 	!toggle && 
						 	!extend) {
							
							// Read before scs changes the selection, so these are the previous
							// view cell of the built-in selection.
							int oldrow = mygetSelectedRow();
							int oldcol = mygetSelectedColumn();
				
							if (oldrow >= 0 && oldcol >= 0) {
								// With a row cursor colour the whole previous row is repainted
								// across every column.
								if (parent.colorROW_CURSOR != null) {
									int numCols = getColumnModel().getColumnCount();
									for (int i = 0; i < numCols; i++) {
										getMyModel().fireTableCellRepaint(oldrow, i);
									}
								} else {
									// Remembered so the new-cell repaint below skips a cell
									// already fired.
									currrowrepainted = oldrow;
									currcolrepainted = oldcol;
									getMyModel().fireTableCellRepaint(oldrow, oldcol);
									// Repaints the previous cursor cell as well when it differs
									// from the previously selected cell.
									if (oldrep != -1 && oldcop != -1 && (oldrow != oldrep || oldcol != oldcop)) {
										getMyModel().fireTableCellRepaint(oldrep, oldcop);
									}
								}
			
							} else if (((parent.prop_SELECTION_MODE & 0x01) == 0x01 || 
										(!toggle && !extend)) &&
									   oldrep >= 0 && currSelectedColumn >= 0) {
								oldrow = getMyModel().convertRowIndexToView(oldrep);
								oldcol = getMyModel().convertColumnIndexToView(oldcop);
								
								if (parent.colorROW_CURSOR != null) {
									int numCols = getColumnModel().getColumnCount();
									for (int i = 0; i < numCols; i++) {
										getMyModel().fireTableCellRepaint(oldrow, i);
									}
								} else {
									currrowrepainted = oldrow;
									currcolrepainted = oldcol;
									getMyModel().fireTableCellRepaint(oldrow, oldcol);
								}
								
							}
							
							// Changes the built-in selection with view indexes.
							scs(numrow, numcol, toggle, extend);
			
							// The new cell is fired in model indexes unless it was just repainted,
							// and again in view indexes when those differ.
							if (prow >= 0 && pcol >= 0 && (currrowrepainted != prow || currcolrepainted != pcol)) {
								getMyModel().fireTableCellRepaint(prow, pcol);
							}

							if (numrow >= 0 && numcol >= 0 && (numrow != prow || numcol != pcol)) {
								getMyModel().fireTableCellRepaint(numrow, numcol);
							}
			
							if ((parent.prop_SELECTION_MODE & 0x01) == 0x01 && !toggle && !extend) {
								scs(numrow, numcol, toggle, extend);
							}
										
							// With a row cursor colour the whole new row is repainted.
							if (parent.colorROW_CURSOR != null) {
								int numCols = getColumnModel().getColumnCount();
								for (int i = 0; i < numCols; i++) {
									getMyModel().fireTableCellRepaint(numrow, i);
								}
							}
						} else {
							// In the other modes only the selection changes; no explicit cell
							// repaints are fired.
							scs(numrow, numcol, toggle, extend);
						}		
				    }
				}.start();
			}
		}
		setclearselection(bsave);
	}

	/**
	 * Calls JTable's changeSelection directly, because the override in this class does nothing.
	 */
	private void scs(int row, int column, final boolean toggle, final boolean extend) {
		super.changeSelection(row, column, toggle, extend);
	}
	
	/**
	 * Main entry for selecting a cell, with row and column in model indexes; a negative row or
	 * column skips everything except the header repaint.
	 */
	public void mychangeSelection(int row, int column, boolean toggle, boolean extend) {
		if (toggle && !parent.isTogglePermitted()) {
			toggle = false;
		}
		if (extend && !parent.isExtendPermitted()) {
			extend = false;
		}
		if (row >= 0 && column >= 0) {
			if (!toggle && !extend) {
				parent.getJTable().getSelectedRows();
			}
			int oldrow = currSelectedRow;
			int oldcol = currSelectedColumn;
			// Bounds of the current row and column selection, read before any change so the old
			// area can be repainted afterwards.
			int firstrow = getFirstIndex(rsm);
			int lastrow = getLastIndex(rsm);
			int firstcol = getFirstIndex(csm);
			int lastcol = getLastIndex(csm);
			// Count of toggled cells before the change; growth means this call recorded a cell.
			int numcells = cellselected.size();
			boolean selectionchanged = false;
			// A plain click enables clearing and empties rows, columns and toggled cells first.
			if (!toggle && !extend) {
				setclearselection(true);
				clearSelection();
			}
			// The cursor stays here, but its row or column is no longer selected (for example just
			// cleared above), so the models are reselected without moving the cursor.
			if ((row == currSelectedRow && !isSelectedRow(row)) || 
				(column == currSelectedColumn && !isSelectedColumn(column))) {
				int colView = getMyModel().convertColumnIndexToView(column);
				mysuperchangeselection(row, column, 
									   getMyModel().convertRowIndexToView(row), colView, 
									   toggle, extend);
				selectionchanged = true;
			}
			// Full update when the cursor moves, when change is set, or on row 0 while a type 3
			// filter is shown; if the cell did not move, mychangeRC does nothing and only
			// superchangeSelection runs.
			if ((parent.getShowFilterType3() >= 0 && row == 0) || 
				row != currSelectedRow || column != currSelectedColumn || change) {
				mychangeRC(row, column, toggle, extend, true);
				change = false;
				superchangeSelection(row, column, toggle, extend, true, oldrow, oldcol);
			} else if (parent.style_PAGED && row == currSelectedRow && column == currSelectedColumn) {
				superchangeSelection(row, column, toggle, extend, true);
			} else if (!selectionchanged && row == currSelectedRow && column == currSelectedColumn && 
					   toggle && !extend &&
					   ((parent.prop_SELECTION_MODE & 0x08) == 0x08 || (parent.prop_SELECTION_MODE & 0x10) == 0x10)) {
				int colView = getMyModel().convertColumnIndexToView(column);
				mysuperchangeselection(row, column, 
									   getMyModel().convertRowIndexToView(row), colView, 
									   toggle, extend);
			}
			// Clearing stays off during the repaints below and is enabled again at the end.
			setclearselection(false);
			if (oldrow != currSelectedRow || oldcol != currSelectedColumn) {
				// Repaints the previous cursor's row from column 0 to the data column count when
				// the cursor moved.
				parent.repaintrowcolcurrent(oldrow, oldrow, 0, parent.getDataColumnSize());
			}
			parent.repaintrowcol(firstrow, lastrow, firstcol, lastcol);
			// Repaints the last recorded cell, converting its model row and column to view
			// indexes.
			if (numcells < cellselected.size() && numcells >= 0) {
				Point lastcell = (Point) cellselected.lastElement();
				if (lastcell != null) {
					int rowView = parent.getModel().convertRowIndexToView(lastcell.x);
					int colView = parent.getModel().convertColumnIndexToView(lastcell.y);
					parent.repaintrowcol(rowView, rowView, colView, colView);
				}
			}
			parent.clearExistDragRegion();
			setclearselection(true);
		}
		// The header is repainted on every call when a heading cursor colour is set, even for a
		// negative row or column.
		if (parent.colorHEADING_CURSOR != null) {
			parent.repaintHeader();
		}
	}
	
	/**
	 * JTable's two-argument editCellAt forwards to the three-argument form with a null event,
	 * which the override below lets through.
	 */
	public boolean myeditCellAt(int row, int column) {
		return super.editCellAt(row, column);
	}
	
	/**
	 * Blocks every caller of the two-argument form; editing starts only through myeditCellAt.
	 */
	public boolean editCellAt(int row, int column) {
		return false;
	}
	
	public boolean editCellAt(int row, int column, EventObject e) {
		// editing starts only through myeditCellAt, which passes no event
		if (e == null) {
			super.editCellAt(row, column, e);
		}
		// Returns false in both cases, and since JTable's two-argument form delegates here,
		// myeditCellAt receives false as well.
		return false;
	}
	
	/**
	 * row and column are model indexes, numrow and numcol view indexes; selected records whether
	 * the row (0x08) and/or column (0x10) is already selected and decides whether a toggle removes
	 * or adds.
	 */
	private void mysuperchangeselection(int row, int column, int numrow, int numcol, boolean toggle, boolean extend) {
		boolean selected = true;
		// With neither bit set, selected stays true, so a toggle removes the index.
		if ((parent.prop_SELECTION_MODE & 0x08) == 0x08) {
			selected = isSelectedRow(row);
		}
		if (selected && (parent.prop_SELECTION_MODE & 0x10) == 0x10) {
			selected = isSelectedColumn(column);
		}
		
		boolean dochangeselection = true;
		
		// In mode 33 exactly, the toggled-cell list is emptied on every selection.
		if (parent.prop_SELECTION_MODE == 33) {
			cellselected.removeAllElements();
		}
		// a toggled cell is recorded; the selection models change only when no lead is set yet
		if (toggle && parent.prop_SELECTION_MODE == 36) {
			synchronized (cellselected) {
				cellselected.add(new Point(row, column));
			}
			// A lead below zero means that model has no lead yet, so only then do the models
			// change; toggle is turned off so that change is a plain single selection.
			dochangeselection = rsm.getLeadSelectionIndex() < 0 || csm.getLeadSelectionIndex() < 0;
			toggle = false;
		}
				
		if (dochangeselection) {
			// Columns are updated before rows, both with view indexes.
			mychangeSelectionModel(csm, numcol, toggle, extend, selected, false);
			mychangeSelectionModel(rsm, numrow, toggle, extend, selected, true);
		}
    }

	/**
	 * Looks up a cell in model indexes; Point equality compares both x and y.
	 */
	public boolean containsCell(int row, int column, String msg) {
		boolean contained = false;
		synchronized (cellselected) {
			contained = cellselected.contains(new Point(row, column));
		}
		return contained;
	}
	
	/**
	 * Extend selects from the anchor to index, toggle removes or adds one index depending on
	 * selected, and a plain call selects index alone; for example, anchor 2 and index 5 select
	 * 2..5.
	 */
	private void mychangeSelectionModel(ListSelectionModel sm,
			int index, boolean toggle, boolean extend, boolean selected,
			boolean rows) {

		synchronized (sm) {
			if (extend) {
				int anchor = getAdjustedIndex(sm.getAnchorSelectionIndex(), rows);
				// An anchor of -1, or one past the row or column count, starts the range at 0.
				if (anchor == -1) {
					anchor = 0;
				}
				sm.setSelectionInterval(anchor, index);
			} else if (toggle) {
				if (selected) {
					sm.removeSelectionInterval(index, index);
				} else {
					sm.addSelectionInterval(index, index);
				}
			} else {
				sm.setSelectionInterval(index, index);
			}
		}
	}

    /**
     * Returns index unchanged when below the row count (min true) or column count, otherwise -1; a
     * negative index passes through.
     */
    private int getAdjustedIndex(int index, boolean min) {
		int nSize = min ? this.getRowCount() : this.getColumnCount();
		return index < nSize ? index : -1;
    }

	/**
	 * Horizontally scrolls to the next column edge; vertically to the next row boundary of the row
	 * pitch.
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect,
    									  int orientation,
    									  int direction) {
    	
        int firstrow = 0;
        int deltax = 0;
        
        int iunitIncrement;
        
        if (orientation == SwingConstants.HORIZONTAL) {
            int start = visibleRect.x;

        	TableColumnModel columnModel = parent.getJTable().getColumnModel();

        	colw.removeAllElements();
            
            firstrow = 0;
            // With a row header the heading columns are skipped, so widths are measured from the
            // first data column.
            if (parent.rowHeader != null) {
            	firstrow = parent.getNumRowHeadings();
            }
            for (int j = firstrow; j < getColumnCount(); j++) {
                Object value;
            	TableColumn tableColumn = columnModel.getColumn(j);
            	value = new Integer(tableColumn.getWidth()).toString();
                colw.addElement(value);
            }

            int j = 0;
	        // Scrolling right: widths are summed until the total reaches start; with widths 50,
	        // 80, 60 and start 70 the total stops at 130 and the increment is 60.
	        if (direction > 0) {
	        	for (j = 0; j < colw.size(); j++) {
	        		if (deltax >= start) {
	        			break;
	        		}
	        		deltax += Integer.parseInt(((String)colw.elementAt(j)));
	        	}
	        	iunitIncrement = deltax - start;
	        	// Exactly on an edge the increment becomes the width of the next column instead of
	        	// 0.
	        	if (iunitIncrement == 0 && j < colw.size()) {
	        		iunitIncrement += Integer.parseInt(((String)colw.elementAt(j)));
	        	}
	        } else {
	        	// Scrolling left: stops before the column containing start; with start 70 the
	        	// total stays at 50 and the increment is 20.
	        	for (j = 0; j < colw.size(); j++) {
	        		if (deltax + Integer.parseInt(((String)colw.elementAt(j))) > start) {
	        			break;
	        		}
	        		deltax += Integer.parseInt(((String)colw.elementAt(j)));
	        	}
	        	iunitIncrement = start - deltax;
	        	// Exactly on an edge, for example start 50, the increment becomes the width of the
	        	// previous column, 50.
	        	if (iunitIncrement == 0 && (j - 1) >= 0) {
	        		iunitIncrement += Integer.parseInt(((String)colw.elementAt(j - 1)));
	        	}
	        }
        } else {
            int start = visibleRect.y;

            // With a row pitch of 20 and start 45, scrolling up gives 5 and down gives 15; on a
            // boundary it is 20.
            if (start % (parent.getRowHeightData() + parent.getRowHeightDividers()) != 0) {
	            int newStart = start - start / (parent.getRowHeightData() + parent.getRowHeightDividers()) * (parent.getRowHeightData() + parent.getRowHeightDividers());
	            if (direction < 0) {
	                // The user has scrolled to a non-integal row boundary and the
	                // direction of scrolling is UP (<0). Increment will be distance
	                // from top of view to the top of the row containing view's top
	                // boundary.
	            	iunitIncrement = newStart == 0 ? (parent.getRowHeightData() + parent.getRowHeightDividers()) : newStart;
	            } else {
	                // The user has scrolled to a non-integal row boundary and the
	                // direction of scrolling is DOWN (>0). Increment will be
	                // distance from view's top boundary to the bottom of the next
	                // row.
	                iunitIncrement = (start / (parent.getRowHeightData() + parent.getRowHeightDividers()) + 1) * (parent.getRowHeightData() + parent.getRowHeightDividers()) - start;
	            }
            } else {
                //  The user has scrolled exactly to a row boundary. Use the
                // rowHeight as the increment.
            	iunitIncrement = (parent.getRowHeightData() + parent.getRowHeightDividers());
            }
        }
        return iunitIncrement;
    }
	

  	/**
   	* Returns the "block" increment for scrolling.
   	* Horizontally it spans the whole columns that fit in the
   	* visible width; vertically a page of data rows.
   	*
   	* @param visibleRect separely considers
   	* x and y components for horizontal and
   	* vertical scrolling respectively
   	* @param orientation SwingConstants.HORIZONTAL or VERTICAL
   	* @param direction less than zero to scroll up/left,
   	* greater than zero for down/right
   	* @return "block" increment for scrolling in
   	* the specified direction.
   	* @see javax.swing.JComponent#getScrollableBlockIncrement
   	*/
	public int getScrollableBlockIncrement(Rectangle visibleRect,
									       int orientation,
									       int direction) {
	
		// Horizontally all columns are measured from column 0, including heading columns.
		int iblockIncrement;
		
	    int deltax;

	    if (orientation == SwingConstants.HORIZONTAL) {
	        int start = visibleRect.x;

        	TableColumnModel columnModel = parent.getJTable().getColumnModel();

            colw.removeAllElements();
	        
	        for (int j = 0; j < getColumnCount(); j++) {
	            Object value;
	        	TableColumn tableColumn = columnModel.getColumn(j);
            	value = new Integer(tableColumn.getWidth()).toString();
	            colw.addElement(value);
	        }

	        deltax = 0;
	        int j = 0;
	        if (direction > 0) {
	        	for (j = 0; j < colw.size(); j++) {
	        		if (deltax >= start) {
	        			break;
	        		}
	        		deltax += Integer.parseInt(((String)colw.elementAt(j)));
	        	}
	        	// First reaches the next column edge, or takes the whole next column when already
	        	// on an edge; with widths 50, 80, 60, 40, width 150 and start 0 this gives 50.
	        	iblockIncrement = deltax - start;
	        	if (iblockIncrement == 0 && j < colw.size()) {
	        		iblockIncrement += Integer.parseInt(((String)colw.elementAt(j)));
	        		j++;
	        	}
	        	// add the following columns that fit in the visible width
	        	for (; j < colw.size(); j++) {
		        	// Adds following columns while the total stays below the visible width; in the
		        	// example 50 + 80 = 130 is kept and adding 60 would reach 190, so the result
		        	// is 130.
		        	if (iblockIncrement >= visibleRect.width || 
		        		iblockIncrement + Integer.parseInt(((String)colw.elementAt(j))) >= visibleRect.width) {
		        		break;
		        	}
		        	iblockIncrement += Integer.parseInt(((String)colw.elementAt(j)));
	        	}
	        } else {
	        	for (j = 0; j < colw.size(); j++) {
	        		if (deltax + Integer.parseInt(((String)colw.elementAt(j))) > start) {
	        			break;
	        		}
	        		deltax += Integer.parseInt(((String)colw.elementAt(j)));
	        	}
	        	// Scrolling left from 130 with the same widths: exactly on an edge, so the 80
	        	// column is taken and then 50 is added for 130.
	        	iblockIncrement = start - deltax;
	        	if (iblockIncrement == 0 && j > 0) {
	        		j--;
	        		iblockIncrement += Integer.parseInt(((String)colw.elementAt(j)));
	        	}
	        	j--;
	        	// add the preceding columns that fit in the visible width
	        	for (; j >= 0; j--) {
		        	if (iblockIncrement >= visibleRect.width || 
		        		iblockIncrement + Integer.parseInt(((String)colw.elementAt(j))) >= visibleRect.width) {
		        		break;
		        	}
		        	iblockIncrement += Integer.parseInt(((String)colw.elementAt(j)));
	        	}
			}
	    } else {
	        int start = visibleRect.y;

	        if (start % (parent.getRowHeightData() + parent.getRowHeightDividers()) != 0) {
	            // Scrolled to a non row boundary, we shift by that fraction
	            int same = start / (parent.getRowHeightData() + parent.getRowHeightDividers());
	            int newStart = start - same * (parent.getRowHeightData() + parent.getRowHeightDividers());
	            if (direction < 0) {
	                // The user has scrolled to a non-integal row boundary and the
	                // direction of scrolling is UP (<0). Increment will be distance
	                // from top of view to the top of the row containing view's top
	                // boundary.
	                iblockIncrement = newStart == 0 ? (parent.getRowHeightData() + parent.getRowHeightDividers()) : newStart;
	            } else {
	                // The user has scrolled to a non-integal row boundary and the
	                // direction of scrolling is DOWN (>0). Increment will be
	                // distance from view's top boundary to the bottom of the next
	                // row.
	                iblockIncrement = (start / (parent.getRowHeightData() + parent.getRowHeightDividers()) + 1) * (parent.getRowHeightData() + parent.getRowHeightDividers()) - start;
	            }
	        } else {
	            // The user has scrolled exactly to a row boundary. Use the
	            // rowHeight as the increment.
	            iblockIncrement = (parent.getRowHeightData() + parent.getRowHeightDividers());
	        }

	        // add the remaining viewable data rows
	    	iblockIncrement = (int)(iblockIncrement + (parent.getRowHeightData() + parent.getRowHeightDividers()) * (parent.lines - parent.getNumColHeadings() - 1.0F));
	    }
	    
	    return iblockIncrement;
    }
	
	public void editingCanceled(javax.swing.event.ChangeEvent e) {
		super.editingCanceled(e);
	}

	/**
	 * JTable's editingStopped writes the editor value through setValueAt, which checks this flag.
	 */
	public void editingStopped(ChangeEvent e) {    
		isinstopping = true;
		super.editingStopped(e);
		isinstopping = false;
    } 

	/**
	 * Repaints are dropped during a mass update; parent is null while the constructor of JTable
	 * runs.
	 */
	public void repaint () {
		if (parent == null || parent.prop_MASS_UPDATE == 0) {
			super.repaint();
		}
	}

	/**
	 * The model must be a GridModel or this cast fails.
	 */
	public GridModel getMyModel() {
		return (((GridModel)super.getModel()));
	}

	/**
	 * Looks up the column model directly; an index at or past the column count is returned
	 * unchanged, and a negative one is clamped by the column model to column 0, giving that
	 * column's model index.
	 */
	public int superconvertColumnIndexToModel(int viewColumnIndex) {
		int columnModelIndex = viewColumnIndex;
		if (getColumnModel().getColumnCount() > viewColumnIndex) {
			columnModelIndex = getColumnModel().getColumn(viewColumnIndex).getModelIndex();
		}
		return columnModelIndex;
	}

	/**
	 * Linear search over view columns; a negative index passes through and an unmatched index
	 * gives -1.
	 */
	public int superconvertColumnIndexToView(int modelColumnIndex) {
		
		int viewindex = 0;

        if (modelColumnIndex < 0)
            return modelColumnIndex;

        TableColumnModel cm = getColumnModel();
        for (int column = 0; column < getColumnCount(); column++) {
			TableColumn tableColumn = cm.getColumn(column);
			if (tableColumn.getModelIndex() == modelColumnIndex) {
				viewindex = column;
				return viewindex;
			}
		}

		return -1;
	}

	/**
	 * Column -1 and columns without their own renderer use the parent's default renderer.
	 */
	public TableCellRenderer getCellRenderer(int row, int col) {
		
		TableCellRenderer tcr = null;

		if (col == -1) {
			tcr = parent.getGridViewSDefRenderer();
		} else {
			tcr = ((getColumnModel()
                             .getColumn(col)).getCellRenderer());
			if (tcr == null) {
				tcr = parent.getGridViewSDefRenderer();
			}
		}

        return tcr;
    }

    /**
     * A GridCell with getSecure() above 0 gets the parent's JP editor and any other GridCell the
     * default editor; other values use the column's editor, falling back to the default.
     */
    public javax.swing.table.TableCellEditor getCellEditor(int row, int col) {
		
		TableCellEditor editor = null;

		Object obj = getValueAt(row, col);
		if (obj instanceof GridCell) {
			if (((GridCell)obj).getSecure() > 0) {
				editor = parent.getGridViewSDefEditorJP();
			} else {
				editor = parent.getGridViewSDefEditor();
			}
		} else {
			editor = ((getColumnModel()
                             .getColumn(col)).getCellEditor());
			if (editor == null) {
				editor = parent.getGridViewSDefEditor();
			}
		}

        return editor;
    }

    /**
     * Replaces JTable's handling: an active edit is stopped through the parent's default editor
     * before the repaint.
     */
    public void columnMoved (TableColumnModelEvent e) {
		if (this.isEditing() && parent.defEditor != null) {
			parent.defEditor.fireEditingStopped();    
		}
		repaint();
    }

	public void repaint (final long tm, final int x, final int y, final int width, final int height) {
		if (parent == null || parent.prop_MASS_UPDATE == 0) {
			super.repaint(tm, x, y, width, height);
		}
	}
	  
    /**
     * Converts both view indexes to model indexes and reads while locking parent.gridarray, the
     * same lock setValueAt takes.
     */
    public Object getValueAt(int row, int col) {
    	Object val;
        synchronized (parent.gridarray) {
        	val = (getMyModel().getValueAt(convertRowIndexToModel(row), convertColumnIndexToModel(col)));
		}
    	return val;
    }
    
    public void setValueAt(Object value, int row, int col) {
	    synchronized (parent.gridarray) {	
	    	// While editingStopped runs and a sorter exists, the editor's value is not written
	    	// here.
	    	if (!isinstopping || parent.sorter == null) {
    		   	getMyModel().setValueAt(value, convertRowIndexToModel(row), convertColumnIndexToModel(col));
			}
		}
	}
  
    public boolean isCellEditable(int row, int col) {
    	return getMyModel().isCellEditable(convertRowIndexToModel(row), convertColumnIndexToModel(col));
	}

	/**
	 * Negative indexes pass through; others are converted by GridModel instead of the column
	 * model.
	 */
	public int convertColumnIndexToModel(int viewColumnIndex) {
		if (viewColumnIndex < 0) {
			return viewColumnIndex;
		}
        return getMyModel().convertColumnIndexToModel(viewColumnIndex);
    }

	public int convertColumnIndexToView(int modelColumnIndex) {
		if (modelColumnIndex < 0) {
			return modelColumnIndex;
		}
     return getMyModel().convertColumnIndexToView(modelColumnIndex);
    }

	public int convertRowIndexToModel(int viewRowIndex) {
		// When the parent uses the standard model, row indexes are the same in view and model.
		if (parent.useModelStandard() || viewRowIndex < 0) {
			return viewRowIndex;
		}
        return getMyModel().convertRowIndexToModel(viewRowIndex);
    }

	public int convertRowIndexToView(int modelRowIndex) {
		if (parent.useModelStandard() || modelRowIndex < 0) {
			return modelRowIndex;
		}
        return getMyModel().convertRowIndexToView(modelRowIndex);
    }

	public void setRowHeightDefault(int val) {
		rowheightdefault = val;
	}

	public int getRowHeightDefault() {
		return rowheightdefault;
	}
	
	/**
	 * Row inserts and deletes are forwarded to the row header; with adjustable rows, a null event,
	 * a header-row event or a last row of Integer.MAX_VALUE (whole table) reloads the row heights.
	 */
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		if (e != null &&
	        (e.getType() == TableModelEvent.DELETE ||
	         e.getType() == TableModelEvent.INSERT)) {
			if (parent != null && parent.getRowHeader() != null) {
				parent.getRowHeader().tableChanged(e);
			}
		}
		if (parent != null && parent.style_ADJUSTABLE_ROWS) {
			if (e == null ||
				e.getFirstRow() == TableModelEvent.HEADER_ROW || 
				e.getLastRow() == Integer.MAX_VALUE) {
				parent.reloadRowHeight();
			}
		}
	}

	/**
	 * Keeps the row header's row heights in step with this table.
	 */
	public void setRowHeight(int row, int rowHeight) {
		super.setRowHeight(row, rowHeight);
		if (parent != null && parent.rowHeader != null) {
			parent.rowHeader.setRowHeight(row, rowHeight);
		}
	}

	public boolean requestFocusInWindow() {
		// While the default editor has a non-zero state and a component, focus goes to the editor
		// instead of the table.
		if (parent != null && parent.defEditor != null && parent.defEditor.getState() != 0 &&
				parent.defEditor.getMyComponent() != null) {
			return parent.defEditor.focusonMyEditing();
		} else {
			return super.requestFocusInWindow();
		}
	}
	
	/**
	 * Converts the model row to a view index and scans the selected indexes of rsm, locking on it.
	 */
	public boolean isSelectedRow(int numrow) {
		boolean rowselected = false;
		synchronized (rsm) {
			int[] numrowselected = mygetSelectedIdx(rsm);
			int realnumrow = -1;
			if (numrowselected != null) {
				int ind = 0;
				realnumrow = getMyModel().convertRowIndexToView(numrow);
				while (!rowselected && ind < numrowselected.length) {
					if (realnumrow == numrowselected[ind]) {
						rowselected = true;
					}
					ind++;
				}
			}
		}
		return rowselected;
	}
	
	public boolean isSelectedColumn(int numcol) {
		return isSelectedColumn(numcol, true);
	}
	
	/**
	 * With overcols the model column is converted to view through the sort model; otherwise numcol
	 * is compared as a view index.
	 */
	public boolean isSelectedColumn(int numcol, boolean overcols) {
		boolean colselected = false;
		synchronized (csm) {
			int[] numcolselected = mygetSelectedIdx(csm);
			int realnumcol;
			realnumcol = numcol;
			if (numcolselected != null) {
				int ind = 0;
				if (overcols) {
					realnumcol = parent.getSortModel().convertColumnIndexToView(numcol);
				}
				while (!colselected && ind < numcolselected.length) {
					if (realnumcol == numcolselected[ind]) {
						colselected = true;
					}
					ind++;
				}
			}
		}
		return colselected;
	}
	
	/**
	 * Clearing is enabled before the requested stores are cleared and stays enabled; the recorded
	 * modes also mark, by being 0 or above, that backupselection may save rows and columns.
	 */
	public void setSelectionMode(int selectionMode, boolean clearrows, boolean clearcols, boolean clearcells) {
		super.setSelectionMode(selectionMode);
		setclearselection(true);
		clearSelectionAndLeadAnchor(clearrows, clearcols, clearcells);
		synchronized (rsm) {
			rsm.setSelectionMode(selectionMode);
			rsmmodesave = selectionMode;
		}
		synchronized (csm) {
			csm.setSelectionMode(selectionMode);
			csmmodesave = selectionMode;
		}
	}
	
	public DefaultListSelectionModel getCSM() {
		return csm;
	}
	
	public DefaultListSelectionModel getRSM() {
		return rsm;
	}
	
	/**
	 * Both return -1 when nothing is selected.
	 */
	public int getFirstIndex(DefaultListSelectionModel sm) {
		return sm.getMinSelectionIndex();
	}
	
	public int getLastIndex(DefaultListSelectionModel sm) {
		return sm.getMaxSelectionIndex();
	}

	/**
	 * Lists selected indexes in ascending order, never null; {2, 3, 7} uses a temporary array of 6
	 * and returns [2, 3, 7], and an empty selection returns an empty array.
	 */
	public int[] mygetSelectedIdx(DefaultListSelectionModel dfsm) {
		synchronized (dfsm) {
			int iMin = dfsm.getMinSelectionIndex();
			int iMax = dfsm.getMaxSelectionIndex();
	    
			if (iMin == -1 || iMax == -1) {
				return new int[0];
			}
			
			int[] rvTmp = new int[1 + (iMax - iMin)];
			int n = 0;
			for(int i = iMin; i <= iMax; i++) {
				if (dfsm.isSelectedIndex(i)) {
					rvTmp[n++] = i;
				}
			}
			int[] rv = new int[n];
			System.arraycopy(rvTmp, 0, rv, 0, n);
			return rv;
		}
	}

	public void clearSelection() {
		clearSelection(true, true, true);
	}
	
	/**
	 * When okclearselection is false nothing is cleared; otherwise the built-in selection is
	 * always cleared and each store only when its flag is set.
	 */
	public void clearSelection(boolean clearrows, boolean clearcols, boolean clearcells) {
		if (isrbuttondown) {
			return;
		}
		if (okclearselection) {
			super.clearSelection();
			if (clearrows && rsm != null) {
				synchronized (rsm) {
					rsm.clearSelection();
				}
			}
			if (clearcols && csm != null) {
				synchronized (csm) {
					csm.clearSelection();
				}
			}
			if (clearcells) {
				synchronized (cellselected) {
					cellselected.removeAllElements();
				}
			}
		}
	}

	private void clearSelectionAndLeadAnchor() {
		clearSelectionAndLeadAnchor(true, true, true);
	}
	
	/**
	 * valueIsAdjusting holds listener events until the end; lead and anchor are reset to -1 so a
	 * later extend starts its range from 0.
	 */
	public void clearSelectionAndLeadAnchor(boolean clearrows, boolean clearcols, boolean clearcells) {
		if (isrbuttondown) {
			return;
		}
		if (okclearselection) {
			if (clearrows) {
				synchronized (rsm) {
					rsm.setValueIsAdjusting(true);
				}
			}
			if (clearcols) {
				synchronized (csm) {
					csm.setValueIsAdjusting(true);
				}
			}
			clearSelection(clearrows, clearcols, clearcells);
			if (clearrows) {
				synchronized (rsm) {
					rsm.setAnchorSelectionIndex(-1);
					rsm.setLeadSelectionIndex(-1);
					rsm.setValueIsAdjusting(false);
				}
			}
			if (clearcols) {
				synchronized (csm) {
					csm.setAnchorSelectionIndex(-1);
					csm.setLeadSelectionIndex(-1);
					csm.setValueIsAdjusting(false);
				}
			}
		}
	}
	
	/**
	 * Returns the live vector, which the code here locks on before every access.
	 */
	public Vector getCellsSelected() {
		return cellselected;
	}
	
	public boolean getclearselection() {
		return okclearselection;
	}
	
	public void setclearselection(boolean bval) {
		okclearselection = bval;
	}

	/**
	 * -1 until setSelectionMode runs; while -1 backupselection saves nothing for that axis.
	 */
	int rsmmodesave = -1;
	int csmmodesave = -1;
	/**
	 * Saved row and column selections in model indexes, so they survive a change of sort order.
	 */
	int[] rowsselsavemodel;
	int[] colsselsavemodel;
	Vector cellselectedsave = null;

	/**
	 * Disables clearing and leaves it disabled; the toggled-cell list is saved by reference, not
	 * copied.
	 */
	public void backupselection() {
		setclearselection(false);
	    rowsselsavemodel = null;
	    colsselsavemodel = null;
	    int[] rowsselview = null;
	    int[] colsselview = null;
	    if (rsmmodesave >= 0) {
			synchronized (rsm) {
			    rowsselview = mygetSelectedIdx(rsm);
			    if (rowsselview != null && rowsselview.length > 0) {
				    rowsselsavemodel = new int[rowsselview.length];
				    for (int i = 0; i < rowsselview.length; i++) {
				    	rowsselsavemodel[i] = parent.getSortModel().convertRowIndexToModel(rowsselview[i]);
				    }
			    }
			}
	    }
	    if (csmmodesave >= 0) {
			synchronized (csm) {
		    	colsselview = mygetSelectedIdx(csm);
		    	if (colsselview != null && colsselview.length > 0) {
				    colsselsavemodel = new int[colsselview.length];
				    for (int i = 0; i < colsselview.length; i++) {
				    	colsselsavemodel[i] = parent.getSortModel().convertColumnIndexToModel(colsselview[i]);
				    }
				}
			}
		}	    
		synchronized (cellselected) {
		    cellselectedsave = cellselected; 
		}
	}

	public void reloadselection() {
		// Devo rielaborare i selection model in base al nuovo ordinamento
		synchronized (this) {
			// New models start with lead and anchor at -1, and any reference obtained earlier from
			// getRSM or getCSM still points to the old model.
			rsm = new DefaultListSelectionModel();
			csm = new DefaultListSelectionModel();
	    	
			if (rsmmodesave >= 0) {
		    	rsm.setSelectionMode(rsmmodesave);
			}
		   	if (csmmodesave >= 0) {
		    	csm.setSelectionMode(csmmodesave);
			}	
		    int rowview = 0;
		    int colview = 0;
		    if (rowsselsavemodel != null) {
				for (int i = 0; i < rowsselsavemodel.length; i++) {
					// Each saved model index is mapped to its view index under the current order;
					// model row 5 now shown at view row 3 is selected at 3.
					rowview = parent.getSortModel().convertRowIndexToView(rowsselsavemodel[i]);
			    	rsm.addSelectionInterval(rowview, rowview);
				}
		    }
		    if (colsselsavemodel != null) {
		    	for (int i = 0; i < colsselsavemodel.length; i++) {
		    		colview = parent.getSortModel().convertColumnIndexToView(colsselsavemodel[i]);
			    	csm.addSelectionInterval(colview, colview);
				}
		    }

		    if (cellselectedsave != null) {
    			synchronized (cellselectedsave) {
					cellselected = cellselectedsave;
				} 
		    }
		    
		    // Clears the backup, so a second reload without a new backup restores no rows, columns
		    // or cells.
		    rowsselsavemodel = null;
		    colsselsavemodel = null;
		    cellselectedsave = null;
		}
	}			
    
	/**
	 * Each recorded cell whose column, mapped to view, equals column is replaced by a Point of its
	 * view row and oldcolumn.
	 */
	private void changeColumnInCellSelected(int column, int oldcolumn) {
		synchronized (cellselected) {
			if (cellselected.size() > 0) {
				Point currcellselect = null;
				for (ListIterator litercellsel = cellselected.listIterator(0); 
				     litercellsel.hasNext(); ) {
					currcellselect = (Point)litercellsel.next();
					if (currcellselect != null) {
						int currRault = parent.getModel().convertRowIndexToView(currcellselect.x);
						int currCaulm = parent.getModel().convertColumnIndexToView(currcellselect.y);
						if (currCaulm == column) {
							cellselected.remove(currcellselect);
							cellselected.add(new Point(currRault, oldcolumn));
						}
					}
				}
			}
		}
	}

	/**
	 * Each recorded cell whose row, mapped to view, equals row is replaced by a Point of oldrow
	 * and its view column.
	 */
	private void changeRowInCellSelected(int row, int oldrow) {
		synchronized (cellselected) {
			if (cellselected.size() > 0) {
				Point currcellselect = null;
				for (ListIterator litercellsel = cellselected.listIterator(0); 
				     litercellsel.hasNext(); ) {
					currcellselect = (Point)litercellsel.next();
					if (currcellselect != null) {
						int currRault = parent.getModel().convertRowIndexToView(currcellselect.x);
						int currCaulm = parent.getModel().convertColumnIndexToView(currcellselect.y);
						if (currRault == row) {
							litercellsel.remove();
							cellselected.add(new Point(oldrow, currCaulm));
						}
					}
				}
			}
		}
	}

	/**
	 * True when row mode (0x08) has any selected row or column mode (0x10) has any selected
	 * column; other modes always give false.
	 */
	public boolean hasrowscolsselected() {
		int[] rowstaken = mygetSelectedIdx(getRSM());
		int[] colstaken = mygetSelectedIdx(getCSM());
		boolean rowsasbeenselected = false;
		boolean colsasbeenselected = false;
		if ((parent.prop_SELECTION_MODE & 0x08) == 0x08 &&
			rowstaken != null &&
			rowstaken.length > 0) {
			rowsasbeenselected = true;
		}
		if ((parent.prop_SELECTION_MODE & 0x10) == 0x10 &&
			colstaken != null &&
			colstaken.length > 0) {
			colsasbeenselected = true;
		}
		return rowsasbeenselected || colsasbeenselected;
	}
	
	public String toString () {
		// Adds focus, visibility and the parent's description only when GUI tracing is on.
		if (parent == null || parent.getGuiFactory() == null || !parent.getGuiFactory().isGuiTraced()) {
			return super.toString();
		} else {
			return "GridJTable.super ==> [" + super.toString() + "]" + RemoteBaseGUIControl.eol +
					RemoteBaseGUIControl.eol  +
					"GridJTable hasfocus [" + hasFocus() + "]" + " visible [" + isVisible() + "] isfocusable [" + isFocusable() + "] GridJTable.GridViewS [" + parent.toMyString() + "]";
		}
	}
	
	public int getNumColHeadings() {
		return parent.getNumColHeadings();
	}
	
	/**
	 * The new model has the default selection mode, not rsmmodesave; with zero rows the interval
	 * is (0, -1), which DefaultListSelectionModel ignores, so nothing is selected.
	 */
	public void setSelectedAllRows() {
		synchronized (this) {
			rsm = new DefaultListSelectionModel();
			rsm.addSelectionInterval(0, parent.getRowCount() - 1);
		}
	}
	
	public void setSelectedRows(int[] selectedrows) {
	    int rowview = 0;
	    int colview = 0;
		synchronized (this) {
			rsm = new DefaultListSelectionModel();
			
			if (selectedrows != null) {
				for (int i = 0; i < selectedrows.length; i++) {
					// Incoming row numbers count the column heading rows, so these are subtracted
					// first; with 1 heading, row 4 becomes model row 3 and then its view index.
					rowview = parent.getSortModel().convertRowIndexToView(selectedrows[i] - parent.getNumColHeadings());
					
			    	rsm.addSelectionInterval(rowview, rowview);
				}	    	
	    	}
		}
	}
	
	public void setSelectedColumns(int[] selectedcolumns) {
	    int rowview = 0;
	    int colview = 0;
		synchronized (this) {
			csm = new DefaultListSelectionModel();
	    	
		    if (selectedcolumns != null) {
		    	for (int i = 0; i < selectedcolumns.length; i++) {
					colview = parent.getSortModel().convertColumnIndexToView(selectedcolumns[i]);
					
			    	csm.addSelectionInterval(colview, colview);
				}
			}
		}
	}

	public void setSelectedCells(int[] selectedcells) {
	}

	/**
	 * Releasing the button also resets the "selected" flag, while pressing leaves it as it was.
	 */
	public void setRButtonDown(boolean bval) {
		isrbuttondown = bval;
		
		if (!isrbuttondown) {
			isrbuttondownselected = isrbuttondown;
		}
	}
	
	public boolean isRButtonDown() {
		return isrbuttondown;
	}
	
	public void setRButtonDownSelected(boolean bval) {
		isrbuttondownselected = bval;
	}
	
	public boolean isRButtonDownSelected() {
		return isrbuttondownselected;
	}
	
	private int getcolumnnum(MouseEvent e) {
		// -1 when the x position lies outside every column.
		return (numcol = getColumnModel().getColumnIndexAtX (e.getX ()));
	}
	
	/**
	 * Adds the heading count to the pixel row and clamps to the last row; with 2 headings and 10
	 * rows, pixel row 15 gives 17, clamped to 11.
	 */
	private int getrownum(MouseEvent e) {
		int row = parent.getNumRowFromPixel (e.getY (), false);
		int hnumrows = parent.getNumColHeadings();
		int numrowevent = (row + hnumrows);
		if (numrowevent >= parent.getRowCount() + parent.getNumColHeadings()) {
			numrowevent = parent.getRowCount() + parent.getNumColHeadings() - 1;
		}
		return (numrow = numrowevent);
	}
  
	/**
	 * Uses the cell's own hint when its renderer has a component and either renders or has its
	 * editor always shown; otherwise falls back to JTable's tooltip.
	 */
	public String getToolTipText (MouseEvent e) {

		int numrow = getrownum(e);
		int numcol = getcolumnnum(e);

		int numcolmodel = getMyModel().convertColumnIndexToModel(numcol);
		int index = parent.getAbsoluteRowNoHeaderModel(numrow);
		int columnindex = numcolmodel;

		int indadj = parent.getNumColHeadings();

		String hint = null;
		// The absolute row includes the heading rows, so they are subtracted before reading the
		// data model, whose values must be GridCell or null.
		GridCell gridarrayval = (GridCell)parent.getDataModel().getValueAt(index - indadj, columnindex);

		RemoteBaseGUIControl rendcomp = null;
		JComponent rendobj = null;
		if (gridarrayval != null &&
			(rendcomp = gridarrayval.getCellRenderer(columnindex)) != null &&  
			(rendobj = (JComponent)rendcomp.getComponent()) != null && 
			(rendcomp.usedToRender() || parent.getEditorShowAlways(columnindex))) {
			hint = gridarrayval.getCellHint();
		} else {
        	hint = super.getToolTipText (e);
        }
        
        return hint;
	}
	
}
