package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.types.CobolVar;
import java.awt.Point;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class  GridViewS 
		extends 	JPanel
		implements 	Constants,
		FilterJPanel.FilterListener,
		FindJPanel.FindListener,
		GridConstant,
		FocusListener, 
		KeyListener, 
		MouseListener, 
		MouseWheelListener 
{
    
	//styles
	public boolean style_ROW_HEADINGS;
	public boolean style_ADJUSTABLE_ROWS;
	public boolean style_REORDERING_COLUMNS;
	int prop_Y = -1;
	int prop_X = -1;
	int    prop_CURSOR_COLOR = -1;
	int    prop_ROW_CURSOR_COLOR = -1;
	int    prop_HEADING_COLOR = -1;
	int    prop_HEADING_CURSOR_COLOR = -1;
	int    prop_REGION_COLOR = -1;
	int    prop_NUM_ROW_HEADINGS;
	
	int    prop_MASS_UPDATE;
	int    prop_DRAG_COLOR = -1;
	RemoteGrid parent;    
	static final Border raise   = new SoftBevelBorder(BevelBorder.RAISED);
	Vector dataColumn= new Vector(0);
	Vector alignment= new Vector(0);
	Vector columnDividers= new Vector(0);
	Vector separation= new Vector(0);
	GridCellEditor defEditor= null;
	GridCellEditor defEditorJP= null;
	GridCellEditor defEditorDefault= null;
	//header rows
	Vector headarraycell = null;
	Vector scrAttrROW = null;
	//colors
	ColorCmp colorCURSOR= null;
	ColorCmp colorROW_CURSOR= null;
	ColorCmp colorREGION= null;
	ColorCmp colorHEADING= null;
	ColorCmp colorDIVIDER= null;
	ColorCmp colorHEADING_CURSOR= null;
	ColorCmp colorHEADING_DIVIDER= null;
	ColorCmp colorDRAG= null;
	//point for color
	int pointRegionColor[] = new int [6];
	int pointDragRegionColor[] = new int [4];

	int changeCellData = -1;	
	boolean changeRecordData = false;//RecordData
	//store the data
	Vector gridarray = new Vector();

	//set Header
	private void setHeaderValueAt(Object value,int row,int changeCellData,boolean control,boolean useLC)
	{
		/*
		 * With changeCellData == -1 value is a GridItem holding the whole row
		 */
		int i=0;
		int numColHeadings=getDataColumnSize();
		int SIZE=headarraycell.size();
		//implicit row grow...
		if(row<0 ) return;
		// A whole row past the end fills the gap with blank rows and then appends the new row.
		// scrAttrROW is padded with nulls so it never holds fewer entries than data rows plus
		// header rows.
		if((changeCellData==-1)&&(control==false)&&(row>=SIZE)){
			for (int In=SIZE;In<row;In++){
				//add temp row
				Vector row1 = new Vector(numColHeadings);
				for (int k=0;k<numColHeadings;k++){
					row1.add(newGridCell(In,k));
				}
				//add temp row
				headarraycell.add(row1);
				if (scrAttrROW.size()<gridarray.size()+headarraycell.size())scrAttrROW.add(null);
			}
			Vector row2 = new Vector(numColHeadings);
			for (int k=0;k<numColHeadings;k++){
				row2.add(newGridCell(row,k));
			}
			headarraycell.insertElementAt(row2,row);
			if (row>=scrAttrROW.size()) {
				scrAttrROW.insertElementAt(null,row);
			}
		}
		else {
			if(row<SIZE){
				Vector row1 = (Vector)headarraycell.elementAt(row);
				int colsize = row1.size();
				for (int k=colsize;k<numColHeadings;k++){
					row1.add(newGridCell(i,k));
				}
			}
			else {
				//add temp row
				for (int In=SIZE;In<=row;In++){
					Vector row1 = new Vector(numColHeadings);
					for (int k=0;k<numColHeadings;k++){
						row1.add(newGridCell(In,k));
					}
					//add temp row
					headarraycell.add(row1);
					if (scrAttrROW.size()<gridarray.size()+headarraycell.size())scrAttrROW.add(null);
				}
			}
		}
		// A null value still grows the header before returning, so this call can be used only to
		// create rows.
		if (value==null)return;
		if (changeCellData >= 0){
			if((GridCell) getHeaderValueAt(row, changeCellData)==null)return;
			this.changeCellData = changeCellData;
			if(value instanceof Icon){
				((GridCell) getHeaderValueAt(row, changeCellData)).setIcon((Icon)value);
			}
			else if(value instanceof Byte){
				byte [] values = {((Byte)value).byteValue()};
				((GridCell) getHeaderValueAt(row, changeCellData)).setCellHidden(values);
			}
			else if (value instanceof String) {
				((GridCell) getHeaderValueAt(row, changeCellData)).setText((String)value);
			}
			else if (value instanceof GridCell) {
				if (((GridCell) value).getText() != null) {
					((GridCell) getHeaderValueAt(row, changeCellData)).setText(((GridCell) value).getText());
				}
				else if(((GridCell) value).getIcon() !=null){
					GridCell gcT= (GridCell)value;
					((GridCell) getHeaderValueAt(row, changeCellData)).setIcon(gcT.getIcon());
				}
			}
			else if (value instanceof GridItem) {
				((GridCell) getHeaderValueAt(row, changeCellData)).setLoadedInBytes(((GridItem)value).bytes != null);
				((GridCell) getHeaderValueAt(row, changeCellData)).setText(((GridItem)value).toString());
			}
			// A nonzero MASS_UPDATE defers the resize and repaint to the caller.
			if (this.prop_MASS_UPDATE==0){
				resizeandrepaintHeader();
			}
			// The cell lies in the upper-left corner, where heading rows and row-heading columns
			// meet, so that area is refreshed too.
			if  ((row<getNumColHeadings())&&(changeCellData<getNumRowHeadings()))setULC();
		}
		else if (changeCellData==-1)
		{//The row is set, split by the data columns
			int val1 = -1;
			int val2 = -1;
			int tots = -1;
			GridCell gcT= null;	
			GridItem gi= (GridItem)value;
			String tempString = null;
			char[] tempCharArray = null;
			byte[] tempByteArray = null;
			int len=0;
			boolean aggregated = false;

			// byte array when loaded in bytes, character array otherwise
			if (gi.bytes != null) {
				tempByteArray  = gi.bytes;
				len = tempByteArray.length;
			} else {
				tempCharArray  = gi.text.toCharArray();
				len = tempCharArray.length;
			} 
			changeRecordData=true;
			int col=0;
			for (col=0;col<numColHeadings;col++){
				gcT = (GridCell) getHeaderValueAt(row, col);
				// Each dataColumn entry is a 1-based start position, and a column ends where the
				// next one starts. With {1,5,9} and text "ABCDEFGHIJKL" (len 12), the cells get
				// "ABCD", "EFGH" and "IJKL"; with len 6 they get "ABCD", "EF" and "".
				if((dataColumn.size()>=1)) {
					if(col<dataColumn.size()){
						val1 = dataColumnElementAt(col)-1;
						if (col+1<dataColumn.size())val2= dataColumnElementAt(col+1)-1;
						else val2= len;
						// Start positions that decrease stop the split, and the columns after that
						// one keep their old text.
						if (val1>val2){
							break;
						}
						if(val1 > len){
							((GridCell) getHeaderValueAt(row, col)).setText("");
						}
						else
						{
							tots = 0;
							//clip to the data length
							if (val2>len) val2 = len;
							tots = val2 - val1;
							((GridCell) getHeaderValueAt(row, col)).setLoadedInBytes(tempByteArray != null);
							if (tempByteArray != null) {
								try {
									tempString = new String(tempByteArray, val1, tots, GridItem.encoding);
								} catch (UnsupportedEncodingException e) {
									tempString = "";
								}
							} else {
								tempString = new String(tempCharArray, val1, tots);
							}
							((GridCell) getHeaderValueAt(row, col)).setText(tempString);
						}
					}
					else if(col < 1){
						tempString = ((GridItem)value).toString();
						((GridCell) getHeaderValueAt(row, col)).setText(tempString);
					}
					else{
						((GridCell) getHeaderValueAt(row, col)).setText("");
					}
				}
				else {
					//uses the whole string
					tempString = ((GridItem)value).toString();
					((GridCell) getHeaderValueAt(row, col)).setText(tempString);
				}
				//aggregate the first non empty data cell only
				if((useLC)&&(tempString != null)&&(tempString.trim().length()>0)&&(!aggregated)
						&&((!style_ROW_HEADINGS)||(col>=prop_NUM_ROW_HEADINGS)))
				{
					aggLastRow(row, col,true);
					aggregated = true;
				}
				tempString = null;
				if  ((row<getNumColHeadings())&&(col<getNumRowHeadings()))setULC();
			}
			//data left after the last column
			if((gcT != null)&&(col == numColHeadings)&&(val2<len)){
				val1=val2;val2 = len;
				gcT.setLoadedInBytes(tempByteArray != null);
				if (tempByteArray != null) {
					try {
						tempString = new String(tempByteArray, val1, val2 - val1, GridItem.encoding);
					} catch (UnsupportedEncodingException e) {
						tempString = "";
					}
				} else {
					tempString = new String(tempCharArray, val1, val2 - val1);
				}
				gcT.setCellDataAfterLC(tempString);
			}
			if (this.prop_MASS_UPDATE==0){
				resizeandrepaintHeader();
			}
		}
	}

	//ONLY THE DATA is removed ...
	//tpElem: 0 = image, 1 = hidden data, 2 = text
	public void delHeaderValueAt(int tpElem, int row, int changeCellData)
	{
		int numColHeadings=getDataColumnSize();
		int SIZE=headarraycell.size();
		// Out-of-range rows or columns are ignored silently. A tpElem other than 0, 1 or 2 clears
		// nothing but still repaints.
		if ((row<0)||(row>=SIZE)||(changeCellData <0) || (changeCellData >= numColHeadings)) return;
		this.changeCellData = changeCellData;
		if(tpElem==0)
			((GridCell) getHeaderValueAt(row, changeCellData)).setIcon(null);
		else if(tpElem==1)
			((GridCell) getHeaderValueAt(row, changeCellData)).setCellHidden(null);
		else if(tpElem==2)
			((GridCell) getHeaderValueAt(row, changeCellData)).setText(null);
		if (this.prop_MASS_UPDATE==0){
			resizeandrepaintHeader();
		}
	}
	
	/**
	 	* Returns the header rows
	 	*/
	public Vector getHeaderArrayCell(){
		return headarraycell;
	}

	/**
	 	* Returns the alignment of the given cell, or of its column
	 	*/ 
	public String getAlignmentCell(GridCell gc,int x)
	{
		String result=null;
		// An alignment set on the cell wins over the column's. With reordering, the cell's model
		// column is used instead of the view index.
		if(gc!=null){
			result =gc.getCellAlignment();
			if(result!=null)
				return result;
			else {
				if (style_REORDERING_COLUMNS){
					x=gc.getColumnModel();
				}
			}
		}
		result = getAlignmentCell(x);
		return result;
	}

	/**
	 	* Returns the alignment of the specified column
	 	*/ 
	public String getAlignmentCell(int x)
	{
		// A negative column falls back to column 0.
		if (x<0){
			x=0;
		}
		return  (x< alignment.size()) ?(String)alignment.elementAt(x):null ;
	}

	public int getAlignmentCellValue(int x)
	{
		String str="";
		int i=2;
		// Only the first letter counts, in either case. A missing or unknown alignment gives 2,
		// the same as "L".
		if (x < alignment.size()){
			str = (String)alignment.elementAt(x);
			if(str.startsWith("R")||str.startsWith("r"))
			{
				i=4;
			}
			else if(str.startsWith("L")||str.startsWith("l"))
			{
				i=2;
			}
			else if(str.startsWith("C")||str.startsWith("c"))
			{
				i=0;
			}
		}
		return i;
	}

	public float getSeparationCell(GridCell gc,int x)
	{
		if((gc!=null) && style_REORDERING_COLUMNS){

			x=gc.getColumnModel();
		}
		return getSeparationCell(x);
	}


	public float getSeparationCell(int x)
	{
		int sizefont =getcellwidthcurrent();
		// The stored separation is a multiple of the current cell width, so 1.5 with width 8 gives
		// 12. Without an entry the value comes from the factory's column separation, or 5 when the
		// width is not positive.
		float result = (x< separation.size()) ?(((Float)separation.elementAt(x)).floatValue()* sizefont):
			(sizefont>0? sizefont * parent.getGuiFactory().getColumnSeparation() / 10:5f);
			return result;
	}

	/**
	 	* Returns the divider of the column
	 	*/
	public int getDividersCell(GridCell gc,int x)
	{
		if ((gc != null) && style_REORDERING_COLUMNS){
			x=gc.getColumnModel();
		}
		return getDividersCell(x);
	}

	/**
	 	* Returns the divider of the column
	 	*/
	public int getDividersCell(int x)
	{
		// Dividers are stored as strings. Columns without an entry get 1.
		return (x< columnDividers.size()) ? (Integer.parseInt((String)columnDividers.elementAt(x))):1 ;
	}

	public boolean isInRegion(int cx,int cy)
	{
		int sc = pointRegionColor[0];
		int sr = pointRegionColor[1];
		int ec = pointRegionColor[2];
		int er = pointRegionColor[3];
		//no region set
		if((sr<0) || (sc<0) || (er<0) || (ec<0)) return false;
		// The corners may be given in either order, so the region is the box between them whatever
		// the drag direction. A negative coordinate means no region is set.
		if(((sc <= cx) && (cx <= ec)) || ((ec <= cx) && (cx <= sc))){
			if (((sr <= cy) && (cy <= er)) || ((er <= cy) && (cy <= sr))){
				return true;
			}
		}
		return false;
	}


	public boolean isInDragRegion(int ccx,int ccy)
	{
		int cx = ccx;
		int cy = ccy;
		int sc = pointDragRegionColor[0];
		int sr = pointDragRegionColor[1];
		int ec = pointDragRegionColor[2];
		int er = pointDragRegionColor[3];
		//no region set
		if((sr<0) || (sc<0) || (er<0) || (ec<0)) return false;
		if(((sc <= cx) && (cx <= ec)) || ((ec <= cx) && (cx <= sc))){
			if (((sr <= cy) && (cy <= er)) || ((er <= cy) && (cy <= sr))){
				return true;
			}
		}
		return false;
	}

	public Border getRaise()
	{
		return raise;
	}

	//number of header rows
	public int getNumRowHead()
	{
		return headarraycell.size();
	}

	public int getNumRowFromPixel(int py, boolean considerRowHeading)
	{
		int irow = -1;
		int realTH = -1;
		if (considerRowHeading){
			realTH = getRowHeightData();
			float iTH = getRowHeadingLineHeight();
			iTH *= realTH;
			// Header row height is the data row height times the line-height factor, plus the
			// divider. With height 20, factor 1.5 and divider 1 a row is 31 px, so py 100 gives
			// row 3.
			irow = py/(int)(iTH+getRowHeightDividers());
		}
		else {
			// With adjustable rows the heights differ, so the table is asked first. The uniform
			// formula is used when the point is outside every row.
			if (style_ADJUSTABLE_ROWS) irow = getJTable().rowAtPoint(new Point(0, py));
			if (irow== -1) irow = py/(getRowHeightData()+getRowHeightDividers());
		}
		return irow;
	}

	public Object getValueAtHead(int irow, int icol)
	{
		return intgetValueAtHead(irow,icol);
	}

	//returns the header cell, null when out of range
	public Object intgetValueAtHead(int row, int col)
	{
		// Ragged or missing header rows give null instead of an index exception.
		return (row >= 0 && col >=0 && row < headarraycell.size() && headarraycell.elementAt(row) != null && col < ((Vector) headarraycell.elementAt(row)).size()) ? ((Vector) headarraycell.elementAt(row)).elementAt(col) : null;
	}

	//moves rows between header and data so that the header has newHeader rows
	public void setHeader(int newHeader)
	{
		int col=0;
		int SIZE=headarraycell.size();
		if (newHeader==SIZE) return;
		if (newHeader>SIZE) {
			for(col=0;(getRowCount()>0)&&(col<(newHeader-SIZE));col++){
				headarraycell.add(firstElement());
				removeElementAt(0);
			}
			// The event covers rows 0 to col-1, the rows actually moved, not the number requested.
			if(col>0)privatefireTableRowsDeleted(0,col-1);
		}
		else {
			// Header rows go back to the top of the data from the last one up, so they keep their
			// order. Growing the header takes rows off the top of the data and stops early when
			// the data runs out.
			for(col=0;(headarraycell.size()>0)&&(col<(SIZE-newHeader));col++){
				insertElementArrayAt(headarraycell.lastElement(),0);
				headarraycell.removeElementAt(headarraycell.size()-1);
			}
			if(col>0)privatefireTableRowsInserted(0,col-1);
		}
		if (this.prop_MASS_UPDATE==0){
			resizeandrepaintHeader();
		}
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
		GridCell gridcell = null;
		if((prop_X < 0) || (prop_Y < 0)) return 0;
		if(prop_Y < getNumColHeadings()){
			gridcell = (GridCell)getValueAtHead(prop_Y, prop_X);
		}else{
			gridcell = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
		}
		if (gridcell != null) return gridcell.getCellBitmap();
		return 0;
	}

	public int getPropCellCurrentColor() { return getPropCellCurrentColor(false, false); }
	public int getPropCellCurrentColor(boolean foreground, boolean background)
	{
		GridCell gridcell = null;
		if((prop_X < 0) || (prop_Y < 0)) return 0;
		boolean inheading = isInHeader(prop_Y, prop_X);
		int idx_y = getJTable().convertColumnIndexToView(prop_X);
		int res = -1;
		int idx_t =(-1);

		// prop_Y counts the header rows first and then the data rows. Y equal to the number of
		// heading rows is data row 0.
		if (this.prop_Y < getNumColHeadings()) {
			gridcell = (GridCell)getValueAtHead(prop_Y, prop_X);
			idx_t = prop_Y;
		} else {
			gridcell = intgetValueAt((this.prop_Y - getNumColHeadings()), prop_X);
			idx_t = this.prop_Y - getNumColHeadings();
		}
		if (gridcell != null) {
			// The color is chosen in this order: cell cursor, row cursor (data rows only), drag
			// region, region, the cell's own color, heading cursor or heading, then row, column
			// and pattern colors. A result of -1 means unset and 0 is the final default.
			if(colorCURSOR != null && getJTable().getSelectedRow() == idx_t && getJTable().getSelectedColumn() == idx_y)
				res = intgetColor(foreground, background, colorCURSOR, prop_CURSOR_COLOR);
			if(!inheading && (res == -1) && colorROW_CURSOR != null	&& getJTable().getSelectedRow() == idx_t)
				res = intgetColor(foreground, background, colorROW_CURSOR, prop_ROW_CURSOR_COLOR);
			if((res == -1) && colorDRAG != null && isInDragRegion(idx_t, idx_y))
				res = intgetColor(foreground, background, colorDRAG, prop_DRAG_COLOR);
			if((res == -1) && colorREGION != null && isInRegion(idx_t, idx_y))
				res = intgetColor(foreground, background, colorREGION, prop_REGION_COLOR);
			if(res == -1) res = foreground ? gridcell.getPropColorForeground() : background ? gridcell.getPropColorBackground() : gridcell.getPropCellColor();
			if((res == -1) && inheading){
				if(colorHEADING_CURSOR != null && (getJTable().getSelectedRow() == idx_t || getJTable().getSelectedColumn() == idx_y)) res = intgetColor(foreground, background, colorHEADING_CURSOR, prop_HEADING_CURSOR_COLOR);
				else res = intgetColor(foreground, background, colorHEADING, prop_HEADING_COLOR);
			}
			//fall back to row, column and pattern colors
			if (res == -1) {res = intgetRowColor(foreground, background);}
			if (res == -1) {res = intgetColumnColor(foreground, background);}
			if (res == -1) {res = intgetPatternColor(foreground, background);}
			if (res == -1) {res = 0;}
		} else {
			res = 0;
		}
		return res;
	}

	public int getPropCellColor(boolean foreground, boolean background){
		GridCell gridcell = null;
		int res = 0;
		if((prop_X < 0) || (prop_Y < 0)) return 0;
		if (this.prop_Y < getNumColHeadings()) {
			gridcell = (GridCell)getValueAtHead(prop_Y, prop_X);
		} else {
			gridcell = intgetValueAt((this.prop_Y - getNumColHeadings()), prop_X);
		}
		if (gridcell != null) {
			res = foreground ? gridcell.getPropColorForeground() :	background ? gridcell.getPropColorBackground() : gridcell.getPropCellColor();
		}
		if (res == -1){
			res = 0;
		}
		return res;
	}

	public int getPropCellColor() { return getPropCellColor(false, false); }
	public int getPropCellEntryColor() { return getPropCellEntryColor(false, false); }
	public int getPropCellEntryColor(boolean foreground, boolean background)
	{
		int ret = 0;
			ret = foreground ? defEditor.getPropColorForeground() : background ? defEditor.getPropColorBackground() : defEditor.getPropCellEntryColor();
			if(ret == -1) ret = 0;
		return ret;
	}

	public void setCellEntryColor(int colr){ setCellEntryColor(colr, false, false, false); }
	public void setCellEntryColor(int colr, boolean foreground, boolean background, boolean rgb)
	{
		ColorCmp cDB = null;
		if(defEditorDefault != null){
			// The current color is read only for foreground, background or RGB changes, so those
			// keep the other component of the color. A plain index replaces it. All three editors
			// get the same value.
			if(foreground || background || rgb) cDB = defEditorDefault.getCellEntryColor();
			defEditorDefault.setCellEntryColor(setColor(cDB, colr, foreground, background, rgb), colr, foreground || background);
		}
		if (defEditor != null){
			if(foreground || background || rgb) cDB = defEditor.getCellEntryColor();
			defEditor.setCellEntryColor(setColor(cDB, colr, foreground, background, rgb), colr, foreground || background);
		}
		if (defEditorJP != null){
			if(foreground || background || rgb) cDB = defEditorJP.getCellEntryColor();
			defEditorJP.setCellEntryColor(setColor(cDB, colr, foreground, background, rgb), colr, foreground || background);
		}
	}

	public void setCellEntryBackgroundColor(int colr){ setCellEntryColor(colr, true, true, false); }
	public void setCellEntryForegroundColor(int colr){ setCellEntryColor(colr, true, false, false); }
	public void setCellEntryBackgroundRGBColor(int colr){ setCellEntryColor(colr, true, true, true); }
	public void setCellEntryForegroundRGBColor(int colr){ setCellEntryColor(colr, true, false, true); }

	public static class GridItem
	{
		static final String encoding = CobolVar.encoding;
		byte [] bytes;
		String text;
		GridItem(String text)
		{
			this.text = text;
		}
		/**
		 * The raw bytes are kept so the rows can be sliced by byte offset. An unsupported encoding
		 * leaves the text empty.
		 */
		GridItem(byte [] bytes)
		{
			this.bytes = bytes;
			try	{
				text = new String(bytes, encoding);
			}
			catch (UnsupportedEncodingException e) {
				text = "";
			}
		}
		public String toString()
		{
			return text;
		}
		/**
		 * Text made only of whitespace counts as empty.
		 */
		public boolean isEmpty()
		{
			return (text == null || text.trim().length() == 0) ? true : false;
		}
	}
}
