/*
 * Packs the current local clock time into one HHMMSSNN int, where NN is hundredths of a second.
 */
package com.cymevel.cobol.rununit;

import java.util.GregorianCalendar;

public class DateTime {

	public static int getTime() {
		// HHMMSSNN
		GregorianCalendar calendar = new GregorianCalendar();
		// For example, 14:05:09.876 gives 14*1000000 + 5*10000 + 9*100 + 87 = 14050987, because
		// the millisecond division truncates.
		return calendar.get(GregorianCalendar.HOUR_OF_DAY) * 1_000_000
				+ calendar.get(GregorianCalendar.MINUTE) * 10_000
				+ calendar.get(GregorianCalendar.SECOND) * 100
				+ calendar.get(GregorianCalendar.MILLISECOND) / 10;
	}

}
