package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementProp;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.io.IOException;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class BaseGUIControl implements Constants, ControlTypeNumbers,
                                                Navigable, Handle, RuntimeErrorsNumbers,
                                                Cloneable
{
  private long sendstyleset;
  private long sendstyleunset;

  protected int controlPeerServerId;
  int controlPeerType;

  /**
   * Set for a field that can be given input.
   */
  protected boolean isInputField;
  protected int operationTime;
  protected PropElementList controlProperties; // contains the control property values

  BaseGUIControl parentControl;
  private BaseGUIControl parentControlOrig;
  LocLinkedList childGraphics;

  DisplayWindow parentWindow;
  private SubWindow parentSubwindow;  // Subwindow, if any, where the control is located.

  CobolGUIEnvironment statusEnv;

  ColorCmp color;
  int colorint = -1;

  private CobValue colorBackgroundCV;
  private CobValue colorForegroundCV;

  protected long style;

  private CobValue customDataCV;
  private String customData;

  protected CobValue styleTypeCV;

  // Runtime styles
  protected long styleoneset;
  protected boolean styleclear;

  // Styles after MODIFY
  protected long modifystyleoneset;
  protected long modifystyleoneunset;

  protected long styleoneunset;

  private boolean changeStyle = true;

  private CobValue controlStrCV;
  private String controlStr;  // e.g. "OFF ,HIGH ,STANDARD ,PROMPT , BLINK".
  private boolean controlStrCR;

  protected boolean required;
  boolean temporary;
  boolean permanent;

  private int erase;

  protected CobValue cobolComponentOMODIFY;
  private CobValue cobolLENGTHComponentOMODIFY;

  private Vector vectOffsetLine;
  private Vector vectOffsetCol;

  private boolean notaddlineattr = true;
  private boolean notaddcolattr = true;

  private int colorforeground;
  private int colorbackground;

  protected boolean isInitialized;
  protected boolean isInitializedVisible0;

  protected boolean loadparams;
  protected ParamVector paramCS;
  private String bcolor;
  private String fcolor;
  protected Vector propwithGiving;

  private Integer atX;
  private Integer atY;

  private boolean blankscreencolor;

  public class GroupAttributes
  {
    boolean colplusbaseis_0;
    boolean signMinus;
    boolean signPlus;
    Object value;
    String name;

    public GroupAttributes (String name,
	                    boolean signPlus,
	                    boolean signMinus,
			    Object value, boolean colplusbaseis_0)
	{
	this.signPlus = signPlus;
	this.signMinus = signMinus;
	this.value = value;
	this.name = name;
	this.colplusbaseis_0 = colplusbaseis_0;
	}

    public GroupAttributes (String name,
	                    boolean signPlus,
	                    boolean signMinus,
			    Object value)
	{
	this (name, signPlus, signMinus, value, false);
	}

    public GroupAttributes (String name, Object value)
	{
	this (name, false, false, value);
	}
  }

  public BaseGUIControl endDeclaration()
    {
      // Offsets are recorded only at declaration time (operation time 0). Both vectors get one
      // entry per call.
      if (operationTime == 0)
      {
	  if (notaddlineattr)
	    {
	      GroupAttributes group = null;
	      // Inherit the last unsigned line offset of the parent group
	      if (parentControl != null && parentControl.getvectOffsetLine () != null
		  && parentControl.getvectOffsetLine ().size () > 0)
	      {
		group = (GroupAttributes)parentControl.getvectOffsetLine ()
				.elementAt (parentControl.getvectOffsetLine ()
				.size ()-1);
		if (group != null && group.value != null
		    && group.signMinus == false
		    && group.signPlus == false)
		vectOffsetLine.add (group);
	      else
		vectOffsetLine.add (null);
		}
	      else
		vectOffsetLine.add (null);
	    }
	  if (notaddcolattr)
	    {
	      vectOffsetCol.add (null);
	    }
	  if (isTerminalEmulation ())
	    parentControlOrig = parentControl;
	  // Screen erase with colors in terminal emulation
	  if (erase == 3
	     && isTerminalEmulation ()
	     && (colorint != -1 || color != null || colorforeground != 0 || colorForegroundCV != null
	     || colorbackground != 0 || colorBackgroundCV != null))
	    blankscreencolor = true;
      }
    return this;
    }

  public BaseGUIControl endDisplay()
    {
      release ();
      return this;
    }

  public void  senddisplaysetProp()
    {
      try
      {
        displaysetProp();
        componentDisplayProp();
      }
      catch (IOException e)
      {
        ScreenUtility.handleIOException(e);
      }
    }

  /**
   * MODIFY styles are applied in two phases. First displayStyle sees only the pending MODIFY bits.
   * Then those bits are merged into the runtime styles, which become the values to send, and the
   * pending values are cleared.
   */
  public void endModifyStyle ()
    {
      // With styleclear, the runtime set and unset styles are replaced by the MODIFY ones rather
      // than combined with them.
      if (styleclear)
	{
    	  styleoneset = modifystyleoneset;
    	  styleoneunset = modifystyleoneunset;
    	  displayStyle();
    	  styleoneset |= modifystyleoneset;
    	  sendstyleset = styleoneset;
    	  styleoneunset |= modifystyleoneunset;
    	  sendstyleunset = styleoneunset;
    	  modifystyleoneunset = 0;
    	  modifystyleoneset = 0;
	 }
      else
	{
	  long oldstyle;
	  // Set and unset are each swapped in only while displayStyle runs, and only when bits are
	  // pending. The old runtime value is then restored and the MODIFY bits are ORed in.
	  if (modifystyleoneset > 0)
	    {
	      oldstyle = styleoneset;
	      styleoneset = modifystyleoneset;
     	      displayStyle();
	      styleoneset = oldstyle;
	      styleoneset |= modifystyleoneset;
	      sendstyleset = styleoneset;
	      modifystyleoneset = 0;
	   }
	  if (modifystyleoneunset > 0)
	    {
	      oldstyle = styleoneunset;
	      styleoneunset = modifystyleoneunset;
	      displayStyle();
	      styleoneunset = oldstyle;
	      styleoneunset |= modifystyleoneunset;
	      sendstyleunset = styleoneunset;
	      modifystyleoneunset = 0;
	    }
	}
    }

  public BaseGUIControl endModify()
    {
    senddisplaysetProp();
    endModifyStyle ();
    DisplayWindow window;
    if ((window = (DisplayWindow)getParentBGW ()) != null
	&& window.getEnv () != null
	&& !window.isDestroyed ())
      {
      synchronized (window.getEnv ().getWindowWait ())
	{
      	  // The window is checked again under the environment's lock, because it may have been
      	  // destroyed or detached since the first check.
      	  if ((window = (DisplayWindow)getParentBGW ()) != null && !window.isDestroyed ())
      	    {
      	  if (paramCS != null)
      	    {
	      if (paramCS.size () > 0)
		{
	      	  // A control that is visible but not yet initialized gets its tab, scroll-pane or
	      	  // 1059 element added before its inquire data is queued.
	      	  if ((isVisible () || controlPeerisVisibleAttr ())
	      	      && !isInitialized
	      	      && isInitializedVisible0)
	      	  {
	      	      if (hasTabProperty ())
	      		  addToWinOrControl (loadTabProperty (paramCS));
	      	      else if (hasScrollProperty ())
	       		  addToWinOrControl (loadScrollPaneProperty (paramCS));
		      else
	      		addToParamCS (new ParamVElement ((short) 1059));
	      	      putControlInfo ();
	      	  }
	    	  getParentBGW ().putInquireData (new ParamElementVector ((short) 1026,
	                      controlPeerServerId, paramCS));
	    	  // When GIVING targets were recorded, the window parameters are sent at once instead
	    	  // of being queued.
	    	  if ( propwithGiving != null && propwithGiving.size () > 0)
		    getParentBGW ().sendParams (getParentBGW ().getParamCSWindow ());
	    	  else
		    statusEnv.enqueueParams (getParentBGW ());
	    	}
	    }
	      window.setInCriticalRegion (false);
	    }
	}
    }
    setLoadParams (false);
    // Delete the properties set by MODIFY.
    deleteProperties (8);

    cobolComponentOMODIFY = null;
    cobolLENGTHComponentOMODIFY = null;
    operationTime = -1;
    release ();
    return this;
  }

  void deleteProperties(int opTime)
    {
      if (controlProperties != null)
	controlProperties.deleteProp (opTime);
    }

  public BaseGUIControl endInquire()
    {
      displaysetHandle();
      // The AT position is cleared so it does not carry over to the next operation.
      atX = null;
      atY = null;
      release();
      return this;
    }

  public BaseGUIControl getFirstControl(boolean[] fake)
    {
      return getFirstControl (fake, null);
    }

  public int getEraseChilds ()
    {
      int retVal = 0;
      // A leaf returns its own erase value. A group returns the first non-zero value found
      // depth-first among its children.
      if ((controlPeerType > 0) ||
	  (childGraphics == null) ||
	  (childGraphics.size() == 0))
	{
	  retVal = getErase ();
	}
      else if (childGraphics != null)
	{

      synchronized (childGraphics)
	{
	    ListIterator li = childGraphics.listIterator(0);

	    while ((li != null) && li.hasNext () && (retVal == 0))
	      {
		BaseGUIControl graph;

		graph = (BaseGUIControl) li.next ();
		retVal = graph.getEraseChilds ();
	      }
	}
      }
      return retVal;
    }

  public BaseGUIControl getFirstControl(boolean[] fake, BaseGUIControl retVal)
    {
      if  ((controlPeerType > 0)
	     || (childGraphics == null)
	   || (childGraphics.size() == 0))
	{
	  // Protected fields only set fake[0]. An enabled, visible input field is chosen unless one is
	  // already chosen, and a NoTab field gives way to a tab-stop one.
	  if (isInputField ()
	      && controlPeerisEnabled ()
	      && controlPeerisVisible ())
	    {
	      if (isProtectedField()) {
	    	  fake[0] = true;
	      } else if (retVal == null || (retVal.getNoTab () && !getNoTab ())) {
		  retVal = this;
	      	  fake[0] = false;
	      }

	    }
	}
       else if (childGraphics != null)
   	{

        synchronized (childGraphics)
          {
     	    ListIterator li = childGraphics.listIterator(0);

    	    // The search keeps going while nothing is chosen or only a NoTab control has been
    	    // found.
    	    while ((li != null) && li.hasNext () && (retVal == null || retVal.getNoTab ()))
     	      {
    		BaseGUIControl graph;
    		BaseGUIControl prLocal;
    		graph = (BaseGUIControl) li.next ();

    		// The window is dequeued at most once per search, tracked in fake[1], so fake needs at
    		// least two elements.
    		if (!fake[1] && graph.hasNextInGroupNV ())
    		  {
    		    statusEnv.dequeueWindow (getParentWindow ());
    		    fake[1] = true;
    		  }
     		prLocal = (BaseGUIControl) ScreenUtility.getNextInGroupNV (graph, childGraphics, false, false);
     		// If group navigation leads to another control, that control is returned at once.
     		if (prLocal != graph)
    		  {
    		    retVal = prLocal;
    		    fake [0] = false;
    		    return retVal;
    		  }
    		retVal = graph.getFirstControl (fake, retVal);

     	      }
            }
   	}
      return retVal;
    }

  public void setParentSW (SubWindow parentSubwindow)
    {
      this.parentSubwindow = parentSubwindow;
    }

  public SubWindow getParentSW ()
    {
      return parentSubwindow;
    }

  public BaseGUIControl setControlString (String controlParameters)
  {
      controlStrCV = null;
      controlStr = controlParameters;
      return this;
    }

  public BaseGUIControl setControlString (CobolVar controlParameters)
    {
      return setControlString ((CobValue)controlParameters);
    }

  public BaseGUIControl setControlString (CobValue controlParameters)
    {
      controlStrCV = controlParameters;
      controlStr = null;
      return this;
    }

  public BaseGUIControl setControlStringCR (String controlParameters)
    {
      controlStrCV = null;
      controlStr = controlParameters;
      // controlStrCR stays set afterwards. The plain setters do not reset it.
      controlStrCR = true;
      return this;
    }

  public BaseGUIControl setControlStringCR (CobolVar controlParameters)
    {
      return setControlStringCR ((CobValue)controlParameters);
    }

  public BaseGUIControl setControlStringCR (CobValue controlsParameters)
    {
      controlStrCV = controlsParameters;
      controlStr = null;
      controlStrCR = true;
      return this;
    }

  private boolean displaysetControlStringElem(String key, boolean val)
    {
      if (key.equalsIgnoreCase ("ERASE"))
	{
	  if (val)
	    setEraseScreen();
	  else
	    setErase (0);
	}
      else if (key.equalsIgnoreCase ("BEEP"))
	{
	  setBeep (val);
	}
      else if (key.equalsIgnoreCase ("HIGH")||key.equalsIgnoreCase ("HIGHLIGHT"))
	{
	  setHighlight(val);
	  // HIGH and LOW also reach the enclosing subwindow, or else the window, for the CR form or a
	  // subwindow where isWcb holds.
	  if (controlStrCR || (parentSubwindow != null && parentSubwindow.isWcb ()))
	    {
	    if (parentSubwindow != null)
	      parentSubwindow.setHighlight (val);
	    else if (parentWindow != null)
	      parentWindow.setHighlight (val);
	    }
	}
      else if (key.equalsIgnoreCase ("LOW"))
	{
	  setLowlight(val);
	  if (controlStrCR || (parentSubwindow != null && parentSubwindow.isWcb ()))
	    {
	    if (parentSubwindow != null)
	      parentSubwindow.setLowlight (val);
	    else if (parentWindow != null)
	      parentWindow.setLowlight (val);
	    }
	}
      else if (key.equalsIgnoreCase ("STANDARD"))
	{
	  setStandard(val);
	}
      else if (key.equalsIgnoreCase ("REVERSE"))
	{
	  setReverse(val);
	}
      else if (key.equalsIgnoreCase ("TAB"))
	{
	  setTab(val);
	}
      else if (key.equalsIgnoreCase ("PROMPT"))
	{
	  setPrompt(val);
	}
      else if (key.equalsIgnoreCase ("OFF"))
	{
	  setNoecho(val);
	}
      else if (key.equalsIgnoreCase ("ECHO"))
	{
	  setNoecho(!val);
	}
      else if (key.equalsIgnoreCase ("BLINK") || key.equalsIgnoreCase ("CONVERT"))
	{
	  // Accepted, nothing to set
	}
      else if (key.equalsIgnoreCase("UPDATE"))
    {
      setUpdate(val);
    }
      else
	{
	  // Unknown keys return false so the caller treats them as styles. UNDERLINED and SAME are
	  // accepted with no effect.
	  if (!key.equalsIgnoreCase ("UNDERLINED") && !key.equalsIgnoreCase ("SAME"))
	    return false;
	}
      return true;
    }

  /*
   * Returns the color number of a color name, -1 if unknown.
   */
  private int convertFBColor(String color)
    {
      // Names map to 0 through 7, for example "RED" to 4. The name is matched without regard to
      // case.
      int result = -1;
      if (color.equalsIgnoreCase ("BLACK"))
	result = 0;
      if (color.equalsIgnoreCase ("BLUE"))
	result = 1;
      if (color.equalsIgnoreCase ("GREEN"))
	result = 2;
      if (color.equalsIgnoreCase ("CYAN"))
	result = 3;
      if (color.equalsIgnoreCase ("RED"))
	result = 4;
      if (color.equalsIgnoreCase ("MAGENTA"))
	result = 5;
      if (color.equalsIgnoreCase ("BROWN"))
	result = 6;
      if (color.equalsIgnoreCase ("WHITE"))
	result = 7;
      return result;
    }

  private void setFColor(String elem)
    {
      int idx = elem.indexOf ('=');
      int color = -1;

      if (idx >= 0)
	{
	  fcolor = elem.substring (idx + 1).trim ();
	  // The colour is applied only when a parent exists and the name is known. For the CR form or
	  // an isWcb subwindow it goes to the control and its subwindow or window. Otherwise it goes
	  // only to the parent.
	  if (getParentBGW () != null
	      && (color = convertFBColor(fcolor)) != -1)
	    {
	      if (controlStrCR
		  ||
		  (parentSubwindow != null && parentSubwindow.isWcb ()))
		{
		  setColorForeground(color);
		  if (parentSubwindow != null)
		    parentSubwindow.setColorForeground(color);
		  else if (parentWindow != null)
		    parentWindow.setColorForeground(color);
		}
	      else
		getParentBGW ().setColorForeground(color);
	    }
	}
    }

  private void setBColor(String elem)
    {
      int idx = elem.indexOf ('=');
      int color = -1;

      if (idx >= 0)
	{
	  bcolor = elem.substring (idx + 1).trim ();
	  if (getParentBGW () != null
	      && (color = convertFBColor(bcolor)) != -1)
	    {
	      if (controlStrCR
		  ||
		  (parentSubwindow != null && parentSubwindow.isWcb ()))
		{
		  setColorBackground(color);
		  if (parentSubwindow != null)
		     parentSubwindow.setColorBackground(color);
		  else if (parentWindow != null)
		    parentWindow.setColorBackground(color);
		}
	      else
		getParentBGW ().setColorBackground(color);
	    }
	}
    }

  protected void displaysetControlString()
    {
      if (controlStrCV != null)
	{
	  // The COBOL value is read when the style is displayed, not when it is set.
	  controlStr = controlStrCV.toString ();
	}
      if (controlStr != null)
	{
	  // The control string is a comma-separated list. Each item is trimmed and upper-cased, for
	  // example "OFF ,HIGH , BLINK".
	  StringTokenizer st = new StringTokenizer(controlStr, ",");
	  int nTokens;
	  if ((nTokens = st.countTokens ()) > 0)
	    {
	      String elem;

	      for (int i = 0; i < nTokens; i++)
		{
		  elem = st.nextToken ();
		  elem = elem.trim ();
		  elem = elem.toUpperCase ();

		  // "NO x" turns keyword x off. An unknown x is removed as a style.
		  if (elem.startsWith ("NO "))
		    {
		      elem = elem.substring (3).trim ();
		      if (elem.length () > 0)
			{
			  if (!displaysetControlStringElem(elem, false))
			    unsetStyle(elem);
			}
		    }
		  else
		    {
		      if (elem.startsWith ("FCOLOR"))
			{
			  // At least "FCOLOR=" plus one character is required, so length must exceed 7.
			  if (elem.length () > 7)
			    setFColor(elem);
			}
		      else if (elem.startsWith ("BCOLOR"))
			{
			  if (elem.length () > 7)
			    setBColor(elem);
			}
		      else
			{
			  StringTokenizer stElem = new StringTokenizer(elem, " ");
			  int nTokElem;
			  // Among multi-word items only "ERASE EOS" and "ERASE EOL" have an effect. Any other
			  // two-word item is ignored.
			  if ((nTokElem = stElem.countTokens ()) > 1)
			    {
			      elem = stElem.nextToken ();
			      elem = elem.trim ();
			      elem = elem.toUpperCase ();

			      if (elem.startsWith ("ERASE"))
				{
				  if (nTokElem > 1)
				    {
				      elem = stElem.nextToken ();
				      elem = elem.trim ();
				      elem = elem.toUpperCase ();
				      if (elem.startsWith ("EOS"))
					setEraseEos();
				      else if (elem.startsWith ("EOL"))
					setEraseEol();
				      else
					continue;
				    }
				  else
				    setEraseScreen();
				}
			    }
			  else
			    {
			      if (elem.length () > 0)
				{
				  // A single word that is not a known keyword is applied as a style.
				  if (!displaysetControlStringElem(elem, true))
				    setStyle(elem);
				}
			    }
			}
		    }
		}
	    }
	}
    }

  public BaseGUIControl setAction(float action)
  {
    return this;
  }

  public BaseGUIControl setAction(CobolVar action)
  {
      return setAction((CobValue)action);
  }

  public BaseGUIControl setAction(CobValue action)
  {
    return this;
  }

  protected void displaysetStyle() throws IOException
    {

      // Outside terminal emulation, styles are processed only until the control is initialized.
      if (!isTerminalEmulation () && isInitialized)
	return;
      displaysetControlString ();
      if( controlPeerType>0  )
      if (!isTerminalEmulation () && !permanent && statusEnv.isTEMPORARY_CONTROLS)
	temporary = true;

      if (temporary)
	{
	  componentsetStyle("TEMPORARY");
	  if (controlPeerType > 0)
	    if (!isTerminalEmulation ())
	      styleoneset = styleoneset | 0x20000000L;
	}
      else if (!isTerminalEmulation ())
	{
	}
      if (required)
	styleoneset = styleoneset | 0x100000L;
      // A style-type variable overrides style with its integer value.
      if (styleTypeCV != null)
	style = ((INumericVar)styleTypeCV).integer ();
      // componentsetStyle and componentunsetStyle run at most once per control.
      if (changeStyle)
	{
	  changeStyle = false;
	  componentsetStyle();
	  componentunsetStyle();
	}

    }

  protected void manageGiving (int key, PropElement el, String value, Object obj)  throws IOException
    {
      // Without parameter loading, a non-null result is written straight into the GIVING variable.
      if (!loadparams)
	{
	  if (value != null)
	    {
	      ((CobValue)obj).ieval ().set (value);
	    }
	}
      else if (paramCS != null)
	{
	  // The GIVING target is stored and referenced by index from the last parameter
	  ParamElementProp param = (ParamElementProp)paramCS.lastElement ();
	  // Each GIVING target's index in propwithGiving is stored on the parameter just added. The
	  // first target gets 0, the next 1. The last element of paramCS must be a ParamElementProp.
	  if (propwithGiving == null)
	    propwithGiving = new Vector();
	  param.setIdxProp ( (short)propwithGiving.size ());
	  propwithGiving.addElement (obj);
	}
    }

  private String getKeyPropStr (Object key)
  {
    String keyName = null;
    // A String key is used as the name. A Float key is truncated to an id and looked up. Any other
    // type gives null.
    if (key instanceof String)
      {
	keyName = (String)key;
      }
    else if (key instanceof Float)
      {
	keyName = getPropName (((Float) key).intValue ());
      }
    else if (key instanceof CobValue)
      {
	Float kF = null;
	boolean catchExc = false;
	try
	  {
	    // A COBOL key holding numeric text is treated as a property id. Otherwise its text is the
	    // property name.
	    kF = Float.valueOf (((CobValue)key).toString ());
	  }
	catch (NumberFormatException e)
	  {
	    catchExc = true;
	  }
	if (catchExc)
	  keyName = ((CobValue)key).toString ();
	else
	  keyName = getPropName (kF.intValue ());
      }
    return keyName;
  }

  public Integer loadPropKeyName(Object key)
    {
      return ParamsValues.getParamValue (getKeyPropStr (key));
    }

  void displaysetProp(PropElement propEl)  throws IOException
    {
      String retStr = null;
      ICobolVar var = null;
      int length = -1;
      int propId;
      Object giving = null;
      Integer keyId;
      // During a MODIFY (operation time 8) only MODIFY properties are processed. At any other time
      // only non-MODIFY properties are.
      if ((operationTime == 8 && propEl.getOpTim() == 8)
	  ||
	  (operationTime != 8 && propEl.getOpTim() != 8))
	{
	  keyId = loadPropKeyName (propEl.getKey());
	  if (keyId == null)
	    return; // unsupported key
	  propId = keyId.intValue ();
	  Object value;
	  Object len;
	  if ((len = propEl.getLength ()) != null)
	    {
	      try
		{
		  // A length that is not an integer falls back to -1.
		  length = Integer.parseInt (len.toString ());
		}
	      catch (NumberFormatException e)
		{
		  length = -1;
		}
	    }
	  if ((value = propEl.getValue()) != null)
	    {
	      // Property values must be COBOL values. Anything else raises runtime error 3.
	      if (!(value instanceof CobValue))
		throw new VelteraRuntimeException (3, "setProp(String,String)");
		  var = ((CobValue)value).ieval ();
		  giving = propEl.getGiving();
		  // The parameter count is recorded here so the GIVING check can tell whether
		  // componentsetProp appended a parameter.
		  int propSize = paramCS.size ();
		  if (propEl.getTabMul ())
		    {
		      // One string is built per element of the first dimension, using 1-based COBOL
		      // indexes. For example, dim[0] = 3 reads elements 1, 2 and 3.
		      int[] dim = var.getDimensions();
		      if (dim != null && dim.length > 0)
		        {
			  String[] valueStr = new String[dim[0]];
			  for (int i = 0; i < valueStr.length; i++)
			    {
			      valueStr[i] = var.intIAt(new int[] {i + 1}).toString ();
			    }
			  retStr = componentsetProp(propId, valueStr, giving != null);
			}
		    }
		  else if (propId == 1)
		    {
		      retStr = componentsetProp(propEl, propId, var, length, giving != null);
		    }
		  else
		    {
   		      retStr = componentsetProp(propId, var, length, giving != null);
		    }
		  // The GIVING target is handled only if a parameter was added or the component returned
		  // "1".
		  if (giving != null && (propSize < paramCS.size () || (retStr != null && retStr.equals("1") ))) {
		    manageGiving(propId, propEl, retStr, giving);
		    }
	    }
	}
    }

  protected void displaysetProp()  throws IOException
    {
      // Operation time 2 refreshes customData from its COBOL value, on the clone source if there
      // is one.
      if (this.operationTime == 2)
	{
	  BaseGUIControl gui = getCloneSource();
	  BaseGUIControl easyGui = gui != null ? gui : this;
	  if (easyGui.customDataCV != null)
	    easyGui.customData = easyGui.customDataCV.toString();
	}
	// propwithGiving is cleared on every pass so GIVING indexes restart at 0 for this batch of
	// parameters.
	if (propwithGiving != null)
	  propwithGiving.removeAllElements ();
		if(controlProperties!=null){

		ListIterator liNames = controlProperties.getPropListNames().listIterator(0);

		while (liNames.hasNext())
			{
			ListIterator liValues = controlProperties.getPropListValues(liNames.next()).listIterator(0);

			while (liValues.hasNext())
				displaysetProp((PropElement) liValues.next());

			}
		}
    }

  protected String componentsetProp(PropElement propEl, int propId, ICobolVar var,
                                                   int length,boolean giving)
      {
	return componentsetProp(propId, var, length, giving);
    }

  protected abstract String componentsetProp(int propId, ICobolVar var, int length, boolean giving);

  protected abstract String componentsetProp(int propId, String[] string, boolean giving);

  protected abstract void componentDisplayProp() throws IOException;

  protected abstract void componentsetStyle(String functionName) throws IOException;

  protected void componentsetStyle()
    {
    }

  protected void componentunsetStyle()
    {
    }

  protected void componentunsetStyle(String functionName)  throws IOException
    {
      if (isValidRemoteControl())
        {
          controlPeerunsetStyle(functionName);
        }
    }
}
