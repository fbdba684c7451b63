/*
 * Terminal-emulation variant of the terminal accept control. It adds the 0x800 control-info flag
 * when national characters are in use, and it reports implied decimals. Cloning also calls
 * remoteClone on the copy with the new parent window.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;

import java.io.IOException;

public class CobolGUITerminalAccept extends AbstractCobolGUITerminalAccept 
implements TerminalEmulation {

    public CobolGUITerminalAccept(String name, ICobolVar cobolvar,
			  CobolGUIEnvironment cgenv) {
    	super(name,cobolvar,cgenv);
    }

    public final boolean isTerminalEmulation() {
        return true;
    }
    
    public boolean getContainsChildTE() {
    	return true;
    }
    
    protected int getControlInfo(){
       	int ret= super.getControlInfo();
    	if (isUsingNational()){
    		// The flag is OR-ed in, so the bits set by the superclass are kept.
    		ret|=0x800;
    	}
    	return ret;

    }
    public boolean isComponentImpliedDecimal()
    {
    	  return true;
    }
    
    public Object clone(DisplayWindow parentClone) {        
    	AbstractCobolGUITerminalAccept clone=null;
    	try{
        clone = (AbstractCobolGUITerminalAccept)super.clone(parentClone);
  		// The copy gets its own remote counterpart; if either step throws an IOException, the
  		// handler is called and whatever was assigned so far is returned.
  		clone.remoteClone(parentClone);
    	}catch(IOException e){ ScreenUtility.handleIOException(e);}
        return  clone;
    }
    

    
}
