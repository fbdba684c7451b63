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
    
    private NumericVar RETURN_CODE;
    private Throwable EXCEPTION_OBJECT;
    private NumericVar DYNCALL_AVAILABLE;
    private PicX CTREE_LIB_FILE;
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
    private PicX OPERATING_SYSTEM;
    private PicX CONNECTORS_WARNING;
    static final PicX $196$ = Factory.getStrLiteral("WINDOWS");
    static final NumericVar $20$ = Factory.getNumLiteral(0L,1,0,false);
    static final PicX $552$ = Factory.getStrLiteral("Warning: IT.gallaza.iiop.Corba was not found in the Classpah, this mean that file connectors will not work.");
    static final PicX $310$ = Factory.getStrLiteral("ctree");
    static final PicX $543$ = Factory.getStrLiteral("ctree.dll");
    static final PicX $545$ = Factory.getStrLiteral("libctree.so");
    static final PicX $204$ = Factory.getStrLiteral("Mac OS");
    static final PicX $539$ = Factory.getStrLiteral("ctreestd.dll");
    static final PicX $540$ = Factory.getStrLiteral("libctreestd.jnilib");
    static final PicX $311$ = Factory.getStrLiteral("ctreestd");
    static final PicX $553$ = Factory.getStrLiteral(new byte[] { '\n' });
    static final PicX $541$ = Factory.getStrLiteral("libctreestd.so");
    static final PicX $199$ = Factory.getStrLiteral("Windows 8.");
    static final PicX $544$ = Factory.getStrLiteral("libctree.jnilib");
    static final PicX $205$ = Factory.getStrLiteral("Mac OS X");
    static final PicX $188$ = Factory.getStrLiteral("Windows 95");
    static final PicX $189$ = Factory.getStrLiteral("Windows 98");
    static final PicX $190$ = Factory.getStrLiteral("Windows Me");
    static final PicX $193$ = Factory.getStrLiteral("Windows XP");
    static final PicX $192$ = Factory.getStrLiteral("Windows 20");
    static final PicX $194$ = Factory.getStrLiteral("Windows Vi");
    static final PicX $191$ = Factory.getStrLiteral("Windows NT");
    static final PicX $554$ = Factory.getStrLiteral("Please check the Classpath and ensure that picoiiop.jar library is available before proceeding.");
    static final PicX $195$ = Factory.getStrLiteral("Windows 7");
    static final PicX $197$ = Factory.getStrLiteral("Windows Se");
    static final PicX $198$ = Factory.getStrLiteral("Windows 8");
    static final PicX $200$ = Factory.getStrLiteral("Windows 10");
    static final PicX $201$ = Factory.getStrLiteral("Windows 11");
    
    // Probes which native libraries and driver classes can be loaded and records the results.
    private final int LIB_AVAILABILITY() throws GotoException
        {
        // Each flag starts at 1 and is zeroed only by a failed load, so a flag never stays at 0
        // after a success.
        this.DYNCALL_AVAILABLE.set(1L);
        try
            {
        System.loadLibrary("dyncall");
            }
        catch (UnsatisfiedLinkError z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        // Only the dyncall failure is printed to stderr; later probes just record theirs.
        Factory.displayUponSysErr(true, this.EXCEPTION_OBJECT + "", true);
        this.DYNCALL_AVAILABLE.setZero();
            }
        // When dyncall failed to load, both c-tree flags are set to 1 here without any probe; the
        // probing branch below runs only when dyncall loaded.
        if (this.DYNCALL_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue)
            {
        this.CTREESTD_AVAILABLE.set(1L);
        this.CTREE_AVAILABLE.set(1L);
            }
        else
            {
        this.CTREESTD_AVAILABLE.set(1L);
            // Any value not in the Windows or Mac lists gets the .so name, so unknown systems are
            // treated as Unix-like.
            if (this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$191$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$188$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$189$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$190$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$192$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$193$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$194$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$196$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$195$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$197$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$198$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$199$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$200$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$201$) == 0)
            {
        ISMIGRATECBL.$539$.moveTo(this.CTREE_LIB_FILE);
            }
        else if (this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$204$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$205$) == 0)
            {
        ISMIGRATECBL.$540$.moveTo(this.CTREE_LIB_FILE);
            }
            else
            {
        ISMIGRATECBL.$541$.moveTo(this.CTREE_LIB_FILE);
            }
            try
                {
        // A successful call only proves the library can be loaded; it is unloaded again straight
        // away, so the probe leaves nothing resident.
        this.RETURN_CODE.set(Factory.call(this.CTREE_LIB_FILE.toString().trim(),null,null));
                try
                    {
        // The unload names the library by its base name, not by the platform file name held in
        // CTREE_LIB_FILE.
        this.RETURN_CODE.set(Factory.call("C$UNLOAD_NATIVE",null,new Object[] { ISMIGRATECBL.$311$.byVal() }));
                    }
                catch (CallOverflowException z_ex)
                    {
                // An overflow from the unload is rethrown wrapped rather than reported as a
                // missing library.
                throw new WrapperException(z_ex);
                    }
                }
            catch (CallOverflowException z_ex)
                {
        // EXCEPTION_OBJECT keeps only the most recent failure; every later failing probe
        // overwrites it.
        this.EXCEPTION_OBJECT = z_ex;
                try
                    {
        // Fallback when the call fails: the JVM maps the base name to the platform file name. The
        // flag drops to zero only if this also fails.
        System.loadLibrary("ctreestd");
                    }
                catch (UnsatisfiedLinkError z_ex2)
                    {
        this.EXCEPTION_OBJECT = z_ex2;
        // The failure is also kept in the library's own field, which no later probe overwrites.
        this.NO_CTREESTD_EXCEPTION.set(z_ex2);
        this.CTREESTD_AVAILABLE.setZero();
                    }
                }
        // Same probe as for ctreestd, repeated for the ctree library with its own file names.
        this.CTREE_AVAILABLE.set(1L);
            if (this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$191$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$188$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$189$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$190$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$192$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$193$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$194$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$196$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$195$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$197$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$198$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$199$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$200$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$201$) == 0)
            {
        ISMIGRATECBL.$543$.moveTo(this.CTREE_LIB_FILE);
            }
        else if (this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$204$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$205$) == 0)
            {
        ISMIGRATECBL.$544$.moveTo(this.CTREE_LIB_FILE);
            }
            else
            {
        ISMIGRATECBL.$545$.moveTo(this.CTREE_LIB_FILE);
            }
            try
                {
        this.RETURN_CODE.set(Factory.call(this.CTREE_LIB_FILE.toString().trim(),null,null));
                try
                    {
        // The unload again uses the base name, matching the System.loadLibrary fallback below.
        this.RETURN_CODE.set(Factory.call("C$UNLOAD_NATIVE",null,new Object[] { ISMIGRATECBL.$310$.byVal() }));
                    }
                catch (CallOverflowException z_ex)
                    {
                throw new WrapperException(z_ex);
                    }
                }
            catch (CallOverflowException z_ex)
                {
        this.EXCEPTION_OBJECT = z_ex;
                try
                    {
        System.loadLibrary("ctree");
                    }
                catch (UnsatisfiedLinkError z_ex2)
                    {
        this.EXCEPTION_OBJECT = z_ex2;
        this.NO_CTREE_EXCEPTION.set(z_ex2);
        this.CTREE_AVAILABLE.setZero();
                    }
                }
            }
        this.DCI_AVAILABLE.set(1L);
        try
            {
        System.loadLibrary("dci");
            }
        catch (UnsatisfiedLinkError z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        this.NO_DCI_EXCEPTION.set(z_ex);
        this.DCI_AVAILABLE.setZero();
            }
        this.DCIC_AVAILABLE.set(1L);
        try
            {
        System.loadLibrary("dcic");
            }
        catch (UnsatisfiedLinkError z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        this.NO_DCIC_EXCEPTION.set(z_ex);
        this.DCIC_AVAILABLE.setZero();
            }
        // The JDBC probe stores no exception text of its own; only the flag and EXCEPTION_OBJECT
        // show a failure.
        this.DCI_JDBC_AVAILABLE.set(1L);
        try
            {
        Class.forName("dbmaker.sql.JdbcOdbcDriver");
            }
        catch (ClassNotFoundException z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        this.DCI_JDBC_AVAILABLE.setZero();
            }
        this.BTRIEVE_AVAILABLE.set(1L);
        try
            {
        System.loadLibrary("wbtrv32");
            }
        catch (UnsatisfiedLinkError z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        this.NO_BTRIEVE_EXCEPTION.set(z_ex);
        this.BTRIEVE_AVAILABLE.setZero();
            }
        // Spaces mean no warning; it is filled only when the Corba class cannot be found.
        this.CONNECTORS_WARNING.setSpace();
        try
            {
        Class.forName("IT.gallaza.iiop.Corba");
            }
        catch (ClassNotFoundException z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        // The two message parts are joined with a newline between them.
        this.CONNECTORS_WARNING.stringByte(new CobolVar[] { ISMIGRATECBL.$552$,ISMIGRATECBL.$553$,ISMIGRATECBL.$554$ },new CobolVar[] { null,null,null },new boolean[] { false,false,false },null,false);
            }
        // Always returns 0; callers must read the flags and exception fields to learn what is
        // available.
        return 0;
        }
}
