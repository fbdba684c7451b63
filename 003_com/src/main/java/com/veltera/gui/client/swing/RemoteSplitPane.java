/*
 * Wraps a PicobolSplitPane as a remote control that stores its divider position as a percentage
 * from 0 to 100. Property values that arrive before initialize are kept in fields and applied when
 * initialize builds the component; after that, setProp also updates the live component. A listener
 * on the component turns each pixel divider move into a percentage, clamps it between the minimum
 * and maximum, and pushes an event to the remote side when it changes. setStyle sets the border
 * flags, and createBorder picks the border from them.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalImage;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JSplitPane;
import javax.swing.border.Border;

/*
 * The SplitPane component 
 */
public class RemoteSplitPane extends RemoteBaseGUIControl {

	/* Border color and flags */
	private Color borderColor;
	/**
	 * The border colour can be given as a palette index or as RGB; borderColorIdx is -1 for RGB,
	 * and getProp 325 then reports the colour component's foreground instead of the index.
	 */
	private ColorCmp borderColorCmp;
	private int borderColorIdx;
	private boolean _3d;
	private boolean boxed;
	private boolean noBox;
	/**
	 * Read from the client property in the constructor; when true, initialize saves a stock
	 * JScrollPane border and createBorder uses it when no border colour is set.
	 */
	private boolean useDefaultBorderWithBoxedStyle;
	private Border defaultBorder;
	private boolean transparent;

    protected Border origBorder;
    GradientManager gradientMgr =  new GradientManager();

	/**
	 * The bounds are percentages; setProp keeps 0 <= min < max <= 100, with defaults of 0 and 100.
	 */
	private int maxDividerLocation = 100;
	private int minDividerLocation;
	/**
	 * 0 means a horizontal split and any other value a vertical one; only initialize applies it to
	 * the component.
	 */
	private int splitOrientation;
	/* Divider location, as a percentage */
	private int lastDividerLocation = 50;
	/**
	 * Requested divider width in pixels; 0 or less keeps the size the component starts with, which
	 * initialize saves in defaultDividerSize.
	 */
	private int dividerSize;
	private int defaultDividerSize;
    
    public RemoteSplitPane(GuiFactoryImpl gf) {
        super(gf);
        useDefaultBorderWithBoxedStyle = gf.getCsProperty()
    			.get("veltera.gui.native_style", false);
    }
    
    @Override
    public void destroy() {
    	PicobolSplitPane cmp = (PicobolSplitPane)guiComponent;
    	if (cmp != null) {
    		cmp.removeAll();
    	}
    	if (popupMenu != null) {
    		popupMenu.destroy();
    		popupMenu = null;
    	}
    	super.destroy();
    }
    
	public void displayProp() {
	}
	
	@Override
	public float getDefaultHeight() {
		return 10.0F;
	}
	
	@Override
	public float getDefaultWidth() {
		return 10.0F;
	}
	
	@Override
	public int getGUIControlHeight(float rows) {
		// The value is truncated, so a font height of 12 and 2.5 rows gives 30 pixels.
		return (int) (font.getHeight()*rows);
	}
	
	@Override
	public int getGUIControlWidth(float cols) {
		return (int) (font.getWidth()*cols);
	}
	
	@Override
	public String getProp(int prop) {
		switch (prop) {
		case 325:
			if (this.borderColorCmp != null) {
				return Integer.toString(borderColorIdx >= 0 ? borderColorIdx : borderColorCmp.getForeground());
			} else {
				return null;
			}
		case 2075:
			return Integer.toString(gradientMgr.getOrientation());
        case 2076:
            return gradientMgr.getColor1AsString();
        case 2078:
            return gradientMgr.getColor2AsString();
        case 472:
        	return Integer.toString(lastDividerLocation);
        case 473:
        	return Integer.toString(maxDividerLocation);
        case 474:
        	return Integer.toString(minDividerLocation);
        case 477:
        	return Integer.toString(splitOrientation);
        case 479:
        	// Once the component exists this reports its actual divider size, not the requested
        	// one.
        	return Integer.toString(guiComponent != null ? ((SplitPane)guiComponent).getDividerSize() : dividerSize);
		default:
			return super.getProp(prop);
		}
	}
	
	@Override
	public String getTitle() {
		// this type of object does not own a TITLE
		return null;
	}
	
	@Override
	public String getValue() {
		return "";
	}
	
	void handleMouseEvent(java.awt.event.MouseEvent e) {
		if (parentWindow != null && parentToolbar == null) {
			((RemoteDisplayWindow) parentWindow).handleMouseEvents(e);
		}
	}

	public void initialize() {
		// The guard makes initialize build the component only once.
		if (guiComponent != null)
			return;

		PicobolSplitPane component = new PicobolSplitPane(gradientMgr);
		
        if (useDefaultBorderWithBoxedStyle) {
            defaultBorder = (new javax.swing.JScrollPane()).getBorder();
        }
		
		// The default is saved before any custom size is applied, so setProp 479 with a value of 0
		// or less can restore it later.
		defaultDividerSize = component.getDividerSize();
		
		if (dividerSize > 0) { 
			component.setDividerSize(dividerSize);
		}
		
		ScreenUtility.disableFocusTraversalKeys(component);
		
		component.setOrientation(splitOrientation == 0 ? 
				JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT);
		// The double overload takes a proportion of the pane, so the default of 50 becomes 0.5.
		component.setDividerLocation(lastDividerLocation/100.0);
		component.setOneTouchExpandable(false);
		guiComponent = component;

		// guiComponent must be assigned before the shared initialization and intSetBorder run,
		// because both read it.
		super.intInitialize();

		intSetBorder();

		// Colours are taken from the parent window only when the control has none of its own.
		if (parentWindow != null && getBackground() == null)
			guiComponent.setBackground(parentWindow.getBackground());
		if (parentWindow != null && getForeground() == null)
			guiComponent.setForeground(parentWindow.getForeground());

		((PicobolSplitPane)guiComponent).setTransparent(transparent);
		
		guiComponent.addKeyListener(this);
		
		// convert the pixel location into a percentage, clamp it and notify changes
		component.addPropertyChangeListener("dividerLocation", e -> {
			double newValue = ((Integer) e.getNewValue()).intValue();
			double proportionalLocation;
			if (splitOrientation == 0) {
				// The usable span excludes the divider. For example, a width of 410 with a
				// 10-pixel divider and a pixel location of 200 gives 200*100/400 = 50 percent.
				proportionalLocation = component.getWidth() - component.getDividerSize();
			} else {
				proportionalLocation = component.getHeight() - component.getDividerSize();
			}
			int location = (int)Math.round(newValue*100.0/proportionalLocation);
			// Out-of-range moves are snapped back on the component. Swing then reports the new
			// pixel location, so this listener can run again with the clamped value.
			if (location < minDividerLocation) {
				location = minDividerLocation;
				component.setDividerLocation(location/100.0);
			} else if (location > maxDividerLocation) {
				location = maxDividerLocation;
				component.setDividerLocation(location/100.0);
			}
			// An event is pushed only when the rounded percentage changes, with the percentage
			// passed as a short.
			if (location != lastDividerLocation) {
				pushEvent(new CobolEventCouple(this,new RemoteRecordAccept(6,96,
						17042,(short) location,0,true,true,true)));
				lastDividerLocation = location;
			}
		});
	}
	
	protected void intFocusGained(boolean gained) {
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean b) {
	}
	
	public String setProp(Integer propertyId, String value, int control_type) {
		
		String ret = "0";
		// A value that does not parse sets err and leaves i at 0. The colour, gradient and image
		// cases ignore err, so for them such a value acts as 0.
		int i = 0;
		boolean err = false;
		final PicobolSplitPane component = (PicobolSplitPane) guiComponent;

		try {
			i = Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
			err = true;
		}

		switch (propertyId.intValue()) {
		case 325:
		case 326:
			boolean isbcrgb = propertyId.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
			// Negative values, and any value sent under the RGB property id, are treated as RGB;
			// other values are palette indexes.
			if (i < 0 || isbcrgb) {
				borderColorCmp = new ColorCmp(true);
				borderColorIdx = -1;
				borderColorCmp.setForeRGB(i);
				borderColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(borderColorCmp.getForeground(), false));
			} else { 
				borderColorCmp = new ColorCmp(i);
				borderColorIdx = i;
				borderColor = gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground());
			} 
			// The border is rebuilt only when isBoxed reports true.
			if (isBoxed()) {
				intSetBorder();
			}
			break;
		case 2075:
			gradientMgr.setOrientation(i);
			break;
		case 2077:
            gradientMgr.setColor1(i, true, gf);
			break;
		case 2076:
            gradientMgr.setColor1(i, false, gf);
			break;
		case 2079:
			gradientMgr.setColor2(i, true, gf);
			break;
		case 2078:
            gradientMgr.setColor2(i, false, gf);
			break;
		case 2086:
			java.awt.Image image = null;
			// The value is an id for a client-side object; if that object is not a LocalImage, a
			// null image is passed to the gradient manager.
			Object client = gf.getClient().getId(i);
			if (client instanceof LocalImage) {
				image = ((LocalImage) client).getImage();
			}
			gradientMgr.setImage(image);
			break;
		case 2087:
			gradientMgr.setImageScale(i);
			break;	
		case 472:
			// The divider cases return "1" when the value is accepted and keep "0" when it is
			// rejected.
			if (!err && i >= 0 && i <= 100) {
				lastDividerLocation = i;
				if (guiComponent != null) {
					component.setDividerLocation(lastDividerLocation/100.0);
				}
				ret = "1";
			}
			break;
		case 473:
			// The bound is strict, so with a minimum of 20 a new maximum of 20 is rejected.
			if (!err && i > minDividerLocation && i <= 100) {
				maxDividerLocation = i;
				ret = "1";				
			}
			break;
		case 474:
			if (!err && i >= 0 && i < maxDividerLocation) {
				minDividerLocation = i;
				ret = "1";
			}
			break;
		case 477:
			if (!err && (i == 0 || i == 1)) {
				splitOrientation = i;
				ret = "1";
			}
			break;
		case 479:
			if (!err) {
				dividerSize = i;
				if (guiComponent != null) {
					// A size of 0 or less resets the divider to the saved default, but only when
					// that default is positive.
					if (dividerSize > 0) {
						component.setDividerSize(dividerSize);
					} else if (defaultDividerSize > 0) {
						component.setDividerSize(defaultDividerSize);
					}
				}
				ret = "1";
			}
			break;
		default:
			// Unknown property ids are handled by the base class.
			return super.setProp(propertyId, value, control_type);
		}

		return ret;
	}
	
	@Override
	public String setProp(Integer propertyId, String[] value) {
		return "0";
	}
	
	@Override
	public void setCols(float cols) {
	}
	
	@Override
	public void setRows(float rows) {
	}
	
	@Override
	public void setRowsCols(float rows, float cols) {
	}
	
	public void setStyle(int style, boolean on) {
		// Style bits: 4 is boxed, 1 is no box, 2 is transparent and 0x2000000 is 3D; several bits
		// can be set in one call.
		boolean check = (style & 4) == 4;
		if (check)
			this.boxed = on;

		check = (style & 1) == 1;
		if (check) {
			this.noBox = on;
			// The border is cleared only when the no-box bit is turned on; turning it off only
			// resets the flag.
			if (on)
				setNoboxStyle();
		}
		
		check = (style & 2) == 2;
		if (check) {
			this.transparent = on;
			if (guiComponent != null) {
				((PicobolSplitPane)guiComponent).setTransparent(transparent);
			}
		}

		check = (style & 0x2000000) == 0x2000000;
		if (check)
			this._3d = on;
	}
	
	@Override
	public void setTitle(String title) {
	}
	
	@Override
	public String setValue(String value) {
		return null;
	}
	
	boolean handleMouseClicked(java.awt.event.MouseEvent e, boolean dbl) {
		return false;
	}
	
	public void handleResponse(int om, RemoteRecordAccept accept) {
		// no response handler...
	}
	
	public boolean isInputField() {
		// this is an input field...
		return true;
	}
	
	protected float paramgetDefaultWidth(ParamElementSize pars, int control_type) {
		return 0;
	}

	public String getType() {
		return "splitpane";
	}

	public boolean isContainer() {
		return true;
	}

	/**
	 * Uses a line border in the border colour, or dark gray if none is set, and records it in
	 * origBorder.
	 */
	protected void setBoxedStyle() {
		PicobolSplitPane component = (PicobolSplitPane)guiComponent;
		if (component != null) {
			Border border;
			if (borderColor != null) {
				border = javax.swing.BorderFactory
							.createLineBorder(borderColor);
			} else {
				border = javax.swing.BorderFactory
							.createLineBorder(java.awt.Color.darkGray);
			}
			setOrigBorder(component, border);
		}
	}
	
	/**
	 * Keeps origBorder and the component's border the same.
	 */
	private void setOrigBorder(PicobolSplitPane c, Border origBorder) {
		this.origBorder = origBorder;
		c.setBorder(origBorder);
	}

	protected void setNoboxStyle() {
		PicobolSplitPane component = (PicobolSplitPane)guiComponent;
		if (component != null)
			setOrigBorder(component, null);
	}

	public void setPopupMenu(RemoteMenu rm) {
		popupMenu = rm;
		super.setPopupMenu(rm);
	}

	public void addToContainer(int safe,int bgcIndex, ParamVector param, Vector resource) {
	    getParentWindow().getBGC(bgcIndex).addControl(safe, param, resource, bgcIndex);
	}

	public void setElementAt(int[] element) {
	}

	public void setImage(int zero_res32, int row, int col, int cols) {
	}
	
	/**
	 * Nothing is added before initialize; after each child is added, the stored percentage is
	 * applied again.
	 */
	public void add(RemoteBaseGUIControl component, int accept, Hashtable param) {
		PicobolSplitPane c = (PicobolSplitPane)guiComponent;
		if (c != null) {
			c.add(component, component.getTabGroupValue(), param);
			c.setDividerLocation(lastDividerLocation/100.0);
		}
	}
	
	public void scrollRectToVisible(Rectangle reslt) {
	}
	
	protected boolean isBoxed() {
		// With no style bits set, all three flags are false, so the control counts as boxed.
		return boxed || (!_3d && !noBox);
	}
	
	private void intSetBorder() {
		if (guiComponent == null) {
			return;
		}		
		((PicobolSplitPane)guiComponent).setBorder(createBorder());
	}
	
	/**
	 * Checks the cases in order: 3D bevel, then no border, then the native-style border, then
	 * per-side widths, and finally a line border that defaults to black.
	 */
	private Border createBorder() {
		Border border;
		if (_3d) {
			border = javax.swing.BorderFactory.createLoweredBevelBorder();
		} else if (noBox) {
			border = null;
		} else if (useDefaultBorderWithBoxedStyle) {
			if (borderColor != null) {				
				border = new javax.swing.border.LineBorder(borderColor);
			} else {
				border = defaultBorder;
			}			
		} else if (borderWidths != null && borderWidths.size() > 0) {
			// Builds a MatteBorder from the widths returned by getBorder for indexes 0 to 3, with
			// dark gray when no border colour is set.
			border = new javax.swing.border.MatteBorder(
					getBorder(0),
					getBorder(1),
					getBorder(2),
					getBorder(3),
					borderColor != null ? borderColor : java.awt.Color.darkGray);
		} else {
			border = new javax.swing.border.LineBorder(borderColor != null ? borderColor : java.awt.Color.black);
		}
		return border;
	}
}
