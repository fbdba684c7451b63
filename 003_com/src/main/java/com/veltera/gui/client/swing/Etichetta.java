/*
 * Draws the close icon of a type 2 ChipsBoxElement as a fixed-size label. It shows the down image
 * with its white pixels made transparent, and shows the up image while hovered. Null images fall
 * back to bundled x1up.png and x1down.png resources next to this class. Clicks become sendClose on
 * the parent element, presses reach the container's listener through it, and hovering also sets
 * the element's mouseentered flag so its rollover colors apply.
 */
package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The X image label of a ChipsBoxElement.
 * It does mouse over and mouse exit.
 *
 */
class Etichetta extends JLabel implements MouseListener {
	
	ImageIcon upIcon;
	ImageIcon downIcon;
	JPanel panel;
	Image transparentImg;
	Image upImage;
	Image downImage;
	ChipsBoxElement parent;
	
	Etichetta(ChipsBoxElement parent, JPanel panel, Image upImage, Image downImage) {

		this.panel = panel;
		this.parent = parent;
		this.upImage = upImage;
		this.downImage = downImage;
		
        if (upImage != null)
            upIcon = new ImageIcon(upImage);
        else
            upIcon = new ImageIcon(this.getClass().getResource("x1up.png"), "x");
        if (downImage != null)
            downIcon = new ImageIcon(downImage);
        else
            downIcon = new ImageIcon(this.getClass().getResource("x1down.png"), "x");

		//validate the maximum for the bottom icon
		int w1 = downIcon.getIconWidth();
		int h1 = downIcon.getIconHeight();
		//and the top icon
		if (upIcon.getIconWidth() > w1)
			w1 = upIcon.getIconWidth();
		if (upIcon.getIconHeight() > h1)
			h1 = upIcon.getIconHeight();
		
		Dimension dim1 = new Dimension(w1, h1);
		
		// Opaque-white pixels become fully transparent with their RGB bits kept, e.g. 0xFFFFFFFF
		// to 0x00FFFFFF.
		RGBImageFilter filter = new RGBImageFilter() {
			
		    // the color we are looking for... Alpha bits are set to opaque
			int transparentColor = Color.white.getRGB() | 0xFF000000;
			 
			// the value to use instead
			int mask = 0x00FFFFFF;
	
			public final int filterRGB(int x, int y, int rgb) {
				if((rgb | 0xFF000000) == transparentColor) {
					return((rgb & mask));
				} else {
					return(rgb);
				}
			}
		
		};
		
		// Only the down image is filtered; the up image is shown as given while hovered.
		FilteredImageSource ip = new FilteredImageSource(downIcon.getImage().getSource(),filter);
		transparentImg = Toolkit.getDefaultToolkit().createImage(ip);
        this.setIcon(new ImageIcon(transparentImg));	
        
        this.setPreferredSize(dim1);
        this.setMinimumSize(dim1);
        this.setMaximumSize(dim1);
        this.setSize(dim1);
        
        this.setLayout(null);
		addMouseListener(this);
	}

	/**
	 * Clicks here do not reach the element's own listener, so a click on the icon closes without
	 * also sending sendClicked.
	 */
	public void mouseClicked(MouseEvent e) {
		parent.sendClose();
	}

	public void mousePressed(MouseEvent e) {
		parent.sendmousePressed(e);
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		parent.setMouseentered(true);
		this.setIcon(upIcon);
	}

	/**
	 * When the pointer moves from the icon back onto the chip body, the element's mouseEntered
	 * sets the flag again.
	 */
	public void mouseExited(MouseEvent e) {
		parent.setMouseentered(false);
		this.setIcon(new ImageIcon(transparentImg));
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
	public ImageIcon createImageIcon(String path) {
		URL imgURL = this.getClass().getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			return null;
		}
	}
	
	
}
