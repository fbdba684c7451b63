/*
 * Gives a COBOL-style caller a directory listing in three steps chosen by the numeric code in the
 * first argument: open, next and close. Open lists the directory's entries once, wraps them in an
 * Enumeration and returns that as an object handle. Each next call takes one entry from the handle
 * and writes its name, plus, if asked, a 33-byte information record. Close releases the handle.
 * Every field below is a view the instance re-links on each call, so one instance carries no
 * listing state between calls other than what the handle holds.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.FileFilter;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.OSValidator;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.io.File;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

public class C$LIST_DIRECTORY implements VelteraCall {

	/**
	 * Operation codes read from args[0]; any other value makes call return 0 with no side effects.
	 */
	private static final int LISTDIR_OPEN = 1;
	private static final int LISTDIR_NEXT = 2;
	private static final int LISTDIR_CLOSE = 3;
	
	/**
	 * Record layout: type at byte 0, then creation, access and modification times at bytes 1, 9
	 * and 17, then an 8-byte size at 25, for 33 bytes. Each 8-byte time is a 2-byte year followed
	 * by one byte each for month, day, hour, minute, second and hundredths.
	 */
	private PicX LISTDIR_FILE_INFORMATION;
	private PicX LISTDIR_FILE_TYPE;
	private PicX LISTDIR_FILE_CREATION_TIME;
	private NumericVar LDFC_YEAR;
	private NumericVar LDFC_MONTH;
	private NumericVar LDFC_DAY;
	private NumericVar LDFC_HOUR;
	private NumericVar LDFC_MINUTE;
	private NumericVar LDFC_SECOND;
	private NumericVar LDFC_HUNDRETHS;
	private PicX LISTDIR_FILE_LAST_ACCESS_TIME;
	private NumericVar LDFLA_YEAR;
	private NumericVar LDFLA_MONTH;
	private NumericVar LDFLA_DAY;
	private NumericVar LDFLA_HOUR;
	private NumericVar LDFLA_MINUTE;
	private NumericVar LDFLA_SECOND;
	private NumericVar LDFLA_HUNDRETHS;
	private PicX LISTDIR_FILE_LAST_MODIFICATION_TIME;
	private NumericVar LDFLM_YEAR;
	private NumericVar LDFLM_MONTH;
	private NumericVar LDFLM_DAY;
	private NumericVar LDFLM_HOUR;
	private NumericVar LDFLM_MINUTE;
	private NumericVar LDFLM_SECOND;
	private NumericVar LDFLM_HUNDRETHS;
	private NumericVar LISTDIR_FILE_SIZE;
	
	/**
	 * Reused view onto whatever handle argument a next or close call passes in.
	 */
	private ObjectVar HANDLE;
	
	public C$LIST_DIRECTORY() {
		fileInformationBytes = null;
		// Built over a null buffer here; next re-links this group to the caller's args[3], and the
		// child fields write into that caller-owned storage.
		LISTDIR_FILE_INFORMATION = Factory.getVarAlphanum(fileInformationBytes, 0, 33, false, null, null, null, "LISTDIR-FILE-INFORMATION", false, false);
		LISTDIR_FILE_TYPE = Factory.getVarAlphanum(LISTDIR_FILE_INFORMATION, 0, 1, false, null, null, null, "LISTDIR-FILE-TYPE", false, false);		
		LISTDIR_FILE_CREATION_TIME = Factory.getVarAlphanum(LISTDIR_FILE_INFORMATION, 1, 8, false, null, null, null, "LISTDIR-FILE-CREATION-TIME", false, false);
		LDFC_YEAR = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 1, 2, false, null, null, null, "LDFC-YEAR", false, 2, 0, false, false, false);
		LDFC_MONTH = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 3, 1, false, null, null, null, "LDFC-MONTH", false, 1, 0, false, false, false);
		LDFC_DAY = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 4, 1, false, null, null, null, "LDFC-DAY", false, 1, 0, false, false, false);
		LDFC_HOUR = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 5, 1, false, null, null, null, "LDFC-HOUR", false, 1, 0, false, false, false);
		LDFC_MINUTE = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 6, 1, false, null, null, null, "LDFC-MINUTE", false, 1, 0, false, false, false);
		LDFC_SECOND = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 7, 1, false, null, null, null, "LDFC-SECOND", false, 1, 0, false, false, false);
		LDFC_HUNDRETHS = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 8, 1, false, null, null, null, "LDFC-HUNDRETHS", false, 1, 0, false, false, false);
		LISTDIR_FILE_LAST_ACCESS_TIME = Factory.getVarAlphanum(LISTDIR_FILE_INFORMATION, 9, 8, false, null, null, null, "LISTDIR-FILE-LAST-ACCESS-TIME", false, false);
		LDFLA_YEAR = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 9, 2, false, null, null, null, "LDFLA-YEAR", false, 2, 0, false, false, false);
		LDFLA_MONTH = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 11, 1, false, null, null, null, "LDFLA-MONTH", false, 1, 0, false, false, false);
		LDFLA_DAY = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 12, 1, false, null, null, null, "LDFLA-DAY", false, 1, 0, false, false, false);
		LDFLA_HOUR = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 13, 1, false, null, null, null, "LDFLA-HOUR", false, 1, 0, false, false, false);
		LDFLA_MINUTE = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 14, 1, false, null, null, null, "LDFLA-MINUTE", false, 1, 0, false, false, false);
		LDFLA_SECOND = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 15, 1, false, null, null, null, "LDFLA-SECOND", false, 1, 0, false, false, false);
		LDFLA_HUNDRETHS = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 16, 1, false, null, null, null, "LDFLA-HUNDRETHS", false, 1, 0, false, false, false);
		LISTDIR_FILE_LAST_MODIFICATION_TIME = Factory.getVarAlphanum(LISTDIR_FILE_INFORMATION, 17, 8, false, null, null, null, "LISTDIR-FILE-LAST-MODIFICATION-TIME", false, false);
		LDFLM_YEAR = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 17, 2, false, null, null, null, "LDFLM-YEAR", false, 2, 0, false, false, false);
		LDFLM_MONTH = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 19, 1, false, null, null, null, "LDFLM-MONTH", false, 1, 0, false, false, false);
		LDFLM_DAY = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 20, 1, false, null, null, null, "LDFLM-DAY", false, 1, 0, false, false, false);
		LDFLM_HOUR = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 21, 1, false, null, null, null, "LDFLM-HOUR", false, 1, 0, false, false, false);
		LDFLM_MINUTE = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 22, 1, false, null, null, null, "LDFLM-MINUTE", false, 1, 0, false, false, false);
		LDFLM_SECOND = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 23, 1, false, null, null, null, "LDFLM-SECOND", false, 1, 0, false, false, false);
		LDFLM_HUNDRETHS = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 24, 1, false, null, null, null, "LDFLM-HUNDRETHS", false, 1, 0, false, false, false);
		LISTDIR_FILE_SIZE = Factory.getVarCompX(LISTDIR_FILE_INFORMATION, 25, 8, false, null, null, null, "LISTDIR-FILE-SIZE", false, 8, 0, false, false, false);
		HANDLE = Factory.getVarObject(new byte[4], 0, 4, false, null, null, null, "HANDLE", false, 0, 0, false, false, false);	
	}
	
	public void perform(int from, int through) {}
	
	/**
	 * Generic entry point that casts each element to CobolVar before delegating, so a non-CobolVar
	 * element throws ClassCastException; a null array reaches the typed overload, which returns 0.
	 */
	public Object call(Object[] args) {
		if (args==null)
			return call((CobolVar[])null);
		CobolVar[] params = new CobolVar[args.length];
		for (int i=0;i<args.length;i++)
			params[i] = (CobolVar)args[i];
		return call(params);
	}
	
    private static String specialTrim(String s) {
    	// Strips leading NULs and trailing NULs, spaces and ideographic spaces
        int st = 0;
        int len = s.length();

        while (st < len) {
            switch (s.charAt(st)) {
            case '\000':
                st++;
                continue;
            }
            break; // break while loop
        }
        while (len - 1 >= st) {
            switch (s.charAt(len - 1)) {
            case ' ':
            case '\000':
            case '\u3000':
                len--;
                continue;
            }
            break; // break while loop
        }
        return s.substring(st, len);
    }
    
	byte[] fileInformationBytes;
	
	/**
	 * Returns a fresh 4-byte object result on every call: the handle for open, the same handle for
	 * next, and 0 for close, bad codes or failures. At least two arguments are needed: a code and
	 * a path or handle.
	 */
	public CobolVar call(CobolVar[] args) {
		ObjectVar RESULT = Factory.getVarObject(Factory.getMem(4), 0, 4, false, null, null, null, "RESULT", false, 0, 0, false, false, false);
		if (args!=null && args.length>1) {
			switch (args[0].toint()) {
				case LISTDIR_OPEN:
					// Padding from the fixed-length path argument is stripped first, so a
					// blank-filled PIC X value still resolves to the directory.
					File file = com.veltera.rts.File.get(specialTrim(args[1].toString()));
					if (file!=null && file.isDirectory()) {
						Vector v = new Vector();
						FileFilter fileFilter;
						// The optional third argument is a wildcard pattern; with none, "*"
						// matches every entry.
						if (args.length>2) {
							String filter = args[2].toString().trim();
							// On Windows "*.*" is mapped to "*", so the pattern also matches names
							// that have no dot.
							if (filter.equals("*.*") && OSValidator.isWindows())
								filter = "*";
							fileFilter = new FileFilter("", filter);
						} else
							fileFilter = new FileFilter("", "*");
						// The listing is taken once here, so files added or removed later do not
						// show up in later next calls.
						File[] filelist = file.listFiles(fileFilter);
						if (filelist!=null) {
							for (int i = 0; i < filelist.length; i++) {
								v.addElement(filelist[i]);
							}
							// The Enumeration itself becomes the handle; if listFiles fails with
							// null, 0 is returned instead.
							RESULT.setId(v.elements());
						} else RESULT.set(0);
					} else RESULT.set(0);
					break;
				case LISTDIR_NEXT:
					// Next needs a receiving name field in args[2]; without it the call returns 0
					// and consumes nothing.
					if (args.length>2) {
						HANDLE.link(args[1]);
						Object tmp = HANDLE.getId();
						// A handle that is 0 or not from open is rejected with result 0.
						if (tmp instanceof Enumeration) {
							// When the entries run out, the name is set to empty while the handle
							// is still returned, so the caller detects the end by an empty name.
							if (((Enumeration)tmp).hasMoreElements()) {
								file = (File)((Enumeration)tmp).nextElement();
								args[2].set(file.getName());
								if (args.length>3) {
									// The record is filled only when a fourth argument is
									// supplied; otherwise only the name moves.
									LISTDIR_FILE_INFORMATION.link(args[3]);
									// Type is 'F' for a regular file, 'D' for a directory and 'U'
									// for anything else.
									if (file.isFile())
										LISTDIR_FILE_TYPE.set("F");
									else if (file.isDirectory())
										LISTDIR_FILE_TYPE.set("D");
									else
										LISTDIR_FILE_TYPE.set("U");
									// The time is broken down in the default time zone of the JVM.
									Calendar cal = new GregorianCalendar();
									cal.setTimeInMillis(file.lastModified());
									// Only the modification time is available from File, so the
									// creation and access times are written as zeros.
									LDFC_YEAR.set(0);
									LDFC_MONTH.set(0);
									LDFC_DAY.set(0);
									LDFC_HOUR.set(0);
									LDFC_MINUTE.set(0);
									LDFC_SECOND.set(0);
									LDFC_HUNDRETHS.set(0);
									LDFLA_YEAR.set(0);
									LDFLA_MONTH.set(0);
									LDFLA_DAY.set(0);
									LDFLA_HOUR.set(0);
									LDFLA_MINUTE.set(0);
									LDFLA_SECOND.set(0);
									LDFLA_HUNDRETHS.set(0);
									LDFLM_YEAR.set(cal.get(Calendar.YEAR));
									// Calendar months are zero-based, so a March date reads 2 and
									// is stored as 3.
									LDFLM_MONTH.set(cal.get(Calendar.MONTH)+1);
									LDFLM_DAY.set(cal.get(Calendar.DAY_OF_MONTH));
									LDFLM_HOUR.set(cal.get(Calendar.HOUR_OF_DAY));
									LDFLM_MINUTE.set(cal.get(Calendar.MINUTE));
									LDFLM_SECOND.set(
											cal.get(Calendar.SECOND));
									// Milliseconds are truncated to hundredths, so 987 ms becomes
									// 98.
									LDFLM_HUNDRETHS.set(cal.get(Calendar.MILLISECOND)/10);
									// The size is written into the 8-byte binary field; for a
									// directory, File.length gives a value that is not the size of
									// its contents.
									LISTDIR_FILE_SIZE.set(file.length());
								}
							} else args[2].set("");
							RESULT.set(args[1]);
						} else RESULT.set(0);
					} else RESULT.set(0);
					break;
				case LISTDIR_CLOSE:
					if (args.length>1) {
						HANDLE.link(args[1]);
						// Only a live Enumeration handle is freed; any other value is ignored, and
						// the result is 0 either way.
						if (HANDLE.getId() instanceof Enumeration) {
							HANDLE.free();
						}
					}
					RESULT.set(0);
					break;
				default:
					RESULT.set(0);
					break;
			}
		} else RESULT.set(0);
		return RESULT;
	}

	public void finalize() {}

}
