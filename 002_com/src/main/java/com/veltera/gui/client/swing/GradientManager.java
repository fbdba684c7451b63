/*
 * Holds a component's background settings, either an image or a two-color linear gradient, and
 * paints them into a rectangle. The setters for orientation, both colors, image and image scale
 * fire property change events to registered listeners; the ColorCmp and index setters fire none.
 * paint uses the image when one is set and otherwise the gradient. The image path keeps a scaled
 * copy and rebuilds it only when the target size, the image or the scale changes.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.IsguiUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class GradientManager {
	public static final String ORIENTATION = "orientation";
	public static final String COLOR1 = "color1";
	public static final String COLOR2 = "color2";
	public static final String IMAGE = "image";
	public static final String IMAGE_SCALE = "imageScale";

	public static final int GRADIENT_NORTH_TO_SOUTH = 0;
	public static final int GRADIENT_NORTHEAST_TO_SOUTHWEST = 1;
	public static final int GRADIENT_EAST_TO_WEST = 2;
	public static final int GRADIENT_SOUTHEAST_TO_NORTHWEST = 3;
	public static final int GRADIENT_SOUTH_TO_NORTH = 4;
	public static final int GRADIENT_SOUTHWEST_TO_NORTHEAST = 5;
	public static final int GRADIENT_WEST_TO_EAST = 6;
	public static final int GRADIENT_NORTHWEST_TO_SOUTHEAST = 7;

	/**
	 * -1 means unset; paintGradient then falls back to north-to-south.
	 */
	private int orientation = -1;
	private Color color1;
	private ColorCmp color1Cmp;
	/**
	 * Palette index of color1, or -1 when the color came from an RGB value; getColor1AsString
	 * reads it.
	 */
	private int color1Index = -1;
	private Color color2;
	private ColorCmp color2Cmp;
	private int color2Index = -1;
	private Image image;
	private int imageScale = 1;
	/**
	 * This field and scaledImage cache the last scaled image and the rectangle size it was made
	 * for; setImage and setImageScale clear both.
	 */
	private Dimension scaledImageSize;
	private Image scaledImage;
	
	private PropertyChangeSupport pcSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcSupport.removePropertyChangeListener(listener);
	}
	
	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		int old = this.orientation;
		this.orientation = orientation;
		pcSupport.firePropertyChange(ORIENTATION, old, this.orientation);
	}

	public Color getColor1() {
		return color1;
	}

	public void setColor1(Color color1) {
		Color old = this.color1;
		this.color1 = color1;
		pcSupport.firePropertyChange(COLOR1, old, this.color1);
	}
	
	public ColorCmp getColor1Cmp() {
		return color1Cmp;
	}

	public void setColor1Cmp(ColorCmp color1Cmp) {
		this.color1Cmp = color1Cmp;
	}
	
	public int getColor1Index() {
		return color1Index;
	}
	
	/**
	 * Gives the palette index as text when one is stored, otherwise the foreground value of
	 * color1Cmp, so color1Cmp must be set whenever color1 is set without an index; gives null when
	 * there is no color1.
	 */
	public String getColor1AsString() {
		if (color1!=null) {
			return color1Index>=0?
								Integer.toString(color1Index):
									Integer.toString(color1Cmp.getForeground());
		}
		return null;
	}
	
	public String getColor2AsString() {
		if (color2!=null) {
			return color2Index>=0?
								Integer.toString(color2Index):
									Integer.toString(color2Cmp.getForeground());
		}
		return null;
	}

	public void setColor1Index(int color1Index) {
		this.color1Index = color1Index;
	}

	public Color getColor2() {
		return color2;
	}

	public void setColor2(Color color2) {
		Color old = this.color2;
		this.color2 = color2;
		pcSupport.firePropertyChange(COLOR2, old, this.color2);
	}
	
	public ColorCmp getColor2Cmp() {
		return color2Cmp;
	}

	public void setColor2Cmp(ColorCmp color2Cmp) {
		this.color2Cmp = color2Cmp;
	}
	
	public int getColor2Index() {
		return color2Index;
	}

	public void setColor2Index(int color2Index) {
		this.color2Index = color2Index;
	}
	
	public void setColor1(int value, boolean rgb, GuiFactoryImpl factory) {
		setColor(1, value, rgb, factory);
	}
	
	public void setColor2(int value, boolean rgb, GuiFactoryImpl factory) {
		setColor(2, value, rgb, factory);
	}

	/**
	 * A non-negative value with rgb false is treated as a palette index: value 3 stores index 3
	 * and looks the color up from a ColorCmp built on 3. Any other input, including a negative
	 * value with rgb false, takes the RGB path and stores index -1.
	 */
	private void setColor(int num, int value, boolean rgb, GuiFactoryImpl factory) {
		int index = -1;
		ColorCmp cmp;
		Color color;
		if (value>=0 && !rgb) {
			cmp = new ColorCmp(value);
			index = value;
			color = factory.getRemotePalette().getDefaultColor(cmp.getForeground());
		} else {
			cmp = new ColorCmp(true);
			cmp.setForeRGB(value);
			color = factory.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cmp.getForeground(), false));
		}
		// The ColorCmp and index are stored before the Color setter runs, so listeners it notifies
		// already see the matching ColorCmp and index.
		if (num==1) {
			setColor1Cmp(cmp);
			setColor1Index(index);
			setColor1(color);
		} else {
			setColor2Cmp(cmp);
			setColor2Index(index);
			setColor2(color);
		}
	}
	
	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		Image old = this.image;
		this.image = image;
		scaledImage = null;
		scaledImageSize = null;
		pcSupport.firePropertyChange(IMAGE, old, this.image);
	}

	public int getImageScale() {
		return imageScale;
	}

	public void setImageScale(int imageScale) {
		int old = this.imageScale;
		this.imageScale = imageScale;
		scaledImage = null;
		scaledImageSize = null;
		pcSupport.firePropertyChange(IMAGE_SCALE, old, this.imageScale);
	}

	public boolean isPaintGradient() {
		return getImage()!=null || getColor1()!=null || getColor2()!=null;
	}
	
	public void paint(Graphics2D g, Rectangle r) {
		if (getImage()!=null) {
			paintImage(g, r);
		} else {
			paintGradient(g, r);
		}
	}
	
	private void paintImage(Graphics2D g, Rectangle r) {
		int hint = -1, interpolation = -1;
		// Rescales only when nothing is cached or the rectangle size differs from the cached one.
		// imageScale 1 and 2 pick separate hint and interpolation pairs for IsguiUtility.scale;
		// any other value leaves hint at -1, and the image is drawn at its own size.
		if (scaledImage==null || !r.getSize().equals(scaledImageSize)) {
			switch (imageScale) {
			case 1:
				hint = 0;
				interpolation = 5;
				break;
			case 2:
				hint = 1;
				interpolation = 7;
				break;
			}
			if (hint>=0) {
				scaledImage = IsguiUtility.scale(image, r.width, r.height, hint, interpolation, false);
			} else {
				scaledImage = image;
			}
			scaledImageSize = r.getSize();
		}
		// Drawn at the rectangle's corner; with a null observer, no repaint follows for an image
		// that is still loading.
		g.drawImage(scaledImage, r.x, r.y, null);
	}
	
	private void paintGradient(Graphics2D g, Rectangle r) {
		int or = orientation;
		Color c1 = this.color1;
		Color c2 = this.color2;
		boolean paint = false;
		// If only one color is null it is replaced by black, so a single color fades to or from
		// black; if both are null, nothing is painted.
		if (c1!=null || c2!=null) {
			paint = true;
			if (or<0) {
				or = GRADIENT_NORTH_TO_SOUTH;
			}
			if (c1==null) {
				c1 = Color.black;
			}
			if (c2==null) {
				c2 = Color.black;
			}
		}
		if (paint) {
			GradientPaint gp;
			// Gradient points are measured from (0,0) and reach width-1 or height-1: a 100x50
			// rectangle painted west-to-east gets a gradient from (0,0) to (99,0). Unknown
			// orientation values fall through to north-to-south.
			switch (or) {
			case GRADIENT_NORTHEAST_TO_SOUTHWEST:
				gp = new GradientPaint(r.width-1, 0, c1, 0, r.height-1, c2);
				break;
			case GRADIENT_EAST_TO_WEST:
				gp = new GradientPaint(r.width-1, 0, c1, 0, 0, c2);
				break;
			case GRADIENT_SOUTHEAST_TO_NORTHWEST:
				gp = new GradientPaint(r.width-1, r.height-1, c1, 0, 0, c2);
				break;
			case GRADIENT_SOUTH_TO_NORTH:
				gp = new GradientPaint(0, r.height-1, c1, 0, 0, c2);
				break;
			case GRADIENT_SOUTHWEST_TO_NORTHEAST:
				gp = new GradientPaint(0, r.height-1, c1, r.width-1, 0, c2);
				break;
			case GRADIENT_WEST_TO_EAST:
				gp = new GradientPaint(0, 0, c1, r.width-1, 0, c2);
				break;
			case GRADIENT_NORTHWEST_TO_SOUTHEAST:
				gp = new GradientPaint(0, 0, c1, r.width-1, r.height-1, c2);
				break;
			case GRADIENT_NORTH_TO_SOUTH:
			default:
				gp = new GradientPaint(0, 0, c1, 0, r.height-1, c2);
				break;
			}
			// The previous paint is restored after the fill so the caller's Graphics2D keeps its
			// state.
			Paint oldPaint = g.getPaint();
			g.setPaint(gp);
			g.fill(r);
			g.setPaint(oldPaint);
		}
	}
	
}
