/*
 * Server-side frame control that converts frame style words to bit flags and back, and remembers
 * the last value sent to the peer for several numeric properties so an unchanged value is not
 * resent. The BOX, VERTICAL, HORIZONTAL and KEISEN styles are kept as flags; any of them makes the
 * frame count as visible and on a character terminal. controlPeersetProp fills the per-property
 * cache, controlPeergetProp answers FILL-PERCENT and TITLE-POSITION from it, and destroy clears it
 * back to -1. Under BOX style, the first title and first title position go to the base class and
 * later ones go to the second-title properties.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIFrame extends BaseGUIControl {

	private boolean styleVertical;
	private boolean styleHorizontal;
	private boolean styleBox;
	private boolean styleKeisen;
	/**
	 * A value of -1 means nothing has been sent yet, so the first parsed value always differs from
	 * it and is forwarded.
	 */
	private int clsentHIGH_COLOR = -1;
	private int clsentLOW_COLOR = -1;
	private int clsentFILL_COLOR = -1;
	private int clsentFILL_COLOR2 = -1;
	private int clsentFILL_PERCENT = -1;
	private int clsentTITLE_POSITION = -1;

	/**
	 * Under BOX these record that the first title or title position has been used, so later calls
	 * are sent to the second-title properties instead.
	 */
	private boolean title1Set;
	private boolean titlePosition1Set;

	/**
	 * Used only by getPropName to turn an FP_ index into the property name.
	 */
	private static final Hashtable propIdxs = new Hashtable();
	static {
		propIdxs.put(new Integer(CobolGUIFrame.FP_HIGH_COLOR), "HIGH-COLOR");
		propIdxs.put(new Integer(CobolGUIFrame.FP_LOW_COLOR), "LOW-COLOR");
		propIdxs.put(new Integer(CobolGUIFrame.FP_FILL_COLOR), "FILL-COLOR");
		propIdxs.put(new Integer(CobolGUIFrame.FP_FILL_PERCENT), "FILL-PERCENT");
		propIdxs.put(new Integer(CobolGUIFrame.FP_FILL_COLOR2), "FILL-COLOR2");
		propIdxs.put(new Integer(CobolGUIFrame.FP_TITLE_POSITION), "TITLE-POSITION");
		propIdxs.put(new Integer(CobolGUIFrame.FP_GRADIENT_ORIENTATION),
				"GRADIENT-ORIENTATION");
		propIdxs.put(new Integer(CobolGUIFrame.FP_GRADIENT_COLOR_1), "GRADIENT-COLOR-1");
		propIdxs.put(new Integer(CobolGUIFrame.FP_GRADIENT_COLOR_2), "GRADIENT-COLOR-2");
		propIdxs.put(new Integer(CobolGUIFrame.FP_BACKGROUND_BITMAP_HANDLE),
				"BACKGROUND-BITMAP-HANDLE");
		propIdxs.put(new Integer(CobolGUIFrame.FP_BACKGROUND_BITMAP_SCALE),
				"BACKGROUND-BITMAP-SCALE");
	}

	public static final int FP_HIGH_COLOR = 1;
	public static final int FP_LOW_COLOR = 2;
	public static final int FP_FILL_COLOR = 3;
	public static final int FP_FILL_PERCENT = 4;
	public static final int FP_FILL_COLOR2 = 5;
	public static final int FP_TITLE_POSITION = 6;
	
	public static final int FP_GRADIENT_ORIENTATION = 4097;
	public static final int FP_GRADIENT_COLOR_1 = 4098;
	public static final int FP_GRADIENT_COLOR_2 = 4099;
	public static final int FP_BACKGROUND_BITMAP_HANDLE = 4100;
	public static final int FP_BACKGROUND_BITMAP_SCALE = 4101;
	
	
	@Override
	protected void initialize() {
		super.initialize();
	}
			
	public CobolGUIFrame(String controlname, ICobolVar wFrame, CobolGUIEnvironment guiEnv) {
		super(controlname,wFrame,guiEnv);
		controlPeerType = 9;
		isEventGenerator = true;
	}

	protected void componentsetStyle(String styles) throws IOException {
		// A VERTICAL or HORIZONTAL style also applies TEMPORARY before the style string reaches
		// the peer.
		if (styles.equalsIgnoreCase("VERTICAL")
				|| styles.equalsIgnoreCase("HORIZONTAL")) {
			setStyle("TEMPORARY");
		}
		controlPeersetStyle(styles);
	}

	protected void componentsetStyle() {
		// 0x100 and 0x200 are the numbers getStyleNumber returns for VERTICAL and HORIZONTAL;
		// either one also sets bit 0x20000000.
		if ((styleoneset & 0x100L) 
			== 0x100L
			|| (styleoneset & 0x200L) 
			== 0x200L) {
			styleoneset |= 0x20000000L;
		}
	}

	/**
	 * The frame's own names come first and the base class names follow. For example, 0x1011 gives
	 * TRANSPARENT, HEAVY, RAISED and then whatever super adds. The BOX, VERTICAL, HORIZONTAL and
	 * KEISEN bits are not named here.
	 */
	protected String[] getStyleName(long value) {
		String[] styles = super.getStyleName(value);
		Vector vStyle = new Vector();
		if ((value & 0x1000L) 
				== 0x1000L) {
			vStyle.add("TRANSPARENT");
		}
		if ((value & 0x10L) == 0x10L) {
			vStyle.add("HEAVY");
		}
		if ((value & 0x20L) 
			== 0x20L) {
			vStyle.add("VERY-HEAVY");
		}
		if ((value & 0x40L) == 0x40L) {
			vStyle.add("ALTERNATE");
		}
		if ((value & 1L) == 1L) {
			vStyle.add("RAISED");
		}
		if ((value & 2L) == 2L) {
			vStyle.add("LOWERED");
		}
		if ((value & 4L) == 4L) {
			vStyle.add("ENGRAVED");
		}
		if ((value & 8L) == 8L) {
			vStyle.add("RIMMED");
		}
		if ((value & 0x80L) == 0x80L) {
			vStyle.add("FULL-HEIGHT");
		}
		
		String[] result = new String[vStyle.size() + styles.length];
		// result is larger than the vector, so toArray fills only its first vStyle.size() slots,
		// and arraycopy puts the base names after them.
		vStyle.toArray(result);
		System.arraycopy(styles, 0, result, vStyle.size(), styles.length);
		return result;
	}

	/**
	 * Reverses getStyleName for the frame words and also covers BOX (1024), VERTICAL (256),
	 * HORIZONTAL (512) and KEISEN (2048); any other word is passed to super.
	 */
	protected long getStyleNumber(String value) {
		if(value.equalsIgnoreCase("TRANSPARENT")) {
			return 4096L;
		}
		if(value.equalsIgnoreCase("HEAVY")) {
			return 16L;
		}
		if(value.equalsIgnoreCase("VERY-HEAVY")) {
			return 32L;
		}
		if(value.equalsIgnoreCase("ALTERNATE")) {
			return 64L;
		}
		if(value.equalsIgnoreCase("RAISED")) {
			return 1L;
		}
		if(value.equalsIgnoreCase("LOWERED")) {
			return 2L;
		}
		if(value.equalsIgnoreCase("ENGRAVED")) {
			return 4L;
		}
		if(value.equalsIgnoreCase("RIMMED")) {
			return 8L;
		}
		if(value.equalsIgnoreCase("FULL-HEIGHT")) {
			return 128L;
		}
		if(value.equalsIgnoreCase("BOX")) {
			return 1024L;
		}
		if(value.equalsIgnoreCase("VERTICAL")) {
			return 256L;
		}
		if(value.equalsIgnoreCase("HORIZONTAL")) {
			return 512L;
		}
		if(value.equalsIgnoreCase("KEISEN")) {
			return 2048L;
		}
		
		return super.getStyleNumber(value);
	}

	protected void componentDisplayProp() { }

	protected String componentsetProp(int prop, String[] value, boolean servertoo) {
		// An IOException is passed to ScreenUtility and the call then returns "0".
		try {
			return controlPeersetProp(prop, value, servertoo);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	protected String componentsetProp(int prop, ICobolVar rvalue,
			int idx, boolean servertoo) {
		try {
			return controlPeersetProp(prop, rvalue, idx, servertoo);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	protected int getTerminationValue() {
		return 0;
	}

	protected int getExceptionValue() {
		return 0;
	}

	/**
	 * An index that is not in the table gives an empty string instead of null.
	 */
	protected String getPropName(int propIdx) {
		String propName = (String)propIdxs.get(new Integer(propIdx));
		if(propName == null) {
			propName = "";
		}
		return propName;
	}

	/**
	 * The whole string is compared, so only a single style word sets a flag; a null or empty
	 * string returns without calling super. Flags set here are not cleared by anything in this
	 * class.
	 */
	public BaseGUIControl setStyle(String styles) {
		if (styles == null || styles.length() == 0) {
			return this;
		}
		if (styles.equalsIgnoreCase("VERTICAL")) {
			styleVertical = true;
		} else if (styles.equalsIgnoreCase("HORIZONTAL")) {
			styleHorizontal = true;
		} else if (styles.equalsIgnoreCase("BOX")) {
			styleBox = true;
		} else if (styles.equalsIgnoreCase("KEISEN")) {
			styleKeisen = true;
		}
		
		return super.setStyle(styles);
	}

	public boolean controlPeerisVisible() {
		// A control that is not a valid remote control is never visible; after that check, the
		// four line styles are visible whatever the base class says.
		if (!isValidRemoteControl()) {
			return false;
		}
		if (styleHorizontal || styleVertical || styleBox || styleKeisen) {
			return true;
		}
		return super.controlPeerisVisible();
	}

	public boolean isOnCharTerminal() {
		if (styleHorizontal || styleVertical || styleBox || styleKeisen) {
			return true;
		}
		return false;
	}

	/**
	 * The value is parsed as a float and truncated, so "50.7" becomes 50. Text that cannot be
	 * parsed sets notsetProp, so every known case leaves its cache alone and the method returns
	 * "0". Each pair of case numbers shares one cache field.
	 */
	public String controlPeersetProp(int prop, String value, int rsize, 
			boolean servertoo) throws IOException {
		boolean forward = false;
		boolean unhandled = false;
		boolean notsetProp = false;
		int iValue = 0;
		try {
			iValue = (int) Float.parseFloat(value);
		} catch (NumberFormatException nfe) {
			notsetProp = true;
		}
		
		switch (prop) {
		case 90:
		case 91:
			if( !notsetProp
				&& clsentFILL_COLOR2 != iValue) {
				clsentFILL_COLOR2 = iValue;
				forward = true;
			}
			break;
		case 92:
		case 93:
			if( !notsetProp
				&& clsentFILL_COLOR != iValue) {
				clsentFILL_COLOR = iValue;
				forward = true;
			}
			break;
		case 94:
			if( !notsetProp
				&& clsentFILL_PERCENT != iValue) {
				clsentFILL_PERCENT = iValue;
				forward = true;
			}
			break;
		case 116:
		case 117:
			if( !notsetProp
				&& clsentHIGH_COLOR != iValue) {
				clsentHIGH_COLOR =  iValue;
				forward = true;
			}
			break;
		case 138:
		case 139:
			if( !notsetProp
				&& clsentLOW_COLOR != iValue) {
				clsentLOW_COLOR = iValue;
				forward = true;
			}
			break;
		case 240:
			if( !notsetProp
				&& clsentTITLE_POSITION != iValue) {
				clsentTITLE_POSITION = iValue;
				forward = true;
			}
			break;
		default:
			unhandled = true;
			break;
		}
		// known properties are only sent again when their value changed
		if (forward || unhandled) {
			// A changed known value with servertoo false is sent as the parsed int; unhandled
			// properties, and changed ones with servertoo true, go through the string form.
			if( forward && !servertoo) {
				return super.controlPeersetProp(prop, iValue);
			} else {
				return super.controlPeersetProp(prop, value, rsize, servertoo);
			}
		} else {
			return "0";
		}
	}

	/**
	 * A cache value of -1 means the property was never sent, so FILL-PERCENT reports 100 and
	 * TITLE-POSITION reports 0 in that case.
	 */
	public String controlPeergetProp(int prop, ICobolVar temp, boolean bAll) throws IOException {
		String sReturn = "0";
		switch (prop) {
		case 94:
			if (clsentFILL_PERCENT == -1) {
				sReturn = String.valueOf(100);
			} else {
				sReturn = String.valueOf( clsentFILL_PERCENT );
			}
			break;
		case 240:
			if (clsentTITLE_POSITION == -1) {
				sReturn = String.valueOf(0);
			} else {
				sReturn = String.valueOf( clsentTITLE_POSITION );
			}
			break;
		default:
			sReturn = super.controlPeergetProp(prop, temp, bAll);
			break;
		}
		return sReturn;
	}

	public void destroy() {
		super.destroy();
		
		// The cache is reset so the next set of any of these properties is forwarded again, even
		// if it has the same value.
		clsentHIGH_COLOR = -1;
		clsentLOW_COLOR = -1;
		clsentFILL_COLOR = -1;
		clsentFILL_COLOR2 = -1;
		clsentFILL_PERCENT = -1;
		clsentTITLE_POSITION = -1;
	}

	protected void displaysetSize() {
		// A BOX frame inside a parent window takes any zero line count or size from its direct
		// parent before the base class sizes it.
		if (styleBox && parentWindow != null) {
			if (lines == 0) {
				lines = getDirectParent().getLines();
			}
			if (sizes == 0) {
				sizes = getDirectParent().getSizes();
			}
		}
		super.displaysetSize();
	}
	
	
	public BaseGUIControl endModify() {
		// RAISED (1), LOWERED (2), ENGRAVED (4) and RIMMED (8) are checked in that order, and the
		// first bit found removes the other three. For example, modify bits 3 keep RAISED and
		// remove LOWERED.
		if(modifystyleoneset > 0) {
			if(	(modifystyleoneset & 1L) 
				== 1L) {
				remStyleset(2);
				remStyleset(4);
				remStyleset(8);
			} else if (	(modifystyleoneset & 2L)
					== 2L) {
				remStyleset(1);
				remStyleset(4);
				remStyleset(8);
			} else if (	(modifystyleoneset & 4L) 
					== 4L) {
				remStyleset(1);
				remStyleset(2);
				remStyleset(8);
			} else if (	(modifystyleoneset & 8L) 
					== 8L) {
				remStyleset(1);
				remStyleset(2);
				remStyleset(4);
			}
		}
		super.endModify();
		return this;
	}

	
	public BaseGUIControl setTitle(CobValue value) {
		// On a BOX frame the first title goes through the base class, and every later title is set
		// as TITLE-2.
		if (styleBox) {
			if (title1Set) {
				setProp("TITLE-2",value);
				return this;
			} else {
				title1Set = true;
			}
		}
		return super.setTitle(value);
	}

	public BaseGUIControl setTitlePosition(int value) {
		if (styleBox) {
			if (titlePosition1Set) {
				// A second title position outside the CONSTANTS range is dropped, and the method
				// still returns without calling the base class.
				if (value >= 0 && value < CONSTANTS.length) {
					setProp("TITLE-POSITION-2",CONSTANTS[value]);
				}
				return this;
			} else {
				titlePosition1Set = true;
			}
		}
		return super.setTitlePosition(value);
	}	
}
