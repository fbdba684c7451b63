/*
 * Reports the current print dialog settings of the current spool printer. A single group variable
 * of at least 116 bytes is linked to the inherited PRINTDIALOG layout. All of its flag bytes are
 * reset to 'N', and each setting the printer reports writes its value and sets its flag to 'Y'.
 * Otherwise the arguments are read as triples of a name, a value variable and a flag variable, and
 * the flag gets 1 or 0. IO failures are reported, and SUCCESS is returned.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types_n.CobolVar;

import java.io.IOException;

public class P$GETDIALOG extends P$BaseSetDialog{

	@Override
	public Object call(Object[] args) {
		if (args==null)
			return ERROR;
		try {
			LocalSpoolPrinter printer=SpoolPrinterList.get().getCurrentSpoolPrinter();
			if (args.length==1 && (args[0] instanceof CobolVar))
			{
				int cvlen=((CobolVar)args[0]).length();
				// A single group shorter than 116 bytes is ignored without error.
				if (cvlen>=116)
					doGroup(printer,(CobolVar)args[0],cvlen);
			}
			else
			{
				// A trailing triple that is not complete is ignored.
				for (int i=0;(i+2)<args.length;i+=3)
				{
					int param=getParam(args[i].toString());
					if (doSingle(printer,param,(ICobolVar)args[i+1]))
						((ICobolVar)args[i+2]).set(1);
					else
						((ICobolVar)args[i+2]).set(0);
				}
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}

	private void doGroup(SpoolPrinterInterface printer,CobolVar cv,int cvlen) throws IOException
	{
		// The layout is sized from the first caller's length and is never rebuilt for later
		// lengths.
		if (PRINTDIALOG==null)
			initializeGroup(cvlen);
		PRINTDIALOG.link(cv);
		// The flags are reset first so that any setting the printer does not report reads 'N'.
		byte[] N = new byte[DM_FIELDS.length()];		
		for (int i=0;i<N.length;i++)
			N[i]=(byte)'N';
		DM_FIELDS.set(N);
		
		if (doSingle(printer,89,DM_COLORVALUE))
			DM_COLORFIELDVALUE.set("Y");
		if (doSingle(printer,88,DM_RESOLUTIONVALUE))
			DM_PRINTQUALITYFIELDVALUE.set("Y");;
		if (doSingle(printer,87,DM_PAPERSOURCEVALUE))
			DM_PAPERSOURCEFIELDVALUE.set("Y");
		if (doSingle(printer,86,DM_COPIES))
			DM_COPIESFIELDVALUE.set("Y");
		if (doSingle(printer,82,DM_PAPERSIZEVALUE))
			DM_PAPERSIZEFIELDVALUE.set("Y");
		if (doSingle(printer,4,DM_ORIENTATIONVALUE))
			DM_ORIENTATIONFIELDVALUE.set("Y");			
		// The device name and the dialog copy count are filled without any flag.
		doSingle(printer,80,DM_DEVICENAME);
		doSingle(printer,79,PD_COPIES);
	}
	
	/**
	 * Returns true only when the printer gives a usable value and it was written. The unusable
	 * values are a negative media size, printer index or tray, a quality of 0, a chromaticity of
	 * -1, and an orientation other than 1 or 2. Copies are always reported.
	 */
	private static boolean doSingle(SpoolPrinterInterface printer,int param, ICobolVar val) throws IOException
	{
		boolean flg=false;
		switch (param)
		{
		case 82:
		{
			int tmpI=printer.getCurrMediaSize();
			if (tmpI>=0)
			{
				flg=true;
				val.set(tmpI);
			}
		}break;
		case 80:
		{

			int curI=printer.getCurrPrinter();
			if (curI>=0)
			{
				flg=true;
				val.set(printer.getPrinterName(curI));
			}
		}break;
		case 4:
		{
			switch (printer.getCurrOrientation())
			{
			case 1:
				flg=true;val.set(1);break;
			case 2:
				flg=true;val.set(2);break;
			}
		}break;
		case 79:
		case 86:
		{
			flg=true;
			val.set(printer.getCurrCopies());
		}break;
		case 87:
		{
			int mediaTray=printer.getMediaTray();
			if (mediaTray>=0)
			{
				flg=true;
				val.set(mediaTray);
			}
		}break;
		case 88:
		{
			int res=printer.getQuality();
			if (res!=0)
			{
				flg=true;
				val.set(res);
			}
		}break;
		case 89:
		{
			int chr=printer.getChromaticity();
			if (chr!=-1)
			{
				flg=true;
				val.set(chr);			
			}
		}break;
		// These codes are accepted but write nothing and return false.
		case 83:
		case 84:
		case 85:
		case 90:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 60:
		case 61:		
		case 62:	
		case 63:	
		case 64:	
		case 65:	
		case 66:	
		case 67:	
		case 68:
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
		case 74:
		case 75:
		case 76:
		case 77:
		case 78:	
			break;
		case -1:
			break;
		default:throw new RuntimeException("Unexpected value "+param);

		}
		return flg;
	}
	
	@Override
	public void perform(int from, int through) {
	}
	
	@Override
	public void finalize() {
	}
}
