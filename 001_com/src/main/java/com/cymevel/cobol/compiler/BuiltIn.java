/*
 * Describes each kind of data item the compiler handles as an enum constant. Each constant bundles
 * a name, a usage, a category, a truncation rule, a converter class for stores, a converter class
 * for loads and an optional static cast lambda. The lambda writes a decimal value into a memory
 * buffer by calling the static store method of the entry's store class, reordering its five
 * arguments to suit that converter. Every constructor chains into the seven-argument one, which
 * fills the final fields the getters return. Static helpers map byte sizes to digit counts and
 * back through lookup tables clamped at their ends, and main prints sizes and digit counts
 * computed from a bits-per-digit formula.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.converters.CHA;
import com.cymevel.cobol.converters.CHE;
import com.cymevel.cobol.converters.CMP2SACU;
import com.cymevel.cobol.converters.CMP2SDEC;
import com.cymevel.cobol.converters.CMP2UDEC;
import com.cymevel.cobol.converters.CMP3S;
import com.cymevel.cobol.converters.CMP3SACU;
import com.cymevel.cobol.converters.CMP3SNCR;
import com.cymevel.cobol.converters.CMP3U;
import com.cymevel.cobol.converters.CMP3UVAX;
import com.cymevel.cobol.converters.CMP5S;
import com.cymevel.cobol.converters.CMP5U;
import com.cymevel.cobol.converters.CMP6;
import com.cymevel.cobol.converters.CMPXS;
import com.cymevel.cobol.converters.CMPXU;
import com.cymevel.cobol.converters.EDTNA;
import com.cymevel.cobol.converters.EDTNE;
import com.cymevel.cobol.converters.LA;
import com.cymevel.cobol.converters.LACU;
import com.cymevel.cobol.converters.LAE;
import com.cymevel.cobol.converters.LE;
import com.cymevel.cobol.converters.LEA;
import com.cymevel.cobol.converters.LMBP;
import com.cymevel.cobol.converters.LREA;
import com.cymevel.cobol.converters.LSA;
import com.cymevel.cobol.converters.LSE;
import com.cymevel.cobol.converters.TA;
import com.cymevel.cobol.converters.TACU;
import com.cymevel.cobol.converters.TAE;
import com.cymevel.cobol.converters.TE;
import com.cymevel.cobol.converters.TEA;
import com.cymevel.cobol.converters.TMBP;
import com.cymevel.cobol.converters.TREA;
import com.cymevel.cobol.converters.TSA;
import com.cymevel.cobol.converters.TSE;
import com.cymevel.cobol.converters.UA;
import com.cymevel.cobol.converters.UE;

public enum BuiltIn {

    /**
     * The character converters take their arguments in a different order from the numeric ones:
     * value, size, negated scale, memory, then a literal 0 followed by size again.
     */
    ALPHA("alphabetic", DataUsage.DISPLAY, DataCategory.ALPHABETIC, TruncConvention.YES,
          CHA.class, (decimal, memory, position, size, magnitude) ->
            CHA.store(decimal, size, -magnitude.getScale(), memory, 0, size)
    ),

    /**
     * Same shape as ALPHA but goes through CHE; the six-argument constructor that takes a lambda
     * makes the load class equal to the store class.
     */
    ALPHA_EBCDIC("alphabetic", DataUsage.DISPLAY, DataCategory.ALPHABETIC, TruncConvention.YES,
                 CHE.class, (decimal, memory, position, size, magnitude) ->
            CHE.store(decimal, size, -magnitude.getScale(), memory, 0, size)
    ),

    /**
     * Differs from ALPHA only in its name and category; both use CHA for storing, loading and
     * casting.
     */
    ALPHA_NUM("alphanumeric", DataUsage.DISPLAY, DataCategory.ALPHANUMERIC, TruncConvention.YES,
              CHA.class, (decimal, memory, position, size, magnitude) ->
            CHA.store(decimal, size, -magnitude.getScale(), memory, 0, size)
    ),

    ALPHA_NUM_EBCDIC("alphanumeric", DataUsage.DISPLAY, DataCategory.ALPHANUMERIC, TruncConvention.YES, CHE.class,
                     (decimal, memory, position, size, magnitude) ->
            CHE.store(decimal, size, -magnitude.getScale(), memory, 0, size)
    ),

    /**
     * National items have no static cast function.
     */
    NATIONAL("national", DataUsage.DISPLAY, DataCategory.NATIONAL, TruncConvention.YES,
             CHA.class),

    /**
     * Numeric display converters take memory, position, size and the negated scale, in that order;
     * a magnitude with scale -2, for instance, reaches UA.store as 2.
     */
    UNSIGNED("numeric-unsigned", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, UA.class,
             (decimal, memory, position, size, magnitude) ->
            UA.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * A second Class before the lambda selects the seven-argument constructor, so values are
     * stored and cast with UE but loaded with UA.
     */
    UNSIGNED_EBCDIC("numeric-unsigned", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, UE.class,
                    UA.class, (decimal, memory, position, size, magnitude) ->
            UE.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Leading sign, no separation.
     */
    LEADING("leading-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, LA.class,
            (decimal, memory, position, size, magnitude) ->
            LA.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Stores and casts with LE but loads with LA, the same split as UNSIGNED_EBCDIC.
     */
    LEADING_EBCDIC("leading-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, LE.class, LA.class,
                   (decimal, memory, position, size, magnitude) ->
            LE.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Single-class form: LAE serves for storing, loading and casting.
     */
    LEADING_SIGN_EBCDIC("leading-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, LAE.class,
                        (decimal, memory, position, size, magnitude) ->
            LAE.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Stores and casts with LACU but loads with LAE, the class LEADING_SIGN_EBCDIC uses for every
     * role.
     */
    LEADING_ACU("leading-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, LACU.class, LAE.class,
                (decimal, memory, position, size, magnitude) ->
            LACU.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Stores and casts with LEA, loads with LA.
     */
    LEADING_EBCDIC_SIGN_ASCII("leading-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, LEA.class,
                              LA.class, (decimal, memory, position, size, magnitude) ->
            LEA.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * LMBP handles storing, loading and casting alike.
     */
    LEADING_MBP("leading-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, LMBP.class,
                (decimal, memory, position, size, magnitude) ->
            LMBP.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Stores with LREA and loads with LA, which makes LA the load class of four leading-signed
     * entries: LEADING, LEADING_EBCDIC, LEADING_EBCDIC_SIGN_ASCII and this one.
     */
    LEADING_REA("leading-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, LREA.class,
                LA.class, (decimal, memory, position, size, magnitude) ->
            LREA.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Leading sign, separated.
     */
    LEADING_SEP("leading-separated", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, LSA.class,
                (decimal, memory, position, size, magnitude) ->
            LSA.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Stores and casts with LSE, loads with LSA.
     */
    LEADING_SEP_EBCDIC("leading-separated", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, LSE.class,
                       LSA.class, (decimal, memory, position, size, magnitude) ->
            LSE.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Trailing sign, no separation.
     */
    TRAILING("trailing-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, TA.class,
             (decimal, memory, position, size, magnitude) ->
            TA.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Trailing entries mirror the leading ones: TE stores and casts, TA loads.
     */
    TRAILING_EBCDIC("trailing-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, TE.class,
                    TA.class, (decimal, memory, position, size, magnitude) ->
            TE.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * TAE serves for all three roles.
     */
    TRAILING_SIGN_EBCDIC("trailing-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, TAE.class,
                         (decimal, memory, position, size, magnitude) ->
            TAE.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Stores and casts with TACU but loads with TAE.
     */
    TRAILING_ACU("trailing-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, TACU.class,
                 TAE.class, (decimal, memory, position, size, magnitude) ->
            TACU.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Stores and casts with TEA, loads with TA.
     */
    TRAILING_EBCDIC_SIGN_ASCII("trailing-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES,
                               TEA.class, TA.class,
                               (decimal, memory, position, size, magnitude) ->
            TEA.store(decimal, memory, position, size, -magnitude.getScale())),

    TRAILING_MBP("trailing-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, TMBP.class,
                 (decimal, memory, position, size, magnitude) ->
            TMBP.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Stores with TREA and loads with TA, which makes TA the load class of four trailing-signed
     * entries: TRAILING, TRAILING_EBCDIC, TRAILING_EBCDIC_SIGN_ASCII and this one.
     */
    TRAILING_REA("trailing-signed", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, TREA.class,
                 TA.class, (decimal, memory, position, size, magnitude) ->
            TREA.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    TRAILING_SEP("trailing-separated", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, TSA.class,
                 (decimal, memory, position, size, magnitude) ->
            TSA.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * Stores and casts with TSE, loads with TSA.
     */
    TRAILING_SEP_EBCDIC("trailing-separated", DataUsage.DISPLAY, DataCategory.NUMERIC, TruncConvention.YES, TSE.class,
                        TSA.class, (decimal, memory, position, size, magnitude) ->
            TSE.store(decimal, memory, position, size, -magnitude.getScale())
    ),

    /**
     * COMP-2 variants store by digits and scale rather than by byte size.
     */
    COMP_2_SIGNED_DECIMAL("comp-2", DataUsage.COMP_2, DataCategory.NUMERIC, TruncConvention.YES, CMP2SDEC.class,
                          (decimal, memory, position, size, magnitude) ->
            CMP2SDEC.store(decimal, memory, position, magnitude.getDigits(), -magnitude.getScale())
    ),

    COMP_2_SIGNED_DECIMAL_ACU("comp-2", DataUsage.COMP_2, DataCategory.NUMERIC, TruncConvention.YES, CMP2SACU.class,
                              (decimal, memory, position, size, magnitude) ->
            CMP2SACU.store(decimal, memory, position, magnitude.getDigits(), -magnitude.getScale())
    ),

    COMP_2_UNSIGNED_DECIMAL("comp-2", DataUsage.COMP_2, DataCategory.NUMERIC, TruncConvention.YES, CMP2UDEC.class,
                            (decimal, memory, position, size, magnitude) ->
            CMP2UDEC.store(decimal, memory, position, magnitude.getDigits(), -magnitude.getScale())
    ),

    /**
     * COMP-3 variants store by digits and scale rather than by byte size.
     */
    COMP_3_SIGNED("comp-3", DataUsage.COMP_3, DataCategory.NUMERIC, TruncConvention.YES, CMP3S.class,
                  (decimal, memory, position, size, magnitude) ->
            CMP3S.store(decimal, memory, position, magnitude.getDigits(), -magnitude.getScale())
    ),

    /**
     * Each COMP-3 entry uses one class for storing, loading and casting.
     */
    COMP_3_SIGNED_NCR("comp-3", DataUsage.COMP_3, DataCategory.NUMERIC, TruncConvention.YES, CMP3SNCR.class,
                      (decimal, memory, position, size, magnitude) ->
            CMP3SNCR.store(decimal, memory, position, magnitude.getDigits(), -magnitude.getScale())
    ),

    COMP_3_SIGNED_ACU("comp-3", DataUsage.COMP_3, DataCategory.NUMERIC, TruncConvention.YES, CMP3SACU.class,
                      (decimal, memory, position, size, magnitude) ->
            CMP3SACU.store(decimal, memory, position, magnitude.getDigits(), -magnitude.getScale())
    ),

    COMP_3_UNSIGNED("comp-3", DataUsage.COMP_3, DataCategory.NUMERIC, TruncConvention.YES, CMP3U.class,
                    (decimal, memory, position, size, magnitude) ->
            CMP3U.store(decimal, memory, position, magnitude.getDigits(), -magnitude.getScale())
    ),

    COMP_3_UNSIGNED_VAX("comp-3", DataUsage.COMP_3, DataCategory.NUMERIC, TruncConvention.YES, CMP3UVAX.class,
                        (decimal, memory, position, size, magnitude) ->
            CMP3UVAX.store(decimal, memory, position, magnitude.getDigits(), -magnitude.getScale())
    ),

    /**
     * COMP-4 shares the COMP-X converters, with configurable truncation.
     */
    COMP_4_SIGNED("comp-4", DataUsage.COMP_X, DataCategory.NUMERIC, TruncConvention.CONFIGURABLE, CMPXS.class),
    /**
     * No cast lambda here: CMPXS stores and CMPXU loads, and getStaticCastFunction returns null
     * for all three COMP-4 entries.
     */
    COMP_4_UNSIGNED("comp-4", DataUsage.COMP_X, DataCategory.NUMERIC, TruncConvention.CONFIGURABLE, CMPXS.class, CMPXU.class),
    /**
     * CMPXU alone handles storing and loading.
     */
    COMP_4_UNSIGNED_SIGN_DROP("comp-4", DataUsage.COMP_X, DataCategory.NUMERIC, TruncConvention.CONFIGURABLE, CMPXU.class),

    /**
     * COMP-5 items are never truncated.
     */
    COMP_5_SIGNED("comp-5", DataUsage.COMP_5, DataCategory.NUMERIC, TruncConvention.NO, CMP5S.class,
                  (decimal, memory, position, size, magnitude) ->
            CMP5S.store(decimal, memory, position, size, 0, -magnitude.getScale())
    ),

    /**
     * COMP-5 and COMP-X converters take an extra argument, 0 in every lambda here, between size
     * and the negated scale; this entry casts and stores through CMP5S, as COMP_5_SIGNED does,
     * while loads go through CMP5U.
     */
    COMP_5_UNSIGNED("comp-5", DataUsage.COMP_5, DataCategory.NUMERIC, TruncConvention.NO, CMP5S.class,
                    CMP5U.class, (decimal, memory, position, size, magnitude) ->
            CMP5S.store(decimal, memory, position, size, 0, -magnitude.getScale())
    ),

    /**
     * CMP5U serves for store, load and cast.
     */
    COMP_5_UNSIGNED_SIGN_DROP("comp-5", DataUsage.COMP_5, DataCategory.NUMERIC, TruncConvention.NO, CMP5U.class,
                       (decimal, memory, position, size, magnitude) ->
            CMP5U.store(decimal, memory, position, size, 0, -magnitude.getScale())
    ),

    /**
     * COMP-X has truncation NO, like COMP-5, whereas the COMP-4 entries sharing its converters use
     * CONFIGURABLE.
     */
    COMP_X_SIGNED("comp-x", DataUsage.COMP_X, DataCategory.NUMERIC, TruncConvention.NO, CMPXS.class,
                  (decimal, memory, position, size, magnitude) ->
            CMPXS.store(decimal, memory, position, size, 0, -magnitude.getScale())
    ),

    /**
     * Mirrors COMP_5_UNSIGNED: casts and stores use CMPXS, loads use CMPXU.
     */
    COMP_X_UNSIGNED("comp-x", DataUsage.COMP_X, DataCategory.NUMERIC, TruncConvention.NO, CMPXS.class,
                    CMPXU.class, (decimal, memory, position, size, magnitude) ->
            CMPXS.store(decimal, memory, position, size, 0, -magnitude.getScale())
    ),

    /**
     * CMPXU serves for all three roles.
     */
    COMP_X_UNSIGNED_SIGN_DROP("comp-x", DataUsage.COMP_X, DataCategory.NUMERIC, TruncConvention.NO, CMPXU.class,
                       (decimal, memory, position, size, magnitude) ->
            CMPXU.store(decimal, memory, position, size, 0, -magnitude.getScale())
    ),

    /**
     * Like the COMP-2 and COMP-3 entries, COMP-6 hands the converter the digit count rather than
     * the byte size, so the lambda's size argument goes unused.
     */
    COMP_6("comp-6", DataUsage.COMP_6, DataCategory.NUMERIC, TruncConvention.YES, CMP6.class,
           (decimal, memory, position, size, magnitude) ->
            CMP6.store(decimal, memory, position, magnitude.getDigits(), -magnitude.getScale())
    ),

    /**
     * Numeric edited items have no static cast function.
     */
    EDT_NUM_ASCII("numeric-edited", DataUsage.DISPLAY, DataCategory.NUMERIC_EDITED, TruncConvention.YES, EDTNA.class),

    /**
     * Same as EDT_NUM_ASCII except that EDTNE is both store and load class.
     */
    EDT_NUM_EBCDIC("numeric-edited", DataUsage.DISPLAY, DataCategory.NUMERIC_EDITED, TruncConvention.YES, EDTNE.class),

    /**
     * The three-argument constructor gives literal and intermediate entries truncation YES and a
     * null store class, load class and cast, so callers of those getters must allow for null here.
     */
    BOOLEAN_LITERAL("boolean-literal", DataUsage.CONDITION_VALUE, DataCategory.BOOLEAN),

    NUMERIC_LITERAL("numeric-literal", DataUsage.DISPLAY, DataCategory.NUMERIC),

    STRING_LITERAL("string-literal", DataUsage.DISPLAY, DataCategory.ALPHANUMERIC),

    /**
     * Shares usage CONDITION_VALUE and category BOOLEAN with BOOLEAN_LITERAL and differs only in
     * name.
     */
    INTERMEDIATE_CONDITION("intermediate-condition", DataUsage.CONDITION_VALUE, DataCategory.BOOLEAN),
    /**
     * Same usage and category as NUMERIC_LITERAL, differing only in name.
     */
    INTERMEDIATE_RESULT("intermediate-result", DataUsage.DISPLAY, DataCategory.NUMERIC);

    /**
     * Largest digit count covered by the size tables.
     */
    public static final int MAX_DIGITS = 38;

    /**
     * Largest byte size covered by the digits table.
     */
    public static final int MAX_SIZE = 16;

    public static final int MAX_PROMOTABLE_DIGITS = 18;

    /**
     * Indexed by the number of bytes, gives the number of digits.
     */
    private static final int[] digitsBySize = {0, 3, 5, 8, 10, 13, 15, 17, 20, 22, 25, 27, 29, 32, 34, 37, 39};

    /**
     * Indexed by number of digits, returns the number of bytes.
     */
    private static final int[] sizeByDigits = {0, 1, 1, 2, 2, 3, 3, 3, 4, 4, 5, 5, 5, 6, 6, 7, 7, 8, 8,
                                               8, 9, 9, 10, 10, 10, 11, 11, 12, 12, 13, 13, 13, 14, 14, 15, 15,
                                               15, 16, 16};

    /**
     * Indexed by number of digits, returns the number of bytes when sizes are rounded to 2, 4, 8 or 16.
     */
    private static final int[] sizeByDigitsWordsMode =
            {0, 2, 2, 2, 2, 4, 4, 4, 4, 4, 8, 8, 8, 8, 8, 8, 8, 8, 8, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16,
             16, 16, 16, 16, 16, 16, 16, 16, 16};

    /**
     * Returns how many digits fit in the given number of bytes, clamping sizes outside the table:
     * size 4 gives 10, size 0 or below gives 0, and size 20 falls back to the entry for 16, which
     * is 39.
     */
    public static int getDigitsBySize(int size) {
        if (size < 1) {
            return digitsBySize[0];
        } else if (size > MAX_SIZE) {
            return digitsBySize[MAX_SIZE];
        } else {
            // Safe indexing because the table holds MAX_SIZE + 1 entries, indexes 0 to 16.
            return digitsBySize[size];
        }
    }

    /**
     * Uses the plain table, not the words-mode one.
     */
    public static int getSizeByDigits(int digits) {
        return getSizeByDigits(digits, false);
    }

    /**
     * Returns the bytes needed for a digit count, clamped as getDigitsBySize is: 9 digits give 4
     * bytes in both modes, while 10 digits give 5 bytes normally and 8 in words mode.
     */
    public static int getSizeByDigits(int digits, boolean wordsMode) {
        // Words mode uses sizes rounded up to 2, 4, 8 or 16 bytes.
        int[] sizes = wordsMode ? sizeByDigitsWordsMode : sizeByDigits;

        // Zero or negative digit counts give 0 bytes in either table.
        if (digits < 1) {
            return sizes[0];
        } else if (digits > MAX_DIGITS) {
            // Counts above 38 use the 38-digit entry, 16 bytes in both tables, so no digit count
            // maps to more than 16 bytes.
            return sizes[MAX_DIGITS];
        } else {
            // Both tables hold MAX_DIGITS + 1 entries, so 38 is the last valid index.
            return sizes[digits];
        }
    }

    /**
     * Compares by reference, so it matches only the very same DataUsage object this entry holds.
     */
    public boolean is(DataUsage usage) {
        return this.usage == usage;
    }

    // Constructors.

    BuiltIn(String name, DataUsage usage, DataCategory category) {
        // Leaves every converter and the cast null and fixes truncation at YES.
        this(name, usage, category, TruncConvention.YES, null, null, null);
    }

    BuiltIn(String name, DataUsage usage, DataCategory category, TruncConvention truncConvention,
            Class<?> storeConvention) {
        // Without a separate load class, the store class serves for loading too, and no cast is
        // set.
        this(name, usage, category, truncConvention, storeConvention, storeConvention, null);
    }

    BuiltIn(String name, DataUsage usage, DataCategory category, TruncConvention truncConvention,
            Class<?> storeConvention, IStaticCast staticCastFunction) {
        // Store class doubles as load class; used by entries whose store, load and cast all go
        // through one converter.
        this(name, usage, category, truncConvention, storeConvention, storeConvention, staticCastFunction);
    }

    BuiltIn(String name, DataUsage usage, DataCategory category, TruncConvention truncConvention,
            Class<?> storeConvention, Class<?> loadConvention) {
        // Separate store and load classes without a cast; COMP_4_UNSIGNED is the only entry that
        // uses it.
        this(name, usage, category, truncConvention, storeConvention, loadConvention, null);
    }

    BuiltIn(String name, DataUsage usage, DataCategory category, TruncConvention truncConvention, Class<?> storeConvention,
            Class<?> loadConvention, IStaticCast staticCastFunction) {
        // Every overload ends here, and every field is final, so an entry's description cannot
        // change after the enum is initialized.
        this.name = name;
        this.usage = usage;
        this.category = category;
        this.truncConvention = truncConvention;
        this.storeConvention = storeConvention;
        this.loadConvention = loadConvention;
        this.staticCastFunction = staticCastFunction;
    }

    /**
     * Prints the byte count for each digit count and the digit count for each byte count,
     * using 3402 / 1024 as an approximation of the bits per decimal digit.
     */
    public static void main(String[] args) {
        // Shadows the class constant of the same name and value.
        final int MAX_DIGITS = 38;

        // Declared outside the first loop because the second loop runs up to the byte count left
        // from the last digit count, which is 16 for 38 digits.
        int bytes = 0;

        System.out.print("digits to bytes: ");

        for (int digits = 1; digits <= MAX_DIGITS; ++digits) {
            // Bits are digits times 3402 shifted right by 10, plus one, then rounded up to whole
            // bytes by adding 7 and dividing by 8: 10 digits give 34020 >>> 10 = 33, and (33 + 8)
            // / 8 = 5, which matches sizeByDigits[10].
            bytes = ((digits * 3402 >>> 10) + 1 + 7) / 8;
            System.out.print(bytes + " ");
        }

        System.out.println();

        System.out.print("bytes to digits: ");

        for (int index = 1; index <= bytes; ++index) {
            // Inverts the estimate, evaluated left to right: 4 bytes give 32768 / 3402 = 9, plus 1
            // is 10, which matches digitsBySize[4].
            int digitsForBytes = index * 8 * 1024 / 3402 + 1;
            System.out.print(digitsForBytes + " ");
        }

        System.out.println();
    }

    // Getters.

    public String getName() {return name;}

    public DataUsage getUsage() {return usage;}

    public DataCategory getCategory() {return category;}

    public TruncConvention getTruncConvention() {return truncConvention;}

    public Class<?> getStoreConvention() {return storeConvention;}

    public Class<?> getLoadConvention() {return loadConvention;}

    public IStaticCast getStaticCastFunction() {return staticCastFunction;}

    // Private instance variables.

    private final String name;
    private final DataUsage usage;
    private final DataCategory category;
    private final TruncConvention truncConvention;
    /**
     * Class whose static store method the cast lambda calls wherever a lambda is present; null for
     * literal and intermediate entries.
     */
    private final Class<?> storeConvention;
    /**
     * Differs from storeConvention only for entries built with two classes.
     */
    private final Class<?> loadConvention;
    /**
     * Null for the national, numeric edited, COMP-4, literal and intermediate entries.
     */
    private final IStaticCast staticCastFunction;
} // public enum BuiltIn
