/*
 * Implements a label control for the remote GUI. Its title, border, alignment flags and label
 * offset live in fields, so they can be set before any widget exists; initialize then creates a
 * PicobolLabel and copies them onto it. Each setter updates its field and, once the component
 * exists, the component as well. Default sizes are worked out in cell units from the font, the
 * title or the ParamElementSize values, and a vertical label swaps the usual width and height
 * rules.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Rectangle;

public class RemoteLabel extends RemoteBaseGUIControl {

	private boolean vertical;
	private boolean noKeyLetter;
	private boolean transparent;
	private boolean border;
	private boolean isLabelOffsetSet;
	/**
	 * Percentage of the parent window's cell height; calcLabelOffsetPx turns it into pixels.
	 */
	private int labelOffset = 20;

	private boolean centered;
	private boolean left;
	private boolean right;
	private boolean top;
	private boolean bottom;



	public RemoteLabel(GuiFactoryImpl gf) {
		super(gf);
		labelOffset = 20;
	}

	/**
	 * Width in character cells: the title's screen width divided by the font's character width,
	 * plus one. An empty title gives 0.
	 */
	public float getDefaultWidth() {
		if (title.length()==0){
			return 0;
		}
		return (font.computeScreenWidth(title) / font.getWidth()) + 1;
	}

	public float getDefaultHeight() {
		if (vertical){
			return 0;
		}
		return 1;
	}

	public void setCols(float c) {
	}

	public void setRows(float r) {
	}

	public void setRowsCols(float r,float c) {
	}
	/**
	 * Initialize the control, but only if it's really needed
	 */
	public void initialize() {
		// An existing component means the control is already initialized, so a repeated call
		// creates no second label.
		if (guiComponent != null){
			return;
		}
		labelInit();
	}

	void labelInit(){
		PicobolLabel lbl = new PicobolLabel();
		setComponent(lbl);
		if (cssstylename != null) guiComponent.setSclass(cssstylename);
		if (baseCSSstylename != null) 
			guiComponent.setZclass(baseCSSstylename);
		else 
			guiComponent.setZclass("veltera_label");

		// Uses the stored labelOffset (default 20, or a value set through setProp). It needs
		// parentWindow to be a RemoteDisplayWindow.
		lbl.setLabelOffset(calcLabelOffsetPx(labelOffset));
		super.intInitialize();
		lbl.setMultiline(true);
		if (font != null){
			lbl.setPre(getLines(), font.getHeight());
		}
		lbl.setVertical(vertical);
		// Only one alignment per axis reaches the component here: top wins over bottom, centered
		// over left, and left over right.
		if (top){
			lbl.setTop(true);
		}else if (bottom){
			lbl.setBottom(true);
		}
		if (centered){
			lbl.setCentered(true);
		}else if (left){
			lbl.setLeft(true);
		}else if (right){
			lbl.setRight(true);
		}
		// These setters touch the component only when it exists, so they are called again to push
		// the stored values onto the new label.
		setTitle(title);
		setBorder(border);
		lbl.setNoKeyLetter(noKeyLetter);
		lbl.setTransparent(transparent);
	}



	/**
	 * Converts rows to pixels, for example a font height of 16 and 2.5 rows gives 40. Without a
	 * font the result is 0.
	 */
	public int getGUIControlHeight(float height) {
		int Return = 0;
		if (font != null){
			Return = (int) (font.getHeight() * height);
		}
		return Return;
	}

	public int getGUIControlWidth(float width) {
		int Return = 0;
		if (font != null){
			Return = (int) (font.getWidth() * width);
		}
		return Return;
	}

	public String getValue() {
		return getText();
	}

	public String getText() {
		PicobolLabel lbl = (PicobolLabel) guiComponent;
		return lbl.getText();
	}

	public void setBorder(boolean t) {
		border = t;
		if (guiComponent != null){
			((PicobolLabel) getComponent()).setBorder(t);
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String t) {
		title = t;
		if (guiComponent != null){
			((PicobolLabel) guiComponent).setTitle(t);
		}
	}

	/**
	 * Each bit present in s applies its flag, and set turns that flag on or off: 0x1000 vertical,
	 * 4 centered, 1 left, 2 right, 0x100 top, 0x200 bottom, 8 noKeyLetter, 0x10 transparent. For
	 * example, s=0x104 with set true sets both top and centered.
	 */
	public void setStyle(int s, boolean set) {
		PicobolLabel lbl = (PicobolLabel) guiComponent;
		if ((s & 1 << 12) == (1 << 12)) {
			vertical = set;
			if (lbl != null){
				lbl.setVertical(set);
			}
		}
		if ((s & 4) == 4) {
			centered = set;
			if (lbl != null){
				lbl.setCentered(set);
			}
		}
		if ((s & 1) == 1) {
			left = set;
			if (lbl != null){
				lbl.setLeft(set);
			}
		}
		if ((s & 2) == 2) {
			right = set;
			if (lbl != null){
				lbl.setRight(set);
			}
		}
		if ((s & 0x100) == 0x100){
			top = set;
			if (lbl != null){
				lbl.setTop(set);
			}
		}
		if ((s & 0x200) == 0x200){
			bottom = set;
			if (lbl != null){
				lbl.setBottom(set);
			}
		}
		if ((s & 8) == 8) {
			noKeyLetter = set;
			if (lbl != null){
				lbl.setNoKeyLetter(set);
			}
		}
		if ((s & 0x10) == 0x10) {
			transparent = set;
			if (lbl != null){
				lbl.setTransparent(set);
			}
		}
	}

	public boolean isSelfAct() {
		return false;
	}

	public boolean isInputField() {
		return false;
	}

	public void displayProp() {
	}

	protected void intFocusGained(boolean restore) {

	}

	public void setElementAt(int[] idxs) {
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {

	}

	public String setProp(Integer key, String value, int length) {
		String Return = "0";
		int intValue = -1;
		boolean error = false;
		try {
			// The value is parsed as a float and then truncated, so "25.7" gives 25. Text that
			// cannot be parsed leaves key 133 unchanged.
			intValue = (int) Float.parseFloat(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		// label offset property
		if (key.intValue() == 133) {
			if (!error) {
				if (guiComponent != null) {
					labelOffset = intValue;
					isLabelOffsetSet = true;
					((PicobolLabel) guiComponent).setLabelOffset(calcLabelOffsetPx(getLabelOffset()));
					// Reapplies the current x and y after the offset changes on the live
					// component.
					setLocation(x, y);
				} else {
					labelOffset = intValue;
					isLabelOffsetSet = true;
				}
				Return = "1";
			}
			return "";
		}
		return super.setProp(key, value, length);
	}
	/**
	 * An explicitly set offset wins; otherwise the parent window's offset is used, and 0 if there
	 * is no parent.
	 */
	int getLabelOffset() {
		if (isLabelOffsetSet) {
			return this.labelOffset;
		} else {
			if (parentWindow != null) {
				return parentWindow.getLabelOffset();
			}
		}
		return 0;
	}

	public String setValue(String v) {
		setTitle(v);
		return null;
	}
	
	public void setLocation(int x, int y, boolean setOnComp) {
		super.setLocation(x, y, setOnComp);
	}

	public Rectangle getBounds() {
		return getRealBounds();
	}

	/**
	 * Uses the live component's bounds when it exists, otherwise the stored geometry.
	 */
	public Rectangle getRealBounds() {
		Rectangle Return;
		if (guiComponent != null){
			Return = guiComponent.getBounds();
		}else{
			Return = new Rectangle(x, y, width, height);
		}
		return Return;
	}

	private int calcLabelOffsetPx(int offs) {
		// For example, a cell height of 20 and an offset of 20 give 20*20/100-1 = 3 pixels.
		return (((RemoteDisplayWindow) parentWindow).getCellHeight()*offs)/100 - 1;
	}

	public void destroy() {
		if (guiComponent != null) {
			((PicobolLabel) guiComponent).destroy();
		}
		super.destroy();
	}

	public void handleResponse(int eventAction, int eventId) {

	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {

	}

	protected float paramgetDefaultHeight(ParamElementSize ps,int origHeight) {
		if (vertical) {
			return paramgetDefaultDimension(ps, origHeight, false);
		} else {
			return super.paramgetDefaultHeight(ps, origHeight);
		}
	}

	protected float paramgetDefaultWidth(ParamElementSize ps,int origWidth) {
		if (vertical) {
			if (font != null) {
				// A vertical label is as wide as one text line: the font height expressed in cell
				// widths, or 1.7 cells without a font.
				return font.getHeight() / getParentBGW().getCellWidth();
			} else {
				return 1.7f;
			}
		}
		return paramgetDefaultDimension(ps, origWidth, true);
	}
	private float paramgetDefaultDimension(ParamElementSize ps,int origDimValue,boolean getWidth) {
		if (getWidth) {
			// For width, ps.sizes is returned when it is positive or when the sizes are not given
			// in cells. For height, a positive ps.lines is returned.
			if (ps.sizes > 0 || ( !ps.sizesInCells && ! ps.sizesInCells)) {
				return ps.sizes;
			}
		} else {
			if (ps.lines > 0) {
				return ps.lines;
			}
		}
		if (ps.title != null) {
			String loctitle = ps.title;
			if (font == null) {
				if (getWidth) {
					return (float) loctitle.length();
				} else {
					// Without a font, the character count is scaled by the cell aspect ratio plus
					// one: 10 chars with 8x16 cells gives 10*8/16+1 = 6.
					return loctitle.length() * getParentBGW().getCellWidth() / getParentBGW().getCellHeight() + 1;
				}
			}
			float r = 0;
			if (getWidth) {
				r = font.computeScreenSizes(loctitle);
			} else {
				r = (font.computeScreenWidth(loctitle) / font.getHeight()) + 1;
			}
			return r;
		}
		if (ps.ccOlen != -1) {
			// The longer of ccOlen and ccPIClen is used; for example, ccOlen 5 and ccPIClen 8 give
			// 8.
			int len = Math.max(ps.ccOlen,(ps.ccPIClen != -1 ? ps.ccPIClen : 0));
			if (getWidth) {
				return (float) len;
			} else {
				return len * getParentBGW().getCellWidth() / getParentBGW().getCellHeight() + 1;
			}
		}
		// When no size, title or length is given, both width and height fall back to the parent's
		// default width calculation.
		return super.paramgetDefaultWidth(ps, origDimValue);
	}

	public String getType() {
		return "label";
	}
}
