package com.veltera.gui.server;

import com.veltera.rts.ICobolVar;

/**
 * Common base of the controls that hold a text value (entry field, combo box, list box, grid,
 * tree view, tab).
 */
public abstract class PlainTextControl extends BaseGUIControl {

	/**
	 * Adds nothing to BaseGUIControl; it gives these controls a common type.
	 */
	public PlainTextControl(String controlName, ICobolVar control, CobolGUIEnvironment statusEnv) {
		super(controlName, control, statusEnv);
	}
}
