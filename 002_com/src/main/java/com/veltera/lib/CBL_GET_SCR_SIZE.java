/*
 * Writes the current window's line count and width into the caller's first and second arguments
 * through single-field CobolVarHelper views, and returns the SUCCESS value given at construction.
 */
package com.veltera.lib;

import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.java.CobolVarHelper;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;

public class CBL_GET_SCR_SIZE implements VelteraCall, RuntimeErrorsNumbers {
    private static final int COMPOPT = 0;
    private static final ICobolVar ZERO = 
	Factory.getNumLiteral(0L, 1, COMPOPT, false);

    private final ICobolVar SUCCESS;
    private final CobolVarHelper depthHelper;
    private final CobolVarHelper widthHelper;

    /**
     * Subclasses choose the success value and compile option; the public constructor uses the
     * literal 0 and option 0.
     */
    protected CBL_GET_SCR_SIZE(ICobolVar success, int compOpt) {
        SUCCESS = success;
    	depthHelper = new CobolVarHelper("parm1", compOpt)
            .pic9CompX("depth", 1);
        widthHelper = new CobolVarHelper("parm2", compOpt)
            .pic9CompX("width", 1);
    }
    
    public CBL_GET_SCR_SIZE() {
        this(ZERO, COMPOPT);
    }

    @Override
    public Object call(Object[] args) {
	CobolVarHelper depth = null;
	CobolVarHelper width = null;
	if (args != null && args.length > 0) {
	    // The helper fields are relinked to the caller's arguments on every call, so the values
	    // set below land in the caller's storage; with no arguments, nothing is linked or set.
	    ICobolVar d = depthHelper.get("depth"); 
	    ICobolVar w = widthHelper.get("width"); 
	    d.link((ICobolVar)args[0]);
	    if (args.length > 1) {
		w.link((ICobolVar)args[1]);
	    }
            final DisplayWindow wn 
			= ScrFactory.getGUIEnviroment().getCurrentWindow();
    	    // Depth takes getLines and width takes getSizes from the window that is current at
    	    // call time, each cast to int; with one argument, only the depth is written.
    	    d.set((int) wn.getLines());
	   	    if (args.length > 1) { w.set((int) wn.getSizes()); }
    	}
        return SUCCESS;
    }

	/**
     * Do nothing
     */
    @Override
    public void finalize()
    {
        /* do nothing */
    }

	@Override
	public void perform(int from, int through) { /* ignore */ }
}
