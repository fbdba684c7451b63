/*
 * Parses and holds the option set for one compilation run. Static tables are fixed when the class
 * loads: they list every accepted option key with its help text, mark which options take a
 * directory, file or path-list value, and say which options are on by default or switched on by
 * others. The constructor fills an instance from built-in defaults, then the command-line
 * arguments, then options read from a configuration property. It finishes by calling checkOptions,
 * which adds implied options, rejects conflicting groups and gathers warnings. Callers read the
 * results through getOption, hasErrors/getErrors, getWarnings and getArgs, while setProperty and
 * restoreProperties override configuration properties and later put the earlier values back.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IOptionList;
import com.veltera.rts.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Each instance keeps its own map of set options and its own error and warning state, while the
 * tables of known options are static and shared by all instances.
 */
public class OptionList implements IOptionList, Cloneable {

    /**
     * Option keys are stored lower-case. A key ending in '=' takes a value, which addOption keeps
     * as the text after the '=', so "-od=out" stores "out" under "-od="; other keys store an empty
     * string.
     */
    public static final String ALIGN = "-align=";
    public static final String APOST = "-apost";
    public static final String B = "-b";
    public static final String BIG = "-big";
    public static final String BRAND = "-brand=";
    public static final String C = "-c=";
    public static final String CA = "-ca";
    public static final String CAX = "-cax";
    public static final String CCBAS = "-ccbas";
    public static final String CCMF = "-ccmf";
    public static final String CDLZ = "-cdlz";
    public static final String CE = "-ce=";
    public static final String CFL = "-cfl";
    public static final String CFP36 = "-cfp36";
    public static final String CGHV = "-cghv";
    public static final String CI = "-ci";
    public static final String CKO = "-cko";
    public static final String CLK0 = "-clk0";
    public static final String CM = "-cm";
    public static final String CMC = "-cmc";
    public static final String CMS = "-cms";
    public static final String CNDBCS = "-cndbcs";
    public static final String CNLZ = "-cnlz";
    public static final String COD0 = "-cod0";
    public static final String COD1 = "-cod1";
    public static final String COE = "-coe";
    public static final String CONLY = "-conly=";
    public static final String CP = "-cp";
    public static final String CPANV = "-cpanv";
    public static final String CR = "-cr";
    public static final String CRKO = "-crko";
    public static final String CRLK = "-crlk";
    public static final String CRV = "-crv";
    public static final String CSL = "-csl";
    public static final String CSDB2 = "-csdb2";
    public static final String CSORA = "-csora";
    public static final String CSQN = "-csqn";
    public static final String CSQQ = "-csqq";
    public static final String CSQQ2 = "-csqq2";
    public static final String CUDC = "-cudc";
    public static final String CV = "-cv";
    public static final String CVA = "-cva";
    public static final String CVA2 = "-cva2";
    public static final String D = "-d";
    public static final String D1 = "-d1";
    public static final String D5 = "-d5";
    public static final String D64 = "-d64";
    public static final String DCA = "-dca";
    public static final String DCB = "-dcb";
    public static final String DCD = "-dcd";
    public static final String DCDM = "-dcdm";
    public static final String DCI = "-dci";
    public static final String DCII = "-dcii";
    public static final String DCM = "-dcm";
    public static final String DCMI = "-dcmi";
    public static final String DCN = "-dcn";
    public static final String DCR = "-dcr";
    public static final String DCV = "-dcv";
    public static final String DI = "-di";
    public static final String DIA = "-dia";
    public static final String DS = "-ds";
    public static final String DV = "-dv=";
    public static final String DVEXT = "-dvext=";
    public static final String DVEXTA = "-dvexta=";
    public static final String DX = "-dx";
    public static final String DZ = "-dz";
    public static final String DZNT = "-dznt";
    public static final String DZTA = "-dzta";
    public static final String EDC = "-edc";
    public static final String EDM = "-edm";
    public static final String EDO = "-edo=";
    public static final String EF = "-ef";
    public static final String EFA = "-efa";
    public static final String EFC = "-efc";
    public static final String EFD = "-efd";
    public static final String EFO = "-efo=";
    public static final String EO = "-eo=";
    public static final String ES = "-es";
    public static final String ESME = "-esme=";
    public static final String EXEC = "-exec=";
    public static final String FL = "-fl";
    public static final String FLSU = "-flsu";
    public static final String FM = "-fm";
    public static final String FSV = "-fsv";
    public static final String G = "-g";
    public static final String HELP = "-help";
    public static final String HELPX = "-helpx";
    public static final String INCR = "-incr=";
    public static final String JC = "-jc";
    public static final String JJ = "-jj";
    public static final String JJMS = "-jjms";
    public static final String JO = "-jo=";
    public static final String LF = "-lf";
    public static final String LFO = "-lfo";
    public static final String LA = "-la";
    public static final String LD = "-ld";
    public static final String LO = "-lo=";
    public static final String M1 = "-m1";
    public static final String NOARCC = "-noarcc";
    public static final String NOEXEC = "-noexec";
    public static final String OD = "-od=";
    public static final String OE = "-oe";
    public static final String OSTRIP = "-ostrip";
    public static final String PO = "-po";
    public static final String PT0 = "-pt0";
    public static final String PT1 = "-pt1";
    public static final String PT2 = "-pt2";
    public static final String RC = "-rc=";
    public static final String RM = "-rm=";
    public static final String RW = "-rw=";
    public static final String S78C = "-s78c";
    public static final String SA = "-sa";
    public static final String SC = "-sc";
    public static final String SCNL = "-scnl";
    public static final String SCNU = "-scnu";
    public static final String SDCS = "-sdcs";
    public static final String SDDP = "-sddp";
    public static final String SEVC = "-sevc";
    public static final String SF = "-sf";
    public static final String SL = "-sl";
    public static final String SMAT = "-smat";
    public static final String SMFU = "-smfu";
    public static final String SNS = "-sns=";
    public static final String SP = "-sp=";
    public static final String SQLJ = "-sqlj";
    public static final String SSNL = "-ssnl";
    public static final String SSNU = "-ssnu";
    public static final String ST = "-st";
    public static final String STL = "-stl=";
    public static final String SV = "-sv";
    public static final String SYSC = "-sysc";
    public static final String TASKS = "-tasks";
    public static final String V = "-v";
    public static final String VA = "-va";
    public static final String VANSI = "-vansi";
    public static final String VERBOSE = "-verbose";
    public static final String VH = "-vh";
    public static final String VU = "-vu";
    public static final String VX = "-vx";
    public static final String WATN = "-watn";
    public static final String WD2 = "-wd2";
    public static final String WDBZ = "-wdbz";
    public static final String WHTTP = "-whttp";
    public static final String WLU = "-wlu";
    public static final String WMWC = "-wmwc";
    public static final String WR = "-wr";
    public static final String WREF = "-wref";
    public static final String WU = "-wu";
    public static final String ZE = "-ze";
    public static final String ZI = "-zi";
    public static final String ZMF = "-zmf";
    public static final String ZY = "-zy";
    public static final String XCAEC = "-xcaec";
    public static final String XCHLC = "-xchlc";
    public static final String XCSQC = "-xcsqc";
    public static final String XCV = "-xcv";
    public static final String XSQLJDB2 = "-xsqljdb2";
    public static final String XLVNULL = "-xlvnull";
    public static final String XMS = "-xms";
    public static final String XMSGFMT = "-xmsgfmt=";
    public static final String XMSN = "-xmsn";
    public static final String XNOCGHV = "-xnocghv";
    public static final String XO0 = "-xo0";
    public static final String XOE = "-xoe";
    public static final String XOLDSMAT = "-xoldsmat";
    public static final String XOSRT = "-xosrt";
    public static final String XSQLRT = "-xsqlrt";
    public static final String XSQLC = "-xsqlc";
    public static final String XWCA = "-xwca";
    public static final String XX848 = "-xx848";
    public static final String XXM28529 = "-xxm28529";
    public static final String XXM28914 = "-xxm28914";

    /**
     * Prefix that switches an option off: "-no-d" removes "-d" and records it as removed, the same
     * as "#d".
     */
    public static final String NO_PFX = "-no-";

    /**
     * Known option key to its help text; addOption accepts only keys found here, and help, getAll,
     * hasValue and getOptionDesc read it.
     */
    private static HashMap allOpts = new HashMap();
    /**
     * Options applied without being asked for: an empty array means on by default, and a non-empty
     * array lists the options whose presence switches this one on.
     */
    private static Map<String, String[]> implicitOpts = new HashMap<String, String[]>();
    /**
     * Keys whose value names a file, read only by valueIsFile; directoryOpts and pathListOpts
     * below play the same role for valueIsDirectory and valueIsPath.
     */
    private static Set fileOpts = new HashSet();
    private static Set directoryOpts = new HashSet();
    private static Set pathListOpts = new HashSet();
    /**
     * Options currently set, key to value, with flags mapped to ""; getOption reads only this map.
     */
    private HashMap optArgs = new HashMap();
    /**
     * Keys explicitly switched off with "-no-" or "#". checkOptions will not add an implicit
     * option found here, and adding the option again takes it out.
     */
    private HashSet optRemoved = new HashSet();
    /**
     * Plain arguments without a leading '-'. It holds a single empty string until addOptions runs
     * in non-environment mode, which the constructor always does.
     */
    private String[] notOptArgs = { "" };
    /**
     * errorNum and error describe only the last error found. error is null when there is none, and
     * checkOptions runs its conflict checks only in that case.
     */
    private int errorNum = 0;
    private String error;

    /**
     * Parallel arrays: warnings[i] is the text and warningsNum[i] the number of the same warning;
     * both stay null until checkOptions finds at least one.
     */
    private String[] warnings;
    private int[] warningsNum;

    /**
     * Configuration property name to the value it had before setProperty first changed it, with
     * null meaning it was unset; restoreProperties consumes this map.
     */
    private HashMap savedProps = new HashMap();
    
    /**
     * Optional listener, told of changes only through notifyListChanges.
     */
    private Notifier notifier;

    static {
        // Each put registers a key as a known option; a new option needs an entry here to be
        // accepted by addOption and listed by help.
        allOpts.put(ALIGN, "Allows you to specify the data alignment modulus");
        allOpts.put(APOST,
                "Causes figurative constant QUOTE/QUOTES to be evaluated single quotes");
        allOpts.put(B, "Treat characters as bytes in STRING, UNSTRING, INSPECT statements (default setting)");
        allOpts.put(BIG, "Use this option to compile big program");
        allOpts.put(BRAND, "Specifies a custom string to be stored in the .class file");
        allOpts.put(C, "Specifies the veltera.properties to be used");
        allOpts.put(CA, "ACUCOBOL compatibility flag");
        allOpts.put(CAX, "Specifies the default file assignment as external");
        allOpts.put(CCBAS, "Compatibility: Count Bytes for Ansi Source");
        allOpts.put(CCMF, "Compatibility CALL like Micro Focus");
        allOpts.put(CDLZ, "Shows USAGE DISPLAY memory content");
        allOpts.put(CE, "Source and copybook default extension");
        allOpts.put(CFL, "Compatibility: default for file SEQUENTIAL is LINE SEQUENTIAL");
        allOpts.put(CFP36, "Intermediate results are always calculated to 36 digits");
        allOpts.put(CGHV, "Use group host variables in ESQL statements (default setting)");
        allOpts.put(CI, "ICobol compatibility");
        allOpts.put(CKO, "Generate alternate Keys in offset order excluding segments");
        allOpts.put(CLK0, "Compatibility with MF sticky-linkage\"0\"");
        allOpts.put(CM, "Micro Focus compatibility flag (NEXT SENTENCE,LOCK)");
        allOpts.put(CMC, "assume WITH CONVERT in every applicable MOVE");
        allOpts.put(CMS, "Microsoft COBOL compatibility flag");
        allOpts.put(CNDBCS, "Use DBCS instead of Unicode in PIC N without USAGE NATIONAL");
        allOpts.put(CNLZ, "Compatibility: Leading zeros shown in character numeric display");
        allOpts.put(COD0, "Default OCCURS DEPENDING ON behavior");
        allOpts.put(COD1, "Slide OCCURS DEPENDING ON behavior");
        allOpts.put(COE, "Automatically close all files when this called program exits");
        allOpts.put(CONLY, "Specifies the only veltera.properties to be used");
        allOpts.put(CP, "Enable full pointer support");
        allOpts.put(CPANV, "Allow ++INCLUDE statements");
        allOpts.put(CR, "RM/COBOL compatibility mode");
        allOpts.put(CRKO, "Generate alternate Keys in offset order including segments (RM style)");
        allOpts.put(CRLK, "Compatibility: RM style lock mode");
        allOpts.put(CRV, "Compatibility: default implicit record varying size");
        allOpts.put(CSL, "Treat the COBOL name in ASSIGN clause as a literal");
        allOpts.put(CSDB2, "Compatibility: SQL DB2 mode");
        allOpts.put(CSORA, "Compatibility: SQL Oracle mode");
        allOpts.put(CSQN, "Compatibility: SQL returns an error if a host variable is set to null");
        allOpts.put(CSQQ, "Compatibility: SQL leaves the quotes as they are in sql statement");
        allOpts.put(CSQQ2, "Compatibility: SQL switches double and single quotes");
        allOpts.put(CUDC, "Treat every USAGE DISPLAY data as characters in comparisons and moves");
        allOpts.put(CV, "IBM COBOL compatibility flag");
        allOpts.put(CVA, "IBM COBOL arithmetic compatibility flag");
        allOpts.put(CVA2, "Similar to -cva but power treated differently");
        allOpts.put(D, "Include debug information");
        allOpts.put(D1,
                "Binary data whose length is <= 2 are stored in 1 byte");
        allOpts.put(D5, "Treat BINARY as COMP-5");
        allOpts.put(D64, "Use 64-bit pointers");
        allOpts.put(DCA, "Use ACUCOBOL numeric format (default behaviour)");
        allOpts.put(DCB, "Use MBP COBOL numeric format");
        allOpts.put(DCD, "Use Data General binary numeric format");
        allOpts.put(DCDM, "Use ACUCOBOL -dm binary numeric format");
        allOpts.put(DCI, "Use IBM sign encoding and IBM COMP sizes (1,2,4,8,12,16)");
        allOpts.put(DCII, "Use IBM sign encoding and IBM COMP sizes (2,4,8,16)");
        allOpts.put(DCM, "Use Micro Focus sign encoding and Micro Focus COMP sizes");
        allOpts.put(DCMI, "Use Micro Focus sign encoding and IBM COMP sizes (like MF -C IBMCOMP)");
        allOpts.put(DCN, "Use NCR sign encoding");
        allOpts.put(DCR, "Use Realia COBOL sign encoding");
        allOpts.put(DCV, "Use VAX/COBOL numeric format");
        allOpts.put(DI,"Initialize values of data items and indexes by type");
        allOpts.put(DIA, "Initialize WORKING-STORAGE in ACUCOBOL compatibility");
        allOpts.put(DS, "Imply SIGN IS TRAILING SEPARATE phrase");
        allOpts.put(DV, "Initialize each otherwise undefined byte to the specified value");
        allOpts.put(DVEXT,"Specify the default value of all external data items");
        allOpts.put(DVEXTA,"Specify the default value of Working-Storage external data items");
        allOpts.put(DX, "Enable extended debugger functions (implies -d)");
        allOpts.put(DZ, "Relax size-checking rules");
        allOpts.put(DZNT, "Relax size-checking rules in compatibility with NOTRUNC");
        allOpts.put(DZTA, "Relax size-checking rules in compatibility with TRUNC\"ANSI\"");
        allOpts.put(EDC, "Delete the old classes if the compilation fails");
        allOpts.put(EDM, "Create External DataMap of program");
        allOpts.put(EDO, "Specify directory for DataMap output");
        allOpts.put(EF, "Output errors to a '.err' file");
        allOpts.put(EFA, "Create External File Description XML for all files");
        allOpts.put(EFC, "Create External File Description ISS for indexed files");
        allOpts.put(EFD, "Create External File Description XML for indexed files");
        allOpts.put(EFO, "Specify directory for EFD files");
        allOpts.put(EO, "Specify directory for '.err' files");
        allOpts.put(ES, "Stop compilation when Severe errors occur");
        allOpts.put(ESME, "Set the maximum number of errors to print");
        allOpts.put(EXEC, "Allow the compilation of the specified EXEC macro");
        allOpts.put(FL,"Single record locking by default with WITH ROLLBACK");
        allOpts.put(FLSU, "Line sequential file for Unicode and devices");
        allOpts.put(FM, "LOCK MODE IS MANUAL is implied");
        allOpts.put(FSV, "All RECORD SEQUENTIAL files have variable-length records");
        allOpts.put(G, "Include SMAP information (default setting)");
        allOpts.put(HELP, "Display help");
        allOpts.put(HELPX, "Display help including experimental options");
        allOpts.put(INCR, "Incremental compiler");
        allOpts.put(JC, "Generate '.class' file(s)");
        allOpts.put(JJ, "Generate '.java' file(s)");
        allOpts.put(JO,"Passes the specified options to the 'javac' compiler");
        allOpts.put(LA, "Listing format will be ANSI fixed format");
        allOpts.put(LD,"Output full listing with data map to a '.list' file");
        allOpts.put(LF, "Output full listing to a '.list' file");
        allOpts.put(LFO,"Output full listing to a '.list' file without object creation");
        allOpts.put(LO, "Specify directory for '.list' files");
        allOpts.put(M1,
                "Put all WORKING-STORAGE into a contiguous block of memory (default setting with -cp or -xms)");
        allOpts.put(JJMS, "Generate maintainable java source");
        allOpts.put(NOARCC, "No automatic referenced class compilation");
        allOpts.put(NOEXEC, "Skip EXEC statements");
        allOpts.put(OD, "Specify output directory");
        allOpts.put(OE, "Optimize EVALUATE with string literals (default setting)");
        allOpts.put(OSTRIP, "Discard variable names from object files");
        allOpts.put(PO, "Preprocessing only: generate listing for external preprocessors");
        allOpts.put(PT0,"Pseudo non-recursive PERFORM, RM style");
        allOpts.put(PT1, "Recursive PERFORM (default behaviour)");
        allOpts.put(PT2, "Pseudo non-recursive PERFORM, OSVS style");
        allOpts.put(RC, "Allows you to change one or more reserved words");
        allOpts.put(RM, "Allows you to change the meaning of words (e.g. -rm=ZERO,NULL)");
        allOpts.put(RW, "Suppress one or more reserved words");
        allOpts.put(S78C, "Level 78 implies the end of the previous 01 group item");
        allOpts.put(SA, "Force ANSI source format");
        allOpts.put(SC, "Force all CALL statements to be static");
        allOpts.put(SCNL, "Converts copyfile names to lower case");
        allOpts.put(SCNU, "Converts copyfile names to upper case");
        allOpts.put(SDCS, "CURRENCY SIGN clause can be set at runtime");
        allOpts.put(SDDP, "DECIMAL POINT IS COMMA clause can be set or reverted at runtime");
        allOpts.put(SEVC, "Copyfile names can contain environment variables");
        allOpts.put(SF, "Force free source format");
        allOpts.put(SL, "Force long line source format");
        allOpts.put(SMAT, "Allow mixed ANSI/terminal format");
        allOpts.put(SMFU, "Source with MF Underscore managment");
        allOpts.put(SNS, "Sets the maximum number of lines for each paragraph");
        allOpts.put(SP, "Allows you to specify a COPY path");
        allOpts.put(SQLJ, "Produces an SQLJ source code");
        allOpts.put(SSNL, "Converts subroutine names to lower case");
        allOpts.put(SSNU, "Converts subroutine names to upper case");
        allOpts.put(ST, "Force terminal source format");
        allOpts.put(STL, "Set the length of a tab character, default=8");
        allOpts.put(SV, "Force variable source format");
        allOpts.put(SYSC, "Allows you to override COBOL library routines such as C$SYSTEM");
        allOpts.put(TASKS, "Print tasks (FIXME/TODO comments)");
        allOpts.put(V, "Display version information");
        allOpts.put(VA, "AUTO assumed on all ACCEPT statements");
        allOpts.put(VANSI, "Explicit FROM/UPON phrase for individual ACCEPT or DISPLAY statements");
        allOpts.put(VERBOSE, "Enable verbose output");
        allOpts.put(VH, "HIGHLIGHT assumed on all ACCEPT and DISPLAY statements");
        allOpts.put(VU, "WITH UPDATE assumed on all ACCEPT statements");
        allOpts.put(VX, "Always allow exception keys to be entered by the user");
        allOpts.put(WATN, "Show warnings when moving alphanum to numeric");
        allOpts.put(WD2, "Report the unsupported GUI attributes for Web Direct 2.0");
        allOpts.put(WDBZ, "Show warnings for possible divide by zero without ON SIZE ERROR ");
        allOpts.put(WHTTP, "Report the unsupported statements for EIS/Mobile");
        allOpts.put(WLU,   "Show warnings for LINKAGE/USING mismatch");
        allOpts.put(WMWC, "Show warnings for long variables in MOVE WITH CONVERT");
        allOpts.put(WR, "Show warnings for redefines too long");
        allOpts.put(WREF, "Show warnings for reference modifiers out of range");
        allOpts.put(WU, "Show warnings for unused variables");
        allOpts.put(ZE, "Execute the program");
        allOpts.put(ZI, "Set the program to INITIAL");
        allOpts.put(ZMF, "Generate optimized class for batch programs");
        allOpts.put(ZY, "Use 4-digit year in ACCEPT FROM DAY/DATE");
        allOpts.put(XCAEC, "Automatically treats move alphanum-item to edited-item as CONVERT");
        allOpts.put(XCHLC, "Experimental: Compact hexadecimal literals code");
        allOpts.put(XCSQC, "Compatibility: Support for Pro*COBOL style Cursor (after CANCEL)");
        allOpts.put(XCV, "Experimental: IBM COBOL arithmetic compatibility flag");
        allOpts.put(XSQLJDB2, "Experimental: it treats row data as byte[] (DB2)");
        allOpts.put(XLVNULL, "Assume null value if e numeric host variable contains LOW-VALUE");
        allOpts.put(XMS, "Experimental: use system memory directly");
        allOpts.put(XMSGFMT, "Experimental: set error message format");
        allOpts.put(XMSN, "Experimental: disable optimization with -xms");
        allOpts.put(XNOCGHV, "Restore the behavior of -cghv");
        allOpts.put(XO0, "Experimental: cancel optimization X to X");
        allOpts.put(XOE, "Experimental: optimize EVALUATE with string literals");
        allOpts.put(XOLDSMAT, "Allow mixed ANSI/terminal format");
        allOpts.put(XOSRT, "Experimental: old sort compatibilty");
        allOpts.put(XSQLRT, "Compatibility: rtrim varchar comparisons in ESQL");
        allOpts.put(XSQLC, "Compatibility: Support for Pro*COBOL way to work with connections");
        allOpts.put(XWCA, "Experimental: extra warnings for Acu compatibility");
        allOpts.put(XX848, "Restore the behavior until the build 848 for MOVE between numeric items");
        allOpts.put(XXM28529, "Remove the optimization in the MOVE between COMP-3 data items");
        allOpts.put(XXM28914, "Enclose MODIFY statement inside a synchronized()");

        // Value-kind tables: output directories, the COPY path list, and the configuration-file
        // options.
        directoryOpts.add(EFO);
        directoryOpts.add(EO);
        directoryOpts.add(LO);
        directoryOpts.add(OD);
        
        pathListOpts.add(SP);
        
        fileOpts.add(C);
        fileOpts.add(CONLY);

        // -b, -cghv, -g and -oe get an empty array, so they are set in every new list unless a
        // later "-no-" or "#" removes them. -m1 is set by checkOptions whenever -cp or -xms is
        // present.
        String[] noArgs = {};
        implicitOpts.put(B,noArgs);
        implicitOpts.put(CGHV,noArgs);
        implicitOpts.put(G,noArgs);
        implicitOpts.put(OE,noArgs);
        implicitOpts.put(M1,new String[]{CP,XMS});
        
    }

    /**
     * Gives the clone its own option map and plain-argument array, so options can be added to or
     * removed from the clone without touching this list. Other reference fields copied by
     * super.clone, such as optRemoved, savedProps and notifier, are the same objects in both.
     */
    public Object clone() {
        OptionList cloned;
        try {
            cloned = (OptionList) super.clone();
            // HashMap.clone copies the entries but not the keys and values, which is enough
            // because they are strings.
            cloned.optArgs = (HashMap) optArgs.clone();
            cloned.notOptArgs = notOptArgs.clone();
        } catch (CloneNotSupportedException ex) {
            // should never happen
            cloned = null;
        }
        return cloned;
    }

    /**
     * Sets the listener called by notifyListChanges, or clears it when given null.
     */
    public void setNotifier(Notifier notifier) {
        this.notifier = notifier;
    }
    
    /**
     * No method of this class calls this itself, so code that changes the list and wants listeners
     * told must call it after its changes. With no notifier set it does nothing.
     */
    public void notifyListChanges() {
        if (notifier != null) {
        	notifier.optionListChanged();
        }
    }
    
    /**
     * Builds the list in a fixed order so that later sources win over earlier ones: built-in
     * defaults, then costr, then the configuration options, then checkOptions. Because the
     * configuration options are applied after costr, one of them with the same key replaces a
     * command-line value, and a "-no-" form there removes a command-line option.
     */
    public OptionList(String[] costr) {
        // Only options with an empty implicit list are defaults; -m1 is left for checkOptions
        // because it depends on other options.
        for (Object element : implicitOpts.keySet()) {
            String opt = (String) element;
            if (implicitOpts.get(opt).length == 0) {
                addOption(opt);
            }
        }
        // Runs after the defaults so that, for example, "-no-g" on the command line removes the
        // default -g.
        addOptions(costr);
        String ot = null;
        // The file named by -conly= or -c= is handed to the system properties and to Config before
        // the compiler options property is read below; an empty value is ignored. When both are
        // given, -c= runs second and its value is the one left in Config, though checkOptions
        // reports the pair as a conflict.
        if ((ot = getOption(CONLY)) != null && ot.length() != 0) {
            System.setProperty("veltera.conf.only",ot);
            Config.setProperty("veltera.conf",ot);

        }
        if ((ot = getOption(C)) != null && ot.length() != 0) {
            System.setProperty("veltera.conf",ot);
            Config.setProperty("veltera.conf",ot);
        }
        String opts;
        // Options held in the compiler options property are split into tokens and applied in
        // environment mode. In that mode unknown options are dropped without an error, and plain
        // words do not replace the command-line arguments.
        if ((opts = Config.getProperty3(".compiler.options",null)) != null) {
            MyStringTokenizer st = new MyStringTokenizer(opts);
            String[] sopts = new String[st.countTokens()];
            int count = 0;
            while(st.hasMoreTokens()) {
                sopts[count] = st.nextToken();
                count++;
            }
            addOptions(sopts,true);
        }
        // Runs after every source has been added, so implied options and conflicts reflect all of
        // them.
        checkOptions();
    }

    /**
     * Full check, including the -jjms/-jj pair; code that changes options after construction can
     * call it again.
     */
    public void checkOptions() {
    	checkOptions(true);
    }
    
    /**
     * Applies implications first, then tests the mutually exclusive groups, then adds warnings and
     * final adjustments. checkJava false skips only the -jjms/-jj pair. That pair matters on a
     * second run: a first run with -jjms adds -jj itself, so a repeated full check would report
     * the two as conflicting.
     */
    void checkOptions(boolean checkJava) {
    	// -dx implies -d. This is done before the conflict tests, so "-dx -ostrip" is reported as
    	// " -ostrip -d".
    	if (getOption(DX) != null && getOption(D) == null) {
    		addOption(D);
    	}
    	// Switches on an implicit option such as -m1 when any option in its list is set, unless it
    	// was removed explicitly or is already set. "-cp" alone thus yields -m1, while "-cp
    	// -no-m1" does not.
    	for (Object element : implicitOpts.keySet()) {
            String opt = (String) element;
            String[] implicit = implicitOpts.get(opt);
            if (implicit.length > 0 && !optRemoved.contains(opt) && !optArgs.containsKey(opt)) {
                for (int i = 0; i < implicit.length; i++) {
                    if (optArgs.containsKey(implicit[i])) {
                        optArgs.put(opt, "");
                        break;
                    }
                }
            }
        }
        // Warning texts and their numbers are gathered side by side and copied into the arrays at
        // the end.
        List warnlist = new ArrayList();
        List warnnlist = new ArrayList();
        // The labelled block lets each conflict test leave with break, keeping error set to the
        // names of the clashing options. The whole block is skipped when an error already exists,
        // such as an unknown option recorded by addOptions.
        check:
        if (error == null) {
            // errorNum stays 116 for any conflict and is reset to 0 only when every group passes.
            errorNum = 116;
            int count = 0;
            // Each group starts from an empty string and appends " " plus each set member, so
            // error begins with a space, for example " -dca -dci" when both formats are given.
            error = "";
            if (getOption(DCA) != null) {
                count++;
                error += " " + DCA;
            }
            if (getOption(DCI) != null) {
                count++;
                error += " " + DCI;
            }
            if (getOption(DCM) != null) {
                count++;
                error += " " + DCM;
            }
            if (getOption(DCMI) != null) {
                count++;
                error += " " + DCMI;
            }
            if (getOption(DCII) != null) {
                count++;
                error += " " + DCII;
            }
            if (getOption(DCD) != null) {
                count++;
                error += " " + DCD;
            }
            if (getOption(DCDM) != null) {
                count++;
                error += " " + DCDM;
            }
            if (getOption(DCN) != null) {
                count++;
                error += " " + DCN;
            }
            if (getOption(DCB) != null) {
                count++;
                error += " " + DCB;
            }
            if (getOption(DCR) != null) {
                count++;
                error += " " + DCR;
            }
            if (getOption(DCV) != null) {
                count++;
                error += " " + DCV;
            }
            // Two or more members of one group set is an error; one or none lets the next group be
            // tested after count and error are reset.
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(ST) != null) {
                count++;
                error += " " + ST;
            }
            if (getOption(SV) != null) {
                count++;
                error += " " + SV;
            }
            if (getOption(SL) != null) {
                count++;
                error += " " + SL;
            }
            if (getOption(SF) != null) {
                count++;
                error += " " + SF;
            }
            if (getOption(SA) != null) {
                count++;
                error += " " + SA;
            }
            if (getOption(SMAT) != null) {
                count++;
                error += " " + SMAT;
            }
            if (getOption(XOLDSMAT) != null) {
                count++;
                error += " " + XOLDSMAT;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(PT0) != null) {
                count++;
                error += " " + PT0;
            }
            if (getOption(PT1) != null) {
                count++;
                error += " " + PT1;
            }
            if (getOption(PT2) != null) {
                count++;
                error += " " + PT2;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(OSTRIP) != null) {
                count++;
                error += " " + OSTRIP;
            }
            if (getOption(D) != null) {
                count++;
                error += " " + D;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(FSV) != null) {
                count++;
                error += " " + FSV;
            }
            if (getOption(CFL) != null) {
                count++;
                error += " " + CFL;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(CSDB2) != null) {
                count++;
                error += " " + CSDB2;
            }
            if (getOption(CSORA) != null) {
                count++;
                error += " " + CSORA;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(CVA) != null) {
                count++;
                error += " " + CVA;
            }
            if (getOption(CVA2) != null) {
                count++;
                error += " " + CVA2;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(C) != null) {
                count++;
                error += " " + C;
            }
            if (getOption(CONLY) != null) {
                count++;
                error += " " + CONLY;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(DZ) != null) {
                count++;
                error += " " + DZ;
            }
            if (getOption(DZNT) != null) {
                count++;
                error += " " + DZNT;
            }
            if (getOption(DZTA) != null) {
                count++;
                error += " " + DZTA;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(DI) != null) {
                count++;
                error += " " + DI;
            }
            if (getOption(DIA) != null) {
                count++;
                error += " " + DIA;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(DVEXT) != null) {
                count++;
                error += " " + DVEXT;
            }
            if (getOption(DVEXTA) != null) {
                count++;
                error += " " + DVEXTA;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(SCNL) != null) {
                count++;
                error += " " + SCNL;
            }
            if (getOption(SCNU) != null) {
                count++;
                error += " " + SCNU;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(SSNL) != null) {
                count++;
                error += " " + SSNL;
            }
            if (getOption(SSNU) != null) {
                count++;
                error += " " + SSNU;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(CKO) != null) {
                count++;
                error += " " + CKO;
            }
            if (getOption(CRKO) != null) {
                count++;
                error += " " + CRKO;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(COD0) != null) {
                count++;
                error += " " + COD0;
            }
            if (getOption(COD1) != null) {
                count++;
                error += " " + COD1;
            }
            if (count >= 2) {
                break check;
            }
            count = 0;
            error = "";
            if (getOption(XCAEC) != null) {
                count++;
                error += " " + XCAEC;
            }
            if (getOption(CMC) != null) {
                count++;
                error += " " + CMC;
            }
            if (count >= 2) {
                break check;
            }
            // Only in the full check.
            if (checkJava) {
            	count = 0;
            	error = "";
            	if (getOption(JJMS) != null) {
            		count++;
            		error += " " + JJMS;
            	}
            	if (getOption(JJ) != null) {
            		count++;
            		error += " " + JJ;
            	}
            	if (count >= 2) {
            		break check;
            	}
            }
            // Reaching here means no group clashed, so the partial string left by the last group
            // is discarded.
            error = null;
            errorNum = 0;
            // Only a warning: -d64 is kept even without -cp or -xms.
            if (getOption(D64) != null &&
                getOption(CP) == null &&
                getOption(XMS) == null) {
                warnlist.add("-d64 without -cp or -xms");
                warnnlist.add(new Integer(159));
            }
            // -------------------------------------------
            // -g is disabled if javac gets -g:none
            // -------------------------------------------
            String str;
            // "#g" removes -g the same way "-no-g" does, including the default -g, and records it
            // as removed.
            if ((str = getOption(JO)) != null) {
            	if (str.indexOf("-g:none") >= 0) {
            		addOption("#g");
            	}
            }
            // -jj without -jc while -g is set adds a warning with an empty text and removes -g.
            if (getOption(JJ) != null &&
        	    getOption(JC) == null &&
        	    getOption(G) != null) {
        	warnlist.add("");
        	warnnlist.add(new Integer(269));
        	addOption("#g");
            }
            // -jjms forces -jj on, cancelling any earlier removal of it. It also drops -d and -dx
            // and marks them removed, so "-jjms -dx" gives the warning "-dx ignored" and "-jjms
            // -d" gives "-d ignored".
            if (getOption(JJMS) != null) {
            	if (getOption(JJ) == null) {
            		optArgs.put(JJ, "");
            		optRemoved.remove(JJ);
            	}
            	if (getOption(DX) != null) {
            		optArgs.remove(D);
            		optArgs.remove(DX);
            		optRemoved.add(D);
            		optRemoved.add(DX);
            		warnlist.add("-dx ignored");
            		warnnlist.add(new Integer(116));
            	} else {
            		if (getOption(D) != null) {
            			optArgs.remove(D);
            			optRemoved.add(D);
            			warnlist.add("-d ignored");
            			warnnlist.add(new Integer(116));
            		}
            	}
            }
        }
        // The arrays are replaced only when this run found warnings; otherwise warnings from an
        // earlier run are kept.
        if (!warnlist.isEmpty()) {
            warnings = (String[]) warnlist.toArray(new String[warnlist.size()]);
            warningsNum = new int[warnnlist.size()];
            for (int i = 0; i < warningsNum.length; i++) {
                warningsNum[i] = ((Integer) warnnlist.get(i)).intValue(); 
            }
        }
    }

    /**
     * Character that stands in for a hyphen: '$' when -smfu is set, '_' otherwise.
     */
    public char getHyphenReplacingChar() {
        return getOption(SMFU) != null ? '$' : '_';
    }
    
    /**
     * True while a conflict or an unknown option is recorded. checkOptions skips its checks while
     * error is set, so neither kind of error is cleared by running it again.
     */
    public boolean hasErrors() {
        return error != null;
    }

    public String getErrors() {
        return error;
    }

    /**
     * warnings stays null until a run of checkOptions produces at least one warning.
     */
    public boolean hasWarning() {
        return warnings != null;
    }
    
    public String[] getWarnings() {
        return warnings;
    }

    public int[] getWarningsNum() {
        return warningsNum;
    }
    
    public int getErrorNum() {
        return errorNum;
    }

    /**
     * Applies one option and returns its stored key, or null when the option is not known. A
     * leading '#' or a case-insensitive "-no-" prefix removes the option instead: "-NO-OD=x" and
     * "#od=x" both remove "-od=" and return it, whether or not that key is known. Otherwise
     * "-OD=out" stores "out" under "-od=", keeping the value's case, and "-D" stores "" under
     * "-d". opt must be non-empty, since charAt(0) is read.
     */
    public String addOption(String opt) {
        // ps is one past the first '=', so 0 when there is none; a value greater than 1 means an
        // '=' after the first character.
        int ps = opt.indexOf('=') + 1;
        int is = (opt.charAt(0) == '#' ? 1 : 0);
        String ret = null;
        if (is != 0 || opt.toLowerCase().startsWith(NO_PFX)) {
            // Replaces the '#' or "-no-" with a single '-', so both forms yield the same key.
            opt = '-' + opt.substring(is != 0 ? 1 : NO_PFX.length(), opt.length());
            // Any value after the '=' is dropped, since removal is by key.
            if (ps > 1) {
                opt = opt.substring(0, opt.indexOf('=') + 1);
                ret = opt.toLowerCase(Locale.US);
                optArgs.remove(ret);
                optRemoved.add(ret);
            } else {
                ret = opt.toLowerCase(Locale.US);
                optArgs.remove(ret);
                optRemoved.add(ret);
            }
        } else {
            // A value option is matched by the text up to and including '='. "-d=5" fails here
            // because "-d=" is not known, then fails the whole-string test too and returns null.
            if (ps > 1 && allOpts.containsKey(opt.substring(0, ps).toLowerCase(Locale.US))) {
                ret = opt.substring(0, ps).toLowerCase(Locale.US);
                optArgs.put(ret, opt.substring(ps));
                // Adding an option cancels an earlier explicit removal, so checkOptions may again
                // treat it as present.
                optRemoved.remove(ret);
            } else if (allOpts.containsKey(opt.toLowerCase(Locale.US))) {
                ret = opt.toLowerCase(Locale.US);
                optArgs.put(ret, "");
                optRemoved.remove(ret);
            }
        }
        return ret;
    }
    
    /**
     * Command-line mode: unknown dashed arguments become errors, and plain words replace the
     * argument list.
     */
    public void addOptions(String[] args) {
        addOptions(args, false);
    }
    
    /**
     * Sorts each argument into one case, tested in order: a configuration property setting, a
     * known option, or, outside environment mode, an unknown-option error or a plain argument. In
     * environment mode anything not recognised is skipped silently. When several unknown options
     * appear, error keeps the last one.
     */
    public void addOptions(String[] args, boolean isEnvironment) {
        Vector noopt = new Vector();
        int argc = 0;
        // Arguments of the form "-D" plus this prefix plus "name=value" set a Config property. The
        // test is case-sensitive, unlike option matching.
        String prefix = "-D"+Config.getPrefix()+"compiler.";

        for (int argv = 0; argv < args.length; argv++) {
            if (args[argv].startsWith(prefix)) {
                int pos;
                // The name passed to Config is the text between "-D" and the first '='; such an
                // argument without any '=' is ignored.
                if ((pos = args[argv].indexOf('=')) > 0) {
                    Config.setProperty(args[argv].substring(2, pos), args[argv]
                            .substring(pos + 1));
                }
            } else if (addOption(args[argv]) != null) {
                continue;
            } else if (isEnvironment) {
                continue;
            } else {
                // "-csqv" is accepted and has no effect.
                if (args[argv].equalsIgnoreCase("-csqv")) {
                    /* no-op */
                } else if (args[argv].startsWith("-")) {
                    // A dashed argument that addOption did not accept is recorded as the error and
                    // is not kept as a plain argument.
                    errorNum = 146;
                    error = args[argv];
                    continue;
                } else {
                    noopt.addElement(args[argv]);
                }
            }
        }
        // In environment mode the plain-argument list from the command line stays as it is.
        if (!isEnvironment) {
            // The list of plain arguments is rebuilt on each such call, not appended to.
            notOptArgs = (String[]) noopt.toArray(new String[noopt.size()]);
        }
    }

    /**
     * Case-insensitive lookup that returns "" for a set flag, the value for a value option, and
     * null when unset. Value options must be asked for with their trailing '=', as in
     * getOption(OD).
     */
    public String getOption(String str) {
        return (String) optArgs.get(str.toLowerCase(Locale.US));
    }

    /**
     * Returns the value as an int, or def when the option is unset, has an empty value or is not a
     * number. With "-esme=20", getOption(ESME, 5) is 20; with "-esme=x" it is 5.
     */
    public int getOption(String str, int def) {
        String ret = (String) optArgs.get(str.toLowerCase(Locale.US));
        int rval;
        try {
            // Integer.parseInt throws NumberFormatException for null as well, so the catch also
            // covers the unset case.
            rval = Integer.parseInt(ret);
        } catch (Exception e) {
        	rval = def;
        }
        return rval;
    }
    
    /**
     * Plain arguments from the last non-environment addOptions call; the field's own array is
     * returned.
     */
    public String[] getArgs() {
        return notOptArgs;
    }

    /**
     * Joins each set option as its key followed by its value, separated by single spaces, for
     * example "-od=out -d". The order follows the hash map and is not fixed.
     */
    public String getAll() {
        StringBuffer options = new StringBuffer();
        boolean first = true;

        for (Iterator iter = optArgs.keySet().iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (allOpts.containsKey(element)) {
                if (!first) {
                    options.append(" ");
                } else {
                    first = false;
                }
                options.append(element).append(getOption((String) element));
            }
        }
        return options.toString();
    }

    /**
     * Enumerates the set keys through the map's live key set, so the list must not change while
     * the enumeration is in use.
     */
    public Enumeration getAllKeys() {
        return new IteratorEnumeration(optArgs.keySet().iterator());
    }

    public int getAllKeyCount() {
        return optArgs.size();
    }

    /**
     * Sets the compiler configuration property named by name to the text of value, or unsets it
     * when value is null. A string-literal value loses its outer quotes, and each doubled quote of
     * either kind collapses to one, so 'it''s' gives it's.
     */
    protected void setProperty(Token name, Token value, int mode) {
        String sname = name.getOriginalWord();
        // 10001: string literal token
        if (name.getToknum() == CobolToken.STR_LITERAL) {
            // Strips the first and last characters, which are the enclosing quotes.
            sname = sname.substring(1, sname.length() - 1);
        }
        String svalue = null;
        if (value != null) {
            svalue = value.getOriginalWord();
            if (value.getToknum() == CobolToken.STR_LITERAL) {
                StringBuffer buffer = new StringBuffer();
                char[] chars = svalue.toCharArray();
                // Walks the characters between the outer quotes; size stops before the closing
                // quote.
                for (int i = 1, size = chars.length - 1; i < size; i++) {
                    switch (chars[i]){
                    case '\'':
                    case '\"':
                        // On a quote followed by the same quote, i moves to the second one, which
                        // is then appended; a lone quote is appended as it is.
                        if (i < size-1 && chars[i+1] == chars[i]) {
                            i++;
                        }
                    }                    
                    buffer.append(chars[i]);
                }
                svalue = buffer.toString();
            }
        }
        // The property name is lower-cased and prefixed with "veltera.compiler.".
        sname = "veltera.compiler." + sname.toLowerCase(Locale.US);
        // Saving only on the first change means restoreProperties returns to the state before any
        // setProperty call, however many changes were made.
        if (!savedProps.containsKey(sname)) {
            savedProps.put(sname, Config.getProperty3(sname, null));
        }
        if (svalue != null) {
            Config.setProperty(sname, svalue);
        } else {
            Config.unsetProperty(sname);
        }
    }
    
    /**
     * Puts back every property changed by setProperty since the last restore, setting its saved
     * value or unsetting it when it had none. It then clears the saved set, so the next
     * setProperty starts a fresh record.
     */
    public void restoreProperties() {
        for (Iterator iter = savedProps.keySet().iterator(); iter.hasNext();) {
            String key = (String)iter.next();
            String value = (String)savedProps.get(key);
            if (value != null) {
                Config.setProperty(key,value);
            } else {
                Config.unsetProperty(key);
            }
        }
        savedProps.clear();
    }
    
    /**
     * Prints one line per known option to standard output, sorted by the TreeSet. Options starting
     * with "-x" are left out unless alsoExperimental is true, and -jjms unless alsoJjms is true.
     */
    public void help(boolean alsoExperimental, boolean alsoJjms) {

        Set hs = new TreeSet();

        for (Iterator iter = allOpts.keySet().iterator(); iter.hasNext();) {
            String element = (String) iter.next();
            if (!alsoExperimental && element.startsWith("-x")) {
                continue;
            } else if (!alsoJjms && element.equals(JJMS)) {
                // -jjms is listed only on request
                continue;
            } else {
                String p = (String) allOpts.get(element);
                // Pads the key with spaces and cuts it to ten characters so the descriptions line
                // up; every key has at most nine characters and so keeps at least one space.
                // Because each line starts with its own key, the set drops no line as a duplicate.
                hs.add((element + "         ").substring(0, 10) + p);
            }
        }

        for (Iterator iter = hs.iterator(); iter.hasNext();) {
            System.out.println((String) iter.next());
        }
    }

    /**
     * Counts the known options, not the options set in any list.
     */
    public static int getAllOptionCount() {
        return allOpts.size();
    }
    
    /**
     * Copies the known keys. sorted gives lexical order; otherwise the order is unspecified.
     */
    public static Enumeration<String> getAllOptionKeys(boolean sorted) {
        Set<String> keys = sorted ? new TreeSet<String>(allOpts.keySet()) : new HashSet<String>(allOpts.keySet());
        return new IteratorEnumeration(keys.iterator());
    }
    
    /**
     * Help text for an exact lower-case key, or null when the key is unknown.
     */
    public static String getOptionDesc(String opt) {
        return (String) allOpts.get(opt);
    }

    /**
     * True only for a known key ending in '=', such as "-od="; "-od" and unknown keys give false.
     */
    public static boolean hasValue(String opt) {
        return opt.endsWith("=") && allOpts.get(opt) != null;
    }

    /**
     * True for the four defaults and for -m1; the lookup is exact, with no lower-casing.
     */
    public static boolean isImplicit(String opt) {
        return implicitOpts.containsKey(opt);
    }

    /**
     * Read-only view of the implicit-option table.
     */
    public static Map<String, String[]> getImplicits() {
        return Collections.unmodifiableMap(implicitOpts);
    }
    
    /**
     * Tests only the "-x" prefix, without checking that the option exists.
     */
    public static boolean isExperimental(String opt) {
        return opt.startsWith("-x");
    }

    /**
     * Exact lookup including the '=', so valueIsDirectory("-od=") is true and
     * valueIsDirectory("-od") is false.
     */
    public static boolean valueIsDirectory(String opt) {
        return directoryOpts.contains(opt);
    }

    public static boolean valueIsFile(String opt) {
        return fileOpts.contains(opt);
    }
    
    public static boolean valueIsPath(String opt) {
        return pathListOpts.contains(opt);
    }

    /**
     * Adapts an Iterator to the Enumeration interface for getAllKeys and getAllOptionKeys, passing
     * each call straight through.
     */
    private static class IteratorEnumeration implements Enumeration<String> {
        private final Iterator<String> it;
        public IteratorEnumeration(Iterator<String> it) {
        	this.it = it;
        }
		@Override
        public boolean hasMoreElements() {
			return it.hasNext();
		}
		@Override
        public String nextElement() {
			return it.next();
		}
    }
    
    /**
     * Callback for code that wants to know when an option list changed; it is called only from
     * notifyListChanges.
     */
    public interface Notifier {
        public void optionListChanged();
    }
}
