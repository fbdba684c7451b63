package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;

import java.io.IOException;

/**
 * Server side of a control whose kind is not known when it is made. Styles and properties go to the client peer as they are.
 */
public class CobolGUIControl extends BaseGUIControl {

	public CobolGUIControl(String controlname, ICobolVar var, CobolGUIEnvironment guiEnv) {
		super(controlname, var, guiEnv);
	}

	/**
	 * A control of no kind (type 0, a screen group) is known to the client by its HG id, which
	 * its children name as their parent.
	 */
	protected boolean initialize(DisplayWindow displayWindow) {
		// Without a window the control gets no HG id, so no child can name it as parent.
		if (displayWindow != null) {
			controlPeerServerIdHG = displayWindow.setServerId(this);
		}
		return true;
	}

	protected void componentsetStyle(String styles) throws IOException {
		controlPeersetStyle(styles);
	}

	protected void componentDisplayProp() {
	}

	protected String componentsetProp(int prop, String[] value, boolean servertoo) {
		try {
			// An IOException goes to ScreenUtility and the caller gets "0" instead of the peer's
			// answer.
			return controlPeersetProp(prop, value, servertoo);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	protected String componentsetProp(int prop, ICobolVar rvalue, int idx, boolean servertoo) {
		try {
			return controlPeersetProp(prop, rvalue, idx, servertoo);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	/**
	 * This control has no termination value, exception value or property names of its own: 0 and
	 * "".
	 */
	protected int getTerminationValue() {
		return 0;
	}

	protected int getExceptionValue() {
		return 0;
	}

	protected String getPropName(int propIdx) {
		return "";
	}
}
