/*
 * A radio button that can paint its states from numbered frames of a strip image, or from default
 * images that scale with its height, and that layers rollover and disabled colors over its base
 * colors. setImage records the image, captures the current size as the scaling reference through
 * setHasBitmap, and calls setIcons, which asks getIcon for the frame of each of the seven states;
 * setBounds calls setIcons again when the size changes. setTitle hides the text on a bitmap button
 * at title position 0 and shows the title as its tooltip instead. The mouse handlers set the hover
 * flag, and updateBackground and updateForeground use it to pick the painted colors.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiUtility;
import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public class RadioButton extends JRadioButton  {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Value of leftTextAlignment for which updateIconTextGap widens the gap, so the text stays at
	 * the left edge while the icon moves to the right edge.
	 */
	private static final int LEFT_TEXT_LEFT = 1; 
	
	private boolean flat;
	private String title;
	private String toolTipText;
	private Image image;
	private Border defaultBorder;
	private int bitmapNumber;
	private int bitmapDisabled;
	private int bitmapDisabledSelected;
	private int bitmapPressed;
	private int bitmapRollover;
	private int bitmapSelected;
	private int bitmapRolloverSelected;
	private int bitmapWidth;
	private int imageHeight;
	private int imageWidth;
	/**
	 * Size captured by each setHasBitmap call; getIcon and scaleDefaultIcon compare the current
	 * size against it, and it stays null until setHasBitmap first runs.
	 */
	private Dimension origSize;
	private boolean multiline;
	/**
	 * Read by setTitlePosition: 1 puts the text left of the icon, 2 right, 3 above, 4 below; at 0
	 * setTitle hides the text of a bitmap button.
	 */
	private int titlePosition;
	private boolean hasBitmap;
	private boolean vTop; 
	private char mnemonic;
	/**
	 * Cached on first read, so a gap widened by updateIconTextGap never becomes the baseline for
	 * later resets.
	 */
	private Integer defaultIconTextGap;
	private int leftTextAlignment;
	private boolean leftText;
	
	private Color background;
    private Color foreground;
    private Color disabledBackground;
    private Color disabledForeground;
    private Color rolloverBackground;
    private Color rolloverForeground;
    /**
     * Set and cleared by the hover handlers, and read by updateBackground and updateForeground to
     * choose the rollover colors.
     */
    private boolean isMouseHovering;
    
    /**
     * 0 means frames are not scaled; 1 and 2 choose different scaling parameters in getIcon, and
     * setBitmapScale turns any other value into 0.
     */
    private int bitmapScale;
    private boolean scaleDefaultIcon;
    
    public RadioButton() {
		
    	// On each selection change the bevel border is redrawn, and the default icon is reloaded
    	// because the selected and unselected default images differ.
    	addItemListener(e -> {
			drawBorder(isSelected());
			if (scaleDefaultIcon){
				scaleDefaultIcon();
			}
		});

		// The first handler sets the hover flag and the second clears it; both refresh the colors
		// only when a rollover color is set, since otherwise the painted colors do not depend on
		// hovering.
		addMouseListener(IsguiUtility.mouseAdapter(e -> {
				isMouseHovering = true;
				if (isEnabled()) {
					// A raised bevel gives hover feedback only to a flat, unselected bitmap button
					// with no selected frame; a selected button keeps the lowered bevel from
					// drawBorder.
					if (flat && hasBitmap && bitmapSelected == 0 && !isSelected()) {
						setBorder(BorderFactory.createRaisedSoftBevelBorder());
					}
					if (rolloverBackground != null || rolloverForeground != null) {
			            updateColors();
			        }
				}
			},
            e -> {
				isMouseHovering = false;
				if (isEnabled()) {
					if (flat && hasBitmap && bitmapSelected == 0 && !isSelected()) {
						setBorder(null);
					}
					if (rolloverBackground != null || rolloverForeground != null) {
			            updateColors();
			        }
				}
			},
            null,
            e -> {
				// Drops the border of a flat, enabled, unselected button, so no bevel is left
				// behind.
				if (flat && isEnabled() && !isSelected()) {
					setBorder(null);
				}
			},
            null));
	}   

    /**
     * Acts only on a change. With no bitmap it installs the default images for the current
     * selection state (index 0 normal, index 1 disabled) at their unscaled size; turning it off
     * clears both icons, so the look and feel's own indicator is painted again.
     */
    void setScaleDefaultIcon(boolean scaleDefaultIcon) {
		if (scaleDefaultIcon != this.scaleDefaultIcon) {
			this.scaleDefaultIcon = scaleDefaultIcon;
			if (!hasBitmap) {
				if (this.scaleDefaultIcon) {
					Image defaultImage[] = RemoteBaseGUIControl
							.getDefaultScalableRadioButtonImages(isSelected());
					setIcon(new ImageIcon(defaultImage[0]));
					setDisabledIcon(new ImageIcon(defaultImage[1]));
				} else {
					setIcon(null);
					setDisabledIcon(null);
				}
			}
		}
	}

	private int getDefaultIconTextGap() {
		if (defaultIconTextGap == null) {
			defaultIconTextGap = new Integer(getIconTextGap());
		}
		return defaultIconTextGap;
	}
	
	/**
	 * Always resets to the default gap before measuring, so the preferred width is taken at the
	 * default gap. Example: default gap 4, preferred width 80, actual width 120 gives a gap of 120
	 * - 80 + 4 = 44. When the width is not larger than preferred, the default gap stays.
	 */
	private void updateIconTextGap() {
    	int defaultIconTextGap = getDefaultIconTextGap();
		setIconTextGap(defaultIconTextGap);
		if (leftText && leftTextAlignment == LEFT_TEXT_LEFT && titlePosition != 3 && titlePosition != 4) {
	    	int prefWidth = getPreferredSize().width;
	    	int width = getSize().width;
	    	if (width > prefWidth) {
	    		setIconTextGap(width-prefWidth+defaultIconTextGap);
	    	}
		}
    }
	
    /**
     * Specifies that this button has a bitmap 
     */
    public void setHasBitmap( boolean hasBitmap ) {
    	if ( this.hasBitmap != hasBitmap ) {
    		this.hasBitmap = hasBitmap;
    	}
    	// the current size is the reference for later scaling
    	origSize=getSize();
    }
    
    /**
	 * Aligns text and icon to the top, or centers them vertically.
	 * No action is taken for title positions 3 and 4.
	 */
	public void setVTop(boolean vTop) {
		this.vTop = vTop;
		// title positions 3 and 4 set their own vertical alignment
		if (titlePosition != 3 && titlePosition != 4) {
			if (this.vTop) {
				setVerticalTextPosition(TOP);
				setVerticalAlignment(TOP);
			}
			else {
				setVerticalTextPosition(CENTER);
				setVerticalAlignment(CENTER);
			}
		}
	}

    /**
     * The size is read before super.setBounds so the change can be detected. When scaling is on,
     * every size change rebuilds the frames. Without scaling, only position 0 rebuilds them, on a
     * height change or when no fixed bitmap width is set, because there the frame width follows
     * the component width.
     */
    public void setBounds( int x, int y, int width, int height )
    {
        Dimension d = getSize();
        super.setBounds( x, y, width, height );
        if ( hasBitmap ) {
        	if ( d.width != width || d.height != height ) {
        		if (bitmapScale > 0) {
        			setIcons();
        		} else {
	        		if (titlePosition == 0 && (d.height != height || bitmapWidth == 0)) {
	                    // reload the bitmap to fit the new size
	        			setIcons();
	        		}
        		}
            }
        }
        // A width change alters the free space that updateIconTextGap spreads into the gap.
        if (d.width != width) {
            updateIconTextGap();
        }
        if (d.height != height) {
        	scaleDefaultIcon();
        }
    }
    
    private void scaleDefaultIcon(){
    	if (hasBitmap || !scaleDefaultIcon || origSize == null) {
			return;
		}
		// Both default images are scaled by the ratio of the current height to the reference
		// height; for example a reference height of 20 and a height of 30 give 1.5.
		float v = ((float) getSize().height) / origSize.height;
		Image defaultImage[] = RemoteBaseGUIControl.getDefaultScalableRadioButtonImages(isSelected());
		defaultImage[0] = RemoteBaseGUIControl.getScaledImage(defaultImage[0], v);
		defaultImage[1] = RemoteBaseGUIControl.getScaledImage(defaultImage[1], v);
		setIcon(new ImageIcon(defaultImage[0]));
		setDisabledIcon(new ImageIcon(defaultImage[1]));
    }
    
    /**
     * A new font changes the preferred width, which the widened gap depends on.
     */
    public void setFont(Font f) {
		super.setFont(f);
		updateIconTextGap();
	}
    
    /**
     * Specifies the alignment of the text
     */        
    public void setLeftText( boolean leftText ) {
        // Maps onto title positions 1 and 2 but leaves positions 3 and 4 alone, since those place
        // the text above or below the icon.
        this.leftText = leftText;              
        if (this.leftText) {
        	if (titlePosition != 3 && titlePosition != 4) {
        		setTitlePosition(1);        		
        	}
        } else {
        	if (titlePosition != 3 && titlePosition != 4) {
                setTitlePosition(2);
            }
        }
    }
    
    /**
     * Returns the alignment of the text
     */
	public int getLeftTextAlignment() {
		return leftTextAlignment;
	}

    
    /**
     * Specifies the alignment of the text
     */  
	public void setLeftTextAlignment(int leftTextAlignment) {
		this.leftTextAlignment = leftTextAlignment;
		// Only position 1 with left text uses the alignment, so only then does the gap need
		// recomputing.
		if (titlePosition == 1 && leftText) {
			updateIconTextGap();
		}
	}
    
    public void setMultiline( boolean multiline ) {
    	this.multiline = multiline;
    	// The title is applied again because multiline changes how its text is built.
    	setTitle(title);
    }    

    /**
     * Specifies the number of the image to read from the bitmap
     */    
    public void setBitmapNumber( int bitmapNumber )
    {
        // Each bitmap setter stores its frame number and rebuilds only that icon when an image is
        // present; without an image the number is picked up later by setIcons from setImage.
        this.bitmapNumber = bitmapNumber;
        if ( image != null ) {
            setIcon( getIcon( this.bitmapNumber ) );
        }
    }

    /**
     * Specifies the number of the disabled image to read from the bitmap
     */    
    public void setBitmapDisabled( int bitmapDisabled )
    {
        this.bitmapDisabled = bitmapDisabled;
        if ( image != null ) {
            setDisabledIcon( getIcon( this.bitmapDisabled ) );
        }
    }

    
    /**
     * Specifies the number of the disabled selected image to read from the bitmap
     */    
    public void setBitmapDisabledSelected( int bitmapDisabledSelected )
    {
        this.bitmapDisabledSelected = bitmapDisabledSelected;
        if ( image != null ) {
            setDisabledSelectedIcon( getIcon( this.bitmapDisabledSelected ) );
        }
    }

    
    /**
     * Specifies the number of the rollover image to read from the bitmap
     */    
    public void setBitmapRollover( int bitmapRollover )
    {
        this.bitmapRollover = bitmapRollover;
        if ( image != null ) {
            setRolloverIcon( getIcon( this.bitmapRollover ) );
        }
    }
    
    
    /**
     * Specifies the number of the selected image to read from the bitmap
     */    
    public void setBitmapSelected( int bitmapSelected )
    {
        this.bitmapSelected = bitmapSelected;
        if ( image != null ) {
            setSelectedIcon( getIcon( this.bitmapSelected ) );
        }
    }

    
    /**
     * Specifies the number of the rollover selected image to read from the bitmap
     */    
    public void setBitmapRolloverSelected( int bitmapRolloverSelected )
    {
        this.bitmapRolloverSelected = bitmapRolloverSelected;
        if ( image != null ) {
            setRolloverSelectedIcon( getIcon( this.bitmapRolloverSelected ) );
        }
    }
    
    
    /**
     * Specifies the number of the pressed image to read from the bitmap
     */    
    public void setBitmapPressed( int bitmapPressed )
    {
        this.bitmapPressed = bitmapPressed;
        if ( image != null ) {
            setPressedIcon( getIcon( this.bitmapPressed ) );
        }
    }
    
    
    /**
     * Specifies the width of the image in a bitmap
     */    
    public void setBitmapWidth(int bitmapWidth )
    {
        this.bitmapWidth = bitmapWidth;
        if ( image != null ) {
            setIcons();
        }
    }
    
    
    /**
     * Frame 0 means the state has no frame, so the icon is cleared. A fixed bitmapWidth gives the
     * slice width. Otherwise, at position 0 without scaling, the frame grows with the component:
     * imageWidth 50, reference width 60 and current width 80 give 70. The height follows the same
     * rule without the fixed-width case.
     */
    private Icon getIcon( int bitmapNum ) {
    	if (bitmapNum == 0){
    		return null;
    	}
    
    	Dimension d = getSize();
    	
    	int wth;
    	if (bitmapWidth > 0) {
    		wth = bitmapWidth;
    	} else {
    		if (titlePosition == 0 && bitmapScale <= 0) {
    			wth = imageWidth + d.width - origSize.width;
    		} else {
    			wth = imageWidth;
    		}
    	}
    	
    	int hgt;
    	if (titlePosition == 0 && bitmapScale <= 0) {
			hgt = imageHeight + d.height - origSize.height;
		} else {
			hgt = imageHeight;
		}
    	Image buff;
    	// Without scaling, or with text and no reference size, the frame is sliced directly at the
    	// computed size.
    	if (bitmapScale <= 0 || (titlePosition != 0 && origSize == null)) {
    		buff = ScreenUtility.getImage(wth, hgt, image, bitmapNum);
    	} else {
    		int algorithm;
    		int scaleMode;
    		// Scale setting 1 and setting 2 pass different parameter pairs to IsguiUtility.scale.
    		if (bitmapScale == 1) {
    			algorithm = 0;
    			scaleMode = 5;
    		} else {
    			algorithm = 1;
    			scaleMode = 7;
    		}
    		
    		int bitmapWidth = wth;
    		int bitmapHeight = hgt;
    		// With a visible title the frame is sliced at its nominal size, then each axis is
    		// scaled by current size over reference size: a reference of 100x20 and a size of
    		// 150x20 scale the width by 1.5 and leave the height alone. No scaling happens when
    		// both ratios are 1.
    		if (titlePosition != 0) {
    			buff = ScreenUtility.getImage(bitmapWidth,
    					bitmapHeight, image, bitmapNum);
    			float scalex = (float) d.width / (float) origSize.width;
    			float scaley = (float) d.height / (float) origSize.height;
    			if (buff != null && (scalex != 1 || scaley != 1)) {
    				buff = IsguiUtility.scale(buff, Math.round(scalex * buff
    						.getWidth(null)),
    						Math.round(scaley * buff.getHeight(null)),
    						algorithm, scaleMode, false);
    			}
    		} else {
    			// At position 0 the whole image height, and the whole image width when no bitmap
    			// width is set, is sliced, then scaled to the component size less 8 and 7 pixels:
    			// a 100x40 button gives a 92x33 frame.
    			if (image != null) {
    				if (this.bitmapWidth == 0) {
    					bitmapWidth = image.getWidth(null);
    				}
    				bitmapHeight = image.getHeight(null);
    				buff = ScreenUtility.getImage(bitmapWidth,
    						bitmapHeight, image, bitmapNum);
    				int width = d.width - 8;
    				int height = d.height - 7;
    				if (width != buff.getWidth(null) || height != buff.getHeight(null)) {
    					buff = IsguiUtility.scale(buff, width, height, algorithm,
    							scaleMode, false);
    				}
    			} else {
    				buff = null;
    			}
    		}
    		
		}
    	if ( buff == null ) {
            return null;
        }
        return ( new ImageIcon( buff ) );
    }
            
    
    /**
     * Sets the image to display
     */
    public void setImage( Image image, int imageWidth, int imageHeight ) { 
		// Skips the work when the same image and dimensions are set again, so the icons are not
		// rebuilt.
		if (this.image == image && this.imageWidth == imageWidth && this.imageHeight == imageHeight){
			return;
		}
		// Called before the fields are stored, so the size at this moment becomes the reference
		// for all later scaling.
		setHasBitmap(image != null );

		this.image = image;
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;

		// An unset normal frame defaults to 1, so the button shows the first frame instead of no
		// icon.
		if ( bitmapNumber == 0 ) {
			bitmapNumber = 1;
		}
		
		setIcons();
		if (hasBitmap){
		    // A flat button with a selected frame shows selection through the image, so no border
		    // is painted.
		    if (bitmapSelected > 0 && flat){
		        setBorderPainted( false );	
		    }else{
		        setBorderPainted( true );
		    }
		}
    }


    /**
     * Rebuilds all seven state icons; any state whose frame number is 0 gets a null icon.
     */
    private void setIcons(){
        setIcon( getIcon( bitmapNumber ) );
        setDisabledIcon( getIcon( bitmapDisabled ) );
        setDisabledSelectedIcon( getIcon( bitmapDisabledSelected ) );
        setRolloverIcon( getIcon( bitmapRollover ) );
        setPressedIcon( getIcon( bitmapPressed ) );
        setSelectedIcon( getIcon( bitmapSelected ) );
        setRolloverSelectedIcon( getIcon( bitmapRolloverSelected ) );        
    }
    
    
    /**
     * Set border
     */
    public void drawBorder( boolean selected ) {
        // Only bitmap buttons without a selected frame get a bevel: lowered when selected, none
        // when flat, raised otherwise.
        if (hasBitmap && bitmapSelected == 0) {
	        if ( selected ) {
	            setBorder( BorderFactory.createLoweredSoftBevelBorder() );
	        } else if ( flat ) {
	            setBorder( null ); 
	        } else {
	            setBorder( BorderFactory.createRaisedSoftBevelBorder() );
	        }
        }
    }

    
    public void setVisible( boolean show ) {
        super.setVisible( show );
        // Shown again, the border is redrawn to match the current selection.
        if ( show ) {
            drawBorder( isSelected() );
        }
    }
    
    public void setEnabled(boolean enabled) {
        boolean wasEnabled = isEnabled();
        super.setEnabled(enabled);
        // Acts only on a real change; the colors switch between the enabled and disabled sets, and
        // the default images are reloaded for the new state.
        if (wasEnabled != enabled) {
            updateColors();
            if (scaleDefaultIcon){
            	scaleDefaultIcon();
            }
        }
    }
    
    /**
     * Specifies that the button should not look like a standard button
     */    
    public void setFlat( boolean flat )
    {
        this.flat = flat;
        if ( this.flat ) {
            // The current border is saved so turning flat off can restore it; when no border was
            // saved, the current one is kept.
            defaultBorder = getBorder();
            setBorder( null );
            setContentAreaFilled( false );
            if (hasBitmap && titlePosition == 0 && title == null) {
            	// bitmap only and no title: center the bitmap
            	setHorizontalAlignment(CENTER);
            }
            // A selected frame shows the selection, so the border is not painted.
            if (bitmapSelected > 0) {
                setBorderPainted( false );
            }
        } else {
            if ( defaultBorder != null ) {
                setBorder( defaultBorder );
            }
            setContentAreaFilled( true );
        }
    }
    /**
     * Specifies the title of the button, including its mnemonic marker
     */
     public void setTitle( String title ) {
        // The raw title is stored so later calls to setTitle can rebuild the text. The mnemonic
        // keeps its previous value when no marker is found. When rightTrim yields null, the text
        // is left as it was, but the gap is still refreshed.
        this.title = title;
        String displayString = ScreenUtility.rightTrim( this.title );
        if ( displayString != null ) {
            StringBuffer buffer = new StringBuffer( displayString );
            int idx = ScreenUtility.getMnemonicIdx( buffer );
            if ( idx >=  0 ) {
            	mnemonic=buffer.charAt( idx );
            }
            // A bitmap button at position 0 or below shows no text; its title becomes the tooltip
            // unless an explicit tooltip was set.
            if (hasBitmap && titlePosition <= 0 ) {
                setText( null );
                // TT was already set by setTT
                if (toolTipText == null || toolTipText.length()==0)
                	super.setToolTipText( RemoteBaseGUIControl.buildTitle( buffer.toString(), idx, false ) );
            } else {
            	// Multiline text goes through buildTitle, and no displayed mnemonic index is set
            	// for it.
            	if (multiline) {
                    displayString = RemoteBaseGUIControl.buildTitle(  buffer.toString(), idx, false, false, true, false );
                    setText( displayString );
            	} else {
                    setText( buffer.toString() );
                    // The index is checked against the buffer, so only a position inside the text
                    // is passed to setDisplayedMnemonicIndex.
                    if ( idx >= 0 && idx < buffer.length()){
                        setDisplayedMnemonicIndex( idx );
                    }
            	}
            }
        }
        // The text width changed, so the gap that depends on the preferred width is recomputed.
        updateIconTextGap();
    }

     
     public void setToolTipText(String toolTipText) {
    	 super.setToolTipText(toolTipText);
    	 // Stored so setTitle can tell an explicit tooltip apart; clearing it on a bitmap-only
    	 // button makes setTitle put the title back as the tooltip.
    	 this.toolTipText = toolTipText;
    	 if ((toolTipText == null || toolTipText.length()==0) && title != null && hasBitmap && titlePosition <= 0) {
    		 setTitle(title);
    	 }
     }
     
     
     public void setTitlePosition( int titlePosition ){
    	 int oldTitlePosition = this.titlePosition;
    	 this.titlePosition = titlePosition;
         switch( this.titlePosition ) {
         	case 1 :
         		setHorizontalTextPosition( LEFT );
         		setVerticalTextPosition( CENTER );
 	            setHorizontalTextPosition( LEFT );
 	            setVerticalTextPosition( CENTER );
 	            // At position 1, left text also right-aligns the content, which is the layout
 	            // updateIconTextGap widens.
 	            if (leftText) {
 	                setHorizontalAlignment( RIGHT );
 	            } else {
 	            	setHorizontalAlignment( LEFT );
 	            }
	            break;
            case 2 :
            	setHorizontalTextPosition( RIGHT );
            	setVerticalTextPosition( CENTER );
                setHorizontalAlignment( LEFT );           
                break;
            case 3 :
            	setHorizontalTextPosition( CENTER );
            	setVerticalTextPosition( TOP );
                setHorizontalAlignment( CENTER );           
                break;
            case 4 :	         
            	setHorizontalTextPosition(CENTER);
            	setVerticalTextPosition(BOTTOM);
                setHorizontalAlignment( CENTER );           
                break;
            // Position 0 and any other value only store the number, leaving the current text
            // placement.
            default :
                break;
		}
         // the text is hidden at position 0, so rebuild it when entering or leaving that position
    	 if ((oldTitlePosition == 0) ^ (titlePosition == 0)){
    		 setTitle(title);
    	 }
     }
     
 	public char getMnemonicChar() {     
		return mnemonic;
	}

 	/*synch background*/
	public void setBackground(Color color) {
	    // The requested color is kept as the base; updateBackground decides whether the hover or
	    // disabled color is painted over it.
	    this.background = color;
		updateBackground();
	}

    public void setForeground(Color color) {
        // The color is stored as a ColorUIResource, the type Swing's look and feel treats as a
        // default value.
        if (color != null && !(color instanceof ColorUIResource)) {
        	color = new ColorUIResource(color);
        }
        this.foreground = color;
        updateForeground();
    }

    public Color getDisabledBackground() {
        return disabledBackground;
    }

    public void setDisabledBackground(Color disabledBackground) {
        this.disabledBackground = disabledBackground;
        // Applied at once only while disabled; otherwise it takes effect on the next setEnabled
        // through updateColors.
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
        // While enabled, updateBackground paints it only if the pointer is hovering.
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

    /**
     * While enabled, the rollover color wins when hovering and set, else the base color; while
     * disabled, the disabled color wins when set, else the base color. updateForeground follows
     * the same order.
     */
    private void updateBackground() {
        if (isEnabled()) {
            if (isMouseHovering && rolloverBackground != null) {
                super.setBackground(rolloverBackground);
            } else {
                super.setBackground(background);
            }
        } else {
            if (disabledBackground != null) {
                super.setBackground(disabledBackground);
            } else {
                super.setBackground(background);
            }
        }
    }
    
    private void updateForeground() {
        if (isEnabled()) {
            if (isMouseHovering && rolloverForeground != null) {
                super.setForeground(rolloverForeground);
            } else {
                super.setForeground(foreground);
            }
        } else {
            if (disabledForeground != null) {
                super.setForeground(disabledForeground);
            } else {
                super.setForeground(foreground);
            }
        }
    }
    

    public int getBitmapScale() {
		return bitmapScale;
	}

	/**
	 * The icons are not rebuilt here; a new scale takes effect the next time setIcons runs, for
	 * example from setImage or a size change in setBounds.
	 */
	public void setBitmapScale(int scale) {
		switch (scale) {
			case 1:
			case 2:
				this.bitmapScale = scale;
				break;
			default:
				this.bitmapScale = 0;
				break;
        }
	}
	
}
