/*
 * Models a remote-driven push button. Numeric style bits and property ids arrive through setStyle
 * and setProp and are stored in fields, so they can be set before any Swing component exists.
 * initialize later builds a PicobolButton and replays that stored state onto it. A click reaches
 * responseOnAction through the action listener, which pushes a RemoteRecordAccept to the event
 * queue. The shared skipNextEvent flag lets keyPressed suppress exactly one action. Focus changes
 * make the button the parent window's temporary default, and destroy undoes every registration
 * made on the window, the ribbon tab and the property source.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class RemotePushButton extends RemoteBaseGUIControl implements Constants {

	/**
	 * Pixel allowance added to font-based sizes in getGUIControlWidth and getGUIControlHeight.
	 * getBounds and adjustBounds subtract it again for bitmap buttons.
	 */
	public static final int BORDER_SZ_PX = 8;
	/**
	 * Height uses the same 8 px, but getBounds and adjustBounds subtract BORDER_LN_PX - 1, which
	 * is 7.
	 */
	public static final int BORDER_LN_PX = BORDER_SZ_PX;
	public static final int DEFAULT_TEXTBUTTON_WIDTH = 8;
	/**
	 * AbstractButton.CENTER serves as the default for both axes. initialize only pushes an
	 * alignment that differs from it.
	 */
	private static final int DEFAULT_ALIGNMENT = AbstractButton.CENTER;

	/**
	 * Set by style bit 0x10. When true, focus never makes this button the temporary default.
	 */
	private boolean	noAutoDef;
	private boolean	defaultButton;
	private boolean	escapeButton;
	private boolean	selfAct;
	private boolean	flat;
	private boolean	transparent;
	private String 	title;
	private float 	rows;
	private int		bitmapNumber; 
	private int		bitmapDisabled;
	private int		bitmapPressed;
	private int		bitmapRollover;
	private int		bitmapWidth;	
	private boolean	multiline;	
	private int		titlePosition;
	private ActionListener actionListener;
	private Image	image;
	/**
	 * -1 means no image has been requested. setImage records the id even when it returns early, so
	 * initialize can retry.
	 */
	private int		imageId = -1;
	private Dimension scalebitmaptosize;
	/**
	 * Control returned by RemoteTab.addOnHeader, kept so the same control can be removed when the
	 * header flag is cleared or the button is destroyed.
	 */
	private RemoteBaseGUIControl thisonribbonheader;	
	private int    	alignmentH = DEFAULT_ALIGNMENT;
	private int    	alignmentV = DEFAULT_ALIGNMENT;
	private boolean bitmapScaleBestQuality;
	private PropertyChangeListener pcListener;
	private Color borderColor;
	private ColorCmp borderColorCmp;
	private int borderColorIdx, rolloverBorderColorIdx;
	private Color rolloverBorderColor;
	private ColorCmp rolloverBorderColorCmp;
	private Integer disabledColor, disabledBackgroundColor, disabledForegroundColor;
	private boolean disabledBackgroundRgb, disabledForegroundRgb;
	private Integer rolloverColor, rolloverBackgroundColor, rolloverForegroundColor;
	private boolean rolloverBackgroundRgb, rolloverForegroundRgb;
	/**
	 * Reported unchanged by getProp(242), including the -1 default.
	 */
	private int transparentColor = -1;
	private int bitmapScale;
	/**
	 * Read once in the constructor and final, so later changes to that property do not affect this
	 * button.
	 */
	private final boolean multilineByRows;
	
	static {
		// Stops Swing from moving the default button with focus. focusGained and focusLost manage
		// a temporary default through the window instead.
		UIManager.put("Button.defaultButtonFollowsFocus", Boolean.FALSE);
	}

	public RemotePushButton(GuiFactoryImpl gfi ) {
		super(gfi);
		multilineByRows = gfi.getCsProperty().get("veltera.m25647", false);
		// Only initialize reads this flag, so a change picked up by the listener affects only
		// buttons built afterwards.
		bitmapScaleBestQuality = gfi.getCsProperty().get("veltera.bitmap_scale.best_quality", false);
		// The listener is kept in pcListener so destroy can unregister it from the same property
		// source.
		gfi.getCsProperty().addPropertyChangeListener(pcListener = event -> {
			if (gfi != null) {
				switch(event.getPropertyName()) {
				case "veltera.bitmap_scale.best_quality": bitmapScaleBestQuality = gfi.getCsProperty().get("veltera.bitmap_scale.best_quality", false); break;
				}
			}
		});
	}

	/**
	 * A push button has no caret, so gaining focus needs no extra work here.
	 */
	protected void intFocusGained(boolean addCaret) {
		// Nothing
	}

	@Override
	public void setRowsCols(float rows, float cols) {
		this.rows = rows;
	}

	@Override
	public void setTitle(String title) {
		// The title is always stored. The component and the window's mnemonic table are only
		// touched once the button is built.
		this.title = title;
		if (guiComponent != null && title != null) {
			PicobolButton btn = (PicobolButton)guiComponent;
			btn.setTitle(title);
			// The old mnemonic is removed before the new one is added, so a title change never
			// leaves the window pointing at a stale key.
			if(btn.getMnemonicChar() > 0 && parentWindow != null) {
				parentWindow.removeMnemonic(this);
				parentWindow.addMnemonic(btn.getMnemonicChar(), this);
			}
		}
	}

	@Override
	public void setBorder(boolean border) {}

	/**
	 * Bitmap buttons treat factor itself as the pixel height. Text buttons scale the font height,
	 * for example height 16 and factor 1.5 give 24 + 8 = 32. With no font and no bitmap the result
	 * is 0.
	 */
	public int getGUIControlHeight(float factor) {
		int h = 0;
		if (bitmapStyle) {
			h = (int)factor;
		} else if (font != null) {
			h = (int)(font.getHeight() * factor) + BORDER_SZ_PX;
		}		
		return h;
	}
	
	/**
	 * Same rule as the height. A font width of 7 with factor 8 gives 56 + 8 = 64.
	 */
	public int getGUIControlWidth(float factor) {
		int w = 0; 
		if (bitmapStyle) {
			w = (int)factor;
		} else if (font != null) {
			w = (int)(font.getWidth() * factor) + BORDER_SZ_PX;
		}		
		return w;
	}
	
	/**
	 * Matches paramgetDefaultWidth when no explicit size is given.
	 */
	public float getDefaultWidth() {
		if (bitmapStyle) {
			return 16;
		}
		return DEFAULT_TEXTBUTTON_WIDTH;
	}

	public float getDefaultHeight() {
		if (bitmapStyle) {
			return 15;
		}

		return 1; 
	}
	
	public String getTitle() {
		return title;
	}

	public String getValue() {
		return title;
	}

	/**
	 * Turning the flag off does not tell the window. Only destroy calls removeDefaultButton.
	 */
	private void setDefaultButton(boolean default_) {
		this.defaultButton = default_;
		if (default_ && parentWindow != null) {
			parentWindow.setDefaultButton(this);
		}
	}

	private void setEscapeButton(boolean escape) {
		this.escapeButton = escape;
		if (escape && parentWindow != null) {
			parentWindow.setEscapeButton(this);
		}
	}

	/**
	 * Each bit is tested on its own, so one call can change several settings. Bits 0x4 and 0x8
	 * recurse to set the default or escape role, and they supply an OK or CANCEL title only when
	 * turning on with an empty title. For example, 0x4 | 0x800 with on=true and no title gives
	 * title "OK", default button and a flat look.
	 */
	public void setStyle(int style, boolean on) {
		PicobolButton button = (PicobolButton)guiComponent;
		if ((style & 0x4) == 0x4) {
			if (on && (title == null || title.length() == 0)) {
				setTitle("OK");
			}
			setStyle(0x1, on);
		}
		if ((style & 0x8) == 0x8) {
			if (on && (title == null || title.length() == 0)) {
				setTitle("CANCEL");
			}
			setStyle(0x2, on);
		}
		if ((style & 0x1) == 0x1) {
			setDefaultButton(on);
		}
		if ((style & 0x2) == 0x2) {
			setEscapeButton(on);
		}
		if ((style & 0x10) == 0x10) {
			this.noAutoDef = on;
		}
		// Multiline is handled before the alignment bits below, which are skipped while multiline
		// is set. A call that combines 0x400 with an alignment bit therefore drops the alignment.
		if ((style & 0x400) == 0x400) {
			multiline = on;
			if (button != null) {
				button.setMultiline(on);
			}
		}
		if ((style & 0x400000) == 0x400000) {
			selfAct = on;
			if (getComponent() != null) {
				getComponent().setSelfAct(on);
			}
		}
		// bitmapStyle also changes sizing in getBounds, adjustBounds and the default width and
		// height.
		if ((style & 0x8000) == 0x8000) {
			bitmapStyle = on;
			if (button != null) {
				button.setHasBitmap(on);
			}
		}
		if ((style & 0x800000) == 0x800000) {
			transparent = on;
			if (button != null) {
				button.setTransparent(on);
			}
		}
		if ((style & 0x800) == 0x800) {
			flat = on;
			if (button != null) {
				button.setFlat(on);
			}
		}
		// The ribbon header is updated only when the button exists, a parent control is found by
		// uponCtrlsrvid or else by tabGroup, and that control is a ribbon RemoteTab. Otherwise
		// only onheader changes.
		if ((style & 0x10000) == 0x10000) {
			RemoteBaseGUIControl bgc = null ;
			onheader = on;
			if (button != null && ((uponCtrlsrvid >= 0) || (tabGroup >= 0)) && (parentWindow != null)) {
				if (   ((bgc = parentWindow.getBGC(uponCtrlsrvid)) != null) 
					|| ((bgc = parentWindow.getBGC(tabGroup)) != null)) {
					if (bgc instanceof RemoteTab && ((RemoteTab) bgc).isRibbon()) {
						if (onheader) {
							this.thisonribbonheader = ((RemoteTab)bgc).addOnHeader(this);
						} else {
							if (this.thisonribbonheader != null) {
								((RemoteTab)bgc).removeOnHeader(this.thisonribbonheader);
								this.thisonribbonheader = null;
							}
						}
					}
				}
			}
		}
		//Alignment properties
		if ((style & 0x20000) == 0x20000) {
			if (!multiline) {
				alignmentH = on? SwingConstants.CENTER : DEFAULT_ALIGNMENT;
				if (button != null && !multiline) {
					button.setHorizontalAlignment(alignmentH);
				}
			}
		}
		if ((style & 0x40000) == 0x40000) {
			if (!multiline) {
				alignmentH = on? SwingConstants.RIGHT : DEFAULT_ALIGNMENT;
				if (button != null && !multiline) {
					button.setHorizontalAlignment(alignmentH);
				}
			}
		}
		if ((style & 0x80000) == 0x80000) {
			if (!multiline) {
				alignmentH = on? SwingConstants.LEFT : DEFAULT_ALIGNMENT;
				if (button != null) {
					button.setHorizontalAlignment(alignmentH);
				}
			}
		}
		if ((style & 0x100000) == 0x100000) {
			if (!multiline) {
				alignmentV = on? SwingConstants.TOP : DEFAULT_ALIGNMENT;
				if (button != null) {
					button.setVerticalAlignment(alignmentV);
				}
			}
		}
		if ((style & 0x200000) == 0x200000) {
			if (!multiline) {
				alignmentV = on? SwingConstants.BOTTOM : DEFAULT_ALIGNMENT;
				if (button != null) {
					button.setVerticalAlignment(alignmentV);
				}
			}
		}
	}

	@Override
	public String setProp(Integer propId, String value, int listSelectionAdjustedStartIndex) {
		String 	on		= "0";
		int	intValue 	= -1;
		boolean	invalid 	= false;
		boolean rgb = false;
		try {
			intValue = (int)Float.parseFloat(value);
		} catch (NumberFormatException e) {
			invalid = true;
		}

		PicobolButton button = (PicobolButton)guiComponent;
		
		switch (propId) {

		// Ids 7 and 12 both set the normal bitmap. While the component is missing, the stored
		// number is applied later by initialize.
		case 7:
		case 12:
			if (!invalid) {
				on = "1";
				bitmapNumber = intValue;
				if (button != null) {
					button.setBitmapNumber(bitmapNumber);
				}
			}
			break;
		case 8:
			if (!invalid) {
				on = "1";
				bitmapDisabled = intValue;
				if (button != null) {
					button.setBitmapDisabled(bitmapDisabled);
				}
			}
			break;
		case 13:
			if (!invalid) {
				on = "1";
				bitmapPressed = intValue;
				if (button != null) {
					button.setBitmapPressed(bitmapPressed);
				}
			}
			break;
		case 14:
			if (!invalid) {
				on = "1";
				bitmapRollover = intValue;
				if (button != null) {
					button.setBitmapRollover(bitmapRollover);
				}
			}
			break;
		case 20:
			if (!invalid) {
				on = "1";
				bitmapWidth = intValue;
				if (button != null) {
					button.setBitmapWidth(bitmapWidth);
				}
			}
			break;
		case 240:
			if (!invalid) {
				on = "1";
				titlePosition = intValue;
				if (button != null) {
					button.setTitlePosition(titlePosition);
				}
			}
			break;
		case 242:
			if (!invalid) {
				transparentColor = intValue;
				if (button != null) {
					button.setTransparentColor(transparentColor);
				}
			}
			break;
		case 295:	
			if (!invalid) {
				bitmapScale = intValue;
				if (button != null) {
					button.setBitmapScale(bitmapScale);
				}
			}
			break;
		// The RGB form is chosen by comparing propId with the id that ParamsValues maps to
		// "BORDER-COLOR-RGB". A non-negative value of the other id is a palette index. Anything
		// else, including an unparsable value left at -1, takes the RGB branch with borderColorIdx
		// set to -1.
		case 325:
		case 326:
			rgb = propId.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
			if (intValue >= 0 && !rgb) {
				borderColorCmp = new ColorCmp(intValue);
				borderColorIdx = intValue;
				borderColor = gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground());
			} else {
				borderColorCmp = new ColorCmp(true);
				borderColorIdx = -1;
				borderColorCmp.setForeRGB(intValue);
				borderColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(borderColorCmp.getForeground(), false));
			}
			setBoxedStyle();
			break;
		// The inherited handleBorderWidths fills borderWidths, and setBoxedStyle then draws the
		// border with the current borderColor.
		case 374:
			handleBorderWidths(value);
			setBoxedStyle();
			break;
		// getColors splits one combined color value into the background at index 0 and the
		// foreground at index 1.
		case 409:
			if (!invalid) {
				disabledColor = intValue;
				if (button != null) {
					Color[] components = getColors(intValue);
					button.setDisabledBackground(components[0]);
					button.setDisabledForeground(components[1]);
				}
				on = "1";
			}
			break;
		// Falls through into 410, so 410 takes a color index and 411 takes an RGB value. The pairs
		// 412/413, 415/416 and 417/418 follow the same pattern.
		case 411:
			rgb = true;
		case 410:
			if (!invalid) {
				// The value and its RGB flag are kept so initialize can apply them and getProp can
				// report them.
				disabledBackgroundColor = intValue;
				disabledBackgroundRgb = rgb;
				if (button != null) {
					button.setDisabledBackground(getBackgroundColor(intValue, rgb));
				}
				on = "1";
			}
			break;
		case 413:
			rgb = true;
		case 412:
			if (!invalid) {
				disabledForegroundColor = intValue;
				disabledForegroundRgb = rgb;
				if (button != null) {
					button.setDisabledForeground(getForegroundColor(intValue, rgb));
				}
				on = "1";
			}
			break;
		case 414:
			if (!invalid) {
				rolloverColor = intValue;
				if (button != null) {
					Color[] components = getColors(intValue);
					button.setRolloverBackground(components[0]);
					button.setRolloverForeground(components[1]);
				}
				on = "1";
			}
			break;
		case 416:
			rgb = true;
		case 415:
			if (!invalid) {
				rolloverBackgroundColor = intValue;
				rolloverBackgroundRgb = rgb;
				if (button != null) {
					button.setRolloverBackground(getBackgroundColor(intValue, rgb));
				}
				on = "1";
			}
			break;
		case 418:
			rgb = true;
		case 417:
			if (!invalid) {
				rolloverForegroundColor = intValue;
				rolloverForegroundRgb = rgb;
				if (button != null) {
					button.setRolloverForeground(getForegroundColor(intValue, rgb));
				}
				on = "1";
			}
			break;
		// Same index-or-RGB rule as the border color, keyed on "ROLLOVER-BORDER-COLOR-RGB", and
		// applied through setRolloverBorderColor.
		case 427:
		case 428:
			rgb = propId.equals(ParamsValues.getParamValue("ROLLOVER-BORDER-COLOR-RGB"));
			if (intValue >= 0 && !rgb) {
				rolloverBorderColorCmp = new ColorCmp(intValue);
				rolloverBorderColorIdx = intValue;
				rolloverBorderColor = gf.getRemotePalette().getDefaultColor(rolloverBorderColorCmp.getForeground());
			} else {
				rolloverBorderColorCmp = new ColorCmp(true);
				rolloverBorderColorIdx = -1;
				rolloverBorderColorCmp.setForeRGB(intValue);
				rolloverBorderColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(rolloverBorderColorCmp.getForeground(), false));
			}
			setRolloverBorderColor();
			break;
		default:
			return super.setProp(propId, value, listSelectionAdjustedStartIndex);
		}
		return on;
	}

	public void displayProp() {}

	@Override
	public boolean isInputField() {
		return true;
	}

	/**
	 * The live component's flag wins once it exists, and the stored style bit is used before that.
	 */
	public boolean isSelfAct() {
		return guiComponent != null ? guiComponent.getSelfAct() : selfAct;
	}

	/**
	 * Ids this class does not answer, or cannot answer yet, fall through to super.getProp. Border
	 * colors report the palette index when one was given, or else the ColorCmp foreground.
	 */
	public String getProp(int propId) {
		Color c;
		PicobolButton button = (PicobolButton)guiComponent;
		
		switch (propId) {
		case 242:
			return "" + transparentColor;
		case 325:
			if (borderColorCmp != null) {
				return Integer.toString(borderColorIdx >= 0 ? borderColorIdx : borderColorCmp.getForeground());
			}
			break;
		case 409:
			if (disabledColor != null) {
				return disabledColor.toString();
			} 
			return "0";
		case 410:
			// Stored RGB values, or values never set, are read back from the component's actual
			// color, mapped through ColorCmp and the palette, and returned as an RGB int. With no
			// component or color the case breaks to the superclass.
			if (disabledBackgroundRgb || disabledBackgroundColor == null) {
				if (button != null && button.getDisabledBackground() != null) {
					ColorCmp cmp = new ColorCmp(true);
					cmp.setBackRGB(button.getDisabledBackground().getRGB());
					c = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cmp.getBackground(), false));
					return Integer.toString(c != null ? c.getRGB() : 0);
				}
				break;
			} else {
				return disabledBackgroundColor.toString();
			}
		case 412:
			if (disabledForegroundRgb || disabledForegroundColor == null) {
				if (button != null && button.getDisabledForeground() != null) {
					ColorCmp cmp = new ColorCmp(true);
					cmp.setForeRGB(button.getDisabledForeground().getRGB());
					c = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cmp.getForeground(), false));
					return Integer.toString(c != null ? c.getRGB() : 0);
				}
				break;
			} else {
				return disabledForegroundColor.toString();
			}
		case 414:
			if (rolloverColor != null) {
				return rolloverColor.toString();
			}
			return "0";
		case 415:
			if (rolloverBackgroundRgb || rolloverBackgroundColor == null) {
				if (button != null && button.getRolloverBackground() != null) {
					ColorCmp cmp = new ColorCmp(true);
					cmp.setBackRGB(button.getRolloverBackground().getRGB());
					c = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cmp.getBackground(), false));
					return Integer.toString(c != null ? c.getRGB() : 0);
				}
				break;
			} else {
				return rolloverBackgroundColor.toString();
			}
		case 417:
			if (rolloverForegroundRgb || rolloverForegroundColor == null) {
				if (button != null && button.getRolloverForeground() != null) {
					ColorCmp cmp = new ColorCmp(true);
					cmp.setForeRGB(button.getRolloverForeground().getRGB());
					c = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cmp.getForeground(), false));
					return Integer.toString(c != null ? c.getRGB() : 0);
				}
				break;
			} else {
				return rolloverForegroundColor.toString();
			}
		case 427:
			if (rolloverBorderColorCmp != null) {
				return Integer.toString(rolloverBorderColorIdx >= 0 ? rolloverBorderColorIdx : rolloverBorderColorCmp.getForeground());
			}
			break;
		}
		return super.getProp(propId);
	}

	public void setElementAt(int[] selectedindexes) {}

	/**
	 * The value is the button's title. A null return means no reply text.
	 */
	public String setValue(String value) {
		setTitle(value);
		return null;
	}
	
	@Override
	public void focusGained(CobolFocusEvent e) {
		RemoteDisplayWindow parent = (RemoteDisplayWindow)parentWindow;
		if (parent != null && !e.isGoto()) {
			if (!noAutoDef && !defaultButton) {
				parent.setTemporaryDefaultButton(this);
			}
		}
		super.focusGained(e);
	}

	@Override
	public void focusLost(CobolFocusEvent e) {
		RemoteDisplayWindow parent = (RemoteDisplayWindow)parentWindow;
		if (parent != null) {
			if (parent.getTemporaryDefaultButton() == this) {
				parent.setTemporaryDefaultButton(null);
			}
		}
		super.focusLost(e);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (isMenuKeyPressed(e)) {
			skipNextEvent = true;
			return;
		}
		switch (e.getKeyCode()) {
		case KeyEvent.VK_ENTER:
			// With Enter activation enabled, Enter on the declared or temporary default returns
			// before super.keyPressed and clears skipNextEvent. That lets the resulting action be
			// reported.
			if (gf.getRemoteVirtualKeyboard().isPushButtonActivatedByEnter()) {
				if (defaultButton || (parentWindow != null && 
					((RemoteDisplayWindow)parentWindow).getTemporaryDefaultButton() == this))
				{
					skipNextEvent = false;
					return;
				}
			}
			break;
		}		
		super.keyPressed(e);
	}

	/**
	 * The parent's timer is stopped before the action record is queued. When a click overrides a
	 * focus change, the record is also marked to need a response and to wait.
	 */
	private void responseOnAction(int id) {
		RemoteDisplayWindow parent = (RemoteDisplayWindow)parentWindow;
		if (parent != null) {
			parent.stopTimer();
		}
		RemoteRecordAccept rra = new RemoteRecordAccept(16, 17, id);
		CobolEventCouple cec = new CobolEventCouple(this,rra);
		if (hasClickOverrideFocusChange()) {
			cec.getRemoteRecordAccept().setResponse(true);
			cec.getRemoteRecordAccept().setWait(true);
		}
		pushEvent(cec, 4);
	}

	/**
	 * Returns at once if already built, so repeated calls are harmless. The listener is attached
	 * before intInitialize, and then every setting stored while no component existed is replayed.
	 */
	public void initialize() {
		if (guiComponent != null) {
			return;
		}

		guiComponent = new PicobolButton();
		PicobolButton button = (PicobolButton)guiComponent;

		// The listener resets skipNextEvent after every action, so one suppression covers exactly
		// one action.
		button.addActionListener(actionListener = event -> {
			if (!skipNextEvent) {
				responseOnAction(event.getID());
			}
			skipNextEvent = false;
		});

		super.intInitialize();

		button.setScaleBitmapToSize(scalebitmaptosize, bitmapScaleBestQuality);
		// A button is multiline either from style bit 0x400 or, when multilineByRows is on, from a
		// height of two or more rows.
		button.setMultiline(multiline || (multilineByRows && rows >= 2));
		button.setHasBitmap(bitmapStyle);
		// An image id stored by an earlier setImage that returned early, because of zero width or
		// no bitmap style, is loaded now.
		if (image == null && imageId >= 0) {
			setImage(1,1,imageId,1);
		}
		
		if (titlePosition > 0) {
			button.setTitlePosition(titlePosition);
		}

		if (title != null) {
			setTitle(title);
		}

		button.setBitmapWidth(bitmapWidth);
		button.setBitmapNumber(bitmapNumber);
		button.setBitmapDisabled(bitmapDisabled);
		button.setBitmapRollover(bitmapRollover);
		button.setBitmapPressed(bitmapPressed);
		button.setBitmapScale(bitmapScale);
		
		// A combined disabled color takes precedence, and the separate background and foreground
		// values are used only when it is absent. Rollover colors below follow the same rule.
		if (disabledColor != null) {
			Color[] components = getColors(disabledColor);
			button.setDisabledBackground(components[0]);
			button.setDisabledForeground(components[1]);
		} else {
			if (disabledBackgroundColor != null) {
				button.setDisabledBackground(getBackgroundColor(disabledBackgroundColor, disabledBackgroundRgb));
			}
			if (disabledForegroundColor != null) {
				button.setDisabledForeground(getForegroundColor(disabledForegroundColor, disabledForegroundRgb));
			}
		}
		
		if (rolloverColor != null) {
			Color[] components = getColors(rolloverColor);
			button.setRolloverBackground(components[0]);
			button.setRolloverForeground(components[1]);
		} else {
			if (rolloverBackgroundColor != null) {
				button.setRolloverBackground(getBackgroundColor(rolloverBackgroundColor, rolloverBackgroundRgb));
			}
			if (rolloverForegroundColor != null) {
				button.setRolloverForeground(getForegroundColor(rolloverForegroundColor, rolloverForegroundRgb));
			}
		}
		
		setRolloverBorderColor();

		guiComponent.addKeyListener(this);
		guiComponent.setSelfAct(selfAct);

		if (defaultButton) {			
			parentWindow.setDefaultButton(this);
		}
		button.setTransparent(transparent);
		button.setFlat(flat);

		usedtorender = true;

		//
		// use alignment
		//
		if (alignmentH != DEFAULT_ALIGNMENT) {
			button.setHorizontalAlignment(alignmentH);
		}
		if (alignmentV != DEFAULT_ALIGNMENT) {
			button.setVerticalAlignment(alignmentV);
		}
		
		setBoxedStyle();
	}

	/**
	 * Only numimage is used to pick the image. Its size comes from getBounds, which for bitmap
	 * buttons has the border removed. A real width of 40 gives 32, which also becomes bitmapWidth
	 * when none was set.
	 */
	public void setImage(int id, int risorsa_o_zip, int numimage, int back_color) {
		Rectangle rect = getBounds();
		int w = rect.width;
		int h = rect.height;
		
		imageId = numimage;

		if ((w == 0) || !bitmapStyle) {
			return;
		}

		image = getLocalImage(imageId);

		if (bitmapWidth == 0) {
			bitmapWidth = w;
		}

		PicobolButton button = (PicobolButton)guiComponent;
		// The title is re-applied after a loaded image, so the button lays out both.
		if (guiComponent != null) {
			button.setImage(image,bitmapWidth,h, transparentColor);
			if (image != null && title != null) {
				button.setHasBitmap(bitmapStyle);
				button.setTitle(title);
			}
		}
	}

	@Override
	protected void processMnemonic(char ch) {
		super.processMnemonic(ch);
		PicobolButton b = (PicobolButton)guiComponent;
		if(b != null) {
			// doClick(100) holds the pressed state for 100 ms. It is queued on the event thread,
			// so the caller does not block for that time.
			SwingUtilities.invokeLater(() -> b.doClick(100));
		}
	}

    /**
     * The property listener, the action listener, the window roles and the ribbon header
     * registration are released before the superclass is destroyed.
     */
    public void destroy() {
    	if(gf != null && gf.getCsProperty() != null) gf.getCsProperty().removePropertyChangeListener(pcListener);
    	pcListener = null;

    	PicobolButton button = (PicobolButton)guiComponent;
    	if (button != null) {
    		button.removeActionListener(actionListener);
    		actionListener = null;
    	}    	
    	
    	if (parentWindow != null) {
    		if (defaultButton) {
    			parentWindow.removeDefaultButton(this);
    		}
    		if (escapeButton) {
    			parentWindow.removeEscapeButton(this);
    		}
    	}
    	
		//
		// if guicomponent != null and part of a ribbons' tab
		//
		RemoteBaseGUIControl bgc = null ;
		// The ribbon tab is found the same way as in setStyle, by uponCtrlsrvid and then by
		// tabGroup.
		if (button != null && ((uponCtrlsrvid >= 0) || (tabGroup >= 0)) && (parentWindow != null)) {
			if (   ((bgc = parentWindow.getBGC(uponCtrlsrvid)) != null) 
				|| ((bgc = parentWindow.getBGC(tabGroup)) != null)) {
				if (bgc instanceof RemoteTab && ((RemoteTab) bgc).isRibbon()) {
					((RemoteTab)bgc).removeOnHeader(this.thisonribbonheader);
				}
			}
		}
		this.thisonribbonheader = null;
		
		super.destroy();
	}

    /**
     * The window re-evaluates its default and escape buttons after the enabled state changes, but
     * only if this button holds one of those roles.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (parentWindow != null) {
	        if (defaultButton) {
	            parentWindow.updateDefaultButton();
	        }
	        if (escapeButton) {
	            parentWindow.updateEscapeButton();
	        }
        }
    }
    
	@Override
	public void handleResponse(int actionperformed,RemoteRecordAccept rra) {
		if (rra.getEventType() == 17042 && actionperformed == 4) {
			parentWindow.setDragFailed(true);
		} else if ((rra.getEventType() == 17043)){
			parentWindow.setDragFailed(false);
		}
	}
     
	/**
	 * Size changes arrive through setRowsCols and setSize instead.
	 */
	public void setCols(float cols) {
		return;
	}

	public void setRows(float rows) {}

	/**
	 * Real bounds resize the built component at once. A hidden component whose stored size changed
	 * only gets a layout manager added.
	 */
	public void setSize(int width, int height, boolean realbounds) {
		int oldwidth = this.width;
		int oldheight = this.height;
		this.width = width;
		this.height = height;
		if (guiComponent != null && realbounds) {
			updateLayoutManager();
			guiComponent.setSize(this.width, this.height);
		} else if (!isVisible() && guiComponent != null && !realbounds) {
			if (oldwidth != width || oldheight != height) {
				addLayoutManager();
			}
		}
	}

	@Override
	public Rectangle getRealBounds() {
		Rectangle r = null;
		if (guiComponent != null) {
			r = guiComponent.getBounds();
		} else {
			r = new Rectangle(x, y, width, height);
		}
		return r;
	}

	@Override
	public Rectangle getBounds() {
		Rectangle r = getRealBounds();
		if (bitmapStyle) {
			if(!sizesInPixel) {
				r.width -= BORDER_SZ_PX;
			}
			if(!linesInPixel) {
				r.height -= BORDER_LN_PX - 1;
			}
		}
		return r;
	}

	@Override
	public Rectangle getBoundsWithoutDefaultWidth() {
		Rectangle r = getBounds();
		if (!bitmapStyle && r != null && r.width > 0) {
			r.width -= BORDER_SZ_PX;
		}
		return r;
	}

	@Override
	protected float paramgetDefaultWidth(ParamElementSize size,int font) {
		if (size.sizes > 0) return size.sizes;
		if (bitmapStyle) {
			return 16;
		}
		return DEFAULT_TEXTBUTTON_WIDTH;
	}
	
	@Override
	protected float paramgetDefaultHeight(ParamElementSize size,int font) {
		if (bitmapStyle) {
			return 15;
		}
		return super.paramgetDefaultHeight(size, font);
	}
	
	@Override
	public String getType() {
		return "pushbutton";
	}
	
	@Override
	public boolean canBecomeDefaultButton() {
		boolean result = false;
		RemoteDisplayWindow dw = (RemoteDisplayWindow)parentWindow;
		if (dw != null) {
			if (!noAutoDef && !defaultButton) {
				result = true;
			}
			if (defaultButton) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void startCellEditing() {
		RemoteRecordAccept rra = new RemoteRecordAccept(16, 17, ActionEvent.ACTION_PERFORMED);
		pushEvent(new CobolEventCouple(this,rra), 4);
	}
	
	@Override
	public RemoteBaseGUIControl renderClone() {
		return renderClone(true, null);
	}
	
	@Override
	public RemoteBaseGUIControl renderClone(boolean removelistener, Dimension size) {
		PicobolButton button;
		button = (PicobolButton)guiComponent;
		scalebitmaptosize = size;
    	if (removelistener) {
    		button.removeActionListener(actionListener);
    	}
		
		image = null;
		
		RemotePushButton clone = null;
		try {
			clone = (RemotePushButton)super.clone();
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		
	    clone.setComponent(null);
	    // A copy with no bitmap number but a recorded image id is given bitmap number 1 through
	    // property 12.
	    if (bitmapNumber == 0 && imageId >= 0) {
		    clone.setProp(new Integer(12), "1", 0);
	    }
	    // A scaled copy is forced to title position 0 through property 240.
	    if (size != null) {
		    clone.setProp(new Integer(240), "0", 0);
	    }
	    clone.initialize();
	    // The popup menu is cleared on the copy and then set again, so it is attached to the
	    // copy's own component.
	    if (popupMenu != null) {
	    	clone.popupMenu = null;
	    	clone.setPopupMenu(popupMenu);
	    }
	    return clone;
	}

	@Override
	protected void putOnHeader() {
		setStyle(0x10000,true);
	}
        
	/**
	 * Calls the listeners directly with a synthetic ACTION_PERFORMED event, but only while no
	 * suppression is pending and the button is neither pressed nor armed.
	 */
	public void fireactionevent() {
		PicobolButton button = (PicobolButton)guiComponent;
        ActionListener[] al = button.getActionListeners();
        for (int i = 0; i < al.length; i++) {
            if (!skipNextEvent && !button.getModel().isPressed() && !button.getModel().isArmed()) {
                al[i].actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand()));
            }
        }
	}

	/**
	 * A bitmap button without a positive title position shows no text of its own, so the default
	 * is returned.
	 */
	public String getTitle(String defaultTitle) {
		if (bitmapStyle && titlePosition <= 0) {
			return defaultTitle;
		}
		if (title == null) {
			return defaultTitle;
		} else {
			return title;
		}
	}	

	@Override
	public void adjustBounds(Rectangle bounds) {
		if (bitmapStyle) {
			if(!sizesInPixel) {
				bounds.width -= BORDER_SZ_PX;
			}
			if(!linesInPixel) {
				bounds.height -= BORDER_LN_PX - 1;
			}
		}
	}

	/**
	 * A border is drawn only once the component exists and at least one border width is set. That
	 * is why initialize calls this again at the end.
	 */
	protected void setBoxedStyle() {
		PicobolButton button = (PicobolButton)guiComponent;
		if (button != null && borderWidths != null && borderWidths.size() > 0) {
			button.setCustomBorder(borderWidths, borderColor);
		}
	}

	/**
	 * Passes the color even when it is null, so a never-set rollover border is also forwarded.
	 */
	private void setRolloverBorderColor() {
		PicobolButton button = (PicobolButton)guiComponent;
		if (button != null) {
			button.setRolloverBorderColor(rolloverBorderColor);
		}
	}

	@Override
	public JComponent getDragDropComponent() {
		return (PicobolButton)guiComponent;
	}

}
