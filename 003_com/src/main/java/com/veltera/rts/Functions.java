/*
 * Implements COBOL intrinsic functions as static methods that read runtime values (CobolNum,
 * CobolVar, PicX, PicN) and return new literal values, mostly NumericVar or PicX. The date
 * functions share one day-number scheme, with 1601-01-01 as day 1, built by toJulian and
 * fromJulian over the dayInMonth table. The year-windowing functions expand two-digit years
 * against the CurrentDate clock. Conversions between PicN and PicX look up a Java charset in the
 * CCSIDs map, or fall back to CobolVar.encoding or a plain string copy. The only per-instance
 * state is the Random generator, kept in one Functions instance per VelteraSystem registry entry
 * and reached through get().
 */
package com.veltera.rts;

import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.Pic1;
import com.veltera.types.Pic9Comp_5;
import com.veltera.types.PicN;
import com.veltera.types.PicX;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Every public method is static; an instance exists only to carry the random generator, and get()
 * creates or finds it through the registry.
 */
public class Functions implements RuntimeErrorsNumbers
{
	/**
	 * Maps numeric CCSIDs to Java charset names. displayOf and nationalOf read it when given a
	 * NumericVar; an id missing from the map sends them down their fallback path.
	 */
	public static final Map<Integer, String> CCSIDs;

	static
	{
		// Entries go into a plain HashMap first; a later put for the same key replaces the earlier
		// value, so the last put for a key is the one that stays.
		final HashMap<Integer,String> hm = new HashMap<Integer,String>();
		// EBCDIC
		hm.put(37, "IBM037"); // EBCDIC US/Canada
		hm.put(273, "IBM273"); // EBCDIC Austria, Germany (CCS 0273)
		hm.put(277, "IBM277"); // EBCDIC Denmark, Norway
		hm.put(278, "IBM278"); // EBCDIC Finland, Sweden
		hm.put(280, "IBM280"); // EBCDIC Italy
		hm.put(284, "IBM284"); // EBCDIC Spain, Latin America
		hm.put(285, "IBM285"); // EBCDIC United Kingdom
		hm.put(290, "IBM290"); // EBCDIC Japan (Katakana)
		hm.put(297, "IBM297"); // EBCDIC France
		hm.put(300, "x-IBM300"); // Double-Byte EBCDIC Japan (Katakana/Kanji)
		hm.put(420, "IBM420"); // EBCDIC Arabic
		hm.put(424, "IBM424"); // EBCDIC Hebrew
		hm.put(500, "IBM500"); // EBCDIC International 500
		hm.put(833, "x-IBM833"); // EBCDIC Korean Extended
		hm.put(834, "x-IBM834"); // Double-Byte EBCDIC Korean (plus User Defined Chars)
		hm.put(870, "IBM870"); // EBCDIC Latin-2
		hm.put(871, "IBM871"); // EBCDIC Iceland (CCS 0871)
		hm.put(875, "x-IBM875"); // EBCDIC Greek
		hm.put(918, "IBM918"); // EBCDIC Pakistan
		hm.put(921, "x-IBM921"); // EBCDIC Baltic Rim
		hm.put(922, "x-IBM922"); // EBCDIC Estonia
		hm.put(930, "x-IBM930"); // Double-Byte EBCDIC Japan (Katakana/Kanji)
		hm.put(933, "x-IBM933"); // Double-Byte EBCDIC Korean
		hm.put(935, "x-IBM935"); // Double-Byte EBCDIC Simplified Chinese
		hm.put(937, "x-IBM937"); // Double-Byte EBCDIC Traditional Chinese
		hm.put(939, "x-IBM939"); // Double-Byte EBCDIC Japan (Latin/Kanji)
		hm.put(948, "x-IBM948"); // OS/2 Chinese (Taiwan)
		hm.put(1025, "x-IBM1025"); // EBCDIC Cyrillic (Serbian, Bulgarian)
		hm.put(1026, "IBM1026"); // EBCDIC Latin-5 Turkish
		hm.put(1046, "x-IBM1046"); // IBM-1046
		hm.put(1097, "x-IBM1097"); // EBCDIC Iran
		hm.put(1098, "x-IBM1098"); // EBCDIC Farsi
		hm.put(1112, "x-IBM1112"); // EBCDIC Baltic Rim
		hm.put(1122, "x-IBM1122"); // EBCDIC Estonia
		hm.put(1123, "x-IBM1123"); // EBCDIC Cyrillic (Ukrainian)
		hm.put(1124, "x-IBM1124"); // EBCDIC Cyrillic (Ukrainian)
		hm.put(1140, "IBM01140"); // EBCDIC US/Canada and Euro
		hm.put(1141, "IBM01141"); // EBCDIC Austria, Germany and Euro
		hm.put(1142, "IBM01142"); // EBCDIC Denmark, Norway and Euro
		hm.put(1143, "IBM01143"); // EBCDIC Finland, Sweden and Euro
		hm.put(1144, "IBM01144"); // EBCDIC Italy and Euro
		hm.put(1145, "IBM01145"); // EBCDIC Spain, Latin America and Euro
		hm.put(1146, "IBM01146"); // EBCDIC UK and Euro
		hm.put(1147, "IBM01147"); // EBCDIC France and Euro
		hm.put(1148, "IBM01148"); // EBCDIC International and Euro (Latin-1)
		hm.put(1149, "IBM01149"); // EBCDIC Iceland and Euro (CCS 01149)

		hm.put(1166, "x-IBM1166"); // IBM-1166

		hm.put(1364, "x-IBM1364"); // Double-Byte EBCDIC Korean (plus User-Defined characters)
		hm.put(1381, "x-IBM1381"); // Double-Byte EBCDIC Simplified Chinese (plus User-Defined characters)
		hm.put(1383, "x-IBM1383"); // Double-Byte EBCDIC Simplified Chinese

		hm.put(33722, "x-IBM33722"); // Double-Byte Japanese (including User-Defined characters)

		// ASCII
		hm.put(813, "ISO-8859-7"); // ASCII Greek
		hm.put(819, "ISO-8859-1"); // ASCII Latin-1
		hm.put(912, "ISO-8859-2"); // ASCII Eastern Europe
		hm.put(914, "ISO-8859-4"); // ASCII Northern Europe
		hm.put(915, "ISO-8859-5"); // ASCII Cyrillic
		hm.put(916, "ISO-8859-8"); // ASCII Hebrew
		hm.put(920, "ISO-8859-9");

		hm.put(62210, "ISO-8859-8"); // ASCII Latin/Arabic(I think ASCII incorrect!)

		hm.put(62222, "ISO-8859-9"); // ASCII Turkish(I think ASCII incorrect!)
		hm.put(62238, "ISO-8859-9"); // ASCII Latin/Turkish(I think ASCII incorrect!)

		hm.put(437, "IBM437"); // IBM PC (US)
		hm.put(775, "IBM775"); // IBM PC (Baltic code page)
		hm.put(850, "IBM850"); // IBM PC (Latin-1)
		hm.put(852, "IBM852"); // IBM PC (Latin-2)
		hm.put(855, "IBM855"); // IBM PC (Cyrillic)
		hm.put(857, "IBM857"); // IBM PC (Latin-5 Turkish)
		hm.put(858, "IBM00858"); // IBM PC (Latin-1 and Euro)
		hm.put(860, "IBM860"); // IBM PC (Portugal)
		hm.put(861, "IBM861"); // IBM PC (Iceland)
		hm.put(862, "IBM862"); // IBM PC (Hebrew)
		hm.put(863, "IBM863"); // IBM PC (Canada)
		hm.put(864, "IBM864"); // IBM PC (Arabic)
		hm.put(865, "IBM865"); // IBM PC (Denmark/Norway)
		hm.put(866, "IBM866"); // IBM PC (Russia)
		hm.put(868, "IBM868"); // IBM PC (Urdu)
		hm.put(869, "IBM869"); // IBM PC (Greek)
		hm.put(874, "x-IBM874"); // Thai
		hm.put(1250, "windows-1250"); // ANSI Latin-2
		hm.put(1251, "windows-1251"); // ANSI Cyrillic
		hm.put(1252, "windows-1252"); // ANSI Latin-1
		hm.put(1253, "windows-1253"); // ANSI Greek
		hm.put(1254, "windows-1254"); // ANSI Latin-5 Turkish
		hm.put(1255, "windows-1255"); // ANSI Hebrew
		hm.put(1256, "windows-1256"); // ANSI Arabic
		hm.put(1257, "windows-1257"); // ANSI Latin-7 Baltic

		hm.put(1258, "windows-1258"); // ANSI/OEM Vietnamese

		hm.put(1200, "UTF-16"); // Unicode UCS-2
		hm.put(1208, "UTF-8"); // Unicode UCS-8

		hm.put(932, "x-MS932_0213");// 0930, 0939 Japanese JIS X 0213:
		// 1983 (link & mixed)
		hm.put(942, "x-IBM942");// ASCII Japanese, PC Options 1&3
		hm.put(943, "x-IBM943");// ASCII Japanese, PC Options 2&4
		hm.put(948, "x-IBM948");// ASCII Traditional Chinese, OS/2 (Chinese
		// Taiwan)
		hm.put(949, "x-IBM949");// ASCII Extended Korean, PC Options
		hm.put(950, "x-IBM950");// ASCII Traditional Chinese, PC Options
		hm.put(936, "x-mswin-936"); // Simplified Chinese (from windows link)
		hm.put(964, "x-IBM964");// ASCII Extended Traditional Chinese,
		// PC Options
		hm.put(970, "x-IBM970");// ASCII Extended Korean, PC Options

		// Wrapping the finished map as unmodifiable means callers can read the shared table but
		// cannot change it.
		CCSIDs = Collections.unmodifiableMap(hm);
	}

	/**
	 * Looks up the Functions instance keyed by this class in VelteraSystem and creates it on first
	 * use, so each registry entry has its own random generator.
	 */
	private static final Functions get()
	{
		// One Functions instance per VelteraSystem registry entry, created on first use. It holds
		// state such as the random generator.
		Functions rga = (Functions) VelteraSystem.get(Functions.class);
		// The assignment inside the set call makes rga refer to the new instance that was just
		// stored, so the method returns that instance.
		if (rga == null) VelteraSystem.set(Functions.class, rga = new Functions());
		return rga;
	}

	/** returns 1 if <code>year</code> is a leap year, 0 otherwise */
	static int isLeapYear(final int year)
	{
		// && binds tighter than ||, so years divisible by 400 always count as leap. For example,
		// 1900 gives 0, 2000 gives 1 and 2024 gives 1.
		return ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) ? 1 : 0;
	}

	/**
	 * Indexed as [month][isLeapYear(year)]. Row 0 is a placeholder so months run 1 to 12, and only
	 * February differs between the two columns.
	 */
	private static final int[][] dayInMonth = { { 0, 0 }, { 31, 31 }, { 28, 29 }, { 31, 31 }, { 30, 30 },
			{ 31, 31 }, { 30, 30 }, { 31, 31 }, { 31, 31 }, { 30, 30 }, { 31, 31 }, { 30, 30 }, { 31, 31 } };

	/* day numbers start at 01/01/1601 = 1 */
	static int toJulian(int year, int mon, final int day)
	{
		// Starts from the day of the month, then adds whole months of the target year and then
		// whole years since 1601. Tracing toJulian(1602, 3, 1): 1 + 31 + 28 = 60, plus 365 for
		// 1601, gives 425.
		int julian = day;
		// Months above 12 roll into years. Month 14 becomes year+1 and month 2. Month 24 first
		// becomes year+2 and month 0, and is then corrected to month 12 of year+1. Month 0 skips
		// the month loop, so the day is read as a day of the year; integerOfDay relies on this.
		if (mon > 12)
		{
			year += (mon / 12);
			mon %= 12;
			if (mon == 0)
			{
				mon = 12;
				year--;
			}
		}
		// February's length is taken from the target year's leap status, so March 1 in a leap year
		// lands one day later.
		for (int i = 1; i < mon; i++)
		{
			julian += dayInMonth[i][isLeapYear(year)];
		}
		// The year loop is linear in the distance from 1601. Years at or before 1601 add nothing.
		for (int i = 1601; i < year; i++)
		{
			julian += (365 + isLeapYear(i));
		}
		return julian;
	}

	/**
	 * Inverse of toJulian. It returns yyyyddd when forDay is set and yyyymmdd otherwise. Zero or
	 * negative day numbers return 0.
	 */
	static int fromJulian(int julian, boolean forDay)
	{
		int year = 0;
		int ymd = 0;
		final int julian2 = 0;
		if (julian > 0)
		{
			// Subtracts whole years until the remainder would fall to zero or below, then adds
			// that year back. This leaves julian as a 1-based day of the year. Tracing 425: after
			// 1601 it is 60, and 1602 would make it -305, so the loop restores 60 with year 1602.
			for (year = 1601;; year++)
			{
				if (isLeapYear(year) == 1)
				{
					julian -= 366;
					if (julian > 0)
						continue;
					else
					{
						julian += 366;
						break;
					}
				}
				else
				{
					julian -= 365;
					if (julian > 0)
						continue;
					else
					{
						julian += 365;
						break;
					}
				}
			}
			// Continuing the 425 trace, forDay gives 1602 * 1000 + 60 = 1602060.
			if (forDay) return year * 1000 + julian;

			int month;
			// Stops when the remainder reaches zero or below, so the last day of a month stays in
			// that month. Day 31 gives 31 - 31 = 0 and month 1. For day 60 of 1602: 29 after
			// January, 1 after February, -30 in March, so the month is 3.
			for (month = 1;; month++)
			{
				julian -= dayInMonth[month][isLeapYear(year)];
				if (julian <= 0) break;
			}

			// Adds back the month that overshot. In the trace this turns -30 into 1, giving
			// 16020301.
			julian += dayInMonth[month][isLeapYear(year)];
			ymd = year * 10000 + month * 100 + julian;
		}
		return ymd;
	}

	public static Pic1 booleanOfInteger(final CobolNum boolExpr, final CobolNum intExpr)
	{
		return new Pic1(boolExpr.longValue(), intExpr.intValue());
	}

	public static NumericVar integerOfBoolean(final Pic1 bool, final boolean decimalPointComma)
	{
		final long value = bool.tolong();
		// getNumDigits sizes the literal to the value's own digit count, with scale 0.
		return NumericVar.literal(value, CobolNum.getNumDigits(value), 0, decimalPointComma);
	}

	public static NumericVar integerOfBoolean(final NumericVar num, final boolean decimalPointComma)
	{
		final long value = num.tolong();
		return NumericVar.literal(value, CobolNum.getNumDigits(value), 0, decimalPointComma);
	}

	public static NumericVar integerOfDate(final CobolNum yyyymmdd)
	{
		return integerOfDate(yyyymmdd, false);
	}

	public static NumericVar integerOfDate(final CobolNum yyyymmdd, final boolean decimalPointComma)
	{
		// Splits yyyymmdd by division. For example, 16020301 gives toJulian(1602, 3, 1) = 425.
		// Values at or below 16010100 yield 0. The result is 10 digits with scale 0.
		final int value = yyyymmdd.intValue();
		int julian;
		if (value > 16010100)
			julian = toJulian(value / 10000, value % 10000 / 100, value % 100);
		else julian = 0;
		return NumericVar.literal(julian, 10, 0, false);
	}

	public static NumericVar integerOfDay(final CobolNum yyyyddd, final boolean decimalPointComma)
	{
		final int value = yyyyddd.intValue();
		int julian;
		// For yyyyddd, month 0 makes toJulian treat ddd as a day of the year. 1602060 gives 60 +
		// 365 = 425, which matches fromJulian(425, true).
		if (value > 1601000)
			julian = toJulian(value / 1000, 0, value % 1000);
		else julian = 0;
		return NumericVar.literal(julian, 10, 0, false);
	}

	public static PicX currentDate()
	{
		// Packs the clock into the decimal digits yyyy MM dd HH mm ss hh, where hh is hundredths
		// of a second. Each multiplier leaves exactly two digits for the fields below it.
		final GregorianCalendar gc = CurrentDate.get();
		long result = 0;
		int val = gc.get(Calendar.YEAR);
		result += val * 1000000000000L;
		val = gc.get(Calendar.MONTH) + 1; // NB: January is zero
		result += val * 10000000000L;
		val = gc.get(Calendar.DAY_OF_MONTH);
		result += val * 100000000L;
		val = gc.get(Calendar.HOUR_OF_DAY);
		result += val * 1000000;
		val = gc.get(Calendar.MINUTE);
		result += val * 10000;
		val = gc.get(Calendar.SECOND);
		result += val * 100;
		// Dividing milliseconds by 10 keeps the value in 0..99, so it fits the last two digits.
		val = gc.get(Calendar.MILLISECOND) / 10;
		result += val;
		StringBuffer sb = new StringBuffer();
		sb.append(result);
		TimeZone tz = TimeZone.getDefault();
		// getRawOffset is the zone's standard offset and leaves out daylight saving. It is
		// appended as a sign followed by hhmm.
		int zone = tz.getRawOffset();
		if (zone < 0)
		{
			sb.append('-');
			zone *= -1;
		}
		else
		{
			sb.append('+');
		}
		// Whole hours, then the remaining minutes. An offset of 19800000 ms gives 5 hours with
		// 1800000 ms left, which is 30 minutes, so the suffix is "+0530".
		int zonepart = zone / (60 * 60 * 1000);
		if (zonepart < 10) sb.append('0');
		sb.append(zonepart);
		zone %= (60 * 60 * 1000);
		zonepart = zone / (60 * 1000);
		if (zonepart < 10) sb.append('0');
		sb.append(zonepart);
		return Factory.getStrLiteral(sb.toString());
	}

	public static NumericVar dateOfInteger(final CobolNum julianDate)
	{
		return dateOfInteger(julianDate, false);
	}

	public static NumericVar dateOfInteger(final CobolNum intExpr, final boolean decimalPointComma)
	{
		// Turns a day number into an 8-digit yyyymmdd, for example 425 into 16020301.
		return NumericVar.literal(fromJulian(intExpr.intValue(), false), 8, 0, decimalPointComma);
	}

	public static NumericVar dayOfInteger(final CobolNum odate, final boolean decimalPointComma)
	{
		// Turns a day number into yyyyddd, for example 425 into 1602060.
		return NumericVar.literal(fromJulian(odate.intValue(), true), 8, 0, decimalPointComma);
	}

	/**
	 * Expands a two-digit year to four digits, within the 100 years ending at the current year
	 * plus <code>windowStart</code>
	 */
	private static int yearToYyyy(final int yy, final int windowStart)
	{
		// The window is the 100 years ending at curYear. If the current year plus windowStart is
		// 2070, yy 65 gives 2065 because 70 >= 65, and yy 75 gives 1975.
		final int curYear = CurrentDate.get().get(Calendar.YEAR) + windowStart;
		int year;
		if (curYear % 100 >= yy)
			year = yy + 100 * (curYear / 100);
		else year = yy + 100 * (curYear / 100 - 1);

		return year;
	}

	public static NumericVar yearToYyyy(final CobolNum yy, final boolean decimalPointComma)
	{
		// Without an explicit window, 50 years are added to the current year before windowing.
		return NumericVar.literal(yearToYyyy(yy.intValue(), 50), 8, 0, decimalPointComma);
	}

	public static NumericVar yearToYyyy(final CobolNum yy, final CobolNum windowStart,
			final boolean decimalPointComma)
	{
		return NumericVar.literal(yearToYyyy(yy.intValue(), windowStart.intValue()), 8, 0, decimalPointComma);
	}

	private static int dateToYyyyMmDd(final int yymmdd, final int windowStart)
	{
		// Only the yy part is windowed and the mmdd digits are kept. 650315 becomes yearToYyyy(65)
		// * 10000 + 315.
		return 10000 * yearToYyyy(yymmdd / 10000, windowStart) + yymmdd % 10000;
	}

	public static NumericVar dateToYyyyMmDd(final CobolNum yymmdd, final boolean decimalPointComma)
	{
		return NumericVar.literal(dateToYyyyMmDd(yymmdd.intValue(), 50), 8, 0, decimalPointComma);
	}

	public static NumericVar dateToYyyyMmDd(final CobolNum yymmdd, final CobolNum windowStart,
			final boolean decimalPointComma)
	{
		return NumericVar.literal(dateToYyyyMmDd(yymmdd.intValue(), windowStart.intValue()), 8, 0,
				decimalPointComma);
	}

	private static int dayToYyyyDdd(final int yyddd, final int windowStart)
	{
		// Same as dateToYyyyMmDd but keeps three ddd digits. 65032 becomes yearToYyyy(65) * 1000 +
		// 32.
		return 1000 * yearToYyyy(yyddd / 1000, windowStart) + yyddd % 1000;
	}

	public static NumericVar dayToYyyyDdd(final CobolNum yyddd, final boolean decimalPointComma)
	{
		return NumericVar.literal(dayToYyyyDdd(yyddd.intValue(), 50), 8, 0, decimalPointComma);
	}

	public static NumericVar dayToYyyyDdd(final CobolNum yyddd, final CobolNum windowStart,
			final boolean decimalPointComma)
	{
		return NumericVar.literal(dayToYyyyDdd(yyddd.intValue(), windowStart.intValue()), 8, 0, decimalPointComma);
	}

	public static NumericVar length(final CobolVar var)
	{
		// A variable backed by memory reports getLength(). Otherwise length() is used, halved for
		// PicN.
		if (var.getMemory() != null)
		{
			return NumericVar.literal(var.getLength(), 10, 0, false);
		}
		else
		{
			if (var instanceof PicN) return NumericVar.literal(var.length() / 2, 10, 0, false);
			return NumericVar.literal(var.length(), 10, 0, false);
		}
	}

	/**
	 * Follows the same rules as length() but returns a Pic9Comp_5 literal.
	 */
	public static NumericVar lengthComp_5(final CobolVar var)
	{
		if (var.getMemory() != null)
		{
			return Pic9Comp_5.literal(var.getLength());
		}
		else
		{
			if (var instanceof PicN) return Pic9Comp_5.literal(var.length() / 2);
			return Pic9Comp_5.literal(var.length());
		}
	}

	/**
	 * Uses the unhalved length() when memory is present and getMaxLength() otherwise, so PicN
	 * values are not divided here.
	 */
	public static NumericVar byteLength(final CobolVar var)
	{
		if (var.getMemory() != null)
		{
			return NumericVar.literal(var.length(), 10, 0, false);
		}
		else
		{
			return NumericVar.literal(var.getMaxLength(), 10, 0, false);
		}
	}

	public static PicX upperCase(final CobolVar var)
	{
		return PicX.literal(Factory.toUpperCase(var.toString()));
	}

	public static PicX lowerCase(final CobolVar var)
	{
		return PicX.literal(Factory.toLowerCase(var.toString()));
	}

	public static PicX trim(final CobolVar var)
	{
		// String.trim strips every leading and trailing char up to and including the space
		// character, including control characters. trimLeft and trimRight strip only the space
		// character.
		return PicX.literal(var.toString().trim());
	}

	/**
	 * return the string passed as param with no spaces in the left part of it
	 * 
	 * @return the string passed as param with no spaces in the left part of it
	 */
	public static final String trimLeft(String s)
	{

		final int max = s.length();
		int i = 0;

		// Counts leading spaces. It returns the same String when there are none, and "" when the
		// whole string is spaces.
		while (i < max && s.charAt(i) == ' ')
			i++;
		if (i == 0) return s;
		if (i == max) return "";
		return s.substring(i);
	}

	/**
	 * return the string passed as param with no spaces in the right part of it
	 * 
	 * @return the string passed as param with no spaces in the right part of it
	 */
	public static final String trimRight(String s)
	{

		// For an empty string max is -1, so the loop never runs and "" is returned.
		final int max = s.length() - 1;
		int i = max;

		while (i >= 0 && s.charAt(i) == ' ')
			i--;
		if (i < 0) return "";
		if (i == max) return s;
		return s.substring(0, i + 1);
	}

	public static PicX triml(final CobolVar var)
	{
		return PicX.literal(trimLeft(var.toString()));
	}

	public static PicX trimr(final CobolVar var)
	{
		return PicX.literal(trimRight(var.toString()));
	}

	public static PicX reverse(final CobolVar var)
	{
		StringBuffer sb = new StringBuffer(var.toString());
		// Strings of length 0 or 1 are returned without reversing.
		if (sb.length() > 1) sb.reverse();
		return PicX.literal(sb.toString());
	}

	public static PicX min(final CobolVar[] var)
	{
		// The array must hold at least one element, because var[0] is read without a check. Since
		// the comparison is strict, the first of several equal minimums is kept.
		CobolVar min = var[0];
		for (int i = 1; i < var.length; i++)
		{
			if (min.compareTo(var[i]) > 0) min = var[i];
		}
		return PicX.literal(min.toString());
	}

	public static NumericVar min(final NumericVar[] var)
	{
		NumericVar min = var[0];
		CobolNum ncn;
		for (int i = 1; i < var.length; i++)
		{
			ncn = var[i].num();
			if (min.num().compareTo(ncn) > 0) min = var[i];
		}
		return min.copy();
	}

	public static NumericVar min(final CobolNum[] var, final boolean decimalPointComma)
	{
		CobolNum min = var[0];
		for (int i = 1; i < var.length; i++)
		{
			if (min.compareTo(var[i]) > 0) min = var[i];
		}
		return NumericVar.literal(min, decimalPointComma);
	}

	public static PicX max(final CobolVar[] var)
	{
		CobolVar max = var[0];
		for (int i = 1; i < var.length; i++)
		{
			if (max.compareTo(var[i]) < 0) max = var[i];
		}
		// A PicN maximum is returned as a PicN literal, so national data keeps its type. Every
		// other type becomes PicX.
		if (max instanceof PicN) return PicN.literal(max.toString());
		return PicX.literal(max.toString());
	}

	public static NumericVar max(final NumericVar[] var)
	{
		NumericVar max = var[0];
		CobolNum ncn;
		for (int i = 1; i < var.length; i++)
		{
			ncn = var[i].num();
			if (max.num().compareTo(ncn) < 0) max = var[i];
		}
		return max.copy();
	}

	public static NumericVar max(final CobolNum[] var, final boolean decimalPointComma)
	{
		CobolNum max = var[0];
		for (int i = 1; i < var.length; i++)
		{
			if (max.compareTo(var[i]) < 0) max = var[i];
		}
		return NumericVar.literal(max, decimalPointComma);
	}

	/**
	 * Returns the 1-based position of the first maximum, since ties do not replace it. For [3, 7,
	 * 7], res ends at 1 and the result is 2.
	 */
	public static NumericVar ordMax(final CobolVar[] var)
	{
		long res = 0;
		CobolVar max = var[0];
		for (int i = 1; i < var.length; i++)
		{
			if (max.compareTo(var[i]) < 0)
			{
				max = var[i];
				res = i;
			}
		}
		// The position is returned as an 18-digit integer with the comma setting taken from the
		// winning element.
		return NumericVar.literal(res + 1, 18, 0, max.isDecimalPointComma());
	}

	public static NumericVar ordMax(final CobolNum[] var, final boolean decimalPointComma)
	{
		long res = 0;
		CobolNum max = var[0];
		for (int i = 1; i < var.length; i++)
		{
			if (max.compareTo(var[i]) < 0)
			{
				max = var[i];
				res = i;
			}
		}
		return NumericVar.literal(res + 1, 18, 0, decimalPointComma);
	}

	/**
	 * Mirror of ordMax. [5, 2, 2] gives res 1 and returns 2.
	 */
	public static NumericVar ordMin(final CobolVar[] var)
	{
		long res = 0;
		CobolVar min = var[0];
		for (int i = 1; i < var.length; i++)
		{
			if (min.compareTo(var[i]) > 0)
			{
				min = var[i];
				res = i;
			}
		}
		return NumericVar.literal(res + 1, 18, 0, min.isDecimalPointComma());
	}

	public static NumericVar ordMin(final CobolNum[] var, final boolean decimalPointComma)
	{
		long res = 0;
		CobolNum min = var[0];
		for (int i = 1; i < var.length; i++)
		{
			if (min.compareTo(var[i]) > 0)
			{
				min = var[i];
				res = i;
			}
		}
		return NumericVar.literal(res + 1, 18, 0, decimalPointComma);
	}

	public static NumericVar random()
	{
		return random(false);
	}

	public static NumericVar random(final boolean decimalPointComma)
	{
		final Functions rga = get();
		// The generator is created unseeded on first use and then reused, so later calls continue
		// the same sequence. nextDouble lies in [0, 1).
		if (rga.random == null) rga.random = new Random();
		return NumericVar.literal(rga.random.nextDouble(), decimalPointComma);
	}

	public static NumericVar random(final CobolNum seed)
	{
		return random(seed, false);
	}

	public static NumericVar random(final CobolNum seed, final boolean decimalPointComma)
	{
		final Functions rga = get();
		// A seed always replaces the generator. Later unseeded calls continue this seeded
		// sequence, so the same seed repeats the same numbers.
		rga.random = new Random(seed.longValue());
		return NumericVar.literal(rga.random.nextDouble(), decimalPointComma);
	}

	public static NumericVar mod(final CobolNum y, final CobolNum x)
	{
		return mod(y, x, false);
	}

	public static NumericVar mod(final CobolNum y, final CobolNum x, final boolean decimalPointComma)
	{
		// y - x * (y / x).int()
		return NumericVar.literal(y.subtract(x.multiply(y.divide(x).integerFunc())), decimalPointComma);
	}

	public static NumericVar testNumVal(final CobolVar var)
	{
		// 'N' selects the plain numeric check with no currency string. The int that CobolNum.test
		// returns becomes the numeric result.
		return NumericVar.literal(Integer.toString(CobolNum.test(var.toString(), var
				.isDecimalPointComma(), 'N', null)), var.isDecimalPointComma());
	}

	public static NumericVar testNumValF(final CobolVar var)
	{
		return NumericVar.literal(Integer
				.toString(CobolNum.test(var.toString(), var.isDecimalPointComma(), 'F', null)), var
				.isDecimalPointComma());
	}

	public static NumericVar testNumValC(final CobolVar var)
	{
		// Without an explicit currency argument, "$" is passed as the currency string.
		return NumericVar.literal(Integer
				.toString(CobolNum.test(var.toString(), var.isDecimalPointComma(), 'C', "$")), var
				.isDecimalPointComma());
	}

	public static NumericVar testNumValC(final CobolVar var, final CobolVar std)
	{
		return NumericVar.literal(Integer.toString(CobolNum.test(var.toString(), var
				.isDecimalPointComma(), 'C', std.toString())), var.isDecimalPointComma());
	}

	public static NumericVar numValF(final CobolVar var)
	{
		return NumericVar.literalF(var.toString(), var.isDecimalPointComma());
	}

	public static NumericVar numVal(final CobolVar var)
	{
		return numVal(var.toString(), var.isDecimalPointComma());
	}

	public static NumericVar numVal(final String value, final boolean decimalPointComma)
	{
		return NumericVar.literal(value, decimalPointComma);
	}

	public static NumericVar numValC(final CobolVar var)
	{
		return numValC(var.toString(), var.isDecimalPointComma(), '$');
	}

	public static NumericVar numValC(final CobolVar var, final CobolVar std)
	{
		// Only the first character of std is used. A null std passes 0, which numValC treats as
		// "no currency symbol".
		return numValC(var.toString(), var.isDecimalPointComma(), std == null ? 0 : std.toString().charAt(
				0));
	}

	public static NumericVar numValC(String value, final boolean isDecimalPointComma, final char currencyChar)
	{
		// Every occurrence of the currency symbol becomes a space before parsing, so "$1,234.50"
		// is parsed as " 1,234.50". A zero char skips the replacement.
		if (currencyChar > 0) value = value.replace(currencyChar, ' ');
		return NumericVar.literal(value, isDecimalPointComma);
	}

	public static NumericVar handleType(final CobolVar handle)
	{
		// Returns 0 when no object is registered under the handle's int value, the Handle's own
		// type() for a Handle, and 9 for any other object.
		final Object handleObj = UserHandles.getId(handle.toint());
		if (handleObj != null)
		{
			if (handleObj instanceof Handle)
			{
				return NumericVar.literal(((Handle) handleObj).type(), 9, 0, false);
			}
			else
			{
				return NumericVar.literal(9L, 9, 0, false);
			}
		}
		else
		{
			return NumericVar.literal(0L, 9, 0, false);
		}
	}

	public static PicX chr(final CobolNum intExpr)
	{
		return chr(intExpr, false);
	}

	public static PicX chr(final CobolNum intExpr, final boolean decimalPointComma)
	{
		// Ordinals are 1-based, so the character code is the argument minus one. For example, 66
		// gives the char with code 65, 'A'.
		return PicX.literal("" + (char) (intExpr.intValue() - 1));
	}

	public static NumericVar ord(final CobolVar str)
	{
		final String s = str.toString();
		long l = -1;
		if (s.length() > 0)
		{
			// Reverse of chr: 'A' gives 66. An empty string yields -1.
			l = s.charAt(0) + 1;
		}
		return NumericVar.literal(l + "", false);
	}

	public static PicX dec2Hex(final CobolNum value)
	{
		return dec2Hex(value, false);
	}

	public static PicX dec2Hex(final CobolNum value, final boolean decimalPointComma)
	{
		// Negative values get a '-' before the hex digits of the magnitude, so -255 gives "-ff"
		// rather than a two's-complement form.
		long v = value.longValue();
		if (v < 0)
		{
			return PicX.literal("-" + Long.toHexString(-v));
		}
		else
		{
			return PicX.literal(Long.toHexString(v));
		}
	}

	public static NumericVar hex2Dec(final CobolVar value)
	{
		long val = 0;
		try
		{
			// Surrounding blanks are trimmed before parsing. Long.parseLong accepts a leading
			// sign, so "-ff" gives -255 and round-trips dec2Hex. Empty or invalid text leaves val
			// at 0.
			val = Long.parseLong(value.toString().trim(), 16);
		}
		catch (final NumberFormatException e)
		{
		}
		return NumericVar.literal(val, value.isDecimalPointComma());
	}

	public static PicX dec2Oct(final CobolNum value)
	{
		return dec2Oct(value, false);
	}

	public static PicX dec2Oct(final CobolNum value, final boolean decimalPointComma)
	{
		// Same sign handling as dec2Hex, in base 8. -8 gives "-10".
		long v = value.longValue();
		if (v < 0)
		{
			return PicX.literal("-" + Long.toOctalString(-v));
		}
		else
		{
			return PicX.literal(Long.toOctalString(v));
		}
	}

	public static NumericVar oct2Dec(final CobolVar value)
	{
		long val = 0;
		try
		{
			// Parses base 8 after trimming. Any NumberFormatException, including on empty input,
			// yields 0.
			val = Long.parseLong(value.toString().trim(), 8);
		}
		catch (final NumberFormatException e)
		{
		}
		return NumericVar.literal(val, value.isDecimalPointComma());
	}

	public static PicX dec2Bin(final CobolNum value)
	{
		return dec2Bin(value, false);
	}

	public static PicX dec2Bin(final CobolNum value, final boolean decimalPointComma)
	{
		// Same sign handling in base 2. -5 gives "-101".
		long v = value.longValue();
		if (v < 0)
		{
			return PicX.literal("-" + Long.toBinaryString(-v));
		}
		else
		{
			return PicX.literal(Long.toBinaryString(v));
		}
	}

	public static NumericVar bin2Dec(final CobolVar value)
	{
		long val = 0;
		try
		{
			// Parses base 2 after trimming. Digits other than 0 and 1 make the parse fail, which
			// yields 0.
			val = Long.parseLong(value.toString().trim(), 2);
		}
		catch (final NumberFormatException e)
		{
		}
		return NumericVar.literal(val, value.isDecimalPointComma());
	}

	public static NumericVar integer(final CobolNum value)
	{
		return integer(value, false);
	}

	public static NumericVar integer(final CobolNum value, final boolean decimalPointComma)
	{
		return NumericVar.literal(value.integerFunc(), decimalPointComma);
	}

	public static NumericVar integerPart(final CobolNum value)
	{
		return integerPart(value, false);
	}

	public static NumericVar integerPart(final CobolNum value, final boolean decimalPointComma)
	{
		return NumericVar.literal(value.integerPart(), decimalPointComma);
	}

	public static NumericVar rem(final CobolNum y, final CobolNum z)
	{
		return rem(y, z, false);
	}

	public static NumericVar rem(final CobolNum y, final CobolNum z, final boolean decimalPointComma)
	{
		// y - z * INTEGER-PART(y / z): a floating quotient keeps its fraction at any scale
		return NumericVar.literal(y.subtract(y.divide(z, 0).integerPart().multiply(z)), decimalPointComma);
	}

	/**
	 * Returns the current date as mm/dd/yy, or as dd/mm/yy when the <code>.current_date</code>
	 * setting is on
	 */
	public static PicX vsCurrentDate()
	{
		// The year is reduced to two digits and every field is zero-padded. Month 3, day 5 and a
		// year ending in 07 give "03/05/07" by default.
		final Calendar c = CurrentDate.get();
		final StringBuffer vsdate = new StringBuffer(8);
		int first;
		int second;
		final int year = c.get(Calendar.YEAR) % 100;
		// The setting is read on every call and defaults to false, which is month-first order.
		if (Config.getBooleanProperty(".current_date", false))
		{
			first = c.get(Calendar.DAY_OF_MONTH);
			second = c.get(Calendar.MONTH) + 1;
		}
		else
		{
			first = c.get(Calendar.MONTH) + 1;
			second = c.get(Calendar.DAY_OF_MONTH);
		}
		if (first < 10) vsdate.append('0');
		vsdate.append(first);
		vsdate.append('/');
		if (second < 10) vsdate.append('0');
		vsdate.append(second);
		vsdate.append('/');
		if (year < 10) vsdate.append('0');
		vsdate.append(year);
		return PicX.literal(vsdate.toString());
	}

	public static PicX vsTimeOfDay()
	{
		final Calendar c = CurrentDate.get();
		// Builds hhmmss with each part zero-padded to two digits, so 9:05:03 gives "090503".
		final StringBuffer vstime = new StringBuffer(6);
		int part = c.get(Calendar.HOUR_OF_DAY);
		if (part < 10) vstime.append('0');
		vstime.append(part);
		part = c.get(Calendar.MINUTE);
		if (part < 10) vstime.append('0');
		vstime.append(part);
		part = c.get(Calendar.SECOND);
		if (part < 10) vstime.append('0');
		vstime.append(part);
		return PicX.literal(vstime.toString());
	}

	/**
	 * Return a c-std string representing the using of a primitive type
	 */
	public static PicX vsUseGiving(final int rcobol_type)
	{
		String use;
		// Maps each type code to an 8-character flag string. Codes not listed, including 115 and
		// 123, fall to the default "10000000".
		switch (rcobol_type)
		{
			case 100:
				use = "00010000";
				break;
			case 101:
				use = "10000000";
				break;
			case 102:
				use = "01000000";
				break;
			case 103:
				use = "10000000";
				break;
			case 104:
			case 105:
				use = "01000000";
				break;
			case 106:
			case 107:
			case 108:
			case 109:
				use = "10000000";
				break;
			case 110:
			case 111:
			case 112:
				use = "01000000";
				break;
			case 113:
			case 114:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 124:
			case 125:
			case 126:
				use = "10000000";
				break;
			case 127:
				use = "00100000";
				break;
			case 128:
			case 129:
			case 130:
			case 131:
			case 132:
			case 133:
			case 134:
			case 135:
			case 136:
			case 137:
			case 138:
				use = "10000000";
				break;
			case 139:
				use = "00100000";
				break;
			case 140:
			case 141:
			case 142:
				use = "10000000";
				break;
			case 143:
				use = "01000000";
				break;
			case 200:
				use = "00010000";
				break;
			default:
				use = "10000000";
		}
		return PicX.literal(use);
	}

	public static NumericVar abs(final CobolNum nc, final boolean decimalPointComma)
	{
		// Negative values are negated, and all others are passed through unchanged.
		if (nc.isNegative())
			return NumericVar.literal(nc.negate(), decimalPointComma);
		else
			return NumericVar.literal(nc, decimalPointComma);
	}

	public static NumericVar acos(final CobolNum nc, final boolean decimalPointComma)
	{
		// Computed in double precision. Math.acos and Math.asin return NaN outside [-1, 1], and
		// that value is passed on to NumericVar.literal.
		return NumericVar.literal(Math.acos(nc.doubleValue()), decimalPointComma);
	}

	public static NumericVar asin(final CobolNum nc, final boolean decimalPointComma)
	{
		return NumericVar.literal(Math.asin(nc.doubleValue()), decimalPointComma);
	}

	public static NumericVar atan(final CobolNum nc, final boolean decimalPointComma)
	{
		return NumericVar.literal(Math.atan(nc.doubleValue()), decimalPointComma);
	}

	public static NumericVar cos(final CobolNum nc, final boolean decimalPointComma)
	{
		return NumericVar.literal(Math.cos(nc.doubleValue()), decimalPointComma);
	}

	public static NumericVar sin(final CobolNum nc, final boolean decimalPointComma)
	{
		return NumericVar.literal(Math.sin(nc.doubleValue()), decimalPointComma);
	}

	public static NumericVar tan(final CobolNum nc, final boolean decimalPointComma)
	{
		return NumericVar.literal(Math.tan(nc.doubleValue()), decimalPointComma);
	}

	/**
	 * Shared scale-0 constants used by annuity and midrange.
	 */
	public static final CobolNum ZERO = CobolNum.noo(0L, 0);

	public static final CobolNum ONE = CobolNum.noo(1L, 0);

	public static final CobolNum TWO = CobolNum.noo(2L, 0);

	public static NumericVar annuity(final CobolNum rate, final CobolNum periods, final boolean decimalPointComma)
	{
		// A zero rate has a separate branch, because the general formula would divide zero by
		// zero. It then spreads the principal evenly, so 4 periods give 0.25.
		if (rate.compareTo(ZERO) == 0)
		{
			return NumericVar.literal(ONE.divide(periods), decimalPointComma);
		}
		else
		{
			// Computes rate / (1 - (1 + rate)^-periods). Rate 0.1 with 1 period gives 0.1 / (1 -
			// 1/1.1) = 1.1.
			return NumericVar.literal(rate.divide(ONE.subtract(ONE.add(rate).pow(periods.negate()))),
					decimalPointComma);
		}
	}

	public static NumericVar factorial(final CobolNum nc, final boolean decimalPointComma)
	{
		// The product is built in double, so 5 gives 120. Inputs of 1 or below, including
		// negatives, give 1.0. Past 170 the product exceeds the double range and becomes Infinity.
		double result = 1.0;
		long m = nc.longValue();
		while (m > 1)
		{
			result *= m;
			m--;
		}
		return NumericVar.literal(result, decimalPointComma);
	}

	public static NumericVar log(final CobolNum nc, final boolean decimalPointComma)
	{
		return NumericVar.literal(Math.log(nc.doubleValue()), decimalPointComma);
	}

	public static final double LOG10 = Math.log(10);

	public static NumericVar log10(final CobolNum nc, final boolean decimalPointComma)
	{
		// Uses ln(x) / ln(10) with the cached LOG10, so 100 gives 2 up to double rounding.
		return NumericVar.literal(Math.log(nc.doubleValue()) / LOG10, decimalPointComma);
	}

	public static NumericVar sqrt(final CobolNum nc, final boolean decimalPointComma)
	{
		return NumericVar.literal(Math.sqrt(nc.doubleValue()), decimalPointComma);
	}

	public static NumericVar mean(final CobolNum[] var, final boolean decimalPointComma)
	{
		// Sums in double and divides by the count. An empty array gives 0.0 / 0, which is NaN.
		double res = 0.0;
		for (int i = var.length - 1; i >= 0; i--)
		{
			res += var[i].doubleValue();
		}
		return NumericVar.literal(res / var.length, decimalPointComma);
	}

	public static NumericVar median(final CobolNum[] var, final boolean decimalPointComma)
	{
		double[] values = new double[var.length];
		double v;
		for (int i = var.length - 1; i >= 0; i--)
		{
			values[i] = var[i].doubleValue();
		}
		// Sorts a double copy, so the caller's array order is untouched. [4, 1, 3, 2] sorts to 1,
		// 2, 3, 4, j = 2, and the even count gives (3 + 2) / 2 = 2.5. An odd count takes
		// values[j].
		Arrays.sort(values);
		int j = values.length / 2;
		if ((values.length & 1) == 1)
			v = values[j];
		else v = (values[j] + values[j - 1]) / 2;
		return NumericVar.literal(v, decimalPointComma);
	}

	public static NumericVar midrange(final CobolNum[] var, final boolean decimalPointComma)
	{
		CobolNum max = var[0];
		CobolNum min = var[0];
		CobolNum res;
		for (int i = 1; i < var.length; i++)
		{
			if (max.compareTo(var[i]) < 0)
				max = var[i];
			else if (min.compareTo(var[i]) > 0) min = var[i];
		}
		// Averages the extremes using CobolNum arithmetic, not double. [2, 9, 4] gives (9 + 2) / 2
		// = 5.5.
		res = max.add(min);
		res = res.divide(TWO);
		return NumericVar.literal(res, decimalPointComma);
	}

	public static NumericVar presentValue(final CobolNum[] var, final boolean decimalPointComma)
	{
		double res = 0.0;
		// var[0] is the discount rate, and each later amount i is divided by (1 + rate)^i. Rate
		// 0.1 with amounts 110 and 121 gives 100 + 100 = 200.
		double cash = var[0].doubleValue();
		// discount is inside var[0]
		for (int i = 1; i < var.length; i++)
		{
			res += var[i].doubleValue() / Math.pow(1.0 + cash, i);
		}
		return NumericVar.literal(res, decimalPointComma);
	}

	public static NumericVar variance(final CobolNum[] var, final boolean decimalPointComma)
	{
		double avg = 0.0;
		double x = 0.0;
		double[] values = new double[var.length];
		double length = var.length;
		for (int i = var.length - 1; i >= 0; i--)
		{
			// Stores each value while summing, so the second pass does not convert again.
			avg += values[i] = var[i].doubleValue();
		}
		avg /= length;
		for (int i = var.length - 1; i >= 0; i--)
		{
			x += Math.pow(values[i] - avg, 2);
		}
		// Divides by n, not n - 1, which gives the population variance. [2, 4] has mean 3 and
		// returns (1 + 1) / 2 = 1.
		x /= length;
		return NumericVar.literal(x, decimalPointComma);
	}

	public static NumericVar standardDeviation(final CobolNum[] var, final boolean decimalPointComma)
	{
		// Reuses variance, then takes the square root in double. [2, 4] gives 1.
		CobolNum ret = variance(var, decimalPointComma).num();
		return NumericVar.literal(Math.sqrt(ret.doubleValue()), decimalPointComma);
	}

	public static NumericVar sum(final CobolNum[] var, final boolean decimalPointComma)
	{
		if (var.length > 0)
		{
			// Adds from the last element back to the first, using CobolNum arithmetic. An empty
			// array returns a 1-digit zero.
			CobolNum res = var[var.length - 1];
			for (int i = var.length - 2; i >= 0; i--)
			{
				res = res.add(var[i]);
			}
			return NumericVar.literal(res, decimalPointComma);
		}
		else
		{
			return NumericVar.literal(0L, 1, 0, decimalPointComma);
		}
	}

	public static NumericVar range(final CobolNum[] var, final boolean decimalPointComma)
	{
		CobolNum max = var[0];
		CobolNum min = var[0];
		for (int i = 1; i < var.length; i++)
		{
			if (max.compareTo(var[i]) < 0)
				max = var[i];
			else if (min.compareTo(var[i]) > 0) min = var[i];
		}
		// Needs at least one element, like midrange. [2, 9, 4] gives 7.
		return NumericVar.literal(max.subtract(min), decimalPointComma);
	}

	public static NumericVar e(final boolean decimalPointComma)
	{
		return NumericVar.literal(Math.E, decimalPointComma);
	}

	public static NumericVar exp(final CobolNum nc, final boolean decimalPointComma)
	{
		return NumericVar.literal(Math.exp(nc.doubleValue()), decimalPointComma);
	}

	public static NumericVar exp10(final CobolNum nc, final boolean decimalPointComma)
	{
		return NumericVar.literal(Math.pow(10, nc.doubleValue()), decimalPointComma);
	}

	public static NumericVar fractionPart(final CobolNum nc, final boolean decimalPointComma)
	{
		// Subtracts the integer part, so 3.25 gives 0.25.
		return NumericVar.literal(nc.subtract(nc.integerPart()), decimalPointComma);
	}

	public static NumericVar pi(final boolean decimalPointComma)
	{
		return NumericVar.literal(Math.PI, decimalPointComma);
	}

	public static NumericVar sign(final CobolNum nc, final boolean decimalPointComma)
	{
		// signum is -1, 0 or 1, and is wrapped as a scale-0 number.
		return NumericVar.literal(CobolNum.noo(nc.signum(), 0), decimalPointComma);
	}

	public static PicX displayOf(final PicN str)
	{
		return displayOf(str, (PicX) null);
	}

	/**
	 * Looks the number up in CCSIDs to get a target charset. An unknown id, a charset the JVM
	 * cannot load, or an encoding failure all fall back to displayOf(str, null), which copies the
	 * text into a PicX.
	 */
	public static PicX displayOf(final PicN str, final NumericVar num)
	{
		Charset encoding = null;
		if (num != null)
		{
			final String tmp = CCSIDs.get(num.toint());
			if (tmp != null)
			{
				try
				{
					encoding = Charset.forName(tmp);
				}
				catch (Exception ignore)
				{
				}
			}
		}
		if (encoding != null)
		{
			try
			{
				// Characters the target charset cannot map become "?" in that charset's own bytes.
				// Malformed input keeps the encoder's default action.
				CharsetEncoder enc = encoding.newEncoder().onUnmappableCharacter(
						CodingErrorAction.REPLACE);
				enc.replaceWith("?".getBytes(encoding));
				ByteBuffer bb = enc.encode(CharBuffer.wrap(str.toString()));
				byte[] data = new byte[bb.limit()];
				// encode returns a buffer positioned at 0, so this copies limit bytes into data
				// from its start.
				bb.get(data, bb.position(), bb.limit());
				return new PicX(data);
			}
			catch (Exception ignore)
			{
			}
		}
		return displayOf(str, (PicX) null);
	}

	public static PicX displayOf(final PicN str, final PicX encoding)
	{
		// Here the PicX argument is not a charset. Its bytes are the replacement for unmappable
		// characters, and the target is always CobolVar.encoding. A null argument skips encoding
		// entirely.
		String data = str.toString();
		if (encoding != null)
		{
			try
			{
				CharsetEncoder enc = Charset.forName(CobolVar.encoding).newEncoder()
						.onUnmappableCharacter(CodingErrorAction.REPLACE);
				enc.replaceWith(encoding.getBytes());
				ByteBuffer bb = enc.encode(CharBuffer.wrap(data));
				byte[] dataOut = new byte[bb.limit()];
				bb.get(dataOut, bb.position(), bb.limit());
				return new PicX(dataOut);
			}
			catch (Exception ignore)
			{
			}
		}
		return new PicX(data);
	}

	public static PicN nationalOf(final PicX str)
	{
		return nationalOf(str, (PicN) null);
	}

	/**
	 * The decoding counterpart of displayOf: it reads the PicX bytes in the charset chosen by
	 * CCSID and falls back to nationalOf(str, null) on any miss or failure.
	 */
	public static PicN nationalOf(final PicX str, final NumericVar num)
	{
		Charset encoding = null;
		if (num != null)
		{
			final String tmp = CCSIDs.get(num.toint());
			if (tmp != null)
			{
				try
				{
					encoding = Charset.forName(tmp);
				}
				catch (Exception ignore)
				{
				}
			}
		}
		if (encoding != null)
		{
			try
			{
				CharsetDecoder dec = encoding.newDecoder().onUnmappableCharacter(
						CodingErrorAction.REPLACE);
				// Unmappable byte sequences decode as "?". Malformed input keeps the decoder's
				// default action.
				dec.replaceWith("?");
				CharBuffer cb = dec.decode(ByteBuffer.wrap(str.getBytes()));
				return new PicN(cb.toString());
			}
			catch (Exception ignore)
			{
			}
		}
		return nationalOf(str, (PicN) null);
	}

	public static PicN nationalOf(final PicX str, final PicN encoding)
	{
		byte[] data = str.getBytes();
		if (encoding != null)
		{
			try
			{
				CharsetDecoder dec = Charset.forName(CobolVar.encoding).newDecoder()
						.onUnmappableCharacter(CodingErrorAction.REPLACE);
				// The PicN argument's text becomes the replacement for unmappable input, and
				// decoding always uses CobolVar.encoding.
				dec.replaceWith(encoding.toString());
				CharBuffer cb = dec.decode(ByteBuffer.wrap(data));
				return new PicN(cb.toString());
			}
			catch (Exception ignore)
			{
			}
		}
		return new PicN(str.toString());
	}

	/**
	 * Returns Factory.info for the class. If the reflective call fails, it reports the simple name
	 * instead, so a class named Foo in any package gives "Foo.class: Unknown file type". A name
	 * without a package is used whole.
	 */
	public static PicX compiledInfo(final Class c)
	{
		try
		{
			return PicX.literal(Factory.info(c));
		}
		catch (InstantiationException e)
		{
			String className;
			final int index = c.getName().lastIndexOf('.');
			if (index >= 0)
				className = c.getName().substring(index + 1) + ".class";
			else className = c.getName() + ".class";
			return PicX.literal(className + ": Unknown file type");
		}
		catch (IllegalAccessException e)
		{
			String className;
			final int index = c.getName().lastIndexOf('.');
			if (index >= 0)
				className = c.getName().substring(index + 1) + ".class";
			else className = c.getName() + ".class";
			return PicX.literal(className + ": Unknown file type");
		}
	}

	public static PicX compiledInfo(final Object o)
	{
		// Passes the object to Factory.info and wraps the returned text as a PicX.
		return PicX.literal(Factory.info(o));
	}

	/**
	 * Generator for random numbers
	 */
	private Random random;
}
