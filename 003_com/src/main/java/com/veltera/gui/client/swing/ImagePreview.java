package com.veltera.gui.client.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Accessory of a file dialog: a thumbnail of the image file selected in it.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;

	private static final int SIZE = 100;

	private ImageIcon thumbnail;

	public ImagePreview(JFileChooser fc) {
		// Ten pixels beyond the thumbnail size leave a 5 pixel margin on each side.
		setPreferredSize(new Dimension(SIZE + 10, SIZE + 10));
		fc.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();
		File file = null;
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
			file = (File) e.getNewValue();
		} else if (!JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
			return;
		}
		thumbnail = null;
		if (file != null && file.isFile()) {
			ImageIcon icon = new ImageIcon(file.getPath());
			// A width of 0 or less means the file did not load as an image, so no thumbnail is
			// shown.
			if (icon.getIconWidth() > 0) {
				// larger images are scaled down to fit, keeping their proportions
				if (icon.getIconWidth() > SIZE || icon.getIconHeight() > SIZE) {
					// The longer side becomes SIZE and -1 keeps the ratio: 400 by 200 becomes 100
					// by 50.
					icon = icon.getIconWidth() >= icon.getIconHeight()
							? new ImageIcon(icon.getImage().getScaledInstance(SIZE, -1, Image.SCALE_DEFAULT))
							: new ImageIcon(icon.getImage().getScaledInstance(-1, SIZE, Image.SCALE_DEFAULT));
				}
				thumbnail = icon;
			}
		}
		repaint();
	}

	protected void paintComponent(Graphics g) {
		if (thumbnail != null) {
			// Centred, but never nearer than 5 pixels to the left or top edge.
			int x = Math.max(5, getWidth() / 2 - thumbnail.getIconWidth() / 2);
			int y = Math.max(5, getHeight() / 2 - thumbnail.getIconHeight() / 2);
			thumbnail.paintIcon(this, g, x, y);
		}
	}
}
