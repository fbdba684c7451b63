/*
 * Wraps another GridModel and hides chosen model rows and columns, reporting row and column counts
 * reduced by the hidden ones and shifting indexes between view and model past them. Hidden columns
 * and rows are HideElement entries in columnsHide and rowsHide, kept in ascending model-index
 * order by inserting each new entry at the count of smaller entries; rowsHidefaster mirrors
 * rowsHide position by position. numcolumnshide and numrowshide count the entries not currently
 * revealed by showHideRowsCols. Hiding or unhiding edits these lists while holding the vector's
 * lock, then asks the parent GridViewS to rebuild structure, sort, column order, selection and
 * headers. Row insert and delete notifications shift stored indexes before events go out, and rows
 * hidden by find or filter are tagged so the reset methods can drop them and ask the parent to
 * re-apply other filters.
 */
package com.veltera.gui.client.swing;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GridModelHideRowsCols extends AbstractTableModel implements GridModel
{

	/**
	 * Values for the hide argument: intsetHideColumns hides on YES_HIDE or YES_HIDE_AND_FINDSET
	 * and unhides on NO_HIDE, so any other value changes no list.
	 */
	public static final int NO_HIDE = 0;
	public static final int YES_HIDE = 1;
	public static final int YES_HIDE_AND_FINDSET = 2;
	public static final int YES_HIDE_AND_FILTERSET = 3;

	/**
	 * Cell reads and writes go straight to this model, and getColumnCount and getRowCount subtract
	 * the hidden counts from its counts.
	 */
	private GridModel       tableModel;

	/**
	 * HideElement entries for hidden columns in ascending model order; every method that scans it
	 * synchronizes on this vector.
	 */
	private Vector		    columnsHide = new Vector(0);
	/**
	 * HideElement entries for hidden rows in ascending model order; position i must always match
	 * position i of rowsHidefaster, so every insert, remove and shift touches both.
	 */
	private Vector		    rowsHide = new Vector(0);

	// model indexes of the elements in rowsHide, same order, for quick lookups
	private Vector		    rowsHidefaster = new Vector(0);

	/**
	 * Parent view that supplies heading counts, sort state and column reordering, and that fires
	 * the structure and data events.
	 */
	private GridViewS       parent;

	/**
	 * Set only inside the locked section when the column list really changed, and read after the
	 * lock to decide whether to refresh the view.
	 */
	private boolean         changeHideColumn;
	private boolean         changeHideRow;

	/**
	 * Count of hidden entries not currently showed; showHideRowsCols adjusts it when it reveals or
	 * rehides entries, so it can be smaller than the list size.
	 */
	private int 			numcolumnshide;
	private int 			numrowshide;

	/**
	 * One hidden row or column: rowcolmodel is its model index, rowcolviewer the column's view
	 * index at hide time (-1 for rows), showed means temporarily revealed, findtime and filtertime
	 * tell which mechanism hid a row, and filtercolvalues lists the filter columns hiding it.
	 */
	public class HideElement
	{
		int 		   hidevalue;
		int 		   rowcolmodel;
		int 		   rowcolviewer;

		boolean        showed;
		boolean        findtime;
		boolean        filtertime;
		Vector<Integer>        filtercolvalues;

		String         txt;
		Set<String>    regexptxt;

		public HideElement(int rowcolmodel, int hidevalue, int rowcolviewer)
		{
			this.rowcolmodel = rowcolmodel;
			this.hidevalue = hidevalue;
			this.showed = false;
			this.rowcolviewer = rowcolviewer;
			this.txt    = null;
			this.regexptxt = null;
		}

		/**
		 * Row constructor: a negative column records no filter column, leaving filtercolvalues
		 * null until addColumn is called.
		 */
		public HideElement(int rowcolmodel, int hidevalue, int column, boolean findtime, boolean filtertime, String txt, Set<String> regexptxt)
		{
			this(rowcolmodel, hidevalue, -1);
			this.findtime = findtime;
			this.filtertime = filtertime;
			this.rowcolviewer = -1;
			this.txt = txt;
			this.regexptxt = regexptxt;
			if (column >= 0)
			{
				this.filtercolvalues = new Vector<Integer>();
				this.filtercolvalues.add(column);
			}
		}

		public int getValue()
		{
			return this.rowcolmodel;
		}

		public int getHideValue()
		{
			return this.hidevalue;
		}

		public int getViewerValue()
		{
			return this.rowcolviewer;
		}

		public void setValue(int value)
		{
			this.rowcolmodel = value;
		}

		public void setHideValue(int hidevalue)
		{
			this.hidevalue = hidevalue;
		}

		public boolean isShowed()
		{
			return showed;
		}

		public void setShowed(boolean b)
		{
			this.showed = b;
		}

		public boolean isFindTime()
		{
			return this.findtime;
		}

		public boolean isFilterTime()
		{
			return this.filtertime;
		}

		/**
		 * Besides setting the flag, records the column through addColumn, so a negative column
		 * only changes the flag.
		 */
		public void setFilterTime(boolean b, int column)
		{
			this.filtertime = b;
			addColumn(column);
		}

		public void setFindTime(boolean b)
		{
			this.findtime = b;
		}

		/**
		 * Creates the column list lazily, ignores negative columns and skips duplicates, so each
		 * filter column appears at most once.
		 */
		public void addColumn(int column)
		{
			if (column >= 0)
			{
				if (filtercolvalues == null)
					filtercolvalues = new Vector<Integer>();
				if (!filtercolvalues.contains(column))
				{
					filtercolvalues.add(column);
				}
			}
		}

		/**
		 * Returns how many filter columns remain after removal; a negative column or absent list
		 * returns 0, which callers read as no filter left. Example: columns [2,5], removeColumn(5)
		 * returns 1.
		 */
		public int removeColumn(int column)
		{
			int howmany = 0;
			if (column >= 0 && filtercolvalues != null)
			{
				if (filtercolvalues.contains(column))
				{
					filtercolvalues.removeElement(column);
				}
				howmany = filtercolvalues.size();
			}
			return howmany;
		}

		/**
		 * True only when the list has exactly one entry and it equals column; null list or
		 * negative column gives false.
		 */
		public boolean containsOnly(int column)
		{
			boolean ret = false;
			if (column >= 0 && filtercolvalues != null && 
				filtercolvalues.size() == 1 &&
				filtercolvalues.contains(column))
			{
				ret =  true;
			}
			return ret;
		}

		/**
		 * Builds a one-line text of the model index, texts, flags and each filter column, for the
		 * debugRows output.
		 */
		public String debug()
		{
			String ret =  " row ["+ this.getValue() + "] txt \u00A0["+ this.txt + "] regexptxt ["+ this.regexptxt + "] find ["+ this.isFindTime() +  "] filter ["+ this.isFilterTime() +  "]";
			if (filtercolvalues != null)
			{
				ret +=  "  vectcolumns [" + filtercolvalues.size() + "]";

				Enumeration enu = filtercolvalues.elements();
				while (enu.hasMoreElements())
				{
					ret +=  "  colvalue [" + ((Integer)enu.nextElement()).intValue() + "]";
				}
			}
			return ret;
		}
	}

	/**
	 * Starts with no hidden rows or columns, so every count equals the wrapped model's.
	 */
	public GridModelHideRowsCols(GridViewS parent, GridModel tableModel)
	{
		this.tableModel = tableModel;
		this.parent  = parent;
	}

	public void setHideColumns(int column, int hidevalue)
	{
		intsetHideColumns(column, hidevalue);
	}

	/**
	 * Looks up the column, hides or unhides it under the columnsHide lock, and if the list changed
	 * refreshes the view outside the lock while keeping sort, column order and selection.
	 */
	public void intsetHideColumns(int column, int hidevalue)
	{
		String reord = null;
		int index = 0;

		synchronized(columnsHide)
		{
			changeHideColumn = false;
			HideElement hideelem = null;
			int firstElid = 0;
			// Scans until the column is found, counting entries smaller than it; that count is the
			// insert position that keeps the list ascending. Example: hidden [1,4,7], column 5
			// gives firstElid 2, so the list becomes [1,4,5,7].
			while (hideelem == null && index < columnsHide.size())
			{
				hideelem = (HideElement)columnsHide.elementAt(index);
				if (hideelem.getValue() < column ) firstElid++;
				if (hideelem.getValue() != column ) hideelem = null;
				index++;
			}

			// When the column is already hidden, only its hide value changes and changeHideColumn
			// stays false, so no refresh follows.
			if (hidevalue == YES_HIDE || hidevalue == YES_HIDE_AND_FINDSET)
			{
				if (hideelem == null)
				{
					// Refuses to hide the last visible data column: with 5 data columns and 3
					// hidden, 4 < 5 allows it; with 4 hidden, 5 < 5 fails and the menu item is set
					// back to 0.
					if (numcolumnshide + 1 < parent.getDataColumnSize())
					{
						ArrayList lastReord = new ArrayList();
						// The column order is read before the new entry is inserted, so
						// rebuildReordering later works from the order that held before hiding.
						reord = parent.getReorderingColIndex(lastReord);
						changeHideColumn = true;
						columnsHide.insertElementAt(new HideElement(column, hidevalue,column), firstElid);
						numcolumnshide++;
						parent.setSelectedMenuItem(column, 1);
					}
					else
					{
						parent.setSelectedMenuItem(column, 0);
					}
				}
				else
					hideelem.setHideValue(hidevalue);
			}
			else if (hidevalue == NO_HIDE && hideelem != null)
			{
				// Unhiding computes the new order from the last saved order, the model column and
				// the view index saved when it was hidden.
				reord = parent.getReorderingColIndex(parent.getLastReordColIndex(),  column, hideelem.getViewerValue());
				changeHideColumn = true;
				columnsHide.removeElement(hideelem);
				// A showed entry was already taken out of numcolumnshide by showHideRowsCols, so
				// only a hidden one decrements it again.
				if (!hideelem.isShowed()) numcolumnshide--;
				parent.setSelectedMenuItem(column, 0);
			}
		}

		if (changeHideColumn)
		{
			// Sort data is read before the structure change and set back after it, so the current
			// sort survives the rebuild.
			String sorteddata = null;
			if (parent.getSortModel() != null)
			{
				sorteddata = parent.getSortModel().getSortData();
			}
			// Selection is captured before the rebuild so it can be restored afterwards.
			int selectedrow = parent.getJTable().getSelectedRow();
			int selectedcol = parent.getJTable().getSelectedColumn();

			parent.setcursorfireTableStructureChanged(true);

			if (sorteddata != null)
			{
				parent.getSortModel().setSortData(sorteddata);
			}

			if (parent.getReorderingColumns())
				rebuildReordering(reord,column,hidevalue);

			// If the selected row or column is now hidden, the selection moves to the first view
			// row and column, converted to model indexes.
			if (
				(selectedrow >= 0 && parent.getModel().isRowHide(selectedrow)) ||
				(selectedcol >= 0 && parent.getModel().isColumnHide(selectedcol))
			   )
			{
				selectedrow = parent.getModel().convertRowIndexToModel(0);
				selectedcol = parent.getModel().convertColumnIndexToModel(0);
			}

			parent.getJTable().mychangeSelection(selectedrow, selectedcol, false, false); 
			if (parent.isFocusOwner())
				parent.getJTable().requestFocus();
		}
	}

	/**
	 * Splits colsNow on spaces and, when there are at least two tokens, passes only the integer
	 * tokens to parent.setReorderingColumns; the array is sized to the token count, so "3 x 1"
	 * becomes ["3","1",null].
	 */
	private void rebuildReordering(String colsNow, int column, int hidevalue)
	{
		boolean exception;
		int index;
		int colIndex = -1;
		column++;
		StringTokenizer st = new StringTokenizer(colsNow," " );
		int tokens  = 0;
		String s = null;
		int cols = 0;
		String[] number = null;

		if (st!=null && (tokens = st.countTokens()) > 1)
		{
			index = 0;
			number = new String[tokens];

			while (index < tokens && index < number.length)
			{
				exception = false;
				s = st.nextToken().trim();
				try
				{
					int num = Integer.parseInt(s);
				}
				catch (NumberFormatException nfexc)
				{
					exception  = true;
				}
				index++;
				if (!exception)
				{
					 number[cols] = s;
					 cols++;
				}
			}
			parent.setReorderingColumns(number);
		}
	}

	/**
	 * Membership test on the Integer mirror list; showed entries still count as hidden here.
	 */
	public boolean isRowHidefaster(int row)
	{
		boolean ret = false;
		synchronized(rowsHide)
		{
			if (rowsHidefaster != null) ret = rowsHidefaster.contains(new Integer(row));
		}
		return ret;
	}

	@Override
	public boolean isRowHide(int row)
	{
		return isRowHidefaster(row);
	}

	/**
	 * Returns the HideElement whose model row equals row, or null when the row is not in rowsHide.
	 */
	public HideElement isRowHideState(int row)
	{
		HideElement hideelem = null;
		synchronized(rowsHide)
		{
			if (rowsHide.size() > 0)
			{
				int index = 0;
				while (hideelem == null && index < rowsHide.size())
				{
					hideelem = (HideElement)rowsHide.elementAt(index);
					if (hideelem != null && hideelem.getValue() == row)
					{
					}
					else
						hideelem = null;
					index++;
				}
			}
		}
		return hideelem;
	}
	
	/**
	 * Returns YES_HIDE_AND_FINDSET for a find-hidden row, YES_HIDE for any other stored row and
	 * NO_HIDE when absent.
	 */
	public int oldisRowHideState(int row)
	{
		int ret = NO_HIDE;
		synchronized(rowsHide)
		{
			if (rowsHide.size() > 0)
			{
				int index = 0;
				HideElement hideelem = null;
				while (ret == NO_HIDE && index < rowsHide.size())
				{
					hideelem = (HideElement)rowsHide.elementAt(index);
					if (hideelem != null && hideelem.getValue() == row)
					{
						if (hideelem.isFindTime())
						{
							ret = YES_HIDE_AND_FINDSET;
						}
						else
						{
							ret = YES_HIDE;
						}	
					}
					index++;
				}
			}
		}
		return ret;
	}

	/**
	 * Scans from firstElid[0], raising it for each entry smaller than row, so on a null result it
	 * holds the insert position that keeps the list ascending. Entries before the start index must
	 * all be smaller than row. Example: list [2,6,9], start 0, row 7 scans 2 and 6, returns null
	 * and leaves 2.
	 */
	private HideElement getRowHide(int row, int[] firstElid)
	{
		HideElement hideelem = null;
		int index = 0;

		synchronized(rowsHide)
		{
			if (rowsHide.size() > 0)
			{
				int firstid = 0;
				hideelem = null;
				index = firstElid[index];
				int hide;
				while (hideelem == null && index < rowsHide.size())
				{
					hideelem = (HideElement)rowsHide.elementAt(index);
					if ( (hide = hideelem.getValue()) < row) 
					{
						firstElid[0]++;
					}
					if (hide != row ) 
					{
						hideelem = null;
					}
					index++;
				}
			}
		}

		return hideelem;
	}


	
	/**
	 * Same lookup as getRowHide, also advancing firstElid, so a caller stepping through rows in
	 * ascending order can reuse the array as its start position.
	 */
	public boolean isRowHide(int row, int[] firstElid)
	{
		HideElement hideelem = null;
		hideelem = getRowHide(row, firstElid);
		return (hideelem != null);
	}

	/**
	 * Adds a new entry at firstid[0] when the row is absent; for an existing row it adds the
	 * filter column or, when a find request meets a filter-only row, replaces the entry with a
	 * find entry.
	 */
	public HideElement setHideRows(int row, int hide, int[] firstid, int column, boolean findtime, boolean filtertime, 
			 String txt, Set<String> regexptxt)
	{
		HideElement hideelem = null;
		int index = 0;

		if ( (hideelem = getRowHide(row, firstid)) == null)
		{
			hideelem = new HideElement(row, hide, column, findtime, filtertime, txt, regexptxt);
			rowsHide.insertElementAt(hideelem, firstid[0]);
			rowsHidefaster.insertElementAt(new Integer(row), firstid[0]);
			numrowshide++;
		}
		else
		{
			// A find-hidden row keeps its tags and only gains the column.
			if (hideelem.isFindTime())
				hideelem.addColumn(column);
			else if (hideelem.isFilterTime())
			{
				if (filtertime)
				{
					hideelem.addColumn(column);
				}
				else if (findtime)
				{
					// firstid[0] now equals the found entry's position, so removing it and
					// inserting the replacement there keeps the order; passing an Integer object
					// selects Vector.remove(Object), removing by value, not by index. numrowshide
					// is unchanged because one entry replaces another.
					rowsHide.remove(hideelem);
					rowsHidefaster.remove(new Integer(hideelem.getValue()));
					hideelem = new HideElement(row, hide, column, findtime, filtertime, txt, regexptxt);
					rowsHide.insertElementAt(hideelem, firstid[0]);
					rowsHidefaster.insertElementAt(new Integer(row), firstid[0]);
					hideelem.addColumn(column);
				}
			}
		}
		return hideelem;
	}

	/**
	 * With firstid >= 0 the new entry goes exactly at firstid, so the caller must pass a position
	 * that keeps the list ascending; a negative firstid searches from 0 and inserts where
	 * getRowHide stops. An existing row only gets its find flag set, and only when findtime is
	 * true.
	 */
	public HideElement setHideRows(int row, int hide, int firstid, boolean findtime, boolean filtertime, Set<String> regexptxt)
	{
		HideElement hideelem = null;
		int index = 0;

		int[] envfirst = new int[1];
		envfirst[0] = firstid < 0 ? 0 : firstid;

		if ( (hideelem = getRowHide(row, envfirst)) == null)
		{
			hideelem = new HideElement(row, hide, -1, findtime, filtertime, null, regexptxt);
			if (firstid >= 0)
			{
				rowsHide.insertElementAt(hideelem, firstid);
				rowsHidefaster.insertElementAt(new Integer(row), firstid);
			}
			else if (rowsHide.size() > 0)
			{
				if (envfirst[0] >= 0 ) 
				{
					rowsHide.insertElementAt(hideelem, envfirst[0]);
					rowsHidefaster.insertElementAt(new Integer(row), envfirst[0]);
				}
				else
				{
					rowsHide.add(hideelem);
					rowsHidefaster.add(new Integer(row));
				}
			}
			else
			{
				rowsHide.insertElementAt(hideelem, 0);
				rowsHidefaster.insertElementAt(new Integer(row), 0);
			}
			numrowshide++;
		}
		else if (findtime)
		{
			hideelem.setFindTime(findtime);
		}
		return hideelem;
	}


	/**
	 * Takes a view row that includes the column-heading rows and subtracts their count to get the
	 * model row; only YES_HIDE adds an entry and only NO_HIDE removes one.
	 */
	public void setHideRows(int row, int hide)
	{
		HideElement hideelem = null;
		int index = 0;

		row -= parent.getNumColHeadings();

		int firstElid = 0;
		synchronized(rowsHide)
		{
			changeHideRow = false;
			while (hideelem == null && index < rowsHide.size())
			{
				hideelem = (HideElement)rowsHide.elementAt(index);
				if (hideelem.getValue() < row ) firstElid++;
				if (hideelem.getValue() != row ) hideelem = null;
				index++;
			}

			if (hide == YES_HIDE && hideelem == null)
			{
				changeHideRow = true;
				rowsHide.insertElementAt(new HideElement(row, hide,-1, false, false, null, null), firstElid);
				rowsHidefaster.insertElementAt(new Integer(row), firstElid);
				numrowshide++;
			}
			else if (hide == NO_HIDE && hideelem != null)
			{
				changeHideRow = true;
				rowsHide.removeElement(hideelem);
				rowsHidefaster.removeElement(new Integer(hideelem.getValue()));
				// Showed entries were already taken out of numrowshide, so only a hidden one
				// decrements it.
				if (!hideelem.isShowed()) numrowshide--;
			}
		}

		// Refreshes outside the lock, resizing the header before firing the data change.
		if (changeHideRow)
		{
			parent.resizeandrepaintHeader();
			parent.getModel().fireTableDataChanged();
		}
	}

	/**
	 * Any stored entry counts, showed or not.
	 */
	@Override
	public boolean isColumnHide(int column)
	{
		boolean ret;
		synchronized(columnsHide)
		{
			if (columnsHide.size() == 0) ret =  false;
			else
			{
				ret =  false;
				for (int i=0; i<columnsHide.size(); ++i)
				{
					if ( ((HideElement)columnsHide.elementAt(i)).getValue() == column)
					{
						ret =  true;
						break;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the stored hide value, or NO_HIDE when the column is not in the list.
	 */
	public int getColumnHideValue(int column)
	{
		synchronized(columnsHide)
		{
			if (columnsHide.size() == 0) return NO_HIDE;
			else
			{
				for (int i=0; i<columnsHide.size(); ++i)
				{
					if ( ((HideElement)columnsHide.elementAt(i)).getValue() == column)
						return ((HideElement)columnsHide.elementAt(i)).getHideValue();
				}
			}
			return NO_HIDE;
		}
	}


	/**
	 * Maps a visible column to a model column by stepping past each non-showed hidden entry at or
	 * before it; since the list is ascending, raising column as it goes also catches entries
	 * reached after the shift. Example: hidden [1,2], column 1 passes 1 (to 2) and then 2 (to 3).
	 */
	public int getNumberColumn(int column)
	{
		int ret;
		synchronized(columnsHide)
		{
			ret = column;
			if (columnsHide.size() == 0) return ret;
			int hidecl = -1;
			int hidestart = 0;
			int size = columnsHide.size();
			for (int i=0; i<size; ++i)
			{
				HideElement hideelem = (HideElement)columnsHide.elementAt(i);
				if ( !hideelem.isShowed() && hideelem.getValue() <= column )
				{
					ret++;
					column++;
				}
			}
		}
		return ret;
	}

	/**
	 * Row version of getNumberColumn: hidden [1,2] maps visible row 1 to model row 3.
	 */
	public int getNumberRow(int row)
	{
		int ret;
		synchronized(rowsHide)
		{
			ret = row;
			if (rowsHide.size() == 0) return ret;
			int hiderow = -1;
			int hidestart = 0;
			int size = rowsHide.size();
			for (int i=0; i<size; ++i)
			{
				HideElement hideelem = (HideElement)rowsHide.elementAt(i);
				if ( !hideelem.isShowed() && hideelem.getValue() <= row )
				{
					ret++;
					row++;
				}
			}
		}
		return ret;
	}

    @Override
	public int getColumnCount()
    {
        return tableModel.getColumnCount() - numcolumnshide;
    }

    @Override
	public int getRowCount()
    {
        return tableModel.getRowCount() - numrowshide;
    }

    /**
     * Indexes reach the wrapped model unchanged; callers must already hold model indexes.
     */
    @Override
	public Object getValueAt(int rowIndex, int columnIndex)
    {
    	Object retobj = null;
        return tableModel.getValueAt(rowIndex, columnIndex);
    }

    @Override
	public Class getColumnClass(int columnIndex)
    {
        return tableModel.getColumnClass(columnIndex);
    }

    @Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return tableModel.isCellEditable(rowIndex, columnIndex);
    }

    @Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        tableModel.setValueAt(aValue, rowIndex, columnIndex);
    }

    /**
     * Converts through the wrapped model first and then skips hidden rows.
     */
    @Override
	public int convertRowIndexToModel(int row)
    {
    	return getNumberRow(tableModel.convertRowIndexToModel(row));
    }

    /**
     * Inverse of getNumberRow: subtracts one for each non-showed hidden row strictly below the
     * model row, then lets the wrapped model convert. Example: hidden [1,2], model row 3 gives 1.
     */
    @Override
	public int convertRowIndexToView(int row)
    {
        int ret = row;
        synchronized(rowsHide)
        {
        	if (rowsHide.size() == 0) ret = ret - 0;
        	else
        	{
        		int res = -1;
        		int first = 0;
        		Object obj = null;
        		int orig = row;

        		int size = rowsHide.size();
        		for (int i=0; i<size; ++i)
        		{
        			HideElement hideelem = (HideElement)rowsHide.elementAt(i);
        			if ( !hideelem.isShowed() && hideelem.getValue() < orig)  ret--;
        		}
        	}
        }
        return tableModel.convertRowIndexToView(ret);
    }

    @Override
	public int convertColumnIndexToModel(int column)
    {
    	return getNumberColumn(tableModel.convertColumnIndexToModel(column));
    }

    /**
     * Column version of convertRowIndexToView: hidden [1,2], model column 3 gives 1.
     */
    @Override
	public int convertColumnIndexToView(int column)
    {
        int ret = column;
        synchronized(columnsHide)
        {
        	if (columnsHide.size() == 0) ret = ret - 0;
        	else
        	{
        		int res = -1;
        		Object obj = null;

        		int size = columnsHide.size();
        		for (int i=0; i<size; ++i)
        		{
        			HideElement hideelem = (HideElement)columnsHide.elementAt(i);
        			if ( !hideelem.isShowed() && hideelem.getValue() < column)  ret--;
        		}
        	}
        }
        return tableModel.convertColumnIndexToView(ret);
    }

	/**
	 * Toggles the run of consecutive hidden entries right after a clicked heading: rows when
	 * column is 0, starting from row minus the heading rows, and columns when the original row is
	 * 0. The first entry's state decides the direction and each entry in that state flips.
	 * Example: heading at model row 3, hidden [4,5,8], none showed: 4 and 5 become showed,
	 * numrowshide drops by 2, the scan stops at 8.
	 */
	public void showHideRowsCols(int row, int column)
	{
    	boolean diffreRowInter = false;
    	boolean diffreColInter = false;
    	boolean firstrow = true;
    	boolean firstcol = true;
    	boolean rowsShowed = false;
    	boolean colShowed = false;
    	Object obj = null;
    	int origrow = row;
        synchronized(rowsHide)
        {
        	int rowloop;
        	int loop;
        	if (column==0 && rowsHide.size() > 0)
        	{
        		rowloop = row - parent.getNumColHeadings();
        		for (loop = 0; loop < rowsHide.size(); ++loop)
        		{
        			obj = rowsHide.elementAt(loop);
            		if ( ((HideElement)obj).getValue() == rowloop + 1)
            		{
            			rowloop++;

            			if (firstrow)
            			{
            				rowsShowed = ((HideElement)obj).isShowed();
            				firstrow = false;
            			}
            			diffreRowInter = true;
	            		if (((HideElement)obj).isShowed() == rowsShowed)
	            		{
	            			((HideElement)obj).setShowed(!rowsShowed);
	            			if (rowsShowed == false) numrowshide--;
	            			else numrowshide++;
	            		}
            		}
            		else if ( (obj == null && rowloop == row) || diffreRowInter) break;
            	}
        	}
        }
        synchronized(columnsHide)
        {
        	int loop;
        	if (origrow==0 && columnsHide.size() > 0)
        	{
        		int colloop = column;
        		for (loop = 0; loop < columnsHide.size(); ++loop)
        		{
        			obj = columnsHide.elementAt(loop);
            		if ( ((HideElement)obj).getValue() == colloop + 1)
            		{
            			colloop++;

            			if (firstcol)
            			{
            				colShowed = ((HideElement)obj).isShowed();
            				firstcol = false;
            			}
            			diffreColInter = true;
	            		if (((HideElement)obj).isShowed() == colShowed)
	            		{
	            			((HideElement)obj).setShowed(!colShowed);
	            			if (colShowed == false) numcolumnshide--;
	            			else numcolumnshide++;
	            		}
            		}
            		else if ( (obj == null && colloop == column) || diffreColInter) break;
            	}
        	}
        }
        // The structure event fires only when a run was found in either list.
        if ( diffreRowInter || diffreColInter)
        	parent.intfireTableStructureChanged();
	}


	/**
	 * Moves every hidden row at or after start down by the number of inserted rows, d = end -
	 * start + 1, updating the mirror at the same position. Example: insert 5..6 gives d 2, so
	 * hidden 5 becomes 7 and 4 stays.
	 */
	private void shiftHideRowsInserted(int start, int end)
	{
    synchronized(rowsHide)
    {
    	Object obj = null;
    	int idhide = 0;
    	int newid = 0;
    	int inserted = 0;
    	int d=end-start+1;


		int size = rowsHide.size();
		for (int i=0; i<size; ++i)
		{
    		obj = rowsHide.elementAt(i);

			if ( ( idhide = ((HideElement)obj).getValue() ) >=  start)
    		{
    			((HideElement)obj).setValue(idhide + d);
    			rowsHidefaster.set(i, new Integer(((HideElement)obj).getValue()));
    		} 
    	}
    	}
   	}

	/**
	 * First drops hidden rows inside the deleted range, then moves those after end up by the range
	 * size. Example: delete 3..4 with hidden [2,3,6] gives [2,4].
	 */
	private void shiftHideRowsDeleted(int start, int end)
	{
    synchronized(rowsHide)
    {
    	Object obj = null;
    	int idhide = 0;
    	int newid = 0;
    	int inserted = 0;
    	int loop = 0;

    	int deleted = 0;
        int d=end-start+1;

        for (loop = 0; loop<rowsHide.size(); ++loop)
        {
        	obj = rowsHide.elementAt(loop);
			if ( ((HideElement)obj).getValue() >=  start  && ((HideElement)obj).getValue() <= end)
          	{
          		rowsHide.removeElement(obj);
          		rowsHidefaster.removeElement(new Integer(((HideElement)obj).getValue()));
          		// the next element moved to this index
          		loop--;
           	}
        }

        int size = rowsHide.size();
		for (int i=0; i<size; ++i)
        {
        	obj = rowsHide.elementAt(i);

        	if ( ((HideElement)obj).getValue() >  end)
          	{
           		((HideElement)obj).setValue(((HideElement)obj).getValue() - d);
           		rowsHidefaster.set(i, new Integer(((HideElement)obj).getValue()));
      		}
        }
    }
   	}

	/**
	 * The shift runs even during a mass update, while events fire only when prop_MASS_UPDATE is 0
	 * and both indexes are non-negative; with any hide present a full data change follows, because
	 * view positions move.
	 */
	public void fireTableRowsInserted(int firstRow, int lastRow)
	{
		shiftHideRowsInserted(firstRow, lastRow);

		if (parent.prop_MASS_UPDATE == 0 && firstRow >= 0 && lastRow >= 0)
		{
			parent.getDataModel().fireTableRowsInserted(firstRow, lastRow);
			if (numcolumnshide > 0 || numrowshide > 0)
			{
				parent.getModel().fireTableDataChanged();
			}
		}
	}

	/**
	 * Same as fireTableRowsInserted, with the hidden rows removed and shifted for the deleted
	 * range.
	 */
	public void fireTableRowsDeleted(int firstRow, int lastRow)
	{
   		shiftHideRowsDeleted(firstRow, lastRow);

		if (parent.prop_MASS_UPDATE == 0 && firstRow >= 0 && lastRow >= 0)
		{
			parent.getDataModel().fireTableRowsDeleted(firstRow, lastRow);
			if (numcolumnshide > 0 || numrowshide > 0)
			{
				parent.getModel().fireTableDataChanged();
			}
		}
	}

	/**
	 * Repaint is skipped while a mass update is in progress.
	 */
	public void fireTableCellRepaint(int row, int column)
	{
		if (parent.prop_MASS_UPDATE == 0)
			fireTableCellUpdated(row, column);
	}

    public int getNumColsHide()
    {
        return numcolumnshide;
    }

    /**
     * Counts list entries, so showed entries still make this true even when both hide counters are
     * 0.
     */
    public boolean hasColsOrRowsHide()
	{
		return hasColsHide() > 0 || hasRowsHide() > 0;
	}

	private int hasColsHide()
	{
		int ret = 0;
		ret = columnsHide.size();
		return ret;
	}

	public int hasRowsHide()
	{
		int ret =0;
		ret = rowsHide.size();
		return ret;
	}

	/**
	 * Clears both row lists and the counter together, then resizes the header and fires a data
	 * change.
	 */
	public void resetHideRows()
	{
		rowsHide.removeAllElements();
		rowsHidefaster.removeAllElements();
		numrowshide=0;
		parent.resizeandrepaintHeader();
		parent.getModel().fireTableDataChanged();
	}

	/**
	 * Removes every find-tagged entry, walking rowsHide and rowsHidefaster with two iterators in
	 * step, then calls parent.hideForOtherFilter(-1, row) for each removed row so other filters
	 * can hide it again. The view refreshes only if numrowshide ends lower than at the start.
	 */
	public void resetHideRowsFindTime()
	{
		int resetVal = numrowshide;
		synchronized(rowsHide)
		{
			if (rowsHide.size() > 0)
			{
				int firstid = 0;
				Object obj = null;
				Vector copyOfrows = new Vector();
				Vector copyOfhidevalues = null;
				Vector copyOffindvalues = null;
				ListIterator itercopyrows;
      			for (ListIterator iter = rowsHide.listIterator(0), iterhidevalues = rowsHidefaster.listIterator(0); iter.hasNext();)
				{
           			HideElement hideelem = (HideElement)iter.next();
           			Integer hideid = (Integer)iterhidevalues.next();
           			if (hideelem.isFindTime())
           			{
           				iter.remove();
           				iterhidevalues.remove();
           				copyOfrows.add(hideelem);
           				numrowshide--;
           			}
           		}
				itercopyrows = copyOfrows.listIterator(0);
				for (ListIterator itercopiahide = itercopyrows; itercopiahide.hasNext();)
				{
					int hid = ((HideElement)itercopiahide.next()).getValue();
           			parent.hideForOtherFilter(-1, hid);
				}
				copyOfrows.removeAllElements();
				copyOfhidevalues = null;
				copyOffindvalues = null;
				copyOfrows = null;
			}
		}
		if (resetVal > numrowshide)
		{
			parent.resizeandrepaintHeader();
			parent.getModel().fireTableDataChanged();
		}
	}

	/**
	 * Does nothing when rowsMemo is null. Removes column from filter-tagged rows, across all rows
	 * when allrows is set and otherwise only for the HideElements in rowsMemo; a row left with no
	 * filter column and no find tag is dropped. Each dropped row then goes to hideForOtherFilter
	 * and to hideForFind, and the view refreshes if the count fell.
	 */
	public void resetHideRowsFilterTime(int column, boolean allrows, Vector rowsMemo)
	{
		if (rowsMemo != null)
		{
			Object objfromvector = null;
			Object obj = null;
			Vector copyOfrows = new Vector();
			synchronized(rowsHide)
			{
				Vector copyOfhiderows = new Vector();
				int removed = numrowshide;
				if (allrows)
				{
					synchronized(rowsHide)
					{
						if (rowsHide.size() > 0)
						{
							int firstid = 0;
							Vector copyOfhidevalues = null;
							for (ListIterator iter = rowsHide.listIterator(0), iterhidevalues = rowsHidefaster.listIterator(0); iter.hasNext();)
							{
								HideElement hideelem = (HideElement)iter.next();
								Integer hideid = (Integer)iterhidevalues.next();
								if (hideelem.isFilterTime())
           						{
									if (hideelem.removeColumn(column) == 0 && !hideelem.isFindTime())
       								{
       									iter.remove();
       									iterhidevalues.remove();
       									copyOfrows.add(hideelem);
       									copyOfhiderows.add(new Integer(hideelem.getValue()));
       									numrowshide--;
       								}
           						}
							}
						}
					}
				}
				else if (rowsMemo.size() > 0)
				{
					int firstid = 0;
					for (ListIterator iter = rowsMemo.listIterator(0); iter.hasNext();)
					{
						HideElement hideelem = (HideElement)iter.next();
						boolean definitiveRemove = false;
						if (hideelem.isFilterTime())
           				{
           					 if (hideelem.removeColumn(column) == 0 && !hideelem.isFindTime())
           					 {
           					 	definitiveRemove = true;
           					 }
           					 int[] id = new int[1];
           					 id[0] = firstid;
           					 getRowHide(hideelem.getValue(), id);
           				} 
						if (definitiveRemove)
						{
							int[] id = new int[1];
							id[0] = firstid;
							// Finds the live entry for the model row, searching from firstid, and
							// removes it; the Integer argument removes the mirror entry by value.
							rowsHide.remove(getRowHide(hideelem.getValue(), id));
							rowsHidefaster.remove(new Integer(hideelem.getValue()));
							copyOfrows.add(hideelem);
	       					copyOfhiderows.add(new Integer(hideelem.getValue()));
							numrowshide--;
						}
					}
				}
				for (ListIterator itercopyhiderows = copyOfrows.listIterator(0); itercopyhiderows.hasNext();)
				{
					HideElement hiddenelem = (HideElement)itercopyhiderows.next();
					parent.hideForOtherFilter(column, hiddenelem.getValue());
					copyOfhiderows.add(new Integer(hiddenelem.getValue()));
				}
				copyOfrows.removeAllElements();
				copyOfrows = null;
				if (copyOfhiderows.size() > 0)
				{
					for (ListIterator iterHiddenRows = copyOfhiderows.listIterator(0); iterHiddenRows.hasNext();)
					{
						Integer hiddenId = (Integer)iterHiddenRows.next();
						parent.hideForFind(hiddenId);
					}
					copyOfhiderows.removeAllElements();
				}
				copyOfhiderows = null;
				if (removed > numrowshide)
				{
					parent.getModel().fireTableDataChanged();
					parent.resizeandrepaintHeader();
				}
			}
		}
 	}

	/**
	 * Prints both row and column hide state under the same prefix.
	 */
	private void debug(String messprefix)
	{
		debugRows(messprefix);
		debugColumns(messprefix);
	}

	/**
	 * Prints the list sizes and counter before and after the entries, so a mismatch between
	 * rowsHide and rowsHidefaster is visible.
	 */
	public void debugRows(String messprefix)
	{
		System.out.println(messprefix + "debugROW_START size ["+ rowsHide.size() +"] rowshidefastersize ["+ rowsHidefaster.size()+"] numrowshide ["+ numrowshide+"]");
		synchronized(rowsHide)
		{
			if (rowsHide.size() > 0)
			{
				boolean flag = true;
				int i = 0;
				Object obj = null;
				System.out.println(messprefix + "ROW HIDE " + messprefix + " ==> ");
				while (flag && i < rowsHide.size())
				{
					obj = rowsHide.elementAt(i++);
					System.out.println(messprefix + "    i ["+ i +"] ["+ ((HideElement)obj).debug() + "]");
				}
			}
		}
		System.out.println(messprefix + "debugROW_END size ["+ rowsHide.size() +"] rowshidefastersize ["+ rowsHidefaster.size()+"] numrowshide ["+ numrowshide+"]");

	}

	public void debugColumns(String messprefix)
	{
	 	System.out.println(messprefix + "COLUMNS HIDE size ["+ columnsHide.size() +"]");
		synchronized(columnsHide)
		{
			if (columnsHide.size() > 0)
			{
				boolean flag = true;
				int i = 0;
				Object obj = null;
				while (flag && i < columnsHide.size())
				{
					obj = columnsHide.elementAt(i++);
		   			System.out.println(messprefix + " hide col ["+ ((HideElement)obj).getValue() + "]");
				}
				System.out.println(messprefix + "");
				System.out.println(messprefix + " FINE DEBUG ");
				System.out.println(messprefix + "");
			}
		}
	}


	/**
	 * Delegates to the wrapped model when there is one, otherwise fires the plain
	 * AbstractTableModel event without currentRectValid.
	 */
	public void fireTableRowsUpdated(int firstRow, int lastRow, boolean currentRectValid)
	{
		if (tableModel != null)
			tableModel.fireTableRowsUpdated(firstRow, lastRow, currentRectValid);
		else
			super.fireTableRowsUpdated(firstRow, lastRow);
	}

	public int getrowshidesize()
	{
		return rowsHide.size();
	}

	public int getrowshidefastersize()
	{
		return rowsHidefaster.size();
	}

	/**
	 * Copies the model indexes first, because each setHideColumns(column, 0) removes its entry
	 * from columnsHide during the loop; each unhide runs its own refresh.
	 */
	public void resetHideColumns()
	{
		if (columnsHide.size() == 0) return;
		Object obj = null;
		int index = 0;
		int[] columns;
		columns = new int[columnsHide.size()];
		while (index < columnsHide.size())
		{
			obj =  columnsHide.elementAt(index);
			columns[index++] = ((HideElement)obj).getValue();
		}
		for (int j=0; j < columns.length; j++)
		{
			 setHideColumns(columns[j], 0);
		}
	}

}
