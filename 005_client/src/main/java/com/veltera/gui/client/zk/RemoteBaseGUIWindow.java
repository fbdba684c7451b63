/*
 * Implements the client side of a server-driven window on a ZK desktop. The server sends batches
 * of typed parameter elements that create, place, update, query and destroy child controls, and a
 * reply vector goes back. sendParamsBody is the dispatcher: it resolves server ids to live
 * controls through MapServerClientId and the client registry in gf, and defers destruction and
 * pending visibility until the whole batch has been applied. A 1-based current line and column
 * cursor is shared by the location helpers so that controls without explicit coordinates follow
 * one another, and cell width and height turn cell coordinates into pixels. Concrete subclasses
 * supply the actual rendering through the abstract methods, and override the hooks that do nothing
 * or return defaults here.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementInquire;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamElementVectorTD;
import com.veltera.gui.ParamElementVectorToolB;
import com.veltera.gui.ParamElementWindowCell;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.VirtualKeyboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Window;
import org.zkoss.zul.impl.XulElement;

/**
 * Abstract base for every window kind; most of the behaviour that is not abstract is the protocol
 * handling below, while hooks such as close, setModal, erase, startTimer and display are no-ops
 * here so that subclasses only override what they support.
 */
public abstract class RemoteBaseGUIWindow
    implements
      Constants,
      BaseRemoteObject,
      ControlTypeNumbers,
      IRemoteBaseGUIWindow
{
    /**
     * Window state bit flags that can be combined with OR; MAXIMIZED_BOTH is 0x02 | 0x04 = 0x06,
     * and NORMAL is the empty set.
     */
    public static final int ICONIFIED = 0x01;
    public static final int MAXIMIZED_HORIZ = 0x02;
    public static final int MAXIMIZED_VERT = 0x04;
    public static final int MAXIMIZED_BOTH = (MAXIMIZED_HORIZ | MAXIMIZED_VERT);
    public static final int NORMAL = 0x00;
    /**
     * Event sink used by javabeanfireevent and controlfireevent to forward events with server ids;
     * both calls dereference it, so it must be set before any control fires an event.
     */
    Events events;
    public abstract void     add(int lipc,RemoteBaseGUIControl rbgc);
    public abstract void     add(int lipc,int uponCtrlId,RemoteBaseGUIControl rbgc);
    public abstract void      destroy();
    public abstract Color     getBackground();
    public abstract int       getBackgroundIdx();
    public abstract Rectangle getBounds();
    public abstract Rectangle getMainBounds();
    public abstract boolean   getBoxed();
    public abstract int       getCellHeight();
    public abstract int       getCellWidth();
    public abstract float     getCellHeightF();
    public abstract float     getCellWidthF();
    public abstract int       getFont();
    public abstract Color     getForeground();
    public abstract int       getForegroundIdx();
    public abstract Insets    getInsets();
    public abstract String    getTitle();
    public abstract boolean   getWrap();
    public abstract boolean   isGraphical();
    public abstract boolean   isMainApplicationWindow();
    public abstract void     remove(int y);
    public abstract void     remove(int y,boolean notifyserver);
    /**
     * Default close does nothing; windows that can be closed override it.
     */
    public void     close(  int numbtn,boolean nodisplay) {}
    public abstract void     setActiveWindow(boolean actw);
    public abstract void     setAutoResize(boolean yes);
    public abstract void     setBackground(int r,int g,int b);
    public abstract void     setBackgroundIdx(int id);
    public void setBackgroundIdx(int id,boolean issubwin) {};
    public abstract void     setCellHeight(float sz);
    public abstract void     setCellHeight(String fontName,int fontStyle,int fontSize);
    public abstract void     setCellWidth(float sz);
    public abstract void     setCellWidth(String fontName,int fontStyle,int fontSize);
    public abstract void     setDefaultLocation(int locType);
    public abstract int      setFont(String name,int style,int size);
    public abstract void     setFont(int id);
    public abstract void     setForeground(int r,int g,int b);
    public abstract void     setForegroundIdx(int id);
    public void     setForegroundIdx(int id,boolean isback) {};
    public abstract void     setLocation(int x,int y);
    public abstract void     setMaxLines(int ml);
    public abstract void     setMaxSize(int w);
    public abstract void     setMinLines(int ml);
    public abstract void     setMinSize(int w);
    public abstract void     setPopupArea();
    public abstract void     setResizable(boolean yes);
    public abstract void     setScroll(boolean yes);
    public abstract void     setTitle(String title);
    public abstract void     setTitlePosition(int tt);
    public abstract void     setVisible(boolean visible);
    public abstract void     setEnabled(boolean enable);
    public abstract void     setWithSystemMenu(boolean yes);
    public abstract void     toFront();
    public abstract void     addMnemonic(char c,RemoteBaseGUIControl rbgc);
    public abstract void     removeMnemonic(RemoteBaseGUIControl rbgc);
    public abstract void     setSize(float  width,float  height);

    /**
     * Default size is 0 x 0; supersetLayoutManager passes getSize to the layout constructors, so a
     * subclass using a layout manager needs a real size here.
     */
    public Dimension getSize(){ return new Dimension(0,0);};
    public void     setPopupMenu(RemoteMenu remotemenu){}
    public boolean isEnabled(){return false;};
    /**
     * Controls whose setVisible() call is deferred: addVisibleControl queues them,
     * sendVisibleControl flushes them at the end of each batch, and the focus and control-editor
     * requests flush a single entry early so that it is shown before being used.
     */
    private Vector tmpvisiblecontrol = new Vector();
    /**
     * Server ids of controls that addControl registered without a component during the current
     * batch; setErase skips them so a freshly added control is not erased in the same batch, and
     * the list is emptied at the end of sendParamsBody.
     */
    private Vector newHGcontroladded = new Vector();
    protected GuiFactoryImpl gf;
    /**
     * ZK desktop hosting this window; while it is null or no longer alive, sendParamsBody does
     * nothing and enableDesktop/disableDesktop are no-ops.
     */
    protected Desktop dsk = null;
    protected Page firstdskpg = null;
    protected int desktopW;
    protected int desktopH;
    protected int resizeW;
    protected int resizeH;
    /**
     * Value stored by request 2062 and returned unchanged by getAcceptInfo.
     */
    private int acceptinfo;
    //new tab index for zk
    private int tabindex;
    private String cssStyleName;
    private String cssBaseStyleName;
    protected String layouttype;
    protected String layoutdefaults;
    protected boolean hasLayout;
    private ZKVelteraLayout layout;
    /**
     * Client registry handle of this window; request 2084 removes it from the registry and resets
     * it to 0.
     */
    protected int  theObject;
    protected boolean destroyed;
    /**
     * Value reported to the server in each 2057 reply element; set only through setCursorValue.
     */
    private int cursorValue;
    // ------------------ cell type
    private static final int CELL_WIDTH_AS_LABEL = 1;
    private static final int CELL_WIDTH_AS_ENTRY_FIELD = 2;
    private static final int CELL_WIDTH_DEFAULT = 3;
    // -- Cell height
    private static final int CELL_HEIGHT_AS_LABEL = 4;
    private static final int CELL_HEIGHT_AS_ENTRY_FIELD = 5;
    private static final int CELL_HEIGHT_DEFAULT = 6;
    /**
     * Child controls of this window keyed by server id; addControl fills it and the erase, cursor,
     * value and protection helpers iterate it, so the iteration order is the Hashtable order and
     * not the order of creation.
     */
    Hashtable childGraphics = new Hashtable();
    /**
     * Two-way map between server ids and client ids; every control lookup in this class goes
     * through it.
     */
    MapServerClientId mapSrvClId = new MapServerClientId();
    /**
     * Id of a terminal display gate in the window.
     */
    protected int terminalDisplayGateId;
    /**
     * Used only for repaint
     */
    private Rectangle doRepaint;
      /**
       * Class that mantains a dictionary between server side objects id
       *  and client side objects id
       */
      static class MapServerClientId {
        /**
         * The two tables are kept as inverses of each other: vserverid maps server id to client id
         * and vclientid maps client id to server id.
         */
        Hashtable vserverid = new Hashtable();
        Hashtable vclientid = new Hashtable();
        public MapServerClientId(){
        }
        /**
         * Adds the pair in both directions so that either id can be looked up directly.
         */
        public void put(final Integer srv,final Integer cl){
          vserverid.put(srv,cl);
          vclientid.put(cl,srv);
        }
        /**
         * Returns 0 when the server id is unknown; callers such as getBGC treat any id that is not
         * positive as not found.
         */
        public int getClientId(final Integer srv){
          int Return = 0;
          Integer ii = (Integer)vserverid.get(srv);
          if(ii != null){
            Return = ii.intValue();
          };

          return Return;
        };
        /**
         * Same contract as getClientId in the opposite direction: 0 means the client id has no
         * server counterpart.
         */
        public int getServerId(Integer cl){
          int Return = 0;
          Integer ii = (Integer)vclientid.get(cl);
          if(ii != null){
            Return = ii.intValue();
          };
          return Return;
        };
        /**
         * Ids that are not positive are ignored; otherwise the reverse entry is removed and the
         * server id it pointed to is used to remove the matching forward entry, so both directions
         * stay consistent.
         */
        public void delClientId(final Integer cl){
          if(cl.intValue() > 0){
            Object oo = vclientid.get(cl);
            vclientid.remove(cl);
            if(oo != null) vserverid.remove(oo);
          };
        };
        /**
         * Mirror of delClientId: removes the forward entry and then, through the client id it
         * held, the reverse entry.
         */
        public void delServerId(Integer srv){
          if(srv.intValue() > 0){
            Object oo = vserverid.get(srv);
            vserverid.remove(srv);
            if(oo != null) vclientid.remove(oo);
          };
        };
      }
    /**
     * Stores the factory that gives access to the client registry, fonts, palette and settings
     * used everywhere below, and starts tab indexes at 0.
     */
    public RemoteBaseGUIWindow(GuiFactoryImpl gf)
    {
      this.gf=gf;
      tabindex = 0;
    }
    public Events getEvents()
    {
        return events;
    }

    /**
     * Returns the default-button event only when the temporary default button, or the permanent
     * one if no temporary one is set, exists, has a component, is enabled, and cobFun is a
     * termination whose code is 13; otherwise null so that the key is handled normally.
     */
    protected CobolEventCouple checkDefaultButton(int cobFun) {
		CobolEventCouple Return = null;
		RemotePushButton defBtn = temporaryDefaultButton!=null ?
			temporaryDefaultButton : getDefaultButton();
		if (defBtn!=null && defBtn.getComponent()!=null && defBtn.isEnabled() &&
			VirtualKeyboard.isTermination(cobFun) &&
			VirtualKeyboard.termination(cobFun)==13) {
				RemoteRecordAccept rra = new RemoteRecordAccept(16, 17, 300);
				Return = new CobolEventCouple(defBtn, rra);
		}
		return Return;
    }

    /**
     * Same test for the escape button, but cobFun must be an exception whose code is 27; the
     * escape button has no temporary override.
     */
    protected CobolEventCouple checkEscapeButton(int cobFun) {
		CobolEventCouple Return = null;
		RemotePushButton escBtn = getEscapeButton();
		if (escBtn!=null && escBtn.getComponent()!=null && escBtn.isEnabled() &&
			VirtualKeyboard.isException(cobFun) &&
			VirtualKeyboard.exception(cobFun)==27) {
				RemoteRecordAccept rra = new RemoteRecordAccept(16, 17, 301);
				Return = new CobolEventCouple(escBtn, rra);
		}
		return Return;
    }
    //------------------------------------------ GESTIONE DEFAULT_PUSH_BUTTON
    private RemotePushButton defaultButton;
    private RemotePushButton temporaryDefaultButton;
    private RemotePushButton escapeButton;
    /**
     * The first non-null button wins: set(A) then set(B) keeps A, and only set(null) clears it so
     * that another button can be registered.
     */
    protected void setDefaultButton(RemotePushButton db) {
		if (defaultButton==null || db==null) {
			defaultButton = db;
		}
    }

    /**
     * Overrides the default button for checkDefaultButton unconditionally, with no first-wins
     * rule, and null removes the override.
     */
    protected void setTemporaryDefaultButton(RemotePushButton db) {
		temporaryDefaultButton = db;
    }

    /**
     * Same first-non-null-wins rule as setDefaultButton.
     */
    protected void setEscapeButton(RemotePushButton eb) {
		if (escapeButton==null || eb==null) {
			escapeButton = eb;
		}
    }

    protected RemotePushButton getTemporaryDefaultButton (){
		return temporaryDefaultButton;
    }

    protected RemotePushButton getDefaultButton (){
		return defaultButton;
    }
    protected RemotePushButton getEscapeButton (){
		return escapeButton;
    }

    //------------------------------------------ GESTIONE RADIO BUTTONS

    private Hashtable radiobuttonGroupList = new Hashtable();

    /**
     * Returns the live table held by this window, so changes made by callers are shared by every
     * radio button group lookup.
     */
    protected Hashtable getRadioButtonGroupList() {
		return radiobuttonGroupList;
    }

    public void setModal(boolean m){}
    public abstract void setStyle(int styleid);
    public abstract void unsetStyle(int styleid);
    public abstract void setAction(float action);
    public abstract void setTitleBar(boolean hide);
    public void  startTimer(long time){}
    public void requestFocus(){}
    /**
     * Offset stored for labels; it starts at 20 and request 2010 changes it.
     */
    public void setLabelOffset(int offs) {
        labelOffset = offs;
    }
    public int getLabelOffset() {
        return labelOffset;
    }
    private int labelOffset = 20;
    public void setIcon(int num){}
    public void setToolTipText(String ttt){}
    public void clearFocusOwner() {}
    public void setActiveAccept(boolean a){}
    public boolean isActiveAccept(){return false;}
    public void erase(int flgErase,int startcol,int startline,java.awt.Color bgcolor) {}

    // ------------------------  Get/set/param current ( column , line )
    private float currentLine = (float)1.0;
    private float currentColumn = (float)1.0;
    /**
     * When pl is given, the new line is also copied into pl.saveCurrentLine so that the caller
     * sees where the cursor went; sendParamsBody passes null.
     */
    public void setCurrentLine(ParamLocationRet pl, float l){
      currentLine = l;
      if(pl != null) pl.saveCurrentLine = currentLine;
    }
    /**
     * @return Returns the currentLine.
     */
    public float getCurrentLine() {
        return currentLine;
    }
    /**
     * @param l The currentColumn to set.
     */
    public void setCurrentColumn(ParamLocationRet pl, float l){
      currentColumn = l;
      if(pl != null) pl.saveCurrentColumn = currentColumn;
    }
    /**
     * @return Returns the currentColumn.
     */
    public float getCurrentColumn() {
        return currentColumn;
    }
    //
    protected boolean activeWindow;
    /**
     * Resolves a server id to its control by mapping it to a client id and fetching that object
     * from the client registry; on each successful lookup the control's z-index is set to the
     * server id. Returns null when the id is unmapped or the object is not a control.
     */
    public RemoteBaseGUIControl  getBGC(int serverid ){
      int clientid = mapSrvClId.getClientId(new Integer(serverid));
      if(clientid > 0) {
        if(intgetBGC(clientid) != null) intgetBGC(clientid).setZIndex(serverid);
         return intgetBGC(clientid);
      };
      return  (RemoteBaseGUIControl)null;
    };
    //
    private RemoteBaseGUIControl  intgetBGC(int clientid){
      // Client ids that are not positive never reach the registry; any registered object that is
      // not a control yields null.
      if(clientid > 0){
        Object o =  gf.getClient().getId(clientid);
        if(o instanceof RemoteBaseGUIControl) return (RemoteBaseGUIControl)o;
      };
      return  (RemoteBaseGUIControl)null;
    };
    public int     getClientId(int  serverid){
      return mapSrvClId.getClientId(new Integer(serverid));
    }
    /**
     * Applies the deferred setVisible() to every queued control in queue order, then empties the
     * queue so that no control is shown twice.
     */
    private void sendVisibleControl(){
          if(tmpvisiblecontrol.size() > 0){
            Enumeration params = tmpvisiblecontrol.elements();
            RemoteBaseGUIControl rr = null;
            while(params.hasMoreElements()){
              rr = (RemoteBaseGUIControl)params.nextElement();
              rr.setVisible();
            };
            tmpvisiblecontrol.removeAllElements();
          };
    }
    /**
     * Calls setVisible on the graphic objects.
     * @param visiblevect
     */
    private void sendVisible(ParamVector visiblevect)   {
          Enumeration params = visiblevect.elements();
          RemoteBaseGUIControl rr = null;
          ParamElementIntBoolean pe = null;
          Object elem = null;
          while(params.hasMoreElements()){
             elem = params.nextElement();
            if(elem instanceof ParamElementIntBoolean) {
              pe = (ParamElementIntBoolean)elem;
              if((rr = getBGC(pe.getValuePar1())) != null)
                    rr.setVisible(pe.getValueBoolean());
            }
          };
    }
    /**
	 * Calls setVisible(false) on the graphic objects.
	 * @param params
	 */
	private void sendDestroyVisible(Enumeration params){
      RemoteBaseGUIControl rr = null;
    int pid = -1;
      while(params.hasMoreElements()){
        pid = ((Integer)params.nextElement()).intValue();
        if((rr = getBGC(pid)) != null) rr.setVisible(false);
      };
    };
    /**
     * Sets the new Location into the graphic object
     * @param location
     */
    public abstract void paramsetLocation(ParamElementWindowLocation location);
    /**
     * Runs the dispatcher without the error handling of sendParams, so any exception reaches the
     * caller, and the reply is discarded.
     */
    public void sendParamsVoid(final ParamVector paramCS) {
        sendParamsBody(paramCS);
    };
    /**
     * Wraps sendParamsBody: any exception is turned into an error dialog carrying the message and
     * stack trace, but only while the desktop is usable or the debug level is above 10. After an
     * exception the method returns null; an IOException from the dialog itself is ignored.
     */
    public ParamVector sendParams(final ParamVector paramCS) {
        ParamVector Return = null;
        try {
          Return = sendParamsBody(paramCS);
        } catch(final Exception e) {
          if((dsk != null && dsk.isAlive() && Executions.getCurrent() != null) ||
              gf.getDebugflg() > 10) {
            final StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            final String msg = e.getLocalizedMessage();
            try {
              gf.showError(msg, sw.getBuffer().toString(), -1);
            } catch(IOException e1) {}
          }
        }
        return Return;
    }
    public void addVisibleControl(RemoteBaseGUIControl rbgc){
        tmpvisiblecontrol.add(rbgc);
    }
    /**
     * Agiunge il control specificato.
     * @param srvid
     * @param resultW
     * @param destroyvectSP
     */
    public void addControl(int srvid,ParamVector resultW,Vector destroyvectSP) {
        addControl(srvid,resultW,destroyvectSP,-1);
    }
  /**
   * Agiunge il control specificato.
   * @param srvid
   * @param resultW
   * @param destroyvect
   * @param uponCtrlsrvid
   */
    public void addControl(int srvid,ParamVector resultW,Vector destroyvect,int uponCtrlsrvid) {
          RemoteBaseGUIControl rbgccurr = null;
          RemoteBaseGUIControl rbgcupon = null;
          if((rbgccurr = getBGC(srvid)) != null){
          if(rbgccurr.getComponent() == null){
            newHGcontroladded.add(new Integer(srvid));
            childGraphics.put(new Integer(srvid),rbgccurr);
          } else {
                // A negative uponCtrlsrvid means no anchor, and rbgcupon then stays null.
                if(uponCtrlsrvid >= 0)
                    rbgcupon = getBGC(uponCtrlsrvid);
                // The base implementation always returns -1, so the replacement branch below only
                // runs in subclasses that override componentgetControlSamePosition.
                int rbgcdel = componentgetControlSamePosition(rbgccurr);
                add(mapSrvClId.getClientId(new Integer(srvid)),tabindex++,rbgcupon);
                loadDimension0(rbgccurr);
                if (rbgcdel >= 0) {
                    RemoteBaseGUIControl rbgcdelete = getBGC(rbgcdel);
                    if (rbgcdelete.isTemporary() && !rbgcdelete.isTerminalEmulation()) {
                        destroyvect.add(new Integer(rbgcdel));
                    } else
                        destroyChildBody(rbgcdel);
                }

          };
        };
    };
    /**
     * Default is null; subclasses backed by a ZK Window return it.
     */
    public Window getMyWindow(){return null;};
    //-------
    public ParamVector sendParamsBody(final ParamVector paramCS) {
        ParamVector Return = new ParamVector();
        // Without a living desktop and a current ZK execution no component may be touched, so an
        // empty vector, not null, is returned and no element is applied.
        if (dsk == null || !dsk.isAlive() || Executions.getCurrent() == null) return Return;
        ParamVElement pe = null;
        ParamElementIntBoolean peib = null;
        ParamElementIntString peiS = null;
        ParamElementIntInt peii = null;
        ParamElementInt pei = null;
        ParamElementIntArrayInt peiai = null;
        ParamElementArrayFloat peaf = null;
        ParamElementVector pev = null;
        ParamElementVectorTD pevtd = null;
        ParamElementWindowCell pwc = null;
        @SuppressWarnings("unused")
        ParamVector controlReturn = new ParamVector();
        Vector destroyvect = new Vector();
        ParamVector controlReturn2 = null;
        final Enumeration params = paramCS.elements();
        RemoteBaseGUIControl rbgccurr = null, rbgcfocus=null;
        RemoteDisplayWindow rdw;
        ParamElementInquire peq = null;
        int[] iarray;
        // The cursor field is reset at the start of every batch.
        cursor =0;
        ParamElementFont peff,peffcell;
        peff = peffcell = null;
        float rf = (float)0.0;
        boolean endaccept = false;
while(params.hasMoreElements()) {
    pe = (ParamVElement)params.nextElement();
    // A null element ends the batch early; the clean-up after the loop still runs.
    if (pe == null) break;
  switch(pe.getType()){
    // Changes visibility, except for the terminal display control, whose visibility these requests
    // never change.
    case 1020 :
          peib = (ParamElementIntBoolean)(Object)pe;
          if ((rbgccurr = getBGC(peib.getValuePar1())) != null &&
        		  rbgccurr.getObjId() != terminalDisplayGateId)
          		rbgccurr.intsetVisible(peib.getValueBoolean());
	  break;
    // One flag switches both accept mode and key handling of the control together.
    case 1021 :
          peib = (ParamElementIntBoolean)(Object)pe;
          if ((rbgccurr = getBGC(peib.getValuePar1())) != null) {
            rbgccurr.setActiveAccept(peib.getValueBoolean());
            rbgccurr.setActiveKey(peib.getValueBoolean());
          };

          break;
    case 1022:
          peib = (ParamElementIntBoolean)(Object)pe;
          if(((rbgccurr = getBGC(peib.getValuePar1())) != null)){
          		rbgccurr.setFocusable(peib.getValueBoolean());
          }
          break;
    // Destroys the control at once instead of deferring it through destroyvect.
    case 1023 :
          pei = (ParamElementInt)pe;
          if(((rbgccurr = getBGC(pei.getValueInt())) != null)){
            rbgccurr.destroy();
          }
          break;
    // Re-parents the control to the window whose id is given; request 1040 does the same.
    case 1024:
          peii = (ParamElementIntInt)(Object)pe;
          if((rbgccurr = getBGC(peii.getValuePar1())) != null)
                setParentWindow(rbgccurr,peii.getValueInt());
        break;
    // Forwards a nested parameter vector to one control, or to its container editor when the
    // control is a control editor inside one; the control's reply goes back only when it is
    // non-empty, wrapped in the original element. A control on a character terminal is made
    // visible and then destroyed immediately.
    case 1026:
        pev = (ParamElementVector)pe;
        if ((rbgccurr = getBGC(pev.getSrvId())) != null) {
            if (rbgccurr.isControlEditor()
                    && rbgccurr.getContainerEditor() != null) {
                rbgccurr.getContainerEditor().modifyControlEditor(rbgccurr,pev);
                controlReturn2 = null;
            } else
                controlReturn2 = rbgccurr.sendParams(pev.getValueVector(),Return,destroyvect);
            if (controlReturn2 != null && controlReturn2.size() > 0) {
                pev.setValueVector(controlReturn2);
                Return.addElement(pev);
            };
            if (rbgccurr.isOnCharTerminal()) {
            	rbgccurr.setVisible(true);
            	destroyChildBody(pev.getSrvId());
            }
        };
        break;
    // Like 1026, but the nested vector is interpreted by this window's controlsendParams on behalf
    // of the control.
    case 1029:
        pev = (ParamElementVector)pe;
        if ((rbgccurr = getBGC(pev.getSrvId())) != null) {
            controlReturn2 = controlsendParams(getBGC(pev.getSrvId()),pev.getValueVector(),Return,destroyvect);
            if (controlReturn2 != null && controlReturn2.size() > 0) {
                pev.setValueVector(controlReturn2);
                Return.addElement(pev);
            };
        };
        break;
    // Clears the control before applying the nested vector, so the new content replaces the old
    // one instead of adding to it.
    case 1030 :
        pevtd = (ParamElementVectorTD)pe;
        if ((rbgccurr = getBGC(pevtd.getSrvId())) != null) {
            rbgccurr.clear();
            controlReturn2 = rbgccurr.sendParams(pevtd.getValueVector(),Return,destroyvect);
            if (controlReturn2 != null && controlReturn2.size() > 0) {
                pevtd.setValueVector(controlReturn2);
                Return.addElement(pevtd);
            };
        };
        break;
    // Creates a new control of the given type and registers it; an unknown type leaves rbgccurr
    // null and nothing is registered.
    case 1031:
      peii = (ParamElementIntInt)(Object)pe;
        rbgccurr = getRemoteObject(peii.getValuePar1(), peii.getValueInt(), paramCS.isRemote());
      break;
    // Clones the control and remaps its server id to the clone's new client id, so later lookups
    // by that server id return the clone instead of the original.
    case 1032:
      pei = (ParamElementInt)pe;
      if(((rbgccurr = getBGC(pei.getValueInt())) != null)){
            int idnew = rbgccurr.remoteClone();
        	RemoteBaseGUIControl rbgcnew = intgetBGC(idnew);
        	rbgcnew.setObjId(idnew);
        	rbgcnew.setServerId(pei.getValueInt());
                setParentWindow(rbgcnew);
            mapSrvClId.put(new Integer(pei.getValueInt()),new Integer(idnew));
      };
     break;
    case 1033:
      peiS = (ParamElementIntString)pe;
      if(((rbgccurr = getBGC(peiS.getValuePar1())) != null)){
          if ( rbgccurr.getObjId() == terminalDisplayGateId )
              rbgccurr.name = "TERMINAL_DISPLAY";
          else
              rbgccurr.name = peiS.getValueString();
      }
     break;
    case 1040:
        peii = (ParamElementIntInt)(Object)pe;
        if ((rbgccurr = getBGC(peii.getValuePar1())) != null) {
            setParentWindow(rbgccurr,peii.getValueInt());
          };

        break;
    // Links an editor control, found by its server id, to the control; if the editor is still
    // waiting for deferred visibility it is shown first and taken out of the queue.
    case 1041:
        peii = (ParamElementIntInt)(Object)pe;
        if ((rbgccurr = getBGC(peii.getValuePar1())) != null) {
            int oo = peii.getValueInt();
            final int cloo = mapSrvClId.getClientId(new Integer(oo));
            RemoteBaseGUIControl rbgcedit = (RemoteBaseGUIControl) gf.getClient().getId(cloo);
            if(rbgcedit != null && isInTmpVisibleControl(rbgcedit)) {
            	rbgcedit.setVisible();
            	removeFromTmpVisibleControl(rbgcedit);
            }
            rbgccurr.setControlEditor(cloo);
        };
     break;
    // Always answers, even for an unknown id: the reply carries the server id and the control's
    // value, or an empty string when no control is found.
    case 1042:
        {
          pei = (ParamElementInt)pe;
          final int srvid = pei.getValueInt();
          String sret = "";
          if ((rbgccurr = getBGC(srvid)) != null)
              sret = rbgccurr.getValue();
          Return.add(new ParamElementIntString((short)1042,
        		  								srvid,sret));
        }
        break;
    // Advances the current column by the widths of the controls listed after the first id; the
    // first id only has to exist. Example: widths 5 and 3 give -1 + 5 + 3 = 7, which is positive
    // and so becomes 8, moving column 10 to 18. With no widths the offset stays -1 and only a
    // current column of -1 is changed, to 1.
    case 1043:
        {
          final ParamElementArrayInt peai = (ParamElementArrayInt) pe;
          float loadoffsetcol = -1;
          RemoteBaseGUIControl rbgc = null;
          final int[] fieldsid = peai.getValueArrayInt();
          if (fieldsid != null && fieldsid.length > 0 &&
              (rbgccurr = getBGC(fieldsid[0])) != null) {
              for (int i = 1; i < fieldsid.length; i++) {
                  if ((rbgc = getBGC(fieldsid[i])) != null) {
                      loadoffsetcol += rbgc.getWidthDimensionInCell();
                  }
              }
              if (loadoffsetcol > 0) loadoffsetcol++;
              final float currcol = getCurrentColumn();
              if (currcol == -1) {
                  if (loadoffsetcol == -1) loadoffsetcol = (float) 1.0;;
                  setCurrentColumn(null,loadoffsetcol);
              } else if (loadoffsetcol >= 0) {
                  setCurrentColumn(null,currcol + loadoffsetcol);
              }
          }
        }
          break;

        // Tags the control as destroyed and defers its destruction to the end of the batch,
        // without a reply.
        case 1044:
            int oval = ((ParamElementInt)pe).getValueInt();
            if ((rbgccurr = getBGC(oval)) != null) {
                rbgccurr.setTagDestroyed();
                destroyvect.add(new Integer(oval));
            }
            break;
    // Like 1044, but the control's child graphics are also deleted now and the element is echoed
    // in the reply.
    case 2001:
          pei = (ParamElementInt)pe;
          if(((rbgccurr = getBGC(pei.getValueInt())) != null)){
            rbgccurr.setTagDestroyed();
            destroyvect.add(new Integer(pei.getValueInt()));
            rbgccurr.deleteChildGraphics();
            Return.add(pei);
          }
     break;
    case 2002:
      pei = (ParamElementInt)pe;
      addControl(pei.getValueInt(),Return,destroyvect);

      break;
    // Hands the control to the container identified by the second value, passing along the reply
    // and destroy vectors so that the container can add to them.
    case 1052:
          peii = (ParamElementIntInt)(Object)pe;
          if((rbgccurr = getBGC(peii.getValuePar1())) != null){
            rbgccurr.addToContainer(peii.getValueInt(),peii.getValuePar1(),Return,destroyvect);
          };
      	break;
    // Attaches a child to a parent control. The array form carries the parent id, then the
    // insertion index at [0] and the child at [1]; the two-int form has no index, so -1 is used.
    // If the parent cannot be found, the child is detached from its parent control.
    case 1050:
    	{
            RemoteBaseGUIControl prt = null;
            RemoteBaseGUIControl child = null;
            int prtid = 0;
            int childid = 0;
            int idx = -1;
            if (pe instanceof ParamElementIntArrayInt) {
                int[] arrayint = null;
                prtid = ((ParamElementIntArrayInt)pe).getValuePar1();
                arrayint = ((ParamElementIntArrayInt)pe).getValueArrayInt();
                idx = arrayint[0];
                childid = arrayint[1];
            } else if ((Object)pe instanceof ParamElementIntInt) {
            	prtid = ((ParamElementIntInt)(Object)pe).getValuePar1();
            	childid = ((ParamElementIntInt)(Object)pe).getValueInt();
            };
            if ((child = getParentBGW().getBGC(childid)) != null) {
	            if ((prt = getParentBGW().getBGC(prtid)) != null) {
	            	prt.addChildGraphics(idx,child);
	            } else
	            	child.setParentControl(null);      	
            }
      	};
        break;
    // Forwards a nested vector to a toolbar found by client id, skipping toolbars already marked
    // destroyed; a non-empty reply is returned inside the same element.
    case 1051:
        {
            ParamElementVectorToolB pevtb = (ParamElementVectorToolB)pe;
            if (pevtb.getClnId() > 0) {
                Object o = gf.getClient().getId(pevtb.getClnId());
                if (o != null && o instanceof RemoteDisplayToolBar) {
                    RemoteDisplayToolBar rdt = (RemoteDisplayToolBar)o;
                    if (!rdt.destroyed) {
                        ParamVector ReturnTb = rdt.sendParams(pevtb.getValueVector());
                        if (ReturnTb != null && ReturnTb.size() > 0) {
                            pevtb.setValueVector(ReturnTb);
                            Return.addElement(pevtb);
                        }
                    }
                }
            }
        }
        break;
    // Sets the control's value from the string carried in the element.
    case 1062:
        peiS = (ParamElementIntString)pe;
        if((rbgccurr = getBGC(peiS.getValuePar1())) != null){
          rbgccurr.setValue(peiS.getValueString());
        };
    	 break;
    // Moves focus: a control waiting for deferred visibility is shown first, the new owner is
    // remembered for the final focus request after the loop, and the old owner's server id is
    // translated to a client id. Display windows also reply with the cursor value.
    case 1063:
        RemoteBaseGUIControl b=null;
        int newfocusId = ((ParamElementIntInt)(Object)pe).getValuePar1();
        int oldfocusId = ((ParamElementIntInt)(Object)pe).getValueInt();
        if((b=getBGC(newfocusId)) != null) {
        	if(isInTmpVisibleControl(b)) {
                b.setVisible();
                removeFromTmpVisibleControl(b);
            }
        	rbgcfocus = b;
            b.requestFocus(getClientId(oldfocusId));
            if(this instanceof RemoteDisplayWindow)
            	 Return.add(new ParamElementInt((short)2057,getCursorValue()));
        }
    break;
    // Selects an element of the control by an index array (1064) or a single index (1065).
    case 1064:
        {
          int handle_control = ((ParamElementIntArrayInt)pe).getValuePar1();
          final int[] arrint = ((ParamElementIntArrayInt)pe).getValueArrayInt();
          if((rbgccurr = getBGC(handle_control)) != null){
              rbgccurr.setElementAt(arrint);
          };
        }
    break;
  case 1065:
        {
          int handle_control = ((ParamElementIntInt)(Object)pe).getValuePar1();
          int intY = ((ParamElementIntInt)(Object)pe).getValueInt();
            if((rbgccurr = getBGC(handle_control)) != null){
              rbgccurr.setElementAt(intY);
            };
        }
    break;
  // Answers an inquiry on a control. Sub-operations 1010 and 1012 return the title and the value,
  // 1071 to 1074 return numeric geometry as text, and any other code reads that property,
  // optionally after selecting an element. A control without a component answers with an empty
  // string.
  case 1070:
    peq = (ParamElementInquire)pe;
    if((rbgccurr = getBGC(peq.getInqSrvid())) != null){
        String res;
        String saveX,saveY;
        switch(peq.getInqOp()){
        case 1010:
            peq.setInqValue(rbgccurr.getTitle());
        	break;
        case 1012:
        	if (rbgccurr.getComponent() == null) {
        		peq.setInqValue("");
        		break;
        	}
        	res = rbgccurr.getValue();
        	// A positive length shorter than the text truncates it: "ABCDEF" with length 4 becomes
        	// "ABCD".
        	if(res != null && peq.getInqLen() > 0 && peq.getInqLen() < res.length())
                res = res.substring(0,peq.getInqLen());
        	peq.setInqValue(res);
          break;
        case 1071:
          peq.setInqValue(Float.toString(rbgccurr.getColumnPos()));
          break;
        case 1072:
          peq.setInqValue(Float.toString(rbgccurr.getLinePos()));
          break;
        case 1073:
          peq.setInqValue(Float.toString(rbgccurr.getSizes()));
          break;
        case 1074:
          peq.setInqValue(Float.toString(rbgccurr.getLines()));
          break;
      default:
        if (rbgccurr.getComponent() == null) {
    		peq.setInqValue("");
    		break;
    	}
        // Properties 251 and 252 are saved before the element selection below and written back
        // with setProp at the end of the inquiry.
        saveX = rbgccurr.getProp(251);
        saveY = rbgccurr.getProp(252);
        if(peq.getInqY() != -1 && peq.getInqX() != -1) {
          int[] arrint = new int[2];
          arrint[0] = peq.getInqY();arrint[1] = peq.getInqX();
          rbgccurr.setElementAt(arrint);
        } else if(peq.getInqY() != -1)
                  rbgccurr.setElementAt(peq.getInqY());
        res = null;
        Object resobj = null;
        // Code 115 may yield raw bytes: with length 4 and a 10-byte result only the first 4 bytes
        // are copied; a String result falls through to the text path.
        if (peq.getInqOp() == 115) {
            resobj = rbgccurr.getPropObject(peq.getInqOp());
            
            if (resobj != null && resobj instanceof byte[]) {
	            if(peq.getInqLen() > 0 && peq.getInqLen() < ((byte[])resobj).length) {
	            	byte[] buf = new byte[peq.getInqLen()];
	            	System.arraycopy(((byte[])resobj), 0, buf, 0, buf.length);
	                peq.setInqValueBytea(buf);
	            } else 
	                peq.setInqValueBytea((byte[])resobj);
            } else if (resobj != null && resobj instanceof String) {
            	res = (String)resobj;
            	resobj = null;
            }
        } else
        	res = rbgccurr.getProp(peq.getInqOp());
        if(res != null && peq.getInqLen() > 0 && peq.getInqLen() < res.length())
          res = res.substring(0,peq.getInqLen());
        
        // For code 115 a null text does not overwrite the value already set by setInqValueBytea;
        // for other codes null is stored as is.
        if (res != null || peq.getInqOp() != 115)
        	peq.setInqValue(res);
        if(saveX != null) rbgccurr.setProp(new Integer(251),saveX,-1);
        if(saveY != null) rbgccurr.setProp(new Integer(252),saveY,-1);
      }
      // The inquiry element is echoed for every known control, even when its value was left unset.
      Return.add(peq);
    };
  break;
  // Requests 2003 to 2026 map one-to-one onto window setters, each taking its single value from
  // the element.
  case 2003:
      setFont(((ParamElementInt)pe).getValueInt());
      break;
  case 2004:
      setTitleBar(((ParamElementBoolean)(Object)pe).getValueBoolean());
      break;
  case 2005:
      setTitle(((ParamElementString)pe).getValueString());
      break;
  case 2006:
      setTitlePosition(((ParamElementInt)pe).getValueInt());
      break;
  case 2007:
      setActiveWindow(((ParamElementBoolean)(Object)pe).getValueBoolean());
      break;
  case 2008:
      toFront();
      break;
  case 2009:
      setResizable(((ParamElementBoolean)(Object)pe).getValueBoolean());
      break;
  case 2010:
      setLabelOffset(((ParamElementInt)pe).getValueInt());
      break;
  case 2011:
      setWithSystemMenu(((ParamElementBoolean)(Object)pe).getValueBoolean());
      break;
  case 2012:
      setMinSize(((ParamElementInt)pe).getValueInt());
      break;
  case 2013:
      setMaxSize(((ParamElementInt)pe).getValueInt());
      break;
  case 2014:
      setMinLines(((ParamElementInt)pe).getValueInt());
      break;
  case 2015:
      setMaxLines(((ParamElementInt)pe).getValueInt());
      break;
  case 2016:
      setVisible(((ParamElementBoolean)(Object)pe).getValueBoolean());
      break;
  case 2017:
      setEnabled(((ParamElementBoolean)(Object)pe).getValueBoolean());
      break;
  case 2018:
      setPopupArea();
      break;
  case 2019:
      setAction(((ParamElementFloat)pe).getValueFloat());
      break;
  case 2020:
      setIcon(((ParamElementInt)pe).getValueInt());
      break;
  case 2021:
      setStyle(((ParamElementInt)pe).getValueInt());
      break;
  case 2022:
      unsetStyle(((ParamElementInt)pe).getValueInt());
      break;
  case 2023:
      setBackgroundIdx(((ParamElementInt)pe).getValueInt());
      break;
  case 2024:
      setForegroundIdx(((ParamElementInt)pe).getValueInt());
      break;
  case 2025:
      setAutoResize(((ParamElementBoolean)(Object)pe).getValueBoolean());
      break;
  case 2026:
      setModal(((ParamElementBoolean)(Object)pe).getValueBoolean());
      break;
  // Both codes forward the nested vector to the menu manager when one is registered; for 2028 each
  // menu element of type 2028 in the manager's reply is resolved to a menu and installed as this
  // window's popup menu.
  case 2027:
  case 2028:
      {
          ParamElementVector pem = (ParamElementVector)pe;
          if (gf.getMenuManagerId() >= 0) {
              MenuManager mm = (MenuManager)gf.getClient().getId(gf.getMenuManagerId());
              if (mm != null) {
                  ParamVector ReturnMM = mm.sendParams(pem.getValueVector());
                  if (pe.getType() == 2028 && ReturnMM != null) {
                      ParamElementMenu pemMM = null;
                      Enumeration paramsMM = ReturnMM.elements();
                      while (paramsMM.hasMoreElements()) {
                          pemMM = (ParamElementMenu)paramsMM.nextElement();
                          if (pemMM == null) break;
                          if (pemMM.getType() == 2028) {
                              RemoteMenu rmenu = (RemoteMenu)gf.getClient()
                                      .getId(mm.getClientId(pemMM.getServerId()));
                              setPopupMenu(rmenu);
                          }
                      }
                  }
              }
          }
      }
      break;
  // Resizes only when exactly two values arrive; display windows also reply with the main width
  // minus the new width in pixels. Example: main width 800, cell width 10 and 60 columns give 800
  // - 600 = 200.
  case 2029:
      {
          peaf = (ParamElementArrayFloat)pe;
          float[] farray = peaf.getValueArrayFloat();
          if (farray != null && farray.length == 2) {
              setSize(farray[0],farray[1]);
              float ret = farray[0];
              if (this instanceof RemoteDisplayWindow) {
                  ret = getMainBounds().width - getCellWidth() * farray[0];
                  Return.addElement(new ParamElementFloat((short)2029,ret));
              }
          }
      }
      break;
  // After the subclass has applied the location, it replies with the resulting screen line (2045)
  // and screen column (2046).
  case 2030:
      {
          ParamElementWindowLocation pwl = (ParamElementWindowLocation)(Object)pe;
          paramsetLocation(pwl);
          Return.addElement(new ParamElementFloat((short)2045,pwl.screenline));
          Return.addElement(new ParamElementFloat((short)2046,pwl.screencolumn));
      }
      break;
  // Resolves the cell font by reusing a matching local font or creating one, and replies with that
  // font element followed by the resulting cell width. A non-zero typeop recomputes the width
  // through paramsetCellWidth; zero just reports the current width.
  case 2031:
      pwc = (ParamElementWindowCell)(Object)pe;
      if (pwc.pef != null) {
          peff = pwc.pef;
          try {
              RemoteFontComponentImpl rfci = getFontIfExist(peff);
              if (rfci == null) {
                  // Font creation runs with the desktop deactivated and is followed by
                  // reactivation; false means the busy indicator is neither cleared nor shown.
                  disableDesktop(false);
                  rfci = (RemoteFontComponentImpl)gf.getFont(peff.getName(), peff.getStyle(),
                      peff.getSize(), peff.getCellWidth(), peff.getCellHeight(), peff.getPrinter());
                  enableDesktop(false);
              }
              peffcell = new ParamElementFont((short)pe.getType(), 0, peff.getName(),
                      peff.getStyle(), peff.getSize(), peff.getCellWidth(), peff.getCellHeight(), false);
              peffcell.setFontPeer(rfci);
              peffcell.setFontPeerId(rfci.getTheObjectId());
              pwc.fontid = rfci.getTheObjectId();
              Return.add(peffcell);
          } catch (IOException e) {
          }
      }
      rf = (float)0.0;
      if (pwc.typeop != 0) {
          paramsetCellWidth(pwc);
          rf = pwc.cellwh;
      } else
          rf = getCellWidth();
      Return.addElement(new ParamElementFloat((short)2031,rf));
      break;
  // Same flow as 2031 for the cell height, using paramsetCellHeight and replying with type 2032.
  case 2032:
      pwc = (ParamElementWindowCell)(Object)pe;
      if (pwc.pef != null) {
          peff = pwc.pef;
          try {
              RemoteFontComponentImpl rfci = getFontIfExist(peff);
              if (rfci == null) {
                  disableDesktop(false);
                  rfci = (RemoteFontComponentImpl)gf.getFont(peff.getName(), peff.getStyle(),
                      peff.getSize(), peff.getCellWidth(), peff.getCellHeight(), peff.getPrinter());
                  enableDesktop(false);
              }
              peffcell = new ParamElementFont((short)pe.getType(), 0, peff.getName(),
                      peff.getStyle(), peff.getSize(), peff.getCellWidth(), peff.getCellHeight(), false);
              peffcell.setFontPeer(rfci);
              peffcell.setFontPeerId(rfci.getTheObjectId());
              pwc.fontid = rfci.getTheObjectId();
              Return.add(peffcell);
          } catch (IOException e) {
          }
      }
      rf = (float)0.0;
      if (pwc.typeop != 0) {
          paramsetCellHeight(pwc);
          rf = pwc.cellwh;
      } else
          rf = getCellHeight();
      Return.addElement(new ParamElementFloat((short)2032,rf));
      break;
  // Set the current line (2033) or column (2034) without mirroring into a ParamLocationRet.
  case 2033:
      setCurrentLine(null,((ParamElementFloat)pe).getValueFloat());
      break;
  case 2034:
      setCurrentColumn(null,((ParamElementFloat)pe).getValueFloat());
      break;
  // Only a five-value array whose first value is not negative is accepted; each erased server id
  // is tagged destroyed, queued in destroyvect, and returned in one 2037 reply. The base
  // componentsetEraseArea returns null, so nothing is erased unless a subclass overrides it.
  case 2037:
      {
          iarray = ((ParamElementArrayInt)pe).getValueArrayInt();
          if (iarray.length == 5 && iarray[0] >= 0) {
              int[] senderase = componentsetEraseArea(iarray);
              if (senderase != null && senderase.length > 0) {
                  for (int i = 0; i < senderase.length; i++) {
                      destroyvect.add(new Integer(senderase[i]));
                      int srvid = senderase[i];
                      if ((rbgccurr = getBGC(srvid)) != null) {
                          rbgccurr.setTagDestroyed();
                      }
                  }
                  Return.add(new ParamElementArrayInt((short)2037,senderase));
              }
          }
      }
      break;
  case 2039:
      peii = (ParamElementIntInt)(Object)pe;
      setLocation(peii.getValuePar1(),peii.getValueInt());
      break;
  case 2041:
      setBackgroundIdx(((ParamElementInt)pe).getValueInt(),true);
      break;
  case 2042:
      setForegroundIdx(((ParamElementInt)pe).getValueInt(),true);
      break;
  // Replies only when the packed cursor position lies inside a child control; manageCursor returns
  // 0 otherwise.
  case 2044:
      {
          int id = manageCursor(((ParamElementInt)pe).getValueInt());
          if (id != 0)
              Return.add(new ParamElementInt((short)2044,id));
      }
      break;
  // Lets the control named by the value queue its terminal accept and header controls into
  // destroyvect for the end of the batch.
  case 2047:
      removeTerminalAcceptAndHeader(destroyvect,((ParamElementInt)pe).getValueInt());
      break;
  // Appends the current value of every active input field to the reply.
  case 2048:
      sendAllValue(Return);
      break;
  // One element carries both the accept-mode flag and the mouse flags; setMouseFlags does nothing
  // in this class.
  case 2049:
      setActiveAccept(((ParamElementIntBoolean)(Object)pe).getValueBoolean());
      setMouseFlags(((ParamElementIntBoolean)(Object)pe).getValuePar1());
      break;
  case 2050:
      clearFocusOwner();
      break;
  case 2051:
      requestFocus();
      break;
  // Adds a control by client id to another display window found in the client registry.
  case 2052:
      peii = (ParamElementIntInt)(Object)pe;
      rdw = (RemoteDisplayWindow)gf.getClient().getId(peii.getValueInt());
      if (rdw != null)
          rdw.add(peii.getValuePar1(),null);
      break;
  // 2053 sets the gray and white palette options together from one flag; 2054 and 2055 set them
  // separately.
  case 2053:
      gf.getRemotePalette().setUserGray(((ParamElementBoolean)(Object)pe).getValueBoolean());
      gf.getRemotePalette().setUserWhite(((ParamElementBoolean)(Object)pe).getValueBoolean());
      break;
  case 2054:
      gf.getRemotePalette().setUserGray(((ParamElementBoolean)(Object)pe).getValueBoolean());
      break;
  case 2055:
      gf.getRemotePalette().setUserWhite(((ParamElementBoolean)(Object)pe).getValueBoolean());
      break;
  // Clears the busy indicator, ignoring a NullPointerException, and reactivates the keyboard;
  // display windows also report the cursor value.
  case 2056:
      try {
          Clients.clearBusy();
      } catch (NullPointerException e) {
      }
      enableKeyboard();
      if (this instanceof RemoteDisplayWindow)
          Return.add(new ParamElementInt((short)2057,getCursorValue()));
      break;
  case 2057:
      Return.add(new ParamElementInt((short)2057,getCursorValue()));
      break;
  case 2058:
      disableKeyboard();
      break;
  // A non-empty array sets the layout type and defaults from its first two entries; a null or
  // empty one removes the layout manager.
  case 2059:
      {
          String[] vv = ((ParamElementPropArrayString)(Object)pe).getValueArrayString();
          if (vv != null && vv.length > 0)
              setLayoutManager(vv[0],vv[1]);
          else
              unsetLayoutManager();
      }
      break;
  case 2060:
      setDockInfo(((ParamElementString)pe).getValueString());
      break;
  // Protection colouring is exclusive: it is first cleared on every child, then set only on the
  // listed server ids.
  case 2061:
      {
          Enumeration ctlLI = childGraphics.elements();
          RemoteBaseGUIControl ctl = null;
          while (ctlLI.hasMoreElements()) {
              ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
              if (ctl != null && ctl.getProtectedWithColor())
                  ctl.setProtectedWithColor(false);
          }
          ParamElementArrayInt peai = (ParamElementArrayInt)pe;
          int[] fieldsid = peai.getValueArrayInt();
          if (fieldsid != null && fieldsid.length > 0) {
              for (int i = 0; i < fieldsid.length; i++) {
                  if ((rbgccurr = getBGC(fieldsid[i])) != null)
                      rbgccurr.setProtectedWithColor(true);
              }
          }
      }
      break;
  case 2062:
      acceptinfo = ((ParamElementInt)pe).getValueInt();
      break;
  case 2065:
      {
          ParamElementFloat pef = (ParamElementFloat)pe;
          startTimer((long)pef.getValueFloat());
      }
      break;
  // A toolbar echoes the element back instead of acting on it; other windows remove a control from
  // the display window found by client id.
  case 2067:
      if (this instanceof RemoteDisplayToolBar) {
          Return.add(pe);
          break;
      }
      peii = (ParamElementIntInt)(Object)pe;
      rdw = (RemoteDisplayWindow)gf.getClient().getId(peii.getValueInt());
      if (rdw != null)
          rdw.remove(peii.getValuePar1());
      break;
  case 2069:
        int currLine = (int)getCurrentLine();
        int currCol = (int)getCurrentColumn();
        // line in the high 16 bits, column in the low 16 bits
        Return.add(new ParamElementInt((short)2057,currLine << 16 | currCol));
      break;
  // Same reuse-or-create font lookup as 2031, but the font becomes the window font and the font
  // element itself, now carrying its peer and id, is the reply.
  case 2071:
          peff = (ParamElementFont)pe;
          try {
  		RemoteFontComponentImpl rfci = getFontIfExist(peff);
          if(rfci == null) {
	        disableDesktop(false);
    		rfci = (RemoteFontComponentImpl)gf.getFont(peff.getName(), peff.getStyle(),
	    		peff.getSize(), peff.getCellWidth(), peff.getCellHeight(), peff.getPrinter());
	        enableDesktop(false);
          }
		peff.setFontPeer(rfci);
		peff.setFontPeerId(rfci.getTheObjectId());
		setFont(rfci.getTheObjectId());
		Return.add(peff);
          	} catch (IOException e) {
          	}
     break;
    // Destroys the window, removes its handle from the client registry when one is reachable, and
    // resets it to 0.
    case 2084:
        destroy();
        if (gf!=null && gf.getClient()!=null)
        	gf.getClient().delId(theObject);
        theObject = 0;
        break;
    // Forwards a nested vector to another window found by client id, through its sendParams with
    // error handling; a non-empty reply returns inside the same element.
    case 2085:
    	RemoteBaseGUIWindow rbgwcurr = null;
    	pev = (ParamElementVector)pe;
    	Object ow = gf.getClient().getId(pev.getSrvId());
    	if (ow instanceof RemoteBaseGUIWindow) {
    		rbgwcurr = (RemoteBaseGUIWindow)ow;
    		controlReturn2 = rbgwcurr.sendParams(pev.getValueVector());
    		if (controlReturn2 != null && controlReturn2.size() > 0 ) {
        		pev.setValueVector(controlReturn2);
        		Return.addElement(pev);
        	}
    	}
    	break;
  // Reports the cursor value and marks the accept as finished so that the terminal is repainted
  // after the batch.
  case 3001:
     Return.add(new ParamElementInt((short)2057,getCursorValue()));
     endaccept = true;
     break;
  // Turns off accept mode and focusability on every child that has accept mode active.
  case 3002:
     resetActiveAccept();
     break;
  default :
    }
};
  // Clean-up order matters: deferred visibility is applied first, then every control queued for
  // destruction is hidden and destroyed, and the new-control list is emptied for the next batch.
  sendVisibleControl();
  destroyChild(destroyvect);
  newHGcontroladded.removeAllElements();
  // repaintTerminal does nothing in this class; terminal subclasses repaint here when an accept
  // ended.
  if(endaccept) repaintTerminal(null);
  // The remembered focus target is focused last, after creation and destruction, with a deactivate
  // and reactivate of the desktop just before the request.
  if(rbgcfocus != null && rbgcfocus.getComponent() != null){
      disableDesktop(false);
      enableDesktop(false);
      rbgcfocus.getComponent().requestFocus();
  }
  if(Return.size() > 0) return Return;
  return null;
};
    private int cursor;
    private int manageCursor(int cursor) {
         if (cursor > 0) {
        	 int row = (cursor >> 16) - 1;
        	 int col = (cursor & 0xFFFF) -1 ;
        	 Enumeration ctlLI = childGraphics.elements();
        	 while (ctlLI.hasMoreElements()) {
        		 RemoteBaseGUIControl ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
        		 int rtaCol;
        		 if (ctl!=null &&
        		     row == ctl.getLine() && col >= (rtaCol=ctl.getColumn()) &&
        		     col < rtaCol+ctl.getLength()) {
        		     return mapSrvClId.getServerId(new Integer(ctl.getObjId()));
        		 }
        	 }
         }
         return 0;
    }
    /**
     * Destroys the control and then drops its client id from both the id map and the client
     * registry.
     */
    public void removeChildFromWindow(RemoteBaseGUIControl rbgc) {
    	rbgc.destroy();
        delId(rbgc.getObjId());    	
    }
    /**
     * Only a control that has a component is made unfocusable, taken out of accept mode and
     * removed from the window, without notifying the server; every found control then loses its
     * child graphics and its registration. Unknown ids are ignored.
     */
    private void destroyChildBody(int srvpid){
        RemoteBaseGUIControl rbgc = null;
        if((rbgc = getBGC(srvpid)) != null){
        	if(rbgc.getComponent() != null){
        		rbgc.setFocusable(false);
            	rbgc.setActiveAccept(false);
            	int ppid = rbgc.getObjId();
            	remove(ppid,false);
            }
            rbgc.deleteChildGraphics();
            removeChildFromWindow(rbgc);
        }
    };
    /**
     * Two passes over the same vector: all listed controls are hidden first, then each is
     * destroyed. The vector is emptied afterwards so that the caller can reuse it.
     */
    public void destroyChild(Vector destroyvect)
    {
        RemoteBaseGUIControl rbgccurr = null;
        if(destroyvect.size() > 0){
            Enumeration localparams = destroyvect.elements();
            sendDestroyVisible(localparams);
            Enumeration localparams2 = destroyvect.elements();
            int srvpid = -1;
            // ----------------- Remove control
            while(localparams2.hasMoreElements()){
            	srvpid = ((Integer)localparams2.nextElement()).intValue();
            	destroyChildBody(srvpid);
            };
            destroyvect.removeAllElements();
        };
    };
    /**
     * Send params to a control.
     * @param rbgc
     * @param paramCS
     * @param resultW
     * @param destroyvect
     * @return
     */ 	
  public ParamVector controlsendParams(final RemoteBaseGUIControl rbgc,
		  							   final ParamVector paramCS,
		  							   final ParamVector resultW,final Vector destroyvect) {
	// Interprets the nested requests sent to one control on its behalf and returns this method's
	// own replies. Placement, renaming, parenting, info and addition are handled here; an erase
	// request only records its flag and field list until the next location request uses them.
	final ParamVector Return = new ParamVector();
	ParamVElement pe = null;
	final Enumeration params = paramCS.elements();
	RemoteBaseGUIControl rbgccurr = null;
	while (params.hasMoreElements()) {
		pe = (ParamVElement) params.nextElement();
		if (pe == null)
			break;
		switch (pe.getType()) {
		// Places the control, which must be a RemoteBaseGUIHGroup here because of the cast, then
		// applies any pending erase from the position in controlX/controlY divided by the cell
		// size. The erased ids are tagged and queued in destroyvect, and one 2036 reply carries
		// the erase flag and the ids.
		case 1016: {
			ParamElementLocation pl = (ParamElementLocation) pe ;
			ParamLocationRet plr = new ParamLocationRet();
			paramdisplaysetLocation(pl,plr,(RemoteBaseGUIControl)null,(RemoteBaseGUIHGroup)rbgc);
        	if (flgerase > 0) {
        		int senderase[] = componentsetErase(flgerase, controlX/getCellWidth(),
        				controlY/getCellHeight(),null, fieldserase);
        		if(senderase != null && senderase.length > 0 ){
        			for(int i = 0; i < senderase.length;i++){
        				destroyvect.add(new Integer(senderase[i]));
        				int srvid = senderase[i];
        				if((rbgccurr = getBGC(srvid)) != null){
        					rbgccurr.setTagDestroyed();
        				}
        			};
        			Return.add(new ParamElementIntArrayInt((short)2036,flgerase,senderase));
        		};
        		// The pending erase is consumed by the first location request that follows it, so
        		// it is applied only once.
        		flgerase = 0;
        		fieldserase = null;
        	}
			break;
		}
		case 1033:
			ParamElementIntString peiS = (ParamElementIntString) pe;
			rbgc.name = peiS.getValueString();
			break;
		// Sets the control's parent: a single int gives only the parent id, while the two-int form
		// gives the insertion index first and then the parent id. An unknown parent detaches the
		// control.
		case 1050:
	        {
	            RemoteBaseGUIControl prt = null;
	            int prtid = 0;
	            int idx = -1;
	            if (pe instanceof ParamElementInt) {
	            	prtid = ((ParamElementInt)pe).getValueInt();
	            } else if ((Object)pe instanceof ParamElementIntInt) {
	                idx = ((ParamElementIntInt)(Object)pe).getValuePar1();
	            	prtid = ((ParamElementIntInt)(Object)pe).getValueInt();
	            };
	            if ((prt = getParentBGW().getBGC(prtid)) != null) {
		            prt.addChildGraphics(idx,rbgc);
	            } else
	            	rbgc.setParentControl(null);
	        };
	        break;
		// Adds the control to the window (1059), or adds it above the control whose server id the
		// element carries (1068); without an int element the anchor stays -1.
		case 1059:
            addControl(rbgc.srvid,resultW,destroyvect);
			break;
		case 1067:
			rbgc.setControlInfo(((ParamElementInt)pe).getValueInt());
			break;
    	case 1068:
    		int uponCtrlsrvid = -1;
    		if (pe instanceof ParamElementInt)
    			uponCtrlsrvid = ((ParamElementInt)pe).getValueInt();
            addControl(rbgc.srvid,resultW,destroyvect,uponCtrlsrvid);
    		break;
    	// Stores an erase flag and a list of fields to keep, to be applied by the next 1016
    	// placement.
    	case 2036:
        	flgerase = ((ParamElementIntArrayInt)pe).getValuePar1();
        	fieldserase = ((ParamElementIntArrayInt)pe).getValueArrayInt();
    		break;
		}
	}
	return Return;
    }
    public void display(String whaat,boolean eol) {}
    public boolean getActiveWindow(){
        return activeWindow;
    }

    public void handleResponse(int eventAction, RemoteRecordAccept rra,boolean verifyexceptions) {
    }

    /**
     * Imposta la dimension della cella width
     * @param pwc
     */
    private void paramsetCellWidth(ParamElementWindowCell pwc) {
    	switch(pwc.typeop) {
    	case CELL_WIDTH_AS_LABEL:
    		setCellWidth(((LocalFontCmp)gf.getClient().getId(pwc.fontid)).getWidth());break;
    	case CELL_WIDTH_AS_ENTRY_FIELD:
    		setCellWidth(((LocalFontCmp)gf.getClient().getId(pwc.fontid)).getWidth());break;
    	case CELL_WIDTH_DEFAULT:setCellWidth(pwc.cellwh);break;
    	}
    	pwc.cellwh = getCellWidth();
    }
    /**
     * Imposta la dimension della cella height
     * @param pwc
     */
    private void paramsetCellHeight(ParamElementWindowCell pwc) {
    	switch(pwc.typeop) {
    	case CELL_HEIGHT_AS_LABEL:
       		setCellHeight(((LocalFontCmp)gf.getClient().getId(pwc.fontid)).getHeight());
    		float fl = getCellHeight();
    		fl += pwc.cellsepover;
    		setCellHeight(fl);
    		break;
    	case CELL_HEIGHT_AS_ENTRY_FIELD:
       		setCellHeight(((LocalFontCmp)gf.getClient().getId(pwc.fontid)).getHeight());
    		fl = getCellHeight();
    		fl = (float)(fl + (fl * 0.6));
    		fl += pwc.cellsepover;
    		setCellHeight(fl);
    		break;
    	case CELL_HEIGHT_DEFAULT:setCellHeight(pwc.cellwh);break;
    	}
    	pwc.cellwh = getCellHeight();
    }
    /**
     * Base hook that always reports that no control shares the position; subclasses override it,
     * for example with getControlSamePosition.
     */
    public int componentgetControlSamePosition(final RemoteBaseGUIControl rbgc) {
    	return -1;
    }
    /**
     * Finds another temporary control with a component, not marked as overlapping, at exactly the
     * same pixel x and y, and returns its server id. Returns -1 when there is none or when rbgc
     * has no component; the scan holds the childGraphics lock.
     */
    public int getControlSamePosition(final RemoteBaseGUIControl rbgc,Object h) {
            int Return = -1;
            if(rbgc.getComponent() == null) return Return;
            synchronized (childGraphics) {
                Enumeration ctlLI = childGraphics.elements();
                while (ctlLI.hasMoreElements()) {
                    final RemoteBaseGUIControl ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
                    if (ctl  != null  && ctl != rbgc && ctl.getComponent()!=null  && ctl.isTemporary() && !ctl.isOverlap()){
                        if (ctl.getX()==rbgc.getX() && ctl.getY()==rbgc.getY()){
                            Return = mapSrvClId.getServerId(new Integer(ctl.getObjId()));
                            break;
                        }
                    }
                }
                return Return;
            }    	
    }
    /**
     * Lets the control compute its initial dimension and, when one is returned, feeds its width
     * back to the control.
     */
    public void loadDimension0(RemoteBaseGUIControl rbgc) {
        Dimension ret = rbgc.loadDimension0();
        if (ret != null)
            rbgc.adjustReturnLoadDimension0(ret.width);
    }
    /**
     * Base hooks with no erase support: both return null, which callers treat as nothing erased.
     */
    public int[] componentsetEraseArea(final int[] limit) {
    	return null;
    }
    public int[] componentsetErase(int flgerase,int startcol,int startline,java.awt.Color bgcolor,final int[] fieldsid) {
    return null;
    }
    /**
     * Scroll and screen-size hooks do nothing in this class.
     */
    public void componentsetScroll(int flgScroll,int startcol,int startline){}
    public void     setScreenSize(int size){}
    /**
     * Converts the control's pixel position to 0-based cells by integer division, for example y 60
     * with cell height 20 gives row 3. Flag 1 matches from (row, col) to the end in reading order,
     * flag 2 only the rest of the same row, and flag 3 everything; any other flag matches nothing.
     */
    private boolean okerase(final RemoteBaseGUIControl rbgc,
		            		final int flgerase,final int col,final int row) {
    	boolean Return = false;
        int ctlrow = rbgc.getY()/getCellHeight();
        int ctlcol = rbgc.getX()/getCellWidth();
        switch(flgerase) {
        case 1:
                if (ctlrow > row || (ctlrow == row && ctlcol >= col))
                    Return = true;
                break;
        case 2:
                if (ctlrow == row && ctlcol >= col)
                    Return = true;
                break;
        case 3:
                Return = true;
                break;
        }
    	return Return;
    }
    /**
     * Calls the erase hook, then collects server ids of temporary children that are not terminal
     * emulation, hold no active accept field, are not listed in fieldsid, match okerase and were
     * not added in this batch. Returns null when none qualify, otherwise an array trimmed to the
     * matches.
     */
    public int[] setErase(final Object panel,int flgerase,
		 					int col,int row,java.awt.Color bgcolor,final int[] fieldsid) {
    	RemoteBaseGUIControl ctl = null; 
    	boolean goerase = false;
    	int[] Return = null;
    	int[] arrayfield = null;
    	int i = 0;
    	int idx = 0;
    	erase(flgerase,col,row,bgcolor);
    	arrayfield = new int[childGraphics.size()];
    	Enumeration ctlLI = childGraphics.elements();
    	int len = 0;
    	i=0;
    	if(fieldsid != null) len = fieldsid.length;
    	while (ctlLI.hasMoreElements()) {
    		ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
    		if(ctl  != null && !ctl.isTerminalEmulation()) {
    			if(fieldsid != null) {
   		       	 // After the search i equals len only when the control's server id is not listed,
   		       	 // so fieldsid acts as an exclusion list; with no list, len is 0 and every control
   		       	 // passes this test.
   		       	 for(i = 0; i < len; i++) if(fieldsid[i]==ctl.getServerId()) break;
   		     	} else 
   		     		i = len;
   		     	if(i == len && ctl.temporary && !ctl.containsActiveAcceptField() &&
   		    		 okerase(ctl,flgerase,col,row)) {
   		     		if(!newHGcontroladded.contains(new Integer(ctl.getServerId())))
   		    		 arrayfield[idx++] = ctl.getServerId();
   		     	};	 		
    		};
    	};
    	if(idx > 0) {
    		Return = new int[idx];
    		for(i = 0; i < idx;i++) Return[i] = arrayfield[i];
    	};
    	return Return;
    }
    /**
     * limit holds a mode, then 1-based start column and line and end column and line; the start
     * values are made 0-based in place, so the caller's array changes. With cell size 10 x 20 and
     * limit {0,2,3,10,5} the box is x 10 to 99, y 40 to 99, and only controls strictly inside it
     * are taken. Mode 3 on the main window takes every eligible control, and the result holds
     * server ids.
     */
    public int[] setEraseArea(final Object panel,final int[] limit,final boolean ismain) {
    	RemoteBaseGUIControl ctl = null;
    	boolean goerase = false;
    	int[] Return = null;
    	int[] arrayfield = null;
    	int idx = 0;
    	if(limit[1] > 0) limit[1] = limit[1] - 1;
    	if(limit[2] > 0) limit[2] = limit[2] - 1;
    	int stC = (limit[1] * getCellWidth());
    	int stL = (limit[2] * getCellHeight());
    	int endC = (limit[3] * getCellWidth());
    	int endL = (limit[4] * getCellHeight());
    	endL--;
    	endC--;
    	Rectangle ctlbounds = null;
    	arrayfield = new int[childGraphics.size()];
    	Enumeration ctlLI = childGraphics.elements();
    	while (ctlLI.hasMoreElements()) {
    		ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
    		if(ctl  != null && !ctl.isTerminalEmulation() &&
    				!ctl.containsActiveAcceptField() &&
    				ctl.getComponent()!=null && ctl.isTemporary()) {
    			if(limit[0] == 3 && ismain) {
    				arrayfield[idx++] = ctl.getObjId();
    			} else {
    	    	    ctlbounds = ctl.getBounds();
    	    	    if(ctlbounds != null) {
        	    		if(ctlbounds.x >= stC &&
        	    				ctlbounds.y >= stL &&
        	    				(ctlbounds.x + ctlbounds.width) < endC &&
        	    				(ctlbounds.y + ctlbounds.height)  < endL) {
        	    			arrayfield[idx++] = ctl.getObjId();
        	    		}
    	    	    }
    			}
    		}
    	};
    	if(idx > 0) {
    		Return = new int[idx];
    		for(int i = 0; i < idx;i++) Return[i] = mapSrvClId.getServerId(
    				new Integer(arrayfield[i]));
    	}
    	return Return;
    }
    // ------------------------------------------------------------
    private int flgerase;  /*TMP MANAGE ERASE*/
    private int fieldserase[];/*TMP MANAGE ERASE*/
    /**
     * @param val
     * @return
     */
    private static int roundToPix(double val) {
        return (int)(Math.rint(val));
    }
    /**
     * Always this window; the location helpers go through it to reach the cursor and cell sizes.
     */
    private RemoteBaseGUIWindow getParentBGW(){
      return this;
    };
    /**
     * A pixel row is used as is; otherwise the cell row is scaled by the cell height and rounded,
     * for example row 2.5 with height 18 gives 45.
     */
    protected int	valuateRowLocation(ParamElementLocation pl,float row){
            int Return = 0;
            if(pl != null && pl.atLineInPixel) {
                Return = (int)row;;
            } else {
                Return = roundToPix((row * getParentBGW().getCellHeight()));
            }
            return Return;
    }
    //
    protected int	valuateColumnLocation(ParamElementLocation pl,float col) {
            int Return = 0;
            if(pl != null && pl.atColumnInPixel) {
            		Return = (int)col;
            } else
                Return = roundToPix((col * getParentBGW().getCellWidth()));
            return Return;
    }
    private float displaysetLine(final ParamElementLocation pl,final ParamLocationRet plr,
									final boolean isvaluate,float addsublines,RemoteBaseGUIControl rbgc){
       float row = (float)-1.0;

       if(!pl.isInToolBar && pl.getAtLine == (float)-1.0) {
         row = getParentBGW().getCurrentLine();
         row += addsublines;
         if(!isvaluate)  getParentBGW().setCurrentLine(plr,row);
       } else row = pl.getAtLine + addsublines;
       row += pl.relocAtLine;
       if(row >= (float)1.0) row -= (float)1.0;
       else row = 0;
       if(pl.parentSWgetAtLine > 0)
        row += (pl.parentSWgetAtLine - (float)1.0);
       return row;
    }
    /**
     * Three cases: the column-zero rule continues from the current column; an absent column
     * restarts at 1 when a line was given, otherwise continues from the current column; an
     * explicit column is used directly. When not valuating, the first two also move the current
     * column past the control by rs. The result is 0-based, with a floor of 0, shifted by
     * relocation and the parent subwindow's column.
     */
    private float displaysetColumn(final ParamElementLocation pl,final ParamLocationRet plr,
									final boolean isvaluate,float addsublines,float addsubcolumns,
									float rs) {
        float col = (float)-1.0;
        if(gf.getColZeroRm() && pl.getAtColumn == 0  && pl.autoadvancingline){
            col = getParentBGW().getCurrentColumn();
            col = col + addsubcolumns;
            if(!isvaluate) {
              getParentBGW().setCurrentColumn(plr,col + rs);
              if(rs==0) plr.addWidthControl = true;
            }
        } else
        if(pl.getAtColumn == (float)-1.0) {
            if((pl.getAtLine > (float)0.0 || addsublines != (float)0.0) &&
               (addsubcolumns == (float)0.0)) col = (float)1.0;
            else {
  				// A non-zero column offset is reduced by 1 before it is added, so offset 3 from
  				// column 10 gives 12.
  				if(addsubcolumns != (float)0.0)
  				  addsubcolumns -= (float)1.0;
              col = getParentBGW().getCurrentColumn();
              col = col + addsubcolumns;
            };

            if(!isvaluate) {

              getParentBGW().setCurrentColumn(plr,col + rs);
              if(rs==0) plr.addWidthControl = true;
            }
        } else {
            if((pl.getAtLine > (float)0.0 || addsublines != (float)0.0) && pl.getAtColumn == (float)-1.0 &&
              addsubcolumns == (float)0.0) {
              col = (float)1.0;
              if(!isvaluate) {
                getParentBGW().setCurrentColumn(plr,col + rs);
                if(rs==0) plr.addWidthControl = true;
              }
            } else {
              if(addsubcolumns != (float)0.0)
                addsubcolumns -= (float)1.0;
              col = pl.getAtColumn;
              col += addsubcolumns;
            };
       }
        col = col + pl.relocAtColumn;
        if(col >= (float)1.0) col -= (float)1.0; else col = 0;
        if(pl.parentSWgetAtColumn > (float)0.0)
            col += (pl.parentSWgetAtColumn - (float)1.0);
        return col; // Restituisco il NON pixel
    }
    /**
     * Overload for a single control with no group.
     */
    public void paramdisplaysetLocation(final ParamElementLocation pl,final ParamLocationRet plr,
                                        final RemoteBaseGUIControl rbgc){
        paramdisplaysetLocation(pl,plr,rbgc,null);
    }

    /**
     * Modifica le location del control.
     * @param pl
     * @param plr
     * @param rbgc
     * @param rcgc
     */
    public void paramdisplaysetLocation(final ParamElementLocation pl,final ParamLocationRet plr,
            							final RemoteBaseGUIControl rbgc,final RemoteBaseGUIHGroup rcgc) {
        // Places a control, a group, or, when both are null, this window's own control position.
        // Explicit line and column also set the cursor, while absent ones come from
        // displaysetLine/displaysetColumn; coordinates that are unchanged keep the current pixel
        // position. The pixel bounds and the 1-based positions are reported through plr.
        float pixelY = 0;
        float row = (float)-1.0;
        float col = (float)-1.0;
        float absoluteLine = (float)0.0;
        float absoluteColumn = (float)0.0;
        float rs = (float)0.0;
        final float addsublines = pl.addsublines;
        final float addsubcolumns = pl.addsubcolumns;
        float realwidth = 0;
        Rectangle bounds = new Rectangle();
        // When a layout manager is in use, its original bounds are used instead of the current,
        // possibly scaled, ones, so that positions are computed in unscaled coordinates.
        if(rbgc != null) {
            bounds = rbgc.getBounds();
            if(rbgc.getComponent() != null && this instanceof RemoteDisplayWindow) {
                ZKVelteraLayout lm=rbgc.getLayout();
                if(lm!=null) {
                    ZKVelteraLayout.LayoutData ld=lm.getLayoutData(rbgc);
                    if(ld!=null) bounds = ld.getOrigBounds();
                }
            }
        }
        final Point p = new Point(bounds.x,bounds.y);
        // A non-negative explicit line becomes the current line, even if the pixel position is
        // kept below.
        if((absoluteLine = pl.getAtLine) >= (float)0.0)
            getParentBGW().setCurrentLine(plr,absoluteLine);
        if(!pl.changeAtLine && !pl.atLineCV && pl.getAtLine != (float)-1.0) {
            pixelY = p.y;
        } else {
	        row = displaysetLine(pl,plr,false,pl.addsublines,rbgc);
            plr.linePosition = row + (float)1.0;
            pixelY = valuateRowLocation(pl,row);
        }
        if (rbgc!=null) {
            Rectangle r=rbgc.getRealBounds();
            if(rbgc.getComponent() != null && this instanceof RemoteDisplayWindow) {
                ZKVelteraLayout lm=rbgc.getLayout();
                if(lm!=null) {
                    ZKVelteraLayout.LayoutData ld=lm.getLayoutData(rbgc);
                    if(ld!=null) r = ld.getOrigBounds();
                }
            }
            // rs is the control width in the same unit as the column, pixels or cells, so that the
            // next control is placed after this one.
            if (pl.atColumnInPixel)
                rs = r.width;
            else
                rs = r.width/rbgc.getParentBGW().getCellWidthF();
            realwidth = r.width;
        }
        float pixelX = 0;
        // An explicit column moves the cursor past the control; column 0 counts as explicit unless
        // the column-zero option and auto-advance are both on, in which case displaysetColumn
        // handles it. With rs 0, plr.addWidthControl asks for the width to be added later.
        if ((absoluteColumn = pl.getAtColumn) > (float)0.0 ||
            (pl.getAtColumn == (float)0.0 && 
             (!gf.getColZeroRm() || !pl.autoadvancingline))) {
            getParentBGW().setCurrentColumn(plr,absoluteColumn + rs);
            if(rs==0) plr.addWidthControl = true;
        }
        if(!pl.changeAtColumn && !pl.atColumnCV && pl.getAtColumn != (float)-1.0) {
            pixelX = p.x;
        } else {
            col = displaysetColumn(pl,plr,false,pl.addsublines,pl.addsubcolumns,rs);
            plr.columnPosition = col + (float)1.0;
            pixelX = valuateColumnLocation(pl,col);
        }
        // Moves only when the position changed or the control is still at the origin; plr receives
        // the new pixel bounds, with the width taken from the unscaled bounds when they differ.
        if(p.y==0 && p.x==0 || p.x != (int)pixelX || p.y != (int)pixelY) {
            if(rbgc != null) {
                rbgc.setLocation((int)pixelX,(int)pixelY,rbgc.getLayout()==null);
            } else if(rcgc != null)
            	rcgc.setLocation((int)pixelX,(int)pixelY,rcgc.getLayout()==null);
            else
            	controlsetLocation((int)pixelX,(int)pixelY);
            Rectangle rr = null;
            if(rbgc != null) rr = rbgc.getBounds();
            else rr = new Rectangle();
            plr.boundsX = (int)pixelX;
            plr.boundsY = (int)pixelY;
            if(rbgc != null && rr.width != realwidth) {
            	rr.width = (int)realwidth;
            }
            plr.boundsWIDTH = rr.width;

            plr.boundsHEIGHT = rr.height;
        };
        // A control placed with no coordinates and no offsets moves the cursor to column 1 of the
        // next line, unless advancing is suppressed.
        if(pl.autoadvancingline && !pl.noadvancing) {
             float ll = (float)0.0;
             if(pl.getAtLine == (float)-1.0 && pl.getAtColumn == (float)-1.0 &&
                pl.addsublines == (float)0.0 && pl.addsubcolumns == (float)0.0) {
                       ll = getParentBGW().getCurrentLine();
                       ll = ll + (float)1.0;
                       getParentBGW().setCurrentLine(plr,ll);
                       getParentBGW().setCurrentColumn(plr,(float)1.0);//
                       plr.addWidthControl = false;
             };
        };
    }
    /**
     * These three reposition an existing control using cell coordinates only, since a null
     * location means no pixel flags, and they call setLocation only when the pixel position
     * actually changes.
     */
    protected void parammodifyAtLine(RemoteBaseGUIControl rbgc,float l,ParamVector Return) {
        Rectangle bounds = rbgc.getBounds();
        final Point p = new Point(bounds.x,bounds.y);
        float pixelY = valuateRowLocation(null,l);
        if(p.y != (int)pixelY)  rbgc.setLocation(p.x, (int)pixelY, true);
    }
    protected void parammodifyAtColumn(RemoteBaseGUIControl rbgc,float c, ParamVector Return) {
        Rectangle bounds = rbgc.getBounds();
        final Point p = new Point(bounds.x,bounds.y);
        float pixelX = valuateColumnLocation(null,c);
        if(p.x != (int)pixelX) rbgc.setLocation((int)pixelX,p.y, true);
    };
    protected void parammodifyLocation(RemoteBaseGUIControl rbgc,float l,float c, ParamVector Return) {
        Rectangle bounds = rbgc.getBounds();
        final Point p = new Point(bounds.x,bounds.y);
        float pixelX = valuateColumnLocation(null,c);
        float pixelY = valuateRowLocation(null,l);
        if(p.x != (int)pixelX || p.y != (int)pixelY)
            rbgc.setLocation((int)pixelX,(int)pixelY, true);
    }
    /**
     * Target position stored by paramdisplaysetLocation when it has neither a control nor a group
     * to move; controlsendParams uses it as the erase origin.
     */
    private int controlX;
    private int controlY;
    public void  controlsetLocation(int x,int y){
        controlX = x;
        controlY = y;
    };
    /**
     * The int form re-parents by window id, while the other form attaches the control to this
     * window.
     */
    public void setParentWindow(RemoteBaseGUIControl rbc,int idw){
        rbc.setParentWindow(idw);
    };
    public void setParentWindow(RemoteBaseGUIControl rbc){
        rbc.setParentWindow(this);
    };
    protected synchronized void repaintTerminal(Component cc){};
    /**
     * Grows doRepaint to cover b; areas with zero width or height are ignored and the first valid
     * area is kept as the initial rectangle. Synchronized with repaintTerminal so that the area is
     * not changed during a repaint.
     */
    protected  synchronized void   setDoRepaint(final Rectangle b){
        if ((b.width != 0) && (b.height != 0)) {
            if (doRepaint==null)
                doRepaint = b;
            else {
                int endx = doRepaint.x+doRepaint.width;
                int endy = doRepaint.y+doRepaint.height;
                if (b.x<doRepaint.x)
                    doRepaint.x=b.x;
                if (b.y<doRepaint.y)
                    doRepaint.y=b.y;
                if (b.x+b.width>endx)
                    doRepaint.width=b.x+b.width-doRepaint.x;
                else
                	doRepaint.width=endx-doRepaint.x+1;
                if (b.y+b.height>endy)
                    doRepaint.height=b.y+b.height-doRepaint.y;
                else
                	doRepaint.height=endy-doRepaint.y+1;
            }
        }
    }
    /**
     * Factory for server type codes: each known code creates the matching control, and any other
     * code returns null with nothing registered. A created control gets a client id in the
     * registry, its server id, this window as parent, and a mapping entry. Type 23 on a display
     * window is a tab with its own toolbar.
     */
    private RemoteBaseGUIControl  getRemoteObject(int type,int serverid, boolean isRemote){
        // -----------------------------------------------
        RemoteBaseGUIControl rbgc = null;
        int clientid = -1;
        // servertype,serverid
        switch(type) {
        case 0:rbgc = new RemoteBaseGUIHGroup(gf);break;
        case 1:rbgc = new RemoteLabel(gf);break;
        case 2:rbgc = new RemoteEntryField(gf);break;
        case 3:rbgc = new RemotePushButton(gf);break;
        case 4:rbgc = new RemoteCheckBox(gf);break;
        case 5:rbgc = new RemoteRadioButton(gf);break;
        case 7:rbgc = new RemoteListBox(gf);break;
        case 8:rbgc = new RemoteComboBox(gf);break;
        case 9:rbgc = new RemoteFrame(gf);break;
        case 10:rbgc = new RemoteTab(gf);break;
        case 11:rbgc = new RemoteBar(gf);break;
        case 12:rbgc = new RemoteGrid(gf);break;
        case 13:rbgc = new RemoteBitmap(gf);break;
        case 14:rbgc = new RemoteTreeView(gf);break;
        case 18:rbgc = new RemoteDateEntry(gf);break;
        case 20:rbgc = new RemoteTerminalDisplay(gf);break;
        case 22:rbgc = new RemoteJavaBean(gf,isRemote);break;
        case 23:
            if (this instanceof RemoteDisplayWindow) {
                RemoteDisplayWindow rdw = (RemoteDisplayWindow)this;
                RemoteDisplayToolBar rdtb = new RemoteDisplayToolBar(null,gf,rdw.getId(),true);
                rbgc = new RemoteTab(gf,rdtb);
            } else
                rbgc = new RemoteTab(gf,null);
            break;
        case 24:rbgc = new RemoteScrollPaneOrig(gf);break;
        }

        if(rbgc != null){
            clientid = gf.getClient().setId(rbgc);
            // type 20 is the terminal display
            if (type == 20)
                terminalDisplayGateId = clientid;
            rbgc.setObjId(clientid);
            rbgc.setServerId(serverid);
            setParentWindow(rbgc);
            mapSrvClId.put(new Integer(serverid),new Integer(clientid));
        }
        return rbgc;
    }
    /**
     * Remove clientid
     * @param cl
     */
    private void delId(final int cl){
      mapSrvClId.delClientId(new Integer(cl));
      gf.getClient().delId(cl);
    };
    /**
     * Event fired for JAVABEAN
     * @param rbjb
     * @return
     */
    public int     javabeanfireevent(RemoteJavaBean rbjb,RemoteRecordAccept rra) throws IOException{
        return events.fireJavaBeanEvent(mapSrvClId.getServerId(new Integer(rbjb.getObjId())),rra);
    }
    /**
     * Event fired
     * @param rbgc
     * @return
     */
    public int     controlfireevent(RemoteBaseGUIControl rbgc,RemoteRecordAccept rra) throws IOException{
        return events.controlfireevent(mapSrvClId.getServerId(new Integer(rbgc.getObjId())),rra);
    }

    /**
     * Replaces the control's mnemonics with the given characters, clearing the old ones first.
     */
    public void setLabelForControl(RemoteBaseGUIControl ric,char[] c) {
        removeMnemonic(ric);
        for (int i=0; i<c.length; i++) {
            addMnemonic(c[i],ric);
        }
    };
    /**
     * Returns the server id of the first child found whose line and column positions equal the
     * arguments, or 0 if none; with duplicate positions the Hashtable order decides which one
     * wins.
     */
    public int getControl(int rowpix,int colpix) {
        int Return = 0;
        Enumeration params = childGraphics.elements();
        RemoteBaseGUIControl rbgc = null;
        while((Return == 0) && params.hasMoreElements()) {
          rbgc = (RemoteBaseGUIControl)params.nextElement();
          if( rbgc !=null &&
              rowpix == rbgc.getLinePos() &&
              colpix == rbgc.getColumnPos())
              Return = mapSrvClId.getServerId(new Integer(rbgc.getObjId()));
        };
        return Return;
    };
    /**
     * Terminal screen access is not available in this class: reads return "(null)" and writes are
     * ignored.
     */
    public String     acceptFromScreen(int line,int col,int size){ return "(null)";};
    public String     attrFromScreen(int line,int col,int size){ return "(null)";};
    public void       writeToScreen(int line,int column,int size,String chr,String atr){};
    /**
     * Delegates to the control at the given server id, which adds the controls to remove to
     * destrctl; an unknown id does nothing.
     */
    private void removeTerminalAcceptAndHeader(Vector destrctl,int cur){
      RemoteBaseGUIControl ctl = getBGC(cur);
      if (ctl!=null) {
          ctl.removeTerminalAcceptAndHeader(destrctl);
      }
    };
    /**
     * Replies with a 1042 element for each child that is an input field in accept mode and has a
     * non-null value, in Hashtable order.
     */
    public void sendAllValue(ParamVector Return){
      RemoteBaseGUIControl ctl = null;
      Enumeration ctlLI = childGraphics.elements();
      String sret = null;
      while (ctlLI.hasMoreElements()) {
          ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
          if(ctl != null && ctl.getActiveAccept() && ctl.isInputField() &&
     			((sret = ctl.getValue()) != null))
              Return.add(new ParamElementIntString((short)1042,
                      ctl.getServerId(), sret));
      }
;
    }
    private void resetActiveAccept(){
        RemoteBaseGUIControl ctl = null;
        Enumeration ctlLI = childGraphics.elements();
        while (ctlLI.hasMoreElements()) {
            ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
            if(ctl != null && ctl.getActiveAccept()) {
            	ctl.setActiveAccept(false);
            	ctl.setFocusable(false);
            }
        }
    };
    /**
     * Calls the client-side function setActivated with true or false through ZK's JavaScript
     * evaluation.
     */
    public void enableKeyboard(){
    	Clients.evalJavaScript("setActivated(true)");
    }
    public void disableKeyboard(){
    	Clients.evalJavaScript("setActivated(false)");
    }
    public void setCursorValue(final int c){
        cursorValue = c;
    }
    public int getCursorValue(){
        return cursorValue;
    }
    public void setMouseFlags(int mouseflag) {
    }
    public int getMouseFlags() {
        return 0;
    }
    public int getLastFocusOwnerID() {
        return 0;
    }
    public void setDockInfo(String t){
    }
    public String getDockInfo() {
        return null;
    }
    public GuiFactoryImpl getGuiFactory() {
		return gf;
	}
    public Desktop getDesktop() {
		return dsk;
	}
    /**
     * @return Returns the firstdskpg.
     */
    public Page getFirstDskPg() {
        return firstdskpg;
    }
    /**
     * The no-argument form also clears the busy indicator before deactivating.
     */
    public void disableDesktop() {
        disableDesktop(true);
    }
    /**
     * Deactivates the ZK execution for the desktop so that it can be used from elsewhere; failures
     * are swallowed and printed only when the debug level is above 10, and a null desktop makes
     * this a no-op.
     */
    public void disableDesktop(final boolean clearbusy) {
        if(dsk != null) {
            if(clearbusy) try {
            	Clients.clearBusy();
            } catch(NullPointerException e) {
                if (gf.getDebugflg() > 10)
                    e.printStackTrace();
            }
            try {
                Executions.deactivate(dsk);
            } catch(final Exception e) {
                if (gf.getDebugflg() > 10)
                    e.printStackTrace();
            }
        }
    }
    public boolean enableDesktop() {
       return enableDesktop(true);
    }
    /**
     * Activates the desktop again and optionally shows the busy message. Returns false when there
     * is no living desktop or activation fails, in which case components must not be touched.
     */
    public boolean enableDesktop(final boolean showbusy) {
        if(dsk != null && dsk.isAlive()) {
            try {
                Executions.activate(dsk);
            } catch(final Exception e) {
                if (gf.getDebugflg() > 10)
                    e.printStackTrace();
                return false;
            }
            if(showbusy) try {
                Clients.showBusy(gf.getWaitloadMessage());
            } catch(final Exception e) {
                if (gf.getDebugflg() > 10)
                    e.printStackTrace();
            }
            return true;
        } else
            return false;
    }
    protected void setHighlighted() {
    }
    /**
     * @param rbgc
     */
    public boolean isInTmpVisibleControl(final RemoteBaseGUIControl rbgc) {
        // The size check skips the linear contains search when the queue is empty.
        return (tmpvisiblecontrol.size() > 0) && tmpvisiblecontrol.contains(rbgc);
    }
    /**
     * @param rbgc
     */
    public void removeFromTmpVisibleControl(final RemoteBaseGUIControl rbgc) {
        tmpvisiblecontrol.remove(rbgc);
    }
    public int getAcceptInfo(){
        return acceptinfo;
    }
    public ParamVector reverseGetValue(ParamVector pvtemp) {
        return null;
    }
    public void resetOldFocusValues(){
    	
    };
    /**
     * Unlike the other busy-clearing calls, this one prints the NullPointerException whatever the
     * debug level.
     */
    public void clearbusy(){
    	try{ Clients.clearBusy(); }catch (NullPointerException ne)
    	{
    		ne.printStackTrace();
    	}
    };
    /*
	 *  Viene controllato se la font che gli è stata richiesta esiste o no, se è
	 *  uguale ad una già richiesta prima.
	 */
	public RemoteFontComponentImpl getFontIfExist(final ParamElementFont peff) {
		// Looks for an already loaded local font that was not created from a parameter element,
		// equals the requested name, style, size and printer, and has identical cell width and
		// height. A match is wrapped in a new font component carrying that font's registry handle;
		// null means the caller must create the font.
		RemoteFontComponentImpl Return = null;
		final Vector vf = gf.getAllLocalFonts();
		if(vf != null &&  vf.size() > 0) {
			final LocalFontCmp lfcmp = new ZKFontCmp(gf,peff.getName(),
					peff.getStyle(),peff.getSize(),peff.getPrinter());			
			lfcmp.setCellHeight(peff.getCellHeight());
			lfcmp.setCellWidth(peff.getCellWidth());
			LocalFontCmp lfc = null;
			for(final Iterator itrvf = vf.iterator();itrvf.hasNext();){
				lfc = (LocalFontCmp)itrvf.next();
				if(!lfc.isFrompe() && lfc.equals(lfcmp)) {
					if(lfc.getCellWidth() == lfcmp.getCellWidth() &&
				    	lfc.getCellHeight() == lfcmp.getCellHeight()) {
						try {
								Return = new RemoteFontComponentImpl(gf);;
						} catch (IOException e) {
							e.printStackTrace();
						}
						Return.setTheObjectId(gf.getClient().getHandle(lfc));
						break;
					}
				}
			}
		}
		return Return;
	}
	/**
	 * Return a panel (XulElement or a virtual one),
	 * onto which a layout manager can be applied.
	 */
	protected XulElement getPanel() {
		return null;
	}
	/**
	 * Set default layout manager
	 */
	protected void setDefaultLayoutManager() {
	    String lm=gf.getCsProperty().get("veltera.gui.layout_manager",null);
	    if ("LM-SCALE".equalsIgnoreCase(lm)) {
	        setLayoutManager(lm,null);
	        setResizable(true);
	    }
    }
	/**
	 * Unset the layout manager.
	 */
	public void unsetLayoutManager() {
		// hasLayout is cleared even when no panel exists and the layout object is kept.
		hasLayout = false;
		if(getPanel() != null) layout = null;
	}
	/**
	 * Return the layout manager.
	 */
	public ZKVelteraLayout getLayout() {
		if(getPanel() != null) return layout;
		return null;
	}
	/**
	 * Set the layout manager.
	 */
	public void setLayout(ZKVelteraLayout l) {
		layout = l;
	}
	/**
	 * Set a layout manager. 
	 * @param type
	 * @param defaults
	 */
	public void setLayoutManager(String type,String defaults) {
		// Only records the type and defaults; supersetLayoutManager builds the actual layout later
		// from them.
		layouttype = type;
		layoutdefaults = defaults;
	}
	/**
	 * Sets the layout.
	 */
	public void supersetLayoutManager() {
		// Builds the layout once, only when a type is recorded and no layout is active, sized from
		// getSize. The type is matched without regard to case against the resize, scale and
		// responsive managers; an unknown type leaves hasLayout unchanged and no layout set.
		if(layouttype != null && getLayout() == null) {
			ZKVelteraLayout layout = null;
			if(layouttype.equalsIgnoreCase("LM-RESIZE")) {
				layout = new ZKResizeLayout(getSize());
            } else  if(layouttype.equalsIgnoreCase("LM-SCALE")) {
            	layout = new ZKScaleLayout(getSize(),layoutdefaults);
            } else if(layouttype.equalsIgnoreCase("LM-RESPONSIVE")) {
            	layout = new ZKResponsiveLayout(getSize(),layoutdefaults,this);
            }
            if(layout != null) {
            	hasLayout = true;
            	setLayout(layout);
            }
			
		}
	}
	/**
	 * @param rbgc
	 */
	public void addtolayout(final RemoteBaseGUIControl rbgc) {
		// Uses the window's current layout, which must not be null here because the overload calls
		// it directly.
		addtolayout(rbgc,getLayout());
    }
	
	/**
	 * @param rbgc
	 */
	public void addtolayout(final RemoteBaseGUIControl rbgc,final ZKVelteraLayout lm) {
		// Registers the control with the layout, converting its cell limits to pixels: a maximum
		// width of 10 cells at a cell width of 8 becomes 80 pixels, and heights use the cell
		// height.
		ZKVelteraLayout islm = lm;
		ZKVelteraLayout.LayoutData lData =	islm.createLayoutData(rbgc,
				rbgc.getMaxWidth() * getCellWidth(),
				rbgc.getMinWidth() * getCellWidth(),
				rbgc.getMaxHeight() * getCellHeight(),
				rbgc.getMinHeight() * getCellHeight(),
				rbgc.getLayoutData(islm),
				rbgc.getType());
		islm.addLayoutComponent(rbgc,lData);
	}
}
