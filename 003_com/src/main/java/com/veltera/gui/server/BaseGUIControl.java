/*
 * Keeps the server-side state of one screen or GUI control of a COBOL program and turns it into
 * parameter elements (ParamVElement) for a remote client. Setters record attributes during
 * declaration (operationTime 0), either as literal values or as COBOL variables that are re-read
 * at display, and they act at once in the display, inquire and modify phases (2, 4, 8). Each
 * displayed control is a copy made by getClone and linked to its declared source through lastClone
 * and bgcCloneSource. While loadparams is true, the copy gathers elements in paramCS, and the
 * send* fields remember the last values sent so unchanged values are skipped. Properties wait in a
 * PropElementList until displaysetProp replays them, inquiries are buffered and answered by
 * setInquireValue, replies come back through analyzeReturnSendParams, and acquire/release keep
 * threads from working on one control at the same time.
 */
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
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import java.io.IOException;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamElementFont;
import com.veltera.rts.VelteraRuntimeException;
import java.awt.Font;
import com.veltera.rts.Functions;
import com.veltera.rts.IPicAlphaEdit;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import com.veltera.gui.ParamElementIntString;
import com.veltera.types.CobolNum;
import com.veltera.types.PictureAnalyzer;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraCall;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementVectorTD;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.ParamElementProp;
import com.veltera.types.NumericVar;
import java.awt.Dimension;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementImage;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementPropArrayInt;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementPropInt;
import com.veltera.gui.ParamElementPropRet;
import com.veltera.gui.ParamElementPropString;
import com.veltera.gui.ParamElementString;
import com.veltera.rts.FileImage;
import com.veltera.rts.IPicG;
import com.veltera.rts.IPicN;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ParamElementArrayChar;
import com.veltera.gui.ParamElementLong;
import com.veltera.gui.RemoteChangeFocusEvent;
import com.veltera.rts.ICompN;
import com.veltera.rts.ICompX;
import com.veltera.gui.ParamElementDISPLAY;
import java.util.Iterator;
import com.veltera.gui.ParamElementInquire;

/**
 * Cloneable is needed because clone(DisplayWindow) calls super.clone() to make the display copy.
 * The copy shares every object field with its source until getClone gives it its own colour, child
 * list, add/sub vectors and parameter vector.
 */
public abstract class BaseGUIControl implements Constants, ControlTypeNumbers, Navigable, Handle, RuntimeErrorsNumbers,
		Cloneable
{
	/**
	 * Zero-based indexes of the control inside a table, -1 when unset. setIndex1inoccurs turns
	 * them into the one-based indexOccurs array; for example, index2 0 and then index1 2 give {3,
	 * 1}.
	 */
	private int index1inoccurs = -1;
	private int index2inoccurs = -1;
	private int[] indexOccurs  = null;

	/**
	 * Lock state for acquire/release: when free is false, freeth is the thread holding the
	 * control. clearParam empties paramCS only when the control is free or the caller itself holds
	 * it.
	 */
	private boolean free = true;
	private Thread freeth = null;

	private int sendparenttoolbarID;

	/**
	 * Style bit masks last loaded for the client. displayStyle compares new masks against them so
	 * it sends only bits not yet sent, and reinitialize resets them to 0 for every new copy.
	 */
	private long sendstyleset, sendstyleunset;

	/**
	 * Ordered multimap from a key to a list of values, kept as two parallel lists in which
	 * propNames[i] owns propValues[i]. It holds the PropElement entries created by setPropLocal
	 * and, through add(Integer, Object), the Object[] inquire requests keyed by parameter number.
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
		 * Finds the list by the key's position. For an absent key indexOf gives -1, and
		 * LinkedList.get then throws IndexOutOfBoundsException instead of returning null.
		 */
		public LinkedList getPropListValues(Object propName) {
			return (LinkedList)propValues.get(propNames.indexOf(propName));
		}

		/**
		 * Puts the element at the front of its key's list. When a MODIFY element arrives for a key
		 * that already exists, it is stored under a new derived name, so it forms its own entry
		 * instead of joining the earlier list.
		 */
		public void addFirst(Object propName, PropElement el) {
			Object tempPropName = propName;
			if(propNames.contains(propName)) {
				if(el.getOpTim() == MODIFY_TIME) {
					// a repeated MODIFY gets its own unique name
					String key = getKeyPropStr(el.getKey());
					if(key != null) {
						key += "-MODIFY";
						tempPropName = key;
					}
					// Tries numbered names until one is free. With TITLE and TITLE-MODIFY already
					// present, the next MODIFY of TITLE is stored as TITLE-MODIFY-0, and the one
					// after that as TITLE-MODIFY-1.
					int loopid = 0;
					while(propNames.contains(tempPropName)) {
						tempPropName = key + "-" + (Integer.valueOf(loopid++)).toString();
					}
				}
			}				
			LinkedList values;
			// A new name gets a new empty list, added at the same end of both parallel lists so
			// their indexes stay aligned.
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
		 * Same renaming rules as addFirst, but appends. displaysetProp replays names in list
		 * order, so properties are loaded in the order of the setProp calls.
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
		 * Used by the inquire buffer. There is no MODIFY renaming, so repeated requests for the
		 * same parameter number queue in one list in call order and are answered oldest first.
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
		 * Removes every element recorded at the given operation time, and drops a key together
		 * with its list once that list becomes empty. After endModify's deleteProperties(8), only
		 * declaration-time and display-time properties remain.
		 */
		public void deleteProp(int time) {
			ListIterator localIterator1 = propNames.listIterator(0);
			PropElement propElement = null;
			while (localIterator1.hasNext()) {
				Object object = localIterator1.next();
				// The position is taken before anything is removed, so the matching slot in
				// propValues can be removed next to the name.
				int index = propNames.indexOf(object);
				ListIterator localIterator2 = getPropListValues(object).listIterator(0);
				while (localIterator2.hasNext()) {
					propElement = (PropElement) localIterator2.next();
					if(propElement.getOpTim() == time) {
						localIterator2.remove();
						if(getPropListValues(object).size() == 0) {
							localIterator1.remove();
							propValues.remove(index);
						}
					}
				}
			}
		}

		/**
		 * Empties the list of the given key and removes the name and the list together; an absent
		 * key is ignored. setInquireValue calls it once every buffered request for a parameter has
		 * been answered.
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
				propNames.remove(index);
				propValues.remove(index);
			}
		}
	}

	/**
	 * One property assignment. It records the operation time it was made at, the key (a name
	 * String, a Float number or a CobValue), the value, whether a table value is sent element by
	 * element, and an optional length and GIVING target. Only the second constructor fills the
	 * three ICobolVar fields.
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
		/**
		 * getClone resets this to false on every stored property each time a new display copy is
		 * made.
		 */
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
	
	/**
	 * Last font id, border, colour indexes, enabled state, popup menu and title loaded into
	 * paramCS. The controlPeerset* methods add an element only when the new value differs, and
	 * reinitialize resets these fields for each copy.
	 */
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
	 * Phases a control goes through. operationTime holds one of these values, and most setters
	 * branch on it: at DECLARATION_TIME they keep the COBOL variable to read it later, and in any
	 * other phase they apply its current value.
	 */
	static final int ACCEPT_TIME      = 1;
	static final int DISPLAY_TIME     = 2;
	static final int INQUIRE_TIME     = 4;
	public static final int MODIFY_TIME     = 8;

	static final int UNIT_DEFAULT     = 0;
	static final int UNIT_PIXEL       = 1;
	static final int UNIT_CELL        = 2;
	/**
	 * One-digit numeric literals for 0 to 9, where index i holds value i. setTitlePosition passes
	 * a small position to setProp as a COBOL value without building a new literal.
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
	
	/**
	 * Ids of the remote counterpart. controlPeerServerId serves controls with a widget
	 * (isValidRemoteControl needs it above 0), controlPeerServerIdHG serves type 0 controls, and
	 * controlPeerServerIdTerminalDisplay serves terminal displays. getControlPeerSrvId tries them
	 * in the order HG, terminal display, plain.
	 */
	protected int controlPeerServerId, 
				  controlPeerServerIdTerminalDisplay, 
				  controlPeerServerIdHG;
	/**
	 * Kind of control as a number. 0 marks a control without a widget of its own: it is addressed
	 * through controlPeerServerIdHG, and searches walk its children instead.
	 */
	int controlPeerType;
	protected boolean isInputField;
	protected boolean isEventGenerator;
	/**
	 * Current phase: one of the *_TIME constants, or -1 after endModify. setOperationTime passes
	 * it down to every child.
	 */
	protected int operationTime;
	/**
	 * Clone links. A declared control points to its latest display copy through lastClone, and
	 * every copy points back through bgcCloneSource with isclone set to true.
	 */
	private boolean isclone;
	private BaseGUIControl lastClone;
	private BaseGUIControl bgcCloneSource;
	/**
	 * Properties collected by setPropLocal, in call order. displaysetProp replays them into
	 * paramCS at every display and modify.
	 */
	protected PropElementList controlProperties;
	/**
	 * LENGTH and GIVING operands given just before a setProp call. setPropLocal copies them into
	 * the new PropElement and then clears them, so each pair applies to one property only.
	 */
	Object lastPropLength;
	Object lastPropGiving;
	//To manage parent-child relationship
	BaseGUIControl parentControl;
	/**
	 * Parent saved by endDeclaration for terminal emulation controls, so getParentTerminalControl
	 * can still return it after parentControl is cleared.
	 */
	private BaseGUIControl parentControlOrig;
	ICobolVar parentControlCV;
	/**
	 * Count returned by addChildGraphics when the control is inserted after previousBGC, or -1
	 * when it was appended. controlpeersetParentControl sends it as the insertion index.
	 */
	private int indexInParentControl;
	/**
	 * Sibling (or the parent itself, for a first child) that this control followed when it was
	 * first added. A later re-add inserts the control after it, which keeps the declared order.
	 */
	private Object previousBGC;
	/**
	 * Children in screen order. Every walk over this list synchronizes on it, because copies and
	 * the window may change it from other threads.
	 */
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
	/**
	 * Occurrence that analyzeData passes to movetoCobolVar. A value above 0 selects that element
	 * of a table TO variable.
	 */
	int indexInCobolVar = -1;
	private int index = -1; //index upon parent_control
	
	/**
	 * Position in lines and columns, -1 when not given. When atLineCV or atColumnCV is set,
	 * getAtLine and getAtColumn re-read it and overwrite these fields at every call.
	 */
	protected float atLine = -1;
	protected float atColumn = -1;
	private CobValue atLineCV;
	private CobValue atColumnCV;
	/**
	 * True when the position must be sent again. display calls displaysetLocation only when one of
	 * these flags is set or the caller forces it.
	 */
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
	/**
	 * Amounts given to addLine, subLine, addColumn and subColumn. Each entry is a Float or a
	 * CobValue read at use time, and getAddLines and its siblings add them up.
	 */
	private Vector vectAddLines, vectSubLines, vectAddColumns, vectSubColumns;
	private float clines;
	
	String title;
	private CobValue titleCV;
	private int titlePosition = -1;
	private String key;
	private CobValue keyCV;

	/**
	 * Colour state. The private constructor always creates it and setColor(int) replaces it;
	 * clear() sets it to null, which getForeground and getBackground treat as colour 0.
	 */
	ColorCmp color;
	/**
	 * Last non-zero colour number given to setColor, or -1 when none. endDeclaration reads it to
	 * decide whether an erasing terminal screen carries a colour.
	 */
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
	/**
	 * Handle number of the popup menu as last given. getMenu returns it, and fireevent puts it
	 * into menu events.
	 */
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
	/**
	 * styleoneset and styleoneunset collect style bits to set and to clear on the client. The
	 * modify* pair collect bits during MODIFY until endModifyStyle merges them, and the save* pair
	 * hold values while modifyStyle and modifyUnsetStyle temporarily swap them.
	 */
	protected long styleoneset;
	/**
	 * Set when a style type of 0 is given. displayStyle then reloads every previously sent style
	 * as either set or unset, depending on isStyleRemovible.
	 */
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
	
	/**
	 * Procedures run for events, after and before a field, and on exceptions. Only
	 * event-generating controls keep an event procedure, and only input fields keep the other
	 * three.
	 */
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
	/**
	 * TO variable put aside when setUsing redirects the last copy to another variable.
	 * restoreCobolComponentI puts it back when the accept ends.
	 */
	private CobValue saveCCI;
	protected CobValue cobolComponentOMODIFY;
	/**
	 * Optional length variables. A positive value that fits within the text cuts the value sent or
	 * received to that many characters.
	 */
	private CobValue cobolLENGTHComponentI;
	private CobValue cobolLENGTHComponentO;
	private CobValue cobolLENGTHComponentOMODIFY;
	protected CobValue cobolComponentO;
	/**
	 * Variable that values are moved through, so they are edited by its picture before display and
	 * before being stored in the TO variable.
	 */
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
  
	/**
	 * Position history of a group, shared by the group's children. Each control appends its
	 * position items as GroupAttributes (null when it has none) and keeps its own slot index, from
	 * which loadOffset walks back to derive an implicit position.
	 */
	private Vector vectOffsetLine;
	private int indexInVectOffsetLine = -1;
	private Vector vectOffsetCol;
	private int indexInVectOffsetCol = -1;
	/**
	 * True until the control adds a line (or column) item. endDeclaration uses it to know it must
	 * add a slot, so every control owns at least one slot in each history.
	 */
	private boolean notaddlineattr = true;
	private boolean notaddcolattr = true;
	/**
	 * Zero-based target set by relocAtLine and relocAtColumn, sent inside the location element.
	 */
	private float relocAtLine;
	private float relocAtColumn;
	private boolean isControlEditor;
	private BaseGUIControl containerEditor;
	protected String strValue;
	/**
	 * Variable that receives the control's handle number. displaysetHandle fills it, destroy sets
	 * a numeric one to 0, and clear keeps it only for temporary controls.
	 */
	private CobValue handle;
	private boolean changeErase, changeDimension, changeScreenAttribute;
	private int colorforeground, colorbackground;
	private boolean reverse;
	private boolean autoadvancingline, noadvancing;
	/**
	 * isInitialized is true once the client has the widget; clearandinitialize sets it after a
	 * send, unless the control was loaded while invisible. isInitializedVisible0 marks such an
	 * invisible load, whose pending elements wait in paramCSvisible0 and paramCSvisible0prop.
	 */
	protected boolean isInitialized;
	protected boolean isInitializedVisible0;
	/**
	 * While true, the controlPeer* methods append elements to paramCS. While false, most of them
	 * only print a warning and load nothing.
	 */
	protected boolean loadparams;
	protected ParamVector paramCS;
	int numchilderased;
	private String bcolor;
	private String fcolor;

	/**
	 * State as last loaded for the client. controlPeerisEnabledAttr and controlPeerisVisibleAttr
	 * answer from these fields instead of asking the client.
	 */
	protected boolean selfActValue;
	protected boolean enabledValue;
	protected boolean visibleValue;
	protected boolean focusableValue;
	/**
	 * Last location and size elements. When a new one is equal, samelocation or samesize is set,
	 * and loadAndCheckDiffParamElementDISPLAY can then drop it.
	 */
	private ParamElementLocation sendpParamLocation = null;
	private ParamElementSize sendpParamSize = null;
	private boolean samelocation;
	private boolean samesize;
	private boolean sameall;
	private boolean samevisible;
	/**
	 * Whether some descendant is a terminal emulation, a terminal accept screen, a real widget or
	 * a type 22 control. The setContainsChild* methods set these flags upward through the
	 * ancestors.
	 */
	private boolean containsTE;
	private boolean containsTES;
	private boolean containsCTRL;
	private boolean containsJB;
	/**
	 * Value last loaded by controlPeersetValue. displaysetValue compares against it to skip values
	 * that did not change.
	 */
	protected String valueout;
	private String valueoutvisible0;
	public String valueaccept;
	/**
	 * GIVING targets of the properties in the current batch. Each property element carries its
	 * target's index, and analyzeReturnC_PROP_ELEM_RET writes the client's reply into the target
	 * at that index.
	 */
	protected Vector propwithGiving;
	/**
	 * Values of properties already sent, so controlPeergetProp can answer them locally and
	 * controlPeersetProp can skip unchanged hints and placeholders. -1 or null means nothing was
	 * sent.
	 */
	private String clsentHINT;
	private String clsentPLACEHOLDER;
	protected int clsentLAYOUT_DATA = -1;
	private int clsentSCROLL_GROUP = -1;
	private int clsentTAB_GROUP = -1;
	private int clsentTAB_GROUP_VALUE = -1;
	/**
	 * Element coordinates chosen by at()/atYX for table-like controls. They travel with inquire
	 * requests and are cleared after use.
	 */
	private Integer atX;
	private Integer atY;
	protected boolean propmustbeload;

	/**
	 * Set by endDeclaration for a terminal emulation control that erases the screen and has some
	 * colour, so that displaysetColor also gives that colour to the window.
	 */
	private boolean blankscreencolor;

	/**
	 * Elements held back while the control is invisible; paramCSvisible0prop holds its property
	 * elements. controlPeersetVisible(true) merges both into paramCS and then drops them.
	 */
	private ParamVector paramCSvisible0;
	private ParamVector paramCSvisible0prop;
	protected boolean destroyed;
	protected BaseGUIControl TAcorresponding;
	/**
	 * Values set by the modify* methods, -1 or null when none. They take precedence over declared
	 * values until setActiveDisplay(true) resets them.
	 */
	private float sizesupdated = -1;
	private float linesupdated = -1;
	private float atlineupdated = -1;
	private float atcolumnupdated = -1;
	protected String titleupdated;
	/**
	 * Last control-info bits sent by putControlInfo, -1 after baseclear so the next call sends
	 * them again.
	 */
	int clsentINFO;
	protected boolean skipnextclicked;
	private int x;
	private int y;
	private int distance;
	private int distanceY;
	/**
	 * -1 when no exclusion flag was set, otherwise the 0 or 1 given through property 85.
	 * isExcludeEventMSG_VALIDATE combines it with the event list.
	 */
	protected int excludeeventlist = -1;
	protected boolean haveeventlist;
	private boolean eventlistcontainsMSG_VALIDATE;
	private BaseGUIControl containerControl;
	private Vector containerChilds;
	/**
	 * Pending inquire requests keyed by parameter number. Each request is an Object[] holding the
	 * target, the length target, the numeric flag, x, y and the calling thread, and
	 * setInquireValue answers them.
	 */
	protected PropElementList controlInquireBuffer;
	protected boolean inquiregetpropbuffered;
	/**
	 * Position reported by the client in a type 1016 reply, or set by modifyAtLine/modifyAtColumn;
	 * -1 until known. Inquiries use it instead of asking the client, as long as no layout data was
	 * sent.
	 */
	private float linePosition = -1;
	private float columnPosition = -1;
	
	private float currentLines;
	private float currentSizes;
	
	private boolean isdynamiccontrol;
	
	/**
	 * Can be set only on terminal emulation controls. It changes what erase-screen and
	 * auto-advance do with the position.
	 */
	private boolean rmcompatibility;
	
	/**
	 * Exception numbers parsed from EXCEPTION-VALUESTR. After a type 17 event with data 1001,
	 * fireevent sends every positive one to the window.
	 */
	private int[] exceptionvalues;
	protected boolean stoprunexception;
	private boolean notifymouse;
	/**
	 * Offset given to addColumn or addLine outside declaration without forcing. It is only stored,
	 * and getAddToScreenColumn/getAddToScreenLine return it.
	 */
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
	 * Final part of clear(): drops references and clears params. The handle-table entries of this
	 * control and of a non-dynamic clone source are freed only when the current thread has a
	 * UserHandles table, and clsentINFO goes back to -1 so the next putControlInfo sends again.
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

	protected void clearParam(boolean all, boolean notclearCSParamVector) {
		// paramCS is emptied only when the caller does not ask to keep it and no other thread
		// holds the control. GIVING targets are dropped only when all is true, so a coordinate
		// reply keeps them.
		if (paramCS != null && !notclearCSParamVector && (free || (freeth != null && freeth.equals(Thread.currentThread())))) {
			paramCS.removeAllElements();
		}
		if(all && propwithGiving != null)
			propwithGiving.removeAllElements();
	}

	/**
	 * Resets the change flags. Position, visibility and style start out as changed so the next
	 * display sends them, and the other flags start as unchanged.
	 */
	protected void clearChange() {
		changeBorder = changeSizes = changeLines = false;
		changeAtLine = changeAtColumn = changeVisible =  changeStyle = true;
		changeValue = changeEnable = changeErase = false;
		changeDimension = changeScreenAttribute = false;
	}

	/**
	 * Copies the declared attributes of another control field by field. CobValue references are
	 * shared, while the offset and add/sub vectors are cloned and indexOccurs is copied, so adding
	 * to them later does not change the source.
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
		if (o.indexOccurs !=null) {
			this.indexOccurs = new int[o.indexOccurs.length];
			for (int j=0;j<o.indexOccurs.length;j++)
				this.indexOccurs[j] = o.indexOccurs[j];
		}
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

	/**
	 * One entry of the position history: the item's value (a Float or a CobValue), whether it is a
	 * PLUS or MINUS offset, and colplusbaseis_0. That flag marks an addColumn for which
	 * manageSCREEN_COL_PLUS_BASE already added an implicit 1.
	 */
	public class GroupAttributes {		
				
		boolean colplusbaseis_0;
		boolean signMinus;
		boolean signPlus;
		Object value;
		String name;

		public GroupAttributes(String name,boolean signPlus, boolean signMinus, Object value,
				boolean colplusbaseis_0) {
			super();
			this.signPlus = signPlus;
			this.signMinus = signMinus;
			this.value = value;
			this.name = name;
			this.colplusbaseis_0 = colplusbaseis_0;
		}

		public GroupAttributes(String name, boolean signPlus, boolean signMinus, Object value) {
			this(name, signPlus, signMinus, value,false);
		} 
		
		public GroupAttributes(String name, Object value) {
			this(name, false, false, value);
		}
		
	}

	/**
	 * Tab or split group of the control, given either as a handle variable or, through
	 * setProp(String, BaseGUIControl), as a control. tabgroupvalueCV selects the page. setProp
	 * makes TAB-GROUP and SCROLL-GROUP exclude each other.
	 */
	private CobValue tabgroupvalueCV; 
	private CobValue tabgroup;
	private BaseGUIControl tabgroupcontrol;

	private CobValue scrollgroup;


	protected void clear() {
		// Terminal emulation controls keep their state and only lose the container link. Every
		// other control drops its references, clears the cached location on its clone source,
		// removes itself from its container and empties its own container list, and keeps the
		// handle variable only when temporary.
		if (!(this instanceof TerminalEmulation)) {
			sendpParamLocation = null;
			if (bgcCloneSource != null) {
				getCloneSource().sendpParamLocation = null;
				bgcCloneSource.lastClone = null;
			}
			controlProperties = null;
			previousBGC = null;
			childGraphics = null;
			statusEnv = null;
			atLineCV = null;
			atColumnCV = null;
			sizesCV = null;
			addsizesCV = null;
			subsizesCV = null;
			linesCV = null;
			vectAddLines = null;
			vectSubLines = null;
			vectAddColumns = null;
			vectSubColumns = null;
			keyCV = null;
			color = null;
			colorCV = null;
			colorBackgroundCV = null;
			colorForegroundCV = null;
			valueCV = null;
			font = null;
			fontCV = null;
			menu = null;
			menuCV = null;
			currMenuHdl = 0;
			video = null;
			visibleCV = null;
			enableCV = null;
			styleTypeCV = null;
			idCV = null;
			helpIdCV = null;
			controlStrCV = null;
			controlStr = null;
			controlStrCR = false;
			eventProc = null;
			afterProc = null;
			beforeProc = null;
			exceptionProc = null;
			reverseCV = null;	
			// Cobol components
			cobolComponentI = null;
			saveCCI = null;
			cobolComponentO = null;
			cobolComponentOMODIFY=null;
			cobolLENGTHComponentI = null;
			cobolLENGTHComponentO = null;
			cobolLENGTHComponentOMODIFY=null;
			cobolComponentPicture = null;
			editPicture = null; 
			decPointComma = false;
		
			vectOffsetLine = null;
			vectOffsetCol = null;
			containerEditor = null;
			if (this.containerControl != null)
				this.containerControl
						.deleteFromContainerChilds(this);
			containerControl = null;
			if (containerChilds != null) {
				containerChilds.removeAllElements();
				containerChilds = null;
			}
			titleCV = null;
			tabgroup=null;
			tabgroupvalueCV=null;
			tabgroupcontrol=null;
			scrollgroup=null;
			if (!temporary)
				handle = null;
			controlInquireBuffer = null;
		} else {
			containerControl = null;
		}
		baseclear();
	}
	private BaseGUIControlArray parentArray=null;
	
	/**
	 * Every public constructor goes through here, so a new control always has a colour object.
	 */
	private BaseGUIControl()
	{
		color = new ColorCmp(true);
	}

	public BaseGUIControl(String controlName, CobolVar control, CobolGUIEnvironment statusEnv) {
		this(controlName, (ICobolVar) control, statusEnv);
	}

	public BaseGUIControl(String controlName, ICobolVar control,
			CobolGUIEnvironment statusEnv) {
		this();

		name = controlName;
		this.statusEnv = statusEnv;
		parentControlCV = control;
	}

	
	// Computes the line and column offsets from the preceding group attributes
	// when the position is not given explicitly
	public float [] loadOffset(BaseGUIWindow parentWindow,Vector addTo){
		
		// -1 in a slot means no offset was derived, so the explicit or default position applies to
		// that axis.
		float lineOffset=-1f;
		float colOffset=-1f;
		
		// A control with both a line and a column needs nothing derived.
		if (atLine>0 && atColumn>0)
		{
			return new float[]{-1f,-1f};
		}
		// A line offset is derived only for display copies of a child (their clone source has a
		// parent), for terminal accept screens and for terminal emulation. It also needs no line
		// to be given and the history to hold more than this control's own slot.
		if ((bgcCloneSource != null && bgcCloneSource.parentControl != null || this instanceof CobolGUITerminalAcceptScreen || this instanceof TerminalEmulation) && getAtLine()==-1f
				&& vectOffsetLine.size()>1)
		{
			lineOffset = 0f;
			boolean plusFound=false;
		
			for (int i=indexInVectOffsetLine-1;i>=0;i--) 
			{				
				GroupAttributes q=(GroupAttributes) vectOffsetLine.elementAt(i);
				if (q!=null && q.value!=null)
				{
					float tempFirst;
					if (q.value instanceof Float) tempFirst=((Float)q.value).floatValue();
					else tempFirst = ((CobValue)q.value).tofloat();
										
					if(q.signMinus){	
						lineOffset -= tempFirst; 
					}else if(q.signPlus){	
						lineOffset += tempFirst;
						plusFound=true;
					}else{
						lineOffset += tempFirst;
						plusFound=false;
						break;	
					}					
				}
			}
			
			// The extra 1 applies only when the walk met no absolute line but met at least one
			// PLUS. For example, [PLUS 2, PLUS 1] alone give 3 + 1 = 4.
			if(lineOffset > 0 && plusFound){
				lineOffset += 1;
			}
			
		}
		
		// The column offset uses the same conditions on the column history. The walk also reads
		// each slot's line entry: lineWidth tracks the line the items sit on, ll_col records that
		// they span different absolute lines, and hm_col records that a relative line was seen.
		if ((bgcCloneSource != null && bgcCloneSource.parentControl != null || this instanceof CobolGUITerminalAcceptScreen || this instanceof TerminalEmulation) && getAtColumn()==-1f &&
				vectOffsetCol.size()>1)
		{
				float lineToColumn=0;
				float lineWidth=-1f;
				boolean ll_col=false;
				boolean hm_col=false;
				int j=-1;
				float saveLineToColumn=-1;
				int i;

				for (i=indexInVectOffsetCol-1;i>=0 ;i--) 
				{
					
					GroupAttributes q=(GroupAttributes) vectOffsetCol.elementAt(i);
					
					
					// Toolbar children ignore line entries, so only their column items count.
					if (!(parentWindow instanceof DisplayToolBar))
					{
						
						if (vectOffsetLine.size()>i)
						{
							GroupAttributes qOfL=(GroupAttributes) vectOffsetLine.elementAt(i);
							if (qOfL!=null && qOfL.value!=null)
							{
								float tempSecond;
								
								if (qOfL.value instanceof Float) tempSecond=((Float)qOfL.value).floatValue();
								else tempSecond = ((CobValue)qOfL.value).tofloat();
								
								
								// A relative line counts only when the slot has no column item or
								// an absolute one; j remembers the earliest such slot as the start
								// of the width measurement.
								if(qOfL.signMinus){	
									if ((q==null || (!q.signMinus && !q.signPlus)) && q==null)
									{
										lineToColumn-=1;
									}
									if (q==null || (!q.signMinus && !q.signPlus))
									{
										if (lineWidth==-1f)
											lineWidth=tempSecond;
										else
											lineWidth-=tempSecond;
									
										hm_col=true;
										j=i;	
									}								
								}else if(qOfL.signPlus){	
									
									if ((q==null || (!q.signMinus && !q.signPlus)) && q==null)
									{
										lineToColumn+=1;
									}
									if (q==null || (!q.signMinus && !q.signPlus))
									{
										if (lineWidth==-1f)
											lineWidth=tempSecond;
										else
											lineWidth+=tempSecond;
									
										hm_col=true;
										j=i;	
									}
									
								}else if (tempSecond>0){
									
									// The first absolute line found fixes lineWidth. Later slots
									// on the same line move j back, and a different line sets
									// ll_col.
									if (lineWidth==-1f)
									{
										lineToColumn+=1;
										lineWidth=tempSecond;	
										saveLineToColumn=tempSecond;
										j=i;	
									}
									else
									{
										if (lineWidth>0 && tempSecond == lineWidth)
										{
											j=i;	
										}
										else
											if (lineWidth>0 && tempSecond != lineWidth)
											{
												ll_col|=true;
												
											}
										
												
									}
									
								}
								
									
							}else if (saveLineToColumn>0)
							{
								ll_col|=true;
								
							}
						}else if (saveLineToColumn>0)
						{
							ll_col|=true;
							
						}
					
					
					}
					
					// A slot without a column item ends the walk only when a relative line was
					// met; otherwise the walk goes on to earlier slots.
					if (q==null)
					{
						if (!hm_col)
						{
							continue;	
						}
							
					}else
					{
						
									
						if (q.value==null) continue;
						
						float tempFirst;
						
						if (q.value instanceof Float) tempFirst=((Float)q.value).floatValue();
						else tempFirst = ((CobValue)q.value).tofloat();
						
						if (q.colplusbaseis_0) tempFirst+=1; //INDICA CHE LA SOMMA E' RIFERITA AL WINDOW E QUINDI BASE 0, SI AGGIUNGE 1 ALLA SOMMA DI ATCOL
						
						// Once the items span different lines, the column amounts are ignored and
						// only the start slot j matters.
						if (ll_col)
						{
							continue;	
						}else if(q.signMinus){	
							
							// A MINUS amount n moves back n + 1 and a PLUS amount n moves forward
							// n - 1 (PLUS 3 adds 2). Either way the walk goes on to earlier slots.
							lineToColumn -= tempFirst + 1;
							continue;
						}else if(q.signPlus){	
							lineToColumn += tempFirst - 1;
							continue;
						}
						else
						{
							lineToColumn += tempFirst;
							
							if (saveLineToColumn!=-1)
							{
								lineToColumn -= 1; 
							}
	
						}
						 
					}
					
					break;
				}
				float value3 = 0f;
				// i is -1 when the walk ran out, so it is clamped to 0 and getWidthPrec starts
				// from the first slot.
				if (i<0) i=0;
				
				// When the items span several lines, the width is measured from j; otherwise it is
				// measured from the slot where the walk stopped. In both cases it ends at the slot
				// just before this control.
				if (ll_col==true)
				{
					if (j<0) j=0;						
					value3 += parentWindow.getWidthPrec(this, j,indexInVectOffsetCol-1,addTo);						
				}else
					
					value3 += parentWindow.getWidthPrec(this, i,indexInVectOffsetCol-1,addTo);
									
					
				colOffset = lineToColumn + value3;
		}		
		return new float[]{lineOffset,colOffset};
	}
	
	public Vector getvectOffsetLine() {return vectOffsetLine;}
	public Vector getvectOffsetCol() {return vectOffsetCol;}
	
	@Override
	public String getName() {
		return name;
	}
	public boolean hasEventProc() {
		return (eventProc != null);
	}
	public boolean hasAfterProc() {
		return (afterProc != null);
	}
	public boolean hasBeforeProc() {
		return (beforeProc != null);
	}
	public boolean hasExceptionProc() {
		return (exceptionProc != null);
	}
    
	public BaseGUIControl setEventProc(VelteraModule targetObject, int procAddr, int frameStackSize) {
		return setEventProc( targetObject,  procAddr,  frameStackSize, null);
	}

	public BaseGUIControl setEventProc(
			VelteraModule targetObject,
			int procAddr,
			int frameStackSize, 
			CobolVar exceptvalueP) {
		return setEventProc(targetObject, procAddr, frameStackSize, (ICobolVar) exceptvalueP);
	}
	
	public BaseGUIControl setEventProc(
			VelteraModule targetObject,
			int procAddr,
			int frameStackSize, 
			ICobolVar exceptvalueP) {
		// Ignored unless the control generates events. setStyle("NOTIFY-MOUSE") also turns that
		// on.
		if (isEventGenerator) {
			if (procAddr >= 0) {
				eventProc = new ProcedureObject(targetObject, procAddr, frameStackSize,exceptvalueP);
				
			} else {
				// a negative address removes the procedure
				eventProc = null;
			}
		}
		return this;
	}
	
	public BaseGUIControl setEventProc(ProcedureObject procI) {
		if (isEventGenerator) {
			eventProc = procI;
		}
		return this;
	}
	
	public ProcedureObject getEventProc() {
		return eventProc;
	}
	
	public BaseGUIControl setAfterProc(
			VelteraModule targetObject,
			int procAddr,
			int frameStackSize) {
		// After, before and exception procedures apply only to input fields; for other controls
		// the call is ignored, and a negative address clears the procedure.
		if (isInputField) {
			if (procAddr >= 0) {
				afterProc = new ProcedureObject(targetObject, procAddr, frameStackSize);
			} else {
				afterProc = null;
			}
		}
		return this;
	}
	
	public BaseGUIControl setAfterProc(ProcedureObject procI) {
		if (isInputField) {
			afterProc = procI;
		}
		return this;
	}
	
	public ProcedureObject getAfterProc() {
		return afterProc;
	}
	
	public BaseGUIControl setBeforeProc(
			VelteraModule targetObject,
			int procAddr,
			int frameStackSize) {
		if (isInputField) {
			if (procAddr >= 0) {
				beforeProc = new ProcedureObject(targetObject, procAddr, frameStackSize);
			} else {
				beforeProc = null;
			}
		}
		return this;
	}
	
	public BaseGUIControl setBeforeProc(ProcedureObject procI) {
		if (isInputField) {
			beforeProc = procI;
		}
		return this;
	}
	
	public ProcedureObject getBeforeProc() {
		return beforeProc;
	}
	
	public BaseGUIControl setExceptionProc(
			VelteraModule targetObject,
			int procAddr,
			int frameStackSize) {
		if (isInputField) {
			if (procAddr >= 0) {
				exceptionProc = new ProcedureObject(targetObject, procAddr, frameStackSize);
			} 
			else 
			{
				exceptionProc = null;
			}
		}
		return this;
	}
	
	public BaseGUIControl setExceptionProc(ProcedureObject procI) {
		if (isInputField) {
			exceptionProc = procI;
		}
		return this;
	}
	
	public ProcedureObject getExceptionProc() {
		return exceptionProc;
	}

	public ProcedureObject getExceptionProc(CobolRecordAccept cobolra) {
		ProcedureObject procToReturn = null;
		// A self-acting control takes the procedure of the control that produced the record. With
		// none named, it uses its own procedure, but only when the window has an active control.
		// Other controls return their procedure only for exception records or records that
		// generated an exception.
		if (isSelfAct()) {
			BaseGUIControl sourceControl = cobolra.getControlFROM();
			if ((sourceControl == null) && (parentWindow != null)) {
				sourceControl = this;
				if (parentWindow.getActiveControl() == null ) {
					sourceControl = null;
				}
			}
			if (sourceControl != null) {
				procToReturn = sourceControl.getExceptionProc();
			}
		} else {
			if (cobolra.isException() || cobolra.getExceptionGenerated()) {
				procToReturn = exceptionProc;
			}
		}
		return procToReturn;
	}
	
	public ProcedureObject getProc(CobolRecordAccept cobolra) {
		ProcedureObject procToReturn = null;
		// Only event records select the event procedure; any other record gives null.
		if (cobolra.isEvent()) {
			procToReturn = eventProc;
		}
		return procToReturn;
	}
	
	
	public ProcedureObject getProc(CobolAcceptEvent event) {
		return getProc(event.getAcceptStatus());
	}
	

	public int getComponentType() {
		return controlPeerType;
	}

	public void setActiveDisplay(boolean isDisplaying) {
		// Starting a display drops the values set by the modify* methods, so the declared
		// attributes apply again.
		activeDisplay = isDisplaying;

		if (isDisplaying)
		{
			resetUpdatedAttributes();
		}
	}

	public boolean getActiveDisplay() {
		return activeDisplay;
	}

	public	void intsetActiveAccept(boolean accepting) {		
		activeAccept = accepting;
	}
	
	public void setActiveAccept(boolean accepting) {
		setActiveAccept(null, accepting, (ParamVector) null);
	}
	

	
	void setScreenInterfaceVars (CobolVar var,CobolVar impl,CobolVar props, BeanContainer container)
	{
		setScreenInterfaceVars((ICobolVar) var, (ICobolVar) impl, (ICobolVar) props, container);
	}
	void setScreenInterfaceVars (ICobolVar var,ICobolVar impl,ICobolVar props, BeanContainer container)
	{
		
	}
	
	public int fireJavaBeanEvent ( RemoteRecordAccept recordAccept ) {
		return 0;
		
	}
	
	public void setActiveAccept(BaseGUIControl secondsActive, boolean accepting, ParamVector params) {
		// A control without a valid widget is forced inactive when it has a widget type or is
		// reached through another control. Otherwise a change of state is forwarded to the client,
		// and an I/O error is reported without undoing the new flag.
		if(!isValidRemoteControl() && (controlPeerType != 0 || secondsActive != null)) {
			activeAccept = false;
		} else if (activeAccept != accepting) {
			activeAccept = accepting;
			
			try {
				controlPeersetActiveAccept(secondsActive, activeAccept, params);
			} catch(IOException ex) {
				ScreenUtility.handleIOException(ex);
			}
		}
		
		// Ending an accept always clears skipnextclicked and restores a TO variable that setUsing
		// redirected.
		if (!accepting ) {
			skipnextclicked = false;
			restoreCobolComponentI();
		}
	}

	@Override
	public boolean getActiveAccept() {
		return activeAccept;
	}
	
	//================= START Cobol Components ================= //


	protected ICobolVar getCobolComponent( int cCGetUSAGE) {
		// Usage 0 selects the TO variable; any other value selects the FROM variable.
		if (cCGetUSAGE == 0) {
			return getCobolComponentI();
		}
		return getCobolComponentO();
	}

	public void setCobolComponentPicture(CobolVar cComponentPictureI) {
		setCobolComponentPicture((CobValue) cComponentPictureI);
	}
	
	public void setCobolComponentPicture(CobValue cComponentPictureI) {
		cobolComponentPicture = cComponentPictureI;
	
	if (cobolComponentPicture instanceof IPicNumEdit)
	{
		// A numeric-edited picture is sent as written when .terminal.edited_formatted is true or
		// .terminal.numeric_autoclear is false.
		if (Config.getBooleanProperty(".terminal.edited_formatted", false) || !Config.getBooleanProperty(".terminal.numeric_autoclear", true)) {
			editPicture = ((IPicNumEdit)cComponentPictureI).getPicture();
			decPointComma = cComponentPictureI.isDecimalPointComma();
		}
	} else if (cobolComponentPicture instanceof INumericVar)
		{	
			// A plain numeric item gets a built picture only when .terminal.numeric_autoclear is
			// false.
			if (!Config.getBooleanProperty(".terminal.numeric_autoclear", true)) {
				
				INumericVar picInt = (INumericVar) cobolComponentPicture;
				
				decPointComma = cComponentPictureI.isDecimalPointComma();
				
				// The picture is built from the item's digits. For example, 5 integer and 2
				// decimal digits with a decimal comma give 9(5),9(2), and a signed item gives
				// S9(5),9(2).
				editPicture = "9(" + picInt.intLength() + ")";	
				if (picInt.scale() > 0) {
					editPicture = editPicture + (decPointComma ? "," : ".") + "9(" + picInt.scale() + ")";
				}
				if (picInt.isSigned()) {
					editPicture = "S" + editPicture;
				}
				
	 		}
		}
	}
	
	public ICobolVar getCobolComponentPicture() {
		return (cobolComponentPicture!=null)?cobolComponentPicture.ieval():null;
	}

	//================= END Cobol Components ================= //
	
	public BaseGUIControl setId(float idf)
	{
		// Fractional ids are cut toward zero, so 12.9 gives 12.
		id = (int)idf;
		return this;
	}
	
	public BaseGUIControl setId(int idF)
	{
		id = idF;
		return this;
	}

	public BaseGUIControl setId(CobolVar idCV) 
	{
		return setId((CobValue) idCV);
	}
	public BaseGUIControl setId(CobValue idCV)
	{
		// Keeps the variable so getId re-reads it on every call, and takes its current value now.
		this.idCV = idCV;

		setId(this.idCV.toint());
		
		return this ;
	}


	public BaseGUIControl getId(CobolVar idCV)
	{
		return getId((CobValue) idCV);
	}
	public BaseGUIControl getId(CobValue idCV)
	{
		// Writes the current id into the given variable, refreshed from idCV first.
		idCV.ieval().set(getId());

		return this ;
	}

	
	/**
	 * Refreshes the id from idCV, when set, and returns it.
	 */
	public int getId() {
		if (idCV!=null) this.setId(idCV.toint());
		return id;
	}
	
	private void displaysetID()
	{
		// Takes the value from the variable only while id is still 0, so an id set directly is
		// kept.
		if (id == 0 && idCV != null) {
			setId(idCV.toint());
		}
	}
	
	int intGetId() {
		// Returns id without re-reading idCV, unlike getId().
		return (id);
	}
	
	public ICobolVar getIdCV() {
		return (idCV!=null)?idCV.ieval():null;
	}

	public BaseGUIControl setControlValue(int cntrlValue)
	{
		controlValue = cntrlValue;
		return this ;
	}
	@Override
	public int getControlValue()
	{
		return controlValue;
	}
	public int getScreenCntrlVal()
	{
		return screenCntrlVal;
	}
	public void setScreenCntrlVal(int intCntrlVal)
	{
		screenCntrlVal = intCntrlVal;
	}

	public BaseGUIControl setFrom(CobolVar cobolComponentO) {
		return setFrom((CobValue) cobolComponentO);
	}
	public BaseGUIControl setFrom(CobValue cobolComponentO) {
		setFrom(cobolComponentO, "NO_TABLE");
		return this;
	}

	public BaseGUIControl setFrom(CobolVar cobolComponentO,
			String tableReturning) {
		return setFrom((CobValue) cobolComponentO, tableReturning);
	}
	public BaseGUIControl setFrom(CobValue cobolComponentO,
			String tableReturningPar) {
		// TABLE or MULTIPLE, in any case, marks the FROM variable as a table; any other word means
		// a single value.
		boolean tableReturning = tableReturningPar.equalsIgnoreCase("TABLE") || tableReturningPar.equalsIgnoreCase("MULTIPLE") ? true : false;
		this.cobolComponentO = cobolComponentO;
		multipleO = tableReturning;
		
		return this;
	}

	public BaseGUIControl setTo(CobolVar cobolComponentI) {
		return setTo((CobValue) cobolComponentI);
	}
	public BaseGUIControl setTo(CobValue cobolComponentI) {
		setTo(cobolComponentI, "NO_TABLE");
		return this;
	}

	public BaseGUIControl setTo(CobolVar cobolComponentI,
			String tableMode) {
		return setTo((CobValue) cobolComponentI, tableMode);
	}

	public BaseGUIControl setTo(CobValue obj, String ttype) {
		boolean MULTIPLE = false;
		if (ttype.equalsIgnoreCase("TABLE")) {
			MULTIPLE = true;
		} else if (ttype.equalsIgnoreCase("MULTIPLE")) {
			MULTIPLE = true;

		}
		cobolComponentI = obj;
		multipleI = MULTIPLE;
		return this;
	}

	public BaseGUIControl setUsing(CobolVar obj, String ttype) {
		return setUsing((CobValue) obj, ttype);
	}

	public BaseGUIControl setUsing(CobValue obj, String ttype) {
		setUsing(obj, ttype, (CobValue) null);
		return this;
	}

	public BaseGUIControl setUsing(CobolVar obj, String ttype,
			CobolVar objlength) {
		return setUsing((CobValue) obj, ttype, (CobValue) objlength);
	}

	public BaseGUIControl setUsing(CobValue obj, String ttype,
			CobolVar objlength) {
		return setUsing(obj, ttype, (CobValue) objlength);
	}

	public BaseGUIControl setUsing(CobolVar obj, String ttype, CobValue objlength) {
		return setUsing((CobValue) obj, ttype, objlength);
	}

	public BaseGUIControl setUsing(CobValue obj, String ttype,
			CobValue objlength) {
		// In MODIFY the variable feeds only valuateValue, which prefers it over the FROM variable.
		// The table mode is only ever turned on here.
		if (operationTime == 8) {
			cobolComponentOMODIFY = obj;
			cobolLENGTHComponentOMODIFY = objlength;
			if (ttype.equalsIgnoreCase("TABLE")) {
				multipleOMODIFY = true;
			}
			if (ttype.equalsIgnoreCase("MULTIPLE")) {
				multipleOMODIFY = true;
			}

		} else if ((isClone() || getLastClone() == null
				|| getLastClone().isDestroyed() || getLastClone()
				.getParentBGW() == null)) {
			// without clone or with info_business_handle in under process
			boolean MULTIPLE = false;
			// A declared control without a live display copy, or a copy itself, binds the variable
			// as both TO and FROM.
			if (ttype.equalsIgnoreCase("TABLE")) {
				MULTIPLE = true;
			} else if (ttype.equalsIgnoreCase("MULTIPLE")) {
				MULTIPLE = true;

			}

			cobolComponentI = obj;
			cobolComponentO = obj;
			cobolLENGTHComponentI = objlength;
			cobolLENGTHComponentO = objlength;
			multipleI = multipleO = MULTIPLE;

		} else {
			// A declared control with a live copy and a handle rebinds the copy, loads a new size
			// element for it and queues the copy's elements in its window as a type 1026 vector.
			if (handle != null) {
				BaseGUIControl lastclone = getLastClone();
				lastclone.setOperationTime(operationTime);
				lastclone.setUsing(obj, ttype, objlength);
				// loadparams is raised only around displaysetSize, because that method loads
				// elements only while the flag is true.
				lastclone.loadparams = true;
				lastclone.displaysetSize();
				lastclone.loadparams = false;
				lastclone
						.getParentBGW()
						.getParamCSWindow()
						.addElement(
								new ParamElementVector(
										(short) 1026,
										lastclone.controlPeerServerId,
										lastclone.paramCS));

			} else if (obj != null && obj != cobolComponentI) {
				// Without a handle only the copy's TO variable is switched. The previous one is
				// kept in saveCCI so the end of the accept can restore it.
				BaseGUIControl lastclone = getLastClone();
				if (lastclone != null) {
					lastclone.saveCCI = lastclone.cobolComponentI;
					lastclone.cobolComponentI = obj;
				}
			}

		}
		return this;
	}

	public boolean getAuto() {
		return auto;
	}

	public BaseGUIControl setAuto(boolean flag) {
		auto = flag;
		return this;
	}

	public boolean getNoecho() {
		return noEcho;
	}

	public boolean getFull() {
		return full;
	}

	public boolean getRequired() {
		return required;
	}

	public boolean getZeroFill() {
		return zeroFill;
	}

	/**
	 * This method sets the noecho attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param flag
	 *            the noecho attribute.
	 * @return itself
	 * 
	 */
	public BaseGUIControl setNoecho(boolean flag) {
		noEcho = flag;
		return this;
	}

	public BaseGUIControl modifyNoecho(boolean flag) {
		return setNoecho(flag);
	}

	/**
	 * This method sets the full (cobol autoskip) attribute for this GUIControl
	 * instance.
	 * 
	 * @param val
	 *            If true the cursor moves to the next field as soon as you
	 *            type the last character of the current field. If you leave
	 *            this attribute out, the default setting is false.
	 * @return itself
	 */
	public BaseGUIControl setFull(boolean val) {
		full = val;
		return this;
	}

	/**
	 * This method sets the required attribute for this GUIControl instance.
	 * 
	 * @param flag
	 *            If true the field must be filled-in before being exited, that
	 *            is, non-blank.
	 *            <p>
	 *            The default is false.
	 * @return itself
	 * @see #setTo(CobValue,String)
	 */
	public BaseGUIControl setRequired(boolean flag) {
		// Marks the style as changed so the required bit goes out at the next displaysetStyle.
		changeStyle = true/* require */;
		required = flag;
		return this;
	}

	/**
	 * This method sets the zerofill attribute for this GUIControl instance.
	 * 
	 * @param flag
	 *            True to specify that all trailing blank spaces must be filled
	 *            with zeros while the field is being<br>
	 *            filled from an associated item and that, when typing into the
	 *            field, characters typed into it will be right justified.
	 * @return itself
	 */
	public BaseGUIControl setZeroFill(boolean flag) {
		zeroFill = flag;
		return this;
	}

	/**
	 * This method sets the underline attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param flag
	 *            If true the underline attribute is enabled.
	 *            <p>
	 *            The default is false.
	 * @return itself
	 */
	public BaseGUIControl setUnderline(boolean flag) {
		underline = flag;
		return this;
	}

	/**
	 * This method sets the underln-clr attribute for this
	 * <code>GUIControl</code> instance.
	 * 
	 * @param flag
	 *            If true the underline-clr attribute is enabled.
	 *            <p>
	 *            The default is false.
	 * @see #setUnderline
	 */
	public void setUnderlineColor(boolean flag) {
		underlinecolor = flag;
	}

	/**
	 * This method gets the underline attribute status.
	 * 
	 * @return True if the underline attribute is enabled.
	 */
	public boolean getUnderline() {
		return underline;
	}

	/**
	 * This method sets the blink attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param flag
	 *            If true the blink is enabled.
	 * @return itself
	 */
	public BaseGUIControl setBlink(boolean flag) {
		blink = flag;
		return this;
	}

	/**
	 * This method sets the blink color attribute for this
	 * <code>GUIControl</code> instance.
	 * 
	 * @param flag
	 *            If true the blink is enabled for color Component.
	 */
	public void setBlinkColor(boolean flag) {
		blinkcolor = flag;
	}

	public boolean getBlink() {
		return blink;
	}

	/**
	 * This method sets the all attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param flag
	 *            the all attribute.
	 * @return itself
	 */
	public BaseGUIControl setAll(boolean flag) {
		all = flag;
		return this;
	}

	public boolean getAll() {
		return all;
	}

	/**
	 * This method gets current update flag.
	 * 
	 * @return true if the update flag is set and a default value is present
	 * @see #setUpdate
	 */
	public boolean getUpdate() {
		return update && (cobolComponentO != null);
	}

	/**
	 * This method sets current update flag.
	 * 
	 * @param flag
	 *            true for triggering update flag.
	 * @see #getUpdate
	 */

	public BaseGUIControl setUpdate(boolean flag) {
		update = flag;
		return this;
	}

	/**
	 * This method sets the contents of the variable as the item's inserted
	 * value in a Control. Setting this value also triggers the update flag.
	 * 
	 * @param obj
	 *            the value.
	 * @return itself
	 */
	public BaseGUIControl setDefault(CobolVar obj) {
		return setDefault((CobValue) obj);

	}

	public BaseGUIControl setDefault(CobValue obj) {
		setUpdate(true);

		// A null variable still turns on update but keeps the current FROM variable.
		if (obj != null)
			cobolComponentO = obj;
		return this;
	}

	/**
	 * This method sets the reverse attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param value
	 *            If not zero the reverse attribute is enabled.
	 * @return itself
	 */
	public BaseGUIControl setReverse(float value) {

		if (value == 0) {
			setReverse(false);
		} else {
			setReverse(true);
		}
		return this;
	}

	/**
	 * This method sets the reverse attribute for this <code>GUIControl</code>
	 * instance.
	 * 
	 * @param obj
	 *            the variable for setting reverse.
	 * @return itself
	 */
	public BaseGUIControl setReverse(CobolVar obj) {

		return setReverse((CobValue) obj);
	}

	public BaseGUIControl setReverse(CobValue obj) {

		// At declaration the variable is kept for checkColorVars, which applies reverse only when
		// the variable holds 1. Later, its value is applied at once, and any non-zero value means
		// reverse.
		if (operationTime == 0)
			reverseCV = obj;
		else if (obj != null) {
			setReverse(obj.tofloat());
			return this;
		}

		return this;
	}

	public BaseGUIControl setReverse(boolean reverse) {
		// Reverse is kept both in color, which swaps the foreground and background lookups, and in
		// the plain flag returned by getReverseValue.
		color.setReverse(reverse);
		this.reverse = reverse;
		return this;
	}

	/**
	 * This method sets the beep attribute for this <code>GUIControl</code>
	 * instance. If true, a warning sound is heard when the user attempts to
	 * type in a full field.
	 * 
	 * @param flag
	 *            if true a warning sound is heard.
	 * @return itself
	 */
	public BaseGUIControl setBeep(boolean flag) {
		beep = flag;
		return this;
	}

	/**
	 * This method sets the erase attribute for this <code>GUIControl</code>
	 * instance. Use this method to erase the contents of GUIControl instance,
	 * from the current cursor position to the end of the line.
	 * 
	 * @return itself
	 * @see #setEraseEos
	 * @see #setEraseScreen
	 */
	public BaseGUIControl setEraseEol() {
		// Erase codes: 1 erases to end of screen, 2 to end of line, 3 the whole screen, and 0
		// means none. Each setter also marks the erase as changed.
		erase = 2;
		changeErase = true;
		return this;
	}

	/**
	 * This method sets the eraseeos attribute for this <code>GUIControl</code>
	 * instance: this GUIControl instance is erased from the current cursor
	 * position to the end of screen.
	 * 
	 * @return itself
	 * @see #setEraseEol
	 */
	public BaseGUIControl setEraseEos() {
		erase = 1;
		changeErase = true;
		return this;
	}

	/**
	 * This method sets the erasescreen attribute for this
	 * <code>GUIControl</code> instance.
	 * 
	 * @return itself
	 * @see #setEraseEol
	 */
	public BaseGUIControl setEraseScreen() {
		erase = 3;
		changeErase = true;
		if (rmcompatibility) {
			setAtLine(1);
			setAtColumn(1);
		}
		return this;
	}

	public BaseGUIControl setErase(int type) {
		// changeErase is raised only when the type actually changes.
		if (type != erase) {
			erase = type;
			changeErase = true;
		}
		return this;
	}

	/**
	 * This method gets the current erase type.
	 * 
	 * @return current the erase type.
	 */
	public int getErase() {
		return erase;
	}

	/**
	 * This method sets the scroll attribute for this <code>GUIControl</code>
	 * instance. This attribute makes the content of the items contained in this
	 * container scroll up or down.
	 * 
	 * @param flag
	 *            If true the number of lines is negated.
	 * @param lines
	 *            number of lines; 1 if null.
	 * @return itself
	 */
	public BaseGUIControl setScroll(boolean flag, CobolVar lines) {
		return setScroll(flag, (CobValue) lines);
	}

	public BaseGUIControl setScroll(boolean flag, CobValue lines) {
		if (lines == null) {
			scrollLines = 1;
		} else {
			scrollLines = lines.toint();
		}

		if (flag) {
			scrollLines = -scrollLines;
		}
		return this;
	}

	// Erase: erase type + list of ids of the erased fields
	// Scroll: number of lines
	public void displaysetErase() {

		// An erase sends its type together with the ids of the fields the parent clears for this
		// control. A non-zero scroll count is sent only when there is no erase. Both need
		// loadparams.
		if (erase > 0) {
			if (loadparams) {
				Vector vect = null;
				int[] listids = getDirectParent().loadEraseField(this);
				paramCS.add(new ParamElementIntArrayInt((short) 2036, erase,
						listids));
			} else {
				logError("WARNING params out displaysetErase() [" + name + "]");
			}
		} else {
			if (scrollLines != 0) {
				if (loadparams) {
					paramCS.add(new ParamElementInt((short) 2043, scrollLines));
				}
			}
		}
		changeErase = false;
	}

	/**
	 * This method is a no operation here.
	 */
	public BaseGUIControl setTab(boolean tab) {
		return this;
	}

	/**
	 * Returns if the prompt is visible for the {@link GUIControl}.
	 * 
	 * @return true if the prompt is visible for the {@link GUIControl} instance
	 */
	public boolean getPrompt() {

		return prompt;
	}

	/**
	 * Activate/deactivate the prompt char visualization option for the
	 * GUIControl
	 * 
	 * @param prompt
	 *            true to visualize the prompt, false to not visualize
	 * @return itself
	 */
	public BaseGUIControl setPrompt(boolean prompt) {
		this.prompt = prompt;
		return this;
	}

	/**
	 * setPromptChar and the line and cell variants around it keep no state in this class and only
	 * return the control.
	 */
	public BaseGUIControl setPromptChar(char promptChar) {
		return this;
	}

	public BaseGUIControl setAtLineInPixel(boolean flag) {
		return this;
	}

	public BaseGUIControl setAtColumnInPixel(boolean flag) {
		atColumnInPixel = flag;
		return this;
	}

	public BaseGUIControl setAtLineInCell(boolean flag) {
		return this;
	}

	public BaseGUIControl setAtColumnInCell(boolean flag) {
		return this;
	}

	public BaseGUIControl addLine(CobolVar num) {
		return addLine((CobValue) num);
	}

	public BaseGUIControl addLine(CobValue num) {
		// At declaration, the variable is kept in the add list, which is summed at display, and in
		// the shared history as a PLUS entry. Later, its current value is applied through
		// addLine(float).
		if (operationTime == 0) {
			if (vectAddLines == null) {
				vectAddLines = new Vector();
			}
			vectAddLines.add(num);
			vectOffsetLine.add(new GroupAttributes(name, true, false, num));
			notaddlineattr = false;
		} else if (num != null) {
			addLine(num.tofloat());
		}

		changeAtLine = true;

		return this;
	}

	public BaseGUIControl addLineCI(float num) {
		// Moves the relocation target directly, without touching the history or the change flag.
		relocAtLine += num;
		return this;
	}

	public BaseGUIControl addLine(float num) {
		return addLine(num, false);
	}
	
	public BaseGUIControl addLine(float num, boolean forcedParam) {

		changeAtLine = true;

		// At declaration, or when forced, the amount joins the add list and the history. Otherwise
		// it is only stored as the screen offset returned by getAddToScreenLine.
		if (operationTime == 0
				|| forcedParam) {
			if (vectAddLines == null) {
				vectAddLines = new Vector();
			}

			vectAddLines.add(Float.valueOf(num));
			vectOffsetLine.add(new GroupAttributes(name, true, false, Float
					.valueOf(num)));
			notaddlineattr = false;
		} else {
			addtoscreenline = num;

		}
		return this;
	}

	public float getAddToScreenLine() {
		return addtoscreenline;
	}

	public float getAddLines() {

		// Sums the add list and reads variables at call time. For example, an entry of 2 and a
		// variable holding 3 give 5.
		float retInt = 0;

		for (int k = 0; vectAddLines != null && k < vectAddLines.size(); k++) {
			Object cobV = vectAddLines.elementAt(k);
			if (cobV instanceof Float) {
				retInt += ((Float) cobV).floatValue();

			} else
				retInt += ((CobValue) cobV).tofloat();

		}
		return retInt;
	}

	public BaseGUIControl subLine(CobolVar num) {
		return subLine((CobValue) num);
	}

	public BaseGUIControl subLine(CobValue num) {

		if (operationTime == 0) {
			if (vectSubLines == null) {
				vectSubLines = new Vector();
			}
			vectSubLines.add(num);
			vectOffsetLine.add(new GroupAttributes(name, false, true, num));
			notaddlineattr = false;
		} else if (num != null) {
			subLine(num.tofloat());
		}

		changeAtLine = true;
		return this;
	}

	public BaseGUIControl subLine(float num) {

		// Acts only at declaration time; later calls only mark the line as changed.
		if (operationTime == 0) {
			if (vectSubLines == null) {
				vectSubLines = new Vector();
			}
			vectSubLines.add(Float.valueOf(num));
			vectOffsetLine.add(new GroupAttributes(name, false, true, Float
					.valueOf(num)));
			notaddlineattr = false;
		}

		changeAtLine = true;
		return this;
	}

	public float getSubLines() {

		float retInt = 0;

		for (int k = 0; vectSubLines != null && k < vectSubLines.size(); k++) {
			Object cobV = vectSubLines.elementAt(k);
			if (cobV instanceof Float) {
				retInt += ((Float) cobV).floatValue();

			} else
				retInt += ((CobValue) cobV).tofloat();

		}
		return retInt;
	}

	public BaseGUIControl addColumn(CobolVar num) {
		return addColumn((CobValue) num);
	}

	public BaseGUIControl addColumn(CobValue num) {
		// The first add of a control may also insert the implicit 1 from
		// manageSCREEN_COL_PLUS_BASE. Its history entry then carries colplusbaseis_0, so
		// loadOffset counts that 1 as well.
		if (operationTime == 0) {
			boolean isAlreadyAdded = false;
			if (vectAddColumns == null) {
				vectAddColumns = new Vector();
				isAlreadyAdded = manageSCREEN_COL_PLUS_BASE();
			}
			vectAddColumns.add(num);
			vectOffsetCol.add(new GroupAttributes(name, true, false, num,
					isAlreadyAdded));
			notaddcolattr = false;
		} else if (num != null) {
			addColumn(num.tofloat());
		}
		changeAtColumn = true;

		return this;
	}

	public BaseGUIControl addColumnCI(float num) {
		relocAtColumn += num;
		return this;
	}

	public BaseGUIControl addColumn(float num) {
		return addColumn(num, false);
	}

	public BaseGUIControl addColumn(float num, boolean forcedParam) {
		changeAtColumn = true;

		if (operationTime == 0
				|| forcedParam) {
			boolean isAlreadyAdded = false;
			if (vectAddColumns == null) {
				vectAddColumns = new Vector();
				isAlreadyAdded = manageSCREEN_COL_PLUS_BASE();
			}

			vectAddColumns.add(Float.valueOf(num));
			vectOffsetCol.add(new GroupAttributes(name, true, false, Float
					.valueOf(num), isAlreadyAdded));
			notaddcolattr = false;

		} else {
			addtoscreencolumn = num;

		}
		return this;
	}

	public float getAddToScreenColumn() {
		return addtoscreencolumn;
	}

	private boolean manageSCREEN_COL_PLUS_BASE() {
		// if SCREEN-COL-PLUS-BASE set to 0 => add 1
		if (statusEnv != null && statusEnv.getScreenColPlusBase() == 0) {
			vectAddColumns.add(Float.valueOf(1));
			return true;
		}
		return false;
	}

	public float getAddColumn() {

		float retInt = 0;

		for (int k = 0; vectAddColumns != null && k < vectAddColumns.size(); k++) {
			Object cobV = vectAddColumns.elementAt(k);
			if (cobV instanceof Float) {
				retInt += ((Float) cobV).floatValue();

			} else
				retInt += ((CobValue) cobV).tofloat();

		}
		return retInt;
	}

	public BaseGUIControl subColumn(CobolVar num) {
		return subColumn((CobValue) num);
	}

	public BaseGUIControl subColumn(CobValue num) {

		if (operationTime == 0) {
			if (vectSubColumns == null) {
				vectSubColumns = new Vector();
			}
			vectSubColumns.add(num);
			vectOffsetCol.add(new GroupAttributes(name, false, true, num));
			notaddcolattr = false;
		} else if (num != null) {
			subColumn(num.tofloat());
		}

		changeAtColumn = true;

		return this;
	}

	public BaseGUIControl subColumn(float num) {
		changeAtColumn = true;

		if (operationTime == 0) {
			if (vectSubColumns == null) {
				vectSubColumns = new Vector();
			}
			vectSubColumns.add(Float.valueOf(num));
			vectOffsetCol.add(new GroupAttributes(name, false, true, Float
					.valueOf(num)));
			notaddcolattr = false;
		}
		return this;
	}

	public float getSubColumn() {

		float retInt = 0;

		for (int k = 0; vectSubColumns != null && k < vectSubColumns.size(); k++) {
			Object cobV = vectSubColumns.elementAt(k);
			if (cobV instanceof Float) {
				retInt += ((Float) cobV).floatValue();

			} else
				retInt += ((CobValue) cobV).tofloat();

		}
		return retInt;
	}

	public BaseGUIControl setAtLine(float num) {
		// An explicit line. At declaration it also becomes an absolute history entry, which stops
		// loadOffset's backward walk at this slot.
		atLine = num;
		changeAtLine = true;

		if (operationTime == 0) {
			vectOffsetLine.add(new GroupAttributes(name, Float.valueOf(num)));
			notaddlineattr = false;
		}

		return this;
	}

	public BaseGUIControl setAtLine(CobolVar num) {
		return setAtLine((CobValue) num);
	}

	public BaseGUIControl setAtLine(CobValue num) {
		if (operationTime == 0) {
			atLineCV = num;
			vectOffsetLine.add(new GroupAttributes(name, atLineCV));
			notaddlineattr = false;
		} else if (num != null) {
			setAtLine(num.tofloat());
		}

		changeAtLine = true;
		return this;
	}

	public BaseGUIControl getAtLine(CobolVar num) {
		return getAtLine((CobValue) num);
	}

	public BaseGUIControl getAtLine(CobValue num) {
		// During an inquire, the line comes from the position the client reported when no layout
		// data was sent; otherwise a type 1072 request is queued, and setInquireValue later
		// subtracts the subwindow origin from the answer. Outside an inquire, the stored line is
		// copied.
		if (operationTime == 4) {
			if (this.getParentBGW() != null && isValidRemoteControl()) {
				if (clsentLAYOUT_DATA == -1 && linePosition >= 0) {
					num.ieval().set(linePosition);
				} else {
					int l4request = controlPeerServerId;
					putInquireOp(1072, l4request,
							(ICobolVar) num);
				}
			}
		} else {
			num.ieval().set(atLine);
		}
		return this;
	}

	public float getAtLine() {
		// A modified line wins. Otherwise a line variable is re-read and cached in atLine.
		if (atlineupdated != -1)
			return atlineupdated;
		else if (atLineCV != null)
			atLine = atLineCV.tofloat();
		return atLine;
	}

	public BaseGUIControl setAtColumn(float num) {
		atColumn = num;
		changeAtColumn = true;
		if (operationTime == 0) {
			vectOffsetCol.add(new GroupAttributes(name, Float.valueOf(num)));
			notaddcolattr = false;
		}

		return this;
	}

	public float getLine() {
		// Asks the parent window for the widget's live line; an I/O error gives 0.
		return controlPeergetLine();

	}

	public float getColumn() {
		return controlPeergetColumn();
	}

	public float getWidth() {
		return controlPeergetSizes();

	}

	public float getHeight() {
		return controlPeergetLines();

	}

	public BaseGUIControl setAtColumn(CobolVar num) {
		return setAtColumn((CobValue) num);
	}

	public BaseGUIControl setAtColumn(CobValue num) {
		if (operationTime == 0) {
			atColumnCV = num;
			vectOffsetCol.add(new GroupAttributes(name, atColumnCV));
			notaddcolattr = false;
		} else if (num != null) {
			setAtColumn(num.tofloat());
		}

		changeAtColumn = true;
		return this;
	}

	public BaseGUIControl getAtColumn(CobolVar num) {
		return getAtColumn((CobValue) num);
	}

	public BaseGUIControl getAtColumn(CobValue num) {
		if (operationTime == 4) {
			if (this.getParentBGW() != null && isValidRemoteControl())
				if (clsentLAYOUT_DATA == -1 && columnPosition >= 0) {

					num.ieval().set(columnPosition);
				} else {
					int l4request = controlPeerServerId;
					putInquireOp(1071, l4request,
							(ICobolVar) num);
				}
		} else {
			num.ieval().set(atColumn);
		}
		return this;
	}

	public float getAtColumn() {

		if (atcolumnupdated != -1)
			return atcolumnupdated;
		else if (atColumnCV != null)
			atColumn = atColumnCV.tofloat();
		return atColumn;
	}

	/**
	 * This method relocates this GUIControl instance at the new line and
	 * column.
	 * 
	 * @param l
	 *            new line.
	 * @param c
	 *            new column.
	 * @return itself
	 */
	public BaseGUIControl relocLocation(float l, float c) {
		relocAtLine(l);
		relocAtColumn(c);

		return this;
	}

	/**
	 * Another way to indicate a destination position for the control.
	 * <p>
	 * screenLocation is used in this way: screenLocation = 100*line + column
	 * (two-digit number)
	 * <p>
	 * So, for example, relocLocationAt(4500) will relocate this GUIControl to
	 * The intersection of the 45th line with the 0th column
	 * 
	 * @param screenLocation
	 * @return itself
	 */
	public BaseGUIControl relocLocationAt(float screenLocation) {
		// relocAtLine and relocAtColumn store zero-based values, so 1205 gives relocAtLine 11 and
		// relocAtColumn 4.
		relocAtLine((int) (screenLocation / 100));
		relocAtColumn((int) (screenLocation % 100));
		return this;
	}

	/**
	 * Another way to indicate a destination position for the control.
	 * <p>
	 * screenLocation is used in this way: screenLocation = 100*line + column
	 * (two-digit number)
	 * <p>
	 * So, for example, relocLocationAt(4500) will relocate this GUIControl to
	 * The intersection of the 45th line with the 0th column
	 * 
	 * @param screenLocation
	 *            variable holding the screen location
	 * @return itself
	 */
	public BaseGUIControl relocLocationAt(CobolVar screenLocation) {
		return relocLocationAt((ICobolVar) screenLocation);
	}

	public BaseGUIControl relocLocationAt(ICobolVar screenLocation) {
		relocLocationAt(screenLocation, false, false);
		return this;
	}


	/**
	 * Left-pads the value with zeros up to its storage length and relocates
	 * the control using the resulting string.
	 */
	public BaseGUIControl relocLocationAt(ICobolVar value, boolean airow, boolean aicol)
	{
		String modv;
		if (value != null)
		{
			byte[] b = CobolGUIEnvironment.saveMem(value);
			if (b != null)
			{
				String s = value.toString();
				modv = "";
				while (s.length() + modv.length() < b.length)
				{
					modv += "0";
				}
				modv += value.toString();
				relocLocationAt(modv, airow, aicol);
			}

		}
		return this;
	}
	public BaseGUIControl relocLocationAt(String linea, boolean airow, boolean aicol)
	{
		// A control with a widget and no position yet gets an absolute position instead of a
		// relocation.
		if (controlPeerType > 0 && getAtLine() == -1 && getAtColumn() == -1)
		{
			return setLocationAt(linea, airow, aicol);
		}
		int oper = 0;
		float fnp = 0;
		try
		{
			// Text that is not a number leaves the control where it is.
			fnp = (int) Float.parseFloat(linea);
		}
		catch (NumberFormatException nfe)
		{
			oper = 1;
		}
		if (oper == 0)
		{
			int mod = 0;
			if (airow)
			{
				mod = 10000;
			}
			else
			{
				if (linea.length() <= 4)
				{
					mod = 100;
				}
				else
				{
					if (linea.length() <= 6)
					{
						mod = 1000;
					}
				}
			}
			if (mod > 0)
			{
				int al = (int) (fnp / mod);
				int ac = (int) (fnp % mod);
				relocAtLine(al);
				relocAtColumn(ac);
				if (airow)
				{
					setAtLineInPixel(airow);
					setAtColumnInPixel(airow);
				}
				else
				{
					if (aicol)
					{
						setAtLineInCell(aicol);
						setAtColumnInCell(aicol);
					}
				}
			}
		}
		return this;
	}

	public BaseGUIControl relocAtLine(float al)
	{
		changeAtLine = true;
		this.relocAtLine = al - 1;
		return this;
	}

	public BaseGUIControl relocAtLine(CobolVar value)
	{
		return relocAtLine((ICobolVar) value);
	}

	public BaseGUIControl relocAtLine(ICobolVar value)
	{
		relocAtLine(value.tofloat());
		return this;
	}

	public BaseGUIControl relocAtColumn(float ac)
	{
		changeAtColumn = true;
		this.relocAtColumn = ac - 1;
		return this;
	}

	public BaseGUIControl relocAtColumn(CobolVar value)
	{
		return relocAtColumn((ICobolVar) value);
	}
	public BaseGUIControl relocAtColumn(ICobolVar value)
	{
		relocAtColumn(value.tofloat());
		return this;
	}

	public void setRelocAtLine(float value)
	{
		this.relocAtLine = value;
	}

	public float getRelocAtLine()
	{
		return relocAtLine;
	}

	public void setRelocAtColumn(float value)
	{
		this.relocAtColumn = value;
	}

	public float getRelocAtColumn()
	{
		return relocAtColumn;
	}

	public BaseGUIControl setLines(float value)
	{
		// Marks the size as changed only when the value differs, so repeating the same value sends
		// nothing new.
		if (lines != value)
		{
			this.lines = value;
			this.changeLines = true;
			this.changeDimension = true;
		}
		return this;
	}
	public BaseGUIControl setLines(CobolVar value)
	{
		return setLines((CobValue) value);
	}
	public BaseGUIControl setLines(CobValue value)
	{
		// Always marks the size as changed. At declaration the variable is kept, and getLines
		// reads it at display.
		changeLines = true;
		changeDimension = true;
		if (operationTime == 0)
		{
			linesCV = value;
		}
		else
		{
			if (value != null)
			{
				setLines(value.tofloat());
			}
		}
		return this;
	}
	public BaseGUIControl setLinesInPixel(boolean value)
	{
		linesInPixel = value;
		return this;
	}
	public BaseGUIControl setLinesInPixel(float value)
	{
		// Sets the pixel flag first, so the value is read as pixels.
		linesInPixel = true;
		return setLines(value);
	}
	public BaseGUIControl setLinesInPixel(CobolVar value)
	{
		return setLinesInPixel((CobValue) value);
	}
	public BaseGUIControl setLinesInPixel(CobValue value)
	{
		linesInPixel = true;
		return setLines(value);
	}
	public BaseGUIControl setLinesInCell(boolean value)
	{
		linesInCells = value;
		return this;
	}
	public BaseGUIControl setSizes(float value)
	{
		if (sizes != value)
		{
			sizes = value;
			changeSizes = true;
			changeDimension = true;
		}
		return this;
	}

	public BaseGUIControl setSizes(CobolVar value)
	{
		return setSizes((CobValue) value);
	}

	public BaseGUIControl setSizes(CobValue value)
	{
		changeSizes = true;
		changeDimension = true;
		if (operationTime == 0)
		{
			sizesCV = value;
		}
		else
		{
			if (value != null)
			{
				setSizes(value.tofloat());
			}
		}
		return this;
	}

	public BaseGUIControl setSizesInPixel(boolean value)
	{
		sizesInPixel = value;
		return this;
	}

	public BaseGUIControl setSizesInPixel(float value)
	{
		sizesInPixel = true;
		return setSizes(value);
	}

	public BaseGUIControl setSizesInPixel(CobolVar value)
	{
		return setSizesInPixel((CobValue) value);
	}

	public BaseGUIControl setSizesInPixel(CobValue value)
	{
		sizesInPixel = true;
		return setSizes(value);
	}

	public BaseGUIControl setSizesInCell(boolean value)
	{
		sizesInCells = value;
		return this;
	}

	/**
	 * The minimum, maximum and layout-data setters keep nothing in this class.
	 */
	public BaseGUIControl setMinHeight(CobolVar value)
	{
		return setMinHeight((CobValue) value);
	}

	public BaseGUIControl setMinHeight(CobValue value)
	{
		return this;
	}

	public BaseGUIControl setMinHeight(float value)
	{
		return this;
	}

	public BaseGUIControl setMaxHeight(CobolVar value)
	{
		return setMaxHeight((CobValue) value);
	}

	public BaseGUIControl setMaxHeight(CobValue value)
	{
		return this;
	}

	public BaseGUIControl setMaxHeight(float value)
	{
		return this;
	}

	public BaseGUIControl setMinWidth(CobolVar value)
	{
		return setMinWidth((CobValue) value);
	}

	public BaseGUIControl setMinWidth(CobValue value)
	{
		return this;
	}

	public BaseGUIControl setMinWidth(float value)
	{
		return this;
	}

	public BaseGUIControl setMaxWidth(CobolVar value)
	{
		return setMaxWidth((CobValue) value);
	}

	public BaseGUIControl setMaxWidth(CobValue value)
	{
		return this;
	}

	public BaseGUIControl setMaxWidth(float value)
	{
		return this;
	}

	public BaseGUIControl setLayoutData(CobolVar value)
	{
		return setLayoutData((CobValue) value);
	}

	public BaseGUIControl setLayoutData(CobValue value)
	{
		return this;
	}

	public BaseGUIControl getSizes(CobolVar value, boolean ailine, boolean aicol)
	{
		return getSizes((CobValue) value, ailine, aicol);
	}

	public BaseGUIControl getSizes(CobValue value, boolean ailine, boolean aicol)
	{
		// Works like getAtLine: the size cached from the last size element is used when it is
		// positive and no layout data was sent; otherwise a type 1073 request is queued.
		if (operationTime == 4)
		{
			if (getParentBGW() != null)
			{
				if (isValidRemoteControl())
				{
					if (clsentLAYOUT_DATA == -1 && currentSizes > 0)
					{
						value.ieval().set(currentSizes);
					}
					else
					{
						putInquireOp(1073, controlPeerServerId, (ICobolVar) value);
					}
				}
			}
		}
		else
		{
			value.ieval().set(sizes);
		}
		return this;
	}

	public BaseGUIControl getLines(CobolVar value, boolean ailine, boolean aicol)
	{
		return getLines((CobValue) value, ailine, aicol);
	}

	public BaseGUIControl getLines(CobValue value, boolean ailine, boolean aicol)
	{
		if (operationTime == 4)
		{
			if (getParentBGW() != null)
			{
				if (isValidRemoteControl())
				{
					if (clsentLAYOUT_DATA == -1 && currentLines > 0)
					{
						value.ieval().set(currentLines);
					}
					else
					{
						putInquireOp(1074, controlPeerServerId, (ICobolVar) value);
					}
				}
			}
		}
		else
		{
			value.ieval().set(lines);
		}
		return this;
	}

	public float getSizes()
	{
		// A modified width wins. Otherwise a width variable is re-read through setSizes, which
		// also marks the size as changed when the value moved.
		if (sizesupdated != -1)
		{
			return sizesupdated;
		}
		if (sizesCV != null)
		{
			setSizes(sizesCV.tofloat());
		}
		return sizes;
	}

	public float getLines()
	{
		if (linesupdated != -1)
		{
			return linesupdated;
		}
		if (linesCV != null)
		{
			setLines(linesCV.tofloat());
		}
		return lines;
	}

	public BaseGUIControl setCSize(float value)
	{
		this.csize = value;
		return this;
	}

	public float getCSize()
	{
		return csize;
	}

	public BaseGUIControl setCLines(float value)
	{
		this.clines = value;
		return this;
	}

	public float getCLines()
	{
		return clines;
	}

	public String getTitle()
	{
		// Refreshes the cached title from the client when the widget exists. On an I/O error the
		// error is reported and the cached title returned.
		if (isValidRemoteControl())
		{
			try
			{
				title = controlPeergetTitle();
			}
			catch (IOException e)
			{
				ScreenUtility.handleIOException(e);
			}
		}
		return title;
	}

	public BaseGUIControl getTitle(CobolVar value)
	{
		return getTitle((CobValue) value);
	}

	public BaseGUIControl getTitle(CobValue value)
	{
		// Acts only during an inquire, where it queues a type 1010 request that setInquireValue
		// answers later.
		if (operationTime == 4)
		{
			if (getParentBGW() != null)
			{
				if (isValidRemoteControl())
				{
					putInquireOp(1010, controlPeerServerId, (ICobolVar) value);
				}
			}
		}
		return this;
	}

	public BaseGUIControl setKey(CobolVar value)
	{
		return setKey((CobValue) value);
	}

	public BaseGUIControl setKey(CobValue value)
	{
		if (operationTime == 0)
		{
			keyCV = value;
		}
		else
		{
			if (value != null)
			{
				setKey(value.toString());
			}
		}
		return this;
	}

	public BaseGUIControl setKey(String value)
	{
		this.key = value;
		return this;
	}

	public String getKey()
	{
		// A key variable, when set, is read at every call and wins over the stored text.
		if (keyCV != null)
		{
			return keyCV.toString();
		}
		else
		{
			return key;
		}
	}

	public int getColor()
	{
		return colorint;
	}

	public BaseGUIControl getColor(CobolVar value)
	{
		return getColor((CobValue) value);
	}

	public BaseGUIControl getColor(CobValue value)
	{
		// Writes only a positive colour number; otherwise the target keeps its value.
		if (colorint > 0)
		{
			value.ieval().set(colorint);
		}
		return this;
	}

	public BaseGUIControl getColorBackground(CobolVar value)
	{
		return getColorBackground((CobValue) value);
	}

	public BaseGUIControl getColorBackground(CobValue value)
	{
		value.ieval().set(getBackground());
		return this;
	}

	public BaseGUIControl getColorForeground(CobolVar value)
	{
		return getColorForeground((CobValue) value);
	}

	public BaseGUIControl getColorForeground(CobValue value)
	{
		value.ieval().set(getForeground());
		return this;
	}

	public BaseGUIControl setColor(int colori)
	{
		// 0 leaves the colour unchanged. A colour set during MODIFY has the protected attribute
		// cleared, so isProtectedField does not report it as protected through that colour.
		if (colori != 0)
		{
			this.colorint = colori;
			color = new ColorCmp(colori);
			if (operationTime == 8)
			{
				color.setProtectedAttribute(false);
			}
		}
		return this;
	}

	public BaseGUIControl setColor(ColorCmp value)
	{
		this.color = value;
		return this;
	}

	public BaseGUIControl setColor(CobolVar value)
	{
		return setColor((CobValue) value);
	}

	public BaseGUIControl setColor(CobValue value)
	{
		if (operationTime == 0)
		{
			colorCV = value;
		}
		else
		{
			if (value != null)
			{
				setColor(value.toint());
			}
		}
		return this;
	}

	void setBackground(int idx)
	{
		color.setBackground(idx);
	}
	public BaseGUIControl setColorBackground(int value)
	{
		// Values that ColorCmp recognises as RGB go to the RGB setter; others are palette indexes.
		// The raw value is also kept for getColorBackgroundValue.
		if (ColorCmp.isRGB(value))
		{
			setColorBackRGB(value);
		}
		else
		{
			color.setBackground(value);
		}
		colorbackground = value;
		return this;
	}

	public BaseGUIControl setColorBackground(CobolVar value)
	{
		return setColorBackground((CobValue) value);
	}

	public BaseGUIControl setColorBackground(CobValue value)
	{
		if (operationTime == 0)
		{
			colorBackgroundCV = value;
		}
		else
		{
			if (value != null)
			{
				setColorBackground(value.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorBackRGB(int value)
	{
		color.setBackRGB(value);
		return this;
	}

	public BaseGUIControl setColorBackRGB(CobolVar value)
	{
		return setColorBackRGB((CobValue) value);
	}

	public BaseGUIControl setColorBackRGB(CobValue value)
	{
		// At declaration, the variable is stored where checkColorVars will later apply it as a
		// background, and the RGB background is set to 0 meanwhile.
		if (operationTime == 0)
		{
			colorBackgroundCV = value;
			color.setBackRGB(0);
		}
		else
		{
			if (value != null)
			{
				setColorBackRGB(value.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorForeground(int value)
	{
		if (ColorCmp.isRGB(value))
		{
			setColorForeRGB(value);
		}
		else
		{
			color.setForeground(value);
		}
		colorforeground = value;
		return this;
	}
	public BaseGUIControl setColorForeground(CobolVar value)
	{
		return setColorForeground((CobValue) value);
	}

	public BaseGUIControl setColorForeground(CobValue value)
	{
		if (operationTime == 0)
		{
			colorForegroundCV = value;
		}
		else
		{
			if (value != null)
			{
				setColorForeground(value.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorForeRGB(int value)
	{
		color.setForeRGB(value);
		return this;
	}

	public BaseGUIControl setColorForeRGB(CobolVar value)
	{
		return setColorForeRGB((CobValue) value);
	}

	public BaseGUIControl setColorForeRGB(CobValue value)
	{
		if (operationTime == 0)
		{
			colorForegroundCV = value;
			color.setForeRGB(0);
		}
		else
		{
			if (value != null)
			{
				setColorForeRGB(value.toint());
			}
		}
		return this;
	}

	@Override
	public boolean isProtectedField()
	{
		// A numeric colour variable wins over the stored colour. With neither, the field is not
		// protected.
		ColorCmp colorTmp = null;
		boolean protectedAttribute = false;  // per default special names protected {off}
		if (colorCV != null && colorCV.ieval() instanceof INumericVar)
		{
			colorTmp = new ColorCmp(((INumericVar) colorCV.ieval()).integer());
		}
		else if (color != null)
		{
			colorTmp = color;
		}
		if (colorTmp != null)
		{
			protectedAttribute = colorTmp.getProtectedAttribute();
		}
		return protectedAttribute;
	}

	BaseGUIWindow getDirectParent()
	{
		BaseGUIWindow bgw;
		if (parentSubwindow != null)
		{
			bgw = parentSubwindow;
		}
		else if (parentToolBar != null)
		{
			bgw = parentToolBar;
		}
		else
		{
			bgw = parentWindow;
		}
		return bgw;
	}

	boolean getForeHighlight()
	{
		// Resolves foreground intensity: the control's own setting wins, then the parent
		// control's, then the container's. In a container with foreground intensity 2, colour 0
		// without high intensity of its own is low.
		if (color == null)
		{
			return false;
		}
		if (getDirectParent() != null && getDirectParent().getForegroundIntensity() == 2 && !color
				.getForeHighIntensity() && getForeground() == 0)
		{
			return false;
		}
		if (color.isForeIntensitySet())
		{
			return color.getForeHighIntensity();
		}
		else if (parentControl != null)
		{
			return parentControl.getForeHighlight();
		}
		else if (getDirectParent() != null)
		{
			return getDirectParent().getForeHighlight();
		}
		return false;
	}

	boolean getBackHighlight()
	{
		// Same search order as getForeHighlight, without the special case for colour 0.
		if (color == null)
		{
			return false;
		}
		if (color.isBackIntensitySet())
		{
			return color.getBackHighIntensity();
		}
		else if (parentControl != null)
		{
			return parentControl.getBackHighlight();
		}
		else if (getDirectParent() != null)
		{
			return getDirectParent().getBackHighlight();
		}
		return false;
	}

	boolean applyWindowColor()
	{
		return statusEnv.applyWindowColor;
	}

	/**
	 * Foreground taken from the control's own colour, else from the parent control,
	 * the control it is displayed upon or the window; Integer.MIN_VALUE when none applies.
	 */
	int myGetForeground()
	{
		// A container in reverse video swaps the two parts, so the control's own background
		// becomes its foreground.
		if (color.isForegroundSet())
		{
			if (getDirectParent() != null && getDirectParent().getColor().getReverse())
			{
				return color.getBackground();
			}
			else
			{
				return color.getForeground();
			}
		}
		else
		{
			int colore;
			if (parentControl != null)
			{
				// A negative result means the parent has no colour of its own, so the search goes
				// on to the control the field is displayed upon and then to the window.
				if ((colore = parentControl.getForeground()) >= 0)
				{
					return colore;
				}
			}
			if (parentUponCtrl != null && parentUponCtrl.color != null)
			{
				if (parentUponCtrl.color.isForegroundSet())
				{
					return parentUponCtrl.getForeground();
				}
			}
			// Editors, and environments without applyWindowColor, get Integer.MIN_VALUE, which
			// loadsetColor treats as nothing to send.
			if (!isControlEditor && applyWindowColor())
			{
				if (getDirectParent() != null)
				{
					return getDirectParent().getForeground();
				}
				else
				{
					return 0;
				}
			}
			else
			{
				return Integer.MIN_VALUE;
			}
		}
	}

	/**
	 * Background taken from the control's own colour, else from the parent control,
	 * the control it is displayed upon or the window; Integer.MIN_VALUE when none applies.
	 */
	int myGetBackground()
	{
		if (color.isBackgroundSet())
		{
			if (getDirectParent() != null && getDirectParent().getColor().getReverse())
			{
				return color.getForeground();
			}
			else
			{
				return color.getBackground();
			}
		}
		else
		{
			int colore;
			if (parentControl != null)
			{
				if ((colore = parentControl.getBackground()) >= 0)
				{
					return colore;
				}
			}
			if (parentUponCtrl != null && parentUponCtrl.color != null)
			{
				if (parentUponCtrl.color.isBackgroundSet())
				{
					return parentUponCtrl.getBackground();
				}
			}
			if (!isControlEditor && applyWindowColor())
			{
				if (getDirectParent() != null)
				{
					return getDirectParent().getBackground();
				}
				else
				{
					return 0;
				}
			}
			else
			{
				return Integer.MIN_VALUE;
			}
		}
	}

	public int getForeground()
	{
		if (color == null)
		{
			return 0;
		}
		// Reverse video on the control swaps the foreground and background lookups.
		if (color.getReverse())
		{
			return myGetBackground();
		}
		else
		{
			return myGetForeground();
		}
	}

	public int getBackground()
	{
		if (color == null)
		{
			return 0;
		}
		if (color.getReverse())
		{
			return myGetForeground();
		}
		else
		{
			return myGetBackground();
		}
	}

	public void checkColorVars()
	{
		// Applies the declaration-time colour variables. A non-zero colour number replaces the
		// colour, the foreground and background variables set their parts, and a reverse variable
		// holding 1 turns reverse on.
		if (colorCV != null && colorCV.ieval() instanceof INumericVar)
		{ // impostato un colore
			colorint = 0;
			if (colorCV.toint() != 0)
			{
				color.setColor(((INumericVar) colorCV.ieval()).integer());
				colorint = colorCV.toint();
			}
		}
		if (colorForegroundCV != null && colorForegroundCV.ieval() instanceof INumericVar)
		{
			colorforeground = ((INumericVar) colorForegroundCV.ieval()).integer();
			color.setForeground(colorforeground);
		}
		if (colorBackgroundCV != null && colorBackgroundCV.ieval() instanceof INumericVar)
		{
			colorbackground = ((INumericVar) colorBackgroundCV.ieval()).integer();
			color.setBackground(colorbackground);
		}
		if (reverseCV != null && ((INumericVar) reverseCV).integer() == 1)
		{
			color.setReverse(true);
			reverse = true;
		}
	}
	public void displaysetColor()
	{
		// A control whose parent control is highlighted takes over that highlight, unless the
		// window forces intensity 2 or the control sets its own. Then the window's colour map is
		// evaluated, the variables are applied, and the colours are loaded.
		if (parentWindow.getForegroundIntensity() != 2 && !color
				.isForeIntensitySet())
		{
			if (parentControl != null)
			{
				if (parentControl.getForeHighlight())
				{
					setHighlight(true);
					color.evalColorMap(parentWindow.getColor());
				}
			}
		}
		color.evalColorMap(parentWindow.getColor());
		checkColorVars();
		if (blankscreencolor)
		{
			getDirectParent().setColor(color); // when blankscreen repaint the color of the window
		}
		loadsetColor();
	}

	public void loadsetColor()
	{
		// Loads real colour indexes built from the foreground, the background and their intensity.
		// Integer.MIN_VALUE means no colour applies, so nothing is loaded for that side.
		if (controlPeerType != 0)
		{
			if (isValidRemoteControl())
			{
				try
				{
					int col = getForeground();
					if (col > Integer.MIN_VALUE)
					{
						controlPeersetColorForegroundIdx(
								ColorCmp.getRealColor(col, getForeHighlight()));
					}
					col = getBackground();
					if (col > Integer.MIN_VALUE)
					{
						controlPeersetColorBackgroundIdx(
								ColorCmp.getRealColorBack(col, getBackHighlight()));
					}
				}
				catch (IOException ioe)
				{
					ScreenUtility.handleIOException(ioe);
				}
			}
		}
	}

	public FontCmp getFont()
	{
		return font;
	}

	public void displaysetFont() throws IOException
	{
		// Font sources in order: the object of the font variable, the window's control font, then
		// the container's font. An initialized font is sent by id; otherwise its full description
		// goes out as a type 2071 element, and the reply in analyzeReturnSendParams binds the
		// client font.
		if (fontCV != null)
		{
			ICobolVar value = fontCV.ieval();
			if (value instanceof INumericVar)
			{
				Object obj = ((INumericVar) value).getOId();
				if (obj instanceof FontCmp)
				{
					font = (FontCmp) obj;
				}
				else if (obj instanceof Font)
				{
					// A handle that resolves to a plain java.awt.Font is rejected with a runtime
					// error.
					throw new VelteraRuntimeException(3,
													  "UserHandles.getId() returns Font");
				}
			}
		}
		if (font == null)
		{
			if (getParentBGW() != null)
			{
				font = getParentBGW().getControlFont();
			}
			if (font == null && getDirectParent() != null)
			{
				font = getDirectParent().getFont();
			}
		}
		if (font != null && isValidRemoteControl())
		{
			if (font.isInitialized())
			{
				controlPeersetFont(font.getFontId(false));
			}
			else
			{
				paramCS.add(new ParamElementFont((short) 2071, 0,
												 font.getName(), font.getStyle(), font.getSize(),
												 font.getCellWidth(), font.getCellHeight(), false));
			}
		}
	}

	public BaseGUIControl getVisible(CobolVar value)
	{
		return getVisible((CobValue) value);
	}

	public BaseGUIControl getVisible(CobValue c) {
		if (visible) {
			c.ieval().set(1);
		} else {
			c.ieval().set(0);
		}
		return this;
	}

	public BaseGUIControl setVisible(float visibility) {
		changeVisible = true;
		if (visibility == 0) {
			visible = false;
		} else {
			visible = true;
		}
		return this;
	}

	public boolean isVisible() {
		// A visibility variable is read at every call and wins over the flag.
		if (visibleCV != null) {
			return visibleCV.toint() != 0;
		} else {
			return visible;
		}
	}

	public BaseGUIControl setVisible(CobolVar cv) {
		return setVisible((CobValue) cv);
	}

	public BaseGUIControl setVisible(CobValue visibility) {
		changeVisible = true;
		if (operationTime == 0) {
			visibleCV = visibility;
		} else {
			if (visibility != null) {
				setVisible(visibility.tofloat());
			}
		}
		return this;
	}

	public BaseGUIControl setVisible(boolean visibility) {
		changeVisible = true;
		visible = visibility;
		return this;
	}

	public void displaysetVisible(ParamVector v) throws IOException {
		int newVisible = -1;

		// Refreshes visible from the variable, then loads it into the given vector when the widget
		// exists.
		if (visibleCV != null) {
			if (visibleCV.toint() == 0) {
				visible = false;
			} else {
				visible = true;
			}
		}

		if (isValidRemoteControl()) {
			controlPeersetVisible(visible, v);
		}
	}

	public BaseGUIControl setHelpId(float id) {
		helpId = (int) id;
		return this;
	}

	public BaseGUIControl setHelpId(CobolVar cv) {
		return setHelpId((CobValue) cv);
	}

	public BaseGUIControl setHelpId(CobValue id) {
		if (operationTime == 0) {
			helpIdCV = id;
		} else {
			if (id != null) {
				setHelpId(id.toint());
			}
		}
		return this;
	}

	public BaseGUIControl getHelpId(CobolVar cv) { // out
		return getHelpId((CobValue) cv);
	}

	public BaseGUIControl getHelpId(CobValue c) { // out
		c.ieval().set(getHelpId());
		return this;
	}

	public int getHelpId() {
		// Same pattern as getId: a help-id variable is re-read and stored at every call.
		if (helpIdCV != null) {
			setHelpId(helpIdCV.toint());
		}
		return helpId;
	}

	public BaseGUIControl modifyHelpId(float id) {
		setHelpId(id);
		return this;
	}

	public BaseGUIControl modifyHelpId(CobolVar cv) {
		return modifyHelpId((CobValue) cv);
	}

	public BaseGUIControl modifyHelpId(CobValue id) {
		if (id != null) {
			setHelpId(id.toint());
		}
		return this;
	}

	protected BaseGUIControl getPreviousControl(BaseGUIControl current) {
		// Returns the child just before current, or null when current is first or not a child.
		BaseGUIControl ret = null;
		int idx = -1;
		if (childGraphics != null) {
			synchronized (childGraphics) {
				idx = childGraphics.indexOf(current);
				if (idx > 0) {
					ret = (BaseGUIControl) childGraphics.get(idx - 1);
				}
			}
		}

		return ret;
	}

	// ##############################################################################
	// ParamsVector
	public void displaysetLocation() throws IOException {
		if (loadparams) {
			paramdisplaysetLocation(); // load view into params
		} else {
			logError("WARNING params out displaysetLocation() [" + name+"]");
		}
	}

	private void paramdisplaysetLocation() throws IOException {

		// Builds a type 1016 location element from the position, the relocation, the summed
		// add/sub amounts and the subwindow origin.
		ParamElementLocation location = new ParamElementLocation(
				(short) 1016);

		location.atLineCV = (atLineCV != null);
		location.atColumnCV = (atColumnCV != null);
		location.getAtLine = getAtLine();
		location.getAtColumn = getAtColumn();

		// For example, two LINE PLUS 1 and one LINE MINUS 1 give addsublines 1.
		location.addsublines = getAddLines() - getSubLines();
		location.addsubcolumns = getAddColumn() - getSubColumn();

		location.relocAtLine = relocAtLine;
		location.relocAtColumn = relocAtColumn;

		location.changeAtLine = changeAtLine;
		location.changeAtColumn = changeAtColumn;
		location.atLineInPixel = atColumnInPixel;
		location.atColumnInPixel = atColumnInPixel;

		location.autoadvancingline = autoadvancingline;

		// Auto-advance at column 0 with no line means no position, so the column becomes -1 and
		// auto-advance is dropped. In compatibility mode, an auto-advance without NO ADVANCING and
		// without a line moves exactly one line down.
		if (rmcompatibility) {
			if (autoadvancingline) {
				if (location.getAtColumn == 0 && location.getAtLine == -1) {
					location.getAtColumn = -1;
					location.autoadvancingline = false;
				} else {
					if (!noadvancing && location.getAtLine == -1) {
						location.addsublines = 1;

					}
				}
			}
		} else {
			if (!statusEnv.getColZeroRm() && autoadvancingline
					&& location.getAtColumn == 0 && location.getAtLine == -1) {
				location.getAtColumn = -1;
				location.autoadvancingline = false;
			}
		}

		location.noadvancing = noadvancing;

		location.isInToolBar = isInToolBar;

		// Only a positive subwindow origin is added; otherwise the element carries 0.
		location.parentSWgetAtLine = ((parentSubwindow != null) && (parentSubwindow
				.getAtLine() > 0)) ? parentSubwindow.getAtLine() : 0;
		location.parentSWgetAtColumn = ((parentSubwindow != null) && (parentSubwindow
				.getAtColumn() > 0)) ? parentSubwindow.getAtColumn() : 0;

		// Terminal controls always mark the position as changed. Other controls clear their change
		// flags here, because the element now carries them.
		if ((this instanceof TerminalEmulation)
				|| (this instanceof CobolGUITerminalAcceptScreen)) {
			location.changeAtLine = true;
			location.changeAtColumn = true;
		} else {
			changeAtColumn = false;
			changeAtLine = false;
		}

		// For a display copy, the element is compared with the last one kept on the clone source.
		// A different element replaces that copy; an equal one sets samelocation so the element
		// can be dropped later.
		if (getCloneSource() != null) {

			if (getCloneSource().sendpParamLocation == null) {
				getCloneSource().sendpParamLocation = new ParamElementLocation(
						(short) 1016);
			}

			if (!location.isEqual(getCloneSource().sendpParamLocation)) {
				location.copyinto(getCloneSource().sendpParamLocation);
			} else {
				samelocation = true;
			}
		}

		paramCS.addElement(location);
	}

	// ----- Title
	public String displaysetTitle(CobolVar cv) {
		return displaysetTitle((ICobolVar) cv);
	}

	private static void myMove(ICobolVar vt, ICobolVar t) {
		// Moves vt into t the COBOL way. Groups (items with children) are copied byte for byte,
		// and other targets use the moveTo overload for their class so numeric and edited
		// conversion applies. Items with a negative offset are skipped.
		if (vt.getOffset() < 0 || t.getOffset() < 0) {
			return;
		}
		Enumeration<?> en = vt.getChildren();
		if (en != null && en.hasMoreElements()) {
			t.set(vt.getBytes(), 0, vt.length(), true);
		} else {
			if (t instanceof INumericVar) {
				vt.moveTo((INumericVar) t);
			} else if (t instanceof IPicNumEdit) {
				vt.moveTo((IPicNumEdit) t);
			} else if (t instanceof IPicAlphaEdit) {
				vt.moveTo((IPicAlphaEdit) t);
			} else {
				vt.moveTo(t);
			}
		}
	}

	public String displaysetTitle(ICobolVar cv) {
		// A modified title wins. Otherwise the title variable is moved into cv, when cv is a
		// different picture variable, so the title is edited by that picture; numeric results are
		// trimmed except in terminal emulation.
		if (titleupdated != null) {
			return ScreenUtility.rightTrim(titleupdated);
		}
		if (titleCV != null) {
			ICobolVar title = titleCV.ieval();
			if (cv != null && cv != title) {
				myMove(title, cv);
				this.title = cv.toString();
				if (!(this instanceof TerminalEmulation)
						&& (cv instanceof INumericVar || cv instanceof IPicNumEdit)) {
					this.title = this.title.trim();
				}
			} else {
				this.title = title.toString();
			}
		}
		if (this.title != null) {

			setTitle(this.title);
		}
		return this.title;
	}

	// ----- Menu
	public void displaysetMenu() throws IOException {
		// Resolves the menu variable, attaches the menu and keeps its handle number, or 0 without
		// a variable.
		modifyMenu(menuCV);
		currMenuHdl = (menuCV != null) ? menuCV.toint() : 0;
	}

	// ***************************************** Value display ***************//

	public void displaysetValue() throws IOException {
		displaysetValue(cobolComponentPicture);
	}

	public void displaysetValue(CobolVar value) throws IOException {
		displaysetValue((CobValue) value);
	}

	public void displaysetValue(ICobolVar value) throws IOException {
		displaysetValue((CobValue) value);
	}

	public void displaysetValue(CobValue value) throws IOException {
		// valuateValue returns null when there is nothing to show, and then nothing is loaded.
		String valueout = valuateValue(value);
		if (valueout != null) {
			if (isTerminalEmulation()
					|| (this instanceof CobolGUITerminalAcceptScreen)
					|| strValue == null || (valueout.equals(strValue) == false)
					|| valueout.equals(this.valueout) == false) {
				// Terminal controls always refresh, the others only on a changed value
				controlPeersetValue(valueout);
				controlPeersetEditPicture();

			}

		}

	}

	private String getMulValue(ICobolVar value) {

		// Joins elements 1 up to the last non-blank one with the line separator, each moved
		// through the picture variable when present and right-trimmed. A table of 4 holding A, B,
		// blank, blank gives A, separator, B.
		StringBuffer sb = new StringBuffer();
		int[] dimensions = value.getDimensions();
		String sep = System.getProperty("line.separator", "\n");
		if (dimensions != null) {
			int idx1 = getLastIdx(value, dimensions[0]);
			for (int i = 1; i <= idx1; i++) {
				ICobolVar cv = value.intIAt(new int[] { i });
				if (i > 1) {
					sb.append(sep);
				}
				if (cobolComponentPicture != null) {
					myMove(cv, cobolComponentPicture.ieval());
					sb.append(ScreenUtility.rightTrim(cobolComponentPicture
							.toString()));
				} else {
					sb.append(ScreenUtility.rightTrim(cv.toString()));
				}
			}
		}

		return sb.toString();

	}

	/**
	 * Returns last occurences of the table to print.
	 * 
	 * @param cv
	 *            the table body
	 * @param idx
	 *            the index to start the backward search from
	 * @return the last non-blank index, or the first index below 1 if none
	 */
	private int getLastIdx(ICobolVar cv, int idx) {
		// Scans down from idx and returns 0 when every element is blank, which leaves getMulValue
		// with empty text.
		for (; idx >= 1; idx--) {
			if (cv.intIAt(new int[] { idx }).toString().trim().length() > 0) {
				break;
			}
		}
		return idx;
	}

	// ##############################################################################
	// IBEGIN Parameterize
	// ##############################################################################

	protected void displaysetSize() {
		displaysetSize(true);
	}

	protected void displaysetSize(boolean updateTitle) {
		if (loadparams) {
			paramdisplaysetSize(lines, sizes, 1015, updateTitle); // load
																	// view
																	// into
																	// params
		} else {
			logError("WARNING params out displaysetSize() [" + name+"]");
		}

	}

	private void paramdisplaysetSize(float lines, float sizes, int sizetype) {
		paramdisplaysetSize(lines, sizes, sizetype, true);
	}

	private boolean isInputPredisplay() {
		return statusEnv != null ? statusEnv.inputPredisplay : false;
	}

	private void paramdisplaysetSize(float lines, float sizes, int sizetype,
			boolean updateTitle) {

		String title = null;
		// Builds a size element of the given type: 1015 for a full display, and 1035, 1036 or 1034
		// from modifyLines, modifySizes or modifySize. The variable lengths go with it (-1 when
		// absent), and for type 1015 the title is also evaluated and sent.
		ParamElementSize size = new ParamElementSize((short) sizetype);

		size.lines = lines;
		size.sizes = sizes;
		size.getsizes = getSizes();
		size.getlines = getLines();
		size.change = (changeLines || changeSizes);

		size.sizesInPixel = sizesInPixel;
		size.linesInPixel = linesInPixel;
		size.sizesInCells = sizesInCells;
		size.linesInCells = linesInCells;

		size.ccOlen = -1;
		size.ccIlen = -1;
		size.ccPIClen = -1;

		if (sizetype == 1015) {
			title = displaysetTitle(getCobolComponentPicture());

			if (isInputPredisplay() || updateTitle
					|| (!(this instanceof CobolGUITerminalDisplay))) {

				modifyTitle(title);
				size.title = title;

			}

		}

		// Remembers positive sizes so later inquiries can answer without asking the client.
		if (size.getlines > 0
				&& (sizetype == 1015 || sizetype == 1035)) {
			currentLines = size.getlines;
		}

		if (size.getsizes > 0
				&& (sizetype == 1015 || sizetype == 1036)) {
			currentSizes = size.getsizes;
		}

		if (cobolComponentO != null) {
			size.ccOlen = videoLen(cobolComponentO);
		}
		if (cobolComponentI != null) {
			size.ccIlen = videoLen(cobolComponentI);
		}

		if (cobolComponentPicture != null) {
			size.ccPIClen = videoLen(cobolComponentPicture);
		}
		if (!isInputPredisplay() && !updateTitle && sizetype == 1015
				&& (this instanceof CobolGUITerminalDisplay)) {
			// inibito l'aggiornamento del title, aggiorno solo la length
			// utilizzata di default dal server
			if (cobolComponentO == null && cobolComponentI == null
					&& cobolComponentPicture == null && title != null) {
				size.ccOlen = title.length();
			}
		}
		// The element is added only for terminal emulation, for the first size, or when it differs
		// from the last one sent. samesize keeps its previous value when one of the first two
		// tests decides.
		if (isTerminalEmulation() || sendpParamSize == null
				|| !(samesize = sendpParamSize.isEqual(size))) {
			paramCS.addElement(size);

			sendpParamSize = new ParamElementSize((short) sizetype);
			size.copyinto(sendpParamSize);
		}

		changeDimension = false;

	}

	// ##############################################################################
	// IEND Parameterize
	// ##############################################################################

	public BaseGUIControl getEnabled(CobolVar cv) {
		return getEnabled((CobValue) cv);
	}

	public BaseGUIControl getEnabled(CobValue c) {
		if (enable) {
			c.ieval().set(1);
		} else {
			c.ieval().set(0);
		}
		return this;
	}

	public boolean getEnabled() {
		return enable;
	}

	public BaseGUIControl setEnabled(float enabled) {
		changeEnable = true;
		if (enabled == 0) {
			enable = false;
		} else {
			enable = true;
		}
		return this;
	}

	public BaseGUIControl setEnabled(boolean enabled) {
		changeEnable = true;
		enable = enabled;
		return this;
	}

	public BaseGUIControl setEnabled(CobolVar cvEnabled) {
		return setEnabled((CobValue) cvEnabled);
	}

	public BaseGUIControl setEnabled(CobValue enabled) {
		changeEnable = true;
		if (operationTime == 0) {
			enableCV = enabled;
		} else {
			if (enabled != null) {
				setEnabled(enabled.tofloat());
			}
		}
		return this;
	}

	public void displaysetEnabled() throws IOException {
		int newEnabled = -1;
		// A numeric enable variable wins over the flag, and controlPeersetEnabled loads only a
		// changed state.
		if (enableCV != null && enableCV.ieval() instanceof INumericVar) {
			if (((INumericVar) enableCV.ieval()).integer() == 0) {
				controlPeersetEnabled(false);
			} else {
				controlPeersetEnabled(true);
			}
		} else {
			controlPeersetEnabled(enable);
		}

		changeEnable = false;
	}

	public int getDefaultBackground() {
		return getParentBGW().getBackground();
	}

	/*
	 * Handles the click and focus events coming from the client.
	 * 
	 * @param cr
	 * @return
	 */
	public CobolRecordAccept controlEvent(CobolRecordAccept cr) {

		CobolRecordAccept go = null;

		// Events 17 and 18 go to controlClicked when the window is of type 7, 9 or 11 or is
		// accepting. Otherwise a self-acting control turns the click into an exception record with
		// its exception value, first answering the client when clicks override focus changes.
		// Events 20, 23 and 24 go to controlFocusGained.
		switch (cr.getEventType()) {
		case 17:
		case 18:
			if (parentWindow != null && !parentWindow.isDestroyed()) {
				if (parentWindow.type == 9
						|| parentWindow.type == 7
						|| parentWindow.type == 11) {
					go = controlClicked(cr);
				} else {
					if (parentWindow.getActiveAccept()) {
						go = controlClicked(cr);
					} else {
						if (isSelfAct()) {
							if (hasClickOverrideFocusChange()
									&& cr.getEventData2() == 1001
									&& cr.getResponse()) {
								cr.responseClient();
							}

							go = new CobolRecordAccept(
									5,
									getExceptionValue(),
									6,
									parentWindow, this, (short) 0, 0,
									false, true, false);

						} else {

							if (hasClickOverrideFocusChange()
									&& cr.getEventData2() == 1001
									&& cr.getResponse()) {
								cr.responseClient();
							}
						}
					}
				}
			}
			break;

		case 20:
		case 23:
		case 24:
			go = controlFocusGained(cr);
			break;
		default:
			break;
		}
		return go;
	}

	// Default: no action on click, subclasses override it
	public CobolRecordAccept controlClicked(CobolRecordAccept cr) {
		return null;
	}

	public CobolRecordAccept controlFocusGained(CobolRecordAccept cr) {
		CobolRecordAccept go = null;
		CobolRecordAccept goRet = null;
		// Builds a follow-up record, except for tabs. When the control may take the focus
		// (accepting and not protected, or self-acting), the window routes focus to it through
		// tubo with code 9, although self-acting controls return null here. Otherwise the window
		// keeps its focus and tubo gets code 27 for protected fields, or 12.
		if (!(this instanceof CobolGUITab)) {
			goRet = new CobolRecordAccept(5,
					96, 3,
					this, false, false, true);
		}
		if (((getActiveAccept() && !isProtectedField()) || isSelfAct())
				&& (!getActiveAccept() || isSelfAct()
						|| cr.getAcceptBGC() != null)) {
			if (parentWindow != null && !parentWindow.isDestroyed()) {
				if (parentWindow == statusEnv.getGlobActiveWindow()
						|| parentWindow.getActiveAccept()) {

					parentWindow.getActiveControl();
					if (isSelfAct()) {
						return go;
					}
					go = parentWindow.tubo(
							9, this,
							false, goRet, -1, false, true);
				}
			}
		} else {

			if (parentWindow != null) {
				parentWindow.preserveFocusCurrent(this);
				go = parentWindow.tubo(
						isProtectedField() ? 27 : 12,
						parentWindow.getActiveControl(), false, goRet, -1,
						false, false);
			}
		}

		return go;
	}

	protected void displayInfo(KeyEvent e, String messageString) {
		String keyString, modString, tmpString;
		String newline = "\n";
		char keyChar = e.getKeyChar();
		int keyCode = e.getKeyCode();
		int modifiers = e.getModifiers();
		if (Character.isISOControl(keyChar)) {
			keyString = "key character = (an unprintable control character)";
		} else
			keyString = "key character = '" + keyChar + "'";
		keyString = "key code = " + keyCode + " (" + KeyEvent.getKeyText(keyCode)
				+ ")";
		modString = "modifiers = " + modifiers;
		tmpString = KeyEvent.getKeyModifiersText(modifiers);
		if (tmpString.length() > 0) {
			modString += " (" + tmpString + ")";
		} else {
			modString += " (no modifiers)";
		}
	}

	public BaseGUIControl setBorder(boolean newBorder) {
		// Marks a change only when the border actually differs.
		if (this.border != newBorder) {
			this.border = newBorder;
			changeBorder = true;
		}
		return this;
	}

	private void displaysetBorder() throws IOException {
		if (changeBorder) {
			controlPeersetBorder(border);
		}
		changeBorder = false;
	}

	public BaseGUIControl setTitlePosition(int pos) {
		// Accepts only 0 to 9. The position is also stored as the TITLE-POSITION property through
		// the shared literal.
		if (pos >= 0 && pos < CONSTANTS.length) {
			setProp("TITLE-POSITION", CONSTANTS[pos]);
			titlePosition = pos;
		}
		return this;
	}

	public int getTitlePosition() {
		return titlePosition;
	}

	public BaseGUIControl setTitle(CobolVar cv) {
		return setTitle((CobValue) cv);
	}

	public BaseGUIControl setTitle(CobValue titleCV) {
		if (operationTime == 0) {
			this.titleCV = titleCV;
		} else {
			if (titleCV != null) {
				String title = titleCV.toString();
				setTitle(title);
			}
		}
		return this;
	}

	public BaseGUIControl setTitle(String title) {
		// Clears any modified title so this one is used. Terminal emulation keeps its own title
		// text.
		titleupdated = null;
		if (!isTerminalEmulation()) {
			this.title = ScreenUtility.rightTrim(title);
		}
		return this;
	}

	public BaseGUIControl setSize(CobolVar size1, CobolVar size2) {
		return setSize((CobValue) size1, (CobValue) size2);
	}

	public BaseGUIControl setSize(CobValue lines1, CobValue lines2) {
		setLines(lines1);
		setSizes(lines2);
		return this;
	}

	public BaseGUIControl setSize(float lines, float sizes) {
		setSizes(sizes);
		setLines(lines);
		return this;
	}

	/**
	 * Value text plus whether it was converted as a number, so callers know to store it with
	 * CobolNum.get instead of as text.
	 */
	public static class MyString {
		public final String data;
		public final boolean numeric;

		public MyString(String data, boolean numeric) {
			this.data = data;
			this.numeric = numeric;
		}

		@Override
		public String toString() {
			return data;
		}
	}

	public static MyString convertValue(String value, CobValue val) {
		// Normalizes text for the target: numeric targets go through numVal, numeric-edited ones
		// through numValC with their currency sign, and anything else stays as it is.
		if (val != null) {
			ICobolVar cv = val.ieval();
			if (cv instanceof INumericVar) {
				return new MyString(Functions.numVal(
						value, cv.isDecimalPointComma()).toString(), true);
			} else if (cv instanceof IPicNumEdit) {
				return new MyString(Functions.numValC(
						value, cv.isDecimalPointComma(), ((IPicNumEdit) cv)
								.getCurrencyChar()).toString(), true);
			} else {
				return new MyString(value, false);
			}
		} else {
			return new MyString(value, false);
		}
	}
    
    /**
     * Move to Cobol Var.
     */
  	MyString movetoCobolVar(final int index, final String _strTmp){
		String strTmp = _strTmp;
		// A destroyed control, or one with neither a picture nor a TO variable, stores nothing and
		// returns the text unchanged.
		if (destroyed) {
			return new MyString(strTmp, false);
		} else if (cobolComponentPicture == null && cobolComponentI == null) {
			return new MyString(strTmp, false);
		}
		// A positive length that fits cuts the text first, so length 3 turns ABCDE into ABC.
		if (cobolLENGTHComponentI != null) {
			final int len = cobolLENGTHComponentI.toint();
			if (len > 0 && len <= strTmp.length()) {
				strTmp = strTmp.substring(0, len);
			}
		}
		MyString retData = null;
		// The conversion follows the picture variable when present, else the TO variable. An index
		// above 0 selects that element of a table TO variable.
		retData = convertValue(strTmp, cobolComponentPicture!=null?cobolComponentPicture:cobolComponentI);
		ICobolVar colComponentI = null;
		if (index > 0) {
			colComponentI = cobolComponentI.ieval().intIAt(new int[] {index});
		} else {
			colComponentI = cobolComponentI.ieval();
		}
		if (cobolComponentPicture != null) {
			// The picture path is used unless implied decimals are on and the control is a
			// terminal accept other than an accept screen.
			if(!CobolGUIEnvironment.guiimplieddecimal ||
					(!(this instanceof CobolGUITerminalAccept)) ||
					this instanceof CobolGUITerminalAcceptScreen){
				if(cobolComponentPicture.ieval() instanceof INumericVar || 
						cobolComponentPicture.ieval() instanceof IPicNumEdit) {
					cobolComponentPicture.ieval().set(
							CobolNum.get(retData.data, cobolComponentPicture.isDecimalPointComma()));
				} else {
					// A justified alphanumeric picture on a type 19 control without UPDATE is
					// filled through moveToTable with the raw text.
					if(!update && 
							controlPeerType == 19 && 
							cobolComponentPicture.ieval().isJustified()){
						cobolComponentPicture.ieval().moveToTable(
								retData.data, null, null, retData.data.length());
					}else{
						cobolComponentPicture.ieval().set(retData.data);
					}
				}
				// From a numeric-edited picture, the edited text is de-edited with numValC before
				// it goes into a numeric or numeric-edited TO variable; any other target takes the
				// picture's value directly.
				if (cobolComponentPicture.ieval() instanceof IPicNumEdit) {
					if (colComponentI instanceof INumericVar)
						colComponentI.set(Functions.numValC(cobolComponentPicture.toString(), 
								cobolComponentPicture.isDecimalPointComma(), 
								(char)0).num());
					else if  (colComponentI instanceof IPicNumEdit)	{
						//riceve da un numedit e lo passa al successivo
						colComponentI.set(Functions.numValC(
							(cobolComponentPicture).toString(), 
							cobolComponentPicture.isDecimalPointComma(), 
							((IPicNumEdit) cobolComponentPicture).getCurrencyChar()).num());
					} else {
						colComponentI.setValue(cobolComponentPicture.ieval());
					}
				}else{
					if (colComponentI instanceof INumericVar){
						colComponentI.setValue(cobolComponentPicture.ieval());
					} else {
						colComponentI.setValue(cobolComponentPicture.ieval());
					}
				}
			} else { // implied decimal on a terminal accept: the picture is not used
				if(retData.numeric)	{ 
					if(CobolGUIEnvironment.guiimplieddecimal) {
						retData = checkImpliedDecimal(retData);
					}
					colComponentI.set(
							CobolNum.get(retData.data, colComponentI.isDecimalPointComma()));
				} else {
					colComponentI.set(retData.data);
				}
			}
		} else {//non c'e' picture
			if(retData.numeric) {
				if(CobolGUIEnvironment.guiimplieddecimal) {
					retData = checkImpliedDecimal(retData);
				}
				colComponentI.set(CobolNum.get(retData.data, colComponentI.isDecimalPointComma()));
			} else {
				colComponentI.set(retData.data);
			}
		}
		return retData;
	}

 	private static final char[] normalizePic(final String pic1){
		// Expands repeat counts and turns B into a space. For example, S9(3)V9(2) becomes S999V99
		// and 9B9 becomes 9 9. Null or empty input gives null.
		String pic = pic1;
		if (pic != null && pic.length() > 0) {
			char prev = 0;
			char ch = 0;
			StringBuilder sb = new StringBuilder();
			for (int i1 = 0, length = pic.length(); i1 < length ; i1++) {
				ch = pic.charAt(i1);
				if (ch == '(') {
					// expand the repetition count of the previous symbol
					int count = 0;
					for (i1++, ch = pic.charAt(i1);
					Character.isDigit(ch) ; i1++, ch = pic.charAt(i1)) {
							count = count * 10 + Character.digit(ch, 10);
					}
					for (int j = 1; j < count; j++) {
						sb.append(prev);
					}
				} else {
					prev = ch;
					sb.append(ch);
				}
			}
			pic = sb.toString();
			char[] retValue = pic.toCharArray();
			for (int i = 0; i < retValue.length; i++) {
				switch(retValue[i]) {
				case 'b':
				case 'B': 
					retValue[i] = ' '; break;
				default: 
					break;
				}
			}
			return retValue;
		}
		return null;
	}

	public MyString getValueWithDecimalNE(MyString data, boolean isDecimalComma){
		// When the text has no decimal separator but the picture has decimals, the text is rebuilt
		// as a zero-padded integer part, the separator and the last digits as decimals. With an
		// integer length of 3 and a decimal length of 2, text 1234 gives 012.34.
		final char decimalSeparator = (isDecimalComma)? (char)44: (char)'.';
		final String pic = ((IPicNumEdit)cobolComponentI.ieval()).getPicture();
		PictureAnalyzer p = new PictureAnalyzer(pic, isDecimalComma, ' ');
		int i = 0;
		int k = 0;
		final int indexDecimal = data.data.lastIndexOf(decimalSeparator);
		char[] array = new char[p.getIntLen() 
		                        + 1   // decimalPoint	
		                        + p.getDecLen()];
		if (indexDecimal < 0 && p.getDecLen() > 0) {
			char[] temp = data.data.toCharArray();
			for (i = 0; i < array.length; i++){
				array[i] = '0';
			}
			array[p.getIntLen()] = decimalSeparator;
			i = 0;
			while(i < p.getDecLen() 
					&& (temp.length - 1 - i) >=0 
					&& (array.length - 1 - i) >=0) {
				array[array.length - 1 - i] = temp[temp.length - 1 - i];
				i++;
			}
			k = i;
			while(i < (p.getIntLen() + p.getDecLen())
					&& (temp.length - 1 - k) >=0 
					&& (array.length - 2 - i) >=0) {
				array[array.length - 2 - i] = temp[temp.length - 1 - k];
				i++;
				k++;
			}
			data = new MyString(new String(array),true);
		}
		return data;
	}
  	/**
  	 * Get Value with Decimal - se c'è il separatore decimale restituisce la stringa uguale
  	 */
	public MyString getValueWithDecimal(MyString data, boolean isDecimalComma){
		// Only scaled numerics are rebuilt. The result has room for the integer digits, the
		// decimal point and, for signed items whose text has a sign, that sign. Unsigned 9(3)V99
		// with text 1234 gives 012.34; signed with text -1234 gives -012.34.
		int idx = -1;
		final INumericVar iNumI = (INumericVar)cobolComponentI.ieval();
		if (iNumI == null) {
			return data;
		}
		if (iNumI.scale()>0){
			String pic = "9(" + iNumI.intLength() + ")";	
			int decimalPoint = ' ';
			if (iNumI.scale() > 0) {
				pic += (isDecimalComma)?",": ".";
				pic += "9(" + iNumI.scale() + ")";
				decimalPoint = (isDecimalComma)? (char)44: (char)'.';
			}
			if (iNumI.isSigned()){
				pic = "S"  + pic;
			}
			normalizePic(pic);
			int lengthSign = 1;
			if (iNumI.isSigned() 
					&& (data.data.indexOf(45) >=0 
							|| data.data.indexOf(43) >=0)) {
				lengthSign ++;
			}
			char[] array = new char[iNumI.intLength() 
			 + lengthSign 	
             + iNumI.scale()/*decimalpart*/    ];
			int i = 0;
			int k = 0;
			final int indexDecimal = data.data.lastIndexOf(decimalPoint);
			if (indexDecimal < 0 && iNumI.scale() > 0) {
				char[] temp = null;
				// An unsigned item drops a leading sign from the text before the digits are
				// placed.
				if (iNumI.isSigned() == false 
						&& (data.data.indexOf(45) == 0 
								|| data.data.indexOf(43) == 0)) {
					temp = data.data.substring(1).toCharArray();
				} else {
					temp = data.data.toCharArray();
				}
				for (i = 0; i < array.length; i++) {
					array[i] = '0';
				}
				array[iNumI.intLength() + lengthSign  - 1] = (char) decimalPoint;
				// The sign moves to the front of the result and is replaced by 0 in the source
				// digits, so it is not copied twice.
				if (iNumI.isSigned() == true 
						&& (temp[0] == '-' || temp[0] == '+')) {
					array[0] = temp[0];
					temp[0] = '0';
				}
				i = 0; 
				while(i < iNumI.scale() 
						&& (temp.length - 1 - i) >=0 
						&& (array.length - 1 - i) >=0) {
					array[array.length - 1 - i] = temp[temp.length - 1 - i];
					i++;
				}
				k = i;
				while(i < (iNumI.intLength() + iNumI.scale())
						&& (temp.length - 1 - k) >=0 
						&& (array.length - 2 - i) >=0) {
					array[array.length - 2 - i] = temp[temp.length - 1 - k];
					i++;
					k++;
				}
				data = new MyString(new String(array),true);
			}
		}
		return data;
	}
	
	public boolean isComponentImpliedDecimal() {
		return false;
	}
	
	public MyString checkImpliedDecimal(MyString data) {
		// Applies only when the subclass reports implied decimals; this class reports none.
		if (isComponentImpliedDecimal()) {
			return intcheckImpliedDecimal(data);
		}
		return data;
	}
	
	private MyString intcheckImpliedDecimal(MyString data) {
		if (cobolComponentI.ieval() instanceof INumericVar) {
			data = getValueWithDecimal(data, cobolComponentI.isDecimalPointComma()); 
		} else if (cobolComponentI.ieval() instanceof IPicNumEdit) {
			data = getValueWithDecimalNE(data, cobolComponentI.isDecimalPointComma());
		}
		return data;
	}
	
	public void refreshDisplayedValue(String id, CobolVar val) {
		refreshDisplayedValue(id, (CobValue)val);
	}
	public void refreshDisplayedValue(String id, CobValue val) {
		// Marks the text as numeric when the value evaluates to a numeric item, so it is later
		// stored with CobolNum.get.
		Object obj = val.ieval();
		MyString data = null;
		if (obj instanceof INumericVar)
			data = new MyString(val.toString(), true); 
		else if (obj != null)
			data = new MyString(val.toString(), false);
		refreshDisplayedValue(id, data, null);
	}
	public void refreshDisplayedValue(String id, CobolVar val, ParamVector paramVector) {
		refreshDisplayedValue(id, (CobValue)val, paramVector);
	}
	public void refreshDisplayedValue(String id, CobValue val, ParamVector paramVector) {
		Object obj = val.ieval();
		MyString data = null;
		if (obj instanceof INumericVar)
			data = new MyString(val.toString(), true); 
		else if (obj != null)
			data = new MyString(val.toString(), false); 
		refreshDisplayedValue(id, data, paramVector);
	}
	/**
     * Refreshes the displayed value of the control and stores it as the
     * control's current value.<b>
     * If <code>paramVector</code> is not null the change is added to it, so
     * that several changes can be sent together; otherwise it is sent at once.
     *  
     * @param id the parameter referenced into the screen
     * @param data the new value to assign to the control' value
     * @param paramVector the vector which collects all the refresh to perform, or null
     */	
	public void refreshDisplayedValue(String id, MyString data, ParamVector paramVector) {
		// Only control types 1, 2, 3, 8 and 19 take refreshed values, and not when bound to a
		// table, when a drop list, or when a secure or formatted entry field.
		// hasRefreshDisplayedValue uses the same type filter.
		switch (controlPeerType) {
			case 1 :
			case 3:
			case 19 :
				if (multipleI)
					return;
				break;
			case 8:
				{
					if (((CobolGUIComboBox)this).isDropList())
						return;
				}
				break;
			case 2:
				{
					CobolGUIEntryField entryField = (CobolGUIEntryField)this;
					if (entryField.isSecure() || multipleI || entryField.getFormatString() != null)
						return;
				}
				break;
			default :
				return;
		}
		ICobolVar defaultCobolVar = getCobolComponentPicture();
		String defaultValue = null;
		if (defaultCobolVar != null) { //picture variable connected to control
			// An alphanumeric-edited picture receives the id text as raw bytes. Numeric-edited
			// pictures, and numeric data, are stored as numbers.
			if (defaultCobolVar instanceof IPicAlphaEdit) {
				final byte[] temp = id.toString().getBytes();
				defaultCobolVar.set(temp, 0, temp.length, true);
			} else if (defaultCobolVar instanceof IPicNumEdit){
				defaultCobolVar.set(
					CobolNum.get(data.data, defaultCobolVar.isDecimalPointComma()));
			} else if (data.numeric) {
				defaultCobolVar.set(
					CobolNum.get(data.data, defaultCobolVar.isDecimalPointComma()));
			} else {
				defaultCobolVar.set(data.data);
			}
			// A justified type 19 control shows the raw text instead of the picture's formatted
			// value.
			if (controlPeerType == 19 && defaultCobolVar.isJustified()) {
				defaultValue = data.data;
			} else {
				defaultValue = defaultCobolVar.toString();
			}
		} else if (cobolComponentI != null) {
			defaultValue = cobolComponentI.toString();
		} 
		// The value is queued in the caller's vector or sent at once. It is also recorded as both
		// the current and the last sent value, so the next displaysetValue sees no change.
		if (defaultValue != null) {
			if (! (this instanceof TerminalEmulation) 
					&& ! (this instanceof CobolGUITerminalAcceptScreen))  {
				if (data != null && data.numeric) {
					defaultValue = defaultValue.trim();
				}
			}
			if (paramVector != null) {
				paramVector.addElement(new ParamElementIntString((short) 1062,
						controlPeerServerId, defaultValue));
			} else {
				try {
					getParentBGW().controlsetValue(controlPeerServerId, defaultValue);
				}
				catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
			}
			strValue = defaultValue;
			valueout = defaultValue;
		}
	}
	String analyzeData(MyString[] myStrArrayFormatting)
	{
		// Stores strValue into the TO variable. A single value goes to indexInCobolVar. A table
		// gets one line per element, and elements beyond the lines are blanked: value A, line end,
		// B for a table of 3 stores A, B and a blank.
		if (cobolComponentI != null) {
			if (!multipleI) {
				MyString myStrFormatted = movetoCobolVar(indexInCobolVar, strValue);
				if(myStrArrayFormatting != null && myStrArrayFormatting.length > 0) {
					myStrArrayFormatting[0] = myStrFormatted;
				}
			}
			else { //part of table
				String[] items = null;
				int idx = 1;
				int onePastLast = getCobolComponentI().getDimensions()[0];
				items = removeEol(strValue);
				int j = 0;
				while (items != null && j < items.length && idx <= onePastLast) {
					MyString myStrFormatted = movetoCobolVar(idx, items[j]);
					if(myStrArrayFormatting != null && j < myStrArrayFormatting.length) {
						myStrArrayFormatting[j] = myStrFormatted;
					}
					idx++;
					j++;
				}
				while (idx <= onePastLast) {
					MyString myStrFormatted = movetoCobolVar(idx, " ");
					if(myStrArrayFormatting != null && idx <= myStrArrayFormatting.length) {
						myStrArrayFormatting[idx - 1] = myStrFormatted;
					}
					idx++;
				}
			}
		}
		return strValue;
	}
	String getAllData() {
		return getAllData((MyString[]) null);
	}
	public void setStrValue(final String strValue) {
		this.strValue = strValue;
	}
	String getAllData(MyString[] myStrArrayFormatting) {
		// When the window has already gathered data, it distributes the data and clears the
		// gathered list once that list held one entry. Otherwise the value is fetched from the
		// client and stored into the TO variable only while the control is both displayed and
		// accepting.
		if (parentWindow.getAllData() != null) {
			boolean finished = false;
			finished = parentWindow.loadGetValueControls(parentWindow.getAllData(), 
					this, myStrArrayFormatting, this);
			if (finished && parentWindow.getAllData().size() == 1) {
				parentWindow.setAllData(null);
			}
		} else {
			try {
				strValue = controlPeergetValue();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				return null;
			}
			if (cobolComponentI == null || !getActiveDisplay() || 
					!getActiveAccept()) {
				return strValue;
			}
			return analyzeData(myStrArrayFormatting);
		}
		return strValue;
	}
	public boolean isSelfAct() {
		// A control without a valid widget is never self-acting.
		if (!isValidRemoteControl()) {
			return false;
		}
		return selfActValue;
	}
	//////////////////// PUBLIC METHODS ////////////////////////////
	public BaseGUIControl getUsing(CobolVar arg,  String intermediateResult){
		return getUsing((CobValue)arg, intermediateResult);
	}
	public BaseGUIControl getUsing(CobValue arg,  String intermediateResult){
		this.getUsing(arg, intermediateResult, null);
		return this;
	}
	public BaseGUIControl getUsing(CobolVar arg, String intermediateResult,  
			CobolVar lengthReturned){
		return getUsing((CobValue)arg, intermediateResult, 
				(CobValue)lengthReturned); 
	}
	public BaseGUIControl getUsing(CobValue arg, String intermediateResult,  
			CobValue lengthReturned){
		getValue(arg, intermediateResult, lengthReturned);	
		return this;
	}
	public String getValue(){
		try {
			strValue = controlPeergetValue();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		if (strValue == null) {
			return "";
		}
		return strValue; 
	}
	public BaseGUIControl getValue(CobolVar arg, String intermediateResult,  
			CobolVar lengthReturned){
		return getValue((CobValue)arg, intermediateResult, 
				(CobValue)lengthReturned); 
	}
	public BaseGUIControl getValue(CobValue arg, String intermediateResult,  
			CobValue lengthReturned){
		// Acts only during an inquire. It queues a type 1012 request whose numeric slot carries 1
		// for TABLE or MULTIPLE, which setVarGetValue later reads as table mode.
		int idx = -1;
		if (intermediateResult != null  && 
				(intermediateResult.equalsIgnoreCase("TABLE")
						|| intermediateResult.equalsIgnoreCase("MULTIPLE"))) {
			idx = 1;
		}
		if (operationTime == 4) {
			if (getParentBGW() != null) {
				if (isValidRemoteControl()) {
					putInquireOp(1012, controlPeerServerId, 
							(ICobolVar)arg, (ICobolVar) lengthReturned, idx);
				}
			}
		}
		return this;
	}
	public void setVarGetValue(String data, 
			CobValue cobolVarForResult, int idx, 
			CobValue cobolVarForIntermediateResult) { 
		// Stores a value fetched from the client. The length variable gets the smaller of the text
		// length and the target length; idx 1 spreads lines over the table and blanks the rest,
		// and any other idx stores the whole text.
		String[] items = null;
		if (cobolVarForIntermediateResult != null) {
			int length = cobolVarForResult.ieval().getLength();
			if (cobolVarForResult.ieval().getLength() >= data.length()) {
				length = data.length();
			}
			cobolVarForIntermediateResult.ieval().set(length);
		}
		if (idx != 1) {
			ICobolVar varToMove = cobolVarForResult.ieval();
			moveToCobolVarSimple(data, cobolVarForResult, varToMove);
		} else {
			int colId = 1;
			int onePastLast = cobolVarForResult.ieval().getDimensions()[0];
			items = removeEol(data);
			int j = 0;
			while (items != null && j < items.length && colId <= onePastLast) {
				ICobolVar varToMove = cobolVarForResult.ieval().intIAt(new int[] {colId});
				moveToCobolVarSimple(items[j], cobolVarForResult, varToMove);
				colId++;
				j++;
			}
			while (colId <= onePastLast) {
				ICobolVar varToMove = cobolVarForResult.ieval().intIAt(new int[] {colId}); 
				moveToCobolVarSimple(" ", cobolVarForResult, varToMove);
				colId++;
			}
		}
	}
	public void setValue(String value){
		try {
			// Without a parent window only the local value changes. Otherwise the window returns
			// the value it set, which becomes strValue.
			if (getParentBGW() == null) {
				strValue = value;
			} else {
				strValue = getParentBGW().controlsetValue(controlPeerServerId, value);
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	//////////////////// PROPERTY SET/GET CHAPTER ////////////////////////
	public BaseGUIControl getMinHeight(CobolVar arg){
		return getMinHeight((CobValue)arg);
	}
	public BaseGUIControl getMinHeight(CobValue arg){
		return this;
	}
	public BaseGUIControl getMaxHeight(CobolVar arg){
		return getMaxHeight((CobValue)arg);
	}
	public BaseGUIControl getMaxHeight(CobValue arg){
		return this;
	}
	public BaseGUIControl getMinWidth(CobolVar arg){
		return getMinWidth((CobValue)arg);
	}
	public BaseGUIControl getMinWidth(CobValue arg){
		return this;
	}
	public BaseGUIControl getMaxWidth(CobolVar arg){
		return getMaxWidth((CobValue)arg);
	}
	public BaseGUIControl getMaxWidth(CobValue arg){
		return this;
	}
	public BaseGUIControl setPropLength(CobolVar arg, String value){
		return setPropLength((CobValue)arg, value);
	}
	public BaseGUIControl setPropLength(CobValue arg, String value){
		// Records the LENGTH operand for the next setProp call; setPropLocal clears it once used.
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(String arg, String value){
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(CobolVar arg, CobolVar value){
		return setPropLength((CobValue)arg, (CobValue)value);
	}
	public BaseGUIControl setPropLength(CobValue arg, CobValue value){
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(String arg, CobolVar value){
		return setPropLength(arg, (CobValue)value);
	}
	public BaseGUIControl setPropLength(String arg, CobValue value){
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropGiving(String arg, CobolVar value){
		return setPropGiving(arg, (CobValue)value);
	}
	public BaseGUIControl setPropGiving(String arg, CobValue value){
		this.lastPropGiving = value;
		return this;
	}
	public BaseGUIControl setPropGiving(CobolVar arg, CobolVar value){
		return setPropGiving((CobValue)arg, (CobValue)value);
	}
	public BaseGUIControl setPropGiving(CobValue arg, CobValue value){
		this.lastPropGiving = value;
		return this;
	}
	public BaseGUIControl setProp(CobolVar arg, CobolVar result){
		return setProp((CobValue)arg, (CobValue)result);
	}
	public BaseGUIControl setProp(CobValue arg, CobValue result){
		setPropLocal(arg, result, false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(CobolVar id, CobolVar id2, CobolVar value, 
			BaseGUIControl source, CobolVar myType, CobolVar savedHandle)
	{
		return setProp(id, id2, value, source, (CobValue)myType, (CobValue)savedHandle);
	}
	public BaseGUIControl setProp(CobolVar id, CobolVar id2, CobolVar value, 
			BaseGUIControl source, CobValue myType, CobValue savedHandle){
		setPropLocal(id, id2, value, (Object)myType, (Object)savedHandle,	
				false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(ICobolVar id, ICobolVar id2, ICobolVar value,
			BaseGUIControl source, CobValue myType, CobValue savedHandle){
		setPropLocal(id, id2, value, (Object)myType, (Object)savedHandle,	
				false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(String prop, CobolVar value){
		return setProp(prop, (CobValue)value);
    }
    
    public BaseGUIControl setProp(String prop, CobValue value)
    {
    	// Some names are handled here before the generic path. BITMAP-HANDLE also sets the
    	// subclass's bitmap style bits, and SCROLL-GROUP and TAB-GROUP replace each other.
    	// CUSTOM-DATA and EXCEPTION-VALUESTR are kept locally and never sent. Everything else, the
    	// group names included, is queued by setPropLocal.
    	if (prop.equalsIgnoreCase("BITMAP-HANDLE")) 
    	{
    		styleoneset |= (long) getBitmapAttributeValue();
    	}
    	else if (prop.equalsIgnoreCase("SCROLL-GROUP"))
    	{
    		scrollgroup = value;
    		tabgroup = null;
    		tabgroupvalueCV = null;
    	}
    	else if (prop.equalsIgnoreCase("TAB-GROUP") || prop.equalsIgnoreCase("SPLIT-GROUP"))
    	{
    		tabgroup = value;
    		scrollgroup = null;
    	}
    	else if (prop.equalsIgnoreCase("TAB-GROUP-VALUE") || prop.equalsIgnoreCase("SPLIT-GROUP-AREA"))
    	{
    		tabgroupvalueCV = value;
    	}
    	else if (prop.equalsIgnoreCase("CUSTOM-DATA"))
    	{    	        		
    		// custom data is kept on the clone source, if any
    		BaseGUIControl tocomp = getCloneSource();
    		if (tocomp == null)
    			tocomp = this;

    		// At declaration the variable is kept so displaysetProp can re-read it at every
    		// DISPLAY; a null value stores 0.
    		if (operationTime == 0)
    			tocomp.customDataCV = value;
    		
    		tocomp.customData = (value != null ? value.toString() : "0");
    		return this;
    	}
    	else if (prop.equalsIgnoreCase("EXCEPTION-VALUESTR") && value != null)
    	{    	        		
    		// The text is a list separated by semicolons, so 13;27 gives {13, 27}. Entries that
    		// are not numbers stay 0, and (CMD:STOPRUN) anywhere sets stoprunexception.
    		final String expr = value.toString(); 
    		stoprunexception = false;
    		if (expr != null && expr.length() > 0) 
    		{
    			if (expr.contains("(CMD:STOPRUN)"))
    				stoprunexception = true;
    			StringTokenizer st = new StringTokenizer(expr, ";");
    			final int c = st.countTokens();
    			if (c > 0) 
    			{
    				exceptionvalues = new int[c];
    				for (int i =0; i < c; i++) 
    				{
    					String ang = st.nextToken().trim();
    					if (ang != null && ang != null) 
    					{
    						try 
    						{
    							exceptionvalues[i] = Integer.parseInt(ang);
    						} 
    						catch (NumberFormatException ne) 
    						{
    							// ignore
    						}
    					}
    				}
    			}
    			else
    			{
    				exceptionvalues = new int[1];
					try 
					{
						exceptionvalues[0] =  Integer.parseInt(expr);
					} 
					catch (NumberFormatException ne) 
					{
						// ignore
					}
    			}
    		}
    		return this;
		}

    	setPropLocal(prop, value, false, lastPropLength, lastPropGiving);
    	return this;
    }
	
	public BaseGUIControl setProp(CobolVar objName, CobolVar mthdName, CobolVar propName, BaseGUIControl methodForm, String propGiving, CobolVar propToGet)
	{
		return setProp(objName, mthdName, propName, methodForm, propGiving, (CobValue)propToGet);
	}

	public BaseGUIControl setProp(CobolVar objName, CobolVar mthdName, CobolVar propName, BaseGUIControl methodForm, String propGiving, CobValue propToGet)
	{
		setPropLocal(objName, mthdName, propName, propGiving, propToGet, false, lastPropLength, lastPropGiving);
		return this;
	}
	
	public BaseGUIControl setProp(ICobolVar objName, ICobolVar mthdName, ICobolVar propName, BaseGUIControl methodForm, String propGiving, CobValue propToGet)
	{
		setPropLocal(objName, mthdName, propName, propGiving, propToGet, false, lastPropLength, lastPropGiving);
		return this;
	}	

	public BaseGUIControl setProp(String prop, CobolVar value, String type) 
	{		
		return setProp(prop, (CobValue)value, type);
	}

	public BaseGUIControl setProp(CobValue prop, CobValue value, String type) 
	{
		boolean table = false;
		if (type.equalsIgnoreCase("TABLE") || type.equalsIgnoreCase("MULTIPLE")) 
		{
		    table = true;
		}

		setPropLocal(prop, value, table, lastPropLength, lastPropGiving);

		return this;
	}

	public BaseGUIControl setProp(String prop, CobValue value, String type) 
	{
		boolean table = false;
		if (type.equalsIgnoreCase("TABLE") || type.equalsIgnoreCase("MULTIPLE")) 
		{
		    table = true;
		}

		setPropLocal(prop, value, table, lastPropLength, lastPropGiving);

		return this;
	}

	protected void setPropLocalFirst(Object prop, Object value, boolean table, Object dim, Object dim2)
	{		
		if (operationTime == 0 && !propmustbeload)
			propmustbeload = checkIfPropMustBeLoad(prop);

		PropElement p = new PropElement(operationTime, prop, value, table, dim, dim2);
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		
		controlProperties.addFirst(prop, p);
	}
	
	protected void setPropLocal(Object prop, Object value, boolean table, Object dim, Object dim2)
	{		
		if (operationTime == 0 && !propmustbeload)
			propmustbeload = checkIfPropMustBeLoad(prop);

		PropElement p = new PropElement(operationTime, prop, value, table, dim, dim2);
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		
		controlProperties.add(prop, p);
	}
	
	protected void setPropLocal(CobolVar objname, CobolVar mthdname, CobolVar prpname, Object prop, Object value, boolean table, Object dim, Object dim2)
	{
		setPropLocal((ICobolVar)objname, (ICobolVar)mthdname, (ICobolVar)prpname, prop, value, table, dim, dim2);
	}

	protected void setPropLocal(ICobolVar objname, ICobolVar mthdname, ICobolVar prpname, Object prop, Object value, boolean table, Object dim, Object dim2)
	{ 
		PropElement p = new PropElement(objname, mthdname, prpname, operationTime, prop, value, table, dim, dim2);
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		
		controlProperties.add(prop, p);
	}


  public BaseGUIControl setStyle(CobolVar value)
  {
	return setStyle((CobValue)value);
  }

  public BaseGUIControl setStyle(CobValue value)
  {
	return this;
  }

  public BaseGUIControl setNoadvancing(boolean value)
  {
	  noadvancing = value;
	  return this;
  }

  public BaseGUIControl setAutoAdvancingLine()
  {
	  autoadvancingline = true;
	  return this;
  }

  public BaseGUIControl setStyle(String style)
  {
    // Most style names just add their bit from getStyleNumber to styleoneset and mark a style
    // change; unknown names add 0. TEMPORARY is ignored once PERMANENT is set, PERMANENT removes
    // the temporary bit everywhere, and NOTIFY-MOUSE also makes the control an event generator.
    if (style != null && style.length() != 0) 
    {
		if (style.equalsIgnoreCase("WIDTH-IN-CELLS"))
	    	sizesInCells = true;
	    else if (style.equalsIgnoreCase("HEIGHT-IN-CELLS"))
	    	linesInCells = true; 
	    else if (style.equalsIgnoreCase( "TEMPORARY"))
	    {
	    	if (!permanent)
	    	{
	    		temporary = true;
		    	if (controlPeerType > 0 && !isTerminalEmulation())
		    	{
		    		styleoneset |= 0x20000000L;
		    	}	    		
	    	}		    		
	    }
	    else if (style.equalsIgnoreCase("PERMANENT"))	        
	    {
	    	// permanent replaces the temporary flag
	    	permanent = true;
	    	temporary = false;
	    	styleoneset &= ~0x20000000L;
	    	savestyleoneset &= ~0x20000000L;
	        styleoneset |= 0x40000000L;
	    }
	    else if (style.equalsIgnoreCase("NO-TAB"))
	    {
			noTab = true;
	    	styleoneset |= 0x10000000L;
	    }
	    else if (style.equalsIgnoreCase("NOTIFY-MOUSE"))
	    {
	    	notifymouse = true;	        		
	        styleoneset |= 0x80000000L;
	        isEventGenerator = true;
	    }
	    else
	    {
	    	changeStyle = true;
			if (style.equalsIgnoreCase("REQUIRED"))
			{
			    setRequired(true);
			    styleoneset |= 0x100000L;
			}
			styleoneset |= getStyleNumber(style);
		}
    }
    
    return this;
  }
  
  public BaseGUIControl getStyleType(CobolVar value)
  {
	return getStyleType((CobValue)value);  
  }
  
  public BaseGUIControl getStyleType(CobValue value)
  {
	value.ieval().set(getStyleType());
    return this;
  }
  
	protected long getStyleType()
	{
		return styleoneset;
	}

  public BaseGUIControl setStyleType(int value) 
  {
	return setStyleType((long)value);  
  }

  public BaseGUIControl setStyleType(float value) 
  {
	return setStyleType((long)value);  
  }

  public BaseGUIControl setStyleType(long value)
  {
	  this.styleType = value;
      styleoneset |= value;

	  changeStyle = true;
	  if (value == 0)
	  {
		styleclear = true;
		Set<String> ss = new HashSet<String>();
		String[] swarr = getStyleName(getStyleType());
		for (int i = 0; i < swarr.length; i++)
			ss.add(swarr[i]);

	    if (!styleclear)
	    {	    	
			swarr = getStyleName(styleoneset);
			for (int i = 0; i < swarr.length; i++)
				ss.remove(swarr[i]);
	    }

	    for (String rm : ss)
	    {
	    	if (isStyleRemovible(rm))
	    	{
	    		styleoneunset |= getStyleNumber(rm);
	    	}
	    	else
	    	{
	    		styleoneset |= getStyleNumber(rm);
	    	}
	    }
    }
    return this;
  }

  public BaseGUIControl setStyleType(CobolVar value)
  {
	return setStyleType((CobValue)value); 
  }

  public BaseGUIControl setStyleType(CobValue value)
  {
	// before the window exists the value is only kept for later
	if (operationTime == 0)
	{
		styleTypeCV = value;
	}
	else if (value != null)
	{
		setStyleType(value.tolong());
	}
	return this;
  }

  public BaseGUIControl setLocation(float line, float column)
  {  
	  setAtLine(line);
	  setAtColumn(column);
	  return this;
  }

  public BaseGUIControl setLocationAt(float location)
  {
	  setAtLine((int)(location/100));
	  setAtColumn((int)(location%100));
	  return this;
  }

  public BaseGUIControl setLocationAt(CobolVar location)
  {
	  return setLocationAt((CobValue)location); 		
  }
  
  public BaseGUIControl setLocationAt(CobValue location)
  {
		float loc = 0;
		boolean exc = false;
		int len = -1;
		
		int factor = 0;
		
		try 
		{
			loc = Float.parseFloat(location.toString());
			loc = (int)loc; // rounding
		}
		catch (NumberFormatException ne)
		{
			exc = true;
		}
		if (!exc)
		{
			// the size of the variable tells how line and column are packed
			ICobolVar cv = location.ieval();
			if ((len = cv.getLength()) <= 4)
			{
				factor = 100;
			}	
			else if (len <= 6)
				factor = 1000;
			
			if (factor > 0) 
			{
				setAtLine((int)(loc/factor));
				setAtColumn((int)(loc%factor));
			}
		}
		
		return this;
  }
    
	public BaseGUIControl setLocationAt(String location, boolean pixel, boolean cell)
	{
		// Same splitting as relocLocationAt(String, ...) but sets an absolute position; pixel mode
		// always uses 10000.
		float loc = 0;
		boolean exc = false;
		int len = -1;
		
		int factor = 0;
		
		try 
		{
			loc = Float.parseFloat(location);
			loc = (int)loc; // rounding
		}
		catch (NumberFormatException ne)
		{
			exc = true;
		}
		if (!exc)
		{
			if (pixel)
			{
				factor = 10000;
			}
			else if ((len = location.length()) <= 4)
				factor = 100;
			else if (len <= 6)
				factor = 1000;
			
			if (factor > 0) 
			{
				setAtLine((int)(loc/factor));
				setAtColumn((int)(loc%factor));
				if (pixel)
				{
					setAtLineInPixel(true);
					setAtColumnInPixel(true);
				}
				else if (cell)
				{
					setAtLineInCell(true);
					setAtColumnInCell(true);
				}
			}
		}
		
		return this;
	}

	public BaseGUIControl setFont(FontCmp value)
	{	
		font = value;
		return this;
	}

  public BaseGUIControl setFont(CobolVar value)
  {
	return setFont((CobValue)value);  
  }
  
  public BaseGUIControl setFont(CobValue value)
  {
    // At declaration only object-valued variables are kept, and an ECV is also accepted when
    // evaluating it fails. Later the object must be a FontCmp, or null, to be applied.
    if (value != null)
    {
    	if (operationTime == 0)
    	{
    		try
    		{
	    		if (value.ieval() instanceof IObjectVar)
	    		{
		    		fontCV = value;
	    		}
    		}
    		catch (Exception e)
    		{
    			if (value instanceof ECV)
    			{
    				fontCV = value;
    			}
    		}
    	}
 		else 
		{
 			ICobolVar cv = value.ieval();
			if (cv instanceof IObjectVar)
			{
				Object oId = ((IObjectVar)cv).getOId();
				if (oId == null || oId instanceof FontCmp)
				{
					setFont((FontCmp)oId);
				}
			}
		}
    }
    return this;
  }

  public BaseGUIControl setMenu(CobolGUIMenu menu)
  {
	  this.menu = menu;
	  return this;
  }
  
  public BaseGUIControl setMenu(CobolVar value)
  {
    return setMenu((CobValue)value);
  }
  
  public BaseGUIControl setMenu(CobValue value)
  {
	// Only numeric handle variables are accepted; other values are ignored.
	if (value.ieval() instanceof INumericVar) 
	{
		menuCV = value;
		currMenuHdl = (menuCV != null ? menuCV.toint() : currMenuHdl);
	}
	return this;
  }
  
  public BaseGUIControl getMenu(CobolVar value)
  {
	return getMenu((CobValue)value);  
  }
  
  public BaseGUIControl getMenu(CobValue value)
  {
	value.ieval().set(currMenuHdl);
    return this;
  }

  public BaseGUIControl modifyMenu(CobolGUIMenu menu)
  {	
	// only popup menus can be attached to a control
	if (menu != null)
	{
		if (menu.getType() != 2)
			return this;
	}

	// The previous menu loses its window. The new one is attached and its id loaded, while null
	// loads -1 to detach.
	if (this.menu != null && this.menu != menu)
		this.menu.setParentWindow(null);
		
	if (isValidRemoteControl())
	{
		if (menu != null)
		{
			controlPeersetPopupMenu(menu.getControlPeerServerId());
			menu.setParentWindow(this.parentWindow);
		}
		else
			controlPeersetPopupMenu(-1);
	}
	this.menu = menu;
	return this;
  }
  
  public BaseGUIControl modifyMenu(CobolVar value)
  {	
	  return modifyMenu((CobValue)value);
  }
  
  public BaseGUIControl modifyMenu(CobValue value)
  {
	// Resolves an object variable directly, or a numeric handle through the thread's handle table.
	// Anything that is not a menu is ignored.
	if (value != null)
	{
		ICobolVar cv = value.ieval();
		Object oId = null;
		if (cv instanceof IObjectVar)
			oId = ((IObjectVar)cv).getOId();
		else if (cv instanceof INumericVar)
		{
			UserHandles uh = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
			if (uh != null)
				oId = UserHandles.getId(cv.toint());
		}

		if (oId == null || oId instanceof CobolGUIMenu)
		{
			modifyMenu((CobolGUIMenu)oId);
			currMenuHdl = (cv != null ? cv.toint() : 0);
		}
	}
    return this;
  }

  private void unsetStyle(String styleName)
  {
	// Clears one style: tells the client, moves its bit from set to unset (REQUIRED also clears
	// the required flag), and records the set bits as sent.
	try
	{	  
		componentunsetStyle(styleName);  	  
	  
		long style = getStyleNumber(styleName);
		if (styleName.equalsIgnoreCase("REQUIRED"))
	    {					
	        setRequired(false);
	        style |= 0x100000L;
	    }
	    styleoneunset |= style;
	    styleoneset &= ~style;
	  	    
	    sendstyleset = styleoneset;
	}
	catch (IOException ioe)
	{   
		ScreenUtility.handleIOException(ioe);
	}
  }
  
  public BaseGUIControl modifyUnsetStyle(String style)
  {
       // Collects the unset bits of this one style into modifystyleoneunset without disturbing
       // styleoneunset, which is saved and restored around the call. endModifyStyle loads them.
       savestyleoneunset = styleoneunset;
       styleoneunset = 0;
      
       unsetStyle(style);
       
       styleoneunset |= getStyleNumber(style);  
       
       modifystyleoneunset |= styleoneunset;  
              
       styleoneunset = savestyleoneunset;   
       
	  return this;
  }

  public BaseGUIControl modifyUnsetStyle(CobolVar style)
  {
    return modifyUnsetStyle((CobValue)style);
  }
  
  public BaseGUIControl modifyUnsetStyle(CobValue style)
  {   
	 modifyUnsetStyle(style.toString());
	 
	 return this;
  }

  public BaseGUIControl modifyStyle(String style) 
  {	
      try
      {
		// Same pattern for setting: styleoneset is emptied so setStyle records only this style's
		// bits, those go to modifystyleoneset, and the saved value comes back.
		savestyleoneset = styleoneset;    
		
		styleoneset = 0;
		                
		setStyle(style);
		
		componentsetStyle(style);
	        
		long styval = getStyleNumber(style);
	    styleoneset |= styval;	 
	    styleoneunset &= ~styval; 
	
		sendstyleunset = styleoneunset;
		    
		modifystyleoneset |= styleoneset;
	  
		styleoneset = savestyleoneset;
    }
	catch (IOException ioe)
	{   
		ScreenUtility.handleIOException(ioe);
	}
    
    return this;
  }
  
  public BaseGUIControl modifyStyle(CobolVar style)
  {
    return modifyStyle((CobValue)style);
  }
  
  public BaseGUIControl modifyStyle(CobValue style)
  {   
	 modifyStyle(style.toString());
	 
	 return this;
  }

  public BaseGUIControl modifyStyleType(int styletype)
  {
	 modifyStyleType((long)styletype);  
	 return this;
  }

  public BaseGUIControl modifyStyleType(float styletype)
  {
	 modifyStyleType((long)styletype);  
	 return this;
  }

  public boolean isStyleRemovible(String style)
  {
	  // No style is removable in this class, so a cleared style type reloads styles as set.
	  return false;
  }

  public BaseGUIControl modifyStyleType(long styletype)
  {
    // Requests a new style type during MODIFY. 0 means clear everything. Otherwise every style set
    // now but absent from the new type is collected to be unset; for example, current NO-TAB and
    // REQUIRED with a new type of REQUIRED unsets NO-TAB.
    this.styleType = styletype;
	  
	  changeStyle = true;
		
	  modifystyleoneset = styletype;
	  
	  if (styletype == 0)
	  {
		  styleclear = true;		  
		  modifystyleoneunset = 0;	
	  }
	  else
	  {
		// every current style not in the new type gets unset
		Set<String> ss = new HashSet<String>();
		String[] swarr = getStyleName(getStyleType());
		for (int i = 0; i < swarr.length; i++)
			ss.add(swarr[i]);
		
			swarr = getStyleName(modifystyleoneset);		
			for (int i = 0; i < swarr.length; i++)
				ss.remove(swarr[i]);
	    
			modifystyleoneunset = 0;
			for (String rm : ss)
			{
				modifystyleoneunset |= getStyleNumber(rm);
			}
	  }	  

	  return this;
  }

  public BaseGUIControl modifyStyleType(CobolVar styletype)
  {
	  return modifyStyleType((CobValue)styletype);
  }

  public BaseGUIControl modifyStyleType(CobValue styletype)
  {
	  modifyStyleType(styletype.tolong());
	  return this;
  }

  public BaseGUIControl modifyEventProc(VelteraModule module, int method, int event)
  {
	  return modifyEventProc(module, method, event, (ICobolVar)null);
  }

  public BaseGUIControl modifyEventProc(VelteraModule module, int method, int event, CobolVar form)
  {
	  return modifyEventProc(module, method, event, (ICobolVar)form);
  }

  public BaseGUIControl modifyEventProc(VelteraModule module, int method, int event, ICobolVar form)
  {
      // Sets the procedure and resends the control-info bits, which include whether an event
      // procedure exists.
      setEventProc(module, method, event, form);
      
      putControlInfo();
      
      return this;
  }

  public BaseGUIControl modifyEventProc(VelteraCall module, int method, int event)
  {
	  return modifyEventProc(module, method, event, (ICobolVar)null);
  }

  public BaseGUIControl modifyEventProc(VelteraCall module, int method, int event, CobolVar form)
  {
	  return modifyEventProc(module, method, event, (ICobolVar)form);
  }

  public BaseGUIControl modifyEventProc(VelteraCall module, int method, int event, ICobolVar form)
  {
    setEventProc(module, method, event, form);
    putControlInfo();
    return this;
  }
  
  public BaseGUIControl modifyFrom(CobolVar value)
  {
	return modifyFrom((CobValue)value);  
  }
  
  public BaseGUIControl modifyFrom(CobValue value)
  {
    return modifyFrom(value, "NO_TABLE");
  }
  
  public BaseGUIControl modifyFrom(CobolVar value, String tableType)
  {
	return modifyFrom((CobValue)value, tableType);  
  }
  
  public BaseGUIControl modifyFrom(CobValue value, String tableType)
  {
    // Uses the value as the MODIFY source and loads the new value at once. The table flag is reset
    // once valuateValue has built a table value.
    cobolComponentOMODIFY = value;
    
    if (tableType.equalsIgnoreCase("TABLE") || tableType.equalsIgnoreCase("MULTIPLE"))
      multipleOMODIFY = true;
    
    try 
    {
    	displaysetValue(null);
    }
    catch (IOException ioe)
    {
    	ScreenUtility.handleIOException(ioe);
    }
    
    return this;
  }

  public BaseGUIControl modifyUsing(CobolVar var, String attr)
  {
	return modifyUsing((CobValue)var, attr);  
  }
  
  public BaseGUIControl modifyUsing(CobValue var, String attr)
  {
	return modifyUsing(var, attr, null);      
  }
  
  public BaseGUIControl modifyUsing(CobolVar var, String attr, CobolVar value)
  {
	  return modifyUsing((CobValue)var, attr, (CobValue)value);
  }

  public BaseGUIControl modifyUsing(CobValue var, String attr, CobValue value)
  {
	// Rebinds through setUsing, which in MODIFY only sets the MODIFY source, then loads the value.
	setUsing(var, attr, value);
  
    try 
    {
        displaysetValue(null);
    } 
    catch (IOException ioe) 
    {
  	  ScreenUtility.handleIOException(ioe);
    }

    return this;
  }  
    
  public BaseGUIControl modifyTitle(CobolVar title)
  {
	 return modifyTitle((CobValue)title); 
  }
  
  public BaseGUIControl modifyTitle(CobValue title)
  {
	  modifyTitle(title.toString());
	  return this;
  }

	public BaseGUIControl modifyTitle(String sendtitle) {
		try {
			// Stores the title right-trimmed and loads it. titleupdated keeps the untrimmed text,
			// so displaysetTitle uses it until setTitle or setActiveDisplay(true) clears it.
			title = ScreenUtility.rightTrim(sendtitle);
			if (isValidRemoteControl()) {
				this.titleupdated = sendtitle;
				controlPeersetTitle(title);
			}

		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	public BaseGUIControl modifyPropLength(CobolVar name, CobolVar props) {
		return modifyPropLength((CobValue) name, (CobValue) props);
	}

	public BaseGUIControl modifyPropLength(CobValue name, CobValue props) {
		lastPropLength = props;
		return this;
	}

	public BaseGUIControl modifyPropLength(String name, CobolVar props) {
		return modifyPropLength(name, (CobValue) props);
	}

	public BaseGUIControl modifyPropLength(String name, CobValue props) {
		lastPropLength = props;
		return this;
	}

	public BaseGUIControl modifyPropGiving(String name, CobolVar props) {
		return modifyPropGiving(name, (CobValue) props);
	}

	public BaseGUIControl modifyPropGiving(String name, CobValue props) {
		lastPropGiving = props;
		return this;
	}

	public BaseGUIControl modifyPropGiving(CobolVar name, CobolVar props) {
		return modifyPropGiving((CobValue) name, (CobValue) props);
	}

	public BaseGUIControl modifyPropGiving(CobValue name, CobValue props) {
		lastPropGiving = props;
		return this;
	}

	public BaseGUIControl modifyProp(CobolVar name, CobolVar props) {
		return modifyProp((CobValue) name, (CobValue) props);
	}

	public BaseGUIControl modifyProp(CobValue name, CobValue props) {
		setProp(name, props);
		return this;
	}

	public BaseGUIControl modifyProp(CobolVar targetName, CobolVar boolVar1,
			CobolVar boolVar2, BaseGUIControl controlName,
			CobolVar propertyName, CobolVar propertyValue) {
		return modifyProp(targetName, boolVar1, boolVar2, controlName,
				(CobValue)propertyName, (CobValue)propertyValue);
	}

	public BaseGUIControl modifyProp(CobolVar targetName, CobolVar boolVar1,
			CobolVar boolVar2, BaseGUIControl controlName,
			CobValue propertyName, CobValue propertyValue) {
		setProp(targetName, boolVar1, boolVar2, controlName, propertyName,
				propertyValue);
		return this;
	}

	public BaseGUIControl modifyProp(ICobolVar targetName, ICobolVar boolVar1,
			ICobolVar boolVar2, BaseGUIControl controlName,
			CobValue propertyName, CobValue propertyValue) {
		setProp(targetName, boolVar1, boolVar2, controlName, propertyName,
				propertyValue);
		return this;
	}

	
	public BaseGUIControl modifyProp(String targetName, CobolVar propertyValue) {
		return modifyProp(targetName, (CobValue)propertyValue);
	}

	public BaseGUIControl modifyProp(String targetName, CobValue propertyValue) {
		setProp(targetName, propertyValue);
		return this;
	}

	public BaseGUIControl modifyProp(CobolVar targetName, CobolVar boolVar1,
			CobolVar boolVar2, BaseGUIControl controlName, String propertyName,
			CobolVar propertyValue) {
		return modifyProp(targetName, boolVar1, boolVar2, controlName,
				propertyName, (CobValue)propertyValue);
	}

	public BaseGUIControl modifyProp(CobolVar targetName, CobolVar boolVar1,
			CobolVar boolVar2, BaseGUIControl controlName, String propertyName,
			CobValue propertyValue) {
		setProp(targetName, boolVar1, boolVar2, controlName, propertyName,
				propertyValue);
		return this;
	}

	public BaseGUIControl modifyProp(ICobolVar targetName, ICobolVar boolVar1,
			ICobolVar boolVar2, BaseGUIControl controlName, String propertyName,
			CobValue propertyValue) {
		setProp(targetName, boolVar1, boolVar2, controlName, propertyName,
				propertyValue);
		return this;
	}

	public BaseGUIControl modifyProp(CobolVar targetName, CobolVar propertyName,
			String propertyValue) {
		return modifyProp((CobValue)targetName, (CobValue)propertyName, propertyValue);
	}

	public BaseGUIControl modifyProp(CobValue targetName, CobValue propertyName,
			String propertyValue) {
		setProp(targetName, propertyName, propertyValue);
		return this;
	}

	public BaseGUIControl modifyProp(String targetName, CobolVar propertyName,
			String propertyValue) {
		return modifyProp(targetName, (CobValue)propertyName, propertyValue);
	}

	public BaseGUIControl modifyProp(String targetName, CobValue propertyName,
			String propertyValue) {
		setProp(targetName, propertyName, propertyValue);
		return this;
	}

	public BaseGUIControl modifyColor(CobolVar color) {
		return modifyColor((CobValue)color);
	}

	public BaseGUIControl modifyColor(CobValue color) {
		modifyColor(color.toint());
		return this;
	}

	public BaseGUIControl modifyColor(int c) {
		// Applies the colour and reloads both colour indexes.
		setColor(c);
		loadsetColor();
		return this;
	}

	public BaseGUIControl modifyColorForeground(CobolVar color) {
		return modifyColorForeground((CobValue)color);
	}

	public BaseGUIControl modifyColorForeground(CobValue color) {
		modifyColorForeground(color.toint());
		return this;
	}

	public BaseGUIControl modifyColorForeground(int c) {
		try {
			// Loads the new foreground index at once, combined with the current intensity. The RGB
			// and background variants below follow the same pattern.
			color.setForeground(c);
			if (isValidRemoteControl()) {
				controlPeersetColorForegroundIdx(ColorCmp.getRealColor(color
						.getForeground(), getForeHighlight()));
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	public BaseGUIControl modifyColorBackground(CobolVar color) {
		return modifyColorBackground((CobValue)color);
	}

	public BaseGUIControl modifyColorBackground(CobValue color) {
		modifyColorBackground(color.toint());
		return this;
	}

	public BaseGUIControl modifyColorBackground(int c) {
		try {
			color.setBackground(c);
			if (isValidRemoteControl()) {
				controlPeersetColorBackgroundIdx(ColorCmp.getRealColorBack(
						color.getBackground(), getBackHighlight()));
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	public BaseGUIControl modifyColorForeRGB(CobolVar color) {
		return modifyColorForeRGB((CobValue)color);
	}

	public BaseGUIControl modifyColorForeRGB(CobValue color) {
		modifyColorForeRGB(color.toint());
		return this;
	}

	public BaseGUIControl modifyColorForeRGB(int c) {
		try {
			color.setForeRGB(c);
			if (isValidRemoteControl()) {
				controlPeersetColorForegroundIdx(ColorCmp.getRealColor(color
						.getForeground(), getForeHighlight()));
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	public BaseGUIControl modifyColorBackRGB(CobolVar color) {
		return modifyColorBackRGB((CobValue)color);
	}

	public BaseGUIControl modifyColorBackRGB(CobValue color) {
		modifyColorBackRGB(color.toint());
		return this;
	}

	public BaseGUIControl modifyColorBackRGB(int c) {
		try {
			color.setBackRGB(c);
			if (isValidRemoteControl()) {
				controlPeersetColorBackgroundIdx(ColorCmp.getRealColorBack(
						color.getBackground(), getBackHighlight()));
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	public BaseGUIControl modifySizes(float sizes) {
		return this.modifySizes(sizes, sizesInPixel, sizesInCells);
	}

	public BaseGUIControl modifySizes(float sizes, boolean inCell,
			boolean inPixel) {
		// A size not yet changed in this cycle is also stored as the declared one. With a live
		// widget it becomes the modified width (kept as declared too when no variable drives it),
		// and a type 1036 element is loaded.
		if (!changeSizes) {
			setSizes(sizes);
			if (inPixel)
				setSizesInPixel(inPixel);
			if (inCell)
				setSizesInCell(inCell);
		}
		if (isValidRemoteControl()) {
			this.sizesupdated = sizes;
			if (sizesCV == null)
				this.sizes = sizes;
			paramdisplaysetSize(lines, sizes, 1036);
		}

		return this;
	}

	public BaseGUIControl modifySizes(CobolVar sizes, boolean inCell,
			boolean inPixel) {
		return modifySizes((CobValue)sizes, inCell, inPixel);
	}

	public BaseGUIControl modifySizes(CobValue sizes, boolean inCell,
			boolean inPixel) {
		return modifySizes(sizes.tofloat(), inCell, inPixel);
	}

	public BaseGUIControl modifyLines(float lines) {
		return this.modifyLines(lines, linesInPixel, linesInCells);
	}

	public BaseGUIControl modifyLines(float lines, boolean inCell,
			boolean inPixel) {
		// Same as modifySizes for the height, loading a type 1035 element.
		if (!changeLines) {
			setLines(lines);
			if (inPixel)
				setLinesInPixel(inPixel);
			if (inCell)
				setLinesInCell(inCell);
		}
		if (isValidRemoteControl()) {
			this.linesupdated = lines;
			if (linesCV == null)
				this.lines = lines;
			paramdisplaysetSize(lines, sizes, 1035);

		}
		return this;
	}

	public BaseGUIControl modifyLines(CobolVar lines, boolean inCell,
			boolean inPixel) {
		return modifyLines((CobValue)lines, inCell, inPixel);
	}

	public BaseGUIControl modifyLines(CobValue lines, boolean inCell,
			boolean inPixel) {
		return modifyLines(lines.tofloat(), inCell, inPixel);
	}

	public BaseGUIControl modifySize(CobolVar sizes, CobolVar lines) {
		return modifySize((CobValue)sizes, (CobValue)lines);
	}

	public BaseGUIControl modifySize(CobValue sizes, CobValue lines) {
		return modifySize(sizes.tofloat(), lines.tofloat());
	}

	public BaseGUIControl modifySize(float sizes, float lines) {
		// Both dimensions in one type 1034 element.
		if (!changeSizes)
			setSizes(sizes);
		if (!changeLines)
			setLines(lines);

		if (isValidRemoteControl()) {
			this.linesupdated = lines;
			if (linesCV == null)
				this.lines = lines;
			this.sizesupdated = sizes;
			if (sizesCV == null)
				this.sizes = sizes;
			paramdisplaysetSize(lines, sizes, 1034);
		}

		return this;
	}

	public BaseGUIControl modifyAtLine(CobolVar atLine) {
		return modifyAtLine((CobValue)atLine);
	}

	public BaseGUIControl modifyAtLine(CobValue atLine) {
		modifyAtLine(atLine.tofloat());
		return this;
	}

	public BaseGUIControl modifyAtLine(float atline) {
		if (!isInitializedVisible0) {
			changeAtLine = true;
		}
		// the peer expects a zero-based line
		float atLine0 = atline;
		// 5 is sent as 4 while atlineupdated keeps 5; 0 and negative lines are sent unchanged.
		// Without a layout manager or layout data, the line is also cached for inquiries.
		if (atLine0 > 0) {
			atLine0 = atLine0 - 1;
		}
		if (isValidRemoteControl()) {
			this.atlineupdated = atLine0+1;
			if (atLineCV == null) {
				this.atLine = atLine0+1;
				changeAtLine = true;
			}
			DisplayWindow parentBGW = (DisplayWindow)this.getParentBGW();
			if (parentBGW != null && parentBGW.getLayoutManager()==null
					&& clsentLAYOUT_DATA == -1)
				linePosition = atLine0+1;
			paramCS.addElement(new ParamElementFloat((short) 1038,
					atLine0));
		}

		return this;
	}

	public BaseGUIControl modifyAtColumn(CobolVar atColumn) {
		return modifyAtColumn((CobValue)atColumn);
	}

	public BaseGUIControl modifyAtColumn(CobValue atColumn) {
		modifyAtColumn(atColumn.tofloat());
		return this;
	}

	public BaseGUIControl modifyAtColumn(float c) {
		if (!isInitializedVisible0) {
			changeAtColumn = true;
		}
		// the peer expects a zero-based column
		float atColumn0 = c;
		// Same zero-based rule as modifyAtLine, with a type 1039 element.
		if (atColumn0 > 0){
			atColumn0 = atColumn0 - 1;
		}
		if (isValidRemoteControl()) {
			this.atcolumnupdated = atColumn0+1;
			if (atColumnCV == null) {
				this.atColumn = atColumn0+1;
				changeAtColumn = true;
			}
			DisplayWindow parentBGW = (DisplayWindow)this.getParentBGW();
			if (parentBGW != null && parentBGW.getLayoutManager()== null
					&& clsentLAYOUT_DATA == -1)
				columnPosition = atColumn0+1;
			paramCS.addElement(new ParamElementFloat((short) 1039, atColumn0));
		}

		return this;
	}

	public BaseGUIControl modifyLocation(float line, float column) {
		// Sends both coordinates in one type 1037 element, zero-based the same way.
		changeAtLine = true;
		changeAtColumn = true;
		float atLine0 = line;
		float atColumn0 = column;
		if (atLine0 > 0){
			atLine0 = atLine0 - 1;
		}
		if (atColumn0 > 0){
			atColumn0 = atColumn0 - 1;
		}
		if (isValidRemoteControl()) {
			{
				this.atlineupdated = atLine0+1;
				if (atLineCV == null) {
					this.atLine = atLine0+1;
					changeAtLine = true;
				}
			}
			{
				this.atcolumnupdated = atColumn0+1;
				if (atColumnCV == null) {
					this.atColumn = atColumn0+1;
					changeAtColumn = true;
				}
			}
			float floats[] = { atLine0, atColumn0 };
			paramCS.addElement(new ParamElementArrayFloat((short) 1037,
					floats));
		}

		return this;
	}

	public BaseGUIControl modifyFont(String s) {
		this.modifyFont(this.getIdxFont(s));
		return this;
	}

	public BaseGUIControl modifyFont(CobolVar font) {
		return modifyFont((CobValue)font);
	}

	public BaseGUIControl modifyFont(CobValue font) {

		if (font != null) {
			ICobolVar ic = font.ieval();
			if (ic instanceof IObjectVar)
				if (((IObjectVar) ic).getOId() != null)
					if (((IObjectVar) ic).getOId() instanceof FontCmp) {
						modifyFont((FontCmp) ((IObjectVar) ic).getOId());
					}
		}
		return this;
	}

	public BaseGUIControl modifyFont(int idFont) {
		this.modifyFont(FontCmp.getFont(idFont));
		return this;
	}

	public BaseGUIControl modifyFont(FontCmp fontcmp) {
		try {
			// Loads the font id only when the widget exists; the font is stored either way,
			// including null.
			if (fontcmp != null) {
				if (isValidRemoteControl()) {
					this.controlPeersetFont(fontcmp.getFontId(false));
				}
			}
			setFont(fontcmp);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return this;
	}

	public BaseGUIControl modifyEnabled(float enable) {
		if (enable == 0)
			modifyEnabled(false);
		else
			modifyEnabled(true);
		return this;
	}

	public BaseGUIControl modifyEnabled(boolean enable) {
		// Stores the state, loads it and resends the control-info bits, which are sent only for
		// enabled controls.
		setEnabled(enable);
		if (isValidRemoteControl()) {
			try {
				this.controlPeersetEnabled(enable);
				this.putControlInfo();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
		return this;
	}

	public BaseGUIControl modifyEnabled(CobolVar bool) {
		return modifyEnabled((CobValue)bool);
	}

	public BaseGUIControl modifyEnabled(CobValue bool) {
		modifyEnabled(bool.tofloat());
		return this;
	}

	public BaseGUIControl modifyVisible(float visible) {
		if (visible == 0)
			modifyVisible(false);
		else
			modifyVisible(true);
		return this;
	}

	public BaseGUIControl modifyVisible(boolean visible) {
		// Loads visibility through controlPeersetVisible, which also merges elements held while
		// invisible.
		setVisible(visible);
		if (isValidRemoteControl()) {
			try {
				this.controlPeersetVisible(visible, paramCS);
				this.putControlInfo();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
		return this;
	}

	public BaseGUIControl modifyVisible(CobolVar bool) {
		return modifyVisible((CobValue)bool);
	}

	public BaseGUIControl modifyVisible(CobValue bool) {
		modifyVisible(bool.tofloat());
		return this;
	}

	/**
	 * The intensity and minimum/maximum modifiers have no effect in this class.
	 */
	public BaseGUIControl modifyHighlight(boolean hline) {
		return this;
	}

	public BaseGUIControl modifyLowlight(boolean lowline) {
		return this;
	}

	public BaseGUIControl modifyStandard(boolean standard) {
		return this;
	}

	public BaseGUIControl modifyBackHigh(boolean backhighline) {
		return this;
	}

	public BaseGUIControl modifyBackLow(boolean backlowline) {
		return this;
	}

	public BaseGUIControl modifyBackStandard(boolean backstandard) {
		return this;
	}

	public BaseGUIControl modifyMinHeight(CobolVar minHeight) {
		return modifyMinHeight((CobValue)minHeight);
	}

	public BaseGUIControl modifyMinHeight(CobValue minHeight) {
		return this;
	}

	public BaseGUIControl modifyMinHeight(float minHeight) {
		return this;
	}

	public BaseGUIControl modifyMaxHeight(CobolVar maxheight) {
		return modifyMaxHeight((CobValue)maxheight);
	}

	public BaseGUIControl modifyMaxHeight(CobValue maxheight) {
		return this;
	}

	public BaseGUIControl modifyMaxHeight(float maxHeight) {
		return this;
	}

	public BaseGUIControl modifyMinWidth(CobolVar minwidth) {
		return modifyMinWidth((CobValue)minwidth);
	}

	public BaseGUIControl modifyMinWidth(CobValue minwidth) {
		return this;
	}

	public BaseGUIControl modifyMinWidth(float minwidth) {
		return this;
	}

	public BaseGUIControl modifyMaxWidth(CobolVar minwidth) {
		return modifyMaxWidth((CobValue)minwidth);
	}

	public BaseGUIControl modifyMaxWidth(CobValue minwidth) {
		return this;
	}

	public BaseGUIControl modifyMaxWidth(float minWidth) {
		return this;
	}

	private int getIdxFont(String ft) {
		// Maps font names, written with a hyphen or an underscore, to font numbers. Unknown names
		// give 5, the same as DEFAULT-FONT.
		int id = 5;
		if (ft.equalsIgnoreCase("SMALL-FONT") || ft.equalsIgnoreCase("SMALL_FONT"))
			id = 3;
		else if (ft.equalsIgnoreCase("TRADITIONAL-FONT") || ft.equalsIgnoreCase("TRADITIONAL_FONT"))
			id = 0;
		else if (ft.equalsIgnoreCase("DEFAULT-FONT") || ft.equalsIgnoreCase("DEFAULT_FONT"))
			id = 5;
		else if (ft.equalsIgnoreCase("MEDIUM-FONT") || ft.equalsIgnoreCase("MEDIUM_FONT"))
			id = 4;
		else if (ft.equalsIgnoreCase("LARGE-FONT") || ft.equalsIgnoreCase("LARGE_FONT"))
			id = 2;
		else if (ft.equalsIgnoreCase("FIXED-FONT") || ft.equalsIgnoreCase("FIXED_FONT"))
			id = 1;
		return id;
	}

	public BaseGUIControl setFont(String ft) {
		this.setFont(getIdxFont(ft));
		return this;
	}

	public BaseGUIControl setFont(int idf) {
		this.setFont(FontCmp.getFont(idf));
		return this;
	}

	public BaseGUIControl addChildScreen(BaseGUIControl cont) {
		this.addChildGraphics(cont);
		return this;
	}

	/**
	 * Collects the display parameters of the control and either sends them
	 * or appends them to the given vector.
	 */
	public BaseGUIControl display(ParamVector paramV, boolean draw, boolean evalvis, boolean forcelocation) {
		// A control first loaded invisible and now visible must send its size again, so the cached
		// size element is dropped.
		try{
			int sizeVector; //to contain position/order for send
			//
			samelocation=false; 
			samesize = false;
			sameall = false;
			if (isInitializedVisible0 && visibleValue){
				sendpParamSize=null;
				isInitializedVisible0 = false;
			}
			// With a widget and a window, elements load into paramCS in this order. The type 1060
			// marker inserted at sizeVector later receives the combined display element, and it
			// separates these elements from the menu, property and style elements loaded after.
			if ( (controlPeerType != 0) &&
					(parentWindow != null) &&
					(isValidRemoteControl() ) ) {
						
				setLoadParams(true);
				displaysetID();
				displaysetStyle();
				//
				if (draw) { // change appearance
					displaysetProp();
				}
				// Terminal accepts erase even when not redrawing.
				if (draw || this instanceof CobolGUITerminalAccept){
					displaysetErase();	
				}
				displaysetFont();
				displaysetSize(draw);
				if (forcelocation || changeAtLine || changeAtColumn ){
					displaysetLocation();
				}
				displaysetBorder();
				displaysetColor();
				// A terminal display that is not redrawn keeps its value unless input predisplay
				// is on.
				if (isInputPredisplay() || draw || !(this instanceof CobolGUITerminalDisplay)) {
					displaysetValue(cobolComponentPicture);
				}
				displaysetEnabled();
				if (compilerOptionCR)
					putControlInfo();
				controlPeerinitialize();
				//
				sizeVector = paramCS.size(); // position/order for calling on client
				displaysetMenu();
				//
				if ( (isTerminalEmulation()) || draw || (this instanceof CobolGUITerminalAcceptScreen)) {
					componentDisplayProp();
				}
				displayStyle();
				// decide what to send
				// The client repaints a terminal display only on its visibility, so every draw sends it
				// again, or a new value (a FROM item shown anew) would stay unpainted.
				if (draw && this instanceof CobolGUITerminalDisplay)
					changeVisible = true;
				if (draw || evalvis){
					sizeVector = controlPeersetVisible(isVisible(), paramCS, sizeVector);
				}
				// controlPeersetVisible may move elements out, so the marker position is clamped
				// to the vector size.
				if (sizeVector > paramCS.size())sizeVector = paramCS.size();
				// The marker is inserted only when more than one element was loaded.
				if ( paramCS.size() > 1 ) {
					paramCS.insertElementAt(new ParamVElement((short) 1060), sizeVector);
				}
				putControlInfo();
				//
				if (paramV == null){
					controlPeerSendParams();
				} else {
					if (this instanceof CobolGUITerminalDisplay){
						paramV.addElement(new ParamElementVectorTD((short) 1030, controlPeerServerIdTerminalDisplay, controlPeerServerId, paramCS));
					}else{
						paramV.addElement(new ParamElementVector((short) 1026, controlPeerServerId, paramCS));
					}
				}
				//
				setLoadParams(false);
			} else {
				// Controls without a widget load only layout items and are wrapped under their HG
				// id as type 1029. samesize is set because they send no size.
				if (paramV != null){
					setLoadParams(true);
				}
				samesize = true;
				displaysetStyle();
				if (draw) {
					displaysetErase();
				}
				displaysetLocation();
				if (draw || evalvis){
					controlPeersetVisible(isVisible(), paramV);
				}
				displaysetEnabled();
				displayStyle();
				putControlInfo();
				if (paramV != null){
					paramV.addElement(new ParamElementVector((short) 1029, controlPeerServerIdHG , paramCS));
				}
			}
		} catch (java.io.IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
		return this;
	}
	  
	
	public void displayControlVisible0(ParamVector paramV, boolean prop){

		// Loads an invisible control. Property elements go into paramCSvisible0prop, by swapping
		// paramCS for a moment, so they can be reordered when the control becomes visible. The
		// value is evaluated but only remembered for getValueSent.
		try{
			ParamVector paramCsAppo=null;
			isInitializedVisible0 = true;
			loadparams=true;
			displaysetStyle();
			if (prop){
				paramCsAppo = paramCS;
				if (paramCSvisible0prop == null) paramCSvisible0prop = new ParamVector(VelteraSystem.isAS());
				paramCS = paramCSvisible0prop;
				displaysetProp();
				paramCSvisible0prop = paramCS;
				paramCS = paramCsAppo;
				paramCsAppo = null;
				//
				displaysetErase();
			}
			displaysetFont();
			displaysetSize();
			displaysetLocation();
			valueoutvisible0 = valuateValue(cobolComponentPicture);
			if (prop){
				paramCsAppo = paramCS;
				paramCS = paramCSvisible0prop;
				componentDisplayProp();
				paramCSvisible0prop = paramCS;
				paramCS = paramCsAppo;
				paramCsAppo = null;
			}
			displayStyle();
			paramV.addElement(new ParamElementVector((short) 1026, controlPeerServerId, paramCS));
		 } catch (java.io.IOException ex) {
     		ScreenUtility.handleIOException(ex);
     	 }
	}

	public BaseGUIControl displayEditor(ParamVector paramV){
		try{
			// Loads an in-place editor; a new parameter vector is started only before its widget
			// exists.
			if ((controlPeerType != 0) && isValidRemoteControl()){
				if (!isInitialized){
					loadparams=true;
					paramCS = new ParamVector(VelteraSystem.isAS());
				}
				displaysetStyle();
				displaysetProp();
				displaysetFont();
				displaysetSize();
				displaysetColor();
				displaysetValue(cobolComponentPicture);
				displaysetEnabled();
				controlPeerinitialize();
				paramCS.addElement(new ParamVElement((short) 1060));
				componentDisplayProp();
				displayStyle();
				if (paramV == null){
					controlPeerSendParams();
				} else {
					paramV.addElement(new ParamElementVector((short) 1026, controlPeerServerId, paramCS));
				}
			}
		} catch (java.io.IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
		return this;
	}

	public void setParentToolBar(DisplayToolBar parentToolBar){
		// The toolbar's window also becomes the control's window, or none without a toolbar.
		this.parentToolBar = parentToolBar;
		if (isValidRemoteControl()){
			try {
				controlPeersetParentToolbar(parentToolBar != null ? parentToolBar.getTheObjectId() : -1);
			} catch (IOException ex) {
				ScreenUtility.handleIOException(ex);
			}
		}
		if (parentToolBar != null)
			parentWindow = parentToolBar.getParentWindow();
		else
			parentWindow = null;
	}

	public void setParentWindow(DisplayWindow parentWindow){
		this.parentWindow = parentWindow;
		if (isValidRemoteControl() || controlPeerType == 0){
			if (parentWindow != null)
				controlPeersetParentWindow(parentWindow.getTheObjectId());
			else
				controlPeersetParentWindow(-1);
		}
	}

	public DisplayWindow getParentWindow(){
		return parentWindow;
	}

	public BaseGUIWindow getParentBGW(){
		// The toolbar wins over the window as container.
		if (parentToolBar != null)
			return parentToolBar;
		return parentWindow;
	}

	public int getParentWindowId(){
		int id = -1;
		if (parentWindow != null)
			id = parentWindow.getTheObjectId();
		return id;
	}

	public void setParentControl(BaseGUIControl control){
		setParentControl(control, -1, null);
	}

	public void setParentControl(BaseGUIControl control, ParamVector paramV){
		setParentControl(control, -1, paramV);
	}

	public void setParentControl(BaseGUIControl parentControl, int idx, ParamVector paramV){
		// Links the control under a parent. Non-clones share the parent's position history, and on
		// the first link take their slot at its end; the parent and its ancestors learn which
		// kinds of children they hold. Afterwards the link may be sent, and missing before/after
		// procedures are taken from the parent.
		this.parentControl = parentControl;
		indexInParentControl = -1;
		if (this.parentControl != null){
			if (!isClone()){
				vectOffsetLine = this.parentControl.getvectOffsetLine();
				vectOffsetCol = this.parentControl.getvectOffsetCol();
				// Display copies keep the slot indexes of their source.
				if (bgcCloneSource == null){
					indexInVectOffsetLine = vectOffsetLine.size();
					indexInVectOffsetCol = vectOffsetCol.size();
				}
				if (!isTerminalEmulation() && getComponentType() > 0 && !this.parentControl.getContainsChildCTRL())
					this.parentControl.setContainsChildCTRL(true);
				if (isTerminalEmulation()){
					if (!this.parentControl.getContainsChildTE())
						this.parentControl.setContainsChildTE(true);
				} else if (this instanceof CobolGUITerminalAcceptScreen && !this.parentControl.getContainsChildTES()){
					this.parentControl.setContainsChildTES(true);
				}
				if (getComponentType() == 22 && !this.parentControl.getContainsChildJB())
					this.parentControl.setContainsChildJB(true);
			}
			// A control that was placed before is inserted again after its earlier predecessor,
			// keeping the declared order.
			if (previousBGC != null)
				indexInParentControl = this.parentControl.addChildGraphics(previousBGC, this);
			else
				this.parentControl.addChildGraphics(this);
			if (paramV != null)
				controlpeersetParentControl(indexInParentControl, paramV);
			// inherit the parent's before/after procedures when not set
			if (afterProc == null)
				afterProc = parentControl.afterProc;
			if (beforeProc == null)
				beforeProc = parentControl.beforeProc;
		} else if (!isClone()){
			if (vectOffsetLine == null)
				vectOffsetLine = new Vector<>();
			if (vectOffsetCol == null)
				vectOffsetCol = new Vector<>();
		}
	}

	protected void controlpeersetParentControl(int idx, ParamVector paramV){
		// Sends a type 1050 link naming the parent's id (its HG id when the parent has no widget)
		// and this control's id, with the insertion index when known. Terminal displays are
		// skipped.
		if (this instanceof CobolGUITerminalDisplay)
			return;
		int parentId = -1;
		if (parentControl != null){
			parentId = parentControl.getControlPeerServerId();
			if (parentId == 0 && parentControl.getComponentType() == 0)
				parentId = parentControl.getControlPeerServerIdHG();
		}
		int controlPeerServerIdHG;
		if (getComponentType() == 0)
			controlPeerServerIdHG = getControlPeerServerIdHG();
		else
			controlPeerServerIdHG = controlPeerServerId;
		if (paramV != null){
			if (idx >= 0){
				int[] values = new int[2];
				values[0] = idx;
				values[1] = controlPeerServerIdHG;
				paramV.addElement(new ParamElementIntArrayInt((short) 1050, parentId, values));
			} else {
				paramV.addElement(new ParamElementIntInt((short) 1050, parentId, controlPeerServerIdHG));
			}
		}
		// The same link is also added to this control's own elements.
		if (idx >= 0)
			addToParamCS(new ParamElementIntInt((short) 1050, (short) idx, parentId));
		else
			addToParamCS(new ParamElementInt((short) 1050, parentId));
	}

	public void deleteParentControl(){
		if (parentControl != null)
			parentControl.deleteChildGraphics(this);
	}

	public BaseGUIControl getParentControl(){
		return parentControl;
	}

	@Override
	public Navigable getParentControlNV(){
		return parentControl;
	}

	public BaseGUIControl getParentTerminalControl(){
		BaseGUIControl parent = getParentControl();
		if (parent == null && isTerminalEmulation())
			parent = parentControlOrig;
		return parent;
	}

	/**
	 * Inserts the child after the given previous one and returns the number of
	 * preceding children that have a server id, or -1 if it goes at the end.
	 */
	protected int addChildGraphics(Object previous, BaseGUIControl child){
		// When previous is the clone source, the child goes to the front. Otherwise the walk
		// counts terminal displays and children already holding a server id, up to the child after
		// which it goes. For example, children [A sent, B unsent, C sent] with previous as B's
		// source place the child after B and return 1.
		int sentCount = 0;
		int position = 0;
		int terminalCount = 0;
		if (childGraphics == null)
			childGraphics = new LocLinkedList();
		if (!childGraphics.contains(child)){
			synchronized (childGraphics){
				if (getCloneSource() != previous){
					ListIterator iterator = childGraphics.listIterator(0);
					while (iterator.hasNext()){
						position++;
						BaseGUIControl current = (BaseGUIControl) iterator.next();
						if (current instanceof CobolGUITerminalDisplay){
							terminalCount++;
							if (current == previous)
								break;
						} else {
							if (current.controlPeerServerIdHG != 0 || current.controlPeerServerId != 0
									|| current.controlPeerServerIdTerminalDisplay != 0)
								sentCount++;
							if (current.getCloneSource() == previous)
								break;
						}
					}
				}
				// When every existing child was counted, the result is -1.
				if (terminalCount + sentCount == childGraphics.size())
					sentCount = -1;
				childGraphics.add(position, child);
			}
		}
		return sentCount;
	}

	protected void addChildGraphics(BaseGUIControl child){
		// Appends the child and, the first time, remembers its predecessor (the last child, or
		// this parent) in previousBGC.
		if (childGraphics == null)
			childGraphics = new LocLinkedList();
		if (!childGraphics.contains(child)){
			if (child.previousBGC == null){
				if (childGraphics.size() > 0)
					child.previousBGC = childGraphics.getLast();
				else
					child.previousBGC = this;
			}
			synchronized (childGraphics){
				childGraphics.addLast(child);
			}
		}
	}

	protected void deleteChildGraphics(BaseGUIControl child){
		if (childGraphics != null && childGraphics.contains(child)){
			synchronized (childGraphics){
				childGraphics.remove(child);
			}
		}
	}
	
	  public boolean hasProc(CobolRecordAccept caa){
		// Checks the event procedure for event records and the exception procedure for exception
		// records.
		boolean ret=false;
		if ((caa.isEvent()) && (eventProc != null) ) ret=true;
		else if ((caa.isException() || caa.getExceptionGenerated()) && (exceptionProc != null)) ret= true;
		if (!ret && isSelfAct() ){
			if (caa.getControlFROM() !=null && caa.getControlFROM() != this)// serve per essere certo  di non entrare all'infinito 
				ret = caa.getControlFROM().hasProc(caa);
		}
		return ret;
	  }

	  public boolean hasProc(CobolAcceptEvent event){
		return hasProc(event.getAcceptStatus());
	  }
	  
	  public void setIndex(int idx){
		index = idx;
	  }

	  public int getIndex(){
			return index;
	  }
	  
	  
	  
	  
	  @Override
	  public boolean getNoTab(){
		// NO-TAB is set either by setStyle or by the bit in the style mask.
		return noTab || ((getStyleType() & 0x10000000L) == 0x10000000L);
	  }
	  
	  
	  
	@Override
	public boolean getNoGroupTab(){ // return false by default
		return false;
	}
		
	public BaseGUIControl getTransferFocusBackward(BaseGUIControl startNode, BaseGUIControl endNode, boolean absRow,boolean absCol, boolean mod, boolean hasMenuBar){
		return (BaseGUIControl)ScreenUtility.stgetTransferFocusBackward(this, startNode, endNode, absRow, absCol, mod, hasMenuBar);
	}  
		  
	public BaseGUIControl getActiveFocus(){
		return parentWindow.getActiveControl();
	} 
	  
	public boolean getCmdGotoSucceded(){
		return parentWindow.cmdGotoSucceded;
	}

	public void setCmdGotoSucceded(boolean cmdGotoSucceded){
		parentWindow.cmdGotoSucceded = cmdGotoSucceded;
	}

	@Override
	public String toString(){
	  	return "class = " + this.getClass().getName() + ", name = " + name;
	  }

	

	public BaseGUIControl getPropLength(CobolVar variable, CobolVar lengthvar){
		return getPropLength((CobValue)variable,(CobValue)lengthvar);
	}
	
	/**
	 * 
	 * @param variable
	 * @param lengthvar
	 * @return
	 */
	public BaseGUIControl getPropLength(CobValue variable, CobValue lengthvar){
		lastPropLength = lengthvar;
		return this;
	}
	
	
	/**
	 * 
	 * @param prop
	 * @param variable
	 * @return
	 */
	public BaseGUIControl getPropLength(String prop, CobolVar variable){
		return getPropLength(prop, (CobValue)variable);
	}

	public BaseGUIControl getPropLength(String prop, CobValue lengthvar){
		lastPropLength = lengthvar;
		return this;
	}
	
	public BaseGUIControl getProp(CobolVar variable, CobolVar lengthvar){
        return getProp((ICobolVar) variable, (ICobolVar) lengthvar);
	}
	/**
	 * 
	 * @param variable
	 * @param lengthvar
	 * @return
	 */
	public BaseGUIControl getProp(ICobolVar variable, ICobolVar lengthvar){
		// A numeric property id is turned into its name through getPropName; any other text is
		// used as the name.
		String sProp = variable.toString();
		int itester = -1;
		try{ 
				itester = Integer.parseInt(sProp); 
		} catch(NumberFormatException e) { 
			// not a property number: use it as a name
		}
		if (itester == -1)
			getProp(sProp, lengthvar);
		else
			getProp(getPropName(itester), lengthvar);
		return this;
	}

	public BaseGUIControl getProp(String prop, CobolVar variable){
		inquiregetpropbuffered = false;
		BaseGUIControl ret = getProp(prop, (ICobolVar) variable);
		lastPropLength = null;
		return ret;
	}
	
	protected void setVarGetProp(String ret_val, byte[] retB, ICobolVar value, int prop, boolean evalBuffer, ICobolVar lenghtVar){
		// Stores a property value returned by the client. Property 115 uses raw bytes, read as a
		// number for numeric targets. Text goes to numeric targets through numVal or numValC;
		// alphanumeric targets also set the length variable to the smaller of target and text
		// length.
		if (!evalBuffer){
			Object z=null;
			if ((retB != null) && (prop == 115)){
				if (value instanceof IPicNumEdit){
					  INumericVar iNV = (INumericVar)Functions.numValC((new String(retB)),value.isDecimalPointComma(),((IPicNumEdit)value).getCurrencyChar());
					  ((IPicNumEdit)value).set(iNV.num());
				} else if (value instanceof INumericVar){
					  INumericVar iNV = (INumericVar)Functions.numVal((new String(retB)),value.isDecimalPointComma());
					  ((INumericVar)value).set(iNV.num());
				} else {
					value.set(retB);		
				}
			} else 	if (ret_val != null){
				if ((value instanceof INumericVar) ) {
					  INumericVar iNV = (INumericVar)Functions.numVal(ret_val,value.isDecimalPointComma());
					  ((INumericVar)value).set(iNV.num());
				} else  if ((value instanceof IPicNumEdit) ){
					  INumericVar iNV = (INumericVar)Functions.numValC(ret_val,value.isDecimalPointComma(),((IPicNumEdit)value).getCurrencyChar());
					  ((IPicNumEdit)value).set(iNV.num());
				} else {
					 if (lenghtVar !=null) {
						 int length = (value.ieval().getLength()<ret_val.length()? value.ieval().getLength(): ret_val.length());
						 lenghtVar.ieval().set(length);
					 }
					value.set(ret_val);				
				}
			} 
		} else 	{
			 // With evalBuffer, the target receives the text length instead, or 0 for property 81
			 // with no text.
			 if (ret_val != null){
				 value.ieval().set(ret_val.length());
			 } else if (prop == 81){
				value.ieval().set(0);
			}
		}
	}
	
	 /**
	  * 
	  * @param prop
	  * @param variable
	  * @return
	  */
	public BaseGUIControl getProp(String prop, ICobolVar variable){ 
		// When the request was not buffered for a later reply, the answer available now is stored
		// at once.
		inquiregetpropbuffered = false;
		String ret_val = getProp(prop, variable, false);
		if (!inquiregetpropbuffered){
     		Integer propI = ParamsValues.getParamValue(prop);
     		if (propI != null){
     			setVarGetProp(ret_val, null, variable, propI,false, null);
     		}
		}
		lastPropLength=null;
		return this;
	}
	
	public String getProp(String prop, ICobolVar variable, boolean evalBuffer){
		// CUSTOM-DATA lives on the clone source. Other names are mapped to numbers and answered by
		// controlPeergetProp, and unknown names give 0.
		String ret_val = "0";
		if (prop.equalsIgnoreCase("CUSTOM-DATA")){
			BaseGUIControl cloneSource = getCloneSource();
			BaseGUIControl baseControl = ( (cloneSource != null) ? cloneSource: this );
			if (baseControl.customData != null)
				ret_val = baseControl.customData;
		} else {
			try {
				Integer propI = ParamsValues.getParamValue(prop);
				if (propI != null){
						ret_val = controlPeergetProp(propI.intValue(), variable, evalBuffer);
				}
			} catch (IOException ex) {
					ScreenUtility.handleIOException(ex);
			}
		}
		return ret_val;
	}
	
	public boolean isAncestorOf(BaseGUIControl candidate) {
		BaseGUIControl scanner;
		// Walks up the candidate's parent chain, so a control is not its own ancestor.
		for (scanner = candidate.parentControl; scanner != null && scanner != this ; scanner = scanner.parentControl);
		return scanner == this;
	}

	public boolean isDescendantOf(BaseGUIControl candidate) {
		return candidate.isAncestorOf(this);
	}
	
	public boolean isClone(){
		return isclone;
	}

	public boolean isDisplayed(){
		return (getLastClone()!= null);
	}
	
	public BaseGUIControl getLastClone(){
		return lastClone;
	}

	public BaseGUIControl getCloneSource(){
		return bgcCloneSource;
	}

	public int getOperationTime(){
		return operationTime;
	}
	
	  public BaseGUIControl atEdit(int idx){
      	return at(idx);
	  }

	  public BaseGUIControl atEdit(int idx[]){
		return at(idx);
	  }
	  
	  
	  public BaseGUIControl at(int idx){
		  // Table controls return the element from their array. Otherwise the display copy is
		  // locked and the row remembered for the inquire or modify that follows; endDisplay,
		  // endModify or endInquire release the lock.
		  BaseGUIControl found = null;
		if (parentArray != null) {
				found = parentArray.getElement(idx);
		}
        if (found != null)
             return found; 
        return atYX(idx);
	  }	  

	  
	  public BaseGUIControl at(int idx[]){
		  BaseGUIControl found = null;
			if (parentArray != null) {
					found = parentArray.getElement(idx);
			}
	        if (found != null)
	             return found; 
	        return atYX(idx);
	  }	  

	  public BaseGUIControl atYX(int idx){
		  BaseGUIControl clone=null;
		  clone = CobolGUIEnvironment.getLastClone(this);
		  	if (clone.isValidRemoteControl()){
			  try {
				clone.acquire();
			  } catch (InterruptedException e) {
			  }
    		  clone.controlPeersetElementAt(idx);
		  	}
          return clone;
	  }	  
	  
	  
	  public BaseGUIControl atYX(int idx[]){
		  BaseGUIControl clone=null;
		  clone = CobolGUIEnvironment.getLastClone(this);
		  	if (clone.isValidRemoteControl()){
				  try {
					clone.acquire();
				  } catch (InterruptedException e) {
				  }
	    		  clone.controlPeersetElementAt(idx);
			  	}
          return clone;
	  }

  public BaseGUIControl endDeclaration()
    {
      // Closes the declaration. A control that gave no line takes the parent's last absolute line
      // entry, or a null slot, and one without a column gets a null slot, so each control owns at
      // least one slot in both histories.
      if (operationTime == 0)
      {
	  if (notaddlineattr)
	    {
	      GroupAttributes group = null;
	      // Inherit the last unsigned line offset of the parent group
	      if (parentControl != null && parentControl.getvectOffsetLine () != null
		  && parentControl.getvectOffsetLine ().size () > 0)
	      {
		group = (GroupAttributes)parentControl.getvectOffsetLine ()
				.elementAt (parentControl.getvectOffsetLine ()
				.size ()-1);
		if (group != null && group.value != null
		    && group.signMinus == false
		    && group.signPlus == false)
		vectOffsetLine.add (group);
	      else
		vectOffsetLine.add (null);
		}
	      else
		vectOffsetLine.add (null);
	    }
	  if (notaddcolattr)
	    {
	      vectOffsetCol.add (null);
	    }
	  if (isTerminalEmulation ())
	    parentControlOrig = parentControl;
	  // Screen erase with colors in terminal emulation
	  if (erase == 3
	     && isTerminalEmulation ()
	     && (colorint != -1 || color != null || colorforeground != 0 || colorForegroundCV != null
	     || colorbackground != 0 || colorBackgroundCV != null))
	    blankscreencolor = true;
      }
    return this;
    }

  public BaseGUIControl endDisplay()
    {
      // Releases the lock that at() took through acquire.
      release ();
      return this;
    }

  public void  senddisplaysetProp()
    {
      try
      {
        displaysetProp();
        componentDisplayProp();
      }
      catch (IOException e)
      {
        ScreenUtility.handleIOException(e);
      }
    }

  public void endModifyStyle ()
    {
      // After a style clear, the MODIFY masks replace the current ones for one displayStyle and
      // are then merged into both the current and the sent masks. Otherwise set and unset bits are
      // each loaded with a temporary swap and then OR-ed in.
      if (styleclear)
	{
    	  styleoneset = modifystyleoneset;
    	  styleoneunset = modifystyleoneunset;
    	  displayStyle();
    	  styleoneset |= modifystyleoneset;
    	  sendstyleset = styleoneset;
    	  styleoneunset |= modifystyleoneunset;
    	  sendstyleunset = styleoneunset;
    	  modifystyleoneunset = 0;
    	  modifystyleoneset = 0;
	 }
      else
	{
	  long oldstyle;
	  if (modifystyleoneset > 0)
	    {
	      oldstyle = styleoneset;
	      styleoneset = modifystyleoneset;
     	      displayStyle();
	      styleoneset = oldstyle;
	      styleoneset |= modifystyleoneset;
	      sendstyleset = styleoneset;
	      modifystyleoneset = 0;
	   }
	  if (modifystyleoneunset > 0)
	    {
	      oldstyle = styleoneunset;
	      styleoneunset = modifystyleoneunset;
	      displayStyle();
	      styleoneunset = oldstyle;
	      styleoneunset |= modifystyleoneunset;
	      sendstyleunset = styleoneunset;
	      modifystyleoneunset = 0;
	    }
	}
    }

  public BaseGUIControl endModify()
    {
    // Finishes a MODIFY: loads properties and styles, then, under the window's wait lock, hands
    // the collected elements to the window as a type 1026 vector. A control loaded invisible that
    // has now become visible is first attached to its tab page, its scroll pane or, with a type
    // 1059 element, directly.
    senddisplaysetProp();
    endModifyStyle ();
    DisplayWindow window;
    if ((window = (DisplayWindow)getParentBGW ()) != null
	&& window.getEnv () != null
	&& !window.isDestroyed ())
      {
      synchronized (window.getEnv ().getWindowWait ())
	{
      	  if ((window = (DisplayWindow)getParentBGW ()) != null && !window.isDestroyed ())
      	    {
      	  if (paramCS != null)
      	    {
	      if (paramCS.size () > 0)
		{
	      	  if ((isVisible () || controlPeerisVisibleAttr ())
	      	      && !isInitialized
	      	      && isInitializedVisible0)
	      	  {
	      	      if (hasTabProperty ())
	      		  addToWinOrControl (loadTabProperty (paramCS));
	      	      else if (hasScrollProperty ())
	       		  addToWinOrControl (loadScrollPaneProperty (paramCS));
		      else
	      		addToParamCS (new ParamVElement ((short) 1059));
	      	      putControlInfo ();
	      	  }
	    	  getParentBGW ().putInquireData (new ParamElementVector ((short) 1026,
	                      controlPeerServerId, paramCS));
	    	  // Properties with GIVING need the reply at once, so the window is sent now;
	    	  // otherwise its parameters are only queued.
	    	  if ( propwithGiving != null && propwithGiving.size () > 0)
		    getParentBGW ().sendParams (getParentBGW ().getParamCSWindow ());
	    	  else
		    statusEnv.enqueueParams (getParentBGW ());
	    	}
	    }
	      window.setInCriticalRegion (false);
	    }
	}
    }
    setLoadParams (false);
    // Delete the properties set by MODIFY.
    deleteProperties (8);

    cobolComponentOMODIFY = null;
    cobolLENGTHComponentOMODIFY = null;
    operationTime = -1;
    release ();
    return this;
  }

  void deleteProperties(int opTime)
    {
      if (controlProperties != null)
	controlProperties.deleteProp (opTime);
    }

  public BaseGUIControl endInquire()
    {
      // Fills the handle variable, clears the element coordinates and releases the lock.
      displaysetHandle();
      atX = null;
      atY = null;
      release();
      return this;
    }

  public BaseGUIControl getFirstControl(boolean[] fake)
    {
      return getFirstControl (fake, null);
    }

  public int getEraseChilds ()
    {
      // For a leaf, returns its erase type; otherwise returns the first non-zero type among the
      // children, depth first.
      int retVal = 0;
      if ((controlPeerType > 0) ||
	  (childGraphics == null) ||
	  (childGraphics.size() == 0))
	{
	  retVal = getErase ();
	}
      else if (childGraphics != null)
	{

      synchronized (childGraphics)
	{
	    ListIterator li = childGraphics.listIterator(0);

	    while ((li != null) && li.hasNext () && (retVal == 0))
	      {
		BaseGUIControl graph;

		graph = (BaseGUIControl) li.next ();
		retVal = graph.getEraseChilds ();
	      }
	}
      }
      return retVal;
    }

  public BaseGUIControl getFirstControl(boolean[] fake, BaseGUIControl retVal)
    {
      // Finds the first control that can take input, depth first. fake[0] reports that only a
      // protected field was found, and fake[1] records that the window was dequeued once for group
      // navigation. A NO-TAB control is kept only until one without NO-TAB turns up.
      if  ((controlPeerType > 0)
	     || (childGraphics == null)
	   || (childGraphics.size() == 0))
	{
	  if (isInputField ()
	      && controlPeerisEnabled ()
	      && controlPeerisVisible ())
	    {
	      if (isProtectedField()) {
	    	  fake[0] = true;
	      } else if (retVal == null || (retVal.getNoTab () && !getNoTab ())) {
		  retVal = this;
	      	  fake[0] = false;
	      }

	    }
	}
       else if (childGraphics != null)
   	{

        synchronized (childGraphics)
          {
     	    ListIterator li = childGraphics.listIterator(0);

    	    while ((li != null) && li.hasNext () && (retVal == null || retVal.getNoTab ()))
     	      {
    		BaseGUIControl graph;
    		BaseGUIControl prLocal;
    		graph = (BaseGUIControl) li.next ();

    		if (!fake[1] && graph.hasNextInGroupNV ())
    		  {
    		    statusEnv.dequeueWindow (getParentWindow ());
    		    fake[1] = true;
    		  }
     		// When ScreenUtility returns a control other than the child, that control wins at
     		// once.
     		prLocal = (BaseGUIControl) ScreenUtility.getNextInGroupNV (graph, childGraphics, false, false);
     		if (prLocal != graph)
    		  {
    		    retVal = prLocal;
    		    fake [0] = false;
    		    return retVal;
    		  }
    		retVal = graph.getFirstControl (fake, retVal);

     	      }
            }
   	}
      return retVal;
    }

  public void setParentSW (SubWindow parentSubwindow)
    {
      this.parentSubwindow = parentSubwindow;
    }

  public SubWindow getParentSW ()
    {
      return parentSubwindow;
    }

  public BaseGUIControl setControlString (String controlParameters)
  {
      // A literal control string replaces any variable, and the other way round.
      controlStrCV = null;
      controlStr = controlParameters;
      return this;
    }

  public BaseGUIControl setControlString (CobolVar controlParameters)
    {
      return setControlString ((CobValue)controlParameters);
    }

  public BaseGUIControl setControlString (CobValue controlParameters)
    {
      controlStrCV = controlParameters;
      controlStr = null;
      return this;
    }

  public BaseGUIControl setControlStringCR (String controlParameters)
    {
      controlStrCV = null;
      controlStr = controlParameters;
      controlStrCR = true;
      return this;
    }

  public BaseGUIControl setControlStringCR (CobolVar controlParameters)
    {
      return setControlStringCR ((CobValue)controlParameters);
    }

  public BaseGUIControl setControlStringCR (CobValue controlsParameters)
    {
      controlStrCV = controlsParameters;
      controlStr = null;
      controlStrCR = true;
      return this;
    }

  private boolean displaysetControlStringElem(String key, boolean val)
    {
      // Applies one CONTROL keyword and returns false for names it does not know, so the caller
      // treats them as styles. With a CR control string, or a subwindow flagged isWcb, HIGH and
      // LOW also change the window; UNDERLINED and SAME are accepted without effect.
      if (key.equalsIgnoreCase ("ERASE"))
	{
	  if (val)
	    setEraseScreen();
	  else
	    setErase (0);
	}
      else if (key.equalsIgnoreCase ("BEEP"))
	{
	  setBeep (val);
	}
      else if (key.equalsIgnoreCase ("HIGH")||key.equalsIgnoreCase ("HIGHLIGHT"))
	{
	  setHighlight(val);
	  if (controlStrCR || (parentSubwindow != null && parentSubwindow.isWcb ()))
	    {
	    if (parentSubwindow != null)
	      parentSubwindow.setHighlight (val);
	    else if (parentWindow != null)
	      parentWindow.setHighlight (val);
	    }
	}
      else if (key.equalsIgnoreCase ("LOW"))
	{
	  setLowlight(val);
	  if (controlStrCR || (parentSubwindow != null && parentSubwindow.isWcb ()))
	    {
	    if (parentSubwindow != null)
	      parentSubwindow.setLowlight (val);
	    else if (parentWindow != null)
	      parentWindow.setLowlight (val);
	    }
	}
      else if (key.equalsIgnoreCase ("STANDARD"))
	{
	  setStandard(val);
	}
      else if (key.equalsIgnoreCase ("REVERSE"))
	{
	  setReverse(val);
	}
      else if (key.equalsIgnoreCase ("TAB"))
	{
	  setTab(val);
	}
      else if (key.equalsIgnoreCase ("PROMPT"))
	{
	  setPrompt(val);
	}
      else if (key.equalsIgnoreCase ("OFF"))
	{
	  setNoecho(val);
	}
      else if (key.equalsIgnoreCase ("ECHO"))
	{
	  setNoecho(!val);
	}
      else if (key.equalsIgnoreCase ("BLINK") || key.equalsIgnoreCase ("CONVERT"))
	{
	  // Accepted, nothing to set
	}
      else if (key.equalsIgnoreCase("UPDATE"))
    {
      setUpdate(val);
    }
      else
	{
	  if (!key.equalsIgnoreCase ("UNDERLINED") && !key.equalsIgnoreCase ("SAME"))
	    return false;
	}
      return true;
    }

  /*
   * Returns the color number of a color name, -1 if unknown.
   */
  private int convertFBColor(String color)
    {
      int result = -1;
      if (color.equalsIgnoreCase ("BLACK"))
	result = 0;
      if (color.equalsIgnoreCase ("BLUE"))
	result = 1;
      if (color.equalsIgnoreCase ("GREEN"))
	result = 2;
      if (color.equalsIgnoreCase ("CYAN"))
	result = 3;
      if (color.equalsIgnoreCase ("RED"))
	result = 4;
      if (color.equalsIgnoreCase ("MAGENTA"))
	result = 5;
      if (color.equalsIgnoreCase ("BROWN"))
	result = 6;
      if (color.equalsIgnoreCase ("WHITE"))
	result = 7;
      return result;
    }

  private void setFColor(String elem)
    {
      // Reads the colour after =, so FCOLOR=RED gives 4. It colours the control and its container
      // when the control string is CR or the subwindow isWcb; otherwise only the container.
      int idx = elem.indexOf ('=');
      int color = -1;

      if (idx >= 0)
	{
	  fcolor = elem.substring (idx + 1).trim ();
	  if (getParentBGW () != null
	      && (color = convertFBColor(fcolor)) != -1)
	    {
	      if (controlStrCR
		  ||
		  (parentSubwindow != null && parentSubwindow.isWcb ()))
		{
		  setColorForeground(color);
		  if (parentSubwindow != null)
		    parentSubwindow.setColorForeground(color);
		  else if (parentWindow != null)
		    parentWindow.setColorForeground(color);
		}
	      else
		getParentBGW ().setColorForeground(color);
	    }
	}
    }

  private void setBColor(String elem)
    {
      int idx = elem.indexOf ('=');
      int color = -1;

      if (idx >= 0)
	{
	  bcolor = elem.substring (idx + 1).trim ();
	  if (getParentBGW () != null
	      && (color = convertFBColor(bcolor)) != -1)
	    {
	      if (controlStrCR
		  ||
		  (parentSubwindow != null && parentSubwindow.isWcb ()))
		{
		  setColorBackground(color);
		  if (parentSubwindow != null)
		     parentSubwindow.setColorBackground(color);
		  else if (parentWindow != null)
		    parentWindow.setColorBackground(color);
		}
	      else
		getParentBGW ().setColorBackground(color);
	    }
	}
    }

  protected void displaysetControlString()
    {
      // Parses the comma-separated control string, upper-cased. NO x turns x off (an unknown x
      // unsets the style), FCOLOR= and BCOLOR= set colours, ERASE EOS or EOL pick an erase mode,
      // and other single words turn the keyword on or set a style. HIGH, NO BEEP, FCOLOR=BLUE sets
      // highlight, clears beep and sets foreground 1.
      if (controlStrCV != null)
	{
	  controlStr = controlStrCV.toString ();
	}
      if (controlStr != null)
	{
	  StringTokenizer st = new StringTokenizer(controlStr, ",");
	  int nTokens;
	  if ((nTokens = st.countTokens ()) > 0)
	    {
	      String elem;

	      for (int i = 0; i < nTokens; i++)
		{
		  elem = st.nextToken ();
		  elem = elem.trim ();
		  elem = elem.toUpperCase ();

		  if (elem.startsWith ("NO "))
		    {
		      elem = elem.substring (3).trim ();
		      if (elem.length () > 0)
			{
			  if (!displaysetControlStringElem(elem, false))
			    unsetStyle(elem);
			}
		    }
		  else
		    {
		      if (elem.startsWith ("FCOLOR"))
			{
			  // The item must be longer than the keyword plus one character before a colour is
			  // looked for.
			  if (elem.length () > 7)
			    setFColor(elem);
			}
		      else if (elem.startsWith ("BCOLOR"))
			{
			  if (elem.length () > 7)
			    setBColor(elem);
			}
		      else
			{
			  StringTokenizer stElem = new StringTokenizer(elem, " ");
			  int nTokElem;
			  if ((nTokElem = stElem.countTokens ()) > 1)
			    {
			      elem = stElem.nextToken ();
			      elem = elem.trim ();
			      elem = elem.toUpperCase ();

			      // Of the items with several words, only ERASE EOS and ERASE EOL have an effect.
			      if (elem.startsWith ("ERASE"))
				{
				  if (nTokElem > 1)
				    {
				      elem = stElem.nextToken ();
				      elem = elem.trim ();
				      elem = elem.toUpperCase ();
				      if (elem.startsWith ("EOS"))
					setEraseEos();
				      else if (elem.startsWith ("EOL"))
					setEraseEol();
				      else
					continue;
				    }
				  else
				    setEraseScreen();
				}
			    }
			  else
			    {
			      if (elem.length () > 0)
				{
				  if (!displaysetControlStringElem(elem, true))
				    setStyle(elem);
				}
			    }
			}
		    }
		}
	    }
	}
    }

  public BaseGUIControl setAction(float action)
  {
    return this;
  }

  public BaseGUIControl setAction(CobolVar action)
  {
      return setAction((CobValue)action);
  }

  public BaseGUIControl setAction(CobValue action)
  {
    return this;
  }

  protected void displaysetStyle() throws IOException
    {

      // Runs only before the widget exists, except for terminal emulation. Applies the control
      // string, makes widget controls temporary when the environment asks for it and they are not
      // permanent, adds the temporary and required bits, and sends style changes to the subclass
      // once.
      if (!isTerminalEmulation () && isInitialized)
	return;
      displaysetControlString ();
      if( controlPeerType>0  )
      if (!isTerminalEmulation () && !permanent && statusEnv.isTEMPORARY_CONTROLS)
	temporary = true;

      if (temporary)
	{
	  componentsetStyle("TEMPORARY");
	  if (controlPeerType > 0)
	    if (!isTerminalEmulation ())
	      styleoneset = styleoneset | 0x20000000L;
	}
      else if (!isTerminalEmulation ())
	{
	}
      if (required)
	styleoneset = styleoneset | 0x100000L;
      if (styleTypeCV != null)
	style = ((INumericVar)styleTypeCV).integer ();
      if (changeStyle)
	{
	  changeStyle = false;
	  componentsetStyle();
	  componentunsetStyle();
	}

    }

  protected void manageGiving (int key, PropElement el, String value, Object obj)  throws IOException
    {
      // Outside loading, the returned value goes straight into the GIVING target. While loading,
      // the target joins propwithGiving and its index is written into the last element, the one
      // the property just added.
      if (!loadparams)
	{
	  if (value != null)
	    {
	      ((CobValue)obj).ieval ().set (value);
	    }
	}
      else if (paramCS != null)
	{
	  // The GIVING target is stored and referenced by index from the last parameter
	  ParamElementProp param = (ParamElementProp)paramCS.lastElement ();
	  if (propwithGiving == null)
	    propwithGiving = new Vector();
	  param.setIdxProp ( (short)propwithGiving.size ());
	  propwithGiving.addElement (obj);
	}
    }

  private String getKeyPropStr (Object key)
  {
    // Turns a key into its name: strings stay as they are, numbers go through getPropName, and
    // variables use their numeric content or, when not numeric, their text. A variable holding 12
    // gives getPropName(12).
    String keyName = null;
    if (key instanceof String)
      {
	keyName = (String)key;
      }
    else if (key instanceof Float)
      {
	keyName = getPropName (((Float) key).intValue ());
      }
    else if (key instanceof CobValue)
      {
	Float kF = null;
	boolean catchExc = false;
	try
	  {
	    kF = Float.valueOf (((CobValue)key).toString ());
	  }
	catch (NumberFormatException e)
	  {
	    catchExc = true;
	  }
	if (catchExc)
	  keyName = ((CobValue)key).toString ();
	else
	  keyName = getPropName (kF.intValue ());
      }
    return keyName;
  }

  public Integer loadPropKeyName(Object key)
    {
      return ParamsValues.getParamValue (getKeyPropStr (key));
    }

  void displaysetProp(PropElement propEl)  throws IOException
    {
      String retStr = null;
      ICobolVar var = null;
      int length = -1;
      int propId;
      Object giving = null;
      Integer keyId;
      // MODIFY elements are replayed only during MODIFY, and the others only outside it.
      if ((operationTime == 8 && propEl.getOpTim() == 8)
	  ||
	  (operationTime != 8 && propEl.getOpTim() != 8))
	{
	  keyId = loadPropKeyName (propEl.getKey());
	  // A key that ParamsValues does not know is skipped. A LENGTH that is not a number counts as
	  // none.
	  if (keyId == null)
	    return; // unsupported key
	  propId = keyId.intValue ();
	  Object value;
	  Object len;
	  if ((len = propEl.getLength ()) != null)
	    {
	      try
		{
		  length = Integer.parseInt (len.toString ());
		}
	      catch (NumberFormatException e)
		{
		  length = -1;
		}
	    }
	  if ((value = propEl.getValue()) != null)
	    {
	      if (!(value instanceof CobValue))
		throw new VelteraRuntimeException (3, "setProp(String,String)");
		  var = ((CobValue)value).ieval ();
		  giving = propEl.getGiving();
		  int propSize = paramCS.size ();
		  // Table properties send one string per element; property 1 goes through the
		  // PropElement-aware hook.
		  if (propEl.getTabMul ())
		    {
		      int[] dim = var.getDimensions();
		      if (dim != null && dim.length > 0)
		        {
			  String[] valueStr = new String[dim[0]];
			  for (int i = 0; i < valueStr.length; i++)
			    {
			      valueStr[i] = var.intIAt(new int[] {i + 1}).toString ();
			    }
			  retStr = componentsetProp(propId, valueStr, giving != null);
			}
		    }
		  else if (propId == 1)
		    {
		      retStr = componentsetProp(propEl, propId, var, length, giving != null);
		    }
		  else
		    {
   		      retStr = componentsetProp(propId, var, length, giving != null);
		    }
		  // A GIVING target is registered when the call loaded an element or returned 1.
		  if (giving != null && (propSize < paramCS.size () || (retStr != null && retStr.equals("1") ))) {
		    manageGiving(propId, propEl, retStr, giving);
		    }
	    }
	}
    }

  protected void displaysetProp()  throws IOException
    {
      // At DISPLAY time, custom data is first refreshed from its variable, then the GIVING targets
      // of an earlier batch are dropped and every property is replayed in stored order.
      if (this.operationTime == 2)
	{
	  BaseGUIControl gui = getCloneSource();
	  BaseGUIControl easyGui = gui != null ? gui : this;
	  if (easyGui.customDataCV != null)
	    easyGui.customData = easyGui.customDataCV.toString();
	}
	if (propwithGiving != null)
	  propwithGiving.removeAllElements ();
		if(controlProperties!=null){

		ListIterator liNames = controlProperties.getPropListNames().listIterator(0);

		while (liNames.hasNext())
			{
			ListIterator liValues = controlProperties.getPropListValues(liNames.next()).listIterator(0);

			while (liValues.hasNext())
				displaysetProp((PropElement) liValues.next());

			}
		}
    }

  protected String componentsetProp(PropElement propEl, int propId, ICobolVar var,
                                                   int length,boolean giving)
      {
	return componentsetProp(propId, var, length, giving);
    }

  protected abstract String componentsetProp(int propId, ICobolVar var, int length, boolean giving);

  protected abstract String componentsetProp(int propId, String[] string, boolean giving);

  protected abstract void componentDisplayProp() throws IOException;

  protected abstract void componentsetStyle(String functionName) throws IOException;

  protected void componentsetStyle()
    {
    }

  protected void componentunsetStyle()
    {
    }

  protected void componentunsetStyle(String functionName)  throws IOException
    {
      if (isValidRemoteControl())
        {
          controlPeerunsetStyle(functionName);
        }
    }

    protected String[] getStyleName(long n) {
    	// Decodes a bit mask into style names; it is the inverse of getStyleNumber. For example,
    	// 0x30000000 gives TEMPORARY and NO-TAB.
    	Vector<String> v = new Vector<String>();
    	if((n & 0x40000000L) == 0x40000000L) {
    		v.add("PERMANENT");
    	}

    	if((n & 0x20000000L) == 0x20000000L) {
    		v.add("TEMPORARY");
    	}

     	if((n & 0x10000000L) == 0x10000000L) {
    		v.add("NO-TAB");
    	}

     	if((n & 0x08000000L) == 0x08000000L) {
     		v.add("HEIGHT-IN-CELLS");
    	}

    	if((n & 0x04000000L) == 0x04000000L) {
    		v.add("WIDTH-IN-CELLS");
    	}

    	if((n & 0x02000000L) == 0x02000000L) {
    		v.add("3-D");
    	}

    	if((n & 0x01000000L) == 0x01000000L) {
    		v.add("OVERLAP-LEFT");
    	}

    	if((n & 0x00800000L) == 0x00800000L) {
    		v.add("OVERLAP-TOP");
    	}

    	if((n & 0x00400000L) == 0x00400000L) {
    		v.add("SELF-ACT");
    	}

    	if((n & 0x00200000L) == 0x00200000L) {
    		v.add("NOTIFY");
    	}

     	if((n & 0x00100000L) == 0x00100000L) {
     		v.add("REQUIRED");
    	}

    	if((n & 0x80000000L) == 0x80000000L) {
    		v.add("NOTIFY-MOUSE");
    	}

    	String[] s = new String[v.size()];
    	v.toArray(s);
    	return s;
    }

    protected long getStyleNumber(String s) {
    	// Unknown names give 0, so OR-ing them into a mask changes nothing.
    	if(s.equalsIgnoreCase("PERMANENT"))
    		return 0x40000000L;

    	if(s.equalsIgnoreCase("TEMPORARY"))
    		return 0x20000000L;

    	if(s.equalsIgnoreCase("NO-TAB"))
    		return 0x10000000L;

    	if(s.equalsIgnoreCase("HEIGHT-IN-CELLS"))
    		return 0x08000000L;

    	if(s.equalsIgnoreCase("WIDTH-IN-CELLS"))
    		return 0x04000000L;

    	if(s.equalsIgnoreCase("3-D"))
    		return 0x02000000L;

    	if(s.equalsIgnoreCase("OVERLAP-LEFT"))
    		return 0x01000000L;

    	if(s.equalsIgnoreCase("OVERLAP-TOP"))
    		return 0x00800000L;

    	if(s.equalsIgnoreCase("SELF-ACT"))
    		return 0x00400000L;

    	if(s.equalsIgnoreCase("NOTIFY"))
    		return 0x00200000L;

    	if(s.equalsIgnoreCase("REQUIRED"))
    		return 0x00100000L;

    	if(s.equalsIgnoreCase("NOTIFY-MOUSE"))
    		return 0x80000000L;

    	return 0;
    }

    protected abstract String getPropName(int propId);

    protected abstract int getTerminationValue();

    protected abstract int getExceptionValue();

  public BaseGUIWindow getCloneParentBGW(){
		// Prefers the window of the last display copy, falls back to a window where some copy in
		// this subtree can take input, and never returns a destroyed window.
		BaseGUIWindow    x = null;

		if(lastClone != null)
			x = lastClone.getParentBGW();
		else
			x = getParentBGW();

		if(x == null || (x instanceof DisplayWindow && ((DisplayWindow)x).isDestroyed()))
			x = getActiveWindowOfControl();

		if(x != null && x instanceof DisplayWindow && ((DisplayWindow)x).isDestroyed())
			x = null;

		return(x);
	}

    public DisplayWindow getCloneParentWindow() {
    	if(this.lastClone != null)
    		return(this.lastClone.getParentWindow());
        return(getParentWindow());
    }

    public BaseGUIControl getClone(DisplayWindow win) {
    	// Only a declared control makes a copy; a copy returns itself. The copy gets its own
    	// colour, child list, add/sub vectors and parameter vector and shares everything else. It
    	// becomes lastClone unless the window creates only terminal displays, and every stored
    	// property is marked unread again.
    	if((this instanceof CobolGUITerminalAcceptScreen  &&  !this.isClone()) &&
    			this.isDestroyed() &&
    			this.getControlPeerServerId() == 0 ||
    			!isclone) {
    		BaseGUIControl    bgc = (BaseGUIControl)this.clone(win);
    		if(win != null && !win.getCreateOnlyTD())
    			this.lastClone = bgc;
    		bgc.color = (ColorCmp)this.color.clone();
    		bgc.isclone = true;
    		bgc.lastClone = null;
    		bgc.bgcCloneSource = this;
    		bgc.parentControl = null;
    		bgc.parentControlCV = null;
    		bgc.reinitialize();
                        // reset the loadparams
    		bgc.loadparams = false;

                        // reset the alreadyRead flag of every property
    		if(this.controlProperties != null) {
    			ListIterator li = this.controlProperties.getPropListNames().listIterator();
    			while(li.hasNext()) {
    				String aPropName = (String)li.next();
    				ListIterator li2 = this.controlProperties.getPropListValues(aPropName).listIterator();
    				PropElement  p = null;
    				while(li2.hasNext()) {
    					p = (PropElement)li2.next();
    					p.setAlreadyRead(false);
    				}
    			}
    		}

    		if(this.childGraphics != null)
    			bgc.childGraphics = new LocLinkedList();

    		if(this.vectAddLines != null) {
    			bgc.vectAddLines = (Vector)this.vectAddLines.clone();
    		}

    		if(this.vectSubLines != null) {
    			bgc.vectSubLines = (Vector)this.vectSubLines.clone();
    		}

    		if(this.vectAddColumns != null) {
    			bgc.vectAddColumns = (Vector)this.vectAddColumns.clone();
    		}

    		if(this.vectSubColumns != null) {
    			bgc.vectSubColumns = (Vector)this.vectSubColumns.clone();
    		}

    		bgc.paramCS = new ParamVector(VelteraSystem.isAS());
    		return(bgc);
    	}
    	return(this);
    }

    public BaseGUIControl setOperationTime(int operationTime) {
        // Leaving MODIFY while another thread holds the control waits for that thread's release
        // before the phase changes. The new phase is then passed to every child.
        if( (this.operationTime == 8) && (!this.free) && (operationTime != 8) ) {
                            // another thread holds the control: wait until it is released
            if(this.freeth != null && !this.freeth.equals(Thread.currentThread())) {
                try {
                    acquire();
                    release();
                }
                catch(InterruptedException e) {
                }
                this.operationTime = operationTime;
            }
        } else {
            this.operationTime = operationTime;
        }

                            // if present propagate the operation time to all children
		if(childGraphics != null) {
			synchronized(childGraphics) {
				BaseGUIControl      bgc = null;
				ListIterator        li = childGraphics.listIterator();
				while(li.hasNext()) {
					bgc = (BaseGUIControl)li.next();
					bgc.setOperationTime(operationTime);
				}
			}
		}
		return(this);
	}

	public BaseGUIControl setOperationTime(String optime) {
		int		n = 0;
		// Only the word DISPLAY is recognised; any other word leaves the phase unchanged.
		if(optime.equalsIgnoreCase("DISPLAY")) {
			n = 2;
			setOperationTime(n);
		}
		return(this);
	}

    public CobolGUIEnvironment getEnv() {
        return(this.statusEnv);
    }

    public BaseGUIControl getControlBackward(boolean yesCheckMe) {
        return(getControlBackward((BaseGUIControl)null, yesCheckMe));
    }

    public BaseGUIControl getControlBackward(BaseGUIControl bgcAfter_param, boolean yesCheckMe) {
        BaseGUIControl        bgc1forw = null;
        BaseGUIControl        bgc2forw = null;
        int                   i = 0;

        BaseGUIControl        bgcAfter = bgcAfter_param;
        // Looks for the last widget-bearing control before bgcAfter. It searches the children from
        // the end, then moves up through the parents.
        if(!yesCheckMe && this.controlPeerType != 0) {
            bgc1forw = this;
        } else
        if(this.childGraphics != null && this.childGraphics.size() > 0) {
            i = this.childGraphics.size();
                            // skip the children up to the given one
            if(bgcAfter != null) {
                while(bgcAfter != bgc2forw && i > 0) {
                    bgc2forw = (BaseGUIControl)this.childGraphics.getIdxElement(i);
                    i--;
                }
            }
            while(bgc1forw == null && i > 0) {
                bgc1forw = ((BaseGUIControl)this.childGraphics.getIdxElement(i)).getControlBackward(false);
                i--;
            }
            if(i == 0 && bgc1forw == null && this.parentControl != null) {
                bgc1forw = this.parentControl.getControlBackward(this, false);
            }
        } else
        if(yesCheckMe && this.parentControl != null) {
        	bgc1forw = this.parentControl.getControlBackward(this, false);
        }
        return(bgc1forw);
    }

    protected void initialize(){

    }

    protected   boolean initialize(DisplayWindow displayWindow) {
        // Takes a server id from the window; the result is always true here.
        if(displayWindow != null) {
    		this.controlPeerServerId = displayWindow.setServerId(this);
        }
		return(true);
	}

    public boolean isInputField() {
        return(this.isInputField);
    }

    protected Object clone(DisplayWindow win) {
		// Makes a shallow copy through Object.clone, then creates the remote object for it. An I/O
		// error is reported and the copy is still returned.
		Object    objClone = null;
		try {
			objClone = super.clone();
			buildRemoteObject((BaseGUIControl)objClone, win);
		}
		catch(CloneNotSupportedException e) {
		}
		catch (IOException ioException) {
			ScreenUtility.handleIOException(ioException);
		}
		return(objClone);
	}

    public BaseGUIControl setHighlight(boolean flagHigh_param) {
        boolean flagHigh = flagHigh_param;
        // Sets high foreground intensity; setLowlight below turns it off again.
        this.highlight = flagHigh;
        this.color.setForeHighIntensity(flagHigh);
        return(this);
    }

    public BaseGUIControl setLowlight(boolean flagLow_param) {
        boolean flagLow = flagLow_param;
        this.lowlight = flagLow;
        this.color.setForeHighIntensity(!flagLow);
        return(this);
    }

    public BaseGUIControl setBackHigh(boolean flagHigh_param) {
        boolean flagHigh = flagHigh_param;
        this.backhigh = flagHigh;
        this.color.setBackHighIntensity(flagHigh);
        return(this);
    }

    public BaseGUIControl setBackLow(boolean flagLow_param) {
        boolean flagLow = flagLow_param;
        this.backlow = flagLow;
        this.color.setBackHighIntensity(!flagLow);
        return(this);
    }

    public BaseGUIControl setBackStandard(boolean flagBStandard_param) {
    	return(this);
    }

    public BaseGUIControl setStandard(boolean flagStandard_param) {
    	return(this);
    }

    protected void buildRemoteObject(BaseGUIControl clone, DisplayWindow win) throws IOException {
    	// Only a source without a server id of its own creates a remote object for the copy.
    	// Widget controls get a new id and a type 1031 creation element naming their type; type 0
    	// gets an HG id. The debug name goes along when enabled.
    	if(this.controlPeerServerId == 0) {
    		if(controlPeerType > 0 && clone.initialize(win)) {
    			clone.reinitialize();
    			if(win != null)
    				win.getParamCSWindow().addElement(new ParamElementIntInt((short)1031, (short)this.controlPeerType, clone.getControlPeerServerId()));
    			debugsendname(win, clone.getControlPeerServerId(), clone);
    		}
    		else if(this.controlPeerType == 0) {
    			clone.initialize(win);
    			if(win != null)
    				win.getParamCSWindow().addElement(new ParamElementIntInt((short)1031, (short)this.controlPeerType, clone.getControlPeerServerIdHG()));
    			debugsendname(win, clone.getControlPeerServerIdHG(), clone);
    		}
    		else if(this.controlPeerType == 20) {
    			debugsendname(win, clone.getControlPeerServerIdTerminalDisplay(), clone);
    		}
    	}
    }

    protected void remoteClone(DisplayWindow win) throws IOException {
    	if(isValidRemoteControl()) {
    		win.getParamCSWindow().addElement(new ParamElementInt((short)1032, this.controlPeerServerId));
    	}
    }

    public void updatePalette() throws IOException {
    }

    public BaseGUIControl getClassType(CobolVar c) {
        return(getClassType((CobValue)c));
    }

    public BaseGUIControl getClassType(CobValue c) {
    	// Sends the window's pending parameters before reporting the type; destroyed or
    	// window-less controls report 0.
    	DisplayWindow    win = getParentWindow();
    	if(win != null && !this.destroyed) {
    		win.sendParams(win.getParamCSWindow());
    		c.ieval().set(controlPeerType);
    	}
    	else
    		c.ieval().set(0);
    	return(this);
    }

    public int getClassType() {
        return(this.controlPeerType);
    }

    public boolean haveHandle() {
        return(this.handle != null);
    }

    public void displaysetHandle() {
    		// During DISPLAY or INQUIRE, fills the handle variable with a handle for the declared
    		// control. If the variable already refers to a control whose last copy is this one,
    		// nothing changes.
    		if((operationTime == 2 || operationTime == 4) &&
    				VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread()) != null  &&  this.handle != null) {
    			int			i;
                i = this.handle.toint();
           		if(UserHandles.getId(i) instanceof BaseGUIControl) {
           			BaseGUIControl		bgcx = (BaseGUIControl)UserHandles.getId(i);
	           		if(bgcx != null) {
	           		    if(this == bgcx.getLastClone()) {
	           		        return;
	           		    }
	           		}
           		}
           		i = UserHandles.ssetId(isClone() ? getCloneSource() : this);
                handle.ieval().set(i);
    		}
    }

    public BaseGUIControl setHandle(CobolVar h) {
    	this.handle = h;
    	return(this);
    }

    public BaseGUIControl setHandle(CobValue cobValueH_param) {
        CobValue cobValueH = cobValueH_param;
    	this.handle = cobValueH;
    	return(this);
    }

    public BaseGUIControl setHandle(NumericVar h) {
    	this.handle = h;
    	return(this);
    }

    public int type() {
        // Gives 6 for a live control and 0 once its last copy has been destroyed.
        if((this.statusEnv != null) && (this.getLastClone() != null) ) {
            this.statusEnv.dequeueWindow(this.getLastClone().getParentWindow());
            if(this.getLastClone() == null || this.getLastClone().isDestroyed())
                return(0);
        }
        return(6);
    }

    public BaseGUIControl addComponentToContainer(BaseGUIControl bgcContainer_param) {
    	DisplayWindow    displayWindow;
    	ParamVector      paramCSWindow;

        BaseGUIControl bgcContainer = bgcContainer_param;
    	// Places another control inside this editor. This control is first initialized at run time
    	// if it was never positioned, and the inner control gets a server id, a creation element,
    	// a window, a handle and control info. The window is told the cell (type 1064 with row and
    	// column, -1 when unset) and the link (type 1052); then the coordinates are cleared and
    	// the window's parameters queued.
    	if(bgcContainer != null) {
    		displayWindow = getParentWindow();
    		paramCSWindow = displayWindow.getParamCSWindow();
                            // the container has no position yet: initialize it first
    		if(linePosition == -1  &&  columnPosition == -1) {
    			initializeAtRun();
    			paramCSWindow = displayWindow.getParamCSWindow();
            }

    		bgcContainer.initialize(displayWindow);
    		bgcContainer.reinitialize();
    		paramCSWindow.addElement(new ParamElementIntInt((short)1031, (short)bgcContainer.controlPeerType, bgcContainer.getControlPeerServerId()));

                            // set the parent window
    		bgcContainer.setParentWindow(displayWindow);
			addComponentToSpecificContainer(bgcContainer, paramCSWindow);

			bgcContainer.setContainerEditor(this);
            bgcContainer.displaysetHandle();
            bgcContainer.putControlInfo();
    		int    [] xy = new int[2];
    		xy[0] = atY != null ? atY.intValue() : -1;
    		xy[1] = atX != null ? atX.intValue() : -1;
            paramCSWindow.add(new ParamElementIntArrayInt((short)1064, getControlPeerServerId(), xy));
                            // reset the location
            atX = null;
            atY = null;
            paramCSWindow.add(new ParamElementIntInt((short)1052, this.getControlPeerServerId(), bgcContainer.getControlPeerServerId()));

            // queue the window parameters
            statusEnv.enqueueParams( displayWindow);
    	}
        return(this);
    }

    public void setIsControlEditor(boolean b_param) {
        boolean b = b_param;
        this.isControlEditor = b;
    }

    public boolean getIsControlEditor() {
        return(this.isControlEditor);
    }

    public void setContainerEditor(BaseGUIControl bgc_param) {
        BaseGUIControl bgc = bgc_param;
        this.containerEditor = bgc;
    }

    public BaseGUIControl getContainerEditor() {
        return(this.containerEditor);
    }

    public BaseGUIControl destroyControlEditor(BaseGUIControl bgcChild_param) {
    	try {
    		controlPeerdestroyControlEditor(bgcChild_param.getControlPeerServerId());
    		bgcChild_param.delServerId();
    	}
    	catch(IOException ioe) {
            ScreenUtility.handleIOException(ioe);
        }
    	return(this);
    }

    public BaseGUIControl searchClone(BaseGUIControl bgcTSource_param) {
        BaseGUIControl bgc = null;
        BaseGUIControl bgcTSource = bgcTSource_param;
        // Returns the child whose clone source is the given control, or null.
        if(this.childGraphics != null) {
            synchronized(this.childGraphics) {
                ListIterator        li = this.childGraphics.listIterator();
                while(li.hasNext()) {
                    BaseGUIControl temp = (BaseGUIControl)li.next();
                    if(temp.getCloneSource() == bgcTSource) {
                        bgc = temp;
                        break;
                    } 
                }
            }
        }
        return(bgc);
    }

    public void setIndex1inoccurs(int index1inoccurs){
    	// Set index 2 first: the array is built from the current index2inoccurs.
    	this.index1inoccurs=index1inoccurs;
    	if(index1inoccurs>=0){
    		if(this.index2inoccurs>=0){
    			this.indexOccurs= new int[2];
    			this.indexOccurs[1]=this.index2inoccurs+1;
    		}
    		else this.indexOccurs= new int[1];
    		this.indexOccurs[0]=this.index1inoccurs+1;
    	}
    }

    public void setIndex2inoccurs(int index2inoccurs){
    	this.index2inoccurs=index2inoccurs;
    }

    public void setParentArray(BaseGUIControlArray bgcArr){
    	this.parentArray=bgcArr;
    }

    public BaseGUIControlArray getParentArray(){
    	return this.parentArray;
    }

    public void destroy() {
    	destroy((Vector)null);
    }

    public void destroy(Vector handleList) {
    	// Resets the cache of sent properties, releases the server id (into handleList when given,
    	// else at once), marks the control destroyed and clears it. Non-terminal controls also
    	// reset a numeric handle to 0 and detach their menu before clearing.
    	this.clsentHINT=null;
    	this.clsentPLACEHOLDER=null;
        this.clsentLAYOUT_DATA=-1;
        this.clsentSCROLL_GROUP=-1;
        this.clsentTAB_GROUP=-1;
        this.clsentTAB_GROUP_VALUE=-1;
        this.delServerId(handleList);
        this.destroyed=true;
        if(isTerminalEmulation()) {
        	this.clear();
        	return;
        }
        if(this.handle != null && !(this.handle instanceof IObjectVar)) {
        	this.handle.ieval().set(0);
        }
    	if(menu != null) {
    		modifyMenu((CobolGUIMenu)null);
    	}
        this.clear();
    }

    public int getChildGraphicsSize() {
        if(this.childGraphics != null)
        	return(this.childGraphics.size());
    	return(0);
    }

    public int getIndexInParentControl() {
        return(this.indexInParentControl);
    }

    public boolean isTerminalEmulation() {
		return(false);
	}

    public Dimension valuateSize() {
		// Width and height are cut to whole numbers.
		Dimension		dim = new Dimension();
		float			ifl = getSizes();
		float			iflLine = getLines();

        dim.width = (int)ifl;
		dim.height = (int)iflLine;
		return(dim);
	}

    String valuateValue(CobValue cv_param) {
    	CobValue    			cvUtility = cv_param;
    	String 	    			stgString = null;
    	int         			i = 0;

    	// Works out the text to show. The MODIFY source wins over the FROM variable, and during
    	// MODIFY without a MODIFY source the result is null.
    	ICobolVar c = cvUtility != null ?cvUtility.ieval() : null;
	    	ICobolVar cv = cobolComponentO != null ? cobolComponentO.ieval() : null;
	    	CobValue    			cvLengthCobValue    = cobolLENGTHComponentO;

	    	                // a modify component takes precedence over the output component
    		if(cobolComponentOMODIFY != null) {
	    		cv = cobolComponentOMODIFY != null ? cobolComponentOMODIFY.ieval() : null;
		    	cvLengthCobValue    = cobolLENGTHComponentOMODIFY;
		    	i = multipleOMODIFY ? 1 : 0;
    		}  else {
    	    	if(operationTime == 8)
    		    	return(stgString);
		        i = multipleO ? 1 : 0;
		    }

	    	if(cv != null) {
	    		if(i == 0) {
	    			// A single value is moved through the picture variable when one is given and
	    			// differs. Numeric results are trimmed, while accept screens instead blank an
	    			// empty blank-when-zero value.
	    			if(c != null  &&  c != cv) {
	    				myMove(cv, c);
	    				stgString = c.toString();
                        if(!(this instanceof TerminalEmulation)) {
	                        if(c instanceof INumericVar ||  c instanceof IPicNumEdit) {
                        		if(this instanceof CobolGUITerminalAcceptScreen) {
	                        		if(c instanceof IPicNumEdit && (((IPicNumEdit)c).isBlankWhenZero() && stgString.trim().length() == 0))
	                        			stgString = "";
                        		}
                        		else stgString = stgString.trim();
	                        }
                        }
	    			}  else {
	    				String    				stgCobolVar = "";
	    				i = 0;
	    				stgCobolVar = cv.toString();
	    				stgString = stgCobolVar;
	    				// Without a picture the FROM text is cut to the length variable; FROM text
	    				// HELLO with length 3 gives HEL.
	    				if(cvLengthCobValue != null) {
		    				i = cvLengthCobValue.toint();
		    				if(i > 0 && i <= stgCobolVar.length()) {
		    					stgString = stgCobolVar.substring(0, i);
		    				}
	    				}
                        if(!(this instanceof TerminalEmulation)) {
		    				if(cv instanceof INumericVar ||  cv instanceof IPicNumEdit) {
	    						stgString = stgString.trim();
		    				}
                        }
	    			}
	    		}  else {
	    			stgString = getMulValue(cv);
	    			multipleOMODIFY =  false;
	    		}
	    	}  else {
		    	// A terminal display with only a TO variable shows one space; otherwise null means
		    	// there is nothing to show.
		    	if(cobolComponentI != null && this instanceof CobolGUITerminalDisplay) {
		    		stgString = " ";
		    	}
	    	}
		return(stgString);
	}

     protected void setLabelFor(BaseGUIControl bgc, char cLabelFor[], ParamVector paramCSWindow) {
       controlPeersetLabelFor(bgc.getControlPeerServerId(),cLabelFor,paramCSWindow);
     }

    public int valuateColor() {
        // A numeric colour variable wins over the stored colour number. The foreground, background
        // and reverse versions below follow the same rule.
        int iReturned = this.colorint;
        if(this.colorCV != null && this.colorCV.ieval() instanceof INumericVar) {
        	iReturned = this.colorCV.toint();
        }
        return(iReturned);
    }

    public int valuateColorForeground() {
        int iReturnedForeground = this.colorforeground;
        if(this.colorForegroundCV != null && this.colorForegroundCV.ieval() instanceof INumericVar)
            iReturnedForeground = ((INumericVar)this.colorForegroundCV.ieval()).integer();
        return(iReturnedForeground);
    }

public int valuateColorBackground() {
		int colorbackground = this.colorbackground;
		if (colorBackgroundCV!=null) {
			if (colorBackgroundCV.ieval() instanceof com.veltera.rts.INumericVar) {
				colorbackground = ((com.veltera.rts.INumericVar)colorBackgroundCV.ieval()).integer();
			}
		}
		return colorbackground;
	}

public boolean valuateReverse() {
		boolean reverse = this.reverse;
		if (reverseCV != null) {
			if (((INumericVar)reverseCV).integer() == 1) {
				reverse = true;
			}
		}
		return reverse;
	}

	public String getLastValue() {
		return strValue;
	}

	public int getColorValue() {
		return colorint;
	}

	public int getColorForegroundValue() {
		return colorforeground;
	}

	public int getColorBackgroundValue() {
		return colorbackground;
	}

	public boolean getReverseValue() {
		return reverse;
	}

	public boolean getSizesInPixel() {
		return sizesInPixel;
	}

    public boolean getSizesInCells() {
		return sizesInCells;
	}

    public boolean getAtColumnInPixel() {
		return atColumnInPixel;
	}

	public static long tot = 0L;

public void analyzeReturnSendParams(ParamVector v) {
		analyzeReturnSendParams(v, false);
	}

	public void analyzeReturnSendParams(ParamVector v, boolean vector) {
    	// Reads the client's reply. Editors take only property returns. Other controls store the
    	// current value, the reported position, property returns, integer property arrays, element
    	// coordinates, erase lists and font bindings. The reply is then emptied and the control
    	// marked initialized.
    	boolean background = true;
    	Object erasedCntrlArea = null;
		if ((v != null) && (v.size() > 0)) {
			if (!destroyed) {
				ParamVElement vp;
				Enumeration e = v.elements();
				if (isControlEditor) {
					while (e.hasMoreElements()) {
						vp = (ParamVElement)e.nextElement();
						switch (vp.getType()) {
						case 1019:
							analyzeReturnC_PROP_ELEM_RET(vp);
							break;
						default:
							break;
						}
					}
				} else {
					while (e.hasMoreElements()) {
						vp = (ParamVElement)e.nextElement();
						switch (vp.getType()) {
						case 1012:
							strValue = ((ParamElementString)vp).getValueString();
							break;
						case 1016:
							float linePositionCellsAndColumnPosition[] = ((ParamElementArrayFloat)vp).getValueArrayFloat();
							if ((linePositionCellsAndColumnPosition != null) && (linePositionCellsAndColumnPosition.length == 2)) {
								if (linePositionCellsAndColumnPosition[0] >= 0.0) {
									this.linePosition = linePositionCellsAndColumnPosition[0];
								}
								if (linePositionCellsAndColumnPosition[1] >= 0.0) {
									this.columnPosition = linePositionCellsAndColumnPosition[1];
								}
							}
							break;
						case 1019:
							analyzeReturnC_PROP_ELEM_RET(vp);
							break;
						case 1053: {
								int intbuffer[] = ((ParamElementPropArrayInt)vp).getValueArrayInt();
								if ((intbuffer != null) && (intbuffer.length > 0)) {
									changePropertyValues(((ParamElementPropArrayInt)vp).getKey(), intbuffer);
								}
							}
							break;
						case 1064: {
								setY(((ParamElementIntInt)vp).getValuePar1());
								setX(((ParamElementIntInt)vp).getValueInt());
								// A coordinate reply keeps the GIVING targets, since
								// clearandinitialize then clears only paramCS.
								background = false;
								break;
							}
						case 2036: {
							ParamElementIntArrayInt ea = (ParamElementIntArrayInt)vp;
							int xpos = ea.getValuePar1();
							int intbuffer[] = ea.getValueArrayInt();
							if ((intbuffer != null) && (intbuffer.length > 0)) {
								try {
									getDirectParent().eraseFields(xpos, intbuffer);
								} catch (IOException e1) {
								}
							}
							break;
						}
						case 2071: {
							ParamElementFont ef = (ParamElementFont)vp; 
							if ((ef.getFontPeer() != null) && (ef.getFontPeerId() >= 0) && (font != null) && (!font.isInitialized())) {
								font.setFontPeer(ef.getFontPeer(), ef.getFontPeerId());
							}
							break;
						}
						default:
							break;
						}			
					}
				}
			}
			v.removeAllElements();
		}
		clearandinitialize(background, vector);
	}

	public void analyzeReturnC_PROP_ELEM_RET(ParamVElement vp) {
		Object obj = null;
		int idxprop = -1;
		ParamElementPropRet pep = (ParamElementPropRet)vp;
		// Writes the numeric reply into the GIVING target at the returned index and removes that
		// target.
		if (((idxprop = pep.getIdxProp()) >= 0) && (propwithGiving != null) && (propwithGiving.size() > idxprop)) {
			if ((obj = propwithGiving.elementAt(idxprop)) != null) {
				((CobValue)obj).ieval().set(Integer.valueOf(pep.retval).toString());
				propwithGiving.remove(obj);
			}
		}
	}

	public void clearandinitialize() {
		clearandinitialize(true);
	}

	public void clearandinitialize(boolean background) {
		clearandinitialize(background, false);
	}

    public void clearandinitialize(boolean withselect, boolean vector) {
		// Clears parameters and marks the widget as present, except for controls loaded while
		// invisible, which stay uninitialized until shown.
		clearParam(withselect, vector);
		if (!isInitializedVisible0) {
			isInitialized = true;
		}
	}

	void controlPeerSendParams() throws IOException {
		// Runs the reply handling with no reply elements, which clears paramCS and marks the
		// control initialized.
		if (paramCS.size() > 0) {
			analyzeReturnSendParams(null);
		}
	}

	void controlPeerinitialize() throws IOException {
		// Adds the type 1014 initialize element only before the widget exists.
		if (loadparams) {
			if (!isInitialized) {
				paramCS.addElement(new ParamVElement((short) 1014));
			}
		} else {
			logError("WARNING params out controlPeer.initialize();");
		}
	}


	void controlPeersetStyle(String style) throws IOException {
		if (loadparams) {
		} else {
			logError("WARNING params out controlPeer.setStyle(s);");
		}
	}

	void controlPeerunsetStyle(String style) throws IOException {
		if (loadparams) {
		} else {
			logError("WARNING params out controlPeer.unsetStyle(s);");
		}
	}

		String controlPeersetProp(int key, int values[]) throws IOException {
		// The controlPeersetProp overloads each load one property element: 1053 for int arrays,
		// 1054 for one int, 1055 for string arrays, 1056 for strings and 1057 for bytes. They
		// return 0, and outside loading they only print a warning.
		String retstr = "0";
		if (loadparams) {
			paramCS.addElement(new ParamElementPropArrayInt((short) 1053, (short) key, values, (short) 0, false));
		} else {
			logError("WARNING params out Return = controlPeer.setProp(key, values);");
		}
		return retstr;
		}

	String controlPeersetProp(int key, int value) throws IOException {
		String retstr = "0";
		if (loadparams) {
			paramCS.addElement(new ParamElementPropInt((short) 1054, (short) key, value, (short) 0, false));
		} else {
			logError("WARNING params out Return = controlPeer.setProp(key, values);");
		}
		return retstr;
	}
	
	String controlPeersetProp(int key, String values[], boolean setSelected) throws IOException {
		String retstr = "0";
		if (loadparams) {
			paramCS.addElement(new ParamElementPropArrayString((short) 1055, (short) key, values, (short) 0, setSelected));
		} else {
			logError("WARNING params out Return = controlPeer.setProp(key, values);");
		}
		return retstr;
	}
	
	private static void logError(String message) {
		System.out.println(message);		
	}
	
	String controlPeersetProp(int key, ICobolVar values, int length, boolean setSelected) throws IOException {
		// Image keys send the image id of a FileImage found through the object or the handle, or
		// -1. Numerics are sent through toString(false); anything else as text.
		String retstr = "0";
		if (ParamsValues.isImageKey(key)) {
	       	Object o = null;
			if (values instanceof IObjectVar) {
				o = values.getOId();	
			} else if (values instanceof INumericVar) {
				o = UserHandles.getId(values.toint());	
			}
			if (o instanceof FileImage) {
				FileImage f = (FileImage) o;
	           	retstr = Integer.toString(f.getImageId());
			} else {
				retstr = Integer.toString(-1);
			}
		} else {
			if (values instanceof INumericVar) {
	           	retstr = ((INumericVar)values).toString(false);
			} else {
	           	retstr = values.toString();
			}
		}
		return controlPeersetProp(key, retstr, length, setSelected);
	}
	
	String controlPeersetProp(int key, String values, int length, boolean setSelected) throws IOException {
		String retstr = "0";
		// Cuts the text to a positive length first. Some keys also update local state: the event
		// list flags, layout data, group links whose value becomes a server id (nothing is sent
		// when the group has no widget), and hint and placeholder, which are sent only when
		// changed.
		if ((values != null) && (length > 0) && (length < values.length())) {
			values = values.substring(0, length);
		}
		switch (key) {
		case 83:
			// event list
			haveeventlist = true;
			if ((values != null) && values.equals(Integer.valueOf(16391).toString())) {
				eventlistcontainsMSG_VALIDATE = true;
			}
			break;
		case 85:
			// event list exclusion flag
			if (values != null) {
				if (values.equals("1")) {
					excludeeventlist = 1;
				} else if (values.equals("0")) {
					excludeeventlist = 0;
				}
			}
			break;
		case 136:
			// layout data
			try {
				clsentLAYOUT_DATA = Integer.parseInt(values);
			} catch (NumberFormatException ex) {
				// keeps the previous value
			}
			break;
		case 387:
			// scroll group
			BaseGUIControl baseGUIControl = getScrollGroup();
			if ((baseGUIControl == null) || (!baseGUIControl.isValidRemoteControl())) {
				return retstr;
			}
			// For a scroll group, the value sent is this control's own id, while the group's id is
			// remembered.
			values = Integer.valueOf(getControlPeerServerId()).toString();
			clsentSCROLL_GROUP = baseGUIControl.getControlPeerServerId();
			break;
		case 314:
		case 475:
			// tab group
			baseGUIControl = getTabGroup();
			if ((baseGUIControl == null) || (!baseGUIControl.isValidRemoteControl())) {
				return retstr;
			}
			values = Integer.valueOf(baseGUIControl.getControlPeerServerId()).toString();
			clsentTAB_GROUP = baseGUIControl.getControlPeerServerId();
			break;
		case 315:
		case 476:
			// tab group value
			try {
				clsentTAB_GROUP_VALUE = Integer.parseInt(values);
			} catch (NumberFormatException ex) {
				// keeps the previous value
			}
			break;
		case 324:
			// placeholder: sent only when changed
			if ((values == null) && (clsentPLACEHOLDER != null)
					|| ((values != null) && (clsentPLACEHOLDER == null))
					|| (!values.equals(clsentPLACEHOLDER))) {
				clsentPLACEHOLDER = values;
				erasePrecPropSFromVisible0(key);
			} else {
				return retstr;
			}
			break;
		case 120:
			// hint: sent only when changed
			if ((values == null) && (clsentHINT != null)
					|| ((values != null) && (clsentHINT == null))
					|| (!values.equals(clsentHINT))) {
				clsentHINT = new String(values);
				erasePrecPropSFromVisible0(key);
			} else {
				return retstr;
			}
			break;
		default:
			break;
		}
		if (loadparams) {
			paramCS.addElement(new ParamElementPropString((short) 1056, (short) key, values, (short) length, setSelected));
		} else {
			logError("WARNING params out Return = controlPeer.setProp(key, value, length);");
		}
		return retstr;
	}
	
	String controlPeersetProp(int key, byte values[], int offset) throws IOException {
		String retstr = "0";
		if (loadparams) {
			paramCS.addElement(new ParamElementPropArrayInt((short) 1057, (short) key, values, (short) offset, false));
		} else {
			logError("WARNING params out Return = controlPeer.setProp(key, value, length);");
		}
		return retstr;
	}

	void controlPeerdisplayProp() throws IOException {
	}
	void controlPeersetFont(int fontidx) throws IOException {
		if (loadparams) {
			// Each of these setters loads an element only when the value differs from the last one
			// sent.
			if (fontidx != sendfont) {
				sendfont = fontidx;
				paramCS.addElement(new ParamElementInt((short) 1006, fontidx));
			}
		} else {
			logError("WARNING params out controlPeer.setFont(fontId);");
		}
	}
	void controlPeersetBorder(boolean b) throws IOException {
		if (loadparams) {
			if (b != sendborder) {
				paramCS.addElement(new ParamElementBoolean((short) 1007, b));
				sendborder = b;
			}
		} else {
			logError("WARNING params out controlPeer.setBorder(b);");
		}
	}
	void controlPeersetColorForegroundIdx(int i) throws IOException {
		if (loadparams) {
			if (i != sendforeidx) {
				sendforeidx = i;
				paramCS.addElement(new ParamElementInt((short) 1008, i));
			}
		} else {
			logError("WARNING params out controlPeer.setColorForegroundIdx(i);");
		}
	}
	void controlPeersetColorBackgroundIdx(int i) throws IOException {
		if (loadparams) {
			if (i != sendbackidx) {
				sendbackidx = i;
				paramCS.addElement(new ParamElementInt((short) 1009, i));
			}
		} else {
			logError("WARNING params out controlPeer.setColorBackgroundIdx(i);");
		}
	}
	void controlPeersetTitle(String t) throws IOException {
		if (loadparams) {
			if (((t != null) && (sendtitle == null))
					|| ((t == null) && (sendtitle != null))
					|| ((t != null) && (sendtitle != null) && (!t.equals(sendtitle)))) {
				paramCS.addElement(new ParamElementIntString((short) 1010, controlPeerServerId, new String(t)));
				sendtitle = t;
			}
		} else {
			logError("WARNING params out controlPeer.setTitle(t);");
		}
	}
	
	void controlPeersetEnabled(boolean enabled) throws IOException {
		// The state is recorded even when not loading, so controlPeerisEnabled reflects it.
		enabledValue = enabled;
		if (loadparams) {
			if (enabled != sendenabled) {
				paramCS.addElement(new ParamElementBoolean((short) 1011, enabled));
				sendenabled = enabled;
				this.enable = enabled;
			}
		}
	}

	void controlPeersetValue(String s) throws IOException {
		this.valueout = s;
		if (loadparams) {
			paramCS.addElement(new ParamElementString((short) 1012, s));
		} else {
			logError("WARNING params out strValue = controlPeer.setValue(v);");
		}	
	}

	protected final boolean isUsingNational() {
		return (cobolComponentI instanceof IPicN)
			|| (cobolComponentI instanceof IPicG);
	}
	final void controlPeersetEditPicture() throws IOException {
		if (loadparams) {
			// Flags: 1 for a decimal comma and 2 for a national TO variable, so both together give
			// 3. A missing picture is sent as empty text.
			int val =    ( decPointComma ? 1 : 0)
    				  + ((isUsingNational()) ? 2 : 0);
      		String cs = editPicture;
      		if (cs == null) {
       			cs = "";
       		}
			paramCS.addElement(new ParamElementIntString((short) 1069, val, cs));
		} else {
			logError("WARNING params out strValue = controlPeersetEditPicture;");
		}
	}	

	void controlPeersetPopupMenu(int idx) {
		// Sends the thread's menu manager parameters first, then loads the menu id only when it
		// changed.
		BaseGUIControl control = getLastClone();
		if (control == null) {
			control = this;
		}
			ServerMenuManager sm = (ServerMenuManager)VelteraSystem.getIfExists(ServerMenuManager.class, Thread.currentThread());
			if (sm != null) {
				ServerMenuManager.getDefault().sendParams(ServerMenuManager.getDefault().getParamCSWindow());
			}
		if (idx != sendpopupmenu) {
			paramCS.addElement(new ParamElementInt((short) 1013, idx));
			sendpopupmenu = idx;
		}
	}

	void controlPeersetImage(int size, int imageId) {
		if (loadparams) {
			// Drops an image element held while invisible, so only the newest one is kept.
			erasePrecPropFromVisible0(1018);
			paramCS.addElement(new ParamElementImage((short) 1018, size, imageId));
		} else {
			logError("WARNING params out controlPeer.setImage(viewWidth, viewHeight, imageId, strip);");
		}		
	}

    private boolean isPropElement(ParamVElement vpe) {
    	// Tells which elements are property elements, which must follow the initialize element
    	// when an invisible control is shown.
    	switch (vpe.getType()) {
    	case 1005:
    	case 1019:
    	case 1053:
    	case 1054:
    	case 1055:
    	case 1057:
    	case 1058:
    		return true;
    	case 1056:
    		// string properties count except key 256
    		return ((ParamElementPropString)vpe).getKey() != 256;
    	default:
    		return false;
    	}
    }	

	int controlPeersetVisible(boolean visible, ParamVector pc) throws IOException {
		return controlPeersetVisible(visible, pc, -1);
	}

	int controlPeersetVisible(boolean visible, ParamVector pc, int idx) throws IOException {
		ParamVElement vpe = null;
		int retidx = idx;
		// Acts when visibility changed or must be sent again. For paramCS, becoming visible merges
		// the held elements: property elements queued before the 1014 initialize element move to
		// the end together with the held properties, and held non-property elements go in at that
		// point. A 1020 element follows.
		if (changeVisible || (visibleValue != visible)) {
			this.visible = visible;
			visibleValue = visible;
			samevisible = false;
			if (pc != null) {
				Enumeration en;
				int cntr = 0;
				synchronized(pc) {
					if (pc == paramCS) {
						if (visible) {
							en = paramCS.elements();
							if ((paramCSvisible0prop != null) && (paramCSvisible0prop.size() > 0)) {
								vpe = null;
								en = paramCSvisible0prop.elements();
								ParamVElement vpa[] = paramCS.toArray();
								int i = 0;
								// moves the property elements queued before the initialize element to the end
								for (; (vpa != null) && (i < vpa.length); i++) {
									vpe = vpa[i];
									if (vpe.getType() == 1014) {
										break;
									}
									if (isPropElement(vpe)) {
										// The returned marker index drops by one for each property
										// element moved from before it.
										retidx -= 1;
										paramCS.remove(vpe);
										paramCSvisible0prop.add(vpe);
									}
								}
								if ((paramCSvisible0 != null) && (paramCSvisible0.size() > 0)) {
									en = paramCSvisible0.elements();
									if (i > paramCS.size()) {
										i = paramCS.size();
									}
									while (en.hasMoreElements()) {
										vpe = (ParamVElement)en.nextElement();
										paramCS.insertElementAt(vpe, i++);
									}
								}
								en = paramCSvisible0prop.elements();
								while (en.hasMoreElements()) {
									vpe = (ParamVElement)en.nextElement();
									paramCS.add(vpe);
								}
							} else {
								if ((paramCSvisible0 != null) && (paramCSvisible0.size() > 0)) {
									en = paramCSvisible0.elements();
									while (en.hasMoreElements()) {
										vpe = (ParamVElement)en.nextElement();
										paramCS.insertElementAt(vpe, cntr++);
									}
								}
							}
						}
						paramCS.add(new ParamElementBoolean((short) 1020, visible));
					} else if (!(this instanceof CobolGUITerminalDisplay)) {
						pc.addElement(new ParamElementIntBoolean((short) 1020, controlPeerServerId, visible));
					}
				}
			}
		} else {
			samevisible = true;
		}
		// Once visible, the held vectors are no longer needed and are dropped.
		if (visible) {
			if (paramCSvisible0 != null) {
				paramCSvisible0.removeAllElements();
				paramCSvisible0 = null;
			}
			if (paramCSvisible0prop != null) {
				paramCSvisible0prop.removeAllElements();
				paramCSvisible0prop = null;
			}
		}
		changeVisible = false;
		return retidx;	
	}
		
	private int tabindex = -1;
	
	@Override
	public int getControlPeerType() {
		return controlPeerType;
	}

	void controlPeersetActiveAccept(BaseGUIControl caller, boolean activeAcceptValue, 
			ParamVector v) throws IOException{
		
		// Type 0 controls are addressed by their HG id. Without a vector, a control holding an id
		// only prints a warning.
		if (controlPeerServerId == 0 && caller != null) return;
		
		if (caller == null && v != null) {
			int sos = controlPeerServerId;
			// controls of type 0 are addressed through their HG id
			if (controlPeerType == 0)
				sos = controlPeerServerIdHG;
			
			v.addElement(new ParamElementIntBoolean((short) 1021, 
					sos, activeAcceptValue));
			
		} else if (v == null && (controlPeerServerIdHG != 0 
				|| controlPeerServerId != 0 
				|| controlPeerServerIdTerminalDisplay != 0)) {
			logError("WARNING params out controlPeer.setActiveAccept (a);");
		}
		
	}
	
	void controlPeersetParentWindow(int parentWindow2)  {
		
	}
	
	void controlPeersetParentToolbar(int hThisGUI)  throws IOException {

		if (hThisGUI != sendparenttoolbarID) {
			sendparenttoolbarID = hThisGUI;
		}
		
	}

	public void controlPeersetFocusable(boolean focusableValue) throws IOException {
		
		controlPeersetFocusable(null, focusableValue, (ParamVector) null);
		
	}

	public void controlPeersetFocusable(BaseGUIControl caller, boolean focusableValue, ParamVector v) throws IOException {
		
		// Same checks as setActiveAccept; a repeated value is not sent again.
		if (!isValidRemoteControl() 
				&& (controlPeerType != 0 || caller != null)) {
			this.focusableValue = false;
			return;
		}
		
		if (this.focusableValue == focusableValue) return;
		
		this.focusableValue = focusableValue;
		
		if (caller == null && v != null) {
			int sos = controlPeerServerId;
			if (controlPeerType == 0)
				sos = controlPeerServerIdHG;
			v.addElement(new ParamElementIntBoolean((short) 1022, sos, 
					focusableValue));
			
		} else if (v == null) {
			logError("WARNING params out controlPeer.setFocusable (f);");
		}
	
		
	}
	
	public void controlPeersetLabelFor(int controlID, char[]  label, 
			ParamVector v) {
		
		if (isValidRemoteControl()) {
			if (v != null) {
				addToParamCS(new ParamElementArrayChar((short) 1025, label));
			} else {
				logError("WARNING params out controlPeer.setLabelFor(id, c);");
			}
		}
		
	}
	
	public void setLoadParams(boolean load) {
		loadparams = load;
	}
	
	public boolean getLoadParams() {
		return loadparams;
	}
	
	/**
	 * Result of a cursor search through the control tree.
	 */
	protected class BGCfound {
		public BaseGUIControl foundOK;
		public BaseGUIControl lastOK;
		public boolean foundID;
	}
	
	public BaseGUIControl setCursorId(int id, boolean nearest, boolean all, boolean force) {
		return setCursorId(id, nearest, all, force, false);
	}
	
	public BaseGUIControl setCursorId(int id, boolean nearest, boolean all, boolean force, 
			boolean nextAfterId) {
		// Prefers the control with the exact id. With nearest, it falls back to the closest input
		// control, but only when all is set or the id exists.
		BGCfound found = intsetCursorId(id, nearest, all, force, nextAfterId, new BGCfound());
		BaseGUIControl ret = found.foundOK;
		if (ret == null && nearest && (all || found.foundID)) {
			ret = found.lastOK;
		}
		return ret;
	}
	
	private BGCfound intsetCursorId(int id, boolean nearest, boolean all, boolean force, 
			boolean nextAfterId, BGCfound found) {
		// Leaves are checked directly, and containers pass the shared result through their
		// children until a match. nextAfterId takes the first input control after the matching
		// one. The first nearest candidate must be within 1000 of the id, and ties go to the later
		// control: asking for 105 with 100 and 110 keeps 110.
		if (isValidRemoteControl()) {
			if ((all || getActiveAccept()) && getComponentType() != 0) {
				if (getId() == id) {
					found.foundID = true;
					if (force || isInputField() && controlPeerisEnabled() && controlPeerisVisible() 
							&& !isProtectedField()) {
						found.foundOK = this;
					}
				} else if (nearest && isInputField() && controlPeerisEnabled() && controlPeerisVisible()
						&& !isProtectedField()) {
					if (found != null && found.foundID && nextAfterId) {
						found.foundOK = this;
						return found;
					}
					// remember the candidate whose id is closest to the requested one
					if (found.lastOK == null) {
						int distance = getId() - id;
						if (distance < 0) {
							distance *= -1;
						}
						if (distance <= 1000) {
							found.lastOK = this;
						}
					} else {
						int distance = getId() - id;
						if (distance < 0) {
							distance *= -1;
						}
						int lastDistance = found.lastOK.getId() - id;
						if (lastDistance < 0) {
							lastDistance *= -1;
						}
						if (distance <= lastDistance) {
							found.lastOK = this;
						}
					}
				}
			}
		} else if (childGraphics != null) {
			synchronized (childGraphics) {
				ListIterator li = childGraphics.listIterator(0);
				while (li.hasNext() && found.foundOK == null) {
					found = ((BaseGUIControl) li.next()).intsetCursorId(id, nearest, all, force, 
							nextAfterId, found);
				}
			}
		}
		return found;
	}
	
	public BaseGUIControl setCursorValue(int value, boolean nearest, boolean all) {
		// Matches on the screen control value. A match that cannot take input hands the cursor to
		// the next control forward.
		BGCfound found = intsetCursorValue(value, nearest, all, new BGCfound());
		BaseGUIControl ret = found.foundOK;
		if (ret == null && nearest) {
			ret = found.lastOK;
		}
		return ret;
	}
	
	private BGCfound intsetCursorValue(int value, boolean nearest, boolean all, BGCfound found) {
		if (isValidRemoteControl()) {
			if ((all || getActiveAccept()) && getComponentType() != 0) {
				if (getScreenCntrlVal() == value) {
					if (isInputField() && controlPeerisEnabled() && controlPeerisVisible() 
							&& !isProtectedField()) {
						found.foundOK = this;
					} else {
						found.foundOK = (BaseGUIControl) ScreenUtility.stgetTransferFocusForward(this, true, 
								false, all);
					}
				} else if (nearest && isInputField() && controlPeerisEnabled() && controlPeerisVisible()
						&& !isProtectedField()) {
					found.lastOK = this;
				}
			}
		} else if (childGraphics != null) {
			synchronized (childGraphics) {
				ListIterator li = childGraphics.listIterator(0);
				while (li.hasNext() && found.foundOK == null) {
					found = ((BaseGUIControl) li.next()).intsetCursorValue(value, nearest, all, found);
				}
			}
		}
		return found;
	}
	
	public boolean isValid() {
		return parentWindow != null && !parentWindow.isDestroyed() && getControlPeerServerId() > 0 
				&& statusEnv != null;
	}
	
	public int fireevent(RemoteRecordAccept accept) {
		// Entry point for client events. An invalid control re-enables the keyboard and returns 4.
		// Focus changes, hot keys and other records become COBOL records fired on the environment,
		// with gathered data and focus values copied over.
		if (!isValid()) {
			GuiFactory guiFactory = ScreenUtility.getGuiFactory();
			try {
				guiFactory.enableKeyboard(-1);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
			return 4;
		}
		if (accept instanceof RemoteChangeFocusEvent) {
			RemoteChangeFocusEvent remoteEvent = (RemoteChangeFocusEvent) accept;
			ChangeFocusEvent event;
			if (remoteEvent.getRecordType() == 8) {
				event = new ChangeFocusEvent(remoteEvent.getRecordType(), remoteEvent.getCobFun(), 
						remoteEvent.getAuto(), this, parentWindow, remoteEvent.getCursorValue());
			} else {
				event = new ChangeFocusEvent(remoteEvent.getRecordType(), remoteEvent.getCobFun(),
						remoteEvent.isCurrentFocus() ? parentWindow.getActiveControl() : this, parentWindow,
						remoteEvent.getTerminationValue(), this, remoteEvent.getEventData1(), 
						remoteEvent.getEventData2(), remoteEvent.getCursorValue());
				event.setControlId(intGetId());
				if (remoteEvent.getRecordType() == 9 && remoteEvent.getTerminationValue() >= 0) {
					event.setAfterTermination(afterProc != null);
				} else {
					event.setAfterTermination(remoteEvent.getAfterTermination());
				}
			}
			event.setAllData(accept.getAllData());
			event.setNewControlFocused(accept.getNewControlFocused());
			event.setOldFocusValues(accept.getOldFocusValues());
			return statusEnv.fireCobolRecordAccept(event);
		}
		if (accept.isHotKeyEvent()) {
			CobolRecordAccept hotkeyEvent = CobolRecordAccept.getHotkeyEvent(this, accept.getHotKeyString());
			hotkeyEvent.setAllData(accept.getAllData());
			hotkeyEvent.setNewControlFocused(accept.getNewControlFocused());
			hotkeyEvent.setOldFocusValues(accept.getOldFocusValues());
			return statusEnv.fireCobolRecordAccept(hotkeyEvent);
		}
		// Record type 4 first moves the window's cursor value and then clears that data.
		if (accept.getRecordType() == 4) {
			if (parentWindow != null) {
				parentWindow.setCursorValue(accept.getEventData2());
			}
			accept.setEventData2(0);
		}
		CobolRecordAccept cobolAccept = new CobolRecordAccept(accept.getRecordType(), accept.getKeyStatus(),
				accept.getEventType(), this, accept.getEventData1(), accept.getEventData2(),
				accept.getTerminationGenerates(), accept.getExceptionGenerates(), accept.getResponse());
		// Events 16398 and 16399 carry the popup menu handle instead of their own data.
		if (accept.getEventType() == 16398 || accept.getEventType() == 16399) {
			cobolAccept.setEventData2(currMenuHdl);
		}
		cobolAccept.setAllData(accept.getAllData());
		cobolAccept.setNewControlFocused(accept.getNewControlFocused());
		cobolAccept.setOldFocusValues(accept.getOldFocusValues());
		int ret;
		if (accept.getWait()) {
			ret = statusEnv.fireCobolRecordAccept(cobolAccept);
		} else {
			statusEnv.fireCobolRecordAcceptNoWait(cobolAccept);
			ret = 0;
		}
		// After a type 17 event with data 1001, exception values are sent one by one until one
		// returns non-zero.
		if (ret == 0 && parentWindow != null && exceptionvalues != null && exceptionvalues.length > 0
				&& accept.getEventData2() == 1001 && accept.getEventType() == 17) {
			ret = sendExceptionValues();
		}
		return ret;
	}
	
	public int sendExceptionValues() {
		int ret = 0;
		for (int idx = 0; ret == 0 && idx < exceptionvalues.length; idx++) {
			if (exceptionvalues[idx] > 0) {
				RemoteRecordAccept accept = new RemoteRecordAccept(4, exceptionvalues[idx], 0, true, true);
				accept.setWait(false);
				ret = parentWindow.fireevent(accept);
			}
		}
		return ret;
	}
	
	public void reclone() {
		// Reuses a destroyed control as a fresh copy with empty send caches.
		destroyed = false;
		reinitialize();
	}
	
	public void clearStrValue() {
		strValue = null;
	}
	
	/**
	 * Returns the number of characters needed to display the given value.
	 */
	static final int videoLen(CobValue value) {
		// For example, a signed item with 5 integer and 2 decimal digits gives 5 + 3 + 1 = 9.
		// ICompX and ICompN items use the maximum digit count of their byte length.
		ICobolVar var = value.ieval();
		int len;
		if (var instanceof INumericVar) {
			if (!(var instanceof ICompX) && !(var instanceof ICompN)) {
				INumericVar numVar = (INumericVar) var;
				len = numVar.intLength();
				int scale = numVar.scale();
				if (scale > 0) {
					len += scale + 1;
				}
				if (numVar.isSigned()) {
					len++;
				}
			} else {
				len = CobolNum.maxDigits[var.getLength()][1];
			}
		} else if (var != null) {
			len = var.getLength();
		} else {
			len = 0;
		}
		return len;
	}
	
	@Override
	public LocLinkedList getChildGraphics() {
		return childGraphics;
	}
	
	@Override
	public boolean controlPeerisEnabledAttr() {
		return enabledValue;
	}
	
	public boolean isEnabled() {
		return controlPeerisEnabled();
	}
	
	@Override
	public boolean controlPeerisEnabled() {
		if (!isValidRemoteControl()) {
			return false;
		}
		return controlPeerisEnabledAttr();
	}
	
	@Override
	public boolean controlPeerisVisibleAttr() {
		// A tab index set through setTabindex wins over the tab group value.
		int tab = tabindex >= 0 ? tabindex : getTabGroupValue();
		// a control placed on a tab page is visible only while its parent is
		if (parentUponCtrl != null && tab > 0 && parentWindow != null) {
			if (parentUponCtrl != null && parentUponCtrl.controlPeerisVisible()) {
				return visibleValue;
			}
			return false;
		}
		return visibleValue;
	}
	
	@Override
	public boolean controlPeerisVisible() {
		if (!isValidRemoteControl()) {
			return false;
		}
		return controlPeerisVisibleAttr();
	}
	
	protected void loadStyleLongInParam(short key, int pos, long style) {
		// Inserts a style mask element at pos. Zero masks, and positions past the end, are
		// skipped.
		if (style > 0L && loadparams && paramCS != null && pos <= paramCS.size()) {
			paramCS.insertElementAt(new ParamElementLong(key, style), pos);
		}
	}
	
	protected void delServerId() {
		delServerId((Vector) null);
	}
	
	protected void delServerId(Vector ids) {
		// Picks the id to release: a terminal display's own id unless it is the window's gate id,
		// else the HG id when present, else the plain id. Every id is zeroed afterwards in all
		// cases.
		int id = -1;
		BaseGUIWindow parentBGW = getParentBGW();
		if (parentBGW != null) {
			if (this instanceof CobolGUITerminalDisplay) {
				id = getControlPeerServerIdTerminalDisplay();
				if (id <= 0 || parentWindow == null
						|| id == parentWindow.getTerminalDisplayGateId()) {
					id = -1;
				}
			} else if (controlPeerServerIdHG > 0) {
				id = getControlPeerServerIdHG();
			} else {
				id = getControlPeerServerId();
			}
		}
		if (id > 0) {
			if (ids == null) {
				parentBGW.delServerId(id);
			} else {
				synchronized (ids) {
					ids.add(Integer.valueOf(id));
				}
			}
		}
		clearServerId();
	}
	
	public void clearServerId() {
		controlPeerServerIdHG = 0;
		controlPeerServerId = 0;
		controlPeerServerIdTerminalDisplay = 0;
	}
	
	@Override
	public boolean isValidRemoteControl() {
		// A destroyed control, or one without an id or a widget type, has no usable remote widget.
		return !destroyed && controlPeerServerId > 0 && controlPeerType > 0;
	}
	
	public int getControlPeerSrvId() {
		if (controlPeerServerIdHG > 0) {
			return controlPeerServerIdHG;
		}
		if (controlPeerServerIdTerminalDisplay > 0) {
			return controlPeerServerIdTerminalDisplay;
		}
		return getControlPeerServerId();
	}
	
	public int getControlPeerServerId() {
		return controlPeerServerId;
	}
	
	public int getControlPeerServerIdTerminalDisplay() {
		return controlPeerServerIdTerminalDisplay;
	}
	
	public int getControlPeerServerIdHG() {
		return controlPeerServerIdHG;
	}
	
	void controlPeerrequestFocus(int mode) throws IOException {
		getParentBGW().controlrequestFocus(controlPeerServerId, mode);
	}
	
	void controlPeerrestoreFocus(int mode) throws IOException {
		getParentBGW().controlrestoreFocus(controlPeerServerId, mode);
	}
	
	public String controlPeergetProp(String key, ICobolVar var, boolean flag) throws IOException {
		if (key != null && key.length() != 0) {
			return controlPeergetProp(ParamsValues.getParamValue(key).intValue(), var, flag);
		}
		return "0";
	}
	
	public String controlPeergetProp(int key, ICobolVar var, boolean flag) throws IOException {
		// Properties whose value was sent are answered locally. Others are buffered as inquire
		// requests during INQUIRE and answered later, returning empty text now.
		String ret = "";
		switch (key) {
			case 120:
				if (clsentHINT != null) {
					return ScreenUtility.rightTrim(clsentHINT);
				}
				return "0";
			case 136:
				if (clsentLAYOUT_DATA != -1) {
					return "" + clsentLAYOUT_DATA;
				}
				return "0";
			case 314:
			case 475:
				if (clsentTAB_GROUP != -1) {
					return "" + clsentTAB_GROUP;
				}
				return "0";
			case 315:
			case 476:
				if (clsentTAB_GROUP_VALUE != -1) {
					return "" + clsentTAB_GROUP_VALUE;
				}
				return "0";
			case 324:
				if (clsentPLACEHOLDER != null) {
					return ScreenUtility.rightTrim(clsentPLACEHOLDER);
				}
				return "0";
			case 387:
				if (clsentSCROLL_GROUP != -1) {
					return "" + clsentSCROLL_GROUP;
				}
				return "0";
			default:
				// during an inquire the request is buffered and answered later
				if (operationTime == 4 && getParentBGW() != null) {
					inquiregetpropbuffered = true;
					putInquireOp(key, controlPeerServerId, var, (ICobolVar) lastPropLength, -1);
				}
				return ret;
		}
	}
	
	public String controlPeergetValue() throws IOException {
		return getParentBGW().controlgetValue(controlPeerServerId);
	}
	
	public String controlPeergetTitle() throws IOException {
		return getParentBGW().controlgetTitle(controlPeerServerId);
	}
	
	public float controlPeergetLine() {
		// Asks the window for the live value; an I/O error gives 0. The three methods below do the
		// same.
		try {
			return getParentBGW().controlgetLine(controlPeerServerId);
		} catch (IOException e) {
			return 0.0f;
		}
	}
	
	public float controlPeergetColumn() {
		try {
			return getParentBGW().controlgetColumn(controlPeerServerId);
		} catch (IOException e) {
			return 0.0f;
		}
	}
	
	public float controlPeergetLines() {
		try {
			return getParentBGW().controlgetLines(controlPeerServerId);
		} catch (IOException e) {
			return 0.0f;
		}
	}
	
	public float controlPeergetSizes() {
		try {
			return getParentBGW().controlgetSizes(controlPeerServerId);
		} catch (IOException e) {
			return 0.0f;
		}
	}
	
	private void controlPeersetElementAt(int[] element) {
		
		// Row first, then column.
		atY = element[0];
		atX = element[1];
	}
	
	public void controlPeersetElementAt(int row) {
		
		atY = row;
	}

	private void controlPeerdestroyControlEditor(int controlId) throws IOException {
		
		getParentWindow().controldestroyControlEditor(controlPeerServerId, controlId);
		
	}

	private DisplayWindow getActiveWindowOfControl() {
		
		// Depth-first search for the window of a display copy that can take input.
		DisplayWindow found = null;
		
		if (controlPeerType > 0 && !(this instanceof TerminalEmulation)) {
			BaseGUIControl last = getLastClone();
			if ((last != null) && last.getParentWindow() != null 
					&& last.isInputField()
					&& last.controlPeerisEnabled() && last.controlPeerisVisible()
					&& !last.isProtectedField()) {
				return last.getParentWindow();
			}
		}
		
		if (childGraphics != null) {
			synchronized (childGraphics) {

				ListIterator li = childGraphics.listIterator(0);
				while (found == null && li.hasNext()) {
					found = ((BaseGUIControl) li.next()).getActiveWindowOfControl();
				}
			}
		}

		return found;
	}

	public boolean isOnCharTerminal() {
		return false;
	}
	
	public void setAtChildParentNull() {
		if (childGraphics == null)
			return;
		// Each child becomes top level but stays in this list.
		ListIterator li = childGraphics.listIterator(0);
		while (li.hasNext()) {
			((BaseGUIControl) li.next()).setParentControl(null, null);
		}
	}
	
	public float getWidthDimensionInCell() {
		return 0.0f;
	}
	
	public boolean getBitmapStyle() {
		return bitmapStyle;
	}

    void displayStyle() {
        // Loads style masks at the front of paramCS. A style variable adds its bits, and 0 in it
        // requests a clear.
        long styleoneset_used = styleoneset; 
        if (! styleclear && styleTypeCV != null ) {
            styleoneset_used |= styleTypeCV.toint();
            if (styleTypeCV.toint() == 0) {
                styleclear = true;
            }
        }
        
        // A clear reloads every previously sent style as set or unset, and records both masks as
        // sent.
        if (styleclear) {
            styleclear = false;
            Set          styleNames = new HashSet();
            String[] stylesName =  getStyleName(sendstyleset);
            for (int i=0; i < stylesName.length; i++) {
                styleNames.add(stylesName[i]);
            }
            Iterator     it = styleNames.iterator();
            String       nameS = "";
            while (it.hasNext()) {
                nameS = (String)it.next(); 
                //check with removable map
                if (isStyleRemovible(nameS)) {
                    styleoneunset |= getStyleNumber(nameS);
                } else {
                    styleoneset |= getStyleNumber(nameS);
                }
            }

            //add  set styles to send
            if (styleoneset > 0) {
                loadStyleLongInParam
                ((short) 1077, 0, styleoneset);
            }
            //add unset styles to send
            if (styleoneunset > 0) {
                loadStyleLongInParam
                ((short) 1078, 0, styleoneunset);
            }

            //we memorize values
            sendstyleset   =  styleoneset;
            sendstyleunset = styleoneunset;
            styleoneset   &= ~styleoneunset;        //takes out values to remove
            styleoneunset = 0;
            
        } else {

            //set the styleset style
            if ((styleoneset_used >  0) &&
                ((sendstyleset   & styleoneset_used) != styleoneset_used)
               ) {
                //add some set styles to send
                loadStyleLongInParam
                ((short) 1077, 0, styleoneset_used);
                sendstyleset   =  styleoneset_used;
            }
            //set the styleUNset style
            if ((styleoneunset > 0) &&
                ((sendstyleunset & styleoneunset) != styleoneunset)
               ) {
                //add some unset styles to send
                loadStyleLongInParam
                ((short) 1078,
                ((styleoneset_used > 0) && (styleoneset_used != sendstyleset))? 1 : 0, styleoneunset);
                sendstyleunset   = styleoneunset;
            }

            //we memorize values styleunset
            styleoneset         &= ~styleoneunset;        //takes out values to remove
            styleoneunset        = 0;
        }
    }
    
    private void reinitialize(){
        // Marks the copy as not yet on the client and forgets every cached sent value, so the next
        // display loads everything.
        isInitialized           = false;
        isInitializedVisible0   = false;
        sendparenttoolbarID     =  -1;
        sendstyleset            =  0;
        sendstyleunset          =  0;
        sendfont                = -1;
        sendborder              = false;
        sendforeidx             =  -1;
        sendbackidx             =  -1; 
        sendenabled             = true; 
        sendpopupmenu           = -1;
        sendtitle               = null;
        sendpParamSize          = null;
    }
    
    public void addToParamCS(ParamVElement element) {
        if (paramCS != null) {
            synchronized (paramCS) {
                paramCS.add(element);
            }
        }
    }
    
    public void loadAndCheckDiffParamElementDISPLAY() {
        loadAndCheckDiffParamElementDISPLAY(true);
    }
    
    public void loadAndCheckDiffParamElementDISPLAY(boolean full) {
        // Folds the display-related elements of paramCS into one ParamElementDISPLAY placed at the
        // 1060 marker; with full false, an unchanged size or location is not passed in. sameall
        // stays true only when nothing but unchanged size, location, visibility and parent links
        // was present.
        ParamVElement tmpPVE = null;
        ParamVElement parentcontrol = null;
        ParamElementDISPLAY paramElementDISPLAY = new ParamElementDISPLAY();
        boolean needToSend;
        Vector elToForget = new Vector();
        Enumeration en = paramCS.elements();
        sameall = true;
        ParamVElement tmpsize = null;
        ParamVElement tmpposition = null;
        while (en.hasMoreElements()) {
            tmpPVE = (ParamVElement)en.nextElement();
            needToSend = true;
            switch (tmpPVE.getType()) {
                case 1015:
                    if (full || !samesize) {
                        paramElementDISPLAY.setSize(tmpPVE);
                    } 
                    tmpsize = tmpPVE;
                    sameall = (sameall && samesize);
                    break;
                case 1016:
                    if (full || !samelocation) {
                        paramElementDISPLAY.setLocation(tmpPVE, controlPeerType == 0);
                    }
                    tmpposition = tmpPVE;
                    sameall = (sameall && samelocation);
                    break;
                case 1020 :
                    paramElementDISPLAY.setVisible(tmpPVE);
                    sameall = (sameall && samevisible);
                    break;
                case 1045 : 
                    paramElementDISPLAY.setStyleSet(tmpPVE);
                    sameall = false;
                    break;
                case 1046 : 
                    paramElementDISPLAY.setStyleUnSet(tmpPVE);
                    sameall = false;
                    break;
                case 1012 : 
                    paramElementDISPLAY.setValue(tmpPVE);
                    sameall = false;
                    break;
                case 1059 :
                    paramElementDISPLAY.setAdd();

                    if(controlPeerType != 0) 
                        sameall = false;
                        
                    break;
                case 1006 :
                    paramElementDISPLAY.setFont(tmpPVE);
                    sameall = false;
                    break;
                case 1007 :
                    paramElementDISPLAY.setBorder(tmpPVE);
                    sameall = false;
                    break;
                case 1008 :
                    paramElementDISPLAY.setForeIdx(tmpPVE);
                    sameall = false;
                    break;
                case 1009 :
                    paramElementDISPLAY.setBackIdx(tmpPVE);
                    sameall = false;
                    break;
                case 1011 :
                    paramElementDISPLAY.setEnabled(tmpPVE);
                    sameall = false;
                    break;
                case 1050 :
                    paramElementDISPLAY.setParentControl(tmpPVE);
                    sameall = (sameall && true);
                    break;
                case 1060 :
                    // the display element is inserted at this element's position
                    parentcontrol = tmpPVE;
                    needToSend = false;
                    break;
                case 1014 :
                    paramElementDISPLAY.setInitialize();
                    sameall = false;
                    break;
                case 1077: 
                    paramElementDISPLAY.setStyleSet(tmpPVE);
                    sameall = false;
                    break;
                case 1078 : 
                    paramElementDISPLAY.setStyleUnSet(tmpPVE);
                    sameall = false;
                    break;
                default:
                    needToSend = false;
                    sameall = false;
            }
            if (needToSend) {
                elToForget.add(tmpPVE);
            }
        }
        
        int first = -1;
        // A control without a widget, or with a single element, folds nothing; its location
        // element is only flagged. The marker is removed in every case.
        if (controlPeerType != 0 && (first = paramCS.indexOf(parentcontrol)) >= 0 && elToForget.size() > 1) {
            Enumeration elToForgetEn = elToForget.elements();
            while (elToForgetEn.hasMoreElements()) {
                tmpPVE = (ParamVElement)elToForgetEn.nextElement();
                paramCS.remove(tmpPVE);  
            }
            first = paramCS.indexOf(parentcontrol);
            paramCS.insertElementAt(paramElementDISPLAY,first);
        } else if (tmpposition != null) {
            tmpposition.setRWType(true);
        }
        if (parentcontrol != null ) {
            paramCS.remove(parentcontrol);
        }
        // With full false, unchanged size and location elements are dropped as well.
        if (! full) {
            if (samelocation && tmpposition != null) {
                paramCS.remove(tmpposition);
            }
            if (samesize && tmpsize != null) {
                paramCS.remove(tmpsize);
            }
        }
        
    }
    

    /*
     * True if there are child controls with TE parameter 
     */
    public boolean getContainsChildTE() {
        return  containsTE;
    }
    // marks this control and its ancestors up to the first one containing controls
    protected void setContainsChildTE(boolean parms) {
        containsTE = true;
        for (BaseGUIControl type = parentControl; 
             type != null &&
             ! type.getContainsChildCTRL(); 
             type = type.parentControl) {
            type.setContainsChildTE(parms);              
        }
    }


    /*
     * True if there are child controls with TES parameter 
     */
    public boolean getContainsChildTES() {
        return  containsTES;
    }
    // marks this control and all its ancestors
    protected void setContainsChildTES(boolean parms) {
        containsTES = true;
        for (BaseGUIControl type = parentControl; 
             type != null;
             type = type.parentControl) {
            type.setContainsChildTES(parms);              
        }
    }

    /*
     * True if there are child controls with CLR or CTRL parameter 
     */
    @Override
    public boolean getContainsChildCTRL() {
        return  containsCTRL || 
                (!isTerminalEmulation() && getComponentType() > 0);
    }
    // marks this control and its ancestors up to the first one containing controls
    protected void setContainsChildCTRL(boolean parms) {
        containsCTRL = true;
        for (BaseGUIControl type = parentControl; 
             type != null && 
             ! type.getContainsChildCTRL(); 
             type = type.parentControl) {
            type.setContainsChildCTRL(parms);              
        }
    }

    /*
     * True if there are child controls with JB parameter 
     */
    public boolean getContainsChildJB() {
        return  containsJB;
    }
    // marks this control and its ancestors up to the first one already marked
    protected void setContainsChildJB(boolean parms) {
        containsJB = true;
        for (BaseGUIControl type = parentControl; 
             type != null && 
             ! type.getContainsChildJB(); 
             type = type.parentControl) {
            type.setContainsChildJB(parms);              
        }
    }

    public void printvalue(String lab) {}


    public boolean isDifferPrecDispl() {
        // True when anything differs from the previous display, or when properties force a load.
        boolean ret = false;
        if (! (samesize && samelocation && sameall && samevisible && 
               !propmustbeload)) {
            return true;
        }
        return ret;
    }

    protected BaseGUIControl getFirstDifferPrecDispl() {
        BaseGUIControl ret = null;
        if (isDifferPrecDispl()) {
            return this;
        }
        if (childGraphics != null) {
            synchronized (childGraphics) {
                ListIterator iterator= childGraphics.listIterator(0);
                while ((ret == null) && (iterator.hasNext())) {
                    ret = ((BaseGUIControl)iterator.next()).getFirstDifferPrecDispl();
                }
            }
        }
        return ret;
    }

    public void sendElementAt() {
        // Sends the coordinates directly through the window, then clears them.
        try {
            if ((atY != null) && (atX != null)) {
                int[] pos = new int[2];
                pos[0] = atY.intValue();
                pos[1] = atX.intValue();
                getParentBGW().controlsetElementAt(controlPeerServerId, pos);
            } else if (atY != null) {
                getParentBGW().controlsetElementAt(controlPeerServerId, atY
                        .intValue());
            }
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
        }
        atX = null;
        atY = null;
    }

    public void loadElementAt() {
        // Queues the coordinates as 1064 (row and column) or 1065 (row only), then clears them.
        if (paramCS == null) {
            paramCS = new ParamVector(VelteraSystem.isAS());
        }
        
        if ((atY != null) && (atX != null)) {
            paramCS.add(new ParamElementIntInt((short) 1064,
                    atY.intValue(), atX.intValue()));
        } else if (atY != null) {
            paramCS.add(new ParamElementInt((short) 1065,
                    atY.intValue()));
        }
        atX = null;
        atY = null;
    }
    
    public void initializeAtRun() {
        initializeAtRun(true);
    }

    public void initializeAtRun(boolean sendToWindow) {

        // Creates the widget at run time, once, and only when the window exists. The control is
        // displayed through the window, or loaded with its differences folded and, when something
        // differs, held as invisible-state elements. A 3000 element closes the batch, which is
        // sent now or queued.
        if (isInitialized) {
            // control already present
            return;
        }
        DisplayWindow diWi = (DisplayWindow) getParentBGW();
        if (diWi == null || diWi.isDestroyed()) {
            // parent window absent
            return;
        }
        ParamVector paramCS = diWi.getParamCSWindow();

        setOperationTime(2);
        diWi.setCurrentLC(this, paramCS);
        if (sendToWindow) {
            diWi.addAndDisplayControl(this, paramCS, true, false, true, null);  
        } else {
            display(paramCS,false,false,true);
            loadAndCheckDiffParamElementDISPLAY(false);
            if (isDifferPrecDispl()) {
                saveDiffer();
            }
        }
        paramCS.add(new ParamElementBoolean((short) 3000, true));
        if (sendToWindow) {
            diWi.sendParams(paramCS);
        } else if (statusEnv != null) {
            statusEnv.enqueueParams(diWi);
        }
    }
    
    protected boolean checkIfPropMustBeLoad(Object tmp) {
        return false;
    }
    
    public boolean mustBeLoad() {
        // Must be loaded when it is terminal emulation, visible, or forced by a property, or when
        // add/sub amounts do not cancel out; LINE PLUS 2 with MINUS 2 cancel.
        float lines = getAddLines() - getSubLines();
        float columns = getAddColumn() - getSubColumn();
        return (isTerminalEmulation() ||
                isVisible() ||
                propmustbeload ||
                lines != 0 || 
                columns != 0
               );
    }
    
    private void debugsendname(DisplayWindow diWi,int dim,
            BaseGUIControl von)
    {
        // With native names on, sends the control name as 1033, prefixed by the program name in
        // debug mode.
        if (statusEnv != null && statusEnv.getNativeName())
        {
            String debugname = "";
            if (statusEnv.getDebugNativeName())
            {
                debugname = statusEnv.getProgName()+" "+von.name;
            } else {
                debugname = von.name;
            }
            if (diWi != null) {
                ParamVector paramCS = diWi.getParamCSWindow();
                paramCS.addElement(new ParamElementIntString((short) 1033,dim, debugname));
            }
        }
    }

    final ICobolVar getTitleCV() {
        return titleCV != null ? titleCV.ieval() : null;
    }
    final ICobolVar getFontCV() {
        return fontCV != null ? fontCV.ieval() : null;
    }
    final boolean hasUsing() {
        return hasTo() && hasFrom();
    }

    final boolean hasFrom() {
        return cobolComponentO != null;
    }
    final boolean hasTo() {
        return cobolComponentI != null;
    }
    final boolean hasPicture() {
        return cobolComponentPicture != null;
    }
    final ICobolVar getCobolComponentI() {
        return cobolComponentI != null ? cobolComponentI.ieval() : null;
    }
    final ICobolVar getCobolComponentO() {
        return cobolComponentO != null ? cobolComponentO.ieval() : null;
    }  
     public void saveDiffer() {
         // Moves every element except 1061 and 1016 into paramCSvisible0, leaving the location in
         // paramCS.
         if (paramCS != null) {
             if (paramCSvisible0 == null) {
                 paramCSvisible0 = new ParamVector(VelteraSystem.isAS());
             }
             Enumeration en = null;
             ParamVElement tmpPVE = null;
             en = paramCS.elements();
             Vector toRemove = new Vector();
             while (en.hasMoreElements()) {
                 tmpPVE = (ParamVElement)en.nextElement();
                 if (tmpPVE.getType() != 1061 && tmpPVE.getType() != 1016) {
                     paramCSvisible0.add(tmpPVE);
                     toRemove.add(tmpPVE);
                 }
             }
             if (toRemove.size() > 0) {
                 for (int i=0; i < toRemove.size(); i++) {
                     paramCS.remove(toRemove.elementAt(i));
                 }
             }
         }
     }
     public boolean isDestroyed() {
         return destroyed;
     }
     public boolean isTemporary() {
         return temporary;
     }
     public BaseGUIControl getHandleControl() {
         // Resolves the handle variable to its control and returns that control's last copy, or
         // null.
         BaseGUIControl control = null;
         UserHandles userHandles = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
         if (userHandles != null) {
             if (handle != null) {
                 int controlHandle = handle.toint();
                 if (UserHandles.getId(controlHandle) instanceof BaseGUIControl) {
                     BaseGUIControl bgc = (BaseGUIControl)UserHandles.getId(controlHandle);
                     if (bgc != null) {
                         control = bgc.getLastClone();
                     }
                 }
             }
         }
         return control;
     }
     public void checkDestroyed(CobolRecordAccept accept) {
         // A destroyed temporary control redirects the record to its current copy, reached through
         // its handle.
         if (destroyed && 
             temporary &&
             haveHandle()) {
             BaseGUIControl control = getHandleControl();
             if (control != null) {
                 accept.setControl(control);
                 if (accept.getAcceptBGC() == this) {
                     accept.setAcceptBGC(control);
                 }
             }
         }
     }

     public boolean isInitializedNotVisible() {
         return isInitializedVisible0;
     }
     public boolean isInitialized() {
        return (isInitialized || isInitializedVisible0);
     }
     public String eventToException( CobolRecordAccept record_accept) {
         // Clicks on an accepting or self-acting control with an exception value look up the
         // hot-key program for that value.
         String          hotkeyProgram   = null;
         if ((record_accept.getEventType() == 17 ||
              record_accept.getEventType() == 18)  &&
             (
               getActiveAccept() ||
               isSelfAct()
             ) &&
              (getExceptionValue() > 0)
            ) {
                  hotkeyProgram   = 
                     CobolGUIEnvironment.getHotKeyProgram(statusEnv, getExceptionValue());
         }
         return hotkeyProgram;
     }

     public boolean isScreenSectionVar() {
        return true;
     }
     
    private void resetUpdatedAttributes() {
        atlineupdated = -1;
        atcolumnupdated = -1;
        sizesupdated = -1;
        linesupdated = -1;
        titleupdated = null;
    }
    public String getValueSent() {
        return valueout == null ? valueoutvisible0 : valueout; 
    }
    private BaseGUIControl scrollgroupcontrol;
    

    public synchronized void release() {
        // acquire returns at once for the holding thread but does not count, so one release frees
        // the lock; release wakes waiting threads.
        if (!free)
            notifyAll();
        free = true;
    }

    public synchronized void acquire() throws InterruptedException {
        if (!free && freeth != null && freeth.equals(Thread.currentThread()))
            return;
        while (!free)
            wait();
        free = false;
        freeth = Thread.currentThread();
    }

    
    protected void remStyleset(int val){
        if ((sendstyleset > 0) &&
                ((sendstyleset   & val) == val)
        ) {
            styleoneset &= ~(val);
        }
    }

    
    public boolean hasRefreshDisplayedValue() {
        // Type 2 passes the secure test and then falls through to the table test. The result is
        // true when there is a picture, or a numeric, numeric-edited or alphanumeric-edited TO
        // variable.
        boolean ret = false;
        switch (controlPeerType) {
            case 2:
                if (((CobolGUIEntryField)this).isSecure()) {
                    return ret;
                }
            case 1:
            case 3:
            case 19:
                if (multipleI) {
                    return ret;
                }
                break;
            case 8:
                if (((CobolGUIComboBox)this).isDropList()) {
                    return ret;
                }
                break;
            default:
                return ret;
        }
        if (getCobolComponentPicture() != null) {
            ret = true;
        } else {
            if (cobolComponentI != null && 
                (
                 cobolComponentI.ieval() instanceof INumericVar ||
                 cobolComponentI instanceof IPicAlphaEdit ||
                 cobolComponentI.ieval() instanceof IPicNumEdit
                    
                 
                )) {
                ret = true;
            }
        }
        return ret;
    } 
    
    public void putControlInfo(){
        // Loads the info bits only for enabled input widgets, and only when they changed.
        if (isInputField() && 
            isValidRemoteControl() &&
            controlPeerisEnabled()                   // is enabled ???
           )  
        {
            int controlInfo = getControlInfo();
            if (controlInfo > 0) {
                if (paramCS != null) {
                    if (clsentINFO != controlInfo) {
                        clsentINFO = controlInfo;
                        paramCS.addElement
                                (new ParamElementInt((short) 1067,
                                        controlInfo));
                    }
                }
            }
        }
    }
    
    protected int getControlInfo() {
        // bit flags telling which procedures and options apply to this control
        int controlInfo = 0;

        // procedures are flagged only when they differ from the parent's
        if ( (eventProc != null) &&
             (parentControl == null || parentControl.getEventProc() == null ||
             	    	parentControl.getEventProc().getStart() != eventProc.getStart() ||
             	    	parentControl.getEventProc().getEnd() != eventProc.getEnd()) ) 
        {
            controlInfo |= 1;
        }
        if (( exceptionProc != null) && 
             (parentControl == null || 
                	parentControl.getExceptionProc() == null ||
                	parentControl.getExceptionProc().getStart() != exceptionProc.getStart() ||
                	parentControl.getExceptionProc().getEnd() != exceptionProc.getEnd()) ) 
        {
            controlInfo |= 2;
        }
        if ( (beforeProc != null) && 
             (parentControl == null || 
         			parentControl.getBeforeProc() == null ||
         			parentControl.getBeforeProc().getStart() != beforeProc.getStart() ||
         			parentControl.getBeforeProc().getEnd() != beforeProc.getEnd()) ) 
        {
            controlInfo |= 4;
        }
        if ( (afterProc != null) && 
             (parentControl == null || 
                    parentControl.getAfterProc() == null || 
                    parentControl.getAfterProc().getStart() != afterProc.getStart() ||
                    parentControl.getAfterProc().getEnd() != afterProc.getEnd())) {
            controlInfo |= 8;
        }
        
        if (getExceptionValue() > 0) {
            controlInfo |= 16;
        }

        if (getTerminationValue() > 0) {
            controlInfo |= 32;
        }


        if (hasRefreshDisplayedValue()) {
            controlInfo |= 0x80;
        }
        
        if (hasClickOverrideFocusChange()) {
            controlInfo |= 0x2000;
        }
        
        if (compilerOptionCR) {
            controlInfo |= 0x3000;
        }
        
        return controlInfo;
    }

    public void getIsProtectedWithColorValue(Vector listProtectedControl) {
        // Collects the enabled, visible, protected input widgets of the subtree.
        if (controlPeerType > 0 || childGraphics == null || childGraphics.size() == 0) {
            if ( isInputField() && 
                 isValidRemoteControl() && 
                 controlPeerisEnabled()  &&
                 controlPeerisVisible()  &&
                 isProtectedField()) {
            	listProtectedControl.add(this);
            }
        } else if (childGraphics != null) {
            synchronized (childGraphics) {
            ListIterator iterator= childGraphics.listIterator(0);
            while (iterator != null && iterator.hasNext()) {
                ((BaseGUIControl)iterator.next()).getIsProtectedWithColorValue(listProtectedControl);
                }
            }
        }
    }

	private String[] removeEol(String str) {
		// Splits on line ends and keeps empty lines: A, two line ends, B gives [A, , B], and a
		// leading line end gives an empty first item. A trailing line end adds nothing.
		String[] newstr = null;
		String eol = System.getProperty("line.separator", "\n");
		if(!eol.equals("\n")) {
			str = ScreenUtility.strreplaceAll(str, eol, "\n");
		}
		StringTokenizer st = new StringTokenizer(str, "\n", true);
		Vector v = new Vector();
		int i = 0;
		while(st.hasMoreTokens()) {
			String s = st.nextToken();
			if(!s.equals("\n")) {
				v.addElement(s);
			} else {
				if(i == 0) {
					v.addElement("");
				}
				while(st.hasMoreTokens()) {
					String sn = st.nextToken();
					if(!sn.equals("\n")) {
						v.addElement(sn);
						break;
					} else {
						v.addElement("");
					}
				}
			}
			i++;
		}
		if(v.size() > 0) { 
			newstr = new String[v.size()];
			v.toArray(newstr);
		}
		return newstr;
	}

	private void moveToCobolVarSimple(String str, CobValue v, ICobolVar var) {
		// Nothing is stored when v is null.
		if(v != null) {
			MyString c = convertValue(str, v);
			if (c.numeric) {
				var.set(CobolNum.get(c.data, var.isDecimalPointComma()));
			} else {
				var.set(c.data);
			}	
		}
	}

	/** 
	 * Restores the saved COBOL component variable, if any.
	 */
	public void restoreCobolComponentI() {
		if(saveCCI != null) {  // se id ho una var ALFA che è quella che restituisco
			cobolComponentI = saveCCI;
		}
	}

	private void erasePrecPropFromVisible0(int pt) {
		// Removes every held element of the given type.
		if(paramCSvisible0prop != null && paramCSvisible0prop.size() > 0) {
			ParamVElement ele = null, ele1 = null;
			Vector vec = new Vector();
			for(Enumeration e = paramCSvisible0prop.elements(); e.hasMoreElements(); ) {
				ele = (ParamVElement)e.nextElement();
				if(ele != null && ele.getType() == pt) {
					vec.add(ele);
				}
			}
			if(vec.size() > 0) {
				for(Enumeration e1 = vec.elements(); e1.hasMoreElements(); ) {
					ele1 = (ParamVElement)e1.nextElement();
					paramCSvisible0prop.remove(ele1);
				}
				vec.removeAllElements();
			}
		}
	}
	
	private void erasePrecPropSFromVisible0(int pt) {
		// Removes the first held string property with the given key.
		if(paramCSvisible0prop != null && paramCSvisible0prop.size() > 0) {
			ParamVElement ele = null;
			for(Enumeration e = paramCSvisible0prop.elements(); e.hasMoreElements(); ) {
				ele = (ParamVElement)e.nextElement();
				if(ele != null) {
					if(ele.getType() == 1056 && ((ParamElementPropString)ele).getKey() == pt) {
						break;
					}
				}
				ele = null;
			}
			if(ele != null) {
				paramCSvisible0prop.remove(ele);
			}
		}
	}

	public void skipNextClicked() {};
	public boolean hasNextInGroupNV() {return false;};

	public String getPropNV(int pt) {
		String val = "0";
		try {
			val = controlPeergetProp(pt, null, false);
		} catch(IOException e) {};
		return val;
	}

	public String getValueNV() {
		return getValue();
	}

	public int getX() {
		return x;
	}
	public void setX(int xvalue) {
		x = xvalue;
	}
	public int getY() {
		return y;
	}
	public void setY(int yvalue) {
		y = yvalue;
	}
	public void setDistance(int xvalue, int yvalue) {
		distance  = xvalue;
		distanceY = yvalue;
	}
	public int getDistance() {
		return distance;
	}
	public int getDistanceY() {
		return distanceY;
	}

	public void setWidth(int xvalue) {
		// empty
	}

	public BaseGUIControl getLevel01() {
		// Climbs to the topmost ancestor.
		BaseGUIControl ctrl = this;
		while(ctrl.getParentControl() != null) {
			ctrl = ctrl.getParentControl();
		}
		return ctrl;
	}

	protected int getBitmapAttributeValue() {
		return 0;
	}

	public boolean isExcludeEventMSG_VALIDATE() {
		// With exclusion flag 1, the event is excluded when it is listed. With 0, it is excluded
		// when an event list exists without it. Without a flag, the environment decides.
		boolean exluded = false;
		if(excludeeventlist == 1) {
			exluded = eventlistcontainsMSG_VALIDATE;
		} else if(excludeeventlist == 0) {
			if(haveeventlist) {
				exluded = !eventlistcontainsMSG_VALIDATE;
			} else {
				exluded = false;
			}
		} else {
			exluded = statusEnv.isExcludeEventMSG_VALIDATE();
		}
		return exluded;
	}

	public void addToWinOrControl(BaseGUIControl bgc) {
		// Attaches to a live container by id (1068) and registers as its child; otherwise loads a
		// plain 1059 element.
		if(bgc != null && !bgc.isDestroyed() && bgc.isValidRemoteControl()) {
			addToParamCS(new ParamElementInt((short)1068, bgc.getControlPeerServerId()));
			bgc.addChild(this);
		} else {
			addToParamCS(new ParamVElement((short)1059));
		}
	}

	public ParamVector getParamCS() {
		return paramCS;
	}

	public void setParentUponCtrl(BaseGUIControl bg) {
		parentUponCtrl = bg;
	}

	public BaseGUIControl getParentUponCtrl() {
		return parentUponCtrl;
	}
	
	public BaseGUIControl setProp(String key, BaseGUIControl value) {
		// Keeps the group control and stores a zero literal under the property, so the property is
		// replayed and the group lookup runs when it is sent.
		if(key.equalsIgnoreCase("TAB-GROUP") || key.equalsIgnoreCase("SPLIT-GROUP")) {
			tabgroupcontrol = value;
			tabgroup = Factory.getNumLiteral(0L, 0, 0, false);
			setProp(key, tabgroup); // per gaverne traccia al momento del return-data-val
		} else if(key.equalsIgnoreCase("SCROLL-GROUP")) {
			scrollgroupcontrol = value;
			scrollgroup = Factory.getNumLiteral(0L, 0, 0, false);
			setProp(key, scrollgroup); // per gaverne traccia al momento del return-data-val
		}
		return this;
	}

	public boolean hasTabProperty() {
		return (tabgroup != null || tabgroupcontrol != null) && tabgroupvalueCV != null;
	}

	public boolean hasScrollProperty() {
		return (scrollgroup != null || scrollgroupcontrol != null);
	}

	public BaseGUIControl getTabGroup() {
		// Returns the last copy of the group control, or of the tab found through the handle
		// variable; null when there is none or it is not a tab.
		BaseGUIControl ctrl = null;
		if(tabgroupcontrol != null) {
			ctrl = tabgroupcontrol.getLastClone();
		} else if(tabgroup != null) {
			ICobolVar var = tabgroup.ieval();
			Object oid = null;
			if(var instanceof IObjectVar) {
				oid = ((IObjectVar) var).getOId();
			} else if(var instanceof INumericVar) {
				UserHandles h = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
				if(h != null) {
					oid = UserHandles.getId(var.toint());
				}
			}
			if(oid != null && oid instanceof CobolGUITab) {
				ctrl = ((CobolGUITab) oid).getLastClone();
			}
		}
		return ctrl;
	}

	public BaseGUIControl getScrollGroup() {
		BaseGUIControl ctrl = null;
		if(scrollgroupcontrol != null) {
			ctrl = scrollgroupcontrol.getLastClone();
		} else if(scrollgroup != null) {
			ICobolVar var = scrollgroup.ieval();
			Object oid = null;
			if(var instanceof IObjectVar) {
				oid = ((IObjectVar) var).getOId();
			} else if(var instanceof INumericVar) {
				UserHandles h = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
				if(h != null) {
					oid = UserHandles.getId(var.toint());
				}
			}
			if(oid != null && oid instanceof CobolGUIScrollPane) {
				ctrl = ((CobolGUIScrollPane) oid).getLastClone();
			}
		}
		return ctrl;
	}

	private int getTabGroupValue() {
		int tabvalue = -1;
		if(tabgroupvalueCV != null) {
			tabvalue = tabgroupvalueCV.toint();
		}
		return tabvalue;
	}

	public BaseGUIControl loadScrollPaneProperty(ParamVector pcs) {
		// Adds an empty vector addressed to the scroll pane's id.
		BaseGUIControl sgp = null;
		if((sgp = getScrollGroup()) != null) {
			sendScrollPaneProperty(pcs, sgp.getControlPeerServerId());
		}
		return sgp;
	}

	public void sendScrollPaneProperty(ParamVector pcs, int scrollgroupid) {
		ParamVector subpcs = new ParamVector(VelteraSystem.isAS());
		pcs.addElement(new ParamElementVector((short)1026, scrollgroupid, subpcs));
		return;
	}

	public BaseGUIControl resetScrollProperty(ParamVector pcs) {
		BaseGUIControl sgp = null;
		if((sgp = getScrollGroup()) != null) {
			sendScrollPaneProperty(pcs, sgp.getControlPeerServerId());
		}
		return sgp;
	}

	public BaseGUIControl loadTabProperty(ParamVector pcs) {
		BaseGUIControl tb = null;
		if((tb = getTabGroup()) != null) {
			sendTabProperty(pcs, tb.getControlPeerServerId(), getTabGroupValue());
		}
		return tb;
	}

	public void sendTabProperty(ParamVector pcs, int tabcontrolid, int tabvalue) {
		// Vector for the tab control holding the page number as 1065; resetTabProperty sends page
		// 0.
		ParamVector subpcs = new ParamVector(VelteraSystem.isAS());
		subpcs.add(new ParamElementInt((short)1065, tabvalue));
		pcs.addElement(new ParamElementVector((short)1026, tabcontrolid, subpcs));
	}

	public BaseGUIControl resetTabProperty(ParamVector pcs) {
		BaseGUIControl tb = null;
		if((tb = getTabGroup()) != null) {
			sendTabProperty(pcs, tb.getControlPeerServerId(), 0);
		}
		return tb;
	}
	
	public void setContainerControl(BaseGUIControl bgc) {
		containerControl = bgc;
	}
	public BaseGUIControl getContainerControl() {
		return containerControl;
	}

	protected void deleteFromContainerChilds(BaseGUIControl bgc) {
		if(containerChilds != null && containerChilds.contains(bgc)) {
			synchronized(containerChilds) {
				containerChilds.remove(bgc);
			}
		}
	}
	
	public void addChild(BaseGUIControl child) {
		if(containerChilds == null) {
			containerChilds = new Vector();
		}
		synchronized(containerChilds) {
			if(!containerChilds.contains(child)) {
				containerChilds.add(child);
			}
		}
		child.setContainerControl(this);
	}

	public void destroyContainerChilds(Vector syncedHandles) {
		// Also destroys the children of the last copy, each through its clone source when it has
		// one.
		if(!isclone && lastClone != null) lastClone.destroyContainerChilds(syncedHandles);
		if(containerChilds != null) {
			BaseGUIControl[] arr = new BaseGUIControl[containerChilds.size()];
			containerChilds.toArray(arr);
			for(int i = 0; i < arr.length; i++) {
				statusEnv.destroy(arr[i].getCloneSource() != null ? 
						arr[i].getCloneSource() : arr[i], syncedHandles);
			}
			containerChilds.removeAllElements();
		}
	}

	public void setTabindex(int idx) {
		tabindex = idx;
	}
	
	public int getTabIndex() {
		return tabindex;
	}

	public int getAtY() {
		return (atY != null) ? atY.intValue() : -1;
	}

	public void setAtY(int i) {
		atY = i;
	}

	public void setInquireValue(int pt, String str, byte[] b, int searchX, int searchY, int unused) {
		// Answers buffered inquire requests for parameter pt. The first request whose coordinates
		// match, or match on one axis when the other is -1, receives the value converted for that
		// parameter. The answered request is removed, and the key is removed once its list is
		// empty.
		if(controlInquireBuffer != null && controlInquireBuffer.getPropListNames().size() != 0) {
			synchronized(controlInquireBuffer) {
				LinkedList l = null;
				if((l = controlInquireBuffer.getPropListValues(pt)) == null || l.size() == 0) {
					return;
				}
				ListIterator li = l.listIterator(0);
				boolean goahead = false;
				if(li != null) {
					while(goahead == false && li.hasNext()) {
						Object[] ov = (Object[])li.next();
						int sX = ((Integer)ov[3]).intValue();
						int sY = ((Integer)ov[4]).intValue();
						if(sX == searchX && sY == searchY) {
							goahead = true;
						} else if(searchY == -1 && searchX != -1 && sX == searchX) {
							goahead = true;
						} else if(searchX == -1 && searchY != -1 && sY == searchY) {
								goahead = true;
						}	
						if(goahead == true) {
							ICobolVar pvar1 = (ICobolVar)ov[0];
							ICobolVar pvar2 = (ICobolVar)ov[1];
							int isnumeric = ((Integer)ov[2]).intValue();
							if(pvar1 != null) {
								switch(pt) {
								case 1010:
									if(str != null) {
										pvar1.ieval().set(str);
									}
									break;
								case 1012:
									if(str == null) {
										strValue = "";
									} else {
										strValue = str;
									}
									setVarGetValue(str, pvar1, isnumeric, pvar2);
									break;
								case 1071:
									float v;
									if(parentSubwindow != null && parentSubwindow.getAtColumn() > 0) {
										v = parentSubwindow.getAtColumn() - 1;
									} else {
										v = 0;
									}
									// Client column 15 inside a subwindow at column 10 gives 15 -
									// 9 = 6.
									pvar1.ieval().set(Float.parseFloat(str) - v);
									break;
								case 1072:
									if(parentSubwindow != null && parentSubwindow.getAtLine() > 0) {
										v = parentSubwindow.getAtLine() - 1;
									} else {
										v = 0;
									}
									pvar1.ieval().set(Float.parseFloat(str) - v);
									break;
								case 1073:
								case 1074:
									pvar1.ieval().set(Float.parseFloat(str));
									break;
								default:
									setVarGetProp(str, b, pvar1, pt, isnumeric == 1, pvar2);
								}
								li.remove();
							}
						}
					}
				}
				if(l.size() == 0) {
					controlInquireBuffer.remove(pt);
				}
			}
		}
	}
	
	private void putInquireOp(int pt, int ith, ICobolVar pvar1) {
		putInquireOp(pt, ith, pvar1, null, -1);
	}

	private void putInquireOp(int pt, int ith, ICobolVar pvar1, ICobolVar pvar2, int isnumeric) {
		// Buffers the target with the pending length target, the numeric flag, the coordinates and
		// the thread. It then queues a 1070 request carrying the LENGTH as a number, or -1 when
		// absent or not a number; the LENGTH operand is used up.
		if(controlInquireBuffer == null) {
			controlInquireBuffer = new PropElementList();
		}
		synchronized(controlInquireBuffer) {
			Object[] ox = new Object[6];
			int i = 0;
			ox[i++] = pvar1;
			ox[i++] = (pvar2 != null) ? pvar2 : lastPropLength;
			ox[i++] = isnumeric;
			ox[i++] = (atX != null) ? atX : Integer.valueOf(-1);
			ox[i++] = (atY != null) ? atY : Integer.valueOf(-1);
			ox[i++] = Thread.currentThread();
			controlInquireBuffer.add(Integer.valueOf(pt), ox);
		}
		short length = -1;
		if(lastPropLength != null) {
			try {
				length = (short)Integer.parseInt(lastPropLength.toString());
			} catch(NumberFormatException e) {
			}
		}
		lastPropLength = null;
		getParentBGW().putInquireData(new ParamElementInquire((short)1070, pt, ith, 
				(atX != null) ? atX.intValue() : -1,	  
				(atY != null) ? atY.intValue() : -1,
				length), true);
	}

	public String getParentUponCtrlValue() {return "";}

	public void setLastClone(BaseGUIControl bgc) {
		lastClone = bgc;
	}

	public void setIsClone(boolean b) {
		isclone = b;
	}
	public boolean isDynamicControl() {
		return isdynamiccontrol;
	}

	public void setDynamicControl(boolean b) {
		isdynamiccontrol = b;
	}

	public void setTabValues(BaseGUIControl bgc) {
		this.tabgroupvalueCV = bgc.tabgroupvalueCV;
		this.tabgroup = bgc.tabgroup;
		this.tabgroupcontrol = bgc.tabgroupcontrol;
	}

	public void setScrollValues(BaseGUIControl bgc) {
		this.scrollgroup = bgc.scrollgroup;
		this.scrollgroupcontrol = bgc.scrollgroupcontrol;
	}
	public BaseGUIControl setRmCompatibility(boolean b) {
		// Has an effect only on terminal emulation controls.
		if(isTerminalEmulation()) {
			rmcompatibility = b;
		}
		return this;
	}
	
	public boolean isScreenEditTerminalEmulation() {
		return isTerminalEmulation() || (this instanceof CobolGUITerminalAcceptScreen);
	}
	
	public BaseGUIControl addComponentToSpecificContainer(
			BaseGUIControl bgc, ParamVector pcs) {
		return this;
	}
	public BaseGUIControl setOptionCR(boolean b) {
		return this;
	}

	public boolean initializeparams() {
		// Starts a new parameter vector before the widget exists; returns false for controls
		// without a valid widget.
		if(controlPeerType != 0 && isValidRemoteControl()) {
			if(!isInitialized) {
				loadparams = true;
				paramCS	= new ParamVector(VelteraSystem.isAS());
			}
			return true;
		} 
		return false;
	}
	public boolean hasClickOverrideFocusChange() {
		return false;
	}
	private CobValue getTabGroupCV() {
		return tabgroup;
	}
	
	public void createTabValues(BaseGUIControl bgc) {
		// For a page with a positive row, makes this control and its descendants members of that
		// tab page, unless a group control is already set.
		if(bgc.getAtY() > 0 && tabgroupcontrol == null) {	
			setProp("TAB-GROUP", bgc.getCloneSource());
			tabgroupvalueCV = Factory.getNumLiteral(bgc.getAtY(), 5, 0, false);
			setProp("TAB-GROUP-VALUE", tabgroupvalueCV);
			tabgroup = Factory.getNumLiteral(bgc.getAtY(), 5, 0, false);
			if(childGraphics != null && childGraphics.size() > 0) {
				ListIterator li = childGraphics.listIterator(0);
				while(li.hasNext()) {
					BaseGUIControl bgcl = (BaseGUIControl)li.next();
					bgcl.createTabValues(bgc);
				}
			}
		}
	}
	
	public void removeTabValues() {
		tabgroupvalueCV = null;
		tabgroup = null;
		tabgroupcontrol = null;
		if(childGraphics != null && childGraphics.size() > 0) {
			ListIterator li = childGraphics.listIterator(0);
			while(li.hasNext()) {
				BaseGUIControl bgcl = (BaseGUIControl)li.next();
				bgcl.removeTabValues();
			}
		}
	}

	public boolean haveSameGroupValue(String tabgroupV_CV, int maxLen) {
		// Compares property 104 with the given number; both must be numeric text.
		return Integer.parseInt(getPropNV(104)) == Integer.parseInt(tabgroupV_CV); 
	}

	public boolean isOkForInput() {
		return isInputField() && controlPeerisEnabled() && controlPeerisVisible() && !isProtectedField(); 
	}
	
	public void setSearchPanelSetting(short mask, boolean b) {
		// Works on the last copy when there is one; I/O errors become runtime exceptions.
		try {
			BaseGUIControl lastctrl = getLastClone();
			if(lastctrl == null) {
				lastctrl = this;
			}
			BaseGUIWindow pbgw = lastctrl.getParentBGW();
			if(pbgw != null) {
				pbgw.setSearchPanelSetting(lastctrl.controlPeerServerId, mask, b);
			}
		} catch(IOException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	public boolean[] getSearchPanelSettings() {
		try {
			BaseGUIControl lastctrl = getLastClone();
			if(lastctrl == null) {
				lastctrl = this;
			}
			BaseGUIWindow pbgw = lastctrl.getParentBGW();
			return (pbgw == null) ? null : pbgw.getSearchPanelSettings(lastctrl.controlPeerServerId);
		} catch(IOException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	public void changePropertyValues(int property, int[] values) {}
}
