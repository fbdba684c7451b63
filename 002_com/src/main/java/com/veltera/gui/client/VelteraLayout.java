package com.veltera.gui.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Base for layouts that reposition and resize registered components when their container changes
 * size; subclasses supply the new geometry from each component's original bounds. The AWT twin of
 * zk.ZKVelteraLayout.
 */
public abstract class VelteraLayout implements LayoutManager2 {

	/**
	 * Action bit flags: the low nibble is for the X axis, the next nibble is for Y. NO_MIN_* lets
	 * a component shrink or move below its original size or position.
	 */
	public static final int RESIZE_X   = 0x00000001;
	public static final int MOVE_X     = 0x00000002;
	public static final int NO_MIN_X   = 0x00000004;
	public static final int RESIZE_Y   = 0x00000010;
	public static final int MOVE_Y     = 0x00000020;
	public static final int NO_MIN_Y   = 0x00000040;
	public static final int RESIZE_X_ANY   = RESIZE_X|NO_MIN_X;
	public static final int RESIZE_Y_ANY   = RESIZE_Y|NO_MIN_Y;
	public static final int MOVE_X_ANY     = MOVE_X|NO_MIN_X;
	public static final int MOVE_Y_ANY     = MOVE_Y|NO_MIN_Y;
	public static final int RESIZE_BOTH = RESIZE_X|RESIZE_Y;
	/**
	 * The _ANY combinations also set NO_MIN_* on their axes, and that flag lowers the move floor
	 * as well as the size floor.
	 */
	public static final int RESIZE_BOTH_ANY = RESIZE_BOTH|RESIZE_X_ANY|RESIZE_Y_ANY;
	public static final int MOVE_BOTH   = MOVE_X|MOVE_Y;
	public static final int MOVE_BOTH_ANY   = MOVE_BOTH|MOVE_X_ANY|MOVE_Y_ANY;

	/**
	 * Per-component constraints, normalized so that 1 <= min <= max on each axis.
	 */
	public static class DefaultLayoutData implements VelteraLayout.LayoutData {

		private int minHeight;
		private int maxHeight;
		private int minWidth;
		private int maxWidth;
		private Rectangle origBounds;
		private int action;

		public DefaultLayoutData(Component comp, int maxWidth, int minWidth, int maxHeight, int minHeight, String ldString) {
			this(comp, maxWidth, minWidth, maxHeight, minHeight, ldString, null);
		}

		public DefaultLayoutData(Component comp, int maxWidth, int minWidth, int maxHeight, int minHeight, String ldString, String controltype) {
			// The original bounds are taken here, so the component must already have its starting
			// place and size.
			this.origBounds = comp.getBounds();
			// A zero or negative maximum means unbounded.
			this.maxWidth = (maxWidth <= 0) ? 1000000 : maxWidth;
			// A minimum below 1 becomes 1, and a maximum below the minimum is raised to it. For
			// example, max 5 with min 10 gives 10..10.
			this.minWidth = (minWidth < 1) ? 1 : minWidth;
			if (this.maxWidth < this.minWidth) {
				this.maxWidth = this.minWidth;
			}
			this.maxHeight = (maxHeight <= 0) ? 1000000 : maxHeight;
			this.minHeight = (minHeight < 1) ? 1 : minHeight;
			if (this.maxHeight < this.minHeight) {
				this.maxHeight = this.minHeight;
			}
			// This is called from the constructor after the limits are set. A subclass override
			// runs before that subclass's own field initializers.
			initialize(ldString, controltype);
		}

		public int getMinHeight() {
			return minHeight;
		}

		public int getMaxHeight() {
			return maxHeight;
		}

		public int getMinWidth() {
			return minWidth;
		}

		public int getMaxWidth() {
			return maxWidth;
		}

		public Rectangle getOrigBounds() {
			// A copy, so callers cannot change the stored bounds.
			return origBounds != null ? new Rectangle(origBounds) : null;
		}

		public int getAction() {
			return action;
		}

		public void setMinHeight(int minHeight) {
			this.minHeight = minHeight;
		}

		public void setMaxHeight(int maxHeight) {
			this.maxHeight = maxHeight;
		}

		public void setMinWidth(int minWidth) {
			this.minWidth = minWidth;
		}

		public void setMaxWidth(int maxWidth) {
			this.maxWidth = maxWidth;
		}

		public void setOrigBounds(Rectangle origBounds) {
			if (origBounds != null) {
				// null is ignored, and the stored bounds are a copy of the argument.
				this.origBounds = new Rectangle(origBounds);
			}
		}

		public void setAction(int action) {
			this.action = action;
		}

		/**
		 * This changes the stored rectangle in place; width and height stay.
		 */
		public void setOrigLocation(int x, int y) {
			this.origBounds.x = x;
			this.origBounds.y = y;
		}

		/**
		 * A non-numeric string leaves the action unchanged; subclasses parse their own syntax.
		 */
		public void initialize(String ldString, String controltype) {
			try {
				setAction(Integer.parseInt(ldString));
			} catch (NumberFormatException e) {
			}
		}
	}

	public interface LayoutData {
		public int getMinHeight();
		public int getMaxHeight();
		public int getMinWidth();
		public int getMaxWidth();
		public Rectangle getOrigBounds();
		public int getAction();
		public void setMinHeight(int minHeight);
		public void setMaxHeight(int maxHeight);
		public void setMinWidth(int minWidth);
		public void setMaxWidth(int maxWidth);
		public void setOrigBounds(Rectangle origBounds);
		public void setAction(int action);
		public void setOrigLocation(int x, int y);
		public void initialize(String ldString, String controltype);
	}

	/**
	 * One entry per component, keyed by the component itself.
	 */
	protected Hashtable<Component, LayoutData> constraintsTable = new Hashtable<Component, LayoutData>();
	private boolean layingOut;
	protected Dimension origContainerSize;

	public VelteraLayout(Container container) {
		// An empty size at construction is not kept, so the first layout pass records the size
		// instead.
		setOriginalContainerSize(container.getSize());
	}

	/**
	 * The first call with no usable original size only records the container's size.
	 */
	public final void layoutContainer(Container parent) {
		// add and remove are synchronized on this too, so the table cannot change during a pass.
		// layingOut is true only during the pass, even when it throws.
		synchronized (this) {
			layingOut = true;
			try {
				Dimension d = parent.getSize();
				if (origContainerSize == null) {
					setOriginalContainerSize(d);
				} else {
					layoutContainer(d);
				}
			} finally {
				layingOut = false;
			}
		}
	}

	public boolean isLayingOut() {
		synchronized (this) {
			return layingOut;
		}
	}

	protected abstract int getNewWidth(Rectangle origBounds);
	protected abstract int getNewHeight(Rectangle origBounds);
	protected abstract int getNewX(Rectangle origBounds);
	protected abstract int getNewY(Rectangle origBounds);

	/**
	 * For each component, only the axes flagged in its action are recomputed; other axes keep the
	 * component's current bounds.
	 */
	protected void layoutContainer(Dimension currContainerSize) {
		for (Component comp : constraintsTable.keySet()) {
			LayoutData lData = constraintsTable.get(comp);
			// NO_MIN_X loosens both width and x. With it, width is floored at getMinWidth and x at
			// 0; without it, at the original width and x.
			boolean noMinX = (lData.getAction() & NO_MIN_X) == NO_MIN_X;
			boolean noMinY = (lData.getAction() & NO_MIN_Y) == NO_MIN_Y;
			Rectangle orig = lData.getOrigBounds();
			Rectangle curr = comp.getBounds();
			int newWidth = curr.width;
			if ((lData.getAction() & RESIZE_X) == RESIZE_X) {
				int minWidth = noMinX ? lData.getMinWidth() : orig.width;
				// Max applies first, then the floor, so a floor above the maximum wins. For
				// example, with original width 100 and max 300, a new 400 gives 300, and a new 60
				// gives 100 without NO_MIN_X.
				newWidth = Math.max(minWidth, Math.min(lData.getMaxWidth(), getNewWidth(orig)));
			}
			int newHeight = curr.height;
			if ((lData.getAction() & RESIZE_Y) == RESIZE_Y) {
				int minHeight = noMinY ? lData.getMinHeight() : orig.height;
				newHeight = Math.max(minHeight, Math.min(lData.getMaxHeight(), getNewHeight(orig)));
			}
			int newX = curr.x;
			if ((lData.getAction() & MOVE_X) == MOVE_X) {
				// The position has a floor but no upper bound.
				newX = Math.max(noMinX ? 0 : orig.x, getNewX(orig));
			}
			int newY = curr.y;
			if ((lData.getAction() & MOVE_Y) == MOVE_Y) {
				newY = Math.max(noMinY ? 0 : orig.y, getNewY(orig));
			}
			// A component whose bounds did not change gets no setBounds call.
			if (newWidth != curr.width || newHeight != curr.height
					|| newX != curr.x || newY != curr.y) {
				comp.setBounds(newX, newY, newWidth, newHeight);
			}
		}
	}

	public synchronized void removeLayoutComponent(Component c) {
		constraintsTable.remove(c);
	}

	public synchronized void addLayoutComponent(Component comp, Object constraints) {
		if (constraints == null) {
			// No constraints means action 0, so the component is never moved or resized.
			// DefaultLayoutData turns max 0 into unbounded.
			constraints = createLayoutData(comp, 0, 1, 0, 1, "0", null);
		}
		if (!(constraints instanceof VelteraLayout.LayoutData)) {
			// Anything other than LayoutData is rejected, so the table holds only LayoutData.
			throw new IllegalArgumentException("LayoutData object required.");
		}
		constraintsTable.put(comp, (LayoutData) constraints);
	}

	public void addLayoutComponent(String name, Component comp) {
		// The name is ignored; the component gets default constraints.
		addLayoutComponent(comp, (Object) null);
	}

	public LayoutData getLayoutData(Component comp) {
		return constraintsTable.get(comp);
	}

	public Dimension getOriginalContainerSize() {
		return origContainerSize;
	}

	/**
	 * null forgets the original size, so the next layout records it again; an empty size is
	 * ignored.
	 */
	public void setOriginalContainerSize(Dimension d) {
		if (d == null) {
			this.origContainerSize = null;
		} else if (d.width > 0 && d.height > 0) {
			this.origContainerSize = d;
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		// The preferred size is the container's current size.
		return parent.getSize();
	}

	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension(0, 0);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.0f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.0f;
	}

	public void invalidateLayout(Container target) {
	}

	public VelteraLayout.LayoutData createLayoutData(Component comp, int maxWidth, int minWidth, int maxHeight, int minHeight, String ld, String controlType) {
		// controlType is not passed on, so DefaultLayoutData.initialize receives null for it.
		return new DefaultLayoutData(comp, maxWidth, minWidth, maxHeight, minHeight, ld);
	}

	public boolean hasDefaultLayoutData(String controlType) {
		return false;
	}

	public String getDefaultLayoutDataString(String controlType) {
		return "0";
	}

	/**
	 * 0 (no move, no resize) for a non-numeric or null string.
	 */
	public int getAction(String ldString) {
		try {
			return Integer.parseInt(ldString);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
