/*
 * Shows an image, or one frame of an image strip, in a PicobolBmpLabel and can animate through a
 * range of frames. The frame range, current frame and interval arrive through setProp. setImage
 * only loads the source image, and displayProp draws it either once or by starting a BmpTimer
 * thread that steps and wraps bitmapNumber. Mouse events go to the display window when it has
 * mouse flags and the bitmap is not on a toolbar. Otherwise, if key 256 enabled events, some of
 * them are sent to the server as accept records.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.IOException;

public class RemoteBitmap extends RemoteBaseGUIControl {
	public final String rcsid = "$Id: RemoteBitmap.java 16580 2013-09-20 14:25:49Z devuser $";
	
	/**
	 * The running animation thread; it is stopped by clearing its goImage flag and replaced, never
	 * restarted.
	 */
	BmpTimer timer;
	/**
	 * Current, first and last frame; all start at 1, so a bitmap with no properties shows frame 1
	 * without animation.
	 */
	int bitmapNumber=1;
	int bitmapStart=1;
	int bitmapEnd=1;
	/**
	 * Interval in milliseconds, set to ten times the property value; zero or less means no
	 * animation.
	 */
	int bitmapTimer;
	Image image;
	boolean hasEvents;
	
	/**
	 * Advances one frame per interval until goImage is cleared; goImage is volatile so a clear
	 * from another thread is seen at the next loop check.
	 */
	private class BmpTimer extends Thread {
		long timet;
		volatile boolean goImage = true;		
		BmpTimer(long t) {
			this.timet=t;
		}
		public void run() {
			while(goImage) {
				try {
					sleep(timet);
				} catch (InterruptedException ie) {
					// Restores the interrupt flag and carries on; the loop ends only through
					// goImage.
					Thread.currentThread().interrupt();
				}
	    		int current = bitmapNumber;
	    		// Clamps a start above the end before stepping, e.g. start 5 and end 3 become 3,
	    		// so the wrap below stays inside the range.
	    		if (bitmapStart > bitmapEnd)
	    			bitmapStart = bitmapEnd;
	    		// With start 2 and end 4, frames run 2, 3, 4, 2, and so on. A current frame below
	    		// the start counts up through the lower numbers before reaching the range.
	    		current++;
	    		if (current > bitmapEnd) {
	    			current = bitmapStart;
	    		}
	    		bitmapNumber = current;
	    		Image currImage = ScreenUtility.getImage(width, -1, image, bitmapNumber);
	    		// The label may not exist yet or may be gone; the update is then skipped and the
	    		// thread keeps running.
	    		if (currImage!=null && guiComponent != null) {
	    			((PicobolBmpLabel)guiComponent).setImage(currImage, image, bitmapNumber);
	    			guiComponent.repaint();
	    		}
			}
		}
	}
	
	public RemoteBitmap(GuiFactoryImpl gf) {
		super(gf);
	}
	
	/**
	 * Needs both the component and a loaded image. A positive interval stops any old timer and
	 * starts a new one, so the first change shows only after one interval. Otherwise the current
	 * frame is drawn once.
	 */
	public void displayProp() {
	    if (guiComponent == null) return; 
	    if (image == null) return;
		if (bitmapTimer > 0) {
			if (timer != null)
				timer.goImage = false;
			timer = new BmpTimer(bitmapTimer);
			timer.start();
		} else {
			Image currimage = ScreenUtility.getImage(width, height, image, bitmapNumber);
	    	if (currimage!=null)
	    		((PicobolBmpLabel)guiComponent).setImage(currimage, image, bitmapNumber);
		}
	}
	
    public float getDefaultHeight() {
        return -1;
    }
    public float getDefaultWidth() {
        return -1;
    }
	/**
	 * Control sizes are taken as pixels and truncated to int, with no cell conversion.
	 */
	public int getGUIControlHeight(float h) {
	    return (int)h;
	}

	public int getGUIControlWidth(float w) {
	    return (int)w;
	  }

	public String getTitle() {
		return null;
	}
	
	public String getValue() {
		return null;
	}

    /**
     * Enter and exit reach the server only when the main window exists, is in an active accept and
     * is active. Press and double-click skip that check. The records sent by the four handlers
     * differ only in their third argument.
     */
    public void mouseEntered(MouseEvent e) {
        if (parentWindow != null) {
            RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
            if (rdw.getMouseFlags() > 0 && parentToolbar == null) {
                rdw.handleMouseEvents(e);
            } else if (hasEvents && rdw.getMainWindow() != null && rdw.getMainWindow().isActiveAccept() && rdw.getMainWindow().isActive()) {
                try {
                    getParentBGW().controlfireevent(this, 
                            new RemoteRecordAccept(7, 96,17023,
                                                   (short)0,0,false,false,true));
                } catch (IOException ie) {}
            }
        }
    }
 
    public void mouseExited(MouseEvent e) {
        if (parentWindow != null) {
            RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
            if (rdw.getMouseFlags() > 0 && parentToolbar == null) {
                rdw.handleMouseEvents(e);
            } else if (hasEvents && rdw.getMainWindow() != null && rdw.getMainWindow().isActiveAccept() && rdw.getMainWindow().isActive()) {
                try {
                    getParentBGW().controlfireevent(this, 
                            new RemoteRecordAccept(7, 96,17024,
                                                   (short)0,0,false,false,true));
                } catch (IOException ie) {}
            }
        }
    }
    
    public void mousePressed(MouseEvent e) {
        if (parentWindow != null) {
            RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
            if (rdw.getMouseFlags() > 0 && parentToolbar == null) {
                rdw.handleMouseEvents(e);
            } else if (hasEvents) {
                try {
                    getParentBGW().controlfireevent(this, 
                            new RemoteRecordAccept(7, 96,17021,
                                                   (short)0,0,false,false,true));
                } catch (IOException ie) {}
            }
        }
    }
    
    public void mouseClicked(MouseEvent e) {
        if (parentWindow != null) {
            RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
            if (rdw.getMouseFlags() > 0 && parentToolbar == null) {
                rdw.handleMouseEvents(e);
            } else if (hasEvents && e.getClickCount() >= 2) {
                try {
                    getParentBGW().controlfireevent(this, 
                            new RemoteRecordAccept(7, 96,17022,
                                                   (short)0,0,false,false,true));
                } catch (IOException ie) {}
            }
        }
    }
    
    /**
     * Moves and releases are never sent to the server; they reach the window only when the bitmap
     * is not on a toolbar.
     */
    public void mouseMoved(MouseEvent e) {
        if (parentWindow != null && parentToolbar == null) {
            ((RemoteDisplayWindow)parentWindow).handleMouseEvents(e);
        }
    }
    
    public void mouseReleased(MouseEvent e) {
        if (parentWindow != null && parentToolbar == null) {
            ((RemoteDisplayWindow)parentWindow).handleMouseEvents(e);
        }
    }
    
    /**
     * The label is built once, so repeated calls keep the component already in use.
     */
    public void initialize() {
        if (guiComponent != null) return;
            
        guiComponent = new PicobolBmpLabel();
        super.intInitialize();
    }
    
    protected void intFocusGained(boolean restore) {
        return; // do nothing
    }

    public boolean isSelfAct() {
        return false;
    }

    public void setBorder(boolean border) {
    	return;
    }

    public void setElementAt(int[] idxs) {
    	return;
    }

	/**
	 * Only loads the image by id; the view size and strip arguments are not used, and nothing is
	 * drawn until displayProp runs.
	 */
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		image = getLocalImage(imageId);
	}

	/**
	 * For the numeric keys, a value that parses is stored and returns "1"; an unparsable one
	 * leaves the field unchanged and returns "0". Key 256 reads a boolean and returns "0". Other
	 * keys go to the base class.
	 */
	public String setProp(Integer key, String value, int length) {
		String Return = "0";
		int intValue = 0;
		boolean error = false;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		switch (key.intValue()) {
			case 9:
				if (!error) {
					bitmapEnd = intValue;
					Return = "1";
				}
				break;
			case 12:
				if (!error) {
					bitmapNumber = intValue;
					Return = "1";
				}
				break;
			case 17:
				if (!error) {
					bitmapStart = intValue;
					Return = "1";
				}
				break;
			case 18:
				if (!error) {
					// A value of 50 gives a 500 ms interval. With a component present, the old
					// thread is stopped and a new one is started only for a positive interval, so
					// 0 halts animation. Before initialization only the interval is stored.
					bitmapTimer = (intValue * 10);
					if (guiComponent != null) {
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
			case 256:
				hasEvents = Boolean.valueOf(value).booleanValue();
				break;
			default:
				return super.setProp(key, value, length);
		}
		return Return;
	}
	
    public boolean hasEvents() {
        return hasEvents;
    }
 
    public void setRowsCols(float rows, float cols) {
    	return;
    }

    public void setTitle(String v) {
        return;
    }
    
    public String setValue(String v){
        return v;
    }

    /**
     * Stops the animation thread before the base teardown; it exits after its current sleep.
     */
    public void destroy() {
    	if (timer != null)
    		timer.goImage = false;
    	super.destroy();
    }
    
    public boolean isInputField() {
    	return false;
    }
    
    protected float paramgetDefaultWidth(ParamElementSize ps,int origWidth){
		// A positive width given in the parameters wins; otherwise the base calculation is used.
		if (ps.sizes>0) return ps.sizes; else return super.paramgetDefaultWidth(ps, origWidth);
    }
	
	public String getType() {
		return "bitmap";
	}
	
	public void setStyle(int style, boolean set) {
	    // Only style bit 1 is handled: it sets or clears the inherited overlap flag.
	    if ((style & 1) == 1) {
	    	overlap = set;
	    }
	}
}
