/*
 * Mutable font settings; the copy constructor lets a child component change its flags without
 * touching its parent's font.
 */
package com.veltera.htmlexporter;

public class RptFont {
	public String family;
	public float size;
	public boolean bold;
	public boolean italic;
	public boolean underline;
	
	public RptFont(){
		
	}
	
	public RptFont(RptFont font){
		this.family = font.family;
		this.size = font.size;
		this.bold = font.bold;
		this.italic = font.italic;
		this.underline = font.underline;		
	}
}
