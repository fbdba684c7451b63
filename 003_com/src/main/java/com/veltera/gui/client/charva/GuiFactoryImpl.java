/*
 * Serves the GUI factory calls of a text-terminal client built on the Charva toolkit. Each display
 * window, sub-window or font it makes is registered with getClient().setId, and the returned
 * RemoteContainerImpl or RemoteFontComponentImpl carries that id. Later calls such as
 * enableKeyboard, getInputStatus, getMouseStatus and getChar look the object up again with
 * getClient().getId. Keyboard input passes through the shared KeyboardBufferQueue singleton:
 * getChar pops one event, turns its code into text through key2ASCII or the static name table, and
 * also hands it to this factory's RemoteVirtualKeyboard. Message boxes are shown with Charva's
 * JOptionPane and answered through the caller's Events, and fonts made from bytes are kept through
 * addCreatedFont so getFont(Hashtable) can fall back on them.
 */
package com.veltera.gui.client.charva;

import charva.awt.event.KeyEvent;
import charvax.swing.JOptionPane;

import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementGeneric;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.ScreenInfo;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.rmi.Remote;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * GuiFactory implementation
 */
public class GuiFactoryImpl extends AbstractGuiFactoryImpl 
implements GuiFactory, Remote {
	private static final long serialVersionUID = 14241254325L;

	/**
	 * Maps each key name to its SpecialKey; "K1" and "U1" share code 275, and "K2" and "U2" share
	 * 276.
	 */
	private static final  Map<String, SpecialKey> specialKeys = new HashMap<String, SpecialKey>();
	/**
	 * Reverse of specialKeys, keyed by SpecialKey.getKey() (the code as text, e.g. "263"); getChar
	 * uses it to turn a popped code back into its name.
	 */
	private static final  Map<String, String> specialKeyNames = new HashMap<String, String>();
	
	static {
		specialKeys.put("ZB", new SpecialKey("ZB", 263));
		specialKeys.put("^M", new SpecialKey("^M", 343));
		specialKeys.put("^[", new SpecialKey("^[", 27));
		specialKeys.put("k1", new SpecialKey("k1", 265));
		specialKeys.put("k2", new SpecialKey("k2", 266));
		specialKeys.put("k3", new SpecialKey("k3", 267));
		specialKeys.put("k4", new SpecialKey("k4", 268));
		specialKeys.put("k5", new SpecialKey("k5", 269));
		specialKeys.put("k6", new SpecialKey("k6", 270));
		specialKeys.put("k7", new SpecialKey("k7", 271));
		specialKeys.put("k8", new SpecialKey("k8", 272));
		specialKeys.put("k9", new SpecialKey("k9", 273));
		specialKeys.put("k0", new SpecialKey("k0", 274));
		specialKeys.put("K1", new SpecialKey("K1", 275));
		specialKeys.put("K2", new SpecialKey("K2", 276));
		specialKeys.put("kd", new SpecialKey("kd", 258));
		specialKeys.put("kh", new SpecialKey("kh", 262));
		specialKeys.put("kl", new SpecialKey("kl", 260));
		specialKeys.put("kr", new SpecialKey("kr", 261));
		specialKeys.put("ku", new SpecialKey("ku", 259));
		specialKeys.put("kN", new SpecialKey("kN", 338));
		specialKeys.put("kP", new SpecialKey("kP", 339));
		specialKeys.put("KE", new SpecialKey("KE", 360));
		specialKeys.put("KI", new SpecialKey("KI", 331));
		specialKeys.put("KX", new SpecialKey("KX", 330));
		specialKeys.put("U1", new SpecialKey("U1", 275));
		specialKeys.put("U2", new SpecialKey("U2", 276));
		// Filled only after every entry is in specialKeys; for a code shared by two names, the
		// name put last by this HashMap iteration is the one kept.
		for (String t : specialKeys.keySet()) {
			SpecialKey sk = specialKeys.get(t);
			specialKeyNames.put(sk.getKey(), sk.name);
		}
	}
	
	/**
	 * Pairs a key name with a key code and optional modifiers; lookups here depend only on the
	 * code and modifiers through getKey, not on keyChar.
	 */
	private static class SpecialKey {
		final String name;
		final int keyCode;
		final char keyChar;
		final int modifiers;
		SpecialKey(String name, int keyCode) {
			this(name, keyCode, '\uffff', 0);
		}
		SpecialKey(String name, int keyCode, int modifiers) {
			this(name, keyCode, '\uffff', modifiers);
		}
		SpecialKey(String name, int keyCode, char keyChar, int modifiers) {
			super();
			this.name = name;
			this.keyCode = keyCode;
			this.keyChar = keyChar;
			this.modifiers = modifiers;
		}
		
		/**
		 * The code alone, or code and modifiers joined by a dash when modifiers is above zero:
		 * (263, 0) gives "263" and (263, 2) gives "263-2"; getChar always builds it with modifiers
		 * 0.
		 */
		String getKey() {
			return "" + keyCode + (modifiers>0?"-"+modifiers:"");
		}
	}
	

	/**
	 * One virtual keyboard per factory: modifyKey passes it every key but "kbd_case", and getChar
	 * feeds it each popped key.
	 */
	RemoteVirtualKeyboard myrvk = new RemoteVirtualKeyboard();

	public RemoteVirtualKeyboard getMyRemoteVirtualKeyboard() {
		return myrvk;
	}

	public GuiFactoryImpl() throws IOException {
	}

	/**
	 * Only "kbd_case" is handled here, its value matched ignoring case: "upper" and "lower" each
	 * set their own flag, "both" clears the two, and any other value changes nothing and returns
	 * false. Every other key name, compared case-sensitively, goes to myrvk, whose answer is
	 * returned.
	 */
	public boolean modifyKey(String key, String value) throws IOException {
		if (key.equals("kbd_case")) {
			boolean result = true;
			if (value.equalsIgnoreCase("upper")) {
				setKdbUpper(true);
			} else if (value.equalsIgnoreCase("lower")) {
				setKdbLower(true);
			} else if (value.equalsIgnoreCase("both")) {
				setKdbUpper(false);
				setKdbLower(false);
			} else {
				result = false;
			}
			return result;
		} else {
			return myrvk.modifyKey(key, value);
		}
	}

	/**
	 * Toolbar and menu manager each get a new container that is not registered with the client; no
	 * object id is set on it here.
	 */
	public RemoteContainer getDisplayToolbar(Events events, int idWindow)
	throws IOException {
		return new RemoteContainerImpl(this);
	}

	public RemoteContainer getMenuManager() throws IOException {
		return new RemoteContainerImpl(this);
	}

	/**
	 * Passes wtype -1 to the three-argument form.
	 */
	public RemoteContainer getDisplayWindow(Events events, int numwindows) 
	throws IOException {
		return getDisplayWindow(events, numwindows, -1);
	}

	public RemoteContainer getDisplayWindow(Events events, int numwindows, int wtype) 
	throws IOException {
		RemoteContainerImpl container = new RemoteContainerImpl(this);
		RemoteDisplayWindow w = new RemoteDisplayWindow(events, this, numwindows, wtype);
		// The window is registered first so the id the client hands out can be stored on both the
		// container and the window; callers later reach the window by passing that id to methods
		// such as enableKeyboard or getChar.
		container.setTheObjectId(getClient().setId(w));
		w.setId(container.getTheObjectId());
		return container;
	}

	/**
	 * Same registration steps as getDisplayWindow, for a sub-window built from handle.
	 */
	public RemoteContainer getSubWindow(int handle) throws IOException {
		RemoteContainerImpl container = new RemoteContainerImpl(this);
		RemoteSubWindow w = new RemoteSubWindow(this, handle);
		container.setTheObjectId(getClient().setId(w));
		w.setId(container.getTheObjectId());
		return container;
	}

	/**
	 * Fills seconds, colors and style with -1, -1 and -1L.
	 */
	public RemoteContainer getMessageBox(Events events, int arg1,
			int arg2, String arg3, String arg4, int arg5, int arg6, int arg7)
	throws IOException {
		return getMessageBox(events, arg1, arg2, arg3, arg4,
				arg5, arg6, arg7, -1, -1, -1L);
	}

	/**
	 * Shows the text arg3 under the title arg4 with the buttons of the box's type arg5 (2 Yes/No,
	 * 3 OK/Cancel, 4 Yes/No/Cancel, 5 Retry/Cancel, 6 Abort/Retry/Ignore, 7 Cancel/Retry/Continue,
	 * any other OK), the one whose answer is arg7 (else the first) in focus first, and waits; the
	 * answer (1 OK or Yes, 2 No, 3 Cancel, 4 Abort, 5 Retry, 6 Ignore, 7 Continue) is sent back as record
	 * 22. Escape answers with the box's last button, as closing the window does in the AWT client.
	 * The display window arg1 is drawn again when the box is gone; the font, icon, seconds, colors
	 * and style are not used. The overloads that take labels and a title pass them into this
	 * method and drop them.
	 */
	public RemoteContainer getMessageBox(Events events, int arg1,
			int arg2, String arg3, String arg4, int arg5, int arg6, int arg7,
			int seconds, int colors, long style)
	throws IOException {
		// E.g. arg5 = 4 gives yes, no, cancel, and a type not listed, such as 0 or 1, gives a lone
		// ok.
		String[] commands = arg5 == 2 ? new String[] {"yes", "no"}
				: arg5 == 3 ? new String[] {"ok", "cancel"}
				: arg5 == 4 ? new String[] {"yes", "no", "cancel"}
				: arg5 == 5 ? new String[] {"retry", "cancel"}
				: arg5 == 6 ? new String[] {"abort", "retry", "ignore"}
				: arg5 == 7 ? new String[] {"cancel", "retry", "continue"} : new String[] {"ok"};
		// the answers of the buttons in order from 1 (ok also 1), as the Swing client's
		List<String> answerOrder = Arrays.asList("yes", "no", "cancel", "abort", "retry", "ignore", "continue");
		String[] labels = new String[commands.length];
		int[] answers = new int[commands.length];
		String initial = null;
		for (int i = 0; i < commands.length; i++) {
			// Each label is the localized message for the command word; getMnemonicIdx works on
			// the buffer and its returned index is dropped, so only the buffer's text after the
			// call becomes the label.
			StringBuffer label = new StringBuffer(getMessages().getMessage(commands[i]));
			ScreenUtility.getMnemonicIdx(label);
			labels[i] = label.toString();
			// Position in answerOrder plus one; "ok" is absent, so indexOf gives -1, the sum 0,
			// and Math.max lifts it to 1. For arg5 = 7 the answers are cancel 3, retry 5, continue
			// 7.
			answers[i] = Math.max(1, answerOrder.indexOf(commands[i]) + 1);
			// No two buttons of one box share an answer, so at most one label becomes initial; if
			// arg7 matches none, initial stays null.
			if (answers[i] == arg7) {
				initial = labels[i];
			}
		}
		// The returned index selects from answers, except CLOSED_OPTION, which is handled where
		// the event is fired.
		int chosen = JOptionPane.showOptionDialog(null, arg3, arg4, JOptionPane.DEFAULT_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, labels, initial);
		// the box leaves the cells it covered as they were when it was shown: the window under it
		// is drawn again
		Object parent = getClient().getId(arg1);
		// arg1 is looked up among the registered objects; when it is unregistered or not a display
		// window, nothing is repainted.
		if (parent instanceof RemoteDisplayWindow) {
			((RemoteDisplayWindow) parent).getMainWindow().getCharTerminal().repaint();
		}
		// E.g. a type 3 box closed with Escape gives CLOSED_OPTION, so answers[1], which is 3 for
		// cancel, is sent.
		events.fireevent(new RemoteRecordAccept(22,
				answers[chosen == JOptionPane.CLOSED_OPTION ? answers.length - 1 : chosen], 0));
		// The returned container is new with no id set; the answer travels only through the event.
		return new RemoteContainerImpl(this);
	}

	public RemoteContainer getMessageBox(Events events, int arg1,
			int arg2, String arg3, String arg4, int arg5, int arg6, int arg7,
			int seconds, int colors, long style,
			String[] labels, boolean preserveLabels)
	throws IOException {
		return getMessageBox(events, arg1, arg2, arg3, arg4, 
				arg5, arg6, arg7, seconds, colors, style);
	}

	public RemoteContainer getMessageBox(Events events, int arg1,
			int arg2, String arg3, String arg4, int arg5, int arg6, int arg7,
			int seconds, int colors, long style,
			String[] labels, boolean preserveLabels, String title)
	throws IOException {
		return getMessageBox(events, arg1, arg2, arg3, arg4, 
				arg5, arg6, arg7, seconds, colors, style);
	}

	public RemoteContainer getSubwindow(Events _events) throws IOException {
		return null;
	}

	public void exit() throws IOException {
		exit(null);
	}

	public void exit(String description) throws IOException {
		// A description that parses as an integer is the exit code and is not printed; other
		// non-null text goes to standard error and the code stays 0. A null description fails
		// parseInt, is caught, prints nothing and exits with 0. E.g. "3" exits with 3 and "disk
		// full" prints and exits with 0.
		boolean isInteger = false;
		int errcode = 0;
		try {
			errcode = Integer.parseInt(description);
			isInteger = true;
		} catch (Exception e) {
		}
		if (!isInteger && description != null) {
			System.err.println(description);
		}
		final int code = errcode;
		(new Thread() {
			public void run() {
				try {
					sleep(100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				System.exit(code);
			}
		}).start();
	}

	/**
	 * Registers a CharvaFontCmp and gives the returned component its id.
	 */
	public RemoteFontComponent getFont(Hashtable map, boolean isACubeMode) throws IOException {
		RemoteFontComponentImpl font = new RemoteFontComponentImpl(this);
		int id = getClient().setId(new CharvaFontCmp(this, map, isACubeMode));
		font.setTheObjectId(id);
		return font;
	}
	
	public RemoteFontComponent getFont(Hashtable map,  int cellWidth, 
			int cellHeight, boolean super_cell) throws IOException { 
		return getFont(map,  cellWidth,  cellHeight,  super_cell, false); 
	}
	
	/**
	 * frompe is true only when reached from getFontPE. With super_cell the map and cell size are
	 * kept; without it the map, cellWidth and cellHeight are dropped and the font is built from an
	 * empty Hashtable with true as its third argument. Both branches register the font and set its
	 * id.
	 */
	private RemoteFontComponent getFont(Hashtable map,  int cellWidth, 
			int cellHeight, boolean super_cell, boolean frompe) throws IOException { 
		RemoteFontComponentImpl font = new RemoteFontComponentImpl(this);            
		LocalFontCmp fc;
		if (super_cell) {
			fc = new CharvaFontCmp(this, map, super_cell);
			fc.setCellWidth(cellWidth);
			fc.setCellHeight(cellHeight);
			fc.setFrompe(frompe);
			int id = getClient().setId(fc);
			font.setTheObjectId(id);
		} else {
			fc = new CharvaFontCmp(this, new Hashtable(), true);
			fc.setFrompe(frompe);
			int id = getClient().setId(fc);
			font.setTheObjectId(id);
		}
		return font;
	}

	public RemoteFontComponent getFont(String family, int style, float size,
			boolean isACubeMode) throws IOException {
		RemoteFontComponentImpl font = new RemoteFontComponentImpl(this);
		int id;
		// A font is made and registered only when isACubeMode is true; otherwise the component
		// comes back with no id set.
		if (isACubeMode) { 
			id = getClient().setId(new CharvaFontCmp(this, family, style, size, isACubeMode));
			font.setTheObjectId(id);
		} 
		return font;
	}

	public RemoteFontComponent getFont(String family, int style, float size, 
			int cellWidth, int cellHeight, boolean super_cell) throws IOException {
		RemoteFontComponentImpl font = new RemoteFontComponentImpl(this);
		// As in the previous method, nothing is registered unless super_cell is true.
		if (super_cell) {
			LocalFontCmp fc = new CharvaFontCmp(this, family, style, size, super_cell);
			fc.setCellHeight(cellHeight);
			fc.setCellWidth(cellWidth);
			int id = getClient().setId(fc);
			font.setTheObjectId(id);
		} 
		return font;
	}
	    
    public ParamElementFont getFontPE(Hashtable fa, int cellWidth, 
    		int cellHeight, boolean super_cell) throws IOException {
        // Built through the private getFont with frompe true, then wrapped with its id and family
        // in a ParamElementFont tagged 2071.
        RemoteFontComponent font = getFont(fa, cellWidth, cellHeight, super_cell, true);
        return new ParamElementFont((short) 2071,
				font, font.getTheObjectId(), font.getFamily());
    }

	public RemoteFontComponent chooseFont(int x, int y,
			int fontFamily, Hashtable f) throws IOException {
		// x, y, fontFamily and f are not read; the new component has no id set.
		return new RemoteFontComponentImpl(this);
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.GuiFactory#createFont(int, byte[])
	 */
	public String createFont(int type, byte[] data) throws IOException {
		// Data is read with AWT's Font.createFont, where type is Font.TRUETYPE_FONT or
		// Font.TYPE1_FONT; the font is kept with addCreatedFont so getFont(Hashtable) can find it
		// by name. Any exception, such as a null array or bytes that are not a font of that type,
		// gives null instead of a name.
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			Font font = Font.createFont(type, bais);
			bais.close();
			addCreatedFont(font);
			return font.getName();
		} catch(IOException e) {
			return null;
		} catch(IllegalArgumentException e) {
			return null;
		} catch(Exception e) {
			return null;
		}
	}

	/**
	 * The attributes are turned into TextAttribute form and resolved by Font.getFont. When the
	 * result's family differs, ignoring case, from the requested one, as when no installed font
	 * has it, and a created font of that name exists, the family is removed from the map and the
	 * remaining attributes, such as size or weight, are applied to the created font with
	 * deriveFont.
	 */
	public Font getFont(Hashtable fa) throws IOException {
		Map map = FontAttribute.convertToTextAttributes(fa);
		String fname = (String)fa.get(FontAttribute.FAMILY);
		if (fname == null) {
			fname = "";
		}
		Font ret = Font.getFont(map);
		Font f;
		if (!ret.getFamily().equalsIgnoreCase(fname)
				&&  (f = getCreatedFont(fname)) != null) {
			map.remove(TextAttribute.FAMILY);
			ret = f.deriveFont(map);
		}
		return ret;
	}
	
	public void showError(String messageString,
			String stackTraceString, int severity)
	throws IOException {
		// Writes both strings to standard error; severity is not read.
		System.err.println("VELTERA showError:" + messageString + 
				" stackTrace:" + stackTraceString);
	}

	public void setFieldsUnboxed(boolean unboxed) throws IOException {
	}

	/**
	 * The color calls below all go to the palette returned by getRemotePalette.
	 */
	public Color getColor(int index) throws IOException {
		return getRemotePalette().getColor(index);
	}

	public boolean setColor(int index, int r, int g, int b) throws IOException {
		return getRemotePalette().setColor(index, r, g, b);
	}
	
	public Color chooseColor(int alt1, int alt2, int cr, int alt3) throws IOException {
        // The shared keyboard queue is enabled with no window (null) before the palette's chooser
        // runs, where enableKeyboard passes a window's frame.
        KeyboardBufferQueue.getInstance().enable(null);
		return getRemotePalette().chooseColor(alt1, alt2, cr, alt3);
	}

	public boolean setUserColor(int colorIndex, int colorValue) throws IOException {
		return getRemotePalette().setUserColor(colorIndex, colorValue);
	}
	
	public void setUserGray(boolean percentage) throws IOException {
		getRemotePalette().setUserGray(percentage);
	}

	public void setUserWhite(boolean white) throws IOException {
		getRemotePalette().setUserWhite(white);
	}

	public Dimension getScreenSize() throws IOException {
		// AWT's Toolkit throws HeadlessException where no display exists; that and any other
		// exception yield null.
		try {
			return Toolkit.getDefaultToolkit().getScreenSize();
		} catch (Exception e) {
		}
		return null;
	}

	public Insets getScreenInsets() throws IOException {
		return new Insets(0,0,0,0);
	}

	public byte[] videoCapture(int format, String method, String captured) throws IOException {
		return null;
	}

	public RemoteFileDialog getRemoteFileDialog(boolean save) throws IOException {
		return new RemoteFileDialogImpl(this);
	}

	public boolean setCursor(int id, int idef, int hpos, int vpos, int handle) throws IOException {
		return false;
	}

	public boolean playSound(byte[] pszName, int flags) throws IOException {
		return true;
	}

	public void setHintsOn(int hints) throws IOException {
	}
	
	public void setHintsOff(int hints) throws IOException {
	}

	public void setMenubarDefaultKeyboardActionsEnabled(boolean flag) throws IOException {
	}

	public void enableKeyboard(int id) throws IOException {
		// Ids of zero or below and unregistered ids are ignored; a registered id must belong to a
		// RemoteDisplayWindow, since the cast fails for anything else. The queue is enabled on
		// that window's frame before its main window resumes its run body.
		if (id > 0) {
			RemoteDisplayWindow disp = (RemoteDisplayWindow)getClient().getId(id);
			if (disp != null) {
                // enable the keyboard on this window's own MainFrame
                KeyboardBufferQueue.getInstance().enable(disp.mainWindow.getMFWindow());
				disp.mainWindow.resumeRunBody();
			}
		}
	}

	public int getNumColors() throws IOException {
		return getRemotePalette().getNumColors();
	}

	public boolean getInputStatus(int id, boolean peek) throws IOException {
        // The queue's input-status mode is enabled unless the id names a display window in an
        // active accept; an unregistered id also enables it. The status is then read with peek
        // passed through.
        RemoteDisplayWindow disp = (RemoteDisplayWindow)getClient().getId(id);
        if (disp != null) {
            if (!disp.getMainWindow().isActiveAccept()) {
                KeyboardBufferQueue.getInstance().enableInputStatus();
            }
        } else {
            KeyboardBufferQueue.getInstance().enableInputStatus();
        }
        
		return KeyboardBufferQueue.getInstance().getInputStatus(peek);
	}

	public void setDefaultLightWeightPopupEnabled(boolean flag) throws IOException {
	}

	public MouseInfo getMouseStatus(int idwin) throws IOException {
		RemoteDisplayWindow disp = (RemoteDisplayWindow)getClient().getId(idwin);
		// Null when nothing is registered under idwin.
		if (disp == null) {
			return null;
		}
		return	disp.getMouseStatus();
	}

	public ParamVector getDisplayWindowAll(Events events, int arg1,
	int arg2, ParamVector pv) throws IOException {
	ParamVector pvr = null;
	Object set = null;
	ParamVElement el = (ParamVElement)pv.elements().nextElement();
	// When the first element has type 2074 it is a string of properties: it goes to setProperties
	// and is removed before the rest is sent to the window.
	if (el != null && el.getType() == 2074) {
		setProperties(((ParamElementString)el).getValueString());
		pv.remove(el);
	}
	// arg1 and arg2 become the window count and window type.
	RemoteContainer container = getDisplayWindow(events, arg1, arg2);
	if (container != null) {
		pvr = container.sendParams(pv);
		if (pvr == null) {
			pvr = new ParamVector();
		}
		// Each addFirst puts its element in front, so the reply starts with the container, then
		// its id tagged 2073, then whatever sendParams returned (nothing more if it returned
		// null).
		pvr.addFirst(new ParamElementInt((short) 2073, container.getTheObjectId()));
		pvr.addFirst(new ParamElementGeneric(container));
	}
	return pvr;
	}

	public ScreenInfo getScreenInfo() {
		return null;
	}

	public int getExceptionValue(int screenNumber,int exType) throws IOException {
		return 0;
	}
	
	public int getTerminationValue(int screenNumber,int termType) throws IOException {
		return 0;
	}
	
	public String getChar(int idwin, boolean useSpecialKeys) throws IOException {
        RemoteDisplayWindow disp = (RemoteDisplayWindow)getClient().getId(idwin);
		// disp is null when idwin is not registered and is passed on as is; a null event leads to
		// "0" or "-1" below.
		KeyEvent event = KeyboardBufferQueue.getInstance().popKeyEvent(disp);
        String val = null;
        // invokes Remote virtual keyboard
        if (event != null) {
            val = key2ASCII(event.getKeyCode());
		// Each popped key is also passed to the virtual keyboard as a MyKeyEvent carrying the same
		// char and code.
		MyKeyEvent mke = new MyKeyEvent();
		mke.setKeyChar(event.getKeyChar());
		mke.setKeyCode(event.getKeyCode());
		getMyRemoteVirtualKeyboard().mapKey(mke);     
        }
		if (useSpecialKeys) {
			if (event != null) {
				// With useSpecialKeys, printable codes lose the leading space key2ASCII adds: code
				// 65 gives " A" and returns "A"; other results are returned unchanged, e.g. 298
				// returns "C0". No event returns "0".
				if (val != null && val.length() == 2 && val.charAt(0) == ' ') {
					return "" + val.charAt(1);
				} else {
					return "" + val;
				}
            } else {
                return "0";
            }
		} else {
			if (event != null) {
				// Without useSpecialKeys the code is looked up with modifiers 0 in
				// specialKeyNames, so 263 returns "ZB"; codes with no name return key2ASCII's text
				// unchanged, so 65 returns " A" with its space and 298 returns "C0". No event
				// returns "-1".
				String name = specialKeyNames.get((new SpecialKey("", event.getKeyCode())).getKey());
				if (name != null) {
					return name;
				} else {
					return "" + val;
				}
			} else {
                return "-1";
            }
		}
	}

	/**
	 * Codes up to 0x20 and codes not listed go to Charva's Toolkit.key2ASCII; 0x21 to 0x7e become
	 * a space followed by the character, so 0x41 gives " A"; listed codes above that give fixed
	 * two-letter names such as 298 to "C0" and 310 to "S0", and 277 to 286 all give "-1".
	 */
	public String key2ASCII(int keycode) {
        StringBuffer ret = new StringBuffer();
        if (keycode <= 0x20) {
            ret.append(charva.awt.Toolkit.key2ASCII(keycode));
        } else if (keycode > 0x20 && keycode < 0x7f) {
            ret.append(" ");
            ret.append((char)keycode);
        } else {
            switch (keycode) {
                case 298: ret.append("C0"); break;
                case 289: ret.append("C1"); break;
                case 290: ret.append("C2"); break;
                case 291: ret.append("C3"); break;
                case 292: ret.append("C4"); break;
                case 293: ret.append("C5"); break;
                case 294: ret.append("C6"); break;
                case 295: ret.append("C7"); break;
                case 296: ret.append("C8"); break;
                case 297: ret.append("C9"); break;
                case 310: ret.append("S0"); break;
                case 301: ret.append("S1"); break;
                case 302: ret.append("S2"); break;
                case 303: ret.append("S3"); break;
                case 304: ret.append("S4"); break;
                case 305: ret.append("S5"); break;
                case 306: ret.append("S6"); break;
                case 307: ret.append("S7"); break;
                case 308: ret.append("S8"); break;
                case 309: ret.append("S9"); break;
                case 312: ret.append("U0"); break;
                case 287: ret.append("U3"); break;
                case 288: ret.append("U4"); break;
                case 299: ret.append("U5"); break;
                case 300: ret.append("U6"); break;
                case 311: ret.append("U9"); break;
                case 277:
                case 278:
                case 279:
                case 280:
                case 281:
                case 282:
                case 283:
                case 284:
                case 285:
                case 286: ret.append("-1"); break;
                default: ret.append(charva.awt.Toolkit.key2ASCII(keycode));
            }
        }
		return ret.toString();
	}
}
