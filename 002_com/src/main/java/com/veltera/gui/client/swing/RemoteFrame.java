/*
 * Draws a frame control for a remote GUI client in one of two ways. Vertical, horizontal, box and
 * keisen styles are drawn by the parent display window's main window in character cells when the
 * control is shown. All other styles are painted by an inner Swing component with optional fill
 * colors, a gradient or image background, a plain or 3D border and a title. Numeric property ids
 * arriving through setProp, and the bit mask given to setStyle, only update fields of the outer
 * object and request a repaint. The inner component reads those fields at paint time. Until
 * initialize creates the component, setters store values without repainting.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public class RemoteFrame extends RemoteBaseGUIControl {
	/**
	 * Values 9 to 12 are stored in style and select the character-cell rendering path. Values 0
	 * and 4 to 7 are stored in style3D and pick the border drawing branch in paintComponent.
	 */
	public static final int STYLE_VERTICAL  = 9;
	public static final int STYLE_HORIZONTAL= 10;
	public static final int STYLE_BOX 		= 11;
	public static final int STYLE_KEISEN 	= 12;
	public static final int STYLE_3D_NORMAL = 0;
	public static final int STYLE_3D_RAISED  = 4;
	public static final int STYLE_3D_LOWERED = 5;
	public static final int STYLE_3D_ENGRAVED= 6;
	public static final int STYLE_3D_RIMMED  = 7;

	/**
	 * Title positions as read by drawTitle. Any value outside 1 to 7 falls to the default branch
	 * and is laid out like TITLE_TOP_LEFT.
	 */
	public static final int	TITLE_TOP_LEFT 		= 1;
	public static final int	TITLE_TOP_CENTER 	= 2;
	public static final int	TITLE_TOP_RIGHT 	= 3;
	public static final int	TITLE_BOTTOM_LEFT 	= 4;
	public static final int	TITLE_BOTTOM_CENTER = 5;
	public static final int	TITLE_BOTTOM_RIGHT 	= 6;
	public static final int	TITLE_FULL_CENTER 	= 7;

	/**
	 * Maps a background color to a brighter shade used for highlight edges, for example background
	 * (0,0,128) gives (0,0,255). Lookups rely on Color.equals, so only exact RGBA matches hit.
	 */
	private static final HashMap defaultHighColors = new HashMap();
	private static final HashMap defaultLowColors = new HashMap();

	/**
	 * Stays 0 until setStyle sets one of the character-cell styles. 0 is not one of them, so by
	 * default the frame is painted by the Swing component.
	 */
	private int style;
	private boolean  titleTransparent; 
	/**
	 * keisenAttr and keisenCmd are cut out of the setStyle mask and passed unchanged to the main
	 * window's keisen call.
	 */
	private int keisenAttr;
	private int keisenCmd;
	/**
	 * Number of extra nested border lines beyond the outer one: 0, 1 or 2 as set by setStyle.
	 */
	private int styleWidth;
	private int style3D;
	/**
	 * When true, the border starts one pixel from the top instead of half a font height down, so
	 * the title does not straddle the top edge.
	 */
	private boolean  fullHeight;
	/**
	 * With alternate set, the plain, raised and lowered styles draw only the outermost and
	 * innermost lines. The engraved and rimmed styles instead fill the gap between their two lines
	 * with foreground rectangles.
	 */
	private boolean  alternate;
	private String   title;
	private int      titlePosition;
	private String   title2;
    /**
     * Stays -1 until setTitlePosition2 is called. It is only passed on to the main window's box
     * call.
     */
    private int      titlePosition2 	= -1;
    /**
     * Recomputed from the background color by setDefaultHighLowColor. It is used only when no
     * explicit highColor has been set.
     */
    private Color    defaultHighColor   = Color.white;
    private Color    highColor;
    private ColorCmp highColorCmp;
    /**
     * Palette index last given for the high color, or -1 when it came from an RGB value. getProp
     * uses it to choose what to report.
     */
    private int      highColorIdx 	    = -1;
    private Color    defaultLowColor    = Color.GRAY;
    private Color    lowColor;
    private ColorCmp lowColorCmp;
    private int      lowColorIdx 	    = -1;
    private Color    fillColor			= null;
    private ColorCmp fillColorCmp;
    private int      fillColorIdx 	    = -1;
    private Color    fillColor2 		= null;
    private ColorCmp fillColor2Cmp;
    private int      fillColor2Idx      = -1;
    /**
     * Percentage of the interior painted with fillColor. The rest is painted with fillColor2. At
     * 100, fillColor covers the whole interior.
     */
    private int      fillPercent		= 100;
    private GradientManager gradientMgr = new GradientManager();

    static {
		defaultHighColors.put(new Color(0,    0,    0),    new Color(128, 128, 128));
    	defaultHighColors.put(new Color(0,    0,    128),  new Color(0,   0,   255));
    	defaultHighColors.put(new Color(0,    128,    0),  new Color(0,   255,   0));
    	defaultHighColors.put(new Color(0,    128,  128),  new Color(0,   255, 255));
    	defaultHighColors.put(new Color(128,  0,    0),    new Color(255, 0,     0));
		defaultHighColors.put(new Color(128,  0,  128),  new Color(255, 0,   255));
        defaultHighColors.put(new Color(128,128,    0),  new Color(255, 255,   0));
        defaultHighColors.put(new Color(192,192,  192),  new Color(255, 255, 255));

		// Maps a background color to a darker shade used for shadow edges, for example
		// (255,255,255) gives (192,192,192).
		defaultLowColors.put(new Color(128, 128, 128), new Color(0,   0,     0   ));
    	defaultLowColors.put(new Color(0,   0,   255), new Color(0,   0,     128 ));
    	defaultLowColors.put(new Color(0,   255,   0), new Color(0,   128,   0   ));
        defaultLowColors.put(new Color(0,   255, 255), new Color(0,   128,   128 ));
        defaultLowColors.put(new Color(255, 0,     0), new Color(128, 0,     0   ));
        defaultLowColors.put(new Color(255, 0,   255), new Color(128, 0,     128 ));
        defaultLowColors.put(new Color(255, 255,   0), new Color(128, 128,   0   ));
        defaultLowColors.put(new Color(255, 255, 255), new Color(192, 192,   192 ));
	}

	//---------------------------------------------------------------------

	class BorderedFrameGUI extends JComponent implements PicobolWidget {
		private static final long serialVersionUID = 1L;
		/**
		 * Remains false until the first setVisible call on a painted style, so that first call
		 * always repaints.
		 */
		private boolean firstTime 	= false;
		private boolean activated	= false;
		private boolean selfAct;

		BorderedFrameGUI() {
            // Gradient and image settings are changed through setProp without a direct repaint.
            // This listener repaints the component whenever the manager reports a property change.
            gradientMgr.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					repaint();
				}                	
            });
		}
		
		/**
		 * Painting order is fill areas, then gradient, then border, then title. When the title is
		 * transparent it is drawn first, and its box is kept clear of border lines.
		 */
		public void paintComponent(Graphics g) {
			// Without a parent window or font, nothing is painted. The font height is needed for
			// the top margin.
			if (parentWindow==null||font==null) {
				return;
			}
			Graphics2D g2 = (Graphics2D) g;
		
			Color colorForeground = RemoteFrame.this.getColorForeground(); 
			Color color = (colorForeground != null)? colorForeground : Color.black;
			Dimension dim = getSize();
			Color	highColorShade = (highColor != null)? highColor	: defaultHighColor;
			Color	lowColorShade = (lowColor != null)? lowColor	: defaultLowColor;
			// Character-cell styles are drawn by the main window from setVisible, so this
			// component paints nothing for them.
			if (style == STYLE_VERTICAL || style == STYLE_HORIZONTAL || style == STYLE_BOX || style == STYLE_KEISEN) {
				return;
			}
			int h = g2.getFontMetrics().getHeight();
			int x = 0;
			int y;
			int width = dim.width - x - 1;
			int height;
			// Example: with a font height of 16 and fullHeight false, topMargin is 9. The top edge
			// then sits at y 8, about mid-height of a title drawn at the top.
			int topMargin = fullHeight? 1 : (h / 2)+1;
			switch (titlePosition) {
			case TITLE_BOTTOM_LEFT :
			case TITLE_BOTTOM_CENTER :
			case TITLE_BOTTOM_RIGHT :
				// For bottom titles the border starts at y 1, and topMargin pixels are left under
				// it for the title text.
				y = 1;
				height = dim.height - y - (fullHeight? topMargin : topMargin);
				break;
			default:
				// Example: dim.height 100 and h 16 give y 8 and height 90, so the bottom edge is
				// drawn at y 98.
				y = topMargin - 1;
				height = dim.height - y - 2;
			}
			
			Rectangle fillRect = null;
			Rectangle fillRect2 = null;
			// A taller-than-wide frame fills from the bottom up, and a wider one fills from the
			// left. Vertical example: height 90 and fillPercent 30 give middlePart 63, so
			// fillColor covers the bottom 27 rows and fillColor2 the top 63. Horizontal example:
			// width 200 and fillPercent 25 give a 50-pixel fillColor strip, with the remaining 150
			// pixels in fillColor2.
			if (fillPercent < 100) {
				if(fillPercent > 0) {
					if (height > width) {
						int distancePercent = 100 - fillPercent;
						int middlePart = height * distancePercent / 100;
						fillRect = new Rectangle(x, y + middlePart, width, height - middlePart);
						fillRect2 = new Rectangle(x, y, width, middlePart);
					} else {
						int middlePart = width * fillPercent / 100;
						fillRect = new Rectangle(x, y, middlePart, height);
						fillRect2 = new Rectangle(x + middlePart, y, width - middlePart, height);
					}
				} else {
					// A percentage of zero or less gives the whole interior to fillColor2.
					fillRect2 = new Rectangle(x, y, width, height);	
				}
			} else {
				fillRect = new Rectangle(x, y, width, height);
			}

			if (fillColor != null && fillRect != null) {
			    g2.setColor(fillColor);
			    g2.fill(fillRect);
			}

			if (fillColor2 != null && fillRect2 != null) {
			    g2.setColor(fillColor2);
			    g2.fill(fillRect2);
			}
			// The gradient or image is painted only when neither solid fill color is set, and it
			// goes into the primary fill rectangle.
			if (fillColor == null && fillColor2 == null && gradientMgr.isPaintGradient())
				gradientMgr.paint(g2, fillRect);

			Rectangle dirtyRegion = null;
			// A transparent title is drawn before the border. The rectangle it returns makes
			// drawLine leave a gap, so the title shows without a cleared background.
			if (titleTransparent) {
				dirtyRegion = drawTitle(g2, dim, h, y, color);
			}

			switch (style3D) {
			// Each pass i draws a rectangle inset by i pixels, with the bottom and right edges in
			// the low shade and the top and left in the high shade. Example: styleWidth 2 with
			// alternate set draws passes 0 and 2 only.
			case STYLE_3D_RAISED :
				for (int i = 0; i <= styleWidth; i++) {
					if (!alternate || i==0 || i==styleWidth) {
						g2.setColor(lowColorShade);
						drawLine(g2, dirtyRegion, x + i, y + height - i, x + width - i, y + height - i);
						drawLine(g2, dirtyRegion, x + width - i, y + i, x + width - i, y + height - i);
	
						g2.setColor(highColorShade);
						drawLine(g2, dirtyRegion, x + i, y + i, x + width - i, y + i);
						drawLine(g2, dirtyRegion, x + i, y + i, x + i, y + height - i);
					}
				} 
				break;
			// Same nesting as the raised case with the shades swapped, so the frame looks sunken.
			case STYLE_3D_LOWERED :
				for (int i = 0; i <= styleWidth; i++) {
					if (!alternate || i==0 || i==styleWidth) {
						g2.setColor(highColorShade);
						drawLine(g2, dirtyRegion, x + i, y + height - i, x + width - i, y + height - i);
						drawLine(g2, dirtyRegion, x + width - i, y + i, x + width - i, y + height - i);
	
						g2.setColor(lowColorShade);
						drawLine(g2, dirtyRegion, x + i, y + i, x + width - i, y + i);
						drawLine(g2, dirtyRegion, x + i, y + i, x + i, y + height - i);
					}
				} 
				break;
			// Draws an outer rectangle with a dark top-left and light bottom-right. It then draws
			// an inner rectangle inset by styleWidth + 1 with the shades reversed, which gives a
			// groove.
			case STYLE_3D_ENGRAVED :
				int offset = 0; 
				/* first outer line */
				g2.setColor(lowColorShade);
				drawLine(g2, dirtyRegion, x + offset, y + offset, x + width - offset, y + offset);
				drawLine(g2, dirtyRegion, x + offset, y + offset, x + offset, y + height - offset);
				
				g2.setColor(highColorShade);
				drawLine(g2, dirtyRegion, x + offset, y + height - offset, x + width - offset, y + height - offset);
				drawLine(g2, dirtyRegion, x + width - offset, y + offset, x + width - offset, y + height - offset);
				
				offset = styleWidth + 1;
				/* inner line */
				g2.setColor(lowColorShade);
				drawLine(g2, dirtyRegion, x + offset, y + height - offset, x + width - offset, y + height - offset);
				drawLine(g2, dirtyRegion, x + width - offset, y + offset, x + width - offset, y + height - offset);
				
				g2.setColor(highColorShade);
				drawLine(g2, dirtyRegion, x + offset, y + offset, x + width - offset, y + offset);
				drawLine(g2, dirtyRegion, x + offset, y + offset, x + offset, y + height - offset);

				// With alternate set, the rings between the outer and inner lines are drawn in the
				// foreground color. Example: styleWidth 2 draws the rings at insets 1 and 2.
				if (alternate) {
					g2.setColor(color);
					for (int i = 1 ; i < (styleWidth + 1); i++) 
						drawRect(g2,dirtyRegion,x + i, y + i, width - (i << 1), height - (i << 1));
				}
				break;
			case STYLE_3D_RIMMED :
				// offset was declared in the engraved case. A switch body is one scope, so here it
				// is only assigned.
				offset = 0; 
				/* first outer line */
				g2.setColor(highColorShade);
				drawLine(g2, dirtyRegion, x + offset, y + offset, x + width - offset, y + offset);
				drawLine(g2, dirtyRegion, x + offset, y + offset, x + offset, y + height - offset);
				
				g2.setColor(lowColorShade);
				drawLine(g2, dirtyRegion, x + offset, y + height - offset, x + width - offset, y + height - offset);
				drawLine(g2, dirtyRegion, x + width - offset, y + offset, x + width - offset, y + height - offset);
				
				offset = styleWidth + 1;
				/* inner line */
				g2.setColor(highColorShade);
				drawLine(g2, dirtyRegion, x + offset, y + height - offset, x + width - offset, y + height - offset);
				drawLine(g2, dirtyRegion, x + width - offset, y + offset, x + width - offset, y + height - offset);
				
				g2.setColor(lowColorShade);
				drawLine(g2, dirtyRegion, x + offset, y + offset, x + width - offset, y + offset);
				drawLine(g2, dirtyRegion, x + offset, y + offset, x + offset, y + height - offset);

				if (alternate) {
					g2.setColor(color);
					for (int i = 1 ; i < (styleWidth + 1); i++) 
						drawRect(g2,dirtyRegion,x + i, y + i, width - (i << 1), height - (i << 1));
				}
				break;
			// Covers STYLE_3D_NORMAL and any unknown value: plain foreground rectangles, nested by
			// styleWidth like the raised case.
			default :
				g2.setColor(color);
				for (int i = 0; i <= styleWidth; i++) {
					if (!alternate || i==0 || i==styleWidth) {
						drawRect(g2, dirtyRegion, x + i, y + i, width - (i << 1), height - (i << 1));
					}
				} 
				break;
			}
			// An opaque title is drawn last so its cleared background covers the border line under
			// it.
			if (!titleTransparent)
				drawTitle(g2, dim, h, y, color);
		}
		
		/**
		 * Returns the title's box so border lines can skip it, or null when the title is null or
		 * empty.
		 */
		private Rectangle drawTitle(Graphics g, Dimension dim, int h, int y, Color color) {
			Rectangle dirtyRegion=null;
			if (title != null && title.length() > 0) {
				final Graphics2D g2 = (Graphics2D)g;
				
				// The desktop font rendering hints are applied unless the factory's font handling
				// property is 3.
				if (AbstractGuiFactoryImpl.getFontHandlingProp() != 3) {
					final Map map = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
					if (map != null) {
						g2.addRenderingHints(map);
					}
				 }
				 
				final int MARGIN = 10;
				StringBuffer sbTitle = new StringBuffer(title.trim());
				// The mnemonic index is taken from ScreenUtility and is negative when there is
				// none. It is shifted by one below because of the leading space added to the drawn
				// text.
				int idx = ScreenUtility.getMnemonicIdx(sbTitle);
				final String stitle = " " + sbTitle + " ";
				if (idx >= 0)
					idx++;
				FontMetrics fm = g.getFontMetrics();
				// Width includes the two padding spaces plus one pixel. Example: frame width 200
				// and wTitle 60 put a centered title at x 69 and a right-aligned one at x 129.
				int wTitle = fm.stringWidth(stitle) + 1;
				int titleMaxDescent = fm.getMaxDescent();
				int x,titleY;
				switch (titlePosition) {
				case TITLE_TOP_CENTER:
					x = (dim.width / 2) - (wTitle / 2) - 1;
					// Top titles put the baseline at font height minus descent, so the text sits
					// on the border line, which is drawn half a font height down.
					titleY = h - fm.getDescent();
					break;
				case TITLE_TOP_RIGHT:
					x = dim.width - wTitle - MARGIN - 1;
					titleY = h - fm.getDescent();
					break;
				case TITLE_BOTTOM_LEFT:
					x = MARGIN - 1;
					// Bottom titles use the maximum descent so descenders stay inside the
					// component.
					titleY = dim.height - titleMaxDescent;
					break;
				case TITLE_BOTTOM_CENTER:
					x = (dim.width / 2) - (wTitle / 2) - 1;
					titleY = dim.height - titleMaxDescent;
					break;
				case TITLE_BOTTOM_RIGHT:
					x = dim.width - wTitle - MARGIN - 1;
					titleY = dim.height - titleMaxDescent;
					break;
				case TITLE_FULL_CENTER:
					x = (dim.width / 2) - (wTitle / 2) - 1;
					// Full-center titles are centered vertically using the outer control's height
					// field, not the component's current size.
					titleY = ((y + RemoteFrame.this.height) / 2) + ((h / 2)) - 2;
					break;
				case TITLE_TOP_LEFT:
				default:
					x = MARGIN - 1;
					titleY = h - fm.getDescent();
				}

				// The box spans from the text top (baseline - h + maxDescent) for one font height,
				// matching the cleared background area.
				dirtyRegion = new Rectangle(x, titleY - h + titleMaxDescent, wTitle, h);
				// A full-center title sits inside the frame, and a transparent one sits over the
				// fill, so neither clears a background.
				if (titlePosition != TITLE_FULL_CENTER && !titleTransparent) { 
					// Clear title background
					g.setColor(getBackground());
					g.fillRect(x, titleY - h + titleMaxDescent, wTitle, h);
				}
				g.setColor(color);
				g.drawString(stitle, x, titleY);
				// Underlines the mnemonic character two pixels below the baseline, spanning that
				// character's width starting after the preceding text.
				if (idx >= 0) {
					/* Underline the mnemonic character */
					int wstart = fm.stringWidth(stitle.substring(0, idx));
					int xstart = x + wstart;
					int xend = xstart + fm.charWidth(stitle.charAt(idx));
					int ysep = titleY+2;
					g.drawLine(xstart, ysep, xend, ysep);
				}
			}
			return dirtyRegion;
		}

		/**
		 * Without a gap region, one drawRect call is made. With one, the rectangle is split into
		 * four lines so each can skip the title box.
		 */
		private void drawRect(Graphics g,Rectangle dirtyRegion,int x,int y,int w,int h) {
			if (dirtyRegion == null)
				g.drawRect(x, y, w, h);
			else {
				drawLine(g,dirtyRegion,x,y,x+w-1,y); //top
				drawLine(g,dirtyRegion,x,y+h-1,x+w-1,y+h-1); //bottom
				drawLine(g,dirtyRegion,x,y+1,x,y+h-2); //left
				drawLine(g,dirtyRegion,x+w-1,y+1,x+w-1,y+h-2); //right
			}
		}
		/**
		 * Only horizontal or vertical lines are expected. The line's bounding box is intersected
		 * with the gap region, and an overlap splits the line into the parts before and after it.
		 * Example: a horizontal line from x 0 to 199 against a gap at x 9 of width 60 is drawn as
		 * 0 to 8 and 69 to 199.
		 */
		private void drawLine(Graphics g,Rectangle dirtyRegion,int x,int y,int xe,int ye) {
			Rectangle intersection;
			if (dirtyRegion != null)
				intersection = dirtyRegion.intersection(	new Rectangle(x,y,xe-x+1,ye-y+1));
			else
				intersection = null;
			if (intersection == null || intersection.isEmpty()) {
				g.drawLine(x, y, xe, ye);
			} else {
				if (x==xe) {//vertical line
					g.drawLine(x, y, xe, intersection.y-1);
					g.drawLine(x, intersection.y+intersection.height,xe, ye);
				} else { //horizontal line
					g.drawLine(x, y, intersection.x-1, ye);
					g.drawLine(intersection.x+intersection.width,y,xe, ye);
				}
			}
		}

		/**
		 * Stores the flag for the PicobolWidget contract. Events passed to asyncProcessEvent are
		 * ignored.
		 */
		public void setActiveAccept(boolean aActivated) {
			activated = aActivated;
		}
		public void asyncProcessEvent(AWTEvent e) {
		}
		public boolean getActiveAccept() {
			return activated;
		}
		public void setSelfAct(boolean aSelfAct) {
			selfAct = aSelfAct;
		}
		public boolean getSelfAct() {
			return selfAct;
		}
		/**
		 * Character-cell styles never call super.setVisible. When shown, they convert pixel
		 * geometry to cells and draw through the main window. Hiding them does nothing here.
		 */
		public void setVisible(boolean enable) {
			boolean wasVisible = isVisible();
			
			if (style == STYLE_VERTICAL || style == STYLE_HORIZONTAL || style == STYLE_BOX || style == STYLE_KEISEN) {
				if (enable) {
					RemoteDisplayWindow dispWin = (RemoteDisplayWindow)parentWindow;
					Color colorForeground = getColorForeground();
					Color colorBackground = getColorBackground();
					Color foreColor = (colorForeground != null)? colorForeground: Color.white;
					Color backColor = (colorBackground != null)? colorBackground: Color.black;
					Dimension size = getSize();
					Point position = getLocation();
					int cellW = parentWindow.getCellWidth();
					int cellH = parentWindow.getCellHeight();
					int c = position.x / cellW; 
					int l = position.y / cellH; 
					int ncols = size.width / cellW; 
					int nlines = size.height / cellH;
					if (style == STYLE_KEISEN) {
						dispWin.mainWindow.keisen(keisenCmd, c, l, ncols, nlines, keisenAttr);
					} else {
						// Both titles and both positions go to the main window. The last argument
						// is true only for the vertical style.
						dispWin.mainWindow.box(c, l, ncols, nlines, foreColor, 0, backColor,
												new String[] { title, title2 },
												new int[] { titlePosition, titlePosition2 },
												(style == STYLE_VERTICAL)? true : false);
					}
					// Marks the drawn cell rectangle in the display window for repaint.
					dispWin.setDoRepaint(new Rectangle(c, l, ncols, nlines));
				}
			} else {
				super.setVisible(enable);
				// Repaints on the first call, and later only when changing from hidden to shown.
				if (!firstTime || (enable != wasVisible && enable))
					repaint();
				firstTime = true;
			}
		}

		/**
		 * super.setFont runs when either font is null or the name, style or size differ.
		 */
		public void setFont(Font font) {
			Font actualFont = super.getFont();
			if (!(actualFont != null && font != null
					&& actualFont.getName() == font.getName()
					&& actualFont.getStyle() == font.getStyle() 
					&& actualFont.getSize() == font.getSize()))
				super.setFont(font);
		}
	}

	public RemoteFrame(GuiFactoryImpl aGF) {
		super(aGF);
	}

	// creates the frame component on first call
	public void initialize() {
		if (guiComponent != null) return;
		setComponent(new BorderedFrameGUI());

		super.intInitialize();

		((BorderedFrameGUI)getComponent()).repaint();
	}

	protected void intFocusGained( boolean shiftBackward ) {
	}

	/**
	 * Character-cell styles measure in the window's cell height, others in the font height, each
	 * scaled by the ratio and truncated to int.
	 */
	public int getGUIControlHeight(float pxChartRatio) {
		int ret = 0;
		if (style == STYLE_BOX 		|| 
			style == STYLE_VERTICAL || 
			style == STYLE_HORIZONTAL || 
    		style == STYLE_KEISEN) {
			ret = (int) (parentWindow.getCellHeight() * pxChartRatio);
		} else {
			ret = (int) (font.getHeight() * pxChartRatio);
		}
		return ret;
	}

	/**
	 * Same rule as the height: cell width for character-cell styles, font width otherwise.
	 */
	public int getGUIControlWidth(float pxChartRatio) {
		int ret = 0;
		if (style == STYLE_BOX 		|| 
			style == STYLE_VERTICAL || 
			style == STYLE_HORIZONTAL || 
    		style == STYLE_KEISEN) {
			ret = (int) (parentWindow.getCellWidth() * pxChartRatio);
		} else {
			ret = (int) (font.getWidth() * pxChartRatio);
		}
		return ret;
	}

	/**
	 * A vertical line defaults to one column wide, and everything else to 12.
	 */
	public float getDefaultWidth() { // default width used when no size is specified
		float w = 12;
		if (style == STYLE_VERTICAL) {
			w = 1;
		}
		return w;
	}
	
	/**
	 * A horizontal line defaults to one row high, and everything else to 5.
	 */
	public float getDefaultHeight() { // default height used when no size is specified
		float h = 5;
		if (style == STYLE_HORIZONTAL) {
			h = 1;
		}
		return h;
	}

	public String getValue() {
		return title;
	}
	
	/**
	 * The title is stored even before initialize. A null return only tells the caller that no
	 * component existed yet.
	 */
	public String setValue(String aValue) {
		setTitle(aValue);
		if (guiComponent != null) {
			return aValue;
		} else {
			return null;
		}
	}

	public void setTitle(String aTitle) {
		title = aTitle;
		if (guiComponent != null) {
			((BorderedFrameGUI)getComponent()).repaint();
        }
	}
	
	/**
	 * TITLE_FULL_CENTER forces fullHeight on. Other positions leave fullHeight as it was, even if
	 * it was set by an earlier full-center position.
	 */
	private final void updateTitlePosition(int pos) {
		if (pos == TITLE_FULL_CENTER) {
			fullHeight = true;
		}
		if (guiComponent != null) {
			((BorderedFrameGUI)getComponent()).repaint();
        }
	}
	public void setTitlePosition(int pos) {
		titlePosition = pos;
		updateTitlePosition(pos);
	}

	/**
	 * Re-sets the unchanged title only to get its repaint. The second title is used only by the
	 * character-cell box path.
	 */
	public void setTitle2(String aTitle) {
		title2 = aTitle;
		setTitle(title);
	}

	public void setTitlePosition2(int pos) {
		titlePosition2 = pos;
		updateTitlePosition(pos);
	}

	/** 
	* SET-STYLE method
	* <p>
	* @param style		style value
	* @param set		style set/reset
	*/
	public void setStyle(int style, boolean set) {
		// Decodes a bit mask. Each recognized bit sets or clears one feature according to set,
		// except the character-cell style bits, which apply regardless of set. Later bits override
		// earlier ones when they touch the same field.
		boolean repaint = false;
		
		// Keisen takes its attribute from the low byte and its command from bits 16 to 19. Those
		// bits and the low byte are then cleared so they are not read as the flags below. Example:
		// 0x30805 gives attr 0x05, cmd 0x30000 and a remaining mask of 0x800.
		if ((style & 0x800) == 0x800) {
			this.style = STYLE_KEISEN;
			keisenAttr = style & 0xFF;
			keisenCmd  = style & 0xF0000;
			style 		&= ~0xF00FF;
			repaint 	= true;
		}
		if ((style & 0x1000) == 0x1000) { 
			this.titleTransparent = set;
			repaint = true;
		}
		if ((style & 0x10) == 0x10) {
			if (set) {
				this.styleWidth = 1;
			} else {
				this.styleWidth = 0;
			}
			repaint = true;
		}
		// If both width bits are present with set true, this one wins and styleWidth becomes 2.
		if ((style & 0x20) == 0x20) {
			if (set) {
				this.styleWidth = 2;
			} else {
				this.styleWidth = 0;
			}
			repaint = true;
		}
		if ((style & 0x40) == 0x40) {
			this.alternate = set;
			repaint = true;
		}
		// With several 3D bits and set true, the last matching bit wins. For example, a mask of
		// 0x3 ends as STYLE_3D_LOWERED.
		if ((style & 1) == 1) {
			if (set) {
				this.style3D = STYLE_3D_RAISED;
			} else {
				this.style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((style & 2) == 2) {
			if (set) {
				this.style3D = STYLE_3D_LOWERED;
			} else {
				this.style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((style & 4) == 4) {
			if (set) {
				this.style3D = STYLE_3D_ENGRAVED;
			} else {
				this.style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((style & 8) == 8) {
			if (set) {
				this.style3D = STYLE_3D_RIMMED;
			} else {
				this.style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((style & 0x80) == 0x80) {
			fullHeight = set;
			repaint = true;
		}
		// If several character-cell bits are present, the later test wins, so box overrides
		// horizontal and vertical.
		if ((style & 0x100) == 0x100) {
			this.style = STYLE_VERTICAL;
			repaint = true;
		}
		if ((style & 0x200) == 0x200) {
			this.style = STYLE_HORIZONTAL;
			repaint = true;
		}
		if ((style & 0x400) == 0x400) {
			this.style = STYLE_BOX;
			repaint = true;
		}

		if (repaint && guiComponent != null) {
			((BorderedFrameGUI)getComponent()).repaint();
		}
	}
	
	/**
	 * Falls back to white and gray for backgrounds missing from the tables. Example: a
	 * (192,192,192) background gets white highlights. It is not a key in the low table, so shadows
	 * fall back to Color.GRAY.
	 */
	private void setDefaultHighLowColor() {
		Color backRef = getColorBackground();
		Color tmp     = (Color)defaultHighColors.get(backRef);
		defaultHighColor = (tmp != null)? tmp : Color.white;
		tmp 		  = (Color)defaultLowColors.get(backRef);
		defaultLowColor = (tmp != null)? tmp : Color.GRAY;
	}

	/**
	 * Both background setters refresh the default shades, so shaded edges follow the new
	 * background unless explicit high or low colors were set.
	 */
	public void setColorBackgroundIdx(int colorIdx) {
		super.setColorBackgroundIdx(colorIdx);
		setDefaultHighLowColor();
	}

	public void setColorBackground(int red, int green, int blue) {
		super.setColorBackground(red, green, blue);
		setDefaultHighLowColor();
	}

	public String setProp(Integer property, String prop, int internalIdPropertyTarget) { 
	    try {
	        // Values are parsed as float and truncated, so "3.7" becomes 3. Text that is not a
	        // number jumps to the catch block.
	        int intValue = (int) Float.parseFloat(prop);
	    
			switch (property.intValue()) {
			case 116: // high color: palette index
			case 117: // high color: RGB value
				// A palette id with a negative value is also treated as an RGB value.
				boolean useRGBColor = property.intValue() == 117;
				if (intValue >= 0 && !useRGBColor) {
					highColorCmp = new ColorCmp(intValue);
					highColorIdx = intValue;
					highColor = gf.getRemotePalette().getDefaultColor(highColorCmp.getForeground());
				} else {
					highColorCmp = new ColorCmp(true);
					highColorIdx = -1;
					highColorCmp.setForeRGB(intValue);
					highColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(highColorCmp.getForeground(), false));
				}
				if (guiComponent != null) guiComponent.repaint();
				return "";
			case 138: // low color: palette index
			case 139: // low color: RGB value
				useRGBColor = property.intValue() == 139;
				if (intValue >= 0 && !useRGBColor) {
					lowColorCmp = new ColorCmp(intValue);
					lowColorIdx = intValue;
					lowColor = gf.getRemotePalette().getDefaultColor(lowColorCmp.getForeground());
				} else {
					lowColorCmp = new ColorCmp(true);
					lowColorIdx = -1;
					lowColorCmp.setForeRGB(intValue);
					lowColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(lowColorCmp.getForeground(), false));
				}
				if (guiComponent != null) guiComponent.repaint();
				return "";
			case 92: // fill color: palette index, 0 clears it
			case 93: // fill color: RGB value
				useRGBColor = property.intValue() == 93;
				if (intValue >= 0 && !useRGBColor) {
					// For fill colors, palette index 0 clears the color instead of selecting
					// palette entry 0. Painting then falls through to the second color or the
					// gradient.
					if (intValue == 0) {
						fillColorCmp = null;
						fillColorIdx = -1;
						fillColor = null;
					} else {
						fillColorCmp = new ColorCmp(intValue);
						fillColorIdx = intValue;
						fillColor = gf.getRemotePalette().getDefaultColor(fillColorCmp.getForeground());
					}
				} else {
					fillColorCmp = new ColorCmp(true);
					fillColorIdx = -1;
					fillColorCmp.setForeRGB(intValue);
					fillColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(fillColorCmp.getForeground(), false));
				}
				if (guiComponent != null) guiComponent.repaint();
				return "";
			case 90: // second fill color: palette index, 0 clears it
			case 91: // second fill color: RGB value
				useRGBColor = property.intValue() == 91;
				if (intValue >= 0 && !useRGBColor) {
					if (intValue == 0) {
						fillColor2Cmp = null;
						fillColor2Idx = -1;
						fillColor2 = null;
					} else {
						fillColor2Cmp = new ColorCmp(intValue);
						fillColor2Idx = intValue;
						fillColor2 = gf.getRemotePalette().getDefaultColor(fillColor2Cmp.getForeground());
					}
				} else {
					fillColor2Cmp = new ColorCmp(true);
					fillColor2Idx = -1;
					fillColor2Cmp.setForeRGB(intValue);
					fillColor2 = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(fillColor2Cmp.getForeground(), false));
				}
				if (guiComponent != null) guiComponent.repaint();
				return "";
			case 94: // fill percentage
				// fillPercent is stored without clamping. Painting treats 0 or less as all second
				// color and 100 or more as all first color.
				fillPercent = intValue;
				if (guiComponent != null)
					guiComponent.repaint();
				return "";
			case 240: // title position
				setTitlePosition(intValue);
				return "";
			case 284: // second title
				// The raw string is used, so a numeric second title keeps its exact text.
				setTitle2(prop);
				return "";
			case 285: // second title position
				setTitlePosition2(intValue);
				return "";
			// Gradient setters do not repaint directly; the listener added by the component
			// handles it.
			case 2075: // gradient orientation
				gradientMgr.setOrientation(intValue);
				return "";
			case 2076:
				gradientMgr.setColor1(intValue, false, gf);
				return "";
			case 2077:
				gradientMgr.setColor1(intValue, true, gf);
				return "";
			case 2078:
				gradientMgr.setColor2(intValue, false, gf);
				return "";
			case 2079:
				gradientMgr.setColor2(intValue, true, gf);
				return "";
			case 2086: // background image handle
				// The handle is resolved through the client's id table. Anything that is not a
				// LocalImage clears the image.
				Object obj = gf.getClient().getId(intValue);
			    Image img = null;
			    if (obj instanceof LocalImage) {
			    	LocalImage image = (LocalImage) obj;
			    	img = image.getImage();
			    }
				gradientMgr.setImage(img);
				return "";
			case 2087: // background image scale
				gradientMgr.setImageScale(intValue);
				return "";
			default:
				return super.setProp(property, prop, internalIdPropertyTarget);
			}
	    } catch (NumberFormatException e1) {
	        // non-numeric values are only meaningful for the second title
	        if (property.intValue() == 284) {
	            setTitle2(prop);
	            return "";
	        }
	        return super.setProp(property, prop, internalIdPropertyTarget);
	    }
	}	
	
	/**
	 * Color ids report the palette index when one was given, otherwise the ColorCmp foreground
	 * value, and an empty string when never set. RGB ids such as 117 fall through to the base
	 * class.
	 */
	public String getProp(int property) {
		String retValue = "";
		switch (property) {
		case 116:
			if (highColorCmp != null) {
				if (highColorIdx >= 0) {
					retValue = String.valueOf(highColorIdx);
				} else {
					retValue = String.valueOf(highColorCmp.getForeground());
				}
			}	
			break;
		case 138:
			if (lowColorCmp != null) {
				if (lowColorIdx >= 0) {
					retValue = String.valueOf(lowColorIdx);
				} else {
					retValue = String.valueOf(lowColorCmp.getForeground());
				}
			}	
			break;
		case 92:
			if (fillColorCmp != null) {
				if (fillColorIdx >= 0) {
					retValue = String.valueOf(fillColorIdx);
				} else {
					retValue = String.valueOf(fillColorCmp.getForeground());
				}
			}	
			break;
		case 90:
			if (fillColor2Cmp != null) {
				if (fillColor2Idx >= 0) {
					retValue = String.valueOf(fillColor2Idx);
				} else {
					retValue = String.valueOf(fillColor2Cmp.getForeground());
				}
			}	
			break;
		case 2075:
			retValue = gradientMgr.getOrientation()+""; 
			break;
		case 2076:
			retValue = gradientMgr.getColor1AsString(); 
			break;
		case 2078:
			retValue = gradientMgr.getColor2AsString(); 
			break;
		default:
			retValue = super.getProp(property);
		}
		return retValue;
	}	
	
	// Other methods ---------------------------------------------------------
	public boolean isInputField() {
		return false;
	}

	public boolean isSelfAct() {
		return false;
	}
	
	public void setImage(int nImage, int x, int y, int wImg) {
	}

	public void setRowsCols(float rows, float cols) {
	}

	public java.lang.String getTitle() {
		return title;
	}

	public void setBorder(boolean border) {
	}

	public void setElementAt(int idx[]) {
	}

	public boolean hasFillColor() {
		return fillColor != null;
	}

	public void destroy() {
		super.destroy();
	}

	/**
	 * True for exactly the styles drawn in character cells by the main window.
	 */
	public boolean isOnCharTerminal() {
		if (style == STYLE_VERTICAL 	|| 
			style == STYLE_HORIZONTAL 	|| 
			style == STYLE_BOX 			|| 
    		style == STYLE_KEISEN) {
			return true;
		}
		return false;
	}

	public boolean usedToRender() {
		return true;
	}

	public boolean usedToEdit() {
		return false;
	}

	/**
	 * Reads the title as a whole-number fill percentage. Text that is not an integer leaves
	 * fillPercent unchanged.
	 */
	public void startCellRendering() {
		try {
			fillPercent = Integer.parseInt(title.trim());
			if (guiComponent != null)
				guiComponent.repaint();
		} catch (NumberFormatException e) {
			// Ignore
		}
	}

	/**
	 * The display window reorders its components only when a frame inside a MainPanel moves from a
	 * position other than (0,0). The first placement from (0,0) does not trigger it.
	 */
	public void setLocation(int aX, int aY, boolean update) {
		int oldX = x;
		int oldY = y;
		super.setLocation(aX, aY, update);
		if (guiComponent != null && parentWindow instanceof RemoteDisplayWindow){
			Container tp = guiComponent.getParent();
			if (tp instanceof MainPanel && (oldX !=0 || oldY !=0) && (oldX != aX || oldY != aY)){
			    ((RemoteDisplayWindow)parentWindow).reorderComponents(new String[] {"tab", "bitmap"});
			}
		}
	}

	/**
	 * Same rule as setLocation, applied to size: the first sizing from 0x0 does not reorder.
	 */
	public void setSize(int aWidth, int aHeight, boolean update) {
		int oldWidth = width;
		int oldHeight = height;
		super.setSize(aWidth, aHeight, update);
		if (guiComponent != null) {
			Container tp = guiComponent.getParent();
			if (tp instanceof MainPanel && parentWindow instanceof RemoteDisplayWindow){
				if ((oldWidth !=0 || oldHeight !=0) && (oldWidth != aWidth || oldHeight != aHeight)){
					((RemoteDisplayWindow)parentWindow).reorderComponents(new String[] {"tab", "bitmap"});
				}
			}
		}
	}

	public void handleResponse(int response, RemoteRecordAccept remoteRecordAccept) {
	}
	public void handleResponse(int button, int row) {
	}

	public void displayProp() {
    }

	public void setCols(float cols) {
	}

	public void setRows(float rows) {
	}

	/**
	 * A positive size from the parameters is used directly as the default width. Otherwise the
	 * base class decides.
	 */
	protected float paramgetDefaultWidth(ParamElementSize p, int par) {
		float ret;
		if(p.sizes > 0) {
		   ret = p.sizes;
		} else {
			ret = super.paramgetDefaultWidth(p, par);
		}
		return ret;
	}

	public String getType() {
		return "frame";
	}
}
