package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class GridViewS extends JPanel implements Constants,
                    							 FilterJPanel.FilterListener,FindJPanel.FindListener,
                    							 GridConstant,
                    							 FocusListener,
                    							 KeyListener,MouseListener,MouseWheelListener
{
	GridJTable table=null;
	GridModelHideRowsCols hiderowscols=null;
	
	/**
	 * A prop_*_COLOR field holds the last single-value color given, or -1 once a separate part has
	 * been set or none was given.
	 */
	ColorCmp colorCURSOR=null;
	ColorCmp colorREGION=null;
	ColorCmp colorEND=null;
    
	public boolean style_REORDERING_COLUMNS;
	int prop_DIVIDER_COLOR=-1;			    // color Divider line . DEFAULT -1;
	int prop_Y=-1;
	int prop_X=-1;
	int prop_NUM_ROWS;
	int prop_CURSOR_COLOR=-1;
	int prop_ROW_CURSOR_COLOR=-1;
	int prop_HEADING_COLOR=-1;
	int prop_HEADING_CURSOR_COLOR=-1;
	int prop_HEADING_DIVIDER_COLOR=-1;
	int prop_REGION_COLOR=-1;
	int prop_END_COLOR=-1;
	int prop_MASS_UPDATE;
	int prop_ROW_SELECTED_COLOR=-1;
	int prop_COLUMN_SELECTED_COLOR=-1;
	int prop_CELL_SELECTED_COLOR=-1;
	int prop_DRAG_COLOR=-1;
	private JTableHeader jtH=null;
	boolean toggleatfalse;
	Vector gridarray=new Vector();

	/**
	 * Returns the current column order; an order kept in lastreordcolindex
	 * takes the place of the one read from the table.
	 */
	public String getReorderingColIndex()
	{
		// A non-empty lastreordcolindex replaces the table order. This string is not trimmed, so
		// [2,1] gives "2 1 ".
		String localregcolidx=getReorderingColIndex(-1,-1);
		if (lastreordcolindex!=null && lastreordcolindex.size()>0)
		{
			localregcolidx="";
			for (Integer i:lastreordcolindex)
			{
				localregcolidx+=i+" ";
			}
		}
		return localregcolidx;
	}
	public String getReorderingColIndex(List<Integer> backlist)
	{
		return getReorderingColIndex(backlist,-1,-1);
	}
	public String getReorderingColIndex(int sortBy,int sortOrder)
	{
		return getReorderingColIndex(null,sortBy,sortOrder);
	}
	public String getReorderingColIndex(List<Integer> backlist,int sortBy,int sortOrder)
	{
		// There is one flag per display column, and all of them start false.
		final boolean hiddenColumns[]=new boolean[displayColumn.size()];
		int unhiddenCols=0;
		for (int c=0; c < displayColumn.size(); c++)
		{
			hiddenColumns[c]=false;
		}
		String localregcolidx= intgetReorderingColIndex(backlist,hiddenColumns,sortBy,sortOrder);
		if (localregcolidx!=null)
		{
			localregcolidx=localregcolidx.trim();
		}
		return localregcolidx;
	}
	private String intgetReorderingColIndex()
	{
		return intgetReorderingColIndex(null,null, -1,-1); 
	}
	/**
	 * Builds the model order of the displayed columns as 1-based indices
	 * separated by spaces; hidden columns keep their own index.
	 */
	private String intgetReorderingColIndex(List<Integer> backlist,final boolean []hiddenColumns,int sortBy,int sortOrder)
	{
		String localregcolidx="";

	    int reIndexedCols = -1;  
		TableColumnModel cm = getJTable().getColumnModel();                
		int colCount = cm.getColumnCount();                    

		int colchangeddisplay=0;
		
		List<Integer> forsort=new ArrayList<Integer>();
		int pos=0;
		int real=0;
		// For each display column, a hidden column keeps its own index and a visible one takes the
		// model index at the next view position. For example, with three columns, column 1 hidden
		// and view order model 2 then 0, the result is " 3 2 1" (1-based, with a leading space
		// that the public overload trims).
		for (int c = 0; c < displayColumn.size() ; c++) 
		{
			if (hiderowscols.isColumnHide(c))
			{
				real=c;
			}
			else
				real=getJTable().convertColumnIndexToModel(pos++); 
			forsort.add(new Integer(real+1));
			localregcolidx+=" "+(real+1);
		}
		
		// With a backlist and no sortBy, backlist gets the 1-based indices appended and the string
		// is returned unchanged. With a sortBy, the returned string is rebuilt from backlist after
		// sortList, with each index followed by a space.
		if (backlist!=null)
		{
			if (sortBy==-1)
			{
				backlist.addAll(forsort);
			}
			else
			{
				sortList(forsort,backlist);
				localregcolidx="";
				for (Integer idx:backlist)
				{
					localregcolidx=localregcolidx+idx+" ";
				}
			}
		}
		return localregcolidx;
	}
	/**
	 * This holds the order given during a mass update.
	 */
	private String rca[]=null;
	
	/**
	 * During a mass update the order is only stored, otherwise it is applied at once.
	 * @param tmprc
	 */
	public void setReorderingColumns( String tmprc[])
	{
		// With reordering off, the order is neither applied nor stored.
		if (!style_REORDERING_COLUMNS)	return;
		// Only the latest array is kept in rca while a mass update is on; earlier ones are
		// replaced.
		if (prop_MASS_UPDATE==1)
		{
			rca=tmprc;
		}
		else
			intsetReorderingColumns(tmprc);
	}
	public void intsetReorderingColumns( String tmprc[])
	{
		if (!style_REORDERING_COLUMNS)	return;
		
		int tmpindex=0;
		int pindex=0;
		if (tmprc == null || tmprc.length!=reorderingColumns.size()) 
			changeReorderingColumns=true;
		else
		{
			
			// The comparison is made as integers, so "07" equals a stored "7". A non-numeric entry
			// throws NumberFormatException out of this method, because there is no catch here.
			for (int i=0; i < tmprc.length;i++)
			{
				tmpindex=Integer.parseInt(tmprc[i]);
				pindex=Integer.parseInt((String)reorderingColumns.elementAt(i));
				if (tmpindex!=pindex)
				{
					changeReorderingColumns=true;
					break;
				}
			}
		}
		if (changeReorderingColumns)
		{
			reorderingColumns.removeAllElements();
			for ( int i = 0; i < tmprc.length; i++) 
			{
				int c = Integer.parseInt(tmprc[i]);
				// Entries are stored in plain decimal form, so buildReorderingColumns always reads
				// back what was parsed here.
				reorderingColumns.addElement(new Integer(c).toString());
			}
			buildReorderingColumns();
			
		}
	}
	public void setReorderingColumns(int colIndex)
	{
		if (!style_REORDERING_COLUMNS)	return;
		int c =colIndex;
		changeReorderingColumns=true;
		
		// Zero clears the kept order without rebuilding, so the columns stay where they are. Any
		// other value appends one index and applies the whole list again.
		if ( c == 0 ) // Reset
			reorderingColumns.removeAllElements();
		else 
		{
			reorderingColumns.addElement(new Integer(c).toString());
			buildReorderingColumns();
		}	
	}
	/**
	 * Moves the table columns into the order kept in reorderingColumns,
	 * skipping the hidden ones.
	 */
	private void buildReorderingColumns()
	{
		TableColumnModel cm = getJTable().getColumnModel();                
		int colCount = cm.getColumnCount();
		int reIndexedCols = -1;
		int index;
		for ( int i = 0; i < reorderingColumns.size() ; i++ ) 
		{
			boolean err=false;
			int idx=-1;
			int jdx=-1;
			try
			{
				// Entries are 1-based and become 0-based here. An entry that does not parse is
				// skipped instead of aborting the whole rebuild.
				idx = Integer.parseInt((String)reorderingColumns.elementAt(i))-1;
			}
			catch (NumberFormatException ex)
			{
				err=true;
			}
			if (err==false)
			{
				// Hidden columns are skipped before reIndexedCols is counted, so hidden entries
				// take no target view position.
				if (hiderowscols!=null && hiderowscols.isColumnHide(idx) )
					continue;

				// reIndexedCols is the view position that this visible entry should end up at.
				reIndexedCols++;
				int reIndexedColsB = -1;
				// This scans view positions until the one showing model column idx is found,
				// leaving reIndexedColsB at its current view position.
				for ( int j = 0; j < reorderingColumns.size(); j++ ) 
				{
					index=Integer.parseInt((String)reorderingColumns.elementAt(i))-1;
					
					if (hiderowscols==null || !hiderowscols.isColumnHide(index) )
						reIndexedColsB++;

					if (idx==getJTable().convertColumnIndexToModel(reIndexedColsB)) 
						break;
				}
				// If there are spans, do not reorder columns.
				if (!haveRowsColsSpan() && reIndexedColsB < colCount &&
						reIndexedCols < colCount && reIndexedColsB != reIndexedCols ) 
				{
					cm.moveColumn( reIndexedColsB, reIndexedCols );
				}
			}			
		}
	}
	
	/**
	 *  Sets the tool tip of the table
	 */
    @Override
    public void setToolTipText( String text ) 
    {
    	if (table!=null)
    		table.setToolTipText( text );
    }
	
	/**
	 * Colors a data cell; returns null when the cell does not exist.
	 */
	private GridCell setCellColor(int index,int colc,int cc,boolean colorisfg,boolean isback,boolean colorisrgb)
	{
		ColorCmp color=null;
		GridCell cell=null;
		// Out-of-range cells return null so that the caller can retry or save the color.
		if (index < gridarray.size() && colc < getDataColumnSize())
		{
			if ((cell=intgetValueAt(index,colc))!=null)
			{
				// When no flag is set, the color starts from null and the cell's existing colors
				// are dropped.
				if (colorisfg || isback || colorisrgb)
				{
					color = cell.getCellColor();
				}
				color  = setColor(color,cc,colorisfg,isback,colorisrgb);
				cell.setCellColor(color,cc,(colorisfg || isback));
            }
        }
		return cell;
	}
		
	/**
	 * Colors the cell at prop_Y/prop_X, either in the heading rows or in the data rows.
	 */
	private GridCell intsetCellColor(int cc,boolean colorisfg,boolean isback,boolean colorisrgb)
	{
        GridCell cell=null;
		ColorCmp color=null;
		
		// Row numbers count the heading rows first. With 2 heading rows, prop_Y=5 is data row 3.
		if ( prop_Y < getNumColHeadings() )
		{
			if ((cell = (GridCell)getValueAtHead(prop_Y,prop_X))!=null)
          {
				if (colorisfg || isback || colorisrgb)
				{
					color = cell.getCellColor();
				}
				color  = setColor(color,cc,colorisfg,isback,colorisrgb); 
				cell.setCellColor(color,cc,(colorisfg || isback));
				// A heading cell only needs the header repainted, while a data cell fires a cell
				// update.
				repaintHeader();
          }
        }
        else
        {
        	if ((cell = setCellColor(prop_Y-getNumColHeadings(),prop_X,cc,colorisfg,isback,colorisrgb))!=null)
        	{
        		privatefireTableCellUpdated(prop_Y-getNumColHeadings(),prop_X);
        	}
		}
		return cell;
	}
	
	public void setCellColor(int cc,boolean colorisfg,boolean isback,boolean colorisrgb)
	{
		GridCell cell=null;
		// Negative coordinates are ignored and nothing is saved.
		if (prop_X <0 || prop_Y <0)
			return;

		cell = intsetCellColor(cc,colorisfg,isback,colorisrgb);
		// When a row count is set, buildNumRows runs and the cell is tried once more before the
		// color is kept for later.
		if (cell==null && prop_NUM_ROWS>0)
		{
			buildNumRows();
			cell = intsetCellColor(cc,colorisfg,isback,colorisrgb);
		}
		// the cell does not exist yet: keep the color for later
		if (cell==null)
		{
			savePropertyCellColor(cc,colorisfg,isback,colorisrgb);
		}
	}
	/**
	 * colorisfg is true in all four wrappers. isback chooses background or foreground, and
	 * colorisrgb chooses RGB.
	 */
	public void setCellBackgroundColor(int elemValue)
	{
		setCellColor(elemValue,true,true,false);
	}
	public	void setCellForegroundColor(int elemValue)
	{
		setCellColor(elemValue,true,false,false);
	}
	public	void setCellBackgroundRGBColor(int elemValue)
	{
		setCellColor(elemValue,true,true,true);
	}
	public	void setCellForegroundRGBColor(int elemValue)
	{
		setCellColor(elemValue,true,false,true);
	}
	   
  /**
   *    <li>SET-COLUMN-BACKGROUND-COLOR
   * @param cc
   */
	    public	void setColumnBackgroundColor(int cc)
	    {
	    	ElemAttributes attribute = null;
	    	ColorCmp color=null;
	        // Nothing happens when getBuildEA returns null. Otherwise only column prop_X is
	        // reported as updated.
	        if ((attribute = getBuildEA(prop_X,scrAttrCOLUMN))!=null)
	        {
	        	color = attribute.getColor();
	        	color = setColor(color,cc,true,false);
	        	attribute.setColor(color,cc,true);
	        	myfireTableColumnsUpdated(prop_X,prop_X);
	        }
	    }
   /**
    *    <li>SET-COLUMN-FOREGROUND-COLOR
    * @param cc
    */
	public	void setColumnForegroundColor(int cc)
	{
		ElemAttributes attribute = null;
		ColorCmp color=null;
		if ((attribute = getBuildEA(prop_X,scrAttrCOLUMN))!=null)
		{
			color = attribute.getColor();
			color = setColor(color,cc,false,false);
			attribute.setColor(color,cc,true);
			myfireTableColumnsUpdated(prop_X,prop_X);
		}
	}
    /**
     *    <li>SET-COLUMN-BACKGROUND-RGB-COLOR
     * @param cc
     */
	public	void setColumnBackgroundRGBColor(int cc)
	{
		ElemAttributes attribute = null;
		ColorCmp color=null;
	    if ((attribute = getBuildEA(prop_X,scrAttrCOLUMN))!=null)
	    {
	    	color = attribute.getColor();
	    	color = setColor(color,cc,true,true);
	    	attribute.setColor(color,cc,true);
	    	myfireTableColumnsUpdated(prop_X,prop_X);
	    }
	}
    /**
     *    <li>SET-COLUMN-FOREGROUND-RGB-COLOR
     * @param cc
     */
	public	void setColumnForegroundRGBColor(int cc)
	{
		ElemAttributes attribute = null;
		ColorCmp color=null;
		if ((attribute = getBuildEA(prop_X,scrAttrCOLUMN))!=null)
		{
			color = attribute.getColor();
			color = setColor(color,cc,false,true);
			attribute.setColor(color,cc,true);
			myfireTableColumnsUpdated(prop_X,prop_X);
		}
	}
	
	public	void setCursorBackgroundColor(int cc) 
	{
		prop_CURSOR_COLOR=-1;
		colorCURSOR	= setColor(colorCURSOR,cc,true,false);
	    repaintTable();
	}
	public	void setCursorForegroundColor(int cc) 
	{
		prop_CURSOR_COLOR=-1;
		colorCURSOR	= setColor(colorCURSOR,cc,false,false);
	    repaintTable();
	}
	
	public	void setCursorBackgroundRGBColor(int cc) 
	{
		prop_CURSOR_COLOR=-1;
		
		colorCURSOR	= setColor(colorCURSOR,cc,true,true);
	    repaintTable();
	}
	public	void setCursorForegroundCRGBolor(int cc) 
	{
		prop_CURSOR_COLOR=-1;
		
		colorCURSOR	= setColor(colorCURSOR,cc,false,true);
	    repaintTable();
	}

	public	void setRowCursorBackgroundColor(int cc) 
	{
		prop_ROW_CURSOR_COLOR=-1;
		colorROW_CURSOR	= setColor(colorROW_CURSOR,cc,true,false);
	    repaintTable();
	}
	public	void setRowCursorForegroundColor(int cc) 
	{
		prop_ROW_CURSOR_COLOR=-1;
		colorROW_CURSOR	= setColor(colorROW_CURSOR,cc,false,false);
	    repaintTable();
	}
	
	public	void setRowCursorBackgroundRGBColor(int cc) 
	{
		prop_ROW_CURSOR_COLOR=-1;
		
		colorROW_CURSOR	= setColor(colorROW_CURSOR,cc,true,true);
	    repaintTable();
	}
	public	void setRowCursorForegroundRGBColor(int cc) 
	{
		prop_ROW_CURSOR_COLOR=-1;
		colorROW_CURSOR	= setColor(colorROW_CURSOR,cc,false,true);
	    repaintTable();
	}

	/**
	 * Resetting the combined value to -1 means a later setRowSelectedColor with the previous value
	 * is not skipped by its equality check, and it replaces this color.
	 */
	public	void setRowSelectedBackgroundColor(int cc) 
	{
		prop_ROW_SELECTED_COLOR=-1;
		
		colorROW_SELECTED	= setColor(colorROW_SELECTED,cc,true,false);
	    repaintTable();
	}
	public	void setRowSelectedForegroundColor(int cc) 
	{
		prop_ROW_SELECTED_COLOR=-1;
		
		colorROW_SELECTED	= setColor(colorROW_SELECTED,cc,false,false);
	    repaintTable();
	}
	
	public	void setRowSelectedBackgroundRGBColor(int cc) 
	{
		prop_ROW_SELECTED_COLOR=-1;
		colorROW_SELECTED	= setColor(colorROW_SELECTED,cc,true,true);
	    repaintTable();
	}
	public	void setRowSelectedForegroundRGBColor(int cc) 
	{
		prop_ROW_SELECTED_COLOR=-1;
		colorROW_SELECTED	= setColor(colorROW_SELECTED,cc,false,true);
	    repaintTable();
	}

	public	void setColumnSelectedBackgroundColor(int cc) 
	{
		prop_COLUMN_SELECTED_COLOR=-1;
		colorCOLUMN_SELECTED	= setColor(colorCOLUMN_SELECTED,cc,true,false);
	    repaintTable();
	}
	public	void setColumnSelectedForegroundColor(int cc) 
	{
		prop_COLUMN_SELECTED_COLOR=-1;
		colorCOLUMN_SELECTED	= setColor(colorCOLUMN_SELECTED,cc,false,false);
	    repaintTable();
	}
	public	void setColumnSelectedBackgroundRGBColor(int cc) 
	{
		prop_COLUMN_SELECTED_COLOR=-1;
		colorCOLUMN_SELECTED	= setColor(colorCOLUMN_SELECTED,cc,true,true);
	    repaintTable();
	}
	public	void setColumnSelectedForegroundRGBColor(int cc) 
	{
		prop_COLUMN_SELECTED_COLOR=-1;
		colorCOLUMN_SELECTED	= setColor(colorCOLUMN_SELECTED,cc,false,true);
	    repaintTable();
	}

	public	void setCellSelectedBackgroundColor(int cc) 
	{
		prop_CELL_SELECTED_COLOR=-1;
		colorCELL_SELECTED	= setColor(colorCELL_SELECTED,cc,true,false);
	    repaintTable();
	}
	public	void setCellSelectedForegroundColor(int cc) 
	{
		prop_CELL_SELECTED_COLOR=-1;
		colorCELL_SELECTED	= setColor(colorCELL_SELECTED,cc,false,false);
	    repaintTable();
	}
	public	void setCellSelectedBackgroundRGBColor(int cc) 
	{
		prop_CELL_SELECTED_COLOR=-1;
		
		colorCELL_SELECTED	= setColor(colorCELL_SELECTED,cc,true,true);
	    repaintTable();
	}
	public	void setCellSelectedForegroundRGBColor(int cc) 
	{
		prop_CELL_SELECTED_COLOR=-1;
		
		colorCELL_SELECTED	= setColor(colorCELL_SELECTED,cc,false,true);
	    repaintTable();
	}

	public void setRowSelectedColor(int colorselected)
	{
		// An unchanged value is ignored. A new one rebuilds the color from null, discarding parts
		// set separately.
		if (prop_ROW_SELECTED_COLOR==colorselected)
			return;

		prop_ROW_SELECTED_COLOR=colorselected;
		colorROW_SELECTED	= setColor(null,colorselected);
	    repaintTable();
	}
	
    public void setColumnSelectedColor(int colorselected)
    {
		if (prop_COLUMN_SELECTED_COLOR==colorselected)
			return;

    	prop_COLUMN_SELECTED_COLOR=colorselected;
		colorCOLUMN_SELECTED	= setColor(null,colorselected);
	    repaintTable();
    }
	
	public void setCellSelectedColor(int colorselected)
	{
		if (prop_CELL_SELECTED_COLOR==colorselected)
			return;

		prop_CELL_SELECTED_COLOR=colorselected;
		colorCELL_SELECTED	= setColor(null,colorselected);
	    repaintTable();
	}
	
	public void setDividerRGBColor(int cc)
	{
		prop_DIVIDER_COLOR=-1;
		colorDIVIDER	= setColor(colorDIVIDER,cc,false,true);
		repaintTable();	
	}
	
	public	void setDragBackgroundColor(int cc) 
	{
		prop_DRAG_COLOR=-1;
		
		colorDRAG	= setColor(colorDRAG,cc,true,false);
	    repaintTable();
	}
	public	void setDragForegroundColor(int cc) 
	{
		prop_DRAG_COLOR=-1;
		
		colorDRAG	= setColor(colorDRAG,cc,false,false);
		getJTable().repaint();
	}
	public	void setDragBackgroundRGBColor(int cc) 
	{
		prop_DRAG_COLOR=-1;
		
		colorDRAG	= setColor(colorDRAG,cc,true,true);
	    repaintTable();
	}
	public	void setDragForegroundRGBColor(int cc) 
	{
		prop_DRAG_COLOR=-1;
		
		colorDRAG	= setColor(colorDRAG,cc,false,true);
	    repaintTable();
	}
	/**
	 * Sets the color of the area beyond the last row and column
	 * @param cc
	 */
	public	void setEndRGBColor(int cc) 
	{
		// The value is stored as the foreground part of colorEND and read back from there as the
		// viewport and header background. Without a scroll pane it is only stored.
		prop_END_COLOR=-1;
		
		colorEND	= setColor(colorEND,cc,false,true);
		if (mainsrcpanel!=null)
		{
			mainsrcpanel.getViewport().setBackground(
						parent.getColor(colorEND.getForeground()));
			if (jtH!=null)
				jtH.setBackground(parent.getColor(colorEND.getForeground()));
		}
	}

	public	void setHeadingBackgroundColor(int cc) 
	{
		prop_HEADING_COLOR=-1;
		
		colorHEADING	= setColor(colorHEADING,cc,true,false);
	    repaintHeader();
	}
	public	void setHeadingForegroundColor(int cc) 
	{
		prop_HEADING_COLOR=-1;
		
		colorHEADING	= setColor(colorHEADING,cc,false,false);
	    repaintHeader();
	}
	public	void setHeadingBackgroundRGBColor(int cc) 
	{
		prop_HEADING_COLOR=-1;
		
		colorHEADING	= setColor(colorHEADING,cc,true,true);
	    repaintHeader();
	}
	public	void setHeadingForegroundRGBColor(int cc) 
	{
		prop_HEADING_COLOR=-1;
		
		colorHEADING	= setColor(colorHEADING,cc,false,true);
	    repaintHeader();
	}
	
	public	void setHeadingCursorBackgroundColor(int cc) 
	{
		prop_HEADING_CURSOR_COLOR=-1;
		
		colorHEADING_CURSOR	= setColor(colorHEADING_CURSOR,cc,true,false);
	    repaintHeader();
	}
	public	void setHeadingCursorForegroundColor(int cc) 
	{
		prop_HEADING_CURSOR_COLOR=-1;
		
		colorHEADING_CURSOR	= setColor(colorHEADING_CURSOR,cc,false,false);
	    repaintHeader();
	}
	public	void setHeadingCursorBackgroundRGBColor(int cc) 
	{
		prop_HEADING_CURSOR_COLOR=-1;
		
		colorHEADING_CURSOR	= setColor(colorHEADING_CURSOR,cc,true,true);
	    repaintHeader();
	}
	public	void setHeadingCursorForegroundRGBColor(int cc) 
	{
		prop_HEADING_CURSOR_COLOR=-1;
		
		colorHEADING_CURSOR	= setColor(colorHEADING_CURSOR,cc,false,true);
	    repaintHeader();
	}
	public void setHeadingDividerRGBColor(int cc)
	{
		prop_HEADING_DIVIDER_COLOR=-1;
		
		colorHEADING_DIVIDER	= setColor(colorHEADING_DIVIDER,cc,false,true);
		repaintHeader();	
	}
    
	public	void setRegionBackgroundColor(int cc) 
	{
		prop_REGION_COLOR=-1;
		
		colorREGION	= setColor(colorREGION,cc,true,false);
    	// The region color is also passed to intsetAreaRegion as the raw value, not as
    	// colorREGION.
    	intsetAreaRegion(cc);
	}
	public	void setRegionForegroundColor(int cc) 
	{
		prop_REGION_COLOR=-1;
		
		colorREGION	= setColor(colorREGION,cc,false,false);
    	intsetAreaRegion(cc);
	}
	public	void setRegionBackgroundRGBColor(int cc) 
	{
		prop_REGION_COLOR=-1;
		
		colorREGION	= setColor(colorREGION,cc,true,true);
    	intsetAreaRegion(cc);
	}
	public	void setRegionForegroundRGBColor(int cc) 
	{
		prop_REGION_COLOR=-1;
		
		colorREGION	= setColor(colorREGION,cc,false,true);
    	intsetAreaRegion(cc);
	}

	/**
	 *    <li>SET-ROW-BACKGROUND-COLOR
	 * @param cc
	 */
	public	void setRowBackgroundColor(int cc)
    {
    		ElemAttributes attribute = null;
    		ColorCmp color=null;
        // Unlike cell colors, the row index is prop_Y as given, with no heading rows subtracted.
        if ((attribute = getBuildEA(prop_Y,scrAttrROW))!=null)
        {
        		color = attribute.getColor();
        		color = setColor(color,cc,true,false);
        		attribute.setColor(color,cc,true);
        	    myfireTableRowsUpdated(prop_Y,prop_Y);
        }
    }

	/**
	 *    <li>SET-ROW-FOREGROUND-COLOR
	 * @param cc
	 */
	public	void setRowForegroundColor(int cc)
    {
    		ElemAttributes attribute = null;
    		ColorCmp color=null;
        if ((attribute = getBuildEA(prop_Y,scrAttrROW))!=null)
        {
        		color = attribute.getColor();
        		color = setColor(color,cc,false,false);
        		attribute.setColor(color,cc,true);
    			myfireTableRowsUpdated(prop_Y,prop_Y);
        }
    }
	/**
	 *    <li>SET-ROW-BACKGROUND-RGB-COLOR
	 * @param cc
	 */
	public	void setRowBackgroundRGBColor(int cc)
    {
    		ElemAttributes attribute = null;
    		ColorCmp color=null;
        if ((attribute = getBuildEA(prop_Y,scrAttrROW))!=null)
        {
        		color = attribute.getColor();
        		color = setColor(color,cc,true,true);
        		attribute.setColor(color,cc,true);
    			myfireTableRowsUpdated(prop_Y,prop_Y);
        }
    }

	/**
	 *    <li>SET-ROW-FOREGROUND-RGB-COLOR
	 * @param cc
	 */
	public	void setRowForegroundRGBColor(int cc)
    {
    		ElemAttributes attribute = null;
    		ColorCmp color=null;
        if ((attribute = getBuildEA(prop_Y,scrAttrROW))!=null)
        {
        		color = attribute.getColor();
        		color = setColor(color,cc,false,true);
        		attribute.setColor(color,cc,true);
    			myfireTableRowsUpdated(prop_Y,prop_Y);
        }
    }	

	/**
	 * When non-empty, this list replaces the order read from the table in getReorderingColIndex().
	 */
	private List<Integer> lastreordcolindex = new ArrayList<Integer>(); 
	RemoteGrid parent;
	JScrollPane mainsrcpanel=null;
    Vector displayColumn = new Vector(0);
    Vector reorderingColumns = new Vector(0);
    boolean changeReorderingColumns;
    Vector scrAttrROW = null;
    Vector scrAttrCOLUMN = null;
    
	ColorCmp colorROW_CURSOR=null;
	ColorCmp colorHEADING=null;
	ColorCmp colorDIVIDER=null;
	ColorCmp colorHEADING_CURSOR=null;
	ColorCmp colorHEADING_DIVIDER=null;
	ColorCmp colorDRAG=null;
	ColorCmp colorROW_SELECTED=null;
	ColorCmp colorCOLUMN_SELECTED=null;
	ColorCmp colorCELL_SELECTED=null;
}
