/*
 * Splits a style name of the form section-type-base into section id, section type, component type
 * and base name. For table cell and image cell styles it also derives the parent style's name. A
 * name that doesn't match leaves these fields null, so every type predicate returns false.
 */
package com.veltera.htmlexporter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RptStyle {	
	private final static Pattern RPT_STYLE_PTN = Pattern.compile("(([a-z]+)\\d+)\\-([a-z]+\\d*)\\-(.+)");	
	private String name;
	private String baseName;
	private String sectionId;
	private String sectionType;
	private String type;
	private String parentName;
	public int x;
	public int y;
	public int width;
	public int height;
	public RptBorder border;
	public Object customData;

	/**
	 * customData is not copied, and the border gets its own copy.
	 */
	public RptStyle(RptStyle style) { //copy
		name = style.name;
		baseName = style.baseName;
		sectionId = style.sectionId;
		sectionType = style.sectionType;
		type = style.type;
		parentName = style.parentName;
		x = style.x;
		y = style.y;
		width = style.width;
		height= style.height;
		if(style.border != null) {
			border = new RptBorder(style.border);
		}
	}
	
	public RptStyle(String name) {
		this.name = name;
		Matcher m;
		// The first match anywhere in the name is used. For example, 'sec1-tc2-price-3' gives
		// section id 'sec1', section type 'sec', type 'tc2', base 'price-3' and parent
		// 'sec1-tc-price'. Type 'tc' maps to 'tb' and 'imc' to 'im'. The base must contain a '-',
		// because the text after its last '-' is dropped.
		if((m = RPT_STYLE_PTN.matcher(name)).find()) {
			sectionType = m.group(2);
			sectionId   = m.group(1);
			type        = m.group(3);
			baseName    = m.group(4);
			if(type.startsWith("tc") || type.equals("imc")) {
				StringBuilder sb = new StringBuilder();
				sb.append(sectionId);
				sb.append("-");
				if(type.equals("tc")) {
					sb.append("tb");
				} else if(type.startsWith("tc")){
					sb.append(type.substring(0, type.length()-1));
				} else {
					sb.append("im");
				}				
				sb.append("-");
				sb.append(baseName.substring(0, baseName.lastIndexOf('-')));				
				parentName = sb.toString();
			}
		}
	}


	public boolean isTableComponent(){
		return type != null && type.equals("tb");
	}
	
	public boolean isTableCellComponent(){
		return type != null && type.startsWith("tc");
	}
	
	public boolean isBoxComponent(){
		return type != null && type.equals("bx");
	}	
	
	public boolean isLineComponent(){
		return type != null && type.equals("ln");
	}
	
	public boolean isImageComponent(){
		return type != null && type.equals("im");
	}
	
	public String getName() {
		return name;
	}
	public String getParentName() {
		return parentName;
	}
	
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type){
		this.type = type;
	}

	public String getSectionId() {
		return sectionId;
	}

	public String getSectionType() {
		return sectionType;
	}
	
	public String toString() {
		return name;
	}

	public String getBaseName() {
		return baseName;
	}

	

}
