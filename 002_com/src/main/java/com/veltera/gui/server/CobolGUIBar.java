/*
 * Implements a bar control that sends its properties to the GUI client only when they change.
 * controlPeersetProp parses each incoming value. Width and position shift are compared with the
 * last value recorded and forwarded at once when different. Colors, RGB colors, shading and the
 * two shift lists are instead appended to working arrays. controlPeerdisplayProp later sends each
 * array only if it differs from the copy last sent, then clears it. The setPropLocal overrides
 * queue COLORS elements for componentDisplayProp to replay, and destroy resets the recorded state
 * so everything is sent again.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class BAR definition.
*/
public class CobolGUIBar extends BaseGUIControl
{

 	/**
 	 * Holds the PropElements for COLORS and COLORS-RGB queued by setPropLocalBody;
 	 * componentDisplayProp replays them after the base properties, and deleteProperties drops
 	 * those whose operation time matches.
 	 */
 	Vector vectorControlProperties = new Vector();

 	// Inizio propr ControlPeer a livello classe sottoclasse.
 	public static final int BRP_WIDTH = 1;
 	public static final int BRP_COLORS = 2;
 	public static final int BRP_SHADING = 3;
 	public static final int BRP_POSITION_SHIFT = 4;
 	public static final int BRP_LEADING_SHIFT = 5;
 	public static final int BRP_TRAILING_SHIFT = 6;
 	// Fine propr ControlPeer a livello classe sottoclasse.

 	private static final Hashtable propIdxs = new Hashtable();
 	/**
 	 * Maps property indices to the names that getPropName returns; an index with no entry yields
 	 * an empty string.
 	 */
 	static
 	{
  	propIdxs.put(new Integer(BRP_WIDTH), "WIDTH");
  	propIdxs.put(new Integer(BRP_COLORS), "COLORS");
  	propIdxs.put(new Integer(BRP_SHADING), "SHADING");
  	propIdxs.put(new Integer(BRP_POSITION_SHIFT), "POSITION-SHIFT");
  	propIdxs.put(new Integer(BRP_LEADING_SHIFT), "LEADING-SHIFT");
  	propIdxs.put(new Integer(BRP_TRAILING_SHIFT), "TRAILING-SHIFT");
 	}
 	// variable value sent
 	// variabili cliente {{
 	private int clsentWIDTH = -1;
 	/**
 	 * A value of -1 means nothing has been recorded yet, in which case controlPeergetProp reports
 	 * the defaults 1 for width and 0 for position shift.
 	 */
 	private int clsentPOSITION_SHIFT = -1;

 	/**
 	 * Copies of the arrays last sent, compared with Arrays.equals in controlPeerdisplayProp so
 	 * that an unchanged list is not sent again.
 	 */
 	private int[] clsentCOLORS;
 	private int[] clsentCOLORS_RGB;
 	private byte[] clsentSHADING;
 	private byte[] clsentLEADING_SHIFT;
 	private byte[] clsentTRAILING_SHIFT;
 	// variabili peerclient }}
 	
 	// variabili peerserver {{
 	private boolean propsent;
 	// variabili peerserver }}

 	//! Custom property attributes:BAR
 	
 	private int[]  colors;
 	/**
 	 * Working arrays that grow by one element per controlPeersetProp call and are set back to null
 	 * by each controlPeerdisplayProp.
 	 */
 	private int[]  colorsRgb;
 	private byte[] shading;    
 	private byte[] leadingShift;
 	private byte[] trailingShift;

 
 public CobolGUIBar(String mainProgramName, ICobolVar key, CobolGUIEnvironment env)
 {
  	super(mainProgramName, key, env);
  	controlPeerType = 11;
 }

 
 /**
  * Redisplays only the WIDTH property, and only if it was ever set; indexOf returns -1 when it is
  * absent.
  */
 protected void displaysetProp()  throws IOException
 {
  	if (controlProperties == null)
  		return;
  	int i = controlProperties.getPropListNames().indexOf("WIDTH");
  	if (i != -1)
  	{
   	Object obj = controlProperties.getPropListNames().get(i);
   	if (obj != null)
   	{
    	// getLast picks the most recent value when WIDTH was set several times.
    	PropElement el = (PropElement)controlProperties.getPropListValues(obj).getLast();
    	if (el!=null)
    		displaysetProp(el);
   	}
  	}
 }

 
 /**
  * Order matters: base properties first, then the queued color elements, then
  * controlPeerdisplayProp flushes the accumulated arrays. An IOException in the first block is
  * printed and does not stop the flush.
  */
 protected void componentDisplayProp()
 {
  	PropElement el ;
  	Enumeration enumeration = vectorControlProperties.elements();

  	try 
  	{
   	super.displaysetProp();
   	while (enumeration.hasMoreElements()) 
   	{
    		el = (PropElement)enumeration.nextElement();
    		super.displaysetProp(el);
   	}
  	} catch (IOException e1) 
  	{
   		e1.printStackTrace();
  	}    	    
  	// ControlPeer.
  	try 
  	{
   		controlPeerdisplayProp();
  	} catch (IOException e) 
  	{
   		e.printStackTrace();
  	}    
 }
  
 /**
  * On an I/O failure the exception goes to ScreenUtility.handleIOException and "0" is returned
  * instead of a result.
  */
 protected String componentsetProp(int theProperty, String[] values,boolean polish_override) 
 {
  	try 
   	{
    		return controlPeersetProp(theProperty, values,polish_override);
  	} catch (IOException e) 
  	{
   		ScreenUtility.handleIOException(e);
   		return "0";
  	}
 }
 
 protected String componentsetProp(int theProperty, ICobolVar paramVar,int offset,boolean polish_override) 
 {
  	try 
  	{
   		return controlPeersetProp(theProperty, paramVar,offset,polish_override);
  	} catch (IOException e) 
  	{
   		ScreenUtility.handleIOException(e);
   		return "0";
  	}
 }

 
 protected void componentsetStyle(String styleName) throws IOException
 {
  	controlPeersetStyle(styleName);
 }
 
 protected void componentsetStyle()
 {
 	
 }
  
 protected void initialize() 
 {
  	super.initialize();
 }

 protected String getPropName(int theProperty)
 {
  	String name = (String)propIdxs.get(new Integer(theProperty));
  	if (name == null)
   	name = "";
  	return name;
 }
 
 protected int getTerminationValue()
 {
  	return 0;
 }

 protected int getExceptionValue()
 {
  	return 0;
 }

 protected String[] getStyleName(long styleIdx) 
 {
  	return super.getStyleName(styleIdx);
 }
 
 
 /**
  * Three line styles map case-insensitively to 1, 2 and 3; any other name is resolved by the base
  * class.
  */
 protected long getStyleNumber(String styleName) 
 {
  	if (styleName.equalsIgnoreCase("DOTTED"))
       return 1L;
   else if (styleName.equalsIgnoreCase("DASHED"))
       return 2L;
   else if (styleName.equalsIgnoreCase("DOT-DASH"))
       return 3L;
  	return super.getStyleNumber(styleName);
 }

 // Overriding gestione multistato.
 protected void setPropLocalBody(PropElement el, Object paramVar,Object paramVarOffset, boolean polish_override,Object arrindex,Object arrlength) 
 {
  	// The key may be a property name, a Float index, or an ICobolVar holding either. For example,
  	// an ICobolVar holding "2" resolves through getPropName to COLORS, while one holding "COLORS"
  	// is taken as the name itself. COLORS-RGB is matched only by name, since propIdxs has no entry
  	// for it.
  	Object identifier = el.getKey();
  	String prname = null;
  	if (identifier instanceof String)
  		prname = (String)identifier;
  	else if(identifier instanceof Float)
   	prname = getPropName(((Float)identifier).intValue());
  	else if (identifier instanceof ICobolVar)
  	{
   	Float f = null;
   	boolean exc = false;
   	try 
   	{
    		f = new Float(((ICobolVar)identifier).toString());
   	} catch (NumberFormatException e)
   	{
    		exc = true;
   	}    
   	if (exc)
    		prname = ((ICobolVar)identifier).toString();
   	else
    		prname = getPropName(f.intValue());
  	}
  	if (prname.equalsIgnoreCase("COLORS") ||prname.equalsIgnoreCase("COLORS-RGB"))
   		vectorControlProperties.add(el);
  	else
   		super.setPropLocal(paramVar,paramVarOffset,polish_override,arrindex,arrlength);	
 }
 
 // Overriding gestione multistato.
 protected void setPropLocal(ICobolVar thePropFullId,
                    ICobolVar ptid, 
                    ICobolVar offset, 
                    Object paramVar,
                    Object paramVarOffset, 
                    boolean polish_override,Object arrindex,Object arrlength)
 {
  	// Tags the element with the current operation time so that deleteProperties can remove it
  	// later.
  	setPropLocalBody(new PropElement(thePropFullId,ptid,offset,
                                 getOperationTime(),
                                 paramVar,paramVarOffset,polish_override,arrindex,arrlength),paramVar,paramVarOffset,polish_override,arrindex,arrlength);
 }

 // Overriding gestione multistato.
 protected void setPropLocal(Object paramVar, Object paramVarOffset, boolean polish_override,Object arrindex,Object arrlength)
 {
  	setPropLocalBody(new PropElement(getOperationTime(),paramVar,paramVarOffset,polish_override,arrindex,arrlength), paramVar, paramVarOffset, polish_override, arrindex, arrlength);
 }

 // Overriding gestione multistato.
 void deleteProperties(int optim)
 {		
  	PropElement e;
  	// The index advances only when nothing was removed, because remove shifts the next element
  	// into position i.
  	for (int i=0;i<vectorControlProperties.size();)
  	{
   	e = (PropElement)vectorControlProperties.elementAt(i);
   	if (e.getOpTim()==optim)
    		vectorControlProperties.remove(i);
   	else
    		i++;
  	}
  	super.deleteProperties(optim);
 }
 

 // Specific ControlPeer Parameter Methods. {{
 String controlPeersetProp(int theProperty, String paramVar, int index,boolean polish_override) throws IOException
 {
  	boolean error = false;
  	boolean changed = false;
  	boolean other = false;
  	int p=0;
  	int icl=0;
  	try 
   	{
    		// Commas become dots so a decimal comma parses, and the cast truncates: "3,7" gives
    		// 3.7 and then 3. On a parse failure p stays 0 and error is set.
    		p = (int)Float.parseFloat(paramVar.replace(',','.'));
  	} catch (NumberFormatException nf) 
  	{
   		error = true;
  	}
  	switch(theProperty) 
  	{ 
   	// Scalar properties count as changed only when the parsed value differs from the one recorded.
   	// Repeating the same width therefore returns "0" without calling the base class, and an
   	// unparsable value is ignored.
   	case 250:
    	if (!error)
    	{
     		icl = p;
     		if (clsentWIDTH!=icl)
     		{
      	clsentWIDTH = icl;
      	changed = true;
     		}
    	}
    	break;
   	case 174:
    	if (!error)
    	{
     		icl = p;
     		if (clsentPOSITION_SHIFT!=icl)
     		{
      	clsentPOSITION_SHIFT = icl;
      	changed = true;
     		}
    	}
    	break;
   	// List properties append p on each call: calls with 1, 2 and 3 give colors {1,2,3}. They set
   	// neither changed nor other, so the method returns "0" and the list goes out later in
   	// controlPeerdisplayProp. An unparsable value appends 0.
   	case 40:
    		if (colors==null || colors.length==0)
    			colors = new int[]{p};
    		else
    		{
     		int oldLen = colors.length;
     		int[] enl = new int[oldLen+1];
     		System.arraycopy(colors,0,enl,0,oldLen);
     		colors = enl;
     		colors[oldLen] = p;
    		}    	    	    	
    		break; 
   	case 41:
    		if (colorsRgb==null || colorsRgb.length==0)
    			colorsRgb = new int[]{p};
    		else
    		{
     		int oldLen = colorsRgb.length;
     		int[] enl = new int[oldLen+1];
     		System.arraycopy(colorsRgb,0,enl,0,oldLen);
     		colorsRgb = enl;
     		colorsRgb[oldLen] = p;
    		}    	    	    	
    		break; 
   	// The byte cast keeps only the low eight bits, so 300 is stored as 44.
   	case 218:
    		if (shading==null || shading.length==0)
    			shading = new byte[]{(byte)p};
    		else
    		{
     		int oldLen = shading.length;
     		byte[] enl = new byte[oldLen+1];
     		System.arraycopy(shading,0,enl,0,oldLen);
     		shading = enl;
     		shading[oldLen] = (byte)p;
    		}    	    	    	
    		break; 
   	case 137:
    		if (leadingShift==null || leadingShift.length==0)
    			leadingShift = new byte[]{(byte)p};
    		else 
    		{
     		int oldLen = leadingShift.length;
     		byte[] enl = new byte[oldLen+1];
     		System.arraycopy(leadingShift,0,enl,0,oldLen);
     		leadingShift = enl;
     		leadingShift[oldLen] = (byte)p;
    		}  
    		break;
   	case 241:
    		if (trailingShift==null || trailingShift.length==0)
    			trailingShift = new byte[]{(byte)p};
    		else 
    		{
     		int oldLen = trailingShift.length;
     		byte[] enl = new byte[oldLen+1];
     		System.arraycopy(trailingShift,0,enl,0,oldLen);
     		trailingShift = enl;
     		trailingShift[oldLen] = (byte)p;
    		}    	    	    	
    		break;                                                              
   	default: // Passa la parte rimanente al controlpeer. 
    	other = true;
    	break;
  	}
  	// This covers list properties and unchanged scalars.
  	if (!changed && !other)
   	return "0";
  	// Gestione Chnaged Events
  	propsent = true;
	
  	// A changed scalar without polish_override goes through the int overload with the parsed
  	// value. Unknown properties, and any call with polish_override, pass the raw string on.
  	if (changed && !polish_override)
   	return super.controlPeersetProp(theProperty,p);
  	return super.controlPeersetProp(theProperty,paramVar,index,polish_override);
 }
 
 void controlPeerdisplayProp()  throws IOException
 {	
  	// Each list is sent only when it differs from the copy last sent, and the working array is
  	// cleared either way, so the next round of set calls starts a fresh list.
  	if (colors!=null && !Arrays.equals(colors,clsentCOLORS))
  	{
   	clsentCOLORS = new int[colors.length];
   	System.arraycopy(colors, 0, clsentCOLORS, 0, clsentCOLORS.length);
   	propsent = true;    		 
   	super.controlPeersetProp(ParamsValues.getParamValue("COLORS").intValue(), colors);
  	}
  	colors = null;
  	if (colorsRgb!=null && !Arrays.equals(colorsRgb,clsentCOLORS_RGB))
  	{
   	clsentCOLORS_RGB = new int[colorsRgb.length];
   	System.arraycopy(colorsRgb, 0, clsentCOLORS_RGB, 0, clsentCOLORS_RGB.length);
   	propsent = true;    		        
   	super.controlPeersetProp(ParamsValues.getParamValue("COLORS-RGB").intValue(), colorsRgb);
  	}
  	colorsRgb = null;
  	if (shading!=null && !Arrays.equals(shading,clsentSHADING))
  	{
   	clsentSHADING = new byte[shading.length];
   	System.arraycopy(shading, 0, clsentSHADING, 0, clsentSHADING.length);
   	propsent = true;    		        
   	super.controlPeersetProp(ParamsValues.getParamValue("SHADING").intValue(), shading,0);
  	}
  	shading = null;
  	if (leadingShift!=null && !Arrays.equals(leadingShift,clsentLEADING_SHIFT))
  	{
   	clsentLEADING_SHIFT = new byte[leadingShift.length];
   	System.arraycopy(leadingShift, 0, clsentLEADING_SHIFT, 0, clsentLEADING_SHIFT.length);
   	propsent = true;    		        
   	super.controlPeersetProp(ParamsValues.getParamValue("LEADING-SHIFT").intValue(), leadingShift,0);
  	}
  	leadingShift = null;
  	if (trailingShift!=null && !Arrays.equals(trailingShift,clsentTRAILING_SHIFT))
  	{
   	clsentTRAILING_SHIFT = new byte[trailingShift.length];
   	System.arraycopy(trailingShift, 0, clsentTRAILING_SHIFT, 0, clsentTRAILING_SHIFT.length);
   	propsent = true;    		        
   	super.controlPeersetProp(ParamsValues.getParamValue("TRAILING-SHIFT").intValue(), trailingShift,0);
  	}
  	trailingShift = null;
  	// When loadparams is set, one 1017 element is added to paramCS if anything was sent since the
  	// flag was last cleared; controlPeersetProp also sets this flag.
  	if (loadparams)
  	{
   	if (propsent)
   	{
    		propsent = false;
    		paramCS.addElement(new ParamVElement((short) 1017));
   	}
  	}else 
  		System.out.println("ATTENZIONE controlPeer.displayProp();");
 }

 /**
  * Width and position shift are answered from the recorded values, with 1 and 0 when nothing was
  * recorded; all other properties go to the base class.
  */
 public String controlPeergetProp(int theProperty, ICobolVar paramVar,boolean polish_override)  throws IOException
 {
 	String retStr = "0";
  	switch(theProperty) 
   	{
   	case 250:
    		if (clsentWIDTH == -1)
     		retStr = String.valueOf(1);
    		else                	
     		retStr = String.valueOf(clsentWIDTH);
    		break;
   	case 174:
    	if (clsentPOSITION_SHIFT == -1)
     		retStr = String.valueOf(0);
    	else          	    	    	
     		retStr = String.valueOf(clsentPOSITION_SHIFT);
    	break;
   	default:
    		retStr = super.controlPeergetProp(theProperty,paramVar,polish_override);
  	}
  	return retStr;
 }

 /**
  * Clearing the recorded values makes the next display send every property again instead of
  * treating it as unchanged.
  */
 public void destroy()
 {
  	super.destroy();
  	clsentWIDTH = -1;
  	clsentPOSITION_SHIFT = -1;

  	clsentCOLORS = null;
  	clsentCOLORS_RGB = null;
  	clsentSHADING = null;
  	clsentLEADING_SHIFT = null;
  	clsentTRAILING_SHIFT = null;
  	propsent = false;
 }
 // Specific ControlPeer Parameter Methods. }}
}
