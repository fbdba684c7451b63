package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.rts.VelteraRuntimeException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Grid panel whose handleResponse applies each answer to a request it sent earlier, restoring the
 * user input that was saved with that request.
 */
public class GridViewS extends JPanel implements Constants, FilterJPanel.FilterListener, FindJPanel.FindListener, GridConstant, FocusListener, KeyListener, MouseListener, MouseWheelListener{	

	GridJTable					table = null;
	GridModelSorter       sorter = null;
	MyJTextField 				jtfed;
	MyJTextFieldJP 			jtfedjp;
	public boolean 			style_ROW_HEADINGS;
	public boolean 			style_REORDERING_COLUMNS;
	public boolean 			style_PAGED;

	int 						prop_Y = -1;
	int 						prop_X = -1;
	int 						prop_NUM_ROWS;
	int 						prop_CURSOR_Y;
	int 						prop_CURSOR_X;	
	int 						prop_FILE_POS;
	int 						prop_NUM_ROW_HEADINGS;
	int 						prop_LAST_ROW;	
	String 					prop_FINISH_REASON; 
	int 						prop_ACTION = -1;	
	int 						prop_NUM_ROWS_remaining;

	private boolean enableSendRet = true;

	private boolean waitAnswer; //if send ret after user event is wait for answer.
	private boolean isenabledkeyskipped; //if keyboard was setted off and not enabled
	private int vscrollpossaved = 0;
	private int keypossaved = 0;
	private boolean noautosel; //if autoselectedformat for type alphanumeric and date is false
	private String name;//for debugging purposes
	
	/**
	 * Number of further page requests still to be sent before the grid is rebuilt; zero means no
	 * multi-row load is in progress.
	 */
	private int numEventWaitSent = 0; 

	RemoteGrid 				parent;
	public JTable 			rowHeader = null;
	FindJPanel 				panelfind = null;	
	Vector 					editorShowAlways = new Vector(0);
	GridCellEditor 		defEditor = null;
	float 					lines;

	private DragEventManager 	dem = null; //MASSUPDATE DATA


	ColorCmp 				colorDRAG = null;

	boolean 					initCursorPosition = true;
	private int 			lastrowin = 0;
	private JTableHeader jtH = null;
	boolean                activated;
	/**
	 * Holds another control, the mouse event on it and its record, so the click can be replayed
	 * once the grid has finished its own entry.
	 */
	private class CorrespondingGOTOControl
	{
		RemoteBaseGUIControl rbgc;
		MouseEvent me;
		RemoteRecordAccept rra;
		
		public CorrespondingGOTOControl(RemoteBaseGUIControl rbgc, MouseEvent me, RemoteRecordAccept rra)
		{
			this.rbgc=rbgc;
			this.me=me;
			this.rra=rra;
		}

		public RemoteBaseGUIControl getRbgc()
		{
			return rbgc;
		}

		public MouseEvent getMe()
		{
			return me;
		}

		public RemoteRecordAccept getRra()
		{
			return rra;
		}
	}

    /**
     * A message with its column, row and optional mouse event, kept so the same request can be
     * sent again after the current answer.
     */
    public class CorrespondingEvent
    {
    	public int msg;
      public int col;
      public int row;
      public MouseEvent me;
      public CorrespondingEvent(int msg, int col, int row,MouseEvent me)
      {
          this.msg=msg;
          this.col=col;
          this.row=row;
          this.me=me;
      }
  }

@SuppressWarnings("unused")
	public void handleResponse(int mode, RemoteRecordAccept rra, boolean enbForce)
	{
		KeyEvent saveKeyEvent=null; //save the key event 
		int saveMsg=0;
		try
		{
			MouseEvent saveMouseEvent=null; //save the mouse event
			CorrespondingEvent saveEvent=null; 
			// The object stored when the request was sent. At most one of the typed locals below
			// becomes non-null, chosen by its runtime type; for event 16437 it is read as an
			// Integer instead.
			Object saveObject=getFromHashSaveKey(rra); 
			PagedEventDispatcher pagedEvent=null;
			CorrespondingGOTOControl correspondingGCOTOControl=null;
			ActionEvent actionEvent = null;
			if(saveObject instanceof KeyEvent)
				saveKeyEvent=(KeyEvent)saveObject;
			else
				if(saveObject instanceof MouseEvent)
					saveMouseEvent=(MouseEvent)saveObject;
				else
					if(saveObject instanceof CorrespondingEvent)
						saveEvent=(CorrespondingEvent)saveObject;
					else
						if(saveObject instanceof PagedEventDispatcher)
							pagedEvent=(PagedEventDispatcher)saveObject;
						else
							if(saveObject instanceof CorrespondingGOTOControl)
								correspondingGCOTOControl=(CorrespondingGOTOControl)saveObject;
							else
								if (saveObject instanceof ActionEvent)
									actionEvent = (ActionEvent)saveObject;
			int update = 0;
			int focus = 0;
			int refresh = 0;
			int delete = 0;
			int goto_ = 0;
			// Reset on every answer. Branches that send a new request or enable the keyboard
			// themselves clear it, which skips the buffered drag events and the keyboard re-enable
			// further down.
			enableSendRet = true;
			// Taken before the conversion below, so y is the zero-based model column and x the
			// zero-based data row. Later code indexes cells as (x - headings, y).
			int y = rra.getEventData1() - 1;
			int x = rra.getEventData2() - 1;
			if (parent != null)
				parent.writeguiinfo("GVS:HANDLE RESPONSE init [" + mode + "] MSG [" + rra.getEventType() + "] COL [" + rra.getEventData1() + "] ROW [" + rra.getEventData2() + "] th [" + Thread.currentThread() + "] this [" + this + "] waitAnswer [" + waitAnswer + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "] saveObject [" + saveObject + "]");

			// convert the column and the row to their view positions
			rra.setEventData1((short) (getJTable()
					.convertColumnIndexToView(rra.getEventData1() - 1) + 1));
			// Rows inside the column headings keep their number. For example, with one heading row
			// an incoming row 1 is index 0, below the count, so it is left as is.
			if (rra.getEventData2() - 1 >= getNumColHeadings()) {
				int row = rra.getEventData2() - 1 - getNumColHeadings();
				rra.setEventData2(getAbsoluteRowNoHeaderView(rra
						.getEventData2() - 1) + 1);
			}

			// The original event type is kept here, because 16439 and 16440 are rewritten to 16395
			// and later checks need to know what actually arrived.
			saveMsg = rra.getEventType();
			if (saveMsg == 16439)
				rra.setEventType(16395);
			else if (saveMsg == 16440)
				rra.setEventType(16395);
			else if (saveMsg == 16392)
				setBeginDragRegion(-1, -1);

			// In mode 4, event 16394 takes the same path as mode 0.
			if (mode == 4 && rra.getEventType() == 16394)
				mode = 0;

			// Mode 7 only drops the saved input and flags a refresh; the mass update flag is
			// cleared for every event type.
			if (mode == 7){				
				switch (rra.getEventType()) {
				case 16392:
				    if (parent.getParentWindow().getFocusOwner() == parent || parent.getParentWindow().getFocusOwner() == null)
				    	requestFocusInWindow();
					break;
				case 16393:
					saveKeyEvent = null;
					setFinishReason(null);
					break;
				case 16401:
					saveEvent = null;
					break;
				case 16419:
				case 16420:
				case 16421:
				case 16422:
				case 16423:
				case 16424:
					refresh = 1;
					numEventWaitSent = 0;
					break;
				}
				intsetMassUpdate(0);
			} 
			else if (mode == 4) { 
				int selectedRow = getJTable().getSelectedRow();
				int selectedColumn = getJTable().getSelectedColumn();
				switch (rra.getEventType()) {
				case 16392:
				    if (parent.getParentWindow().getFocusOwner() == parent || parent.getParentWindow().getFocusOwner() == null)
				    	requestFocusInWindow();
					break;
				case 16393: {
					if (correspondingGCOTOControl != null && parent!=null && correspondingGCOTOControl.getRbgc()!=null && correspondingGCOTOControl.getRra()!=null)
						parent.sendRemoteRecordRRA(correspondingGCOTOControl.getRbgc(),correspondingGCOTOControl.getRra());
					setFinishReason(null);
					int y2 = rra.getEventData2() - 1;
					int x2 = rra.getEventData1() - 1;					
					saveKeyEvent = null;
					requestFocusInWindow();
					if (!getJTable().isEditing())
						getJTable().myeditCellAt(y2 - getNumColHeadings(), x2);
					if (defEditor == null)
						defEditor = (GridCellEditor) getJTable().getCellEditor(y2 - getNumColHeadings(),x2);
					if ((defEditor != null) && (defEditor.getComponent() != null))
					{
						defEditor.setState(1);
						//set focusable to the component editor
						defEditor.getComponent().setFocusable(true);
						defEditor.getComponent().requestFocusInWindow();
					}
					jtH = table.getTableHeader();
					if (style_REORDERING_COLUMNS && jtH != null)
						jtH.setReorderingAllowed(false);
					break;
				}
				case 16401:
					saveEvent = null;
					break;
				case 16419:
					// The 16419 branch of modes 0 to 2 stops resending while prop_FILE_POS holds
					// this value.
					prop_FILE_POS = 2147418114;
					numEventWaitSent=0;
					refresh = 1;
					if (style_PAGED && saveKeyEvent != null) 
					{											
						if (saveKeyEvent.getKeyCode() == KeyEvent.VK_HOME&& saveKeyEvent.isControlDown()) 
						{
							intsetMassUpdate(0);
							int col;
							if (style_ROW_HEADINGS)
								col = prop_NUM_ROW_HEADINGS;
							else
								col = 0;
							if ((selectedRow != 0 || selectedColumn != col))
							{
								sendRet(16395, col, getNumColHeadings());
								prop_X = col;
								prop_Y = getNumColHeadings();
							}
						}
						else intsetMassUpdate(0);
					}
					
					else intsetMassUpdate(0);
					saveKeyEvent = null;
					break;
				case 16420:
					prop_FILE_POS = 2147418113;
					numEventWaitSent=0;
					refresh = 1;
					if (style_PAGED && saveKeyEvent != null) 
					{											
						if (saveKeyEvent.getKeyCode() == KeyEvent.VK_END&& saveKeyEvent.isControlDown()) 
						{
							intsetMassUpdate(0);
							int col;
							if (style_ROW_HEADINGS)
								col = prop_NUM_ROW_HEADINGS;
							else
								col = 0;
							if (selectedRow+getNumColHeadings() != getRowCount() || selectedColumn!=col)
							{
								// The row sent is getRowCount(), while prop_Y is one less than
								// rows plus headings. With 2 heading rows and 10 rows, prop_Y is
								// 11.
								sendRet(16395, col, getRowCount());
								prop_X = col;
								prop_Y = getRowCount()+getNumColHeadings()-1;
							}
						}
						else intsetMassUpdate(0);
					}
					else intsetMassUpdate(0);
					saveKeyEvent = null;
					break;
				case 16421:
				case 16422:
					numEventWaitSent=0;
					refresh  = 1;
					break;
				case 16423:
					prop_FILE_POS = 2147418115;
					numEventWaitSent=0;
					refresh = 1;
					break;
				case 16424:
					prop_FILE_POS = 2147418115;
					numEventWaitSent=0;
					refresh = 1;
					break;
				case 16443:
					if(actionEvent != null && actionEvent.getSource() != null && actionEvent.getSource() instanceof JCheckBoxMenuItem)
					{
						boolean selection = ((JCheckBoxMenuItem)actionEvent.getSource() ).isSelected();
						((JCheckBoxMenuItem)actionEvent.getSource() ).setSelected(!selection);						
					}					
					break;
				}
			} 
			else if (mode == 5) {
				switch (rra.getEventType()) {
				case 16393:
					saveKeyEvent = null;
					setFinishEntry(true);
					setFinishReason(null);				
					break;
				case 16419:
				case 16420:	
					refresh = 1;
					numEventWaitSent=0;
					intsetMassUpdate(0);
					break;
				case 16421:
					numEventWaitSent=0;
					saveKeyEvent=null;
					refresh=1;
					break;
				case 16422:
					numEventWaitSent=0;
					refresh=1;
					break;
				case 16423:
					numEventWaitSent=0;					
					refresh=1;
					break;
				case 16424:
					numEventWaitSent=0;					
					refresh=1;
					break;
				case 16437:
				    if (sorter != null)
				    	sorter.goSortData();
					break;
				}
				intsetMassUpdate(0);
			} 
			else if (mode == 0 || mode == 2 || mode == 1) {
				int selectedRow = getJTable().getSelectedRow();
				int selectedColumn = getJTable().getSelectedColumn();
				switch (rra.getEventType()) 
				{
				case 16392: {
					int y1 = rra.getEventData2() - 1;
					int x1 = rra.getEventData1() - 1;
					if (y1 >= getNumColHeadings() && x1 >= prop_NUM_ROW_HEADINGS) 
					{
						setFinishEntry(true);										
						if(getEditorShowAlways(y))
							setEntryReason(null);				
						// If the grid is not active and the answer was not for a saved message 30,
						// a 16393 request is sent instead of opening the editor.
						if (!activated && (saveEvent == null || saveEvent.msg != 30))
						{
							sendRet(16393, x1, y1, true);
							break;
						}
						// prop_CURSOR_Y receives the row and prop_CURSOR_X the column.
						prop_CURSOR_Y = x;
						prop_CURSOR_X = y;						
						GridCell cell_ = (GridCell) getValueAt(x- getNumColHeadings(), y);
						if (saveKeyEvent != null && cell_ != null)
						{
							// A saved key seeds the editor text. A delete key empties it,
							// noautosel appends the character to the current text, and otherwise
							// the character replaces the text.
							if (isDeleteTypedIsEditor(saveKeyEvent))
								cell_.setTextBeginEntry("");						
							else if (noautosel)
							    cell_.setTextBeginEntry(cell_.getText() + saveKeyEvent.getKeyChar());
							else											
								cell_.setTextBeginEntry(String.valueOf(saveKeyEvent.getKeyChar()));																
						}
						if ((saveEvent != null && saveEvent.msg == 30))
						{
						    parent.setFocusOwnerWhenBeginEditCell();  				
							if (noautosel)
								cell_.setTextBeginEntry(cell_.getText());
						}					
						RemoteBaseGUIControl tmpRComponent = null;
						defEditor = (GridCellEditor) getJTable().getCellEditor(y1- getNumColHeadings(), x1);		
						if (defEditor != null)
						{														
							defEditor.setState(1);
							getJTable().myeditCellAt(y1- getNumColHeadings(), x1);
							if (defEditor.getComponent() != null)
							{						
								// Focus moves to the editor and the keyboard is enabled here, so
								// the common re-enable at the end must not run again.
								enableSendRet=false;
								waitAnswer=false;
								if (parent != null)
									parent.writeguiinfo("GVS:callenablekey? HANDLE RESP [" + name + "] msg [" + rra.getEventType() + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
								if (activated || isenabledkeyskipped)
									enableKeyboard();								
								// Only a mouse click or a space key hands the event to a per-cell
								// editor control. Any other input just focuses the default editor.
								if (saveMouseEvent != null || (saveKeyEvent != null && saveKeyEvent.getKeyCode()==KeyEvent.VK_SPACE) )
								{
									Object tmpComponent = defEditor.getCellEditorControl();
									if ((tmpComponent != null) && (tmpComponent instanceof GridCell))
									{										
										tmpRComponent = ((GridCell) tmpComponent).getCellEditor(y);
										if (tmpRComponent != null) 
										{									     
											tmpRComponent.startCellEditing(getEditorShowAlways(y), saveMouseEvent);																			
									        defEditor.focusonMyEditing(tmpRComponent.getComponent());					        
										}
										else defEditor.focusonMyEditing();
									}
									else
										defEditor.focusonMyEditing();
								}
								else defEditor.focusonMyEditing();
							}
						}
						// The cell is repainted only when no per-cell editor took over drawing.
						if (tmpRComponent == null)
							privatefireTableCellRepaint(x - getNumColHeadings(), y);						
						break;
					}
					waitAnswer=false;
					saveEvent=null;
					break;
				}
				case 16393: {
					int y1 = rra.getEventData2() - 1;
					int x1 = rra.getEventData1() - 1;					
					// Both values are read before the editor state changes and before the finish
					// reason is cleared below, so the later checks see the values from before
					// entry ended.
					boolean postkey = getEditorShowAlways(y);
					String finishReason = getFinishReason();
					if (saveKeyEvent != null)
				        disableKeyboard();
					if (defEditor == null)
						defEditor = (GridCellEditor) getJTable().getCellEditor(y1 - getNumColHeadings(), x1);
					if (defEditor != null) {
						defEditor.setState(0);
						if (!postkey && defEditor.getComponent() != null) {
							defEditor.getComponent()
									.setFocusable(false);													
							if (parent != null && parent.getParentBGW() != null && defEditor.getComponent() != jtfed && defEditor.getComponent() != jtfedjp 
								&& parent.getParentBGW().getFocusOwner() == parent)
								requestFocusInWindow();				
						}
					}
					
					setFinishEntry(true);
					// Focus returns to the grid unless the reason is -2 or the column keeps its
					// editor shown.
					if (!postkey && prop_FINISH_REASON!=null && !prop_FINISH_REASON.equalsIgnoreCase(String.valueOf(-2)))
			    		requestFocusInWindow();
					setFinishReason(null);
					if (defEditor != null) {
						defEditor.superfireEditingStopped(postkey);
					}
					if (correspondingGCOTOControl != null && parent!=null && correspondingGCOTOControl.getRbgc()!=null && correspondingGCOTOControl.getRra()!=null && correspondingGCOTOControl.getRbgc().getComponent()!=null)
					{						
						((RemoteGrid)correspondingGCOTOControl.getRbgc()).sendRemoteRecord(correspondingGCOTOControl.getRra());
					}					
					if (getEditorShowAlways(x1))	
					{
						if (finishReason.equals(String.valueOf(-6)))
						{
							if (selectedColumn != x1 && getEditorShowAlways(selectedColumn))
							{
								sendRet(16392, selectedColumn, selectedRow + getNumColHeadings(), true, true, null);
								break;
							}
							sendRet(16392, x1, y1, true, true, null);
							break;
						}						
						// A TAB press is built so that the replay of saved keys after this switch
						// moves on, as if the user had pressed it.
						if (finishReason.equals(String.valueOf(-8)) && saveKeyEvent == null)
			    			saveKeyEvent = new KeyEvent(getJTable(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_TAB, '\t');
					}						
					break;
				}
				case 16394: { 
					int y1 = rra.getEventData2() - 1;
					int x1 = rra.getEventData1() - 1;
					if (defEditor == null)
						defEditor = (GridCellEditor) getJTable().getCellEditor(y1 - getNumColHeadings(), x1);
					defEditor.setState(0);
					defEditor.gorestoreCellValue();
					privatefireTableCellUpdated(y1- getNumColHeadings(), x1);		
					setFinishEntry(true); 
					getJTable().requestFocusInWindow();					
					if (getEditorShowAlways(x1))
						sendRet(16392, x1, y1, true,true,null);
					break;
				}
				case 16395:
				case 16396:
				case 16404:
				case 16426: {
					int y3 = rra.getEventData2() - 1;
					int x3 = rra.getEventData1() - 1;
					boolean ctrl = false, shift = false;
					if (saveMouseEvent != null) { // mouse
						ctrl = saveMouseEvent.isControlDown();
						shift = saveMouseEvent.isShiftDown();
					} else
						if (saveKeyEvent != null) {
							ctrl = saveKeyEvent.isControlDown();
							shift = saveKeyEvent.isShiftDown();
						} else {
							// Without a saved mouse or key event, 16404 extends the selection as
							// if shift were held.
							if (rra.getEventType() == 16404)
								shift = true;
						}
						
					// 16426 changes the selection but leaves the cursor properties as they were.
					if (rra.getEventType() != 16426) {
						prop_CURSOR_Y = x;
						prop_CURSOR_X = y;	
					}
					// The selection stays untouched while it was made with the right mouse button.
					if (!getJTable().isRButtonDownSelected()) {
						getJTable().mychangeSelection(x - getNumColHeadings(), y,ctrl, shift);
					}					
					 // Landing on the first data column after the row headings scrolls left so the
					 // headings stay visible.
					 if (x3 == prop_NUM_ROW_HEADINGS && rowHeader != null  && style_ROW_HEADINGS)  //hscrollpos rowheding
			       		setHScrollPos(prop_NUM_ROW_HEADINGS- 1);						
					if (rra.getEventType() == 16404 && colorDRAG != null) {
						repaintdragregion(y3, x3);
						break;
					}
					if (rra.getEventType() == 16396
						|| (rra.getEventType() == 16395 && (getEditorShowAlways(y))))
					{
						GridCell cell = (GridCell) getValueAt(x- getNumColHeadings(), y);
						RemoteBaseGUIControl tmpRComponent = null;
						// Editing starts only on an editable cell whose own editor is enabled, or
						// that has no editor in a column that always shows one.
						if ((cell != null && (((tmpRComponent = cell.getCellEditor(y)) != null && tmpRComponent.isEnabled()) || tmpRComponent == null && getEditorShowAlways(y))) && isCellEditable(x- getNumColHeadings(), y, cell)) 
						{
							if(activated){
								setEntryReason(null);
								sendRet(16392, rra.getEventData1()- 1, rra.getEventData2()- 1, true, true, saveMouseEvent);
								break;
							}
							if (rra.getEventType() == 16396 && tmpRComponent != null && tmpRComponent.isSelfAct())
								tmpRComponent.startCellEditing();
						}
					}	
					else if (rra.getEventType() == 16395
						|| rra.getEventType() == 16426) 
					{
						requestFocusInWindow();
				    }
					break;
				}
				case 16402:
					if (saveMouseEvent != null)
						parent.mousePressed(saveMouseEvent);
					break;
				case 16407:
					if (colorDRAG != null) {
						setEndDragRegionROWCOL(rra.getEventData2() - 1, rra.getEventData1() - 1);
						repaintdragregion(rra.getEventData2() - 1, rra.getEventData1() - 1);
					}
					break;
				case 16419:
					// Each answer to a multi-row request sends the next request until the counter
					// reaches zero or the file position sentinel is hit. The grid is rebuilt only
					// after the last answer; earlier answers just repaint.
					if (numEventWaitSent == 0)
						refresh = 1;
					if (numEventWaitSent > 0 && prop_FILE_POS != 2147418114) {
						numEventWaitSent--;
						if (saveKeyEvent != null)
							sendRet(16419, -1, 0, false, true, saveKeyEvent);
						else
							sendRet(16419, -1, 0, false, true, pagedEvent);
						if (!style_PAGED)
							getJTable().mychangeSelection(selectedRow, selectedColumn, false, false);
					} else if (saveKeyEvent != null) {
						if (style_PAGED) {
							if (saveKeyEvent.getKeyCode() == KeyEvent.VK_HOME && saveKeyEvent.isControlDown()) {
								saveKeyEvent = null;
								intsetMassUpdate(0);
								int col;
								if (style_ROW_HEADINGS)
									col = prop_NUM_ROW_HEADINGS;
								else
									col = 0;
								sendRet(16395, col, getNumColHeadings());
								prop_X = col;
								prop_Y = getNumColHeadings();
							} else if (saveKeyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
								saveKeyEvent = null;
								intsetMassUpdate(0);
								prop_Y = getNumColHeadings() + getRowCount() - 1;
								sendRet(16395, selectedColumn, getNumColHeadings() + getRowCount() - 1);
							}
						} else
							getJTable().mychangeSelection(selectedRow, selectedColumn, false, false);
					} else if (pagedEvent != null && mode == 0)
						restart(pagedEvent);
					if (numEventWaitSent == 0 && refresh == 1) {
						buildNumRows();
						intsetMassUpdate(0);
						break;
					}
					repaintTable();
					break;
				case 16420:
					if (numEventWaitSent == 0)
						refresh = 1;
					if (numEventWaitSent > 0 && prop_FILE_POS != 2147418113) {
						numEventWaitSent--;
						if (saveKeyEvent != null)
							sendRet(16420, -1, 0, false, true, saveKeyEvent);
						else
							sendRet(16420, -1, 0, false, true, pagedEvent);
						if (!style_PAGED)
							getJTable().mychangeSelection(selectedRow, selectedColumn, false, false);
					} else if (saveKeyEvent != null) {
						if (style_PAGED) {
							if (saveKeyEvent.getKeyCode() == KeyEvent.VK_END && saveKeyEvent.isControlDown()) {
								saveKeyEvent = null;
								intsetMassUpdate(0);
								int col;
								if (style_ROW_HEADINGS)
									col = prop_NUM_ROW_HEADINGS;
								else
									col = 0;
								sendRet(16395, col, getRowCount());
								prop_X = col;
								prop_Y = getRowCount() + getNumColHeadings() - 1;
							} else if (saveKeyEvent.getKeyCode() == KeyEvent.VK_UP) {
								saveKeyEvent = null;
								intsetMassUpdate(0);
								prop_Y = getNumColHeadings();
								sendRet(16395, selectedColumn, getNumColHeadings());
							}
						} else
							getJTable().mychangeSelection(selectedRow, selectedColumn, false, false);
					} else if (pagedEvent != null && mode == 0)
						restart(pagedEvent);
					if (numEventWaitSent == 0 && refresh == 1) {
						buildNumRows();
						intsetMassUpdate(0);
						break;
					}
					repaintTable();
					break;
				case 16421:
					if (mode == 1) {
						numEventWaitSent = 0;
						refresh = 1;
						break;
					}
					intsetMassUpdate(1);
					sendRet(16419, -1,	getFilePos(16419) - 1, false, true, pagedEvent);
					// The page size comes from the visible lines less the headings and the request
					// already sent. With lines 12.7 and 1 heading row, the cast gives 12 and 12 -
					// 1 - 1 = 10 further requests.
					numEventWaitSent = ((int) lines) - getNumColHeadings()	- 1;
					break;
				case 16422:
					if (mode == 1) {
						numEventWaitSent = 0;
						refresh = 1;
						break;
					}
					intsetMassUpdate(1);
					sendRet(16420, -1,
						getFilePos(16420) - 1, false, true, pagedEvent);
					numEventWaitSent = ((int) lines) - getNumColHeadings() - 1;
					break;
				case 16423:
						if (mode == 1) {
							numEventWaitSent = 0;
							refresh = 1;
							break;
						}					
						intsetMassUpdate(1);
						// The grid is emptied and the row counters are reset to the heading count
						// before reading again from the start.
						removeAllElements(); //remove memory for grid
						removeAttrROW(getNumColHeadings());
						prop_FILE_POS=2147418113;
						lastrowin=getNumColHeadings();
						this.prop_LAST_ROW=getNumColHeadings();
						// A remaining-row count is kept only when a row limit is set; zero or
						// negative means no limit.
						if(this.prop_NUM_ROWS>0)
							this.prop_NUM_ROWS_remaining=this.prop_NUM_ROWS-getNumColHeadings();
						this.initCursorPosition=true;
						sendRet(16419, -1, 0, false, true, saveKeyEvent);					
						numEventWaitSent = ((int) lines) - getNumColHeadings() - 1;					
					break;
				case 16424:
					if (mode == 1) {
						numEventWaitSent = 0;
						refresh = 1;
						break;
					}					
					intsetMassUpdate(1);				
					removeAllElements();
					removeAttrROW(getNumColHeadings());					
					prop_FILE_POS=2147418114;
					lastrowin=getNumColHeadings();
					this.prop_LAST_ROW=getNumColHeadings();
					if(this.prop_NUM_ROWS>0)
						this.prop_NUM_ROWS_remaining=this.prop_NUM_ROWS-getNumColHeadings();
					this.initCursorPosition=true;
					sendRet(16420, -1, 0, false, true, saveKeyEvent);
					numEventWaitSent = ((int) lines) - getNumColHeadings() - 1;					
					break;
				case 16437:
				    if (sorter != null)
				    {
				    	sorter.goBeginSort((Integer) saveObject, x);
				    	setULC();
						reloadRowHeight();
				    }
					break;
				case 16443:
					// x == -1 selects the menu actions. y values -2, -3 and -4 run find, copy and
					// export, and any other y is a column whose visibility is changed. The work
					// runs in a SwingWorker so this handler returns first.
					if (x == -1)
					{
						new SwingWorker(true){
							@Override
							public void launch(){
								if(y != -2 && y != -3 && y != -4)
								{
									intsetHideColumns(y, 0);
									sendRet(16444, y, x+1, false);									
								}
								else sendRet(16444, y, -1, false);
								if(y == -2)
								{
									Find();
								}
								if(y == -3)
								{
									Copy();
								    getJTable().requestFocusInWindow();
								}
								if(y == -4)
								{
									Export(true);
								}									
							}
						}.start();						
						break;
					}
					intsetHideColumns(y, 1);
					sendRet(16444, y, x-1, false);
					break;
				case 17044:
					vscrollpossaved = 0;
					keypossaved = 0;
					break;
				}
			}
			// A pending prop_ACTION is sent as message 31 once per refresh and then cleared, so it
			// is never resent.
			if (refresh == 1) {
				if (prop_ACTION != -1) 
				{
					sendRet(31, 0, 0);
				}				
				prop_ACTION = -1;
			}
			// In paged mode, loading a page clears the find panel and resets the filter, because
			// the rows they applied to have been replaced.
			if (style_PAGED && (rra.getEventType() == 16420 ||rra.getEventType() == 16419 || refresh ==1 ))
			{                
				if(panelfind!=null)
				{
					panelfind.clearperformed();					
				}
				resetFilter();
			}	
			// The drag region and buffered drag events are discarded on these events, so the
			// buffer flush below sends nothing left over from them.
			if (rra.getEventType() == 16403 || rra.getEventType() == 16402 || rra.getEventType() == 16395) 
			{
				setBeginDragRegion(-1, -1);
				dem.clearBufferDE();		
			}
			// Once entry finishes, the saved input that caused it is replayed: a key goes through
			// keyPressed, a saved 16396 is sent again at the stored model position, and otherwise
			// a paged event is fired.
			if (rra.getEventType() == 16393){
			    if (mode == 0 || mode == 2 || mode == 1)
			    {
			    	if(saveKeyEvent != null)
			    	{
			    		enableSendRet = false; 
			    		// In mode 1 the key replay is wrapped in sendW_EVENT(true) and
			    		// sendW_EVENT(false).
			    		if (mode == 1)
			    		    parent.sendW_EVENT(true);
						this.keyPressed(saveKeyEvent, false, false);
				    	parent.sendW_EVENT(false);
			    	}
			    	else
			    		 if(saveEvent != null  && saveEvent.msg == 16396)
			    		 {
			    			 enableSendRet = false; 
			    			 prop_Y = getAbsoluteRowNoHeaderModel(saveEvent.row);
			    		     prop_X = getModel().convertColumnIndexToModel(saveEvent.col);
			    		     if(saveEvent.me !=null)
			    		     	sendRet(saveEvent.msg, saveEvent.col, saveEvent.row, true,true,saveEvent.me);
			    		     else sendRet(saveEvent.msg, saveEvent.col, saveEvent.row);
			    		 }
			    		 else if (pagedEvent != null)									
			    			pagedEvent.intfireEvents();										
			    }
			    // Always runs for 16393, whether or not any saved input was replayed.
			    resetWaitFinishEntry();
			}
			else if (rra.getEventType() == 16401 && (mode == 0 || mode == 2)&& saveEvent != null) 
			{
				enableSendRet = false;
				sendRet(saveEvent.msg, saveEvent.col, saveEvent.row);
			}
			if (parent!=null)
				parent.writeguiinfo("GVS:HANDLE RESPONSE middle [" + name + "] [" + saveMsg + "] enableSendRet [" + enableSendRet + "] waitAnswer [" + waitAnswer + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
			if (enableSendRet) 
			{
				// waitAnswer stays set only when the saved message was 30 and the original event
				// was 31.
				if(saveEvent == null || saveEvent.msg != 30 || saveMsg != 31 )
					waitAnswer=false;
				if (parent!=null)
					parent.writeguiinfo("GVS:handleresp [" + name + "] [" + saveMsg + "] bufferedde.size [" + dem.getSize() + "] waitAnswer [" + waitAnswer + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
				dem.sendBufferDE();
				if (parent!=null)
					parent.writeguiinfo("GVS:callenablekey? HANDLES RESP1 [" + name + "] [" + saveMsg + "] saveEvent [" + saveEvent + "] saveEvent.msg [" + (saveEvent!=null?saveEvent.msg:-1) + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
				if (saveMsg != 0 && (saveEvent==null || saveEvent.msg != 30)) {
					if (parent!=null)
						parent.writeguiinfo("GVS:callenablekey? HANDLE RESP2 [" + name + "] msg [" + rra.getEventType() + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
					if(activated || isenabledkeyskipped)
					{
						// After a 16393 answer the keyboard is always enabled with force.
						if(!enbForce && saveMsg == 16393)
							enbForce = true;
						enableKeyboard(enbForce);
					}
				}
			}
			// After the grid finishes entry, the click that was saved on another control is
			// replayed there. A push button gets a press and an action event; any other control
			// gets the click and the focus.
			if (rra.getEventType() == 16393 &&
					(mode == 0 || mode == 2 || mode == 1) 
							&& correspondingGCOTOControl != null && parent != null && correspondingGCOTOControl.getRbgc()!=null && correspondingGCOTOControl.getMe()!=null && correspondingGCOTOControl.getRbgc().getComponent()!=null)
						if(correspondingGCOTOControl.getRbgc() instanceof RemotePushButton)
						{
							((RemotePushButton)correspondingGCOTOControl.getRbgc()).mousePressed(correspondingGCOTOControl.getMe());
							((RemotePushButton)correspondingGCOTOControl.getRbgc()).fireactionevent();
						}
						else
						{							
							correspondingGCOTOControl.getRbgc().handleMouseClicked(correspondingGCOTOControl.getMe(), false);
							correspondingGCOTOControl.getRbgc().getComponent().requestFocusInWindow();
						}
			if ( rra.getEventType() == 16437 && ( mode == 0 || mode == 2 || mode == 1))
					getJTable().reloadselection();
			if (style_REORDERING_COLUMNS && rra.getEventType() == 16409)
				setLastReordColIndex();
		} catch (Exception e) {
			if (parent!=null)
				parent.writeguiinfo("GVS:callenablekey? HANDLE RESP catch EXCEPTION [" + name + "] msg [" + rra.getEventType() + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");
			// On failure the keyboard is enabled again so the grid is not left without input, and
			// the exception is then wrapped and rethrown.
			if(activated || isenabledkeyskipped)
			{
				waitAnswer=false;
				if(!enbForce && saveMsg == 16393)
					enbForce = true;
				enableKeyboard(enbForce);				
				e.printStackTrace();
			}
			throw new VelteraRuntimeException(e);
		}
		// Outside the try block, so the right button flag is cleared only when handling completed
		// without an exception.
		if (rra.getEventType() == 16427)
			getJTable().setRButtonDown(false);
		if (parent!=null)
			parent.writeguiinfo("GVS:HANDLE RESPONSE end [" + mode + "] MSG [" + rra.getEventType() + "] COL [" + rra.getEventData1() + "] ROW [" + rra.getEventData2() + "] th [" + Thread.currentThread() + "] this [" + this + "] enableSendRet [" + enableSendRet + "] waitAnswer [" + waitAnswer + "] activated [" + activated + "] isenabledkeyskipped [" + isenabledkeyskipped + "]");

	}	
}
