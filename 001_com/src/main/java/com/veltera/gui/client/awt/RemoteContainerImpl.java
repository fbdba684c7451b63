/*
 * Client-side proxy for a container: each call resolves the id held in theObject, inherited from
 * ClientRemoteObject, through the client's id table and forwards the call to the
 * RemoteBaseGUIWindow registered there. When no window is found, the call does nothing and returns
 * a neutral value such as null, 0, false, an empty string or -1, so callers must expect those
 * values as well as real results. The control-level methods (those prefixed "control") make a
 * second lookup, w.getBGC(srvid), and pass the call to the RemoteBaseGUIControl found there.
 * destroy ends the proxy's use: it destroys the window, drops the id from the client table, and
 * clears both theObject and gf.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;

public class RemoteContainerImpl extends ClientRemoteObject
                                 implements RemoteContainer {
	private static final long serialVersionUID = 54635465346357L;     	  
	public final transient String rcsid = "$Id: RemoteContainerImpl.java 17124 2013-11-20 15:06:47Z dev_user $"; 
    /**
     * Factory whose client owns the table that maps numeric ids to local objects; every lookup in
     * this class goes through it, so it must be non-null for any forwarding call, and destroy sets
     * it to null.
     */
    private GuiFactoryImpl gf;

    public RemoteContainerImpl() throws IOException {
    }

    public RemoteContainerImpl(GuiFactoryImpl gf) throws IOException {
        this.gf = gf;
    }

    /**
     * Looks up theObject in the client table and returns the entry only if it is a
     * RemoteBaseGUIWindow; an unknown id or an entry of another type both give null, which every
     * caller treats as "do nothing".
     */
    private RemoteBaseGUIWindow get() {
        Object o = gf.getClient().getId(theObject);
        if (o != null && o instanceof RemoteBaseGUIWindow)
            return (RemoteBaseGUIWindow) o;
        else
            return null;
    }

    public void add(int controlID) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.add(controlID);
    }

    /**
     * Ends this proxy; call it last, because afterwards gf is null and any method that reaches
     * get() throws a NullPointerException.
     */
    public void destroy() throws IOException {
    	RemoteBaseGUIWindow w=null;
    	if ((w=get()) != null)
    		w.destroy();
    	// Provo comunque a rimuovermi dall'hashtable lato client
        gf.getClient().delId(theObject);
        // Zeroing the id keeps this proxy from pointing at a table slot that has just been freed.
        theObject = 0;
        gf = null;
    }
    
    public Rectangle getBounds() throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            return w.getBounds();
        else
            return null;
    }

    /**
     * Returns 0 rather than throwing when the window is gone, so a caller cannot tell a missing
     * window from a zero cell height.
     */
    public float getCellHeight() throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            return w.getCellHeight();
        else
            return 0;
    }

    public float getCellWidth() throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            return w.getCellWidth();
        else
            return 0;
    }

    public Insets getInsets() throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            return w.getInsets();
        else
            return null;
    }

    public boolean isMainApplicationWindow() throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            return w.isMainApplicationWindow();
        else
            return false;
    }

    public void remove(int controlID) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.remove(controlID);
    }

    public void close(int controlID, boolean nodisplay) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.close(controlID, nodisplay);
    }

    public void setActiveWindow(boolean b) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setActiveWindow(b);
    }

    public void setAutoResize(boolean f) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setAutoResize(f);
    }

    public void setCellHeight(float ch) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setCellHeight(ch);
    }

    public void setCellWidth(float cw) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setCellWidth(cw);
    }

    public void setDefaultLocation(int ownerWindowID) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setDefaultLocation(ownerWindowID);
    }

    public void setFont(int fontId) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setFont(fontId);
    }

    public void setLocation(int x, int y) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setLocation(x, y);
    }

    public void setMaxLines(int maxLines) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setMaxLines(maxLines);
    }

    public void setMaxSize(int maxSize) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setMaxSize(maxSize);
    }

    public void setMinLines(int minLines) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setMinLines(minLines);
    }

    public void setMinSize(int minSize) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setMinSize(minSize);
    }

    public void setPopupArea() throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setPopupArea();
    }

    public void setResizable(boolean r) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setResizable(r);
    }

    public void setSize(float cols, float lines) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setSize(cols, lines);
    }

    public void setTitle(String t) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setTitle(t);
    }

    public void setScreenSize(int size) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setScreenSize(size);
    }

    public void setTitlePosition(int t) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setTitlePosition(t);
    }

    public void setVisible(boolean b) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setVisible(b);
    }

    public void setWithSystemMenu(boolean b) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setWithSystemMenu(b);
    }

    public void toFront() throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.toFront();
    }

    public void setModal(boolean m) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setModal(m);
    }

    /**
     * Overload taking the id of a LocalFontCmp held in the same client table; the cell height
     * becomes that font's height. If the id maps to another type the cast throws
     * ClassCastException, and an unknown id gives null and a NullPointerException on getHeight.
     */
    public void setCellHeight(int hndl) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null) {
        	LocalFontCmp lf = (LocalFontCmp)gf.getClient().getId(hndl);
            w.setCellHeight(lf.getHeight());
        }
    }

    /**
     * Same as the int overload of setCellHeight, but uses the font's width for the cell width.
     */
    public void setCellWidth(int hndl) throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null) {
        	LocalFontCmp lf = (LocalFontCmp)gf.getClient().getId(hndl);
            w.setCellWidth(lf.getWidth());
        }
    }

    /**
     * Falls through to null when the window is missing, like getBounds.
     */
    public Rectangle getMainBounds() throws IOException {
    	RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            return w.getMainBounds();
		return null;
	}

    public void setForegroundIdx(int idx) throws IOException {
    	 RemoteBaseGUIWindow w;
         if ((w=get()) != null)
             w.setForegroundIdx(idx);
    }

    public void setBackgroundIdx(int idx) throws IOException {
    	 RemoteBaseGUIWindow w;
         if ((w=get()) != null)
             w.setBackgroundIdx(idx);
    }

    public void setEnabled(boolean b) throws IOException {
    	RemoteBaseGUIWindow w=null;
    	if ((w=get()) != null)
    		w.setEnabled(b);
    }

    public void setAction(float cv) throws IOException {
    	RemoteBaseGUIWindow w=null;
    	if ((w=get()) != null)
    		w.setAction(cv);
    }

	public void setTitleBar(boolean b) throws IOException {
		RemoteBaseGUIWindow w=null;
    	if ((w=get()) != null)
    		w.setTitleBar(b);
	}

    //Gestione timer per accept with time-out
	public void startTimer(long hSeconds) throws IOException {
		RemoteBaseGUIWindow w=null;
    	if ((w=get()) != null)
    		w.startTimer(hSeconds);
	}

    public void requestFocus() throws IOException {
    	RemoteBaseGUIWindow w=null;
    	if ((w=get()) != null)
    		w.requestFocus();
    }

	public void setLabelOffset(int offs) throws IOException {
		//not used on the client side
	}

    public boolean isEnabled() throws IOException {
    	RemoteBaseGUIWindow w=null;
    	if ((w=get()) != null)
    		return w.isEnabled();
    	else
    		return false;
    }

    public void setIcon(int imageId) throws IOException {
    	RemoteBaseGUIWindow w=null;
    	if ((w=get()) != null)
    		w.setIcon(imageId);
    }

    public void setToolTipText(String ttt) throws IOException {
		//not used on the client side
	}

	public void clearFocusOwner() throws IOException {
		RemoteBaseGUIWindow w = null;
        if ((w=get()) != null)
            w.clearFocusOwner();
	}
	
	/**
	 * Returns whatever the window answers to the parameter vector, or null when no window is
	 * registered.
	 */
	public ParamVector sendParams(ParamVector param) throws IOException {
		ParamVector Return = null;
		RemoteBaseGUIWindow w = null;
		if ((w=get()) != null)
            Return = w.sendParams(param);
		return Return;
	}
	
	public void display(String str, boolean eol) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w=get()) != null)
            w.display(str, eol);		
	}
	
	/**
	 * Two-step lookup: the window first, then its control for server id srvid. lastfocusid is a
	 * server id, so it is turned into the window's client id before it is passed on.
	 */
	public void controlrequestFocus(int srvid,int lastfocusid) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null ) 
			if ( ( (b=w.getBGC(srvid) ) != null ))
				b.requestFocus(w.getClientId(lastfocusid));
	}
	/**
	 * Same lookups as controlrequestFocus, but passes true as the extra argument to requestFocus,
	 * which selects the restore variant of the focus request.
	 */
	public void controlrestoreFocus(int srvid,int lastfocusid) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null ) 
			if ( ( (b=w.getBGC(srvid) ) != null ))
				b.requestFocus(w.getClientId(lastfocusid),true);
	}
	/**
	 * Returns null when either lookup fails, while controlgetValue returns "" in the same case;
	 * callers comparing results must handle both.
	 */
	public String controlsetValue(int srvid, String val) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null ) 
			if ( ( (b=w.getBGC(srvid) ) != null )) 
				return b.setValue(val);
		return null;
	}
	
	public String controlgetValue(int srvid) throws IOException {
		String Return = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null ) 
			if ( ( (b=w.getBGC(srvid) ) != null )) 
				Return = b.getValue();		
		return Return;
	}
	/**
	 * Besides the control, this requires its component to exist; if either is missing the result
	 * is "", not null.
	 */
	public String controlgetProp(int srvid, int key) throws IOException {
		String Return = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null ) 
			if ( ( (b=w.getBGC(srvid) ) != null && b.getComponent() != null )) 
				Return = b.getProp(key);		
		return Return;
	}
	
	/**
	 * The property key arrives as a name and is mapped to its numeric parameter through
	 * ParamsValues.getParamValue before the control sees it; len is forwarded unchanged.
	 */
	public String controlsetProp(int srvid, String key, String value, int len) throws IOException {
		String Return = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null ) 
			if ( ( (b=w.getBGC(srvid) ) != null )) 
				Return = b.setProp(ParamsValues.getParamValue(key), value, len);		
		return Return;
	}

	public String controlgetTitle(int srvid) throws IOException {
		String Return = "";
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null ) 
			if ( ( (b=w.getBGC(srvid) ) != null )) 
				Return = b.getTitle();		
		return Return;
	}
	
	
	/**
	 * Selects one element by index; skipped unless the control and its component both exist.
	 */
	public void controlsetElementAt(int srvid, int idx) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null )
			if ( ( (b=w.getBGC(srvid) ) != null && b.getComponent() != null )) 
				b.setElementAt(idx);		
	}
	
	/**
	 * Array form of controlsetElementAt for selecting several indices at once, under the same
	 * control and component checks.
	 */
	public void controlsetElementAt(int srvid, int[] idxs) throws IOException {
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null )
			if ( ( (b=w.getBGC(srvid) ) != null && b.getComponent() != null )) 
				b.setElementAt(idxs);		
	}
	
	public void controldestroyControlEditor(int srvid,int ceid) throws IOException {
		//destroy COntrol Editor not implemented
	}
	
	/**
	 * Float position reported by the control; 0 when the window or control is missing, which is
	 * indistinguishable from a real zero.
	 */
	public float controlgetLine(int srvid) throws IOException {
		float Return = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null )
			if ( ( (b=w.getBGC(srvid) ) != null )) 
				Return = b.getLinePos();
		return  Return;
	}
	
	public float controlgetColumn(int srvid) throws IOException {
		float Return = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null )
			if ( ( (b=w.getBGC(srvid) ) != null )) 
				Return = b.getColumnPos();
		return Return;				
	}

	public float controlgetSizes(int srvid) throws IOException {
		float Return = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null )
			if ( ( (b=w.getBGC(srvid) ) != null )) 
				Return = b.getSizes();
		return  Return;
	}	
	
	public float controlgetLines(int srvid) throws IOException {
		float Return = 0;
		RemoteBaseGUIWindow w = null;
		RemoteBaseGUIControl b = null;
		if ((w=get()) != null )
			if ( ( (b=w.getBGC(srvid) ) != null )) 
				Return = b.getLines();
		return  Return;
	}	
	
	/**
	 * Maps a pixel position to a control id through the window; -1 means no window was found, and
	 * any other value is whatever the window returns.
	 */
	public int getControl(int rowpix, int colpix) throws IOException {
		int Return = -1;
		RemoteBaseGUIWindow w = null;
		if ((w=get()) != null )
			Return = w.getControl(rowpix, colpix);
		return  Return;
	}	
	
	/**
	 * The only property handled is "_debug_window_enabled", and only when the window is a
	 * RemoteDisplayWindow; then the result is 0, and in every other case -1. srvid is not used.
	 */
	public int setProperty(int srvid, String propName, Object propVal)
	                              throws IOException {
		int Return = -1;
		RemoteBaseGUIWindow w = null;
		// The name test comes first, so the window lookup runs only for the debug property; a null
		// propName throws NullPointerException here.
		if( propName.equals("_debug_window_enabled") 
			&& (w=get()) != null 
			&& w instanceof RemoteDisplayWindow) {
			((RemoteDisplayWindow) w).debugSetEnabled((Boolean)propVal);
			Return = 0;
		}

		return  Return;
	}

	public Object callMethod(int srvid, String methodName, String signature,
			Object[] parameters)
			throws IOException {
		return null ;//non ancora implementata
	}
	
	public Object getProperty(int srvid, String propName)
                              throws IOException {
		return null ;//non ancora implementata
	}
	
	/**
	 * Reads size characters starting at line and col from the window's screen; "" when no window
	 * is registered.
	 */
	public String acceptFromScreen(int line, int col, int size) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w=get()) != null )
			return w.acceptFromScreen(line, col, size);
		else
			return "";
	}		
	
	/**
	 * Same addressing as acceptFromScreen, but returns the attributes at those cells instead of
	 * the characters.
	 */
	public String attrFromScreen(int line, int col, int size) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w=get()) != null )
			return w.attrFromScreen(line, col, size);
		else
			return "";
	}	
	
	/**
	 * Writes characters and their attributes at line and col; does nothing when no window is
	 * registered.
	 */
	public void writeToScreen(int line, int col, int size, String chr,String attr) throws IOException {
		RemoteBaseGUIWindow w = null;
		if ((w=get()) != null )
			w.writeToScreen(line, col, size, chr, attr);
		
	}	

	public void throwVetoException(int srvid, String excName, Object[] excArgs) throws IOException {
		//not yet implemented
	}

	/**
	 * Passes the layout type name and its defaults string to the window unchanged.
	 */
	public void setLayoutManager(String type, String defaults) throws IOException {
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null )
			w.setLayoutManager(type, defaults);
	}
    
	public void unsetLayoutManager() throws IOException {
    	RemoteBaseGUIWindow w=null;
		if((w=get()) != null )
			w.unsetLayoutManager();
	}

	/**
	 * 0 when no window is registered, so 0 cannot be relied on as a real control id.
	 */
	public int getLastFocusOwnerID() throws IOException {
		RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            return w.getLastFocusOwnerID();
        else
            return 0;
	}

	public void setDockInfo(String t) throws IOException {
		RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            w.setDockInfo(t);
	}
	
	/**
	 * Unlike most string getters here, returns null, not "", when the window is missing.
	 */
	public String getDockInfo() throws IOException {
		RemoteBaseGUIWindow w=null;
        if ((w=get()) != null)
            return w.getDockInfo();
        else
        	return null;
	}

	/**
	 * The AWT windows hold none of the window properties (gradient, screen index, notification
	 * placement), so a setting is ignored.
	 */
	public void setWindowProperty(String key, String value) throws IOException {
	}

	/**
	 * Null: no window property is held by the AWT windows.
	 */
	public String getWindowProperty(String key) throws IOException {
		return null;
	}

}
