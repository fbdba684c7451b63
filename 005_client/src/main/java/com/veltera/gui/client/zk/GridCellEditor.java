/*
 * Tracks the GridCell being edited, an editing state and a value to restore. It also holds an
 * entry-cell color with the same accessor rules as GridCell's cell color. setCellEditorControl
 * moves the active control from the previous cell to the new one.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;

import org.zkoss.zk.ui.Component;

public class GridCellEditor implements Constants, ZKConstants,GridConstant
{
	private GridCell jtf = null;
	private Component editorComponentOrig;
	private Component editorComponent;
	private int editstate;
	private int edRow;
	private int edCol;
	private int edColModel;
	private String restoreCellValue;
	private int prop_CELL_ENTRY_COLOR = -1;
	private ColorCmp colorENTRYCELL;
	private boolean isforeorback;

	public void superfireEditingStopped()
	{
		if(editorComponent!=editorComponentOrig)
		{
		}
		// Puts the original component back as the current editor component.
		editorComponent=editorComponentOrig;
	}
	public Object getCellEditorControl()
	{
		return jtf;
	}
		
	/**
	 * The value goes to the cell's control as chosen by GridCell.getCellEditor, which prefers the
	 * renderer and may retitle a push button. Without a cell nothing happens.
	 */
	public void setCellEditorValue(String s)
	{
		RemoteBaseGUIControl rbgc=null;
		if(jtf!=null)
			if((rbgc=jtf.getCellEditor(edColModel))!=null)
				rbgc.setValue(s);
			else if(editorComponent!=null)
			{
				if(editorComponent==editorComponentOrig)
				{
				}
			}
	}
	public void setState(int s)
	{
		editstate=s;
	}
		
	public int getState()
	{
		return editstate;
	}
		
	public void gorestoreCellValue()
	{
		// Goes through GridCell.setText, so the restored text is right-trimmed.
		if(jtf!=null)
			jtf.setText(restoreCellValue);
	}
		
	public void setrestoreCellValue(String s)
	{
		restoreCellValue=s;
	}
	
	public int getRow()
	{
		return edRow;
	}
	
	public int getCol()
	{
		return edCol;
	}
	
	/**
	 * The old cell's control, renderer first, becomes both editor and renderer of the new cell;
	 * the old cell keeps its own reference.
	 */
	public void setCellEditorControl(GridCell o)
	{
		RemoteBaseGUIControl rbgced=null;
		if(jtf!=null)
		{
			rbgced=jtf.getCellEditor(-1);
		}
		jtf=o;
		// carry the current editor over to the new cell
		if(rbgced!=null && jtf!=null)
		{
			jtf.setCellEditor(rbgced);
		}
	}

	
	public void setCellEntryColor(ColorCmp c, int value, boolean isfb)
	{
		// A null color stores -1 whatever value is given, as in GridCell.setCellColor.
		if(c==null )
		{
		    prop_CELL_ENTRY_COLOR =-1;
		}
		else
		{
		    prop_CELL_ENTRY_COLOR =value;
		}
		colorENTRYCELL=c;
		isforeorback=isfb;
	}
	
	/**
	 * Reports -1 when the color was set with isfb true.
	 */
	public int getPropCellEntryColor()
	{
		if(isforeorback==false)
		{
			return prop_CELL_ENTRY_COLOR;
		}
		return -1;
	}
	
	public int getPropColorBackground()
	{
		if(colorENTRYCELL!=null && colorENTRYCELL.isBackgroundSet())
		{
			return colorENTRYCELL.getBackground();
		}
		return -1;
	}

	public int getPropColorForeground()
	{
		if(colorENTRYCELL !=null && colorENTRYCELL.isForegroundSet())
		{
			return colorENTRYCELL.getForeground();
		}
		return -1;
	}

	public ColorCmp getCellEntryColor()
	{
		return colorENTRYCELL;
	}

}
