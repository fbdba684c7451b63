/*
 * Server-side chips-box control that turns COBOL property sets and gets into messages for its
 * client peer and tracks some state locally. Bitmap number, width and handle sets are held in
 * fields and sent to the peer only when loadBitmap runs, on display or on item add. A counter
 * follows item adds, deletes, resets and dialog closes, and it is what an add returns in its
 * giving variable. Chip type, radius and border widths are cached, so repeated identical values
 * are not resent. manageGiving flushes queued parameters to the parent window once a giving-clause
 * set completes.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamElementPropInt;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * CobolGUIChipsBox class : is the CobolGUIChipsBox control.
 */
public class CobolGUIChipsBox extends BaseGUIControl {

	public static final int CHP_BITMAP						= 4;
	public static final int CHP_ITEM_BACKGROUND_COLOR		= 4098;
	/**
	 * Several constants share a value (4098 twice, 4103 three times), so only the last name put
	 * for each value is kept in propIdxs.
	 */
	public static final int CHP_ITEM_BORDER_COLOR			= 4097;
	public static final int CHP_ITEM_COLOR					= 4098;
	public static final int CHP_ITEM_FOREGROUND_COLOR		= 4099;
	public static final int CHP_CHIPS_TYPE					= 4100;
	public static final int CHP_ITEM						= 4101;
	public static final int CHP_ITEM_TEXT					= 4102;
	public static final int CHP_ITEM_TO_ADD					= 4103;
	public static final int CHP_ITEM_TO_DELETE				= 4103;
	public static final int CHP_RESET_LIST					= 4103;
	public static final int CHP_CHIPS_RADIUS			    = 4104;
	public static final int CHP_ITEM_ROLLOVER_BACKGROUND_COLOR = 4105;
	public static final int CHP_ITEM_ROLLOVER_BACKGROUND_COLOR_RGB = 4106;
	public static final int CHP_ITEM_ROLLOVER_BORDER_COLOR 		= 4107;
	public static final int CHP_ITEM_ROLLOVER_BORDER_COLOR_RGB  = 4108;
	public static final int CHP_ITEM_ROLLOVER_COLOR 		    = 4109;
	public static final int CHP_ITEM_ROLLOVER_COLOR_RGB 	    = 4110;
	public static final int CHP_ITEM_ROLLOVER_FOREGROUND_COLOR  = 4111;
	public static final int CHP_ITEM_ROLLOVER_FOREGROUND_COLOR_RGB  = 4112;
    public static final int CHP_CHIPS_BORDER_WIDTH = 4113;
    public static final int CHP_CHIPS_ROLLOVER_BORDER_WIDTH  = 4114;
	public static final int CHP_LAST_ITEM  					= 4115;
	public static final int CHP_BORDER_COLOR 				= 4116;
	
	
	/**
	 * Lookup from property id to name, shared by all instances and filled once in the static
	 * block; ids missing here, such as the RGB rollover ones, have no name.
	 */
	private final static Hashtable propIdxs = new Hashtable();

	/**
	 * Starts at 1, is raised by each accepted add (129), lowered by a delete (130) or a
	 * non-aborted close, and reset to 1 by prop 190.
	 */
	private int counter = 1;
	ICobolVar bitmapHandle;
	/**
	 * A value of -1 means not set; componentDisplayProp puts these back to -1 once loadBitmap has
	 * sent them.
	 */
	int bitmapnumber = -1;
	int bitmapwidth = -1;
	int bitmap = -1;

	/**
	 * Holds -1 until the first numeric chip-type set; after that, later sets of 456 are refused.
	 */
	private int clsentCHIPS_TYPE = -1;
	/**
	 * Starting at 100 means a first radius set of 100 is treated as unchanged and is not sent.
	 */
	private int clsentCHIPS_RADIUS = 100;
	private int clsentCHIPS_ROLLOVER_BORDER_WIDTH = 0;
    private int clsentCHIPS_BORDER_WIDTH = 0;

	static {
		// Hashtable.put replaces earlier entries, so 4098 ends up named ITEM-COLOR and 4103 ends
		// up named RESET-LIST.
		propIdxs.put(new Integer(CHP_BITMAP),"BITMAP");
		propIdxs.put(new Integer(CHP_ITEM_BACKGROUND_COLOR),"ITEM-BACKGROUND-COLOR");
		propIdxs.put(new Integer(CHP_ITEM_BORDER_COLOR),"ITEM-BORDER-COLOR");
		propIdxs.put(new Integer(CHP_ITEM_COLOR),"ITEM-COLOR");
		propIdxs.put(new Integer(CHP_ITEM_FOREGROUND_COLOR),"ITEM-FOREGROUND-COLOR");
		propIdxs.put(new Integer(CHP_CHIPS_RADIUS),"CHIPS-RADIUS");
		propIdxs.put(new Integer(CHP_CHIPS_TYPE),"CHIPS-TYPE");
		propIdxs.put(new Integer(CHP_ITEM),"ITEM");
		propIdxs.put(new Integer(CHP_ITEM_TO_ADD),"ITEM-TO-ADD");
		propIdxs.put(new Integer(CHP_ITEM_TO_DELETE),"ITEM-TO-DELETE");
		propIdxs.put(new Integer(CHP_RESET_LIST),"RESET-LIST");
		propIdxs.put(new Integer(CHP_ITEM_ROLLOVER_BACKGROUND_COLOR),"ITEM-ROLLOVER-BACKGROUND-COLOR");
		propIdxs.put(new Integer(CHP_ITEM_ROLLOVER_BORDER_COLOR),"ITEM-ROLLOVER-BORDER-COLOR");
		propIdxs.put(new Integer(CHP_ITEM_ROLLOVER_COLOR),"ITEM-ROLLOVER-COLOR");
		propIdxs.put(new Integer(CHP_ITEM_ROLLOVER_FOREGROUND_COLOR),"ITEM-ROLLOVER-FOREGROUND-COLOR");
        propIdxs.put(new Integer(CHP_CHIPS_BORDER_WIDTH),"ITEM-BORDER-WIDTH");
		propIdxs.put(new Integer(CHP_CHIPS_ROLLOVER_BORDER_WIDTH),"ITEM-ROLLOVER-BORDER-WIDTH");
		propIdxs.put(new Integer(CHP_LAST_ITEM),"LAST-ITEM");
		propIdxs.put(new Integer(CHP_BORDER_COLOR),"BORDER-COLOR");
		
	}

	/**
	* CobolChipsBox default constructor
	* @param chipsBoxName chips-box's name
	* @param cobolVar the cobol object variable
	* @param env the environment where chips-box's window is
	*/
	public CobolGUIChipsBox(String chipsBoxName, ICobolVar cobolVar, CobolGUIEnvironment env) {
		super(chipsBoxName,cobolVar,env);	
		// Registers the mouse-entered and mouse-exited icon files with the environment;
		// loadIconChipsBoxMouse later reads their ids from it.
		controlPeerType = 26;
		isInputField = true;
		isEventGenerator = true;
		env.setIconFileChipsBoxMouseEntered();
		env.setIconFileChipsBoxMouseExited();
		
	}

	/**
	* CobolChipsBox display a CobolChipsBox
	*/
	protected void componentDisplayProp() throws IOException {
		// Sends any pending bitmap settings and then clears them so they are not sent again; the
		// plain bitmap value is kept.
		loadBitmap();
		bitmapHandle = null;
		bitmapnumber = -1;
		bitmapwidth = -1;
	}

	/**
	 * Sends prop 12 and prop 20 when they are set. If a handle is stored, it resolves it to a
	 * FileImage (through the object id or UserHandles), sends 12 and 20 again, sends the image id
	 * (or -1 when it is not an image) and then sends prop 11 with the bitmap value.
	 */
	private void loadBitmap() {
		try {
			if (bitmapnumber >= 0) {
				controlPeersetProp(
					12,
					bitmapnumber);
			}
			if (bitmapwidth >= 0) {
				controlPeersetProp(
					20,
					bitmapwidth);
			}
			if (bitmapHandle != null) {
				FileImage fi = null;
				Object obj = null;
				if (bitmapHandle instanceof IObjectVar) {
					obj = ((IObjectVar)bitmapHandle).getOId();
				} else if (bitmapHandle instanceof INumericVar) {
					obj = UserHandles.getId(bitmapHandle.toint());
				}
				if (obj instanceof FileImage) {
					fi = (FileImage)obj;
				}
				if (bitmapnumber >= 0) {
					controlPeersetProp(
						12,
						bitmapnumber);
				}
				if (bitmapwidth >= 0) {
					controlPeersetProp(
						20,
						bitmapwidth);
				}
				if (fi != null) {
					controlPeersetImage(
						fi.getImageId(),
						1);
				} else {
					controlPeersetImage(-1, 1);
				}
				controlPeersetProp(
					11,
					bitmap);
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	* CobolChipsBox modify a CobolChipsBox property
	* @return result setProp "0" ok
	* @param prop a property
	* @param setStr a parameter
	* @param giving value of giving clause
	*/
	protected String componentsetProp(int prop, String[] setStr, boolean giving) {
		// IO errors go to ScreenUtility and the call still returns "0".
		try {
			return controlPeersetProp(prop, setStr, giving);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	/**
	* CobolChipsBox modify a CobolChipsBox property
	* @return result setProp "0" ok
	* @param prop a property
	* @param varClass a parameter
	* @param actualSize actual length of buffer
	* @param giving value of giving clause
	*/
	protected String componentsetProp(
		int prop,
		ICobolVar varClass,
		int actualSize,
		boolean giving) {
		String result = "0";
		try {
			// For prop 115 with a variable that is not IPicN, the raw bytes are sent. A numeric
			// variable sends the bytes of its string form; other variables send getLength bytes,
			// cut to actualSize when actualSize is between 1 and that length. For example, length
			// 30 with actualSize 10 sends 10 bytes.
			if (prop == 115
				&& !(varClass instanceof IPicN)) {
				byte[] barr = null;
				int len = -1;
				if (varClass instanceof INumericVar) {
					len = varClass.toString().getBytes().length;
				} else {
					len = varClass.getLength();
				}
				if (actualSize > 0 && actualSize < len) {
					len = actualSize;
				}
				if (varClass instanceof INumericVar) {
					result =
						controlPeersetProp(
							prop,
							varClass.toString().getBytes(),
							len);
				} else {
					barr = new byte[len];
					System.arraycopy(varClass.getBytes(), 0, barr, 0, barr.length);
					result = controlPeersetProp(prop, barr, len);
				}
			} else if (prop == 115) {
				// Numeric-edited values are trimmed on both sides so padding does not reach the
				// item text.
				if (varClass instanceof IPicNumEdit) {
					String str = varClass.toString();
					str = str.trim();
					str = ScreenUtility.rightTrim(str);
					result = controlPeersetProp(prop, str, actualSize, giving);
				} else if (varClass instanceof INumericVar) {
					result =
						controlPeersetProp(
							prop,
							((INumericVar) varClass).toString(),
							actualSize,
							giving);
				} else {
					result =
						controlPeersetProp(
							prop,
							varClass.toString(),
							actualSize,
							giving);
				}
			} else if (prop == 11) {
				// A bitmap handle is only stored here; loadBitmap resolves and sends it on the
				// next display or add.
				bitmapHandle = varClass;
				result = "1";
			} else {
				result = controlPeersetProp(prop, varClass, actualSize, giving);
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return result;
	}

	/**
	* CobolChipsBox modify a CobolChipsBox property
	* @param styleStr a string containing style classes
	*/
	protected void componentsetStyle(String styleStr) throws IOException {
		controlPeersetStyle(styleStr);
	}

	/**
	* CobolChipsBox modify a CobolChipsBox style property
	*/
	protected void componentsetStyle() {
	}

	/**
	* CobolChipsBox utility to return a property name
	* @return a valid property
	* @param prop the Property
	*/
	protected String getPropName(int prop) {
		String propName = (String) propIdxs.get(new Integer(prop));
		if (propName == null) {
			propName = "";
		}
		return propName;
	}

	/**
	* CobolChipsBox utility to return the style-name
	* @return the style names
	* @param style the style of chips-box control
	*/
	protected String[] getStyleName(long style) {
		Vector extra = new Vector();
		String[] defStyle = super.getStyleName(style);
		// extra's names come first and the base style names follow; extra is empty here, so the
		// result matches the base list.
		String[] styles = new String[extra.size() + defStyle.length];
		extra.toArray(styles);
		System.arraycopy(
			defStyle,
			0,
			styles,
			extra.size(),
			defStyle.length);
		return styles;
	}

	/**
	* CobolChipsBox utility to return the style-number
	* @return style_number                    
	* @param style the style name of chips-box control
	*/
	protected long getStyleNumber(String style) {
		// Style names are matched ignoring case; UNSORTED, NO-BOX and BOX give 1, 2 and 4, and any
		// other name is passed to the base class.
		if (style.equalsIgnoreCase("UNSORTED")) {
			return 1L;
		} else if (style.equalsIgnoreCase("NO-BOX")) {
			return 2L;
		} else if (style.equalsIgnoreCase("BOX")) {
			return 4L;
		} else {
			return super.getStyleNumber(style);
		}
	}
	/**
	* CobolChipsBox initialize a CobolChipsBox
	*/
	protected void initialize() {
		super.initialize();

	}

	/**
	* CobolChipsBox utility to manage an event
	* @return the trappedAccept
	* @param trappedAccept contains the event's info
	*/
	public CobolRecordAccept controlClicked(CobolRecordAccept trappedAccept) {
		// Only a type-17, record-16 event with data2 17 is replaced by a new accept record
		// carrying data1; every other event is returned unchanged.
		if (trappedAccept.getEventType() == 17
			&& trappedAccept.getRecordType() == 16) {
			if (trappedAccept.getEventData2() == 17) {
				trappedAccept =
					new CobolRecordAccept(
						5,
						96,
						4,
						this,
						trappedAccept.getEventData1(),
						0,
						true,
						true);
			}
		}
		return trappedAccept;
	}

	/**
	* CobolChipsBox modify a CobolChipsBox property
	* @return result setProp "0" ok
	* @param prop a property
	* @param setStr a parameter
	* @param actualSize actual length of buffer
	* @param giving value of giving clause
	*/
	String controlPeersetProp(
		int prop,
		String setStr,
		int actualSize,
		boolean giving) throws IOException {
		boolean forward = false;
		// when set and not giving, the property is sent as an int value
		boolean forwardInt = false;
		int intValue = 0;
		boolean noNumber = false;
		try {
			// A comma becomes a dot and the float is truncated, so "3,7" gives 3. Text that is not
			// a number leaves intValue at 0 and sets noNumber.
			intValue = (int) Float.parseFloat(setStr.replace(',', '.'));
		} catch (NumberFormatException nfe) {
			noNumber = true;
		}

		switch (prop) {
			// Numeric values for 12, 20 and 11 are only stored and return "0" without being sent;
			// non-numeric values also return "0" and send nothing.
			case 12 :
				if (!noNumber) {
					forward = true;
					bitmapnumber = intValue;
					return "0";
				}
				break;
			case 20 :
				if (!noNumber) {
					forward = true;
					bitmapwidth = intValue;
					return "0";
				}
				break;
			case 11 :
				if (!noNumber) {
					forward = true;
					bitmap = intValue;
					return "0";
				}
				break;
			case 127 :
				// Pending bitmap settings are sent first; the value itself is sent only when it is
				// numeric.
				loadBitmap();
				if (!noNumber) {
					forwardInt = true;
				}
				break;
			case 129 :
				// An add is accepted only while loadparams is on and the text is not blank; the
				// bitmap and the mouse icons are queued before the item itself.
				if (loadparams && setStr != null && setStr.trim().length() > 0) {
					loadBitmap();
					loadIconChipsBoxMouse();
					forward = true;
					counter++;
				}
				break;
			case 130 :
				if (!noNumber) {
					// A delete index larger than counter is ignored and the call returns "0". For
					// example, with counter 3, index 4 is dropped and index 2 is sent and brings
					// counter down to 2.
					if (intValue <= counter) {
						forwardInt = true;
						forward = true;
						counter--;
					}
				}
				break;
			case 190 :
				if (!noNumber) {
					forwardInt = true;
				}
				// The counter is reset even when the value is not numeric.
				counter = 1;
				break;
			case 456:
				// Only the first numeric chip type is sent; any later or non-numeric value returns
				// "1".
				if(!noNumber && clsentCHIPS_TYPE == -1){
					forwardInt = true;
					clsentCHIPS_TYPE = intValue;
				} else {
					return "1";
				}
				break;
			case 460:
				// Radius and the two border widths are sent only when their numeric value differs
				// from the cached one; otherwise the call returns "0".
				if(!noNumber && clsentCHIPS_RADIUS != intValue){
					forwardInt = true;
					clsentCHIPS_RADIUS = intValue;
				} else {
					return "0";
				}
				break;
			case 470:
				if(!noNumber && clsentCHIPS_ROLLOVER_BORDER_WIDTH != intValue){
					forwardInt = true;
					clsentCHIPS_ROLLOVER_BORDER_WIDTH = intValue;
				} else {
					return "0";
				}
				break;
            case 469:
                if(!noNumber && clsentCHIPS_BORDER_WIDTH != intValue){
                    forwardInt = true;
                    clsentCHIPS_BORDER_WIDTH = intValue;
                } else {
                    return "0";
                }
                break;
			default :
				forward = true;
		}
		if (forward || forwardInt) {
			// Values flagged forwardInt go through the int overload only without a giving clause;
			// with giving, or for a plain forward, the string overload is used.
			if(forwardInt && !giving){
				return super.controlPeersetProp(prop, intValue);	
			} else {
				return super.controlPeersetProp(prop, setStr, actualSize, giving);
			}
		}
		return "0";
	}
	
	@Override
	protected void manageGiving(int prop, PropElement propInfo, String result, Object obj) throws IOException {
		// After an accepted add, the giving variable gets counter - 1, which is 1 after the first
		// add; result "1" gives 0, and any other result leaves it untouched.
		if (loadparams && prop == 129) {
			if (result != null && result.equals("0")) {
				componentDisplayProp();
				((CobValue)obj).ieval().set((new Integer(counter - 1)).toString());
			} else if (result != null && result.equals("1")) {
				((CobValue)obj).ieval().set((new Integer(0)).toString());
			}
		} else {
			super.manageGiving(prop, propInfo, result, obj);
			componentDisplayProp();
			// paramCS has to be wrapped and sent before it is replaced, or the parameters queued
			// for this control would be lost.
			getParentBGW().getParamCSWindow().addElement(new ParamElementVector((short) 1026,controlPeerServerId,paramCS));
		    getParentBGW().sendParams(getParentBGW().getParamCSWindow());
			propwithGiving.removeAllElements();
			paramCS = new ParamVector(VelteraSystem.isAS());
		}
	}
	
	/**
	* BaseGUIControl get the value of a property
	* @param prop the property
	* @param giving the value of giving clause
	* @param onlyLocal sets only local property
	* return retVal the value of property
	*/
	public String controlPeergetProp(int prop, ICobolVar giving, boolean onlyLocal) throws IOException {
		String retVal = "0";
		switch(prop) {
			// Prop 10 reports the stored bitmap handle as an int, or 0 when none is stored; 469
			// and 470 are answered from the cache without asking the peer.
			case 10:
				if (bitmapHandle != null) {
					retVal = String.valueOf(bitmapHandle.toint());
				} else {
					retVal = String.valueOf(0);
				}
				break;
			case 469:
				retVal = String.valueOf(clsentCHIPS_BORDER_WIDTH);
				break;
			case 470:
				retVal = String.valueOf(clsentCHIPS_ROLLOVER_BORDER_WIDTH);
				break;
			default:
				retVal = super.controlPeergetProp(prop, giving, onlyLocal);
				break;
		}
		return retVal;
	}
	
	/**
	* CobolChipsBox destroy a CobolChipsBox
	*/
	public void destroy() {
		super.destroy();
	}
	
	/**
	* CobolChipsBox get the bitmap attributes
	*/
	protected int getBitmapAttributeValue(){
		// Fixed bitmap attribute value for this control.
		return 4;
	}

	/**
	* CobolChipsBox get the exception value
	*/
	public int getExceptionValue(){
		// This control always reports 0 for its exception and termination values.
		return 0;
	}

	/**
	* CobolChipsBox get the termination value
	*/
	public int getTerminationValue(){
		return 0;
	}
	
	/**
	* CobolChipsBox load the iconMouseEntered and iconMouseExited for mouseMove event
	*/
	private void loadIconChipsBoxMouse() {
		// Each icon is queued into paramCS only when its id is positive, and nothing is queued
		// when there is no environment.
		int imgInd = -1;
		//icon-mouse-entered
		if(getEnv() != null) {
			imgInd = getEnv().getIconFileChipsBoxMouseEnteredId();
			if(imgInd > 0) {
				paramCS.addElement(new ParamElementPropInt(
							(short)1054,
							(short)457,
							imgInd,
							(short)0,
							false));
			}
		
			//icon-mouse-exited
			imgInd = getEnv().getIconFileChipsBoxMouseExitedId();
			if(imgInd > 0) {
				paramCS.addElement(new ParamElementPropInt(
							(short)1054,
							(short)458,
							imgInd,
							(short)0,
							false));
			}
		}
	}
	
	public void manageMsgClose(CobolRecordAccept cra, boolean abortDialog) {
		// An aborted dialog leaves the counter as it is; any other close lowers it by one.
		if (!abortDialog) {
			counter--;
		}
	}
}
