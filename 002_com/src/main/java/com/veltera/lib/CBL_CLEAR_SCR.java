/*
 * Fills every row of the current display window with one character byte and one attribute byte
 * taken from the caller, then returns the return-code object given to the constructor. call links
 * the first argument to a one-byte character field and the optional second to a one-byte attribute
 * field. It builds a single row of window width and writes that row once per line, starting at
 * column 1.
 */
package com.veltera.lib;

import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.java.CobolVarHelper;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;

/*
 * Clear the screen 
 * ----------------
 */
public class CBL_CLEAR_SCR implements VelteraCall, RuntimeErrorsNumbers
{
	private static final int COMPOPT = 0;

	private static final ICobolVar ZERO = Factory.getNumLiteral(
			0L, 1, COMPOPT, false);

	private final CobolVarHelper parm1;

	private final CobolVarHelper parm2;

	private final int compOpt;

	private final ICobolVar SUCCESS;

	protected CBL_CLEAR_SCR(ICobolVar retCode, int compOpt)
	{
		this.compOpt = compOpt;
		this.SUCCESS = retCode;
		this.parm1 = new CobolVarHelper("parm1", compOpt)
				.picX("character", 1);
		this.parm2 = new CobolVarHelper("parm2", compOpt)
				.picX("attribute", 1);
	}
	
	public CBL_CLEAR_SCR()
	{
		this(ZERO, COMPOPT);
	}

	public Object call(Object[] args)
	{
		Object character = null;
		Object attribute = null;
		// With null or no arguments nothing is drawn, but SUCCESS is still returned.
		if (args != null && args.length>0 )
		{
			final ICobolVar charact = parm1.get("character");
			final ICobolVar attrib = parm2.get("attribute");
			charact.link((ICobolVar)args[0]);
			if (args.length>1)
			{
				attrib.link((ICobolVar)args[1]);
			}
			else
			{
				// A missing attribute argument means attribute byte 0 for every cell.
				attrib.set(new byte[] { 0 });
			}
						
			final CobolGUIEnvironment screnv = ScrFactory.getGUIEnviroment();
			final DisplayWindow window = screnv.getCurrentWindow();
			int nLines = (int) window.getLines();
			int nColumns = (int) window.getSizes();
			// The row buffer holds nColumns character bytes followed by nColumns attribute bytes;
			// e.g. an 80-column, 25-line window gives two 80-byte fields written 25 times.
			final CobolVarHelper buffer = new CobolVarHelper("filler", compOpt)
					.picX("chars", nColumns)
					.picX("attrs", nColumns);
			byte charValue = charact.tobyte();
			byte[] chars = new byte[nColumns];
			for( int i=0; i<nColumns; ++i) chars[i] = charValue;
			byte attrValue = attrib.tobyte();
			byte[] attrs = new byte[nColumns];
			for( int i=0; i<nColumns; ++i) attrs[i] = attrValue; 
			buffer.get("chars").set(chars);
			buffer.get("attrs").set(attrs);
			for (int i=0; i<nLines;++i)
			{
				ScrFactory.writeToScreen(screnv, i+1, 1, nColumns, buffer.get("chars"), buffer.get("attrs"));
			}
		}

		return SUCCESS;
	}

	public void perform(int from, int through)
	{
	}

	public void finalize()
	{
	}
}
