/*
 * Client-side proxy that carries out RemoteContainer calls on a window object kept in the client's
 * id registry. Every method first resolves the window through get(), using the inherited id
 * theObject, and then forwards the call to that RemoteBaseGUIWindow. Control-level methods go one
 * step further and look up a control by id through the window's getBGC before acting on it. If the
 * window or control cannot be found, the call does nothing and returns a neutral value such as
 * null, 0, false, "" or -1. destroy() ends the lifecycle: after it, every lookup fails and all
 * calls fall back to those defaults.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * The window is looked up again on every call rather than cached, so the proxy always acts on
 * whatever object the client currently has registered under theObject.
 */
public class RemoteContainerImpl extends ClientRemoteObject implements RemoteContainer {

	private static final long serialVersionUID = 65476576476548L;
	
	/**
	 * Source of the client registry and of screen information. It is null after the no-argument
	 * constructor and after destroy(); while it is null, get() finds nothing and every method
	 * takes its fallback path.
	 */
	private GuiFactoryImpl gf = null;

	/**
	 * gf stays null here, and it is a private field assigned only by the other constructor, so
	 * every call on an instance built this way is a no-op or returns its default.
	 */
	public RemoteContainerImpl() throws IOException {
		super();
	}
	
	public RemoteContainerImpl(GuiFactoryImpl gf)  throws IOException {
		super();
		this.gf = gf;
	}
	
	/*
	 * Looks up the window registered on the client under this object's id.
	 */
	private RemoteBaseGUIWindow get() {
		RemoteBaseGUIWindow bgw = null;
		// Both the factory and its client must be present, since the registry is reached through
		// them; after destroy() gf is null and this check fails.
		if (gf != null && gf.getClient() != null) {
			Object bgwtemp = gf.getClient().getId(theObject);
			// The instanceof test rejects an id bound to an object of another kind, such as a
			// font, so that case gives null instead of a failed cast.
			if (bgwtemp != null && (bgwtemp instanceof RemoteBaseGUIWindow))
				bgw = (RemoteBaseGUIWindow)bgwtemp;
		}
		return bgw;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#add(int)
	 */
	public void add(int component) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		// The second argument is always passed as null, so this method cannot supply the extra
		// value the window's add accepts.
		if ((bgw = this.get()) != null)
			bgw.add(component,null);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#destroy()
	 */
	public void destroy() throws IOException {
		// Order matters here: the window is destroyed while its id still resolves, then the id is
		// dropped from the registry, and only then is this proxy cut loose.
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.destroy();
		// The id is removed even when get() found no window, for example when the id is bound to a
		// non-window object.
		if (gf != null && gf.getClient() != null)
			gf.getClient().delId(theObject);
		// Clearing the id and the factory makes every later call on this proxy take its fallback
		// path instead of reaching a destroyed window.
		theObject = 0;
		gf = null;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#getBounds()
	 */
	public Rectangle getBounds() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			return bgw.getBounds();
		return null;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#getMainBounds()
	 */
	public Rectangle getMainBounds() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		Rectangle rectangleGui = null;
		if ((bgw = this.get()) != null) {
			rectangleGui = bgw.getMainBounds();
			// Bounds are translated only for screen indexes above 0; index 0 and negative indexes
			// return the window's bounds as they are. Example: screen 1 with monitor bounds at
			// (1920, 0) and a window at (2000, 50) gives (80, 50).
			if (bgw.getScreenIndex()>0) {
				// gf cannot be null here, because get() returns a window only when gf was
				// non-null.
				Rectangle rectangleMonitor = gf.getScreenInfo().getPhysicalMonitorBounds(bgw.getScreenIndex());
				// When no monitor bounds are known for the index, the untranslated window bounds
				// are returned.
				if (rectangleMonitor != null) {
					// The window origin becomes an offset from the monitor origin, also for a
					// monitor left of or above the primary one, with negative coordinates: a
					// monitor at x=-1920 and a window at x=-1800 give -1800 - -1920 = 120, the
					// distance from the monitor's left edge.
					rectangleGui.x-=rectangleMonitor.x;
					rectangleGui.y-=rectangleMonitor.y;
					// The offset is returned as a magnitude, so a window starting 120 left of the
					// monitor's edge gives 120 as well. The sign is not kept.
					if (rectangleGui.x<0)
						rectangleGui.x*=-1;
					if (rectangleGui.y<0)
						rectangleGui.y*=-1;
				}
			}
		}
		return rectangleGui;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#getCellHeight()
	 */
	public float getCellHeight() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			return bgw.getCellHeight();
		// 0.0f stands for "no window"; callers cannot tell it apart from a real zero cell height.
		return 0.0f;		
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#getCellWidth()
	 */
	public float getCellWidth() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			return bgw.getCellWidth();
		return 0.0f;		
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#getInsets()
	 */
	public Insets getInsets() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			return bgw.getInsets();
		// Null when no window is found, as in getBounds.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#isMainApplicationWindow()
	 */
	public boolean isMainApplicationWindow() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			return bgw.isMainApplicationWindow();
		// A missing window reports false and is never treated as the main window.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#remove(int)
	 */
	public void remove(int component) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.remove(component);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#close(int, boolean)
	 */
	public void close(int object,boolean asynchronous) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		// Both the target object id and the asynchronous flag are passed through unchanged.
		if ((bgw = this.get()) != null)
			bgw.close(object,asynchronous);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setActiveWindow(boolean)
	 */
	public void setActiveWindow(boolean value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setActiveWindow(value);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setAutoResize(boolean)
	 */
	public void setAutoResize(boolean value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setAutoResize(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setBackgroundIdx(int)
	 */
	public void setBackgroundIdx(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setBackgroundIdx(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setCellHeight(float)
	 */
	public void setCellHeight(float value) throws IOException {
		// The float overload sets the height directly: setCellHeight(14f) lands here, while
		// setCellHeight(14) goes to the int overload, which treats 14 as a font id.
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setCellHeight(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setCellWidth(float)
	 */
	public void setCellWidth(float value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setCellWidth(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setCellHeight(int)
	 */
	public void setCellHeight(int idFont) throws IOException {
		// Here the int is a font id in the client registry, and the cell height becomes that
		// font's height. The id must name a LocalFontCmp; any other object bound there fails the
		// cast with a ClassCastException.
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setCellHeight(((LocalFontCmp)gf.getClient().getId(idFont)).getHeight());
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setCellWidth(int)
	 */
	public void setCellWidth(int idFont) throws IOException {
		// This is the width counterpart of the font-id overload above: the cell width is taken
		// from the LocalFontCmp registered under idFont, and the same cast rule applies.
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setCellWidth(((LocalFontCmp)gf.getClient().getId(idFont)).getWidth());		
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setDefaultLocation(int)
	 */
	public void setDefaultLocation(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setDefaultLocation(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setFont(int)
	 */
	public void setFont(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setFont(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setForegroundIdx(int)
	 */
	public void setForegroundIdx(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setForegroundIdx(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setLocation(int, int)
	 */
	public void setLocation(int x, int y) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setLocation(x,y);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setMaxLines(int)
	 */
	public void setMaxLines(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setMaxLines(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setMaxSize(int)
	 */
	public void setMaxSize(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setMaxSize(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setMinLines(int)
	 */
	public void setMinLines(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setMinLines(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setMinSize(int)
	 */
	public void setMinSize(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setMinSize(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setPopupArea()
	 */
	public void setPopupArea() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setPopupArea();
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setResizable(boolean)
	 */
	public void setResizable(boolean value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setResizable(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setSize(float, float)
	 */
	public void setSize(float value, float value2) throws IOException {
		// The two values are forwarded in the same order they were received.
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setSize(value,value2);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setTitle(java.lang.String)
	 */
	public void setTitle(String value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setTitle(value);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setScreenSize(int)
	 */
	public void setScreenSize(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setScreenSize(value);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setTitlePosition(int)
	 */
	public void setTitlePosition(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setTitlePosition(value);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setVisible(boolean)
	 */
	public void setVisible(boolean value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setVisible(value);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setEnabled(boolean)
	 */
	public void setEnabled(boolean value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setEnabled(value);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setWithSystemMenu(boolean)
	 */
	public void setWithSystemMenu(boolean value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setWithSystemMenu(value);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#toFront()
	 */
	public void toFront() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.toFront();	
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setModal(boolean)
	 */
	public void setModal(boolean value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setModal(value);	
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setAction(float)
	 */
	public void setAction(float millisDelay) throws IOException {
		// The delay is passed on as a float of milliseconds, unlike startTimer, which takes a
		// long.
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setAction(millisDelay);			
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setTitleBar(boolean)
	 */
	public void setTitleBar(boolean value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setTitleBar(value);		
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#startTimer(long)
	 */
	public void startTimer(long waitms) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.startTimer(waitms);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#requestFocus()
	 */
	public void requestFocus() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.requestFocus();
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setLabelOffset(int)
	 */
	public void setLabelOffset(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setLabelOffset(value);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setIcon(int)
	 */
	public void setIcon(int value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setIcon(value);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setToolTipText(java.lang.String)
	 */
	public void setToolTipText(String value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.setToolTipText(value);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#clearFocusOwner()
	 */
	public void clearFocusOwner() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			bgw.clearFocusOwner();
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#sendParams(com.veltera.gui.ParamVector)
	 */
	public ParamVector sendParams(ParamVector params) throws IOException {      
		// Null both when no window exists and when the window itself returns null, so the two
		// cases cannot be distinguished.
		ParamVector ret = null;
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null)
			ret = bgw.sendParams(params);
		return ret;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#display(java.lang.String, boolean)
	 */
	public void display(String s, boolean b) throws IOException {  
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {
			bgw.display(s,b);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlrequestFocus(int, int)
	 */
	public void controlrequestFocus(int Control, int runUnitIdentifier) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		// The call does nothing unless both the window and the control with this id exist. The run
		// unit identifier is first mapped through the window's getClientId before it is handed to
		// the control.
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			bgcc.requestFocus(bgw.getClientId(runUnitIdentifier));	
		}
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlrestoreFocus(int, int)
	 */
	public void controlrestoreFocus(int Control, int runUnitIdentifier) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			// This matches controlrequestFocus except for the extra true argument, which is the
			// only thing that makes it a restore.
			bgcc.requestFocus(bgw.getClientId(runUnitIdentifier),true);	
		}
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlsetValue(int, java.lang.String)
	 */
	public String controlsetValue(int Control,String value) throws IOException {
		// If the window or the control is missing the result is null, while the value and property
		// getters below return "" in that case.
		String retvalue = null;
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			// The control is initialized through the window before its value is written, and
			// controlgetValue reads it the same way.
			bgw.initializecontrolnoSW(bgcc);
			retvalue = bgcc.setValue(value);
		}
		return retvalue;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlgetValue(int)
	 */
	public String controlgetValue(int Control) throws IOException {
		// This starts as "", so a missing window or control reads as an empty value rather than
		// null.
		String retvalue = "";
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			bgw.initializecontrolnoSW(bgcc);
			retvalue = bgcc.getValue();
		}
		return retvalue;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlgetProp(int, int)
	 */
	public String controlgetProp(int Control,int propId) throws IOException  {
		String retvalue = "";
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		// Unlike controlsetProp, reading a property also requires the control to have a component;
		// without one the result stays "".
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null && bgcc.getComponent() != null) {
			retvalue = bgcc.getProp(propId);
		}
		return retvalue;		
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlsetProp(int, java.lang.String, java.lang.String, int)
	 */
	public String controlsetProp(int Control,String propTag,String propValue,int propId) throws IOException {
		String retvalue = "";
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			// The textual tag is converted to the numeric parameter id through ParamsValues before
			// it reaches the control.
			retvalue = bgcc.setProp(ParamsValues.getParamValue(propTag),propValue,propId);
		}
		return retvalue;
	}
	
	public void setSearchPanelSetting(int Control, short option, boolean value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			// Only grid, list box and tree view controls have search panel settings; for any other
			// control type the call is silently ignored.
			if (bgcc instanceof RemoteGrid) {
				((RemoteGrid) bgcc).setSearchPanelSetting(option, value);
			} else if (bgcc instanceof RemoteListBox) {
				((RemoteListBox) bgcc).setSearchPanelSetting(option, value);
			} else if (bgcc instanceof RemoteTreeView) {
				((RemoteTreeView) bgcc).setSearchPanelSetting(option, value);
			}
		}
	}

	public boolean[] getSearchPanelSettings(int Control) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			if (bgcc instanceof RemoteGrid) {
				return ((RemoteGrid) bgcc).getSearchPanelSettings();
			} else if (bgcc instanceof RemoteListBox) {
				return ((RemoteListBox) bgcc).getSearchPanelSettings();
			} else if (bgcc instanceof RemoteTreeView) {
				return ((RemoteTreeView) bgcc).getSearchPanelSettings();
			}
		}
		// Null covers three cases: no window, no control, or a control that is not one of the
		// three supporting types.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlgetTitle(int)
	 */
	public String controlgetTitle(int Control) throws IOException {
		String retvalue = "";
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			retvalue = bgcc.getTitle();
		}
		return retvalue;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlsetElementAt(int, int)
	 */
	public void controlsetElementAt(int Control, int parameter) throws IOException {	
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		// The element is set only when the control has a component, the same precondition that
		// controlgetProp uses.
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null && bgcc.getComponent() != null) {
			bgcc.setElementAt(parameter);
		}
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlsetElementAt(int, int[])
	 */
	public void controlsetElementAt(int Control, int[] parameter) throws IOException {	
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		// This array overload has the same precondition as the single-int version and passes the
		// array to the control unchanged.
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null && bgcc.getComponent() != null) {
			bgcc.setElementAt(parameter);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controldestroyControlEditor(int, int)
	 */
	public void controldestroyControlEditor(int Control, int runUnitIdentifier) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			// As with focus requests, the run unit identifier is translated by the window before
			// it reaches the control.
			bgcc.destroyControlEditor(bgw.getClientId(runUnitIdentifier));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlgetLine(int)
	 */
	public float controlgetLine(int Control) throws IOException {
		// The position getters below all return 0 when the window or the control is missing.
		float retvalue = 0;
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			retvalue = bgcc.getLinePos();
		}
		return retvalue;		
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlgetColumn(int)
	 */
	public float controlgetColumn(int Control) throws IOException {
		float retvalue = 0;
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			retvalue = bgcc.getColumnPos();
		}
		return retvalue;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlgetSizes(int)
	 */
	public float controlgetSizes(int Control) throws IOException {
		float retvalue = 0;
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			retvalue = bgcc.getSizes();
		}
		return retvalue;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#controlgetLines(int)
	 */
	public float controlgetLines(int Control) throws IOException {
		float retvalue = 0;
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			retvalue = bgcc.getLines();
		}
		return retvalue;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#getControl(int, int)
	 */
	public int getControl(int targetBGC, int nth_id) throws IOException {
		// -1 signals that no window was available; otherwise the value is whatever the window's
		// getControl returns.
		int retvalue = -1;
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {
			retvalue = bgw.getControl(targetBGC,nth_id);
		}
		return retvalue;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setProperty(int, java.lang.String, java.lang.Object)
	 */
	public int setProperty(int id,String property, Object value) throws IOException {
		int retvalue = -1;
		RemoteBaseGUIWindow bgw = null;
		RemoteJavaBean bgcc = null;
		// This one property name acts on the window itself and ignores id. It works only when the
		// window is a RemoteDisplayWindow, in which case value must be a Boolean and the result is
		// 0. Otherwise the result stays -1. A null property throws a NullPointerException here,
		// before any lookup.
		if (property.equals("_debug_window_enabled") ) {
			if ((bgw = this.get()) != null && bgw instanceof RemoteDisplayWindow) {
				RemoteDisplayWindow window = (RemoteDisplayWindow) bgw;
				window.debugSetEnabled(((Boolean) value).booleanValue());
				retvalue = 0;
			}
		} else if ((bgw = this.get()) != null && (bgcc = (RemoteJavaBean)bgw.getBGC(id)) != null) {
			try {
				retvalue = bgcc.setProperty(property,value);					
			} catch (Throwable e) {
				// Any Throwable from the bean, Errors included, is wrapped so that it can leave
				// through the IOException this interface declares; the original is kept as the
				// cause.
				throw new IOException(e);
			} 
		}
		return retvalue;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#callMethod(int, java.lang.String, java.lang.String, java.lang.Object[])
	 */
	public Object callMethod(int Control, String method, String typems,Object[] args) throws IOException {
		Object retvalue = null;
		RemoteBaseGUIWindow bgw = null;
		RemoteJavaBean bgcc = null;
		// The method name, the type string and the argument array are passed to the bean as they
		// are. The cast-outside-try rule and the wrapping of failures follow setProperty.
		if ((bgw = this.get()) != null && (bgcc = (RemoteJavaBean)bgw.getBGC(Control)) != null) {
			try {
				retvalue = bgcc.callMethod(method, typems, args);
			} catch (Throwable e) {
				throw new IOException(e);
			} 
		}
		return retvalue;
	}
    	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#getProperty(int, java.lang.String)
	 */
	public Object getProperty(int Control,String eventName) throws IOException {
		Object retvalue = null;
		RemoteBaseGUIWindow bgw = null;
		RemoteJavaBean bgcc = null;
		// The string is handed to the bean as the property to read; the result is null when the
		// window or the control is missing.
		if ((bgw = this.get()) != null && (bgcc = (RemoteJavaBean)bgw.getBGC(Control)) != null) {
			try {
				retvalue = bgcc.getProperty(eventName);
			} catch (Throwable e) {
				throw new IOException(e);
			} 
		}
		return retvalue;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#throwVetoException(int, java.lang.String, java.lang.Object[])
	 */
	public void throwVetoException(int Control, String canceling,Object[] event) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		RemoteBaseGUIControl bgcc = null;
		// The cast sits inside the if but outside any try, so a non-bean control raises a
		// ClassCastException. Unlike the other bean calls, exceptions thrown by the bean are not
		// wrapped here.
		if ((bgw = this.get()) != null && (bgcc = bgw.getBGC(Control)) != null) {
			((RemoteJavaBean)bgcc).throwVetoException(canceling,event);
		}
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#acceptFromScreen(int, int, int)
	 */
	public String acceptFromScreen(int y, int x, int attrClause) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {
			// The row comes before the column in the argument order, and "" is returned when there
			// is no window.
			return bgw.acceptFromScreen(y,x,attrClause);					
		}
		return "";
	}
	
	 /* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#attrFromScreen(int, int, int)
	 */
	public String attrFromScreen(int y, int x, int length) throws IOException {
		 RemoteBaseGUIWindow bgw = null;
			// This takes the same y, x order as acceptFromScreen, with a length instead of an
			// attribute clause, and also gives "" when there is no window.
			if ((bgw = this.get()) != null)
				return bgw.attrFromScreen(y,x,length);
			return "";
	 }
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#writeToScreen(int, int, int, java.lang.String, java.lang.String)
	 */
	public void writeToScreen(int y,int x,int columns,String text,String attributes) {
		// Unlike its neighbours, this method declares no IOException, and with no window it
		// silently writes nothing.
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {
			bgw.writeToScreen(y,x,columns,text,attributes);		 
		} 
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setLayoutManager(java.lang.String, java.lang.String)
	 */
	public void setLayoutManager(String LayoutManager, String options) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {					
			// The layout manager name and its options string are both passed to the window
			// unchanged.
			bgw.setLayoutManager(LayoutManager, options);		 
		} 		
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#unsetLayoutManager()
	 */
	public void unsetLayoutManager() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {					
			bgw.unsetLayoutManager();
		} 	
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#isEnabled()
	 */
	public boolean isEnabled() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {					
			// A missing window reads as disabled.
			return bgw.isEnabled();
		} 
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#getLastFocusOwnerID()
	 */
	public int getLastFocusOwnerID() throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {					
			// 0 is returned both when there is no window and when the window reports 0.
			return bgw.getLastFocusOwnerID();
		} 
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setDockInfo(java.lang.String)
	 */
	public void setDockInfo(String dockinfo) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {					
			bgw.setDockInfo(dockinfo);
		} 
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#getDockInfo()
	 */
	public String getDockInfo() {
		// This getter declares no IOException and returns null when no window is found.
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {					
			return bgw.getDockInfo();
		} 
		return null;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#setWindowProperty(java.lang.String, java.lang.String)
	 */
	public void setWindowProperty(String key, String value) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {					
			// The key and value are stored on the window only when it exists; otherwise the pair
			// is dropped.
			bgw.setWindowProperty(key,value);
		} 		
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.RemoteContainer#getWindowProperty(java.lang.String)
	 */
	public String getWindowProperty(String key) throws IOException {
		RemoteBaseGUIWindow bgw = null;
		if ((bgw = this.get()) != null) {					
			// Null means either no window or no value stored under this key on the window.
			return bgw.getWindowProperty(key);
		} 	
		return null;
	}
	
}
