/*
 * Translates AWT key presses and synthetic mouse codes into packed int codes. In each code the top
 * byte names the key, bits 0xf00000 give the kind (0 data, 0x100000 exception, 0x200000
 * termination, 0x300000 invalid, 0x400000 hotkey), bits 0xf0000 an edit action and the low 16 bits
 * a number. findKey turns an event code into a base VirtualKey, mapKey picks the variant for the
 * held modifiers, and toString renders a code as text. modifyKey rewrites these shared, mutable
 * bindings from strings and fills the hot-key table and the named search-key lists that the lookup
 * methods read, so each call changes what later mappings return.
 */
package com.veltera.gui.client;

import com.veltera.gui.VirtualKeyboard;
import com.veltera.rts.Config;

import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Instances are configured as they are built: the constructor seeds Shift+Tab, Ctrl+letter, keypad
 * Decimal and a Ctrl+F search binding, and later modifyKey calls overwrite those same key objects
 * in place rather than replacing them.
 */
public class RemoteVirtualKeyboard extends VirtualKeyboard {

    /**
     * One synthetic Enter press, created lazily by getEKE and reused by every
     * isPushButtonActivatedByEnter call.
     */
    private static KeyEvent ENTER_KEY_EVENT = null; 

    /**
     * Mouse action codes that callers pass as the code argument of mapMouseEvent and
     * mapMouseExtKey; findKey maps each of the ten to its own mouse VirtualKey.
     */
    public static final int MOUSE_MOVED     = 10001;
    public static final int LEFT_DOWN       = 10002;
    public static final int LEFT_UP         = 10003;
    public static final int LEFT_DOUBLE     = 10004;
    public static final int MIDDLE_DOWN     = 10005;
    public static final int MIDDLE_UP       = 10006;
    public static final int MIDDLE_DOUBLE   = 10007;
    public static final int RIGHT_DOWN      = 10008;
    public static final int RIGHT_UP        = 10009;
    public static final int RIGHT_DOUBLE    = 10010;

    /**
     * A binding for one key under one modifier combination: type is the packed code mapKey
     * returns, exttype the extra flags mapExtKey returns, and value the char and code written into
     * key events (0 leaves them alone). The seven modifier fields point to variants that modifyKey
     * creates on demand and that mapKey uses only when exactly that combination is held.
     */
    public class VirtualKey {

        private String description;

        private int type;
        private int exttype;
        private int value;

        /**
         * When set, mapKey returns 0x300000 for this binding whatever its type holds.
         */
        private boolean invalid;
        /**
         * True only for the base letter and digit keys; it lets mapKey keep the event's own char
         * and code for them when no modifier variant applies.
         */
        private final boolean isLetterOrDigit;

        private VirtualKey shift;
        private VirtualKey ctrl;
        private VirtualKey shiftCtrl;
        private VirtualKey alt;
        private VirtualKey altShift;
        private VirtualKey altCtrl;
        private VirtualKey altShiftCtrl;

        /**
         * Named keys start with value 0, so mapKey leaves their events unchanged until data= sets
         * a value, or search= does on a one-character name.
         */
        private VirtualKey(String description, int type, int exttype) {
            this.description = description;
            this.type = type;
            this.exttype = exttype;
            this.isLetterOrDigit = false;
        }

        private VirtualKey(String description, int type) {
            this(description, type, 0x00000000);
        }

        /**
         * Letter and digit keys: the character becomes both the description and the value.
         */
        private VirtualKey(char value, boolean letterOrDigit) {
            this.description = "" + value;
            /* character in the top byte, data event */
            this.type = (value << 24 | 0x80000000) & ~0xffffff;
            this.value = value;
            this.isLetterOrDigit = letterOrDigit;
        }

        public void setExtendedType(int exttype) {
            this.exttype = exttype;
        }
        
        public int getExtendedType() {
            return this.exttype;
        }

        public int getValue() {
            return this.value;
        }

    }

    /**
     * One entry in a search list: the key object, whose value getSearchChars reports, together
     * with its getKey string and modifiers, and whether it came from searchdefault= rather than
     * search=.
     */
    private class VirtualKeySearch {
        private VirtualKey vk;
        /**
         * True for entries added by searchdefault=; a later search= drops such an entry when it
         * heads a list.
         */
        boolean defaultvalue;
        String name;
        String getkey;
        boolean shift;
        boolean alt;
        boolean control;

        VirtualKeySearch(VirtualKey vk, String getkey, boolean defaultvalue, String name,
                boolean shift, boolean alt, boolean control) {
            this.vk = vk;
            this.defaultvalue = defaultvalue;
            this.name = name;
            this.getkey = getkey;
            this.shift = shift;
            this.alt = alt;
            this.control = control;
        }

        public String getGetkey() {
            return getkey;
        }

        public boolean isShiftDown() {
            return shift;
        }

        public boolean isAltDown() {
            return alt;
        }

        public boolean isControlDown() {
            return control;
        }

        public boolean isDefaultValue() {
            return defaultvalue;
        }

        /**
         * Reads the key's current value, so a later data= on the same key changes what an existing
         * entry reports and what it matches.
         */
        public int getValue() {
            if (vk != null) {
                return vk.getValue();
            } else {
                return 0;
            }
        }

        /**
         * Overloads rather than overrides Object.equals, so Vector.contains, indexOf and remove
         * never call it; callers iterate and compare explicitly. The modifiers must match. After
         * that, the value decides when a key object is held (a value of 0 matches nothing), and
         * the getkey string decides otherwise.
         */
        public boolean equals(VirtualKeySearch vks) {
            if (vks != null) {
                if (shift == vks.isShiftDown() && alt == vks.isAltDown()
                        && control == vks.isControlDown()) {
                    if ((vk != null && vk.getValue() != 0 && vk.getValue() == vks.getValue())
                            || (vk == null && getkey.equals(vks.getGetkey()))) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return "==>VKS: [" + name + "] [" + defaultvalue + "] [" + getkey + "]"
                    + " shift [" + shift + "] alt [" + alt + "] ctrl [" + control + "]"
                    + " value [" + getValue() + "]";
        }
    }

    /**
     * Packed types follow the layout toString reads: 0x0120000D is key 0x01, kind termination, no
     * edit action and number 13, which isPushButtonActivatedByEnter tests for.
     */
    private VirtualKey vkEnter = new VirtualKey("enter", 0x0120000D);

    /**
     * 0x02230009 reads as termination 9 with edit next; the constructor adds a Shift variant of
     * type 0x40000, which is data kind with edit previous.
     */
    private VirtualKey vkTab = new VirtualKey("tab", 0x02230009);

    private VirtualKey vkBcksp = new VirtualKey("backspace", 0x030C0000);

    private VirtualKey vkEnd = new VirtualKey("end", 0x04020000);

    private VirtualKey vkHome = new VirtualKey("home", 0x05010000);

    private VirtualKey vkInsert = new VirtualKey("insert", 0x060D0000);

    private VirtualKey vkDelete = new VirtualKey("delete", 0x070B0000);

    private VirtualKey vkClear = new VirtualKey("clear", 0x080E0000);

    private VirtualKey vkClearToTheEnd = new VirtualKey("cl2end", 0x350F0000);

    private VirtualKey vkHelp = new VirtualKey("help", 0x0910005A);

    private VirtualKey vkLeft = new VirtualKey("left", 0x0A090000);

    private VirtualKey vkRight = new VirtualKey("right", 0x0B0A0000);

    private VirtualKey vkUp = new VirtualKey("up", 0x0C140034);

    private VirtualKey vkDown = new VirtualKey("down", 0x0D130035);

    private VirtualKey vkPageUp = new VirtualKey("pageup", 0x0E170043);

    private VirtualKey vkPageDown = new VirtualKey("pagedown", 0x0F180044);

    /**
     * Function keys carry exception kind with their own number (F1 is exception 1) and top bytes
     * 0x10 to 0x23, which mapKey(KeyEvent) reads back to name them f1 to f20.
     */
    private VirtualKey vkF1 = new VirtualKey("f1", 0x10100001);

    private VirtualKey vkF2 = new VirtualKey("f2", 0x11100002);

    private VirtualKey vkF3 = new VirtualKey("f3", 0x12100003);

    private VirtualKey vkF4 = new VirtualKey("f4", 0x13100004);

    private VirtualKey vkF5 = new VirtualKey("f5", 0x14100005);

    private VirtualKey vkF6 = new VirtualKey("f6", 0x15100006);

    private VirtualKey vkF7 = new VirtualKey("f7", 0x16100007);

    private VirtualKey vkF8 = new VirtualKey("f8", 0x17100008);

    private VirtualKey vkF9 = new VirtualKey("f9", 0x18100009);

    private VirtualKey vkF10 = new VirtualKey("f10", 0x1910000A);

    private VirtualKey vkF11 = new VirtualKey("f11", 0x1A10000B);

    private VirtualKey vkF12 = new VirtualKey("f12", 0x1B10000C);

    private VirtualKey vkF13 = new VirtualKey("f13", 0x1C10000D);

    private VirtualKey vkF14 = new VirtualKey("f14", 0x1D10000E);

    private VirtualKey vkF15 = new VirtualKey("f15", 0x1E10000F);

    private VirtualKey vkF16 = new VirtualKey("f16", 0x1F100010);

    private VirtualKey vkF17 = new VirtualKey("f17", 0x20100011);

    private VirtualKey vkF18 = new VirtualKey("f18", 0x21100012);

    private VirtualKey vkF19 = new VirtualKey("f19", 0x22100013);

    private VirtualKey vkF20 = new VirtualKey("f20", 0x23100014);

    private VirtualKey vkEscape = new VirtualKey("escape", 0x2410001B);

    private VirtualKey vkPause = new VirtualKey("pause", 0x2510FFFF);

    /**
     * Keypad operator and digit keys have data kind, no number and value 0, so by default mapKey
     * passes their events through unchanged; Decimal is the exception, since the constructor gives
     * it a value.
     */
    private VirtualKey vkDivide = new VirtualKey("divide", 0x26000000);

    private VirtualKey vkMultiply = new VirtualKey("multiply", 0x27000000);

    private VirtualKey vkSubtract = new VirtualKey("subtract", 0x28000000);

    private VirtualKey vkAdd = new VirtualKey("add", 0x29000000);

    private VirtualKey vkDecimal = new VirtualKey("decimal", 0x2A000000);

    private VirtualKey vkNumpad0 = new VirtualKey("numpad0", 0x2B000000);

    private VirtualKey vkNumpad1 = new VirtualKey("numpad1", 0x2C000000);

    private VirtualKey vkNumpad2 = new VirtualKey("numpad2", 0x2D000000);

    private VirtualKey vkNumpad3 = new VirtualKey("numpad3", 0x2E000000);

    private VirtualKey vkNumpad4 = new VirtualKey("numpad4", 0x2F000000);

    private VirtualKey vkNumpad5 = new VirtualKey("numpad5", 0x30000000);

    private VirtualKey vkNumpad6 = new VirtualKey("numpad6", 0x31000000);

    private VirtualKey vkNumpad7 = new VirtualKey("numpad7", 0x32000000);

    private VirtualKey vkNumpad8 = new VirtualKey("numpad8", 0x33000000);

    private VirtualKey vkNumpad9 = new VirtualKey("numpad9", 0x34000000);

    /**
     * Mouse bindings use exception kind with numbers 0x50 to 0x59, and top bytes 0x36 to 0x3F.
     */
    private VirtualKey mMoved = new VirtualKey("mmov", 0x3F100050);

    private VirtualKey mLeftDown = new VirtualKey("mldw", 0x36100051);

    private VirtualKey mLeftUp = new VirtualKey("mlup", 0x37100052);

    private VirtualKey mLeftDouble = new VirtualKey("mldc", 0x38100053);

    private VirtualKey mMiddleDown = new VirtualKey("mmdw", 0x39100054);

    private VirtualKey mMiddleUp = new VirtualKey("mmup", 0x3A100055);

    private VirtualKey mMiddleDouble = new VirtualKey("mmdc", 0x3B100056);

    private VirtualKey mRightDown = new VirtualKey("mrdw", 0x3C100057);

    private VirtualKey mRightUp = new VirtualKey("mrup", 0x3D100058);

    private VirtualKey mRightDouble = new VirtualKey("mrdc", 0x3E100059);

    /**
     * Used only by the constructor to index keys by description in mKeyHash; findKey switches on
     * codes instead, and letters and digits live in their own arrays.
     */
    private VirtualKey[] mKeyArray = {
        vkEnter, vkTab, vkBcksp, vkEnd,

        vkHome, vkInsert, vkDelete, vkClear,

        vkClearToTheEnd, vkHelp, vkLeft, vkRight,

        vkUp, vkDown, vkPageUp, vkPageDown,

        vkF1, vkF2, vkF3, vkF4, vkF5, vkF6, vkF7, vkF8,

        vkF9, vkF10, vkF11, vkF12, vkF13, vkF14, vkF15,

        vkF16, vkF17, vkF18, vkF19, vkF20, vkEscape, vkPause,

        vkDivide, vkMultiply, vkSubtract, vkAdd, vkDecimal,

        vkNumpad0, vkNumpad1, vkNumpad2, vkNumpad3,

        vkNumpad4, vkNumpad5, vkNumpad6, vkNumpad7,

        vkNumpad8, vkNumpad9,

        mMoved, mLeftDown, mLeftUp, mLeftDouble,

        mMiddleDown, mMiddleUp, mMiddleDouble,

        mRightDown, mRightUp, mRightDouble };

    /**
     * Lets modifyKey find a key by its description, such as "f3" or "numpad0"; the lookup is
     * case-sensitive, so "F3" finds nothing.
     */
    private Hashtable mKeyHash; /* String - VirtualKey */

    /**
     * Maps a getKey string (modifier prefixes plus the decimal type, hotkey kind included) to the
     * text given after hotkey=.
     */
    private Hashtable hotKeys; /* hashtable <hk> string */

    /**
     * Each list keeps insertion order, and getSearchChars and getSearchMasks return arrays in that
     * same order, so index i of both arrays describes one entry.
     */
    private Hashtable searchKeys; /* search name - Vector of VirtualKeySearch */

    /**
     * Indexed by letter minus 'A'; modifyKey, findKey and isSearchKey all index into this array.
     */
    private VirtualKey[] letters = new VirtualKey[26];

    private VirtualKey[] digits = new VirtualKey[10];

    /**
     * Set through the kbd_auto_return key name; getAutoTerminated ORs it into a fixed termination
     * code.
     */
    private int autoterminatedvalue;

    /**
     * May be null: mapKey(KeyEvent) then treats both system-handling properties as true.
     */
    private AbstractGuiFactoryImpl gf;

    public RemoteVirtualKeyboard(AbstractGuiFactoryImpl gf) {
        this.gf = gf;

        // Shift+Tab gets its own binding with edit previous, so mapKey returns it instead of
        // falling back to plain Tab with edit next.
        vkTab.shift = new VirtualKey(vkTab.description, 0x40000);

        // The table must exist before the first modifyKey call below, which looks keys up in it.
        mKeyHash = new Hashtable(mKeyArray.length);
        for (int i = mKeyArray.length - 1; i >= 0; i--) {
            mKeyHash.put(mKeyArray[i].description, mKeyArray[i]);
        }
        // Gives keypad Decimal the first character of the locale separator as its value, so mapKey
        // writes that char and code into its events. This runs before hotKeys and searchKeys
        // exist, which works only because data= touches neither table.
        modifyKey("decimal", "data=" + LOCALE_DECIMAL_SEPARATOR);

        hotKeys = new Hashtable();
        searchKeys = new Hashtable();

        for (int i = 0; i < 26; i++) {
            char c = (char) ('A' + i);
            letters[i] = new VirtualKey(c, true);
            // Ctrl+letter and Ctrl+Shift+letter share one object of exception kind numbered by
            // alphabet position; Ctrl+C, for example, gives 0x100003. A modifyKey on "*c" or "^*c"
            // therefore changes both combinations.
            letters[i].ctrl = letters[i].shiftCtrl = new VirtualKey("" + c, 0x100000 | (i + 1));
        }

        for (int i = 0; i < 10; ++i) {
            // Digits get no modifier variants here, so every modified digit press maps to the
            // plain digit until modifyKey adds a variant.
            digits[i] = new VirtualKey((char) ('0' + i), true);
        }
        
        // Makes Ctrl+F a default search key for these five names. Like every modifyKey call, it
        // first clears the kind and edit bits, so Ctrl+F's code drops from 0x100006 to 0x6 of data
        // kind, and its value becomes 'F' (70).
        modifyKey("*f", "searchdefault=print-preview,web-browser,grid,list-box,tree-view");
    }

    /**
     * Returns the shared base key for an AWT key code or a mouse code, or null for anything else;
     * both mapKey and mapExtKey turn null into 0. The keypad arrow codes share the plain arrow
     * bindings.
     */
    private VirtualKey findKey(int code) {
        switch (code) {
            case KeyEvent.VK_ENTER:
                return vkEnter;
            case KeyEvent.VK_TAB:
                return vkTab;
            case KeyEvent.VK_BACK_SPACE:
                return vkBcksp;
            case KeyEvent.VK_END:
                return vkEnd;
            case KeyEvent.VK_HOME:
                return vkHome;
            case KeyEvent.VK_LEFT:
            case 0xE2: // VK_KP_LEFT:
                return vkLeft;
            case KeyEvent.VK_RIGHT:
            case 0xE3: // VK_KP_RIGHT:
                return vkRight;
            case KeyEvent.VK_UP:
            case 0xE0: // VK_KP_UP:
                return vkUp;
            case KeyEvent.VK_DOWN:
            case 0xE1: // VK_KP_DOWN:
                return vkDown;
            case KeyEvent.VK_PAGE_UP:
                return vkPageUp;
            case KeyEvent.VK_PAGE_DOWN:
                return vkPageDown;
            case KeyEvent.VK_F1:
                return vkF1;
            case KeyEvent.VK_F2:
                return vkF2;
            case KeyEvent.VK_F3:
                return vkF3;
            case KeyEvent.VK_F4:
                return vkF4;
            case KeyEvent.VK_F5:
                return vkF5;
            case KeyEvent.VK_F6:
                return vkF6;
            case KeyEvent.VK_F7:
                return vkF7;
            case KeyEvent.VK_F8:
                return vkF8;
            case KeyEvent.VK_F9:
                return vkF9;
            case KeyEvent.VK_F10:
                return vkF10;
            case KeyEvent.VK_F11:
                return vkF11;
            case KeyEvent.VK_F12:
                return vkF12;
            case KeyEvent.VK_F13:
                return vkF13;
            case KeyEvent.VK_F14:
                return vkF14;
            case KeyEvent.VK_F15:
                return vkF15;
            case KeyEvent.VK_F16:
                return vkF16;
            case KeyEvent.VK_F17:
                return vkF17;
            case KeyEvent.VK_F18:
                return vkF18;
            case KeyEvent.VK_F19:
                return vkF19;
            case KeyEvent.VK_F20:
                return vkF20;
            case KeyEvent.VK_ESCAPE:
                return vkEscape;
            case KeyEvent.VK_PAUSE:
                return vkPause;
            case KeyEvent.VK_NUMPAD0:
                return vkNumpad0;
            case KeyEvent.VK_NUMPAD1:
                return vkNumpad1;
            case KeyEvent.VK_NUMPAD2:
                return vkNumpad2;
            case KeyEvent.VK_NUMPAD3:
                return vkNumpad3;
            case KeyEvent.VK_NUMPAD4:
                return vkNumpad4;
            case KeyEvent.VK_NUMPAD5:
                return vkNumpad5;
            case KeyEvent.VK_NUMPAD6:
                return vkNumpad6;
            case KeyEvent.VK_NUMPAD7:
                return vkNumpad7;
            case KeyEvent.VK_NUMPAD8:
                return vkNumpad8;
            case KeyEvent.VK_NUMPAD9:
                return vkNumpad9;
            case KeyEvent.VK_INSERT:
                return vkInsert;
            case KeyEvent.VK_HELP:
                return vkHelp;
            case KeyEvent.VK_DELETE:
                return vkDelete;
            case KeyEvent.VK_ADD:
                return vkAdd;
            case KeyEvent.VK_DECIMAL:
                return vkDecimal;
            case KeyEvent.VK_DIVIDE:
                return vkDivide;
            case KeyEvent.VK_MULTIPLY:
                return vkMultiply;
            case KeyEvent.VK_SUBTRACT:
                return vkSubtract;
            case MOUSE_MOVED:
                return mMoved;
            case LEFT_DOWN:
                return mLeftDown;
            case LEFT_UP:
                return mLeftUp;
            case LEFT_DOUBLE:
                return mLeftDouble;
            case MIDDLE_DOWN:
                return mMiddleDown;
            case MIDDLE_UP:
                return mMiddleUp;
            case MIDDLE_DOUBLE:
                return mMiddleDouble;
            case RIGHT_DOWN:
                return mRightDown;
            case RIGHT_UP:
                return mRightUp;
            case RIGHT_DOUBLE:
                return mRightDouble;
            default:
                // VK_0 to VK_9 and VK_A to VK_Z are contiguous ranges, so subtracting the first
                // code gives the array index: VK_C (67) gives letters[2].
                if (code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9) {
                    return digits[code - KeyEvent.VK_0];
                } else if (code >= KeyEvent.VK_A && code <= KeyEvent.VK_Z) {
                    return letters[code - KeyEvent.VK_A];
                } else {
                    return null;
                }
        }
    }

    /**
     * Returns true for kbd_auto_return and whenever the key name resolves to a binding, even if no
     * token in value is understood. An unknown key name returns false and changes nothing. The key
     * must be non-empty, since its first character is read.
     */
    public boolean modifyKey(String key, String value) {
        boolean set = false;
        if (key.equals("kbd_auto_return")) {
            // A value that is not an integer sets the auto value to 0.
            int number = 0;
            try {
                number = Integer.parseInt(value);
            } catch (Exception ex) {
                /* nop */
            }
            setAutoTerminatedValue(number);
            return true;
        } else {
            boolean shift = false;
            boolean ctrl = false;
            boolean alt = false;
            // Up to three leading ^, * and @ characters select shift, ctrl and alt in any order
            // and are stripped, so "*^f3" and "^*f3" bind the same variant.
            char c = key.charAt(0);
            if (c == '^' || c == '*' || c == '@') {
                if (c == '^') {
                    shift = true;
                } else if (c == '*') {
                    ctrl = true;
                } else {
                    alt = true;
                }
                if (key.length() > 1
                        && (c = key.charAt(1)) == '^' || c == '*' || c == '@') {
                    if (c == '^') {
                        shift = true;
                    } else if (c == '*') {
                        ctrl = true;
                    } else {
                        alt = true;
                    }
                    if (key.length() > 2
                            && (c = key.charAt(2)) == '^' || c == '*' || c == '@') {
                        if (c == '^') {
                            shift = true;
                        } else if (c == '*') {
                            ctrl = true;
                        } else {
                            alt = true;
                        }
                        key = key.substring(3);
                    } else {
                        key = key.substring(2);
                    }
                } else {
                    key = key.substring(1);
                }
            }
            VirtualKey vk;
            // A one-character name is upper-cased, so "f" and "F" both reach letters[5]; longer
            // names go to the description table unchanged.
            if (key.length() == 1) {
                c = key.charAt(0);
                c = Character.toUpperCase(c);
                if (c >= 'A' && c <= 'Z') { /* letter */
                    vk = letters[c - 'A'];
                } else if (c >= '0' && c <= '9') { /* digit */
                    vk = digits[c - '0'];
                } else {
                    vk = (VirtualKey) mKeyHash.get(key);
                }
            } else {
                vk = (VirtualKey) mKeyHash.get(key);
            }
            // Each modifier combination has its own variant. It is created on first use with the
            // base key's description and its current type, but with value 0, exttype 0 and the
            // invalid flag off, and later calls for the same combination reuse it.
            if (vk != null) {
                if (ctrl || shift || alt) {
                    if (ctrl && shift && alt) {
                        if (vk.altShiftCtrl == null) {
                            vk.altShiftCtrl = new VirtualKey(vk.description, vk.type);
                        }
                        vk = vk.altShiftCtrl;
                    } else if (ctrl && shift) {
                        if (vk.shiftCtrl == null) {
                            vk.shiftCtrl = new VirtualKey(vk.description, vk.type);
                        }
                        vk = vk.shiftCtrl;
                    } else if (ctrl && alt) {
                        if (vk.altCtrl == null) {
                            vk.altCtrl = new VirtualKey(vk.description, vk.type);
                        }
                        vk = vk.altCtrl;
                    } else if (shift && alt) {
                        if (vk.altShift == null) {
                            vk.altShift = new VirtualKey(vk.description, vk.type);
                        }
                        vk = vk.altShift;
                    } else if (ctrl) {
                        if (vk.ctrl == null) {
                            vk.ctrl = new VirtualKey(vk.description, vk.type);
                        }
                        vk = vk.ctrl;
                    } else if (alt) {
                        if (vk.alt == null) {
                            vk.alt = new VirtualKey(vk.description, vk.type);
                        }
                        vk = vk.alt;
                    } else if (shift) {
                        if (vk.shift == null) {
                            vk.shift = new VirtualKey(vk.description, vk.type);
                        }
                        vk = vk.shift;
                    }
                }
                // The type before clearing, kept so that edit=erase-all can restore it.
                int no_hot_key = vk.type;
                // Every call clears the kind and edit bits before reading tokens, so a value
                // string replaces those fields rather than adding to them, while the key byte and
                // the low 16-bit number stay. For Tab, a call with only "data=x" turns 0x02230009
                // into 0x02000009.
                vk.type = vk.type & ~0xff0000;
                // The original token keeps its case for the data char, the hot-key string and the
                // search names, while the lowered copy drives matching; both tokenizers advance
                // one token per pass.
                StringTokenizer tokenizer = new StringTokenizer(value);
                String value_lower = value.toLowerCase();
                StringTokenizer tokenizer_lower = new StringTokenizer(value_lower);
                while (tokenizer.hasMoreTokens()) {
                    String token = tokenizer.nextToken();
                    String token_lower = tokenizer_lower.nextToken();
                    // edit= puts one of fifteen action numbers in bits 0xf0000, from first as 1 to
                    // cl2end as 15. A bare edit= clears them, and an unknown name leaves them as
                    // the earlier clearing left them.
                    if (token_lower.startsWith("edit=")) { // editcode
                        if (token_lower.length() > 5) {
                            token_lower = token_lower.substring(5);
                            if (token_lower.equals("first")) {
                                vk.type = (vk.type & ~0xf0000) | 0x10000;
                            } else if (token_lower.equals("last")) {
                                vk.type = (vk.type & ~0xf0000) | 0x20000;
                            } else if (token_lower.equals("next")) {
                                vk.type = (vk.type & ~0xf0000) | 0x30000;
                            } else if (token_lower.equals("previous")) {
                                vk.type = (vk.type & ~0xf0000) | 0x40000;
                            } else if (token_lower.equals("up")) {
                                vk.type = (vk.type & ~0xf0000) | 0x50000;
                            } else if (token_lower.equals("down")) {
                                vk.type = (vk.type & ~0xf0000) | 0x60000;
                            } else if (token_lower.equals("pageup")) {
                                vk.type = (vk.type & ~0xf0000) | 0x70000;
                            } else if (token_lower.equals("pagedown")) {
                                vk.type = (vk.type & ~0xf0000) | 0x80000;
                            } else if (token_lower.equals("left")) {
                                vk.type = (vk.type & ~0xf0000) | 0x90000;
                            } else if (token_lower.equals("right")) {
                                vk.type = (vk.type & ~0xf0000) | 0xa0000;
                            } else if (token_lower.equals("backspace")) {
                                vk.type = (vk.type & ~0xf0000) | 0xc0000;
                            } else if (token_lower.equals("insert")) {
                                vk.type = (vk.type & ~0xf0000) | 0xd0000;
                            } else if (token_lower.equals("delete")) {
                                vk.type = (vk.type & ~0xf0000) | 0xb0000;
                            } else if (token_lower.equals("clear")) {
                                vk.type = (vk.type & ~0xf0000) | 0xe0000;
                            } else if (token_lower.equals("cl2end")) {
                                vk.type = (vk.type & ~0xf0000) | 0xf0000;
                            } else if (token_lower.equals("erase-all")) {
                                // erase-all instead sets flag 0x10000 in the extended type and
                                // puts back the whole type saved before clearing, undoing both the
                                // clearing and any changes made by earlier tokens in this call.
                                vk.exttype = (vk.exttype & ~0xf0000) | 0x10000;
                                vk.type = no_hot_key;
                            }
                        } else {
                            vk.type &= ~0xf0000;
                        }
                    } else if (token_lower.startsWith("termination=")) { // termination
                        // termination=N ORs in kind bit 0x200000 and sets the low 16 bits to N; a
                        // negative or non-numeric N is ignored. On Enter, "termination=13"
                        // rebuilds 0x0120000D from the cleared 0x0100000D.
                        if (token_lower.length() > 12) {
                            token_lower = token_lower.substring(12);
                            try {
                                int val = Integer.parseInt(token_lower);
                                if (val >= 0) {
                                    vk.type |= 0x200000;
                                    vk.type = (vk.type & ~0xffff) | val;
                                }
                            } catch (NumberFormatException e) {
                                /* nop */
                            }
                        }
                    } else if (token_lower.startsWith("exception=")) { // exception
                        // Works like termination= but with kind bit 0x100000; "exception=7" on F1
                        // turns 0x10100001 into 0x10100007.
                        if (token_lower.length() > 10) {
                            token_lower = token_lower.substring(10);
                            try {
                                int val = Integer.parseInt(token_lower);
                                if (val >= 0) {
                                    vk.type |= 0x100000;
                                    vk.type = (vk.type & ~0xffff) | val;
                                }
                            } catch (NumberFormatException e) {
                                /* nop */
                            }
                        }
                    } else if (token_lower.startsWith("data=")) { // data=
                        // Only the first character after '=' is kept, taken from the original-case
                        // token; "data=," sets value 44, which mapKey then writes as both the key
                        // char and the key code.
                        if (token.length() > 5) {
                            vk.value = token.charAt(5);
                        }
                    } else if (token_lower.startsWith("invalid=")) { // invalid
                        if (token_lower.length() > 8) {
                            // Config.isTruthy decides the flag from the remaining text; when it is
                            // set, mapKey returns 0x300000 for this binding.
                            vk.invalid = Config.isTruthy(token_lower.substring(8));
                        }
                    } else if (token_lower.startsWith("hotkey=")) { /* hot key */
                        String hk;
                        // The stored text keeps its case. The kind becomes hotkey and the edit
                        // bits clear, and the table key is built from the updated type, so
                        // getHotKey must be given the type mapKey returns for this binding.
                        if (token_lower.length() > 7) {
                            hk = token.substring(7); /* hot key value */
                            vk.type = (vk.type & ~0xff0000) | 0x400000;
                            hotKeys.put(getKey(vk.type, shift, ctrl, alt), hk);
                        } else {
                            vk.type &= ~0xf00000;
                            hotKeys.remove(getKey(vk.type, shift, ctrl, alt));
                        }
                    } else if (token_lower.startsWith("search=")
                            || token_lower.startsWith("searchdefault=")) {
                        String name = null;
                        boolean defaultvalue = false;
                        VirtualKeySearch vks, vks2 = null;
                        String searchname, getkey = null;
                        Vector temp = null;
                        int pos = 0;
                        boolean set2 = false;
                        // searchdefault= differs only in prefix length and in flagging its entry
                        // as default. A plain search= first drops the head entry of each list when
                        // that head is a default one, which removes the constructor's Ctrl+F from
                        // the lists it seeded while it is still first in them.
                        defaultvalue = token_lower.startsWith("searchdefault=");
                        pos = 7;
                        Collection keys = searchKeys.keySet();
                        if (defaultvalue) {
                            pos = 14;
                        } else {
                            for (Iterator i = keys.iterator(); i.hasNext();) {
                                name = (String) i.next();
                                temp = (Vector) searchKeys.get(name);
                                if (temp != null && temp.size() > 0) {
                                    vks = (VirtualKeySearch) temp.firstElement();
                                    if (vks != null && vks.isDefaultValue()) {
                                        temp.remove(0);
                                    }
                                }
                            }
                        }
                        keys = searchKeys.keySet();
                        // The identity string uses the type as already changed by earlier tokens
                        // in this value, so token order matters.
                        getkey = getKey(vk.type, shift, ctrl, alt);
                        // c holds the upper-cased character only when the key name is one
                        // character, and only then becomes the key's value. A longer name, such
                        // as f3, keeps its value (0 unless data= set one), so its presses keep
                        // their own char and code. getSearchChars returns this value.
                        if (key.length() == 1) {
                            vk.value = c;
                        }
                        vks = new VirtualKeySearch(vk, getkey, defaultvalue, key, shift, alt,
                                ctrl);
                        searchname = "";
                        for (Iterator i = keys.iterator(); i.hasNext();) {
                            name = (String) i.next();
                            temp = (Vector) searchKeys.get(name);
                            if (temp != null) {
                                for (Iterator j = temp.iterator(); !set2 && j.hasNext();) {
                                    vks2 = (VirtualKeySearch) j.next();
                                    // Any entry equal to the new one is removed from every list
                                    // before it is re-added to the named ones, so search= with no
                                    // names just withdraws the key (one of value 0 equals none).
                                    // set2 is still false here, so each list is scanned fully.
                                    if (vks2.equals(vks)) {
                                        j.remove();
                                    }
                                }
                            }
                        }
                        if (token_lower.length() > pos) {
                            // Names are split on commas from the original-case token, and lists
                            // are keyed case-sensitively. A missing list is created, and the
                            // equals check skips adding an entry when an equal one is already
                            // present.
                            StringTokenizer names = new StringTokenizer(token.substring(pos), ",");
                            while (names.hasMoreTokens()) {
                                searchname = names.nextToken();
                                temp = (Vector) searchKeys.get(searchname);
                                if (temp == null) {
                                    temp = new Vector();
                                    searchKeys.put(searchname, temp);
                                }
                                set2 = false;
                                for (Iterator i1 = temp.iterator(); !set2 && i1.hasNext();) {
                                    vks2 = (VirtualKeySearch) i1.next();
                                    set2 = vks2.equals(vks);
                                }
                                if (!set2) {
                                    temp.add(vks);
                                }
                            }
                        }
                        keys = searchKeys.keySet();
                        temp = null;
                        for (Iterator i = keys.iterator(); i.hasNext();) {
                            name = (String) i.next();
                            temp = (Vector) searchKeys.get(name);
                            if (temp != null) {
                                Vector vtemp = temp;
                                for (Iterator j = vtemp.iterator(); !set2 && j.hasNext();) {
                                    vks2 = (VirtualKeySearch) j.next();
                                }
                            }
                        }
                    }
                }
                set = true;
            }
        }
        return set;
    }

    /**
     * Prefixes always come in shift, ctrl, alt order whatever order the key name used, followed by
     * the type in decimal: shift+ctrl with type 0x400006 gives "^*4194310".
     */
    private String getKey(int type, boolean shift, boolean ctrl, boolean alt) {
        StringBuffer sb = new StringBuffer();
        if (shift) {
            sb.append('^');
        }
        if (ctrl) {
            sb.append('*');
        }
        if (alt) {
            sb.append('@');
        }
        sb.append(type);
        return sb.toString();
    }

    /**
     * Returns the binding's type unless it is marked invalid. canBeLitOrDig is true only when
     * mapKey(InputEvent, int) falls back to the base key, so letters and digits keep their own
     * char and code only when no modifier variant applies.
     */
    private int mapKey(VirtualKey vk, InputEvent event, boolean canBeLitOrDig) {
        if (vk.invalid) {
            return 0x300000;
        }
        // Operator precedence groups this as (canBeLitOrDig && isLetterOrDigit) || value == 0.
        if (canBeLitOrDig && vk.isLetterOrDigit || vk.value == 0) {
            /*
             * nop: keep the original KeyEvent data value.
             * In fact the value setted by the user has no effect only if the key is
             * a letter or digit. In this case the keychar and the keycode are setted
             * by the implementation.
             * Note that if we want relax this constraint, the effect will be that if
             * in soft keys only ctrl+space is defined, the effect is that each time
             * the user enter an alphabetic key, the corresponding char will be not
             * inserted in the entryfield.
             */
        } else if (event instanceof KeyEvent) {
            /* change the key data: change key char and keycode with the one setted
             * by modifyKey
             */
            final KeyEvent keyEvent = (KeyEvent) event;
            // The event is changed in place, so whatever handles it afterwards sees the rebound
            // char and code; a MouseEvent skips this step.
            keyEvent.setKeyChar((char) vk.value);
            keyEvent.setKeyCode(vk.value);
        }

        return vk.type;
    }

    /**
     * code is one of the mouse constants above; mouse keys never carry the letter flag, so a
     * nonzero value is written only into key events, never into this one.
     */
    public int mapMouseEvent(MouseEvent event, int code) {
        return mapKey(event, code);
    }

    /**
     * Maps with the event's own key code, then treats F10 and Alt+F4 specially when their binding
     * has exception or hotkey kind: it either returns 0 to leave the key to the system or consumes
     * the event.
     */
    public int mapKey(KeyEvent event) {
        final int key = mapKey(event, event.getKeyCode());
        switch (key & 0xf00000) {
            case 0x100000:
            case 0x400000:
                String function = null;
                // The top byte names the key; only F1 to F20 get a function name, so other
                // exception and hotkey keys pass through unchanged.
                switch (key & ~0xffffff) {
                    case 0x10000000:
                        function = "f1";
                        break;
                    case 0x11000000:
                        function = "f2";
                        break;
                    case 0x12000000:
                        function = "f3";
                        break;
                    case 0x13000000:
                        function = "f4";
                        break;
                    case 0x14000000:
                        function = "f5";
                        break;
                    case 0x15000000:
                        function = "f6";
                        break;
                    case 0x16000000:
                        function = "f7";
                        break;
                    case 0x17000000:
                        function = "f8";
                        break;
                    case 0x18000000:
                        function = "f9";
                        break;
                    case 0x19000000:
                        function = "f10";
                        break;
                    case 0x1A000000:
                        function = "f11";
                        break;
                    case 0x1B000000:
                        function = "f12";
                        break;
                    case 0x1C000000:
                        function = "f13";
                        break;
                    case 0x1D000000:
                        function = "f14";
                        break;
                    case 0x1E000000:
                        function = "f15";
                        break;
                    case 0x1F000000:
                        function = "f16";
                        break;
                    case 0x20000000:
                        function = "f17";
                        break;
                    case 0x21000000:
                        function = "f18";
                        break;
                    case 0x22000000:
                        function = "f19";
                        break;
                    case 0x23000000:
                        function = "f20";
                        break;
                    default:
                        break;
                }
                if (function != null) {
                    /* veltera.key.{shift}{control}{alt}{f} --- default to true */
                    String key_lower = "veltera.key.";
                    if (event.isShiftDown()) {
                        key_lower += '^';
                    }
                    if (event.isControlDown()) {
                        key_lower += '*';
                    }
                    if (event.isAltDown()) {
                        key_lower += '@';
                    }
                    key_lower += function;
                    String f = key_lower + ".system"; /* default system handling */
                    if ("veltera.key.f10.system".equals(f)) {
                        // F10 is left to the system only inside a window with a menu bar and only
                        // while get(f, true) allows it; the return of 0 also hides the key's code
                        // from the caller.
                        if (hasMenuBar(event.getComponent())) {
                            /* Has menubar. */
                            if (gf == null
                                    || gf.getCsProperty().get(f, true)) {
                                /* Leave the system to handle the event. */
                                return 0;
                            } else {
                                event.consume();
                            }
                        } else {
                            /* No menubar: consume it and let COBOL handle the event. */
                            event.consume();
                        }
                    } else if ("veltera.key.@f4.system".equals(f)) {
                        // Alt+F4 needs no menu bar: the property alone decides between returning 0
                        // and consuming the event.
                        if (gf == null
                                || gf.getCsProperty().get(f, true)) {
                            /* Leave the system to handle the event. */
                            return 0;
                        } else {
                            event.consume();
                        }
                    }
                }
                break;
            default:
                /* nop */
        }
        return key;
    }

    /**
     * Walks up from the component's parent, not from the component itself, and asks the first
     * enclosing VelteraWindow; with none in the chain the answer is false.
     */
    private boolean hasMenuBar(Component component) {
        /*
         * find COB menu
         */
        Container container = component.getParent();
        while (container != null) {
            if (container instanceof VelteraWindow) {
                return ((VelteraWindow) container).hasMenuBar();
            }
            container = container.getParent();
        }
        return false;
    }

    /**
     * Picks the variant for exactly the held combination of shift, ctrl and alt; if that variant
     * was never created it falls back to the base key, not to a variant with fewer modifiers.
     * Ctrl+Shift+A uses the shared Ctrl object through shiftCtrl, while Ctrl+Shift+1 uses the
     * plain digit.
     */
    public int mapKey(InputEvent event, int code) {
        int key;
        VirtualKey vk = findKey(code);
        if (vk != null) {
            if (event.isShiftDown()) {
                if (event.isControlDown()) {
                    if (event.isAltDown()) {
                        if (vk.altShiftCtrl != null) {
                            key = mapKey(vk.altShiftCtrl, event, false);
                        } else {
                            key = mapKey(vk, event, true);
                        }
                    } else { /* no alt down */
                        if (vk.shiftCtrl != null) {
                            key = mapKey(vk.shiftCtrl, event, false);
                        } else {
                            key = mapKey(vk, event, true);
                        }
                    }
                } else if (event.isAltDown()) {
                    if (vk.altShift != null) {
                        key = mapKey(vk.altShift, event, false);
                    } else {
                        key = mapKey(vk, event, true);
                    }
                } else { /* shift */
                    if (vk.shift != null) {
                        key = mapKey(vk.shift, event, false);
                    } else {
                        key = mapKey(vk, event, true);
                    }
                }
            } else { /* no shift */
                if (event.isControlDown()) {
                    if (event.isAltDown()) {
                        if (vk.altCtrl != null) {
                            key = mapKey(vk.altCtrl, event, false);
                        } else {
                            key = mapKey(vk, event, true);
                        }
                    } else { /* ctrl */
                        if (vk.ctrl != null) {
                            key = mapKey(vk.ctrl, event, false);
                        } else {
                            key = mapKey(vk, event, true);
                        }
                    }
                } else if (event.isAltDown()) {
                    if (vk.alt != null) {
                        key = mapKey(vk.alt, event, false);
                    } else {
                        key = mapKey(vk, event, true);
                    }
                } else {
                    key = mapKey(vk, event, true);
                }
            }
        } else {
            // An unknown code gives 0, which toString reads as data with no edit action.
            key = 0;
        }
        return key;
    }

    /**
     * Ignores modifiers and reads only the base key's extended type, so an erase-all set through a
     * modified name such as "*f3" is not returned here.
     */
    public int mapExtKey(KeyEvent event) {
        int extkey = 0;
        int code = event.getKeyCode();
        VirtualKey vk = findKey(code);
        if (vk != null) {
            extkey = vk.exttype;
        }
        return extkey;
    }

    /**
     * The extended type (as mapExtKey) of the key bound to the mouse code.
     */
    public int mapMouseExtKey(MouseEvent event, int code) {
        // As in mapExtKey, the base key's flags are read whatever modifiers the mouse event
        // carries.
        VirtualKey vk = findKey(code);
        return vk != null ? vk.exttype : 0;
    }

    /**
     * Passes no extended flags, so an empty edit field always prints as null.
     */
    public String toString(int key) {
        return toString(key, 0);
    }

    /**
     * Renders the kind and edit fields: Tab's 0x02230009 becomes "termination=9, edit=next" and
     * Enter's default becomes "termination=13, edit=null". Edit values 5 to 14 append nothing
     * after "edit=", and 15 prints as 983040.
     */
    public String toString(int key, int null_key) {
        StringBuffer sb = new StringBuffer();
        switch (key & 0xf00000) {
            case 0x100000:
                sb.append("exception=" + (key & 0xffff));
                break;
            case 0x200000:
                sb.append("termination=" + (key & 0xffff));
                break;
            case 0:
                sb.append("data");
                break;
            case 0x300000:
                sb.append("invalid");
                break;
            case 0x400000:
                sb.append("hotkey");
                break;
            default:
                // Kinds 0x500000 and above print as the decimal kind and number, such as
                // "5242880,0".
                sb.append("" + (key & 0xf00000) + "," + (key & 0xffff));
                break;
        }
        sb.append(", edit=");
        switch (key & 0xf0000) {
            case 0x10000:
                sb.append("first");
                break;
            case 0x20000:
                sb.append("last");
                break;
            case 0x30000:
                sb.append("next");
                break;
            case 0x40000:
                sb.append("prev");
                break;
            case 0:
                // null_key carries the extended flags; its bit 0x10000, set by edit=erase-all,
                // turns an empty edit into erase-all.
                if ((null_key & 0xf0000) == 0x10000) {
                    sb.append("erase-all");
                } else {
                    sb.append("null");
                }
                break;
            case 0xf0000:
                sb.append("" + (key & 0xf0000));
                break;
        }
        return sb.toString();
    }

    /**
     * Returns null when nothing is stored under that exact type and modifier set.
     */
    public String getHotKey(int type, boolean shift, boolean ctrl, boolean alt) {
        return (String) hotKeys.get(getKey(type, shift, ctrl, alt));
    }

    /**
     * Only character codes 65 to 90 (upper-case A to Z) get a key object. For any other character
     * the probe's value is 0, and since every stored entry holds a key object, equals matches none
     * of them and the result is false. A zero character also returns false.
     */
    public boolean isSearchKey(int character, boolean shift, boolean ctrl, boolean alt,
            String name) {
        boolean searchkey = false;
        if (character != 0) {
            int type = character;
            VirtualKey vk = null;
            if (character >= 65 && character <= 90) {
                vk = letters[character - 65];
            }
            if (vk != null) {
                // This writes into the shared base letter key: its kind and edit bits are cleared
                // and its value is reset to the character, which later mapKey calls on that letter
                // will see.
                vk.type = vk.type & ~0xff0000;
                vk.value = character;
            }
            String getkey = getKey(vk != null ? vk.type : type, shift, ctrl, alt);
            VirtualKeySearch vks2 = null;
            // The probe carries the base letter, and equals compares modifiers and values, so it
            // matches the entry made from "*f" because search= set that variant's value to 'F'.
            VirtualKeySearch vks = new VirtualKeySearch(vk, getkey, false,
                    (new Integer(character)).toString(), shift, alt, ctrl);
            Vector temp = null;
            temp = (Vector) searchKeys.get(name);
            if (temp != null) {
                for (Iterator i = temp.iterator(); !searchkey && i.hasNext();) {
                    vks2 = (VirtualKeySearch) i.next();
                    searchkey = vks2.equals(vks);
                }
            }
        }
        return searchkey;
    }

    /**
     * Returns null, not an empty array, for an unknown or empty list; the default Ctrl+F entry
     * yields 70.
     */
    public int[] getSearchChars(String name) {
        int[] searchchars = null;
        Vector temp = null;
        VirtualKeySearch vks = null;
        temp = (Vector) searchKeys.get(name);
        if (temp != null && temp.size() > 0) {
            searchchars = new int[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                vks = (VirtualKeySearch) temp.elementAt(i);
                if (vks != null) {
                    searchchars[i] = vks.getValue();
                }
            }
        }
        return searchchars;
    }

    /**
     * Each entry's modifiers become InputEvent *_DOWN_MASK bits, which are distinct, so adding
     * them equals ORing them; the default Ctrl+F entry gives CTRL_DOWN_MASK alone.
     */
    public int[] getSearchMasks(String name) {
        int[] searchmasks = null;
        Vector temp = null;
        VirtualKeySearch vks = null;
        temp = (Vector) searchKeys.get(name);
        if (temp != null && temp.size() > 0) {
            searchmasks = new int[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                vks = (VirtualKeySearch) temp.elementAt(i);
                if (vks != null) {
                    if (vks.isControlDown()) {
                        searchmasks[i] += InputEvent.CTRL_DOWN_MASK;
                    }
                    if (vks.isAltDown()) {
                        searchmasks[i] += InputEvent.ALT_DOWN_MASK;
                    }
                    if (vks.isShiftDown()) {
                        searchmasks[i] += InputEvent.SHIFT_DOWN_MASK;
                    }
                }
            }
        }
        return searchmasks;
    }

    public int getAutoTerminated() {
        // 0x230000 is termination kind with edit next, and the stored value fills the number, so a
        // kbd_auto_return of 5 gives 0x230005.
        return 0x230000 | autoterminatedvalue;
    }

    public void setAutoTerminatedValue(int value) {
        autoterminatedvalue = value;
    }

    /**
     * Built once with a new TextField as source, KEY_PRESSED, no modifiers and VK_ENTER; later
     * calls return the same object, including any char and code that mapKey has written into it.
     */
    private static KeyEvent getEKE() {
        if (ENTER_KEY_EVENT == null) {
            ENTER_KEY_EVENT = new KeyEvent(new TextField(), KeyEvent.KEY_PRESSED, System
                    .currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
        }
        return ENTER_KEY_EVENT;
    }

    /**
     * A true property answers yes at once. Otherwise a plain Enter press is mapped through the
     * current bindings and the result is checked with isTermination and termination against 13, so
     * the default Enter type 0x0120000D decides the answer until modifyKey rebinds Enter.
     */
    public boolean isPushButtonActivatedByEnter() {
        if (gf.getCsProperty().get("veltera.gui.push_activated_by_enter", false)) {
            return true;
        } else {
            int key = mapKey(getEKE());
            return isTermination(key) && termination(key) == 13;
        }
    }

}
