/*
 * Gives callers a three-step directory listing, driven by an opcode in the first argument: 1 opens
 * a directory and returns a handle, 2 fetches the next entry through that handle, and 3 releases
 * it. Open resolves the path, filters entries by a name pattern, and stores an Enumeration over
 * the matched files as the handle inside the returned object variable. Each next call advances
 * that same Enumeration and writes the entry name. When a fourth argument is given, it also fills
 * a 33-byte information record laid over that argument. Callers run open, then next until the name
 * comes back blank, then close; a malformed call returns 0.
 */
package com.veltera.lib_n;

import com.veltera.rts.FileFilter;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.OSValidator;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

public class C$LIST_DIRECTORY implements VelteraCall {

	private static final int LISTDIR_OPEN  = 1;
	private static final int LISTDIR_NEXT  = 2;
	private static final int LISTDIR_CLOSE = 3;

	/**
	 * Has no storage of its own: the next operation attaches the record below to the caller's
	 * fourth argument with link before any field is written.
	 */
	Memory LISTDIR_FILE_INFORMATION_MEMORY = null;

	/**
	 * By the positions given, the type is at 0 (1 byte), creation time at 1, last-access time at 9
	 * and last-modification time at 17. Each time is 8 bytes: a 2-byte year, then 1-byte month,
	 * day, hour, minute, second and hundredths. The 8-byte size at 25 fills the record to 33
	 * bytes.
	 */
	private PicX LISTDIR_FILE_INFORMATION = Factory.getVarAlphanum(LISTDIR_FILE_INFORMATION_MEMORY, 0, 33, false, null, null, null, "LISTDIR-FILE-INFORMATION", false, false);
	private PicX LISTDIR_FILE_TYPE = Factory.getVarAlphanum(LISTDIR_FILE_INFORMATION, 0, 1, false, null, null, null, "LISTDIR-FILE-TYPE", false, false);
	private PicX LISTDIR_FILE_CREATION_TIME = Factory.getVarAlphanum(LISTDIR_FILE_INFORMATION, 1, 8, false, null, null, null, "LISTDIR-FILE-CREATION-TIME", false, false);
	private NumericVar LDFC_YEAR = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 1, 2, false, null, null, null, "LDFC-YEAR", false, 2, 0, false, false, false);
	private NumericVar LDFC_MONTH = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 3, 1, false, null, null, null, "LDFC-MONTH", false, 1, 0, false, false, false);
	private NumericVar LDFC_DAY = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 4, 1, false, null, null, null, "LDFC-DAY", false, 1, 0, false, false, false);
	private NumericVar LDFC_HOUR = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 5, 1, false, null, null, null, "LDFC-HOUR", false, 1, 0, false, false, false);
	private NumericVar LDFC_MINUTE = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 6, 1, false, null, null, null, "LDFC-MINUTE", false, 1, 0, false, false, false);
	private NumericVar LDFC_SECOND = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 7, 1, false, null, null, null, "LDFC-SECOND", false, 1, 0, false, false, false);
	private NumericVar LDFC_HUNDRETHS = Factory.getVarCompX(LISTDIR_FILE_CREATION_TIME, 8, 1, false, null, null, null, "LDFC-HUNDRETHS", false, 1, 0, false, false, false);
	private PicX LISTDIR_FILE_LAST_ACCESS_TIME = Factory.getVarAlphanum(LISTDIR_FILE_INFORMATION, 9, 8, false, null, null, null, "LISTDIR-FILE-LAST-ACCESS-TIME", false, false);
	private NumericVar LDFLA_YEAR = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 9, 2, false, null, null, null, "LDFLA-YEAR", false, 2, 0, false, false, false);
	private NumericVar LDFLA_MONTH = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 11, 1, false, null, null, null, "LDFLA-MONTH", false, 1, 0, false, false, false);
	private NumericVar LDFLA_DAY = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 12, 1, false, null, null, null, "LDFLA-DAY", false, 1, 0, false, false, false);
	private NumericVar LDFLA_HOUR = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 13, 1, false, null, null, null, "LDFLA-HOUR", false, 1, 0, false, false, false);
	private NumericVar LDFLA_MINUTE = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 14, 1, false, null, null, null, "LDFLA-MINUTE", false, 1, 0, false, false, false);
	private NumericVar LDFLA_SECOND = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 15, 1, false, null, null, null, "LDFLA-SECOND", false, 1, 0, false, false, false);
	private NumericVar LDFLA_HUNDRETHS = Factory.getVarCompX(LISTDIR_FILE_LAST_ACCESS_TIME, 16, 1, false, null, null, null, "LDFLA-HUNDRETHS", false, 1, 0, false, false, false);
	private PicX LISTDIR_FILE_LAST_MODIFICATION_TIME = Factory.getVarAlphanum(LISTDIR_FILE_INFORMATION, 17, 8, false, null, null, null, "LISTDIR-FILE-LAST-MODIFICATION-TIME", false, false);
	private NumericVar LDFLM_YEAR = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 17, 2, false, null, null, null, "LDFLM-YEAR", false, 2, 0, false, false, false);
	private NumericVar LDFLM_MONTH = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 19, 1, false, null, null, null, "LDFLM-MONTH", false, 1, 0, false, false, false);
	private NumericVar LDFLM_DAY = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 20, 1, false, null, null, null, "LDFLM-DAY", false, 1, 0, false, false, false);
	private NumericVar LDFLM_HOUR = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 21, 1, false, null, null, null, "LDFLM-HOUR", false, 1, 0, false, false, false);
	private NumericVar LDFLM_MINUTE = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 22, 1, false, null, null, null, "LDFLM-MINUTE", false, 1, 0, false, false, false);
	private NumericVar LDFLM_SECOND = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 23, 1, false, null, null, null, "LDFLM-SECOND", false, 1, 0, false, false, false);
	private NumericVar LDFLM_HUNDRETHS = Factory.getVarCompX(LISTDIR_FILE_LAST_MODIFICATION_TIME, 24, 1, false, null, null, null, "LDFLM-HUNDRETHS", false, 1, 0, false, false, false);
	private NumericVar LISTDIR_FILE_SIZE = Factory.getVarCompX(LISTDIR_FILE_INFORMATION, 25, 8, false, null, null, null, "LISTDIR-FILE-SIZE", false, 8, 0, false, false, false);

	
	// strips leading NULs and trailing NULs, spaces and ideographic spaces
	private static String specialTrim(String str) {
		// Works on a char copy: st moves past leading NULs and len shrinks past trailing blanks.
		// For example, "\0ab  " gives st 1 and len 3, so the result is "ab"; a string of only NULs
		// gives "". Leading spaces are kept.
		int len = str.length();
		int st = 0;
		char c;
		char val[] = new char[len];
		for (int i = 0; i < len; i++)
			val[i] = str.charAt(i);
		while (st < len && ((c = val[st]) == 0)) {
			st++;
		}

		while (st < len && ((c = val[len - 1]) == 0 || c == ' ' || (c >= 0x2000 && c == 0x3000))) {
			len--;
		}

		// Returns the same instance when nothing was stripped.
		return (st > 0 || len < str.length()) ? str.substring(st, len) : str;
	}

	public Object call(Object[] values) {
		// A null array goes to the typed overload, which answers 0 because param is null.
		if (values == null)
			return call((CobolVar[]) null);
		CobolVar[] param = new CobolVar[values.length];
		// Each element is cast, so an argument that is not a CobolVar throws ClassCastException.
		for (int i = 0; i < values.length; i++)
			param[i] = (CobolVar) values[i];
		return call(param);
	}

	public CobolVar call(CobolVar[] param) {
		// A fresh 4-byte result is made on each call; it carries either 0 or the handle object.
		ObjectVar result = Factory.getVarObject(Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null, "RESULT", false, 0, 0, false, false, false);
		// The call needs an opcode and at least one more argument, and the opcode must be numeric;
		// otherwise the answer is 0.
		if ((param == null) || (param.length <= 1) || !(param[0] instanceof NumericVar)) {
			result.set(0);
		}
		else
			switch (((NumericVar) param[0]).integer()) {
			case LISTDIR_OPEN:
				// Trailing spaces and NULs of the path argument are dropped before the path is
				// resolved; a missing path or a plain file gives 0.
				File dir = com.veltera.rts.File.get(specialTrim(param[1].toString()));
				if ((dir != null) && dir.isDirectory()) {
					Vector list = new Vector();
					FileFilter filefilter = null;
					if (param.length > 2) {
						// The optional third argument is the name pattern, trimmed; without it
						// every entry is matched against "*". On Windows "*.*" is replaced by "*".
						String temp = param[2].toString().trim();
						if (temp.equals("*.*") && OSValidator.isWindows()) {
							temp = "*";
						} 						
						filefilter = new FileFilter("", temp);
					} else {
						filefilter = new FileFilter("", "*");
					}
					File[] files = dir.listFiles(filefilter);
					// listFiles returns null on an I/O error, which is reported as 0, like a bad
					// path.
					if (files != null) {
						for (int i = 0; i < files.length; i++) {
							list.addElement(files[i]);
						}
						// The Vector is never changed after this, so the handle walks a fixed
						// snapshot of the directory as it was at open time.
						result.setId(list.elements());
					}
					else {
						result.set(0);
					}
				}
				else {
					result.set(0);
				}
				break;

			case LISTDIR_NEXT:
				// Needs the handle in the second argument and a third argument to receive the
				// name; an object variable holding anything other than an Enumeration also yields
				// 0.
				if ((param.length > 2) && (param[1] instanceof ObjectVar)) {
					Object id = ((ObjectVar) param[1]).getId();
					if (id instanceof Enumeration) {
						if (((Enumeration) id).hasMoreElements()) {
							File file = (File) ((Enumeration) id).nextElement();
							// Only the bare name is returned, not the directory path.
							param[2].set(file.getName());
							if (param.length > 3) {
								LISTDIR_FILE_INFORMATION.link(param[3]);
								// The type is "F" for a regular file, "D" for a directory and "U"
								// for anything else.
								if (file.isFile()) {
									LISTDIR_FILE_TYPE.set("F");
								}
								else if (file.isDirectory()) {
									LISTDIR_FILE_TYPE.set("D");
								}
								else {
									LISTDIR_FILE_TYPE.set("U");
								}
								// The modification time is split into fields in the JVM's default
								// time zone.
								Calendar cal = new GregorianCalendar();
								cal.setTimeInMillis(file.lastModified());
								// Only the modification time is read from the file, so the
								// creation and last-access parts are written as zeros.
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
								// Calendar months start at 0, so January is stored as 1.
								LDFLM_MONTH.set(cal.get(Calendar.MONTH) + 1);
								LDFLM_DAY.set(cal.get(Calendar.DAY_OF_MONTH));
								LDFLM_HOUR.set(cal.get(Calendar.HOUR_OF_DAY));
								LDFLM_MINUTE.set(cal.get(Calendar.MINUTE));
								LDFLM_SECOND.set(cal.get(Calendar.SECOND));
								// Milliseconds are cut to hundredths; for example, 987 ms becomes
								// 98.
								LDFLM_HUNDRETHS.set(cal.get(Calendar.MILLISECOND) / 10);
								LISTDIR_FILE_SIZE.set(file.length());
							}
						}
						else {
							// When the enumeration is exhausted, a blank name signals the end,
							// while the result still returns the handle.
							param[2].set("");
						}
						// Returning the handle lets the caller pass it into the next call.
						result.set(param[1]);
					}
					else {
						result.set(0);
					}
				}
				else {
					result.set(0);
				}
				break;

			case LISTDIR_CLOSE:
				// Only a handle still holding an Enumeration is freed; close answers 0 in every
				// case.
				if ((param.length > 1) && (param[1] instanceof ObjectVar) && ((ObjectVar) param[1]).getId() instanceof Enumeration) {
					((ObjectVar) param[1]).free();
				}
				result.set(0);
				break;

			// Unknown opcodes answer 0.
			default:
				result.set(0);
				break;
			}

		return result;
	}

	/**
	 * Does nothing.
	 */
	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
