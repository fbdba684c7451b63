package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;

/*
 * 
 * Read directory entry
 * ====================
 * 
 * The CBL_DIR_SCAN_READ routine reads the next entry of a directory scan into the
 * entry buffer: attributes, last modification time stamp, size and name.
 * 
 * Syntax 
 * ------ 
 * CALL "CBL_DIR_SCAN_READ" using handle 
 * data_buffer
 * 
 * ---- o ---- 
 * Return status, written in RETURN-CODE:
 * 0   Entry read. 
 * 2   Invalid directory handle. 
 * 3   No more entries. 
 * 127 Missing parameters.
 * 
 */

public class CBL_DIR_SCAN_READ extends CBLScanDir
{
	private PicX ENTRY;
	private NumericVar ATTRIBUTE;
	private PicX DATE_STAMP;
	private NumericVar YEAR;
	private NumericVar MONTH;
	private NumericVar DAY;
	private NumericVar HOUR;
	private NumericVar MINUTE;
	private NumericVar SECOND;
	private NumericVar MILLISEC;
	private NumericVar DST;
	private NumericVar SIZE;
	private NumericVar NAME_MAX_LEN;
	private PicX ENTRY_NAME;
		
	public CBL_DIR_SCAN_READ()
	{
		// The entry buffer is laid out as a 4-byte attribute, then the date stamp group starting
		// at offset 4. All offsets count from the start of the entry buffer, those of the fields
		// inside the group too: year at 4 to 7,
		// then month, day, hour, minute, second and millisecond as 2 bytes each, DST as 1 byte,
		// size as 8 bytes at 21, the name length at 29, and the name from 31.
		ENTRY = Factory.getVarAlphanum((byte[])null, 
				0, 32768, 
				false, null, null, null, "DIR-ENTRY", false, false);
		
		ATTRIBUTE = Factory.getVarCompN(ENTRY,
				0, 4, 
				false, null, null, null, "DIR-ATTRIBUTE", false, 10, 0, false, false, false);
		DATE_STAMP = Factory.getVarAlphanum(ENTRY, 4, 59, 
				false, null, null, null, "DIR-DATE-STAMP", false, false);

		YEAR = Factory.getVarCompN(DATE_STAMP,
				4, 4, 
				false, null, null, null, "DIR-YEAR", false, 10, 0, false, false, false);
		MONTH = Factory.getVarCompN(DATE_STAMP,
				8, 2, 
				false, null, null, null, "DIR-MONTH", false, 5, 0, false, false, false);
		DAY = Factory.getVarCompN(DATE_STAMP,
				10, 2, 
				false, null, null, null, "DIR-DAY", false, 5, 0, false, false, false);
		HOUR = Factory.getVarCompN(DATE_STAMP,
				12, 2, 
				false, null, null, null, "DIR-HOUR", false, 5, 0, false, false, false);
		MINUTE = Factory.getVarCompN(DATE_STAMP,
				14, 2, 
				false, null, null, null, "DIR-MINUTE", false, 5, 0, false, false, false);
		SECOND = Factory.getVarCompN(DATE_STAMP,
				16, 2, 
				false, null, null, null, "DIR-SECOND", false, 5, 0, false, false, false);
		MILLISEC = Factory.getVarCompN(DATE_STAMP,
				18, 2, 
				false, null, null, null, "DIR-MILLISEC", false, 5, 0, false, false, false);
		DST = Factory.getVarCompN(DATE_STAMP,
				20, 1, 
				false, null, null, null, "DIR-DST", false, 3, 0, false, false, false);
		SIZE = Factory.getVarCompN(DATE_STAMP,
				21, 8, 
				false, null, null, null, "DIR-SIZE", false, 20, 0, false, false, false);
		
		NAME_MAX_LEN = Factory.getVarCompN(DATE_STAMP,
				29, 2, 
				false, null, null, null, "DIR-NAME-MAX-LEN", false, 5, 0, false, false, false);
		ENTRY_NAME = Factory.getVarAlphanum(DATE_STAMP, 
				31, 32737, 
				false, null, null, null, "DIR-ENTRY-NAME", false, false);
	}
	
	private long doWork(CobolVar handle, CobolVar entry)
	{
		// Identify the entry.
		int h = handle.toint();
		ENTRY.link(entry);
		// The caller's name length is read before the entry is filled in, and it limits how much
		// of the name may be written.
		int nameLen = NAME_MAX_LEN.toint();
		long retCode = 0;
		CBLScanDir.Entries pn = getObject(h);
		if (pn == null)
		{
			retCode = 2; // invalid handle
		}
		else
		{
			File next = pn.next();
			if (next == null)
			{
				retCode = 3; // no more entries
			}
			else
			{
				int a = 0;
				// Each entry gets exactly one of file 0x01, directory 0x02 or other 0x04, plus the
				// readable 0x08, writable 0x10 and hidden 0x20 bits. For example, a readable and
				// writable file gives 0x19.
				if (next.isFile()) a |= 0x01;
				else
				if (next.isDirectory()) a |= 0x02;
				else
				a |= 0x04;
				if (next.canRead()) a |= 0x08;
				if (next.canWrite()) a |= 0x10;
				if (next.isHidden()) a |= 0x20;
				ATTRIBUTE.set(a);
				
				// WARNING: last modify date, not creation
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(new Date(next.lastModified()));
				YEAR.set(gc.get(GregorianCalendar.YEAR));
				// Calendar months start at 0, so 1 is added to get months 1 to 12. The timestamp
				// uses the default time zone, and DST is always written as 0.
				MONTH.set(gc.get(GregorianCalendar.MONTH) + 1);
				DAY.set(gc.get(GregorianCalendar.DAY_OF_MONTH));
				HOUR.set(gc.get(GregorianCalendar.HOUR_OF_DAY));
				MINUTE.set(gc.get(GregorianCalendar.MINUTE));
				SECOND.set(gc.get(GregorianCalendar.SECOND));
				MILLISEC.set(gc.get(GregorianCalendar.MILLISECOND));
				DST.set(0);
				SIZE.set(next.length());
				
				String name = pn.getName(next);
				// A name longer than the caller's length is truncated to that length.
				if( nameLen > 0 )
				{
					ENTRY_NAME.sub(1, Math.min(nameLen, name.length())).set(name);
				}
			}
		}
		return retCode;
	}
	
	public Object call(Object[] args)
	{
		if (args == null || args.length<2 )
		{
			RETURN_CODE.set(127L);
		}
		else
		{
			RETURN_CODE.set(doWork((CobolVar)args[0], (CobolVar)args[1]));
		}
		return RETURN_CODE;
	}

	public final String getName()
	{
		return "CBL_DIR_SCAN_READ";
	}
}
