/*
 * Wraps a TerminalAccept input field as a control on a remote character terminal window. Options
 * such as auto termination, update, prompt, case, full, required, zero fill, cursor and
 * justification are kept in fields, and each setter mirrors its value onto the TerminalAccept once
 * it exists. Setters called before initialize only record the value; initialize then creates the
 * component, replays every recorded option onto it and adds a text listener that routes terminated
 * input back into this control's key handling. Values go through the TerminalAccept when present
 * and through the base display value otherwise, and focus loss or deactivation writes a packed
 * cursor position into the parent RemoteDisplayWindow.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.TerminalAccept;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

public class RemoteTerminalAccept extends RemoteTerminalDisplay {

	protected boolean autoTermination;
	protected boolean update;
	protected boolean prompt;
	protected boolean upper;
	protected boolean lower;
	protected boolean full;
	protected boolean required;
	protected boolean zeroFill;
	protected int cursor;
	protected char promptChar;

	private String editPict;
	private boolean decPointComma;
	private boolean noAutoClear;
	private boolean isOnScreenSection;

	/**
	 * 
	 * RemoteTerminalAccept.
	 * 
	 */
	public RemoteTerminalAccept(GuiFactoryImpl gf)
	{
		super(gf);	
		// Read once from the client properties with a default of false; only refreshValue consults
		// it.
		noAutoClear = gf.getCsProperty().get("veltera.terminal.no_autoclear", false);
	}
	
	

	/**
	 * setValue.
	 */
	public String setValue(String cSetValue) {
		// Before initialize the component is null, so the value is kept by the base class;
		// initialize later passes it to the new TerminalAccept as its initial text.
		if(guiComponent ==null)
			super.setValue(cSetValue);
		else
			((TerminalAccept)guiComponent).setValue(cSetValue);
		return null;
	}

	/**
	 * refreshValue.
	 */
	public String refreshValue(String cSetValue) {
		if(guiComponent ==null)
			super.setValue(cSetValue);
		else
		{
			TerminalAccept acc = (TerminalAccept)guiComponent;
			acc.saveBGandAttr();		
			// With the default property value false the text is always replaced; when no_autoclear
			// is on, only update fields are refreshed and other fields keep what the user typed.
			// Saving and restoring background and attributes around the change keeps the field's
			// look unchanged.
			if (!noAutoClear || update) { // clear value
			    acc.setValue(cSetValue);
			}
			acc.restoreBGandAttr();	
		}
		return null;
	}

	/**
	 * getValue.
	 */
	public String getValue() {
		if(guiComponent ==null)
			return super.getValue();
		
		// Copies the live component text into the base value first, so the base class and this
		// method return the same content.
		super.setValue( ((TerminalAccept)guiComponent).getValue());		
		return super.getValue(); 
	}


	/**
	 * keyPressed.
	 * 
	 * 
	 * @param e
	 */
	 public void keyPressed(java.awt.event.KeyEvent e)
	{		
		// Any key without Alt or Ctrl stops the parent window's timer, even keys that are consumed
		// below.
		if (parentWindow != null && !e.isAltDown() && !e.isControlDown()) {
			((RemoteDisplayWindow)parentWindow).stopTimer();
		}	  
		switch (e.getKeyCode())
		{
		    // These editing keys stay inside the field and return early, unless the virtual
		    // keyboard maps them to an exception or termination key; in that case they break out
		    // and reach the base keyPressed.
		    case KeyEvent.VK_END:						 		
		    case KeyEvent.VK_HOME:			    
            case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_DELETE: {	
                int inputkey = gf.getRemoteVirtualKeyboard().mapKey(e,e.getKeyCode());
                if (VirtualKeyboard.exception(inputkey) < 0 && VirtualKeyboard.termination(inputkey) < 0) {
                    return;
                }
            }
            break;
            case KeyEvent.VK_LEFT:						 		
		    case KeyEvent.VK_RIGHT:	{
		        int inputkey = gf.getRemoteVirtualKeyboard().mapKey(e,e.getKeyCode());
		        // Left and right never fall through to the final base call: they are forwarded
		        // only when mapped to an exception or termination key and their editing code is
		        // neither of the two values tested.
		        boolean decompressMode = VirtualKeyboard.editing(inputkey) == 589824;
		        if (!decompressMode) {
		            decompressMode = VirtualKeyboard.editing(inputkey) == 655360;
		        }		     
                if (!decompressMode && 
                        (VirtualKeyboard.exception(inputkey) >= 0 || VirtualKeyboard.termination(inputkey) >= 0)) {
                    super.keyPressed(e);
                }
                return;
		    }
		}
	    
	    super.keyPressed(e);
	}

 
 	 protected void setEditPict(String pict,boolean isDec)
	{
	
	  // Stored so that initialize can pass the picture and decimal-point-comma flag; when the
	  // component already exists they are applied at once.
	  editPict = pict;
	  decPointComma = isDec;

	  TerminalAccept acc = (TerminalAccept)guiComponent;
	  if (acc != null)
	     acc.setPicture(editPict,decPointComma);
	}
 	 
	public void initialize() {
		TerminalAccept acc = new TerminalAccept(gf);
		setComponent(acc);
		intInitialize();
		
		// Assumes parentWindow is set and is a RemoteDisplayWindow by the time initialize runs.
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;

		if(isNumeric) acc.setNumeric( true);
		acc.setNational(isNational);
		acc.initialize(rdw.mainWindow.getCharTerminal(), getColumn(), getLine(), super.getValue(),
				getLength(), editPict, decPointComma);		
		
		guiComponent.addKeyListener(this);
		if(getNoecho())  acc.setNoEcho(true);

		if(isUnderline)acc.setUnderline(true);
		if(isBold)acc.setBold(true);
		if(isBlink)acc.setBlink(true);
		if(autoTermination)acc.setAuto(true);
		if(update)acc.setUpdate(true);
		// A prompt char of 0 means none was set, so the component keeps its own default.
		if(promptChar != (char)0)acc.setPromptChar(promptChar);
		if(prompt)acc.setPrompt(true);
		if(upper)acc.setUpper(true);
		if(lower)acc.setLower(true);
		if(full)acc.setFull(true);
		if(required)acc.setRequired(true);
		if(zeroFill)acc.setZeroFill(true);
		if(cursor > 0)acc.setCursorPos(cursor);
		acc.setJustification(just);
	
		acc.addTextListener(new PicobolTextListener() {
			public void textChanged(PicobolTextEvent e) {}
			public void valueIncrementing(PicobolTextEvent e) {}
			public void valueDecrementing(PicobolTextEvent e) {}
			// With auto termination, the keyboard's auto-terminated key is reported through
			// intKeyPressed with the flag true.
			public void inputTerminated(PicobolTextEvent e) {		
			    // auto_term- tutti i tasti diventano un Act
				RemoteTerminalAccept.this.intKeyPressed(gf.getRemoteVirtualKeyboard().getAutoTerminated(),true,null);
			}
			public void iconClicked(PicobolTextEvent e) {
			}
			public void iconDoubleClicked(PicobolTextEvent e) {
			}
			public void inputTerminated(KeyEvent e) {
				// Keys with either of the two tested editing codes go to superkeyPressed, which
				// forwards them only in the cases it checks; all other keys are mapped and passed
				// to intKeyPressed with the flag false.
				int inputkey = gf.getRemoteVirtualKeyboard().mapKey(e, e.getKeyCode());
				if(VirtualKeyboard.editing(inputkey)  == 589824  || 
						VirtualKeyboard.editing(inputkey)  == 655360) { // zoom
					RemoteTerminalAccept.this.superkeyPressed(e);
				} else {
					// Normal terminated input - i tasti non diventano un Act
					RemoteTerminalAccept.this.intKeyPressed(gf.getRemoteVirtualKeyboard().mapKey(e),false,null,false);
				}
			}
		});


		guiComponent.setVisible(true);
		// The first draw is wrapped in a save and restore of background and attributes, as in
		// refreshValue.
		acc.saveBGandAttr();		
		acc.display();		
		acc.restoreBGandAttr();
	}

	

	/**
	 * isInputField.
	 */
	public boolean isInputField() {
		return true;
	}

	

	/**
	 * focusGained.
	 */
	public void focusGained(CobolFocusEvent e)
	{
		TerminalAccept acc = (TerminalAccept)guiComponent;
		if(acc != null) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			// A non-update field is cleared when focus arrives from another control; focus
			// returning from this same control keeps the typed content.
			if(!update && rdw.getPreviousFocusOwner() != this){ // accept non update
				acc.clear();	
			}
			acc.focusGained(e);
		}
		super.focusGained(e);
	}	

	/**
	 * focusLost
	 */
	public void focusLost(CobolFocusEvent e) {
		TerminalAccept acc = (TerminalAccept)guiComponent;
		if(acc != null) {
			acc.focusLost(e);
		}
		super.focusLost(e);
	}

	 protected boolean  requestFocusLostComponent(RemoteBaseGUIControl sourceControl,MouseEvent e,RemoteRecordAccept ma)
		{
		 	// The cursor is saved before any check, so a refused focus change still records the
		 	// position.
		 	saveCursorValue();
			TerminalAccept acc = (TerminalAccept)guiComponent;
			// Since && binds before ||, this returns true when the source control is self-acting
			// or when there is no component; otherwise a non-null message from check() shows an
			// error dialog and returns false to keep focus here.
			if (sourceControl != null && sourceControl.isSelfAct() || acc == null)
				return true;     
			String msg = acc.check();			
			if(msg != null) {			    
				JOptionPane.showMessageDialog(null,msg,"!!!", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			return true;
		}
	public void setIsNumeric(boolean isNumeric)
	{
		
		TerminalAccept acc = (TerminalAccept)guiComponent;
		super.setIsNumeric(isNumeric);
		if (acc != null)
			acc.setNumeric(isNumeric);
	}



	public void setNoEcho(boolean v)
	{
		TerminalAccept acc = (TerminalAccept)guiComponent;
		super.setNoecho(v);
		if (acc != null)
			acc.setNoEcho(v);
	}

	public void setUnderline(boolean v)
	{
		TerminalAccept acc = (TerminalAccept)guiComponent;
		super.setUnderline(v);
		if (acc != null)
			acc.setUnderline(v);
	}

	public void setBlink(boolean v)
	{
		TerminalAccept acc = (TerminalAccept)guiComponent;
		super.setBlink(v);
		if (acc != null)
			acc.setBlink(v);
	}

	public void setVisible(boolean b)
	{
		// Requires initialize to have run, since guiComponent is used without a null check.
		guiComponent.setVisible(b);
		super.setVisible(b);
	}

	
	public void setLocation(int column, int line)
	{	  
		super.setLocation(column, line);		
	}

	
	public void setCursor(int cursor)
    {
		TerminalAccept acc = (TerminalAccept)guiComponent;
		this.cursor = cursor;
		if (acc != null)
			acc.setCursorPos(this.cursor);
	
	}

	public void setPromptChar(char promptChar) {
		TerminalAccept acc = (TerminalAccept)guiComponent;
		this.promptChar = promptChar;
		if (acc != null)
			acc.setPromptChar(this.promptChar);		
	}

	protected float paramgetDefaultWidth(ParamElementSize paramElementSize, 	int pictureSize) {
        // Width precedence: a positive sizes value, then the first of ccPIClen, ccOlen and ccIlen
        // that is not -1, then the base default; for example sizes 0, ccPIClen -1 and ccOlen 12
        // give 12.
        if (paramElementSize.sizes > 0) {
   	     return paramElementSize.sizes;
           } else if (paramElementSize.ccPIClen != -1) {
   	     return paramElementSize.ccPIClen;
           } else if (paramElementSize.ccOlen != -1) {
   	     return paramElementSize.ccOlen;
           } else if (paramElementSize.ccIlen != -1) {
   	     return paramElementSize.ccIlen;
           } else {
   	     return super.paramgetDefaultWidth(paramElementSize,pictureSize);
           }		
	}

	
	/**
	 * setStyle
	 *
	 *
	 * @param style
	 */
	public void setStyle(int style,boolean set) {
		// Each tested bit only switches its option on and none is cleared here, whatever the value
		// of set; set is only passed on to the base class.
		if ((style & 0x1) == 0x1) {
			TerminalAccept acc = (TerminalAccept)guiComponent;
	    	autoTermination = true;
			if (acc != null)
				acc.setAuto(autoTermination);		
		}

		if ((style & 0x2000) == 0x2000) {
			TerminalAccept acc = (TerminalAccept)guiComponent;
	    	update = true;
			if (acc != null)
				acc.setUpdate(update);	 
		}

		if ((style & 0x200) == 0x200) {
			TerminalAccept acc = (TerminalAccept)guiComponent;
	    	prompt = true;
			if (acc != null)
				acc.setPrompt(prompt);
		}

		if ((style & 0x4000) == 0x4000) {
			TerminalAccept acc = (TerminalAccept)guiComponent;
			upper = true;
			if (acc != null)
				acc.setUpper(upper);	
		}

		if ((style & 0x40) == 0x40) {
			TerminalAccept acc = (TerminalAccept)guiComponent;
			lower = true;
			if (acc != null)
				acc.setLower(lower);	
		}

		if ((style & 0x10000) == 0x10000) {
			TerminalAccept acc = (TerminalAccept)guiComponent;
	    	full = true;
			if (acc != null)
				acc.setFull(full);	
		}
		// Either of two bits marks the field as required.
		if ((style & 0x20000) == 0x20000
				|| (style & 0x100000) == 0x100000) {
			TerminalAccept acc = (TerminalAccept)guiComponent;
			required = true;
			if (acc != null)
				acc.setRequired(required);	
		}
		

		if ((style & 0x40000) == 0x40000) {
			TerminalAccept acc = (TerminalAccept)guiComponent;
	    	zeroFill = true;
			if (acc != null)
				acc.setZeroFill(zeroFill);	
		}

		super.setStyle(style, set);
	}	

	public int getCursor()
	{
	  TerminalAccept acc = (TerminalAccept)guiComponent;
	  if (acc != null)
		  return acc.getCursorPos();
	  // Returns -1 while the control has no component.
	  return -1;
	}
	
    public void setCursorValue(RemoteDisplayWindow parentwindow) {
        parentwindow.setCursorValue(getCursor());
    }

    // line in the high 16 bits, column just past the field in the low bits
    private void saveCursorValue() {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
		if (rdw != null && ((RemoteBaseGUIControl)rdw.getFocusOwner() == this)) {
            rdw.setCursorValue((getLine()+1) << 16 | (getColumn() + getLength() + 1));
	    }        
    }
    
   protected boolean requestFocusLostComponent(RemoteBaseGUIWindow currentwindow) {      
       saveCursorValue();
       return true;
   }
   
   public void setActiveAccept(boolean active,ArrayList listOfActionTraigger) {
       // The position is saved only when the accept is being deactivated.
       if (!active) {
           saveCursorValue();
       }
       super.setActiveAccept(active, listOfActionTraigger);
   }
   
   public void intFocusGained(boolean focusby) {
		TerminalAccept acc = (TerminalAccept)guiComponent;
		if(acc != null) {
		   // Saves the attributes before drawing in focused mode; nothing in this method restores
		   // them.
		   acc.saveBGandAttr();
		   acc.display(true);
		}
   }
   
   
   public String getType()
	{
		return "terminalaccept";
	}


	public void setJust(int v)
	{
		TerminalAccept acc = (TerminalAccept)guiComponent;
		super.setJust(v);
		if (acc != null)
			acc.setJustification(just);
	}


	/**
	 * @return the isOnScreenSection
	 */
	public boolean isOnScreenSection() {
		return isOnScreenSection;
	}
	
	



	public void setControlInfo(int controlinfo) {
	    // The base class may overwrite isNational, so the old value is kept: screen-section fields
	    // (bit 0x400) restore it, while other fields take it from bit 0x800 and push it to the
	    // component.
	    boolean tmpNational = isNational;
	    super.setControlInfo(controlinfo);
	    isOnScreenSection = (controlinfo & 0x400) == 0x400;
	    if (isOnScreenSection) {
	        isNational = tmpNational;
	    } else {
	        // per gestire field tipo X e N
	        isNational = (controlinfo & 0x800) == 0x800;
	        TerminalAccept acc = (TerminalAccept)guiComponent;
	        if (acc != null) {
	            acc.setNational(isNational);
	        }
	    }
	    // Both bits are removed from the stored control info once they have been read.
	    this.controlinfo &= (~0x400) & (~0x800);
	}


	public void removeTerminalAcceptAndHeader(Vector idcontrol) {
	    // Only fields outside a screen section add their server id to the list.
	    if (!isOnScreenSection) {
	        idcontrol.add(new Integer(getServerId()));
	    }
	}

	public void superkeyPressed(KeyEvent keyEvent) {
		// Forwards to the base handler only for screen-section fields, when there is no parent
		// BGW, or when that parent is in exception accept.
		if (isOnScreenSection || getParentBGW() == null || getParentBGW().getIsonexceptionAccept()) {
		    super.keyPressed(keyEvent);
		}
	}
	
	
	public void erase() {
		TerminalAccept acc = (TerminalAccept)guiComponent;
		if(acc != null) {			
		   // Unlike intFocusGained, the field is cleared and then redrawn with the flag false.
		   acc.clear();
		   acc.display(false);
		}		
	}

	public void initializerowcol() {
	    // Only screen-section fields reposition the component to the current column and line.
	    if (isOnScreenSection) {
	        TerminalAccept acc = (TerminalAccept)guiComponent;
	        if (acc != null) {
	            acc.initializerowcol(getColumn(), getLine());
	        }
	    }
	}

}
