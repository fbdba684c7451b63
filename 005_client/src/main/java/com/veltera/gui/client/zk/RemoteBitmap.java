/*
 * A bitmap control that shows an image from the client's id registry on a PicobolBmpLabel. It can
 * optionally make one color transparent, truncate or stretch the image to the control size, and
 * show a single frame chosen by bitmapNumber. setImage loads the image and keeps an unscaled
 * imageOrig, and displayProp rebuilds the frame shown from it whenever size or properties change.
 * Numeric setProp keys adjust the frame range, timer, width, transparency and scale mode. A
 * nonzero timer starts a BmpTimer thread that cycles frames from bitmapStart to bitmapEnd. A
 * property listener keeps the best-quality scaling flag in sync until destroy removes it.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.zkoss.image.AImage;

public class RemoteBitmap extends RemoteBaseGUIControl {
	/**
	 * Holds the running frame-cycling thread; a replacement timer stops the old one through its
	 * goImage flag.
	 */
	BmpTimer timer;
	int bitmapNumber = 1;
	int bitmapStart = 1;
	int bitmapEnd = 1;
	int bitmapTimer;
	int transparentColor = -1;
	/**
	 * Holds the scale mode: 0 is plain, 1 is truncated and 2 is scaled, as listed in setProp.
	 */
	int bitmapScale = 0;
	private int imageId;
	Image image;
	AImage aimage;
	boolean hasEvents;
	boolean brokenimg;
    Image imageOrig ;
    private boolean bitmapScaleBestQuality;
	private PropertyChangeListener pcListener;
	private int bitmapWidth = -1;
	/**
	 * Set once key 12 assigns a frame, after which aimage is dropped on every redraw so the frame
	 * is cut from the Image.
	 */
	private boolean bitmapNumberset;
	private class BmpTimer extends Thread {
		long timet;
		volatile boolean goImage = true;

		BmpTimer(long t) {
			this.timet = t;
		}
		public void run(){
			// The thread sleeps for timet milliseconds, then advances one frame, until goImage is
			// cleared.
			while (goImage) {
				try {
					sleep(timet);
			} catch (InterruptedException ie) {
					// The interrupt flag is restored instead of being swallowed.
					Thread.currentThread().interrupt();
			}
				// Frames are not advanced until the component exists.
				if (guiComponent == null) {
					continue;
				}
				// Each frame update is bracketed by enableDesktop and disableDesktop on the parent
				// window.
				parentWindow.enableDesktop();
				int current = bitmapNumber;
				// When the start is past the end, the start is clamped to the end, so the range
				// holds a single frame.
				if (bitmapStart > bitmapEnd) {
					bitmapStart = bitmapEnd;
				}
				// The frame wraps around: with start 1 and end 3, frame 3 advances to 4, which is
				// greater than 3, so it becomes 1.
				current++;
				if (current > bitmapEnd) {
					current  = bitmapStart;
				}
				bitmapNumber = current;
				PicobolBmpLabel bmp = (PicobolBmpLabel) guiComponent;
				Image currimage = ScreenUtility.getImage(bmp.intgetWidth(),bmp.intgetHeight(),
						image, bitmapNumber);
				if (bitmapNumberset) {
					aimage=null;
				}
				if (currimage != null) {
					((PicobolBmpLabel) guiComponent).setImage(currimage,aimage,image, bitmapNumber);
				}
				parentWindow.disableDesktop();
		}//while
		}//run
	}//class BmpTimer

	public RemoteBitmap(GuiFactoryImpl gf){
		super(gf);
		// The flag is read once at construction, and the listener re-reads it whenever that
		// property changes.
		bitmapScaleBestQuality=gf.getCsProperty().get("veltera.bitmap_scale.best_quality", false);
		gf.getCsProperty().addPropertyChangeListener(pcListener=new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (gf != null) {
					String key = evt.getPropertyName();
					if (key.equals("veltera.bitmap_scale.best_quality")) {
						bitmapScaleBestQuality=gf.getCsProperty().get("veltera.bitmap_scale.best_quality", false);
					} 
				}
			}
		});
	}
	/**
	 * display changes on existing peer
	 */
	public void displayProp() {
		if (guiComponent == null) return;
		// Nothing is drawn unless an image is loaded or the image is marked broken.
		if (image == null && !brokenimg) return;
		PicobolBmpLabel bmp = (PicobolBmpLabel) guiComponent;
		Image currimage = null;
		// With scaling on, a frame is cut from the unscaled original. It uses bitmapWidth by the
		// original height when bitmapWidth is positive, and the full original size otherwise.
		if (imageOrig != null && ((bitmapNumberset && bitmapNumber>0 ) || bitmapNumber==1) && bitmapScale >0) {
			// larghezza "bitmapWidth", altezza dell'immagine originale
			if (bitmapWidth > 0) {
				currimage = ScreenUtility.getImage(bitmapWidth,imageOrig.getHeight(null),
						imageOrig, bitmapNumber);
			} else {
				currimage = image;
				currimage = ScreenUtility.getImage(imageOrig.getWidth(null),imageOrig.getHeight(null),
						imageOrig, bitmapNumber);
			}
		}
		// Otherwise the frame is cut at the component's current size.
		if (currimage == null) {
			currimage = ScreenUtility.getImage(bmp.intgetWidth(),bmp.intgetHeight(),
					imageOrig, bitmapNumber);
		}
		if (bitmapNumberset) {
			aimage=null;
		}
		// In scale modes the frame is scaled to the control size and passed on as both the image
		// shown and the reference image.
		if (bitmapScale >0 && currimage != null) {
			currimage=scaleImage(currimage);
			if (currimage != null) {
				((PicobolBmpLabel) guiComponent).setImage(currimage,aimage,currimage, bitmapNumber);
				((PicobolBmpLabel) guiComponent).setBitmapScale(bitmapScale,bitmapScaleBestQuality,currimage);
			}
		} else if (currimage != null) {
			((PicobolBmpLabel) guiComponent).setImage(currimage,aimage,imageOrig, bitmapNumber);
		}
		// A broken placeholder is shown only when no frame could be built.
		if (currimage == null && brokenimg) {
			((PicobolBmpLabel) guiComponent).setBrokenImage();;
		}
	}
	/**
	 * Returns the defaultHeight.
	 * @return float
	 */
	public float getDefaultHeight() {
		// Both default sizes are -1, so sizing comes from the image or from parameters.
		return -1;
	}
	/**
	 * Returns the defaultWidth.
	 * @return float
	 */
	public float getDefaultWidth() {
		return -1;
	}
	/**
	 * Returns the gUIControlHeight.
	 * @return int
	 */
	public int getGUIControlHeight(float h) {
		return (int)h;
	}
	public int getGUIControlWidth(float w) {
		return (int)w;
	}
	/**
	 * Returns the title.
	 * @return String
	 */
	public String getTitle() {
		return null;
	}
	/**
	 * Returns the value.
	 * @return String
	 */
	public String getValue() {
		return null;
	}
	public boolean hasStyle(String style) {
		return false;
	}
	public boolean hasEvents() {
		return hasEvents;
	}
	 /**
	  * Costruisce il componente grafico.
	  */

	public void initialize() {

		// The component is built only once, and later calls return at once.
		if (guiComponent != null) return;
		guiComponent = new PicobolBmpLabel();
		super.intInitialize();
		((PicobolBmpLabel)guiComponent).setBitmapScale(bitmapScale,bitmapScaleBestQuality,image);
	}
	/**
	 * Focus gained.
	 * @param restore if the focus was saved (and this is a restore)
	 */
	@Override
	protected void intFocusGained(boolean restore) {

	}
	/**
	 * Returns whether this component is a self-active one.
	 * @return true if the component is self-active, false otherwise
	 */
	public boolean isSelfAct() {

		return false;
	}
	public void setBorder(boolean t) {
	}
	public void setElementAt(int[] idxs) {
	}
	public String getProp(int key) {
		switch (key) {
		// Key 429 returns the registered image's height and key 430 its width; both return "0"
		// when the id does not resolve to a LocalImage.
		case 429: {
			Object id = gf.getClient().getId(imageId);
			    if(id instanceof LocalImage) {
					return "" +((LocalImage)id).getHeight();
				}
			return "0";
			}
		case 430: {
			Object id = gf.getClient().getId(imageId);
	            if (id instanceof LocalImage) {
	                return "" +((LocalImage)id).getWidth();
		    }
			return "0";
			}
		default:
        return super.getProp(key);
		}
	}
	/**
	 * Sets the image.
	 * @param imageId the id of the image
	 */
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		this.imageId=imageId;
		LocalImage  lim = null;
		try {
			// An id bound to some other object type is treated as having no image.
			lim = (LocalImage)gf.getClient().getId(imageId);
		} catch (ClassCastException cce) {
			lim = null;
		}
        if( lim != null ) {
        	image = lim.getImage();
        	aimage = lim.getAImage();
        	brokenimg = false;
        } else {
        	// An id of 0 or below with no image does not mark the image as broken.
        	if (imageId>0) {
        		brokenimg = true;
        	}
        }

        if (image != null) {
        	// Se c'è un valore per il colore trasparente, lo eseguiamo
        	if (transparentColor >= 0) {
        		image = ScreenUtility.makeColorTransparent(image, transparentColor);
        	}
        	imageOrig = image;
        	// A width or height not yet set is taken from the image, for example 0 by 40 on a 120
        	// by 80 image becomes 120 by 40.
        	if (width <= 0 || height <=0) {
        		if (width <= 0)width = image.getWidth(null);
        		if (height <= 0) height = image.getHeight(null); 
        		if(guiComponent != null)
        			guiComponent.setSize(width,height);
        	}

        	/*
        	 * Scaliamo l'immagine
        	 */
        	if (bitmapScale > 0) {
        		image = scaleImage(image);
        		((PicobolBmpLabel)guiComponent).setBitmapScale(bitmapScale,bitmapScaleBestQuality,image);
        	} else {
            	((PicobolBmpLabel)guiComponent).setBitmapScale(bitmapScale,bitmapScaleBestQuality,image);
       	} 
        	updateLayoutManager();
        } else
            if(brokenimg && guiComponent != null)
            	((PicobolBmpLabel)guiComponent).setBrokenImage();
	}
	public String setProp(Integer key, String value, int length) {
		String Return = "0";
		int intValue = 0;
		boolean error = false;

		try {
			// A non-numeric value leaves every integer key unchanged and returns "0"; key 256 does
			// not depend on this parse.
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			error = true;
		}

		switch (key.intValue()) {
		case 9: {
			if (! error) {
				bitmapEnd = intValue;
				Return = "1";
			}
			break;
		}
		case 12: {
			if (! error) {
				bitmapNumber = intValue;
				this.bitmapNumberset = true;
				Return = "1";
			}
			break;
		}
		case 17: {
			if (! error) {
				bitmapStart = intValue;
				Return = "1";
			}
			break;
		}
		case 18: {
			if (! error) {
				// The value is multiplied by 10 to give the sleep time, so 5 gives 50 ms. A timer
				// starts only when the component exists and the value is positive.
				bitmapTimer = intValue * 10;
				if (guiComponent != null) {
					// The old thread leaves its loop only after it finishes its current sleep and
					// frame.
					if (timer != null)
						timer.goImage = false;
					if (bitmapTimer > 0) {
						timer = new BmpTimer(bitmapTimer);
						timer.start();
					}
				}
				Return = "1";
			}
			break;
		}
		case 20: {
			if (! error) {
				// The width is stored and used at the next displayProp, but this key returns "0".
				bitmapWidth = intValue;
			}
			break;
		}
		case 242: {
			if (! error) {
				transparentColor = intValue;
				if (image != null) {
					image = ScreenUtility.makeColorTransparent(image, transparentColor);
					// The original is made transparent too, so later frames cut from imageOrig
					// keep the same transparency.
					imageOrig = ScreenUtility.makeColorTransparent(imageOrig, transparentColor);
					if (guiComponent != null)
						((PicobolBmpLabel) guiComponent).setImage(image,aimage,image ,
								bitmapNumber);
				}

				Return = "1";
			}
			break;
		}
		case 256: {
			// Any text other than "true" (ignoring case) turns events off.
			hasEvents = Boolean.valueOf(value).booleanValue();
			break;
		}
		case 295: {
			if (! error) {
				/*
				 * 0 - Plain Bitmap
				 * 1 - Truncated Bitmap
				 * 2 - Scaled Bitmap
				 */
				bitmapScale = intValue;
				if (guiComponent != null)
					((PicobolBmpLabel) guiComponent).setBitmapScale(bitmapScale,bitmapScaleBestQuality,image);
				// The current image is scaled at once; in plain mode it is left unchanged.
				if (image != null && bitmapScale > 0) {
					image = scaleImage(image);
					if (guiComponent != null)
						{
							((PicobolBmpLabel) guiComponent).setImage(image,aimage,image,
								bitmapNumber);
						}

				}
				Return = "1";
			}
			break;
		}
		default:
			Return = super.setProp(key, value, length);
		}
		return Return;
	}
	/**
	 * Scale image.
	 * @param img the image
	 */
	private Image scaleImage(Image img) {
		int scaleType;
		int scaleAlign;
		// Mode 1 maps to scale type 0 with align 5, mode 2 to type 1 with align 7, and any other
		// mode returns img unchanged.
		switch (this.bitmapScale) {
		case 1: // truncate
			scaleType = 0;  // NO SCALE
			scaleAlign = 5;
			break;
		case 2: // scale
			scaleType = 1;  // STRETCH THE IMAGE
			scaleAlign = 7;
			break;
		default:
			// default behaviour -> do not scale
			scaleType =-1;
			scaleAlign = -1;
			break;
		}
		if (scaleType >= 0)
		{
			// Scaling clears the pending redraw-on-show flag that setSize may have set.
			changesizevisible0=false;
			img = ScreenUtility.scale(img, width, height, scaleType, scaleAlign,bitmapScaleBestQuality);
		}
		return img;
	}

	public void setRowsCols(float rows, float cols) {

	}
	public void setTitle(String v) {

	}
	public String setValue(String v) {

		return v;
	}

	public void destroy() {

		// The listener is removed and the timer stopped before the images are released.
		if (gf != null && gf.getCsProperty() != null)gf.getCsProperty().removePropertyChangeListener(pcListener);
		pcListener = null;
		if (timer != null) {
			timer.goImage = false;
		}
		image = null;
		aimage = null;
		imageOrig = null;
		super.destroy();
	}

	public void handleResponse(int eventAction, int eventId)
	{
		// Nothing to do here.
	}

	public void handleResponse(int eventAction, RemoteRecordAccept recordAccept)
	{
		// Nothing to do here.
	}
	public void setCols(float c) {}
	public void setRows(float r) {}

	public boolean isInputField() {
		return false;
	}
    protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
        // A positive ps.sizes overrides the inherited width calculation.
        if (ps.sizes>0) return ps.sizes;
        return super.paramgetDefaultWidth(ps, origWidth);
    }

	public String getType()
	{
		return "bitmap";
	}

	private boolean changesizevisible0=false;
	public void setSize(int w, int h, boolean b) {
		int owidth=width;
		int oheight=height;
		super.setSize(w, h, b);
		// The bitmap is redrawn only when the component exists and the size actually changed.
		if (guiComponent != null && (owidth != w || oheight != h)) {
			displayProp();
			// A resize while hidden is remembered so that setVisible(true) can redraw a scaled
			// bitmap later.
			changesizevisible0=!isVisible();
			if (bitmapScale > 0) {
				displayProp();
			}

		}
	}
	public void setStyle(int s, boolean set) {
		// Only style bit 0x1 is used, and it sets overlap.
		if((s & 0x00000001)==0x00000001) overlap=set;
	}
	@Override
	public void setVisible(boolean v) {
		// The redraw happens only on a hidden-to-visible change after a hidden resize, and only in
		// a scale mode; the flag is always cleared afterward.
		if (changesizevisible0 && !isVisible() && v) {
			if (bitmapScale > 0) {
				displayProp();
			}
		}
		super.setVisible(v);
		changesizevisible0=false;
	}
	
}
