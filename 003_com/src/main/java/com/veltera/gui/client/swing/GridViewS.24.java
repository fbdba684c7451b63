package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.rts.Factory;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

public class GridViewS extends JPanel implements Constants, FilterJPanel.FilterListener, FindJPanel.FindListener, GridConstant, FocusListener, KeyListener, MouseListener, MouseWheelListener {

	GridJTable table = null;
	GridModelHideRowsCols hiderowscols = null;
	LocalFontCmp font;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_MASS_UPDATE;
	private int prop_HEADING_MENU_POPUP;
	private int prop_SEARCH_PANEL = 0;
	public int prop_SELECTION_MODE = 0;
	RemoteGrid parent;
	GridCellEditor defEditor = null;
	Vector headarraycell = null;
	Vector gridarray = new Vector();

	private JPopupMenu jmURpop=null;
	private JCheckBoxMenuItem cbMenuItemCols[] = null;

	private int cellWidth;

	private int cellWidthCurrent;

	private boolean extendedfinishreason;

	private boolean lmoncolumns;

	private int prop_LM_ON_COLUMNS = -1;

	private JMenuItem copy;
	private JMenuItem export;
	
	private JMenuItem findmenu;

	private JPopupMenu.Separator copyseparator;

	private JPopupMenu.Separator exportseparator;

	private JPopupMenu.Separator findseparator;

	private MenuScroller ms = null;

	private Font searchandfilterfont = null;
	private Font headingmenupopfont = null;

	public FilterJPanel getfilterpopup(int caller, GridCell headgridcell, int ctrlkey) {
		FilterJPanel fp = new FilterJPanel(parent.getGuiFactory(), caller, headgridcell, ctrlkey) ;
		fp.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		fp.setFilterListener( this );
		fp.init();
		// The search/filter font is applied only when one has been set.
		if (searchandfilterfont!=null) fp.setFontFilterComponents(searchandfilterfont);
		return fp;
	}


	/**
	 * Returns null during mass update. The menu is built once; later calls reuse it and only
	 * switch sections on or off. Each section has two bits in prop_HEADING_MENU_POPUP: the lower
	 * one applies when x >= 0, the higher one when x == -1. Find/filter is 0x40/0x80, copy
	 * 0x10/0x20, export 0x4/0x8, column list 0x1/0x2.
	 */
	public JPopupMenu getjmbpopup(int x, int y) {
		int cmcomponets = 0;

		if (prop_MASS_UPDATE==1) return null;

		if (jmURpop==null) {
			String colhead = "";

			jmURpop = new JPopupMenu();

			//SCROLLABLE POPUP MENU
			// Init menu scroller by submitting the menu to it 
			ms = MenuScroller.setScrollerFor(jmURpop,1000);

			//FIND AND FILTER
			if (((prop_HEADING_MENU_POPUP & 0x40) ==0x40) || 
					((prop_HEADING_MENU_POPUP & 0x80)==0x80)) {
				// The find item is built only when no search panel is configured.
				if ( (findmenu==null) &&
						(prop_SEARCH_PANEL==0)) {
						
					findmenu = new JMenuItem( Factory.getSysMsg("find")); 
					findmenu.addActionListener( new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							sendRet(16443,-2,-1,false,true, evt);
						}
					});
					jmURpop.add(findmenu);
					cmcomponets++;
					
					if (findseparator==null) {
						findseparator = new JPopupMenu.Separator();
						jmURpop.add(findseparator);
						cmcomponets++;
					}
        		}
    		}

			//COPY
			if (((prop_HEADING_MENU_POPUP & 0x10) ==0x10) ||
					((prop_HEADING_MENU_POPUP & 0x20) ==0x20)) {
				if (copy==null){
					copy = new JMenuItem( Factory.getSysMsg("copy") ); 
					copy.addActionListener( new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							sendRet(16443,-3,-1,false,true, evt);
						}
					} );
					jmURpop.add(copy);
					if (copyseparator==null){
						copyseparator = new JPopupMenu.Separator();
						jmURpop.add(copyseparator);
					}
					cmcomponets+=2;
				}
			}

			//EXPORT
			if (((prop_HEADING_MENU_POPUP & 0x4)==0x4) ||
					((prop_HEADING_MENU_POPUP & 0x8)==0x8)) {
				if (export==null) {
					export = new JMenuItem( Factory.getSysMsg("export") ); 
					export.addActionListener( new ActionListener(){
						public void actionPerformed(ActionEvent evt) {
							sendRet(16443,-4,-1,false,true, evt);
						}
					} );
					jmURpop.add(export);

					if (exportseparator==null) {
						exportseparator = new JPopupMenu.Separator();
						jmURpop.add(exportseparator);
					}
					cmcomponets+=2;
				}
			}

			//HIDE COLS
			if (((prop_HEADING_MENU_POPUP & 0x1)==0x1) ||
					((prop_HEADING_MENU_POPUP & 0x2)==0x2)) {
				Vector vectitle = (Vector)headarraycell.elementAt(0);
				if ((vectitle!=null)&&(vectitle.size()>0)) {
					// On resize, existing items are kept up to the new length.
					if (cbMenuItemCols==null) cbMenuItemCols = new JCheckBoxMenuItem[vectitle.size()];
					else if (cbMenuItemCols.length!=vectitle.size()) {
						JCheckBoxMenuItem []tmpcbMenuItemCols= new JCheckBoxMenuItem[vectitle.size()];
						for (int i = 0 ; i < cbMenuItemCols.length ; i++) {
							if ((i<tmpcbMenuItemCols.length)&&
									(i<vectitle.size())) tmpcbMenuItemCols[i]=cbMenuItemCols[i];
						}
						cbMenuItemCols=tmpcbMenuItemCols;
					}

					boolean chidden=true;
					boolean cactive=true;
					Rectangle area = null;
					GridCell gcbookm = null;
					boolean isintersec = haveRowsColsSpan();

					for (int i = 0 ; i < vectitle.size() ; i++) {
						colhead = null;

						// Inside a header span only the span's first column gets an item, titled
						// from the heading cell of the first heading row that has a span there. A
						// column covered by another span is skipped.
						if (isintersec){	
							int nActiveRow = 0;
							for (nActiveRow = 0; nActiveRow < getNumColHeadings(); nActiveRow++) {
								area=intersectSpan(i, nActiveRow);
								if (null != area) break;
							} 
							if (null != area){
								if (area.x != i) continue;
								gcbookm = (GridCell) getHeaderValueAt(nActiveRow, i);
								if (gcbookm != null) colhead = gcbookm.getText();
							} else if (null != intersectSpan(i)) {
								continue;
							}
						}
						chidden=true;
						cactive=true;
						JCheckBoxMenuItem cbMenuItemColsl = cbMenuItemCols[i];
						if ((colhead==null)&&(vectitle.elementAt(0)!=null)) colhead=((GridCell)vectitle.elementAt(i)).getText();
						// A missing or empty heading falls back to a generated title, e.g. column
						// 3 gives "Col-3".
						if ((colhead==null)||(colhead.length()==0)) colhead = "Col-" + new Integer(i).toString();
						if (cbMenuItemColsl==null) {
							cbMenuItemColsl = new JCheckBoxMenuItem(colhead); 
							cbMenuItemCols[i]=cbMenuItemColsl;
							jmURpop.insert(cbMenuItemCols[i],i+cmcomponets);
							cmcomponets++;
						}


						if (cbMenuItemColsl!=null) {
							// A hidden column shows unchecked. A hide value above 1 removes the
							// item from the menu altogether.
							if (hiderowscols!=null) {
								cactive=hiderowscols.isColumnHide(i);
								cactive=(cactive)?false:true;
								chidden=(hiderowscols.getColumnHideValue(i)>1)?false:true;
							}
							cbMenuItemColsl.setSelected(cactive);
							cbMenuItemColsl.setVisible(chidden);
							// Row-heading columns cannot be toggled from the menu.
							if (i<getNumRowHeadings()) cbMenuItemColsl.setEnabled(false);
							else {
								// The listener is added only once, since the same items are reused
								// on every popup.
								if (cbMenuItemCols[i].getActionListeners().length==0){
									final int k=i;
									cbMenuItemCols[i].addActionListener(
											new ActionListener(){
												public void actionPerformed(ActionEvent e) { 
													Object Ob = e.getSource();        
													JTableHeader jthtmp =  getJTable().getTableHeader();
													if (jthtmp!=null) jthtmp.setDraggedColumn(null);
													if (((JCheckBoxMenuItem)Ob).isSelected()) sendRet(16443,k,-1,false,true, e);
													else {
														// The item is already unchecked here, so this asks
														// whether any other column is still checked. If none
														// is, the item is re-checked rather than hiding the
														// last column.
														if (isNotAllUnselected()){
															sendRet(16443,k,0,false,true, e);
														} else ((JCheckBoxMenuItem)Ob).setSelected(true);
													}
												}
											}
									);
								}
							}
						}
					}
				}
			}
		} else cmcomponets = jmURpop.getComponentCount();

		// All separators start hidden and are shown again only between sections that end up
		// visible.
		if (findseparator!=null) findseparator.setVisible(false);
		if (copyseparator!=null) copyseparator.setVisible(false);
		if (exportseparator!=null) exportseparator.setVisible(false);

		if (copy != null) {
			if (((x>=0) && ((prop_HEADING_MENU_POPUP & 0x10) ==0x10)) ||
					((x==-1) && ((prop_HEADING_MENU_POPUP & 0x20) ==0x20))){
				copy.setVisible(true);
			} else copy.setVisible(false);
		}

		if (export != null) {
			if (((x>=0) && ((prop_HEADING_MENU_POPUP & 0x4)==0x4)) ||
					((x==-1) && ((prop_HEADING_MENU_POPUP & 0x8)==0x8))){
				if (copyseparator!= null && copy!=null) 
				{
					if (copy.isVisible())copyseparator.setVisible(true);
				}
				export.setVisible(true);
			} else export.setVisible(false);
		}

		if (cbMenuItemCols != null) {
			if (((x>=0) && ((prop_HEADING_MENU_POPUP & 0x1)==0x1)) ||
					((x==-1) && ((prop_HEADING_MENU_POPUP & 0x2)==0x2))){
				if (copyseparator!= null && copy!=null && copy.isVisible() && !copyseparator.isVisible()) {
					copyseparator.setVisible(true);
				} else if (exportseparator!= null && export!=null && export.isVisible() && !exportseparator.isVisible()) {
					exportseparator.setVisible(true);
				}
				for (int i= 0; i < cbMenuItemCols.length;i++){
					if (cbMenuItemCols[i] != null ) cbMenuItemCols[i].setVisible(true);
				}

			} else {
				for (int i= 0; i < cbMenuItemCols.length;i++){
					if (cbMenuItemCols[i] != null) cbMenuItemCols[i].setVisible(false);
				}
			}
		}

		// The find separator is shown whenever a column list exists, even if its items are hidden
		// for this popup.
		if (findseparator!=null) {
			if ((((copy != null) && copy.isVisible()) ||
					((export != null) && export.isVisible()) ||
					(cbMenuItemCols != null))){
						findseparator.setVisible(true);
			}
		}
		if (headingmenupopfont!=null) setHeadingMenuPopFont( headingmenupopfont );
		return jmURpop;
	}

	private boolean isNotAllUnselected() {
		boolean isNotAllUnSl= false ;
		if (cbMenuItemCols!=null){
			for (int i=0 ; i < cbMenuItemCols.length;i++){
				if ((cbMenuItemCols[i]!=null)&&(cbMenuItemCols[i].isSelected())){ 
					isNotAllUnSl = true ;
					break ;
				}
			}}
		return isNotAllUnSl;
	}

	public void setSelectedMenuItem (int ncol, int status){
		// Status 0 means the column is shown, so its item is checked.
		if ((cbMenuItemCols!=null)&&(cbMenuItemCols[ncol]!=null)) cbMenuItemCols[ncol].setSelected((status==0)?true:false); 
	}

	private class SaveProperties {
		String hint;
		Object hiddendata = null;
		int protection = -1;
		int secure;
		ColorCmp colorCELL = null;
		int colorvalue = -1;
		boolean colorisfg;
		boolean colorisback;
		boolean colorisrgb;
		int font;
		int fontserver;
		LocalFontCmp tmpfont = null;
		String cellalignment = null;

		public SaveProperties() {
		}
	}

	private void savePropertyCellFont(LocalFontCmp pFont, int fontsize ,int fontStyle ,int fColumn ,int fRow) {
		String key = buildkey(fRow, fColumn);
		SaveProperties save = savePropertiesGet(key);

		save.tmpfont = pFont;
		save.font = fontsize;
		save.fontserver = fontStyle;
		saveproperties.put(key,save);
	}

	private void savePropertyCellColor(int value,boolean isfg,boolean isback, boolean isrgb){
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.colorvalue = value ;
		save.colorisfg=isfg;
		save.colorisback=isback;
		save.colorisrgb=isrgb;
		// The ColorCmp is built only on the first colour save for a cell. Later saves update the
		// value and flags but keep that first object.
		if (save.colorCELL==null) save.colorCELL=setColor(save.colorCELL, save.colorvalue, save.colorisfg, save.colorisback, save.colorisrgb); 
		saveproperties.put(key,save);
	}

	private void savePropertyCellProtection(int value){
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.protection = value ;
		saveproperties.put(key,save);
	}

	private void savePropertyCellSecure(int value){
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.secure = value ;
		saveproperties.put(key,save);
	}

	private void savePropertyCellHiddenData(Object value) {
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.hiddendata = value ;
		saveproperties.put(key,save);
	}

	private void savePropertyCellHint(String value) {
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.hint = value ;
		saveproperties.put(key,save);
	}

	private void savePropertyCellAlignment(String value) {
		String key = buildkey(prop_Y, prop_X);
		SaveProperties save = savePropertiesGet(key);

		save.cellalignment = value ;
		saveproperties.put(key,save);
	}
	
	private HashMap saveproperties;

	/**
	 * The found entry is removed from the map, so every caller must put the returned object back
	 * under the same key, as all the savePropertyCell methods do. The map is created on first use.
	 */
	private SaveProperties savePropertiesGet(String key) {
		SaveProperties rslt = null;
		if (saveproperties==null) saveproperties = new HashMap();
		else {
			rslt = (SaveProperties)saveproperties.get(key);
			if (rslt!=null) saveproperties.remove(key);
		}

		if (rslt==null) rslt = new SaveProperties();
		return rslt;
	}

	/**
	 * The first argument follows "X" and the second follows "Y", e.g. (3, 5) gives "X3Y5". The
	 * savers pass prop_Y first, so a cell only picks up saved values when newGridCell gets that
	 * same value as its first argument.
	 */
	private String buildkey(int col,int row) {
		return "X" + new Integer(col).toString() + "Y" + new Integer(row).toString(); 
	}

	/**
	 * Properties saved for a position are applied to the first cell built there and then dropped,
	 * so a later cell at the same key starts with defaults. A negative col or row never looks up
	 * saved properties.
	 */
	private GridCell newGridCell(int col,int row) {
		GridCell rslt= new GridCell(this,col,row);
		if (saveproperties!=null && (col>=0 && row>=0)) {
			String key = buildkey(col,row);
			SaveProperties save = (SaveProperties)saveproperties.get(key);
			if (save!=null) {
				rslt.setCellHidden(save.hiddendata);
				rslt.setCellHint(save.hint);
				rslt.setProtection(save.protection);
				rslt.setSecure(save.secure);
				rslt.setCellAlignment(save.cellalignment);
				if (save.colorvalue != -1) {
					ColorCmp checkcolor = null;
					// The saved ColorCmp is handed on only when one of the colour flags is set;
					// otherwise setColor gets null.
					if (save.colorisfg||save.colorisback||save.colorisrgb) checkcolor = save.colorCELL;
					rslt.setCellColor(setColor(checkcolor,save.colorvalue,save.colorisfg,save.colorisback,save.colorisrgb),save.colorvalue,(save.colorisfg||save.colorisback));
				}
				if (save.tmpfont != null) rslt.setCellFont(save.tmpfont,save.font,save.fontserver);
				saveproperties.remove(key);
			}
		}
		return rslt;
	}

	/**
	 * A positive cellWidth overrides the font width. With neither set, the result is 0.
	 */
	private int fontgetWidth() {
		int rslt = 0;
		if (cellWidth>0) rslt = cellWidth;
		else if (font!=null) rslt=font.getWidth();
		return rslt;
	}

	/**
	 * A positive current width wins over fontgetWidth().
	 */
	private int getcellwidthcurrent() {
		if (cellWidthCurrent>0)	return cellWidthCurrent; 
		return fontgetWidth();
	}

	public boolean getExtendedFinishReason() {
		return extendedfinishreason;
	}

	/**
	 * Values other than 0 and 1 are stored but leave lmoncolumns unchanged.
	 */
	public void setLmOnColumns(int lm) {
		prop_LM_ON_COLUMNS=lm;
		if (prop_LM_ON_COLUMNS==1) lmoncolumns = true; 
		else if (prop_LM_ON_COLUMNS==0) lmoncolumns = false; 
	}

	public int getLmOnColumns() {
		return prop_LM_ON_COLUMNS;
	}
	Vector editorShowAlways=new Vector(0);

	Vector columnHeadingsLayout=new Vector(0);

	/**
	 * -1 clears the list. Any other value is appended as the entry for the next column, so a
	 * column's setting is its position in the list. Repainting waits while mass update is on.
	 */
	public void setEditorShowAlways(int column) {
		if (column == -1)editorShowAlways.removeAllElements(); 
		else editorShowAlways.addElement(new Integer(column).toString());
		if  (prop_MASS_UPDATE==0) 	    repaintTable();
	}

	public void setEditorShowAlways(String[] array) {

		editorShowAlways.removeAllElements();	
		for (int i = 0 ; i< array.length;i++) editorShowAlways.addElement(array[i]);
		if  (prop_MASS_UPDATE==0) 	    repaintTable();
	}

	/**
	 * Only an entry equal to "1" counts; a column past the list is false.
	 */
	public boolean getEditorShowAlways(int column) {
		boolean rslt = false;
		if ((editorShowAlways!=null) && (column < (int)editorShowAlways.size())){  
			rslt = editorShowAlways.elementAt(column).equals("1");
		}
		return rslt;
	}

	/**
	 * -1 clears the layouts; otherwise the value is appended for the next column. The header is
	 * rebuilt only outside mass update.
	 */
	public void setColumnHeadingsLayout(int column) {

		if (column == -1) columnHeadingsLayout.removeAllElements(); 
		else columnHeadingsLayout.addElement(new Integer(column).toString());
		if  (prop_MASS_UPDATE == 0) {
			rebuildHeader(true);
			resizeandrepaintHeader();
		}
	}

	public void setColumnHeadingsLayout(String[] array) {

		columnHeadingsLayout.removeAllElements();	
		for (int i = 0 ; i< array.length;i++) columnHeadingsLayout.addElement(array[i]);
		if  (prop_MASS_UPDATE==0) {
			rebuildHeader(true);
			resizeandrepaintHeader();
		}
	}

	/**
	 * A negative column is read as column 0, and a column past the list gives 0. Each entry is
	 * parsed as an int, so a non-numeric entry throws.
	 */
	public int getColumnHeadingsLayout(int column) {
		int rslt = 0;
		if (column<0) column = 0;
		if (column >= 0 && columnHeadingsLayout!=null && column < (int)columnHeadingsLayout.size())
			rslt = Integer.parseInt((String)columnHeadingsLayout.elementAt(column)); 
		return rslt;
	}

	/**
	 * True only when the mapped key's top byte matches the first value and the key has neither a
	 * termination nor an exception code.
	 */
	public boolean isDeleteTypedIsEditor(KeyEvent e) {
		boolean rslt = false, isdeldown = false, onlydelete = false;

		int compkeyevt = parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey(e);
		if ((((compkeyevt & ~0xffffff) == 117440512) &&
				(VirtualKeyboard.termination(compkeyevt) == -1)) &&
				(VirtualKeyboard.exception(compkeyevt) == -1)) isdeldown = true;

        if ( ((compkeyevt & ~0xffffff) == 788529152) ) onlydelete = true;

		if ((isdeldown)&&(!onlydelete)) rslt = true;
		return rslt;
	}

	private Color borderColor;

	public void setBorderColor(Color col) { borderColor = col; setMainBorder(); }

	public void stopCellEditing() {
		if ((getJTable().isEditing())&&(defEditor!=null)) 
			defEditor.fireEditingStopped();
	}

	/**
	 *  The data array has changed in the range
	 *  [firstrow..lastrow].  
	 */
	public void oldrepaintrowcol(int firstrow, int lastrow,int filtercol,int lastcol) {
		boolean dorepaint = true;
		int firstrowbook = -1, firstrowinsidecpoint = -1, lastrowcpoint = -1, lastrowbook = -1;
		int firstcbook = -1, lastcbook = -1;

		int currcol = filtercol;

		boolean isntsingle = ((currcol!=lastcol)) ? true : false;

		if (firstrow >= 0) {
			firstrowinsidecpoint = getModel().convertRowIndexToModel(firstrow); 
			lastrowcpoint = getModel().convertRowIndexToModel(lastrow);
			if (dorepaint) privatefireTableRowsUpdated(firstrowinsidecpoint, lastrowcpoint);
		}


		// The selected rows are repainted as well as the passed range.
		firstrowbook = table.getFirstIndex(table.getRSM());
		lastrowbook = table.getLastIndex(table.getRSM());

		if (firstrowbook >= 0) {
			firstrowinsidecpoint = getModel().convertRowIndexToModel(firstrowbook);
			lastrowcpoint = getModel().convertRowIndexToModel(lastrowbook);
			if (dorepaint) privatefireTableRowsUpdated(firstrowinsidecpoint, lastrowcpoint);
		}

		// one or more column
		boolean findintselcol = false;
		if (table.hasrowscolsselected()) {
			findintselcol = true;
		} else if (isntsingle){
			findintselcol = true;
		}

		// With several columns or a row/column selection, every row of each column in the range is
		// repainted.
		for (int i = currcol ; ((currcol >= 0) && (i <= lastcol) && findintselcol) ; i++) {
			for (int lr = 0; lr < gridarray.size() ; lr++) {
				if (dorepaint) privatefireTableCellRepaint(getModel().convertRowIndexToModel(lr), getModel().convertColumnIndexToModel(i));
			}    			
		} 

		firstcbook = table.getFirstIndex(table.getCSM());
		lastcbook = table.getLastIndex(table.getCSM());

		isntsingle = (firstcbook!=lastcbook) ? true : false;

		if (table.hasrowscolsselected()) findintselcol = true;
		else findintselcol = isntsingle;

		// The selected column range gets the same full-column repaint.
		if ((firstcbook >= 0) && findintselcol) {	
			for (int i = firstcbook ; i <= lastcbook ; i++) {
				for (int lr = 0; lr < gridarray.size() ; lr++) {
					if (dorepaint) privatefireTableCellRepaint(getModel().convertRowIndexToModel(lr), getModel().convertColumnIndexToModel(i));
				}    			
			} 
		}

	}

	/**
	 * Repaints the rows in [firstrow..lastrow], converted to the model
	 * when the standard model is used.
	 */
	public void repaintrowcolcurrent(int firstrow, int lastrow,int filtercol,int lastcol) {
		if (firstrow >= 0) {
			int startrow = -1, endrow = -1;

			if (useModelStandard()) {
				startrow = getModel().convertRowIndexToModel(firstrow);
				endrow = getModel().convertRowIndexToModel(lastrow);
				privatefireTableRowsUpdated(startrow, endrow, false);
			}
			// Without the standard model, startrow and endrow stay -1, so with bit 0x8 set the
			// view rows are repainted unconverted. Bit 0x20 always repaints them.
			if (((startrow!=firstrow)&&(endrow!=lastrow)&&((prop_SELECTION_MODE&0x8)==0x8))||
					((prop_SELECTION_MODE&0x20)==0x20)) {
				privatefireTableRowsUpdated(firstrow, lastrow, false);
			}
		}
	}
}
