/*
 * Remote-controlled push button, backed by a PicobolAwtButton and shown either as a text button or
 * as a bitmap cut from an image strip. Sizes arrive in character cells and are turned into pixels
 * from the font, with a fixed border; bitmap buttons take them as pixels. setStyle bits mark the
 * button as the parent window's default or escape button, set self-activation and switch to bitmap
 * style. setProp handles the bitmap number and width. initialize creates the AWT component;
 * clicking it stops the parent window's timer and sends an event carrying all of the window's
 * data. Title, self-act and image values set before initialize are kept in fields and applied once
 * the component exists.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

public class RemotePushButton extends
        RemoteBaseGUIControl
{

    public final String rcsid = "$Id: RemotePushButton.java 16580 2013-09-20 14:25:49Z asmith $";
    
    /**
     * Pixels added to a text button's width and height on top of its font-based size.
     */
    private final static int BORDER_SZ_PX   = 8,
                             BORDER_LN_PX   = 8;
    
    /**
      * The push button is represented in character cells
      */
    public static final int DEFAULT_TEXTBUTTON_WIDTH = 8;


    boolean defaultButton = false,
        escapeButton = false;
    /**
     * Holds the self-act flag until the component exists; afterwards the component's own value is
     * used.
     */
    boolean selfAct;
    String title = "";
    int bitmapWidth, bitmapHeight, bitmapNumber;
    Image image;

    public RemotePushButton(GuiFactoryImpl gf)
    {
        super(gf);
    }
    protected void intFocusGained(boolean restore)
    { }
    public void setRowsCols(float rows, float cols)
    { }

    /**
     * The raw title is kept for getTitle and getValue, while the label is trimmed and passed
     * through getMnemonicIdx. Bitmap buttons show no label, and before initialize only the field
     * is set.
     */
    public void setTitle(String t)
    {
        title = t;
        if (!bitmapStyle)
        {
            StringBuffer sb = new StringBuffer(t.trim());
            ScreenUtility.getMnemonicIdx(sb);
            t = sb.toString();
            if (guiComponent != null)
                ((PicobolAwtButton) guiComponent).setLabel(t);
        }
    }
    public void setBorder(boolean v)
    { }

    /**
     * Text buttons use the font height times h plus 8: a font 14 high and h = 1 give 22. Bitmap
     * buttons take h as pixels. Without a font the result is 0.
     */
    public int getGUIControlHeight(float h)
    {
        int Return                 =  0;
        if(bitmapStyle)
        {
            Return = (int) h;
        }
        else
        {
            if(font!=null)
                Return = (int) (font.getHeight()*h) + BORDER_LN_PX;
        }
        return Return;
    }
    /**
     * A font 7 wide and the default 8 cells give 7 * 8 + 8 = 64 pixels.
     */
    public int getGUIControlWidth(float w)
    {
        int Return                  = 0;
        if(bitmapStyle)
        {
            Return = (int) w;
        }
        else
        {
            if (font != null)
                Return = (int) (font.getWidth() * w) + BORDER_SZ_PX;
        }
        return Return;
    }

    public float getDefaultWidth()
    {
        if (bitmapStyle)
          return 16f;
        return DEFAULT_TEXTBUTTON_WIDTH;
    }

    public float getDefaultHeight()
    {
      return bitmapStyle ? 15f : 1f; 
    }

    public String getTitle()
    {
        return title;
    }
    public String getValue()
    {
        return title;
    }
    public void setDefaultButton(boolean t)
    {
        defaultButton = t;
        if (t && parentWindow != null)
            parentWindow.setDefaultButton(this);
    }
    public boolean getDefaultButton()
    {
        return defaultButton;
    }
    public void setEscapeButton(boolean t)
    {
        escapeButton = t;
        if (t && parentWindow != null)
            parentWindow.setEscapeButton(this);
    }
    public boolean getEscapeButton()
    {
        return escapeButton;
    }
    /**
     * Bit 4 gives an empty title "OK" and then sets bit 1 (default button); bit 8 gives "CANCEL"
     * and sets bit 2 (escape). The bitmap flag, bit 0x8000, is handled last, so a setTitle from
     * bit 4 or 8 in the same call still sees the earlier style.
     */
    public void setStyle(int s, boolean set)
    {
        if ((s & 4) == 4)
        {
            if (set && (title == null || title.length() == 0))
                setTitle("OK");
            setStyle(1, set);
        }
        if ((s & 8) == 8)
        {
            if (set && (title == null || title.length() == 0))
                setTitle("CANCEL");
            setStyle(2, set);
        }
        if ((s & 1) == 1)
            setDefaultButton(set);
        if ((s & 2) == 2)
            setEscapeButton(set);

        if ((s & 0x400000) == 0x400000)
        {
            selfAct = set;
            if (getComponent() != null)
                getComponent().setSelfAct(set);
        }
        if ((s & 0x8000) == 0x8000)
           bitmapStyle = set;
    }
    /* (non-Javadoc)
	 * @see com.veltera.gui.client.awt.RemoteBaseGUIControl#setProp(java.lang.Integer, java.lang.String, int)
	 */
	public String setProp(Integer key, String value, int length) {
		String 	Return  = "0";
		int intValue = -1;
    	boolean error = false;
    	try {
    		// Values are parsed as floats and truncated, so "12.7" becomes 12. Text that is not a
    		// number leaves keys 12 and 20 unchanged and returns "0".
    		intValue = (int) Float.parseFloat(value);
    	} 
    	catch (NumberFormatException e) {
    		error = true;
    	} 
        // Key 12 sets which bitmap in the strip is shown, and key 20 sets the strip cell width;
        // both redraw the image at once. Every other key goes to the superclass, whether or not
        // the value parsed.
        switch (key.intValue()) {
            case 12 :
                if (!error) {
                	bitmapNumber = intValue;
                	setImage();
                	Return = "1";                     
                }
                break;
            case 20 :

                if (!error) {
                	bitmapWidth = intValue; 
                	setImage();
                	Return = "1";                     
                }
                break;
            default : 
            	Return = super.setProp(key, value, length);
            	break;
            }
		return Return;
	}
    public void displayProp()
    { }
    public Rectangle getRealBounds()
    {
      Rectangle Return;
      if (guiComponent != null)
          Return    = guiComponent.getBounds();
      else
          Return    = new Rectangle(x, y, width, height);
      return Return;
    }

    public boolean isInputField()
    {
        return true;
    }
    /**
     * Once the component exists its flag wins over the field.
     */
    public boolean isSelfAct()
    {
        if (guiComponent != null)
            return guiComponent.getSelfAct();
        return selfAct;
    }
    public void setElementAt(int[] idxs)
    {
    }
    public String setValue(String v)
    {
        setTitle(v);
        return null;
    }
    /**
     * Calling this again has no effect once the component exists. The stored title and self-act
     * are pushed onto the new component after intInitialize.
     */
    public void initialize()
    {
        if(guiComponent!=null)
            return;

        guiComponent = new PicobolAwtButton(0, bitmapStyle);
        ((PicobolAwtButton)guiComponent).addActionListener
        (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    try
                    {
                        if(guiComponent != null)
                        {
                            if(parentWindow != null)
                                ((RemoteDisplayWindow)parentWindow).stopTimer();

                            // Sends code 16/17 with the AWT event id, along with every value in
                            // the window.
                            RemoteRecordAccept rra = new RemoteRecordAccept(16, 17, e.getID());
                            rra.setAllData(loadAllWindowDataValue());
                            getParentBGW().controlfireevent(RemotePushButton.this, rra);
                        }
                    }
                    catch(IOException _re)
                    {
                        _re.printStackTrace();
                    }
                }
            }
        );
        super.intInitialize();
        setTitle(title);
        guiComponent.addKeyListener(this);
        guiComponent.setSelfAct(selfAct);
    }

    /**
     * Does nothing for text buttons. A bitmap width or height of 0 falls back to the control's
     * current size before the strip is cut.
     */
    public void setImage(int viewWidth, int viewHeight, int imageId, int strip)
    {

        if (!bitmapStyle)
            return;
        image = getLocalImage(imageId);           
        if (bitmapWidth == 0)
        	bitmapWidth = width;
        if (bitmapHeight == 0)
        	bitmapHeight = height;
        setImage();
    }
    
    private void setImage() {
        if (guiComponent == null) return;
        if (bitmapStyle) {
            PicobolAwtButton pb = (PicobolAwtButton) guiComponent;
            // Only a positive bitmap number with a loaded image shows a strip cell; otherwise the
            // image is cleared.
            if (bitmapNumber > 0 && image != null)
            {
            	  Image imageStrip = ScreenUtility.getImage(bitmapWidth, bitmapHeight, image, bitmapNumber);
            	  pb.setImage(imageStrip);
            }
            else
                pb.setImage(null);
        }
    }
    /**
     * Clears the parent's default and escape references only when they still point at this button,
     * then releases the component.
     */
    public void destroy()
    {
        if (parentWindow != null)
        {
            if (parentWindow.getDefaultButton() == this)
                parentWindow.setDefaultButton(null);
            if (parentWindow.getEscapeButton() == this)
                parentWindow.setEscapeButton(null);
        }
        super.destroy();
    }
    public Rectangle getBounds()
    {
        /* bitmap buttons report their bounds without the text-button border */
        Rectangle Return = getRealBounds();
        if (bitmapStyle)
        {
            // For example, 40 x 30 becomes 32 x 23, since the height loses BORDER_LN_PX - 1 = 7
            // pixels.
            if (!sizesInPixel)
                Return.width -= BORDER_SZ_PX;
            if (!linesInPixel)
                Return.height -= BORDER_LN_PX - 1;
        }
        return Return;
    }
    /**
     * Always stores the size, but resizes the component only when it exists and setOnComp is true.
     */
    public void setSize(int w, int h, boolean setOnComp)
    {
        width = w;
        height = h;
        if (guiComponent != null && setOnComp)
        {
            updateLayoutManager();
            guiComponent.setSize(width, height);
        }
    }


    protected float paramgetDefaultWidth (ParamElementSize ps, int origWidth)
    {
        // A positive size from the parameters wins; otherwise 16 for bitmap buttons or 8 cells for
        // text buttons.
        if (ps.sizes >0)
            return ps.sizes;
        else
            return (bitmapStyle ? 16f : DEFAULT_TEXTBUTTON_WIDTH);
    }

    protected float paramgetDefaultHeight (ParamElementSize ps, int origHeight)
    {
        return (bitmapStyle ? 15f : super.paramgetDefaultHeight(ps, origHeight));
    }

    public String getType()
    {
        return "pushbutton";
    }
}
