/*
 * Carries one font's description, with an object id, family and name, style, size, height, an
 * attribute map and bold, italic, fixed-pitch and printer flags. It is a serializable value that
 * is filled once through the full constructor and then only read through getters.
 */
package com.veltera.gui;

import java.io.Serializable;
import java.util.Map;

public class DescribeFont implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 758475485599L;
	private int objid;
	private String family;
	private String name;
	private int style;
	private int size;
	private int height;
	private Map attributes;
	private boolean bold;
	private boolean italic;
	private boolean fixedpitch;
	private boolean printer;
	/**
	 * Leaves every field null, zero or false, and no setter exists to fill them later.
	 */
	public DescribeFont() {};
	public DescribeFont(int objid,
			 String family,
			 String name,
			 int style,
			 int size,
			 int height,
			 Map attributes,
			 boolean bold,
			 boolean italic,
			 boolean fixedpitch,
			 boolean printer) {
		this.objid = objid;
		this.family = family;
		this.name = name;
		this.style = style;
		this.size = size;
		this.height = height;
		// The map is kept by reference, so later changes by the caller show through getAttributes.
		this.attributes = attributes;
		this.bold = bold;
		this.italic = italic;
		this.fixedpitch = fixedpitch;
		this.printer = printer;
	}
	public int getTheObjectId() { return objid; }
	public String getFamily() { return family; }
	public String getName() { return name; }
	public int getStyle() { return style; }
	public int getSize() { return size; }
	public int getHeight() { return height; }
	public Map getAttributes() { return attributes; }
	public boolean isBold() { return bold; }
	public boolean isItalic() { return italic; }
	public boolean isFixedPitch() { return fixedpitch; }
	public boolean isPrinter() { return printer; }
}
