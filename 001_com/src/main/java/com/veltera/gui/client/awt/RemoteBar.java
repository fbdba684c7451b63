/*
 * Bar control whose properties arrive through the setProp overloads and build up in arrays:
 * colors, shading and leading and trailing shifts, plus a position shift and a width. intSetting,
 * run from initialize and displayProp, normalises the shifts, pushes everything to the PicobolBar,
 * and sizes the bar along its longer axis. It then clears the accumulated arrays and the position
 * shift, so each display applies only values set since the last one. propWidth and style persist
 * across displays.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

public class RemoteBar extends RemoteBaseGUIControl {
	public final String rcsid = "$Id: RemoteBar.java 16580 2013-09-20 14:25:49Z gianni_578 $";
	public static final String WIDTH = "WIDTH";
	public static final String COLORS = "COLORS";
	public static final String COLORS_RGB = "COLORS-RGB";
	public static final String SHADING = "SHADING";
	public static final String POSITION_SHIFT = "POSITION-SHIFT";
	public static final String LEADING_SHIFT = "LEADING-SHIFT";
	public static final String TRAILING_SHIFT = "TRAILING-SHIFT";
	
	/**
	 * Thickness of the bar across its length; getBounds also reports it as the width.
	 */
	private int propWidth = 1;
	private int positionShift = 0;
	private Color[] colors = new Color[0];
	private int[] shading = new int[0];
	private int[] leadingShift = new int[0];
	private int[] trailingShift = new int[0];
	/**
	 * -1 means no style has been applied.
	 */
	private int style = -1;
	
	public RemoteBar(GuiFactoryImpl gf) {
		super(gf);
	}
	
	public float getDefaultWidth() {
        return 0;
    }
	
	/**
     * Ritorna l'altezza di default
     * @return altezza di default
     */
    public float getDefaultHeight() {
        return 0;
    }
	
	/**
	 * Only the first call builds the component. The component must exist before intInitialize, the
	 * width and style calls, and intSetting run.
	 */
	public void initialize() {
        if (getComponent() != null) {
        	return;
        }
        setComponent(new PicobolBar());
        super.intInitialize();
        setPropWidth(propWidth);
        intSetStyle(style);
        intSetting();
    }
	
	/**
	 * Font cell height times h, truncated; for example, 12 times 1.5 gives 18.
	 */
	public int getGUIControlHeight(float h) {
		return (int)(font.getHeight() * h);
	}

	public int getGUIControlWidth(float w) {
		return (int)(font.getWidth() * w);
	}
	
	public String getValue(){
		return null;
	}
	public void getAllData() {}
	
	public boolean isInputField(){
		return false;
	}

	public boolean isSelfAct() {
		return false;
	}
	
	/**
	 * Grows the array by one and copies the old entries, so values keep their order of arrival.
	 */
	private void addLeadingShift(int val) {
        if (leadingShift.length == 0) {
        	leadingShift = new int[] { val };
        } else {
        	int n = leadingShift.length;
            int nc[] = new int[n + 1];
            System.arraycopy(leadingShift, 0, nc, 0, n);
            leadingShift = nc;
            leadingShift[n] = val;
        }
	}

	private void addTrailingShift(int val) {
		if (trailingShift.length == 0) {
        	trailingShift = new int[] { val };
        } else {
        	int n = trailingShift.length;
            int nc[] = new int[n + 1];
            System.arraycopy(trailingShift, 0, nc, 0, n);
            trailingShift = nc;
            trailingShift[n] = val;
        }
	}
	
	private void addColor(Color val) {
		if (colors.length == 0) {
        	colors = new Color[] { val };
        } else {
        	int n = colors.length;
            Color nc[] = new Color[n + 1];
            System.arraycopy(colors, 0, nc, 0, n);
            colors = nc;
            colors[n] = val;
        }
	}
	
	private void addShading(int val) {
		if (shading.length == 0) {
        	shading = new int[] { val };
        } else {
        	int n = shading.length;
            int nc[] = new int[n + 1];
            System.arraycopy(shading, 0, nc, 0, n);
            shading = nc;
            shading[n] = val;
        }
	}
	
	private void addPositionShift(int val) {
		positionShift = val;
	}
	
	private void setPropWidth(int val) {
		propWidth = val;
	}
	
	/**
	 * Negative values are handled as RGB, as in setColorsRgb; non-negative values go through the
	 * ColorCmp(int) constructor. Both are resolved to a default palette color.
	 */
	private void setColors(int v) {
		if (v < 0) {
			ColorCmp cc = new ColorCmp(true);
			cc.setForeRGB(v);
			addColor(gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cc.getForeground(), false)));
		} else {
			addColor(gf.getRemotePalette().getDefaultColor(new ColorCmp(v).getForeground()));
		}
	}
	
	private void setColorsRgb(int v) {
		ColorCmp cc = new ColorCmp(true);
		cc.setForeRGB(v);
		addColor(gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cc.getForeground(), false)));
	}
	
	/**
	 * Each byte is widened with its sign, so a byte of 0xFF becomes -1, which setColors then takes
	 * through the RGB branch.
	 */
	public String setProp(Integer key, byte[] values, int length) {
		int[] parint = new int[values.length];
		for (int i=0; i < values.length; i++) {
			parint[i] = (int) values[i];
		}
		return setProp(key.intValue(), parint);
	}
	/**
	 * Handles only the list-valued keys, appending one entry per value. Position-shift and width
	 * are handled by the String overload, and other keys are ignored here.
	 */
	public String setProp(int key, int[] values) {
		int i = 0;
		switch (key) {
		case 40: // colors
			for (i=0; i < values.length; i++) {
				setColors(values[i]);
			}
			break;
		case 41: // colors-rgb
			for (i=0; i < values.length; i++) {
				setColorsRgb(values[i]);
			}
			break;
		case 137: // leading-shift
			for (i=0; i < values.length; i++) {
				addLeadingShift(values[i]);
			}
			break;
		case 218: // shading
			for (i=0; i < values.length; i++) {
				addShading(values[i]);
			}
			break;
		case 241: // trailing-shift
			for (i=0; i < values.length; i++) {
				addTrailingShift(values[i]);
			}
			break;
		}
		return "";
	}	
	/**
	 * Each string is parsed on its own, so a list of n numbers appends n entries.
	 */
	public String setProp(Integer key, String[] values) {
		for (int i=0; i < values.length; i++) {
			setProp(key,values[i], values[i].length());
		}
		return "";
	}
	/**
	 * The value is parsed as a float and truncated, so "2.7" gives 2 and "-1.5" gives -1.
	 * Unparsable values and unknown keys are passed to the superclass.
	 */
	public String setProp(Integer key, String value, int length) {
		int v = -1;
		boolean error = false;
		try {
			v = (int)Float.parseFloat(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		if (!error) {
			switch (key.intValue()) {
			case 40: // colors
				setColors(v);
				break;
			case 41: // colors-rgb
				setColorsRgb(v);
				break;
			case 137: // leading-shift
				addLeadingShift(v);
				break;
			case 174: // position-shift
				addPositionShift(v);
				break;
			case 218: // shading
				addShading(v);
				break;
			case 241: // trailing-shift
				addTrailingShift(v);
				break;
			case 250: // width
				setPropWidth(v);
				break;
			default:
				return super.setProp(key,value,length);
			}
			return "";
		}
		return super.setProp(key,value,length);
	}

	public void setRowsCols(float rows,float cols) {
		//per ovverride
	}
	
	private void intSetStyle (int st) {
		style = st;
		if (style != -1) {
			PicobolBar pb = (PicobolBar)getComponent();
			if (pb!=null) {
				pb.setStyle(style);
			}
		}
	}
	
	/**
	 * Swaps incoming styles 1 and 2 and keeps 3; any other value leaves the style as it was.
	 * Clearing sets -1, which intSetStyle does not push to the component.
	 */
	public void setStyle(int s,boolean set) {
		if (set) {
			// maps the incoming style flags to the bar's drawing style
			switch (s) {
				case 1:
					intSetStyle (2);
					break;
				case 2:
					intSetStyle (1);
					break;
				case 3:
					intSetStyle (3);
					break;
			}
		} else {
			intSetStyle (-1);
		}
	}
	
	/**
	 * Leading shifts are offset by their minimum (capped at 0) so none is negative; trailing
	 * shifts become max minus value. Both are padded up to propWidth entries. Example: leading
	 * {-2,1}, trailing {1,3}, propWidth 3 give ls {0,3,2} and ts {2,0,3}, and a width of 10
	 * becomes a length of 10+3+2=15.
	 */
	private void intSetting() {
		PicobolBar pb = (PicobolBar)getComponent();
		if (pb != null) {
			int ls[] = new int[Math.max(leadingShift.length,propWidth)], ts[] = new int[Math.max(trailingShift.length,propWidth)];
			int minLeadingShift = 0,maxLeadingShift = 0;
			int minTrailingShift = 0,maxTrailingShift = 0;
			int len = 0;
			int i;
			for (i=0; i < leadingShift.length; i++) {
				if (leadingShift[i] < minLeadingShift) {
					minLeadingShift = leadingShift[i];
				}
				if (leadingShift[i] > maxLeadingShift) {
					maxLeadingShift = leadingShift[i];
				}
			}
			for (i=0; i < leadingShift.length; i++) {
				ls[i] = leadingShift[i] - minLeadingShift;
			}
			for (; i < propWidth; i++) {
				ls[i] = -minLeadingShift;
			}
			pb.setLeadingShift(ls);
			for (i=0; i < trailingShift.length; i++) {
				if (trailingShift[i] < minTrailingShift) {
					minTrailingShift = trailingShift[i];
				}
				if (trailingShift[i] > maxTrailingShift) {
					maxTrailingShift = trailingShift[i];
				}
			}
			for (i=0; i < trailingShift.length; i++) {
				ts[i] = maxTrailingShift - trailingShift[i];
			}
			for (; i < propWidth; i++) {
				ts[i] = maxTrailingShift;
			}
			pb.setTrailingShift(ts);
			pb.setShading(shading);
			pb.setColors(colors);
			
			// The bar is vertical only when the height is positive and greater than the width. The
			// position shift moves it sideways to its length: along x when vertical, along y when
			// horizontal.
			if ((len = height) > 0 && len > width) {
				pb.setVertical();
				pb.setSize(propWidth,len + maxTrailingShift - minLeadingShift);
				if (positionShift != 0) {
					Point p = pb.getLocation();
					pb.setLocation(p.x + positionShift,p.y);
				}
			} else {
				pb.setHorizontal();
				len = width;
				pb.setSize(len + maxTrailingShift - minLeadingShift,propWidth);
				if (positionShift != 0) {
					Point p = pb.getLocation();
					pb.setLocation(p.x,p.y + positionShift);
				}
			}
			// After this reset, a later displayProp with no new values pushes empty colors and
			// shading, and zero shifts padded to propWidth.
			colors = new Color[0];
			shading = new int[0];
			leadingShift = new int[0];
			trailingShift = new int[0];
			positionShift = 0;
		}
	}
	
	public void displayProp() {
		if (getComponent() != null) {
			intSetting();
		}
	}
	
	protected void intFocusGained(boolean restore) {}

	public void setBorder(boolean v) {}

	public String getTitle() { return ""; }
	
	public void setTitle(String v) {}
	
	public String setValue(String v){
		return v;
	}
	
	public void setElementAt(int[] idxs){}
	public void setImage(int viewWidth, int viewHeight,int imageId,int strip){}
	public String getType(){
		return "bar";
	}
	/**
	 * A positive size given in the parameters is used directly as the default width.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
        if (ps.sizes > 0.0f) {
        	return ps.sizes;
        }
		return super.paramgetDefaultWidth(ps,origWidth);
	}
	
	/**
	 * Bounds always report propWidth as the width; a null result from the superclass is replaced
	 * by an empty Rectangle first.
	 */
	public Rectangle getBounds() {
		Rectangle Return = super.getBounds();
		if (Return == null) {
			//dovrebbe avvenire per tutti quei GUIControl che non hanno il component impostato
			Return = new Rectangle();
		}
		Return.width = propWidth;
		return Return;
	}
	
	/**
	 * The bar is invalidated and repainted so the change in visibility shows at once.
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
		PicobolBar pb = (PicobolBar)getComponent();
		if (pb != null) {
			pb.invalidate();
			pb.repaint();
		}
	}
}
