/*
 * Shows a bitmap in an absolutely placed image component, cut or scaled from a source AWT image.
 * setBounds both places the component and rebuilds the image for the new size. If setBitmapScale
 * gave mode 1 or 2 and a source image, that image is scaled; otherwise ScreenUtility cuts entry
 * bitmapNumber from imageorig. A foreground color becomes a CSS color rule that is queued while
 * hidden and applied on show through getStyleAll.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.IOException;

import org.zkoss.image.AImage;
import org.zkoss.zul.Image;

public class ZKBmpLabel  extends Image
					implements ZKConstants 
    {
	
	/**
	 * Color fg;
	 */
	private Color fg;
	/**
	 * Color bg;
	 */
	private Color bg;
	/**
	 * Style collected while the label is not visible.
	 */
	private String StyleTot = "";
	private String styleBG;
	private String styleFG;
	private java.awt.Image imageorig;
	private java.awt.Image imageorigscale;
	private int bitmapNumber;
	private int bitmapScale;
    /**
     * Best quality scaling.
     */
    private boolean bitmapScaleBestQuality;

    
		
    /**
     * ZKBmpLabel
     */
	public ZKBmpLabel() {
		super();
	    StyleTot = "position:absolute;";
 	}
	
	/**
	 * 
	 * @param img
	 * @param aimg
	 * @param imgorig
	 * @param bitmapNumber
	 */
	public void setImage(java.awt.Image img, AImage aimg, java.awt.Image imgorig, int bitmapNumber) {
		
		// bitmapNumber and imgorig are kept so a later setBounds can rebuild the image at a new
		// size.
		this.bitmapNumber = bitmapNumber;
		imageorig = imgorig;
		
		// A ready AImage is used as given. Otherwise img is converted, and if that throws
		// IOException the previous content stays.
		if (aimg != null){
			setContent(aimg);
		} else {
			try{				
				setContent(ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(img)));
			} catch (java.io.IOException e) {// NOSONAR
				// Nothing to do
			}
		}
	}

	public void setBrokenImage(){
		// shown when the bitmap could not be found
		setSrc("/resource/images/broken.png");
	}
	/**
	 * 
	 * @param image
	 * @param width
	 * @param height
	 * @param strip
	 * @return
	 */
	private AImage getIcon(java.awt.Image image, int width, int height, int strip) {
		
		AImage result = null;
		
		// Only a strip above 0 is cut out; otherwise, or when the cut gives null or the conversion
		// fails, null is returned.
		if (strip > 0) {
			java.awt.Image imagestrip = ScreenUtility.getImage(width, height, image, strip);
			if (imagestrip != null) {
				try {
					result = ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(imagestrip));
				} catch (IOException e) {// NOSONAR
					// Nothing to do
				}
			} 
		}
		return result;
	}
	
    public void setBounds(int x, int y, int width, int height) {
    	int scaletype;
    	int align;
    	AImage auximg = null;
    	
    	setLocation(x, y);
    	setSize(width, height);
          
    	// Mode 1 maps to scaletype 0 with align 5 and mode 2 to scaletype 1 with align 7. Any
    	// other mode gives -1, which turns off the scaling path.
    	switch (bitmapScale) {
        case 1:
            scaletype = 0;
            align = 5;
            break;
        case 2:
            scaletype = 1;
            align = 7;
            break;
        default:
            scaletype = -1;
            align = -1;
            break;
    	}
		if (scaletype >= 0 && imageorigscale != null) {
			java.awt.Image augimg =  imageorigscale;
			augimg = ScreenUtility.scale(
				imageorigscale,
				width,
				height,
				scaletype,
				align,
				bitmapScaleBestQuality
			);
			try {
				// If the conversion fails, auximg stays null and setImage then tries to convert
				// augimg itself.
				auximg = ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(augimg));
			} catch (IOException e) {
				// Nothing to do
			}
			// The scaled image is passed as imgorig too, so from then on imageorig holds the
			// scaled image rather than the one given earlier.
			setImage(augimg, auximg, augimg, bitmapNumber);
		} else if (imageorig != null) {
			java.awt.Image currImage =  ScreenUtility.getImage(width, height, imageorig, bitmapNumber);
			// A null cut leaves the current content unchanged.
			if (currImage != null) {
				try{
					auximg = ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(currImage));
				}catch(IOException e){// NOSONAR
					// Nothing to do
				}
				setImage(currImage, auximg, imageorig, bitmapNumber);
			}
		}   
    }
    	
 
    /**
     * The style is rebuilt from getStyleAll rather than from StyleTot, so only the absolute
     * position and the stored color rule are applied. StyleTot only signals that something is
     * pending.
     */
    public boolean setVisible(boolean visible) {
		if (visible  && StyleTot.length() > 0) {
			setStyle(getStyleAll());
			StyleTot = "";
		}
		return super.setVisible(visible);
	}

    // the label has no background color
    public void setBackground(java.awt.Color c) {
    }
   
    public void setForeground(java.awt.Color c) {
    	fg = c;
    	if (c != null) {
    		 // The color rule is kept in styleFG so getStyleAll can rebuild the full style later;
    		 // a null color keeps the earlier rule.
    		 styleFG =  "color:" + ZkUtility.intToStrHEX(c) + ";";
    		 intsetStyle(styleFG);
    	}
    }
    
    public java.awt.Color getBackground() {
    	return bg;
    }
    
    public java.awt.Color getForeground() {
    	return fg;
    }
    
    public void requestFocus() {

    }
    public void setSize(Dimension d) {
    	if (d != null) {
    		setSize(d.width, d. height);
    	}
    }
 
    public void setSize(int wdith, int height) {
    	setWidth(ZkUtility.intToStrSFX(wdith, "px"));
    	setHeight(ZkUtility.intToStrSFX(height, "px"));
    }
    
    public void setLocation(int x, int y) {
    	setLeft(ZkUtility.intToStrSFX(x, "px"));
    	setTop(ZkUtility.intToStrSFX(y, "px"));
    }
    
    public Dimension getSize() {
    	Dimension result = null;
    	String dimw = getWidth();
    	String dimh = getHeight();
    	result = new Dimension(ZkUtility.strSFXToInt(dimw, "px"), ZkUtility.strSFXToInt(dimh, "px"));
   	
    	return  result;
    }
    public Rectangle getBounds() {
    	Rectangle result = null;
    	String  dimt = getTop();
    	String  diml = getLeft();
    	String  dimw = getWidth();
    	String  dimh = getHeight();
    	result = new Rectangle(
    			ZkUtility.strSFXToInt(diml, "px"), ZkUtility.strSFXToInt(dimt, "px"),
    			ZkUtility.strSFXToInt(dimw, "px"), ZkUtility.strSFXToInt(dimh, "px"));
    	return result;
    }

    public void setFont(Font f) {
    	
    }
    
    public boolean isEnabled() {
    	return true;
    }
   
    public void setEnabled(boolean enabled) {
    	
    }
    
    protected void intsetStyle(String s) {
    	if (isVisible()) {
     		// When visible, s itself is not used: the whole style is rebuilt from getStyleAll,
     		// which already holds the rule the caller stored.
     		setStyle(getStyleAll());
     		StyleTot = "";
    	} else {
    		StyleTot += s;
    	}
    }
    
    public int intgetWidth() {
    	return ZkUtility.strSFXToInt(getWidth());
    }
    public int intgetHeight() {
    	return ZkUtility.strSFXToInt(getHeight());
    }
    
    private String getStyleAll() {
    	String result = "position:absolute;";
    	// styleBG is never assigned in this class, so only position and the foreground rule
    	// appear. After setForeground(c) the result is position:absolute; followed by the color
    	// rule.
    	if (styleBG != null) {
    		result += styleBG;
    	}
    	if (styleFG != null){
    		result += styleFG; 
    	}
    	return result;
    }
	public void setBitmapScale(
		int bitmapScale,
		boolean bitmapScaleBestQuality,
		java.awt.Image bitmapImage
	) {
		// This only stores the settings; they take effect on the next setBounds.
		this.bitmapScale = bitmapScale;
		this.bitmapScaleBestQuality = bitmapScaleBestQuality;
		this.imageorigscale = bitmapImage;
	}

	public void setCustomData(String value){
		// Stored as a client-side data attribute named custom-data, matching ZKBar.
		setClientDataAttribute("custom-data", value);
	}
	
	public String getCustomData(){
		return getClientDataAttribute("custom-data");
	}
}
