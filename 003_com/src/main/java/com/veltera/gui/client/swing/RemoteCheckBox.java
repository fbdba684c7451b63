/*
 * Drives a remote checkbox control through a PicobolCheckbox Swing component. Properties, styles,
 * colours and bitmaps can arrive before the component exists, so each one is stored in a field and
 * also forwarded to the component when it is present. initialize() creates the component,
 * registers the listeners and replays every stored field onto it, so calls made earlier are not
 * lost. User clicks flow from the action listener into responseOnAction, which settles the logical
 * state and pushes an event to the program. getValue/setValue translate between the boolean state
 * and either "0"/"1" or the custom on/off strings.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public class RemoteCheckBox extends RemoteBaseGUIControl {

	/**
	 * Horizontal room taken by the check box itself beyond its text: getGUIControlWidth adds it,
	 * getSizes and getBoundsWithoutDefaultWidth subtract it, and getRendererSize uses it as a
	 * floor in text mode.
	 */
	private static final float DEFAULT_WIDTH_INSETS	= 17;
	/**
	 * Lower bound applied by getGUIControlHeight and getRendererSize, and the default height
	 * returned in bitmap style.
	 */
	private static final float MINIMUM_HEIGHT		= 15;
	/**
	 * Strings getValue returns when neither custom on nor custom off value is set;
	 * getCorrespondingValue also maps them to the custom values.
	 */
	private static final String DEFAULT_OFF_VALUE	= "0";
	private static final String DEFAULT_ON_VALUE	= "1";

	// globali
	private String title;
	/**
	 * Logical selection, written only through setState or responseOnAction; it is the source of
	 * truth before the component exists and initialize replays it.
	 */
	private boolean state;
	/**
	 * Consulted only while there is no component; after initialize, isSelfAct reads the flag from
	 * the component instead.
	 */
	private boolean selfAct;
	private boolean transparent;
	private boolean leftText;
	private int leftTextAlign;
	/**
	 * Only read at initialize: with the multilineRowsEnabled property on, 2 or more rows turn
	 * multiline on even without the multiline style.
	 */
	private float rows;
	private int bitmapNumber;
	private int bitmapDisabled;
	private int bitmapDisabledSelected;
	private int bitmapPressed;
	private int bitmapSelected;
	private int bitmapRollover;
	private int bitmapRolloverSelected;
	private int bitmapWidth;
	private boolean flat;
	private boolean multiline;
	private boolean vtop;
	private int titlePosition;
	private ActionListener actionListener;
	/**
	 * -1 means no image; initialize loads the image when this is 0 or more and no image has been
	 * loaded yet.
	 */
	private int imageId = -1;
	private Image image;
	private Integer disabledColor;
	private Integer disabledBackgroundColor;
	private Integer disabledForegroundColor;
	/**
	 * The Rgb flags record whether the matching colour arrived through an RGB property (411, 413,
	 * 416, 418) or a palette one; getProp returns the raw stored number only in the palette case.
	 */
	private boolean disabledBackgroundRgb;
	private boolean disabledForegroundRgb;
	private Integer rolloverColor;
	private Integer rolloverBackgroundColor;
	private Integer rolloverForegroundColor;
	private boolean rolloverBackgroundRgb;
	private boolean rolloverForegroundRgb;
	/**
	 * Set verbatim by properties 424 and 425; when both stay null the checkbox uses the "0"/"1"
	 * defaults in getValue.
	 */
	private String checkOffValue;
	/**
	 * Used by getValue only when an on value is set but no off value.
	 */
	private String checkOffValueDefault = " "; // piazza un carattere di spazio quando il checkbox Ã¨ deselezionato
	private String checkOnValue;
	/**
	 * Last non-numeric trimmed text passed to setValue.
	 */
	private String valuealpha;
	private int bitmapScale;
	/**
	 * Both feature flags are read once from the client properties in the constructor and default
	 * to false when absent.
	 */
	private final boolean iconsScaling;
	private final boolean multilineRowsEnabled;
	
	// costruttore
	public RemoteCheckBox(GuiFactoryImpl gf) {
		super(gf);
		multilineRowsEnabled = gf.getCsProperty().get("veltera.m25647", false);
		iconsScaling = gf.getCsProperty().get("veltera.gui.icons_scaling", false);
	}

	public void displayProp() {
	}

	/**
	 * Text mode measures the title in widths of the character "0" plus 1.20; e.g. a 60 px title
	 * with a 6 px "0" gives 10 + 1.2 = 11.2. Bitmap style is a fixed 16, and an empty or null
	 * title gives 0.
	 */
	public float getDefaultWidth() {
		if (bitmapStyle) {
			return 2 * 8;
		} else {
			if ((title == null) || (title.length() <= 0))
				return 0;
			else
				return font.computeScreenWidth(title) / font.computeScreenWidth("0") + 1.20f;
		}
	}

	public float getDefaultHeight() {
		if (bitmapStyle)
			return MINIMUM_HEIGHT;
		else
			return 1;
	}

	/**
	 * In bitmap style rows is taken directly as pixels; otherwise rows are multiplied by the font
	 * height. Either way the result is raised to 15, e.g. font height 12 and 1 row gives 12,
	 * returned as 15.
	 */
	public int getGUIControlHeight(float rows) {
		int height;
		if (bitmapStyle) {
			height = (int) rows;
		} else {		
			height = (int) (font.getHeight() * rows);
		}			
		if (height < MINIMUM_HEIGHT)
			height = (int) MINIMUM_HEIGHT;
		return height;
	}

	/**
	 * ritorna il valore calcolato in pixel, comprensivo degli insets laterali
	 * che ogni check box si porta dietro.
	 */
	public int getGUIControlWidth(float cols) {
		// Text mode adds the fixed insets to the character width; e.g. font width 7 and 10 cols
		// gives 70 + 17 = 87. Zero or negative cols give 0 with no insets, while bitmap style uses
		// cols as pixels.
		int width = 0;
		if (bitmapStyle) {
			width = (int) cols;
		} else {
			if (cols > 0)
				width = (int) ((font.getWidth() * cols) + DEFAULT_WIDTH_INSETS);
		}
		return width;
	}

	/**
	 * When the base class has no size, it is derived from the component's preferred size as the
	 * inverse of getGUIControlWidth: 87 px gives (87 - 17) / 7 = 10 columns. This needs the
	 * component to exist.
	 */
	public float getSizes() {
		float sizes = super.getSizes();
		if (sizes == 0) {
			Dimension d = guiComponent.getPreferredSize();
			if (bitmapStyle)
				sizes = d.width;
			else	
				sizes = (d.width - DEFAULT_WIDTH_INSETS) / font.getWidth();
		}
		return sizes;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Equivale allo stato del checkbox.  Se " checkOffValue ==  null && checkOnValue == null"
	 * allora il valore ritornato corrisponde allo stato della checkbox, altrimenti al checkbox
	 * viene associato un valore particolare.
	 */
	public String getValue() {
		// Example: with checkOnValue "Y" and no off value, a checked box yields "Y" and an
		// unchecked one yields " ". With neither value set the result is "1" or "0".
		boolean selected = getState();
		if(checkOffValue == null && checkOnValue == null) {
			if (selected)
				return DEFAULT_ON_VALUE;
			else
				return DEFAULT_OFF_VALUE;
		}
		else {
			if(selected) {
				return checkOnValue;
			}
			else {
				if(checkOffValue != null) {
					return checkOffValue;
				}
				return checkOffValueDefault;
			}
		}
	}

	/**
	 * Calling this again returns at once while a component exists. The accept listener is
	 * registered before intInitialize, and stored fields are replayed only after it, so they apply
	 * to the fully set-up component.
	 */
	public void initialize() {
		if (guiComponent != null) {
			return;
		}
		guiComponent = new PicobolCheckbox();
		PicobolCheckbox picobolCheckbox = (PicobolCheckbox) guiComponent;
		picobolCheckbox.addOutAcceptListener(this);
		super.intInitialize();


		// se non impostata multiline, controlla il suo numero di rows
		picobolCheckbox.setMultiline(multiline || (multilineRowsEnabled && rows >= 2));
		picobolCheckbox.setHasBitmap(bitmapStyle);
		// setImage calls made earlier may have returned before loading because of zero bounds, so
		// loading is retried here with the stored id.
		if (image == null && imageId >= 0) {
			setImage(1, 1, imageId, 1);
		}
		// The left-text style is skipped for bitmap checkboxes.
		if (!bitmapStyle && leftText)
			picobolCheckbox.setLeftText(leftText);
		if (titlePosition > 0) 
			picobolCheckbox.setTitlePosition(titlePosition);

		picobolCheckbox.setLeftTextAlignment(leftTextAlign);
		picobolCheckbox.setVTop(vtop);
		// Re-run now that the component exists so the title reaches it and its mnemonic is
		// registered with the parent window.
		setTitle(title);
		picobolCheckbox.setBitmapWidth(bitmapWidth);
		picobolCheckbox.setBitmapNumber(bitmapNumber);
		picobolCheckbox.setBitmapDisabled(bitmapDisabled);
		picobolCheckbox.setBitmapDisabledSelected(bitmapDisabledSelected);
		picobolCheckbox.setBitmapRollover(bitmapRollover);
		picobolCheckbox.setBitmapPressed(bitmapPressed);
		picobolCheckbox.setBitmapSelected(bitmapSelected);
		picobolCheckbox.setBitmapRolloverSelected(bitmapRolloverSelected);
		
		// A combined disabled colour overrides the separate background and foreground values;
		// getColors yields background at index 0 and foreground at index 1. The same precedence
		// applies to rollover below.
		if (disabledColor != null) {
			Color[] colors = getColors(disabledColor);
			picobolCheckbox.setDisabledBackground(colors[0]);
			picobolCheckbox.setDisabledForeground(colors[1]);
		} else {
			if (disabledBackgroundColor != null)
				picobolCheckbox.setDisabledBackground(getBackgroundColor(disabledBackgroundColor, disabledBackgroundRgb));
			if (disabledForegroundColor != null)
				picobolCheckbox.setDisabledForeground(getForegroundColor(disabledForegroundColor, disabledForegroundRgb));
		}
		if (rolloverColor != null) {
			Color[] colors = getColors(rolloverColor);
			picobolCheckbox.setRolloverBackground(colors[0]);
			picobolCheckbox.setRolloverForeground(colors[1]);
		} else {
			if (rolloverBackgroundColor != null)
				picobolCheckbox.setRolloverBackground(getBackgroundColor(rolloverBackgroundColor, rolloverBackgroundRgb));
			if (rolloverForegroundColor != null)
				picobolCheckbox.setRolloverForeground(getForegroundColor(rolloverForegroundColor, rolloverForegroundRgb));
		}
		picobolCheckbox.setBitmapScale(bitmapScale);
		guiComponent.setSelfAct(selfAct);
		// Replays the stored state; setState touches the component only if its selection differs.
		setState(this.state);
		picobolCheckbox.setFlat(flat);
		picobolCheckbox.setScaleDefaultIcon(iconsScaling);
		picobolCheckbox.setOpaque(!transparent);
		// When skipNextEvent is set, the click is undone by setting the state opposite to what the
		// component now shows, and no event is pushed. The flag is cleared after every action so
		// only one click is skipped.
		actionListener = e -> {
			if (skipNextEvent) {
				setState(!picobolCheckbox.isSelected());
			} else {
				responseOnAction(e);
			}
			skipNextEvent = false;
		};
		picobolCheckbox.addActionListener(actionListener);
		guiComponent.addKeyListener(this);
		// attivo l'update
		usedtorender = true;
	}

	/**
	 * The undo branch runs when a click overrides focus change, or when the control is inactive or
	 * protected and not self-acting (&& binds tighter than ||). In that branch the displayed
	 * toggle is normally reverted. Otherwise the displayed selection becomes the state. The event
	 * is pushed in every case.
	 */
	void responseOnAction(ActionEvent e) {
		// Stopping the parent's timer assumes the parent window is a RemoteDisplayWindow.
		if (parentWindow != null) {
			((RemoteDisplayWindow) parentWindow).stopTimer();
		}
		/**
		 * viene generato un evento su changed al cambio del valore del check box
		 * il controllo per la push dell'evento pushEvent avviene all'interno del metodo
		 */
		CobolEventCouple ev = new CobolEventCouple(this,
			new RemoteRecordAccept(16, 17, e.getID()));
		/*
		 * se il controllo non soddisfa i requisiti impostare esclusivamente lo
		 * stato del check box
		 * 		-il componente deve essere attivo 
		 * 		-il componente non deve essere protetto da $set 
		 * 		-il componente puÃ² essere selezionato
		 * 			con il self-act Y/N non conta pure avendo 
		 * 			modifica dello stato dopo eliminazione 
		 * 			componente dalla Window perÃ² se ancora 
		 * 			presente deve rispettare lo stato del 
		 * 			componente
		 */
		if (hasClickOverrideFocusChange() || (!getActiveAccept() || isProtectedField())
			&& !isSelfAct()) {
			/*
			 * caso in cui non viene eseguito il controllo 
			 * per l'attivazione del campo allora se 
			 * l'evento non Ã¨ un cliccato devo prendere per 
			 * buono lo stato visualizzato a video 
			 * altrimenti imposto lo stato contrario 
			 * rispetto a quello visualizzato a video
			 */
			if (hasClickOverrideFocusChange()) {
				// Only the click-override case marks the record as needing a response and waiting
				// for it.
				ev.getRemoteRecordAccept().setResponse(true);
				ev.getRemoteRecordAccept().setWait(true);
			}
			// A self-acting, inactive control under click override keeps what is shown on screen
			// rather than reverting it.
			if (hasClickOverrideFocusChange() && isSelfAct() && !getActiveAccept()) {
				setState(((PicobolCheckbox) guiComponent).isSelected());
			} else {
				setState(!((PicobolCheckbox) guiComponent).isSelected());
			}
		} else {
			// Normal path: the user's toggle is accepted as the new state.
			state = ((PicobolCheckbox) guiComponent).isSelected();
		}
		pushEvent(ev, 4);
	}

	/**
	 * The field is always updated, even before the component exists, so initialize can replay it
	 * later.
	 */
	void setState(boolean state) {
		this.state = state;

		if (guiComponent != null) {
			PicobolCheckbox picobolCheckbox = (PicobolCheckbox) guiComponent;
			// setta lo stato del check, ma solo se Ã¨ diverso
			// dall'impostazione corrente.
			if (picobolCheckbox.isSelected() != state)
				picobolCheckbox.setSelected(state);
		}
	}

	/**
	 * 409 and 414 return the combined colour or "0". The separate colours return the stored number
	 * when it was given as a palette index; otherwise the component's current colour is mapped
	 * back through ColorCmp and the palette and returned as an RGB int, or 0. With no component
	 * colour, the base class answers.
	 */
	public String getProp(int prop) {
		PicobolCheckbox picobolCheckbox = (PicobolCheckbox) guiComponent;
		switch (prop) {
		case 409:
			return (disabledColor != null ? disabledColor
					.toString() : "0");
		case 410:
			if (!disabledBackgroundRgb && disabledBackgroundColor != null)
				return disabledBackgroundColor.toString();
			if (picobolCheckbox != null && picobolCheckbox.getDisabledBackground() != null) {
				final ColorCmp cmp = new ColorCmp(true);
				cmp.setBackRGB(picobolCheckbox.getDisabledBackground().getRGB());
				final Color realColor = gf.getRemotePalette().getDefaultColor(
						ColorCmp.getRealColor(cmp.getBackground(), false));
				return Integer.toString(realColor != null ? realColor.getRGB() : 0);
			}
			break;
		case 412:
			if (!disabledForegroundRgb && disabledForegroundColor != null)
				return disabledForegroundColor.toString();
			if (picobolCheckbox != null && picobolCheckbox.getDisabledForeground() != null) {
				final ColorCmp cmp = new ColorCmp(true);
				cmp.setForeRGB(picobolCheckbox.getDisabledForeground().getRGB());
				final Color realColor = gf.getRemotePalette().getDefaultColor(
						ColorCmp.getRealColor(cmp.getForeground(), false));
				return Integer.toString(realColor != null ? realColor.getRGB() : 0);
			}
			break;
		case 414:
			return (rolloverColor != null ? rolloverColor
					.toString() : "0");
		case 415:
			if (!rolloverBackgroundRgb && rolloverBackgroundColor != null)
				return rolloverBackgroundColor
						.toString();
			if (picobolCheckbox != null && picobolCheckbox.getRolloverBackground() != null) {
				final ColorCmp cmp = new ColorCmp(true);
				cmp.setBackRGB(picobolCheckbox.getRolloverBackground().getRGB());
				final Color realColor = gf.getRemotePalette().getDefaultColor(
						ColorCmp.getRealColor(cmp.getBackground(), false));
				return Integer.toString(realColor != null ? realColor.getRGB() : 0);
			}
			break;
		case 417:
			if (!rolloverForegroundRgb && rolloverForegroundColor != null)
				return rolloverForegroundColor
						.toString();
			if (picobolCheckbox != null && picobolCheckbox.getRolloverForeground() != null) {
				final ColorCmp cmp = new ColorCmp(true);
				cmp.setForeRGB(picobolCheckbox.getRolloverForeground().getRGB());
				final Color realColor = gf.getRemotePalette().getDefaultColor(
						ColorCmp.getRealColor(cmp.getForeground(), false));
				return Integer.toString(realColor != null ? realColor.getRGB() : 0);
			}
			break;
		}
		return super.getProp(prop);
	}

	boolean getState() {
		return state;
	}

	protected void intFocusGained(boolean t) {
	}

	/**
	 * Once the component exists its own flag is authoritative, since setStyle and initialize both
	 * forward selfAct to it.
	 */
	public boolean isSelfAct() {
		if (guiComponent != null) {
			return (((PicobolCheckbox) guiComponent).getSelfAct());
		} else {
			return selfAct;
		}
	}

	/**
	 * Borders are ignored for this control.
	 */
	public void setBorder(boolean on) {
		return;
	}

	/**
	 * Ignored for this control.
	 */
	public void setElementAt(int[] array) {
		return;
	}

	/**
	 * i parametri di scaling e di posizione non vengono utilizzati
	 */
	public void setImage(int imageScaling, int imagePosition, int imageId, int bmpScale) {
		// Only imageId is used; the other parameters are ignored. The id is stored before the
		// early return so that initialize can load the image later when bounds are still zero or
		// bitmap style is not yet set.
		Rectangle bounds = getBounds();
        int width = bounds.width;
        int height = bounds.height;
        this.imageId = imageId;

		if (width == 0 || !bitmapStyle)
			return;

		this.image = getLocalImage(this.imageId);

		// ho impostato sotto la proprietÃ  bitmap-width / se Ã¨ 0 setto la width
		// con il risultato
		// della getbounds (GenericControlRemote)
		if (bitmapWidth == 0) {
			bitmapWidth = width;
		}

		PicobolCheckbox picobolCheckbox = (PicobolCheckbox) guiComponent;
		// The image is passed to the component with the bitmap width and the bounds height; the
		// title is then re-applied so it is laid out together with the image.
		if (guiComponent != null) {
			picobolCheckbox.setImage(image, bitmapWidth, height);
			if (image != null && title != null) {
				picobolCheckbox.setHasBitmap(bitmapStyle);
				picobolCheckbox.setTitle(title);
			}
		}
	}

	/**
	 * This and the following private setters share one pattern: store the field for a later
	 * initialize, then forward it when the component exists.
	 */
	private void setBitmapNumber(int bn, PicobolCheckbox picobolCheckbox) {
		bitmapNumber = bn;
		if (picobolCheckbox != null)
			picobolCheckbox.setBitmapNumber(bitmapNumber);
	}

	private void setBitmapDisabled(int bd, PicobolCheckbox picobolCheckbox) {
		bitmapDisabled = bd;
		if (picobolCheckbox != null)
			picobolCheckbox.setBitmapDisabled(bitmapDisabled);
	}

	private void setBitmapDisabledSelected(int bd, PicobolCheckbox picobolCheckbox) {
		bitmapDisabledSelected = bd;
		if (picobolCheckbox != null)
			picobolCheckbox.setBitmapDisabledSelected(bitmapDisabledSelected);
	}

	private void setBitmapPressed(int bp, PicobolCheckbox picobolCheckbox) {
		bitmapPressed = bp;
		if (picobolCheckbox != null)
			picobolCheckbox.setBitmapPressed(bitmapPressed);
	}

	private void setBitmapRollover(int br, PicobolCheckbox picobolCheckbox) {
		bitmapRollover = br;
		if (picobolCheckbox != null)
			picobolCheckbox.setBitmapRollover(bitmapRollover);
	}

	private void setBitmapSelected(int bs, PicobolCheckbox picobolCheckbox) {
		bitmapSelected = bs;
		if (picobolCheckbox != null)
			picobolCheckbox.setBitmapSelected(bitmapSelected);
	}

	private void setBitmapRolloverSelected(int brs, PicobolCheckbox picobolCheckbox) {
		bitmapRolloverSelected = brs;
		if (picobolCheckbox != null)
			picobolCheckbox.setBitmapRolloverSelected(bitmapRolloverSelected);
	}

	private void setTitlePosition(int tp, PicobolCheckbox picobolCheckbox) {
		titlePosition = tp;
		if (picobolCheckbox != null)
			picobolCheckbox.setTitlePosition(titlePosition);
	}

	private void setBitmapWidth(int bw, PicobolCheckbox picobolCheckbox) {
		bitmapWidth = bw;
		if (picobolCheckbox != null)
			picobolCheckbox.setBitmapWidth(bitmapWidth);
	}

	/**
	 * Numeric properties require value to parse as an integer; otherwise nothing changes and "0"
	 * is returned. A successful set returns "1". Properties not handled here go to the base class.
	 */
	public String setProp(Integer prop, String value, int wh) {
		String ret = "0";
		int n = 0;
		boolean err = false;
		try {
			// Integer.parseInt also throws NumberFormatException for null, so a null value takes
			// the error path.
			n = Integer.parseInt(value);
		} catch (NumberFormatException ie) {
			err = true;
		}
		PicobolCheckbox picobolCheckbox = (PicobolCheckbox) guiComponent;
		// true quando il colore Ã¨ espresso in RGB
		boolean rgb = false;
		switch (prop) {
		case 7:
		case 12:
			if (!err) {
				setBitmapNumber(n, picobolCheckbox);
				ret = "1";
			}
			return ret;
		case 8:
			if (!err) {
				setBitmapDisabled(n, picobolCheckbox);
				ret = "1";
			}
			return ret;
		case 294:
			if (!err) {
				setBitmapDisabledSelected(n, picobolCheckbox);
				ret = "1";
			}
			return ret;
		case 13:
			if (!err) {
				setBitmapPressed(n, picobolCheckbox);
				ret = "1";
			}
			return ret;
		case 14:
			if (!err) {
				setBitmapRollover(n, picobolCheckbox);
				ret = "1";
			}
			return ret;
		case 16:
			if (!err) {
				setBitmapSelected(n, picobolCheckbox);
				ret = "1";
			}
			return ret;
		case 15:
			if (!err) {
				setBitmapRolloverSelected(n, picobolCheckbox);
				ret = "1";
			}
			return ret;
		case 295:
			if (!err) {
				bitmapScale = n;
				if (picobolCheckbox != null)
					picobolCheckbox.setBitmapScale(bitmapScale);
			}
			return ret;
		case 20:
			if (!err) {
				setBitmapWidth(n, picobolCheckbox);
				ret = "1";
			}
			return ret;
		case 240:
			if (!err) {
				setTitlePosition(n, picobolCheckbox);
				ret = "1";
			}
			return ret;
		case 320:
			if (!err) {
				leftTextAlign = n;
				if (picobolCheckbox != null)
					picobolCheckbox.setLeftTextAlignment(leftTextAlign);
				ret = "1";
			}
			return ret;
		case 409:
			if (!err) {
				disabledColor = n;
				if (picobolCheckbox != null) {
					Color[] colors = getColors(n);
			        picobolCheckbox.setDisabledBackground(colors[0]);
			        picobolCheckbox.setDisabledForeground(colors[1]);
				}
				ret = "1";
			}
			return ret;
		// Falls through into 410 with rgb true, so 411 with "255" stores 255 as the disabled
		// background and marks it RGB. 413, 416 and 418 pair the same way with 412, 415 and 417.
		case 411:
			rgb = true;
		case 410:
			if (!err) {
				disabledBackgroundColor = n;
				disabledBackgroundRgb = rgb;
				if (picobolCheckbox != null)
					picobolCheckbox.setDisabledBackground(getBackgroundColor(n, rgb));
				ret = "1";
			}
			return ret;
		case 413:
			rgb = true;
		case 412:
			if (!err) {
				disabledForegroundColor = n;
				disabledForegroundRgb = rgb;
				if (picobolCheckbox != null)
					picobolCheckbox.setDisabledForeground(getForegroundColor(n, rgb));
				ret = "1";
			}
			return ret;
		case 414:
			if (!err) {
				rolloverColor = n;
				if (picobolCheckbox != null) {
					Color[] colors = getColors(n);
			        picobolCheckbox.setRolloverBackground(colors[0]);
					picobolCheckbox.setRolloverForeground(colors[1]);
				}
				ret = "1";
			}
			return ret;
		case 416:
			rgb = true;
		case 415:
			if (!err) {
				rolloverBackgroundColor = n;
				rolloverBackgroundRgb = rgb;
				if (picobolCheckbox != null)
					picobolCheckbox.setRolloverBackground(getBackgroundColor(n, rgb));
				ret = "1";
			}
			return ret;
		case 418:
			rgb = true;
		case 417:
			if (!err) {
				rolloverForegroundColor = n;
				rolloverForegroundRgb = rgb;
				if (picobolCheckbox != null)
					picobolCheckbox.setRolloverForeground(getForegroundColor(n, rgb));
				ret = "1";
			}
			return ret;
		// The custom values are stored as given, without parsing, and the call returns "0".
		case 424:
			checkOffValue = value;
			return ret;
		case 425:
			checkOnValue = value;
			return ret;
		}
		return super.setProp(prop, value, wh);
	}

	/**
	 * cols is ignored, and rows takes effect only at the next initialize.
	 */
	public void setRowsCols(float rows, float cols) {
		this.rows = rows;
	}

	/**
	 * Each style bit present in style is set to the same set value, so one call can change several
	 * flags. Each flag is stored and pushed to the component when it exists.
	 */
	public void setStyle(int style, boolean set) {
		PicobolCheckbox picobolCheckbox = (PicobolCheckbox) guiComponent;
		if ((style & 0x10000) == 0x10000) {
			transparent = set;
			if (guiComponent != null)
				((PicobolCheckbox) guiComponent).setOpaque(!transparent);
		}
		if ((style & 0x400000) == 0x400000) {
			selfAct = set;
			if (getComponent() != null)
				getComponent().setSelfAct(selfAct);
		}
		if ((style & 0x2) == 0x2) {
			leftText = set;
			if (picobolCheckbox != null)
				picobolCheckbox.setLeftText(leftText);
		}
		if ((style & 0x200) == 0x200) {
			vtop = set;
			if (picobolCheckbox != null)
				picobolCheckbox.setVTop(vtop);
		}
		if ((style & 0x400) == 0x400) {
			multiline = set;
			if (picobolCheckbox != null)
				picobolCheckbox.setMultiline(multiline);
		}
		if ((style & 0x800) == 0x800) {
			flat = set;
			if (picobolCheckbox != null)
				picobolCheckbox.setFlat(set);
		}
		if ((style & 0x8000) == 0x8000) {
			bitmapStyle = set;
			if (picobolCheckbox != null)
				picobolCheckbox.setHasBitmap(bitmapStyle);
		}
	}

	/**
	 * Titolo all'interno del checkbox, di default il titolo viene impostato a
	 * destra del checkbox, perÃ² tramite settaggio della proprietÃ  title-position
	 * Ã¨ possibile far assumere al title una giustificazione.
	 */
	public void setTitle(String title) {
		// Mnemonics are re-registered only when the component reports a non-zero mnemonic
		// character and a parent window exists. A null title in text mode shrinks the component to
		// its minimized bounds.
		this.title = title;

		if (guiComponent != null) {
			PicobolCheckbox picobolCheckbox = (PicobolCheckbox) guiComponent;
			if (title != null) {
				picobolCheckbox.setTitle(title);

				if (picobolCheckbox.getMnemonicChar() > '\0' && parentWindow != null) {
					parentWindow.removeMnemonic(this);
					parentWindow.addMnemonic(picobolCheckbox.getMnemonicChar(), this);
				}
			} else {
				if (!bitmapStyle)
					picobolCheckbox.setBoundsMinimized(x, y, width, height);
			}
		}
	}

	/**
	 * Any integer selects when non-zero, e.g. "2" checks and "0" clears. Other text is compared
	 * case-insensitively with the custom values, and blank text counts as off. Unmatched text, or
	 * text arriving while no custom values are set, leaves the state unchanged. The input is
	 * returned as passed.
	 */
	public String setValue(String value) {
		int selected = -1;
		try {
			selected = Integer.parseInt(value.trim());
		} catch (NumberFormatException ne) {
			valuealpha = value.trim();
			if(valuealpha != null) {
				if(checkOffValue != null || checkOnValue != null) {
					if((checkOffValue != null && valuealpha.equalsIgnoreCase(checkOffValue))
						|| valuealpha.length() == 0) {
						selected = 0;
					}
					else if(valuealpha.equalsIgnoreCase(checkOnValue)) {
						selected = 1;
					}
				}
			}
		}
		if (selected != -1)
			setState(selected != 0);
		return value;
	}

	/**
	 * Listeners are detached before the base class tears the control down, so the component can no
	 * longer call back into this object.
	 */
	public void destroy() {
		PicobolCheckbox picobolCheckbox = (PicobolCheckbox) guiComponent;
		if (picobolCheckbox != null) {
			// rimuove i listener
			picobolCheckbox.removeOutAcceptListener();
			picobolCheckbox.removeActionListener(actionListener);
			picobolCheckbox.removeKeyListener(this);
			actionListener = null;
		}
		super.destroy();
	}

	public void handleResponse(int controlButtons, int keyCode) {
	}

	/**
	 * After the base handling, the component is toggled when a click overrides focus change, the
	 * control is active or sits in a ribbon tab, controlButtons is 0 to 2, the response is type 17
	 * (the type responseOnAction sends), and the factory condition allows it.
	 */
	public void handleResponse(int controlButtons, RemoteRecordAccept responseEvent) {
		boolean isRibbonTab = false;
		super.handleResponse(controlButtons, responseEvent);
		RemoteBaseGUIControl parentControl = getUponCtrl();
		if (parentControl != null && parentControl instanceof RemoteTab
				&& ((RemoteTab) parentControl).isRibbon()) {
			isRibbonTab = true;
		}
		if (hasClickOverrideFocusChange() && (getActiveAccept() || isRibbonTab)
			&& (controlButtons == 0
				|| controlButtons == 1
				|| controlButtons == 2)
			&& responseEvent.getEventType() == 17
			&& (gf == null || !gf.getM31715callsetstatecheckbox() || !isControlEditor() || !hasClickOverrideFocusChange())) {
			setState(!((PicobolCheckbox) guiComponent).isSelected());
		}
	}

	public void setCols(float columns) {
	}

	public void setRows(float rows) {
	}

	/**
	 * Falls back to the stored geometry while there is no component.
	 */
	public Rectangle getRealBounds() {
		Rectangle r;
		if (guiComponent != null) {
			r = guiComponent.getBounds();
		} else {
			r = new Rectangle(x, y, width, height);
		}
		return r;
	}

	/**
	 * In bitmap style, 8 is subtracted from the width unless sizes are in pixels, and 7 from the
	 * height unless lines are; e.g. 100x30 becomes 92x23. adjustBounds applies the same deduction
	 * in place.
	 */
	public Rectangle getBounds() {
		Rectangle bounds = getRealBounds();
		if (bitmapStyle) {
			// se la size del componente non Ã¨ espressa in pixel tolgo 8 che sono
			// gli insets di default del bitmapcheckbox
			if (!sizesInPixel)
				bounds.width -= 8;
			if (!linesInPixel)
				bounds.height -= 7;
		}
		return bounds;
	}
	
	/**
	 * In text mode 17 is removed from a positive width, the reverse of the addition in
	 * getGUIControlWidth.
	 */
	public Rectangle getBoundsWithoutDefaultWidth() {
		Rectangle bounds = getBounds();
        if (!bitmapStyle && bounds != null && bounds.width > 0) {
        	bounds.width -= DEFAULT_WIDTH_INSETS;
        }
        return bounds;
    }		

	public boolean isInputField() {
		return true;
	}

	/**
	 * After the base mnemonic handling, doClick simulates a press of 100 ms, which drives the same
	 * action path as a mouse click.
	 */
	protected void processMnemonic(char mnemonic) {
		super.processMnemonic(mnemonic);
		PicobolCheckbox picobolCheckbox = (PicobolCheckbox) guiComponent;
		if (picobolCheckbox != null)
			picobolCheckbox.doClick(100);
	}

	/**
	 * An explicit size wins. In text mode a size given neither in pixels nor in cells gives 0. A
	 * title is measured like getDefaultWidth, or by its character count when there is no font.
	 * Bitmap style, or no title, defers to the base class.
	 */
	protected float paramgetDefaultWidth(ParamElementSize size, int defaultSize) {
		String label = null;

		if (size.sizes > 0)
			return size.sizes;
		else if (!bitmapStyle) {
			// size non espressa nÃ© in pixel nÃ© in celle
			if (!size.sizesInPixel && !size.sizesInCells)
				return 0;
			if (title != null)
				label = title;
			if (label != null) {
				if (font != null)
					return font.computeScreenWidth(label) / font.computeScreenWidth("0") + 1.20f;
				else
					return label.length();
			}
		}

		return super.paramgetDefaultWidth(size, defaultSize);
	}

	/**
	 * The size is always stored, but it reaches the component only when immediate is true and the
	 * component exists, after the layout manager is updated.
	 */
	public void setSize(int width, int height, boolean immediate) {
		this.width = width;
		this.height = height;
		if (guiComponent != null && immediate) {
			updateLayoutManager();
			guiComponent.setSize(this.width, this.height);
		}
	}

	public String getType() {
		return "checkbox";
	}

	/**
	 * Assumes the component exists. It flips the selection, copies it into state, and pushes an
	 * event with id 1001 so the program sees the edit.
	 */
	public void startCellEditing() {
		((PicobolCheckbox) guiComponent)
				.setSelected(!((PicobolCheckbox) guiComponent).isSelected());
		setState(((PicobolCheckbox) guiComponent).isSelected());
		/**
		 * il valore deve comunicarlo al programma ai fini di una valutazione
		 * dell'utente
		 */
		pushEvent(new CobolEventCouple(this, new RemoteRecordAccept(16,
			17, 1001)),
			4);
	}

	/**
	 *  Implementa la possibilita' di clonare il renderer
	 */
	public RemoteBaseGUIControl renderClone() {
		return renderClone(false, null);
	}

	/**
	 * Listeners are detached from this object's component before cloning. The clone's component
	 * reference is cleared so that initialize builds a fresh component with its own listeners
	 * instead of sharing this one. The image is cleared first, so the clone reloads its own image
	 * in initialize.
	 */
	public RemoteBaseGUIControl renderClone(boolean gradient, Dimension gradientSize) {
		PicobolCheckbox picobolCheckbox = (PicobolCheckbox) guiComponent;
		picobolCheckbox.removeOutAcceptListener();
		picobolCheckbox.removeActionListener(actionListener);
		picobolCheckbox.removeKeyListener(this);
		image = null;

		RemoteCheckBox clone = null;
		try {
			clone = (RemoteCheckBox) (clone());
		} catch (CloneNotSupportedException e2) {
			e2.printStackTrace();
		}

		// il guicomponent Ã¨ in comune con l'oggetto clone, se non lo
		// azzerassi non riuscirei
		// a verificare il remote renderer per tutti
		clone.setComponent(null);
		clone.initialize();
		return clone;
	}

	/**
	 * Falls back to the stored size, then to the title length in character widths, then to the
	 * default width; e.g. "Abc" with font width 7 gives 7*3 + 17 = 38. Text mode is finally raised
	 * to at least 17x15.
	 */
	public Dimension getRendererSize() {
		Dimension dim = null;
		if (guiComponent != null)
			dim = guiComponent.getSize();
		else
			dim = new Dimension(width, height);

		// ultimo check di sicurezza per il rendering
		if (dim.width == 0) {
			// per un calcolo corretto della dimensione.
			if (title != null && title.length() > 0) {
				dim.width = getGUIControlWidth(title.length());
			}
			if (dim.width == 0) {
				dim.width = (int) getDefaultWidth();
			}
		}
		if (dim.height == 0) {
			dim.height = (int) getDefaultHeight();
		}
		/*
		 * per non far venir fuori l'icona non correttamente renderizzata
		 */
		if (!bitmapStyle) {
			if (dim.width < DEFAULT_WIDTH_INSETS) dim.width = (int) DEFAULT_WIDTH_INSETS;
			if (dim.height < MINIMUM_HEIGHT) dim.height = (int) MINIMUM_HEIGHT;
		}
		return dim;
	}

	protected boolean mustreceivepressed() {
		return true;
	}

	/**
	 * Same deduction as getBounds, applied in place to the caller's rectangle.
	 */
	public void adjustBounds(Rectangle bounds) {
		if (bitmapStyle) {
			// se la size del componente non Ã¨ espressa in pixel tolgo 8 che sono
			// gli insets di default del bitmapcheckbox
			if (!sizesInPixel)
				bounds.width -= 8;
			if (!linesInPixel)
				bounds.height -= 7;
		}
	}

	/**
	 * "0" maps to the off value and "1" to the on value, each only when that value is set. A cell
	 * of spaces maps to checkOffValue, which may itself be null. An empty or null cell is returned
	 * unchanged.
	 */
	public String getCorrespondingValue(String cell_val) {
		if(cell_val != null && cell_val.length() > 0) {
			if(checkOffValue != null && cell_val.equalsIgnoreCase(DEFAULT_OFF_VALUE)
				|| cell_val.trim().length() == 0) {
				cell_val = checkOffValue;
			}
			else if(checkOnValue != null && cell_val.equalsIgnoreCase(DEFAULT_ON_VALUE)) {
				cell_val = checkOnValue;
			}
		}
		return cell_val;
	}

	public JComponent getDragDropComponent() {
		return (PicobolCheckbox) guiComponent;
	}
}
