/*
 * Screen variant of the terminal accept control that adds the 0x400 control-info flag and reports
 * implied decimals. When a control that was destroyed and never got a server id is cloned, the
 * clone is revived with active display turned off.
 */
package com.veltera.gui.server;

import com.veltera.rts.ICobolVar;

public class CobolGUITerminalAcceptScreen extends AbstractCobolGUITerminalAccept  {

    public CobolGUITerminalAcceptScreen(String name, ICobolVar var,
				   CobolGUIEnvironment cgenv){
    	super(name,var,cgenv);
    }
    
    public boolean getContainsChildTES() {
    	return true;
    }
    
    protected int getControlInfo(){
       	// The flag is OR-ed onto the superclass bits.
       	return super.getControlInfo() | 0x400;
    }

    public BaseGUIControl getClone(DisplayWindow parentClone) {
        BaseGUIControl clone = superGetClone(parentClone);
    	// A server id of 0 is the condition checked here; only in that case is the destroyed flag
    	// reset on the clone.
    	if (destroyed && getControlPeerServerId()==0) {
    		clone.destroyed = false;
    		clone.setActiveDisplay(false);
    	}
    	return clone;
    }
        
    public boolean isComponentImpliedDecimal()
    {
    	  return true;
    }
    
    public Object clone(DisplayWindow parentClone) {
    	Object o=null;
    	return (CobolGUITerminalAcceptScreen)super.clone(parentClone);
    	
    }

}
