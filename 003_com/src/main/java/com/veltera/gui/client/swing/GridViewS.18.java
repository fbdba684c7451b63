package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class GridViewS extends JPanel
implements Constants,
FilterJPanel.FilterListener,
FindJPanel.FindListener,GridConstant,
FocusListener,KeyListener,
MouseListener,MouseWheelListener
{
/*
 *  PROPERTIES
 */
	GridJTable table=null;
	public boolean  style_HSCROLL;
	public boolean   style_ROW_HEADINGS;
	public boolean   style_USE_TAB;
	public boolean   style_REORDERING_COLUMNS;
	public boolean   style_PAGED;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_FILE_POS;
	int prop_NUM_ROW_HEADINGS;
	private int prop_SEARCH_PANEL=0;

	private boolean waitAnswer;
	private boolean isenabledkeyskipped;
	private ImageIcon first;
	private ImageIcon last;
	private String name;
	RemoteGrid parent;
	JScrollPane mainsrcpanel=null;
	FindJPanel panelfind=null;
	JButton  btnRowBefore=null;
	JButton btnRowAfter=null;
	GridCellEditor defEditor=null;
	float lines;
	Vector scrAttrROW=null;
	Vector scrAttrCOLUMN=null;
	boolean activated;

	public class RowCol {
		public int r,c;
	}

	public boolean isGridKey(KeyEvent evt,boolean navToNextControl,boolean checkWaitInput) {
		boolean ret=true;
		boolean sendret_going_before=false;
		int execprogram=-1;
		int execparam=-1;
		int newrow=-1;
		int newcol=-1;
		boolean gotocell=false;
		int ev_key_code=0;

		if (checkWaitInput) {
			if (waitAnswer) {
				return true;
			}
		}
		if (defEditor!=null) {
			if (defEditor.getState()!=0) {
				if (evt.isAltDown()) {
					setFinishReason(String.valueOf("-102"));
					return false;
				} else {
					return true;
				}
			}
		}
		ev_key_code=evt.getKeyCode();

		parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey(evt);

		// FIND
		if ( parent.getGuiFactory().getRemoteVirtualKeyboard().isSearchKey(evt.getKeyCode(), evt.isShiftDown(), evt.isControlDown(),evt.isAltDown(),"grid")) {
			if (prop_SEARCH_PANEL==0) {
				Find();
				return true;
			} else if (prop_SEARCH_PANEL==1) {
				if (panelfind!=null) {
					panelfind.findfieldrequestFocus();
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		// PAGED
		if (style_PAGED) {
			if ((ev_key_code==KeyEvent.VK_SHIFT)) {
				btnRowAfter.setIcon(last);
				btnRowBefore.setIcon(first);
			}
		}	
		
		int rowsel=getJTable().getSelectedRow();
		int colsel=getJTable().getSelectedColumn();
		int convcol=getModel().convertColumnIndexToView(colsel);
		int convrow=getModel().convertRowIndexToView(rowsel);

		// no cell selected: only report whether the key is one the grid handles
		if (convrow<0 || convcol<0) {
			if ((ev_key_code!=KeyEvent.VK_ENTER)
					&& (!isDeleteTypedIsEditor(evt))
					&& (ev_key_code != KeyEvent.VK_HOME)
					&& (ev_key_code != KeyEvent.VK_END) 
					&& (ev_key_code != KeyEvent.VK_PAGE_UP)
					&& (ev_key_code != KeyEvent.VK_PAGE_DOWN) 
					&& (ev_key_code != KeyEvent.VK_UP)
					&& (ev_key_code != KeyEvent.VK_DOWN) 
					&& ((navToNextControl) || ((ev_key_code != KeyEvent.VK_LEFT)
						&& !((style_USE_TAB) && (ev_key_code == KeyEvent.VK_TAB) && (evt.isShiftDown()))))
					&& ((navToNextControl) || ((ev_key_code != KeyEvent.VK_RIGHT)
						&& !((style_USE_TAB) && (ev_key_code == KeyEvent.VK_TAB) && (!evt.isShiftDown()))))
					&& ( (navToNextControl) || evt.isAltGraphDown() || evt.isAltDown() || evt.isControlDown()
					|| evt.getKeyCode()==KeyEvent.VK_ESCAPE 
					||	evt.getKeyCode()==KeyEvent.VK_BACK_SPACE 
					|| evt.getKeyCode()==KeyEvent.VK_TAB
					|| !((ev_key_code == KeyEvent.VK_SPACE)
						|| (Character.isLetterOrDigit(evt.getKeyChar()))
						|| (evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED)) )
			) {
				return false;
			}
			return true;
		}

		if (evt.isAltDown() || evt.isAltGraphDown()) {
			return false;
		}	
		
		
	if (ev_key_code==KeyEvent.VK_DELETE && !isDeleteTypedIsEditor(evt)) {
	return false;
	}
	
	disableKeyboard();

	waitAnswer=true;

	if ((ev_key_code==KeyEvent.VK_ENTER) && ((evt.getModifiers()==0) || (evt.isShiftDown()))) {
					if (!navToNextControl && (!getJTable().isEditing())) {
						evt.consume();
						newrow=convrow;
						newcol=convcol;
						if (evt.isShiftDown())  {
							
							if (newrow+1<getRowCount()) {
							newrow++;
							if (style_ROW_HEADINGS) {
							if  (convcol!=prop_NUM_ROW_HEADINGS)
							{
							if  (getDataColumnSize()>prop_NUM_ROW_HEADINGS)
							{
								newcol=prop_NUM_ROW_HEADINGS;
							}
							}
							}
							else
							{
							if (getDataColumnSize()>0)
							{
							newcol=0;
							}
							}
							int gj=jumpCell(newrow+getNumColHeadings(),newcol);
							if (gj==2)
							{
							RowCol npr=getnextRowNoJump(newrow,0);
							if (npr.r==newrow && npr.c==0)
							{
							npr=getprevRowNoJump(newrow,0);
							}
							newrow=npr.r;
							newcol=npr.c;
							}

							}

						}
						else 
						{
							int gj=jumpCell(newrow+getNumColHeadings(),newcol);
							if (gj==0) {
							setEntryReason(new String( new byte[]{ 13 } ) );
							sendret_going_before=true;

							sendRet(16392,getJTable().convertColumnIndexToModel(convcol),
									getAbsoluteRowModel(convrow)+getNumColHeadings()
									,false);
							}
							else {
							ret=false;
							}
						}

						if ((newcol!=convcol) || (newrow!=convrow)) {
							gotocell=true;
						}
						newrow+=getNumColHeadings();
					}
	}
	else if ((ev_key_code==KeyEvent.VK_DELETE) && (evt.getModifiers()==0)) {
					if ((!navToNextControl) && (!getJTable().isEditing())) {
					int gj=jumpCell(convrow+getNumColHeadings(),convcol);
					if (gj==0) {
					setEntryReason("\u0001");
					if (getJTable()!=null) {
					sendret_going_before=true;
					sendRet(16392,getJTable().convertColumnIndexToModel(convcol),
							getAbsoluteRowModel(convrow)+getNumColHeadings(),evt);
					}
					}
					}
	}
	else if (ev_key_code==KeyEvent.VK_HOME) {
					
	evt.consume();
	newrow=convrow;
	newcol=convcol;
					
					if (style_ROW_HEADINGS) {
					if  (getDataColumnSize()>prop_NUM_ROW_HEADINGS) {
					newcol=prop_NUM_ROW_HEADINGS;
					}
					}
					else
					{
					if (getDataColumnSize()>0)
					{
						newcol=0;
					}
					}
					
					// with control go to the first row; a paged grid asks the program for it
					if (evt.isControlDown()) {
						ElemAttributes elematt;
						if ((elematt=getBuildEA(newcol,scrAttrCOLUMN))!=null)
							if (elematt.getProtection()==2)
								newcol++;
						if (style_PAGED) {
							sendRet(16423,-1,-1,evt);
							prop_Y=0;
							prop_X= (getDataColumnSize()>0) ? getDataColumnSize()-1:1;
							return ret;
						}
						else {
						newrow=getfirstRowNoJump(newrow,newcol);
						}
					}
					newcol=getfirstColNoJump(newrow,newcol);
					
					if ((newcol!=convcol) || (newrow!=convrow)) {
						gotocell=true;
					}
					
					newrow+=getNumColHeadings();

	}
	else if (ev_key_code==KeyEvent.VK_END) {
	evt.consume();
	newrow=convrow;
	newcol=convcol;
					if (evt.isControlDown()) {
					if (style_PAGED) {
							sendRet(16424,-1,-1,evt);
							
							prop_X= (getDataColumnSize()>0) ? getDataColumnSize()-1:1;
							prop_Y=0;
							return ret;
					}
					else {
						if (getRowCount()>=1) {
						newrow=getRowCount()-1;
						}
						if (style_ROW_HEADINGS) {
							if  (convcol!=prop_NUM_ROW_HEADINGS)
							if  (getDataColumnSize()>prop_NUM_ROW_HEADINGS)
							{
								newcol=prop_NUM_ROW_HEADINGS;
							}
						}
						else
						{
							if (getDataColumnSize()>0)
							{
								newcol=0;
							}
						}
						ElemAttributes elematt;
						if ((elematt=getBuildEA(newcol,scrAttrCOLUMN))!=null)
							if (elematt.getProtection()==2)
								newcol++;

						if ((elematt=getBuildEA(newrow,scrAttrROW))!=null)
							if (elematt.getProtection()==2)
								newrow--;
						newrow=getlastRowNoJump(newrow,newcol);
						newcol=getfirstColNoJump(newrow,newcol);
            sendLoadOnDemand(newrow*(getRowHeightData()+getRowHeightDividers()));
					}
					}
					else
					{
					newcol=getlastColNoJump(newrow,newcol);
					}
					
					
					if ((newcol!=convcol) || (newrow!=convrow)) {
						gotocell=true;
					}
					
					newrow+=getNumColHeadings();

	}
	else if (ev_key_code==KeyEvent.VK_PAGE_UP) {
	 newrow=convrow;
	 newcol=convcol;
	evt.consume();
	if (style_PAGED && (prop_FILE_POS !=2147418113 && prop_FILE_POS !=2147418115)) {
					execprogram=16422;execparam=-1;
					sendRet(execprogram,execparam,-1,false);
	return true;
	}
	if (style_PAGED && prop_FILE_POS ==2147418113) {
		newrow=0;
		if (newrow==convrow) 
		{
		waitAnswer=false;
		enableKeyboard();
		return true;
		}
	}
	if (newrow>=(lines-getNumColHeadings())) 
	{		
	newrow-=(lines-getNumColHeadings());
	}
	else if (!style_PAGED)
	{
					int npos=0;
				
					for( npos=0;npos<newrow;npos++)
					{
									int gj=jumpCell(npos+getNumColHeadings(),newcol);
	 
									if (gj!=2)
									{
									break;
									}
					}
					waitAnswer=false;
					enableKeyboard();

					if (npos==newrow)
					{
					sendRet(16439,convcol,newrow+getNumColHeadings());
					return true;
					}
					gotocell=true;
					newrow=npos;
	}

	if ((newcol!=convcol) || (newrow!=convrow))
	{
	gotocell=true;
	}	

	if (!gotocell)
	{
					if (!style_PAGED && convrow==0) {
						sendRet(16439,convcol,convrow+getNumColHeadings());
					}
	
	}
	int gj=jumpCell(newrow+getNumColHeadings(),newcol);
	if (gj==2)
	{
	RowCol nppr=getprevRowNoJump(newrow,0);
	if (nppr.r==newrow && nppr.c==0)
	{
	nppr=getnextRowNoJump(newrow,0);
	}

	newrow=nppr.r;
	newcol=nppr.c;

	}

	newrow+=getNumColHeadings();
	}
	else if (ev_key_code==KeyEvent.VK_PAGE_DOWN) {
	newrow=convrow;
	newcol=convcol;
	evt.consume();
	if (style_PAGED && (prop_FILE_POS !=2147418114 && prop_FILE_POS !=2147418115)) {
					execprogram=16421;execparam=-1;
					sendRet(execprogram,execparam,-1,false);
	return true;
	}
				
	if (style_PAGED && prop_FILE_POS ==2147418114) {
					newrow=getRowCount()-1;
					gotocell=true;
				if (newrow==convrow) {
					waitAnswer=false;
					enableKeyboard();
					return true;
				}
				}  else if ((newrow+(lines-getNumColHeadings()))<getRowCount()) {
					newrow+=(lines-getNumColHeadings());
				}
				else if (!style_PAGED)
				{

					int npos=0;
					int jj=getRowCount()-1;
					for( npos=jj;npos>newrow;npos--)
					{
									int gj=jumpCell(npos+getNumColHeadings(),newcol);
	 
									if (gj!=2)
									{
									break;
									}
					}
					waitAnswer=false;
					enableKeyboard();
					if (npos==newrow)
					{
					sendRet(16440,convcol,newrow+getNumColHeadings());
					return true;
					}
					gotocell=true;
					newrow=npos;
	
				}

	if ((newcol!=convcol) || (newrow!=convrow))
	{
	gotocell=true;
	}	
	if (!gotocell)
	{
			if (!style_PAGED && ((newrow+1)==getRowCount())) {
							sendRet(16440,convcol,convrow+getNumColHeadings());
			}
	}
	int gj=jumpCell(newrow+getNumColHeadings(),newcol);
	if (gj==2)
	{
	RowCol npr=getnextRowNoJump(newrow,newcol);
	if (npr.r==newrow && npr.c==0)
	{
	npr=getprevRowNoJump(newrow,0);
	}
	newrow=npr.r;
	newcol=npr.c;

	}

	newrow+=getNumColHeadings();
  sendLoadOnDemand(newrow*(getRowHeightData()+getRowHeightDividers()));
	}
	else if (ev_key_code==KeyEvent.VK_UP) {
		evt.consume();
		int startrow=convrow;
		boolean again;
		do {
			again=false;
			if (convrow==0)
				{
					if (style_PAGED && (prop_FILE_POS !=2147418113 && prop_FILE_POS !=2147418115))
					{
					execprogram=16420;execparam=getFilePos(execprogram)-1;
					sendRet(execprogram,-1,execparam,evt);
					return true;
					}
					waitAnswer=false;
					enableKeyboard();
					if (!style_PAGED)
					{
					sendRet(16439,convcol,startrow+getNumColHeadings());
					}

					return ret;
				}
			newrow=convrow-1;
			newcol=convcol;
			gotocell=true;
			if (newrow<0)
			{
			again=false;
			gotocell=false;
			}
			else if (jumpCell(newrow+getNumColHeadings(),newcol)==2) {
				// this row is skipped, keep moving up
				again=true;
				convcol=newcol;
				convrow=newrow;
			}
		}while (again);
		if (gotocell)
		{
		newrow+=getNumColHeadings();
		}
	}
	else if (ev_key_code==KeyEvent.VK_DOWN) {
	evt.consume();
					int startrow=convrow;
					boolean again;
					do {
					again=false;
					if (convrow+1==getRowCount())
					{
					if (style_PAGED && (prop_FILE_POS !=2147418114 && prop_FILE_POS !=2147418115))
					{
					execprogram=16419;execparam=getFilePos(execprogram)-1;
					sendRet(execprogram,-1,execparam,evt);
					return true;
					}
					waitAnswer=false;
					enableKeyboard();
					if (!style_PAGED)
					{
					sendRet(16440,convcol,startrow+getNumColHeadings());
					}

					return ret;
					}
					newrow=convrow+1;
					newcol=convcol;
					gotocell=true;
					if (newrow==getRowCount())
					{
					again=false;
					gotocell=false;
					}
					else if (jumpCell(newrow+getNumColHeadings(),newcol)==2) {
					// this row is skipped, keep moving down
					again=true;
					convcol=newcol;
					convrow=newrow;
					}
					sendLoadOnDemand(newrow*(getRowHeightData()+getRowHeightDividers()));
					}while (again);
					if (gotocell)
					{
					newrow+=getNumColHeadings();
					}
	}
	else if (!navToNextControl && (ev_key_code==KeyEvent.VK_LEFT || ((style_USE_TAB) && (ev_key_code == KeyEvent.VK_TAB) && (evt.isShiftDown())))) {

	evt.consume();
	int startcol=convcol;
	int startrow=convrow;
	boolean again;

	do {
	again=false;
	int prevcol=convcol-1;
	if ((style_ROW_HEADINGS && convcol==prop_NUM_ROW_HEADINGS)
			|| (!style_ROW_HEADINGS && convcol==0))
	{
		// already on the first data column
		if (!style_USE_TAB || (ev_key_code != KeyEvent.VK_TAB) || (!evt.isShiftDown())) {
			if (style_ROW_HEADINGS && (convcol==prop_NUM_ROW_HEADINGS)) {
				JScrollBar bar=null;
				if (style_HSCROLL && (bar=mainsrcpanel.getHorizontalScrollBar())!=null) {
					bar.setValue(prop_NUM_ROW_HEADINGS-1);
				}
			}
			if (parent!=null)
			{
			parent.writeguiinfo("GVS:callenablekey? isgridkey6 ["+name+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
			}
			waitAnswer=false;
			enableKeyboard();
			sendRet(16439,startcol,convrow+getNumColHeadings());
			return ret;
		}
		if (parent!=null)
		{
		parent.writeguiinfo("GVS:callenablekey? isgridkey5 ["+name+"] rowselected ["+convrow+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
		}
		if (convrow==0)
		{
			waitAnswer=false;
			enableKeyboard();
			if (style_USE_TAB) sendRet(16439,startcol,startrow+getNumColHeadings());
			return ret;
		}
		gotocell=true;
		newrow=convrow-1;
		newcol=getlastColNoJump(newrow,prevcol);
	}
	else {
		newrow=convrow;
		newcol=convcol-1;
		gotocell=true;
	}
	if (newcol!=-1 && (newcol!=prop_NUM_ROW_HEADINGS-1 || !style_ROW_HEADINGS
			|| getDataColumnSize()<=prop_NUM_ROW_HEADINGS)) {
		if (jumpCell(newrow+getNumColHeadings(),newcol)==2) {
			again=true;
			convcol=newcol;
			convrow=newrow;
		}
	}
	else {
		// before the first column: continue from the last column of the previous row
		if (newrow<=0) {
			waitAnswer=false;
			enableKeyboard();
			if (style_USE_TAB) sendRet(16439,startcol,startrow+getNumColHeadings());
			return ret;
		}
		convrow--;
		convcol=getJTable().getColumnCount()-1;
		again=true;
	}
	} while (again);
	
	if (gotocell) newrow+=getNumColHeadings();
	}
	else if (!navToNextControl && (ev_key_code==KeyEvent.VK_RIGHT || ((style_USE_TAB) && (ev_key_code == KeyEvent.VK_TAB) && (!evt.isShiftDown())))) {

	int startcol=convcol;
	int startrow=convrow;
	evt.consume();
	boolean again;
	do {
	again=false;
	newcol=convcol+1;
	if (newcol+1>getJTable().getColumnCount()) {
		// past the last column
        	if (!style_USE_TAB || (ev_key_code != KeyEvent.VK_TAB) || (evt.isShiftDown())) {
		if (parent!=null)
								{
								parent.writeguiinfo("GVS:callenablekey? isgridkey8 ["+name+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
								}

		waitAnswer=false;
		enableKeyboard();
		sendRet(16440,startcol,convrow+getNumColHeadings());

		return ret;
	}
	int nextrow=convrow+1;
							if (parent!=null)
								{
						parent.writeguiinfo("GVS:callenablekey? isgridkey7 ["+name+"] rowsel ["+nextrow+"] rowcount ["+getRowCount()+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
								}

        	if (nextrow==getRowCount())
	{
		waitAnswer=false;
		enableKeyboard();
		if (style_USE_TAB) sendRet(16440,startcol,startrow+getNumColHeadings());

		return ret;
	}
	newrow=convrow+1;
	if (style_ROW_HEADINGS) {
		if (getDataColumnSize()>prop_NUM_ROW_HEADINGS)
							newcol=prop_NUM_ROW_HEADINGS;
		
	} else {
		if (getDataColumnSize()>0)
			newcol=0;
	} 
	gotocell=true;
	} else {
	newrow=convrow;
	gotocell=true;
	} 
	if (newcol==getJTable().getColumnCount()) {
	again=false;
	gotocell=false;
	}
	else if (jumpCell(newrow+getNumColHeadings(),newcol)==2) {
	again=true;
	convcol=newcol;
	convrow=newrow;
	}
	} while (again);

	if (gotocell) newrow+=getNumColHeadings();
	} 
	else if ( !navToNextControl && (!evt.isControlDown() && evt.getKeyCode()!=KeyEvent.VK_ESCAPE && evt.getKeyCode()!=KeyEvent.VK_BACK_SPACE && evt.getKeyCode()!=KeyEvent.VK_TAB )&&   ( (ev_key_code == KeyEvent.VK_SPACE) || (Character.isLetterOrDigit(evt.getKeyChar()) || evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED) ))   {
	// typed character: start editing the current cell
	evt.consume();
	newrow=convrow;
	newcol=convcol;
										if (parent!=null)
								{
									parent.writeguiinfo("GVS:callenablekey? isgridkey9 ["+name+"] isediting ["+getJTable().isEditing()+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
								}
	if (getJTable().isEditing())
	{
	waitAnswer=false;
	enableKeyboard();
	return ret;
	}
	int j=jumpCell(newrow+getNumColHeadings(),newcol);
	if (j==0) {

	int rcol=getJTable().convertColumnIndexToModel(convcol);
	int rrow=getAbsoluteRowModel(convrow);
	rrow+=getNumColHeadings();
	
	GridCell hit=getValueAt(rrow-getNumColHeadings(), rcol);
	RemoteBaseGUIControl editor=null;
	
			if ((hit!=null && (editor=hit.getCellEditor(rcol))!=null
				&& editor.isEnabled()) || editor==null) {

	setEntryReason(String.valueOf(evt.getKeyChar()));
	if (getJTable()!=null) {
		evt.consume();
	sendret_going_before=true;
	sendRet(16392,rcol,rrow,evt);

	}
	}
	}
	}
	else
	{
	ret=false;
	}

	if (parent!=null)
								{
	parent.writeguiinfo("GVS:callenablekey? isgridkey10 ["+name+"] Return ["+ret+"] gotocell ["+gotocell+"] gosendret ["+sendret_going_before+"] activated ["+activated+"] isenabledkeyskipped ["+isenabledkeyskipped+"]");
	}

	if (ret && gotocell) {
		

		int y=jumpCell(newrow,newcol);

	if (style_REORDERING_COLUMNS) {
	setLastColCursor(table.convertColumnIndexToModel(newcol));
	} else {
	setLastColCursor(newcol);
	}
	prop_Y=getAbsoluteRowNoHeaderModel(newrow);
	prop_X=table.convertColumnIndexToModel(newcol);
	setLastRowCursor(newrow);
	setBeginDragRegion(-1,-1);

	if (y==2) {
	sendRet(16395,newcol,newrow,true,false);
	} else {
	sendRet(16395,newcol,newrow,true,true,evt);
	}
	}
	else
	{
	if (!sendret_going_before) {
		waitAnswer=false;
		enableKeyboard();
	}
	}

	return ret;
	}


	}
