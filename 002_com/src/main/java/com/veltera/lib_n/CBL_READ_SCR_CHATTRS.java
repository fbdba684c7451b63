/*
 * Reads characters and attributes from the screen at a two-byte position, taking four arguments:
 * position, character buffer, attribute buffer and length. The private position area is linked to
 * the first argument on each call. Row and column are read as one-byte binary values and made
 * one-based before acceptFromScreen fills the second and third arguments.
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

public class CBL_READ_SCR_CHATTRS implements VelteraCall, RuntimeErrorsNumbers
{
	/**
	 * The row and column fields are views of the first and second byte of this two-byte area.
	 */
	private Memory screenPositionMemory = Factory.getMem(2);
	private PicX SCREEN_POSITION = Factory.getVarAlphanum(
		screenPositionMemory, 0, 2, false, null, null, null, "SCREEN-POSITION", false, false);
	private INumericVar ROW_NUMBER = Factory.getVarCompX(
		SCREEN_POSITION, 0, 1, false, null, null,
		null, "ROW-NUMBER", false, 2, 0, false,false,false);
	private INumericVar COLUMN_NUMBER = Factory.getVarCompX(
		SCREEN_POSITION, 1, 1, false, null, null,
		null, "COLUMN-NUMBER", false, 2, 0, false,false,false);

  /** @see com.veltera.rts.VelteraCall#perform(int,int)
   */
  public void perform(int from, int through)
  {
  }

  /** @see com.veltera.rts.VelteraCall#call(Object[])
   */
  public Object call(Object[] param)
  {
    int status = 0;
    if (param != null && param.length > 3)
    {
    	SCREEN_POSITION.link(param[0]);
    	CobolGUIEnvironment gui = ScrFactory.getGUIEnviroment();
    	int rows = ROW_NUMBER.toint();
    	int cols = COLUMN_NUMBER.toint();
    	int len = ((ICobolVar)param[3]).toint();
    	ScrFactory.acceptFromScreen(gui, rows+1, cols+1,  len, (ICobolVar)param[1],(ICobolVar)param[2]);
    	// Example: position bytes 2 and 0 read from row 3, column 1. The result is 1 after
    	// reading, and 0 when fewer than four arguments are supplied.
    	status = 1;
    }
    return Factory.getNumLiteral(status, 1, 0, false);
  }

  /** @see java.lang.Object#finalize()
   */
  public void finalize()
  {
  }
}
