package com.veltera.gui.client.charva;

import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Client-side proxy for a remote container: each call looks up the local window registered under
 * theObject and forwards to it, so a missing window turns every call into a no-op or a default
 * return.
 */
public class RemoteContainerImpl extends ClientRemoteObject implements RemoteContainer {

	private static final long serialVersionUID = 65476576476548L;

	private GuiFactoryImpl gf = null;

	public RemoteContainerImpl() throws IOException {
		super();
	}

	public RemoteContainerImpl(GuiFactoryImpl gf) throws IOException {
		super();
		this.gf = gf;
	}

	/**
	 * Resolves theObject through the client's id table; returns null once the window is gone or
	 * after destroy() resets theObject to 0, but throws if gf is null, as it is after destroy() or
	 * with the no-argument constructor.
	 */
	private RemoteBaseGUIWindow get() {
		return (RemoteBaseGUIWindow) gf.getClient().getId(theObject);
	}

	/**
	 * Adds the associated BaseScreen
	 */
	public void add(int parent) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.add(parent);

	}

	/**
	 * Destroys the associated BaseScreen
	 */
	public void destroy() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.destroy();
		// The id is unregistered even when no window was found, so the table entry never outlives
		// this proxy.
		gf.getClient().delId(theObject);
		// Clearing gf and theObject makes this proxy unusable afterwards; any later call fails in
		// get() on the null gf.
		gf = null;
		theObject = 0;
	}

	/**
	 * Returns the size oand the location of associated BaseScreen
	 */
	public java.awt.Rectangle getBounds() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			return req.getBounds();
		return null;
	}

	/**
	 * Returns the size oand the location of associated BaseScreen
	 */
	public java.awt.Rectangle getMainBounds() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			return req.getMainBounds();
		return null;
	}

	/**
	 * Returns the cell heigth associated BaseScreen
	 */
	public float getCellHeight() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			return req.getCellHeight();
		return 0f;
	}

	/**
	 * Returns the cell width of associated BaseScreen
	 */
	public float getCellWidth() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			return req.getCellWidth();
		return 0f;
	}

	/**
	 * Insets are not provided for the associated BaseScreen
	 */
	public java.awt.Insets getInsets() throws IOException {
		return null;
	}

	/**
	 * Checks if the associated BaseScreen is the main application window
	 */
	public boolean isMainApplicationWindow() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			return req.isMainApplicationWindow();
		return false;
	}

	/**
	 * Removes the associated BaseScreen
	 */
	public void remove(int parent) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.remove(parent);
	}

	/**
	 * Close associated BaseScreen
	 */
	public void close(int closeReturn, boolean userInitiated) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.close(closeReturn, userInitiated);
	}

	/**
	 * Set the activeWindow attribute of the associated BaseScreen
	 */
	public void setActiveWindow(boolean activeWindow) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setActiveWindow(activeWindow);
	}

	/**
	 * Set the AutoResize attribute of the associated BaseScreen
	 */
	public void setAutoResize(boolean autoresize) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setAutoResize(autoresize);
	}

	/**
	 * Sets BAckground color of the associated BaseScreen
	 */
	public void setBackgroundIdx(int color) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setBackgroundIdx(color);
	}

	/**
	 * Sets the cell height of the associated BaseScreen
	 */
	public void setCellHeight(float height) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setCellHeight(height);
	}

	/**
	 * Sets the cell width of the associated BaseScreen
	 */
	public void setCellWidth(float with) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setCellWidth(with);
	}

	/**
	 * Sets the cell height of th associated BaseScreen with the specified font
	 */
	public void setCellHeight(int fontId) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null) {
			// The font id is looked up in the same client table; an id that is not registered
			// yields null and the getHeight() call throws, and a registered non-font object fails
			// the cast.
			req.setCellHeight(((LocalFontCmp) gf.getClient().getId(fontId)).getHeight());
		}
	}

	/**
	 * Sets the cell width of the associated the BaseScreen with the specified
	 * font
	 */
	public void setCellWidth(int fontId) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null) {
			// Same lookup as the height variant: the font id must be registered as a LocalFontCmp,
			// or the cast or the getWidth() call fails.
			req.setCellWidth(((LocalFontCmp) gf.getClient().getId(fontId)).getWidth());
		}
	}

	/**
	 * Sets the default location of th associated BaseScreen
	 */
	public void setDefaultLocation(int loc) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setDefaultLocation(loc);
	}

	/**
	 * Sets the font of the associated BaseScreen
	 */
	public void setFont(int fontId) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setFont(fontId);
	}

	/**
	 * Sets the foreground color of the associated BaseScreen
	 */
	public void setForegroundIdx(int color) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setForegroundIdx(color);
	}

	/**
	 * Sets the position of associated BaseScreen
	 */
	public void setLocation(int x, int y) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setLocation(x, y);
	}
	
	/**
	 * Sets the maximum number of lines 
	 */
	public void setMaxLines(int maxLines) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setMaxLines(maxLines);
	}

	/**
	 * Sets the maximum size of associated BaseScreen
	 */
	public void setMaxSize(int size) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setMaxSize(size);
	}

	/**
	 * Sets the minimum number of lines of associated BaseScreen
	 */
	public void setMinLines(int lines) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setMinLines(lines);
	}

	/**
	 * Sets the minimum size of associated BaseScreen
	 */
	public void setMinSize(int size) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setMinSize(size);
	}

	/**
	 * Sets the popup area of the associated BaseScreen
	 */
	public void setPopupArea() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setPopupArea();
	}

	/**
	 * Set the resizable attribute of ther associated BaseScreen
	 */
	public void setResizable(boolean resizable) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setResizable(resizable);
	}

	/**
	 * Sets the size of associated BaseScreen
	 */
	public void setSize(float width, float height) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setSize(width, height);
	}

	/**
	 * Sets the title of associated BaseScreen
	 */
	public void setTitle(String t) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setTitle(t);
	}

	/**
	 * Sets the screen size of associated BaseScreen
	 */
	public void setScreenSize(int size) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setScreenSize(size);
	}

	/**
	 * Set the title position attribute of the associated BaseScreen
	 */
	public void setTitlePosition(int titlePosition) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setTitlePosition(titlePosition);
	}

	/**
	 * Sets the visualization of associated BaseScreen
	 */
	public void setVisible(boolean visible) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setVisible(visible);
	}

	public void setEnabled(boolean en) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setEnabled(en);
	}

	public void setWithSystemMenu(boolean wsf) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setWithSystemMenu(wsf);
	}

	/**
	 * Brings the associated BaseScreen to front
	 */
	public void toFront() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.toFront();
	}

	/**
	 * Set the modal attribute of the associated BaseScreen
	 */
	public void setModal(boolean m) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setModal(m);
	}

	/**
	 * Sets the action of the associated BaseScreen
	 */
	public void setAction(float x) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setAction(x);
	}

	/**
	 * Show and hide the main bar of the associated BaseScreen
	 */
	public void setTitleBar(boolean t) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setTitleBar(t);
	}

	/**
	 * Starts the internal timer of the associated BaseScreen
	 */
	public void startTimer(long delay) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.startTimer(delay);
	}

	/**
	 * Requests the focus for the associated BaseScreen
	 */
	public void requestFocus() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.requestFocus();
	}

	/**
	 * Sets the label position w.r.t the associated widget in the BaseScreen
	 */
	public void setLabelOffset(int t) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setLabelOffset(t);
	}

	/**
	 * Sets the icon of associated BaseScreen
	 */
	public void setIcon(int t) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setIcon(t);
	}

	/**
	 * Sets the tooltip of used in the associated BaseScreen
	 */
	public void setToolTipText(String t) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setToolTipText(t);
	}

	/**
	 * Clear the focus object for the associated BaseScreen
	 */
	public void clearFocusOwner() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.clearFocusOwner();
	}

	/**
	 * Sends a vector of parameters to be used in the view of the widget on the
	 * associated BaseScreen
	 */
	public ParamVector sendParams(ParamVector pv) throws IOException {
		ParamVector result = null;
		RemoteBaseGUIWindow req = null; 
		if ((req = get()) != null)
			result = req.sendParams(pv);
		return result;
	}

	public void display(String message, boolean flush) throws IOException {
		RemoteBaseGUIWindow req = null; 
		if ((req = get()) != null)
			req.display(message, flush);
	}

	// //// CONTROLS OF CONTAINER METHODS /////
	public void controlrequestFocus(int id, int idClient) throws IOException {
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		// Both lookups must succeed: the window by theObject and the control by id inside it;
		// otherwise the focus request is dropped silently.
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				prbgc.requestFocus(req.getClientId(idClient));
	}

	public void controlrestoreFocus(int id, int idClient) throws IOException {
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				prbgc.requestFocus(req.getClientId(idClient), true);
	}

	public String controlsetValue(int id, String value) throws IOException {
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null) {
				// Returns null, not an empty string, when the window or control is missing, unlike
				// the other control getters.
				return prbgc.setValue(value);
			}
		return null;
	}

	public String controlgetValue(int id) throws IOException {
		// Empty string is the default whenever the window or control cannot be found.
		String ret = "";
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				ret = prbgc.getValue();
		return ret;
	}

	public String controlgetProp(int id, int propCode) throws IOException {
		String ret = "";
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				if (prbgc.getComponent() != null)
					ret = prbgc.getProp(propCode);
		return ret;
	}

	public String controlsetProp(int id, String propId, String bufVal,
			int bufLen) throws IOException {
		String ret = "";
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null) {
				// The property name is translated to its numeric code before being passed to the
				// control.
				ret = prbgc.setProp(ParamsValues.getParamValue(propId), bufVal,
						bufLen);
			}
		return ret;
	}

	public String controlgetTitle(int id) throws IOException {
		String ret = "";
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				ret = prbgc.getTitle();
		return ret;
	}

	public void controlsetElementAt(int id, int idx) throws IOException {
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				if (prbgc.getComponent() != null)
					prbgc.setElementAt(idx);
	}

	public void controlsetElementAt(int id, int[] indices) throws IOException {
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				if (prbgc.getComponent() != null)
					prbgc.setElementAt(indices);
	}

	public void controldestroyControlEditor(int id, int idClient)
			throws IOException {
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				prbgc.destroyControlEditor(req.getClientId(idClient));
	}

	public float controlgetLine(int id) throws IOException {
		// Zero is returned for a missing window or control, which callers cannot tell apart from a
		// real position of zero.
		float ret = 0;
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				ret = prbgc.getLinePos();
		return ret;
	}

	public float controlgetColumn(int id) throws IOException {
		float ret = 0;
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				ret = prbgc.getColumnPos();
		return ret;
	}

	public float controlgetSizes(int id) throws IOException {
		float ret = 0;
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				ret = prbgc.getSizes();
		return ret;
	}

	public float controlgetLines(int id) throws IOException {
		float ret = 0;
		RemoteBaseGUIWindow req = null;
		RemoteBaseGUIControl prbgc = null;
		if ((req = get()) != null)
			if ((prbgc = req.getBGC(id)) != null)
				ret = prbgc.getLines();
		return ret;
	}
	// //// END OF CONTROL METHODS /////

	public int getControl(int id, int type) throws IOException {
		// -1 signals that no window was found.
		int ret = -1;
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			ret = req.getControl(id, type);
		return ret;
	}

	public int setProperty(int propId, String property, Object value)
			throws IOException {
		int ret = -1;
		RemoteBaseGUIWindow req = null;
		// Only this one property name is handled; any other name, or a window that is not a
		// RemoteDisplayWindow, returns -1. A null property throws.
		if (property.equals("_debug_window_enabled")) {
			if ((req = get()) != null) {
				if (req instanceof RemoteDisplayWindow) {
					((RemoteDisplayWindow) req).setEnabled(((Boolean) value)
							.booleanValue());
					// 0 reports that the property was applied.
					ret = 0;
				}
			}
		}
		return ret;
	}

	public Object callMethod(int propId, String method, String id, Object[] params) throws IOException {
		return null;
	}

	public Object getProperty(int propId, String property) throws IOException {
		return null;
	}

	public void throwVetoException(int propId, String property, Object[] params) throws IOException {
	}
	
	/**
	 * Reads text from the screen window; an empty string stands for no window.
	 */
	public String acceptFromScreen(int col, int row, int length) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			return req.acceptFromScreen(col, row, length);
		return "";
	}
	
	public String attrFromScreen(int col, int row, int length) throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			return req.attrFromScreen(col, row, length);
		return "";
	}
	
	/**
	 * Unlike its neighbours this method declares no IOException.
	 */
	public void writeToScreen(int col, int row, int length, String text, String attrs) {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.writeToScreen(col, row, length, text, attrs);
	}
	
	public boolean isEnabled() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			return req.isEnabled();
		return false;
	}
	
	/**
	 * 0 is returned when no window is found.
	 */
	public int getLastFocusOwnerID() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			return req.getLastFocusOwnerID();
		return 0;
	}
	
	public void setLayoutManager(String layoutName, String parameters)
			throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.setLayoutManager(layoutName, parameters);
	}
	
	public void unsetLayoutManager() throws IOException {
		RemoteBaseGUIWindow req = null;
		if ((req = get()) != null)
			req.unsetLayoutManager();
	}

	public void setDockInfo(String property) throws IOException {
	}

	public String getDockInfo() {
		return null;
	}
	
	public void setWindowProperty(String property, String value) throws IOException {
	}
	
	public String getWindowProperty(String property) throws IOException {
		return null;
	}

}
