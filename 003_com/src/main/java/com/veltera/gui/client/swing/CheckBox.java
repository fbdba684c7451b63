/*
 * Extends the Swing check box so it can show either the standard box, optionally scaled to the
 * component height, or pictures cut by index from one image for each button state, with its own
 * colors for normal, disabled and hover states. Setters store values in fields and then recompute
 * Swing properties through a few shared helpers: setIcons and getIcon for pictures,
 * updateBackground and updateForeground for colors, setTitle for text and tooltip, and
 * updateIconTextGap for spacing. The listeners added by the constructor keep bevel borders and
 * colors in step with hover and selection. getIcon and scaleDefaultIcon measure the current size
 * against origSize, which only setHasBitmap records, so the size at that call becomes the baseline
 * for stretching.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiUtility;
import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

/**
 * Swing check box object.
 **/
public class CheckBox extends javax.swing.JCheckBox {

	private static final long serialVersionUID = 1L;

	/**
	 * When leftText is on and leftTextAlignment equals this value, updateIconTextGap widens the
	 * gap so the text stays at the left and the box moves to the right edge.
	 */
	private static final int LEFT_TEXT_LEFT = 1;

	/**
	 * Static metrics of a plain JCheckBox, filled by the first instance and shared by all;
	 * setBoundsMinimized uses them.
	 */
	private static Dimension dimcb;
	private static Insets inscb;
	private static Insets inscbbrd;

	private boolean flat;
	private String title;
	private String toolTipText;
	private java.awt.Image image;

	private javax.swing.border.Border defaultBorder;

	/**
	 * Picture indexes passed to ScreenUtility.getImage for each button state; a value of zero or
	 * less makes getIcon return null, so that state has no picture.
	 */
	private int bitmapNumber;
	private int bitmapDisabled;
	private int bitmapDisabledSelected;
	private int bitmapPressed;
	private int bitmapRollover;
	private int bitmapSelected;
	private int bitmapRolloverSelected;
	/**
	 * A value above zero fixes the picture width; zero lets getIcon derive it from imageWidth and
	 * the component size.
	 */
	private int bitmapWidth;

	private int imageHeight;
	private int imageWidth;
	/**
	 * Component size when setHasBitmap last ran; the baseline for picture stretching and default
	 * icon scaling.
	 */
	private Dimension origSize;
	private boolean multiline;
	/**
	 * 0 shows only the picture and moves the title into the tooltip; 1, 2, 3 and 4 put the text
	 * left, right, above or below.
	 */
	private int titlePosition;
	private boolean hasBitmap;
	private boolean vTop;

	private char mnemonic;

	/**
	 * Gap read on first use, before any widening, so updateIconTextGap can always start again from
	 * it.
	 */
	private Integer defaultIconTextGap;
	private int leftTextAlignment;
	private boolean leftText;

	/**
	 * Colors as requested; the color actually shown is derived from these by updateBackground and
	 * updateForeground.
	 */
	private java.awt.Color background;
	private java.awt.Color foreground;
	private java.awt.Color disabledBackground;
	private java.awt.Color disabledForeground;
	private java.awt.Color rolloverBackground;
	private java.awt.Color rolloverForeground;

	private boolean isMouseHovering;

	private boolean scaleDefaultIcon;

	/**
	 * 0 means no scaling, while 1 and 2 choose the scaling settings in getIcon; setBitmapScale
	 * turns any other value into 0.
	 */
	private int bitmapScale;

	public CheckBox() {
		super();

		setOpaque(true);

		// When the throwaway box has a border, its insets replace the margin as inscb.
		if (dimcb == null) {
			JCheckBox c = new JCheckBox();
			dimcb = c.getPreferredSize();

			inscb = c.getMargin();

			if (c.getBorder() != null) {
				inscbbrd = c.getBorder().getBorderInsets(c);
			}

			if (inscbbrd != null) {
				inscb = inscbbrd;
			}
		}

		// Each selection change redraws the bevel and rebuilds the default box images, because the
		// selected state uses a different image pair.
		addItemListener(e -> {
			drawBorder(isSelected());
			if (scaleDefaultIcon) { scaleDefaultIcon();	}
		});

		// The first handler marks hover and gives a flat bitmap box without a selected picture a
		// raised bevel, the second clears both, and the fourth also drops that bevel; the colors
		// are recomputed only when a rollover color exists.
		addMouseListener(IsguiUtility.mouseAdapter(e -> {
			isMouseHovering = true;
			if (isEnabled()) {
				if (flat && hasBitmap && bitmapSelected == 0 && !isSelected()) {
					setBorder(BorderFactory.createRaisedSoftBevelBorder());
				}
				if (rolloverBackground != null || rolloverForeground != null) {
					updateColors();
				}
			}
		}, e -> {
			isMouseHovering = false;
			if (isEnabled()) {
				if (flat && hasBitmap && bitmapSelected == 0 && !isSelected()) {
					setBorder(null);
				}
				if (rolloverBackground != null || rolloverForeground != null) {
					updateColors();
				}
			}
		}, null, e -> {
			if (flat && hasBitmap && bitmapSelected == 0 && isEnabled() && !isSelected()) {
				setBorder(null);
			}
		}, null));
		
	}

	/**
	 * Acts only on change, and only for a box without a bitmap: turning it on loads the default
	 * images for the current selection, unscaled until scaleDefaultIcon runs; turning it off sets
	 * null icons so the look and feel draws the box.
	 */
	void setScaleDefaultIcon(boolean b) {
		if (b != scaleDefaultIcon) {
			scaleDefaultIcon = b;
			if (!hasBitmap) {
				if (scaleDefaultIcon) {
					Image[] scaledImages = RemoteBaseGUIControl.getDefaultScalableCheckBoxImages(isSelected());
					setIcon(new ImageIcon(scaledImages[0]));
					setDisabledIcon(new ImageIcon(scaledImages[1]));
				} else {
					setIcon(null);
					setDisabledIcon(null);
				}
			}
		}
	}
	
	private void updateColors() {
		updateBackground();
		updateForeground();
	}

	/**
	 * Enabled: rollover color while hovering, base color otherwise; disabled: disabledBackground
	 * when set, else the base color. The super call leaves the stored field alone.
	 */
	private void updateBackground() {
		if (isEnabled()) {
			if (isMouseHovering && rolloverBackground != null) {
				super.setBackground(rolloverBackground);
			} else {
				super.setBackground(background);
			}			
		} else if (disabledBackground != null) {
			super.setBackground(disabledBackground);
		} else {
			super.setBackground(background);			
		}
	}

	private void updateForeground() {
		if (isEnabled()) {
			if (isMouseHovering && rolloverForeground != null) {
				super.setForeground(rolloverForeground);
			} else {
				super.setForeground(foreground);
			}			
		} else if (disabledForeground != null) {
			super.setForeground(disabledForeground);
		} else {
			super.setForeground(foreground);			
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The old state is compared so colors and the default icon are rebuilt only on a real
		// change.
		boolean oldEnabled = isEnabled();
		super.setEnabled(enabled);
		if (oldEnabled != enabled) {
			updateColors();
			if (scaleDefaultIcon) {
				scaleDefaultIcon();
			}
		}
	}

	@Override
	public void setBackground(java.awt.Color c) {
		// Routed through updateBackground, so while hovering the rollover color stays shown and
		// the new base color appears on exit.
		background= c;
		updateBackground();
	}

	@Override
	public void setForeground(java.awt.Color c) {
		// Wrapping marks the color as a UIResource, which look-and-feel install code treats as a
		// default it may replace.
		if (c != null && !(c instanceof javax.swing.plaf.ColorUIResource)) {
			c = new javax.swing.plaf.ColorUIResource(c);
		}
		foreground= c;
		updateForeground();
	}

	/**
	 * Toggle bitmap.
	 */
	public void setHasBitmap(boolean hasBitmap_) {
		if ( hasBitmap != hasBitmap_ ) {
			hasBitmap = hasBitmap_;
		}
		// origSize is reset even when the flag is unchanged, so each setImage call takes the
		// current size as the new baseline.
		origSize = getSize();
	}

	/**
	 * Toggle vertical position.
	 */
	public void setVTop(boolean vTop_) {
		vTop= vTop_;
		// Positions 3 and 4 set their own vertical text position in setTitlePosition, so vTop
		// leaves them as they are.
		if (titlePosition == 3 || titlePosition == 4) {
			// keep position
		} else if (vTop) {
			setVerticalTextPosition(JCheckBox.TOP);
			setVerticalAlignment(JCheckBox.TOP);
		} else {
			setVerticalTextPosition(JCheckBox.CENTER);
			setVerticalAlignment(JCheckBox.CENTER);
		}
	}

	/**
	 * Only for a plain box with no bitmap and no title. With dimcb width 21 and side insets 4 and
	 * 4, the limit is 14: width 14 goes on, width 15 returns, and the box gets width 13 with only
	 * top and bottom insets. super.setBounds skips the icon and gap updates of setBounds.
	 */
	public void setBoundsMinimized(int x, int y, int width, int height) {
		if ( inscb == null || hasBitmap
				|| title != null && title.length() != 0 ||
				dimcb == null || dimcb.width <= 0)
			return;
		if (width > dimcb.width - inscb.left - inscb.right+1 ) return;
		setMargin(null);
		int w;
		if (width <= dimcb.width - inscb.right - inscb.left + 1) {
			setBorder(BorderFactory.createEmptyBorder(inscb.top, 0, inscb.bottom, 0));
			w = dimcb.width - inscb.right - inscb.left;
		} else if (leftText) {
			setBorder(BorderFactory.createEmptyBorder(inscb.top, 0, inscb.bottom, inscb.right));
			w = getPreferredSize().width;
		} else {
			setBorder(BorderFactory.createEmptyBorder(inscb.top, inscb.left, inscb.bottom, 0));
			w = getPreferredSize().width;
		}
		super.setBounds(x, y, w, height);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		// The old size is kept so icons, gap and default icon are rebuilt only for the dimension
		// that changed. Without scaling, image-only pictures are rebuilt on a height change, or on
		// any change when no fixed bitmapWidth is set, since their width then comes from the size.
		Dimension oldSize = getSize();
		super.setBounds(x, y, width, height);
		if (hasBitmap && (oldSize.width != width || oldSize.height != height)) {
			if (bitmapScale > 0) {
				setIcons();
			} else if (titlePosition == 0
					&& (oldSize.height != height || bitmapWidth == 0)) {
				setIcons();
			}
		}
		if (oldSize.width != width) {
			updateIconTextGap();
		}
		if (oldSize.height != height) {
			scaleDefaultIcon();
		}
	}
	
	/**
	 * Scale default icon
	 */
	private void scaleDefaultIcon() {
		// Factor is current height over baseline height: baseline 20 and now 30 gives 1.5. Nothing
		// scales until setHasBitmap has set origSize.
		if (hasBitmap || !scaleDefaultIcon || origSize == null) {
			return;
		}
		float scaleFactor = (float)getSize().height / origSize.height;
		Image[] scaledImages = RemoteBaseGUIControl.getDefaultScalableCheckBoxImages(isSelected());
		scaledImages[0] = RemoteBaseGUIControl.getScaledImage(scaledImages[0], scaleFactor);
		scaledImages[1] = RemoteBaseGUIControl.getScaledImage(scaledImages[1], scaleFactor);
		setIcon(new ImageIcon(scaledImages[0]));
		setDisabledIcon(new ImageIcon(scaledImages[1]));
	}

	@Override
	public void setFont(java.awt.Font ft) {
		super.setFont(ft);
		updateIconTextGap();
	}

	/**
	 * Set leftText property.
	 */
	public void setLeftText(boolean leftText) {
		// Maps onto title position 1 or 2, unless the text is above or below.
		this.leftText = leftText;
		if (this.leftText) {
			if (titlePosition != 4 && titlePosition != 3) {
				setTitlePosition(1);
			}
		} else {
			if (titlePosition != 4
					&& titlePosition != 3) {
				setTitlePosition(2);
			}
		}
	}

	/**
	 * Toggle multiline.
	 */
	public void setMultiline(boolean multiline) {
		this.multiline = multiline;
		// Re-runs setTitle with the stored title so the text is rebuilt in the new mode.
		setTitle(title); // update with multiline status
	}

	/**
	 * Set bitmap number.
	 */
	public void setBitmapNumber(int number) {
		// The icon is rebuilt now only when an image exists; otherwise setImage picks up the
		// stored number through setIcons.
		bitmapNumber = number;
		if (image != null)
			setIcon(getIcon(bitmapNumber));
	}

	/**
	 * Set disabled bitmap number.
	 */
	public void setBitmapDisabled(int number) {
		bitmapDisabled = number;
		if (image != null)
			setDisabledIcon(getIcon(bitmapDisabled));
	}

	/**
	 * Set disabled selected bitmap number.
	 */
	public void setBitmapDisabledSelected(int number) {
		bitmapDisabledSelected = number;
		if (image != null)
			setDisabledSelectedIcon(getIcon(bitmapDisabledSelected));
	}

	/**
	 * Set rollover bitmap number.
	 */
	public void setBitmapRollover(int number) {
		bitmapRollover = number;
		if (image != null)
			setRolloverIcon(getIcon(bitmapRollover));
	}

	/**
	 * Set selected bitmap number.
	 */
	public void setBitmapSelected(int number) {
		bitmapSelected = number;
		if (image != null)
			setSelectedIcon(getIcon(bitmapSelected));
	}

	/**
	 * Set rollover selected bitmap number.
	 */
	public void setBitmapRolloverSelected(int number) {
		bitmapRolloverSelected = number;
		if (image != null)
			setRolloverSelectedIcon(getIcon(bitmapRolloverSelected));
	}

	/**
	 * Set bitmap pressed number.
	 */
	public void setBitmapPressed(int number) {
		bitmapPressed = number;
		if (image != null)
			setPressedIcon(getIcon(bitmapPressed));
	}

	public void setBitmapWidth(int w) {
		bitmapWidth = w;
	}

	/**
	 * Get icon.
	 */
	private Icon getIcon(int number) {
		// Width is bitmapWidth when fixed. Otherwise, in image-only mode without scaling, it is
		// imageWidth plus the growth since origSize: imageWidth 16, width 40 against a baseline of
		// 30 gives 26. Height is derived the same way.
		if (number <= 0)
			return null;

		Dimension size = getSize();
		int w;
		if (bitmapWidth > 0) {
			w = bitmapWidth;
		} else {
			w = titlePosition != 0 || bitmapScale > 0 ? imageWidth : imageWidth + size.width - origSize.width;
		}
		int h = titlePosition != 0 || bitmapScale > 0 ? imageHeight : (imageHeight + size.height - origSize.height);

		int hints;
		int mode;
		Image bitmap;
		// Without scaling, or with text shown and no baseline, the picture is cut at the computed
		// size and not stretched.
		if (bitmapScale <= 0 || titlePosition != 0 && origSize == null) {
			bitmap = ScreenUtility.getImage(w, h, image, number);
		} else {
			if (bitmapScale == 1) {
				hints = 5;
				mode = 0;
			} else {
				hints = 7;
				mode = 1;
			}
			// With text shown, the picture is cut at its stored size and then stretched on each
			// axis by the growth since the baseline: width 30 growing to 45 gives a factor of 1.5.
			if (titlePosition != 0) {
				bitmap = ScreenUtility.getImage(w, h, image, number);
				float factorX = (float) size.width / origSize.width;
				float factorY = (float) size.height / origSize.height;
				if (bitmap != null && (factorX != 1f || factorY != 1f)) {
					bitmap = IsguiUtility.scale(bitmap, Math.round(factorX * bitmap.getWidth(null)),
							Math.round(factorY * bitmap.getHeight(null)), mode, hints, false);
				}
			} else {
				// In image-only mode a full-height picture is cut and scaled to the component size
				// less 8 by 7 pixels; scaling is skipped when it already has that size.
				if (image != null) {
					Image image2 = ScreenUtility.getImage(bitmapWidth == 0 ? image.getWidth(null) : w,
							image.getHeight(null), image, number);
					if (size.width - 8 != image2.getWidth(null) || size.height - 7 != image2.getHeight(null)) {
						bitmap = IsguiUtility.scale(image2, size.width - 8, size.height - 7, mode, hints, false);
					} else {
						bitmap = image2;
					}
				} else {
					bitmap = null;
				}
			}
		}
		if (bitmap != null) {
			return new ImageIcon(bitmap);
		}
		return null;
	}

	/**
	 * Set image.
	 */
	public void setImage(java.awt.Image img, int width, int height) {
		// Acts only on change. setHasBitmap runs first so origSize is the baseline for the icons
		// built here, and bitmapNumber defaults to 1 so a picture shows.
		if (image != img || imageWidth != width || imageHeight != height) {
			setHasBitmap(img != null);

			image = img;
			imageHeight = height;
			imageWidth = width;

			if (bitmapNumber == 0)
				bitmapNumber = 1;
			setIcons();

			// A flat box with a selected picture shows selection through the picture, so the
			// border is not painted.
			if (hasBitmap) {
				if (bitmapSelected > 0 && flat)
					setBorderPainted(false);
				else
					setBorderPainted(true);
			}
		}
	}

	private void setIcons() {
		setIcon(getIcon(bitmapNumber));
		setDisabledIcon(getIcon(bitmapDisabled));
		setDisabledSelectedIcon(getIcon(bitmapDisabledSelected));
		setRolloverIcon(getIcon(bitmapRollover));
		setPressedIcon(getIcon(bitmapPressed));
		setSelectedIcon(getIcon(bitmapSelected));
		setRolloverSelectedIcon(getIcon(bitmapRolloverSelected));
	}

	/**
	 * Draw border.
	 */
	public void drawBorder(boolean selected) {
		// Only bitmap boxes without a selected picture use the bevel to show state: lowered when
		// selected, raised when not, or none when flat.
		if (hasBitmap && bitmapSelected == 0) {
			if (selected) {
				setBorder(BorderFactory.createLoweredSoftBevelBorder());
			} else {
				if (flat)
					setBorder(null);
				else
					setBorder(BorderFactory.createRaisedSoftBevelBorder());
			}
		}
	}

	@Override
	public void setVisible(boolean state) {
		// The bevel is reapplied on show so it matches the current selection.
		super.setVisible(state);
		if (state) {
			drawBorder(isSelected());
		}
	}

	/**
	 * Set flat appearance.
	 */
	public void setFlat(boolean flat) {
		this.flat = flat;
		if (this.flat) {
			// The current border is kept so turning flat off can restore it.
			defaultBorder = getBorder();
			setBorder(null);
			setContentAreaFilled(false);
			if (hasBitmap && titlePosition == 0 && title == null)
				setHorizontalAlignment(SwingConstants.CENTER);

			if (bitmapSelected > 0)
				setBorderPainted(false); // use bitmap for selected
		} else {
			if (defaultBorder != null)
				setBorder(defaultBorder);
			setContentAreaFilled(true);
		}
	}

	/**
	 * Set title.
	 */
	public void setTitle(String title) {
		this.title = title;

		// When no mnemonic index is found, mnemonic keeps its previous value.
		String text = ScreenUtility.rightTrim(this.title);
		if (text != null) {
			StringBuffer buffer = new StringBuffer(text);
			// Mnemonic
			int idx = ScreenUtility.getMnemonicIdx(buffer);
			if (idx >= 0)
				mnemonic = buffer.charAt(idx);

			// In image-only mode the text is cleared and the title serves as the tooltip, unless
			// an explicit tooltip is set.
			if (hasBitmap && titlePosition <= 0) {
				setText(null);
				if (toolTipText == null || toolTipText.length() == 0)
					super.setToolTipText(RemoteBaseGUIControl.buildTitle(buffer.toString(), idx, false));
			} else {
				if (multiline) {
					setText(RemoteBaseGUIControl.buildTitle(buffer.toString(), idx, 
							false, false, true, false));
				} else {
					setText(buffer.toString());
					// The displayed index is set only when it falls inside the text.
					if (idx >= 0 && idx < buffer.length()) {
						setDisplayedMnemonicIndex(idx);
					}
				}
			}
		}

		// New text changes the preferred width, which the left-text gap depends on.
		updateIconTextGap();
	}

	@Override
	public void setToolTipText(String toolTipText) {
		// Clearing the tooltip in image-only mode re-runs setTitle so the title becomes the
		// tooltip again.
		super.setToolTipText(toolTipText);
		this.toolTipText = toolTipText;
		if ((toolTipText == null || toolTipText.length() == 0) && title != null && hasBitmap && titlePosition <= 0) {
			setTitle(title);
		}
	}

	/**
	 * Set title position.
	 */
	public void setTitlePosition(int position) {
		int oldTitlePosition = titlePosition;
		titlePosition = position;
		switch (titlePosition) {
		case 1: // left
			setHorizontalTextPosition(SwingConstants.LEFT);
			setVerticalTextPosition(SwingConstants.CENTER);
			if (leftText) {
				setHorizontalAlignment(SwingConstants.RIGHT);
			} else {
				setHorizontalAlignment(SwingConstants.LEFT);
			}
			break;
		case 2: // right
			setHorizontalTextPosition(SwingConstants.RIGHT);
			setVerticalTextPosition(SwingConstants.CENTER);
			setHorizontalAlignment(SwingConstants.LEFT);
			break;
		case 3: // above
			setHorizontalTextPosition(SwingConstants.CENTER);
			setVerticalTextPosition(SwingConstants.TOP);
			setHorizontalAlignment(SwingConstants.CENTER);
			break;
		case 4: // below
			setHorizontalTextPosition(SwingConstants.CENTER);
			setVerticalTextPosition(SwingConstants.BOTTOM);
			setHorizontalAlignment(SwingConstants.CENTER);
			break;
		}
		// Only a switch between image-only mode and text mode reapplies the title, which moves it
		// between label and tooltip.
		if ((oldTitlePosition == 0) ^ (titlePosition == 0)) {
			setTitle(title);
		}
	}

	/**
	 * Get horizontal text alignment when text is on the left.
	 */
	public int getLeftTextAlignment() {
		return leftTextAlignment;
	}

	/**
	 * Set horizontal text alignment when text is on the left.
	 */
	public void setLeftTextAlignment(int alignment) {
		leftTextAlignment = alignment;
		if (titlePosition == 1 && leftText) {
			updateIconTextGap();
		}
	}

	private int getDefaultIconTextGap() {
		if (defaultIconTextGap == null)
			defaultIconTextGap = new Integer(getIconTextGap());
		return defaultIconTextGap;
	}

	private void updateIconTextGap() {
		// The gap is reset first so the preferred width is measured without the earlier widening:
		// width 120, preferred 80 and gap 4 give a gap of 44.
		int gap = getDefaultIconTextGap();
		setIconTextGap(gap);

		if (leftText) {
			if (leftTextAlignment == LEFT_TEXT_LEFT && 
					titlePosition != 4 && 
					titlePosition != 3) {
				int prefWidth = getPreferredSize().width;
				int width = getSize().width;
				if (width > prefWidth) {
					setIconTextGap(width - prefWidth + gap);
				}
			}
		}
	}

	public char getMnemonicChar() {
		return mnemonic;
	}

	public Color getDisabledBackground() {
		return disabledBackground;
	}

	public void setDisabledBackground(Color disabledBackground) {
		this.disabledBackground = disabledBackground;
		// A new disabled color is shown at once only while disabled; a rollover color is applied
		// only while enabled.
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

	public int getBitmapScale() {
		return bitmapScale;
	}

	public void setBitmapScale(int bitmapScale) {
		// Icons are not rebuilt here; the new value takes effect on the next setIcons call.
		switch (bitmapScale) {
		case 1:
		case 2:
			this.bitmapScale = bitmapScale;
			break;
		default:
			this.bitmapScale = 0;
			break;
		}
	}

}
