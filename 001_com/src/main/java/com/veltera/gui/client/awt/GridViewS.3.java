package com.veltera.gui.client.awt;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.types.CobolVar;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Vector;

public class GridViewS extends Panel implements GridConstant, Constants, FocusListener, KeyListener,
		AdjustmentListener, MouseListener, MouseMotionListener {

	// ---------------------- Properties ----------------------
	GridJTable     table= null;
	LocalFontCmp   font;

	public boolean style_ROW_HEADINGS;
	public boolean style_PAGED;

	int    prop_NUM_COL_HEADINGS;
	int    prop_VIRTUAL_WIDTH;
	int    prop_VPADDING;
	int    prop_INSERTION_INDEX;
	int    prop_START_X;
	int    prop_START_Y;

	int    prop_Y = -1;
	int    prop_NUM_ROWS;
	int    prop_NUM_ROWS_remaining;
	int    prop_FILE_POS;
	int    prop_LAST_ROW;
	int    prop_MASS_UPDATE;
	boolean fireTableStructureChanged;

	private GridMouseListenerAdapter gridmouselistener;
	private GridMouseMotionListenerAdapter gridmousemotionlistener;

	private HashMap   saveproperties;        
	RemoteGrid         parent;
	
	public static class GridItem {

		static final String encoding = CobolVar.encoding;
		byte[]      bytes;
		String      text;

		GridItem(String text) {
			this.text = text;
		}

		/**
		 * If the encoding is unsupported, the text becomes empty but the bytes are kept.
		 */
		GridItem(byte[] bytes) {
			this.bytes = bytes;
			try {
				this.text = new String(bytes,encoding);
			} catch (UnsupportedEncodingException e) {
				this.text = "";
			}
		}

		public String toString() {
			return text;
		}
		
		/**
		 * Text that is only whitespace counts as empty.
		 */
		public boolean isEmpty() {
			return (text == null || text.trim().length() == 0);
		}		
	}

	Vector gListeners = new Vector(0);
    AbstractTableModel dataModel = null;	
	Vector dataColumn = new Vector(0);
	boolean changeDataColumn;
	Vector displayColumn = new Vector(0);
	boolean changeDisplayColumn;
	int    rowin2rows = 0;

	GridCellEditor defEditor = null;
	private DragEventManager dem = null;

	Vector headarraycell = null;

	Vector scrAttrROW = null;
	Vector scrAttrCOLUMN = null;

	Vector colorROW_PATTERN = null;
	Vector colorROW_PATTERN_BACKGROUND =	null;
	Vector colorROW_PATTERN_FOREGROUND =            null;
	int	pointRegionColor[] = new int[4];

	int beginDrag = 0;
	int lastRowDragged = 0;
	int lastColDragged = 0;
	int lastRowCursor = -1;
	int lastColCursor = -1;
	private int lastrowin = 0;
	private int[] searchOptions = new int[8];
	Vector rowObjects = new Vector(0);

	public int getLastRowCursor () {
		// -1 means no cursor position yet, reported as 0.
		if (this.lastRowCursor == -1)
			return 0;
		else
			return this.lastRowCursor;
	}

	public void setLastColCursor (int r) {
		this.lastColCursor = r;
	}

	public int getLastColCursor () {
		if (this.lastColCursor == -1)
			return 0;
		else
			return this.lastColCursor;
	}

	public void setBeginDrag (int stato) {
		this.beginDrag = stato;
	}

	public int getBeginDrag () {
		return this.beginDrag;
	}

	public boolean isInHeader (int r, int c) {
		if (! (isInHeaderV (c) || isInHeaderH (r))) {
			return false;
		}
		return true;
	}

	public boolean isInHeaderV (int c) {
		if (c == 0 && style_ROW_HEADINGS == true)
			return true;
		return false;		
	}

	public boolean isInHeaderH (int r) {
		// Rows 0 to getNumColHeadings()-1 are heading rows; with one heading, only row 0
		// qualifies.
		if (r+1 <= getNumColHeadings ())
			return true;
		return false;		
	}

	// Drag states: 10 = column headings, 20 = row headings, 30 = cell region
	public void setBeginDrag (boolean isHeaderLoc, int numrow, int numcol, int numcolmodel) {

		// The previous drag position must be read before setLastRowColDragged overwrites it; the
		// checks below compare against it.
		int lastrd = getLastRowDragged ();
		int lastcd = getLastColDragged ();

		this.setLastRowColDragged (numrow, numcolmodel);
		prop_START_Y = numrow;
		prop_START_X = numcolmodel;

		if (numcolmodel != lastcd || numrow != lastrd) {
			if (isHeaderLoc) {
				// A column-heading drag starts only when the column changed. A row-heading drag
				// needs a changed row, with both the new and the previous row outside the column
				// headings.
				if (isInHeaderH (numrow) && !(numcolmodel == lastcd)) {
					setBeginDrag (10);
				} else {
					if (isInHeaderV (numcolmodel) && !(numrow == lastrd) && !isInHeaderH (numrow) && !isInHeaderH (lastrd)) {
						setBeginDrag (20);
					} 
				}
				// Drag events are sent only once some drag state is set. In the cell region, state
				// 30 is always set when the position changed.
				if (getBeginDrag () != 0) {
					sendRet (16402, numcol, numrow);
					sendRetDragEvent (16408, numcol, numrow, numcolmodel, numrow);
				}
			} else {
					setBeginDrag (30);
					this.setBeginDragRegion (numrow, numcol);
					sendRetDragEvent (16406, numcol, numrow, numcolmodel, numrow);
			}
		}
	}

	/**
	 * Returns true, and records the new position, only when the drag reached a new column (10), a
	 * new row (20) or a new cell (30) while staying in the region allowed for that state.
	 */
	public boolean changeRowColDragged (int r, int c) {

		if (getBeginDrag () == 10) {
			if (isInHeaderV (c) && !isInHeaderH (r))
				return false;
			if (!(c == getLastColDragged ())) {
				this.setLastRowColDragged (r, c);
				return true;
			}
		} else {
			if (getBeginDrag () == 20) {
				if (isInHeaderH (r))
					return false;
				if (!(r == getLastRowDragged ())) {
					this.setLastRowColDragged (r, c);
					return true;
				}
			} else if (getBeginDrag () == 30) {
				if (!isInHeader (r,c) && (!(r == getLastRowDragged ()) || !(c == getLastColDragged ()))) {
					this.setLastRowColDragged (r, c);
					return true;
				}
			}
		}
		return false;
	}

	public void setLastRowColDragged (int r, int c) {
		this.lastRowDragged = r;
		this.lastColDragged = c;
	}

	public int getLastRowDragged () {
		return this.lastRowDragged;
	}

	public int getLastColDragged () {
		return this.lastColDragged;
	}

	Vector gridarray = new Vector();

    /**
     * Requires buildGrid to have run first, since dataModel, scrAttrROW and headarraycell are
     * created there.
     */
    private void insertValueAt(Object value, int aRow, int aColumn, 
            					boolean rewrite, boolean calclastrow) {
    	int     i = 0, j = 0;
    	GridCell gc;
    	boolean alreadyagg = false;
    	int numColumn = this.getDataColumnSize();
    	int gridarraysize = this.gridarray.size();                                  
       
    	if (aRow >= 0) {
    		// Inserts rather than overwrites only for a whole-record write (aColumn -1) that is
    		// not a rewrite, with INSERTION_INDEX set, and whose target lies before the last row
    		// written. Later rows shift down by one.
    		if (aColumn == -1 && !rewrite && this.prop_INSERTION_INDEX > 0
    				&& lastrowin - this.getNumColHeadings() > aRow) {   			
    			Vector col = new Vector(numColumn);
    			for (j = 0; j < numColumn; j++) {
    				GridCell agc = newGridCell (aRow + this.getNumColHeadings(),j);
    				col.add(agc);
    			}
    			gridarray.insertElementAt(col, aRow);    			
    			// scrAttrROW is indexed with the heading rows included, so the null attribute goes
    			// in at aRow plus the heading count. This keeps existing row attributes aligned
    			// with their shifted rows.
    			this.scrAttrROW.insertElementAt(null, aRow + this.getNumColHeadings());
    			dataModel.fireTableRowsInserted(aRow, aRow);
    		} else {    		
    			// Otherwise empty rows are appended up to and including aRow, with one insert
    			// event each. With 3 rows and aRow 5, rows 3, 4 and 5 are added; if aRow already
    			// exists, nothing is added.
    			for (i = gridarraysize; i <= aRow; i++) {
    				Vector col = new Vector(numColumn);
    				for (j = 0; j < numColumn; j++) {
	    				GridCell agc = newGridCell (i + this.getNumColHeadings(),j);
        				col.add(agc);
    				}
    				gridarray.add(col);                               
    				// scrAttrROW covers heading rows plus data rows. It is only padded when short,
    				// so attributes already set are kept.
    				if (this.scrAttrROW.size() < (this.gridarray.size() + this.headarraycell.size())) {
    					this.scrAttrROW.add(null); 
    				}
    				dataModel.fireTableRowsInserted(i, i);
    			}
    		}

    		// A null value only makes sure the row exists.
    		if (value == null)
    			return;   
    		
    		if (aColumn >= 0) {
    			gc = (GridCell) getValueAt(aRow, aColumn);
    			if (gc != null) {
	    			if (!gc.isCellDividers ()) {
	    				if (value instanceof String) {
	    					gc.setText((String) value);
	    				} else { 
			    			if (value instanceof Image)
		    					gc.setIcon((Image) value);
	   	    				else  {
	   	    					if (value instanceof GridCell) {
	   	    						if (((GridCell)value).getText() != null) {                                                     
   	   									gc.setText(((GridCell)value).getText());
	   	    						} else {
	   	    							if (((GridCell)value).getIcon() != null) {
		   	    							gc.setIcon(((GridCell)value).getIcon());
	   	    							}
	   	    						}
	   	    					} else {
	   	   	    					if (value instanceof Byte) {
	   	       	    					gc.setCellHidden((String)value);
	   		    					} else if (value instanceof GridItem) {
	   		    						 gc.setLoadedInBytes((((GridItem)value).bytes != null)); 
	   		    						 gc.setText(((GridItem)value).toString());
	   		    					}
	   	    					}
	   	    				}
	    				}
	    			}
	    			// Column 0 is the row-heading column when style_ROW_HEADINGS is set, so the
	    			// header must be repainted.
	    			if (aColumn == 0 && style_ROW_HEADINGS)
	    				invalidateHeader ();
	    			((AbstractTableModel) dataModel).fireTableRowsUpdated(aRow + this.getNumColHeadings(),aColumn);
    			}
	    	}  else if (aColumn == -1) {
	    		// whole record: split it into the columns by the dataColumn offsets
	    		int colStart = -1;
	    		int colEnd = -1;
	    		int indCol = -1;
    			String s = null;
    			gc = null;
    			// A whole-record write requires value to be a GridItem.
    			GridItem item = (GridItem)value;    			
    			char[] cStream = null;
    			byte[] bStream = null;
    			int len;
    			// When the item carries bytes, the split uses byte offsets and decodes each slice
    			// with GridItem.encoding, so multi-byte text is cut by bytes rather than chars.
    			if (item.bytes != null) {
    				bStream = item.bytes;
    				len = bStream.length;
    			} else {
        			cStream = item.text.toCharArray();
    				len = cStream.length; 
    			}
    			// Bounded by the row's own cell count as well as the column count.
    			for (j = 0; j < numColumn && ((Vector)this.gridarray.elementAt(aRow)).size() > j; j++) {
    				gc = (GridCell) getValueAt(aRow, j);    			
    				if (gc != null && !gc.isCellDividers() ) {

    					indCol = j;
    					if (dataColumn.size() >= 1) {
    						if (dataColumn.size() > indCol) {
    							// dataColumn holds 1-based start offsets; a column runs from its
    							// own offset to the next column's offset, and the last column runs
    							// to the end of the record. With offsets 1, 5, 12 and a 20-char
    							// record, the columns take [0,4), [4,11) and [11,20).
    							colStart = dataColumnElementAt (indCol) -1;
    							if (indCol + 1 < dataColumn.size())
        							colEnd = dataColumnElementAt (indCol + 1) -1;
    							else
    								colEnd = len;
    							// If the offsets decrease, splitting stops here and the remaining
    							// cells keep their old contents.
    							if (colStart > colEnd)  {
    								break;
    							}
    							// A column that starts past the end of the record is cleared; one
    							// that straddles the end is cut at len.
    							if (colStart > len) {
            	    				gc.setText ("");
    							} else {
        							if (colEnd > len)
        								colEnd = len;
        							gc.setLoadedInBytes((bStream != null));
        							if (bStream != null) {
        								try {
											s = new String(bStream,colStart,colEnd-colStart, GridItem.encoding);
	        	        				} catch (UnsupportedEncodingException e) {
	        	        					s = "";
	        	        				}
        							} else {
        								s = new String (cStream, colStart,colEnd-colStart);
        							}
        	    					gc.setText(s);
        	    				}
    						} else {
    							// Cells beyond the last defined offset are cleared.
    							if (indCol >= 1) {    						
        	    					gc.setText("");
    							} else {    							
	    							s = ((GridItem)value).toString();
    								gc.setText(s);
    							}
    						}
    					} else {
    	    				// With no offsets defined, every cell receives the whole record.
    	    				s = ((GridItem)value).toString();    	    				
    	    				gc.setText(s);
    	    			}
    					// aggLastRow is called at most once per record, for the first data cell
    					// with nonblank text. The row-heading column 0 is skipped when
    					// style_ROW_HEADINGS is set.
    					if (calclastrow && s != null && s.trim().length() > 0 && !alreadyagg && (!style_ROW_HEADINGS || j > 0)) {
    						aggLastRow(aRow + this.getNumColHeadings(), j, true);
    						alreadyagg = true;
    					}
    					s = null;
	    			}
	    		}	    		
    			// Runs only when every column was visited. Any record data past the last split
    			// column's end is stored on the last visited cell through setCellDataAfterLC
    			// instead of being dropped.
    			if (gc != null && j == numColumn && (colEnd < len)) {
    				colStart = colEnd;
    				colEnd = len;
    				gc.setLoadedInBytes((bStream != null));
					if (bStream != null) {
						try {
							s = new String(bStream,colStart,colEnd-colStart, GridItem.encoding);
	        				} catch (UnsupportedEncodingException e) {
	        					s = "";
	        				}
					} else {
						s = new String (cStream, colStart,colEnd-colStart);
					}
    				gc.setCellDataAfterLC(s);
    			}

	    		invalidateHeader ();
	    		((AbstractTableModel) dataModel).fireTableRowsUpdated(aRow + this.getNumColHeadings(),aRow + this.getNumColHeadings());
	    	}
    	}   
    }  
	
	/**
	 * Inserisce un oggetto all'interno del vettore gridarray. 
	 *
	 * @param		o oggetto da inserire all'interno del vettore gridarray.
	 * @param    idx posizione dell'oggetto da inserire all'interno di gridarray.
	 */	
    public void insertElementArrayAt (Object o, int idx) {
    	this.gridarray.insertElementAt(o,idx);
    }


	/**
	 * Elimina l'elemento di indirizzo r dal vettore gridarray.
	 *
	 * @param		r numero identificativo dell'elemento che viene rimosso.
	 *
	 */
    public void removeElementAt (int r) {
    	if (gridarray.size() > r) 
    		gridarray.removeElementAt(r);
    }


	/**
	 * Rimuove tutti gli elementi contenuti all'interno del vettore gridarray e
	 *         relative proprietà dalla grid.
	 *
	 */
    public void removeAllElements () {

    	GridViewHeader gvhsave = null;


    	this.gridarray.removeAllElements();

    	lastrowin = 0;
    	prop_LAST_ROW = 0;
    	// The heading row object at index 0 is kept across the clear when column headings exist.
    	if (this.getNumColHeadings() > 0 && rowObjects.size() > 0) {
     		gvhsave = ((GridViewHeader)rowObjects.get(0));
    	}
    	rowObjects.removeAllElements();
    	if (gvhsave != null) {
    		rowObjects.add(gvhsave);
    	}    	
    	if (saveproperties != null) {
    		saveproperties.clear();
    	} 
    	saveproperties = null;   
    }


    public void delValueAt(int  type, int aRow, int aColumn) {
    	GridCell gc;

    	int numColumn = this.getDataColumnSize();
    	int gridarraysize = this.gridarray.size();                                  


    	if (aRow >= 0 && aRow < gridarraysize && aColumn >= 0 && aColumn < numColumn) {
    		gc = getValueAt(aRow, aColumn);
    		if (gc != null && !gc.isCellDividers ()) {
	    		// Type 0 clears the icon, 1 the hidden data and 2 the text. Other types, positions
	    		// outside the grid and divider cells are ignored.
	    		if (type == 0) {
	    			gc.setIcon (null);
	    		} else {
	    			if (type == 1) {
		    			gc.setCellHidden (null);
	    			} else {
						if (type == 2)
			    			gc.setText (null);
	    			}
	    		}
    		}
    	}   
    }

    
	/**
	 * Permette di cambiare il font di una cella.
	 *
	 * @param     aRow riga di riferimento della cella di cui si vuole modificare il font.
     * @param     aCol colonna di riferimento della cella di cui si vuole modificare il font.
     * @param     f  oggetto necessario per il cambiamento del font.
	 *
	 * @return   la cella modificata, null se non è stata trovata.
	 */
	
    public GridCell setCellFont(int aRow, int aCol, AwtFontCmp f, int c, int cs) {
      GridCell gc = null;
      
      // Only upper bounds are checked here; negative indices give null through getValueAt.
      if (aRow < this.getRowCount() && aCol < this.getDataColumnSize()) {
    	  gc = (GridCell) getValueAt (aRow, aCol);
    	  if (gc != null) {
    		  gc.setCellFont(f,c,cs);      	  
    	  }
      }
      return gc;    	
    }
    


	/**
     * Riporta il valore di una cella presente all'interno della grid.
     *
     * @param     i rappresenta la riga di riferimento del valore di cui si vuole prelevare la cella.
     * @param     j rappresenta la colonna di riferimento del valore di cui si vuole prelevare la cella.
     *
     * @return    la GridCell trovata oppure null se non è stato possibile
     * 			  il recupero di suddetta cella.
     */
    public GridCell getValueAt(int i, int j) {
        // Negative indices give null. Other out-of-range indices also give null through the
        // model's checks.
        if (i < 0 || j < 0) 
            return null;
    	GridCell gc = (GridCell) dataModel.getValueAt(i, j);        
        return gc;
    }

    /**
     * Riporta il colore della riga corrente.
     *
     * @return    il colore della riga corrente, 0 se non impostato.
     */
    public int getRowColor() {
    	return getRowColor(false, false);
    }


    /**
     * Riporta il colore della riga corrente.
     *
     * @param     isfg se true riporta il colore di primo piano.
     * @param     isback se true riporta il colore di sfondo.
     *
     * @return    il colore richiesto oppure 0 se non impostato.
     */
    public int getRowColor(boolean isfg, boolean isback) {
    	int Return = intgetRowColor(isfg, isback);
    	// -1 (no attribute) is reported as 0.
    	return (Return == -1 ? 0 : Return);
    }
    
    /**
     * -1 means no attribute for row prop_Y; isfg takes precedence over isback. prop_Y indexes
     * scrAttrROW, which includes the heading rows.
     */
    private int intgetRowColor(boolean isfg, boolean isback) {
    	int   Return = -1;
		if (Return == -1 && this.prop_Y >= 0) {
			if (this.scrAttrROW.size() > this.prop_Y && (ElemAttributes)(ElemAttributes)scrAttrROW.elementAt (this.prop_Y) != null) {
				if (isfg)
			    	Return = ((ElemAttributes)(ElemAttributes)scrAttrROW.elementAt (this.prop_Y)).getPropColorForeground ();
				else  {
					if (isback) 
						Return = ((ElemAttributes)(ElemAttributes)scrAttrROW.elementAt (this.prop_Y)).getPropColorBackground ();
					else 
						Return = ((ElemAttributes)(ElemAttributes)scrAttrROW.elementAt (this.prop_Y)).getPropColor ();
				}
			}
		}
        return Return;
    }

    
    /**
     * Restituisce lo stile corrente di font per una riga della grid 
     * 
     * @return    il riferimento al numero dello stile corrente per una riga specifica. 
     */      
    public int getRowFont() {
    	if (this.prop_Y >= 0 && this.scrAttrROW.size() > this.prop_Y && (ElemAttributes)(ElemAttributes)this.scrAttrROW.elementAt (this.prop_Y) != null) {
	    	return ((ElemAttributes)(ElemAttributes)this.scrAttrROW.elementAt (this.prop_Y)).getPropFont ();
    	}
        return 0;
    }



    private int intgetRowProtection (int row) {
    	ElemAttributes Return = null;
    	int retval = -1;
    	

    	if (row >= 0 && this.scrAttrROW.size() > row && (Return = (ElemAttributes)(ElemAttributes)this.scrAttrROW.elementAt (row)) != null)
    		retval = Return.getProtection ();
    	
    	return retval;
    }

    
    /**
     * Restituisce la protezione utilizzata per la riga della grid corrente.
     * 
     * @return    la protezione della riga prop_Y, 0 se non impostata.
     */      
    public int getRowProtection() {
    	int p = -1;
    	
    	// -1 (no attribute for the row) is reported as 0.
    	if ((p = intgetRowProtection (this.prop_Y)) == -1)
    		return 0;
    	return p;
	}
    /**
     * Restituisce il numero di righe corrente
     * 
     * @return    il valore di righe corrente.
     */      
    public int getRowCount() {
    	return gridarray.size();
    }
    /**
     * Restituisce il primo elemento nel vettore gridarray.
     * 
     * @return     il contenuto del primo elemento nel vettore gridarray
     */      
	public Object firstElement() {
		return gridarray.firstElement();
	}
 
	
	public int sizeArray() {
    	return this.gridarray.size();		
	}  
 
	private Vector yPos;
	public Vector xPos;

	public GridViewS(RemoteGrid p, boolean ispaged) {
		parent = p;             
		style_PAGED = ispaged;
		// This default font stays in place until replaced; buildGrid must be called before the
		// grid is used.
		font = new AwtFontCmp (p.getGuiFactory(), new Font ("Monospaced", Font.PLAIN, 12));
	}

	public void buildGrid (int x, int y){
		dem = new DragEventManager ();
		dataModel = new AbstractTableModel() {
			         public int getColumnCount() {
				  return GridViewS.this.getDataColumnSize();
			 }
			         public int getRowCount() { 
			  return gridarray.size();			    	
			 }
			         // Out-of-range or missing entries give null instead of throwing.
			         public Object getValueAt(int i, int j) {
			  if (i >= 0 && j >= 0 && gridarray != null 
					  && gridarray.size() > i && gridarray.elementAt (i) != null 
					  && ((Vector)gridarray.elementAt (i)).size() > j 
					  && ((Vector)gridarray.elementAt(i)).elementAt(j) != null) {
					 
					 return ((Vector)gridarray.elementAt(i)).elementAt(j);
			  } else
			      return null;
			 }
			         public Class getColumnClass(int i) {
			     String foo = new String("nello");
			     if (gridarray != null && gridarray.size() > 0 && gridarray.elementAt (0) != null 
			    		 && ((Vector)gridarray.elementAt(0)).size() > i 
			    		 && ((Vector)gridarray.elementAt(0)).elementAt(i) != null
			    		 && ((Vector)gridarray.elementAt(0)).elementAt(i).getClass() != null)
					return getValueAt(0, i).getClass ();
			     else
			        return foo.getClass ();
			 }
			         public boolean isCellEditable(int i, int j) {
			  	// Protection is looked up with the heading rows added to the row index; only
			  	// protection 0 makes a cell editable.
			  	if (GridViewS.this.intgetCellProtection (i + GridViewS.this.getNumColHeadings (), j) == 0) {
	  					return true;
			  	} else
	  				return false;
			 }
			          		public void setValueAt(Object obj, int i, int j) {
			     ((Vector)gridarray.elementAt (i)).setElementAt (obj, j);
			 }

			 public void fireTableRowsInserted(int start, int end) {
			    	super.fireTableRowsInserted(start, end);
			    	// Insert events always fire, even during a mass update, and the current
			    	// selection is then reapplied.
			    	GridViewS.this.getJTable().mychangeSelection(GridViewS.this.getJTable().getSelectedRow(), GridViewS.this.getJTable().getSelectedColumn(), false, false);
			    }

			    public void fireTableRowsDeleted(int start, int end) {
			    	// While prop_MASS_UPDATE is nonzero, delete, update, cell and data events are
			    	// suppressed, but the selection is still reapplied.
			    	if (GridViewS.this.prop_MASS_UPDATE == 0)
			    		super.fireTableRowsDeleted(start, end);
			    	GridViewS.this.getJTable().mychangeSelection(GridViewS.this.getJTable().getSelectedRow(), GridViewS.this.getJTable().getSelectedColumn(), false, false);
			    }

			    public void fireTableRowsUpdated(int start, int end) {
			    	if (GridViewS.this.prop_MASS_UPDATE == 0)        
			    		super.fireTableRowsUpdated(start, end);      	
			    }   
			    public void fireTableCellUpdated(int row, int col) {
			    	if (GridViewS.this.prop_MASS_UPDATE== 0)        
			    		super.fireTableCellUpdated(row, col);      	
			    }   
			    public void fireTableStructureChanged() {
			    	if (GridViewS.this.prop_MASS_UPDATE== 0)        
			    		super.fireTableStructureChanged();   
			    	else {
			    		// A structure change during a mass update is remembered in this flag
			    		// rather than lost.
			    		GridViewS.this.fireTableStructureChanged = true;
			    	}
			    }

			    public void fireTableDataChanged() {
	    			if (GridViewS.this.prop_MASS_UPDATE== 0) {
	    				super.fireTableDataChanged();   
	    			}
			    }
				};
		headarraycell = new Vector ();
		pointRegionColor[ 0] = -1;
		pointRegionColor[ 1] = -1;
		pointRegionColor[ 2] = -1;
		pointRegionColor[ 3] = -1;
		for (int i = 0; i < 8; i++) {
			searchOptions[i] = 0;
		}
		searchOptions[7] = -1;
		// Starts with a single column whose data begins at offset 1.
		dataColumn.addElement("1");
		displayColumn.addElement("1");
		rowin2rows = 0;
		changeDataColumn = true;  
		changeDisplayColumn = true;  
		// The table is built over dataModel, so the model must be created first.
		table = new GridJTable(this, dataModel);
		table.getColumnModel().addColumn();
		defEditor = new GridCellEditor (this, new TextField ("OK"));      
		gListeners.add(new GridViewListener() {
			public void gridSendReceive(GridViewEvent evt) {
				RemoteRecordAccept rra = evt.getRRA();  
				// Every grid event is forwarded to the parent as a remote record.
				parent.sendRemoteRecord(rra);    
			}
		});
		setHW ();      
		table.addKeyListener(this);
		table.addFocusListener(this);
		gridmouselistener = new GridMouseListenerAdapter (this, "TABLE", table);
		table.addMouseListener(this);
		table.addMouseMotionListener(this);
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		addFocusListener(this);
		gridmousemotionlistener = new GridMouseMotionListenerAdapter (this, "TABLE MOTION", table);
		setBorder ();

    // gestisco inizialmente il colore di background

		table.setBackground (Color.white);
		if (parent.getColorBackground() != null) 
			table.setBackground(parent.getColorBackground());
    // gestisco inizialmente il colore di foreground
		table.setForeground(Color.black);
		if (parent.getColorForeground() != null) 
			table.setForeground(parent.getColorForeground());

		if (parent.font != null) {
			table.setFont(parent.font.getFont());
		}
		scrAttrROW = new Vector ();
		scrAttrCOLUMN = new Vector ();

		colorROW_PATTERN = new Vector ();
		colorROW_PATTERN_BACKGROUND = new Vector ();
		colorROW_PATTERN_FOREGROUND = new Vector ();

		prop_NUM_COL_HEADINGS = 0;
		prop_VIRTUAL_WIDTH = 0;		    
		prop_VPADDING = 50;
		prop_START_X = -1;
		prop_START_Y = -1;
		prop_NUM_ROWS = 0;
		prop_NUM_ROWS_remaining = 0;
		prop_FILE_POS = 0;
		yPos = new Vector ();  
		xPos = new Vector ();  
	}
}
