/*
 * Server-side model of a check box control that tracks its bitmap, notify and check-value
 * properties and forwards them to a client peer. Property sets arrive through componentsetProp,
 * which updates style bits and local fields, then reach controlPeersetProp, which compares each
 * value with the last one sent (the clsent fields) and returns "0" without sending when nothing
 * changed. componentDisplayProp resolves the bitmap image and sends it only when the image, its id
 * or the bitmap number differs from what was last sent. Click events enter through controlClicked
 * and become CobolRecordAccept results shaped by the notify flag and the exception and termination
 * values.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The Class CobolGUICheckBox.
 */
public class CobolGUICheckBox extends BaseGUIControl {

	/**
	 * Property ids for this control; CBP_BITMAP_DEFAULT shares the value 3 with CBP_BITMAP_NUMBER,
	 * so it has no separate entry in propIdxs.
	 */
	public static final int CBP_BITMAP_NUMBER = 3;
	public static final int CBP_BITMAP_HANDLE = 4;
	public static final int CBP_BITMAP_DEFAULT = 3;
	public static final int CBP_BITMAP_DISABLED = 21;
	public static final int CBP_BITMAP_ROLLOVER = 22;
	public static final int CBP_BITMAP_PRESSED = 23;
	public static final int CBP_BITMAP_ROLLOVER_SELECTED = 24;
	public static final int CBP_BITMAP_SELECTED = 25;
	public static final int CBP_BITMAP_DISABLED_SELECTED = 26;
	
	/**
	 * These ids start at 0x1001, above the small numeric property ids used elsewhere in this
	 * class.
	 */
	public static final int CBP_DISABLED_COLOR=0x1001;
	public static final int CBP_DISABLED_BACKGROUND_COLOR=0x1002;
	public static final int CBP_DISABLED_FOREGROUND_COLOR=0x1003;
	public static final int CBP_ROLLOVER_COLOR=0x1004;
	public static final int CBP_ROLLOVER_BACKGROUND_COLOR=0x1005;
	public static final int CBP_ROLLOVER_FOREGROUND_COLOR=0x1006;
	public static final int CBP_BITMAP_SCALE=0x1007;
	/**
	 * Maps property id (as Integer) to its name for getPropName; it is filled once in the static
	 * block and read only after that.
	 */
	private static final Hashtable propIdxs = new Hashtable();
	
	static {
		propIdxs.put(new Integer(CBP_BITMAP_NUMBER), "BITMAP-NUMBER");
		propIdxs.put(new Integer(CBP_BITMAP_HANDLE), "BITMAP-HANDLE");
		propIdxs.put(new Integer(CBP_BITMAP_DISABLED), "BITMAP-DISABLED");
		propIdxs.put(new Integer(CBP_BITMAP_ROLLOVER), "BITMAP-ROLLOVER");
		propIdxs.put(new Integer(CBP_BITMAP_PRESSED), "BITMAP-PRESSED");
		propIdxs.put(new Integer(CBP_BITMAP_ROLLOVER_SELECTED), "BITMAP-ROLLOVER-SELECTED");
		propIdxs.put(new Integer(CBP_BITMAP_SELECTED), "BITMAP-SELECTED");
		propIdxs.put(new Integer(CBP_BITMAP_DISABLED_SELECTED), "BITMAP-DISABLED-SELECTED");		
		propIdxs.put(new Integer(CBP_DISABLED_COLOR), "DISABLED-COLOR");		
		propIdxs.put(new Integer(CBP_DISABLED_BACKGROUND_COLOR), "DISABLED-BACKGROUND-COLOR");
		propIdxs.put(new Integer(CBP_DISABLED_FOREGROUND_COLOR), "DISABLED-FOREGROUND-COLOR");
		propIdxs.put(new Integer(CBP_ROLLOVER_COLOR), "ROLLOVER-COLOR");
		propIdxs.put(new Integer(CBP_ROLLOVER_BACKGROUND_COLOR), "ROLLOVER-BACKGROUND-COLOR");
		propIdxs.put(new Integer(CBP_ROLLOVER_FOREGROUND_COLOR), "ROLLOVER-FOREGROUND-COLOR");
		propIdxs.put(new Integer(CBP_BITMAP_SCALE), "BITMAP-SCALE");
	}

	/** The termination value. */
	int terminationValue;

	/** The exception value. */
	int exceptionValue;

	/** The bitmap number. */
	int bitmapNumber = 1;

	/** The bitmap handle. */
	ICobolVar bitmapHandle;
	/**
	 * Caches the FileImage taken from VelteraSystem when no handle variable is set, so later
	 * displays reuse the same object.
	 */
	FileImage bitmapHandleFim;

	/** The notify. */
	boolean notify;
    /**
     * The clsent fields hold what was last sent to the peer; -1 means nothing has been sent yet,
     * and destroy puts them back to -1.
     */
    private FileImage clsentFIM;
    private int clsentBITMAP_HANDLE=-1;
    private int clsentBITMAP_NUMBER=-1;
    private int clsentBITMAP_DISABLED=-1;
    private int clsentBITMAP_ROLLOVER=-1;
    private int clsentBITMAP_ROLLOVER_SELECTED=-1;
    private int clsentBITMAP_SELECTED=-1;
    private int clsentBITMAP_PRESSED=-1;
    private int clsentBITMAP_WIDTH=-1;
    private int clsentTITLE_POSITION=-1;
    /**
     * A null check value means no value has been sent, and a null value is never treated as equal
     * to a new one.
     */
    private String clsentCHECK_OFF_VALUE;
    private String clsentCHECK_ON_VALUE;
    /**
     * Set by controlPeersetProp only while getOperationTime() is 8, and cleared at the end of
     * every bitmap-style componentDisplayProp.
     */
    private boolean modifyBITMAP_HANDLE;
    private boolean modifyBITMAP_NUMBER;
	
	public CobolGUICheckBox(String name, ICobolVar variable,
                            CobolGUIEnvironment statusEnv) {
		super(name, variable, statusEnv);
		// Marks the peer as type 4 and flags the control as an input field that raises events.
		controlPeerType = 4;
		isInputField = true;
		isEventGenerator = true;
	}

    /**
     * Componentdisplay prop.
     * 
     * @throws IOException Signals that an I/O exception has occurred.
     */
    protected void componentDisplayProp () throws IOException {
        FileImage image = null;
        Object handle = null;
        // Only bitmap-style controls send an image here; for other styles the method does nothing.
        if (bitmapStyle) {
            // When getOperationTime() is 8 and neither the handle nor the number was marked
            // modified, nothing needs resending.
            if (getOperationTime() == 8
                    && !modifyBITMAP_HANDLE && !modifyBITMAP_NUMBER)  {
                return;
            }
            // When getOperationTime() is 8 and only the number changed, the image last sent is
            // reused instead of resolving the handle again.
            if (getOperationTime() == 8
                    && !modifyBITMAP_HANDLE) {
                image = clsentFIM;
            } else {
                // An object variable yields its OId, and a numeric variable is looked up through
                // UserHandles; only a FileImage result is used below.
                if (bitmapHandle != null) {
                    if (bitmapHandle instanceof IObjectVar) {
                        handle = bitmapHandle.getOId();
                    } else if (bitmapHandle instanceof INumericVar) {
                        handle = UserHandles.getId(bitmapHandle.toint());
                    }
                } else {
                    // With no handle variable, the system FileImage is fetched once and cached in
                    // bitmapHandleFim.
                    if (bitmapHandleFim == null) {
                        image = (FileImage) VelteraSystem.get(FileImage.class);
                        bitmapHandleFim = image;
                    } else {
                        image = bitmapHandleFim;
                    }
                }

                // A handle that is not a FileImage leaves image null, which gives imageId -1
                // below.
                if (handle instanceof FileImage) {
                    image = (FileImage) handle;
                }
            }
            int imageId = -1;
            if (image != null) {
                imageId = image.getImageId();
            }
            // Example: first display with image id 5 and number 1 against the cached -1 and -1
            // sends the image; a second identical display sends nothing.
            if (image != clsentFIM || imageId != clsentBITMAP_HANDLE
                    || bitmapNumber != clsentBITMAP_NUMBER) {
                controlPeersetImage(imageId, bitmapNumber);
                clsentBITMAP_HANDLE = imageId;
                clsentBITMAP_NUMBER = bitmapNumber;
                clsentFIM = image;
            }
            // The modify flags are cleared even when the comparison found nothing to send.
            modifyBITMAP_HANDLE = false;
            modifyBITMAP_NUMBER = false;
        }
	}

    /**
     * Componentset prop.
     * 
     * @param prop the prop
     * @param values the values
     * @param strpop stringpop
     * @return the string
     */
    protected String componentsetProp(int prop, String[] values, boolean strpop) {
        // This string-array form ignores its arguments and always reports "0".
        return "0";
    }

    /**
     * Componentset prop.
     * 
     * @param prop the prop
     * @param variable the variable
     * @param strpop the strpop
	 * @return the string
	 */
	protected String componentsetProp(int prop, ICobolVar variable, int indexpop, boolean strpop) {
		try {
			// Prop 10 stores the handle variable itself, forces the BITMAP style bit 0x8000 and
			// forwards the property to the peer.
			if (prop == 10) {
				bitmapHandle = variable;
				bitmapStyle = true;
				styleoneset |= 0x8000L;
				componentsetStyle();
				controlPeersetProp(prop, variable,indexpop,strpop);
				return "1";
			}

			// The bitmap-number style props also force bitmap style; unlike prop 10, they return
			// the peer's own result.
			if (prop == 12
					|| prop == 7
					|| prop == 8
					|| prop == 13
					|| prop == 14
					|| prop == 15
					|| prop == 16) {
				styleoneset |= 0x8000L;
				componentsetStyle();
				return controlPeersetProp(prop, variable,indexpop,strpop);
			}

			// The termination value is kept locally and not forwarded; bit 0x200000 makes
			// componentsetStyle turn notify on.
			if (prop == 237) {
				terminationValue = variable.toint();
				styleoneset |= 0x200000L;
				componentsetStyle();
				return "1";
			}
			// The exception value is handled like the termination value and also turns on notify.
			if (prop == 84) {
				exceptionValue = variable.toint();
				styleoneset |= 0x200000L;
				componentsetStyle();
				return "1";
			}

			// Any other prop is forwarded, and "1" is returned whatever the peer reports.
			controlPeersetProp(prop, variable,indexpop,strpop);
			return "1";

		} catch (IOException ex) {
			// After the IOException is handled, "1" is still returned.
			ScreenUtility.handleIOException(ex);
			return "1";
		}
	}

	/**
     * Componentset style.
     * 
     * @param style the style
     * @throws IOException Signals that an I/O exception has occurred.
     */
    protected void componentsetStyle(String style) throws IOException {
        // NOTIFY only sets the local flag and is not sent to the peer; every other style name is
        // forwarded.
        if (style.equalsIgnoreCase("NOTIFY")) {
			notify = true;
		} else if (style.equalsIgnoreCase("BITMAP")) {
          bitmapStyle = true;
          controlPeersetStyle(style);
        } else if (style.equalsIgnoreCase("SELF-ACT")) {
          selfActValue = true;
          controlPeersetStyle(style);
        } else {
          controlPeersetStyle(style);
        }
	}

	/**
	 * Derives the local flags from styleoneset bits; it only sets flags and never clears them.
	 */
	protected void componentsetStyle() {
	  if ((styleoneset & 0x200000L) == 0x200000L) {
	    notify = true;
      }
	  if ((styleoneset & 0x400000L) == 0x400000L) {
	    selfActValue = true;
	  }
	  if ((styleoneset & 0x8000L) == 0x8000L) {
        bitmapStyle = true;
	  }
	}
	
	protected int getExceptionValue() {
		return exceptionValue;
	}

	/**
     * Gets the prop name.
     * 
     * @param prop the prop
     * @return the prop name
     * @see com.veltera.gui.server.BaseGUIControl#getPropName(int)
     */
    protected String getPropName(int prop) {
        // An id with no entry yields an empty string, never null.
        String name = (String) propIdxs.get(new Integer(prop));
        if (name == null) {
            name = "";
        }
        return name;
    }

    /**
     * Builds the control's own style names first and then appends the names from the base class.
     */
    protected String[] getStyleName(long style) {
		Vector vstyle = new Vector();

		String[] stylename = super.getStyleName(style);

		if ((style & 0x8000L) == 0x8000L)
			vstyle.add("BITMAP");

		if ((style & 0x800L) == 0x800L)
			vstyle.add("FLAT");

		if ((style & 0x2000L) == 0x2000L)
			vstyle.add("FRAMED");

		if ((style & 0x4000L) == 0x4000L)
			vstyle.add("SQUARE");
		
		if (( style & 0x10000L ) == 0x10000L){
			vstyle.add("TRANSPARENT");
        }

		if (( style & 0x1000L ) == 0x1000L){
			vstyle.add("UNFRAMED");
        }

		if (( style & 0x200L ) == 0x200L){
			vstyle.add("VTOP");
        }

		if (( style & 2L ) == 2L){
			vstyle.add("LEFT-TEXT");
        }
		if (( style & 0x400L ) == 0x400L){
			vstyle.add("MULTILINE");
        }
		if (( style & 0x400000L) == 0x400000L){
			vstyle.add("SELF-ACT");
        }
		
		// toArray fills the first vstyle.size() slots and arraycopy appends the base names after
		// them; style 0x8002 gives BITMAP, LEFT-TEXT, then the base names.
		String[] names = new String[vstyle.size() + stylename.length];

		vstyle.toArray(names);

		System.arraycopy(stylename, 0, names, vstyle.size(), stylename.length);

		return names;
	}

	/**
	 * The reverse of getStyleName, matched without regard to case; SELF-ACT and unmatched names go
	 * to the base class.
	 */
	protected long getStyleNumber(String name) {
		if (name.equalsIgnoreCase("BITMAP"))
			return 0x8000L;

		if (name.equalsIgnoreCase("SQUARE"))
			return 0x4000L;

		if (name.equalsIgnoreCase("TRANSPARENT"))
			return 0x10000L;

		if (name.equalsIgnoreCase("FRAMED"))
			return 0x2000L;

		if (name.equalsIgnoreCase("UNFRAMED"))
			return 0x1000L;

		if (name.equalsIgnoreCase("FLAT"))
			return 0x800L;

		if (name.equalsIgnoreCase("MULTILINE"))
			return 0x400L;

		if (name.equalsIgnoreCase("VTOP"))
			return 0x200L;

		if (name.equalsIgnoreCase("LEFT-TEXT"))
			return 2L;

		return super.getStyleNumber(name);
	}

	protected int getTerminationValue() {
		return terminationValue;
	}

	protected void initialize() {
		super.initialize();
	}

    /**
     * Returns null when the control cannot accept; otherwise returns an accept record whose shape
     * depends on notify.
     */
    private CobolRecordAccept intItemStateChanged() {
        CobolRecordAccept cacc = null;
        // Focus is preserved before any branch, including the branch that returns null.
        parentWindow.preserveFocusCurrent(this);
        // Acts only while an accept is active on an unprotected field, or when the control is
        // self-acting.
        if ((getActiveAccept() && !isProtectedField()) || isSelfAct()) {

            if (notify) {

                // A positive exception value takes precedence over the termination value.
                if (exceptionValue > 0) {
                    return new CobolRecordAccept(5,
                            96, 4, this,
                            true, true);
                } else if (terminationValue > 0) {
                	// Because && binds tighter than ||, the window's active control is passed to
                	// tubo when self-act is on and this control is not active, or when an active
                	// control exists without an event proc.
                	if(isSelfAct() && parentWindow.getActiveControl() != this || 
                	  (parentWindow.getActiveControl() != null && !parentWindow.getActiveControl().hasEventProc()) ) {
    					cacc = parentWindow.tubo(9, parentWindow.getActiveControl(), true,
    							new CobolRecordAccept(5,
    									96, 4, this, false, false, true),terminationValue, true, false);
                	} else {
                		cacc = parentWindow.tubo(9, this, true,
                            new CobolRecordAccept(5,
                            		96, 4, this, false, false, true),terminationValue, true, false);
                	}

                    return cacc;
                } else {
                    return new CobolRecordAccept(5,
                            96, 4, this,
                            true, true);
                }
            } else {
				// Without notify, the accept record is built with both trailing flags false.
				cacc = new CobolRecordAccept(5,
						96, 4, this,
						false, false);
            }
            return cacc;
        }
        return cacc;
    }

    /**
     * Handles a click event on the control.
     * 
     * @param acc the acc
     * @return the cobol record accept
     */
    public CobolRecordAccept controlClicked(CobolRecordAccept acc) {
        CobolRecordAccept cacc = null;

        // Event code 701 goes straight to the state change; 1001 first handles the client response
        // and a pending skip.
        switch (acc.getEventData2()) {
        case 701: {
            cacc = intItemStateChanged();
            break;
		}
		case 1001:
			// Replies -1 when this click is to be skipped and 0 otherwise.
			if (acc.getResponse()) {
				acc.setClickOverrideResponseValue(skipnextclicked ? -1 : 0);
				acc.responseClient();
			}
			// The skip flag is consumed by one click, which then produces no accept record.
			if (skipnextclicked) {
				skipnextclicked = false;
				acc.responseClient();
			} else {
				cacc = intItemStateChanged();
			}
			break;
		}
        return cacc;

	}

    @Override
    String controlPeersetProp(int prop, String propvalue, int indexprop, boolean buildtransaction) throws IOException{
    	// Parses numbers accepting a comma as the decimal separator and truncates, so "2,7"
    	// becomes 2; unparseable text leaves vl at 0 and numparse false.
    	boolean setprop=false;
    	boolean numchanged=false;
    	boolean numparse=false;
    	int vl = 0;
        try {
            if (propvalue != null) {
                vl = (int) Float.parseFloat(propvalue.replace(',','.'));
                numparse=true;
            }
        } catch (NumberFormatException nfe) {
        }

        switch (prop) {
		// bitmapNumber takes vl before the check, so it is updated even when "0" is returned;
		// clsentBITMAP_NUMBER itself changes only in componentDisplayProp.
		case 7:
        case 12:
          bitmapNumber=vl;
          if(numparse && clsentBITMAP_NUMBER != vl) {
              if(getOperationTime() == 8) {
                  modifyBITMAP_NUMBER = true;
              }
              numchanged=true;
          } else {
              return "0";
          }
          break;        
        // The other numeric bitmap props store their value in the cache here as soon as it
        // differs.
        case 8:
            if(numparse && clsentBITMAP_DISABLED != vl) {
                clsentBITMAP_DISABLED = vl;
                numchanged=true;
            } else {
                return "0";
            }
            break;        
        case 13:
            if(numparse && clsentBITMAP_PRESSED != vl) {
                clsentBITMAP_PRESSED = vl;
                numchanged=true;
            } else {
                return "0";
            }
            break;        
        case 14:
            if(numparse && clsentBITMAP_ROLLOVER != vl) {
                clsentBITMAP_ROLLOVER = vl;
                numchanged=true;
            } else {
                return "0";
            }
            break;        
        case 15:
            if(numparse && clsentBITMAP_ROLLOVER_SELECTED != vl) {
                clsentBITMAP_ROLLOVER_SELECTED = vl;
                numchanged=true;
            } else {
                return "0";
            }
            break;        
        case 16:
            if(numparse && clsentBITMAP_SELECTED != vl) {
                clsentBITMAP_SELECTED = vl;
                numchanged=true;
            } else {
                return "0";
            }
            break;        
          
        // Prop 10 only marks the handle modified at operation time 8; setprop and numchanged stay
        // false, so "0" is returned.
        case 10:
            if(getOperationTime() == 8) {
                modifyBITMAP_HANDLE = true;
            }
            break;        

        case 20:
            if(numparse && clsentBITMAP_WIDTH != vl) {
                clsentBITMAP_WIDTH = vl;
                numchanged=true;
            } else {
                return "0";
            }
            break;
        case 240:
            if(numparse && clsentTITLE_POSITION != vl) {
                clsentTITLE_POSITION = vl;
                numchanged=true;
            } else {
                return "0";
            }
            break;
        // A matching non-null check value returns "0"; a null on either side is always stored and
        // sent.
        case 424:
          if (clsentCHECK_OFF_VALUE != null && 
                  propvalue != null && 
                  clsentCHECK_OFF_VALUE.equals(propvalue)) {
              return "0";
          }
          this.clsentCHECK_OFF_VALUE = propvalue;
          setprop=true;
          break;        
        case 425:
          if (clsentCHECK_ON_VALUE != null 
                  && propvalue != null 
                  && clsentCHECK_ON_VALUE.equals(propvalue)) {
              return "0";
          }
          clsentCHECK_ON_VALUE = propvalue;
          setprop=true;
          break;
        default:
          setprop=true;

        }        
        
    	// Changed numbers outside a transaction go through the int overload; everything else goes
    	// through the string form.
    	if(numchanged && !buildtransaction) {
    		return super.controlPeersetProp(prop, vl);
    	}
    	if(setprop || numchanged) {
    		return super.controlPeersetProp(prop,propvalue,indexprop,buildtransaction);
    	}
    	return "0";    	
    }
    
    /**
     * Controlpeerget prop.
     * 
     * @param prop the prop
     * @param variable the variable
     * @param strpop STRING-POP
     * @return the property value
     * @throws IOException
     */
    public String controlPeergetProp (int prop, ICobolVar variable, boolean strpop) throws IOException {
        // Answers bitmap props from the cached sent values, and reports the -1 default as 0.
        String ret = "0";
		switch (prop) {
		case 424 :
		  // The check values are null if they were never set.
		  ret = clsentCHECK_OFF_VALUE;
		  break;
          
		case 425 :
          ret = clsentCHECK_ON_VALUE;			  
		  break;			

		case 84:
			ret = String.valueOf(exceptionValue);
		  break;
		case 237:
			ret = String.valueOf(terminationValue);
		  break;

		case 7:
        case 12:
    	    if (clsentBITMAP_NUMBER == -1) { 
    	        ret = String.valueOf(0);
    	    } else {
    	        ret = String.valueOf(clsentBITMAP_NUMBER);
    	    }
    	    break;
        case 8:
            if (clsentBITMAP_DISABLED == -1) { 
                ret = String.valueOf(0);
            } else {
                ret = String.valueOf(clsentBITMAP_DISABLED);
            }
            break;                
        case 13:
            if (clsentBITMAP_PRESSED == -1) { 
                ret = String.valueOf(0);
            } else {
                ret = String.valueOf(clsentBITMAP_PRESSED);
            }
            break;                
        case 14:
            if (clsentBITMAP_ROLLOVER == -1) { 
                ret = String.valueOf(0);
            } else {
                ret = String.valueOf(clsentBITMAP_ROLLOVER);
            }
            break;                
        case 15:
            if (clsentBITMAP_ROLLOVER_SELECTED == -1) { 
                ret = String.valueOf(0);
            } else {
                ret = String.valueOf(clsentBITMAP_ROLLOVER_SELECTED);
            }
            break;                
        case 16:
            if (clsentBITMAP_SELECTED == -1) { 
                ret = String.valueOf(0);
            } else {
                ret = String.valueOf(clsentBITMAP_SELECTED);
            }
            break;                
        
        // The handle is read back from the variable itself, not from the cache.
        case 10:
            if (bitmapHandle != null) { 
                ret = String.valueOf(bitmapHandle.toint());
            } else {
                ret = String.valueOf(0);
            }
            break;                
        case 20:
            if (clsentBITMAP_WIDTH == -1) { 
                ret = String.valueOf(0);
            } else {
                ret = String.valueOf(clsentBITMAP_WIDTH);
            }
            break;                
		default :
			ret = super.controlPeergetProp(prop,variable,strpop);			  
			break;			

		}
		return ret;		
	}
	
	/**
	 * Resetting the numeric caches to -1 makes the next display resend them; the check values and
	 * bitmapHandleFim are kept.
	 */
	public void destroy() {
		super.destroy();
		clsentFIM = null;
		clsentBITMAP_HANDLE=-1;
	    clsentBITMAP_NUMBER=-1;
	    clsentBITMAP_DISABLED=-1;
	    clsentBITMAP_ROLLOVER=-1;
	    clsentBITMAP_ROLLOVER_SELECTED=-1;
	    clsentBITMAP_SELECTED=-1;
	    clsentBITMAP_PRESSED=-1;
	    clsentBITMAP_WIDTH=-1;
	    clsentTITLE_POSITION=-1;		
	}

    protected int getBitmapAttributeValue() {
        // 32768 is 0x8000, the same bit that getStyleNumber returns for BITMAP.
        return 32768;
    }

    public void skipNextClicked() {
        // The skip is armed only on a live control whose environment is not already skipping
        // clicks.
        if (! destroyed && statusEnv != null && ! statusEnv.getSkipClicked()) {
            skipnextclicked = true;
        }
    }
    
    public boolean hasClickOverrideFocusChange() {
        // Uses the same condition as skipNextClicked, so a click can override focus exactly when a
        // skip could be armed.
        return ! destroyed && statusEnv != null && ! statusEnv.getSkipClicked();
    }
    
}
