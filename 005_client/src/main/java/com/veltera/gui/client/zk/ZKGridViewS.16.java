package com.veltera.gui.client.zk;
import com.veltera.gui.Constants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zul.Auxhead;
import org.zkoss.zul.Auxheader;
import org.zkoss.zul.Box;
import org.zkoss.zul.Button;
import org.zkoss.zul.Column;
import org.zkoss.zul.Columns;
import org.zkoss.zul.Label;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Row;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.impl.HeaderElement;

public class ZKGridViewS extends org.zkoss.zul.Box
	implements GridConstant,com.veltera.gui.Constants,ZKConstants
{
	
	GridJTable table = null; 
	Hashtable listEditor = new Hashtable();
	
  public boolean style_PAGED;
	
  int prop_Y=-1;
  int prop_X=-1;
  int prop_CURSOR_Y;
  
  float prop_ROW_HEADING_LINE_HEIGHT=1.0f;
  int prop_HEADING_MENU_POPUP;
  
  private String StyleTot = "";
  private String StyleTotGrid = "";
  private java.awt.Color fg,bg;
  private java.awt.Color backgroundwindow;
  private boolean isexplorer;
  public String sclass; 
	private HashMap saveproperties; 
  private GridModelSorter sorter=null;
	
  int ww;
  int hh;
  int wwlast;
  int hhlast;
  int xx,yy;
    
	RemoteGrid parent;

	private Vlayout divbutton;
	private Button[] buttons;
	private Button hamburgerBtn;
	private Popup hamburgerMenu;

	Vector displayColumn  = new Vector(0);
	Vector dataType = new Vector(0);	
  Hashtable hidecolumns = null;
  Vector scrAttrCOLUMN = null;

  
	public class CorrespondingEvent
	{
		public int msg;
		public int col;
		public int row;
		public Event  evt;
		public KeyEvent ke;
		
		public CorrespondingEvent(int m, int c,int r)
		{
			msg = m;
			col = c;
			row = r;
			evt = null;
			ke  = null;
		}		
		
		public CorrespondingEvent(int m, int c,int r, Event e)
		{
			this(m,c,r);
			evt = e;
		}

		public CorrespondingEvent(int m, int c,int r, KeyEvent e)
		{
			this(m,c,r);
			ke = e;
		}		
	}
		
	/**
	 * Compares the requested size with the grid's current pixel size and returns early when they
	 * match; when the grid is absent the current size counts as 0x0.
	 */
	public void setSize(int w,int h)
	{
		Dimension currentD=new Dimension(0,0);
		
		if (getJTable() != null) {
			currentD.width=ZkUtility.strSFXToInt(getJTable().getWidth(),"px");
			currentD.height=ZkUtility.strSFXToInt(getJTable().getHeight(),"px");
		}
		
		if (style_PAGED) {
			setSclass("is-paged-grid");
			if (currentD.width!=w || currentD.height!=h) {			
				
				// In paged mode the box is 22px narrower than the requested width: 20px for the
				// button column plus 2px. getBounds adds the same 22 back, so both must change
				// together.
				setWidth(ZkUtility.intToStrSFX(w-20-2,"px"));
				
				wwlast=w-20-2;
				hhlast=h;

				if (divbutton!=null) {

					if (xx>0) {
						// The button column starts 20px before the right edge of the requested
						// width; a zero or negative stored x leaves its current left unchanged.
						divbutton.setLeft(ZkUtility.intToStrSFX((xx+w-20),"px"));
					}

					if (yy>0) {
						divbutton.setTop(ZkUtility.intToStrSFX((yy),"px"));
					}

					divbutton.setHeight(ZkUtility.intToStrSFX(h,"px"));

					if (hamburgerBtn!=null) {
						hamburgerBtn.setLeft(ZkUtility.intToStrSFX(xx+w-20,"px"));
						hamburgerMenu.setLeft(ZkUtility.intToStrSFX(xx+w-20,"px"));
					}
				}
			} else {            
				// Nothing changed since the last call, so no style, height or button layout is
				// recomputed.
				return;
			}        
		} else if (currentD.width!=w || currentD.height!=h) {
			setWidth(ZkUtility.intToStrSFX(w,"px"));
		} else {
			return;
		}
		
		// The box gets one pixel more height than the grid inside it.
		setHeight(ZkUtility.intToStrSFX(h+1,"px"));
		
		if (getJTable()!=null) {
			
			if (style_PAGED) {
				// The inner grid keeps 20px less than the requested width, leaving room for the
				// button column.
				getJTable().setWidth(ZkUtility.intToStrSFX(w-20,"px"));
			} else {
				getJTable().setWidth(ZkUtility.intToStrSFX(w,"px"));
			}
			
			getJTable().setHeight(ZkUtility.intToStrSFX(h,"px"));
		}
		

    // ww and hh are recorded only while no table is attached.
    if (table==null) {
      ww=w;
      hh=h;
    }        
		
		if (style_PAGED) {

			if (buttons != null)
			{
				setButtonVisibility(true);
				
				int btnCount = countVisibleButtons();
				
				if (btnCount > 0) {
					
					//Calculate base button height and remainder to distribute among first buttons
					int sizeb = (int) Math.floor(h / btnCount);
					// Worked example: h=101 with 4 visible buttons gives sizeb=25 and remainder=1,
					// so the first non-null button gets 26px and the rest 25px, summing back to
					// 101.
					int remainder = h - (sizeb * btnCount); // Handles uneven heights
					
					// Only the first six slots are visited, so a buttons array shorter than six
					// throws here and entries past index five get no height; null slots are
					// skipped.
					for (int i = 0; i < 6; i++)
					{
						if (buttons[i] != null) {
							
							//Recalculating the button's height
							//But adding a pixel consecutively to the first remainder buttons
							int height = sizeb + (remainder-- > 0 ? 1 : 0);
							
							//Setting height of button
							buttons[i].setStyle(String.format("height:%dpx;max-height:%dpx;min-height:%dpx;margin:0;padding:0", height, height, height));						

							buttons[i].setWidth(ZkUtility.intToStrSFX(20,"px")); //scrollbar width
						}
					}      
				}
				
				// Called after the button heights are reset so rows and columns are recalculated
				// against the new height.
				setRowsCols(0.0F,0.0F);

				if (divbutton!=null) {
					divbutton.invalidate();
				}
			} 
		}
	}
	
	//Method to count visible buttons
	private int countVisibleButtons() {
		
		int cnt = 0;
		
		if (buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				// Every slot is dereferenced, so this count assumes no null entries, while the
				// sizing loop in setSize tolerates them.
				if (buttons[i].isVisible()) {
					cnt++;
				}
			}
		}
		
		return cnt;
	}
	
	int left=0;
	int top=0;
	
	private void setLocation()
	{
		left=xx;
		top=yy;
		setLeft(ZkUtility.intToStrSFX(left,"px"));
		setTop(ZkUtility.intToStrSFX(top,"px"));
				
		if (divbutton!=null) {
			divbutton.setTop(ZkUtility.intToStrSFX((yy),"px"));
		}
		invalidate();
	}
	
	public void setLocation(int x,int y)
	{
		xx=x;
		yy=y;
		setLeft(ZkUtility.intToStrSFX(xx,"px"));
		setTop(ZkUtility.intToStrSFX(yy,"px"));    
	}
	
	public void setBounds(int x,int y,int w,int h)
	{
		setLocation(x,y);
		setSize(w,h);        
	}
	
	public Dimension getSize()
	{
		Dimension Return = null;
		
		String dimw = getWidth();
		String dimh = getHeight();
		
		Return = new Dimension(ZkUtility.strSFXToInt(dimw,"px"),ZkUtility.strSFXToInt(dimh,"px"));
		
		return Return;		
	}
	
	public Rectangle getBounds()
	{
		Rectangle Return = null;
		
		String dimt = getTop();
		String diml = getLeft();
		String dimw = getWidth();
		String dimh = getHeight();
		
		int intw = ZkUtility.strSFXToInt(dimw,"px");
		int inth = ZkUtility.strSFXToInt(dimh,"px");
		if (style_PAGED) {			
			// Reverses the 22px taken off the width in paged mode, so callers get back the width
			// they passed to setSize.
			intw = intw+20+2;
		}
		
		Return = new Rectangle(ZkUtility.strSFXToInt(diml,"px"),ZkUtility.strSFXToInt(dimt,"px"),intw,inth);
		
		return Return;
	}
	
	public java.awt.Color getBackground()
	{
		return (Color)bg;
	}
	
	public java.awt.Color getForeground()
	{
		return (Color)fg;

	}
	
	public void setBackground( java.awt.Color c )
	{
		bg = c;
		if (c!=null)
		{
			String backgr = ZkUtility.intToStrHEX(c);
			intsetStyle("background:"+backgr+";");
		}
	}
	
	public void setForeground( java.awt.Color c )
	{
		fg = c;
		if (c!=null)
		{
			String fore = ZkUtility.intToStrHEX(c);
			intsetStyleGrid("color:"+fore+";");
		}
	}
	
	/**
	 * While the table is absent or hidden, styles accumulate in StyleTot to be applied later; once
	 * visible they go straight to both components and the pending text resets to just absolute
	 * positioning.
	 */
	protected void intsetStyle(String s)
	{    
		if (table!=null && table.isVisible()) {
			setStyle(s);
			table.setStyle(s);
			StyleTot="position:absolute;";
		} else {
			StyleTot += s;	
		}
	}
	
	/**
	 * Same deferral as intsetStyle, but only the inner grid receives the style and the pending
	 * text is emptied.
	 */
	protected void intsetStyleGrid(String s)
	{
		if (table!=null && table.isVisible()) {
      table.setStyle(s);
	    StyleTotGrid="";
	  } else {
	    StyleTotGrid += s;	
	  }
	}
	
	public GuiFactoryImpl getGuiFactory() {
	  return parent.getGuiFactory();
	}
	
	public java.awt.Color getBackgroundWindow()
	{    
		return backgroundwindow;
	}
	
	/**
	 * Editors are released first, then paged-mode buttons are removed from the main window and
	 * detached, then saved properties dropped; listEditor is emptied so a second call skips the
	 * editor pass.
	 */
	public void destroy() {
		
		if (listEditor!=null && listEditor.size()>0) {
			
			GridCell agc = null;
			RemoteBaseGUIControl rbgc = null;
			Object obj = null; 
			Object gc = null;
			Enumeration params = listEditor.elements();
			
			while(params.hasMoreElements()) {
				
				obj  = params.nextElement();
				
				if (obj!=null) {
					gc = null;
					rbgc = null;
					if (obj instanceof GridCell)
					{
						gc   = (GridCell)obj;
						if ((rbgc = (RemoteBaseGUIControl)((GridCell)gc).getCellEditor()) != null) {
							rbgc.destroyControlEditor(rbgc.getObjId());                    
						} 
            ((GridCell)gc).setCellEditor((RemoteBaseGUIControl)null);
					} else if (obj instanceof ElemAttributes)
					{
						int idx = -1;
						if (scrAttrCOLUMN!=null && (idx = scrAttrCOLUMN.indexOf(obj))>=0) {
							// Walks rows of this column until intgetValueAt returns null,
							// releasing both editor and renderer of each cell.
							for (int i = 0;(gc=intgetValueAt(i, idx))!=null;i++) {
								
								
								if ((rbgc = (RemoteBaseGUIControl)((GridCell)gc).getCellEditor()) != null) {
									rbgc.destroy(); 
								} 
								if ((rbgc = (RemoteBaseGUIControl)((GridCell)gc).getCellRenderer()) != null) {
									rbgc.destroy(); 
								} 
								((GridCell)gc).setCellEditor((RemoteBaseGUIControl)null);
							}
						}
						
						if ((rbgc = (RemoteBaseGUIControl)((ElemAttributes)obj).getCellEditorControl()) != null)
						{
							rbgc.destroyControlEditor(rbgc.getObjId());                    
						}
						((ElemAttributes)obj).setCellEditorControl(null);
					}
				}
			} 
			listEditor.clear();			
		}
		
		if (parent.parentWindow!=null) {
        BorderedFrame bf = (BorderedFrame)((RemoteDisplayWindow)parent.parentWindow).getMainWindow();
      
        if (divbutton!=null) {
        bf.remove(divbutton);
        divbutton.detach();
      }

		  
      if (buttons!=null) {
			for (int i=0; i<buttons.length; i++) {
        if (buttons[i]!=null) {
              // divbutton is used here without a null check, so buttons must never exist without
              // the button column.
              divbutton.removeChild(buttons[i]);
              bf.remove(buttons[i]);
			    buttons[i].detach();
          buttons[i]=null; 
        }
			}
			buttons = null;
		}      
      
      divbutton=null;      
    }
		
		if (saveproperties!=null) {
			saveproperties.clear();
		}
		
		saveproperties = null;
	}
	
	public void removeSClass(String s) {
		
		parent.removeCssClass(s);
	}
	
	public void addSClass(String s) {
		
		parent.addCssClass(s);
	}
	
	@Override
	public void setSclass(String s) {
		
		// Any class other than the plain grid class forces absolute positioning on both the box
		// and the grid.
		if (!s.equals("veltera_grid")) {
			setStyle("position:absolute;");
			if (table!=null) {
				table.setStyle("position:absolute;");
			}            
		}
		
		sclass = s;
		
		super.setSclass(s);
	}
	
	public boolean isExplorer() {	  
	  return isexplorer;
	}
  
	private void buildDisplayColumn_1() {
		displayColumn.removeAllElements();
		displayColumn.addElement("1");
		if (getJTable()!=null) {
		  getJTable().getColumnModel().removeAllColumn();      
			getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
		}
	}
	
	public DataType getDataType(int indcol) {
		
		DataType Return = null;
		
		if (indcol>=0 && dataType!=null && dataType.size()>indcol) {
			Return = (DataType)dataType.elementAt(indcol);
		}
		
		return Return;
	}
	
	public int getViewCursorY() {
		
		return getModelToViewY(prop_CURSOR_Y);
	}
	
	public int getModelToViewY()
	{
		
		return getModelToViewY(prop_Y);
	}
	
	public int getViewToModelY()
	{
		
		int Return = prop_Y;
		
		// Heading rows are not sorted, so only indices past the headings go through the sorter's
		// mapping; the result is 1-based. Example: 1 heading and prop_Y=3 maps view row 2 and adds
		// 1 back before the final +1.
		if (prop_Y+1>getNumColHeadings()) {
		  Return = getModel().convertRowIndexToModel(prop_Y-getNumColHeadings());
		  Return += getNumColHeadings();
		}
		
		return Return+1;
	}
	
	public int getModelToViewY(int y)
	{
		
		int Return = y;
		
		// Inverse of getViewToModelY: heading rows pass through unchanged, data rows go through
		// the sorter, and the result is 1-based.
		if (y+1>getNumColHeadings()) {
		  Return = getModel().convertRowIndexToView(y-getNumColHeadings());
		  Return += getNumColHeadings();
		}
		
		return Return+1;
	}
	
	public org.zkoss.zul.Row getZKRow(int numrow)
	{
		org.zkoss.zul.Row Return = null;
		
		// numrow counts heading rows too; they have no ZK Row, so a heading index yields null.
		numrow-=getNumColHeadings();
		if (numrow>=0 && getJTable().getRows()!=null && getJTable().getRows().getChildren()!=null && getJTable().getRows().getChildren().size()>numrow) {
			Return = (org.zkoss.zul.Row)(org.zkoss.zul.Row)getJTable().getRows().getChildren().get(numrow);
		}
		return Return;
	}
	
	public boolean hasfocus() {
		if (parent.parentWindow!=null) {
			return parent==((RemoteDisplayWindow)parent.parentWindow).getFocusOwner();
		}
	  
		return false;
	}
	
	public org.zkoss.zul.Column getColumnH(int x)
	{
		Columns cls = getJTable().getColumns();
	  org.zkoss.zul.Column c = null;
	  if (cls!=null && cls.getChildren()!=null) {
	    java.util.List lstch = cls.getChildren();
	    if (lstch!=null && lstch.size()>x) {
	      c = (org.zkoss.zul.Column)lstch.get(x);        
	    }
	  }
		return c;
	}
	
	public void setRowHeadingLineHeight(float v)
	{
		if (v >0) {
			this.prop_ROW_HEADING_LINE_HEIGHT=v;
		  if (getJTable()!=null) {
				Columns cls = getJTable().getColumns();
				if (cls!=null) {
					cls.setHeight(ZkUtility.intToStrSFX((int)(getRowHeightData()*getRowHeadingLineHeight()),"px"));
				}      
		  }    
		}
	}
	
	public float getRowHeadingLineHeight()
	{
	  return prop_ROW_HEADING_LINE_HEIGHT;
	}
	
	private void setcolumnComparator()
	{
		// getColumns is called before the getJTable null test below, so that test cannot prevent a
		// null dereference here.
		Columns cls = getJTable().getColumns();
	  org.zkoss.zul.Column c = null;
	  if (getJTable()!=null && sorter!=null && cls!=null && cls.getChildren()!=null) {
	    java.util.List lstch = cls.getChildren();
	    int lstchn=lstch.size();
	    for (int i=0;i<lstchn;i++) {
	      c = (org.zkoss.zul.Column)lstch.get(i);      
	      if (c!=null) {
	        sorter.setColumnComparator(c,i);
	      }
	    }
		}
	}
	
	private void resetcolumnComparator() {
		Columns cls = getJTable().getColumns();
	  org.zkoss.zul.Column c = null;
	  if (getJTable()!=null && sorter!=null && cls!=null && cls.getChildren()!=null) {
	    java.util.List lstch = cls.getChildren();
	    int lstchn=lstch.size();
	    for (int i=0;i<lstchn;i++) {
	      c = (org.zkoss.zul.Column)lstch.get(i);      
	      if (c!=null) {
	        sorter.resetColumnComparator(c);
	      }
	    }
		}
	}
		
	public void setHeadingMenuPopup(int t)
	{
	  prop_HEADING_MENU_POPUP = t;
	  if (getJTable()!=null) {
			Columns cls = getJTable().getColumns();
			if (cls!=null) {
				// Zero disables the heading menu; any positive value installs the shared popup,
				// and negatives leave it unchanged.
				if (t==0) {
					cls.setMenupopup("none");
				} else if (t>=1) {
					cls.setMenupopup(getjmbpopup());
				}
			}      
	  }    
	}
	
	public int getHeadingMenuPopup()
	{
	  return prop_HEADING_MENU_POPUP;
	}
	
	public void forceColumnComparator(boolean asc,int cidx) {  
		Columns cls = getJTable().getColumns();
		org.zkoss.zul.Column c = null;
	  boolean ret = false;
	  if (getJTable()!=null && sorter!=null && cls!=null && cls.getChildren()!=null) {
	    java.util.List lstch = cls.getChildren();
	    // cidx must lie inside the column list; the list's get throws otherwise instead of
	    // returning null.
	    if ((c = (org.zkoss.zul.Column)lstch.get(cidx)) != null) {
	      ret = c.sort(asc);
	    }
	  }
	}
	  
	private void removeheader()
	{
		Columns cls = null;
		org.zkoss.zul.Column c = null;
		Auxhead[] auxh = null;
		int idxauxh=0;
		Auxheader a = null; 
		if (getJTable().getHeads()!=null) {
	    Iterator ctlLI = getJTable().getHeads().iterator();      
	    Component cmp = null;      
	    int auxhsize=0;
	    while(ctlLI.hasNext()) { 
	      cmp = (Component)ctlLI.next();
	      if (cmp!=null && cmp instanceof Auxhead) {
	        auxhsize++;
	      }
	    }
	    // The array is sized by a first pass, so the second pass can fill it in order.
	    if (auxhsize>0) {
	      auxh=new Auxhead[auxhsize];
	    }
			ctlLI = getJTable().getHeads().iterator();      
	    while(ctlLI.hasNext()) { 
	      cmp = (Component)ctlLI.next();
	      if (cmp instanceof Columns) {
	        cls=(Columns)cmp;          
	      } else if (cmp instanceof Auxhead) {
	        auxh[idxauxh] = (Auxhead)cmp;          
	        if (auxh[idxauxh]!=null && auxh[idxauxh].getChildren()!=null) {
	          java.util.List lstch = auxh[idxauxh].getChildren();
	          int lstchn=lstch.size();
	          for (int i=0;i<lstchn;i++) {
	            // Always index 0 because each removal shifts the remaining children down; the
	            // count is taken before the loop.
	            a = (Auxheader)lstch.get(0);              
	            if (a!=null) {
	              auxh[idxauxh].removeChild(a);
	            }
	          }
	        }
	        idxauxh++;
	      }
	    }
	    for (idxauxh=0;auxh!=null && idxauxh<auxh.length;idxauxh++) {
	      if (auxh[idxauxh]!=null) {
	        getJTable().removeChild(auxh[idxauxh]);
	      }
	    }
	  }
	  if (cls==null) {
	    cls = getJTable().getColumns();
	  }
	  if (cls!=null && cls.getChildren()!=null) {
	    java.util.List lstch = cls.getChildren();
	    int lstchn=lstch.size();
	    for (int i=0;i<lstchn;i++) {
	      c = (org.zkoss.zul.Column)lstch.get(0);
	      if (c!=null) {
	        cls.removeChild(c);
	      }
	    }
      getJTable().removeChild(cls);
	  }
	}
	
	public boolean isCellEditable(int row,int col) {	  
	  return isCellEditable(row,col,null);
	}
	
	public boolean isCellEditable(int row,int col,GridCell gc)
	{
		// Row is given without heading rows, so headings are added before the protection lookup; a
		// cell editor that is not used to edit makes the cell read-only.
		if (intgetCellProtection(row+getNumColHeadings(), col)==0) {
			if (gc==null) {
				gc = getValueAt(row, col);
			}
			RemoteBaseGUIControl rbgc = null;
			if (gc!=null && ((rbgc = (RemoteBaseGUIControl)gc.getCellEditor(col)) != null)) {
				return rbgc.usedToEdit();    
			}
			return true;
		}
		return false;
	}
	
	public RemoteBaseGUIControl getRBGCCellRenderer(int column)
	{
		
		RemoteBaseGUIControl Return = null;
		
	  ElemAttributes ea = null;
	  if ((ea = getBuildEA(column,scrAttrCOLUMN)) != null)
	  {
	  	Return = (RemoteBaseGUIControl)ea.getCellRendererControl();
	  }
		
		return Return;
	}
	
	private void loadhidecolumns()
	{
		if (hidecolumns!=null && hidecolumns.size()>0) {
		  Enumeration params = hidecolumns.keys(); 
		  Integer ppX   =null;  
		  Integer ppvalue=null;   
			Columns cls = getJTable().getColumns();
			org.zkoss.zul.Column c = null;
			java.util.List lstch = null;
		  if (cls!=null && (lstch = cls.getChildren())!=null) {
		    while(params.hasMoreElements()){
					ppX    = (Integer)params.nextElement();
					ppvalue= (Integer)hidecolumns.get(ppX);
					if (lstch.size()>ppX) {
					  c = (org.zkoss.zul.Column)lstch.get(ppX);
					  if (c!=null) {
					    // A hide value of 0 shows the column and any other value hides it; keys
					    // beyond the current column count are ignored.
					    c.setVisible(ppvalue==0);
					  }
					}
				} 
			}
		}
	}
	
	public int getRowHiding()
	{  
		int Return = 0;
		return Return;
	}
	
	public int getColumnHiding()
	{  
		return getColumnHiding(prop_X);
	}
	
	public int getColumnHiding(int c)
	{  
		int Return = 0;
		Integer obj = null;
		if (hidecolumns!=null && (obj = (Integer)hidecolumns.get(new Integer(c)))!=null) {
			Return = obj.intValue();
		}
		return Return;
	} 
  
	
	private void addBitmapToColumn(HeaderElement c, GridCell gc, int idx)
	{
		addComponentsToColumn(c,gc,idx,null);		
	}
	
	private void addComponentsToColumn(HeaderElement c, GridCell gc, int idx, Component lblorhtml)
	{
		
	  if (c!=null && c.getChildren()!=null) {
	    Component cmp = null;
	    java.util.List lstch = c.getChildren();
	    int lstchn=lstch.size();
	    for (int i=0;i<lstchn;i++) {
	      // Children are taken from index 0 while removing; the first non-image child is kept as
	      // the label to re-add, unless a label was passed in.
	      cmp = (Component)lstch.get(0);
	      if (cmp!=null) {
	        if (lblorhtml==null && !(cmp instanceof org.zkoss.zul.Image)) {
	          lblorhtml=cmp;
	        }
	        c.removeChild(cmp);
	      }
	    }
	  }
	  
	  if (gc.getBrokenImg()) {
			c.setSrc("/resource/images/broken.png");
			// lblorhtml may still be null here when the header had no non-image child and none was
			// passed.
			lblorhtml.setParent(c);
		} else if (gc.getIcon()!=null) {
			org.zkoss.zul.Image img = new org.zkoss.zul.Image();
			
			Iterator it = img.getListenerIterator("onClick");
			
			int itsize=0;
			if (it!=null) {				
				while(it.hasNext()) {
					it.next();
					itsize++;                
				}			
			}
			
			// Listeners are added only when none exist yet.
			if (itsize==0) {
				
				final int idxf=idx;
				img.addEventListener("onClick", new EventListener() {
					public void onEvent(Event evt) {
						set_X(idxf+1);
						prop_Y=0;
						CorrespondingEvent[] ce = new CorrespondingEvent[1];
						// A click reports one event; a double click reports three, using column
						// idx and heading row 0.
						ce[0] = getCorrespondingEvent(16402,idxf,0);
						sendRet(16400,idxf,0,ce);
					}
				});
			}
			
			it = img.getListenerIterator("onDoubleClick");
			itsize=0;
			if (it!=null) {				
				while(it.hasNext()) {
					it.next();
					itsize++;                
				}			
			}
			
			if (itsize==0) {
				final int idxf=idx;
				img.addEventListener("onDoubleClick", new EventListener() {
					public void onEvent(Event evt) {
						set_X(idxf+1);
						prop_Y=0;
						CorrespondingEvent[] ce = new CorrespondingEvent[3];
						ce[0] = getCorrespondingEvent(16402,idxf,0);
						ce[1] = getCorrespondingEvent(16401,idxf,0);
						ce[2] = getCorrespondingEvent(16403,idxf,0);
						sendRet(16400,idxf,0,ce);
					}
				});                
			}
			
			if (img.getWidgetOverride("doClick_")==null && img.getWidgetOverride("doDoubleClick_")==null) {			
				img.setWidgetOverride("doClick_",GridCellRenderer.doclickfunc);
				img.setWidgetOverride("doDoubleClick_",GridCellRenderer.dodoubleclickfunc);
			}
			
			
			img.setContent(gc.getIcon());
	    // Position of the image relative to the text follows the cell's horizontal text position:
	    // 0 puts the image first.
	    if (gc.getIsTextFoo() || lblorhtml==null) {
	      img.setParent(c);
	    } else {        
	      if (gc.getHorTextPos()==0) {
		      img.setParent(c);
		      lblorhtml.setParent(c);
		    } else {
		      lblorhtml.setParent(c);
		      img.setParent(c);
		    }
	    }
		} else if (lblorhtml!=null) {	
			lblorhtml.setParent(c);			
		} else {
			// A blank label keeps the header from being left empty.
			lblorhtml = new Label(" ");
			lblorhtml.setParent(c);
		}
		
		if (getItSize(getListenerIterator("onRightClick"))==0) {
			getJTable().setWidgetOverride("doMouseDown_","gridMouseEventHandler");
		}
	}
	
}
