/*
 * Applies batches of typed parameter elements sent by the server to a client-side window and to
 * the child controls it holds, and collects the replies. sendParamsBody walks a ParamVector and
 * switches on each element's numeric type. Window-level codes call the abstract setters a subclass
 * implements. Control-level codes resolve a server id to a control through MapServerClientId and
 * the factory client's id registry. Destruction requests and controls waiting to be shown are
 * gathered during the walk and handled only after it. A current line/column pair, in 1-based
 * cells, drives the conversion of cell positions to pixels, erase areas and cursor lookup. Focus
 * changes and old input values are recorded so they can be attached to the next event fired to the
 * server.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamElementVectorTD;
import com.veltera.gui.ParamElementVectorToolB;
import com.veltera.gui.ParamElementWindowCell;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementInquire;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class RemoteBaseGUIWindow implements Constants {

    public final String rcsid = "$Id: RemoteBaseGUIWindow.java 19496 2015-02-16 14:29:59Z dev_user $";
	/**
	 * Control type codes carried by a 1031 element and turned into control instances by
	 * getRemoteObject; OLE, DATE_ENTRY, SLIDER and JAVA_BEAN have no case there, so they produce
	 * null and nothing is registered.
	 */
	static final int HEADER_TYPE = 0;
	static final int LABEL = 1;
	static final int ENTRY_FIELD = 2;
	static final int PUSH_BUTTON = 3;
	static final int CHECK_BOX = 4;
	static final int RADIO_BUTTON =5;
	static final int SCROLL_BAR = 6;
	static final int LIST_BOX = 7;
	static final int COMBO_BOX = 8;
	static final int FRAME = 9;
	static final int TAB = 10;
	static final int BAR = 11;
	static final int GRID = 12;
	static final int BITMAP = 13;
	static final int TREE_VIEW = 14;
	static final int WEB_BROWSER = 15;
	static final int OLE = 16;
	static final int STATUS_BAR = 17;
	static final int DATE_ENTRY = 18;
	
	/*
	 * terminal emulation controls
	 */
	static final int TERMINAL_ACCEPT=19;
	static final int TERMINAL_DISPLAY=20;
	
	static final int SLIDER = 21;
	static final int JAVA_BEAN = 22;
	
	/**
	 * event handler
	 */
	Events events;
	/**
	 * The first non-null button passed to setDefaultButton stays in place; later calls are ignored
	 * until null is passed to clear it.
	 */
	private RemotePushButton defaultButton;
	private RemotePushButton escapeButton;
	private Hashtable radiobuttonGroupList = new Hashtable();
	/**
	 * Current cursor position in 1-based cells; displaysetLine and displaysetColumn read it when a
	 * control has no explicit position and advance it after placing one.
	 */
	private float currentLine = 1;
	private float currentColumn = 1;
	protected boolean activeWindow;
	/**
	 * Pixel origin recorded by controlsetLocation when a location is computed without a control;
	 * case 1016 of controlsendParams divides it by the cell size to find where a pending erase
	 * starts.
	 */
	private int controlX;
	private int controlY;
	/**
	 * Child controls keyed by their server id as an Integer; the erase, cursor, value and
	 * protected-colour scans iterate over its values.
	 */
	Hashtable childGraphics = new Hashtable();
	MapServerClientId mapSrvClId = new MapServerClientId();
	/**
	 * Client id of the most recently created TERMINAL_DISPLAY control; element 1020 never changes
	 * its visibility, and element 1033 always names it "TERMINAL_DISPLAY".
	 */
	protected int terminalDisplayGateId;
	private int cursorValue;
	private int acceptinfo;
	/**
	 * Created by a 1021 element that enables accept when no list exists, and cleared by one that
	 * disables it; the same list instance is handed to every control whose accept state changes.
	 */
	private ArrayList currChildsActiveAccept=null;
	private CobolFocusable newLocalFocusOwner;
	/**
	 * Snapshot of input values taken when focus moves, with oldfocushnd indexing the same elements
	 * by server id so a control appears at most once; both are handed to the next fired event and
	 * then reset.
	 */
	private ParamVector oldfocusvalues;
	private Hashtable oldfocushnd;
	/**
	 * Erase request stored by element 2036 and applied, then cleared, by the next 1016 element
	 * handled in controlsendParams, so 2036 must come before the 1016 it applies to.
	 */
	private int flgerase;
	private int[] fieldserase;

	protected Hashtable getRadioButtonGroupList() {
		return radiobuttonGroupList;
	}

	//############################################
	//JavaBean interface
	//############################################
	public void clearFocusOwner() {
	}
	
	public void requestFocus() {
	}
	//############################################
	//remote methods
	//############################################
	/**
	 * Add a widget to this frame
	 */
	public abstract void add(int controlId);
	public abstract void add(int controlId, int position);

    public abstract void destroy();
	public abstract Color getBackground();
	public abstract Rectangle getBounds(); 
	public abstract boolean getBoxed();
	public abstract int getCellHeight();
	public abstract float getCellHeightF();
	public abstract int getCellWidth();
	public abstract float getCellWidthF();
	public abstract int getFont();
	public abstract Color getForeground();
	public abstract Insets getInsets();
	public abstract String getTitle();
	public abstract boolean getWrap();
	public abstract boolean isGraphical(); 
	public abstract boolean isMainApplicationWindow(); 
	public abstract void remove(int controlId);
	public abstract void remove(int controlId, boolean nodisplay);
	public void close(int controlID, boolean nodisplay) {}		

	public abstract void setActiveWindow(boolean active);		
	public abstract void setAutoResize(boolean autoResize);
	public abstract void setBackground(int red, int green, int blue);
	public abstract void setCellHeight(float cellHeight);
	public abstract void setCellHeight(String fontName, int style, int size);
	public abstract void setCellWidth(float cellWidth);
	public abstract void setCellWidth(String fontName, int style, int size);
	public abstract void setDefaultLocation(int location);
	public abstract int setFont(String fontName, int style, int size);
	public abstract void setFont(int fontId);
	public void setMouseFlags(int mf) {};
	public int getMouseFlags() { return 0; }
	public abstract void setForeground(int red, int green, int blue);
	public abstract void setLocation(int x, int y);
	public abstract void setMaxLines(int lines);
	public abstract void setMaxSize(int size);
	public abstract void setMinLines(int lines);
	public abstract void setMinSize(int size);
	public abstract void setPopupArea();
	public abstract void setResizable(boolean resizable);
	public abstract void setScroll(boolean scroll);		
	public void setScreenSize(int size) {}
	public abstract void setSize(float width, float height);
	public abstract void setTitle(String title);
	public abstract void setTitlePosition(int position);
	public abstract void setVisible(boolean visible);		
	public abstract void setWithSystemMenu(boolean withSystemMenu);		
	public abstract void toFront();
	public void setModal(boolean modal) {};
	public abstract void setEnabled(boolean enabled);
	public boolean isEnabled() {return false;}
	
	public abstract void setStyle(int style);
	public abstract void unsetStyle(int style);
	public abstract int getBackgroundIdx();
	public abstract void setBackgroundIdx(int idx);
	public void setBackgroundIdx(int idx, boolean issubwin) {}
	public abstract int getForegroundIdx();
	public abstract void setForegroundIdx(int idx);
	public void setForegroundIdx(int idx, boolean issubwin) {}
	public abstract Rectangle getMainBounds();
	public void setStyle(String t) {}
	public abstract void setAction(float action);
	public abstract void setTitleBar(boolean titleBar);

	public void startTimer(long hSeconds) {}		
	
	/**
	 * Controls waiting to be made visible; sendVisibleControl shows them at the end of each
	 * sendParamsBody call, and a 1063 focus request can show and dequeue one earlier.
	 */
	private Vector tmpvisiblecontrol=new Vector();
	/**
	 * Server ids of component-less controls registered during the current batch; setErase skips
	 * them, and the list is emptied at the end of every sendParamsBody call.
	 */
	private Vector newHGcontroladded=new Vector();
	protected GuiFactoryImpl gf;//the window remote factory
	
	/*
	 * static information
	 */
	static {
		// Runs once when the class is initialised, before any window exists; the local variable is
		// discarded.
		KeyboardBuffer kb = new KeyboardBuffer();//only to instantiate it
	}
	/**
	 * typeop values of a ParamElementWindowCell: 1 to 3 select how the cell width is set, 4 to 6
	 * how the height is set; other values leave the size as it is but still report it.
	 */
	final private static int CELL_WIDTH_AS_LABEL = 1; 
	final private static int CELL_WIDTH_AS_ENTRY_FIELD = 2; 
	final private static int CELL_WIDTH_DEFAULT = 3; 
	final private static int CELL_HEIGHT_AS_LABEL = 4; 
	final private static int CELL_HEIGHT_AS_ENTRY_FIELD = 5; 
	final private static int CELL_HEIGHT_DEFAULT = 6; 
	
	/*
	 * Components 
	 */
	static class MapServerClientId {
		/**
		 * Two Hashtables kept as inverses of each other, server id to client id and client id to
		 * server id; 0 stands for "no mapping", so valid ids are positive.
		 */
		Hashtable vserverid = new Hashtable();
		Hashtable vclientid = new Hashtable();
		
		public MapServerClientId() {
		}
		
		public void put(Integer srv, Integer cl) {
			vserverid.put(srv, cl);
			vclientid.put(cl, srv);
		}
		
		/**
		 * return the client id associated with the server id srv. If there is no any association
		 * then return (int)0
		 */
		public int getClientId(Integer srv) {
			int Return = 0;
			Integer ii = (Integer)vserverid.get(srv);
			if (ii != null) Return = ii.intValue();
			return Return;
		}
		
		/**
		 * return the server id associated with the client id cl. If there is no any association
		 * then return (int)0
		 */
		public int getServerId(Integer cl) {
			int Return = 0;
			Integer ii = (Integer)vclientid.get(cl);
			if (ii != null) Return = ii.intValue();
			return Return;
		}
		
		/**
		 * Non-positive ids are ignored; the paired server id is found through the reverse table
		 * before the client entry is removed, so both directions are dropped.
		 */
		public void delClientId(Integer cl) {
			if (cl.intValue() > 0) {
				Object oo = vclientid.get(cl);
				vclientid.remove(cl);
				if (oo != null) {
					vserverid.remove(oo);
				}
			}
		}

		/**
		 * Mirror of delClientId, starting from the server side.
		 */
		public void delServerId(Integer srv) {
			if (srv.intValue() > 0) {
				Object oo = vserverid.get(srv);
				vserverid.remove(srv);
				if (oo != null) {
					vclientid.remove(oo);
				}
			}
		}
		
	}
		
	/**
	 * Create the window
	 *
	 * @param gf the window factory
	 */
	public RemoteBaseGUIWindow(GuiFactoryImpl gf) {
		this.gf = gf;
	}
	
	/**
	 * set the default push button for this frame
	 * @param db the push button that should be set as default
	 */
	protected void setDefaultButton(RemotePushButton db) {
		// Passing null always clears the slot; a non-null button is accepted only while the slot
		// is empty.
		if (defaultButton == null || db == null) defaultButton = db;
	}
	
	/**
	 * set the escape push button for this frame
	 * @param eb the push button that should be set as escape
	 */
	protected void setEscapeButton(RemotePushButton eb) {
		if (escapeButton == null || eb == null) escapeButton = eb;
	}

	/**
	 * returns the default push button for this frame
	 */
	protected RemotePushButton getDefaultButton() {
		return defaultButton;
	}
	
	/**
	 * returns the escape push button for this frame
	 */
	protected RemotePushButton getEscapeButton() {
		return escapeButton;
	}

	/**
	 * if the default button for this frame is not null fire its event
	 * on the enter termination
	 */
	protected RemoteRecordAccept checkDefaultButton(int cobFun) throws IOException {
		// Fires only for an enabled button that has a component and only when cobFun is a
		// termination whose code is 13 (Enter). The record is built with the fixed codes 16, 17
		// and 300, filled with the window data loaded by the button, and sent through
		// controlfireevent so focus and timer handling apply. Returns null when any condition
		// fails.
		RemoteRecordAccept Return = null;
		RemotePushButton defBtn = getDefaultButton();
		if (defBtn != null && defBtn.getComponent() != null
				&& defBtn.isEnabled()
				&& VirtualKeyboard.isTermination(cobFun)
				&& VirtualKeyboard.termination(cobFun) == 13) {
			Return = new RemoteRecordAccept(16, 17, 300);
			Return.setAllData(defBtn.loadAllWindowDataValue());
			controlfireevent(defBtn, Return);
		}
		return Return;
	}

	/**
	 * if the escape button for this frame is not null fire its event
	 * on the escape exception
	 */
	protected RemoteRecordAccept checkEscapeButton(int cobFun) throws IOException {
		// Same pattern as checkDefaultButton, but matches an exception whose code is 27 (Escape)
		// and builds the record with 301 in place of 300.
		RemoteRecordAccept Return = null;
		RemotePushButton escBtn = getEscapeButton();
		if (escBtn != null && escBtn.getComponent() != null
				&& escBtn.isEnabled()
				&& VirtualKeyboard.isException(cobFun)
				&& VirtualKeyboard.exception(cobFun) == 27) {
			Return = new RemoteRecordAccept(16, 17, 301);
			Return.setAllData(escBtn.loadAllWindowDataValue());
			controlfireevent(escBtn, Return);
		}
		return Return;
	}
	
	public void setIcon(int id) {}	
	public void setActiveAccept(boolean b) {}	
	public boolean isActiveAccept() {return false;}	
	public void erase(int flg, int col, int line, Color bgColor) {}

	/**
	 * Also copies the new line into plr.saveCurrentLine when plr is given, so a location result
	 * carries the position it left behind.
	 */
	public void setCurrentLine(ParamLocationRet plr, float l) {
		currentLine = l;
		if (plr != null) plr.saveCurrentLine = currentLine;
	}

	public float getCurrentLine() {
		return currentLine;
	}

	public void setCurrentColumn(ParamLocationRet plr, float l) {
		currentColumn = l;
		if (plr != null) plr.saveCurrentColumn = currentColumn;
	}

	public float getCurrentColumn() {
		return currentColumn;
	}
	
	/**
	 * Server id to client id through mapSrvClId, then client id to object through the factory
	 * client; null when there is no mapping (client id 0) or when the object is not a control.
	 */
	public RemoteBaseGUIControl getBGC(int serverid) {
		int clientid = mapSrvClId.getClientId(new Integer(serverid));
		if (clientid > 0) return intgetBGC(clientid);
		return (RemoteBaseGUIControl)null;
	}
	
	private RemoteBaseGUIControl intgetBGC(int clientid) {
		if (clientid > 0) {
			Object o = gf.getClient().getId(clientid);
			if (o instanceof RemoteBaseGUIControl) {
				return (RemoteBaseGUIControl)o;
			}
		}
		return (RemoteBaseGUIControl)null;
	}
	
	public int getClientId(int serverid) {
		return mapSrvClId.getClientId(new Integer(serverid));
	}
	
	/**
	 * Shows every queued control and empties the queue; called once at the end of sendParamsBody
	 * so controls built during a batch appear together.
	 */
	private void sendVisibleControl() {
		if (tmpvisiblecontrol.size() > 0) {
			Enumeration params = tmpvisiblecontrol.elements();
			RemoteBaseGUIControl rr = null;
			while (params.hasMoreElements()) {
				rr = (RemoteBaseGUIControl)params.nextElement();
				rr.setVisible();
			}
			tmpvisiblecontrol.removeAllElements();
		}
	}

	/**
	 * Hides every listed control that has a component, before any of them is destroyed; this
	 * consumes the enumeration it is given.
	 */
	private void sendDestroyVisible(Enumeration params) {
		RemoteBaseGUIControl rr = null;
		int pid = -1;
		while (params.hasMoreElements()) {
			pid=((Integer) params.nextElement()).intValue();
			if ((rr = getBGC(pid)) != null) {
				if (rr.getComponent() != null) rr.setVisible(false);
			}
		}
	}
	
	public abstract void paramsetLocation(ParamElementWindowLocation pwl);

	public ParamVector sendParams(ParamVector paramCS)
	  {
	    return sendParamsBody(paramCS);
	  }	
	
	public void addVisibleControl(RemoteBaseGUIControl rbgc) {
		tmpvisiblecontrol.add(rbgc);
	}
	

	/**
	 * A control without a component is only recorded as a child and marked as newly added, which
	 * protects it from setErase in this batch. For a control with a component, the controls at the
	 * same position are looked up before add() places the new one. Each overlapped id is reported
	 * as a 2035 element carrying (old id, new id). Temporary, non-terminal ones are queued in
	 * destroyvect; the rest are destroyed at once.
	 */
	public void addControl(int srv, ParamVector resultW,Vector destroyvect) {
		RemoteBaseGUIControl rbgccurr;
	    if ((rbgccurr = getBGC(srv)) != null) {
	    	//without a component the control is only registered as a child
			if (rbgccurr.getComponent() == null) {
				newHGcontroladded.add(new Integer(srv));
				childGraphics.put(new Integer (srv), rbgccurr);
			} else {
				int[] rbgcdel = componentgetControlSamePosition(rbgccurr);
				add(mapSrvClId.getClientId(new Integer (srv)), 0);
				loadDimension0(rbgccurr);
				if (rbgcdel != null && rbgcdel.length > 0) {
					RemoteBaseGUIControl rbgcdelete =null;
					for (int i=0; i < rbgcdel.length; i++) {
						rbgcdelete=getBGC(rbgcdel[i]);
						resultW.add(new ParamElementIntInt((short)2035, rbgcdel[i], srv));
						if (rbgcdelete.isTemporary() && !rbgcdelete.isTerminalEmulation()) {
							destroyvect.add(new Integer(rbgcdel[i]));
						} else {
							//destroy it immediately
							destroyChildBody(rbgcdel[i]);
						}
					}
				}
			}
	    }
	}
	

	/**
	 * Elements are applied in order, and a null element ends the batch. Unknown type codes are
	 * ignored, and an element whose class does not match its code throws ClassCastException, which
	 * aborts the rest of the batch. Replies are gathered in Return. Deferred destructions, queued
	 * visibility and the new-control list are settled only after the loop, so a control destroyed
	 * mid-batch can still be addressed by later elements. Returns null when nothing is to be
	 * replied.
	 */
	public ParamVector sendParamsBody(ParamVector paramCS)
	  {
	    ParamVector Return = new ParamVector();
	
		ParamVElement pe = null;
		ParamElementIntBoolean peib = null;
		ParamElementIntString peiS = null;
	  ParamElementIntInt peii = null;
	  ParamElementInt pei = null;
	  ParamElementIntArrayInt peiai = null;
	  ParamElementArrayFloat peaf =  null;
	  ParamElementVector pev = null;
	  ParamElementVectorTD pevtd = null;
	  Vector destroyvect = new Vector();
	 
	  ParamVector controlReturn = null;
	  Enumeration params = paramCS.elements();
	  RemoteBaseGUIControl rbgccurr = null;
      RemoteDisplayWindow rdw = null;
	  int[] iarray = null;
	  int id = -1;
	  while (params.hasMoreElements()) {
		  pe = (ParamVElement)params.nextElement();		  
		  if (pe == null) break;
		  int srvid;
          ParamElementArrayInt peai;
          int[] fieldsid;
		  switch (pe.getType()) {
              // Visibility change for a child control; the terminal display gate is skipped.
              case 1020:
                  {
                      ParamElementIntBoolean peiB = (ParamElementIntBoolean)pe;
                      if ((rbgccurr = getBGC(peiB.getValuePar1())) != null) {
                          if (rbgccurr.getObjId() != this.terminalDisplayGateId) rbgccurr.intsetVisible(peiB.getValueBoolean());
                      }
                  }
                  break;
			  case 1021:
				  peib = (ParamElementIntBoolean)pe;
				  if ((rbgccurr = getBGC(peib.getValuePar1())) != null) {
					if (peib.getValueBoolean() && currChildsActiveAccept == null) {
						currChildsActiveAccept = new ArrayList();
					} else if (!peib.getValueBoolean() && currChildsActiveAccept != null) {
						currChildsActiveAccept.clear();
					}
					rbgccurr.setActiveAccept(peib.getValueBoolean(), currChildsActiveAccept);
				  }
				  break;
			  case 1022:
					  peib = (ParamElementIntBoolean)pe;
					  if ((rbgccurr = getBGC(peib.getValuePar1())) != null) {
						rbgccurr.setFocusable(peib.getValueBoolean());
					  }
				  break;
			  // Destroys through the control's own destroy(); unlike 1044 and 2001 this neither
			  // goes through destroyvect nor touches the id mapping.
			  case 1023:
				  pei = (ParamElementInt)pe;
				  if ((rbgccurr = getBGC(pei.getValueInt())) != null) {
					rbgccurr.destroy();
				  }
				  break;
			  // Reparents the control to the window id carried in the element; 1040 does the same.
			  case 1024:
				  peii = (ParamElementIntInt)pe;
				  if ((rbgccurr = getBGC(peii.getValuePar1())) != null) {
					setParentWindow(rbgccurr,peii.getValueInt());
				  }
				  break;
			  // The nested vector is handled by the control itself. A non-empty reply is written
			  // back into the same element, and that element is returned. A control on a character
			  // terminal is shown and then destroyed at once, so it leaves only its painted
			  // output.
			  case 1026:	  
			      pev = (ParamElementVector)pe;
			      if ((rbgccurr = getBGC(pev.getSrvId())) != null) {
					  controlReturn = rbgccurr.sendParams(pev.getValueVector(),Return,destroyvect);
					  if (controlReturn != null && controlReturn.size() > 0) {
					    pev.setValueVector(controlReturn);
					    Return.addElement(pev);
					  }
					  if (rbgccurr.isOnCharTerminal()) {
						  //make the control visible
                          rbgccurr.setVisible(true);
						  //also immediately destroy it
						  destroyChildBody(pev.getSrvId());
					  }
			      }
			      break;
			  // Same as 1026 except that the nested vector goes through this window's
			  // controlsendParams, which handles location, erase, name, parent and add requests
			  // for the control.
			  case 1029:
			      pev = (ParamElementVector)pe;
			      if ((rbgccurr = getBGC(pev.getSrvId())) != null) {
					  controlReturn = controlsendParams(getBGC(pev.getSrvId()),pev.getValueVector(),Return,destroyvect);
					  if (controlReturn != null && controlReturn.size() > 0) {
					    pev.setValueVector(controlReturn);
					    Return.addElement(pev);
					  }
			      }
				  break;
			  // The control is cleared before the nested vector is applied, so its content is
			  // rebuilt from scratch.
			  case 1030:
			      pevtd = (ParamElementVectorTD)pe;
			      if ((rbgccurr = getBGC(pevtd.getSrvId())) != null) {
					  rbgccurr.clear();
					  controlReturn = rbgccurr.sendParams(pevtd.getValueVector(),Return,destroyvect);
					  if (controlReturn != null && controlReturn.size() > 0) {
					    pevtd.setValueVector(controlReturn);
					    Return.addElement(pevtd);
					  }
			      }
			      break;
			  // Creates and registers a new control whose type is par1 and whose server id is the
			  // int value; no reply is produced.
			  case 1031:
				  peii = (ParamElementIntInt)pe;
				  rbgccurr = getRemoteObject(peii.getValuePar1(),peii.getValueInt(),paramCS.isRemote());
				  break;
			  // The clone gets a new client id, and the server id is re-mapped to it, so later
			  // lookups by that server id reach the clone. A terminal display that is an input
			  // field passes its current value to the clone.
			  case 1032:
				  pei = (ParamElementInt)pe;
				  if ((rbgccurr = getBGC(pei.getValueInt())) != null) {
					int idnew = rbgccurr.remoteClone();
					RemoteBaseGUIControl rbgcnew = intgetBGC(idnew);
					rbgcnew.setObjId(idnew);
					rbgcnew.setServerId(pei.getValueInt());
					setParentWindow(rbgcnew);
					if (rbgccurr instanceof RemoteTerminalDisplay) {
					    if (rbgccurr.isInputField()) {
					        rbgcnew.setValue(rbgccurr.getValue());
					    }
					}
					mapSrvClId.put(new Integer(pei.getValueInt()), new Integer(idnew));
				  }
				  break;
			  case 1033:
				  peiS = (ParamElementIntString)pe;
				  if ((rbgccurr = getBGC(peiS.getValuePar1())) != null) {
					  if (rbgccurr.getObjId() == terminalDisplayGateId) {
						  rbgccurr.name = "TERMINAL_DISPLAY";
					  } else {
						  rbgccurr.name = peiS.getValueString();
					  }
				  }
				  break;
			case 1040:
				peii = (ParamElementIntInt) pe;
				if ((rbgccurr = getBGC(peii.getValuePar1())) != null) {
					setParentWindow(rbgccurr,peii.getValueInt());
				}
				break;
			  // Value query; an unknown server id still gets a reply, carrying an empty string.
			  case 1042:
				  {
					  srvid = ((ParamElementInt)pe).getValueInt();
					  String sret = "";
					  if ((rbgccurr = getBGC(srvid)) != null) {
						  sret = rbgccurr.getValue();
					  }
					  Return.add(new ParamElementIntString((short)1042, srvid, sret));
				  }
				 break;
			  // Advances the current column past a group of fields. The first id only has to
			  // resolve; the widths of the others are summed starting from -1, then 1 is added
			  // when the sum is positive. Example: widths 5 and 3 give -1+5+3=7, then 8, so column
			  // 10 becomes 18. If the current column is -1, the column is set to 8, or to 1 when
			  // no width was added.
			  case 1043:
				  {
				  float loadoffsetcol = -1;
				  RemoteBaseGUIControl rbgc=null;
				  peai = (ParamElementArrayInt)pe;
				  fieldsid = (int[])peai.getValueArrayInt();
				  if (fieldsid != null && fieldsid.length > 0) {
					  if ((rbgccurr = getBGC(fieldsid[0])) != null) {
						  for (int i=1; i < fieldsid.length; i++) {
							  if ((rbgc = getBGC(fieldsid[i])) != null) {
								  loadoffsetcol+=rbgc.getWidthDimensionInCell();
							  }
						  }
						  if (loadoffsetcol > 0) loadoffsetcol+=1;
						  float currcol = getCurrentColumn();
						  if (currcol == -1) {
							  if (loadoffsetcol == -1) loadoffsetcol = 1;
							  setCurrentColumn(null,loadoffsetcol);
						  } else if (loadoffsetcol >= 0) {
							  setCurrentColumn(null,currcol + loadoffsetcol);
						  }
					  }
				  }
				  }
				  break;
			  // Deferred destruction: the control is tagged so controlfireevent ignores it, and it
			  // is removed after the loop; 2001 does the same and also echoes the element back.
			  case 1044:
				  srvid = ((ParamElementInt)pe).getValueInt();
				  if ((rbgccurr = getBGC(srvid)) != null) {
					  rbgccurr.setTagDestroyed();
					  destroyvect.add(new Integer(srvid));
				  }
				  break;
			  // A ParamElementIntArrayInt carries the parent in par1 and [index, child] in the
			  // array; a ParamElementIntInt carries (parent, child) and leaves the index at -1.
			  // When the parent does not resolve, the child's parent control is cleared.
			  case 1050:
				  RemoteBaseGUIControl prt = null;
				  RemoteBaseGUIControl child = null;
				  int prtid = 0;
				  int childid = 0;
				  int idx = -1;
				  if (pe instanceof ParamElementIntArrayInt) {
					  int[] arrayint = null;
					  prtid = ((ParamElementIntArrayInt)pe).getValuePar1();
					  arrayint = (int[])((ParamElementIntArrayInt)pe).getValueArrayInt();
					  idx = arrayint[0];
					  childid = arrayint[1];
				  } else if (pe instanceof ParamElementIntInt) {
					  prtid = ((ParamElementIntInt)pe).getValuePar1();
					  childid = ((ParamElementIntInt)pe).getValueInt();
				  }
				  if ((child = (RemoteBaseGUIControl)getParentBGW().getBGC(childid)) != null) {
					if ((prt = (RemoteBaseGUIControl)getParentBGW().getBGC(prtid)) != null) {
						prt.addChildGraphics(idx, child);
					} else {
					  	child.setParentControl(null);
					}
				  }
				  break;
			  // The toolbar is addressed by client id directly, not through mapSrvClId; a
			  // non-empty reply is written back into the element.
			  case 1051:
				  ParamElementVectorToolB pevtb;
				  pevtb = (ParamElementVectorToolB)pe;
				  if (pevtb.getClnId() > 0) {
					Object o = gf.getClient().getId(pevtb.getClnId());
					if (o != null && o instanceof RemoteDisplayToolBar) {
						RemoteDisplayToolBar rdt = (RemoteDisplayToolBar)o;
						ParamVector ReturnTb = rdt.sendParams(pevtb.getValueVector());
						if (ReturnTb != null && ReturnTb.size() > 0) {
							pevtb.setValueVector(ReturnTb);
							Return.addElement(pevtb);
						}						
					}
				  }
				  break;
			  case 1062:
		    	  peiS = (ParamElementIntString)pe;
		    	  if ((rbgccurr = getBGC(peiS.getValuePar1())) != null) {
                      //for checkbox,radiobutton,listbox
                      rbgccurr.refreshValue(peiS.getValueString());
	            	}
				  break;
			  // A control still waiting in the visibility queue is shown before it takes focus and
			  // is dequeued, so sendVisibleControl does not show it again; the old focus id is
			  // translated from a server id to a client id.
			  case 1063:
				  int newfocusId;
				  int oldfocusId;
				  RemoteBaseGUIControl b = null;
				  newfocusId = ((ParamElementIntInt)pe).getValuePar1(); //focused control
				  oldfocusId = ((ParamElementIntInt)pe).getValueInt(); //old focused control
				  if ((b=getBGC(newfocusId)) != null) {
				    if (isInTmpVisibleControl(b)) {
				     	b.setVisible();
				       	removeFromTmpVisibleControl(b);
				     }
				     b.requestFocus(getClientId(oldfocusId));	
				  }
				  break;
			  case 2001:
				  srvid = ((ParamElementInt)pe).getValueInt();
				  if ((rbgccurr = getBGC(srvid)) != null) {
					  rbgccurr.setTagDestroyed();
					  destroyvect.add(new Integer(srvid));
					  Return.add(pe);
				  }
				  break;
			  // Codes 2002 to 2028 map one to one onto window operations; the element class must
			  // match the code.
			  case 2002:
				  pei = (ParamElementInt)pe;
				  addControl(pei.getValueInt(), Return, destroyvect);
				  break;
			  case 2003:
				  setFont(((ParamElementInt)pe).getValueInt());
				  break;
			  case 2004:
				  setTitleBar(((ParamElementBoolean)pe).getValueBoolean());
				  break;
			  case 2005:
				  setTitle(((ParamElementString)pe).getValueString());
				  break;
			  case 2006:
				  setTitlePosition(((ParamElementInt)pe).getValueInt());
				  break;
			  case 2007:
				  setActiveWindow(((ParamElementBoolean)pe).getValueBoolean());
				  break;
			  case 2008:
				  toFront();
				  break;
			  case 2009:
				  setResizable(((ParamElementBoolean)pe).getValueBoolean());
				  break;
			  case 2011:
				  setWithSystemMenu(((ParamElementBoolean)pe).getValueBoolean());
				  break;
			  case 2012:
				  setMinSize(((ParamElementInt)pe).getValueInt());
				  break;
			  case 2013:
				  setMaxSize(((ParamElementInt)pe).getValueInt());
				  break;
			  case 2014:
				  setMinLines(((ParamElementInt)pe).getValueInt());
				  break;
			  case 2015:
				  setMaxLines(((ParamElementInt)pe).getValueInt());
				  break;
			  case 2016:
				  setVisible(((ParamElementBoolean)pe).getValueBoolean());
				  break;
			  case 2017:
				  setEnabled(((ParamElementBoolean)pe).getValueBoolean());
				  break;
			  case 2018:
				  setPopupArea();
				  break;
			  case 2019:
				  setAction(((ParamElementFloat)pe).getValueFloat());
				  break;
			  case 2020:
				  setIcon(((ParamElementInt)pe).getValueInt());
				  break;
			  case 2021:
				  setStyle(((ParamElementInt)pe).getValueInt());
				  break;
			  case 2022:
				  unsetStyle(((ParamElementInt)pe).getValueInt());
				  break;
			  case 2023:
				  setBackgroundIdx(((ParamElementInt)pe).getValueInt());
				  break;
			  case 2024:
				  setForegroundIdx(((ParamElementInt)pe).getValueInt());
				  break;
			  case 2025:
				  setAutoResize(((ParamElementBoolean)pe).getValueBoolean());
				  break;
			  case 2026:
				  setModal(((ParamElementBoolean)pe).getValueBoolean());
				  break;
			  // Menu vectors go to the factory's menu manager when its id is non-negative; no
			  // reply is produced.
			  case 2027:
				  {
					  ParamElementVector pem = (ParamElementVector)pe;
					  if (gf.getMenuManagerId() >= 0) {
						  MenuManager mm = (MenuManager)gf.getClient().getId(gf.getMenuManagerId());
						  if (mm != null) {
							  mm.sendParams(pem.getValueVector());
						  }
					  }
				  }
				  break;
			  // Only a two-value array is applied. Display windows reply with the main width minus
			  // cellWidth times the requested width, plus the character cell size as 2063 and
			  // 2064. Example: a width of 800 px, cells 8 px wide and 80 requested columns give
			  // 800-640=160. Other windows send no reply.
			  case 2029:
				  {
					  peaf = (ParamElementArrayFloat)pe;
					  float[] farray = (float[])peaf.getValueArrayFloat();
					  if (farray != null && farray.length == 2) {
						  setSize(farray[0], farray[1]);
						  float ret = farray[0];
						  if (this instanceof RemoteDisplayWindow) {
							  ret = getMainBounds().width - getCellWidth() * farray[0];
							  Return.addElement(new ParamElementFloat((short)2029, ret));
							  Return.addElement(new ParamElementInt((short)2063, getCharDim().width));
							  Return.addElement(new ParamElementInt((short)2064, getCharDim().height));
						  }
					  }
				  }
				  break;
			  // The subclass fills screenline and screencolumn while placing the window, and both
			  // are sent back.
			  case 2030:
				  {
					  ParamElementWindowLocation pwl = (ParamElementWindowLocation)pe;
					  paramsetLocation(pwl);
					  Return.addElement(new ParamElementFloat((short)2045, pwl.screenline));
					  Return.addElement(new ParamElementFloat((short)2046, pwl.screencolumn));
				  }
				  break;
			  // typeop 0 only reads the current cell width; any other value applies it through
			  // paramsetCellWidth and reports the width that resulted. 2032 does the same for the
			  // height.
			  case 2031:
				  {
					  ParamElementWindowCell pwc = (ParamElementWindowCell)pe;
					  float rf = 0;
					  if (pwc.typeop != 0) {
						  paramsetCellWidth(pwc);
						  rf = pwc.cellwh;
					  } else {
						  rf = getCellWidth();
					  }
					  Return.addElement(new ParamElementFloat((short)2031, rf));
				  }
				  break;
			  case 2032:
				  {
					  ParamElementWindowCell pwc = (ParamElementWindowCell)pe;
					  float rf = 0;
					  if (pwc.typeop != 0) {
						  paramsetCellHeight(pwc);
						  rf = pwc.cellwh;
					  } else {
						  rf = getCellHeight();
					  }
					  Return.addElement(new ParamElementFloat((short)2032, rf));
				  }
				  break;
			  case 2033:
				  setCurrentLine(null, ((ParamElementFloat)pe).getValueFloat());
				  break;
			  case 2034:
				  setCurrentColumn(null, ((ParamElementFloat)pe).getValueFloat());
				  break;
			  // Expects exactly five ints, with the first non-negative, and passes them to
			  // componentsetEraseArea. Each id it returns is tagged, queued for destruction and
			  // reported back in a single 2037 element.
			  case 2037:
				  iarray = (int[])((ParamElementArrayInt)pe).getValueArrayInt();
				  if (iarray.length == 5 && iarray[0] >= 0) {
					  int[] senderase = componentsetEraseArea(iarray);
					  if (senderase != null && senderase.length > 0) {
						  for (int i=0; i < senderase.length; i++) {
							  destroyvect.add(new Integer(senderase[i]));
							  srvid = senderase[i];
							  if ((rbgccurr = getBGC(srvid)) != null) {
								  rbgccurr.setTagDestroyed();
							  }
						  }
						  Return.add(new ParamElementArrayInt((short)2037, senderase));
					  }
				  }
				  break;
			  case 2039:
				  peii = (ParamElementIntInt)pe;
				  setLocation(peii.getValuePar1(), peii.getValueInt());
				  break;
			  case 2041:
				  setBackgroundIdx(((ParamElementInt)pe).getValueInt(), true);
				  break;
			  case 2042:
				  setForegroundIdx(((ParamElementInt)pe).getValueInt(), true);
				  break;
			  // The cursor value packs line and column; a reply is sent only when it falls inside
			  // a child control.
			  case 2044:
				  id = manageCursor(((ParamElementInt)pe).getValueInt());
				  if (id != 0) {
					  Return.add(new ParamElementInt((short)2044, id));
				  }
				  break;
			  case 2047:
				  removeTerminalAcceptAndHeader(destroyvect,((ParamElementInt)pe).getValueInt());
				  break;
			  // Replies with one 1042 element per active input field, in the same form as a single
			  // 1042 query.
			  case 2048:
				  sendAllValue(Return);
				  break;
			  // One element carries both the accept flag and, in par1, the mouse flags.
			  case 2049:
				  setActiveAccept(((ParamElementIntBoolean)pe).getValueBoolean());
				  setMouseFlags(((ParamElementIntBoolean)pe).getValuePar1());
				  break;
			  case 2050:
				  clearFocusOwner();
				  break;
			  case 2051:
				  requestFocus();
				  break;
			  // The int value is the client id of the target display window, and par1 is the
			  // control to add to it; 2067 removes in the same way.
			  case 2052:
				  peii = (ParamElementIntInt)pe;
				  rdw = (RemoteDisplayWindow)gf.getClient().getId(peii.getValueInt());
				  if (rdw != null) {
					  rdw.add(peii.getValuePar1());
				  }
				  break;
			  // Sets both palette flags from one boolean; 2054 and 2055 set each one separately.
			  case 2053:
				  gf.getRemotePalette().setUserGray(((ParamElementBoolean)pe).getValueBoolean());
				  gf.getRemotePalette().setUserWhite(((ParamElementBoolean)pe).getValueBoolean());
				  break;
			  case 2054:
				  gf.getRemotePalette().setUserGray(((ParamElementBoolean)pe).getValueBoolean());
				  break;
			  case 2055:
				  gf.getRemotePalette().setUserWhite(((ParamElementBoolean)pe).getValueBoolean());
				  break;
			  // Display windows also reply with the cursor value under 2057.
			  case 2056:
				  enableKeyboard();
				  if (this instanceof RemoteDisplayWindow) {
					  Return.add(new ParamElementInt((short)2057, getCursorValue()));
				  }
				  break;
			  case 2057:
				  Return.add(new ParamElementInt((short)2057, getCursorValue()));
				  break;
			  case 2058:
				  disableKeyboard();
				  break;
			  // A non-empty array is read as the layout type at [0] and its defaults at [1]; null
			  // or an empty array removes the layout manager.
			  case 2059:
				  {
					  String[] vv = ((ParamElementPropArrayString)pe).getValueArrayString();
					  if (vv != null && vv.length > 0) {
						  setLayoutManager(vv[0], vv[1]);
					  } else {
						  unsetLayoutManager();
					  }
				  }
				  break;
			  case 2060:
				  setDockInfo(((ParamElementString)pe).getValueString());
				  break;
			  case 2061:
				  {
					  //reset the protected color on all the children, then set it on the listed ones
					  Enumeration ctlLI = childGraphics.elements();
					  RemoteBaseGUIControl ctl = null;
					  while (ctlLI.hasMoreElements()) {
						  ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
						  if (ctl != null && ctl.getProtectedWithColor()) {
							  ctl.setProtectedWithColor(false);
						  }
					  }
					  peai = (ParamElementArrayInt)pe;
					  fieldsid = (int[])peai.getValueArrayInt();
					  if (fieldsid != null && fieldsid.length > 0) {
						  for (int i=0; i < fieldsid.length; i++) {
							  if ((rbgccurr = getBGC(fieldsid[i])) != null) {
								  rbgccurr.setProtectedWithColor(true);
							  }
						  }
					  }
				  }
				  break;
			  // Stored only; getAcceptInfo hands it out later.
			  case 2062:
				  acceptinfo = ((ParamElementInt)pe).getValueInt();
				  break;
			  case 2065:
				  {
					  ParamElementFloat pef = (ParamElementFloat)pe;
					  startTimer((long)pef.getValueFloat());
				  }
				  break;
			  case 2067:
				  peii = (ParamElementIntInt)pe;
				  rdw = (RemoteDisplayWindow)gf.getClient().getId(peii.getValueInt());
				  if (rdw != null) {
					  rdw.remove(peii.getValuePar1());
				  }
				  break;
			  case 2069:
				  {
					  int currLine = (int)getCurrentLine();
					  int currCol = (int)getCurrentColumn();
					  //line in the high 16 bits, column in the low ones
					  Return.add(new ParamElementInt((short)2057, currLine << 16 | currCol));
				  }
				  break;
			  // repaintTerminal(null) paints nothing; it only discards the accumulated repaint
			  // area.
			  case 3000:
				  repaintTerminal(null);
				  break;
			  case 3001:
				  Return.add(new ParamElementInt((short)2057, getCursorValue()));
				  repaintTerminal(null);
				  break;
			  case 3002:
				  resetActiveAccept();
				  break;
			  // The font is built by the factory and its peer and id are stored in the element,
			  // which is echoed back. On IOException the trace is printed and no reply is sent.
			  case 2071:
				  {
					  // the window's font: made here, its id sent back in the element
					  ParamElementFont pef = (ParamElementFont)pe;
					  try {
						  RemoteFontComponent rfc = gf.getFont(pef.getName(), pef.getStyle(), pef.getSize(),
								  pef.getCellWidth(), pef.getCellHeight(), pef.getPrinter());
						  pef.setFontPeer(rfc);
						  pef.setFontPeerId(rfc.getTheObjectId());
						  setFont(rfc.getTheObjectId());
						  Return.add(pef);
					  } catch (IOException e) {
						  e.printStackTrace();
					  }
				  }
				  break;
			  // Forwards a whole vector to another window found by client id, and recurses into
			  // that window's sendParams; a non-empty reply returns in the same element.
			  case 2085:
				  {
					  // a vector for another window, by client id; its reply comes back in the same element
					  ParamElementVector pev2 = (ParamElementVector)pe;
					  Object wnd = gf.getClient().getId(pev2.getSrvId());
					  ParamVector pv2;
					  if (wnd instanceof RemoteBaseGUIWindow
							  && (pv2 = ((RemoteBaseGUIWindow)wnd).sendParams(pev2.getValueVector())) != null
							  && pv2.size() > 0) {
						  pev2.setValueVector(pv2);
						  Return.addElement(pev2);
					  }
				  }
				  break;
			  // Ops 1010 and 1071 to 1074 are answered from the control's title or geometry. For
			  // any other op, a control without a component answers an empty string, op 1012
			  // answers its value, and the rest read the property numbered by the op. The result
			  // is cut to inqLen when inqLen is positive and shorter: a length of 3 turns "ABCDE"
			  // into "ABC".
			  case 1070:
				  {
					  // INQUIRE of a control: the value goes back in the element
					  ParamElementInquire pi = (ParamElementInquire)pe;
					  RemoteBaseGUIControl ctrl = getBGC(pi.getInqSrvid());
					  if (ctrl != null) {
						  String value;
						  switch (pi.getInqOp()) {
						  case 1010:
							  value = ctrl.getTitle();
							  break;
						  case 1071:
							  value = Float.toString(ctrl.getColumnPos());
							  break;
						  case 1072:
							  value = Float.toString(ctrl.getLinePos());
							  break;
						  case 1073:
							  value = Float.toString(ctrl.getSizes());
							  break;
						  case 1074:
							  value = Float.toString(ctrl.getLines());
							  break;
						  default:
							  if (ctrl.getComponent() == null) {
								  value = "";
							  } else if (pi.getInqOp() == 1012) {
								  value = ctrl.getValue();
							  } else {
								  // the element asked for (X, Y) is selected for the inquiry only
								  String prop = ctrl.getProp(251);
								  String prop1 = ctrl.getProp(252);
								  if (pi.getInqY() != -1 && pi.getInqX() != -1) {
									  ctrl.setElementAt(new int[] { pi.getInqY(), pi.getInqX() });
								  } else if (pi.getInqY() != -1) {
									  ctrl.setElementAt(pi.getInqY());
								  }
								  value = ctrl.getProp(pi.getInqOp());
								  if (prop != null) {
									  ctrl.setProp(new Integer(251), prop, -1);
								  }
								  if (prop1 != null) {
									  ctrl.setProp(new Integer(252), prop1, -1);
								  }
							  }
						  }
						  // a positive length shorter than the value truncates it
						  if (value != null && pi.getInqLen() > 0 && pi.getInqLen() < value.length()) {
							  value = value.substring(0, pi.getInqLen());
						  }
						  pi.setInqValue(value);
						  Return.add(pi);
					  }
				  }
				  break;
		  }
		  
	  }
	  //proceed to set visible object
	  sendVisibleControl();
	  // Runs after sendVisibleControl, so a control queued both to show and to destroy is shown
	  // first and then hidden and removed.
	  destroyChild(destroyvect);
	  newHGcontroladded.removeAllElements();
	  if (Return.size() > 0) return Return;
	  return null;
	}

	private int manageCursor(int cursor) {
		if (cursor > 0) {
			int row = (cursor >> 16) - 1; //get line and substract 1
			int col = (cursor & 0xFFFF) - 1;//get column and substract 1
			Enumeration ctlLI = childGraphics.elements();
			RemoteBaseGUIControl ctl = null;
			int rtaCol;
			while (ctlLI.hasMoreElements()) {
				ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
				//test the intersection of cursor row and column with the row and initial column
				if (ctl != null && row == ctl.getLine() && col >= (rtaCol = ctl.getColumn())) {
					if (col < rtaCol+ctl.getLength()) {
						//the cursor is in this control ctl; set in the current control the cursor
						if (ctl instanceof RemoteTerminalAccept) {
							RemoteTerminalAccept rta = (RemoteTerminalAccept)ctl;
							rta.setCursor(cursor);
						}
						return mapSrvClId.getServerId(new Integer(ctl.getObjId()));
					}
				}
			}
		}
		return 0;
	}
	
    /**
     * Destroys the control, then removes it from both the id mapping and the client registry,
     * after which getBGC no longer finds it.
     */
    public void removeChildFromWindow(RemoteBaseGUIControl rbgc) {
        rbgc.destroy();
        delId(rbgc.getObjId());
    }

	/**
	 * A control with a component first loses focusability and active accept and is removed from
	 * the window without redisplay. Its child graphics are then deleted and it is unregistered. An
	 * unknown server id does nothing.
	 */
	private void destroyChildBody(int srvpid) {
		RemoteBaseGUIControl rbgc = null;
		if ((rbgc = getBGC(srvpid)) != null) {
			if (rbgc.getComponent() != null) {
				//change also the behaviour if the control was enabled for
				//enter before
				rbgc.setFocusable(false);
				rbgc.setActiveAccept(false, (ArrayList)null);
				int ppid = rbgc.getObjId();
				remove(ppid, false);
			}
			rbgc.deleteChildGraphics();
			removeChildFromWindow(rbgc);
		}
	}
	
	/**
	 * Two passes: every listed control is hidden first, then each is destroyed. The vector is
	 * emptied so the caller can keep using it.
	 */
	public void destroyChild(Vector destroyvect) {
		RemoteBaseGUIControl rbgccurr = null;
		if (destroyvect.size() > 0) {
			//check all the object to destroy in this graphic window component
			Enumeration localparams = destroyvect.elements();
			sendDestroyVisible(localparams);
			Enumeration localparams2 = destroyvect.elements();
			int srvpid=-1;
			while (localparams2.hasMoreElements()) {
				srvpid=((Integer) localparams2.nextElement()).intValue();
				destroyChildBody(srvpid);
			}
			destroyvect.removeAllElements();
		}
	}
	  
	/**
	 * Handles the per-control part of a 1029 element. Returns an empty vector, never null, when
	 * there is nothing to reply.
	 */
	public ParamVector controlsendParams(RemoteBaseGUIControl rbgc, ParamVector paramCS, ParamVector resultW, Vector destroyvect) {
	    ParamVector Return = new ParamVector();
	    ParamVElement pe = null;
	    Enumeration params = paramCS.elements();
	    RemoteBaseGUIControl rbgccurr = null;
	    while (params.hasMoreElements()) {
		 	pe = (ParamVElement)params.nextElement();
			if (pe == null) break;
			switch (pe.getType()) {
		  		// The location is computed with no control, so only controlX and controlY are
		  		// recorded. A pending 2036 erase then starts at the cell found by integer
		  		// division: controlX 96 with cells 8 px wide gives column 12. Erased ids are
		  		// tagged, queued for destruction and reported as one 2036 element. The pending
		  		// erase is cleared even when nothing matched.
		  		case 1016:
				    ParamElementLocation pl = (ParamElementLocation)pe;
				    ParamLocationRet plr = new ParamLocationRet();
				    paramdisplaysetLocation(pl,plr,null,(RemoteBaseGUIHGroup)rbgc,null);
				    if (flgerase > 0) {
						int[] senderase = componentsetErase(flgerase,controlX/getCellWidth(),controlY/getCellHeight(),null,fieldserase);
						if (senderase != null && senderase.length > 0) {
							for (int i=0; i < senderase.length; i++) {
								//controls will be deleted later
								destroyvect.add(new Integer(senderase[i]));
								int srvid = senderase[i];
								if ((rbgccurr = getBGC(srvid)) != null) {
									rbgccurr.setTagDestroyed();
								}	
							}
							Return.add(new ParamElementIntArrayInt((short)2036,flgerase, senderase));
						}
						flgerase=0;
						fieldserase = null;
				    }
				    break;
					// Unlike 1033 in sendParamsBody, the name is set without checking for the
					// terminal display gate.
					case 1033:
						ParamElementIntString peiS = (ParamElementIntString)pe;
						rbgc.name = peiS.getValueString();
						break;
				    // Here a ParamElementInt carries only the parent, and a ParamElementIntInt
				    // carries (index, parent), unlike the (parent, child) order used by 1050 in
				    // sendParamsBody.
				    case 1050:
						RemoteBaseGUIControl prt = null;
						int prtid = 0;
						int idx = -1;
						if (pe instanceof ParamElementInt) {
							prtid = ((ParamElementInt)pe).getValueInt();
						} else if (pe instanceof ParamElementIntInt) {
							idx = ((ParamElementIntInt)pe).getValuePar1();
							prtid = ((ParamElementIntInt)pe).getValueInt();
						}
						if ((prt = (RemoteBaseGUIControl)getParentBGW().getBGC(prtid)) != null) {
							prt.addChildGraphics(idx, rbgc);
						} else {
							rbgc.setParentControl(null);
						}
						break;
				    // Adds the control to the window under its own server id, with the same
				    // overlap handling as element 2002.
				    case 1059:
					    addControl(rbgc.srvid,resultW,destroyvect);
					    break;
                    case 1067:
                        rbgc.setControlInfo(((ParamElementInt)pe).getValueInt());
                        break;
                    // Only stores the erase flag and the ids to keep; nothing is erased until the
                    // next 1016.
                    case 2036:
					    flgerase = ((ParamElementIntArrayInt)pe).getValuePar1();
					    fieldserase = (int[])((ParamElementIntArrayInt)pe).getValueArrayInt(); 
					    break;
			}
		}
	    return Return;
	}

    public boolean getActiveWindow() {
		return activeWindow;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra, boolean foo) {}
	
	/**
	 * Label and entry-field modes both take the width of the font registered under the client id
	 * fontid; default mode takes cellwh as given. The resulting width is written back into cellwh
	 * so the 2031 reply reports it.
	 */
	private void paramsetCellWidth(ParamElementWindowCell pwc) {
		switch (pwc.typeop) {
			case CELL_WIDTH_AS_LABEL:
				setCellWidth(((LocalFontCmp)(gf.getClient().getId(pwc.fontid))).getWidth());
				break;
			case CELL_WIDTH_AS_ENTRY_FIELD:
				setCellWidth(((LocalFontCmp)(gf.getClient().getId(pwc.fontid))).getWidth());
				break;
			case CELL_WIDTH_DEFAULT:
				setCellWidth(pwc.cellwh);
				break;
		}
		pwc.cellwh = getCellWidth();
	}
	
	/**
	 * Label mode adds cellsepover to the font height, and entry-field mode first adds 60 percent.
	 * Example: a height that reads back as 10 and a cellsepover of 2 give 12 for a label and
	 * 10+6+2=18 for an entry field. The final height is written back into cellwh.
	 */
	private void paramsetCellHeight(ParamElementWindowCell pwc) {
		float fl;
		switch(pwc.typeop) {
			case CELL_HEIGHT_AS_LABEL:
				setCellHeight(((LocalFontCmp)(gf.getClient().getId(pwc.fontid))).getHeight());
				fl = getCellHeight();
				fl+= (float)pwc.cellsepover;
				setCellHeight(fl);				
				break;
			case CELL_HEIGHT_AS_ENTRY_FIELD:
				setCellHeight(((LocalFontCmp)(gf.getClient().getId(pwc.fontid))).getHeight());
				fl = getCellHeight();
				fl = (float)(fl+(fl*0.6));
				fl += (float)pwc.cellsepover;
				setCellHeight(fl);				
				break;
			case CELL_HEIGHT_DEFAULT:
				setCellHeight(pwc.cellwh);
				break;
		}
		pwc.cellwh = getCellHeight();
	}
	
	/**
	 * Returns null here, so addControl finds no overlapping controls unless a subclass answers
	 * otherwise.
	 */
	public int[] componentgetControlSamePosition(RemoteBaseGUIControl rbgc) {
		return null;
	}
	
	/**
	 * Returns the server ids of temporary, non-terminal, non-overlapping controls with a component
	 * that sit where rbgc sits. For a terminal display, these are the controls on the same line
	 * whose start column lies in [C, C+length], inclusive at both ends. For other controls the
	 * pixel origin must match exactly, and the search stops at the first hit. Returns null when
	 * nothing matches or rbgc has no component.
	 */
	public int[] getControlSamePosition(RemoteBaseGUIControl rbgc, Container panel) {
    	//ritorna l'array di interi (server id) degli oggetti che sono nella stessa posizione di rbgc
		int[] Return = null;
    	if (rbgc.getComponent() == null) return Return;
    	int[] arrayfield=null;
    	int idx=0;
    	int rbgcL = rbgc.getLine();
    	int rbgcC = rbgc.getColumn();
    	int ctlL=-1;
    	int ctlC=-1;
    	arrayfield=new int[childGraphics.size()];
    	synchronized (childGraphics) {
    		Enumeration ctlLI = childGraphics.elements();
        	RemoteBaseGUIControl ctl = null;
    		while (ctlLI.hasMoreElements()) {
    			ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
    			//check if the display of this two controls intersect
    			if (ctl != null && !ctl.isTerminalEmulation() && ctl != rbgc && ctl.getComponent() != null && ctl.isTemporary() && !ctl.isOverlap()) {
    				if (rbgc instanceof RemoteTerminalDisplay) {
    					ctlL = ctl.getLine();
    					ctlC = ctl.getColumn();
    					if (ctlL == rbgcL) {
    						if (ctlC >= rbgcC && ctlC <= rbgcC+rbgc.getLength()) {
    							arrayfield[idx++]=mapSrvClId.getServerId(new Integer(ctl.getObjId()));
    						}
    					}
    				} else {
    					if (ctl.getX() == rbgc.getX() && ctl.getY() == rbgc.getY()) {
    						arrayfield[idx++]=mapSrvClId.getServerId(new Integer(ctl.getObjId()));
    						break;
    					}
    				}
        		}
    		}
    	}
    	if (idx > 0) {
    		Return=new int[idx];
    		for (int i=0; i < idx; i++) {
    			Return[i] = arrayfield[i];
    		}
    	}
    	return Return;
		
	}
	

	/**
	 * The width computed by the control is handed back to the same control for adjustment; a null
	 * dimension skips the adjustment.
	 */
	public void loadDimension0(RemoteBaseGUIControl rbgc) {
		Dimension ret = rbgc.loadDimension0();
		if (ret != null) {
			rbgc.adjustReturnLoadDimension0(ret.width);
		}
	}

	public int[] componentsetEraseArea(int[] limit) {
		return null;
	}

	public int[] componentsetErase(int flgerase, int startcol, int startline, Color bgColor, int[] fieldsid) {
		return null;
	}
	
	/**
	 * The control's cell row and column come from its pixel origin by integer division. Flag 1
	 * erases controls at or after (row, col) in reading order, flag 2 only those on that row from
	 * col onward, flag 3 every control, and any other flag none. Example, with (4, 10): a control
	 * at (4, 12) matches flags 1 and 2, and one at (5, 0) matches only flag 1 among those two.
	 */
	private boolean okerase(RemoteBaseGUIControl rbgc, int flgerase, int col, int row) {
		boolean Return = false;
		int ctlrow = rbgc.getY()/getCellHeight();
		int ctlcol = rbgc.getX()/getCellWidth();
		switch (flgerase) {
			case 1:
				if (ctlrow < row) break;
				if (ctlrow == row && ctlcol < col) break;
				Return = true;
				break;
			case 2:
				if (ctlrow == row && ctlcol >= col) Return = true;
				break;
			case 3:
				Return = true;
				break;
		}
		return Return;
	}
	
	/**
	 * Calls erase() first, then collects the server ids of temporary, non-terminal controls
	 * without an active accept field that okerase selects. Ids listed in fieldsid are kept, found
	 * by a linear search in which i reaching len means "not listed". Controls added earlier in
	 * this batch are also kept. Returns null when no control qualifies.
	 */
	public int[] setErase(Container panel, int flgerase, int col, int row, Color bgColor, int[] fieldsid) {
		RemoteBaseGUIControl ctl = null;
		boolean goerase = false;
		int[] Return = null;
		int[] arrayfield=null;
		int idx=0;
		int i=0;
		erase(flgerase, col, row, bgColor);
		arrayfield=new int[childGraphics.size()];
		Enumeration ctlLI = childGraphics.elements();
		int len = 0;
		if (fieldsid != null) len=fieldsid.length;
		while (ctlLI.hasMoreElements()) {
			ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
			if (ctl == null || ctl.isTerminalEmulation()) continue;
			//do not destroy if the server id is in the array fieldsid, it is kept
			if (fieldsid != null) {
				for (i=0; i < len; i++) {
					if (fieldsid[i] == ctl.getServerId()) break;
				}
			} else {
				i=len;
			}
			if (i == len && ctl.temporary && !ctl.containsActiveAcceptField() && okerase(ctl, flgerase, col, row)) {
				/*
				 * if it was just added then doesn't enter here
				 */
		    	if (!newHGcontroladded.contains(new Integer(ctl.getServerId()))) {
					arrayfield[idx++]=ctl.getServerId();
		    	}
			}
		}
		if (idx > 0) {
			Return=new int[idx];
			for (i=0; i < idx; i++) {
				Return[i] = arrayfield[i];
			}
		}
		return Return;
    }
	
	
	/**
	 * limit[1] and limit[2] are the 1-based start column and line and become 0-based. limit[3] and
	 * limit[4] are used as given and then reduced by one pixel. Example: cells of 8x16 and limits
	 * 1,1,80,24 give the area 0..639 by 0..383. A control qualifies only if its right and bottom
	 * edges fall strictly inside. The caller's array is modified in place.
	 */
	public int[] setEraseArea(Container panel, int[] limit) {
		RemoteBaseGUIControl ctl = null;
		boolean goerase = false;
		int stC,stL,endC,endL;
		int[] Return = null;
		int[] arrayfield=null;
		int idx=0;
		if (limit[1] > 0) limit[1]--;
		if (limit[2] > 0) limit[2]--;
		stC=limit[1] * getCellWidth();
		stL=limit[2] * getCellHeight();
		endC=limit[3] * getCellWidth();
		endL=limit[4] * getCellHeight();
		endL--;
		endC--;
    	Rectangle ctlbounds = null;
		arrayfield=new int[childGraphics.size()];
		Enumeration ctlLI = childGraphics.elements();
		while (ctlLI.hasMoreElements()) {
			ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
			if (ctl == null || ctl.isTerminalEmulation()) continue;
			//only temporary controls with a component are erased
			if (ctl.containsActiveAcceptField() || ctl.getComponent() == null || ! ctl.isTemporary()) continue;
			ctlbounds = ctl.getBounds();
			if (ctlbounds != null) {
				if (ctlbounds.x >= stC && ctlbounds.y >= stL && ((ctlbounds.x + ctlbounds.width) < endC) && ((ctlbounds.y + ctlbounds.height) < endL)) {
					arrayfield[idx++]=ctl.getObjId();
				}
			}
		}
		if (idx > 0) {
			Return=new int[idx];
			for (int i=0; i < idx; i++) {
				Return[i] = mapSrvClId.getServerId(new Integer(arrayfield[i]));
			}
		}
		return Return;
    }
	
	/**
	 * Math.rint rounds halves to the even integer: 2.5 gives 2 and 3.5 gives 4.
	 */
	private static int roundToPix(double x) {
		return (int)Math.rint(x);
	}

	/**
	 * Always this window, so calls made through it act on this window itself.
	 */
	private RemoteBaseGUIWindow getParentBGW() {
		return this;
	}
	
	/**
	 * A pixel-based line is used as given, truncated to int; otherwise row times cell height is
	 * rounded, so row 2.5 with a cell height of 16 gives 40. The unrounded value is stored as the
	 * control's cursor Y.
	 */
	protected int valuateRowLocation(RemoteBaseGUIControl rbgc, ParamElementLocation pl, float row) {
		int Return = 0;
		float cursorY = row;
		if (pl != null && pl.atLineInPixel) {
			Return =(int)row;
		} else {
			cursorY=row * getParentBGW().getCellHeight();
			Return = roundToPix(cursorY);
		}
		if (rbgc != null) rbgc.setCursorLocationY(cursorY);
		return Return;
	}
	
	/**
	 * Column counterpart of valuateRowLocation, using the cell width and the control's cursor X.
	 */
	protected int valuateColumnLocation(RemoteBaseGUIControl rbgc, ParamElementLocation pl, float col) {
		int Return = 0;
		float cursorX = col;
		if (pl != null && pl.atColumnInPixel) {
			Return =(int)col;
		} else {
			cursorX=col  * getParentBGW().getCellWidth();
			Return = roundToPix(cursorX);
		}
		if (rbgc != null) rbgc.setCursorLocationX(cursorX);
		return Return;
	}
	
	private float displaysetLine(ParamElementLocation pl, ParamLocationRet plr, boolean isvaluate, float addsublines, RemoteBaseGUIControl rbgc) {
		float row=-1;
		if ((!pl.isInToolBar) && pl.getAtLine == -1) {
			row = getParentBGW().getCurrentLine() + addsublines;
			if (!isvaluate) getParentBGW().setCurrentLine(plr, row);
		} else {
			row=pl.getAtLine + addsublines;
		}
		row += pl.relocAtLine;
		if (row >= 1) {
			row -= 1;
		} else {
			row = 0;
		}
		
		if (rbgc != null && !isvaluate) row = rbgc.remInsets(row);
		// check when the control is placed in an hgroup as control of a cell h Group
		if (pl.parentSWgetAtLine > 0) {
			//add the parent position to the child
			row+=pl.parentSWgetAtLine-1;
		}
		
		return row;
		
	}

	/**
	 * In the conditions below, && binds tighter than ||. A non-zero addsubcolumns is reduced by
	 * one before use. When the column is -1, the current column plus rs, the control width in
	 * cells, becomes the new current column, so the next control follows on. Example: current
	 * column 5 with rs 10 returns 4 and leaves the current column at 15. When rs is 0,
	 * addWidthControl records that the width has not been added yet.
	 */
	private float displaysetColumn(ParamElementLocation pl, ParamLocationRet plr, boolean isvaluate, float addsublines, float addsubcolumns, float rs) {
		float col=-1;
		
		if (pl.getAtColumn == -1) {
			if (!(pl.getAtLine > 0) && addsublines == 0 || addsubcolumns != 0) {
				if (addsubcolumns != 0) {
					addsubcolumns -= 1;
				}
				col = getParentBGW().getCurrentColumn() + addsubcolumns;
			} else {
				col = 1;
			}
			if (!isvaluate) {
				getParentBGW().setCurrentColumn(plr, col+rs);
				//I have to check if I have already advanced the current Cell Width
				if (rs == 0) plr.addWidthControl = true;
			}
		} else {
			if (!(pl.getAtLine > 0) && addsublines == 0 || pl.getAtColumn != -1 || addsubcolumns != 0 ) {
				if (addsubcolumns != 0) {
					addsubcolumns -= 1;
				} 
				col=pl.getAtColumn + addsubcolumns;
			} else {
				col = 1;
				if (!isvaluate) {
					getParentBGW().setCurrentColumn(plr, col+rs);
					//I have to check if I have already advanced the current Cell Width
					if (rs == 0) plr.addWidthControl = true;
				}
			}
		}
		col += pl.relocAtColumn;
		if (col >= 1) {
			col -= 1;
		} else {
			col = 0;
		}
		// check when the control is placed in an hgroup as control of a cell h Group
		if (pl.parentSWgetAtColumn > 0) {
			//add the parent position to the child
			col += pl.parentSWgetAtColumn-1;
		}
		return col;
	}
	
	/**
	 * Same as the five-argument form, with no header group.
	 */
	public void paramdisplaysetLocation(ParamElementLocation pl, ParamLocationRet plr, RemoteBaseGUIControl rbgc, ParamVector Return) {
		paramdisplaysetLocation(pl, plr, rbgc, null, Return);
	}
	
	public void paramdisplaysetLocation(ParamElementLocation pl, ParamLocationRet plr, RemoteBaseGUIControl rbgc, RemoteBaseGUIHGroup rcgc, ParamVector Return) {
		float pixelY = 0;
		float row = -1;
		float col = -1;
		float absoluteLine = 0;
		float absoluteColumn = 0;
		float rs=0;               
		float addsublines = pl.addsublines;
		float addsubcolumns = pl.addsubcolumns;
		float realwidth=0;
		Rectangle bounds=new Rectangle();
		// Bounds start from the control's current bounds, or from its original layout bounds under
		// VelteraLayout, so that a resize of the layout does not shift the cell position.
		if (rbgc != null) {
			bounds = rbgc.getBounds();
			// When the panel uses VelteraLayout, the original bounds from the layout are used
			// instead of the current ones, so that a layout resize does not change the cell
			// position.
			if (rbgc.getComponent() != null && this instanceof RemoteDisplayWindow) {
				LayoutManager lm = ((RemoteDisplayWindow)this).getMainWindow().getPanel().getLayout(); 
				if (lm != null && lm instanceof VelteraLayout) {
					VelteraLayout.LayoutData lData = ((VelteraLayout)lm).getLayoutData((Component)rbgc.getComponent());
					if (lData != null) {
						bounds = lData.getOrigBounds();
					}
				}
			}
		}
		Point p = new Point(bounds.x,bounds.y);
		// A non-negative absolute line resets the current line before the row is computed;
		// otherwise the row is only recomputed when the line changed, is a variable, or is -1, and
		// in every other case the control's existing pixel Y is kept.
		if ((absoluteLine = pl.getAtLine) >= 0) {
			getParentBGW().setCurrentLine(plr, absoluteLine);
		}
		if (pl.changeAtLine || pl.atLineCV || pl.getAtLine == -1) {
			row = displaysetLine(pl,plr,false,pl.addsublines,rbgc);
			plr.linePosition = row + 1;
			pixelY = valuateRowLocation(rbgc, pl, row);
		} else {
			pixelY = p.y;
			if (rbgc != null) rbgc.setCursorLocationY(pixelY);
		}
		//only for screen section add also the rs and the real position of the child
		if (rbgc != null) {
			// rs is the control width in pixels when columns are pixel-based and in cells
			// otherwise; it moves the current column past this control.
			Rectangle r = rbgc.getRealBounds();
			if (rbgc.getComponent() != null && this instanceof RemoteDisplayWindow) {
				LayoutManager lm = ((RemoteDisplayWindow)this).getMainWindow().getPanel().getLayout(); 
				if (lm != null && lm instanceof VelteraLayout) {
					VelteraLayout.LayoutData lData = ((VelteraLayout)lm).getLayoutData((Component)rbgc.getComponent());
					if (lData != null) {
						r = lData.getOrigBounds();
					}
				}
			}
			if (pl.atColumnInPixel) {
				rs = r.width;
			} else {
				rs = r.width/rbgc.getParentBGW().getCellWidthF();
			}
			realwidth = r.width;
		}
		// A non-negative absolute column also advances the current column past the control's
		// width.
		if ((absoluteColumn = pl.getAtColumn) >= 0) {
			getParentBGW().setCurrentColumn(plr, absoluteColumn + rs);
			//I have to check if I have already advanced the current Cell Width
			if (rs == 0) plr.addWidthControl = true;
		}
		
		float pixelX;
		if (pl.changeAtColumn || pl.atColumnCV || pl.getAtColumn == -1) {	
			col = displaysetColumn(pl,plr,false,pl.addsublines,pl.addsubcolumns, rs);
			plr.columnPosition = col + 1;
			pixelX = valuateColumnLocation(rbgc, pl, col);
		} else {
			pixelX = p.x;
			if (rbgc != null) rbgc.setCursorLocationX(pixelX);
		}
		
		// The control is moved when its position differs or when it still sits at (0, 0). The
		// third argument to setLocation is true when there is no layout manager, which is always
		// the case in this class. Without a control, the pixel position is only recorded through
		// controlsetLocation. The 1064 reply carries (y, x).
		if (p.y == 0 && p.x == 0 || p.x != (int)pixelX || p.y != (int)pixelY) {
			if (rbgc != null) {
				rbgc.setLocation((int)pixelX, (int)pixelY, (getLayout() == null));
				if (Return != null) {
					Return.add(new ParamElementIntInt((short)1064,(int)pixelY,(int)pixelX));
				}
			} else {
				controlsetLocation((int)pixelX, (int)pixelY);
			}
			Rectangle rr = null;
			if (rbgc != null) {
				rr=rbgc.getBounds();
			} else {
				rr = new Rectangle();
			}
			plr.boundsX=(int)pixelX;
			plr.boundsY=(int)pixelY;
			if (rbgc != null && rr.width != realwidth) {
				rr.width=(int)realwidth;
			}
			plr.boundsWIDTH=rr.width;
			plr.boundsHEIGHT=rr.height;
		}
		
		// Auto-advance applies only with no explicit line or column and no offsets: the current
		// line goes up by one and the column returns to 1.
		if (pl.autoadvancingline && !pl.noadvancing) {
			  //test if I have to modify the current line
			  float ll=0;
			  if ((pl.getAtLine == -1 && pl.getAtColumn == -1) && (pl.addsublines == 0 && pl.addsubcolumns == 0)) {
				ll = getParentBGW().getCurrentLine();
				ll++;
				getParentBGW().setCurrentLine(plr, ll);
				getParentBGW().setCurrentColumn(plr, 1);
				plr.addWidthControl = false;
			  }
		}
	}

	/**
	 * With no location element the line is always cell-based; the control moves only when the
	 * pixel Y actually changes. The two methods below do the same for the column and for both
	 * coordinates.
	 */
	protected void parammodifyAtLine(RemoteBaseGUIControl rbgc, float l, ParamVector Return) {
     	//set also the cursor point of a specific y
    	Rectangle bounds = rbgc.getBounds();
    	Point p = new Point(bounds.x,bounds.y);
    	float pixelY = valuateRowLocation(rbgc,null,l);
    	if (p.y != (int)pixelY) rbgc.setLocation(p.x,(int)pixelY,true);
	}

	protected void parammodifyAtColumn(RemoteBaseGUIControl rbgc, float c, ParamVector Return) {
     	//set also the cursor point of a specific x
    	Rectangle bounds = rbgc.getBounds();
    	Point p = new Point(bounds.x,bounds.y);
		float pixelX = valuateColumnLocation(rbgc,null,c);
		if (p.x != (int)pixelX) rbgc.setLocation((int)pixelX,p.y,true);
	}

	protected void parammodifyLocation(RemoteBaseGUIControl rbgc, float l, float c, ParamVector Return) {
     	//set also the cursor point of a specific x and y
    	Rectangle bounds = rbgc.getBounds();
    	Point p = new Point(bounds.x,bounds.y);
		float pixelX = valuateColumnLocation(rbgc,null,c);
		float pixelY = valuateRowLocation(rbgc,null,l);
		if (p.x != (int)pixelX || p.y != (int)pixelY) rbgc.setLocation((int)pixelX,(int)pixelY,true);
	}
	
	public void controlsetLocation(int xx, int yy) {
		controlX=xx;
		controlY=yy;
	}

	public void setParentWindow(RemoteBaseGUIControl rbgc, int idw) {
		rbgc.setParentWindow(idw);
	}
	
	public void setParentWindow(RemoteBaseGUIControl rbgc) {
		rbgc.setParentWindow(this);
	}

	protected Rectangle doRepaint;
	/**
	 * When a component is given and a repaint area is pending, an IsguiWorker repaints that area
	 * of the component; the pending area is discarded either way.
	 */
	protected void repaintTerminal(final Component cc) {
		if (cc != null && doRepaint != null) {
			new IsguiWorker(true) {
				public void launch() {
					cc.repaint(doRepaint.x,doRepaint.y,doRepaint.width,doRepaint.height);
				}
			}.start();
		}
		doRepaint=null;
	}
	
	/**
	 * Zero-sized rectangles are ignored. The first rectangle is kept by reference, and later ones
	 * are merged into it in place. Example: (0,0,10,10) merged with (5,5,10,10) becomes
	 * (0,0,15,15).
	 */
	protected void setDoRepaint(Rectangle b) {
		if (b.width == 0 || b.height == 0) return;
		if (doRepaint == null) {
			doRepaint=b;
		} else {
			int endx = doRepaint.x + doRepaint.width;
			int endy = doRepaint.y + doRepaint.height;
			if (b.x < doRepaint.x) doRepaint.x = b.x;
			if (b.y < doRepaint.y) doRepaint.y = b.y;
			if (b.x+b.width > endx) endx = b.x+b.width;
			if (b.y+b.height > endy) endy = b.y+b.height;
			doRepaint.width=endx-doRepaint.x;
			doRepaint.height=endy-doRepaint.y;
		}
	}
	
	/**
	 * Builds the control for the type code, registers it with the client to get its client id,
	 * sets both ids and the parent window, and records the mapping. A TERMINAL_DISPLAY also
	 * becomes the gate id. An unknown type returns null and registers nothing.
	 */
	private RemoteBaseGUIControl getRemoteObject(int type, int serverid, boolean isRemote) {
		RemoteBaseGUIControl rbgc=null;
		int clientid=-1;
		switch(type) {
			case HEADER_TYPE:
				rbgc = new RemoteBaseGUIHGroup(gf);
				break;
			case LABEL:
				rbgc = new RemoteLabel(gf);
				break;
			case ENTRY_FIELD:
				rbgc = new RemoteEntryField(gf);
				break;
			case PUSH_BUTTON:	
				rbgc = new RemotePushButton(gf);
				break;
			case CHECK_BOX:	
				rbgc = new RemoteCheckBox(gf);
				break;
			case RADIO_BUTTON:	
				rbgc = new RemoteRadioButton(gf);
				break;
			case SCROLL_BAR:	
				rbgc = new RemoteScrollBar(gf);
				break;
			case LIST_BOX:	
				rbgc = new RemoteListBox(gf);
				break;
			case COMBO_BOX:	
				rbgc = new RemoteComboBox(gf);
				break;
			case FRAME:	
				rbgc = new RemoteFrame(gf);
				break;
			case TAB:	
				rbgc = new RemoteTab(gf);
				break;
			case BAR:	
				rbgc = new RemoteBar(gf);
				break;
			case GRID:	
				rbgc = new RemoteGrid(gf);
				break;
			case BITMAP:	
				rbgc = new RemoteBitmap(gf);
				break;
			case TREE_VIEW:	
				rbgc = new RemoteTreeView(gf);
				break;
			case WEB_BROWSER:	
				rbgc = new RemoteWebBrowser(gf);
				break;
			case STATUS_BAR:	
				rbgc = new RemoteStatusBar(gf);
				break;
		  case TERMINAL_ACCEPT:
			  rbgc = new RemoteTerminalAccept(gf);
			  break;
			case TERMINAL_DISPLAY:	
				rbgc = new RemoteTerminalDisplay(gf);
				break;
		}
		if (rbgc != null) {
			clientid = gf.getClient().setId(rbgc);
			if (type == TERMINAL_DISPLAY) terminalDisplayGateId=clientid;
				
			rbgc.setObjId(clientid);
			rbgc.setServerId(serverid);
		    setParentWindow(rbgc);
			mapSrvClId.put(new Integer(serverid), new Integer(clientid));
		}
		return rbgc;
	}

	private void delId(int cl) {
		mapSrvClId.delClientId(new Integer(cl));
		gf.getClient().delId(cl);
	}
	
	/**
	 * A control tagged as destroyed fires nothing and returns 0. For record types 6, 7 and 16, an
	 * event type the control excludes is answered locally with handleResponse(0) and returns 0.
	 * Otherwise the timer is stopped, pending focus data is attached to the record, and the event
	 * goes to the server under the control's server id.
	 */
	public int controlfireevent(RemoteBaseGUIControl rbgc, RemoteRecordAccept rra) throws IOException {
		if (rbgc != null && rbgc.hasTagDestroyed()) return 0;
		if (rbgc != null && (rra.getRecordType() == 6 || rra.getRecordType() == 7 || rra.getRecordType() == 16)) {
			if (rbgc.isExcludedEvent(rra.getEventType())) {
				rbgc.handleResponse(0,rra);
				return 0;
			}
			stopTimer(true);
			putNewLocalControlFocused(rra);
			return events.controlfireevent(mapSrvClId.getServerId(new Integer(rbgc.getObjId())), rra);
		} else {
			stopTimer(true);
			putNewLocalControlFocused(rra);
			return events.controlfireevent(mapSrvClId.getServerId(new Integer(rbgc.getObjId())), rra);
		}
	}

	public void display(String text, boolean eol) {
		
	}
	
	public String acceptFromScreen(int line, int col, int size) {
		return "(null)";
	}
	public String attrFromScreen(int line, int col, int size) {
		return "(null)";
	}
	public void writeToScreen(int line, int col, int size, String chr, String attr) {
		
	}

	/**
	 * Returns the server id of the first child whose line and column positions equal the
	 * arguments, or 0 when none does.
	 */
	public int getControl(int rowpix,  int colpix) {
		int Return = 0;
		Enumeration ctlLI = childGraphics.elements();
		RemoteBaseGUIControl rbgc = null;
		while (Return == 0 && ctlLI.hasMoreElements()) {
			rbgc = (RemoteBaseGUIControl)ctlLI.nextElement();
			if (rbgc != null && rowpix == rbgc.getLinePos()) {
				if (colpix == rbgc.getColumnPos()) {
					Return=mapSrvClId.getServerId(new Integer(rbgc.getObjId()));
				}
			}
		}
		return Return;
	}
	
    private void removeTerminalAcceptAndHeader(Vector destrctl, int srvid) {
	 	 RemoteBaseGUIControl ctl = getBGC(srvid);
  		if (ctl != null) ctl.removeTerminalAcceptAndHeader(destrctl);
	}

    
    /**
     * Only active-accept input fields with a positive input length are reported, in the same 1042
     * form used for single-value queries.
     */
    public void sendAllValue(ParamVector Return) {
    	RemoteBaseGUIControl ctl = null;
		Enumeration ctlLI = childGraphics.elements();
		String sret=null;
		while (ctlLI.hasMoreElements()) {
			ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
			if (ctl == null || !ctl.getActiveAccept() || !ctl.isInputField() || ctl.getInputLen() <= 0) continue;
			sret = ctl.getValue();
			Return.add(new ParamElementIntString((short)1042,ctl.getServerId(), sret));
		}
    }
    
	/**
	 * Turns off accept and focusability on every child that currently accepts input.
	 */
	private void resetActiveAccept() {
		RemoteBaseGUIControl ctl = null;
		Enumeration ctlLI = childGraphics.elements();
		while (ctlLI.hasMoreElements()) {
			ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
			if (ctl != null && ctl.getActiveAccept()) {
				ctl.setActiveAccept(false, (ArrayList)null);
				ctl.setFocusable(false);
			}
		}
	}

	public void enableKeyboard() {}
	public void disableKeyboard() {}
		
	/**
	 * Set from outside this class and reported by elements 2056, 2057 and 3001.
	 */
	public void setCursorValue(int c) {
		cursorValue = c;
	}
	
	public int getCursorValue() {
	  return cursorValue;	
	}

	public void setLayoutManager(String type, String defaults) {
	
	}
		
	public void unsetLayoutManager() {
	
	}
	
	public LayoutManager getLayout() { 
		return null; 
	}
	
	public int getLastFocusOwnerID() { 
		return 0;
	}
	
	public int setDockInfo(String t) { 
		return 0; 
	}
    
    public String getDockInfo() {
    	return null;
    }
    
    public GuiFactoryImpl getGuiFactory() {
    	return gf;
    }

    public boolean isInTmpVisibleControl(RemoteBaseGUIControl rbgc) {
    	return (tmpvisiblecontrol.size() > 0 && tmpvisiblecontrol.contains(rbgc));
    }
    
    public void removeFromTmpVisibleControl(RemoteBaseGUIControl rbgc) {
    	tmpvisiblecontrol.remove(rbgc);
    }

    public void stopTimer(boolean b) {
    }
		
    /**
     * Attaches the newly focused control's server id, when there is one, and the collected old
     * values, then resets both, so each fired event carries only the focus changes made since the
     * previous event.
     */
    protected void putNewLocalControlFocused(RemoteRecordAccept rra) {
		if (rra != null) {
			RemoteBaseGUIControl rbgc = getNewLocalFocusOwner();
			if (rbgc != null) {
				rra.setNewControlFocused(rbgc.getServerId());
			}
			resetNewLocalFocusOwner();
			rra.setOldFocusValues(getOldFocusValues());
			resetOldFocusValues();
		}
	}
    
    public int getAcceptInfo() {
    	return acceptinfo;
    }
    
    public ParamVector getOldFocusValues() {
    	return oldfocusvalues;
    }
    
    public void resetOldFocusValues() {
    	oldfocusvalues=null;
    	if (oldfocushnd != null) {
    		oldfocushnd.clear();
    	}
    	oldfocushnd=null;
    }

 	/**
 	 * Tabs are ignored entirely. When the control losing focus is an active input field with a
 	 * positive input length, its current value is recorded, replacing any earlier entry for the
 	 * same server id. setFocusOwner is called last.
 	 */
 	public void setNewLocalFocusOwner(RemoteBaseGUIControl currfocus, CobolFocusable cf) {
    	if (cf instanceof RemoteTab) return;
		newLocalFocusOwner = cf;
		if (currfocus != null && currfocus.getActiveAccept() && currfocus.isInputField() && currfocus.getInputLen() > 0) {
			ParamElementIntString peis = null;
	    	if (oldfocusvalues == null) {
	    		oldfocusvalues=new ParamVector();
	    		oldfocushnd = new Hashtable();
	    	}
	    	//if the same focused control is on old focus and value, do a remove it
	    	removeFocusInOldValues(currfocus.getServerId());
	    	peis = new ParamElementIntString((short)1042,currfocus.getServerId(), currfocus.getValue());
	    	oldfocusvalues.add(peis);
	    	oldfocushnd.put(new Integer(currfocus.getServerId()),peis);
		}
		setFocusOwner(cf);
	}

    /**
     * Removes the recorded value of one server id from both the vector and its index; does nothing
     * when no snapshot exists.
     */
    public void removeFocusInOldValues(int sid) {
    	if (oldfocusvalues == null || oldfocushnd == null) return;
    	Integer srvid = new Integer(sid);
    	ParamElementIntString peis = null;
    	if ((peis = (ParamElementIntString)oldfocushnd.get(srvid)) != null) {
    		oldfocushnd.remove(srvid);
    		oldfocusvalues.remove(peis);
    	}
    }
    
    public RemoteBaseGUIControl getNewLocalFocusOwner() {
		return (RemoteBaseGUIControl)newLocalFocusOwner;
	}
	
	public void resetNewLocalFocusOwner() {
		newLocalFocusOwner = null;
	}
	
	protected void setFocusOwner(CobolFocusable cf) {}

	public ArrayList getCurrChildsActiveAccept() {
		return currChildsActiveAccept;
	}

	/**
	 * The character cell size in whole pixels, built from the int cell width and height.
	 */
	public Dimension getCharDim() {
		return new Dimension(getCellWidth(),getCellHeight());
	}
}
