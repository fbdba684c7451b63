/*
 * Wraps a TerminalAccept input field drawn on the parent display window's character terminal,
 * adding input options, focus handling and cursor reporting to the inherited display field.
 * Options set before initialize are kept in fields and the superclass and copied onto the
 * TerminalAccept when initialize builds it; after that, each setter also updates the component
 * directly. The value is stored in the superclass, and getValue refreshes it from the component.
 * Leaving the field records a packed cursor position in the parent RemoteDisplayWindow, and focus
 * loss to another control is refused while the component's check reports an error.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;
import com.veltera.gui.client.TerminalAccept;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;

public class RemoteTerminalAccept extends RemoteTerminalDisplay {
    
    public final String rcsid = "$Id: RemoteTerminalAccept.java 17862 2014-04-03 09:41:22Z dev_two $";

    protected boolean autoTermination;
    protected boolean update;
    protected boolean prompt;
    /**
     * 0 means no prompt character was given, so initialize leaves the component's own setting.
     */
    protected char promptChar;
    protected boolean upper;
    protected boolean lower;
    protected boolean full;
    protected boolean required;
    protected boolean zeroFill;
    /**
     * Cursor position for the component; initialize applies only values above 0.
     */
    protected int cursor;
    
    private String editPict;

    public RemoteTerminalAccept(GuiFactoryImpl gf) {
        super(gf);
    }
    
    /**
     * Before initialize the value is stored in the superclass; afterwards it goes only to the
     * component, and getValue copies it back. Always returns null.
     */
    public String setValue(String v) {
        if (guiComponent == null) {
            super.setValue(v);
        } else {
            ((TerminalAccept)guiComponent).setValue(v);
        }
        return null;
    }

    /**
     * Same as setValue, except that the component's background and attributes are saved before the
     * update and restored after it, the same wrapping initialize uses when it first draws the
     * field.
     */
    public String refreshValue(String v) {
        if (guiComponent == null) {
            super.setValue(v);
        } else {
            TerminalAccept ta = (TerminalAccept)guiComponent;
            ta.saveBGandAttr();
            ta.setValue(v);
            ta.restoreBGandAttr();
        }
        return null;
    }

    /**
     * Copies the component's text into the superclass first, so the stored value and later
     * super.getValue() calls match the component.
     */
    public String getValue() {
		if (guiComponent == null)
			return super.getValue();
		else {
			super.setValue(((TerminalAccept)guiComponent).getValue());
			return super.getValue();
		}
    }
    
    /**
     * Stops the parent display window's timer on any key before normal key handling; parentWindow
     * must then be a RemoteDisplayWindow.
     */
    public void keyPressed(KeyEvent e) {
        //stop timer
        if (parentWindow != null) {
            ((RemoteDisplayWindow)parentWindow).stopTimer();
        }
        super.keyPressed(e);
    }

    protected void setEditPict(String e) {
        editPict = e;
    }
    
    /**
     * Expects parentWindow to be a RemoteDisplayWindow, since its mainWindow supplies the
     * character terminal. The component is registered before intInitialize so the steps that
     * follow can use it.
     */
    public void initialize() {
        TerminalAccept ta = new TerminalAccept(gf);
        setComponent(ta);
        intInitialize();
        RemoteDisplayWindow rdw = ((RemoteDisplayWindow)parentWindow);
		// super.getValue() reads the stored value directly, whereas the overridden getValue would
		// first copy the new component's value over it.
		ta.initialize(rdw.mainWindow.getCharTerminal(), getColumn(), getLine(),
				super.getValue(), getLength(), editPict, false);
        guiComponent.addKeyListener(this);
        // Replays options set before the component existed; each flag is only switched on here,
        // matching setStyle.
        if (isNumeric)      ta.setNumeric(true);
        if(getNoecho())     ta.setNoEcho(true);
        if(isUnderline) 	ta.setUnderline(true);
        if(isBold)       	ta.setBold(true);
        if(isBlink)         ta.setBlink(true);
        if (autoTermination)ta.setAuto(true);
        if (update)         ta.setUpdate(true);
        if (promptChar != 0)  ta.setPromptChar(promptChar);
        if (prompt)         ta.setPrompt(true);
        if (upper)          ta.setUpper(true);
        if (lower)          ta.setLower(true);
        if (full)           ta.setFull(true);
        if (required)       ta.setRequired(true);
        if (zeroFill)       ta.setZeroFill(true);
        if (cursor > 0)     ta.setCursorPos(cursor);
        ta.setJustification(just);
        // Only the two termination callbacks act: both forward a key to intKeyPressed, and
        // IOExceptions from sending it are ignored.
        ta.addTextListener(new PicobolTextListener() {
            public void textChanged(PicobolTextEvent e) {
                // do nothing
            }
            public void valueIncrementing(PicobolTextEvent e) {
                // do nothing
            }
            public void valueDecrementing(PicobolTextEvent e) {
                // do nothing
            }
            public void inputTerminated(PicobolTextEvent e) {
                try{
                    // Auto termination sends the virtual keyboard's auto-terminated key, flagged
                    // true.
                    intKeyPressed(gf.getRemoteVirtualKeyboard().getAutoTerminated(), true, null);
                }catch(IOException ioe){
                    //ignore
                }
            }
            public void inputTerminated(KeyEvent e) {
                try{
                    // A terminating key event is mapped by the virtual keyboard and flagged false.
                    intKeyPressed(gf.getRemoteVirtualKeyboard().mapKey(e), false, null);
                }catch(IOException ioe){
                    //ignore
                }
            }
            public void iconClicked(PicobolTextEvent e) {
            }
            public void iconDoubleClicked(PicobolTextEvent e) {
            }
        	
        });
        guiComponent.setVisible(true);
        // draw the field while keeping the saved background and attributes
        ta.saveBGandAttr();
        ta.display(false);
        ta.restoreBGandAttr();
    }

    public boolean isInputField() {
        return true;
    }
    public void focusGained(CobolFocusEvent cfe) {
        TerminalAccept ta = (TerminalAccept)guiComponent;
        if(ta != null) {
        	// Unless update is set, the field is cleared on focus so input starts empty.
        	if (!update)
        		ta.clear();
            ta.focusGained(cfe);
        }
        super.focusGained(cfe);
    }

    public void focusLost(CobolFocusEvent cfe) {
        TerminalAccept ta = (TerminalAccept)guiComponent;
        if(ta != null) {
            ta.focusLost(cfe);
        }
        super.focusLost(cfe);
    }

    /**
     * Stores the cursor position first, then refuses the focus change while check returns an error
     * message; with no component the change is always allowed.
     */
    protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite) {
        saveCursorValue();
        TerminalAccept ta = (TerminalAccept)guiComponent;
        String errMess;
        if (ta != null && (errMess = ta.check()) != null) {
            return false;
        }
        return true;
    }

    public void setIsNumeric(boolean b) {
        TerminalAccept ta = (TerminalAccept)guiComponent;
        super.setIsNumeric(b);
        if(ta != null) {
            ta.setNumeric(b);
        }
    }

    public void setNoEcho(boolean b) {
        TerminalAccept ta = (TerminalAccept)guiComponent;
        super.setNoecho(b);
        if(ta != null) {
            ta.setNoEcho(b);
        }
    }
	public void setUnderline(boolean b) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		super.setUnderline(b);
		if (ta != null) {
			ta.setUnderline(b);
		}
	}
	
	public void setBlink(boolean b) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		super.setBlink(b);
		if (ta != null) {
			ta.setBlink(b);
		}
	}
    public void setVisible(boolean b) {
        guiComponent.setVisible(b);
        super.setVisible(b);
    }

    public void setLocation(int x, int y, boolean setOnComp) {
        super.setLocation(x, y, setOnComp);
    }

    public void setCursor(int crs) {
        TerminalAccept ta = (TerminalAccept)guiComponent;
        cursor = crs;
        if (ta != null) ta.setCursorPos(cursor);
    }

    public void setPromptChar(char c) {
        TerminalAccept ta = (TerminalAccept)guiComponent;
        promptChar = c;
        if (ta != null) ta.setPromptChar(promptChar);
    }

    protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		// Width precedence is a positive size, then ccPIClen, then ccOlen, then ccIlen, with -1
		// meaning unset. For sizes 0, ccPIClen -1 and ccOlen 8, the width is 8.
		if (ps.sizes > 0.0f)
			return ps.sizes;
		if (ps.ccPIClen != -1)
			return ps.ccPIClen;
		if (ps.ccOlen != -1)
			return ps.ccOlen;
		if (ps.ccIlen != -1)
			return ps.ccIlen;
		return super.paramgetDefaultWidth(ps, origWidth);
    }

    /**
     * Each recognized bit only turns its option on, whatever set is, and pushes it to the
     * component when one exists; bits 0x20000 and 0x100000 both mark the field required. The whole
     * mask is then passed to the superclass.
     */
    public void setStyle(int s, boolean set) {
		if ((s & 0x1) == 0x1) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			autoTermination = true;
			if (ta != null)
				ta.setAuto(autoTermination);
		}
		if ((s & 0x2000) == 0x2000) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			update = true;
			if (ta != null)
				ta.setUpdate(update);
		}
		if ((s & 0x200) == 0x200) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			prompt = true;
			if (ta != null)
				ta.setPrompt(prompt);
		}
		if ((s & 0x4000) == 0x4000) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			upper = true;
			if (ta != null)
				ta.setUpper(upper);
		}
		if ((s & 0x40) == 0x40) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			lower = true;
			if (ta != null)
				ta.setLower(lower);
		}
		if ((s & 0x10000) == 0x10000) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			full = true;
			if (ta != null)
				ta.setFull(full);
		}
		if (((s & 0x20000) == 0x20000) ||
				(s & 0x100000) == 0x100000) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			required = true;
			if (ta != null)
				ta.setRequired(required);
		}
		if ((s & 0x40000) == 0x40000) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			zeroFill = true;
			if (ta != null)
				ta.setZeroFill(zeroFill);
		}
		super.setStyle(s, set);
    }

 	/**
 	 * Returns -1 while the component does not exist yet.
 	 */
 	public int getCursor() {
        TerminalAccept ta = (TerminalAccept)guiComponent;
        if (ta != null) return ta.getCursorPos();
        return -1;
    }

    public void setCursorValue(RemoteDisplayWindow dw) {
        dw.setCursorValue(getCursor());
    }

    // when this field owns the focus, stores a cursor position just past its end
    private void saveCursorValue() {
        RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
        if (rdw != null) {
            RemoteBaseGUIControl fown = (RemoteBaseGUIControl) rdw.getFocusOwner();
            if (fown == this) {
                rdw.setCursorValue(((getLine() + 1) << 16) | (getColumn() + getLength() + 1));
            }
        }
    }
    /**
     * When focus moves to a window, the cursor position is saved and the change is always allowed,
     * with no check.
     */
    protected boolean requestFocusLostComponent(RemoteBaseGUIWindow opposite ) {
        saveCursorValue();
        return true;
    }
    
    /**
     * Saves the cursor only when the field is deactivated, before the superclass updates its
     * state.
     */
    public void setActiveAccept(boolean al, ArrayList currChildsActiveAccept) {
        if (!al) {
            saveCursorValue();
        }
        super.setActiveAccept(al, currChildsActiveAccept);
    }

    /**
     * Uses the same clearing rule as focusGained and ignores its argument; attributes are saved
     * before display(true) draws the field.
     */
    public void intFocusGained(boolean ww) {
		TerminalAccept ta = (TerminalAccept) guiComponent;
		if (ta != null) {
			if (!update) {
				ta.clear();
			}
			// chiamo salvaattributi
			ta.saveBGandAttr();
			ta.display(true);
		}
    }

    public String getType() {
        return "terminalaccept";
    }

    public void setJust(int j) {
        TerminalAccept ta = (TerminalAccept)guiComponent;
        // The superclass call comes first so the component receives the updated just value.
        super.setJust(j);
        if (ta != null) ta.setJustification(just);
    }
    
}
