/*
 * Client-side frame control that keeps its style, title and colors in fields and passes them to a
 * PicobolFrame component. Setters and setProp record each value in a field and forward it only
 * once initialize has created the component, so values set earlier are replayed during initialize.
 * The style field splits the behavior: the vertical, horizontal, box and keisen styles size the
 * control in parent cell units and ignore visibility changes, while other frames size by font
 * metrics. getProp reports back the palette index or RGB value recorded by setProp.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Color;

public class RemoteFrame extends RemoteBaseGUIControl {
	public final static int STYLE_VERTICAL = 9;
	public final static int STYLE_HORIZONTAL = 10;
	public final static int STYLE_BOX = 11;
	public final static int STYLE_KEISEN = 12;
	public final static int STYLE_3D_NORMAL = 0x00000000;
	public final static int STYLE_3D_RAISED = 0x00000004;
	public final static int STYLE_3D_LOWERED = 0x00000005;
	public final static int STYLE_3D_ENGRAVED = 0x00000006;
	public final static int STYLE_3D_RIMMED = 0x00000007;
	public final static int TITLE_TOP_LEFT = 1;
	public final static int TITLE_TOP_CENTER = 2;
	public final static int TITLE_TOP_RIGHT = 3;
	public final static int TITLE_BOTTOM_LEFT = 4;
	public final static int TITLE_BOTTOM_CENTER = 5;
	public final static int TITLE_BOTTOM_RIGHT = 6;
	public final static int TITLE_FULL_CENTER = 7;
	/**
	 * Stays 0 until setStyle picks STYLE_VERTICAL, STYLE_HORIZONTAL, STYLE_BOX or STYLE_KEISEN;
	 * any of those four makes isOnCharTerminal true.
	 */
	private int style;
	private int keisenAttr;
	private int keisenCmd;
	private int styleWidth;
	private int style3D;
	private boolean fullHeight;
	private boolean alternate;

	private String title;
	private int titlePosition;

	/**
	 * Bevel colors default to white and gray, but initialize sends them only when setProp has
	 * supplied a ColorCmp; each *Idx field holds the palette index that getProp reports, or -1
	 * when the color came as RGB.
	 */
	private Color highColor = java.awt.Color.white;
	private com.veltera.gui.ColorCmp highColorCmp;
	private int highColorIdx = -1;
	private Color lowColor = java.awt.Color.gray;
	private com.veltera.gui.ColorCmp lowColorCmp;
	private int lowColorIdx = -1;
	private Color fillColor = null;
	private com.veltera.gui.ColorCmp fillColorCmp;
	private int fillColorIdx = -1;
	private Color fillColor2 = null;
	private com.veltera.gui.ColorCmp fillColor2Cmp;
	private int fillColor2Idx = -1;
	private int fillPercent = 100;

	/**
	 * False until the first setVisible call that is not ignored; see setVisible.
	 */
	private boolean firstTime;

	public RemoteFrame(GuiFactoryImpl gf) {
		super(gf);
	}

	public void initialize() {
		// A second call returns here, so the component and its settings are built only once.
		if (guiComponent != null) {
			return;
		}

		setComponent(new PicobolFrame());

		if (cssstylename != null) {
			guiComponent.setSclass(cssstylename);
		} else {
			guiComponent.setSclass("veltera_frame");
		}

		if (font != null) {
			((PicobolFrame) guiComponent).setFont(font);
		}

		((PicobolFrame) getComponent()).setAlternate(alternate);
		// Border width and 3D style are applied only when isEmptyProperty reports no CSS style
		// name, leaving the look to the style class otherwise.
		if (isEmptyProperty(cssstylename)) {
			((PicobolFrame) getComponent()).setStyleWidth(styleWidth);
			((PicobolFrame) getComponent()).setStyle3D(style3D);
		}

		// Only char-terminal styles are sent, so a plain frame leaves the component's own style as
		// it is.
		if (isOnCharTerminal()) {
			((PicobolFrame) getComponent()).setStyle(style);
		}

		if (fullHeight) {
			((PicobolFrame) getComponent()).setFullHeight(fullHeight);
		}

		((PicobolFrame) getComponent()).setTitlePosition(titlePosition,
				fullHeight);

		super.intInitialize();
		// A null or blank title is not sent, so the component keeps whatever title it already
		// shows.
		if (title != null && title.trim().length() > 0) {
			((PicobolFrame) getComponent()).setTitle(title);
		}

		((PicobolFrame) getComponent()).setFillColor(fillColor);
		((PicobolFrame) getComponent()).setFillColor2(fillColor2);
		((PicobolFrame) getComponent()).setFillPercent(fillPercent);
		// Bevel colors go out only if setProp assigned them; the white and gray field defaults are
		// not pushed here.
		if (highColorCmp != null) {
			((PicobolFrame) getComponent()).setHighColor(highColor);
		}
		if (lowColorCmp != null) {
			((PicobolFrame) getComponent()).setLowColor(lowColor);
		}

		((PicobolFrame) getComponent()).repaint();

	}

	/**
	 * Char-terminal styles measure in the parent window's cells and other frames in font units.
	 * The product is truncated, so 2.5 rows at a cell height of 15 give 37.
	 */
	public int getGUIControlHeight(float height) {
		int result = 0;
		if (style == STYLE_BOX || style == STYLE_KEISEN 
				|| style == STYLE_VERTICAL
				|| style == STYLE_HORIZONTAL) {
			result = (int) (parentWindow.getCellHeight() * height);
		} else {
			result = (int) (font.getHeight() * height);
		}
		return result;
	}

	public int getGUIControlWidth(float width) {
		int result = 0;

		if (style == STYLE_BOX || style == STYLE_KEISEN || 
            style == STYLE_VERTICAL ||
            style == STYLE_HORIZONTAL) {
			result = (int) (parentWindow.getCellWidth() * width);
		} else {
			result = (int) (font.getWidth() * width);
		}

		return result;
	}

	/**
	 * A vertical rule defaults to one unit wide and any other frame to 12; getDefaultHeight
	 * mirrors this with 1 for a horizontal rule and 5 otherwise.
	 */
	public float getDefaultWidth() {
		float result = 12.0f;

		if (style == STYLE_VERTICAL) {
			result = 1.0f;
		}

		return result;
	}

	public float getDefaultHeight() {
		float result = 5.0f;

		if (style == STYLE_HORIZONTAL) {
			result = 1.0f;
		}

		return result;
	}

	public String getValue() {
		return title;
	}

	/**
	 * Any value is stored, but only a non-blank title reaches the component, and only after
	 * initialize.
	 */
	public void setTitle(String t) {
		title = t;
		if (guiComponent != null && t != null && t.trim().length() > 0) {
			((PicobolFrame) getComponent()).setTitle(t);
		}
	}

	public void setTitlePosition(int t) {
		titlePosition = t;
		// Full-center forces fullHeight on, and choosing another position later leaves it on.
		if (t == TITLE_FULL_CENTER) {
			fullHeight = true;
		}

		if (guiComponent != null) {
			((PicobolFrame) getComponent()).setTitlePosition(titlePosition,
					fullHeight);
		}
	}

	/**
	 * Each recognized bit in s is switched on or off by set. Bits are tested in order, so the last
	 * match wins: 0x3 with set true ends at STYLE_3D_LOWERED. The 0x100, 0x200 and 0x400 bits
	 * likewise override a keisen style chosen from 0x800, so 0x900 ends as STYLE_VERTICAL.
	 */
	public void setStyle(int s, boolean set) {

		boolean repaint = false;

		if ((s & 0x800) == 0x800) {
			style = STYLE_KEISEN;
			// keisen attribute and command are packed into the style bits
			keisenAttr = s & 0xFF;
			// The command keeps its original bit position, so 0x00030805 yields keisenCmd
			// 0x00030000, not 3.
			keisenCmd = s & 0x000F0000;
			// Clearing bits 0-7 and 16-19 stops the attribute byte from being read again as the
			// width, alternate, 3D or full-height bits below. For example, 0x00030805 becomes
			// 0x800, so its 0x05 does not also pick a 3D style.
			s &= ~0xF00FF;
			repaint = true;
		}

		// 0x10 gives width 1 and 0x20 gives width 2; clearing either bit resets the width to 0,
		// whichever width is current.
		if ((s & 0x10) == 0x10) {
			if (set) {
				styleWidth = 1;
			} else {
				styleWidth = 0;
			}
			if (guiComponent != null) {
				((PicobolFrame) getComponent()).setStyleWidth(styleWidth);
			}
		}

		if ((s & 0x20) == 0x20) {
			if (set) {
				styleWidth = 2;
			} else {
				styleWidth = 0;
			}
			if (guiComponent != null) {
				((PicobolFrame) getComponent()).setStyleWidth(styleWidth);
			}
		}

		if ((s & 0x40) == 0x40) {
			alternate = set;
			if (guiComponent != null) {
				((PicobolFrame) getComponent()).setAlternate(alternate);
			}
		}

		if ((s & 0x1) == 0x1) {
			if (set) {
				style3D = STYLE_3D_RAISED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			if (guiComponent != null) {
				((PicobolFrame) getComponent()).setStyle3D(style3D);
			}
		}

		if ((s & 0x2) == 0x2) {
			if (set) {
				style3D = STYLE_3D_LOWERED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			if (guiComponent != null) {
				((PicobolFrame) getComponent()).setStyle3D(style3D);
			}
		}

		if ((s & 0x4) == 0x4) {
			if (set) {
				style3D = STYLE_3D_ENGRAVED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			if (guiComponent != null) {
				((PicobolFrame) getComponent()).setStyle3D(style3D);
			}
		}

		if ((s & 0x8) == 0x8) {
			if (set) {
				style3D = STYLE_3D_RIMMED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			if (guiComponent != null) {
				((PicobolFrame) getComponent()).setStyle3D(style3D);
			}
		}

		if ((s & 0x80) == 0x80) {
			fullHeight = set;
			if (guiComponent != null) {
				((PicobolFrame) getComponent()).setFullHeight(fullHeight);
			}
		}

		if ((s & 0x100) == 0x100) {
			style = STYLE_VERTICAL;
			repaint = true;
		}

		if ((s & 0x200) == 0x200) {
			style = STYLE_HORIZONTAL;
			repaint = true;
		}

		if ((s & 0x400) == 0x400) {
			style = STYLE_BOX;
			repaint = true;
		}

		// Only the style changes flagged above reach the component here; the other bits were
		// forwarded one by one as they were read.
		if (repaint && guiComponent != null) {
			((PicobolFrame) getComponent()).setStyle(style);
		}

	}

	/**
	 * The value is parsed as a float and truncated, so "3.7" becomes 3, and for any key a
	 * non-numeric value falls through to the base class. In each color pair the odd key, or any
	 * negative value, makes v an RGB value with index -1; otherwise v is a palette index.
	 */
	public String setProp(Integer key, String value, int length) {
		boolean isrgb = false;
		int v;
		try {
			v = (int) Float.parseFloat(value);

			switch (key.intValue()) {
			case 90:
			case 91:
				isrgb = (key.intValue() == 91 ? true
						: false);
				// Zero clears the fill colors. The bevel colors below have no such branch, so 0
				// there becomes palette index 0.
				if (v < 0 || isrgb) {
					fillColor2Cmp = new ColorCmp(true);
					fillColor2Idx = -1;
					fillColor2Cmp.setForeRGB(v);
					fillColor2 = gf.getRemotePalette()
							.getDefaultColor(
									ColorCmp.getRealColor(fillColor2Cmp
											.getForeground(), false));

				} else if (v == 0) {
					fillColor2Cmp = null;
					fillColor2Idx = -1;
					fillColor2 = null;

				} else {
					fillColor2Cmp = new ColorCmp(v);
					fillColor2Idx = v;
					fillColor2 = gf.getRemotePalette()
							.getDefaultColor(fillColor2Cmp.getForeground());
				}
				if (guiComponent != null) {
					((PicobolFrame) guiComponent).setFillColor2(fillColor2);
				}
				return "";

			case 92:
			case 93:
				isrgb = (key.intValue() == 93 ? true
						: false);
				if (v < 0 || isrgb) {
					fillColorCmp = new ColorCmp(true);
					fillColorIdx = -1;
					fillColorCmp.setForeRGB(v);
					fillColor = gf.getRemotePalette()
							.getDefaultColor(
									ColorCmp.getRealColor(fillColorCmp
											.getForeground(), false));

				} else if (v == 0) {
					fillColorCmp = null;
					fillColorIdx = -1;
					fillColor = null;

				} else {
					fillColorCmp = new ColorCmp(v);
					fillColorIdx = v;
					fillColor = gf.getRemotePalette()
							.getDefaultColor(fillColorCmp.getForeground());
				}
				if (guiComponent != null) {
					((PicobolFrame) guiComponent).setFillColor(fillColor);
				}
				return "";

			case 94:
				fillPercent = v;
				if (guiComponent != null) {
					((PicobolFrame) guiComponent).setFillPercent(fillPercent);
				}
				return "";

			case 116:
			case 117:
				isrgb = (key.intValue() == 117 ? true
						: false);
				if (v < 0 || isrgb) {
					highColorCmp = new ColorCmp(true);
					highColorIdx = -1;
					highColorCmp.setForeRGB(v);
					highColor = gf.getRemotePalette()
							.getDefaultColor(
									ColorCmp.getRealColor(highColorCmp
											.getForeground(), false));
					

				} else {
					highColorCmp = new ColorCmp(v);
					highColorIdx = v;
					highColor = gf.getRemotePalette()
							.getDefaultColor(highColorCmp.getForeground());
					
				}
				if (guiComponent != null) {
					((PicobolFrame) guiComponent).setHighColor(highColor);
				}
				return "";

			case 138:
			case 139:
				isrgb = (key.intValue() == 139 ? true
						: false);
				if (v < 0 || isrgb) {
					lowColorCmp = new ColorCmp(true);
					lowColorIdx = -1;
					lowColorCmp.setForeRGB(v);
					lowColor = gf.getRemotePalette()
							.getDefaultColor(
									ColorCmp.getRealColor(
											lowColorCmp.getForeground(), false));

				} else {
					lowColorCmp = new ColorCmp(v);
					lowColorIdx = v;
					lowColor = gf.getRemotePalette()
							.getDefaultColor(lowColorCmp.getForeground());
				}
				if (guiComponent != null) {
					((PicobolFrame) guiComponent).setLowColor(lowColor);
				}
				return "";

			// Goes through setTitlePosition so that full-center also switches fullHeight on.
			case 240:
				setTitlePosition(v);
				return "";

			default:
				return super.setProp(key, value, length);
			}
		} catch (NumberFormatException numberformatexception) {
			return super.setProp(key, value, length);
		}
	}

	/**
	 * Returns the palette index when one was set, otherwise the RGB foreground held in the
	 * ColorCmp, and an empty string when the color is unset. Only the even keys are handled here,
	 * so 91, 93, 117 and 139 go to the base class.
	 */
	public String getProp(int key) {
		String result = "";
		switch (key) {
		case 90:
			if (fillColor2Cmp != null) {
				if (fillColor2Idx >= 0) {
					result = String.valueOf(fillColor2Idx);
				} else {
					result = String.valueOf(fillColor2Cmp.getForeground());
				}
			}
			break;
		case 92:
			if (fillColorCmp != null) {
				if (fillColorIdx >= 0) {
					result = String.valueOf(fillColorIdx);
				} else {
					result = String.valueOf(fillColorCmp.getForeground());
				}
			}
			break;
		case 116:
			if (highColorCmp != null) {
				if (highColorIdx >= 0) {
					result = String.valueOf(highColorIdx);
				} else {
					result = String.valueOf(highColorCmp.getForeground());
				}
			}
			break;
		case 138:
			if (lowColorCmp != null) {
				if (lowColorIdx >= 0) {
					result = String.valueOf(lowColorIdx);
				} else {
					result = String.valueOf(lowColorCmp.getForeground());
				}
			}
			break;
		default:
			result = super.getProp(key);
		}

		return result;
	}

	public boolean isInputField() {
		return false;
	}

	public void setBorder(boolean t) {
	}

	public void setElementAt(int[] idxs) {
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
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

	public void setRowsCols(float rows, float cols) {
	}

	public boolean hasFillColor() {
		return fillColor != null;
	}

	/**
	 * Returns v only after initialize; before that the title is still stored but null is returned.
	 */
	public String setValue(String v) {
		setTitle(v);

		return guiComponent != null ? v : null;
	}

	public void destroy() {
		super.destroy();
	}

	public void handleResponse(int eventAction, int eventId) {
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public void setCols(float cols) {
	}

	public void setRows(float cols) {
	}

	/**
	 * A positive size from the parameters overrides the base class default width.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps,
			int origWidth) {
		if (ps.sizes > 0) {
			return ps.sizes;
		}
		return super.paramgetDefaultWidth(ps, origWidth);
	}

	public String getType() {
		return "frame";
	}

	public boolean isOnCharTerminal() {
		if ((style == STYLE_VERTICAL) || (style == STYLE_HORIZONTAL)
				|| (style == STYLE_BOX) || (style == STYLE_KEISEN)) {
			return true;
		}
		return false;
	}

	/**
	 * Char-terminal frames ignore visibility completely, and the base class is not updated either.
	 * Otherwise the first call always forwards to the component; after that, only a change from
	 * hidden to shown is forwarded, judged by isVisible read before super.setVisible runs.
	 */
	public void setVisible(boolean b) {
		boolean isVisible = isVisible();

		if ((style == STYLE_VERTICAL) || (style == STYLE_HORIZONTAL)
				|| (style == STYLE_KEISEN) || (style == STYLE_BOX)) {
			return;
		}
		super.setVisible(b);
		if (!firstTime || (b != isVisible && b)) {
			firstTime = true;
			if (guiComponent != null) {
				((PicobolFrame) guiComponent).setVisible(b);
			}
		}
	}

	/**
	 * Looks up the font by id on the client and applies it to the component before the base class
	 * records it; the cast expects the id to refer to a LocalFontCmp.
	 */
	public void setFont(int fi) {
		LocalFontCmp tmpfont = (com.veltera.gui.client.zk.LocalFontCmp) gf
				.getClient().getId(fi);
		if (guiComponent != null) {
			((PicobolFrame) guiComponent).setFont(tmpfont);
		}
		super.setFont(fi);
	}

}
