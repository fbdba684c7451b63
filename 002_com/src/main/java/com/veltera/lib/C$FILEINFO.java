/*
 * Reports a file's size and last-modified date and time into a 16-byte caller buffer. It returns a
 * numeric literal 0 on success, and 1 when fewer than two arguments arrive or the file can't be
 * found. The public call converts its arguments and hands them to the private call. That method
 * links FILE_INFO to the second argument, so the three numeric views write straight into the
 * caller's storage. A name that isn't found can be retried with a configured data suffix appended.
 */
package com.veltera.lib;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 
 * Retrieves information about a file.
 * 
 */
public class C$FILEINFO implements VelteraCall {
	/**
	 * Sixteen bytes overlaid by the three fields below: size at offsets 0-7, date at 8-11 and time
	 * at 12-15.
	 */
	public PicX FILE_INFO = Factory.getVarAlphanum((byte[]) null, 0, 16, false,
			null, null, null, "FILE-INFO", true, false);
	public NumericVar FILE_SIZE = Factory.getVarCompX(FILE_INFO, 0, 8, false,
			null, null, null, "FILE-SIZE", true, 8, 0, false, false, false);
	public NumericVar FILE_DATE = Factory.getVarCompX(FILE_INFO, 8, 4, false,
			null, null, null, "FILE-DATE", true, 8, 0, false, false, false);
	public NumericVar FILE_TIME = Factory.getVarCompX(FILE_INFO, 12, 4, false,
			null, null, null, "FILE-TIME", true, 8, 0, false, false, false);

	/**
	 * Both settings are read once, when the class loads; the suffix defaults to ".dat" and is
	 * trimmed before it is appended.
	 */
	static boolean useSuffixFallback = Config.getBooleanProperty(
			"veltera.m27750", true);
	static String indexDataSuffix = Config.getProperty3(
			".file.index.data_suffix", ".dat");

	public Object call(Object[] args) {
		CobolVar[] cbargs = null;
		if (args != null) {
			cbargs = new CobolVar[args.length];
			for (int i = 0; i < args.length; i++) {
				cbargs[i] = (CobolVar) args[i];
			}
		}
		return call(cbargs);
	}

	private CobolVar call(CobolVar[] cbargs) {
		if (cbargs == null || cbargs.length < 2) {
			return Factory.getNumLiteral(1L, 1, 0, false);
		}
		FILE_INFO.link(cbargs[1]);
		File file = com.veltera.rts.File.get(cbargs[0].toString().trim());
		// A third argument above zero lets a path that exists but is not a regular file, such as a
		// directory, still be reported.
		if (!file.exists() || (!file.isFile()
				&& !(cbargs.length >= 3 && cbargs[2].toint() > 0))) {
			if (useSuffixFallback) {
				File fd = com.veltera.rts.File.get(cbargs[0].toString().trim()
						+ indexDataSuffix.trim());
				if (!fd.exists()
						|| (!fd.isFile()
								&& !(cbargs.length >= 3 && cbargs[2].toint() > 0))) {
					return Factory.getNumLiteral(1L, 1, 0, false);
				}
				file = fd;
			} else {
				return Factory.getNumLiteral(1L, 1, 0, false);
			}
		}

		FILE_SIZE.set(file.length());
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(new Date(file.lastModified()));
		// The date is packed as decimal digits year*10000 + month*100 + day; Calendar.MONTH counts
		// from 0, hence the +1.
		long glng = cal.get(Calendar.YEAR) * 10000
				+ (cal.get(Calendar.MONTH) + 1) * 100
				+ cal.get(Calendar.DAY_OF_MONTH);
		FILE_DATE.set(glng);
		// Packs HHMMSScc with hundredths of a second: 14:05:09.730 gives 14*1000000 + 5*10000 +
		// 9*100 + 73 = 14050973.
		glng = cal.get(Calendar.HOUR_OF_DAY) * 1000000
				+ cal.get(Calendar.MINUTE) * 10000
				+ cal.get(Calendar.SECOND) * 100 + cal.get(Calendar.MILLISECOND)
				/ 10;
		FILE_TIME.set(glng);
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

	public void perform(int start, int stop) {
	}

}
