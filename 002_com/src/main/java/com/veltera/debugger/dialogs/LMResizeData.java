package com.veltera.debugger.dialogs;

import java.awt.Rectangle;

/** Layout Constraints Data */

public class LMResizeData {
	/**
	 * Bit flags that may be ORed together. Each bit is checked by itself during layout.
	 */
	public static final int RESIZE_X = 1; // Resize the component horizontally
	public static final int MOVE_X = 2; // Move the component horizontally
	public static final int RESIZE_Y = 4; // Resize the component vertically
	public static final int MOVE_Y = 8; // Move the component vertically
	public static final int RESIZE_BOTH = RESIZE_X | RESIZE_Y; // Resize the component both ways
	public static final int MOVE_BOTH = MOVE_X | MOVE_Y; // Move the component both ways

	/**
	 * Set by the layout manager from the component's bounds when the component is added.
	 */
	Rectangle origBounds;
	int action;
	
	/**
	 * Constructor specifying the action to perform.
	 * 
	 * @param action
	 *            Actions values can be:
	 *            
	 *            <ul>
	 *            <li>LMResizeData.RESIZE_X
	 *            <li>LMResizeData.MOVE_X
	 *            <li>LMResizeData.RESIZE_Y
	 *            <li>LMResizeData.MOVE_Y
	 *            <li>LMResizeData.MOVE_BOTH
	 *            <li>LMResizeData.RESIZE_BOTH
	 *            </ul>
	 */
	public LMResizeData(int action) {
		this.action = action;
	}
}
