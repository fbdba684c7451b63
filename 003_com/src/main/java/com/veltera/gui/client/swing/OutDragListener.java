package com.veltera.gui.client.swing;

import java.awt.Point;

/**
 * The drag and drop side of a control, used by FromToTransferHandler. Drag mode 1 allows drag,
 * 2 drop, 3 both.
 */
public interface OutDragListener {
	public int getDragMode();

	public void sendDragEvent();

	public boolean isDragFailed();

	public boolean isDropOK();

	/**
	 * Called on a drop with the point where it happened.
	 */
	public void sendDropEvent(Point xy);
}
