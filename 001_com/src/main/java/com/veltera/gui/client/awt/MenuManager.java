/*
 * Applies batches of menu commands received as ParamElementMenu entries, translating server ids
 * into client objects through mapSrvClId and the client's id table. sendParamsBody handles entries
 * in order, so a create must come before any command that uses the new menu. Commands that come in
 * pairs share one branch through fall-through, with the first of the pair setting the flag b to
 * true. The window-level overrides after it do nothing and return null, 0 or false.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamVector;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Enumeration;

/**
 * The implementation of a particular control, depending upon the GuiFactory.
 * 
 */

public class MenuManager extends RemoteBaseGUIWindow {
    public final String rcsid = "$Id: MenuManager.java 13950 2012-05-30 09:11:00Z dev_alpha $";
    
    public MenuManager(GuiFactoryImpl gf) {
        super(gf);
    }
    
    /**
     * Stops at the first null entry, which ends the whole batch, and always returns null.
     */
    public ParamVector sendParamsBody(ParamVector paramCS) {
    	Enumeration params = paramCS.elements();
    	while (params.hasMoreElements()) {
    		// Reset for each entry so that a flag set for one command never carries into the next.
    		boolean b = false;
    		ParamElementMenu pem = (ParamElementMenu)params.nextElement();
    		if (pem == null) break;	
    		RemoteMenu rmenu;
    		int clientId;
    		switch (pem.getType()) {
    		case 1 : // create menu
    			// The new menu is registered with the client to obtain a client id, and the server
    			// id is mapped to it so later commands can find the menu.
    			rmenu = new RemoteMenu(gf, 0);
    			clientId = gf.getClient().setId(rmenu);	
    			mapSrvClId.put(new Integer(pem.getServerId()),new Integer(clientId));
    			break;
    		case 26 : // create popup menu
    			rmenu = new RemoteMenu(gf, 2);
    			clientId = gf.getClient().setId(rmenu);	
    			mapSrvClId.put(new Integer(pem.getServerId()),new Integer(clientId));
    			break;			
    		case 2 :  // destroy menu
    		case 21 : // destroy popup menu
    			// The client id and its mapping are removed even when no menu object is found
    			// under that id.
    			clientId = getClientId(pem.getServerId());
            	rmenu= (RemoteMenu)gf.getClient().getId(clientId);
            	if (rmenu != null)
            		rmenu.destroy();
            	gf.getClient().delId(clientId);
    			mapSrvClId.delClientId(new Integer(clientId));    			
    		    break;
    		
    		// Falls through into the add branch with b true; b reaches addMenu as its last
    		// argument.
    		case 4 : // add item, flagged
    			b = true;
    		case 3 : // add item
    			rmenu= (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
    			if (rmenu != null)
    				rmenu.addMenu(pem.getMenuPosition(), pem.getMenuFlags(), pem.getMenuText(), pem.getMenuId(), getClientId(pem.getSubmenuServerId()),b);
    			break;

    		case 5: // delete item
    			rmenu= (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
                if (rmenu != null)
                    rmenu.delete(pem.getMenuId());                
                break;
            // Falls through, so check passes true and uncheck passes false.
            case 6: // check item
            	b = true;
            case 7: // uncheck item
                rmenu= (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
                if (rmenu != null)
                    rmenu.check(pem.getMenuId(), b);
                break;
            // Falls through, so enable passes true and disable passes false.
            case 8: // enable item
            	b = true;
            case 9: // disable item
            	rmenu= (RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
                if (rmenu != null)
                    rmenu.setEnabled(b, pem.getMenuId());
                break;
            case 10: // attach menu to window
                rmenu=(RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
                
                // The parent window id is looked up directly in the client table, without going
                // through mapSrvClId.
                RemoteDisplayWindow pWnd= (RemoteDisplayWindow)gf.getClient().getId(pem.getParentWindowId());
                if (pWnd != null)
                    pWnd.setMenu(rmenu);
                break;
            // Falls through, so block passes true and unblock passes false.
            case 13: // block
            	b = true;
            case 14: // unblock
               rmenu=(RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
                if (rmenu != null)
                    rmenu.setBlock(b);
                break;
            case 17: // release
                rmenu=(RemoteMenu)gf.getClient().getId(getClientId(pem.getServerId()));
                if (rmenu != null)
                    rmenu.release();
                break;
    		// Entries of any other type are skipped, and the loop moves on.
    		default :
   				break;	
    		}	
    	}
    	return null;
    }

    /**
     * The window-level operations below are accepted and ignored, and the getters return null, 0
     * or false.
     */
    public void add(int controlID) {}

    public void add(int controlID, int index) {}

    public void destroy() {}

    public Color getBackground() {return null;}

    public int getBackgroundIdx() {return 0;}

    public Rectangle getBounds() {return null;}
    
    public Rectangle getMainBounds() {return null;}

    public boolean getBoxed() {return false;}

    public int getCellHeight() {return 0;}

    public int getCellWidth() {return 0;}

    public float getCellHeightF() {return 0;}

    public float getCellWidthF() {return 0;}

    public int getFont() {return 0;}

    public Color getForeground() {return null;}

    public int getForegroundIdx() {return 0;}

    public Insets getInsets() {return null;}

    public String getTitle() {return null;}

    public boolean getWrap() {return false;}

    public boolean isGraphical() {return false;}
    
    public boolean isMainApplicationWindow() {return false;}

    public void remove(int controlID) {}

    public void remove(int controlID, boolean wait) {}

    public void setActiveWindow(boolean b) {}

    public void setAutoResize(boolean f) {}

    public void setBackground(int r, int b, int g) {}

    public void setBackgroundIdx(int idx) {}

    public void setCellHeight(float ch) {}

    public void setCellWidth(float cw) {}

    public void setDefaultLocation(int ownerWindowID) {}

    public void setFont(int fontId) {}

    public void setForeground(int r, int b, int g) {}
    
    public void setForegroundIdx(int idx) {}
    
    public void setLocation(int x, int y) {}
    
    public void setMaxLines(int maxLines){}
    
    public void setMaxSize(int maxSize){}
    
    public void setMenu(int menuID){}
    
    public void setMinLines(int minLines){}
    
    public void setMinSize(int minSize){}
    
    public void setPopupArea(){}
    
    public void setResizable(boolean r){}
    
    public void setScroll(boolean s){}
    
    public void setSize(float width, float height){}
    
    public void setTitlePosition(int t){}
    
    public void setVisible(boolean b){}

    public void setEnabled(boolean b){}

    public void setWithSystemMenu(boolean b){}
    
    public void toFront(){}
    
    public void setStyle(int s){}
    
    public void unsetStyle(int s){}
    
    public void setAction(float cv){}
    
    public void setTitleBar(boolean b){}

	public void paramsetLocation(ParamElementWindowLocation pwl) {
	}

	public void setTitle(String t) {
	}
	
	/**
	 * Returns 0 without recording the font.
	 */
	public int setFont(String name, int style, int size) {
		return 0;
	}

	public void setCellWidth(String fontName, int fontStyle, int fontSize) {
	}

	public void setCellHeight(String fontName, int fontStyle, int fontSize) {
	}
    
}
