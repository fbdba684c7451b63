/*
 * Scales and moves child components in proportion to how the container's current size compares to
 * its original size. Each layout pass first stores the width and height ratios, then hands off to
 * the superclass layout; the getNew* methods read those stored ratios. Each component type also
 * has a default layout value, taken first from the constructor's overrides and then from a
 * built-in table.
 */
package com.veltera.gui.client;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Layout that scales and moves components in proportion to the
 * container's size compared to its original size.<br>
 */

public class ScaleLayout extends VelteraLayout {
	/**
	 * Built-in defaults per component type, shared by all instances. Keys are lowercase because
	 * every lookup lowercases the type first.
	 */
	private static Hashtable<String, Integer> defLayoutDatas = new Hashtable<String, Integer>();

	static {
		defLayoutDatas.put("vbar", 118);
		defLayoutDatas.put("hbar", 103);
		defLayoutDatas.put("bitmap", 102);
		defLayoutDatas.put("checkbox", 102);
		defLayoutDatas.put("combobox", 103);
		defLayoutDatas.put("dateentry", 103);
		defLayoutDatas.put("entryfield", 103);
		defLayoutDatas.put("textarea", 119);
		defLayoutDatas.put("spinner", 103);
		defLayoutDatas.put("frame", 119);
		defLayoutDatas.put("grid", 119);
		defLayoutDatas.put("javabean", 102);
		defLayoutDatas.put("label", 102);
		defLayoutDatas.put("listbox", 119);
		defLayoutDatas.put("pushbutton", 102);
		defLayoutDatas.put("radiobutton", 102);
		defLayoutDatas.put("hscrollbar", 103);
		defLayoutDatas.put("vscrollbar", 118);
		defLayoutDatas.put("hslider", 103);
		defLayoutDatas.put("vslider", 118);
		defLayoutDatas.put("tab", 119);
		defLayoutDatas.put("treeview", 119);
		defLayoutDatas.put("iwcpanel", 119);
		defLayoutDatas.put("webbrowser", 119);
		defLayoutDatas.put("scrollpane", 119);
		defLayoutDatas.put("chipsbox", 119);
	}

	/**
	 * Per-instance overrides parsed from the constructor string. They are checked before the
	 * built-in table.
	 */
	protected Hashtable<String, Integer> cTypeLayoutDatas = new Hashtable<String, Integer>();
	protected float containerWidthDelta, containerHeightDelta;

	public ScaleLayout(Container parent) {
		this(parent, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            owning container
	 * @param defaultLayoutDatas
	 *            comma or space separated "type=value" layoutDatas
	 */
	public ScaleLayout(Container parent, String defaultLayoutDatas) {
		super(parent);

		if (defaultLayoutDatas != null) {
			// Both commas and spaces split tokens, so "label=5, grid=7" yields "label=5" and
			// "grid=7".
			StringTokenizer st = new StringTokenizer(defaultLayoutDatas, ", ");
			int index;
			String ctype;
			Integer layoutData;
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				// The '=' must be neither first nor last, so "=5" and "label=" are skipped.
				if  ( (index = token.indexOf('=')) > 0 &&
					index < token.length() - 1) {
					try {
						ctype = token.substring(0, index).toLowerCase();
						// A non-numeric value throws, and that token is silently dropped. If a
						// type repeats, the later value replaces the earlier one.
						layoutData = Integer.valueOf(token.substring(index + 1));
						cTypeLayoutDatas.put(ctype, layoutData);
					} catch (NumberFormatException e) {
					}
				}
			}
		}
	}

	protected void layoutContainer(Dimension parentSize) {
		// Float division, so a 300-pixel parent with a 200-pixel original width gives a ratio of
		// 1.5.
		containerWidthDelta = (float) parentSize.width / (float) origContainerSize.width;
		containerHeightDelta = (float) parentSize.height / (float) origContainerSize.height;
		super.layoutContainer(parentSize);
	}

	protected int getNewWidth(Rectangle rect) {
		// The cast truncates: a width of 45 at ratio 1.5 becomes 67, not 68.
		return (int)(rect.width * containerWidthDelta);
	}

	protected int getNewHeight(Rectangle rect) {
		return (int)(rect.height * containerHeightDelta);
	}

	protected int getNewX(Rectangle rect) {
		return (int)(rect.x * containerWidthDelta);
	}

	protected int getNewY(Rectangle rect) {
		return (int)(rect.y * containerHeightDelta);
	}

	public boolean hasDefaultLayoutData(String ctype) {
		// Only the constructor overrides count here; the built-in table is ignored.
		return cTypeLayoutDatas.containsKey(ctype.toLowerCase());
	}

	public String getDefaultLayoutDataString(String ctype) {
		try {
			String type = ctype.toLowerCase();
			Integer d = cTypeLayoutDatas.get(type);
			if (d != null) {
				return d.toString();
			} else {
				d = defLayoutDatas.get(type);
				// Types missing from both tables get "0".
				return (d == null) ? "0" : d.toString();
			}
		} catch (Exception e) {
			// Also covers a null ctype, which fails at toLowerCase.
			return "0";
		}
	}
}
