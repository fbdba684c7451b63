/*
 * Reads characters from the screen into the second parameter, at a position held in the first and
 * for the length in the third. It returns 1 when at least three parameters are given and 0
 * otherwise.
 */
package com.veltera.lib;

import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.PicX;

public class CBL_READ_SCR_CHARS implements VelteraCall, RuntimeErrorsNumbers {

	private byte[] rowNumberMem = Factory.getMem(2);
	/**
	 * ROW_NUMBER and COLUMN_NUMBER are one-byte COMP-X views over bytes 0 and 1 of this group, so
	 * linking the group to the caller's data makes them read it.
	 */
	private PicX SCREEN_POSITION = Factory.getVarAlphanum(rowNumberMem, 0, 2, false, null, null, null, "SCREEN-POSITION", false, false);
	private INumericVar ROW_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 0, 1, false, null, null, null, "ROW-NUMBER", false, 2, 0, false, false, false);
	private INumericVar COLUMN_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 1, 1, false, null, null, null, "COLUMN-NUMBER", false, 2, 0, false, false, false);
	
	public Object call(Object[] param) {
		int ret = 0;
		if (param != null && param.length > 2) {
			SCREEN_POSITION.link(param[0]);
			CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
			
			int row = ROW_NUMBER.toint();
			int col = COLUMN_NUMBER.toint();
			int chlen = ((ICobolVar)param[2]).toint();
			// Scratch variable of chlen bytes for acceptFromScreen's last argument; its content is
			// never returned.
			PicX ch = new PicX(new byte[chlen], false);
			
			// Positions are zero-based in the caller's data and one-based here, so row 0, column 4
			// becomes 1, 5.
			ScrFactory.acceptFromScreen(env, row+1, col+1, chlen, (ICobolVar)param[1], ch);
			ret = 1;
		}
		return Factory.getNumLiteral(ret, 1, 0, false);
	}

	public void perform(int from, int through) {}

	public void finalize() {}

}
