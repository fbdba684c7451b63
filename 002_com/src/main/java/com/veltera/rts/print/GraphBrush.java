package com.veltera.rts.print;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * Brush of the graphic commands: type 0 solid, 1 none, 2 backward diagonal (/), 3 cross, 4 diagonal
 * cross, 5 forward diagonal (\), 6 horizontal, 7 vertical, 8 dark gray, 9 gray, 10 light gray.
 */
class GraphBrush implements Serializable {
	private static final long serialVersionUID = 1L;
	static final int BS_SOLID = 0;
	static final int BS_NULL = 1;
	final int type;
	final Color color;

	GraphBrush(int type, Color color) {
		this.type = type;
		this.color = color;
	}

	boolean isNull() {
		// A brush with no colour counts as none, as does type 1.
		return type == BS_NULL || color == null;
	}

	Paint getPaint() {
		switch (type) {
		// The gray types ignore the brush colour.
		case 8: return new Color(64, 64, 64);
		case 9: return Color.gray;
		case 10: return Color.lightGray;
		case 2: case 3: case 4: case 5: case 6: case 7:
			return hatch();
		default:
			// Solid, none and unknown types all give the plain colour.
			return color;
		}
	}

	/**
	 * An 8x8 tile with the hatch lines in the brush colour on a transparent ground.
	 */
	private Paint hatch() {
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(color);
		if (type == 6 || type == 3) {
			g.drawLine(0, 4, 7, 4);
		}
		if (type == 7 || type == 3) {
			g.drawLine(4, 0, 4, 7);
		}
		if (type == 2 || type == 4) {
			// Rising line, the "/" of type 2. The repeated 8x8 tiles join into continuous lines.
			g.drawLine(0, 7, 7, 0);
		}
		if (type == 5 || type == 4) {
			g.drawLine(0, 0, 7, 7);
		}
		g.dispose();
		// The tile is anchored at the user space origin, so patterns line up across shapes.
		return new TexturePaint(img, new Rectangle(0, 0, 8, 8));
	}
}
