package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.Navigable;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public abstract class BaseGUIControl implements Constants, ControlTypeNumbers, Navigable, Handle, RuntimeErrorsNumbers, Cloneable
{
	private long 	sendstyleset;
	private long 	sendstyleunset;

	int 			controlPeerType;
	protected boolean	isEventGenerator;		
	
	/**
	 * Zero until the window exists; several setters only keep their value while it is zero.
	 */
	protected int  			operationTime;
	protected PropElementList controlProperties;

	/**
	 * These are passed as dimensions to the next recorded property and then cleared.
	 */
	Object            lastPropLength;
	Object            lastPropGiving;

	DisplayWindow   parentWindow;
	FontCmp font;
	private CobValue		fontCV; 
	private CobolGUIMenu menu;
	private CobValue		menuCV;
	private int currMenuHdl;
	private CobValue		customDataCV; 
	private String			customData; 		
	private long styleType;
    protected CobValue styleTypeCV;
    
    protected long 			styleoneset;
    protected boolean		styleclear;
	protected long			modifystyleoneset;
	protected long			modifystyleoneunset;
	protected long 			styleoneunset;

	protected long 			savestyleoneset;
	protected long 			savestyleoneunset;	
	private boolean 		changeStyle = true;

    boolean 				temporary; 	        
    boolean				permanent;
    private boolean			noTab;
    boolean multipleOMODIFY;  
  	protected CobValue cobolComponentOMODIFY;
    protected boolean 		sizesInCells;
    protected boolean		linesInCells;	
    private boolean autoadvancingline;
    private boolean noadvancing;
    protected boolean 		propmustbeload;
    private int[] exceptionvalues; 
    protected boolean stoprunexception;
    private boolean		notifymouse;    
    
    private CobValue 	tabgroupvalueCV;	    
    private CobValue 	tabgroup;
    private CobValue 	scrollgroup;
    
    public BaseGUIControl setProp(String prop, CobValue value)
    {
    	if (prop.equalsIgnoreCase("BITMAP-HANDLE")) 
    	{
    		// No return here, so BITMAP-HANDLE also falls through and is recorded by setPropLocal.
    		styleoneset |= (long) getBitmapAttributeValue();
    	}
    	else if (prop.equalsIgnoreCase("SCROLL-GROUP"))
    	{
    		// Scroll group and tab group exclude each other; a scroll group also drops the tab
    		// group value.
    		scrollgroup = value;
    		tabgroup = null;
    		tabgroupvalueCV = null;
    	}
    	else if (prop.equalsIgnoreCase("TAB-GROUP") || prop.equalsIgnoreCase("SPLIT-GROUP"))
    	{
    		tabgroup = value;
    		scrollgroup = null;
    	}
    	else if (prop.equalsIgnoreCase("TAB-GROUP-VALUE") || prop.equalsIgnoreCase("SPLIT-GROUP-AREA"))
    	{
    		tabgroupvalueCV = value;
    	}
    	else if (prop.equalsIgnoreCase("CUSTOM-DATA"))
    	{    	        		
    		// custom data is kept on the clone source, if any
    		BaseGUIControl tocomp = getCloneSource();
    		if (tocomp == null)
    			tocomp = this;

    		// The value object is kept only before the window exists, but the string copy is
    		// refreshed every time and a null value is stored as "0".
    		if (operationTime == 0)
    			tocomp.customDataCV = value;
    		
    		tocomp.customData = (value != null ? value.toString() : "0");
    		// CUSTOM-DATA is never put into the property list.
    		return this;
    	}
    	else if (prop.equalsIgnoreCase("EXCEPTION-VALUESTR") && value != null)
    	{    	        		
    		final String expr = value.toString(); 
    		// The flag is recomputed on every call and is true only when the text contains
    		// "(CMD:STOPRUN)".
    		stoprunexception = false;
    		if (expr != null && expr.length() > 0) 
    		{
    			if (expr.contains("(CMD:STOPRUN)"))
    				stoprunexception = true;
    			// Values are separated by ";". A token that is not a number leaves 0 in its slot,
    			// so "13;(CMD:STOPRUN)" gives [13, 0].
    			StringTokenizer st = new StringTokenizer(expr, ";");
    			final int c = st.countTokens();
    			if (c > 0) 
    			{
    				exceptionvalues = new int[c];
    				for (int i =0; i < c; i++) 
    				{
    					String ang = st.nextToken().trim();
    					if (ang != null && ang != null) 
    					{
    						try 
    						{
    							exceptionvalues[i] = Integer.parseInt(ang);
    						} 
    						catch (NumberFormatException ne) 
    						{
    							// ignore
    						}
    					}
    				}
    			}
    			else
    			{
    				exceptionvalues = new int[1];
					try 
					{
						exceptionvalues[0] =  Integer.parseInt(expr);
					} 
					catch (NumberFormatException ne) 
					{
						// ignore
					}
    			}
    		}
    		return this;
		}

    	setPropLocal(prop, value, false, lastPropLength, lastPropGiving);
    	return this;
    }
	
	public BaseGUIControl setProp(CobolVar objName, CobolVar mthdName, CobolVar propName, BaseGUIControl methodForm, String propGiving, CobolVar propToGet)
	{
		return setProp(objName, mthdName, propName, methodForm, propGiving, (CobValue)propToGet);
	}

	public BaseGUIControl setProp(CobolVar objName, CobolVar mthdName, CobolVar propName, BaseGUIControl methodForm, String propGiving, CobValue propToGet)
	{
		setPropLocal(objName, mthdName, propName, propGiving, propToGet, false, lastPropLength, lastPropGiving);
		return this;
	}
	
	public BaseGUIControl setProp(ICobolVar objName, ICobolVar mthdName, ICobolVar propName, BaseGUIControl methodForm, String propGiving, CobValue propToGet)
	{
		setPropLocal(objName, mthdName, propName, propGiving, propToGet, false, lastPropLength, lastPropGiving);
		return this;
	}	

	public BaseGUIControl setProp(String prop, CobolVar value, String type) 
	{		
		return setProp(prop, (CobValue)value, type);
	}

	public BaseGUIControl setProp(CobValue prop, CobValue value, String type) 
	{
		boolean table = false;
		// Only "TABLE" or "MULTIPLE" marks a table property; any other type, including "NO_TABLE",
		// is scalar.
		if (type.equalsIgnoreCase("TABLE") || type.equalsIgnoreCase("MULTIPLE")) 
		{
		    table = true;
		}

		setPropLocal(prop, value, table, lastPropLength, lastPropGiving);

		return this;
	}

	public BaseGUIControl setProp(String prop, CobValue value, String type) 
	{
		boolean table = false;
		if (type.equalsIgnoreCase("TABLE") || type.equalsIgnoreCase("MULTIPLE")) 
		{
		    table = true;
		}

		setPropLocal(prop, value, table, lastPropLength, lastPropGiving);

		return this;
	}

	protected void setPropLocalFirst(Object prop, Object value, boolean table, Object dim, Object dim2)
	{		
		// This check runs only before the window exists, and once true the flag stays true.
		if (operationTime == 0 && !propmustbeload)
			propmustbeload = checkIfPropMustBeLoad(prop);

		PropElement p = new PropElement(operationTime, prop, value, table, dim, dim2);
		// Length and giving apply to one property only and are cleared once it is recorded.
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		
		// The property goes to the front of the list instead of the end.
		controlProperties.addFirst(prop, p);
	}
	
	protected void setPropLocal(Object prop, Object value, boolean table, Object dim, Object dim2)
	{		
		if (operationTime == 0 && !propmustbeload)
			propmustbeload = checkIfPropMustBeLoad(prop);

		PropElement p = new PropElement(operationTime, prop, value, table, dim, dim2);
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		
		controlProperties.add(prop, p);
	}
	
	protected void setPropLocal(CobolVar objname, CobolVar mthdname, CobolVar prpname, Object prop, Object value, boolean table, Object dim, Object dim2)
	{
		setPropLocal((ICobolVar)objname, (ICobolVar)mthdname, (ICobolVar)prpname, prop, value, table, dim, dim2);
	}

	protected void setPropLocal(ICobolVar objname, ICobolVar mthdname, ICobolVar prpname, Object prop, Object value, boolean table, Object dim, Object dim2)
	{ 
		PropElement p = new PropElement(objname, mthdname, prpname, operationTime, prop, value, table, dim, dim2);
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		
		controlProperties.add(prop, p);
	}


  public BaseGUIControl setStyle(CobolVar value)
  {
	return setStyle((CobValue)value);
  }

  public BaseGUIControl setStyle(CobValue value)
  {
	return this;
  }

  public BaseGUIControl setNoadvancing(boolean value)
  {
	  noadvancing = value;
	  return this;
  }

  public BaseGUIControl setAutoAdvancingLine()
  {
	  autoadvancingline = true;
	  return this;
  }

  public BaseGUIControl setStyle(String style)
  {
    if (style != null && style.length() != 0) 
    {
		if (style.equalsIgnoreCase("WIDTH-IN-CELLS"))
	    	sizesInCells = true;
	    else if (style.equalsIgnoreCase("HEIGHT-IN-CELLS"))
	    	linesInCells = true; 
	    else if (style.equalsIgnoreCase( "TEMPORARY"))
	    {
	    	// TEMPORARY has no effect once PERMANENT has been set.
	    	if (!permanent)
	    	{
	    		temporary = true;
		    	// The bit is sent only for controls with a peer type outside terminal emulation.
		    	if (controlPeerType > 0 && !isTerminalEmulation())
		    	{
		    		styleoneset |= 0x20000000L;
		    	}	    		
	    	}		    		
	    }
	    else if (style.equalsIgnoreCase("PERMANENT"))	        
	    {
	    	// permanent replaces the temporary flag
	    	permanent = true;
	    	temporary = false;
	    	// The bit is also cleared from the saved set, so a later restore in modifyStyle cannot
	    	// bring TEMPORARY back.
	    	styleoneset &= ~0x20000000L;
	    	savestyleoneset &= ~0x20000000L;
	        styleoneset |= 0x40000000L;
	    }
	    else if (style.equalsIgnoreCase("NO-TAB"))
	    {
			noTab = true;
	    	styleoneset |= 0x10000000L;
	    }
	    else if (style.equalsIgnoreCase("NOTIFY-MOUSE"))
	    {
	    	notifymouse = true;	        		
	        styleoneset |= 0x80000000L;
	        // NOTIFY-MOUSE also makes the control raise events.
	        isEventGenerator = true;
	    }
	    else
	    {
	    	changeStyle = true;
			if (style.equalsIgnoreCase("REQUIRED"))
			{
			    setRequired(true);
			    // REQUIRED sets this extra bit as well as its own style number.
			    styleoneset |= 0x100000L;
			}
			styleoneset |= getStyleNumber(style);
		}
    }
    
    return this;
  }
  
  public BaseGUIControl getStyleType(CobolVar value)
  {
	return getStyleType((CobValue)value);  
  }
  
  public BaseGUIControl getStyleType(CobValue value)
  {
	value.ieval().set(getStyleType());
    return this;
  }
  
	protected long getStyleType()
	{
		return styleoneset;
	}

  public BaseGUIControl setStyleType(int value) 
  {
	return setStyleType((long)value);  
  }

  public BaseGUIControl setStyleType(float value) 
  {
	// The fraction is dropped, so 3.9 becomes 3.
	return setStyleType((long)value);  
  }

  public BaseGUIControl setStyleType(long value)
  {
	  this.styleType = value;
      // Bits are added to the current set, never replaced, so a nonzero type cannot remove an
      // existing style.
      styleoneset |= value;

	  changeStyle = true;
	  if (value == 0)
	  {
		styleclear = true;
		Set<String> ss = new HashSet<String>();
		String[] swarr = getStyleName(getStyleType());
		for (int i = 0; i < swarr.length; i++)
			ss.add(swarr[i]);

	    if (!styleclear)
	    {	    	
			swarr = getStyleName(styleoneset);
			for (int i = 0; i < swarr.length; i++)
				ss.remove(swarr[i]);
	    }

	    // Removable styles go to the unset mask and the rest stay set; the base isStyleRemovible
	    // answers false for every style.
	    for (String rm : ss)
	    {
	    	if (isStyleRemovible(rm))
	    	{
	    		styleoneunset |= getStyleNumber(rm);
	    	}
	    	else
	    	{
	    		styleoneset |= getStyleNumber(rm);
	    	}
	    }
    }
    return this;
  }

  public BaseGUIControl setStyleType(CobolVar value)
  {
	return setStyleType((CobValue)value); 
  }

  public BaseGUIControl setStyleType(CobValue value)
  {
	// before the window exists the value is only kept for later
	if (operationTime == 0)
	{
		styleTypeCV = value;
	}
	else if (value != null)
	{
		setStyleType(value.tolong());
	}
	return this;
  }

  public BaseGUIControl setLocation(float line, float column)
  {  
	  setAtLine(line);
	  setAtColumn(column);
	  return this;
  }

  public BaseGUIControl setLocationAt(float location)
  {
	  // For example, 1205 gives line 12 and column 5.
	  setAtLine((int)(location/100));
	  setAtColumn((int)(location%100));
	  return this;
  }

  public BaseGUIControl setLocationAt(CobolVar location)
  {
	  return setLocationAt((CobValue)location); 		
  }
  
  public BaseGUIControl setLocationAt(CobValue location)
  {
		float loc = 0;
		boolean exc = false;
		int len = -1;
		
		int factor = 0;
		
		try 
		{
			loc = Float.parseFloat(location.toString());
			// Any fraction is dropped before line and column are split, and text that is not
			// numeric leaves the location unchanged.
			loc = (int)loc; // rounding
		}
		catch (NumberFormatException ne)
		{
			exc = true;
		}
		if (!exc)
		{
			// the size of the variable tells how line and column are packed
			ICobolVar cv = location.ieval();
			// The variable length selects the packing. Length 4 or less uses 100 (1205 gives line
			// 12, column 5), length 5 or 6 uses 1000 (12034 gives line 12, column 34), and longer
			// variables leave the location unchanged.
			if ((len = cv.getLength()) <= 4)
			{
				factor = 100;
			}	
			else if (len <= 6)
				factor = 1000;
			
			if (factor > 0) 
			{
				setAtLine((int)(loc/factor));
				setAtColumn((int)(loc%factor));
			}
		}
		
		return this;
  }
    
	public BaseGUIControl setLocationAt(String location, boolean pixel, boolean cell)
	{
		float loc = 0;
		boolean exc = false;
		int len = -1;
		
		int factor = 0;
		
		try 
		{
			loc = Float.parseFloat(location);
			loc = (int)loc; // rounding
		}
		catch (NumberFormatException ne)
		{
			exc = true;
		}
		if (!exc)
		{
			if (pixel)
			{
				// Pixel positions use a factor of 10000 (1200340 gives line 120, column 340) and
				// win over cell. Float holds whole numbers exactly only up to 16777216.
				factor = 10000;
			}
			else if ((len = location.length()) <= 4)
				factor = 100;
			else if (len <= 6)
				factor = 1000;
			
			if (factor > 0) 
			{
				setAtLine((int)(loc/factor));
				setAtColumn((int)(loc%factor));
				if (pixel)
				{
					setAtLineInPixel(true);
					setAtColumnInPixel(true);
				}
				else if (cell)
				{
					setAtLineInCell(true);
					setAtColumnInCell(true);
				}
			}
		}
		
		return this;
	}

	public BaseGUIControl setFont(FontCmp value)
	{	
		font = value;
		return this;
	}

  public BaseGUIControl setFont(CobolVar value)
  {
	return setFont((CobValue)value);  
  }
  
  public BaseGUIControl setFont(CobValue value)
  {
    if (value != null)
    {
    	// Before the window exists only object values are kept; ECV values that fail ieval are
    	// kept too.
    	if (operationTime == 0)
    	{
    		try
    		{
	    		if (value.ieval() instanceof IObjectVar)
	    		{
		    		fontCV = value;
	    		}
    		}
    		catch (Exception e)
    		{
    			if (value instanceof ECV)
    			{
    				fontCV = value;
    			}
    		}
    	}
 		else 
		{
 			ICobolVar cv = value.ieval();
			if (cv instanceof IObjectVar)
			{
				Object oId = ((IObjectVar)cv).getOId();
				// A null object clears the font, and objects of other types are ignored.
				if (oId == null || oId instanceof FontCmp)
				{
					setFont((FontCmp)oId);
				}
			}
		}
    }
    return this;
  }

  public BaseGUIControl setMenu(CobolGUIMenu menu)
  {
	  this.menu = menu;
	  return this;
  }
  
  public BaseGUIControl setMenu(CobolVar value)
  {
    return setMenu((CobValue)value);
  }
  
  public BaseGUIControl setMenu(CobValue value)
  {
	// Only numeric values are taken as a menu handle; other values are ignored.
	if (value.ieval() instanceof INumericVar) 
	{
		menuCV = value;
		currMenuHdl = (menuCV != null ? menuCV.toint() : currMenuHdl);
	}
	return this;
  }
  
  public BaseGUIControl getMenu(CobolVar value)
  {
	return getMenu((CobValue)value);  
  }
  
  public BaseGUIControl getMenu(CobValue value)
  {
	value.ieval().set(currMenuHdl);
    return this;
  }

  public BaseGUIControl modifyMenu(CobolGUIMenu menu)
  {	
	// only popup menus can be attached to a control
	if (menu != null)
	{
		if (menu.getType() != 2)
			return this;
	}

	// The old menu is detached before the new one is attached.
	if (this.menu != null && this.menu != menu)
		this.menu.setParentWindow(null);
		
	// The peer is updated only for a valid remote control, and -1 removes the popup; the field is
	// assigned either way.
	if (isValidRemoteControl())
	{
		if (menu != null)
		{
			controlPeersetPopupMenu(menu.getControlPeerServerId());
			menu.setParentWindow(this.parentWindow);
		}
		else
			controlPeersetPopupMenu(-1);
	}
	this.menu = menu;
	return this;
  }
  
  public BaseGUIControl modifyMenu(CobolVar value)
  {	
	  return modifyMenu((CobValue)value);
  }
  
  public BaseGUIControl modifyMenu(CobValue value)
  {
	if (value != null)
	{
		ICobolVar cv = value.ieval();
		Object oId = null;
		if (cv instanceof IObjectVar)
			oId = ((IObjectVar)cv).getOId();
		else if (cv instanceof INumericVar)
		{
			// A numeric handle is resolved only when the current thread has user handles.
			UserHandles uh = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
			if (uh != null)
				oId = UserHandles.getId(cv.toint());
		}

		// Objects that are not menus are ignored and the current handle is kept.
		if (oId == null || oId instanceof CobolGUIMenu)
		{
			modifyMenu((CobolGUIMenu)oId);
			currMenuHdl = (cv != null ? cv.toint() : 0);
		}
	}
    return this;
  }

  private void unsetStyle(String styleName)
  {
	try
	{	  
		// If the component call throws, neither style mask is changed.
		componentunsetStyle(styleName);  	  
	  
		long style = getStyleNumber(styleName);
		if (styleName.equalsIgnoreCase("REQUIRED"))
	    {					
	        setRequired(false);
	        style |= 0x100000L;
	    }
	    styleoneunset |= style;
	    styleoneset &= ~style;
	  	    
	    sendstyleset = styleoneset;
	}
	catch (IOException ioe)
	{   
		ScreenUtility.handleIOException(ioe);
	}
  }
  
  public BaseGUIControl modifyUnsetStyle(String style)
  {
       savestyleoneunset = styleoneunset;
       styleoneunset = 0;
      
       unsetStyle(style);
       
       styleoneunset |= getStyleNumber(style);  
       
       modifystyleoneunset |= styleoneunset;  
              
       styleoneunset = savestyleoneunset;   
       
	  return this;
  }

  public BaseGUIControl modifyUnsetStyle(CobolVar style)
  {
    return modifyUnsetStyle((CobValue)style);
  }
  
  public BaseGUIControl modifyUnsetStyle(CobValue style)
  {   
	 modifyUnsetStyle(style.toString());
	 
	 return this;
  }

  public BaseGUIControl modifyStyle(String style) 
  {	
      try
      {
		// Same save, zero and restore pattern: setStyle then builds only this style's bits, which
		// are added to modifystyleoneset before styleoneset is restored.
		savestyleoneset = styleoneset;    
		
		styleoneset = 0;
		                
		setStyle(style);
		
		componentsetStyle(style);
	        
		long styval = getStyleNumber(style);
	    styleoneset |= styval;	 
	    styleoneunset &= ~styval; 
	
		sendstyleunset = styleoneunset;
		    
		modifystyleoneset |= styleoneset;
	  
		styleoneset = savestyleoneset;
    }
	catch (IOException ioe)
	{   
		ScreenUtility.handleIOException(ioe);
	}
    
    return this;
  }
  
  public BaseGUIControl modifyStyle(CobolVar style)
  {
    return modifyStyle((CobValue)style);
  }
  
  public BaseGUIControl modifyStyle(CobValue style)
  {   
	 modifyStyle(style.toString());
	 
	 return this;
  }

  public BaseGUIControl modifyStyleType(int styletype)
  {
	 modifyStyleType((long)styletype);  
	 return this;
  }

  public BaseGUIControl modifyStyleType(float styletype)
  {
	 modifyStyleType((long)styletype);  
	 return this;
  }

  public boolean isStyleRemovible(String style)
  {
	  return false;
  }

  /**
   * The new type replaces modifystyleoneset rather than adding to it. The unset mask becomes the
   * current styles that the new type lacks; for example, with A and B current and only B in the
   * new type, A is unset.
   */
  public BaseGUIControl modifyStyleType(long styletype)
  {
    this.styleType = styletype;
	  
	  changeStyle = true;
		
	  modifystyleoneset = styletype;
	  
	  if (styletype == 0)
	  {
		  styleclear = true;		  
		  modifystyleoneunset = 0;	
	  }
	  else
	  {
		// every current style not in the new type gets unset
		Set<String> ss = new HashSet<String>();
		String[] swarr = getStyleName(getStyleType());
		for (int i = 0; i < swarr.length; i++)
			ss.add(swarr[i]);
		
			swarr = getStyleName(modifystyleoneset);		
			for (int i = 0; i < swarr.length; i++)
				ss.remove(swarr[i]);
	    
			modifystyleoneunset = 0;
			for (String rm : ss)
			{
				modifystyleoneunset |= getStyleNumber(rm);
			}
	  }	  

	  return this;
  }

  public BaseGUIControl modifyStyleType(CobolVar styletype)
  {
	  return modifyStyleType((CobValue)styletype);
  }

  public BaseGUIControl modifyStyleType(CobValue styletype)
  {
	  modifyStyleType(styletype.tolong());
	  return this;
  }

  public BaseGUIControl modifyEventProc(VelteraModule module, int method, int event)
  {
	  return modifyEventProc(module, method, event, (ICobolVar)null);
  }

  public BaseGUIControl modifyEventProc(VelteraModule module, int method, int event, CobolVar form)
  {
	  return modifyEventProc(module, method, event, (ICobolVar)form);
  }

  public BaseGUIControl modifyEventProc(VelteraModule module, int method, int event, ICobolVar form)
  {
      setEventProc(module, method, event, form);
      
      // Control info is sent after the event procedure is set, so the new procedure goes out with
      // it.
      putControlInfo();
      
      return this;
  }

  public BaseGUIControl modifyEventProc(VelteraCall module, int method, int event)
  {
	  return modifyEventProc(module, method, event, (ICobolVar)null);
  }

  public BaseGUIControl modifyEventProc(VelteraCall module, int method, int event, CobolVar form)
  {
	  return modifyEventProc(module, method, event, (ICobolVar)form);
  }

  public BaseGUIControl modifyEventProc(VelteraCall module, int method, int event, ICobolVar form)
  {
    setEventProc(module, method, event, form);
    putControlInfo();
    return this;
  }
  
  public BaseGUIControl modifyFrom(CobolVar value)
  {
	return modifyFrom((CobValue)value);  
  }
  
  public BaseGUIControl modifyFrom(CobValue value)
  {
	BaseGUIControl ret = modifyFrom(value, "NO_TABLE");  
    return ret;
  }
  
  public BaseGUIControl modifyFrom(CobolVar value, String tableType)
  {
	return modifyFrom((CobValue)value, tableType);  
  }
  
  public BaseGUIControl modifyFrom(CobValue value, String tableType)
  {
    cobolComponentOMODIFY = value;
    
    // This method only sets the multiple flag and never clears it.
    if (tableType.equalsIgnoreCase("TABLE") || tableType.equalsIgnoreCase("MULTIPLE"))
      multipleOMODIFY = true;
    
    try 
    {
    	// The value is pushed to the display right away.
    	displaysetValue(null);
    }
    catch (IOException ioe)
    {
    	ScreenUtility.handleIOException(ioe);
    }
    
    return this;
  }

  public BaseGUIControl modifyUsing(CobolVar var, String attr)
  {
	return modifyUsing((CobValue)var, attr);  
  }
  
  public BaseGUIControl modifyUsing(CobValue var, String attr)
  {
	return modifyUsing(var, attr, null);      
  }
  
  public BaseGUIControl modifyUsing(CobolVar var, String attr, CobolVar value)
  {
	  return modifyUsing((CobValue)var, attr, (CobValue)value);
  }

  public BaseGUIControl modifyUsing(CobValue var, String attr, CobValue value)
  {
	setUsing(var, attr, value);
  
    try 
    {
        displaysetValue(null);
    } 
    catch (IOException ioe) 
    {
  	  ScreenUtility.handleIOException(ioe);
    }

    return this;
  }  
    
  public BaseGUIControl modifyTitle(CobolVar title)
  {
	 return modifyTitle((CobValue)title); 
  }
  
  public BaseGUIControl modifyTitle(CobValue title)
  {
	  modifyTitle(title.toString());
	  return this;
  }
}
