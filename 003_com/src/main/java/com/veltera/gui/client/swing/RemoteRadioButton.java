/*
 * Implements a remote radio-button control that mirrors server-side properties onto a
 * PicobolRadioButton and reports its value back as a number or an alpha string. Properties and
 * style flags are kept in fields so they can arrive before initialize creates the component, which
 * then applies them all at once. Buttons with the same group id share a RadioButtonGroup held by
 * the parent toolbar or window, and the group decides which value getValue reports. User clicks go
 * through responseOnAction, which sends an event to the server, and handleResponse may confirm the
 * selection once the answer comes back. A selected button in a group cannot be turned off except
 * by selecting another one.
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

public class RemoteRadioButton extends RemoteBaseGUIControl  {

  /**
   * Pixels added to the column-based width of a text button in getGUIControlWidth and removed
   * again in getSizes and getBoundsWithoutDefaultWidth, so the two conversions invert each other.
   */
  private static final float DEFAULT_WIDTH_INSETS = 17f; 
  /**
   * Serves both as the default height of a bitmap button and as the lower bound in pixels for any
   * computed height.
   */
  private static final float MINIMUM_HEIGHT = 15f;

  private String title;
  private boolean transparent;
  private boolean selfAct;
  private boolean leftText; 

  private int groupValue;
  private String groupValueAlpha;
  /**
   * Defaults to 1, so once a container is attached every button joins group 1 unless property 103
   * set another id; an id of 0 or less keeps the button out of any group.
   */
  private int groupID=1;
  private boolean noGroupTab;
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
  private String valueStr;
  private RadioButtonGroup rbGroup;
  private int titlePosition;
  private int leftTextAlign;

  /**
   * A null value means the property was never set; initialize and getProp only use a color when it
   * is non-null, and the single combined color overrides the separate background and foreground
   * ones.
   */
  private Integer disabledColor;
  private Integer disabledBackgroundColor;
  private Integer disabledForegroundColor;
  /**
   * Records whether the value came from property 411, 413, 416 or 418 rather than 410, 412, 415 or
   * 417, and is passed to the color lookup and checked in getProp.
   */
  private boolean disabledBackgroundRgb;
  private boolean disabledForegroundRgb;
  private Integer rolloverColor;
  private Integer rolloverBackgroundColor;
  private Integer rolloverForegroundColor;
  private boolean rolloverBackgroundRgb;
  private boolean rolloverForegroundRgb;

  private final boolean iconsScaling;

  private int bitmapScale;
  /**
   * Read once in the constructor; when true, a rows value of 2 or more makes the button multiline
   * in initialize even without the multiline style.
   */
  private final boolean multilineRowsEnabled;

	/**
	 * Looks for the group table on the toolbar first and on the window second, and creates and
	 * registers the group the first time an id is requested. With no container, the returned group
	 * is shared with no other button.
	 */
	private RadioButtonGroup getRadioButtonGroup(int groupID) {
		Hashtable<Integer, RadioButtonGroup> h = null;
		if (parentToolbar != null) {
			h = parentToolbar.getRadioButtonGroupList();
		} else if (parentWindow != null) {
			h = parentWindow.getRadioButtonGroupList();
		}
		Integer i = new Integer(groupID);
		if (h != null) {
			if (h.containsKey(i)) {
				return h.get(i);
			}
			RadioButtonGroup obj=new RadioButtonGroup();
			h.put(i,obj);
			return obj;
		}
		return new RadioButtonGroup();
	}

  public RemoteRadioButton(GuiFactoryImpl gf) {
		super(gf);
		// Both client properties default to false when they are absent.
		this.multilineRowsEnabled=gf.getCsProperty().get("veltera.m25647",false);
		this.iconsScaling=gf.getCsProperty().get("veltera.gui.icons_scaling",false);
	}

	public void displayProp() {
	}
  
	public float getDefaultWidth() {
		if (bitmapStyle) {
			return 16f;
		}
		if (title != null && title.length() > 0) {
			// Width in character columns: the title's pixel width divided by the width of "0",
			// plus 1.3. For example, a 21-pixel title with a 7-pixel "0" gives 3 + 1.3 = 4.3.
			return font.computeScreenWidth(title)/
			       font.computeScreenWidth("0")+1.3f;
		}
		return (float)0.0;
	}
  
	public float getDefaultHeight() {
		if (bitmapStyle) return MINIMUM_HEIGHT;
		return (float)1.0;
	}
  
	/**
	 * A text button multiplies the line count by the font height, while a bitmap button takes h as
	 * pixels. With a 13-pixel font and h = 1.0 the result is 13, which is raised to 15.
	 */
	public int getGUIControlHeight(float h) {
		int guiControlHeight = 0;
		if (bitmapStyle) {
			guiControlHeight=(int)h;
		} else {
			guiControlHeight = (int)(font.getHeight()*h);
		}
		if (guiControlHeight<MINIMUM_HEIGHT) {
			guiControlHeight=(int)MINIMUM_HEIGHT;
		}
		return guiControlHeight;
	}
  
	public int getGUIControlWidth(float w) {
		int guiControlWidth = 0;
		if (bitmapStyle) {
			guiControlWidth = (int)w;
		} else {
			// A width of zero or less stays 0 instead of getting the insets added.
			if (w>0) {
				// For example, 4.3 columns at a font width of 7 gives 30.1 + 17 = 47 pixels after
				// truncation.
				guiControlWidth = (int)(w*font.getWidth()+DEFAULT_WIDTH_INSETS);
			}
		}
		return guiControlWidth;
	}
  
	public float getSizes() {
		float w = super.getSizes();
		// Falls back to the component's preferred size only when the base class has no width. For
		// a text button it inverts getGUIControlWidth, so 47 pixels at font width 7 gives (47 -
		// 17) / 7, about 4.29 columns.
		if (w==0) {
			Dimension d = guiComponent.getPreferredSize();
			if (bitmapStyle) {
				w = d.width;
			} else {
				w = (d.width-DEFAULT_WIDTH_INSETS)/font.getWidth();
			}
		}
		return w;
	}
      
	public String getTitle() {
		return title;
	}

	public String setValue(String val) {
		// The string is stored even when there is no component yet, so initialize and a later
		// container change can apply it again.
		valueStr = val;
		if (valueStr != null && guiComponent != null) {
			int newele = -1;
			String alpha = null;
			try {
				// A numeric string compares against groupValue and an unparsable one against
				// groupValueAlpha. For example, with groupValue 3, "3" selects the button and "2"
				// deselects it; a button outside any group treats any number above 0 as selected.
				newele = Integer.parseInt(val.trim());
			} catch (NumberFormatException e) {
				alpha = val.trim();
			}
			if (alpha==null) {
				if (rbGroup!=null && groupValue!=0) {
					if (newele == groupValue) {
						setState(newele > 0);
					} else {
						((PicobolRadioButton)guiComponent).setSelected(false);
					}
				} else {
					setState(newele > 0);
				}
	        } else {
	        	if (alpha != null && alpha.equals(groupValueAlpha)) {
	        		setState(true);
		        } else {
			        ((PicobolRadioButton)guiComponent).setSelected(false);
		        }
	        }
			return null;
		}
		return null;
	}        

	public String getValue() {
		String ret;
		// In a group, every member reports the selected member's item value, so each button
		// returns the same answer. With no selection the result is "0" for numeric values and " "
		// for alpha ones.
		if (groupValueAlpha == null) {
			if (rbGroup!=null && groupValue!=0) {
				RemoteRadioButton rb = rbGroup.getSelectedRadioButton();
				ret = rb == null ? "0" : rb.getItemValue();
			} else {
				ret = getItemValue();
			}
		} else if (rbGroup == null) {
			// An alpha-valued button without a group reports its own value when selected.
			ret = getState() ? groupValueAlpha : " ";
		} else {
			RemoteRadioButton rb = rbGroup.getSelectedRadioButton();
			ret = rb == null ? " " : rb.getItemValue();
		}
		// The computed value is cached in valueStr, so a later container change or initialize
		// reapplies what was last reported.
		valueStr = ret;
		return ret;
	}

  /**
   * When unselected this always returns "0". When selected, a numeric button returns its group
   * value, or "1" if that value is 0, and an alpha button returns its alpha string.
   */
  private String getItemValue() {
    String ret="0";
    if (getState()) {
    	if (groupValueAlpha == null) {
	      if (groupValue == 0) {
	        ret = "1";
	      } else {
	        ret = Integer.toString(groupValue);
	      }
      } else {
      	ret = groupValueAlpha;
      }
    }
    return ret;
  }

  public void initialize() {
    // Runs only once, because the component is created only while guiComponent is null.
    if (guiComponent == null) {
      guiComponent = new PicobolRadioButton();
      PicobolRadioButton rBtn = (PicobolRadioButton) guiComponent;
      rBtn.addOutAcceptListener(this);
      super.intInitialize();
      // The style, title and bitmap settings must be applied after intInitialize and before
      // setValue(valueStr), because every setter called earlier only stored its field while the
      // component did not exist.
      rBtn.setMultiline(multiline || (multilineRowsEnabled && rows>=2));
      rBtn.setHasBitmap(bitmapStyle);
      if (!bitmapStyle && leftText) {
      	rBtn.setLeftText(leftText);
      }
      if (titlePosition > 0) {
  			rBtn.setTitlePosition(titlePosition);
  		}
      rBtn.setLeftTextAlignment(leftTextAlign);
      rBtn.setVTop(vtop);

      if (title != null) {
        setTitle(title);
      }
      rBtn.setBitmapWidth(bitmapWidth);
      rBtn.setBitmapNumber(bitmapNumber);
      rBtn.setBitmapDisabled(bitmapDisabled);
      rBtn.setBitmapDisabledSelected(bitmapDisabledSelected);
      rBtn.setBitmapRollover(bitmapRollover);
      rBtn.setBitmapPressed(bitmapPressed);
      rBtn.setBitmapSelected(bitmapSelected);
      rBtn.setBitmapRolloverSelected(bitmapRolloverSelected);
      guiComponent.setSelfAct(selfAct);
      // Applies a value that arrived before the component existed, since setValue does nothing to
      // the display while guiComponent is null.
      setValue(valueStr);
      rBtn.setFlat(flat);
      rBtn.setOpaque(!transparent);
      if (disabledColor!=null) {
      	Color[] colors = getColors(disabledColor.intValue());
      	rBtn.setDisabledBackground(colors[0]);
      	rBtn.setDisabledForeground(colors[1]);
      } else {
      	if (disabledBackgroundColor!=null) {
      		rBtn.setDisabledBackground(getBackgroundColor(disabledBackgroundColor.intValue(),disabledBackgroundRgb));
      	}
      	if (disabledForegroundColor!=null) {
      		rBtn.setDisabledForeground(getForegroundColor(disabledForegroundColor.intValue(),disabledForegroundRgb));
      	}
      }
      if (rolloverColor!=null) {
      	Color[] colors = getColors(rolloverColor.intValue());
      	rBtn.setRolloverBackground(colors[0]);
      	rBtn.setRolloverForeground(colors[1]);
      } else {
      	if (rolloverBackgroundColor!=null) {
      		rBtn.setRolloverBackground(getBackgroundColor(rolloverBackgroundColor.intValue(),rolloverBackgroundRgb));
      	}
      	if (rolloverForegroundColor!=null) {
      		rBtn.setRolloverForeground(getForegroundColor(rolloverForegroundColor.intValue(),rolloverForegroundRgb));
      	}
      }
      rBtn.setBitmapScale(bitmapScale);
      rBtn.setScaleDefaultIcon(iconsScaling);
      rBtn.addActionListener(e -> {
		// While skipNextEvent is set, the click is answered by setting the state opposite to what
		// the click produced, and no event goes to the server. The flag is cleared after each
		// action, so it affects only one event.
		if (skipNextEvent) {
			setState(!(((PicobolRadioButton) guiComponent).isSelected()));
		} else {
			responseOnAction(e);
		}
		skipNextEvent=false;
	});
      guiComponent.addKeyListener(this);
    }
  }


  public void setParentToolbar(RemoteDisplayToolBar t) {
    // The group table depends on the container, so when the container actually changes the button
    // rejoins its group there and reapplies its last value.
    RemoteBaseGUIWindow prevc = getContainer();
    super.setParentToolbar(t);
    RemoteBaseGUIWindow newc=getContainer();
    if (newc!=null && newc != prevc) {
    	setGroupID(groupID);
      setValue(valueStr);
    }
  }

  public void setParentWindow(int wn) {
    RemoteBaseGUIWindow prevc = getContainer();
    super.setParentWindow(wn);
    RemoteBaseGUIWindow newc=getContainer();
    if (newc!=null && newc != prevc) {
    	setGroupID(groupID);
      setValue(valueStr);
    }
  }

  private void setGroupID(int gID) {
		groupID=gID;
		// The button leaves its old group before joining the new one, so a change of id never
		// leaves it registered in two groups.
		if (rbGroup!=null) {
			rbGroup.removeElement(this);
		} 
		if (groupID>0) {
			rbGroup=getRadioButtonGroup(groupID);
			rbGroup.addElement(this);
		} else {
			rbGroup=null;
		}
  }

	//--------------------------------------------------------------
	/** Event Management
	 * Inform gui-server about the action of the user in an input field.
	 * 
	 * Note, when the method is called, a full record accept is sent 
	 * 
	 * @param evt
	 */
	void responseOnAction(ActionEvent evt) {
    // Stops the window's timer before the event is queued.
    if ((RemoteDisplayWindow) parentWindow != null) {
      ((RemoteDisplayWindow) parentWindow).stopTimer();
    }
    CobolEventCouple rag = new CobolEventCouple(this,
      new RemoteRecordAccept(16,
                             17,
                             evt.getID()));

    // If the click can be accepted at once (no click override, and either an active accept on an
    // unprotected field or self-act), the button is selected. Otherwise the click is undone by
    // inverting the new state, and with a click override the record accept is marked as a response
    // to wait for, so handleResponse can select the button later.
    if ( !hasClickOverrideFocusChange() && 
    		 (   (getActiveAccept() && !isProtectedField())
          || isSelfAct()  )) {
      setState(true);
    } else {
    	if (hasClickOverrideFocusChange()) {
        rag.getRemoteRecordAccept().setResponse(true);
        rag.getRemoteRecordAccept().setWait(true);
    	}
      setState(!((PicobolRadioButton)guiComponent).isSelected());
    }

    pushEvent(rag, 4);
  }
  public void handleResponse(int val, int lq) {
  }
  public void handleResponse(int val,RemoteRecordAccept rar) {
    super.handleResponse(val, rar);
    
    boolean inRibbon = false;
    RemoteBaseGUIControl containerObject = getUponCtrl();
    if (containerObject!=null) {
    	if (containerObject instanceof RemoteTab) {
    		RemoteTab tab = (RemoteTab)containerObject;
    		inRibbon = tab.isRibbon();
    	}
    }
    
  	// The selection is made only after the server answers with 0, 1 or 2 for event type 17, the
  	// same number passed when responseOnAction builds its record accept. Being inside a ribbon tab
  	// counts like an active accept.
  	if (hasClickOverrideFocusChange() && (getActiveAccept() || inRibbon) && 
  			(val == 0 || val == 1 || val == 2) && 
  			rar.getEventType()==17)
  	{
  		setState(true);
  	}
  }
  //--------------------------------------------------------------


  // The group's selected button cannot be deselected directly
  void setState(boolean newState) {
    PicobolRadioButton rb = (PicobolRadioButton) guiComponent;
    if (rb!=null) {
      if (rbGroup!=null) {
        if (newState) {
        	rbGroup.setSelectedRadioButton(this);
        } else {
        	if (rbGroup.getSelectedRadioButton()==this) {
        		newState=true;
        	}
        }
      }
      rb.setSelected(newState);
    }
  }

  boolean getState() {
    if (guiComponent == null) {
    	return false;
    }
   // Reports false before initialize instead of failing on a null component.
   return ((PicobolRadioButton) getComponent()).isSelected();
 }

  protected void intFocusGained(boolean focusOnWindow) {
  }

  public boolean isSelfAct() {
    // Before initialize the stored flag is reported; afterwards the component's flag is, since
    // setStyle keeps the two in step.
    if (guiComponent != null) {
      return guiComponent.getSelfAct();
    } else {
      return selfAct;
    }
  }

  public void setBorder(boolean ind) {}
  public void setElementAt(int []sizearr) {}

  public void setImage(int set, int i1, int fileId, int i2) {
		java.awt.Rectangle r = getBounds();
		int w = r.width;
		int h = r.height;
		// Does nothing for text buttons or before the control has a width. A bitmap width of 0 is
		// replaced by the current bounds width, and that width is kept for later calls.
		if (w== 0 || !bitmapStyle) {
			return;
		}
		Image img = getLocalImage(fileId);
		if (bitmapWidth == 0) {
			bitmapWidth = w;
		}
		PicobolRadioButton boo = (PicobolRadioButton) guiComponent;
		if (guiComponent != null) {
			boo.setImage(img, bitmapWidth, h);
			if (img!=null && title != null) {
				boo.setHasBitmap(bitmapStyle);
				boo.setTitle(title);
			}
		}
  }
  public void setRowsCols(float row,float col) {
	    rows=row;
  }

  public void setStyle(int style, boolean val) {
    PicobolRadioButton rb = (PicobolRadioButton) guiComponent;
    // Each bit in style is tested on its own, so one call can change several settings to the same
    // val. For example, 0x10000 | 0x800 with val true makes the button transparent and flat. Every
    // setting is stored in a field, so initialize can apply it if the component does not exist
    // yet.
    if ((style & 0x10000) == 0x10000) {
    	transparent = val;
      if (guiComponent != null) {
	      ((PicobolRadioButton)guiComponent).setOpaque(!transparent);
      }
    }

    if ((style & 0x400000) == 0x400000) {
      selfAct = val;
      if (getComponent() != null) {
        getComponent().setSelfAct(selfAct);
      }
    }

    if ((style & 0x400) == 0x400) {
      multiline = val;
      if (rb != null) {
        rb.setMultiline(val);
      }
    }
    if ((style & 0x200) == 0x200) {
      vtop = val;
      if (rb != null) {
        rb.setVTop(val);
      }
    }

    if ((style & 0x8000) == 0x8000) {
      bitmapStyle = val;
      if (rb != null) {
        rb.setHasBitmap(bitmapStyle);
      }
    }
    if ((style & 1) == 1) {
      noGroupTab = val;
    }
		if ((style & 2) == 2) {
			leftText = val;
			if (rb!=null) {
				rb.setLeftText(leftText);
			}
		}

    if ((style & 0x800) == 0x800) {
      flat = val;
      if (rb != null) {
        rb.setFlat(val);
      }
    }

  }
  public void setTitle(String t) {
    title = t;
    if (guiComponent!=null && t!=null) {
      PicobolRadioButton rBtn = (PicobolRadioButton) guiComponent;
      rBtn.setTitle(t);

      // A title that yields a mnemonic character re-registers that mnemonic with the parent
      // window, removing any older one first.
      if (rBtn.getMnemonicChar() > 0) {
        if (parentWindow != null) {
          parentWindow.removeMnemonic(this);
          parentWindow.addMnemonic(rBtn.getMnemonicChar(), this);
        }
      }
    }
  }

  public String setProp(Integer whichProp, String s, int si) {
    PicobolRadioButton rb;
    int val=0;
    String ret="0";
    int val1 = 0;


    // A string that does not parse leaves val at 0 and sets val1 to 1. Most numeric properties
    // then change nothing and return "0", while property 104 accepts the string as an alpha group
    // value.
    try {
      val = Integer.parseInt(s);
    }
    catch (NumberFormatException nfe) {
      val1 = 1;
    }
    boolean rgb = false;
    rb=(PicobolRadioButton) guiComponent;

    switch(whichProp.intValue()) {
      case 7:
      case 12:
        if (val1 == 0) {
          bitmapNumber = val;
          if (rb!=null) {
            rb.setBitmapNumber(bitmapNumber);
          }
          ret = "1";
        }
        break;

      case 8:
        if (val1 == 0) {
          bitmapDisabled = val;
          if (rb!=null) {
            rb.setBitmapDisabled(bitmapDisabled);
          }
          ret = "1";
        }
        break;
      case 294:
        if (val1 == 0) {
        	bitmapDisabledSelected = val;
          if (rb!=null) {
            rb.setBitmapDisabledSelected(bitmapDisabledSelected);
          }
          ret = "1";
        }
        break;

      case 13:
        if (val1 == 0) {
          bitmapPressed = val;
          if (rb!=null) {
            rb.setBitmapPressed(bitmapPressed);
          }
          ret = "1";
        }
        break;

      case 14:
        if (val1 == 0) {
          bitmapRollover = val;
          if (rb!=null) {
            rb.setBitmapRollover(bitmapRollover);
          }
          ret = "1";
        }
        break;
      case 15:
        if (val1 == 0) {
          bitmapRolloverSelected = val;
          if (rb!=null) {
            rb.setBitmapRolloverSelected(bitmapRolloverSelected);
          }
          ret = "1";
        }
        break;
      case 16:
        if (val1 == 0) {
          bitmapSelected = val;
          if (rb!=null) {
            rb.setBitmapSelected(bitmapSelected);
          }
          ret = "1";
        }
        break;
      case 20:
        if (val1 == 0) {
          bitmapWidth = val;
          if (rb!=null) {
            rb.setBitmapWidth(bitmapWidth);
          }
          ret = "1";
        }
        break;
      case 103:
      	// Changing the group id moves the button into the new group at once.
      	if (val1 == 0) {
      		setGroupID(val);
      		ret = "1";
      	}
      	break;

  		case 104:
  			if (val1 == 0) {
					groupValue = val;
					groupValueAlpha=null;
        	ret = "1";
      	} else {
					groupValueAlpha = s;
					// An alpha group value sets the numeric value to the group's size at the
					// moment of assignment, for example 2 when two buttons are already in the
					// group, and haveSameGroupValue later compares against that number.
					groupValue = rbGroup!=null ? rbGroup.size() : 0;
        	ret = "1";
      	}
        break;

      case 240:
        if (val1 == 0) {
          titlePosition = val;
          if (rb != null) {
            rb.setTitlePosition(titlePosition);
          }
          ret = "1";
        }
        break;

      case 320:
        if (val1 == 0) {
          leftTextAlign = val;
          if (rb != null) {
            rb.setLeftTextAlignment(leftTextAlign);
          }
          ret = "1";
        }
        break;

      case 409:
        if (val1 == 0) {
          disabledColor = new Integer(val);
          if (rb!=null) {
          	Color[] colors = getColors(val);
            rb.setDisabledBackground(colors[0]);
            rb.setDisabledForeground(colors[1]);
          }
          ret="1";
        }
        break;
        
      // Property 411 sets rgb and then falls through to the code for 410, so both store the same
      // field and differ only in the recorded flag. The same applies to 413, 416 and 418.
      case 411:
      	rgb = true;
      case 410:
      	if (val1 == 0) {
          disabledBackgroundColor = new Integer(val);
      		disabledBackgroundRgb = rgb;
      		if (rb!=null) {
      			rb.setDisabledBackground(getBackgroundColor(val,rgb));
      		}
      		ret="1";
      	}
        break;
        
      case 413:
      	rgb = true;
      case 412:
      	if (val1 == 0) {
      		disabledForegroundColor = new Integer(val);
      		disabledForegroundRgb = rgb;
      		if (rb!=null) {
      			rb.setDisabledForeground(getForegroundColor(val,rgb));
      		}
      		ret="1";
      	}
        break;
      case 414:
        if (val1 == 0) {
          rolloverColor = new Integer(val);
          if (rb!=null) {
          	Color[] colors = getColors(val);
            rb.setRolloverBackground(colors[0]);
            rb.setRolloverForeground(colors[1]);
          }
          ret="1";
        }
        break;
        
      case 416:
      	rgb = true;
      case 415:
      	if (val1 == 0) {
      		rolloverBackgroundColor = new Integer(val);
      		rolloverBackgroundRgb = rgb;
      		if (rb!=null) {
      			rb.setRolloverBackground(getBackgroundColor(val,rgb));
      		}
      		ret="1";
      	}
        break;
        
      case 418:
      	rgb = true;
      case 417:
      	if (val1 == 0) {
      		rolloverForegroundColor = new Integer(val);
      		rolloverForegroundRgb = rgb;
      		if (rb!=null) {
      			rb.setRolloverForeground(getForegroundColor(val,rgb));
      		}
      		ret="1";
      	}
        break;
    	case 295:
    		if (val1 == 0) {
    			bitmapScale = val;
    			if (rb!=null) {
    				rb.setBitmapScale(val);
    			}
    		}
    		break;

    default:
    	return super.setProp(whichProp, s, si);
    }

    return ret;
  }

	public void destroy() {
		if (groupID>0 && rbGroup!=null) {
			rbGroup.removeElement(this);
		}
		super.destroy();
	}

  public String getType() {
    return "radiobutton";
  }
  public String getProp(int propId) {
    PicobolRadioButton rb = (PicobolRadioButton) guiComponent;
    switch(propId) {
      case 103:
      	// Properties this class does not answer, or whose color is not available, fall through to
      	// the base class.
      	return ""+groupID;
      case 104:
      	if (groupValueAlpha==null) {
      		return ""+groupValue;
      	} else {
      		return ""+groupValueAlpha;
      	}

	    case 409:
	    	if (disabledColor!=null) {
	    		return ""+disabledColor.toString();
	    	} else {
	    		return "0";
	    	}
      case 410:
      	// A palette value set through 410 is returned as given. Otherwise the component's current
      	// color is turned back into a default palette color and its RGB is returned, or 0 if the
      	// palette has no match.
      	if (!disabledBackgroundRgb && disabledBackgroundColor != null) {
      		return "" + disabledBackgroundColor.toString();
      	} else {
      		if (rb!=null && rb.getDisabledBackground()!=null) {
      			ColorCmp ccmp = new ColorCmp(true);
      			ccmp.setBackRGB(rb.getDisabledBackground().getRGB());
      			Color c=gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(ccmp.getBackground(),false));
      			return "" + (c!=null ? c.getRGB() : 0);
      		}
      	}
        break;
        
      case 412:
      	if (!disabledForegroundRgb && disabledForegroundColor != null) {
      		return "" + disabledForegroundColor.toString();
      	} else {
      		if (rb!=null && rb.getDisabledForeground()!=null) {
      			ColorCmp ccmp = new ColorCmp(true);
      			ccmp.setForeRGB(rb.getDisabledForeground().getRGB());
      			Color c=gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(ccmp.getForeground(),false));
      			return "" + (c!=null ? c.getRGB() : 0);
      		}
      	}
        break;
	    case 414:
	    	if (rolloverColor!=null) {
	    		return ""+rolloverColor.toString();
	    	} else {
	    		return "0";
	    	}
      case 415:
      	if (!rolloverBackgroundRgb && rolloverBackgroundColor != null) {
      		return "" + rolloverBackgroundColor.toString();
      	} else {
        	if (rb!=null && rb.getRolloverBackground()!=null) {
        		ColorCmp ccmp = new ColorCmp(true);
        		ccmp.setBackRGB(rb.getRolloverBackground().getRGB());
        		Color c=gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(ccmp.getBackground(),false));
        		return "" + (c!=null ? c.getRGB() : 0);
        	}
      	}
        break;
        
      case 417:
      	if (!rolloverForegroundRgb && rolloverForegroundColor != null) {
      		return "" + rolloverForegroundColor.toString();
      	} else {
      		if (rb!=null && rb.getRolloverForeground()!=null) {
      			ColorCmp ccmp = new ColorCmp(true);
      			ccmp.setForeRGB(rb.getRolloverForeground().getRGB());
      			Color c=gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(ccmp.getForeground(),false));
      			return "" + (c!=null ? c.getRGB() : 0);
      		}
      	}
        break;
    }
    return super.getProp(propId);
  }

	public boolean getNoGroupTab() {
		return noGroupTab;
	}
	public boolean hasNextInGroupNV() {
		return true;
	}
	protected boolean mustreceivepressed() {
		return true;
	}
	public void adjustBounds(java.awt.Rectangle r) {
		// Bitmap buttons lose 8 pixels of width and 7 of height in each dimension not given in
		// pixels. For example, 40 x 30 becomes 32 x 23; getBounds applies the same adjustment.
		if (bitmapStyle) {
			if (!sizesInPixel) {
				r.width -= 8;
			}
			if (!linesInPixel) {
				r.height -= 7;
			}
		}
	}

  public void setCols(float col) {
  }

  public void setRows(float row) {
  }

	public void setSize(int w, int h, boolean resized) {
		width=w;
		height=h;
		// The new size is always stored, but the component is resized only when resized is true
		// and the component exists.
		if (guiComponent!=null && resized) {
			updateLayoutManager();
			guiComponent.setSize(width,height);
		}
	}

	public Rectangle getRealBounds() {
		if (guiComponent!=null) {
			return guiComponent.getBounds();
		} else {
			// Before initialize the stored position and size are reported instead.
			return new Rectangle(x,y,width,height);
		}
	}
	 protected boolean hasToSetAllData(){
		 return true;
	 }

	public Rectangle getBounds() {
		Rectangle r = getRealBounds();
		if (bitmapStyle) {
			if (!sizesInPixel) {
				r.width -= 8;
			}
			if (!linesInPixel) {
				r.height -= 7;
			}
		}
		return r;
	}

	public Rectangle getBoundsWithoutDefaultWidth() {
		Rectangle r = getBounds();
		// Removes the 17-pixel insets from text buttons with a positive width, leaving only the
		// width taken by the text.
		if (bitmapStyle==false && r!=null && r.width>0) {
			r.width -= DEFAULT_WIDTH_INSETS;
		}
		return r;
	}

  public void setVisible(boolean flag) {
    super.setVisible(flag);
    // When a group becomes visible with no selection, its first member is selected, but only if
    // that member never received an explicit value.
    if (flag) {
      if (guiComponent!=null && rbGroup!=null && rbGroup.getSelectedRadioButton()==null && rbGroup.size()>0) {
        if (rbGroup.getElementAt(0).valueStr == null) {
          rbGroup.getElementAt(0).setState(true);
        }
      }
    }
  }

  public boolean isInputField() {
    return true;
  }

  protected void processMnemonic(char c) {
    super.processMnemonic(c);
    PicobolRadioButton rb = (PicobolRadioButton) guiComponent;
    if (rb != null) {
      // Clicks the button from code, so a mnemonic acts like a mouse click on it.
      rb.doClick(100);
    }
  }

  protected float paramgetDefaultWidth(ParamElementSize pes,int i) {
    String t=null;
      // Explicit sizes always win, and bitmap buttons defer to the base class. A text button gets
      // 0 unless its sizes are in pixels or in cells. Otherwise the width is its title measured in
      // widths of "0" plus 1.2, or the title's length when there is no font.
      if (pes.sizes>0) {
          return pes.sizes;
      }
      if (bitmapStyle) return super.paramgetDefaultWidth(pes,i);
      if (!pes.sizesInPixel && (!bitmapStyle || pes.sizesInCells) && !pes.sizesInCells) {
          return (float)0.0;
      }
      if (title != null) {
          t=title;
      }
      if (t!=null) {
          if (font!=null) {
              return font.computeScreenWidth(t) / font.computeScreenWidth("0") + 1.2f;
          } else {
              return (float)t.length();
          }
      }
      return super.paramgetDefaultWidth(pes,i);
  }

	/**
	 * Only property 104 is checked, and only for a button in a group.
	 */
	public Vector checkPropertyString(int prop) {
		Vector ret=null;
		switch(prop) {
			case 104:
				ret = rbGroup != null ? rbGroup.checkGroupValueType(this) : null;
				break;
		}

		return ret;
 	}


  public boolean hasGroupValueAlpha(){
    return (groupValueAlpha!=null);
  }
  public Integer changeGroupValueType(boolean toNumeric) {
    Integer i=null;
    int inum=-1;
    String groupValueAlphaSave=groupValueAlpha;
    int groupValueSave=groupValue;
    // Converting to numeric works only when the alpha value parses to a number above 0; for
    // example, "5" becomes groupValue 5. Otherwise the saved values are restored, but srvid is
    // returned all the same.
    if (toNumeric) {
      if (groupValueAlpha!=null) {
        try {
          inum=Integer.parseInt(groupValueAlpha);
        } catch (NumberFormatException e) {}
        if (inum>0) {
          groupValue=inum;
          groupValueAlpha=null;
          i=new Integer(srvid);
        } else {
          groupValueAlpha=groupValueAlphaSave;
          groupValue=groupValueSave;
          i=new Integer(srvid);
        }
      }
    } else {
      // Converting to alpha writes the number as a decimal string, for example 3 becomes "3",
      // while groupValue keeps its number. When no conversion is attempted, the result is null.
      if (groupValue>0) {
        groupValueAlpha=new Integer(groupValue).toString();
        groupValue=groupValueSave;
        i=new Integer(srvid);
      }
    }
    return i;
  }

  public int getControlValue() {
    return groupValue;
  }

  public boolean haveSameGroupValue(String s,int val){
    boolean ret=false;
    // Alpha-valued buttons compare the numeric value assigned from the group size in setProp with
    // val. Numeric buttons use the base class comparison.
    if (groupValueAlpha!=null) {
      ret=(getControlValue()==val);
    } else {
      ret=super.haveSameGroupValue(s, val);
    }
    return ret;
  }

  public JComponent getDragDropComponent() {    
    return ((PicobolRadioButton)guiComponent);
    
  }
}
