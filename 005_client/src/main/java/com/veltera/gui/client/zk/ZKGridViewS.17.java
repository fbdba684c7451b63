package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.rts.Factory;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zul.Box;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Menuseparator;

/**
 * Grid view that turns client cell events (key, right mouse, go-to-cell) into numeric messages
 * sent through sendRet, and keeps per-cell properties set before the cell object exists.
 */
public class ZKGridViewS extends Box
implements GridConstant, Constants, ZKConstants {

	public boolean style_USE_TAB;
	public boolean style_PAGED; // default false on non paged grid

	int prop_Y = -1;
	int prop_X = -1;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	int prop_NUM_COL_HEADINGS;
	int prop_NUM_ROW_HEADINGS;
	int prop_MASS_UPDATE;
	int prop_HEADING_MENU_POPUP;

	private boolean waitAnswer;
	private HashMap saveproperties;

	private boolean isEditingCell = false;
	RemoteGrid parent;
	Vector displayColumn = new Vector(0); 
	Vector editorShowAlways = new Vector(0); 
	GridCellRenderer defRenderer = null;

	Hashtable hidecolumns = null;

	Vector headarraycell = null;//; vettore che contiene le colonne di testata

	public class CorrespondingEvent{

		public CorrespondingEvent(int m,int c, int r){
			msg = m;
			col = c;
			row = r;
			evt = null;
			ke = null;
		}

		public CorrespondingEvent(int m,int c, int r, Event e){
			this(m,c,r);
			evt = e;
		}
		public CorrespondingEvent(int m,int c, int r, KeyEvent e){
			this(m,c,r);
			ke = e;
		}

		public int msg, col,row;
		public Event evt;
		public KeyEvent ke;
	}

	//per menu popup della testata
	private Menupopup jmURpop; 
	private Menuitem[] cbMenuItemCols; 
	private Menuitem exportMenuItem; 

	public void setNumRowHeadings(int value){

		if (prop_NUM_ROW_HEADINGS==value){
			return;
		}
		prop_NUM_ROW_HEADINGS = value;
	}

	public int getNumRowHeadings()
	{
		return prop_NUM_ROW_HEADINGS;
	}


	private class SaveProperties{
		public SaveProperties(){
			hiddendata = null;
			tmpfont = null;
		}
		String hint;
		Object hiddendata;
		int protection = -1;
		int secure;
		ColorCmp colorCELL = null;
		int colorvalue = -1;
		boolean colorisfg;
		boolean colorisback;
		boolean colorisrgb;
		int font;
		int fontserver;
		LocalFontCmp tmpfont;
	}

	/**
	 * These savers key on the current prop_Y/prop_X, so those must point at the target cell before
	 * the call.
	 */
	private void savePropertyCellFont(LocalFontCmp font,int newstyle,int newsize){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);

		sp.tmpfont = font;
		sp.font = newstyle;
		sp.fontserver = newsize;


		saveproperties.put(idx,sp);
	}

	private void savePropertyCellColor(int idcolor, boolean isfg,boolean isback,boolean isrgb){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);

		sp.colorvalue = idcolor;
		sp.colorisfg = isfg;
		sp.colorisback = isback;
		sp.colorisrgb = isrgb;
		// The color object is built only on the first color save for the cell. Later saves update
		// the raw values, and newGridCell rebuilds the color from them.
		if (sp.colorCELL == null){
			sp.colorCELL = setColor(null,sp.colorvalue,sp.colorisfg,sp.colorisback,sp.colorisrgb);
		}
		saveproperties.put(idx,sp);
	}

	private void savePropertyCellProtection(int protect){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);
		sp.protection = protect;		
		saveproperties.put(idx,sp);
	}

	private void savePropertyCellSecure(int secure){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);
		sp.secure = secure;		
		saveproperties.put(idx,sp);
	}

	private void savePropertyCellHiddenData(Object value){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);
		sp.hiddendata = value;		
		saveproperties.put(idx,sp);
	}

	private void savePropertyCellHint(String hint){
		String idx = buildkey(prop_Y,prop_X);
		SaveProperties sp = savePropertiesGet(idx);
		sp.hint = hint;		
		saveproperties.put(idx,sp);
	}

	private SaveProperties savePropertiesGet(String idx){
		// The entry is taken out of the map here; every caller puts it back under the same key, so
		// a fetch-then-store never leaves two copies.
		SaveProperties Return = null;
		// The map is created lazily, so a grid that never saves cell properties never allocates
		// it.
		if (saveproperties==null){
			saveproperties = new HashMap();
		}else{
			if ((Return = (SaveProperties)saveproperties.get(idx)) != null){
				saveproperties.remove(idx);
			}
		}
		if (Return == null){
			Return = new SaveProperties();
		}
		return Return;
	}

	/**
	 * Key format "X<a>Y<b>" in argument order. The save methods pass (prop_Y, prop_X) and
	 * newGridCell passes (r, c), so both use row first: row 3, column 2 gives "X3Y2".
	 */
	private String buildkey(int cx,int cy){
		return "X"+new Integer(cx).toString()+"Y"+new Integer(cy).toString();
	}

	/**
	 * Builds a cell and applies any properties saved for it. The saved entry is then removed, so
	 * the properties are applied once, to the first cell built at that position.
	 */
	private GridCell newGridCell(int r,int c){
		GridCell Return = new GridCell(this,r,c);
		String idx;
		SaveProperties sp;
		// Negative coordinates (heading positions) never read saved properties.
		if (saveproperties==null || r < 0 || c < 0){
			return Return;
		}
		idx = buildkey(r,c);
		if ((sp = (SaveProperties)saveproperties.get(idx)) != null){
			Return.setCellHidden(sp.hiddendata);
			Return.setCellHint(sp.hint);
			Return.setProtection(sp.protection);
			Return.setSecure(sp.secure);
			// A colorvalue of -1 means no color was saved. The cached ColorCmp is reused only when
			// one of the fg, back or rgb flags is set.
			if (sp.colorvalue != -1){
				ColorCmp cc = null;
				if (sp.colorisfg || sp.colorisback || sp.colorisrgb){
					cc = sp.colorCELL;
				}
				Return.setCellColor(
						setColor(cc,sp.colorvalue,sp.colorisfg,sp.colorisback,sp.colorisrgb)
						,sp.colorvalue,(sp.colorisfg||sp.colorisback));
			}
			if (sp.tmpfont != null){
				Return.setCellFont(sp.tmpfont, sp.font, sp.fontserver);
			}
			saveproperties.remove(idx);
		}
		return Return;
	}

	static int counthpm = 0;

	static final String cellkeydown = "CELL_KEYDOWN";
	static final String cellrdown = "CELL_RMOUSEDOWN";
	static final String cellrup = "CELL_RMOUSEUP";
	static final String gotocell = "GOTO_CELL_MOUSE";

	//per menu popup della testata
	public String getjmbpopup(){
		Menuitem cbMenuItem = null;
		String txt = "";

		if (headarraycell != null && headarraycell.size() > 0) {
			// Bits 4 and 8 of prop_HEADING_MENU_POPUP each enable the export item. Once created,
			// the item is only hidden or shown, never added twice.
			if ((prop_HEADING_MENU_POPUP & 4) == 4 || (prop_HEADING_MENU_POPUP & 8) == 8) {
				if (exportMenuItem == null) {
					exportMenuItem = new Menuitem(Factory.getSysMsg("export"));
					jmURpop.appendChild(exportMenuItem);
					jmURpop.appendChild(new Menuseparator());
					exportMenuItem.addEventListener(Events.ON_CLICK,new org.zkoss.zk.ui.event.EventListener() {
						@Override
						public void onEvent(Event evt) throws Exception {
							Export(true);
						}
					});
				}
				else {
					exportMenuItem.setVisible(true);
				}
			}
			else {
				if (exportMenuItem != null) {
					exportMenuItem.setVisible(false);
				}
			}

			Vector vh = (Vector)headarraycell.elementAt(0);

			// The item array is resized to the current column count, and existing items are kept
			// by index. When columns shrink, items past the new size drop from the array but stay
			// children of the popup.
			if (cbMenuItemCols == null) {
				cbMenuItemCols = new Menuitem[vh.size()];
			}
			else if (cbMenuItemCols.length != vh.size()){
				Menuitem[] cbmitmp = new Menuitem[vh.size()];
				for (int i = 0;i < cbMenuItemCols.length && i < vh.size();i++){
					cbmitmp[i] = cbMenuItemCols[i];
				}
				cbMenuItemCols = cbmitmp;
			}

			Integer obj = null;
			boolean vis = true;

			for (int i =0;i < vh.size();i++) {
				cbMenuItem = cbMenuItemCols[i];
				if (cbMenuItem == null) {

					// When the first heading cell is null, txt keeps the previous value and may
					// still be "". A blank or single-space label falls back to "Col-<n>", counting
					// from 1.
					if (vh.elementAt(0) != null) {
						txt = ((GridCell)vh.elementAt(i)).getText();
					}

					if (txt == null || txt.length() == 0 || txt.equals(" ")){
						txt = "Col-"+new Integer(i+1).toString();
					}

					cbMenuItem = new Menuitem(txt);
					cbMenuItem.setAutocheck(true);
					cbMenuItem.setCheckmark(true);
					cbMenuItemCols[i] = cbMenuItem;

					jmURpop.appendChild(cbMenuItem);
					// Row-heading columns get a disabled item, so they cannot be hidden from the
					// menu.
					if (i < getNumRowHeadings()){
						cbMenuItem.setDisabled(true);
					}else{
						final int idxf = i;
						cbMenuItem.addEventListener(Events.ON_CLICK, new EventListener(){
							public void onEvent(Event evt){
								if (evt.getTarget() != null && evt.getTarget() instanceof Menuitem){
									Menuitem mi = (Menuitem)evt.getTarget();
									int propxsave = prop_X;
									// prop_X is switched to the clicked column while sendRet runs
									// and restored after it. In the refused-hide branch it is not
									// restored.
									prop_X = idxf;
									// the last visible data column cannot be hidden
									if (!mi.isChecked() && hidecolumns != null && hidecolumns.size()+1 >= getDataColumnSize()){
										// Refusing the last hide re-checks the item that autocheck
										// just unchecked. In the 16443 message, -1 means show and
										// 0 means hide.
										if (hidecolumns != null && hidecolumns.size()+1 == getDataColumnSize()){
											mi.setChecked(!mi.isChecked());
										}
									}else{
										if (mi.isChecked()){
											sendRet(16443,idxf,-1,false);
										}else{
											sendRet(16443,idxf,0,false);
										}
										prop_X = propxsave;
									}
								}
							}
						});
					}
				}
				if (cbMenuItem != null) {
					vis = true;
					obj = null;
					// A hidecolumns value of 2 hides the menu item itself. The item is checked
					// only when the column has no entry or the entry is 0.
					if (hidecolumns != null && (obj = (Integer)hidecolumns.get(new Integer(i)))!= null && obj.intValue() == 2){
						vis  = false;
					}
					cbMenuItem.setVisible(vis);
					cbMenuItem.setChecked((obj == null || obj.intValue() == 0));
				}
			}
		}

		jmURpop.invalidate();

		return jmURpop.getId();
	}

	public boolean  getWaitAnswer(){
		return waitAnswer;
	}

	private void sendBeginEntryMessage(){
		sendBeginEntryMessage(false);
	}

	/**
	 * The array size is 3, plus 1 for an open entry (16393 first) and plus 1 for a mouse-move
	 * event. It is then filled in the order 16393, 16396, 16401, 16392.
	 */
	private void sendBeginEntryMessage(boolean sendMouseMove){
		int idx = 0;
		CorrespondingEvent[] ce = null;
		// When defRenderer is null, the else branch dereferences it.
		if (defRenderer != null && defRenderer.currententry == null){
			ce = new CorrespondingEvent[3-(sendMouseMove?0:1)];
		}else{
			ce = new CorrespondingEvent[4-(sendMouseMove?0:1)];
			ce[idx++]=getCorrespondingEvent(16393,defRenderer.currententry.col,defRenderer.currententry.row);
		}
		if (sendMouseMove){
			ce[idx++]=getCorrespondingEvent(16396,prop_CURSOR_X,prop_CURSOR_Y);
		}
		ce[idx++]=getCorrespondingEvent(16401,prop_CURSOR_X,prop_CURSOR_Y);
		ce[idx++]=getCorrespondingEvent(16392,prop_CURSOR_X,prop_CURSOR_Y);
		sendRet(16400,prop_CURSOR_X,prop_CURSOR_Y,ce);
	}

	/**
	 * Handles ON_USER events whose data is an Object[]. s[0] names the event kind; for key events
	 * s[1] is an Integer key code.
	 */
	public void onEventUser(Event event, Object ll){

		Object value = event.getData();
		if (event.getName().equals(Events.ON_USER) && value instanceof Object[]){
			Object[] s = (Object[])(Object[])value;
			String s0 = s[0].toString();
			int i = 0;
			if (s0.equals(cellkeydown)){
				String s1 = ((Integer)s[1]).toString();
				KeyEvent ke = null;
				// Key 9 is Tab. An open edit is first stopped with a blank entry reason.
				if (s1.equals("9")){
					if (isEditingCell){
						setEntryReason(s1.equals("9")?" ":"\r"); 

						if (defRenderer != null){
							defRenderer.fireeditingstopped(prop_CURSOR_X,prop_CURSOR_Y, null);
						}
					}
					
					if (style_USE_TAB){	
						// A fourth element carries the editor's current text and is stored before
						// navigation.
						if (s.length == 4 && s[3] != null){
							String s4 = s[3].toString();
							if (s4 != null && defRenderer != null){
								defRenderer.setCurrentEntryValue(s4, ll);
							}
						}

						
						String s2="";

						// s[2] is the shift flag: null or false means forward Tab, true means
						// Shift+Tab.
						if (s[2] == null || (s2 = ((Boolean)s[2]).toString()).equals("false")){
							ke = new KeyEvent("KEYDOWN",null,9,false,false,false);
						}else{
							if (s2 != null && s2.equals("true")){
								ke = new KeyEvent("KEYDOWN",null,9,false,true,false);
							}
						}
						if (ke != null){
							if (style_USE_TAB){
								waitAnswer = false;
								isEditingCell = false;
								isGridKey(ke,false);
							}else{
								parent.keyPressed(ke);
							}
						}
						event.stopPropagation();

						if (defRenderer != null){
							defRenderer.refreshCurrentFocus();
						}
					}else{
						ke = new KeyEvent("KEYDOWN",null,9,false,false,false);
						parent.keyPressed(ke);
						event.stopPropagation();
					}

				}else if (s1.equals("13") || s1.equals("32")){//enter or space
					// Enter or space starts editing only on an unprotected cell (protection 0).
					// Otherwise a shifted Enter key is forwarded to the parent.
					if (!isEditingCell && intgetCellProtection(prop_CURSOR_Y,prop_CURSOR_X) == 0){
						setEntryReason(s1.equals("32")?" ":"\r");
						sendBeginEntryMessage(true);
					}
					else{
						ke = new KeyEvent("KEYDOWN",null,13,false,true,false);
						parent.keyPressed(ke);
					}
					if (defRenderer != null){
						defRenderer.refreshCurrentFocus();
					}
				}else if (s1.equals("37")){//left
					if (!isEditingCell){
						requestFocus();
						int newX = prop_CURSOR_X,newY = prop_CURSOR_Y;
						// Moving left skips cells with protection 2, never going past the row
						// headings. The final decrement moves one more cell past the run of
						// skipped cells.
						if (newX > prop_NUM_ROW_HEADINGS){
							while (intgetCellProtection(newY,newX-1) == 2 && newX > prop_NUM_ROW_HEADINGS){
								newX--;
							}
							newX--;
						}
						sendRet(16395,newX,newY,true,true);
					}
				}else if (s1.equals("39")){//right
					if (!isEditingCell){
						requestFocus();
						int oldX = prop_CURSOR_X,newX = prop_CURSOR_X,newY = prop_CURSOR_Y,oldY = prop_CURSOR_Y;
						if (newX < displayColumn.size()-1){
							while (intgetCellProtection(newY,newX+1) == 2 && newX < displayColumn.size()-1){
								newX++;
							}
							newX++;
						}
						if (newX != oldX || newY != oldY){
							sendRet(16395,newX,newY,true,true);
						}
					}
				}else if (s1.equals("38")){//up
					if (!isEditingCell){
						int oldX = prop_CURSOR_X,newX = prop_CURSOR_X,newY = prop_CURSOR_Y,oldY = prop_CURSOR_Y;
						// Moving up at the first data row sends the paged previous-row event
						// (16420) instead of moving.
						if (newY > prop_NUM_COL_HEADINGS){
							while (newY > prop_NUM_COL_HEADINGS && intgetCellProtection(newY-1,newX) == 2){
								newY--;
							}
							newY--;
						}else if (style_PAGED){
							fireEvents(16420);
						}
						if (newX != oldX || newY != oldY){
							sendRet(16395,newX,newY,true,true);
						}
					}
				}else if (s1.equals("40")){//down
					if (!isEditingCell){
						int oldX = prop_CURSOR_X,newX = prop_CURSOR_X,newY = prop_CURSOR_Y,oldY = prop_CURSOR_Y;
						// Moving down at the last row in a paged grid sends nothing, because the
						// old and new positions are still equal.
						if (newY < getRowCount()){
							while (newY < getRowCount() && intgetCellProtection(newY+1,newX) == 2){
								newY++;
							}
							newY++;
						}else{
							if (style_PAGED){
								if (newX != oldX || newY != oldY){
									fireEvents(16419);
								}
							}
						}
						if (newX != oldX || newY != oldY){
							sendRet(16395,newX,newY,true,true);
						}
					}
				}else if (s1.equals("33")){//page up
					if (!isEditingCell){
						requestFocus();
						if (style_PAGED){
							fireEvents(16422);
						}else{
							int oldX = prop_CURSOR_X,newX = prop_CURSOR_X,newY = prop_CURSOR_Y,oldY = prop_CURSOR_Y;
							if (newY > prop_NUM_COL_HEADINGS){
								// Page up moves by getRowcapacity. When that would go below 0, it
								// clamps to the first data row.
								if (newY-getRowcapacity() >= 0){
									newY -= getRowcapacity();
								}else{
									newY = prop_NUM_COL_HEADINGS;
								}
								if (newX != oldX || newY != oldY){
									sendRet(16395,newX,newY,true,true);
								}
							}
						}
					}
				}else if (s1.equals("34")){//page down
					if (!isEditingCell){
						requestFocus();
						if (style_PAGED){
							fireEvents(16421);
						}else{
							int oldX = prop_CURSOR_X,newX = prop_CURSOR_X,newY = prop_CURSOR_Y,oldY = prop_CURSOR_Y;
							if (newY < getRowCount()){
								if (newY+getRowcapacity() < getRowCount()){
									newY += getRowcapacity();
								}else{
									newY = getRowCount();
								}
							}
							if (newX != oldX || newY != oldY){
								sendRet(16395,newX,newY,true,true);
							}
						}
					}
				}
				else{
					// Any other key on an unprotected cell starts editing, and the key code is the
					// entry reason.
					if (!isEditingCell && intgetCellProtection(prop_CURSOR_Y,prop_CURSOR_X) == 0){
						ke = new KeyEvent("KEYDOWN",null,(char)((Integer)s[1]).intValue(),false,false,false);
						setEntryReason(((Integer)s[1]).toString());
						sendRet(16392,prop_CURSOR_X,prop_CURSOR_Y,true,true,ke,true);
					}
				}
			}else if (s0.equals(cellrdown)){
				// s[1] is "x,y". prop_X and prop_Y are overwritten before the messages are sent.
				String[] coords = ((String)s[1]).split(",");
				prop_X = Integer.valueOf(coords[0]);
				prop_Y = Integer.valueOf(coords[1]);
				Object evtcorr = null;
				CorrespondingEvent[] ce = null;
				int idx = 0;
				// Only index 0 is filled. The rest of the array stays null when it is passed to
				// sendRet.
				if (defRenderer.currententry == null){
					ce = new CorrespondingEvent[3];
				}else{
					ce = new CorrespondingEvent[4];
					ce[idx++] = getCorrespondingEvent(16393,prop_X,prop_Y);
				}
				sendRet(16426,prop_X,prop_Y,true);
				sendRet(16396,prop_X,prop_Y,ce,true);
				if (this.parent.getPopupMenu() != null){
					sendRet(16398,0,parent.getPopupMenu().menuId,true,true);
				}
			}else if (s0.equals(gotocell)){
				String[] coords = ((String)s[1]).split(",");
				prop_X = Integer.valueOf(coords[0]);
				prop_Y = Integer.valueOf(coords[1]);
				Object evtcorr = null;
				CorrespondingEvent[] ce = null;
				int idx = 0;
				if (defRenderer.currententry == null){
					ce = new CorrespondingEvent[3];
				}else{
					ce = new CorrespondingEvent[4];
					// Model coordinates are converted to view indices before sending.
					ce[idx++] = getCorrespondingEvent(16393,getJTable().convertColumnIndexToView(prop_X),getJTable().convertRowIndexToView(prop_Y));
				}
				sendRet(16396,getJTable().convertColumnIndexToView(prop_X),getJTable().convertRowIndexToView(prop_Y),ce,true);
			}else if (s0.equals(cellrup)){
				String[] coords = ((String)s[1]).split(",");
				int r = prop_Y = getJTable().convertRowIndexToModel(Integer.valueOf(coords[1]));
				// The column comes from the clicked renderer cell. Only the row is parsed from the
				// event.
				int c = ((GridCellRenderer.MyCell)ll).col;
				sendRet(16427,c,r,true,true);
			}
		}
	}


	public void setEditorShowAlways(int value){
		// -1 clears the list. Other values append, so each call fills the next column position.
		if (value == -1){
			editorShowAlways.removeAllElements();
		}else{
			editorShowAlways.addElement(new Integer(value).toString());
		}
		// While prop_MASS_UPDATE is non-zero, the repaint is deferred.
		if (prop_MASS_UPDATE == 0){
			repaintTable();
		}
	}
	public void setEditorShowAlways(String[] values){
		editorShowAlways.removeAllElements();
		for (int i = 0;i < values.length;i++){
			editorShowAlways.addElement(values[i]);
		}
		if (prop_MASS_UPDATE == 0){
			repaintTable();
		}
	}

	public boolean getEditorShowAlways(int cmodel){
		boolean Return = false;
		// Columns beyond the list read as false. Only the string "1" enables the editor.
		if (editorShowAlways != null && cmodel < editorShowAlways.size() && editorShowAlways.elementAt(cmodel).equals("1")){
			Return =  true;
		}
		return Return;
	}
}
