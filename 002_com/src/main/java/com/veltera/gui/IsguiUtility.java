package com.veltera.gui;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Utility class for image manipulation. 
 */
public class IsguiUtility implements ImageObserver {

     /**
     * An eventually available image loader. 
     */
     private static final ImageLoader externalLoader;
     static {
        // The optional loader is looked up by name so this class still loads when it is absent;
        // any failure, including a missing class, leaves it null.
        ImageLoader il = null;
        try {
            il = (ImageLoader) Class.forName("com.veltera.misc.image.Image4JLoader").newInstance();
        } catch (Throwable t) {
        }      
        externalLoader = il;
    }
    
     /**
      * Transient flags used on image loading.
      */
     private transient boolean fullLoad;
     /**
      * Written by imageUpdate on the image producer's thread and read by prepareImage after it is
      * woken.
      */
     private transient boolean wrongFormat;


    /**
     * The unknown type image format.
     */
    public static final int IMG_TYPE_UNKNOWN = 0;

    /**
     * The Microsoft format (.BMP).
     */
    public static final int IMG_TYPE_BMP = 1;

    /**
     * The Java format.
     */
    public static final int IMG_TYPE_JAVA = 2;


    /**
     * Scale the image full area.
     */
    static public final int S_FIT_FULL   = 0;

    /**
     * Scale the image proportionally.
     */
    static public final int S_FIT_ASPECT = 1;

    /**
     * Scale the image to fit the width.
     */
    static public final int S_FIT_WIDTH  = 2;

    /**
     * Scale the image to fit the height.
     */
    static public final int S_FIT_HEIGHT = 3;
    
    /**
     * The original size.
     */
    static public final int S_NO_FIT = 4;

    /**
     * Left bottom alignment.
     */
    static public final int A_LEFT_BOTTOM = 1;

    /**
     * Center bottom alignment.
     */
    static public final int A_CENTER_BOTTOM = 2;

    /**
     * Right bottom alignment.
     */
    static public final int A_RIGHT_BOTTOM = 3;

    /**
     * Left center alignment.
     */
    static public final int A_LEFT = 4;

    /**
     * Center alignment.
     */
    static public final int A_CENTER = 5;
    
    /**
     * Right center alignment.
     */
    static public final int A_RIGHT = 6;
    
    /**
     * Left top alignment.
     */
    static public final int A_LEFT_TOP = 7;
    
    /**
     * Center top alignment.
     */
    static public final int A_CENTER_TOP = 8;
    
    /**
     * Right top alignment.
     */
    static public final int A_RIGHT_TOP = 9;
    
    
    /**
     * Factory method for <code>Image</code> objects.
     * 
     * @param data the image data.
     * @param type the image type (UNKNOWN, BMP or JAVA). The value is set as output parameter
     * for unknown type images.
     * @param loadExternal if true the image is prepared and, on wrong format, loaded with the external loader. 
     * @return an Image object, or null.
     */
    public static java.awt.Image createImage(byte[] data, int[] type, boolean loadExternal) {
    	// Defaults to reading only the header for BMP data.
    	return createImage(data, type, loadExternal, true);
    }
    
    /**
     * Factory method for <code>Image</code> objects.
     * 
     * @param data the image data.
     * @param type the image type (UNKNOWN, BMP or JAVA). The value is set as output parameter
     * for unknown type images.
     * @param loadExternal if true the image is prepared and, on wrong format, loaded with the external loader.
     * @param preloadHeaderOnly true to read the header only or false to read the entire data
     * 
     * @return an Image object, or null.
     */
    public static java.awt.Image createImage(byte[] data, int[] type, boolean loadExternal, boolean preloadHeaderOnly) {
        java.awt.Image image = null;

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        if( data != null ) {
            // An unknown type is detected by trying the BMP reader first; type[0] is rewritten to
            // BMP or JAVA so the caller can reuse the detected type.
            switch(type[0]) {
            case IMG_TYPE_UNKNOWN:
                image=com.veltera.rts.BMPImage.createImage( new ByteArrayInputStream( data ),preloadHeaderOnly ); 
                if( image == null ) {
                    type[0] = IMG_TYPE_JAVA;
                    image = toolkit.createImage( data );
                }else {
                    type[0] = IMG_TYPE_BMP;
                }
                break;

            case IMG_TYPE_BMP:
                image=com.veltera.rts.BMPImage.createImage( new ByteArrayInputStream( data ),preloadHeaderOnly ); 
                // This prints every BMP load to standard output.
                System.out.println("BMPImage.createImage = "+image);
                break;

            case IMG_TYPE_JAVA:
                image = toolkit.createImage( data );
                break;
            }

            if( image != null && loadExternal ) {
                // prepareImage returns true when the toolkit reported an error or abort, so the
                // external loader is only tried for data the toolkit could not decode.
                if( prepareImage( image ) ) {
                    if (externalLoader!=null) {
                        ByteArrayInputStream bais = new ByteArrayInputStream( data );
                        try {
                            image = externalLoader.loadImage(bais);
                        } catch (Exception e) {
                            image = null;
                        }
                        try {
                            bais.close();
                        } catch (IOException e) {
                        }
                        // When the data is not a single image, the first icon of an icon list is
                        // taken instead.
                        if (image == null) {
                            bais = new ByteArrayInputStream( data );
                            List icons;
                            try {
                                icons = externalLoader.loadIcons(bais);
                            } catch (Exception e) {
                                icons = null;
                            }
                            try {
                                bais.close();
                            } catch (IOException e) {
                            }
                            if (icons!=null && !icons.isEmpty()) {
                                image = (java.awt.Image) icons.get(0);
                            }
                        }
                    }
                    if (image != null) {
                        // The replacement image is prepared too and dropped if it also fails, so a
                        // returned image has been fully loaded without error.
                        if( prepareImage(image) ) 
                            image = null;
                    }
                }
            }
        }

        return image;
    }

     /**
     * Return the image of the given cell of a bitmap strip.
     */
    public static java.awt.Image getImage(int ctrlWidth,
                                          int ctrlHeight, 
                                          java.awt.Image image,
                                          int cellNumber) {
        java.awt.Image newImage = null;
        if( image != null ) {
            int imageWidth = image.getWidth(null);
            int imageHeight = image.getHeight(null);
            // A control size of zero, negative or larger than the image means the whole width or
            // height is used.
            int width = (ctrlWidth>0 && ctrlWidth <= imageWidth)?ctrlWidth:imageWidth;
            int height = (ctrlHeight>0 && ctrlHeight <= imageHeight)?ctrlHeight:imageHeight;
		 	// Only when the cell equals the whole image is the original returned uncropped,
		 	// whatever the cell number.
		 	if( width==imageWidth && height ==imageHeight) {
		 		newImage = image;	
		 	}else {		 	
	            // Cells are numbered from 1 and laid out left to right; with width 16, cell 3
	            // starts at x = 32.
	            int x = (cellNumber-1)*width;
	            if( x >= imageWidth )
	                return null;
	            Toolkit toolkit = Toolkit.getDefaultToolkit();
	            CropImageFilter filter = new CropImageFilter(x,0,width,height);
	            ImageProducer imageProducer = new FilteredImageSource(image.getSource(),filter);
	            newImage = toolkit.createImage(imageProducer);
	            if(newImage != null ) {
		            if( prepareImage(newImage) )
		                newImage = null;
	            }
	        }
		}

        return newImage;

    }

    /**
     * Make the passed image transparent with the specified color.
     */
    public static java.awt.Image makeColorTransparent(final java.awt.Image img, final int RgbValue) {
    	
    	
    	RGBImageFilter filter = new RGBImageFilter() {
    		// The value 0x1000000 lies outside the 24-bit RGB range and means "use the colour of
    		// the pixel at 0,0" as the transparent colour.
    		final boolean colorAt00 = RgbValue == 0x1000000; 
	        // the color we are looking for... Alpha bits are set to opaque
	        public int markerRGB = RgbValue | 0xFF000000;

	        public final int filterRGB(int x, int y, int rgb) {
	        	if (x == 0 && y == 0 && colorAt00) {
	        		 // Relies on the pixel at 0,0 being filtered before the others; markerRGB then
	        		 // holds that pixel with its own alpha.
	        		 markerRGB = rgb;
	        	}
	            // Alpha is forced to opaque on both sides, so only the RGB part is compared.
	            if ((rgb | 0xFF000000) == markerRGB) {
	                // Mark the alpha bits as zero - transparent
	                return 0x00FFFFFF & rgb;
	            } else {
	                // nothing to do
	                return rgb;
	            }
	        }
	    };

	    ImageProducer ip = new FilteredImageSource(img.getSource(), filter);
	    return Toolkit.getDefaultToolkit().createImage(ip);
    }
    
    /**
     * Prepare the image passed as parameter for use.
     * @param image image
     * @return wrong format boolean
     */
    public static boolean prepareImage(java.awt.Image image) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        // A fresh observer per call keeps the flags of concurrent loads apart.
        IsguiUtility obs = new IsguiUtility();
        synchronized( obs ) {
            // Waits until the toolkit reports the image ready or the observer sees a final state;
            // imageUpdate calls notifyAll under the same lock.
            while( ! toolkit.prepareImage( image, -1, -1, obs )
                   &&  obs.fullLoad == false) {
                   // The interrupt status is restored and the loop keeps waiting until loading
                   // ends.
                   try{ obs.wait(); } catch (InterruptedException e2) {Thread.currentThread().interrupt();}
            }
        }

        // True means loading ended with an error or abort, not that the image is unusable
        // otherwise.
        return obs.wrongFormat;
    }

    /**
     * Rotates the Image of a given angle in radians.
     */
    public static java.awt.image.BufferedImage rotate(java.awt.Image image, double angle) {
        // Expects a loaded image; an unloaded one reports -1 for width and height.
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        // The four rotated corners give the bounding box of the result.
        java.awt.geom.AffineTransform xform = new java.awt.geom.AffineTransform();
        xform.rotate(angle);
        java.awt.geom.Point2D.Float p1 = new java.awt.geom.Point2D.Float(0, 0);
        xform.transform(p1, p1);
        float min_x = p1.x;
        float max_x = p1.x;
        // min_y and max_y start from the x coordinate of the rotated origin, which is 0 like its
        // y.
        float min_y = p1.x;
        float max_y = p1.x;

        p1.setLocation(w, 0);
        xform.transform(p1, p1);
        if (p1.x < min_x) min_x = p1.x;
        if (p1.y < min_y) min_y = p1.y;
        if (p1.x > max_x) max_x = p1.x;
        if (p1.y > max_y) max_y = p1.y;
        p1.setLocation(0, h);
        xform.transform(p1, p1);
        if (p1.x < min_x) min_x = p1.x;
        if (p1.y < min_y) min_y = p1.y;
        if (p1.x > max_x) max_x = p1.x;
        if (p1.y > max_y) max_y = p1.y;
        p1.setLocation(w, h);
        xform.transform(p1, p1);
        if (p1.x < min_x) min_x = p1.x;
        if (p1.y < min_y) min_y = p1.y;
        if (p1.x > max_x) max_x = p1.x;
        if (p1.y > max_y) max_y = p1.y;

        //-- Create image
        java.awt.image.BufferedImage bufImage = new java.awt.image.BufferedImage((int)(max_x - min_x + 1),
        		                                      (int)(max_y - min_y + 1), java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = bufImage.createGraphics();
        // Shifting by the minimum keeps all rotated pixels at non-negative coordinates.
        g.translate(-min_x, -min_y);
        g.rotate(angle);
        g.drawImage(image, 0, 0, null);
        g.dispose();

        return bufImage;
    }

    /**
     * Scales the Image of a given factors.
     */
    public static java.awt.image.BufferedImage scale(java.awt.Image image, double newWidth, double newHeight, int fit, int align) {
    	return scale(image, newWidth, newHeight, fit, align, false);
    }
    
    /**
     * Scales the Image of a given factors.
     * 
     * @param stepwise true to scale the image by 50% for each step.
     */
    public static java.awt.image.BufferedImage scale(java.awt.Image image, double newWidth, double newHeight, int fit, int align, boolean stepwise) {
    	// Halving at each step with bilinear filtering gives smoother downscaling than one large
    	// step; dimensions already at or below the target jump straight to it.
    	if (stepwise) {
    		double scaleFactor = 0.5;
    		double width = image.getWidth(null);
    		double height = image.getHeight(null);
    		java.awt.Image newImage = image;
    		
    		do {
    			// Each axis halves until it would go below the target, then is clamped to it; 400
    			// to 100 goes 200, 100.
    			if (width > newWidth) {
					width = width*scaleFactor;
					if (width < newWidth)
						width = newWidth;
    			} else
    				width = newWidth;
    			
    			if (height > newHeight) {
    				height = height*scaleFactor;
    				if (height < newHeight)
    					height = newHeight;
    			} else
    				height = newHeight;
    			
    			// Each step feeds its own result to the next, and the loop ends only when both
    			// axes equal the target exactly.
    			newImage = scaleImpl(newImage, width, height, fit, align);
    		} while (width != newWidth || height != newHeight);
    		// scaleImpl always returns a BufferedImage and the loop runs at least once, so this
    		// cast holds.
    		return (java.awt.image.BufferedImage)newImage;
    	}
    	
    	return scaleImpl(image, newWidth, newHeight, fit, align);
    }

    private static java.awt.image.BufferedImage scaleImpl(java.awt.Image image, double newWidth, double newHeight, int fit, int align) {
        //-- Calculate scale factors
        double width = image.getWidth(null);
        double height = image.getHeight(null);
        double scaleW = 1, scaleH = 1;
        //-- Calculate offset
        int offsetX = 0;
        int offsetY = 0;

        // S_FIT_FULL and any unknown value stretch each axis independently.
        switch (fit) {
        case S_FIT_ASPECT:
            scaleW = newWidth / width;
            scaleH = newHeight / height;
            // Aspect fit uses the smaller factor so the whole image fits inside the target box.
            if (scaleW < scaleH)
                scaleH = scaleW;
            else
                scaleW = scaleH;
            break;
        case S_FIT_WIDTH:
            scaleH = scaleW = newWidth / width;
            break;
        case S_FIT_HEIGHT:
            scaleW = scaleH = newHeight / height;
            break;
        case S_NO_FIT:
        	break;
        default:
            scaleW = newWidth / width;
            scaleH = newHeight / height;
            break;
        }

        int w;
        if (scaleW != 1)
             w = (int)(scaleW * width);
        else
             w = (int)width;

        int h;
        if (scaleH != 1)
             h = (int)(scaleH * height);
        else
             h = (int)height;

        // Very small factors would round to zero and BufferedImage rejects a zero size.
        if (w < 1)
            w = 1;
        if (h < 1)
            h = 1;

        java.awt.image.BufferedImage bufScaledImage = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = bufScaledImage.createGraphics();
        if (scaleW != 1 ||  scaleH != 1)
            g.scale(scaleW, scaleH);
        Map m = new HashMap();
        m.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHints(m);
        g.drawImage(image, 0, 0, null);
        g.dispose();

        width = (double)bufScaledImage.getWidth(null);
        height = (double)bufScaledImage.getHeight(null);
        // A negative offset, when the scaled image is larger than the target, crops it; A_LEFT_TOP
        // and unknown values keep 0,0.
        switch (align) {
        case A_LEFT_BOTTOM:
            offsetX = 0;
            offsetY = (int)(newHeight - height);
            break;
        case A_CENTER_BOTTOM:
            offsetX = ((int)(newWidth - width)) / 2;
            offsetY = (int)(newHeight - height);
            break;
        case A_RIGHT_BOTTOM:
            offsetX = (int)(newWidth - width);
            offsetY = (int)(newHeight - height);
            break;
        case A_LEFT:
            offsetX = 0;
            offsetY = ((int)(newHeight - height)) / 2;
            break;
        case A_CENTER:
            offsetX = ((int)(newWidth - width)) / 2;
            offsetY = ((int)(newHeight - height)) / 2;
            break;
        case A_RIGHT:
        	offsetX = (int)(newWidth - width);
        	offsetY = ((int)(newHeight - height)) / 2;
        	break;
        case A_CENTER_TOP:
            offsetX = ((int)(newWidth - width)) / 2;
            offsetY = 0;
            break;
        case A_RIGHT_TOP:
            offsetX = (int)(newWidth - width);
            offsetY = 0;
            break;
        }

        //-- Create image
        java.awt.image.BufferedImage bufImage = new java.awt.image.BufferedImage((int)newWidth, (int)newHeight, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g2 = bufImage.createGraphics();
        g2.drawImage(bufScaledImage, offsetX, offsetY, null);
        g2.dispose();

        return bufImage;
    }

    /**
     * Align image.
     */
    public static java.awt.image.BufferedImage align(java.awt.Image image, double newWidth, double newHeight, int align) {
        double width = image.getWidth(null);
        double height = image.getHeight(null);
        //-- Calculate offset
        int offsetX = 0;
        int offsetY = 0;

        // Same offsets as scaleImpl, without scaling; a larger image is cropped by negative
        // offsets.
        switch (align) {
        case A_LEFT_BOTTOM:
            offsetX = 0;
            offsetY = (int) (newHeight - height);
            break;
        case A_CENTER_BOTTOM:
            offsetX = ((int) (newWidth - width)) / 2;
            offsetY = (int) (newHeight - height);
            break;
        case A_RIGHT_BOTTOM:
            offsetX = (int) (newWidth - width);
            offsetY = (int) (newHeight - height);
            break;
        case A_LEFT:
            offsetX = 0;
            offsetY = ((int) (newHeight - height)) / 2;
            break;
        case A_CENTER:
            offsetX = ((int) (newWidth - width)) / 2;
            offsetY = ((int) (newHeight - height)) / 2;
            break;
        case A_RIGHT:
        	offsetX = (int)(newWidth - width);
        	offsetY = ((int)(newHeight - height)) / 2;
        	break;
        case A_CENTER_TOP:
            offsetX = ((int) (newWidth - width)) / 2;
            offsetY = 0;
            break;
        case A_RIGHT_TOP:
            offsetX = (int) (newWidth - width);
            offsetY = 0;
            break;
        }

        //-- Create image
        java.awt.image.BufferedImage bufImage = new java.awt.image.BufferedImage((int) newWidth, (int) newHeight, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics g = bufImage.createGraphics();
        g.drawImage(image, offsetX, offsetY, null);
        g.dispose();

        return bufImage;
    }

    /* This is the implementation of the ImageObserver interface.
     */
    public boolean imageUpdate(java.awt.Image img,
                               int infoflags,int x,int y,int width,int height) {
        boolean status = false;

        // Only completion states are looked at; progress bits such as WIDTH or SOMEBITS are
        // ignored.
        int loadFlags = infoflags & (FRAMEBITS | ALLBITS | ERROR | ABORT);

        if( loadFlags != 0) {
            // A mixed or error state counts as a wrong format; a clean ALLBITS or FRAMEBITS is
            // success.
            if( loadFlags != ALLBITS && loadFlags != FRAMEBITS ) {
                wrongFormat = true;
            }

            synchronized( this ) {
                fullLoad = true;
                notifyAll();
            }
        }

        if ((loadFlags) == 0) {
            // Returning true asks the toolkit to keep sending updates until loading ends.
            status = true; //-- keep on checking
        }

        return( status );
    }

    /**
     * Create a mask string from date pattern.
     * 
     * @param pattern the date pattern
     * @param maskchar the mask character
     * @param inBit true to prefix each literal character with a quote.
     * @return the date mask string.
     */
    public static String createMaskFromDatePattern(String pattern, char maskchar, boolean inBit) {
    	// These are the SimpleDateFormat pattern letters; each becomes maskchar.
    	String patternLetters = "GyMdkHmsSEDFwWahKzZ";
        StringBuffer mask = new StringBuffer();
        for (int i=0;i<pattern.length();i++) {
        	char c = pattern.charAt(i);
        	boolean found = false;
        	for (int j=0;j<patternLetters.length();j++) {
        		if (patternLetters.charAt(j) == c) {
        			found = true;
        			mask.append(maskchar);
        			break;
        		}
        	}
        	if (!found) {
        		// With inBit, every literal is preceded by a quote; "dd/MM" becomes "##'/##" with
        		// maskchar '#'.
        		if (inBit)
        			mask.append('\'');
        		mask.append(c);
        	}
        }
        
        return mask.toString();
    }
    /**
     * Get the default short date format.
     * 
     * @return default short date format.
     */
    public static String getDefaultShortDateFormat() {
    	DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
    	if (df instanceof SimpleDateFormat) {
    		return ((SimpleDateFormat)df).toPattern(); 
    	}
    	return "dd/MM/yyyy";
    }
    
    /**
     * Get the default long date format.
     * 
     * @return default long date format.
     */
    public static String getDefaultLongDateFormat() {
    	DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
    	if (df instanceof SimpleDateFormat) {
    		return ((SimpleDateFormat)df).toPattern(); 
    	}
    	return "EEEE dd MMMM yyyy";
    }
    
    /**
     * Get the default short century date format.
     * 
     * @return default short century date format.
     */
    public static String getDefaultCenturyDateFormat() {
    	DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
    	if (df instanceof SimpleDateFormat) {
    		// A two-letter or single year field becomes four letters; word boundaries leave "yyyy"
    		// untouched.
    		return ((SimpleDateFormat)df).toPattern().replaceAll("\\byy\\b", "yyyy").replaceAll("\\by\\b", "yyyy"); 
    	}
    	return "dd/MM/yyyy";
    }
    
    /**
     * Get the default time format.
     * 
     * @return default time format.
     */
    public static String getDefaultTimeDateFormat() {
    	DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
    	if (df instanceof SimpleDateFormat) {
    		return ((SimpleDateFormat)df).toPattern(); 
    	}
    	return "HH:mm:ss";
    }
    
    /**
     * Default font size with no style.
     */
    private final static int defaultFontSize = 12;
    
    /**
     * Parse the font string to obtain the font name, style and size (the string is formatted like: font-name-style-size).
     * 
     * @param s the font string.
     * @return and object array with font name (String), style (int) and size (float).
     */ 
    public static Object[] parseFontString(String s) {
    	String fontName = s;
    	int level = 0;
    	float fontSize = defaultFontSize;
    	
    	// The expected form is name-style-size, for example "Arial-bolditalic-14".
    	int i = s.indexOf('-');
    	if (i>=0) {
    		fontName = s.substring(0, i);
    		if (i<s.length()) {
    			s = s.substring(i+1).toLowerCase();
    			if (s.startsWith("bolditalic")) {
    				level = Font.BOLD|Font.ITALIC;
    				// Skips the style and the separator after it; without a size the remaining
    				// text fails to parse and the default size stays.
    				if (s.length()>11)
    					s = s.substring(11);
    			} else if (s.startsWith("bold")) {
    				level = Font.BOLD;
    				if (s.length()>5)
    					s = s.substring(5);
    			} else if (s.startsWith("italic")) {
    				level = Font.ITALIC;
    				if (s.length()>7)
    					s = s.substring(7);
    			}
    			if (s.length()>0) {
    				try {
    					fontSize = Float.valueOf(s).floatValue();
    				} catch (NumberFormatException nfe) {}
    			}
    			// A size of zero, or one that did not parse, falls back to 12.
    			if (fontSize==0)
    				fontSize = defaultFontSize; 
    		}
    	}
    	// Style and size are boxed as Integer and Float.
    	return new Object[]{fontName, level, fontSize};
    }
    
    /**
     * Create a KeyListener that call consumer.accept on keyPressed event.
     * 
     * @param consumer
     * @return key listener
     */
    public static KeyListener keyPressedAdapter(Consumer<KeyEvent> consumer) {
    	return new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				consumer.accept(e);
			}
		};
    }
    
    /**
     * Create a MouseListener that call consumer.accept on mouseClicked event.
     * 
     * @param consumer
     * @return mouse listener
     */
    public static MouseListener mouseClickedAdapter(Consumer<MouseEvent> consumer) {
    	return new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				consumer.accept(e);
			}
		};
    }
    
    /**
     * Create a MouseListener that call consumer.accept on mousePressed event.
     * 
     * @param consumer
     * @return mouse listener
     */
    public static MouseListener mousePressedAdapter(Consumer<MouseEvent> consumer) {
    	return new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				consumer.accept(e);
			}
		};
    }
    
    /**
     * Create a MouseListener that call specific consumers on mousePressed, mousedReleased and mouseClicked events.
     * 
     * @param pressedEvent
     * @param releasedEvent
     * @param clickedEvent
     * @return mouse listener
     */
    public static MouseListener mouseAdapter(Consumer<MouseEvent> pressedEvent, Consumer<MouseEvent> releasedEvent, Consumer<MouseEvent> clickedEvent) {
    	return mouseAdapter(null, null, pressedEvent, releasedEvent, clickedEvent);
    }
    
    /**
     * Create a MouseListener that call specific consumers for each mouse event.
     * 
     * @param enteredEvent
     * @param exitedEvent
     * @param pressedEvent
     * @param releasedEvent
     * @param clickedEvent
     * @return mouse listener
     */
    public static MouseListener mouseAdapter(Consumer<MouseEvent> enteredEvent, Consumer<MouseEvent> exitedEvent, Consumer<MouseEvent> pressedEvent, 
    		                                 Consumer<MouseEvent> releasedEvent, Consumer<MouseEvent> clickedEvent) {
    	return new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (clickedEvent != null)
					clickedEvent.accept(e);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				if (enteredEvent != null)
					enteredEvent.accept(e);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (exitedEvent != null)
					exitedEvent.accept(e);
			}

			@Override
			public void mousePressed(MouseEvent e) {
				if (pressedEvent != null)
					pressedEvent.accept(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (releasedEvent != null)
					releasedEvent.accept(e);
			}    		
    	};
    }
    
    /**
     * Create a ComponentListener that call consumer.accept on componentResized event.
     * 
     * @param consumer
     * @return component listener
     */
    public static ComponentListener componentResizedAdapter(Consumer<ComponentEvent> consumer) {
    	return new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				consumer.accept(e);
			}
		};
    }
    
    /**
     * Create a ComponentListener that call consumer.accept on componentMoved event.
     * 
     * @param consumer
     * @return component listener
     */
    public static ComponentListener componentMovedAdapter(Consumer<ComponentEvent> consumer) {
    	return new ComponentAdapter() {
			public void componentMoved(ComponentEvent e) {
				consumer.accept(e);
			}
    	};
    }
    
    /**
     * Create a WindowClosedListener that call consumer.accept on windowClosed event.
     * 
     * @param consumer
     * @return window listener
     */
    public static WindowListener windowClosedAdapter(Consumer<WindowEvent> consumer) {
    	return new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				consumer.accept(e);
			};
		};
    }
    
    /**
     * Create a WindowClosedListener that call consumer.accept on windowClosing event.
     * 
     * @param consumer
     * @return window listener
     */
    public static WindowListener windowClosingAdapter(Consumer<WindowEvent> consumer) {
    	return new WindowAdapter() {
    		public void windowClosing(WindowEvent e) {
    			consumer.accept(e);
    		};
    	};
    }
    
    /**
     * Create a FocusListener that call consumer.accept on focusGained event.
     * 
     * @param consumer
     * @return focus listener
     */
    public static FocusListener focusGainedAdapter(Consumer<FocusEvent> consumer) {
    	return new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				consumer.accept(e);
			}
		};
    }
    
    /**
     * Create a FocusListener that call consumer.accept on focusLost event.
     * 
     * @param consumer
     * @return focus listener
     */
    public static FocusListener focusLostAdapter(Consumer<FocusEvent> consumer) {
    	return new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				consumer.accept(e);
			}
		};
    }
    
    /**
     * Create a FocusListener that call gainedConsumer.accept on focusGained event and lostConsumer.accept on focusLost event.
     * 
     * @param gainedConsumer
     * @param lostConsumer
     * @return focus listener
     */
    public static FocusListener focusAdapter(Consumer<FocusEvent> gainedConsumer, Consumer<FocusEvent> lostConsumer) {
        return new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				if (lostConsumer != null)
					lostConsumer.accept(e);
			}

			@Override
			public void focusGained(FocusEvent e) {
				if (gainedConsumer != null)
					gainedConsumer.accept(e);
			}
        	
        };
    }
    
    /**
     * Save component graphics to image.
     * 
     * @param component
     * @return bufferedImage
     */
    public static BufferedImage takeScreenshot(final JComponent component) {
    	return takeScreenshot(component, false);
    }
    
    /**
     * Save component graphics to image.
     * 
     * @param component
     * @param transparent
     * @return bufferedImage
     */
    public static BufferedImage takeScreenshot(final JComponent component, boolean transparent) {
    	JFrame frameTmp = new JFrame();
    	frameTmp.setLayout(null);
    	frameTmp.enableInputMethods( false );
		boolean isOpaque = component.isOpaque();
		// The opacity is changed only for the capture and restored afterwards.
		component.setOpaque(!transparent);
    	Canvas canvas = new Canvas() {
            public void paint(Graphics g) {
            	component.paint(g);
            }
      };
    		
      canvas.setSize(component.getSize());
      frameTmp.getContentPane().add(canvas);
      // pack makes the canvas displayable so it can be painted off screen.
      frameTmp.pack();
      BufferedImage img = new BufferedImage(canvas.getWidth(), canvas.getHeight(), transparent?BufferedImage.TYPE_INT_ARGB:BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      g.setClip(canvas.getBounds());
      canvas.paint(g);
      
      g.dispose();
      component.setOpaque(isOpaque);
      frameTmp.dispose();
      
      return img;
    }
}
