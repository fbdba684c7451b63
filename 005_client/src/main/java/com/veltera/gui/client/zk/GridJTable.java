/*
 * Makes a ZK Grid behave like a Swing table for the owning ZKGridViewS, but the grid keeps the
 * selection state itself rather than the component. Row and column selections are held as view
 * indices in two DefaultListSelectionModel instances, toggled cells in a Vector of Points, and the
 * cursor cell in currSelectedRow/currSelectedColumn. mychangeSelection is the main entry point: it
 * clears or extends the selection, updates the models through mysuperchangeselection, then asks
 * the parent and its renderer to repaint the affected rows, columns and cells. Conversion between
 * view and model indices is delegated to the GridModel. okclearselection and clearing stop clears
 * while a repaint is under way and make the selection look empty while a clear runs.
 */
package com.veltera.gui.client.zk;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;
import javax.swing.DefaultListSelectionModel;

import org.zkoss.zul.AbstractListModel;

class GridJTable extends org.zkoss.zul.Grid implements GridConstant {
	private int maxUnitIncrement = 1;
	private int numrow=0;
	private int numcol=0;
	 private Vector colw=new Vector(0);
	private ZKGridViewS parent;
	private boolean change;
	private int rowheightdefault;
	private GridModel gml;
	private TableColumnModel tcm;
	/**
	 * When false, clearSelection and clearSelectionAndLeadAnchor do nothing; mychangeSelection
	 * sets it false during its repaint phase and back to true afterwards.
	 */
	public boolean okclearselection=true;
	/**
	 * True only while clearSelection runs; isSelectedRow, isSelectedColumn and containsCell report
	 * false meanwhile.
	 */
	public boolean clearing=false;
	/**
	 * Holds selected rows as view indices; setSelectedRows and setSelectedAllRows replace the
	 * whole instance rather than clearing it.
	 */
	private DefaultListSelectionModel rsm ;
	private DefaultListSelectionModel csm ;
	private boolean rowselectionallowed;
	private boolean columnselectionallowed;
	private boolean cellselectionenabled;
	/**
	 * Points of (row, column) recorded by toggle clicks in selection mode 36; add, contains and
	 * sort synchronize on the vector itself.
	 */
	private Vector cellselected=new Vector();
	public GridJTable(ZKGridViewS view,GridModel gridModel) {
		gml=gridModel;
		setModel((AbstractListModel) gml);
		parent=view;
		tcm=new TableColumnModel(view);
		rsm=new DefaultListSelectionModel();
		csm=new DefaultListSelectionModel();
		setStyle("border:1px solid lightgray !important;");
	}
	public boolean getSurrendersFocusOnKeystroke() {
		return true;
	}
	/**
	 * A positive count switches to the "paging" mold with that page size; zero or a negative count
	 * returns to the "default" mold and leaves the page size unchanged.
	 */
	public void setPagination(int numRowsPerPage) {
		if(numRowsPerPage>0) {
			super.setMold("paging");
			super.setPageSize(numRowsPerPage);
		} else {
			super.setMold("default");
		}
	}
	public int getPagination() {
		return super.getPageSize();
	}
	public int getActivePage() {
		return super.getActivePage();
	}
    public void myclearSelection() {
    	resetSelectedRowCol();
    }
    /**
     * -1 means no cursor cell; both values are model indices.
     */
    private int currSelectedRow=-1;
    private int currSelectedColumn=-1;
	public void resetSelectedRowCol() {
		currSelectedRow=-1;
	    currSelectedColumn=-1;
	}
    public int getSelectedRow() {
         return currSelectedRow;
    }    
    public int getSelectedColumn() {
        return currSelectedColumn;
       }
    public int mygetSelectedRow() {
        return getSelectedRow();
   }    
   public int mygetSelectedColumn() {
    return getSelectedColumn();
   }
   /**
    * Setting change makes a later mychangeSelection on this same cell take the full re-selection
    * branch instead of the same-cell branch. The view indices are derived once and used both to
    * scroll and to update the selection models.
    */
   public void mychangeRC(int rowIndex, int columnIndex, boolean toggle,boolean extend) {
	   currSelectedRow=rowIndex;
	   currSelectedColumn=columnIndex;
	   change=true;
       int colView = getMyModel().convertColumnIndexToView(columnIndex);
       int rowView = getMyModel().convertRowIndexToView(rowIndex);
       scrollCellInView(rowView,colView);
       mysuperchangeselection(rowIndex, columnIndex, rowView, colView, toggle, extend);
   }
   public void scrollPageInView(int rowIndex) {
	   if("paging".equals(getMold())) {
		   int rowView = getMyModel().convertRowIndexToView(rowIndex);
		   // Page is the integer quotient, e.g. view row 45 with page size 20 gives page 2.
		   setActivePage(rowView/getPageSize());
	   }
   }
   public void scrollCellInView(int rowIndex, int colIndex) {
	   org.zkoss.zk.ui.Component cell=null;
		try {
			// When the cell component is found, client-side scrollIntoView with 'nearest' moves
			// the view only as far as needed. Otherwise the whole row is scrolled to. Any
			// exception is swallowed, so a failed scroll never interrupts a selection change.
			cell = getCell(rowIndex, colIndex);
			if(cell!=null) {
				org.zkoss.zk.ui.util.Clients.evalJavaScript(
						"var el=document.getElementById('" + cell.getUuid()+ "');"+
						"if (el!=null)el.scrollIntoView({behavior:'auto',block:'nearest',inline:'nearest'});"
			     );
			} else {
				scrollRowInView(rowIndex);
			}	
		} catch(Exception ex) {
		}
   }	   
   public void scrollRowInView(int rowViewIndex) {
	   	// Only view indices above the parent's row-heading count are scrolled; the row is looked
	   	// up by that index among the Rows children.
	   	if(rowViewIndex>parent.getNumRowHeadings()) {
	   		org.zkoss.zul.Row row=(org.zkoss.zul.Row)getRows().getChildren().get(rowViewIndex);
	   		org.zkoss.zk.ui.util.Clients.evalJavaScript(
	   				"var el=document.getElementById('" + row.getUuid()+ "');"+   				
	   				"if (el!=null)el.scrollIntoView({behavior:'auto',block:'nearest',inline:'nearest'});"
		     );
	   	}
   }

    
	public void superchangeSelection(int rowIndex, int columnIndex,boolean toggle, boolean extend,boolean isOut) {
		superchangeSelection(rowIndex, columnIndex, toggle, extend, isOut,-1,-1);
	}
	
	public void superchangeSelection(int rowIndex, int columnIndex,boolean toggle, boolean extend,boolean isOut,int oldcurrR,int oldcurrC) {
		int rowView = rowIndex;
        int colView = columnIndex;
        // Bits 1 and 0x20 together, on a plain click with a renderer, move the row cursor: every
        // column of the old and the new row is repainted. E.g. old row 3, new row 7, 4 columns
        // gives 8 repaintCell calls.
        if ((parent.prop_SELECTION_MODE & 1) == 1) {
			if ((parent.prop_SELECTION_MODE & 0x20) == 32) {
				if (!toggle && !extend&&parent.getGridViewSDefRenderer()!=null) {
					if(parent.colorROW_CURSOR!=null){
						int numcol=getColumnModel().getColumnCount();
						for(int i=0;i<numcol;i++){
							if(oldcurrR>=0){
								parent.getGridViewSDefRenderer().repaintCell(null,oldcurrR, i,false,false,false,null,false);
							}
							if(rowView>=0){
								parent.getGridViewSDefRenderer().repaintCell(null,rowView, i,false,false,false,null,false);
							}
						}
					}else{
						// Without a row-cursor colour this happens only in paged style, and
						// new-row cells are repainted only where the parent reports them inside
						// its region.
						if(parent.style_PAGED) {
							int numcol=getColumnModel().getColumnCount();
							for(int i=0;i<numcol;i++){
								if(oldcurrR>=0){
									parent.getGridViewSDefRenderer().repaintCell(null,oldcurrR, i,false,false,false,null,false);
								}
								if(rowView>=0 && parent.isInRegion(rowView, i)) {
									parent.getGridViewSDefRenderer().repaintCell(null,rowView, i,false,false,false,null,false);
								}
							}	
						}
					}					
				}				
			} 
        } 
        // The renderer is told about the new selection in every case, after any repaint above.
        scs(rowView,colView,toggle,extend);

	}

	private void scs(int r,int c,boolean t,boolean e){
		if(parent.getGridViewSDefRenderer()!=null) {
		    parent.getGridViewSDefRenderer().superchangeselection(r,c);
		}
	}	
	public void mychangeSelection(int rowIndex, int columnIndex,boolean toggle, boolean extend) {
		// A negative row or column leaves everything unchanged. The old cursor and the old
		// selection bounds are captured before any change, so the repaint below covers both the
		// old and the new highlight.
		if(rowIndex>=0 && columnIndex>=0){
			int oldcurrR=currSelectedRow;
			int oldcurrC=currSelectedColumn;
			int frowold=getFirstIndex(rsm);
			int lrowold=getLastIndex(rsm);
			int fcolold=getFirstIndex(csm);
			int lcolold=getLastIndex(csm);
			int cellssize=cellselected.size();
			boolean alreadyselect=false;
			// A plain click starts from an empty selection; toggle or extend keeps the existing
			// one.
			if (!toggle && !extend){
			   clearSelection();
			}
			// && binds tighter than ||: the cursor row is missing from the row model, or the
			// cursor column is missing from the column model. It is then re-added without moving
			// the cursor.
			if((rowIndex==currSelectedRow && !isSelectedRow(rowIndex)) || columnIndex==currSelectedColumn && !isSelectedColumn(columnIndex)) {
				int colView = getMyModel().convertColumnIndexToView(columnIndex);
		        int rowView = getMyModel().convertRowIndexToView(rowIndex);
		        mysuperchangeselection(rowIndex, columnIndex, rowView, colView, toggle, extend);
		        alreadyselect=true;
			}
			
			// Same cell as the cursor with no pending change. A toggle click without extend, in a
			// mode with bit 8 or 0x10, re-runs the model update so the cell flips, and notifies
			// with false. Otherwise, or if the cell was just re-added, the renderer is notified
			// with true.
			if(rowIndex==currSelectedRow && columnIndex==currSelectedColumn && change==false){
				if(alreadyselect || !(rowIndex==currSelectedRow && columnIndex==currSelectedColumn && toggle==true && extend==false && 
				  ((parent.prop_SELECTION_MODE & 8) == 8 || 
				  (parent.prop_SELECTION_MODE & 0x10) == 16))){
					parent.getGridViewSDefRenderer().superchangeselection(rowIndex,columnIndex,true);
				}else{
					int colView = getMyModel().convertColumnIndexToView(columnIndex);
		            int rowView = getMyModel().convertRowIndexToView(rowIndex);
		            mysuperchangeselection(rowIndex, columnIndex, rowView, colView, toggle, extend);
					parent.getGridViewSDefRenderer().superchangeselection(rowIndex,columnIndex,false);
				}
			}else{
				// A different cell becomes the cursor: mychangeRC moves, scrolls and selects it.
				// change is reset, and superchangeSelection repaints the row cursor.
				mychangeRC(rowIndex, columnIndex, toggle, extend);
				change=false;
				superchangeSelection(rowIndex, columnIndex, toggle, extend,true,oldcurrR,oldcurrC);
			}
			
			
			// Outside row-cursor mode the repaint is done here. okclearselection is held false so
			// nothing reached from the repaint clears the selection in between.
			if(!((parent.prop_SELECTION_MODE & 1) == 1 && (parent.prop_SELECTION_MODE & 0x20) == 32)){
				okclearselection=false;
				// With no previous selection the new bounds are repainted instead of the empty
				// range (-1).
				if(frowold==-1&&lrowold==-1&&fcolold==-1&&lcolold==-1){
					frowold=getFirstIndex(rsm);
					lrowold=getLastIndex(rsm);
					fcolold=getFirstIndex(csm);
					lcolold=getLastIndex(csm);					
				}
				// When the cursor moved, the old cursor row is repainted across every data column.
				if(oldcurrR!=currSelectedRow||oldcurrC!=currSelectedColumn){
					oldcurrR=convertRowIndexToView(oldcurrR);
					parent.repaintrowcol(oldcurrR, oldcurrR, 0, parent.getDataColumnSize(), false);						
				}
				parent.repaintrowcol(frowold, lrowold,fcolold, lcolold, false);
				// A cell appended to cellselected during this call is repainted by itself,
				// converted to view indices.
				if(cellssize<cellselected.size()&&cellssize>=0){
					Point p=(Point)cellselected.lastElement();
					if(p!=null){
						int r=parent.getModel().convertRowIndexToView(p.x);
						int c=parent.getModel().convertColumnIndexToView(p.y);
						parent.repaintrowcol(r, r,c,c , false);						
					}
				}
				if(parent.getGridViewSDefRenderer()!=null){
					    parent.getGridViewSDefRenderer().repaintCell(null,rowIndex,columnIndex,true,true,true,null,false);
				}
				okclearselection=true;
			}
			// With a heading cursor colour the header is refreshed and the first column repainted
			// over every row.
			if(parent.colorHEADING_CURSOR!=null){
				parent.resizeandrepaintHeader(true);
				parent.repaintrowcol(0,parent.getRowCount(),0,0,true);
			}
		}
	}
	/**
	 * Editing is started through the renderer when there is one; the result is always false.
	 */
	public boolean myeditCellAt(int r,int c) {
		if(parent.getGridViewSDefRenderer()!=null){
            parent.getGridViewSDefRenderer().superbeginedit(r,c);
        }
		return false;
	}

	/**
	 * Both Swing-style edit entries refuse; editing is started through myeditCellAt.
	 */
	public boolean editCellAt(int row, int col) {
        return false;
	}
	public boolean editCellAt(int row, int col, EventObject eo) {
        return false;
	}    
    /**
     * Does no selection work in either branch; selection changes go through mychangeSelection.
     */
    public void changeSelection(int rowIndex, int columnIndex,boolean toggle, boolean extend){
        if ( parent.isInHeaderV(columnIndex)){
             return ;
        }
    }
    /**
     * No-ops; visible updates go through the parent's repaintrowcol and the renderer.
     */
    public void repaint(){
    }
    public void paint(Graphics g){}
    
    public GridModel getMyModel() {
    	return gml;
    }	
    public int superconvertColumnIndexToModel(int viewColumnIndex) {
    	// A view index at or beyond the column count is returned unchanged rather than looked up.
    	int numcol=getColumnModel().getColumnCount();
    	int ret=viewColumnIndex;
    	if(numcol>viewColumnIndex){
    		ret=getColumnModel().getColumn(viewColumnIndex).getModelIndex();
    	}
    	return ret;
    }
    
    /**
     * Linear search over the column model: negatives pass through, and -1 means no column carries
     * that model index.
     */
    public int superconvertColumnIndexToView(int modelColumnIndex) {
        int column=0;
        if(modelColumnIndex<0){return modelColumnIndex;}
        TableColumnModel cm=getColumnModel();
	        for(column=0;column<getColumnCount();column++){
	                if(cm.getColumn(column).getModelIndex()==modelColumnIndex){return column;}
	        }
        return -1;
    }    
    
    public void repaint(long tm,int x, int y, int width, int height) {
    }    
	/**
	 * The view indices are converted to model indices before the model is read; setValueAt and
	 * isCellEditable do the same.
	 */
	public Object getValueAt(int row, int column) {
		return getMyModel().getValueAt(convertRowIndexToModel(row),
			convertColumnIndexToModel(column));
	}

	public void setValueAt(Object aValue, int row, int column) {
		getMyModel().setValueAt(
			aValue,
			convertRowIndexToModel(row),
			convertColumnIndexToModel(column));
	}
	public boolean isCellEditable(int row, int column) {
		return getMyModel().isCellEditable(
			convertRowIndexToModel(row),
			convertColumnIndexToModel(column));
	}
	public int convertColumnIndexToModel(int viewColumnIndex) {
		// Negatives such as -1 (no selection) pass through unconverted; the same holds for the
		// three methods below.
		if (viewColumnIndex < 0){
			return viewColumnIndex;
		}
		return getMyModel().convertColumnIndexToModel(viewColumnIndex);
	}

	public int convertColumnIndexToView(int modelColumnIndex) {
		if (modelColumnIndex < 0){
			return modelColumnIndex;
		}
		return getMyModel().convertColumnIndexToView(modelColumnIndex);		
	}

	public int convertRowIndexToModel(int viewRowIndex) {
		if (viewRowIndex < 0){
			return viewRowIndex;
		}		
		return getMyModel().convertRowIndexToModel(viewRowIndex);
	}

	public int convertRowIndexToView(int modelRowIndex) {
		if (modelRowIndex < 0){
			return modelRowIndex;
		}	
		return getMyModel().convertRowIndexToView(modelRowIndex);
	}
    public void setRowHeightDefault(int height){
    	rowheightdefault=height;
    }
    public int getRowHeightDefault(){
    	return rowheightdefault;
    }
    /**
     * Every row reports the single default height; idx is not consulted.
     */
    public int getRowHeight(int idx){
    	return rowheightdefault;
    }
    /**
     * Only the new height is kept, and it applies to all rows.
     */
    public void setRowHeight(int oldHeight,int newHeight){
    	rowheightdefault=newHeight;
    }
    public int getColumnCount(){
    	if(tcm!=null){
    		return  tcm.getColumnCount();
    	}else{
    		return 0;
    	}
    }
    public TableColumnModel getColumnModel(){
    	return tcm;
    }
    /**
     * No hit-testing is done; every point maps to -1.
     */
    public int rowAtPoint(Point p){
     	return -1;
    }
    public void setToolTipText(String text) {
    }	
    /**
     * Returns false when there is no renderer; otherwise the renderer's answer is returned.
     */
    public boolean fireeditingstopped(int r,int c, Object evtcorr){
    	boolean Return=false;
    	if(parent.getGridViewSDefRenderer()!=null){
    			Return=parent.getGridViewSDefRenderer().fireeditingstopped(r,c, evtcorr);
    	}
    	return Return;
    }
	

    /**
     * Takes a model row and converts it, because rsm holds view indices. E.g. model row 5 shown at
     * view 2 with rsm {2,3} gives true. The answer is false while the model is adjusting or a
     * clear runs.
     */
    public boolean isSelectedRow(int row){
    	boolean Return=false;
    	if(!rsm.getValueIsAdjusting()&&!clearing){
    		int rowssel[]=mygetSelectedIdx(rsm);
    		int rowView=-1;
    		if(rowssel!=null){
    			int i=0;
    			rowView = getMyModel().convertRowIndexToView(row);
    			for(;!Return && i<rowssel.length; i++){
    				if(rowView==rowssel[i]){
    					Return=true;
    				}
    			}
    		}
    		return Return;
    	} else {
    		return Return;
    	}	
    }
    
    public boolean isSelectedColumn(int column){
    	boolean Return=false;
    	if(!csm.getValueIsAdjusting()&&!clearing){
    		int colssel[]=mygetSelectedIdx(csm);
    		int columnView=-1;
    		if(colssel!=null){
    			int i=0;
    			columnView = getMyModel().convertColumnIndexToView(column);
    			for(;!Return && i<colssel.length; i++){
    				if(columnView==colssel[i]){
    					Return=true;
    				}
    			}
    		}
        	return Return;
    	} else {
    		return Return;
    	}	
    }	
  
    /**
     * selected tells a toggle whether to remove or add. With bit 8 it is whether the row is
     * currently selected, otherwise true; with bit 0x10 the column must also be selected.
     */
    private void mysuperchangeselection(int rowIndex, int columnIndex,int rowView, int columnView,boolean toggle, boolean extend){
		boolean selected=false;
		if((parent.prop_SELECTION_MODE & 8)==8){
			selected = isSelectedRow(rowIndex);
		}else{
			selected = true;
		}
		if(selected&&(parent.prop_SELECTION_MODE & 0x10)==16){
			selected = isSelectedColumn(columnIndex);
		}						 
	    boolean continuecode=true;
		// Only mode exactly 33 discards the recorded cells on every change.
		if(parent.prop_SELECTION_MODE==33){
	    	cellselected.removeAllElements();		    	
	    }
				 
		// In mode exactly 36 a toggle records the cell. When both models already have a lead
		// index, the row and column models are left alone. Otherwise toggle is dropped, so the
		// models are set to this single row and column.
		if(toggle&&parent.prop_SELECTION_MODE==36){
			synchronized(cellselected){
				cellselected.add(new Point(rowIndex,columnIndex));
			}
			if (rsm.getLeadSelectionIndex() >= 0&&csm.getLeadSelectionIndex()>=0) {
				continuecode=false;
            }
			toggle=false;				
		}
		if(continuecode){
		    // The column model is updated before the row model.
		    mychangeSelectionModel(csm,columnView, toggle, extend, selected,false);				 
			mychangeSelectionModel(rsm,rowView, toggle, extend, selected,true);
		}
   }
public boolean containsCell(int r,int c ,String type){
	boolean Return=false;
	// Matching uses Point equality on row and column; false while a clear runs.
	if(!clearing){
		synchronized (cellselected) {
			Return=cellselected.contains(new Point(r,c));
		}
   }
   return Return;
}   
private void mychangeSelectionModel(DefaultListSelectionModel sm,int index, boolean toggle, boolean extend,boolean selected,boolean row) {
	synchronized (sm) {				    	
    	// Extend selects from the anchor to index. An anchor that is out of range or absent counts
    	// as 0, e.g. anchor 2 and index 6 select 2..6.
    	if (extend) {
		    int anchorIndex = getAdjustedIndex(sm.getAnchorSelectionIndex(),row);
		    if (anchorIndex == -1) {
		        anchorIndex = 0;
		    }
		    sm.setSelectionInterval(anchorIndex,index);
		} else if (toggle) {
			// A toggle removes an index that is already selected and adds one that is not; a plain
			// change leaves just this index.
			if(selected){
				sm.removeSelectionInterval(index,index);
			}else{
				sm.addSelectionInterval(index,index);
			}
		} else {
		    sm.setSelectionInterval(index,index);
		}
     }
}
/**
 * The anchor is kept only if it lies below the parent's row count (rows) or the column count
 * (columns); otherwise it becomes -1.
 */
private int getAdjustedIndex(int index,boolean row){
	int compare=0;
	if(row){
		compare=parent.getRowCount();
	}else{
		compare=getColumnCount();
	}
	return index < compare ? index : -1;
}

public void setSelectionMode(int selectionMode){		
	// Existing selections, lead and anchor are dropped before the new mode is applied to both
	// models.
	clearSelectionAndLeadAnchor();
	synchronized (csm) {
		csm.setSelectionMode(selectionMode);
	}
	synchronized (rsm) {
		rsm.setSelectionMode(selectionMode);
	}
}

public DefaultListSelectionModel getCSM(){
	 return csm;
}
public DefaultListSelectionModel getRSM(){
 return rsm;
}
  public int getFirstIndex(DefaultListSelectionModel dlsm){
  	 return (dlsm.getMinSelectionIndex());	
  }
  public int getLastIndex(DefaultListSelectionModel dlsm){
 	  return (dlsm.getMaxSelectionIndex());	
  }
  /**
   * Scans min..max and keeps the selected indices, trimmed to the count found. E.g. min 2, max 6
   * with 2, 3 and 6 selected gives {2,3,6}; an empty model gives an empty array.
   */
  public int[] mygetSelectedIdx(DefaultListSelectionModel dlsm) {
	  synchronized (dlsm) {
		  int iMin = dlsm.getMinSelectionIndex();
		  int iMax = dlsm.getMaxSelectionIndex();
		  if ((iMin == -1) || (iMax == -1))
		      return(new int[0]);		
		  int[] rvTmp = new int[1+(iMax-iMin)];
		  int n = 0;
		  for(int i=iMin; i<=iMax; i++) {
		      if (dlsm.isSelectedIndex(i))
		          rvTmp[n++] = i;
		  }
		  int[] rv = new int[n];
		  System.arraycopy(rvTmp, 0, rv, 0, n);
		  return (rv);
	  }
   }
  public boolean getclearselection(){
	  return okclearselection;
  }
  public void setclearselection(boolean clear){
	   okclearselection=clear;
   }

	public void clearSelection(){
		// The old bounds are read and repainted before the models are emptied, while clearing
		// already makes every selection check report false.
		if(okclearselection){
			clearing=true;
			int frowold=getFirstIndex(rsm);
			int lrowold=getLastIndex(rsm);			
			int fcolold=getFirstIndex(csm);
			int lcolold=getLastIndex(csm);
			parent.repaintrowcol(frowold,lrowold,fcolold,lcolold, true);
			if(rsm!=null){
				synchronized (rsm) {
					rsm.clearSelection();
				}
			}
			if(csm!=null){
				synchronized (csm) {
					csm.clearSelection();
				}
			}
			if(cellselected.size()>0){
				synchronized (cellselected) {
					// order the selected cells by row, then by column, before repainting them
					Collections.sort(cellselected,new Comparator(){
			      	   public int compare(Object uo,Object de){
			      	   	 if(uo==null||de==null){
			      	   	 	return -1;
			      	   	 }
			      	   	 Point uno=(Point)uo;
			      	   	 Point due=(Point)de;
			      	   	 if(uno.x==due.x){
			      	   	 	if(uno.y<due.y){
			      	   	 		return -1;
			      	   	 	}
			      	   	 	return 1;
			      	   	 }else{
			      	   	 	if(uno.x<due.x){
			      	   	 		return -1;
			      	   	 	}else{
			      	   	 		return 1;
			      	   	 	}
			      	   	 }
			      	   }
			      	});
					// Recorded cells are repainted as unselected with their heading column; the
					// list is emptied afterwards.
					Enumeration cells=cellselected.elements();
					Point p=null;
					org.zkoss.zul.Column c=null;
					while(cells.hasMoreElements()){
						p=(Point)cells.nextElement();
						c=parent.getColumnH(p.y);
						if(p!=null){
							parent.defRenderer.repaintCell(null,p.x, p.y,false,true,true,c,false); 
						}
					}
				}
				cellselected.removeAllElements();
			}
			clearing=false;
		}
       }
    private void clearSelectionAndLeadAnchor() {
    	clearSelectionAndLeadAnchor(true,true,true);
    }
    /**
     * Marking the models as adjusting makes isSelectedRow and isSelectedColumn report false during
     * the clear. Afterwards lead and anchor are reset to -1, so the next extend starts from index
     * 0 through getAdjustedIndex. clcell is not consulted.
     */
    public void clearSelectionAndLeadAnchor(boolean clrow,boolean clcol,boolean clcell) {
        if(okclearselection){
	        if(clrow){
	        	synchronized (rsm) {
	        		rsm.setValueIsAdjusting(true);
                }
	        }
	        if(clcol){
	        	synchronized (csm) {
	        		csm.setValueIsAdjusting(true);	        		
                 }
	        }
	        parent.repaintrowcol(getFirstIndex(rsm),getLastIndex(rsm),getFirstIndex(csm),getLastIndex(csm), true);
	    	clearSelection();
	    	if(clrow){
		    	synchronized (rsm) {
		    		rsm.setAnchorSelectionIndex(-1);
		    		rsm.setLeadSelectionIndex(-1);
		    		rsm.setValueIsAdjusting(false);
	            }
	        }
	 		if(clcol){
	 			synchronized (csm) {
	 				csm.setAnchorSelectionIndex(-1);
		    		csm.setLeadSelectionIndex(-1);
		    		csm.setValueIsAdjusting(false);
	            }
	 		}
        }	
    }
    
    
	public void setRowSelectionAllowed(boolean allowed){
        rowselectionallowed=allowed;		
	}
	public void setColumnSelectionAllowed(boolean allowed){	
		columnselectionallowed=allowed;		
	}
	public void setCellSelectionEnabled(boolean enabled){
		cellselectionenabled=enabled;
	}
    public boolean getRowSelectionAllowed(){
		return rowselectionallowed;
	}
	public boolean getColumnSelectionAllowed(){
		return columnselectionallowed;
	}
    public boolean getCellSelectionEnabled(){
		return cellselectionenabled;
	}	
	public Vector getCellsSelected(){
		return cellselected;
	}
	public void setSelectedAllRows(){
		synchronized (this) {
			// A fresh model selects 0..rowCount-1. With no rows the interval ends at -1, which
			// DefaultListSelectionModel ignores.
			rsm=new DefaultListSelectionModel();
			rsm.addSelectionInterval(0,parent.getRowCount()-1);
			parent.repaintrowcol(getFirstIndex(rsm),getLastIndex(rsm),getFirstIndex(csm),getLastIndex(csm), false);
		}
	}
	
	public void setSelectedRows(int [] rows){
		int i=0;
		int tmpview=0;
		synchronized (this) {
			// Each given row has the parent's column-heading count subtracted before conversion,
			// e.g. {3,4} with one heading gives model rows 2 and 3. A null array leaves the row
			// selection empty and repaints nothing.
			rsm=new DefaultListSelectionModel();
			if(rows!=null){
				for(i=0;i<rows.length;i++){
					tmpview = getMyModel().convertRowIndexToView(rows[i]-parent.getNumColHeadings());
					rsm.addSelectionInterval(tmpview,tmpview);	
				}
				parent.repaintrowcol(getFirstIndex(rsm),getLastIndex(rsm),getFirstIndex(csm),getLastIndex(csm), false);
			}
		}
	}
	
	public void setSelectedColumns(int [] cols){
		int i=0;
		int tmpview=0;
		synchronized (this) {
			// Unlike rows, column indices are converted without any heading offset; the previous
			// column selection is replaced.
			csm=new DefaultListSelectionModel();	
			if(cols!=null){
				for(i=0;i<cols.length;i++){
					tmpview = getMyModel().convertColumnIndexToView(cols[i]);
	    			csm.addSelectionInterval(tmpview,tmpview);
				}
				parent.repaintrowcol(getFirstIndex(rsm),getLastIndex(rsm),getFirstIndex(csm),getLastIndex(csm), false);
			}
		}
	} 	
}
