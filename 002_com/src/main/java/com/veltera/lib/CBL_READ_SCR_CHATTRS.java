/*
 * Works like CBL_READ_SCR_CHARS, but both targets come from the caller: characters go to the
 * second parameter, the last acceptFromScreen argument is the third, and the length is the fourth.
 * Four parameters are therefore required.
 */
package com.veltera.lib;

import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.PicX;

public class CBL_READ_SCR_CHATTRS implements VelteraCall, RuntimeErrorsNumbers {
	
	private byte[] rowNumberMem = Factory.getMem(2);
	/**
	 * The linked two-byte group supplies a zero-based row in byte 0 and a column in byte 1, and
	 * each gets 1 added before the call.
	 */
	private PicX SCREEN_POSITION = Factory.getVarAlphanum(rowNumberMem, 0, 2, false, null, null, null, "SCREEN-POSITION", false, false);
	private INumericVar ROW_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 0, 1, false, null, null, null, "ROW-NUMBER", false, 2, 0, false, false, false);
	private INumericVar COLUMN_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 1, 1, false, null, null, null, "COLUMN-NUMBER", false, 2, 0, false, false, false);
	
	public Object call(Object[] param) {
		int ret = 0;
		if (param != null && param.length > 3) {
			SCREEN_POSITION.link(param[0]);
			ScrFactory.acceptFromScreen(ScrFactory.getGUIEnviroment(), ROW_NUMBER.toint()+1, COLUMN_NUMBER.toint()+1, ((ICobolVar)param[3]).toint(), (ICobolVar)param[1], (ICobolVar)param[2]);
			ret = 1;
		}
		return Factory.getNumLiteral(ret, 1, 0, false);
	}

	public void perform(int from, int through) {}

	public void finalize() {}

}
