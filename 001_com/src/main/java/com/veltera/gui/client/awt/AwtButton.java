/*
 * Wraps one inner AWT widget in a Container so that a single object can be a push button, a
 * checkbox or a radio button, with either a text caption or an image. setType picks MyButton,
 * MyCheckbox, MyRadioButton or MyPictureButton from the type and the hasBitmap flag, and the
 * public setters and getters forward to that widget. Listeners and the action command added
 * through this class are also recorded in fields. cloneButton reapplies them, along with colors,
 * font, enabled state, checked state and visibility, whenever setType or setImage replaces the
 * widget. Each inner widget's processEvent hands events to the nearest enclosing
 * BorderedFrame.MyWindow. Its asyncProcessEvent then does normal AWT dispatch only when the
 * activated and selfAct flags allow it.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;
import com.veltera.preview.PictureButton;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Button implementation that can have one of this caption type:
 * PUSH BUTTON, CHECKBOX, RADIOBUTTON.
 * The caption can be expressed as standard string or an image can be used,
 * resulting in a custom picture button.
 */
public class AwtButton extends Container {

	public static final String rcsid = "$Id: AwtButton.java 13950 2012-05-30 09:11:00Z marco_319 $";

	public static final int TYPE_BUTTON  = 0;
	public static final int TYPE_CHECKBOX = 1;
	public static final int TYPE_RADIO = 2;

	/**
	 * True when the inner widget is a MyPictureButton.
	 */
	private boolean hasBitmap;
	private int type;
	/**
	 * The single child of this container; setType always assigns it, so it is set once the
	 * constructor returns.
	 */
	private GenericButton component;
	private Color background;
	private Color foreground;
	private Font font;
	/**
	 * Records of the listeners added through this class, so that cloneButton can attach them to a
	 * replacement widget.
	 */
	private Vector mouseListeners;
	private Vector keyListeners;
	private Vector focusListeners;
	private Vector actionListeners;
	private Vector itemListeners;
	private String actionCommand;
	private Image img;

	private static class MyButton extends Button implements GenericButton {
		private int keyStatus;
		private ActionEvent spaceEvent;
		private boolean activated;
		private boolean selfAct;

		private BorderedFrame.MyWindow grandParent;
		/**
		 * Walks up the parent chain to the first BorderedFrame.MyWindow and caches it. If there is
		 * none, null is returned and nothing is cached, so the walk is repeated on the next call.
		 */
		private BorderedFrame.MyWindow getGrandParent() {
			if (grandParent == null) {
				Container p;
				for (p = getParent(); !(p instanceof BorderedFrame.MyWindow) && p != null; p = p.getParent()) {
					// just loop
				}
				grandParent = (BorderedFrame.MyWindow)p;
			}
			return grandParent;
		}

		public MyButton() {
			super();
		}

		public MyButton(String n) {
			super(n);
		}

		public void asyncProcessEvent(AWTEvent e) {
			// Key events pass to normal AWT handling only while activated and are otherwise
			// dropped. An action event is dispatched in every case except one: when activated or
			// selfAct is set and keyStatus equals KEY_TYPED, it is kept in spaceEvent instead. All
			// other events always pass.
			switch(e.getID()) {
			case KeyEvent.KEY_PRESSED :
			case KeyEvent.KEY_RELEASED :
			case KeyEvent.KEY_TYPED :
				if (activated) {
					keyStatus = 0;
					super.processEvent(e);
				}
				break;
			case ActionEvent.ACTION_PERFORMED :
				if (activated || selfAct) {
					if (keyStatus == KeyEvent.KEY_TYPED) {
						keyStatus = ActionEvent.ACTION_PERFORMED;
						spaceEvent = (ActionEvent)e;
					} else {
						keyStatus = 0;
						super.processEvent(e);
					}
				} else {
					keyStatus = 0;
					super.processEvent(e);
				}
				break;
			default :
				keyStatus = 0;
				super.processEvent(e);
			}
		}

		protected void processEvent(AWTEvent e) {
			// Every event the AWT delivers is first sent to the enclosing window, which decides
			// when asyncProcessEvent runs.
			getGrandParent().processEvent(e);
		}

		public void setActiveAccept(boolean a) {
			activated = a;
		}

		public boolean getActiveAccept() {
			return activated;
		}

		public void setSelfAct(boolean a) {
			selfAct = a;
		}

		public boolean getSelfAct() {
			return selfAct;
		}

		// dummy methods
		public void addItemListener(ItemListener l) { }
		public void removeItemListener(ItemListener l) { }
		public void setState(boolean s) { }
		public boolean getState() { return false; }
	}
	
	private static class MyCheckbox extends Checkbox implements GenericButton {
		private boolean activated;
		private boolean selfAct;
		
		private BorderedFrame.MyWindow grandParent;
		private BorderedFrame.MyWindow getGrandParent() {
			if (grandParent == null) {
				Container p;
				for (p = getParent(); !(p instanceof BorderedFrame.MyWindow) && p != null; p = p.getParent()) {
					// just loop
				}
				grandParent = (BorderedFrame.MyWindow)p;
			}
			return grandParent;
		}

		public void asyncProcessEvent(AWTEvent e) {
			// When neither activated nor selfAct is set, the item event is not dispatched and the
			// state is flipped back, undoing the change the event reports. Key events pass only
			// while activated, and other events always pass.
			if (e instanceof ItemEvent) {
				if (activated || selfAct) {
					super.processEvent(e);
				} else {
					setState(!getState());
				}
			} else {
				if (activated || 
						(e.getID() != KeyEvent.KEY_PRESSED && e.getID() != KeyEvent.KEY_RELEASED && 
						e.getID() != KeyEvent.KEY_TYPED)) {
					super.processEvent(e);
				}
			}
		}

		protected void processEvent(AWTEvent e) {
			getGrandParent().processEvent(e);
		}

		public MyCheckbox() {
			super();
		}

		public MyCheckbox(String n) {
			super(n);
		}

		public void setActiveAccept(boolean a) {
			activated = a;
		}
		
		public boolean getActiveAccept() {
			return activated;
		}

		public void setSelfAct(boolean a) {
			selfAct = a;
		}

		public boolean getSelfAct() {
			return selfAct;
		}

		// dummy methods
		public void addActionListener(ActionListener l) { }
		public void removeActionListener(ActionListener l) { }
		public void setActionCommand(String c) { }
		public String getActionCommand() { return null; }
	}

	private static class MyRadioButton extends MyCheckbox {
		/**
		 * Each radio button gets its own group, which makes AWT draw it as a radio button.
		 */
		private CheckboxGroup cbg;
		public MyRadioButton() {
			super();
			cbg = new CheckboxGroup();
			this.setCheckboxGroup(cbg);
		}
		public void setState(boolean b) {
			// AWT forces a checkbox that is selected in its group to stay selected on
			// setState(false). Clearing the group selection first lets false take effect.
			cbg.setSelectedCheckbox(null);
			super.setState(b);
		}
	}
	
	private static class MyPictureButton extends PictureButton implements GenericButton {

		private boolean activated;
		private boolean selfAct;

		private BorderedFrame.MyWindow grandParent;
		private BorderedFrame.MyWindow getGrandParent() {
			if (grandParent == null) {
				Container p;
				for (p = getParent(); !(p instanceof BorderedFrame.MyWindow) && p != null; p = p.getParent()) {
					// just loop
				}
				grandParent = (BorderedFrame.MyWindow)p;
			}
			return grandParent;
		}
	
		public MyPictureButton(Image image) {
		  // The arguments to PictureButton are the image, the image portion, flat and bistate.
		  super(image,null,false,false);
		}
	
		public MyPictureButton(Image image, Rectangle imagePortion) {
		  super(image,imagePortion,false,false);
		}
	
		public MyPictureButton(Image image, Rectangle imagePortion, boolean flat) {
		  super(image,imagePortion,flat,false);
		}
	
		public MyPictureButton(Image image, boolean flat) {
		  super(image,null,flat,false);
		}
	
		public MyPictureButton(Image image, boolean flat, boolean bistate) {
		  super(image,null,flat,bistate);
		}
	
		public MyPictureButton(Image img, Rectangle imagePortion, boolean flat, boolean bistate) {
			super(img, imagePortion, flat , bistate ); 
		} 
		public void setActiveAccept(boolean a) {
			activated = a;
		}
		
		public boolean getActiveAccept() {
			return activated;
		}

		public void setSelfAct(boolean a) {
			selfAct = a;
		}

		public boolean getSelfAct() {
			return selfAct;
		}

		public void processEvent(AWTEvent e) {
			getGrandParent().processEvent(e);
		}

		public void asyncProcessEvent(AWTEvent e) {
			// Action events are dispatched only when activated or selfAct is set, and are
			// otherwise dropped without any state correction. Key events pass only while
			// activated.
			if (e instanceof ActionEvent) {
				if (activated || selfAct) {
					super.processEvent(e);
				}
			} else {
				if (activated || 
						(e.getID() != KeyEvent.KEY_PRESSED && e.getID() != KeyEvent.KEY_RELEASED && 
						e.getID() != KeyEvent.KEY_TYPED)) {
					super.processEvent(e);
				}
			}
		}

		// dummy methods
		public void setLabel(String n) { }
		public String getLabel() { return null; }
		public String getActionCommand() { return null; }

	}

	/**
	 * Gives the four widget classes one type, so AwtButton can forward calls without knowing which
	 * one is present. Each widget stubs out the methods it cannot support.
	 */
	private interface GenericButton extends PicobolWidget {

		public void setLabel(String n);
		public String getLabel();

		public void setState(boolean s);
		public boolean getState();
		
		public void addActionListener(ActionListener l);
		public void removeActionListener(ActionListener l);

		public void addItemListener(ItemListener l);
		public void removeItemListener(ItemListener l);
		
		public void setActionCommand(String c);
		public String getActionCommand();
	}

	public AwtButton(int type, boolean hasBitmap) {
		super();
		// A one-row GridLayout makes the single child fill the whole container.
		setLayout(new GridLayout(1,0));
		setType(type, hasBitmap);
	}
	
	public AwtButton(int type, Image img) {
		// Builds a picture button with no image first; setImage then installs img, and a null img
		// switches back to a plain widget.
		this(type, true);
		setImage(img);
	}
	
	/**
	 * On the first call from the constructor there is no old widget, so the new one is returned
	 * unchanged. Colors, font, enabled state, checked state and visibility are copied from the old
	 * widget, while listeners and the action command come from this object's records.
	 */
	private GenericButton cloneButton(GenericButton clonedComp, GenericButton newComp) {
		if (clonedComp == null) {
			return newComp;
		}
		newComp.setBackground(clonedComp.getBackground());
		newComp.setForeground(clonedComp.getForeground());
		newComp.setFont(clonedComp.getFont());
		newComp.setEnabled(clonedComp.isEnabled());
		if (focusListeners != null) {
			for (Enumeration e = focusListeners.elements(); e.hasMoreElements(); ) {
				newComp.addFocusListener((FocusListener)e.nextElement());
			}
		}
		if (keyListeners != null) {
			for (Enumeration e = keyListeners.elements(); e.hasMoreElements(); ) {
				newComp.addKeyListener((KeyListener)e.nextElement());
			}
		}
		if (mouseListeners != null) {
			for (Enumeration e = mouseListeners.elements(); e.hasMoreElements(); ) {	
				newComp.addMouseListener((MouseListener)e.nextElement());
			}
		}	
		if (actionListeners != null) {
			for (Enumeration e = actionListeners.elements(); e.hasMoreElements(); ) {
				newComp.addActionListener((ActionListener)e.nextElement());
			}
		}
		if (itemListeners != null) {
			for (Enumeration e = itemListeners.elements(); e.hasMoreElements(); ) {
				newComp.addItemListener((ItemListener)e.nextElement());
			}
		}	
		// A MyButton always reports false here, so changing a push button into a checkbox starts
		// it unchecked.
		newComp.setState(clonedComp.getState());
		if (actionCommand != null) {
			newComp.setActionCommand(actionCommand);
		}
		newComp.setVisible(clonedComp.isVisible());
		return newComp;
	}
	
	public void setType(int type, boolean hasBitmap) {
		this.type = type;
		this.hasBitmap = hasBitmap;
		if (component != null) {
			// The old widget is only detached here; component still points to it, so cloneButton
			// can copy from it below.
			super.remove((Component)component);
		}
		switch (type) {
		case TYPE_CHECKBOX :
			if (hasBitmap) {
				// With a bitmap, checkbox and radio types both create the same flat, two-state
				// picture button.
				component = cloneButton(component,new MyPictureButton(null, true, true)); 
			} else { 
				component = cloneButton(component,new MyCheckbox()); 
			} 
			break;
		case TYPE_RADIO :
			if (hasBitmap) {
				component =  cloneButton(component,new MyPictureButton(null, true, true)); 
			} else { 
				component = cloneButton(component,new MyRadioButton());
			} 
			break;
		case TYPE_BUTTON :
		// Any unknown type value falls back to a push button.
		default :
			if (hasBitmap) {
				component = cloneButton(component,new MyPictureButton(null,true));  
			} else { 
				component = cloneButton(component,new MyButton()); 
			} 
		}
		super.add((Component)this.component);
		super.doLayout();
	}
	
	public Image getImage() {
		return img;
	}
	
	public void setImage(Image im) {
		img = im;
		if (im != null) {
			if (!hasBitmap) {
				// Adding an image to a plain widget first rebuilds it as a picture button. The
				// cast below holds because setType with hasBitmap true always creates a
				// MyPictureButton.
				setType(type, true);
			}
			((MyPictureButton)(component)).updateImage(im);
		} else {
			if (hasBitmap) {
				setType(type, false);
			}
		}
		doLayout();
	}
	
	public void setBackground(Color c) {
		// The color is kept here so getBackground returns the value that was requested; it falls
		// back to the container's own color when none was set.
		background = c;
		if (component != null) {
			component.setBackground(c);
		} else {
			super.setBackground(c);
		}
	}
	
	public Color getBackground() {
		if (background != null) {
			return background;
		} else {
			return super.getBackground();
		}
	}
	
	public void setForeground(Color c) {
		foreground = c;
		if (component != null) {
			component.setForeground(c);
		} else {
			super.setForeground(c);
		}
	}
	
	public Color getForeground() {
		if (foreground != null) {
			return foreground;
		} else {
			return super.getForeground();
		}
	}
	
	public void setEnabled(boolean v) {
		if (component != null) {
			component.setEnabled(v);
		} else {
			super.setEnabled(v);
		}
	}
	
	public boolean isEnabled() {
		if (component != null) {
			return component.isEnabled();
		} else {
			return super.isEnabled();
		}
	}
	
	public void setFont(Font f) {
		font = f;
		if (component != null) {
			component.setFont(f);
		} else {
			super.setFont(f);
		}
	}
	
	public Font getFont() {
		if (font != null) {
			return font;
		} else {
			return super.getFont();
		}
	}
	
	public void setLabel(String n) {
		// On a picture button the label is ignored and getLabel returns null.
		component.setLabel(n);
	}
	
	public String getLabel() {
		return component.getLabel();
	}
	
	public void setState(boolean s) {
		component.setState(s);
	}
	
	public boolean getState() {
		return component.getState();
	}
	
	public void requestFocus() {
		if (component != null) {
			component.requestFocus();
		}
	}
	
	public void setActionCommand(String s) {
		// Kept so that cloneButton can reapply it. getActionCommand prefers it because MyCheckbox
		// and MyPictureButton always return null.
		actionCommand = s;
		component.setActionCommand(s);
	}
	
	public String getActionCommand() {
		if (actionCommand != null) {
			return actionCommand;
		} else {
			return component.getActionCommand();
		}
	}
	
	public void addMouseListener(MouseListener l) {
		if (component != null) {
			if (mouseListeners == null) {
				mouseListeners = new Vector();
			}
			// Recorded as well as attached, so the listener survives a later type change.
			mouseListeners.addElement(l);
			component.addMouseListener(l);
		} else {
			super.addMouseListener(l);
		}
	}
	
	public void removeMouseListener(MouseListener l) {
		if (component != null) {
			if (mouseListeners != null) {
				mouseListeners.removeElement(l);
			}
			component.removeMouseListener(l);
		} else {
			super.removeMouseListener(l);
		}
	}
	
	public void addKeyListener(KeyListener l) {
		if (component != null) {
			if (keyListeners == null) {
				keyListeners = new Vector();
			}
			keyListeners.addElement(l);
			component.addKeyListener(l);
		} else {
			super.addKeyListener(l);
		}
	}
	
	public void removeKeyListener(KeyListener l) {
		if (component != null) {
			if (keyListeners != null) {
				keyListeners.removeElement(l);
			}
			component.removeKeyListener(l);
		} else {
			super.removeKeyListener(l);
		}
	}
	
	public void addFocusListener(FocusListener l) {
		if (component != null) {
			if (focusListeners == null) {
				focusListeners = new Vector();
			}
			focusListeners.addElement(l);
			component.addFocusListener(l);
		} else {
			super.addFocusListener(l);
		}
	}
	
	public void removeFocusListener(FocusListener l) {
		if (component != null) {
			if (focusListeners != null) {
				focusListeners.removeElement(l);
			}
			component.removeFocusListener(l);
		} else {
			super.removeFocusListener(l);
		}
	}
	
	public void addActionListener(ActionListener l) {
		if ((actionListeners) == null) {
			actionListeners = new Vector();
		}
		actionListeners.addElement(l);
		// Unlike the mouse, key and focus variants, these never fall back to the container. A
		// checkbox ignores action listeners and a push button ignores item listeners, but they
		// stay recorded and are attached if the type changes.
		component.addActionListener(l);
	}
	
	public void removeActionListener(ActionListener l) {
		if ((actionListeners) != null) {
			actionListeners.removeElement(l);
		}
		component.removeActionListener(l);
	}
	
	public void addItemListener(ItemListener l) {
		if (itemListeners == null) {
			itemListeners = new Vector();
		}
		itemListeners.addElement(l);
		component.addItemListener(l);
	}
	
	public void removeItemListener(ItemListener l) {
		if (itemListeners != null) {
			itemListeners.removeElement(l);
		}
		component.removeItemListener(l);
	}
	
	public Insets getInsets() {
		// No insets, so the inner widget covers the whole area.
		return new Insets (0, 0, 0, 0);
	}
	
	PicobolWidget getComponent() {
		return component;
	}

	public void setVisible(boolean v) {
		super.setVisible(v);
		if (v) {
			// Lays the child out again each time the button is shown.
			doLayout();
		}
	}

}
