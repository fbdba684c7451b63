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
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public class CheckBox extends javax.swing.JCheckBox {

	private static final long serialVersionUID =1L;
	
	private static final int LEFT_TEXT_LEFT = 1;

	private static Dimension dimcb = null;

	private static Insets inscb = null;

	private static Insets inscbbrd = null;

	private boolean flat;

	private String title;

	private Image image;

	private Border defaultBorder;

	private int	bitmapNumber;

	private int	bitmapDisabled;

	private int	bitmapDisabledSelected;

	private int	bitmapPressed;

	private int	bitmapRollover;

	private int	bitmapSelected;

	private int	bitmapRolloverSelected;

	private int bitmapWidth;

	private int imageHeight;

	private int imageWidth;

	private Dimension origSize;

	private boolean multiline;
	
	private int titlePosition;

	private boolean hasBitmap;

	private boolean vTop;

	private char mnemonic;

	private Integer defaultIconTextGap;

	private int leftTextAlignment;

	private boolean leftText;

	private Color background;

	private Color foreground;

	private Color disabledBackground;

	private Color disabledForeground;

	private Color rolloverBackground;

	private Color rolloverForeground;

	private boolean isMouseHovering;

	private boolean scaleDefaultIcon;

	private int bitmapScale;

	public CheckBox() {
		super();
		setOpaque(true);

		// The default checkbox size and insets are measured once from a plain JCheckBox and shared
		// by all instances; the border insets replace the margin when the border supplies them.
		if (dimcb == null) {
			javax.swing.JCheckBox cb = new javax.swing.JCheckBox();
			dimcb = cb.getPreferredSize();
			inscb = cb.getMargin();
			if(cb.getBorder()!=null) {
				inscbbrd=cb.getBorder().getBorderInsets(cb);
			}
			if(inscbbrd!=null) {
				inscb=inscbbrd;
			}
		}

		// On every selection change the bevel border and the scaled default icon must follow the
		// new state, since both depend on isSelected().
		addItemListener(event -> {
			drawBorder(isSelected());
			if(scaleDefaultIcon) {
				scaleDefaultIcon();
			}
		});

		addMouseListener(
			IsguiUtility.mouseAdapter(
			event -> {/*ENTER*/
				isMouseHovering=true;
				if(isEnabled()) {
					// A flat bitmap box with no selected tile shows its state only through the
					// border, so hovering raises it while unselected.
					if (flat && hasBitmap && bitmapSelected == 0 && !isSelected()) {
						setBorder(BorderFactory.createRaisedSoftBevelBorder());
					}
					if(rolloverBackground!=null || rolloverForeground!=null) {
						updateColors();
					}
				}
			},
			event -> {/*EXIT*/
				isMouseHovering=false;
				if(isEnabled()) {
				    if (flat && hasBitmap && bitmapSelected == 0 && !isSelected()) {
				        setBorder(null);
				    }
					if(rolloverBackground!=null || rolloverForeground!=null) {
						updateColors();
					}
				}
			},
			null,
			event -> { if(flat && hasBitmap && bitmapSelected==0 && isEnabled() && !isSelected()) setBorder(null); },
			null
		));

	}

	/**
	 * Switching the default scalable icons on or off only touches the icons when no bitmap is set,
	 * so a bitmap is never replaced.
	 */
	void setScaleDefaultIcon(boolean scaleDefaultIcon) {
		if(scaleDefaultIcon!=this.scaleDefaultIcon) {
			this.scaleDefaultIcon=scaleDefaultIcon;
			if(!hasBitmap) {
				if(this.scaleDefaultIcon) {
					Image images[] = RemoteBaseGUIControl.getDefaultScalableCheckBoxImages(isSelected());
					setIcon(new ImageIcon(images[0]));
					setDisabledIcon(new ImageIcon(images[1]));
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
	 * Precedence when enabled is rollover colour while hovering, then the normal colour; when
	 * disabled it is the disabled colour, falling back to the normal one.
	 */
	private void updateBackground() {
		if(isEnabled()) {
			if(isMouseHovering && rolloverBackground!=null) {
				super.setBackground(rolloverBackground);
			} else {
				super.setBackground(background);
			}
		} else {
			if(disabledBackground!=null) {
				super.setBackground(disabledBackground);
			} else {
				super.setBackground(background);
			}
		}
	}

	private void updateForeground() {
		if(isEnabled()) {
			if(isMouseHovering && rolloverForeground!=null) {
				super.setForeground(rolloverForeground);
			} else {
				super.setForeground(foreground);
			}
		} else {
			if(disabledForeground!=null) {
				super.setForeground(disabledForeground);
			} else {
				super.setForeground(foreground);
			}
		}
	}

	/**
	 * Colours and the default icon are refreshed only on a real change, because both depend on the
	 * enabled state.
	 */
	public void setEnabled(boolean b) {
		boolean enabledChanged = isEnabled()!=b;
		super.setEnabled(b);
		if(enabledChanged) {
			updateColors();
			if(scaleDefaultIcon) {
				scaleDefaultIcon();
			}
		}
	}

    /**
     * The requested colour is stored separately and applied through updateBackground, so a
     * rollover or disabled colour can take its place while keeping the normal one.
     */
    public void setBackground(Color c) {
    	background=c;
    	updateBackground();
    }

    public void setForeground(Color c) {
    	// Colours are wrapped as ColorUIResource before being stored.
    	if(c!=null && !(c instanceof ColorUIResource)) {
    		c=new ColorUIResource(c);
    	}
    	foreground=c;
    	updateForeground();
    }

    /**
     * Set the property hasBitmap and remember the current size as the original size.
     * @param hasBitmap enable/disable this property
     */
    public void setHasBitmap(boolean hasBitmap) {
    	if (this.hasBitmap != hasBitmap) {
    		this.hasBitmap = hasBitmap;
		}

		// The current size is always recorded as the reference size, even when the flag does not
		// change; later scaling divides the size by it.
		origSize=getSize();
    }    

    /**
     * Set the vertical alignment of text and icon; ignored when the title is above or below.
     * @param vTop is true the title-top option is set true, false otherwise.
     */
    public void setVTop(boolean vTop) {
		this.vTop = vTop;
		
		// Title positions 3 and 4 place the text above or below, and that vertical placement must
		// not be overridden.
		if (titlePosition != 3
				&& titlePosition != 4) {
			if (this.vTop) {
				setVerticalTextPosition(JLabel.TOP);
				setVerticalAlignment(JLabel.TOP);
			} else {
				setVerticalTextPosition(JLabel.CENTER);
				setVerticalAlignment(JLabel.CENTER);
			}
		}
	}

	public void setBoundsMinimized(int x, int y, int width, int height) {
		// Only applies to a box with no bitmap and no title narrower than the default box less its
		// side insets plus one pixel; otherwise the call does nothing.
		if(inscb!=null && !hasBitmap && (title==null || title.length()==0) && dimcb!=null && dimcb.width>0 && width<=dimcb.width - inscb.left - inscb.right + 1) {
			int newWidth;
			setMargin(null);
			int inscbright = inscb.right;
			// For example, with a default width of 20 and insets of 2 on each side, widths up to
			// 17 drop both side insets and use width 16.
			if(width<=dimcb.width - inscbright - inscb.left + 1) {
				// not enough space to present the entire icon
				setBorder(BorderFactory.createEmptyBorder(inscb.top, 0, inscb.bottom, 0)); // force left and right insets to 0 to make the icon centered
				newWidth=dimcb.width - inscbright - inscb.left;
			} else {
				if(leftText) {
					setBorder(BorderFactory.createEmptyBorder(inscb.top, 0, inscb.bottom, inscbright)); // force left insets to 0 otherwise the icon is badly rendered
					newWidth=getPreferredSize().width;
				} else {
					setBorder(BorderFactory.createEmptyBorder(inscb.top, inscb.left, inscb.bottom, 0)); // force right insets to 0 otherwise the icon is badly rendered
					newWidth=getPreferredSize().width;
				}
			}
			super.setBounds(x, y, newWidth, height);
		}
	}

    public void setBounds(int x, int y, int width, int height) {
		Dimension size = getSize();
		// The old size is read before resizing so that icons, gap and scaling are recomputed only
		// when width or height actually changed.
		super.setBounds(x, y, width, height);

		if (hasBitmap && (size.width != width || size.height != height)) {
			// Scaled bitmaps depend on both dimensions, so they are reloaded on any resize;
			// unscaled ones only for position 0 when the height changed or no tile width is fixed.
			if(bitmapScale>0) {
				setIcons(); // load scaled images each time
			} else {
				if (titlePosition == 0  && (size.height != height || bitmapWidth == 0)) {
					setIcons();
				}
			}
		}

		if (size.width != width) {
			updateIconTextGap();
		}
		if (size.height != height) {
			scaleDefaultIcon();
		}
	}

    
    private void scaleDefaultIcon() {
    	if(!hasBitmap && scaleDefaultIcon && origSize!=null) {
    		// The scale is the current height over the height recorded in setHasBitmap; for
    		// example 30 over 15 doubles the default icons.
    		float scale = (float)getSize().height / origSize.height;
			Image images[] = RemoteBaseGUIControl.getDefaultScalableCheckBoxImages(isSelected());
			images[0]=RemoteBaseGUIControl.getScaledImage(images[0], scale);
			images[1]=RemoteBaseGUIControl.getScaledImage(images[1], scale);
			setIcon(new ImageIcon(images[0]));
			setDisabledIcon(new ImageIcon(images[1]));
    	}
    }

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		updateIconTextGap();
	}
	
	/**
	 * Specifies that text must position on the left side of the box. If set to false (default) the text positions on the right side.
	 * @param leftText whether text must position on the left.
	 */
    public void setLeftText(boolean leftText) {
		this.leftText = leftText;
		if(this.leftText) {
			if (titlePosition != 3
					&& titlePosition != 4) {
				setTitlePosition(1);
			}
		} else {
			if (titlePosition != 3
					&& titlePosition != 4) {
				setTitlePosition(2);
			}
		}
	}

	/**
	 * Specifies that the title text must be printed on multiple lines.
	 * @param multiline whether multiline mode must be set.
	 */
    public void setMultiline(boolean multiline) {
		this.multiline = multiline;
		setTitle(title);
	}
	
	/**
	 * Set the normal image index into the coll.
	 * The client manage only the image index into the coll; the server manage
	 * the symbolic identifier to image index.
	 * The icon is updated only if an image is set.
	 * @param bitmapNumber count of the image (0 no image) to use on normal state.
	 */
	public void setBitmapNumber(int bitmapNumber) {
		this.bitmapNumber = bitmapNumber;
		if(image != null){
			setIcon(getIcon(this.bitmapNumber));
		}
	}

	/**
	 * Set the disabled image index into the coll.
	 * The client manage only the image index into the coll; the server manage
	 * the symbolic identifier to image index.
	 * The icon is updated only if an image is set.
	 * @param bitmapDisabled count of the image (0 no image) to use on disabled state.
	 */
	public void setBitmapDisabled(int bitmapDisabled) {
		this.bitmapDisabled = bitmapDisabled;
		if (image != null) {
			setDisabledIcon(getIcon(this.bitmapDisabled));
		}
	}

	/**
	 * Set the disabled selected image index into the coll.
	 * The client manage only the image index into the coll; the server manage
	 * the symbolic identifier to image index.
	 * The icon is updated only if an image is set.
	 * @param bitmapDisabledSelected count of the image (0 no image) to use on disabled and selected state.
	 */
    public void setBitmapDisabledSelected(int bitmapDisabledSelected) {
		this.bitmapDisabledSelected = bitmapDisabledSelected;
		if (image != null) {
			setDisabledSelectedIcon(getIcon(this.bitmapDisabledSelected));
		}
	}

	/**
	 * Set the rollover image index into the coll.
	 * The client manage only the image index into the coll; the server manage
	 * the symbolic identifier to image index.
	 * The icon is updated only if an image is set.
	 * @param bitmapRollover count of the image (0 no image) to use in rollover mode.
	 */
    public void setBitmapRollover(int bitmapRollover) {
		this.bitmapRollover = bitmapRollover;
		if (image != null) {
			setRolloverIcon(getIcon(this.bitmapRollover));
		}
	}

	/**
	 * Set the selected image index into the coll.
	 * The client manage only the image index into the coll; the server manage
	 * the symbolic identifier to image index.
	 * The icon is updated only if an image is set.
	 * @param bitmapSelected count of the image (0 no image) to use on selected state.
	 */
	public void setBitmapSelected(int bitmapSelected) {
		this.bitmapSelected = bitmapSelected;
		if (image != null) {
			setSelectedIcon(getIcon(this.bitmapSelected));
		}
	}

	/**
	 * Set the rollover and selected image index into the coll.
	 * The client manage only the image index into the coll; the server manage
	 * the symbolic identifier to image index.
	 * The icon is updated only if an image is set.
	 * @param bitmapRolloverSelected count of the image (0 no image) to use rollover mode in selected state.
	 */
    public void setBitmapRolloverSelected(int bitmapRolloverSelected) {
		this.bitmapRolloverSelected = bitmapRolloverSelected;
		if (image != null) {
			setRolloverSelectedIcon(getIcon(this.bitmapRolloverSelected));
		}
	}

	/**
	 * Set the pressed image index into the coll.
	 * The client manage only the image index into the coll; the server manage
	 * the symbolic identifier to image index.
	 * The icon is updated only if an image is set.
	 * @param bitmapPressed count of the image (0 no image) to use on pressed state.
	 */
	public void setBitmapPressed(int bitmapPressed) {
		this.bitmapPressed = bitmapPressed;
		if (image != null) {
			setPressedIcon(getIcon(this.bitmapPressed));
		}
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}
	
	/**
	 * Index 0 or below means no image for that state and yields a null icon.
	 */
	private Icon getIcon(int i) {
	    if (i <= 0) {
            return null;
        }
	    Dimension size = getSize();
		Image img = null;
	    int w =0;
	    if(this.bitmapWidth>0) {
	    	w=this.bitmapWidth;
	    } else {
			if(titlePosition==0 && bitmapScale<=0) {
				// At title position 0 without scaling, the tile grows by the component's growth
				// since origSize; for example a 16 wide tile on a control widened from 20 to 30
				// becomes 26.
				w=imageWidth + (size.width - origSize.width);
			} else {
				w=imageWidth;
			}
	    }
	    
	    int h = 0;
	    if (titlePosition == 0 && bitmapScale<=0) {
            h = imageHeight + (size.height - origSize.height);
        } else {
            h = imageHeight;
        }
		if(bitmapScale>0 && (titlePosition==0 || origSize!=null)) {
			int bitmapScale;
			int mode;
			// Scale mode 1 uses scaling value 5 with mode 0, any other non-zero mode uses 7 with
			// mode 1.
			if(this.bitmapScale==1) {
				bitmapScale=5;
				mode=0;
			} else {
				bitmapScale=7;
				mode=1;
			}
			if (titlePosition != 0) {
				img = ScreenUtility.getImage(w, h, image, i);
				float scalew = (float) size.width / origSize.width;
				float scaleh = (float) size.height / origSize.height;
				if (img != null && (scalew != 1 || scaleh != 1)) {
					img = IsguiUtility.scale(img, Math.round(scalew * img.getWidth(null)),
							Math.round(scaleh * img.getHeight(null)), mode,
							bitmapScale, false);
				}
			}
			else if(image!=null) {
	            img=ScreenUtility.getImage(bitmapWidth==0?image.getWidth(null):w, image.getHeight(null), image, i);
	            // At title position 0 the tile is stretched to the control size less 8
	            // horizontally and 7 vertically.
	            if(size.width-8!=img.getWidth(null) || size.height-7!=img.getHeight(null)) {
	            	img=IsguiUtility.scale(img, size.width-8, size.height-7, mode, bitmapScale, false);
	            }
			}
		} else {
			img = ScreenUtility.getImage(w, h, image, i);
		}
	    if (img != null) {
            return new ImageIcon(img);
        } else {
            return null;
        }
	}

	/**
	 * Set the image to use into this component; that is a collection of different image into different
	 * state of the button component.
	 * The image is cut into sub image with respect to the dimension indicated by imgw and imgh, and for
     * each graphical state is used the tile with index indicated by the specified property.
	 * @param image the image to use with each tiles
	 * @param imgw width of the tile
	 * @param imgh height of the tile
	 */
	public void setImage(Image image, int imgw, int imgh) {
		if(this.image!=image || imageWidth!=imgw || imageHeight!=imgh) {
			// setHasBitmap must run before the new image is stored so the current size becomes the
			// reference for tile stretching.
			setHasBitmap(image != null);
			this.image = image;
			this.imageHeight = imgh;
			this.imageWidth = imgw;
	
			// A bitmap with no normal tile index defaults to the first tile, so the box always
			// shows an image.
			if (this.bitmapNumber == 0) {
				this.bitmapNumber = 1;
			}
	
			setIcons();

			if(hasBitmap) {
				if(bitmapSelected>0 && flat) {
					setBorderPainted(false);
				} else {
					setBorderPainted(true);
				}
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

	public void drawBorder(boolean selected) {
		// Borders are managed here only for bitmap boxes without a selected tile: lowered when
		// selected, none when flat, raised otherwise.
		if(hasBitmap && bitmapSelected==0) {
		    if (selected) {
		        setBorder(BorderFactory.createLoweredSoftBevelBorder());
		    } else {
		        if(flat) {
		            setBorder(null);
		        } else {
		            setBorder(BorderFactory.createRaisedSoftBevelBorder());
		        }
		    }
		}
	}

	public void setVisible(boolean b) {
		super.setVisible(b);
		if(b) {
			drawBorder(isSelected());
		}
	}

	public void setFlat(boolean flat) {
		this.flat=flat;
		if (this.flat) {
			// The current border is kept so that turning flat off can restore it.
			defaultBorder = getBorder();
			setBorder(null);
			setContentAreaFilled(false);
			if (hasBitmap && titlePosition == 0 && title == null) {
				setHorizontalAlignment(SwingConstants.CENTER);
			}
	
			if (bitmapSelected>0) {
				setBorderPainted(false);
			}
		} else {
			if(defaultBorder!=null) {
				setBorder(defaultBorder);
			}
			setContentAreaFilled(true);
		}
	}

	public void setTitle(String title) {
		this.title = title;
		String text = ScreenUtility.rightTrim(this.title);
		if (text != null) {
			StringBuffer sb = new StringBuffer(text);
			int mnemonic = ScreenUtility.getMnemonicIdx(sb);
			if (mnemonic >= 0) {
				this.mnemonic = sb.charAt(mnemonic);
			}
			// A bitmap box with the default title position shows the title only as tooltip, and
			// only when no explicit tooltip exists.
			if (hasBitmap && titlePosition <= 0) {
				setText(null);
				if (getToolTipText() == null || getToolTipText().length() == 0)
					super.setToolTipText(RemoteBaseGUIControl.buildTitle(sb.toString(), mnemonic, false));
			} else {
				if (multiline) {
					setText(RemoteBaseGUIControl.buildTitle(sb.toString(), mnemonic, false, false, true, false));
				} else {
					setText(sb.toString());
					// The mnemonic index is applied only when it falls inside the displayed text.
					if (mnemonic >= 0 && mnemonic < sb.length()) {
						setDisplayedMnemonicIndex(mnemonic);
					}
				}
			}
		}

		updateIconTextGap();
	}

	public void setToolTipText(String tootTipText) {
		super.setToolTipText(tootTipText);
		// Clearing the tooltip on a bitmap box brings back the title as tooltip text.
		if ((tootTipText == null || tootTipText.length() == 0) && title != null && hasBitmap && titlePosition <= 0) {
			setTitle(title);
		}
	}

    public void setTitlePosition(int position) {
        int oldPos = titlePosition;

        titlePosition = position;
        switch (titlePosition) {
            case 1:
                setHorizontalTextPosition(JLabel.LEFT);
                setVerticalTextPosition(JLabel.CENTER);
                if(leftText) {
                	setHorizontalAlignment(RIGHT);
                	break;
                }
                setHorizontalAlignment(LEFT);
                break;
            case 2:
                setHorizontalTextPosition(JLabel.RIGHT);
                setVerticalTextPosition(JLabel.CENTER);
                setHorizontalAlignment(LEFT);
                break;
            case 3:
                setHorizontalTextPosition(JLabel.CENTER);
                setVerticalTextPosition(JLabel.TOP);
                setHorizontalAlignment(JLabel.CENTER);
                break;
            case 4:
                setHorizontalTextPosition(JLabel.CENTER);
                setVerticalTextPosition(JLabel.BOTTOM);
                setHorizontalAlignment(JLabel.CENTER);
                break;
            default:
                break;
        }

        // the title is shown as text or as tooltip depending on whether the position is the default one
        if((oldPos == 0) ^ (titlePosition == 0)) {
    		setTitle(title);
        }
    }

	public int getLeftTextAlignment() {
		return leftTextAlignment;
	}
	
	public void setLeftTextAlignment(int leftTextAlignment) {
		this.leftTextAlignment=leftTextAlignment;
		if(titlePosition==1 && leftText) {
			updateIconTextGap();
		}
	}

	private int getDefaultIconTextGap() {
    	// The gap is captured once, before any change here, so it remains the baseline for later
    	// recomputations.
    	if(defaultIconTextGap==null) {
    		defaultIconTextGap=new Integer(getIconTextGap());
    	}
    	return defaultIconTextGap;
	}

	private void updateIconTextGap() {
		int defaultIconTextGap=getDefaultIconTextGap();
		setIconTextGap(defaultIconTextGap);
		
		// With text on the left aligned left, the spare width is added to the gap; for example
		// width 120, preferred 100 and gap 4 give a gap of 24.
		if(leftText && leftTextAlignment==LEFT_TEXT_LEFT && titlePosition!=3 && titlePosition!=4) {
			int prefWidth = getPreferredSize().width;
			int totalWidth = getSize().width;
			if(totalWidth>prefWidth) {
				int newIconTextGap=totalWidth-prefWidth+defaultIconTextGap;
				setIconTextGap(newIconTextGap);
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
		if(!isEnabled()) {
			updateBackground();
		}
	}

	public Color getDisabledForeground() {
		return disabledForeground;
	}

	public void setDisabledForeground(Color disabledForeground) {
		this.disabledForeground = disabledForeground;
		if(!isEnabled()) {
			updateForeground();
		}
	}

	public Color getRolloverBackground() {
		return rolloverBackground;
	}

	public void setRolloverBackground(Color rolloverBackground) {
		this.rolloverBackground = rolloverBackground;
		if(isEnabled()) {
			updateBackground();
		}
	}

	public Color getRolloverForeground() {
		return rolloverForeground;
	}

	public void setRolloverForeground(Color rolloverForeground) {
		this.rolloverForeground = rolloverForeground;
		if(isEnabled()) {
			updateForeground();
		}
	}

	public int getBitmapScale() {
		return bitmapScale;
	}

	/**
	 * Only modes 1 and 2 are kept; any other value turns scaling off.
	 */
	public void setBitmapScale(int bitmapScale) {
		switch(bitmapScale) {
			case 1:
			case 2:
				this.bitmapScale = bitmapScale;
				break;
			default:
				this.bitmapScale = 0;
		}
	}
}
