/*
 * Operations on a window that can be invoked remotely. They add and remove controls by id, set
 * title, geometry, colors and focus, and read and write text at screen positions. They also
 * forward value, property and method requests to a control named by its integer id. Every method
 * declares IOException. The two search-panel methods have default bodies, so implementations that
 * lack that feature need not override them.
 */
package com.veltera.gui;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;

public interface RemoteContainer extends PicobolRemoteObject {

	/**
	 * Shared key string; callers and implementations that refer to this constant rather than the
	 * literal stay in step if it changes.
	 */
	public static final String DEBUG_WINDOW_ENABLED_PROPERTY = "_debug_window_enabled";

	public void add(int ctrl_id) throws IOException;

	public void remove(int ctrl_id) throws IOException;

	public void close(int status, boolean real) throws IOException;

	public void setActiveWindow(boolean is_active_window) throws IOException;

	public void setLocation(int x, int y) throws IOException;

	public void setAutoResize(boolean b) throws IOException;

	public void setPopupArea() throws IOException;

	/**
	 * Size is given as floats, while setLocation takes ints.
	 */
	public void setSize(float x_size, float y_size) throws IOException;

	public void setDefaultLocation(int w_posizione_x) throws IOException;

	public void setTitle(String w_titolo) throws IOException;

	public void setScreenSize(int w_max_x) throws IOException;

	public void setTitlePosition(int pos) throws IOException;

	public void setBackgroundIdx(int rgb_palette_idx) throws IOException;

	public void setFont(int address) throws IOException;

	public void setForegroundIdx(int rgb_palette_idx) throws IOException;

	public void setResizable(boolean b) throws IOException;

	public void setMinSize(int value) throws IOException;

	public void setMaxSize(int value) throws IOException;

	public void setMinLines(int value) throws IOException;

	public void setMaxLines(int value) throws IOException;

	public void setVisible(boolean b) throws IOException;

	public void setEnabled(boolean b) throws IOException;

	public void setWithSystemMenu(boolean b) throws IOException;

	public boolean isMainApplicationWindow() throws IOException;

	public Insets getInsets() throws IOException;

	public void destroy() throws IOException;

	public void toFront() throws IOException;

	public Rectangle getMainBounds() throws IOException;

	public Rectangle getBounds() throws IOException;

	public float getCellHeight() throws IOException;

	public float getCellWidth() throws IOException;

	/**
	 * setCellWidth and setCellHeight each have int and float overloads chosen by the argument's
	 * static type: setCellWidth(10) calls the int version, while setCellWidth(10f) or
	 * setCellWidth(10.5f) calls the float one.
	 */
	public void setCellWidth(int cell_width) throws IOException;

	public void setCellHeight(int cell_height) throws IOException;

	public void setCellWidth(float cell_width) throws IOException;

	public void setCellHeight(float cell_height) throws IOException;

	public void setModal(boolean modal) throws IOException;

	public void setAction(float action_mode) throws IOException;

	public void setTitleBar(boolean b) throws IOException;

	public void startTimer(long micro) throws IOException;

	public void requestFocus() throws IOException;

	public void setLabelOffset(int labeloffset) throws IOException;

	public void setIcon(int address) throws IOException;

	public void setToolTipText(String text) throws IOException;

	public void clearFocusOwner() throws IOException;

	public void display(String value, boolean highlight) throws IOException;

	/**
	 * Takes and returns a ParamVector, the type-coded parameter list defined in this package.
	 */
	public ParamVector sendParams(ParamVector pv) throws IOException;

	/**
	 * The control methods below name a control by its integer id instead of a reference, so every
	 * control request goes through the container.
	 */
	public void controlrequestFocus(int controlID, int type) throws IOException;

	public void controlrestoreFocus(int controlID, int type) throws IOException;

	/**
	 * controlsetValue and controlsetProp both return a String as well as applying the change.
	 */
	public String controlsetValue(int controlID, String value)
			throws IOException;

	public String controlgetValue(int controlID) throws IOException;

	public String controlgetProp(int controlID, int what) throws IOException;

	public String controlsetProp(int controlID, String index, String value,
			int numArgs) throws IOException;

	public String controlgetTitle(int controlID) throws IOException;

	public void controlsetElementAt(int controlID, int[] data)
			throws IOException;

	public void controlsetElementAt(int controlID, int data) throws IOException;

	public void controldestroyControlEditor(int controlID, int type)
			throws IOException;

	public float controlgetLine(int controlID) throws IOException;

	public float controlgetColumn(int controlID) throws IOException;

	public float controlgetLines(int controlID) throws IOException;

	public float controlgetSizes(int controlID) throws IOException;

	public int getControl(int controlID, int command) throws IOException;

	/**
	 * Generic property and method access: property and method names are strings, values are passed
	 * as Object or Object[], and setProperty returns an int.
	 */
	public int setProperty(int controlID, String prop, Object value)
			throws IOException;

	public Object callMethod(int controlID, String prop, String methodname,
			Object[] values) throws IOException;

	public Object getProperty(int controlID, String prop) throws IOException;

	public void throwVetoException(int controlID, String msg, Object[] values)
			throws IOException;

	/**
	 * The screen text methods locate text by row, column and length; writeToScreen adds a style
	 * and a compute_len string.
	 */
	public String acceptFromScreen(int row, int col, int len) throws IOException;

	public String attrFromScreen(int row, int col, int len) throws IOException;

	public void writeToScreen(int row, int col, int style, String value,
			String compute_len) throws IOException;

	public void setLayoutManager(String layout, String layoutparameter)
			throws IOException;

	public void unsetLayoutManager() throws IOException;

	public boolean isEnabled() throws IOException;

	public int getLastFocusOwnerID() throws IOException;

	// DOCK
	public void setDockInfo(String dockInfo) throws IOException;

	public String getDockInfo() throws IOException;

	/**
	 * Window properties are stored and read as name-value strings.
	 */
	public void setWindowProperty(String name, String value) throws IOException;

	public String getWindowProperty(String name) throws IOException;

	/**
	 * Sets one option of the search panel of a control (grid, list box, tree view) of this
	 * window; windows whose controls have no search panel ignore it.
	 */
	public default void setSearchPanelSetting(int ctrl_id, short option, boolean value) throws IOException {
	}

	/**
	 * The search panel options of a control of this window, or null when it has none.
	 */
	public default boolean[] getSearchPanelSettings(int ctrl_id) throws IOException {
		// Callers must test for null before indexing the result, since any implementation that
		// does not override this method returns it.
		return null;
	}

}
