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
 *IS needs to write n times a character in the screen at
 *a position received as a parameter (the first 2 bytes).
 *the rest of the parameters are: filler char, dimension
 *
 *what we did is to forward the request to ScrFactory class
 *
 *          |SCREEN_POSITION$0              | 2 bytes      |
 *          |SCREEN_POSITION (PICX)         | 2 bytes      |
 *          |ROW_NUMBER       (COMPX)       | 1 byte       |
 *          |COLUMN_NUMBER    (COMPX)       | 1 byte       |
 *
 */
public class CBL_WRITE_SCR_N_CHAR implements VelteraCall,RuntimeErrorsNumbers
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
		// The call needs at least three arguments: position, fill character and count. With fewer
		// it returns 0 and writes nothing.
		if (args != null && args.length > 2)
		{
			ret = 1; /* one == ok */
			SCREEN_POSITION.link(args[0]);
			CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
			int row = ROW_NUMBER.toint();
			int col =  COLUMN_NUMBER.toint();
			// Only one byte of the fill argument is used, and it is repeated dim times. For
			// example, a fill of '*' with dim 5 gives "*****".
			byte filler = ((ICobolVar)args[1]).tobyte();
			int dim = ((ICobolVar)args[2]).toint();
			byte[] fill = new byte[dim];
			for (int i=0;i<fill.length;i++)
				fill[i]=filler;
			PicX buffer = new PicX(fill,false);
			// The attributes are all zero bytes, so the repeated character is written with no
			// attributes.
			PicX attrBuffer = new PicX(new byte[dim],false);
			// Both positions are shifted by one because the caller counts from zero and
			// writeToScreen counts from one.
			ScrFactory.writeToScreen(env,row+1,col+1,dim,buffer,attrBuffer);
		}
		return Factory.getNumLiteral(ret,1,0,false);
	}
}
