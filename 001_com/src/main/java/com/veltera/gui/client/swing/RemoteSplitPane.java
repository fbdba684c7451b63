/*
 * Provides a split-pane control driven by numbered properties from the remote side. setProp parses
 * each value and stores divider limits, orientation, divider size, border color and gradient
 * settings, and getProp reads them back as strings. initialize builds the PicobolSplitPane once
 * from the stored settings. It also installs a listener that turns pixel divider moves into
 * percentages, clamps them to the min/max limits, and pushes an event whenever the percentage
 * changes. Style flags from setStyle decide the border that createBorder builds, and add places
 * each child at the slot last chosen by setElementAt.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalImage;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public class RemoteSplitPane
  extends RemoteBaseGUIControl
{
  private Color borderColor;
  private int borderColorIdx;
  private ColorCmp borderColorCmp;
  private boolean _3d;
  private boolean boxed;
  private boolean noBox;
  private boolean useDefaultBorderWithBoxedStyle;
  private Border defaultBorder;
  private boolean transparent;

  GradientManager gradientMgr;
  /**
   * Percentage limits for the divider; setProp only accepts values that keep min strictly below
   * max.
   */
  private int maxDividerLocation,minDividerLocation;
  private int splitOrientation;
  /**
   * Divider position as a percentage from 0 to 100; the default of 50 centres the divider.
   */
  private int lastDividerLocation=50;
  /**
   * Requested divider width in pixels; zero or less means the default width captured in
   * initialize.
   */
  private int dividerSize;
  private int defaultDividerSize;  
  /**
   * Slot for the next child passed to add; it stays -1 until setElementAt is called.
   */
  private int panelIndex;
  protected Border origBorder;
  
  public RemoteSplitPane(GuiFactoryImpl gf)
  {
    super(gf);
    gradientMgr=new GradientManager();
    maxDividerLocation=100;
    minDividerLocation=0;
    panelIndex=-1;
    // Read once at construction; it decides whether the boxed style reuses a scroll pane's default
    // border.
    useDefaultBorderWithBoxedStyle=gf.getCsProperty().get(
                                  "veltera.gui.native_style",false);
  } // RemoteSplitPane()

  public void destroy()
  {
	PicobolSplitPane sp=(PicobolSplitPane)guiComponent;
	if (sp!=null)
	{
      // Children are detached from the Swing pane before the popup menu and the base control are
      // released.
      sp.removeAll();
	} 
    if (popupMenu!=null)
    {
      popupMenu.destroy();
      popupMenu=null;
    }  
    super.destroy();
  } // destroy()

  public void displayProp() {

  } // displayProp()

  /**
   * Return the RemoteSplitPane default height
   * @return the RemoteSplitPane default height
   */
  public float getDefaultHeight()
   {
     return 10.0f;
   } // getDefaultHeight()
   
  /**
   * Return the RemoteSplitPane default width
   * @return the RemoteSplitPane default width
   */
  public float getDefaultWidth()
   {
     return 10.0f;
   } // getDefaultWidth()
   
  public int getGUIControlHeight(float factor)
  {
	// Scales the font's cell height, so a height of 12 with a factor of 2 gives 24 pixels.
	return (int)(font.getHeight()*factor);
  } // getGUIControlHeight()

  public int getGUIControlWidth(float factor)
  {
	return (int)(font.getWidth()*factor);
  } // getGUIControlWidth()


  public String getProp(int prop)
  {
    String result=null;
    switch (prop)
    {
      case 325:
        if (borderColorCmp!=null)
          result=Integer.toString(borderColorIdx>=0?borderColorIdx:borderColorCmp.getForeground());
      break;
      case 472:
       result=""+lastDividerLocation;
      break;
      case 473: 
        result=""+maxDividerLocation;
      break;  
      case 474: 
        result=""+minDividerLocation;
      break; 
      case 477: 
        result=""+splitOrientation;
      break; 
      case 479: 
    	  // Reports the live width once the component exists; before that it reports the stored
    	  // value, which may be 0.
    	  result=""+(guiComponent!=null?((SplitPane)guiComponent).getDividerSize():dividerSize);
      break;
      // ********  Gradient ********************
      case 2075:
      		result=gradientMgr.getOrientation()+"";
      break;
      case 2076:
      		result=gradientMgr.getColor1AsString();
      break;
      case 2078:
      		result=gradientMgr.getColor2AsString();
      break;
      default :
        result=super.getProp(prop);
    }
    return result;
  }

  public String getTitle()
  {
    return null;
  }

  public String getValue()
  {
    return "";
  }

  /**
   * Metodo propagato al parent window che si occupera di invare in remoto l'evento
   * @param e MouseEvent
   */
  void handleMouseEvent(MouseEvent e)
  {
    // Mouse events are dropped when there is no parent window or when the control sits in a
    // toolbar.
    if ((parentWindow==null)||(parentToolbar!=null))
    return;
    ((RemoteDisplayWindow)parentWindow).handleMouseEvents(e);
  } // handleMouseEvent()

  public void initialize()
  {
    // Repeat calls do nothing, so the settings are applied to the Swing pane only once.
    if (guiComponent!=null)
      return;
    final PicobolSplitPane sp=new PicobolSplitPane(gradientMgr);
    if (useDefaultBorderWithBoxedStyle)
      defaultBorder=new JScrollPane().getBorder();
    // Captured before any override so that property 479 with a value of 0 can restore it later.
    defaultDividerSize=sp.getDividerSize();
    if (dividerSize>0)
      sp.setDividerSize(dividerSize);
    ScreenUtility.disableFocusTraversalKeys(sp);
    // splitOrientation 0 places the panels side by side
    sp.setOrientation(splitOrientation==0?1:0);
    // divider locations are kept as percentages
    sp.setDividerLocation(lastDividerLocation/100.0);
    sp.setOneTouchExpandable(false);
    guiComponent=sp;
    // The base initialization relies on guiComponent, so it has to run after the assignment above.
    super.intInitialize();
    intSetBorder();
    if (parentWindow!=null && getBackground()==null)
      guiComponent.setBackground(parentWindow.getBackground());
    if (parentWindow!=null && getForeground()==null)
      guiComponent.setForeground(parentWindow.getForeground());
    ((PicobolSplitPane)guiComponent).setTransparent(transparent);
    guiComponent.addKeyListener(this);
    sp.addPropertyChangeListener("dividerLocation", (PropertyChangeEvent evt) -> {
      double pos=((Integer)evt.getNewValue()).intValue();
      double size;
      // Only the pixels outside the divider count, so a width of 410 with a 10-pixel divider gives
      // 400, and a position of 100 becomes 25%.
      if (splitOrientation==0)
        size=sp.getWidth()-sp.getDividerSize();
      else
        size=sp.getHeight()-sp.getDividerSize();
      int percent=(int)Math.round(pos*100.0/size);
      // keep the divider within the min/max limits
      if (percent<minDividerLocation)
      {
        percent=minDividerLocation;
        // Moving the divider back can notify this listener again with an in-range value, and that
        // nested call may already update lastDividerLocation.
        sp.setDividerLocation(percent/100.0);
      }
      else if (percent>maxDividerLocation)
      {
        percent=maxDividerLocation;
        sp.setDividerLocation(percent/100.0);
      }
      // Only real percentage changes are sent, which also stops a duplicate event after a clamp
      // has been handled by a nested notification.
      if (percent!=lastDividerLocation)
      {
        pushEvent(new CobolEventCouple(this,
            new RemoteRecordAccept(6,96,17042,(short)percent,0,true,true,true)));
        lastDividerLocation=percent;
      }
    });
  } // initialize()

  protected void intFocusGained(boolean focus)
  {

  }

  /**
   * @return boolean
   */
  public boolean isSelfAct()
  {
    return false;
  }

  public void setBorder(boolean border)
  {
  } // setBorder()

  public String setProp(Integer id,String value,int exceptionCode)
  {
    // Returns "1" when a value is accepted and "0" when it is rejected.
    String result="0";
    int nVal=0;
    boolean badVal=false;
    PicobolSplitPane thisSplit=(PicobolSplitPane)guiComponent;
    try {
            // A non-numeric value leaves nVal at 0 and sets badVal; the color and gradient cases
            // do not check badVal, so they use 0.
            nVal = Integer.parseInt(value);
        }
        catch (NumberFormatException e) {
            badVal=true;
        }
    switch (id.intValue())
    {
      case 325 :
      case 326 :
        boolean isRGBParam=id.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
        // Property 326, the RGB id, and any negative value are all treated as an RGB value rather
        // than a palette index.
        if (nVal<0 || isRGBParam)
        {
          borderColorCmp=new ColorCmp(true);
          // A value of -1 tells getProp to report the RGB foreground instead of an index.
          borderColorIdx=-1;
          borderColorCmp.setForeRGB(nVal);
          borderColor=gf.getRemotePalette().getDefaultColor(
            ColorCmp.getRealColor(borderColorCmp.getForeground(),false));
        }
        else
        {
          borderColorCmp=new ColorCmp(nVal);
          borderColorIdx=nVal;
          borderColor=gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground());
        }
        // The border is rebuilt only when the current style actually shows a boxed border.
        if (isBoxed())
          intSetBorder();
            
      break;
      case 472:
      if (!badVal)
      {
    	  // Clamps out-of-range input, so 150 is stored as 100 and -5 as 0.
    	  lastDividerLocation=Math.max(0,Math.min(100,nVal));
    	 if (guiComponent!=null)
    	 {
    		 double newPos=lastDividerLocation;
    		 int min=minDividerLocation;
    		 int max=maxDividerLocation;
    		 // The listener reads these fields when it is called, so widening them here stops it
    		 // from clamping a position the remote side set on purpose.
    		 minDividerLocation=0;
    		 maxDividerLocation=100;
    		 thisSplit.setDividerLocation(newPos/100);
    		 minDividerLocation=min;
    		 maxDividerLocation=max;
    	 }
       
       result="1";
      }
      break;
      case 473: 
        // The new maximum must be above the current minimum and at most 100; with a minimum of 20,
        // 20 is rejected and 21 is accepted.
        if (!badVal && nVal>minDividerLocation && nVal<=100)
        {
          maxDividerLocation=nVal;
          result="1";
        }    
      break;  
      case 474: 
        // The new minimum must be at least 0 and below the current maximum.
        if (!badVal && nVal>=0 && nVal<maxDividerLocation)
        {
          minDividerLocation=nVal;
          result="1";
        }    
      break; 
      case 477:
        if (!badVal && (nVal==0 || nVal==1))
        {
          // In the code shown, orientation is read only by initialize and the divider listener, so
          // it is stored here and not reapplied to a pane that already exists.
          splitOrientation=nVal;
          result="1";          
        }
      break;
      case 479: 
	      if (!badVal) 
	      {
	          dividerSize=nVal;
	          if (guiComponent!=null) {
	        	  if (dividerSize>0) {
	        		  // A size of zero or less falls back to the default width, but only if
	        		  // initialize recorded a positive one.
	        		  thisSplit.setDividerSize(dividerSize); 
	        	  } else if (defaultDividerSize>0) {
	        		  thisSplit.setDividerSize(defaultDividerSize);
	        	  }
	          }
	          result="1";
	      }
	      break;
      // ********  Gradient ********************
      case 2075:
        // The gradient cases never set result, so they report "0" even after storing the value.
        gradientMgr.setOrientation(nVal);
      break;
      
      case 2076:
        gradientMgr.setColor1(nVal,false,gf);        
      break;
      case 2077:
    	gradientMgr.setColor1(nVal,true,gf);        
      break;
      
      case 2078:
        gradientMgr.setColor2(nVal,false,gf);
      break;
      case 2079:
    	gradientMgr.setColor2(nVal,true,gf);
      break;
      case 2086:
    	// The handle is resolved through the client, and anything other than a LocalImage clears
    	// the gradient image.
    	Object o=gf.getClient().getId(nVal);
    	gradientMgr.setImage(o instanceof LocalImage ? ((LocalImage)o).getImage() : null);
      break;
      case 2087:
    	gradientMgr.setImageScale(nVal);
      break; 
      
      default : 
        // Ids not handled here are passed to the base control, which produces the result.
        return super.setProp(id,value,exceptionCode);
    }
    return result;
  }

  public String setProp(Integer id, String[] values)
  {
    String result="0";
    return result;
  }

  public void setCols(float cols)
  {

  }

  public void setRows(float rows)
  {

  }

  public void setRowsCols(float rows, float cols)
  {

  }

  /**
   * Bit 4 sets boxed, bit 1 sets nobox, bit 2 sets transparent and bit 0x2000000 sets 3D; only
   * nobox and transparent change an existing component right away.
   */
  public void setStyle(int style, boolean value)
  {
    if ((style & 4) == 4)
      boxed = value;

    if ((style & 1) == 1)
    {
      noBox = value;
      // Turning nobox off leaves the current border in place.
      if (noBox)
    	  setNoboxStyle();
    }

    if ((style & 2) == 2)
    {
      transparent = value;
      if (guiComponent!=null)
    	  ((PicobolSplitPane)guiComponent).setTransparent(transparent);
    }

    if ((style & 0x2000000) == 0x2000000)
      _3d = value;
  } // setStyle()

  public void setTitle(String title)
  {

  }

  public String setValue(String value)
  {
    return null;
  }

  boolean handleMouseClicked(MouseEvent evt,boolean modal)
  {
    return false;
  }

  public void handleResponse(int responseType,RemoteRecordAccept remoteRecordAccept)
  {

  }

  public boolean isInputField()
  {
    return true;
  }

  protected float paramgetDefaultWidth(ParamElementSize size, int spin)
  {
    return 0;
  }

  public String getType()
  {
    return "splitpane";
  }

  public boolean isContainer()
  {
    return true;
  }

  protected void setBoxedStyle()
  {
	Border b;
	PicobolSplitPane sp=(PicobolSplitPane)guiComponent;
	if (sp!=null)
	{
      // Uses the configured border color when there is one and dark gray otherwise, and records
      // the result as origBorder.
      if (borderColor!=null)
        b=BorderFactory.createLineBorder(borderColor);
      else 
        b=BorderFactory.createLineBorder(Color.darkGray);
      setOrigBorder(sp,b);
	}  
  } // setBoxedStyle()

  private void setOrigBorder(PicobolSplitPane panel, Border b) {
    origBorder = b;
    panel.setBorder(origBorder);
  } // setOrigBorder()

  protected void setNoboxStyle()
  {
	 PicobolSplitPane sp=(PicobolSplitPane)guiComponent;
     if (sp!=null)
       setOrigBorder(sp,null);
  } // setNoboxStyle()

  public void setPopupMenu(RemoteMenu popupMenu)
  {
    this.popupMenu = popupMenu;
    super.setPopupMenu(popupMenu);
  }
  
  public void addToContainer(int id,int containerHdl, ParamVector params, Vector events) {
    // Forwards the new child to the container that the parent window finds by containerHdl.
    getParentWindow().getBGC(containerHdl).
      addControl(id,params,events,containerHdl);
  }
  
  public void setImage(int id, int containerHdl, int imgHdl, int option)
  {
  }

  public void add(RemoteBaseGUIControl guiControl,int cardName,Hashtable constraint)
  { 
    PicobolSplitPane p=(PicobolSplitPane) guiComponent;
    if (p!=null)
    {  	
      // The child goes into the slot chosen by the last setElementAt call, and the stored
      // percentage is reapplied after each add.
      p.add(guiControl,panelIndex,constraint);
      p.setDividerLocation(lastDividerLocation/100.0);
    }  
  }
  
  public void scrollRectToVisible(Rectangle r)
  {

  }
  
  protected boolean isBoxed() {
	  // The border is boxed when boxed is set explicitly, or when neither 3D nor nobox is set.
	  return boxed||(!_3d&&!noBox);
  }
  
	private void intSetBorder()
	{
	  if (guiComponent==null) return;
	  PicobolSplitPane sp=(PicobolSplitPane)guiComponent;		
	  sp.setBorder(createBorder());
	}
	
	private Border createBorder()
	{
	  Border b;
	  // Order of precedence: 3D bevel, then no border, then native style, then the matte or line
	  // border.
	  if (_3d)
	  {
	  	b=BorderFactory.createLoweredBevelBorder();
	  }	
	  else if (noBox)
	  {
	    b=null;
	  }
	  else if (useDefaultBorderWithBoxedStyle)
	  {
	 	if (borderColor!=null) {
	 	  b=BorderFactory.createLineBorder(borderColor);
	    } else {
	      b=defaultBorder;
	    }  
	  }
	  else
	  {	         
	    if (borderWidths!=null && borderWidths.size()>0)	
	    {
	      // MatteBorder takes the widths in the order top, left, bottom, right, read here from the
	      // border width entries 0 to 3.
	      b = new MatteBorder(getBorder(0),
	    		              getBorder(1),
	                          getBorder(2),
	                          getBorder(3),
	                          borderColor!=null?borderColor:Color.darkGray);
	    }		  
	    else
	    {
	  	  // Without border widths the plain line falls back to black, while the matte border falls
	  	  // back to dark gray.
	  	  b=BorderFactory.createLineBorder(borderColor!=null?borderColor:Color.black);
	    }
	  }    
	  return b;
	}

	public void setElementAt(int elementIndex)
	{
		panelIndex=elementIndex;	
	}

	public void setElementAt(int[] intPos)
	{
		// Only the first coordinate is used as the slot index.
		setElementAt(intPos[0]);
	}

}
