package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class GridViewS extends JPanel implements Constants,
    FilterJPanel.FilterListener, FindJPanel.FindListener,  GridConstant,
    FocusListener, KeyListener, MouseListener, MouseWheelListener
{
    GridJTable table=null;
    GridModelSorter sorter=null;
    GridModelHideRowsCols hiderowscols=null;
    MyJTextFieldJP jtfedjp;
    public boolean style_COLUMN_HEADINGS,style_ROW_HEADINGS,style_REORDERING_COLUMNS,style_PAGED,style_SORTABLE_COLUMNS;
    int prop_CURSOR_Y,prop_CURSOR_X,prop_FILE_POS,prop_NUM_ROW_HEADINGS,prop_MASS_UPDATE;
    boolean fireTableStructureChanged;
    int prop_PROTECTION;
    private int prop_HEADING_MENU_POPUP;
    private boolean waitAnswer;
    private boolean backIntensity;
    private boolean foreIntensity;
    public boolean waitfinishentry=false;
    public int waitfinishentryrow=-1,waitfinishentrycol=-1;
    public String waitfinishentryvalue;
    private boolean decimalpointiscomma;
    private Component[] arrayULC=null;
    private boolean noautosel;
    private boolean nocelldrag;
    private boolean maxTextBytes = true;

    RemoteGrid parent;
    JScrollPane mainsrcpanel=null;
    public JTable rowHeader=null;
    private GridModel dataModel=null;
    boolean changeDisplayColumn;
    Vector dataType=new Vector(0);
    GridCellEditor defEditor=null;
    GridCellEditor defEditorJP=null;
    GridCellEditor defEditorDefault=null;
    GridCellRenderer defRenderer=null;
    Vector inputFilter=new Vector(0);
 
    Vector colorROW_PATTERN_BACKGROUND=null;
    Vector colorROW_PATTERN_FOREGROUND=null;
 
    int beginDrag=0;
    boolean initCursorPosition=true;
    private JTableHeader jtH=null;

    Vector gridarray=new Vector();

    /**
     * A negative value marks this entry as the last of the pattern. This overload appends, while
     * the array overload replaces the whole pattern.
     */
    public void setRowBackgroundColorPattern(int val)
    {
	boolean last=false;
	if (val<0)
	    last=true;

	ElemAttributes eA=new  ElemAttributes();
	eA.setColor(setColor(eA.getColor(),val,true,last),val,true);
	colorROW_PATTERN_BACKGROUND.add(eA);
	repaintTable();
    }
    public void setRowBackgroundColorPattern(String[] val)
    {
	int i=0,resColor=0;
	int a=0;
	boolean last=false;
	int vInt=0;
	Object obj=null;
	colorROW_PATTERN_BACKGROUND.removeAllElements();
	for (i=0;i<val.length;i++)
	{
	    // A non-numeric entry throws NumberFormatException partway, leaving the pattern partly
	    // rebuilt.
	    vInt=Integer.parseInt(val[i]);

	    if (vInt<0)
		last=true;
	    else last=false;

	    ElemAttributes eA=new  ElemAttributes();
	    eA.setColor(setColor(eA.getColor(),vInt,true,last),vInt,true);
	    colorROW_PATTERN_BACKGROUND.add(eA);
	}
	repaintTable();
    }
    public void setRowForegroundColorPattern(int val)
    {
	boolean last=false;
	if (val<0)
	    last=true;
	ElemAttributes eA=new  ElemAttributes();
	eA.setColor(setColor(eA.getColor(),val,false,last),val,true);
	colorROW_PATTERN_FOREGROUND.add(eA);
	repaintTable();
    }
    public void setRowForegroundColorPattern(String[] val)
    {
	int i=0,resColor=0;
	int a=0;
	boolean last=false;
	int vInt=0;
	Object obj=null;
	colorROW_PATTERN_FOREGROUND.removeAllElements();
	for (i=0;i<val.length;i++)
	{	    
	    vInt=Integer.parseInt(val[i]);

	    if (vInt<0)
		last=true;
	    else last=false;

	    ElemAttributes eA=new  ElemAttributes();
	    eA.setColor(setColor(eA.getColor(),vInt,false,last),vInt,true);
	    colorROW_PATTERN_FOREGROUND.add(eA);
	}
	repaintTable();
    }

    public void setBackIntensity(boolean b)
    {
	backIntensity=b;
    }
    
    public void setForeIntensity(boolean b)
    {
	foreIntensity=b;
    }
    public boolean getBackIntensity(ColorCmp col)
    {
	// A color that sets its own background decides the intensity; otherwise the grid-wide setting
	// applies.
	if (col!=null && col.isBackgroundSet())
	    return col.isBackIntensitySet();

	return backIntensity;
    }
    public boolean getForeIntensity(ColorCmp col)
    {
	if (col!=null && col.isForegroundSet())
	    return col.isForeIntensitySet();

	return foreIntensity;
    }
    public void setDPC(boolean b)
    {
	decimalpointiscomma=b;
    }
    public boolean getDPC()
    {
	return decimalpointiscomma;
    }
    public void setNoAutosel(boolean b)
    {
	noautosel=b;
    }
    public boolean getNoAutosel()
    {
	return noautosel;
    }
    public void setNoCellDrag(boolean b)
    {
	nocelldrag=b;
    }
    public boolean getNoCellDrag()
    {
	return nocelldrag;
    }

    private void myfireTableColumnsUpdated(int col0,int col1) 
    {
	resizeandrepaintHeader();
	// Both column bounds are inclusive; every row in gridarray is repainted for each column.
	for (int c=col0;c<=col1;c++)
	{
	    for (int r=0;r<gridarray.size();r++)
	    {
		privatefireTableCellRepaint(r,c);
	    }
	}
    }
    private void myfireTableRowsUpdated(int row0,int row1) 
    {
	resizeandrepaintHeader();
	// Rows arrive counting heading rows; a range starting inside the headings repaints nothing.
	if (row0>=getNumColHeadings())
	{
	    privatefireTableRowsUpdated(row0-getNumColHeadings(),row1-getNumColHeadings());
	}
    }
    
    public void resizeandrepaintHeader()
    {
	// Header and table repaints are skipped while a mass update is in progress.
	if (prop_MASS_UPDATE!=0)
	    return;
	javax.swing.table.JTableHeader tableHeader=null;
        tableHeader=getJTable().getTableHeader();
	if (tableHeader!=null)
	{
	    // A header that lost its parent is put back in the viewport before being repainted.
	    if (tableHeader.getParent()==null)
	    {
		setViewportForHeader();
	    }	
	    // With no heading rows and no COLUMN_HEADINGS style the header is removed from the table
	    // rather than repainted.
	    if (getNumColHeadings()==0 && !style_COLUMN_HEADINGS)
	    {
		getJTable().setTableHeader(null);
	    }
	    else 
	    {
		tableHeader.resizeAndRepaint();
		setULC();
		if (rowHeader!=null)
		    rowHeader.repaint();
	    }
	    setHeadingMenuPopup(prop_HEADING_MENU_POPUP);
	}
	
    }
    public void repaintHeader()
    {
	if (prop_MASS_UPDATE!=0)
	    return;
        JTableHeader tableHeader=null;
	if (getJTable()!=null)
	    tableHeader=getJTable().getTableHeader();
	if (tableHeader!=null)
	{
	    if (tableHeader.getParent()==null)
	    {
		setViewportForHeader();
	    }
	    tableHeader.repaint();
	}
	setULC();
	if (rowHeader!=null)
	    rowHeader.repaint();	
	repaintCorner00();
    }
    public void repaintTable()
    {
	if (prop_MASS_UPDATE!=0)
	    return;
	if (getJTable()!=null)
	    getJTable().repaint();	
	if (rowHeader!=null)
	    rowHeader.repaint();	
	repaintCorner00();
    }   
    private void repaintCorner00()
    {
	if (arrayULC!=null && arrayULC.length>0)
	{
	    for (int i=0;i<arrayULC.length;i++) 
	    {
		if (arrayULC[i]!=null)
		    arrayULC[i].repaint();
	    }
	}
    }

    // Row/Col Drag and Drop Event 
    public boolean isDraggedOver(int recx, int recy, int ret_c, int mr, boolean evt, MouseEvent e)
    {
	int where=0;
	java.awt.Rectangle r = internalgetBounds();
	// Pixel height of the column heading rows. Example: 2 heading rows, data height 20, line
	// height 1 and dividers 1 give 2*(20*1+1) = 42; the cast truncates any fraction.
	int offs=(int)(getNumColHeadings()*(getRowHeightData()*getRowHeadingLineHeight()+getRowHeightDividers()));
	JScrollBar scrollbar=mainsrcpanel.getVerticalScrollBar();
	int valMax=0;
	if (scrollbar!=null)
	    valMax=scrollbar.getValue();
	// && binds tighter than ||, so this reads (evt && recy<0) || (!evt && recy < valMax-offs): a
	// header event only counts as "above" when recy is negative, a body event when it lies above
	// the scrolled top minus the heading band.
	if (evt && recy<0 || !evt && recy < valMax-offs)
	{
	    where = -1;
	    if (style_PAGED)	
	    {
		// No previous-page request while the file position is 2147418113 or 2147418115, or while
		// an answer is still pending.
		if (prop_FILE_POS!=2147418113&&prop_FILE_POS!=2147418115&&!waitAnswer)
		    sendRet(16420, -1 ,getFilePos(16420)-1,e);
	    }
	    else
		if(mr > getNumColHeadings()+1)
		    if (jumpCell(mr-1,ret_c)==2)
		    {
			RowCol rc=getnextRowNoJump(mr-1,ret_c);
			mr=rc.r;
			ret_c=rc.c;
		    }	    
		    else mr--; 
	}
	else if (recy > r.height+valMax-offs)
	{
	    where = 1;
	    if (style_PAGED)
	    {
		// No next-page request while the file position is 2147418114 or 2147418115, or while an
		// answer is still pending.
		if (prop_FILE_POS!=2147418114 && prop_FILE_POS!=2147418115 && !waitAnswer)
		    sendRet(16419, -1 ,getFilePos(16419)-1,e);
	    }
	    else
		if(mr < getRowCount()+getNumColHeadings()-1)
		    if (jumpCell(mr+1,ret_c)==2)
		    {
			RowCol rc=getnextRowNoJump(mr+1,ret_c);
			mr=rc.r;
			ret_c=rc.c;
		    }
		    else mr++;
	}
	// In paged mode the drag only asks for another page; the cursor row moves only in unpaged
	// mode.
	if(where != 0 && !style_PAGED)	
	{
	    boolean inHead = evt;
	    if (isInHeader(mr, ret_c))
		inHead = true;
	    int bd = getBeginDrag();
	    // A begin-drag state of 10 sends nothing; 20 reports a row drag, and anything else reports
	    // a cell drag, but not over a heading or while editing.
	    if(changeRowColDragged(mr, getJTable().getMyModel().convertColumnIndexToModel(ret_c)) && bd != 10) 
	    {
		if(bd == 20)
		    sendRetDragEvent(16405, 0, mr, 0, mr);
		else 
		{
		    if(!inHead && !getJTable().isEditing()) 
		    {
			int retc1=getJTable().getMyModel().convertColumnIndexToModel(ret_c);
			setLastColCursor(retc1);
			setLastRowCursor(mr);
			sendRetDragEvent(16404, ret_c, mr,retc1,getAbsoluteRowNoHeaderModel(mr));
						
		    }
		}
	    }
	}
	return where != 0;
    }
    
    /**
     * Returns the cell protection for a view row that includes heading rows; callers treat 2 as a
     * cell to skip over.
     */
    public int jumpCell(int r,int c)
    {
	int colno=getJTable().convertColumnIndexToModel(c);
	int rownohm=getAbsoluteRowNoHeaderModel(r);
	return intgetCellProtection(rownohm,colno);
    }
    
    private int getfirstColNoJump(int r,int def)
    {
	boolean flag=true;
	int colnoview=0;
	int colcount=getJTable().getColumnCount();
	if (style_ROW_HEADINGS)
	    if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
		colnoview=prop_NUM_ROW_HEADINGS;
	// Scans right from the first data column; reaching the last column stops the scan and returns
	// def instead.
	do
	{
	    if (jumpCell(r+getNumColHeadings(),colnoview)==2)
		colnoview++;
	    else flag=false;
	    if (colnoview==colcount-1)
	    {
		flag=false;
		colnoview=def;
	    }
	} while (flag);
	return colnoview;
    }
    
    private int getlastColNoJump(int r,int def)
    {
	boolean flag=true;
	int colcount=getJTable().getColumnCount();
	int colnoview=colcount-1;
	int limit=0;
	if (style_ROW_HEADINGS)
	    if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
		limit=prop_NUM_ROW_HEADINGS;
	// Scans left from the last column; passing below the first data column returns def.
	do
	{
	    if (jumpCell(r+getNumColHeadings(),colnoview)==2)
		colnoview--;
	    else flag=false;
	    if (colnoview==limit-1)
	    {
		flag=false;
		colnoview=def;
	    }
	    
	} while (flag);
	return colnoview;
    }
    
    private int getfirstRowNoJump(int def,int c)
    {
	boolean flag=true;
	int r=0;
	int rows=getRowCount();
	do
	{
	    if (jumpCell(r+getNumColHeadings(),c)==2)
		r++;
	    else flag=false;
	    if (r==rows-1)
	    {
		flag=false;
		r=def;
	    }
	} while (flag);
	return r;
    }
    
    private int getlastRowNoJump(int def,int c)
    {
	boolean flag=true;
	int r=getRowCount()-1;
	do
	{
	    if (jumpCell(r+getNumColHeadings(),c)==2)
		r--;
	    else flag=false;
	    if (r==0)
	    {
		flag=false;
		r=def;
	    }
	} while (flag);
	return r;
    }

    public class RowCol
    {
	public int r,c;
    }

    public RowCol getprevRowNoJump(int row,int col)
    {
	RowCol rowcol=new RowCol();
	boolean flag=true;
	int r=row;
	int c=col;
	int colcount=getJTable().getColumnCount();
	if (style_ROW_HEADINGS)
	    if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
		c=prop_NUM_ROW_HEADINGS;
	do
	{
	    if (jumpCell(r+getNumColHeadings(),c)==2)
	    {
		if (c==colcount-1)
		{
		    r--;
		    if (style_ROW_HEADINGS)
			if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
			    c=prop_NUM_ROW_HEADINGS;
			else c=0;
		    else c=0;
		}
		else c++;
	    }
	    else flag=false;
	    if (r==0 && c==colcount-1)
	    {
		flag=false;
		r=row;
		c=col;
	    }
	} while (flag);
	rowcol.r=r;
	rowcol.c=c;
	return rowcol;
    }

    /**
     * Walks cells left to right, wrapping to the next row after the last column, until a cell that
     * is not skipped. Reaching the last cell of the last row returns the starting row and column
     * unchanged.
     */
    public RowCol getnextRowNoJump(int row,int col)
    {
	RowCol rowcol=new RowCol();
	boolean flag=true;
	int r=row;
	int rows=getRowCount();
	int c=col;
	int colcount=getJTable().getColumnCount();
	if (style_ROW_HEADINGS)
	    if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
		c=prop_NUM_ROW_HEADINGS;
	do
	{
	    if (jumpCell(r+getNumColHeadings(),c)==2)
	    {
		if (c==colcount-1)
		{
		    r++;
		    if (style_ROW_HEADINGS)
			if (getDataColumnSize() > prop_NUM_ROW_HEADINGS)
			    c=prop_NUM_ROW_HEADINGS;
			else c=0;
		    else c=0;
		}
		else c++;
	    }
	    else flag=false;
	    if (r==rows-1 && c==colcount-1)
	    {
		flag=false;
		r=row;
		c=col;
	    }
	} while (flag);
	rowcol.r=r;
	rowcol.c=c;
	return rowcol;
    }

    public void setProtection(int val)
    {
        prop_PROTECTION=val;
    }

    public int getProtection(){
	return prop_PROTECTION;
    }

    public ImageIcon getColumnSortImage(int col)
    {
	ImageIcon img=null;
	JTableHeader h=null;
	if (style_SORTABLE_COLUMNS)
	{
	    if (sorter!=null)
	    {
		DataType dT = null;
		dT=getSortType(col);
		// Columns whose edit field type value is 12 never get a sort image.
		if(dT != null && dT.getTypeEditFieldValue() != 12)
		    img=sorter.getColumnSortImage(col);
	    }
	}
	return img;
    }
    
    public Icon getColumnSortIcon(int col,int ld)
    {
	Icon ic=null;
	if (style_SORTABLE_COLUMNS)
	{
	    if (sorter!=null)
	    {
		ic=sorter.getColumnSortIcon(col,ld);
	    }
	}
	return ic;
    }

    /**
     * Once the table exists, mouse listeners go to it; listeners added before that stay on the
     * panel.
     */
    public void addMouseListener(MouseListener m) {
	if (table != null)
	    table.addMouseListener(m);
	else super.addMouseListener(m);
    }
    public void removeMouseListener(MouseListener m) {
	if (table != null)
	    table.removeMouseListener(m);
	else super.removeMouseListener(m);
    }

    public GridModel getModel()
    {
	return getJTable().getMyModel();
    }
    public GridModel getDataModel()
    {
	return dataModel;
    }
    
    public void intfireTableStructureChanged()
    {
	intfireTableStructureChanged(false);
    }
    public void intfireTableStructureChanged(boolean setcursor)
    {
	privatefireTableStructureChanged();
	changeDisplayColumn=true;
	setColumnSize();
	resizeandrepaintHeader();
	initCursorPosition=true;
	// prop_CURSOR_Y counts heading rows, so it is turned into a data row; a cursor on a heading or
	// unset column falls back to 0,0.
	if (setcursor && prop_CURSOR_X>=0 && prop_CURSOR_Y>=getNumColHeadings())
	    setCursorPosition(prop_CURSOR_Y-getNumColHeadings(),prop_CURSOR_X);
	else setCursorPosition(0,0);
    }
    public void setcursorfireTableStructureChanged(final boolean setcursor)
    {
	new IsguiWorker(true) {
                public void launch()
                {
		    intfireTableStructureChanged(setcursor);
                }
            }.start();
    }
    public void fireTableStructureChanged()
    {
	new IsguiWorker(true) {
                public void launch() {
		    intfireTableStructureChanged();
                }
           }.start();
    }

    public GridCellRenderer getGridViewSDefRenderer()
    {
	return defRenderer;
    }
    /**
     * Also makes the default editor the current one.
     */
    public GridCellEditor getGridViewSDefEditor()
    {
	defEditor=defEditorDefault;
	return defEditorDefault;
    }
    public GridCellEditor getGridViewSDefEditorJP()
    {
	// The JP editor is created once and reused.
	if (jtfedjp==null)
 	{
	    jtfedjp=new MyJTextFieldJP("OK");
	    defEditorJP=new GridCellEditor(this,jtfedjp, maxTextBytes);
	}
	defEditor=defEditorJP;
	return defEditorJP;
    }
    public void setCurrentEditor(javax.swing.table.TableCellEditor e)
    {
	defEditor=(GridCellEditor)e;
    }
    /**
     * Heading rows map to themselves; data rows are converted view to model and keep the heading
     * offset. Example: 1 heading row, view row 3 is data row 2; if that is model row 5 the result
     * is 6.
     */
    public int getAbsoluteRowNoHeaderModel(int r)
    {
	int ret;
	        ret=r;
	        if (r >= getNumColHeadings())
		    ret=getAbsoluteRowModel(r-getNumColHeadings())+getNumColHeadings();
	return ret;
    }
    private int getAbsoluteRowModel(int r)
    {
	int t=r;

	    return getModel().convertRowIndexToModel(r);
    }
    private int getAbsoluteRowNoHeaderView(int r)
    { 
	r-=getNumColHeadings();
	r=getModel().convertRowIndexToView(r)+getNumColHeadings();
	return r;
    }
private GridCell intgetValueAt(int row, int col)
    { 
	Object o = getDataModel().getValueAt(row,col);
	return (GridCell)o;
    }

    public void showHideRowsCols(int row,int col)
    {	

	if (hiderowscols!=null)
	{
	    int rownohm=getAbsoluteRowNoHeaderModel(row);
	    int colno;

	    	colno=getModel().convertColumnIndexToModel(col);

	    hiderowscols.showHideRowsCols(rownohm,colno);
	}
    }

    private void setFinishEntry(boolean b)
    {
	jtH=table.getTableHeader();
	// Column reordering is toggled only when the grid allows reordering.
	if(style_REORDERING_COLUMNS && jtH != null) {
	    jtH.setReorderingAllowed(b);
	}
    }
    public void setSortData(String val)
    {
	if (sorter!=null)
	{
	    sorter.setSortData(val);
	}
    }
    public String getSortData()
    {
	// Empty when there is no sorter.
	String ret="";
	if (sorter!=null)
	{
	    ret=sorter.getSortData();
	}
	return ret;
    }
    public boolean havePopupListener(){
	return parent.havePopupListener();
    }

    /**
     * rowno is a data row while waitfinishentryrow counts heading rows, hence the subtraction when
     * recording a pending finish-entry value.
     */
    private void setCellEditorValue(GridCell gc, String val,int colno,int rowno)
    {
	if (waitfinishentry && colno==waitfinishentrycol && rowno==waitfinishentryrow-getNumColHeadings())
	{
	    waitfinishentryvalue=val;
	}
	// Only feeds the editor when it already edits this control, or when it sits on the same cell,
	// in which case it is rebound to gc.
	if (defEditor!= null && defEditor.getCellEditorControl() != null && 
		(defEditor.getCellEditorControl() == gc || (colno>=0 && rowno>=0 && defEditor.getRow()==rowno && defEditor.getCol()==colno)))
	{
	    if (defEditor.getCellEditorControl() != gc)
		defEditor.setCellEditorControl(gc);
	    DataType dT = null;
	    String newValue=val;
	    if (colno>=0 && val!=null)
	    {
		if (inputFilter!=null && inputFilter.size()>0)
		{
		    StringBuilder sb=new StringBuilder("");
		    int ix=0;
		    for (int i=0;i<val.length();i++)
		    {
			// The input filter keeps only characters for which it answers 2; everything else is
			// dropped.
			if (charInInputFilter(colno,val.charAt(i))==2)
			{
			    sb.append(val.charAt(i));
			    ix++;
			}
		    }
		    val=sb.toString();
		    newValue=val;
		}
		if (dataType!=null && dataType.size()>colno)
		{
		    dT=(DataType)dataType.elementAt(colno);
		    if (dT!=null)
		    {
			if (dT.isNumeric9())
			{
			    StringBuilder sb=new StringBuilder("");
			    int ix=0;
			    for (int i=0;i<val.length();i++)
			    {
				if (charInDataType(colno,val.charAt(i),ix,ix,false)==2)
				{
				    // With a comma as decimal point a '.' is dropped, otherwise a ','; the other
				    // separator passes if the data type accepts it.
				    if ((decimalpointiscomma && val.charAt(i)!='.') || ((!decimalpointiscomma && val.charAt(i)!=',')))
				    {
					sb.append(val.charAt(i));
					ix++;
				    }
				}
			    }
			    val=sb.toString();
			}
			int eDD=dT.getLenEditField();
			int l=val.length();
			// Over-long text keeps its rightmost characters. Example: edit length 5 and "1234567"
			// give "34567".
			if (eDD>0 && l>eDD)
			    newValue=val.substring(l-eDD);
			else if (dT!=null && dT.isNumeric9())
			    newValue=val;
		    }
		}
	    }
	    defEditor.setCellEditorValue(newValue);
	}
    }
}
