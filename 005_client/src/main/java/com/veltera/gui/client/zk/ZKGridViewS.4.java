package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.types.CobolVar;

import java.awt.Color;
import java.awt.Font;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Vector;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Box;
import org.zkoss.zul.Button;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;

@SuppressWarnings("serial")
public class ZKGridViewS extends Box implements GridConstant,
    Constants, ZKConstants {

	public static class GridItem {
		static final String encoding = CobolVar.encoding;
		byte[] bytes;
		String text;
		GridItem(String text){
			this.text = text;
		}
		GridItem(byte[] bytes){
			this.bytes = bytes;
			try {
				text = new String(bytes,encoding);
			} catch (UnsupportedEncodingException e) {
				text = "";
			}
		}
		public String toString(){
			return text;
		}
		public boolean isEmpty() {
			return(text == null || text.trim().length() == 0);
		}
	}
	
	GridJTable table = null; 
	LocalFontCmp font;
	public boolean style_ROW_HEADINGS;
	public boolean style_PAGED;

	int prop_VPADDING;

	int prop_INSERTION_INDEX;

	int prop_Y = -1;

	int prop_NUM_ROWS;

	int prop_VIRTUAL_WIDTH;

	int prop_START_X;
	int prop_START_Y;

	int prop_FILE_POS;

	int prop_NUM_COL_HEADINGS;
	int prop_LAST_ROW;
	int prop_NUM_ROWS_remaining;
	private GridItem textfoo = new GridItem(" ");
	private String StyleTot = "";
	private Color backgroundwindow;
	private boolean isexplorer;
	public String sclass;
	private HashMap saveproperties;
	private GridModelSorter sorter =null;
	public int prop_SELECTION_MODE =0;

	RemoteGrid parent;
	private Vlayout divbutton;
	private Button[] buttons;
	private Button hamburgerBtn;
	private Popup hamburgerMenu;
	
	private GridModel dataModel = null;
	Vector dataColumn=new Vector(0);
	boolean changeDataColumn;
	Vector displayColumn=new Vector(0);
	boolean changeDisplayColumn;
	int rowin2rows=0;
	GridCellEditor defEditor=null;
	GridCellRenderer defRenderer=null;

	Vector headarraycell = null;
	Vector scrAttrROW = null; 
	Vector scrAttrCOLUMN = null; 

	Vector colorROW_PATTERN =null;
	Vector colorROW_PATTERN_BACKGROUND =null;
	Vector colorROW_PATTERN_FOREGROUND =null;

	ColorCmp colorHEADING = null;

	int [] pointRegionColor = new int[4]; 
	int [] pointDragRegionColor = new int[4]; 

	private int lastrowin = 0;

	private int[] searchOptions = new int[8];

	Vector gridarray = new Vector(); 
	
	int ww;
	int hh;

	int yy;
	
	private Menupopup jmURpop;

    private Window win;
	static int counthpm=0;

    
    /**
     * Stores one value into the grid, where row 0 is the first data row below the headings.
     * aColumn >= 0 sets a single cell; aColumn == -1 splits the whole item across every column
     * using the dataColumn start offsets. When needed, missing rows up to aRow are created first,
     * so a null value only grows the grid. rewrite forces a rows-updated fire even for a row that
     * was just appended.
     */
    private void insertValueAt(Object value,int aRow,int aColumn,boolean rewrite, boolean calclastrow) {
		//prima riga aRow 0, aColumn 0;        
		int i=0;
		int j=0;
		Vector col = null;
		int numColumn = getDataColumnSize();
		int gridarraysize = gridarray.size();
		boolean gofire = false;
		defRenderer.resetGrid(false);
		if (aRow>=0) {

			// An insertion in the middle: this runs only with a positive INSERTION_INDEX and when
			// aRow lies above the last filled row. The new row is spliced in at aRow and the later
			// rows shift down. scrAttrROW gets a null at the same shifted index so the row
			// attributes stay aligned with their rows.
			if (aColumn == -1 && 
					!rewrite && prop_INSERTION_INDEX >0 && 
					lastrowin - getNumColHeadings() > aRow) {
				col = new Vector(numColumn);
				for (j=0;j<numColumn;j++) {
					GridCell agc = newGridCell(aRow + getNumColHeadings(), j);
					col.add(agc);
				}

				gridarray.insertElementAt(col,aRow);
				scrAttrROW.insertElementAt(null, aRow + getNumColHeadings());

			} else {			
				//riempie spazi vuoti
				for (i=gridarraysize;i<=aRow;i++){
					col = new Vector(numColumn);

					for (j=0;j<numColumn;j++) {
						GridCell agc = newGridCell(i + getNumColHeadings(), j);
						col.add(agc);
					}

					gridarray.addElement(col);
					// scrAttrROW is indexed including the heading rows, so it must cover
					// gridarray.size() plus the heading count.
					if (scrAttrROW.size() < gridarray.size() + headarraycell.size()) { 
						scrAttrROW.add(null);
					} 
					if (i==aRow) {
						gofire = true;
					} else
						privatefireTableRowsInserted(i,i);
				}
			}
			// A null value still leaves the grid grown to aRow.
			if (value == null) return;

			if ( aColumn >= 0) {
				GridCell gc = null;
				// col is non-null only when this call just built the row, which lets the new cells
				// be used without a lookup through the model.
				if (col != null)
					gc = (GridCell)col.elementAt(aColumn);
				else 
					gc = intgetValueAt(aRow,aColumn);

				if (gc != null ) {
					// A Byte value fills the one-byte hidden data of the cell, not its text.
					if (value instanceof Byte) {// caso byte hidden
						byte [] b = new byte[1];
						b[0] = ((Byte)value).byteValue();
						(gc).setCellHidden(b);
					} else if (value instanceof String) {
						gc.setText((String)value);
						setCellEditorValue(gc, (String)value,aColumn,aRow);
					} else if (value instanceof GridCell) {
						if (((GridCell)value).getText() != null)
							gc.setText(((GridCell)value).getText());
					} else if (value instanceof GridItem) {
						gc.setLoadedInBytes(((GridItem)value).bytes!=null);
						// The second argument is true only for the shared placeholder item
						// textfoo, compared by identity, not by content.
						gc.setText(((GridItem)value).toString(),(value==textfoo));
					}

					if (gc.getCellRenderer()!=null && gc.getCellRenderer() instanceof RemotePushButton) 
						gc.cleartitlepushbutton = true;						
					privatefireTableCellUpdated(aRow,aColumn,true);
					if (aRow == 0 && aColumn ==0) {
						setULC();
					}
				}
			} else if ( aColumn == -1) { //per le insert array
				int colStart = -1, colEnd = -1, indCol = -1;
				GridCell gc=null;
				String strvalue = null;
				boolean alreadyagg = false;
				boolean almostonegreat0 = false;

				// The row's own cell count bounds the loop as well as the column count, so a row
				// shorter than the current column layout is filled only as far as it reaches.
				int columnsize = ((Vector)gridarray.elementAt(aRow)).size();
				int dataColumnsize = dataColumn.size();
				
				GridItem item = (GridItem)value;
				char[] cStream = null;
				byte[] bStream = null;
				ElemAttributes ea = null;
				int len;
				// Byte data is sliced by byte offset and decoded per cell; text data is sliced by
				// char offset. With a multi-byte encoding the two offsets differ.
				if (item.bytes != null) {
					bStream = item.bytes;
					len = bStream.length;
				} else {
					cStream = item.text.toCharArray();
					len = cStream.length;
				}					
				for (j=0;j<numColumn && columnsize > j; j++) {
					if (col != null)
						gc = (GridCell)col.elementAt(j);
					else 
						gc = intgetValueAt(aRow,j);

					if (gc != null) {
						indCol = j;

						if (dataColumnsize >= 1) {
							if (dataColumnsize >indCol) {
								// dataColumn holds 1-based start positions. Each cell spans from
								// its start up to the next column's start, and the last cell runs
								// to the end of the data. Example: starts 1,5,9 on a 12-byte item
								// give cells [0,4), [4,8), [8,12).
								colStart = dataColumnElementAt(indCol)-1;
								if (indCol+1 < dataColumnsize) 
									colEnd = dataColumnElementAt(indCol+1)-1;
								else 
									colEnd = len;

								// Offsets that are not ascending stop the split here, and the
								// remaining cells keep their old text.
								if (colStart > colEnd) break;
									// A column that starts past the end of the data is blanked. An
									// end past the data is clipped to len.
									if (colStart > len) {
										gc.setText("",(value == textfoo));
										setCellEditorValue(gc, "",-1,-1);
									} else {
										if (colEnd>len)	{
											colEnd = len;
										}
										gc.setLoadedInBytes(bStream != null);
										if (bStream != null) {
											try {
												strvalue = new String(bStream,colStart,colEnd-colStart,GridItem.encoding);
											} catch (UnsupportedEncodingException e) {
												strvalue = "";
											}										
										} else {
											strvalue = new String(cStream,colStart,colEnd-colStart);
										}
										gc.setText(strvalue,(value == textfoo));
										
										setCellEditorValue(gc, strvalue, j, aRow);
									}
							}else {
								// Columns beyond the dataColumn list are blanked, except column 0,
								// which gets the whole item.
								if (indCol >=1) {
									gc.setText("",(value == textfoo));
									setCellEditorValue(gc, "", -1, -1);
								}
								else {
									strvalue = ((GridItem)value).toString();
									gc.setText(strvalue,(value == textfoo));
									setCellEditorValue(gc, strvalue,j,aRow);
								}
							}
						} else { //righe di una colonna sola
							strvalue = ((GridItem)value).toString();
							gc.setText(strvalue,(value == textfoo));
							setCellEditorValue(gc, strvalue,j,aRow);
						}
						// almostonegreat0 records any non-blank cell. The first non-blank cell,
						// skipping column 0 when row headings are shown, is what updates the
						// last-row position, and only once per call.
						if (calclastrow && (strvalue != null && strvalue.trim().length()>0))
							almostonegreat0 = true;
						if (calclastrow && (strvalue != null && strvalue.trim().length()>0) && !alreadyagg 
								&& (!style_ROW_HEADINGS || j>0)	) {
							aggLastRow(aRow + getNumColHeadings(),j, true);
							alreadyagg = true;

						}

						strvalue = null;
						if (aRow == 0 && j == 0) {
							setULC();
						}
						if (((ea = getBuildEA(j,scrAttrCOLUMN)) != null &&
								ea.getCellEditorControl() != null) || 
								ea.getCellEditorControl() instanceof RemotePushButton) 
							gc.cleartitlepushbutton = true;     				
					}
				}
				// Non-blank content only in the row-heading column still updates the last row, but
				// without a row or column position.
				if (calclastrow && !alreadyagg && almostonegreat0) {
					aggLastRow(-1,-1, true);
				}
				if (gc != null) {
					// After every column has been filled, data left past the last column's end is
					// kept on the final cell as data after the last column.
					if (j == numColumn && colEnd < len) {
						colStart = colEnd;
						colEnd = len;
						gc.setLoadedInBytes(bStream != null);
						if (bStream != null) {
							try {
								strvalue = new String(bStream,colStart,colEnd-colStart,GridItem.encoding);
							} catch (UnsupportedEncodingException e) {
								strvalue = "";
							}										
						} else {
							strvalue = new String(cStream,colStart,colEnd-colStart);
						}
						gc.setCellDataAfterLC(strvalue);
					}
				}
				// This is equivalent to !gofire || rewrite: an update event is sent unless the row
				// was just appended, which gets an insert event instead.
				if ((!gofire && !rewrite) || rewrite) 
					privatefireTableRowsUpdated(aRow,aRow);
			}
			if (gofire)
				privatefireTableRowsInserted(aRow,aRow);
		}
	}

	public void insertElementArrayAt(Object o,int idx) {
		gridarray.insertElementAt(o,idx);
	}

	public void removeElementAt(int r) {
		if (gridarray.size()>r)
			gridarray.removeElementAt(r);
	}

	public void removeColumnsFrom(int idx) {
		if ((gridarray != null)) {
			int numcol = getDataColumnSize();			
			int numrow = gridarray.size();
			Vector tmprow = null;
			for (int i = 0;i<numrow;i++) {
				tmprow = (Vector)gridarray.elementAt(i); 
				if (tmprow != null) {
					int tmprowsize = tmprow.size();
					GridCell gc = null;
					for (int j=idx;j<numcol && j<tmprowsize;j++) {
						// Cells from idx onward are replaced by fresh cells, not removed, so every
						// row keeps its length. The row index passed includes the heading offset.
						tmprow.setElementAt(newGridCell(i + getNumColHeadings(),j), j);
					}
				}
			}
		}
	}

	/**
	 * This also resets the last-row tracking, so the next insert-array call treats the grid as
	 * empty.
	 */
	public void removeAllElements() {
		gridarray.removeAllElements();	
		lastrowin = 0;
		prop_LAST_ROW = 0;
		if (saveproperties != null)
			saveproperties.clear();
		saveproperties=null;
	}

	public void delValueAt(int type,int aRow,int aColumn) {
		int numColumn = getDataColumnSize();
		int gridarraysize = gridarray.size();
		// Out-of-range coordinates are ignored silently. type picks the part to clear: 0 icon, 1
		// hidden data, 2 text. The GUI component is cleared for any type.
		if (aRow>=0 && aRow < gridarraysize && aColumn >=0 && aColumn <numColumn) { 
			GridCell gc = intgetValueAt(aRow,aColumn);
			if (gc != null)   {
				if (type == 0)
					gc.setIcon(null);
				else if (type == 1)
					gc.setCellHidden(null);
				else if (type == 2)			      
					gc.setText(null);
				gc.setGUIComponent(null);
			}
		}
	}

	public GridCell setCellFont(int aRow,int aCol,LocalFontCmp f,int c,int cs ) {
		GridCell gc =null;
		//aRow deve essere minore della size del grid
		if (aRow < gridarray.size() && aCol < getDataColumnSize() && 
				(gc=intgetValueAt(aRow,aCol))!=null)
			gc.setCellFont(f,c,cs);
		return gc;
	}

	public GridCell getValueAt(int i, int j){
		// Negative coordinates return null instead of reaching the model.
		if (i < 0 || j < 0) return null;
		return (GridCell)(getModel().getValueAt(i,j));
	}		

	public int getRowColor() {
		return getRowColor(false, false);
	}

	/**
	 * A missing row attribute or an unset color (-1) is reported as 0.
	 */
	public int getRowColor(boolean isfg, boolean isback) {
		int Return  = intgetRowColor(isfg,isback);  
		return (Return == -1 ? 0 : Return);
	}

	/**
	 * Reads the attribute of the current row prop_Y. The fg flag takes precedence over the back
	 * flag, and with neither set the plain color is returned.
	 */
	private int intgetRowColor(boolean isfg, boolean isback) {
		int Return  = -1;
		ElemAttributes ea = null;
		if (Return == -1 && prop_Y >=0 && scrAttrROW.size()>prop_Y) {
			if ((ea = (ElemAttributes)scrAttrROW.elementAt(prop_Y)) != null)  {
				if (isfg)
					Return = ea.getPropColorForeground();
				else if (isback)
					Return = ea.getPropColorBackground();
				else
					Return = ea.getPropColor();
			}
		}
		return Return;
	}
	
	public int getRowFont() {
		int Return = 0;
		ElemAttributes ea = null;
			if (prop_Y >=0 && scrAttrROW.size()>prop_Y) {
				if ((ea = (ElemAttributes)scrAttrROW.elementAt(prop_Y)) != null)  
				Return = ea.getPropFont(); 
			}
		if (Return == -1) Return = 0;
		return Return;
	}
	
	private int intgetRowProtection(int row) {
		ElemAttributes Return = null;
		int retval = -1;
		if (scrAttrROW.size()>row){
			if ((Return = (ElemAttributes)scrAttrROW.elementAt(row)) != null)   
				retval = Return.getProtection();
		}
		return retval;
	}
	
	/**
	 * Unset or missing protection maps to 0.
	 */
	public int getRowProtection() {
		int p = -1;
		if ( (p = intgetRowProtection(prop_Y)) == -1)
			return 0;
		return p;
	}

	public int getRowCount(){
		return getModel().getRowCount();
	}
	public int getgridarrayIndexOf(Object obj) {
		return gridarray.indexOf(obj);
	}
	
	public Object firstElement() {
		return gridarray.firstElement();
	}

	public ZKGridViewS(RemoteGrid p, boolean ispaged) {
		parent = p;
		style_PAGED = ispaged;

		StyleTot = "position:absolute;;border:1px lightgray solid;";
		defEditor=new GridCellEditor();
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parent.parentWindow;
		if (rdw != null)  {
			win = rdw.getMyWindow();
		}
		jmURpop = new Menupopup();
		// The static counter gives each grid's header popup a distinct id within the JVM. It is
		// not synchronized.
		jmURpop.setId("HeaderPopupMenu-grid-" + (counthpm++));
		jmURpop.setParent(win);
		jmURpop.invalidate();
	}

	public void buildGrid(int x, int y) {
		if(parent.getGuiFactory() != null && parent.getGuiFactory().getClientInfo() != null)
			isexplorer =  parent.getGuiFactory().getClientInfo().isExplorer();
		dataModel = new GridModelStandard(this);
		headarraycell = new Vector();
		pointRegionColor[0]=-1;pointRegionColor[1]=-1;pointRegionColor[2]=-1;pointRegionColor[3]=-1;

		pointDragRegionColor[0]=-1;pointDragRegionColor[1]=-1;pointDragRegionColor[2]=-1;pointDragRegionColor[3]=-1;

		// All search options start at 0, except slot 7, which starts at -1.
		for (int i = 0; i < 8; i++) searchOptions[i]=0;
		searchOptions[7]=-1;

		// One column starting at position 1 by default, so an insert-array call places the whole
		// item in column 0.
		dataColumn.addElement("1");
		displayColumn.addElement("1");

		rowin2rows = 0;
		changeDataColumn=true;
		changeDisplayColumn=true;
		sorter = new GridModelSorter(this, dataModel);
		table = new GridJTable(this,sorter);
        // A single view column is indexed displayColumn.size()-1, which is 0 at this point.
        getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
       
		setColumnSize();

		if (sclass != null) {
			table.setSclass(sclass);
		} 
		table.getRows().setStyle("padding:0px;");

		defRenderer = new GridCellRenderer(this);
		int idx = ((RemoteDisplayWindow)parent.parentWindow).getBackgroundIdx();
		backgroundwindow = parent.getGuiFactory().getRemotePalette().getDefaultColor(idx);
		setHW();
		table.setRowRenderer(defRenderer);

		table.addEventListener("onCancel",new EventListener() {
			public void onEvent(Event evt) {
				defRenderer.oncancellistener(evt);
			}
		});
		table.addEventListener("onOK",new EventListener() {
			public void onEvent(Event evt) {
				defRenderer.onoklistener(evt);
			}
		});
		table.addEventListener("onUser",new EventListener() {
			public void onEvent(Event evt) {
				if (evt.getData() != null) {
					if (evt.getData() instanceof Integer)
						setLastScrollTopValue(((Integer)(evt.getData())).intValue());
					else if (evt.getData() instanceof Double)
						setLastScrollTopValue(((Double)(evt.getData())).intValue());
				}					
				onEventUser(evt,table);
			}
		});
		
		if (parent.getBackground() != null)
			setBackground(parent.getBackground());
		if (parent.getForeground() != null)
			setForeground(parent.getForeground());
		if (parent.font != null) {
			Font fn = parent.font.getFont();
			if (fn != null)
				intsetStyleGrid(ZkUtility.fontToStr(fn));
		}
		// le righe oltre la fine restituiscono null
		scrAttrROW = new Vector(0) {
			public Object elementAt(int r) {
				if(r>= size()) return null;
				return super.elementAt(r);
			}};;
			scrAttrCOLUMN = new Vector();
			colorROW_PATTERN = new Vector();
			colorROW_PATTERN_BACKGROUND= new Vector();
			colorROW_PATTERN_FOREGROUND= new Vector();

			prop_NUM_COL_HEADINGS = 0;
			prop_VIRTUAL_WIDTH = 0;
			prop_VPADDING = 50;
			prop_START_X = -1;
			prop_START_Y = -1;
			prop_NUM_ROWS=0;
			prop_NUM_ROWS_remaining = 0; 
			prop_FILE_POS = 0;
			// font may still be null here, because nothing in this method assigns it.
			intsetFont(font);
			setSelectionMode(prop_SELECTION_MODE);
	}

	private void setHW() {
		// Paged grids get their button panel created once. The table is appended only on that
		// first creation, which avoids adding it twice.
		if (style_PAGED) {
			if (divbutton == null) {
				createButtonPanel();
				appendChild(table);
			}
		} else 
			appendChild(table);	
		if (ww>0 && hh>0) {
			setSize(ww,hh);
		}
		setLocation();
	}


	private void divbuttonsetstyle() {
		int back = -1;
		String stylecolordivbutton = null;
		if (colorHEADING != null && colorHEADING.isBackgroundSet() ) {
			back = colorHEADING.getBackground();
			if (back !=-1 ) {
				ColorCmp divbuttonbg =new ColorCmp();
				if (ColorCmp.isRGB(back)) 
					divbuttonbg.setBackRGB(back);
				else
					divbuttonbg.setBackground(back);
				// The heading background, given as RGB or as a palette index, also colors the
				// button strip. Without it the window background is used, and otherwise no color
				// is set.
				stylecolordivbutton = "background:"+ZkUtility.intToStrHEX(getColor(ColorCmp.getRealColor(divbuttonbg.getBackground(), 
						getBackIntensity(divbuttonbg) )))+";";
			}
		}
		if (stylecolordivbutton == null && backgroundwindow != null)
			stylecolordivbutton = "background:"+
		ZkUtility.intToStrHEX(backgroundwindow)+";";	
		if (stylecolordivbutton == null)
			stylecolordivbutton = "";
		divbutton.setStyle("position:absolute;border:none;"+stylecolordivbutton);
	}
	
	private void createButtonPanel() {
		if (
				divbutton == null // devo creare una volta sola
				&& parent != null 
				&& parent.parentWindow != null 
				) {
			BorderedFrame bf = ((RemoteDisplayWindow)parent.parentWindow).getMainWindow(); 

			// With no main frame nothing is created, and divbutton stays null, so a later call may
			// try again.
			if (bf == null) return; 

			setSpacing("0");
			divbutton = new Vlayout();
			divbutton.setSpacing("0px");
			divbutton.setStyle("position:absolute;border:none;");
			divbutton.setWidth(ZkUtility.intToStrSFX(20,"px"));
			divbutton.setTop(ZkUtility.intToStrSFX(yy-3, "px"));
			divbutton.setZIndex(1000);

			buttons = new Button[6]; 

			// Button order from top: first, line up, page up, page down, line down, last. The
			// numeric codes are passed to each button's handler.
			buttons[0] = createNewButton(false,"z-icon-caret-up", 16423, false);

			buttons[1] = createNewButton(false,"z-icon-angle-up", 16420,false );

			buttons[2] = createNewButton(false,"z-icon-angle-double-up", 16422, false);			   

			buttons[3] = createNewButton(false,"z-icon-angle-double-down", 16421, false);

			buttons[4] = createNewButton(false,"z-icon-angle-down", 16419, false);

			buttons[5] = createNewButton(false,"z-icon-caret-down", 16424, false);

			hamburgerBtn = createNewButton(false,"z-icon-bars", 0, false);
			hamburgerMenu = createMenu();
			hamburgerBtn.setVisible(false);
			hamburgerBtn.setPopup(hamburgerMenu);
			hamburgerBtn.setWidth(ZkUtility.intToStrSFX(20,"px"));
			hamburgerBtn.setZIndex(8);
			hamburgerMenu.setZIndex(8);
			setButtonVisibility(true);
			 		
			bf.add(hamburgerBtn);
			bf.add(hamburgerMenu);
			bf.add(divbutton); 
		}
	}

	/**
	 * Only call this once the paging buttons exist. Under 40px height only the hamburger menu
	 * shows; under 50px only the page up/down pair; under 100px four buttons; at 100px or more all
	 * six.
	 */
	private void setButtonVisibility(boolean visible) {
		if (style_PAGED) {
			if (visible) {
				divbutton.setVisible(true);
				hamburgerBtn.setVisible(false);
				hamburgerMenu.close();
				if (this.getSize().height<40) {
					divbutton.setVisible(false);
					hamburgerBtn.setVisible(true);
				} else if (this.getSize().height<50) {
					buttons[0].setVisible(false);
					buttons[1].setVisible(false);
					buttons[2].setVisible(true);
					buttons[2].setSclass("first");
					buttons[3].setVisible(true);
					buttons[3].setSclass("last");
					buttons[4].setVisible(false);
					buttons[5].setVisible(false);
				} else if (this.getSize().height<100) {
					buttons[0].setVisible(false);
					buttons[1].setVisible(true);
					buttons[1].setSclass("first");
					buttons[2].setVisible(true);
					buttons[2].setSclass("pgup");
					buttons[3].setVisible(true);
					buttons[3].setSclass("pgdown");
					buttons[4].setVisible(true);
					buttons[4].setSclass("last");
					buttons[5].setVisible(false);
				} else {
					for (Button btn:buttons)
						btn.setVisible(true);
				}
			} else {
				divbutton.setVisible(false);
				hamburgerBtn.setVisible(false);
				for (Button btn:buttons)
					btn.setVisible(false);
			}
		}
	}
}
