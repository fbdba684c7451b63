package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamElementVectorTD;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Functions;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.io.IOException;
import java.util.ListIterator;
import java.util.Vector;

public abstract class BaseGUIControl implements Constants, ControlTypeNumbers, Navigable, Handle, RuntimeErrorsNumbers, java.lang.Cloneable{

	//  guiservers
	protected int controlPeerServerId;
	protected int controlPeerServerIdTerminalDisplay;
	protected int controlPeerServerIdHG;
	int controlPeerType;
	protected int operationTime;
    //
    private boolean isclone;
    private BaseGUIControl lastClone;
    private BaseGUIControl bgcCloneSource;
    //
	Object lastPropLength;
	//
	BaseGUIControl parentControl;
	private BaseGUIControl parentControlOrig;
	private int indexInParentControl;
	private Object previousBGC;
	LocLinkedList childGraphics;
	//
	DisplayWindow parentWindow;
	private DisplayToolBar parentToolBar;

	private int index = -1;


	private boolean changeAtLine = true;
	private boolean changeAtColumn = true;
	
	private String customData;
	
	protected ProcedureObject eventProc;
	private ProcedureObject afterProc;
	private ProcedureObject beforeProc;
	private ProcedureObject exceptionProc;
	
	private boolean noTab;
	protected CobValue cobolComponentPicture;
	
	String name;

	private Vector vectOffsetLine;
	private int indexInVectOffsetLine = -1;
	private Vector vectOffsetCol;
	private int indexInVectOffsetCol = -1;
	
	protected boolean isInitialized;
	
	
	// compose paramCS
	protected boolean isInitializedVisible0;
	protected boolean loadparams;
	protected ParamVector paramCS;
	protected boolean visibleValue;
	// SIZING 
	private ParamElementSize sendpParamSize;
	private boolean samelocation, samesize, sameall; // temporary for location and size
	// for visible=0
	private String valueoutvisible0;
	private ParamVector paramCSvisible0prop; // only if prop
	protected boolean inquiregetpropbuffered;
	protected boolean compilerOptionCR;

	private BaseGUIControlArray parentArray = null;

	/**
	 * Collects the display parameters of the control and either sends them
	 * or appends them to the given vector.
	 */
	public BaseGUIControl display(ParamVector paramV, boolean draw, boolean evalvis, boolean forcelocation) {
		try{
			int sizeVector; //to contain position/order for send
			//
			samelocation=false; 
			samesize = false;
			sameall = false;
			// A control first laid out while invisible drops its cached size parameter once it
			// becomes visible.
			if (isInitializedVisible0 && visibleValue){
				sendpParamSize=null;
				isInitializedVisible0 = false;
			}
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
				if (draw || evalvis){
					// Setting visibility may move the insertion point, so its returned position
					// replaces the saved one.
					sizeVector = controlPeersetVisible(isVisible(), paramCS, sizeVector);
				}
				// Clamp so insertElementAt never goes past the end of paramCS.
				if (sizeVector > paramCS.size())sizeVector = paramCS.size();
				// The 1060 element is only added when paramCS holds more than one element.
				if ( paramCS.size() > 1 ) {
					paramCS.insertElementAt(new ParamVElement((short) 1060), sizeVector);
				}
				putControlInfo();
				//
				if (paramV == null){
					controlPeerSendParams();
				} else {
					// A terminal display is addressed by both its own id and the control id, under
					// code 1030.
					if (this instanceof CobolGUITerminalDisplay){
						paramV.addElement(new ParamElementVectorTD((short) 1030, controlPeerServerIdTerminalDisplay, controlPeerServerId, paramCS));
					}else{
						paramV.addElement(new ParamElementVector((short) 1026, controlPeerServerId, paramCS));
					}
				}
				//
				setLoadParams(false);
			} else {
				// Without a remote peer the control is still laid out under its HG id, and
				// parameters are only collected when a target vector is given.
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

		try{
			ParamVector paramCsAppo=null;
			isInitializedVisible0 = true;
			loadparams=true;
			displaysetStyle();
			if (prop){
				// Property output goes into paramCSvisible0prop instead of paramCS, which is
				// restored straight after; that vector is a field, so what it collects is kept
				// across calls.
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
			// The value is evaluated and kept in valueoutvisible0 rather than passed to
			// displaysetValue.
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
			if ((controlPeerType != 0) && isValidRemoteControl()){
				// Before the first initialization paramCS is started as a new vector.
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
				// Here the 1060 element is always appended, right after controlPeerinitialize and
				// before the display properties.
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
		this.parentToolBar = parentToolBar;
		if (isValidRemoteControl()){
			try {
				// -1 is sent when there is no parent toolbar.
				controlPeersetParentToolbar(parentToolBar != null ? parentToolBar.getTheObjectId() : -1);
			} catch (IOException ex) {
				ScreenUtility.handleIOException(ex);
			}
		}
		// The parent window always follows the toolbar's window and is cleared with it.
		if (parentToolBar != null)
			parentWindow = parentToolBar.getParentWindow();
		else
			parentWindow = null;
	}

	public void setParentWindow(DisplayWindow parentWindow){
		this.parentWindow = parentWindow;
		// Controls with peer type 0 also get the parent window id, -1 when there is none.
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
		this.parentControl = parentControl;
		indexInParentControl = -1;
		if (this.parentControl != null){
			if (!isClone()){
				// A non-clone child shares its parent's offset vectors as the same objects, and
				// takes their current sizes as its own indexes unless it has a clone source.
				vectOffsetLine = this.parentControl.getvectOffsetLine();
				vectOffsetCol = this.parentControl.getvectOffsetCol();
				if (bgcCloneSource == null){
					indexInVectOffsetLine = vectOffsetLine.size();
					indexInVectOffsetCol = vectOffsetCol.size();
				}
				// Mark the parent as holding child controls, terminal emulation children, accept
				// screens or type 22 children; these flags are only ever turned on here.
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
			// With a known predecessor the child is placed after it and the returned index goes to
			// the peer; otherwise it is appended and the index stays -1.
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
			// A top-level non-clone control owns its offset vectors, created once.
			if (vectOffsetLine == null)
				vectOffsetLine = new Vector<>();
			if (vectOffsetCol == null)
				vectOffsetCol = new Vector<>();
		}
	}

	protected void controlpeersetParentControl(int idx, ParamVector paramV){
		if (this instanceof CobolGUITerminalDisplay)
			return;
		int parentId = -1;
		if (parentControl != null){
			parentId = parentControl.getControlPeerServerId();
			// A type 0 parent with no server id is addressed by its HG id instead.
			if (parentId == 0 && parentControl.getComponentType() == 0)
				parentId = parentControl.getControlPeerServerIdHG();
		}
		int controlPeerServerIdHG;
		if (getComponentType() == 0)
			controlPeerServerIdHG = getControlPeerServerIdHG();
		else
			controlPeerServerIdHG = controlPeerServerId;
		if (paramV != null){
			// With an index the message carries idx and the HG id together; without one only the
			// HG id is sent.
			if (idx >= 0){
				int[] values = new int[2];
				values[0] = idx;
				values[1] = controlPeerServerIdHG;
				paramV.addElement(new ParamElementIntArrayInt((short) 1050, parentId, values));
			} else {
				paramV.addElement(new ParamElementIntInt((short) 1050, parentId, controlPeerServerIdHG));
			}
		}
		// idx is narrowed to short here, so it must stay within the short range.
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
		int sentCount = 0;
		int position = 0;
		int terminalCount = 0;
		if (childGraphics == null)
			childGraphics = new LocLinkedList();
		if (!childGraphics.contains(child)){
			synchronized (childGraphics){
				// When previous is this control's clone source, the scan is skipped, position
				// stays 0 and the child is put first.
				if (getCloneSource() != previous){
					ListIterator iterator = childGraphics.listIterator(0);
					while (iterator.hasNext()){
						// position is increased before the match test, so a match at the k-th
						// element puts the child right after it; with no match, position ends at
						// the list size and the child is appended.
						position++;
						BaseGUIControl current = (BaseGUIControl) iterator.next();
						// Terminal displays are counted apart and never add to sentCount. Other
						// children match on their clone source, terminal displays on the element
						// itself.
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
				// Equal totals mean every existing child was passed and each non-terminal one
				// already has a server id, so the caller gets -1. Example: three sent children
				// with previous the last one gives 0 + 3 == 3, so -1.
				if (terminalCount + sentCount == childGraphics.size())
					sentCount = -1;
				childGraphics.add(position, child);
			}
		}
		return sentCount;
	}

	protected void addChildGraphics(BaseGUIControl child){
		if (childGraphics == null)
			childGraphics = new LocLinkedList();
		if (!childGraphics.contains(child)){
			// A child added without a known predecessor records the current last child, or this
			// parent when the list is empty; addChildGraphics(previous, child) later matches on
			// that value.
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
		boolean ret=false;
		if ((caa.isEvent()) && (eventProc != null) ) ret=true;
		else if ((caa.isException() || caa.getExceptionGenerated()) && (exceptionProc != null)) ret= true;
		// A self-acting control falls back to the procedures of the control the accept came from.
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
		// Style bit 0x10000000 also marks the control as skipped by tab.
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
		// Needs a parent window; this and the next two methods use it without a null check.
		return (BaseGUIControl)(parentWindow.getActiveControl());
	} 
	  
	public boolean getCmdGotoSucceded(){
		return (boolean)(parentWindow.cmdGotoSucceded);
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
		String sProp = variable.toString();
		int itester = -1;
		try{ 
				itester = Integer.parseInt(sProp); 
		} catch(NumberFormatException e) { 
			// not a property number: use it as a name
		}
		// A property text of "-1" is also treated as a name, since -1 marks that parsing failed.
		if (itester == -1)
			getProp(sProp, lengthvar);
		else
			getProp(getPropName(itester), lengthvar);
		return this;
	}

	public BaseGUIControl getProp(String prop, CobolVar variable){
		// The buffered flag and stored length variable are reset around every call so they never
		// carry over.
		inquiregetpropbuffered = false;
		BaseGUIControl ret = getProp(prop, (ICobolVar) variable);
		lastPropLength = null;
		return ret;
	}
	
	protected void setVarGetProp(String ret_val, byte[] retB, ICobolVar value, int prop, boolean evalBuffer, ICobolVar lenghtVar){
		if (!evalBuffer){
			Object z=null;
			// Property 115 with raw bytes is converted from the bytes instead of ret_val.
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
						 // The length variable gets the shorter of the field length and the value
						 // length. Example: a field of 10 and a value of 12 characters give 10.
						 int length = (value.ieval().getLength()<ret_val.length()? value.ieval().getLength(): ret_val.length());
						 lenghtVar.ieval().set(length);
					 }
					value.set(ret_val);				
				}
			} 
		} else 	{
			 // In buffer mode only the length of the value is stored; property 81 with no value
			 // stores 0, any other property leaves the variable untouched.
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
		inquiregetpropbuffered = false;
		String ret_val = getProp(prop, variable, false);
		// When the inquiry was buffered, the variable is not set here.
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
		// Unknown property names and missing custom data return "0".
		String ret_val = "0";
		if (prop.equalsIgnoreCase("CUSTOM-DATA")){
			// Clones read the custom data of their source control.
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
		// The walk starts at the candidate's parent, so a control is never its own ancestor.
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
		// A control counts as displayed once a clone of it exists.
		return (getLastClone()!= null);
	}
	
	public BaseGUIControl getLastClone(){
		return ((BaseGUIControl)lastClone);
	}

	public BaseGUIControl getCloneSource(){
		return (BaseGUIControl)bgcCloneSource;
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
		  BaseGUIControl found = null;
		// An element of the parent array is preferred; atYX is the fallback.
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
		  	// The clone is acquired before its element index is set.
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

}
