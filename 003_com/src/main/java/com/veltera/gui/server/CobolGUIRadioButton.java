/*
 * Server-side model of a radio button control that maps property IDs and style bits to names and
 * back, keeps event settings, and forwards property and style changes to the client peer mostly
 * when they differ from what was last sent. Property writes from COBOL enter componentsetProp,
 * which raises style bits, turns them into flags through componentsetStyle and hands the value to
 * controlPeersetProp. That method compares the value against the clsent* cache, which
 * controlPeergetProp later reads back. Bitmap images are sent separately by componentDisplayProp,
 * using the modify flags set during a MODIFY. Client clicks pass through controlClicked and
 * intItemStateChanged to build the accept record.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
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
 * Cobol control radio button
 *
 *<p>styles
 *<li> SQUARE
 *<li> FLAT
 *<li> FRAMED
 *</p>
 */

public class CobolGUIRadioButton
  extends BaseGUIControl {
  
  /*
   * Cobol specific implementation class.
   * This class extends BaseGUIControl class for implement radio button behaviour
   */

  /************* GUI RADIO BUTTON PROPERTIES **************************/
  public static final int RBP_BITMAP_NUMBER = 3;
  public static final int RBP_BITMAP_HANDLE = 4;
  public static final int RBP_GROUP = 5;
  public static final int RBP_GROUP_VALUE = 6;
  
  
  /**
   * Aliases RBP_BITMAP_NUMBER, so it has no entry of its own in propIdxs and getPropName returns
   * "BITMAP-NUMBER" for it.
   */
  public static final int RBP_BITMAP_DEFAULT = RBP_BITMAP_NUMBER; 
  public static final int RBP_BITMAP_DISABLED = 21;
  public static final int RBP_BITMAP_ROLLOVER = 22;
  public static final int RBP_BITMAP_PRESSED = 23;
  public static final int RBP_BITMAP_ROLLOVER_SELECTED = 24;
  public static final int RBP_BITMAP_SELECTED = 25;
  public static final int RBP_BITMAP_DISABLED_SELECTED = 26; 
  // Extra color and scale properties, no real GUI RADIO BUTTON Property
  public static final int RBP_DISABLED_COLOR = 4097;
  public static final int RBP_DISABLED_BACKGROUND_COLOR = 4098;
  public static final int RBP_DISABLED_FOREGROUND_COLOR = 4099;
  public static final int RBP_ROLLOVER_COLOR = 4100;
  public static final int RBP_ROLLOVER_BACKGROUND_COLOR = 4101;
  public static final int RBP_ROLLOVER_FOREGROUND_COLOR = 4102;
  public static final int RBP_BITMAP_SCALE = 4103;
  
  
  /**
   * Maps boxed property IDs to the names returned by getPropName; it is filled once in the static
   * block and only read afterwards.
   */
  private final static Hashtable propIdxs;
  static {
    propIdxs = new Hashtable();
    propIdxs.put(new Integer(RBP_BITMAP_NUMBER), "BITMAP-NUMBER");
    propIdxs.put(new Integer(RBP_BITMAP_HANDLE), "BITMAP-HANDLE");
    propIdxs.put(new Integer(RBP_GROUP), "GROUP");
    propIdxs.put(new Integer(RBP_GROUP_VALUE), "GROUP-VALUE");
    propIdxs.put(new Integer(RBP_BITMAP_DISABLED), "BITMAP-DISABLED");
    propIdxs.put(new Integer(RBP_BITMAP_ROLLOVER), "BITMAP-ROLLOVER");
    propIdxs.put(new Integer(RBP_BITMAP_PRESSED), "BITMAP-PRESSED");
    propIdxs.put(new Integer(RBP_BITMAP_ROLLOVER_SELECTED), "BITMAP-ROLLOVER-SELECTED");
    propIdxs.put(new Integer(RBP_BITMAP_SELECTED), "BITMAP-SELECTED");
    propIdxs.put(new Integer(RBP_BITMAP_DISABLED_SELECTED), "BITMAP-DISABLED-SELECTED");
    
    propIdxs.put(new Integer(RBP_DISABLED_COLOR), "DISABLED-COLOR");
    propIdxs.put(new Integer(RBP_DISABLED_BACKGROUND_COLOR), "DISABLED-BACKGROUND-COLOR");
    propIdxs.put(new Integer(RBP_DISABLED_FOREGROUND_COLOR), "DISABLED-FOREGROUND-COLOR");
    propIdxs.put(new Integer(RBP_ROLLOVER_COLOR), "ROLLOVER-COLOR");
    propIdxs.put(new Integer(RBP_ROLLOVER_BACKGROUND_COLOR), "ROLLOVER-BACKGROUND-COLOR");
    propIdxs.put(new Integer(RBP_ROLLOVER_FOREGROUND_COLOR), "ROLLOVER-FOREGROUND-COLOR");
    propIdxs.put(new Integer(RBP_BITMAP_SCALE), "BITMAP-SCALE");
  }

//Terminator and condition exception values
  int terminationValue;
  /**
   * When both this and terminationValue are positive, intItemStateChanged uses the exception path
   * and ignores the termination value.
   */
  int exceptionValue;
  //BitMap
  int bitmapNumber = 1;
  ICobolVar bitmapHandle;
  /**
   * Default image created lazily by componentDisplayProp when no handle variable is set, then
   * reused on later displays.
   */
  FileImage bitmapHandleFim;
//If this is true there is an accept active in the parent window and the parent receive the
  //event when the radio button is clicked
  boolean notify;
//Radiobutton group tab
  boolean noGroupTab;


  //
// Values sent to the client
//
  private int clsentGROUP = -1;
  /**
   * Numeric and alphanumeric group values exclude each other: setting one resets the other to -1
   * or null.
   */
  private int clsentGROUP_VALUE = -1;
  private String clsentGROUP_VALUE_alpha = null;
  /**
   * -1 or null means nothing sent yet; controlPeergetProp reports such entries as 0, or 1 for the
   * group.
   */
  private FileImage clsentFIM = null;
  private int clsentBITMAP_HANDLE = -1;
  private int clsentBITMAP_NUMBER = -1;
  private int clsentBITMAP_DISABLED = -1;
  private int clsentBITMAP_ROLLOVER = -1;
  private int clsentBITMAP_ROLLOVER_SELECTED = -1;
  private int clsentBITMAP_SELECTED = -1;
  private int clsentBITMAP_PRESSED = -1;
  private int clsentBITMAP_WIDTH = -1;
  private int clsentTITLE_POSITION = -1;

  //
  // Pending changes for MODIFY
  //
  private boolean modifyBITMAP_HANDLE = false;
  private boolean modifyBITMAP_NUMBER = false;


  public CobolGUIRadioButton(String name, ICobolVar componentVar,
                             CobolGUIEnvironment env) {
    super(name, componentVar, env);
    controlPeerType = 5; //Initialize specific control peer type
    isInputField = true;
    isEventGenerator = true;
  }

  protected String getPropName(int propID) {
    // Keys are Integer objects, so the ID must be boxed for the lookup; unknown IDs give an empty
    // string rather than null.
    String propName = (String)propIdxs.get(new Integer(propID));
    return (propName == null) ? "" : propName;
  }
  

  /**
   * Collects radio-specific names for each set bit, then appends the base class names; for example
   * 0x8801 gives BITMAP, FLAT, NO-GROUP-TAB followed by whatever the base returns.
   */
  protected String[] getStyleName(long style) {
    Vector vect = new Vector();
    String[] styleNames = super.getStyleName(style);
    if ((style & 0x8000L) == 0x8000L) {
      vect.add("BITMAP");
    }
    if ((style & 0x800L) == 0x800L) {
      vect.add("FLAT");
    }
    if ((style & 0x2000L) == 0x2000L) {
      vect.add("FRAMED");
    }
    if ((style & 0x10000L) ==
        0x10000L) {
      vect.add("TRANSPARENT");
    }
    if ((style & 0x4000L) == 0x4000L) {
      vect.add("SQUARE");
    }
    if ((style & 0x1000L) == 0x1000L) {
      vect.add("UNFRAMED");
    }
    if ((style & 0x200L) == 0x200L) {
      vect.add("VTOP");
    }
    if ( (style & 2L) == 2L) {
      vect.add("LEFT-TEXT");
    }

    if ( (style & 0x400L) == 0x400L) {
      vect.add("MULTILINE");
    }
    if ( (style & 1L) ==
        1L) {
      vect.add("NO-GROUP-TAB");
    }
    if ( (style & 0x400000L) ==
        0x400000L) {
      vect.add("SELF-ACT");
    }


    // Radio names fill the front of the array and the base names are copied after them, so the
    // base order is kept.
    String[] allStyles = new String[vect.size() + styleNames.length];
    vect.toArray(allStyles);
    System.arraycopy(styleNames, 0, allStyles, vect.size(), styleNames.length);
    return allStyles;
  }

  /**
   * Matching ignores case; any name not listed here is resolved by the base class.
   */
  protected long getStyleNumber(String style) {
    if (style.equalsIgnoreCase("BITMAP")) {
      return 0x8000L;
    }
    if (style.equalsIgnoreCase("FLAT")) {
      return 0x800L;
    }
    if (style.equalsIgnoreCase("FRAMED")) {
      return 0x2000L;
    }
    if (style.equalsIgnoreCase("TRANSPARENT")) {
      return 0x10000L;
    }
    if (style.equalsIgnoreCase("SQUARE")) {
      return 0x4000L;
    }
    if (style.equalsIgnoreCase("UNFRAMED")) {
      return 0x1000L;
    }
    if (style.equalsIgnoreCase("VTOP")) {
      return 0x200L;
    }
    if (style.equalsIgnoreCase("LEFT-TEXT")) {
      return 2L;
    }
    if (style.equalsIgnoreCase("MULTILINE")) {
      return 0x400L;
    }
    if (style.equalsIgnoreCase("NO-GROUP-TAB"))
      return 1L;
      return super.getStyleNumber(style);
  }

  protected void initialize() {
    super.initialize();
  }
  

  /**
   * Resolves which image to send and calls controlPeersetImage only when the image object, its id
   * or the bitmap number differs from the cache. During a MODIFY with only the number changed, the
   * cached image is reused. Otherwise the handle variable is resolved: an object var through
   * getOId, a numeric var through UserHandles.getId.
   */
  protected void componentDisplayProp() throws IOException {
    Object peerBitmapHandle = null;
    //bitmap
    FileImage image_object = null;
    if(bitmapStyle) {
      // Calculate the fim okid if bitmap-style
      if ((getOperationTime()==8) && ! modifyBITMAP_HANDLE 
              && ! modifyBITMAP_NUMBER) {
        // on MODIFY, don't resend the image if nothing changed
        return;
      }
      else if ((getOperationTime()==8) && ! modifyBITMAP_HANDLE) {
        // Only the bitmap number changed, so the image already sent is kept and the comparison
        // below triggers on the number alone.
        image_object = clsentFIM;
      } else  {
        if( bitmapHandle != null ) {
          if( bitmapHandle instanceof IObjectVar ) {
              peerBitmapHandle = ((IObjectVar)bitmapHandle).getOId();
          } else if( bitmapHandle instanceof INumericVar ) {
            peerBitmapHandle = UserHandles.getId(((INumericVar)bitmapHandle).toint());
          }
        } else if( bitmapHandleFim == null ) {
          image_object = (FileImage)VelteraSystem.get(FileImage.class);
          bitmapHandleFim = image_object;
        } else {
          image_object = bitmapHandleFim;
        }
        // A handle that resolves to anything other than a FileImage leaves image_object null, so
        // idx stays -1 and -1 is what gets sent.
        if (peerBitmapHandle instanceof FileImage) {
            image_object = (FileImage)peerBitmapHandle;
        } 
      }
      int idx = -1;
      if( image_object != null ) {
        idx = image_object.getImageId();
      }
      // Image objects are compared by reference, so a different FileImage with the same id and
      // number is still resent.
      if ((image_object != clsentFIM)
          || (idx != clsentBITMAP_HANDLE)
          || (bitmapNumber != clsentBITMAP_NUMBER)) {
        controlPeersetImage(idx, bitmapNumber);
        clsentBITMAP_HANDLE = idx;
        clsentBITMAP_NUMBER = bitmapNumber;
        clsentFIM = image_object;
      }
      // Cleared even when nothing was sent, so the next MODIFY starts from a clean state.
      modifyBITMAP_HANDLE = false;
      modifyBITMAP_NUMBER = false;
    }
    
  }

  /**
   * Set values of properties of controls
   * This function overrides BaseGUIControl' function
   * @param prop property id
   * @param args new values
   * @param noRedraw do not redraw even if needed
   * @return always "0"
   */
  protected String componentsetProp(int prop, String[] args, boolean noRedraw) {
    // The string-array form accepts nothing and reports "0" regardless of input.
    return "0";
  }

  protected String componentsetProp(int prop, ICobolVar varValue, int baseHandle,
  					boolean noRedraw) {
    try {
      // Properties 237 and 84 only store their value and raise bit 0x200000, which
      // componentsetStyle turns into notify. They return before reaching the peer, and
      // controlPeergetProp answers them from these fields.
      if (prop == 237) {
        terminationValue = varValue.toint();
        styleoneset |= 0x200000L;
        componentsetStyle();
        return "1";
      } else if (prop == 84) {
        exceptionValue = varValue.toint();
        styleoneset |= 0x200000L;
        componentsetStyle();
        return "1";
      } else if (prop == 10) {
        //If style is not currently set set it
        bitmapHandle = varValue; //Set the bitmap handle variable
        bitmapStyle = true;
        styleoneset |= 0x8000L;
        componentsetStyle();
        controlPeersetProp(prop, varValue, baseHandle, noRedraw);
        return "1";
      } else if ( (prop == 12)
                 || (prop == 7)
                 || (prop == 8)
                 || (prop == 13)
                 || (prop == 14)
                 || (prop == 15)
                 || (prop == 16)) {
        // Bitmap-related properties force the bitmap style, then return the peer's answer, which
        // is "0" when the value matched the cache.
        styleoneset |= 0x8000L;
        componentsetStyle();
        return controlPeersetProp(prop, varValue, baseHandle, noRedraw);
      }
      // Other properties are forwarded, but the peer's answer is dropped and "1" is returned.
      controlPeersetProp(prop, varValue, baseHandle, noRedraw);
      return "1";
    } catch (IOException e) {
      // An IOException is passed to ScreenUtility and the call still reports "1".
      ScreenUtility.handleIOException(e);
    }
    return "1";
  }

  /**
   * NOTIFY only sets the local flag and is not forwarded; BITMAP, NO-GROUP-TAB and SELF-ACT set
   * their flag and are also sent to the peer, like any other tag.
   */
  protected void componentsetStyle(String tag) throws IOException {
    if (tag.equalsIgnoreCase("NOTIFY")) {
      notify = true;
    } else if (tag.equalsIgnoreCase("BITMAP")) {
        bitmapStyle = true;
        controlPeersetStyle(tag);
    } else if (tag.equalsIgnoreCase("NO-GROUP-TAB")) {
        noGroupTab = true;
        controlPeersetStyle(tag);
    } else if (tag.equalsIgnoreCase("SELF-ACT")) {
        selfActValue = true;
        controlPeersetStyle(tag);
    }
    else
    	controlPeersetStyle(tag);
  }

  /**
   * Set the value in the control peer
   * @param varValue the new value
   */
  public void displaysetValue(CobValue varValue) throws IOException {
    String value = valuateValue(varValue);
    // A null result from valuateValue means nothing is sent to the peer.
    if (value != null) {
      controlPeersetValue(value);
    }
  }
  
  /**
   * Turns bits of styleoneset into flags; it only ever sets flags to true and never clears them.
   * The bits for bitmap, self-act and no-group-tab match the ones used by getStyleName.
   */
  protected void componentsetStyle() {
    //notify
    if ( (styleoneset & 0x200000L) ==
        0x200000L) {
      notify = true;
    }
    if ( (styleoneset & 0x400000L) ==
        0x400000L) {
      selfActValue = true;
    }
    //bitmapStyle
    if ( (styleoneset & 0x8000L) ==
        0x8000L) {
      bitmapStyle = true;
    }

    if ( (styleoneset & 1L) ==
        1L) {
      noGroupTab = true;
    }
  }

  protected int getExceptionValue() {
    return this.exceptionValue;
  }

  protected int getTerminationValue() {
    return this.terminationValue;
  }


  /**
   * Handle an item state changed event.
   * @return the record to deliver, or null if none
   */
  private CobolRecordAccept intItemStateChanged() {
  	 // Stays null when no record is built, which is what the method returns when the accept
  	 // condition below fails.
  	 CobolRecordAccept car = null;
    // Focus is preserved before the accept check, so it happens even when no record results.
    parentWindow.preserveFocusCurrent(this);
    // A record is built only with an active accept on an unprotected field, or when the control is
    // self-acting.
    if ( (getActiveAccept() && ! isProtectedField())
        || isSelfAct()) {
      CobolRecordAccept record = null;
      if (notify) {
        if (exceptionValue > 0) {
          record = new CobolRecordAccept(5, 96,
                                         4,
                                         this,
                                         true, true);
        }
        else if (terminationValue > 0) {
          // The termination goes through tubo for the window's active control when this button is
          // self-acting but not active, or when the active control has no event procedure;
          // otherwise it goes through for this button itself.
          if( ( isSelfAct() &&
        			 parentWindow.getActiveControl() != this)
        			 ||
        			(   parentWindow.getActiveControl() != null  &&
        			 ! parentWindow.getActiveControl().hasEventProc())
        			) {
        	  car = new CobolRecordAccept(5, 96,
                      4,
                      this, false, false, true);
              record = parentWindow.tubo(9, parentWindow.getActiveControl(),
             		  true, car, terminationValue, true, false);
          } else {	   	  	
        	  car = new CobolRecordAccept(5, 96,
                    4,
                    this,false, false, true);
        	  record = parentWindow.tubo(9, this,
           		  true, car, terminationValue, true, false);
        	  
          }
        }
        else {
          record = new CobolRecordAccept(5, 96,
                                         4,
                                         this,
                                         true, true);
        }
      }
      else {
        // Without notify, the record is built with both flags false, unlike the notify branches,
        // which pass true, true.
        record = new CobolRecordAccept(5, 96,
                     4, this,
                     false, false);
      }
      return record;
    }
    return car;
  }

  /**
   * Handle a click event from the client.
   * @param record the client record
   */
  public CobolRecordAccept controlClicked(CobolRecordAccept record) {
    CobolRecordAccept car = null;
    // Event 701 goes straight to intItemStateChanged; event 1001 first answers the client and may
    // be swallowed by a pending skip.
    switch (record.getEventData2()) {
          case 701:
          car = intItemStateChanged();
          break;
      case 1001:
          if (record.getResponse()) {
              // The client gets -1 when this click is to be skipped and 0 otherwise.
              record.setClickOverrideResponseValue(skipnextclicked ? -1 : 0);
              record.responseClient();
          }
          // A pending skip is consumed here: the flag is cleared, the client is answered and null
          // is returned without a state change.
          if (skipnextclicked) {
            skipnextclicked = false;
            record.responseClient();
    	      return car;
          }
          car = intItemStateChanged();
          break;
    }
    return car;
  }
  
  /**
   * Set the value in the control peer
   * @param value of the property
   */
  void controlPeersetValue(String value)
      throws IOException {
    super.controlPeersetValue(value);
    // The string value is cleared after each send.
    this.strValue = "";
  }
  
  /**
   * Compares the parsed value against the clsent* cache and returns "0" without calling the base
   * when nothing changed. A changed numeric value goes to the numeric overload of the base unless
   * noRedraw is set. Ignored or pass-through values go to the string overload as raw text.
   */
  String controlPeersetProp(int prop, String value, int baseHandle,
      boolean noRedraw) throws IOException {
    boolean send = false;
    boolean ignore = false;
    int numberv = 0;
    boolean noNumericV = false;
    try {
      // Commas are read as decimal points and the fraction is truncated, so "3,7" becomes 3; a
      // non-numeric string leaves numberv at 0 and sets noNumericV.
      numberv = (int) Float.parseFloat(value.replace(',','.'));
    }
    catch (NumberFormatException e) {
      noNumericV = true;
    }    
    switch(prop) {
    	case 12:
    	case 7:
    	    bitmapNumber	= numberv;
    	    // The bitmap number cache is not updated here; componentDisplayProp updates it after
    	    // sending the image, so the same number is reported as changed until then.
    	    if((!noNumericV)&&(clsentBITMAP_NUMBER != numberv)) {
    	    	if(getOperationTime()==8) {
    	    		modifyBITMAP_NUMBER	= true;
    	    	}
    	    	send	= true;
    	    }
        break;
    	case 8:
    	    if((!noNumericV)&&(clsentBITMAP_DISABLED != numberv)) {
    	      clsentBITMAP_DISABLED	= numberv;
    	      send	= true;
    	    }
        break;
    	case 10:
    	    if(getOperationTime()==8) {
    	      modifyBITMAP_HANDLE	= true;
    	    }
    	    break;
    	case 13:
    	    if((!noNumericV)&&(clsentBITMAP_PRESSED != numberv)) {
    	      clsentBITMAP_PRESSED	= numberv;
    	      send	= true;
    	    }
        break;
    	case 14:
    	    if((!noNumericV)&&(clsentBITMAP_ROLLOVER != numberv)) {
    	      clsentBITMAP_ROLLOVER	= numberv;
    	      send	= true;
    	    }
        break;
    	case 15:
    	    if((!noNumericV)&&(clsentBITMAP_ROLLOVER_SELECTED != numberv)) {
    	      clsentBITMAP_ROLLOVER_SELECTED	= numberv;
    	      send	= true;
    	    }
        break;
    	case 16:
    	    if((!noNumericV)&&(clsentBITMAP_SELECTED != numberv)) {
    	      clsentBITMAP_SELECTED	= numberv;
    	      send	= true;
    	    }
        break;
    	case 20:
    	    if((!noNumericV)&&(clsentBITMAP_WIDTH != numberv)) {
    	      clsentBITMAP_WIDTH	= numberv;
    	      send	= true;
    	    }
        break;
    	case 240:
            if((!noNumericV)&&(clsentTITLE_POSITION != numberv)) {
              clsentTITLE_POSITION	= numberv;
              send	= true;
            }
            break;
    	case 103:
    	  if( ( ! noNumericV ) && ( clsentGROUP != numberv ) ) {
    	    clsentGROUP = numberv;
    	    send = true;
    	  }
    	  break;
    	case 104:
    	  if( ( ! noNumericV ) && ( clsentGROUP_VALUE != numberv ) ) {
    	    clsentGROUP_VALUE = numberv;
    	    clsentGROUP_VALUE_alpha = null;
    	    send = true;
    	  }
    	  // A non-numeric group value such as "A" is stored as text, clears the numeric cache and
    	  // is passed through to the base as a raw string.
    	  if( ( noNumericV ) && ( clsentGROUP_VALUE_alpha == null || ! clsentGROUP_VALUE_alpha.equals(value) ) ) {
    	    clsentGROUP_VALUE_alpha = value;
    	    clsentGROUP_VALUE = -1;
    	    ignore = true;
    	  }
    	  break;
    	default:
    	    ignore = true;
        break;
    }
    // Neither flag set means the value matched the cache, or case 10 was handled, and nothing is
    // forwarded.
    if( ! ignore && ! send ) {
    	return "0";
    } else { 
      if( send && ! noRedraw ) {
        return super.controlPeersetProp(prop,numberv);
      } else {
        return super.controlPeersetProp(prop,value,baseHandle,noRedraw);  
      }
    }
  }
  
  /**
   * Answers bitmap and group properties from the values last sent rather than asking the client.
   * Property 10 returns the handle variable's current int value. Property 104 prefers the text
   * form when one was set.
   */
  public String controlPeergetProp(int prop, ICobolVar varValue,boolean sent) throws IOException {
    String ret = "0";
    switch(prop) {
    	case 12:
    	case 7:
    	  ret	= (clsentBITMAP_NUMBER==-1)?String.valueOf(0):String.valueOf(clsentBITMAP_NUMBER);
    	  break;
    	case 8:
    	  ret	= (clsentBITMAP_DISABLED==-1)?String.valueOf(0):String.valueOf(clsentBITMAP_DISABLED);
    	  break;
    	case 10:
    	  ret	= (bitmapHandle!=null)?String.valueOf(bitmapHandle.toint()):String.valueOf(0);
          break;
    	case 13:
    	  ret	= (clsentBITMAP_PRESSED==-1)?String.valueOf(0):String.valueOf(clsentBITMAP_PRESSED);
          break;
    	case 14:
    	  ret	= (clsentBITMAP_ROLLOVER==-1)?String.valueOf(0):String.valueOf(clsentBITMAP_ROLLOVER);
          break;
    	case 15:
    	  ret	= (clsentBITMAP_ROLLOVER_SELECTED==-1)?String.valueOf(0):String.valueOf(clsentBITMAP_ROLLOVER_SELECTED);
          break;
    	case 16:
    	  ret	= (clsentBITMAP_SELECTED==-1)?String.valueOf(0):String.valueOf(clsentBITMAP_SELECTED);
          break;
    	case 20:
    	  ret	= (clsentBITMAP_WIDTH==-1)?String.valueOf(0):String.valueOf(clsentBITMAP_WIDTH);
        break;
    	case 103:
    	  // An unsent group is reported as 1, while the other unsent entries report 0.
    	  ret = ( clsentGROUP == -1 ? String.valueOf(1) : String.valueOf(clsentGROUP) );
    	  break;
    	case 104:
    	  ret = ( clsentGROUP_VALUE_alpha == null  ?
    	      ( clsentGROUP_VALUE == -1 ? String.valueOf(0) : String.valueOf(clsentGROUP_VALUE) ) :
    	        clsentGROUP_VALUE_alpha
    	  );
    	  break;
    	case 237:
    	    ret = String.valueOf(terminationValue);
    	    break;
    	case 84:
    	    ret = String.valueOf(exceptionValue);
          break;
    	default:
    		ret = super.controlPeergetProp(prop,varValue,sent);   
    }    		
    return ret;
  }

  /**
   * Resetting the cache after the base teardown makes every property count as changed on the next
   * display. The modify flags and the handle variable are left as they are.
   */
  public void destroy()
  {
      super.destroy();
      this.clsentGROUP = -1;
      this.clsentGROUP_VALUE = -1;
      this.clsentGROUP_VALUE_alpha = null;
      this.clsentFIM = null;
      this.clsentBITMAP_HANDLE = -1;
      this.clsentBITMAP_NUMBER = -1;
      this.clsentBITMAP_DISABLED = -1;
      this.clsentBITMAP_ROLLOVER = -1;
      this.clsentBITMAP_ROLLOVER_SELECTED = -1;
      this.clsentBITMAP_SELECTED = -1;
      this.clsentBITMAP_PRESSED = -1;
      this.clsentBITMAP_WIDTH = -1;
	  this.clsentTITLE_POSITION = -1;
  }

  /**
   * Only the group properties 103 and 104 are flagged for loading; a value with no known key gives
   * false.
   */
  protected boolean checkIfPropMustBeLoad(Object value) {
  	boolean ret = false;
  	Integer prop = loadPropKeyName(value);
  	if(prop == null) {
  		return ret;
  	}
  	switch(prop.intValue()) {
  	case 103:
  	case 104:
  		ret = true;
  		break;
  	default:
  		break;
  	}
  		
  return ret;
  }
  
  
  //
  // Utilities
  //
  
  public boolean getNoGroupTab() {
    return noGroupTab;
  }
  // Displayed value, falling back to the last value sent
  public String getValueNV(){
  	String ret = getValue();
  	if(ret == null || ret.length() == 0) { 
  		ret = getValueSent();
  	}
  	return ret;
  }
  
  /**
   * Reports true without checking the group.
   */
  public boolean hasNextInGroupNV() {
  	return true;
  }
  
  
  protected int getBitmapAttributeValue(){
	  // Equals 0x8000, the bit that getStyleNumber returns for BITMAP.
	  return 32768;
  }
  
  
  /**
   * Arms the skip consumed by controlClicked for event 1001, only while the control is alive, has
   * an environment, and that environment is not already skipping clicks.
   */
  public void skipNextClicked(){
	  if(! destroyed && statusEnv != null && ! statusEnv.getSkipClicked() ){
		  skipnextclicked = true;
	  }
  }
  
  public boolean hasClickOverrideFocusChange(){
	 // Uses the same condition that skipNextClicked checks before arming.
	 return ! destroyed && statusEnv != null && ! statusEnv.getSkipClicked();
  }
  
  public boolean haveSameGroupValue(String grVal,int hashCode) {
	  boolean ret = false;
	  // With a text group value, the match compares getControlValue() against the given hash code,
	  // and grVal is not used.
	  if(clsentGROUP_VALUE_alpha!=null)
		  ret = getControlValue()==hashCode;
	  else 
		  ret = super.haveSameGroupValue(grVal,hashCode);
	  return ret;
  }
  
  /**
   * Only property 104 is handled: the parent window converts the group values, and it must be a
   * DisplayWindow for the cast.
   */
  public void changePropertyValues(int property,int[] values) {
	switch (property) {
	case 104: 
		if(getParentBGW() != null) {
			((DisplayWindow)getParentBGW()).changeGroupValueToAlpha(values);
		}
		break;
	default:
		break;
	}
  }
  
  public void changeGroupValueToAlpha(){
	  // Moves the numeric group value into its text form, for example 3 becomes "3", so later
	  // reads of 104 and haveSameGroupValue take the text path.
	  clsentGROUP_VALUE_alpha = new Integer(clsentGROUP_VALUE).toString();
	  clsentGROUP_VALUE = -1;
  }
}
