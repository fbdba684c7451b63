package com.veltera.lib;

import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.PicX;

/**
 * 
 * <p><pre>
 * Writes the characters at Row-Number / Column-Number with attributes.
 * ARGUMENT #1 : STARTING_POSITION (row, column)
 * ARGUMENT #2 : SOURCE
 * ARGUMENT #3 : ATTR
 * ARGUMENT #4 : SOURCE-LENGTH
 * </pre></p>
 */
@SuppressWarnings("unused")
public class CBL_WRITE_SCR_CHATTRS implements VelteraCall, RuntimeErrorsNumbers {

	private byte SCREEN_POSITION_MEM[] = Factory.getMem(2);
	private PicX SCREEN_POSITION = Factory.getVarAlphanum (SCREEN_POSITION_MEM, 0, 2, false , null, null, null, "SCREEN-POSITION", false, false);

	// first byte of the position: row
	private INumericVar ROW_NUMBER      = Factory.getVarCompX(SCREEN_POSITION, 0, 1, false, null, null, null, "ROW-NUMBER", false, 2, 0, false, false, false);
	// second byte of the position: column
	private INumericVar COLUMN_NUMBER   = Factory.getVarCompX(SCREEN_POSITION, 1, 1, false, null, null, null, "COLUMN-NUMBER", false, 2, 0, false, false, false);

    /**
     * Returns 1 when at least four arguments were given and the write was attempted, otherwise 0.
     */
    @Override
	public Object call(Object[] params) {
    	
    	int l_successState = 0;
    	
		if (params != null && params.length > 3) {
			
			// 0 position, overlaid by row and column
			SCREEN_POSITION.link(params[0]);
			
			CobolGUIEnvironment environment = ScrFactory.getGUIEnviroment();
			
			// Row and column are one-byte COMP-X values, 0 to 255, and count from zero.
			int l_startRow = ROW_NUMBER.toint();
			int l_startColumn = COLUMN_NUMBER.toint();
			
			// source 1
			ICobolVar l_source = (ICobolVar)params[1];
			
			// attributes 2
			ICobolVar l_attr = (ICobolVar)params[2];
			
			// source length 3
			int l_length = ((ICobolVar) params[3]).toint();
			
			// Adds one to row and column, so position (0,0) is written at screen row 1, column 1.
			ScrFactory.writeToScreen(environment, l_startRow + 1, l_startColumn + 1, l_length, l_source, l_attr);
			
			l_successState = 1;
		}
		
		return Factory.getNumLiteral(l_successState, 1, 0, false);
	}
	
    @Override
	public void perform(int from, int through) {
	}

    @Override
	public void finalize() {
	}
    
}
