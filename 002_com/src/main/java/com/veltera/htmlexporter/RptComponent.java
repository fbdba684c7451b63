/*
 * Holds one report element's geometry, colours, text, link, image, font, input marker and
 * classification type in public fields that HTMLParser fills. The child constructor copies the
 * parent's values, so attributes cascade down the element tree. The is* predicates classify by
 * rptType, and equalTo compares content fields only.
 */
package com.veltera.htmlexporter;

import java.awt.Color;

public class RptComponent {
	public static final int INPUT_IMG_WIDTH  = 17;
	public static final int INPUT_IMG_HEIGHT = 17;
	/**
	 * Markers that analyze stores in inputType for checked and unchecked checkboxes and radio
	 * buttons.
	 */
	public static final String CHECKED_CHECK_BOX = "$CheckedCheckBox$";
	public static final String CHECKED_RADIO_BUTTON = "$CheckedRadioButton$";
	public static final String UNCHECKED_CHECK_BOX = "$UncheckedCheckBox$";
	public static final String UNCHECKED_RADIO_BUTTON = "$UncheckedRadioButton$";
	public RptComponent parent;
	public int x;
	public int y;
	public int width;
	public int height;
	public Color background;
	public Color foreground;
	public String text;
	public String imageFile;
	public String hyperlink;
	public String align;
	public String letterSpacing;
	public String position;
	public String cssClass;
	public String rptType;
	public RptFont font = new RptFont();
	public String name;
	public RptComponent image;
	public String inputType;

	public RptComponent() {
		super();
	}

	/**
	 * Copies the parent's fields, including text and rptType, and gives the child its own RptFont
	 * so that font flags set later stay local; parent is read directly, so it must not be null.
	 */
	public RptComponent(RptComponent parent, String name, int childCount) {
		this.name = name;
		this.parent = parent;
		this.x = parent.x;
		this.y = parent.y;
		this.width = parent.width;
		this.height = parent.height;
		this.background = parent.background;
		this.foreground = parent.foreground;
		this.text = parent.text;
		this.imageFile = parent.imageFile;
		this.image = parent.image;
		this.hyperlink = parent.hyperlink;
		this.align = parent.align;
		this.letterSpacing = parent.letterSpacing;
		this.position = parent.position;
		this.inputType = parent.inputType;
		this.cssClass = parent.cssClass;
		this.rptType = parent.rptType;
		if(parent.font != null) {
			this.font = new RptFont(parent.font);			
		}
	}
	
	public boolean isSection(){
		return rptType != null && rptType.equals("sec");
	}
	
	public boolean isTableComponent(){
		return rptType != null && rptType.equals("tb");
	}
	
	/**
	 * Prefix test: 'tc' matches any cell type such as 'tc1', just as the 'im' prefix below also
	 * matches 'imc'.
	 */
	public boolean isTableCellComponent(){
		return rptType != null && rptType.startsWith("tc");
	}
	
	public boolean isLineComponent(){
		return rptType != null && rptType.equals("ln");
	}
	
	public boolean isBoxComponent(){
		return rptType != null && rptType.equals("bx");
	}	
	
    public boolean isImageComponent(){
		return rptType != null && rptType.startsWith("im");
	}

	/**
	 * Compares class, text, colours, image file and hyperlink with null-safe equality; geometry,
	 * font and alignment are ignored.
	 */
	public boolean equalTo(RptComponent that) {
		return ( equal(this.cssClass,that.cssClass) && 
				 equal(this.text,that.text) && 
				 equal(this.background,that.background) && 
				 equal(this.foreground,that.foreground) && 
				 equal(this.imageFile,that.imageFile) && 
				 equal(this.hyperlink,that.hyperlink));
	}

	/**
	 * Colours print as ARGB hex, so opaque red shows as 'ffff0000', and optional fields that are
	 * null are left out.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("<" + name + 
				" class='" + cssClass + "'" + 
				",rptType='" + rptType + "'" + 
				",x='" + x + "'" + 
				",y='" + y + "'" + 
				",width='" + width + "'" +
				",height='" + height + "'" 
				);
		sb.append(",fontFamily='"+font.family + "'");
		sb.append(",fontSize='"+font.size + "'");
		sb.append(",fontBold='"+font.bold + "'");
		sb.append(",fontItalic='"+font.italic + "'");
		sb.append(",fontUnderline='"+font.underline + "'");
		if(background != null) {
			sb.append(",background='"+Integer.toHexString(background.getRGB()) + "'");
		}
		if(foreground != null) {
			sb.append(",foreground='"+Integer.toHexString(foreground.getRGB()) + "'");
		}
		if(align != null) {
			sb.append(",align='" + align + "'");
		}
		if(hyperlink != null) {
			sb.append(",hyperlink='" + hyperlink + "'");
		}
		if(image != null) {
			sb.append(",image='" + image + "'");
		}
		if(inputType != null) {
			sb.append(",input='" + inputType + "'");
		}
		if(text != null) {
			sb.append(",text='" + text + "'");
		}
		sb.append("/>");
		return sb.toString();
	}	

	// -----------------------------------------------------------------------
	// Private

	private static boolean equal(Object o1, Object o2) {
		// Two nulls count as equal; a null never equals a non-null.
		if (o1 != null) {
			return (o2 != null) ? o1.equals(o2) : false;
		} else {
			return o2 == null;
		}
	}
}
