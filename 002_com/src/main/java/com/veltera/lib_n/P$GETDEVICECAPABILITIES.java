/*
 * Copies capabilities of the current spool printer, read as an int array, into the caller's
 * variables. A single group variable of at least 68 bytes is linked to the inherited
 * DEVICECAPABILITIES layout, and every field is filled. Otherwise the arguments are read as pairs
 * of a name and a target, and getParam maps each name to a code. IO failures are reported, and the
 * call still returns SUCCESS.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types_n.CobolVar;

import java.io.IOException;

public class P$GETDEVICECAPABILITIES extends P$BaseDevCaps {

	@Override
	public Object call(Object[] args) {
		if (args==null)
			return ERROR;
		try {
			SpoolPrinterInterface printer=SpoolPrinterList.get().getCurrentSpoolPrinter();
			int[] prnCaps=printer.getCurrPrinterCapabilities();
			if (args.length==1 && (args[0] instanceof CobolVar) && 
				((CobolVar)args[0]).length()>=68)
			{
				doGroup(prnCaps,(CobolVar)args[0]);
			}
			else
			{
				// A trailing argument without a partner is ignored.
				for (int i=0;(i+1)<args.length;i+=2)
				{
					int param=getParam(args[i].toString());
					doSingle(prnCaps,param,(ICobolVar)args[i+1]);
				}
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}

	private void doGroup(int[] prnCaps,CobolVar cv) throws IOException
	{
		// The layout is built once, and later calls only relink it to the caller's storage.
		if (DEVICECAPABILITIES==null)
			initializeGroup();
		DEVICECAPABILITIES.link(cv);
		doSingle(prnCaps,41,DC_DRIVERVERSION);
		doSingle(prnCaps,42,DC_TECHNOLOGYVALUE);
		doSingle(prnCaps,43,DC_HORZSIZE);
		doSingle(prnCaps,44,DC_VERTSIZE);
		doSingle(prnCaps,45,DC_HORZRES);
		doSingle(prnCaps,46,DC_VERTRES);
		doSingle(prnCaps,47,DC_LOGPIXELSX);
		doSingle(prnCaps,48,DC_LOGPIXELSY);
		doSingle(prnCaps,49,DC_ASPECTX);
		doSingle(prnCaps,50,DC_ASPECTY);
		doSingle(prnCaps,51,DC_ASPECTXY);
		doSingle(prnCaps,52,DC_PHYSICALWIDTH);
		doSingle(prnCaps,53,DC_PHYSICALHEIGHT);
		doSingle(prnCaps,54,DC_PHYSICALOFFSETX);
		doSingle(prnCaps,55,DC_PHYSICALOFFSETY);
		doSingle(prnCaps,56,DC_SCALINGFACTORX);
		doSingle(prnCaps,57,DC_SCALINGFACTORY);
	}
	
	/**
	 * Code -1 leaves val unchanged. Any code not listed here throws a RuntimeException, which call
	 * does not catch.
	 */
	private static void doSingle(int[] prnCaps,int param, ICobolVar val) throws IOException
	{
		switch (param)
		{
		case 41:
			val.set(0);break;			
		case 42:
			val.set(2);break;
		case 52:
		case 43:
			val.set(prnCaps[0]);break;//width in mm
		case 53:
		case 44:
			val.set(prnCaps[1]);break;//height in mm
		case 45:
			// The millimetre size is divided by 25.4 and multiplied by prnCaps[4]. For example,
			// 210 mm at 300 gives (int)2480.3, which is 2480.
			val.set((int)(prnCaps[4]*(prnCaps[0]/25.4)));break;//hres
		case 46:
			val.set((int)(prnCaps[5]*(prnCaps[1]/25.4)));break;//vres
		case 49:			
		case 47:
			val.set(prnCaps[4]);break;
		case 50:
		case 48:
			val.set(prnCaps[5]);break;
		case 51: 
			double x=(double)prnCaps[4];
			double y=(double)prnCaps[5];
			// The diagonal of the two per-axis values: 300 and 300 give 424.26, truncated to 424.
			double H=Math.sqrt(x*x+y*y);
			val.set((int)H);break;
		case 54:
			val.set((int)(prnCaps[4]*(prnCaps[2]/25.4)));break;//offsetx
		case 55:
			val.set((int)(prnCaps[5]*(prnCaps[3]/25.4)));break;//offsety
		case 56:
		case 57:
			val.set(0);break;			
		case -1:
			break;
		default:throw new RuntimeException("Unexpected value "+param);
		}
	}
	
   @Override
	public void perform(int from, int through) {
	}
   
   @Override
	public void finalize() {
	}
  
}
