/*
 * Moves and resizes registered controls when their container changes size, using per-control
 * LayoutData that holds the original bounds, size limits and an action bitmask. Subclasses compute
 * new width, height, x and y from the original bounds. layoutContainer clamps each result and
 * applies it only when it differs. The first layout call with a usable size only records the
 * original container size. Controls added without data get action 0 and are never changed.
 */
package com.veltera.gui.client.zk;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;

import org.zkoss.zul.impl.XulElement;

public abstract class ZKVelteraLayout {

	/**
	 * Bit flags combined with |. RESIZE and MOVE enable an axis, and NO_MIN lowers the floor from
	 * the original bounds to the stored minimum, or to 0 for position. For example RESIZE_BOTH_ANY
	 * is 0x01|0x10|0x04|0x40 = 0x55.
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
	public static final int RESIZE_BOTH_ANY = RESIZE_BOTH|RESIZE_X_ANY|RESIZE_Y_ANY;
	public static final int MOVE_BOTH   = MOVE_X|MOVE_Y;
	public static final int MOVE_BOTH_ANY   = MOVE_BOTH|MOVE_X_ANY|MOVE_Y_ANY;	
	
	/**
	 * The setters store values as given, without the constructor's normalising.
	 */
	public static class DefaultLayoutData implements ZKVelteraLayout.LayoutData {
		
		private int minHeight;
		private int maxHeight;
		private int minWidth;
		private int maxWidth;
		private Rectangle origBounds;
		private int action;
		
		public DefaultLayoutData( RemoteBaseGUIControl comp ,int maxWidth ,int  minWidth ,int  maxHeight ,int  minHeight ,String ldString ) {
			this(comp ,  maxWidth ,   minWidth ,   maxHeight ,   minHeight ,ldString, null);
		}
		
		/**
		 * A maximum of 0 or less becomes 1000000, a minimum below 1 becomes 1, and a maximum under
		 * the minimum is raised to it: max 50 with min 80 gives 80 for both.
		 */
		public DefaultLayoutData( RemoteBaseGUIControl comp ,int maxWidth ,int  minWidth ,int  maxHeight ,int  minHeight ,String ldString , String controltype) {
			this.origBounds = comp.getBounds();
			if (maxWidth <= 0) {
				this.maxWidth = 1000000;
			} else {
				this.maxWidth = maxWidth;
			}
			if (minWidth < 1) {
				this.minWidth= 1;
			} else {
				this.minWidth = minWidth;
			}
			if (this.maxWidth< this.minWidth) {
				this.maxWidth = this.minWidth;
			}
			if (maxHeight <= 0) {
				this.maxHeight = 1000000;
			} else {
				this.maxHeight = maxHeight;
			}
			if (minHeight < 1) {
				this.minHeight= 1;
			} else {
				this.minHeight = minHeight;
			}
			if (this.maxHeight< this.minHeight) {
				this.maxHeight = this.minHeight;
			}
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

		/**
		 * Returns a copy, so callers cannot change the stored bounds; setOrigBounds also copies
		 * and ignores null.
		 */
		public Rectangle getOrigBounds() {
			return origBounds!=null?new Rectangle(origBounds):null;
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
				this.origBounds = new Rectangle(origBounds);
			}
		}


		public void setAction(int action) {
			this.action = action;
		}

		/**
		 * Changes the stored bounds in place; origBounds must be non-null.
		 */
		public void setOrigLocation(int x, int y) {
			this.origBounds.x = x;
			this.origBounds.y = y;			
		}

		/**
		 * Parses ldString as a decimal mask; unparsable text keeps the current action, which is 0
		 * for a new object.
		 */
		public void initialize(String ldString, String controltype) {
			try {
				setAction(Integer.parseInt(ldString));
			} catch (NumberFormatException e) {

			}
		}
		

	}
	
	public interface LayoutData {
		public int getMinHeight() ;
		public int getMaxHeight() ;
		public int getMinWidth() ;
		public int getMaxWidth() ;
		public Rectangle getOrigBounds();
		public int getAction() ;
		public void setMinHeight(int minHeight) ;
		public void setMaxHeight(int maxHeight) ;
		public void setMinWidth(int minWidth) ;
		public void setMaxWidth(int maxWidth) ;
		public void setOrigBounds(Rectangle origBounds);
		public void setAction(int action) ;
		public void setOrigLocation(int x, int y);
		public void initialize(String ldString, String controltype);
	}
	
	/**
	 * One entry per control; adding the same control again replaces its data. The menu/toolbar
	 * offset comes from whichever control Hashtable iteration returns first.
	 */
	protected Hashtable<RemoteBaseGUIControl, LayoutData> constraintsTable = new Hashtable<RemoteBaseGUIControl, LayoutData>();
	private  boolean layingOut;
	protected Dimension origContainerSize;

	public ZKVelteraLayout(Dimension d) {
		setOriginalContainerSize(d);
	}
	
	/**
	 * Holds the instance lock and clears layingOut in finally even if a subclass throws. Until an
	 * original size is known, the call only tries to record d, and a null or non-positive d leaves
	 * it unknown.
	 */
	public final void layoutContainer(XulElement xe, Dimension d) {
		synchronized (this) {
			layingOut = true;
			try {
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
	

	
	protected abstract int getNewWidth(Rectangle origBounds );
	protected abstract int getNewHeight( Rectangle origBounds );
	protected abstract int getNewX( Rectangle origBounds );
	protected abstract int getNewY( Rectangle origBounds );
	
	/**
	 * Action bits decide which of width, height, x and y are recomputed; the others keep the
	 * control's current values.
	 */
	protected void layoutContainer(Dimension currContainerSize) {
		// menu/toolbar offset, taken from the first component and applied to resized heights and moved Y positions
		int offsmenutoolbar = -1;
		PicobolWidget pw = null;
		for (RemoteBaseGUIControl comp : constraintsTable.keySet())  {
			if (offsmenutoolbar == -1) {
				offsmenutoolbar = comp.getOffsMenuToolbar();
			}
			pw = comp.getComponent() ;
			LayoutData lData = constraintsTable.get(comp);
			boolean noMinX = (lData.getAction() & ZKVelteraLayout.NO_MIN_X) == ZKVelteraLayout.NO_MIN_X;
			boolean noMinY = (lData.getAction() & ZKVelteraLayout.NO_MIN_Y) == ZKVelteraLayout.NO_MIN_Y;
			Rectangle currCompBounds = pw.getBounds();
			int newWidth;
			if ((lData.getAction() & ZKVelteraLayout.RESIZE_X) == ZKVelteraLayout.RESIZE_X) {
				newWidth = getNewWidth(lData.getOrigBounds());
				// With original width 100, computed 80 and minimum 1, the width stays 100 without
				// NO_MIN_X and becomes 80 with it.
				int minWidth = noMinX ? lData.getMinWidth() : lData.getOrigBounds().width;
				newWidth = Math.max(minWidth, Math.min(lData.getMaxWidth(), newWidth));				
			} else {
				newWidth  = currCompBounds.width;
			}
			int newHeight;
			if ((lData.getAction() & ZKVelteraLayout.RESIZE_Y) == ZKVelteraLayout.RESIZE_Y) {
				newHeight = getNewHeight(lData.getOrigBounds());
				int minHeight = noMinY ? lData.getMinHeight() : lData.getOrigBounds().height;
				newHeight = Math.max(minHeight, Math.min(lData.getMaxHeight(), newHeight));
				// The offset is subtracted after clamping: original 200, computed 260 and offset
				// 30 give 230.
				newHeight = newHeight - offsmenutoolbar;
			} else {
				newHeight= currCompBounds.height;
			}
			int newX;
			if ((lData.getAction() & ZKVelteraLayout.MOVE_X) == ZKVelteraLayout.MOVE_X) {
				newX = getNewX(lData.getOrigBounds());
				if (!noMinX) {
					newX = Math.max(lData.getOrigBounds().x, newX);
				} else {
					newX = Math.max(0, newX);
				}
				
			} else {
				newX = currCompBounds.x;
			}
			int newY;
			if ((lData.getAction() & ZKVelteraLayout.MOVE_Y) == ZKVelteraLayout.MOVE_Y) {
				newY = getNewY(lData.getOrigBounds());
				// Here the offset is subtracted before the floor: original y 40, computed 50 and
				// offset 30 give 20, which is raised back to 40.
				newY = newY - offsmenutoolbar;
				if (!noMinY) {
					newY = Math.max(lData.getOrigBounds().y, newY);
				} else { 
					newY = Math.max(0, newY);
				}
			} else {
				newY = currCompBounds.y;
			}
			// Calls setBounds only when some value changed.
			if (newWidth != currCompBounds.width || newHeight != currCompBounds.height ||
				    newX != currCompBounds.x || newY != currCompBounds.y) {
				pw.setBounds(newX,newY,newWidth,newHeight);
			}
			
			
		}
	}

	public void removeLayoutComponent( RemoteBaseGUIControl c) {
		constraintsTable.remove(c);
	}
	
	public void addLayoutComponent(RemoteBaseGUIControl comp, ZKVelteraLayout.LayoutData data) {
		// The default data has unbounded maximums, minimums of 1 and action 0.
		if (data == null)	{
			data = createLayoutData(comp, 0, 1, 0, 1, "0", null);
		}
		constraintsTable.put(comp, data);
	}

	
	public LayoutData getLayoutData(RemoteBaseGUIControl comp) {
		return constraintsTable.get(comp);
	}

	public Dimension getOriginalContainerSize() {
		return origContainerSize;
	}

	/**
	 * Keeps the given Dimension object itself; a null or non-positive size leaves the earlier
	 * value.
	 */
	public void setOriginalContainerSize(Dimension d) {
		if (d != null && d.width > 0 && d.height > 0) {
			this.origContainerSize = d;
		}
	}
	

	public void addLayoutComponent(RemoteBaseGUIControl comp, Object constraints) {
		if (constraints == null) {
			constraints = createLayoutData(comp, 0, 1, 0, 1, "0", null);
		}
		// Any non-null object other than LayoutData throws IllegalArgumentException.
		if (!(constraints instanceof ZKVelteraLayout.LayoutData)) {
			throw new IllegalArgumentException("LayoutData object required.");
		}
		constraintsTable.put(comp, (LayoutData) constraints);
	}
	
	public void addLayoutComponent(String name, RemoteBaseGUIControl comp) {
		// The name is ignored; the control gets default data.
		addLayoutComponent(comp, (LayoutData)null);
	}

	
	
	
	public float getLayoutAlignmentX(XulElement target) {
		return 0.0f;
	}
	public float getLayoutAlignmentY(XulElement target) {
		return 0.0f;
	}
	public void invalidateLayout(XulElement target) {	
	}
	
	public ZKVelteraLayout.LayoutData createLayoutData(RemoteBaseGUIControl comp,int maxWidth,int  minWidth,int  maxHeight,int  minHeight,String ld, String controlType) {
		// Ignores controlType; the constructor used passes null to initialize.
		return new DefaultLayoutData(comp, maxWidth, minWidth, maxHeight, minHeight,ld);
	}	

	public boolean hasDefaultLayoutData(String controlType) {
		return false;
	}

	public String getDefaultLayoutDataString(String controlType) {
		return "0";
	}
	


	
	/**
	 * Null or non-numeric text gives 0; "17" gives RESIZE_X|RESIZE_Y.
	 */
	public int getAction(String ldString) {
		try {
			return Integer.parseInt(ldString);
		} catch (NumberFormatException e) {
			return 0;
		}
	}


}
