/*
 * Translates key events and a set of synthetic mouse codes into packed int action codes that can
 * be set for each modifier combination. Each VirtualKey entry is indexed two ways: by its name in
 * mKeyHash for configuration, and by AWT key code in findKey for lookup. modifyKey turns
 * blank-separated text settings into type bits, creating shift/ctrl/alt variants of an entry on
 * demand. mapKey picks the variant that matches the event's modifiers, may rewrite the event's
 * char and code, and returns the type. Hotkey texts go into a shared table keyed by modifier
 * prefix plus type and are read back through getHotKey.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.VirtualKeyboard;
import com.veltera.rts.Config;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.util.Clients;

public class RemoteVirtualKeyboard
extends VirtualKeyboard
{
	/**
	 * One configurable key. Its packed type keeps the termination or exception number in the low
	 * 16 bits, the edit action in 0xf0000 and the category (exception 0x100000, termination
	 * 0x200000, hotkey 0x400000) in 0xf00000. The seven fields below hold per-modifier variants,
	 * and mapKey falls back to this entry when a variant is null.
	 */
	public class VirtualKey
	{
		private String description;
		private int value;
		private int type;
		private boolean invalid;
		private VirtualKey shift;
		private VirtualKey ctrl;
		private VirtualKey shiftCtrl;
		private VirtualKey alt;
		private VirtualKey altShift;
		private VirtualKey altCtrl;
		private VirtualKey altShiftCtrl;
		/**
		 * Named keys start with no replacement value, so mapKey leaves the event's char and code
		 * untouched until a data= setting gives one.
		 */
		private VirtualKey(String d, int t) { description = d; type = t; }
		/**
		 * Character keys keep the char in the top byte with bit 31 set and the lower 24 bits
		 * clear, e.g. 'A' (0x41) gives 0xC1000000, and the char also becomes the replacement
		 * value.
		 */
		private VirtualKey(char c) { description = ""+c; type = (0x80000000 | (c << 24)) & ~0xFFFFFF; value = c; }
	}
	private class VirtualKeyShift
	extends VirtualKey
	{
		/**
		 * Registers itself as the shift variant of the given key, so creating vkShTab fills
		 * vkTab.shift as a side effect.
		 */
		VirtualKeyShift(VirtualKey sh, int t) { super(sh.description, t); sh.shift = this; }
	}

	
	/**
	 * Needed by setJsDecimalKey to reach the client. It stays null until setDesktop is called.
	 */
	private Desktop desktop = null;
	/**
	 * Pseudo key codes that findKey maps to the mouse entries, so mouse actions can pass through
	 * mapKey(ke, keyCode) like keys.
	 */
	public static final int MOUSE_MOVED = 10001;
	public static final int LEFT_DOWN = 10002;
	public static final int LEFT_UP = 10003;
	public static final int LEFT_DOUBLE = 10004;
	public static final int MIDDLE_DOWN = 10005;
	public static final int MIDDLE_UP = 10006;
	public static final int MIDDLE_DOUBLE = 10007;
	public static final int RIGHT_DOWN = 10008;
	public static final int RIGHT_UP = 10009;
	public static final int RIGHT_DOUBLE = 10010;
	/**
	 * Initial packed types are kept as given. modifyKey later clears and replaces only the
	 * 0xff0000 bits of whichever entry it edits.
	 */
	private VirtualKey  vkEnter = new VirtualKey("enter", 18874381),
	vkTab = new VirtualKey("tab", 35848201),
	vkBcksp = new VirtualKey("backspace", 51118080),
	vkEnd = new VirtualKey("end", 67239936),
	vkHome = new VirtualKey("home", 83951616),
	vkInsert = new VirtualKey("insert", 101515264),
	vkDelete = new VirtualKey("delete", 118161408),
	vkClear = new VirtualKey("clear", 135135232),
	vkHelp = new VirtualKey("help", 152043610),
	vkLeft = new VirtualKey("left", 168361984),
	vkRight = new VirtualKey("right", 185204736),
	vkUp = new VirtualKey("up", 202702900),
	vkDown = new VirtualKey("down", 219545653),
	vkPageUp = new VirtualKey("pageup", 236388419),
	vkPageDown = new VirtualKey("pagedown", 253231172),
	vkF1 = new VirtualKey("f1", 269484033),
	vkF2 = new VirtualKey("f2", 286261250),
	vkF3 = new VirtualKey("f3", 303038467),
	vkF4 = new VirtualKey("f4", 319815684),
	vkF5 = new VirtualKey("f5", 336592901),
	vkF6 = new VirtualKey("f6", 353370118),
	vkF7 = new VirtualKey("f7", 370147335),
	vkF8 = new VirtualKey("f8", 386924552),
	vkF9 = new VirtualKey("f9", 403701769),
	vkF10 = new VirtualKey("f10", 420478986),
	vkF11 = new VirtualKey("f11", 437256203),
	vkF12 = new VirtualKey("f12", 454033420),
	vkF13 = new VirtualKey("f13", 470810637),
	vkF14 = new VirtualKey("f14", 487587854),
	vkF15 = new VirtualKey("f15", 504365071),
	vkF16 = new VirtualKey("f16", 521142288),
	vkF17 = new VirtualKey("f17", 537919505),
	vkF18 = new VirtualKey("f18", 554696722),
	vkF19 = new VirtualKey("f19", 571473939),
	vkF20 = new VirtualKey("f20", 588251156),
	vkEscape = new VirtualKey("escape", 605028379),
	vkPause = new VirtualKey("pause", 621871103),
	vkDivide = new VirtualKey("divide", 637534208),
	vkMultiply = new VirtualKey("multiply", 654311424),
	vkSubtract = new VirtualKey("subtract", 671088640),
	vkAdd = new VirtualKey("add", 687865856),
	vkDecimal = new VirtualKey("decimal", 704643072),
	vkNumpad0 = new VirtualKey("numpad0", 721420288),
	vkNumpad1 = new VirtualKey("numpad1", 738197504),
	vkNumpad2 = new VirtualKey("numpad2", 754974720),
	vkNumpad3 = new VirtualKey("numpad3", 771751936),
	vkNumpad4 = new VirtualKey("numpad4", 788529152),
	vkNumpad5 = new VirtualKey("numpad5", 805306368),
	vkNumpad6 = new VirtualKey("numpad6", 822083584),
	vkNumpad7 = new VirtualKey("numpad7", 838860800),
	vkNumpad8 = new VirtualKey("numpad8", 855638016),
	vkNumpad9 = new VirtualKey("numpad9", 872415232),
	vkShTab = new VirtualKeyShift(vkTab, 262144);
	
	/**
	 * Mouse entries are also placed in mKeyHash under their short descriptions, so modifyKey can
	 * configure them by those names.
	 */
	private VirtualKey mMoved = new VirtualKey("mmov", 1058013264),
	mLeftDown = new VirtualKey("mldw", 907018321),
	mLeftUp = new VirtualKey("mlup", 923795538),
	mLeftDouble = new VirtualKey("mldc", 940572755),
	mMiddleDown = new VirtualKey("mmdw", 957349972),
	mMiddleUp = new VirtualKey("mmup", 974127189),
	mMiddleDouble = new VirtualKey("mmdc", 990904406),
	mRightDown = new VirtualKey("mrdw", 1007681623),
	mRightUp = new VirtualKey("mrup", 1024458840),
	mRightDouble = new VirtualKey("mrdc", 1041236057);

	/**
	 * Source for mKeyHash. An entry must be listed here to be reachable by name in modifyKey, and
	 * vkShTab is not listed.
	 */
	private VirtualKey[] mKeyArray = {
		vkEnter, vkTab, vkBcksp, vkEnd, vkHome, vkInsert, vkDelete, vkClear, vkHelp,
		vkLeft, vkRight, vkUp, vkDown, vkPageUp, vkPageDown,
		vkF1, vkF2, vkF3, vkF4, vkF5, vkF6, vkF7, vkF8, vkF9, vkF10,
		vkF11, vkF12, vkF13, vkF14, vkF15, vkF16, vkF17, vkF18, vkF19, vkF20,
		vkEscape, vkPause, vkDivide, vkMultiply, vkSubtract, vkAdd, vkDecimal,
		vkNumpad0, vkNumpad1, vkNumpad2, vkNumpad3, vkNumpad4, vkNumpad5, vkNumpad6, vkNumpad7, vkNumpad8, vkNumpad9,
		mMoved, mLeftDown, mLeftUp, mLeftDouble, mMiddleDown, mMiddleUp, mMiddleDouble, mRightDown, mRightUp, mRightDouble
	};
	private Hashtable mKeyHash = new Hashtable(mKeyArray.length);
	/**
	 * Maps getKey strings (modifier prefix plus packed type) to the original-case text given after
	 * hotkey=.
	 */
	private Hashtable hotKeys;
	/**
	 * Indexed by char minus 'A' and by char minus '0'. They are used only for ctrl combinations,
	 * in modifyKey and in the ctrl fallback of mapKey.
	 */
	private VirtualKey[] letters;
	private VirtualKey[] digits;
	private int autoterminatedvalue;

	public RemoteVirtualKeyboard() {
		// Keys are the descriptions, so a later entry with the same description would be
		// overwritten by an earlier one, given the backward loop.
		for(int i=mKeyArray.length-1; i>=0; i--) mKeyHash.put(mKeyArray[i].description, mKeyArray[i]);
		// Runs before hotKeys, letters and digits exist, so this call must not go down the ctrl or
		// hotkey paths. The desktop is still null here, and any exception from the client call is
		// swallowed.
		modifyKey("decimal", "data="+LOCALE_DECIMAL_SEPARATOR);
		hotKeys = new Hashtable();
		letters = new VirtualKey[26];
		for(int i=0; i<26; i++) letters[i] = new VirtualKey((char)('A'+i));
		digits = new VirtualKey[10];
		for(int i=0; i<10; i++) digits[i] = new VirtualKey((char)('0'+i));
	}

	/**
	 * Returns the shared base entry for an AWT key code or one of the mouse pseudo codes. Keypad
	 * arrows share entries with the main arrows, and any other code gives null.
	 */
	private VirtualKey findKey(int keyCode) {
		switch(keyCode) {
			case KeyEvent.VK_ENTER: return vkEnter;
			case KeyEvent.VK_TAB: return vkTab;
			case KeyEvent.VK_BACK_SPACE:
				return vkBcksp;
			case KeyEvent.VK_END: return vkEnd;
			case KeyEvent.VK_HOME: return vkHome;
			case KeyEvent.VK_INSERT: return vkInsert;
			case KeyEvent.VK_DELETE: return vkDelete;
			case KeyEvent.VK_HELP: return vkHelp;
			case KeyEvent.VK_LEFT: case KeyEvent.VK_KP_LEFT: return vkLeft;
			case KeyEvent.VK_RIGHT: case KeyEvent.VK_KP_RIGHT: return vkRight;
			case KeyEvent.VK_UP: case KeyEvent.VK_KP_UP: return vkUp;
			case KeyEvent.VK_DOWN: case KeyEvent.VK_KP_DOWN: return vkDown;
			case KeyEvent.VK_PAGE_UP: return vkPageUp;
			case KeyEvent.VK_PAGE_DOWN: return vkPageDown;
			case KeyEvent.VK_F1: return vkF1;
			case KeyEvent.VK_F2: return vkF2;
			case KeyEvent.VK_F3: return vkF3;
			case KeyEvent.VK_F4: return vkF4;
			case KeyEvent.VK_F5: return vkF5;
			case KeyEvent.VK_F6: return vkF6;
			case KeyEvent.VK_F7: return vkF7;
			case KeyEvent.VK_F8: return vkF8;
			case KeyEvent.VK_F9: return vkF9;
			case KeyEvent.VK_F10: return vkF10;
			case KeyEvent.VK_F11: return vkF11;
			case KeyEvent.VK_F12: return vkF12;
			case KeyEvent.VK_ESCAPE: return vkEscape;
			case KeyEvent.VK_PAUSE: return vkPause;
			case KeyEvent.VK_DIVIDE: return vkDivide;
			case KeyEvent.VK_MULTIPLY: return vkMultiply;
			case KeyEvent.VK_SUBTRACT: return vkSubtract;
			case KeyEvent.VK_ADD: return vkAdd;
			case KeyEvent.VK_DECIMAL: return vkDecimal;
			case KeyEvent.VK_NUMPAD0: return vkNumpad0;
			case KeyEvent.VK_NUMPAD1: return vkNumpad1;
			case KeyEvent.VK_NUMPAD2: return vkNumpad2;
			case KeyEvent.VK_NUMPAD3: return vkNumpad3;
			case KeyEvent.VK_NUMPAD4: return vkNumpad4;
			case KeyEvent.VK_NUMPAD5: return vkNumpad5;
			case KeyEvent.VK_NUMPAD6: return vkNumpad6;
			case KeyEvent.VK_NUMPAD7: return vkNumpad7;
			case KeyEvent.VK_NUMPAD8: return vkNumpad8;
			case KeyEvent.VK_NUMPAD9: return vkNumpad9;
			case MOUSE_MOVED: return mMoved;
			case LEFT_DOWN: return mLeftDown;
			case LEFT_UP: return mLeftUp;
			case LEFT_DOUBLE: return mLeftDouble;
			case MIDDLE_DOWN: return mMiddleDown;
			case MIDDLE_UP: return mMiddleUp;
			case MIDDLE_DOUBLE: return mMiddleDouble;
			case RIGHT_DOWN: return mRightDown;
			case RIGHT_UP: return mRightUp;
			case RIGHT_DOUBLE: return mRightDouble;

			default: return null;
		}
	}

	/**
	 * Defines the behavior of the named key. The name may be prefixed by up to three
	 * modifiers (<code>^</code> shift, <code>*</code> ctrl, <code>@</code> alt); the values are a
	 * blank separated list of <code>edit=</code>, <code>termination=</code>, <code>exception=</code>,
	 * <code>data=</code>, <code>invalid=</code> and <code>hotkey=</code> settings.
	 * The name <code>kbd_auto_return</code> sets the auto terminated value instead.
	 */
	public boolean modifyKey(String name, String values) {
		boolean result = false;
		
		// A parse failure leaves 0 as the auto terminated value, and this branch always reports
		// success.
		if (name.equals("kbd_auto_return")) {
			int kdbar = 0;
			try {
				kdbar = Integer.parseInt(values);
			}
			catch(Exception e){}
			setAutoTerminatedValue(kdbar);
			result = true;
		} else
		{
			boolean ctrl = false, shift = false, alt = false;
			char c;
			// Reads up to three leading modifier signs and strips them, e.g. "^*f5" sets shift and
			// ctrl and leaves the name "f5".
			if((c = name.charAt(0)) == '^' || c == '*' || c == '@') 
			{
				if(c == '^') shift = true;
				else if(c == '*') ctrl = true;
				else alt = true;
				if((c = name.charAt(1)) != '^' && c != '*' && c != '@') name = name.substring(1);
				else
				{
					if(c == '^') shift = true;
					else if(c == '*') ctrl = true;
					else alt = true;
					if((c = name.charAt(2)) != '^' && c != '*' && c != '@') name = name.substring(2);
					else
					{
						if(c == '^') shift = true;
						else if(c == '*') ctrl = true;
						else alt = true;
						name = name.substring(3);
					}
				}
			}
			VirtualKey k;
			// With ctrl, a single letter or digit selects the letters/digits entry,
			// case-insensitively for letters, e.g. "*a" gives letters[0]. Other single chars are
			// looked up in the hash with their original case.
			if (name.length() == 1 && ctrl) 
			{
				c = Character.toUpperCase(name.charAt(0));
				if (c >= 'A' && c <= 'Z') k = letters[c - 'A'];
				else if (c >= '0' && c <= '9') k = digits[c - '0'];
				else k = (VirtualKey)mKeyHash.get(name);
			} else k = (VirtualKey)mKeyHash.get(name);
			// An unknown name returns false with no changes made. For a known one, the 0xff0000
			// bits of the chosen entry or variant are cleared before the settings are applied.
			if(k != null)
			{
				// Variants are created lazily as copies of the base entry's description and type
				// only, not its value or invalid flag. The most specific combination wins, so "^*"
				// edits shiftCtrl, not shift or ctrl.
				if(ctrl || shift || alt)
				{
					if (ctrl && shift && alt)
					{
						if (k.altShiftCtrl==null) k.altShiftCtrl = new VirtualKey(k.description, k.type);
						k = k.altShiftCtrl;
					} else if (ctrl && shift)
					{
						if (k.shiftCtrl==null) k.shiftCtrl = new VirtualKey(k.description, k.type);
						k = k.shiftCtrl;
					} else if (ctrl && alt)
					{
						if (k.altCtrl==null) k.altCtrl = new VirtualKey(k.description, k.type);
						k = k.altCtrl;
					} else if (shift && alt)
					{
						if (k.altShift==null) k.altShift = new VirtualKey(k.description, k.type);
						k = k.altShift;
					} else if (ctrl)
					{
						if(k.ctrl == null) k.ctrl = new VirtualKey(k.description, k.type);
						k = k.ctrl;
					} else if (alt)
					{
						if(k.alt == null) k.alt = new VirtualKey(k.description, k.type);
						k = k.alt;
					} else if(shift)
					{
						if(k.shift == null) k.shift = new VirtualKey(k.description, k.type);
						k = k.shift;
					}
				}
				(k).type &= ~0xff0000;
				StringTokenizer stOc = new StringTokenizer(values);;
				// Two tokenizers are walked in step: lowercase tokens are used to match keywords,
				// and original-case tokens keep the data and hotkey text as written.
				values = values.toLowerCase();
				StringTokenizer stLc = new StringTokenizer(values);
				while(stOc.hasMoreTokens())
				{
					String sOc = stOc.nextToken();
					String sLc = stLc.nextToken();
					if (sLc.startsWith("edit=")) 
					{
						if (sLc.length() > 5) 
						{
							String subLc = sLc.substring(5);
							// Each edit word sets the 0xf0000 nibble, e.g. "edit=next" gives
							// 0x30000. A bare "edit=" clears it, and an unknown word leaves it
							// unchanged.
							if (subLc.equals("first")) k.type = (k.type & ~0xf0000) | 0x10000;
							else if (subLc.equals("last")) k.type = (k.type & ~0xf0000) | 0x20000;
							else if (subLc.equals("next")) k.type = (k.type & ~0xf0000) | 0x30000;
							else if (subLc.equals("previous")) k.type = (k.type & ~0xf0000) | 0x40000;
							else if (subLc.equals("up")) k.type = (k.type & ~0xf0000) | 0x50000;
							else if (subLc.equals("down")) k.type = (k.type & ~0xf0000) | 0x60000;
							else if (subLc.equals("pageup")) k.type = (k.type & ~0xf0000) | 0x70000;
							else if (subLc.equals("pagedown")) k.type = (k.type & ~0xf0000) | 0x80000;
							else if (subLc.equals("left")) k.type = (k.type & ~0xf0000) | 0x90000;
							else if (subLc.equals("right")) k.type = (k.type & ~0xf0000) | 0xa0000;
							else if (subLc.equals("backspace")) k.type = (k.type & ~0xf0000) | 0xc0000;
							else if (subLc.equals("insert")) k.type = (k.type & ~0xf0000) | 0xd0000;
							else if (subLc.equals("delete")) k.type = (k.type & ~0xf0000) | 0xb0000;
							else if (subLc.equals("clear")) k.type = (k.type & ~0xf0000) | 0xe0000;
						} else k.type &= ~0xf0000;
					} else if (sLc.startsWith("termination="))
					{
						// Negative or non-numeric numbers are ignored. A valid one, e.g.
						// "termination=13", adds 0x200000 and puts 13 in the low 16 bits.
						if (sLc.length() > 12)
						{
							String subLc = sLc.substring(12);
							try
							{
								int t = Integer.parseInt(subLc);
								if(t >= 0)
								{
									// t is ORed in unmasked, so a value above 0xffff also sets
									// higher bits of the type.
									k.type |= 0x200000;
									(k).type = ((k).type & ~0xffff) | t;
								}
							}
							catch(NumberFormatException nfe){}
						}
					} else if (sLc.startsWith("exception="))
					{
						// Same parsing as termination, but with category bit 0x100000.
						if (sLc.length() > 10)
						{
							String subLc = sLc.substring(10);
							try
							{
								int t = Integer.parseInt(subLc);
								if(t >= 0)
								{
									k.type |= 0x100000;
									(k).type = ((k).type & ~0xffff) | t;
								}
							}
							catch(NumberFormatException nfe){}
						}
					} else if (sLc.startsWith("data="))
					{
						// Only the first char after "data=" is stored, with its case preserved.
						// For the decimal key it is also sent to the client script.
						if (sOc.length() > 5) {
							k.value = sOc.charAt(5);
							if ("decimal".equals(name))
								setJsDecimalKey(sOc.charAt(5));
						}
					} else if (sLc.startsWith("invalid="))
					{
						if (sLc.length() > 8)
						{
							String subLc = sLc.substring(8);
							// Only a non-empty value changes the flag, which makes mapKey return
							// 0x300000 for this entry.
							k.invalid = Config.isTruthy(subLc);
						}
					} else if (sLc.startsWith("hotkey="))
					{
						if (sLc.length() > 7)
						{
							// Replaces both the category and the edit bits with the hotkey
							// category. The table key is built from the resulting type, so
							// getHotKey must be called with that same type value.
							k.type = (k.type & ~0xff0000) | 0x400000;
							hotKeys.put(getKey(k.type, shift, ctrl, alt), sOc.substring(7));
						} else
						{
							// A bare "hotkey=" clears the category bits and removes the entry
							// stored under the key built from the updated type.
							k.type &= ~0xf00000;
							hotKeys.remove(getKey(k.type, shift, ctrl, alt));
						}
					}
				}
				result = true;
			}
		}

		return result;
	}
	/**
	 * Builds the hotKeys key as modifier signs in the fixed order shift, ctrl, alt, then the
	 * decimal type, e.g. shift+ctrl with type 123 gives "^*123".
	 */
	private String getKey(int type, boolean shift, boolean ctrl, boolean alt) {
		StringBuffer key = new StringBuffer();
		if (shift) key.append('^');
		if (ctrl) key.append('*');
		if (alt) key.append('@');
		key.append(type);
		return key.toString();
	}

	/**
	 * A zero type or value leaves that part unchanged. Returns false when findKey knows no entry
	 * for the code.
	 */
	private boolean modifyKey(int keyCode, int type, char value) {
		VirtualKey vk = findKey(keyCode);
		if (vk != null) {
			if (type != 0) vk.type = type;
			if (value != 0) vk.value = value;
			return true;
		}
		return false;
	}

	/**
	 * Resolves one chosen entry. Invalid entries short-circuit to 0x300000, which toString prints
	 * as "invalid".
	 */
	private int mapKey(VirtualKey vk, MyKeyEvent ie) {
		if (vk.invalid) return 3145728;
		// A configured value replaces both the char and the code of the event, so callers see the
		// substituted character after mapping.
		if (vk.value != 0 && ie instanceof MyKeyEvent) {
			MyKeyEvent ke = ie;
			ke.setKeyChar((char)vk.value);
			ke.setKeyCode(vk.value);
		}
		return vk.type;
	}

	/**
	 * Returns 1 without reading its arguments.
	 */
	public int oomapMouseEvent(MouseEvent me, int code) {
		return 1;
	}

	public int mapKey(MyKeyEvent ke)
	{
		// The result is returned as computed by the two-argument overload.
		int result = mapKey(ke, ke.getKeyCode());
		switch(result & 0xf00000) {
			case 0x100000:
			case 0x400000:
				switch(result & ~0xffffff) {
					default: break;
				}
				break;
		}
		return result;
	}
	/**
	 * Takes the key code separately so callers can pass mouse pseudo codes. Returns 0 when nothing
	 * matches.
	 */
	public int mapKey(MyKeyEvent ke, int keyCode)
	{
		int result;
		VirtualKey vk;
		if((vk = findKey(keyCode)) != null)
		{
			// Checks shift, then ctrl, then alt, and only the variant for the exact combination
			// held is tried. For example, shift+ctrl with only a ctrl variant set falls back to
			// the base entry.
			if(ke.isShiftDown())
			{
				if(ke.isControlDown())
				{
					if(ke.isAltDown())
					{
						if(vk.altShiftCtrl != null) result = mapKey(vk.altShiftCtrl, ke);
						else result = mapKey(vk, ke);
					} else if(vk.shiftCtrl != null) result = mapKey(vk.shiftCtrl, ke);
					else result = mapKey(vk, ke);
				} else if(ke.isAltDown()) {
					if(vk.altShift != null) result = mapKey(vk.altShift, ke);
					else result = mapKey(vk, ke);
				} else if(vk.shift != null) result = mapKey(vk.shift, ke);
				else result = mapKey(vk, ke);
			} else if(ke.isControlDown())
			{
				if(ke.isAltDown())
				{
					if(vk.altCtrl != null) result = mapKey(vk.altCtrl, ke);
					else result = mapKey(vk, ke);
				} else if(vk.ctrl != null) result = mapKey(vk.ctrl, ke);
				else result = mapKey(vk, ke);
			} else if(ke.isAltDown()) {
				if(vk.alt != null) result = mapKey(vk.alt, ke);
				else result = mapKey(vk, ke);
			} else result = mapKey(vk, ke);
		} else 
		if(ke.isControlDown()
		&& !ke.isAltDown()) {
			// Ctrl without alt on a key findKey does not know: letters and digits use their ctrl
			// variant if one was configured.
			if (ke instanceof MyKeyEvent) {
				int code = ke.getKeyCode();
				if(code >= 0x41 && code <= 0x5A) {
					// Without a variant, ctrl+letter becomes an exception code equal to the
					// letter's alphabet position, e.g. Ctrl+C (0x43) gives 0x100003.
					if((vk = letters[code - 0x41]).ctrl == null) 
						result = 0x100000 | (code - 'A' + 1);
					else result = mapKey(vk.ctrl, ke);
				} else
				if(code >= 0x30 && code <= 0x39) {
					if((vk = digits[code - 0x30]).ctrl == null)
						result = 0;
					else result = mapKey(vk.ctrl, ke);
				} else result = 0;
			} else result = 0;
		} else result = 0;
		return result;
	}

	/**
	 * Debug text for a packed type, e.g. 0x21000D gives "termination=13, edit=first". Edit nibbles
	 * other than 0 to 4 and 0xf print nothing after "edit=".
	 */
	public String toString(int type) {
		StringBuffer result = new StringBuffer();
		switch(type & 0xf00000) {
			case 0: result.append("data"); break;
			case 0x100000: result.append("exception="+(type & 0xffff)); break;
			case 0x200000: result.append("termination="+(type & 0xffff)); break;
			case 0x300000: result.append("invalid"); break;
			default: result.append("" + (type & 0xf00000) + "," + (type & 0xffff));
		}
		result.append(", edit=");
		switch(type & 0xf0000) {
			case 0: result.append("null"); break;
			case 0x10000: result.append("first"); break;
			case 0x20000: result.append("last"); break;
			case 0x30000: result.append("next"); break;
			case 0x40000: result.append("prev"); break;
			case 0xf0000: result.append("" + (type & 0xf0000)); break;
			default: break;
		}
		return result.toString();
	}

	/**
	 * code must be the packed type that was used when the hotkey was registered, including its
	 * 0x400000 bit, and the modifiers must match too.
	 */
	public String getHotKey(int code, boolean shift, boolean ctrl, boolean alt) {
		return (String)hotKeys.get(getKey(code, shift, ctrl, alt));
	}

	/**
	 * Standalone AWT harness that copies each key event into a MyKeyEvent and shows the mapped
	 * type and resulting char in a label.
	 */
	public static void main(String[] argv) {
		final RemoteVirtualKeyboard vk = new RemoteVirtualKeyboard();
		Frame frame = new Frame("Test keyboard");
		final Label lab = new Label("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
		frame.add(lab);
		// Empty traversal key sets keep Tab and Shift+Tab from being consumed by focus traversal,
		// so they reach the listener.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
		frame.addKeyListener(new KeyListener() {
		public void keyPressed(KeyEvent ke) {
			MyKeyEvent mke = new MyKeyEvent();
			mke.setKeyChar(ke.getKeyChar());
			mke.setKeyCode(ke.getKeyCode());
			mke.setShiftDown(ke.isShiftDown());
			mke.setControlDown(ke.isControlDown());
			mke.setAltDown(ke.isAltDown());
			// Pressed events are mapped but not shown. Only typed events update the label.
			vk.mapKey(mke);
		}
		public void keyTyped(KeyEvent ke) {
			MyKeyEvent mke = new MyKeyEvent();
			mke.setKeyChar(ke.getKeyChar());
			mke.setKeyCode(ke.getKeyCode());
			mke.setShiftDown(ke.isShiftDown());
			mke.setControlDown(ke.isControlDown());
			mke.setAltDown(ke.isAltDown());
			int vkc = vk.mapKey(mke);
			lab.setText(vk.toString(vkc)+",char='"+mke.getKeyChar()+"'");
		}
			public void keyReleased(KeyEvent ke) {}
		});
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Adds termination category 0x200000 and edit nibble 0x30000 ("next") to the stored value,
	 * e.g. 13 gives 0x23000D. The value is not masked to 16 bits.
	 */
	public int getAutoTerminated() {
		return 0x230000 | autoterminatedvalue;
	}
	public void setAutoTerminatedValue(int i) {
		autoterminatedvalue = i;
	}
	
	/**
	 * Must be set before a decimal data= setting can reach the client script.
	 */
	public void setDesktop(Desktop desktop) {
		this.desktop = desktop;
	}
	
	/**
	 * Passes the decimal separator to the client side script.
	 * @param decimal the decimal separator
	 */
	private void setJsDecimalKey(char decimal) {
		// Any exception from activation or evaluation is swallowed, so without a usable desktop
		// the separator is simply not sent.
		try {
			Executions.activate(desktop);
			Clients.evalJavaScript("velteraKeyDecimal='" + decimal + "'");
			Executions.deactivate(desktop);
		} catch (Exception e) {
		}
	}
}
