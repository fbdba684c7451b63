/*
 * Scales controls by the ratio of current to original container size and supplies default flag
 * values per control type. User pairs "type=value" from the constructor take precedence over the
 * built-in table, and subclasses such as ZKResponsiveLayout parse these values. layoutContainer
 * stores the ratios before delegating to ZKVelteraLayout, and the getNew helpers multiply original
 * bounds by them.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.client.ControlTypes;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ZKScaleLayout extends ZKVelteraLayout implements ControlTypes {

	/**
	 * Built-in defaults keyed by lowercased control type, consulted only when the user table has
	 * no entry.
	 */
	private static Hashtable defLayoutDatas = new Hashtable();
	
	static {
		defLayoutDatas.put("bar", new Integer(102));
		defLayoutDatas.put("bitmap", new Integer(102));
		defLayoutDatas.put("checkbox", new Integer(102));
		defLayoutDatas.put("combobox", new Integer(107));
		defLayoutDatas.put("dateentry", new Integer(102));
		defLayoutDatas.put("entryfield", new Integer(107));
		defLayoutDatas.put("textarea", new Integer(187));
		defLayoutDatas.put("spinner", new Integer(102));
		defLayoutDatas.put("frame", new Integer(187));
		defLayoutDatas.put("grid", new Integer(187));
		defLayoutDatas.put("javabean", new Integer(102));
		defLayoutDatas.put("label", new Integer(102));
		defLayoutDatas.put("listbox", new Integer(187));
		defLayoutDatas.put("pushbutton", new Integer(102));
		defLayoutDatas.put("radiobutton", new Integer(102));
		defLayoutDatas.put("hscrollbar", new Integer(107));
		defLayoutDatas.put("vscrollbar", new Integer(182));
		defLayoutDatas.put("hslider", new Integer(107));
		defLayoutDatas.put("vslider", new Integer(182));
		defLayoutDatas.put("tab", new Integer(187));
		defLayoutDatas.put("treeview", new Integer(187));
		defLayoutDatas.put("webbrowser", new Integer(187));
		defLayoutDatas.put("scrollpane", new Integer(187));
	}

	//	array specificato dall'utente
	protected Hashtable<String, Integer> cTypeLayoutDatas;

	/**
	 * Current-to-original ratios set on each layout, e.g. width 800 over 400 gives 2.0.
	 */
	protected float containerWidthDelta;
	protected float containerHeightDelta;

	public ZKScaleLayout(Dimension d) {
		this(d, null); 
	}

	/**
	 * Tokens split on commas and spaces; keys are lowercased, and tokens with '=' first or last or
	 * a non-integer value are skipped, so "grid=187, label=x" stores only grid.
	 */
	public ZKScaleLayout(Dimension d, String defaultSettings) {
		super(d);
		cTypeLayoutDatas = new Hashtable<String, Integer>();

		//	imposto il layout specificato nella proprietà
		if (defaultSettings != null) {
			StringTokenizer st = new StringTokenizer(defaultSettings, ", ");
			while(st.hasMoreTokens()) {
				String tk = st.nextToken();
				int idx;
				if ((idx = tk.indexOf('=')) > 0 && idx < tk.length() - 1) {
					try {
						cTypeLayoutDatas.put(tk.substring(0, idx).toLowerCase(), Integer.valueOf(tk.substring(idx + 1)));
					} catch (NumberFormatException ex) {
						//	skip
					}
				}
			}
		}
	}

	/**
	 * The getNew helpers read these fields, so they are set before the inherited layout runs.
	 */
	protected void layoutContainer(Dimension currContainerSize) {
		//	calcolo i rapporti di ridimensionamento dalle dimensioni originali del contenitore
		containerWidthDelta = (float)currContainerSize.width / (float)origContainerSize.width;
		containerHeightDelta = (float)currContainerSize.height / (float)origContainerSize.height;

		super.layoutContainer(currContainerSize);
	}

	/**
	 * Truncates toward zero: width 100 at ratio 1.255 gives 125.
	 */
	protected int getNewWidth(Rectangle origBounds) {
		return (int) (origBounds.width * containerWidthDelta);
	}

	protected int getNewHeight(Rectangle origBounds) {
		return (int) (origBounds.height * containerHeightDelta);
	}

	protected int getNewX(Rectangle origBounds) {
		return (int) (origBounds.x * containerWidthDelta);
	}

	protected int getNewY(Rectangle origBounds) {
		return (int) (origBounds.y * containerHeightDelta);
	}

	/**
	 * Checks only the user table; built-in defaults do not count.
	 */
	public boolean hasDefaultLayoutData(String controlType) {
        return cTypeLayoutDatas.containsKey(controlType.toLowerCase());
    }

	/**
	 * User table first, then built-in, else "0"; a null control type throws inside the try and
	 * also yields "0".
	 */
	public String getDefaultLayoutDataString(String controltype) {
		try {
			controltype = controltype.toLowerCase();
			Integer o = cTypeLayoutDatas.get(controltype);
			if (o != null) 
				return o.toString();
			else {
				//	controllo i default
				o = (Integer) defLayoutDatas.get(controltype);
				if (o == null)
					return "0";
				else
					return o.toString();
			}
		} catch (Exception ex) {
			return "0";
		}
	}

}
