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

/*
 *IS needs to write a string of characters in the screen at
 *a position received as a parameter (the first 2 bytes).
 *the rest of the parameters are: buffer, attr_buffer, characters length
 *
 *what we did is to forward the request to ScrFactory class
 *
 *          |SCREEN_POSITION$0              | 2 bytes      |
 *          |SCREEN_POSITION (PICX)         | 2 bytes      |
 *          |ROW_NUMBER       (COMPX)       | 1 byte       |
 *          |COLUMN_NUMBER    (COMPX)       | 1 byte       |
 *
 *
 */
public class CBL_WRITE_SCR_CHATTRS implements VelteraCall,RuntimeErrorsNumbers
{
	private Memory SCREEN_POSITION$0 = Factory.getMem(2);
	private PicX SCREEN_POSITION = Factory.getVarAlphanum(SCREEN_POSITION$0,0,2,false,null,null,null,"SCREEN-POSITION",false,false);
	private INumericVar ROW_NUMBER = Factory.getVarCompX(SCREEN_POSITION,0,1,false,null,null,null,"ROW-NUMBER",false,2,0,false,false,false);
	private INumericVar COLUMN_NUMBER = Factory.getVarCompX(SCREEN_POSITION,1,1,false,null,null,null,"COLUMN-NUMBER",false,2,0,false,false,false);

	public void finalize() {}
	public void perform(int from, int through) {}

	public Object call(Object[] args)
	{
		int ret = 0; /* zero == error */
		// The call needs at least four arguments: position, characters, attributes and length.
		// With fewer it returns 0 and writes nothing.
		if (args != null && args.length > 3)
		{
			ret = 1; /* one == ok */
			// Linking maps the caller's first two bytes onto ROW-NUMBER and COLUMN-NUMBER. Each
			// byte is unsigned, so each ranges from 0 to 255.
			SCREEN_POSITION.link(args[0]);
			CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
			int row = ROW_NUMBER.toint();
			int col =  COLUMN_NUMBER.toint();
			int dim = ((ICobolVar)args[3]).toint();
			// Both positions are shifted by one, so position 0,0 becomes 1,1, and dim characters
			// and attributes are taken from the caller's buffers.
			com.veltera.gui.server.ScrFactory.writeToScreen(env,row+1,col+1,dim,(ICobolVar)args[1],(ICobolVar)args[2]);
		}
		return Factory.getNumLiteral(ret,1,0,false);
	}

}
