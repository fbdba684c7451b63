/*
 * Checks at run time which native file-system libraries and driver classes the JVM can load, and
 * stores each outcome in a numeric flag set to 1 or 0, plus PicX fields holding the caught error.
 * LIB_AVAILABILITY runs the probes in a fixed order: dyncall first, whose result decides whether
 * ctreestd and ctree are tried through Factory.call, then dci, dcic, a JDBC driver class, wbtrv32
 * and a CORBA class. OPERATING_SYSTEM should hold the platform name before the call, since it
 * picks the library file names. Every failing probe writes into the shared EXCEPTION_OBJECT, so it
 * keeps only the last error.
 */
package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Implements the runtime's IsInitial, VelteraCall and VelteraClass interfaces; all state lives in
 * instance fields that the probe method fills.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

    /**
     * Overwritten by each Factory.call made in the ctree probes.
     */
    private NumericVar RETURN_CODE;
    /**
     * Holds the most recently caught Throwable; each failing probe replaces the previous one.
     */
    private Throwable EXCEPTION_OBJECT;
    /**
     * Platform name compared against the Windows and Mac literals below; when it matches none of
     * them, the Unix .so file names are used.
     */
    private PicX OPERATING_SYSTEM;
    private NumericVar DYNCALL_AVAILABLE;
    /**
     * Fixed-width name of the native library handed to Factory.call, reused first for ctreestd and
     * then for ctree.
     */
    private PicX CTREE_LIB_FILE;
    /**
     * Each availability flag is set to 1 before its probe and reset to zero only when that probe
     * fails.
     */
    private NumericVar CTREE_AVAILABLE;
    private PicX NO_CTREE_EXCEPTION;
    private NumericVar CTREESTD_AVAILABLE;
    private PicX NO_CTREESTD_EXCEPTION;
    private NumericVar DCI_AVAILABLE;
    private PicX NO_DCI_EXCEPTION;
    private NumericVar DCIC_AVAILABLE;
    private PicX NO_DCIC_EXCEPTION;
    private NumericVar DCI_JDBC_AVAILABLE;
    private NumericVar BTRIEVE_AVAILABLE;
    private PicX NO_BTRIEVE_EXCEPTION;
    /**
     * Left as spaces when the CORBA class is found, otherwise filled with a two-part warning.
     */
    private PicX CONNECTORS_WARNING;

    final static PicX CTREESTD_LIB_UNIX_SO = Factory.getStrLiteral("libctreestd.so");
    final static NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
    final static PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
    final static PicX CTREESTD_NAME = Factory.getStrLiteral("ctreestd");
    final static PicX MAC_OS_X = Factory.getStrLiteral("Mac OS X");
    final static PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
    /**
     * A single line-feed byte that separates the two warning sentences.
     */
    final static PicX NEWLINE = Factory.getStrLiteral(new byte[] { 10 });
    final static PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
    final static PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
    final static PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
    final static PicX CTREE_DLL = Factory.getStrLiteral("ctree.dll");
    final static PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
    final static PicX MAC_OS = Factory.getStrLiteral("Mac OS");
    final static PicX CTREESTD_LIB_MAC = Factory.getStrLiteral("libctreestd.jnilib");
    final static PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
    final static PicX CTREE_LIBRARY_NAME = Factory.getStrLiteral("ctree");
    final static PicX CTREE_LIB_MAC = Factory.getStrLiteral("libctree.jnilib");
    final static PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
    final static PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
    final static PicX CTREESTD_DLL = Factory.getStrLiteral("ctreestd.dll");
    final static PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
    final static PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
    final static PicX CORBA_MISSING_WARNING = Factory.getStrLiteral("Warning: IT.gallaza.iiop.Corba was not found in the Classpah, this mean that file connectors will not work.");
    final static PicX WINDOWS_8_1 = Factory.getStrLiteral("Windows 8.");
    final static PicX CLASSPATH_CHECK_MESSAGE = Factory.getStrLiteral("Please check the Classpath and ensure that picoiiop.jar library is available before proceeding.");
    final static PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
    final static PicX CTREE_LIB_NAME = Factory.getStrLiteral("libctree.so");
    final static PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");

    // Probes the native libraries and driver classes and records which file systems are available.
    private final int LIB_AVAILABILITY() throws GotoException {
        // Starts at 1 and is cleared only if System.loadLibrary throws UnsatisfiedLinkError; the
        // error text is also written to standard error.
        DYNCALL_AVAILABLE.set(1L);
        try {
            System.loadLibrary("dyncall");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            Factory.displayUponSysErr(true, "" + e, true);
            DYNCALL_AVAILABLE.setZero();
        }

        // Compares the raw unscaled values, so this branch runs when dyncall failed to load, and
        // it then sets both ctree flags to 1 without loading anything.
        if (DYNCALL_AVAILABLE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) {
            CTREESTD_AVAILABLE.set(1L);
            CTREE_AVAILABLE.set(1L);
        } else {
            CTREESTD_AVAILABLE.set(1L);
            // The ternary yields 1 when OPERATING_SYSTEM equals any of the fourteen Windows
            // literals, so for example "Windows XP" selects ctreestd.dll.
            if (1 == (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_1) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0 ? 0 : 1)) {
                CTREESTD_DLL.moveTo(CTREE_LIB_FILE);
            } else if (1 == (OPERATING_SYSTEM.compareTo(MAC_OS) != 0 && OPERATING_SYSTEM.compareTo(MAC_OS_X) != 0 ? 0 : 1)) {
                CTREESTD_LIB_MAC.moveTo(CTREE_LIB_FILE);
            } else {
                CTREESTD_LIB_UNIX_SO.moveTo(CTREE_LIB_FILE);
            }

            try {
                // Trailing spaces are trimmed from the fixed-width name before it is passed to
                // Factory.call; on success the native is unloaded by its short name.
                RETURN_CODE.set(Factory.call(CTREE_LIB_FILE.toString().trim(), null, null));
                try {
                    RETURN_CODE.set(Factory.call("C$UNLOAD_NATIVE", null, new Object[]{CTREESTD_NAME.byVal()}));
                } catch (CallOverflowException e) {
                    // An overflow while unloading is wrapped in WrapperException rather than being
                    // recorded as a missing library.
                    throw new WrapperException(e);
                }
            } catch (CallOverflowException e) {
                // If the runtime call overflows, the probe falls back to System.loadLibrary, and
                // only a failure there clears the flag and stores the error.
                EXCEPTION_OBJECT = e;

                try {
                    System.loadLibrary("ctreestd");
                } catch (UnsatisfiedLinkError e1) {
                    EXCEPTION_OBJECT = e1;
                    NO_CTREESTD_EXCEPTION.set(e1);
                    CTREESTD_AVAILABLE.setZero();
                }
            }

            // Repeats the ctreestd sequence for ctree, with its own file names and its own error
            // field.
            CTREE_AVAILABLE.set(1L);
            if (1 == (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_1) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0 ? 0 : 1)) {
                CTREE_DLL.moveTo(CTREE_LIB_FILE);
            } else if (1 == (OPERATING_SYSTEM.compareTo(MAC_OS) != 0 && OPERATING_SYSTEM.compareTo(MAC_OS_X) != 0 ? 0 : 1)) {
                CTREE_LIB_MAC.moveTo(CTREE_LIB_FILE);
            } else {
                CTREE_LIB_NAME.moveTo(CTREE_LIB_FILE);
            }

            try {
                RETURN_CODE.set(Factory.call(CTREE_LIB_FILE.toString().trim(), null, null));
                try {
                    RETURN_CODE.set(Factory.call("C$UNLOAD_NATIVE", null, new Object[]{CTREE_LIBRARY_NAME.byVal()}));
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }
            } catch (CallOverflowException e) {
                EXCEPTION_OBJECT = e;

                try {
                    System.loadLibrary("ctree");
                } catch (UnsatisfiedLinkError e1) {
                    EXCEPTION_OBJECT = e1;
                    NO_CTREE_EXCEPTION.set(e1);
                    CTREE_AVAILABLE.setZero();
                }
            }
        }

        // The remaining probes do not depend on dyncall or on each other: each sets its flag to 1,
        // then zeroes it and keeps the error if loading fails.
        DCI_AVAILABLE.set(1L);

        try {
            System.loadLibrary("dci");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            NO_DCI_EXCEPTION.set(e);
            DCI_AVAILABLE.setZero();
        }

        DCIC_AVAILABLE.set(1L);

        try {
            System.loadLibrary("dcic");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            NO_DCIC_EXCEPTION.set(e);
            DCIC_AVAILABLE.setZero();
        }

        DCI_JDBC_AVAILABLE.set(1L);

        try {
            // Only the class lookup is attempted; a missing driver zeroes the flag but fills no
            // message field.
            Class.forName("dbmaker.sql.JdbcOdbcDriver");
        } catch (ClassNotFoundException e) {
            EXCEPTION_OBJECT = e;
            DCI_JDBC_AVAILABLE.setZero();
        }

        BTRIEVE_AVAILABLE.set(1L);

        try {
            System.loadLibrary("wbtrv32");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            NO_BTRIEVE_EXCEPTION.set(e);
            BTRIEVE_AVAILABLE.setZero();
        }

        // Cleared first so that the field ends blank when the CORBA class is found.
        CONNECTORS_WARNING.setSpace();

        try {
            Class.forName("IT.gallaza.iiop.Corba");
        } catch (ClassNotFoundException e) {
            EXCEPTION_OBJECT = e;
            // Concatenates the warning text, a newline and the classpath hint into the field, in
            // that order.
            CONNECTORS_WARNING.stringByte(new CobolVar[]{CORBA_MISSING_WARNING, NEWLINE, CLASSPATH_CHECK_MESSAGE}, new CobolVar[]{null, null, null}, new boolean[]{false, false, false}, null, false);
        }

        // Always returns 0; callers learn the results only from the flags and message fields.
        return 0;
    }
}
