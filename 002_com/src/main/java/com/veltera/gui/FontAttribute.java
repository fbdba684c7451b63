/*
 * Defines a fixed set of font attribute keys, each identified by a number, plus value constants
 * for weight, posture, underline and similar settings. The keys go into Hashtables. Two static
 * methods translate such a table to and from a map keyed by java.awt.font.TextAttribute, carrying
 * only family, size, weight, posture, underline, strikethrough and transform. Equality and hash
 * code depend only on the number, so a key rebuilt by deserialization still finds entries stored
 * under the matching constant.
 */
package com.veltera.gui;

import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

public class FontAttribute implements Serializable {
	/**
	 * Ids 1 to 13; FIRST_N and LAST_N bound the range, and toString names every id in it.
	 */
	public final static int FAMILY_N		= 1;
	public final static int SIZE_N			= 2;
	public final static int WEIGHT_N		= 3;
	public final static int POSTURE_N		= 4;
	public final static int UNDERLINE_N		= 5;
	public final static int STRIKETHROUGH_N	= 6;
	public final static int TRANSFORM_N		= 7;
	public final static int PITCHFIXED_N	= 8;
	public final static int ASCENT_N		= 9;
	public final static int DESCENT_N		= 10;
	public final static int LEADING_N		= 11;
	public final static int AVEWIDTH_N		= 12;
	public final static int MAXWIDTH_N		= 13;
	public final static int FIRST_N			= FAMILY_N;
	public final static int LAST_N			= MAXWIDTH_N;
	/**
	 * Weights are Float multipliers, with 1.0 as regular and 2.0 as bold, given as values under
	 * the WEIGHT key.
	 */
	public final static Float WEIGHT_EXTRA_LIGHT = new Float(0.5);
	public final static Float WEIGHT_LIGHT = new Float(0.75);
	public final static Float WEIGHT_DEMILIGHT = new Float(0.875);
	public final static Float WEIGHT_REGULAR = new Float(1.0);
	public final static Float WEIGHT_SEMIBOLD = new Float(1.25);
	public final static Float WEIGHT_MEDIUM = new Float(1.5);
	public final static Float WEIGHT_DEMIBOLD = new Float(1.75);
	public final static Float WEIGHT_BOLD = new Float(2.0);
	public final static Float WEIGHT_HEAVY = new Float(2.25);
	public final static Float WEIGHT_EXTRABOLD = new Float(2.5);
	public final static Float WEIGHT_ULTRABOLD = new Float(2.75);

	/**
	 * Posture 0.0 is upright; 0.2 slants the glyphs.
	 */
	public final static Float POSTURE_REGULAR = new Float(0.0f);
	public final static Float POSTURE_OBLIQUE = new Float(0.2f);

	public final static Integer UNDERLINE_ON =
					new Integer(0);
	public final static Boolean STRIKETHROUGH_ON =
							new Boolean(TextAttribute.STRIKETHROUGH_ON);
	public final static Boolean PITCHFIXED_ON =
							new Boolean(TextAttribute.STRIKETHROUGH_ON);

	private int type;
	/**
	 * Private, so code outside this class gets only the constants below; deserialization can still
	 * create further instances, which equals treats as the matching constant.
	 */
	private FontAttribute(int type) {
		super();
		this.type = type;
	}
	public int getId() { 
		return type;
	}	
	/**
	 * Compares only the id, so any two instances with the same number are equal wherever they came
	 * from.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof FontAttribute) {
			if (((FontAttribute)obj).type == type) {
				return true;
			}
		}
		return false;
	}
	public int hashCode() {
		return type;
	}
	public String toString() {
		switch(type) {
			case FAMILY_N:
				return "FAMILY";
			case SIZE_N:
				return "SIZE";
			case WEIGHT_N:
				return "WEIGHT";
			case POSTURE_N:
				return "POSTURE";
			case UNDERLINE_N:
				return "UNDERLINE";
			case STRIKETHROUGH_N:
				return "STRIKETHROUGH";
			case TRANSFORM_N:
				return "TRANSFORM";
			case PITCHFIXED_N:
				return "PITCHFIXED";
			case ASCENT_N:
				return "ASCENT";
			case DESCENT_N:
				return "DESCENT";
			case LEADING_N:
				return "LEADING";
			case AVEWIDTH_N:
				return "AVEWIDTH";
			case MAXWIDTH_N:
				return "MAXWIDTH";
			default:
				// Ids outside 1 to 13 print as Unknown followed by the number.
				return "Unknown " + type;
		}
	}

	/**
	 * Each constant carries its _N number, which is what convertToTextAttributes switches on.
	 */
	public static final FontAttribute FAMILY = new FontAttribute(FAMILY_N);
	public static final FontAttribute SIZE = new FontAttribute(SIZE_N);
	public static final FontAttribute WEIGHT = new FontAttribute(WEIGHT_N);
	public static final FontAttribute POSTURE = new FontAttribute(POSTURE_N);
	public static final FontAttribute UNDERLINE = new FontAttribute(UNDERLINE_N);
	public static final FontAttribute STRIKETHROUGH = new FontAttribute(STRIKETHROUGH_N);
	public static final FontAttribute TRANSFORM = new FontAttribute(TRANSFORM_N);
	public static final FontAttribute PITCHFIXED = new FontAttribute(PITCHFIXED_N);
	public static final FontAttribute ASCENT = new FontAttribute(ASCENT_N);
	public static final FontAttribute DESCENT = new FontAttribute(DESCENT_N);
	public static final FontAttribute LEADING = new FontAttribute(LEADING_N);
	public static final FontAttribute AVEWIDTH = new FontAttribute(AVEWIDTH_N);
	public static final FontAttribute MAXWIDTH = new FontAttribute(MAXWIDTH_N);

    /**
     * Every key must be a FontAttribute, or the cast throws ClassCastException. Values are copied
     * unchanged, and keys with ids 8 to 13, such as PITCHFIXED or ASCENT, match no case and are
     * dropped. The result is a Hashtable sized to the input.
     */
    public static Map convertToTextAttributes(Hashtable attr) {
        Map descAttr = new Hashtable(attr.size());
        for(Enumeration en = attr.keys();en.hasMoreElements();) {
            FontAttribute cd_attr = (FontAttribute)en.nextElement();
            switch(cd_attr.getId()) {
			    case FontAttribute.FAMILY_N:
			    	// The font family name of the Font to find.
					descAttr.put(TextAttribute.FAMILY,
								attr.get(cd_attr));
                    break;
			    case FontAttribute.SIZE_N:
			    	// The point size to scale the unitSize of the Font by.
					descAttr.put(TextAttribute.SIZE,
								attr.get(cd_attr));
                    break;
			    case FontAttribute.WEIGHT_N:
			    	// Scale the stroke width of the glyphs based on the 
			    	// weight.
					descAttr.put(TextAttribute.WEIGHT,
								attr.get(cd_attr));
                    break;
			    case FontAttribute.POSTURE_N:
			    	// Slant the glyphs in the font based on the posture.
					descAttr.put(TextAttribute.POSTURE,
								attr.get(cd_attr));
                    break;
			    case FontAttribute.UNDERLINE_N:
			    	// Underline the text using a single-pixel solid pen.
					descAttr.put(TextAttribute.UNDERLINE,
								attr.get(cd_attr));
                    break;
			    case FontAttribute.STRIKETHROUGH_N:
			    	// Strike-through the text using a single-pixel solid pen.
					descAttr.put(TextAttribute.STRIKETHROUGH,
								attr.get(cd_attr));
                    break;
				case FontAttribute.TRANSFORM_N:
					// A pair of scaling factors to be applied to the unitSize of the Font.
					descAttr.put(TextAttribute.TRANSFORM,
								attr.get(cd_attr));
					break;
            }
        }
        return descAttr;
    }

    /**
     * Returns a Hashtable instead of a Map.
     */
    public static Hashtable convertFromTextAttributes(Map attr) {
        // Looks up each of the seven supported TextAttribute keys and leaves absent ones out; the
        // null checks matter because Hashtable rejects null values.
        Hashtable cd_attr = new Hashtable();
        Object obj = attr.get(TextAttribute.FAMILY);
        if (obj != null) {
        	cd_attr.put(FontAttribute.FAMILY, obj);
        }
        obj = attr.get(TextAttribute.SIZE);
        if (obj != null) {
        	cd_attr.put(FontAttribute.SIZE, obj);
        }
        obj = attr.get(TextAttribute.WEIGHT);
        if (obj != null) {
        	cd_attr.put(FontAttribute.WEIGHT, obj);
        }
        obj = attr.get(TextAttribute.POSTURE);
        if (obj != null) {
        	cd_attr.put(FontAttribute.POSTURE, obj);
        }
        obj = attr.get(TextAttribute.UNDERLINE);
        if (obj != null) {
        	cd_attr.put(FontAttribute.UNDERLINE, obj);
        }
        obj = attr.get(TextAttribute.STRIKETHROUGH);
        if (obj != null) {
        	cd_attr.put(FontAttribute.STRIKETHROUGH, obj);
        }
        obj = attr.get(TextAttribute.TRANSFORM);
        if (obj != null) {
        	// A TransformAttribute is unwrapped to its AffineTransform, so converting back with
        	// convertToTextAttributes puts the transform itself, not the wrapper, under
        	// TextAttribute.TRANSFORM.
        	if (obj instanceof TransformAttribute) {
        		cd_attr.put(FontAttribute.TRANSFORM,
        				((TransformAttribute)obj).getTransform());
        	} else {
            	cd_attr.put(FontAttribute.TRANSFORM, obj);
        	}
        }
        return cd_attr;
    }
}
