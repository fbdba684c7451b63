/*
 * Draws a line or bar as a ZK box filled with one-pixel separators, one for each pixel of
 * thickness: height when horizontal, width when vertical. Color, shading and leading and trailing
 * shift arrays are indexed by that line number. Styles given while hidden collect in StyleTot and
 * are applied on the next setVisible(true), which also clears and repaints the separators from the
 * current size. Position and size are kept as px strings on the component and parsed back into AWT
 * objects by the getters.
 */
package com.veltera.gui.client.zk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

import org.zkoss.zul.Box;
import org.zkoss.zul.Separator;

public class ZKBar  extends Box 
					implements ZKConstants 
{
	/**
	 * These line-style codes are accepted by setStyle(int), which leaves the bar unchanged.
	 */
	public static final int  SOLID 			= 	0;
	public static final int  DASH  			= 	1;
	public static final int  DOT   			= 	2;
	public static final int  DASHDOT    	= 	3;
	public static final int  DASHDOTDOT 	= 	4;
	/**
	 * Only HORIZONTAL in the constructor makes the bar horizontal; any other value leaves it
	 * vertical.
	 */
	public static final int VERTICAL 		= 	0;
	public static final int HORIZONTAL 		= 	1;
	
	/**
	 * int length
	 */
	private int length;
	/**
	 * False by default, so a bar is vertical unless made horizontal.
	 */
	private boolean isHorizontal;
	/**
	 * Color[] colors
	 */
	private java.awt.Color[] colors = new java.awt.Color[0];
	/**
	 * int[]  shading
	 */
	private int[] shading = new int[0];
	
    /**
     *  int positionShift;
     */
    private int positionShift;
    /**
     * int[] trailingShift
     */
    private int[] trailingShift = new int[0];
    /**
     * int[] leadingShift
     */
    private int[] leadingShift = new int[0];
    /**
     * Color fg;
     */
    private Color fg;
    /**
     * Color bg;
     */
    private Color bg;
    /**
     * Style collected while the bar is not visible.
     */
    private String StyleTot = "";
    /**
     * ZKBar
     */
	public ZKBar() {
		super();
	    // The absolute position is held back and applied when the bar is first shown.
	    StyleTot = "position:absolute;";
 	}
	/**
	 * 
	 * @param orientation
	 */
	public ZKBar(int orientation) {
		super();
	    StyleTot = "position:absolute;";
	    if (orientation == HORIZONTAL) {
	    	isHorizontal = true;
	    }
	}
	/**
	 * setHorizontal
	 * @return ZKBar
	 */
	public ZKBar setHorizontal() {
    	isHorizontal = true;
    	return this;
	}
	/**
	 * setVertical
	 * @return ZKBar
	 */
	public ZKBar setVertical() {
		isHorizontal = false;
		return this;
	}
	public ZKBar setColors (java.awt.Color[] c) {
		colors = c;
		return this;
	}
	private java.awt.Color getColorAt(int i) {
		java.awt.Color result = null;
		if (i < colors.length) {
			result = colors[i];
		} else {
			if (colors.length > 0) {
				result = colors[colors.length -1];
			}
		}
		return result;
	}
	public ZKBar setShading (int[] shadingValues) {
		shading = shadingValues;
		return this;
	}
	/**
	 * Codes -2 and 2 force near-black and near-white, -1 and 1 darken or brighten the given color,
	 * and 0 returns null. Any other code, or an index past the array, returns the color unchanged.
	 * Unlike the other arrays, the last entry is not reused.
	 */
	private Color getShading(int i , Color color) {
		if (i < shading.length) {
			switch(shading [i]) {
			case  -2:
				color = java.awt.Color.black.darker();
				break;
			case -1:
				// A null color stays null here.
				if (color != null) {
					color = color.darker();
				}
				break;
			case 0:
				// paint ignores a null result and keeps its current color, so code 0 leaves the
				// line color as it was.
				color = null;
				break;
			case 1:
				if (color != null) {
					color = color.brighter();
				}
				break;
			case 2:
				color =  java.awt.Color.white.brighter();
				break;
			}
		}
	return color;
	}
	public ZKBar setLeadingShift(int[] val) {
		leadingShift = val;
		return this;
	}
    /**
     * Same fallback as the colors: past the array the last shift is reused, and an empty array
     * gives 0.
     */
    private int getLeadingShift(int i) {
    	int result = 0;
   		if (i < leadingShift.length) {
    		result = leadingShift [i];
    	} else {
    		if (leadingShift.length > 0) {
    			result = leadingShift [leadingShift.length -1];
    		}
    	}
   		return result;

    }
    public ZKBar setTrailingShift(int[] val) {
    	trailingShift = val;
    	return this;
    }
    private int getTrailingShift(int i) {
    	int result = 0;
   		if (i < trailingShift.length) {
    		result = trailingShift [i];
    	} else {
    		if (trailingShift.length > 0) {
    			result = trailingShift [trailingShift.length -1];
    		}
    	}
   		return result;
    }
    // Set style
    public ZKBar setStyle(int style){
    	// The int style is not applied; the bar is returned as is for chaining.
    	return this;
    }
    
    /**
     * The size must be set before showing, because paint reads getSize and makes one separator per
     * pixel. Hiding neither repaints nor clears the children.
     */
    public boolean setVisible(boolean visible) {
		if (visible) {
			if (StyleTot.length() > 0) {
				setStyle(StyleTot);
				StyleTot = "";
			}
			// Each call replaces the separators with a new set.
			getChildren().clear();
			paint();
		}
	
		return super.setVisible(visible);
	}
    // Set the background.
    public void setBackground(java.awt.Color c) {
    	bg = c;
    }
    // Set the foreground.
    public void setForeground(java.awt.Color c) {
    	fg = c;
    }
    // Get the background.
    public java.awt.Color getBackground() {
    	return bg;
    }
    // Get the foreground.
    public java.awt.Color getForeground() {
    	return fg;
    }
    public void requestFocus() {
    	
    }
    /**
     * setSize
     * @param d Dimension
     */
    public void setSize(Dimension d) {
    	if (d != null) {
    		setSize(d.width, d. height);
    	}
    }
    /**
     * setSize
     * @param wdith int
     * @param height
     */
    public void setSize(int wdith, int height) {
    	setWidth(ZkUtility.intToStrSFX(wdith, "px"));
    	setHeight(ZkUtility.intToStrSFX(height, "px"));
    }
    public void setLocation(int x, int y) {
    	setLeft(ZkUtility.intToStrSFX(x, "px"));
    	setTop(ZkUtility.intToStrSFX(y, "px"));
    }
    public void setBounds(int x, int y, int width, int height) {
    	setLocation(x, y);
    	setSize(width, height);
    }
    public Dimension getSize() {
    	Dimension result = null;
    	String dimw = getWidth();
    	String dimh = getHeight();
    	result = new Dimension(ZkUtility.strSFXToInt(dimw, "px"), ZkUtility.strSFXToInt(dimh, "px"));
   	
    	return  result;
    }
    public Rectangle getBounds() {
    	Rectangle result = null;
    	String  dimt = getTop();
    	String  diml = getLeft();
    	String  dimw = getWidth();
    	String  dimh = getHeight();
    	result = new Rectangle(
    			ZkUtility.strSFXToInt(diml, "px"), ZkUtility.strSFXToInt(dimt, "px"),
    			ZkUtility.strSFXToInt(dimw, "px"), ZkUtility.strSFXToInt(dimh, "px"));
    	return result;
    }
    public void setFont(Font f) {
    	
    }
    public boolean isEnabled() {
    	return true;
    }
    public void setEnabled(boolean enabled) {
    	
    }
    /**
     * 
     * @param s
     */
    protected void intsetStyle(String s) {
    	// When visible, s replaces the component style directly and any pending text is dropped.
    	// When hidden, s is appended to StyleTot for the next show.
    	if (isVisible()) {
     		setStyle(s);
     		StyleTot = "";
    	} else {
    		StyleTot += s;
    	}
    }
    /**
     * isBar
     */
    public boolean isBar() {
    	return true;
    }
    public Point getLocation() {
    	Point result = null;
    	String  dimt = getTop();
    	String  diml = getLeft();
    	result = new Point(ZkUtility.strSFXToInt(diml, "px"), ZkUtility.strSFXToInt(dimt, "px"));
    	return result;
    }
    // Aligns the lines according to which side has shifts.
    private void setboxAlign(int thickness) {
    	
    	boolean hasTS = false;
    	boolean hasLS = false;
    	int i = 0;
    	
    	for (i = 0;  i < thickness; i++) {
    		if (getTrailingShift(i) > 0) {
    			hasTS = true;
    		}
    		if (getLeadingShift(i) > 0) {
    			hasLS = true;
    		}
    	}
    	if (hasTS && hasLS) {
			setAlign("center");
    	} else {
    		if (hasTS) {
    			setAlign("start");
    		} else {
    			if (hasLS) {
    				setAlign("end");
    			} else {
    				setAlign("center");
    			}
    		}
    	}
    }
	// Draws the bar as one-pixel separators, one per line of thickness.
	public void paint() {
		
		Dimension d = getSize();
		// The working color starts as the foreground and carries from line to line, since each
		// step only overwrites it with a non-null result.
		Color ctmp = fg;
		Separator sp = null; 
		int thickness = 0;
	    setSpacing("0px");
		if (isHorizontal) {
		    setOrient("vertical");
		    // In a horizontal bar the lines stack in a vertical box, so height gives the number of
		    // lines.
		    thickness = d.height;
		    setboxAlign(thickness);
		
		   for (int i = 0 ; i < thickness; i++) {
			   java.awt.Color  c; 
			    if ((c = getColorAt(i)) != null) {
			    	ctmp = c;
			    }
			    if ((c = getShading(i, ctmp)) != null) {
			    	ctmp = c;
			    }
			    sp = new Separator();
			    sp.setOrient("horizontal");
			    if (ctmp != null) {
					sp.setStyle("background:" + ZkUtility.intToStrHEX(ctmp) + ";");
			    }
			    // Each line is shortened by both shifts; a 100px bar with trailing 10 and leading
			    // 5 gives an 85px line.
			    sp.setWidth(ZkUtility.intToStrSFX(d.width - getTrailingShift(i) - getLeadingShift(i), "px"));
			    sp.setHeight(ZkUtility.intToStrSFX(1, "px"));
			    appendChild(sp);
		   }
		} else {
		    setOrient("horizontal");
		    // In a vertical bar the lines sit side by side in a horizontal box, so width gives the
		    // number of lines.
		    thickness = d.width;
		    setboxAlign(thickness);
		    for (int i = 0 ; i < thickness; i++) {
			    java.awt.Color  c; 
			    if ((c = getColorAt(i)) != null) {
			    	ctmp = c;
			    }
			    if ((c = getShading(i, ctmp)) != null) {
			    	ctmp = c;
			    }
			    sp = new Separator();
			    sp.setOrient("vertical");
				sp.setStyle("background:" + ZkUtility.intToStrHEX(ctmp) + ";");
			    sp.setHeight(ZkUtility.intToStrSFX(d.height - getTrailingShift(i) - getLeadingShift(i), "px"));
			    sp.setWidth(ZkUtility.intToStrSFX(1, "px"));
			    appendChild(sp);
		   }
		}
	}

	public void setCustomData(String value){
		// Stored as a client-side data attribute named custom-data, and read back the same way by
		// getCustomData.
		setClientDataAttribute("custom-data", value);
	}
	
	public String getCustomData(){
		return getClientDataAttribute("custom-data");
	}
}
