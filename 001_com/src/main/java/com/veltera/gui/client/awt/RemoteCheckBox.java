/*
 * Wraps a PicobolAwtButton as a checkbox, either with a text label sized in character cells or,
 * under style bit 0x8000, as a picture cut from one frame of an image strip. The checked state is
 * held in the state field until the component exists and is then read from the component.
 * intInitialize copies the title, self-act flag and state into the new component and registers an
 * item listener. Each user change stops the window timer and sends an accept record to the server.
 * setValue checks the box for any non-zero number.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

public class RemoteCheckBox extends RemoteBaseGUIControl {
	
	public final String rcsid = "$Id: RemoteCheckBox.java 16580 2013-09-20 14:25:49Z devuser $";
	/**
	 * Pixels added around the label in widths, also used as the minimum control height in pixels.
	 */
	private static final float DEFAULT_WIDTH_INSETS = 15.0F;
	private static final float DEFAULT_HEIGHT_INSETS = 15.0F; 

	String       title = " ";
	boolean      state;
	boolean      selfAct;
	Image        image;
	int	     	 bitmapWidth;
	int	     	 bitmapHeight;
	int	     	 bitmapNumber;
	
	public RemoteCheckBox(GuiFactoryImpl gf) {
		super(gf);
	}

	public void displayProp() {
	}	

	public float getDefaultWidth() {
		if (bitmapStyle) {
			return 16.0F;
		}
	
		// Title width counted in widths of "0", plus one font width plus 15: a title six zeros
		// wide with font width 8 gives 6 + 8 + 15 = 29.
		return (font.computeScreenWidth(title)/font.computeScreenWidth("0"))
					  + font.getWidth() + DEFAULT_WIDTH_INSETS;	// E' calcolata in celle
	}
	
	public float getDefaultHeight() {
		if (bitmapStyle) {
			return 15.0F;
		}
		return 1;	// Default height for non bitmap button 
	}
	
	/**
	 * Text heights are in lines: h = 1 with font height 12 gives 12, which is raised to the
	 * 15-pixel minimum. Bitmap heights are pixels with the same minimum.
	 */
	public int getGUIControlHeight(float h) {
		int Return;
		if (bitmapStyle) {
			Return = (int)h;
		} else {
			Return = (int)(font.getHeight() * h);
		}
		if (Return < DEFAULT_HEIGHT_INSETS) Return = (int)DEFAULT_HEIGHT_INSETS;
		return Return;
	}
	
 	/**
 	 * Cells times font width plus 15, e.g. 10 cells at width 7 give 85. A width of zero or less
 	 * yields 0 for text but is passed through unchanged for bitmaps.
 	 */
 	public int getGUIControlWidth(float w) {
 		int Return = 0;
 		if (bitmapStyle) {
 			Return = (int)w;
 		} else {
 			if (w > 0) {
 				Return = (int)(font.getWidth() * w + DEFAULT_WIDTH_INSETS);
 			}
 		}
 		return Return;
 	}
 	
 	/**
 	 * When the base has no size, it reverses getGUIControlWidth on the preferred width: 85 pixels
 	 * at font width 7 give 10 cells. The component must already exist here.
 	 */
 	public float getSizes() {
 		float Return = super.getSizes();
 		if (Return == 0) {
 			Dimension dim = guiComponent.getPreferredSize();
 			if (bitmapStyle) {
 				Return = dim.width;
 			} else {
 				Return = (dim.width - DEFAULT_WIDTH_INSETS) / font.getWidth();
 			}
 		}
 		return Return;
 	}

 	public String getTitle() {
		return title;
	}

	public String getValue() {
		boolean status = getState();
		if (status) return "1";
		return "0";
	}

	public void initialize() {
		if (guiComponent != null) {
			return;
		}
        guiComponent=new PicobolAwtButton(1, bitmapStyle);
        intInitialize();
    }
    
    /**
     * Applies the stored fields after the base setup, so values set before the component existed
     * are carried over.
     */
    protected void intInitialize() {
    	super.intInitialize();
        setTitle(title);
        guiComponent.setSelfAct(selfAct);
        setState(state);
        ((PicobolAwtButton)guiComponent).addItemListener(
           	    new ItemListener() 
                { 
                    public void itemStateChanged(ItemEvent e){
                        responseOnAction(e);
                    }
                });
            guiComponent.addKeyListener(this);
    }

    /**
     * Sends nothing once the component is gone; the ItemEvent's id goes into the record, and send
     * failures are printed, not rethrown.
     */
    void responseOnAction(ItemEvent evt) {
		try {
			if (guiComponent != null) {
				((RemoteDisplayWindow)parentWindow).stopTimer();
                getParentBGW().controlfireevent(this,
				  new RemoteRecordAccept(16,
								17,evt.getID()));
			}
		} catch (IOException _re) {
			_re.printStackTrace();
		}
    }
   
    void setState(boolean b) {
    	state=b;
    	if (guiComponent != null) ((PicobolAwtButton)getComponent()).setState(b);
    }
    
    /**
     * Reads the component so that user clicks show up. Before initialization it returns false even
     * if state was set.
     */
    boolean getState() {
    	if (guiComponent == null) return false;
    	return ((PicobolAwtButton)getComponent()).getState();
    }
 
    protected void intFocusGained(boolean restore)
    {
        return; // do nothing
    }

    public boolean isSelfAct() {
		if (guiComponent != null) return guiComponent.getSelfAct();
		return selfAct;
    }
    
    public void setBorder(boolean border) {
    	return;
    }
	
    public void setElementAt(int[] idxs) {
    	return;
    }

    /**
     * Ignored for text checkboxes. A frame width or height still at zero takes the control's own
     * size, and a value already set is kept.
     */
    public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
        if (!bitmapStyle) {
        	return;
        }
        image = getLocalImage(imageId);
        if (bitmapWidth == 0)
        	bitmapWidth = width;
        if (bitmapHeight == 0)
        	bitmapHeight = height;
        setImage();
    }
    
    private void setImage() {
    	// Frame 0 or a missing image clears the picture; in both cases the component is then
    	// resized to the control's width and height.
    	if (guiComponent == null || !bitmapStyle) {
    		return;
    	}
	    PicobolAwtButton pb = (PicobolAwtButton)guiComponent;
	    if (bitmapNumber > 0 && image != null) {
	    	Image imageStrip = ScreenUtility.getImage(bitmapWidth, bitmapHeight, image, bitmapNumber);
		    pb.setImage(imageStrip);
	    } else {
	    	pb.setImage(null);
	    }
	    guiComponent.setSize(width, height);
    }

    /**
     * Values are parsed as floats and truncated, so "3.7" selects frame 3. Keys 12 and 20 redraw
     * at once and return "1"; a bad number returns "0".
     */
    public String setProp(Integer key, String value, int length) {
		String Return = "0";
    	int intValue = -1;
    	boolean error = false;
    	try {
    		intValue = (int)Float.parseFloat(value);
    	} catch (NumberFormatException e) {
    		error = true;
    	}
        switch (key.intValue())
        {
        	case 12:
        		if (!error) {
        			bitmapNumber = intValue;
        			setImage();
        			Return = "1";
        		}
        		break;
        	case 20:
        		if (!error) {
        			bitmapWidth = intValue;
        			setImage();
        			Return = "1";
        		}
        		break;
        	default:
        		return super.setProp(key, value, length);
        }
        return Return;
    }
	
    public void setRowsCols(float rows, float cols) {
    	return;
    }
 
    public void setStyle(int style, boolean set) {
    	// Both bits are tested independently, so one call can set both. The self-act bit reaches
    	// an existing component at once; changing 0x8000 after initialize does not rebuild the
    	// component.
    	if ((style & 0x400000) == 
    		0x400000) {
    		selfAct = set;
        	if (getComponent() != null)
        		getComponent().setSelfAct(selfAct);
        }
		if ((style & 0x8000) == 
			0x8000) {
			bitmapStyle = set;
		}
    }

    /**
     * Stores the raw title. For a text checkbox, the label shown is the trimmed title after
     * ScreenUtility.getMnemonicIdx has worked on the buffer.
     */
    public void setTitle(String v) {
        title = v;
        if (guiComponent != null && !bitmapStyle) {
            StringBuffer sb = new StringBuffer(v.trim());
            ScreenUtility.getMnemonicIdx(sb);
            v = sb.toString();
            ((PicobolAwtButton)getComponent()).setLabel(v);
        }
    }
    
    /**
     * Any non-zero integer checks the box. A non-numeric value returns null and leaves the state
     * as it was.
     */
    public String setValue(String v) {
		 try {
			 int val = Integer.parseInt(v.trim());
			 setState(val != 0);
			 return v;
		 } catch (NumberFormatException e) {
			 return null;
		 }
    }

	public Rectangle getRealBounds() {
		Rectangle Return;
		if (guiComponent != null) {
			Return = guiComponent.getBounds();
		} else {
			Return = new Rectangle(x,y,width,height);
		}
		return Return;
	}
	
	/**
	 * In bitmap style, 8 is taken off the width unless sizesInPixel is set, and 7 off the height
	 * unless linesInPixel is set.
	 */
	public Rectangle getBounds() {
		Rectangle Return = getRealBounds();
		if (bitmapStyle) {
			if (!sizesInPixel) {
				Return.width -= 8;
			}
			if (!linesInPixel) {
				Return.height -= 7;
			}
		}
		return Return;
	}
	
	public boolean isInputField() {
		return true;
	}

	/**
	 * A positive width in the parameters wins. A text checkbox measured in cells or pixels gets
	 * its title's width in "0" widths plus 1.2, or the title length when there is no font. Other
	 * text cases return 0. Bitmap checkboxes and a null title fall to the base.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps,int origWidth){
		String t = null;
		if (ps.sizes > 0) return ps.sizes;
		if (!bitmapStyle) {
			if (ps.sizesInPixel || (bitmapStyle && ps.sizesInCells) || ps.sizesInCells) {
				if (title!=null)
					t = title;
				if (t!=null) {
					if (font != null)
						return font.computeScreenWidth(t)/font.computeScreenWidth("0") + 1.2F;
					else
						return title.length();
				}
			} else 
				return 0f;
		}
		return super.paramgetDefaultWidth(ps,origWidth);
	}
	
	public String getType() {
		return "checkbox";
	}

}
