/*
 * Wraps two label widgets in a CardLayout and shows only one at a time. The PicobolLabel card is
 * shown when alwaysShowPicobolLabel is set, vertical is on, or the title is accepted by
 * RemoteBaseGUIControl.isHtml; otherwise the multiline label is shown. Setters that can change
 * that decision read shouldShowPicobolLabel before updating state, and updateShownLabel flips the
 * card only when the answer changes. Appearance, text and listener setters are pushed to both
 * children, so switching cards keeps them consistent. High-level GUI events go only to the shown
 * child, and the enabled state swaps the children's foreground between a remembered colour and the
 * look-and-feel disabled colour.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleIcon;
import javax.accessibility.AccessibleKeyBinding;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleText;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class CompositeLabel extends JComponent implements PicobolWidget, Accessible {
	
	private PicobolMultilineLabel mylabel;
	private PicobolLabel		label;
	private CardLayout			layout;
	/**
	 * The child whose card is visible; set by both show methods and never null once construction
	 * ends.
	 */
	private PicobolWidget		shownLabel;
	
	private boolean		 		vertical;
	private String				text;
	private boolean				noKeyLetter;
	private boolean 			left, right, center;	
	/**
	 * Fixed at construction; when true the PicobolLabel card stays chosen whatever vertical or
	 * text become.
	 */
	private final boolean 		alwaysShowPicobolLabel;
	private final Color			disabledTextColor;
	private boolean 			enabled = true;
    /**
     * Foreground restored when the component is re-enabled; updated by setForeground even while
     * disabled.
     */
    private Color               foreground;

	
	public CompositeLabel(boolean alwaysShowPicobolLabel) {
		this.alwaysShowPicobolLabel = alwaysShowPicobolLabel;
		Color disabledTextColor = UIManager.getColor("Label.disabledForeground"); //NOI18N
		// Falls back to a second UIManager key; the colour may still be null if neither key is
		// defined.
		if (disabledTextColor == null) {
			disabledTextColor = UIManager.getColor("Label.disabledText");
		}
		this.disabledTextColor = disabledTextColor;
		
		layout = new CardLayout(0,0);
		label = new PicobolLabel();
		// When the PicobolLabel is the permanent card it is put in multiline mode so it can stand
		// in for the multiline label.
		if (this.alwaysShowPicobolLabel)
			label.setMultiline(true);
		mylabel = new PicobolMultilineLabel();
		// Captures the initial colour so setEnabled(true) has something to restore before any
		// setForeground call.
		foreground = label.getForeground();
		setLayout(layout);
		// The card names must match the strings passed to layout.show in the two show methods.
		add(mylabel, "mylabel");
		add(label,	 "label");
		// The first card depends only on the flag, since vertical and text are still unset here.
		if (this.alwaysShowPicobolLabel) {
			showPicobolLabel();
		} else {
			showMultilineLabel();
		}
	}
	

	public void showPicobolLabel()
	{
		layout.show(this, "label");
		shownLabel = label;
	}
	
	public void showMultilineLabel()
	{
		layout.show(this, "mylabel");
		shownLabel = mylabel;
	}

	private boolean shouldShowPicobolLabel()
	{
		// Example: flag false, vertical false, and a title accepted by isHtml gives true; the same
		// title with a false isHtml result and vertical false gives false.
		return (alwaysShowPicobolLabel || vertical || (text != null && RemoteBaseGUIControl.isHtml(text)));
	}
	
	public void setVertical(boolean vertical) {
		// The old decision must be read before the field changes, because updateShownLabel
		// compares it with the new one.
		boolean prev = shouldShowPicobolLabel();
		this.vertical	= vertical;
		updateShownLabel(prev);
		label.setVertical(vertical);
	}

	private void updateShownLabel(boolean prev) {
		// Example: prev true and the decision is now false, so the multiline card is shown; if the
		// decision is unchanged nothing is switched.
		if (prev != shouldShowPicobolLabel()) {
			if (prev) {
				showMultilineLabel();
			} else {
				showPicobolLabel();
			}
		}
	}
	
	/**
	 * Stores the argument in vertical, so it affects the card choice exactly as setVertical does.
	 */
	public void setTop(boolean vertical) {
		boolean prev = shouldShowPicobolLabel();
		this.vertical	= vertical;
		updateShownLabel(prev);
		label.setTop(vertical);
	}

	/**
	 * Like setTop, this writes vertical and may switch the shown card.
	 */
	public void setBottom(boolean vertical) {
		boolean prev = shouldShowPicobolLabel();
		this.vertical	= vertical;
		updateShownLabel(prev);
		label.setBottom(vertical);
	}

	public void setCentered(boolean center) {
		this.center 	= center;
		label.setCentered(center);
		// Any value other than centred falls back to left alignment on the multiline label.
		mylabel.setTextAlignment(center? SwingConstants.CENTER : SwingConstants.LEFT);
	}
	
	public void setLeft(boolean left) {
		this.left		= left;		
		label.setLeft(left);
		mylabel.setTextAlignment(SwingConstants.LEFT);
	}
	
	public void setRight(boolean right) {
		this.right	= right;
		label.setRight(right);
		mylabel.setTextAlignment(right? SwingConstants.RIGHT : SwingConstants.LEFT);
	}
	
	public void setTransparent(boolean transparent) {
		label.setTransparent(transparent);
		mylabel.setTransparent(transparent);
	}

	/**
	 * The field keeps the untrimmed title, which shouldShowPicobolLabel and the accessible name
	 * read; only the children get the trimmed copy.
	 */
	public void setTitle(String text) {
		boolean prev = shouldShowPicobolLabel();
		this.text	= text;		
		updateShownLabel(prev);
		
		if (text != null) {
			if (right || center || left)
				// Eliminiamo gli spazi extra quando il label ha un allineamento esplicito
				text = text.trim();
		}
		label.setTitle(text);
		mysetTitle(text);
	}
	
	private void mysetTitle(String text) {
		// A null title is shown as an empty string on the multiline label.
		if (text == null)
			text = "";
		// Stays -1 when key letters are disabled, so no mnemonic index is set.
		int ki = -1;
		if (!noKeyLetter) {
			StringBuffer sb = new StringBuffer(text);
			ki = ScreenUtility.getMnemonicIdx(sb);		
			// The text is read back from the buffer because getMnemonicIdx works on it and its
			// result may differ from the input.
			text = sb.toString();
		}		
		mylabel.setText(text);
		mylabel.setMnemonicIndex(ki);		
	}
	
	public void setNoKeyLetter(boolean noKeyLetter) {
		this.noKeyLetter = noKeyLetter;
		label.setNoKeyLetter(noKeyLetter);
		// Reapplies the stored title so the new key-letter setting takes effect at once, trimmed
		// the same way setTitle trims it.
		String text = this.text;
		if (text != null) {
			if (right || center || left)
				// Eliminiamo gli spazi extra quando il label ha un allineamento esplicito
				text = text.trim();
		}
		mysetTitle(text);
	}
	
	public Icon getIcon()
	{
		return label.getIcon();
	}
	
	public PicobolLabel getPicobolLabel()
	{
		return label;
	}
	
	public MultilineLabel getMultilineLabel()
	{
		return mylabel;
	}
	
	// ----------------------------------------------------
    // Implementation of high level GUI events
    // ----------------------------------------------------

    public void setActiveAccept(boolean value)
    {
    	// Only the visible child receives this, so the hidden card keeps its previous setting.
    	shownLabel.setActiveAccept(value);
    }

    public boolean getActiveAccept()
    {
    	return shownLabel.getActiveAccept();
    }

    /**
     * Does nothing; getSelfAct always reports false.
     */
    public void setSelfAct(boolean value)
    {
    }

    public boolean getSelfAct()
    {
    	return false;
    }

    public void asyncProcessEvent(AWTEvent ev)
    {
    	shownLabel.asyncProcessEvent(ev);
    }

    public void setBorder(boolean value) {
    	// True gives a black line border and false removes it; the PicobolLabel then recomputes
    	// its alignment.
    	super.setBorder(value ? BorderFactory.createLineBorder(Color.black) : null);
        label.updateAlignment();
    }
    
    public void setEnabled(boolean enabled) {
    	// label is null only before the constructor has created the children, so calls at that
    	// point go to the JComponent behaviour.
    	if (label != null) {
    		// Acts only on a real change; the disabled colour replaces the foreground, and the
    		// remembered one returns on re-enable.
    		if (enabled != this.enabled) {
    			this.enabled = enabled;
    			label.setEnabled(enabled);
    			mylabel.setEnabled(enabled);
    			if(enabled) {
    				label.setForeground(foreground);
    				mylabel.setForeground(foreground);
    			} else {
    				label.setForeground(disabledTextColor);
    				mylabel.setForeground(disabledTextColor);
    			}
    		}
    	} else {
    		super.setEnabled(enabled);
    	}
    }
    
    public void setBackground(Color background) {
    	super.setBackground(background);
    	if (label != null) {
    		label.setBackground(background);
    		mylabel.setBackground(background);
    	}
    }
	
    public void setForeground(Color foreground) {
    	super.setForeground(foreground);
    	if (label != null) {
    		// The color is remembered so it can be restored when re-enabled
    		this.foreground = foreground;
    		// While disabled the children keep the disabled colour, and the new colour is applied
    		// on the next setEnabled(true).
    		if (enabled) {
    			label.setForeground(foreground);
        		mylabel.setForeground(foreground);
    		}
    	} 
    }
    
    public void setFont(Font font) {
    	Font oldFont = super.getFont();
    	
    	// Skip the update when name, style and size are unchanged
    	if (oldFont != null && font != null && oldFont.getName() == font.getName() &&
    						oldFont.getStyle() == font.getStyle() &&
    						oldFont.getSize() == font.getSize()) {
    		return;
    	}
    	
    	super.setFont(font);
    	if (label != null) {
    		label.setFont(font);
    		mylabel.setFont(font);
    	} 
    }
    
    public void addMouseListener(MouseListener ml) {
    	// Listeners go on both children rather than the container, so mouse events arrive
    	// whichever card is visible.
    	if (label != null) {
    		label.addMouseListener(ml);
    		mylabel.addMouseListener(ml);
    	} else {     	
    		super.addMouseListener(ml);
    	}
    }
    
    public void addMouseMotionListener(MouseMotionListener mml) {
    	if (label != null) {
    		label.addMouseMotionListener(mml);
    		mylabel.addMouseMotionListener(mml);
    	} else 
    		super.addMouseMotionListener(mml);
    }

	public void removeMouseListener(MouseListener ml) {
		if (label != null) {
			label.removeMouseListener(ml);
			mylabel.removeMouseListener(ml);
		} else
			super.removeMouseListener(ml);
	}

	public void removeMouseMotionListener(MouseMotionListener mml) {
		if (label != null) {
			label.removeMouseMotionListener(mml);
			mylabel.removeMouseMotionListener(mml);
		} else
			super.removeMouseMotionListener(mml);
	}
	
	public void setToolTipText(String text) {
		// Calls made before the children exist are dropped rather than passed to the superclass.
		if (label != null)
		{
			label.setToolTipText(text);
			mylabel.setToolTipText(text);
		}
	}
	
    public Dimension getPreferredSize() {
        // The preferred size follows the visible child, so layout sizes the component to the card
        // actually shown.
        return shownLabel != null ? shownLabel.getPreferredSize() : super.getPreferredSize();
    }

    // ----------------------------------------------------
    //                  ACCESSIBILITY
    // ----------------------------------------------------

	private class AccessibleCompositeLabel extends AccessibleJComponent {

		private AccessibleCompositeLabel() {
			super();
		}

		/**
		 * Get the accessible name of this object. The accessible name, in order:
		 * 		accessibleName if set
		 * 		client property if set
		 * 		label text if set
		 * 		the default accessible name
		 */
		public String getAccessibleName() {
			String _accessibleName = this.accessibleName;
		
			if (_accessibleName == null) {
				_accessibleName = (String) getClientProperty(AccessibleContext.ACCESSIBLE_NAME_PROPERTY);
				if (_accessibleName == null)
				{
					// Uses the raw title stored by setTitle, before trimming and mnemonic
					// processing.
					_accessibleName = text;
					if (_accessibleName == null) 
					{
						_accessibleName = super.getAccessibleName();
					}
				}
			}
			return _accessibleName;
		}
	
		public AccessibleRole getAccessibleRole() {
			// Reports the LABEL role with no icon, text, titled border or key binding.
			return AccessibleRole.LABEL;
		}

		public AccessibleIcon[] getAccessibleIcon() {
			return null;
		}

		public AccessibleText getAccessibleText() {
			return null;
		}

		public String getToolTipText() {
			// Both children get the same tooltip, so reading it from the PicobolLabel covers
			// either card.
			return label != null ? label.getToolTipText() : null;
		}

		public String getTitledBorderText() {
			return null;
		}

		public AccessibleKeyBinding getAccessibleKeyBinding() {
			return null;
		}
	}

	public AccessibleContext getAccessibleContext() {
		// Created lazily on first request and cached in the inherited field for later calls.
		if (accessibleContext == null) {
			accessibleContext = new AccessibleCompositeLabel();
		}
		return accessibleContext;
	}

    // ----------------------------------------------------
}
