package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

public abstract class BaseGUIControl implements Constants, ControlTypeNumbers, Navigable, Handle, RuntimeErrorsNumbers,
		Cloneable
{
	private int index1inoccurs = -1;
	private int index2inoccurs = -1;
	private int[] indexOccurs  = null;

	private boolean free = true;
	private Thread freeth = null;

	private int sendparenttoolbarID;

	private long sendstyleset, sendstyleunset;

	/**
	 * Keeps two parallel lists: the value list at position i in propValues belongs to the name at
	 * position i in propNames. Every insert and remove must touch both lists at the same index, or
	 * later lookups return another name's values.
	 */
	public class PropElementList
	{
		LinkedList propNames;
		LinkedList propValues;

		public PropElementList() {
			propNames = new LinkedList();
			propValues = new LinkedList();
		}
		
		public LinkedList getPropListNames() {
			return propNames;
		}

		/**
		 * Only call this for a name already in the list. Otherwise indexOf gives -1 and
		 * LinkedList.get(-1) throws IndexOutOfBoundsException.
		 */
		public LinkedList getPropListValues(Object propName) {
			return (LinkedList)propValues.get(propNames.indexOf(propName));
		}

		/**
		 * Same as add, except that a new name goes to the front of both lists and the element goes
		 * to the front of its value list.
		 */
		public void addFirst(Object propName, PropElement el) {
			Object tempPropName = propName;
			if(propNames.contains(propName)) {
				// Only MODIFY elements are renamed. Any other element with a name already in use
				// is added to that name's existing value list.
				if(el.getOpTim() == MODIFY_TIME) {
					// a repeated MODIFY gets its own unique name
					String key = getKeyPropStr(el.getKey());
					if(key != null) {
						// For a key string "K" the names tried are "K-MODIFY", then "K-MODIFY-0",
						// "K-MODIFY-1", and so on, until one is not yet in the list.
						key += "-MODIFY";
						tempPropName = key;
					}
					int loopid = 0;
					while(propNames.contains(tempPropName)) {
						tempPropName = key + "-" + (Integer.valueOf(loopid++)).toString();
					}
				}
			}				
			LinkedList values;
			if(!propNames.contains(tempPropName)) {
				values = new LinkedList();
				propNames.addFirst(tempPropName);
				propValues.addFirst(values);
			} else {
				values = getPropListValues(tempPropName);
			}
			values.addFirst(el);
		}
			
		/**
		 * Adds a name that is not yet present to the end of both lists. Otherwise the element goes
		 * to the end of that name's value list.
		 */
		public void add(Object propName, PropElement el) {
			Object tempPropName = propName;
			if(propNames.contains(propName)) {
				if(el.getOpTim() == MODIFY_TIME) {
					String key = getKeyPropStr(el.getKey());
					if(key != null) {
						key += "-MODIFY";
						tempPropName = key;
					}
					int loopid = 0;
					while(propNames.contains(tempPropName)) {
						tempPropName = key + "-" + (Integer.valueOf(loopid++)).toString();
					}
				}
			}
			LinkedList values;
			if(!propNames.contains(tempPropName)) {
				values = new LinkedList();
				propNames.addLast(tempPropName);
				propValues.addLast(values);
			} else {
				values = getPropListValues(tempPropName);
			}
			values.addLast(el);
		}
		
		/**
		 * Unlike the PropElement overloads, this one never renames: every object added under the
		 * same name goes into one value list.
		 */
		public void add(Integer propName, Object o) {
			Object tempPropName = propName;
			LinkedList values;
			if(!propNames.contains(tempPropName)) {
				values = new LinkedList();
				propNames.addLast(propName);
				propValues.addLast(values);
			} else {
				values = getPropListValues(propName);
			}
			values.addLast(o);
		}
		
		public void debug() {
			ListIterator localIterator1 = propNames.listIterator(0);
			while (localIterator1.hasNext()) {
				Object object = localIterator1.next();
				ListIterator localIterator2 = getPropListValues(object).listIterator(0);
				PropElement propElement = null;
				while (localIterator2.hasNext()) {
					propElement = (PropElement) localIterator2.next();
				}
			}
		}

		/**
		 * Removes every element whose operation time equals time exactly; the times are compared
		 * with ==, not as bit flags. A name is dropped from both lists once its value list is
		 * empty.
		 */
		public void deleteProp(int time) {
			ListIterator localIterator1 = propNames.listIterator(0);
			PropElement propElement = null;
			while (localIterator1.hasNext()) {
				Object object = localIterator1.next();
				// The position is read before the inner loop so propValues can be trimmed at the
				// same index once the name is removed through the outer iterator.
				int index = propNames.indexOf(object);
				ListIterator localIterator2 = getPropListValues(object).listIterator(0);
				while (localIterator2.hasNext()) {
					propElement = (PropElement) localIterator2.next();
					if(propElement.getOpTim() == time) {
						localIterator2.remove();
						// The list can only be empty after its last element is removed, so the
						// inner loop ends right after the name is dropped.
						if(getPropListValues(object).size() == 0) {
							localIterator1.remove();
							propValues.remove(index);
						}
					}
				}
			}
		}

		/**
		 * Does nothing if the name is absent. Every element stored under this name must be a
		 * CobValue, or the cast throws ClassCastException.
		 */
		public void remove(Integer propName) {
			int index = propNames.indexOf(propName);
			if(index >= 0) {
				LinkedList values;
				if ((getPropListValues(propName) != null) && (getPropListValues(propName).size() > 0)) {
					values = getPropListValues(propName);
					ListIterator localIterator = values.listIterator(0);
					while (localIterator.hasNext()) {
						CobValue value = (CobValue) localIterator.next();
						localIterator.remove();
					}
				}
				// Both lists are trimmed at the same index to keep them parallel.
				propNames.remove(index);
				propValues.remove(index);
			}
		}
	}

	/**
	 * One property operation: the time it belongs to (one of the *_TIME constants), its key and
	 * value, and optional length, giving and status variables. The no-argument constructor leaves
	 * opTim at 0, which equals DECLARATION_TIME.
	 */
	protected class PropElement
	{
		private ICobolVar keyS;
		private ICobolVar screenC;
		private ICobolVar eventS;
		private int opTim;
		private Object key;
		private Object value;
		private boolean tabmul;
		private Object length;
		private Object giving;
		private boolean alreadyRead;

		public PropElement(int opTim, Object key, Object value, boolean tabmul, Object length, Object giving) {
			this.opTim = opTim;
			this.key = key;
			this.value = value;
			this.tabmul = tabmul;
			this.length = length;
			this.giving = giving;
		}

		public PropElement(ICobolVar keyStatus, ICobolVar screenCapacity, ICobolVar eventStatus, int opTim, Object key, Object value, boolean tabmul, Object length, Object giving) {
			this(opTim, key, value, tabmul, length, giving);
			this.keyS = keyStatus;
			this.screenC = screenCapacity;
			this.eventS = eventStatus;
		}

		public PropElement(int opTim, Object key, Object value) {
			this(opTim, key, value, false, null, null);
		}

		public PropElement() {}

		public ICobolVar getKS() {
			return keyS;
		}

		public ICobolVar getSC() {
			return screenC;
		}

		public ICobolVar getES() {
			return eventS;
		}

		public Object getKey() {
			return key;
		}

		public Object getValue() {
			return value;
		}

		public boolean getTabMul() {
			return tabmul;
		}
			
		public Object getLength() {
			return length;
		}

		public Object getGiving() {
			return giving;
		}

		public boolean getAlreadyRead() {
			return alreadyRead;
		}

		public void setAlreadyRead(boolean ar) {
			this.alreadyRead = ar;
		}

		public int getOpTim() {
			return opTim;
		}

		public String toString() {
			return "key = " + key + ", value = " + value;
		}

	}
	
	private int sendfont = -1;
	
	private boolean sendborder;

	private int sendforeidx = -1, sendbackidx = -1;

	private boolean sendenabled;

	int sendpopupmenu;

	private String sendtitle;

	static final float DEFAULT_BITMAP_WIDTH  = 16;
	static final float DEFAULT_BITMAP_HEIGHT = 15;

	//use in the propertylist
	static final int DECLARATION_TIME = 0;
	/**
	 * Each nonzero time is a distinct bit (1, 2, 4, 8); DECLARATION_TIME is 0.
	 */
	static final int ACCEPT_TIME      = 1;
	static final int DISPLAY_TIME     = 2;
	static final int INQUIRE_TIME     = 4;
	public static final int MODIFY_TIME     = 8;

	static final int UNIT_DEFAULT     = 0;
	static final int UNIT_PIXEL       = 1;
	static final int UNIT_CELL        = 2;
	/**
	 * CONSTANTS[n] holds the numeric literal n, for n from 0 to 9.
	 */
	static final CobValue[] CONSTANTS = {Factory.getNumLiteral(0L, 1, 0, false),
	  									 Factory.getNumLiteral(1L, 1, 0, false), 
	  									 Factory.getNumLiteral(2L, 1, 0, false), 
										 Factory.getNumLiteral(3L, 1, 0, false),
										 Factory.getNumLiteral(4L, 1, 0, false), 
										 Factory.getNumLiteral(5L, 1, 0, false), 
										 Factory.getNumLiteral(6L, 1, 0, false),
										 Factory.getNumLiteral(7L, 1, 0, false), 
										 Factory.getNumLiteral(8L, 1, 0, false), 
										 Factory.getNumLiteral(9L, 1, 0, false)
										};
	
	protected int controlPeerServerId, 
				  controlPeerServerIdTerminalDisplay, 
				  controlPeerServerIdHG;
	int controlPeerType;
	protected boolean isInputField;
	protected boolean isEventGenerator;
	protected int operationTime;
	private boolean isclone;
	private BaseGUIControl lastClone;
	private BaseGUIControl bgcCloneSource;
	protected PropElementList controlProperties;
	Object lastPropLength;
	Object lastPropGiving;
	//To manage parent-child relationship
	BaseGUIControl parentControl;
	private BaseGUIControl parentControlOrig;
	ICobolVar parentControlCV;
	private int indexInParentControl;
	private Object previousBGC;
	LocLinkedList childGraphics;
	DisplayWindow parentWindow;
	private DisplayToolBar parentToolBar;
	private SubWindow parentSubwindow;
	private BaseGUIControl parentUponCtrl;
	CobolGUIEnvironment statusEnv; //status environment
	private int controlValue;  
	private int screenCntrlVal; //screen control value
	private boolean activeDisplay, activeAccept;
	private boolean border;
	private boolean changeBorder;
	int indexInCobolVar = -1;
	private int index = -1; //index upon parent_control
	
	protected float atLine = -1;
	protected float atColumn = -1;
	private CobValue atLineCV;
	private CobValue atColumnCV;
	private boolean changeAtLine = true, changeAtColumn = true;
	
	boolean initialsizesiszero;
	float sizes;
	private CobValue sizesCV;
	boolean changeSizes;
	private float addsizes;
	private CobValue addsizesCV;
	private float subsizes;
	private CobValue subsizesCV;
	private float csize;
	
	float lines;
	private CobValue linesCV;
	private boolean changeLines;
	private Vector vectAddLines, vectSubLines, vectAddColumns, vectSubColumns;
	private float clines;
	
	String title;
	private CobValue titleCV;
	private int titlePosition = -1;
	private String key;
	private CobValue keyCV;

	ColorCmp color;
	int colorint = -1;
	protected CobValue colorCV;
	private CobValue colorBackgroundCV;
	private CobValue colorForegroundCV;
	private CobValue valueCV;
	private boolean changeValue;
	FontCmp font;
	private CobValue fontCV;
	private CobolGUIMenu menu;
	private CobValue menuCV;
	private int currMenuHdl;
	private ColorCmp video;
	private boolean changeVisible = true;
	private boolean visible = true;
	private CobValue visibleCV;
	private boolean changeEnable;
	private boolean enable = true;
	private CobValue enableCV;
	protected long style;
	private CobValue customDataCV;
	private String customData;
	private long styleType;
	protected CobValue styleTypeCV;
	protected long styleoneset;
	protected boolean styleclear;
	protected long modifystyleoneset;
	protected long modifystyleoneunset;
	protected long styleoneunset;
	protected long savestyleoneset, savestyleoneunset;
	private boolean changeStyle = true;
	private int id;
	private CobValue idCV;
	private int helpId;
	private CobValue helpIdCV;
	private CobValue controlStrCV;
	private String controlStr;
	private boolean controlStrCR;
	
	protected ProcedureObject eventProc;
	private ProcedureObject afterProc;
	private ProcedureObject beforeProc;
	private ProcedureObject exceptionProc;

	//ACCEPT
	protected boolean auto;
	private boolean noEcho;
	private boolean full;
	protected boolean required;
	private boolean zeroFill;
	protected boolean underline;
	protected boolean underlinecolor;
	protected boolean highlight;
	protected boolean lowlight;
	protected boolean backhigh;
	protected boolean backlow;
	protected boolean blink;
	protected boolean blinkcolor;
	private boolean all;
	private CobValue reverseCV;
	private boolean beep;
	boolean temporary;
	boolean permanent;
	private int erase;
	private boolean noTab;
	private boolean prompt;
	private boolean update;
	private int scrollLines;

	//MULTIPLE INST.
	boolean multipleI;
	boolean multipleO;
	boolean multipleOMODIFY;
	protected CobValue cobolComponentI;
	private CobValue saveCCI;
	protected CobValue cobolComponentOMODIFY;
	private CobValue cobolLENGTHComponentI;
	private CobValue cobolLENGTHComponentO;
	private CobValue cobolLENGTHComponentOMODIFY;
	protected CobValue cobolComponentO;
	protected CobValue cobolComponentPicture; 

	//PICTURE
	protected String editPicture;
	private boolean decPointComma;
	
	String name;
	boolean isInToolBar;
	private boolean atColumnInPixel;
	private boolean sizesInPixel;
	private boolean linesInPixel;
	protected boolean sizesInCells, linesInCells, bitmapStyle;
  
	private Vector vectOffsetLine;
	private int indexInVectOffsetLine = -1;
	private Vector vectOffsetCol;
	private int indexInVectOffsetCol = -1;
	private boolean notaddlineattr = true;
	private boolean notaddcolattr = true;
	private float relocAtLine;
	private float relocAtColumn;
	private boolean isControlEditor;
	private BaseGUIControl containerEditor;
	protected String strValue;
	private CobValue handle;
	private boolean changeErase, changeDimension, changeScreenAttribute;
	private int colorforeground, colorbackground;
	private boolean reverse;
	private boolean autoadvancingline, noadvancing;
	protected boolean isInitialized;
	protected boolean isInitializedVisible0;
	protected boolean loadparams;
	protected ParamVector paramCS;
	int numchilderased;
	private String bcolor;
	private String fcolor;

	protected boolean selfActValue;
	protected boolean enabledValue;
	protected boolean visibleValue;
	protected boolean focusableValue;
	private ParamElementLocation sendpParamLocation = null;
	private ParamElementSize sendpParamSize = null;
	private boolean samelocation;
	private boolean samesize;
	private boolean sameall;
	private boolean samevisible;
	private boolean containsTE;
	private boolean containsTES;
	private boolean containsCTRL;
	private boolean containsJB;
	protected String valueout;
	private String valueoutvisible0;
	public String valueaccept;
	protected Vector propwithGiving;
	private String clsentHINT;
	private String clsentPLACEHOLDER;
	protected int clsentLAYOUT_DATA = -1;
	private int clsentSCROLL_GROUP = -1;
	private int clsentTAB_GROUP = -1;
	private int clsentTAB_GROUP_VALUE = -1;
	private Integer atX;
	private Integer atY;
	protected boolean propmustbeload;

	private boolean blankscreencolor;

	private ParamVector paramCSvisible0;
	private ParamVector paramCSvisible0prop;
	protected boolean destroyed;
	protected BaseGUIControl TAcorresponding;
	private float sizesupdated = -1;
	private float linesupdated = -1;
	private float atlineupdated = -1;
	private float atcolumnupdated = -1;
	protected String titleupdated;
	int clsentINFO;
	protected boolean skipnextclicked;
	private int x;
	private int y;
	private int distance;
	private int distanceY;
	protected int excludeeventlist = -1;
	protected boolean haveeventlist;
	private boolean eventlistcontainsMSG_VALIDATE;
	private BaseGUIControl containerControl;
	private Vector containerChilds;
	protected PropElementList controlInquireBuffer;
	protected boolean inquiregetpropbuffered;
	private float linePosition = -1;
	private float columnPosition = -1;
	
	private float currentLines;
	private float currentSizes;
	
	private boolean isdynamiccontrol;
	
	private boolean rmcompatibility;
	
	private int[] exceptionvalues;
	protected boolean stoprunexception;
	private boolean notifymouse;
	private float addtoscreencolumn;
	private float addtoscreenline;
	protected boolean compilerOptionCR;
	
	public void setTAcorresponding(BaseGUIControl o) {
		TAcorresponding = o;
	}
	
	public BaseGUIControl getTAcorresponding() {
		return TAcorresponding;
	}

	public class MyRemoteComponent
	{}

	/**
	 * Resets the control for reuse. The change flags and parameter buffers are cleared before the
	 * handles are freed.
	 */
	protected void baseclear()
	{
		controlPeerServerId = 0;
		controlPeerServerIdTerminalDisplay = 0;
		lastClone = null;
		lastPropLength = null;
		lastPropGiving = null;
		parentControl = null;
		parentControlCV = null;
		parentWindow = null;
		parentUponCtrl = null;
		parentToolBar = null;
		parentSubwindow = null;
		strValue = null;
		if (paramCSvisible0 != null) {
			paramCSvisible0.removeAllElements();
			paramCSvisible0 = null;
		}
		if (paramCSvisible0prop != null) {
			paramCSvisible0prop.removeAllElements();
			paramCSvisible0prop = null;
		}

		clearChange();
		clearParam();
		// Handles are freed only when the current thread already has a UserHandles instance. The
		// clone source is freed too, unless it is a dynamic control. bgcCloneSource is cleared
		// either way.
		if(VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread()) != null) {
			UserHandles.free(this);
			if (bgcCloneSource != null) {
				if(!bgcCloneSource.isDynamicControl()) {
					UserHandles.free(bgcCloneSource);
				}
			}
		}
		bgcCloneSource = null;
		TAcorresponding = null;
		clsentINFO = -1;
		skipnextclicked = false;
	}

	protected void clearParam() {
		clearParam(true);
	}

	protected void clearParam(boolean all) {
		clearParam(all, false);
	}

	/**
	 * paramCS is emptied only when notclearCSParamVector is false, and only when free is set or
	 * freeth is the current thread. propwithGiving is emptied only when all is true.
	 */
	protected void clearParam(boolean all, boolean notclearCSParamVector) {
		if (paramCS != null && !notclearCSParamVector && (free || (freeth != null && freeth.equals(Thread.currentThread())))) {
			paramCS.removeAllElements();
		}
		if(all && propwithGiving != null)
			propwithGiving.removeAllElements();
	}

	/**
	 * changeAtLine, changeAtColumn, changeVisible and changeStyle go back to true, matching their
	 * field initializers; every other change flag goes back to false.
	 */
	protected void clearChange() {
		changeBorder = changeSizes = changeLines = false;
		changeAtLine = changeAtColumn = changeVisible =  changeStyle = true;
		changeValue = changeEnable = changeErase = false;
		changeDimension = changeScreenAttribute = false;
	}

	/**
	 * Copies the layout, appearance and ACCEPT attributes from o. CobValue, font, color and menu
	 * references are shared with o, not duplicated. Parent links, peer ids, peer type and the
	 * highlight, lowlight and backhigh flags are not copied.
	 */
	public void copyAttribute(BaseGUIControl o)
	{
		this.name            = o.name;
		this.atLineCV        = o.atLineCV;
		this.atLine          = o.atLine;
		this.atColumnCV      = o.atColumnCV;
		this.atColumn        = o.atColumn;
		this.relocAtLine     = o.relocAtLine;
		this.relocAtColumn   = o.relocAtColumn;
		this.sizesCV         = o.sizesCV;
		this.sizes           = o.sizes;
		this.addsizesCV      = o.addsizesCV;
		this.addsizes        = o.addsizes;
		this.subsizesCV      = o.subsizesCV;
		this.subsizes        = o.subsizes;
		this.linesCV         = o.linesCV;
		this.lines           = o.lines;
		// Vector.clone makes a new vector holding the same element references, so later adds or
		// removes on one control do not affect the other.
		if (o.vectAddLines != null)
			this.vectAddLines = (Vector)o.vectAddLines.clone();
		if (o.vectSubLines != null)
			this.vectSubLines = (Vector)o.vectSubLines.clone();
		if (o.vectAddColumns != null)
			this.vectAddColumns = (Vector)o.vectAddColumns.clone();
		if (o.vectSubColumns != null)
			this.vectSubColumns = (Vector)o.vectSubColumns.clone();
		this.keyCV           = o.keyCV;
		this.key             = o.key;
		this.colorCV         = o.colorCV;
		this.color           = o.color;
		this.colorBackgroundCV = o.colorBackgroundCV;
		this.colorbackground = o.colorbackground;
		this.colorForegroundCV    = o.colorForegroundCV;
		this.colorforeground = o.colorforeground;
		this.valueCV         = o.valueCV;
		this.fontCV          = o.fontCV;
		this.font            = o.font;
		this.menuCV          = o.menuCV;
		this.currMenuHdl     = o.currMenuHdl;
		this.menu            = o.menu;
		this.video           = o.video;
		this.visibleCV       = o.visibleCV;
		this.visible         = o.visible;
		this.enableCV        = o.enableCV;
		this.enable          = o.enable;
		this.style           = o.style;
		this.styleTypeCV     = o.styleTypeCV;
		this.styleType       = o.styleType;
		this.idCV            = o.idCV;
		this.id              = o.id;
		this.helpIdCV        = o.helpIdCV;
		this.helpId          = o.helpId;
		this.controlStrCV    = o.controlStrCV;
		this.controlStr      = o.controlStr;
		this.controlStrCR    = o.controlStrCR;
		this.reverseCV       = o.reverseCV;
		this.reverse         = o.reverse;
		this.cobolComponentI = o.cobolComponentI;
		this.cobolComponentO = o.cobolComponentO;
		this.cobolLENGTHComponentI = o.cobolLENGTHComponentI;
		this.cobolLENGTHComponentO = o.cobolLENGTHComponentO;
		this.cobolComponentPicture = o.cobolComponentPicture;
		this.editPicture     = o.editPicture;
		this.decPointComma   = o.decPointComma;
		this.multipleI       = o.multipleI;
		this.multipleO       = o.multipleO;
		this.indexInCobolVar = o.indexInCobolVar;
		this.index           = o.index;
		this.index1inoccurs = o.index1inoccurs;
		this.index2inoccurs = o.index2inoccurs;
		// The array is copied element by element, so the two controls never share one indexOccurs
		// array. If o has none, this control keeps its own.
		if (o.indexOccurs !=null) {
			this.indexOccurs = new int[o.indexOccurs.length];
			for (int j=0;j<o.indexOccurs.length;j++)
				this.indexOccurs[j] = o.indexOccurs[j];
		}
		// Each offset index is copied only together with its vector, so an index is never paired
		// with a vector it did not come from.
		if (o.vectOffsetLine != null) {
			this.vectOffsetLine = (Vector)o.vectOffsetLine.clone();
			this.indexInVectOffsetLine = o.indexInVectOffsetLine;
		}
		if (o.vectOffsetCol != null) {
			this.vectOffsetCol = (Vector)o.vectOffsetCol.clone();
			this.indexInVectOffsetCol = o.indexInVectOffsetCol;
		}
		this.titleCV         = o.titleCV;
		this.title           = o.title;
		this.auto            = o.auto;
		this.noEcho          = o.noEcho;
		this.full            = o.full;
		this.required        = o.required;
		this.zeroFill        = o.zeroFill;
		this.underline       = o.underline;
		this.underlinecolor  = o.underlinecolor;
		this.blink           = o.blink;
		this.blinkcolor      = o.blinkcolor;
		this.all             = o.all;
		this.erase           = o.erase;
		this.beep            = o.beep;
		this.noTab           = o.noTab;
		this.prompt          = o.prompt;
		this.update          = o.update;
		this.scrollLines     = o.scrollLines;
		this.autoadvancingline = o.autoadvancingline;
		this.noadvancing = o.noadvancing;
		this.bcolor = o.bcolor;
		this.fcolor = o.fcolor;
		this.containsTE = o.containsTE;
		this.containsTES = o.containsTES;
		this.containsCTRL = o.containsCTRL;
		this.containsJB = o.containsJB;
		this.valueout = o.valueout;
		this.valueaccept = o.valueaccept;

		this.blankscreencolor = o.blankscreencolor;
		this.changeBorder    = o.changeBorder;
		this.changeAtLine    = o.changeAtLine;
		this.changeAtColumn  = o.changeAtColumn;
		this.changeSizes     = o.changeSizes;
		this.changeLines     = o.changeLines;
		this.changeValue     = o.changeValue;
		this.changeVisible   = o.changeVisible;
		this.changeEnable    = o.changeEnable;
		this.changeStyle     = o.changeStyle;
		this.changeErase     = o.changeErase;
		this.changeDimension = o.changeDimension;
		this.changeScreenAttribute = o.changeScreenAttribute;
		this.parentControlOrig = o.parentControlOrig;
		this.styleoneset = o.styleoneset;
		this.styleoneunset = o.styleoneunset;
	}

}
