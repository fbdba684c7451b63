/*
 * Text label control backed by a PicobolMultiLineLabelAWT component that initialize creates
 * lazily. Until the component exists, the setters for rows, columns, alignment, title and border
 * only record fields, and labelInit replays them onto the new component; after that, they apply
 * directly. Sizes are measured in character cells using the font's width and height. Default
 * sizing draws on explicit sizes or lines, the title text, or field lengths, and vertical labels
 * use a variant based on font height.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ScreenUtility;

import java.awt.Dimension;

public class RemoteLabel extends RemoteBaseGUIControl {

	public final String rcsid = "$Id: RemoteLabel.java 16580 2013-09-20 14:25:49Z dev_user_a $";

	/**
	 * Alignment codes stored in alignment and passed to the component's setAlignment.
	 */
	int LEFT = 0, CENTER = 1, RIGHT = 2;

	int alignment = LEFT;

	boolean noKeyLetter = false, trasparent = false;

	boolean border = false;

	float rows, cols;

	String title = "";

	boolean vertical = false;

	public RemoteLabel(GuiFactoryImpl gf) {
		super(gf);
	}

	public float getDefaultWidth() {
		// Title width in pixels divided by the cell width, plus one cell; for example, 70 pixels
		// at 7 per cell gives 11.
		return font.computeScreenWidth(title) / font.getWidth() + 1;
	}

	public float getDefaultHeight() {
		return 1;
	}

	public void setRowsCols(float r, float c) {
		// Before initialisation the values are kept for labelInit; afterwards they go straight to
		// the component, truncated to ints.
		if (guiComponent != null) {
			((MultiLineLabelAWT) getComponent()).setLines((int) r);
			((MultiLineLabelAWT) getComponent()).setColumns((int) c);
		} else {
			rows = r;
			cols = c;
		}
	}

	public void initialize() {
		// Once the component exists, further calls do nothing.
		if (guiComponent != null)
			return;
		labelInit();
	}

	void labelInit() {
		// The component must be set before intInitialize and before the stored properties are
		// replayed, because each setter checks guiComponent.
		setComponent(new PicobolMultiLineLabelAWT(gf));
		super.intInitialize();
		setRowsCols(rows, cols);
		setAlignment(alignment);
		if (title != null) {
			setTitle(title);
		}
		setBorder(border);
		setNoKeyLetter(noKeyLetter);
	}

	public int getGUIControlHeight(float height) {
		int Return = 0;
		if (font != null) {
			// For example, a font 16 pixels high and a height of 1.5 give 24; with no font the
			// result is 0.
			Return = (int) (font.getHeight() * height);
		}
		return Return;
	}

	public int getGUIControlWidth(float width) {
		int Return = 0;
		if (font != null) {
			Return = (int) (font.getWidth() * width);
		}
		return Return;
	}

	public float getSizes() {
		float Return = super.getSizes();
		// When the base class reports no size, the component's preferred width in cells is used;
		// for example, 140 pixels at width 7 gives 20.
		if (Return == 0) {
			Dimension dim = guiComponent.getPreferredSize();
			Return = dim.width / font.getWidth();
		}
		return Return;
	}

	public String getValue() {
		return getText();
	}

	// *** From Label ******//

	public String getText() {
		return ((MultiLineLabelAWT) getComponent()).getText();
	}

	public void setBorder(boolean t) {
		border = t;
		if (guiComponent != null) {
			((MultiLineLabelAWT) getComponent()).setBorder(t);
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String t) {
		title = t;
		if (guiComponent != null) {
			// Unless mnemonics are off, the component displays the buffer as left by
			// ScreenUtility.getMnemonicIdx, while the title field keeps the text as given.
			if (!noKeyLetter) {
				StringBuffer sb = new StringBuffer(t);
				ScreenUtility.getMnemonicIdx(sb);
				t = sb.toString();
			}
			((MultiLineLabelAWT) getComponent()).setText(t);
		}
	}

	public void getAllData() {
	}

	public void setStyle(int s, boolean set) {
		// Alignment bits apply only when set is true and are checked centre, left, right in turn,
		// so the last match wins: 4|2 gives RIGHT. Bits 8 and 0x10 follow set either way.
		if (((s & 4) == 4) && set) {
			setAlignment(CENTER);
		}
		if (((s & 1) == 1) && set) {
			setAlignment(LEFT);
		}
		if (((s & 2) == 2) && set) {
			setAlignment(RIGHT);
		}
		if (((s & 8) == 8)) {
			setNoKeyLetter(set);
		}
		if (((s & 0x10) == 0x10)) {
			setTrasparent(set);
		}
	}

	private void setAlignment(int a) {
		alignment = a;
		// The component is updated only when its alignment differs.
		if ((guiComponent != null)
				&& (a != ((MultiLineLabelAWT) getComponent()).getAlignment())) {
			((MultiLineLabelAWT) getComponent()).setAlignment(a);
		}
	}

	private void setNoKeyLetter(boolean n) {
		this.noKeyLetter = n;
	}

	private void setTrasparent(boolean t) {
		this.trasparent = t;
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

	public String setValue(String v) {
		setTitle(v);
		return null;
	}

	protected float paramgetDefaultHeight(ParamElementSize ps,
			int origHeight) {
		// Only a vertical label computes its height here; other labels use the base rule.
		if (vertical) {
			return paramgetDefaultDimension(ps, origHeight, false);
		} else {
			return super.paramgetDefaultHeight(ps, origHeight);
		}
	}

	protected float paramgetDefaultWidth(ParamElementSize ps,
			int origWidth) {
		if (vertical) {
			// A vertical label's width is one font height expressed in parent cell widths, for
			// example 14 / 7 = 2; with no font, a fixed 1.7 cells is used.
			if (font != null) {
				return font.getHeight() / getParentBGW().getCellWidth();
			}
			return 1.7f;
		} else {
			return paramgetDefaultDimension(ps, origWidth, true);
		}
	}

	private float paramgetDefaultDimension(ParamElementSize ps,
			int origDimValue, boolean getWidth) {
		// Width comes from ps.sizes when it is positive or when sizes are not given in cells;
		// height comes from ps.lines when it is positive.
		if (getWidth
				&& (ps.sizes > 0 || !ps.sizesInCells && !ps.sizesInCells)) {
			return ps.sizes;
		}
		if (!getWidth && ps.lines > 0) {
			return ps.lines;
		}
		// Otherwise the title is measured. With no font, the width is its length in characters,
		// and the height converts that length through the parent's cell width-to-height ratio,
		// plus one.
		if (ps.title != null) { // get string title and its length
			String loctitle = ps.title;
			loctitle = ps.title;
			if (font == null) {
				if (getWidth) {
					return loctitle.length();
				} else {
					return loctitle.length() * getParentBGW().getCellWidth()
							/ getParentBGW().getCellHeight() + 1;
				}
			} else {
				float r = 0.f;
				if (getWidth) {
					// With a font, width comes from computeScreenSizes, and height is pixel width
					// over font height plus one; for example, 56 pixels at height 14 gives 5.
					r = font.computeScreenSizes(loctitle);
				} else {
					r = font.computeScreenWidth(loctitle) / font.getHeight()
							+ 1;
				}
				return r;
			}
		}
		// With no title, the larger of ccOlen and ccPIClen sets the length (a ccPIClen of -1
		// counts as 0); for example, 8 and 10 give 10 cells wide.
		if (ps.ccOlen != -1) {
			int len = Math.max(ps.ccOlen, ps.ccPIClen != -1 ? ps.ccPIClen : 0);
			if (getWidth) {
				return len;
			} else {
				return len * getParentBGW().getCellWidth()
						/ getParentBGW().getCellHeight() + 1;
			}
		}
		// Otherwise the base width rule answers both width and height requests.
		return super.paramgetDefaultWidth(ps, origDimValue);
	}

	public String getType() {
		return "label";
	}
}
