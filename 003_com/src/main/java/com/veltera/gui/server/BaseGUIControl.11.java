package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.awt.Dimension;
import java.io.IOException;
import java.util.ListIterator;
import java.util.Vector;

public  abstract  class BaseGUIControl  implements Constants, ControlTypeNumbers, Navigable, Handle, RuntimeErrorsNumbers, Cloneable {

    protected String[] getStyleName(long n) {
    	Vector<String> v = new Vector<String>();
    	// Every known bit that is set adds its name, and unknown bits are ignored. For example
    	// 0x50000000 gives {"PERMANENT", "NO-TAB"}, and 0 gives an empty array.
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

    /**
     * This maps one style name to its bit, ignoring case, and unknown names give 0. A null name
     * throws a NullPointerException.
     */
    protected long getStyleNumber(String s) {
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

    protected              int                    controlPeerServerId;
    int                    controlPeerType;
    protected              boolean                isInputField;
    protected              int                    operationTime;
    private                boolean                isclone;
    private                BaseGUIControl         lastClone;
    private                BaseGUIControl         bgcCloneSource;
    protected              PropElementList        controlProperties;

                            // parent control
    BaseGUIControl		   parentControl;
    ICobolVar			   parentControlCV;
    private                int                    indexInParentControl;
                            // child graphics
    LocLinkedList	       childGraphics;

                            // parent window
    DisplayWindow          parentWindow;
                            // status environment
    CobolGUIEnvironment    statusEnv;

    private Vector         vectAddLines;
    private Vector         vectSubLines;
    private Vector         vectAddColumns;
    private Vector         vectSubColumns;

    ColorCmp               color;
    int               	   colorint = -1;

    protected CobValue colorCV;
    private CobValue  colorForegroundCV;

    private CobolGUIMenu   menu;

    private int            id;

                            // attributes
    protected              boolean                highlight;
    protected              boolean                lowlight;
    protected              boolean                backhigh;
    protected              boolean                backlow;

                            // set if the output value is multiple
    boolean                multipleO;
    boolean                multipleOMODIFY;
                            // components connected to the control
    protected              CobValue        cobolComponentI;
    protected              CobValue        cobolComponentOMODIFY;
    private                CobValue        cobolLENGTHComponentO;
    private                CobValue        cobolLENGTHComponentOMODIFY;
    protected              CobValue        cobolComponentO;

    private                boolean                isControlEditor;
    private                BaseGUIControl         containerEditor;

    private                CobValue          handle;

    private                int                    colorforeground;
    
    protected boolean loadparams;

    protected ParamVector paramCS;

    private String clsentHINT;
	private String clsentPLACEHOLDER;
    protected int clsentLAYOUT_DATA=-1;
    private int clsentSCROLL_GROUP=-1;
    private int clsentTAB_GROUP=-1;
    private int clsentTAB_GROUP_VALUE=-1;

    private Integer atX;
    private Integer atY;

    protected boolean destroyed;
    
    private float linePosition=-1;
    
    private float columnPosition=-1;
    
    private int index1inoccurs=-1;
    
    private int index2inoccurs=-1;
    
    private int[] indexOccurs=null;
    
    private BaseGUIControlArray parentArray=null;

    private boolean           free = true;
    private Thread            freeth = null;

  public BaseGUIWindow getCloneParentBGW(){
		BaseGUIWindow    x = null;

		if(lastClone != null)
			x = lastClone.getParentBGW();
		else
			x = getParentBGW();

		// A missing or destroyed window falls back to the control's active window, and a destroyed
		// window is never returned.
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
    	// By Java precedence the && group binds first: a copy is made when this control is not
    	// itself a clone, or when it is a non-clone terminal accept screen that is destroyed and
    	// has no server id. Otherwise this control is returned unchanged.
    	if((this instanceof CobolGUITerminalAcceptScreen  &&  !this.isClone()) &&
    			this.isDestroyed() &&
    			this.getControlPeerServerId() == 0 ||
    			!isclone) {
    		BaseGUIControl    bgc = (BaseGUIControl)this.clone(win);
    		// The clone is remembered as lastClone only when a window is given and it does not
    		// create only TD.
    		if(win != null && !win.getCreateOnlyTD())
    			this.lastClone = bgc;
    		// The color is copied so that intensity changes on the clone leave the source alone.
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
    			// super.clone is shallow, so the clone shares this property list. Resetting
    			// alreadyRead here lets the clone read every property again.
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
    			// Each of these vectors is copied so that changes made through the clone do not
    			// reach the source.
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
        // Leaving operation time 8 while the control is held by another thread waits for the
        // release. If the holder is the current thread or is unknown, the value is left unchanged.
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
		// Only "DISPLAY" is recognized, in any case, and it maps to 2. Any other text leaves the
		// operation time as it is.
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
        // A control with a nonzero peer type is its own backward candidate, unless yesCheckMe asks
        // to look past it.
        if(!yesCheckMe && this.controlPeerType != 0) {
            bgc1forw = this;
        } else
        if(this.childGraphics != null && this.childGraphics.size() > 0) {
            // Children are read from index size down to 1, so the last child is tried first.
            i = this.childGraphics.size();
                            // skip the children up to the given one
            if(bgcAfter != null) {
                // Walks back until the given child is found, so the search below starts just
                // before it. If the child is never found, i reaches 0 and the search moves to the
                // parent.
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
                // Passing this makes the parent resume its search before this control.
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
        if(displayWindow != null) {
    		this.controlPeerServerId = displayWindow.setServerId(this);
        }
		return(true);
	}

    public boolean isInputField() {
        return(this.isInputField);
    }

    protected Object clone(DisplayWindow win) {
		Object    objClone = null;
		try {
			// If the object is not cloneable, null is returned. If building the remote peer fails,
			// the clone is still returned.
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
        this.highlight = flagHigh;
        // Highlight and lowlight both set the same foreground intensity flag, so the last call
        // wins.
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
    	// A remote peer is built only when the source has no server id yet. Type 0 registers an HG
    	// id, and negative types queue nothing.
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
    	DisplayWindow    win = getParentWindow();
    	if(win != null && !this.destroyed) {
    		// Pending window parameters are sent before the type is reported. The result is 0 when
    		// there is no window or the control is destroyed.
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
    		// Only operation times 2 and 4 act here, and only when the thread has UserHandles and
    		// a handle is bound.
    		if((operationTime == 2 || operationTime == 4) &&
    				VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread()) != null  &&  this.handle != null) {
    			int			i;
                i = this.handle.toint();
           		// If the handle already names a control whose last clone is this one, the existing
           		// id is kept.
           		if(UserHandles.getId(i) instanceof BaseGUIControl) {
           			BaseGUIControl		bgcx = (BaseGUIControl)UserHandles.getId(i);
	           		if(bgcx != null) {
	           		    if(this == bgcx.getLastClone()) {
	           		        return;
	           		    }
	           		}
           		}
           		// The handle is registered for the clone source, so a handle from a clone resolves
           		// to the original control.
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
        // The last clone's window is dequeued first. The result is 0 if that clone is gone or
        // destroyed afterwards.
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
    	if(bgcContainer != null) {
    		// The control must have a parent window here, otherwise this throws a
    		// NullPointerException.
    		displayWindow = getParentWindow();
    		paramCSWindow = displayWindow.getParamCSWindow();
                            // the container has no position yet: initialize it first
    		if(linePosition == -1  &&  columnPosition == -1) {
    			initializeAtRun();
    			// The parameter vector is fetched again so that later elements go to the window's
    			// current vector.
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
    		// The row comes first, then the column, and -1 marks an unset coordinate.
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
    		// If the peer call throws, the server id is kept.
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
        if(this.childGraphics != null) {
            synchronized(this.childGraphics) {
                ListIterator        li = this.childGraphics.listIterator();
                while(li.hasNext()) {
                    BaseGUIControl temp = (BaseGUIControl)li.next();
                    // The match is by identity, and the first child whose clone source is the
                    // given control wins.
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
    	this.index1inoccurs=index1inoccurs;
    	// The stored occurs indexes are 1-based. index2 must be set before index1, so index2 = 3
    	// then index1 = 0 gives {1, 4}. A negative index1 keeps the previous array.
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
    	this.clsentHINT=null;
    	this.clsentPLACEHOLDER=null;
        this.clsentLAYOUT_DATA=-1;
        this.clsentSCROLL_GROUP=-1;
        this.clsentTAB_GROUP=-1;
        this.clsentTAB_GROUP_VALUE=-1;
        // The server id is released before the control is marked destroyed.
        this.delServerId(handleList);
        this.destroyed=true;
        // Terminal emulation stops here, leaving the handle value and the menu untouched.
        if(isTerminalEmulation()) {
        	this.clear();
        	return;
        }
        // An object handle keeps its value, and only other handles are set to 0.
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
		Dimension		dim = new Dimension();
		float			ifl = getSizes();
		float			iflLine = getLines();

        // The sizes are truncated, so 10.7 becomes 10.
        dim.width = (int)ifl;
		dim.height = (int)iflLine;
		return(dim);
	}

    String valuateValue(CobValue cv_param) {
    	CobValue    			cvUtility = cv_param;
    	String 	    			stgString = null;
    	int         			i = 0;

    	ICobolVar c = cvUtility != null ?cvUtility.ieval() : null;
	    	ICobolVar cv = cobolComponentO != null ? cobolComponentO.ieval() : null;
	    	CobValue    			cvLengthCobValue    = cobolLENGTHComponentO;

	    	                // a modify component takes precedence over the output component
    		if(cobolComponentOMODIFY != null) {
	    		cv = cobolComponentOMODIFY != null ? cobolComponentOMODIFY.ieval() : null;
		    	cvLengthCobValue    = cobolLENGTHComponentOMODIFY;
		    	i = multipleOMODIFY ? 1 : 0;
    		}  else {
    	    	// With operation time 8 and no modify component, no value is produced.
    	    	if(operationTime == 8)
    		    	return(stgString);
		        i = multipleO ? 1 : 0;
		    }

	    	if(cv != null) {
	    		if(i == 0) {
	    			// With a distinct target, the output value is moved into it first and the
	    			// target's text is used.
	    			if(c != null  &&  c != cv) {
	    				myMove(cv, c);
	    				stgString = c.toString();
                        if(!(this instanceof TerminalEmulation)) {
	                        if(c instanceof INumericVar ||  c instanceof IPicNumEdit) {
                        		if(this instanceof CobolGUITerminalAcceptScreen) {
	                        		// On an accept screen, numeric text is not trimmed, but an
	                        		// all-blank blank-when-zero field becomes empty.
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
	    				if(cvLengthCobValue != null) {
		    				i = cvLengthCobValue.toint();
		    				// The text is cut to the length component only when that length is
		    				// between 1 and the text length. For example "ABCDE" with length 3
		    				// gives "ABC", and 0 or 9 keeps "ABCDE".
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
	    			// The modify-multiple flag is cleared after each multiple read, even when the
	    			// output flag chose this branch.
	    			multipleOMODIFY =  false;
	    		}
	    	}  else {
		    	// With no output value, a terminal display that has an input component gets a
		    	// single space, and everything else gets null.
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
        int iReturned = this.colorint;
        // A numeric color variable overrides the stored color, and the default is -1.
        if(this.colorCV != null && this.colorCV.ieval() instanceof INumericVar) {
        	iReturned = (int)this.colorCV.toint();
        }
        return(iReturned);
    }

    public int valuateColorForeground() {
        int iReturnedForeground = this.colorforeground;
        if(this.colorForegroundCV != null && this.colorForegroundCV.ieval() instanceof INumericVar)
            iReturnedForeground = ((INumericVar)this.colorForegroundCV.ieval()).integer();
        return(iReturnedForeground);
    }

}
