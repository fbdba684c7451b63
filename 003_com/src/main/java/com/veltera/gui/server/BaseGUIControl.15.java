package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementInquire;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementPropString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolNum;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class BaseGUIControl implements
		Constants, ControlTypeNumbers,
		Navigable,
		Handle,
		RuntimeErrorsNumbers,
		Cloneable {

	protected int controlPeerServerId;		// valorizzato al ritorno del comando create
	int controlPeerType;				// valorizzato al ritorno del comando create
	protected boolean isInputField = false;
	private boolean isclone = false;
	private BaseGUIControl lastClone = null;
	Object lastPropLength;
	LocLinkedList childGraphics;		// si riferisce ai controls figli dei layer
	private SubWindow parentSubwindow = null;
	private BaseGUIControl parentUponCtrl = null;
	CobolGUIEnvironment statusEnv;

	protected CobValue cobolComponentI;	// variabile COBOL passaata al costruttore
	private CobValue saveCCI;
	protected String strValue;
	protected boolean isInitialized;
	protected boolean loadparams;		// se true su setValue e setProp memorizza le operazioni nel vector dei parametri paramCS

	protected ParamVector paramCS;		// vector dei comandi da eseguire al server grafico
	private Integer atX;				// valorizzato se la chiamata è fatta inline (es. AT ...)
	private Integer atY;				// valorizzato se la chiamata è fatta inline (es. AT ...)
	private ParamVector paramCSvisible0prop;	// lascia le prop associate al controllo finchè visible=0 
	private int x;
	private int y;
	private int distance;
	private int distanceY;

	protected int excludeeventlist = -1;
	protected boolean haveeventlist;
	private boolean eventlistcontainsMSG_VALIDATE;

	private BaseGUIControl containerControl = null;	// parent container (gruppo/frame) control    
	private java.util.Vector containerChilds = null; // list of controls in a container (group/frame) control     
	protected PropElementList controlInquireBuffer;	// pending inquire requests, keyed by property
 
	/**
	 * Carries a converted value together with whether it must be stored as a number.
	 */
	public static class MyString {
		public final String data;
		public final boolean numeric;
		public MyString(String data, boolean numeric) {
			this.data = data;
			this.numeric = numeric;
		}
		public String toString() {
			return data;
		}
	}

	/**
	 * Splits str into lines after mapping the platform line separator to "\n". Each blank line
	 * yields an empty string and a leading "\n" yields an empty first line, but a trailing "\n"
	 * adds nothing: "a\n\nb" gives [a, "", b], "\na" gives ["", a] and "a\n" gives [a]. An empty
	 * input returns null, not an empty array.
	 */
	private String[] removeEol(String str) {
		String[] newstr = null;
		String eol = System.getProperty("line.separator", "\n");
		if(!eol.equals("\n")) {
			str = ScreenUtility.strreplaceAll(str, eol, "\n");
		}
		StringTokenizer st = new StringTokenizer(str, "\n", true);
		Vector v = new Vector();
		int i = 0;
		while(st.hasMoreTokens()) {
			String s = st.nextToken();
			if(!s.equals("\n")) {
				v.addElement(s);
			} else {
				if(i == 0) {
					v.addElement("");
				}
				while(st.hasMoreTokens()) {
					String sn = st.nextToken();
					if(!sn.equals("\n")) {
						v.addElement(sn);
						break;
					} else {
						v.addElement("");
					}
				}
			}
			i++;
		}
		if(v.size() > 0) { 
			newstr = new String[v.size()];
			v.toArray(newstr);
		}
		return newstr;
	}

	/**
	 * Does nothing when v is null. Numeric results are parsed using the target variable's
	 * decimal-point-comma setting.
	 */
	private void moveToCobolVarSimple(String str, CobValue v, ICobolVar var) {
		if(v != null) {
			MyString c = convertValue(str, v);
			if (c.numeric) {
				var.set(CobolNum.get(c.data, var.isDecimalPointComma()));
			} else {
				var.set(c.data);
			}	
		}
	}

	/** 
	 * Restores the saved COBOL component variable, if any.
	 */
	public void restoreCobolComponentI() {
		if(saveCCI != null) {  // se id ho una var ALFA che è quella che restituisco
			cobolComponentI = saveCCI;
		}
	}

	/**
	 * Matches are collected first and removed afterwards, so paramCSvisible0prop is not changed
	 * while it is being enumerated.
	 */
	private void erasePrecPropFromVisible0(int pt) {
		if(paramCSvisible0prop != null && paramCSvisible0prop.size() > 0) {
			ParamVElement ele = null, ele1 = null;
			Vector vec = new Vector();
			for(Enumeration e = paramCSvisible0prop.elements(); e.hasMoreElements(); ) {
				ele = (ParamVElement)e.nextElement();
				if(ele != null && ele.getType() == pt) {
					vec.add(ele);
				}
			}
			if(vec.size() > 0) {
				for(Enumeration e1 = vec.elements(); e1.hasMoreElements(); ) {
					ele1 = (ParamVElement)e1.nextElement();
					paramCSvisible0prop.remove(ele1);
				}
				vec.removeAllElements();
			}
		}
	}
	
	/**
	 * Removes only the first type 1056 string-property element whose key equals pt. ele is reset
	 * at the end of every pass, so after the loop it is non-null only when the break was taken.
	 */
	private void erasePrecPropSFromVisible0(int pt) {
		if(paramCSvisible0prop != null && paramCSvisible0prop.size() > 0) {
			ParamVElement ele = null;
			for(Enumeration e = paramCSvisible0prop.elements(); e.hasMoreElements(); ) {
				ele = (ParamVElement)e.nextElement();
				if(ele != null) {
					if(ele.getType() == 1056 && ((ParamElementPropString)ele).getKey() == pt) {
						break;
					}
				}
				ele = null;
			}
			if(ele != null) {
				paramCSvisible0prop.remove(ele);
			}
		}
	}

	public void skipNextClicked() {};
	public boolean hasNextInGroupNV() {return false;};

	/**
	 * An IOException is swallowed, and the value then stays "0".
	 */
	public String getPropNV(int pt) {
		String val = "0";
		try {
			val = controlPeergetProp(pt, null, false);
		} catch(IOException e) {};
		return val;
	}

	public String getValueNV() {
		return getValue();
	}

	public int getX() {
		return x;
	}
	public void setX(int xvalue) {
		x = xvalue;
	}
	public int getY() {
		return y;
	}
	public void setY(int yvalue) {
		y = yvalue;
	}
	public void setDistance(int xvalue, int yvalue) {
		distance  = xvalue;
		distanceY = yvalue;
	}
	public int getDistance() {
		return distance;
	}
	public int getDistanceY() {
		return distanceY;
	}

	public void setWidth(int xvalue) {
		// empty
	}

	/**
	 * Follows parent links up to the topmost control, which may be this control itself.
	 */
	public BaseGUIControl getLevel01() {
		BaseGUIControl ctrl = this;
		while(ctrl.getParentControl() != null) {
			ctrl = ctrl.getParentControl();
		}
		return ctrl;
	}

	protected int getBitmapAttributeValue() {
		return 0;
	}

	/**
	 * With excludeeventlist set to 1 the event list names excluded events; with 0 it names the
	 * only allowed events, and having no list excludes nothing. Any other value defers to the
	 * environment setting.
	 */
	public boolean isExcludeEventMSG_VALIDATE() {
		boolean exluded = false;
		if(excludeeventlist == 1) {
			exluded = eventlistcontainsMSG_VALIDATE;
		} else if(excludeeventlist == 0) {
			if(haveeventlist) {
				exluded = !eventlistcontainsMSG_VALIDATE;
			} else {
				exluded = false;
			}
		} else {
			exluded = statusEnv.isExcludeEventMSG_VALIDATE();
		}
		return exluded;
	}

	/**
	 * A live, valid parent sends command 1068 with the parent's server id and registers this
	 * control as its child; otherwise only command 1059 is queued.
	 */
	public void addToWinOrControl(BaseGUIControl bgc) {
		if(bgc != null && !bgc.isDestroyed() && bgc.isValidRemoteControl()) {
			addToParamCS(new ParamElementInt((short)1068, bgc.getControlPeerServerId()));
			bgc.addChild(this);
		} else {
			addToParamCS(new ParamVElement((short)1059));
		}
	}

	public ParamVector getParamCS() {
		return paramCS;
	}

	public void setParentUponCtrl(BaseGUIControl bg) {
		parentUponCtrl = bg;
	}

	public BaseGUIControl getParentUponCtrl() {
		return parentUponCtrl;
	}

	private BaseGUIControl tabgroupcontrol;
	private CobValue tabgroup;
	private CobValue tabgroupvalueCV;
	private CobValue scrollgroup;
	private BaseGUIControl scrollgroupcontrol;
	private int tabindex = -1;
	
	/**
	 * A zero literal is stored and passed on as the property so that the group is still tracked
	 * when the data value is returned.
	 */
	public BaseGUIControl setProp(String key, BaseGUIControl value) {
		if(key.equalsIgnoreCase("TAB-GROUP") || key.equalsIgnoreCase("SPLIT-GROUP")) {
			tabgroupcontrol = (BaseGUIControl)value;
			tabgroup = Factory.getNumLiteral(0L, 0, 0, false);
			setProp(key, tabgroup); // per gaverne traccia al momento del return-data-val
		} else if(key.equalsIgnoreCase("SCROLL-GROUP")) {
			scrollgroupcontrol = (BaseGUIControl)value;
			scrollgroup = Factory.getNumLiteral(0L, 0, 0, false);
			setProp(key, scrollgroup); // per gaverne traccia al momento del return-data-val
		}
		return this;
	}

	/**
	 * A tab group alone is not enough; a tab group value must also be set.
	 */
	public boolean hasTabProperty() {
		return (tabgroup != null || tabgroupcontrol != null) && tabgroupvalueCV != null;
	}

	public boolean hasScrollProperty() {
		return (scrollgroup != null || scrollgroupcontrol != null);
	}

	/**
	 * Resolves through the last clone. A numeric handle is looked up only when UserHandles exists
	 * for the current thread, and anything that is not a CobolGUITab gives null.
	 */
	public BaseGUIControl getTabGroup() {
		BaseGUIControl ctrl = null;
		if(tabgroupcontrol != null) {
			ctrl = tabgroupcontrol.getLastClone();
		} else if(tabgroup != null) {
			ICobolVar var = tabgroup.ieval();
			Object oid = null;
			if(var instanceof IObjectVar) {
				oid = ((IObjectVar) var).getOId();
			} else if(var instanceof INumericVar) {
				UserHandles h = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
				if(h != null) {
					oid = UserHandles.getId(var.toint());
				}
			}
			if(oid != null && oid instanceof CobolGUITab) {
				ctrl = ((CobolGUITab) oid).getLastClone();
			}
		}
		return ctrl;
	}

	/**
	 * Same resolution as getTabGroup, accepting only a CobolGUIScrollPane.
	 */
	public BaseGUIControl getScrollGroup() {
		BaseGUIControl ctrl = null;
		if(scrollgroupcontrol != null) {
			ctrl = scrollgroupcontrol.getLastClone();
		} else if(scrollgroup != null) {
			ICobolVar var = scrollgroup.ieval();
			Object oid = null;
			if(var instanceof IObjectVar) {
				oid = ((IObjectVar) var).getOId();
			} else if(var instanceof INumericVar) {
				UserHandles h = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
				if(h != null) {
					oid = UserHandles.getId(var.toint());
				}
			}
			if(oid != null && oid instanceof CobolGUIScrollPane) {
				ctrl = ((CobolGUIScrollPane) oid).getLastClone();
			}
		}
		return ctrl;
	}

	private int getTabGroupValue() {
		int tabvalue = -1;
		if(tabgroupvalueCV != null) {
			tabvalue = tabgroupvalueCV.toint();
		}
		return tabvalue;
	}

	public BaseGUIControl loadScrollPaneProperty(ParamVector pcs) {
		BaseGUIControl sgp = null;
		if((sgp = getScrollGroup()) != null) {
			sendScrollPaneProperty(pcs, sgp.getControlPeerServerId());
		}
		return sgp;
	}

	public void sendScrollPaneProperty(ParamVector pcs, int scrollgroupid) {
		ParamVector subpcs = new ParamVector(VelteraSystem.isAS());
		pcs.addElement(new ParamElementVector((short)1026, scrollgroupid, subpcs));
		return;
	}

	public BaseGUIControl resetScrollProperty(ParamVector pcs) {
		BaseGUIControl sgp = null;
		if((sgp = getScrollGroup()) != null) {
			sendScrollPaneProperty(pcs, sgp.getControlPeerServerId());
		}
		return sgp;
	}

	public BaseGUIControl loadTabProperty(ParamVector pcs) {
		BaseGUIControl tb = null;
		if((tb = getTabGroup()) != null) {
			sendTabProperty(pcs, tb.getControlPeerServerId(), getTabGroupValue());
		}
		return tb;
	}

	public void sendTabProperty(ParamVector pcs, int tabcontrolid, int tabvalue) {
		ParamVector subpcs = new ParamVector(VelteraSystem.isAS());
		subpcs.add(new ParamElementInt((short)1065, tabvalue));
		pcs.addElement(new ParamElementVector((short)1026, tabcontrolid, subpcs));
	}

	/**
	 * Sends a tab value of 0 in place of the stored tab group value.
	 */
	public BaseGUIControl resetTabProperty(ParamVector pcs) {
		BaseGUIControl tb = null;
		if((tb = getTabGroup()) != null) {
			sendTabProperty(pcs, tb.getControlPeerServerId(), 0);
		}
		return tb;
	}
	
	public void setContainerControl(BaseGUIControl bgc) {
		containerControl = bgc;
	}
	public BaseGUIControl getContainerControl() {
		return containerControl;
	}

	protected void deleteFromContainerChilds(BaseGUIControl bgc) {
		if(containerChilds != null && containerChilds.contains(bgc)) {
			synchronized(containerChilds) {
				containerChilds.remove(bgc);
			}
		}
	}
	
	/**
	 * Adding the same child twice is ignored, but the child's container back-link is always reset
	 * to this control.
	 */
	public void addChild(BaseGUIControl child) {
		if(containerChilds == null) {
			containerChilds = new Vector();
		}
		synchronized(containerChilds) {
			if(!containerChilds.contains(child)) {
				containerChilds.add(child);
			}
		}
		child.setContainerControl(this);
	}

	/**
	 * A non-clone first forwards to its last clone. A child that is a clone is destroyed through
	 * its clone source. The children are copied to an array first, so changes to containerChilds
	 * during destroy do not disturb the loop.
	 */
	public void destroyContainerChilds(Vector syncedHandles) {
		if(!isclone && lastClone != null) lastClone.destroyContainerChilds(syncedHandles);
		if(containerChilds != null) {
			BaseGUIControl[] arr = new BaseGUIControl[containerChilds.size()];
			containerChilds.toArray(arr);
			for(int i = 0; i < arr.length; i++) {
				statusEnv.destroy(arr[i].getCloneSource() != null ? 
						arr[i].getCloneSource() : arr[i], syncedHandles);
			}
			containerChilds.removeAllElements();
		}
	}

	public void setTabindex(int idx) {
		tabindex = idx;
	}
	
	public int getTabIndex() {
		return tabindex;
	}

	public int getAtY() {
		return (atY != null) ? atY.intValue() : -1;
	}

	public void setAtY(int i) {
		atY = i;
	}

	/**
	 * Delivers an inquire reply to the first pending request for pt whose stored position matches.
	 * A search coordinate of -1 acts as a wildcard for that axis only when the other one is given.
	 * At most one request is consumed per call, and the key is dropped once its list is empty.
	 */
	public void setInquireValue(int pt, String str, byte[] b, int searchX, int searchY, int unused) {
		if(controlInquireBuffer != null && controlInquireBuffer.getPropListNames().size() != 0) {
			synchronized(controlInquireBuffer) {
				LinkedList l = null;
				if((l = controlInquireBuffer.getPropListValues(pt)) == null || l.size() == 0) {
					return;
				}
				ListIterator li = l.listIterator(0);
				boolean goahead = false;
				if(li != null) {
					while(goahead == false && li.hasNext()) {
						Object[] ov = (Object[])li.next();
						int sX = ((Integer)ov[3]).intValue();
						int sY = ((Integer)ov[4]).intValue();
						if(sX == searchX && sY == searchY) {
							goahead = true;
						} else if(searchY == -1 && searchX != -1 && sX == searchX) {
							goahead = true;
						} else if(searchX == -1 && searchY != -1 && sY == searchY) {
								goahead = true;
						}	
						if(goahead == true) {
							ICobolVar pvar1 = (ICobolVar)ov[0];
							ICobolVar pvar2 = (ICobolVar)ov[1];
							int isnumeric = ((Integer)ov[2]).intValue();
							if(pvar1 != null) {
								switch(pt) {
								case 1010:
									if(str != null) {
										pvar1.ieval().set(str);
									}
									break;
								case 1012:
									if(str == null) {
										strValue = "";
									} else {
										strValue = str;
									}
									setVarGetValue(str, pvar1, isnumeric, pvar2);
									break;
								case 1071:
									// Column and line replies are made relative to the parent
									// subwindow, so a subwindow at column 10 turns a reply of 15
									// into 15 - 9 = 6.
									float v;
									if(parentSubwindow != null && parentSubwindow.getAtColumn() > 0) {
										v = parentSubwindow.getAtColumn() - 1;
									} else {
										v = 0;
									}
									pvar1.ieval().set(Float.parseFloat(str) - v);
									break;
								case 1072:
									if(parentSubwindow != null && parentSubwindow.getAtLine() > 0) {
										v = parentSubwindow.getAtLine() - 1;
									} else {
										v = 0;
									}
									pvar1.ieval().set(Float.parseFloat(str) - v);
									break;
								case 1073:
								case 1074:
									pvar1.ieval().set(Float.parseFloat(str));
									break;
								default:
									setVarGetProp(str, b, pvar1, pt, isnumeric == 1, pvar2);
								}
								// Only requests that carry a target variable are removed; the loop
								// still ends after the first match.
								li.remove();
							}
						}
					}
				}
				if(l.size() == 0) {
					controlInquireBuffer.remove(pt);
				}
			}
		}
	}
	
	private void putInquireOp(int pt, int ith, ICobolVar pvar1) {
		putInquireOp(pt, ith, pvar1, null, -1);
	}

	/**
	 * The slot order (variable, length, numeric flag, atX, atY, thread) must stay as it is,
	 * because setInquireValue reads slots 0 to 4 by index.
	 */
	private void putInquireOp(int pt, int ith, ICobolVar pvar1, ICobolVar pvar2, int isnumeric) {
		if(controlInquireBuffer == null) {
			controlInquireBuffer = new PropElementList();
		}
		synchronized(controlInquireBuffer) {
			Object[] ox = new Object[6];
			int i = 0;
			ox[i++] = pvar1;
			ox[i++] = (pvar2 != null) ? pvar2 : lastPropLength;
			ox[i++] = isnumeric;
			ox[i++] = (atX != null) ? atX : Integer.valueOf(-1);
			ox[i++] = (atY != null) ? atY : Integer.valueOf(-1);
			ox[i++] = Thread.currentThread();
			controlInquireBuffer.add(Integer.valueOf(pt), ox);
		}
		// lastPropLength applies to this request only and is cleared below; a missing or
		// non-numeric value leaves the length at -1.
		short length = -1;
		if(lastPropLength != null) {
			try {
				length = (short)Integer.parseInt(lastPropLength.toString());
			} catch(NumberFormatException e) {
			}
		}
		lastPropLength = null;
		getParentBGW().putInquireData(new ParamElementInquire((short)1070, pt, ith, 
				(atX != null) ? atX.intValue() : -1,	  
				(atY != null) ? atY.intValue() : -1,
				length), true);
	}

	public String getParentUponCtrlValue() {return "";}

	public void setLastClone(BaseGUIControl bgc) {
		lastClone = bgc;
	}

	public void setIsClone(boolean b) {
		isclone = b;
	}

	private boolean isdynamiccontrol = false;
	public boolean isDynamicControl() {
		return isdynamiccontrol;
	}

	public void setDynamicControl(boolean b) {
		isdynamiccontrol = b;
	}

	public void setTabValues(BaseGUIControl bgc) {
		this.tabgroupvalueCV = bgc.tabgroupvalueCV;
		this.tabgroup = bgc.tabgroup;
		this.tabgroupcontrol = bgc.tabgroupcontrol;
	}

	public void setScrollValues(BaseGUIControl bgc) {
		this.scrollgroup = bgc.scrollgroup;
		this.scrollgroupcontrol = bgc.scrollgroupcontrol;
	}

	private boolean rmcompatibility;
	/**
	 * The flag can change only under terminal emulation; otherwise the call has no effect.
	 */
	public BaseGUIControl setRmCompatibility(boolean b) {
		if(isTerminalEmulation()) {
			rmcompatibility = b;
		}
		return this;
	}
	
	public boolean isScreenEditTerminalEmulation() {
		return isTerminalEmulation() || (this instanceof CobolGUITerminalAcceptScreen);
	}
	
	public BaseGUIControl addComponentToSpecificContainer(
			BaseGUIControl bgc, ParamVector pcs) {
		return this;
	}
	public BaseGUIControl setOptionCR(boolean b) {
		return this;
	}

	/**
	 * Returns false until the peer has been created and is valid. An already initialized control
	 * keeps its existing paramCS and still returns true.
	 */
	public boolean initializeparams() {
		if(controlPeerType != 0 && isValidRemoteControl()) {
			if(!isInitialized) {
				loadparams = true;
				paramCS	= new ParamVector(VelteraSystem.isAS());
			}
			return true;
		} 
		return false;
	}
	public boolean hasClickOverrideFocusChange() {
		return false;
	}
	private CobValue getTabGroupCV() {
		return tabgroup;
	}
	
	/**
	 * Runs only when bgc was placed with a positive line and no tab group control is set yet. Its
	 * line becomes the tab value as a 5-digit literal, and the same values are pushed down to the
	 * layer children.
	 */
	public void createTabValues(BaseGUIControl bgc) {
		if(bgc.getAtY() > 0 && tabgroupcontrol == null) {	
			setProp("TAB-GROUP", bgc.getCloneSource());
			tabgroupvalueCV = Factory.getNumLiteral(bgc.getAtY(), 5, 0, false);
			setProp("TAB-GROUP-VALUE", tabgroupvalueCV);
			tabgroup = Factory.getNumLiteral(bgc.getAtY(), 5, 0, false);
			if(childGraphics != null && childGraphics.size() > 0) {
				ListIterator li = childGraphics.listIterator(0);
				while(li.hasNext()) {
					BaseGUIControl bgcl = (BaseGUIControl)li.next();
					bgcl.createTabValues(bgc);
				}
			}
		}
	}
	
	public void removeTabValues() {
		tabgroupvalueCV = null;
		tabgroup = null;
		tabgroupcontrol = null;
		if(childGraphics != null && childGraphics.size() > 0) {
			ListIterator li = childGraphics.listIterator(0);
			while(li.hasNext()) {
				BaseGUIControl bgcl = (BaseGUIControl)li.next();
				bgcl.removeTabValues();
			}
		}
	}

	/**
	 * maxLen is not used. Both values must parse as integers, otherwise NumberFormatException is
	 * thrown.
	 */
	public boolean haveSameGroupValue(String tabgroupV_CV, int maxLen) {
		return Integer.parseInt(getPropNV(104)) == Integer.parseInt(tabgroupV_CV); 
	}

	public boolean isOkForInput() {
		return isInputField() && controlPeerisEnabled() && controlPeerisVisible() && !isProtectedField(); 
	}
	
	/**
	 * Works on the last clone when one exists, since that clone holds the live server id.
	 * IOException is rethrown unchecked.
	 */
	public void setSearchPanelSetting(short mask, boolean b) {
		try {
			BaseGUIControl lastctrl = getLastClone();
			if(lastctrl == null) {
				lastctrl = this;
			}
			BaseGUIWindow pbgw = lastctrl.getParentBGW();
			if(pbgw != null) {
				pbgw.setSearchPanelSetting(lastctrl.controlPeerServerId, mask, b);
			}
		} catch(IOException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	public boolean[] getSearchPanelSettings() {
		try {
			BaseGUIControl lastctrl = getLastClone();
			if(lastctrl == null) {
				lastctrl = this;
			}
			BaseGUIWindow pbgw = lastctrl.getParentBGW();
			return (pbgw == null) ? null : pbgw.getSearchPanelSettings(lastctrl.controlPeerServerId);
		} catch(IOException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	public void changePropertyValues(int property, int[] values) {}
}
