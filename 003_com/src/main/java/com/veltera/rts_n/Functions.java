/*
 * Static implementations of COBOL-style intrinsic functions: each turns CobolNum or CobolVar
 * arguments into a fresh NumericVar, PicX, PicN or Pic1 result. Date functions share one day-count
 * scheme: toJulian and fromJulian count days from 1601-01-01 as day 1, using the dayInMonth table
 * and isLeapYear. The century-windowing functions derive their century from the calendar returned
 * by CurrentDate. The only state kept between calls is a per-runtime Functions instance stored in
 * VelteraSystem, which holds the Random used by both random overloads, so a seeded call fixes the
 * sequence that later unseeded calls continue.
 */
package com.veltera.rts_n;

import com.veltera.rts.Config;
import com.veltera.rts.CurrentDate;
import com.veltera.rts.Handle;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.Pic1;
import com.veltera.types_n.Pic9Comp_5;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicX;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.TimeZone;

/**
 * Implements veltera functions.  
 */
public class Functions implements RuntimeErrorsNumbers {

    /**
     * Indexed as [month][isLeapYear(y)]. Row 0 is padding so that months 1 to 12 index directly,
     * and column 1 gives February 29 days.
     */
    private static final int dayInMonth[][] = new int[][] {
        new int[]{0, 0}, new int[]{31, 31}, new int[]{28, 29}, new int[]{31, 31},
        new int[]{30, 30}, new int[]{31, 31}, new int[]{30, 30}, new int[]{31, 31},
        new int[]{31, 31}, new int[]{30, 30}, new int[]{31, 31}, new int[]{30, 30},
        new int[]{31, 31}
    };	
	
    /**
     * Stays null until the first unseeded random call creates it, and is replaced whenever a
     * seeded random call runs.
     */
    private Random random;
	
    /**
     * Shared constant operands; annuity compares against ZERO and divides ONE, and midrange halves
     * by TWO.
     */
    public static final CobolNum ZERO = CobolNum.noo(0, 0);
    public static final CobolNum ONE = CobolNum.noo(1, 0);
    public static final CobolNum TWO = CobolNum.noo(2, 0);
    /**
     * Natural log of 10, used by log10 to change the base of Math.log.
     */
    public static final double LOG10=Math.log(10d);

	
    /**
     * Returns the per-runtime Functions instance held by VelteraSystem, creating and storing it on
     * first use so the random generator state persists between calls.
     */
    private static Functions get() {
        Functions funcs = (Functions) VelteraSystem.get(Functions.class);
        if (funcs == null) {
            funcs = new Functions();
            VelteraSystem.set(Functions.class, funcs);
        }
        return funcs;
    }

	
    /**
     * Returns 1 or 0 rather than a boolean so the result can index dayInMonth directly and be
     * added to 365. For example, 1900 gives 0 and 2000 gives 1.
     */
    static int isLeapYear(int y) {
        return (((y % 4) == 0 && (y % 100) != 0) || (y % 400) == 0)?1:0;
    }

	
    /**
     * Day number with 1601-01-01 as day 1: d, plus the full months before m in year y, plus every
     * full year from 1601 to y-1. Example: (1602, 3, 1) gives 1 + 31 + 28 + 365 = 425.
     */
    static int toJulian(int y, int m, int d)
    {
        int nd = d,ci = 0;
        // Months past 12 roll into years: m=14 becomes y+1 with m=2, and m=24 becomes y+2 with
        // m=0, then m=12 and y+1. A month of 0, as passed by integerOfDay, adds no months, so d
        // acts as a day of the year.
        if (m > 12) {
            y = y + (m / 12);
            m = m % 12;
            if (m == 0) {
                m = 12;
                y--;
            }
        }
        for (ci = 1; ci < m; ci++) {
            nd += dayInMonth[ci][isLeapYear(y)];
        }
        // Runs once per year since 1601, so the cost grows with the year.
        for (ci = 1601; ci < y; ci++)
        {
            nd += 365 + isLeapYear(ci);
        }
        return nd;
    }

	
    /**
     * Inverse of toJulian. Whole years are subtracted while the remainder stays above the year's
     * length, so a remainder exactly equal to that length stays as the year's last day. The result
     * is YYYYDDD when dayformat is set and YYYYMMDD otherwise; zero or negative input gives 0.
     * Example: 425 leaves 60 in 1602, which becomes 16020301.
     */
    static int fromJulian(int days, boolean dayformat)
    {
        int y = 0, m = 0, d = 0, d2 = 0, ci = 0, cm = 0;
        if (days > 0) {
            for (ci = 1601;; ci++) {
                if (isLeapYear(ci) == 1) {
                    if (days - 366 > 0) {
                        days -= 366;
                    } else {
                        y = ci;
                        break;
                    }
                } else {
                    if (days - 365 > 0) {
                        days -= 365;
                    } else {
                        y = ci;
                        break;
                    }
                }
            }
            if (dayformat) {
                return y * 1000 + days ;
            } else {
                d2 = days;
                cm = 1;
                while ((d2 -= dayInMonth[cm][isLeapYear(y)]) > 0)
                    cm++;
                d2 += dayInMonth[cm][isLeapYear(y)];
                m = cm;
                d = d2;
                return y * 10000 + m * 100 + d;
            }
        }
        return 0;
    }

	
    /**
     * Treats the argument as YYYYMMDD and forwards with a false decimal-point flag.
     */
    public static NumericVar integerOfDate(CobolNum date)  {
        return integerOfDate(date, false);
    }

	
    public static NumericVar integerOfDate(CobolNum date, boolean decimalPointComma) {
        int in = date.intValue();
        int years, month, day, days = 0;
        // Only values above 16010100 are converted; anything lower yields 0. Month and day are not
        // checked, so month 13 rolls into the next year inside toJulian. Example: 16010101 gives
        // 1.
        if (in > 16010100) {
            years = in / 10000;
            month = (in % 10000) / 100;
            day = (in % 100);
            days = toJulian(years, month, day);
        }
        return NumericVar.literal(days, 10, 0, false);
    }

	
    /**
     * Treats the argument as YYYYDDD. Values not above 1601000 yield 0.
     */
    public static NumericVar integerOfDay(CobolNum date, boolean decimalPointComma) {
        int in = date.intValue();
        int years, month, day, days = 0;
        if (in > 1601000) {
            years = in / 1000;
            // Month 0 makes toJulian skip the month loop, so DDD is counted straight as the day of
            // the year. Example: 1602060 gives 60 + 365 = 425.
            month = 0;
            day = (in % 1000);
            days = toJulian(years, month, day);
        }
        return NumericVar.literal(days, 10, 0, false);
    }


    /**
     * Builds a 16-digit YYYYMMDDhhmmsscc number, then appends a sign and hhmm for the default time
     * zone's offset from UTC.
     */
    public static PicX currentDate() {
        GregorianCalendar cd=CurrentDate.get();
        long value = 0;
        // The long multipliers keep the shifted year in long arithmetic; the result needs more
        // digits than an int holds.
        value += cd.get(GregorianCalendar.YEAR) * 1000000000000L;
        value += (cd.get(GregorianCalendar.MONTH) + 1) * 10000000000L;
        value += cd.get(GregorianCalendar.DATE) * 100000000L;
        value += cd.get(GregorianCalendar.HOUR_OF_DAY) * 1000000;
        value += cd.get(GregorianCalendar.MINUTE) * 10000;
        value += cd.get(GregorianCalendar.SECOND) * 100;
        // Hundredths of a second, taken by dropping the last digit of the milliseconds.
        value += cd.get(GregorianCalendar.MILLISECOND) / 10;

        StringBuffer ret = new StringBuffer();
        ret.append(value);
        // getRawOffset excludes daylight-saving time, so the suffix shows the standard offset even
        // during summer time.
        int gmtd = TimeZone.getDefault().getRawOffset();
        if (gmtd < 0) {
            ret.append("-");
            gmtd = -gmtd;
        } else {
            ret.append("+");
        }
        int gh = gmtd / 3600000;
        // Offsets that are not whole hours keep their minutes: +5:30 is 19800000 ms, giving gh=5,
        // gm=30 and the suffix "+0530".
        int gm = (gmtd % 3600000) / 60000;
        if (gh < 10) 
            ret.append("0");
        ret.append(gh);
        if (gm < 10) 
            ret.append("0");
        ret.append(gm);
        return Factory.getStrLiteral(ret.toString());
    }

	
    public static NumericVar dateOfInteger(CobolNum days) {
        return dateOfInteger(days, false);
    }

	
    /**
     * Converts a 1601-based day number to YYYYMMDD, e.g. 425 gives 16020301; zero or negative days
     * give 0.
     */
    public static NumericVar dateOfInteger(CobolNum days, boolean decimalPointComma) {
        return NumericVar.literal(fromJulian(days.intValue(),false), 8, 0, 
                                  decimalPointComma);
    }

	
    /**
     * Same conversion as dateOfInteger but in YYYYDDD form, e.g. 425 gives 1602060.
     */
    public static NumericVar dayOfInteger(CobolNum days, boolean decimalPointComma) {
        return NumericVar.literal(fromJulian(days.intValue(), true), 8, 0, decimalPointComma);
    }

	
    /**
     * Century window. The window's last year is the current calendar year plus the offset ymd. A
     * two-digit yyyy at or below that year's last two digits takes its century; a larger one takes
     * the century before. Example: in 2024 with offset 50 the end year is 2074, so 70 gives 2070
     * and 80 gives 1980.
     */
    private static int yearToYyyy(int yyyy, int ymd) {
        int iyyyy;	      
        int year = CurrentDate.get().get(GregorianCalendar.YEAR)+ymd;
        if (year % 100 >= yyyy)
            iyyyy = (yyyy + 100 * (year / 100));  
        else
            iyyyy = (yyyy + 100 * (year / 100 - 1));
        return iyyyy;
    }

    /**
     * Default window offset of 50 years past the current year.
     */
    public static NumericVar yearToYyyy(CobolNum yyyy, boolean decimalPointComma) {
        return NumericVar.literal(yearToYyyy(yyyy.intValue(), 50), 8, 0, 
                                  decimalPointComma);
    }

    public static NumericVar yearToYyyy(CobolNum yyyy, CobolNum ymd, boolean decimalPointComma) {
        return NumericVar.literal(yearToYyyy(yyyy.intValue(), ymd.intValue()), 8, 0, 
                                  decimalPointComma);
    }

    /**
     * Splits YYMMDD, windows the YY through yearToYyyy and keeps MMDD. Example: 740315 with end
     * year 2074 gives 20740315.
     */
    private static int dateToYyyyMmDd(int ymd, int yy) {
        int iyyyy = ymd / 10000;
        iyyyy = yearToYyyy(iyyyy, yy);
        return iyyyy * 10000 + (ymd % 10000);
    }

    public static NumericVar dateToYyyyMmDd(CobolNum date, boolean decimalPointComma) {
        return NumericVar.literal(dateToYyyyMmDd(date.intValue(),50), 8, 0,
                                   decimalPointComma);
    }

    public static NumericVar dateToYyyyMmDd(CobolNum date, CobolNum ymd,
                                            boolean decimalPointComma) {
        return NumericVar.literal(dateToYyyyMmDd(date.intValue(),ymd.intValue()), 8, 0,
                                  decimalPointComma);
    }

    /**
     * Same windowing for YYDDD: 80123 with end year 2074 gives 1980123.
     */
    private static int dayToYyyyDdd(int yyyyddd, int year) {
        return yearToYyyy(yyyyddd/1000, year) * 1000 + yyyyddd%1000;
    }

    public static NumericVar dayToYyyyDdd(CobolNum yyddd, boolean decimalPointComma) {
        return NumericVar.literal(dayToYyyyDdd(yyddd.intValue(),50), 8, 0, 
                                  decimalPointComma);
    }

    public static NumericVar dayToYyyyDdd(CobolNum yyddd, CobolNum ymd, boolean decimalPointComma) {
        return NumericVar.literal(dayToYyyyDdd(yyddd.intValue(), ymd.intValue()), 8, 0, 
                                  decimalPointComma);
    }
	
    /**
     * With memory attached, the result is getLength(). Otherwise it is length(), halved for PicN
     * values. The result is a 10-digit integer.
     */
    public static NumericVar length(CobolVar var) {
        long l;
        if(var.getMemory()!=null)
            l=var.getLength();
        else {
            if (var instanceof PicN)
                l=var.length()/2;
            else
                l=var.length();
        }
        return NumericVar.literal(l, 10, 0, false);
    }

    /**
     * Same length rules as length, but the result is returned as a Pic9Comp_5 literal.
     */
    public static NumericVar lengthComp_5(CobolVar var) {
        long l;
        if(var.getMemory()!=null)
            l=var.getLength();
        else {
            if (var instanceof PicN)
                l=var.length()/2;
            else
                l=var.length();
        }
        return Pic9Comp_5.literal(l);
    }

    /**
     * Chooses the other pair of measures: length() when memory is attached, otherwise
     * getMaxLength().
     */
    public static NumericVar byteLength(CobolVar var) {
        long l;
        if(var.getMemory()!=null)
            l=var.length();
        else
            l=var.getMaxLength();
        return NumericVar.literal(l, 10, 0, false);
    }

    /**
     * Case conversion goes through the runtime Factory on the string form, and the result is a new
     * PicX literal.
     */
    public static PicX upperCase(CobolVar var) {
        String s =  com.veltera.rts.Factory.toUpperCase(var.toString());
        return PicX.literal(s);
    }


    public static PicX lowerCase(CobolVar var) {
        String s =  com.veltera.rts.Factory.toLowerCase(var.toString());
        return PicX.literal(s);
    }


    /**
     * String.trim removes every character at or below U+0020 from both ends, not only spaces.
     */
    public static PicX trim(CobolVar var) {
        return PicX.literal(var.toString().trim());
    }

    /**
     * Left and right trims delegate to the runtime Functions helpers on the string form.
     */
    public static PicX triml(CobolVar var) {
        return PicX.literal(com.veltera.rts.Functions.trimLeft(var.toString()));
    }

    public static PicX trimr(CobolVar var) {
        return PicX.literal(com.veltera.rts.Functions.trimRight(var.toString()));
    }

    /**
     * Strings of zero or one character are returned as they are, without reversing.
     */
    public static PicX reverse(CobolVar var) {
        StringBuffer sb = new StringBuffer(var.toString());
        if (sb.length() > 1)
            sb.reverse();
        return PicX.literal(sb.toString());
    }

    /**
     * The strict comparison keeps the earliest of equal minimums. The winner is returned as its
     * string form in a PicX, whatever its type. An empty array fails on vars[0].
     */
    public static PicX min(CobolVar[] vars){
        CobolVar min = vars[0];
        for (int i = 1; i < vars.length; i++) {
            if (min.compareTo(vars[i]) > 0) 
                min = vars[i];
        }
        return PicX.literal(min.toString());
    }

    /**
     * Compares through num(), and the result comes from copy() of the chosen element rather than
     * the element itself.
     */
    public static NumericVar min(NumericVar[] nums){
        NumericVar min = nums[0];
        for (int i = 1; i < nums.length; i++) {
            if (min.num().compareTo(nums[i].num())>0) 
                min = nums[i];
        }
        return min.copy();
    }

    /**
     * Compares CobolNum values directly and wraps the winner in a new literal using the given
     * decimal-point flag.
     */
    public static NumericVar min(CobolNum[] nums, boolean decimalPointComma){
        CobolNum min = nums[0];
        for (int i = 1; i < nums.length; i++) {
            if (min.compareTo(nums[i]) > 0) 
                min = nums[i];
        }
        return NumericVar.literal(min, decimalPointComma);
    }


    /**
     * The winner keeps a national type: a PicN maximum is returned as a PicN literal, anything
     * else as a PicX.
     */
    public static PicX max(CobolVar[] vars){
        CobolVar max = vars[0];
        for (int i = 1; i < vars.length; i++) {
            if (max.compareTo(vars[i]) < 0) 
                max = vars[i];
        }
        if(max instanceof PicN)
            return PicN.literal(max.toString());
        return PicX.literal(max.toString());
    }

    /**
     * Mirror of the numeric min, with the comparison reversed; the earliest of equal maximums is
     * kept.
     */
    public static NumericVar max(NumericVar[] nums){
        NumericVar max = nums[0];
        for (int i = 1; i < nums.length; i++) {
            if (max.num().compareTo(nums[i].num())<0) 
                max = nums[i];
        }
        return max.copy();
    }

    public static NumericVar max(CobolNum[] nums, boolean decimalPointComma){
        CobolNum max = nums[0];
        for (int i = 1; i < nums.length; i++) {
            if (max.compareTo(nums[i]) < 0) 
                max = nums[i];
        }
        return NumericVar.literal(max, decimalPointComma);
    }

    /**
     * Returns the 1-based position of the first largest element; equal later values do not move
     * it. Example: [3, 7, 7] gives 2. The decimal-point flag comes from the winning element.
     */
    public static NumericVar ordMax(CobolVar[] vars){
        CobolVar max = vars[0];
        long index = 0;
        for (int i = 1; i < vars.length; i++) {
            if (max.compareTo(vars[i]) < 0) {
                max = vars[i];
                index = i;
            }
        }
        return NumericVar.literal(index + 1L, 18, 0, max.isDecimalPointComma());
    }

    /**
     * Same as ordMax over CobolNum values, with the flag supplied by the caller.
     */
    public static NumericVar ordMax(CobolNum[] nums, boolean decimalPointComma){
        CobolNum max = nums[0];
        long index = 0;
        for (int i = 1; i < nums.length; i++) {
            if (max.compareTo(nums[i]) < 0) {
                max = nums[i];
                index = i;
            }
        }
        return NumericVar.literal(index + 1L, 18, 0, decimalPointComma);
    }

    /**
     * Returns the 1-based position of the first smallest element, e.g. [5, 2, 2] gives 2.
     */
    public static NumericVar ordMin(CobolVar[] vars) {
        CobolVar min = vars[0];
        long index = 0;
        for (int i = 1; i < vars.length; i++) {
            if (min.compareTo(vars[i]) > 0) {
                min = vars[i];
                index = i;
            }
        }
        return NumericVar.literal(index + 1L, 18, 0, min.isDecimalPointComma());
    }

    public static NumericVar ordMin(CobolNum[] nums, boolean decimalPointComma) {
        CobolNum min = nums[0];
        long index = 0;
        for (int i = 1; i < nums.length; i++) {
            if (min.compareTo(nums[i]) > 0) {
                min = nums[i];
                index = i;
            }
        }
        return NumericVar.literal(index + 1L, 18, 0, decimalPointComma);
    }
	


    public static NumericVar random() {
        return random(false);
    }

    /**
     * Reuses the stored generator and creates an unseeded one only on first use, so successive
     * calls continue one sequence.
     */
    public static NumericVar random(boolean decimalPointComma) {
        Functions obj = get();
        if (obj.random == null)
            obj.random = new Random();
        return NumericVar.literal(obj.random.nextDouble(), decimalPointComma);
    }

    public static NumericVar random(CobolNum num) {
        return random(num, false);
    }

	
    /**
     * Replaces the stored generator with one seeded from the argument. The same seed therefore
     * always yields the same first value, and later unseeded calls continue that seeded sequence.
     */
    public static NumericVar random(CobolNum num, boolean decimalPointComma) {
        Functions obj = get();
        obj.random = new Random(num.longValue());
        return NumericVar.literal(obj.random.nextDouble(), decimalPointComma);
    }
	


    public static NumericVar mod(CobolNum a, CobolNum b) {
        return  mod(a, b, false);
    }

    /**
     * Computes a - b * integerFunc(a / b), using the same rounding as the integer function.
     */
    public static NumericVar mod(CobolNum a, CobolNum b, boolean decimalPointComma) {
        return NumericVar.literal(a.subtract(b.multiply(a.divide(b).integerFunc())), decimalPointComma);
    }
	

    /**
     * Passes the string form to CobolNum.test in mode 'N' with no currency symbol, and returns the
     * resulting int as a numeric literal.
     */
    public static NumericVar testNumVal(CobolVar var) {
        String s = var.toString();
        int val = CobolNum.test(s, var.isDecimalPointComma(), 'N', null);
        return NumericVar.literal(Integer.toString(val), var.isDecimalPointComma());
    }

    public static NumericVar testNumValF(CobolVar var) {
        String s = var.toString();
        int val = CobolNum.test(s, var.isDecimalPointComma(), 'F', null);
        return NumericVar.literal(Integer.toString(val), var.isDecimalPointComma());
    }

    /**
     * Without a currency argument, "$" is passed as the currency symbol.
     */
    public static NumericVar testNumValC(CobolVar var) {
        String s = var.toString();
        int val = CobolNum.test(s, var.isDecimalPointComma(), 'C', "$");
        return NumericVar.literal(Integer.toString(val), var.isDecimalPointComma());
    }

    public static NumericVar testNumValC(CobolVar var, CobolVar cur) {
        String s = var.toString();
        int val = CobolNum.test(s, var.isDecimalPointComma(), 'C', cur.toString());
        return NumericVar.literal(Integer.toString(val), var.isDecimalPointComma());
    }

    /**
     * Parses the string form through literalF, keeping the variable's decimal-point convention.
     */
    public static NumericVar numValF(CobolVar var) {
        return NumericVar.literalF(var.toString(), var.isDecimalPointComma());
    }

    public static NumericVar numVal(CobolVar var) {
        return numVal(var.toString(), var.isDecimalPointComma());
    }

    public static NumericVar numVal(String value, boolean decimalPointComma) {
        return NumericVar.literal(value, decimalPointComma);
    }


    public static NumericVar numValC(CobolVar var) {
        // Defaults the currency symbol to '$'.
        return numValC(var.toString(), var.isDecimalPointComma(), '$');
    }


    public static NumericVar numValC(CobolVar var, CobolVar cur) {
        // A null currency gives char 0, which skips replacement. Otherwise only the first
        // character of the currency string is used, and an empty currency string makes charAt
        // throw.
        return numValC(var.toString(), var.isDecimalPointComma(), cur != null ? cur.toString().charAt(0) : (char)0);
    }


    public static NumericVar numValC(String value, boolean decimalPointComma, char curSymb) {
        // Every occurrence of the currency character becomes a space before parsing, so "$12.50"
        // is parsed as " 12.50".
        if (curSymb > 0) {
            value = value.replace(curSymb, ' ');
        }
        return NumericVar.literal(value, decimalPointComma);
    }

    /**
     * Looks the variable's integer value up as a user handle id. A Handle reports its own type,
     * any other registered object reports 9, and an unknown id reports 0.
     */
    public static NumericVar handleType(CobolVar var) {
        Object handle = UserHandles.getId(var.toint());
        if (handle != null) {
            if (handle instanceof Handle)
                return NumericVar.literal(((Handle)handle).type(), 9, 0, false);
            else
                return NumericVar.literal(9, 9, 0, false);
        }
        return NumericVar.literal(0, 9, 0, false);
    }

    public static PicX chr(CobolNum num) {
        return chr(num, false);
    }

    /**
     * Ordinals are 1-based, so the character code is num - 1; chr(66) gives 'A' (code 65).
     */
    public static PicX chr(CobolNum num, boolean decimalPointComma){
        return PicX.literal((char)(num.intValue()-1) + "");
    }

    /**
     * Inverse of chr: the first character's code plus 1, so "A" gives 66. An empty string gives
     * -1.
     */
    public static NumericVar ord(CobolVar var) {
        String s=var.toString();
        long ret=-1;
        if(s.length() > 0)
            ret=s.charAt(0) + 1;
        return NumericVar.literal("" + ret, false);
    }

    public static PicX dec2Hex(CobolNum num){
        return dec2Hex(num, false);
    }

    /**
     * Negative values are written as a minus sign before the hex of the magnitude, e.g. -255 gives
     * "-ff"; digits are lowercase.
     */
    public static PicX dec2Hex(CobolNum num, boolean decimalPointComma){
        long a = num.longValue();
        if (a < 0) {
            return PicX.literal("-" + Long.toHexString(-a));
        }
        return PicX.literal(Long.toHexString(a));
    }

    /**
     * Surrounding whitespace is trimmed before parsing, and unparsable text gives 0.
     * Long.parseLong accepts a leading minus, so "-ff" gives -255 and round-trips dec2Hex.
     */
    public static NumericVar hex2Dec(CobolVar var){
        long han;
        try {
            han = Long.parseLong(var.toString().trim(), 16);
        } catch (NumberFormatException e) {
            han = 0;
        }
        return NumericVar.literal(han, var.isDecimalPointComma());
    }

    public static PicX dec2Oct(CobolNum num){
        return dec2Oct(num, false);
    }

    /**
     * Same sign handling as dec2Hex in base 8, e.g. -8 gives "-10".
     */
    public static PicX dec2Oct(CobolNum num, boolean decimalPointComma){
        long a = num.longValue();
        if (a < 0) {
            return PicX.literal("-" + Long.toOctalString(-a));
        }
        return PicX.literal(Long.toOctalString(a));
    }

    /**
     * Base-8 parse with the same trimming; invalid text gives 0.
     */
    public static NumericVar oct2Dec(CobolVar var){
        long han;
        try {
            han = Long.parseLong(var.toString().trim(), 8);
        } catch (NumberFormatException e) {
            han = 0;
        }
        return NumericVar.literal(han, var.isDecimalPointComma());
    }

    public static PicX dec2Bin(CobolNum num){
        return dec2Bin(num, false);
    }

    /**
     * Same sign handling in base 2, e.g. 5 gives "101" and -5 gives "-101".
     */
    public static PicX dec2Bin(CobolNum num, boolean decimalPointComma){
        long a = num.longValue();
        if (a < 0) {
            return PicX.literal("-" + Long.toBinaryString(-a));
        }
        return PicX.literal(Long.toBinaryString(a));
    }

    /**
     * Base-2 parse with the same trimming; invalid text gives 0.
     */
    public static NumericVar bin2Dec(CobolVar var){
        long han;
        try {
            han = Long.parseLong(var.toString().trim(), 2);
        } catch (NumberFormatException e) {
            han = 0;
        }
        return NumericVar.literal(han, var.isDecimalPointComma());
    }
	

    public static NumericVar integer(CobolNum num){
        return integer(num, false);
    }

    /**
     * Delegates to CobolNum.integerFunc, the same rounding that mod relies on.
     */
    public static NumericVar integer(CobolNum num, boolean decimalPointComma){
        return NumericVar.literal(num.integerFunc(), decimalPointComma);
    }


    public static NumericVar integerPart(CobolNum num){
        return integerPart(num, false);
    }


    /**
     * Delegates to CobolNum.integerPart, which rem and fractionPart also use.
     */
    public static NumericVar integerPart(CobolNum num, boolean decimalPointComma) {
        return NumericVar.literal(num.integerPart(), decimalPointComma);
    }

    public static NumericVar rem(CobolNum num, CobolNum tot){
        return rem(num, tot, false);
    }


    /**
     * num - tot * INTEGER-PART(num / tot); the integer part is taken apart, as a floating quotient
     * keeps its fraction at any scale. Unlike mod, the sign is not adjusted toward the divisor.
     */
    public static NumericVar rem(CobolNum num, CobolNum tot, boolean decimalPointComma){
        return NumericVar.literal(num.subtract(num.divide(tot, 0).integerPart().multiply(tot)), decimalPointComma);
    }

	
    /**
     * Formats the date as MM/DD/YY with each field zero-padded, e.g. 5 March 2024 gives
     * "03/05/24". When the ".current_date" property is true, day and month swap places and the
     * result is "05/03/24".
     */
    public static PicX vsCurrentDate() {
        GregorianCalendar cd = CurrentDate.get();
        StringBuffer sb = new StringBuffer(8);
        char sep = '/';
        int mm,dd,yy=cd.get(cd.YEAR)%100;
        if(Config.getBooleanProperty(".current_date",false)) {
            mm=cd.get(cd.DAY_OF_MONTH);
            dd=cd.get(cd.MONTH)+1;
        } else {
            mm=cd.get(cd.MONTH)+1;
            dd=cd.get(cd.DAY_OF_MONTH);
        }
        if(mm<10) {
            sb.append('0');
        }
        sb.append(mm);
        sb.append(sep);
        if(dd<10) {
            sb.append('0');
        }
        sb.append(dd);
        sb.append(sep);
        if(yy<10){
            sb.append('0');
        }
        sb.append(yy);
        return PicX.literal(sb.toString());
    }

    /**
     * Formats the time as HHMMSS on a 24-hour clock with no separators, e.g. 9:05:07 gives
     * "090507".
     */
    public static PicX vsTimeOfDay() {
        GregorianCalendar cd = CurrentDate.get();
        StringBuffer sb = new StringBuffer(6);
        int h = cd.get(cd.HOUR_OF_DAY);
        if (h < 10) {
            sb.append('0');
        }
        sb.append(h);

        int m = cd.get(cd.MINUTE);
        if (m < 10) {
            sb.append('0');
        }
        sb.append(m);

        int s = cd.get(cd.SECOND);
        if (s < 10) {
            sb.append('0');
        }
        sb.append(s);
        return PicX.literal(sb.toString());
    }

    /**
     * Maps a function id to a fixed eight-character flag string; any id not listed yields
     * "10000000".
     */
    public static PicX vsUseGiving(int funcId) {
        String s;
        switch (funcId) {
            case 100:
                s = "00010000";
                break;
            case 101:
                s = "10000000";
                break;
            case 102:
                s = "01000000";
                break;
            case 103:
                s = "10000000";
                break;
            case 104:
            case 105:
                s = "01000000";
                break;
            case 106:
            case 107:
            case 108:
            case 109:
                s = "10000000";
                break;
            case 110:
            case 111:
            case 112:
                s = "01000000";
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
                s = "10000000";
                break;
            case 127:
                s = "00100000";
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
                s = "10000000";
                break;
            case 139:
                s = "00100000";
                break;
            case 140:
            case 141:
            case 142:
                s = "10000000";
                break;
            case 143:
                s = "01000000";
                break;
            case 200:
                s = "00010000";
                break;
            default:
                s = "10000000";
        }
        return PicX.literal(s);
    }
	
	
    /**
     * Negates only negative values, so zero and positive numbers pass through unchanged.
     */
    public static NumericVar abs(CobolNum num, boolean decimalPointComma){
        if(num.isNegative())
            return NumericVar.literal(num.negate(), decimalPointComma);
        return NumericVar.literal(num, decimalPointComma);
    }

    /**
     * The trigonometric functions go through doubleValue, so their precision is limited to that of
     * a double.
     */
    public static NumericVar acos(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(Math.acos(a.doubleValue()), decimalPointComma);
    }

    public static NumericVar asin(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(Math.asin(a.doubleValue()), decimalPointComma);
    }

    public static NumericVar atan(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(Math.atan(a.doubleValue()), decimalPointComma);
    }

    public static NumericVar cos(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(Math.cos(a.doubleValue()), decimalPointComma);
    }

    public static NumericVar sin(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(Math.sin(a.doubleValue()), decimalPointComma);
    }

    public static NumericVar tan(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(Math.tan(a.doubleValue()), decimalPointComma);
    }

    /**
     * With a zero rate the annuity is 1 / n; otherwise it is i / (1 - (1 + i)^-n). Example: i =
     * 0.1 and n = 1 give 0.1 / (1 - 1/1.1) = 1.1.
     */
    public static NumericVar annuity(CobolNum i, CobolNum n, boolean decimalPointComma){
        return ((i.compareTo(ZERO)==0)?NumericVar.literal(ONE.divide(n), decimalPointComma):NumericVar.literal(i.divide(ONE.subtract(ONE.add(i).pow(n.negate()))), decimalPointComma));
    }

    /**
     * Multiplies n down to 2 in a double, so n of 1 or less, including negatives, yields 1.
     * longValue drops any fraction first. Example: 5 gives 120. Large n loses exact digits once
     * the product exceeds what a double holds exactly.
     */
    public static NumericVar factorial(CobolNum a, boolean decimalPointComma){
        double temp=1.0D;
        long n=a.longValue();
        while(n>1)
            temp*=n--;
        return NumericVar.literal(temp, decimalPointComma);
    }

    public static NumericVar log(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(Math.log(a.doubleValue()), decimalPointComma);
    }

    /**
     * Divides the natural log by LOG10, so the result carries the double rounding of that
     * division.
     */
    public static NumericVar log10(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(Math.log(a.doubleValue()) / LOG10, decimalPointComma);
    }

    public static NumericVar sqrt(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(Math.sqrt(a.doubleValue()), decimalPointComma);
    }

    /**
     * Sums as doubles and divides by the count; an empty array divides 0.0 by 0, giving NaN.
     */
    public static NumericVar mean(CobolNum[] num, boolean decimalPointComma){
        double tot = 0;
        for (int i = num.length - 1; i >= 0; i--) {
            tot += num[i].doubleValue();
        }
        tot = tot / num.length;
        return NumericVar.literal(tot, decimalPointComma);
    }

    /**
     * Sorts a double copy, leaving the arguments untouched. An odd count takes the middle value;
     * an even count averages the two middle values, e.g. [4, 1, 3, 2] gives (2 + 3) / 2 = 2.5.
     */
    public static NumericVar median(CobolNum[] num, boolean decimalPointComma){
        double[] arr = new double[num.length];
        for (int i = num.length - 1; i >= 0; i--) {
            arr[i] = num[i].doubleValue();
        }
        Arrays.sort(arr);
        int element = arr.length / 2;
        if ((arr.length & 0x1) == 1) {      // odd count
            return NumericVar.literal(arr[element], decimalPointComma);
        }   else {
            return NumericVar.literal((arr[element] + arr[element - 1]) / 2.0, decimalPointComma);
        }
    }

    /**
     * else-if is enough because a value above the current max cannot also be below the current
     * min. The midpoint is computed in CobolNum, e.g. [3, 9, 5] gives 6.
     */
    public static NumericVar midrange(CobolNum[] num, boolean decimalPointComma){
        CobolNum max = num[0];
        CobolNum min = num[0];
        for (int i = 1; i < num.length; i++) {
            if (max.compareTo(num[i]) < 0)
                max = num[i];
            else if (min.compareTo(num[i]) > 0)
                min = num[i];
        }
        return NumericVar.literal(max.add(min).divide(TWO), decimalPointComma);
    }

    /**
     * The first element is the rate, and each later amount is discounted by (1 + rate)^i with i
     * starting at 1. Example: rate 0.1 with amount 110 gives 100.
     */
    public static NumericVar presentValue(CobolNum[] num, boolean decimalPointComma){
        double pv = 0d;
        double rate = num[0].doubleValue();
        for (int i = 1; i < num.length; i++) {
            pv += num[i].doubleValue() / Math.pow(1 + rate, i);
        }
        return NumericVar.literal(pv, decimalPointComma);
    }

    /**
     * Population variance: squared deviations from the mean are divided by n, not n - 1. Example:
     * [2, 4] has mean 3, giving (1 + 1) / 2 = 1.
     */
    public static NumericVar variance(CobolNum[] num, boolean decimalPointComma){
        double tot = 0;
        double[] arr = new double[num.length];
        double quanti = num.length;
        for (int i = num.length - 1; i >= 0; i--) {
            arr[i] = num[i].doubleValue();
            tot += arr[i];
        }
        double meant = tot / quanti;
        tot = 0;
        for (int i = num.length - 1; i >= 0; i--) {
            tot += Math.pow(arr[i] - meant, 2);
        }
        tot = tot / quanti;
        return NumericVar.literal(tot, decimalPointComma);
    }

    /**
     * Takes the square root of the variance's numeric value, so it inherits the population (divide
     * by n) form.
     */
    public static NumericVar standardDeviation(CobolNum[] num, boolean decimalPointComma){
        NumericVar n=variance(num, decimalPointComma);
        return NumericVar.literal(Math.sqrt(n.num().doubleValue()), decimalPointComma);
    }

    /**
     * Accumulates in CobolNum from the last element toward the first, avoiding doubles. An empty
     * array yields a one-digit zero.
     */
    public static NumericVar sum(CobolNum[] num, boolean decimalPointComma){
        if (num.length > 0) {
            CobolNum tot = num[num.length - 1];
            for (int i = num.length - 2; i >= 0; i--) {
                tot = tot.add(num[i]);
            }
            return NumericVar.literal(tot, decimalPointComma);
        } else {
            return NumericVar.literal(0, 1, 0, decimalPointComma);
}
    }

    /**
     * Uses the same single-pass max and min scan as midrange, then returns max - min, e.g. [3, 9,
     * 5] gives 6.
     */
    public static NumericVar range(CobolNum[] num, boolean decimalPointComma){
        CobolNum max = num[0];
        CobolNum min = num[0];
        for (int i = 1; i < num.length; i++) {
            if (max.compareTo(num[i]) < 0)
                max = num[i];
            else if (min.compareTo(num[i]) > 0)
                min = num[i];
        }
        return NumericVar.literal(max.subtract(min), decimalPointComma);
    }

    /**
     * Same value as Math.E.
     */
    public static NumericVar e(boolean decimalPointComma){
        return NumericVar.literal(2.718281828459045, decimalPointComma);
    }

    public static NumericVar exp(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(Math.exp(a.doubleValue()), decimalPointComma);
    }

    /**
     * Computes 10 raised to the argument in double precision.
     */
    public static NumericVar exp10(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(Math.pow(10, a.doubleValue()), decimalPointComma);
    }

    /**
     * Subtracts integerPart from the value, so the fraction keeps the value's sign.
     */
    public static NumericVar fractionPart(CobolNum a, boolean decimalPointComma){
        CobolNum c = a.subtract(a.integerPart());
        return NumericVar.literal(c, decimalPointComma);
    }

    /**
     * Same value as Math.PI.
     */
    public static NumericVar pi(boolean decimalPointComma){
        return NumericVar.literal(3.141592653589793, decimalPointComma);
    }

    /**
     * signum gives -1, 0 or 1, wrapped as a scale-0 number.
     */
    public static NumericVar sign(CobolNum a, boolean decimalPointComma){
        return NumericVar.literal(CobolNum.noo(a.signum(), 0), decimalPointComma);
    }

    /**
     * With no replacement character the national text is copied into a PicX without re-encoding.
     */
    public static PicX displayOf(PicN input) {return displayOf(input,(PicX)null);}

    /**
     * The code-set number is looked up in the runtime CCSIDs table. An unknown number or a charset
     * that cannot be loaded leaves charset null, and the call falls back to plain conversion with
     * no replacement character.
     */
    public static PicX displayOf(PicN input, NumericVar codeSetNumber) {

        String csn=null;
        Charset charset = null;
        if(codeSetNumber != null) {
            csn=com.veltera.rts.Functions.CCSIDs.get(codeSetNumber.toint());
            if(csn != null) {
                try {
                    charset = Charset.forName(csn);
                } catch (Exception e) {}
            }
        }
        if(charset != null) {
            try {
                // Unmappable characters become "?" encoded in the target charset. Malformed input
                // keeps the encoder's default reporting, so it throws, is caught, and takes the
                // fallback below.
                CharsetEncoder ce =
                    charset.newEncoder().onUnmappableCharacter(CodingErrorAction.REPLACE);
                ce.replaceWith("?".getBytes(charset));
                ByteBuffer bb=ce.encode(CharBuffer.wrap(input.toString()));
                byte[] outb = new byte[bb.limit()];
                bb.get(outb,bb.position(),bb.limit());
                return new PicX(outb);
            } catch (Exception e) {}
        }
        return displayOf(input,(PicX)null);
    }

    /**
     * Encodes with CobolVar.encoding and uses the replacement's bytes for unmappable characters.
     * If the encoder rejects those bytes or encoding fails, the exception is caught and the plain
     * PicX copy is returned.
     */
    public static PicX displayOf(PicN input, PicX replacementCharacter) {

        String value=input.toString();
        if(replacementCharacter !=null) {
            try {
                CharsetEncoder ce =
                    Charset.forName(CobolVar.encoding).newEncoder().
                    onUnmappableCharacter(CodingErrorAction.REPLACE);
                ce.replaceWith(replacementCharacter.getBytes()); 
                ByteBuffer bb=ce.encode(CharBuffer.wrap(value)); 
                byte[] outb = new byte[bb.limit()];
                bb.get(outb,bb.position(),bb.limit());
                return new PicX(outb);
            } catch (Exception e) {}
        }
        return new PicX(value);
    }

    /**
     * With no replacement character the bytes' string form is copied into a PicN without decoding.
     */
    public static PicN nationalOf(PicX input) {return nationalOf(input,(PicN)null);}

    /**
     * Mirror of displayOf: the code set comes from CCSIDs, the bytes are decoded with "?" for
     * unmappable sequences, and any lookup or decoding failure falls back to the plain copy.
     */
    public static PicN nationalOf(PicX input, NumericVar codeSetNumber){

        String csn=null;
        Charset charset = null;
        if(codeSetNumber != null) {
            csn=com.veltera.rts.Functions.CCSIDs.get(codeSetNumber.toint());
            if(csn != null) {
                try {
                    charset = Charset.forName(csn);
                } catch (Exception e) {}
            }
        }
        if(charset != null) {
            try {
                CharsetDecoder cd =
                    charset.newDecoder().
                    onUnmappableCharacter(CodingErrorAction.REPLACE);
                cd.replaceWith("?");
                CharBuffer cb=cd.decode(ByteBuffer.wrap(input.getBytes()));
                return new PicN(cb.toString());
            } catch (Exception e) {}
        }
        return nationalOf(input,(PicN)null);
    }

    /**
     * Decodes with CobolVar.encoding, substituting the replacement's text. Malformed bytes still
     * throw, and the caught failure returns a PicN built from the string form.
     */
    public static PicN nationalOf(PicX input, PicN replacementCharacter) {

        byte[] values=input.getBytes();
        if(replacementCharacter !=null) {
            try {
                CharsetDecoder cd =
                    Charset.forName(CobolVar.encoding).newDecoder();
                cd.onUnmappableCharacter(CodingErrorAction.REPLACE);
                cd.replaceWith(replacementCharacter.toString()); 
                CharBuffer cb=cd.decode(ByteBuffer.wrap(values));
                return new PicN(cb.toString());
            } catch (Exception e) {}
        }
        return new PicN(input.toString());
    }

    /**
     * When Factory.info cannot instantiate or access the class, the result names the simple class
     * file instead, e.g. com.x.Prog gives "Prog.class: Unknown file type".
     */
    public static PicX compiledInfo(Class clazz) {
        String info;
        try {
            info = com.veltera.rts.Factory.info(clazz);
        } catch (InstantiationException ie) {
            int index = clazz.getName().lastIndexOf('.');
            if (index >= 0)
                info = clazz.getName().substring(index+1)+".class";
            else
                info = clazz.getName()+".class";
            info +=": Unknown file type";
        } catch (IllegalAccessException iae) {
            int index = clazz.getName().lastIndexOf('.');
            if (index >= 0)
                info = clazz.getName().substring(index+1)+".class";
            else
                info = clazz.getName()+".class";
            info +=": Unknown file type";
        }
        return PicX.literal(info);
    }
	
    /**
     * Passes the object straight to Factory.info and returns its text as a PicX.
     */
    public static PicX compiledInfo(Object cls) {
        return PicX.literal(com.veltera.rts.Factory.info(cls));
    }

    /**
     * Builds the boolean item from the integer value and a bit count taken from size.
     */
    public static Pic1 booleanOfInteger(CobolNum from, CobolNum size) {
        return new Pic1(from.longValue(),size.intValue());
    }

    public static NumericVar integerOfBoolean(Pic1 from, boolean decimalPointComma){
        long l=from.tolong();
        // Sizes the literal with getNumDigits so the result has exactly as many digits as the
        // value, e.g. 255 gives a 3-digit literal.
        return NumericVar.literal(l,CobolNum.getNumDigits(l),0,decimalPointComma);
    }

    /**
     * Same conversion for a numeric source, read through tolong.
     */
    public static NumericVar integerOfBoolean(NumericVar from, boolean decimalPointComma){
        long l=from.tolong();
        return NumericVar.literal(l,CobolNum.getNumDigits(l),0,decimalPointComma);
    }
    
}
