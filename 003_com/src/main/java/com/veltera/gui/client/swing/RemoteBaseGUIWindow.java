/*
 * Client-side base for a window driven by a remote server. The server sends batches of typed
 * parameter elements, and sendParamsBody dispatches each one either to a window setter or, through
 * getBGC, to the child control named by a server id, collecting any answers into a reply vector.
 * MapServerClientId links server ids to client registry ids, and childGraphics holds the window's
 * controls for erase, cursor, value and accept scans. Control placement works on a character grid:
 * currentLine and currentColumn advance as controls are positioned, and cell sizes convert lines
 * and columns to pixels. Removals, pending visibility and pending initialization found during a
 * batch are queued and then run together on one SwingWorker after it, alongside default and escape
 * buttons, buffered goto events and a delayed terminal repaint.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementInquire;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementMenu;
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
import com.veltera.gui.ScreenInfo;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.Client;
import com.veltera.gui.client.IRemoteBaseGUIWindow;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.MyFinalizeComponent;
import com.veltera.gui.client.ResizeLayout;
import com.veltera.gui.client.ResponsiveLayout;
import com.veltera.gui.client.ScaleLayout;
import com.veltera.gui.client.ZoomLayout;
import com.veltera.logger.Logger;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Subclasses supply the widget itself through the abstract members: adding and removing children
 * by client id, geometry, colors, fonts, cell sizes and window decorations. Most other hooks here
 * are empty or return fixed values, and the dispatcher calls them whatever the subclass.
 */
abstract public class RemoteBaseGUIWindow implements Constants,
		ControlTypeNumbers, IRemoteBaseGUIWindow, MyFinalizeComponent,
		BaseRemoteObject {

	/**
	 * Receives fired control and Java bean events, addressed by the server id that mapSrvClId
	 * gives for the control's client id.
	 */
	Events events;

	/**
	 * Kept most recent first by setDefaultButton. getDefaultButton returns the first entry that is
	 * both enabled and visible, so earlier buttons act as fallbacks while a newer one is hidden or
	 * disabled.
	 */
	private ArrayList<RemotePushButton> defaultButtonList = new ArrayList<>();

	/**
	 * When non-null, checkDefaultButton uses this button in place of the list lookup. The list's
	 * enabled-and-visible filter is not applied to it; only checkDefaultButton's own component and
	 * isEnabled tests are.
	 */
	private RemotePushButton temporaryDefaultButton;

	/**
	 * Same most-recent-first order as the default list; read through getEscapeButton by
	 * checkEscapeButton.
	 */
	private ArrayList<RemotePushButton> escapeButtonList = new ArrayList<>();

	/**
	 * Handed to controls through getRadioButtonGroupList; this class itself only creates it and
	 * drops it in superdestroy.
	 */
	private Hashtable radiobuttonGroupList = new Hashtable();

	/**
	 * Starts at 0 when the factory reports unboxed fields and at 20 otherwise; an element of type
	 * 2010 replaces it.
	 */
	private int labelOffset;

	/**
	 * One-based placement cursor. paramdisplaysetLocation reads and advances currentLine and
	 * currentColumn as controls without an explicit position are laid out one after another, and
	 * elements 2033 and 2034 set them directly.
	 */
	private float currentLine = 1;

	private float currentColumn = 1;

	protected boolean activeWindow;

	/**
	 * Pixel position recorded by controlsetLocation when a location is applied with neither a
	 * control nor a group. controlsendParams divides it by the cell size to get the erase start
	 * column and row.
	 */
	private int controlX;

	private int controlY;

	protected boolean hasLayout;

	/**
	 * addControl stores entries here keyed by server id. Erase, cursor, value and accept helpers
	 * scan it, so every scan follows Hashtable order, which is not the order in which controls
	 * were added.
	 */
	Hashtable childGraphics = new Hashtable();

	MapServerClientId mapSrvClId = new MapServerClientId();

	/**
	 * Client id of the last control of kind 20 created by getRemoteObject. Element 1020 never
	 * changes that control's visibility, and element 1033 prefixes its name with
	 * TERMINAL_DISPLAY_.
	 */
	protected int terminalDisplayGateId;

	/**
	 * Read from the veltera.win3_grid property at construction; -1 when the property is absent.
	 */
	int win3_grid;

	GradientManager gradientMgr = new GradientManager();

	int screenindex;

	/**
	 * Set by element 2051 when no child has an active accept at the moment focus is requested,
	 * cleared by 3001, and reported by isAcceptOmitted.
	 */
	boolean endacceptomitted;
	
	/**
	 * Pending erase request (mode and id list) recorded by a 2036 element in a group's vector. The
	 * next 1016 element positions the group, runs componentsetErase with it and resets both fields
	 * to 0 and null. Because they are fields, a request with no following 1016 carries over to the
	 * next group call.
	 */
	private int flgerase;
	private int fieldserase[];

	/**
	 * Called by addControl with the client id and a layout constraint of 0.
	 */
	abstract public void add(int id, RemoteBaseGUIControl remotebgc);

	abstract public void add(int id, int layoutconstraint,
			RemoteBaseGUIControl remotebgc);

	abstract public void destroy();

	abstract public Color getBackground();

	abstract public int getBackgroundIdx();

	abstract public Rectangle getBounds();
	
	abstract public Rectangle getMainBounds();

	abstract public boolean getBoxed();

	@Override
	abstract public int getCellHeight();

	@Override
	abstract public int getCellWidth();

	abstract public float getCellHeightF();

	abstract public float getCellWidthF();

	abstract public int getFont();

	abstract public Color getForeground();

	abstract public int getForegroundIdx();

	abstract public Insets getInsets();

	abstract public String getTitle();

	abstract public boolean getWrap();

	abstract public boolean isGraphical();

	abstract public boolean isMainApplicationWindow();

	abstract public void remove(int id);

	/**
	 * destroyChildBody calls this with visibleAndEnabled false, by client id.
	 */
	abstract public void remove(int id, boolean visibleAndEnabled);

	public void close(int messageid, boolean showaskDialog){}
	
	abstract public void setActiveWindow(boolean activeWindow);

	abstract public void setAutoResize(boolean autoResize);

	abstract public void setBackground(int r, int g, int b);

	abstract public void setBackgroundIdx(int backgroundIdx);

	public void setBackgroundIdx(int backgroundIdx, boolean alwayssend) {
	};

	abstract public void setCellHeight(float h);

	abstract public void setCellHeight(String theName, int theStyle,
			int theSize);

	abstract public void setCellWidth(float w);

	abstract public void setCellWidth(String theName, int theStyle, int theSize);

	abstract public void setDefaultLocation(int location);

	abstract public int setFont(String fontname, int fontsize, int fontstyle);

	abstract public void setFont(int fontId);

	abstract public void setForeground(int r, int g, int b);

	abstract public void setForegroundIdx(int foregroundIdx);

	public void setForegroundIdx(int foregroundIdx, boolean alwayssend) {
	};

	abstract public void setLocation(int x, int y);

	abstract public void setMaxLines(int maxlines);

	abstract public void setMaxSize(int maxWidth);

	abstract public void setMinLines(int minlines);

	abstract public void setMinSize(int minWidth);

	abstract public void setPopupArea();

	abstract public void setResizable(boolean isResizable);

	abstract public void setScroll(boolean setscroll);

	abstract public void setSize(float w, float h);

	abstract public void setTitle(String title);

	abstract public void setTitlePosition(int position);

	abstract public void setVisible(boolean setvisible);

	abstract public void setEnabled(boolean visible);

	abstract public void setWithSystemMenu(boolean visible);

	abstract public void toFront();

	abstract public void addMnemonic(char mnemonic,
			RemoteBaseGUIControl remotebgc);

	abstract public void removeMnemonic(RemoteBaseGUIControl remotebgc);

	public void setPopupMenu(RemoteMenu menuManager) {
	};

	public boolean isEnabled() {
		return false;
	};

	/**
	 * Controls whose visibility change is deferred. sendVisibleControl flushes them after a batch,
	 * while showVisible and element 1063 show single entries early and remove them so they are not
	 * shown twice.
	 */
	private Vector tmpvisiblecontrol = new Vector();

	/**
	 * Server ids of controls that addControl met before they had a component. setErase skips them,
	 * so a control registered in the current batch is not erased by it, and sendParamsBody clears
	 * the list at the end of each batch.
	 */
	private Vector newHGcontroladded = new Vector();

	protected GuiFactoryImpl gf;

	/**
	 * Last value from element 2062 with bit 0x1000 removed; that bit is kept separately in
	 * isonexceptionaccept.
	 */
	private int acceptinfo;

	/**
	 * Created lazily when a control's accept is enabled, and cleared rather than discarded when
	 * one is disabled. The same list object is handed to each control in setActiveAccept and
	 * exposed by getCurrChildsActiveAccept.
	 */
	private java.util.ArrayList currChildsActiveAccept = null;

	/**
	 * Input events held back while a goto is pending for controlGotoSent. Access is guarded by
	 * synchronizing on this list, which also covers cmdGotoSent and controlGotoSent.
	 */
	private java.util.LinkedList outAcceptEventsBuffer = new java.util.LinkedList();

	/**
	 * True while the goto for controlGotoSent is pending; only then does addOutAcceptEvents buffer
	 * events.
	 */
	protected boolean cmdGotoSent;

	protected RemoteBaseGUIControl controlGotoSent;

	protected boolean isonexceptionaccept;

	private final Logger guiLog = KeyboardBuffer.problemLog;

	/**
	 * Client registry id of this window. It is removed from the registry and reset to 0 when
	 * element 2084 destroys the window, and in superdestroy.
	 */
	protected int theObject;

	/**
	 * Set by setErase. After the batch that set it, sendParamsBody repaints the main window's
	 * character terminal once and clears it.
	 */
	private boolean doeraseterminal;

	/**
	 * Stays true while every control created by getRemoteObject is of kind 0, 19 or 20; the first
	 * control of any other kind clears it for good.
	 */
	protected boolean onlycontrolsTDTA = true;
	
	protected boolean destroyed = false;

	/**
	 * Controls waiting for initializecontrolSW. initializecontrolnoSW handles one on demand before
	 * the server touches it, and sendInitializeControlnoSW handles the rest after the batch or
	 * before sendAllValue.
	 */
	public Vector initializecontrolSW = new Vector();

	/**
	 * Makes setUndecorated run once, before the first 2016 visibility change or 2029 resize,
	 * whichever comes first.
	 */
	private boolean alreadycallundecorated = false;

	private boolean dragfailed;

	private boolean dragstartbitmap;

	/**
	 * Font id from element 2088; -1 until one arrives.
	 */
	protected int msgboxfontid = -1;
	
	private int cursorValue;

	/**
	 * Values of ParamElementWindowCell.typeop. Values 1 to 3 select how paramsetCellWidth sets the
	 * cell width, and 4 to 6 how paramsetCellHeight sets the height.
	 */
	private static final int CELL_WIDTH_AS_LABEL = 1;

	private static final int CELL_WIDTH_AS_ENTRY_FIELD = 2;

	private static final int CELL_WIDTH_DEFAULT = 3;

	private static final int CELL_HEIGHT_AS_LABEL = 4;

	private static final int CELL_HEIGHT_AS_ENTRY_FIELD = 5;

	private static final int CELL_HEIGHT_DEFAULT = 6;

	/**
	 * Union of the areas queued by setDoRepaint, waiting for repaintTerminal to pair it with a
	 * component; null when nothing is pending.
	 */
	private Rectangle doRepaint;

	/**
	 * Component and rectangle pairs waiting for the repaint thread. It is non-null only while that
	 * thread is waiting, which is how repaintTerminal decides whether to start a new one.
	 */
	private Vector _rc;

	static {
		// Constructed once when this class loads, before any window instance exists; the object is
		// not kept here.
		new KeyboardBuffer();
	}

	// bidirectional map between server ids and client ids
	static class MapServerClientId {
		/**
		 * Both tables are updated together under the map's lock. Lookups of an unknown id return
		 * 0, which getBGC treats as no control.
		 */
		Hashtable vserverid = new Hashtable();
		Hashtable vclientid = new Hashtable();

		public MapServerClientId() {
		}

		public synchronized void put(Integer serverId, Integer clientId) {
			vserverid.put(serverId, clientId);
			vclientid.put(clientId, serverId);
		}

		public synchronized int getClientId(Integer serverId) {
			int ret = 0;
			Integer clientId = (Integer) vserverid.get(serverId);
			if (clientId != null)
				ret = clientId;
			return ret;
		}

		public synchronized int getServerId(Integer clientId) {
			int ret = 0;
			Integer serverId = (Integer) vclientid.get(clientId);
			if (serverId != null)
				ret = serverId;
			return ret;
		}

		/**
		 * Ids of 0 or less are ignored, and the reverse entry is removed only when the forward one
		 * existed; delServerId mirrors this.
		 */
		public synchronized void delClientId(Integer clientId) {
			if (clientId.intValue() > 0) {
				Object serverId = vclientid.get(clientId);
				vclientid.remove(clientId);
				if (serverId != null)
					vserverid.remove(serverId);
			}
		}

		public synchronized void delServerId(Integer serverId) {
			if (serverId.intValue() > 0) {
				Object clientId = vserverid.get(serverId);
				vserverid.remove(serverId);
				if (clientId != null)
					vclientid.remove(clientId);
			}
		}
	}

	/**
	 * Reads the grid property through gf, then sets labelOffset to 0 when the factory reports
	 * unboxed fields and to 20 otherwise.
	 */
	public RemoteBaseGUIWindow(GuiFactoryImpl gf) {
		this.gf = gf;
		win3_grid = gf.getCsProperty().get("veltera.win3_grid", -1);
		if (this.gf != null && this.gf.getFieldsUnboxed())
			labelOffset = 0;
		else
			labelOffset = 20;
	}

	@Override
	public Events getEvents() {
		return events;
	}

	/**
	 * Builds the event for a default-button press. The temporary button wins over the list; the
	 * button must have a component and be enabled, and the key must be a termination key whose
	 * termination code is 13. The result pairs the button with a RemoteRecordAccept(16, 17, 300)
	 * carrying all window data; null means the key is not handled here.
	 */
	protected CobolEventCouple checkDefaultButton(int key) {
		CobolEventCouple cbl = null;
		RemotePushButton defButton = null;
		if (temporaryDefaultButton != null)
			defButton = temporaryDefaultButton;
		else
			defButton = getDefaultButton();

		if (defButton != null && defButton.getComponent() != null
				&& defButton.isEnabled()
				&& VirtualKeyboard.isTermination(key)
				&& VirtualKeyboard.termination(key) == 13) {
			RemoteRecordAccept recAccept = new RemoteRecordAccept(16, 17, 300);
			recAccept.setAllData(defButton.loadAllWindowDataValue());
			cbl = new CobolEventCouple(defButton, recAccept);
		}
		return cbl;
	}

	/**
	 * Escape counterpart of checkDefaultButton. Only the list is consulted, the key must be an
	 * exception key with exception code 27, and the record is RemoteRecordAccept(16, 17, 301).
	 */
	protected CobolEventCouple checkEscapeButton(int key) {
		CobolEventCouple cbl = null;
		RemotePushButton escButton = getEscapeButton();
		if (escButton != null && escButton.getComponent() != null
				&& escButton.isEnabled()
				&& VirtualKeyboard.isException(key)
				&& VirtualKeyboard.exception(key) == 27) {
			RemoteRecordAccept recAccept = new RemoteRecordAccept(16, 17, 301);
			recAccept.setAllData(escButton.loadAllWindowDataValue());
			cbl = new CobolEventCouple(escButton, recAccept);
		}
		return cbl;
	}

	/**
	 * Removing before inserting at the front keeps each button once and moves a re-registered
	 * button to the top. updateDefaultButton, empty here, runs after every change.
	 */
	protected void setDefaultButton(RemotePushButton button) {
		defaultButtonList.remove(button);
		defaultButtonList.add(0, button);
		updateDefaultButton();
	}

	protected void setEscapeButton(RemotePushButton button) {
		escapeButtonList.remove(button);
		escapeButtonList.add(0, button);
		updateEscapeButton();
	}

	/**
	 * The update hook runs only if the button was actually registered.
	 */
	protected void removeDefaultButton(RemotePushButton button) {
		if (defaultButtonList.contains(button)) {
			defaultButtonList.remove(button);
			updateDefaultButton();
		}
	}

	protected void removeEscapeButton(RemotePushButton button) {
		if (escapeButtonList.contains(button)) {
			escapeButtonList.remove(button);
			updateEscapeButton();
		}
	}

	protected void setTemporaryDefaultButton(
			RemotePushButton temporaryDefaultButton) {
		this.temporaryDefaultButton = temporaryDefaultButton;
	}

	/**
	 * Linear scan in list order. Returns null when no registered button is both enabled and
	 * visible, in which case checkDefaultButton does nothing unless a temporary button is set.
	 */
	final protected RemotePushButton getDefaultButton() {
		RemotePushButton ret = null;
		for (RemotePushButton button : defaultButtonList) {
			if (button.enable && button.visible) {
				ret = button;
				break;
			}
		}
		return ret;
	}

	protected void updateDefaultButton() {
	};

	final protected RemotePushButton getEscapeButton() {
		RemotePushButton ret = null;
		for (RemotePushButton button : escapeButtonList) {
			if (button.enable && button.visible) {
				ret = button;
				break;
			}
		}
		return ret;
	}

	protected void updateEscapeButton() {
	};

	protected RemotePushButton getTemporaryDefaultButton() {
		return temporaryDefaultButton;
	}

	protected Hashtable getRadioButtonGroupList() {
		return radiobuttonGroupList;
	}

	public void setModal(boolean modal) {
	};

	abstract public void setStyle(int style);

	abstract public void unsetStyle(int style);

	abstract public void setAction(float action);

	abstract public void setTitleBar(boolean status);

	public void startTimer(long timeout) {
	};

	public void requestFocus() {
	}

	public void setLabelOffset(int labelOffset) {
		this.labelOffset = labelOffset;
	}

	public int getLabelOffset() {
		return labelOffset;
	}

	public void setIcon(int icon) {
	};

	public void setToolTipText(String toolTipText) {
	};

	public void clearFocusOwner() {
	}

	public void setActiveAccept(boolean active) {
	};

	public boolean isActiveAccept() {
		return false;
	};

	public void erase(int what, int columnpos, int linepos, Color theColor) {
	};
	
	public void setMassUpdate(boolean status) {
	};

	/**
	 * Also copies the value into paramt.saveCurrentLine when a ParamLocationRet is given, so the
	 * caller sees the line as it was last set.
	 */
	public void setCurrentLine(ParamLocationRet paramt, float value) {
		currentLine = value;
		if (paramt != null)
			paramt.saveCurrentLine = currentLine;
	}

	public float getCurrentLine() {
		return currentLine;
	}

	public void setCurrentColumn(float value, RemoteBaseGUIControl control) {
		this.setCurrentColumn(null, value, control);
	}
	
	public void setCurrentColumn(ParamLocationRet paramt, float value) {
		this.setCurrentColumn(paramt, value, null);
	}

	/**
	 * Same pattern for the column, mirrored into paramt.saveCurrentColumn; both shorter overloads
	 * end here.
	 */
	public void setCurrentColumn(ParamLocationRet paramt, float value, RemoteBaseGUIControl control) {
		currentColumn = value;
		if (paramt != null)
			paramt.saveCurrentColumn = currentColumn;
	}

	public float getCurrentColumn() {
		return currentColumn;
	}

	/**
	 * Two-step lookup: server id to client id through mapSrvClId, then client id to object through
	 * the client registry. Returns null when the server id is unmapped (0) or the registered
	 * object is not a RemoteBaseGUIControl.
	 */
	public synchronized RemoteBaseGUIControl getBGC(int id) {
		int controlObjId = mapSrvClId.getClientId(new Integer(id));
		if (controlObjId > 0)
			return intgetBGC(controlObjId);
		return null;
	}

	private synchronized RemoteBaseGUIControl intgetBGC(int controlObjId) {
		if (controlObjId > 0) {
			Object obj = gf.getClient().getId(controlObjId);
			if (obj instanceof RemoteBaseGUIControl)
				return ((RemoteBaseGUIControl) obj);
		}
		return null;
	}

	public int getClientId(int serverid) {
		return mapSrvClId.getClientId(new Integer(serverid));
	}

	/**
	 * Splits the pending controls by their visible flag. setVisible() is called first on those
	 * whose flag is false and then on those whose flag is true, and the list is emptied; with A
	 * visible and B hidden, B is handled before A.
	 */
	private void sendVisibleControl() {
		if (tmpvisiblecontrol.size() > 0) {
			Vector vectorvisiblett = new Vector();
			Vector vectorvisibleother = new Vector();
			RemoteBaseGUIControl ctrl = null;
			for (Enumeration e1 = tmpvisiblecontrol.elements(); e1
					.hasMoreElements();) {
				ctrl = (RemoteBaseGUIControl) e1.nextElement();
				if (ctrl.visible)
					vectorvisibleother.addElement(ctrl);
				else
					vectorvisiblett.addElement(ctrl);
			}
			for (Enumeration e1 = vectorvisiblett.elements(); e1
					.hasMoreElements();) {
				ctrl = (RemoteBaseGUIControl) e1.nextElement();
				ctrl.setVisible();
			}
			for (Enumeration e1 = vectorvisibleother.elements(); e1
					.hasMoreElements();) {
				ctrl = (RemoteBaseGUIControl) e1.nextElement();
				ctrl.setVisible();
			}
			tmpvisiblecontrol.removeAllElements();
		}
	}

	/**
	 * Initializes every pending control that has not been destroyed, then empties the list, so
	 * destroyed controls are dropped without initialization.
	 */
	private void sendInitializeControlnoSW() {
		if (initializecontrolSW.size() > 0) {
			RemoteBaseGUIControl ctrl = null;
			for (Enumeration e1 = initializecontrolSW.elements(); e1
					.hasMoreElements();) {
				ctrl = (RemoteBaseGUIControl) e1.nextElement();
				if (!ctrl.isDestroyed())
					ctrl.initializecontrolSW();
			}
			initializecontrolSW.removeAllElements();
		}
	}

	/**
	 * Initializes one pending control at once and removes it, so a later batch flush does not
	 * initialize it again. Destroyed or non-pending controls are left alone.
	 */
	public void initializecontrolnoSW(RemoteBaseGUIControl ctrl) {
		if (!ctrl.isDestroyed() &&
				initializecontrolSW != null &&
				initializecontrolSW.contains(ctrl)) {
			ctrl.initializecontrolSW();
			initializecontrolSW.remove(ctrl);
		}
	}

	/**
	 * Hides each control whose server id the enumeration yields, on a SwingWorker; unknown ids are
	 * skipped.
	 */
	private void sendDestroyVisible(final Enumeration enumETT) {
		new SwingWorker(!Client.isWebClient()) {
			public void launch() {
				int TTch = -1;
				RemoteBaseGUIControl remotebgcE = null;
				while (enumETT.hasMoreElements()) {
					if ((remotebgcE = getBGC(((Integer) enumETT.nextElement())
							.intValue())) != null)
						remotebgcE.setVisible(false);
				}
			}
		}.start();
	}

	abstract public void paramsetLocation(ParamElementWindowLocation pewlTT);

	/**
	 * Discards the reply of sendParamsBody.
	 */
	public void sendParamsVoid(ParamVector pv) {
		sendParamsBody(pv);
	}

	public ParamVector sendParams(ParamVector pv) {
		return sendParamsBody(pv);
	}

	public void addVisibleControl(RemoteBaseGUIControl ctrl) {
		tmpvisiblecontrol.add(ctrl);
	}

	public void addControl(int srvId, ParamVector response,
			Vector controlTobeRemove) {
		addControl(srvId, response, controlTobeRemove, -1);
	}

	/**
	 * Attaches an already-created control to the window. A control without a component is only
	 * remembered in newHGcontroladded and childGraphics. Otherwise, controls at the same position
	 * are collected before add. The dimension load happens before add when posSrvId names a
	 * positional control, and after add when it does not. Each overlapping control is reported to
	 * the server as a 2035 pair (overlapped id, new id).
	 */
	public void addControl(int srvId, ParamVector response,
			Vector controlTobeRemove, int posSrvId) {
		int layoutconstraint = 0;
		RemoteBaseGUIControl child = null;
		RemoteBaseGUIControl remotebgc = null;
		if ((remotebgc = getBGC(srvId)) != null) {
			if (remotebgc.getComponent() == null) {
				newHGcontroladded.add(new Integer(srvId));
				childGraphics.put(new Integer(srvId), remotebgc);
				return;
			}
			if (posSrvId >= 0) {
				child = getBGC(posSrvId);
				loadDimension0(remotebgc);
			}
			int controllids[] = componentgetControlSamePosition(remotebgc);
			add(mapSrvClId.getClientId(new Integer(srvId)), layoutconstraint,
					child);
			if (child == null)
				loadDimension0(remotebgc);
			if (controllids != null && controllids.length > 0) {
				RemoteBaseGUIControl ctrl = null;
				for (int i = 0; i < controllids.length; i++) {
					ctrl = getBGC(controllids[i]);
					response.add(new ParamElementIntInt((short) 2035,
							controllids[i], srvId));
					// The test reduces to this: terminal emulation or temporary controls are
					// queued for removal after the batch; any other control is destroyed at once.
					if ((ctrl.isTemporary() && !ctrl
							.isTerminalEmulation())
							|| ctrl.isTerminalEmulation()) {
						controlTobeRemove.add(new Integer(controllids[i]));
					} else {
						destroyChildBody(controllids[i]);
					}
				}
			}
		}

	}

	/**
	 * Dispatcher for one batch of server elements. Elements are handled in order, and answers
	 * (values, inquiries, cursor, sizes, fonts, nested replies) go into pvRet. Removals found
	 * during the loop are queued in two lists and run, together with pending visibility and
	 * initialization, on one SwingWorker after the loop. Afterwards the terminal is repainted if
	 * an erase happened, the window destroys itself if a 2084 element arrived, and a postponed
	 * maximize runs if a control vector was forwarded.
	 */
	public ParamVector sendParamsBody(ParamVector pvTT) {
		ParamVector pvRet = new ParamVector();
		ParamVElement pevTT = null;
		String pesTT = null;
		ParamElementIntString peisTT = null;
		ParamElementFloat pefTT = null;
		ParamVector pvTT2 = null;
		RemoteBaseGUIControl rbgcTT = null;
		ParamElementIntInt peii = null;

		// Removed first by the deferred worker; the subwindow list below is removed last, after
		// pending visibility and initialization.
		Vector controlTobeRemoveTT = new Vector();
		Vector controlTobeRemoveSPTT = new Vector();// delete subwindow

		// Set by a 2084 element. The window is destroyed only after the whole batch, so elements
		// that follow 2084 are still processed.
		int trovato = -1;
		// Set by a 9999 element and seen only by 2029 elements that follow it in the same batch.
		// With it set, the size goes through setSize; without it, through setSizeTH.
		boolean resizeDirect = false;
		// Set whenever a control or group vector is forwarded (1026 outside an editor, 1029,
		// 1030), which triggers runMaximizePostponed at the end.
		boolean callmaximize = false;

		if (guiLog != null)
			guiLog.info("RBGW:" + "start sendparams" + ' ' + "title ["
					+ getTitle() + "]" + ' ' + "sendparams size ["
					+ pvTT.size() + "]");

		for (Enumeration enumPVTT = pvTT.elements(); enumPVTT.hasMoreElements();) {
			// A null element ends the batch; any elements after it are ignored.
			if ((pevTT = (ParamVElement) enumPVTT.nextElement()) == null)
				break;
			if (guiLog != null)
				guiLog.info("RBGW:" + "     " + "title [" + getTitle() + "]"
						+ ' ' + "type [" + pevTT.getType() + "]");
			switch (pevTT.getType()) {
			case 142:
				this.setMassUpdate(((ParamElementBoolean)pevTT).getValueBoolean());
				break;
			// Changes the control's visibility unless it is the control recorded in
			// terminalDisplayGateId.
			case 1020:
				ParamElementIntBoolean pevb = (ParamElementIntBoolean) pevTT;
				RemoteBaseGUIControl ctr = getBGC(pevb.getValuePar1());
				if (ctr != null && ctr.getObjId() != terminalDisplayGateId)
					ctr.intsetVisible(pevb.getValueBoolean());
				break;
			// Enabling makes sure the shared active-accept list exists; disabling empties it.
			// Either way the control receives the same list object.
			case 1021:
				pevb = (ParamElementIntBoolean) pevTT;
				RemoteBaseGUIControl ctr_aca = getBGC(pevb.getValuePar1());
				if (ctr_aca != null) {
					if (pevb.getValueBoolean()) {
						// enable accept
						if (currChildsActiveAccept == null)
							currChildsActiveAccept = new java.util.ArrayList();
					} else {
						if (currChildsActiveAccept != null)
							currChildsActiveAccept.clear();
					}

					ctr_aca.setActiveAccept(pevb.getValueBoolean(),
							currChildsActiveAccept);
				}
				break;
			case 1022:
				pevb = (ParamElementIntBoolean) pevTT;
				RemoteBaseGUIControl ctrg = getBGC(pevb.getValuePar1());
				if (ctrg != null)
					ctrg.setFocusable(pevb.getValueBoolean());
				break;
			// Destroys the control at once on the calling thread, unlike 1044 and 2001, which
			// defer the removal.
			case 1023:
				RemoteBaseGUIControl rbgcDD = null;
				if ((rbgcDD = getBGC(((ParamElementInt) pevTT).getValueInt())) != null) {
					rbgcDD.destroy();
				}
				break;
			// Passes the window id carried in the element's value to the control.
			case 1024:
				peii = (ParamElementIntInt) pevTT;
				rbgcTT = null;
				if ((rbgcTT = getBGC(peii.getValuePar1())) != null) {
					setParentWindow(rbgcTT, peii.getValueInt());
				}
				break;
			// Pending initialization runs first, so the forwarded parameters reach an initialized
			// control. A control inside a control editor is changed by its container editor and
			// produces no reply. Any other control processes the nested vector itself, using the
			// batch's removal lists, and a non-empty nested reply goes back in the same element
			// with its vector replaced. A control on the character terminal is then shown and its
			// body destroyed.
			case 1026:
				ParamElementVector pev = (ParamElementVector) pevTT;
				rbgcTT = null;
				if ((rbgcTT = getBGC(pev.getSrvId())) != null) {
					initializecontrolnoSW(rbgcTT);
					if (guiLog != null)
						guiLog.info("RBGW:" + "     " + "title [" + getTitle()
								+ "]" + ' ' + "P_C_VECTOR_PARAM" + ' ' + "["
								+ rbgcTT.name + "]" + ' ' + "pevsize ["
								+ pev.getValueVector().size() + "]");
					if (rbgcTT.isControlEditor()
							&& rbgcTT.getContainerEditor() != null) {
						rbgcTT.getContainerEditor().modifyControlEditor(rbgcTT,
								pev);
						pvTT2 = null;
					} else {
						callmaximize = true;
						pvTT2 = rbgcTT.sendParams(pev.getValueVector(), pvRet,
								controlTobeRemoveTT, controlTobeRemoveSPTT,
								guiLog);
					}
					if (pvTT2 != null && pvTT2.size() > 0) {
						pev.setValueVector(pvTT2);
						pvRet.addElement(pev);
					}
					if (rbgcTT.isOnCharTerminal()) {
						rbgcTT.setVisible(true);
						destroyChildBody(pev.getSrvId());
					}
				}
				break;
			// Group vectors go to controlsendParams, which handles placement, naming, parenting,
			// attachment and erase for the group.
			case 1029:
				ParamElementVector pevhg = (ParamElementVector) pevTT;
				rbgcTT = null;
				if ((rbgcTT = getBGC(pevhg.getSrvId())) != null) {
					if (guiLog != null)
						guiLog.info("RBGW:" + "     " + "title [" + getTitle()
								+ "]" + ' ' + "P_C_HG_VECTOR_PARAM" + ' '
								+ "[" + rbgcTT.name + "]" + ' ' + "pevsize ["
								+ pevhg.getValueVector().size() + "]");
					callmaximize = true;
					pvTT2 = controlsendParams(getBGC(pevhg.getSrvId()),
							pevhg.getValueVector(), pvRet,
							controlTobeRemoveTT, controlTobeRemoveSPTT);
					if (pvTT2 != null && pvTT2.size() > 0) {
						pevhg.setValueVector(pvTT2);
						pvRet.addElement(pevhg);
					}
				}

				break;
			case 1030:
				ParamElementVectorTD pevTD = (ParamElementVectorTD) pevTT;
				rbgcTT = null;

				if ((rbgcTT = getBGC(pevTD.getSrvId())) != null) {
					if (guiLog != null)
						guiLog.info("RBGW:" + "     " + "title [" + getTitle()
								+ "]" + ' ' + "P_C_VECTOR_PARAM_TD" + ' ' + "["
								+ rbgcTT.name + "]" + ' ' + "pevsize ["
								+ pevTD.getValueVector().size() + "]");

					// the clear resets the object id of a terminal display
					int tempObjIdTT = 0;
					if (rbgcTT instanceof RemoteTerminalDisplay)
						tempObjIdTT = rbgcTT.getObjId();
					rbgcTT.clear();
					if (rbgcTT instanceof RemoteTerminalDisplay)
						rbgcTT.setObjId(tempObjIdTT);
					callmaximize = true;
					// After the saved object id is restored, the nested vector is forwarded as in
					// 1026, but with no initialization or editor check.
					if ((pvTT2 = rbgcTT.sendParams(pevTD.getValueVector(),
							pvRet, controlTobeRemoveTT, controlTobeRemoveSPTT,
							guiLog)) != null && pvTT2.size() > 0) {
						pevTD.setValueVector(pvTT2);
						pvRet.addElement(pevTD);
					}
				}
				break;
			// Creates a control of kind par1 for the server id in the value; see getRemoteObject.
			case 1031:
				peii = (ParamElementIntInt) pevTT;
				getRemoteObject(peii.getValuePar1(), peii.getValueInt(),
						pvTT.isRemote());
				break;
			// Clones the control. The clone gets a new client id but the same server id, and the
			// map then sends that server id to the clone. For a terminal display that is an input
			// field, the value is copied to the clone.
			case 1032:
				ParamElementInt pei = (ParamElementInt) pevTT;
				RemoteBaseGUIControl ctrb = getBGC(pei.getValueInt());
				if (ctrb != null) {
					int clClientId = ctrb.remoteClone();
					RemoteBaseGUIControl cnew = intgetBGC(clClientId);
					cnew.setObjId(clClientId);
					cnew.setServerId(pei.getValueInt());
					setParentWindow(cnew);
					if (ctrb instanceof RemoteTerminalDisplay)
						if (ctrb.isInputField())
							cnew.setValue(ctrb.getValue());
					mapSrvClId.put(new Integer(pei.getValueInt()), new Integer(
							clClientId));
				}
				break;
			// Names are stored as sent, except that the terminal display gate gets the
			// TERMINAL_DISPLAY_ prefix.
			case 1033:
				peisTT = (ParamElementIntString) pevTT;
				if ((rbgcTT = getBGC(peisTT.getValuePar1())) != null) {
					if (rbgcTT.getObjId() == terminalDisplayGateId)
						rbgcTT.setName("TERMINAL_DISPLAY_" + peisTT.getValueString());
					else
						rbgcTT.setName(peisTT.getValueString());
				}
				break;
			case 1040:
				peii = (ParamElementIntInt) pevTT;
				rbgcTT = null;
				if ((rbgcTT = getBGC(peii.getValuePar1())) != null) {
					setParentWindow(rbgcTT, peii.getValueInt());
				}
				break;
			// Always answers with a 1042 element, using an empty string when the server id is
			// unknown, so each request gets exactly one reply.
			case 1042:
				pesTT = "";
				RemoteBaseGUIControl rbgcGetV = null;
				int servID = ((ParamElementInt) pevTT).getValueInt();
				if ((rbgcGetV = getBGC(servID)) != null) {
					pesTT = rbgcGetV.getValue();
				}
				pvRet.add(new ParamElementIntString((short) 1042, servID,
						pesTT));
				break;
			// Advances the current column by the widths of all listed controls after the first;
			// the first id only has to exist. ix starts at -1: with widths 3 and 4, ix becomes 6,
			// then 7 because it is positive, so a current column of 5 becomes 12. If the current
			// column is -1, it is set to ix, or to 1 when ix stayed -1. With any other current
			// column, a total width of exactly 1 leaves ix at 0 and the column unchanged.
			case 1043:
				float ix = -1;
				int[] controlInHG = ((ParamElementArrayInt) pevTT)
						.getValueArrayInt();
				RemoteBaseGUIControl control = null;
				if (controlInHG != null && controlInHG.length > 0
						&& ((control = getBGC(controlInHG[0])) != null)) {
					for (int i = 1; i < controlInHG.length; i++) {
						if ((control = getBGC(controlInHG[i])) != null) {
							ix += control.getWidthDimensionInCell();
						}
					}
					if (ix > 0)
						ix++;
					float cc = getCurrentColumn();
					if (cc == -1) {
						if (ix == -1)
							ix = 1;
						setCurrentColumn(null, ix);
					} else if (ix >= 0) {
						setCurrentColumn(null, cc + ix);
					}

				}
				break;
			// Marks the control destroyed now and queues its removal for after the batch.
			case 1044:
				int servdd = ((ParamElementInt) pevTT).getValueInt();
				RemoteBaseGUIControl rbgcDDD = getBGC(servdd);
				if (rbgcDDD != null) {
					rbgcDDD.setTagDestroyed();
					controlTobeRemoveTT.add(new Integer(servdd));
				}
				break;
			// Two encodings. An array element gives the position index and the child's server id;
			// an int-int element gives only the child, and the index stays -1. If the parent is
			// known, the child is added to it at that index; if not, the child's parent control is
			// cleared.
			case 1050:
				ParamElementIntArrayInt pet = null;
				int arra[] = null;
				int index = -1;
				int scpServerId, parentServerId;
				scpServerId = parentServerId = 0;
				if (pevTT instanceof ParamElementIntArrayInt) {
					pet = (ParamElementIntArrayInt) pevTT;
					parentServerId = pet.getValuePar1();
					arra = pet.getValueArrayInt();
					index = arra[0];
					scpServerId = arra[1];
				} else if (pevTT instanceof ParamElementIntInt) {
					peii = (ParamElementIntInt) pevTT;
					parentServerId = peii.getValuePar1();
					scpServerId = ((ParamElementIntInt) pevTT).getValueInt();
				}
				RemoteBaseGUIControl ctrl2 = null, ctrl1 = null;
				if ((ctrl1 = getParentBGW().getBGC(scpServerId)) != null) {
					if ((ctrl2 = getParentBGW().getBGC(parentServerId)) != null)
						ctrl2.addChildGraphics(index, ctrl1);
					else
						ctrl1.setParentControl(null);
				}
				break;
			// The toolbar is addressed by client id, not through the server map, and is skipped
			// once destroyed; a non-empty reply goes back in the same element.
			case 1051:
				if (guiLog != null)
					guiLog.info("RBGW:" + "     " + "title [" + getTitle()
							+ "]" + ' ' + "P_C_VECTOR_PARAM_TOOL_B");
				ParamElementVectorToolB pevtb = (ParamElementVectorToolB) pevTT;
				if (pevtb.getClnId() > 0) {
					Object obj = gf.getClient().getId(pevtb.getClnId());
					if (obj != null && obj instanceof RemoteDisplayToolBar) {
						RemoteDisplayToolBar newToolBar = (RemoteDisplayToolBar) obj;
						if (!newToolBar.destroyed) {
							if ((pvTT2 = newToolBar.sendParams(pevtb.getValueVector())) != null
									&& pvTT2.size() > 0) {
								pevtb.setValueVector(pvTT2);
								pvRet.addElement(pevtb);
							}
						}
					}
				}
				break;
			// Passes the value and the control's own server id to addToContainer, together with
			// the subwindow removal list.
			case 1052:
				peii = (ParamElementIntInt) pevTT;
				rbgcTT = getBGC(peii.getValuePar1());
				if (rbgcTT != null)
					rbgcTT.addToContainer(peii.getValueInt(),
							peii.getValuePar1(), pvRet, controlTobeRemoveSPTT);
				break;
			// Initializes a pending control before refreshing its value.
			case 1062:
				peisTT = (ParamElementIntString) pevTT;
				rbgcTT = getBGC(peisTT.getValuePar1());
				if (rbgcTT != null) {
					initializecontrolnoSW(rbgcTT);
					rbgcTT.refreshValue(peisTT.getValueString());
				}
				break;
			// For a control still pending visibility, hidden ancestors below the window are made
			// visible first, but only if the control's own visible flag is set. The control is
			// then shown on a worker and removed from the pending list. Focus is requested with
			// the client id of the element's value, and display windows reply with the cursor
			// value as a 2057 element.
			case 1063:
				RemoteBaseGUIControl rbgcSTC = null;
				ParamElementIntInt peiiSTC = (ParamElementIntInt) pevTT;
				if ((rbgcSTC = getBGC(peiiSTC.getValuePar1())) != null) {
					initializecontrolnoSW(rbgcSTC);
					if (isInTmpVisibleControl(rbgcSTC)) {
						if (rbgcSTC != null
								&& rbgcSTC.getComponent() != null
								&& rbgcSTC.getComponent() instanceof Component) {
							Component compSTC = (Component) rbgcSTC
									.getComponent();
							if (compSTC != null && !(compSTC instanceof Window)) {
								Component subWinSTC = compSTC.getParent();
								int count = 0;
								while (subWinSTC != null
										&& !(subWinSTC instanceof Window)) {
									if (!subWinSTC.isVisible()
											&& rbgcSTC.isVisibleSet())
										subWinSTC.setVisible(true);
									subWinSTC = subWinSTC.getParent();
								}
							}
						}
						showVisible(rbgcSTC);
						removeFromTmpVisibleControl(rbgcSTC);
					}
					rbgcSTC.requestFocus(getClientId(peiiSTC.getValueInt()));
					if (this instanceof RemoteDisplayWindow)
						pvRet.add(new ParamElementInt((short) 2057,
								getCursorValue()));
				}
				break;
			// Selects an element of the control by a two-int array here, and by a single int in
			// 1065.
			case 1064:
				RemoteBaseGUIControl rbgcCCV = null;
				ParamElementIntArrayInt peiaaiCCV = (ParamElementIntArrayInt) pevTT;
				if ((rbgcCCV = getBGC(peiaaiCCV.getValuePar1())) != null)
					rbgcCCV.setElementAt(peiaaiCCV.getValueArrayInt());
				break;
			case 1065:
				RemoteBaseGUIControl rbgcCCV0 = null;
				ParamElementIntInt peiCCV0 = (ParamElementIntInt) pevTT;
				if ((rbgcCCV0 = getBGC(peiCCV0.getValuePar1())) != null)
					rbgcCCV0.setElementAt(peiCCV0.getValueInt());
				break;
			// Answers an inquiry and sends the element itself back, filled in; unknown controls
			// get no reply. Values from 1012 and from the property queries are cut to inqLen when
			// 0 < inqLen < length, so "ABCDEFG" with inqLen 3 gives "ABC".
			case 1070:
				ParamElementInquire pi = (ParamElementInquire) pevTT;
				RemoteBaseGUIControl ctrlip = getBGC(pi.getInqSrvid());
				if (ctrlip != null) {
					initializecontrolnoSW(ctrlip);
					switch (pi.getInqOp()) {
					case 1010:
						pi.setInqValue(ctrlip.getTitle());
						break;
					case 1012:
						if (ctrlip.getComponent() == null)
							pi.setInqValue("");
						else {
							pesTT = ctrlip.getValue();
							if (pesTT != null && pi.getInqLen() > 0
									&& pi.getInqLen() < pesTT.length())
								pesTT = pesTT.substring(0, pi.getInqLen());
							pi.setInqValue(pesTT);
						}
						break;
					case 1071:
						pi.setInqValue(Float.toString(ctrlip.getColumnPos()));
						break;
					case 1072:
						pi.setInqValue(Float.toString(ctrlip.getLinePos()));
						break;
					case 1073:
						pi.setInqValue(Float.toString(ctrlip.getSizes()));
						break;
					case 1074:
						pi.setInqValue(Float.toString(ctrlip.getLines()));
						break;
					// Property query. Properties 251 and 252 are read before setElementAt moves to
					// the requested row and column, and are written back afterwards when non-null.
					// Property 115 may be a byte array, copied and cut like strings, or a string.
					// A null result for 115 leaves the inquiry value unset, while any other op
					// stores even a null result.
					default:
						if (ctrlip.getComponent() == null)
							pi.setInqValue("");
						else {
							pesTT = null;
							String prop = ctrlip.getProp(251);
							String prop1 = ctrlip.getProp(252);
							if (pi.getInqY() != -1 && pi.getInqX() != -1)
								ctrlip.setElementAt(new int[] { pi.getInqY(),
										pi.getInqX() });
							else if (pi.getInqY() != -1)
								ctrlip.setElementAt(pi.getInqY());
							Object propObj = null;
							if (pi.getInqOp() == 115) {
								propObj = ctrlip.getPropObject(pi.getInqOp());
								if (propObj != null && propObj instanceof byte[]) {
									if (pi.getInqLen() > 0
											&& pi.getInqLen() < ((byte[]) propObj).length) {
										byte[] newBV = new byte[pi.getInqLen()];
										System.arraycopy((byte[]) propObj, 0, newBV, 0,
												newBV.length);
										pi.setInqValueBytea(newBV);
									} else
										pi.setInqValueBytea((byte[]) propObj);
								} else {
									if (propObj != null && propObj instanceof String)
										pesTT = (String) propObj;
								}
							} else
								pesTT = ctrlip.getProp(pi.getInqOp());
							if (pesTT != null && pi.getInqLen() > 0
									&& pi.getInqLen() < pesTT.length())
								pesTT = pesTT.substring(0, pi.getInqLen());
							if (!(pesTT == null && pi.getInqOp() == 115))
								pi.setInqValue(pesTT);
							if (prop != null)
								ctrlip.setProp(new Integer(251),
										prop, -1);
							if (prop1 != null)
								ctrlip.setProp(new Integer(252),
										prop1, -1);
						}
					}
					pvRet.add(pi);
				}
				break;
			// Marks the control destroyed. A web browser is removed at once; other controls are
			// removed after the batch. Child graphics are deleted now, and the element is echoed
			// as the reply.
			case 2001:
				int servDestroy = ((ParamElementInt) pevTT).getValueInt();
				RemoteBaseGUIControl rbgcDestroy = getBGC(servDestroy);
				if (rbgcDestroy != null) {
					rbgcDestroy.setTagDestroyed();
					if (rbgcDestroy instanceof RemoteWebBrowser)
						destroyChildBody(servDestroy);
					else
						controlTobeRemoveTT.add(new Integer(servDestroy));
					rbgcDestroy.deleteChildGraphics();
					pvRet.add(pevTT);
				}
				break;
			// Adds the control with no position, queuing any replaced controls on the subwindow
			// list.
			case 2002:
				addControl(((ParamElementInt) pevTT).getValueInt(), pvRet, controlTobeRemoveSPTT);
				break;
			case 2003:
				setFont(((ParamElementInt) pevTT).getValueInt());
				break;
			case 2004:
				setTitleBar(((ParamElementBoolean) pevTT).getValueBoolean());
				break;
			case 2005:
				pesTT = ((ParamElementString) pevTT).getValueString();
				setTitle(pesTT);
				break;
			case 2006:
				setTitlePosition(((ParamElementInt) pevTT).getValueInt());
				break;
			case 2007:
				setActiveWindow(((ParamElementBoolean) pevTT).getValueBoolean());
				break;
			case 2008:
				toFront();
				break;
			case 2009:
				setResizable(((ParamElementBoolean) pevTT).getValueBoolean());
				break;
			case 2010:
				setLabelOffset(((ParamElementInt) pevTT).getValueInt());
				break;
			case 2011:
				setWithSystemMenu(((ParamElementBoolean) pevTT).getValueBoolean());
				break;
			case 2012:
				setMinSize(((ParamElementInt) pevTT).getValueInt());
				break;
			case 2013:
				setMaxSize(((ParamElementInt) pevTT).getValueInt());
				break;
			case 2014:
				setMinLines(((ParamElementInt) pevTT).getValueInt());
				break;
			case 2015:
				setMaxLines(((ParamElementInt) pevTT).getValueInt());
				break;
			// setUndecorated runs before the first visibility change only.
			case 2016:
				if (!alreadycallundecorated){
					alreadycallundecorated = true;
					setUndecorated();
				}
				setVisible(((ParamElementBoolean) pevTT).getValueBoolean());
				break;
			case 2017:
				setEnabled(((ParamElementBoolean) pevTT).getValueBoolean());
				break;
			case 2018:
				setPopupArea();
				break;
			case 2019:
				setAction(((ParamElementFloat) pevTT).getValueFloat());
				break;
			case 2020:
				setIcon(((ParamElementInt) pevTT).getValueInt());
				break;
			case 2021:
				setStyle(((ParamElementInt) pevTT).getValueInt());
				break;
			case 2022:
				unsetStyle(((ParamElementInt) pevTT).getValueInt());
				break;
			case 2023:
				setBackgroundIdx(((ParamElementInt) pevTT).getValueInt());
				break;
			case 2024:
				setForegroundIdx(((ParamElementInt) pevTT).getValueInt());
				break;
			case 2025:
				setAutoResize(((ParamElementBoolean) pevTT).getValueBoolean());
				break;
			case 2026:
				setModal(((ParamElementBoolean) pevTT).getValueBoolean());
				break;
			// Both types forward the nested vector to the menu manager, if the factory has one (id
			// >= 0). For 2028, each 2028 menu element in the reply sets this window's popup menu,
			// translated from server id through the menu manager's client id; a null element ends
			// that scan.
			case 2027:
			case 2028:
				ParamElementVector pevMenu = (ParamElementVector) pevTT;
				if (gf.getMenuManagerId() >= 0) {
					MenuManager menuManager = (MenuManager) gf.getClient().getId(gf.getMenuManagerId());
					if (menuManager != null) {
						ParamVector pvMenu = menuManager.sendParams(pevMenu.getValueVector());
						if (pevTT.getType() == 2028 && pvMenu != null) {
							for (Enumeration enumMenu = pvMenu.elements(); enumMenu.hasMoreElements();) {
								ParamElementMenu pem = (ParamElementMenu) enumMenu.nextElement();
								if (pem == null)
									break;
								if (pem.getType() == 2028)
									setPopupMenu((RemoteMenu) gf.getClient()
											.getId(menuManager.getClientId(pem.getServerId())));
							}
						}
					}
				}
				break;
			// Applies a two-value size, width first; arrays of any other length are ignored.
			// Display windows reply with the leftover width as 2029, which is the main bounds
			// width minus the cell width times coord[0] (800 - 10*70 = 100). The character width
			// and height follow as 2063 and 2064.
			case 2029:
				float[] coord = ((ParamElementArrayFloat)pevTT).getValueArrayFloat();
				if (coord != null && coord.length == 2) {
					if (!alreadycallundecorated){
						alreadycallundecorated = true;
						setUndecorated();
					}
					if (resizeDirect)
						setSize(coord[0], coord[1]);
					else
						setSizeTH(coord[0], coord[1]);
					float wwidth = coord[0];
					if (this instanceof RemoteDisplayWindow)
					{
						float freewidth = getMainBounds().width - (getCellWidth()*coord[0]);
						pvRet.addElement(new ParamElementFloat((short) 2029, freewidth));
						pvRet.addElement(new ParamElementInt((short) 2063, getCharDim().width));
						pvRet.addElement(new ParamElementInt((short) 2064, getCharDim().height));
					}
				}
				break;
			// paramsetLocation fills screenline and screencolumn, which are returned as 2045 and
			// 2046.
			case 2030:
				ParamElementWindowLocation pewl = (ParamElementWindowLocation)pevTT;
				paramsetLocation(pewl);
				pvRet.addElement(new ParamElementFloat((short) 2045,pewl.screenline));
				pvRet.addElement(new ParamElementFloat((short) 2046,pewl.screencolumn));
				break;
			// Resolves the font: an equal local font is reused, otherwise the factory creates one.
			// The reply carries a font element with the peer and its id, and pewc.fontid is set
			// for paramsetCellWidth; on IOException the stack trace is printed and the cell step
			// still runs. A typeop of 0 only reports the current cell width, and the reply is
			// always a 2031 float.
			case 2031:
				ParamElementWindowCell pewc = (ParamElementWindowCell)pevTT;
				if(pewc.pef!=null){
					ParamElementFont pef=pewc.pef;
					try{
						RemoteFontComponentImpl rfctt = getFontIfExist((pef));
						if (rfctt == null)
							 rfctt = (RemoteFontComponentImpl) gf.getFont(pef.getName(), pef.getStyle(), pef.getSize(), pef.getCellWidth(), pef.getCellHeight(), pef.getPrinter());
						 ParamElementFont pefs = new ParamElementFont((short) pevTT.getType(),0,pef.getName(), pef.getStyle(), pef.getSize(), pef.getCellWidth(), pef.getCellHeight(),false);
						 pefs.setFontPeer(rfctt);
						 pefs.setFontPeerId(rfctt.getTheObjectId());
						 pewc.fontid = rfctt.getTheObjectId();
						 pvRet.add(pefs);
						}catch (IOException e) {
							e.printStackTrace();
						}
				}
				float cell = (float)0.0;
				if(pewc.typeop!=0)
				{
					paramsetCellWidth(pewc);
					cell = pewc.cellwh;
				}
				else
					cell = getCellWidth();
				pvRet.addElement(new ParamElementFloat((short) 2031, cell));
				break;
			// Same font resolution for the cell height; a typeop of 0 reports the current height.
			case 2032:
				pewc = (ParamElementWindowCell)pevTT;

				if(pewc.pef!=null){
					ParamElementFont pef=pewc.pef;
					try{
						RemoteFontComponentImpl rfctt = getFontIfExist((pef));
						if (rfctt == null)
							 rfctt = (RemoteFontComponentImpl) gf.getFont(pef.getName(), pef.getStyle(), pef.getSize(), pef.getCellWidth(), pef.getCellHeight(), pef.getPrinter());
						 ParamElementFont pefs = new ParamElementFont((short) pevTT.getType(),0,pef.getName(), pef.getStyle(), pef.getSize(), pef.getCellWidth(), pef.getCellHeight(),false);
						 pefs.setFontPeer(rfctt);
						 pefs.setFontPeerId(rfctt.getTheObjectId());
						 pewc.fontid = rfctt.getTheObjectId();
						 pvRet.add(pefs);
						}catch (IOException e) {
							e.printStackTrace();
					}
				}
				cell = (float)0.0;
				if(pewc.typeop!=0){
					paramsetCellHeight(pewc);
					cell = pewc.cellwh;
				}
				else
					cell = getCellHeight();
				pvRet.addElement(new ParamElementFloat((short) 2032, cell));
				break;
			case 2033:
				setCurrentLine(null,((ParamElementFloat)pevTT).getValueFloat());
				break;
			case 2034:
				setCurrentColumn(null,((ParamElementFloat)pevTT).getValueFloat());
				break;
			case 2037:
				// Requires exactly five values with the first at least 0. Each id returned by
				// componentsetEraseArea (null in this class) is queued for removal and marked
				// destroyed, and the id list is sent back as 2037.
				int[] erasearea = ((ParamElementArrayInt) pevTT).getValueArrayInt();
				if (erasearea.length == 5) {
					if (erasearea[0] >= 0) {
						int[] controlerase = null;
						controlerase = componentsetEraseArea(erasearea);
						if (controlerase != null && controlerase.length > 0) {
							RemoteBaseGUIControl ctrlc = null;
							for (int i = 0; i < controlerase.length; i++) {
								controlTobeRemoveTT.add(new Integer(controlerase[i]));
								if ((ctrlc = getBGC(controlerase[i])) != null) {
									ctrlc.setTagDestroyed();
								}
							}
							pvRet.add(new ParamElementArrayInt((short) 2037, controlerase));
						}
					}
				}
				break;
			case 2039:
				peii = (ParamElementIntInt) pevTT;
				setLocation(peii.getValuePar1(), peii.getValueInt());
				break;
			case 2041:
				setBackgroundIdx(((ParamElementInt) pevTT).getValueInt(), true);
				break;
			case 2042:
				setForegroundIdx(((ParamElementInt) pevTT).getValueInt(), true);
				break;
			// Replies only when manageCursor found an input field under the cursor.
			case 2044:
				int cursorSrvId = manageCursor(((ParamElementInt) pevTT).getValueInt());
				if (cursorSrvId != 0)
					pvRet.add(new ParamElementInt((short) 2044, cursorSrvId));
				break;
			// After its terminal accept and header are queued, the group body is destroyed on the
			// calling thread (fromWorker false).
			case 2047:
				int serv = ((ParamElementInt) pevTT).getValueInt();
				removeTerminalAcceptAndHeader(controlTobeRemoveTT, serv);
				rbgcTT = getBGC(serv);
				if (rbgcTT != null && rbgcTT instanceof RemoteBaseGUIHGroup) {
					destroyChildBody(serv, false);
				}
				break;
			case 2048:
				sendAllValue(pvRet);
				break;
			// The element carries both the accept state and, in par1, the mouse flags.
			case 2049:
				setActiveAccept(((ParamElementIntBoolean) pevTT).getValueBoolean());
				setMouseFlags(((ParamElementIntBoolean) pevTT).getValuePar1());
				break;
			case 2050:
				clearFocusOwner();
				break;
			// The flag is computed before requestFocus and caret drawing.
			case 2051:
				endacceptomitted = !hasActiveAccept();
				requestFocus();
				drawCaret(pevTT);
				break;
			case 2052:
				peii = (ParamElementIntInt) pevTT;
				RemoteDisplayWindow rdwAdd = (RemoteDisplayWindow) gf.getClient().getId(peii.getValueInt());
				if (rdwAdd != null)
					rdwAdd.add(peii.getValuePar1(), null);
				break;
			case 2053:
				gf.getRemotePalette().setUserGray(((ParamElementBoolean) pevTT).getValueBoolean());
				gf.getRemotePalette().setUserWhite(((ParamElementBoolean) pevTT).getValueBoolean());
				break;
			case 2054:
				gf.getRemotePalette().setUserGray(((ParamElementBoolean) pevTT).getValueBoolean());
				break;
			case 2055:
				gf.getRemotePalette().setUserWhite(((ParamElementBoolean) pevTT).getValueBoolean());
				break;
			case 2056:
				enableKeyboard();
				if (this instanceof RemoteDisplayWindow)
					pvRet.add(new ParamElementInt((short) 2057, getCursorValue()));
				break;
			case 2057:
				pvRet.add(new ParamElementInt((short) 2057, getCursorValue()));
				break;
			case 2058:
				disableKeyboard();
				break;
			// A non-empty array selects the layout by name and argument; an empty or null array
			// removes the layout.
			case 2059:
				String[] layout = ((ParamElementPropArrayString) pevTT).getValueArrayString();
				if (layout != null && layout.length > 0)
					setLayoutManager(layout[0], layout[1]);
				else
					unsetLayoutManager();
				break;
			case 2060:
				String dockInfo = ((ParamElementString) pevTT).getValueString();
				setDockInfo(dockInfo);
				break;
			// Clears protected-with-color on every child first, so only the listed controls have
			// it afterwards.
			case 2061:
				for (Enumeration ee = childGraphics.elements(); ee.hasMoreElements();) {
					rbgcTT = (RemoteBaseGUIControl) ee.nextElement();
					if (rbgcTT != null && rbgcTT.getProtectedWithColor())
						rbgcTT.setProtectedWithColor(false);
				}
				int[] servIDsProt = ((ParamElementArrayInt) pevTT).getValueArrayInt();
				if (servIDsProt != null && servIDsProt.length > 0) {
					for (int i = 0; i < servIDsProt.length; i++) {
						rbgcTT = getBGC((servIDsProt[i]));
						if (rbgcTT != null)
							rbgcTT.setProtectedWithColor(true);
					}
				}
				break;
			// Bit 0x1000 (4096) becomes isonexceptionaccept and is removed: 0x1005 gives true and
			// acceptinfo 5.
			case 2062:
				acceptinfo = ((ParamElementInt) pevTT).getValueInt();
				isonexceptionaccept = (acceptinfo & 0x1000) == 4096;
				acceptinfo &= ~0x1000;
				break;
			case 2065:
				pefTT = (ParamElementFloat) pevTT;
				startTimer((long) (pefTT.getValueFloat()));
				break;
			// par1 goes to the control named by the first array value, and the server id of the
			// control it returns is sent back as 2044.
			case 2066:
				int[] cursorStart = ((ParamElementIntArrayInt) pevTT).getValueArrayInt();
				if (cursorStart != null && cursorStart.length > 0
						&& (rbgcTT = getBGC(cursorStart[0])) != null) {
					RemoteBaseGUIControl cursorCtrl = rbgcTT.manageCursorStartBy(((ParamElementIntArrayInt) pevTT)
							.getValuePar1());
					if (cursorCtrl != null) {
						int cursorServerId = mapSrvClId.getServerId(new Integer(cursorCtrl.getObjId()));
						if (cursorServerId != 0)
							pvRet.add(new ParamElementInt((short) 2044, cursorServerId));
					}
				}
				break;
			// A toolbar sends the element back unchanged; the break inside the if ends the case.
			case 2067:
				if (this instanceof RemoteDisplayToolBar) {
					pvRet.add(pevTT);
					break;
				}
				peii = (ParamElementIntInt) pevTT;
				RemoteDisplayWindow rdwRemove = (RemoteDisplayWindow) gf.getClient().getId(peii.getValueInt());
				if (rdwRemove != null)
					rdwRemove.remove(peii.getValuePar1());
				break;
			case 2068:
				setToolTipText(((ParamElementString) pevTT).getValueString());
				break;
			case 2069:
				int row = (int) getCurrentLine();
				int col = (int) getCurrentColumn();
				pvRet.add(new ParamElementInt((short) 2057, (row << 16) | col));
				break;
			case 2070:
				centerScreen(((ParamElementInt) pevTT).getValueInt());
				break;
			// Resolves the font as in 2031, makes it the window font, and returns the element with
			// the peer filled in.
			case 2071:
				ParamElementFont pef = (ParamElementFont) pevTT;
				try {
					RemoteFontComponentImpl rfctt = getFontIfExist((pef));
					if (rfctt == null)
						 rfctt = (RemoteFontComponentImpl) gf.getFont(pef.getName(), pef.getStyle(), pef.getSize(), pef.getCellWidth(), pef.getCellHeight(), pef.getPrinter());
					 pef.setFontPeer(rfctt);pef.setFontPeerId(rfctt.getTheObjectId());
					 setFont(rfctt.getTheObjectId());
					pvRet.add(pef);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 2075:
				setGradientOrientation(((ParamElementInt)pevTT).getValueInt());
				break;
			case 2076:
				setGradientColor1(((ParamElementInt)pevTT).getValueInt(), false);
				break;
			case 2077:
				setGradientColor1(((ParamElementInt)pevTT).getValueInt(), true);
				break;
			case 2078:
				setGradientColor2(((ParamElementInt)pevTT).getValueInt(), false);
				break;
			case 2079:
				setGradientColor2(((ParamElementInt)pevTT).getValueInt(), true);
				break;
			case 2080:
				setScreenIndex(((ParamElementInt)pevTT).getValueInt());
				break;
			case 2081:
				setLeftNotificationWindow(((ParamElementString)pevTT).getValueString());
				break;
			case 2082:
				setTopNotificationWindow(((ParamElementString)pevTT).getValueString());
				break;
			case 2083:
				setNotificationWindowTimeout(((ParamElementInt)pevTT).getValueInt());
				break;
			case 2084:
				trovato = 1;
				break;
			// Forwards a nested vector to another window found by client id, returning its
			// non-empty reply in the same element.
			case 2085:
				ParamElementVector pev2 = (ParamElementVector)pevTT;
				Object wnd = gf.getClient().getId(pev2.getSrvId());
				if (wnd instanceof RemoteBaseGUIWindow){
					if ((pvTT2 = ((RemoteBaseGUIWindow)wnd).sendParams(pev2.getValueVector())) != null && pvTT2.size() > 0){
						pev2.setValueVector(pvTT2);
						pvRet.addElement(pev2);
					}

				}
				break;
			// A registry object that is not a LocalImage clears the gradient image.
			case 2086:
				Object img = gf.getClient().getId(((ParamElementInt)pevTT).getValueInt());
				gradientMgr.setImage(img instanceof LocalImage ? ((LocalImage)img).getImage() : null);
				break;
			case 2087:
				gradientMgr.setImageScale(((ParamElementInt)pevTT).getValueInt());
				break;
			case 2088:
				this.msgboxfontid = ((ParamElementInt) pevTT).getValueInt();
				break;
			case 3000:
				repaintTerminal(null);
				break;
			case 3001:
				endacceptomitted = false;
				pvRet.add(new ParamElementInt((short) 2057, getCursorValue()));
				repaintTerminal(null);
				break;
			case 3002:
				resetActiveAccept();
				break;
			// Order matters: only 2029 elements later in the same batch see this flag.
			case 9999:
				resizeDirect = true;
				break;
			default:
				break;
			}// end switch
		}// end while
		// The worker runs queued removals, then pending visibility, then pending initialization,
		// then subwindow removals. It is started only when at least one of the four lists has
		// entries.
		if ((controlTobeRemoveTT != null && controlTobeRemoveTT.size() > 0)
				|| (controlTobeRemoveSPTT != null && controlTobeRemoveSPTT.size() > 0)
				|| (tmpvisiblecontrol != null && tmpvisiblecontrol.size() > 0)
				|| (initializecontrolSW != null && initializecontrolSW.size() > 0)) {
			new SwingWorker(true) {
				public void launch() {
					RemoteBaseGUIWindow.this.destroyChildnoSW(controlTobeRemoveTT);
					RemoteBaseGUIWindow.this.sendVisibleControl();
					RemoteBaseGUIWindow.this.sendInitializeControlnoSW();
					RemoteBaseGUIWindow.this.destroyChildnoSW(controlTobeRemoveSPTT);

				}
			}.start();
		}
		if (guiLog != null)
			guiLog.info("RBGW:" + "end sendparams" + ' ' + "title ["
					+ getTitle() + "]" + ' ' + "sendparams size ["
					+ pvTT.size() + "]" + ' ' + "Return ["
					+ (pvRet == null ? 0 : pvRet.size()) + "]");
		// The cast assumes a display window whenever an erase happened in this batch.
		if (doeraseterminal) {
			((RemoteDisplayWindow) this).getMainWindow().getCharTerminal().myrepaint();
		}
		doeraseterminal = false;
		// Batch-scoped: clearing it lets setErase in the next batch erase these controls.
		newHGcontroladded.removeAllElements();
		// Self-destruction requested by 2084 happens last, after the reply has been built, so the
		// reply is still returned.
		if (trovato > 0) {
			destroy();
			if (gf != null && gf.getClient() != null)
				gf.getClient().delId(theObject);
			theObject = 0;
		}
		if(callmaximize)
			runMaximizePostponed();
		int number_of_bytes = 0;
		// Callers get null, not an empty vector, when nothing needs answering.
		if (pvRet.size() > 0)
			return pvRet;
		return null;
	}

	protected void drawCaret(ParamVElement pevTT){
	}

	// returns the server id of the input field at the given cursor (line << 16 | column)
	private int manageCursor(int cursor) {
		if (cursor > 0) {
			int lin = (cursor >> 16) - 1;
			int col = (cursor & 0xffff) - 1;
			for (Enumeration ch = childGraphics.elements(); ch.hasMoreElements();) {
				RemoteBaseGUIControl ctrl = (RemoteBaseGUIControl) ch.nextElement();
				int ctrlColumn;
				if (ctrl != null && ctrl.isInputField() && !ctrl.isProtectedField() && ctrl.isEnabled()
						&& ctrl.isVisibleSet() && !ctrl.getNoTab() && lin == ctrl.getLine()
						&& col >= (ctrlColumn = ctrl.getColumn()) && col < ctrlColumn + ctrl.getLength()) {
					if (ctrl instanceof RemoteTerminalAccept)
						((RemoteTerminalAccept) ctrl).setCursor(cursor);
					return mapSrvClId.getServerId(new Integer(ctrl.getObjId()));
				}
			}
		}
		return 0;
	}

	/**
	 * Destroys the control, then unregisters it only if the registry still holds this same object
	 * under its client id, so another object in that slot is kept.
	 */
	public void removeChildFromWindow(RemoteBaseGUIControl rbgcDDD) {
		rbgcDDD.destroy();
		Object obj = gf.getClient().getId(rbgcDDD.getObjId());
		if (obj != null && obj == rbgcDDD)
			delId(rbgcDDD.getObjId());
	}

	private void destroyChildBody(int sc) {
		destroyChildBody(sc, true);
	}

	/**
	 * Only a control with a component is taken out of the container, after focus and accept are
	 * switched off. fromWorker true schedules that on a new SwingWorker; false does it on the
	 * current thread. Child graphics and registration are removed immediately in both cases.
	 */
	private void destroyChildBody(int sc, boolean fromWorker)
	{
		Object obj = null;
		RemoteBaseGUIControl rbgcDDD = null;
		if ((rbgcDDD = getBGC(sc)) != null) {
			if (rbgcDDD.getComponent() != null) {
				rbgcDDD.setFocusable(false);
				rbgcDDD.setActiveAccept(false, (ArrayList) null);
				final int objId = rbgcDDD.getObjId();
				if (fromWorker)
				{
					new SwingWorker(true) {
						public void launch() {
							RemoteBaseGUIWindow.this.remove(objId, false);
						}
					}.start();
				} else
					remove(objId, false);

			}
		 rbgcDDD.deleteChildGraphics();
		 removeChildFromWindow(rbgcDDD);
		}
	}

	/**
	 * Destroys each listed server id on a SwingWorker and empties the vector once all are done.
	 */
	public void destroyChild(final Vector vect) {
		if (vect.size() > 0) {
			final Enumeration myenum = vect.elements();
			final Enumeration enumETT = vect.elements();
			new SwingWorker(!Client.isWebClient()) {
				public void launch() {
					int TTch = -1;
					while (enumETT.hasMoreElements()) {
						TTch = ((Integer) enumETT.nextElement()).intValue();
						destroyChildBody(TTch, false);
					}
					vect.removeAllElements();
				}
			}.start();
		}
	}

	/**
	 * Hiding is scheduled on a worker, while destruction runs here on the calling thread; the
	 * vector is emptied at the end.
	 */
	public void destroyChildnoSW(Vector vect) {
		if (vect.size() > 0) {
			final Enumeration myenum = vect.elements();
			final Enumeration enumETT = vect.elements();
			sendDestroyVisible(myenum); // set not visible
			int TTch = -1;
			while (enumETT.hasMoreElements()) {
				TTch = ((Integer) enumETT.nextElement()).intValue();
				destroyChildBody(TTch, false);
			}
			vect.removeAllElements();
		}
	}

	/**
	 * Handles a group's nested vector. A 2036 element stores an erase request; the next 1016
	 * positions the group, then runs componentsetErase with the stored mode and with controlX and
	 * controlY in cells (80 and 48 with an 8 by 16 cell give column 10, row 3). Erased ids are
	 * queued, marked destroyed and reported as 2036. 1033 names the group, 1050 parents it, 1059
	 * and 1068 attach it without or with a position, and 1067 sets its control info.
	 */
	private ParamVector controlsendParams(RemoteBaseGUIControl remotebgc,ParamVector pvTT,
			ParamVector pvRet, Vector controlTobeRemoveTT,
			Vector controlTobeRemoveSPTT) {
		ParamVector pv = new ParamVector();
		ParamVElement pevTT = null;
		for (Enumeration enumPV = pvTT.elements(); enumPV.hasMoreElements();) {
			if ((pevTT = (ParamVElement) enumPV.nextElement()) == null)
				break;
			switch (pevTT.getType()) {
			case 1016:
				paramdisplaysetLocation((ParamElementLocation) pevTT,new ParamLocationRet(), (RemoteBaseGUIControl)null,
						(RemoteBaseGUIHGroup) remotebgc, (ParamVector) null);
				if(flgerase>0){
					int[] controlerase=componentsetErase(flgerase,controlX/getCellWidth(),controlY/getCellHeight(),null,fieldserase);
					if(controlerase!=null && controlerase.length>0){
						RemoteBaseGUIControl ctrl=null;
						for(int i=0;i<controlerase.length;i++){
							controlTobeRemoveTT.add(new Integer(controlerase[i]));
							if((ctrl = getBGC(controlerase[i]))!=null){
								ctrl.setTagDestroyed();
							}
						}
						pv.add(new ParamElementIntArrayInt((short) 2036,flgerase,controlerase));
					}
					flgerase = 0;
					fieldserase = null;
				}
				break;
			case 1033:
				remotebgc.name = ((ParamElementIntString)pevTT).getValueString();
				break;
			case 1050:
				int srvId = 0;
				int servPosition = -1;
				// An int element gives only the parent; an int-int element also gives the
				// position, which is -1 otherwise.
				if (pevTT instanceof ParamElementInt) {
					srvId = ((ParamElementInt) pevTT).getValueInt();
				} else if (pevTT instanceof ParamElementIntInt) {
					ParamElementIntInt pevI = (ParamElementIntInt) pevTT;
					servPosition = pevI.getValuePar1();
					srvId = pevI.getValueInt();
				}
				RemoteBaseGUIControl ctrl1 = null;
				if ((ctrl1 = getParentBGW().getBGC(srvId)) != null)
					ctrl1.addChildGraphics(servPosition, remotebgc);
				else
					remotebgc.setParentControl(null);
				break;
			case 1059:
				addControl(remotebgc.srvid, pvRet, controlTobeRemoveSPTT);
				break;
			case 1067:
				remotebgc.setControlInfo(((ParamElementInt) pevTT).getValueInt());
				break;
			case 1068:
				int posSrvId = -1;
				if (pevTT instanceof ParamElementInt)
					posSrvId = ((ParamElementInt) pevTT).getValueInt();
				addControl(remotebgc.srvid, pvRet, controlTobeRemoveSPTT, posSrvId);
				break;
			case 2036:
				flgerase = ((ParamElementIntArrayInt) pevTT).getValuePar1();
				fieldserase = ((ParamElementIntArrayInt) pevTT).getValueArrayInt();
				break;
			default:
				break;
			}
		}
		return pv;
	}

	public void display(String obj, boolean isNull) {
	};

	public boolean getActiveWindow() {
		return activeWindow;
	}

	@Override
	public void handleResponse(int eventID, RemoteRecordAccept recAccept, boolean fire) {}

	/**
	 * Label and entry-field modes both take the width of the font whose client id 2031 stored in
	 * fontid. Default mode uses cellwh as sent, and other values leave the width unchanged. The
	 * resulting width is written back into cellwh for the reply.
	 */
	private void paramsetCellWidth(ParamElementWindowCell pewcTT) {
		switch (pewcTT.typeop) {
		case CELL_WIDTH_AS_LABEL:
			setCellWidth(((LocalFontCmp) gf.getClient().getId(pewcTT.fontid)).getWidth());
			break;
		case CELL_WIDTH_AS_ENTRY_FIELD:
			setCellWidth(((LocalFontCmp) gf.getClient().getId(pewcTT.fontid)).getWidth());
			break;
		case CELL_WIDTH_DEFAULT:
			setCellWidth(pewcTT.cellwh);
			break;
		default:
			break;
		}
		pewcTT.cellwh = getCellWidth();
	}

	/**
	 * Label mode uses the font height plus cellsepover. Entry-field mode uses the font height
	 * times 1.6 plus cellsepover, so height 10 with separator 2 gives 12 as a label and 18 as an
	 * entry field. Default mode uses cellwh, and the final height is written back to cellwh.
	 */
	private void paramsetCellHeight(ParamElementWindowCell pewcTT) {
		switch (pewcTT.typeop) {
		case CELL_HEIGHT_AS_LABEL:
			setCellHeight(((LocalFontCmp) gf.getClient().getId(pewcTT.fontid)).getHeight());
			setCellHeight(((float) getCellHeight() + pewcTT.cellsepover));
			break;
		case CELL_HEIGHT_AS_ENTRY_FIELD:
			setCellHeight(((LocalFontCmp) gf.getClient().getId(pewcTT.fontid)).getHeight());
			float cellH = getCellHeight();
			setCellHeight((float) (cellH + cellH * 0.6) + pewcTT.cellsepover);
			break;
		case CELL_HEIGHT_DEFAULT:
			setCellHeight(pewcTT.cellwh);
			break;
		default:
			break;
		}
		pewcTT.cellwh = getCellHeight();
	}

	/**
	 * Returns null in this class, so addControl finds no overlapping controls here.
	 */
	public int[] componentgetControlSamePosition(RemoteBaseGUIControl rbgcTT) {
		return null;
	}

	public int[] getControlSamePosition(RemoteBaseGUIControl rcIn,Container conIn) {
		int cnt[] = null;
		if (rcIn.getComponent() == null)
			return cnt;
		int ctrl_same_position = 0;
		float linePos, columnPos;

		int controllids[] = new int[childGraphics.size()];
		RemoteSubWindow rbgwCurrSW = null;
		if (this instanceof RemoteDisplayWindow)
			rbgwCurrSW = ((RemoteDisplayWindow) this).getCurrentSW();
			synchronized (childGraphics) {
				for (Enumeration enumC = childGraphics.elements(); enumC
						.hasMoreElements();) {
					RemoteBaseGUIControl remotebgctmp = (RemoteBaseGUIControl) enumC
							.nextElement();
					if (remotebgctmp != null && remotebgctmp.isTerminalEmulation()
							&& remotebgctmp.getParentSubWindow() != null
							&& remotebgctmp.getParentSubWindow() != rbgwCurrSW)
						continue;
					else if (remotebgctmp.getParentSubWindow() != rbgwCurrSW
							&& !remotebgctmp.isTemporary())
						continue;
					if (remotebgctmp != null
							&& remotebgctmp != rcIn
							&& remotebgctmp.getComponent() != null
							&& remotebgctmp.isTemporary()
							&& !remotebgctmp.isOverlap()
					) {
						if (rcIn instanceof RemoteTerminalDisplay) {
							linePos = remotebgctmp.getLine();
							columnPos = remotebgctmp.getColumn();
							if (linePos == rcIn.getLine()
									&& columnPos >= rcIn.getColumn()
									&& columnPos <= rcIn.getColumn()
											+ rcIn.getLength() - 1) {
								if (!(remotebgctmp instanceof RemoteTerminalAccept)
										|| !(rcIn instanceof RemoteTerminalDisplay))
									if (!(remotebgctmp instanceof RemoteTerminalDisplay)
											|| !(rcIn instanceof RemoteTerminalAccept))
										controllids[ctrl_same_position++] = mapSrvClId.getServerId(new Integer(remotebgctmp.getObjId()));
							}
						} else if (remotebgctmp.getX() == rcIn.getX()
								&& remotebgctmp.getY() == rcIn.getY()) {
							controllids[ctrl_same_position++] = mapSrvClId.getServerId(new Integer(remotebgctmp.getObjId()));
							break;
						}
					}
				}// end for
			}
		if (ctrl_same_position > 0) {
			cnt = new int[ctrl_same_position];
			for (int i = 0; i < ctrl_same_position; i++)
				cnt[i] = controllids[i];
		}
		return cnt;
	}
	
	public void loadDimension0(RemoteBaseGUIControl control) {
		loadDimension0(control, null);
	}

	/**
	 * The control's adjustment runs only when a dimension came back.
	 */
	public void loadDimension0(RemoteBaseGUIControl control, Dimension DimTT) {
		Dimension dim = control.loadDimension0(DimTT);
		if (dim != null)
			control.adjustReturnLoadDimension0(dim.width);
	}

	/**
	 * Like loadDimension0, except the adjustment also requires nolayout_call.
	 */
	public void loadDimension00(RemoteBaseGUIControl control, boolean nolayout_call) {
		Dimension dim = control.loadDimension0(null);
		if (dim != null && nolayout_call)
			control.adjustReturnLoadDimension0(dim.width);
	}

	
	/**
	 * Returns null in this class, so element 2037 erases nothing here.
	 */
	public int[] componentsetEraseArea(final int[] erasearea) {
		return null;
	}

	

	public int[] componentsetErase(final int erasefor,final int xposition,final int yposition,Color co, int[] fieldslist) {
		return null;
	}


	public void componentsetScroll(final int scrollamount, int upline, int down_downline) {
	}

	public void setScreenSize(int screen_size) {
	}
	
	/**
	 * Converts the control's pixel position to cells by integer division and tests it against the
	 * erase position. Mode 1 takes the rest of the screen from that point, mode 2 the rest of the
	 * same row, and mode 3 everything. With 16-pixel rows a control at y 48 is on row 3; at column
	 * 7 it is erased by modes 1 and 2 for a position of row 3, column 5.
	 */
	private boolean okerase(RemoteBaseGUIControl ctrl, int erasefor,
			int xposition, int yposition) {
		boolean toerase = false;
		int ctrlRow = ctrl.getY() / getCellHeight();
		int ctrlColumn = ctrl.getX() / getCellWidth();
		switch (erasefor) {
		case 1:
			if (ctrlRow > yposition || (ctrlRow == yposition && ctrlColumn >= xposition))
				toerase = true;
			break;
		case 2:
			if (ctrlRow == yposition && ctrlColumn >= xposition)
				toerase = true;
			break;
		case 3:
			toerase = true;
			break;
		default:
			break;
		}
		return toerase;
	}
	
	/**
	 * Clears the painted area through erase and flags the terminal for repaint at the end of the
	 * batch, then picks the controls to remove. It takes temporary controls that are not terminal
	 * emulation unless they belong to a subwindow, are not in fieldslist by server id, have no
	 * active accept field, pass okerase, and were not added without a component in this batch.
	 * Returns their server ids, or null.
	 */
	public int[] setErase(final Container myPanel,final int erasefor,final int xposition,final int yposition,Color co, int[] fieldslist) {
		int cnt[] = null;
		int ctrl_same_position = 0;

		RemoteSubWindow rbgwCurrSW = null;
		if (this instanceof RemoteDisplayWindow)
			rbgwCurrSW = ((RemoteDisplayWindow) this).getCurrentSW();
		erase(erasefor, xposition, yposition, co);
		doeraseterminal = true;
		int controllids[] = new int[childGraphics.size()];
		int fieldsCount = 0;
		if (fieldslist != null)
			fieldsCount = fieldslist.length;
		{
			RemoteBaseGUIControl ctrl = null;
			for (Enumeration enumChildC = childGraphics.elements(); enumChildC
					.hasMoreElements();) {
				ctrl = (RemoteBaseGUIControl) enumChildC.nextElement();
				if (ctrl != null
						&& (!ctrl.isTerminalEmulation() || ctrl.getParentSubWindow() != null)
						&& (ctrl.getParentSubWindow() == rbgwCurrSW || ctrl.isTemporary()))
				{
					// controls listed in fieldslist are not erased
					int xx1;
					if (fieldslist != null) {
						// Linear search; xx1 reaching fieldsCount means the control is not listed.
						for (xx1 = 0; xx1 < fieldsCount && fieldslist[xx1] != ctrl.getServerId(); xx1++) {
						}
					} else
						xx1 = fieldsCount;
					if (xx1 == fieldsCount
							&& ctrl.temporary
							&& !ctrl.containsActiveAcceptField()
							&& okerase(ctrl, erasefor, xposition, yposition)
							&& !newHGcontroladded.contains(ctrl.getServerId()))
						controllids[ctrl_same_position++] = ctrl.getServerId();
				}
			}// end for
		}
		if (ctrl_same_position > 0) {
			cnt = new int[ctrl_same_position];
			for (int i = 0; i < ctrl_same_position; i++)
				cnt[i] = controllids[i];
		}
		return cnt;
	}

	public int[] setEraseArea(Container myPanel,int[] erasearea,boolean destroyallchild) {
		int cnt[] = null;
		int ctrl_same_position = 0;

		RemoteSubWindow rbgwCurrSW = null;
		if (this instanceof RemoteDisplayWindow)
			rbgwCurrSW = ((RemoteDisplayWindow) this).getCurrentSW();
		// Start line and column are 1-based and converted to 0-based; the end column and line
		// (start plus size, as the server sends them) are converted to pixels, minus 1 for an
		// inclusive edge.
		if (erasearea[1] > 0)
			erasearea[1]--;
		// The array is changed in place. With an 8 by 16 cell, {1, 3, 2, 5, 4} gives a start of
		// (16, 16) and edges of 39 and 63; a control is taken only if its bounds lie fully inside,
		// with the right edge below 39 and the bottom below 63. Mode 3 with destroyallchild takes
		// every candidate regardless of bounds, and the client ids found are turned into server
		// ids on return.
		if (erasearea[2] > 0)
			erasearea[2]--;
		int startX = erasearea[1] * getCellWidth();
		int startY = erasearea[2] * getCellHeight();
		int xx = erasearea[3] * getCellWidth();
		int yy = erasearea[4] * getCellHeight();
		yy--;
		xx--;
		Rectangle rXX = null;
		int controllids[] = new int[childGraphics.size()];
		{
			RemoteBaseGUIControl ctrl = null;
			for (Enumeration enumChildC = childGraphics.elements(); enumChildC
					.hasMoreElements();) {
				ctrl = (RemoteBaseGUIControl) enumChildC.nextElement();
				if (ctrl != null && ctrl.isTerminalEmulation()
						&& ctrl.getParentSubWindow() != null
						&& ctrl.getParentSubWindow() != rbgwCurrSW)
					continue;
				else if (ctrl.getParentSubWindow() != rbgwCurrSW
						&& !ctrl.isTemporary())
					continue;
				if (ctrl != null
						&& !ctrl.containsActiveAcceptField()
						&& ctrl.getComponent() != null
						&& ctrl.isTemporary())
				{
					if (erasearea[0] == 3 && destroyallchild) {
						controllids[ctrl_same_position++] = ctrl.getObjId();
					} else {
						rXX = ctrl.getBounds();
						if (rXX != null && rXX.x >= startX
								&& rXX.y >= startY && rXX.x+rXX.width < xx
								&& rXX.y+rXX.height < yy)
							controllids[ctrl_same_position++] = ctrl.getObjId();
					}
				}
			}// end for
		}// end block
		if (ctrl_same_position > 0) {
			cnt = new int[ctrl_same_position];
			for (int i = 0; i < ctrl_same_position; i++)
				cnt[i] = mapSrvClId.getServerId(new Integer(controllids[i]));
		}
		return cnt;
	}

	/**
	 * Math.rint rounds halves to the even neighbour: 2.5 gives 2 and 3.5 gives 4.
	 */
	private static int roundToPix(final double i) {
		return (int) Math.rint(i);
	}

	private RemoteBaseGUIWindow getParentBGW() {
		return this;
	}

	/**
	 * Converts a line value to pixels unless the location says it is already in pixels: 2.5 lines
	 * at 16 pixels gives 40. The control's cursor y gets the unrounded value.
	 */
	protected int valuateRowLocation(RemoteBaseGUIControl remotebgc,
			ParamElementLocation ploc, float linePos) {
		int line = 0;
		float totalValue = linePos;
		if (ploc != null && ploc.atLineInPixel)
			line = (int) linePos;
		else {
			totalValue = linePos * getParentBGW().getCellHeight();
			line = roundToPix(totalValue);
		}
		if (remotebgc != null)
			remotebgc.setCursorLocationY(totalValue);
		return line;
	}

	/**
	 * Column counterpart of valuateRowLocation, using the cell width: 3 columns at 8 pixels give
	 * 24.
	 */
	protected int valuateColumnLocation(RemoteBaseGUIControl remotebgc,
			ParamElementLocation ploc, float columnPos) {
		int column = 0;
		float totalValue = columnPos;
		if (ploc != null && ploc.atColumnInPixel)
			column = (int) columnPos;
		else {
			totalValue = columnPos * getParentBGW().getCellWidth();
			column = roundToPix(totalValue);
		}
		if (remotebgc != null)
			remotebgc.setCursorLocationX(totalValue);
		return column;
	}

	private float displaysetLine(ParamElementLocation ploc,ParamLocationRet paramt, boolean disparamnul, float plus, RemoteBaseGUIControl remotebgctmp) {
		float totalLine = -1;
		if( ploc.isInToolBar || ploc.getAtLine != -1)
			totalLine = (ploc.getAtLine + plus);
		else{
			totalLine = (getParentBGW().getCurrentLine() + plus);
				if(!disparamnul)
				getParentBGW().setCurrentLine(paramt , totalLine);
		}
		float totalLine_pp = totalLine + ploc.relocAtLine;
		if (totalLine_pp >= 1)
			totalLine_pp = totalLine_pp - 1f;
		else
			totalLine_pp = 0;
		if (ploc.parentSWgetAtLine > 0)
			totalLine_pp += ploc.parentSWgetAtLine - 1f;
		return totalLine_pp;
	}

	/**
	 * Chooses the start column. With the column-zero option, column 0 and auto-advance, it
	 * continues from the current column. With no column, it continues from the current column when
	 * no line was given or a column offset exists, and otherwise starts at 1. An explicit column
	 * is used as given, and a nonzero column offset counts from 1, so offset 1 adds 0. The
	 * continuing branches advance the current column past the control width, through the control's
	 * setCurrentColumn when a control is given. Relocation, zero-basing and the subwindow origin
	 * follow as for lines, so column 10 alone gives 9.
	 */
	private float displaysetColumn(ParamElementLocation ploc,ParamLocationRet paramt, boolean disparamnull, 
			float plusline, float pluscolumn, float control_width_in_cell,
			RemoteBaseGUIControl remotebgctmp) {
		float totalColumn = -1;
		if (gf.getColZeroRm() && ploc.getAtColumn == 0 && ploc.autoadvancingline)
		{
			totalColumn = getParentBGW().getCurrentColumn()+ pluscolumn;
			if(!disparamnull){
				if(remotebgctmp!=null)
					remotebgctmp.setCurrentColumn(totalColumn+control_width_in_cell);
				else{
					getParentBGW().setCurrentColumn(paramt, totalColumn+control_width_in_cell, remotebgctmp);
				}
				if (control_width_in_cell == 0)
					paramt.addWidthControl = true;
			}
		} else if (ploc.getAtColumn == -1) {
			if ((!(ploc.getAtLine > 0) && plusline == 0) || pluscolumn != 0) {
				if (pluscolumn != 0)
					pluscolumn--;
				totalColumn = getParentBGW().getCurrentColumn() + pluscolumn;
			} else
				totalColumn = 1;
			if(!disparamnull){
				if(remotebgctmp!=null)
					remotebgctmp.setCurrentColumn(totalColumn + control_width_in_cell);
				else{
					getParentBGW().setCurrentColumn(paramt, totalColumn + control_width_in_cell, remotebgctmp);
				}
				if (control_width_in_cell == 0)
					paramt.addWidthControl = true;
			}
		} else if ((!(ploc.getAtLine > 0) && plusline == 0)
				|| ploc.getAtColumn != -1 || pluscolumn != 0) {
			if (pluscolumn != 0)
				pluscolumn--;
			totalColumn = (ploc.getAtColumn + pluscolumn);
		} else {
			totalColumn = 1;
			if(!disparamnull){
				if(remotebgctmp!=null)
					remotebgctmp.setCurrentColumn(totalColumn+ control_width_in_cell);
				else{
					getParentBGW().setCurrentColumn(paramt , totalColumn+control_width_in_cell, remotebgctmp);
				}
				if (control_width_in_cell == 0)
					paramt.addWidthControl = true;
			}
		}
		totalColumn += ploc.relocAtColumn;
		if (totalColumn >= 1)
			totalColumn = totalColumn - 1f;
		else
			totalColumn = 0;
		if (ploc.parentSWgetAtColumn > 0)
			totalColumn += ploc.parentSWgetAtColumn - 1f;
		return totalColumn;
	}

	public void paramdisplaysetLocation(final ParamElementLocation ploc,
			final ParamLocationRet paramt, final RemoteBaseGUIControl remotebgctmp,final ParamVector response) {
		paramdisplaysetLocation(ploc, paramt, remotebgctmp, null, response);
	}

	/**
	 * Positions a control or a group; with neither, it only records controlX and controlY. The
	 * original bounds are the origin: an explicit line or column not marked changed keeps the
	 * original coordinate. Otherwise the coordinate comes from displaysetLine or displaysetColumn,
	 * is stored one-based in paramt, and is converted to pixels; getXY may then snap it. The move,
	 * plus a 1064 reply for a control, happens when the result differs or the origin is (0, 0).
	 */
	public void paramdisplaysetLocation(final ParamElementLocation ploc,
			final ParamLocationRet paramt, final RemoteBaseGUIControl remotebgctmp,
			final RemoteBaseGUIHGroup hgroup, final ParamVector response) {

		float rbgcc_width = 0.0f;
		float control_width_in_cell = 0.0f;

		Rectangle rcurr = null;
		Point originControl = null;

		rcurr = new Rectangle();
		{
			if (remotebgctmp != null)
				rcurr = remotebgctmp.getOrigBounds(false);
			originControl = new Point(rcurr.x, rcurr.y);
		}

		float linePos = -1;
		float columnPos = -1;
		if (ploc.getAtLine >= 0) {
			getParentBGW().setCurrentLine(paramt, ploc.getAtLine);
		}
		if (!ploc.changeAtLine && !ploc.atLineCV && ploc.getAtLine != -1) {
			linePos = originControl.y;
			if (remotebgctmp != null) {
				remotebgctmp.setCursorLocationY(linePos);
			}
		} else {
			linePos = displaysetLine(ploc, paramt, false,
					ploc.addsublines, remotebgctmp);
			paramt.linePosition = linePos + 1f;
			linePos = valuateRowLocation(remotebgctmp, ploc, linePos);
		}
		// Width used for advancing the column. For a display window whose control is in a layout,
		// the layout's original bounds are used; in pixel mode the width stays in pixels. A
		// 40-pixel control with 8-pixel cells advances 5 columns.
		if (remotebgctmp != null) {
			Rectangle orig = remotebgctmp.getRealBounds();
			if (remotebgctmp.getComponent() != null
					&& this instanceof RemoteDisplayWindow) {
				VelteraLayout lay = remotebgctmp.getLayout();
				if (lay != null) {
					VelteraLayout.LayoutData ld = lay.getLayoutData(
							(Component) remotebgctmp.getComponent());
					if (ld != null)
						orig = ld.getOrigBounds();
				}
			}
			if (ploc.atColumnInPixel)
				rbgcc_width = orig.width;
			else
				rbgcc_width = orig.width
						/ remotebgctmp.getParentBGW().getCellWidthF();
			control_width_in_cell = orig.width;
		}
		// An explicit column sets the current column past the control, so column 5 plus width 5
		// gives 10; a zero width flags addWidthControl.
		if (ploc.getAtColumn > 0
				|| (ploc.getAtColumn == 0 && (!gf.getColZeroRm() || !ploc.autoadvancingline))) {
			{
				getParentBGW().setCurrentColumn(paramt, ploc.getAtColumn
						+ rbgcc_width, remotebgctmp);
				if (rbgcc_width == 0)
					paramt.addWidthControl = true;
			}
		}
		if (!ploc.changeAtColumn && !ploc.atColumnCV && ploc.getAtColumn != -1) {
			columnPos = originControl.x;
			if (remotebgctmp != null)
				remotebgctmp.setCursorLocationX(columnPos);
		} else {
			columnPos = displaysetColumn(ploc, paramt, false,
					ploc.addsublines, ploc.addsubcolumns, rbgcc_width,remotebgctmp);

			paramt.columnPosition = columnPos + 1f;

			columnPos = valuateColumnLocation(remotebgctmp, ploc, columnPos);
		}

		if (remotebgctmp != null
				&& (columnPos != originControl.x || linePos != originControl.y)) {
			Point adjustPoint = remotebgctmp.getXY(columnPos, linePos, remotebgctmp.getLayout()==null);
			if (adjustPoint != null) {
				if(columnPos != originControl.x)
					columnPos = adjustPoint.x;
				if(linePos != originControl.y)
					linePos = adjustPoint.y;
			}
		}
		if (originControl.x == 0 && originControl.y == 0 || originControl.x != (int) columnPos
				|| originControl.y != (int) linePos) {
			if (remotebgctmp != null) {
					remotebgctmp.setLocation((int) columnPos, (int) linePos, remotebgctmp.getLayout()==null);
					if (response != null)
						response.add(new ParamElementIntInt((short) 1064, (int) linePos, (int) columnPos));
			} else if (hgroup != null)
				hgroup.setLocation((int) columnPos, (int) linePos,hgroup.getLayout()==null);
			else
				controlsetLocation((int) columnPos, (int) linePos);
			// Records the applied bounds in paramt, with the width replaced by the original pixel
			// width held in control_width_in_cell.
			final Rectangle rprev = remotebgctmp != null ? remotebgctmp.getBounds() : new Rectangle();
			paramt.boundsX = (int) columnPos;
			paramt.boundsY = (int) linePos;
			if(remotebgctmp!=null && rprev.width != control_width_in_cell)
				rprev.width = (int) control_width_in_cell;
			paramt.boundsWIDTH = rprev.width;
			paramt.boundsHEIGHT = rprev.height;
		}
		// Only auto-advancing locations with no line, column or offsets move the cursor to column
		// 1 of the next line.
		if (ploc.autoadvancingline && !ploc.noadvancing) {
			{
				if (ploc.getAtLine == -1 && ploc.getAtColumn == -1 && ploc.addsublines == 0 && ploc.addsubcolumns == 0)
				{
					linePos = getParentBGW().getCurrentLine();
					linePos++;
					getParentBGW().setCurrentLine(paramt, linePos);
					getParentBGW().setCurrentColumn(paramt, 1, remotebgctmp);
					paramt.addWidthControl = false;
				}
			}
		}
	}// end set position

	/**
	 * Moves only the row, and only when it changed; the position is set directly when the control
	 * has no layout or is hidden.
	 */
	protected void parammodifyAtLine(RemoteBaseGUIControl remotebgctmp,
			float line, ParamVector response) {
		Rectangle rcurr = remotebgctmp.getOrigBounds(false);

		Point originControl = new Point(rcurr.x, rcurr.y);
		float linePos = valuateRowLocation(remotebgctmp, null, line);
		if (originControl.y != (int) linePos) {
			remotebgctmp.setLocation(originControl.x, (int) linePos, (remotebgctmp.getLayout()==null || !remotebgctmp.isVisible()));
		}
	}

	protected void parammodifyAtColumn(RemoteBaseGUIControl remotebgctmp,float column, ParamVector response) {
		Rectangle rcurr = remotebgctmp.getOrigBounds(false);
		Point originControl = new Point(rcurr.x, rcurr.y);
		float columnPos = valuateColumnLocation(remotebgctmp, null, column);
		if (originControl.x != (int) columnPos) {
			remotebgctmp.setLocation((int) columnPos, originControl.y, remotebgctmp.getLayout()==null || !remotebgctmp.isVisible());
		}
	}

	/**
	 * Moves both coordinates when either changed, with the same direct-move rule as
	 * parammodifyAtLine.
	 */
	protected void parammodifyLocation(RemoteBaseGUIControl remotebgctmp,float column, float line, ParamVector response) {
		Rectangle rcurr = remotebgctmp.getOrigBounds(false);
		Point originControl = new Point(rcurr.x, rcurr.y);
		float columnPos = valuateColumnLocation(remotebgctmp, null, column);

		float linePos = valuateRowLocation(remotebgctmp, null, line);

		if (originControl.x != (int) columnPos
				|| originControl.y != (int) linePos) {
			remotebgctmp.setLocation((int) columnPos, (int) linePos, remotebgctmp.getLayout()==null || !remotebgctmp.isVisible());
		}
	}

	/**
	 * Only stores the position; no component is moved.
	 */
	public void controlsetLocation(int x, int y) {
		controlX = x;
		controlY = y;
	}

	public void setParentWindow(RemoteBaseGUIControl remotebgc, int wingid) {
		remotebgc.setParentWindow(wingid);
	}

	public void setParentWindow(RemoteBaseGUIControl remotebgc) {
		remotebgc.setParentWindow(this);
	}

	// collects the pending repaint areas and repaints them after a short delay
	protected synchronized void repaintTerminal(final Component c) {
		// Nothing happens without a component and a pending area. The first call starts a thread
		// that waits up to 100 ms on this window's monitor, which releases the lock so later calls
		// can queue more areas; the thread then repaints each queued area and clears _rc. Calls
		// during the wait append unless they repeat the last component and rectangle. doRepaint is
		// cleared when the thread is started.
		if (c != null && doRepaint != null) {
			if (_rc == null) {
				_rc = new Vector();
				_rc.add(new Object[] { c, doRepaint });
				new Thread() {
					public void run() {
						synchronized (RemoteBaseGUIWindow.this) {
							try {
								RemoteBaseGUIWindow.this.wait(100);
							} catch (InterruptedException e) {
							}
							Object[] rect;
							Rectangle r;
							int max = RemoteBaseGUIWindow.this._rc.size();
							for (int i = 0; i < max; i++) {
								rect = (Object[]) RemoteBaseGUIWindow.this._rc
										.elementAt(i);
								r = (Rectangle) rect[1];
								((Component) rect[0]).repaint(r.x, r.y,
										r.width, r.height);
							}
							RemoteBaseGUIWindow.this._rc = null;
						}
					}
				}.start();
				doRepaint = null;
			} else {
				Object[] rect = (Object[]) _rc.lastElement();
				if (c != (Component) rect[0]
						|| !((Rectangle) rect[1]).equals(doRepaint))
					_rc.add(new Object[] { c, doRepaint });
			}
		}
	}

	/**
	 * Ignores empty rectangles. The first rectangle is stored by reference and later ones grow it
	 * in place to cover both, so the caller's first rectangle object changes too.
	 */
	protected synchronized void setDoRepaint(final Rectangle rr) {
		if (rr.width == 0 || rr.height == 0)
			return;
		if (doRepaint == null) {
			doRepaint = rr;
		} else {
			int oright = doRepaint.x + doRepaint.width;
			int obottom = doRepaint.y + doRepaint.height;
			if (rr.x < doRepaint.x)
				doRepaint.x = rr.x;
			if (rr.y < doRepaint.y)
				doRepaint.y = rr.y;
			if (rr.x + rr.width > oright)
				doRepaint.width = rr.x + rr.width - doRepaint.x;
			else
				doRepaint.width = oright - doRepaint.x + 1;
			if (rr.y + rr.height > obottom)
				doRepaint.height = rr.y + rr.height - doRepaint.y;
			else
				doRepaint.height = obottom - doRepaint.y + 1;
		}
	}

	/**
	 * Creates the control class for the kind; kind 16 and unknown kinds create and register
	 * nothing. A new control is registered, stamped with client and server ids, parented to this
	 * window (and, for display windows, to the current subwindow), and mapped from server to
	 * client. Kind 20 also becomes the terminal display gate, and any kind other than 0, 19 and 20
	 * clears onlycontrolsTDTA.
	 */
	private RemoteBaseGUIControl getRemoteObject(int kindOfControl, int servObject, boolean isRemote)
	{
		int objectid = -1;
		RemoteBaseGUIControl returnRemote = null;
		switch (kindOfControl) {
		case 0:
			returnRemote = new RemoteBaseGUIHGroup(gf);
			break;
		case 1:
			returnRemote = new RemoteLabel(gf);
			break;
		case 2:
			returnRemote = new RemoteEntryField(gf);
			break;
		case 3:
			returnRemote = new RemotePushButton(gf);
			break;
		case 4:
			returnRemote = new RemoteCheckBox(gf);
			break;
		case 5:
			returnRemote = new RemoteRadioButton(gf);
			break;
		case 6:
			returnRemote = new RemoteScrollBar(gf);
			break;
		case 7:
			returnRemote = new RemoteListBox(gf);
			break;
		case 8:
			returnRemote = new RemoteComboBox(gf);
			break;
		case 9:
			returnRemote = new RemoteFrame(gf);
			break;
		case 10:
			returnRemote = new RemoteTab(gf);
			break;
		case 11:
			returnRemote = new RemoteBar(gf);
			break;
		case 12:
			returnRemote = new RemoteGrid(gf);
			break;
		case 13:
			returnRemote = new RemoteBitmap(gf);
			break;
		case 14:
			returnRemote = new RemoteTreeView(gf);
			break;
		case 15:
			returnRemote = new RemoteWebBrowser(gf);
			break;
		case 17:
			returnRemote = new RemoteStatusBar(gf);
			break;
		case 18:
			returnRemote = new RemoteDateEntry(gf);
			break;
		case 19:
			returnRemote = new RemoteTerminalAccept(gf);
			break;
		case 20:
			returnRemote = new RemoteTerminalDisplay(gf);
			break;
		case 21:
			returnRemote = new RemoteSlider(gf);
			break;
		case 22:
			returnRemote = new RemoteJavaBean(gf, isRemote);
			break;
		case 23:
			// Kind 23 builds a tab with its own toolbar tied to the display window's id; in other
			// windows the tab gets no toolbar.
			if(this instanceof RemoteDisplayWindow){
				RemoteDisplayWindow rdw = ((RemoteDisplayWindow)this);
				RemoteDisplayToolBar rdtb = new RemoteDisplayToolBar(null, gf, rdw.getId(), true);				
				returnRemote = new RemoteTab(gf, rdtb);
			}else 
				returnRemote = new RemoteTab(gf, null);
			break;
		case 24:
			returnRemote = new RemoteScrollPaneOrig(gf);
			break;
		case 25:
			returnRemote = new RemoteIWCPanel(gf);
			break;
		case 26:
			returnRemote = new RemoteChipsBox(gf);
			break;
		case 27:
			returnRemote = new RemoteSplitPane(gf);
			break;
		default:
			break;
		}
		if (returnRemote != null) {
			objectid = gf.getClient().setId(returnRemote);
			if (kindOfControl == 20)
				terminalDisplayGateId = objectid;
			returnRemote.setObjId(objectid);
			returnRemote.setServerId(servObject);
			setParentWindow(returnRemote);
			if(onlycontrolsTDTA && kindOfControl!=0 && kindOfControl!=19 && kindOfControl!=20)
				onlycontrolsTDTA=false;
			if (this instanceof RemoteDisplayWindow)
				returnRemote.setParentSubWindow(((RemoteDisplayWindow) this)
						.getCurrentSW());
			mapSrvClId.put(new Integer(servObject), new Integer(objectid));
		}
		return returnRemote;

	}

	/**
	 * Removes both map directions before the registry entry.
	 */
	protected void delId(int id) {
		mapSrvClId.delClientId(new Integer(id));
		gf.getClient().delId(id);
	}

	/**
	 * Translates the control's client id to its server id before firing; an unmapped control is
	 * fired as 0.
	 */
	public int javabeanfireevent(RemoteJavaBean rjb, RemoteRecordAccept eventtoperform) throws IOException {
		return events.fireJavaBeanEvent(mapSrvClId.getServerId(new Integer(rjb.getObjId())), eventtoperform);
	}

	public int controlfireevent(RemoteBaseGUIControl rbgc, RemoteRecordAccept eventtoperform) throws IOException {
		return events.controlfireevent(mapSrvClId.getServerId(new Integer(rbgc.getObjId())), eventtoperform);
	}

	/**
	 * Old mnemonics are removed first, so each character in labels becomes a mnemonic and earlier
	 * ones do not remain.
	 */
	public void setLabelForControl(RemoteBaseGUIControl rbglabel, char[] labels) {
		removeMnemonic(rbglabel);
		for (int ch_i = 0; ch_i < labels.length; ch_i++)
			addMnemonic(labels[ch_i], rbglabel);
	}

	/**
	 * Returns the literal "(null)" in this class, as attrFromScreen also does.
	 */
	public String acceptFromScreen(int startPosition, int rows, int columns) {
		return "(null)";
	}

	public String attrFromScreen(int row, int column, int columns) {
		return "(null)";
	}

	public void writeToScreen(int row, int column, int columns, String text,
			String colorString) {
	}

	/**
	 * Returns the server id of the first enumerated child whose line and column positions equal
	 * lin and col exactly, or 0.
	 */
	public int getControl(int lin, int col)
	{
		int retid = 0;
		RemoteBaseGUIControl ctrl = null;
		for (Enumeration ch = childGraphics.elements(); retid == 0
				&& ch.hasMoreElements();) {
			ctrl = (RemoteBaseGUIControl) ch.nextElement();
			if (ctrl != null && lin == ctrl.getLinePos()
					&& col == ctrl.getColumnPos())
				retid = mapSrvClId.getServerId(new Integer(ctrl.getObjId()));
		}

		return retid;
	}

	private void removeTerminalAcceptAndHeader(
			Vector controlTobeRemoveT, int sRTT) {
		RemoteBaseGUIControl rbgcRAAH = getBGC(sRTT);
		if (rbgcRAAH != null)
			rbgcRAAH.removeTerminalAcceptAndHeader(controlTobeRemoveT);
	}

	/**
	 * Pending initialization runs first on the calling thread, so the values come from initialized
	 * controls. Each active-accept input field with a non-null value adds a 1042 element with its
	 * server id.
	 */
	public void sendAllValue(ParamVector pv) {
		Object ctrl = null;
		Enumeration ch = childGraphics.elements();
		ctrl = null;
		String val = null;
		sendInitializeControlnoSW();
		for (; ch.hasMoreElements();) {
			ctrl = (ch.nextElement());
			if (ctrl != null && ((RemoteBaseGUIControl) ctrl).getActiveAccept() && ((RemoteBaseGUIControl) ctrl).isInputField())
			{
				val = ((RemoteBaseGUIControl) ctrl).getValue();
				if (val != null)
					pv.add(new ParamElementIntString(
							(short) 1042, ((RemoteBaseGUIControl) ctrl).getServerId(), val));
			}
		}
	}

	/**
	 * Switches off accept and focusability for every child that has an active accept.
	 */
	private void resetActiveAccept() {
		Object ctrl = null;
		Enumeration ch = childGraphics.elements();
		for (; ch.hasMoreElements();) {
			ctrl = (RemoteBaseGUIControl) ch.nextElement();
			if (ctrl != null && ((RemoteBaseGUIControl) ctrl).getActiveAccept()
			) {
				((RemoteBaseGUIControl) ctrl).setActiveAccept(false, (ArrayList) null);
				((RemoteBaseGUIControl) ctrl).setFocusable(false);
			}
		}
	}

	public boolean enableKeyboard() {
		return false;
	}

	public void disableKeyboard() {
	}

	public void setCursorValue(int cursorValue) {
		this.cursorValue = cursorValue;
	}

	public int getCursorValue() {
		return cursorValue;
	}
	
	public void setMouseFlags(int mouseFlags) {
	}

	public int getMouseFlags() {
		return 0;
	}

	/**
	 * Only VelteraLayout instances take layout data. Size limits in cells are multiplied by the
	 * cell size, so a maximum of 20 columns at 8 pixels becomes 160, and zoom layout data also
	 * registers the control's fonts.
	 */
	public void addtolayout(RemoteBaseGUIControl remotebgctmp) {
		addtolayout(remotebgctmp, getLayout());
	}

	public void addtolayout(RemoteBaseGUIControl remotebgctmp,
			LayoutManager lay_TT) {
		if (lay_TT instanceof VelteraLayout) 
		{
			VelteraLayout jay_TT = (VelteraLayout) lay_TT;
			VelteraLayout.LayoutData ld = jay_TT.createLayoutData((Component) remotebgctmp.getComponent(),
					remotebgctmp.getMaxWidth()*getCellWidth(), remotebgctmp.getMinWidth()*getCellWidth(),
					remotebgctmp.getMaxHeight()*getCellHeight(), remotebgctmp.getMinHeight()*getCellHeight(),
					remotebgctmp.getLayoutData(jay_TT), remotebgctmp.getType());
			if (ld instanceof ZoomLayout.ZoomLayoutData) {
				remotebgctmp.addZoomLayoutDataFonts((ZoomLayout.ZoomLayoutData)ld);
			}
			jay_TT.addLayoutComponent((Component) remotebgctmp.getComponent(), ld);
		}
	}

	protected Container getPanel() {
		return null;
	}

	/**
	 * By default only LM-SCALE and LM-ZOOM from the property are applied, and either one makes the
	 * window resizable.
	 */
	protected void setDefaultLayoutManager() {
		String lm = gf.getCsProperty().get("veltera.gui.layout_manager",null);
		if("LM-SCALE".equalsIgnoreCase(lm) || "LM-ZOOM".equalsIgnoreCase(lm))
		{
			setLayoutManager(lm, null);
			setResizable(true);
		}
	}

	/**
	 * Does nothing without a panel or with an MDIPanel. An unrecognized name leaves the panel's
	 * layout and hasLayout unchanged. When the factory is present, LM-ZOOM takes its font zoom
	 * bounds from properties, defaulting to 0.
	 */
	public void setLayoutManager(String lm, String args) {
		if (getPanel() != null 
				&& (!(getPanel() instanceof MDIPanel))) {
			VelteraLayout jay = null;
			
			if (lm.equalsIgnoreCase("LM-RESIZE"))
				jay = new ResizeLayout(getPanel());
			else 
				if (lm.equalsIgnoreCase("LM-SCALE"))
					jay = new ScaleLayout(getPanel(), args);
			else if (lm.equalsIgnoreCase("LM-ZOOM")) {
				if(gf!=null)
					jay = new ZoomLayout(getPanel(), args, gf.getCsProperty().get(
					"veltera.gui.layout_manager.min_font_zoom",0), gf.getCsProperty().get(
							"veltera.gui.layout_manager.max_font_zoom",0));
				else
					jay = new ZoomLayout(getPanel(), args);
			} else if (lm.equalsIgnoreCase("LM-RESPONSIVE")) {
				jay = new ResponsiveLayout(getPanel(), args, this);
			}
			if (jay != null) {
				hasLayout = true;
				getPanel().setLayout(jay);
			}
		}
	}
	
	/**
	 * Clears hasLayout even when there is no panel.
	 */
	public void unsetLayoutManager() {
		hasLayout = false;	
		if (getPanel() != null) {
			getPanel().setLayout(null);
		}
	}

	public LayoutManager getLayout() {
		if (getPanel() != null)
			return getPanel().getLayout();
		return null;
	}
	
	public int getLastFocusOwnerID(){
		return 0;
	}

	public void setDockInfo(String dockInfo) {
	}

	public String getDockInfo() {
		return null;
	}

	public GuiFactoryImpl getGuiFactory(){
		return gf;
	}

	public boolean isInTmpVisibleControl(RemoteBaseGUIControl rbgcTT) {
		return (tmpvisiblecontrol.size() > 0
				&& tmpvisiblecontrol.contains(rbgcTT));
	}

	public void removeFromTmpVisibleControl(RemoteBaseGUIControl rbgcTT) {
		tmpvisiblecontrol.remove(rbgcTT);
	}

	public int getAcceptInfo() {
		return acceptinfo;
	}

	public boolean getIsonexceptionAccept() {
		return isonexceptionaccept;
	}

	public CobolFocusable getFocusOwner() {
		return null;
	}

	public java.util.ArrayList getCurrChildsActiveAccept() {
		return currChildsActiveAccept;
	}

	/**
	 * Cell size in whole pixels; element 2029 reports it as 2063 and 2064.
	 */
	public Dimension getCharDim() {
		return new Dimension(getCellWidth(), getCellHeight());
	}

	// Reposts the events buffered while a goto command was pending
	public void repostOutAcceptEvents(RemoteBaseGUIControl remotebgctmp,
			final boolean GRID)
	{
		// Ends the pending goto. An empty buffer just forgets the target; otherwise events are
		// reposted only when remotebgctmp is the goto target. With GRID on a grid control, all
		// events are reposted. With GRID on another control, only mouse events are reposted, and
		// consumed ones are recreated with fresh, increasing timestamps. Without GRID, only mouse
		// presses are reposted. The buffer and target are cleared in every case.
		if (remotebgctmp != null)
		{
			cmdGotoSent = false;
			synchronized (outAcceptEventsBuffer)
			{
				if (outAcceptEventsBuffer.isEmpty())
					controlGotoSent = null;
				else
				{
					if (remotebgctmp == controlGotoSent)
					{
						java.util.Iterator it = outAcceptEventsBuffer.iterator();
						AWTEvent e = null;
						long when = System.currentTimeMillis();
						while (it.hasNext())
						{
							e = (AWTEvent) it.next();
							if (GRID || (e instanceof MouseEvent && e.getID() == MouseEvent.MOUSE_PRESSED))
							{
								if (GRID && !(remotebgctmp instanceof RemoteGrid))
								{
									if (e instanceof MouseEvent)
									{
										MouseEvent me = (MouseEvent) e;
										if (me.isConsumed())
											// post a new mouse event with the current time
											KeyboardBuffer.postControlEvent(new MouseEvent(me.getComponent(), me.getID(), when++, me.getModifiers(), me.getX(), me.getY(), me.getClickCount(), me.isPopupTrigger()));
										else
											KeyboardBuffer.postControlEvent(e);
									}
								}
								else
									KeyboardBuffer.postControlEvent(e);
							}
						}
					}
					outAcceptEventsBuffer.clear();
				}
				controlGotoSent = null;
			}
		}
	}

	public boolean addOutAcceptEvents(AWTEvent e,
			RemoteBaseGUIControl remotebgctmp) {
		return addOutAcceptEvents(e, remotebgctmp, true);
	}

	/**
	 * Buffers the event only for the current goto target while the goto is pending, consuming
	 * mouse events when consumePendingEvents is true; returns whether the event was buffered.
	 */
	public boolean addOutAcceptEvents(AWTEvent e,
			RemoteBaseGUIControl remotebgctmp, boolean consumePendingEvents) {
		boolean added = false;
		if (e != null && remotebgctmp != null
				&& remotebgctmp == controlGotoSent)
		{
			synchronized (outAcceptEventsBuffer)
			{
				if (cmdGotoSent)
				{
					if (consumePendingEvents && e instanceof MouseEvent)
						((MouseEvent) e).consume();
					outAcceptEventsBuffer.add(e);
					added = true;
				}
			}
		}
		return added;
	}

	/**
	 * Switching to another target discards the events buffered for the previous one.
	 */
	public void setCmdGotoSent(boolean old_active_accept,
			RemoteBaseGUIControl remotebgctmp) {
		if (remotebgctmp != null)
		{
			synchronized (outAcceptEventsBuffer)
			{
				if (remotebgctmp != controlGotoSent)
					outAcceptEventsBuffer.clear();
				cmdGotoSent = old_active_accept;
				controlGotoSent = remotebgctmp;
			}
		}
	}

	public boolean getCmdGoto() {
		synchronized (outAcceptEventsBuffer)
		{
			return cmdGotoSent;
		}
	}
	
	public RemoteBaseGUIControl getControlGotoSent(){
		synchronized (outAcceptEventsBuffer)
		{
			return controlGotoSent;
		}
	}

	/**
	 * The pending entry is removed right away, before the worker shows the control, so the batch
	 * flush does not show it again.
	 */
	public void showVisible(final RemoteBaseGUIControl rbgcTT) {
		if (isInTmpVisibleControl(rbgcTT)) {
			new SwingWorker(true){
				public void launch() {
					rbgcTT.setVisible();
				}}.start();
			removeFromTmpVisibleControl(rbgcTT);
		}
	}

	public Hashtable getChildGraphics() {
		return childGraphics;
	}
	
	public void centerScreen(int screen)
	{
	}
	
	/**
	 * Looks for an existing local font equal to the element's font with the same cell width and
	 * height, skipping fonts marked isFrompe. A match is wrapped in a new font component whose
	 * object id is the client's handle for that font. Returns null when there are no local fonts
	 * or no match.
	 */
	public RemoteFontComponentImpl getFontIfExist(ParamElementFont pef) {
		RemoteFontComponentImpl rfctt = null;
		Vector allLocalFonts = gf.getAllLocalFonts();
		if(allLocalFonts!=null && allLocalFonts.size()>0){
			LocalFontCmp ztf = new SwingFontCmp(gf, pef.getName(), pef.getStyle(), pef.getSize(), pef.getPrinter());
			ztf.setCellHeight(pef.getCellHeight());
			ztf.setCellWidth(pef.getCellWidth());
			LocalFontCmp zll = null;
			for (Iterator j = allLocalFonts.iterator(); j
					.hasNext();) {
				zll = (LocalFontCmp) j.next();
				if(!zll.isFrompe())
					if(zll.equals(ztf) && zll.getCellWidth() == ztf.getCellWidth() && zll.getCellHeight() == ztf.getCellHeight()){
						try {
							rfctt = new RemoteFontComponentImpl(gf);
						}
						catch (IOException e) {
							e.printStackTrace();
						}
						rfctt.setTheObjectId(gf.getClient().getHandle(zll));
						break;
					}
			}
		}
		return rfctt;
	}
	
	/**
	 * Numeric values that fail to parse are ignored, as are unknown keys; notification positions
	 * are passed on as text.
	 */
	public void setWindowProperty(String key, String value) {
		if ("GRADIENT-ORIENTATION".equals(key)) {
			try {
				setGradientOrientation(Integer.parseInt(value));
			} catch (NumberFormatException ex) {}
		} else if ("GRADIENT-COLOR-1".equals(key)) {
			try {
				setGradientColor1(Integer.parseInt(value), false);
			} catch (NumberFormatException ex) {}
		} else if ("GRADIENT-COLOR-2".equals(key)) {
			try {
				setGradientColor2(Integer.parseInt(value), false);
			} catch (NumberFormatException ex) {}
		} else if ("GRADIENT-COLOR-1-RGB".equals(key)) {
			try {
				setGradientColor1(Integer.parseInt(value), true);
			} catch (NumberFormatException ex) {}
		} else if ("GRADIENT-COLOR-2-RGB".equals(key)) {
			try {
				setGradientColor2(Integer.parseInt(value), true);
			} catch (NumberFormatException ex) {}
		} else if ("SCREEN-INDEX".equals(key)) {
			try {
				setScreenIndex(Integer.parseInt(value));
			} catch (NumberFormatException ex) {}
		} else if ("NOTIF-V-POSITION".equals(key)) {
			setTopNotificationWindow(value);
		} else if ("NOTIF-H-POSITION".equals(key)) {
			setLeftNotificationWindow(value);
		} else if ("NOTIF-TIMEOUT".equals(key)) {
			try {
				setNotificationWindowTimeout(Integer.parseInt(value));
			} catch (NumberFormatException ex) {}
		}
	}
	
	/**
	 * A screen index of 0 or less is reported as "0". WINDOW-STATE is answered only for display
	 * windows with a main window; every other case gives null.
	 */
	public String getWindowProperty(String key) {
		if ("GRADIENT-ORIENTATION".equals(key)) {
			return Integer.toString(gradientMgr.getOrientation());				
		} else if ("GRADIENT-COLOR-1".equals(key)) {
			return gradientMgr.getColor1AsString();				
		} else if ("GRADIENT-COLOR-2".equals(key)) {
			return gradientMgr.getColor2AsString();								
		} else if ("SCREEN-INDEX".equals(key)) {
			return screenindex>0? Integer.toString(screenindex) : Integer.toString(0);								
		} else if ("WINDOW-STATE".equals(key) && this instanceof RemoteDisplayWindow) {
			RemoteDisplayWindow window = (RemoteDisplayWindow)this;
			if (window.getMainWindow() != null) {
				return window.getMainWindow().getWindowState();
			} else {
				return null;
			}
		}
		return null;
	}
	

	protected void setGradientOrientation(int orientation) {
		gradientMgr.setOrientation(orientation);
	}
	protected void setGradientColor1(int color, boolean isnative) {
		gradientMgr.setColor1(color, isnative, gf);
	}
	protected void setGradientColor2(int color, boolean isnative) {
		gradientMgr.setColor2(color, isnative, gf);
	}
	protected void setScreenIndex(int screenIndex)
	{
	}
	protected void setTopNotificationWindow(String rowpos) {
	}
	protected void setLeftNotificationWindow(String columnpos) {
	}
	protected void setNotificationWindowTimeout(int timeout) {
	}

	public int getScreenIndex() {
		return screenindex;
	}
	protected void changeScreenIndex(int scr_index_cur, ScreenInfo screenManager)
	{
	}
	/**
	 * Among children that have an active accept and are input fields, erases the terminal
	 * emulation ones and returns the top-left one by line, then column. Controls at (3, 10), (3,
	 * 4) and (5, 1) give (3, 4); lines above 9999 are never chosen, and the result is null when
	 * there is no candidate.
	 */
	public RemoteBaseGUIControl eraseAllScreen()
	{
		RemoteBaseGUIControl retcontrol = null;
		Object ctrl = null;
		Enumeration ch = childGraphics.elements();
		ctrl = null;
		int mxlin=9999;
		int mxcol=9999;
		for (; ch.hasMoreElements();) {
			ctrl = (RemoteBaseGUIControl) ch.nextElement();
			if (ctrl != null 
				&& ((RemoteBaseGUIControl)ctrl).getActiveAccept() 
				&& ((RemoteBaseGUIControl)ctrl).isInputField()
			)
			{
				if(((RemoteBaseGUIControl)ctrl).isTerminalEmulation())
					((RemoteBaseGUIControl)ctrl).erase();
				if(((RemoteBaseGUIControl)ctrl).getLine() < mxlin ||
						(((RemoteBaseGUIControl)ctrl).getLine()==mxlin && ((RemoteBaseGUIControl)ctrl).getColumn() < mxcol)){
					retcontrol = (RemoteBaseGUIControl)ctrl;
					mxlin = ((RemoteBaseGUIControl)ctrl).getLine();
					mxcol = ((RemoteBaseGUIControl)ctrl).getColumn();
				}
			}

		}	
		return retcontrol;
	}
	
	public Logger getGuiLog()
	{
		return guiLog;
	}
	
	public boolean isAcceptOmitted()
	{
		return endacceptomitted;
	}

	/**
	 * Stops at the first child with an active accept.
	 */
	private boolean hasActiveAccept() {
		Object ctrl = null;
		boolean found = false;
		Enumeration ch = childGraphics.elements();
		while (ch.hasMoreElements() && !found) {
			ctrl = (RemoteBaseGUIControl) ch.nextElement();
			if (ctrl != null
					&& ((RemoteBaseGUIControl) ctrl).getActiveAccept())
				found = true;
		}
		return found;
	}

	/**
	 * Drops the collections, the map and the factory, removes this window from the registry, and
	 * marks it destroyed. Any call that uses these fields afterwards meets null.
	 */
	public void superdestroy() {
		defaultButtonList = null;
		escapeButtonList = null;
		radiobuttonGroupList = null;
		mapSrvClId = null;
		tmpvisiblecontrol = null;
		newHGcontroladded = null;
		outAcceptEventsBuffer = null;
		if (gf != null && gf.getClient()!=null ) {
			gf.getClient().delId(theObject);
		}
		theObject = 0;
		gf = null;
		gradientMgr = null;
		destroyed = true;
	}

	protected void setUndecorated() {
	}

	/**
	 * In this class it sets the size directly; element 2029 uses it unless a 9999 element came
	 * earlier in the batch.
	 */
	public void setSizeTH(float w, float h) {
		setSize(w, h);
	}

	public void setDragFailed(boolean dragfailed) {
		this.dragfailed = dragfailed;
	}

	public boolean getDragFailed() {
		return dragfailed;
	}

	public void setDragStartBitmap(boolean dragstartbitmap) {
		this.dragstartbitmap = dragstartbitmap;
	}

	public boolean getDragStartBitmap() {
		return dragstartbitmap;
	}

	/**
	 * Repaints the main window's character terminal immediately, through a cast to display window.
	 */
	public void setDoEraseTerminal(boolean eraseterminal)
	{
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)this;
		rdw.getMainWindow().getCharTerminal().myrepaint();

	}

	/**
	 * Drops the factory reference.
	 */
	@Override
	public void finalizeComponent(){ 
		if(gf!=null) {
			gf=null;
		}
	}

	/**
	 * Empty here; sendParamsBody calls it at the end of a batch in which a control or group vector
	 * was forwarded.
	 */
	public void runMaximizePostponed()
	{
	}
}
