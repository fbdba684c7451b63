package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.ZoomLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class GridViewS extends JPanel implements Constants,
		FilterJPanel.FilterListener, FindJPanel.FindListener, GridConstant,
		FocusListener, KeyListener, MouseListener,
		MouseWheelListener
{
	GridJTable table = null;

	GridModelSorter sorter = null;

	LocalFontCmp font;

	public boolean style_HSCROLL;

	public boolean style_COLUMN_HEADINGS;

	public boolean style_ROW_HEADINGS;

	public boolean style_ADJUSTABLE_COLUMNS;

	public boolean style_ADJUSTABLE_ROWS;

	/**
	 * -1 means no current column.
	 */
	int prop_X = -1;

	int prop_NUM_ROWS;

	int prop_FILE_POS;

	int prop_NUM_ROW_HEADINGS;

	int prop_LAST_ROW;

	int prop_MASS_UPDATE;

	int prop_NUM_ROWS_remaining;

	public GridMouseListenerAdapterRH gridmouselisteneradapterRH;

	public GridMouseMotionListenerAdapterRH gridmousemotionlisteneradapterRH;

	GridTableAdjustableRows trrAdjustableRowsRowHeader = null;

	private GridCellHeadRenderer ulcrend = null;

	public GridTableAdjustableCorner00[] trrAdjustableCorner00 = null;

	private Component[] arrayULC = null;

	private JPanel jpUL = null;

	private int cellWidth;

	private int cellWidthCurrent;

	private float cellWidthCurrentFloat;

	private int origWidth;

	private int origHeight;

	private boolean lmoncolumns;

	public RollOverListener lst = new RollOverListener();

	RemoteGrid parent;

	JScrollPane mainsrcpanel = null;

	public JTable rowHeader = null;

	private GridModel dataModel = null;

	public GridModel dataModelRH = null;

	boolean changeDisplayColumn;

	/**
	 * Divider widths are stored as Strings and parsed when used. columnsWidth holds Integers.
	 */
	Vector columnDividers = new Vector(0);

	Vector rowDividers = new Vector(0);

	Vector columnsWidth = new Vector(0);

	GridCellRenderer defRenderer = null;

	float lines;

	/**
	 * One Vector of header cells per heading row.
	 */
	Vector headarraycell = null;

	Vector scrAttrCOLUMN = null;

	private int rowHeightDividers = 0;

	private int rowHeightData = 0;

	int changeCellData = -1;

	boolean changeRecordData = false;

	private int lastrowin = 0;

	private JTableHeader jtH = null;

	/**
	 * Starts a copy drag on every mouse press through the component's TransferHandler.
	 */
	private class DragMouseAdapter extends MouseAdapter 
	{		
		JComponent jc;
		
	    public DragMouseAdapter(JComponent j) 
	    {     	
	    	jc = j; 
	    }

	    public void mousePressed(MouseEvent evt) 
	    {	  
	    	TransferHandler handler = jc.getTransferHandler();
	    	handler.exportAsDrag(jc, evt, TransferHandler.COPY);
	    }
	}
	
	private void buildRowHeadings()
	{
		// Nothing is built until column widths are known. An existing row header only gets its
		// corner refreshed.
		if (columnsWidth == null || columnsWidth.size() == 0)
			return;
		if (rowHeader != null)
		{
			setULC();
			return;
		}

		if (dataModelRH != null && dataModel != null)
			dataModel.removeTableModelListener((TableModelListener)dataModelRH);
		dataModelRH = new GridModelStandard(this)
		{
			
			public int getColumnCount()
			{
				return GridViewS.this.prop_NUM_ROW_HEADINGS;
			}

			
			public int getRowCount()
			{
				return GridViewS.this.getModel().getRowCount();
			}

			public Object getValueAt(int row, int col)
			{
				// Maps the view row to the model row, so row headings follow the main table's sort
				// order. Row-heading columns are the first prop_NUM_ROW_HEADINGS columns of the
				// main model.
				int nRow = GridViewS.this.getModel().convertRowIndexToModel(row);
				return (GridCell)GridViewS.this.getModel().getValueAt(nRow, col);
			}
		};

		rowHeader = new JTable(dataModelRH)
		{
			public Dimension getPreferredScrollableViewportSize()
			{
				Dimension temp;
				int width = 0;
				int cellWidth = 0;
				// Only a single heading column can shrink to its column width plus divider, and
				// only while the current width is under 20. The height always tracks the main
				// table.
				if (prop_NUM_ROW_HEADINGS == 1)
				{
					for (int j = 0; j < prop_NUM_ROW_HEADINGS; j++)
					{
						if ((columnsWidth != null)
								&& (columnsWidth.size() > j))
							width += ((Integer)columnsWidth.elementAt(j))
									.intValue();
						if ((columnDividers != null)
								&& (columnDividers.size() > j))
							cellWidth += Integer.parseInt((String)columnDividers
									.elementAt(j));
					}
					if (getWidth() < 20 && width + cellWidth < 20
							&& width + cellWidth < getWidth())
					{
						temp = new Dimension((int)(width + cellWidth), table
								.getHeight());
					} else
						temp = new Dimension(getWidth(), table.getHeight());
				} else
				{
					temp = new Dimension(getWidth(), table.getHeight());
				}
				return temp;
			}

			public void paint(Graphics g)
			{
				// Painting is skipped while prop_MASS_UPDATE is nonzero.
				if (prop_MASS_UPDATE == 0)
					super.paint(g);
			}
		};
		if (style_ADJUSTABLE_ROWS)
		{
			trrAdjustableRowsRowHeader = new GridTableAdjustableRows(this,
					rowHeader);

			trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(),
					getRowHeightData() + getRowHeightDividers(), lines - 1
							- getNumColHeadings());
		}
		setDividerColorRH();
		dataModelRH.addTableModelListener(rowHeader);

		// The row header takes neither focus nor selection. Its clicks go to the mouse adapters
		// added below.
		rowHeader.setFocusable(false);
		rowHeader.setCellSelectionEnabled(false);
		rowHeader.setAutoCreateColumnsFromModel(true);
		rowHeader
				.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

		gridmouselisteneradapterRH = new GridMouseListenerAdapterRH(this,
				"HEADER", true, rowHeader);
		rowHeader.addMouseListener(gridmouselisteneradapterRH);

		if (havePopupListener())
			rowHeader.addMouseListener(parent.getPopupListener());

		gridmousemotionlisteneradapterRH = new GridMouseMotionListenerAdapterRH(
				this, "HEADER MOTION", true, rowHeader);
		rowHeader.addMouseMotionListener(gridmousemotionlisteneradapterRH);

		rowHeader.setDefaultRenderer(GridCell.class,
				defRenderer);

		rowHeader.setRowHeight(rowHeightData + rowHeightDividers);

		if (rowHeader.getTableHeader() != null)
		{
			rowHeader.getTableHeader().setReorderingAllowed(false);
			if (style_ADJUSTABLE_COLUMNS)
			{
				rowHeader.getTableHeader().setResizingAllowed(true);
			}
		}
		rowHeader.addMouseMotionListener(lst);
		rowHeader.addMouseListener(lst);
		mainsrcpanel.setRowHeaderView(rowHeader);
		setULC();
		intsetFont(font);
	}

	public void setULC(int col, int width, int oldwidth)
	{
		if (arrayULC != null && arrayULC.length > col && arrayULC[col] != null)
		{
			GridCell gc = (GridCell)getHeaderValueAt(0, col);
			trrAdjustableCorner00[col].setW(width);

			arrayULC[col] = ulcrend.repaintSingleTableCellRendererComponent(
					getJTable(), gc, false, false, 0, col,
					(JPanel)arrayULC[col]);

			// Shifts every corner cell right of the resized column by the width change. For
			// example, column 0 going from 50 to 70 moves cell 1 from offset 50 to 70.
			for (int i = col + 1; i < prop_NUM_ROW_HEADINGS; i++)
			{
				int offset = trrAdjustableCorner00[i].getOffset();
				offset = offset + (width - oldwidth);
				trrAdjustableCorner00[i].setOffset(offset);

				arrayULC[i].setLocation(trrAdjustableCorner00[i].getOffset(), 0);
				arrayULC[i].doLayout();
			}
			jpUL.doLayout();
		}
	}

	public void repaintULC()
	{
		if (arrayULC == null)
			return;
		GridCell gc = null;

		int offsetCell = 0;
		int i = 0;
		// Places corner cells left to right at the running sum of their column widths.
		while (i < prop_NUM_ROW_HEADINGS)
		{
			gc = (GridCell)getHeaderValueAt(0, i);

			if (arrayULC[i] != null)
			{
				arrayULC[i] = ulcrend.repaintSingleTableCellRendererComponent(
						getJTable(), gc, false, false, 0, i,
						(JPanel)arrayULC[i]);
			}
			arrayULC[i].doLayout();
			if (columnsWidth != null && columnsWidth.size() > i)
			{
				int cellWidth = ((Integer)columnsWidth.elementAt(i)).intValue();
				arrayULC[i].setLocation(offsetCell, 0);

				offsetCell += cellWidth;
			}
			i++;
		}

		// Reinstalls the corner panel only if another component replaced it.
		if (mainsrcpanel.getCorner(JScrollPane.UPPER_LEFT_CORNER) != jpUL)
		{
			mainsrcpanel.setCorner(JScrollPane.UPPER_LEFT_CORNER, jpUL);
		}
		jpUL.doLayout();
	}

	public void setULC()
	{

		if (headarraycell.size() == 0)
		{
			return;
		}
		GridCell gc = null;
		if (ulcrend == null)
			ulcrend = new GridCellHeadRenderer(this,
					getNumColHeadings());

		// A full rebuild is needed when there are no corner cells, when the heading count changed,
		// or when the header row count no longer matches the renderer. Each cell panel is expected
		// to hold two components per heading row.
		if ((rowHeader != null && style_ROW_HEADINGS && ulcrend != null && mainsrcpanel != null)
				&& (arrayULC == null
						|| (prop_NUM_ROW_HEADINGS != arrayULC.length 
								|| (style_COLUMN_HEADINGS
										&& headarraycell != null
										&& (headarraycell.size() != getNumColHeadings()
										|| ulcrend.getNumeroRigheHeader() != getNumColHeadings()
										|| ((JPanel)arrayULC[0]).getComponentCount() != 2 *getNumColHeadings())))))
		{
			
			// If the counts still match, repainting the existing cells is enough.
			if (arrayULC != null
					&& prop_NUM_ROW_HEADINGS == arrayULC.length
					&& headarraycell != null
					&& headarraycell.size() == getNumColHeadings())
			{
				repaintULC();
				return;
			}
			int cellWidth = -1;
			int offsetCell = 0;
			int cellsPresenti = 0;
			if (jpUL == null)
			{
				jpUL = new JPanel();
				jpUL.setLayout(null);
			}

			if (arrayULC == null)
			{
				arrayULC = new Component[prop_NUM_ROW_HEADINGS];
				trrAdjustableCorner00 = new GridTableAdjustableCorner00[prop_NUM_ROW_HEADINGS];
			} else if (arrayULC.length != prop_NUM_ROW_HEADINGS)
			{
				// Resizing keeps existing cells and corners up to the smaller length.
				Component nuovo[] = new Component[prop_NUM_ROW_HEADINGS];
				int maxj = (nuovo.length > arrayULC.length ? arrayULC.length
						: nuovo.length);
				for (int j = 0; j < maxj; j++)
				{
					nuovo[j] = arrayULC[j];
				}
				arrayULC = nuovo;

				GridTableAdjustableCorner00[] nuovoT = new GridTableAdjustableCorner00[prop_NUM_ROW_HEADINGS];
				int maxz = (nuovoT.length > trrAdjustableCorner00.length ? trrAdjustableCorner00.length
						: nuovoT.length);
				for (int z = 0; z < maxz; z++)
				{
					nuovoT[z] = trrAdjustableCorner00[z];
				}
				trrAdjustableCorner00 = nuovoT;

				arrayULC = nuovo;
				// only the copied cells exist; the rest are created below
				cellsPresenti = maxj;
			} else
			{
				cellsPresenti = arrayULC.length;
			}
			for (int i = 0; i < prop_NUM_ROW_HEADINGS; i++)
			{
				gc = (GridCell)getHeaderValueAt(0, i);

				// Existing cells are repainted in place. Only new ones are created, wired for
				// popup and drag, and positioned.
				if (i < cellsPresenti)
				{
					if (arrayULC[i] != null)
					{
						arrayULC[i] = ulcrend
								.repaintSingleTableCellRendererComponent(
										getJTable(), gc, false, false, 0, i,
										(JPanel)arrayULC[i]);
					}
					if (columnsWidth != null && columnsWidth.size() > i)
					{
						cellWidth = ((Integer)columnsWidth.elementAt(i))
								.intValue();

						offsetCell += cellWidth;
					}
				} else
				{
					arrayULC[i] = ulcrend.getSingleTableCellRendererComponent(
							getJTable(), gc, false, false, 0, i);
					if (havePopupListener())
						arrayULC[i]
								.addMouseListener(parent.getPopupListener());

					trrAdjustableCorner00[i] = new GridTableAdjustableCorner00(
							this, "HEADER", true, rowHeader, arrayULC[i], i,
							offsetCell);

					if (columnsWidth != null && columnsWidth.size() > i)
					{
						cellWidth = ((Integer)columnsWidth.elementAt(i))
								.intValue();

						trrAdjustableCorner00[i].setW(cellWidth);
					}

					jpUL.add(arrayULC[i]);
					
					// With drag enabled, each new corner cell exports its "jpUL text" property as
					// a copy on mouse press.
					if(parent.getDragMode() > 0)
					{
						parent.intinitDnD((JComponent)arrayULC[i]);
						
						((JComponent)arrayULC[i]).setTransferHandler(
					        	new TransferHandler(
					        	            "jpUL text"));	
						DragMouseAdapter tc = new
				    	DragMouseAdapter(((JComponent)arrayULC[i]));
				        ((JComponent)arrayULC[i]).addMouseListener(tc);
				    }
					arrayULC[i].setLocation(offsetCell, 0);

					offsetCell += cellWidth;
				}
			}
			mainsrcpanel.setCorner(JScrollPane.UPPER_LEFT_CORNER, jpUL);
		}else
		{	
			repaintULC();
		}
	}

	public Rectangle internalgetBounds()
	{
		return internalgetBounds(false);
	}

	/**
	 * With getorigsize, returns the original bounds recorded by VelteraLayout when present,
	 * otherwise the current bounds.
	 */
	public Rectangle internalgetBounds(boolean getorigsize)
	{
		Rectangle origsize = null;
		if (getorigsize && getParent() != null
				&& getParent().getLayout() != null
				&& getParent().getLayout() instanceof VelteraLayout)
		{
			VelteraLayout gbl = (VelteraLayout)getParent().getLayout();
			VelteraLayout.LayoutData cc = gbl.getLayoutData(this);
			if (cc.getOrigBounds() != null)
			{
				origsize = cc.getOrigBounds();
				return origsize;
			}
		}
		return super.getBounds();
	}

	public void setBounds(int x, int y, int width, int height)
	{
		// The base cell width is saved here and restored after resizing, so each resize scales
		// from the same base rather than compounding earlier scalings. The scaled value survives
		// only in cellWidthCurrent and cellWidthCurrentFloat.
		int cellWidthcurrent = this.cellWidth;
		float cellWidthTmp = this.cellWidth;
		boolean changedcell = false;
		boolean zoomjust = false;
		// Calls made from within ZoomLayout, detected from the stack trace, force rescaling and
		// leave lines untouched.
		if (getParent() != null && getParent().getLayout() != null
				&& getParent().getLayout() instanceof ZoomLayout
				&& getStackTrace().indexOf("ZoomLayout") > 0)
		{
			zoomjust = true;
		}
		// Compares against the last size passed to setBounds, not the component's current size.
		if (origWidth == width && origHeight == height)
		{
			// Size unchanged: only move, no column resizing
			super.setBounds(x, y, width, height);			
		} else
		{
			if (style_ADJUSTABLE_COLUMNS && lmoncolumns && getParent() != null
					&& getParent().getLayout() instanceof VelteraLayout)
			{
				VelteraLayout gbl = (VelteraLayout)getParent().getLayout();
				VelteraLayout.LayoutData cc = gbl.getLayoutData(this);
				// Scales the cell width by the ratio of the new width to the original layout
				// width. For example, base 10 with original width 200 and new width 300 gives
				// 15.0.
				float newcell = (float)((float)this.cellWidth * width / cc
						.getOrigBounds().width);
				if ((this.cellWidth > 0 && width != cc.getOrigBounds().width)
						|| (getcellwidthcurrent() != newcell)
						|| zoomjust == true)
				{
					cellWidthTmp = newcell;
					changedcell = true;
				}
			} 
			origWidth = width;
			origHeight = height;
			super.setBounds(x, y, width, height);
			if ((cellWidthTmp > 0 && cellWidth != cellWidthTmp && getParent() != null)
					|| changedcell == true)
			{
				cellWidth = (int)(cellWidthTmp);
				this.cellWidthCurrent = (int)(cellWidthTmp);
				cellWidthCurrentFloat = cellWidthTmp;
				changeDisplayColumn = true;
				if (getJTable() != null)
				{
					setColumnSize();
					revalidate();
				}
			}
			this.cellWidth = cellWidthcurrent;
		}
		if (getJTable() != null)
		{
			if (height > 0)
				if (zoomjust == false)
				{
					int valXScroll = 0;
					if (style_HSCROLL)
						valXScroll = getScrollWidth();

					// Counts whole visible rows below the optional horizontal scrollbar. For
					// example, height 220, scrollbar 20 and row height 20 give 10 lines.
					lines = (int)((height - valXScroll) / (getRowHeightData() + getRowHeightDividers()));
				}
		}
	}

	
	public void setSize(int width, int height)
	{
		int origWidth = (int)super.getSize().getWidth();
		int origHeight = (int)super.getSize().getHeight();
		int w = width;
		int h = height;
		// Only a real size change resizes the scroll pane and table and recomputes column widths.
		if (origWidth != width || origHeight != height)
		{
			super.setSize(width, height);
			mainsrcpanel.setPreferredSize(new Dimension(w, h));
			getJTable().setSize(width, height);
			changeDisplayColumn = true;
			setColumnSize();
			revalidate();
		}
	}

	public int getColumnColor()
	{
		return getColumnColor(false, false);
	}

	public int getColumnColor(boolean foreground, boolean background)
	{
		int rv = intgetColumnColor(foreground, background);
		// A missing color (-1) is reported as 0.
		return (rv == -1) ? 0 : rv;
	}

	public int intgetColumnColor(boolean foreground, boolean background)
	{
		int propcolor = -1;
		if (prop_X < 0)
			return propcolor;

		if (propcolor == -1)
		{
			if (scrAttrCOLUMN.size() > prop_X)
			{
				if ((ElemAttributes)scrAttrCOLUMN.elementAt(prop_X) != null)
				{
					// Foreground takes precedence over background when both flags are set.
					if (foreground)
						propcolor = ((ElemAttributes)scrAttrCOLUMN
								.elementAt(prop_X)).getPropColorForeground();
					else if (background)
						propcolor = ((ElemAttributes)scrAttrCOLUMN
								.elementAt(prop_X)).getPropColorBackground();
					else
						propcolor = ((ElemAttributes)scrAttrCOLUMN
								.elementAt(prop_X)).getPropColor();
				}
			}
		}
		return propcolor;
	}

	private int intgetColumnProtection(int col)
	{
		int propprot = -1;
		ElemAttributes ea = null;
		// A negative column counts as protection 1, so getColumnProtection returns 1 when prop_X
		// is negative.
		if (col < 0)
			return 1;
		if (scrAttrCOLUMN.size() > col)
		{
			ea = ((ElemAttributes)scrAttrCOLUMN.elementAt(col));
			if (ea != null)
				propprot = ea.getProtection();
		}
		return propprot;
	}

	public int getColumnProtection()
	{
		int rv = -1;
		// Missing protection (-1) is reported as 0.
		if ((rv = intgetColumnProtection(prop_X)) == -1)
			return 0;
		return rv;
	}

	public int getColumnFont()
	{
		int propfont = 0;
		// With no current column, the parent's font is used. A column without an entry, or with
		// -1, gives 0.
		if (prop_X < 0)
			return parent.fontId;
		if (scrAttrCOLUMN.size() > prop_X)
			propfont = ((ElemAttributes)scrAttrCOLUMN.elementAt(prop_X))
					.getPropFont();
		if (propfont == -1)
			propfont = 0;
		return propfont;
	}

	public TableColumn getColumnResized()
	{
		TableColumn column = null;
		// Returns null when there is no header or no column is being resized.
		if (jtH != null)
			column = jtH.getResizingColumn();
		return column;
	}

	public LocalFontCmp getGridFont()
	{
		return font;
	}

	public int getFilePos(int intval)
	{
		int ritorno = 0;
		// lastrow is prop_NUM_ROWS when positive, otherwise the visible line count.
		int lastrow = (int)lines;
		if (prop_NUM_ROWS > 0)
			lastrow = prop_NUM_ROWS;

		if (intval == 16419)
		{
			if (prop_FILE_POS == 2147418113)
			{
				ritorno = (lastrow - getNumColHeadings()) + 1;
			} else if (prop_FILE_POS == lastrow)
				ritorno = 1;
			else if (prop_FILE_POS == (getNumColHeadings() + 1))
				ritorno = lastrow - getNumColHeadings();
			else
				ritorno = (lastrow - prop_FILE_POS + getNumColHeadings());
		} else if (intval == 16420)
		{
			if (prop_FILE_POS == 2147418114)
			{
				ritorno = (prop_LAST_ROW - getNumColHeadings()) + 1;
			} else if (prop_FILE_POS == lastrow)
				ritorno = lastrow - getNumColHeadings();
			else
				ritorno = (prop_FILE_POS - getNumColHeadings());
		}
		return ritorno;
	}

	public void saySomething(String eventDescription, MouseEvent e)
	{

	}

	public void gestEditorInsertionValue(GridCell value, int row, int column)
	{
		String stringval = value.getText();
		int convertCol = getModel().convertColumnIndexToModel(column);
		// Converts to an absolute model row that counts heading rows. For example, view row 3 with
		// one heading row gives 4, and the last row becomes 5.
		int newrow = getAbsoluteRowModel(row);
		newrow += getNumColHeadings();

		int totalrows = getRowCount() + headarraycell.size();

		if ((stringval != null && stringval.length() > 0))
		{
			if ((newrow + 1) > lastrowin)
			{
				// With prop_NUM_ROWS at -1, the grid grows as values are typed past the last row.
				if (prop_NUM_ROWS == -1)
				{
					lastrowin = newrow + 1;
					prop_LAST_ROW = newrow + 1;
					if (prop_NUM_ROWS_remaining > 0)
						prop_NUM_ROWS_remaining--;
					buildNumRows_1();

					setCursorPosition(row, column);
				} else
					adjustLastRow(stringval, totalrows, newrow, convertCol);
			}
		} else if ((stringval == null || stringval.length() == 0)
				&& (newrow + 1) == prop_LAST_ROW)
		{
			searchRowNotEmpty(row);
		}
		// Reapplies the current sort status of the edited column so the edited row is re-sorted.
		if (sorter != null)
			sorter.setSortingStatus(convertCol, sorter
					.getSortingStatus(convertCol));
	}

	public Vector getRowDividers()
	{
		return rowDividers;
	}

	public Vector getColumnDividers()
	{
		return columnDividers;
	}

	public int getChangeCellData()
	{
		return changeCellData;
	}

	public void setChangeCellData(int changeCellData)
	{
		this.changeCellData = changeCellData;
	}

	public boolean getChangeRecordData()
	{
		return changeRecordData;
	}

	public void setChangeRecordData(boolean changeRecordData)
	{
		this.changeRecordData = changeRecordData;
	}

	public Object getHeaderValueAt(int row, int column)
	{
		// Returns null when the row or column is out of range.
		if (headarraycell.size() > row
				&& headarraycell.elementAt(row) != null
				&& column < ((Vector)headarraycell.elementAt(row)).size())
		{
			return ((Vector)headarraycell.elementAt(row)).elementAt(column);
		} else
		{
			return null;
		}

	}
}
