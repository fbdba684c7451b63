package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementVectorToolB;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ListIterator;
import java.util.Vector;

/**
 * This is the class that implements a tool bar window.
 *
 */
public class DisplayToolBar extends DisplayWindow implements Constants {

	protected boolean userColors=false;
	protected DisplayWindow parentWindow=null;
	private String toolTipText;
	private ICobolVar toolTipTextCV;
	private int controlPeerServerId;

	/** the tool bar was added to a window peer that exists, so its height is known there */
	private boolean toolbarHeightInitialized;

	protected void clear() {
		controlFont = null;
		childGraphics=null;
		parentWindow=null;
		toolTipTextCV = null;
		super.clear();
	}

	/**
	 * Constructs a DisplayToolBar child of the DisplayWindow aWind
	 *
	 * @param env The CobolGUIEnvironment environment that
	 * creates this tool bar
	 * @param aWind The DisplayWindow that this bar is referring to.
	 */
	public DisplayToolBar(CobolGUIEnvironment env, BaseGUIWindow aWind){
		super();
		// The bar's height defaults to 2.1 lines.
		setLines(2.1f);
		try {
			userColors=true;
			// With no explicit parent, the bar attaches to the environment's current window and
			// uses the given environment.
			if (aWind==null){
				parentWindow=env.getCurrentWindow();				
			} else {
				parentWindow=(DisplayWindow)aWind;
			}
			if (aWind==null){
				this.env=env;
			} else {
				this.env=((DisplayWindow)aWind).getEnviroment();
			}
			controlPeer=ScreenUtility.getGuiFactory().getDisplayToolbar(events, parentWindow.getTheObjectId());
			setTheObjectId(controlPeer.getTheObjectId());
			// The server id comes from the parent window; it is later used to tag this bar's
			// commands and to release the id on destroy.
			controlPeerServerId = parentWindow.setServerId(this);
			paramCSWindow = new ParamVector(VelteraSystem.isAS());
			setControlFont(this.env.getDefaultFont());
			childGraphics = new LocLinkedList();
			// The parent's initial colors are copied when present; otherwise only its highlight
			// background is inherited.
			if (parentWindow.getColorInitial()!=null){
				copyColor(parentWindow.getColorInitial());
			} else {
				setBackHigh(parentWindow.getBackHighlight());
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}
	/**
	 * Substitute of the BaseGUIControl componentsetFont because
	 * this is not a control.
	 */
	void componentsetFont() {
    }
	
	/**
	 * Reloads the configurated control font.
	 *
	 * @param ct The FontCmp containing the new font.
	 */
	void componentsetControlFont(FontCmp ct) {
		super.componentsetControlFont(ct);
		try {
			if (controlPeer!=null)
				controlPeersetFont(ct.getFontId(false));
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}
	/**
	 * Reloads the configurated Grid Size.
	 *
	 * @param line float
	 * @param column float
	 */
	void componentsetSize(float line, float column) {
		try {
			// The peer takes its size as column first and then line.
			controlPeersetSize(column, line);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}
	
	/**
	 * searchClone(BaseGUIControl cg) returns the clone of
	 * BaseGUIControl cg if sonSource of a clone is equal to
	 * cg, verifing in all of the children.
	 *
	 * @param cg The BaseGUIControl representing the father of the clone.
	 * @return The BaseGUIControl sought; null if not found.
	 */
	public BaseGUIControl searchClone(BaseGUIControl cg) {
		BaseGUIControl buff=null;
		if (childGraphics!=null) synchronized (childGraphics) {
			ListIterator li = childGraphics.listIterator(0);
			while (li.hasNext()){
				BaseGUIControl temp=(BaseGUIControl) li.next();
				if (temp.getCloneSource()==cg) {
					buff = temp;
					break;
				}
			}
		}
		return buff;
    }

	/**
	 * Destroys the tool bar and queues the destroy command
	 * to the parent window.
	 *
	 */
	public void destroydtb(ParamVector root) {
		if (parentWindow != null)
			parentWindow.deleteChildToolBar(this,root,parentWindow.getTheObjectId());
		// The parent and environment are saved first because super.destroy may clear these fields
		// before the final commands are queued.
		DisplayWindow saveParentWindow = parentWindow;
		CobolGUIEnvironment cenv = env;
		// This reads parentWindow without a null check, so the method requires a parent window.
		super.destroy(root,parentWindow.getTheObjectId());
		// Command 2067 releases the bar's server id; it is wrapped in a 1051 element and queued to
		// the saved parent.
		getParamCSWindow().add( new ParamElementIntInt((short) 2067, controlPeerServerId, -1 ));
		ParamVector root2 = new ParamVector(VelteraSystem.isAS());
		root2.addElement(new ParamElementVectorToolB((short) 1051,this.getTheObjectId(),controlPeerServerId,paramCSWindow));
		cenv.enqueueParams( saveParentWindow,root2);
		root2.removeAllElements();
	}

	/**
	 * Marks the tool bar as destroyed, releases its server id
	 * and clears its references.
	 *
	 */
	public void intdestroydtb() {
		destroyed = true;
		if (parentWindow!=null)
			parentWindow.delServerId(controlPeerServerId);
		clear();
	}
	
	/**
	 * Removes the tool bar from its parent window and destroys it.
	 *
	 */
	public void destroy() {
		if (parentWindow != null)
			parentWindow.deleteChildToolBar(this);
		// The parent is saved because super.destroy may clear it, and it is still needed to
		// release the server id afterwards.
		BaseGUIWindow buff = parentWindow;
		super.destroy();
		if (buff !=null) buff.delServerId(controlPeerServerId);
		parentWindow = null;
	}
	
	/**
	 *
	 * Marks the control as a tool bar child before displaying it.
	 */
	public void display(BaseGUIControl buffer, BaseGUIControl previous, 
			ParamVector root,boolean isAWind, boolean isDynamic, BaseGUIControl lc) {
		buffer.isInToolBar=true;
		super.display(buffer, previous, root, isAWind, isDynamic, lc);
	}
	
	/**
	 * Displays the tool bar attributes.
	 *
	 */
	public void display() {
		displaysetCell();
		displaysetSize();
		displaysetColor();
		displaysetPopupMenu();
		displaysetToolTipText();
	}
	
	/**
	 * Displays the given control in the tool bar, cloning it first
	 * when it is not already a clone, and queues the resulting
	 * commands to the given window.
	 *
	 * @param saveParentWindow The window the commands are queued to.
	 * @param showControl The control to be displayed.
	 * @return The displayed control.
	 */
	public BaseGUIControl display(DisplayWindow saveParentWindow, BaseGUIControl showControl) {
		return display(saveParentWindow, showControl, (BaseGUIControl)null);
	}
	public BaseGUIControl display(DisplayWindow saveParentWindow, BaseGUIControl showControl,
			BaseGUIControl lc) {
		return display(saveParentWindow, showControl, lc, true);
	}
	public BaseGUIControl display(DisplayWindow saveParentWindow, BaseGUIControl showControl,
			BaseGUIControl lc,
			boolean isPrinterWindow) {
		BaseGUIControl cg=showControl;
		ParamVector root = saveParentWindow.getParamCSWindow();
		// The pending tool bar commands are flushed before the control is displayed, and the field
		// is cleared so new commands are built fresh.
		env.enqueueParams(saveParentWindow,paramCSWindow);
		paramCSWindow = null;
		// Only the top-level control is created when the control has no child controls; this is
		// reset to false once the display has run.
		setCreateOnlyTD(! showControl.getContainsChildCTRL());
		// A control that is not yet a clone is cloned through the parent window, and the clone is
		// what gets displayed and returned.
		if (!showControl.isClone())
			cg = saveParentWindow.loadClone(showControl,(BaseGUIControl)null,root);
		cg.setOperationTime(2);
		if (isPrinterWindow)
			setCurrentLC(cg, root);
		display(cg,null,root,true,true, lc);
		setCreateOnlyTD(false);
		setColumns(parentWindow.getColumns());
		ParamVector son;
		// The commands are wrapped in a 1051 element tagged with this tool bar's object id and
		// server id, so the client applies them to the bar and not to the window.
		root.add(new ParamElementBoolean((short) 3000,true));
		son = new ParamVector(VelteraSystem.isAS());
		son.addElement(new ParamElementVectorToolB((short) 1051,this.getTheObjectId(),controlPeerServerId,root));
		env.enqueueParams(saveParentWindow,son);
		son.removeAllElements();
		son = null;

		// The parent window's vector was already forwarded inside the wrapper above, so it is
		// emptied here so the same commands are not sent twice.
		if (saveParentWindow.paramCSWindow!=null) {
			saveParentWindow.paramCSWindow.removeAllElements();
			saveParentWindow.paramCSWindow = null;
		}
		removeServerObjectO(cg);
		// Commands added to the bar while the control was displayed go out in a second wrapper; an
		// empty vector is simply dropped.
		if (paramCSWindow!=null){
			if (paramCSWindow.size()>0){
				ParamVector son2 = new ParamVector();
				son2.addElement(new ParamElementVectorToolB((short) 1051,this.getTheObjectId(),controlPeerServerId,paramCSWindow));
				env.enqueueParams(saveParentWindow,son2);
				son2.removeAllElements();
				son2 = null;
			}else{
				paramCSWindow = null;	
			}						
		}			
		env.enqueueParams(saveParentWindow);
		return cg;
	}	
	
	/**
	 * Displays the tool bar and adds it to the parent window.
	 *
	 */
	public BaseGUIWindow componentendDisplay() {
		BaseGUIWindow aw=this;
		// The attribute commands are built first, so that the parent receives them together with
		// the create command.
		display();
		// Now create it on the client
		if (isBufferedWindowType())
			getParamCSWindow();
		
		if (parentWindow != null)
			parentWindow.addChildToolBar(this,paramCSWindow,parentWindow.getTheObjectId());

		if (isBufferedWindowType())
			enqueueParams(paramCSWindow);
		else sendParams(paramCSWindow);
		return aw;
	}	

	/**
	 * Does nothing: the tool bar can't be moved in the parent window.
	 */
	void componentsetAtLine(float l, boolean isFont) {
	}
	
	/**
	 * Does nothing: the tool bar can't be moved in the parent window.
	 */
	void componentsetAtLine(float l) {
	}
	
	/**
	 * Does nothing: the tool bar can't be moved in the parent window.
	 */
	void componentsetAtColumn(float c, boolean isFont) {
	}
	
	/**
	 * Does nothing: the tool bar can't be moved in the parent window.
	 */
	void componentsetAtColumn(float c) {
	}
	
	/**
	 * Does nothing: the tool bar has no title.
	 */
	void componentsetTitle(String s) {
	}
	
	/**
	 * Does nothing: the tool bar can't be resized.
	 */
	void componentsetResizable(boolean b) {
	}
	
	/**
	 * Does nothing: the tool bar has no title bar.
	 */
	void componentsetTitleBar(boolean b) {
	}

	/**
	 * Does nothing: the tool bar has no title bar.
	 */
	void componentsetAutoMinimize(boolean b) {
	}
	
	/**
	 * Does nothing: the tool bar has no automatic resizing.
	 */
	void componentsetAutoResize(boolean b) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMinSize(int newMinLine) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMaxSize(int newMaxLine) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMinLines(int newMinLine) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMaxLines(int newMaxLine) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMinSize(CobolVar aVar) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMinSize(ICobolVar aVar) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMaxSize(CobolVar aVar) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMaxSize(ICobolVar aVar) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMinLines(CobolVar aVar) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMinLines(ICobolVar aVar) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMaxLines(CobolVar aVar) {
	}
	
	/**
	 * Does nothing: the tool bar has no line numbers.
	 */
	void componentsetMaxLines(ICobolVar aVar) {
	}
	
	/**
	 * Does nothing: the tool bar has no accept/display font.
	 */
	void componentsetAcceptDisplayFont(FontCmp af) {
	}
	
	/**
	 * Does nothing: the tool bar's location can't be set.
	 */	
	void componentsetAtLocation() {
	}

	/**
	 * Does nothing: there is no popup menu.
	 */	
	void componentsetPopupArea() {
	}
	
	/**
	 * Performs no checks.
	 * @return this tool bar.
	 */
	BaseGUIWindow componentcheck(){
		return this;
	}

	public DisplayWindow getParentWindow(){
		return parentWindow;
	}

 	public void displaysetToolTipText() {
 		modifyToolTipText(toolTipText);
    }

	public BaseGUIWindow setToolTipText(CobolVar cv) {
		return setToolTipText((ICobolVar)cv);
	}

	public BaseGUIWindow setToolTipText(ICobolVar icv) {
		toolTipTextCV = icv;
 		// A null variable clears only the variable link; the text set before is kept.
 		if (toolTipTextCV != null)
 			toolTipText = icv.toString();		
 		return this;
    }

	public BaseGUIWindow setToolTipText(String s) {
 		toolTipText = s;
 		return this;
    }
 				
	public BaseGUIWindow modifyToolTipText(CobolVar cv) {
		return modifyToolTipText((ICobolVar)cv);
	}

	public BaseGUIWindow modifyToolTipText(ICobolVar icv) {
 		// A null icv here throws a NullPointerException.
 		modifyToolTipText(icv.toString());
 		return this;
    }

	public BaseGUIWindow modifyToolTipText(String s) {
		toolTipText = s;
		if (toolTipText != null) {
			try {
				if (isBufferedWindowType()) {
					// The bar is locked through the window wait object and the queue, so the tool
					// tip command cannot interleave with another thread's queue flush.
					synchronized (env.getWindowWait()) {
						synchronized (queueParamCSWindow) {
							getParamCSWindow();
							controlPeersetTooltipText(toolTipText);
							env.enqueueParams( this, getParamCSWindow());
						}
					}
				} else {
					controlPeer.setToolTipText(toolTipText);
				}
			}catch (IOException ioe) {
				ScreenUtility.handleIOException(ioe);
			}
		}
 		return this;
    }

	public BaseGUIWindow getToolTipText(CobolVar cv) {
		return getToolTipText((ICobolVar)cv);
	}

	public BaseGUIWindow getToolTipText(ICobolVar icv) {
		// An unset tool tip is returned as an empty string.
		if (icv!=null) icv.set(toolTipText!=null? toolTipText:"");
 		return this;
    }

	/**
	 * Queues the tool tip text command when a parameter vector is
	 * active; otherwise sets the tool tip text directly on the peer.
	 *
	 * @param s The tool tip text.
	 * @exception IOException If an I/O exception occurs.
	 */
	void controlPeersetTooltipText(String s) throws IOException {
		// Command 2068 is queued while a vector is being built; otherwise the text goes straight
		// to the peer.
		if (paramCSWindow != null) {
			paramCSWindow.addElement( new ParamElementString((short) 2068, s));
		} else {
			controlPeer.setToolTipText(toolTipText);
		}
	}

	/**
	 * Changes the introduced CS_INT event in a COB_CODE_ACCEPT, and
	 * the event.data2 into popupMenuControl.id.
	 *
	 * @param ev The CS_INT that is converted.
	 * @return The cob_code of the converted CS_INT.
	 */
    public int event(RemoteRecordAccept ev) {
		int data2 = ev.getEventData2();
		// Only event types 16397 to 16399 are passed on; any other type returns 0 without firing
		// anything.
		switch (ev.getEventType()) {
		case 16397:
			break;
		case 16398:
		case 16399:
			// For 16398 and 16399, data2 is replaced with the popup menu value when one is set.
			if (popupMenuCV!=null) {
				data2=popupMenuCV.toint();
			}
			break;
		default:
			return 0;
		}
		// The event is fired with the parent window as its source, so COBOL code sees it on the
		// parent window.
		CobolRecordAccept cev = new CobolRecordAccept(ev.getRecordType(), ev.getKeyStatus(), ev.getEventType(),
				parentWindow, null, ev.getEventData1(), data2, ev.getTerminationGenerates(),
				ev.getExceptionGenerates(), ev.getResponse());
		cev.setAllData(ev.getAllData());
		return env.fireCobolRecordAccept(cev);
    }

	/**
	 * Does nothing.
	 *
	 * @param e The event code, ignored.
	 */
    public int event(int e) {
		return 0;
    }
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.server.DisplayWindow#event(java.awt.event.KeyEvent, int)
	 */
	public int event(KeyEvent event, int type) {
		return 0; 
	}

	public int event(AWTEvent event) {
		return 0;
	}

	/**
	 * Does nothing: the modal flag is ignored.
	 *
	 * @param b a boolean parameter, ignored.
	 */
    public BaseGUIWindow setModal(boolean b) {
 		return this;
    }

	public boolean isThreadWaiting() {
		// Waiting state, events and accept flags all belong to the parent window; the bar only
		// forwards them.
		return (parentWindow == null) ? false : parentWindow.isThreadWaiting();
	}

	public void setThreadWaiting(CobolRecordAccept cev) {
		if (parentWindow != null)
			parentWindow.setThreadWaiting(cev);
	}

	protected void setParentWindow(BaseGUIControl control, DisplayWindow window) {
		control.setParentToolBar((DisplayToolBar) window);
	}
	void setCurrentWindow(DisplayWindow warg) {
	}
	
	/**
	 * With no control key of its own, the bar reads the parent's value; in that case parentWindow
	 * must not be null.
	 */
	public int getControlKeyValue() {
		if (getControlKey() == null)
			return parentWindow.getControlKeyValue();
		return super.getControlKeyValue();
	}

	/**
	 * The key is stored on the parent when the bar has no control key of its own.
	 */
	protected int setControlKeyValue(int key) {
		if (getControlKey() == null)
			parentWindow.setControlKeyValue(key);
		else
			super.setControlKeyValue(key);
		return key;
	}
    
	public BaseGUIControl getActiveControl() {
		BaseGUIControl result = super.getActiveControl();
		if (result == null && parentWindow != null)
			result = parentWindow.getActiveControl();
		return result;
	}
	
	void setEvent(CobolRecordAccept cev) {
		if (parentWindow != null)
			parentWindow.setEvent(cev);
	}
	
	CobolRecordAccept getEvent() {
		if (parentWindow != null)
			return parentWindow.getEvent();
		return null;
	}
	
	public int getControlPeerServerId() {
		return controlPeerServerId;
	}

	public void sendParams(ParamVector param) {
		// A destroyed bar, or one with no parent, sends nothing; otherwise the commands travel
		// through the parent window's queue.
		if (parentWindow != null && !destroyed) {
			loadInParentWindow(param, parentWindow.getQueued());
			env.sendParams(parentWindow, parentWindow.getQueued(), true);
		}
    }
	public void enqueueParams(ParamVector param) {
		if (parentWindow != null && !destroyed) {
			loadInParentWindow(param, parentWindow.getQueued());
		}
	}
	public void dequeueParamsSend(boolean lightVersion) {
		if (parentWindow != null) {
			if (parentWindow.getQueued().size() > 0)
				env.sendParams(parentWindow, parentWindow.getQueued(), lightVersion);
		}
	}
    public void loadInParentWindow(ParamVector src, ParamVector dst) {
		// Both locks are taken in the same order as in modifyToolTipText, the window wait object
		// first and then the queue.
		if (getQueued() != null) {
			synchronized (env.getWindowWait()) {
				synchronized (getQueued()) {
					if (dst != null) {
						super.enqueueParams(src);
						// Only a non-empty queue is copied into the parent queue, as a clone
						// wrapped in a 1051 element; the local queue is cleared afterwards so it
						// is not sent again.
						if (getQueued().size() > 0)
						{
							dst.add(new ParamElementVectorToolB((short) 1051,this.getTheObjectId(),getControlPeerServerId(),(ParamVector)getQueued().clone()));
							clearandinitializeControl(getQueued(),false);
							getQueued().removeAllElements();
							if (paramCSWindow!=null)
							{
								paramCSWindow.removeAllElements();
							}	
						}
					}
				}
				// The source is always emptied here, even when nothing was copied.
				if (src != null)
					src.removeAllElements();
			}
		}
	}

	public BaseGUIWindow modifyScreenLineColumn(float line, float col) {
		screenLine = line;
		screenColumn = col;
        return this;
	}
	
	/**
	 * This delegates to the parent and so needs a non-null parent window.
	 */
	protected boolean isBufferedWindowType() {
		return parentWindow.isBufferedWindowType();
	}
	
	public void setActiveAccept(boolean activeAccept) {
		if (parentWindow != null)
			parentWindow.setActiveAccept(activeAccept);
		else
			super.setActiveAccept(activeAccept);
	}

	public boolean getActiveAccept() {
		if (parentWindow != null)
			return parentWindow.getActiveAccept();
		else
			return super.getActiveAccept();
	}

	/**
	 * With a parent window, the parent's list of deleted server ids is returned instead of this
	 * bar's own.
	 */
	public Vector getDelserveridvect() {
		if (parentWindow != null)
			return parentWindow.getDelserveridvect();
		return delserveridvect;
	}


	public void setToolbarHeightInitialized(boolean initialized) {
		toolbarHeightInitialized = initialized;
	}

	public boolean isToolbarHeightInitialized() {
		return toolbarHeightInitialized;
	}
}
