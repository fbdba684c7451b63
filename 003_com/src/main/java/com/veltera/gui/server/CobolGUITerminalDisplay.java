package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;

import java.io.IOException;

/**
 * Server side of a terminal display (client kind 20), sized in character cells. Styles and properties go to the
 * client peer as they are.
 */
public class CobolGUITerminalDisplay extends BaseGUIControl {

	public CobolGUITerminalDisplay(String controlname, ICobolVar var, CobolGUIEnvironment guiEnv) {
		super(controlname, var, guiEnv);
		// Set after super; the client makes a terminal display for kind 20.
		controlPeerType = 20;
		// sized in character cells, as the terminal accept (AbstractCobolGUITerminalAccept)
		setLinesInCell(true);
		// Lines and sizes are both in cells, so the size set by the program counts characters, not
		// pixels.
		setSizesInCell(true);
	}

	protected void componentsetStyle(String styles) throws IOException {
		controlPeersetStyle(styles);
	}

	protected void componentDisplayProp() {
	}

	protected String componentsetProp(int prop, String[] value, boolean servertoo) {
		try {
			// An IOException is passed to ScreenUtility and the property call yields "0".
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
	 * No termination or exception value and no property names of its own.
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
