/*
 * Fills a caller's directory-entry record with the next entry of a scan opened earlier by
 * CBL_DIR_SCAN_START. The private fields have no memory of their own and overlay the caller's
 * record once ENTRY is linked to it, so every set writes straight into the caller's bytes. call()
 * needs two arguments, runs doWork and stores its code in RETURN_CODE: 0 for an entry, 2 for an
 * unknown handle, 3 when no entries remain and 127 for missing arguments.
 */
package com.veltera.lib_n;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
* This class is the RTS to perform the function requested by the program 
* written in the cobol language
*/

public class CBL_DIR_SCAN_READ extends CBLScanDir {

	// 01 DIR-ENTRY.
	
	// 05 DIR-ATTRIBUTE
	// 05 DIR-DATE-STAMP.
	// 10 DIR-YEAR
	// 10 DIR-MONTH
	// 10 DIR-DAY
	// 10 DIR-HOUR
	// 10 DIR-MINUTE
	// 10 DIR-SECOND
	// 10 DIR-MILLISEC
	// 10 DIR-DST
	// 10 DIR-SIZE
	// 10 DIR-NAME-MAX-LEN
	// 10 DIR-ENTRY-NAME
	
	private PicX         ENTRY                = Factory.getVarAlphanum      ((Memory) null, 0, 32768, false, null, null, null, "DIR-ENTRY", false, false);
	private NumericVar   ATTRIBUTE            = Factory.getVarCompN         (ENTRY, 0, 4, false, null, null, null, "DIR-ATTRIBUTE", false, 10, 0, false, false, false);
	private PicX         DATE_STAMP           = Factory.getVarAlphanum      (ENTRY, 4, 59, false, null, null, null, "DIR-DATE-STAMP", false, false);
	private NumericVar   YEAR                 = Factory.getVarCompN         (DATE_STAMP, 4, 4, false, null, null, null, "DIR-YEAR", false, 10, 0, false, false, false);
	private NumericVar   MONTH                = Factory.getVarCompN         (DATE_STAMP, 8, 2, false, null, null, null, "DIR-MONTH", false, 5, 0, false, false, false);
	private NumericVar   DAY                  = Factory.getVarCompN         (DATE_STAMP, 10, 2, false, null, null, null, "DIR-DAY", false, 5, 0, false, false, false);
	private NumericVar   HOUR                 = Factory.getVarCompN         (DATE_STAMP, 12, 2, false, null, null, null, "DIR-HOUR", false, 5, 0, false, false, false);
	private NumericVar   MINUTE               = Factory.getVarCompN         (DATE_STAMP, 14, 2, false, null, null, null, "DIR-MINUTE", false, 5, 0, false, false, false);
	private NumericVar   SECOND               = Factory.getVarCompN         (DATE_STAMP, 16, 2, false, null, null, null, "DIR-SECOND", false, 5, 0, false, false, false);
	private NumericVar   MILLISEC             = Factory.getVarCompN         (DATE_STAMP, 18, 2, false, null, null, null, "DIR-MILLISEC", false, 5, 0, false, false, false);
	private NumericVar   DST                  = Factory.getVarCompN         (DATE_STAMP, 20, 1, false, null, null, null, "DIR-DST", false, 3, 0, false, false, false);
	private NumericVar   SIZE                 = Factory.getVarCompN         (DATE_STAMP, 21, 8, false, null, null, null, "DIR-SIZE", false, 20, 0, false, false, false);
	private NumericVar   NAME_MAX_LEN         = Factory.getVarCompN         (DATE_STAMP, 29, 2, false, null, null, null, "DIR-NAME-MAX-LEN", false, 5, 0, false, false, false);
	private PicX         ENTRY_NAME           = Factory.getVarAlphanum      (DATE_STAMP, 31, 32737, false, null, null, null, "DIR-ENTRY-NAME", false, false);

	private long doWork(CobolVar xHandle, CobolVar dirEntry) {

		int handle = xHandle.toint(); 
		
		// Linking must happen before NAME_MAX_LEN is read, since that buffer size is taken from
		// the caller's record itself.
		ENTRY.link(dirEntry);
		
		int maxLen = NAME_MAX_LEN.toint();
			
		// The handle is the number CBL_DIR_SCAN_START wrote into its first argument.
		Entries entries = getObject(handle);
		
		if (entries == null) {
			
			// unknown handle
			return 2L;
		}
		
		// Each call consumes one entry; when none remain, nothing in the record is changed.
		File file = entries.next();

		if (file == null) {
	
			// no more entries
			return 3L;
		}

		// Exactly one of 1 (file), 2 (directory) or 4 (neither) is set, then 8 readable, 0x10
		// writable and 0x20 hidden are added; a readable, writable ordinary file gives 1+8+16 =
		// 25.
		int att = 0;
		
		if (file.isFile()) {

			att |= 1;

		} else if (file.isDirectory()) {
			
			att |= 2;

		} else {

			att |= 4;
		}

		if (file.canRead()) {

			att |= 8;
		}

		if (file.canWrite()) {

			att |= 0x10;
		}

		if (file.isHidden()) {

			att |= 0x20;
		}
		
		ATTRIBUTE.set(att);
		
		// The time is split in the default time zone; Calendar.MONTH counts from 0, so March, 2,
		// is stored as 3.
		GregorianCalendar cal = new GregorianCalendar();
		
		cal.setTime(new Date(file.lastModified()));
		
		YEAR.set(cal.get(Calendar.YEAR));
		MONTH.set(cal.get(Calendar.MONTH) + 1);
		DAY.set(cal.get(Calendar.DAY_OF_MONTH));
		HOUR.set(cal.get(Calendar.HOUR_OF_DAY));
		MINUTE.set(cal.get(Calendar.MINUTE));
		SECOND.set(cal.get(Calendar.SECOND));
		MILLISEC.set(cal.get(Calendar.MILLISECOND));
		
		DST.set(0);
		
		// For a directory, the length the JVM reports depends on the platform.
		SIZE.set(file.length());
		
		String rc = entries.getName(file);
		
		// A name longer than maxLen is cut to its first maxLen characters.
		if (maxLen > 0) {

			// With maxLen of zero or less no name is written; with maxLen 8 and name report.txt
			// only report.t goes into the first 8 bytes, and later bytes are not cleared.
			ENTRY_NAME.sub(1, Math.min(maxLen, rc.length())).set(rc.substring(0, Math.min(maxLen, rc.length())));
		
		}
		
		return 0L;	
	}
	
	@Override
	public Object call(Object o[]) {
		
		if ((o != null) && (o.length > 1)) {
		
			RETURN_CODE.set(doWork((CobolVar)o[0], (CobolVar)o[1])); 
		
		} else {
		
			RETURN_CODE.set(127L); // missing parameters
		}
		
		return RETURN_CODE;
	}

	@Override
	public final String getName()
	{
		return "CBL_DIR_SCAN_READ";
	}
}
