/*
 * Provides a frame control that either paints a bordered, optionally filled and titled rectangle
 * with AWT, or draws into the character grid of its parent display window for the box, keisen,
 * vertical and horizontal styles. setStyle turns flag bits into the shared fields style, style3D,
 * styleWidth, alternate and fullHeight, and setProp turns numeric properties into colors and a
 * fill percentage. The inner BorderedFrameGUI component reads those same fields in paint and
 * setVisible. The setters repaint only when guiComponent is non-null, so values set before
 * initialize take effect at the first paint. Default highlight and shadow colors follow the
 * background color through two lookup tables.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;

public class RemoteFrame extends RemoteBaseGUIControl {
	public final String rcsid = "$Id: RemoteFrame.java 16580 2013-09-20 14:25:49Z dev_user $";

	// Styles
	public static final int STYLE_VERTICAL = 9;
	/**
	 * The vertical, horizontal, box and keisen style values are the character-terminal styles.
	 * paint skips them, and setVisible, the size methods and isOnCharTerminal all test for them.
	 */
	public static final int STYLE_HORIZONTAL = 10;
	public static final int STYLE_BOX = 11;
	public static final int STYLE_KEISEN = 12;
	/**
	 * The values for style3D select the border drawing branch in paint. Any value not matched
	 * there falls to the plain nested-rectangle branch.
	 */
	public static final int STYLE_3D_NORMAL = 0;
	public static final int STYLE_3D_RAISED = 4;
	public static final int STYLE_3D_LOWERED = 5;
	public static final int STYLE_3D_ENGRAVED = 6;
	public static final int STYLE_3D_RIMMED = 7;
	// Title Positions
	public static final int TITLE_TOP_LEFT = 1;
	/**
	 * Title positions select where paint places the title and whether the border is shifted down
	 * or up by half a font height. TITLE_FULL_CENTER also forces fullHeight.
	 */
	public static final int TITLE_TOP_CENTER = 2;
	public static final int TITLE_TOP_RIGHT = 3;
	public static final int TITLE_BOTTOM_LEFT = 4;
	public static final int TITLE_BOTTOM_CENTER = 5;
	public static final int TITLE_BOTTOM_RIGHT = 6;
	public static final int TITLE_FULL_CENTER = 7;

	/**
	 * AWT component that does the actual drawing. It has no state of its own beyond the accept
	 * flags and the first-show flag, and reads every style, color and title field from the
	 * enclosing RemoteFrame.
	 */
	class BorderedFrameGUI extends Component implements PicobolWidget {
		private static final long serialVersionUID = 1L;
		/**
		 * Stays false until the first setVisible on a graphic style, which always repaints. After
		 * that, only a change from hidden to shown triggers a repaint.
		 */
		private boolean firstTime;
		private boolean activated;
		private boolean selfAct;

		public void update(Graphics g) {
			paint(g);
		}

		/**
		 * Called for native window repainting
		 */
		public void paint(Graphics g) {
			// Without a parent window there is nothing to size against, so nothing is drawn.
			if (parentWindow == null)  {
				return;
			}
			Graphics2D g2;

			g2 = (Graphics2D) g;
			
			
			Color fg = getColorForeground();
			// The title color also serves as the border color for the plain style and as the fill
			// between the rings of the engraved and rimmed styles.
			Color colorTitle = (fg == null ? Color.black : fg);

			Dimension s = getSize();
			// character-terminal styles are drawn by setVisible, not here
			if (style != STYLE_VERTICAL && style != STYLE_HORIZONTAL &&
				style != STYLE_BOX && style != STYLE_KEISEN) {

				int fheight = font.getHeight();
				int startx, starty, width, height, brk;

				startx = 0;
				width = s.width - startx - 1;

				Color hc = highColor != null ? highColor : defaultHighColor;
				Color lc = lowColor != null ? lowColor : defaultLowColor;

				// tshift moves the border away from the edge where the title sits, so that the
				// title line runs through the border. With font height 16 and fullHeight false,
				// tshift is 9. A top title then gives starty 8, while a bottom title gives starty
				// 1 and height s.height - 10.
				int tshift = fullHeight ? 1 : 1 + fheight/2;
				switch (titlePosition) {
				case TITLE_BOTTOM_LEFT:
				case TITLE_BOTTOM_CENTER:
				case TITLE_BOTTOM_RIGHT:
					starty = 1;
					height = s.height - starty - tshift;
					break;
				default:
					starty = tshift - 1;
					height = s.height - starty - 2;
					break;
				}

				Rectangle r1 = null, r2 = null;
				// fillPercent splits the area into r1, filled with fillColor, and r2, filled with
				// fillColor2. At 100 or more only r1 exists, and at 0 or less only r2 exists.
				if (fillPercent < 100) {
					if (fillPercent > 0) {
						// A tall frame fills r1 from the bottom up. With height 200 and
						// fillPercent 25, brk = 200*75/100 = 150, so r1 covers the lowest 50
						// pixels and r2 the top 150.
						if (height > width) {
							// rettangolo su -> vertical
							brk = height * (100 - fillPercent) / 100; // separation pixel
							r1 = new Rectangle(startx, starty + brk, width, height - brk);
							r2 = new Rectangle(startx, starty, width, brk);
						} else {
							// rettangolo largo -> orizzontal
							brk = width * fillPercent / 100;
							r1 = new Rectangle(startx, starty, brk, height);
							r2 = new Rectangle(startx + brk, starty, width - brk, height);
						}
					} else {
						r2 = new Rectangle(startx, starty, width, height);
					}
				} else {
					r1 = new Rectangle(startx, starty, width, height);
				}
				// A null color skips its area, so a palette index of 0 set through setProp leaves
				// that part unfilled.
				if (fillColor != null && r1 != null) {
					g2.setColor(fillColor);
					g2.fillRect(r1.x, r1.y, r1.width, r1.height);
				}
				if (fillColor2 != null && r2 != null) {
					g2.setColor(fillColor2);
					g2.fillRect(r2.x, r2.y, r2.width, r2.height);
				}

				switch (style3D) {
				// One ring is drawn per step from 0 to styleWidth. The raised style puts the
				// shadow color on the bottom and right edges and the highlight on the top and
				// left. With alternate set, only the outermost and innermost rings are drawn.
				case STYLE_3D_RAISED:
					for (int i = 0; i <= styleWidth; i++) {
						if (!alternate || i == 0 || i == styleWidth) {
							g2.setColor(lc);
							g2.drawLine(startx + i, starty + height - i, startx + width - i, starty + height - i);
							g2.drawLine(startx + width - i, starty + i, startx + width - i, starty + height - i);
							g2.setColor(hc);
							g2.drawLine(startx + i, starty + i, startx + width - i, starty + i);
							g2.drawLine(startx + i, starty + i, startx + i, starty + height - i);
						}
					}
					break;
				// Lowered is the raised drawing with the highlight and shadow colors swapped.
				case STYLE_3D_LOWERED:
					for (int i = 0; i <= styleWidth; i++) {
						if (!alternate || i == 0 || i == styleWidth) {
							g2.setColor(hc);
							g2.drawLine(startx + i, starty + height - i, startx + width - i, starty + height - i);
							g2.drawLine(startx + width - i, starty + i, startx + width - i, starty + height - i);
							g2.setColor(lc);
							g2.drawLine(startx + i, starty + i, startx + width - i, starty + i);
							g2.drawLine(startx + i, starty + i, startx + i, starty + height - i);
						}
					}
					break;
				// Draws only two rings: the outer one at offset 0, with the shadow on the top and
				// left, and an inner one at styleWidth + 1 with the colors reversed. alternate
				// fills the rings between them with the title color.
				case STYLE_3D_ENGRAVED:
					int i = 0;
					g2.setColor(lc);
					g2.drawLine(startx + i, starty + i, startx + width - i, starty + i);
					g2.drawLine(startx + i, starty + i, startx + i, starty + height - i);
					g2.setColor(hc);
					g2.drawLine(startx + i, starty + height - i, startx + width - i, starty + height - i);
					g2.drawLine(startx + width - i, starty + i, startx + width - i, starty + height - i);
					i = styleWidth + 1;
					g2.setColor(lc);
					g2.drawLine(startx + i, starty + height - i, startx + width - i, starty + height - i);
					g2.drawLine(startx + width - i, starty + i, startx + width - i, starty + height - i);
					g2.setColor(hc);
					g2.drawLine(startx + i, starty + i, startx + width - i, starty + i);
					g2.drawLine(startx + i, starty + i, startx + i, starty + height - i);

					if (alternate) {
						g2.setColor(colorTitle);
						for (i = 1; i < styleWidth + 1; i++) {
							g2.drawRect(startx + i, starty + i, width - (i << 1), height - (i << 1));
						}
					}
					break;
				// Rimmed is the engraved drawing with highlight and shadow swapped on both rings.
				case STYLE_3D_RIMMED:
					i = 0;
					g2.setColor(hc);
					g2.drawLine(startx + i, starty + i, startx + width - i, starty + i);
					g2.drawLine(startx + i, starty + i, startx + i, starty + height - i);
					g2.setColor(lc);
					g2.drawLine(startx + i, starty + height - i, startx + width - i, starty + height - i);
					g2.drawLine(startx + width - i, starty + i, startx + width - i, starty + height - i);
					i = styleWidth + 1;
					g2.setColor(hc);
					g2.drawLine(startx + i, starty + height - i, startx + width - i, starty + height - i);
					g2.drawLine(startx + width - i, starty + i, startx + width - i, starty + height - i);
					g2.setColor(lc);
					g2.drawLine(startx + i, starty + i, startx + width - i, starty + i);
					g2.drawLine(startx + i, starty + i, startx + i, starty + height - i);

					if (alternate) {
						g2.setColor(colorTitle);
						for (i = 1; i < styleWidth + 1; i++) {
							g2.drawRect(startx + i, starty + i, width - (i << 1), height - (i << 1));
						}
					}
					break;
				default:
					// Plain style: styleWidth + 1 nested rectangles in the title color. With
					// styleWidth 2 and alternate set, only offsets 0 and 2 are drawn.
					g2.setColor(colorTitle);
					for (i = 0; i <= styleWidth; i++) {
						if (!alternate || i == 0 || i == styleWidth) {
							g2.drawRect(startx + i, starty + i, width - (i << 1), height - (i << 1));
						}
					}
					break;
				}

				int tx = 0, ty = 0, ux = 0;

				if (title != null && title.length() > 0) {
					// Fixed 10-pixel inset of the title from the left or right edge for the corner
					// positions.
					int tenthW= 10;
					StringBuffer sb = new StringBuffer(title.trim());
					int idx = ScreenUtility.getMnemonicIdx(sb);
					String frameTitle = new StringBuffer(" ").append(sb).append(" ").toString();
					// frameTitle gains a leading space, so a mnemonic index found in sb lies one
					// character further on in frameTitle. A negative index means no underline.
					if (idx >= 0) {
						idx++;
					}
					// The title width comes from the control's font, but the underline offset
					// below uses the Graphics font metrics.
					int lenTitle = font.computeScreenWidth(frameTitle) + 1;

					FontMetrics fm = g2.getFontMetrics();
					int descent = fm.getMaxDescent();
					switch (titlePosition) {
					case TITLE_TOP_CENTER:
						tx = s.width / 2 - lenTitle / 2 - 1;
						ty = fheight - font.getDescent();
						break;
					case TITLE_TOP_RIGHT:
						tx = s.width - lenTitle - tenthW - 1;
						ty = fheight - font.getDescent();
						break;
					case TITLE_BOTTOM_LEFT:
						tx = tenthW - 1;
						ty = s.height - descent;
						break;
					case TITLE_BOTTOM_CENTER:
						tx = s.width / 2 - lenTitle / 2 - 1;
						ty = s.height - descent;
						break;
					case TITLE_BOTTOM_RIGHT:
						tx = s.width - lenTitle - tenthW - 1;
						ty = s.height - descent;
						break;
					case TITLE_FULL_CENTER:
						tx = s.width / 2 - lenTitle / 2 - 1;
						// Centres the baseline vertically within the border area instead of
						// placing it at an edge.
						ty = (starty + height) / 2 + fheight / 2 - 2;
						break;
					case TITLE_TOP_LEFT:
					default:
						tx = tenthW - 1;
						ty = fheight - font.getDescent();
						break;
					}
					// Clears the background behind the title so that the border line appears
					// broken by the text. A full-centre title sits inside the frame and keeps the
					// fill beneath it.
					if (titlePosition != TITLE_FULL_CENTER) {
						g2.setColor(getBackground());
						g2.fillRect(tx, ty-fheight+descent, lenTitle, fheight);
					}
					g2.setColor(colorTitle);
					g2.drawString(frameTitle, tx, ty);
					// Handle keyboard mnemonic
					if (idx >= 0) {
						// Underlines the mnemonic character, measured from the title start, 2
						// pixels below the baseline.
						ux = tx + fm.stringWidth(frameTitle.substring(0, idx));
						g2.drawLine(ux, ty + 2, ux + fm.charWidth(frameTitle.charAt(idx)), ty + 2);
					}
				}

			}

		}

		/**
		 * Events are ignored; a frame takes no input.
		 */
		public void asyncProcessEvent(AWTEvent evt) {
			return;
		}
		
		
		public void setActiveAccept(boolean ac) {
			activated = ac;
		}
		
		public boolean getActiveAccept() {
			return activated;
		}
		
		public void setSelfAct(boolean sa) {
			selfAct = sa;
		}
		
		public boolean getSelfAct() {
			return selfAct;
		}		

		/**
		 * Character-terminal styles never call super.setVisible. A true status draws the box or
		 * keisen straight into the main window, and a false status draws nothing.
		 */
		public void setVisible(boolean newstatus) {
			boolean status = isVisible();

			if (style == STYLE_VERTICAL || style == STYLE_HORIZONTAL || style == STYLE_KEISEN || style == STYLE_BOX) {
				if (newstatus) {
					RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
					Color fg = getColorForeground();
					Color bg = getColorBackground();
					Color fgchar = (fg == null ? Color.white : fg);
					Color bgchar = (bg == null ? Color.black : bg);
					Dimension s = getSize();
					Point p = getLocation();
					int cellw = parentWindow.getCellWidth();
					int cellh = parentWindow.getCellHeight();
					// Converts pixels to whole cells by integer division. For example, x 45 with
					// cell width 8 gives column 5, and width 100 gives 12 cells.
					int x = (p.x / cellw);
					int y = (p.y / cellh);
					int w = (s.width / cellw);
					int h = (s.height / cellh);
					
					if (style == STYLE_KEISEN) {
						rdw.mainWindow.keisen(keisenCmd, x, y, w, h, keisenAttr);
					} else {
						// Only the vertical style passes true as the last box argument. The title
						// array and the position array each carry a second unused slot, null and
						// -1.
						rdw.mainWindow.box(x, y, w, h, fgchar, 0, bgchar, new String[] {title, null}, new int[] { titlePosition,-1}, style == STYLE_VERTICAL);
					}
					
					// The repaint request is given in cells, not pixels.
					rdw.setDoRepaint(new Rectangle(x, y, w, h));
				}
			} else {
				super.setVisible(newstatus);
				// The first call always repaints. Later calls repaint only when a hidden component
				// becomes visible.
				if (!firstTime) {
					firstTime = true;
					repaint();
				} else {
					if (newstatus != status) {
						if (newstatus) {
							firstTime = true;
							repaint();
						}
					}
				}
			}
		}
	}

	/**
	 * Map a background color to the default highlight and shadow colors used when no explicit high
	 * or low color is set. The keys match by Color equality, so only these exact RGB values are
	 * found.
	 */
	private static final HashMap defaultHighColors = new HashMap();
	private static final HashMap defaultLowColors = new HashMap();
	
	static {
		 defaultHighColors.put(new Color(  0,   0,   0), new Color(128, 128, 128));
		 defaultHighColors.put(new Color(  0,   0, 128), new Color(  0,   0, 255));
		 defaultHighColors.put(new Color(  0, 128,   0), new Color(  0, 255,   0));
		 defaultHighColors.put(new Color(  0, 128, 128), new Color(  0, 255, 255));
		 defaultHighColors.put(new Color(128,   0,   0), new Color(255,   0,   0));
		 defaultHighColors.put(new Color(128,   0, 128), new Color(255,   0, 255));
		 defaultHighColors.put(new Color(128, 128,   0), new Color(255, 255,   0));
		 defaultHighColors.put(new Color(192, 192, 192), new Color(255, 255, 255));

		 defaultLowColors.put(new Color(128, 128, 128), new Color(  0,   0,   0));
		 defaultLowColors.put(new Color(  0,   0, 255), new Color(  0,   0, 128));
		 defaultLowColors.put(new Color(  0, 255,   0), new Color(  0, 128,   0));
		 defaultLowColors.put(new Color(  0, 255, 255), new Color(  0, 128, 128));
		 defaultLowColors.put(new Color(255,   0,   0), new Color(128,   0,   0));
		 defaultLowColors.put(new Color(255,   0, 255), new Color(128,   0, 128));
		 defaultLowColors.put(new Color(255, 255,   0), new Color(128, 128,   0));
		 defaultLowColors.put(new Color(255, 255, 255), new Color(192, 192, 192));	  
	}	
	/**
	 * One of the four character-terminal style values, or 0, which selects AWT painting.
	 */
	private int style;

	/**
	 * The keisen attribute and command as taken from the flags by setStyle. The command keeps its
	 * bit position rather than being shifted down.
	 */
	private int keisenAttr;

	private int keisenCmd;

	private int style3D;

	/**
	 * Ring count minus one for the 3D and plain borders, and the ring spacing for engraved and
	 * rimmed. setStyle sets it to 0, 1 or 2.
	 */
	private int styleWidth;

	/**
	 * When true, the border starts at the top edge instead of half a font height down.
	 */
	private boolean fullHeight;

	private boolean alternate;

	private String title;

	private int titlePosition;

	private Color defaultHighColor = Color.white;
	private Color highColor;
	private ColorCmp highColorCmp;
	private int highColorIdx = -1;

	private Color defaultLowColor = Color.gray;
	private Color lowColor;
	private ColorCmp lowColorCmp;
	private int lowColorIdx = -1;

	private Color fillColor = null;
	private ColorCmp fillColorCmp;
	private int fillColorIdx = -1;

	private Color fillColor2 = null;
	private ColorCmp fillColor2Cmp;
	private int fillColor2Idx = -1;

	/**
	 * Percentage of the area painted with fillColor; the rest uses fillColor2. 100 fills the whole
	 * area with fillColor.
	 */
	private int fillPercent = 100;

	public RemoteFrame(GuiFactoryImpl gf) {
		super(gf);
	}

	/**
	 * Creates the component only once. Repeated calls do nothing after the first.
	 */
	public void initialize() {
		if (guiComponent == null) {
			setComponent(new BorderedFrameGUI());
			super.intInitialize();
			((BorderedFrameGUI)getComponent()).repaint();
		}
	}

	/**
	 * Character-terminal styles size by grid cells, and others by the font. For example, 2.5 rows
	 * with cell height 16 gives 40 pixels, with the fraction truncated.
	 */
	public int getGUIControlHeight(float rows) {
		int Return = 0;

		if (style == STYLE_BOX || style == STYLE_KEISEN || style == STYLE_VERTICAL || style == STYLE_HORIZONTAL) {
			Return = (int) (parentWindow.getCellHeight() * rows);
		} else {
			Return = (int) (font.getHeight() * rows);
		}

		return Return;
	}

	public int getGUIControlWidth(float cols) {
		int Return = 0;

		if (style == STYLE_BOX || style == STYLE_KEISEN || style == STYLE_VERTICAL || style == STYLE_HORIZONTAL) {
			Return = (int) (parentWindow.getCellWidth() * cols);
		} else {
			Return = (int) (font.getWidth() * cols);
		}

		return Return;
	}

	/**
	 * Default size is 12 by 5. A vertical frame defaults to 1 column and a horizontal one to 1
	 * row.
	 */
	public float getDefaultWidth() {
		float Return = 12.0f;
		if (style == STYLE_VERTICAL) {
			Return = 1.0f;
		}
		return Return;
	}

	public float getDefaultHeight() {
		float Return = 5.0f;
		if (style == STYLE_HORIZONTAL) {
			Return = 1.0f;
		}
		return Return;
	}

	public String getValue() {
		return title;
	}

	public void setTitle(String newTitle) {
		title = newTitle;
		if (guiComponent != null) {
			((BorderedFrameGUI)getComponent()).repaint();
		}
	}

	public boolean hasFillColor() {
		return fillColor != null;
	}

	/**
	 * TITLE_FULL_CENTER forces fullHeight on. Picking another position later leaves it on; only
	 * style bit 0x80 clears it.
	 */
	public void setTitlePosition(int position) {
		titlePosition = position;
		if (position == TITLE_FULL_CENTER) {
			fullHeight = true;
		}
		if (guiComponent != null) {
			((BorderedFrameGUI)getComponent()).repaint();
		}
	}

	/**
	 * Each recognised bit applies the same set flag. A later bit in this order overrides an
	 * earlier one: 0x20 beats 0x10, and 0x8 beats the other 3D bits. Any bit, set or cleared,
	 * triggers a repaint.
	 */
	public void setStyle(int flags, boolean set) {

		boolean repaint = false;

		// keisen: low byte is the attribute, bits 16-19 the command
		if ((flags & 0x800) == 0x800) {
			style = STYLE_KEISEN;
			keisenAttr = flags & 0xff;
			keisenCmd = flags & 0xf0000;
			// Removes the attribute and command bits so that they are not read as other flags
			// below. Without this, attribute 0x10 would also change styleWidth.
			flags = flags & ~(0xf00ff);
			repaint = true;
		}

		if ((flags & 0x10) == 0x10) {
			if (set) {
				styleWidth = 1;
			} else {
				styleWidth = 0;
			}
			repaint = true;
		}
		if ((flags & 0x20) == 0x20) {
			if (set) {
				styleWidth = 2;
			} else {
				styleWidth = 0;
			}
			repaint = true;
		}
		if ((flags & 0x40) == 0x40) {
			alternate = set;
			repaint = true;
		}
		if ((flags & 0x1) == 0x1) {
			if (set) {
				style3D = STYLE_3D_RAISED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((flags & 0x2) == 0x2) {
			if (set) {
				style3D = STYLE_3D_LOWERED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((flags & 0x4) == 0x4) {
			if (set) {
				style3D = STYLE_3D_ENGRAVED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((flags & 0x8) == 0x8) {
			if (set) {
				style3D = STYLE_3D_RIMMED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((flags & 0x80) == 0x80) {
			fullHeight = set;
			repaint = true;
		}
		if ((flags & 0x100) == 0x100) {
			style = STYLE_VERTICAL;
			repaint = true;
		}
		if ((flags & 0x200) == 0x200) {
			style = STYLE_HORIZONTAL;
			repaint = true;
		}
		if ((flags & 0x400) == 0x400) {
			style = STYLE_BOX;
			repaint = true;
		}
		if (repaint) {
			if (guiComponent != null) {
				((BorderedFrameGUI)getComponent()).repaint();
			}
		}
	}

	/**
	 * The value is parsed as a float and truncated, so "3.7" becomes 3. Any non-numeric value,
	 * whatever the property, goes to the superclass.
	 */
	public String setProp(Integer property, String value, int idx) {
		String Return = "";
		boolean isrgb = false;
		try {
			int v = (int) Float.parseFloat(value);
			switch (property.intValue()) {
			// second fill color, by palette index (90) or RGB (91)
			case 91:
			case 90:
				isrgb = property.intValue() == 91;
				// A non-negative palette index is looked up through the remote palette, and index
				// 0 clears the color. A negative value, or the RGB property, is stored as an RGB
				// ColorCmp, and the index is set to -1 so that getProp reports the ColorCmp
				// foreground instead.
				if (v >= 0 && !isrgb) {
					if (v == 0) {
						fillColor2Cmp = null;
						fillColor2Idx = -1;
						fillColor2 = null;
					} else {
						fillColor2Cmp = new ColorCmp(v);
						fillColor2Idx = v;
						fillColor2 = gf.getRemotePalette().getDefaultColor(fillColor2Cmp.getForeground());
					}
				} else {
					fillColor2Cmp = new ColorCmp(true);
					fillColor2Idx = -1;
					fillColor2Cmp.setForeRGB(v);
					fillColor2 = gf.getRemotePalette().getDefaultColor(
							ColorCmp.getRealColor(fillColor2Cmp.getForeground(), false));
				}
				if (guiComponent != null) {
					guiComponent.repaint();
				}
				return Return;
			// fill color, by palette index (92) or RGB (93)
			case 93:
			case 92:
				isrgb = property.intValue() == 93;
				if (v >= 0 && !isrgb) {
					if (v == 0) {
						fillColorCmp = null;
						fillColorIdx = -1;
						fillColor = null;
					} else {
						fillColorCmp = new ColorCmp(v);
						fillColorIdx = v;
						fillColor = gf.getRemotePalette().getDefaultColor(fillColorCmp.getForeground());
					}
				} else {
					fillColorCmp = new ColorCmp(true);
					fillColorIdx = -1;
					fillColorCmp.setForeRGB(v);
					fillColor = gf.getRemotePalette().getDefaultColor(
							ColorCmp.getRealColor(fillColorCmp.getForeground(), false));
				}
				if (guiComponent != null) {
					guiComponent.repaint();
				}
				return Return;
			// fill percent
			case 94:
				fillPercent = v;
				if (guiComponent != null) {
					guiComponent.repaint();
				}
				return Return;
			// high color, by palette index (116) or RGB (117)
			case 117:
			case 116:
				isrgb = property.intValue() == 117;
				// Unlike the fill colors, index 0 here is a real palette entry rather than a
				// clear. No value removes an explicit high color once it is set.
				if (v >= 0 && !isrgb) {
					highColorCmp = new ColorCmp(v);
					highColorIdx = v;
					highColor = gf.getRemotePalette().getDefaultColor(highColorCmp.getForeground());
				} else {
					highColorCmp = new ColorCmp(true);
					highColorIdx = -1;
					highColorCmp.setForeRGB(v);
					highColor = gf.getRemotePalette().getDefaultColor(
							ColorCmp.getRealColor(highColorCmp.getForeground(), false));
				}
				if (guiComponent != null) {
					guiComponent.repaint();
				}
				return Return;
			// low color, by palette index (138) or RGB (139)
			case 139:
			case 138:
				isrgb = property.intValue() == 139;
				if (v >= 0 && !isrgb) {
					lowColorCmp = new ColorCmp(v);
					lowColorIdx = v;
					lowColor = gf.getRemotePalette().getDefaultColor(lowColorCmp.getForeground());
				} else {
					lowColorCmp = new ColorCmp(true);
					lowColorIdx = -1;
					lowColorCmp.setForeRGB(v);
					lowColor = gf.getRemotePalette().getDefaultColor(
							ColorCmp.getRealColor(lowColorCmp.getForeground(), false));
				}
				if (guiComponent != null) {
					guiComponent.repaint();
				}
				return Return;
			// title position
			case 240:
				// setTitlePosition repaints by itself, so no repaint follows here.
				setTitlePosition(v);
				return Return;
			default:
				Return = super.setProp(property, value, idx);
			}

		} catch (NumberFormatException nfe) {
			Return = super.setProp(property, value, idx);
		}

		return Return;
	}

	public String getProp(int property) {
		String Return = "";

		// A color that was never set yields an empty string. Only the palette-index property
		// numbers are handled; the RGB variants, fill percent and title position go to the
		// superclass.
		switch (property) {
		case 90:
			if (this.fillColor2Cmp != null) {
				if (fillColor2Idx >= 0) {
					Return = String.valueOf(fillColor2Idx);
				} else {
					Return = String.valueOf(fillColor2Cmp.getForeground());
				}
			}
			break;
		case 92:
			if (this.fillColorCmp != null) {
				if (fillColorIdx >= 0) {
					Return = String.valueOf(fillColorIdx);
				} else {
					Return = String.valueOf(fillColorCmp.getForeground());
				}
			}
			break;
		case 116:
			if (this.highColorCmp != null) {
				if (highColorIdx >= 0) {
					Return = String.valueOf(highColorIdx);
				} else {
					Return = String.valueOf(highColorCmp.getForeground());
				}
			}
			break;
		case 138:
			if (this.lowColorCmp != null) {
				if (lowColorIdx >= 0) {
					Return = String.valueOf(lowColorIdx);
				} else {
					Return = String.valueOf(lowColorCmp.getForeground());
				}
			}
			break;
		default:
			Return = super.getProp(property);
			break;
		}

		return Return;
	}

	public boolean isInputField() {
		return false;
	}

	public boolean isSelfAct() {
		return false;
	}

	public void displayProp() {
	}

	public String getTitle() {
		return title;
	}

	protected void intFocusGained(boolean restore) {
	}

	public void setBorder(boolean border) {
	}

	public void setElementAt(int[] idxs) {
	}

	public void setImage(int w, int h, int imageId, int scale) {
	}

	public void setRowsCols(float rows, float cols) {
	}

	/**
	 * Resets the defaults from the current background. A background not in the tables falls back
	 * to white and gray. Explicit high and low colors still take precedence in paint.
	 */
	private void setDefaultHighLowColor() {
		Color bkg = getColorBackground();
		Color c = (Color)defaultHighColors.get(bkg);
		defaultHighColor = c != null ? c : Color.white;
		c = (Color)defaultLowColors.get(bkg);
		defaultLowColor = c != null ? c : Color.gray;
	}

	/**
	 * Both background setters refresh the 3D defaults so that the border shading follows the new
	 * background.
	 */
	public void setColorBackgroundIdx(int idx) {
		super.setColorBackgroundIdx(idx);
		setDefaultHighLowColor();
	}
	
	public void setColorBackground(int r, int g, int b) {
		super.setColorBackground(r, g, b);
		setDefaultHighLowColor();
	}

	/**
	 * Returns the title only once the component exists, and null before initialize.
	 */
	public String setValue(String title) {
		setTitle(title);
		return (guiComponent != null)?title:null;
	}

	public void destroy() {
		super.destroy();
	}

	public void handleResponse(int eventAction, int eventId) {
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public void setCols(float j) {
	}

	public void setRows(float j) {
	}
	
	/**
	 * A positive size from the parameters overrides the inherited default width.
	 */
	protected float paramgetDefaultWidth(ParamElementSize pes, int objType) {
		if (pes.sizes > 0f) {
			return pes.sizes;
		}
		return super.paramgetDefaultWidth(pes, objType);
	}

	public String getType() {
		return "frame";
	}

	/**
	 * True exactly for the styles that setVisible draws into the character grid.
	 */
	public boolean isOnCharTerminal() {
		if (style == STYLE_BOX || style == STYLE_KEISEN || style == STYLE_VERTICAL || style == STYLE_HORIZONTAL) {
			return true;
		} else {
			return false;
		}
	}
}
