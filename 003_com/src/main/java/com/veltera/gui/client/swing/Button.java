/*
 * A Swing push button that can show numbered bitmaps taken from one source image as its normal,
 * disabled, rollover and pressed icons, optionally draws its title onto the icon, and manages
 * flat, transparent, custom-border and state-dependent colour looks. Setters store their value in
 * a field and then rebuild icons through getIcon or repaint colours through updateBackground and
 * updateForeground. The mouse listener installed by the constructor keeps the hover flag current
 * and swaps borders and colours. Icon sizes are derived from the current size relative to
 * origSize, so setImage, setTransparentColor and resizes in setBounds rebuild all four icons
 * through setIcons.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiUtility;
import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.SwingConstants;

/**
 * Pushbutton.
 */
public class Button extends javax.swing.JButton {

	/**
	 * Serial ID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default disabled foreground color.
	 */
	private static final Color defDisabledForeground;

	/**
	 * Transparent option.
	 */
	private boolean transparent;

	/**
	 * Flat option.
	 */
	private boolean flat;

	/**
	 * Button title.
	 */
	private String title;

	/**
	 * Button tool tip text.
	 */
	private String toolTipText;

	/**
	 * Image.
	 */
	private Image image;

	/**
	 * Copy of image with transparentColor made transparent, or null when no transparent colour is
	 * set; getIcon uses it in preference to image.
	 */
	private Image imageWithTC;

	/**
	 * Original border.
	 */
	private final javax.swing.border.Border defaultBorder;

	/**
	 * Select bitmap number.
	 */
	private int bitmapNumber;

	/**
	 * Disabled bitmap number.
	 */
	private int bitmapDisabled;

	/**
	 * Pressed bitmap number.
	 */
	private int bitmapPressed;

	/**
	 * Rollover bitmap number.
	 */
	private int bitmapRollover;

	/**
	 * Bitmap width set by the caller.
	 */
	private int bitmapWidth;

	/**
	 * Bitmap height.
	 */
	private int imageHeight;

	/**
	 * Bitmap width.
	 */
	private int imageWidth;
	/**
	 * Component size captured when hasBitmap flips; getIcon uses it as the baseline for growing or
	 * scaling the bitmap as the button is resized.
	 */
	private Dimension origSize;

	/**
	 * Scale bitmap with best quality flag.
	 */
	private boolean scaleBestQuality;

	/**
	 * Multiline option.
	 */
	private boolean multiline;

	/**
	 * Title position option.
	 */
	private int titlePosition;

	/**
	 * Image option.
	 */
	private boolean hasBitmap;

	/**
	 * Title mnemonic.
	 */
	private char mnemonic;

	/**
	 * Scale bitmap in Pixel to this size.
	 */
	private Dimension scalebitmaptosize;

	/**
	 * Use text on icon option.
	 */
	private boolean usetextonicon;

	/**
	 * Disabled background color.
	 */
	private Color disabledBackground;

	/**
	 * Disabled foreground color.
	 */
	private Color disabledForeground;

	/**
	 * Transparent color, -1 for none.
	 */
	private int transparentColor = -1;

	/**
	 * Default background.
	 */
	private Color background;

	/**
	 * Default foreground.
	 */
	private Color foreground;

	/**
	 * Rollover background color.
	 */
	private Color rolloverBackground;

	/**
	 * Rollover foreground color.
	 */
	private Color rolloverForeground;

	/**
	 * Is the mouse on the button.
	 */
	private boolean isMouseHovering;

	/**
	 * Custom border width.
	 */
	private java.util.Vector<Integer> borderWidth;

	/**
	 * Custom border color.
	 */
	private Color borderColor;

	/**
	 * Custom rollover border color.
	 */
	private Color rolloverBorderColor;

	/**
	 * Bitmap Scale.
	 */
	private int bitmapScale;
	
	static {
		// Looked up once at class load: the look-and-feel's disabled text colour, then its
		// disabled foreground, then a fixed gray.
		Color color = javax.swing.UIManager.getColor("Button.disabledText");
		if (color == null)
			color = javax.swing.UIManager.getColor("Button.disabledForeground");
		if (color == null)
			color = new javax.swing.plaf.ColorUIResource(153, 153, 153); // This is 0.6 gray
		defDisabledForeground = color;
	}

	/**
	 * Constructs an empty pushbutton
	 */
	public Button() { 
		// Saved before any flat setting removes it, so setFlat(false) can put it back.
		defaultBorder = getBorder();
		setIconTextGap(3);
		// The first handler sets the hover flag and the second clears it before the colour updates
		// run, because updateBackground and updateForeground read that flag.
		addMouseListener(IsguiUtility.mouseAdapter(e-> {
			isMouseHovering = true;
			if (isEnabled()) {
				if (shouldManageBorder()) {
					// Bevel borders are used only when shouldManageBorder holds, so buttons with
					// custom borders or rollover colours keep their own borders.
					setBorder(javax.swing.BorderFactory.createRaisedSoftBevelBorder());
				}
				if (rolloverBackground != null)
					updateBackground();
				if (rolloverForeground != null)
					updateForeground();
				// Flat buttons with a rollover border colour swap to a matte border in that colour
				// while hovered; leaving restores the custom border, or no border if no border
				// colour was set.
				if (rolloverBorderColor != null && flat)
					setBorder(getCustomRolloverBorder());
			}
		}, e -> {
			isMouseHovering = false;
			if (isEnabled()) {
				if (shouldManageBorder()) {
					setBorder(null);
				}
				if (rolloverBackground != null)
					updateBackground();
				if (rolloverForeground != null)
					updateForeground();
				if (rolloverBorderColor != null && flat)
					setBorder(borderColor != null ? getCustomBorder() : null);
			}
		}, e -> {
			if (shouldManageBorder()) {
				if (isEnabled()) {
					setBorder(javax.swing.BorderFactory.createLoweredSoftBevelBorder());
				}
			}
		}, e -> {
			if (shouldManageBorder()) {
				if (isEnabled()) {
					// The raised bevel returns only if the pointer is still inside the button when
					// released.
					if (contains(e.getPoint())) {
						setBorder(javax.swing.BorderFactory.createRaisedSoftBevelBorder());
					}
				}
			}
		}, null));
	}

	private javax.swing.border.MatteBorder getCustomRolloverBorder() {
		return getCustomBorder(rolloverBorderColor);
	}

	private javax.swing.border.MatteBorder getCustomBorder() {
		return getCustomBorder(borderColor != null ? borderColor : Color.darkGray);
	}

	/**
	 * Vector entries map in order to top, left, bottom, right, and missing ones default to 1; for
	 * example [2, 0] gives top 2, left 0, bottom 1, right 1.
	 */
	private javax.swing.border.MatteBorder getCustomBorder(Color color) {
		if (borderWidth != null) {
			final int size = borderWidth.size();
			return new javax.swing.border.MatteBorder(
					size > 0 ? borderWidth.elementAt(0) : 1, 
					size > 1 ? borderWidth.elementAt(1) : 1, 
					size > 2 ? borderWidth.elementAt(2) : 1, 
					size > 3 ? borderWidth.elementAt(3) : 1, color);
		} else {
			return new javax.swing.border.MatteBorder(1, 1, 1, 1, color);
		}
	}

	/**
	 * Bevel handling is for flat bitmap buttons with no custom border width and no rollover
	 * border, background or foreground colour.
	 */
	private boolean shouldManageBorder() {
		return hasBitmap 
				&& flat 
				&& borderWidth == null 
				&& rolloverBorderColor == null
				&& rolloverBackground == null
				&& rolloverForeground == null;
	}

	@Override
	public void setBackground(Color bg) {
		// The requested colour is kept so that updateBackground can return to it after hover or
		// disabling; what is actually painted depends on that state.
		background = bg;
		updateBackground();
	}

	@Override
	public void setForeground(Color fg) {
		foreground = fg;
		updateForeground();
	}

	public void setHasBitmap(boolean hasbitmap) {
		if (this.hasBitmap != hasbitmap) {
			this.hasBitmap = hasbitmap;
			// The size at the moment a bitmap is first assigned or removed becomes the baseline
			// for later icon sizing.
			this.origSize = getSize();
		}
	}

	public void setMultiline(boolean flag) {
		this.multiline = flag;
		setTitle(title);
	}

	public void setBitmapNumber(int num) {
		this.bitmapNumber = num;
		// Before an image exists the number is only stored; setImage later builds every icon from
		// it through setIcons.
		if (image != null)
			setIcon(getIcon(this.bitmapNumber));
	}

	public void setBitmapDisabled(int num) {
		this.bitmapDisabled = num;
		if (image != null)
			setDisabledIcon(getIcon(this.bitmapDisabled));
	}

	public void setBitmapRollover(int num) {
		this.bitmapRollover = num;
		if (image != null)
			setRolloverIcon(getIcon(this.bitmapRollover));
	}

	public void setBitmapPressed(int num) {
		this.bitmapPressed = num;
		if (image != null)
			setPressedIcon(getIcon(this.bitmapPressed));
	}

	public void setBitmapWidth(int w) {
		this.bitmapWidth = w;
	}

	/**
	 * Returns null for a number of zero or less, or when no image is set; otherwise it picks the
	 * bitmap of that number at a computed size, then wraps it as a plain icon or as a TextOnIcon
	 * carrying the title.
	 */
	private javax.swing.Icon getIcon(int num) {
		if (num <= 0)
			return null;

		Image srcImage = imageWithTC != null ? imageWithTC : image;
		if (srcImage == null) { 
			return null;
		}
		Dimension comp = getSize();
		int bmpWidth;
		// An explicit bitmapWidth wins; with a fixed size, title position or scale, the image
		// width is kept; otherwise it grows with the button, e.g. image width 16, original width
		// 24, current width 40 gives 32.
		if (bitmapWidth>0) {
			bmpWidth = this.bitmapWidth;
		} else if (scalebitmaptosize != null || titlePosition != 0 || bitmapScale > 0) {
			bmpWidth = this.imageWidth;
		} else {
			bmpWidth = this.imageWidth + comp.width - origSize.width;
		}
		
		int bmpHeight;
		if (scalebitmaptosize != null || titlePosition != 0 || bitmapScale > 0) {
			bmpHeight = this.imageHeight;
		} else {
			bmpHeight = this.imageHeight + comp.height - origSize.height;
		}
		
		// True when a positive target height is set and the preferred height exceeds it; the scale
		// branch is then skipped and the bitmap is scaled to scalebitmaptosize instead, zero
		// dimensions falling back to the preferred size.
		boolean releveBitmap = this.scalebitmaptosize != null && this.scalebitmaptosize.height > 0
				&& getPreferredSize().height > this.scalebitmaptosize.height;
		Image img;
		if (bitmapScale > 0 && !releveBitmap && (titlePosition == 0 || origSize != null)) {
			int type;
			int quality; 
			// Scale setting 1 and 2 select different type and quality values that are handed
			// unchanged to IsguiUtility.scale.
			if (bitmapScale == 1) {
				type = 5;
				quality = 0;
			} else {
				type = 7;
				quality = 1;
			}
			if (titlePosition != 0) {
				img = ScreenUtility.getImage(bmpWidth, bmpHeight, srcImage, num);
				// Factors are current size over origSize; e.g. 60x30 against 40x20 gives 1.5 each,
				// turning a 16x16 bitmap into 24x24.
				float scaleX = (float)comp.width / origSize.width;
				float scaleY = (float)comp.height / origSize.height;
				if (img != null && (scaleX != 1 || scaleY != 1)) {
					img = IsguiUtility.scale(img, Math.round(scaleX*img.getWidth(null)), Math.round(scaleY*img.getHeight(null)), quality, type, false);
				}
			} else {
				img = ScreenUtility.getImage(bitmapWidth==0 ? srcImage.getWidth(null) : bmpWidth, srcImage.getHeight(null), srcImage, num);
				// Without a title position the bitmap fills the button less an 8 by 7 pixel
				// margin, e.g. a 48x32 button gets a 40x25 image.
				if (img != null && (comp.width - 8 != img.getWidth(null) || comp.height - 7 != img.getHeight(null))) {
					img = IsguiUtility.scale(img, comp.width - 8, comp.height - 7, quality, type, false);
				}
			}
		} else {
			img = ScreenUtility.getImage(bmpWidth, bmpHeight, srcImage, num);
		}
		if (img == null) {
			return null;
		}
		if (releveBitmap) {
			img = ScreenUtility.scale(
					img, 
					this.scalebitmaptosize.width > 0 ? this.scalebitmaptosize.width : getPreferredSize().width,
							this.scalebitmaptosize.height > 0 ?  this.scalebitmaptosize.height : getPreferredSize().height,
									3, 5, scaleBestQuality);
			return new javax.swing.ImageIcon(img);
		} else if (usetextonicon && title != null) {
			// The trimmed title and the mnemonic index found in it are handed to the icon, which
			// draws them using the current foreground colour and font.
			StringBuffer sb = new StringBuffer(ScreenUtility.rightTrim(title));
			int mnemonicIdx = ScreenUtility.getMnemonicIdx(sb);
			TextOnIcon icon = new TextOnIcon(img, sb.toString(),
					titlePosition, getForeground(), getFont());
			icon.setMnemonicIndex(mnemonicIdx);
			return icon;
		} else {
			return new javax.swing.ImageIcon(img);
		}

	}

	public void setImage(Image image, int imageWidth, int imageHeight, int transColor) {
		// Nothing is rebuilt when image, both sizes and transparent colour are all unchanged.
		if (this.image != image || this.imageWidth != imageWidth || this.imageHeight != imageHeight || this.transparentColor != transColor) {
			// Called before the fields change so that origSize records the size at the moment the
			// bitmap arrives.
			setHasBitmap(image != null);
			this.image = image;
			this.imageHeight = imageHeight;
			this.imageWidth = imageWidth;
			// A number of 0 would make getIcon return null, so the first bitmap is used by
			// default.
			if (bitmapNumber == 0)
				bitmapNumber = 1;
			this.transparentColor = transColor;
			// Must run before setIcons, since getIcon reads imageWithTC.
			setImageWithTC();
			setIcons();
			if (hasBitmap) {
				// A flat button that has a pressed bitmap shows the press through its icon, so no
				// border is painted.
				if (bitmapPressed > 0 && flat) {
					setBorderPainted(false);
				} else {
					setBorderPainted(true);
				}
			}
		}
	}

	private void setImageWithTC() {
		// A negative transparent colour, -1 by default, means no colour is made transparent.
		if (image != null && transparentColor >= 0) { 
			imageWithTC = ScreenUtility.makeColorTransparent(image,	transparentColor);
		} else {
			imageWithTC = null;
		}
	}

	private void setIcons() {

		setIcon(getIcon(this.bitmapNumber));
		setDisabledIcon(getIcon(this.bitmapDisabled));
		setRolloverIcon(getIcon(this.bitmapRollover));
		setPressedIcon(getIcon(this.bitmapPressed));

	}

	public void setTransparent(boolean transparent) {
		if (this.transparent != transparent) {
			this.transparent = transparent;
			setOpaque(!this.transparent);
		}
	}

	public void setFlat(boolean flat) {
		if (this.flat != flat) {
			this.flat = flat;
			if (this.flat) {
				// Flat buttons lose border and fill but stay opaque unless transparent, so their
				// background colour still shows.
				setBorder(null);
				setContentAreaFilled(false);
				if (!transparent) {
					setOpaque(true);
				}
				if (bitmapPressed > 0)
					setBorderPainted(false);
			} else {
				if (defaultBorder != null) {
					setBorder(defaultBorder);
				}
				setContentAreaFilled(true);
			}
			// Disabled colours apply only to flat buttons, so colours are recomputed whenever
			// flatness changes.
			updateColors();
		}
	}

	public void setTitle(String title) {
		this.title = title;
		String sb = ScreenUtility.rightTrim(this.title);
		if (sb != null) {
			StringBuffer text = new StringBuffer(sb);
			int mn = ScreenUtility.getMnemonicIdx(text);
			if ( mn >= 0 ) {
				mnemonic = text.charAt(mn);
			}
			// A bitmap button without a title position shows no text; the title becomes the
			// tooltip unless an explicit tooltip was set.
			if (hasBitmap && titlePosition <= 0) {
				setText(null);
				if (toolTipText == null || toolTipText.length()==0) {
					super.setToolTipText(RemoteBaseGUIControl.buildTitle(text.toString(), mn,false));
				}
			} else if (multiline) {
				if (!usetextonicon) {
					setText(RemoteBaseGUIControl.buildTitle(text.toString(), mn, true));
				}
			} else {
				// When the title is drawn on the icon, no text is set; the icon is rebuilt to
				// carry the new title.
				if (usetextonicon) {
					if(image != null)
						setIcon(getIcon(this.bitmapNumber));
				} else {
					setText(text.toString());
					// The index is checked against the text length before being used as the
					// displayed mnemonic.
					if (mn >= 0 && mn < text.length()) {
						setDisplayedMnemonicIndex(mn);
					}
				}
			}
		}
	}

	@Override
	public void setToolTipText(String tip) {
		super.setToolTipText(tip);
		this.toolTipText = tip;
		// Clearing the tooltip re-runs setTitle so an icon-only button gets its title back as the
		// tooltip.
		if (tip == null || tip.length() == 0) {
			if (title != null && hasBitmap && titlePosition <= 0) {
				setTitle(title);
			}
		}
	}

	public char getMnemonicChar() {
		return mnemonic;
	}

	public void setTitlePosition(int titlePosition) {
		final int oldTitlePosition = this.titlePosition;
		this.titlePosition = titlePosition;
		usetextonicon = false;
		// Positions 1 to 5 place text around or over the icon, 6 to 13 draw the text into the
		// icon, and other values leave the text positions as they were.
		switch (this.titlePosition) {
		case 0:
			// image 
			break;
		case 1:
			// left of image
			setHorizontalTextPosition( SwingConstants.LEFT );
			setVerticalTextPosition( SwingConstants.CENTER );
			break;
		case 2:
			// right of image
			setHorizontalTextPosition( SwingConstants.RIGHT );
			setVerticalTextPosition( SwingConstants.CENTER );
			break;
		case 3:
			// above image
			setHorizontalTextPosition( SwingConstants.CENTER );
			setVerticalTextPosition( SwingConstants.TOP );
			break;
		case 4:
			// below image
			setHorizontalTextPosition( SwingConstants.CENTER );
			setVerticalTextPosition( SwingConstants.BOTTOM );
			break;
		case 5:
			// on image
			setHorizontalTextPosition( SwingConstants.CENTER );
			setVerticalTextPosition( SwingConstants.CENTER );
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			// text drawn on the icon
			usetextonicon = true;
			break;
		}

		if (image != null) {
			if (usetextonicon) {
				setText(null);
				setBorderPainted(false);
			} else {

				if (bitmapPressed > 0 && flat)
					setBorderPainted(false);
				else
					setBorderPainted(true);
			}
			setTitle(title);
			setIcon(getIcon(this.bitmapNumber));
		}

		// Runs whenever the position moves between zero and non-zero, even without an image,
		// because setTitle chooses between tooltip and text by this value.
		if (oldTitlePosition == 0 ^ this.titlePosition == 0) {
			setTitle(title);
		}

	}

	@Override
	public void setEnabled(boolean b) {
		// Disabled flat buttons lose their border; on re-enabling, the custom border returns
		// unless only a rollover border colour is set.
		if (!b) {
			if (flat)
				setBorder(null);
		} else if (flat && !isEnabled() && (borderWidth != null || borderColor != null)
				&& !(borderColor == null && rolloverBorderColor != null)) {
			setBorder(getCustomBorder());
		}
		// Taken before super.setEnabled, which changes what isEnabled returns.
		boolean enabledStateHasChanged = isEnabled() != b;
		super.setEnabled(b);
		if (enabledStateHasChanged) { // refresh the colors for the new state
			updateColors();
		}
	}

	public void setScaleBitmapToSize(Dimension scalebitmaptosize, boolean bestQuality) {
		this.scalebitmaptosize = scalebitmaptosize;
		this.scaleBestQuality = bestQuality;
	}


	/**
	 * Returns the caller-set bitmapWidth, not the imageWidth passed to setImage.
	 */
	public int getImageWidth() {
		return bitmapWidth;
	}
	@Override
	public void setBounds(int x, int y, int width, int height) {

		// The old size is read before super.setBounds replaces it.
		Dimension d = getSize();
		super.setBounds(x, y, width, height);
		// Only bitmap buttons without a fixed target size rebuild icons on resize: always when
		// scaled, otherwise only with title position 0 and a height change or no explicit bitmap
		// width.
		if (hasBitmap && scalebitmaptosize == null && (d.width != width || d.height != height) ){
			if (bitmapScale > 0) {
				setIcons();
			} else if (titlePosition == 0 && (d.height != height || bitmapWidth == 0)) {
				setIcons();						
			}
		}
	}

	public void setCustomBorder(java.util.Vector<Integer> border, Color color) {
		this.borderWidth = border;
		this.borderColor = color;
		// Only flat buttons get the border now; when just a rollover border colour exists, the
		// border appears only on hover.
		if (flat && !(this.borderColor == null && rolloverBorderColor != null)) {
			setBorder(getCustomBorder());
		}
	}

	public void setRolloverBorderColor(Color rolloverColor) {
		rolloverBorderColor = rolloverColor;
	}

	public Color getDisabledBackground() {
		return disabledBackground;
	}

	public void setDisabledBackground(Color disabledBackground) {
		this.disabledBackground = disabledBackground;
		// Applied immediately only while disabled; otherwise it takes effect when the state
		// changes.
		if (!isEnabled()) {
			updateBackground();
		}
	}

	public Color getDisabledForeground() {
		return disabledForeground;
	}

	public void setDisabledForeground(Color disabledForeground) {
		this.disabledForeground = disabledForeground;
		if (!isEnabled()) {
			updateForeground();
		}
	}

	public Color getRolloverBackground() {
		return rolloverBackground;
	}

	public void setRolloverBackground(Color rolloverBackground) {
		this.rolloverBackground = rolloverBackground;
		if (isEnabled()) {
			updateBackground();
		}
	}

	public Color getRolloverForeground() {
		return rolloverForeground;
	}

	public void setRolloverForeground(Color rolloverForeground) {
		this.rolloverForeground = rolloverForeground;
		if (isEnabled()) {
			updateForeground();
		}
	}

	private void updateColors() {
		updateBackground();
		updateForeground();
	}

	private void updateBackground() {
		if (isEnabled()) {
			// The rollover colour applies only while enabled and hovered.
			if (isMouseHovering && rolloverBackground != null) {
				super.setBackground(rolloverBackground);
			} else {
				super.setBackground(background);
			}
		} else {
			// A disabled button that is not flat keeps whatever background it had.
			if (flat && disabledBackground != null) {
				super.setBackground(disabledBackground);
			}
		}
	}

	private void updateForeground() {
		// The old colour is kept because text-on-icon icons draw in the foreground colour and must
		// be rebuilt when it changes.
		Color oldFg = super.getForeground();
		Color newFg = null;
		if (isEnabled()) {
			if (isMouseHovering && rolloverForeground != null) {
				super.setForeground(newFg = rolloverForeground);
			} else {
				super.setForeground(newFg = foreground);
			}
		} else {
			if (flat && disabledForeground != null) {
				super.setForeground(newFg = disabledForeground);
			} else {
				// Without a flat disabled colour, the class-wide default disabled colour is used.
				super.setForeground(defDisabledForeground);
			}
		}
		if (usetextonicon && newFg != null && newFg != oldFg) {
			setIcon(getIcon(this.bitmapNumber));
		}
	}

	public int getTransparentColor() {
		return transparentColor;
	}

	public void setTransparentColor(int transparentColor) {
		if (this.transparentColor != transparentColor) {
			this.transparentColor = transparentColor;
			setImageWithTC();
			setIcons();
		}
	}

	public int getBitmapScale() {
		return bitmapScale;
	}

	public void setBitmapScale(int bitmapScale) {
		// Only 1 and 2 are kept; any other value becomes 0, meaning no scaling. Icons are not
		// rebuilt here.
		switch (bitmapScale) {
		case 1:
		case 2:
			this.bitmapScale = bitmapScale;
			break;
		default: // no scaling
			this.bitmapScale = 0;
		}		
	}
}
