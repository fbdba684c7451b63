/*
 * Paints one grid cell as a JLabel. For plain text it lays out the text and icon itself, and it
 * can add a sort icon at the right edge, a filter icon at the left edge and highlighted search
 * matches. Callers configure it through setters such as setCell, setRowDim, setCol,
 * setColumnHeadingsLayout, setSkip and setmatcheridx, and initialize resets most of that state so
 * one instance can be reused. paintComponent hands HTML text to JLabel's painting inside a clip
 * that excludes the side icons. Plain text is measured, positioned from the alignment fields and
 * drawn through printMatcher and printMatcherElem. Icon rectangles computed while painting are
 * reported to the attached GridCell through setImageCoord and setFilterableImageCoord.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This class represents a cell in a grid.
 *
 */
class GUIGridCell extends JLabel implements GridConstant {

	/**
	 * True when the column-heading layout asks for rotated text; the text is then painted as an
	 * IsTextIcon and icon placement branches on horAlign instead of vertAlign.
	 */
	private boolean vertical;
	/**
	 * -1 means not set; paintComponent overwrites it with the bounds width on every paint, so
	 * between paints it holds the setCol value or the last painted width.
	 */
	private int colWidth = -1;
	/**
	 * Width supplied by setCol; only the right-aligned layouts read it, as textX = colWidth -
	 * (textw - colDivWidth) - extraMargin.
	 */
	private int colDivWidth = -1;
	/**
	 * Row height from setRowDim; the horizontal text baseline and the first icon estimate use it,
	 * while the later layouts use the component height.
	 */
	private int rowHeight = -1;
	private int rowDivHeight = -1;
	// skip
    private Insets skip;
	/**
	 * Together with skip, chooses how the separator strip painted after left-aligned text is
	 * shrunk: dotted is tested before tiled, and with neither the plain inset rule applies.
	 */
	private boolean dotted;
	private boolean tiled;
	/**
	 * Attached model cell; when present it supplies the measuring font and the colours of the
	 * current match, and it receives the painted icon coordinates.
	 */
	GridCell agc = null;
	/**
	 * Bit set read by setColumnHeadingsLayout and setVerticalAttribute: bits 1 and 2 select
	 * vertical text (bit 2 also picks rotation 4), 8 and 16 select left and right, 0x20 and 0x40
	 * select top and bottom. Zero or below switches setColumnHeadingsLayout to the heading-title
	 * rules.
	 */
	private int columnheadingslayout = 4;
	/**
	 * Pixels held back at the right of the cell; it shifts centred text and icons left and sizes
	 * the background strip painted after left-aligned text.
	 */
	private float separation;
	/**
	 * Gap between the cell edge and its content used by most layout branches; setExtraMargin can
	 * only set it to 2.
	 */
	private int extraMargin = 2;
	private int extraMarginLRtext = 2;
	private int extraMarginLRboth = 2;
	private int extraMarginTBboth = 2;
	/**
	 * When true, paintComponent defers to JLabel's HTML painting, and none of the custom layout or
	 * match highlighting runs.
	 */
	private boolean textInHtml;	
	private ImageIcon filterableIcon = null;	
	private ImageIcon sortIcon;
	// matchedstrings
	private Color defaultMatchingTextColorBackground = new Color(255, 215, 50);
	/**
	 * Fill for matches that are not the current one; setMatchingTextColorBackground restores the
	 * default when given null.
	 */
	private Color matchingTextColorBackground = defaultMatchingTextColorBackground;
	/**
	 * Null means matched text keeps the colour the Graphics had before highlighting.
	 */
	private Color matchingTextColorForeground = null;
	/**
	 * Points whose x and y are the start and end offsets of matches; printMatcher reads them only
	 * when matcher is null.
	 */
	private Vector matchercoordinate = null;
	/**
	 * Text whose width sizes the highlight rectangle; in the regex path printMatcher replaces it
	 * with each match's group.
	 */
	private String tmatcher;
	private Matcher matcher;
	
	/**
	 * GUIGridCell default constructor
	 */
	public GUIGridCell() {
	}

	/**
	 * Set the skip insets for the cell
	 * 
	 * @param s
	 * @param dotted
	 * @param tiled
	 */
	public void setSkip( Insets s, boolean dotted, boolean tiled ) {
		// Border insets the separator strip must avoid; null leaves the strip at full height
		// starting at the top.
		this.skip = s;		
		this.dotted = dotted;
		this.tiled  = tiled;
	}

	/**
	 * Returns the cell to defaults before reuse. sortIcon, columnheadingslayout, the margins and
	 * the match colours are not reset and carry over. vertTextPos becomes CENTER, which neither
	 * branch of the vertical text-and-icon layout handles.
	 */
	public void initialize() {
		horTextPos = SwingConstants.LEFT;
		vertTextPos = SwingConstants.CENTER;
		horAlign = -1;
		vertAlign = -1;
		
		colWidth = -1;
		colDivWidth = -1;
		rowHeight = -1;
		rowDivHeight = -1;
		agc = null;
		separation = 0;
		textInHtml = false;
		// skip
	    this.skip = null;
		this.dotted = false;
		this.tiled  = false;
		matchercoordinate = null;
		tmatcher = "";
		matcher = null;
		vertical = false;
		vertRotation = 2;

		filterableIcon = null;
	}

	public void setRowDim( int rheight, int rDivHeight ) {
		this.rowHeight = rheight;
		this.rowDivHeight = rDivHeight;
	}
	/**
	 * Attaches the model cell; null makes painting measure with the label's own font metrics and
	 * skip every coordinate update.
	 */
	public void setCell( GridCell gc ) {
		this.agc = gc;
	}

	public void setCol( int cwidth, int cDivWidth) {
		this.colWidth = cwidth;
		this.colDivWidth = cDivWidth;
	}

	/**
	 * Set the columnheadings layout
	 * 
	 * @param i
	 *            columnheadings layout
	 * @param headingTitle
	 *            heading title
	 * @param headingAlignment
	 *            text position
	 * @param numericFlag
	 *            this flag is true if columnheadings is numeric
	 */	
	public void setColumnHeadingsLayout( int i
			                           , String headingTitle
			                           , int headingAlignment
			                           , boolean numericFlag) {
		// Stored first because the overridden text-position setters called next test this value.
		this.columnheadingslayout = i;
		setHorizontalTextPosition(headingAlignment);
		// Set directly, so JLabel's own alignment is untouched; LEADING matches none of
		// paintComponent's explicit cases, so their fallback branches apply.
		horAlign = SwingConstants.LEADING;
		setVerticalTextPosition(headingAlignment);
		setVerticalAlignment(SwingConstants.CENTER);
		
		// Positive layouts take alignment from the bit flags. Bit 8 is tested before 16, so with
		// both set the heading is left aligned. With neither, JLabel receives horAlign, which is
		// still LEADING here.
		if( this.columnheadingslayout > 0 ) {
			
			// horizontal
			if ((columnheadingslayout & 8) == 8)
				horAlign = SwingConstants.LEFT;
			else if ((columnheadingslayout & 16) == 16)
				horAlign = SwingConstants.RIGHT;
			else
				setHorizontalAlignment(horAlign);
			// vertical attributes
			setVerticalAttribute();

		}else{
			// Zero or negative layouts use the title's first letter, in either case: R, L or C set
			// right, left or centre, but only for non-numeric columns, which are centred instead.
			if (numericFlag) {
				// numeric columns get a centered heading
				setHorizontalAlignment(SwingConstants.CENTER);
			}
			
			if ( headingTitle != null ) {		
				if( ( !numericFlag ) && headingTitle != null ) {
					if (headingTitle.startsWith("R") || headingTitle.startsWith("r"))
						setHorizontalAlignment(SwingConstants.RIGHT);
					else if (headingTitle.startsWith("L") || headingTitle.startsWith("l"))
						setHorizontalAlignment(SwingConstants.LEFT);
					else if (headingTitle.startsWith("C") || headingTitle.startsWith("c"))
						setHorizontalAlignment(SwingConstants.CENTER);
				}
				
				// A title starting with H switches the cell to HTML painting and centres a numeric
				// column again.
				if ( headingTitle.startsWith("H") || headingTitle.startsWith("h")) {
					if (numericFlag) {
						setHorizontalAlignment(SwingConstants.CENTER);
					}
					setTextInHtml( true );
				}
			}
			
		}
	}
	// text
	private int horTextPos = SwingConstants.LEFT;
	/**
	 * The BOTTOM default lasts only until initialize, which sets CENTER.
	 */
	private int vertTextPos = SwingConstants.BOTTOM;
	/* (non-Javadoc)
	 * @see javax.swing.JLabel#setHorizontalTextPosition(int)
	 */
	@Override
	public void setHorizontalTextPosition(int textPosition) {
		// Codes 0 and 1 become RIGHT and LEFT, so SwingConstants.CENTER, which is 0, turns into
		// RIGHT. Only LEFT and RIGHT are remembered in horTextPos; other positions reach JLabel
		// but leave paintComponent's layout unchanged.
		if ((columnheadingslayout & 0) == 0) {
			// map heading alignment codes 0 and 1 to Swing positions
			if (textPosition == 0)
				textPosition = SwingConstants.RIGHT;
			else if (textPosition == 1)
				textPosition = SwingConstants.LEFT;

			super.setHorizontalTextPosition(textPosition);
			if (textPosition == SwingConstants.RIGHT || textPosition == SwingConstants.LEFT) {
				this.horTextPos = textPosition;
			}
		}
	}
	/* (non-Javadoc)
	 * @see javax.swing.JLabel#setVerticalTextPosition(int)
	 */	
	@Override
	public void setVerticalTextPosition(int textPosition) {
		// Acts only when bit 1 or 2 of columnheadingslayout is set; otherwise neither JLabel nor
		// vertTextPos changes. SwingConstants.CENTER (0) becomes BOTTOM here.
		if ((columnheadingslayout & 3) > 0) {
			// map heading alignment codes 0 and 1 to Swing positions
			if (textPosition == 0)
				textPosition = SwingConstants.BOTTOM;
			else if (textPosition == 1)
				textPosition = SwingConstants.TOP;

			super.setVerticalTextPosition(textPosition);
			if (textPosition == SwingConstants.TOP || textPosition == SwingConstants.BOTTOM) {
				this.vertTextPos = textPosition;
			}
		}
	}

	/**
	 * Derives the vertical flag and rotation from columnheadingslayout, so it must run after that
	 * field is set.
	 */
	public void setVerticalAttribute() {
		vertical = false;
		vertRotation = 2;
		if ((columnheadingslayout & 3) > 0) {
			horTextPos = SwingConstants.CENTER;
			vertical = true;
			// vertical Rotation
			if ((columnheadingslayout & 2) == 2)
				vertRotation = 4;
		}
		
		// vertical alignment
		if ((columnheadingslayout & 0x40) == 0x40)
			setVerticalAlignment(SwingConstants.BOTTOM);
		// Tested after the bottom bit, so a layout with both 0x20 and 0x40 ends up top aligned.
		if ((columnheadingslayout & 0x20) == 0x20)
			setVerticalAlignment(SwingConstants.TOP);
	}

	// horizontal alignment
	private int horAlign  = -1;
	private int vertAlign = -1;
	/* (non-Javadoc)
	 * @see javax.swing.JLabel#setHorizontalAlignment(int)
	 */
	@Override
	public void setHorizontalAlignment(int alignment) {
		// Every value reaches JLabel, but only LEFT, RIGHT and CENTER are recorded for painting;
		// LEADING or TRAILING leave horAlign at its previous value.
		super.setHorizontalAlignment(alignment);
		if (alignment == SwingConstants.LEFT || alignment == SwingConstants.RIGHT || alignment == SwingConstants.CENTER) {
			this.horAlign = alignment;
		}
	}
	/* (non-Javadoc)
	 * @see javax.swing.JLabel#setVerticalAlignment(int)
	 */
	@Override
	public void setVerticalAlignment(int alignment) {
		// Only TOP, CENTER and BOTTOM are recorded; -1 after initialize means none was set, and
		// the layouts then use their fallback branches.
		super.setVerticalAlignment(alignment);
		if (alignment == SwingConstants.TOP || alignment == SwingConstants.CENTER || alignment == SwingConstants.BOTTOM){
			this.vertAlign = alignment;
		}
	}
	/**
	 * Rotation code passed to IsTextIcon: 2 by default, 4 when layout bit 2 is set.
	 */
	private int vertRotation = 2;
	
	public void setSeparation(float separation) {
		this.separation = separation;
	}
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public void paintComponent(Graphics gr) {
        // Image positions below are top-left corners, but horizontal text positions are baselines
        // because drawString takes a baseline; space is the gap between side-by-side text and
        // icon.
        int textX=0;
		int textY=0;
        int imageX=0;
		int imageY=0;		
		
		int textw=0;
		int texth=0;
		
		int imgw=0;
		int imgh=0;
        String txt;
        int nvig=-1;
        IsTextIcon itxt=null;
        int space = 5;
        
        int shiftcx = 0;		
		int shiftbx = 0;
        // The side icons are drawn directly, and the remaining area is then handed to JLabel so
        // its HTML is not painted under them.
        if( textInHtml ) {
        	Graphics fg=gr;
			Rectangle r = this.getBounds();
			this.colWidth = (int) r.getWidth();
			int gridRowHeight = (int) r.getHeight();
			int leftSideSize = 0;
			int rightsideSize = 0;	
			
			if ( sortIcon != null ) {
				// The sort icon sits 4 pixels from the right edge, vertically centred, and its
				// width plus 4 is removed from the HTML area.
				gr.drawImage(sortIcon.getImage(), colWidth - sortIcon
						.getIconWidth()-4, (gridRowHeight/2) - (sortIcon.getIconHeight()/2), this);
				rightsideSize = rightsideSize + sortIcon
				.getIconWidth() + 4;
			} 
			
			if (filterableIcon != null) {
				int icon_width = filterableIcon.getIconWidth();
				int icon_height = filterableIcon.getIconHeight();
					
				int imageY2 = (gridRowHeight/2) - (icon_height/2); 

				gr.drawImage(filterableIcon.getImage(), 2, imageY2, this);
                                if(agc!=null){
                                    // The reported filter area is twice the icon width wide and
                                    // spans the full row height.
                                    agc.setFilterableImageCoord(0, 0, 2*icon_width, gridRowHeight);
                                }
				imageX=imageX + icon_width; 
				leftSideSize = leftSideSize + icon_width + 2;
				rightsideSize = rightsideSize + icon_width + 2;				
			}				

			// paint the html text clipped between the side icons
			if ( leftSideSize > 0 || rightsideSize > 0 ){				
				Rectangle clipRect = gr.getClipBounds();
				// Graphics.create with a rectangle both clips and translates, so the HTML origin
				// moves right by leftSideSize and the width shrinks by rightsideSize.
				fg = gr.create(clipRect.x + leftSideSize, clipRect.y, clipRect.width - rightsideSize, clipRect.height);
			}
			super.paintComponent(fg);
			return;
		}
		Graphics2D g2d = (Graphics2D)gr;
		// Desktop text-antialiasing hints are applied unless the factory's font handling property
		// is 3.
		if( AbstractGuiFactoryImpl.getFontHandlingProp() != 3 ){
			java.util.Map desktopHints = 
				(java.util.Map)java.awt.Toolkit.getDefaultToolkit()
				.getDesktopProperty("awt.font.desktophints");
			if( desktopHints != null ) {
				g2d.addRenderingHints( desktopHints );
			}
		}
		Rectangle r = this.getBounds();
		this.colWidth = (int) r.getWidth();
		int gridRowHeight = (int) r.getHeight();
		// The model cell's font is preferred for measuring; the label's FontMetrics are used only
		// when no model font is available.
		if (agc != null && agc.getFont( ) != null){
			texth = agc.getFont( ).getHeight();
			if (getText() != null)
				textw = agc.getFont( ).computeScreenWidth(getText());
		}
		else{
			if (getText() != null){
				FontMetrics fontMetrics = this.getFontMetrics( getFont() );
				texth = fontMetrics.getAscent() + fontMetrics.getDescent();
				textw = SwingUtilities.computeStringWidth(fontMetrics,getText());
			}
		}
		// Rotated text is measured as an icon, replacing the width and height just computed.
		if( vertical && getText() != null ) {
			itxt = new IsTextIcon( this, getText(), vertRotation );
			textw = itxt.getIconWidth();
			texth = itxt.getIconHeight();
		}
		if ( getIcon() != null ) {
			imgw = getIcon().getIconWidth();
			imgh = getIcon().getIconHeight();
			// This first estimate centres the icon; the switch below replaces it. For example, a
			// 16-pixel icon in a 20-pixel component with vertAlign BOTTOM and shorter text gets
			// imageY = 20 - 16 - 2 = 2.
			imageY = ( rowHeight - imgh ) / 2;
			if ( imageY < 0 )
				imageY=0;
			imageX = ( colWidth - imgw ) / 2;
			if ( imageX < 0 )
				imageX=0;
			// Vertical layouts align the icon horizontally by horAlign, centring it under wider
			// text; horizontal layouts align it vertically by vertAlign.
			if ( vertical ){
				switch(horAlign){
				case SwingConstants.LEFT:
					if (getText() != null && textw > imgw)
						imageX = (textw - imgw)/2 + extraMargin;
					else
						imageX = extraMargin;
					break;
				case SwingConstants.RIGHT:
					imageX = colWidth - imgw;
					if (getText() != null && textw > imgw)
						imageX -= (textw - imgw)/2;
					imageX -= extraMargin;
					break;
				default:
					imageX = colWidth / 2 - imgw / 2;
					break;
				}
			}else{
				switch( vertAlign ){
				case SwingConstants.TOP:
					if (getText() != null && texth > imgh)
						imageY = (texth - imgh)/2;
					else
						imageY = extraMargin;
					break;
				case SwingConstants.BOTTOM:
					imageY = gridRowHeight - imgh;
					if (getText() != null && texth > imgh) {
						imageY -= (texth - imgh)/2;
						imageY += extraMargin;
					} else
						imageY -= extraMargin;
					break;
				default:
					imageY = gridRowHeight / 2 - imgh / 2;
					break;
				}
			}
		}

		
		// In the plain path the sort icon sits 2 pixels from the right edge, and no width is
		// reserved for it.
		if ( sortIcon != null ) {
			gr.drawImage(sortIcon.getImage(), colWidth - sortIcon
					.getIconWidth()-2, (gridRowHeight/2) - (sortIcon.getIconHeight()/2), this);
		} 
		
		int icon_width = 0;
		if (filterableIcon != null) {
			icon_width = filterableIcon.getIconWidth();
			int icon_height = filterableIcon.getIconHeight();

			int imageY2 = (gridRowHeight/2) - (icon_height/2); 

			gr.drawImage(filterableIcon.getImage(), 2, imageY2, this);
                    if(agc!=null){
                        agc.setFilterableImageCoord(0, 0, 2*icon_width, gridRowHeight);
                    }
                    
			// Shifts the icon right past the filter icon; later branches that assign imageX
			// outright replace this value.
			imageX=imageX + icon_width;
		} 
		
		if ( getText() != null ) {		
			int ddec=0;
			// Only one coordinate is chosen here: textX for vertical text and the baseline textY
			// for horizontal text. The blocks below set the other one.
			if ( vertical ){
			switch( horAlign ){
				case SwingConstants.LEFT:
					if( getIcon() != null && imgw > textw ){
						textX += (imgw-textw)/2;
					}else{
						textX += -extraMargin;
					}
					textX += extraMarginLRboth;
					break;
				case SwingConstants.RIGHT:
					if( getIcon() != null && imgw > textw ){
						textX = colWidth - textw -((imgw-textw)/2);
					}else{
						textX = colWidth - textw + extraMargin;
					}
					textX -= extraMarginLRboth;
					break;
				default:
					textX = colWidth / 2 - textw / 2;
					break;
			}
			}else{
				// ddec is the absolute difference of ascent and descent, and the default case puts
				// the baseline at rowHeight/2 + ddec/2. For example, rowHeight 20, ascent 12 and
				// descent 4 give ddec 8 and baseline 14, so glyphs span 2 to 18, centred on 10.
				if (agc != null && agc.getFont( ) != null){
					textw = agc.getFont( ).computeScreenWidth(getText());
					ddec = agc.getFont( ).getDescent() - agc.getFont( ).getAscent();
				}
				else{
					textw = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), getText());
					ddec = getFontMetrics(getFont()).getDescent() - getFontMetrics(getFont()).getAscent();
				}
				if ( ddec < 0 ) ddec = ddec * -1;			
				switch( vertAlign ){
				case SwingConstants.TOP:
					if( getIcon() != null && imgh > texth){
						textY = ddec/2;
						textY += imgh/2;
					}else
						textY = extraMargin + ddec;
					break;
				case SwingConstants.BOTTOM:
					if(getIcon() != null && imgh > texth){
						textY = rowHeight - imgh/2;
						textY += ddec/2;
						textY -= extraMargin;
					}else
						textY = rowHeight - ddec/2 + 2*extraMargin;

					break;
				default:
					textY = rowHeight/2;
					textY += ddec/2;
					break;
				}
			}
		}

		// Combined layout for non-empty text with an icon; it overrides the positions computed
		// above.
		if( ( getText() != null && getText().length() > 0 ) && getIcon() != null ) {							
			if( vertical ) {
					int maxint=0;
					// maxint is always 0, so nvig is half the height left after stacking image and
					// text; for example, 60 pixels with a 16-pixel image and 20-pixel text give
					// nvig 12.
					nvig = ( gridRowHeight - imgh - texth - maxint ) / 2;
					// With vertTextPos BOTTOM the text is placed first and the image below it;
					// with TOP the image comes first.
					if(vertTextPos==SwingConstants.BOTTOM){					
						if (vertAlign == SwingConstants.TOP){
							textY = extraMargin + maxint;
							imageY = texth + 2*maxint;
						}else if (vertAlign == SwingConstants.BOTTOM){
							textY = gridRowHeight - imgh - texth -2*maxint;
							imageY = gridRowHeight - imgh;
						}else if (vertAlign == SwingConstants.CENTER){
							textY = nvig;
							imageY = nvig + maxint + texth;
						}else{
							textY = extraMargin + maxint;
							imageY = extraMargin + maxint + texth;
						}
						textY -= extraMarginTBboth;
					}
					if(vertTextPos==SwingConstants.TOP){					
						if (vertAlign == SwingConstants.TOP){
							imageY = extraMargin + maxint ;
							textY  = imgh + maxint ;
						}else if (vertAlign == SwingConstants.BOTTOM){
							imageY = gridRowHeight - imgh - texth -2*maxint -  + extraMargin;
							textY = gridRowHeight - texth - maxint ;
						}else if (vertAlign == SwingConstants.CENTER){
							imageY = nvig;
							textY = nvig + extraMargin + imgh;
						}else{
							imageY = extraMargin +  maxint ;
							textY  = extraMargin +  maxint + imgh;
						}
						textY += extraMarginTBboth;
						imageY += extraMarginTBboth;
					}					
			}else{				
					// nvig is the left offset that centres text, gap and icon as one block; for
					// example, colWidth 100, text 40, icon 16 and space 5 give nvig 19, text at 19
					// and icon at 64.
					nvig = ( colWidth - imgw - textw - space ) / 2;
					if( horTextPos == SwingConstants.LEFT ) {				
						if( horAlign==SwingConstants.LEFT ) {
							textX = extraMargin;
							imageX = extraMargin + space + textw;
						} else if( horAlign==SwingConstants.RIGHT ) {
							textX = ( colWidth - space - textw - imgw) - extraMargin;
							imageX = colWidth - imgw - extraMargin;
						} else if( horAlign==SwingConstants.CENTER ) {
							textX = nvig;
							imageX = nvig + space + textw;
						} else {
							textX = extraMargin;
							imageX = extraMargin + space + textw;
						}
                        // Only the text-before-icon layouts move the text past the filter icon.
                        if(filterableIcon!=null)
                            textX+=icon_width;

					} else if( horTextPos == SwingConstants.RIGHT ) {
						if( horAlign==SwingConstants.LEFT ) {
							imageX = extraMargin;
							textX = extraMargin + imgw + space;
						} else if( horAlign==SwingConstants.RIGHT ) {
							// The text starts at colWidth - (textw - colDivWidth) - extraMargin,
							// and the icon ends space pixels before it.
							int delta= textw - colDivWidth;
							imageX = colWidth - space - imgw - delta - extraMargin;
							textX = colWidth - delta - extraMargin;
						} else if( horAlign==SwingConstants.CENTER ) {
							imageX = nvig;
							textX = nvig + space + imgw;
							if (separation > 0)
								imageX -= separation;
						} else {
							imageX = extraMargin;
							textX = extraMargin + imgw + space;
						}						
					}
			}
			// updating icon coordinate.
			if (agc != null)
				agc.setImageCoord(imageX, imageY, imgw, imgh);
			// getIcon() must return an ImageIcon here, or the cast fails; the coordinates were
			// reported to agc just before so they match what is drawn.
			gr.drawImage(((ImageIcon)getIcon()).getImage(), imageX,imageY,this);
            
            if (vertical) {
            	itxt.paintIcon( this, gr, textX, textY );
            } else {
                txt = getText();
                if (horAlign==SwingConstants.CENTER && txt!=null && separation > 0)
                    textX -= separation;
                // Text is never started at or left of the cell edge; such positions move to x = 2.
                if (textX <= 0)
                    textX = 2;
                printMatcher(gr, txt, textX, textY, r);
            }
		} else if ( getIcon() != null ) {			
				// Icon-only cells: vertical layouts set imageY from vertAlign and keep the earlier
				// imageX; horizontal layouts set imageX from horAlign, treating unset as left, and
				// keep the earlier imageY.
				if( vertical ) {					
					if( vertAlign==SwingConstants.TOP ) {
						imageY = extraMargin;
					} else if( vertAlign==SwingConstants.BOTTOM ) {
						imageY = gridRowHeight - imgh - extraMargin;
					} else if( vertAlign==SwingConstants.CENTER ) {
						imageY = ( gridRowHeight - imgh ) / 2;
					}

				} else {
					if( horAlign==SwingConstants.LEFT || horAlign==-1 ) {
						imageX = extraMargin;
					} else if( horAlign==SwingConstants.RIGHT ) {
						imageX = colWidth - imgw - extraMargin;
					} else if( horAlign==SwingConstants.CENTER ) {
						imageX = ( colWidth - imgw ) / 2;
					}
				}
				// drawing the icon and updating its coordinate.
				gr.drawImage(( (ImageIcon) getIcon() ).getImage(), imageX, imageY, this);
				if (agc != null)
					agc.setImageCoord(imageX, imageY, imgw, imgh);
			} else if( getText() != null ) {
				// Rotated text uses textX from the earlier horAlign switch and a textY chosen here
				// by vertAlign.
				if( vertical ) {
					if( vertAlign==SwingConstants.TOP ) {
						textY = 0 ;
					} else if( vertAlign==SwingConstants.BOTTOM ) {
						textY = gridRowHeight - texth ;						
					} else if( vertAlign==SwingConstants.CENTER ) {
						textY = ( gridRowHeight - texth ) / 2;
					}
					itxt.paintIcon( this, gr, textX, textY );
				} else  {
			        // Reduces colWidth until the next paint resets it from the bounds, so right
			        // and centred text end separation pixels before the edge.
			        if (separation > 0)
			        	colWidth -= separation;
					if( horAlign==SwingConstants.LEFT ) {
						textX = extraMargin;
						if ( filterableIcon != null ) {
	                    	textX += icon_width;
	                	}					
					} else if( horAlign==SwingConstants.RIGHT ) {
						// Same right-alignment rule as with an icon: textX = colWidth - (textw -
						// colDivWidth) - extraMargin.
						int delta= textw - colDivWidth;
						textX = colWidth - delta - extraMargin;
					} else if( horAlign==SwingConstants.CENTER ) {
						textX = ( colWidth - textw ) / 2;
					}
					txt = getText();
					if (textX <= 0) {
						textX = 2;
						if ( filterableIcon != null ) {
                        	textX += icon_width;
                    	}
                    }

					printMatcher(gr, txt, textX, textY, r);
					if (agc != null) {
						// Text-only cells report an empty icon rectangle, clearing any earlier
						// icon position in agc.
						agc.setImageCoord(0, 0, 0, 0);
					}

                    if ( txt != null && txt.length() > 0 ) {
                    	// The strip starts at width - separation + textX and spans separation
                    	// pixels and the full height. For example, width 100, separation 10 and
                    	// textX 2 give x 92 and width 10 before the skip insets shrink it.
                    	if ( separation > 0 && (horAlign == -1 || horAlign == SwingConstants.LEFT) ) {
                    		int skx = (int) (r.getWidth() - separation + textX);
                    		int sky = 0;
                    		int skw = (int) separation;
                    		int skh = (int)r.getHeight();
                    		if (skip != null) {
                    			// Dotted borders shrink the strip by the insets plus 2 pixels each
                    			// way; tiled borders pull it in from the right and adjust the top.
                    			// Otherwise, the width loses the right inset plus textX, and the
                    			// height loses the top and bottom insets.
                    			if (dotted) {
                    				skw -= skip.left + skip.right+2;
                    				skh -= skip.top + skip.bottom+2;
                    				sky = skip.top+1; 
                    			} else if (tiled) {
                    				skx -= skip.right-1;
                    				skw -= skip.right-1;
                    				skh -= skip.top-1 + skip.bottom-2;
                    				sky = skip.top-1;
                    			} else {
                    				skw -= skip.right + textX;
                    				skh -= skip.top + skip.bottom;
                    				sky = skip.top;
                      			}
                    		}
                    		// Painted in the parent's background colour, so a parent must exist
                    		// while painting.
                    		gr.setColor(this.getParent().getBackground());
                    		gr.fillRect(skx, sky, skw, skh);
                    	}
                    }    
				}
			} 
	}

    /**
     * Sets the label text through setTextGUI and ignores the trimmed result.
     */
    public void oosetText(String text) {
        setTextGUI(text);
    }
    
	/**
	 * Trims by the current horAlign before passing the text to JLabel and returns what was set;
	 * null passes through unchanged.
	 */
	public String setTextGUI(String text){
		if (text!=null)
			text =getTextGUI(text,horAlign );
		super.setText(text);
		return text;
	}
	
	/**
	 * LEFT uses String.trim; RIGHT and CENTER apply ScreenUtility.rightTrim and then trim; any
	 * other value, including -1 and LEADING, leaves the text untouched.
	 */
	public static String getTextGUI(String text,int horAlign){
		if (text!=null){
			if(horAlign==SwingConstants.LEFT)
				text = text.trim();
			else if(horAlign==SwingConstants.RIGHT)
				text = ScreenUtility.rightTrim(text).trim();
			else if(horAlign==SwingConstants.CENTER)
				text = ScreenUtility.rightTrim(text).trim();
		}
		return text;
	}
	public void setTextInHtml( boolean flag ) {
		textInHtml = flag;
	}
	
	public boolean getTextInHtml(){
		return textInHtml;
	}
	
	/**
	 * Text is multi-line if it contains a newline, or if it is wider than colWidth and has a space
	 * to break at; without cmp only the newline test applies. text must not be null.
	 */
	public boolean isMultiLine(String text, LocalFontCmp cmp){
		boolean ret = false;
		if ( text.indexOf('\n') > -1 ) { 			
			ret = true;			
		} else {
			 if (cmp != null){
				ret =  cmp.computeScreenWidth(text) > colWidth
				&& text.indexOf(' ') > -1;
			 }
		 }	
		return ret;
	}
	
	/**
	 * Passing false leaves the current margin as it is.
	 */
	public void setExtraMargin(boolean frameMode_is_FRAMELESS) {
		if (frameMode_is_FRAMELESS) {
			// extra margin for Grid in FRAMELESS-mode
			extraMargin = 2;
		}
		
	}
	
	public void setFilterableIcon(ImageIcon filterableIcon) {
		this.filterableIcon = filterableIcon;
	}	
	
	@Override
	public void setIcon(Icon icon) {
		super.setIcon(icon);
	}	
	
	/**
	 * The matcher is always replaced, but the coordinate list and text are stored only when it is
	 * null. A regex matcher therefore takes precedence in printMatcher, and an earlier list stays
	 * alongside it.
	 */
	public void setmatcheridx(Matcher matcher, Vector vct, String t) {
		this.matcher=matcher;
		if (matcher==null) {
			this.matchercoordinate=vct;
			this.tmatcher = t;
		}
	}
	
	public String getmatchert() {
		return tmatcher;
	}	

	/**
	 * A regex matcher is re-run on the text; otherwise stored coordinates are used, and with
	 * neither the text is drawn plainly.
	 */
	private void printMatcher(Graphics g, String txt, int textX, int textY, Rectangle r ) {
		int start = -1;
		int end = -1;
		if	(txt != null && txt.length() > 0) { 
			if ( matcher != null ) {
				matcher.reset(txt);
				// printMatcherElem repaints the whole string in three pieces at the same baseline,
				// so highlights from earlier matches stay beneath later redraws. pos is the offset
				// the search started from and is what isCurrentMatchPoint receives.
				if ( matcher.find() ) {
					int pos = 0;
					while ( matcher.find(pos) ) {
						start = matcher.start();
						end = matcher.end();
						tmatcher = matcher.group();
						printMatcherElem(g, txt, textX, textY, r, start, end, pos);
						pos = matcher.end();
						// An empty match would be found again at the same offset indefinitely, so
						// the search steps one character past it and stops at the end of the text.
						if ( end == start ) {
							if ( pos >= txt.length() )
								break;
							pos++;
						}
					}
				}
			} else {
				
				if (matchercoordinate != null && matchercoordinate.size() > 0) {
					Point pt = null;
					// In coordinate mode, the list index z, not a text offset, is passed as the
					// match position.
					for ( int z = 0 ; z < matchercoordinate.size() ; z++ ) {
						pt = (Point) matchercoordinate.elementAt(z);
						printMatcherElem(g, txt, textX, textY, r, pt.x, pt.y, z);
					}
				} else {				
					g.drawString( txt, textX, textY );
				}

			}
		} else {
			g.drawString( txt, textX, textY );
		}		
	}	
	
	/**
	 * Splits txt around the match: start 2 and end 4 on "abcdef" give "ab", "cd" and "ef". Empty,
	 * reversed or out-of-range ranges draw nothing.
	 */
	private void printMatcherElem( Graphics g, String txt, int textX, int textY, Rectangle r, int start, int end, int pos ) {
		
		String tbm = "";
		String tmc = "";
		String tam = "";
		int tbmw = -1;
		int tmcw = -1;

		if( start >= 0 && end>0 && end>start && end <= txt.length() ) {
			if ( end - start > 0 ) {
				Color colorbefore = g.getColor();
				try {
					tbm = txt.substring(0, start);
					tmc = txt.substring(start, end);
					tam = txt.substring(end, txt.length());
				} catch ( StringIndexOutOfBoundsException e ) {
		
				}
				// Widths use the label's own font metrics even when the layout was measured with
				// the model cell's font.
				FontMetrics font = getFontMetrics(getFont());
				tbmw = SwingUtilities.computeStringWidth(font,tbm);
				tmcw = SwingUtilities.computeStringWidth(font,tmatcher);
				g.drawString(tbm, textX, textY);
				// color background.
				boolean focusManage = false;
				// The match agc reports as current uses its alternate background and foreground
				// colours.
				if ( agc != null && (focusManage = agc.isCurrentMatchPoint(pos)) ) {
					g.setColor(agc.getMatchingTextColor2Background());		
				} else {
					g.setColor(matchingTextColorBackground);	
				}
				// The highlight is centred vertically in the component by font height, independent
				// of textY.
				g.fillRect(textX + tbmw, (r.height - font.getHeight())/2, tmcw, font.getHeight());
				// color foreground.			
				if ( focusManage ) {
					g.setColor(agc.getMatchingTextColor2Foreground());
				} else if(matchingTextColorForeground!=null){
					g.setColor(matchingTextColorForeground);
				}else {
					g.setColor(colorbefore);
				}
				g.drawString(tmc, textX + tbmw, textY);
				// The saved colour is restored before the trailing text and stays set after
				// return.
				g.setColor(colorbefore);
				g.drawString(tam, textX + tbmw + tmcw, textY);
			}			
		}
	}
	
	/**
	 * Null removes the sort icon from both painting paths.
	 */
	public void setSortIcon(ImageIcon imageIcon) {
		sortIcon = imageIcon;
	}

	/**
	 * Null restores the default highlight colour.
	 */
	public void setMatchingTextColorBackground(Color background) {
		matchingTextColorBackground = background;
		if (background==null){
			matchingTextColorBackground = defaultMatchingTextColorBackground;
		}
	}

	/**
	 * Null makes matched text use the colour the Graphics had before highlighting.
	 */
	public void setMatchingTextColorForeground(Color foreground) {
		matchingTextColorForeground = foreground;
	}	
  
}
