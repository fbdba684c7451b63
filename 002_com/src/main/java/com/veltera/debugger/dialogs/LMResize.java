package com.veltera.debugger.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is a Layout Manager that allows components to be resized when the
 * window is resized. Each component can be instructed to be resized in
 * horizontal direction, vertical direction, or both. This is done by
 * supplying a LMResizeData object in the add method of the component. This
 * object contains a value that instructs the layout manager as to how to
 * resize the component.
 */
public class LMResize implements LayoutManager2 {

	/**
	 * The container size from the first layout call. Every later size change is measured against
	 * it.
	 */
	private Dimension origContainerSize;
	/**
	 * A concurrent map, so components can be added or removed while a layout pass is iterating.
	 */
	private ConcurrentHashMap<Component, LMResizeData> constraintsTable = new ConcurrentHashMap<Component, LMResizeData>();
	private int currContainerWidth;
	private int currContainerHeight;

	private int hMargin;
	private int vMargin;
	private int hPad;
	private int vPad;
	private boolean noMinX = true;
	private boolean noMinY = true;

	public LMResize() {
	}

	/**
	 * Creates a layout manager specifying the horizontal and vertical margin,
	 * as well as the horizontal and vertical padding between components.
	 * 
	 * @param hMargin
	 *            the horizontal margin
	 * @param vMargin
	 *            the vertical margin
	 * @param hPad
	 *            the horizontal padding
	 * @param vPad
	 *            the vertical padding
	 */
	public LMResize(int hMargin, int vMargin, int hPad, int vPad) {
		this(hMargin, vMargin, hPad, vPad, true, true);
	}

	/**
	 * Creates a layout manager specifying the horizontal and vertical margin,
	 * as well as the horizontal and vertical padding between components, and
	 * if the components can be made smaller than original size or not.
	 * 
	 * @param hMargin
	 *            the horizontal margin
	 * @param vMargin
	 *            the vertical margin
	 * @param hPad
	 *            the horizontal padding
	 * @param vPad
	 *            the vertical padding
	 * @param noMinX
	 *            true if a component can be smaller than original size in x
	 *            direction
	 * @param noMinY
	 *            true if a component can be smaller than original size in y
	 *            direction
	 */
	public LMResize(int hMargin, int vMargin, int hPad, int vPad, boolean noMinX, boolean noMinY) {
		this.hMargin = hMargin;
		this.vMargin = vMargin;
		this.hPad = hPad;
		this.vPad = vPad;
		this.noMinX = noMinX;
		this.noMinY = noMinY;
	}

	public void addLayoutComponent(String value, Component comp) {
		addLayoutComponent(comp, null);
	}

	public void removeLayoutComponent(Component comp) {
		constraintsTable.remove(comp);
	}

	public Dimension preferredLayoutSize(Container parent) {
		Component compArray[] = parent.getComponents();

		int maxX = 0;
		int maxY = 0;

		for (int i = 0; i < compArray.length; i++) {
			Rectangle rect = compArray[i].getBounds();
			maxX = Math.max(maxX, rect.x + rect.width);
			maxY = Math.max(maxY, rect.y + rect.height);
		}

		return new Dimension(maxX + hMargin, maxY + vMargin);
	}

	/**
	 * The component grows by exactly the change in container size. Example: original 400 wide, now
	 * 500, gives a 200 wide field a width of 300.
	 */
	private int getNewWidth(Rectangle origRect) {
		return (origRect.width + currContainerWidth - origContainerSize.width);
	}

	private int getNewHeight(Rectangle origRect) {
		return (origRect.height + currContainerHeight - origContainerSize.height);
	}

	private int getNewX(Rectangle origRect) {
		return (origRect.x + currContainerWidth - origContainerSize.width);
	}

	private int getNewY(Rectangle origRect) {
		return (origRect.y + currContainerHeight - origContainerSize.height);
	}

	private void setOriginalContainerSize(Dimension dim) {
		// A zero or negative size is ignored, so the baseline is only taken from a container that
		// has really been sized.
		if (dim != null && dim.width > 0 && dim.height > 0) {
			origContainerSize = dim;
		}
	}

	public void layoutContainer(Container parent) {
		// The first pass only records the baseline and moves nothing. Components keep the bounds
		// given with setBounds.
		if (origContainerSize == null) {
			setOriginalContainerSize(parent.getSize());
			return;
		}
		Dimension dim = parent.getSize();
		currContainerWidth = dim.width;
		currContainerHeight = dim.height;

		// Only components added through addLayoutComponent are handled; the others keep their
		// bounds.
		Iterator<Component> iter = constraintsTable.keySet().iterator();
		// For each component...
		while (iter.hasNext()) {
			Component comp = iter.next();
			LMResizeData resizeData = constraintsTable.get(comp);
			Rectangle rect = comp.getBounds();

			// Compute new width
			int newWidth;
			if ((resizeData.action & LMResizeData.RESIZE_X) == LMResizeData.RESIZE_X) {
				if (noMinX) {
					newWidth = getNewWidth(resizeData.origBounds);
				} else {
					// With the minimum kept, shrinking the container never makes the component
					// smaller than its original size.
					newWidth = Math.max(resizeData.origBounds.width,
							getNewWidth(resizeData.origBounds));
				}
			} else {
				newWidth = rect.width;
			}

			// Compute new height
			int newHeight;
			if ((resizeData.action & LMResizeData.RESIZE_Y) == LMResizeData.RESIZE_Y) {
				if (noMinY) {
					newHeight = getNewHeight(resizeData.origBounds);
				} else {
					newHeight = Math.max(resizeData.origBounds.height,
							getNewHeight(resizeData.origBounds));
				}
			} else {
				newHeight = rect.height;
			}

			// Compute new x
			int newX;
			if ((resizeData.action & LMResizeData.MOVE_X) == LMResizeData.MOVE_X) {
				if (noMinX) {
					newX = getNewX(resizeData.origBounds);
				} else {
					newX = Math.max(resizeData.origBounds.x, getNewX(resizeData.origBounds));
				}
			} else {
				newX = rect.x;
			}

			// Compute new y
			int newY;
			if ((resizeData.action & LMResizeData.MOVE_Y) == LMResizeData.MOVE_Y) {
				if (noMinY) {
					newY = getNewY(resizeData.origBounds);
				} else {
					newY = Math.max(resizeData.origBounds.y, getNewY(resizeData.origBounds));
				}
			} else {
				newY = rect.y;
			}

			// If any the 4 values has to be set, do it:

			if (newWidth != rect.width || newHeight != rect.height || newX != rect.x
					|| newY != rect.y) {
				comp.setBounds(newX, newY, newWidth, newHeight);
			}
		}
	}

	public void addLayoutComponent(Component comp, Object constraints) {
		if (constraints == null) {
			// With no constraint the component keeps its place and size (action 0).
			constraints = new LMResizeData(0);
		}
		if (!(constraints instanceof LMResizeData)) {
			throw new IllegalArgumentException("LMResizeData object required.");
		}
		((LMResizeData) constraints).origBounds = comp.getBounds();
		constraintsTable.put(comp, (LMResizeData) constraints);
	}

	/**
	 * Maximum and minimum both equal the preferred size: the outermost component edge plus the
	 * margin.
	 */
	public Dimension maximumLayoutSize(Container parent) {
		return (preferredLayoutSize(parent));
	}

	public Dimension minimumLayoutSize(Container parent) {
		return (preferredLayoutSize(parent));
	}

	public float getLayoutAlignmentX(Container object) {
		return (0.0f);
	}

	public float getLayoutAlignmentY(Container object) {
		return (0.0f);
	}

	public void invalidateLayout(Container object) {
	}

	static int getRight(Component c) {
		Rectangle rect = c.getBounds();
		return (rect.x + rect.width);
	}

	static int getBottom(Component c) {
		Rectangle rect = c.getBounds();
		return (rect.y + rect.height);
	}

	static int getTop(Component c) {
		Point pnt = c.getLocation();
		return (pnt.y);
	}

	static int getLeft(Component c) {
		Point pnt = c.getLocation();
		return (pnt.x);
	}

	/**
	 * Returns a padded copy for placement. Example: 60x20 with hPad 5 and vPad 0 gives 65x20.
	 */
	Dimension getPreferredSize(Component comp) {
		Dimension dim = comp.getPreferredSize();
		dim.width += hPad;
		dim.height += vPad;
		return dim;
	}
}
