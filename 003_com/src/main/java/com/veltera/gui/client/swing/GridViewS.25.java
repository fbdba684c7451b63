package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.MyTransferable;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.export.ExportUtilities;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class GridViewS
extends JPanel
implements Constants, FilterJPanel.FilterListener,FindJPanel.FindListener,GridConstant,FocusListener,KeyListener,MouseListener,MouseWheelListener
{
	private static String LINE_BREAK = System.getProperty("line.separator", "\n");
	GridJTable table = null;
	GridModelHideRowsCols hiderowscols = null;
	private int firstrowvisible = -1;
	private int lastrowvisible = -1;

	public int prop_SELECTION_MODE = 0;
	public boolean prop_SELECTION_MODE_initialized;
	


	private String name;

	private String exportFileName;
	private String exportFileFormat;
	private boolean exportFileopen;


	RemoteGrid parent;
	

	
	private DragEventManager dem = null;

	Vector headarraycell = null;
	
	
	int[] pointDragRegionColor = new int[4];
	Vector gridarray = new java.util.Vector();
	boolean toggleatfalse = false;
	
	
	private Vector gcmatcher = new Vector();

	
	public  void repaintrowcol(final int firstRow, final int lastRow, final  int firstColumn, final int lastColumn) {

		
		 // Repaints the current range, then refreshes the selected row span. It uses model indexes
		 // when the standard model is in use, and view indexes as well when both ends differ after
		 // conversion.
		 repaintrowcolcurrent(firstRow, lastRow, firstColumn, lastColumn);

		int f = table.getFirstIndex(table.getRSM());	
		int l = table.getLastIndex(table.getRSM());	
		if(f >= 0) {
			int cf = -1;
			int cl = -1;
			if(useModelStandard()) {
				cf = getModel().convertRowIndexToModel(f);
				cl = getModel().convertRowIndexToModel(l);
				privatefireTableRowsUpdated(cf, cl,false);
			} 
			if ( cf != f && cl != l ) {
				if((prop_SELECTION_MODE & 8) == 8 ||
				   (prop_SELECTION_MODE & 0x20) == 32) {
					privatefireTableRowsUpdated(f, l,false);
				}
			}
		}
	


		// faccio repaint della cella

		
		if((prop_SELECTION_MODE & 0x10) == 16 ||
		   (prop_SELECTION_MODE & 0x20) == 32 || hiderowscols.hasRowsHide() >0) {
		

			int rangefrom = firstColumn;
			int rangeto = lastColumn;
			boolean multiplerange = false;
			if(table.hasrowscolsselected()) {
				multiplerange = true;
			} else {
				multiplerange = (rangefrom != rangeto);// è un range DI RETTANGOLO?

			}
			
		    
			if(rangefrom>=0 && multiplerange) {

				int old = -1;
			    int curr = getModel().convertColumnIndexToModel(getJTable().getSelectedColumn());
			   
			    for(int i=rangefrom;i<=rangeto;i++) {				

				   
				   
				    int ii = getModel().convertColumnIndexToModel(i);
				   
				   // Visible rows run from firstrowvisible up to but not including lastrowvisible.
				   // Each cell is repainted under both its model and its view row index.
				   for(int j=this.firstrowvisible; j<this.lastrowvisible; j++) {
					   privatefireTableCellRepaint(getModel().convertRowIndexToModel(j), ii);
					   privatefireTableCellRepaint(j, ii);
				   }
				   
			   }

			    // The column of the current selection is repainted as well, even when it lies
			    // outside the range.
			    for(int j=this.firstrowvisible; j<this.lastrowvisible; j++) {
					   privatefireTableCellRepaint(getModel().convertRowIndexToModel(j), curr);
					   privatefireTableCellRepaint(j, curr);
				  }
				   
			  
			}
			
		}
	
	}

	

	public  void clearExistDragRegion() {
		synchronized(dem) {
			// -1 in all four slots means there is no drag region to clear.
			if(pointDragRegionColor[0] != -1 || pointDragRegionColor[1] != -1 || 
					pointDragRegionColor[2] != -1 || pointDragRegionColor[3] != -1) {
				clearDragRegion(pointDragRegionColor[0],pointDragRegionColor[2],
						pointDragRegionColor[1], pointDragRegionColor[3]);
			}
		}

	}

	
	/**
	 * Bits 1, 2 and 4 choose the list selection model; 0x08 enables row
	 * selection, 0x10 column selection and 0x20 cell selection.
	 * 0 restores the default mode (33) and marks it as not initialized.
	 */
	public  void setSelectionMode(int newPROP_SELECTION_MODE) {

		// Zero means the default mode 33 (single selection plus cell selection). It is applied but
		// flagged as not initialized, so getCellsSelected reports nothing and Copy ignores the
		// selection.
		if(newPROP_SELECTION_MODE == 0) {
			
			
			intsetSelectionMode(33);
			this.prop_SELECTION_MODE_initialized = false;
			
		} else {
			intsetSelectionMode(newPROP_SELECTION_MODE);
		}
	}
	 
	private  void intsetSelectionMode(int newPROP_SELECTION_MODE)
	 {
	
		
		// A mode with none of bits 1, 2 or 4 set is ignored, and the current mode stays unchanged.
		if((newPROP_SELECTION_MODE & 1) == 1 ||
		   (newPROP_SELECTION_MODE & 2) == 2 ||
		   (newPROP_SELECTION_MODE & 4) == 4
		) {
		
			toggleatfalse = false;
			boolean row = false;
			boolean col = false;
			boolean cell = false;

			// When the list selection model bits are unchanged, only the row, column and cell
			// flags that toggled are passed to the table. Otherwise all three are passed as
			// changed.
			if((newPROP_SELECTION_MODE & 7) == (this.prop_SELECTION_MODE & 7)) {
				if(((this.prop_SELECTION_MODE & 8) == 8  &&
					(newPROP_SELECTION_MODE & 8) == 0)||
				   ((this.prop_SELECTION_MODE & 8) == 0  &&
				    (newPROP_SELECTION_MODE & 8) == 8)
				) {
					row = true;
				}
				
				if(((this.prop_SELECTION_MODE & 0x10) == 16 && (newPROP_SELECTION_MODE & 0x10) == 0) ||
				   ((this.prop_SELECTION_MODE & 0x10) == 0 && (newPROP_SELECTION_MODE & 8) == 16)
				) {
					col = true;
				}
				
				if(((this.prop_SELECTION_MODE & 0x20) == 32 && (newPROP_SELECTION_MODE & 0x20) == 0) ||
				   ((this.prop_SELECTION_MODE & 0x20) == 0 && (newPROP_SELECTION_MODE & 8) == 32)
				) {
					cell = true;
				}
				
				
			} else {
				row = true;
				col = true;
				cell = true;
			}
			

			 
			 this.prop_SELECTION_MODE = newPROP_SELECTION_MODE;
			 prop_SELECTION_MODE_initialized = true;
						 
			
			 if((this.prop_SELECTION_MODE & 1) == 1) {			 
				 table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION,row,col,cell);
			 } else if((this.prop_SELECTION_MODE & 2) == 2) {
				 
				 // Column-only selection (0x10 without 0x08) under bit 2 uses multiple intervals
				 // and sets toggleatfalse. Every other bit-2 mode uses a single interval.
				 if((this.prop_SELECTION_MODE & 0x10) == 16 &&
						 (this.prop_SELECTION_MODE & 8) == 0	 ) {
					 toggleatfalse = true;
					 table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,row,col,cell);	 
				 } else {	 
					 table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION,row,col,cell);
				 }
			 } else {
				 table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,row,col,cell);

			 }
		
			 // All three switches are cleared first so nothing from the previous mode survives.
			 // Cell selection is enabled last.
			 table.setRowSelectionAllowed(false);
			 table.setColumnSelectionAllowed(false);
			 table.setCellSelectionEnabled(false);
			 
			
			 // Row selection is also needed for cell mode, because cells are tracked through the
			 // row and column selection models.
			 if((this.prop_SELECTION_MODE & 8) == 8 || 
					 (this.prop_SELECTION_MODE & 0x20) == 32) {
			
				 table.setRowSelectionAllowed(true);
			 }
			 
			 if((this.prop_SELECTION_MODE & 0x10) == 16 ||
					 (this.prop_SELECTION_MODE & 0x20) == 32) {
				 table.setColumnSelectionAllowed(true);
			 }
			
			 if((this.prop_SELECTION_MODE & 0x20) == 32) {
				 table.setCellSelectionEnabled(true);
			 } 
			  
						 
			 
		}
	
	 }
	
	 public  int getSelectionMode()
	 {
		 return this.prop_SELECTION_MODE;
	 }
	 
	public  String getRowsFiltered() {
		
		 String val = "";
		 int r = getRowCount();
	
		 if(this.gcmatcher != null && this.gcmatcher.size() > 0) {
		
			 int idxrow = -1;
			 if(r >0) {
				 for(int i=0;i<r;i++) {
					int ix = getAbsoluteRowNoHeaderModel(i +getNumColHeadings())+1;
  
					val+= " " + ix;			 
				 }
			 } else {
				 val = " ";
			 }
		 } else {

			 // Without filter matchers, "-1" means every row is shown, " " means no rows, and the
			 // empty string means some rows.
			 if(r == this.gridarray.size()) {
				 val = "-1";
			 } else if(r == 0) {
				val = " ";
			 }
		 }
		 return val;
	}
	
	
	
	public  String  getRowsSelected() {
		/*
		 * return numb and sep...
		 */
		
		
		String val = "";
		// Empty unless row selection is on. Otherwise it is 1-based row numbers, each preceded by
		// a space, e.g. " 1 4".
		if( (this.prop_SELECTION_MODE & 8) == 0) {
			return val;
		}
		
		int[] ridx = table.mygetSelectedIdx(table.getRSM());
		
		int idxrow = -1;
		int k = 0;
		
		while (ridx != null && k < ridx.length) {	

			int ix = getAbsoluteRowNoHeaderModel(ridx[k]+getNumColHeadings())+1;
			val += " " + ix;
			k++;
		}
		return val;
		
	}

	public  String getColumnsSelected() {
		String val = "";
		if( (this.prop_SELECTION_MODE & 0x10) == 0) {
			return val;
		} 
		int[] cidx = table.mygetSelectedIdx(table.getCSM());
		int k = 0;
		while(cidx != null && k < cidx.length) {
			int ix = getModel().convertColumnIndexToModel(cidx[k]) +1;
			val += " " + ix;
			k++;
		}
		return val;
	}

	public  Vector intgetCellsSelected(boolean withselrange)  {
		Vector tableselcells = table.getCellsSelected();
		synchronized(tableselcells) {
			if(withselrange) {
				int[] ridx = table.mygetSelectedIdx(table.getRSM());
				int[] cidx = table.mygetSelectedIdx(table.getCSM());
				int root = -1;
				int cellrow = -1;
				int cellcol = -1;
				k:
				for(int rk=0;ridx !=null && rk<ridx.length;rk++) {
					// Points hold (data row without headings, model column). contains() keeps a
					// cell from being added twice.
					cellrow = getAbsoluteRowNoHeaderModel(ridx[rk]+getNumColHeadings()) - getNumColHeadings();
					c:
					for(int ck=0;cidx!=null && ck<cidx.length;ck++) {
						cellcol= getModel().convertColumnIndexToModel(cidx[ck]);
						if(tableselcells.contains(new Point(cellrow,cellcol))) {
							continue c;
						}
						tableselcells.add(new Point(cellrow,cellcol));
					}
				}
			} 
			
			//sort del vector
			if(tableselcells.size() > 1) {
				// Orders cells by row, then by column.
				Collections.sort(tableselcells,new Comparator() { 

					public int compare(Object A, Object B) {
						if(A != null && B != null) {
							Point pA = (Point) A;
							Point pB = (Point) B;
							if(pA.x == pB.x) {
								if(pA.y < pB.y) {
									return -1;
								} else {
									return 1;
								}
							} else {
								if(pA.x < pB.x) {
									return -1;
								} else {
									return 1;
								}
							}
						}	
						return -1;
					}
				});
			}
		}
		
		return  tableselcells;
	}
	
	
	public  String getCellsSelected() {
		
		
		String val = "";
		if( (this.prop_SELECTION_MODE & 0x20) == 0) {
			return val;
		}
		// In the uninitialized default mode no cells are reported.
		if(!this.prop_SELECTION_MODE_initialized) {
			return val;
		}		
		
		Vector tableselcells = intgetCellsSelected(true);
		if(tableselcells != null && tableselcells.size() > 0) {
			Enumeration e = tableselcells.elements();
			Point pp = null;
			while(e.hasMoreElements()) {
				 pp = (Point) e.nextElement();
				 // Headings are added back and both values become 1-based. With one heading row,
				 // point (0,2) becomes "2,3 ".
				 val += (pp.x +getNumColHeadings()+1) + "," + (pp.y+1) + " ";
			}
		}
		return val;
	}
	
	
	private  int[] getValuesSpaceSeparated(String data) {
		int[] vret = null;
		String[] sval = data.split("[ ]+");
		if(sval != null && sval.length > 0) {
			vret = new int[sval.length];
			
			int i = 0;
			int integerval = -1;
			int difnumb = 0;
			boolean isnoint = false; 
			while (i < sval.length) {	
				isnoint = false;
				try {
					integerval = Integer.parseInt(sval[i]);
				} catch(NumberFormatException ex) {
					isnoint = true;
				}
			
				if(!isnoint) {
					// Incoming numbers are 1-based and stored 0-based. Tokens that fail parseInt
					// are skipped and the array is trimmed, so "3 x 5" yields {2,4}. A leading
					// space yields an empty first token, which is dropped the same way.
					vret[difnumb++] = integerval - 1;
				}
				i++;
			}
			
			if(difnumb != sval.length) {
				int[] vretNOTNULL = new int[difnumb];
				System.arraycopy(vret,0,vretNOTNULL,0,difnumb);
				vret = vretNOTNULL;
			}
		}
		return vret;
	}
	
	public  void setRowsSelected(String numb_s) {
	
		if( (this.prop_SELECTION_MODE & 8) == 0) {
			return;
		}
		table.setclearselection(true);
		table.clearSelectionAndLeadAnchor(true, false,false);
		
		if(numb_s != null && numb_s.equalsIgnoreCase("ALL")){
			table.setSelectedAllRows();
		} else { 
		
			int[] ridx = getValuesSpaceSeparated(numb_s);
			// Rows are selected only if the first parsed value was at least 1; "0 2" selects
			// nothing.
			if(ridx != null && ridx.length > 0 && (ridx[0] >= 0)) {
				table.setSelectedRows(ridx);
				table.repaint();
			}
		}
	}

	public  void setColumnsSelected(String numb_s) {
		if( (this.prop_SELECTION_MODE & 0x10) == 0) {
			return;
		}
		table.setclearselection(true);
		table.clearSelectionAndLeadAnchor(false, true,false);
		int[] cidx = getValuesSpaceSeparated(numb_s);
		if(cidx != null && cidx.length > 0  && cidx[0] >= 0) {	
			table.setSelectedColumns(cidx);
			table.repaint();
		}
	}
	
	public  void setCellsSelected(String pairs_s) {
		if( (this.prop_SELECTION_MODE & 0x20) == 0) {
			return;
		}
	
	}
	
	
	public  void setName(String name)
	{
	// The name goes to the table when one exists; otherwise it is held in the field.
	if (getJTable() != null)
		{
			getJTable().setName(name);
		}
	else
		{
			this.name = name;
		}

	}

	/**
	 * With withsize set, style and weight are always written, even when normal. Without it, only
	 * italic or bold appear. Size is written in both cases: bold 12pt Dialog gives
	 * "font-family:'Dialog';font-size:12pt;font-style:normal;font-weight:bold;".
	 */
	public static String fontToStr(Font f,boolean withsize) {
		if(f == null) {
			return "";
		}
		String ret = "";
		String style = "";
		String weight ="";
	
		if(withsize) {
			if(f.isItalic()) {
				style = "font-style:italic;";
			} else {
				style = "font-style:normal;";
			}
			if(f.isBold()) {
				weight = "font-weight:bold;";
			} else {
				weight = "font-weight:normal;";
			}
		} else {
			if(f.isItalic())  
				style = "font-style:italic;";
			if(f.isBold())  
				weight = "font-weight:bold;";
		}
			
		ret = "font-family:'"+ f.getName() +"';font-size:"+ Integer.toString(f.getSize())+"pt;"+ style + weight; 
	
		
		return ret;
	}
	
	public static String intToStrHEX(Color c) {
		String ret = "";
		// Setting bit 24 before converting forces seven hex digits, so substring(1) always leaves
		// six and keeps leading zeros; alpha is dropped. Example: RGB 0x00FF08 gives "100ff08",
		// which becomes "#00ff08".
		String str = Integer.toHexString(0x1000000 | (c.getRGB() & 0xFFFFFF)).substring(1);
		ret= "#" + str;
		return ret;
	}
	
	String getAlignCell(int colpos,GridCell gc) {
		String ret = "";
		String ali = "";
		ali = getAlignmentCell(gc,colpos);
		if(ali != null) {
			// Only the first letter counts, in either case, and H means left. Anything else
			// returns "", which putcellHTML turns into centered.
			if(ali.startsWith("R") || ali.startsWith("r")) {
				ret+= "text-align:right;";
			} else if(ali.startsWith("L") || ali.startsWith("l") || 
					ali.startsWith("H") || ali.startsWith("h")) {
				ret+= "text-align:left;";
			} else if(ali.startsWith("C") || ali.startsWith("c")) {
				ret+= "text-align:center;";
			}
		}
		return ret;
	}

	/**
	 * Returns only the opening tag with inline style; the caller appends the value and the closing
	 * tag.
	 */
	private String putcellHTML(String tagname,String emptyvalue,int viewrow,int viewcol,int modelrow,int modelcol) {
		StringBuilder td = new StringBuilder();
		Color background = null;
		Color foreground = null;
		LocalFontCmp lncf = null;
		boolean inRegion = false;
		boolean inRollOver = false;
		boolean inDragRegion = false;
		boolean rowSelected = false;
		boolean columnSelected = false;
		int rsm = 0;
		int csm = 0;
		ColorCmp scC = null;
		ColorCmp tableColor = null;
		String cellvalue = "";
		int opacity = 0;
		td.append("<"+tagname);

		boolean isheader = false;
	
		GridCell fgc = null;
		isheader = isInHeader(modelrow,modelcol);
		if(modelrow < getNumColHeadings()) {
			fgc = (GridCell)getValueAtHead(modelrow,modelcol);
		} else {
			fgc = (GridCell)getValueAt(modelrow-getNumColHeadings(), modelcol);
		}
		lncf = getCellFont(fgc, modelrow, modelcol);
		// Region, drag and rollover state apply only to data cells, located by view row offset by
		// the heading rows.
		if(!isheader) {
			
			inRegion = isInRegion(viewrow+getNumColHeadings(), viewcol);
			inDragRegion = isInDragRegion( viewrow+ getNumColHeadings(), viewcol);
			inRollOver = isInRollOver( viewrow+ getNumColHeadings(), viewcol);
		}
		scC =getCellColor(fgc, modelrow, modelcol,rowSelected,columnSelected, isheader,inRegion,inDragRegion,inRollOver,viewrow); 
	


		int viewwidht = getColWidth(viewcol);
		if(viewwidht >0) {
			td.append(" width=\"" + viewwidht  + "\"");
		}

	
		td.append(" style=\"");

		
		/*
		 * Set Background
		 */
		if(scC != null && scC.isBackgroundSet()) {
			
			Color cc = getColor(ColorCmp.getRealColor(((ColorCmp)scC).getBackground(), getBackIntensity((ColorCmp)scC)));
			if(cc  != null) {
				td.append("background-color:" + intToStrHEX(cc)+";");
			}
		} else {
			td.append("background-color:" + intToStrHEX(getJTable().getBackground())+";");
		}
		
		if(scC != null && scC.isForegroundSet()) {
			if(scC != null && scC.isForegroundSet()) {
				Color cc = getColor(ColorCmp.getRealColor(((ColorCmp)scC).getForeground(), getForeIntensity((ColorCmp)scC)));
				if(cc != null) {
					td.append("color:" + intToStrHEX(cc)+";");
				}
			}
		} else {
			td.append("color:" + intToStrHEX(getJTable().getForeground())+";");
		}

		
	
		if(lncf != null && lncf.getFont() != null) {
			td.append(fontToStr(lncf.getFont(),true));
		} else {
			td.append(fontToStr(getJTable().getFont(),true));
		}
		
		String str = this.getAlignCell(modelcol, fgc);
		
		if(str.length() == 0) {	
			// centered as default
			str = "text-align:center;";
		}
		td.append(" " + str);
	
		td.append("\"");
		td.append(">");
		

		return td.toString();
	}
	
	
	public void Copy(){
		
		int[] ridx = table.mygetSelectedIdx(table.getRSM());
		int[] cidx = table.mygetSelectedIdx(table.getCSM());
		int[] rmodelidx = null;
		int[] cmodelidx = null;		

		// An uninitialized mode is cleared to 0 while copying, so the whole visible grid is copied
		// instead of a selection. It is restored to 33 at the end.
		if(!prop_SELECTION_MODE_initialized) {
			prop_SELECTION_MODE = 0;
		}
		
		// take the selected rows, otherwise all the visible ones
		if( ((prop_SELECTION_MODE & 8)== 8 ||
			(prop_SELECTION_MODE & 0x20)== 32 )
			&& ridx != null && ridx.length > 0) {	
		
				
			rmodelidx = new int[ridx.length];
			int k = 0;
			while(ridx != null && k < ridx.length) {
				rmodelidx[k] =  getAbsoluteRowNoHeaderModel(ridx[k]+getNumColHeadings());
				k++;
			}
			
		} else {
			// Heading rows come first, followed by data rows that are not hidden.
			int head = gridarray.size() + headarraycell.size();
			ridx = new int[head];
			int kk = 0;
			for(int k = 0; k < head; k++) {
				if(k < getNumColHeadings()) {
					ridx[kk] = k;
					kk++;
				} else if(hiderowscols == null || ! hiderowscols.isRowHide(k - getNumColHeadings())) {
					ridx[kk] = kk;
					kk++;
				}
			}
			
			
			rmodelidx = new int[kk];
			for(int k = 0; k < kk; k++) {		
				if(k < getNumColHeadings()) {
					rmodelidx[k] = ridx[k];

				} else {
					rmodelidx[k] =  getAbsoluteRowNoHeaderModel(ridx[k]);
				}
			}
		}
		
		
		
		// take the selected columns, otherwise all the visible ones
		if( ((prop_SELECTION_MODE & 0x10)  == 16||
				(prop_SELECTION_MODE & 0x20)== 32 ) 	
				&& cidx != null && cidx.length > 0) {
						
			cmodelidx = new int[cidx.length];
			int k = 0;
			while(cidx != null && k < cidx.length) {
				cmodelidx[k] =  getModel().convertColumnIndexToModel(cidx[k]);
				k++;
			}
	
		} else {
			int head = getDataColumnSize();
			cidx = new int[head];
			
			int kk = 0;
			for(int k = 0; k < head; k++) {
				if(k < getNumRowHeadings()) {
					cidx[kk] = k;
					kk++;
				} else if(hiderowscols == null || ! hiderowscols.isColumnHide(k)) {
					cidx[kk] = kk;
					kk++;
				}
					
			}
			
			
			cmodelidx = new int[kk];
			for(int k = 0; k < kk; k++) {		
				if(k < getNumRowHeadings()) {
					cmodelidx[k] = cidx[k];
				} else {
					cmodelidx[k] =  getModel().convertColumnIndexToModel(k);
				}
			}
	
		}
		
		
		StringBuilder htmlbuffer = new StringBuilder();
		StringBuffer buffer = new StringBuffer();
		
		
	
		
		GridCell cell = null;
		
		
		// A table is emitted only when there are both rows and columns; the html and body wrapper
		// is always present.
		if(rmodelidx != null && rmodelidx.length > 0  && cmodelidx != null && cmodelidx.length > 0  ) {
			String valueCopy = "";
			String openelement = "";
			String closeelement = "";
			htmlbuffer.append("<html><body>");
			
			htmlbuffer.append("<table>");
		for(int i=0;rmodelidx!=null && i<rmodelidx.length;i++) {
			// Negative model rows are skipped.
			if(rmodelidx[i] >= 0) {
				htmlbuffer.append("<tr>");
				openelement = "<td";
				closeelement = "</td>";
				for(int j=0;cmodelidx!=null&& j<cmodelidx.length;j++) {
					valueCopy = null;
					if(cmodelidx[j] < 0) {
						valueCopy = null;						
						
					} else {
						valueCopy = getCellData(rmodelidx[i], cmodelidx[j]);
						htmlbuffer.append(putcellHTML(openelement.substring(1),valueCopy,ridx[i],cidx[j],rmodelidx[i],cmodelidx[j]));
						if(valueCopy != null) {
							htmlbuffer.append(valueCopy);
							buffer.append(valueCopy);
						}
						htmlbuffer.append(closeelement);


					}
				

				
					if(valueCopy == null || j < cmodelidx.length) {
						buffer.append("\t");
						htmlbuffer.append("<br>");
		
					} 
				}
			}
			
			buffer.append(LINE_BREAK);
			htmlbuffer.append("</tr>");
		}
		htmlbuffer.append("</table>");
		}

		

		
		// In cell mode each individually selected cell is appended as its own div and text line.
		if((prop_SELECTION_MODE & 0x20)== 32) {
		
			Vector tableselcells = intgetCellsSelected(false);
			if(tableselcells != null && tableselcells.size() > 0) {
				Enumeration e = tableselcells.elements();
				Point pp = null;
				while(e.hasMoreElements()) {
					 pp = (Point) e.nextElement();
					 String valueCopy = getCellData(pp.x+ getNumColHeadings(), pp.y);
					
					 htmlbuffer.append(putcellHTML("div",valueCopy,getModel().convertRowIndexToView(pp.x),getModel().convertColumnIndexToView(pp.y),pp.x+getNumColHeadings(),pp.y));
					 if(valueCopy != null) {
							htmlbuffer.append(valueCopy);
							buffer.append(valueCopy);
					}

					htmlbuffer.append("</div>"); 
					htmlbuffer.append("<br>");
					buffer.append(LINE_BREAK);
					 

				}
			}
		}
		
		htmlbuffer.append("</body></html>");
		
		String rvalue = buffer.toString();		
		
		// The clipboard gets both the tab-separated plain text and the HTML form.
		Toolkit.getDefaultToolkit().getSystemClipboard()
		.setContents(new MyTransferable(rvalue,htmlbuffer.toString()), null);
		if(!prop_SELECTION_MODE_initialized) {
			prop_SELECTION_MODE = 33;
		}
	}
	
	public void Export(boolean onlySelected) {
		
		
		// Both exporter class names are passed by name, so neither is loaded unless that format is
		// used.
		ExportUtilities.exportExcel(onlySelected, this, exportFileName, exportFileFormat, "velteRaGrid",
					"com.veltera.misc.export.xls.XLSGridExporter",
					"com.veltera.misc.export.xlsx.XLSXGridExporter",
					"Grid",
					new SwingGridDataProvider(this),
					exportFileopen,
					parent.getGuiFactory().getIcon()
					);

	}
	
	public String getExportFileName() {
		return exportFileName;
	}



	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}
	
}
