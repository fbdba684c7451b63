package com.veltera.compiler;

import com.veltera.interfaces.compiler.IGUIControl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Keyword tables for the GUI controls: each control name is mapped to a numeric id. For every
 * control type there are sets of the style words and property names it accepts, plus sets of the
 * words listed as unsupported under WD2. Everything is filled once, while the class initializes,
 * by the static blocks below, which run in their textual order after these field initializers.
 */
public class GUIControl implements CobolToken, ControlsType, ErrorsNumbers, IGUIControl {

	/**
	 * Maps a control name to its id. Keys are upper-case and hyphenated, and HashMap lookup is
	 * case-sensitive, so "grid" finds nothing where "GRID" finds 12. An unknown name returns null,
	 * and assigning that result straight to an int unboxes it and throws NullPointerException.
	 */
	public static final HashMap<String, Integer> controlIds      = new HashMap<>();
	/**
	 * Inverse of controlIds, built by the loop after all the puts, for example 12 -> "GRID". It
	 * needs every id to be unique. If two names shared an id, only one would survive here, and
	 * which one depends on HashMap iteration order.
	 */
	public static final HashMap<Integer, String> controlNames    = new HashMap<>();
	/**
	 * Private, so only this class can read it. Its words also appear in other sets
	 * (CSS-BASE-STYLE-NAME and CSS-STYLE-NAME in globalPropertyWords, CSS-ICON in
	 * pushButtonPropertiesWords, ROWS-PER-PAGE in gridPropertiesWords). Each set is independent,
	 * so adding or removing a word here changes none of the others.
	 */
	private static final HashSet<String>         eisWords        = new HashSet<>();
	/**
	 * Style words accepted by every control type on top of its own set. A word can sit in both, as
	 * FLAT does here and in treeStyleWords.
	 */
	public static final HashSet<String>          globalStyleWords                 = new HashSet<>();
	public static final HashSet<String>          globalPropertyWords              = new HashSet<>();
	/**
	 * Every entry is also in globalStyleWords (FLAT, NOTIFY-MOUSE, OVERLAP-LEFT, OVERLAP-TOP).
	 */
	public static final HashSet<String>          globalUnsupportedWD2StyleWords   = new HashSet<>();
	/**
	 * Every entry is also in globalPropertyWords (DRAG-MODE and the four MAX-/MIN- size names).
	 */
	public static final HashSet<String>          globalUnsupportedWD2PropertiesWords = new HashSet<>();
	/**
	 * From here to chipsBoxStyleWords, one style-word set per control type. A type with no set
	 * here, such as BITMAP, IWC-PANEL or OLE, has no style words of its own in this class.
	 */
	public static final HashSet<String>          labelStyleWords                  = new HashSet<>();
	public static final HashSet<String>          entryFieldStyleWords             = new HashSet<>();
	public static final HashSet<String>          pushButtonStyleWords             = new HashSet<>();
	public static final HashSet<String>          checkBoxStyleWords               = new HashSet<>();
	public static final HashSet<String>          radioButtonStyleWords            = new HashSet<>();
	public static final HashSet<String>          comboBoxStyleWords               = new HashSet<>();
	public static final HashSet<String>          listBoxStyleWords                = new HashSet<>();
	public static final HashSet<String>          frameStyleWords                  = new HashSet<>();
	public static final HashSet<String>          tabStyleWords                    = new HashSet<>();
	public static final HashSet<String>          ribbonStyleWords                 = new HashSet<>();
	public static final HashSet<String>          gridStyleWords                   = new HashSet<>();
	public static final HashSet<String>          treeStyleWords                   = new HashSet<>();
	public static final HashSet<String>          statusBarStyleWords              = new HashSet<>();
	public static final HashSet<String>          barStyleWords                    = new HashSet<>();
	public static final HashSet<String>          webBrowserStyleWords             = new HashSet<>();
	public static final HashSet<String>          scrollBarStyleWords              = new HashSet<>();
	public static final HashSet<String>          sliderStyleWords                 = new HashSet<>();
	public static final HashSet<String>          javaBeanStyleWords               = new HashSet<>();
	public static final HashSet<String>          dateEntryStyleWords              = new HashSet<>();
	public static final HashSet<String>          scrollPaneStyleWords             = new HashSet<>();
	public static final HashSet<String>          splitPaneStyleWords              = new HashSet<>();
	public static final HashSet<String>          chipsBoxStyleWords               = new HashSet<>();
	/**
	 * One property-name set per control type. The same name may appear in several sets, and each
	 * copy is separate: MAX-VAL is listed for entry field, scroll bar, slider and date entry.
	 */
	public static final HashSet<String>          labelPropertiesWords             = new HashSet<>();
	public static final HashSet<String>          entryFieldPropertiesWords        = new HashSet<>();
	public static final HashSet<String>          pushButtonPropertiesWords        = new HashSet<>();
	public static final HashSet<String>          checkBoxPropertiesWords          = new HashSet<>();
	public static final HashSet<String>          radioButtonPropertiesWords       = new HashSet<>();
	public static final HashSet<String>          comboBoxPropertiesWords          = new HashSet<>();
	public static final HashSet<String>          listBoxPropertiesWords           = new HashSet<>();
	public static final HashSet<String>          framePropertiesWords             = new HashSet<>();
	/**
	 * Bitmap has a property set but no style set.
	 */
	public static final HashSet<String>          bitmapPropertiesWords            = new HashSet<>();
	public static final HashSet<String>          tabPropertiesWords               = new HashSet<>();
	public static final HashSet<String>          ribbonPropertiesWords            = new HashSet<>();
	/**
	 * Holds a single name, JS-NAME. IWC-PANEL has no style set.
	 */
	public static final HashSet<String>          iwcPanelPropertiesWords          = new HashSet<>();
	public static final HashSet<String>          gridPropertiesWords              = new HashSet<>();
	public static final HashSet<String>          treePropertiesWords              = new HashSet<>();
	public static final HashSet<String>          statusBarPropertiesWords         = new HashSet<>();
	public static final HashSet<String>          barPropertiesWords               = new HashSet<>();
	public static final HashSet<String>          webBrowserPropertiesWords        = new HashSet<>();
	public static final HashSet<String>          scrollBarPropertiesWords         = new HashSet<>();
	public static final HashSet<String>          sliderPropertiesWords            = new HashSet<>();
	public static final HashSet<String>          javaBeanPropertiesWords          = new HashSet<>();
	public static final HashSet<String>          dateEntryPropertiesWords         = new HashSet<>();
	public static final HashSet<String>          scrollPanePropertiesWords        = new HashSet<>();
	public static final HashSet<String>          splitPanePropertiesWords         = new HashSet<>();
	public static final HashSet<String>          chipsBoxPropertiesWords          = new HashSet<>();
	/**
	 * Color property name -> the control ids (values from controlIds) that accept it as a color. A
	 * name missing from the map returns null from get, so callers have to treat null as "no entry"
	 * rather than index into it. The arrays are shared and mutable.
	 */
	public static final HashMap<String, int[]> rgbSpecialProperties = new HashMap<>();
	/**
	 * The unsupported style sets for the first eight control types are declared here. The other
	 * unsupported sets filled below are used by simple name. This class declares no such fields,
	 * has no superclass and has no static imports, so those names resolve to fields inherited from
	 * one of the implemented interfaces. Adding to them changes a set shared by every class that
	 * implements that interface. Entries need not appear in the matching supported set: FLAT is
	 * listed for check boxes, though it comes from globalStyleWords.
	 */
	public static final HashSet<String> labelUnsupportedWD2StyleWords = new HashSet<>();
	public static final HashSet<String> entryFieldUnsupportedWD2StyleWords = new HashSet<>();
	public static final HashSet<String> pushButtonUnsupportedWD2StyleWords = new HashSet<>();
	public static final HashSet<String> checkBoxUnsupportedWD2StyleWords = new HashSet<>();
	public static final HashSet<String> radioButtonUnsupportedWD2StyleWords = new HashSet<>();
	public static final HashSet<String> comboBoxUnsupportedWD2StyleWords = new HashSet<>();
	public static final HashSet<String> listBoxUnsupportedWD2StyleWords = new HashSet<>();
	public static final HashSet<String> frameUnsupportedWD2StyleWords = new HashSet<>();

	static {
		// Used unqualified like the unsupported sets below, so it is also inherited from an
		// implemented interface. Several names repeat in frame, tab, ribbon and pane property
		// sets, and CUSTOM-DATA is also a global property. This block depends on no other table,
		// so its position among the static blocks does not matter.
		windowPropertyNames.add("BACKGROUND-BITMAP-HANDLE");
		windowPropertyNames.add("BACKGROUND-BITMAP-SCALE");
		windowPropertyNames.add("CUSTOM-DATA");
		windowPropertyNames.add("GRADIENT-COLOR-1");
		windowPropertyNames.add("GRADIENT-COLOR-2");
		windowPropertyNames.add("GRADIENT-ORIENTATION");
		windowPropertyNames.add("SCREEN-INDEX");
		windowPropertyNames.add("WINDOW-STATE");
	}

	static {
		// Names are in alphabetical order, and the ids run from 1 to 25 with each used exactly
		// once. The numbered comments in the next block ("// 1", "// 2", ...) are these ids, so
		// "// 12" marks the grid sets. These puts must stay ahead of the reverse-lookup loop,
		// which copies only what is already in the map.
		controlIds.put("BAR",11);
		controlIds.put("BITMAP",13);
		controlIds.put("CHECK-BOX",4);
		controlIds.put("CHIPS-BOX",24);
		controlIds.put("COMBO-BOX",8);
		controlIds.put("DATE-ENTRY",20);
		controlIds.put("ENTRY-FIELD",2);
		controlIds.put("FRAME",9);
		controlIds.put("GRID",12);
		controlIds.put("IWC-PANEL",23);
		controlIds.put("JAVA-BEAN",19);
		controlIds.put("LABEL",1);
		controlIds.put("LIST-BOX",7);
		controlIds.put("OLE",16);
		controlIds.put("PUSH-BUTTON",3);
		controlIds.put("RADIO-BUTTON",5);
		controlIds.put("RIBBON",21);
		controlIds.put("SCROLL-BAR",6);
		controlIds.put("SCROLL-PANE",22);
		controlIds.put("SLIDER",18);
		controlIds.put("SPLIT-PANE",25);
		controlIds.put("STATUS-BAR",17);
		controlIds.put("TAB-CONTROL",10);
		controlIds.put("TREE-VIEW",14);
		controlIds.put("WEB-BROWSER",15);

		// reverse lookup: control id -> control name
		for (String s : controlIds.keySet())
			controlNames.put(controlIds.get(s), s);

		// Only these four words are added. Filling order against the other sets does not matter,
		// because no set is derived from another except controlNames.
		eisWords.add("CSS-BASE-STYLE-NAME");
		eisWords.add("CSS-ICON");
		eisWords.add("CSS-STYLE-NAME");
		eisWords.add("ROWS-PER-PAGE");

		// Applies to every control type. A control-specific set only needs to list a word that is
		// not already global.
		globalStyleWords.add("FLAT");
		globalStyleWords.add("HEIGHT-IN-CELLS");
		globalStyleWords.add("NO-TAB");
		globalStyleWords.add("NOTIFY-MOUSE");
		globalStyleWords.add("OVERLAP-LEFT");
		globalStyleWords.add("OVERLAP-TOP");
		globalStyleWords.add("PERMANENT");
		globalStyleWords.add("TEMPORARY");
		globalStyleWords.add("WIDTH-IN-CELLS");

		// Global property names, followed by a second group and the drag-and-drop name. All three
		// groups land in the same set, so the blank lines and section comment only group the
		// source.
		globalPropertyWords.add("EVENT-LIST");
		globalPropertyWords.add("EXCLUDE-EVENT-LIST");
		globalPropertyWords.add("HINT");
		globalPropertyWords.add("LAYOUT-DATA");
		globalPropertyWords.add("MAX-HEIGHT");
		globalPropertyWords.add("MAX-WIDTH");
		globalPropertyWords.add("MIN-HEIGHT");
		globalPropertyWords.add("MIN-WIDTH");
		globalPropertyWords.add("PLACEHOLDER");

		// CSS-BASE-STYLE-NAME and CSS-STYLE-NAME are also in eisWords, and CUSTOM-DATA is also in
		// windowPropertyNames.
		globalPropertyWords.add("CSS-BASE-STYLE-NAME");
		globalPropertyWords.add("CSS-STYLE-NAME");
		globalPropertyWords.add("CUSTOM-DATA");
		globalPropertyWords.add("TAB-GROUP");
		globalPropertyWords.add("TAB-GROUP-VALUE");
		globalPropertyWords.add("SCROLL-GROUP");
		globalPropertyWords.add("SPLIT-GROUP");
		globalPropertyWords.add("SPLIT-GROUP-AREA");

		// Drag & Drop
		globalPropertyWords.add("DRAG-MODE");
		
		// 1
		labelStyleWords.add("BOTTOM");
		// CENTER and CENTERED are separate strings. Each spelling must be listed on its own to be
		// accepted.
		labelStyleWords.add("CENTER");
		labelStyleWords.add("CENTERED");
		labelStyleWords.add("LEFT");
		labelStyleWords.add("NO-KEY-LETTER");
		labelStyleWords.add("RIGHT");
		labelStyleWords.add("TOP");
		labelStyleWords.add("TRANSPARENT");
		labelStyleWords.add("VERTICAL");

		// The only label-specific property. Every other property a label accepts comes from
		// globalPropertyWords.
		labelPropertiesWords.add("LABEL-OFFSET");

		// 2
		entryFieldStyleWords.add("3-D");
		// Entry field is id 2. AUTO, SPINNER, EMPTY-CHECK and others here are also listed in
		// entryFieldUnsupportedWD2StyleWords, so a word added here is not automatically excluded
		// there.
		entryFieldStyleWords.add("AUTO");
		entryFieldStyleWords.add("AUTO-SPIN");
		entryFieldStyleWords.add("BOXED");
		entryFieldStyleWords.add("CENTER");
		entryFieldStyleWords.add("CENTERED");
		entryFieldStyleWords.add("EMPTY-CHECK");
		entryFieldStyleWords.add("LEFT");
		entryFieldStyleWords.add("LOWER");
		entryFieldStyleWords.add("MULTILINE");
		entryFieldStyleWords.add("NO-AUTOSEL");
		entryFieldStyleWords.add("NO-BOX");
		entryFieldStyleWords.add("NO-WRAP");
		entryFieldStyleWords.add("NOTIFY-CHANGE");
		entryFieldStyleWords.add("NUMERIC");
		entryFieldStyleWords.add("PROPOSALS-UNSORTED");
		entryFieldStyleWords.add("READ-ONLY");
		entryFieldStyleWords.add("RIGHT");
		entryFieldStyleWords.add("SECURE");
		entryFieldStyleWords.add("SPINNER");
		entryFieldStyleWords.add("UPPER");
		entryFieldStyleWords.add("USE-RETURN");
		entryFieldStyleWords.add("USE-TAB");
		entryFieldStyleWords.add("VSCROLL");
		entryFieldStyleWords.add("VSCROLL-BAR");

		// The BITMAP-TRAILING-* names are separate entries from the plain BITMAP-* ones. Each
		// spelling has to be added on its own.
		entryFieldPropertiesWords.add("ACTION");
		entryFieldPropertiesWords.add("AUTO-DECIMAL");
		entryFieldPropertiesWords.add("BITMAP-DISABLED");
		entryFieldPropertiesWords.add("BITMAP-HANDLE");
		entryFieldPropertiesWords.add("BITMAP-HINT");
		entryFieldPropertiesWords.add("BITMAP-NUMBER");
		entryFieldPropertiesWords.add("BITMAP-ROLLOVER");
		entryFieldPropertiesWords.add("BITMAP-TRAILING-DISABLED");
		entryFieldPropertiesWords.add("BITMAP-TRAILING-HINT");
		entryFieldPropertiesWords.add("BITMAP-TRAILING-NUMBER");
		entryFieldPropertiesWords.add("BITMAP-TRAILING-ROLLOVER");
		entryFieldPropertiesWords.add("BITMAP-WIDTH");
		entryFieldPropertiesWords.add("BORDER-COLOR");
		entryFieldPropertiesWords.add("BORDER-WIDTH");
		entryFieldPropertiesWords.add("CURSOR");
		entryFieldPropertiesWords.add("CURSOR-COL");
		entryFieldPropertiesWords.add("CURSOR-ROW");
		entryFieldPropertiesWords.add("FILL-CHAR");
		entryFieldPropertiesWords.add("FORMAT-STRING");
		entryFieldPropertiesWords.add("FORMAT-TYPE");
		entryFieldPropertiesWords.add("INPUT-FILTER");
		entryFieldPropertiesWords.add("MARGIN-WIDTH");
		entryFieldPropertiesWords.add("MAX-LINES");
		entryFieldPropertiesWords.add("MAX-TEXT");
		entryFieldPropertiesWords.add("MAX-VAL");
		entryFieldPropertiesWords.add("MIN-VAL");
		entryFieldPropertiesWords.add("NOTIFY-CHANGE-DELAY");
		entryFieldPropertiesWords.add("PROPOSAL");
		entryFieldPropertiesWords.add("PROPOSAL-DELAY");
		entryFieldPropertiesWords.add("PROPOSAL-FILTER-TYPE");
		entryFieldPropertiesWords.add("PROPOSAL-INDEX");
		entryFieldPropertiesWords.add("PROPOSAL-MIN-TEXT");
		entryFieldPropertiesWords.add("PROPOSAL-TO-DELETE");
		entryFieldPropertiesWords.add("RESET-PROPOSALS");
		entryFieldPropertiesWords.add("SELECTION-START");
		entryFieldPropertiesWords.add("SELECTION-START-COL");
		entryFieldPropertiesWords.add("SELECTION-START-ROW");
		entryFieldPropertiesWords.add("SELECTION-TEXT");
		entryFieldPropertiesWords.add("SPELL-CHECKING");
		entryFieldPropertiesWords.add("TEXT-ORIENTATION");
		entryFieldPropertiesWords.add("TEXT-WRAPPING");
		entryFieldPropertiesWords.add("VALIDATION-ERRMSG");
		entryFieldPropertiesWords.add("VALIDATION-OPTS");
		entryFieldPropertiesWords.add("VALIDATION-REGEXP");
		entryFieldPropertiesWords.add("VISIBLE-PROPOSAL-COUNT");

		// 3
		pushButtonStyleWords.add("BITMAP");
		// BITMAP is a style word for push button, check box and radio button, but a property word
		// for grid and chips box. A check against the wrong kind of set gives the wrong answer.
		pushButtonStyleWords.add("BOTTOM");
		pushButtonStyleWords.add("CANCEL-BUTTON");
		pushButtonStyleWords.add("CENTER");
		pushButtonStyleWords.add("CENTERED");
		pushButtonStyleWords.add("DEFAULT-BUTTON");
		pushButtonStyleWords.add("ESCAPE-BUTTON");
		pushButtonStyleWords.add("FRAMED");
		pushButtonStyleWords.add("LEFT");
		pushButtonStyleWords.add("MULTILINE");
		pushButtonStyleWords.add("NO-AUTO-DEFAULT");
		pushButtonStyleWords.add("OK-BUTTON");
		pushButtonStyleWords.add("ON-HEADER");
		pushButtonStyleWords.add("RIGHT");
		pushButtonStyleWords.add("SELF-ACT");
		pushButtonStyleWords.add("SQUARE");
		pushButtonStyleWords.add("TOP");
		pushButtonStyleWords.add("TRANSPARENT");
		pushButtonStyleWords.add("UNFRAMED");
		pushButtonStyleWords.add("VERTICAL");

		// ROLLOVER-BORDER-COLOR appears only in this property set, matching its single id {3} in
		// rgbSpecialProperties.
		pushButtonPropertiesWords.add("BITMAP-DEFAULT");
		pushButtonPropertiesWords.add("BITMAP-DISABLED");
		pushButtonPropertiesWords.add("BITMAP-HANDLE");
		pushButtonPropertiesWords.add("BITMAP-NUMBER");
		pushButtonPropertiesWords.add("BITMAP-PRESSED");
		pushButtonPropertiesWords.add("BITMAP-ROLLOVER");
		pushButtonPropertiesWords.add("BITMAP-SCALE");
		pushButtonPropertiesWords.add("BITMAP-WIDTH");
		pushButtonPropertiesWords.add("BORDER-COLOR");
		pushButtonPropertiesWords.add("BORDER-WIDTH");
		pushButtonPropertiesWords.add("CSS-ICON");
		pushButtonPropertiesWords.add("DISABLED-BACKGROUND-COLOR");
		pushButtonPropertiesWords.add("DISABLED-COLOR");
		pushButtonPropertiesWords.add("DISABLED-FOREGROUND-COLOR");
		pushButtonPropertiesWords.add("EXCEPTION-VALUE");
		pushButtonPropertiesWords.add("ROLLOVER-BACKGROUND-COLOR");
		pushButtonPropertiesWords.add("ROLLOVER-BORDER-COLOR");
		pushButtonPropertiesWords.add("ROLLOVER-COLOR");
		pushButtonPropertiesWords.add("ROLLOVER-FOREGROUND-COLOR");
		pushButtonPropertiesWords.add("TERMINATION-VALUE");
		pushButtonPropertiesWords.add("TITLE-POSITION");
		pushButtonPropertiesWords.add("TRANSPARENT-COLOR");

		// 4
		checkBoxStyleWords.add("BITMAP");
		// Check box and radio button share most words. RADIO-BUTTON adds NO-GROUP-TAB as a style
		// and GROUP and GROUP-VALUE as properties. Each set is filled separately, so a shared word
		// must be added to both.
		checkBoxStyleWords.add("FRAMED");
		checkBoxStyleWords.add("LEFT-TEXT");
		checkBoxStyleWords.add("MULTILINE");
		checkBoxStyleWords.add("NOTIFY");
		checkBoxStyleWords.add("SELF-ACT");
		checkBoxStyleWords.add("SQUARE");
		checkBoxStyleWords.add("TRANSPARENT");
		checkBoxStyleWords.add("UNFRAMED");
		checkBoxStyleWords.add("VTOP");

		// CHECK-OFF-VALUE and CHECK-ON-VALUE are the only names here that
		// radioButtonPropertiesWords lacks.
		checkBoxPropertiesWords.add("BITMAP-DEFAULT");
		checkBoxPropertiesWords.add("BITMAP-DISABLED");
		checkBoxPropertiesWords.add("BITMAP-DISABLED-SELECTED");
		checkBoxPropertiesWords.add("BITMAP-HANDLE");
		checkBoxPropertiesWords.add("BITMAP-NUMBER");
		checkBoxPropertiesWords.add("BITMAP-PRESSED");
		checkBoxPropertiesWords.add("BITMAP-ROLLOVER");
		checkBoxPropertiesWords.add("BITMAP-ROLLOVER-SELECTED");
		checkBoxPropertiesWords.add("BITMAP-SCALE");
		checkBoxPropertiesWords.add("BITMAP-SELECTED");
		checkBoxPropertiesWords.add("BITMAP-WIDTH");
		checkBoxPropertiesWords.add("CHECK-OFF-VALUE");
		checkBoxPropertiesWords.add("CHECK-ON-VALUE");
		checkBoxPropertiesWords.add("DISABLED-BACKGROUND-COLOR");
		checkBoxPropertiesWords.add("DISABLED-COLOR");
		checkBoxPropertiesWords.add("DISABLED-FOREGROUND-COLOR");
		checkBoxPropertiesWords.add("EXCEPTION-VALUE");
		checkBoxPropertiesWords.add("LEFT-TEXT-ALIGNMENT");
		checkBoxPropertiesWords.add("ROLLOVER-BACKGROUND-COLOR");
		checkBoxPropertiesWords.add("ROLLOVER-COLOR");
		checkBoxPropertiesWords.add("ROLLOVER-FOREGROUND-COLOR");
		checkBoxPropertiesWords.add("TERMINATION-VALUE");
		checkBoxPropertiesWords.add("TITLE-POSITION");

		// 5
		radioButtonStyleWords.add("BITMAP");
		// Radio button is id 5. Same style words as check box, plus NO-GROUP-TAB.
		radioButtonStyleWords.add("FRAMED");
		radioButtonStyleWords.add("LEFT-TEXT");
		radioButtonStyleWords.add("MULTILINE");
		radioButtonStyleWords.add("NO-GROUP-TAB");
		radioButtonStyleWords.add("NOTIFY");
		radioButtonStyleWords.add("SELF-ACT");
		radioButtonStyleWords.add("SQUARE");
		radioButtonStyleWords.add("TRANSPARENT");
		radioButtonStyleWords.add("UNFRAMED");
		radioButtonStyleWords.add("VTOP");

		// GROUP and GROUP-VALUE are the only names here that checkBoxPropertiesWords lacks.
		radioButtonPropertiesWords.add("BITMAP-DEFAULT");
		radioButtonPropertiesWords.add("BITMAP-DISABLED");
		radioButtonPropertiesWords.add("BITMAP-DISABLED-SELECTED");
		radioButtonPropertiesWords.add("BITMAP-HANDLE");
		radioButtonPropertiesWords.add("BITMAP-NUMBER");
		radioButtonPropertiesWords.add("BITMAP-PRESSED");
		radioButtonPropertiesWords.add("BITMAP-ROLLOVER");
		radioButtonPropertiesWords.add("BITMAP-ROLLOVER-SELECTED");
		radioButtonPropertiesWords.add("BITMAP-SCALE");
		radioButtonPropertiesWords.add("BITMAP-SELECTED");
		radioButtonPropertiesWords.add("BITMAP-WIDTH");
		radioButtonPropertiesWords.add("DISABLED-BACKGROUND-COLOR");
		radioButtonPropertiesWords.add("DISABLED-COLOR");
		radioButtonPropertiesWords.add("DISABLED-FOREGROUND-COLOR");
		radioButtonPropertiesWords.add("EXCEPTION-VALUE");
		radioButtonPropertiesWords.add("GROUP");
		radioButtonPropertiesWords.add("GROUP-VALUE");
		radioButtonPropertiesWords.add("LEFT-TEXT-ALIGNMENT");
		radioButtonPropertiesWords.add("ROLLOVER-BACKGROUND-COLOR");
		radioButtonPropertiesWords.add("ROLLOVER-COLOR");
		radioButtonPropertiesWords.add("ROLLOVER-FOREGROUND-COLOR");
		radioButtonPropertiesWords.add("TERMINATION-VALUE");
		radioButtonPropertiesWords.add("TITLE-POSITION");

		// 8
		comboBoxStyleWords.add("3-D");
		// Combo box is id 8. The sections are not in id order (8 and 9 come before 7). That is
		// harmless because every set is filled independently.
		comboBoxStyleWords.add("BOXED");
		comboBoxStyleWords.add("DROP-DOWN");
		comboBoxStyleWords.add("DROP-LIST");
		comboBoxStyleWords.add("LOWER");
		comboBoxStyleWords.add("NO-AUTOSEL");
		comboBoxStyleWords.add("NO-BOX");
		comboBoxStyleWords.add("NOTIFY-DBLCLICK");
		comboBoxStyleWords.add("NOTIFY-SELCHANGE");
		comboBoxStyleWords.add("STATIC-LIST");
		comboBoxStyleWords.add("UNSORTED");
		comboBoxStyleWords.add("UPPER");

		// ITEM-BACKGROUND-COLOR, ITEM-FOREGROUND-COLOR, SELECTION-BACKGROUND-COLOR and
		// SELECTION-FOREGROUND-COLOR are also mapped to id 8 in rgbSpecialProperties. A new color
		// name here needs an entry there as well, or get returns null for it.
		comboBoxPropertiesWords.add("ACTION");
		comboBoxPropertiesWords.add("BITMAP-HANDLE");
		comboBoxPropertiesWords.add("BITMAP-NUMBER");
		comboBoxPropertiesWords.add("BITMAP-WIDTH");
		comboBoxPropertiesWords.add("CURSOR");
		comboBoxPropertiesWords.add("EXCEPTION-VALUE");
		comboBoxPropertiesWords.add("HIDDEN-DATA");
		comboBoxPropertiesWords.add("INPUT-FILTER");
		comboBoxPropertiesWords.add("INSERTION-INDEX");
		comboBoxPropertiesWords.add("ITEM");
		comboBoxPropertiesWords.add("ITEM-BACKGROUND-COLOR");
		comboBoxPropertiesWords.add("ITEM-COLOR");
		comboBoxPropertiesWords.add("ITEM-FOREGROUND-COLOR");
		comboBoxPropertiesWords.add("ITEM-HEIGHT");
		comboBoxPropertiesWords.add("ITEM-TEXT");
		comboBoxPropertiesWords.add("ITEM-TO-ADD");
		comboBoxPropertiesWords.add("ITEM-TO-DELETE");
		comboBoxPropertiesWords.add("ITEM-VALUE");
		comboBoxPropertiesWords.add("MASS-UPDATE");
		comboBoxPropertiesWords.add("MAX-TEXT");
		comboBoxPropertiesWords.add("QUERY-INDEX");
		comboBoxPropertiesWords.add("RESET-LIST");
		comboBoxPropertiesWords.add("SELECTION-BACKGROUND-COLOR");
		comboBoxPropertiesWords.add("SELECTION-COLOR");
		comboBoxPropertiesWords.add("SELECTION-FOREGROUND-COLOR");
		comboBoxPropertiesWords.add("TERMINATION-VALUE");

		// 9
		frameStyleWords.add("ALTERNATE");
		// Frame is id 9. TRANSPARENT is a style word here.
		frameStyleWords.add("ENGRAVED");
		frameStyleWords.add("FULL-HEIGHT");
		frameStyleWords.add("HEAVY");
		frameStyleWords.add("LOWERED");
		frameStyleWords.add("RAISED");
		frameStyleWords.add("RIMMED");
		frameStyleWords.add("TRANSPARENT");
		frameStyleWords.add("VERY-HEAVY");

		// Frame properties reuse the background-bitmap and gradient names from
		// windowPropertyNames. FILL-COLOR, FILL-COLOR2, HIGH-COLOR and LOW-COLOR are mapped only
		// to id 9 in rgbSpecialProperties.
		framePropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		framePropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		framePropertiesWords.add("FILL-COLOR");
		framePropertiesWords.add("FILL-COLOR2");
		framePropertiesWords.add("FILL-PERCENT");
		framePropertiesWords.add("GRADIENT-COLOR-1");
		framePropertiesWords.add("GRADIENT-COLOR-2");
		framePropertiesWords.add("GRADIENT-ORIENTATION");
		framePropertiesWords.add("HIGH-COLOR");
		framePropertiesWords.add("LOW-COLOR");
		framePropertiesWords.add("TITLE-POSITION");

		// 13
		bitmapPropertiesWords.add("BITMAP-END");
		// Bitmap is id 13. BITMAP-START, BITMAP-END and BITMAP-TIMER are repeated in
		// bitmapUnsupportedWD2PropertiesWords.
		bitmapPropertiesWords.add("BITMAP-HANDLE");
		bitmapPropertiesWords.add("BITMAP-NUMBER");
		bitmapPropertiesWords.add("BITMAP-RAW-HEIGHT");
		bitmapPropertiesWords.add("BITMAP-RAW-WIDTH");
		bitmapPropertiesWords.add("BITMAP-SCALE");
		bitmapPropertiesWords.add("BITMAP-START");
		bitmapPropertiesWords.add("BITMAP-TIMER");
		bitmapPropertiesWords.add("BITMAP-WIDTH");
		bitmapPropertiesWords.add("TRANSPARENT-COLOR");

		// 7
		listBoxStyleWords.add("3-D");
		// List box is id 7.
		listBoxStyleWords.add("BOXED");
		listBoxStyleWords.add("CHECK-LIST");
		listBoxStyleWords.add("LOWER");
		listBoxStyleWords.add("NO-BOX");
		listBoxStyleWords.add("NO-SEARCH");
		listBoxStyleWords.add("NOTIFY-DBLCLICK");
		listBoxStyleWords.add("NOTIFY-SELCHANGE");
		listBoxStyleWords.add("PAGED");
		listBoxStyleWords.add("UNSORTED");
		listBoxStyleWords.add("UPPER");

		// The row color patterns here map to {12, 7} in rgbSpecialProperties, so they are shared
		// with grid. Removing one from this set leaves the color mapping in place.
		listBoxPropertiesWords.add("ACTION");
		listBoxPropertiesWords.add("ALIGNMENT");
		listBoxPropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		listBoxPropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		listBoxPropertiesWords.add("BORDER-COLOR");
		listBoxPropertiesWords.add("BORDER-WIDTH");
		listBoxPropertiesWords.add("DATA-COLUMNS");
		listBoxPropertiesWords.add("DISPLAY-COLUMNS");
		listBoxPropertiesWords.add("DIVIDERS");
		listBoxPropertiesWords.add("EXCEPTION-VALUE");
		listBoxPropertiesWords.add("EXPORT-FILE-FORMAT");
		listBoxPropertiesWords.add("EXPORT-FILE-NAME");
		listBoxPropertiesWords.add("EXPORT-FILE-OPEN");
		listBoxPropertiesWords.add("GRADIENT-COLOR-1");
		listBoxPropertiesWords.add("GRADIENT-COLOR-2");
		listBoxPropertiesWords.add("GRADIENT-ORIENTATION");
		listBoxPropertiesWords.add("HIDDEN-DATA");
		listBoxPropertiesWords.add("INSERTION-INDEX");
		listBoxPropertiesWords.add("ITEM-BACKGROUND-COLOR");
		listBoxPropertiesWords.add("ITEM-COLOR");
		listBoxPropertiesWords.add("ITEM-FOREGROUND-COLOR");
		listBoxPropertiesWords.add("ITEM-TO-ADD");
		listBoxPropertiesWords.add("ITEM-TO-DELETE");
		listBoxPropertiesWords.add("ITEM-VALUE");
		listBoxPropertiesWords.add("LM-ON-COLUMNS");
		listBoxPropertiesWords.add("MASS-UPDATE");
		listBoxPropertiesWords.add("MOUSE-WHEEL-SCROLL");
		listBoxPropertiesWords.add("QUERY-INDEX");
		listBoxPropertiesWords.add("RESET-LIST");
		listBoxPropertiesWords.add("ROW-BACKGROUND-COLOR-PATTERN");
		listBoxPropertiesWords.add("ROW-COLOR-PATTERN");
		listBoxPropertiesWords.add("ROW-FOREGROUND-COLOR-PATTERN");
		listBoxPropertiesWords.add("ROWS-SELECTED");
		listBoxPropertiesWords.add("SEARCH-PANEL");
		listBoxPropertiesWords.add("SEARCH-TEXT");
		listBoxPropertiesWords.add("SELECTION-BACKGROUND-COLOR");
		listBoxPropertiesWords.add("SELECTION-COLOR");
		listBoxPropertiesWords.add("SELECTION-FOREGROUND-COLOR");
		listBoxPropertiesWords.add("SELECTION-INDEX");
		listBoxPropertiesWords.add("SELECTION-MODE");
		listBoxPropertiesWords.add("SEPARATION");
		listBoxPropertiesWords.add("SORT-ORDER");
		listBoxPropertiesWords.add("TERMINATION-VALUE");
		listBoxPropertiesWords.add("THUMB-POSITION");

		// 21
		ribbonStyleWords.add("MULTILINE");

		// Ribbon is id 21. Its single style word, MULTILINE, is in the set filled just above.
		ribbonPropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		ribbonPropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		ribbonPropertiesWords.add("COLLAPSE");
		ribbonPropertiesWords.add("GRADIENT-COLOR-1");
		ribbonPropertiesWords.add("GRADIENT-COLOR-2");
		ribbonPropertiesWords.add("GRADIENT-ORIENTATION");
		ribbonPropertiesWords.add("HEADER-ALIGN");
		ribbonPropertiesWords.add("LAYOUT-MANAGER");

		// 23
		iwcPanelPropertiesWords.add("JS-NAME");

		// 10
		tabStyleWords.add("ACCORDION");
		// Tab control is id 10. The sets use the shorter prefix "tab", not "tabControl".
		tabStyleWords.add("ALLOW-CONTAINER");
		tabStyleWords.add("BOTTOM");
		tabStyleWords.add("BUTTONS");
		tabStyleWords.add("FIXED-WIDTH");
		tabStyleWords.add("FLAT-BUTTONS");
		tabStyleWords.add("HOT-TRACK");
		tabStyleWords.add("MULTILINE");
		tabStyleWords.add("NO-BOX");
		tabStyleWords.add("NO-DIVIDERS");
		tabStyleWords.add("NO-FOCUS");
		tabStyleWords.add("RELATIVE-OFFSET");
		tabStyleWords.add("TAB-FLAT");
		tabStyleWords.add("TEXT-NOROTATE");
		tabStyleWords.add("VERTICAL");

		// All TAB- and ACTIVE-TAB- color names here have an rgbSpecialProperties entry of {10},
		// except TAB-COLOR and ACTIVE-TAB-COLOR.
		tabPropertiesWords.add("ACTIVE-TAB-BACKGROUND-COLOR");
		tabPropertiesWords.add("ACTIVE-TAB-BORDER-COLOR");
		tabPropertiesWords.add("ACTIVE-TAB-BORDER-WIDTH");
		tabPropertiesWords.add("ACTIVE-TAB-COLOR");
		tabPropertiesWords.add("ACTIVE-TAB-FOREGROUND-COLOR");
		tabPropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		tabPropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		tabPropertiesWords.add("BITMAP-HANDLE");
		tabPropertiesWords.add("BITMAP-NUMBER");
		tabPropertiesWords.add("BITMAP-WIDTH");
		tabPropertiesWords.add("GRADIENT-COLOR-1");
		tabPropertiesWords.add("GRADIENT-COLOR-2");
		tabPropertiesWords.add("GRADIENT-ORIENTATION");
		tabPropertiesWords.add("INSERTION-INDEX");
		tabPropertiesWords.add("RESET-TABS");
		tabPropertiesWords.add("TAB-ALIGNMENT");
		tabPropertiesWords.add("TAB-BACKGROUND-COLOR");
		tabPropertiesWords.add("TAB-BORDER-COLOR");
		tabPropertiesWords.add("TAB-BORDER-WIDTH");
		tabPropertiesWords.add("TAB-COLOR");
		tabPropertiesWords.add("TAB-DELAY");
		tabPropertiesWords.add("TAB-ENABLED");
		tabPropertiesWords.add("TAB-FOREGROUND-COLOR");
		tabPropertiesWords.add("TAB-INDEX");
		tabPropertiesWords.add("TAB-ROLLOVER-COLOR");
		tabPropertiesWords.add("TAB-TEXT");
		tabPropertiesWords.add("TAB-TO-ADD");
		tabPropertiesWords.add("TAB-TO-DELETE");
		tabPropertiesWords.add("TAB-WIDTHS");

		// 12
		gridStyleWords.add("3-D");
		// Grid is id 12.
		gridStyleWords.add("ADJUSTABLE-COLUMNS");
		gridStyleWords.add("ADJUSTABLE-ROWS");
		gridStyleWords.add("BOXED");
		gridStyleWords.add("CENTERED-HEADINGS");
		gridStyleWords.add("COLUMN-HEADINGS");
		gridStyleWords.add("FILTERABLE-COLUMNS");
		gridStyleWords.add("HSCROLL");
		gridStyleWords.add("NO-AUTOSEL");
		gridStyleWords.add("NO-BOX");
		gridStyleWords.add("NO-CELL-DRAG");
		gridStyleWords.add("NO-SEARCH");
		gridStyleWords.add("PAGED");
		gridStyleWords.add("REORDERING-COLUMNS");
		gridStyleWords.add("ROW-HEADINGS");
		gridStyleWords.add("SORTABLE-COLUMNS");
		gridStyleWords.add("TILED-HEADINGS");
		gridStyleWords.add("USE-TAB");
		gridStyleWords.add("VSCROLL");

		// The largest set. The words are mostly alphabetical, but the order has no effect because
		// HashSet keeps no insertion order.
		gridPropertiesWords.add("ACTION");
		gridPropertiesWords.add("ALIGNMENT");
		gridPropertiesWords.add("BITMAP");
		gridPropertiesWords.add("BITMAP-NUMBER");
		gridPropertiesWords.add("BITMAP-TRAILING");
		gridPropertiesWords.add("BITMAP-WIDTH");
		gridPropertiesWords.add("BORDER-COLOR");
		gridPropertiesWords.add("BORDER-WIDTH");
		gridPropertiesWords.add("CELL-ALIGNMENT");
		gridPropertiesWords.add("CELL-BACKGROUND-COLOR");
		gridPropertiesWords.add("CELL-COLOR");
		gridPropertiesWords.add("CELL-COLUMNS-SPAN");
		gridPropertiesWords.add("CELL-CURRENT-BACKGROUND-COLOR");
		gridPropertiesWords.add("CELL-CURRENT-COLOR");
		gridPropertiesWords.add("CELL-CURRENT-FONT");
		gridPropertiesWords.add("CELL-CURRENT-FOREGROUND-COLOR");
		gridPropertiesWords.add("CELL-CURRENT-PROTECTION");
		gridPropertiesWords.add("CELL-DATA");
		gridPropertiesWords.add("CELL-ENTRY-BACKGROUND-COLOR");
		gridPropertiesWords.add("CELL-ENTRY-COLOR");
		gridPropertiesWords.add("CELL-ENTRY-FOREGROUND-COLOR");
		gridPropertiesWords.add("CELL-FONT");
		gridPropertiesWords.add("CELL-FOREGROUND-COLOR");
		gridPropertiesWords.add("CELL-HINT");
		gridPropertiesWords.add("CELL-PROTECTION");
		gridPropertiesWords.add("CELL-ROWS-SPAN");
		gridPropertiesWords.add("CELL-SECURE");
		gridPropertiesWords.add("CELL-SELECTED-BACKGROUND-COLOR");
		gridPropertiesWords.add("CELL-SELECTED-COLOR");
		gridPropertiesWords.add("CELL-SELECTED-FOREGROUND-COLOR");
		gridPropertiesWords.add("CELLS-SELECTED");
		gridPropertiesWords.add("COLUMN-BACKGROUND-COLOR");
		gridPropertiesWords.add("COLUMN-COLOR");
		gridPropertiesWords.add("COLUMN-DIVIDERS");
		gridPropertiesWords.add("COLUMN-FONT");
		gridPropertiesWords.add("COLUMN-FOREGROUND-COLOR");
		gridPropertiesWords.add("COLUMN-HEADINGS-HEIGHT");
		gridPropertiesWords.add("COLUMN-HEADINGS-LAYOUT");
		gridPropertiesWords.add("COLUMN-HIDING");
		gridPropertiesWords.add("COLUMN-PROTECTION");
		gridPropertiesWords.add("COLUMN-SELECTED-BACKGROUND-COLOR");
		gridPropertiesWords.add("COLUMN-SELECTED-COLOR");
		gridPropertiesWords.add("COLUMN-SELECTED-FOREGROUND-COLOR");
		gridPropertiesWords.add("COLUMNS-SELECTED");
		gridPropertiesWords.add("CURSOR-BACKGROUND-COLOR");
		gridPropertiesWords.add("CURSOR-COLOR");
		gridPropertiesWords.add("CURSOR-FRAME-COLOR");
		gridPropertiesWords.add("CURSOR-FOREGROUND-COLOR");
		gridPropertiesWords.add("CURSOR-FRAME-WIDTH");
		gridPropertiesWords.add("CURSOR-X");
		gridPropertiesWords.add("CURSOR-Y");
		gridPropertiesWords.add("DATA-COLUMNS");
		gridPropertiesWords.add("DATA-TYPES");
		gridPropertiesWords.add("DISPLAY-COLUMNS");
		gridPropertiesWords.add("DIVIDER-COLOR");
		gridPropertiesWords.add("DRAG-BACKGROUND-COLOR");
		gridPropertiesWords.add("DRAG-COLOR");
		gridPropertiesWords.add("DRAG-FOREGROUND-COLOR");
		gridPropertiesWords.add("EDITOR-SHOW-ALWAYS");
		gridPropertiesWords.add("END-COLOR");
		gridPropertiesWords.add("ENTRY-REASON");
		gridPropertiesWords.add("EXPORT-FILE-FORMAT");
		gridPropertiesWords.add("EXPORT-FILE-NAME");
		gridPropertiesWords.add("EXPORT-FILE-OPEN");

		// The filling of the grid property set continues after the blank line. The split only
		// groups the source.
		gridPropertiesWords.add("FILE-POS");
		gridPropertiesWords.add("FILTER-TYPES");
		gridPropertiesWords.add("FINISH-REASON");
		gridPropertiesWords.add("HEADING-BACKGROUND-COLOR");
		gridPropertiesWords.add("HEADING-COLOR");
		gridPropertiesWords.add("HEADING-CURSOR-BACKGROUND-COLOR");
		gridPropertiesWords.add("HEADING-CURSOR-COLOR");
		gridPropertiesWords.add("HEADING-CURSOR-FOREGROUND-COLOR");
		gridPropertiesWords.add("HEADING-DIVIDER-COLOR");
		gridPropertiesWords.add("HEADING-FONT");
		gridPropertiesWords.add("HEADING-FOREGROUND-COLOR");
		gridPropertiesWords.add("HEADING-MENU-POPUP");
		gridPropertiesWords.add("HIDDEN-DATA");
		gridPropertiesWords.add("HSCROLL-POS");
		gridPropertiesWords.add("INSERT-ROWS");
		gridPropertiesWords.add("INSERTION-INDEX");
		gridPropertiesWords.add("LAST-ROW");
		gridPropertiesWords.add("LAST-ROW-VIEW");
		gridPropertiesWords.add("LM-ON-COLUMNS");
		gridPropertiesWords.add("LOD-THRESHOLD");
		gridPropertiesWords.add("MASS-UPDATE");
		gridPropertiesWords.add("MODEL-TO-VIEW-Y");
		gridPropertiesWords.add("MOUSE-WHEEL-SCROLL");
		gridPropertiesWords.add("NUM-COL-HEADINGS");
		gridPropertiesWords.add("NUM-ROW-HEADINGS");
		gridPropertiesWords.add("NUM-ROWS");
		gridPropertiesWords.add("PROTECTION");
		gridPropertiesWords.add("RECORD-DATA");
		gridPropertiesWords.add("RECORD-TO-ADD");
		gridPropertiesWords.add("RECORD-TO-DELETE");
		gridPropertiesWords.add("REGION-BACKGROUND-COLOR");
		gridPropertiesWords.add("REGION-COLOR");
		gridPropertiesWords.add("REGION-FOREGROUND-COLOR");
		gridPropertiesWords.add("REORDERING-COL-INDEX");
		gridPropertiesWords.add("RESET-GRID");
		gridPropertiesWords.add("ROW-BACKGROUND-COLOR");
		gridPropertiesWords.add("ROW-BACKGROUND-COLOR-PATTERN");
		gridPropertiesWords.add("ROW-CAPACITY");
		gridPropertiesWords.add("ROW-COLOR");
		gridPropertiesWords.add("ROW-COLOR-PATTERN");
		gridPropertiesWords.add("ROW-CURSOR-BACKGROUND-COLOR");
		gridPropertiesWords.add("ROW-CURSOR-COLOR");
		gridPropertiesWords.add("ROW-CURSOR-FOREGROUND-COLOR");
		gridPropertiesWords.add("ROW-DIVIDERS");

		// The filling of the same set continues again.
		gridPropertiesWords.add("ROW-FONT");
		gridPropertiesWords.add("ROW-FOREGROUND-COLOR");
		gridPropertiesWords.add("ROW-FOREGROUND-COLOR-PATTERN");
		gridPropertiesWords.add("ROW-HEADING-LINE-HEIGHT");
		gridPropertiesWords.add("ROW-HIDING");
		gridPropertiesWords.add("ROW-PROTECTION");
		gridPropertiesWords.add("ROW-SELECTED-BACKGROUND-COLOR");
		gridPropertiesWords.add("ROW-SELECTED-COLOR");
		gridPropertiesWords.add("ROW-SELECTED-FOREGROUND-COLOR");
		gridPropertiesWords.add("ROWS-FILTERED");
		gridPropertiesWords.add("ROWS-PER-PAGE");
		gridPropertiesWords.add("ROWS-SELECTED");
		gridPropertiesWords.add("SEARCH-OPTIONS");
		gridPropertiesWords.add("SEARCH-PANEL");
		gridPropertiesWords.add("SEARCH-TEXT");
		gridPropertiesWords.add("SEARCH-TEXT-IN-VIEW");
		gridPropertiesWords.add("SELECTION-MODE");
		gridPropertiesWords.add("SEPARATION");
		gridPropertiesWords.add("SORT-DATA");
		gridPropertiesWords.add("SORT-TYPES");
		gridPropertiesWords.add("START-X");
		gridPropertiesWords.add("START-Y");
		gridPropertiesWords.add("VIEW-CURSOR-Y");
		gridPropertiesWords.add("VIEW-TO-MODEL-Y");
		gridPropertiesWords.add("VIRTUAL-WIDTH");
		gridPropertiesWords.add("VPADDING");
		gridPropertiesWords.add("VSCROLL-POS");
		gridPropertiesWords.add("X");
		gridPropertiesWords.add("Y");
		// These additions come after the alphabetical run. Their position has no effect on
		// lookups, and adding an existing word again is a no-op.
		gridPropertiesWords.add("FILTER-PANEL");
		gridPropertiesWords.add("COLUMN-FILTER");
		gridPropertiesWords.add("INPUT-FILTER");
		gridPropertiesWords.add("ROW-ROLLOVER-COLOR");
		gridPropertiesWords.add("ROW-ROLLOVER-BACKGROUND-COLOR");
		gridPropertiesWords.add("ROW-ROLLOVER-FOREGROUND-COLOR");
		gridPropertiesWords.add("HEADING-ROLLOVER-COLOR");
		gridPropertiesWords.add("HEADING-ROLLOVER-BACKGROUND-COLOR");
		gridPropertiesWords.add("HEADING-ROLLOVER-FOREGROUND-COLOR");

		// 14
		treeStyleWords.add("3-D");
		// Tree view is id 14. FLAT is repeated here although globalStyleWords already holds it.
		// That is harmless, because each set is checked on its own.
		treeStyleWords.add("ADJUSTABLE-COLUMNS");
		treeStyleWords.add("BOXED");
		treeStyleWords.add("BUTTONS");
		treeStyleWords.add("CENTERED-HEADINGS");
		treeStyleWords.add("COLUMN-HEADINGS");
		treeStyleWords.add("FLAT");
		treeStyleWords.add("LINES-AT-ROOT");
		treeStyleWords.add("NO-BOX");
		treeStyleWords.add("REORDERING-COLUMNS");
		treeStyleWords.add("SHOW-LINES");
		treeStyleWords.add("SHOW-SEL-ALWAYS");
		treeStyleWords.add("SORTABLE-COLUMNS");
		treeStyleWords.add("TABLE-VIEW");
		treeStyleWords.add("TILED-HEADINGS");

		// Many grid-style names (HEADING-*, DATA-COLUMNS, RECORD-DATA) are repeated here. The tree
		// and grid sets do not share storage.
		treePropertiesWords.add("ACTION");
		treePropertiesWords.add("ALIGNMENT");
		treePropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		treePropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		treePropertiesWords.add("BITMAP-HANDLE");
		treePropertiesWords.add("BITMAP-NUMBER");
		treePropertiesWords.add("BITMAP-TRAILING");
		treePropertiesWords.add("BITMAP-WIDTH");
		treePropertiesWords.add("BORDER-COLOR");
		treePropertiesWords.add("BORDER-WIDTH");
		treePropertiesWords.add("COLUMN-HIDING");
		treePropertiesWords.add("DATA-COLUMNS");
		treePropertiesWords.add("DISPLAY-COLUMNS");
		treePropertiesWords.add("END-COLOR");
		treePropertiesWords.add("ENSURE-VISIBLE");
		treePropertiesWords.add("EXPAND");
		treePropertiesWords.add("GRADIENT-COLOR-1");
		treePropertiesWords.add("GRADIENT-COLOR-2");
		treePropertiesWords.add("GRADIENT-ORIENTATION");
		treePropertiesWords.add("HAS-CHILDREN");
		treePropertiesWords.add("HEADING-BACKGROUND-COLOR");
		treePropertiesWords.add("HEADING-COLOR");
		treePropertiesWords.add("HEADING-FONT");
		treePropertiesWords.add("HEADING-FOREGROUND-COLOR");
		treePropertiesWords.add("HEADING-MENU-POPUP");
		treePropertiesWords.add("HIDDEN-DATA");
		treePropertiesWords.add("ITEM");
		treePropertiesWords.add("ITEM-BACKGROUND-COLOR");
		treePropertiesWords.add("ITEM-COLOR");
		treePropertiesWords.add("ITEM-COLUMN");
		treePropertiesWords.add("ITEM-FOREGROUND-COLOR");
		treePropertiesWords.add("ITEM-HINT");
		treePropertiesWords.add("ITEM-TEXT");
		treePropertiesWords.add("ITEM-TO-ADD");
		treePropertiesWords.add("ITEM-TO-DELETE");
		treePropertiesWords.add("ITEM-TO-EMPTY");
		treePropertiesWords.add("ITEMS-SELECTED");
		treePropertiesWords.add("LM-ON-COLUMNS");
		treePropertiesWords.add("MASS-UPDATE");
		treePropertiesWords.add("NEXT-ITEM");
		treePropertiesWords.add("PARENT");
		treePropertiesWords.add("PLACEMENT");
		treePropertiesWords.add("RECORD-DATA");
		treePropertiesWords.add("RESET-LIST");
		treePropertiesWords.add("SEARCH-PANEL");
		treePropertiesWords.add("SELECTION-BACKGROUND-COLOR");
		treePropertiesWords.add("SELECTION-COLOR");
		treePropertiesWords.add("SELECTION-FOREGROUND-COLOR");
		treePropertiesWords.add("SELECTION-MODE");
		treePropertiesWords.add("SORT-TYPES");
		treePropertiesWords.add("VIRTUAL-WIDTH");
		treePropertiesWords.add("VPADDING");
		treePropertiesWords.add("X");

		// 22
		scrollPaneStyleWords.add("3-D");
		// Scroll pane is id 22. Its style words are identical to those of split pane (25).
		scrollPaneStyleWords.add("BOXED");
		scrollPaneStyleWords.add("NO-BOX");
		scrollPaneStyleWords.add("TRANSPARENT");

		// Same names as splitPanePropertiesWords except the divider and orientation names, which
		// only split pane has.
		scrollPanePropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		scrollPanePropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		scrollPanePropertiesWords.add("BORDER-COLOR");
		scrollPanePropertiesWords.add("GRADIENT-COLOR-1");
		scrollPanePropertiesWords.add("GRADIENT-COLOR-2");
		scrollPanePropertiesWords.add("GRADIENT-ORIENTATION");

		// 25
		splitPaneStyleWords.add("3-D");
		// Split pane is id 25.
		splitPaneStyleWords.add("BOXED");
		splitPaneStyleWords.add("NO-BOX");
		splitPaneStyleWords.add("TRANSPARENT");

		// DIVIDER-LOCATION, its MIN- and MAX- forms, DIVIDER-SIZE and SPLIT-ORIENTATION appear in
		// no other property set.
		splitPanePropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		splitPanePropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		splitPanePropertiesWords.add("BORDER-COLOR");
		splitPanePropertiesWords.add("DIVIDER-LOCATION");
		splitPanePropertiesWords.add("GRADIENT-COLOR-1");
		splitPanePropertiesWords.add("GRADIENT-COLOR-2");
		splitPanePropertiesWords.add("GRADIENT-ORIENTATION");
		splitPanePropertiesWords.add("MAX-DIVIDER-LOCATION");
		splitPanePropertiesWords.add("MIN-DIVIDER-LOCATION");
		splitPanePropertiesWords.add("SPLIT-ORIENTATION");
		splitPanePropertiesWords.add("DIVIDER-SIZE");

		// 24
		chipsBoxStyleWords.add("3-D");
		// Chips box is id 24.
		chipsBoxStyleWords.add("BOXED");
		chipsBoxStyleWords.add("NO-BOX");
		chipsBoxStyleWords.add("UNSORTED");

		// All color names here, including ITEM-BORDER-COLOR and the ITEM-ROLLOVER-* group, are
		// mapped to {24} in rgbSpecialProperties. CHIPS-BORDER-WIDTH and CHIPS-RADIUS are not
		// colors and have no entry there.
		chipsBoxPropertiesWords.add("BITMAP");
		chipsBoxPropertiesWords.add("BITMAP-NUMBER");
		chipsBoxPropertiesWords.add("BITMAP-WIDTH");
		chipsBoxPropertiesWords.add("BORDER-COLOR");
		chipsBoxPropertiesWords.add("ITEM-BACKGROUND-COLOR");
		chipsBoxPropertiesWords.add("ITEM-BORDER-COLOR");
		chipsBoxPropertiesWords.add("ITEM-COLOR");
		chipsBoxPropertiesWords.add("ITEM-FOREGROUND-COLOR");
		chipsBoxPropertiesWords.add("ITEM-ROLLOVER-BACKGROUND-COLOR");
		chipsBoxPropertiesWords.add("ITEM-ROLLOVER-BORDER-COLOR");
		chipsBoxPropertiesWords.add("ITEM-ROLLOVER-COLOR");
		chipsBoxPropertiesWords.add("ITEM-ROLLOVER-FOREGROUND-COLOR");
		chipsBoxPropertiesWords.add("CHIPS-BORDER-WIDTH");
		chipsBoxPropertiesWords.add("CHIPS-RADIUS");
		chipsBoxPropertiesWords.add("CHIPS-ROLLOVER-BORDER-WIDTH");
		chipsBoxPropertiesWords.add("CHIPS-TYPE");
		chipsBoxPropertiesWords.add("HIDDEN-DATA");
		chipsBoxPropertiesWords.add("ITEM");
		chipsBoxPropertiesWords.add("ITEM-TEXT");
		chipsBoxPropertiesWords.add("ITEM-TO-ADD");
		chipsBoxPropertiesWords.add("ITEM-TO-DELETE");
		chipsBoxPropertiesWords.add("LAST-ITEM");
		chipsBoxPropertiesWords.add("RESET-LIST");

		// Filling the unsupported sets after the supported ones is not required. Each set is
		// independent, and the bar sets below are filled in the opposite order.
		globalUnsupportedWD2StyleWords.add("FLAT");
		globalUnsupportedWD2StyleWords.add("NOTIFY-MOUSE");
		globalUnsupportedWD2StyleWords.add("OVERLAP-LEFT");
		globalUnsupportedWD2StyleWords.add("OVERLAP-TOP");

		globalUnsupportedWD2PropertiesWords.add("DRAG-MODE");
		globalUnsupportedWD2PropertiesWords.add("MAX-HEIGHT");
		globalUnsupportedWD2PropertiesWords.add("MAX-WIDTH");
		globalUnsupportedWD2PropertiesWords.add("MIN-HEIGHT");
		globalUnsupportedWD2PropertiesWords.add("MIN-WIDTH");
		
		// 1
		labelUnsupportedWD2StyleWords.add("VERTICAL");
		
		// 2
		entryFieldUnsupportedWD2StyleWords.add("AUTO");
		// Every word here is also in entryFieldStyleWords.
		entryFieldUnsupportedWD2StyleWords.add("SPINNER");
		entryFieldUnsupportedWD2StyleWords.add("EMPTY-CHECK");
		entryFieldUnsupportedWD2StyleWords.add("NO-BOX");
		entryFieldUnsupportedWD2StyleWords.add("NO-WRAP");
		entryFieldUnsupportedWD2StyleWords.add("PROPOSALS-UNSORTED");
		entryFieldUnsupportedWD2StyleWords.add("USE-RETURN");
		entryFieldUnsupportedWD2StyleWords.add("USE-TAB");
		entryFieldUnsupportedWD2StyleWords.add("VSCROLL");

		// Inherited set (see the note on the declarations above). The list follows
		// entryFieldPropertiesWords closely but leaves out names such as MAX-VAL, MIN-VAL,
		// PROPOSAL and the VALIDATION- group.
		entryFieldUnsupportedWD2PropertiesWords.add("ACTION");
		entryFieldUnsupportedWD2PropertiesWords.add("AUTO-DECIMAL");
		entryFieldUnsupportedWD2PropertiesWords.add("BITMAP-DISABLED");
		entryFieldUnsupportedWD2PropertiesWords.add("BITMAP-HANDLE");
		entryFieldUnsupportedWD2PropertiesWords.add("BITMAP-HINT");
		entryFieldUnsupportedWD2PropertiesWords.add("BITMAP-NUMBER");
		entryFieldUnsupportedWD2PropertiesWords.add("BITMAP-ROLLOVER");
		entryFieldUnsupportedWD2PropertiesWords.add("BITMAP-TRAILING-DISABLED");
		entryFieldUnsupportedWD2PropertiesWords.add("BITMAP-TRAILING-HINT");
		entryFieldUnsupportedWD2PropertiesWords.add("BITMAP-TRAILING-NUMBER");
		entryFieldUnsupportedWD2PropertiesWords.add("BITMAP-TRAILING-ROLLOVER");
		entryFieldUnsupportedWD2PropertiesWords.add("BITMAP-WIDTH");
		entryFieldUnsupportedWD2PropertiesWords.add("BORDER-COLOR");
		entryFieldUnsupportedWD2PropertiesWords.add("CURSOR");
		entryFieldUnsupportedWD2PropertiesWords.add("CURSOR-COL");
		entryFieldUnsupportedWD2PropertiesWords.add("CURSOR-ROW");
		entryFieldUnsupportedWD2PropertiesWords.add("FILL-CHAR");
		entryFieldUnsupportedWD2PropertiesWords.add("FORMAT-STRING");
		entryFieldUnsupportedWD2PropertiesWords.add("FORMAT-TYPE");
		entryFieldUnsupportedWD2PropertiesWords.add("INPUT-FILTER");
		entryFieldUnsupportedWD2PropertiesWords.add("MARGIN-WIDTH");
		entryFieldUnsupportedWD2PropertiesWords.add("MAX-LINES");
		entryFieldUnsupportedWD2PropertiesWords.add("NOTIFY-CHANGE-DELAY");
		entryFieldUnsupportedWD2PropertiesWords.add("SELECTION-START");
		entryFieldUnsupportedWD2PropertiesWords.add("SELECTION-START-COL");
		entryFieldUnsupportedWD2PropertiesWords.add("SELECTION-START-ROW");
		entryFieldUnsupportedWD2PropertiesWords.add("SELECTION-TEXT");
		entryFieldUnsupportedWD2PropertiesWords.add("SPELL-CHECKING");
		entryFieldUnsupportedWD2PropertiesWords.add("TEXT-ORIENTATION");
		entryFieldUnsupportedWD2PropertiesWords.add("TEXT-WRAPPING");
		entryFieldUnsupportedWD2PropertiesWords.add("VISIBLE-PROPOSAL-COUNT");
		
		// 3 
		pushButtonUnsupportedWD2StyleWords.add("BOTTOM");
		// All listed words are also push button style words. The "3 " comment above marks push
		// button, id 3.
		pushButtonUnsupportedWD2StyleWords.add("CENTER");
		pushButtonUnsupportedWD2StyleWords.add("DEFAULT-BUTTON");
		pushButtonUnsupportedWD2StyleWords.add("FRAMED");
		pushButtonUnsupportedWD2StyleWords.add("LEFT");
		pushButtonUnsupportedWD2StyleWords.add("MULTILINE");
		pushButtonUnsupportedWD2StyleWords.add("RIGHT");
		pushButtonUnsupportedWD2StyleWords.add("SQUARE");
		pushButtonUnsupportedWD2StyleWords.add("TOP");
		pushButtonUnsupportedWD2StyleWords.add("TRANSPARENT");
		pushButtonUnsupportedWD2StyleWords.add("UNFRAMED");

		// Inherited set, holding mostly the rollover, disabled and border names of the push
		// button.
		pushButtonUnsupportedWD2PropertiesWords.add("BITMAP-PRESSED");
		pushButtonUnsupportedWD2PropertiesWords.add("BITMAP-SCALE");
		pushButtonUnsupportedWD2PropertiesWords.add("BORDER-COLOR");
		pushButtonUnsupportedWD2PropertiesWords.add("BORDER-WIDTH");
		pushButtonUnsupportedWD2PropertiesWords.add("DISABLED-BACKGROUND-COLOR");
		pushButtonUnsupportedWD2PropertiesWords.add("DISABLED-COLOR");
		pushButtonUnsupportedWD2PropertiesWords.add("DISABLED-FOREGROUND-COLOR");
		pushButtonUnsupportedWD2PropertiesWords.add("ROLLOVER-BACKGROUND-COLOR");
		pushButtonUnsupportedWD2PropertiesWords.add("ROLLOVER-BORDER-COLOR");
		pushButtonUnsupportedWD2PropertiesWords.add("ROLLOVER-COLOR");
		pushButtonUnsupportedWD2PropertiesWords.add("ROLLOVER-FOREGROUND-COLOR");
		pushButtonUnsupportedWD2PropertiesWords.add("TRANSPARENT-COLOR");

		// 4
		checkBoxUnsupportedWD2StyleWords.add("FLAT");
		// FLAT is not in checkBoxStyleWords. It comes from globalStyleWords, so this set can hold
		// global words too.
		checkBoxUnsupportedWD2StyleWords.add("FRAMED");
		checkBoxUnsupportedWD2StyleWords.add("LEFT-TEXT");
		checkBoxUnsupportedWD2StyleWords.add("MULTILINE");
		checkBoxUnsupportedWD2StyleWords.add("SQUARE");
		checkBoxUnsupportedWD2StyleWords.add("TRANSPARENT");
		checkBoxUnsupportedWD2StyleWords.add("UNFRAMED");
		checkBoxUnsupportedWD2StyleWords.add("VTOP");

		// Inherited set. It mirrors the radio button list below except for the style-word
		// difference NO-GROUP-TAB.
		checkBoxUnsupportedWD2PropertiesWords.add("BITMAP-PRESSED");
		checkBoxUnsupportedWD2PropertiesWords.add("BITMAP-SCALE");
		checkBoxUnsupportedWD2PropertiesWords.add("DISABLED-BACKGROUND-COLOR");
		checkBoxUnsupportedWD2PropertiesWords.add("DISABLED-COLOR");
		checkBoxUnsupportedWD2PropertiesWords.add("DISABLED-FOREGROUND-COLOR");
		checkBoxUnsupportedWD2PropertiesWords.add("LEFT-TEXT-ALIGNMENT");
		checkBoxUnsupportedWD2PropertiesWords.add("ROLLOVER-BACKGROUND-COLOR");
		checkBoxUnsupportedWD2PropertiesWords.add("ROLLOVER-COLOR");
		checkBoxUnsupportedWD2PropertiesWords.add("ROLLOVER-FOREGROUND-COLOR");
		checkBoxUnsupportedWD2PropertiesWords.add("TITLE-POSITION");		
		
		// 5
		radioButtonUnsupportedWD2StyleWords.add("FLAT");
		// Same words as the check box list above, plus NO-GROUP-TAB.
		radioButtonUnsupportedWD2StyleWords.add("FRAMED");
		radioButtonUnsupportedWD2StyleWords.add("LEFT-TEXT");
		radioButtonUnsupportedWD2StyleWords.add("MULTILINE");
		radioButtonUnsupportedWD2StyleWords.add("NO-GROUP-TAB");
		radioButtonUnsupportedWD2StyleWords.add("SQUARE");
		radioButtonUnsupportedWD2StyleWords.add("TRANSPARENT");
		radioButtonUnsupportedWD2StyleWords.add("UNFRAMED");
		radioButtonUnsupportedWD2StyleWords.add("VTOP");

		// Same names as the check box list above.
		radioButtonUnsupportedWD2PropertiesWords.add("BITMAP-PRESSED");
		radioButtonUnsupportedWD2PropertiesWords.add("BITMAP-SCALE");
		radioButtonUnsupportedWD2PropertiesWords.add("DISABLED-BACKGROUND-COLOR");
		radioButtonUnsupportedWD2PropertiesWords.add("DISABLED-COLOR");
		radioButtonUnsupportedWD2PropertiesWords.add("DISABLED-FOREGROUND-COLOR");
		radioButtonUnsupportedWD2PropertiesWords.add("LEFT-TEXT-ALIGNMENT");	
		radioButtonUnsupportedWD2PropertiesWords.add("ROLLOVER-BACKGROUND-COLOR");
		radioButtonUnsupportedWD2PropertiesWords.add("ROLLOVER-COLOR");
		radioButtonUnsupportedWD2PropertiesWords.add("ROLLOVER-FOREGROUND-COLOR");		
		radioButtonUnsupportedWD2PropertiesWords.add("TITLE-POSITION");		

		// 8
		comboBoxUnsupportedWD2StyleWords.add("3-D");
		// Combo box, id 8. All five words are also in comboBoxStyleWords.
		comboBoxUnsupportedWD2StyleWords.add("NO-AUTOSEL");
		comboBoxUnsupportedWD2StyleWords.add("NO-BOX");
		comboBoxUnsupportedWD2StyleWords.add("NOTIFY-DBLCLICK");
		comboBoxUnsupportedWD2StyleWords.add("STATIC-LIST");
		
		// Inherited set with three combo box property names.
		comboBoxUnsupportedWD2PropertiesWords.add("INPUT-FILTER");
		comboBoxUnsupportedWD2PropertiesWords.add("MASS-UPDATE");
		comboBoxUnsupportedWD2PropertiesWords.add("MAX-TEXT");

		// 9
		frameUnsupportedWD2StyleWords.add("ALTERNATE");

		// Inherited set. Apart from the frame property names, it also holds a style word from
		// frameStyleWords.
		frameUnsupportedWD2PropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		frameUnsupportedWD2PropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		frameUnsupportedWD2PropertiesWords.add("FILL-COLOR2");
		frameUnsupportedWD2PropertiesWords.add("FILL-PERCENT");
		frameUnsupportedWD2PropertiesWords.add("GRADIENT-COLOR-1");
		frameUnsupportedWD2PropertiesWords.add("GRADIENT-COLOR-2");
		frameUnsupportedWD2PropertiesWords.add("GRADIENT-ORIENTATION");
		frameUnsupportedWD2PropertiesWords.add("HIGH-COLOR");
		frameUnsupportedWD2PropertiesWords.add("LOW-COLOR");
		frameUnsupportedWD2PropertiesWords.add("TRANSPARENT");
		
		// 13
		bitmapUnsupportedWD2PropertiesWords.add("BITMAP-END");
		// Bitmap, id 13. These are the three animation-related names of bitmapPropertiesWords
		// (START, END, TIMER).
		bitmapUnsupportedWD2PropertiesWords.add("BITMAP-START");
		bitmapUnsupportedWD2PropertiesWords.add("BITMAP-TIMER");

		// 7
		listBoxUnsupportedWD2StyleWords.add("3-D");
		// List box, id 7.
		listBoxUnsupportedWD2StyleWords.add("CHECK-LIST");
		listBoxUnsupportedWD2StyleWords.add("NO-BOX");

		// Inherited set. BORDER-COLOR here is one of the ten control types mapped to that name in
		// rgbSpecialProperties.
		listBoxUnsupportedWD2PropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		listBoxUnsupportedWD2PropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		listBoxUnsupportedWD2PropertiesWords.add("BORDER-COLOR");
		listBoxUnsupportedWD2PropertiesWords.add("GRADIENT-COLOR-1");
		listBoxUnsupportedWD2PropertiesWords.add("GRADIENT-COLOR-2");
		listBoxUnsupportedWD2PropertiesWords.add("GRADIENT-ORIENTATION");
		listBoxUnsupportedWD2PropertiesWords.add("LM-ON-COLUMNS");
		listBoxUnsupportedWD2PropertiesWords.add("MOUSE-WHEEL-SCROLL");
		listBoxUnsupportedWD2PropertiesWords.add("SEARCH-PANEL");
		listBoxUnsupportedWD2PropertiesWords.add("SEARCH-TEXT");
		listBoxUnsupportedWD2PropertiesWords.add("SELECTION-MODE");
		listBoxUnsupportedWD2PropertiesWords.add("SORT-ORDER");
		listBoxUnsupportedWD2PropertiesWords.add("THUMB-POSITION");

		// 10
		tabUnsupportedWD2StyleWords.add("BOTTOM");
		// Tab control, id 10, filled through the inherited tab set.
		tabUnsupportedWD2StyleWords.add("BUTTONS");
		tabUnsupportedWD2StyleWords.add("FIXED-WIDTH");
		tabUnsupportedWD2StyleWords.add("FLAT-BUTTONS");
		tabUnsupportedWD2StyleWords.add("HOT-TRACK");
		tabUnsupportedWD2StyleWords.add("MULTILINE");
		tabUnsupportedWD2StyleWords.add("NO-BOX");
		tabUnsupportedWD2StyleWords.add("NO-DIVIDERS");
		tabUnsupportedWD2StyleWords.add("NO-FOCUS");
		tabUnsupportedWD2StyleWords.add("TAB-FLAT");
		tabUnsupportedWD2StyleWords.add("TEXT-NOROTATE");

		// Inherited set. It contains every tab color name from the rgbSpecialProperties {10}
		// entries.
		tabUnsupportedWD2PropertiesWords.add("ACTIVE-TAB-BACKGROUND-COLOR");
		tabUnsupportedWD2PropertiesWords.add("ACTIVE-TAB-BORDER-COLOR");
		tabUnsupportedWD2PropertiesWords.add("ACTIVE-TAB-BORDER-WIDTH");
		tabUnsupportedWD2PropertiesWords.add("ACTIVE-TAB-COLOR");
		tabUnsupportedWD2PropertiesWords.add("ACTIVE-TAB-FOREGROUND-COLOR");
		tabUnsupportedWD2PropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		tabUnsupportedWD2PropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		tabUnsupportedWD2PropertiesWords.add("GRADIENT-COLOR-1");
		tabUnsupportedWD2PropertiesWords.add("GRADIENT-COLOR-2");
		tabUnsupportedWD2PropertiesWords.add("GRADIENT-ORIENTATION");
		tabUnsupportedWD2PropertiesWords.add("TAB-BACKGROUND-COLOR");
		tabUnsupportedWD2PropertiesWords.add("TAB-BORDER-COLOR");
		tabUnsupportedWD2PropertiesWords.add("TAB-BORDER-WIDTH");
		tabUnsupportedWD2PropertiesWords.add("TAB-COLOR");
		tabUnsupportedWD2PropertiesWords.add("TAB-DELAY");
		tabUnsupportedWD2PropertiesWords.add("TAB-FOREGROUND-COLOR");
		tabUnsupportedWD2PropertiesWords.add("TAB-ROLLOVER-COLOR");
		tabUnsupportedWD2PropertiesWords.add("TAB-WIDTHS");
		
		// 14
		treeUnsupportedWD2StyleWords.add("3-D");
		// Tree view, id 14. SHOW-LINES and BUTTONS differ: BUTTONS is listed here, SHOW-LINES is
		// not.
		treeUnsupportedWD2StyleWords.add("ADJUSTABLE-COLUMNS");
		treeUnsupportedWD2StyleWords.add("BUTTONS");
		treeUnsupportedWD2StyleWords.add("CENTERED-HEADINGS");
		treeUnsupportedWD2StyleWords.add("COLUMN-HEADINGS");
		treeUnsupportedWD2StyleWords.add("FLAT");
		treeUnsupportedWD2StyleWords.add("LINES-AT-ROOT");
		treeUnsupportedWD2StyleWords.add("NO-BOX");
		treeUnsupportedWD2StyleWords.add("REORDERING-COLUMNS");
		treeUnsupportedWD2StyleWords.add("SHOW-SEL-ALWAYS");
		treeUnsupportedWD2StyleWords.add("SORTABLE-COLUMNS");
		treeUnsupportedWD2StyleWords.add("TABLE-VIEW");
		treeUnsupportedWD2StyleWords.add("TILED-HEADINGS");

		// Inherited set. It contains most grid-like names that the tree property set repeats.
		treeUnsupportedWD2PropertiesWords.add("ACTION");
		treeUnsupportedWD2PropertiesWords.add("ALIGNMENT");
		treeUnsupportedWD2PropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		treeUnsupportedWD2PropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		treeUnsupportedWD2PropertiesWords.add("BITMAP-TRAILING");
		treeUnsupportedWD2PropertiesWords.add("BORDER-COLOR");
		treeUnsupportedWD2PropertiesWords.add("COLUMN-HIDING");
		treeUnsupportedWD2PropertiesWords.add("DATA-COLUMNS");
		treeUnsupportedWD2PropertiesWords.add("DISPLAY-COLUMNS");
		treeUnsupportedWD2PropertiesWords.add("END-COLOR");
		treeUnsupportedWD2PropertiesWords.add("ENSURE-VISIBLE");
		treeUnsupportedWD2PropertiesWords.add("EXPAND");
		treeUnsupportedWD2PropertiesWords.add("GRADIENT-COLOR-1");
		treeUnsupportedWD2PropertiesWords.add("GRADIENT-COLOR-2");
		treeUnsupportedWD2PropertiesWords.add("GRADIENT-ORIENTATION");
		treeUnsupportedWD2PropertiesWords.add("HEADING-BACKGROUND-COLOR");
		treeUnsupportedWD2PropertiesWords.add("HEADING-COLOR");
		treeUnsupportedWD2PropertiesWords.add("HEADING-FONT");
		treeUnsupportedWD2PropertiesWords.add("HEADING-FOREGROUND-COLOR");
		treeUnsupportedWD2PropertiesWords.add("HEADING-MENU-POPUP");
		treeUnsupportedWD2PropertiesWords.add("ITEMS-SELECTED");
		treeUnsupportedWD2PropertiesWords.add("LM-ON-COLUMNS");
		treeUnsupportedWD2PropertiesWords.add("MASS-UPDATE");
		treeUnsupportedWD2PropertiesWords.add("NEXT-ITEM");
		treeUnsupportedWD2PropertiesWords.add("RECORD-DATA");
		treeUnsupportedWD2PropertiesWords.add("SEARCH-PANEL");
		treeUnsupportedWD2PropertiesWords.add("SELECTION-MODE");
		treeUnsupportedWD2PropertiesWords.add("SORT-TYPES");
		treeUnsupportedWD2PropertiesWords.add("VPADDING");
		treeUnsupportedWD2PropertiesWords.add("X");

		// 12
		gridUnsupportedWD2StyleWords.add("3-D");
		// Grid, id 12.
		gridUnsupportedWD2StyleWords.add("ADJUSTABLE-ROWS");
		gridUnsupportedWD2StyleWords.add("FILTERABLE-COLUMNS");
		gridUnsupportedWD2StyleWords.add("NO-BOX");
		gridUnsupportedWD2StyleWords.add("NO-CELL-DRAG");
		gridUnsupportedWD2StyleWords.add("REORDERING-COLUMNS");

		// Inherited set. ROW-HEIGHT is listed here although gridPropertiesWords has no such entry,
		// so the two sets are not kept in step automatically.
		gridUnsupportedWD2PropertiesWords.add("BORDER-COLOR");
		gridUnsupportedWD2PropertiesWords.add("CELL-DATA");
		gridUnsupportedWD2PropertiesWords.add("COLUMN-FILTER");
		gridUnsupportedWD2PropertiesWords.add("COLUMN-HEADINGS-LAYOUT");
		gridUnsupportedWD2PropertiesWords.add("DRAG-BACKGROUND-COLOR");
		gridUnsupportedWD2PropertiesWords.add("DRAG-COLOR");
		gridUnsupportedWD2PropertiesWords.add("DRAG-FOREGROUND-COLOR");
		gridUnsupportedWD2PropertiesWords.add("END-COLOR");
		gridUnsupportedWD2PropertiesWords.add("FILTER-PANEL");
		gridUnsupportedWD2PropertiesWords.add("FILTER-TYPES");
		gridUnsupportedWD2PropertiesWords.add("FINISH-REASON");
		gridUnsupportedWD2PropertiesWords.add("HEADING-DIVIDER-COLOR");
		gridUnsupportedWD2PropertiesWords.add("HSCROLL-POS");
		gridUnsupportedWD2PropertiesWords.add("LAST-ROW-VIEW");
		gridUnsupportedWD2PropertiesWords.add("LM-ON-COLUMNS");
		gridUnsupportedWD2PropertiesWords.add("MOUSE-WHEEL-SCROLL");
		gridUnsupportedWD2PropertiesWords.add("REORDERING-COL-INDEX");
		gridUnsupportedWD2PropertiesWords.add("ROW-DIVIDERS");
		gridUnsupportedWD2PropertiesWords.add("ROW-HEIGHT");
		gridUnsupportedWD2PropertiesWords.add("ROW-HIDING");
		gridUnsupportedWD2PropertiesWords.add("SEARCH-PANEL");
		gridUnsupportedWD2PropertiesWords.add("SORT-TYPES");
		gridUnsupportedWD2PropertiesWords.add("VSCROLL-POS");
		gridUnsupportedWD2PropertiesWords.add("INPUT-FILTER");
		gridUnsupportedWD2PropertiesWords.add("ROW-ROLLOVER-COLOR");
		gridUnsupportedWD2PropertiesWords.add("ROW-ROLLOVER-BACKGROUND-COLOR");
		gridUnsupportedWD2PropertiesWords.add("ROW-ROLLOVER-FOREGROUND-COLOR");
		gridUnsupportedWD2PropertiesWords.add("HEADING-ROLLOVER-COLOR");
		gridUnsupportedWD2PropertiesWords.add("HEADING-ROLLOVER-BACKGROUND-COLOR");
		gridUnsupportedWD2PropertiesWords.add("HEADING-ROLLOVER-FOREGROUND-COLOR");
		gridUnsupportedWD2PropertiesWords.add("CURSOR-FRAME-COLOR");

		// 19
		javaBeanUnsupportedWD2StyleWords.add("3-D");
		// Java bean, id 19. It is filled before javaBeanStyleWords further down, which is allowed
		// because the two sets are unrelated at run time.
		javaBeanUnsupportedWD2StyleWords.add("BOXED");
		javaBeanUnsupportedWD2StyleWords.add("HAS-BITMAPS");
		javaBeanUnsupportedWD2StyleWords.add("HSCROLL");
		javaBeanUnsupportedWD2StyleWords.add("NO-BOX");
		javaBeanUnsupportedWD2StyleWords.add("USE-ALT");
		javaBeanUnsupportedWD2StyleWords.add("USE-RETURN");
		javaBeanUnsupportedWD2StyleWords.add("VSCROLL");

		// Inherited set with three of the java bean property names.
		javaBeanUnsupportedWD2PropertiesWords.add("BITMAP-HANDLE");
		javaBeanUnsupportedWD2PropertiesWords.add("BITMAP-WIDTH");
		javaBeanUnsupportedWD2PropertiesWords.add("BORDER-COLOR");
		
		// DATE-ENTRY
		dateEntryUnsupportedWD2StyleWords.add("DECORATION-BACKGROUND-VISIBLE");
		// Date entry, id 20. There is no numeric section comment for it, unlike the other types.
		dateEntryUnsupportedWD2StyleWords.add("DECORATION-BORDERS-VISIBLE");
		dateEntryUnsupportedWD2StyleWords.add("NO-F4");
		dateEntryUnsupportedWD2StyleWords.add("NO-UPDOWN");
		dateEntryUnsupportedWD2StyleWords.add("RIGHT-ALIGN");
		dateEntryUnsupportedWD2StyleWords.add("SHORT-DATE");
		dateEntryUnsupportedWD2StyleWords.add("SHOW-NONE");
		dateEntryUnsupportedWD2StyleWords.add("SPINNER");
		dateEntryUnsupportedWD2StyleWords.add("NUMERIC");
		dateEntryUnsupportedWD2StyleWords.add("READ-ONLY");
		dateEntryUnsupportedWD2StyleWords.add("WEEK-OF-YEAR-VISIBLE");

		// Inherited set. It leaves out DISPLAY-FORMAT, VALUE-FORMAT, MAX-VAL and MIN-VAL, which
		// stay accepted for date entry.
		dateEntryUnsupportedWD2PropertiesWords.add("BITMAP-HANDLE");
		dateEntryUnsupportedWD2PropertiesWords.add("BITMAP-NUMBER");
		dateEntryUnsupportedWD2PropertiesWords.add("BITMAP-WIDTH");
		dateEntryUnsupportedWD2PropertiesWords.add("BORDER-COLOR");
		dateEntryUnsupportedWD2PropertiesWords.add("BORDER-WIDTH");
		dateEntryUnsupportedWD2PropertiesWords.add("CALENDAR-FONT");
		dateEntryUnsupportedWD2PropertiesWords.add("DECORATION-BACKGROUND");
		dateEntryUnsupportedWD2PropertiesWords.add("ILLEGAL-DATE-VALUE");
		dateEntryUnsupportedWD2PropertiesWords.add("MAXDAY-CHARACTERS");
		dateEntryUnsupportedWD2PropertiesWords.add("SUNDAY-FOREGROUND");
		dateEntryUnsupportedWD2PropertiesWords.add("WEEKDAY-FOREGROUND");

		// Chips box, id 24. This list and the one below repeat chipsBoxStyleWords and
		// chipsBoxPropertiesWords in full. A word later added to a chips box set is therefore not
		// listed here unless it is added here as well.
		chipsBoxUnsupportedWD2StyleWords.add("3-D");
		chipsBoxUnsupportedWD2StyleWords.add("BOXED");
		chipsBoxUnsupportedWD2StyleWords.add("NO-BOX");
		chipsBoxUnsupportedWD2StyleWords.add("UNSORTED");

		// Same 23 names as chipsBoxPropertiesWords.
		chipsBoxUnsupportedWD2PropertiesWords.add("BITMAP");
		chipsBoxUnsupportedWD2PropertiesWords.add("BITMAP-NUMBER");
		chipsBoxUnsupportedWD2PropertiesWords.add("BITMAP-WIDTH");
		chipsBoxUnsupportedWD2PropertiesWords.add("BORDER-COLOR");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM-BACKGROUND-COLOR");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM-BORDER-COLOR");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM-COLOR");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM-FOREGROUND-COLOR");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM-ROLLOVER-BACKGROUND-COLOR");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM-ROLLOVER-BORDER-COLOR");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM-ROLLOVER-COLOR");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM-ROLLOVER-FOREGROUND-COLOR");
		chipsBoxUnsupportedWD2PropertiesWords.add("CHIPS-BORDER-WIDTH");
		chipsBoxUnsupportedWD2PropertiesWords.add("CHIPS-RADIUS");
		chipsBoxUnsupportedWD2PropertiesWords.add("CHIPS-ROLLOVER-BORDER-WIDTH");
		chipsBoxUnsupportedWD2PropertiesWords.add("CHIPS-TYPE");
		chipsBoxUnsupportedWD2PropertiesWords.add("HIDDEN-DATA");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM-TEXT");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM-TO-ADD");
		chipsBoxUnsupportedWD2PropertiesWords.add("ITEM-TO-DELETE");
		chipsBoxUnsupportedWD2PropertiesWords.add("LAST-ITEM");
		chipsBoxUnsupportedWD2PropertiesWords.add("RESET-LIST");

		// Bar, id 11. These are exactly the three words added to barStyleWords just below.
		barUnsupportedWD2StyleWords.add("DASHED");
		barUnsupportedWD2StyleWords.add("DOT-DASH");
		barUnsupportedWD2StyleWords.add("DOTTED");

		// Filled after its unsupported counterpart. The order between them has no effect.
		barStyleWords.add("DASHED");
		barStyleWords.add("DOT-DASH");
		barStyleWords.add("DOTTED");

		// COLORS is mapped to {11} in rgbSpecialProperties. It is the only bar property with a
		// color entry.
		barPropertiesWords.add("COLORS");
		barPropertiesWords.add("LEADING-SHIFT");
		barPropertiesWords.add("POSITION-SHIFT");
		barPropertiesWords.add("SHADING");
		barPropertiesWords.add("TRAILING-SHIFT");
		barPropertiesWords.add("WIDTH");

		// Style
		webBrowserStyleWords.add("NO-MSG-BEFORE-NAVIGATE");
		// Web browser, id 15, which has no numeric section comment.
		webBrowserStyleWords.add("USE-ALT");
		webBrowserStyleWords.add("USE-RETURN");
		webBrowserStyleWords.add("USE-TAB");

		// Property
		webBrowserPropertiesWords.add("BUSY");
		// A separate set of web-browser property names follows. None of its names appear in this
		// one.
		webBrowserPropertiesWords.add("COPY-SELECTION");
		webBrowserPropertiesWords.add("FILE-NAME");
		webBrowserPropertiesWords.add("GO-BACK");
		webBrowserPropertiesWords.add("GO-FORWARD");
		webBrowserPropertiesWords.add("GO-HOME");
		webBrowserPropertiesWords.add("GO-SEARCH");
		webBrowserPropertiesWords.add("MAX-PROGRESS");
		webBrowserPropertiesWords.add("NAVIGATE-URL");
		webBrowserPropertiesWords.add("PRINT");
		webBrowserPropertiesWords.add("PRINT-NO-PROMPT");
		webBrowserPropertiesWords.add("PROGRESS");
		webBrowserPropertiesWords.add("REFRESH");
		webBrowserPropertiesWords.add("SAVE-AS");
		webBrowserPropertiesWords.add("SAVE-AS-NO-PROMPT");
		webBrowserPropertiesWords.add("SELECT-ALL");
		webBrowserPropertiesWords.add("STATUS-TEXT");
		webBrowserPropertiesWords.add("STOP-BROWSER");

		// Inherited set, named without WD2, unlike the other unsupported sets. None of its six
		// names is in webBrowserPropertiesWords.
		webBrowserUnsupportedPropertiesWords.add("CLEAR-SELECTION");
		webBrowserUnsupportedPropertiesWords.add("CUSTOM-PRINT-TEMPLATE");
		webBrowserUnsupportedPropertiesWords.add("PAGE-SETUP");
		webBrowserUnsupportedPropertiesWords.add("PRINT-PREVIEW");
		webBrowserUnsupportedPropertiesWords.add("PROPERTIES");
		webBrowserUnsupportedPropertiesWords.add("TYPE");

		// Style
		statusBarStyleWords.add("GRIP");

		// Status bar, id 17. Its style set above holds only GRIP. PANEL-BACKGROUND-COLOR and
		// PANEL-FOREGROUND-COLOR are mapped to {17} in rgbSpecialProperties.
		statusBarPropertiesWords.add("PANEL-ALIGNMENT");
		statusBarPropertiesWords.add("PANEL-BACKGROUND-COLOR");
		statusBarPropertiesWords.add("PANEL-BITMAP");
		statusBarPropertiesWords.add("PANEL-BITMAP-ALIGNMENT");
		statusBarPropertiesWords.add("PANEL-BITMAP-NUMBER");
		statusBarPropertiesWords.add("PANEL-BITMAP-WIDTH");
		statusBarPropertiesWords.add("PANEL-COLOR");
		statusBarPropertiesWords.add("PANEL-FOREGROUND-COLOR");
		statusBarPropertiesWords.add("PANEL-HINT");
		statusBarPropertiesWords.add("PANEL-INDEX");
		statusBarPropertiesWords.add("PANEL-STYLE");
		statusBarPropertiesWords.add("PANEL-TEXT");
		statusBarPropertiesWords.add("PANEL-WIDTHS");

		// SCROLL-BAR
		scrollBarStyleWords.add("HORIZONTAL");
		// Scroll bar, id 6. HORIZONTAL is also a slider style word, in a separate set.
		scrollBarStyleWords.add("TRACK-THUMB");
		
		// MAX-VAL, MIN-VAL and PAGE-SIZE are shared word-for-word with sliderPropertiesWords.
		scrollBarPropertiesWords.add("MAX-VAL");
		scrollBarPropertiesWords.add("MIN-VAL");
		scrollBarPropertiesWords.add("PAGE-SIZE");

		// SLIDER
		sliderStyleWords.add("HORIZONTAL");
		// Slider, id 18.
		sliderStyleWords.add("INVERTED");
		sliderStyleWords.add("SHOW-LABELS");
		sliderStyleWords.add("SHOW-TICKS");
		sliderStyleWords.add("TRANSPARENT");

		// Holds the scroll bar names plus the tick and label spacing names.
		sliderPropertiesWords.add("LABELS-INCREMENT");
		sliderPropertiesWords.add("MAJOR-TICK-SPACING");
		sliderPropertiesWords.add("MAX-VAL");
		sliderPropertiesWords.add("MIN-VAL");
		sliderPropertiesWords.add("MINOR-TICK-SPACING");
		sliderPropertiesWords.add("PAGE-SIZE");
		
		//
		// JAVA BEAN
		//
		javaBeanStyleWords.add("3-D");
		// Java bean, id 19. SELF-ACT and USE-TAB are accepted here but are not in
		// javaBeanUnsupportedWD2StyleWords.
		javaBeanStyleWords.add("BOXED");
		javaBeanStyleWords.add("HAS-BITMAPS");
		javaBeanStyleWords.add("HSCROLL");
		javaBeanStyleWords.add("NO-BOX");
		javaBeanStyleWords.add("SELF-ACT");
		javaBeanStyleWords.add("USE-ALT");
		javaBeanStyleWords.add("USE-RETURN");
		javaBeanStyleWords.add("USE-TAB");
		javaBeanStyleWords.add("VSCROLL");

		// EVENT-LIST and EXCLUDE-EVENT-LIST are also in globalPropertyWords, so they are accepted
		// for a java bean through either set.
		javaBeanPropertiesWords.add("BITMAP-HANDLE");
		javaBeanPropertiesWords.add("BITMAP-WIDTH");
		javaBeanPropertiesWords.add("BORDER-COLOR");
		javaBeanPropertiesWords.add("BORDER-WIDTH");
		javaBeanPropertiesWords.add("CLSID");
		javaBeanPropertiesWords.add("EVENT-LIST");
		javaBeanPropertiesWords.add("EXCLUDE-EVENT-LIST");
		javaBeanPropertiesWords.add("INIT-PARAMS");
		javaBeanPropertiesWords.add("INIT-SIGNATURE");

		// DATE-ENTRY
		dateEntryStyleWords.add("ALLOW-EMPTY");
		// Date entry, id 20.
		dateEntryStyleWords.add("CENTURY-DATE");
		dateEntryStyleWords.add("DECORATION-BACKGROUND-VISIBLE");
		dateEntryStyleWords.add("DECORATION-BORDERS-VISIBLE");
		dateEntryStyleWords.add("LONG-DATE");
		dateEntryStyleWords.add("NO-F4");
		dateEntryStyleWords.add("NO-UPDOWN");
		dateEntryStyleWords.add("NOTIFY-CHANGE");
		dateEntryStyleWords.add("NUMERIC");
		dateEntryStyleWords.add("READ-ONLY");
		dateEntryStyleWords.add("RIGHT-ALIGN");
		dateEntryStyleWords.add("SELF-ACT");
		dateEntryStyleWords.add("SHORT-DATE");
		dateEntryStyleWords.add("SHOW-NONE");
		dateEntryStyleWords.add("SPINNER");
		dateEntryStyleWords.add("TIME");
		dateEntryStyleWords.add("WEEK-OF-YEAR-VISIBLE");

		// DECORATION-BACKGROUND, SUNDAY-FOREGROUND and WEEKDAY-FOREGROUND are mapped to {20} in
		// rgbSpecialProperties. They do not end in -COLOR, so matching color properties by suffix
		// would miss them.
		dateEntryPropertiesWords.add("BITMAP-HANDLE");
		dateEntryPropertiesWords.add("BITMAP-NUMBER");
		dateEntryPropertiesWords.add("BITMAP-WIDTH");
		dateEntryPropertiesWords.add("BORDER-COLOR");
		dateEntryPropertiesWords.add("BORDER-WIDTH");
		dateEntryPropertiesWords.add("CALENDAR-FONT");
		dateEntryPropertiesWords.add("DECORATION-BACKGROUND");
		dateEntryPropertiesWords.add("DISPLAY-FORMAT");
		dateEntryPropertiesWords.add("ILLEGAL-DATE-VALUE");
		dateEntryPropertiesWords.add("MAX-VAL");
		dateEntryPropertiesWords.add("MAXDAY-CHARACTERS");
		dateEntryPropertiesWords.add("MIN-VAL");
		dateEntryPropertiesWords.add("SUNDAY-FOREGROUND");
		dateEntryPropertiesWords.add("VALUE-FORMAT");
		dateEntryPropertiesWords.add("WEEKDAY-FOREGROUND");
	}

	// color properties mapped to the ids of the control types that accept them
	static {
		// Each key's array lists control ids from controlIds. Here {10} is TAB-CONTROL.
		// HashMap.put replaces an existing key, so a second put for the same name would drop the
		// earlier id list.
		rgbSpecialProperties.put("ACTIVE-TAB-BACKGROUND-COLOR", new int[] {10});
		rgbSpecialProperties.put("ACTIVE-TAB-BORDER-COLOR", new int[] {10});
		rgbSpecialProperties.put("ACTIVE-TAB-FOREGROUND-COLOR", new int[] {10});
		// Ten control types: entry field 2, grid 12, tree view 14, java bean 19, list box 7,
		// scroll pane 22, split pane 25, push button 3, date entry 20, chips box 24. The ids are
		// not sorted, so a binary search over them would be wrong.
		rgbSpecialProperties.put("BORDER-COLOR", new int[] {2, 12, 14, 19, 7, 22, 25, 3, 20, 24});
		rgbSpecialProperties.put("CELL-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CELL-ENTRY-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CELL-ENTRY-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CELL-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CELL-SELECTED-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CELL-SELECTED-FOREGROUND-COLOR", new int[] {12});
		// {11} is BAR. COLORS is the only entry for that id.
		rgbSpecialProperties.put("COLORS",  new int[] {11});
		rgbSpecialProperties.put("COLUMN-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("COLUMN-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("COLUMN-SELECTED-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("COLUMN-SELECTED-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CURSOR-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CURSOR-FRAME-COLOR", new int[] {12});
		rgbSpecialProperties.put("CURSOR-FOREGROUND-COLOR", new int[] {12});
		// {20} is DATE-ENTRY. The key has no -COLOR suffix.
		rgbSpecialProperties.put("DECORATION-BACKGROUND", new int[] {20});
		// {3, 4, 5} is push button, check box and radio button, the three types whose property
		// sets list this name.
		rgbSpecialProperties.put("DISABLED-BACKGROUND-COLOR", new int[] {3, 4, 5});
		rgbSpecialProperties.put("DISABLED-FOREGROUND-COLOR", new int[] {3, 4, 5});
		rgbSpecialProperties.put("DIVIDER-COLOR", new int[] {12});
		rgbSpecialProperties.put("DRAG-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("DRAG-FOREGROUND-COLOR", new int[] {12});
		// {12, 14} is grid and tree view, which both list END-COLOR among their properties.
		rgbSpecialProperties.put("END-COLOR", new int[] {12, 14});
		rgbSpecialProperties.put("FILL-COLOR", new int[] {9});
		rgbSpecialProperties.put("FILL-COLOR2", new int[] {9});
		// Frame 9, scroll pane 22, split pane 25, tab control 10, ribbon 21, tree view 14, list
		// box 7. These are the seven types whose property sets list the gradient names.
		// GRADIENT-ORIENTATION is not a color and has no entry.
		rgbSpecialProperties.put("GRADIENT-COLOR-1", new int[] {9, 22, 25, 10, 21, 14, 7});
		rgbSpecialProperties.put("GRADIENT-COLOR-2", new int[] {9, 22, 25, 10, 21, 14, 7});
		
		// {12, 14} is grid and tree view. The HEADING-CURSOR, HEADING-DIVIDER and HEADING-ROLLOVER
		// names below are grid only.
		rgbSpecialProperties.put("HEADING-BACKGROUND-COLOR", new int[] {12, 14});
		rgbSpecialProperties.put("HEADING-CURSOR-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("HEADING-CURSOR-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("HEADING-DIVIDER-COLOR", new int[] {12});
		rgbSpecialProperties.put("HEADING-FOREGROUND-COLOR", new int[] {12, 14});
		rgbSpecialProperties.put("HEADING-ROLLOVER-COLOR", new int[] {12});
		rgbSpecialProperties.put("HEADING-ROLLOVER-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("HEADING-ROLLOVER-FOREGROUND-COLOR", new int[] {12});
		
		rgbSpecialProperties.put("HIGH-COLOR", new int[] {9});
		// Tree view 14, list box 7, combo box 8, chips box 24.
		rgbSpecialProperties.put("ITEM-BACKGROUND-COLOR", new int[] {14, 7, 8, 24});
		rgbSpecialProperties.put("ITEM-FOREGROUND-COLOR", new int[] {14, 7, 8, 24});
		rgbSpecialProperties.put("LOW-COLOR", new int[] {9});
		rgbSpecialProperties.put("PANEL-BACKGROUND-COLOR", new int[] {17});
		rgbSpecialProperties.put("PANEL-FOREGROUND-COLOR", new int[] {17});

		rgbSpecialProperties.put("REGION-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("REGION-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("ROLLOVER-BACKGROUND-COLOR", new int[] {3, 4, 5});
		// {3} only. Check box and radio button do not list ROLLOVER-BORDER-COLOR in their property
		// sets.
		rgbSpecialProperties.put("ROLLOVER-BORDER-COLOR", new int[] {3});
		rgbSpecialProperties.put("ROLLOVER-FOREGROUND-COLOR", new int[] {3, 4, 5});
		rgbSpecialProperties.put("ROW-BACKGROUND-COLOR", new int[]{12});
		// {12, 7}: grid and list box both list the row color patterns.
		rgbSpecialProperties.put("ROW-BACKGROUND-COLOR-PATTERN", new int[]{12, 7});
		rgbSpecialProperties.put("ROW-CURSOR-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("ROW-CURSOR-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("ROW-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("ROW-FOREGROUND-COLOR-PATTERN", new int[] {12, 7});
		rgbSpecialProperties.put("ROW-ROLLOVER-COLOR", new int[] {12});
		rgbSpecialProperties.put("ROW-ROLLOVER-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("ROW-ROLLOVER-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("ROW-SELECTED-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("ROW-SELECTED-FOREGROUND-COLOR", new int[] {12});
		// Tree view, list box and combo box. Chips box (24) is not included, unlike the ITEM-
		// colors above.
		rgbSpecialProperties.put("SELECTION-BACKGROUND-COLOR", new int[] {14, 7, 8});
		rgbSpecialProperties.put("SELECTION-FOREGROUND-COLOR", new int[] {14, 7, 8});
		rgbSpecialProperties.put("SUNDAY-FOREGROUND", new int[] {20});
		rgbSpecialProperties.put("TAB-BACKGROUND-COLOR", new int[] {10});
		rgbSpecialProperties.put("TAB-BORDER-COLOR", new int[] {10});
		rgbSpecialProperties.put("TAB-FOREGROUND-COLOR", new int[] {10});
		rgbSpecialProperties.put("TAB-ROLLOVER-COLOR", new int[] {10});
		rgbSpecialProperties.put("WEEKDAY-FOREGROUND", new int[] {20});
		// The chips box entries come after the alphabetical run. Their position has no effect,
		// because HashMap order is unrelated to insertion order.
		rgbSpecialProperties.put("ITEM-BORDER-COLOR", new int[] {24});
		rgbSpecialProperties.put("ITEM-ROLLOVER-BACKGROUND-COLOR", new int[] {24});
		rgbSpecialProperties.put("ITEM-ROLLOVER-BORDER-COLOR", new int[] {24});
		rgbSpecialProperties.put("ITEM-ROLLOVER-COLOR", new int[] {24});
		rgbSpecialProperties.put("ITEM-ROLLOVER-FOREGROUND-COLOR",new int[] {24});
	}

}
