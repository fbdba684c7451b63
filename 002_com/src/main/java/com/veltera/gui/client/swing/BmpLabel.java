/*
 * Left- and top-aligned label that shows a bitmap and rebuilds it when its size changes. The
 * setImage variants set the icon, and the first one also records the source image and bitmap
 * number. setBounds calls checkSetImage only when the size actually changes. That method scales
 * imageorigscale when a scale mode is set, or else composes imageorig for the new size.
 * setBitmapScale stores the scale settings and rescales at once only inside a ZoomLayout parent.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.ZoomLayout;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class BmpLabel extends JLabel {
	
    private static final long serialVersionUID = 1L;
    private Image imageorig;
    private Image imageorigscale;
    private int bitmapNumber;
    private int bitmapScale;
    private boolean bitmapScaleBestQuality;
    
    
    public BmpLabel () {
        setHorizontalAlignment(SwingConstants.LEFT);
	setVerticalAlignment(SwingConstants.TOP);
    }
    
    /**
     * Clears any text and keeps imageorig and bitmapNumber so that checkSetImage can recompose on
     * later resizes, while userImage is what gets shown.
     */
    public void setImage (Image userImage, Image imageorig, int bitmapNumber) {
	setText(null);
	this.imageorig = imageorig;
	this.bitmapNumber = bitmapNumber;
	super.setIcon(new ImageIcon(userImage));
    }

    /**
     * A negative transpColorIdx skips transparency; the icon becomes null when buttonSize is not
     * positive or composition fails, which clears the picture.
     */
    public void setImage (Image image, int imageSizeX, int imageSizeY, int buttonSize, int transpColorIdx) {
	setText(null);
	if (transpColorIdx >= 0)
	    image = ScreenUtility.makeColorTransparent(image, transpColorIdx);
	setIcon(getIcon(image, imageSizeX, imageSizeY, buttonSize));
    }
    
    private Icon getIcon (Image image, int imageSizeX, int imageSizeY, int buttonSize) {
	Image composedImage;
	if (buttonSize > 0 && ((composedImage = ScreenUtility.getImage(imageSizeX, imageSizeY, image, buttonSize)) != null)) {
	    return new ImageIcon(composedImage);
	} else {
	    return null;
	}
    }
    
    
    /* (non-Javadoc)
     * @see javax.swing.JComponent#setBounds(int, int, int, int)
     */
    @Override
    public void setBounds(int x, int y, int width, int height) {
	Dimension oldsize  = getSize();
	super.setBounds(x,y,width,height);
	Icon icon = super.getIcon();
	// Moving the label without resizing does not rebuild the image.
	if ((oldsize.width != width || oldsize.height != height)) {
	    checkSetImage(width, height);
	}
    }
    
    private void checkSetImage(int width, int height) {
	int ibtypescale;
	int ibqualityscale;
	// bitmap scale mode: 1 = stretched uniform, 2 = stretched fill
	switch(bitmapScale) {
	case 1:
	    ibtypescale = 0;
	    ibqualityscale = 5;
	    break;
	case 2:
	    ibtypescale = 1;
	    ibqualityscale = 7;
	    break;
	default:
	    ibtypescale = -1;
	    ibqualityscale = -1;
	}
	// Scaling wins whenever a scale mode and a scale source are both set; otherwise the original
	// is composed, and if neither applies or composition returns null the current icon stays.
	if (ibtypescale >= 0 && imageorigscale != null) {
	    Image gi = imageorigscale;
	    BufferedImage ibscale =  ScreenUtility.scale(imageorigscale, width, height, ibtypescale, ibqualityscale, bitmapScaleBestQuality);
	    // Passing the scaled image twice also makes it the stored imageorig.
	    setImage(ibscale, ibscale, bitmapNumber);
	} else if (imageorig != null) {
	    Image composedImage;
	    if ((composedImage = ScreenUtility.getImage(width, height, imageorig, bitmapNumber)) != null) {
		setImage(composedImage, imageorig, bitmapNumber);
	    }
	}	
    }
    
    public void setBitmapScale(int bscale, boolean bqualityscale, Image bitmapscale) {
	this.bitmapScale = bscale;
	this.bitmapScaleBestQuality = bqualityscale;
	this.imageorigscale = bitmapscale;
	
	// Outside a ZoomLayout parent the new scale settings wait for the next size change in
	// setBounds.
	if (imageorigscale != null && ((getParent() != null && getParent().getLayout() != null && (getParent().getLayout() instanceof ZoomLayout)))) { 
	    Rectangle rect = super.getBounds();
	    Icon icon = super.getIcon();
	    if (icon != null && rect != null && (icon.getIconWidth() != rect.width || icon.getIconHeight() != rect.height)) {
		checkSetImage(rect.width, rect.height);
	    }
	}
    }    
}
