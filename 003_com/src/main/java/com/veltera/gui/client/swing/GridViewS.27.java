package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;

public class GridViewS extends JPanel
implements  Constants,
		   FilterJPanel.FilterListener,
		   FindJPanel.FindListener,GridConstant,FocusListener,KeyListener,MouseListener,MouseWheelListener
{
    GridModelHideRowsCols hiderowscols = null;
    Hashtable listEditor = new Hashtable();

    public boolean style_REORDERING_COLUMNS;

    int prop_NUM_ROWS;
    private int prop_SEARCH_PANEL = 0;

    private ImageIcon closeIcon, findIcon, clearIcon;
    private ImageIcon casesensitiveIcon;
    private ImageIcon casenotsensitiveIcon;
    private GridItem textfoo = new GridItem(" ");
    private int upperLowerMethod;
	private Border syntaxborderok;
	private Border syntaxbordererr;
	private char[] acceptedControlChars;
	private int findtimerdelay;
	/**
	 * Saved drag region
	 */
	private int savesy=-1;
	private int saveey=-1;
	private int savesx=-1;
	private int saveex=-1;
	private boolean maxTextBytes = true;
	private Font searchandfilterfont = null;
	private int showfiltertype3 = -1;
	private String[] filtertype3text;
	private Vector[] filtertype3textfiltered;
	private boolean[] searchPanelSettings = null;
	private List<Integer> lastreordcolindex = new ArrayList<>();
    RemoteGrid parent;

    FindJPanel panelfind=null;

    /* Vettore contenente le classi descrittive del tipo del campo della griglia
     * una per ogni colonna
     */
    Vector dataType = new Vector(0);

    GridCellEditor defEditor = null;

    Vector scrAttrCOLUMN = null;


	int[] pointDragRegionColor = new int[4];

	/**
	 * Container vettore che contiene tutta la griglia
	 */
	Vector gridarray = new Vector();

	private boolean defaultShortcutsEnabled = true;

	private Vector gcmatcher = new Vector();

	@Override
	public Object[] getDistinctValues(int col) {

		int rows;
		String nomecella;
		int cols;
		int row, x;
		String nomecod = null;
		Vector visitati = new Vector();

		rows = gridarray.size();
		cols = ((Vector)gridarray.elementAt(0)).size();

	    Vector FEbuff = new Vector();
		if (col < cols)
		{
			row = 0;

			boolean is_9Z   = false;
			DataType dtype  = null;
			if(col >= 0 && dataType != null && dataType.size() > col )
			{
				 dtype = (DataType)dataType.elementAt(col);
				 if ( dtype != null )
				 {
					 is_9Z= dtype.isNumeric9Z();
				 }
			}
			while (row < rows)
			{
				// 0 = visible, 1 = hidden, 2 = hidden by find, 3 = hidden by filter
				int cellstate = 0;
				GridModelHideRowsCols.HideElement hiddentime = hiderowscols.isRowHideState(row);
				if (hiddentime != null)
				{
					if ( hiddentime.isFindTime() )
					{
						cellstate = 2;
					}
					else if ( hiddentime.isFilterTime() )
					{
						cellstate = 3;
					}
					else
					{
						cellstate = 1;
					}
				}
				if ( cellstate == 1 )
				{
					row++;
					continue;
				}
				Vector Va = (Vector)gridarray.elementAt(row);
				if ( Va != null )
				{
					GridCell gcell = (GridCell)Va.elementAt(col);
					if ( gcell != null )
					{
						// Empty text is replaced by textfoo's text (a single space), so empty
						// cells still get their own entry.
						nomecella = textfoo.toString();
						if ( gcell.getText() != null &&
								gcell.getText().length() > 0 )
						{
							nomecella = gcell.getText();
						}
						else
						{
							// When prop_NUM_ROWS is -1, an empty last row is left out and does not
							// add a blank entry.
							if( row == (rows-1) && prop_NUM_ROWS == -1)
							{
								row++;
								continue;
							}
						}
						RemoteBaseGUIControl rb;
						JComponent cmp;
						if((rb = gcell.getCellRenderer(col)) != null
							&&
							(cmp = (JComponent)(rb.getComponent())) != null
							&&
							(rb.usedToRender() || getEditorShowAlways(col))
						)
						{
							nomecod = rb.getCorrespondingValue(nomecella);
						}
						else if(is_9Z)
						{
							nomecod = nomecella.trim();
						}
						// A row hidden by find or filter on this column alone still counts as
						// shown, so this column's own popup can list and re-check the value.
						boolean shown = hiddentime == null
								|| ((cellstate == 2 || cellstate == 3) && hiddentime.containsOnly(col));
						// visitati and FEbuff are appended together, so an index in one is the
						// same entry in the other. The sort only runs after the loop, which keeps
						// this pairing valid here.
						if (!visitati.contains(nomecella))
						{
							visitati.addElement(nomecella);
							FEbuff.addElement(new FilterElement(nomecella, nomecod, cellstate == 0, row, col, shown));
						}
						else if (shown)
						{
							/**
							 * Cerco la posizione
							 */
							x=visitati.indexOf(nomecella);
							if ( x >= 0 )
							{
								FilterElement ogfil = (FilterElement)FEbuff.elementAt(x);
								if ( ogfil != null )
								{
									ogfil.setVisible(true);
									if ( hiddentime == null )
									{
										ogfil.setState(true);
									}
								}
							}
						}
					}
				}
				row++;
			}
			Collections.sort(FEbuff);
		}
		return FEbuff.toArray();
	}

	@Override
	public Vector filter(int col,FilterJPanel.CheckBoxListEntry[] cbnew)
	{
		return filter(col, getDistinctValuesChecked(cbnew));
	}

	/**
	 * A non-empty set hides each row whose cell in col is not in the set and returns the hide
	 * elements. An empty or null set runs setHideRows on every row not already hidden and returns
	 * an empty vector. The result is null only when gridarray is null.
	 */
	public Vector filter(int col,Set<String> cbfetop)
	{
		Vector gridrowfiltered = null;

		/**
		 * Synchronize the container vettore
		 */
	    if(gridarray != null)
		{
			synchronized(gridarray)
			{
				gridrowfiltered = new Vector();
				int rows = gridarray.size();
				Object gcm;
				// A one-element array lets setHideRows and isRowHide share one int across the
				// whole loop.
				int[] oflaghideallrows = new int[1];
				oflaghideallrows[0] = 0;
				if ( cbfetop != null && cbfetop.size() > 0)
				{
					gcm = null;
					for(int x=0;x<rows;x++)
					{
						if((gcm=filterTextElement(x,cbfetop,col,oflaghideallrows)) != null)
						{
							gridrowfiltered.add(gcm);
						}
					}
					resizeandrepaintHeader();
					getModel().fireTableDataChanged();
				}
				else
				{
					/**
					 * Ignore filtered rows
					 */
					for ( int x=0; x<rows; x++ )
					{
						if (! hiderowscols.isRowHide(x,oflaghideallrows))
						{
							hiderowscols.setHideRows(x,1,oflaghideallrows[0],false,true,cbfetop);
						}
					}
					resizeandrepaintHeader();
					getModel().fireTableDataChanged();
				}
			}
		}
	    return gridrowfiltered;	
	}

	private Object filterTextElement(int row,Set<String> cbfetop,int col, int[] oflaghideallrows)
	{
		return filterTextElement(row,cbfetop,col,oflaghideallrows,false);
	}

    /**
     * Returns the hide element when the row gets hidden, otherwise null. A hidden or out-of-range
     * column leaves flag_proceed true, so the row is hidden. In regex mode, or for the
     * showfiltertype3 column, only the first element of the set is used, as a pattern.
     */
    private Object filterTextElement(int row,Set<String> cbfetop,int col, int[] oflaghideallrows, boolean is_regex)
    {
    	GridModelHideRowsCols.HideElement grouphideelem = null;
    	
    	Vector Va = (Vector)gridarray.elementAt(row);
		String nomecella;
		boolean flag_proceed = true;

		if ( Va != null )
		{
            GridCell gcell = null;
			nomecella = textfoo.toString();
			int nCols = Va.size();
			/**
			 * Colonna non nascosta
			 */
			if(	(col >= 0 && col < nCols) && !hiderowscols.isColumnHide(col))
			{
				gcell 	   = (GridCell)Va.elementAt(col);
				nomecella = textfoo.toString();
				if ( gcell.getText() != null &&
						gcell.getText().length() > 0 )
				{
					nomecella = gcell.getText();
				}
				if ( !is_regex && (showfiltertype3<0 || showfiltertype3!=col))
				{
					// A kept row's cell goes into gcmatcher so its highlight can be cleared later.
					if (cbfetop.contains(nomecella))
					{
						flag_proceed = false;
						gcmatcher.add(gcell);
					}
				}
				else
				{
					Pattern p = null;
					Object[] confregex = cbfetop.toArray();
					try
					{
						p = Pattern.compile((String)confregex[0]);
					}
					catch(PatternSyntaxException pse)
					{
					}
					Matcher matcher = p.matcher("");
					flag_proceed &= gomatcher(matcher, row, col, Va, gcmatcher,(String)confregex[0],false);
				}
			}
			if ( flag_proceed )
			{
				grouphideelem = hiderowscols.setHideRows(row,1,oflaghideallrows,col,false,true,nomecella,cbfetop);
			}
		}
		return grouphideelem;	
		
	}

	/**
	 * The first pass clears cells whose text equals nomecella, or every cell when it is null. The
	 * second pass clears and removes every collected cell, so gcmatcher always ends up empty.
	 */
	private void FilterClearMatcher(String nomecella) {
		GridCell cellView = null;
		int find = 0;

		Vector FEA = new Vector();
		for ( int x=0; find == 0 && x < gcmatcher.size(); x++ )
		{
			cellView = (GridCell)gcmatcher.elementAt(x);
			if ( nomecella == null || cellView != null && cellView.getText() != null && cellView.getText().equals(nomecella) )
			{
				cellView.setmatcheridx((Matcher)null,-1,-1,"");
			}
			FEA.add(cellView);
		}
		for ( int x=0; x < FEA.size();x++)
		{
			cellView = (GridCell)FEA.elementAt(x);
			cellView.setmatcheridx((Matcher)null,-1,-1,"");
			gcmatcher.remove(cellView);
		}
		if ( cellView != null )
		{
			cellView.setmatcheridx((Matcher)null,-1,-1,"");
			gcmatcher.remove(cellView);
		}
		if ( panelfind != null )
		{
			panelfind.findfieldfindText(false);
		}
	}

	/**
	 * @param indice colonna di tabella
	 */
    @Override
    public void clearFilterTextClear(int col,
    								 FilterJPanel.CheckBoxListEntry[] fc_vf_GEN,
    								 Vector campiinvislist
    				)
    {
	    if(fc_vf_GEN != null)
		{
			FilterJPanel.CheckBoxListEntry vfGEN = null;
			for(int i=0;i<fc_vf_GEN.length;i++)
			{
				vfGEN = fc_vf_GEN[i];
				if(vfGEN != null)
				{
					vfGEN.setSelected(true);
					FilterClearMatcher(vfGEN.getText());
				}
			}
		}
		hiderowscols.resetHideRowsFilterTime(col,true,campiinvislist);
    }
    private Set<String> getDistinctValuesChecked(FilterJPanel.CheckBoxListEntry[] fc_vf_GEN)
    {
    	return getDistinctValuesChecked(fc_vf_GEN,true);
    }

    /**
     * With setSelected, an entry counts when it is visible and checked, or hidden and unchecked.
     * Without it, only visible and checked entries count. The original text is used, not the
     * displayed one.
     */
    private Set<String> getDistinctValuesChecked(FilterJPanel.CheckBoxListEntry[] fc_vf_GEN,boolean setSelected)
    {
    	Set<String> set = new HashSet<String>();
	    if(fc_vf_GEN != null)
		{
			FilterJPanel.CheckBoxListEntry vfGEN = null;
			for(int i=0;i<fc_vf_GEN.length;i++)
			{
				vfGEN = fc_vf_GEN[i];
				if(vfGEN != null)
				{
					if ( setSelected )
					{
						if(	(vfGEN.isVisible() &&
							 vfGEN.isSelected()
							) ||
							(!vfGEN.isVisible() &&
							 !(vfGEN.isSelected())))
						{
							set.add(vfGEN.getOriginalText());
						}
					}
					else
					{
						if(	vfGEN.isVisible() &&
							 vfGEN.isSelected())
						{
							set.add(vfGEN.getOriginalText());
						}
					}
				}
			}
		}
    	return set;
    }

	@Override
	public void exitFilterJPanel(int col, boolean close)
	{
		JPopupMenu menuvis = null;
		ElemAttributes elem;

		if((elem = getBuildEA(col,scrAttrCOLUMN))!=null)
		{
			menuvis = elem.getFilterPopup();
		}
		if ( menuvis != null )
		{
			FilterJPanel cbles = (FilterJPanel)menuvis.getComponent(0);
			if ( cbles != null )
			{
				if ( close )
				{
					cbles.destroy();
				}
				if(	getFilterType(col)== 2 )
				{
					int indiceRiga = 0;
					GridCell gcell = (GridCell)getValueAtHead(indiceRiga,col);
					if ( gcell != null )
					{
						if ( close || cbles.isAllSelected() )
						{
							gcell.setFilterableDialogOpen(true);
						}
					}
				}
				cbles.setVisible(false);
			}
			menuvis.setVisible(false);
			if ( close )
			{
				elem.setFilterPopup(null);
			}
		}
	}

	public boolean isDefaultShortcutsEnabled() {
		return defaultShortcutsEnabled;
	}
	
	public void setDefaultShortcutsEnabled(boolean enabled) {
		defaultShortcutsEnabled = enabled;
		
	}

	/**
	 * Builds the find panel only on the first call and adds it at the top. Later calls just show
	 * it again. searchPanelSettings needs at least 6 entries, passed as 4,0,1,5,3,2 to match the
	 * FindJPanel constructor order.
	 */
	private void Find() {
	    if(panelfind == null)
		{
			panelfind=new FindJPanel(getJTable().getFont(),closeIcon,
					findIcon,
					clearIcon,
					casesensitiveIcon,
					casenotsensitiveIcon,prop_SEARCH_PANEL,findtimerdelay,searchPanelSettings[4],
					searchPanelSettings[0],searchPanelSettings[1],searchPanelSettings[5],
					searchPanelSettings[3],
					searchPanelSettings[2],
					true);

			// The borders are created once and reused for every later find.
			if(syntaxbordererr == null)
			{
				syntaxbordererr=BorderFactory.createLineBorder(Color.red);
			}
			if(syntaxborderok == null)
			{
				syntaxborderok=BorderFactory.createLineBorder(Color.white);
			}
			panelfind.findfieldsetBorder(syntaxborderok);

			panelfind.setFindListener(this);
			add(panelfind, "North");
			if(searchandfilterfont != null )
			{
				panelfind.setFontFindComponents(searchandfilterfont);
			}
			revalidate();
			doLayout();
		}
		else
		{
			panelfind.setVisible(true);
   		}
		panelfind.findfieldrequestFocus();
	}

	/**
	 * Hides the row only when gomatcher returns true for every column, because the results are
	 * ANDed.
	 */
	public void hideForFind(int row) {
		String findtext;
		Vector Va;
		String regularExpression;

		if ( panelfind != null && (findtext=panelfind.getFindFieldText()) != null &&
			 panelfind.getFindFieldText().length() != 0)
		{
			Va = (Vector)gridarray.elementAt(row);
			regularExpression = findtext;
			if(!panelfind.isCasesensitive())
			{
				// The inline (?i) flag makes the search ignore case without changing the text the
				// user typed.
				regularExpression = "(?i)"+regularExpression;
			}
			/**
			 * Synchronize the container vettore
			 */
		    synchronized(gridarray)
		    {
				Pattern p = null;
				try
				{
					p = Pattern.compile(regularExpression);
				}
				catch(PatternSyntaxException pse)
				{
				}
				Matcher matcher = p.matcher("");
				if ( Va != null )
				{
					int cols = Va.size();
					boolean scaninterno = true;
					for ( int x=0; x < cols;x++ )
					{
						scaninterno &= gomatcher(matcher, row, x, Va, gcmatcher,regularExpression);
					}
					if(scaninterno)
					{
						Set<String> set = new HashSet<String>();
						set.add(regularExpression);
						hiderowscols.setHideRows(row,1,-1,true,false,set);
					}
				}
			}
		}
	}

	/**
	 * Applies the filters of every column except col to row x. The loop stops at the first column
	 * whose filter hides the row. Popup filters use only visible checked entries. Columns with
	 * type-3 text match it as a case-insensitive regex.
	 */
	public void hideForOtherFilter(int col, int x) {
		JPopupMenu menuvis = null;
		FilterJPanel cbles;
		int numcols;
		Object gcm = null;
		int[] filterhidden = null;
		ElemAttributes elem;

		if((numcols = getJTable().getColumnModel().getColumnCount()) > 0)
		{
			for(int xcol=0;gcm == null && xcol < numcols;xcol++)
			{
				if(xcol != col)
				{
					if((elem = getBuildEA(xcol,scrAttrCOLUMN))!=null)
					{
						menuvis = elem.getFilterPopup();
					}
					if ( menuvis != null )
					{
						filterhidden = new int[1];
						cbles = (FilterJPanel)menuvis.getComponent(0);
						if ( cbles != null )
						{

							Set<String> cbfetop = getDistinctValuesChecked(cbles.getFiltercb(),false);
							filterhidden[0] = 0;
							if (cbfetop!= null && cbfetop.size() > 0)
							{

								if((gcm=filterTextElement(x,cbfetop,xcol,filterhidden))!=null)
								{
									cbles.addObjectHidden(gcm);
								}
							}
						}
					}
					else
					{
						if (filtertype3text!=null && filtertype3text.length > xcol && filtertype3text[xcol] != null && filtertype3text[xcol].length()>0)
						{
							Set<String> cbfetop = new HashSet<String>();
							cbfetop.add("(?i)"+filtertype3text[xcol]);
							filterhidden = new int[1];
							filterhidden[0] = 0;
							if((gcm=filterTextElement(x,cbfetop,xcol,filterhidden,true))!=null)
							{
								filtertype3textfiltered[xcol].add(gcm);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This action will copy the content of the selected cell
	 * into the system clipboard.
	 */
	private static class CopyAction extends AbstractAction
	{
	    @Override
	    public void actionPerformed(ActionEvent e)
	    {
	        GridJTable table      = (GridJTable)e.getSource();
	        int modelRow          = table.getSelectedRow();
	        int modelColumn       = table.getSelectedColumn();
	        int viewRow           = table.convertRowIndexToView( modelRow );
	        int viewColumn        = table.convertColumnIndexToView(modelColumn);
	        if(viewRow >= 0 && viewColumn >= 0)
	        {
	            // Goes two container levels into the rendered component to the first GUIGridCell
	            // and copies its text. Any other layout copies nothing. The same StringSelection
	            // is both the contents and the owner.
	            Component component = table.prepareRenderer( table.getCellRenderer(viewRow,viewColumn), viewRow, viewColumn );

	            if(component != null && component instanceof Container)
	            {
	                Component[] comps = ((Container)component).getComponents();
	                if(comps != null && comps.length > 0 && comps[0] != null && comps[0] instanceof Container)
	                {
	                    comps = ((Container)comps[0]).getComponents();
	                    if(comps != null && comps.length > 0 && comps[0] != null && comps[0] instanceof GUIGridCell)
	                    {
	                        String data = ((GUIGridCell)comps[0]).getText();
	                        StringSelection stsel = new StringSelection(data);
	                        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel,stsel);
	                    }
	                }
	            }
	        }
	    }
	}
	public int getUpperLowerMethod() {
		return upperLowerMethod;
	}
	public void setUpperLowerMethod(int upperLowerMethod) {
		this.upperLowerMethod = upperLowerMethod;
	}
	/**
	 * Set Accepted Control Characters
	 * 
	 * @param modeEdt accepted control characters
	 */
	protected void setAcceptedControlCharacters(String modeEdt) 
	{
		// A null argument clears the accepted characters.
		acceptedControlChars = (modeEdt != null ? modeEdt.toCharArray() : null);
	}
	
	/*
     * Get the popuplistener associated with the grid
     */
    public PopupListener getPopupListener()
    {
        return parent.getPopupListener();
    }

	public boolean hasFindPanel() {
		// True only when prop_SEARCH_PANEL is 0, its default.
		return (prop_SEARCH_PANEL == 0);
	}
	private void resetFilter() {
		if ( scrAttrCOLUMN != null && scrAttrCOLUMN.size() > 0 )
		{
			JPopupMenu filterpopup = null;
			FilterJPanel fjp = null;
			ListIterator liscampi = null;
			int indiceRiga = 0;
			GridCell gcell = null;
			int col = 0;
			// col advances with the iterator, so the header cell of every column is flagged,
			// including columns whose element is null.
			liscampi = scrAttrCOLUMN.listIterator(col);
			ElemAttributes elem;

			while(liscampi.hasNext())
			{
				if((elem = (ElemAttributes)liscampi.next()) != null)
				{
					if((filterpopup=elem.getFilterPopup()) != null)
					{
						if((fjp = (FilterJPanel)filterpopup.getComponent(0))!=null)
						{
							fjp.clearFilter();
							fjp.destroy();
						}
					}
					elem.setFilterPopup(null);
				}
				gcell = (GridCell)getValueAtHead(indiceRiga,col);
				if ( gcell != null )
				{
					gcell.setFilterableDialogOpen(true);
				}
				col++;
			}
		}
	}
	
	/**
	 * pointDragRegionColor holds start row, start column, end row and end column, with -1 meaning
	 * unset. The region is saved, the live end is cleared, and the saved area is repainted.
	 */
	public void savedragvalues()
	{
		/**
		 * Saved drag region
		 */
		if(pointDragRegionColor != null && pointDragRegionColor[0] >= 0 && pointDragRegionColor[1] >= 0)
		{
			savesy= pointDragRegionColor[0];
			savesx= pointDragRegionColor[1];
			saveey= pointDragRegionColor[2];
			saveex= pointDragRegionColor[3];
			setBeginDragRegionRow(-1);
			setBeginDragRegionCol(-1);
			pointDragRegionColor[2] = -1;
			pointDragRegionColor[3] = -1;
			clearDragRegion(savesy,saveey,savesx,saveex);
		}
	}
	public void restoredragvalues()
	{
		if(savesy >= 0 && savesx >= 0 && saveey >= 0 && saveex >= 0)
		{
			setBeginDragRegionRow(savesy);
			setBeginDragRegionCol(savesx);
			pointDragRegionColor[2] = saveey;
			pointDragRegionColor[3] = saveex;
			clearDragRegion(savesy,saveey,savesx,saveex);
			// The saved values are reset, so a save can be restored only once.
			savesy = -1;
			saveey = -1;
			savesx = -1;
			saveex = -1;
		}
	}
	/**
	 * Region rows include the column-heading rows, so headings are subtracted and the result
	 * clamped at 0. For example, with 1 heading, rows 3..5 become 2..4. A region larger than one
	 * row and one column repaints only its cells on row y or column x. Otherwise only (y, x) is
	 * repainted.
	 */
	private void repaintdragregion(int y,int x)
	{
		if(pointDragRegionColor[0] >= 0 && pointDragRegionColor[2] >= 0 )
		{
			int sy =  pointDragRegionColor[0]-getNumColHeadings();
			int ey =  pointDragRegionColor[2]-getNumColHeadings();
			int sx =  pointDragRegionColor[1];
			int ex =  pointDragRegionColor[3];
			int ysend;
			int yrecive;
			if(sy<0)
			{
				sy=0;
			}
			if(ey<0)
			{
				ey=0;
			}
			if(ey<sy)
			{
				yrecive = ey;
				ysend = sy;
			}
			else
			{
				yrecive = sy;
				ysend = ey;
			}
			int xsend;
			int xrecive;
			if(ex<sx)
			{
				xrecive = ex;
				xsend = sx;
			}
			else
			{
				xrecive = sx;
				xsend = ex;
			}
			if(yrecive != ysend && xrecive != xsend)
			{
				for(int yy=yrecive;yy<=ysend;yy++)
				{
					for(int xx=xrecive;xx<=xsend;xx++)
					{
						if(yy == y-getNumColHeadings() ||
				           xx == x)
						{
							privatefireTableCellRepaint(getModel().convertRowIndexToModel(yy),
									getModel().convertColumnIndexToModel(xx));
						}
					}
				}
			}
			else
			{
				privatefireTableCellRepaint(getModel().convertRowIndexToModel(y-getNumColHeadings()),
						getModel().convertColumnIndexToModel(x));
			}
		}
	}
	public void repaintCellEditor(RemoteBaseGUIControl gui)
	{
		if ( gui != null )
		{
			Object gc = listEditor.get(gui);
			if ( gc != null && gc instanceof GridCell )
			{
				// The editor cell's row includes the heading rows, so they are subtracted before
				// converting to a model index.
				privatefireTableCellRepaint(getModel().convertRowIndexToModel(((GridCell)gc).getRowModel()-getNumColHeadings()),
						getModel().convertColumnIndexToModel(((GridCell)gc).getColumnModel()));
			}
		}
	}

	@Override
	public boolean isFocusOwner() {
		return parent != null && parent.parentWindow != null &&
			parent.parentWindow.getFocusOwner() != null &&
			parent.parentWindow.getFocusOwner() == parent;
	}

	/**
	 * Returns the cached order. When the cache is empty, it is filled, but this call still returns
	 * null. The result is also null when reordering is off.
	 */
	public List<Integer> getLastReordColIndex() {
		if(style_REORDERING_COLUMNS)
		{
			if(lastreordcolindex.size() > 0)
			{
				return lastreordcolindex;
			}
			else
			{
				setLastReordColIndex();
			}
		}
		return null;
	}
    /**
     * Salva la lista dell'ordine delle colonne
     */
	public void setLastReordColIndex()
	{
		lastreordcolindex.clear();
		getReorderingColIndex(lastreordcolindex);
	}

	public void setReorderingColIndex(String[] data)
	{
		setReorderingColumns(data);
		setLastReordColIndex();
	}

	/**
	 * Also passed to the default editor once it exists.
	 */
	void setMaxTextBytes(boolean max) {
		maxTextBytes = max;
		if(defEditor != null)
			defEditor.setMaxTextBytes(max);
	}
	
	public FindJPanel getFindPanel() {
		return panelfind;
	}
}
