package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;

public class GridViewS extends JPanel implements Constants,
		com.veltera.gui.client.swing.FilterJPanel.FilterListener,
		FindJPanel.FindListener, GridConstant,
		FocusListener, KeyListener, MouseListener, MouseWheelListener
{
    int prop_INSERTION_INDEX;
	
	int prop_CURSOR_X;

    int prop_LAST_ROW;
						
	int prop_MASS_UPDATE;
    public boolean style_AUTOTERMINATE;
	
    GridJTable table = null;
    GridModelSorter sorter = null;

	    
	GridModelHideRowsCols hiderowscols = null;
	GridModelHideRowsCols hiderowscolsRH = null;
	
	LocalFontCmp font= null;
	
	Hashtable hashSaveKey = new Hashtable();

	MyJTextField jtfed;
	MyJTextFieldJP jtfedjp;
	Hashtable listEditor = new Hashtable();

  public boolean style_ROW_HEADINGS;
  public boolean style_ADJUSTABLE_ROWS;

	
	
	int prop_CURSOR_Y;

	
	int prop_NUM_ROW_HEADINGS;

	private LocalFontCmp headingFont = null;

	private ImageIcon prev;

	private ImageIcon succ;

	private ImageIcon first;

	private ImageIcon last;
	
	private ImageIcon pageprev;

	private ImageIcon pagesucc;
	
	private ImageIcon filterableIconOpen;

	private ImageIcon filterableIconClose;

	private ImageIcon filterableIconUpdate;
	
	private ImageIcon closeIcon;
	
	private ImageIcon findIcon;
	
	private ImageIcon clearIcon;

	private ImageIcon casesensitiveIcon;

	private ImageIcon casenotsensitiveIcon;

	private GridItem textfoo = new GridItem( " " );

	private GridMouseListenerAdapter gridmouselistener;

	public GridMouseMotionListenerAdapter gridmousemotionlistener;

	public GridMouseListenerAdapter gridmouselistenerH;

	public GridMouseMotionListenerAdapter gridmousemotionlistenerH;
	public GridMouseListenerAdapterRH gridmouselisteneradapterRH;
	public GridMouseMotionListenerAdapterRH gridmousemotionlisteneradapterRH;
	GridTableAdjustableRows trrAdjustableRows=null;
	GridTableAdjustableRows trrAdjustableRowsRowHeader=null;
	
	private boolean isinpopup;

	public boolean waitfinishentry;

	public int waitfinishentryrow = -1;

	public int waitfinishentrycol = -1;

	public String waitfinishentryvalue;

	private GridCellHeadRenderer ulcrend =null;

	public GridTableAdjustableCorner00[] trrAdjustableCorner00=null;
	private RepaintEventDispatcher red=null;
	
	private Component[] arrayULC = null;
	private javax.swing.JPanel jpUL = null;
	private JPopupMenu jmURpop = null;
	private JCheckBoxMenuItem[] cbMenuItemCols = null;
	private HashMap saveproperties;
    private Border defaultBorder;
    private Insets defaultInsets;
    private JMenuItem copy;
    private JMenuItem export;
    private JMenuItem findmenu;
    private javax.swing.JPopupMenu.Separator copyseparator;
    private javax.swing.JPopupMenu.Separator exportseparator;
    private javax.swing.JPopupMenu.Separator findseparator;
    private MenuScroller ms= null;
    private Border syntaxborderok;
    private Border syntaxbordererr;
    RemoteGrid parent;
    JScrollPane mainsrcpanel = null;
    public JTable rowHeader=null;
    JPanel panelbutton = null;
    FindJPanel panelfind = null;
    JButton btnRowBefore = null;
    JButton btnPageDown = null;
    JButton btnPageUp=null;
    JButton btnRowAfter = null;
    private GridModel dataModel = null;
    public GridModel dataModelRH = null;
    Vector dataColumn = new Vector(0);
    Vector displayColumn = new Vector(0);
    Vector alignment = new Vector(0);
    Vector columnDividers = new Vector(0);
    Vector rowDividers = new Vector(0);
    Vector separation = new Vector(0);
    Vector dataType = new Vector(0);
    Vector sortType = new Vector(0);
    Vector columnsWidth = new Vector(0);
    Vector editorShowAlways = new Vector(0);
    Vector columnHeadingsLayout = new Vector(0);

    // se gli editor sono di default li memorizzo qui, lo stesso per i
    // renderer
    GridCellEditor defEditor = null;
    GridCellEditor defEditorJP = null;
    GridCellEditor defEditorDefault = null;
    GridCellRenderer defRenderer = null; // il default e uno solo.

    Vector reorderingColumns = new Vector(0);

    private DragEventManager dem=null;

    Vector hidecolumns=null;
    
    
    Vector headarraycell=null;
    Vector scrAttrROW=null;
    Vector scrAttrCOLUMN=null;
    
    Vector colorROW_PATTERN = null;
    Vector colorROW_PATTERN_BACKGROUND = null;
    Vector colorROW_PATTERN_FOREGROUND = null;
    ColorCmp colorCURSOR=null;
    ColorCmp colorROW_CURSOR =null;
    ColorCmp colorREGION=null;
    ColorCmp colorHEADING=null;
    ColorCmp colorDIVIDER=null;
    ColorCmp colorHEADING_DIVIDER=null;
    ColorCmp colorEND=null;
    ColorCmp colorDRAG=null;
    private JTableHeader jtH = null;

	/**
	 * Keeps prop_LAST_ROW one past the highest row written. Writing row 7 when it is 5 makes it 8.
	 * Inserting below it only grows it when the insertion index lies within the current rows.
	 */
	private void aggLastRow(int row,int col,boolean isInsert)
	{
        if(row >= prop_LAST_ROW)
		{	
			prop_LAST_ROW = row + 1;
		}
        else if(isInsert)
		{
        	// Row and column -1 mean the insertion point is prop_INSERTION_INDEX itself. It counts
        	// only if there are heading rows and the index is not inside them.
        	if(row== -1 && col== -1)
            {
                if(getNumColHeadings()>0 && prop_INSERTION_INDEX>=getNumColHeadings() && prop_INSERTION_INDEX<=prop_LAST_ROW)
                {
        			prop_LAST_ROW++;
                }
            }else
            {
	        	if(prop_INSERTION_INDEX>=0 && prop_INSERTION_INDEX<=prop_LAST_ROW)
	    		{
	    			prop_LAST_ROW++;
	    		}
            }
		}
	}

	// Cerca l'ultima riga non vuota per definire il valore di prop_LAST_ROW
	private void searchRowNotEmpty(int row)
	{
		GridCell cell= null;
		String txt = null;

		int dataColumnSize = getDataColumnSize();

		// Controlla se ci sono elementi nella riga
		boolean vuotoColumns = true;

		int firstCol = 0;
		if(style_ROW_HEADINGS)
			firstCol = prop_NUM_ROW_HEADINGS;
		while(row>=0 && vuotoColumns)
		{
			for(int j = firstCol;j<dataColumnSize;j++)
			{
				cell = getValueAt(row,j);
				if(cell != null)
				{
					txt =cell.getText();
					if(txt != null)
					{
						if((txt.trim().length() >0))
						{
							vuotoColumns = false;
							break;
						}
					}
				}
			}
			if(vuotoColumns)
			{
				row--;
			}else
				break;
		}
		// The row found is a data index, so the heading rows are added back. With 2 heading rows
		// and the last filled data row at 4, prop_LAST_ROW becomes 7. If every row is empty it
		// falls to the number of heading rows.
		if(row >= 0)
		{
			prop_LAST_ROW = row + getNumColHeadings() + 1;
		}
		else
		{
			prop_LAST_ROW = getNumColHeadings();
		}
		
	}

	/**
	 * The argument only decides whether anything is done. The listener attached is always the
	 * parent's popup listener. The header and row header check for it first so repeated calls do
	 * not attach it twice.
	 */
	public void addPopupListener(PopupListener lstr)
	{	
		if(lstr != null)
		{
		    if(jtH!=null && !Arrays.asList(jtH.getMouseListeners()).contains(parent.getPopupListener()))
		    {
		        jtH.addMouseListener(parent.getPopupListener());
		    }
		    
		    if(rowHeader!=null && !Arrays.asList(rowHeader.getMouseListeners()).contains(parent.getPopupListener()))
	        {
	            rowHeader.addMouseListener(parent.getPopupListener());
	        }
		    
		    if(mainsrcpanel!=null && mainsrcpanel.getViewport()!=null)
			{
		        mainsrcpanel.getViewport().addMouseListener(parent.getPopupListener());
			}
		}
	}

	/**
	 * Heights below the table default are raised to the default, so a row never reports less than
	 * that.
	 */
	public int getRowHeight(int r)
	{
		int hh = 0;
        hh = getJTable().getRowHeight(r);
        if(hh < getJTable().getRowHeightDefault())
        {
        	hh=getJTable().getRowHeightDefault();
        }
		return hh;
	}

	/**
	 * scrAttrROW is indexed with heading rows included, while the table is not. Each entry r
	 * therefore sets table row r minus the heading count. Hidden rows are left untouched.
	 */
	public void reloadRowHeight(JTable gjt)
	{
	    if(!style_ADJUSTABLE_ROWS)
        {
	        return;
        }
	    if(gjt==null)
        {
            return;
        }
		int dimR=0;
		dimR=getJTable().getRowHeightDefault();
		int lastr=getNumColHeadings();
		int lastRow = scrAttrROW.size();
		for (int r = lastr; r < lastRow; r++)
		{
			if(hiderowscols!=null && hiderowscols.isRowHide(r-getNumColHeadings()))
				continue;
			ElemAttributes sa = (ElemAttributes)((ElemAttributes)scrAttrROW.elementAt(r));
			// A missing attribute or a height of -1 means no custom height, so the default height
			// is used.
			if(sa!=null && sa.getDimHW()!=-1)
			{
				dimR=sa.getDimHW();
			}
			else
			{
			    dimR=getJTable().getRowHeightDefault();
			}
			gjt.setRowHeight(r-getNumColHeadings(),dimR);
		}
		
	}

	public void reloadRowHeight()
	{
		reloadRowHeight(getJTable());
	}

	/**
	 * Returns the top pixel of row r counted from 1, by summing the rows above it in view order.
	 * For r = 3 it adds the heights of view rows 0 and 1. Each view index is converted to the
	 * model index before its height is read.
	 */
	public int getRowPosition(int r)
	{
		int pos=0;
		int dimR= 0;

		for(int i = 0;i<r-1;i++)
		{
			int j = getJTable().convertRowIndexToModel(i);
			dimR = getRowHeight(j);
			pos += dimR;
		}
		return pos;
	}

	/**
	 * Records the cell and value in effect when an entry starts, so its end can be matched to that
	 * cell.
	 */
	private void setWaitFinishEntry()
	{
		waitfinishentryrow = prop_CURSOR_Y;
		waitfinishentrycol = prop_CURSOR_X;
		waitfinishentryvalue = getValue();
		waitfinishentry = true;
	}

	/**
	 * -1 marks no pending entry for both row and column.
	 */
	private void resetWaitFinishEntry()
	{
		waitfinishentryrow = -1;
		waitfinishentrycol = -1;
		waitfinishentryvalue = "";
		waitfinishentry = false;
	}

	public void isInPopup(boolean newVal)
	{
		isinpopup=newVal;
	}

	/**
	 * Truncates scrAttrROW to its first value entries. It removes at the same index each time
	 * because later entries shift down. Size 10 with value 4 removes 6 and keeps 4.
	 */
	private void removeAttrROW(int value) 
	{
		int i = 0;
		int sizei = 0;
		if (scrAttrROW != null) {
			sizei = scrAttrROW.size();
			if (sizei > value) {
				for (i = value; i < sizei; i++) {
					scrAttrROW.remove(value);
				}
			}
		}
	}
	
	public JTable getRowHeader()
	{
		return rowHeader;
	}

	private void privatefireTableRowsInserted(int first, int last){
		getModel().fireTableRowsInserted(first,last);
	}

	private void privatefireTableRowsDeleted(int first, int last){
		getModel().fireTableRowsDeleted(first,last);        
	}

	/**
	 * The row header is kept in step only when prop_MASS_UPDATE is 0. Negative bounds are not
	 * forwarded to it.
	 */
	private void privatefireTableRowsUpdated(int first, int last, boolean fake){
		getModel().fireTableRowsUpdated(first,last,fake);
		if (prop_MASS_UPDATE==0){
			if (rowHeader!=null && first>=0 && last>=0){
				((GridModel)rowHeader.getModel()).fireTableRowsUpdated(first,last,fake);
			}
		}
	}

    public void privatefireTableRowsUpdated(int first,int last)
	{
		getModel().fireTableRowsUpdated(first,last);
		if(prop_MASS_UPDATE ==0)
		{
			if(rowHeader!=null && first>=0 && last>=0)
			{
				((GridModel)rowHeader.getModel()).fireTableRowsUpdated(first,last);
			}
		}
	}

	private void privatefireTableCellRepaint(int row, int column)
	{
		getModel().fireTableCellRepaint(row,column);
		if (prop_MASS_UPDATE==0)
		{
			// The row header shows only the first prop_NUM_ROW_HEADINGS columns. Cell events for
			// other columns have nothing to update there.
			if (rowHeader!=null && column < prop_NUM_ROW_HEADINGS)
			{
				((GridModel)rowHeader.getModel()).fireTableCellUpdated(row,column);
			}
		}		
	}

	private void privatefireTableCellUpdated(int row, int column){
		getModel().fireTableCellUpdated(row,column);
		if (prop_MASS_UPDATE==0){
			if (rowHeader!=null && column < prop_NUM_ROW_HEADINGS){
				((GridModel)rowHeader.getModel()).fireTableCellUpdated(row,column);
			}
		}
	}

    /**
     * A full structure or data change makes JTable drop its per-row heights. The row header
     * heights are reloaded right after its own event for that reason.
     */
    public void privatefireTableStructureChanged(){

        getModel().fireTableStructureChanged();
        if (prop_MASS_UPDATE==0){
            if (rowHeader!=null ){
                ((GridModel)rowHeader.getModel()).fireTableStructureChanged();
                reloadRowHeight((JTable)rowHeader);
            }
        }
    }
    
    public void privatefireTableDataChanged()
	{	
		getModel().fireTableDataChanged();
		if(prop_MASS_UPDATE ==0)
		{
			if(rowHeader!=null )
			{
				((GridModel)rowHeader.getModel()).fireTableDataChanged();
				reloadRowHeight((JTable)rowHeader);								
			}
		}	
	}
	
	/**
	 * Returns 0 when no width is stored for the column.
	 */
	public int getColumnWidth(int columnIndex)
	{
		int dimC=0;
		if(columnsWidth != null)
		{
			if(columnsWidth.size()>columnIndex)
				dimC = ((Integer)columnsWidth.elementAt(columnIndex)).intValue();
		}
		return dimC;
	}
	
	public GuiFactoryImpl getGuiFactory()
	{
		if(parent!=null)
		return parent.getGuiFactory();
		
		return null;
	}
	public void setAutoTerminate(boolean autoTerminate)
	{
		style_AUTOTERMINATE = autoTerminate;
	}

	/**
	 * Releases editors, filter popups and model data, then drops every reference. dem must still
	 * be set when this runs, and the view cannot be used afterwards.
	 */
	public void destroy()
	{
		RemoteBaseGUIControl edit = null;
		GridCell value;
		int x;
		ElemAttributes attr = null;
		if(jmURpop!=null && ms!=null)
		{
			ms.dispose();
		}		
		ms=null;
		dem.clearBufferDE();
		if(listEditor != null)
		{
			if(listEditor.size()>0)
			{
				Object tmp=null;
				Enumeration enume = listEditor.elements();
				while(enume.hasMoreElements())
				{
					tmp=enume.nextElement();
					if(tmp!=null)
					{
						// GridCell entries own a per-cell editor, which is destroyed through its
						// object id.
						if(tmp instanceof GridCell)
						{
							value=(GridCell)tmp;
							edit = value.getCellEditor();
							if(edit != null)
							{
								edit.destroyControlEditor(edit.getObjId());   
							}
							value.setCellEditor((RemoteBaseGUIControl)null);
						}
						else if(tmp instanceof ElemAttributes)
						{
							attr=(ElemAttributes)tmp;
							if(scrAttrCOLUMN!=null && (x=scrAttrCOLUMN.indexOf(attr))>=0)
							{
								int y=0;
								while((value=intgetValueAt(y,x))!=null)
								{
									edit = value.getCellEditor();
									if(edit != null)
									{
										edit.destroy();
									}
									edit = value.getCellRenderer();
									if(edit != null)
									{
										edit.destroy();
									}
									value.setCellEditor((RemoteBaseGUIControl)null);
									y++;
								}
							}
							edit = attr.getCellEditorControl();
							if(edit != null)
							{
								edit.destroyControlEditor(edit.getObjId()); 									
							}
							attr.setCellEditorControl((RemoteBaseGUIControl)null);									
						}
					}
				}
			}
			listEditor.clear();
		}
		if(scrAttrROW!=null && scrAttrROW.size()>0)
			scrAttrROW.removeAllElements();
		
		if(scrAttrCOLUMN!=null && scrAttrCOLUMN.size()>0)
		{
			FilterJPanel obj=null;
			JPopupMenu fp = null;
            for(ListIterator lei = scrAttrCOLUMN.listIterator(0);lei.hasNext();)
            {
                if((attr =(ElemAttributes)lei.next())!=null)
    			{
    				if((fp= attr.getFilterPopup())!=null)
    				{
    					// The filter popup's first component is taken to be its FilterJPanel.
    					if((obj=(FilterJPanel)fp.getComponent(0))!=null)
    					{
    						obj.destroy();
    					}
    				}
    				attr.setFilterPopup(null);
    			}
    		}
            scrAttrCOLUMN.removeAllElements();
        }
        
        if(saveproperties!=null)
			saveproperties.clear();
		saveproperties=null;
		parent = null;
		jmURpop=null;
		copy=null;
		export=null;
		if(gridarray!= null)
			gridarray.removeAllElements();
		gridarray= null;
		if(headarraycell!= null)
			headarraycell.removeAllElements();
		headarraycell= null;
		table  = null;
		sorter  = null;
					    
		hiderowscols = null;
		hiderowscolsRH = null;
		
		font= null;
		headingFont = null;
		
		hashSaveKey.clear();

		jtfed  = null;
		jtfedjp  = null;
		
		listEditor  = null;
		
		prev= null;
		succ= null;
		first= null;
		last= null;
		pageprev= null;
		pagesucc= null;
		filterableIconOpen= null;
		filterableIconClose= null;
		filterableIconUpdate= null;
		closeIcon= null;
		findIcon= null;
		clearIcon= null;
		casesensitiveIcon= null;
		casenotsensitiveIcon= null;
		textfoo  = null;
		gridmouselistener = null;
		gridmousemotionlistener = null;
		gridmouselistenerH = null;
		gridmousemotionlistenerH = null;
		gridmouselisteneradapterRH = null;
	    gridmousemotionlisteneradapterRH = null;
	    trrAdjustableRows=null;
	    trrAdjustableRowsRowHeader=null;
		ulcrend=null;
		trrAdjustableCorner00=null;
		red=null;
		arrayULC = null;
		jpUL = null;
		jmURpop = null;
		cbMenuItemCols = null;
		defaultBorder = null;
		defaultInsets = null;
		copy = null;
		export = null;
		findmenu = null;
		copyseparator = null;
		exportseparator = null;
		findseparator = null;
		syntaxborderok=syntaxbordererr=null;

		parent = null;
		if(mainsrcpanel != null)
			mainsrcpanel.removeAll();
		mainsrcpanel = null;
        rowHeader=null;
	    if(panelbutton!=null)
	    	panelbutton.removeAll();
	    
	    panelbutton = null;
	    if(panelfind!=null)
	    	panelfind.removeAll();
	    panelfind = null;
	    btnRowBefore =null;
	    btnPageDown =null;
	    btnPageUp =null;
		
		btnRowAfter = null;
	    dataModel = null;
	    dataModelRH = null;
		if(dataColumn  != null)
			dataColumn.removeAllElements();
		dataColumn  = null;
		if(displayColumn != null)
			displayColumn.removeAllElements();
		displayColumn = null;
		if(alignment != null)
			alignment.removeAllElements();
		alignment = null;
		if(columnDividers != null)
			columnDividers.removeAllElements();
		columnDividers = null;
		if(rowDividers != null)
			rowDividers.removeAllElements();
		rowDividers = null;
		if(separation != null)
			separation.removeAllElements();
		separation = null;
		if(dataType != null)
			dataType.removeAllElements();
		dataType = null;
		if(sortType != null)
			sortType.removeAllElements();
		sortType = null;
		if(columnsWidth != null)
			columnsWidth.removeAllElements();
		columnsWidth = null;
		if(editorShowAlways != null)
			editorShowAlways.removeAllElements();
		editorShowAlways = null;
		if(columnHeadingsLayout != null)
			columnHeadingsLayout.removeAllElements();
		columnHeadingsLayout = null;
		if(reorderingColumns != null)
			reorderingColumns.removeAllElements();
		reorderingColumns = null;
		if(hidecolumns != null)
			hidecolumns.removeAllElements();
		hidecolumns = null;
		if(colorROW_PATTERN != null)
			colorROW_PATTERN.removeAllElements();
		colorROW_PATTERN = null;
		if(colorROW_PATTERN_BACKGROUND != null)
			colorROW_PATTERN_BACKGROUND.removeAllElements();
		colorROW_PATTERN_BACKGROUND = null;
		if(colorROW_PATTERN_FOREGROUND != null)
			colorROW_PATTERN_FOREGROUND.removeAllElements();
		colorROW_PATTERN_FOREGROUND = null;
		colorCURSOR=null;
		colorROW_CURSOR =null;
		colorREGION=null;
		colorHEADING=null;
		colorDIVIDER=null;
		colorHEADING_DIVIDER=null;
		colorEND=null;
		colorDRAG=null;

		colorROW_SELECTED =null;
		colorCOLUMN_SELECTED =null;
		colorCELL_SELECTED =null;
		pointRegionColor = null;
		pointDragRegionColor = null;
		searchOptions=null;
		
		
		jtH = null;
		
		dem = null;
		defEditor = null;
		defEditorJP = null;
		defEditorDefault = null;
		defRenderer = null;
	}

	public void sendRetDragEvent(int ret)
	{
		// Sends a drag result with all row and column positions set to 0.
		sendRetDragEvent(ret,0,0,0,0);		
	}

	/**
	 * Each drag result is queued and the buffer is sent at once, so nothing waits in the queue.
	 */
	public void sendRetDragEvent(int ret,int lastRow, int lastCol,int lastRowHead, int lastColRowHead)
	{
		dem.addDE(ret,lastRow,lastCol,lastRowHead,lastColRowHead);
		dem.sendBufferDE();
	}

	/**
	 * Besides returning waitAnswer, this copies it into isenabledkeyskipped.
	 */
	public boolean getWaitAnswer()
	{
		isenabledkeyskipped=waitAnswer;
		return waitAnswer;
	}
	public void enableKeyboard()
	{
		enableKeyboard(true);
	}
}
