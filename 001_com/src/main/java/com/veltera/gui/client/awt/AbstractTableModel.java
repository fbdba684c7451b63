/*
 * Turns table-model change notifications into refreshes of the GridViewS grid that belongs to the
 * GridJTable given to setTable. setTable must run before any fire method, because each one
 * dereferences parent. The data and structure methods clear the grid's cached images through
 * setBim, setMarginIm and, for structure changes, setHeaderIm, so they are rebuilt on the next
 * repaint. getValueAt always returns null.
 */
package com.veltera.gui.client.awt;

public class AbstractTableModel
{
	public final String rcsid = "$Id: AbstractTableModel.java 13950 2012-05-30 09:11:00Z marco_319 $";

	GridJTable parent = null;

	public void setTable(GridJTable g)
	{
		parent = g;
	}


	public void fireTableDataChanged()
	{
		GridViewS gvs = parent.getGrid();

		parent.invalidate( true );

		//  We have to lay out the scrollbar -- that means that we must size the
		//  width and height of the jtable correctly.
		gvs.mainsrcpanel . doLayout( );
		gvs.computeVScroll();
		gvs.setBim( null );
		gvs.setMarginIm( null );

		gvs.getJTable().repaint();

	}                                              //  fireTableDataChanged

	public void fireTableStructureChanged()
	{

		GridViewS gvs = parent.getGrid();
		parent.invalidate( true );

		gvs.computeVScroll();
		gvs.setBim( null );
		gvs.setMarginIm( null );
		gvs.setHeaderIm( null );
		gvs.setRedraw( true );
		gvs.mainsrcpanel.doLayout();

		gvs.getJTable().repaint();
	}

	public void fireTableRowsInserted(int s,
		int e)
	{

		GridViewS gvs = parent.getGrid();
		// s and e are ignored: each call appends exactly one GridViewRow at the end of rowObjects.
		GridViewRow rowObj = new GridViewRow(gvs,gvs.getMarginFlag());
		gvs.rowObjects.addElement(rowObj);

		// While prop_MASS_UPDATE is nonzero, layout and repaint are skipped and only the row is
		// added.
		if( gvs.prop_MASS_UPDATE == 0 )
		{
			parent.invalidate(true);
			gvs.mainsrcpanel.doLayout();
			gvs.computeVScroll();
			gvs.setBim( null );
			gvs.setMarginIm( null );
			gvs.getJTable().repaint();
		}

	}

	public void fireTableRowsDeleted(int s,
		int e)
	{
		// Only invalidates the table; rowObjects keeps its entries.
		parent.invalidate(true);
	}

	public void fireTableRowsUpdated(int s,
		int e)
	{

		GridViewS gvs = parent.getGrid();

		parent.invalidate(true);
		// Only row s is refreshed, e is ignored, and s indexes rowObjects directly with no heading
		// offset.
		GridViewRow row = (GridViewRow) gvs.rowObjects.elementAt(s);

		row.setContentsIndex(s);
		row.invalidate(true);
		gvs.setRedraw( true );
		gvs.getJTable().repaint();
	}

	public void fireTableCellUpdated(int s,
		int e)
	{

		GridViewS gvs = parent.getGrid();
		GridViewRow row = null;

		// Cell rows sit after the column-heading rows, so s=2 with one heading row refreshes
		// rowObjects element 3. The column argument e is not used.
		s += gvs.getNumColHeadings();

		parent.invalidate(true);

		row = (GridViewRow) gvs.rowObjects.elementAt(s);

		row.setContentsIndex(s);
		row.invalidate(true);

		gvs.setRedraw( true );
		gvs.getJTable().repaint();
	}

	public Object getValueAt(int i,
		int j)
	{
		return null;
	}

}
