package com.veltera.gui.client.swing;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The preview of the font chooser: the text, centred, on a white ground.
 */
public class FontLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public FontLabel(String text) {
		super(text, SwingConstants.CENTER);
		setBackground(Color.white);
		setForeground(Color.black);
		// A JLabel paints no background unless it is opaque, so the white ground needs this.
		setOpaque(true);
		setBorder(BorderFactory.createLineBorder(Color.gray));
	}
}
