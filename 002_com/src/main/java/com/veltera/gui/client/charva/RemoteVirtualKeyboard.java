/*
 * Translates terminal key codes and mouse codes into packed int key types and lets settings
 * strings reconfigure any key. Each VirtualKey carries a type word: the top byte identifies the
 * key, bits 20-23 give the kind (0 data, 1 exception, 2 termination, 3 invalid, 4 hotkey), bits
 * 16-19 an edit action, and the low 16 bits a termination or exception number. findKey turns a raw
 * code into a base key, and mapKey picks a shift/ctrl/alt variant of it that modifyKey created on
 * demand and returns that variant's type. Hotkey text goes into a shared table keyed by modifiers
 * plus type, and getHotKey reads it back.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.VirtualKeyboard;
import com.veltera.rts.Config;

import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This is an abstract reprentation of a keyboard.
 * 
 * The mapKey function takes a key and returns and the returned
 * key is an abstract representation of the function of the
 * key as used by the RuntimeHandler in ACCEPT processing.
 *
 */
public class RemoteVirtualKeyboard extends VirtualKeyboard {

	/** 
	 * Ritorno del mouse
	 */	
	public static final int MOUSE_MOVED			= 10001;
	/**
	 * Mouse codes sit far above the terminal key codes, so findKey can switch on both in one
	 * statement; each maps to a mouse key whose type is exception kind, e.g. LEFT_DOWN gives
	 * mLeftDown, 0x36100051, exception 81.
	 */
	public static final int LEFT_DOWN			= 10002;
	public static final int LEFT_UP				= 10003;
	public static final int LEFT_DOUBLE			= 10004;
	public static final int MIDDLE_DOWN			= 10005;
	public static final int MIDDLE_UP			= 10006;
	public static final int MIDDLE_DOUBLE		= 10007;
	public static final int RIGHT_DOWN			= 10008;
	public static final int RIGHT_UP			= 10009;
	public static final int RIGHT_DOUBLE		= 10010;
	
	/**
	 * One configurable key: a base key, or a modifier variant hung off a base key through the
	 * seven link fields.
	 */
	public class VirtualKey {
		/**
		 * Used as the mKeyHash lookup name and copied into every variant modifyKey creates.
		 */
		private String description;
		/**
		 * Character that mapKey writes into the event's key char and key code; 0 leaves the event
		 * unchanged.
		 */
		private int  value;
		/**
		 * Packed type word returned by mapKey; modifyKey rewrites its kind, edit and low-16-bit
		 * fields.
		 */
		private int  type;
		/**
		 * When set, mapKey returns only the invalid kind (0x00300000) and ignores type and value.
		 */
		private boolean  invalid;
		/**
		 * Variant links stay null until modifyKey configures that combination, and mapKey then
		 * falls back to the base key.
		 */
		private VirtualKey shift;
		private VirtualKey ctrl;
		private VirtualKey shiftCtrl;
		private VirtualKey alt;
		private VirtualKey altShift;
		private VirtualKey altCtrl;
		private VirtualKey altShiftCtrl;

		/**
		 * Leaves value at 0, so these keys do not rewrite the event's character unless a data=
		 * setting is applied.
		 */
		private VirtualKey (String description,
		  		   	  int  type) {
			this.description = description;
			this.type = type;
		}

		/**
		 * Example: 'A' (0x41) gives 0x41000000, and setting the high bit makes 0xC1000000, so the
		 * low 24 bits start clear, meaning data kind with no edit action.
		 */
		private VirtualKey (char c) {
			this.description = "" + c;
			// the character code is kept in the top byte of the type
			this.type = ( ( ( (int) c ) << 24 ) | 0x80000000 ) & 0xFF000000;
			this.value = (int) c;
		}
	}

	/**
	 * A variant that links itself in as the shift variant of the given key while it is being
	 * built.
	 */
	private class VirtualKeyShift extends VirtualKey {
	
		VirtualKeyShift(VirtualKey key,
			 			int  type) {
			// Shares the base key's description but takes its own type instead of copying the base
			// one.
			super(key.description, type);
			key.shift = this;
		}
	}

	/**
	 * Example: vkEnter 0x0120000D is key byte 0x01, termination kind, no edit, value 13; vkHelp
	 * 0x0910005A is exception 90; vkBcksp 0x030C0000 carries edit nibble C; numpad and operator
	 * keys carry only a key byte and so map as data.
	 */
	private  VirtualKey vkEnter   = new VirtualKey("enter"    , 0x0120000D );
	private  VirtualKey vkTab     = new VirtualKey("tab"      , 0x02230009 );
	private  VirtualKey vkBcksp   = new VirtualKey("backspace", 0x030C0000 );
	private  VirtualKey vkEnd     = new VirtualKey("end"      , 0x04020000 );
	private  VirtualKey vkHome    = new VirtualKey("home"     , 0x05010000 );
	private  VirtualKey vkInsert  = new VirtualKey("insert"   , 0x060D0000 );
	private  VirtualKey vkDelete  = new VirtualKey("delete"   , 0x070B0000 );
	private  VirtualKey vkClear   = new VirtualKey("clear"    , 0x080E0000 );
	private  VirtualKey vkCl2End  = new VirtualKey("cl2end"   , 0x350F0000 );
	private  VirtualKey vkHelp    = new VirtualKey("help"     , 0x0910005A );
	private  VirtualKey vkLeft    = new VirtualKey("left"     , 0x0A090000 );
	private  VirtualKey vkRight   = new VirtualKey("right"    , 0x0B0A0000 );
	private  VirtualKey vkUp      = new VirtualKey("up"       , 0x0C150034 );
	private  VirtualKey vkDown    = new VirtualKey("down"     , 0x0D160035 );
	private  VirtualKey vkPageUp  = new VirtualKey("pageup"   , 0x0E170043 );
	private  VirtualKey vkPageDown= new VirtualKey("pagedown" , 0x0F180044 );
	private  VirtualKey vkF1      = new VirtualKey("f1"       , 0x10100001 );
	private  VirtualKey vkF2      = new VirtualKey("f2"       , 0x11100002 );
	private  VirtualKey vkF3      = new VirtualKey("f3"       , 0x12100003 );
	private  VirtualKey vkF4      = new VirtualKey("f4"       , 0x13100004 );
	private  VirtualKey vkF5      = new VirtualKey("f5"       , 0x14100005 );
	private  VirtualKey vkF6      = new VirtualKey("f6"       , 0x15100006 );
	private  VirtualKey vkF7      = new VirtualKey("f7"       , 0x16100007 );
	private  VirtualKey vkF8      = new VirtualKey("f8"       , 0x17100008 );
	private  VirtualKey vkF9      = new VirtualKey("f9"       , 0x18100009 );
	private  VirtualKey vkF10     = new VirtualKey("f10"      , 0x1910000A );
	private  VirtualKey vkF11     = new VirtualKey("f11"      , 0x1A10000B );
	private  VirtualKey vkF12     = new VirtualKey("f12"      , 0x1B10000C );
	private  VirtualKey vkF13     = new VirtualKey("f13"      , 0x1C10000D );
	private  VirtualKey vkF14     = new VirtualKey("f14"      , 0x1D10000E );
	private  VirtualKey vkF15     = new VirtualKey("f15"      , 0x1E10000F );
	private  VirtualKey vkF16     = new VirtualKey("f16"      , 0x1F100010 );
	private  VirtualKey vkF17     = new VirtualKey("f17"      , 0x20100011 );
	private  VirtualKey vkF18     = new VirtualKey("f18"      , 0x21100012 );
	private  VirtualKey vkF19     = new VirtualKey("f19"      , 0x22100013 );
	private  VirtualKey vkF20     = new VirtualKey("f20"      , 0x23100014 );
	private  VirtualKey vkEscape  = new VirtualKey("escape"   , 0x2410001B );
	private  VirtualKey vkPause   = new VirtualKey("pause"    , 0x2510FFFF );
	private  VirtualKey vkDivide  = new VirtualKey("divide"   , 0x26000000 );
	private  VirtualKey vkMultiply= new VirtualKey("multiply" , 0x27000000 );
	private  VirtualKey vkSubtract= new VirtualKey("subtract" , 0x28000000 );
	private  VirtualKey vkAdd     = new VirtualKey("add"      , 0x29000000 );
	private  VirtualKey vkDecimal = new VirtualKey("decimal"  , 0x2A000000 );
	private  VirtualKey vkNumpad0 = new VirtualKey("numpad0"  , 0x2B000000 );
	private  VirtualKey vkNumpad1 = new VirtualKey("numpad1"  , 0x2C000000 );
	private  VirtualKey vkNumpad2 = new VirtualKey("numpad2"  , 0x2D000000 );
	private  VirtualKey vkNumpad3 = new VirtualKey("numpad3"  , 0x2E000000 );
	private  VirtualKey vkNumpad4 = new VirtualKey("numpad4"  , 0x2F000000 );
	private  VirtualKey vkNumpad5 = new VirtualKey("numpad5"  , 0x30000000 );
	private  VirtualKey vkNumpad6 = new VirtualKey("numpad6"  , 0x31000000 );
	private  VirtualKey vkNumpad7 = new VirtualKey("numpad7"  , 0x32000000 );
	private  VirtualKey vkNumpad8 = new VirtualKey("numpad8"  , 0x33000000 );
	private  VirtualKey vkNumpad9 = new VirtualKey("numpad9"  , 0x34000000 );
	  
	/**
	 * Type 0x00040000 has no key byte and edit nibble 4 ("previous"); this key is absent from
	 * mKeyArray, so it is reachable only as vkTab.shift or through code 353.
	 */
	private  VirtualKey vkShTab   = new VirtualKeyShift( vkTab,  0x00040000 );
    
	private VirtualKey  mMoved    		= new VirtualKey("mmov", 0x3F100050);
	private VirtualKey  mLeftDown 		= new VirtualKey("mldw", 0x36100051);
	private VirtualKey  mLeftUp   		= new VirtualKey("mlup", 0x37100052);
	private VirtualKey  mLeftDouble  	= new VirtualKey("mldc", 0x38100053);
	private VirtualKey  mMiddleDown		= new VirtualKey("mmdw", 0x39100054);
	private VirtualKey  mMiddleUp		= new VirtualKey("mmup", 0x3A100055);
	private VirtualKey  mMiddleDouble	= new VirtualKey("mmdc", 0x3B100056);
	private VirtualKey  mRightDown		= new VirtualKey("mrdw", 0x3C100057);
	private VirtualKey  mRightUp			= new VirtualKey("mrup", 0x3D100058);
	private VirtualKey  mRightDouble		= new VirtualKey("mrdc", 0x3E100059);
	
	/**
	 * Keys registered by description in mKeyHash for lookup by modifyKey; letters, digits and
	 * vkShTab are kept separately.
	 */
	private VirtualKey[] mKeyArray = {
			vkEnter  ,
			vkTab    ,
			vkBcksp  ,
			vkEnd    ,
			vkHome   ,
			vkInsert ,
			vkDelete ,
			vkClear  ,
			vkCl2End ,
			vkHelp   ,
			vkLeft   ,
			vkRight  ,
			vkUp     ,
			vkDown   ,
			vkPageUp ,
			vkPageDown ,
			vkF1 ,
			vkF2 ,
			vkF3 ,
			vkF4 ,
			vkF5 ,
			vkF6 ,
			vkF7 ,
			vkF8 ,
			vkF9 ,
			vkF10 ,
			vkF11 ,
			vkF12 ,
			vkF13 ,
			vkF14 ,
			vkF15 ,
			vkF16 ,
			vkF17 ,
			vkF18 ,
			vkF19 ,
			vkF20 ,
			vkEscape ,
			vkPause ,
			vkDivide ,
			vkMultiply ,
			vkSubtract ,
			vkAdd ,
			vkDecimal ,
			vkNumpad0 ,
			vkNumpad1 ,
			vkNumpad2 ,
			vkNumpad3 ,
			vkNumpad4 ,
			vkNumpad5 ,
			vkNumpad6 ,
			vkNumpad7 ,
			vkNumpad8 ,
			vkNumpad9 ,
			mMoved     ,
			mLeftDown  ,
			mLeftUp    ,
			mLeftDouble,
			mMiddleDown  ,
			mMiddleUp    ,
			mMiddleDouble,
			mRightDown  ,
			mRightUp    ,
			mRightDouble,
	};

	/**
	 * One per letter and digit, addressable only when modifyKey is given a single-character
	 * description with the ctrl prefix, and read back by mapKey for Ctrl+letter and Ctrl+digit
	 * events.
	 */
	private VirtualKey[] letters;
	private VirtualKey[] digits;

	/**
	 * Description to VirtualKey; Hashtable lookup is case-sensitive, so a setting must use the
	 * lowercase names given in the key constructors.
	 */
	private Hashtable mKeyHash;
	/**
	 * Maps the string from getKey (modifier marks plus decimal type) to the text given after
	 * hotkey=.
	 */
	private Hashtable hotKeys;

	/**
	 * Low 16 bits reported by getAutoTerminated; stays 0 until kbd_auto_return is configured.
	 */
	private int autoterminatedvalue;
	
	public RemoteVirtualKeyboard() {
		mKeyHash = new Hashtable(mKeyArray.length);
		// Walking backwards means that if two entries shared a description the earlier one would
		// win, since it is put last.
		for(int i = mKeyArray.length - 1; i >= 0; i--) {
		  mKeyHash.put(mKeyArray[i].description, mKeyArray[i]);
		}
		// Runs before hotKeys, letters and digits exist, so this initial setting works only
		// because "decimal" is not a single ctrl character and carries no hotkey= token.
		modifyKey("decimal", "data=" + LOCALE_DECIMAL_SEPARATOR);

		hotKeys = new Hashtable();
		
		letters = new VirtualKey[26];
		for (int i = 0; i < 26; i++)
		  letters[i] = new VirtualKey((char)('A' + i));
		digits = new VirtualKey[10];
		for (int i = 0; i < 10; i++)
		  digits[i] = new VirtualKey((char)('0' + i));
	}
	
	/**
	 * Same lookup without an event, so no modifier flags are set.
	 */
	private VirtualKey findKey(int value) {
		return findKey(null, value);
	}
	
	// Maps a terminal key code to its virtual key, setting on the event the modifiers the code implies.
	private VirtualKey findKey(MyKeyEvent key, int value) {
		VirtualKey vk = null;
	   		// Codes 277-288 are F1-F12 with shift, 289-300 with ctrl and 301-312 with both; e.g.
	   		// 290 returns vkF2 and sets control on the event. Any code not listed returns null.
	   		switch(value) {
				case 9 :
					vk = vkTab;
					break;
				case 27 :
					vk = vkEscape;
					break;
				case 258 :
					vk = vkDown;
					break;
				case 259 :
					vk = vkUp;
					break;
				case 260 :
					vk = vkLeft;
					break;
				case 261 :
					vk = vkRight;
					break;
				case 262 :
					vk = vkHome;
					break;
				case 263 :
					vk = vkBcksp; 
					break;
				case 265  :
					vk = vkF1;
					break;
				case 266  :
					vk = vkF2;
					break;
				case 267  :
					vk = vkF3;
					break;
				case 268  :
					vk = vkF4;
					break;
				case 269  :
					vk = vkF5;
					break;
				case 270  :
					vk = vkF6;
					break;
				case 271  :
					vk = vkF7;
					break;
				case 272  :
					vk = vkF8;
					break;
				case 273  :
					vk = vkF9;
					break;
				case 274  :
					vk = vkF10;
					break;
				case 275  :
					vk = vkF11;
					break;
				case 276  :
					vk = vkF12;
					break;
				case 277  :
					if (key != null) 
						key.setShiftDown(true);
					vk = vkF1;
					break;
				case 278  :
					if (key != null) 
						key.setShiftDown(true);
					vk = vkF2;
					break;
				case 279  :
					if (key != null) key.setShiftDown(true);
					vk = vkF3;
					break;
				case 280  :
					if (key != null) 
						key.setShiftDown(true);
					vk = vkF4;
					break;
				case 281  :
					if (key != null) 
						key.setShiftDown(true);
					vk = vkF5;
					break;
				case 282  :
					if (key != null) 
						key.setShiftDown(true);
					vk = vkF6;
					break;
				case 283  :
					if (key != null) 
						key.setShiftDown(true);
					vk = vkF7;
					break;
				case 284  :
					if (key != null) 
						key.setShiftDown(true);
					vk = vkF8;
					break;
				case 285  :
					if (key != null) 
						key.setShiftDown(true);
					vk = vkF9;
					break;
				case 286  :
					if (key != null) 
						key.setShiftDown(true);
					vk = vkF10;
					break;
				case 287  :
					if (key != null) key.setShiftDown(true);
					vk = vkF11;
					break;
				case 288  :
					if (key != null) key.setShiftDown(true);
					vk = vkF12;
					break;
				case 289  :
					if (key != null) key.setControlDown(true);
					vk = vkF1;
					break;
				case 290  :
					if (key != null) key.setControlDown(true);
					vk = vkF2;
					break;
				case 291  :
					if (key != null) key.setControlDown(true);
					vk = vkF3;
					break;
				case 292  :
					if (key != null) key.setControlDown(true);
					vk = vkF4;
					break;
				case 293  :
					if (key != null) key.setControlDown(true);
					vk = vkF5;
					break;
				case 294  :
					if (key != null) key.setControlDown(true);
					vk = vkF6;
					break;
				case 295  :
					if (key != null) key.setControlDown(true);
					vk = vkF7;
					break;
				case 296  :
					if (key != null) key.setControlDown(true);
					vk = vkF8;
					break;
				case 297  :
					if (key != null) key.setControlDown(true);
					vk = vkF9;
					break;
				case 298  :
					if (key != null) key.setControlDown(true);
					vk = vkF10;
					break;
				case 299  :
					if (key != null) key.setControlDown(true);
					vk = vkF11;
					break;
				case 300  :
					if (key != null) key.setControlDown(true);
					vk = vkF12;
					break;
				case 301  :
					if (key != null)
					{
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF1;
					break;
				case 302  :
					if (key != null)
					{
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF2;
					break;
				case 303  :
					if (key != null) 
					{
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF3;
					break;
				case 304  :
					if (key != null) {
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF4;
					break;
				case 305  :
					if (key != null) {
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF5;
					break;
				case 306  :
					if (key != null) {
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF6;
					break;
				case 307  :
					if (key != null) {
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF7;
					break;
				case 308  :
					if (key != null) {
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF8;
					break;
				case 309  :
					if (key != null) {
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF9;
					break;
				case 310  :
					if (key != null) {
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF10;
					break;
				case 311  :
					if (key != null) {
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF11;
					break;
				case 312 :
					if (key != null) {
						key.setShiftDown(true);
						key.setControlDown(true);
					}
					vk = vkF12;
					break;
				case 330 :
					vk = vkDelete;
					break;
				case 331 :
					vk = vkInsert;
					break;
				case 338 :
					vk = vkPageDown;
					break;
				case 339 :
					vk = vkPageUp;
					break;
				case 343 :
					vk = vkEnter;
					break;
				case 353 :
					vk = vkShTab;
					break;
				case 360 :
					vk = vkEnd;
					break;
				case MOUSE_MOVED :
					vk = mMoved;
					break;
				case LEFT_DOWN :
					vk = mLeftDown;
					break;
				case LEFT_UP :
					vk = mLeftUp;
					break;
				case LEFT_DOUBLE :
					vk = mLeftDouble;
					break;
				case MIDDLE_DOWN :
					vk = mMiddleDown;
					break;
				case MIDDLE_UP :
					vk = mMiddleUp;
					break;
				case MIDDLE_DOUBLE :
					vk = mMiddleDouble;
					break;
				case RIGHT_DOWN :
					vk = mRightDown;
					break;
				case RIGHT_UP :
					vk = mRightUp;
					break;
				case RIGHT_DOUBLE :
					vk = mRightDouble;
					break;
				default :
	     }
	     return vk;
	}
	
	/**
	 * Applies a whitespace-separated settings string to the key named by description, and returns
	 * true only when a key was found, or always for kbd_auto_return.
	 */
	public boolean modifyKey(String description, String setting) {
		boolean ok = false;
		
		if (description.equals("kbd_auto_return")) {
			// A non-numeric setting leaves tmp at 0, so the auto-return value is reset to 0.
			int tmp = 0;
			try {
				tmp = Integer.parseInt(setting);
			} catch (Exception e) {
			}
			setAutoTerminatedValue(tmp);
			return true;
		}
		
		boolean ctrl = false;
		boolean shift = false;
		boolean alt = false;
		char ch;
		// Up to three leading marks select modifiers: ^ shift, * ctrl, @ alt; e.g. "*^f2" sets
		// ctrl and shift and leaves "f2".
		if ((ch = description.charAt(0)) == '^' || ch == '*' || ch == '@')
		{
		  if (ch == '^') 
		    shift = true; 
		  else if (ch == '*') 
		    ctrl = true; 
		  else 
		    alt = true;
		  
		  if ((ch = description.charAt(1)) == '^' || ch == '*' || ch == '@')
		  {
		    if (ch == '^') 
		      shift = true; 
		    else if (ch == '*') 
		      ctrl = true; 
		    else 
		      alt = true;
		    if ((ch = description.charAt(2)) == '^' || ch == '*' || ch == '@')
		    {
		      if (ch == '^') 
		        shift = true; 
		      else if (ch == '*') 
		        ctrl = true; 
		      else 
		        alt = true;
		      description = description.substring(3);
		    }
		    else
		      description = description.substring(2);
		  }
		  else
		    description = description.substring(1);
		}
		
		VirtualKey k = null;
		// Only with ctrl does a single character reach the letter or digit keys, matched
		// case-insensitively through toUpperCase; other single characters fall back to the hash.
		if (description.length() == 1 && ctrl)
		{
		  ch = Character.toUpperCase(description.charAt(0));
		  if (ch >= 'A' && ch <= 'Z')
		    k = letters[ch - 'A'];
		  else if (ch >= '0' && ch <= '9')
		    k = digits[ch - '0'];
		  else
		    k = (VirtualKey)mKeyHash.get(description);
		}
		else
		  k = (VirtualKey)mKeyHash.get(description);

		if (k != null) {
			// The variant is created lazily as a copy of the base description and type, and later
			// edits change only the variant, never the base key.
			if (ctrl || shift || alt)
			{
			  if (ctrl && shift && alt)
			  {
			    if (k.altShiftCtrl == null)
			      k.altShiftCtrl = new VirtualKey(k.description, k.type);
			    k = k.altShiftCtrl;
			  }
			  else if (ctrl && shift)
			  {
				if (k.shiftCtrl == null)
				  k.shiftCtrl = new VirtualKey(k.description, k.type);
				k = k.shiftCtrl;
			  }
			  else if (ctrl && alt)
			  {
				if (k.altCtrl == null)
				  k.altCtrl = new VirtualKey(k.description, k.type);
				k = k.altCtrl;
			  }
			  else if (shift && alt)
			  {
				if (k.altShift == null)
				  k.altShift = new VirtualKey(k.description, k.type);
				k = k.altShift;
			  }
			  else if (ctrl)
			  {
				if (k.ctrl == null)
				  k.ctrl = new VirtualKey(k.description, k.type);
				k = k.ctrl;
			  }
			  else if (alt)
			  {
				if (k.alt == null)
				  k.alt = new VirtualKey(k.description, k.type);
				k = k.alt;
			  }
			  else if (shift)
			  {
				if (k.shift == null)
				  k.shift = new VirtualKey(k.description, k.type);
				k = k.shift;
			  }
			}

			// Clears the edit and kind fields (bits 16-23) but keeps the key byte and the low 16
			// bits, so each call rebuilds those fields from this setting alone.
			k.type = k.type & ~( 0xff << 16 ); 
			StringTokenizer st = new StringTokenizer(setting);
			// A second tokenizer over the lowercased text keeps tokens in step, so keywords match
			// in any case while data= and hotkey= values keep their original case from token.
			StringTokenizer lower = new StringTokenizer(setting.toLowerCase());
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				String lowerToken = lower.nextToken();
				if (lowerToken.startsWith("edit=")) {
					// Example: "edit=next" sets bits 16-19 to 3, giving 0x30000; an unknown word
					// leaves the nibble at 0 from the clear above, as a bare "edit=" does.
					if (lowerToken.length() > 5) {
						lowerToken = lowerToken.substring(5);

						if (lowerToken.equals("first")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0x10000 );
						else if (lowerToken.equals("last")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0x20000 );
						else if (lowerToken.equals("next")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0x30000 );
						else if (lowerToken.equals("previous")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0x40000 );
						else if (lowerToken.equals("up")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0x50000 );
						else if (lowerToken.equals("down")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0x60000 );
						else if (lowerToken.equals("pageup")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0x70000 );
						else if (lowerToken.equals("pagedown")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0x80000 );
						else if (lowerToken.equals("left")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0x90000 );
						else if (lowerToken.equals("right")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0xA0000 );
						else if (lowerToken.equals("backspace")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0xC0000 );
						else if (lowerToken.equals("insert")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0xD0000 );
						else if (lowerToken.equals("delete")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0xB0000 );
						else if (lowerToken.equals("clear")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0xE0000 );
						else if (lowerToken.equals("cl2end")) 
							k.type = ( (k.type & ~ ( 0xF << 16 ) ) | 0xF0000 );
					}
					else
						k.type = k.type & ~( 0xF << 16 ); 
				}
				else if (lowerToken.startsWith("termination=")) {
					// The number replaces the low 16 bits and termination kind 2 is ORed in; only
					// the low 16 bits are cleared first, so a value above 65535 also sets bits in
					// the edit and kind fields. A non-numeric value is ignored.
					if (lowerToken.length() > 12) {
						lowerToken = lowerToken.substring(12);

						try {
							int value = Integer.parseInt(lowerToken);
							if (value >= 0) {
								k.type = k.type | ( 0x02 << 20);
								k.type = (k.type & ~0xffff) | value;
							}
						} catch (NumberFormatException nfe) {
						}
					}
				}
				else if (lowerToken.startsWith("exception=")) {
					// Same as termination but with exception kind 1.
					if (lowerToken.length() > 10) {
						lowerToken = lowerToken.substring(10);

						try {
							int value = Integer.parseInt(lowerToken);
							if (value >= 0) {
								k.type = k.type | ( 0x01 << 20);
								k.type = (k.type & ~0xffff) | value;
							}
						} catch (NumberFormatException nfe) {
						}
					}
				}
				else if (lowerToken.startsWith("data=")) {
					// Stores only the first character after "data=", taken from the original-case
					// token.
					if (token.length() > 5) {
						k.value = token.charAt(5);
					}
				}
				else if (lowerToken.startsWith("invalid=")) {
					if (lowerToken.length() > 8) {
						// Any text after "invalid=" goes through Config.isTruthy; a bare
						// "invalid=" leaves the flag as it was.
						k.invalid = Config.isTruthy(lowerToken.substring(8));
					}
				}
				else if (lowerToken.startsWith("hotkey=")) {
					// Example: "^*f2" with hotkey=X turns a copy of F2 (0x11100002) into
					// 0x11400002 and stores X under "^*289406978".
					if (lowerToken.length() > 7) {
						k.type = k.type & ~( 0xff << 16 );
						k.type = k.type |( 0x04 << 20);
						hotKeys.put(getKey(k.type, shift, ctrl, alt), token.substring(7));
					}
					else {
						k.type = k.type & ~( 0x0f << 20 );
						hotKeys.remove(getKey(k.type, shift, ctrl, alt));
					}
				}
			}
			ok = true;
		}
	    return ok;
	}

	/**
	 * Builds the hotkey table key: marks in the fixed order ^ * @ followed by the type in decimal,
	 * so the lookup must pass the same type and modifier flags.
	 */
	private String getKey(int type, boolean shift, boolean ctrl, boolean alt)
	{
	  StringBuffer buff = new StringBuffer();
	  if (shift)
	    buff.append('^');
	  if (ctrl)
	    buff.append('*');
	  if (alt)
	    buff.append('@');
	  buff.append(type);
	  return buff.toString();
	}
	
	/**
	 * Finds the key by raw code without modifier handling; a zero mode or value leaves that field
	 * as it was.
	 */
	private boolean modifyKey(int code, int mode, char value) {
		boolean ok = false;
		VirtualKey key = findKey(code);
		if (key != null) {
			if(mode != 0) key.type = mode;
			if(value != 0) key.value = value;
			ok = true;
		}
		return ok;
	}
	
	/**
	 * Resolves a chosen key to its result and, when it has a data character, writes that character
	 * into the event as both key char and key code.
	 */
	private int mapKey(VirtualKey key, MyKeyEvent me) {

		if (key.invalid)
			return ( 0x03 << 20 );
		
		if(key.value != 0 && me instanceof MyKeyEvent) {
			MyKeyEvent kev = me;
			kev.setKeyChar((char)key.value);
			kev.setKeyCode(key.value);
		}

		return key.type;
	}

	/**
	 * Mouse events are not mapped here; the result is always -1.
	 */
	public int mapMouseEvent(MouseEvent me, int mode)
	{
	  return -1;
	}
	
	/**
	 * Returns the two-argument mapping of the event's own key code unchanged.
	 */
	public int mapKey(MyKeyEvent me) {
		
		int res;

		res = mapKey(me, me.getKeyCode());
		switch(res & ( 0x0f<<20 )) {
			case ( 0x01<<20 ) : 
			case ( 0x04<<20 ) :
				switch(res & 0xff000000) {
				}
				break;
		}
		return res;
	}
	
	private boolean isControlDown(int code) {
		// Raw codes below 38 count as control-held, which includes Tab (9) and Escape (27), so
		// their ctrl variants apply when configured.
		return (code < 38);
	}
	
	/**
	 * findKey may set shift or control on the event first, so shifted function-key codes reach the
	 * matching variant below; e.g. code 290 sets control and returns vkF2.ctrl if configured, else
	 * vkF2.
	 */
	public int mapKey(MyKeyEvent me, int code) {
		int res = 0;

	   	VirtualKey k = findKey(me, code);
	   	if(k != null) {

	   		// Code 353 is treated as shifted even if the event reports no shift, so vkShTab's own
	   		// shift link is consulted.
	   		if(me.isShiftDown() || code == 353) {
	   			if (isControlDown(code) || me.isControlDown()) {
	   				if (me.isAltDown())
	   				{
	   					if (k.altShiftCtrl != null)
	   						res = mapKey(k.altShiftCtrl, me);
	   					else
	   						res = mapKey(k, me);
	   				}
	   				else if (k.shiftCtrl != null)
	   					res = mapKey(k.shiftCtrl, me);
	   				else
	   					res = mapKey(k, me);
	   			}
	   			else if (me.isAltDown())
   				{
   					if (k.altShift != null)
   						res = mapKey(k.altShift, me);
   					else
   						res = mapKey(k, me);
   				}
	   			else if (k.shift != null)
	   				res = mapKey(k.shift, me);
	   			else
	   				res = mapKey(k, me);
	   		}
	   		else {
	   			if (isControlDown(code) || me.isControlDown()) {
	   				if (me.isAltDown())
		   			{
	   					if (k.altCtrl != null)
	   						res = mapKey(k.altCtrl, me);
	   					else
	   						res = mapKey(k, me);
	   				}
					else if (k.ctrl != null)
	   					res = mapKey(k.ctrl, me);
	   				else
	   					res = mapKey(k, me);
	   			}
	   			else if (me.isAltDown())
	   			{
	   				if (k.alt != null)
	   					res = mapKey(k.alt, me);
	   				else
	   					res = mapKey(k, me);
	   			}
	   			else
	   				res = mapKey(k, me);
	   		}
	   	}
	   	else if(((isControlDown(code) || me.isControlDown())) 
	   			&& !me.isAltDown()) {
	   		if(me instanceof MyKeyEvent) {
	   			code = me.getKeyCode();
	   			// Ctrl+letter codes run 1 to 26, so code 3 selects letters[2]; with no ctrl
	   			// variant configured the result is exception kind with the code, 0x00100003.
	   			if (code >= 1 && code <= 26)
	   			{
	   				VirtualKey kc = letters[code - 1];
	   				if (kc.ctrl == null)
	   					res = (0x01 << 20) | code;
		   			else
	   					res = mapKey(kc.ctrl, me);
	   			}
	   			else if (code >= '0' && code <='9')
	   			{
	   				// An unconfigured Ctrl+digit yields 0, the same as any other unmatched code.
	   				VirtualKey kc = digits[code - '0'];
	   				if (kc.ctrl == null)
			   			res = 0;
	   				else
	   					res = mapKey(kc.ctrl, me);
	   			}
	   		}
	   		else
	   			res = 0;
	   	}

		return res;
	}
	
	/**
	 * Renders a packed type for display; e.g. 0x02230009 gives "termination=9, edit=next", and a
	 * hotkey type prints its raw kind bits and value.
	 */
	public String toString(int key) {
		StringBuffer sb = new StringBuffer();
		switch(key & ( 0x0f<<20 )) {
			case 0 : {
				sb.append("data");
			}
			break;
    		case ( 0x01<<20 ) : {
				sb.append("exception=" + (key & 0xFFFF));
			}
			break;
    		case ( 0x02<<20 ) : {
				sb.append("termination=" + (key & 0xFFFF));
			}
			break;
    		case ( 0x03<<20 ) : {
    			sb.append("invalid");
        	}
    		break;
    		default : {
    			sb.append("" + ( key & ( 0x0f << 20) ) + "," + (key & 0xFFFF));
			}
			break;
		}
		sb.append(", edit=");
		// Only edit values 0 to 4 and F are named or printed; any other nibble leaves the text
		// ending at "edit=".
		switch(key & ( 0x0f << 16 )) {
			case 0x00 : {
				sb.append("null");
			}
			break;
			case 0x10000 : {
				sb.append("first");
			}
			break;
			case 0x20000 : {
				sb.append("last");
			}
			break;
			case 0x30000 : {
				sb.append("next");
			}
			break;
			case 0x40000 : {
				sb.append("prev");
			}
			break;
			case 0xF0000 : {
				sb.append("" + (key & ( 0x0f << 16 )) );
			}
			break;
		}
		return sb.toString();
    }

	/**
	 * Pass the type after hotkey configuration, with kind 4 set, and the same modifiers used in
	 * the settings prefix; unknown combinations return null.
	 */
	public String getHotKey(int type, boolean shift, boolean ctrl, boolean alt) {
		return (String)hotKeys.get(getKey(type, shift, ctrl, alt));
	}
	
	/**
	 * Termination kind with edit action "next"; e.g. a value of 13 gives 0x0023000D, shown by
	 * toString as "termination=13, edit=next".
	 */
	public int getAutoTerminated() {
		return ( 0x02 << 20 ) | 0x30000 | autoterminatedvalue;
	}

	public void setAutoTerminatedValue(int autoterminatedvalue) {
		this.autoterminatedvalue = autoterminatedvalue;
	}
}
