/*
 * Parses the style words and properties that follow a graphical control in a screen or display
 * statement, keeps them on one instance, and later writes them out as generated Java source calls.
 * loadGraphicalControl first fixes the numeric control type; controlIds gives the name-to-number
 * table. loadGUIControl or tokenIsAttrScreen then take the following tokens one at a time and
 * route each to isControlStyle, isSpecialProperties, is3D or the owned ScreenAttribute. Styles
 * collect in controlStyles and properties in controlProperties, and the static word sets decide
 * what each control type accepts and which words draw a -wd2 warning. check reports conflicts once
 * parsing is done, and the getGraphicalScreenCode* methods read the same two collections to emit
 * factory, style and property calls, while nearly every parsing method moves, rewinds or pushes
 * back the shared TokenManager, so the order of those calls matters.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IGUIControl;
import com.veltera.interfaces.compiler.IPropElementList;
import com.veltera.interfaces.compiler.IPropElementValue;

import java.util.Vector;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * The token numbers (IS, IN, USERNAME, GIVING and the rest) and the E_, W_ and S_ message codes
 * used unqualified throughout this class come from the implemented interfaces, since none are
 * declared or statically imported here.
 */
public class GUIControl implements CobolToken, ControlsType, ErrorsNumbers, IGUIControl {

	/**
	 * Token number accepted as the linking word before a property value: IS normally, IN when the
	 * statement keyword is INQUIRE (chosen in the constructor). In IN mode putProperties rejects
	 * literal, zero and parenthesised list values with E_UNEXPECTED_TOKEN, so inquired properties
	 * must be given variables or expressions that are not literals.
	 */
	private int					toknumValueIS_IN			= IS;
	/**
	 * Uppercased style words recorded for this control; a leading "!" marks a style to remove,
	 * added by the NOT form in tokenIsAttrScreen. Because it is a set, a style written twice is
	 * kept once, and code generation emits styles in the set's iteration order rather than source
	 * order.
	 */
	private java.util.Set<String>	controlStyles;
	/**
	 * Properties in source order with duplicates kept; each entry becomes one Prop call per value,
	 * plus optional PropLength and PropGiving calls, in getGraphicalScreenCodeTail.
	 */
	private PropElementList		controlProperties;
	/**
	 * Statement keyword token, possibly null; the constructor compares it with INQUIRE and
	 * tokenIsAttrScreen passes it on to the ScreenAttribute for attributes this class does not
	 * handle.
	 */
	private Token				keyWord						= null;
	/**
	 * Control name token: check uses it as the position for its warnings, and
	 * getGraphicalScreenCodeHeader quotes its word as the first factory argument unless an
	 * alternative name is given; may be null.
	 */
	private Token				name						= null;
	/**
	 * True when the -wd2 option is present; it switches on the unsupported-word warnings in
	 * checkControlType, checkControlStyle and checkControlProperty, and switches off the separate
	 * web browser property warning.
	 */
	private boolean				guiWd2UnsupportedLog		= false;

	private Pcc					pc;
	private Errors				error;
	/**
	 * Token stream used by all parsing helpers. It is assigned by loadGUIControl,
	 * loadGraphicalControl, tokenIsAttrScreen and tokenIsTitleVar(TokenManager), not by the
	 * constructor, so one of these must run before putProperties, is3D or localVariableNameGet
	 * touch it.
	 */
	private TokenManager		tm;
	/**
	 * Screen attribute parser owned by this control: attributes that are not styles or properties,
	 * the title and the PROCEDURE clauses are kept there, and its generated code is emitted ahead
	 * of the property calls.
	 */
	ScreenAttribute				sa;

	/**
	 * Statement kind; compared with ScreenAttribute.K_SCREEN to decide whether variables are
	 * parsed as standalone and which status arguments generated code passes, and with K_MODIFY to
	 * allow the NOT style form.
	 */
	final short					kind;

	/**
	 * Numeric control type as in controlIds, or -1 while no control keyword has been recognised;
	 * every word-list switch and code-generation switch in this class is keyed on it.
	 */
	int							graphicControlType			= -1;

	/**
	 * One parsed property: its key, one or more values, and optional MULTIPLE/TABLE, LENGTH and
	 * GIVING parts. putProperties builds it and getGraphicalScreenCodeTail reads it back through
	 * PropElementList.
	 */
	public class PropElement {

		/**
		 * The uppercased property word as a String for known properties; for names introduced by
		 * PROPERTY it is the raw Token, or the VariableName resolved from a USERNAME token in
		 * putProperties.
		 */
		private Object				key;
		private PropElementValue[]	value;
		/**
		 * Uppercased MULTIPLE or TABLE word when one preceded a single value, otherwise null;
		 * emitted as an extra quoted argument after each value.
		 */
		private Object				tabmul;
		/**
		 * Filled after construction by putPropertiesLENGTH with either a numeric literal Token or
		 * a VariableName; null when no LENGTH clause follows.
		 */
		private Object				varLength;
		/**
		 * Filled after construction by putPropertiesGIVING with a VariableName; null when no
		 * GIVING clause follows.
		 */
		private Object				varGiving;

		public PropElement(Object key, PropElementValue[] value, Object tabmul) {
			this.key = key;
			this.value = value;
			this.tabmul = tabmul;
		}

		/**
		 * Wraps a single value in a one-element array so callers can always loop over getValue
		 * without a separate single-value case.
		 */
		public PropElement(Object key, PropElementValue value, Object tabmul) {
			this(key, new PropElementValue[] { value }, tabmul);
		}

		public Object getKey() {
			return key;
		}

		public PropElementValue[] getValue() {
			return value;
		}

		public Object getTabmul() {
			return tabmul;
		}

		public void setVarGiving(Object obj) {
			this.varGiving = obj;
		}

		public Object getVarGiving() {
			return this.varGiving;
		}

		public void setVarLength(Object obj) {
			this.varLength = obj;

		}

		public Object getVarLength() {
			return this.varLength;
		}

	}

	/**
	 * One value of a property. Each constructor sets exactly one of the variable, token or
	 * expression fields and leaves the other two null, which is what the if-else chain in
	 * getGraphicalScreenCodeTail relies on; isRgb records that RGB preceded the value, and it
	 * makes code generation add -RGB to a String key.
	 */
	public class PropElementValue implements IPropElementValue {

		private VariableName	vnProp;
		private Token			tkProp;
		private Expression		exprProp;
		private boolean			isRgb;

		public PropElementValue(Token tkProp, boolean isRgb) {
			this.tkProp = tkProp;
			this.isRgb = isRgb;
		}

		public PropElementValue(VariableName vnProp, boolean isRgb) {
			this.vnProp = vnProp;
			this.isRgb = isRgb;
		}

		public PropElementValue(Expression exprProp, boolean isRgb) {
			this.exprProp = exprProp;
			this.isRgb = isRgb;
		}

		public VariableName getVariableName() {
			return this.vnProp;
		}

		public Token getToken() {
			return this.tkProp;
		}

		public Expression getExpression() {
			return this.exprProp;
		}

		public boolean isRgb() {
			return this.isRgb;
		}

	}

	/**
	 * Append-only, ordered list of PropElement. The index-based getters catch any exception from
	 * elementAt and return null, so an out-of-range index yields null rather than an exception.
	 */
	public class PropElementList implements IPropElementList {

		private Vector<PropElement>	propList	= new Vector<PropElement>();

		public PropElementList() {
		}

		/**
		 * Appends without looking for an earlier entry with the same key, so a property written
		 * twice produces two entries and two emitted calls.
		 */
		public void put(PropElement propElement) {
			propList.addElement(propElement);
		}

		/**
		 * Returns null for an index outside 0..size()-1 because the exception from elementAt is
		 * swallowed; the other getters below follow the same pattern.
		 */
		public Object getKey(int index) {
			try {
				PropElement el = propList.elementAt(index);
				return el.getKey();
			} catch (Exception e) {
				return null;
			}
		}

		public PropElementValue[] getValue(int index) {
			try {
				PropElement el = propList.elementAt(index);
				return el.getValue();
			} catch (Exception e) {
				return null;
			}
		}

		public Object getTabMul(int index) {
			try {
				PropElement el = propList.elementAt(index);
				return el.getTabmul();
			} catch (Exception e) {
				return null;
			}
		}

		public Object getVarGiving(int index) {
			try {
				PropElement el = propList.elementAt(index);
				return el.getVarGiving();
			} catch (Exception e) {
				return null;
			}

		}

		public Object getVarLength(int index) {
			try {
				PropElement el = propList.elementAt(index);
				return el.getVarLength();
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * Number of stored properties; check and getGraphicalScreenCodeTail loop from 0 to this
		 * value.
		 */
		public int size() {
			return propList.size();
		}
	}

	/**
	 * Control keyword to numeric type, filled in the static block and read by getGCT. These
	 * numbers are the case labels used in every switch of this class, for example GRID maps to 12
	 * and LABEL to 1.
	 */
	public static final java.util.HashMap<String, Integer>	controlIds			= new java.util.HashMap<String, Integer>();
	/**
	 * Reverse of controlIds, built in the static block and read by getGCN for warning text.
	 */
	public static final java.util.HashMap<Integer, String>	controlNames		= new java.util.HashMap<Integer, String>();
	/**
	 * Property words for which containsProperty calls Pcc.checkEIS before matching the word
	 * against the current control type.
	 */
	private static final java.util.HashSet<String>			eisWords			= new java.util.HashSet<String>();

	/**
	 * Style words that containsStyle accepts for every control type it has a case for, alongside
	 * the type's own list.
	 */
	public static final java.util.HashSet<String>			globalStyleWords	= new java.util.HashSet<String>();
	/**
	 * Property words accepted together with each type's own list; containsProperty cases 22 and 25
	 * do not consult it, while 21 and 23 reach it by falling through to case 10.
	 */
	public static final java.util.HashSet<String>			globalPropertyWords	= new java.util.HashSet<String>();

	/**
	 * Style and property words that draw a -wd2 warning whatever the control type;
	 * checkControlStyle and checkControlProperty test them before the per-type lists.
	 */
	public static final java.util.HashSet<String>			globalUnsupportedWD2StyleWords      		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			globalUnsupportedWD2PropertiesWords 		= new java.util.HashSet<String>();

	/**
	 * Per-type accepted style lists; containsStyle tests the list for graphicControlType together
	 * with globalStyleWords, and a word matching either is recorded as a style.
	 */
	public static final java.util.HashSet<String>			labelStyleWords        						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			entryFieldStyleWords   						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			pushButtonStyleWords   						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			checkBoxStyleWords     						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			radioButtonStyleWords  						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			comboBoxStyleWords     						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			listBoxStyleWords      						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			frameStyleWords        						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			tabStyleWords          						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			ribbonStyleWords       						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			iwcPanelStyleWords     						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			gridStyleWords         						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			treeStyleWords         						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			statusBarStyleWords    						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			barStyleWords          						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			webBrowserStyleWords   						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			scrollBarStyleWords    						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			sliderStyleWords       						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			javaBeanStyleWords     						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			dateEntryStyleWords    						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			scrollPaneStyleWords   						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			splitPaneStyleWords    						= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			chipsBoxStyleWords     						= new java.util.HashSet<String>();

	/**
	 * Per-type accepted property lists; containsProperty tests the list for graphicControlType,
	 * usually together with globalPropertyWords.
	 */
	public static final java.util.HashSet<String>			labelPropertiesWords        				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			entryFieldPropertiesWords   				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			pushButtonPropertiesWords   				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			checkBoxPropertiesWords     				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			radioButtonPropertiesWords  				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			comboBoxPropertiesWords     				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			listBoxPropertiesWords      				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			framePropertiesWords        				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			bitmapPropertiesWords       				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			tabPropertiesWords          				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			ribbonPropertiesWords       				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			iwcPanelPropertiesWords     				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			gridPropertiesWords         				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			treePropertiesWords         				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			statusBarPropertiesWords    				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			barPropertiesWords          				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			webBrowserPropertiesWords   				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			scrollBarPropertiesWords    				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			sliderPropertiesWords       				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			javaBeanPropertiesWords     				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			dateEntryPropertiesWords    				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			scrollPanePropertiesWords   				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			splitPanePropertiesWords    				= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			chipsBoxPropertiesWords     				= new java.util.HashSet<String>();

	/**
	 * Property name to the control types on which an RGB prefix is allowed; allowsRgb searches the
	 * array for the current type.
	 */
	public static final java.util.HashMap<String, int[]>	rgbSpecialProperties						= new java.util.HashMap<String, int[]>();

	/**
	 * Per-type style words that draw a -wd2 warning; types 10 and 21 share
	 * tabUnsupportedWD2StyleWords in checkControlStyle.
	 */
	public static final java.util.HashSet<String>			labelUnsupportedWD2StyleWords        		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			entryFieldUnsupportedWD2StyleWords   		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			pushButtonUnsupportedWD2StyleWords   		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			checkBoxUnsupportedWD2StyleWords     		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			radioButtonUnsupportedWD2StyleWords  		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			comboBoxUnsupportedWD2StyleWords     		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			listBoxUnsupportedWD2StyleWords      		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			frameUnsupportedWD2StyleWords        		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			tabUnsupportedWD2StyleWords          		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			gridUnsupportedWD2StyleWords         		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			treeUnsupportedWD2StyleWords         		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			javaBeanUnsupportedWD2StyleWords     		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			dateEntryUnsupportedWD2StyleWords    		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			barUnsupportedWD2StyleWords          		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			chipsBoxUnsupportedWD2StyleWords     		= new java.util.HashSet<String>();	

	/**
	 * Per-type property words that draw a -wd2 warning; types 10 and 21 share
	 * tabUnsupportedWD2PropertiesWords in checkControlProperty.
	 */
	public static final java.util.HashSet<String>			labelUnsupportedWD2PropertiesWords        	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			bitmapUnsupportedWD2PropertiesWords       	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			entryFieldUnsupportedWD2PropertiesWords   	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			pushButtonUnsupportedWD2PropertiesWords   	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			checkBoxUnsupportedWD2PropertiesWords     	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			radioButtonUnsupportedWD2PropertiesWords  	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			comboBoxUnsupportedWD2PropertiesWords     	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			listBoxUnsupportedWD2PropertiesWords      	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			frameUnsupportedWD2PropertiesWords        	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			tabUnsupportedWD2PropertiesWords          	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			gridUnsupportedWD2PropertiesWords         	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			treeUnsupportedWD2PropertiesWords         	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			javaBeanUnsupportedWD2PropertiesWords     	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			dateEntryUnsupportedWD2PropertiesWords    	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			chipsBoxUnsupportedWD2PropertiesWords     	= new java.util.HashSet<String>();
	/**
	 * Web browser property words that containsProperty still accepts for type 15, while
	 * checkControlProperty reports them as an unsupported feature when -wd2 is off.
	 */
	public static final java.util.HashSet<String>			webBrowserUnsupportedPropertiesWords      	= new java.util.HashSet<String>();
	
	/**
	 * Public names of the group properties; the same strings are also added to globalPropertyWords
	 * in the static block.
	 */
	public static final String tabgroupProp 	 = "TAB-GROUP";
	public static final String tabgroupvalueProp = "TAB-GROUP-VALUE";
	public static final String scrollgroupProp   = "SCROLL-GROUP";
	public static final String splitgroupProp   = "SPLIT-GROUP";
	public static final String splitgroupareaProp = "SPLIT-GROUP-AREA";
	
	/**
	 * Window-level property names, filled by the static block that follows.
	 */
	public static final java.util.Set<String>	windowPropertyNames			= new java.util.HashSet<String>();

	static {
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
		// Each id must stay unique: the reverse map built below keeps only one name per id, so a
		// shared id would make getGCN report just one of the names.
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

		// Words that cause containsProperty to call Pcc.checkEIS; some also appear in the property
		// lists (ROWS-PER-PAGE in grid, CSS-ICON in push button).
		eisWords.add("CSS-BASE-STYLE-NAME");
		eisWords.add("CSS-ICON");
		eisWords.add("CSS-STYLE-NAME");
		eisWords.add("ROWS-PER-PAGE");

		// Style words shared by all control types; containsStyle accepts them for any type with a
		// case there.
		globalStyleWords.add("FLAT");
		globalStyleWords.add("HEIGHT-IN-CELLS");
		globalStyleWords.add("NO-TAB");
		globalStyleWords.add("NOTIFY-MOUSE");
		globalStyleWords.add("OVERLAP-LEFT");
		globalStyleWords.add("OVERLAP-TOP");
		globalStyleWords.add("PERMANENT");
		globalStyleWords.add("TEMPORARY");
		globalStyleWords.add("WIDTH-IN-CELLS");

		globalPropertyWords.add("EVENT-LIST");
		globalPropertyWords.add("EXCLUDE-EVENT-LIST");
		globalPropertyWords.add("HINT");
		globalPropertyWords.add("LAYOUT-DATA");
		globalPropertyWords.add("MAX-HEIGHT");
		globalPropertyWords.add("MAX-WIDTH");
		globalPropertyWords.add("MIN-HEIGHT");
		globalPropertyWords.add("MIN-WIDTH");
		globalPropertyWords.add("PLACEHOLDER");

		// These group-property words are what isGlobalGroupProperty looks for while no control
		// type is set, so that tokenIsAttrScreen does not treat them as special properties at that
		// stage.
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
		labelStyleWords.add("CENTER");
		labelStyleWords.add("CENTERED");
		labelStyleWords.add("LEFT");
		labelStyleWords.add("NO-KEY-LETTER");
		labelStyleWords.add("RIGHT");
		labelStyleWords.add("TOP");
		labelStyleWords.add("TRANSPARENT");
		labelStyleWords.add("VERTICAL");

		labelPropertiesWords.add("LABEL-OFFSET");

		// 2
		entryFieldStyleWords.add("3-D");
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
		checkBoxStyleWords.add("FRAMED");
		checkBoxStyleWords.add("LEFT-TEXT");
		checkBoxStyleWords.add("MULTILINE");
		checkBoxStyleWords.add("NOTIFY");
		checkBoxStyleWords.add("SELF-ACT");
		checkBoxStyleWords.add("SQUARE");
		checkBoxStyleWords.add("TRANSPARENT");
		checkBoxStyleWords.add("UNFRAMED");
		checkBoxStyleWords.add("VTOP");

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
		frameStyleWords.add("ENGRAVED");
		frameStyleWords.add("FULL-HEIGHT");
		frameStyleWords.add("HEAVY");
		frameStyleWords.add("LOWERED");
		frameStyleWords.add("RAISED");
		frameStyleWords.add("RIMMED");
		frameStyleWords.add("TRANSPARENT");
		frameStyleWords.add("VERY-HEAVY");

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
		scrollPaneStyleWords.add("BOXED");
		scrollPaneStyleWords.add("NO-BOX");
		scrollPaneStyleWords.add("TRANSPARENT");

		scrollPanePropertiesWords.add("BACKGROUND-BITMAP-HANDLE");
		scrollPanePropertiesWords.add("BACKGROUND-BITMAP-SCALE");
		scrollPanePropertiesWords.add("BORDER-COLOR");
		scrollPanePropertiesWords.add("GRADIENT-COLOR-1");
		scrollPanePropertiesWords.add("GRADIENT-COLOR-2");
		scrollPanePropertiesWords.add("GRADIENT-ORIENTATION");

		// 25
		splitPaneStyleWords.add("3-D");
		splitPaneStyleWords.add("BOXED");
		splitPaneStyleWords.add("NO-BOX");
		splitPaneStyleWords.add("TRANSPARENT");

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
		chipsBoxStyleWords.add("BOXED");
		chipsBoxStyleWords.add("NO-BOX");
		chipsBoxStyleWords.add("UNSORTED");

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

		// Within this class these unsupported sets are only read when -wd2 is set; because
		// containsStyle and isSpecialProperties run the check before matching, a word here warns
		// even when the current type does not accept it.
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
		entryFieldUnsupportedWD2StyleWords.add("SPINNER");
		entryFieldUnsupportedWD2StyleWords.add("EMPTY-CHECK");
		entryFieldUnsupportedWD2StyleWords.add("NO-BOX");
		entryFieldUnsupportedWD2StyleWords.add("NO-WRAP");
		entryFieldUnsupportedWD2StyleWords.add("PROPOSALS-UNSORTED");
		entryFieldUnsupportedWD2StyleWords.add("USE-RETURN");
		entryFieldUnsupportedWD2StyleWords.add("USE-TAB");
		entryFieldUnsupportedWD2StyleWords.add("VSCROLL");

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
		checkBoxUnsupportedWD2StyleWords.add("FRAMED");
		checkBoxUnsupportedWD2StyleWords.add("LEFT-TEXT");
		checkBoxUnsupportedWD2StyleWords.add("MULTILINE");
		checkBoxUnsupportedWD2StyleWords.add("SQUARE");
		checkBoxUnsupportedWD2StyleWords.add("TRANSPARENT");
		checkBoxUnsupportedWD2StyleWords.add("UNFRAMED");
		checkBoxUnsupportedWD2StyleWords.add("VTOP");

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
		radioButtonUnsupportedWD2StyleWords.add("FRAMED");
		radioButtonUnsupportedWD2StyleWords.add("LEFT-TEXT");
		radioButtonUnsupportedWD2StyleWords.add("MULTILINE");
		radioButtonUnsupportedWD2StyleWords.add("NO-GROUP-TAB");
		radioButtonUnsupportedWD2StyleWords.add("SQUARE");
		radioButtonUnsupportedWD2StyleWords.add("TRANSPARENT");
		radioButtonUnsupportedWD2StyleWords.add("UNFRAMED");
		radioButtonUnsupportedWD2StyleWords.add("VTOP");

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
		comboBoxUnsupportedWD2StyleWords.add("NO-AUTOSEL");
		comboBoxUnsupportedWD2StyleWords.add("NO-BOX");
		comboBoxUnsupportedWD2StyleWords.add("NOTIFY-DBLCLICK");
		comboBoxUnsupportedWD2StyleWords.add("STATIC-LIST");
		
		comboBoxUnsupportedWD2PropertiesWords.add("INPUT-FILTER");
		comboBoxUnsupportedWD2PropertiesWords.add("MASS-UPDATE");
		comboBoxUnsupportedWD2PropertiesWords.add("MAX-TEXT");

		// 9
		frameUnsupportedWD2StyleWords.add("ALTERNATE");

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
		bitmapUnsupportedWD2PropertiesWords.add("BITMAP-START");
		bitmapUnsupportedWD2PropertiesWords.add("BITMAP-TIMER");

		// 7
		listBoxUnsupportedWD2StyleWords.add("3-D");
		listBoxUnsupportedWD2StyleWords.add("CHECK-LIST");
		listBoxUnsupportedWD2StyleWords.add("NO-BOX");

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
		gridUnsupportedWD2StyleWords.add("ADJUSTABLE-ROWS");
		gridUnsupportedWD2StyleWords.add("FILTERABLE-COLUMNS");
		gridUnsupportedWD2StyleWords.add("NO-BOX");
		gridUnsupportedWD2StyleWords.add("NO-CELL-DRAG");
		gridUnsupportedWD2StyleWords.add("REORDERING-COLUMNS");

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
		javaBeanUnsupportedWD2StyleWords.add("BOXED");
		javaBeanUnsupportedWD2StyleWords.add("HAS-BITMAPS");
		javaBeanUnsupportedWD2StyleWords.add("HSCROLL");
		javaBeanUnsupportedWD2StyleWords.add("NO-BOX");
		javaBeanUnsupportedWD2StyleWords.add("USE-ALT");
		javaBeanUnsupportedWD2StyleWords.add("USE-RETURN");
		javaBeanUnsupportedWD2StyleWords.add("VSCROLL");

		javaBeanUnsupportedWD2PropertiesWords.add("BITMAP-HANDLE");
		javaBeanUnsupportedWD2PropertiesWords.add("BITMAP-WIDTH");
		javaBeanUnsupportedWD2PropertiesWords.add("BORDER-COLOR");
		
		// DATE-ENTRY
		dateEntryUnsupportedWD2StyleWords.add("DECORATION-BACKGROUND-VISIBLE");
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

		chipsBoxUnsupportedWD2StyleWords.add("3-D");
		chipsBoxUnsupportedWD2StyleWords.add("BOXED");
		chipsBoxUnsupportedWD2StyleWords.add("NO-BOX");
		chipsBoxUnsupportedWD2StyleWords.add("UNSORTED");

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

		barUnsupportedWD2StyleWords.add("DASHED");
		barUnsupportedWD2StyleWords.add("DOT-DASH");
		barUnsupportedWD2StyleWords.add("DOTTED");

		// Bar style words; the same three are also listed as unsupported under -wd2, so with that
		// option every accepted bar style warns.
		barStyleWords.add("DASHED");
		barStyleWords.add("DOT-DASH");
		barStyleWords.add("DOTTED");

		barPropertiesWords.add("COLORS");
		barPropertiesWords.add("LEADING-SHIFT");
		barPropertiesWords.add("POSITION-SHIFT");
		barPropertiesWords.add("SHADING");
		barPropertiesWords.add("TRAILING-SHIFT");
		barPropertiesWords.add("WIDTH");

		// Style
		webBrowserStyleWords.add("NO-MSG-BEFORE-NAVIGATE");
		webBrowserStyleWords.add("USE-ALT");
		webBrowserStyleWords.add("USE-RETURN");
		webBrowserStyleWords.add("USE-TAB");

		// Property
		webBrowserPropertiesWords.add("BUSY");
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

		webBrowserUnsupportedPropertiesWords.add("CLEAR-SELECTION");
		webBrowserUnsupportedPropertiesWords.add("CUSTOM-PRINT-TEMPLATE");
		webBrowserUnsupportedPropertiesWords.add("PAGE-SETUP");
		webBrowserUnsupportedPropertiesWords.add("PRINT-PREVIEW");
		webBrowserUnsupportedPropertiesWords.add("PROPERTIES");
		webBrowserUnsupportedPropertiesWords.add("TYPE");

		// Style
		statusBarStyleWords.add("GRIP");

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
		scrollBarStyleWords.add("TRACK-THUMB");
		
		scrollBarPropertiesWords.add("MAX-VAL");
		scrollBarPropertiesWords.add("MIN-VAL");
		scrollBarPropertiesWords.add("PAGE-SIZE");

		// SLIDER
		sliderStyleWords.add("HORIZONTAL");
		sliderStyleWords.add("INVERTED");
		sliderStyleWords.add("SHOW-LABELS");
		sliderStyleWords.add("SHOW-TICKS");
		sliderStyleWords.add("TRANSPARENT");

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
		javaBeanStyleWords.add("BOXED");
		javaBeanStyleWords.add("HAS-BITMAPS");
		javaBeanStyleWords.add("HSCROLL");
		javaBeanStyleWords.add("NO-BOX");
		javaBeanStyleWords.add("SELF-ACT");
		javaBeanStyleWords.add("USE-ALT");
		javaBeanStyleWords.add("USE-RETURN");
		javaBeanStyleWords.add("USE-TAB");
		javaBeanStyleWords.add("VSCROLL");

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
		// Example: BORDER-COLOR lists types 2, 12, 14, 19, 7, 22, 25, 3, 20 and 24, so RGB
		// BORDER-COLOR is accepted on an entry field (2) but rejected with E_UNEXPECTED_TOKEN on a
		// label (1).
		rgbSpecialProperties.put("ACTIVE-TAB-BACKGROUND-COLOR", new int[] {10});
		rgbSpecialProperties.put("ACTIVE-TAB-BORDER-COLOR", new int[] {10});
		rgbSpecialProperties.put("ACTIVE-TAB-FOREGROUND-COLOR", new int[] {10});
		rgbSpecialProperties.put("BORDER-COLOR", new int[] {2, 12, 14, 19, 7, 22, 25, 3, 20, 24});
		rgbSpecialProperties.put("CELL-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CELL-ENTRY-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CELL-ENTRY-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CELL-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CELL-SELECTED-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CELL-SELECTED-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("COLORS",  new int[] {11});
		rgbSpecialProperties.put("COLUMN-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("COLUMN-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("COLUMN-SELECTED-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("COLUMN-SELECTED-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CURSOR-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("CURSOR-FRAME-COLOR", new int[] {12});
		rgbSpecialProperties.put("CURSOR-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("DECORATION-BACKGROUND", new int[] {20});
		rgbSpecialProperties.put("DISABLED-BACKGROUND-COLOR", new int[] {3, 4, 5});
		rgbSpecialProperties.put("DISABLED-FOREGROUND-COLOR", new int[] {3, 4, 5});
		rgbSpecialProperties.put("DIVIDER-COLOR", new int[] {12});
		rgbSpecialProperties.put("DRAG-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("DRAG-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("END-COLOR", new int[] {12, 14});
		rgbSpecialProperties.put("FILL-COLOR", new int[] {9});
		rgbSpecialProperties.put("FILL-COLOR2", new int[] {9});
		rgbSpecialProperties.put("GRADIENT-COLOR-1", new int[] {9, 22, 25, 10, 21, 14, 7});
		rgbSpecialProperties.put("GRADIENT-COLOR-2", new int[] {9, 22, 25, 10, 21, 14, 7});
		
		rgbSpecialProperties.put("HEADING-BACKGROUND-COLOR", new int[] {12, 14});
		rgbSpecialProperties.put("HEADING-CURSOR-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("HEADING-CURSOR-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("HEADING-DIVIDER-COLOR", new int[] {12});
		rgbSpecialProperties.put("HEADING-FOREGROUND-COLOR", new int[] {12, 14});
		rgbSpecialProperties.put("HEADING-ROLLOVER-COLOR", new int[] {12});
		rgbSpecialProperties.put("HEADING-ROLLOVER-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("HEADING-ROLLOVER-FOREGROUND-COLOR", new int[] {12});
		
		rgbSpecialProperties.put("HIGH-COLOR", new int[] {9});
		rgbSpecialProperties.put("ITEM-BACKGROUND-COLOR", new int[] {14, 7, 8, 24});
		rgbSpecialProperties.put("ITEM-FOREGROUND-COLOR", new int[] {14, 7, 8, 24});
		rgbSpecialProperties.put("LOW-COLOR", new int[] {9});
		rgbSpecialProperties.put("PANEL-BACKGROUND-COLOR", new int[] {17});
		rgbSpecialProperties.put("PANEL-FOREGROUND-COLOR", new int[] {17});

		rgbSpecialProperties.put("REGION-BACKGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("REGION-FOREGROUND-COLOR", new int[] {12});
		rgbSpecialProperties.put("ROLLOVER-BACKGROUND-COLOR", new int[] {3, 4, 5});
		rgbSpecialProperties.put("ROLLOVER-BORDER-COLOR", new int[] {3});
		rgbSpecialProperties.put("ROLLOVER-FOREGROUND-COLOR", new int[] {3, 4, 5});
		rgbSpecialProperties.put("ROW-BACKGROUND-COLOR", new int[]{12});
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
		rgbSpecialProperties.put("SELECTION-BACKGROUND-COLOR", new int[] {14, 7, 8});
		rgbSpecialProperties.put("SELECTION-FOREGROUND-COLOR", new int[] {14, 7, 8});
		rgbSpecialProperties.put("SUNDAY-FOREGROUND", new int[] {20});
		rgbSpecialProperties.put("TAB-BACKGROUND-COLOR", new int[] {10});
		rgbSpecialProperties.put("TAB-BORDER-COLOR", new int[] {10});
		rgbSpecialProperties.put("TAB-FOREGROUND-COLOR", new int[] {10});
		rgbSpecialProperties.put("TAB-ROLLOVER-COLOR", new int[] {10});
		rgbSpecialProperties.put("WEEKDAY-FOREGROUND", new int[] {20});
		rgbSpecialProperties.put("ITEM-BORDER-COLOR", new int[] {24});
		rgbSpecialProperties.put("ITEM-ROLLOVER-BACKGROUND-COLOR", new int[] {24});
		rgbSpecialProperties.put("ITEM-ROLLOVER-BORDER-COLOR", new int[] {24});
		rgbSpecialProperties.put("ITEM-ROLLOVER-COLOR", new int[] {24});
		rgbSpecialProperties.put("ITEM-ROLLOVER-FOREGROUND-COLOR",new int[] {24});
	}
	
    /**
     * Shorthand for the full constructor with isLine and is3d both false.
     */
    public GUIControl(Pcc pcc, TokenManager tm, Errors error, Token name, 
                    Token keyWord, short kind, VariableDeclarationScreen vds) throws GeneralErrorException, EndOfProgramException {
        this(pcc, tm, error, name, keyWord,false, false, kind, vds);
    }

	/**
	 * Records the name, keyword, compiler context and kind, picks the IS/IN linking token from the
	 * keyword, and builds the ScreenAttribute that handles everything that is not a style or
	 * property. No tokens are read here.
	 */
	public GUIControl(Pcc pcc, TokenManager tm, Errors error, Token name, 
            Token keyWord, boolean isLine, boolean is3d, short kind, VariableDeclarationScreen vds) throws GeneralErrorException, EndOfProgramException {
    	
    	this.keyWord = keyWord;
    	this.name = name;
    	this.pc = pcc;
    	this.error = error;
        this.kind = kind;

        // Fresh collections per instance, so styles and properties from one control never leak
        // into another.
        controlStyles = new HashSet<String>();
        controlProperties = new PropElementList();
        
        // INQUIRE statements link a property to its value with IN rather than IS; this choice also
        // makes literal and list values errors in putProperties.
        if (this.keyWord != null && this.keyWord.getToknum() == INQUIRE) {
       	toknumValueIS_IN = IN;
        }
        else {
        toknumValueIS_IN = IS;
        }
        
        // Only the presence of the -wd2 option matters; its value is not read.
        guiWd2UnsupportedLog =  pcc.getOption("-wd2") != null;
 
        // The ScreenAttribute gets the same linking token and line and 3-D flags, and is marked as
        // belonging to a GUI control before any attribute is parsed.
        sa = new ScreenAttribute(pcc, vds, tm, error,toknumValueIS_IN, isLine, is3d, kind);
        sa.setIsguicontrol(true);
    }
	
    	
    /**
     * Consumes control attributes until tokenIsAttrScreen reports a token it cannot handle or the
     * stream ends. The given TokenManager becomes the shared stream for all later parsing calls on
     * this instance.
     */
    public void loadGUIControl(TokenManager tm) throws GeneralErrorException, EndOfProgramException {
        
        boolean bKeepLooping = true;        
          
        this.tm = tm;
        
        Token t = null;
        
        
        // Stops when tokenIsAttrScreen returns false or getToken returns null; the token that
        // ended the loop is pushed back for the caller.
        while ( bKeepLooping == true && ((t = this.tm.getToken() )!= null) ) {
            
        	bKeepLooping = tokenIsAttrScreen(t, tm);
             	
            // Undoes the loop-head getToken after every call, whether or not tokenIsAttrScreen
            // accepted the token, so the stream position is decided by what that method consumed.
            this.tm.ungetToken();
            
        } 
    }

    /**
     * Works out the control type from subjToken and, when a type is found, reads an optional
     * title. Returns the type, or a negative value without consuming anything further when the
     * keyword is not a control.
     */
    int loadGraphicalControl(Token subjToken, VariableDeclaration vardecl, TokenManager tm) throws GeneralErrorException, 
    EndOfProgramException {
        
        this.tm = tm;
        Token token = subjToken;
        
        // OBJECT form: the next token must be a positive integer literal giving the type directly.
        if(token.getToknum() == OBJECT){
            token = this.remgetToken(token);
            if (Token.isIntLit(token)) {
                graphicControlType = Integer.parseInt(token.getWord());
            }
            else {
                throw new GeneralErrorException(E_POS_INT_REQ, S_S_ERROR, token, 
                        token.getWord(), error);
            }
            // Only 1 to 17 are allowed in the OBJECT form; for example OBJECT 20 fails with
            // E_UNKNOWN_OBJECT although 20 is a known id in controlIds.
            if (graphicControlType < 1 || graphicControlType > 17)
            {
                throw new GeneralErrorException(E_UNKNOWN_OBJECT, S_S_ERROR, 
                        token, token.getWord(), error);
            }
        }
        else     
        
        if (token.getToknum() == LABEL) {
        	
            // LABEL is matched by token number rather than by word; type 1 matches its controlIds
            // entry.
            graphicControlType = 1;
            
        } 
        else {
        	
        	// These control names are compared by word; each resulting number equals the
        	// controlIds value for the same name.
        	if (token.getWord().toUpperCase().equalsIgnoreCase("RIBBON")) {
        		graphicControlType = 21;        		
        	
        	} else if (token.getWord().toUpperCase().equalsIgnoreCase("SCROLL-PANE")) {
       		graphicControlType = 22;        		
        	
        	} else if (token.getWord().toUpperCase().equalsIgnoreCase("SPLIT-PANE")) {
        		graphicControlType = 25;        		
        	
        	} else if (token.getWord().toUpperCase().equalsIgnoreCase("IWC-PANEL")) {
        		graphicControlType = 23;        		
        	
        	} else if (token.getWord().toUpperCase().equalsIgnoreCase("TAB-CONTROL")) {
        		graphicControlType = 10;        		
        	
        	} else if (token.getToknum() == GRID) {

        		// GRID is matched by token number, giving 12 as in controlIds.
        		graphicControlType = 12;        		
        	
        	} else {
        		
			// Any other word is looked up in controlIds; an unknown word yields -1, which leaves
			// the method below without consuming anything.
			graphicControlType = getGCT(token.getWord().toUpperCase());
        	}       	
        
        }
                
        // A negative type means subjToken was not a control keyword; nothing more is read.
        if (graphicControlType < 0) {
            //do nothing, just return graphicControlType;
        }
        else {
            
            boolean isQuoted = false;

            // Under -wd2 reports control types with no -wd2 support before any attribute is read.
            checkControlType(token);

			// Marks the enclosing screen declaration as holding a graphical control; vardecl is
			// expected to be a VariableDeclarationScreen whenever it is not null.
			if (vardecl != null) {
                ((VariableDeclarationScreen) vardecl).hasGraphicalControl = true;
            }
            
            // First token after the control keyword; it may be TITLE, a linking word, a title
            // literal, a title variable or the first style or property.
            Token tkLiteral = this.remgetToken(token);
            
            // An explicit TITLE keyword means a literal or name must follow, which is enforced at
            // the end of this chain.
            if ( tkLiteral.getToknum() == TITLE ) {
                isQuoted = true;
                tkLiteral = this.remgetToken(tkLiteral);
            }
            
       		// Skips an optional linking word: IS or IN as chosen in the constructor, or token 61.
       		if (tkLiteral.getToknum()==toknumValueIS_IN ||  tkLiteral.getToknum()==61) {
                tkLiteral = this.remgetToken(tkLiteral);            
            }
            // A string literal right after the control keyword becomes the title.
            if (tkLiteral.getToknum() == STR_LITERAL) {
                this.sa.setTitle(tkLiteral);
                this.remgetToken(tkLiteral);
            }
            else if (tkLiteral.getToknum() == USERNAME) {
            	
            	  // These probes are not side-effect free: a matching style is recorded and a
            	  // matching property is fully parsed here, so a control keyword followed directly
            	  // by a style or property keeps it and gets no title.
            	  if (isControlStyle(tkLiteral,false) || isSpecialProperties(tkLiteral) || is3D(tkLiteral)) {
            		  
            		  // a style, special property or 3D keyword: no title
            		  
    	        } else {
                	// Any other name is taken as the title variable; localVariableNameGet first
                	// pushes the current token back so the name parser sees it.
                	this.sa.setTitle(this.localVariableNameGet());
                	this.remgetToken(tkLiteral);
    	        }
            	
	        }
            else if(isQuoted == true) {
            	// TITLE was written but neither a literal nor a name follows it.
            	throw new ExpectedFoundException(tkLiteral, error, "literal");
            }
	    
		     
        }
        
		
		// For a recognised control this is the same value stored in graphicControlType; the caller
		// can compare it with -1 or zero to tell whether a control was found.
		return graphicControlType;
		
    }
    
    /**
     * Parses a variable name with dimension checking on and indexing allowed.
     */
    private VariableName localVariableNameGet() throws GeneralErrorException, EndOfProgramException {
        return localVariableNameGet(false,true);
    }

    /**
     * Pushes the current token back, parses a full variable reference from the stream and returns
     * it. isDimensioned skips the ScreenAttribute dimension check, and when the control belongs to
     * a parent screen declaration the variable is also registered there.
     */
    private VariableName localVariableNameGet(boolean isDimensioned, boolean isIx) throws GeneralErrorException, EndOfProgramException {
        // Callers hold the first token of the name as lookahead; pushing it back lets
        // VariableName.get start from it.
        this.tm.ungetToken();
        // A variable counts as standalone unless this is a SCREEN kind statement with a
        // ScreenAttribute that has a parent screen declaration.
        boolean isStandalone = this.sa == null || this.sa.parVds == null || this.kind != ScreenAttribute.K_SCREEN;        
        VariableName vn = VariableName.get(this.tm, this.error, null, 
                this.pc, false, true, isIx, isStandalone);
        // The dimension check is skipped when the caller handles dimensions itself, as
        // putProperties does for MULTIPLE or TABLE lists.
        if (this.sa != null && !isDimensioned) {
        	this.sa.checkDimension(vn);
        }
        // Registers the variable with the parent screen declaration so it is known as one used by
        // attributes there.
        if (!isStandalone && vn != null && vn.varDecl != null) {
            this.sa.parVds.attrVariables.addItem(vn.varDecl);   
        }
        return vn;
    }
   
    /**
     * Return if a gui control type has been loaded.
     *  
     * @return the result of the check
     */
    public boolean isGraphicControlType() {
    	
        // True once any control type other than -1 has been stored, including values set through
        // setGraphicControlType.
        return graphicControlType != -1;
    }
    
    /**
     * Delegates to the token manager; every caller treats the returned token as the next one to
     * examine.
     */
    private Token remgetToken(Token token) throws GeneralErrorException, EndOfProgramException {
        return this.tm.remgetToken(token);
    }

    /**
     * Returns true only when key, uppercased, has an entry in rgbSpecialProperties whose array
     * contains gcType. Example: ("end-color", 14) finds {12, 14} and returns true; ("END-COLOR",
     * 2) returns false; a key with no entry returns false.
     */
    private boolean allowsRgb(String key, int gcType) {
    	boolean acceptRgb = false;    	
    	int[] gcTypes = rgbSpecialProperties.get(key.toUpperCase());
		if (gcTypes != null) {
			for (int i = 0; i < gcTypes.length; i++) {
				if (gcTypes[i] == gcType) {
					acceptRgb = true;
					break;
				}
			}
		}
    	return acceptRgb;
    }
    
    /**
     * Parses the value part of one property after its key token and appends a PropElement to
     * controlProperties; returns the first token after the property. Accepted shapes: optional
     * RGB, optional linking word, optional MULTIPLE or TABLE, then one value or a list, then
     * optional LENGTH and GIVING in either order. Each value is a literal, a variable or a numeric
     * expression.
     */
    private Token putProperties(Object key, Token token) 
    	throws GeneralErrorException, EndOfProgramException {
    	
    	int type = 0;        
        Object vnOrNotSpecial = key;
        VariableName vnProp = null;
        Token tkLiteralOrSpecial = null;
        Token tkTabmul = null;
        Token tkLast = null; 
        TokenManager.Marker mk=null;

        PropElement propElement = null;

    	boolean isRgb = false;
    	
    	// A PROPERTY-qualified USERNAME key is resolved here: a constant name becomes a checked
    	// VariableName built from the token, anything else is parsed as a variable reference from
    	// the stream.
    	if ( key instanceof Token ){
            
    		if (((Token)key).getToknum() == USERNAME) {
    			VariableName var=null;
                if (tm.getConstant(((Token)key).getWord())!=null || tm.getConstVar(((Token)key).getWord())!=null) {
                    var=new VariableName((Token)key);
                    var.check(pc);       
                }
                else {
                    var=localVariableNameGet();           
                    
                }
                vnOrNotSpecial=var;
            }
                             
        }

    	// First token after the key; the RGB, linking-word and MULTIPLE/TABLE checks below each
    	// move past it in turn.
    	Token tkVar = this.remgetToken(token);
        
        // RGB is only legal for a String key listed in rgbSpecialProperties for the current type;
        // a PROPERTY-qualified key (Token or VariableName) always fails here.
        if (tkVar.getWord().equalsIgnoreCase("RGB"))
		{            
			if (key instanceof String && allowsRgb((String) key, graphicControlType)) {
				// accept

				Token tkRgb = this.tm.getToken();

				// A name after RGB is only allowed with the MS option and when it names a constant
				// variable; literals and other tokens pass this check unchanged.
				if (tkRgb.getToknum() == USERNAME) {

					if (pc.optionMS && tm.getConstVar(tkRgb.getWord(), true) != null) {
						// accept
					} else {
						throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,
								S_S_ERROR, tkRgb, tkRgb.getWord(), error);
					}
				}
				// The peeked token is pushed back, then remgetToken moves past RGB so tkVar
				// becomes the value's first token.
				this.tm.ungetToken();
				tkVar = this.remgetToken(tkVar);
				isRgb = true;
			} else {
				throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
						S_S_ERROR, tkVar, tkVar.getWord(), this.error);
			}
		}
        
        
        // Optional linking word before the value: ARE, the IS or IN chosen in the constructor, or
        // token 61.
        if (tkVar.getToknum() == ARE || 
            tkVar.getToknum() == toknumValueIS_IN ||
            tkVar.getToknum() == 61) {
            tkVar = this.remgetToken(tkVar);
        }

        // MULTIPLE or TABLE is remembered; for a single variable value it requires a
        // one-dimensional variable and is stored as the entry's tabmul.
        if (tkVar.getToknum() == MULTIPLE || tkVar.getToknum() == TABLE) {
        	tkTabmul = tkVar;
            tkVar = this.remgetToken(tkVar);
        }

        // list of values between parentheses
        	
        if (tkVar.getToknum() == 40) {
        	// A parenthesised list is not allowed in the IN form used by INQUIRE.
        	if (toknumValueIS_IN == IN) {
        		throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tkVar, tkVar.getWord(), this.error);         		 
        	}
            // Values collected in list order and stored as one PropElement; tabmul is never
            // recorded for a list.
            List<PropElementValue> listValues = new LinkedList<PropElementValue>();        
                                    
            tkVar = this.remgetToken(tkVar);  
            
            // The list ends at token 41 or at DOT; a DOT end leaves the period unconsumed for the
            // caller.
            while( tkVar.getToknum() != 41 && tkVar.getToknum() != DOT) {

            	// isRgb and the marker are reset for each element, so RGB applies only to the
            	// element it precedes.
            	isRgb = false;
            	mk = null;
        		if (tkVar.getWord().equalsIgnoreCase("RGB") ) {
            		if (key instanceof String && allowsRgb((String) key, graphicControlType)) {
            			// accept
            			
            			Token tkRgb = this.tm.getToken();
            			
            			if ( tkRgb.getToknum() == USERNAME ) {
            				if ( pc.optionMS &&  tm.getConstVar(tkRgb.getWord(),true)!=null) {
            					//accept
            				}
            				else {
            					throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR, tkRgb, tkRgb.getWord(), 
            							this.error);
            				}	 
            			}
            			this.tm.ungetToken();
            			tkVar = this.remgetToken(tkVar);
            			isRgb = true;
            		} else {
                		throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tkVar, tkVar.getWord(),
                                this.error);
                	}
        		}
            	
            	
            	// A literal element is held in tkLiteralOrSpecial until the lookahead below shows
            	// whether an operator follows.
            	if ( tkVar.getToknum() == FLT_LITERAL
                            || tkVar.getToknum() == INT_LITERAL
                            || tkVar.getToknum() == STR_LITERAL ) {

                	tkLiteralOrSpecial = tkVar;
               	  	tkLast=tkVar;
            }
            else {
            	if ( tkVar.getToknum() == USERNAME ) {
            		// The marker records the stream position before the name is parsed, so the
            		// element can be re-read as an expression if an operator follows the name.
            		mk = this.tm.getMarker();
            		this.tm.setMarker(mk);
            		// Inside a MULTIPLE or TABLE list the dimension check is skipped by passing
            		// isDimensioned true.
            		vnProp = localVariableNameGet(tkTabmul != null, true);
            		tkLast=tkVar;
            	}
            	else {
            		// Anything other than a literal or name starts an expression element.
            		type=1;
            	}
            }
            // Lookahead: an arithmetic-operator token after the literal or name means the element
            // is really an expression.
            if (type==0) {
            	tkVar = this.tm.getToken();
            	if (tkVar.getToknum() != 43 && tkVar.getToknum() != 45 
            			&& 	tkVar.getToknum() != 42 && tkVar.getToknum() != 47)
            		{
                    // No operator follows, so the literal or variable is stored as a plain value.
                    if (vnProp != null) {
                        listValues.add(new PropElementValue(vnProp, isRgb));
                    }
                    else if (tkLiteralOrSpecial != null) {
                        listValues.add(new PropElementValue(tkLiteralOrSpecial, isRgb));
                    }
                    vnProp = null;
                    tkLiteralOrSpecial = null;
                    // Pushes back the lookahead token; remgetToken on the element's own token then
                    // moves to the next element.
                    this.tm.ungetToken();
                    tkVar = this.remgetToken(tkLast);
            	}
            	else {
                // An operator follows: the stream is moved back to the element's start, through
                // the marker for a name or one unget for a literal, and the element is reparsed as
                // an expression below.
                type=1;
                if (mk!=null) {
                    this.tm.rewindToMarker(mk);
                }
                else this.tm.ungetToken();
                vnProp = null;
                tkLiteralOrSpecial = null;
            	}
            }
            if (type==1) {
                // Pushes back tkVar so the expression parser starts on the element's first token.
                this.tm.ungetToken();

                TokenManager.Marker mkExpr = this.tm.getMarker();
                this.tm.setMarker(mkExpr);

                int [] ret = new int[1];
                // ret[0] is filled by Expression; a nonzero value means parentheses were
                // unbalanced.
                Expression expr = new Expression(ret,tkVar,this.sa.par,this.pc, this.tm,error);
                if (ret[0] != 0) {
                	throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, 
                            tkVar, tkVar.getWord(), this.error);
                }
                // Only numeric expressions are allowed as property values; a zero type or a void
                // expression is also rejected.
                if (!expr.isNumeric()) {
                	throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, S_S_ERROR, 
                                tkVar, tkVar.getWord(), this.error);
                }
                else if (expr.getType() == 0) {
                	throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, 
                            tkVar, tkVar.getWord(), this.error);               
                    
                }
                if (expr.isVoid()) {
                	throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, 
                            tkVar, tkVar.getWord(), this.error);
                }
                // The expression keeps the element's RGB flag; type is reset so the next element
                // starts with the literal or name test.
                listValues.add(new PropElementValue(expr, isRgb));
                type=0;
                // Releases the marker set before parsing so the token manager no longer keeps that
                // position.
                this.tm.removeToMarker(mkExpr);

                // Token after the expression: the next element, the list end, or DOT.
                tkVar = this.tm.getToken();
            }
        	
            }
            
            // Moves past the closing token; after a DOT end nothing is consumed.
            if (tkVar.getToknum() == 41) {
            	tkVar = this.remgetToken(tkVar);
            }
                 
            // An empty list produces an entry with a zero-length value array, which code
            // generation then emits no Prop calls for.
            PropElementValue[] propElementValue = listValues.toArray(new PropElementValue[listValues.size()]);
                    
            propElement = new PropElement(vnOrNotSpecial, propElementValue, null);
            controlProperties.put(propElement);
        }
        else   
        {
    		
    		// a zero not followed by an arithmetic operator is stored as a numeric literal
    		boolean isZero = Token.isZero(tkVar);

    		
    		// A zero token is checked with one token of lookahead. Example: in SIZE 0 + X the plus
    		// clears isZero, so the zero continues as a literal and the operator lookahead later
    		// sends it to the expression parser.
    		if ( isZero ) {
    			Token tkTemp = this.tm.getToken(); 
    			
                if (tkTemp.getToknum() == 43
                    || tkTemp.getToknum() == 45
                    || tkTemp.getToknum() == 42
                    || tkTemp.getToknum() == 47) {
    			isZero=false;
    			}
    			
    			// Two ungets followed by one getToken leave tkVar on the zero token again, with
    			// the stream just past it, as it was before the lookahead.
    			tm.ungetToken();
                tm.ungetToken();
                
    			tkVar = this.tm.getToken();
    			
    		} 
    		     			
    			if (isZero) {
					
					// A plain zero is a literal, so it is refused in the IN form.
					if (toknumValueIS_IN == IN) {  
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tkVar, tkVar.getWord(), this.error);         		
					}
	    		
					// A fresh INT_LITERAL token with word 0 at the original position is stored, so
					// the value is always a numeric literal whatever form the zero token had.
					tkLiteralOrSpecial = new Token(INT_LITERAL, "0", tkVar.getFLN(), tkVar.getOffset(), tkVar.getFileName());
	                                       
					propElement = new PropElement(vnOrNotSpecial, new PropElementValue(tkLiteralOrSpecial, isRgb), null);
	            
					controlProperties.put(propElement);
	            
					// Cleared so the shared storing step below does not add a second entry for the
					// same zero.
					tkLiteralOrSpecial= null;
					
					tkVar =this.remgetToken(tkVar);
				
	                    
	            } else if (tkVar.getToknum() == FLT_LITERAL || tkVar.getToknum() == INT_LITERAL || tkVar.getToknum() == STR_LITERAL) {
	            	
	            	// Literals cannot receive a value, so they are refused in the IN form.
	            	if (toknumValueIS_IN == IN) {              		
	            		throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tkVar, tkVar.getWord(), this.error);               		
	                }
					
	            	
	                // The literal is stored only after the lookahead below confirms no operator
	                // follows it.
	                tkLiteralOrSpecial = tkVar;
	                tkLast=tkVar;            
	            } else if (tkVar.getToknum() == USERNAME) {
	            	
	            	// The marker lets the name be re-read as the start of an expression if an
	            	// operator follows it.
	            	mk = this.tm.getMarker();
	            	this.tm.setMarker(mk);
	    			this.tm.ungetToken();
	    			
	                // Same standalone rule as in localVariableNameGet: only a SCREEN kind
	                // statement with a parent screen declaration is not standalone.
	                boolean isStandalone = (this.sa == null || this.sa.parVds == null || 
	                		this.kind != ScreenAttribute.K_SCREEN);
	                
	                // Parsed inline rather than through localVariableNameGet so the level and
	                // dimension rules below can be applied before registering the variable.
	                vnProp = VariableName.get(this.tm, this.error, null, this.pc, false, true, true, isStandalone);
	                // a level 88 item is not allowed as property value
	                if (vnProp != null && vnProp.getVarDecl().getLevel() == 88) {
	                    // Level 88 condition names are rejected as property values.
	                    throw new GeneralErrorException(E_CONDITION_NAME_NOT_ALLOWED_HERE, S_S_ERROR, 
	                            vnProp.getNameToken(), vnProp.getName(), this.error);
	                }
	                // With MULTIPLE or TABLE the variable must be a one-dimensional table;
	                // otherwise the ScreenAttribute's usual dimension check applies.
	                if (tkTabmul != null) {
	                	if (!vnProp.getVarDecl().checkDimension(1)) {
	                		throw new GeneralErrorException(E_TABLE_ONLY_1_DIM, S_S_ERROR, 
	                				vnProp.getNameToken(), vnProp.getNameToken().getWord(), this.error);
	                	}
	                } 
	                else if (this.sa != null) {
		                this.sa.checkDimension(vnProp);
	                }
	            
	                tkLast=tkVar;
	    			
	                // Registers the variable with the parent screen declaration, as
	                // localVariableNameGet does.
	                if (!isStandalone && vnProp != null && vnProp.varDecl != null) {
	                    this.sa.parVds.attrVariables.addItem(vnProp.varDecl);   
	                }
	            	
	            }
	            else {

	            	// Anything else is parsed as an expression, which is not allowed in the IN
	            	// form.
	            	if (toknumValueIS_IN == IN) { 
	            		throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tkVar, tkVar.getWord(), this.error);         		            		
	            	}
	        		 
	            	type=1;
	            }
    			
    		
    		// Same operator lookahead as in the list branch: an arithmetic-operator token after
    		// the literal or name turns the value into an expression.
    		if (type==0) {
	        	    tkVar = this.tm.getToken(); // next token after the variable name or literal
	        if (tkVar.getToknum() != 43
	            && tkVar.getToknum() != 45
	            && tkVar.getToknum() != 42
	            && tkVar.getToknum() != 47) {
            	
            	// Only a variable value carries tabmul; literals and expressions are stored with
            	// null there.
            	if (vnProp != null) {
            		
            		String tabmul=null;
                                           
                    if (tkTabmul != null) {
                        tabmul=tkTabmul.getWord().toUpperCase();
                    }
                    propElement = new PropElement(vnOrNotSpecial, new PropElementValue(vnProp, isRgb), tabmul);
                    
                    controlProperties.put(propElement);
                      
                }
            	else if (tkLiteralOrSpecial != null) {
                	
                    propElement = new PropElement(vnOrNotSpecial, new PropElementValue(tkLiteralOrSpecial, isRgb), null);
            		
            		controlProperties.put(propElement);

                }
                
                // Pushes back the lookahead; remgetToken on the value token then returns the token
                // after the value.
                this.tm.ungetToken();
                
                tkVar = this.remgetToken(tkLast);
                        
            }
	        else {
	            // An operator follows: the stream goes back to the value's start, through the
	            // marker for a name or one unget otherwise, and the value is reparsed as an
	            // expression.
	            type=1;
	            if (mk!=null) {
	                this.tm.rewindToMarker(mk);
	            }
	            else this.tm.ungetToken();
	            vnProp = null;
	            tkLiteralOrSpecial = null;
	        }
	    }
            
            if (type==1) {

				// Pushes back tkVar so the expression parser starts on the value's first token.
				this.tm.ungetToken();
	            TokenManager.Marker mkExpr = this.tm.getMarker();
	            this.tm.setMarker(mkExpr);

	                    
	                int [] ret = new int[1];
	                // ret[0] reports unbalanced parentheses; the checks below also require a
	                // numeric, typed and non-void expression.
	                Expression expr = new Expression(ret,tkVar,this.sa.par,this.pc, this.tm,error);
	                if (ret[0] != 0) {
	                    throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, 
	                            tkVar, tkVar.getWord(), this.error);
	                }
	                else if (!expr.isNumeric()) {
	                    throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, S_S_ERROR, 
	                                tkVar, tkVar.getWord(), this.error);
	                }
	                else if (expr.getType() == 0) {
	                    throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, 
	                            tkVar, tkVar.getWord(), this.error);               
	                    
	                }
	                if (expr.isVoid()) {
	                    throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, 
	                            tkVar, tkVar.getWord(), this.error);
	                }
	                               
	                // The expression is stored as the single value of this property, keeping any
	                // RGB flag.
	                propElement = new PropElement(vnOrNotSpecial, new PropElementValue(expr, isRgb), null);
	                controlProperties.put(propElement);

	                // Releases the marker set before parsing the expression.
	                this.tm.removeToMarker(mkExpr);

	                tkVar = this.tm.getToken();	         		
           }
     		    		 
    	}
    	
    	
        // LENGTH and GIVING may come in either order, each at most once. Example: PROP IS X LENGTH
        // 10 GIVING Y sets varLength to the literal 10 and varGiving to Y on the element just
        // stored.
        if (tkVar.isLength()) {
            tkVar = putPropertiesLENGTH(tkVar, propElement);
            if (  tkVar.getToknum() == GIVING ) {
                tkVar = putPropertiesGIVING(tkVar, propElement);
            }
        }
        else {
            if ( tkVar.getToknum() == GIVING ) {
                tkVar = putPropertiesGIVING(tkVar, propElement);
                if (tkVar.isLength()) {
                    tkVar = putPropertiesLENGTH(tkVar, propElement);
                }
            }
        }
        // Token after the whole property clause; isSpecialProperties discards it, and the stream
        // itself shows where parsing continues.
        return tkVar;

  }

	/**
	 * Parses LENGTH [ARE|IS|IN|61] followed by a numeric literal or a variable and stores it on
	 * propElement; any other token raises ExpectedFoundException.
	 */
	private Token putPropertiesLENGTH(Token token, PropElement propElement)
	throws GeneralErrorException, EndOfProgramException {
		token = remgetToken(token);
		if(token.getToknum() == ARE
		   || token.getToknum() == toknumValueIS_IN
		   || token.getToknum() == 61) { 
			token = remgetToken(token);
		}
		if (Token.isNumLit(token)) {
			propElement.setVarLength(token);
			token = remgetToken(token);
		} else if (token.getToknum() == USERNAME) {
			// A variable length is parsed through localVariableNameGet, so it gets the usual
			// dimension check and registration.
			propElement.setVarLength(localVariableNameGet());
			token = remgetToken(token);
		} else 
			throw new ExpectedFoundException(token, error, "literal");
		return token;
	}

	/**
	 * Parses GIVING followed by a variable and stores it on propElement; any other token raises
	 * ExpectedFoundException.
	 */
	private Token putPropertiesGIVING(Token token, PropElement propElement)
	throws GeneralErrorException, EndOfProgramException {
		token = remgetToken(token);
		if (token.getToknum() == USERNAME) {
			propElement.setVarGiving(localVariableNameGet());
			token = remgetToken(token);
		} else 
			throw new ExpectedFoundException(token, error, "literal");
		return token;
	}

    @Override
    public int getGraphicControlType() {
        return graphicControlType;
    }
    /**
     * Keeps the ScreenAttribute's gct in step with this control's type; a null ScreenAttribute is
     * skipped.
     */
    void setGraphicControlType(int graphicControlType) {
        this.graphicControlType = graphicControlType;
        if (sa != null) {
            sa.gct = graphicControlType;
        }
    }

    /**
     * Returns true and parses the whole property when token names a property accepted by the
     * current control type, or when PROPERTY qualified it. An unknown unqualified word returns
     * false and leaves the stream untouched.
     */
    boolean isSpecialProperties(Token token) throws GeneralErrorException,
	EndOfProgramException { 
		int toknum;
		boolean z = false;
		boolean qualifyBeanProp = false;
		PropElement propElement = null;
		// PROPERTY allows any name as the key; the word after it becomes the token examined below.
		if ((toknum = token.getToknum()) == PROPERTY) {
			token = remgetToken(token);
			qualifyBeanProp = true;
		}
		Token tokTmp = token;

		String tokenWord = token.getWord().toUpperCase();
		// The -wd2 and web browser warnings are printed before the accepted-word test, so they
		// appear even for words the current type does not accept.
		checkControlProperty(tokenWord, token, 
			graphicControlType, error, guiWd2UnsupportedLog);

		z = containsProperty(token, tokenWord, graphicControlType, error);
		if (z)
 {
			// A known property is stored under its uppercased word, which code generation then
			// quotes.
			putProperties(tokenWord, token);
		} else if (qualifyBeanProp == true) {
			// An unknown qualified name is stored under its token, which putProperties turns into
			// a VariableName when it is a USERNAME.
			putProperties(tokTmp, token);
		}
		return z || qualifyBeanProp;
	}

	/**
	 * Tests whether tokenWord, already uppercased, is a property of the given control type. EIS
	 * words first go through Pcc.checkEIS; each type then checks its own list, usually together
	 * with globalPropertyWords, and types without a case fall back to the global list alone.
	 */
	static boolean containsProperty(Token token, String tokenWord,
		int graphicControlType, Errors error) throws GeneralErrorException {
		if (eisWords.contains(tokenWord)) {
			Pcc.checkEIS(token, error, true);
		}
		switch (graphicControlType) {
		case 1:
			if (globalPropertyWords.contains(tokenWord) 
				|| labelPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 2:
			if (globalPropertyWords.contains(tokenWord) 
				|| entryFieldPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 3:
			if (globalPropertyWords.contains(tokenWord) 
				|| pushButtonPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 4:
			if (globalPropertyWords.contains(tokenWord) 
				|| checkBoxPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 5:
			if (globalPropertyWords.contains(tokenWord) 
				|| radioButtonPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 6:
			if (globalPropertyWords.contains(tokenWord) 
				|| scrollBarPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 7:
			if (globalPropertyWords.contains(tokenWord) 
				|| listBoxPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 8:
			if (globalPropertyWords.contains(tokenWord) || comboBoxPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 9:
			if (globalPropertyWords.contains(tokenWord) || framePropertiesWords.contains(tokenWord))
				return true;
			break;
		// Case 21 falls through into case 23 and then case 10, so a ribbon accepts ribbon, IWC
		// panel, global and tab properties.
		case 21:
			// ribbon and panel also accept the tab control properties
			if (ribbonPropertiesWords.contains(tokenWord))
				return true;
		// Case 23 falls through into case 10, so an IWC panel accepts its own, global and tab
		// properties.
		case 23:
			if (iwcPanelPropertiesWords.contains(tokenWord))
				return true;
		case 10:
			if (globalPropertyWords.contains(tokenWord) || tabPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 11:
			if (globalPropertyWords.contains(tokenWord) 
				|| barPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 12:
			if (globalPropertyWords.contains(tokenWord) || gridPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 13:
			if (globalPropertyWords.contains(tokenWord) 
				|| bitmapPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 14:
			if (globalPropertyWords.contains(tokenWord) || treePropertiesWords.contains(tokenWord))
				return true;
			break;
		case 15:
			if (globalPropertyWords.contains(tokenWord) 
				|| webBrowserPropertiesWords.contains(tokenWord)
				|| webBrowserUnsupportedPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 17:
			if (globalPropertyWords.contains(tokenWord) || statusBarPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 18:
			if (globalPropertyWords.contains(tokenWord) || sliderPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 19:
			if (globalPropertyWords.contains(tokenWord) 
				|| javaBeanPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 20:
			if (globalPropertyWords.contains(tokenWord) 
				|| dateEntryPropertiesWords.contains(tokenWord))
				return true;
			break;
		// Scroll pane (22) and split pane (25) accept only their own lists, not the global
		// property words.
		case 22:
            if (scrollPanePropertiesWords.contains(tokenWord))
                return true;
			break;
        case 24:
            if (globalPropertyWords.contains(tokenWord) || chipsBoxPropertiesWords.contains(tokenWord))
                return true;
            break;
		case 25:
            if (splitPanePropertiesWords.contains(tokenWord))
                return true;
			break;
		// Types without a case, such as 16 and -1, accept only the global property words.
		default:
			if (globalPropertyWords.contains(tokenWord))
				return true;
			break;
		}
		return false;
	}
	
	/**
	 * Recognises 3-D written as an integer literal 3, token 45 and the word D, records the style
	 * "3-D" and moves past all three tokens. Any other shape restores the stream and returns
	 * false.
	 */
	boolean is3D(Token token) throws GeneralErrorException,
	EndOfProgramException {
		boolean z = false;
		
		Token tokTmp;
		if (token.getToknum() == INT_LITERAL) {
			if (token.getWord().equals("3")) {
				// Two tokens are peeked after the 3; on success both are pushed back and then
				// moved past together with the 3 through remgetToken.
				if ((tokTmp = tm.getToken()).getToknum() == 45) {
					Token tokTmp3 = tm.getToken();
					if ((tokTmp3 != null) && tokTmp3.getWord().equalsIgnoreCase("D")) {
						tm.ungetToken();
						tm.ungetToken();
						remgetToken(token);
						remgetToken(tokTmp);
						remgetToken(tokTmp3);
						controlStyles.add("3-D");
						z = true;
					} else {
						// Failure after two peeks pushes both back; failure after one peek pushes
						// back one, so the stream is unchanged.
						tm.ungetToken();
						tm.ungetToken();
					}
				} else {
					tm.ungetToken();
				}
			} 
		}
		
		return z;
	}
	
	/**
	 * Returns true and records the style when token is a style of the current control type. With
	 * negate the style is stored as "!WORD", which code generation emits as UnsetStyle.
	 */
	boolean isControlStyle(Token token, boolean negate)
	throws GeneralErrorException, EndOfProgramException {
		boolean z = false;
		String word = null;
		Token tokenTmp = null;
		z = containsStyle(token, graphicControlType, error, guiWd2UnsupportedLog);
		if (z) {
			word = token.getWord().toUpperCase();
			if (negate == true) {
				controlStyles.add("!" + word);
			} else {
				controlStyles.add(word);
			}
			// Re-checks tab style conflicts after every addition, so the order in which
			// conflicting styles appear does not matter.
			checktabcontrolstyle();
			tokenTmp = remgetToken(token);
		} 
		
		return z;
	}
	
	/**
	 * Tests whether token's uppercased word is a style of the given control type; the -wd2 style
	 * warning is printed first, whatever the outcome.
	 */
	static boolean containsStyle(Token token, int graphicControlType, Errors error,
		boolean guiWd2UnsupportedLog) {
		String tokenWord = token.getWord().toUpperCase();
		checkControlStyle(tokenWord, token, 
			graphicControlType, error, guiWd2UnsupportedLog);
		
		switch (graphicControlType) {
		case 1:
			if (globalStyleWords.contains(tokenWord) || labelStyleWords.contains(tokenWord))
				return true;
			break;
		case 2:
			if (globalStyleWords.contains(tokenWord) || entryFieldStyleWords.contains(tokenWord))
				return true;
			break;
		case 3:
			if (globalStyleWords.contains(tokenWord) || pushButtonStyleWords.contains(tokenWord))
				return true;
			break;
		case 4:
			if (globalStyleWords.contains(tokenWord) || checkBoxStyleWords.contains(tokenWord))
				return true;
			break;
		case 5:
			if (globalStyleWords.contains(tokenWord) || radioButtonStyleWords.contains(tokenWord))
				return true;
			break;
		case 6:
			if (globalStyleWords.contains(tokenWord) || scrollBarStyleWords.contains(tokenWord))
				return true;
			break;
		case 7:
			if (globalStyleWords.contains(tokenWord) || listBoxStyleWords.contains(tokenWord))
				return true;
			break;
		case 8:
			// STATIC-LIST warns as unsupported but is still accepted, since it is in
			// comboBoxStyleWords.
			if (tokenWord.equals("STATIC-LIST"))
				error.print(E_UNSUPPORTED_FEATURE, S_WARNING, token, "STATIC-LIST combo-box style");
			if (globalStyleWords.contains(tokenWord) || comboBoxStyleWords.contains(tokenWord))
				return true;
			break;
		case 9:
			if (globalStyleWords.contains(tokenWord) || frameStyleWords.contains(tokenWord))
				return true;
			break;
		case 10:
			// These four tab styles warn as unsupported but are still accepted through
			// tabStyleWords.
			if (tokenWord.equals("HOT-TRACK")) {
				error.print(E_UNSUPPORTED_FEATURE, S_WARNING, token, "HOT-TRACK tab control style");
			} else if (tokenWord.equals("NO-DIVIDERS")) {
				error.print(E_UNSUPPORTED_FEATURE, S_WARNING, token, "NO-DIVIDERS tab control style");
			} else if (tokenWord.equals("FIXED-WIDTH")) {
				error.print(E_UNSUPPORTED_FEATURE, S_WARNING, token, "FIXED-WIDTH tab control style");
			} else if (tokenWord.equals("NO-FOCUS")) {
				error.print(E_UNSUPPORTED_FEATURE, S_WARNING, token, "NO-FOCUS tab control style");
			}
			
			if (globalStyleWords.contains(tokenWord) || tabStyleWords.contains(tokenWord))
				return true;
			break;
		case 11:
			if (globalStyleWords.contains(tokenWord) || barStyleWords.contains(tokenWord))
				return true;
			break;
		case 12:
			if (globalStyleWords.contains(tokenWord) || gridStyleWords.contains(tokenWord))
				return true;
			break;
		// A bitmap accepts only the global style words.
		case 13:
			if (globalStyleWords.contains(tokenWord))
				return true;
			break;
		case 14:
			if (globalStyleWords.contains(tokenWord) || treeStyleWords.contains(tokenWord))
				return true;
			break;
		case 15:
			if (globalStyleWords.contains(tokenWord) || webBrowserStyleWords.contains(tokenWord))
				return true;
			break;
		case 17:
			if (globalStyleWords.contains(tokenWord) || statusBarStyleWords.contains(tokenWord))
				return true;
			break;
		case 18:
			if (globalStyleWords.contains(tokenWord) || sliderStyleWords.contains(tokenWord))
				return true;
			break;
		case 19:
			if (globalStyleWords.contains(tokenWord) || javaBeanStyleWords.contains(tokenWord))
				return true;
			break;
		case 20:
			if (globalStyleWords.contains(tokenWord) || dateEntryStyleWords.contains(tokenWord))
				return true;
			break;
		case 21:
			if (globalStyleWords.contains(tokenWord) || ribbonStyleWords.contains(tokenWord))
				return true;
			break;
		case 22:
			if (globalStyleWords.contains(tokenWord) || scrollPaneStyleWords.contains(tokenWord))
				return true;
			break;
		case 23:
			if (globalStyleWords.contains(tokenWord) || iwcPanelStyleWords.contains(tokenWord))
				return true;
		    break;
        case 24:
            if (globalStyleWords.contains(tokenWord) || chipsBoxStyleWords.contains(tokenWord))
                return true;
            break;
        case 25:
            if (globalStyleWords.contains(tokenWord) || splitPaneStyleWords.contains(tokenWord))
                return true;
            break;
		}
		// Types without a case, such as 16 and -1, accept no styles at all.
		return false;
	}
	
 	/**
 	 * Handles one attribute token after a control: a style, a special property, 3-D, or anything
 	 * the ScreenAttribute accepts; a string literal becomes the title if none is set. Returns
 	 * false to tell loadGUIControl to stop.
 	 */
 	public boolean tokenIsAttrScreen(Token tk, TokenManager tm) throws GeneralErrorException, EndOfProgramException {
		boolean rts = true;
		this.tm = tm;
		
		// NOT before a style removes it, and that form is only accepted for MODIFY statements;
		// elsewhere NOT ends the attribute list.
		if (tk.getToknum() == NOT) {  // Si e' vecchia sintassi 
			if (kind != ScreenAttribute.K_MODIFY) {
				return false;
			}
			Token t = this.tm.getToken();
			// WITH after NOT is optional and skipped.
			if (t !=null && t.getToknum() == WITH) {
				t = this.tm.getToken();
			}
			// Records the style as "!WORD" when it is one; otherwise the peeked token is pushed
			// back and NOT is left for the caller.
			if (isControlStyle(t,true)){
				this.tm.ungetToken();
			} else {
				this.tm.ungetToken();
				return false;
			}
			// The unget and remgetToken reposition the stream after the lookahead reads above; the
			// count matters because loadGUIControl also ungets once after each call.
			this.tm.ungetToken();
			remgetToken(this.tm.getToken());
			return true;
		}
		// A leading WITH is skipped so the following word is examined.
		if(tk!=null && tk.getToknum()==WITH){
			tk = this.tm.getToken();
		}
		// Style words are tried before properties; a word in both lists is therefore always taken
		// as a style.
		if (isControlStyle(tk,false)) {
		    // e' controllo style
		} else if (!isGlobalGroupProperty(tk) && 
				   isSpecialProperties(tk) ) {
		    // special properties
		} else if (is3D(tk))
		    // "With 3-D" 
		{
		} else if (!sa.tokenIsAttrScreen(tk,tm,keyWord,graphicControlType)) {
			// A string literal the ScreenAttribute does not take becomes the title only while no
			// title is set; a second literal ends the attribute list.
			if (!sa.haveTitle() && tk.getToknum() == STR_LITERAL) {
				sa.setTitle(tk);
				remgetToken(tk);
			} else {
				rts = false;
			}
		}
		return rts;
	}
 	
	/**
	 * Informa se tk e' una proprieta' valida indipendentemente dal tipo di controllo
	 */
	private boolean isGlobalGroupProperty(Token tk) {
		// True only while no control type is set and the word, as written, is a global property;
		// the lists hold uppercase words, so the test is case-sensitive.
		return getGraphicControlType() < 0 && 
			   (globalPropertyWords.contains(tk.getWord()));
	}
 	
 	/**
 	 * When t is a name and no title is set yet, parses it as the title variable; returns whether
 	 * it did.
 	 */
 	public boolean tokenIsTitleVar(TokenManager tm, Token t) throws GeneralErrorException, EndOfProgramException {
		boolean isTitleVar = false;
		if (t != null) {
			switch (t.getToknum()) {
			case USERNAME:
				if (!sa.haveTitle()) {
					sa.setTitle(localVariableNameGet()); 
					remgetToken(t);
					isTitleVar = true;
					// Pushes one token back after the title variable has been parsed and moved
					// past.
					tm.ungetToken();
				}
				
				break;
				default:
					break;							
			}
		}
		return isTitleVar;
	}
 	
 	/**
 	 * Reads one token; if it is a style, property, 3-D or screen attribute, it is pushed back,
 	 * otherwise it is tried as a title variable and pushed back when that fails. The probes record
 	 * any style or property they match.
 	 */
 	public boolean tokenIsTitleVar(TokenManager tm) throws GeneralErrorException, EndOfProgramException {
 		this.tm = tm;
		boolean isTitleVar = false;
	    Token t = null;

		t = this.tm.getToken();
		if(t!=null){
		     if (isControlStyle(t,false) 
		         || isSpecialProperties(t) || is3D(t)
			     || sa.allTokenIsAttrScreen(t,tm,keyWord,graphicControlType,false)) {
		         tm.ungetToken();
		     }else{
		        if (!tokenIsTitleVar(tm,t)){
			       tm.ungetToken();
		        }
		     }
		}
		return isTitleVar;
	}
	
	/**
	 * Runs after parsing: checks every stored expression and prints warnings for property
	 * combinations the control type ignores, then passes on to the ScreenAttribute's own check.
	 * Only warnings are printed here; errors come from the expression checks.
	 */
	void check(Verb v) throws GeneralErrorException {
		HashSet<String> h = new HashSet<String>();
		for (int i=0; i<controlProperties.size(); i++) {
			// Keys are collected uppercased into a set, so the tests below ignore duplicates and
			// case; a VariableName or Token key contributes its toString text.
			h.add(controlProperties.getKey(i).toString().toUpperCase());
			// Si controlla che gli elementi delle properties abbiano le espressioni corrette
			PropElementValue[] vals = this.controlProperties.getValue(i);
			for (int j=0; j<vals.length; j++) {
				Expression expr;
				if ((expr = vals[j].getExpression()) != null) {
					expr.check();
				}
			}
		}
		
		// DRAG-MODE draws a warning on the listed control types, for example frame (9) and tab
		// (10).
		if (h.contains("DRAG-MODE")) {
			switch (graphicControlType) {
			case 6 :
			case 9 :
			case 10 :
			case 11 :
			case 15 :
			case 17 :
			case 18 :
			case 19 :
			case 21 :
			case 22 :
			case 23 :
			case 24 :
			case 25 :
				error.print(W_DRAG_MODE_IGNORED, S_WARNING, name, null);
				break;
			default :
				break;
			}
		}

		// Background bitmap and gradient properties together draw a gradient-ignored warning on
		// list box, tab, ribbon, scroll pane and split pane.
		switch (graphicControlType) {
		case 7:
		case 10:
		case 21:
		case 22:
		case 25:
			if ((h.contains("BACKGROUND-BITMAP-HANDLE") || h.contains("BACKGROUND-BITMAP-SCALE"))
					&&(h.contains("GRADIENT-ORIENTATION") || h.contains("GRADIENT-COLOR-1") 
					|| h.contains("GRADIENT-COLOR-2"))) {
				error.print(W_GRADIENT_IGNORED, S_WARNING, name, null);
			}
		break;
		// On a frame, a fill color set alongside gradient or background bitmap properties warns
		// about those; without a fill color the bitmap-versus-gradient test applies as for the
		// types above.
		case 9:
			if (h.contains("FILL-COLOR") || h.contains("FILL-COLOR2")) {
				if (h.contains("GRADIENT-ORIENTATION") || h.contains("GRADIENT-COLOR-1") 
						|| h.contains("GRADIENT-COLOR-2")) {
					error.print(W_GRADIENT_IGNORED, S_WARNING, name, null);
			}
				if (h.contains("BACKGROUND-BITMAP-HANDLE") || h.contains("BACKGROUND-BITMAP-SCALE")) {
					error.print(W_BACKGROUND_BITMAP_IGNORED, S_WARNING, name, null);
				}
				break;
			}
			if ((h.contains("BACKGROUND-BITMAP-HANDLE") || h.contains("BACKGROUND-BITMAP-SCALE"))
					&&(h.contains("GRADIENT-ORIENTATION") || h.contains("GRADIENT-COLOR-1") 
					|| h.contains("GRADIENT-COLOR-2"))) {
				error.print(W_GRADIENT_IGNORED, S_WARNING, name, null);
			}
			break;
		// A tree view with TABLE-VIEW warns about SELECTION-MODE and then stops, so the gradient,
		// bitmap and drag warnings are only checked when SELECTION-MODE is absent.
		case 14:
			if (this.controlStyles.contains("TABLE-VIEW")) {
				if (h.contains("SELECTION-MODE")) {
					error.print(W_SELECTION_MODE_IGNORED, S_WARNING, name, null);
					break;
				}
				if (h.contains("GRADIENT-ORIENTATION") || h.contains("GRADIENT-COLOR-1") 
						|| h.contains("GRADIENT-COLOR-2")) {
					error.print(W_GRADIENT_IGNORED, S_WARNING, name, null);
				}
				if (h.contains("BACKGROUND-BITMAP-HANDLE") || h.contains("BACKGROUND-BITMAP-SCALE")) {
					error.print(W_BACKGROUND_BITMAP_IGNORED, S_WARNING, name, null);
				}
				if (h.contains("DRAG-MODE")) {
					error.print(W_DRAG_MODE_IGNORED_ON_TREE_TABLE, S_WARNING, name, null);
				}
			} else {
				if ((h.contains("BACKGROUND-BITMAP-HANDLE") || h.contains("BACKGROUND-BITMAP-SCALE"))
					&&(h.contains("GRADIENT-ORIENTATION") || h.contains("GRADIENT-COLOR-1") 
					   || h.contains("GRADIENT-COLOR-2"))) {
					error.print(W_GRADIENT_IGNORED, S_WARNING, name, null);
				}
			}
			break;
		// A java bean without CLSID warns when there is no verb or the verb is a Display.
		case 19:	
		    if ((v == null || v instanceof Display ) && !h.contains("CLSID")) {
				error.print(W_MISSING_CLSID, S_WARNING, name, null);
			}
			break;
		default:
			break;
		}
		
		// The ScreenAttribute check is given the verb's grandparent, or null when there is no
		// verb.
		if (this.sa != null) {
			this.sa.check(v != null 
					? v.parent.parent // salta il nodo statement, presente di default se v != nullo 
					: null);
		}
	}

	/**
	 * Builds the factory call that creates the control in generated code. Example: a label named
	 * LBL1 with no declaration gives ScrFactory.getGUILabel("LBL1", (BaseGUIControl)null); types
	 * without a case, such as 16, add no call prefix.
	 */
	public StringBuffer getGraphicalScreenCodeHeader(VariableDeclaration vd, String alternativeName) {
		StringBuffer sb = new StringBuffer();
		switch (this.graphicControlType) {
			case 1:
				sb.append("ScrFactory.getGUILabel(");
				break;
			case 2:
				sb.append("ScrFactory.getGUIEntryField(");
				break;
			case 3:
				sb.append("ScrFactory.getGUIPushButton(");
				break;
			case 4: 
				sb.append("ScrFactory.getGUICheckBox(");
				break;
			case 5:
				sb.append("ScrFactory.getGUIRadioButton(");
				break;
			case 6:
				sb.append("ScrFactory.getGUIScrollBar(");
				break;
			case 7:
				sb.append("ScrFactory.getGUIListBox(");
				break;
			case 8:
				sb.append("ScrFactory.getGUIComboBox(");
				break;
			case 9:
				sb.append("ScrFactory.getGUIFrame(");
				break;
			case 10:
				sb.append("ScrFactory.getGUITab(");
				break;
			case 11:
				sb.append("ScrFactory.getGUIBar(");
				break;
			case 12:
				sb.append("ScrFactory.getGUIGrid(");
				break;
			case 13:
				sb.append("ScrFactory.getGUIBitmap(");
				break;
			case 14:
				sb.append("ScrFactory.getGUITreeView(");
				// The tree view factory receives three status arguments first: the params
				// accessors for a top-level SCREEN control in MS mode, otherwise the compiler's
				// special-name code strings.
				if(pc.optionMS && kind == ScreenAttribute.K_SCREEN && sa!=null && sa.parVds!=null && sa.parVds.getGraphicControlType()==-1){
					sb.append("params.getCrtStatus(), params.getScreenControl(), params.getEventStatus()");
				}else{
					sb.append(pc.getCodeScreenCrtStatusSpecialNames());
					sb.append(pc.getCodeScreenScreenControlSpecialNames());
					sb.append(pc.getCodeScreenEventStatusSpecialNames());
				}
				sb.append(", ");
				break;
			case 15:
				sb.append("ScrFactory.getGUIWebBrowser(");
				break;
			case 17:
				sb.append("ScrFactory.getGUIStatusBar(");
				break;
			case 18:
				sb.append("ScrFactory.getGUISlider(");
				break;
			case 19:
				sb.append("ScrFactory.getGUIJavaBean(");
				break;
			case 20:
				sb.append("ScrFactory.getGUIDateEntry(");
				break;
			case 21:
				sb.append("ScrFactory.getGUIRibbon(");
				break;
			case 22:
				sb.append("ScrFactory.getGUIScrollPane(");
				break;
			case 23:
				sb.append("ScrFactory.getGUIIWCPanel(");
				break;
			case 24:
				sb.append("ScrFactory.getGUIChipsBox(");
				break;
			case 25:
				sb.append("ScrFactory.getGUISplitPane(");
				break;
		}
		// alternativeName replaces the name token's word only when a name token exists; with no
		// name token neither is written.
		if (this.name != null) {
			if (alternativeName != null) {
				sb.append("\"" + alternativeName + "\"");	
			} else {
				sb.append("\"" + this.name.getWord() + "\"");
			}
		}
		// When the declaration itself holds a typed GUI control, the grandparent declaration's
		// unique name is passed as parent; otherwise the declaration's own unique name is used.
		if (vd != null) {
			if (vd instanceof VariableDeclarationScreen 
					&& ((VariableDeclarationScreen)vd).getGuiControl() != null
					&& ((VariableDeclarationScreen)vd).getGuiControl().getGraphicControlType() != -1) {
				VariableDeclaration grandPa = vd.getGrandPa();
				sb.append(", " + grandPa.getDeclUnivoqueName());
			} else {
				sb.append(", " + vd.getDeclUnivoqueName());
			}
		} else {
			sb.append(", (BaseGUIControl)null");
		}
		sb.append(")");
		return sb;
	}

	/**
	 * Emits one call per recorded style, appended to a chain of method calls. Example: with
	 * methodName ".set" and styles {"3-D", "!NO-BOX"} it gives .setStyle("3-D") and
	 * .setUnsetStyle("NO-BOX") in set order.
	 */
	public StringBuffer getControlStyleScreenCodeTail(String methodName) {
		StringBuffer tail = new StringBuffer();
		// A bitmap being created with .set always gets USE-NOTIFY-MOUSE before its own styles.
		if (methodName.equalsIgnoreCase(".set") && this.graphicControlType == 13) {
			tail.append(".setStyle(\"USE-NOTIFY-MOUSE\")");
		}
		for (String rawString: this.controlStyles) {
			// un "!" iniziale indica uno stile da togliere
			if (rawString.charAt(0) == '!') { 
				String remainString = rawString.substring(1);
				tail.append(methodName + "UnsetStyle(\"" + remainString + "\")");
			} else {
					tail.append(methodName + "Style(\"" + rawString + "\")");
			}
		}
		return tail;
	}

	public StringBuffer getGraphicalScreenCodeTail(Token methodNameToken, String methodName) {
		return getGraphicalScreenCodeTail(methodNameToken, methodName, true);
	}
	
	public StringBuffer getGraphicalScreenCodeTail(Token methodNameToken, String methodName, boolean endVariableKey) {
		return getGraphicalScreenCodeTail(methodNameToken, methodName, endVariableKey, false);
	}

	public StringBuffer getGraphicalScreenCodeTail(Token methodNameToken, String methodName,
			boolean endVariableKey, boolean callFromScrlist) {
		return getGraphicalScreenCodeTail(methodNameToken, methodName, endVariableKey, 
				callFromScrlist, false);
	}
	/**
	 * Emits the attribute code followed by the property calls for each stored entry: an optional
	 * PropLength, an optional PropGiving, then one Prop call per value. String keys are quoted and
	 * get -RGB when their value carries the RGB flag.
	 */
	public StringBuffer getGraphicalScreenCodeTail(Token methodNameToken, String methodName,
			boolean endVariableKey, boolean callFromScrlist, boolean callFromScreenSet) {
		StringBuffer text = new StringBuffer();
		// A grid created with .set gets DECIMAL-POINT-IS-COMMA first when the token manager
		// reports that option as "true".
		if (methodName.equalsIgnoreCase(".set") && this.graphicControlType == 12
				 && this.tm.getDecimalPointIsComma().equals("true")) {
			text.append(".setStyle(\"DECIMAL-POINT-IS-COMMA\")");
		}				
		// Screen attribute code always comes before the property calls.
		text.append(this.sa.getGraphicalScreenAttributeCode(methodNameToken, methodName, methodName, 
				endVariableKey, callFromScrlist, callFromScreenSet));
		for (int i=0; i < this.controlProperties.size(); i++) {
			Object keyLit = this.controlProperties.getKey(i);
			PropElementValue[] values = this.controlProperties.getValue(i);
			Object varLength = this.controlProperties.getVarLength(i);
			Object varGiving = this.controlProperties.getVarGiving(i);
			String tk = null;
			String keyText = null;
			// keyText carries -RGB when the first value is RGB and is used for PropLength and
			// PropGiving; tk keeps the unterminated quoted key for building per-value keys.
			if (keyLit instanceof String) {
				keyText = tk = "\"" + ((String)keyLit).toUpperCase();
				if (values.length > 0 && values[0] != null && values[0].isRgb()) {
					keyText+="-RGB";
				}
				keyText+="\"";
			} else if (keyLit instanceof Token) {
				keyText = tk = this.tm.getCodeLiteral((Token)keyLit);
			} else if (keyLit instanceof VariableName) {
				keyText = tk = ((VariableName)keyLit).getCode();
			}
			// A LENGTH value may be a String, a VariableName or a literal Token; each form is
			// emitted differently.
			if (varLength != null) {
				if (varLength instanceof String) {
					text.append(methodName + "PropLength(" + keyText + ", \"" + 
							((String)varLength).toUpperCase() + "\")");										
				} else if (varLength instanceof VariableName) {
					text.append(methodName + "PropLength(" + keyText + ", " + 
						this.sa.printVariableName((VariableName)varLength) + ")");
				} else if (varLength instanceof Token) {
					text.append(methodName + "PropLength(" + keyText + ", " + 
						this.tm.getCodeLiteral((Token)varLength) + ")");
				}
			}
			// GIVING is always a VariableName, emitted through the ScreenAttribute's printer.
			if (varGiving != null) {
				text.append(methodName + "PropGiving(" + keyText + ", " + 
						this.sa.printVariableName((VariableName)varGiving) + ")");
			}
			// Each value gets its own key: for String keys -RGB follows that value's flag, so one
			// list may mix "X" and "X-RGB"; Token and VariableName keys are used unchanged.
			for (int j=0; j < values.length; j++) {
				String keyWithRGB = keyText;
				if (keyLit instanceof String) {
					if (values[j].isRgb()) {
						keyWithRGB = tk+"-RGB\"";
					} else {
						keyWithRGB = tk+"\"";
					}
					
				}
				text.append(methodName + "Prop(");
			 	// ACTION set through .set or .modify gets the three status arguments and a null
			 	// before the key, chosen the same way as for the tree view factory.
			 	if ((methodName.equalsIgnoreCase(".set") || methodName.equalsIgnoreCase(".modify")) && keyWithRGB.equalsIgnoreCase("\"ACTION\"")) {
			 		if(pc.optionMS  && kind == ScreenAttribute.K_SCREEN && sa!=null && sa.parVds!=null && sa.parVds.getGraphicControlType()==-1){
			 			text.append("params.getCrtStatus(), params.getScreenControl(), params.getEventStatus()");
			 		}else{
			 			text.append(pc.getCodeScreenCrtStatusSpecialNames());
			 			text.append(pc.getCodeScreenScreenControlSpecialNames());
			 			text.append(pc.getCodeScreenEventStatusSpecialNames());
			 		}
		 			
					text.append(", null, ");
				}
				text.append(keyWithRGB + ", ");
				Token t = null;
				VariableName vn = null;
				Expression ex = null;
				if ((t = values[j].getToken()) != null) {
					text.append(this.tm.getCodeLiteral(t));
				} else if ((vn = values[j].getVariableName()) != null) {
					text.append(this.sa.printVariableName(vn));
				} else if ((ex = values[j].getExpression()) != null) {
					// Expression values are emitted as their int value wrapped as a numeric
					// object: Num.get in MS mode, Factory.getNumLiteral otherwise.
					if(pc.optionMS) {
						text.append("Num.get(" + ex.getCode() + ".intValue())");
					} else {
						text.append("Factory.getNumLiteral((long)(" + ex.getCode() + ".intValue()), 18, 0, false)");
					}
				}
				// The MULTIPLE or TABLE word, when present, is appended as a quoted last argument
				// to each value's call.
				Object tabMul = this.controlProperties.getTabMul(i);
				if (tabMul != null) {
					text.append(" ," + "\"" + ((String)tabMul).toUpperCase() + "\"");
				}
				text.append(")");
			}
		}		
		
		return text;
	}

    /**
     * Returns the runtime type name for this control, "GUI" plus a suffix such as GUIGrid for 12.
     * With no control type the ScreenAttribute's header type is returned without the prefix; other
     * unlisted types, such as 16, get "GUI" followed by that header type.
     */
    String getScreenCodeType(Token name, char[] header, int offset,
            boolean screenSection) {
        StringBuffer sb = new StringBuffer();
        if (graphicControlType != -1) {
            sb.append("GUI");
        }
        switch (graphicControlType) {
            case 1:
                sb.append("Label");
                break;
            case 2:
                sb.append("EntryField");
                break;
            case 3:
                sb.append("PushButton");
                break;
            case 4:
                sb.append("CheckBox");
                break;
            case 5:
                sb.append("RadioButton");
                break;
            case 6:
                sb.append("ScrollBar");
                break;
            case 7:
                sb.append("ListBox");
                break;
            case 8:
                sb.append("ComboBox");
                break;
            case 9:
                sb.append("Frame");
                break;
            case 10:
                sb.append("Tab");
                break;
            case 11:
                sb.append("Bar");
                break;
            case 12:
                sb.append("Grid");
                break;
            case 13:
                sb.append("Bitmap");
                break;
            case 14:
                sb.append("TreeView");
                break;
            case 15:
                sb.append("WebBrowser");
                break;
            case 17:
                sb.append("StatusBar");
                break;
            case 18:
                sb.append("Slider");
                break;
            case 19:
                sb.append("JavaBean");
                break;
            case 20:
                sb.append("DateEntry");
                break;
            case 21:
                sb.append("Ribbon");
                break;
            case 22:
                sb.append("ScrollPane");
                break;
            case 23:
                sb.append("IWCPanel");
                break;
            case 24:
                sb.append("ChipsBox");
                break;
            case 25:
                sb.append("SplitPane");
                break;
            default:
                sb.append(sa.getScreenAttributeCodeHeaderType(header, offset,
                        screenSection));
                break;
        }
        return sb.toString();
    }

    /**
     * <pre>
     * This method returns true if the control has a PROCEDURE AFTER set.
     * </pre>
     */
    public boolean hasProcedureAfter() {
        // True when the ScreenAttribute holds a PROCEDURE AFTER clause.
        return sa.attrAFTER_p1 != null;
    }

    /**
     * <pre>
     * This method returns true if the control has a PROCEDURE BEFORE set.
     * </pre>
     */
    public boolean hasProcedureBefore() {
        return sa.attrBEFORE_p1 != null;
    }

    /**
     * <pre>
     * This method returns true if the control has a PROCEDURE EVENT set.
     * </pre>
     */
    public boolean hasProcedureEvent() {
        return sa.attrEVENT_p1 != null;
    }

    /**
     * <pre>
     * This method returns true if the control has a PROCEDURE EXCEPTION set.
     * </pre>
     */
    public boolean hasProcedureException() {
        return sa.attrEXCEPTION_p1 != null;
    }

    /**
     * <pre>
     * This method sets the title attribute of the screen attribute.
     * @param title is the title token
     * </pre>
     */
    public void setTitle(Token title) {
        // Delegates to the ScreenAttribute, which must exist; there is no null check here.
        sa.setTitle(title);
    }

    /**
     * <pre>
     * This method sets indexX and indexY of the screen attribute, if any
     * </pre>
     */
    public void setIndexXY(int indexX, int indexY) {
        // Skipped silently when there is no ScreenAttribute.
        if (sa != null) {
            sa.setIndexXY(indexX, indexY);
        }
    }

    /**
     * <pre>
     * This private method checks if the control is an unsupported WD2 control
     * and prints a warning if it is
     * </pre>
     *
     * @param uw_token
     *            is the token the message refers to
     */
    private void checkControlType(Token uw_token) {
        // Under -wd2, warns for control types listed here, including -1; getGCN returns an empty
        // name for ids with no controlIds entry, such as -1.
        if (guiWd2UnsupportedLog) {
            switch (graphicControlType) {
                case -1:
                case 6:
                case 15:
                case 16:
                case 17:
                case 18:
                    error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, uw_token,
                            getGCN(graphicControlType) + " control");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * <pre>
     * This method checks if the style is an unsupported WD2 style
     * </pre>
     *
     * @param word_style_upper
     *            is the style
     * @param uw_token
     *            is the token the message refers to
     * @param control_type
     *            is the graphic control type
     * @param error
     *            receives the message
     * @param guiWd2UnsupportedLog
     *            enables the check
     */
    static void checkControlStyle(String word_style_upper, Token uw_token,
            int control_type, Errors error, boolean guiWd2UnsupportedLog) {
        // Sets warning when the style is globally unsupported or unsupported for control_type,
        // then prints at most one warning naming the word and the control.
        boolean warning = false;
        if (guiWd2UnsupportedLog) {
            if (globalUnsupportedWD2StyleWords
                    .contains(word_style_upper)) {
                warning = true;
            }
            switch (control_type) {
                case 1:
                    if (labelUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 2:
                    if (entryFieldUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 3:
                    if (pushButtonUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 4:
                    if (checkBoxUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 5:
                    if (radioButtonUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 6:
                    break;
                case 7:
                    if (listBoxUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 8:
                    if (comboBoxUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 9:
                    if (frameUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 10:
                // Ribbon (21) shares the tab list of unsupported styles.
                case 21:
                    if (tabUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 11:
                    if (barUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;    
                case 12:
                    if (gridUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 14:
                    if (treeUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 19:
                    if (javaBeanUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 20:
                    if (dateEntryUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 24:
                    if (chipsBoxUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                default:
                    break;
            }
            // Example: under -wd2, FLAT on a check box prints one warning even though both the
            // global and the check box lists contain it.
            if (warning) {
                error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, uw_token,
                        uw_token.getWord().toUpperCase() + " in "
                                + getGCN(control_type) + " control");
            }
        }
    }

    /**
     * <pre>
     * This method checks if the property is an unsupported WD2 property,
     * or, when the WD2 check is off, an unsupported web browser property
     * </pre>
     *
     * @param word_property_upper
     *            is the property
     * @param uw_token
     *            is the token the message refers to
     * @param control_type
     *            is the graphic control type
     * @param error
     *            receives the message
     * @param guiWd2UnsupportedLog
     *            enables the WD2 check
     */
    static void checkControlProperty(String word_property_upper, Token uw_token,
            int control_type, Errors error, boolean guiWd2UnsupportedLog) {
        // Same pattern as checkControlStyle for properties; when -wd2 is off, only unsupported web
        // browser properties are reported, as E_UNSUPPORTED_FEATURE.
        boolean warning = false;
        if (guiWd2UnsupportedLog) {
            if (globalUnsupportedWD2PropertiesWords
                    .contains(word_property_upper)) {
                warning = true;
            }
            switch (control_type) {
                case 1:
                    if (labelUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 13:
                    if (bitmapUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 2:
                    if (entryFieldUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 3:
                    if (pushButtonUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 4:
                    if (checkBoxUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 5:
                    if (radioButtonUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 6:
                    break;
                case 7:
                    if (listBoxUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 8:
                    if (comboBoxUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 9:
                    if (frameUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 10:
                // Ribbon (21) shares the tab list of unsupported properties.
                case 21:
                    if (tabUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 12:
                    if (gridUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 14:
                    if (treeUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 19:
                    if (javaBeanUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 20:
                    if (dateEntryUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 24:
                    if (chipsBoxUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                default:
                    break;
            }
            if (warning) {
                error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, uw_token,
                        uw_token.getWord().toUpperCase() + " in "
                                + getGCN(control_type) + " control");
            }
        } else {
            // This branch runs only when -wd2 is off, so with -wd2 on these web browser words are
            // not reported at all.
            if (control_type == 15) {
                if (webBrowserUnsupportedPropertiesWords
                        .contains(word_property_upper)) {
                    error.print(
                            E_UNSUPPORTED_FEATURE,
                            S_WARNING,
                            uw_token,
                            uw_token.getWord().toUpperCase() + " in "
                                    + getGCN(control_type) + " control");
                }
            }
        }
    }

    /**
     * <pre>
     * This method gets screen attribute
     * </pre>
     */    
    @Override
    public ScreenAttribute getSa() {
        return sa;
    }

    /**
     * <pre>
     * This method gets control style vector
     * </pre>
     */
    @Override
    public Vector<String> getControlStyles() {
        // Returns a new Vector built from the set, so changes to it do not reach controlStyles;
        // negated styles keep their leading "!".
        return new Vector<String>(controlStyles);
    }

    /**
     * <pre>
     * This method gets control properties list
     * </pre>
     */
    @Override
    public PropElementList getControlProperties() {
        // Returns the live list; entries added to it appear in later code generation.
        return controlProperties;
    }    

    /**
     * <pre>
     * This static method gets graphic control type. Implemented by using a static map.
     * </pre>
     *
     * @param controlName
     *            is the name of the control
     * @return controlType, or -1 if the name is unknown
     */
    static int getGCT(String controlName) {
        // Unknown names yield -1, the same value graphicControlType holds when no control was
        // recognised.
        Integer controlType = controlIds.get(controlName);
        return controlType != null ? controlType.intValue() : -1;
    }

    /**
     * <pre>
     * This static method gets graphic control name. Implemented by using a static map.
     * </pre>
     *
     * @param controlType
     *            is the type of the control
     * @return controlName, or an empty string if the type is unknown
     */
    static String getGCN(int controlType) {
        // Unknown ids yield an empty string, so warning text then reads just " control".
        String controlName = controlNames.get(controlType);
        return controlName != null ? controlName : "";
    }

    /**
     * On a tab control (10), NO-BOX or BUTTONS combined with ACCORDION or ALLOW-CONTAINER prints
     * W_NO_BOX_IGNORED and drops NO-BOX and BUTTONS. Negated entries such as "!NO-BOX" are neither
     * tested nor removed.
     */
    void checktabcontrolstyle() {
        // Controlla che un tab fisico non abbia bottoni o accordion
        if (graphicControlType == 10) {
            if ((controlStyles.contains("NO-BOX") || controlStyles
                    .contains("BUTTONS"))
                    && (controlStyles.contains("ACCORDION") || controlStyles
                            .contains("ALLOW-CONTAINER"))) {
                error.print(W_NO_BOX_IGNORED, S_WARNING, name, null);
                // rimuovo questi style che sono in conflitto
                controlStyles.remove("NO-BOX");
                controlStyles.remove("BUTTONS");
            }
        }
    }

}
