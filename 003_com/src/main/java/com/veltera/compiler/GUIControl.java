package com.veltera.compiler;

import com.veltera.interfaces.compiler.IGUIControl;
import com.veltera.interfaces.compiler.IPropElementList;
import com.veltera.interfaces.compiler.IPropElementValue;

import java.util.Vector;

/**
 * Holds one parsed GUI control: its keyword and name tokens, its style set and its property list,
 * alongside static word tables shared by all controls.
 */
public class GUIControl implements CobolToken, ControlsType, ErrorsNumbers, IGUIControl {

	private int					toknumValueIS_IN			= 546;
	private java.util.Set<String>	controlStyles;
	private PropElementList		controlProperties;
	private Token				keyWord						= null;
	private Token				name						= null;
	private boolean				guiWd2UnsupportedLog		= false;

	private Pcc					pc;
	private Errors				error;
	private TokenManager		tm;
	ScreenAttribute				sa;

	final short					kind;

	int							graphicControlType			= -1;

	/**
	 * One property entry: a key, its value array and an optional tab multiplier. varLength and
	 * varGiving are attached after construction through the setters.
	 */
	public class PropElement {

		private Object				key;
		private PropElementValue[]	value;
		private Object				tabmul;
		private Object				varLength;
		private Object				varGiving;

		public PropElement(Object key, PropElementValue[] value, Object tabmul) {
			this.key = key;
			this.value = value;
			this.tabmul = tabmul;
		}

		/**
		 * Wraps a single value in a one-element array so both constructors store the same shape.
		 * For example, one value v gives getValue().length == 1 and getValue()[0] == v.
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
	 * Each constructor fills exactly one of the variable name, token and expression, leaving the
	 * other two null. Callers tell the kind of value apart by which getter returns non-null.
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
	 * Ordered list of property elements, read back by position rather than by key.
	 */
	public class PropElementList implements IPropElementList {

		private Vector<PropElement>	propList	= new Vector<PropElement>();

		public PropElementList() {
		}

		/**
		 * Appends without checking for an existing key, so a repeated property is stored twice.
		 * Indexes follow the order of the put calls: the first put is index 0.
		 */
		public void put(PropElement propElement) {
			propList.addElement(propElement);
		}

		/**
		 * Any lookup failure is caught and turned into null, including an index below 0 or at or
		 * past size(). A caller therefore cannot tell an out-of-range index from an element whose
		 * key is null. The other indexed getters below behave the same way.
		 */
		public Object getKey(int index) {
			try {
				PropElement el = (PropElement) propList.elementAt(index);
				return el.getKey();
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * For a valid index this returns whatever array the element was built with, not a copy.
		 * Changes made to it are seen by every later reader.
		 */
		public PropElementValue[] getValue(int index) {
			try {
				PropElement el = (PropElement) propList.elementAt(index);
				return el.getValue();
			} catch (Exception e) {
				return null;
			}
		}

		public Object getTabMul(int index) {
			try {
				PropElement el = (PropElement) propList.elementAt(index);
				return el.getTabmul();
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * Neither PropElement constructor sets varGiving or varLength. For a valid index these
		 * getters return null until the matching setter has been called on that element.
		 */
		public Object getVarGiving(int index) {
			try {
				PropElement el = (PropElement) propList.elementAt(index);
				return el.getVarGiving();
			} catch (Exception e) {
				return null;
			}

		}

		public Object getVarLength(int index) {
			try {
				PropElement el = (PropElement) propList.elementAt(index);
				return el.getVarLength();
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * This is the exclusive upper bound for the indexed getters. With no put calls it is 0,
		 * and every indexed getter returns null.
		 */
		public int size() {
			return propList.size();
		}
	}

	/**
	 * These two maps are lookups in opposite directions, name to id and id to name. Adding an
	 * entry to one without the other leaves the reverse lookup returning null.
	 */
	public static final java.util.HashMap<String, Integer>	controlIds			= new java.util.HashMap<String, Integer>();
	public static final java.util.HashMap<Integer, String>	controlNames		= new java.util.HashMap<Integer, String>();
	private static final java.util.HashSet<String>			eisWords			= new java.util.HashSet<String>();

	/**
	 * All word tables below are static and mutable, so every GUIControl instance and every caller
	 * shares the same contents. A word added anywhere is seen by all controls.
	 */
	public static final java.util.HashSet<String>			globalStyleWords	= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			globalPropertyWords	= new java.util.HashSet<String>();

	public static final java.util.HashSet<String>			globalUnsupportedWD2StyleWords      		= new java.util.HashSet<String>();
	public static final java.util.HashSet<String>			globalUnsupportedWD2PropertiesWords 		= new java.util.HashSet<String>();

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
	 * Maps a property word to an int array; get returns null for a word that is not present.
	 */
	public static final java.util.HashMap<String, int[]>	rgbSpecialProperties						= new java.util.HashMap<String, int[]>();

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
	public static final java.util.HashSet<String>			webBrowserUnsupportedPropertiesWords      	= new java.util.HashSet<String>();
	
	/**
	 * Group property names are kept as constants so every comparison uses the same spelling.
	 */
	public static final String tabgroupProp 	 = "TAB-GROUP";
	public static final String tabgroupvalueProp = "TAB-GROUP-VALUE";
	public static final String scrollgroupProp   = "SCROLL-GROUP";
	public static final String splitgroupProp   = "SPLIT-GROUP";
	public static final String splitgroupareaProp = "SPLIT-GROUP-AREA";
	
	public static final java.util.Set<String>	windowPropertyNames			= new java.util.HashSet<String>();

}
