/*
 * Writes a caller's character buffer to the screen at the row and column held in a two-byte
 * position argument. It forwards the buffer and a fresh attribute buffer of the same length to
 * ScrFactory.writeToScreen. It returns literal 1 when at least three arguments came, and otherwise
 * returns 0 without writing.
 */
package com.veltera.lib_n;

import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.PicX;

public class CBL_WRITE_SCR_CHARS implements VelteraCall,RuntimeErrorsNumbers
{
	private Memory SCREEN_POSITION$0 = Factory.getMem(2);
	private PicX SCREEN_POSITION = Factory.getVarAlphanum(SCREEN_POSITION$0,0,2,false,null,null,null,"SCREEN-POSITION",false,false);
	/**
	 * Row and column are one byte each, overlaying the two bytes of SCREEN_POSITION.
	 */
	private INumericVar ROW_NUMBER = Factory.getVarCompX(SCREEN_POSITION,0,1,false,null,null,null,"ROW-NUMBER",false,2,0,false,false,false);
	private INumericVar COLUMN_NUMBER = Factory.getVarCompX(SCREEN_POSITION,1,1,false,null,null,null,"COLUMN-NUMBER",false,2,0,false,false,false);

	public void finalize() {}
	public void perform(int from, int through) {}

	public Object call(Object[] args)
	{
		int ret = 0; /* zero == error */
		if (args != null && args.length > 2)
		{
			ret = 1; /* one == ok */
			// Links the position to the first argument so the row and column read its bytes.
			SCREEN_POSITION.link(args[0]);
			CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
			int row = ROW_NUMBER.toint();
			int col =  COLUMN_NUMBER.toint();
			int dim = ((ICobolVar)args[2]).toint();
			PicX string = new PicX(new byte[dim],false);
			// Positions are passed one higher: bytes 0 and 4 become row 1, column 5.
			ScrFactory.writeToScreen(env,row+1,col+1,dim,(ICobolVar)args[1],string);
		}
		return Factory.getNumLiteral(ret,1,0,false);
	}
}
