/*
 * Wraps a PicobolChoice combo box as a control that a remote program drives through numeric
 * property ids: setProp writes and getProp reads items, selection, caret, colours, height and
 * per-item data. Until initialize creates the component, added items wait in the items vector and
 * settings wait in fields; initialize and setVisible then push them onto the component. Client
 * properties, read in the constructor and watched afterwards by a listener, supply the
 * disabled-field colours, F4 handling, focus colours and placeholder colour. Items go in by
 * case-insensitive binary search unless UNSORTED is set. queryIndex, 1-based, picks the item that
 * later per-item properties act on.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Remote ComboBox Class
 * 
 */
public class RemoteComboBox extends RemoteBaseGUIControl
{
	/**
	 * DEFAULT_WIDTH_INSETS is a pixel amount added to the control width in getGUIControlWidth and
	 * taken off again in getBoundsWithoutDefaultWidth. DEFAULT_WIDTH is the width in characters
	 * used when no value string is set.
	 */
	private static final float DEFAULT_INSETS = .4f, DEFAULT_WIDTH_INSETS = 8.0f, DEFAULT_WIDTH = 12.0f;

    /**
     * Static and shared by every instance; initialize only reads its default background, for
     * components that have no background of their own.
     */
    private static final JTextField target = new JTextField();
	
	private int cursorPos; // 1-based Caret Position
	private boolean notifySelChange;
	private boolean notifyDblClik;
	private boolean textToUpper;
	private boolean textToLower;
	private boolean unsorted;
	/**
	 * DROP-LIST style; at initialize the component is made non-editable when this is true.
	 */
	private boolean dropList;
	private boolean noAutosel; // true for NO-AUTOSEL
	/**
	 * 1-based position for the next added item, set by property 124 and reset to 0 after one use;
	 * 0 means append or sorted insert.
	 */
	private int insertionIndex;
	/**
	 * 0-based index of the last selected item, -1 for none; property 127 reports it when no
	 * component exists yet.
	 */
	private int lastselected = -1;
	private int resetCombo;
	/**
	 * Items added before the component exists; initialize or setVisible moves them into the
	 * component in this order and then clears the vector.
	 */
	private Vector<String> items = new Vector<String>();
	/**
	 * Last value given to setValue; its length also serves as the default width.
	 */
	private String valueStr = "";	
	/**
	 * Maximum visible rows of the drop-down, from setRowsCols, from the param sizing methods (4
	 * when no lines are given) or derived from the height in setSize.
	 */
	private float rows;
	private int maxText;
	/**
	 * 1-based index of the item that per-item properties address; additem also sets it to the
	 * position of the item just inserted.
	 */
	private int queryIndex;
	private Image image;
	/**
	 * Width of one cell of the image strip, passed to ScreenUtility.getImage by property 12;
	 * property 20 changes it.
	 */
	private int bitmapWidth = 16;
	private ActionListener listener;
	/**
	 * Set when an item is added while the popup is open and the popup is hidden for it;
	 * endloadParams reopens the popup and clears the flag.
	 */
	private boolean additemwithpopup;
	private String disabledFieldColor;
	private PropertyChangeListener pcListener;
	private boolean f4DropsCombo = true;
	/**
	 * Palette indexes of the colours applied on focus by setconfigBF; -1 means none is configured.
	 */
	private int configBcolor = -1; 
	private int configFcolor = -1;
	/**
	 * Component colours saved the first time focus colours are applied, so restoreBF can put them
	 * back when the program set none.
	 */
	private Color defaultBackground, defaultForeground;
	/**
	 * Whether the program set its own background or foreground; setDisabledFieldColor reads these
	 * to choose the disabled colours.
	 */
	private boolean backgroundSet;
	private boolean foregroundSet;
	private boolean isNative;
	private String placeholder;
	private Color placeholderColor;
	private int upperLowerMethod;
	private boolean defaultShortcutsEnabled;
	private String acceptedControlCharacters;
	/**
	 * A palette index giving both selection colours through getColors; initialize prefers it over
	 * the separate background and foreground settings below.
	 */
	private Integer selectionColor;
	private Integer selectionBackgroundColor;
	private Integer selectionForegroundColor;
	/**
	 * True when the matching selection colour was given as RGB (properties 384 and 385) rather
	 * than as a palette index.
	 */
	private boolean selectionBackgroundRgb;
	private boolean selectionForegroundRgb;
	private float itemheight = -1; // -1 means default height, otherwise the height in pixels, cells or lines
	/**
	 * onDisplay flag from the last setSize, reused when the height is recomputed after itemheight
	 * changes.
	 */
	private boolean setoncompsave;
	/**
	 * Height argument saved from setSize or getGUIControlHeight, -1 until one is known; it is
	 * passed back when the height is recomputed.
	 */
	private float hsave = -1;
	private int massUpdate;
	private String inputFilter;
	
    public RemoteComboBox(final GuiFactoryImpl gf) {
        super(gf);
        // Client properties are read once here; the listener below keeps most of them current
        // afterwards.
        this.isNative = gf.getCsProperty().get("veltera.gui.native_style", false);
        this.disabledFieldColor = gf.getCsProperty().get("veltera.gui.disabled_field_color", null);
        // veltera.key.f4.system takes precedence, and veltera.gui.f4_drops_combobox is used only
        // as its fallback.
        this.f4DropsCombo = gf.getCsProperty().get("veltera.key.f4.system", gf.getCsProperty().get("veltera.gui.f4_drops_combobox", true));
        this.configBcolor = gf.getCsProperty().get("veltera.gui.curr_bcolor", -1);
		this.configFcolor = gf.getCsProperty().get("veltera.gui.curr_fcolor", -1);
		upperLowerMethod = gf.getUpperLowerMethod();
		defaultShortcutsEnabled = gf.getCsProperty().get("veltera.key.default_shortcuts_enabled", true);
		acceptedControlCharacters = gf.getCsProperty().get("veltera.key.accepted_control_characters", null);
		setPlaceholderColor();
		// The listener is kept in pcListener so that destroy can unregister it. Each change
		// updates the field and, when the component already exists, the component too.
		gf.getCsProperty().addPropertyChangeListener(pcListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String prop = evt.getPropertyName();
				if (gf != null) {
					if (prop.equals("veltera.gui.disabled_field_color")) {
						setDisabledFieldColor(gf.getCsProperty().get(prop, null));
					} else if (prop.equals("veltera.gui.f4_drops_combobox")) {
						setF4DropsCombo(gf.getCsProperty().get(prop, true));
					} else if (prop.equals("veltera.key.f4.system")) {
						setF4DropsCombo(gf.getCsProperty().get(prop, true));
					} else if (prop.equals("veltera.gui.curr_bcolor")) {
						// New focus colours only take effect the next time setconfigBF or
						// restoreBF runs.
						configBcolor = gf.getCsProperty().get(prop, -1);
						
					} else if (prop.equals("veltera.gui.curr_fcolor")) {
						configFcolor = gf.getCsProperty().get(prop, -1);
					} else if (prop.equals("veltera.gui.placeholder_color")) {
						setPlaceholderColor();
					} else if (prop.equals("veltera.key.accepted_control_characters")) {
						acceptedControlCharacters = gf.getCsProperty().get("veltera.key.accepted_control_characters", null);
						if (guiComponent != null) {
							((PicobolChoice)guiComponent).setAcceptedControlCharacters(acceptedControlCharacters);
						}
					}
				}
			}
		});
    }
    
	/**
	 * The property holds a colour number as text. When it is absent, Integer.parseInt(null) throws
	 * NumberFormatException, and the catch below leaves the colour null.
	 */
	private void setPlaceholderColor() {
        try {
        	placeholderColor = getForegroundColor(Integer.parseInt(gf.getCsProperty().get("veltera.gui.placeholder_color", (String)
            		null)), false);
        } catch (Exception e) {
        	placeholderColor = null;
        }
        if (guiComponent != null) {
        	((PicobolChoice)guiComponent).setPlaceholderColor(placeholderColor);
        }
	}
    
    private void setF4DropsCombo(boolean f) {
    	f4DropsCombo = f;
    	if (guiComponent != null) {
    		((PicobolChoice)guiComponent).setF4DropsCombo(f4DropsCombo);
    	}
    }
    
    @Override
    public void displayProp() {}
    
    @Override
    public float getDefaultHeight() {
        return 1.4f;
    }

    @Override
    public float getDefaultWidth() {
    	// Width in characters is the length of the value string: "ABC" gives 3, and an empty value
    	// falls back to DEFAULT_WIDTH, 12.
    	float w = 0;
        if ((w = valueStr.length()) > 0) {
            return w;
        }
        return DEFAULT_WIDTH;
    }

    @Override
    public int getGUIControlHeight(float height) {
    	// With the default item height, the requested height is only saved in hsave and the
    	// control is 1.4 font lines tall: a font height of 10 gives 14 pixels.
    	if (itemheight == -1) {
	    	hsave = height;
	        return (int)(getDefaultHeight() * font.getHeight());
	    }
        int ret=-1;
        if (linesInPixel) {
        	// Otherwise itemheight is read in pixels, in parent cells, or in font lines, following
        	// the control's line units.
        	ret = (int)itemheight;
        } else if (linesInCells && getParentBGW() != null) {
            ret = roundToPix(itemheight * getParentBGW().getCellHeight());
        } else {
        	ret = (int)(itemheight * font.getHeight());
        }
        return ret;
    }

    @Override
    public int getGUIControlWidth(float width) {
        // Characters times font width, plus 8 pixels of insets, plus two character widths for the
        // drop-down button: 10 columns with a 7-pixel font give 70 + 8 + 14 = 92.
        return (int)((int)(font.getWidth() * width) + DEFAULT_WIDTH_INSETS) + 2 * font.getWidth();
    }

    /**
     * Update cursor position as 1-based index
     */
    private void updateCursorProps() {
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
        // Only an editable combo has a caret; for a drop-list cursorPos keeps its last value.
        if (picobolChoice != null && picobolChoice.isEditable()) {            
            cursorPos = picobolChoice.getCaretPosition() + 1;  // get current caret position
        }
    }
    
    @Override
    public String getProp(final int prop_id) {
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
        String ret;
        switch (prop_id) {
            case 59:
                updateCursorProps();
                ret = "" + cursorPos; //return caretPos
                break;
			case 287:
				// A selection colour given as a palette index is returned as that index. Otherwise
				// the component's current colour is passed through ColorCmp and the remote
				// palette, and the resulting RGB value is returned, or 0 when the palette gives
				// none.
				if (!selectionBackgroundRgb && selectionBackgroundColor != null) {
					ret = selectionBackgroundColor.toString();
				} else if (picobolChoice.getSelectionBackground() != null) {
					final ColorCmp cmp = new ColorCmp(true);
					cmp.setBackRGB(picobolChoice.getSelectionBackground().getRGB());
					final Color c = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cmp.getBackground(), false));
					ret = Integer.toString(c != null ? c.getRGB() : 0);
				} else {
					ret = "0";
				}
				break;
			case 288:
				if (!selectionForegroundRgb && selectionForegroundColor != null) {
					ret = selectionForegroundColor.toString();
				} else if (picobolChoice.getSelectionForeground() != null) {
					final ColorCmp cmp = new ColorCmp(true);
					cmp.setForeRGB(picobolChoice.getSelectionForeground().getRGB());
					final Color c = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cmp.getForeground(), false));
					ret = Integer.toString(c != null ? c.getRGB() : 0);
				} else {
					ret = "0";
				}
				break;
            case 142:
				ret = "" + massUpdate;
                break;
            case 147:
                ret = "" + maxText;
                break;
            case 127:
                // 1-based selected index, so "no selection" (-1) is reported as 0.
                ret = Integer.toString((picobolChoice != null ? picobolChoice.getSelectedIndex() : lastselected) + 1);
                break;
            case 128:
            case 132:
                if (picobolChoice == null) {
                    ret = null;
                } else if (queryIndex <= 0 || queryIndex > picobolChoice.getItemCount()) {
                    ret = null;
                } else {
                    final Object o = picobolChoice.getItemAt(queryIndex - 1);
                    ret = o.toString();
                    if (textToUpper || gf.getGuiKdbUpper()) {
                        ret = Factory.toUpperCase(ret, upperLowerMethod);
                    } else if (textToLower || gf.getGuiKdbLower()) {
                        ret = Factory.toLowerCase(ret, upperLowerMethod);
                    }
                }
				break;
            case 177:
                ret = Integer.toString(queryIndex);
                break;
            case 324:
            	ret = placeholder;
            	break;
            case 383:
            	if (selectionColor != null) {
            		ret = selectionColor.toString();
            	} else {
            		ret = "0";
            	}
            	break;
			default:
                ret = super.getProp(prop_id);
        }
        return ret;
    }

    @Override
    public Object getPropObject(final int propId) {
    	Object ret = null;
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
    	switch (propId) {
    	case 115:
    		// Hidden data stored per item by setProp 115, read for item queryIndex.
    		ret = picobolChoice.getHiddenDataAt(queryIndex - 1);
    		break;
    	}
    	return ret;
    }
    
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getValue() {
		// Before initialize there is no component, so the value reads as empty.
		if (guiComponent == null) {
			return "";
		}
        return ((PicobolChoice) guiComponent).getText();
    }

    public void setControlEditor(boolean b) {
    	super.setControlEditor(b);
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
    	if (picobolChoice != null) {
    		// Inside a control editor the combo draws no border of its own.
    		picobolChoice.setDrawBorder(!b);
    		picobolChoice.setControlEditor(b);
    	}
    }
    
    /**
     * Initializes the combo box component
     */
    @Override
    public void initialize() {
		// Runs only once; later calls keep the existing component.
		if (guiComponent != null) {
			return;
		}
		// The sort flag comes from the UNSORTED style, and editability from DROP-LIST, so setStyle
		// must set both before this point.
		final PicobolChoice pc = new PicobolChoice(isNative, !unsorted);
		if (name != null) {
			pc.setName(name);
		}	
		guiComponent = pc;
		pc.setDefaultShortcutsEnabled(defaultShortcutsEnabled);
		pc.setEditable(!dropList);
		pc.setUpperLowerMethod(upperLowerMethod);
		// The popup listener is created only for editable combos.
		if (popupListener == null && !dropList) {
			popupListener = new PopupListener(pc);
		}
		guiComponent.addKeyListener(this);
		pc.addOutAcceptListener(this);
		super.intInitialize();
		// When an item height was set before the component existed, the height is recomputed here
		// from the saved height and onDisplay flag.
		if (itemheight > 0 && hsave > 0) {
	        height = getGUIControlHeight(hsave);
	        super.setSize(width, height, setoncompsave);
		}
		if (super.getBackground() == null) {
			guiComponent.setBackground(target.getBackground());
		}
		pc.setMaximumRowCount((int)rows);
		pc.setAcceptedControlCharacters(acceptedControlCharacters);
		// When focus moves to another component, the drop-down closes and the text selection is
		// cleared, unless the default popup menu is showing.
		guiComponent.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (guiComponent != null &&
					e.getOppositeComponent() != null &&
					e.getOppositeComponent() != guiComponent &&
					(popupListener == null || !popupListener.isDefaultPopupVisible())) {
					pc.setPopupVisible(false);
					pc.clearSelection();
				}
			}
		});
		pc.addHierarchyListener((e) -> {
	        // The test passes only when the change flags contain no bit other than
	        // SHOWING_CHANGED; hiding the combo then drops its text selection.
	        if ((e.getChangeFlags() | HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED) {
	        	if (!pc.isShowing()) {
	        	    pc.clearSelection();
	        	}
	        }
		});
        pc.setMaxText(maxText);
        if (textToUpper) {
            pc.setUpper(textToUpper);
        } else if (textToLower) {
            pc.setLower(textToLower);
        } else {
            pc.setLower(gf.getGuiKdbLower());
            pc.setUpper(gf.getGuiKdbUpper());
        }
        pc.setPlaceholder(placeholder);
        pc.setPlaceholderColor(placeholderColor);
        if (inputFilter != null) {
        	pc.setInputFilter(inputFilter);
        }
        // Pending items are already in their final order in the vector, so they are appended with
        // addItem rather than inserted again.
        if (items.size() > 0) {
            for (final String item : items) {
				additem0(item);
            }
            items.clear();
    	}
        // The value is applied after the items so that it can match and select one of them.
        setValue(valueStr);
        setDisabledFieldColor(disabledFieldColor);
        setF4DropsCombo(f4DropsCombo);
        if (selectionColor != null) {
            Color[] c = getColors(selectionColor);
            pc.setSelectionBackground(c[0]);
            pc.setSelectionForeground(c[1]);
        } else {
        	if (selectionBackgroundColor != null) {
        		pc.setSelectionBackground(getBackgroundColor(selectionBackgroundColor, selectionBackgroundRgb));
        	}
        	if (selectionForegroundColor != null) {
        		pc.setSelectionForeground(getForegroundColor(selectionForegroundColor, selectionForegroundRgb));
        	}
        }
    }
    
    @Override
    public void setVisible(boolean v) {
        super.setVisible(v);
        // Drains any items still pending and applies the value again, because selecting by value
        // needs the items present.
        if (items.size() > 0) {
            for (final String item : items) {
                additem0(item);
            }
            items.clear();
            setValue(valueStr); // needed set here because items are added after value
    	}
        // The action listener is attached only once, and only after a component exists.
        if (listener == null && guiComponent != null) {
            ((PicobolChoice) guiComponent).addActionListener(listener = new ActionListener() {

                public void actionPerformed(final ActionEvent e) {
                    if (guiComponent != null) {
                        responseOnAction();
                    }
                }
            });
        }
        if (v) {
            loadcursor();
        }
    }
    
	private void setDisabledFieldColor(String disabledFieldColor) {
		this.disabledFieldColor = disabledFieldColor;
		if (guiComponent != null) {
			// getFieldColors fills the colour pair and reports in isDefault[0] whether default
			// colours were returned.
			boolean[] isDefault = new boolean[1];
			Color[] colors = getFieldColors(this.disabledFieldColor, isDefault);
			ComboBox combo = (ComboBox)guiComponent;
            // When non-default disabled colours are configured and the program set its own
            // background, the disabled background is cleared to null; otherwise the configured
            // colour is used. The foreground follows the same rule.
            if (!isDefault[0] && backgroundSet) {
            	combo.setDisabledBackground(null);
            } else {
            	combo.setDisabledBackground(colors[0]);
            }
            if (!isDefault[0] && foregroundSet) {
            	combo.setDisabledForeground(null);
            } else {
            	combo.setDisabledForeground(colors[1]);
            }
		}
	}
    
    private void responseOnAction() {
        if (parentWindow != null) {
            ((RemoteDisplayWindow)parentWindow).stopTimer();
        }
        // Reported 1-based: choosing the third item (index 2) sends 3.
        final int index = ((PicobolChoice)guiComponent).getSelectedIndex();
        if (notifySelChange) {
	    	pushEvent(new CobolEventCouple(this, new RemoteRecordAccept(6, 96, 4099,
	    			(short) (index + 1), 0, true, true, true)));
        }
        // Unless NO-AUTOSEL is set, the text is selected after every selection action.
        if (!noAutosel) {
            ((PicobolChoice)guiComponent).selectAll();
        }
        lastselected = index;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        // Double-click events are sent only while the combo is enabled, carrying the 1-based
        // selected index.
        if (notifyDblClik && guiComponent.isEnabled() && e.getClickCount() == 2) {
            int index = ((PicobolChoice)guiComponent).getSelectedIndex(); 
	    	pushEvent(new CobolEventCouple(this, new RemoteRecordAccept(16, 18,
	                (short) (index + 1))));
        }
    }

	@Override
	protected boolean isMenuKeyPressed(KeyEvent e) {
		// While the drop-down is open, the menu key is not treated as a menu key by this control.
		if (((PicobolChoice)guiComponent).isPopupVisible()) {
			return false;
		}
		return super.isMenuKeyPressed(e);
	}
    
    @Override
    public void keyPressed(final KeyEvent e) {
		switch (e.getKeyCode()) {
			default:
				break;
			// Navigation keys and Backspace return before super.keyPressed, so this control's base
			// class never handles them.
			case KeyEvent.VK_BACK_SPACE:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
				return;
			case KeyEvent.VK_ESCAPE:
				// Escape with the popup open is left to the popup; otherwise it falls through to
				// the Ctrl check below and then to super.
				if (((PicobolChoice)guiComponent).isPopupVisible()) {
					return;
				}
			case KeyEvent.VK_C:
			case KeyEvent.VK_V:
			case KeyEvent.VK_X:
			case KeyEvent.VK_Y:
			case KeyEvent.VK_Z:
				// Ctrl+C, V, X, Y and Z skip super only when the combo is editable and default
				// shortcuts are enabled.
				if (e.isControlDown() && !dropList && defaultShortcutsEnabled) {
					return;
				}
				break;
			case KeyEvent.VK_F4:
				// With f4DropsCombo, F4 skips super.
				if (f4DropsCombo) {
					return;
				}
				break;
		}
		super.keyPressed(e);
    }
    
    @Override
	protected void intFocusGained(boolean restoreBF) {
    	// Unless NO-AUTOSEL is set, gaining focus selects the text; focus colours are applied
    	// unless the caller is restoring them.
    	if (!noAutosel) {
    		((PicobolChoice)guiComponent).selectAll();
    	}
		if (!restoreBF) {
			setconfigBF();
		}
	}
    
    public boolean isSelfAct() {
        return false;
    }

    @Override
    protected void setAction(int action) {
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
        // Edit actions run only on a visible, enabled component; other action codes go to the base
        // class.
        if (picobolChoice != null && picobolChoice.isVisible() && picobolChoice.isEnabled()) {
            switch (action) {
                case 1: // cut field
                    picobolChoice.cut();
                    break;
                case 2: // copy field
                    picobolChoice.copy();
                    break;
                case 3: // paste Field
                    // Paste runs only when ScreenUtility.canPaste allows it for EntryField.
                    if (ScreenUtility.canPaste(EntryField.class)) {
                        picobolChoice.paste();
                    }
                    break;
                case 4: // delete the selection
                    picobolChoice.replaceSelection("");
                    break;
                case 5:
                    picobolChoice.undo();
                    break;
                case 6:
                    picobolChoice.redo();
                    break;
                case 7: // select all
                    picobolChoice.selectAll();
                    break;
                default:
                    super.setAction(action);
            }
        }
    }
    
    public void setBorder(final boolean borderEnable) {
    }

    public void setElementAt(final int index) {
        // Sets the 1-based item used by later per-item properties; the array form uses its first
        // entry.
        queryIndex = index;
    }

    public void setElementAt(final int[] positions) {
        queryIndex = positions[0];
    }

    @Override
    public void setImage(final int x, final int y, final int imageId, final int bitmapWidth) {
        // The stored image is the strip from which property 12 cuts per-item icons.
        image = getLocalImage(imageId);
    }

    public String setProp(final Integer propId, final byte[] value, final int indLen) {
        String ret = "0";
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
	    switch (propId) {
		case 115:
			// Binary hidden data goes to item queryIndex; an index out of range is ignored, and
			// "1" is still returned.
			if (picobolChoice != null && queryIndex > 0 && queryIndex <= picobolChoice.getItemCount()) {
				picobolChoice.setHiddenDataAt(queryIndex - 1, value);
			}
			ret = "1";
			break;
		}
    	return ret;
    }
    
    @Override
    public String setProp(final Integer propId, final String[] v) {
		String ret = "0";
		if (v == null) {
			return ret;
		}
        // Adds every element that is not blank after right-trimming, with SEL-CHANGE events held
        // back during the adds. It returns the 1-based position of the last item added; other
        // property ids return "0".
        if (propId.intValue() == 129) {
            final boolean bak = notifySelChange;
            notifySelChange = false;
            for (int i = 0; i < v.length; i++) {
                final String elem = ScreenUtility.rightTrim(v[i]);
                if (elem.length() > 0) {
                    additem(elem);
                }
            }
            notifySelChange = bak;
            ret = "" + queryIndex;
        }
        return ret;
    }
    
    /**
     * Search the position of the cursor and place the caret if necessary
     */
    private void loadcursor() {
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
        if (picobolChoice != null && picobolChoice.isEditable()) {
            // An explicit cursor position wins; otherwise the caret goes to the start, unless this
            // control was the window's previous focus owner.
            if (cursorPos > 0) {
                setCursorPos();
            } else if (parentWindow != null && ((RemoteDisplayWindow)parentWindow).getPreviousFocusOwner() != this) {
            	picobolChoice.setCaretPosition(0);
            }
        }
    }
    
    /**
     * Place the caret with detection catch cursorpos Index Error
     */
    private void setCursorPos() {
        // The stored position is 1-based, and 0 is treated as 1.
        if (cursorPos == 0)
            cursorPos = 1;
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
        if (picobolChoice != null && picobolChoice.isEditable()) {
            try { // The caret usual on 0 base index and cursorPos is in base-1 order
            	picobolChoice.setCaretPosition(cursorPos - 1);
            } catch (final IllegalArgumentException e) {
            	// A position the component rejects puts the caret at the end: text "ABC" with
            	// cursorPos 10 ends at position 3.
            	picobolChoice.setCaretPosition(picobolChoice.getText().length());
            } // attention the caret position must be greater to zero and less than length otherwise exception
        }
    }
        
    public String setProp(final Integer propId, final String value, final int indLen) {
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
        String ret = "0";
        int cellIdx = -1;
        boolean err = false;
        boolean rgb = false;
        // The value is parsed as an integer once. Numeric cases skip their work when parsing fails
        // and return "0"; cases 115, 128, 132, 129, 324 and 386 use the raw string instead.
        try {
            cellIdx = Integer.parseInt(value);
        } catch (final NumberFormatException nfe) {
            err = true;
        }
        switch (propId) {
        
            case 12:
                if (!err) {
                	if (picobolChoice != null && image != null && queryIndex > 0 && queryIndex <= picobolChoice.getItemCount()) {
                        // Cell cellIdx of the stored image strip becomes the icon of item
                        // queryIndex.
                        final Image img = ScreenUtility.getImage(bitmapWidth, -1, image, cellIdx);
                        if (img != null) {
                            picobolChoice.modifyItemAt(queryIndex - 1, new ImageIcon(img));
                        }
                    }                    
                    ret = "1";
                }
                break;
            case 20:
                if (!err) {
                    bitmapWidth = cellIdx;
                    ret = "1";
                }
                break;
            case 59: // get a string value for cursor location
                if (!err) {
                    cursorPos = cellIdx;
                    // -1 selects the whole text instead of placing the caret.
                    if (cursorPos == -1 && picobolChoice != null) {
                        picobolChoice.selectAll();
                    } else {// if not -1 set the cursor with cursor position
                        setCursorPos();
                    }
                    ret = "1";
                }
                break;
			case 115:
				if (picobolChoice != null && queryIndex > 0 && queryIndex <= picobolChoice.getItemCount()) {
					picobolChoice.setHiddenDataAt(queryIndex - 1, value);
				}
                ret = "1";
				break;           
            case 124: // insertion index
                if (!err) {
                    insertionIndex = cellIdx;
                    // Clamped to 1..item count: with 3 items, 7 becomes 3. With no items it ends
                    // at 0, so the next add falls back to append or sorted insert.
                    if (insertionIndex < 1)
                        insertionIndex = 1;
                    if (insertionIndex > getItemCount()) {
                        insertionIndex = getItemCount();
                    }
                    ret = "1";
                }
                break;
			// 384 sets RGB mode and falls through to 287. The colour is kept in fields, so
			// initialize can apply it when the component does not exist yet.
			case 384:
				rgb = true;
			case 287:
                if (!err) {
					selectionBackgroundColor = cellIdx;
					selectionBackgroundRgb = rgb;
					if (picobolChoice != null) {
						picobolChoice.setSelectionBackground(getBackgroundColor(cellIdx, rgb));
					}
                    ret = "1";
                }
        		break;
            case 142:
				if (!err) {
					massUpdate = cellIdx;
                    ret = "1";
				}
				break;
            case 147:
                if (!err) {
                    maxText = cellIdx;
                    if (picobolChoice != null) {
                        picobolChoice.setMaxText(maxText);
                    }
                    ret = "1";
                }
                break;
            case 130:
                if (!err) {
                    // Removes the 1-based item cellIdx; zero or negative values remove nothing but
                    // still return "1".
                    if (cellIdx > 0) {
                        removeitem(cellIdx - 1);
                    }
                    ret = "1";
                }
                break;
            case 190:
                if (!err) {
                    resetCombo = cellIdx;
                    if (resetCombo != 0) {
                        removeAll();
                    }
                    ret = "1";
                }
                break;
            case 386:
                {
                	// Accepts a comma as the decimal separator ("1,5" is 1.5) and recomputes the
                	// height from the saved height when the component exists.
                	float h = -1;
                	boolean heightErr = false;
                	try {
                		h = Float.parseFloat(value.replace(',', '.'));
                	} catch (NumberFormatException nfe) {
                		heightErr = true;
                	}
                	if (!heightErr) {
                		itemheight = h;
	        			if (this.guiComponent != null) {
	        	            height = getGUIControlHeight(hsave);
	        	            super.setSize(width, height, setoncompsave);
	        			}
                	}
                }
                break;
		    case 128:
		    case 132:
				// Replaces the text of item queryIndex with the right-trimmed value; an index out
				// of range is ignored.
				if (picobolChoice != null && queryIndex > 0 && queryIndex <= picobolChoice.getItemCount()) {
					final String elem = ScreenUtility.rightTrim(value);
					picobolChoice.modifyItemAt(queryIndex - 1, elem);
				}
                ret = "1";
                break;
		    case 129:
		    	{
		    		final String elem = ScreenUtility.rightTrim(value);
		    		if (elem.length() > 0) {
		    			additem(elem);
		    		}
		    		ret = "" + queryIndex;
		    	}
		    	break;
            case 127:
            case 177:
                if (!err) {
                    queryIndex = cellIdx;
                    ret = "1";
                }
                break;
			case 385:
				rgb = true;
			case 288:
                if (!err) {
                    selectionForegroundColor = cellIdx;
                    selectionForegroundRgb = rgb;
                    if (picobolChoice != null) {
                        picobolChoice.setSelectionForeground(getForegroundColor(cellIdx, rgb));
                    }
                    ret = "1";
                }
        		break;
			case 324:
				placeholder = value.trim();
				if (picobolChoice != null) {
					picobolChoice.setPlaceholder(placeholder);
				}
				ret = "1";
				break;
            case 369:
				if (!err) {
					if (picobolChoice != null && queryIndex > 0 && queryIndex <= picobolChoice.getItemCount()) {
        	            // getColors returns a background and foreground pair for the palette
        	            // index, applied to item queryIndex.
        	            Color []c = getColors(cellIdx);
        	            picobolChoice.setColorAt(queryIndex - 1, cellIdx, c[0], c[1]);
					}           
	                ret = "1";
				}
                break;
            // 371 and 373 set RGB mode and fall through to the palette-index cases 370 and 372.
            case 371:
				rgb = true;
            case 370:
				if (!err) {
					if (picobolChoice != null && queryIndex > 0 && queryIndex <= picobolChoice.getItemCount()) {
						Color c = getBackgroundColor(cellIdx, rgb);
						picobolChoice.setBackgroundColorAt(queryIndex - 1, cellIdx, c);
					}                 
	                ret = "1";
				}
                break;
            case 373:
				rgb = true;
            case 372:
				if (!err) {
					if (picobolChoice != null && queryIndex > 0 && queryIndex <= picobolChoice.getItemCount()) {
						final Color c = getForegroundColor(cellIdx, rgb);
						picobolChoice.setForegroundColorAt(queryIndex - 1, cellIdx, c);
					}                  
	                ret = "1";
				}
                break;
            case 383:
                if (!err) {
                    selectionColor = cellIdx;
                    if (picobolChoice != null) {
                        Color[] c = getColors(cellIdx);
                        picobolChoice.setSelectionBackground(c[0]);
                        picobolChoice.setSelectionForeground(c[1]);
                    }
                    ret = "1";
                }
                break;
			default:
				if (propId == 436) {
					setInputFilter(value);
				} else {
					ret = super.setProp(propId, value, indLen);
				}
				break;
        }
        return ret;
    }

    private void additem(final String it) {
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
        final String s = ScreenUtility.rightTrim(it);
        if (s.length() == 0) {
            return;
        }
        // Position, 1-based: a pending insertion index is used once; otherwise UNSORTED appends,
        // and sorted mode uses the binary search. With "apple" and "cherry", adding "banana" gets
        // search result 1, so index 2, and is inserted at 0-based 1.
        int index = 0;
        if (insertionIndex <= 0) {
            final int count = getItemCount();
            if (unsorted) {
                index = count + 1;
            } else { // order the dropdown-list
            	index = getInsertionIndex(s) + 1;
            }
        } else { // insert in the interactive index
        	index = insertionIndex;
            insertionIndex = 0; // reset insertion index
        }        
        if (picobolChoice != null) {
            // The popup is hidden only for the first add that finds it open, and the flag records
            // that for endloadParams.
            if (!additemwithpopup && (additemwithpopup = picobolChoice.isPopupVisible())) {
            	picobolChoice.hidePopup();
            }
            insertitem(s, index - 1);
        } else {
            // Without a component the item is placed at the same position in the pending vector.
            items.add(index - 1, s);
        }
        // queryIndex now addresses the item just added.
        queryIndex = index;
    }

    private void insertitem(final String el, final int idx) {
        ((PicobolChoice)guiComponent).insertItemAt(el, idx);
        // Inserting shifts indexes, so the stored value is applied again to select the matching
        // item.
        if (valueStr != null) {
            intSetValue(valueStr);
        }
    }

    private void additem0(final String el) {
        ((PicobolChoice)guiComponent).addItem(el);
    }

    private void removeitem(final int it) {
        // The index is 0-based and must be below the item count. If the removed item was the
        // selected one, lastselected is refreshed from the component.
        if (it < getItemCount()) {
            if (guiComponent != null) {
                final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
                picobolChoice.removeItemAt(it);
                if (lastselected == it) {
                    lastselected = picobolChoice.getSelectedIndex();
                }
            } else {
                items.removeElementAt(it);
            }
        }
    }
    
    /**
     * Set number of rows and columns
     * 
     */
    @Override
    public void setRowsCols(final float rws, final float cls) {
        // Popup rows are one less than the requested rows, with a minimum of 1: 5 gives 4, and 1.5
        // gives 1.
        if (rws > 0) {
            if (rws < 2) {
                rows = 1;
            } else {
                rows = rws - 1;
            }
        }
        // Columns set the maximum text length only when none was set before.
        if (maxText == 0 && cls > 0) {
            maxText = (int) cls;
        }
    }
    
    protected Rectangle paramdisplaysetSize(final ParamElementSize elemSize) {
        // With no lines given, the popup shows 4 rows.
        if (elemSize.getlines == 0) {
            rows = 4; // default number of rows
        }
        return super.paramdisplaysetSize(elemSize);
    }
    
    protected float parammodifyLines(final ParamElementSize elemSize) {
        if (elemSize.getlines == 0) {
            rows = 4; // default number of rows
        }
    	return super.parammodifyLines(elemSize);
    }
    
    public void setStyle(final int style, final boolean v) {
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
        if ((style & 0x200) == 0x200) {
            notifySelChange = v; //Set SEL-CHANGE
        }
        if ((style & 0x100) == 0x100) {
            notifyDblClik = v; //Set DOUBLE-CLICK
        }
            // Setting UPPER or LOWER makes the two settings mutually exclusive; clearing one
            // leaves the other as it is. The component follows the two settings.
            if ((style & 0x800) == 0x800) { //-UPPER
                textToUpper = v;
                if (v) textToLower = false;
                if (picobolChoice != null) {
                    picobolChoice.setUpper(textToUpper);
                    picobolChoice.setLower(textToLower);
                }
            }

            if ((style & 0x1000) == 0x1000) { //-LOWER
                textToLower = v;
                if (v) textToUpper = false;
                if (picobolChoice != null) {
                    picobolChoice.setLower(textToLower);
                    picobolChoice.setUpper(textToUpper);
                }
            }

            // NO-AUTOSEL, UNSORTED and DROP-LIST are only stored here; UNSORTED and DROP-LIST take
            // effect when initialize builds the component.
            if ((style & 0x2000) == 0x2000) { //-NO-AUTOSEL
                noAutosel = v;
            }

            if ((style & 1) == 1) { // -UNSORTED
                unsorted = v;
            }

            if ((style & 4) == 4) { // -DROP-LIST
                dropList = v;
            }
	}

    @Override
    public void setTitle(final String t) {}
    /**
     * Counts the component's items once it exists, and the pending vector before that.
     */
    private int getItemCount() {
        if (guiComponent != null) {
            return ((PicobolChoice)guiComponent).getItemCount();
        } else {
            return items.size();
        }
    }

    public String setValue(final String v) {
        valueStr = v;
        // Without a component the value is only stored; initialize applies it later.
        if (guiComponent != null) {
            intSetValue(v);
            loadcursor();
        }
        return valueStr;
    }
    
    private void intSetValue(final String v) {
        final String s = ScreenUtility.rightTrim(v);
        // A blank value clears the selection (index -1).
        if (s.length() > 0) {
            setSelectedItem(s);
        } else {
            setSelectedIndex(-1);
        }
    }
    
	private void setSelectedIndex(final int index) {
		lastselected = index;
		((PicobolChoice)guiComponent).select(index);
	}
    
    private int getIndexOfExactItem(final Object[] items, final String pattern) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(pattern)) {
                return i;
            }
        }
        return -1;
    }
    
    private int getIndexOfExactItemIgnoreCase(final Object[] items, final String pattern) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equalsIgnoreCase(pattern)) {
                return i;
            }
        }
        return -1;
    }

    private int getIndexOfItemStartingWith(final Object[] items, final String pattern) {
        final String spat = pattern.toLowerCase();
        for (int i = 0; i < items.length; i++) {
            final String elem = items[i].toString();
            if (elem.toLowerCase().startsWith(spat)) {
                return i;
            }
        }
        return -1;
    }
        
    /**
     * 
     * Return index of item best matching the pattern.
     * 
     * @param items array of objects to select from
     * @param pattern the pattern to select
     * 
     */
    private int getIndexOfItem(final Object[] items, final String pattern) {
        // Tries an exact match, then a case-insensitive match, then a case-insensitive prefix.
        // With items "Apple" and "apricot", pattern "AP" fails both exact tests and matches
        // "Apple" by prefix, giving 0.
        int result;
        if ((result = getIndexOfExactItem(items, pattern)) >= 0) {
            return result;
        }
        if ((result = getIndexOfExactItemIgnoreCase(items, pattern)) >= 0) {
            return result;
        }
        return getIndexOfItemStartingWith(items, pattern);
    }
    
    private boolean setSelectedItem(final String pattern) {
    	final PicobolChoice cb = (PicobolChoice)guiComponent;
        if (cb == null)
            return false;
        // Takes a snapshot of the items so the three matching passes work on a plain array.
        final Object [] items = new Object[cb.getItemCount()];
        for(int i = 0; i < items.length; i++) {
        	items[i] = cb.getItemAt(i);
        }
        final int index = getIndexOfItem(items, pattern);
        // The selection changes only when the match differs from the last selected index; -1 for
        // no match clears it.
        if (index != lastselected) {
            setSelectedIndex(index);
        }
        // An editable combo then shows the pattern itself as its text, through a SwingWorker whose
        // launch sets it, even when it matched only by prefix or not at all.
        if (!dropList) {
	        new SwingWorker(true) {
	        	public void launch() {
		            cb.setText(pattern);
	        	}
	        }.start();
        }
        return true;
    }

    private void removeAll() {
        if (guiComponent != null) {
            ((PicobolChoice)guiComponent).removeAllItems();
            lastselected = -1;
        } else {
            items.clear();
        }
        // Clearing the items also forgets the value, so a later initialize or insert selects
        // nothing.
        valueStr = "";
    }

    @Override
	public void destroy() {
		// Unregisters the listener added in the constructor.
		if (gf != null && gf.getCsProperty() != null) {
			gf.getCsProperty().removePropertyChangeListener(pcListener);
		}
		pcListener = null;
		super.destroy();
	}

    @Override
	public void handleResponse(int type, com.veltera.gui.RemoteRecordAccept record) {
		super.handleResponse(type, record);
	}

	public void setCols(final float cols) {
	}

	public void setRows(final float rws) {
	}
	
	@Override
	public void setSize(int width, int height, boolean onDisplay) {
		this.width = width;
		// The height argument is saved only when the item height is the default or is given in
		// cells or pixels.
		if (itemheight == -1 || linesInCells || linesInPixel) {
			this.hsave = height;
			setoncompsave = onDisplay;
		}
        // The control height comes from getGUIControlHeight, not from the argument: 1.4 font lines
        // by default, or itemheight in its units.
        this.height = getGUIControlHeight(1);
        // With no row count set, it is derived from the height: height 80 with a font height of 16
        // gives 5 - 1 = 4 rows.
        if (rows == 0) {
        	rows = (int)((float)height / font.getHeight()) - 1;
        }
		if (guiComponent != null && onDisplay) {
			updateLayoutManager();
			guiComponent.setSize(this.width, this.height);
		}
	}

	public boolean isInputField() {
		return true;
	}
	
    protected float paramgetDefaultWidth(final ParamElementSize size, final int mt) {
        // Width precedence: the SIZES length, then the output length, then the input length, then
        // the base class.
        if (size.sizes > 0) {
            return size.sizes; // SIZES LENGTH for widgets
        } else if (size.ccOlen != -1) {
            return size.ccOlen;
        } else if (size.ccIlen != -1) {
            return size.ccIlen;
        }
        return super.paramgetDefaultWidth(size, mt);
    }
    
    public String getType() {
    	return "combobox";
    }   
	
	public void endloadParams() {
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
		// Reopens a popup that additem hid during the load.
		if (picobolChoice != null && additemwithpopup) {
			picobolChoice.showPopup();
		}
		additemwithpopup = false;
	}
	
	public void endClearOutAcceptEvents() {
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
		if (picobolChoice != null) {
			picobolChoice.hidePopup();
		}
	}

	public void endRepostOutAcceptEvents() {
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
		if (picobolChoice != null) {
			// After out-accept events are reposted, the popup is shown again through myshowPopup.
			picobolChoice.myshowPopup();
		}
	}

	public void startCellEditing() {
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
		if (picobolChoice != null) {
			picobolChoice.showPopup();
		}
	}
	
	private Color getOriginalBackground() {
		// The program's colour if it set one, otherwise the component colour saved before focus
		// colours were applied.
		Color c = getBackground();
		if (c == null) {
			c = defaultBackground;
		}
		return c;
	}
	
	private Color getOriginalForeground() {
		Color c = getForeground();
		if (c == null) {
			c = defaultForeground;
		}
		return c;
	}

	private void restoreBF() {
		if (guiComponent != null) {
			Color c;
			// The background is restored only when a focus background is configured. The
			// foreground is restored when either colour is configured, because setconfigBF may
			// change the foreground in both cases.
			if (configBcolor != -1 && (c = getOriginalBackground()) != null) {
				guiComponent.setBackground(c);
			}
			if ((configFcolor != -1 || configBcolor != -1) && (c = getOriginalForeground()) != null) {
				guiComponent.setForeground(c);
			}
		}
	}
	
	private void setconfigBF() {
		if (guiComponent != null) {
			if (configBcolor != -1) {
				// The component's own colours are saved only once, before the first change, so
				// restoreBF can bring them back.
				if (defaultBackground == null) {
					defaultBackground = ((PicobolChoice)guiComponent).background();
				}
				guiComponent.setBackground(gf.getRemotePalette().getDefaultColor(configBcolor));
			}
			if (configFcolor != -1) {
				if (defaultForeground == null) {
					defaultForeground = ((PicobolChoice)guiComponent).foreground();
				}
				guiComponent.setForeground(gf.getRemotePalette().getDefaultColor(configFcolor));
			} else if (configBcolor != -1) {
				if (defaultForeground == null) {
					defaultForeground = ((PicobolChoice)guiComponent).foreground();
				}
				guiComponent.setForeground(((PicobolChoice)guiComponent).foreground());
			}
		}
	}
	
    @Override
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl requester, MouseEvent evt, RemoteRecordAccept acceptRec) {
		// Focus colours are removed when another control asks for focus; the request is always
		// allowed.
		if (requester != this) {
			restoreBF();
		}
		return true;
    }
	
	public void focusLost(CobolFocusEvent e) {
		restoreBF();
		super.focusLost(e);
	}
	
	public void focusGained(CobolFocusEvent e) {
		// Focus colours are applied here only for a goto focus change.
		if (e.isGoto()) {
			setconfigBF();
		}
		super.focusGained(e);
	}

	public void setColorBackgroundIdx(int color) {
		// The disabled colours are recomputed only when setting a colour changes whether a
		// background is set. The three methods below do the same for their colour.
		final boolean bgs = backgroundSet;
		super.setColorBackgroundIdx(color);
		backgroundSet = getBackground() != null;
		if (bgs != backgroundSet) {
			setDisabledFieldColor(disabledFieldColor);
		}
	}

	public void setColorBackground(int r, int g, int b) {
		final boolean bgs = backgroundSet;
		super.setColorBackground(r, g, b);
		backgroundSet = getBackground() != null;
		if (bgs != backgroundSet) {
			setDisabledFieldColor(disabledFieldColor);
		}
	}

	public void setColorForegroundIdx(int color) {
		final boolean fgs = foregroundSet;
		super.setColorForegroundIdx(color);
		foregroundSet = getForeground() != null;
		if (fgs != foregroundSet) {
			setDisabledFieldColor(disabledFieldColor);
		}
	}

	public void setColorForeground(int r, int g, int b) {
		final boolean fgs = foregroundSet;
		super.setColorForeground(r, g, b);
		foregroundSet = getForeground() != null;
		if (fgs != foregroundSet) {
			setDisabledFieldColor(disabledFieldColor);
		}
	}
    
    @Override
    public RemoteBaseGUIControl renderClone() {
        return renderClone(false, null);
    }
    
	public RemoteBaseGUIControl renderClone(final boolean judgeSize, final Dimension size) {
        RemoteComboBox rl = null;
		try {
            // The clone starts without a component and builds its own through initialize.
            rl = (RemoteComboBox)clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
        rl.setComponent(null);
        // Pending items are copied into a new vector, so initialize on the clone drains its own
        // copy. Otherwise the clone takes the items from this control's component after
        // initialize.
        if (items != null && items.size() > 0) {
        	rl.copyitems((Vector) items);
        	rl.initialize();
        } else {
			rl.initialize();
        	rl.copyitems2((PicobolChoice) guiComponent);
        }
        return rl;
    }
    
    private void copyitems(final Vector item2) {
    	if (item2 != null && item2.size() > 0) {
    		// A fresh vector ensures the clone never shares this control's pending list.
    		items = new Vector<String>();
    		for (final Enumeration it = item2.elements(); it.hasMoreElements();)
            items.add((String)it.nextElement()); //Copy only items String
    	}
    }

	public void copyitems2(final PicobolChoice it) {
        ((PicobolChoice)guiComponent).copyItems(it);
    }
	
	/**
     * Binary search algorithm to determine the insertion index
     */
	private int getInsertionIndex(String text) {
        // Case-insensitive binary search over a list sorted the same way. It returns the index of
        // an equal item or the place where the text belongs; an empty list gives 0 (end is -1, and
        // midPoint stays 0).
        int position;
        String listString;
        int begin = 0;
        int end = getItemCount() - 1;
        int midPoint = begin + ((end - begin) / 2);
        final PicobolChoice picobolChoice = (PicobolChoice)guiComponent;                        
        while (begin <= end) {
        	listString = (picobolChoice != null ? picobolChoice.getItemAt(midPoint).toString() : items.elementAt(midPoint));
            position = listString.compareToIgnoreCase(text);
            if (position == 0) {
                return midPoint;
            } else if (position > 0) {
                end = midPoint-1;
            } else {
                begin = midPoint+1;
            }
            midPoint = begin + ((end - begin) / 2);
        }
        return midPoint;
    }
	
	// Bounds without the insets and the space of the drop-down button
    public Rectangle getBoundsWithoutDefaultWidth() {
    	Rectangle ret  = super.getBounds();
        if (ret != null && ret.width > 0) {
        	// Subtracts the 8-pixel insets and two character widths that getGUIControlWidth added.
        	ret.width = (int) (ret.width - DEFAULT_WIDTH_INSETS);
        	ret.width -= 2 * font.getWidth();
        }
        return ret;
    }

	public JComponent getDragDropComponent() {
		PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
		if (picobolChoice != null) {
			return picobolChoice.getDragDropComponent();
		}
		return null;
	}
	
    public boolean isDnDStandard() {
    	boolean isDnDStandard = false;
		PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
		if (picobolChoice != null) {
			isDnDStandard = picobolChoice.isEditable(); // only if not dropdownlist
		}
		return isDnDStandard;
    }
    
    public void initializeDnDStandard() {
		PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
		if (picobolChoice != null) {
    		// The control becomes the drag source only when a drag mode is set.
    		if (dragmode > 0) {
    			picobolChoice.setDragComponent(this);
    		} else {
    			picobolChoice.setDragComponent(null);
    		}
		}
    }
    
    private void setInputFilter(String category) {
    	// The filter is stored even before the component exists so that initialize can apply it;
    	// an unchanged filter is not sent again.
    	if (inputFilter == null || !inputFilter.equals(category)) {
	    	PicobolChoice picobolChoice = (PicobolChoice)guiComponent;
	    	inputFilter = category;
	    	if (picobolChoice != null) {
	    		picobolChoice.setInputFilter(inputFilter);
	    	}
    	}
    }
}
