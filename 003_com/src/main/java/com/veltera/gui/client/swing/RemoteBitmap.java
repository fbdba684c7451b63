/*
 * Shows a bitmap in a PicobolBmpLabel and lets remote property calls change its source image,
 * transparency, scaling mode, frame range and animation timer. setImage loads the image by handle
 * and keeps imageOrig as the unscaled copy next to the possibly scaled image. setProp and
 * displayProp derive the shown frame from these copies through ScreenUtility. A BmpTimer thread,
 * started from displayProp or from the timer property, cycles bitmapNumber between bitmapStart and
 * bitmapEnd and pushes each frame to the label. Most mouse handlers send the event to the parent
 * window, or to the superclass when the notify-mouse style is on, or else queue accept records
 * when hasEvents is set.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalImage;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

public class RemoteBitmap extends RemoteBaseGUIControl  {

	/**
	 * Current animation thread; it is replaced rather than restarted, and an old one stops only
	 * when its goImage flag is cleared.
	 */
	BmpTimer timer;
	/**
	 * Frame index passed to ScreenUtility.getImage; the timer advances it and wraps back to
	 * bitmapStart after bitmapEnd, so start 1 and end 3 give 1, 2, 3, 1.
	 */
	int bitmapNumber = 1;
	int bitmapStart  = 1;
	int bitmapEnd    = 1;
	/**
	 * Delay between frames in milliseconds, stored as ten times the value given to setProp
	 * property 18, so 5 gives 50; zero or less means no animation.
	 */
	int bitmapTimer;
	
	/**
	 * -1 means no transparent color; any value of zero or more is applied with
	 * makeColorTransparent to loaded and scaled images.
	 */
	int transparentColor= -1;

	/**
	 * 0 shows frames unscaled, while 1 and 2 select the parameter pairs in scaleImage; other
	 * positive values still take the scaled branches, but scaleImage returns its input unchanged.
	 */
	int bitmapScale = 0;
	
	private int imageId;
	/**
	 * May be scaled or made transparent, while imageOrig keeps the loaded copy that displayProp
	 * cuts frames from.
	 */
	Image image;
	Image imageOrig;
	
	boolean hasEvents;
	private boolean bitmapScaleBestQuality; // configurazione x ottenere lo scaleimage di qualita
	/**
	 * Re-reads bitmapScaleBestQuality whenever that client property changes, so scaling quality
	 * can change at run time.
	 */
	private PropertyChangeListener pcListener;
	
	/**
	 * Set by style bit 2; when true, the entered, exited, pressed and clicked events go to the
	 * superclass handlers instead of the logic in this class.
	 */
	private boolean usenotifymouse;
	
	/**
	 * When positive, displayProp uses this width instead of the original image width to cut the
	 * frame in scaled mode; -1 means unset.
	 */
	private int bitmapWidth = -1;
	
	/**
	 * Tells an explicitly set bitmapNumber apart from the default 1 for the scaled branch of
	 * displayProp.
	 */
	private boolean bitmapNumberSet;
	
    private class BmpTimer extends Thread {
    	
    	long timet;
    	BmpTimer(long timet) {
    		this.timet = timet;
    	}
    	/**
    	 * Volatile so that false written by another thread is seen by the loop, which then ends
    	 * after its current sleep and frame.
    	 */
    	volatile boolean goImage = true;
		public void run() {
			int num;
			Image im;
			while (goImage) {		
				// Restores the interrupt flag; the loop goes on, so only goImage stops the thread.
				try { sleep(timet); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
				// Until the label exists the thread just sleeps and checks again.
				if (guiComponent == null) continue;
				num = bitmapNumber;
				// With start 5 and end 3, start becomes 3, so the wrap below keeps the frame at 3.
				if (bitmapStart > bitmapEnd) bitmapStart = bitmapEnd; //se sono qui è perchè lo start è maggiore della fine
				num++;
				if (num > bitmapEnd) num = bitmapStart;
				bitmapNumber = num;
				// Cuts frame bitmapNumber from image at the label's current size; image here is
				// the possibly scaled copy.
				im = ScreenUtility.getImage(guiComponent.getWidth(), guiComponent.getHeight(), 
						   					image, bitmapNumber);
				if (im != null && guiComponent != null) {
					((PicobolBmpLabel)guiComponent).setImage(im, image, bitmapNumber);
				}
			}
		}
    }
	
    /**
     * Reads the best-quality flag from the client properties and registers a listener so later
     * changes to that key refresh it; destroy removes the listener.
     */
    public RemoteBitmap(GuiFactoryImpl gf) {
		super(gf);
		bitmapScaleBestQuality = gf.getCsProperty().get("veltera.bitmap_scale.best_quality", false);
		pcListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (gf != null && evt.getPropertyName().equals("veltera.bitmap_scale.best_quality")) {
					bitmapScaleBestQuality = gf.getCsProperty().get("veltera.bitmap_scale.best_quality", false);
				}
			}
		};
		gf.getCsProperty().addPropertyChangeListener(pcListener);
	}
    
    /**
     * Redraws the current frame and does nothing without a label or an image. A positive timer
     * only swaps in a new animation thread and leaves drawing to it. Otherwise, in scaled mode
     * with an explicit positive frame or the default frame 1, the frame is cut from imageOrig at
     * its natural height and at bitmapWidth or its natural width. If that yields nothing, or in
     * unscaled mode, the frame is cut at the label's size. setSize and setVisible call this for
     * scaled bitmaps.
     */
    public void displayProp() {
    	if (guiComponent == null) return;
    	if (image == null) return;
    	Image img = null;
    	PicobolBmpLabel bmpLabel = (PicobolBmpLabel)guiComponent;
		if (bitmapTimer  > 0) {
			if (timer != null) timer.goImage = false;
			timer = new BmpTimer(bitmapTimer);
	    	timer.start();
	    }
		else {
				if (
					   (
					   (bitmapNumberSet && bitmapNumber > 0)
					   || bitmapNumber == 1
					   )
					&& bitmapScale > 0
					) {
						Image im = image;
						if (bitmapWidth > 0)
							img = ScreenUtility.getImage(bitmapWidth, imageOrig.getHeight(null), imageOrig, bitmapNumber);
						else
							img = ScreenUtility.getImage(imageOrig.getWidth(null), imageOrig.getHeight(null), imageOrig, bitmapNumber);
				}
				if (img == null)
					img = ScreenUtility.getImage(bmpLabel.getWidth(), bmpLabel.getHeight(), imageOrig, bitmapNumber);
				//riscalo l'immagine
				if (bitmapScale > 0) {
					// Resizes the cut frame to the control's width and height and reapplies
					// transparency.
					Image image2 = scaleImage(img);
					if (image2 != null) {
						((PicobolBmpLabel)guiComponent).setImage(image2, image2, bitmapNumber);
						((PicobolBmpLabel)guiComponent).setBitmapScale(bitmapScale, bitmapScaleBestQuality, image2);
					}
				}
				else if (img != null) {
					((PicobolBmpLabel)guiComponent).setImage(img, imageOrig, bitmapNumber);
				}
			
	    }
	}
    
   public float getDefaultHeight() {
        return -1f;
    }

    public float getDefaultWidth() {
        return -1f;
    }

    /**
     * The size is used as given and truncated, so 12.7 becomes 12.
     */
    public int getGUIControlHeight(float height_in_cw)  {
        return (int)height_in_cw;
    }

    public int getGUIControlWidth(float width_in_cw)    {
        return (int)width_in_cw;
    }

    public String getTitle() {
        return null;
    }

    public String getValue() {
        return null;
    }
    
    public boolean isSelfAct() {
        return false;
    }
    
    public boolean hasStyle(String style) {
        return false;
    }
    
    /**
     * If the window has mouse flags and the control is not on a toolbar, the window handles the
     * event. Otherwise, with hasEvents set and the main window active and accepting, a record with
     * code 17023 is queued. mouseExited does the same with 17024.
     */
    public void mouseEntered(MouseEvent e) {
        if (parentWindow == null) {
            return;
        }
        
        if (usenotifymouse) {
            super.mouseEntered(e);
            return;
        }
        RemoteDisplayWindow rw=(RemoteDisplayWindow)parentWindow;
        int mouseFlags = rw.getMouseFlags();
        if (mouseFlags > 0 && parentToolbar == null) {
            rw.handleMouseEvents(e);
        } else if ((hasEvents) && 
            (rw.getMainWindow() != null && rw.getMainWindow().isActiveAccept()) && (rw.getMainWindow().isActive()) ) {
            pushEvent(new CobolEventCouple(this, new RemoteRecordAccept(7, 96, 17023, (short)0, 0, false, false, true)));
        }    
    } 

    public void mouseExited(MouseEvent e) {
        if (parentWindow == null) {
            return;
        }
        
        if (usenotifymouse) {
            super.mouseExited(e);
            return;
        }
        RemoteDisplayWindow rw=(RemoteDisplayWindow)parentWindow;
        int mouseFlags = rw.getMouseFlags();
        if (mouseFlags > 0 && parentToolbar == null) {
            rw.handleMouseEvents(e);
        } else if ((hasEvents) && 
            (rw.getMainWindow() != null && rw.getMainWindow().isActiveAccept()) && (rw.getMainWindow().isActive()) ) {
            pushEvent(new CobolEventCouple(this, new RemoteRecordAccept(7, 96, 17024, (short)0, 0, false, false, true)));
        }    
    }
    /**
     * Unlike entered and exited, this queues code 17021 whenever hasEvents is set, without
     * checking the main window state.
     */
    public void mousePressed(MouseEvent e) {
        if (parentWindow == null) {
            return;
        }
        
        if (usenotifymouse) {
            super.mousePressed(e);
            return;
        }
        RemoteDisplayWindow rw=(RemoteDisplayWindow)parentWindow;
        int mouseFlags = rw.getMouseFlags();
        if (mouseFlags > 0 && parentToolbar == null) {
        	rw.handleMouseEvents(e);
        } else if (hasEvents) {
            pushEvent(new CobolEventCouple(this, new RemoteRecordAccept(7, 96, 17021, (short)0, 0, false, false, true)));
        }    
    } 
    /**
     * mouseMoved and mouseReleased ignore the notify-mouse style and hasEvents, and forward to the
     * window only when the control is not on a toolbar.
     */
    public void mouseMoved(MouseEvent e) {
        if (parentWindow == null) {
            return;
        }
        RemoteDisplayWindow rw=(RemoteDisplayWindow)parentWindow; 
        if (parentToolbar == null) {
        	rw.handleMouseEvents(e);
        }
    }
    public void mouseReleased(MouseEvent e) {
        if (parentWindow == null) {
            return;
        }
        RemoteDisplayWindow rw=(RemoteDisplayWindow)parentWindow; 
        if (parentToolbar == null) {
        	rw.handleMouseEvents(e);
        	return;
        }
    } 

    /**
     * Right clicks are dropped before any routing; with hasEvents, only a click count of two or
     * more queues code 17022, so a single click queues nothing here.
     */
    public void mouseClicked(MouseEvent e) {
        if ( SwingUtilities.isRightMouseButton(e) ) {
            return;
        }
        if (parentWindow == null) {
            return;
        }
        if (usenotifymouse) {
            super.mouseClicked(e);
            return;
        }
        RemoteDisplayWindow rw=(RemoteDisplayWindow)parentWindow;
        int mouseFlags = rw.getMouseFlags();
        if (mouseFlags > 0 && parentToolbar == null) {
        	rw.handleMouseEvents(e);
        } else if (hasEvents) {
        	if (e.getClickCount() >= 2) {
                pushEvent(new CobolEventCouple(this, new RemoteRecordAccept(7, 96, 17022, (short)0, 0, false, false, true)));
            }
        } 
    }
	
    public void handleResponse(int param, int value) {
    }
    
    public void handleResponse(int ckey, RemoteRecordAccept rra) {
        super.handleResponse(ckey, rra);
    }

    public boolean hasEvents() {
        return hasEvents;
    }
    
    /**
     * Runs once; later calls return early because guiComponent is set. The label is created before
     * intInitialize so the superclass setup acts on it, and it gets the current scale settings,
     * with image possibly still null.
     */
    public void initialize() {
        if (guiComponent != null) {
            return;
        }
        guiComponent = new PicobolBmpLabel();
        super.intInitialize();
        ((PicobolBmpLabel)guiComponent).setBitmapScale(bitmapScale, bitmapScaleBestQuality, image);
    }

    protected void intFocusGained(boolean direction) {
    }

    public void setBorder(boolean on_off) {
    }

    public void setCols(float num_cols) {
    }

    public void setElementAt(int row_col[]) {
    }
    
    public boolean isInputField() {
        return false;
    }

    /**
     * Loads the image for handle h, applies any transparent color and keeps the result as
     * imageOrig. In scaled mode, image is then replaced by its scaled copy before the label gets
     * it. If loading fails and drag mode is on, the label icon is cleared.
     */
    public void setImage(int xi, int yi, int h, int bytes_per_rec) {
        this.imageId = h;
        image=getLocalImage(h);
        if (image != null) {
        	if (transparentColor >= 0)
        		image = ScreenUtility.makeColorTransparent(image, transparentColor);
        	imageOrig = image;
        	// Only missing sizes are filled from the image, so an explicit size wins; width 0 with
        	// a 64x32 image gives width 64.
        	if (width<=0 || height <=0) {
        		if (width <= 0)
        			width = image.getWidth(null);
        		if (height <= 0)
        			height = image.getHeight(null);
        		if (guiComponent != null)
        			guiComponent.setSize(width, height);
        	}
	        if (bitmapScale > 0) {
	        	image = scaleImage(image);
	        	((PicobolBmpLabel)guiComponent).setBitmapScale(bitmapScale, bitmapScaleBestQuality, image);
	        }
	        else 
	        	((PicobolBmpLabel)guiComponent).setBitmapScale(bitmapScale, bitmapScaleBestQuality, image);
	        updateLayoutManager();
        } else if (dragmode > 0) {
        	((JLabel)guiComponent).setIcon(null); 
        }
    }
    
    /**
     * 429 and 430 report the height and width of the image found by imageId, or "0" when the
     * lookup is not a LocalImage; other indices go to the superclass.
     */
    public String getProp(int index) {
        String out;
        switch (index) {
            case 429: // image height
            	Object obj = gf.getClient().getId(imageId);
        		if (obj instanceof LocalImage) {
        			out = "" + ((LocalImage)obj).getHeight();
            	} else out = "0";
            	break;
            case 430: // image width
            	obj = gf.getClient().getId(imageId);
        		if (obj instanceof LocalImage) {
            		out = "" + ((LocalImage)obj).getWidth();
            	} else out = "0";
            	break;
            default:
                out = super.getProp(index);
        }
        return out;
    }

    /**
     * Parses the value once; the numeric cases change nothing and return "0" when parsing fails,
     * and 256 uses the raw string. Cases return "1" on success, except 20 and 256, which leave out
     * at "0".
     */
    public String setProp(Integer eb_disp_pro, String param_value, int table_num) {
        String out="0";
        int ival=0;
        boolean bnfex = false;
        try {
        	ival = Integer.parseInt(param_value);        	
        } catch (NumberFormatException ex) {
        	bnfex = true;
        }
        switch (eb_disp_pro.intValue()) {
        	case 242: // transparent color
        		if (!bnfex) {
	        		transparentColor = ival;
	        		if (image != null) {
	        			image = ScreenUtility.makeColorTransparent(image, transparentColor);
	        			// Both copies get the transparent color, so frames cut later from
	        			// imageOrig keep it too.
	        			imageOrig = ScreenUtility.makeColorTransparent(imageOrig, transparentColor);
	        			if (guiComponent != null) {
	        				((PicobolBmpLabel)guiComponent).setImage(image, image, bitmapNumber);
	        			}
	        		}
	        		out = "1";
        		}
        		break;
        	case 295: // bitmap scale
       			if (!bnfex) {
       				// The label learns the new mode first; an existing image is then scaled from
       				// its current state, not from imageOrig.
       				bitmapScale = ival;
	        		if (guiComponent != null) {
	        			((PicobolBmpLabel)guiComponent).setBitmapScale(bitmapScale, bitmapScaleBestQuality, image);
	        		}
	        		if (image != null) {
	        	        if (bitmapScale > 0) {
	        	        	image = scaleImage(image);
	        	        	if (guiComponent != null) 
	        	        		((PicobolBmpLabel)guiComponent).setImage(image, image, bitmapNumber);
	        	        }
	        		}
	        		out = "1";
       			}
        		break;
        	case 18: // bitmap timer
        		if (!bnfex) {
	        		bitmapTimer = ival * 10;
	        		if (guiComponent != null) {
	        			// Any running thread is stopped before a new one starts, so 0 just stops
	        			// the animation; without a label, displayProp starts the timer later.
	        			if (timer != null)
	        				timer.goImage = false;
	        			if (bitmapTimer > 0) {
	        				timer = new BmpTimer(bitmapTimer);
	        	    		timer.start();
	        			}
	        	    }
	        		out = "1";
        		}
        		break;
        	case 9: // bitmap end
        		if (!bnfex) {
	        		// Start and end take effect only on the timer's next step; nothing is redrawn
	        		// here.
	        		bitmapEnd = ival;
	        		out = "1";
        		}
        		break;
        	case 12: // bitmap number
        		if (!bnfex) {
	        		bitmapNumber = ival;
	         		bitmapNumberSet = true;
	        		out = "1";
        		}
        		break;
        	case 20: // bitmap width
        		if (!bnfex) { 
        			bitmapWidth = ival;
        		}
        		break;
        	case 17: // bitmap start
        		if (!bnfex) {
	        		bitmapStart = ival;
	        		out = "1";
        		}
        		break;
        	case 256: // has events
	        	// Boolean.valueOf gives true only for "true", in any letter case; any other text,
	        	// numbers included, turns events off.
	        	hasEvents=Boolean.valueOf(param_value).booleanValue();
        		break;
        	default: 
        		out = super.setProp(eb_disp_pro, param_value, table_num);
        		break;
        }
        return out;
    }
    
    /**
     * Mode 1 maps to the pair (0, 5) and mode 2 to (1, 7), passed to ScreenUtility.scale with the
     * control's width and height; other modes return the input unchanged. Scaling also clears
     * changesizevisible0, so a redraw pending for the next show is dropped.
     */
    private Image scaleImage(Image im) {
    	Image imOut = im;
        int bypast = -1;
        int qual = -1;
    	switch (bitmapScale) {
    	case 1:
    		bypast = 0;
    		qual = 5;
    		break;
    	case 2:
    		bypast = 1;
    		qual = 7;
    		break;
    	}
    	if (bypast >= 0) {
    		changesizevisible0 = false;
    		imOut = ScreenUtility.scale(im, width, height, bypast, qual, bitmapScaleBestQuality);
    		if (transparentColor >= 0)
    			imOut = ScreenUtility.makeColorTransparent(imOut, transparentColor);
    	}
    	return imOut;
    }

    public void setRows(float num_rows) {
    }

    public void setRowsCols(float num_rows, float num_cols) {
    }

    public void setTitle(String title) {
    }

    public String setValue(String value) {
        return value;
    }
    
	/**
	 * Removes the listener, lets the timer thread end after its current sleep and drops both
	 * images before the superclass teardown.
	 */
	public void destroy() {
		if (gf != null && gf.getCsProperty() != null)
			gf.getCsProperty().removePropertyChangeListener(pcListener);
		pcListener = null;
		if (timer != null) {
			timer.goImage =false;
		}
		image = null;
		imageOrig = null;
        super.destroy();
	}

	@Override
	protected float paramgetDefaultWidth(ParamElementSize size, int pixel_or_char) {
    	// A positive size.sizes is used directly as the default width; otherwise the superclass
    	// decides.
    	if (size.sizes > 0) return size.sizes;
    	else return super.paramgetDefaultWidth(size, pixel_or_char);
	}
	
	@Override
	public String getType() {
		return "bitmap";
	}
	
	@Override
	public void setStyle(int style, boolean value) {
		// Both bits can be set by one value, so style 3 sets overlap and usenotifymouse together.
		if ((style & 1) == 1) { // overlap
			overlap = value;
		}
		if ((style & 2) == 2) { // notify mouse
			usenotifymouse = value;
		}
	}
	
	/**
	 * Records that the size changed while hidden, so setVisible redraws scaled frames when the
	 * control is shown.
	 */
	private boolean changesizevisible0 = false;

	@Override
	public void setSize(int width, int height, boolean setSize) {
		// The old size is kept before the superclass call so that only a real change redraws
		// scaled frames and reorders components in a main panel.
		int width0 = this.width;
		int height0 = this.height;
		super.setSize(width, height, setSize);
		if (guiComponent != null && (width0 != width || height0 != height)) {
			changesizevisible0 = ! isVisible();
			if (bitmapScale > 0) {
				displayProp();
			}
			if (guiComponent.getParent() instanceof MainPanel && parentWindow instanceof RemoteDisplayWindow)
				((RemoteDisplayWindow)parentWindow).reorderComponents(new String[]{"tab", "frame"});
		}
	}
	
	@Override
	public void setLocation(int x, int y, boolean setLocation) {
		// Reorders only on a real move from a position other than (0, 0), so the first placement
		// from the origin does not reorder.
		int x0 = this.x;
		int y0 = this.y;
		super.setLocation(x, y, setLocation);
		if (guiComponent != null && parentWindow instanceof RemoteDisplayWindow &&
			guiComponent.getParent() instanceof MainPanel && (x0 != 0 || y0 != 0) && (x0 != x || y0 != y)) {
			((RemoteDisplayWindow)parentWindow).reorderComponents(new String[]{"tab", "frame"});
		}
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Redraws only on a change from hidden to visible after a resize while hidden; the flag is
		// cleared afterwards in either case.
		if (changesizevisible0 && ! isVisible() && visible && bitmapScale > 0)
			this.displayProp();
		super.setVisible(visible);
		changesizevisible0 = false;
	}
	
	/**
	 * @return the guiComponent
	 */
	public JComponent getDragDropComponent() {
		if (guiComponent != null)
			return (BmpLabel) guiComponent;
		return null;
	}
	
	@Override
	public void setDragMode(int mode) {
		super.setDragMode(mode);
		// Each call with a positive mode installs a TransferHandler on the "text" property and
		// adds another DragMouseAdapter.
		if (mode > 0 && guiComponent != null) {
			((BmpLabel)guiComponent).setTransferHandler(new TransferHandler("text"));
			DragMouseAdapter adapter = new DragMouseAdapter();
			((BmpLabel)guiComponent).addMouseListener(adapter);
		}
	}
	
	/**
	 * Starts a copy drag on every press, using the label's own transfer handler.
	 */
	private class DragMouseAdapter extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			JComponent c = (JComponent)e.getSource();
			BmpLabel label = (BmpLabel) guiComponent;
			TransferHandler handler = label.getTransferHandler();
			handler.exportAsDrag(label, e, TransferHandler.COPY);
		}
	}


}
