/*
 * Shifts or stretches each component by the container's change in size since its original size,
 * adding the pixel difference instead of scaling by a ratio.
 */
package com.veltera.gui.client;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

public class ResizeLayout extends VelteraLayout {

	private int currContainerWidth, currContainerHeight;

	public ResizeLayout(Container container) {
		super(container);
	}

	protected void layoutContainer(Dimension size) {
		currContainerWidth = size.width;
		currContainerHeight = size.height;
		super.layoutContainer(size);
	}

	protected int getNewWidth(Rectangle orig) {
		// Width grows from 400 to 500 (+100): a component at x 50 with width 80 gets x 150 or
		// width 180.
		return orig.width + currContainerWidth - origContainerSize.width;
	}

	protected int getNewHeight(Rectangle orig) {
		return orig.height + currContainerHeight - origContainerSize.height;
	}

	protected int getNewX(Rectangle orig) {
		return orig.x + currContainerWidth - origContainerSize.width;
	}

	protected int getNewY(Rectangle orig) {
		return orig.y + currContainerHeight - origContainerSize.height;
	}

}
