package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementDISPLAY;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;

public abstract class BaseGUIControl
 implements Constants, ControlTypeNumbers, Navigable, Handle, 
     RuntimeErrorsNumbers, Cloneable
{
    // last style values sent to the peer
    private long             sendstyleset;
    private long             sendstyleunset;

    protected long           styleoneset;
    protected long           styleoneunset;
    protected boolean        styleclear;

    protected int   controlPeerServerId;
    int             controlPeerType;
    protected boolean       isInputField;
    


    /**
     * The parent BaseGUIControl
     */
    BaseGUIControl      parentControl;

    /*
     * Collection of child controls
     */
    LocLinkedList       childGraphics;


    /**
     * GUI environment of this control
     */

    CobolGUIEnvironment statusEnv;

    private CobValue titleCV;    //title of control

    private CobValue fontCV;     //font of the component

    protected CobValue styleTypeCV;

    private int         id;
    
    /**
     * The default event procedure of this control.
     */
    protected ProcedureObject   eventProc;
    private ProcedureObject   afterProc;
    private ProcedureObject   beforeProc;
    private ProcedureObject exceptionProc; 

    boolean multipleI;

    protected CobValue      cobolComponentI;
    protected CobValue      cobolComponentO;

    protected CobValue      cobolComponentPicture;  //picture

    String                  name;   //needed for debug

    private CobValue         handle;        // component's handle

    
    protected boolean       isInitialized;
    protected boolean       isInitializedVisible0;   // for initialized component visible=0
    protected ParamVector   paramCS;
    
    private   int           sendparenttoolbarID;
    /**
     * -1 marks that no value has been sent yet.
     */
    private   int           sendfont = -1;
    private   boolean       sendborder;
    private   int           sendforeidx = -1;
    private   int           sendbackidx = -1;
    private   boolean       sendenabled;
    int                     sendpopupmenu;
    private   String        sendtitle;
    private   ParamElementSize sendpParamSize;

    private  boolean        samelocation;
    private  boolean        samesize;
    private  boolean        sameall;
    private  boolean        samevisible;

    private  boolean        containsTE;
    private  boolean        containsTES;
    private  boolean        containsCTRL;    
    private  boolean        containsJB;

    protected String        valueout;
    private   String        valueoutvisible0;

    private  Integer        atX;
    private  Integer        atY;
    



    protected boolean       propmustbeload;
    /*
     * variable for visible = 0 case
     */
    private ParamVector paramCSvisible0;

    protected boolean       destroyed;
    
    /**
     * -1 marks that no update is pending.
     */
    private float sizesupdated = -1;
    
    private float linesupdated = -1;
    
    private float atlineupdated = -1;
    
    private float atcolumnupdated = -1;
    
    protected String titleupdated;
    
    int clsentINFO;
    
    protected boolean compilerOptionCR;

    void displayStyle() {
        // The style type value is ORed into a local copy only, so it is sent but never kept in
        // styleoneset. A type value of 0 forces the full clear path below.
        long styleoneset_used = styleoneset; 
        if (! styleclear && styleTypeCV != null ) {
            styleoneset_used |= styleTypeCV.toint();
            if (styleTypeCV.toint() == 0) {
                styleclear = true;
            }
        }
        
        // Clear path: each style in the last-sent set mask is sorted into the unset bits if
        // removable, otherwise into the set bits, and both masks are sent again.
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
            // Unset bits win over set bits. For example, set 0b0110 with unset 0b0010 leaves
            // 0b0100.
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
                // The last-sent mask is replaced, not merged. A send happens only when some bit of
                // styleoneset_used is missing from it: with 0b110 already sent, 0b010 sends
                // nothing but 0b011 does. After this, sendstyleset equals styleoneset_used, so the
                // unset message below carries 1 only when set styles were pending but not resent
                // because the last-sent mask already held them.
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
    
    /**
     * Resets the last-sent cache so the next display resends every attribute. -1 means nothing has
     * been sent yet.
     */
    private void reinitialize(){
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
    
    /**
     * Ignored while paramCS is null.
     */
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
    
    /**
     * Folds the size, location, visibility, style, value, font, colour, enabled and parent
     * elements of paramCS into one DISPLAY element. sameall stays true only when nothing differs
     * from the previous display, and unknown types clear it. paramCS must be non-null.
     */
    public void loadAndCheckDiffParamElementDISPLAY(boolean full) {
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

                    // Adding counts as a change only for controls with a peer type.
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
        // Merging is done only for typed peers that have a 1060 marker and more than one mergeable
        // element. The merged elements are removed and the DISPLAY element takes their place.
        if (controlPeerType != 0 && (first = paramCS.indexOf(parentcontrol)) >= 0 && elToForget.size() > 1) {
            Enumeration elToForgetEn = elToForget.elements();
            while (elToForgetEn.hasMoreElements()) {
                tmpPVE = (ParamVElement)elToForgetEn.nextElement();
                paramCS.remove(tmpPVE);  
            }
            // The index is looked up again because removing the merged elements shifts the marker.
            first = paramCS.indexOf(parentcontrol);
            paramCS.insertElementAt(paramElementDISPLAY,first);
        } else if (tmpposition != null) {
            // When not merged, the position element stays and is flagged instead.
            tmpposition.setRWType(true);
        }
        // The marker only gives a position and is never sent itself.
        if (parentcontrol != null ) {
            paramCS.remove(parentcontrol);
        }
        // In a partial pass, size and location matching the previous display are dropped.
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
        // No stop condition: every ancestor up to the root is marked, each also walking its own
        // ancestors.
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
        // An ancestor that is a control with component type > 0 and no terminal emulation already
        // reports true. The walk stops there without marking it.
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
        // Once a parent is marked, its recursive call has marked the rest, so the loop stops at
        // the next ancestor.
        for (BaseGUIControl type = parentControl; 
             type != null && 
             ! type.getContainsChildJB(); 
             type = type.parentControl) {
            type.setContainsChildJB(parms);              
        }
    }

    public void printvalue(String lab) {}


    /**
     * True unless size, location, visibility and all other elements match the last display and no
     * property forces loading.
     */
    public boolean isDifferPrecDispl() {
        boolean ret = false;
        if (! (samesize && samelocation && sameall && samevisible && 
               !propmustbeload)) {
            return true;
        }
        return ret;
    }

    /**
     * Depth-first: this control first, then each child subtree in order. Returns the first one
     * that differs, or null, and holds the childGraphics lock while scanning.
     */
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

    /**
     * Row (Y) comes first in the pair. X without Y sends nothing. Both are cleared even when the
     * send fails.
     */
    public void sendElementAt() {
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
        if (paramCS == null) {
            paramCS = new ParamVector(VelteraSystem.isAS());
        }
        
        // Same rule as sendElementAt: 1064 carries row and column, 1065 carries the row only.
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

    /**
     * Does nothing once initialized or when the parent window is missing or destroyed.
     */
    public void initializeAtRun(boolean sendToWindow) {

        if (isInitialized) {
            // control already present
            return;
        }
        DisplayWindow diWi = (DisplayWindow) getParentBGW();
        if (diWi == null || diWi.isDestroyed()) {
            // parent window absent
            return;
        }
        // Uses the window's vector, not this control's paramCS.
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
        // Appended after the display elements, so it closes this batch.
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
    
    /**
     * The control must be loaded if it is terminal emulation, visible, forced, or has a net line
     * or column adjustment. For example, 2 added lines and 2 subtracted give 0.
     */
    public boolean mustBeLoad() {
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
     /**
      * Moves every element except types 1061 and 1016 into the visible-0 vector, which is created
      * on first use.
      */
     public void saveDiffer() {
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
             // Removal waits until after the scan so the enumeration does not skip elements.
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
     boolean temporary;
     public boolean isTemporary() {
         return temporary;
     }
     /**
      * Returns the last clone of the control registered under this handle. Returns null when the
      * thread has no UserHandles, there is no handle, or the id is not a control.
      */
     public BaseGUIControl getHandleControl() {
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
     /**
      * A destroyed temporary control is swapped in the accept record for the current control
      * behind its handle.
      */
     public void checkDestroyed(CobolRecordAccept accept) {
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
     /**
      * Returns a hot-key program only for event types 17 and 18, when the accept is active or
      * self-activated and the exception value is positive. Otherwise returns null.
      */
     public String eventToException( CobolRecordAccept record_accept) {
         String          hotkeyProgram   = null;
         if ((record_accept.getEventType() == 17 ||
              record_accept.getEventType() == 18)  &&
             (
               ((boolean)getActiveAccept()) ||
               ((boolean)isSelfAct())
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
    /**
     * Falls back to the value kept for the visible-0 case.
     */
    public String getValueSent() {
        return valueout == null ? valueoutvisible0 : valueout; 
    }


    // Lock on this control: acquire() waits until it is free,
    // unless the calling thread is the one that last acquired it.
    private boolean free = true;
    private Thread freeth = null;
    private CobValue tabgroupvalueCV;
    private CobValue tabgroup;
    private BaseGUIControl tabgroupcontrol;
    private CobValue scrollgroup;
    private BaseGUIControl scrollgroupcontrol;
    

    /**
     * Only the flag is cleared here. freeth keeps the last holder, and the re-entry check ignores
     * it because it also needs the lock to be held.
     */
    public synchronized void release() {
        if (!free)
            notifyAll();
        free = true;
    }

    /**
     * The lock is re-entrant only for the thread that last took it, and only while it is held. Any
     * other thread waits until release() is called.
     */
    public synchronized void acquire() throws InterruptedException {
        if (!free && freeth != null && freeth.equals(Thread.currentThread()))
            return;
        while (!free)
            wait();
        free = false;
        freeth = Thread.currentThread();
    }

    
    /**
     * Drops val from the pending set bits only if every bit of val was in the last-sent mask.
     */
    protected void remStyleset(int val){
        if ((sendstyleset > 0) &&
                ((sendstyleset   & val) == val)
        ) {
            styleoneset &= ~(val);
        }
    }

    
    /**
     * Only peer types 1, 2, 3, 8 and 19 can qualify. After that a picture, a numeric item or an
     * edited item is needed.
     */
    public boolean hasRefreshDisplayedValue() {
        boolean ret = false;
        switch (controlPeerType) {
            case 2:
                if (((CobolGUIEntryField)this).isSecure()) {
                    return ret;
                }
            // An entry field that is not secure falls through to the multipleI check shared with
            // types 1, 3 and 19.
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
        if (isInputField() && 
            isValidRemoteControl() &&
            controlPeerisEnabled()                   // is enabled ???
           )  
        {
            int controlInfo = getControlInfo();
            if (controlInfo > 0) {
                if (paramCS != null) {
                    // Element 1067 is sent only when the value changed since the last send. A
                    // value of 0 is never sent.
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
            // 0x3000 is 0x2000 | 0x1000, so this option also sets the click-override bit of the
            // step above.
            controlInfo |= 0x3000;
        }
        
        // For example, an own event procedure and a positive exception value give 1 | 16 = 17.
        return controlInfo;
    }

    /**
     * Controls with a peer type, or with no children, are checked themselves. Containers only pass
     * the check down to their children.
     */
    public void getIsProtectedWithColorValue(Vector listProtectedControl) {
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
}
