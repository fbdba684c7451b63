/*
 * Draws an image, or one rectangle of it, as an AWT button that either fires an ActionEvent on
 * each click or, in bistate mode, toggles and fires an ItemEvent. processEvent turns mouse,
 * Enter/Space key and focus events into the shared pressed, isOn and mouseEntered flags, repaints,
 * and calls fireEvent on release. paint reads those flags, and a flat button shows its 3D border
 * only while hovered, focused or pressed. updateImage blocks until the image has loaded and then
 * sizes the button from it.
 */
package com.veltera.preview;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.AlphaComposite;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class PictureButton extends Canvas 	implements ItemSelectable {
	private Image image;
    private boolean flat,bistate;
	private Rectangle imagePortion;
	private ActionListener actionListener;
	private ItemListener itemListener;
	private FocusListener focusListener;
	private String actionCommand;
	private boolean pressed,isOn,mouseEntered;
	private MediaTracker mt;
	private Dimension preferredSize;
	
	public PictureButton(Image image)
	{
		this(image,null,false,false);
	}
	public PictureButton(Image image,Rectangle imagePortion)
	{
		this(image,imagePortion,false,false);
	}
	public PictureButton(Image image,Rectangle imagePortion,boolean flat)
	{
		this(image,imagePortion,flat,false);
	}
	public PictureButton(Image image,boolean flat)
	{
		this(image,null,flat,false);
	}
	public PictureButton(Image image,boolean flat,boolean bistate)
	{
		this(image,null,flat,bistate);
	}
	public PictureButton(Image image,Rectangle imagePortion,boolean flat,boolean bistate)
	{
		this.flat = flat;
		this.bistate = bistate;
		this.imagePortion = imagePortion;
		mt = new MediaTracker(this);
		if (image!=null) {
			updateImage(image);
		}
		// Enabling these masks lets processEvent receive focus, key and mouse events even when no
		// listener is registered.
		enableEvents(AWTEvent.FOCUS_EVENT_MASK|AWTEvent.KEY_EVENT_MASK|AWTEvent.MOUSE_EVENT_MASK); 
	}
	
	/**
	 * Blocks the calling thread until the image loads, then sets the preferred size to the image
	 * or imagePortion plus a 2-pixel border; a 24x16 portion gives 26x18.
	 */
	public void updateImage(Image image) {
		if (this.image!=null) {
			// Dropping the old image keeps waitForAll from waiting on it again.
			mt.removeImage(this.image,0);		
		}
		mt.addImage(image,0);
		this.image = image;
		try {
			mt.waitForAll();
		}
		catch (InterruptedException e) {
			System.err.println("Error "+e);
			e.printStackTrace();
			// Restores the interrupt flag so callers can still see it; the size is computed
			// anyway.
			Thread.currentThread().interrupt();
		}
		final int border = 2;
		if (preferredSize==null) {
			preferredSize = new Dimension();
		}
		if (imagePortion==null) {
			preferredSize.setSize(this.image.getWidth(null)+border,this.image.getHeight(null)+border);
		}
		else {
			preferredSize.setSize(imagePortion.width+border,imagePortion.height+border);		
		}
		repaint();
	}

	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		int width = getSize().width, height = getSize().height;
		// While pressed, the image shifts one pixel right and down: a 20-wide image in a 30-wide
		// button sits at x=5, or x=6 when pressed.
		final int d = pressed?1:0;
		g.setClip(0,0,width,height);
		// The border is drawn raised when not pressed and sunken when pressed.
		if (!flat || flat && mouseEntered || pressed) {
			g2.draw3DRect(0,0,width-1,height-1,!pressed);
		}
		if (!isEnabled()) {
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.3f));
		}
		if (imagePortion!=null) {
			// Moving the origin places the portion's top-left corner at the centred x,y computed
			// below.
			g2.translate(-imagePortion.x,-imagePortion.y);
		}
		if (image!=null) {
			int x = ((getSize().width-(imagePortion!=null?imagePortion.width:image.getWidth(null)))/2)+d;
			int y = ((getSize().height-(imagePortion!=null?imagePortion.height:image.getHeight(null)))/2)+d;
			g2.drawImage(image,x,y,this);
		}
	}
	public Dimension getPreferredSize() {
		// updateImage reuses this one Dimension, so its size changes in place; with no image, the
		// current size is returned.
		if (preferredSize!=null) {
			return preferredSize;
		}
		return getSize();
	}
    public boolean getState() {
		if (bistate) {
			return isOn;
		}
		return false;
	}

    public void setState(boolean isOn) {
		if (bistate) {
        	this.isOn = isOn;
			// pressed mirrors isOn so an on toggle stays drawn sunken; no event is fired here.
			pressed = isOn;
			repaint();
		}
	}
	public void setEnabled(boolean enable) {
		boolean old_enable=isEnabled();
		super.setEnabled(enable);
    	if (!enable) {
			mouseEntered = false;
		}
		if (enable!=old_enable) {
			repaint();
		}
	}
	public void processEvent(AWTEvent evt)
	{
		switch (evt.getID()) {
		case KeyEvent.KEY_RELEASED:
			{
				// only Enter and Space act like a click
				int k=((KeyEvent)evt).getKeyCode();
				// Other keys stop here, while Enter and Space fall through into the release case.
				if ((k!=KeyEvent.VK_ENTER) && (k!=KeyEvent.VK_SPACE)) {
					break;
				}
			}
		case MouseEvent.MOUSE_RELEASED:
			if (bistate) {
				isOn = !isOn;
				if (isOn) pressed = true; else pressed = false; 
			} 
			else {
				pressed = false;
			}
			repaint();
			fireEvent();
			break;
		case MouseEvent.MOUSE_PRESSED:
			if (bistate) {
				// A toggle that is already on keeps its pressed look until the release switches it
				// off.
				if (!isOn) pressed = true;
			}
			else {
				pressed = true;
			}
			repaint();
			break;
		case FocusEvent.FOCUS_GAINED:
			// Focus falls through to the enter case, so a flat button shows its border for
			// keyboard focus as for hover.
			if (mouseEntered) {
				break;
			}
		case MouseEvent.MOUSE_ENTERED:
			if (flat) {
				mouseEntered = true;
				repaint();
			}
			break;
		case FocusEvent.FOCUS_LOST:
			// Losing focus clears the highlight only if it is set, falling through to the exit
			// case.
			if (!mouseEntered) {
				break;
			}
		case MouseEvent.MOUSE_EXITED:
			if (flat) {
				mouseEntered = false;
				repaint();
			}
			break;
		default:
			break;
		}
		// Passes the event on so that registered listeners still receive it.
		super.processEvent(evt);
	}

	public void setActionCommand(String actionCommand)
	{
		this.actionCommand=actionCommand;
	}
	
	public void addActionListener(ActionListener s)
	{
		actionListener=AWTEventMulticaster.add(actionListener,s);
	}

	public void removeActionListener(ActionListener s) 
	{
		actionListener=AWTEventMulticaster.remove(actionListener,s);
	}

    public void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

	public Object[] getSelectedObjects() {
		// Always returns the button itself, whether or not it is on.
		Object[] objs = new Object[1];
		objs[0]=this;
		return objs;
	}

	private void fireEvent() {
		ActionEvent e;
		if (bistate) {
    		if (itemListener!=null) {
         		// Bistate buttons notify only item listeners, never action listeners.
         		ItemEvent ie=new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,this,isOn?ItemEvent.SELECTED:ItemEvent.DESELECTED);
		   		itemListener.itemStateChanged(ie); 
    		}
		}
		else if (actionListener!=null) {
			// The command is null unless setActionCommand was called.
			e=new ActionEvent(this,ActionEvent.ACTION_PERFORMED,actionCommand);
		    actionListener.actionPerformed(e);  
		}
	}
}
