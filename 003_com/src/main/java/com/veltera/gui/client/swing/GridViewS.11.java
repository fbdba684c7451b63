package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.types.CobolVar;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GridViewS extends JPanel implements Constants, FilterJPanel.FilterListener,FindJPanel.FindListener
,GridConstant,FocusListener,KeyListener, MouseListener, MouseWheelListener
{
	/**
	 * Oggetto base del Grid
	 *
	 */
	public static class GridItem
	{
		/**
		 * Byte content is always decoded with the runtime COBOL encoding.
		 */
		static final String encoding=CobolVar.encoding;
		/** Eventualmente disponibili: le stringhe relative in originale x manipolare/vedere */
		String		text;
		
		byte	bytes[]; //Viene inizializzato solo quando occorre
		
		GridItem(String text)
		{
			this.text=text;
		}
		GridItem(byte[] b)
		{
			this.bytes=b;
			try {
				this.text=new String(b,encoding);
			} catch (UnsupportedEncodingException e) {
				// An unsupported encoding leaves the text empty but keeps the bytes.
				this.text="";
			}
		}
		public String toString()
		{
			return text;
		}
		public boolean isEmpty()
		{
			// Whitespace-only text counts as empty.
			return text==null || text.trim().length()==0;
		}
	};

	GridModelHideRowsCols hiderowscols = null;
	public boolean style_VSCROLL;
	public boolean style_HSCROLL;
	public boolean style_ROW_HEADINGS;
	public boolean style_PAGED;
	
	/* proprieta' definite in set*	*/
	int prop_DIVIDER_COLOR = -1;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	
	int prop_VIRTUAL_WIDTH;
	int prop_CURSOR_COLOR = -1;
	int prop_CURSOR_FRAME_COLOR = -1;
	int prop_ROW_CURSOR_COLOR = -1;
	int prop_HEADING_COLOR = -1;
	int prop_HEADING_CURSOR_COLOR = -1;
	int prop_HEADING_FONT_SERVER = -1;
	int prop_HEADING_DIVIDER_COLOR = -1;
	int prop_START_X;
	int prop_START_Y;
	int prop_REGION_COLOR = -1;
	int prop_END_COLOR = -1;
	int prop_FILE_POS;
	int prop_NUM_ROW_HEADINGS;
	int orig_prop_MASS_UPDATE;
	String prop_SEARCH_OPTIONS = "";
	int prop_DRAG_COLOR = -1;

	public GridTableAdjustableCorner00[] trrAdjustableCorner00 = null;

	private float cellWidthCurrentFloat;
	
	JScrollPane mainsrcpanel=null;

	public JTable rowHeader = null;

	/**
	 * Width of a default vertical scroll bar, computed once when the class loads.
	 */
	protected final static int BUTTON_PANEL_WIDTH = 
		new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().width;
	Vector dataColumn = new Vector(0);
	Vector displayColumn = new Vector(0);
	boolean changeDisplayColumn;
	Vector dataType = new Vector(0);
	Vector columnsWidth = new Vector(0);
	//fine Proprieta'
	
	Vector colorROW_PATTERN = null;
	Vector colorROW_PATTERN_BACKGROUND = null;
	Vector colorROW_PATTERN_FOREGROUND = null;
	ColorCmp colorCURSOR = null;
	ColorCmp colorCURSOR_FRAME = null;
	Color colorcursorframe = null;
	ColorCmp colorROW_CURSOR = null;
	ColorCmp colorREGION = null;
	ColorCmp colorHEADING = null;
	ColorCmp colorDIVIDER = null;
	ColorCmp colorHEADING_CURSOR = null;
	ColorCmp colorHEADING_DIVIDER = null;
	ColorCmp colorEND = null;
	ColorCmp colorDRAG = null;
	int lastColDragged = -1;

	public void modifyDisplayColumn(int intCol) {
		modifyDisplayColumn(intCol,-1,-1);
	}
	public void modifyDisplayColumn(int intCol, int lastColDraggedParam) {
		modifyDisplayColumn(intCol,lastColDraggedParam,-1);
	}
	public void modifyDisplayColumn(int intCol, int lastColDraggedParam, int computedPixelPositionLast) {

		if (intCol<0) return;
				
		int nrColumns = this.columnsWidth.size();
		int diffpos = 0;
		int finalWidth = 0;
		if (nrColumns > intCol){
			int oldWidth = ((Integer)(this.columnsWidth.elementAt(intCol))).intValue();
			// Read before the width update below, so it holds the last column's width as it was
			// before this resize.
			finalWidth = this.getColWidth(nrColumns-1);
			int dragCol = this.getLastColDragged();
			// -99 from getLastColDragged means no column was dragged, so the caller's column is
			// used instead.
			if (dragCol == -99 && lastColDraggedParam >=0 ){// nessuna colonna trascinata: uso quella passata
				dragCol = lastColDraggedParam;
				}
			int dragColView = this.getModel().convertColumnIndexToView(dragCol);
			int dragWidth = this.getColWidth(dragColView);
			// Width change converted to whole character cells, truncated toward zero: with
			// 10-pixel cells, 80 to 95 gives 1 and 80 to 65 gives -1.
			diffpos = (dragWidth - oldWidth)/getcellwidthcurrent();
			this.columnsWidth.setElementAt((Object)new Integer(dragWidth), intCol);
			// A drag smaller than one cell still moves the following columns when the caller
			// passes a pixel offset for the last column.
			if (diffpos==0 && dragWidth!=oldWidth && computedPixelPositionLast!=0){
				diffpos = computedPixelPositionLast/getcellwidthcurrent();
				}
		} 
		if (intCol + 1 == displayColumn.size()){// considero anche la larghezza dell'ultima colonna
			if (prop_VIRTUAL_WIDTH > 0){
				prop_VIRTUAL_WIDTH += diffpos;
			} else {
				// With no virtual width yet, it starts from the last column's position and grows
				// by the size of the change, whatever its sign.
				prop_VIRTUAL_WIDTH = Integer.parseInt((String)(displayColumn.elementAt(intCol+1-1)));//prendo l'intero della stringa
				if (diffpos < 0) diffpos = diffpos*(-1);
				prop_VIRTUAL_WIDTH += diffpos;
			}
		} else {
			//sposto tutte le successive per la differenza
			int pos = 0;
			int hseparatorOld = 0;
			int i = intCol + 1;
			if (i > 0) {
				hseparatorOld = Integer.parseInt((String)(displayColumn.elementAt(i-1)));//prendo l'intero della stringa
			}
			for (; i < displayColumn.size(); i++){
				pos = Integer.parseInt((String)(displayColumn.elementAt(i)));//prendo l'intero della stringa
				pos += diffpos;
				// Shifted positions never go negative; a negative result is mirrored, not clamped.
				if (pos < 0) {
					pos = pos*(-1);
				}
		
				displayColumn.setElementAt(String.valueOf(pos), i);
				int oldDiff = pos - hseparatorOld ;				
				// Pixel width is the cell span times cell width plus one: positions 10 and 18 with
				// 8-pixel cells give 65.
				int newWidth = oldDiff*getcellwidthcurrent();
				
				newWidth++;
				
				this.columnsWidth.setElementAt(new Integer(newWidth), i);
				hseparatorOld = pos;
			}			
			if (dataType != null && dataType.size()>intCol) {
				DataType dt = (DataType)this.dataType.elementAt(intCol);
				// Size-0 fields take their edit length from the new pixel width, counted in whole
				// cells.
				if (dt!=null && dt.isSize0()) {
					int numChars = getColWidth(intCol)/getcellwidthcurrent();
					dt.setLenEditField(numChars);
					dt.setExpand();
				}
			}
			// The loop above leaves i at displayColumn.size(), so this branch runs after every
			// shift.
			if (i == displayColumn.size()){// considero anche la larghezza dell'ultima colonna
				if (prop_VIRTUAL_WIDTH > 0){
					prop_VIRTUAL_WIDTH += diffpos;
				} else {
					prop_VIRTUAL_WIDTH = Integer.parseInt((String)(displayColumn.elementAt(i-1)));//prendo l'intero della stringa
					if (diffpos < 0) diffpos = diffpos*(-1);
					prop_VIRTUAL_WIDTH += diffpos;
					// Keeps the old last column's width in cells: finalWidth 100, cell 10, diffpos
					// 2 adds 7 more to the virtual width.
					int lastColWidthTrunc = finalWidth/getcellwidthcurrent();
					if (lastColWidthTrunc > diffpos) {
						prop_VIRTUAL_WIDTH += lastColWidthTrunc - diffpos -1;
					}
					
				}
			}
		}
		changeDisplayColumn=true;
		setColumnSize(false,null);
	}

	/**
	 * Returns the pixel width given to the column, or 0 when mass update is on or the column is
	 * not in the table.
	 */
	public float intsetColumnSize(int intCol, float prev, Vector colInvisibili) 
	{
		if (orig_prop_MASS_UPDATE==1){
			return 0;
		}
		float width = 0,pos = -1,oldpos = -1;
 		int col_nr = this.getJTable().getColumnCount();
 		boolean nostretch = false;
 		float dimPrevLastElt = 0;
 		boolean forceMaxPanel = false;
 		// Usable width excludes the paged button panel and the vertical scroll bar.
 		float w = (float) internalgetBounds().getWidth();
 		if (style_PAGED) {
 			w = w - BUTTON_PANEL_WIDTH;
 		}
 		if (style_VSCROLL) {
 			w -= getScrollWidth();
 		}
 		
 		//il +1 sul len_datacolumn è per sapere la larghezza per giustificare
 		if (this.displayColumn.size()>=intCol+1){
 			pos = Integer.parseInt((String) this.displayColumn.elementAt(intCol));
 		} else if (this.displayColumn.size()>=intCol && intCol-1 > 0){
  			pos = Integer.parseInt((String)this.displayColumn.elementAt(intCol-1));
 		} else {
 			pos = 1;
 		}
 		if (this.displayColumn.size()>=intCol+2){
 			oldpos = Integer.parseInt((String) this.displayColumn.elementAt(intCol+1));
 			nostretch = true;
			if (this.prop_VIRTUAL_WIDTH > 0 && oldpos> this.prop_VIRTUAL_WIDTH) {
				// Past the virtual width, the end is clamped one cell beyond it so the last column
				// keeps its width.
				oldpos = this.prop_VIRTUAL_WIDTH+1;// considero anche la larghezza dell'ultima colonna
				nostretch = true;
				}		
 		} else if (this.prop_VIRTUAL_WIDTH > 0 ) {
 			if (this.prop_VIRTUAL_WIDTH >= pos) {
 	 			oldpos = this.prop_VIRTUAL_WIDTH+1;// considero anche la larghezza dell'ultima colonna
 			} else {
 				oldpos = this.prop_VIRTUAL_WIDTH;
 			}
			nostretch = true;
 		} else if (this.style_HSCROLL) {
			dimPrevLastElt = Integer.parseInt((String)this.displayColumn.lastElement());
 			// With horizontal scrolling and no virtual width, the last column is given 10 cells
 			// past the last position.
 			oldpos = dimPrevLastElt + 10 ;
 			nostretch = true;
		}
 		
		if (oldpos >= pos){
			width = oldpos - pos;
			if (width >0){
				if (cellWidthCurrentFloat > 0)
				{
					// Cell span to pixels: positions 5 and 15 at 7.5 pixels per cell give 75.
					width = cellWidthCurrentFloat * width;
				}
				else
				{
					width=getElementPhysicalWidth(width);
				}
			} else {
				// A zero-width span marks the column to be reported as invisible below.
				forceMaxPanel = true;
			}
		} else {
			if ( this.prop_VIRTUAL_WIDTH == 0){
				// No end position: the column fills what is left of the panel after prev, or the
				// whole panel if prev already exceeds it.
				if (w > prev){
					width = w - prev;
					
				}
				else {
					width = w;
					nostretch = true; // forzo la larghezza massima
				}

			}
		}
		if (this.columnsWidth.size() > intCol){
			this.columnsWidth.setElementAt(new Integer((int)width), intCol);
		} else if (this.columnsWidth.size() == intCol){
			this.columnsWidth.insertElementAt(new Integer((int)width), intCol);
		}

		if (intCol <= col_nr && col_nr != 0){
			TableColumnModel tc = this.getJTable().getColumnModel();
			if (tc.getColumnCount() <= intCol){
				return 0F;
			}
			final TableColumn column1 = tc.getColumn(intCol);
			if (width > 0){// può diventare una colonna intermedia
				column1.setMinWidth(getcellwidthcurrent());
			} else {
                column1.setMinWidth(0);
            }
			column1.setMaxWidth((int) w);
			
            if (!nostretch){
            	// Only when stretching is allowed, the last column is sized so the columns end
            	// exactly at the panel edge.
            	if (intCol + 1 == tc.getColumnCount() && (width + prev) < w) {
            		width = w - prev;
            	}
            	if (intCol + 1 == tc.getColumnCount() && (width + prev) > w) {
            		width = w - prev;
            	}
            } if (intCol + 1 == tc.getColumnCount() && (width + prev) == w) {
            	Insets insets = this.getInsets();
            	width = width - (float)(insets.left + insets.right);
            }

			this.setColHeadRend(column1);
		
			// Stored again because the stretch and inset adjustments may have changed the width.
			if (this.columnsWidth.size() > intCol){
				this.columnsWidth.setElementAt(new Integer((int)width), intCol);
			} else if (this.columnsWidth.size() == intCol){
				this.columnsWidth.insertElementAt(new Integer((int)width), intCol);
			}
			
			//isolo la colonna visualizzata da quella di dati (il modello aggiunge alcune colonne di dati non visibili)
			final int colIndexModel = getModel().convertColumnIndexToModel(intCol);
			int modelWidth = 0;
			if (this.columnsWidth.size() > colIndexModel)// ho ottenuto la larghezza ora posso adeguare il campo							
			{
				modelWidth =((Integer)(this.columnsWidth.elementAt(colIndexModel))).intValue();
				column1.setPreferredWidth(modelWidth);
				
				DataType dt;
				if (modelWidth>0 && this.dataType!=null && intCol<this.dataType.size()
					&& (dt = (DataType)this.dataType.elementAt(intCol))!=null 
					&& dt.getStringOrig()!=null
					&& dt.getStringOrig().equalsIgnoreCase("X")
					&& getcellwidthcurrent() >0) {
					dt.setLenEditField(modelWidth/getcellwidthcurrent());
					dt.setExpand();
				}
			}	
			if (style_ROW_HEADINGS)
			{
				if (intCol < prop_NUM_ROW_HEADINGS) {
					this.buildRowHeadings();
					if (rowHeader != null) {
						TableColumn rowColumn = null;
						TableColumnModel rowTcLeft = rowHeader.getColumnModel();
						if (rowTcLeft.getColumnCount() <= intCol){
							return 0F;
						}
						if (trrAdjustableCorner00 != null && trrAdjustableCorner00.length > intCol){
							if (trrAdjustableCorner00[intCol] != null)
								trrAdjustableCorner00[intCol].setW(modelWidth);
						}
						// The row header column gets the width first; the table column is zeroed
						// afterwards so the value appears only once.
						rowColumn = rowTcLeft.getColumn(intCol);
						rowColumn.setPreferredWidth(modelWidth);
						rowColumn.setWidth(modelWidth);
						
						this.setULC();

						column1.setResizable(false);
						rowHeader.doLayout();
	    								
						// la colonna e' mostrata nell'intestazione di riga: la nascondo nella tabella
						column1.setMinWidth(0);
						column1.setMaxWidth(0);
						column1.setPreferredWidth(0);
					}
				}
			}
			if (colInvisibili != null) {
				if (forceMaxPanel && colInvisibili!=null){
					colInvisibili.add(new Integer(intCol));
				}
				else if ((width>0) && colInvisibili!=null && hiderowscols.getColumnHideValue(intCol)==2)
				{
					colInvisibili.add(new Integer(intCol));
				}
			}
			return width;
		}
		return 0;
	}
	public int getSearchText() {
		return intgoSearchText(false);
	}
	public int getSearchTextInView() {
		return intgoSearchText(true);
	}
	public String getSearchOptions() {
		return prop_SEARCH_OPTIONS;
	}
	public int getFilePos() {
		int p = 0;
		if (style_PAGED) {
			p = prop_FILE_POS;
		}
		return p;
	}

	public int get_X()
	{
		// Stored positions are 0-based; callers see 1-based, so an unset -1 reads as 0.
		return prop_X+1;
	}
	public int get_Y()
	{
		return prop_Y+1;
	}
	public int getStartX() {
		// Negative start values read as 0, otherwise 1-based.
		if (prop_START_X>=0) return prop_START_X+1;
		return 0;
	}
	public int getStartY() {
		if (prop_START_Y>=0) return prop_START_Y+1;
		return 0;
	}
	public int getHeadingCursorColor() 
	{
		return getHeadingCursorColor(false,false);
	}
	public int getHeadingCursorColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorHEADING_CURSOR,prop_HEADING_CURSOR_COLOR);
		// -1 means no color set; callers get 0 instead.
		if (c==-1) c=0;
		return c;
	}
	public int getCursorColor()
	{
		return getCursorColor(false,false);
	}
	public int getCursorColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorCURSOR,prop_CURSOR_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getCursorFrameColor()
	{
		return getCursorFrameColor(false,false);
	}
	
	public Color getColorCursorFrame()
	{
		if (colorcursorframe!=null)
			return colorcursorframe;
		else return Color.black;
	}
	public int getCursorFrameColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorCURSOR_FRAME,prop_CURSOR_FRAME_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getRowCursorColor()
	{
		return getRowCursorColor(false,false);
	}
	public int getRowCursorColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorROW_CURSOR,prop_ROW_CURSOR_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getCursorX() 
	{	
		if (prop_CURSOR_X>=0) return prop_CURSOR_X+1;
		return 0;
	}	

	public int getCursorY()
	{
		if (prop_CURSOR_Y>=0) return prop_CURSOR_Y+1;
		return 0;
	}

	/**
	 * Example: column widths 50 and 60, scroll offset 70, gives 2. Returns 0 without a horizontal
	 * scroll bar and 1 when not scrolled.
	 */
	public int getHScrollPos() // converte la posizione in pixel nell'indice (1..n) della prima colonna visibile
	{
		int pos=0;
		JScrollBar jsb = null;
		if (style_HSCROLL){
			jsb = mainsrcpanel.getHorizontalScrollBar();
			if (jsb!=null)
			{
				pos=jsb.getValue();
				if (pos>0)
				{
					int pos_corrente = 0;
					int index_col = 0;
					TableColumnModel tc = this.getJTable().getColumnModel();
					TableColumn col = null;
					while (pos_corrente < pos && index_col < tc.getColumnCount()){
						col = tc.getColumn(index_col);
						if (pos_corrente +col.getWidth() > pos){
							break;
						}
						pos_corrente += col.getWidth();
						index_col++;
					}
					pos= index_col;
				}
				pos++;
			}
		}
		return pos;
	}
	public int getVScrollPos()
	{
		int pos=0;
		JScrollBar jsb=null;
		if (style_VSCROLL)
		{
			jsb = mainsrcpanel.getVerticalScrollBar();
			if (jsb!=null)
			{
				pos=jsb.getValue();
				// Rows counted by data height plus divider height: 45 pixels with 20-pixel rows
				// gives row 3.
				if (pos>0) pos=pos / (getRowHeightData()+getRowHeightDividers());
				pos++;
			}
		}
		return pos;
	}
	public int getDividerColor(){
		// Unlike the cursor colors, divider, end and heading divider colors ask for the default
		// color only.
		return getDividerColor(true,false);
	}
	public int getDividerColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorDIVIDER,prop_DIVIDER_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getDragColor(){
		return getDragColor(false,false);
	}
	public int getDragColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorDRAG,prop_DRAG_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getEndColor() {
		return getEndColor(true,false);
	}
	public int getEndColor(boolean defaultOnly, boolean dateGenerator) {
		int c=intgetColor(defaultOnly, dateGenerator, colorEND, prop_END_COLOR); 
		if (c==-1) c=0;
		return c;
	}
	public int getPatternColor(){
		return getPatternColor(false,false);
	}
	public int getPatternColor(boolean defaultOnly,boolean dategen) {
		int c = intgetPatternColor(defaultOnly,dategen);
		if (c==-1) c=0;
		return c; 
	}
	
	private int intgetPatternColor(boolean defaultOnly,boolean dategen) {
		int c = -1;
		ElemAttributes elEA = null;
		// Row patterns cycle on the current row: with 3 entries, row 4 uses entry 1. The specific
		// background or foreground list wins over the general pattern.
		if (dategen && colorROW_PATTERN_BACKGROUND.size() > 0
				&& (elEA = (ElemAttributes) colorROW_PATTERN_BACKGROUND.get(prop_Y % colorROW_PATTERN_BACKGROUND.size())) != null) {
			c = elEA.getPropColorBackground();
		} else if (defaultOnly && colorROW_PATTERN_FOREGROUND.size() > 0
				&& (elEA = (ElemAttributes) colorROW_PATTERN_FOREGROUND.get(prop_Y % colorROW_PATTERN_FOREGROUND.size())) != null) {
			c = elEA.getPropColorForeground();
		}
		// Falls back to the general pattern when the specific list gives no color.
		if (c == -1) {
			if (colorROW_PATTERN.size() > 0) {
				elEA = (ElemAttributes) colorROW_PATTERN.get(prop_Y % colorROW_PATTERN.size());				
				if (elEA != null) {
					if (defaultOnly) {
						c = elEA.getPropColorForeground();
					} else if (dategen) {
						c = elEA.getPropColorBackground();
					} else {
						c = elEA.getPropColor();
					}
				}
			}	
		}		
		return c;
	}	
	public int getHeadingColor() 
	{
		return getHeadingColor(false,false);
	}
	public int getHeadingColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorHEADING,prop_HEADING_COLOR);
		if (c==-1) c=0;
		return c;
	}	

	public int getHeadingDividerColor()
	{
		return getHeadingDividerColor(true,false);
	}
	public int getHeadingDividerColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorHEADING_DIVIDER,prop_HEADING_DIVIDER_COLOR);
		if (c==-1) c=0;
		return c;
	}
	public int getHeadingFont()
	{
		if (prop_HEADING_FONT_SERVER>=0) return prop_HEADING_FONT_SERVER;
		return 0;
	}

	public int getRegionColor(){
		return getRegionColor(false,false);
	}
	public int getRegionColor(boolean defaultOnly,boolean dategen) {
		int c=intgetColor(defaultOnly,dategen,colorREGION,prop_REGION_COLOR);
		if (c==-1) c=0;
		return c;
	}

	
	public String getRecordData()
	{
		int R=prop_Y;
		return intgetRecordData(R);
	}
	
	/**
	 * Rebuilds one row as a fixed-layout record: each column is padded with blanks up to the start
	 * of the next, using 1-based dataColumn offsets. The last column is not padded.
	 */
	private String intgetRecordData(int R)
	{
		StringBuilder rowString= new StringBuilder("");
		String l;
		int startS, nextS;
		startS = 0;
		nextS = 0;
		int k = 0;
		int pixel_widthCol=0;
		GridCell grid_cell=null;
		if (R<0) return rowString.toString();
		
		try {
			// Rows below the heading count come from the headings; the rest are data rows shifted
			// down by that count.
			if (R< getNumColHeadings())
			{			
				for (k=0; k<getDataColumnSize();k++)//Ciclo su tutte le colonne 
				{
					if ((grid_cell=(GridCell)this.getValueAtHead(R,((int)k)))!=null && grid_cell.getText()!=null)
						l=((GridCell)this.getValueAtHead(R,k)).getText();
					else{
						l="";
						pixel_widthCol = getColWidth((int)k);
					}	
					rowString.append(l);
					if (dataColumn.size()>k+1){ 	// se trovo la seguente riempio i blank per arrivare fino all'inizio della colonna successiva
						startS = (dataColumnElementAt((int) k))-1; 
						nextS = (dataColumnElementAt((int) k+1))-1;
						int z = 0;
						// Cells loaded as bytes pad by encoded length, so multibyte characters use
						// up more of the column. Offsets 1 and 11 with "abc" add 7 blanks.
						if (grid_cell!=null && grid_cell.isLoadedInBytes())
							z = (nextS - startS) - l.getBytes(GridItem.encoding).length;
						else
							z = (nextS - startS) - l.length();
						for (int i=0;i < z;i++){
							rowString.append(" ");
						}
					} 
		
				}
			}
			else
			{
				for (k=0; k<getDataColumnSize();k++)//Ciclo su tutte le colonne 
				{
					if ((grid_cell= intgetValueAt(R-getNumColHeadings(),((int)k)))!=null && grid_cell.getText()!=null)
						l=intgetValueAt(R-getNumColHeadings(),((int)k)).getText();
					else
					{
						l="";
						pixel_widthCol = getColWidth((int)k);
					}
					rowString.append(l);
					if (dataColumn.size()>k+1){
						startS = (dataColumnElementAt((int)k))-1;
						nextS = (dataColumnElementAt((int)k+1))-1;
						int z = 0;
						if (grid_cell!=null && grid_cell.isLoadedInBytes())
							z=(nextS - startS) - l.getBytes(GridItem.encoding).length;
						else
							z=(nextS - startS) - l.length();
						for (int i=0;i < z;i++){
							rowString.append(" ");
						}
					} 
		
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {}
		// grid_cell is the last column's cell here, and its trailing data ends the record.
		if (grid_cell!=null)
		{
			if (grid_cell.getCellDataAfterLC()!=null) 
				rowString.append(grid_cell.getCellDataAfterLC());
		}
		
		return rowString.toString();

	}
	public String getCellData()
	{
		return getCellData(prop_Y,prop_X);
	}

	
}
