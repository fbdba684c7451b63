/*
 * Accumulates bar properties that arrive as numeric keys through the setProp overloads, then
 * applies them to a PicobolBar when intSetting runs, either from initialize or from displayProp.
 * Shift values are normalised so that every offset is zero or more, and the drawn length grows to
 * hold them. The orientation comes from width and height. After each apply, the colour, shading,
 * shift and position arrays are cleared, so properties sent before the next displayProp form a
 * fresh batch, while propWidth and style persist.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Bar control implementation
 */

public class RemoteBar extends RemoteBaseGUIControl {
	public final static String WIDTH = "WIDTH";
	public final static String COLORS = "COLORS";
	public final static String COLORS_RGB = "COLORS-RGB";
	public final static String SHADING = "SHADING";
	public final static String POSITION_SHIFT = "POSITION-SHIFT";
	public final static String LEADING_SHIFT = "LEADING-SHIFT";
	public final static String TRAILING_SHIFT = "TRAILING-SHIFT";
	/**
	 * Thickness across the bar: the cross size passed to setSize, and the minimum length of the
	 * shift arrays built in intSetting.
	 */
	private int propWidth = 1;
	private int positionShift = 0;
	/**
	 * These arrays grow by one entry per value received and are emptied after each intSetting.
	 */
	private Color[] colors = new Color[0];
	private int[] shading = new int[0];
	private int[] leadingShift = new int[0];
	private int[] trailingShift = new int[0];
	/**
	 * -1 means no style, and then nothing is pushed to the component.
	 */
	private int style=-1;
	
	
	public RemoteBar(GuiFactoryImpl gf) {
		super(gf);
	}

	@Override
	public float getDefaultWidth() {
		return 0;
	}
	@Override
	public float getDefaultHeight() {
		return 0;
	}

	@Override
	public void initialize() {
		// Makes initialize run once; the component must exist before intSetStyle and intSetting,
		// which skip their work when getComponent is null.
		if (getComponent() != null) {
			return;
		}
		setComponent(new PicobolBar());
		super.intInitialize();
		setPropWidth(propWidth);
		intSetStyle(style);
		intSetting();
	}

	public int getGUIControlHeight(float h) {
		// Scales by the font's cell height and truncates, e.g. a height of 12 with h=1.5 gives 18.
		return (int)(font.getHeight() * h);
	}

	public int getGUIControlWidth(float w) {
		return (int)(font.getWidth() * w);
	}		
	
	public String getValue() {
		return null;
	}

	public void getAllData() {
	}

	/**
	 * Appends by copying into an array one longer, e.g. [3,5] plus 7 gives [3,5,7].
	 */
	private void addLeadingShift(int val) {
		if (leadingShift.length == 0) {
			leadingShift = new int[]{val};
		} else {
			int n = leadingShift.length;
			int[] nc = new int[n+1];
			System.arraycopy(leadingShift, 0, nc, 0, n);
			leadingShift = nc;
			leadingShift[n] = val;
		}
	}
	
	private void addTrailingShift(int val) {
		if (trailingShift.length == 0) {
			trailingShift = new int[]{val};
		} else {
			int n = trailingShift.length;
			int[] nc = new int[n+1];
			System.arraycopy(trailingShift, 0, nc, 0, n);
			trailingShift = nc;
			trailingShift[n] = val;
		}
	}
	
	private void addColor(Color val) {
		if (colors.length == 0) {
			colors = new Color[]{val};
		} else {
			int n = colors.length;
			Color[] nc = new Color[n+1];
			System.arraycopy(colors, 0, nc, 0, n);
			colors = nc;
			colors[n] = val;
		}
	}

	private void addShading(int val) {
		if (shading.length == 0) {
			shading = new int[]{val};
		} else {
			int n = shading.length;
			int[] nc = new int[n+1];
			System.arraycopy(shading, 0, nc, 0, n);
			shading = nc;
			shading[n] = val;
		}
	}
	
	private void addPositionShift(int val) {
		positionShift = val;
	}
	
	private void setPropWidth (int val) {
		propWidth = val;
	}
	
	private void setColors(int v) {
		// A negative value is handled as an RGB value, the same way setColorsRgb handles it. A
		// non-negative value goes through the ColorCmp(int) constructor. Either result is mapped
		// through the palette's default colour.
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
	
	@Override
	public String setProp(Integer key, byte [] values, int length) {
		// Bytes are signed, so 200 arrives as -56 and would take the negative (RGB) branch of
		// setColors. The length argument is not used.
		int[] parint = new int[values.length];
		for (int i=0; i < values.length; i++) {
			parint[i] = values[i];
		}
		return setProp(key.intValue(), parint);
	}
	
	@Override
	public String setProp(int key, int[] values) {
		int i = 0;
		// The int form handles only keys 40, 41, 137, 218 and 241; any other key is ignored and
		// still returns "".
		switch (key) {
		case 40:
			for (i=0; i<values.length; i++) {
				setColors(values[i]);
			}
			break;
		case 41:
			for (i=0; i<values.length; i++) {
				setColorsRgb(values[i]);
			}
			break;
		case 137:
			for (i=0; i<values.length; i++) {
				addLeadingShift(values[i]);
			}
			break;
		case 218:
			for (i=0; i<values.length; i++) {
				addShading(values[i]);
			}
			break;
		case 241:
			for (i=0; i<values.length; i++) {
				addTrailingShift(values[i]);
			}
			break;
		}
		
		return "";		
	}
	
	@Override
	public String setProp(Integer key, String[] values) {
		for (int i=0; i < values.length; i++) {
			// Each string is applied on its own, so a list key such as 137 gets one entry appended
			// per element.
			setProp(key, values[i], values[i].length());
		}
		return "";
	}

	@Override
	public String setProp(Integer key, String value, int length) {
		int v=-1;
		boolean error=false;
		try {
			// Parses as float and truncates toward zero, e.g. "2.9" becomes 2 and "-1.5" becomes
			// -1. Non-numeric text is passed to the superclass.
			v=(int)Float.parseFloat(value);
		} catch (NumberFormatException e) {
			error=true;
		}
		if (!error) {
			switch(key.intValue()) {
			case 40:
				setColors(v);
				break;
			case 41:
				setColorsRgb(v);
				break;
			case 137:
				addLeadingShift(v);
				break;
			case 174:
				addPositionShift(v);
				break;
			case 218:
				addShading(v);
				break;
			case 241:
				addTrailingShift(v);
				break;
			case 250:
				setPropWidth(v);
				break;
			default:
				return super.setProp(key, value, length);
			}
			return "";
		} else {
			return super.setProp(key, value, length);
		}		
	}

	/**
	 * The style is always recorded, but it reaches the component only when it is not -1 and the
	 * component exists.
	 */
	private void intSetStyle(int st) {
		style = st;
		if (st != -1) {
			PicobolBar pb = (PicobolBar)getComponent();
			if (pb != null) {
				pb.setStyle(st);
			}
		}
	}

	@Override
	public void setStyle(int s, boolean set) {
		// Only clearing a style has an effect: it stores -1. A call with set true is ignored, and
		// s is never read.
		if (!set)intSetStyle(-1);
	}

	@Override
	public void setBorder(boolean v) {
	}

	private void intSetting() {
		PicobolBar pb = (PicobolBar)getComponent();
		if (pb != null) {
			int i;
			// Sized to max(count, propWidth), so positions without a given shift are filled by the
			// loops that follow.
			int[] ls = new int[Math.max(leadingShift.length, propWidth)];
			int[] ts = new int[Math.max(trailingShift.length, propWidth)];
			// Min and max start at 0, so only negative leading values lower the minimum and only
			// positive trailing values raise the maximum.
			int minLeadingShift = 0;
			int maxLeadingShift = 0;
			int minTrailingShift = 0;
			int maxTrailingShift = 0;
			int len = 0;
						
			for (i=0; i < leadingShift.length; i++) {
				if (leadingShift[i] < minLeadingShift) {
					minLeadingShift = leadingShift[i];
				}
				if (leadingShift[i] > maxLeadingShift) {
					maxLeadingShift = leadingShift[i];
				}
			}
			for (i=0; i < leadingShift.length; i++) {
				// The shift is moved by the most negative value: leading [-2,1] with propWidth 4
				// gives ls=[0,3,2,2].
				ls[i] = leadingShift[i]-minLeadingShift;
			}
			for (;i < propWidth; i++) {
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
				// Mirrors against the largest trailing shift: trailing [1,3] with propWidth 3
				// gives ts=[2,0,3].
				ts[i] = maxTrailingShift-trailingShift[i];
			}
			for (;i < propWidth; i++) {
				ts[i] = maxTrailingShift;
			}
			pb.setTrailingShift(ts);

			pb.setShading(shading);
			pb.setColors(colors);
			// The bar is vertical only when height is positive and exceeds width. Otherwise it is
			// horizontal, with its length taken from width; e.g. width 100, max trailing 3 and min
			// leading -2 give a size of 105 by propWidth.
			if ((len = height) > 0 && len > width) {
				pb.setVertical();
				pb.setSize(propWidth, len+maxTrailingShift-minLeadingShift);
				// The position shift moves the bar across its length: along x when vertical, along
				// y when horizontal.
				if (positionShift != 0) {
					Point p = pb.getLocation();
					pb.setLocation(p.x+positionShift, p.y);
				}
			} else {
				pb.setHorizontal();
				len = width;
				pb.setSize(len+maxTrailingShift-minLeadingShift, propWidth);
				if (positionShift != 0) {
					Point p = pb.getLocation();
					pb.setLocation(p.x, p.y+positionShift);
				}
			}
			// Clearing here keeps the next displayProp from appending to this batch; propWidth and
			// style are not reset.
			colors = new Color[0];
			shading = new int[0];
			leadingShift = new int[0];
			trailingShift = new int[0];
			positionShift = 0;
		}
	}
		
	@Override
	public void displayProp() {
		// Before initialize there is no component, so properties wait until initialize applies
		// them.
		if (getComponent() != null) {
			intSetting();
		}
	}
	
	public boolean isInputField() {
		return false;
	}
		
	public boolean isSelfAct() {
		return false;
	}
	
	@Override
	protected void intFocusGained(boolean restore) {
	}
	
	@Override
	public void setElementAt(int[] idxs) {
	}
	@Override
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
	}
	@Override
	public void setRowsCols(float rows, float cols) {
	}
	@Override
	public String setValue(String v) {
		return v;
	}
	@Override
	public String getTitle(){ 
		return "";
	}
	@Override
	public void setTitle(String v){ 
	}


	@Override
	public void destroy() {
		super.destroy();
	}

	public void handleResponse(int eventAction,int eventId) {
	}

	@Override
	public void handleResponse(int action, RemoteRecordAccept rra) {
	}

	@Override
	public void setCols(float c) {
	}

	@Override
	public void setRows(float r) {
	}

	@Override
	public Rectangle getRealBounds() {
		Rectangle rect = super.getRealBounds();
		// The cross dimension becomes propWidth: the width when height is positive, otherwise the
		// height.
		if (height > 0) {
			rect.width = propWidth;
		} else {
			rect.height = propWidth;
		}
		return rect;
	}
	
	@Override
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		// A positive ps.sizes is used directly as the default width.
		if (ps.sizes > 0) {
			return ps.sizes;
		}
		return super.paramgetDefaultWidth(ps, origWidth);
	}

	@Override
	public Rectangle getBounds() {
		Rectangle Return = super.getBounds();
		// The superclass may return null; a zero Rectangle stands in so that the width can still
		// be set to propWidth.
		if(Return == null){
			Return = new Rectangle();
		}
		Return.width = propWidth;
		
		return Return;
	}

	@Override
	public String getType() {
		return "bar";
	}

}
