/*
 * Builds a tab header made of a text label and a small close label, for installation with
 * JTabbedPane.setTabComponentAt. The text label looks up its own tab index in the owning pane on
 * each call, so its title, icon, font and foreground follow the pane's values for that tab. The
 * close label shows the exit image with white made transparent and swaps to the enter image on
 * hover. On click it asks a TabNative pane to fire its tab-closable event for that index instead
 * of removing the tab. The two parts sit side by side, or stacked when vertical text is chosen for
 * a side placement.
 */
package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Component to be used as tabComponent; Contains a JLabel to
 * show the text and a clickable label to close the tab it belongs to 
 */ 
public class TabClosableComponent extends JPanel { 
	private final JTabbedPane pane;
	private final JLabel label;
	private final Etichetta button;
	/**
	 * Stays true unless the pane places its tabs on the LEFT or RIGHT, where the caller's value
	 * decides. True gives a horizontal flow, false a vertical box.
	 */
	private boolean textnorotate = true;

	public TabClosableComponent(final JTabbedPane pane,boolean textnorotate, Image img_mouseentered, Image img_mouseexited) 
    { 
		if(pane.getTabPlacement()==JTabbedPane.LEFT || pane.getTabPlacement()==JTabbedPane.RIGHT)
			this.textnorotate = textnorotate;
        //unset default FlowLayout' gaps 
		if(this.textnorotate){
			setLayout(new FlowLayout(FlowLayout.LEFT,0, 0)); 
		}else{
			BoxLayout bl = new BoxLayout(this, BoxLayout.PAGE_AXIS);
			setLayout(bl);
		}
        if (pane == null) 
        { 
            throw new NullPointerException("TabbedPane is null"); 
        } 
        this.pane = pane; 
        setOpaque(false); 
         
        // Before the component is installed in a tab, indexOfTabComponent returns -1, so the label
        // reports no text or icon and its foreground falls back to the label's own.
        label = new JLabel()
        {
			public String getText() {
				int i = pane.indexOfTabComponent(TabClosableComponent.this);
				if (i != -1) {
					return pane.getTitleAt(i);
				}
				return null;
			}
			
			public Icon getIcon() {
				int i = pane.indexOfTabComponent(TabClosableComponent.this);
				if (i != -1) {
					return pane.getIconAt(i);
				}
				return null;
			}
			
			public Icon getDisabledIcon() {
				int i = pane.indexOfTabComponent(TabClosableComponent.this);
				if (i != -1) {
					return pane.getDisabledIconAt(i);
				}
				return null;
			}
			
			public Font getFont() {
				return pane.getFont();
			}

			public Color getForeground() {
				int i = pane.indexOfTabComponent(TabClosableComponent.this);
				if (i != -1) {
					return pane.getForegroundAt(i);
				}
				return super.getForeground();
			}
        };
        add(label); 
         
        button = new Etichetta(this.textnorotate,img_mouseentered, img_mouseexited); 
        add(button); 
        // Centers both parts across the layout axis: vertically in the row, horizontally in the
        // column.
        if(this.textnorotate){
        	label.setAlignmentY(0.5f);
        	button.setAlignmentY(0.5f);
        }else{
        	label.setAlignmentX(0.5f);
        	button.setAlignmentX(0.5f);
        }

    } 

	/**
	 * Width always adds both parts, and height adds them only in the stacked layout. For a 60x16
	 * label and a 15x12 button, the row gives 75x16 and the stack gives 75x28.
	 */
	public Dimension getPreferredSize() {
		Dimension labelSize = label.getPreferredSize();
		Dimension buttonSize = button.getPreferredSize();
		if (textnorotate) {
			return new Dimension(labelSize.width + buttonSize.width, labelSize.height);
		}
		return new Dimension(labelSize.width + buttonSize.width, labelSize.height + buttonSize.height);
	}

	public void setIcons(Icon eicon, Icon dicon) 
    { 
    } 

    class Etichetta extends JLabel implements MouseListener { 
        ImageIcon enteredIcon;
        ImageIcon exitedIcon;
        Image transparentImg;
        Image mouseentered;
        Image mouseexited;
        boolean textnorotate;
        
        /**
         * Icons come from the supplied images or, when those are null, from resources next to this
         * class. The fixed size is the larger of the two icons in each dimension plus 3 pixels
         * along the layout axis. An exit icon of 12x12 and an enter icon of 14x10 give 17x12 in a
         * row and 14x15 in a column.
         */
        Etichetta(boolean textnorotate, Image me, Image me2) { 
            this.textnorotate=textnorotate;
            mouseentered=me;
            mouseexited=me2;
        	if(mouseentered!=null) {
                enteredIcon = new ImageIcon(mouseentered);
            } else {
        		enteredIcon = new ImageIcon(getClass().getResource("tabcloseup.png"), "x");	
        	}
        	
        	if(mouseexited!=null) {
        		exitedIcon = new ImageIcon(mouseexited);
            } else {
        		exitedIcon = new ImageIcon(getClass().getResource("tabclosedown.png"), "x");	
        	}
            
            int iconWidth = exitedIcon.getIconWidth();
            int iconHeight = exitedIcon.getIconHeight();
        	
            if(enteredIcon.getIconWidth()>iconWidth)
        		iconWidth = enteredIcon.getIconWidth();
            if(enteredIcon.getIconHeight()>iconHeight)
        		iconHeight = enteredIcon.getIconHeight();
        	
            if(textnorotate){ // + 3 in order to have a space between the X icon and the others
            	iconWidth = iconWidth + 3;
            }else{
            	iconHeight = iconHeight + 3;
            }
            
            Dimension d = new Dimension(iconWidth, iconHeight);
        	
        	// Compares pixels by RGB alone by forcing full alpha on both sides. White pixels come
        	// back with alpha cleared, so they become fully transparent, and all other pixels pass
        	// through unchanged.
        	RGBImageFilter filter = new RGBImageFilter()
        	{
				int transparentColor = Color.white.getRGB() | 0xFF000000;
				public final int filterRGB(int x, int y, int rgb) {
					if ((rgb | 0xFF000000) == transparentColor) {
						return 0x00FFFFFF & rgb;
					} else {
						return rgb;
					}

				}
        	};
        	
            // The resting icon is this filtered copy of the exit image, and mouseExited restores
            // it.
            FilteredImageSource fis = new FilteredImageSource(exitedIcon.getImage().getSource(), filter);
            transparentImg = Toolkit.getDefaultToolkit().createImage(fis);
        	
            setIcon(new ImageIcon(transparentImg)); 
            setPreferredSize(d); 
            setMinimumSize(d); 
            setMaximumSize(d); 
            setSize(d); 
            setLayout(null); 
            addMouseListener(this); 
            // Leaves a 2-pixel gap on the side facing the text label.
            if(this.textnorotate){
            	setBorder(BorderFactory.createEmptyBorder(0,2,0,0));
            }else{
            	setBorder(BorderFactory.createEmptyBorder(2,0,0,0));
            }
        } 

        /**
         * Only a pane that is a TabNative is notified. For any other JTabbedPane, or when this
         * component is no longer a tab's component, a click does nothing.
         */
        public void mouseClicked(MouseEvent e) 
        { 
            int i = pane.indexOfTabComponent(TabClosableComponent.this); 
            if (i != -1) 
            { 
    			
				if(pane instanceof TabNative) {
					((TabNative)pane).fireTabClosableEvent(i);
				}
            } 
        } 

        public void mousePressed(MouseEvent e) 
        { 
        } 

        public void mouseReleased(MouseEvent e) 
        { 
        } 

        public void mouseEntered(MouseEvent e) 
        { 
        	setIcon(enteredIcon);
        } 

        public void mouseExited(MouseEvent e) 
        { 
        	setIcon(new ImageIcon(transparentImg));
        } 

        /** 
         * Returns an ImageIcon, or null if the path was invalid. 
         */ 
        public ImageIcon createImageIcon(String path) 
        { 
			URL imgURL = getClass().getResource(path);
			if (imgURL != null) 
            { 
                return new ImageIcon(imgURL); 
            } 
            else 
            { 
                return null; 
            } 
        }
    } 
}
