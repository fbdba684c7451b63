package com.veltera.gui.client.awt;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.RemoteVirtualKeyboard;

import java.awt.Color;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Vector;

/**
 * This is the Entry Field Remote GUI Widget.
 *
 */
public class RemoteEntryField 
extends RemoteBaseGUIControl {
	public final String rcsid = "$Id: RemoteEntryField.java 16580 2013-09-20 14:25:49Z builder $";

	private static final float DEFAULT_WIDTH_INSETS = 8.0F;
	private static final float DEFAULT_HEIGHT_INSETS = 0.6F;

	/* Signals whether this Entry Field is a Multi-line Entry Field (isTextArea is true) or not */
	private boolean              isTextArea;
	/* Is quite self-explanatory */
	boolean                      isNumeric;
	/* Signals whether the data-entry ends automatically when the field is full */
	boolean                      autoTermination;
	/* Fire a change event if any change is detected on the data of this field */
	boolean                      notifyChange;
	/* 
	 * lower means the whole data the user enters will be saved in lowercase; 
	 * obviously, should not both be lower == upper == true 
	 */
	boolean                      lower;
	boolean                      upper;
	/* Does the Return key add a new line in a multi-line field ? */
	boolean                      useReturn;
	/* Does this field handle TAB itself ? */
	boolean                      useTab;
	/* 
	 * The user cannot modify the content of this field 
	 * (which wouldn't be editable)
	 */
	boolean                      readOnly;
	/* 
	 * The chars the user types won't be shown, 
	 * '*' is displayed in their place
	 */
	boolean                      secure;
    /*
     * When entering this field, don't select all the value.
     */
    boolean                      noautosel;

	/* 
	 * Maximum number of characters the user can enter in this field.
	 * -1 means no limit 
	 */
	int                          maxText     = -1;

	/* Max number of lines which the User is allowed to enter. Useful for multi-line Entry Fields */
	int                          maxLines;
	/* Number of lines counted when Return is pressed in a multi-line Entry Field */
	int                          nLines      = 1;
	/* Position of the Cursor inside this Field */
	int                          cursorPos   = 0,
                                 cursorRowPos= 0,
                                 cursorColPos= 0;
	/* Text associated with the current selection */
	String                       selectionText = "";

	/* Internal storage for the value of a secure field*/
	StringBuffer                  secureText = new StringBuffer();


	/* 
	 * The dimensions of this field (measured in Chars and Lines). 
	 * rows is the Height, Columns is the Width 
	 */
	float                        rows,
                                 cols;
	/* Horizontal and Vertical Scrollbars */
	boolean                      hasHScrollbar,
                                 hasVScrollbar;

	/* textValue is the value last set on this field */
	String                       textValue   = "";

	/* 
	 * If this is a Numeric Entry Field, a minimum and maximum value may be defined 
	 * for the acceptable values for the data-entry 
	 */
	private int                  maxValue, 
                                 minValue;
	
	private int                  autoDecimal;

    private int                  alignment = 1;

    private PropertyChangeListener pcListener;

	private int configBcolor = -1;
	private int configFcolor = -1;
	
	private Color savebg = null;
	private Color savefg = null;
	
	/**
	 * Constructor.
	 */
	public RemoteEntryField(GuiFactoryImpl gf) {
	    super(gf);
	    configBcolor = (gf.getCsProperty().get("veltera.gui.curr_ef_bcolor", -1));
	    configFcolor = (gf.getCsProperty().get("veltera.gui.curr_ef_fcolor", -1));
	    // Keeps the focus colors in step with later changes to the two color properties.
	    gf.getCsProperty().addPropertyChangeListener(pcListener = new PropertyChangeListener() {
	        public void propertyChange(PropertyChangeEvent evt) {
	            String key = evt.getPropertyName();
	            if (gf != null && key.equals("veltera.gui.curr_ef_bcolor")) {
	                configBcolor = (gf.getCsProperty().get(key, -1));
	            } else if (gf != null && key.equals("veltera.gui.curr_ef_fcolor")) {
                    configFcolor = (gf.getCsProperty().get(key, -1));
	            }
	        }
	    });
	}

	public float getDefaultWidth() {
		return DEFAULT_WIDTH_INSETS;
	}

	public float getDefaultHeight() {
		return 1 + DEFAULT_HEIGHT_INSETS;
	}

	public void focusLost(CobolFocusEvent cfe) {
	    restoreBF();
	    if (!cfe.isGoto()) {
	    	clearSelection();
	    }
		super.focusLost(cfe);
	}
	
	/**
	 * Check the field contents when it loses the focus.
	 * The text in the field won't be set in error if not valid,
	 * but only the flag is set. The setting in error of this field
	 * is done in RemoteRecord#validate().
	 * @param opposite the opposite focus owner
	 * @return if the focus can be lost or not
	 */
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite){
        // When focus moves to another control, the configured focus colors are reverted first.
        if (opposite != this) {
            restoreBF();
        }
	    if (!check()) {
            return false;
        } else {
            return true;
        }
	}

	/**
	 * Check the field contents. The text in the field won't be set 
	 * in error if not valid, but only the flag is set to true. 
	 * The setting in error of this field
	 * is done in RemoteRecord#validate().
	 */
	private boolean check(){
	    if (isTextArea) return true;
	    PicobolMyTextField tf=(PicobolMyTextField)guiComponent;
	    if (tf == null) return true;
	    String text=tf.getText();
	    // The range check applies only when a min or max has been set, meaning they are not both
	    // 0. The text is parsed with ',' read as '.'. Unparsable text is accepted here and left to
	    // the record-level validation.
	    if (isNumeric && (minValue!=0 || maxValue!=0)) {
	        try {
	            double n = Double.parseDouble(text.replace(',', '.'));
	            if (n < minValue || n > maxValue) {
	            	return false;
	            }
	            else{
	            	return true;
	            }
	        } catch (NumberFormatException nfe) {
	        	return true;
	        }
	    }
	    // Pads the decimal part out to autoDecimal digits. With 2 decimals, "5.1" becomes "5.10"
	    // and "5" becomes "5.00".
	    if (autoDecimal>0) {
	        int idx = text.indexOf('.');
		if (idx == -1) {
		    idx = text.indexOf(',');
		}
		if (idx > -1) {
		    int diff=(text.length()-1)-idx-autoDecimal;
		    if (diff<0) {
		        tf.setText(text+ScreenUtility.getAll('0', -diff));
		    }
		}
		else{
		    tf.setText(text+"."+ScreenUtility.getAll('0', autoDecimal));
		}
	    }
	    return true;
	}
	
	/**
	 * Here goes the code to manage the pressing of a key while modifying the 
	 * contents of the Entry Field.
	 */
	public void keyPressed(KeyEvent evt) {
		boolean intKeyPressed = false;
		
		int key = evt.getKeyCode();

		boolean iSelection=hasSelection();
		
		int startSel=-1, endSel=-1;
		int secLen=-1;
		// In a secure field the component shows only '*'. The real value lives in secureText, and
		// edits must be mirrored into it at the same offsets.
		if (secure) secLen=secureText.length();
		if (iSelection) {
		    startSel=getSelectionStart();
		    endSel=getSelectionEnd();
		    // The selection is normalized so that start <= end before it is used for substring and
		    // delete.
		    if (startSel>endSel) {
				int t = startSel;
				startSel = endSel;
				endSel = t;
		    }
		}

		String txt = getText();
		
		int len = txt.length();
		
		char keyChar = evt.getKeyChar();
		
		int cp=getCaretPosition();
		
		boolean changed = false;
		
		// Process the pressed key
		switch (key) {
		case KeyEvent.VK_BACK_SPACE:
		    if (!iSelection) {
		        if (cp==0) {
				evt.consume();
				intKeyPressed = true;
				break;
		        }
		        // Backspace steps the caret back one character and then deliberately falls through
		        // into the Delete logic, which removes the character at the caret. At position 0
		        // with no selection there is nothing to remove.
		        cp--;
		    }
		case KeyEvent.VK_DELETE:
		    if (iSelection) {
				if (secure) secureText.delete(startSel, endSel);
				// In a multi-line field only secureText and the change flag are updated here. The
				// text area's own text is not rewritten.
				if (!isTextArea) {
					setText(txt.substring(0, startSel)+ txt.substring(endSel));
					setCaretPosition(startSel); 
				}
				changed=true;
		    }
		    else {
				if (cp < len) {
					// Only positions inside secureText are removed there. The mask is then rebuilt
					// one '*' shorter, so its length matches the new secure value.
					if (secure && cp<secLen) {
						secureText.deleteCharAt(cp);
						if (!isTextArea) {
							setText(ScreenUtility.getAll('*', secLen-1));
						}
					}
					else if (!isTextArea) {
						setText(new StringBuffer(txt).deleteCharAt(cp).toString());
					}
					changed=true;
				}
				if (!isTextArea) setCaretPosition(cp);
		    }
			evt.consume();
			if (changed && notifyChange) {
				try {
				    updateCursorProp();
					getParentBGW().controlfireevent(this, 
									new RemoteRecordAccept(6, 
												96, 
												4100, 
												(short)cursorPos, 
												0, true, true, true));
				} catch (IOException ex) {
					ex.printStackTrace();
				} 
			}
			
			intKeyPressed = true;
			break;
		case KeyEvent.VK_TAB:
			// If this Entry Field uses TABs, then it has another treatment for them and don't transfer the focus to the next Field as usual
			if (useTab) {
				intKeyPressed = true;
				if (rows<2) {
				    Toolkit.getDefaultToolkit().beep();
				}
			}
			break;
		case KeyEvent.VK_ENTER:
			// A single-row field, or a field without useReturn, does not treat Enter as its own
			// key. Enter then goes on to the base class key handling.
			if (rows<2 || !useReturn) {
				intKeyPressed=false;
				break;
			}
			else {
				// If we managed to get here, then this Entry Field is a Multi-line Entry Field.
				int idx = 0;
				nLines=0;
				// Counts the lines as one plus the number of '\n' characters. The event is
				// consumed once maxLines is reached, so no further newline is inserted.
				for (;idx != -1; idx = txt.indexOf('\n', idx + 1)) {
					nLines++;
				}
				// Don't allow more lines than the ones set by maxLines 
				if (nLines >= maxLines) {
					evt.consume();
				}
				intKeyPressed = true;
			}
			break;
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_RIGHT:
			intKeyPressed = true;
			break;
		case KeyEvent.VK_UP:
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_PAGE_UP:
			if (isTextArea) {
				intKeyPressed = true;
			}
			break;
		case KeyEvent.VK_END:
		case KeyEvent.VK_HOME:
			intKeyPressed = true;
			break;
		default:
			intKeyPressed = false;
			break;
		}
		
		if (intKeyPressed)
			return;

		// Only printable keys get past this point. Enter, Up, Down, Tab, Escape and keys with no
		// character are passed to the base class at the end of the method.
		if (!(key == KeyEvent.VK_ENTER
				|| key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN)
				&& key != KeyEvent.VK_TAB && key != KeyEvent.VK_ESCAPE 
				&& keyChar != KeyEvent.CHAR_UNDEFINED) {
			// consuming the event will avoid the pressed key to be added to the Entry Field
			evt.consume(); 
			
			// Check for selection
			if (iSelection) {
			    // Let's overwrite only the selected part
				try {
				    String newText="";
				    if (!readOnly && (!isNumeric || isDigit(keyChar))) {
				        if (!isTextArea) {
				            if (lower) {
				                keyChar = Character.toLowerCase(keyChar);
				            } 
				            else if (upper) {
				                keyChar = Character.toUpperCase(keyChar);
				            }				            
					    if (secure) {
						secureText.delete(startSel, endSel);
						secureText.insert(startSel, keyChar);
						keyChar='*';
					    }
					    // Replaces the selection with the single typed character, or with '*' in a
					    // secure field, and places the caret right after it.
					    newText=txt.substring(0, startSel)+keyChar+txt.substring(endSel);
					    setText(newText);
					    setCaretPosition(startSel+1);
				        }
				        if (notifyChange) {
				            updateCursorProp();
				            getParentBGW().controlfireevent(this, 
		                                new RemoteRecordAccept(6, 
		                                        96, 
		                                        4100, 
		                                        (short)cursorPos, 
		                                        0, true, true, true));
				        }
					    // newText stays empty for multi-line fields, so auto-termination after
					    // replacing a selection applies only to single-line fields.
					    if (maxText > 0 && maxText==newText.length()) {
							if (autoTermination) {
								RemoteVirtualKeyboard vk=gf.getRemoteVirtualKeyboard();
								intKeyPressed(vk.getAutoTerminated(), true, null);
							}
							else if (prompt) {
							    intKeyPressed(VirtualKeyboard.getStandardNext(), true, null);
							}
					    }
						intKeyPressed = true;
				    }
				} catch (IOException ex) {
				    ex.printStackTrace();
				} 
		    }
			// There's no selection
		    else { // handle length limitations
				try {
				    // Typing is refused once the field holds maxText characters. maxText of -1 or
				    // 0 means no limit.
				    if (maxText > 0 && len >= maxText) {
				        evt.consume();
				        return;
				    }
				    if (isNumeric && !isDigit(keyChar)) {
				        evt.consume();
				        return;
				    }
				    if (readOnly) return;
				    if (!isTextArea) {
						if (lower) {
						    keyChar = Character.toLowerCase(keyChar);
						} 
						else if (upper) {
						    keyChar = Character.toUpperCase(keyChar);
						}
						txt = insertAt(txt, keyChar, cp);

						if (secure) {
							secureText.insert(cp, keyChar);
							setText(ScreenUtility.getAll('*', secureText.length()));
						    }
						else setText(txt);

						setCaretPosition(cp+1);
				    }
				    ((RemoteDisplayWindow)parentWindow).stopTimer();
				    if (notifyChange) {
				        updateCursorProp();
				        getParentBGW().controlfireevent(this, 
	                                new RemoteRecordAccept(6, 
	                                        96, 
	                                        4100, 
	                                        (short)cursorPos, 
	                                        0, true, true, true));
				    }
				    // len is the length before the insertion, so len == maxText-1 means this
				    // keystroke has just filled the field. That triggers auto-termination, or a
				    // move to the next field when prompt is set.
				    if (maxText > 0 && len == maxText - 1) {
						if (autoTermination) {
							RemoteVirtualKeyboard vk=gf.getRemoteVirtualKeyboard();
							intKeyPressed(vk.getAutoTerminated(), true, null);
						}
						else if (prompt) {
						    intKeyPressed(VirtualKeyboard.getStandardNext(), true, null);
						}
				    }
				    else if (autoDecimal>0) {
						int idx; 
						String t = getText();
						idx = t.indexOf('.');
						if (idx == -1) {
							idx = t.indexOf(',');
						}
						if (idx > -1) {
							int diff=(t.length()-1)-idx-autoDecimal;
							if (diff>=0){
							    intKeyPressed(VirtualKeyboard.getStandardNext(), true, null);	
							}
						}
				    }
				} catch (IOException ex) {
				    ex.printStackTrace();
				} 
		    }
			return;
		} 
		
		evt.consume();
		super.keyPressed(evt);
	}

	private int getSelectionStart() {
	    if (guiComponent==null) return -1;
	    if (isTextArea) {
			return ((TextArea) getComponent()).getSelectionStart();
	    }
		return ((PicobolMyTextField) getComponent()).getSelectionStart();	
	}

	private int getSelectionEnd() {
	    if (guiComponent==null) return -1;
	    if (isTextArea) {
			return ((TextArea) getComponent()).getSelectionEnd();
	    }
		return ((PicobolMyTextField) getComponent()).getSelectionEnd();	
	}

	private boolean hasSelection() {
	    if (guiComponent==null) return false;
	    if (isTextArea) {
	        PicobolTextArea c=((PicobolTextArea) getComponent());
		return c.getSelectionStart()!=c.getSelectionEnd();
	    }
	    PicobolMyTextField c=(PicobolMyTextField) getComponent();
	    return c.hasSelection();	
	}

	/**
	 * Returns the string resulting from inserting c in s at i-th position.
	 */
	private String insertAt(String s, char c, int at) {
		return new StringBuffer().append(s).insert(at, c).toString();
	}

	private int getCaretPosition(){
	    if (guiComponent==null) return -1;
	    if (isTextArea) {
			return ((TextArea) getComponent()).getCaretPosition();
	    }
		return ((PicobolMyTextField) getComponent()).getCaretPosition();
	}

	private void setCaretPosition(int pos){
	    if (guiComponent==null) return;
	    if (isTextArea) {
			((TextArea) getComponent()).setCaretPosition(pos);
	    }
	    else {
	        ((PicobolMyTextField) getComponent()).setCaretPosition(pos);
	    }
	}

	/**
	 * Characters allowed in a numeric field: digits, signs, '.', ',', blank and '/'.
	 */
	private boolean isDigit(char c){
	    return Character.isDigit(c) // Standard check
	               || c == '-' || c == '+' // plus and minus sign
	               || c == '.' || c == ',' // decimal separators
	               || c == ' ' // blank
	               || c == '/'; // slash
	}

	public void displayProp() {}

	/**
	 * Pixel height for a height in lines. A single-line field gets 2 extra pixels.
	 */
	public int getGUIControlHeight(float reqH) {
		int result = (int) (font.getHeight() * reqH) ;
		if (!isTextArea) {
			result+=2;
		}
		return result;
	}

	public int getGUIControlWidth(float reqW) {
		int result = 0;
		result = (int) (font.getWidth() * reqW);
		result += DEFAULT_WIDTH_INSETS;
		return result;
	}

	/**
	 * Get the property with the specified key in this GUI Widget.
	 */
	public String getProp(int key) {
		switch (key) {
		case 54:
		    updateCursorProps();
		    return "" + cursorColPos;
		case 59:
			updateCursorProps();
			return "" + cursorPos;
		case 60:
		    updateCursorProps();
		    return "" + cursorRowPos;
		case 147:
			return "" + (maxText == -1 ? 0 : maxText);
		case 216:
			return getSelectedText();
		default:
			return super.getProp(key);
		}
	}

	/**
	 * An Entry Field has no title.
	 */
	public String getTitle() {
		return null;
	}
	
	/**
	 * Get the text entered in this Entry Field.
	 */
	public String getValue() {	    
	    if (secure) {
		return secureText.toString();
	    }
	    return getText();
	}

	private String getText(){
	    if (guiComponent==null) return "";
	    if (isTextArea) {
	        return ((TextArea) getComponent()).getText();
	    }
	    return((PicobolMyTextField)getComponent()).getText();
	}

	/**
	 * Initialize this RBGW.
	 */
	public void initialize() {
		if (guiComponent != null){
			return;
		}
		entryFieldInit();
	}

	/**
	 * Here the initialization code of this Remote Entry Field takes place.
	 */
	void entryFieldInit() {
	    // Check the Height and the various kinds of Scrollbars 
	    // in order to see whether to use a normal Entry Field or a TextArea 
		if (rows < 2 && !hasHScrollbar && ! hasVScrollbar) {
			// Use normal Entry Field
		    PicobolMyTextField tf=new PicobolMyTextField();
			guiComponent = tf;
			tf.addGUIKeyListener(this);
	        tf.setAlignment(alignment);
			isTextArea = false;
		}
		else {
			// Use TextArea Entry Field
			int scrolls = TextArea.SCROLLBARS_NONE; 
			// Both Scrollbars
			if (hasVScrollbar && hasHScrollbar) {
				scrolls = TextArea.SCROLLBARS_BOTH;
			}
			// Only Vertical Scrollbar
			else if (hasVScrollbar) {
				scrolls = TextArea.SCROLLBARS_VERTICAL_ONLY;
			}
			
			// Only Horizontal Scrollbar
			else if (hasHScrollbar) {
				scrolls = TextArea.SCROLLBARS_HORIZONTAL_ONLY;
			}

			// Set Text and Dimensions of TextArea
			guiComponent = new PicobolTextArea(this, textValue, (int) rows, (int)cols, scrolls);
			guiComponent.addKeyListener(this);

			isTextArea = true;
		}
		
		super.intInitialize();

		// Correct the size of the Field
		intSetRowsCols(rows, cols);

		// Set the text that has to be displayed in the Entry Field box
		// (quite self-explanatory)
		setValue(textValue);

		if (readOnly && guiComponent!=null){
		    if (isTextArea) ((PicobolTextArea)guiComponent).setEditable(false);
		    else ((PicobolMyTextField)guiComponent).setEditable(false);
		}
	}

	public void focusGained(CobolFocusEvent cfe){
	    if (cfe.isGoto()) {
	        setconfigBF();
	    }
	    super.focusGained(cfe);
	}
	
	protected void intFocusGained(boolean receivedFromGotoWidget){
		if(!receivedFromGotoWidget){
			setconfigBF();
		}
		// A non-zero cursorPos is 1-based, so the caret is placed at cursorPos-1.
		if (cursorPos > 0) setCaretPosition(cursorPos-1);
		if (!noautosel){
			RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
			if (rdw != null) {
				// The whole text is selected on entry only when the focus arrives from a different
				// control.
				if(rdw.getPreviousFocusOwner() != this){
					selectAll();
				}
			}
		}
	}

	private String getSelectedText(){
	    if (guiComponent==null) return "";
	    if (isTextArea) return ((TextArea)getComponent()).getSelectedText();
	    return ((PicobolMyTextField)getComponent()).getSelectedText();
	}
	
	private void selectAll(){
	    if (guiComponent==null) return;
	    if (isTextArea) ((TextArea)getComponent()).selectAll();
	    else ((PicobolMyTextField)getComponent()).selectAll();
	}
	
	public boolean isSelfAct() {
		return false;
	}

	/**
	 * Set the 'border' property of this BLS Entry Field. 
	 * It means nothing to do anything here.
	 * @param isBorder whether the field has a border
	 */
	public void setBorder(boolean isBorder) {}

	public float remInsets(float v) {
		float result = v;
		if (isTextArea && result >= 0.3F) {
			result -= 0.3F;
		}
		return result;
	}

	/**
	 * Set the Internal Index for this BLS Entry Field. 
	 * It means nothing to do anything here.
	 * @param ary The List of the Internal Indices currently selected
	 */
	public void setElementAt(int[] ary) {}

	/**
	 * Set the 'image' property of this BLS Entry Field. 
	 * It means nothing to do anything here.
	 * @param img the Identifier of the Image within the Application
	 */
	public void setImage(int viewWidth, int viewHeight, int img, int flags){}

	/**
	 * Set the property with the specified key in this GUI Widget.
	 * Returns "1" if the property was set, "0" otherwise.
	 */
	public String setProp(Integer key, String value, int flags){
		// The value is parsed as a double and truncated to an int. An unparsable value leaves
		// intValue at -1 and sets the property only where parseError is ignored: max lines (145),
		// which then becomes -1, and selection text (216).
		String ret = "0";
		int intValue = -1;
		boolean parseError=false;
		try {
			intValue = (int) Double.parseDouble(value);
		} 
		catch (NumberFormatException nfe) {
		    parseError=true;
		}
		switch (key.intValue()) {
		case 60:
			if (!parseError) {
				cursorRowPos = intValue;
				ret = "1";
			}
			break;
		case 59:
			if (!parseError) {
				cursorPos = intValue;
				// A cursor position of -1 selects the whole text instead of moving the caret.
				if (cursorPos==-1 && guiComponent!=null){
					selectAll();
				}
				else setCursorPos();
				ret = "1";
			}
			break;
		case 3:
		    if (!parseError) {
				setStyle(147456, true);
				autoDecimal=intValue;
				ret = "1";
		    }
			break;
		case 54:
		    if (!parseError) {
		    	cursorColPos = intValue;
		    	setCursorRowColPos();
		        ret = "1";
		    }
		    break;
		case 147:
			if (!parseError) {
				maxText = intValue;
				ret = "1";
			}
			break;
		case 145:
			maxLines = intValue;
			ret = "1";
			break;
		case 148:
			if (!parseError) {
				maxValue = intValue;
				ret = "1";
			}
			break;
		case 152:
			if (!parseError) {
				minValue = intValue;
				ret = "1";
			}
			break;
		case 216:
		    selectionText=value;
		    ret="1";
		    break;
		default:
			return super.setProp(key, value, flags);
		}
		return ret;
	}

	/**
	 * Here we can set the Rows and Columns properties for this Entry Field.
	 * @param ld the number of Rows for this Entry Field
	 * @param rd the number of Columns for this Entry Field
	 */
	public void setRowsCols(float ld, float rd) {
		if (ld < 1){
			rows = 1;
		}
		else{
			rows = ld;
		}
		if (rd < 1){
			cols = 1;
		}
		else{
			cols = rd;
		}
		intSetRowsCols(rows, cols);

		if (maxText==-1 && ld>0 && rd>0) {
			maxText=((int)ld)*((int)rd);
		}
	}

	public void setSize(int width, int height, boolean global) {
		super.setSize(width, height, global);
		// Derives a default max length from the pixel size: whole characters per line times lines,
		// with at least one line.
		if (maxText==-1) {
			int l=height/font.getHeight();
			if (l==0) l=1;
			maxText=(width/font.getWidth())*l;
		}
	}
	/**
	 * Internal Rows and Columns setting. 
	 */
	private void intSetRowsCols(float ld, float rd) {
	    if (guiComponent!=null) {
		if (isTextArea) {
			((TextArea) getComponent()).setRows((int) ld);
			((TextArea) getComponent()).setColumns((int) rd);
		}
		else{
			((PicobolMyTextField) getComponent()).setRows(ld);
			((PicobolMyTextField) getComponent()).setColumns((int) rd);
		}
	    }
	}

	/**
	 * Here we set the style properties for this BLS Entry Field.
	 */
	public void setStyle(int name, boolean isStyle){
		if ((name & 0xe0) == 224) {
			hasVScrollbar = isStyle;
		}
		if ((name & 0x20000) == 131072) {
			isNumeric = isStyle;
		}
		if ((name & 0x8000) == 32768) {
			notifyChange = isStyle;
		}
		// The lowercase and uppercase styles exclude each other. Turning one on turns the other
		// off.
		if ((name & 0x800) == 2048) {
		    lower = isStyle;
		    if (isStyle) {
				upper = !isStyle;
		    }
		}
		if ((name & 0x400) == 1024) {
		    upper = isStyle;
		    if (isStyle) {
				lower = !isStyle;
		    }
		}
		if ((name & 0x100) == 256) {
			useReturn = isStyle;
		}
		if ((name & 0x200) == 512) {
			useTab = isStyle;
		}
		if ((name & 0x2000) == 8192) {
			readOnly = isStyle;
	        if (guiComponent!=null) {
	            if (isTextArea) ((PicobolTextArea)guiComponent).setEditable(!isStyle);
	            else ((PicobolMyTextField)guiComponent).setEditable(!isStyle);
	        }
		}
		if ((name & 0x10000) == 65536) {
			secure = isStyle;
		}
		if ((name & 0x4000) == 16384) {
		    autoTermination = isStyle;
		}
        if ((name & 0x1000) == 4096) {
            noautosel = isStyle;
        }
		// The alignment bits are tested in the order 4, 2, 1, so the lowest bit that is set wins.
		if ((name & 4) == 4) {
		    alignment=0;
			if (guiComponent!=null && !isTextArea) {
			    ((PicobolMyTextField)guiComponent).setAlignment(alignment);
			}		    
		}
		if ((name & 2) == 2) {
		    alignment=2;
			if (guiComponent!=null && !isTextArea) {
			    ((PicobolMyTextField)guiComponent).setAlignment(alignment);
			}		    
		}
		if ((name & 1) == 1) {
		    alignment=1;
			if (guiComponent!=null && !isTextArea) {
			    ((PicobolMyTextField)guiComponent).setAlignment(alignment);
			}		    
		}
	}

	/**
	 * Sets the Title (Label) for this BLS Entry Field.
	 * @param pText the Title to set to this Entry Field
	 */
	public void setTitle(String pText) {}

	/**
	 * Sets the Entry Field text value for this BLS Entry Field.
	 */
	public String setValue(String val) {
		textValue = val;
		if (upper) val = val.toUpperCase();
        if (lower) val = val.toLowerCase();
        if (secure) {
        	secureText = new StringBuffer(val.trim());
        	val = ScreenUtility.getAll('*', val.trim().length());
        }
		setText(val.trim());
		return val;
	}

	private void clearSelection(){
	    if (guiComponent==null) return;
	    if (isTextArea)  ((PicobolTextArea)guiComponent).select(0, 0);
	    else {
	        PicobolMyTextField tf = (PicobolMyTextField)guiComponent;
	        tf.unselect();
	    }
	}

	private void setText(String text){
	    if (guiComponent==null) return;

	    if (isTextArea) {
	        PicobolTextArea ta=(PicobolTextArea)guiComponent;
	        // Replacing the text area's text would move the caret, so the old caret is restored.
	        // It is ignored if that position no longer fits the text.
	        int currCaretPos=ta.getCaretPosition();
	    	ta.select(0, 0);
	        ta.setText(text);
	        try{
	        	ta.setCaretPosition(currCaretPos);
	        }catch (Exception e) {
			}
	    }
	    else {
	        PicobolMyTextField tf = (PicobolMyTextField)guiComponent;
	        tf.unselect();
	        tf.setText(text);
	    }
	}

	/**
	 * Turns the 1-based cursorRowPos and cursorColPos into a 1-based cursorPos and moves the caret
	 * there. Row 0 means the start of the text.
	 */
	private void setCursorRowColPos(){
       if (guiComponent==null) return;
	   if (cursorRowPos==0){
			cursorPos=0;
			setCursorPos();
			return;
		}
	    int [][]rowIdxs=getLineOffsets();
	    if (rowIdxs.length==0) return;
	    cursorPos=1;
	    int currLine=0;
	    // A row past the last line puts the cursor after the end of the last line. That line's end
	    // is length+1, so cursorPos ends up at length+2, and setCursorPos falls back to the text
	    // length when the caret rejects it.
	    if (cursorRowPos>rowIdxs.length) {
	        currLine=rowIdxs.length-1;
		cursorPos=rowIdxs[currLine][1]+1;
	    }
	    else {
		if (cursorRowPos>0) {
		    currLine=cursorRowPos-1;
		    cursorPos=rowIdxs[currLine][0];
		}
		// A column past the line's length clamps to just after the line's last character. Column 0
		// or a negative column goes to the first character of the line.
		int currLineLen=rowIdxs[currLine][1]-rowIdxs[currLine][0];
		if (cursorColPos>currLineLen) {
			cursorPos+=(currLineLen+1);
		}
		else if (cursorColPos>0) {
		    cursorPos+=cursorColPos;
		}
		else cursorPos++;
	    }
	    setCursorPos();
	}

	/**
	 * cursorPos is 1-based, and 0 is treated as 1. If the component rejects the position with
	 * IllegalArgumentException, the caret goes to the end of the text instead.
	 */
	private void setCursorPos(){
	    if (cursorPos==0) cursorPos=1;
	    if (guiComponent==null) return;
	    try {
	        setCaretPosition(cursorPos-1);
	    } catch (java.lang.IllegalArgumentException iae) {
	        setCaretPosition(getText().length());
	    }
	}

	/**
	 * Recomputes the 1-based cursor, row and column properties from the 0-based caret. cursorPos
	 * is always caret+1. The row is found by skipping every line whose end is before the caret.
	 */
	private void updateCursorProps(){
	    if (guiComponent==null) return;
	    int cp=getCaretPosition();
	    cursorPos=cp+1;
	    int [][]rowIdxs=getLineOffsets();
	    int curLine=0,i=0;
	    while (i<rowIdxs.length && cp>rowIdxs[i][1]) {
	        i++;
		curLine++;
	    }
	    cursorRowPos=curLine+1; 
	    cursorColPos=cp;
	    // On the first line the column is caret+1. On later lines it is the caret minus the
	    // previous line's newline index, which is already 1-based. For "ab\ncd" with the caret at
	    // 4, the column is 4-2 = 2.
	    if (curLine>0) {
		cursorColPos=cursorColPos-rowIdxs[curLine-1][1];
	    }
	    else cursorColPos++;
	}

	/**
	 * This is the cheap variant used while typing. It updates only cursorPos, for the change
	 * event, and leaves row and column untouched.
	 */
	private void updateCursorProp(){
	    if (guiComponent==null) return;
	    int cp=getCaretPosition();
	    cursorPos=cp+1;
	}

	/**
	 * Splits the current text at '\n' into one {start, end} pair per line, where end is the index
	 * of the newline, or length+1 for the last line. Text "ab\ncd" gives {0,2} and {3,6}. Empty
	 * text still gives one line {0,1}, so the result always has at least one entry.
	 */
	private int [][] getLineOffsets() {
	    Vector lines= new Vector();
	    String text=getText();
	    int len=text.length();
	    int lineCount=0,end=0;
	    for (int offset=0; offset<=len; offset=end+1){
		end = text.indexOf('\n', offset);
		if (end < 0) end = len+1;
		lineCount++;
		lines.addElement(new int[] {offset, end});
	    }
	    int [][]lineOffsets=new int[lineCount][2];
	    lines.toArray(lineOffsets);
	    return lineOffsets;
	}

	public boolean isInputField() {
		return true;
	}

	protected float paramgetDefaultWidth(ParamElementSize ps, int msgid){
		if (ps.sizes > 0){
			return ps.sizes;
		}
		if (ps.ccOlen != -1){
			return ps.ccOlen;
		}
		if (ps.ccIlen != -1){
			return ps.ccIlen;
		}
		return super.paramgetDefaultWidth(ps, msgid);
	}
	
	public String getType() {
		if (isTextArea){
			return "textarea";
		}
		return "entryfield";
	}
	
	public GuiFactoryImpl getGuiFactory(){
		return gf;
	}
	
	/**
	 * Applies the configured focus colors and saves the current ones. -1 means no color is
	 * configured.
	 */
	private void setconfigBF(){
        if (guiComponent==null) return;
		if (configBcolor != -1){
			savebg = guiComponent.getBackground();
			guiComponent.setBackground(gf.getRemotePalette().getDefaultColor(configBcolor));
		}
		if (configFcolor != -1){
			savefg = guiComponent.getForeground();
			guiComponent.setForeground(gf.getRemotePalette().getDefaultColor(configFcolor));
		}		
	}
	
	private void restoreBF(){
        if (guiComponent==null) return;
        // Restores the saved colors only when a configured color was applied and saved.
        if (configBcolor != -1 && savebg != null){
			guiComponent.setBackground(savebg);
		}
		if (configFcolor != -1 && savefg != null){
			guiComponent.setForeground(savefg);
		}		
	}
	
	/**
	 * Removes the property listener added in the constructor, so the shared properties object no
	 * longer holds on to this field.
	 */
	public void destroy(){
		if (gf != null && gf.getCsProperty() != null){
			gf.getCsProperty().removePropertyChangeListener(pcListener);
		}
		pcListener = null;
		super.destroy();
	}
	
}
