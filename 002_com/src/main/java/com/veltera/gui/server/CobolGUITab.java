/*
 * Server-side model of a tabbed GUI control that tracks three integers: the selected tab
 * (tabValue), a saved copy of it (tabValueSave) and the number of tabs (tabCount). Property
 * updates pass through componentsetProp into controlPeersetProp, which adjusts those counters for
 * adds, deletes and insertion points before forwarding the value. Values for property 368 are
 * buffered in `alignment` and sent together, either just before the next different property or
 * when the control is displayed. Properties set locally are queued as PropElements tagged with an
 * operation time, replayed by displaysetProp and pruned by deleteProperties.
 */
package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUITab extends PlainTextControl {
	/**
	 * Source of the tab image, read only in componentDisplayProp; it is stored when property 10 is
	 * set.
	 */
	ICobolVar bitmapHandle;
    /**
     * Queue of PropElements in the order they were set; displaysetProp replays it in that order.
     */
    private Vector vectorControlProperties = new Vector();
    /**
     * Maps property ids to their names for getPropName; it is filled once in the static block and
     * only read afterwards.
     */
    private static final Hashtable propIdxs = new Hashtable();

    public static final int TP_BITMAP_HANDLE= 1;
    public static final int TP_BITMAP_WIDTH = 2;
    public static final int TP_BITMAP_NUMBER = 3;
    public static final int TP_TAB_TO_ADD = 4097;
    public static final int TP_RESET_TABS = 4098;
    public static final int TP_TAB_TO_DELETE = 4099;
    public static final int TP_TAB_INDEX = 4;
    public static final int TP_TAB_TEXT = 5;
    public static final int TP_INSERTION_INDEX = 6;
    public static final int TP_TAB_ENABLED = 7;
    public static final int TP_TAB_ALIGNMENT = 8;
    public static final int TP_TAB_COLOR = 4100;
    public static final int TP_TAB_BACKGROUND_COLOR = 4101;
    public static final int TP_TAB_FOREGROUND_COLOR = 4102;
    public static final int TP_TAB_ROLLOVER_COLOR = 4103;
    public static final int TP_TAB_DELAY = 4104;
    public static final int TP_ACTIVE_TAB_COLOR = 4105;
    public static final int TP_ACTIVE_TAB_BACKGROUND_COLOR = 4106;
    public static final int TP_ACTIVE_TAB_FOREGROUND_COLOR = 4107;
    public static final int TP_TAB_BORDER_WIDTH = 4108;
    public static final int TP_TAB_BORDER_COLOR = 4109;
    public static final int TP_ACTIVE_TAB_BORDER_COLOR = 4110;
    public static final int TP_ACTIVE_TAB_BORDER_WIDTH = 4111;
    public static final int TP_TAB_WIDTHS = 4112;
    public static final int TP_GRADIENT_ORIENTATION = 4113;
    public static final int TP_GRADIENT_COLOR_1 = 4114;
    public static final int TP_GRADIENT_COLOR_2 = 4115;
    public static final int TP_BACKGROUND_BITMAP_HANDLE = 4116;
    public static final int TP_BACKGROUND_BITMAP_SCALE = 4117;
    
    static {
        propIdxs.put(new Integer(TP_BITMAP_HANDLE), "BITMAP-HANDLE");
        propIdxs.put(new Integer(TP_BITMAP_WIDTH), "BITMAP-WIDTH");
        propIdxs.put(new Integer(TP_BITMAP_NUMBER), "BITMAP-NUMBER");
        propIdxs.put(new Integer(TP_TAB_TO_ADD), "TAB-TO-ADD");
        propIdxs.put(new Integer(TP_RESET_TABS), "RESET-TABS");
        propIdxs.put(new Integer(TP_TAB_TO_DELETE), "TAB-TO-DELETE");
        propIdxs.put(new Integer(TP_TAB_INDEX),"TAB-INDEX");
        propIdxs.put(new Integer(TP_TAB_TEXT),"TAB-TEXT");
        propIdxs.put(new Integer(TP_INSERTION_INDEX),"INSERTION-INDEX");
        propIdxs.put(new Integer(TP_TAB_ENABLED),"TAB-ENABLED");
        propIdxs.put(new Integer(TP_TAB_ALIGNMENT),"TAB-ALIGNMENT");
        propIdxs.put(new Integer(TP_TAB_COLOR),"TAB-COLOR");
        propIdxs.put(new Integer(TP_TAB_BACKGROUND_COLOR),"TAB-BACKGROUND-COLOR");
        propIdxs.put(new Integer(TP_TAB_FOREGROUND_COLOR),"TAB-FOREGROUND-COLOR");
        propIdxs.put(new Integer(TP_TAB_ROLLOVER_COLOR),"TAB-ROLLOVER-COLOR");
        propIdxs.put(new Integer(TP_TAB_DELAY),"TAB-DELAY");
        propIdxs.put(new Integer(TP_ACTIVE_TAB_COLOR),"ACTIVE-TAB-COLOR");
        propIdxs.put(new Integer(TP_ACTIVE_TAB_BACKGROUND_COLOR),"ACTIVE-TAB-BACKGROUND-COLOR");
        propIdxs.put(new Integer(TP_ACTIVE_TAB_FOREGROUND_COLOR),"ACTIVE-TAB-FOREGROUND-COLOR");
        propIdxs.put(new Integer(TP_ACTIVE_TAB_BORDER_COLOR),"ACTIVE-TAB-BORDER-COLOR");
        propIdxs.put(new Integer(TP_ACTIVE_TAB_BORDER_WIDTH),"ACTIVE-TAB-BORDER-WIDTH");
        propIdxs.put(new Integer(TP_TAB_BORDER_WIDTH),"TAB-BORDER-WIDTH");
        propIdxs.put(new Integer(TP_TAB_BORDER_COLOR),"TAB-BORDER-COLOR");
        propIdxs.put(new Integer(TP_TAB_WIDTHS),"TAB-WIDTHS");
        propIdxs.put(new Integer(TP_GRADIENT_ORIENTATION),"GRADIENT-ORIENTATION");
        propIdxs.put(new Integer(TP_GRADIENT_COLOR_1),"GRADIENT-COLOR-1");
        propIdxs.put(new Integer(TP_GRADIENT_COLOR_2),"GRADIENT-COLOR-2");
        propIdxs.put(new Integer(TP_BACKGROUND_BITMAP_HANDLE),"BACKGROUND-BITMAP-HANDLE");
        propIdxs.put(new Integer(TP_BACKGROUND_BITMAP_SCALE),"BACKGROUND-BITMAP-SCALE");
    }
    
    /**
     * Selected tab, counted from 1; the add and delete branches of controlPeersetProp shift it so
     * the same tab stays selected.
     */
    private int tabValue = 1;
    /**
     * Copy of tabValue that controlClicked keeps before changing tabs; setTabVAlueToSaveValue and
     * a zero value for property 192 restore it.
     */
    private int tabValueSave; 
    private int tabCount;
    /**
     * Last non-negative value given to property 124; additions at or before the selected tab push
     * tabValue forward.
     */
    private int insertionIndex;
    /**
     * True while `alignment` holds values that have not been sent; sendData clears it after
     * flushing.
     */
    private boolean isalignment;
    private Vector alignment;

    public CobolGUITab(String psName, ICobolVar var, CobolGUIEnvironment parent) {
        super(psName, var, parent);
        controlPeerType      = 10;
        isInputField         = true;
        isEventGenerator = true;
    }

    /**
     * The image is looked up from either an object handle or a numeric user handle, and it is sent
     * only when the handle resolves to a FileImage. Buffered alignment values are flushed last so
     * they follow the display request.
     */
    protected void componentDisplayProp() throws IOException {
           try {
    	     	if (bitmapHandle != null) {
    	     		FileImage img = null;
    	     		Object id=null;
    	     		if (bitmapHandle instanceof IObjectVar) 
    	     			id=((IObjectVar)bitmapHandle).getOId();
    	     		else if (bitmapHandle instanceof INumericVar) 
    	     			id=UserHandles.getId(((INumericVar)bitmapHandle).toint());
    	     		if (id instanceof FileImage)
    	     			img = (FileImage)id;    	     			         	     		
    	     		if (img!=null)
    	     			controlPeersetImage(img.getImageId(),1);
    	     	} 
    	        controlPeerdisplayProp();
    	        sendVectorValues(alignment, 368, true);    	        
            } catch (IOException e) {
             	  ScreenUtility.handleIOException(e);
            } 
    }
        
    protected String componentsetProp(int propId, String[] items, boolean loadparams) {
        // Property 235 with a list of items adds several tabs at once, so the count moves forward
        // by the number of items, and so does the selected index when tabs go in at or before it.
        if (items!=null && propId == 235) {
            // Example: tabCount 3, insertionIndex 2, tabValue 2, two items gives tabValue 4 and
            // tabCount 5. No shift happens while the control has no tabs yet.
            if (tabCount>0 && insertionIndex>0 && insertionIndex<=tabValue)
                tabValue+=items.length;
            tabCount+=items.length;
        }
        String res = "0";
        try {
            res = controlPeersetProp(propId, items,loadparams);
        } catch (IOException ioe) {
        	ScreenUtility.handleIOException(ioe);
        }
        return res;
    }
    
    protected String componentsetProp(int propId, ICobolVar var, int operator, 
			boolean loadparams) {
    	String res = "0";
    	try {
    		// This flushes any pending 368 values first, so they reach the peer before this
    		// property does; its result is kept only on the 368 path.
    		res = this.sendData(propId, false);			
			if (propId == 10) {
				// The handle is only stored here, and the image is sent at the next
				// componentDisplayProp.
				this.bitmapHandle = var;
				res = "1";
			} else if (propId == 368) {
				isalignment = true;
				if (this.alignment == null) {
					this.alignment = new Vector();
				}
				// The value is buffered rather than sent; consecutive 368 settings accumulate
				// until another property or the display flushes them.
				alignment.add(var.toString());
			} else {
				res = controlPeersetProp(propId, var, operator, loadparams);				
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
    	return res;
    }

    protected void componentsetStyle(String psStyle) throws IOException {
        controlPeersetStyle(psStyle);
    }
    
    /**
     * Ids missing from propIdxs yield an empty string instead of null.
     */
    protected String getPropName(int key) {
		String name = (String) propIdxs.get(new Integer(key));
        if (name == null)
        {
            name= "";
        }
        
        return name;
    }
/* Styles */
   
    protected long getStyleNumber(String propName) {
        
        // Names are matched without regard to case; anything unknown falls through to the
        // superclass mapping.
        if (propName.equalsIgnoreCase("MULTILINE")) {
            return 1;
        } else if (propName.equalsIgnoreCase("BUTTONS")) {
            return 2;
        } else if (propName.equalsIgnoreCase("FIXED-WIDTH")) {
            return 4;
        } else if (propName.equalsIgnoreCase("VERTICAL")) {
            return 8;
        } else if (propName.equalsIgnoreCase("BOTTOM")) {
            return 16;
        } else if (propName.equalsIgnoreCase("TEXT-NOROTATE")) {
            return 512;
        } else if (propName.equalsIgnoreCase("ALLOW-CONTAINER")) {
            return 1024;
        } else if (propName.equalsIgnoreCase("RELATIVE-OFFSET")) {
            return 2048;
        } else if (propName.equalsIgnoreCase("ACCORDION")) {
            return 4096;
        } else if (propName.equalsIgnoreCase("TAB-FLAT") || propName.equalsIgnoreCase("FLAT-BUTTONS")) {
            return 8192;
        } else if (propName.equalsIgnoreCase("NO-BOX")) {
            return 2;
        } else {
            return super.getStyleNumber(propName);
        }
    }

    protected String[] getStyleName(long style) {
		return super.getStyleName(style);
	}

    @Override
	public BaseGUIControl addComponentToSpecificContainer (BaseGUIControl tab,ParamVector call_interface){
		if(tab.initializeparams()) {
			try {
			tab.display(call_interface, true, false,true);
			tab.displaysetVisible(call_interface);
			tab.setActiveAccept(null, true, call_interface);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			} 
		}
        return this;
	}

    
	protected int getTerminationValue() {
        return 0;
    }

    protected int getExceptionValue() {
        return 0;
    }
    
    protected void initialize() {
        super.initialize();
    }

   public void displaysetValue(CobValue value)	throws IOException {
	  
	   String row = valuateValue(value);
	   if (row != null) {
		      controlPeersetValue(row);
	   }
   }

   void controlPeersetValue(String row) throws IOException {
	    super.controlPeersetValue(row);
	    int val = 0;
	    try {
	        // A comma decimal separator is turned into a point and the fraction is truncated, so
	        // "2,7" gives 2. Text that cannot be parsed leaves the tab state unchanged.
	        val =(int)  Float.parseFloat (row.replace(',','.'));
	    } catch(NumberFormatException nfe) {return;}
	    // The value is clamped to 1..tabCount, so 0 becomes 1 and 9 with four tabs becomes 4. With
	    // no tabs it ends at 0, and nothing is saved.
	    if (val <= 0) {
	       val = 1;
	    }
	    if (val > tabCount) {
	    	val =tabCount; 
	    }
	    if (val > 0) {
	    	tabValueSave = val;
	        tabValue = val;
	    }       
	}

   public CobolRecordAccept controlFocusGained(CobolRecordAccept cra) {
        return null;
    }

    public CobolRecordAccept controlClicked(CobolRecordAccept cra) {   
    	CobolRecordAccept changeTabIndexCobolRecordAccept=null;
    	// The second event datum is the tab number clicked; both data are cast to short.
    	short xCheck = (short)cra.getEventData2();
    	short yCheck = (short)cra.getEventData1();
    	// Only event type 17 changes the tab; for any other event null is returned and tabValue is
    	// untouched.
    	if (cra.getEventType() == 17) {
	    	changeTabIndexCobolRecordAccept=parentWindow.tubo(11, parentWindow.getActiveControl(), 
	            		true, new CobolRecordAccept(5, 96, 
	            				        			7, this, xCheck, 
	            				        			 yCheck, false,false, true), 96, 
	            				        			 false, false);
	    	// The previous selection is kept so setTabVAlueToSaveValue can undo the change.
	    	tabValueSave = tabValue;
	    	tabValue = xCheck;	    	            
    	}
     return changeTabIndexCobolRecordAccept;
    }
      
	@Override
	protected void setPropLocal(Object prop, Object flag, boolean hasflag,
			Object giving_length, Object giving_value) {
        // While propmustbeload is still false, each property recorded at operation time 0 is
        // checked. Once it becomes true, later properties do not reset it.
        if ((getOperationTime() == 0) && !propmustbeload) {
            propmustbeload = checkIfPropMustBeLoad(prop);
        } 
     		PropElement pe = new PropElement(getOperationTime(), 
     										 prop, flag,
    										hasflag,
    										giving_length,giving_value);
           										
    		// The last length and giving targets are cleared after each queued property; the
    		// indirect overload does the same.
    		lastPropLength = null;
    	    lastPropGiving = null;
    		vectorControlProperties.add(pe);
	}
	
	@Override
	protected void setPropLocal(ICobolVar indirectproperty,
								ICobolVar typedata, 
								ICobolVar private_data, 
								Object flag, 
								Object value, 
								boolean hasflag, 
								Object giving_length,
								Object giving_value) 
	{
		PropElement pe = new PropElement(indirectproperty, typedata,private_data,
				                            getOperationTime(), flag, value,
				                            hasflag,
				                            giving_length,giving_value);
									
		
		lastPropLength = null;
	    lastPropGiving = null;
		vectorControlProperties.add(pe);
		
	}

	protected void displaysetProp() throws IOException{
		  PropElement pe;
		Enumeration e = vectorControlProperties.elements();
		while(e.hasMoreElements()) {
			pe = (PropElement) e.nextElement();
			super.displaysetProp(pe);
		
		}
	}
	@Override
	void deleteProperties(int operationTime) {
		int i=0;
		// The index advances only when nothing is removed, so adjacent entries with the same
		// operation time are not skipped.
		while(i<vectorControlProperties.size())
			{
			if(((PropElement)vectorControlProperties.elementAt(i)).getOpTim()==operationTime) {
				vectorControlProperties.remove(i);
			}
			else i++;
			
		
		}
	}
	@Override
	void controlPeerdisplayProp() throws IOException {
		// The element is queued only when parameters are being loaded; otherwise a message is
		// printed and nothing is sent.
		if (loadparams) paramCS.addElement(new ParamVElement((short)0x3f9 /*1017*/));
	    else System.out.println("ATTENZIONE controlPeer.displayProp();");
	}

	String controlPeersetProp(int prop, String val, int flag,boolean loadparams) throws IOException {
		// While parameters are being loaded the value is forwarded untouched, and none of the tab
		// bookkeeping below runs.
		if (loadparams) return  super.controlPeersetProp(prop,val,flag,loadparams);
		 boolean bWriteValue = false;
		 boolean controllo = false;	
		int newPropVal=0;
		boolean onlyUpWriteValue = false;
		  
		try {
			// controllo records whether the text failed to parse as a number; the branches below
			// then avoid sending newPropVal.
			newPropVal=(int) Float.parseFloat (val);
		} catch(NumberFormatException nfe) {
			newPropVal=0;
			controllo = true;
		}
		  
		  
		  // a color given as RGB switches to the RGB variant of the property
		  switch(prop)
		  {
		  case 377: 
	      case 379:
	      case 381:
	      case 398:
	      case 400:
	      case 403:
	      case 405:
	    	  if (!controllo && ColorCmp.isRGB(newPropVal)) prop++;
	    	  break;
	      }
		  
		  switch(prop)
		  
		  {
		  // These properties are sent as the parsed integer, and text that does not parse is
		  // dropped with a result of "0".
		  case 12: 
		  case 20:
		  case 191:
		  case 232:
		  case 255:
		  case 375:
	      case 376:
	      case 378:
	      case 380:
	      case 382:
	      case 397:
	      case 399:
	      case 401:
	      case 402:
	      case 404:
	      case 406:
	      case 407:
	      case 408:
		      if (!controllo) {
		    	  bWriteValue = true;
		      } else newPropVal = 0;
	      	break;
    	  
	      case 124:
	    	// Negative numbers still reach the peer but leave insertionIndex unchanged.
	    	if (!controllo && newPropVal >= 0) {
	    		insertionIndex = newPropVal;
	    	}
	    	if (!controllo) bWriteValue = true;
	    	break;
	      
	      case 192:
  				// A zero here restores the selection saved before a click; any value is passed on
  				// unchanged.
  				if (newPropVal == 0)  tabValue = tabValueSave;
  			onlyUpWriteValue = true;
	      	break;  	
		      	
	      case 235:
	    	  // Example: tabCount 2, insertionIndex 1, tabValue 2 gives three tabs, with tabValue
	    	  // and tabValueSave both 3. The first tab never shifts the selection.
	    	  tabCount++;
	    	  if (tabCount>1 && insertionIndex>0 && insertionIndex<=tabValue) {
	    		  tabValue+=1;
	    		  tabValueSave+=1;
	    	  }
	          onlyUpWriteValue = true;
	    	  break;
	    	  
	      case 236:
	    	  // Deleting moves the selection back by one when the deleted tab comes before it or the
	    	  // selection would pass the last tab; an index beyond tabCount is not sent.
	    	  if (!controllo && tabCount >= newPropVal) {
	    		  tabCount-=1;
	    		  // Example: four tabs, tabValue 3, deleting 2 gives tabCount 3 and tabValue 2.
	    		  // Deleting 4 while tabValue is 4 gives tabValue 3.
	    		  if (newPropVal < tabValue || tabValue > tabCount)
	    			  tabValue-=1;
	    		  bWriteValue = true;
	    	  }
	    	  break;
	    	  
	      
		  default: onlyUpWriteValue = true;
 		  }
		  
		  //Setting Properties 	    
		  if (onlyUpWriteValue || bWriteValue) {
			  // The numeric form is used for the numeric branches; other branches forward the
			  // original text and flag.
			  if (bWriteValue && !loadparams) return super.controlPeersetProp(prop, newPropVal);
			  else return super.controlPeersetProp(prop, val,flag,loadparams);
		  } else return "0";
	}
	
	/**
	 * Only properties 191, 235 and 236 make this true; a property whose key name cannot be
	 * resolved gives false.
	 */
	protected boolean checkIfPropMustBeLoad(Object prop) {
		boolean ret_val=false;
		Integer keyname=loadPropKeyName(prop); 
		  if (keyname == null) {
				  return ret_val; 
			  } 
		  switch(keyname.intValue())
		  
		  {      case 191:
		  		  ret_val=true;
		  		   break;
			  case 235:
				  ret_val=true;
					   break;
			  case 236:
				  ret_val=true;
					   break;
		  }
	return ret_val;	
		
	}
	
	public void setTabVAlueToSaveValue() {
		tabValue = tabValueSave;
	}
	
	public String getParentUponCtrlValue() {
		return Integer.toString(tabValue);
	}
	
	public void setStrValue(String strValue) {
		super.setStrValue(strValue);
		try {
			// Both the selection and its saved copy take the parsed value; text that does not
			// parse leaves them as they were.
			tabValue= tabValueSave = (int) Float.parseFloat(strValue.replace(',', '.'));
		} catch (NumberFormatException e) { 
			//do nothing
		}
	}
	
    private String sendData(int indexProp, boolean loadParam) {
		String ret_val="0";
		// Nothing is flushed while 368 itself is being set, so successive alignment values keep
		// accumulating.
		if (isalignment && indexProp!=368) {
			ret_val=sendVectorValues(alignment, 368, true);
			isalignment=false;
		}
		return ret_val;
	}
    
    private String sendVectorValues (Vector sendVector, int prop, boolean removeAllElements) {
    	String ret_val="0";
    	// A single value is sent as one string, while several go through the array form of
    	// componentsetProp, which changes tab counts only for property 235.
    	if (sendVector!=null && sendVector.size()>0) {
    		if (sendVector.size()==1)
    			try {
					ret_val=this.controlPeersetProp(prop, (String)sendVector.elementAt(0), 0, false);
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
    		else {
    			String [] tobesent = new String [sendVector.size()];
    			sendVector.toArray(tobesent);
    			this.componentsetProp(prop, tobesent, false);
    		}
    		if (removeAllElements)
    			sendVector.removeAllElements();
    	}
    	return ret_val;
    }

}
