package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * Grid view panel: header cells, colour, font and region lookups for grid
 * cells, and the sizing of rows and columns.
 */
public class GridViewS extends Panel
       implements GridConstant, Constants, FocusListener, KeyListener, AdjustmentListener,MouseListener, MouseMotionListener 
{
	GridJTable table = null;

	LocalFontCmp font;
	
	public boolean   style_HSCROLL ,style_ROW_HEADINGS , style_REORDERING_COLUMNS;
	
	int prop_Y = -1;
	int prop_X = -1;
	int prop_CURSOR_COLOR = -1;
	int prop_ROW_CURSOR_COLOR = -1;
	int prop_HEADING_COLOR = -1;
	int prop_HEADING_FONT_SERVER = -1;
	int prop_REGION_COLOR = -1;
	int prop_MASS_UPDATE;
	int prop_DRAG_COLOR  = -1;
	
	private LocalFontCmp headingFont;
	
	//Data Model callbacks

	AbstractTableModel dataModel = null;	

	Vector  dataColumn=new Vector(0);
	Vector  displayColumn=new Vector(0);	
	Vector  alignment =new Vector(0);
	Vector  dividers=new Vector(0);
	Vector  separation=new Vector(0);
	float columns;
	float lines;
	
	//HEADER CELLS
	Vector headarraycell=null;
	//FONT  
	//attributi di cui disporre
	Vector  scrAttrROW=null;
	Vector  scrAttrCOLUMN=null;

	Vector   colorROW_PATTERN=null;
	Vector   colorROW_PATTERN_BACKGROUND=null;
	Vector   colorROW_PATTERN_FOREGROUND=null;
	ColorCmp  colorCURSOR=null;
	ColorCmp  colorROW_CURSOR=null;
	ColorCmp  colorREGION=null;
	ColorCmp  colorHEADING=null;
	ColorCmp  colorDIVIDER=null;
	ColorCmp  colorHEADING_DIVIDER=null;
	ColorCmp  colorDRAG=null;

	int  [] pointRegionColor = new int[4];
	int  [] pointDragRegionColor = new int[4];
	int   changeCellData=-1;
	
	public Vector xPos;
	
	/*************************************
	 * 
	 * DATA FUNCTION
	 * 
	 **************************************
	 */
	
	public void delHeaderValueAt(int type, int aRow, int aColumn) {
		int numColumn = getDataColumnSize();
		int headarraysize = headarraycell.size();
		if ((aRow < 0) || (aRow >= headarraysize) || (aColumn < 0)
				|| (aColumn >= numColumn))
			return;
		if (((GridCell) getHeaderValueAt(aRow, aColumn)).isCellDividers())
			return;
		changeCellData = aColumn;
		if (type == 0)
			((GridCell) getHeaderValueAt(aRow, aColumn)).setIcon(null);
		else if (type == 1)
			((GridCell) getHeaderValueAt(aRow, aColumn)).setCellHidden(null);
		else if (type == 2)
			((GridCell) getHeaderValueAt(aRow, aColumn)).setText(null);
		// While a mass update is in progress (prop_MASS_UPDATE nonzero) the resize and repaint are
		// left to the caller.
		if (prop_MASS_UPDATE == 0)
			resizeandrepaintHeader();
	}

	public Vector getHeaderArrayCell()
	{
		return headarraycell;
	}
	
	public String getAlignmentCell(GridCell agc,int col)
	{		
		if ((agc != null) && 
			style_REORDERING_COLUMNS)
			col = agc.getColumn();
		return getAlignmentCell(col);
	}

	public String getAlignmentCell(int col)
	{
		if (col < alignment.size())
			return (String)alignment.elementAt(col);
		else
			return null;
	}
	
	public int getSeparationCell(GridCell agc,int col)
	{
		if ((agc != null) &&
			style_REORDERING_COLUMNS)
			col = agc.getColumn();
		return getSeparationCell(col);
	}
	
	/**
	 * Defaults when a column has no entry: separation 5, dividers 1 (see below), alignment null.
	 */
	public int getSeparationCell(int col)
	{
		if (col < separation.size())  
		{	
			return ((Float)separation.elementAt(col)).intValue();				
		}
		else
			return 5;	
	}

	public int getDividersCell(GridCell agc,int col)
	{
		if ((agc != null) && 
			style_REORDERING_COLUMNS)
			col = agc.getColumn();
		return getDividersCell(col);
	}

	public int getDividersCell(int col)
	{
		// Divider entries are stored as strings and parsed on every call.
		if (col < dividers.size())  
			return Integer.parseInt((String)dividers.elementAt(col));
		else
			return 1;	
	}

	/**
	 * The region is a rectangle given by two corners in either order: [0],[1] are one corner's row
	 * and column, [2],[3] the other's, both ends inclusive. Corners (5,2) and (3,4) cover rows
	 * 3..5 and columns 2..4. Any negative entry, such as the initial -1, turns the region off.
	 */
	public boolean isInRegion(int row,int column)
	{
	int row_o= row;
	int col_o=column;
		
	int rcstartY = pointRegionColor[0];
	int rcstartX = pointRegionColor[1];
	int rcY = pointRegionColor[2];
	int rcX = pointRegionColor[3];
	boolean Return = false;
	if  (rcstartX>=0  && rcstartY>=0  && rcX>=0 && rcY>=0) 
	{
		if	(
				row_o >= rcstartY && row_o <= rcY || row_o <= rcstartY && row_o >= rcY	
			)
		{
			if	(
					col_o >= rcstartX && col_o <= rcX || col_o <= rcstartX && col_o >= rcX
				)
				Return = true; 				
		}			
	}
	return Return;
	}
	
	/**
	 * Same rectangle test as isInRegion, but against the drag region's corners.
	 */
	public boolean isInDragRegion(int row,int column)
	{
	int row_o= row;
	int col_o=column;
	
	int rcstartY = pointDragRegionColor[0];
	int rcstartX = pointDragRegionColor[1];
	int rcY = pointDragRegionColor[2];
	int rcX = pointDragRegionColor[3];
	boolean Return = false;
	if  (rcstartX>=0  && rcstartY>=0  && rcX>=0 && rcY>=0) 
	{
		if	(
				row_o >= rcstartY && row_o <= rcY || row_o <= rcstartY && row_o >= rcY	
			)
		{
			if	(
					col_o >= rcstartX && col_o <= rcX || col_o <= rcstartX && col_o >= rcX
				)
				Return = true; 				
		}			
	}
	return Return;
	}


	public int getNumRowHead()
	{
		return headarraycell.size();		
	}

	/**
	 * Row pitch is data height plus divider height: with 20+1=21, pix 63 gives row 3.
	 */
	public int getNumRowFromPixel(int pix)
	{
	
		int Return;
		int rigone = getRowHeightData() + getRowHeightDividers();
		
		Return =  pix / rigone ;
		
		return Return;
	}

	/**
	 * xPos holds column left edges in increasing order. Scanning from the last column, the first
	 * edge not greater than x gives the column. With xPos {0,50,120}, x=80 gives 1. Returns -1 if
	 * x lies left of every edge or xPos is empty.
	 */
	public int getNumColFromPixel(int x)
	{
		int Return = -1;

		for(int i=getDataColumnSize()-1; i>=0 && i< xPos.size(); i--)
		{
			if(x>=((Integer)xPos.elementAt(i)).intValue())
			{
				Return=i;
				break;
			}
		}
		
		return Return;
	}
	
	
	/**
	 * Out-of-range or missing header rows give null instead of an exception.
	 */
	public Object getValueAtHead(int aRow, int aCol) {
		if (aRow >= 0 && aCol >= 0 && aRow < headarraycell.size() && headarraycell.elementAt(aRow) != null && aCol < ((Vector)headarraycell.elementAt(aRow)).size())
			return ((Vector)headarraycell.elementAt(aRow)).elementAt(aCol);
		else
			return null;
	}
	
	
	
	/**
	 * Moves whole rows between the header vector and the data rows instead of creating new ones.
	 * Growing the header takes data rows from the front. Shrinking it puts the last header row
	 * back at data row 0, so the overall row order is kept. The loop stops early if the source
	 * runs out.
	 */
	public void setHeader(int numRowHeader)
	{
		int i = 0;
		int j = 0;
		getJTable().getTableHeader();
		int numRH=headarraycell.size();
		
		
		sizeArray();
		if(numRowHeader== numRH)
			return;
			
		
		int aggiunte=0;

		
		if (numRowHeader > numRH)
		{
			for(i = 0; (sizeArray() > 0) && (i<numRowHeader-numRH); i++)
			{
				headarraycell.add(firstElement());
				removeElementAt(0);
			}
			if (i > 0) {
				// The event is fired only when at least one row actually moved; i rows leave the
				// data model from index 0.
				dataModel.fireTableRowsDeleted(0, i - 1);
			}
		}
		else
		{
			for(i = 0; (headarraycell.size() > 0) && (i<numRH-numRowHeader); i++)
			{
				aggiunte++;
				insertElementArrayAt(headarraycell.lastElement(), 0);
				headarraycell.removeElementAt(headarraycell.size()-1);
			}
			if (i > 0) {
				dataModel.fireTableRowsInserted(0, i - 1);
			}
		}
		
		
		if (prop_MASS_UPDATE == 0)
			resizeandrepaintHeader();
	}

		
	public ColorCmp getColorDivider()
	{
		return colorDIVIDER;
	}
	
	public ColorCmp getColorRegion()
	{
		return colorREGION;
	}

	
	public ColorCmp getColorHeadingDivider()
	{
		return colorHEADING_DIVIDER;
	}
	

	public ColorCmp getColorHeading()
	{
		return colorHEADING;
	}
	
	public int getPropCellBitmap()
	{
		GridCell agc = null;

		if (prop_X < 0 || prop_Y < 0)
			return 0;
			
		if (prop_Y < getNumColHeadings())		
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
		else
			agc = getValueAt(prop_Y - getNumColHeadings(),prop_X);
		
		if  (agc!=null)
			return agc.getCellBitmap();

		return 0;
		
	}


	public int getPropCellCurrentColor()
	{
		return getPropCellCurrentColor(false, false);
	}
	

	/**
	 * The first source that gives a value other than -1 wins. The order is: cursor cell, row
	 * cursor (data rows only), drag region, region, the cell's own colour, heading colour, row
	 * attributes, column attributes, row pattern. Returns 0 when nothing is set, prop_X or prop_Y
	 * is negative, or no cell exists.
	 */
	public int getPropCellCurrentColor(boolean isfg, boolean isback)
	{
		GridCell agc = null;
		int Return = -1;

		if (prop_X < 0 || prop_Y < 0)
			return 0;	
			
		boolean isheader = isInHeader(prop_Y, prop_X);
		// Selection is compared in view column order, while the cell itself is looked up with the
		// model index prop_X.
		int col = getJTable().convertColumnIndexToView(prop_X);
		int row = -1;
		// prop_Y counts heading rows first, so data row 0 is prop_Y == getNumColHeadings().
		if (prop_Y < getNumColHeadings()) {
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			row = prop_Y;
		} else {
			agc = getValueAt(prop_Y - getNumColHeadings(),prop_X);
			row = prop_Y - getNumColHeadings();
		}
		
		if  (agc!=null)
		{
			if	(
					 colorCURSOR!=null && 
					 getJTable().getSelectedRow() == row && 
					 getJTable().getSelectedColumn() == col					
				)
			{
				Return = intgetColor(isfg, isback, colorCURSOR, prop_CURSOR_COLOR);
			}
			
			if	(	
					! isheader &&
					Return == -1 &&
					colorROW_CURSOR !=null &&
					getJTable().getSelectedRow() == row 					
				)
			{
				Return = intgetColor(isfg, isback, colorROW_CURSOR, prop_ROW_CURSOR_COLOR);					
			}
			
			if (Return == -1 && colorDRAG != null && isInDragRegion(row, col)) {
				Return = intgetColor(isfg, isback, colorDRAG, prop_DRAG_COLOR);
			}

			if (Return == -1 && colorREGION != null && isInRegion(row, col)) {	
				Return = intgetColor(isfg, isback, colorREGION, prop_REGION_COLOR);	
			}
			
			if (Return == -1)
			{
				if (isfg)
					Return = agc.getPropColorForeground();
				else if (isback)
					Return = agc.getPropColorBackground();
				else
					Return=agc.getPropCellColor();

			}
		
			
			if  (	Return == -1 && 
					isheader
				)
			{
					Return = intgetColor(isfg, isback, colorHEADING, prop_HEADING_COLOR);
			}
			// propagzione degli attributi colore
	
			
			if (  Return == -1)
				Return = intgetRowColor(isfg, isback);
					
			if (  Return == -1)
				Return= intgetColumnColor(isfg, isback);
				
								
			if  (Return ==-1 )
				Return= intgetPatternColor(isfg, isback);
			
			if (Return == -1)
				Return = 0;	
			
		}//end	if(agc!=null)	
		else 
		{
			Return = 0;
		}
			
		return Return;
						
	}
	
	
	//fine getPropCellcurrentColor()


	public int getPropCellColor(boolean isfg, boolean isbg)
	{
		GridCell agc = null;
		int Return = 0;
		
		if (prop_X < 0 || prop_Y < 0)
			return 0;	
		if (prop_Y < getNumColHeadings())		
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
		else
			agc = getValueAt(prop_Y - getNumColHeadings(),prop_X);
		
		if(agc!=null)
		{
			if (isfg)
				Return = agc.getPropColorForeground();
			else if (isbg)
				Return = agc.getPropColorBackground();
			else
				Return=agc.getPropCellColor();
		}
		
		if (Return == -1)
			Return = 0;
	
		return Return;
		
				
	}

	public int getPropCellColor()
	{
		return getPropCellColor(false, false);
	}
	
	/**
	 * A cell font of 0 is treated as unset, the same as -1. The fallback order is: heading font
	 * (heading rows only), row attribute, column attribute.
	 */
	public int getPropCellCurrentFont()
	{
		ElemAttributes ea = null;
		int Return = getPropCellFont();
		if (Return == 0)
			Return = -1;
		
		if (Return == -1 && prop_Y < getNumColHeadings())
			Return = prop_HEADING_FONT_SERVER;
		
		//Return determined by line type
		if	(  Return == -1 && prop_Y >= 0 &&
				scrAttrROW.size() > prop_Y &&
			   (ea = (ElemAttributes)scrAttrROW.elementAt(prop_Y)) != null
			)
			Return = ea.getPropFont();	
		
		//Return determined by columnType
		if (	Return == -1 && prop_X >= 0 &&
				scrAttrCOLUMN.size() > prop_X &&
			   (ea = (ElemAttributes)scrAttrCOLUMN.elementAt(prop_X)) != null
				
			)
			Return = ea.getPropFont();	

		if (Return == -1)
			Return = 0;
					
		return Return;
	}

	public int getPropCellFont()
	{
		int Return = 0;
		GridCell agc = null;
		
		if (prop_X < 0 || prop_Y < 0)
			return Return;
		
		if (prop_Y < getNumColHeadings())		
			agc = (GridCell) getValueAtHead(prop_Y, prop_X);
		else
			agc = getValueAt(prop_Y - getNumColHeadings(),prop_X);
		
		if(agc!=null)
		{
			Return = agc.getPropCellFont();
		}
		
		if (Return == -1)
			Return = 0;
	
		return Return;		
	}
	
	public LocalFontCmp getCellFont(GridCell agc,int row,int column)
	{
		LocalFontCmp lfc = null;
		if ((agc != null) &&
			style_REORDERING_COLUMNS)
			column = agc.getColumn();

		if (agc != null)
			lfc = agc.getFont();
		
		// The heading font applies to heading rows and, with row headings, to column 0.
		if (lfc == null && headingFont != null && (row < getNumColHeadings() ||
											 style_ROW_HEADINGS && column <1))
			lfc = headingFont;
		
		if (lfc == null && scrAttrROW.size() >= row + 1 && 
			(ElemAttributes)scrAttrROW.elementAt(row) != null &&
			(lfc = ((ElemAttributes)scrAttrROW.elementAt(row)).getFont()) != null)
			;
		if (lfc == null && scrAttrCOLUMN.size() >= column + 1 &&
		   (ElemAttributes)scrAttrCOLUMN.elementAt(column) != null  &&
		   (lfc= ((ElemAttributes)scrAttrCOLUMN.elementAt(column)).getFont()) != null)

			;
			
		return lfc;
	}

	/**
	 * Background and foreground are resolved separately. Each layer fills only the half still at
	 * -1, so one cell can take its background from the cursor and its foreground from a row
	 * attribute. Returns null when neither half is set.
	 */
	public ColorCmp getCellColor(GridCell agc,int row,int column,boolean isSelected,boolean hasFocus
								,boolean isheader,boolean isinregion,boolean isindragregion)
	{
		ColorCmp ac= null;
		ColorCmp Return = null;
		boolean debug = false;

		int back = -1;
		int fore = -1;
		
		// With column reordering, the cell's own column is used, so column attributes follow a
		// moved column.
		if ((agc != null) && 
			style_REORDERING_COLUMNS)
			column = agc.getColumn();
			
		if	(debug){
			System.out.println("\n\nCELLCOLOR row ["+row+"] col ["+column+"]");
			if	(hasFocus)
				System.out.println("COLOR row ["+row+"] col ["+column+"] colorCURSOR");
			else if (isinregion)
				System.out.println("COLOR row ["+row+"] col ["+column+"] colorREGION");
			else if  (agc!=null && colorHEADING !=null && isheader)
				System.out.println("COLOR row ["+row+"] col ["+column+"] colorHEADING");
			else if (scrAttrROW.size() >= row + 1 && ((ElemAttributes)scrAttrROW.elementAt(row)).getColor() != null)
				System.out.println("COLOR row ["+row+"] col ["+column+"] ((ColorCmp)colorROW.get(row)");
			else if (scrAttrCOLUMN.size() >= column + 1 && ((ElemAttributes)scrAttrCOLUMN.elementAt(column)).getColor() != null)
				System.out.println("COLOR row ["+row+"] col ["+column+"] ((ColorCmp)colorCOLUMN.get(column)");
		};


		
		if ((back == -1 || fore == -1)&&
		     colorCURSOR!=null &&  
		     hasFocus==true &&
		     isSelected==true
			)
		{			
			ac=colorCURSOR;			
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			
			if (fore == -1 && ac.isForegroundSet())  
				fore = ac.getForeground();
   		}
   		if ((back == -1 || fore == -1) && colorDRAG != null && isindragregion) {
			ac = colorDRAG;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();

			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && colorREGION != null && isinregion) {
			ac = colorREGION;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();

			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && agc != null && agc.getCellColor() != null) {		

			ac = agc.getCellColor();

			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();

			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		
		if  ( (back==-1 || fore==-1 ) &&
			  agc != null && 
			  colorHEADING !=null && 
			  isheader
		    )
		{
			//colore intestazione colonne
			ac = colorHEADING;
			
			if (back == -1 && ac.isBackgroundSet())			
				back = ac.getBackground();

			
			if (fore == -1 && ac.isForegroundSet())  
				fore = ac.getForeground();
		}

//		  Current row color	
		if (	(back == -1 || fore == -1) &&
				! isheader &&			
				colorROW_CURSOR !=null &&
				row == getJTable().getSelectedRow() + getNumColHeadings() 
			)
		{
			ac = colorROW_CURSOR;
						
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			
			if (fore == -1 && ac.isForegroundSet())  
				fore = ac.getForeground(); 
		}
		//	ROW attribute color
		
		if	(	(back == -1 || fore == -1) && 
				scrAttrROW.size() >= row + 1  && 
				(ElemAttributes)scrAttrROW.elementAt(row) != null &&
				((ElemAttributes)scrAttrROW.elementAt(row)).getColor() != null				
			)
		{
			ac=((ElemAttributes)scrAttrROW.elementAt(row)).getColor();
			
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground(); 			
		}
		// COLUMN attribute color
			
		if	(	(back == -1 || fore == -1) &&
				scrAttrCOLUMN.size() >= column + 1 &&
			 	(ElemAttributes)scrAttrCOLUMN.elementAt(column) !=null &&
				((ElemAttributes)scrAttrCOLUMN.elementAt(column)).getColor() != null
			 )
		{
			ac=((ElemAttributes)scrAttrCOLUMN.elementAt(column)).getColor();
			
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground(); 									
		}
		//background pattern color
				
		if	(
				back == -1 && 
				colorROW_PATTERN_BACKGROUND.size() > 0 && 
				(ElemAttributes)colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size()) != null &&
				((ElemAttributes)colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size())).getColor() != null 
			)
		{
			ac= ((ElemAttributes)colorROW_PATTERN_BACKGROUND.get(row % colorROW_PATTERN_BACKGROUND.size())).getColor();
			
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
		}
		//foreground pattern color
		  				
		if	(
				fore == -1 &&	
				colorROW_PATTERN_FOREGROUND.size() > 0 &&
				(ElemAttributes)colorROW_PATTERN_FOREGROUND.get(row % colorROW_PATTERN_FOREGROUND.size()) != null && 
				((ElemAttributes)colorROW_PATTERN_FOREGROUND.get(row % colorROW_PATTERN_FOREGROUND.size())).getColor() !=null
			)
		{
			ac= ((ElemAttributes)colorROW_PATTERN_FOREGROUND.get(row % colorROW_PATTERN_FOREGROUND.size())).getColor();
			
			if  (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		// pattern color
	  		
		if	(
				(back == -1 || fore == -1) &&
				colorROW_PATTERN.size() > 0 && 
				(ElemAttributes)colorROW_PATTERN.get(row % colorROW_PATTERN.size()) !=null && 
				((ElemAttributes)colorROW_PATTERN.get(row % colorROW_PATTERN.size())).getColor() != null
			)
		{
			ac = ((ElemAttributes)colorROW_PATTERN.get(row % colorROW_PATTERN.size())).getColor();
			
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();  			
		}
  														
	
		if(fore!=-1  || back !=-1)
		{
			Return = new ColorCmp();
				
			if (back !=-1)
			{
				// Each value is stored as RGB or as a palette index, depending on ColorCmp.isRGB.
				if (ColorCmp.isRGB(back))
					Return.setBackRGB(back);
				else
					Return.setBackground(back);
			}
			if (fore !=-1)
			{
				if (ColorCmp.isRGB(fore))
					Return.setForeRGB(fore);
				else
					Return.setForeground(fore);
			}
		}
		return Return;
	}

	
	//Row heights
	/**
	 * Sets the number of lines and columns and returns the physical size.
	 * @param l number of lines
	 * @param c number of columns
	 */
	
	public Dimension setRowsCols(float l,float c)
	{
		Dimension outdim;
		
		outdim = new Dimension(
			(int) getPhysicalWidth(c),
			getPhysicalHeight(l));
		
		if (getRowHeightData() == 0)
			initializeRowHeight(l);
			
		lines = l;
		columns = c;

		// A non-positive line count is derived from the physical height: 210 pixels at a pitch of
		// 21 gives 10 lines.
		if (l > 0)
			lines = l;
		else
			lines = outdim.height / (getRowHeightData() + getRowHeightDividers());

		setVScrollValues();

		// A non-positive column count is derived from width over character width: 400/8 gives 50.
		if (c > 0)
			columns = c;
		else
			columns = outdim.width / font.getWidth();

			return outdim;					
	}
	
	/**
	 * The count comes from displayColumn, not dataColumn.
	 */
	public int getDataColumnSize()
	{
		return displayColumn.size();		
	}  

	public int dataColumnElementAt(int idx)
	{
			return Integer.parseInt((String)dataColumn.elementAt(idx));
	}

	public final GridJTable getJTable(){
		return table;
	}

	/**
	 * returns the height of a control, with a vertical padding of half the font height per line
	 * 
	 * @param height number of lines
	 * @param fh font height
	 */
	static int getGUIControlHeight(float height,float fh)
	{
		
		// Each line gets half the font height as padding plus one pixel. With fh=12 and height=2:
		// vpadding 6, (12+6)*2=36, plus 2 gives 38.
		int vpadding = (int) (fh * 50F / 100.0F);
		int Return = (int) ((fh + vpadding)* height);
		Return += height;
		
		return Return;
	}	

	/**
	 * returns physical height, used to calculate bounds
	 * 
	 * @param height dimension(initial size)
	 */
	protected int getPhysicalHeight(float height)
	{
		Vector rd = null;
		int rval = 0;

		initializeRowHeight(height);
		
		// A non-positive height keeps the current bounds height. Otherwise it is lines times row
		// pitch, plus the horizontal scrollbar when style_HSCROLL is set: 10*21=210 plus the
		// scrollbar.
		if (height > 0)             
		{
			rval = (getRowHeightData() + getRowHeightDividers()) * (int)height;
			if (style_HSCROLL)
				rval += getHScrollWidth();
		}
		else
		{
			rval = getBounds().height;
		}
		return rval;
	}
}
