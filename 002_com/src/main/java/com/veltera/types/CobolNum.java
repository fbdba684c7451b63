package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.math.BigCobolInt;
import com.veltera.rts.Config;
import com.veltera.rts.DivideByZeroException;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * CobolNum is an abstract class for managing numeric types.
 * There are 4 supported types:<br>
 * <ul>
 * <li>LONG_TYPE
 * <li>BIGDECIMAL_TYPE
 * <li>DOUBLE_TYPE
 * <li>FLOAT_TYPE
 * </ul>
 * Each type has specific method implementations.<br>
 * example: CobolVP18, CobolVP31, CobolDouble
*/
public abstract class CobolNum implements RuntimeErrorsNumbers, EncBytes, Serializable, Cloneable {
    /**
     * Undefined type
     */
    public static final byte UNDEFINED_TYPE 	= -1;
    /**
     * Long type that implements a long auto scaled number
     */
    public static final byte LONG_TYPE 			=  0;
    /**
     * BigDecimal type that implements arbitrary precision
     */
    public static final byte BIGDECIMAL_TYPE 	=  1;
    /**
     * Double type Max 16 digits
     */
    public static final byte DOUBLE_TYPE 	=  2;
    /**
     * Float type Max 6 digits
     */
    public static final byte FLOAT_TYPE 	=  3;
    /**
     * Maximum number of digits and long types
     */
    public static final int  MAX_LN_DIGITS 		= 18;
    /**
     * Maximum number of digits for big decimal types
     */
    public static final int  MAX_BD_DIGITS 		= 31;
    
    private static final long serialVersionUID = 123L;
    protected static final long OVERFLOW_LN = Long.MAX_VALUE;
    /**
     * How a checked divide by zero is handled, read from the veltera.checkdiv property
     */
    protected static final int CHECKDIV_PROPERTY = 
	Config.getIntProperty("veltera.checkdiv", 0);
    /**
     * Overflow value for big decimal numbers (10^31)
     */
    protected static final BigCobolDec OVERFLOW_BD = new BigCobolDec("10000000000000000000000000000000"); 
    /**
     * Resulting INFINITY number, (overflow) divide
     */
    public static final CobolNum INFINITY = new CobolDouble(Double.POSITIVE_INFINITY); 
    static final boolean fpp36 = Config.getBooleanProperty(".math.fpp36", false);

    /**
     * A negative cobSize means a floating field; a cobScale of -3 selects float, any other scale
     * double. Up to 18 digits gives a long-based value (CobolInt for scale 0), unless fpp36 forces
     * the big decimal form for scaled values.
     */
    public static CobolNum get(int cobSize, int cobScale) {
        if (cobSize < 0) {
            if (cobScale == -3)
                return new CobolFloat(0.0f);
            else
                return new CobolDouble(0.0);
        } else if (cobSize > MAX_LN_DIGITS)
            return new CobolVP31(new BigCobolDec(0L, cobScale));
        else {
            if (cobScale == 0)
                return new CobolInt(0L);
            if (fpp36)
                return new CobolVP31(new BigCobolDec(0L, cobScale));
            else
                return new CobolVP18(0L, cobScale);
        }
    }

    public static CobolNum noo(long n, int scale) {
        return new CobolVP18(n, scale);
    }

    public static CobolNum noo(BigCobolDec bcd) {
        return new CobolVP31(bcd);
    }

    public static CobolNum noo(BigDecimal bd) {
        return new CobolVP31(bd);
    }

    public static CobolNum noo(double d) {
        return new CobolDouble(d);
    }

    public static CobolNum noo(float f) {
        return new CobolFloat(f);
    }

    /**
     * Strings longer than 18 characters go to BigCobolDec and shorter ones to a long at scale 0. A
     * parse failure is swallowed, leaving the value 0, and the length test counts untrimmed
     * characters, so padding can push a short number into the big path.
     */
    public static CobolNum noo(String str) {
        CobolNum cn;
        if (str.length() > 18) {
            BigCobolDec bd = new BigCobolDec();
            try {
                BigCobolDec.parseInt(bd, str);
            } catch (NumberFormatException ne) {
            }
            cn = noo(bd);
        } else {
            long u = 0;
            try {
                u = Long.parseLong(str.trim());
            } catch (NumberFormatException e) {
            }
            cn = noo(u, 0);
        }
        return cn;
    }

    /**
     * Copies the argument into a new instance of the matching kind; an unknown type code raises
     * runtime error 3.
     */
    public static CobolNum noo(CobolNum cn) {
        switch (cn.type) {
        case LONG_TYPE:
            return noo(cn.lnUnscValue, cn.scale());
        case BIGDECIMAL_TYPE:
            return noo(cn.bigCobDecValue());
        case DOUBLE_TYPE:
            return noo(cn.doubleValue());
        case FLOAT_TYPE:
            return noo(cn.floatValue());
        default:
            throw new VelteraRuntimeException(3,
                    "Unhandled type: " + cn.type);
        }
    }

    protected CobolNum(byte type) {
        this.type = type;
    }

    /**
     * Shared sink for callers that ignore parse errors; it is written but never read, so its
     * content carries no meaning.
     */
    private static boolean dummyErr[] = { false };

    /**
     * Factory method used to create a numeric from a string.<br>
     * You should use the get/valueOf static method which takes in account
     * immediate values: example
     * <code>
     * 04       F           number 7(18) value "S-0001234567.12345".
     * </code>
     * @param str The string to be converted
     * @param decimalComma if true the decimal point is comma otherwise point
     * @return The new CobolNum class instance
     */
    public static CobolNum get(String str , boolean decimalComma) {
        return get(str , decimalComma , dummyErr);
    }

    /**
     * Same as get static method
     */
    public static CobolNum valueOf(String str , boolean decimalComma, boolean err[]) {
        return get(str , decimalComma , err);
    }

    /**
     * Factory method used to create a numeric from a string.<br>
     * You should use the get/valueOf static method which takes in account
     * immediate values: example
     * <code>
     * 04       F           number 7(18) value "S-0001234567.12345".
     * </code>
     * @param strMeth The string to be converted
     * @param decimalComma if true the decimal point is comma otherwise point
     * @param err  boolean[] used to store if a parsing error has occurred
     * @return The new CobolNum class instance
     */
    public static CobolNum get(String strMeth, boolean decimalComma, boolean[] err) {
        boolean neg = false, separ = false, digit = false, last = false,
                signReset = false;
        long val = 0;
        int scale = 0;
        // Parsing works on the trimmed text, but the exponent branch below re-parses the untrimmed
        // strMeth; Double.parseDouble ignores leading and trailing whitespace, so both agree on
        // surrounding blanks.
        char ch[] = strMeth.trim().toCharArray();
        CobolNum cn;
        int totDigits = 0;
        // Allocate max number of char from string passed plus 1 (for minus sign)
        char b[] = new char[ch.length + 1];
        int pos = 1;
        double doubleVal = 0;
        int fppType = -1;

        // Slot 0 always holds '-' and digits start at index 1, so the digit buffer can be read as
        // "-digits" from 0 for a negative value or as plain digits from 1 for a positive one, with
        // no copy.
        b[0] = '-'; // Forced in every case then skip for positive ones
        for (int i = 0; i < ch.length; i++) {
            switch (ch[i]) {
            case '+':
                // Only one sign is accepted; a sign after a digit marks a trailing sign, and after
                // it (last) no further digit or sign is allowed. Example: "12-" gives -12, "-12-"
                // sets err.
                if (!signReset && !last) {
                    signReset = true;
                    if (digit)
                        last = true;
                } else {
                    err[0] = true;
                }
                break;

            case '-':
                if (!signReset && !last) {
                    neg = true;
                    signReset = true;
                    if (digit)
                        last = true;
                } else {
                    err[0] = true;
                }
                break;

            // With a decimal point in use, a comma is an insertion character and is skipped unless
            // it comes after a trailing sign.
            case ',':
                if (decimalComma) {
                    if (!separ) {
                        separ = true;
                        b[pos++] = '.';
                    } else {
                        err[0] = true;
                    }
                } else if (last) {
                    err[0] = true;
                }
                break;
                
            case '.':
            	if (!decimalComma) {
	                if (!separ) {
	                    separ = true;
	                    b[pos++] = '.';
	                } else {
	                    err[0] = true;
	                }
                } else if (last) {
                    err[0] = true;
                }
                break;
                
            // "DB" and "CR" act as trailing negative signs; the second letter is consumed here by
            // i++. A lone 'D' or 'C' is an error.
            case 'd':
            case 'D':
                if ((i + 1) < ch.length
                        && (ch[i + 1] == 'B' || ch[i + 1] == 'b')) {
                    if (!signReset) {
                        neg = true;
                        signReset = true;
                    } else {
                        err[0] = true;
                    }
                    i++;
                    last = true;
                } else {
                    err[0] = true;
                }
                break;

            case 'c':
            case 'C':
                if ((i + 1) < ch.length
                        && (ch[i + 1] == 'R' || ch[i + 1] == 'r')) {
                    if (!signReset) {
                        neg = true;
                        signReset = true;
                    } else {
                        err[0] = true;
                    }
                    i++;
                    last = true;
                } else {
                    err[0] = true;
                }
                break;

            // An 'e' or 'E' anywhere makes the whole original string be parsed as a double, and
            // err is reset; the loop keeps going, so a later bad character can still set err
            // again.
            case 'e':
            case 'E':
            	if (decimalComma) {
            		strMeth = strMeth.replace(',', '.');
            	}
            	try {
            		doubleVal = Double.parseDouble(strMeth);
            		fppType = DOUBLE_TYPE;
            		err[0] = false;
            	} catch (NumberFormatException e) {
            		err[0] = true;
            		doubleVal = 0;
            	}
            	break;
            	
            case ' ':
                break;

            // Edit symbols such as currency, check protection and slash are skipped, unless they
            // come after a trailing sign.
            case '*':
            case '$':
            case '/':
                if (last)
                    err[0] = true;
                break;

            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                if (last)
                    err[0] = true;
                // val can overflow for more than 18 digits. That is harmless because those lengths
                // are rebuilt from the character buffer b instead.
                val = val * 10 + (ch[i] - '0');
                b[pos++] = ch[i];
                ++totDigits;
                digit = true;
                if (separ)
                    scale++;
                break;

            default:
                err[0] = true;
                break;
            }
        }
        
        // Result type depends on digit count: any exponent gives a double; more than 31 digits
        // gives a double; 19 to 31 digits gives CobolVP31; otherwise CobolVP18 with the counted
        // scale. Example: "-12.345" gives val -12345, scale 3.
        if (fppType == DOUBLE_TYPE) {
        	cn = new CobolDouble(doubleVal);
        	
        } else {
	        if (totDigits > 31) {
	            if (neg)
	                cn = new CobolDouble(Double.parseDouble(new String(b, 0, pos)));
	            else
	                cn = new CobolDouble(Double.parseDouble(new String(b, 1, --pos)));
	        } else if (totDigits > CobolNum.MAX_LN_DIGITS) {
	            if (neg)
	                cn = new CobolVP31(new BigCobolDec(new String(b, 0, pos)));
	            else
	                cn = new CobolVP31(new BigCobolDec(new String(b, 1, --pos)));
	        } else {
	            if (neg)
	                val = -val;
	            cn = new CobolVP18(val, scale);
	        }
        }
        return cn;
    }

    /**
     * Factory method used to create a numeric from a floating point string (NUMVAL-F):
     * an optional sign, the mantissa and an optional exponent, e.g. " -1.5E+3 ". Spaces are
     * ignored; the value is exact while it fits 31 digits, a double beyond. A string that
     * cannot be parsed gives 0.
     * @param str the string to be converted
     * @param decimalComma if true the decimal point is comma otherwise point
     * @return the new CobolNum
     */
    public static CobolNum getF(String str, boolean decimalComma) {
        StringBuilder sb = new StringBuilder(str.length());
        for (char c : str.toCharArray()) {
            if (c == ' ')
                continue;
            if (c == (decimalComma ? ',' : '.'))
                c = '.';
            else if (c == '.' || c == ',')
                continue;
            sb.append(c);
        }
        BigDecimal bd;
        try {
            bd = new BigDecimal(sb.toString());
        } catch (NumberFormatException e) {
            return new CobolVP18(0L, 0);
        }
        if (bd.scale() < 0)
            bd = bd.setScale(0);
        if (bd.precision() <= MAX_LN_DIGITS)
            return new CobolVP18(bd.unscaledValue().longValue(), bd.scale());
        if (bd.precision() <= MAX_BD_DIGITS)
            return new CobolVP31(bd);
        return new CobolDouble(bd.doubleValue());
    }

    /**
     * Method to be used to test the characthers in given string. Used on accept.
     * Faster than normal get (no loose exceptions)
     * @param str string to check
     * @param decimalComma if true the decimal point is comma otherwise point
     * @param mode char indicating the type of number: C = Cobol numeric (9,S)  F = Float (E,+,-) 
     * @param charDecSep char indicating the decimal separator DECIMAL-POINT
     * @return 0 if number is good, otherwise the character position
     */
    public static int test(String str, boolean decimalComma, char mode, char charDecSep) {
        boolean separ = false, digit = false, last = false, signReset = false;
        boolean sgn_after_e = false;
        // expIdx holds the index of the exponent letter, or -1 if none has been seen; the exponent
        // may have at most one sign and at most 4 digits.
        int expIdx = -1;
        int expDigits = 0;
        char ch[] = str.toCharArray();
        int strlen = ch.length; 
        int strbeg = 0, strend = strlen - 1;
        
        while (strbeg < strlen && ch[strbeg] == ' ') strbeg++;
        while (strend > strbeg && ch[strend] == ' ') strend--;
        
        // An empty or all-blank string reports a position one past its length, so the caller never
        // sees 0, which means valid.
        if (strbeg > strend) return strlen;
        
        for (int i = strbeg; i <= strend; i++) {
            switch (ch[i]) {
            case ' ':
                break;
            case '+':
            	if (expIdx >= 0) {
            		// the exponent takes a single sign before its digits
            		if (sgn_after_e || expDigits > 0) return i+1;  
            		sgn_after_e = true;
            	} else {
	                if (!signReset && !last) {
	                    signReset = true;
	                    if (digit) {
	                        last = true;
	                        // In float mode ('F') a sign may only lead the mantissa; a trailing
	                        // sign returns its 1-based position.
	                        if (mode == 'F') return i+1;
	                    }
	                } else return i+1;
            	}
                break;

            case '-':
            	if (expIdx >= 0) {
            		if (sgn_after_e || expDigits > 0) return i+1;  
            		sgn_after_e = true;
            	} else {
	                if (!signReset && !last) {
	                    signReset = true;
	                    if (digit) {
	                        last = true;
	                        if (mode == 'F') return i+1;
	                    }
	                } else return i+1;
            	}
                break;

            case ',':
            	if (expIdx < 0) {
	                if (decimalComma) {
	                    if (!separ) separ = true;
	                    else return i+1;
	                } else if (last || mode != 'C') 
	                    return i+1;
            	} else return i+1;
                break;
                
            case '.':
            	if (expIdx < 0) {
	            	if (!decimalComma) {
	    				if (!separ) separ = true;
	    	            else return i+1;
	            	} else if (last || mode != 'C') 
	                    return i+1;
            	} else return i+1;
                break;
                
            case 'd':
            case 'D':
            	// DB/CR is only valid in Cobol mode and needs a following 'B'/'R' within the
            	// trimmed range; i >= strend keeps ch[i+1] inside the array.
            	if (mode != 'C' || i >= strend || (ch[i+1] != 'B' && ch[i+1] != 'b'))
            		return i+1;
        		if (signReset) return i+1;
                signReset = true;
	            i++;
	            last = true;
                break;

            case 'c':
            case 'C':
            	if (mode != 'C' || i >= strend || (ch[i+1] != 'R' && ch[i+1] != 'r'))
            		return i+1;
        		if (signReset) return i+1;
                signReset = true;
	            i++;
	            last = true;
                break;

            case 'e':
            case 'E':
            	// Only one exponent letter is allowed, and only in float mode.
            	if (mode != 'F' || expIdx >= 0) return i+1;
            	expIdx = i;
            	break;
            	
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                // at most 4 exponent digits, and only after the exponent sign
                if (last || expDigits >= 4 || (expIdx >= 0 && !sgn_after_e)) return i+1;
                // a digit may not follow spaces that come after another digit
            	int j = i - 1, skp = 0;
            	for (; j >= strbeg; j--) { 
            		switch(ch[j]) {
            		case ' ':
            			skp++;
            			break;
            		case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                    	if (skp > 0) 
                    		return i+1;
                    	break;
                    default:
                    	break;
            		}
            	}
                digit = true;
                if (expIdx >= 0) expDigits++;
                break;

            default:
            	// Any other character is accepted only if it is the DECIMAL-POINT character passed
            	// by the caller, in Cobol mode, and before a trailing sign.
            	if (!last && mode == 'C' && ch[i] == charDecSep) 
            		break;
            	else 
            		return i+1;
            }
        }
        // An exponent letter with no digits after it is reported at the letter's 1-based position,
        // for example "1E" returns 2.
        if (expIdx >= 0 && expDigits == 0) return expIdx+1;
        return 0;
    }

    /**
     * Same test with the currency sign given as a string (NUMVAL-C), or null: each occurrence of
     * the currency string counts as spaces. Mode 'N' (NUMVAL) is the Cobol mode without
     * insertion commas.
     * @return 0 if number is good, otherwise the character position
     */
    public static int test(String str, boolean decimalComma, char mode, String currency) {
        if (currency != null && currency.length() > 0) {
            StringBuilder sb = new StringBuilder(str);
            for (int p = str.indexOf(currency); p >= 0; p = str.indexOf(currency, p + currency.length())) {
                for (int k = 0; k < currency.length(); k++)
                    sb.setCharAt(p + k, ' ');
            }
            str = sb.toString();
        }
        if (mode != 'N')
            return test(str, decimalComma, mode, ' ');
        int res = test(str, decimalComma, 'C', ' ');
        int p = str.indexOf(decimalComma ? '.' : ',');
        if (p >= 0 && (res == 0 || p + 1 < res))
            return p + 1;
        return res;
    }

    /**
     * Factory method used to create a numeric from a string where the scale is known.<br>
     * You should use the get/valueOf static method which takes in account
     * immediate values: example
     * <code>
     * 04       F           number 7(18) value "S-0001234567.12345".
     * </code>
     * @param strMeth the string to be converted
     * @param actualScale  the scale to be applied to the numeric
     * @return the new CobolNum
     */
    public static CobolNum get(String strMeth, int actualScale) {
        // Same parsing as get(String, boolean[]) but without separator or error handling: any '.'
        // or ',' is ignored, and the caller's actualScale is applied to the digit string. Example:
        // "123.45" with scale 2 gives 12345 at scale 2, which is 123.45.
        boolean neg = false, digit = false, last = false, signReset = false;
        long val = 0;
        char ch[] = strMeth.trim().toCharArray();
        CobolNum cn;
        int totDigits = 0;
        // Allocate max number of char from string passed plus 1 (for minus sign)
        char b[] = new char[ch.length + 1];
        int pos = 1;

        b[0] = '-';
        for (int i = 0; i < ch.length; i++) {
            switch (ch[i]) {
            case '+':
                if (!signReset && !last) {
                    signReset = true;
                    if (digit)
                        last = true;
                }
                break;

            case '-':
                if (!signReset && !last) {
                    neg = true;
                    signReset = true;
                    if (digit)
                        last = true;
                }
                break;

            case 'd':
            case 'D':
                if ((i + 1) < ch.length
                        && (ch[i + 1] == 'B' || ch[i + 1] == 'b')) {
                    if (!signReset) {
                        neg = true;
                        signReset = true;
                    }
                    i++;
                    last = true;
                }
                break;

            case 'c':
            case 'C':
                if ((i + 1) < ch.length
                        && (ch[i + 1] == 'R' || ch[i + 1] == 'r')) {
                    if (!signReset) {
                        neg = true;
                        signReset = true;
                    }
                    i++;
                    last = true;
                }
                break;

            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                val = val * 10 + (ch[i] - '0');
                b[pos++] = ch[i];
                ++totDigits;
                digit = true;
                break;
            }
        }
        // More than 18 digits cannot fit a CobolVP18, so the digits are rebuilt from b as a big
        // integer, with the sign included from b[0] only when negative.
        if (totDigits > CobolNum.MAX_LN_DIGITS) {
            if (neg)
                cn = new CobolVP31(new BigCobolDec(new BigCobolInt(new String(
                        b, 0, pos)), actualScale));
            else
                cn = new CobolVP31(new BigCobolDec(new BigCobolInt(new String(
                        b, 1, --pos)), actualScale));
        } else {
            if (neg)
                val = -val;
            cn = new CobolVP18(val, actualScale);
        }
        return cn;
    }
    /**
     * Constant vector of byte ranges
     */
    public static final long[][] factBytes = { {0, 0, -1, 0}, // 0 bytes; columns: unsigned max, signed max, signed min, signed max+1
            {255, 127, 0xffffff80, 128}, // 1 byte
            {65535, 32767, 0xffff8000, 32768}, // 2 short -
            {16777215, 8388607, 0xff800000, 8388608}, // 3 -
            {4294967295L, 2147483647L, 0x80000000, 2147483648L}, // 4 int -
            {1099511627775L, 549755813887L, -0x8000000000L, 549755813888L}, // 5 -
            {281474976710655L, 140737488355327L, -0x800000000000L,
             140737488355328L}, // 6 -
            {72057594037927935L, 36028797018963967L, -0x80000000000000L,
             36028797018963968L}, // 7 -
            {-1, Long.MAX_VALUE, Long.MIN_VALUE, Long.MIN_VALUE}, // 8 long
    };

    /**
     * Row index is the byte width up to 16; columns are unsigned max and signed max as
     * BigCobolInt, used for binary fields too wide for a long.
     */
    public static final BigCobolInt[][] factBytesBigInt = {
    	{new BigCobolInt("0"), new BigCobolInt("0")}, // 0 bytes; columns: unsigned max, signed max
    	{new BigCobolInt("255"), new BigCobolInt("127")}, // 1 byte
    	{new BigCobolInt("65535"), new BigCobolInt("32767")}, // 2 short -
    	{new BigCobolInt("16777215"), new BigCobolInt("8388607")}, // 3 -
    	{new BigCobolInt("4294967295"), new BigCobolInt("2147483647")}, // 4 int -
    	{new BigCobolInt("1099511627775"), new BigCobolInt("549755813887")}, // 5 -
    	{new BigCobolInt("281474976710655"), new BigCobolInt("140737488355327")}, // 6 -
    	{new BigCobolInt("72057594037927935"), new BigCobolInt("36028797018963967")}, // 7
    	{new BigCobolInt("18446744073709551615"), new BigCobolInt("9223372036854775807")}, // 8
    	{new BigCobolInt("4722366482869645213695"), new BigCobolInt("2361183241434822606847")},  // 9
       	{new BigCobolInt("1208925819614629174706175"), new BigCobolInt("604462909807314587353087")},  // 10
    	{new BigCobolInt("309485009821345068724781055"), new BigCobolInt("154742504910672534362390527")},  // 11
    	{new BigCobolInt("79228162514264337593543950335"), new BigCobolInt("39614081257132168796771975167")}   ,// 12
    	{new BigCobolInt("20282409603651670423947251286015"), new BigCobolInt("10141204801825835211973625643007")},  // 13
    	{new BigCobolInt("5192296858534827628530496329220095"), new BigCobolInt("2596148429267413814265248164610047")},  // 14
    	{new BigCobolInt("664613997892457936451903530140172287"), new BigCobolInt("664613997892457936451903530140172287")},  // 15
    	{new BigCobolInt("664613997892457936451903530140172287"), new BigCobolInt("664613997892457936451903530140172287")},  // 16 
    };

    /**
     * Constant vector of a long	  
     * Used for scaling numbers 
     */
    public static final long fact[] = { 1, 10, 100, 1000, 10000, 100000,
            1000000, 10000000, 100000000, 1000000000, 10000000000L,
            100000000000L, 1000000000000L, 10000000000000L, 100000000000000L,
            1000000000000000L, 10000000000000000L, 100000000000000000L,
            1000000000000000000L };
    /**
     * Constant vector of a long
     * Used for different digits in longs 
     */
    public static final long factMax[] = { 0, 9, 99, 999, 9999, 99999, 999999,
            9999999, 99999999, 999999999, 9999999999L, 99999999999L,
            999999999999L, 9999999999999L, 99999999999999L, 999999999999999L,
            9999999999999999L, 99999999999999999L, 999999999999999999L };
    /**
     * Constant vector of a long
     * Used for different digits in longs 
     */
    public static final long factMin[] = { 0, -9, -99, -999, -9999, -99999,
            -999999, -9999999, -99999999, -999999999, -9999999999L,
            -99999999999L, -999999999999L, -9999999999999L, -99999999999999L,
            -999999999999999L, -9999999999999999L, -99999999999999999L,
            -999999999999999999L };

    /**
     * Constant vector of a double  
     * Used for scaling numbers 
     */
    public static final double factDouble[] = { 1.0, 10.0, 100.0, 1000.0,
            10000.0, 100000.0, 1000000.0, 10000000.0, 100000000.0,
            1000000000.0, 1e10, 1e11, 1e12, 1e13, 1e14, 1e15, 1e16, 1e17, 1e18,
            1e19, 1e20, 1e21, 1e22, 1e23, 1e24, 1e25, 1e26, 1e27, 1e28, 1e29,
            1e30, 1e31, 1e32 };
    /**
     * Contains number of integer digits that fit in a binary of the given bytes
     * maxDigits[bytes][type]
     * type: 0 is for signed
     *         1 is for unsigned
     */
    public static final int[][] maxDigits = { {0, 0}, // signed unsigned
            {3, 3}, {5, 5}, {7, 8}, {10, 10}, {12, 13}, {15, 15}, {17, 17},
            {18, 18}, {22, 22}, {24, 25}, {27, 27}, {29, 29}, {31, 31}, };
    
    /**
     * Bounds for an overflow-free multiply by 10: any |r| within these may be safely scaled by 10
     * in divideLn.
     */
    private static final long max = Long.MAX_VALUE / 10;
    private static final long min = Long.MIN_VALUE / 10;
    /**
     * Largest 18-digit values; quotient digits stop before crossing them so the result stays a
     * valid CobolVP18.
     */
    private static final long max18 = CobolNum.factMax[18];
    private static final long min18 = CobolNum.factMin[18];

    /**
     * The type of this CobolNum
     */
    protected final byte type;

    /**
     * The unscaled long value of this CobolNum
     */
    public long lnUnscValue;

    /**
     * Sets this numeric from an unscaled long value and its scale.
     * @param unscaledVal the unscaled value
     * @param scale the scale of the value
     * @return this CobolNum
     */
    public CobolNum set(long unscaledVal, int scale) {
        return set(unscaledVal, scale, false);
    }

    public abstract CobolNum set(long unscaledVal, int scale, boolean rounded);

    /**
     * Sets the scaling of a numeric from a BigCobolDec value.
     * Extra digits may be removed.
     * @param bigint the value to set
     * @return this CobolNum
     */
    public abstract CobolNum set(BigCobolDec bigint);

    /**
     * Sets the scaling of a numeric from a float value.
     * Extra digits may be removed.
     * @param floatVal the float to set
     * @return this CobolNum
     */
    public abstract CobolNum set(float floatVal);

    /**
     * Sets the scaling of a numeric from a double value.
     * Extra digits may be removed.
     * @param doubleVal the double to set
     * @return this CobolNum
     */
    public abstract CobolNum set(double doubleVal);

    /**
     * Sets the scale of this CobolNum with the given CobolNum argument.<br>
     * It allows also to set the rounding and overflow attributes for this numeric: 
     * the result will be rounded if the argument rounded attribute is true<br>
     * In case of overflow an overflow error is given   
     * @param value the CobolNum used to set
     * @return this CobolNum
     */
    public abstract CobolNum set(CobolNum value, boolean rounded, boolean overflow);

    /**
     * Returns the type of this CobolNum 
     * @return the type of this CobolNum
     */
    public int getType() {
        return type;
    }

    /**
     * Add the argument CobolNum to this CobolNum
     * @param value  the CobolNum to be added into this one
     * @return the resulting CobolNum 
     */
    public abstract CobolNum add(CobolNum value);

    /**
     * Adds the argument to this CobolNum
     * @param value The short value to be added to this CobolNum
     */
    public abstract void addToMe(short value);
    
    /**
     * Subtracts the argument to this CobolNum
     * @param value The short value to be subtracted from this CobolNum
     */
    public abstract void subFromMe(short value);
    
    /**
     * Multiplies to this CobolNum with argument
     * @param value The value to be with this CobolNum
     */
    public abstract void multiplyByMe(short value);
    
    /**
     * Divides this CobolNum by the argument
     * @param checkDivide flag that checks if divisor is good
     * @param value The value to be divide this CobolNum
     */
    public abstract void divideIntoMe(boolean checkDivide, short value);

    public void divideIntoMe(short value) {
    	divideIntoMe(false, value);
    }
    
    /**
     * Adds the argument to this CobolNum
     * @param value The int value to be added to this CobolNum
     */
    public abstract void addToMe(int value);

    /**
     * Subtracts the argument to this CobolNum
     * @param value The int value to be subtracted from this CobolNum
     */
    public abstract void subFromMe(int value);
    
    /**
     * Multiplies to this CobolNum with argument
     * @param value The value to be with this CobolNum
     */
    public abstract void multiplyByMe(int value);
    
    /**
     * Divides this CobolNum by the argument
     * @param checkDivide flag that checks if divisor is good
     * @param value The value to be divide this CobolNum
     */
    public abstract void divideIntoMe(boolean checkDivide, int value);

    public void divideIntoMe(int value) {
    	divideIntoMe(false, value);
    }
    
    /**
     * Adds the argument to this CobolNum
     * @param value The long value to be added to this CobolNum
     */
    public abstract void addToMe(long value);

    /**
     * Subtracts the argument to this CobolNum
     * @param value The long value to be subtracted from this CobolNum
     */
    public abstract void subFromMe(long value);

    /**
     * Multiplies to this CobolNum with argument
     * @param value The value to be with this CobolNum
     */
    public abstract void multiplyByMe(long value);

    /**
     * Divides this CobolNum by the argument
     * @param checkDivide flag that checks if divisor is good
     * @param value The value to be divide this CobolNum
     */
    public abstract void divideIntoMe(boolean checkDivide, long value);

    public void divideIntoMe(long value) {
    	divideIntoMe(false, value);
    }
    
    /**
     * Returns a CobolNum that is the sum of this plus 1
     * @return the resulting CobolNum
     */
    public abstract CobolNum add1();

    /**
     * Subtracts from this CobolNum the argument CobolNum
     * @param value The CobolNum to be subtracted from this one
     * @return the resulting CobolNum
     */
    public abstract CobolNum subtract(CobolNum value);

    /**
     * Returns a CobolNum that is the subtraction of this minus 1
     * @return the resulting CobolNum
     */
    public abstract CobolNum subtract1();

    /**
     * Returns a CobolNum that is raised to the CobolNum argument
     * @param expo The power to be applied to this CobolNum
     * @return the resulting CobolNum
     */
    public CobolNum pow(CobolNum expo) {
        // A fractional exponent goes through Math.pow and yields a double; an integer exponent is
        // done by repeated multiply to keep decimal precision. Example: 2^-3 computes 2*2*2=8 and
        // then 1/8.
        if (expo.scale() != 0)
            return new CobolDouble(Math.pow(doubleValue(), expo.doubleValue()));
        int n = expo.intValue();
        // Any base to the power 0, including 0, gives 1.
        if (n == 0)
            return new CobolVP18(1L, 0);
        boolean negate = false;
        if (n < 0) {
            negate = true;
            n = -n;
        }
        CobolNum res = this;
        for (int i = 1; i < n; i++)
            res = res.multiply(this);
        if (negate)
            res = new CobolVP18(1L, 0).divide(res);
        return res;
    }

    /**
     * Multiples this CobolNum with the argument CobolNum
     * @param value The CobolNum to be multiplied with
     * @return the resulting CobolNum
     */
    public abstract CobolNum multiply(CobolNum value);
    
    public abstract CobolNum multiply36(CobolNum value);

    /**
     * Divides this CobolNum with the argument CobolNum
     * @param value The CobolNum to be the divisor
     * @return the resulting CobolNum
     */
    public CobolNum divide(CobolNum value) {
        return divide(false, value, -1, false);
    }

    /**
     * Divides this CobolNum by the argument with the give final scale
     * @param value The CobolNum to be the divisor
     * @param scale the final scale to be set 
     * @return the resulting CobolNum
     */
    public CobolNum divide(CobolNum value, int scale) {
        return divide(false, value, scale, false);
    }

    /**
     * Divides this CobolNum by the argument with the give final scale and flag
     * for rounding
     * @param value The CobolNum to be the divisor
     * @param scale the final scale to be set 
     * @param rounded flag to set rounding
     * @return the resulting CobolNum
     */
    public CobolNum divide(CobolNum value, int scale, boolean rounded) {
        return divide(false, value, scale, rounded);
    }

    /**
     * Divides this CobolNum by the argument with the flag
     * for checking divide by zero
     * @param checkDivide flag that checks if divisor is good
     * @param value The CobolNum to be the divisor
     * @return the resulting CobolNum
     */
    public CobolNum divide(boolean checkDivide, CobolNum value) {
        return divide(checkDivide, value, -1, false);
    }

    /**
     * Divides this CobolNum by the argument with the give final scale and flag
     * for checking divide by zero
     * @param checkDivide flag that checks if divisor is good
     * @param value The CobolNum to be the divisor
     * @param scale the final scale to be set
     * @return the resulting CobolNum
     */
    public CobolNum divide(boolean checkDivide, CobolNum value, int scale) {
        return divide(checkDivide, value, scale, false);
    }

    /**
     * Divides this CobolNum by the argument with the give final scale and flag
     * for checking divide by zero and rounding
     * @param checkDivide flag that checks if divisor is good
     * @param value The CobolNum to be the divisor
     * @param scale the final scale to be set
     * @param rounded flag to set rounding
     * @return the resulting CobolNum
     */
    public abstract CobolNum divide(boolean checkDivide, CobolNum value,
            int scale, boolean rounded);

    /**
     * Divides this CobolNum by the argument with the flag
     * for checking divide by zero
     * @param checkDivide flag that checks if divisor is good
     * @param value The CobolNum to be the divisor
     * @return the resulting CobolNum
     */
    public CobolNum divide36(boolean checkDivide, CobolNum value) {
        return divide36(checkDivide, value, -1, false);
    }

    /**
     * Divides this CobolNum by the argument with the give final scale and flag
     * for checking divide by zero
     * @param checkDivide flag that checks if divisor is good
     * @param value The CobolNum to be the divisor
     * @param scale the final scale to be set
     * @return the resulting CobolNum
     */
    public CobolNum divide36(boolean checkDivide, CobolNum value, int scale) {
    	return divide36(checkDivide, value, scale, false);
    }

    /**
     * Divides this CobolNum by the argument with the give final scale and flag
     * for checking divide by zero and rounding
     * @param checkDivide flag that checks if divisor is good
     * @param value The CobolNum to be the divisor
     * @param scale the final scale to be set
     * @param rounded flag to set rounding
     * @return the resulting CobolNum
     */
    public final CobolNum divide36(boolean checkDivide, CobolNum value, int scale, boolean rounded) {
    	// Float or double operands keep the ordinary floating division; all others are divided as
    	// BigCobolDec, so divide36 never uses the long path.
    	if (type == DOUBLE_TYPE || value.type == DOUBLE_TYPE
    			|| type == FLOAT_TYPE|| value.type == FLOAT_TYPE)
    		return divide(checkDivide, value, scale, rounded);
    	else
    		return divideBd(checkDivide, bigCobDecValue(), value.bigCobDecValue(), scale, rounded);
    }

    /**
     * Long division done digit by digit. The integer quotient is extended with fraction digits
     * while they fit in 18 digits, then adjusted by the scale difference. Example: 1 / 3 with both
     * scales 0 and resScale -1 builds 0.333333333333333333 with scale 18.
     */
    protected static CobolNum divideLn(boolean checkDivide,
            long num, int numScale, long den, int denScale, int resScale, boolean rounded) {
    	int diffScaleNum = numScale - denScale;   
    	if (den == 0) {
    		// A null from the zero handler means "divide by 1": the numerator is returned
    		// unchanged.
    		CobolNum cn = divideByZeroLn(checkDivide);
    		if (cn == null)
    			cn = new CobolVP18(num, numScale);
    		return cn;
    	}
    	long qLong = num / den;
    	long rLong = num % den;
    	long rpLong;
    	// Multiplying the remainder by 10 could overflow, so the divisor is divided by 10 instead,
    	// which gives the same next digit at lower precision.
    	if (rLong <= CobolNum.max && rLong >= CobolNum.min)
    		rpLong = rLong * 10;
    	else {
    		rpLong = rLong;
    		den /= 10;
    	}
    	int scale;
    	if (resScale == -1) {
    		// resScale -1 means as many fraction digits as fit; MAX_VALUE makes the final setScale
    		// test below never trim.
    		resScale = Integer.MAX_VALUE;
    		scale = 0;
    		if (qLong < max18 && qLong > min18) {
    			while (rpLong != 0) {
    				long next = qLong * 10 + rpLong / den;
    				if (next >= max18 || next <= min18)
    					break;
    				qLong = next;
    				rLong = rpLong % den;
    				if (rLong <= CobolNum.max && rLong >= CobolNum.min)
    					rpLong = rLong * 10;
    				else {
    					rpLong = rLong;
    					den /= 10;
    				}
    				scale++;
    			}
    		} 

    	} else {
    		// Requested fraction digits, minus what the operand scales already supply.
    		int dgtNumb = resScale - diffScaleNum;

    		scale = 0;
    		if (qLong < max18 && qLong > min18) {
    			for (; scale < dgtNumb; scale++) {
    				long next = qLong * 10 + rpLong / den;
    				if (next >= max18 || next <= min18)
    					break;
    				qLong = next;
    				rLong = rpLong % den;
    				if (rLong <= CobolNum.max && rLong >= CobolNum.min)
    					rpLong = rLong * 10;
    				else {
    					rpLong = rLong;
    					den /= 10;
    				}
    			}
    		} 
    	}

    	if (diffScaleNum != 0) {
    		if (diffScaleNum < 0) {
    			diffScaleNum = -diffScaleNum;
    			for (int i = 0; i < diffScaleNum; i++) {
    				// When the denominator has the larger scale, the quotient must be multiplied
    				// by 10 per digit of difference; if that would overflow, scale is lowered
    				// instead, keeping the value at fewer digits.
    				if (scale > resScale || qLong > max || qLong < min)
    					scale--;
    				else
    					qLong *= 10;
    			}
    		} else
    			scale += diffScaleNum;
    	}
    	
    	// Rounding looks at one more quotient digit; 5 or more in magnitude bumps the last digit
    	// away from zero, following the sign of that digit.
    	long nextDigit = rpLong / den;
    	if (rounded && (nextDigit >= 5 || nextDigit <= -5))
    		qLong += nextDigit > 0 ? 1 : -1;
    	
    	CobolNum result = new CobolVP18(qLong, scale);
    	// Trims extra fraction digits down to the requested scale without rounding.
    	if (resScale < scale)
    		result.setScale(resScale);
    	return result;
    }

    /**
     * Outcome of a zero divisor, chosen by veltera.checkdiv only when checkDivide is true: -3 or 3
     * divide by 1 (null), -2 or 2 give 0, 1 throws, and anything else gives INFINITY. The negative
     * codes also write a log line.
     */
    private static CobolNum divideByZeroBd(boolean checkDivide)
            throws DivideByZeroException {
        switch (checkDivide ? CHECKDIV_PROPERTY : 0) {
        case -3:
            Factory.log("CHECK DIVIDE: detected divide by 0 assumed divide by 1");
            return null;
        case -2:
            Factory.log("CHECK DIVIDE: detected divide by 0 assumed result is 0");
            return new CobolVP31(new BigCobolDec());
        case -1:
            Factory.log("CHECK DIVIDE: detected divide by 0 assumend undefined result");
            return INFINITY;
        case 1:
            throw new DivideByZeroException();
        case 2:
            return new CobolVP31(new BigCobolDec());
        case 3:
            return null;
        default:
            return INFINITY;
        }
    }

    private static CobolNum divideByZeroLn(boolean checkDivide)
            throws DivideByZeroException {
        switch (checkDivide ? CHECKDIV_PROPERTY : 0) {
        case -3:
            Factory.log("CHECK DIVIDE: detected divide by 0 assumed divide by 1");
            return null;
        case -2:
            Factory.log("CHECK DIVIDE: detected divide by 0 assumed result is 0");
            return new CobolVP18(0L, 0);
        case -1:
            Factory.log("CHECK DIVIDE: detected divide by 0 assumend undefined result");
            return INFINITY;
        case 1:
            throw new DivideByZeroException();
        case 2:
            return new CobolVP18(0L, 0);
        case 3:
            return null;
        default:
            return INFINITY;
        }
    }

    public abstract void divideIntoMeByZero(boolean checkDivide) throws DivideByZeroException;
    
    protected static CobolNum divideBd(boolean checkDivide,
            BigCobolDec num, BigCobolDec den, int scale, boolean rounded) {
        if (den.isZero()) {
            CobolNum cn = divideByZeroBd(checkDivide);
            if (cn == null)
                cn = new CobolVP31(num);
            return cn;
        } else {
        	// Scale -1 divides to 31 fraction digits; the last argument is 1 for rounded and 0 for
        	// truncated.
        	if (scale == -1)
        		return new CobolVP31(num.divide(den, CobolNum.MAX_BD_DIGITS , rounded ? 1 : 0 ));
        	else
        		return new CobolVP31(num.divide(den, scale, rounded ? 1 : 0));
        }
    }
    
    /**
     * Same checkdiv mapping as the big decimal handler, but "divide by 1" returns the numerator
     * directly; scale and rounded are not used for a float result.
     */
    static CobolNum divideFloat(boolean checkDivide,
            float num, float den, int scale, boolean rounded) {
        if (den == 0) {
            switch (checkDivide ? CHECKDIV_PROPERTY : 0) {
            case -3:
                Factory.log("CHECK DIVIDE: detected divide by 0 assumed divide by 1");
                return new CobolFloat(num);
            case -2:
                Factory.log("CHECK DIVIDE: detected divide by 0 assumed result is 0");
                return new CobolFloat(0.0f);
            case -1:
                Factory.log("CHECK DIVIDE: detected divide by 0 assumend undefined result");
                return INFINITY;
            case 1:
                throw new DivideByZeroException();
            case 2:
                return new CobolFloat(0.0f);
            case 3:
                return new CobolFloat(num);
            default:
                return INFINITY;
            }
        } else
            return new CobolFloat(num / den);
    }

    static CobolNum divideDouble(boolean checkDivide,
            double num, double den, int scale, boolean rounded) {
        if (den == 0) {
            switch (checkDivide ? CHECKDIV_PROPERTY : 0) {
            case -3:
                Factory.log("CHECK DIVIDE: detected divide by 0 assumed divide by 1");
                return new CobolDouble(num);
            case -2:
                Factory.log("CHECK DIVIDE: detected divide by 0 assumed result is 0");
                return new CobolDouble(0.0);
            case -1:
                Factory.log("CHECK DIVIDE: detected divide by 0 assumend undefined result");
                return INFINITY;
            case 1:
                throw new DivideByZeroException();
            case 2:
                return new CobolDouble(0.0);
            case 3:
                return new CobolDouble(num);
            default:
                return INFINITY;
            }
        } else
            return new CobolDouble(num / den);
    }

    /**
     * Return the number of digits of a double
     * @param doubleVal the value ro be examined
     * @return integer with the number of digits
     */
    public static int getNumIntDigits(double doubleVal) {
        // Counts whole-number digits by binary search over powers of 10; values below 10,
        // including fractions and 0, give 1, and anything at or above 1e31 gives 32.
        if (doubleVal < 0)
            doubleVal = -doubleVal;
        if (doubleVal < factDouble[16]) {
            if (doubleVal < factDouble[8]) {

                if (doubleVal < factDouble[4]) {

                    if (doubleVal < factDouble[2]) {

                        if (doubleVal < factDouble[1])
                            return 1;
                        else
                            return 2;
                    } else {

                        if (doubleVal < factDouble[3])
                            return 3;
                        else
                            return 4;
                    }
                } else {

                    if (doubleVal < factDouble[6]) {

                        if (doubleVal < factDouble[5])
                            return 5;
                        else
                            return 6;
                    } else {

                        if (doubleVal < factDouble[7])
                            return 7;
                        else
                            return 8;
                    }
                }
            } else {

                if (doubleVal < factDouble[12]) {

                    if (doubleVal < factDouble[10]) {

                        if (doubleVal < factDouble[9])
                            return 9;
                        else
                            return 10;
                    } else {

                        if (doubleVal < factDouble[11])
                            return 11;
                        else
                            return 12;
                    }
                } else {

                    if (doubleVal < factDouble[14]) {

                        if (doubleVal < factDouble[13])
                            return 13;
                        else
                            return 14;
                    } else {

                        if (doubleVal < factDouble[15])
                            return 15;
                        else
                            return 16;
                    }
                }
            }
        } else {

            // numero di digit superiore a 16
            if (doubleVal < factDouble[24]) {

                if (doubleVal < factDouble[20]) {

                    if (doubleVal < factDouble[18]) {

                        if (doubleVal < factDouble[17])
                            return 17;
                        else
                            return 18;
                    } else {

                        if (doubleVal < factDouble[19])
                            return 19;
                        else
                            return 20;
                    }
                } else {

                    // >=1.0E20
                    if (doubleVal < factDouble[22]) {

                        if (doubleVal < factDouble[21])
                            return 21;
                        else
                            return 22;
                    } else {

                        if (doubleVal < factDouble[23])
                            return 23;
                        else
                            return 24;
                    }
                }
            } else {

                // numero di digit superiore a 24
                if (doubleVal < factDouble[28]) {

                    if (doubleVal < factDouble[26]) {

                        if (doubleVal < factDouble[25])
                            return 25;
                        else
                            return 26;
                    } else {

                        if (doubleVal < factDouble[27])
                            return 27;
                        else
                            return 28;
                    }
                } else {

                    // numero di digit superiore a 28
                    if (doubleVal < factDouble[30]) {

                        if (doubleVal < factDouble[29])
                            return 29;
                        else
                            return 30;
                    } else {

                        if (doubleVal < factDouble[31])
                            return 31;
                        else
                            return 32;
                    }
                }
            }
        }
    }

    public static int getNumIntDigits(BigCobolDec b) {
        return b.precision();
    }

    public static int getNumDigits(long val) {
        // Long.MIN_VALUE stays negative after negation and so falls through to return 1; any other
        // value gives its decimal digit count, from 1 up to 19.
        if (val < 0)
            val = -val;
        if (val < fact[16]) {

            if (val < fact[8]) {

                if (val < fact[4]) {

                    if (val < fact[2]) {

                        if (val < fact[1])
                            return 1;
                        else
                            return 2;
                    } else {

                        if (val < fact[3])
                            return 3;
                        else
                            return 4;
                    }
                } else {

                    if (val < fact[6]) {

                        if (val < fact[5])
                            return 5;
                        else
                            return 6;
                    } else {

                        if (val < fact[7])
                            return 7;
                        else
                            return 8;
                    }
                }
            } else {

                if (val < fact[12]) {

                    if (val < fact[10]) {

                        if (val < fact[9])
                            return 9;
                        else
                            return 10;
                    } else {

                        if (val < fact[11])
                            return 11;
                        else
                            return 12;
                    }
                } else {

                    if (val < fact[14]) {

                        if (val < fact[13])
                            return 13;
                        else
                            return 14;
                    } else {

                        if (val < fact[15])
                            return 15;
                        else
                            return 16;
                    }
                }
            }
        } else {

            // numero di digit superiore a 16
            if (val < fact[17])
                return 17;
            else {

                if (val < fact[18])
                    return 18;
                else
                    return 19;
            }
        }
    }

    protected static CobolNum multiplyLn(long thisUnsc, int thisScale,
            long unscaledVal, int valueScale) {
        CobolNum result;
        // If the digit counts add up to at most 18, the product fits a long. Otherwise it is
        // formed as BigCobolInt and returned in the smallest type that holds it. Example: 9 digits
        // times 10 digits goes the big route.
        if ((getNumDigits(unscaledVal) + getNumDigits(thisUnsc) - MAX_LN_DIGITS) <= 0)
            result = new CobolVP18(thisUnsc * unscaledVal, thisScale + valueScale);
        else {
            BigCobolInt bi = new BigCobolInt(thisUnsc).multiplyInt(new BigCobolInt(
                    unscaledVal));
            if (bi.precision() > MAX_LN_DIGITS)
                result = new CobolVP31(new BigCobolDec(bi, thisScale
                        + valueScale));
            else
                result = new CobolVP18(bi.longValue(), thisScale + valueScale);
        }
        return result;
    }

    protected CobolNum multiplyBd(BigCobolDec totUnscd, BigCobolDec intUnscd) {
        return new CobolVP31(totUnscd.multiply(intUnscd));
    }

    /**
     * Computes the remainder of this CobolNum divided by the argument CobolNum.
     * @param cn The value by which this CobolNum is to be divided.
     * @return the remainder.
     */
    public CobolNum remainder(CobolNum cn) {
        return remainder(false, cn, -1);
    }

    /**
     * Computes the remainder of this CobolNum divided by the argument CobolNum.
     * @param checkDivide the boolean to test divide by 0
     * @param cn The value by which this CobolNum is to be divided.
     * @return the remainder.
     */
    public CobolNum remainder(boolean checkDivide, CobolNum cn) {
        return remainder(checkDivide, cn, -1);
    }

    /**
     * Computes the remainder of this CobolNum divided by the argument CobolNum
     * with the given scale.
     * @param cn The value by which this CobolNum is to be divided.
     * @param scale The scale of the final CobolNum
     * @return the remainder.
     */
    public CobolNum remainder(CobolNum cn, int scale) {
        return remainder(false, cn, scale);
    }

    /**
     * Computes the remainder of this CobolNum divided by the argument CobolNum
     * with the given scale.
     * @param checkDivide the boolean to test divide by 0
     * @param cn The value by which this CobolNum is to be divided.
     * @param scale The scale of the final CobolNum
     * @return the remainder.
     */
    public CobolNum remainder(boolean checkDivide, CobolNum cn, int scale) {
        // Remainder is a - (a / b) * b, using the division at the given scale; it inherits
        // divide's zero-divisor handling.
        return subtract(divide(checkDivide, cn, scale, false).multiply(cn));
    }

    public int compareTo(ICobolVar cobolVar) {
        // The argument compares against this object, so its sign is flipped to give
        // this-versus-argument order.
        return -cobolVar.compareTo(this);
    }

    public int compareTo(CobolVar cobolVar) {
        return -cobolVar.compareTo(this);
    }

    public int compareTo(NumericVar cobolVar) {
        return -cobolVar.compareTo(this);
    }

    /**
     * Compares this CobolNum with the argument CobolNum.
     * @param cn The CobolNum to be compared with this one
     * @return  -1, 0 or 1 as this CobolNum is numerically less than, equal to, or
     * greater than the argument CobolNum.
     */
    public abstract int compareTo(CobolNum cn);

    /**
     * Compares this CobolNum with a long unscaled value and its scale
     * @param unscaledVal the unscaled value to be compared with.
     * @param scale the scale of the value to be compared with.
     * @return  -1, 0 or 1 as this CobolNum is numerically less than, equal to, or
     * greater than the argument value.
     */
    public abstract int compareTo(long unscaledVal, int scale);

    /**
     * Returns the maximum of this CobolNum and cn.
     * @param cn the CobolNum to be compared with
     * @return a CobolNum whose value is the maximum of this CobolNum and val.
     * If they are equal, return this CobolNum
     */
    public CobolNum max(CobolNum cn) {
        return (compareTo(cn) < 0 ? cn : this);
    }

    /**
     * Returns the minimum of this CobolNum and cn.
     * @param cn the CobolNum to be compared with.
     * @return a CobolNum whose value is the minimum of this CobolNum and val.
     * If they are equal, return this CobolNum
     */
    public CobolNum min(CobolNum cn) {
        return (compareTo(cn) > 0 ? cn : this);
    }

    /**
     * Gets the long currently stored in this CobolNum
     * @return the long stored in this CobolNum.
     */
    public abstract long getUnscaledLong(boolean overflowCheck[]);

    /**
     * Set the bytes in memory with this CobolNum unscaled value
     * @param mem the memory destination
     * @param offset the offset in the destination memory
     * @param numbytes the number of bytes to be filled
     */
    public abstract void toBinaryByteArray(Memory mem, int offset, int numbytes);

    /**
     * Set the bytes in memory with this CobolNum unscaled value
     * @param mem the destination byte array
     * @param offset the offset in the destination array
     * @param numbytes the number of bytes to be filled
     */
    public abstract void toBinaryByteArray(byte mem[], int offset, int numbytes);

    /**
     * Gets the long unscaled value currently stored in this CobolNum
     * @return the long stored in this CobolNum.
     */
    public abstract long getUnscaledLong();

    /**
     * Set the bits comp_5 of a digit with the rules of little endian
     * @param digits the number of digits to have the size
     * @param bits the number of bits to be filled
     */
    public abstract void setSizeDigit(int digits, int bits);

    public abstract void setSizeByteUnsigned(int nbytes);

    /**
     * Sets the size of this cobolnum with the given number of bytes
     * @param nbytes size of the binary variable
     */
    public abstract void setSizeByteSigned(int nbytes);
    
    /**
     * Sets the scale of this CobolNum with the given value.<br>
     * It allows also to set the rounding and overflow attributes for this numeric: 
     * the result will be rounded if the argument rounded attribute is true<br>
     * In case of overflow an overflow error is given   
     * @param scale scale
     * @param rounded the rounded flag
     * @param enforceOv overflow flag
     */
    public abstract void setScale(int scale, boolean rounded, boolean enforceOv);

    public void setScale(int scale) {
    	setScale(scale, false, false);
    }
    
    /**
     * Used to implement the rounded clause
     * @param scale the scale
     */
    public abstract void roundUpIfNeeded(int scale);

    /**
     * Rounds half away from zero at resScale digits and keeps the same scale. Example: 1250 with
     * resScale 2 has a remainder of 50, which is at least 50, so it becomes 1300; -1249 becomes
     * -1200.
     */
    public static final long roundUpIfNeeded(long result, int resScale) {
        long rest;
        if (result < 0) {
            rest = -result % fact[resScale];
            if (rest >= fact[resScale] >> 1) {
                result += rest;
                result -= fact[resScale];
            }
        } else {
            rest = result % fact[resScale];
            if (rest >= fact[resScale] >> 1) {
                // here we add one if resScale = 0
                result -= rest;
                result += fact[resScale];
            }
        }
        return result;
    }

    /**
     * Internal method to compute scaling of unscaled value
     * @param v   unscaled value
     * @param loscale    the local scale
     * @param this_scale  the total scale of the fixed variable
     * @param roundFlag set if the value has to be rounded
     * @param checkOv set if check overflow of variable
     * @return  new value
     */
    static long computeUnscValue(long v, int loscale, int this_scale,
            boolean roundFlag, boolean checkOv) {

        // Rescales an unscaled long from loscale to this_scale. Growing the scale without overflow
        // checking first keeps only the low digits that fit in 18. Shrinking it truncates, or
        // rounds half away from zero. Example: 12345 from scale 3 to 1, rounded, gives 123, since
        // 45 is less than 50.
        if (v == 0)
            return 0;
        int resultScale = this_scale;
        if (resultScale != loscale) {
            if (resultScale > loscale) {
                if (!checkOv) {
                    v = v % fact[MAX_LN_DIGITS - resultScale + loscale];
                }
                v = v * fact[resultScale - loscale];
            } else {
                int diffScape = loscale - resultScale;
                // A drop of 19 or more digits leaves nothing, since fact has no entry that large.
                if (diffScape >= CobolNum.fact.length)
                    v = 0;
                else {
                    if (roundFlag) {
                        int add = 0;
                        if (v < 0) {
                            if ((-v) % fact[diffScape] >= fact[diffScape] >> 1)
                                add = -1;
                        } else {
                            if (v % fact[diffScape] >= fact[diffScape] >> 1)
                                add = 1;
                        }
                        v /= fact[loscale - resultScale];
                        v += add;
                    } else
                        v /= fact[loscale - resultScale];
                }
            }
        }
        return v;
    }

    /**
     * Returns the scale of this CobolNum
    * @return the scale of this CobolNum.
     */
    public abstract int scale();

    /**
     * Returns the precision of this CobolNum
    * @return the precision of this CobolNum.
     */
    public abstract int precision();

    /**
     * Returns the absolute value of this CobolNum
     * @return A CobolNum whose value is the absolute value of this CobolNum.
     */
    public CobolNum abs() {
        return (signum() >= 0 ? this : negate());
    }

    /**
     * Returns the signum function  of this CobolNum
     * @return -1, 0 or 1 as the value of this CobolNum is negative, zero or positive
     */
    public abstract int signum();

    public abstract void negateMe();
    /**
     * Returns a CobolNum whose value is -(this CobolNum).
     * @return a CobolNum whose value is -(this CobolNum)
     */
    public abstract CobolNum negate();

    /**
     * Utility method to compare unscaled values internally
     * @param thisUnscaled   unscaled value
     * @param thisScale    The scale of the representation of this CobolNUm
     * @param unclUnscaled   unscaled value to be compared
     * @param unclScale    The scale of the representation of the value to be compared
     * @return  -1, 0 or 1 as the first value is less than, equal to, or greater than the second
     */
    protected static int compareLn(long thisUnscaled, int thisScale,
            long unclUnscaled, int unclScale) {

        long diff = 0;
        int diffSc = thisScale - unclScale;
        if (diffSc == 0) {
            diff = (thisUnscaled - unclUnscaled);
        } else if (diffSc > 0) {
            // Bringing the other operand up to this scale could pass 18 digits, so the comparison
            // falls back to BigCobolDec in that case.
            if ((diffSc + getNumDigits(unclUnscaled) - MAX_LN_DIGITS) > 0) {
                return BigCobolDec.valueOf(thisUnscaled, thisScale).compareTo(BigCobolDec.valueOf(unclUnscaled, unclScale));
            }
            diff = (thisUnscaled - (fact[diffSc] * unclUnscaled));
        } else { // diffScape < 0

            diffSc = -diffSc;
            if ((diffSc + getNumDigits(thisUnscaled) - MAX_LN_DIGITS) > 0) {
                return BigCobolDec.valueOf(thisUnscaled, thisScale).compareTo(BigCobolDec.valueOf(unclUnscaled, unclScale));
            }
            diff = ((fact[diffSc] * thisUnscaled) - unclUnscaled);
        }
        // Only the sign of the difference is used; same-scale operands of opposite extreme sign
        // could still overflow this subtraction.
        if (diff > 0) return 1;
        if (diff < 0) return -1;
        return 0;
    }

    protected int compareBd(BigCobolDec thisUnsc, BigCobolDec unsc) {
        return thisUnsc.compareTo(unsc);
    }

    protected static CobolNum addLn(long thisUnsc, int thisScale,
            long unscaledVal, int valScale) {

        int resulScale = 0;
        int diffSc = thisScale - valScale;
        if (diffSc > 0) {
            // d is how many digits past 18 the value would grow when rescaled. Digits are dropped
            // from the operand with more fraction digits, so the sum stays in a long at a reduced
            // scale. Example: diffSc 3 with a 17-digit other operand gives d 2, so this value
            // loses 2 digits and the other gains 1.
            int d = diffSc + getNumDigits(unscaledVal) - MAX_LN_DIGITS;
            if (d > 0) {
                if (diffSc < d) {
                    thisUnsc /= fact[diffSc];
                    resulScale = thisScale - diffSc;
                } else {
                    thisUnsc /= fact[d];
                    unscaledVal *= fact[diffSc - d];
                    resulScale = thisScale - d;
                }
            } else {
                resulScale = thisScale;
                unscaledVal *= fact[diffSc];
            }
        } else {
            if (diffSc < 0) {
                diffSc = -diffSc;
                int d = diffSc + getNumDigits(thisUnsc) - MAX_LN_DIGITS;
                if (d > 0) {
                    if (diffSc < d) {
                        unscaledVal /= fact[diffSc];
                        resulScale = valScale - diffSc;
                    } else {
                        unscaledVal /= fact[d];
                        thisUnsc *= fact[diffSc - d];
                        resulScale = valScale - d;
                    }
                } else {
                    resulScale = valScale;
                    thisUnsc *= fact[diffSc];
                }
            } else
                resulScale = thisScale;
        }
        thisUnsc += unscaledVal;
        return new CobolVP18(thisUnsc, resulScale);
    }

    /**
     * Internal method to adjust big decimal
     * @param totUnscd the actual value
     * @param intUnscd the value to sum
     * @return  add value
     */
    protected CobolNum addBd(BigCobolDec totUnscd, BigCobolDec intUnscd) {
        return new CobolVP31(totUnscd.add(intUnscd));
    }

    /**
     * Shifts the value so and applies the shifter to it.
     * @param shifter the shifter up to now positive
     */
    public abstract void shift(int shifter);

    /**
     * Returns the string representation of this CobolNum
     * @return the formatter string for this CobolNum
     */
    @Override
    public abstract String toString();

    /**
    * Converts this CobolNum to a float.
    * @return this CobolNum converted to a single.
    */
    public abstract float floatValue();

    /**
    * Converts this CobolNum to a double.
    * @return this CobolNum converted to a double.
    */
    public abstract double doubleValue();

    /**
     * Converts this CobolNum to a short.
     * @return this CobolNum converted to a short.
     */
    public abstract int shortValue();

    /**
     * Converts this CobolNum to an int.
     * @return this CobolNum converted to an int.
     */
    public abstract int intValue();

    /**
     * Converts this CobolNum to a long.
     * @return this CobolNum converted to a long.
     */
    public abstract long longValue();

    /**
     * Converts this CobolNum to a short and flags the possible overflow of the destination field
     * @param checkOverflow the flag for checking overflow. If true an overflow occurs
     * @return this CobolNum converted to a short.
     */
    public abstract int shortValue(boolean checkOverflow);

    /**
     * Converts this CobolNum to an int and flags the possible overflow of the destination field
     * @param checkOverflow the flag for checking overflow. If true an overflow occurs
     * @return this CobolNum converted to an int.
     */
    public abstract int intValue(boolean checkOverflow);

    /**
     * Converts this CobolNum to a long and checks the possible overflow of the destination field
     * @param checkOverflow the flag for checking overflow. If true an overflow occurs
     * @return this CobolNum converted to a long.
     */
    public abstract long longValue(boolean checkOverflow);

    /**
     * Gets the integer part of this CobolNum
    * @return the integer part of this CobolNum.
     */
    public abstract CobolNum integerFunc();

    /**
     * Computes the integer part of this CobolNum
     * every digit on the right of the scale get to 0
    * @return the result of the round function.
     */
    public abstract CobolNum integerPart();

    /**
    * Converts this CobolNum to a BigDecimal.
    * @return this CobolNum converted to a BigDecimal.
     */
    public abstract BigDecimal bigDecimalValue();

    /**
    * Converts this CobolNum to a BigCobolDec.
    * @return this CobolNum converted to a BigCobolDec.
     */
    public abstract BigCobolDec bigCobDecValue();

    /**
     * Checks if this CobolNum is positive
    * @return true if this CobolNum is greather than 0.
     */
    public boolean isPositive() {
        return signum() == 1;
    }

    /**
     * Checks if this CobolNum is negative
     * @return true if this CobolNum is less than 0.
     */
    public boolean isNegative() {
        return signum() == -1;
    }

    public final void toCobolByteArray(byte ba[], int mainScale) {
        toCobolByteArray(ba, mainScale, NumericVar.encoded_digits);
    }

    /**
     * Converts this CobolNum to a encoded cobol display format
     * @param encByteArray a int byte destination array
     * @param mainScale the scaling position of the destination array
     * @param enc_digits the encoded bytes, that is 0123456789 bytes
     */
    public abstract void toCobolByteArray(byte encByteArray[], int mainScale,
            byte enc_digits[]);

    /**
     * Converts this CobolNum to a byte array representing a decimal
     * @param ba destination array
     * @return length of string
     */
    public abstract int toByteArray(byte ba[]);

    /**
     * Utility function to convert a long into a string representation
     * @param val  unscaled value
     * @param scale  the scale to be used
     * @param b the buffer to be filled
     * @return length of converted digit
     */
    public static int toByteArray(long val, int scale, byte b[]) {
        // indice di b
        int j = 0;
        // indice di aggiustamento da inserire in varibile del chiamante
        int iBegIncr = 0;

        // Writes an optional minus, a leading point with zeros when all digits are fraction
        // digits, then the digits with the point inserted. The return value counts the sign and
        // point. Example: -5 at scale 2 writes "-.05" and returns 4.
        if (val < 0) {
            iBegIncr++;
            val = -val;
            b[j++] = C_MINUS;
        }

        if (scale > 0)
            iBegIncr++;

        int j2 = getNumDigits(val);

        // Memorizzo l'indice associato al punto decimale
        int nPoint = j2 - scale;
        int nl = iBegIncr + j2;

        if (nPoint <= 0)
            nl = nl + (-nPoint);

        int i = j2;
        int pos = 1;

        if (nPoint <= 0) {
            b[j++] = C_POINT;
            for (int k = -nPoint - 1; k >= 0; k--)
                b[j++] = C_0;
        }

        // non ho scritto con BigInteger
        int numDigit;
        for (; i > 0; i--, pos++) {
            // Spezzetto l'intero secondo le potenze di 10 in ordine decrescente
            // (istanza j2) e
            // ricavo il carattere dalla tabella corrispondente all'istanza
            // ottenuta tramite la fattorizzazione per potenze di 10
            // esempio: 222=2*100+2*10+2
            numDigit = (int) (val / fact[i - 1]);
            val = (val % fact[i - 1]);
            b[j++] = NumericVar.encoded_digits[numDigit];

            if (pos == nPoint && scale > 0)
                b[j++] = C_POINT;
        }
        return nl;
    }

    public static boolean isLongOverflowByte(long l, int numBytes, boolean signed, int scale) {
        long overValue;
        // Eight bytes always checks against the signed long max, since an unsigned 8-byte max is
        // not a positive long. Widths past the table are treated as never overflowing.
        if (numBytes == 8) {
        	overValue = CobolNum.factBytes[numBytes][1];
        }
        else {
	        if (numBytes >= factBytes.length)                
	        	return false;
	        overValue = CobolNum.factBytes[numBytes][signed ? 1 : 0];
        }
        // Negative limits are one larger in magnitude, as in 2's complement: -128 fits one signed
        // byte.
        if (l < 0)
        	overValue++;
        // Positive scale drops fraction digits before comparing; a negative scale lowers the limit
        // instead.
        if (scale > 0) {
        	l = l / CobolNum.fact[scale];
        } else if (scale < 0) {
        	overValue = overValue / CobolNum.fact[-scale];
        }
        if (l < 0) 
            return (l < -overValue);
    	return (l > overValue);
    }
    
    public static boolean isLongOverflow(long unscaledValue, int intDigits, int scale) {
        int digits;
        // More than 18 total digits cannot be checked against the long tables, so it reports no
        // overflow.
        if ((digits = scale + intDigits) > 18)
            return false;
        if (unscaledValue < 0)
            return (unscaledValue < factMin[digits]);
    	return (unscaledValue > factMax[digits]);
    }

    public abstract boolean isOverflow(CobolNum intLoc, int numDigits);

    public abstract boolean isOverflowByte(CobolNum intLoc, int numBytes, boolean signed);

    /**
     * Prints each factBytesBigInt entry in hexadecimal.
     */
    public static void main(String[] main) {
    	for (int i=0; i< factBytesBigInt.length; i++) {
            System.out.println(new BigInteger(factBytesBigInt[i][0].toString()).toString(16));
            System.out.println(new BigInteger(factBytesBigInt[i][1].toString()).toString(16));
    	}
    }
}
