/*
 * Server-side push button that turns style names and bits into flags, keeps its termination and
 * exception values, and converts click events into CobolRecordAccept records. Property writes pass
 * through componentsetProp, which either stores values locally or hands them on to
 * controlPeersetProp. That method sends a value on only when it differs from the copy cached in
 * the clsent fields. componentDisplayProp resolves the button image from the handle variable or a
 * cached FileImage, and sends it only when the image, its id or the bitmap number changed. destroy
 * resets those caches to -1.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.StopRunException;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIPushButton extends BaseGUIControl {
	static final int BITMAP_WIDTH_OVERHEAD       = 8;
	static final int BITMAP_HEIGHT_OVERHEAD      = 7;
	/**
	 * PBP_BITMAP_NUMBER and PBP_BITMAP_DEFAULT share the value 3, so propIdxs names that id only
	 * as "BITMAP-NUMBER".
	 */
	public static final int PBP_BITMAP_NUMBER		 = 3;
	public static final int PBP_BITMAP_HANDLE	     = 4;
	public static final int PBP_BITMAP_DEFAULT       = 3;
	public static final int PBP_BITMAP_DISABLED		 = 21;
	public static final int PBP_BITMAP_ROLLOVER		 = 22;
	public static final int PBP_BITMAP_PRESSED 		 = 23;
	public static final int PBP_DISABLED_COLOR 		 = 4097;
	public static final int PBP_DISABLED_BACKGROUND_COLOR = 4098;
	public static final int PBP_DISABLED_FOREGROUND_COLOR = 4099;
	public static final int PBP_ROLLOVER_COLOR 			= 4100;

	public static final int PBP_ROLLOVER_BACKGROUND_COLOR = 4101;
	public static final int PBP_ROLLOVER_FOREGROUND_COLOR = 4102;
	public static final int PBP_TRANSPARENT_COLOR 		= 4103;
	public static final int PBP_ROLLOVER_BORDER_COLOR 	= 4104;

	public static final int PBP_BITMAP_SCALE			= 4105;

	/**
	 * Set by operation 10 and resolved in componentDisplayProp, as an object id for an IObjectVar
	 * or through UserHandles for an INumericVar.
	 */
	ICobolVar bitmapHandle;
	/**
	 * FileImage taken from VelteraSystem the first time no handle variable is set, then reused for
	 * every later display.
	 */
	FileImage bitmapHandleFim;
	/**
	 * Starts at 1; operations 7 and 12 overwrite it even with an unparsable value, which leaves 0.
	 */
	int bitmapNumber;
	/**
	 * Any value above 0 sends a click through parentWindow.tubo; exceptionValue is tested first
	 * and wins when both are set.
	 */
	int terminationValue;
	int exceptionValue;
	private boolean isDefaultButton;
	/**
	 * Last image and values sent to the peer; -1 means nothing sent yet, which makes the first
	 * real value count as a change.
	 */
	private FileImage clsentFIM;
	private int clsentBITMAP_HANDLE;
	private int clsentBITMAP_NUMBER;
	private int clsentBITMAP_DISABLED;
	private int clsentBITMAP_ROLLOVER;
	private int clsentBITMAP_PRESSED;
	private int clsentTITLE_POSITION;
	/**
	 * Set only while getOperationTime() is 8, so componentDisplayProp at that time resends only
	 * what changed; both are cleared after each display.
	 */
	private boolean modifyBITMAP_HANDLE;
	private boolean modifyBITMAP_NUMBER;
	/**
	 * Maps Integer property ids to names for getPropName.
	 */
	private static final Hashtable propIdxs;

	static {
		propIdxs = new Hashtable();
		propIdxs.put(new Integer(PBP_BITMAP_NUMBER),"BITMAP-NUMBER");
		propIdxs.put(new Integer(PBP_BITMAP_HANDLE),"BITMAP-HANDLE");
		propIdxs.put(new Integer(PBP_BITMAP_DISABLED),"BITMAP-DISABLED");
		propIdxs.put(new Integer(PBP_BITMAP_ROLLOVER),"BITMAP-ROLLOVER");
		propIdxs.put(new Integer(PBP_BITMAP_PRESSED),"BITMAP-PRESSED");
		
		propIdxs.put(new Integer(PBP_DISABLED_COLOR),"DISABLED-COLOR");
		
		propIdxs.put(new Integer(PBP_DISABLED_BACKGROUND_COLOR),
				"DISABLED-BACKGROUND-COLOR");
		
		propIdxs.put(new Integer(PBP_DISABLED_FOREGROUND_COLOR),
				"DISABLED-FOREGROUND-COLOR");

		propIdxs.put(new Integer(PBP_ROLLOVER_COLOR),"ROLLOVER-COLOR");
		
		propIdxs.put(new Integer(PBP_ROLLOVER_BACKGROUND_COLOR),
				"ROLLOVER-BACKGROUND-COLOR");
		
		propIdxs.put(new Integer(PBP_ROLLOVER_FOREGROUND_COLOR),
				"ROLLOVER-FOREGROUND-COLOR");
		
		propIdxs.put(new Integer(PBP_TRANSPARENT_COLOR),"TRANSPARENT-COLOR");

		propIdxs.put(new Integer(PBP_ROLLOVER_BORDER_COLOR),"ROLLOVER-BORDER-COLOR");

		propIdxs.put(new Integer(PBP_BITMAP_SCALE),"BITMAP-SCALE");
	}
	
	public CobolGUIPushButton(String id,ICobolVar titlecv,
			CobolGUIEnvironment statusEnv) {
		super(id,titlecv,statusEnv);
		bitmapNumber =1;
		clsentBITMAP_HANDLE=-1;
		clsentBITMAP_NUMBER=-1;
		clsentBITMAP_DISABLED=-1;
		clsentBITMAP_ROLLOVER=-1;
		clsentBITMAP_PRESSED=-1;
		clsentTITLE_POSITION=-1;

		controlPeerType = 3;
		isInputField = true;
		isEventGenerator = true;
	}
	/**
	 * Returns null, meaning no event, when the accept is inactive or the field is protected
	 * (unless self-act), or when one skipped click is consumed. Otherwise it builds the record for
	 * the exception, termination or plain case.
	 */
	private CobolRecordAccept intActionPerformed(boolean fromClick) {

		CobolRecordAccept recordAccept = null;
		// Runs before any early return, so even an ignored click records the focus state.
		parentWindow.preserveFocusCurrent(this);
		if ((!getActiveAccept() || isProtectedField())&&!isSelfAct()){
			return recordAccept;
		}

		// one click is consumed without action when requested by skipNextClicked()
		if (skipnextclicked){
			skipnextclicked = false;
			return recordAccept;
		}

		if(stoprunexception){
			throw new StopRunException(0);
		}

		// E.g. a button with exceptionValue 27 and terminationValue 13 takes this branch and never
		// reaches tubo.
		if (exceptionValue>0){
			recordAccept = new CobolRecordAccept(5, 96,
					4, this, true, true);
		} else if (terminationValue>0) {
			//se non è self act o default button da cambiare anche a default button con 
			//mouse click a condizione che il tab active control sia sul del bottone
			if (    !(
					 (isSelfAct() || isDefaultButton )
					 && parentWindow.getActiveControl()!=this)
				 && (parentWindow.getActiveControl()==null ||
					 parentWindow.getActiveControl().hasEventProc())){
				// The button itself is passed unless it is self-act or default and another control
				// is active, and only if no control is active or the active one has an event
				// procedure. E.g. a plain button with no active control lands here.
				recordAccept = parentWindow.tubo(9, this,
						fromClick,new CobolRecordAccept(
							5, 96,
							4, this, false, false, true),
							terminationValue, true, false);
			} else {
				// E.g. a default button clicked while an entry field is active passes that entry
				// field to tubo instead of itself.
				recordAccept = parentWindow.tubo(9,
						parentWindow.getActiveControl(),
						fromClick,new CobolRecordAccept(
							5, 96,
							4, this, false, false, true),
							terminationValue, true, false);
			}
		} else {
			recordAccept = new CobolRecordAccept(5, 
					96, 4, 
					this, true, true);
		}
		return recordAccept;

	}

	/**
	 * Event codes 300 and 301 act with fromClick false, and 1001 with fromClick true. Any other
	 * code yields null.
	 */
	public CobolRecordAccept controlClicked(CobolRecordAccept recordAccept){
		CobolRecordAccept recordAccept1 = null;
		switch(recordAccept.getEventData2()){
		case 300:
		case 301:
			recordAccept1 = intActionPerformed(false);
			break;
		case 1001:
			// A pending skip gives the client -1 as the override value, otherwise 0.
			if (recordAccept.getResponse()){
				recordAccept.setClickOverrideResponseValue(
						skipnextclicked?-1:0);
				recordAccept.responseClient();
			}
			// The skip is cleared here, before intActionPerformed, so the same skip is not
			// consumed twice and null is returned.
			if (skipnextclicked){
				skipnextclicked = false;
				recordAccept.responseClient();
				return recordAccept1;
			}
			recordAccept1 = intActionPerformed(true);
		// Case 1001 falls through to this empty default.
		default:
			break;
		}
		return recordAccept1;
	}


	/**
	 * Termination (237) and exception (84) values are kept locally and return "1" without reaching
	 * the peer. Operations 7, 8, 12, 13 and 14 switch on the bitmap style bit before delegating.
	 * Operation 10 only stores the variable; the image goes out later in componentDisplayProp. An
	 * IOException is handled and "1" is returned.
	 */
	protected String componentsetProp(int AToperation, ICobolVar buffer, int required,
			boolean wait) {
		try {
			if (AToperation == 237) {
				terminationValue = buffer.toint();
				return "1";
			} else if (AToperation == 84) {
				exceptionValue = buffer.toint();
				return "1";
			} else if (AToperation == 12
					|| AToperation == 7
					|| AToperation == 8
					|| AToperation == 14
					|| AToperation == 13) {
				// Setting bit 0x8000 and re-running componentsetStyle() makes bitmapStyle true, so
				// componentDisplayProp will process the image.
				styleoneset |= 0x8000L;
				componentsetStyle();
				if ((AToperation == 12
						|| AToperation == 7)
						&& getOperationTime() == 8) {
					modifyBITMAP_NUMBER = true;
				}
				return controlPeersetProp(AToperation, buffer, required, wait);
			} else if (AToperation == 10) {
				if (getOperationTime() == 8) {
					modifyBITMAP_HANDLE = true;
				}
				bitmapHandle = buffer;
				styleoneset |= 0x8000L;
				componentsetStyle();
				return "1";
			} else {
				return controlPeersetProp(AToperation, buffer, required, wait);
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		return "1";
	}

	/**
	 * Array buffers are not applied for this control; the result is always "0".
	 */
	protected String componentsetProp(int AToperation, String[] buffer, boolean wait) {
		return "0";
	}

	protected void componentDisplayProp() throws IOException {
		FileImage bitmap = null;
		Object expr = null;
		// Buttons without the bitmap style never send an image.
		if (!bitmapStyle) {
			return;
		}
		if (getOperationTime() == 8
			&& !modifyBITMAP_HANDLE
			&& !modifyBITMAP_NUMBER) {
			return;
		}
		// When only the number changed at operation time 8, the image last sent is reused and only
		// the number differs.
		if (getOperationTime() == 8
			&& !modifyBITMAP_HANDLE) {
			bitmap = clsentFIM;
		} else {
			if (bitmapHandle != null) {
				if (bitmapHandle instanceof IObjectVar) {
					expr = ((IObjectVar) bitmapHandle).getOId();
				} else if (bitmapHandle instanceof INumericVar) {
					expr =
						UserHandles.getId(((INumericVar) bitmapHandle).toint());
				}
			} else {
				// Without a handle variable, one FileImage is fetched once from VelteraSystem and
				// cached for later displays.
				if (bitmapHandleFim == null) {

					bitmapHandleFim =
						(FileImage) VelteraSystem.get(FileImage.class);
					bitmap = bitmapHandleFim;

				} else {
					bitmap = bitmapHandleFim;
				}
			}
			// Only a FileImage result is used; any other resolved object leaves bitmap null and
			// sends -1.
			if (expr instanceof FileImage) {
				bitmap = (FileImage) expr;
			}
		}

		if (bitmap != null) {
			int imageHandle = bitmap.getImageId();
			// E.g. the same image with bitmapNumber going from 1 to 2 fails only the last test,
			// which is enough to resend.
			if (bitmap != clsentFIM
				|| imageHandle != clsentBITMAP_HANDLE
				|| bitmapNumber != clsentBITMAP_NUMBER) {
				controlPeersetImage(imageHandle, bitmapNumber);
				clsentBITMAP_HANDLE = imageHandle;
				clsentBITMAP_NUMBER = bitmapNumber;
				clsentFIM = bitmap;
			}
		} else {
			// The null case sends -1 on each call without comparing against the cache.
			controlPeersetImage(-1, bitmapNumber);
			clsentBITMAP_HANDLE = 0;
			clsentBITMAP_NUMBER = bitmapNumber;
			clsentFIM = null;
		}
		modifyBITMAP_HANDLE = false;
		modifyBITMAP_NUMBER = false;
	}

	protected void initialize() {
		super.initialize();
	}

	/**
	 * OK-BUTTON and CANCEL-BUTTON recurse into DEFAULT-BUTTON and ESCAPE-BUTTON, then set
	 * terminationValue 13 or exceptionValue 27. A default title is set only when title is null, or
	 * empty with no title variable.
	 */
	protected void componentsetStyle(String value) throws IOException {
		ICobolVar labelCV = getTitleCV();
		if (value.equalsIgnoreCase("BITMAP")) {
			bitmapStyle = true;
			controlPeersetStyle(value);
		} else if (value.equalsIgnoreCase("DEFAULT-BUTTON")) {
			controlPeersetStyle(value);
			isDefaultButton = true;
		} else if (value.equalsIgnoreCase("ESCAPE-BUTTON")) {
			controlPeersetStyle(value);
		} else if (value.equalsIgnoreCase("OK-BUTTON")) {
			if ((title == null)
				|| (title != null && title.length() == 0 && labelCV == null)) {
				setTitle("OK");
			}
			componentsetStyle("DEFAULT-BUTTON");
			terminationValue = 13;
		} else if (value.equalsIgnoreCase("CANCEL-BUTTON")) {
			if ((title == null)
				|| (title != null && title.length() == 0 && labelCV == null)) {
				setTitle("CANCEL");
			}
			componentsetStyle("ESCAPE-BUTTON");
			exceptionValue = 27;
		} else if (value.equalsIgnoreCase("SELF-ACT")) {
			selfActValue = true;
			controlPeersetStyle(value);
		} else {
			controlPeersetStyle(value);
		}
	}

	/**
	 * Derives flags from the styleoneset bits used by getStyleNumber. The OK bit 4 also sets
	 * default bit 1, and the cancel bit 8 also sets escape bit 2. Flags are only ever set to true
	 * here, never cleared.
	 */
	protected void componentsetStyle() {
		ICobolVar labelCV = getTitleCV();
		if ((styleoneset & 0x8000L) == 0x8000L) {
			bitmapStyle = true;
		}
		if ((styleoneset & 1L)
			== 1L) {
			isDefaultButton = true;
		}
		if ((styleoneset & 4L)
			== 4L) {
			if ((title == null)
				|| (title != null && title.length() == 0 && labelCV == null)) {
				setTitle("OK");
			}
			isDefaultButton = true;
			styleoneset |= 1L;
			terminationValue = 13;
		}
		if ((styleoneset & 8L)
			== 8L) {
			if ((title == null)
				|| (title != null && title.length() == 0 && labelCV == null)) {
				setTitle("CANCEL");
			}
			styleoneset |= 2L;
			exceptionValue = 27;
		}
		if ((styleoneset & 0x400000L)
			== 0x400000L) {
			selfActValue = true;
		}
	}


	/**
	 * Names this control recognises come first in a fixed order, followed by the base names. E.g.
	 * 0x8001 gives "BITMAP", then "DEFAULT-BUTTON", then the base names.
	 */
	protected String[] getStyleName(long styles) {
		Vector tmp = new Vector();
		String[] baseStyles = super.getStyleName(styles);
		
		if ((styles&0x8000L) == 0x8000L)
			tmp.add("BITMAP");
		if ((styles&0x200000L) == 0x200000L)
			tmp.add("BOTTOM");
		if ((styles&8L) == 8L)
			tmp.add("CANCEL-BUTTON");
		if ((styles&0x20000L) == 0x20000L)
			tmp.add("CENTER");
		if ((styles&1L) == 1L)
			tmp.add("DEFAULT-BUTTON");
		if ((styles&2L) == 2L)
			tmp.add("ESCAPE-BUTTON");
		if ((styles&0x800L) == 0x800L)
			tmp.add("FLAT");
		if ((styles&0x2000L) == 0x2000L)
			tmp.add("FRAMED");
		if ((styles&0x80000L) == 0x80000L)
			tmp.add("LEFT");
		if ((styles&0x10L) == 0x10L)
			tmp.add("NO-AUTO-DEFAULT");
		if ((styles&4L) == 4L)
			tmp.add("OK-BUTTON");
		if ((styles&0x40000L) == 0x40000L)
			tmp.add("RIGHT");
		if ((styles&0x4000L) == 0x4000L)
			tmp.add("SQUARE");
		if ((styles&0x1000L) == 0x1000L)
			tmp.add("UNFRAMED");
		if ((styles&0x400000L) == 0x400000L)
			tmp.add("SELF-ACT");
		if ((styles&0x10000L) == 0x10000L)
			tmp.add("ON-HEADER");
		if ((styles&0x100000L) == 0x100000L)
			tmp.add("TOP");
		if ((styles&0x800000L) == 0x800000L)
			tmp.add("TRANSPARENT");
		String[] result = new String[tmp.size()+baseStyles.length];
		tmp.toArray(result);
		
		// Must follow toArray, which writes null into the slot just after the collected names when
		// the array is larger; this copy overwrites that slot.
		System.arraycopy(baseStyles,0,result,tmp.size(),baseStyles.length);
		return result;
	}

	/**
	 * Matching ignores case, and "CENTER" and "CENTERED" both give 0x20000. Unmatched names fall
	 * back to the base mapping.
	 */
	protected long getStyleNumber(String styleName) {
		if (styleName.equalsIgnoreCase("BITMAP"))
			return 0x8000L;
		if (styleName.equalsIgnoreCase("BOTTOM"))
			return 0x200000L;
		if (styleName.equalsIgnoreCase("CANCEL-BUTTON"))
			return 8L;
		if (styleName.equalsIgnoreCase("CENTER") ||
			styleName.equalsIgnoreCase("CENTERED"))
			return 0x20000L;
		if (styleName.equalsIgnoreCase("DEFAULT-BUTTON"))
			return 1L;
		if (styleName.equalsIgnoreCase("ESCAPE-BUTTON"))
			return 2L;
		if (styleName.equalsIgnoreCase("FLAT"))
			return 0x800L;
		if (styleName.equalsIgnoreCase("FRAMED"))
			return 0x2000L;
        if (styleName.equalsIgnoreCase("LEFT"))
			return 0x80000L;
        if (styleName.equalsIgnoreCase("NO-AUTO-DEFAULT"))
			return 0x10L;
        if (styleName.equalsIgnoreCase("OK-BUTTON"))
			return 4L;
        if (styleName.equalsIgnoreCase("SQUARE"))
			return 0x4000L;
		if (styleName.equalsIgnoreCase("UNFRAMED"))
			return 0x1000L;
		if (styleName.equalsIgnoreCase("RIGHT"))
			return 0x40000L;
	    if (styleName.equalsIgnoreCase("SELF-ACT"))
			return 0x400000L;
	    if (styleName.equalsIgnoreCase("MULTILINE"))
			return 0x400L;
	    if (styleName.equalsIgnoreCase("ON-HEADER"))
			return 0x10000L;
	    if (styleName.equalsIgnoreCase("TOP"))
			return 0x100000L;
        if (styleName.equalsIgnoreCase("TRANSPARENT"))
			return 0x800000L;
		return super.getStyleNumber(styleName);
	}
	
	protected String getPropName(int prop)
	{
		String propName = (String)propIdxs.get(new Integer(prop));
		// Unknown ids give an empty name rather than null.
		if(propName==null)propName="";
		return propName;
	}
	protected int getTerminationValue(){
		return terminationValue;
	}
	protected int getExceptionValue(){
		return exceptionValue;
	}
	/**
	 * Commas are read as decimal points and the fraction is dropped, e.g. "2,7" gives 2. An
	 * unparsable value leaves 0 and marks the value invalid. A known operation whose value did not
	 * change returns "0" with no peer call.
	 */
	String controlPeersetProp(int AToperation, String buffer, int required,
			boolean wait)
		throws IOException {
		boolean unknown = false;
		boolean valuechanged = false;
		int valuenum = 0;
		boolean invalidValue = false;
		try {
			valuenum = (int) Float.parseFloat(buffer.replace(',', '.'));
		} catch (NumberFormatException nfe) {
			invalidValue = true;
		}
		switch (AToperation) {
			case 7:
			// clsentBITMAP_NUMBER is not updated here; componentDisplayProp records it when the
			// image is sent.
			case 12 :				bitmapNumber = valuenum;
				if (!invalidValue
					&& (clsentBITMAP_NUMBER != valuenum)) {
					valuechanged = true;
				}
				break;
			case 8 :
				if (!invalidValue && (clsentBITMAP_DISABLED != valuenum)) {
					clsentBITMAP_DISABLED = valuenum;
					valuechanged = true;
				}
				break;
			// Operation 10 is known but never marks a change, so it always returns "0" here.
			case 10 :
				break;
			case 13 :
				if (!invalidValue && (clsentBITMAP_PRESSED != valuenum)) {
					clsentBITMAP_PRESSED = valuenum;
					valuechanged = true;
				}
				break;
			case 14 :
				if (!invalidValue && (clsentBITMAP_ROLLOVER != valuenum)) {
					clsentBITMAP_ROLLOVER = valuenum;
					valuechanged = true;
				}
				break;
			// Operation 20 is not cached, so any valid value counts as changed.
			case 20 :
				if (!invalidValue) {
					valuechanged = true;
				}
				break;
			case 240 :
				if (!invalidValue && (clsentTITLE_POSITION != valuenum)) {
					clsentTITLE_POSITION = valuenum;
					valuechanged = true;
				}
				break;

			default :
				unknown = true;
				break;
		}
        if(unknown != true && valuechanged!=true){
		    return "0";
        }
        
		// a changed value is sent as a number unless a reply is awaited
		if (valuechanged != true || wait) {
			// Unknown operations, and any call that waits for a reply, use the string form; a
			// changed value without waiting goes out as the parsed integer.
			return super.controlPeersetProp(AToperation, buffer, required, wait);
		}
        return super.controlPeersetProp(AToperation,valuenum);
	}
	/**
	 * Resetting the caches to -1 makes every later value count as new and makes the getters report
	 * "0".
	 */
	public void destroy(){
		super.destroy();
		clsentFIM = null;
		clsentBITMAP_HANDLE=-1;
		clsentBITMAP_NUMBER=-1;
		clsentBITMAP_DISABLED=-1;
		clsentBITMAP_ROLLOVER=-1;
		clsentBITMAP_PRESSED=-1;
		clsentTITLE_POSITION=-1;
	}

	/**
	 * Bitmap values, exception value and termination value come from local state without asking
	 * the peer; a cached -1 is reported as "0".
	 */
	public String controlPeergetProp(int AToperation, ICobolVar buffer,
			boolean wait)	throws IOException {
		String retVal = "0";

		switch (AToperation) {
			case 7:
			case 12 : //BITMAP NUMBER
				retVal = (clsentBITMAP_NUMBER == -1) ? "0" : String.valueOf(clsentBITMAP_NUMBER);
				break;
			case 8 :
				retVal = (clsentBITMAP_DISABLED == -1) ? "0" : String.valueOf(clsentBITMAP_DISABLED);
				break;
			case 13 :
				retVal = (clsentBITMAP_PRESSED == -1) ? "0" : String.valueOf(clsentBITMAP_PRESSED);
				break;
			case 14 :
				retVal = (clsentBITMAP_ROLLOVER == -1) ? "0" : String.valueOf(clsentBITMAP_ROLLOVER);
				break;
			case 10 : // BITMAP
				retVal = (bitmapHandle != null) ? String.valueOf(bitmapHandle.toint()) : "0";
				break;
			case 84: //EXCEPTION VALUE
				retVal = String.valueOf(exceptionValue);
				break;	
			case 237: //TERMINATION VALUE
				retVal = String.valueOf(terminationValue);
				break;
			default:
				retVal = super.controlPeergetProp(AToperation,buffer,wait);
		}
		return retVal;
	}

	public boolean isDefaultButton() {
		return isDefaultButton;
	}
	/**
	 * The flag is set only when the control is not destroyed, an environment exists, and at least
	 * one of its two skip settings is off.
	 */
	public void skipNextClicked() {
		if(destroyed)return;
		if (statusEnv!=null){
			if (!statusEnv.getPBSkipClicked() || !statusEnv.getSkipClicked()){
				skipnextclicked = true;
			}
		}
	}
	protected int getBitmapAttributeValue(){
		// Same bit as the BITMAP style in getStyleNumber.
		return 0x8000;
	}

	@Override
	public String controlPeergetValue() throws IOException {
		// The value of a push button is its title text.
		return title;
	}
	@Override	
	public boolean hasClickOverrideFocusChange() {
		// Without an environment, or once destroyed, this returns false; otherwise it returns the
		// inverse of the environment's skip setting.
		if (destroyed || statusEnv == null)return false; 
	    return !statusEnv.getSkipClicked();
	}
}
