/*
 * Draws a line on the current spool printer from at least six arguments: start x and y, a request
 * type that must begin with 'A', a unit letter, then end x and y. An optional seventh argument
 * repeats the request type, and an optional eighth repeats the unit letter, which must match the
 * first. The unit letter selects a draw mode that is passed to drawGraph with shape code 3. IO
 * failures are reported through ScreenUtility and return ERROR.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$DRAWLINE extends P$Base {
	
	@Override
	public Object call(Object[] args) {
		// Indices 0 to 5 are read without further checks, so any call with fewer than six
		// arguments is rejected here.
		if (args==null || args.length<=5)
			return INVALID_PARAMETERS;
		Object msg=null;
		double x1=((ICobolVar)args[0]).todouble();
		double y1=((ICobolVar)args[1]).todouble();
		String requestType=args[2].toString().toUpperCase();
		if (requestType.length()==0 || requestType.charAt(0)!='A')
			return INVALID_PARAMETERS;
		String startPoint=args[3].toString().toUpperCase();
		if (startPoint.length()<=0)
			return INVALID_PARAMETERS;
		char sPoint=startPoint.charAt(0);
		double x2=((ICobolVar)args[4]).todouble();
		double y2=((ICobolVar)args[5]).todouble();

		SpoolPrinterInterface printer=null;
		if (args!=null && args.length>6)
		{
			String rt=args[6].toString().toUpperCase();
			if (rt.length()==0 || rt.charAt(0)!='A')				
				return INVALID_PARAMETERS;
			if (args!=null && args.length>7)
			{
				String sp=args[7].toString().toUpperCase();
				if (sp.length()<=0)
					return INVALID_PARAMETERS;
				// Both unit letters must agree, so 'C' followed by 'M' is rejected.
				if (sPoint!=sp.charAt(0))
					return INVALID_PARAMETERS;
			}
		}
		
		try {
			printer=SpoolPrinterList.get().getCurrentSpoolPrinter();

			int drawMode=0;
			switch (sPoint)
			{
			case 'C':drawMode=1;break;
			case 'I':drawMode=2;break;
			case 'M':drawMode=3;break;
			case 'D':drawMode=4;break;
			default:drawMode=-1; break;
			}
			if (drawMode<0)
				return INVALID_PARAMETERS;
			if (drawMode==4 || drawMode==0)
			{
				int[] caps=printer.getCurrPrinterCapabilities();
				if (drawMode==0)
					drawMode=caps[6];
				if (drawMode==4)
				{
					// device units to points (1/72 inch)
					x1=x1*72/caps[4];
					y1=y1*72/caps[5];
					x2=x2*72/caps[4];
					y2=y2*72/caps[5];
					
				}
			}
			// Shape code 3 draws a line, while P$DRAWROUNDBOX passes 2 to the same call.
			printer.drawGraph(3, x1, y1, x2, y2, drawMode);
			return SUCCESS;
		} catch (IOException e) 
		{
			ScreenUtility.handleIOException(e);
			msg=ERROR;
		}
		return msg;
	}
	
   @Override
	public void perform(int from, int through) {
	}
   
   @Override
	public void finalize() {
	}
}
