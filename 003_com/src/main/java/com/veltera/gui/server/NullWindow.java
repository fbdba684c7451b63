package com.veltera.gui.server;

import com.veltera.gui.RemoteRecordAccept;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;

/**
 * The window handed out when the user interface is disabled: it has no client peer and every
 * operation on it does nothing. The twin of NullControl.
 */
public class NullWindow extends BaseGUIWindow {

	public NullWindow() {
		super();
	}

	/**
	 * One instance per runtime environment, kept in VelteraSystem.
	 */
	public static NullWindow getInstance() {
		// Kept in VelteraSystem under this class, one per runtime environment.
		NullWindow nullwindow = (NullWindow) VelteraSystem.get(NullWindow.class);
		if (nullwindow == null) {
			nullwindow = new NullWindow();
			VelteraSystem.set(NullWindow.class, nullwindow);
		}
		return nullwindow;
	}

	void componentsetSize(float lines, float sizes) {
	}

	void componentsetAcceptDisplayFont(FontCmp cmp) {
	}

	void componentsetControlFont(FontCmp cmp) {
	}

	/**
	 * No control font: callers get null here, not the default font.
	 */
	FontCmp componentgetControlFont() {
		return null;
	}

	void componentsetFont() {
	}

	void componentsetAtLine(float line) {
	}

	void componentsetAtColumn(float column) {
	}

	float getSubAtLine() {
		return 0;
	}

	float getSubAtColumn() {
		return 0;
	}

	void componentsetAtLocation() {
	}

	void componentsetBackground(int cmp) {
	}

	void componentsetForeground(int cmp) {
	}

	void componentsetTitle(String title) {
	}

	void componentsetTitleBar(boolean titleBar) {
	}

	void componentsetAutoMinimize(boolean autoMinimize) {
	}

	void componentsetAutoResize(boolean autoResize) {
	}

	/**
	 * Setters and style calls return this, so chained calls keep working on the null window.
	 */
	public BaseGUIWindow setHandle(ICobolVar cv) {
		return this;
	}

	BaseGUIWindow componentendDisplay() {
		return this;
	}

	BaseGUIWindow componentcheck() {
		return this;
	}

	public BaseGUIWindow setStyle(String class1) {
		return this;
	}

	public BaseGUIWindow unsetStyle(String class1) {
		return this;
	}

	public BaseGUIWindow setModal(boolean class1) {
		return this;
	}

	public int fireevent(RemoteRecordAccept recordAccept) {
		return 0;
	}

	/**
	 * An empty array, not null, so callers can loop over it without a check.
	 */
	public int[] loadEraseField(BaseGUIControl control) {
		return new int[0];
	}

	protected void deleteChildGraphics(BaseGUIControl control) throws IOException {
	}

	public String toString() {
		return "NULL WINDOW";
	}
}
