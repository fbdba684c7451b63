/*
 * An ImageIcon that paints its image and then draws a text string over it, either at the paint
 * origin or at one of eight spots inset from the image edges. Text, position code and mnemonic
 * index are stored fields read on every paintIcon call, while font and color come only from the
 * five-argument constructor.
 */
package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.ImageIcon;

public class TextOnIcon extends ImageIcon {
	
	/**
	 * Position code that leaves the text at the paint origin (x, y) with no offset.
	 */
	static final int	POSITION_NORMAL = 0;

	/**
	 * Vertical inset in pixels used for the top row of positions and subtracted for the bottom
	 * row.
	 */
	static final int	OFFSET_Y		= 10;

	static final int	OFFSET_X		= 2;

	private String		text;

	private Color		foreground;

	private int			textposition;

	private Font		font;
	
	private int			mnemonicIndex	= -1;

	public TextOnIcon(Image image) {
		super(image);
	}

	public TextOnIcon(Image image, String text, int textPositionStaticField,
			Color color, Font font) {
		this(image);
		setText(text);
		setTextPosition(textPositionStaticField);
		this.foreground = color;
		this.font = font;
	}

	public void setText(String text) {
		this.text = text;
	}
	public String getText() {
		return text;
	}

	public void setTextPosition(int align) {
		this.textposition = align;
	}

	public void paintIcon(Component compo, Graphics grap, int x, int y) {
		int iconWidth = getIconWidth();
		int iconHeight = getIconHeight();
		int textx = x;
		int texty = y;
		((Graphics2D) grap).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		grap.setFont(font);
		FontMetrics metrics = grap.getFontMetrics();
		// Two pixels of padding are added to the text width used for centering and right-aligning;
		// e.g. a 40-pixel string centered on a 100-pixel icon gives textx = x + 50 - 21 = x + 29.
		int wid = metrics.stringWidth(text) + 2;
		// Full line height from ascent to maximum descent; half of it is added for the bottom
		// positions.
		int hei = metrics.getMaxDescent() + metrics.getAscent();
		grap.drawImage(getImage(), x, y, compo);
		grap.setColor(foreground);
		// positions 6..13: top-left, top, top-right, left, right,
		// bottom-left, bottom, bottom-right
		switch (this.textposition) {
		case POSITION_NORMAL:
			break;
		case 6:
			textx += OFFSET_X;
			texty += OFFSET_Y;
			break;
		case 7:
			textx += iconWidth / 2 - wid / 2;
			texty += OFFSET_Y;
			break;
		case 8:
			textx += iconWidth - wid - OFFSET_X;
			texty += OFFSET_Y;
			break;
		case 9:
			textx += OFFSET_X;
			// The baseline sits at the vertical center plus the maximum descent.
			texty += iconHeight / 2 + metrics.getMaxDescent();
			break;
		case 10:
			textx += iconWidth - OFFSET_X - wid;
			texty += iconHeight / 2 + metrics.getMaxDescent();
			break;
		case 11:
			textx += OFFSET_X;
			texty += iconHeight - OFFSET_Y + hei / 2;
			break;
		case 12:
			textx += iconWidth / 2 - wid / 2;
			texty += iconHeight - OFFSET_Y + hei / 2;
			break;
		case 13:
			textx += iconWidth - wid - OFFSET_X;
			texty += iconHeight - OFFSET_Y + hei / 2;
			break;
		}
		// A negative coordinate, such as right-aligned text wider than the icon, falls back to a
		// small inset; texty likewise falls back to OFFSET_X.
		if (textx < 0)
			textx = OFFSET_X;
		if (texty < 0)
			texty = OFFSET_X;
		// The text is split around the mnemonic character so that only that one character is drawn
		// underlined.
		if (mnemonicIndex >= 0 && mnemonicIndex < text.length()) {
			// Copies the font's attributes with underlining turned on to derive the underlined
			// font.
			Map map = font.getAttributes();
			map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
			Font underlined = font.deriveFont(map);
			if (mnemonicIndex > 0) {
				String str = text.substring(0, mnemonicIndex);
				grap.setFont(font);
				grap.drawString(str, textx, texty);
				// Each segment's advance is measured with the plain font's metrics, so the next
				// segment starts where this one ended.
				textx += metrics.stringWidth(str);
			}
			{
				String str = "" + text.charAt(mnemonicIndex);
				grap.setFont(underlined);
				grap.drawString(str, textx, texty);
				textx += metrics.stringWidth(str);
			}
			if (mnemonicIndex < text.length() - 1) {
				String str = text.substring(mnemonicIndex + 1);
				grap.setFont(font);
				grap.drawString(str, textx, texty);
			}
		} else {
			grap.drawString(text, textx, texty);
		}
	}

	public int getMnemonicIndex() {
		return mnemonicIndex;
	}
	
	public void setMnemonicIndex(int mnemonicIndex) {
		this.mnemonicIndex = mnemonicIndex;
	}
}
