/*
 * Client-side proxy that forwards container operations, addressed by the numeric id in theObject,
 * to the matching RemoteBaseGUIWindow in the client's id table. Each call first resolves the
 * window through get(). When the window is gone, the call does nothing and returns a neutral
 * value: null, 0, false, an empty string or -1. Calls that change the page are wrapped in
 * enableDesktop()/disableDesktop() and run only when enableDesktop() reports success, while plain
 * reads and some setters call the window directly. Control-level calls take a server id, find the
 * child control through the window's getBGC, and run against that control inside the same bracket.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.client.ClientRemoteObject;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;

import org.zkoss.zk.ui.event.Events;

/**
 * Each instance stands for one remote container window, identified by the theObject id that get()
 * resolves on every call.
 */
public class RemoteContainerImpl extends ClientRemoteObject implements RemoteContainer {

	private static final long serialVersionUID = 65476576476548L;

	/**
	 * Factory that gives access to the client whose id table maps theObject and font handles to
	 * local objects; only the second constructor sets it.
	 */
	private GuiFactoryImpl gf;

	/**
	 * Leaves gf null, and get() dereferences gf, so the forwarding methods need gf assigned before
	 * use.
	 */
	public RemoteContainerImpl() throws IOException {
	}

	public RemoteContainerImpl(GuiFactoryImpl gf) throws IOException {
		this.gf = gf;
	}

	/**
	 * Resolves theObject through the client's id table on every call instead of caching it, so a
	 * window removed from the table is seen at once. An entry of any other type is treated as
	 * absent and yields null.
	 */
	private RemoteBaseGUIWindow get() {
		Object o = gf.getClient().getId(theObject);
		if (o != null && o instanceof RemoteBaseGUIWindow) {
			return (RemoteBaseGUIWindow) o;
		}
		return null;
	}

	/**
	 * Pattern used by most mutating methods: look up the window, and only if enableDesktop()
	 * returns true perform the change and then call disableDesktop(), keeping the two calls
	 * paired. If enableDesktop() fails, the request is dropped without any error.
	 */
	public void add(int controlID) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.add(controlID, null);
				w.disableDesktop();
			}
		}
	}

	/**
	 * The id-table entry is deleted and theObject reset to 0 even when the window was not found or
	 * enableDesktop() failed. After this call, get() looks up id 0 instead of the old window.
	 */
	public void destroy() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.destroy();
				w.disableDesktop();
			}
		}
		gf.getClient().delId(theObject);
		theObject = 0;
	}

	/**
	 * Read-only lookups like this one skip the desktop bracket and return null when the window is
	 * gone.
	 */
	public Rectangle getBounds() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			return w.getBounds();
		}
		return null;
	}

	public Rectangle getMainBounds() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			return w.getMainBounds();
		}
		return null;
	}

	/**
	 * Returns 0 when no window is found, which callers can't tell apart from a real zero cell
	 * height; getCellWidth below behaves the same way.
	 */
	public float getCellHeight() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			return w.getCellHeight();
		}
		return 0;
	}

	public float getCellWidth() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			return w.getCellWidth();
		}
		return 0;
	}

	public Insets getInsets() throws IOException {
		RemoteBaseGUIWindow w = null;
		Insets Return = null;
		Insets ki = null;
		if ((w = get()) != null) {
			Return = w.getInsets();
		}
		return Return;
	}

	public boolean isMainApplicationWindow() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			return w.isMainApplicationWindow();
		}
		return false;
	}

	public void remove(int controlID) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.remove(controlID);
				w.disableDesktop();
			}
		}
	}

	public void close(int controlID, boolean nodisplay) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.close(controlID, nodisplay);
				w.disableDesktop();
			}
		}
	}

	/**
	 * Unlike the setters around it, this one skips enableDesktop()/disableDesktop() and calls the
	 * window directly. So do the cell-size, min/max line and size, popup area, timer and label
	 * offset setters.
	 */
	public void setActiveWindow(boolean b) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setActiveWindow(b);
		}
	}

	public void setAutoResize(boolean f) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setAutoResize(f);
				w.disableDesktop();
			}
		}
	}

	public void setBackgroundIdx(int idx) throws IOException {
		RemoteBaseGUIWindow w;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setBackgroundIdx(idx);
				w.disableDesktop();
			}
		}
	}

	public void setCellHeight(float ch) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setCellHeight(ch);
		}
	}

	public void setCellWidth(float cw) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setCellWidth(cw);
		}
	}

	/**
	 * Overload taking a font handle. The handle is resolved through the same client id table and
	 * must map to a LocalFontCmp, otherwise the cast throws ClassCastException. The font's height
	 * becomes the window's cell height, so a font reporting 14 sets cell height 14.
	 */
	public void setCellHeight(int hndl) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setCellHeight(((LocalFontCmp) gf.getClient().getId(hndl))
					.getHeight());
		}
	}

	/**
	 * Same as the handle-based height overload, but uses the font's width for the cell width.
	 */
	public void setCellWidth(int hndl) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setCellWidth(((LocalFontCmp) gf.getClient().getId(hndl))
					.getWidth());
		}
	}

	public void setDefaultLocation(int ownerWindowID) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setDefaultLocation(ownerWindowID);
				w.disableDesktop();
			}
		}
	}

	public void setFont(int fontId) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setFont(fontId);
				w.disableDesktop();
			}
		}
	}

	public void setForegroundIdx(int idx) throws IOException {
		RemoteBaseGUIWindow w;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setForegroundIdx(idx);
				w.disableDesktop();
			}
		}
	}

	public void setLocation(int x, int y) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setLocation(x, y);
				w.disableDesktop();
			}
		}
	}

	public void setMaxLines(int maxLines) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setMaxLines(maxLines);
		}
	}

	public void setMaxSize(int maxSize) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setMaxSize(maxSize);
		}
	}

	public void setMinLines(int minLines) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setMinLines(minLines);
		}
	}

	public void setMinSize(int minSize) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setMinSize(minSize);
		}
	}

	public void setPopupArea() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setPopupArea();
		}
	}

	public void setResizable(boolean r) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setResizable(r);
				w.disableDesktop();
			}
		}
	}

	public void setSize(float width, float height) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setSize(width, height);
				w.disableDesktop();
			}
		}
	}

	public void setTitle(String t) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setTitle(t);
				w.disableDesktop();
			}
		}
	}

	public void setScreenSize(int size) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setScreenSize(size);
				w.disableDesktop();
			}
		}
	}

	public void setTitlePosition(int t) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setTitlePosition(t);
				w.disableDesktop();
			}
		}
	}

	public void setVisible(boolean b) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setVisible(b);
				w.disableDesktop();
			}
		}
	}

	public void setEnabled(boolean b) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setEnabled(b);
				w.disableDesktop();
			}
		}
	}

	public void setWithSystemMenu(boolean b) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setWithSystemMenu(b);
				w.disableDesktop();
			}
		}
	}

	public void toFront() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.toFront();
				w.disableDesktop();
			}
		}
	}

	public void setModal(boolean m) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setModal(m);
				w.disableDesktop();
			}
		}
	}

	public void setAction(float cv) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setAction(cv);
				w.disableDesktop();
			}
		}
	}

	public void setTitleBar(boolean b) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setTitleBar(b);
				w.disableDesktop();
			}
		}
	}

	public void startTimer(long hSeconds) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.startTimer(hSeconds);
		}
	}

	public void requestFocus() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.requestFocus();
				w.disableDesktop();
			}
		}
	}

	public void setLabelOffset(int offs) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setLabelOffset(offs);
		}
	}

	public void setIcon(int imageId) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setIcon(imageId);
				w.disableDesktop();
			}
		}
	}

	public void setToolTipText(String ttt) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.setToolTipText(ttt);
				w.disableDesktop();
			}
		}
	}

	public void clearFocusOwner() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				w.clearFocusOwner();
				w.disableDesktop();
			}
		}
	}

	/**
	 * Defaults busy to true.
	 */
	public ParamVector sendParams(ParamVector param) throws IOException {
		return sendParams(param, true);
	}

	/**
	 * Unlike the other bracketed calls, the result of enableDesktop(busy) is not checked, so the
	 * window's sendParams runs whenever the window is found. busy is passed to both enable and
	 * disable so they match. Returns null when no window resolves.
	 */
	public ParamVector sendParams(ParamVector param, boolean busy)
			throws IOException {
		ParamVector Return = null;
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.enableDesktop(busy);
			Return = w.sendParams(param);
			w.disableDesktop(busy);
		}
		return Return;
	}

	public void display(String str, boolean eol) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.display(str, eol);
		}
	}

	/**
	 * srvid names a control of this window, which getBGC maps to the client control. lastfocusid
	 * is translated with getClientId into the window's client-side id before the control is
	 * focused. Nothing happens if either lookup gives null.
	 */
	public void controlrequestFocus(int srvid, int lastfocusid)
			throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null) {
			if (w.enableDesktop()) {
				b.requestFocus(w.getClientId(lastfocusid));
				w.disableDesktop();
			}
		}
	}

	/**
	 * Same as controlrequestFocus, but passes true as the second argument of requestFocus.
	 */
	public void controlrestoreFocus(int srvid, int lastfocusid)
			throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null) {
			if (w.enableDesktop()) {
				b.requestFocus(w.getClientId(lastfocusid), true);
				w.disableDesktop();
			}
		}
	}

	/**
	 * Returns null when the window, control or desktop bracket is unavailable, whereas the getters
	 * below return an empty string in that case.
	 */
	public String controlsetValue(int srvid, String val) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		String Return = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null) {
			if (w.enableDesktop()) {
				Return = b.setValue(val);
				w.disableDesktop();
			}
		}
		return Return;
	}

	public String controlgetValue(int srvid) throws IOException {
		String Return = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null) {
			if (w.enableDesktop()) {
				Return = b.getValue();
				w.disableDesktop();
			}
		}
		return Return;
	}

	/**
	 * Also requires the control to have a component. Without one, the empty string is returned and
	 * the desktop bracket is not entered.
	 */
	public String controlgetProp(int srvid, int key) throws IOException {
		String Return = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null
				&& b.getComponent() != null) {
			if (w.enableDesktop()) {
				Return = b.getProp(key);
				w.disableDesktop();
			}
		}
		return Return;
	}

	/**
	 * The string key is mapped to its numeric parameter code through ParamsValues.getParamValue
	 * before reaching setProp; value and len pass through unchanged.
	 */
	public String controlsetProp(int srvid, String key, String value, int len)
			throws IOException {
		String Return = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null) {
			if (w.enableDesktop()) {
				Return = b.setProp(ParamsValues.getParamValue(key), value, len);
				w.disableDesktop();
			}
		}
		return Return;
	}

	public String controlgetTitle(int srvid) throws IOException {
		String Return = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null) {
			if (w.enableDesktop()) {
				Return = b.getTitle();
				w.disableDesktop();
			}
		}
		return Return;
	}

	/**
	 * ceid is converted with getClientId, like the focus ids above, before the control's editor is
	 * destroyed.
	 */
	public void controldestroyControlEditor(int srvid, int ceid)
			throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null) {
			if (w.enableDesktop()) {
				b.destroyControlEditor(w.getClientId(ceid));
				w.disableDesktop();
			}
		}
	}

	/**
	 * Selection updates skip the desktop bracket and, like controlgetProp, do nothing for a
	 * control without a component. The array overload below works the same way for several
	 * indexes.
	 */
	public void controlsetElementAt(int srvid, int idx) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null
				&& b.getComponent() != null) {
			b.setElementAt(idx);
		}
	}

	public void controlsetElementAt(int srvid, int[] idxs) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null
				&& b.getComponent() != null) {
			b.setElementAt(idxs);
		}
	}

	/**
	 * Position and size getters call the control without the bracket and return 0 when the window
	 * or control is missing.
	 */
	public float controlgetLine(int srvid) throws IOException {
		float Return = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null) {
			Return = b.getLinePos();
		}
		return Return;
	}

	public float controlgetColumn(int srvid) throws IOException {
		float Return = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null) {
			Return = b.getColumnPos();
		}
		return Return;
	}

	public float controlgetSizes(int srvid) throws IOException {
		float Return = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null) {
			Return = b.getSizes();
		}
		return Return;
	}

	public float controlgetLines(int srvid) throws IOException {
		float Return = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w = get()) != null && (b = w.getBGC(srvid)) != null) {
			Return = b.getLines();
		}
		return Return;
	}

	/**
	 * Returns -1 when no window resolves, otherwise whatever the window reports for the pixel
	 * position rowpix, colpix.
	 */
	public int getControl(int rowpix, int colpix) throws IOException {
		int Return = -1;
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			Return = w.getControl(rowpix, colpix);
		}
		return Return;
	}

	/**
	 * Has two paths. The name "_debug_window_enabled" ignores srvid, requires propVal to be a
	 * Boolean and the window to be a RemoteDisplayWindow, and returns 0 on success. For example,
	 * Boolean.FALSE for such a window disables it and returns 0, while any other window type
	 * leaves the result at -1. Every other property name goes to the bean control.
	 */
	public int setProperty(int srvid, String propName, Object propVal)
			throws IOException {
		int Return = -1;
		RemoteBaseGUIWindow w = null;
		if (propName.equals("_debug_window_enabled")) {
			if ((w = get()) != null && w instanceof RemoteDisplayWindow) {
				((RemoteDisplayWindow) w).setEnabled(((Boolean) propVal)
						.booleanValue());
				Return = 0;
			}
		} else {
			RemoteJavaBean b = null;
			// The control behind srvid must be a RemoteJavaBean or the cast throws. ZK's
			// Events.inEventListener() reports whether the current thread is running an event
			// listener. When it is, the || skips enableDesktop(), and the same test skips the
			// matching disableDesktop() below, so the pair stays balanced. The three bean methods
			// that follow use this same guard.
			if ((w = get()) != null
					&& (b = (RemoteJavaBean) w.getBGC(srvid)) != null
					&& ((Events.inEventListener()) || w.enableDesktop())) {
				Return = b.setProperty(propName, propVal);
				if (!Events.inEventListener()) {
					w.disableDesktop();
				}
			}
		}

		return Return;
	}

	public Object callMethod(int srvid, String methodName, String signature,
			Object[] parameters) throws IOException {
		// Stays null when the window or bean is missing or enableDesktop() fails; otherwise it
		// holds whatever the bean's callMethod returns for the given name, signature and
		// parameters.
		Object Return = null;
		RemoteBaseGUIWindow w = null;
		RemoteJavaBean b = null;
		if ((w = get()) != null
				&& (b = (RemoteJavaBean) w.getBGC(srvid)) != null
				&& ((Events.inEventListener()) || w.enableDesktop())) {
			Return = b.callMethod(methodName, signature, parameters);
			if (!Events.inEventListener()) {
				w.disableDesktop();
			}
		}
		return Return;
	}

	public Object getProperty(int srvid, String propName) throws IOException {
		Object Return = null;
		RemoteBaseGUIWindow w = null;
		RemoteJavaBean b = null;
		if ((w = get()) != null
				&& (b = (RemoteJavaBean) w.getBGC(srvid)) != null
				&& ((Events.inEventListener()) || w.enableDesktop())) {
			Return = b.getProperty(propName);
			if (!Events.inEventListener()) {
				w.disableDesktop();
			}
		}
		return Return;
	}

	/**
	 * Asks the bean control to raise the named exception with excArgs; nothing happens if the
	 * window, the bean or the desktop guard is unavailable.
	 */
	public void throwVetoException(int srvid, String excName, Object[] excArgs)
			throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteJavaBean b = null;
		if ((w = get()) != null
				&& (b = (RemoteJavaBean) w.getBGC(srvid)) != null
				&& ((Events.inEventListener()) || w.enableDesktop())) {
			b.throwVetoException(excName, excArgs);
			if (!Events.inEventListener()) {
				w.disableDesktop();
			}
		}
	}

	/**
	 * Screen-text access skips the bracket and returns an empty string when the window is gone.
	 * attrFromScreen behaves the same way, and writeToScreen then writes nothing.
	 */
	public String acceptFromScreen(int line, int col, int size)
			throws IOException {
		RemoteBaseGUIWindow w;
		if ((w = get()) != null) {
			return w.acceptFromScreen(line, col, size);
		}
		return "";
	}

	public String attrFromScreen(int line, int col, int size)
			throws IOException {
		RemoteBaseGUIWindow w = get();
		if (w != null) {
			return w.attrFromScreen(line, col, size);
		}
		return "";
	}

	public void writeToScreen(int line, int col, int size, String chr,
			String atr) throws IOException {
		RemoteBaseGUIWindow w = get();
		if (w != null) {
			w.writeToScreen(line, col, size, chr, atr);
		}
	}

	/**
	 * Layout-manager changes and their removal below pass straight to the window without the
	 * desktop bracket.
	 */
	public void setLayoutManager(String type, String defaults)
			throws IOException {
		RemoteBaseGUIWindow w;
		if ((w = get()) != null) {
			w.setLayoutManager(type, defaults);
		}
	}

	public void unsetLayoutManager() throws IOException {
		RemoteBaseGUIWindow w;
		if ((w = get()) != null) {
			w.unsetLayoutManager();
		}
	}

	/**
	 * Returns false both when the window is disabled and when it can't be reached or
	 * enableDesktop() fails.
	 */
	public boolean isEnabled() throws IOException {
		RemoteBaseGUIWindow w = null;
		boolean Return = false;
		if ((w = get()) != null) {
			if (w.enableDesktop()) {
				Return = w.isEnabled();
				w.disableDesktop();
			}
		}
		return Return;
	}

	/**
	 * Returns 0 when no window resolves.
	 */
	public int getLastFocusOwnerID() throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			return w.getLastFocusOwnerID();
		}
		return 0;
	}

	public void setDockInfo(String t) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			w.setDockInfo(t);
		}		
	}

	/**
	 * Unlike the other window calls here, this one declares no IOException; it returns null when
	 * no window resolves.
	 */
	public String getDockInfo() {
		RemoteBaseGUIWindow w = null;
		if ((w = get()) != null) {
			return w.getDockInfo();
		}	
		return null;
	}

	public void setWindowProperty(String propName, String propValue) throws IOException {
	}

	public String getWindowProperty(String propName) throws IOException {
		return null;
	}

}
