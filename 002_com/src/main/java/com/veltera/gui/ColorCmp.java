/*
 * Holds the colour and text attributes of one cell or control as palette indexes or packed RGB
 * values, decoded from packed integer codes. setColor peels attribute flags off the top bits of a
 * code and then picks background and foreground from what remains. setForeground, setBackground
 * and their RGB forms store values directly and mark them as set. Those set flags then steer
 * evalColorMap, which fills only unset colours from colour maps read through Config. Static
 * helpers pack a 24-bit colour plus seven alpha bits into a negative int and resolve palette
 * indexes to their high-intensity variants.
 */
package com.veltera.gui;

import com.veltera.rts.Config;

import java.awt.Color;

public class ColorCmp implements Cloneable {
	
	/**
	 * Palette indexes 0 to 7; getRealColor adds 8 to any of them for its high-intensity variant,
	 * so WHITE+8 is 15.
	 */
	public static final int BLACK = 0;
	public static final int BLUE = 1;
	public static final int GREEN = 2;
	public static final int CYAN = 3;
	public static final int RED = 4;
	public static final int MAGENTA = 5;
	public static final int BROWN = 6;
	public static final int WHITE = 7;

	/**
	 * Each colour is -1 until set, a palette index 0 to 15 once set through setForeground or
	 * setBackground, or a negative packed value as made by encodeRGBColor.
	 */
	private int foreground = -1;
	private int background = -1;
	private boolean reverse;
	private boolean underline;
	private boolean backHighIntensity;
	private boolean foreHighIntensity;
	private boolean protectedAttribute;
	private boolean blink;
	/**
	 * Record whether a colour or intensity was given explicitly; colormapSet fills only colours
	 * whose flag is still false.
	 */
	private boolean foregroundSet;
	private boolean backgroundSet;
	private boolean foreIntensitySet;
	private boolean backIntensitySet;

	public ColorCmp() {
		this(true);
	}

	/**
	 * true gives black on white, false gives white on black with normal background intensity;
	 * neither case marks the colours as set.
	 */
	public ColorCmp(boolean standard) {
		setStandard(standard);
	}
	/**
	 * Goes through copyColor, so the new object drops reverse, underline and blink and keeps its
	 * own set flags false; clone gives an exact copy.
	 */
	public ColorCmp(ColorCmp color) {
		copyColor(color);
	}

	/**
	 * Picks the standard layout when any of the bits 0x3E0 is set. A code of 0 is read as 1, which
	 * the non-standard branch turns into a black foreground; the background stays -1 because
	 * setStandard is not called here.
	 */
	public ColorCmp(int value) {
		if (value == 0 ){
			value = 1;
		}
		setColor(value,(value & 0x03E0) > 0);
	}
	
	public void setStandard(boolean standard) {
		if (standard) {
			foreground = BLACK;
			background = WHITE;
		} else {
			foreground = WHITE;
			background = BLACK;
			backHighIntensity = false;
		}
	}

	/**
	 * The layout test runs on the code before its flag bits are stripped: 0x1005 has none of the
	 * bits 0x3E0, so it is read as non-standard and sets foreground 4.
	 */
	public void setColor(int value) {
		setColor(value,(value & 0x03E0) > 0);
	}

	/**
	 * Strips flag bits from the top down, each test accepting only values below the next higher
	 * flag, then reads colours from the rest. Flags are only set here, never cleared, except the
	 * two intensity pairs, which can set high intensity to false. Example: 0x1045 sets foreground
	 * high intensity and leaves 0x45, which lies in the 0x40 block, so the background becomes BLUE
	 * and the foreground 0x45-0x40-1 = 4, RED.
	 */
	public void setColor(int value, boolean standardColors) {
		int backColor = 0;
		// Any code from 0x20000 up is wrapped modulo 0x20000 and marks high background intensity.
		if (value >= 0x20000) {
			value %= 0x20000;
			backHighIntensity = true;
			backIntensitySet = true;
		}
		if (value >= 0x10000 && value < 0x20000) {
			value -= 0x10000;
			backHighIntensity = false;
			backIntensitySet = true;
		} 
		if (value >= 0x08000 && value < 0x10000) {
			value -= 0x08000;
			protectedAttribute = true;
		}
		if (value >= 0x04000 && value < 0x08000) {
			blink = true;
			value -= 0x04000;
		}
		if (value >= 0x02000 && value < 0x04000) {
			underline = true;
			value -= 0x02000;
		}
		if (value >= 0x01000 && value < 0x02000) {
			value -= 0x01000;
			foreHighIntensity = true;
			foreIntensitySet = true;
		}
		if (value >= 0x00800 && value < 0x01000) {
			foreHighIntensity = false;
			foreIntensitySet = true;
			value -= 0x00800;
		}
		if (value >= 0x00400 && value < 0x00800) {
			reverse = true;
			value -= 0x00400;
		}
		// Folds 0x220..0x3FF down by 0x200 into 0x20..0x1FF so the block table below covers it.
		if (value >= 0x00220 && value < 0x00400) {
			value -= 0x00200;
		}
		// Below 0x20 only the foreground is set. Each further 0x20 block selects one background:
		// BLACK to BROWN up to 0xFF, then 7 to 15 up to 0x21F. Within a block the low five bits
		// minus one give the foreground, so a low part of 0 leaves the foreground untouched.
		if (standardColors) {
			if (value > 0x021F) {
				; // ignoriere
			} else if (value < 0x020) {
				setForeNoRGB(value-1);
			} else if (value < 0x040) {
				backColor=BLACK;
				setBackground(backColor);
				setForeNoRGB(value-0x020-1);
			} else if (value < 0x060) {
				backColor=BLUE;
				setBackground(backColor);
				setForeNoRGB(value-0x040-1);
			} else if (value < 0x080) {
				backColor=GREEN;
				setBackground(backColor);
				setForeNoRGB(value-0x060-1);
			} else if (value < 0x0A0) {
				backColor=CYAN;
				setBackground(backColor);
				setForeNoRGB(value-0x080-1);
			} else if (value < 0x0C0) {
				backColor=RED;
				setBackground(backColor);
				setForeNoRGB(value-0x0A0-1);
			} else if (value < 0x0E0) {
				backColor=MAGENTA;
				setBackground(backColor);
				setForeNoRGB(value-0x0C0-1);
			} else if (value < 0x100) {
				backColor=BROWN;
				setBackground(backColor);
				setForeNoRGB(value-0x0E0-1);
			} else if (value <= 0x11F) {
				setBackground(0x7);
				if (value > 0x100) {
					if (value <= 0x110) {
						setForeNoRGB((value-0x100-1));
					} else {
						setForeNoRGB(0);
					}
				}
			} else if (value <= 0x13F) {
				setBackground(0x8);
				if (value > 0x120) {
					if (value <= 0x130) {
						setForeNoRGB((value-0x120-1));
					} else {
						setForeNoRGB(0);
					}
				}
			} else if (value <= 0x15F) {
				setBackground(0x9);
				if (value > 0x140) {
					if (value <= 0x150) {
						setForeNoRGB((value-0x140-1));
					} else {
						setForeNoRGB(0);
					}
				}
			} else if (value <= 0x17F) {
				setBackground(0xA);
				if (value > 0x160) {
					if (value <= 0x170) {
						setForeNoRGB((value-0x160-1));
					} else {
						setForeNoRGB(0);
					}
				}
			} else if (value <= 0x19F) {
				setBackground(0xB);
				if (value > 0x180) {
					if (value <= 0x190) {
						setForeNoRGB((value-0x180-1));
					} else {
						setForeNoRGB(0);
					}
				}
			} else if	(value <= 0x1BF) {
				setBackground(0xC);
				if (value > 0x1A0) {
					if (value <= 0x1B0) {
						setForeNoRGB((value-0x1A0-1));
					} else {
						setForeNoRGB(0);
					}
				}
			} else if (value <= 0x1DF) {
				setBackground(0xD);
				if (value > 0x1C0) {
					if (value <= 0x1D0) {
						setForeNoRGB((value-0x1C0-1));
					} else {
						setForeNoRGB(0);
					}
				}
			} else if (value <= 0x1FF) {
				setBackground(0xE);
				if (value > 0x1E0) {
					if (value <= 0x1F0) {
						setForeNoRGB((value-0x1E0-1));
					} else {
						setForeNoRGB(0);
					}
				}
			} else if (value <= 0x21F) {
				setBackground(0xF);
				if (value > 0x200) {
					if (value <= 0x210) {
						setForeNoRGB((value-0x200-1));
					} else {
						setForeNoRGB(0);
					}
				}
			}
		} else {
			// In the non-standard layout the whole remaining code minus one is the foreground,
			// reduced modulo 16 by setForeground.
			if (value != 0) {
				setForeground(value-1);
			}
		}
	}
	/**
	 * Keeps the high seven alpha bits shifted down one place, so the packed value stays non-negative
	 * and its negation is always negative.
	 */
	private static int encodeAlpha(int rgb) {
		// create 7bit alpha
		return ((rgb >>> 1) & 0x7F000000);
	}
	/**
	 * Doubles the seven stored bits back into the alpha byte, so the lowest alpha bit is lost and
	 * 0x81 returns as 0x80. An empty field and the largest field, 0xFE000000, both decode as fully
	 * opaque 0xFF000000, and the smallest nonzero field, 0x02000000, decodes as fully transparent.
	 */
	private static int decodeAlpha(int i) {
		// expand the 7bit alpha back to a full alpha byte
		int alpha = (i & 0x7F000000) << 1;
		if (alpha == 0 || alpha == -33554432) {
			alpha = 0xFF000000;
		} else if (alpha == 33554432) {
			alpha = 0;
		}
		return alpha;
	}
	/**
	 * Packs the 24 colour bits with the halved alpha and negates the result so isRGB recognises
	 * it. Example: 0xFF112233 packs to 0x7F112233 and is stored as its negative; decodeRGBColor
	 * negates it back, keeps 0x112233 and widens the alpha 0xFE000000 to 0xFF000000, returning
	 * 0xFF112233.
	 */
	public static int encodeRGBColor(int c) {
		return -(((c & 0xFFffFF) | encodeAlpha(c)));
	}
	public static int decodeRGBColor(int i) {
		i = -i;
		return (i & 0xFFffFF) | decodeAlpha(i);
	}
		
	public int getForeground() {
		return foreground;
	}

	public int getBackground() {
		return background;
	}

	/**
	 * Every negative int counts as RGB, including the -1 that marks an unset colour.
	 */
	public static boolean isRGB(int c) {
		return c < 0;
	}
	/**
	 * RGB values pass through unchanged. Indexes above 15 wrap modulo 16, and high intensity lifts
	 * 0..7 by 8; for example, 20 with high intensity becomes 4, then 12.
	 */
	public static int getRealColor(int color, boolean highInt) {
		if (ColorCmp.isRGB(color)) {
			return color;
		}
		if (color > 15) {
			color %= 16;
		}
		if (highInt && color < 8) {
			color += 8;
		}
		return color;
	}
	/**
	 * Keeps black at 0 under high intensity instead of lifting it to 8; other values go through
	 * getRealColor.
	 */
	public static int getRealColorBack(int color, boolean highInt) {
		if (color == 0 && highInt) {
			return color;
		}
		return getRealColor(color, highInt);
	}
	public static Color getRGBColor(int color) {
		return new Color(decodeRGBColor(color), true);
	}

	/**
	 * Because setForeground stores any negative value as RGB, this guard stops the -1 that an
	 * empty low part produces in setColor from being stored as a colour.
	 */
	private void setForeNoRGB(int f) {
		if (f >= 0) {
			setForeground(f);
		}
	}
	
	/**
	 * Palette values are reduced modulo 16; the f >= 0 branch covers every non-RGB case, since
	 * every negative counts as RGB.
	 */
	public void setForeground(int f) {
		if (isRGB(f)) {
			this.foreground = f;
			foregroundSet = true;
		} else if (f >= 0) {
			this.foreground = f % 16;
			foregroundSet = true;
		}
	}

	/**
	 * Non-negative input is taken as an ARGB int and packed with encodeRGBColor; negative input is
	 * stored as already packed.
	 */
	public void setForeRGB(int f) {
		if (isRGB(f)) {
			this.foreground = f;
		} else {
			this.foreground = encodeRGBColor(f);
		}
		foregroundSet = true;
	}

	public void setBackground(int b) {	
		if (isRGB(b)) {
			this.background = b;
			backgroundSet = true;
		} else if (b >= 0) {
			this.background = b % 16;
			backgroundSet = true;
		}
	}

	public void setBackRGB(int b) {	
		if (isRGB(b)) {
			this.background = b;
		} else {
			this.background = encodeRGBColor(b);
		}
		backgroundSet = true;
	}

	/**
	 * Creates and returns a copy of this object.
	 */
	public Object clone() {
		// Field-by-field copy which, unlike copyColor, keeps the set flags, reverse, underline and
		// blink.
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Copies the colours, both intensities with their set flags and the protected attribute. It
	 * clears reverse, underline and blink, and leaves this object's foregroundSet and
	 * backgroundSet as they were.
	 */
	public void copyColor(ColorCmp color) {
		foreground				= color.foreground;
		background				= color.background;
		foreHighIntensity		= color.foreHighIntensity;
		foreIntensitySet		= color.foreIntensitySet;
		backHighIntensity		= color.backHighIntensity;	
		backIntensitySet		= color.backIntensitySet;		
		reverse					= false;
		underline				= false;
		blink					= false;	
		protectedAttribute		= color.protectedAttribute;
	}

	public void setReverse(boolean set) {
		reverse = set;
	}
	public boolean getReverse() {
		return reverse;
	}
	public void setUnderline(boolean set) {
		underline = set;
	}
	public boolean getUnderline() {
		return underline;
	}
	public void setBackHighIntensity(boolean set) {
		backHighIntensity = set;
		backIntensitySet = true;
	}
	public void setForeHighIntensity(boolean set) {
		foreHighIntensity = set;
		foreIntensitySet = true;
	}
	/**
	 * value packs foreground plus one in bits 0-3 and background plus one in bits 5-8. A zero
	 * foreground field selects WHITE+8, while a zero background field changes nothing. Example:
	 * 0x45 gives field 5, so foreground 4, and 0x40 >>> 5 = 2, so background 1. With
	 * foreHighIntensity true and color non-null both fields override existing colours; otherwise a
	 * colour already set here, or also in color when the non-high path gets one, is kept.
	 */
	private void colormapSet(int value, ColorCmp color, boolean foreHighIntensity) {
		int f = -1,b = -1;
		
		if (foreHighIntensity) {
			if (color != null) {
				if ((f=value & 0x0F) != 0) {
					setForeground(f-1);
				} else if (f==0) {
					setForeground(WHITE+8);
				}
				if ((b=(value & 0x01E0) >>> 5) != 0) {
					setBackground(b-1);
				}
			} else {
				// If the foreground is already set the test short-circuits and f keeps -1, so the
				// WHITE+8 branch is skipped as well.
				if (!isForegroundSet() && (f=value & 0x0F) != 0) {
					setForeground(f-1);
				} else if (f==0) {
					setForeground(WHITE+8);
				}
				if (!isBackgroundSet() && (b=(value & 0x01E0) >>> 5) != 0) {
					setBackground(b-1);
				}
			}
		} else {
			if (color != null) {
				if (!isForegroundSet() && !color.isForegroundSet() && (f=value & 0x0F) != 0) {
					setForeground(f-1);
				} else if (f==0) {
					setForeground(WHITE+8);
				}
				if (!isBackgroundSet() && !color.isBackgroundSet() && (b=(value & 0x01E0) >>> 5) != 0) {
					setBackground(b-1);
				}
			} else {
				if (!isForegroundSet() && (f=value & 0x0F) != 0) {
					setForeground(f-1);
				} else if (f==0) {
					setForeground(WHITE+8);
				}
				if (!isBackgroundSet() && (b=(value & 0x01E0) >>> 5) != 0) {
					setBackground(b-1);
				}
			}
		}
	}
	/**
	 * Chooses the map by the foreground intensity state, and a property value of 0 leaves the
	 * colours unchanged. Once either intensity map is applied, foreIntensitySet is cleared, so a
	 * later call uses the default map instead.
	 */
	public void evalColorMap(ColorCmp color) {
		if (foreIntensitySet) {
			if (foreHighIntensity) {
				int value = Config.getIntProperty("veltera.colormap.high",0);
				if (value!= 0) {
					colormapSet(value,color,true);
					foreIntensitySet = false;
				}
			} else {
				int value = Config.getIntProperty("veltera.colormap.low",0);
				if (value!= 0) {
					colormapSet(value,color,true);
					foreIntensitySet = false;
				}
			}
		} else {
			int value = Config.getIntProperty("veltera.colormap.default",0);
			if (value!= 0) {
				colormapSet(value,color,false);
			}
		}
	}
	public boolean getProtectedAttribute() {
		return protectedAttribute;
	}
	public void setProtectedAttribute(boolean set) {
		this.protectedAttribute = set;
	}
	public boolean getForeHighIntensity() {
		return foreHighIntensity;
	}
	public boolean getBackHighIntensity() {
		return backHighIntensity;
	}
	public void setBlink(boolean set) {
		this.blink = set;
	}
	public boolean getBlink() {
		return this.blink;
	}
	public boolean isForegroundSet() {
		return foregroundSet;
	}
	public boolean isBackgroundSet() {
		return backgroundSet;
	}

	public boolean isForeIntensitySet() {
		return foreIntensitySet; 
	}

	public boolean isBackIntensitySet() {
		return backIntensitySet;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Palette colours print their index with set and intensity flags; RGB colours print only
		// their decoded hex value.
		String msg;
		if (isRGB(foreground)) {
			msg = "[fg="+Integer.toHexString(decodeRGBColor(foreground))+"]";
		} else {
			msg = "fg="+foreground
				+",fs="+foregroundSet
				+",fh="+foreHighIntensity
				+",fi="+foreIntensitySet+"]";					
		}
		if (isRGB(background)) {
			msg +=" [bg="+Integer.toHexString(decodeRGBColor(background))+"]";
		} else {
			msg += " [bg="+background
				+",bs="+backgroundSet
				+",bh="+backHighIntensity
				+",bi="+backIntensitySet+"]";
		}
		msg += ",pr="+protectedAttribute
		+",ul="+underline
		+",rv="+reverse
		+",bl="+blink;
		return msg;
	}

}
