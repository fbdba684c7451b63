/*
 * Draws one chip inside a ChipsBoxContainer as a rounded panel that lays out its parts left to
 * right: spacer1, an optional image label with spacer2, the text label, and for type 2 spacer3
 * with an Etichetta close icon, then spacer4. The color setters turn ColorCmp values into Swing
 * colors through parent.getColor and set flags. paintComponent reads those flags and the
 * mouseentered state on every repaint to pick the normal or rollover fill, border and text color.
 * Clicks, presses, enter and exit events go to the parent container. resizeok recomputes size and
 * corner radius from the label font height after a change to the text, font or image.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ScreenUtility;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;
import java.net.URL;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The ChipsBoxElement can be seen as an item of the ChipsBoxContainer.
 * It is rendered as a JLabel in a JPanel (ChipsBoxContainer).
 * It's possible set the item the image near the item text.
 * The X image is rendered by the Etichetta class.
 */
public class ChipsBoxElement extends JPanel implements MouseListener {

	/**
	 * Merged ColorCmp built up by setCBColor; rollovercbcolor below plays the same role for
	 * setCBRolloverColor.
	 */
	private ColorCmp cbcolor           = null;
	private ColorCmp rollovercbcolor   = null;
	private Color rolloverbackground   = null;
	private Color rolloverforeground   = null;
	/**
	 * Border colors and flags used by paintComponent; each flag turns true when a non-null color
	 * is passed and no code in this class resets it.
	 */
	private Color cbbordercolor        = null;
	private boolean cbhasborder        = false;
	private Color rollovercbbordercolor= null;
	private boolean cbhasrolloverborder= false;
	
	private int chipstype = 1; //1 text  2 text + X image
	private int textwidth;
	private int textheight;
	private int FOO = 15;
	/**
	 * Vertical padding added to the font height, both for the preferred height and as the base of
	 * the radius percentage.
	 */
	private int FOOHEIGHT = 16;
	/**
	 * Unscaled image from the last setBitmap call; bitmapnumber and bitmapwidth are applied to it
	 * by loadBitmap only when positive, and bitmapid stays -1 until a non-null image is shown.
	 */
	private Image bitmaporig     = null;
	private int   bitmapnumber   = -1;
	private int   bitmapwidth    = -1;
	private int   bitmapid       = -1;
	/**
	 * Raw color codes stored by setCBColor and setCBRolloverColor and read back by the matching
	 * getters, chosen by the (rgb, forecolor, intensity) flags.
	 */
	private int colorfgbg        = 0;
	private int colorfg          = 0;
	private int colorfgrgb       = 0;
	private int colorbg          = 0;
	private int colorbgrgb       = 0;
	private int rollovercolorfgbg        = 0;
	private int rollovercolorfg          = 0;
	private int rollovercolorfgrgb       = 0;
	private int rollovercolorbg          = 0;
	private int rollovercolorbgrgb       = 0;
	/**
	 * Raw border codes; setCBBorderColor puts a non-negative non-rgb value in the first field and
	 * anything else in the rgb field.
	 */
	private int bordercolor               = 0;
	private int bordercolorrgb            = 0;
	private int rolloverbordercolor       = 0;
	private int rolloverbordercolorrgb    = 0;
	/**
	 * chipsradius is a percentage from 0 to 100 of the chip height; radiusvalue is the resulting
	 * arc size in pixels, e.g. 50% of (14 + 16) gives 15.
	 */
	private int chipsradius               = 100;
	private int radiusvalue               = 0;
	
	private Object hiddendata;
	/**
	 * Tell paintComponent whether a custom color was applied; without one it falls back to the
	 * white fill or getForeground.
	 */
	protected boolean isbackgroundset;
	protected boolean isforegroundset;
	protected boolean isrolloverbackgroundset;
	protected boolean isrolloverforegroundset;

	private JLabel imageLabel;
	private JLabel label;
	private ChipsBoxContainer parent;
	/**
	 * Shadow settings; shady starts false, so by default no shadow is drawn and the fill shrinks
	 * by only one pixel.
	 */
	protected Color shadowColor = Color.black;
	private boolean mouseentered = false;
	protected int strokeSize = 1;
	protected boolean shady = false;
	protected boolean highQuality = true;
	protected Dimension arcs = null;
	protected int shadowGap = 5;
	protected int shadowOffset = 4;
	protected int shadowAlpha = 150;
	/**
	 * Default fill used when no background has been set.
	 */
	private Color color;
	private JPanel panel;
	private String text;

	
	private Etichetta etichetta;
	private Component spacer1;
	private Component spacer2;
	private Component spacer3;
	private Component spacer4;
	private Component spacer5;
	private Component spacer6;
	private int spare;
	/**
	 * A width of zero or less means no thick band: the normal border becomes a one-pixel outline
	 * and the rollover border falls back to the normal one.
	 */
	private int chipsborderwidth = -1;
	private int chipsrolloverborderwidth = -1;

	/**
	 * ChipsBoxElement 
	 * 
	 * @param parent - the parent ChipsBoxContainer.
	 * @param panel panel refrence to upadate when this class is over or leaveing.
	 * @param text the chips item string.
	 * @param textwidth the chips string's length.
	 * @param textheight the char height.
	 * @param upImage the X image.
	 * @param downImage the down X image.
	 * @param chipstype determine the chips style (1 or 2).
	 * @param radius the border arcs radius.
	 * @param chipsborderwidth the border width.
	 * @param chipsrolloverborderwidth the border width when is mouse on.
	 */
	public ChipsBoxElement(ChipsBoxContainer parent, JPanel panel, String text, int textwidth, int textheight, Image upImage, Image downImage, int chipstype, int radius, int chipsborderwidth, int chipsrolloverborderwidth) {
		
		this.parent = parent;
		this.panel = panel;
		this.chipstype = chipstype;
		this.text = text;
		this.textwidth = textwidth;
		this.textheight = textheight;
		this.chipsborderwidth = chipsborderwidth;
		this.chipsrolloverborderwidth = chipsrolloverborderwidth;
		
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		// A radius equal to the default 100, or outside 0..100, leaves setChipsRadius with nothing
		// to change, so radiusvalue stays 0 until resizeok recomputes it.
		if (chipsradius != radius && radius >= 0 && radius <= 100)
			this.setChipsRadius(radius);
		else
			this.setChipsRadius(chipsradius);
		
		this.color = Color.white;	
		
		label = new JLabel();
		label.setAlignmentY(Component.CENTER_ALIGNMENT);

		// Only type 2 chips get the close icon; etichetta stays null otherwise, which resizeok
		// checks.
		if (chipstype == 2) {
			etichetta = new Etichetta(this,panel,upImage,downImage);
			etichetta.setAlignmentY(Component.CENTER_ALIGNMENT);
		}
		
		// Non-opaque so Swing does not fill the whole rectangle; the corners outside the rounded
		// shape painted below show the container behind.
		setOpaque(false);
		label.setText(text);

		// Each spacer is 10 px wide; spacer2 is inserted with the image label by setBitmap.
		spacer1 = Box.createRigidArea(new Dimension(10, 0));
		spacer2 = Box.createRigidArea(new Dimension(10, 0));
		spacer3 = Box.createRigidArea(new Dimension(10, 0));
		spacer4 = Box.createRigidArea(new Dimension(10, 0));
		
		add(spacer1);
		add(label);
		if (chipstype == 2) {
			add(spacer3);
			add(etichetta);
		}
		add(spacer4);
        
		addMouseListener(this);
	    this.doLayout();
	}

	/**
	 * Set the background color.
	 * 
	 * @param color
	 */
	public void setBackgroundAndCheck(java.awt.Color color) {
		// Colors from the look and feel's system palette are ignored, leaving both the background
		// and the flag as they were.
		if (color instanceof SystemColor)
			return;
		super.setBackground(color);
		// A null color clears the flag, so paintComponent goes back to the white fill.
		this.isbackgroundset = color != null;
	}

	/**
	 * Set the foreground color.
	 * 
	 * @param color
	 */
	public void setForegroundAndCheck(java.awt.Color color) {
		super.setForeground(color);
		// The label paints the text, so it needs the color too; paintComponent also resets it on
		// every paint.
		label.setForeground(color);
		this.isforegroundset = color != null;
	}
	
	/**
	 * Re-runs setBitmap with the stored original image and id so the new scaling shows at once;
	 * imageadded false places the label at index 1.
	 */
	public void setBitmapNumber(int bitmap) {
		this.bitmapnumber = bitmap;
		setBitmap(bitmapid, bitmaporig, false);
	}
	
	public int getBitmapNumber() {
		return bitmapnumber;
	}
	
	public void setBitmapWidth(int bitmap) {
		this.bitmapwidth = bitmap;
		setBitmap(bitmapid, bitmaporig, false);
	}
	
	public int getBitmapWidth() {
		return bitmapwidth;
	}
	
	public int getBitmap() {
		return bitmapid;
	}

	/**
	 * Returns the original image unchanged unless a positive number or width asks
	 * ScreenUtility.getImage for a derived one.
	 */
	private Image loadBitmap() {
		Image image = bitmaporig;
		if (bitmapnumber > 0 || bitmapwidth > 0)
			image = ScreenUtility.getImage(bitmapwidth, -1, image, bitmapnumber);
		return image;
	}

	/**
	 * Shows the (possibly scaled) image beside the text, or removes it when the image is null.
	 * imageadded true appends the label and spacer at the end. Otherwise they go to indexes 1 and
	 * 2: with 7 children (a type 2 chip that already has an image) the old pair is removed first.
	 * With other counts the pair is inserted directly, and Container.add first detaches a
	 * component from its current parent.
	 */
	public void setBitmap(int bitmapid, Image image, boolean imageadded) {
		this.bitmaporig = image;
		Image newimage = loadBitmap();
		if (newimage != null) {
			this.bitmapid = bitmapid;
			ImageIcon upIcon = new ImageIcon(newimage);
		
			// Makes opaque-white pixels fully transparent while keeping their RGB bits, e.g.
			// 0xFFFFFFFF becomes 0x00FFFFFF; any pixel whose RGB is not exactly white is kept.
			RGBImageFilter filter = new RGBImageFilter() {
			    // the color we are looking for... Alpha bits are set to opaque
				int transparentColor = Color.white.getRGB() | 0xFF000000;
				// the value to use instead
				int mask = 0x00FFFFFF;
		
				public final int filterRGB(int x, int y, int rgb) {
					if((rgb | 0xFF000000) == transparentColor)
						return((rgb & mask));
					else
						return(rgb);
				}
			};
			FilteredImageSource ip = new FilteredImageSource(upIcon.getImage().getSource(),filter);
			Image transparentImg = Toolkit.getDefaultToolkit().createImage(ip);

			if (imageLabel == null) {
				imageLabel = new JLabel();
				imageLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
			}
			
			// Measured on the unfiltered icon, since the ImageIcon constructor waits for the image
			// to load; the filter keeps the dimensions.
			int w1 = upIcon.getIconWidth();
			int h1 = upIcon.getIconHeight();
			
			Dimension dim1 = new Dimension(w1, h1);
			imageLabel.setPreferredSize(dim1);
			imageLabel.setMinimumSize(dim1);
			imageLabel.setMaximumSize(dim1);
			imageLabel.setSize(dim1);
	        imageLabel.setIcon(new ImageIcon(transparentImg));
	        if (imageadded) {
	        	add(imageLabel);
	        	add(spacer2);
	        } else if (getComponentCount() == 7) {
	        	remove(1);
	        	remove(1);
	        	add(imageLabel, 1);
	        	add(spacer2, 2);
	        } else {
	        	add(imageLabel, 1);
	        	add(spacer2, 2);
	        }
		} else if (!imageadded && imageLabel != null && imageLabel.getParent() == this) {
			imageLabel = null;
			// image label and its spacer sit at index 1 and 2
			remove(1);
			remove(1);
		}
		
		// The chip's width changes with the image, so both this panel and the container are laid
		// out again for neighbouring chips to shift.
		resizeok();
		this.repaint();
		this.doLayout();
		this.validate();
		parent.repaint();
		parent.doLayout();
		parent.validate();
	}
	
	/**
	 * Replaces textheight with the label font's line height and recomputes radiusvalue from it.
	 * The preferred and minimum width is the sum of the children's preferred widths, with 10
	 * counted for any child of width zero. Example: 10 + label 40 + 10 + icon 12 + 10 = 82 wide,
	 * and font height 15 + 16 = 31 high.
	 */
	void resizeok() {
		String s = label.getText();
		Font f = getFont();
		//set the radius value
		textheight = label.getFontMetrics(label.getFont()).getHeight();
		radiusvalue = getRadiusValue(chipsradius);
		int bitmapwidth = 0;
		int bitmapheight = -1;
		if (imageLabel != null)
			bitmapwidth = imageLabel.getWidth();
		int myintwidth;
		if (etichetta != null) {
			myintwidth = FOO * 2 + label.getWidth() + 20 + etichetta.getWidth() + bitmapwidth;
		} else {
			myintwidth = FOO * 2 + label.getWidth() + bitmapwidth;
		}
		FOO = 0;
		int newsize = 0;
		Component c[] = this.getComponents();
		for (int i = 0; i < c.length; i++) {
			if (c[i].getPreferredSize().getWidth() == 0)
				newsize += 10;
			else
				newsize += c[i].getPreferredSize().getWidth();
		}
		this.setPreferredSize(new Dimension(newsize, textheight + FOOHEIGHT));
		this.setMinimumSize(new Dimension(newsize, textheight + FOOHEIGHT));
		this.validate();
	}
	
	/**
	 * Presses go to the container's shared listener, if one is set.
	 */
	public void mousePressed(MouseEvent e) {
		if (parent.getMouseListener() != null)
			parent.getMouseListener().mousePressed(e);
	}

	/**
	 * Clicks on the close icon are handled by Etichetta's own listener, since Swing delivers mouse
	 * events to the deepest component that listens for them.
	 */
	public void mouseClicked(MouseEvent e) {
		parent.sendClicked(this);
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * The repaint lets paintComponent switch to the rollover colors.
	 */
	public void mouseEntered(MouseEvent e) {
		mouseentered = true;
		this.repaint();
		parent.sendMouseEntered(this);
	}

	/**
	 * Swing also fires exit when the pointer moves onto the close icon. The pointer's screen
	 * position is therefore checked against the panel's screen bounds, and the container is told
	 * only when the pointer has really left the chip.
	 */
	public void mouseExited(MouseEvent e) {
		mouseentered = false;
		this.repaint();
		Rectangle r = getBounds();
		Point pt = getLocationOnScreen();
		r.x = pt.x;
		r.y = pt.y;
		Point mmm = e.getLocationOnScreen();
		if (!r.contains(mmm.getX(), mmm.getY()))
			parent.sendMouseExited(this);
	}

	/**
	 * Paints the rounded chip behind the children: an optional offset translucent shadow, then the
	 * fill, then a border as an outline or as a thick band.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int width = getWidth();
		int height = getHeight();
		int shadowGap = this.shadowGap;
		Color shadowColorA = new Color(shadowColor.getRed(), shadowColor.getGreen(), shadowColor.getBlue(), shadowAlpha);
		
		//set the Radius
		arcs = new Dimension(radiusvalue, radiusvalue);
		
		Graphics2D graphics = (Graphics2D) g;
		
		if (highQuality) {
			
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		}
		
		if (shady) {
			
			graphics.setColor(shadowColorA);
			
			graphics.fillRoundRect(shadowOffset, shadowOffset, width - strokeSize - shadowOffset, height - strokeSize - shadowOffset, arcs.width, arcs.height);
			
		} else {
			// With no shadow the fill still shrinks by one pixel, which keeps its right and bottom
			// edges inside the component.
			shadowGap = 1;
		}
		
		Color newcolor = null;
		// Fill priority: rollover background while hovered (if set), then a background set through
		// setBackgroundAndCheck, then white.
		if (mouseentered && isrolloverbackgroundset) {
			newcolor = rolloverbackground;
		}
		if (newcolor == null) {
			if (isbackgroundset) {
				newcolor = this.getBackground();
			} else {
				newcolor = color;
			}
		}
		graphics.setColor(newcolor);
		graphics.fillRoundRect(0, 0, width - shadowGap, height - shadowGap, arcs.width, arcs.height);	
		Color fillcolor = newcolor;
		newcolor = null;
		// If no border color applies, the graphics keeps the fill color, so a band drawn below
		// blends into the fill.
		if (mouseentered && cbhasrolloverborder) {
			newcolor = rollovercbbordercolor;
		} else if (cbhasborder) {
			newcolor = cbbordercolor;
		}
		if (newcolor != null)
			graphics.setColor(newcolor);
		// A rollover width only counts while hovered; otherwise the normal border is used, and a
		// width of zero or less gives a one-pixel outline.
		int localchips = 0;
		if (mouseentered && chipsrolloverborderwidth > 0) {
			localchips = chipsrolloverborderwidth;
		} else if (cbhasborder) {
			if (chipsborderwidth > 0) {
				localchips = chipsborderwidth;
			} else {
				graphics.drawRoundRect(0, 0, width - shadowGap, height - shadowGap, arcs.width, arcs.height);
			}
		}
		// The band is the full shape in the border color, covered by an inner shape in the fill
		// color, inset by the width with arcs reduced by it. Example: 60x32 with gap 1 and width 2
		// draws 59x31 at (0,0), then 55x27 at (2,2).
		if (localchips > 0) {
			graphics.fillRoundRect(0, 0, width - shadowGap, height - shadowGap, arcs.width, arcs.height);
			graphics.setColor(fillcolor);
			graphics.fillRoundRect(localchips, localchips, width - shadowGap - (localchips * 2), height - shadowGap - (localchips * 2), arcs.width - localchips, arcs.height - localchips);	
		}
		newcolor = null;
		// The label's color is set on each paint, so the text follows the hover state.
		if (mouseentered && isrolloverforegroundset) {
			newcolor = rolloverforeground;
		}
		if (newcolor == null)
			newcolor = getForeground();
		label.setForeground(newcolor);
		graphics.setColor(newcolor);
		graphics.setStroke(new BasicStroke(strokeSize));
		graphics.setStroke(new BasicStroke());
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
	public ImageIcon createImageIcon(String path) {
		URL imgURL = getClass().getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}

	/**
	 * Get the item text.
	 * 
	 * @return
	 */
	public String getItemText() {
		return text;
	}

	/**
	 * Set the item text.
	 */
	public void setItemText(String text, int textwidth, int textheight) {
		this.text = text;
		this.textwidth = textwidth;
		this.textheight = textheight;
		label.setText(text);
		resizeok();
		label.repaint();
		label.validate();
		this.validate();
		parent.repaint();
		parent.doLayout();
	}

	/**
	 * Set the text height.
	 * 
	 * @param height
	 */
	public void setTextHeight(int height) {
		this.textheight = height;
		radiusvalue = getRadiusValue(chipsradius);
		resizeok();
	}
	
	/**
	 * Can run from the JPanel constructor while label is still null, as the look and feel installs
	 * its font; the panel's own font is never changed here.
	 */
	public void setFont(java.awt.Font font) {
		if (label != null) {
			label.setFont(font);
			resizeok();
			this.validate();
			parent.repaint();
			parent.doLayout();
		}
	}
	
	public com.veltera.gui.ColorCmp getCBColor() {
		return cbcolor;
	}

	/**
	 * Returns the stored raw value for a flag combination; forecolor true selects the background
	 * fields. Example: (true, true, false) gives cbcolor's background if set, else colorbg.
	 * Combinations not listed return -1.
	 */
	public int getCBColor(boolean rgb, boolean forecolor, boolean intensity) {
		int n = -1;
		if (!rgb && !forecolor && !intensity) {
			n = colorfgbg;
		} else if (rgb && forecolor && !intensity) {
			if (cbcolor != null && cbcolor.isBackgroundSet()) {
				n = cbcolor.getBackground();
			} else {
				n = colorbg;
			}
		} else if (rgb && forecolor && intensity) {
			n = colorbgrgb;
		} else if (rgb && !forecolor && !intensity) {
			if (cbcolor != null && cbcolor.isForegroundSet()) {
				n = cbcolor.getForeground();
			} else {
				n = colorfg;
			}
		} else if (rgb && !forecolor && intensity) {
			n = colorfgrgb;
		}
		return n;
	}

	/**
	 * First stores value in the field picked by the flags. Then it merges whatever background and
	 * foreground the given ColorCmp has set into cbcolor, which is created if absent. It resolves
	 * each through ColorCmp.getRealColor and parent.getColor and applies the result to the panel
	 * and label. A null color only records the raw value.
	 */
	public void setCBColor(com.veltera.gui.ColorCmp color, int value, boolean rgb, boolean forecolor, boolean intensity) {
		if (!rgb && !forecolor && !intensity) {
			colorfgbg = value;
		} else if (rgb && forecolor && !intensity) {
			colorbg = value;
		} else if (rgb && forecolor && intensity) {
			colorbgrgb = value;
		} else if (rgb && !forecolor && !intensity) {
			colorfg = value;
		} else if (rgb && !forecolor && intensity) {
			colorfgrgb = value;
		}
		
		com.veltera.gui.ColorCmp c = cbcolor;
		if (c == null) {
			c = new com.veltera.gui.ColorCmp();
		}
		com.veltera.gui.ColorCmp cmp = null;
		int num = -1;		
		if (color != null) {
			if (color.isBackgroundSet()) {
				value = color.getBackground();
				if (com.veltera.gui.ColorCmp.isRGB(value)) {
					c.setBackRGB(value);
				} else {
					c.setBackground(value);
				}
				value = com.veltera.gui.ColorCmp.getRealColor(c.getBackground(),c.isBackIntensitySet());
				setBackgroundAndCheck(parent.getColor(value));
			}
			if (color.isForegroundSet()) {
				value = color.getForeground();
				if (com.veltera.gui.ColorCmp.isRGB(value)) {
					c.setForeRGB(value);
				} else {
					c.setForeground(value);
				}
				value = com.veltera.gui.ColorCmp.getRealColor(c.getForeground(),c.isForeIntensitySet());
				setForegroundAndCheck(parent.getColor(value));
			}
		}
		cbcolor = c;
	}

	public com.veltera.gui.ColorCmp getCBRolloverColor() {
		return rollovercbcolor;
	}

	/**
	 * Same flag mapping as getCBColor, reading the rollover fields and rollovercbcolor.
	 */
	public int getCBRolloverColor(boolean rgb, boolean forecolor,boolean intensity) {
		int n = -1;
		if (!rgb && !forecolor && !intensity) {
			n = rollovercolorfgbg;
		} else if (rgb && forecolor && !intensity) {
			if (rollovercbcolor != null && rollovercbcolor.isBackgroundSet()) {
				n = rollovercbcolor.getBackground();
			} else {
				n = rollovercolorbg;
			}
		} else if (rgb && forecolor && intensity) {
			n = rollovercolorbgrgb;
		} else if (rgb && !forecolor && !intensity) {
			if (rollovercbcolor != null && rollovercbcolor.isForegroundSet()) {
				n = rollovercbcolor.getForeground();
			} else {
				n = rollovercolorfg;
			}
		} else if (rgb && !forecolor && intensity) {
			n = rollovercolorfgrgb;
		}
		return n;
	}

	/**
	 * Works like setCBColor, but the resolved colors go to rolloverbackground and
	 * rolloverforeground, and their flags turn on for paintComponent; nothing in this class turns
	 * them off.
	 */
	public void setCBRolloverColor(com.veltera.gui.ColorCmp color, int value,boolean rgb, boolean forecolor, boolean intensity) {
		if (!rgb && !forecolor && !intensity) {
			rollovercolorfgbg = value;
		} else if (rgb && forecolor && !intensity) {
			rollovercolorbg = value;
		} else if (rgb && forecolor && intensity) {
			rollovercolorbgrgb = value;
		} else if (rgb && !forecolor && !intensity) {
			rollovercolorfg = value;
		} else if (rgb && !forecolor && intensity) {
			rollovercolorfgrgb = value;
		}
		
		com.veltera.gui.ColorCmp c = rollovercbcolor;
		if (c == null) {
			c = new com.veltera.gui.ColorCmp();
		}
		com.veltera.gui.ColorCmp cmp = null;
		int num = -1;
		if (color != null) {
			if (color.isBackgroundSet()) {
				value = color.getBackground();
				if (com.veltera.gui.ColorCmp.isRGB(value)) {
					c.setBackRGB(value);
				} else {
					c.setBackground(value);
				}
				value = com.veltera.gui.ColorCmp.getRealColor(c.getBackground(),c.isBackIntensitySet());
				rolloverbackground = parent.getColor(value);
				this.isrolloverbackgroundset = true;
			}
			if (color.isForegroundSet()) {
				value = color.getForeground();
				if (com.veltera.gui.ColorCmp.isRGB(value)) {
					c.setForeRGB(value);
				} else {
					c.setForeground(value);
				}
				value = com.veltera.gui.ColorCmp.getRealColor(c.getForeground(),c.isForeIntensitySet());
				rolloverforeground = parent.getColor(value);
				this.isrolloverforegroundset = true;
			}
		}
		rollovercbcolor = c;
	}

	/**
	 * Only repaints; the border does not change the chip's size.
	 */
	public void setCBBorderColor(java.awt.Color color, int value, boolean rgb) {
		if (value >= 0 && !rgb) {
			bordercolor = value;
		} else {
			bordercolorrgb = value;
		}
		if (color != null)
			this.cbhasborder = true;
		cbbordercolor = color;
		this.repaint();
	}

	public int getCBBorderColor(boolean rgb) {
		if (rgb) {
			return bordercolorrgb;
		} else {
			return bordercolor;
		}
	}

	public void setCBRolloverBorderColor(java.awt.Color color, int value, boolean rgb) {
		if (value >= 0 && !rgb) {
			rolloverbordercolor = value;
		} else {
			rolloverbordercolorrgb = value;
		}
		if (color != null)
			this.cbhasrolloverborder = true;
		rollovercbbordercolor = color;
		this.repaint();
	}
	
	public int getCBRolloverBorderColor(boolean rgb) {
		if (rgb) {
			return rolloverbordercolorrgb;
		} else {
			return rolloverbordercolor;
		}
	}
	
	/**
	 * Called when the close icon is clicked; the container receives this chip.
	 */
	public void sendClose() {
		parent.sendClose(this);
	}
	
	/**
	 * Lets presses on the close icon reach the container's listener like presses on the chip body.
	 */
	public void sendmousePressed(MouseEvent e) {
		if (parent.getMouseListener() != null)
			parent.getMouseListener().mousePressed(e);
	}
	
	/**
	 * Equal or out-of-range values are ignored; the chip's size stays as it is, only the arc
	 * changes.
	 */
	public void setChipsRadius(int value) {
		if (chipsradius != value && value >= 0 && value <= 100) {
			chipsradius = value;
			radiusvalue = getRadiusValue(chipsradius);
			this.validate();
			this.repaint();
			this.doLayout();
			this.validate();
		}
	}

	//recalcolare il nuovo radius
	private int getRadiusValue(int value) {
		// Truncates the percentage of textheight + FOOHEIGHT, e.g. 30% of (14 + 16) = 9.
		Double val = new Double(value);
		Double base = new Double(textheight + FOOHEIGHT);
		Double volt = val.doubleValue()/100;
		Double ret = volt * base.doubleValue();
		return ret.intValue();
	}

	/**
	 * Caller-owned payload; this class only stores and returns it.
	 */
	public void setHiddenData(Object o) {
		this.hiddendata = o;
	}

	public Object getHiddenData() {
		return hiddendata;
	}
	
	/**
	 * Set by Etichetta; no repaint is triggered here.
	 */
	public void setMouseentered(boolean param) {
		mouseentered = param;
	}
}
