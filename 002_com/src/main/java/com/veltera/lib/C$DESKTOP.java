/*
 * Hands a file name to the desktop for browsing, editing, mailing, opening or printing, chosen by
 * a numeric operation code. The public call converts its arguments and passes them to the private
 * call, which validates them and dispatches to desktopByName for BROWSE and MAIL or to
 * desktopWithContent for EDIT, OPEN and PRINT. Errors go into msg, are logged when a trace log is
 * active, and show in the returned number.
 */
package com.veltera.lib;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Support for C$DESKTOP.
 * The first parameter is the operation code, the second the file name.
 * The following are the allowed operation codes:
 * - 1: BROWSE
 * - 2: EDIT
 * - 3: MAIL
 * - 4: OPEN
 * - 5: PRINT
<code>
01 pathname       PIC X(300)
 
MOVE "c:\temp\doc.txt" TO pathname
CALL "C$DESKTOP" USING BY VALUE 2 BY REFERENCE pathname
 
</code>
 */
public class C$DESKTOP implements VelteraCall {

	/**
	 * Error text logged at the end of the private call when not empty.
	 */
	private String msg="";
	public static final int CDESKTOP_BROWSE = 1;
	public static final int CDESKTOP_EDIT = 2;
	public static final int CDESKTOP_MAIL = 3;
	public static final int CDESKTOP_OPEN = 4;
	public static final int CDESKTOP_PRINT = 5;

	/**
	 * A null array is passed on as null and ends as -2; each element must be a CobolVar or the
	 * cast fails.
	 */
	@Override
	public Object call(Object[] argv) {
		if (argv == null) {
			return call((CobolVar[]) null);
		}
		CobolVar[] vars = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			vars[i] = (CobolVar) argv[i];
		}
		return call(vars);
	}

    private CobolVar call(CobolVar[] vars) {
		int retValue = 0;
		Logger log = LoggerFactory.get(LoggerFactory.TR_IO);
		// If WrapperDesktop
		if (ScreenUtility.isWD2()) {
			retValue=-1;
			msg = "Screen utility is WD2";
		} else if (vars != null && vars.length >= 2 && vars[0] instanceof NumericVar) {
			int opcod = vars[0].toint();
			// Composing FileName
			String fn = vars[1].toString().trim();
			// Batch mode applies only under VelteraSystem.isAS() and with a nonzero numeric third
			// parameter.
			boolean batchBool = VelteraSystem.isAS() && vars.length > 2 && vars[2] instanceof NumericVar && vars[2].toint() != 0;
			GuiFactory gui = ScreenUtility.getGuiFactory();
			switch (opcod) {
				case CDESKTOP_BROWSE: retValue = desktopByName(gui, "BROWSE", fn, batchBool);break;
				case CDESKTOP_EDIT: retValue = desktopWithContent(gui, "EDIT", fn, batchBool);break;
				case CDESKTOP_MAIL: retValue = desktopByName(gui, "MAIL", fn, batchBool);break;
				case CDESKTOP_OPEN: retValue = desktopWithContent(gui, "OPEN", fn, batchBool);break;
				case CDESKTOP_PRINT: retValue = desktopWithContent(gui, "PRINT", fn, batchBool);break;
				// An unknown code, such as 7, only sets the message; the result stays 0.
				default :
					msg = "Invalid operation code";
			}
		} else {
			retValue=-2;
			msg = "Invalid arguments";
		}
		if(log != null && msg.length() > 0)log.info("C$DESKTOP: errmsg=" + msg);
		return NumericVar.literal(retValue, false);
	}

    /**
     * Outside batch mode the name goes to ScreenUtility.desktop; in batch mode the GuiFactory gets
     * it, and an IOException returns -3 with its message kept.
     */
    private int desktopByName(GuiFactory gui,String op,String fn,boolean batchBool) {
		if (batchBool) {
			try {
				return gui.desktop(op, fn);
			} catch (IOException e) { 
				msg = e.getMessage();
				return -3;
			}
		} else {
			return ScreenUtility.desktop(op, fn);
		}
    }
    /**
     * Batch mode reads the file and sends only its base name with the bytes, so c:\temp\doc.txt
     * arrives as doc.txt; a missing file raises an IOException and returns -3.
     */
    private int desktopWithContent(GuiFactory gui,String op,String fn,boolean batchBool) {
		if (batchBool) {
			try {
				File f = new File(fn);
				FileInputStream fis = new FileInputStream(f);
				byte[] bb = new byte[fis.available()];
				fis.read(bb);
				fis.close();
				return gui.desktop(op, f.getName(),bb);
			} catch (IOException e) { 
				msg = e.getMessage();
				return -3;
			}
		} else {
			return ScreenUtility.desktop(op, fn);
		}
    }

	@Override
	public void perform(int _firstPerform, int _lastPerform){}
	@Override
	public void finalize() {}
}
