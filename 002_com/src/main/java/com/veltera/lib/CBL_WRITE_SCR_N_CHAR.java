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
 * Writes one character SOURCE-LENGTH times starting at Row-Number / Column-Number,
 * without attributes.
 * ARGUMENT #1 : STARTING_POSITION (row, column)
 * ARGUMENT #2 : SOURCE (one character)
 * ARGUMENT #3 : SOURCE-LENGTH
 * </pre></p>
 */
@SuppressWarnings("unused")
public class CBL_WRITE_SCR_N_CHAR implements VelteraCall, RuntimeErrorsNumbers {

	private byte SCREEN_POSITION_MEM[] = Factory.getMem(2);
	private PicX SCREEN_POSITION = Factory.getVarAlphanum(SCREEN_POSITION_MEM, 0, 2, false, null,
			null, null, "SCREEN-POSITION", false, false);

	// first byte of the position: row
	private INumericVar ROW_NUMBER      = Factory.getVarCompX(SCREEN_POSITION, 0, 1, false, null, null, null, "ROW-NUMBER", false, 2, 0, false, false, false);
	// second byte of the position: column
	private INumericVar COLUMN_NUMBER   = Factory.getVarCompX(SCREEN_POSITION, 1, 1, false, null, null, null, "COLUMN-NUMBER", false, 2, 0, false, false, false);

    /**
     * Returns 1 when at least three arguments were given and the write was attempted, otherwise 0.
     */
    @Override
	public Object call(Object[] params) {
    	
    	int l_successState = 0;
    	
		if (params != null && params.length > 2) {
			
			// 0 position, overlaid by row and column
			SCREEN_POSITION.link(params[0]);
			
			CobolGUIEnvironment environment = ScrFactory.getGUIEnviroment();
			
			// Row and column are one-byte COMP-X values, 0 to 255, and count from zero.
			int l_startRow = ROW_NUMBER.toint();
			int l_startColumn = COLUMN_NUMBER.toint();
			
			// source 1
			ICobolVar l_sourceChar = (ICobolVar)params[1];
			// Only the first byte of the source is used, and it is repeated.
			byte l_byte = l_sourceChar.tobyte();
			
			// source length 2
			int l_length = ((ICobolVar) params[2]).toint();
			
			// The fill buffer is built from the length argument, so a length of 5 with the source
			// X writes XXXXX.
			byte[] l_nChars = new byte[l_length];
			
			// init array
			for(int i = 0; i < l_length; i++) {
				l_nChars[i] = l_byte;
			}
			
			PicX l_chars = new PicX(l_nChars, false);
			
			// we have no attributes
			PicX l_noAttr = new PicX(new byte[l_length], false);
			
			// Adds one to row and column, so position (0,0) is written at screen row 1, column 1.
			ScrFactory.writeToScreen(environment, l_startRow + 1, l_startColumn + 1, l_length, l_chars, l_noAttr);
			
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
