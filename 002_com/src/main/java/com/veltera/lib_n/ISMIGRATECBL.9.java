/*
 * Probes which native libraries and Java classes can be loaded, recording each result as a numeric
 * flag of 1 (present) or 0 (absent) and keeping load errors in matching fields. LIB_AVAILABILITY
 * tries dyncall first. If that loads, it tests the two c-tree libraries through a runtime call by
 * a file name chosen from OPERATING_SYSTEM, falling back to System.loadLibrary. If dyncall is
 * missing, it skips those tests. It then checks the remaining libraries and classes one by one and
 * builds a warning text when a connector class is absent. All results live in instance fields, so
 * callers read the flags after the method returns.
 */
package com.veltera.lib_n;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
    /**
     * Holds the result of the latest Factory.call, which after a successful probe is the unload
     * call's result rather than the probe's.
     */
    private NumericVar    RETURN_CODE;
    /**
     * Keeps only the most recent failure; later successful probes do not clear it, so a non-null
     * value does not tell which check failed.
     */
    private Throwable     EXCEPTION_OBJECT;
    private PicX          OPERATING_SYSTEM;
    /**
     * 1 when dyncall loaded, otherwise 0; this decides whether the c-tree libraries are actually
     * tested.
     */
    private NumericVar    DYNCALL_AVAILABLE;
    /**
     * Scratch field reused by both c-tree probes for the platform-specific library file name.
     */
    private PicX          CTREE_LIB_FILE;
    private NumericVar    CTREE_AVAILABLE;
    private PicX          NO_CTREE_EXCEPTION;
    private NumericVar    CTREESTD_AVAILABLE;
    private PicX          NO_CTREESTD_EXCEPTION;
    private NumericVar    DCI_AVAILABLE;
    private PicX          NO_DCI_EXCEPTION;
    private NumericVar    DCIC_AVAILABLE;
    private PicX          NO_DCIC_EXCEPTION;
    private NumericVar    DCI_JDBC_AVAILABLE;
    private NumericVar    BTRIEVE_AVAILABLE;
    private PicX          NO_BTRIEVE_EXCEPTION;
    /**
     * Left as spaces when the connector class is found, otherwise filled with a two-sentence
     * warning.
     */
    private PicX          CONNECTORS_WARNING;

    static final PicX     LIT_LIBCTREESTD_SO       = Factory.getStrLiteral("libctreestd.so");

    static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false); 
    static final PicX LIT_WINDOWS_98 = Factory.getStrLiteral("Windows 98"); 
    static final PicX LIT_CTREESTD = Factory.getStrLiteral("ctreestd"); 
    static final PicX LIT_MAC_OS_X = Factory.getStrLiteral("Mac OS X"); 
    static final PicX LIT_WINDOWS_ME = Factory.getStrLiteral("Windows Me"); 
    /**
     * A single line-feed byte that separates the two warning sentences.
     */
    static final PicX NEWLINE = Factory.getStrLiteral(new byte[] { 10 }); 
    static final PicX WINDOWS_UPPER_NAME = Factory.getStrLiteral("WINDOWS"); 
    static final PicX WIN2000_NAME = Factory.getStrLiteral("Windows 20"); 
    static final PicX WIN10_NAME = Factory.getStrLiteral("Windows 10"); 
    static final PicX ctreeDllName = Factory.getStrLiteral("ctree.dll"); 
    static final PicX WIN11_NAME = Factory.getStrLiteral("Windows 11"); 
    static final PicX macOsName = Factory.getStrLiteral("Mac OS"); 
    static final PicX ctreeStdJnilibName = Factory.getStrLiteral("libctreestd.jnilib"); 
    static final PicX WIN_NT_NAME = Factory.getStrLiteral("Windows NT"); 
    static final PicX CTREE_KEYWORD = Factory.getStrLiteral("ctree"); 
    static final PicX ctreeJniLibMac = Factory.getStrLiteral("libctree.jnilib"); 
    static final PicX WIN_VISTA_NAME = Factory.getStrLiteral("Windows Vi"); 
    static final PicX WIN7_NAME = Factory.getStrLiteral("Windows 7"); 
    static final PicX ctreeStdDll = Factory.getStrLiteral("ctreestd.dll"); 
    static final PicX WIN8_NAME = Factory.getStrLiteral("Windows 8"); 
    static final PicX WIN_SERVER_NAME = Factory.getStrLiteral("Windows Se"); 
    static final PicX corbaMissingWarning = Factory.getStrLiteral("Warning: IT.gallaza.iiop.Corba was not found in the Classpah, this mean that file connectors will not work."); 
    static final PicX WIN81_NAME = Factory.getStrLiteral("Windows 8."); 
    static final PicX picoiiopWarning = Factory.getStrLiteral("Please check the Classpath and ensure that picoiiop.jar library is available before proceeding."); 
    static final PicX WINXP_NAME = Factory.getStrLiteral("Windows XP"); 
    static final PicX ctreeSoLib = Factory.getStrLiteral("libctree.so"); 
    static final PicX WIN95_NAME = Factory.getStrLiteral("Windows 95"); 

    /**
     * Reads OPERATING_SYSTEM and writes every flag and exception field, so those fields must be
     * assigned before it runs; it reports outcomes only through them.
     */
    private final int LIB_AVAILABILITY() throws GotoException {
	// Each probe follows the same pattern: set the flag to 1, attempt the load, and drop it to 0
	// only in the catch.
	DYNCALL_AVAILABLE.set(1L);
        try {
            System.loadLibrary("dyncall");
        }
        catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT=e;
            // Only the dyncall failure is printed to standard error; the other failures are stored
            // in fields without being shown.
            Factory.displayUponSysErr(true, "" + e, true);
            DYNCALL_AVAILABLE.setZero();
        }

	if(DYNCALL_AVAILABLE.compareTo(NUM_0)==0) {
	  // dyncall is not available: the c-tree libraries are assumed available without testing
	  CTREESTD_AVAILABLE.set(1L);
	  CTREE_AVAILABLE.set(1L);
	}
	else {
	  CTREESTD_AVAILABLE.set(1L);
	  // pick the library file name for the current operating system
	  if(1 == (OPERATING_SYSTEM.compareTo(WIN_NT_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN95_NAME)!=0 && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98)!=0 && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME)!=0 && OPERATING_SYSTEM.compareTo(WIN2000_NAME)!=0 && OPERATING_SYSTEM.compareTo(WINXP_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN7_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN8_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN81_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN10_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN11_NAME)!=0 ? 0 : 1)) {
	    ctreeStdDll.moveTo(CTREE_LIB_FILE);
	  } else if(1 == (OPERATING_SYSTEM.compareTo(macOsName)!=0 && OPERATING_SYSTEM.compareTo(LIT_MAC_OS_X)!=0 ? 0 : 1)) {
	    ctreeStdJnilibName.moveTo(CTREE_LIB_FILE);
	  } else {
	    LIT_LIBCTREESTD_SO.moveTo(CTREE_LIB_FILE);
	  }
	  try {
	    // trim strips the fixed-length field's trailing padding from the file name; only a
	    // CallOverflowException from this call counts as the library being unavailable, while an
	    // overflow from the unload is rethrown wrapped in WrapperException.
	    RETURN_CODE.set(Factory.call( CTREE_LIB_FILE.toString().trim(), null,  null  ));
            // call C$UNLOAD_NATIVE using LIT_CTREESTD 
            try {
		// unload the library when finished testing
		RETURN_CODE.set(Factory.call("C$UNLOAD_NATIVE", null, new Object[] { LIT_CTREESTD.byVal() }));
            } catch (CallOverflowException cOF) { throw new WrapperException(cOF); } 
	  }
          catch (CallOverflowException obj) {
            // The fallback loads by base name, which System.loadLibrary maps to the platform's
            // file name; the flag drops to 0 only if this second attempt also fails.
            EXCEPTION_OBJECT=obj;
	    // fall back to System.loadLibrary
	    try {
	      System.loadLibrary("ctreestd");
	    }
	    catch (UnsatisfiedLinkError e2) {
	      EXCEPTION_OBJECT=e2;
	      NO_CTREESTD_EXCEPTION.set(e2);
	      CTREESTD_AVAILABLE.setZero();
	    }
          }
       	  // The ctree flag is set here, independent of the ctreestd outcome, so each library is
       	  // judged on its own probe.
       	  CTREE_AVAILABLE.set(1L);
	  // Repeats the operating-system choice for the plain ctree file names.
	  if(1 == (OPERATING_SYSTEM.compareTo(WIN_NT_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN95_NAME)!=0 && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98)!=0 && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME)!=0 && OPERATING_SYSTEM.compareTo(WIN2000_NAME)!=0 && OPERATING_SYSTEM.compareTo(WINXP_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN7_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN8_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN81_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN10_NAME)!=0 && OPERATING_SYSTEM.compareTo(WIN11_NAME)!=0 ? 0 : 1)) {
	    ctreeDllName.moveTo(CTREE_LIB_FILE);
	  } else if(1 == (OPERATING_SYSTEM.compareTo(macOsName)!=0 && OPERATING_SYSTEM.compareTo(LIT_MAC_OS_X)!=0 ? 0 : 1)) {
	    ctreeJniLibMac.moveTo(CTREE_LIB_FILE);
	  } else {
	    ctreeSoLib.moveTo(CTREE_LIB_FILE);
	  }
	  try {
	    RETURN_CODE.set(Factory.call( CTREE_LIB_FILE.toString().trim(), null,  null  ));
            // call C$UNLOAD_NATIVE using CTREE_KEYWORD 
            try {
		// unload the library when finished testing
		RETURN_CODE.set(Factory.call("C$UNLOAD_NATIVE", null, new Object[] { CTREE_KEYWORD.byVal() }));
            } catch (CallOverflowException cOF) { throw new WrapperException(cOF); } 
	  }
          catch (CallOverflowException obj) {
            EXCEPTION_OBJECT=obj;
	    // fall back to System.loadLibrary
	    try {
	      System.loadLibrary("ctree");
	    }
	    catch (UnsatisfiedLinkError e2) {
	      EXCEPTION_OBJECT=e2;
	      NO_CTREE_EXCEPTION.set(e2);
	      CTREE_AVAILABLE.setZero();
	    }
          }
        }
        // These probes run whether or not dyncall loaded.
        DCI_AVAILABLE.set(1L);
        try {
            System.loadLibrary("dci");
        }
        catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT=e;
            NO_DCI_EXCEPTION.set(e);
            DCI_AVAILABLE.setZero();
        }
        DCIC_AVAILABLE.set(1L);
        try {
            System.loadLibrary("dcic");
        }
        catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT=e;
            NO_DCIC_EXCEPTION.set(e);
            DCIC_AVAILABLE.setZero();
        }
        // The JDBC check only tries to load the driver class; unlike the native probes, it keeps
        // no separate exception field.
        DCI_JDBC_AVAILABLE.set(1L);
        try {
            Class.forName("dbmaker.sql.JdbcOdbcDriver");
        }
        catch (ClassNotFoundException e) {
            EXCEPTION_OBJECT=e;
            DCI_JDBC_AVAILABLE.setZero();
        }
        BTRIEVE_AVAILABLE.set(1L);
        try {
            System.loadLibrary("wbtrv32");
        }
        catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT=e;
            NO_BTRIEVE_EXCEPTION.set(e);
            BTRIEVE_AVAILABLE.setZero();
        }
	// Cleared to spaces first so a stale warning from an earlier run is not left behind when the
	// class is found.
	CONNECTORS_WARNING.setSpace();
        try {
            Class.forName("IT.gallaza.iiop.Corba");
        }
        catch (ClassNotFoundException e) {
	  EXCEPTION_OBJECT=e;
	  // Joins the first sentence, the line feed and the second sentence into CONNECTORS_WARNING.
	  CONNECTORS_WARNING.stringByte(new CobolVar[] { corbaMissingWarning,NEWLINE,picoiiopWarning }, new CobolVar[] { null,null,null }, new boolean[] { false,false,false } ,null, false);
        }

        // Always returns 0, whatever the probes found.
        return 0;
    }
} // end class ISMIGRATECBL
