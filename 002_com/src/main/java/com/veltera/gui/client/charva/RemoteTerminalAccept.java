/*
 * Turns a terminal display control into an editable input field by wrapping a TerminalAccept
 * widget and routing values, keys, focus and styles to it. Settings such as edit picture, prompt,
 * cursor and style flags are cached in fields so that initialize can apply them when it builds the
 * widget. Each setter also pushes its value to the widget once it exists, and when guiComponent is
 * null it falls back to the base display. Keys go first through keyPressed, which uses the mapped
 * virtual key to decide whether the widget or the base class handles them. The widget's text
 * listener reports terminations back through intKeyPressed. Focus changes record the cursor
 * position in the parent window and run the widget's check before focus may leave.
 */
package com.veltera.gui.client.charva;

import charva.awt.event.KeyEvent;

import charvax.swing.JOptionPane;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.VirtualKeyboard;

import java.util.ArrayList;
import java.util.Vector;

public class RemoteTerminalAccept extends RemoteTerminalDisplay {
	/**
	 * setStyle sets these flags from style bits, and initialize copies them to the widget. A flag
	 * that is false is never passed, so the widget keeps its own default.
	 */
	protected boolean autoTermination;
	protected boolean update;
	protected boolean prompt;
	protected char promptChar;
	protected boolean upper;
	protected boolean lower;
	protected boolean full;
	protected boolean required;
	protected boolean zeroFill;
	/**
	 * Cursor position requested through setCursor; initialize applies it only when it is greater
	 * than zero.
	 */
	protected int cursor;
	private String editPict;
	/**
	 * Read once from the veltera.terminal.no_autoclear property, default false; only refreshValue
	 * uses it.
	 */
	private boolean noAutoClear;
	private boolean decPointComma;
	/**
	 * True when controlinfo bit 0x400 was set; it decides key forwarding, header removal and
	 * row/column setup.
	 */
	private boolean isOnScreenSection;

	public RemoteTerminalAccept(GuiFactoryImpl gf) {
		super(gf);
		noAutoClear=gf.getCsProperty().get("veltera.terminal.no_autoclear", false);	}

	@Override
	public String setValue(String value)
	{
		// Before initialize there is no widget, so the value is kept in the base class, where
		// initialize later reads it through super.getValue().
		if (guiComponent==null)
    		super.setValue(value);
		else
		{
			TerminalAccept ta=(TerminalAccept)guiComponent;
    		ta.setValue(value);
		}
		return null;
	}
	
	@Override
	public String refreshValue(String value)
	{
		if (guiComponent==null)
			super.setValue(value);
		else
		{
			TerminalAccept ta=(TerminalAccept)guiComponent;
			// The widget's background and attributes are saved before the change and restored
			// after it, the same pairing initialize uses for the first display.
			ta.saveBGandAttr();
			// With no_autoclear on, a refresh leaves the shown text untouched unless the field is
			// in update mode.
			if (noAutoClear && !update){
				//Con no_autoclear il campo non viene aggiornato, salvo in modalita' update.
			} else {
				ta.setValue(value);
			}
			ta.restoreBGandAttr();
		}
		return null;
	}
	
	@Override
	public String getValue()
	{
		if (guiComponent==null)
    		return super.getValue();
		else
		{
			TerminalAccept ta=(TerminalAccept)guiComponent;
    		// Copies the widget's text into the base value first, so the base getValue applies its
    		// ALL fill to what the user typed.
    		super.setValue(ta.getValue());
    		return super.getValue();
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
	    if (destroyed) return;
		
		// campo di lunghezza zero: il tasto passa alla finestra
		if (getLength() == 0) {
			((RemoteDisplayWindow) parentWindow).keyPressed(e);
			return;
		}
		
		// Any key that reaches a field of non-zero length stops the parent window's timer before
		// the key is sorted.
		if (parentWindow!=null)
			((RemoteDisplayWindow) parentWindow).stopTimer();
		switch (e.getKeyCode()) {
		case 260:
		case 261:
			{
				MyKeyEvent mke = new MyKeyEvent();
				mke.setKeyChar(e.getKeyChar());
				mke.setKeyCode(e.getKeyCode());
				// The raw code is mapped through the virtual keyboard. The two editing values
				// listed return at once and leave the key to the widget, as does any key that is
				// neither an exception nor a termination.
				int key=gf.getMyRemoteVirtualKeyboard().mapKey(mke);
				if (VirtualKeyboard.editing(key)==589824 ||
						VirtualKeyboard.editing(key)==655360) {
					return;
				} else if (VirtualKeyboard.exception(key)>=0 ||
				           VirtualKeyboard.termination(key)>=0) {
					// tasto di eccezione o terminazione: gestito dalla base
				} else {
					return;
				}
			}
			break;
		case 262:
		case 263:
		case 330:
		case 360:
			{
				MyKeyEvent mke = new MyKeyEvent();
				mke.setKeyChar(e.getKeyChar());
				mke.setKeyCode(e.getKeyCode());
				// For these codes only exception and termination keys reach the base handler; all
				// others stay with the widget.
				int key=gf.getMyRemoteVirtualKeyboard().mapKey(mke);
				if (VirtualKeyboard.exception(key)>=0 ||
						VirtualKeyboard.termination(key)>=0) {
					// tasto di eccezione o terminazione: gestito dalla base
				} else {
					// tasti di editing gestiti dal campo
					return;
				}
			}
		}
		// Key codes not listed in the switch reach the base handler directly, as do the exception
		// and termination keys let through above.
		super.keyPressed(e);
		return;
	}

	@Override
	protected void setEditPict(String ep, boolean decPointComma) {
		// Stored so that initialize can pass the picture to a widget built later; applied at once
		// if the widget already exists.
		this.editPict = ep;
		this.decPointComma=decPointComma;
		TerminalAccept ta=(TerminalAccept)guiComponent;
		if (ta!=null)
			ta.setPicture(editPict, decPointComma);
	}

	@Override
    public void initialize() {
		TerminalAccept ta;

		ta = new TerminalAccept(gf);
        setComponent(ta);
        intInitialize();
		RemoteDisplayWindow rdw=(RemoteDisplayWindow)parentWindow;
		// setNumeric is called before ta.initialize, which receives the stored value, length and
		// edit picture.
		if (isNumeric)
			ta.setNumeric(true);
        ta.initialize(rdw.mainWindow.getCharTerminal(), getColumn(), getLine(), super.getValue(), getLength(), editPict, decPointComma);
		guiComponent.addKeyListener(this);
		
        if (getNoecho()) ta.setNoEcho(true);

        if (isUnderline)
        	ta.setUnderline(true);
        if (isBold)
        	ta.setBold(true);
        if (isBlink)
        	ta.setBlink(true);
        if (isReverse)
        	ta.setReverse(true);
		if (autoTermination)
			ta.setAuto(true);
		if (update)
			ta.setUpdate(true);
		
		// Zero means no prompt character was set, so the widget keeps its own.
		if (promptChar != 0)
			ta.setPromptChar(promptChar);
		
		if (prompt)
			ta.setPrompt(true);

		if (upper)
			ta.setUpper(true);
		
		if (lower)
			ta.setLower(true);
		
		if (full)
			ta.setFull(true);
		
		if (required)
			ta.setRequired(true);
		
		if (zeroFill)
			ta.setZeroFill(true);
		
		// Only positive positions are applied; 0 keeps the widget's starting cursor.
		if (cursor > 0){
			ta.setCursorPos(cursor);
		}

		ta.setJustification(just);

		// Turns widget events into termination handling; text changes and increment or decrement
		// events are ignored.
		ta.addTextListener(new PicobolTextListener() {
			@Override
			public void textChanged(PicobolTextEvent te) {
			}

			@Override
			public void valueIncrementing(PicobolTextEvent te) {}
			@Override
			public void valueDecrementing(PicobolTextEvent te) {}
			
			@Override
			public void inputTerminated(PicobolTextEvent te) //puo' essere autoterminated
			{
				// A termination without a key is reported as the virtual keyboard's
				// auto-terminated key.
				intKeyPressed( gf.getMyRemoteVirtualKeyboard().getAutoTerminated(), true, null );
            }

			@Override
			public void inputTerminated(KeyEvent e) 
			{
				MyKeyEvent mke = new MyKeyEvent();
				mke.setKeyChar(e.getKeyChar());
				mke.setKeyCode(e.getKeyCode());
				int key=gf.getMyRemoteVirtualKeyboard().mapKey(mke);
				// The same two editing values that keyPressed leaves to the widget are sent on
				// here through superkeyPressed; every other key is mapped and handled as a
				// termination.
				if (VirtualKeyboard.editing(key)==589824 ||
						VirtualKeyboard.editing(key)==655360) {
					superkeyPressed(e);
				} else {
					intKeyPressed( gf.getMyRemoteVirtualKeyboard().mapKey(mke) , false, null,false);
				}
			}

			@Override
			public boolean getFirstLast(KeyEvent e) {
				MyKeyEvent mke = new MyKeyEvent();
				mke.setKeyChar(e.getKeyChar());
				mke.setKeyCode(e.getKeyCode());
				// The result of intKeyPressed goes back to the widget.
				return intKeyPressed( e, gf.getMyRemoteVirtualKeyboard().mapKey(mke) , false, null,false);
			}
		});
        // The first drawing is done with repainting off and is bracketed by saveBGandAttr and
        // restoreBGandAttr.
        ta.dorepaint=false;
        ta.setVisible(true);
        ta.saveBGandAttr();
		ta.display();
		ta.restoreBGandAttr();
    }

	@Override
    public boolean isInputField() {
    	return true;
    }

	@Override
	public void focusGained(CobolFocusEvent e) {
		TerminalAccept ta=(TerminalAccept)guiComponent;
		if (ta!=null)
			ta.focusGained(e);
        super.focusGained(e);
	}

	@Override
	public void focusLost(CobolFocusEvent e) {
		TerminalAccept ta=(TerminalAccept)guiComponent;
		if (ta!=null)
			ta.focusLost(e);

		super.focusLost(e);
	}

	@Override
	protected boolean requestFocusLostComponent(RemoteBaseGUIControl newFocusOwner) {
		// The cursor is recorded before the check, so it is saved even when focus is refused.
		saveCursorValue();

		TerminalAccept ta=(TerminalAccept)guiComponent;
		String errore=null;
		// Focus may leave without a check when the new owner is self-acting or there is no widget.
		// Otherwise ta.check() must return null. A non-null string is shown as an error and keeps
		// focus here.
		if (((newFocusOwner!=null && newFocusOwner.isSelfAct()) || ta==null) ||
				(errore=ta.check())==null)
			return true;
		JOptionPane.showMessageDialog(null,
				errore,
			    "!!!",
			    100);
		return false;
	}

	@Override
	public void setIsNumeric(boolean isNumeric) {
		TerminalAccept ta=(TerminalAccept)guiComponent;
		super.setIsNumeric(isNumeric);
		if (ta!=null)
			ta.setNumeric(isNumeric);
	}

	@Override
	public void setNoecho(boolean isNoecho) {
		TerminalAccept ta=(TerminalAccept)guiComponent;
		super.setNoecho(isNoecho);
		if (ta!=null)
			ta.setNoEcho(isNoecho);
	}

	@Override
	public void setUnderline(boolean isUnderline) {
		TerminalAccept ta=(TerminalAccept)guiComponent;
		super.setUnderline(isUnderline);
		if (ta!=null)
			ta.setUnderline(isUnderline);
	}

	@Override
	public void setBlink(boolean isBlink) {
		TerminalAccept ta=(TerminalAccept)guiComponent;
		super.setBlink(isBlink);
		if (ta!=null)
			ta.setBlink(isBlink);
	}

	@Override
	public void setReverse(boolean isReverse) {
		TerminalAccept ta=(TerminalAccept)guiComponent;
		super.setReverse(isReverse);
		if (ta!=null)
			ta.setReverse(isReverse);
	}

	@Override
	public void setVisible(boolean visible) {
		// The widget is shown before the base class draws the field's value on the terminal.
		guiComponent.setVisible(visible);
        super.setVisible(visible);
	}

	@Override
	public void setLocation(int x, int y) {
		super.setLocation(x, y);
	}

	public void setCursor(int cursor) {
		setCursor(cursor, false);
	}
	
	public void setCursor(int cursor, boolean force) {
		TerminalAccept ta=(TerminalAccept)guiComponent;
		// The position is stored even with no widget, so initialize can apply it later; force is
		// passed on to the widget.
		this.cursor=cursor;
		if (ta!=null){
			ta.setCursorPos(this.cursor, force);
		}
	}

	@Override
	public void setPromptChar(char promptChar) {
		TerminalAccept ta=(TerminalAccept)guiComponent;
		this.promptChar=promptChar;
		if (ta!=null)
			ta.setPromptChar(this.promptChar);
	}

	@Override
	protected float paramgetDefaultWidth(ParamElementSize pes, int style) {
		// The width comes from the first defined source: explicit size, PIC length, output length,
		// input length, then the base default; -1 marks an unset length. For example, sizes 0,
		// ccPIClen -1 and ccOlen 8 give 8.
		if (pes.sizes>0)
			return pes.sizes;
		if (pes.ccPIClen!=-1)
			return pes.ccPIClen;
		if (pes.ccOlen!=-1)
    		return pes.ccOlen;
		if (pes.ccIlen!=-1)
    		return pes.ccIlen;
    	return super.paramgetDefaultWidth(pes, style);
	}

	@Override
	public void setStyle(int style, boolean set)
	{
		// Each bit handled here sets its flag to true whatever the value of set, and pushes it to
		// the widget if the widget is built. The base class then handles its own bits from the
		// same style.
		if ((style&0x1)==0x1)
		{
			TerminalAccept ta=(TerminalAccept)guiComponent;
			autoTermination=true;
			if (ta!=null)
				ta.setAuto(autoTermination);
		}
		if ((style&0x2000)==0x2000)
		{
			TerminalAccept ta=(TerminalAccept)guiComponent;
			update=true;
			if (ta!=null)
				ta.setUpdate(update);
		}
		if ((style&0x200)==0x200)
		{
			TerminalAccept ta=(TerminalAccept)guiComponent;
			prompt=true;
			if (ta!=null)
				ta.setPrompt(prompt);
		}
		if ((style&0x4000)==0x4000)
		{
			TerminalAccept ta=(TerminalAccept)guiComponent;
			upper=true;
			if (ta!=null)
				ta.setUpper(upper);
		}
		if ((style&0x40)==0x40)
		{
			TerminalAccept ta=(TerminalAccept)guiComponent;
			lower=true;
			if (ta!=null)
				ta.setLower(lower);
		}
		if ((style&0x10000)==0x10000)
		{
			TerminalAccept ta=(TerminalAccept)guiComponent;
			full=true;
			if (ta!=null)
				ta.setFull(full);
		}
		// Either of these two bits makes the field required.
		if ((style&0x20000)==0x20000 ||
			(style&0x100000)==0x100000)
		{
			TerminalAccept ta=(TerminalAccept)guiComponent;
			required=true;
			if (ta!=null)
				ta.setRequired(required);
		}
		if ((style&0x40000)==0x40000)
		{
			TerminalAccept ta=(TerminalAccept)guiComponent;
			zeroFill=true;
			if (ta!=null)
				ta.setZeroFill(zeroFill);
		}
		super.setStyle(style, set);
	}
	
	/**
	 * Restituisce la posizione del cursore
	 */
	@Override
    public int getCursor ()
	{
		TerminalAccept ta=(TerminalAccept)guiComponent;
		if (ta!=null)
		{
			return ta.getCursorPos();
		}
		// -1 means there is no widget yet.
		return -1;
	}

	@Override
	public void setCursorValue(RemoteDisplayWindow rdw) {
		rdw.setCursorValue(getCursor());
	}

	private void saveCursorValue() {
		RemoteDisplayWindow parentWindow2 = (RemoteDisplayWindow) parentWindow;
		if (parentWindow2!=null &&
				parentWindow2.getFocusOwner()==this)
			// riga nei 16 bit alti, colonna subito dopo la fine del campo nei bassi
			parentWindow2.setCursorValue(((getLine()+1) << 16)|(getColumn()+getLength() +1));
	}

	@Override
	protected boolean requestFocusLostComponent(RemoteBaseGUIWindow newFocusOwner) {
		saveCursorValue();
		return true;
	}

	@Override
	public void setActiveAccept(boolean aActiveAccept, ArrayList alreadyVisited) {
		// Leaving the active accept records the cursor in the same way as losing focus.
		if (!aActiveAccept)
			saveCursorValue();
		super.setActiveAccept(aActiveAccept, alreadyVisited);
	}
	
	@Override
	public void intFocusGained(boolean refresh) {
		TerminalAccept ta=(TerminalAccept)guiComponent;
		if (ta!=null)
		{
	        ta.saveBGandAttr();
	        ta.display(true);
		}
	}
	
	@Override
	public String getType(){
		return "terminalaccept";
	}

	@Override
	public void setJust(int just){
		TerminalAccept ta=(TerminalAccept)guiComponent;
		super.setJust(just);
		if (ta!=null)
			ta.setJustification(this.just);
	}

	@Override
    public void destroy() {
		// The text listener is removed before the base destroy runs.
		TerminalAccept accept=(TerminalAccept)guiComponent;
		if (accept!=null)
			accept.removeTextListener();
		super.destroy();
	}

	public boolean isOnScreenSection() {
		return isOnScreenSection;
	}

	@Override
	public void setControlInfo(int controlinfo) {
		super.setControlInfo(controlinfo);
		// The base class stores the value first, then bits 0x400 and 0x800 are cleared from it.
		// For example, controlinfo 0xC01 sets isOnScreenSection and leaves 0x001 stored.
		isOnScreenSection = (controlinfo & 0x400) == 0x400;
		this.controlinfo = this.controlinfo & ~0x400;
		this.controlinfo = this.controlinfo & ~0x800;
	}

	@Override
	public void removeTerminalAcceptAndHeader(Vector v) {
		// Only fields outside the screen section add their server id to v.
		if (!isOnScreenSection)
		{
			v.add(new Integer (getServerId()));
		}
	}

	public void superkeyPressed(KeyEvent e)
	{
		//Fuori dalla screen section il tasto passa alla base solo con accept on exception attivo.
		if (!isOnScreenSection) {
			// A missing parent window also lets the key through.
			if (getParentBGW()==null || getParentBGW().getIsonexceptionAccept()) {
			} else {
				return;
			}
		}
		super.keyPressed(e);
	}

	@Override
	public void initializerowcol() {
		// Only screen-section fields pass their column and line to the widget.
		if (isOnScreenSection) {
			TerminalAccept ta = (TerminalAccept) guiComponent;
			if (ta != null) {
				ta.initializerowcol(getColumn(), getLine());
			}
		}
	}
}
