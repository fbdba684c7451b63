package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableColumnModel;

public class GridViewS extends JPanel implements
		Constants,
		FilterJPanel.FilterListener, FindJPanel.FindListener, GridConstant,
		FocusListener,
		KeyListener, MouseListener,
		MouseWheelListener {
	
	
	private class FilterPopupMenuListener implements
			PopupMenuListener {
		FilterJPanel fjp = null;
		int filtertype = -1;
		public FilterPopupMenuListener(FilterJPanel fjp,int filtertype) {
			this.fjp = fjp;
			this.filtertype = filtertype;
		}
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		}
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		}
		/**
		 * Cancelling a type 1 filter applies it; other types restore the saved selections.
		 */
		public void popupMenuCanceled(PopupMenuEvent e) {
				if (fjp != null) new SwingWorker(false) {
							public void launch() {
								if (FilterPopupMenuListener.this.filtertype == 1) {
									FilterPopupMenuListener.this.fjp.responseOnAction(true);
								} else {
									FilterPopupMenuListener.this.fjp.restoreCbSaved();
								}
							}
						}.start();
		}
		public int getFilterType() {
			return filtertype;
		}
	}
	//owndatasorter
    GridModelSorter sorter = null;
    //owndatafilterrowscols
    GridModelHideRowsCols hiderowscols = null;
    
    private static final SimpleDateFormat sdf = new SimpleDateFormat(
		"yyyy-MM-dd - HH.mm.ss.SSSS");
    
    
    public boolean style_VSCROLL;
    public boolean style_ADJUSTABLE_ROWS;
    public boolean style_PAGED;
    public boolean style_SORTABLE_COLUMNS;
    public boolean style_FILTERABLE_COLUMNS;
    
    int prop_Y = -1;    
    int prop_X = -1;    
    int prop_CURSOR_Y;
    int prop_FILE_POS;   
    int prop_MASS_UPDATE;
    float prop_ROW_HEADING_LINE_HEIGHT = 1.0f;
    private int prop_HEADING_MENU_POPUP;
    private boolean waitAnswer;
    private boolean isenabledkeyskipped;
    private GridMouseListenerAdapter gridmouselistener;
    private int mousewheellinestoscroll;
    private JPopupMenu jmURpop = null;
    private JCheckBoxMenuItem[] cbMenuItemCols;
    private String name;
    private JMenuItem copy;
	private JMenuItem export;
	private JPopupMenu.Separator copyseparator;
	private JPopupMenu.Separator exportseparator;
	private String lastmsgactivate;
    private String lastmsgdeactivate;
	private DataType defaultdatasorttype;
	private Font searchandfilterfont = null;
	
	//FILTERPANEL//
	private int prop_FILTER_PANEL = 1;
	private int showfiltertype3 = -1;
	private JPopupMenu filtertype3Popup = null;
	private boolean jpopshowed = false;
	private boolean changefiltertype3value = false;
	
	private int numEventWaitSent = 0;
	
    RemoteGrid parent;
	JScrollPane mainsrcpanel = null;
	JPanel panelbutton = null;
	FindJPanel panelfind = null;
	
    //OWNDATA
	Vector dataType = new Vector(0);
	Vector sortType = new Vector(0);
	GridCellEditor defEditor = null;
	Vector filterType = new Vector(0);
	Vector scrAttrCOLUMN = null;
	Vector gridarray = new Vector();
	boolean activated;
    
	public void enableKeyboard(boolean forceEnable) {
		
		if (parent != null) parent.writeguiinfo("GVS:enablekeybOKOKOK [" +name + 
				"] activated [" +activated + 
		"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
		// parent must not be null here: only the log lines check it.
		if (forceEnable) {
			new IsguiWorker(true) {
				public void launch() {
					if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced())lastmsgactivate = 
						  "lastmsgactivate Date ["+sdf.format(new Date())+"] ["+GridViewS.getStackTrace()+"]";
					if (parent != null) parent.writeguiinfo("GVS:parentenablekeyb [" +GridViewS.this.name + 
							"] activated [" +activated + 
					"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
					// The skipped flag is cleared before the parent enables the keyboard.
					isenabledkeyskipped = false;
					parent.enableKeyboard();
				}
			}.start();
		} else {
			if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced())lastmsgactivate = 
									  "lastmsgactivate Date ["+sdf.format(new Date())+"] ["+getStackTrace()+"]";
			if (parent != null) parent.writeguiinfo("GVS:parentenablekeyb [" +name + 
					"] activated [" +activated + 
			"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
			isenabledkeyskipped = false;
			parent.enableKeyboard();
		}
	}
	
	public void disableKeyboard() {
		if (parent != null) parent.writeguiinfo("GVS:disablekeyb [" +name + 
		"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
		if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced()) lastmsgdeactivate = 
						  "lastmsgdeactivate Date ["+sdf.format(new Date())+"] ["+getStackTrace()+"]";
		if (parent != null) parent.writeguiinfo("GVS:parentdisablekeyb [" +name + 
		"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
		parent.disableKeyboard();
	}
    
    private void setViewportForHeader() {
    	if (this.mainsrcpanel != null && this.mainsrcpanel.getColumnHeader() != null) {
    		Dimension d = this.mainsrcpanel.getColumnHeader().getViewSize();
    		// An empty column header view is refilled by setting the table as the viewport view
    		// again.
    		if (d.width == 0 || d.height == 0) {
    			this.mainsrcpanel.setViewportView(getJTable());
    		}
    	}
    }
    
    public GridMouseListenerAdapter getML() {
    	return gridmouselistener;
    }
	
	public void mouseWheelMoved(MouseWheelEvent e) {
		if (e.getScrollType() != MouseWheelEvent.WHEEL_UNIT_SCROLL) 
		{
			return;
		}
		if (!style_PAGED) {
			if (style_VSCROLL) {
				JScrollBar srsb = mainsrcpanel.getVerticalScrollBar ();
				if (srsb != null)
				{
					// The event is moved into the scrollbar's coordinates and queued, so the
					// scrollbar scrolls as if the wheel were over it.
					MouseEvent e2 = SwingUtilities.convertMouseEvent(this, e, srsb);
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e2);
				}
			} else {
				JTable t =((JTable)e.getSource());
				JViewport srvp = mainsrcpanel.getViewport();
				Point p = srvp.getViewPosition();
				// Moves three rows per notch: rotation 2 with rows 20 pixels high moves 120
				// pixels.
				p.translate(0, e.getWheelRotation() * t.getRowHeight()
								 * 3);
				t.scrollRectToVisible(new Rectangle(p, srvp.getSize()));
			}
			return;
		}
		// Paged grids scroll by asking for rows instead of moving the viewport, and nothing is
		// sent while an answer is awaited or earlier wheel events are still pending.
		int wr = e.getWheelRotation(); 
	
		if (!waitAnswer) {
			if (numEventWaitSent != 0) return;
			if (wr < 0) {
				// These file positions block scrolling up, and the next check blocks scrolling
				// down; 0x7fff0003 blocks both.
				if (prop_FILE_POS == 0x7fff0001 || prop_FILE_POS == 0x7fff0003) return;
				//scroll up
				//prima stoppo l'editing e poi forzo una send ad una grid item up
				if (defEditor != null && defEditor.getState() != 0) 
				{
					setFinishReason(String.valueOf(-3));
					defEditor.fireEditingStopped(this);
				}
				// Counts the extra lines still owed for this notch; with 3 lines per notch, 2
				// remain.
				numEventWaitSent = mousewheellinestoscroll - 1;
				this.intsetMassUpdate(1);
				this.sendRet(16420, -1, getFilePos(16420)-1, this);
			} else if (wr > 0) {
				if (prop_FILE_POS == 0x7fff0002 || prop_FILE_POS == 0x7fff0003) 
					return;
				//scroll down
				//prima stoppo l'editing e poi faccio una send ad una grid item down
				if (defEditor != null && defEditor.getState() != 0) 
				{
					setFinishReason(String.valueOf(-3));
					defEditor.fireEditingStopped(this);
				}
				numEventWaitSent = this.mousewheellinestoscroll - 1;
				this.intsetMassUpdate(1);
				this.sendRet(16419, -1, getFilePos(16419)-1, this);
			}
		}	
	}

		
	public void setMouseWheelLinesToScroll(int mousewheellinestoscroll) {
		// Zero or negative values are ignored and the previous count stays.
		if (mousewheellinestoscroll > 0)
			this.mousewheellinestoscroll = mousewheellinestoscroll;
	}
	
	 public DataType getDataType(int col) {
	    	DataType dt = null;
	    	// Negative or out-of-range columns give null.
	    	if (col >= 0 && dataType != null && dataType.size() > col) 
	    		dt = (DataType) dataType.elementAt(col);
	    	return dt;
	    }
	
	 public DataType getSortType(int col) {
	    	DataType dt = null;
	    	// With no sort types and sortable columns, sorting falls back to the column data type
	    	// and then the default sort type; otherwise an out-of-range column gives null.
	    	if (sortType == null || (sortType.size() == 0 && style_SORTABLE_COLUMNS)) 
	    	{
	    		dt = this.getDataType(col);
	    		if (dt == null)
	    		{
	    			dt = defaultdatasorttype;
	    		}
	    	} else {
	    		if (col >= 0 && sortType != null && sortType.size() > col) 
		    		dt = (DataType) sortType.elementAt(col);
	    	}
	    	return dt;
	    }
	public int getViewCursorY() {
		return getModelToViewY(prop_CURSOR_Y);
	}
	public int getModelToViewY() {
		return getModelToViewY(prop_Y);
	}
	/**
	 * Gives a 1-based row with headings first: with 2 headings, prop_Y 1 gives 2; past the
	 * headings the view row is converted to the model, so headings 1 and prop_Y 3 map data row 2;
	 * out of range gives 0.
	 */
	public int getViewToModelY() {
		int modelrow = prop_Y;
		if (prop_Y + 1 <= getNumColHeadings())
			modelrow = prop_Y + 1;
		else if (prop_Y + 1 > getNumColHeadings() && 
				prop_Y  - getNumColHeadings() < getRowCount())
			modelrow = getModel().convertRowIndexToModel(prop_Y - getNumColHeadings()) + 
									getNumColHeadings() + 1;
		else
			modelrow = 0;
		return modelrow;
	}
	/**
	 * Same mapping from model to view; here a data index equal to the row count is still
	 * converted.
	 */
	public int getModelToViewY(int py) {
		int modelrow = py;
		if (py + 1 <= getNumColHeadings())
			modelrow = py + 1;
		else if (py + 1 > getNumColHeadings() && 
				py  - getNumColHeadings() <= getRowCount())
			modelrow = getModel().convertRowIndexToView(py - getNumColHeadings()) + 
									getNumColHeadings() + 1;
		else
			modelrow = 0;
		return modelrow;
	}	
	public int getLastRowView() {
		return getRowCount() + getNumColHeadings();
	}
	
	/**
	 * Zero or negative heights are ignored, and layout is refreshed only outside mass update.
	 */
	public void setRowHeadingLineHeight(float lines) {
		if (lines > 0) {
			this.prop_ROW_HEADING_LINE_HEIGHT = lines;
			if (this.prop_MASS_UPDATE == 0) {
				parent.setRowsCols();
				resizeandrepaintHeader();
			}
		}
	}
	
	public float getRowHeadingLineHeight() {
		return this.prop_ROW_HEADING_LINE_HEIGHT;
	}
	
	public int mousePressedOverBitmap(MouseEvent event, int viewRow, int viewCol, JTable fromtable, int tablerowpos) {
		return mousePressedOverBitmapOrFilterIcon(event, viewRow, viewCol, fromtable, tablerowpos,false);
	}
	
	//restituisce 1 se il mouse e' sopra la bitmap, 2 se e' sopra l'icona del filtro, altrimenti 0
	public int mousePressedOverBitmapOrFilterIcon(MouseEvent event, int viewRow, int viewCol, JTable fromtable, int tablerowpos, boolean onlyp0) {

	  	int res = 0;
	  	int cosum = 0;
	  	int px,py;
	  	int viewColFoo1 = -1;
	  	int viewColFoo2 = -1;
	  	TableColumnModel tcm = fromtable.getColumnModel();
	  	GridCell rbgc = null;
	  	
	  	if (viewCol >= 0) {
	  		//CHECK QUALE COLONNA
	  		while (cosum < event.getX() && viewColFoo1 + 1 < fromtable.getColumnCount()) {
	  			if (cosum + tcm.getColumn(viewColFoo1+1).getWidth() > event.getX())
	  				break;
	  			cosum += tcm.getColumn(viewColFoo1+1).getWidth();
	  			viewColFoo1 ++;
	  		}	    	
	    	
	    	if (cosum > event.getX())
	    		px = cosum - event.getX();
	    	else
	    		px = event.getX() - cosum;
	
	    	if (viewRow < this.getNumColHeadings()) {
	  			//AREA DI HEADING
	    		int line = (int)(this.getRowHeightData() * this.getRowHeadingLineHeight() 
	    						+ this.getRowHeightDividers());
	  			py = (event.getY()) % line;
	  			rbgc = (GridCell)getValueAtHead(viewRow, viewCol);
	  		} else {
	  			//AREA DATI
	  			rbgc = (GridCell)getValueAt(viewRow - this.getNumColHeadings(), viewCol);
	  			// With adjustable rows the row top comes from the stored position; otherwise every
	  			// data row has the same height plus dividers.
	  			int pp = this.style_ADJUSTABLE_ROWS ? this.getRowPosition(tablerowpos)
	  										 : (this.getRowHeightData() + this.getRowHeightDividers()) * 
	  											(tablerowpos - this.getNumColHeadings());
	  			if (pp > event.getY())
		    		py = pp - event.getY();
		    	else
		    		py = event.getY() - pp;
	  		}
	  		if (rbgc != null) {
	  			// The filter icon is checked only when gridarray holds entries; otherwise only the
	  			// bitmap can match.
	  			if (gridarray != null && gridarray.size() > 0 &&
	  					rbgc.getFilterableImageCoord().contains(px,py))
	    		{
	    			JPopupMenu jpmf = null;
		    		ElemAttributes ea = null;
		    		final JPopupMenu jpmf1;
		    		if (event.getClickCount() == 1 && event.getID() == MouseEvent.MOUSE_PRESSED)
		    		{
		    			int ft;
		    			ft = 0;
		    			// Filter type is 0 without filterable columns, 1 by default with them, or
		    			// the per-column value when one is set.
		    			if (this.style_FILTERABLE_COLUMNS) {
		        			ft = 1;
		            		if (filterType != null && viewCol < filterType.size()) ft = (Integer)filterType.elementAt(viewCol);
		            	}
		    			if (onlyp0 && ft == 3) {
		    				res = 2;
							// A press on a type 3 icon toggles between showing this column's
							// filter and showing none.
							if (this.showfiltertype3 == -1) {
								showfiltertype3 = viewCol;
								if (this.style_SORTABLE_COLUMNS) changefiltertype3value = true;
							} else {
								showfiltertype3 = -1;
								if (this.style_SORTABLE_COLUMNS) changefiltertype3value = true;
							}
							initializeFilterType3Struct();
							if (showfiltertype3 >= 0) {
								createFilterType3();
								if (filtertype3Popup != null) {
									filtertype3Popup.setVisible(true);
								}
								this.prop_FILTER_PANEL = 1;
								resizeandrepaintHeader();
								editColumnAt(viewCol);
							} else {
								showfiltertype3 = -1;
								if (filtertype3Popup != null) {
									filtertype3Popup.setVisible(false);
								}
								resizeandrepaintHeader();
							}
		    			} else {
		    			ea = this.getBuildEA(viewCol,this.scrAttrCOLUMN);
		        		if (ea != null) jpmf = ea.getFilterPopup();
		        		// The popup is cached in the column attributes and built only on the first
		        		// press, then shown one row height above the press point.
		        		if (jpmf == null)
		        		{
		        			jpmf = new JPopupMenu();
		        			int rigah = -1;
		        			int larghezza = -1;
		        			FilterJPanel fjp = getfilterpopup(viewCol, rbgc, ft);
		        			jpmf.add(fjp);
		        			jpmf.addPopupMenuListener(new FilterPopupMenuListener(fjp,ft));
		        			final int foffy =  -(this.getRowHeightData());
		        			final int foffx = event.getX();
		        			if (ea != null) ea.setFilterPopup(jpmf);
		        			jpmf1 = jpmf;
		        			new SwingWorker(false) { public void launch() {jpmf1.show((Component)event.getSource(), foffx, foffy);}}.start();
		    		} else {
		    			// For a cached type 2 popup the saved selections are reloaded and it is
		    			// shown again; any other cached popup is cleared and closed instead.
		    			if (filterType != null && viewCol < filterType.size() &&
		    					((Integer)filterType.elementAt(viewCol)).intValue() == 2) {
		    				 FilterJPanel fjp = (FilterJPanel)jpmf.getComponent(0);
		    				 if (fjp != null) {
				        			fjp.reloadCbSaved();
		    				        fjp.setVisible(true);
		    				        if (this.searchandfilterfont != null) fjp.setFontFilterComponents(this.searchandfilterfont);
				        		}
		    				 jpmf.setVisible(true);
		    				 jpmf1 = jpmf;
		    				 new SwingWorker(false) { public void launch() {jpmf1.show((Component)event.getSource(), event.getX() - 10, GridViewS.this.getRowHeightData());}}.start();    				    
		    			} else {
					    	FilterJPanel fjp = (FilterJPanel)jpmf.getComponent(0);
		    		  		rbgc.setFilterableDialogOpen(true);
		    		  		if (fjp != null) {
			    		  		fjp.clearFilter();
			    		  		if (this.panelfind != null) this.panelfind.findfieldfindText();
			    		  		fjp.setVisible(false);
			    		  		sendfinishfiltermsg();
		    		  		}
			    		  		jpmf.setVisible(false);
			    		  		jpmf = null;
		    		  	}
	    		 	}
		    			// When the popup was discarded this stores null, so the next press builds
		    			// a new one.
		    			if (ea != null) ea.setFilterPopup(jpmf);
			    		  	((Component)event.getSource()).repaint();
		    		}
		    		} else if (event.getClickCount() == 1 && event.getID() == MouseEvent.MOUSE_CLICKED) {
	    			res = 2;
	    		}
	    	} else if (rbgc.getImageCoord().contains(px,py)) {
	    			res = 1;
	    	}
	  		}
		}
	   	return res;
	}
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return isCellEditable(rowIndex, columnIndex, null);
	}
	public boolean isCellEditable(int rowIndex, int columnIndex,
			GridCell rbgc) {

		// Protection is addressed in rows that include the headings, hence the offset; an editor
		// control on the cell decides, and a cell without one is editable.
		if (intgetCellProtection(rowIndex + this.getNumColHeadings(), columnIndex) == 0) {
			if (rbgc == null) {
				rbgc = (GridCell)getValueAt(rowIndex, columnIndex);
			}
			RemoteBaseGUIControl rbc = null;
			if (rbgc != null &&
					(rbc = rbgc.getCellEditor(columnIndex)) != null)
				return rbc.usedToEdit();
			return true;
		} else
			return false;
	}
	
	public RemoteBaseGUIControl getRBGCCellRenderer(int column) {
		RemoteBaseGUIControl rbc = null;
		ElemAttributes ea = null;
		if (( ea = getBuildEA(column, this.scrAttrCOLUMN)) != null) {
			rbc = ea.getCellRendererControl();
		}
		return rbc;
	}

	public int getRowHiding() {
		int i = 0;
		// prop_Y counts heading rows, so they are subtracted to get the data row.
		if (this.hiderowscols != null && this.hiderowscols.isRowHide(prop_Y - this.getNumColHeadings()))
			i = 1;
		return i;
	}
	public int getColumnHiding() {
		int i = 0;
		if (this.hiderowscols != null)
			i = this.hiderowscols.getColumnHideValue(prop_X);
		return i;
	}
	/**
	 * Coalesces repaint requests: the timer waits 30 ms, repaints header and table once, then
	 * stops.
	 */
	private class RepaintEventDispatcher implements ActionListener {
	    private Timer t = null;

	    private boolean stopped;
	    private boolean restarted;
	    
	    RepaintEventDispatcher() {
	    	t = new Timer(30,this);
	    }
	    
	    public void start() {
	    	t.start();
	    }
	    
	    /**
	     * Only the first restart after a stop resets the delay, so a stream of requests cannot
	     * postpone the repaint forever.
	     */
	    public void restart() {
	    	if (!restarted) {
	    		restarted = true;
	    		t.restart();
	    	}
	    }
	    
	    public boolean isstopped() {
	    	return stopped;
	    }
	    
	    public void stop() {
	    	this.stopped = true;
	    	this.restarted = false;
	    	t.stop();
	    }
	    
	    public void actionPerformed(ActionEvent e) {
	    	repaintHeader();
	    	repaintTable();
	    	// Swing timers repeat by default; stopping here makes each firing one-shot.
	    	stop();
	    }
	}
	
	public boolean useModelStandard() {
//		Sia che non ho sorting colum sia righe nascoste
//		che ho riordino il comportamento è da DefaultTableModel
		if (hiderowscols.hasColsOrRowsHide() || sorter.hasSortingColumns()) 
			return false;
		return true;
	}

	public void setHeadingMenuPopup(int headingMenuPopup) {
		setHeadingMenuPopup(headingMenuPopup,false);
	}

	private void setHeadingMenuPopup(int headingMenuPopup, boolean paintAnyway) {
		// An unchanged value does nothing unless paintAnyway; otherwise the cached menu and items
		// are dropped so they are rebuilt.
		if (this.prop_HEADING_MENU_POPUP == headingMenuPopup &&
				!paintAnyway) return;
		this.prop_HEADING_MENU_POPUP = headingMenuPopup;
		this.jmURpop = null;
		this.cbMenuItemCols = null;
		this.copy = null;
		this.export = null;
		this.copyseparator = null;
		this.exportseparator = null;
		// Any of these bits puts the column control button in the corner.
		if ((this.prop_HEADING_MENU_POPUP & 2) == 2 || 
        	(this.prop_HEADING_MENU_POPUP & 8) == 8 ||
        	(this.prop_HEADING_MENU_POPUP & 0x20) == 0x20 ||
        	(this.prop_HEADING_MENU_POPUP & 0x80) == 0x80)
		{
			//faccio comparire il bottone all'angolino
			boolean btnPresent = false;
			setVScroll(true);
			// In a paged grid the button panel has 4 rows, 5 once the button is added, so a count
			// of 5 means it is already there.
			if (this.style_PAGED && this.panelbutton != null && this.panelbutton.getComponentCount() == 5)
				btnPresent = true;
			final JButton btn = new JButton(new GridColumnControlIcon());
			// The button takes no focus, so using it leaves focus on the grid.
			btn.setFocusable(false);
			btn.addFocusListener(null);
			btn.enableInputMethods(false);
			btn.addActionListener(
					new ActionListener() {
			            public void actionPerformed(ActionEvent e) {
					        JPopupMenu jmURpop = getjmbpopup(-1,-1);
					        if (jmURpop != null)
					        {
					        	Dimension d = btn.getSize();
					        	// Each press toggles the popup between shown and hidden.
					        	if(!jpopshowed) {
					        		jpopshowed = true;
					        		jmURpop.show(btn, d.width - jmURpop.getPreferredSize().width, d.height);
					        	}
					        	else {
					        		jpopshowed = false;
					        		jmURpop.setVisible(false);
					        	}
					        }
			            }
			        });
			if (this.style_PAGED && this.panelbutton != null) {
				if (!btnPresent) {
					this.panelbutton.setLayout(new GridLayout(5,1));
					this.panelbutton.add(btn,0);
					this.panelbutton.doLayout();
				}
			} else {
				// The corner only shows with a vertical scrollbar, so it is forced on.
				this.mainsrcpanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				this.mainsrcpanel.setCorner(JScrollPane.UPPER_RIGHT_CORNER, 
        				btn);
			}
		} else {
			if (this.style_PAGED && this.panelbutton != null) {
				if (this.panelbutton.getComponentCount() == 5) {
					this.panelbutton.setLayout(new GridLayout(4,1));
					this.panelbutton.remove(0);
					this.panelbutton.doLayout();
				}
			} else {
				this.mainsrcpanel.setCorner(JScrollPane.UPPER_RIGHT_CORNER, (Component)null);
			}
		}
	}
	public int getHeadingMenuPopup() {
		return this.prop_HEADING_MENU_POPUP;
	}

	}
