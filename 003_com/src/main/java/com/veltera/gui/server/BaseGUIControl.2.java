package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Config;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.io.IOException;
import java.util.Vector;

public abstract class BaseGUIControl implements Constants, ControlTypeNumbers, Navigable, Handle, RuntimeErrorsNumbers, Cloneable {

	public class GroupAttributes {		
				
		boolean colplusbaseis_0;
		boolean signMinus;
		boolean signPlus;
		Object value;
		String name;

		/**
		 * Sign flags tell loadOffset whether the value is relative: plus adds, minus subtracts,
		 * neither is taken as absolute. The last flag adds one to a column sum that counts from a
		 * zero-based window.
		 */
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
	
	int controlPeerType; 
	
	/**
	 * Procedure setters check these flags and silently ignore procedures the control cannot run.
	 */
	protected boolean isInputField; // enables the after, before and exception procedures
	protected boolean isEventGenerator; // enables the event procedure

	private BaseGUIControl bgcCloneSource;

	protected PropElementList controlProperties;

	ICobolVar parentControlCV;
	private Object previousBGC;
	LocLinkedList childGraphics;
	DisplayWindow parentWindow;
	CobolGUIEnvironment statusEnv;
	private int controlValue;
	private int screenCntrlVal;
	private boolean activeDisplay;
	private boolean activeAccept;

	/**
	 * -1 means the position was not given, and loadOffset then derives it.
	 */
	protected float atLine = -1;
	protected float atColumn = -1;

	private CobValue atLineCV;
	private CobValue atColumnCV;
	private CobValue sizesCV;
	private CobValue addsizesCV;
	private CobValue subsizesCV;
	private CobValue linesCV;


	private Vector vectAddLines;
	private Vector vectSubLines;
	private Vector vectAddColumns;
	private Vector vectSubColumns;

	private CobValue titleCV;
	private CobValue keyCV;

	ColorCmp color;
	protected CobValue colorCV;
	private CobValue colorBackgroundCV;
	private CobValue colorForegroundCV;
	private CobValue valueCV;
	FontCmp font;
	private CobValue fontCV;

	private CobolGUIMenu menu;
	private CobValue menuCV;
	private int currMenuHdl;

	private ColorCmp video;

	private CobValue visibleCV;
	private CobValue enableCV;

	protected CobValue styleTypeCV;

	private int id;
	private CobValue idCV;
	private CobValue helpIdCV;

	
	private CobValue controlStrCV;
	private String controlStr; 
	private boolean controlStrCR;
	
	protected ProcedureObject eventProc;
	private ProcedureObject afterProc;
	private ProcedureObject beforeProc;
	private ProcedureObject exceptionProc;

	private CobValue reverseCV;

	boolean temporary;
	boolean multipleO; // set when the FROM item is a TABLE or MULTIPLE

	// ================= START Cobol Components ================= //

	protected CobValue cobolComponentI;
	private CobValue saveCCI;

	protected CobValue cobolComponentOMODIFY;
	
	private CobValue cobolLENGTHComponentI;
	private CobValue cobolLENGTHComponentO;
	@SuppressWarnings("unused")
	private CobValue cobolLENGTHComponentOMODIFY;

	// set by setFrom
	protected CobValue cobolComponentO;

	protected CobValue cobolComponentPicture; 

	private boolean decPointComma;
	protected String editPicture; // edit picture derived in setCobolComponentPicture

	// =================  END Cobol Components ================= //

	String name;

	// ================= START Offsets ================= //

	private Vector vectOffsetLine;
	private int indexInVectOffsetLine = -1;
	private Vector vectOffsetCol;
	private int indexInVectOffsetCol = -1;
	
	private BaseGUIControl containerEditor;

	// ================= END Offsets ================= //

	private CobValue handle;
	
	private ParamElementLocation sendpParamLocation;
	protected boolean skipnextclicked;

	// ================= START containerControl ================= //

	private BaseGUIControl containerControl;

	private Vector containerChilds;

	// ================== END containerControl ================== //

	protected PropElementList controlInquireBuffer;

	private CobValue tabgroupvalueCV; 
	private CobValue tabgroup;
	private BaseGUIControl tabgroupcontrol;

	private CobValue scrollgroup;


	protected void clear() {
		// Terminal emulation keeps all its state and only drops its container link. Every control
		// still runs baseclear.
		if (!(this instanceof TerminalEmulation)) {
			sendpParamLocation = null;
			// Also clears the references the clone source holds to this clone.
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
			// Unregisters from the container before dropping the link, so the container no longer
			// lists this control.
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
			// A temporary control keeps its handle.
			if (!temporary)
				handle = null;
			controlInquireBuffer = null;
		} else {
			containerControl = null;
		}
		baseclear();
	}
	
	private int index1inoccurs=-1;
	private int index2inoccurs=-1;
	private int[] indexOccurs=null;
	private BaseGUIControlArray parentArray=null;
	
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
		
		float lineOffset=-1f;
		float colOffset=-1f;
		
		if (atLine>0 && atColumn>0)
		{
			return new float[]{-1f,-1f};
		}
		if ((bgcCloneSource != null && bgcCloneSource.parentControl != null || this instanceof CobolGUITerminalAcceptScreen || this instanceof TerminalEmulation) && getAtLine()==-1f
				&& vectOffsetLine.size()>1)
		{
			lineOffset = 0f;
			boolean plusFound=false;
		
			// Walks backwards from the entry before this control. Minus values subtract, plus
			// values add, and the first plain value is added before the walk stops. For example,
			// entries [5, +2] give 2 + 5 = 7.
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
			
			// The extra line applies only when every entry reached was signed and the last one
			// read was plus. For example, [+2, +3] gives 5 + 1 = 6, while [5, +2] stays 7.
			if(lineOffset > 0 && plusFound){
				lineOffset += 1;
			}
			
		}
		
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

				// Walks backwards over the column entries, reading the line entry at the same
				// index to tell whether the earlier item shared this line. j keeps the last index
				// whose line matched, and that index is used as the width start when lines differ.
				for (i=indexInVectOffsetCol-1;i>=0 ;i--) 
				{
					
					GroupAttributes q=(GroupAttributes) vectOffsetCol.elementAt(i);
					
					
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
									
									if (lineWidth==-1f)
									{
										lineToColumn+=1;
										lineWidth=tempSecond;	
										saveLineToColumn=tempSecond;
										j=i;	
									}
									else
									{
										// A plain line value equal to the first one keeps the item
										// on the same line. A different positive value marks a
										// line change (ll_col), which skips every later column
										// value.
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
					
					// A null column entry ends the walk only after a signed line entry has set
					// hm_col; otherwise it is skipped.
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
						
						if (ll_col)
						{
							continue;	
						}else if(q.signMinus){	
							
							lineToColumn -= tempFirst + 1;
							continue;
						}else if(q.signPlus){	
							lineToColumn += tempFirst - 1;
							continue;
						}
						else
						{
							lineToColumn += tempFirst;
							
							// When a plain line value was seen first, the plain column is reduced
							// by one. The break below then stops the walk.
							if (saveLineToColumn!=-1)
							{
								lineToColumn -= 1; 
							}
	
						}
						 
					}
					
					break;
				}
				float value3 = 0f;
				// If the walk ran past the first entry, i is -1 and is clamped so the width is
				// measured from index 0.
				if (i<0) i=0;
				
				if (ll_col==true)
				{
					if (j<0) j=0;						
					value3 += parentWindow.getWidthPrec(this, j,indexInVectOffsetCol-1,addTo);						
				}else
					
					value3 += parentWindow.getWidthPrec(this, i,indexInVectOffsetCol-1,addTo);
									
					
				// The column offset is the signed sum from the walk plus the width the parent
				// window reports between the start index and the entry before this control.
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
		// Ignored unless the control generates events; the chained return happens either way.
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
		// Before, after and exception procedures are kept only for input fields; otherwise the
		// call does nothing.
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
		// For a self-acting control the exception procedure comes from the FROM control of the
		// accept. When there is none, it falls back to this control only if the parent window has
		// an active control. In other cases this control's procedure applies only when the accept
		// raised an exception.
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
		activeDisplay = isDisplaying;

		// Starting a display discards the record of attributes updated since the last one.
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
	
	/**
	 * A control that is not a valid remote control is forced out of accept, with no peer call,
	 * when it has a peer type or a second active control is given. The peer is called only when
	 * the accept state really changes.
	 */
	public void setActiveAccept(BaseGUIControl secondsActive, boolean accepting, ParamVector params) {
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
		
		// Leaving accept always resets the click skip and restores the input component, even when
		// the state was already off.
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
		// 0 selects the TO (input) item; any other value selects the FROM item.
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
	
	// An edited picture is kept when edited formatting is on or numeric autoclear is off. A plain
	// numeric picture is kept only when autoclear is off. If neither applies, editPicture and
	// decPointComma keep their earlier values.
	if (cobolComponentPicture instanceof IPicNumEdit)
	{
		if (Config.b(".terminal.edited_formatted", false) || !Config.b(".terminal.numeric_autoclear", true)) {
			editPicture = ((IPicNumEdit)cComponentPictureI).getPicture();
			decPointComma = cComponentPictureI.isDecimalPointComma();
		}
	} else if (cobolComponentPicture instanceof INumericVar)
		{	
			if (!Config.b(".terminal.numeric_autoclear", true)) {
				
				INumericVar picInt = (INumericVar) cobolComponentPicture;
				
				decPointComma = cComponentPictureI.isDecimalPointComma();
				
				// For example, a signed item with 5 integer digits, scale 2 and a decimal comma
				// gives "S9(5),9(2)".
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
		// The cast truncates toward zero, so 3.9 becomes 3.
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
		// The item is kept so that getId can read it again later. Passing null throws on toint.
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
		idCV.ieval().set(getId());

		return this ;
	}

	
	/**
	 * Refreshes the id from idCV, when set, and returns it.
	 */
	public int getId() {
		// Each call re-reads the id from the item, so changes made to the item since setId are
		// picked up.
		if (idCV!=null) this.setId(idCV.toint());
		return id;
	}
	
	private void displaysetID()
	{
		// Loads from the item only when no id has been set yet.
		if (id == 0 && idCV != null) {
			setId(idCV.toint());
		}
	}
	
	/**
	 * Returns the stored id without re-reading the item.
	 */
	int intGetId() {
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
		// Only "TABLE" or "MULTIPLE", in any case, mark the FROM item as multiple; any other value
		// clears the flag. A null string throws.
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
	
}
