/*
 * Wraps a PicobolScrollPaneOrig Swing component as a remote-controlled scrolling container whose
 * settings arrive from the server as numeric property keys through setProp and are read back
 * through getProp. The layout manager type from key 322 has to be set before initialize, because
 * initialize reads it only once, when it builds the component. The border comes from the style
 * bits set by setStyle and the border color from keys 325 and 326, and createBorder turns them
 * into a Swing border. Gradient orientation, colors and image are kept in a GradientManager.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.LocalImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public class RemoteScrollPaneOrig extends RemoteBaseGUIControl
{
	/**
	 * Passed to the component's constructor in initialize; the constructor here always sets it to
	 * true.
	 */
	boolean relativeoffset;
	float rows;
	float cols;
	private String layoutManagerType;
	private String layoutManagerDefaults;
	private Color borderColor;
	private ColorCmp borderColorCmp;
	private int borderColorIdx;
	private boolean _3d;
	private boolean boxed;
	private boolean noBox;
	private boolean useDefaultBorderWithBoxedStyle;
	private Border defaultBorder;
	private boolean transparent;
    /**
     * Holds the border last applied by setBoxedStyle or setNoboxStyle; it is null after the no-box
     * style is applied.
     */
    protected Border origBorder;
	GradientManager gradientMgr = new GradientManager();
	
	public RemoteScrollPaneOrig( GuiFactoryImpl gf )
	{
		super( gf );
        // Defaults to false; when true, initialize captures a plain JScrollPane border as
        // defaultBorder, which createBorder falls back to when no border color is set.
        useDefaultBorderWithBoxedStyle = gf.getCsProperty().get("veltera.gui.native_style", false);
		relativeoffset = true;
	}
    
    @Override
    public void destroy()
    {
    	// Children are removed from the Swing component before the popup menu and the base class
    	// are torn down.
    	PicobolScrollPaneOrig scrollpane = (PicobolScrollPaneOrig)guiComponent;
    	if (scrollpane != null)
    	{
    		scrollpane.removeAll();
    	}
    	if (popupMenu != null)
    	{
    		popupMenu.destroy();
    		popupMenu = null;
    	}
    	super.destroy();
    }

	public void displayProp() {}
	
	public float getDefaultHeight() {return 10.0f;}

	public float getDefaultWidth() {return 10.0f;}

	public int getGUIControlHeight(float currfontsize)
	{
		// Scales the font height by currfontsize and truncates, so a font height of 12 at size 1.5
		// gives 18.
		return (int)(font.getHeight()*currfontsize);
	}

	public int getGUIControlWidth(float currfontsize)
	{
		return (int)(font.getWidth()*currfontsize);
	}
	
	public String getProp( int key )
	{
		switch(key)
		{
			case 325:
				if (borderColorCmp != null)
				{
					// Gives the palette index when the color was set by index; after an RGB set
					// the index is -1, so the ColorCmp foreground value is returned instead.
					// Before any border color is set, the result is null.
					return Integer.toString(borderColorIdx >= 0 ? borderColorIdx : borderColorCmp.getForeground());
				}
				return null;
			case 2075:
				return gradientMgr.getOrientation() + "";
			case 2076:
				return gradientMgr.getColor1AsString();
			case 2078:
				return gradientMgr.getColor2AsString();
		}
		return super.getProp(key);
	}

	public String getTitle()
	{
		return null;
	}

	public String getValue()
	{
		return "";
	}
	
	void handleMouseEvent(MouseEvent ev) 
	{
		// Mouse events go to the display window only when this control is not inside a toolbar.
		if (parentWindow != null && parentToolbar == null)
		{
			((RemoteDisplayWindow)parentWindow).handleMouseEvents(ev);
		}
	}
	
	public void initialize()
	{
		// A second call returns at once, so layout manager changes made after the first initialize
		// never reach the component.
		if (guiComponent != null)
		{
			return; 
		}
		String lmt = layoutManagerType;
		String lmd = layoutManagerDefaults;
		guiComponent = new PicobolScrollPaneOrig( relativeoffset, lmt, lmd, this);
		if (useDefaultBorderWithBoxedStyle)
		{
			// A throwaway JScrollPane is created only to obtain the look-and-feel default border.
			defaultBorder = new JScrollPane().getBorder();
		}
		super.intInitialize();
		// Runs after guiComponent exists, because intSetBorder does nothing while the component is
		// null.
		intSetBorder();
		// Parent window colors are inherited only when this control has no color of its own.
		if (parentWindow != null && getBackground() == null)
		{
			guiComponent.setBackground(parentWindow.getBackground());
		}
		if (parentWindow != null && getForeground() == null)
		{
			guiComponent.setForeground(parentWindow.getForeground());
		}
		((PicobolScrollPaneOrig)guiComponent).setTransparent(transparent);
	}
	
   	public void keyPressed(KeyEvent e) 
	{
		super.keyPressed(e);
	}

	protected void intFocusGained(boolean flag) {}

	public boolean isSelfAct()
	{
		return false;
	}
	
	public void setBorder( boolean b )
	{
	}

	public String setProp( Integer key, String value, int extInfo )
	{
		// Only key 322 reports "1"; the other keys handled here return "0", and unknown keys
		// return the base class's answer.
		String retStr = "0";
        int tmpInt=0;
        int tmpInt1=0;
        int tmpInt2=0;
        boolean bool1 = false;
       
        PicobolScrollPaneOrig scrollpane = (PicobolScrollPaneOrig)guiComponent;
        
        try	
		{
		 	// The value is parsed once for all keys; a null or non-numeric value leaves tmpInt at
		 	// 0, so numeric keys then receive 0.
		 	tmpInt = Integer.parseInt(value);
		} 
		catch (NumberFormatException e)
		{
			bool1 = true;
		}
        
        switch ( key.intValue() )
 		{
			case 322:
		  		if (value != null)
				{
					String type = value;
					String defaultVal = "";
					// "LM-SCALE:abc" splits into type "LM-SCALE" and defaults "abc"; without a
					// colon the defaults are empty, and any type other than the two accepted ones
					// clears both fields.
					int indexOf = type.indexOf(':');
					if (indexOf >= 0)
					{
						defaultVal = value.substring(indexOf + 1);
						type = value.substring(0, indexOf);
					}
					if (type.equalsIgnoreCase("LM-RESIZE") ||
						type.equalsIgnoreCase("LM-SCALE"))
					{
						layoutManagerType = type;
						layoutManagerDefaults = defaultVal;
					}
					else
					{
						layoutManagerDefaults = null;
						layoutManagerType = null;
					}
				}
				else
				{
					layoutManagerDefaults = null;
					layoutManagerType = null;
				}
		  		retStr = "1";
				break;
			case 325:
			case 326:
			{
				// A negative value or the RGB key takes the RGB path: -1 gives an RGB ColorCmp
				// with borderColorIdx -1. A value of 5 on the other key is stored as palette index
				// 5.
				boolean forceRGB = key.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
				if (tmpInt < 0 || forceRGB)
				{
					borderColorCmp = new ColorCmp(true);
					borderColorIdx = -1;
					borderColorCmp.setForeRGB(tmpInt);
					borderColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(borderColorCmp.getForeground(), false));
				}
				else
				{
					borderColorCmp = new ColorCmp(tmpInt);
					borderColorIdx = tmpInt;
					borderColor = gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground());
				}
		        // The border is rebuilt at once only in boxed mode; otherwise the color is just
		        // stored for the next border build.
		        if (isBoxed())
		        {
		        	intSetBorder();
		        }
				break;
			}
			// GRADIENT
			case 2075:
				gradientMgr.setOrientation(tmpInt);
				break;

			case 2076:
				gradientMgr.setColor1(tmpInt, false, gf);
				break;

			case 2078:
				gradientMgr.setColor2(tmpInt, false, gf);
				break;

			case 2077:
				gradientMgr.setColor1(tmpInt, true, gf);
		    	break;	
		    	
			case 2079:
				gradientMgr.setColor2(tmpInt, true, gf);
		    	break;	
		    	
			case 2086:
				// The image id is resolved through the client; any result that is not a LocalImage
				// sets the gradient image to null.
				Object result = gf.getClient().getId(tmpInt);
				Image img = (result instanceof LocalImage) ? ((LocalImage)result).getImage() : null; 
				gradientMgr.setImage(img);
				break;
				
			case 2087:
				gradientMgr.setImageScale(tmpInt);
				break;

			default:
				retStr = super.setProp(key, value, extInfo);
				break;
		}
		return retStr;
	}

	public String setProp( Integer key, String[] value )
	{
		return "0";
	}

	public void setCols( float n ) {}

	public void setRows( float n ) {}

	public void setRowsCols( float n, float m )
	{
	}

  	public void setStyle( int styles, boolean combined )
	{
		// Each bit is tested separately: 4 is boxed, 1 is no-box, 2 is transparent and 0x2000000
		// is 3D, and combined is the new value for every bit present. For example, setStyle(5,
		// true) turns on both boxed and no-box.
		if ( ( styles & 4 ) == 4 ) {
			boxed = combined;
		}
		if ( ( styles & 1 ) == 1) {
			noBox = combined;
			if (noBox)
			{
				// The border is removed only when the style is switched on; switching it off does
				// not restore a border here.
				setNoboxStyle();
			}
		}
		if ( ( styles & 2 ) == 2 ) {
			transparent = combined;
			// Applied at once if the component exists; otherwise initialize applies the stored
			// flag.
			if (guiComponent != null)
			{
				((PicobolScrollPaneOrig)guiComponent).setTransparent(transparent);
			}
		}
		if ( ( styles & 0x2000000 ) == 0x2000000 ) {
			_3d = combined;
		}
	}

  	public void setTitle( String s )
	{
	}

	public String setValue( String _value )
	{
		return null;
	} 

	private synchronized void setValue( int _val ) {}
	
	boolean handleMouseClicked( MouseEvent ev, boolean skipServerNotify ) 
	{
		return false;
	}  
	
	public void handleResponse(int ack, RemoteRecordAccept recAcc) {}
	
	public boolean isInputField()
	{
		return false;
	}
	
	protected float paramgetDefaultWidth(ParamElementSize pes, int mode) 
	{
		return 0;
	}

	public String getType()
	{
		return "scrollpane";
	}

	public boolean isContainer()
	{
		return true;
	}
	
	/**
     * Set boxed style.
     */
    protected void setBoxedStyle()
    {
    	PicobolScrollPaneOrig cmp = (PicobolScrollPaneOrig)guiComponent;
    	if (cmp != null)
    	{
			Border border;
			// The fallback color here is dark gray, while createBorder's plain line border falls
			// back to black.
			if (borderColor != null)
			{
				border = BorderFactory.createLineBorder(borderColor);
			} 
			else
			{
				border = BorderFactory.createLineBorder(Color.darkGray);
			}
			setOrigBorder(cmp, border);
    	}
    }
    
    private void setOrigBorder(PicobolScrollPaneOrig cmp, Border border)
    {
        origBorder = border;
		cmp.setBorder(border);
	}
    
    /**
     * Set no box style.
     */
    protected void setNoboxStyle()
    {
    	PicobolScrollPaneOrig cmp = (PicobolScrollPaneOrig)guiComponent;
    	if (cmp != null)
    	{
    		setOrigBorder(cmp, null);
    	}
    }
    
	public void intsetVisible(boolean flag)
	{
		super.intsetVisible(flag);
	}
	
	public void addControl( int elementid, ParamVector _params, Vector _data, int parentid )
	{
		super.addControl(elementid, _params, _data, parentid);
	}
	
	public void setSize( int newwidth, int newheight, boolean typeofsize )
	{
		super.setSize(newwidth, newheight, typeofsize);
	}
	
	protected void updateLayoutManager()
	{
		super.updateLayoutManager();
	}
	
	public void setPopupMenu(RemoteMenu menu)
	{
		popupMenu = menu;
		super.setPopupMenu(menu);
	}

	public void setLocation(int x, int y, boolean fromServer)
	{
		super.setLocation(x, y, fromServer);
	}

	/**
	 * Convert absolute x, y coordinates to the container coordinates, 
	 * checks if there is layout manager that changed the elements origin.
	 * Calls convertXY from the container.  
	 * @param xy  x means horizontal coordinate and y means vertical coordinate.
	 * @param px  the point to translate.
	 * @param origBounds original size and position of the component.
	 * @return the same point passed as argument with modified coordinates.
	 */
	public Point convertXY(String xy, Point px, Rectangle origBounds)
	{
        // When the parent window uses an VelteraLayout, the bounds that layout recorded replace
        // the caller's origBounds, because the layout may have moved the component.
        if (getParentWindow() != null)
        {
            LayoutManager lm = getParentWindow().getLayout();
    
    		if (lm != null && lm instanceof VelteraLayout)
    		{
    			VelteraLayout cmp = (VelteraLayout)lm;
    			origBounds = cmp.getLayoutData((Component)guiComponent).getOrigBounds();
    		}
        }
		((PicobolScrollPaneOrig)guiComponent).convertXY(xy, px, origBounds);
		return px;
	}
	
	private ColorCmp setColor(ColorCmp colorCmp, int color)
	{
		return setColor(colorCmp, color, false, false, false);
	}
	
	private ColorCmp setColor(ColorCmp colorCmp, int color, boolean isBackground
			          , boolean forceRGB)
	{
		return setColor(colorCmp, color, true, isBackground, forceRGB);
	}
	
	private ColorCmp setColor(ColorCmp colorCmp, int color, boolean isForeBackRelated, boolean isBackground
	          							, boolean forceRGB)
	{
		// Fore/back colors are stored separately, flagged as RGB or as palette indexes; otherwise
		// the single color is set through setColor with the RGB flag.
		if (isForeBackRelated)
		{
			if(colorCmp == null)
			{
				colorCmp = new ColorCmp(true);
			}
			// RGB values are stored flagged as RGB, palette indexes are stored as they are
			if(isBackground)
			{
				if(forceRGB || ColorCmp.isRGB(color))
				{
					colorCmp.setBackRGB(color);
				}
				else
				{
					colorCmp.setBackground(color);
				}							
			}
			else
			{
				if(forceRGB || ColorCmp.isRGB(color))
				{
					colorCmp.setForeRGB(color);
				}
				else
				{
					colorCmp.setForeground(color);
				}			
			}
		}
		else
		{
			if(colorCmp == null)
			{
				colorCmp = new ColorCmp(true);
			}
			colorCmp.setColor(color, true);
		}
		return colorCmp;
	}

	private Color getColor(int co)
	{
		return gf.getRemotePalette().getDefaultColor(co);
	}

	public void addToContainer(int elementid, int cntrid, ParamVector _params, Vector _data)
	{
		// Looks up the target container by cntrid in the parent window and adds the control there,
		// not to this pane.
		getParentWindow().getBGC(cntrid).addControl(elementid, _params, _data, cntrid);
	}

	public void setElementAt(int[] tmpinds)
	{
	}

	public void setImage(int imageid, int labelposition, int bwWidth, int bwHeight)
	{
	}
	
	public void add(RemoteBaseGUIControl elem, int cntrid, Hashtable layoutInfos)
	{
		PicobolScrollPaneOrig cmp = (PicobolScrollPaneOrig)guiComponent;	
		if (cmp != null)
		{
			cmp.add(elem, cntrid, layoutInfos);
		}
	}

	public void scrollRectToVisible(Rectangle aRect)
	{
		PicobolScrollPaneOrig cmp = (PicobolScrollPaneOrig)guiComponent;	
		if (cmp != null)
		{
			cmp.scrollRectToVisible(aRect);
		}
	}
	
    protected boolean isBoxed()
    {
    	// A new control, with all three flags false, counts as boxed; with _3d set and boxed clear
    	// it does not.
    	return boxed || (!_3d && !noBox);
    }
    
    private void intSetBorder()
    {
    	if (guiComponent == null)
    	{
    		return;
    	}
    	((PicobolScrollPaneOrig)guiComponent).setBorder(createBorder());
    }

	private Border createBorder()
	{
		Border rv;
		// Checks run in priority order: 3D bevel, then no box, then native style, then explicit
		// border widths, then a plain line. For example, with widths set and no color the result
		// is a dark gray MatteBorder, and with neither it is a black line border.
		if (_3d)
		{
			rv = BorderFactory.createLoweredBevelBorder();
		}
		else if (noBox)
		{
			rv = null;
		}
		else 
		if (useDefaultBorderWithBoxedStyle)
		{
			if (borderColor != null)
			{
				rv = BorderFactory.createLineBorder(borderColor);
			}
			else
			{
				rv = defaultBorder;
			}
		}
		else 
		if (borderWidths != null && borderWidths.size() > 0)
		{
			// The four border widths are passed in MatteBorder's top, left, bottom, right
			// parameter order.
			rv = new MatteBorder(getBorder(0), getBorder(1), getBorder(2), getBorder(3), borderColor != null ? borderColor: Color.darkGray);
		}
		else
		{
			rv = BorderFactory.createLineBorder(borderColor != null ? borderColor: Color.black);
		}
		return rv;
	}
}
