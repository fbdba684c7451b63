/*
 * Turns compiler command-line arguments into a map from known option names to values, and keeps
 * the remaining plain arguments as the files to compile. The constructor works in a fixed order:
 * default options first, then the command line, then -m1 when -cp or -xms implies it, then the
 * configuration-file choice from -conly and -c, then options read from the configuration, and last
 * checkOptions. Static tables hold each known option with its help text and sort options into
 * defaults and into those whose value is a directory, path list or file. A '#' or "-no-" prefix
 * removes an option rather than adding it. setProperty and restoreProperties change configuration
 * properties and later put back their earlier values.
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
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 Manages the compiler options.
 */
public class OptionList implements IOptionList, Cloneable {
	/**
	 * Names ending in '=' take a value: addOption stores the text after '=' under the name up to
	 * and including '='. For example "-align=8" is stored as key "-align=" with value "8". Names
	 * without '=' are stored with an empty value.
	 */
	public static final String ALIGN	 = "-align=";
	public static final String APOST	 = "-apost";
	public static final String B			 = "-b";
	public static final String BIG		 = "-big";
	public static final String C			 = "-c=";
	public static final String CA			 = "-ca";
	public static final String CAX		 = "-cax";
    public static final String CCBAS   = "-ccbas";
	public static final String CCMF		 = "-ccmf";
	public static final String CDLZ    = "-cdlz";
	public static final String CE			 = "-ce=";
	public static final String CFL		 = "-cfl";
	public static final String CFP36 	 = "-cfp36";
	public static final String CGHV    = "-cghv";
	public static final String CI			 = "-ci";
	public static final String CKO		 = "-cko";
	public static final String CLK0    = "-clk0";
	public static final String CM			 = "-cm";
	public static final String CMC		 = "-cmc";
	public static final String CMS		 = "-cms";
	public static final String CNDBCS	 = "-cndbcs";
	public static final String CNLZ		 = "-cnlz";
	public static final String COD0		 = "-cod0";
	public static final String COD1		 = "-cod1";
	public static final String COE		 = "-coe";
	public static final String CONLY	 = "-conly=";
	public static final String CP		   = "-cp";
	public static final String CPANV	 = "-cpanv";
	public static final String CR			 = "-cr";
	public static final String CRKO		 = "-crko";
	public static final String CRLK		 = "-crlk";
	public static final String CRV		 = "-crv";
	public static final String CSL		 = "-csl";
	public static final String CSDB2	 = "-csdb2";
	public static final String CSORA	 = "-csora";
	public static final String CSQN		 = "-csqn";
	public static final String CSQQ		 = "-csqq";
	public static final String CUDC		 = "-cudc";
	public static final String CV			 = "-cv";
	public static final String CVA		 = "-cva";
	public static final String CVA2		 = "-cva2";
	/**
	 * Besides being given directly, -d is added by checkOptions whenever -dx is present. It
	 * conflicts with -ostrip, and it is removed again when -jj is given without -jc.
	 */
	public static final String D			 = "-d";
    public static final String D1      = "-d1";
	public static final String D5		   = "-d5";
	public static final String D64	   = "-d64";
	public static final String DCA		 = "-dca";
	public static final String DCB		 = "-dcb";
	public static final String DCD		 = "-dcd";
    public static final String DCDM    = "-dcdm";
	public static final String DCI		 = "-dci";
	public static final String DCII		 = "-dcii";
	public static final String DCM		 = "-dcm";
	public static final String DCMI		 = "-dcmi";
	public static final String DCN		 = "-dcn";
	public static final String DCR		 = "-dcr";
	public static final String DCV		 = "-dcv";
	public static final String DI			 = "-di";
	public static final String DIA    = "-dia";
	public static final String DS			 = "-ds";
	public static final String DV			 = "-dv=";
	public static final String DVEXT	 = "-dvext=";
	public static final String DVEXTA	 = "-dvexta=";
	public static final String DX			 = "-dx";
    public static final String DZ      = "-dz";
	public static final String DZNT  	 = "-dznt";
	public static final String DZTA  	 = "-dzta";
	public static final String EDC		 = "-edc";
	public static final String EF			 = "-ef";
	public static final String EFA		 = "-efa";
	public static final String EFC		 = "-efc";
	public static final String EFD		 = "-efd";
	public static final String EFO		 = "-efo=";
	public static final String EO			 = "-eo=";
	public static final String ES			 = "-es";
	public static final String ESME    = "-esme=";
	public static final String EXEC	   = "-exec=";
	public static final String FL			 = "-fl";
	public static final String FLSU		 = "-flsu";
	public static final String FM			 = "-fm";
	public static final String FSV		 = "-fsv";
	public static final String G			 = "-g";
	public static final String HELP		= "-help";
	public static final String HELPX  = "-helpx";
	public static final String JC			= "-jc";
	public static final String JJ			= "-jj";
	public static final String JO			= "-jo=";
	public static final String LF			= "-lf";
	public static final String LFO		= "-lfo";
	public static final String LA     = "-la";
	public static final String LD    	= "-ld";
	public static final String LO    	= "-lo=";
	/**
	 * The constructor adds this when -cp or -xms is on the command line, unless the command line
	 * names -m1 itself in any form.
	 */
	public static final String M1    	= "-m1";
	public static final String NOARCC = "-noarcc";
	public static final String NOEXEC	= "-noexec";
	public static final String OD			= "-od=";
	public static final String OE			= "-oe";
	public static final String OSTRIP = "-ostrip";
	public static final String PO			= "-po";
	public static final String PT0		= "-pt0";
	public static final String PT1		= "-pt1";
	public static final String PT2		= "-pt2";
	public static final String RC     = "-rc=";
	public static final String RM			= "-rm=";
	public static final String RW			= "-rw=";
	public static final String S78C		= "-s78c";
	public static final String SA			= "-sa";
	public static final String SC			= "-sc";
	public static final String SCNL		= "-scnl";
	public static final String SCNU		= "-scnu";
	public static final String SDCS		= "-sdcs";
	public static final String SDDP		= "-sddp";
    public static final String SEVC   = "-sevc";
	public static final String SF			= "-sf";
	public static final String SL			= "-sl";
	public static final String SMAT       = "-smat";
	public static final String SMFU		    = "-smfu";
	public static final String SNS			= "-sns=";
	public static final String SP			  = "-sp=";
	public static final String SQLJ			= "-sqlj";
	public static final String SSNL		= "-ssnl";
	public static final String SSNU		= "-ssnu";
	public static final String ST			  = "-st";
	public static final String STL		  = "-stl=";
	public static final String SV			  = "-sv";
	public static final String SYSC    	= "-sysc";
	public static final String TASKS  	= "-tasks";
	public static final String V	    	= "-v";
	public static final String VA	    	= "-va";
    public static final String VANSI  = "-vansi";
	public static final String VERBOSE	= "-verbose";
	public static final String VH			  = "-vh";
	public static final String VU		    = "-vu";
	public static final String VX			  = "-vx";
	public static final String WATN		= "-watn";
	public static final String WD2      = "-wd2";    
	public static final String WDBZ		= "-wdbz";
	public static final String WHTTP    = "-whttp";
	public static final String WLU		= "-wlu";
	public static final String WMWC		= "-wmwc";
	public static final String WR			= "-wr";
	public static final String WREF		= "-wref";
	public static final String WU			= "-wu";
	public static final String ZE			= "-ze";
	public static final String ZI			= "-zi";
	public static final String ZMF		= "-zmf";
	public static final String ZY  		= "-zy";

//experimental
	public static final String XCAEC  = "-xcaec";
	public static final String XCHLC  = "-xchlc";
	public static final String XCSQC  = "-xcsqc";
	public static final String XCV		= "-xcv";
	public static final String XSQLJDB2= "-xsqljdb2";
	public static final String XLVNULL= "-xlvnull";
	public static final String XMS		= "-xms";
	public static final String XMSGFMT= "-xmsgfmt=";	
	public static final String XMSN		= "-xmsn";
	public static final String XNOCGHV= "-xnocghv";
	public static final String XO0		= "-xo0";
	public static final String XOE		= "-xoe";
	public static final String XOLDSMAT	    = "-xoldsmat";
	public static final String XOSRT	= "-xosrt";
	public static final String XSQLRT = "-xsqlrt";
	public static final String XSQLC  = "-xsqlc";
	public static final String XWCA  	= "-xwca";
	public static final String XX848	= "-xx848";
	public static final String XXM28529	= "-xxm28529";
	public static final String XXM28914	= "-xxm28914";
	
	/**
	 * A name starting with this prefix, in any letter case, or with '#' removes the named option.
	 * Both "-no-sp=x" and "#sp=x" remove key "-sp=".
	 */
	public static final String NO_PFX = "-no-";

	/**
	 * Every option addOption accepts, mapped to its help text. Keys are lower case, so every
	 * lookup first lowercases its key with Locale.US. help prints this table, and getOptionDesc
	 * and hasValue read it.
	 */
	private static HashMap<String, String> allOpts = new HashMap<String, String>();
	static {
		allOpts.put(ALIGN, "Allows you to specify the data alignment modulus");
		allOpts.put(APOST, "Causes figurative constant QUOTE/QUOTES to be evaluated single quotes");
		allOpts.put(B, "Treat characters as bytes in STRING, UNSTRING, INSPECT statements");
		allOpts.put(BIG, "Use this option to compile big program");
		allOpts.put(C, "Specifies the veltera.properties to be used");
		allOpts.put(CA, "ACUCOBOL compatibility flag");
		allOpts.put(CAX, "Specifies the default file assignment as external");
        allOpts.put(CCBAS, "Compatibility: Count Bytes for Ansi Source");
		allOpts.put(CCMF, "Compatibility CALL like Micro Focus");
        allOpts.put(CDLZ, "Shows USAGE DISPLAY memory content");
		allOpts.put(CE, "Source and copybook default extension");
		allOpts.put(CFL, "Compatibility: default for file SEQUENTIAL is LINE SEQUENTIAL");
		allOpts.put(CFP36, "Intermediate results are always calculated to 36 digits");
		allOpts.put(CGHV, "Use group host variables in ESQL statements");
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
		allOpts.put(CUDC, "Treat every USAGE DISPLAY data as characters in comparisons and moves");
		allOpts.put(CV, "IBM COBOL compatibility flag");
		allOpts.put(CVA, "IBM COBOL arithmetic compatibility flag");
		allOpts.put(CVA2, "Similar to -cva but power treated differently");
		allOpts.put(D, "Include debug information");
		allOpts.put(D1, "Binary data whose length is <= 2 are stored in 1 byte");
		allOpts.put(D5, "Treat BINARY as COMP-5");
		allOpts.put(D64, "Use 64-bit pointers");
		allOpts.put(DCA, "Use ACUCOBOL numeric format");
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
		allOpts.put(DI, "Initialize values of data items and indexes by type");
		allOpts.put(DIA, "Initialize WORKING-STORAGE in ACUCOBOL compatibility");
		allOpts.put(DS, "Imply SIGN IS TRAILING SEPARATE phrase");
		allOpts.put(DV, "Initialize each otherwise undefined byte to the specified value");
		allOpts.put(DVEXT, "Specify the default value of all external data items");
		allOpts.put(DVEXTA, "Specify the default value of Working-Storage external data items");
		allOpts.put(DX, "Enable extended debugger functions (implies -d)");
        allOpts.put(DZ, "Relax size-checking rules");
		allOpts.put(DZNT, "Relax size-checking rules in compatibility with NOTRUNC");
		allOpts.put(DZTA, "Relax size-checking rules in compatibility with TRUNC\"ANSI\"");
		allOpts.put(EDC, "Delete the old classes if the compilation fails");
		allOpts.put(EF, "Output errors to a '.err' file");
		allOpts.put(EFA, "Create External File Description XML for all files");
		allOpts.put(EFC, "Create External File Description ISS for indexed files");
		allOpts.put(EFD, "Create External File Description XML for indexed files");
		allOpts.put(EFO, "Specify directory for EFD files");
		allOpts.put(EO, "Specify directory for '.err' files");
		allOpts.put(ES, "Stop compilation when errors occur");
		allOpts.put(ESME, "Set the maximum number of errors to print");
		allOpts.put(EXEC, "Allow the compilation of the specified EXEC macro");
		allOpts.put(FL, "Single record locking by default with WITH ROLLBACK");
		allOpts.put(FLSU, "Line sequential file for Unicode and devices");
		allOpts.put(FM, "LOCK MODE IS MANUAL is implied");
        allOpts.put(FSV, "All RECORD SEQUENTIAL files have variable-length records");
		allOpts.put(G, "Include SMAP information");
		allOpts.put(HELP, "Display help");
		allOpts.put(HELPX, "Display help including experimental options");
		allOpts.put(JC, "Generate '.class' file(s)");
		allOpts.put(JJ, "Generate '.java' file(s)");
		allOpts.put(JO, "Passes the specified options to the 'javac' compiler");
		allOpts.put(LA, "Listing format will be ANSI fixed format");
		allOpts.put(LD, "Output full listing with data map to a '.list' file");
		allOpts.put(LF, "Output full listing to a '.list' file");
		allOpts.put(LFO, "Output full listing to a '.list' file without object creation");
		allOpts.put(LO, "Specify directory for '.list' files");
		allOpts.put(M1, "Put all WORKING-STORAGE into a contiguous block of memory");
		allOpts.put(NOARCC, "No automatic referenced class compilation");
		allOpts.put(NOEXEC, "Skip EXEC statements");
		allOpts.put(OD, "Specify output directory");
		allOpts.put(OE, "Optimize EVALUATE with string literals");
		allOpts.put(OSTRIP, "Discard variable names from object files");
		allOpts.put(PO, "Preprocessing only: generate listing for external preprocessors");
		allOpts.put(PT0, "Pseudo non-recursive PERFORM, RM style");
		allOpts.put(PT1, "Recursive PERFORM (default)");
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
		allOpts.put(SYSC,"Allows you to override COBOL library routines such as C$SYSTEM");
		allOpts.put(TASKS, "Print tasks (FIXME/TODO comments)");
		allOpts.put(V, "Display version information");
		allOpts.put(VA, "AUTO assumed on all ACCEPT statements");
        allOpts.put(VANSI, "Explicit FROM/UPON phrase for individual ACCEPT or DISPLAY statements");
		allOpts.put(VERBOSE, "Enable verbose output");
		allOpts.put(VH,"HIGHLIGHT assumed on all ACCEPT and DISPLAY statements");
		allOpts.put(VU, "WITH UPDATE assumed on all ACCEPT statements");
		allOpts.put(VX, "Always allow exception keys to be entered by the user");
		allOpts.put(WATN, "Show warnings when moving alphanum to numeric");
		allOpts.put(WD2, "Report the unsupported GUI attributes for Web Direct 2.0");    
		allOpts.put(WDBZ, "Show warnings for possible divide by zero without ON SIZE ERROR ");
		allOpts.put(WHTTP, "Report the unsupported statements for EIS/Mobile");
		allOpts.put(WLU, "Show warnings for LINKAGE/USING mismatch");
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
    allOpts.put(XO0,     "Experimental: cancel optimization X to X");
    allOpts.put(XOE,     "Experimental: optimize EVALUATE with string literals");
    allOpts.put(XOLDSMAT,"Allow mixed ANSI/terminal format");
		allOpts.put(XOSRT,	 "Experimental: old sort compatibilty");
		allOpts.put(XSQLRT,	 "Compatibility: rtrim varchar comparisons in ESQL");
		allOpts.put(XSQLC,   "Compatibility: Support for Pro*COBOL way to work with connections");
		allOpts.put(XWCA,  	 "Experimental: extra warnings for Acu compatibility");
		allOpts.put(XX848,   "Restore the behavior until the build 848 for MOVE between numeric items");
		allOpts.put(XXM28529,"Remove the optimization in the MOVE between COMP-3 data items");
		allOpts.put(XXM28914,"Enclose MODIFY statement inside a synchronized()");
	}

	/**
	 * Active options, from key to value. A simple option maps to "", so callers test whether an
	 * option is on with getOption(...) != null, not by looking at its value.
	 */
	private HashMap<String, String> optArgs = new HashMap<String, String>();
	/**
	 * Arguments that are not options, in their original order. The first addOptions call not made
	 * from properties replaces this array, and later such calls replace it again.
	 */
	private String[] notOptArgs = {""};
	/**
	 * Stays 0 while there is no error. addOptions sets it to 146 for an unknown argument starting
	 * with '-', and checkOptions sets it to 116 for conflicting options.
	 */
	private int errorNum = 0;
	/**
	 * Null means no error. Otherwise it holds either the unknown argument or a list of the
	 * conflicting option names, each with a leading space.
	 */
	private String error;
	/**
	 * This array and warningsNum run in parallel: entry i of one goes with entry i of the other.
	 * Both stay null until checkOptions produces at least one warning.
	 */
	private String[] warnings;
	private int[] warningsNum;
	
	/**
	 * Configuration key mapped to its value before the first setProperty on that key. A null value
	 * means the property was not set at that time.
	 */
	private HashMap<String, String> savedProps = new HashMap<String, String>();

	/**
	 * The constructor turns on every entry whose array is empty. The -m1 entry has a non-empty
	 * array, so that loop skips it. help hides all keys in this map unless experimental options
	 * are requested.
	 */
	private static Map<String, String[]> implicitOpts = new HashMap<String, String[]>();
	static {
		String[] emptyOpts = new String[]{};
		implicitOpts.put(B, emptyOpts);
        implicitOpts.put(CGHV, emptyOpts);
		implicitOpts.put(G, emptyOpts);
		implicitOpts.put(OE, emptyOpts);
		implicitOpts.put(M1, new String[]{CP});
	}
	
	/**
	 * Options whose value is a directory, tested by valueIsDirectory. Keys include the trailing
	 * '=', so they must match exactly.
	 */
	private static Set<String> directoryOpts = new HashSet<String>();
	static {
		directoryOpts.add(EFO);
		directoryOpts.add(EO);
		directoryOpts.add(LO);
		directoryOpts.add(OD);
	}

	/**
	 * Options whose value is a list of paths, tested by valueIsPath.
	 */
	private static Set<String> pathListOpts = new HashSet<String>();
	static {
		pathListOpts.add(SP);
	}

	/**
	 * Options whose value names a configuration file, tested by valueIsFile.
	 */
	private static Set<String> fileOpts = new HashSet<String>();
	static {
		fileOpts.add(C);
		fileOpts.add(CONLY);
	}

	/**
	 * Override the object's clone() method
	*/
	@Override
	public Object clone() {
		// super.clone copies the fields by reference, so the option map and the file array get
		// their own copies here. Adding or removing options on the clone then leaves the original
		// alone. The map holds only Strings, so a shallow HashMap clone is enough for that.
		OptionList cloned = null;
		try {
			cloned = (OptionList) super.clone();
			cloned.optArgs = (HashMap<String, String>) optArgs.clone();
			cloned.notOptArgs = (String[]) notOptArgs.clone();
		} catch (CloneNotSupportedException e) {
			cloned = null;
		}
		return cloned;
	}

	/**
	 * An optional listener; while it is null, notifyListChanges does nothing. None of the shown
	 * methods that change options call notifyListChanges, so callers must call it themselves after
	 * a change.
	 */
	private Notifier notifier;
	
	public void setNotifier(Notifier notif) {
		notifier = notif;
	}
	
	public void notifyListChanges() {
		if (notifier != null) {
			notifier.optionListChanged();
		}
	}
	
	/**
	* Creates a new OptionList object with the specified arguments
	*/
	public OptionList(String[] args) {
		// Defaults go in before the command line so that a later "#g" or "-no-g" argument can
		// remove them, because addOption drops the key.
		for (String opt : implicitOpts.keySet()) {
			if (implicitOpts.get(opt).length == 0) {
				addOption(opt);
			}
		}
		
		addOptions(args);
		
		// Only the raw command-line arguments are scanned, and in lower case. Any of "-m1", "#m1"
		// or "-no-m1" stops -m1 from being implied. For example, {"-cp","-no-m1"} leaves -m1 off.
		// Options from the configuration load after this check, so a -cp given there does not
		// imply -m1.
		if (getOption(CP) != null || getOption(XMS) != null) {
			boolean mImplied = true;
			// Builds "#m1" and "-no-m1" from the constant so the match follows M1.
			String plusM1 = "#" + M1.substring(1);
			String noM1 = NO_PFX + M1.substring(1);
			for (int a = 0; a < args.length; a++) {
				String arg = args[a].toLowerCase();
				if (M1.equals(arg) ||	plusM1.equals(arg) || noM1.equals(arg)) {
					mImplied = false;
					break;
				}
			}
			if (mImplied) {
				addOption(M1);
			}
		}

		// only configuration file with -conly
		String val = null;
		// -conly is applied before -c, and both write "veltera.conf", so -c would win if both were
		// given. checkOptions reports that pair as a conflict, though.
		if ((val = getOption(CONLY)) != null && val.length() != 0) {
			// Sets both the system property and the Config property that choose the configuration
			// file, before the configuration options are read.
			System.setProperty("veltera.conf.only", val);
			Config.setProperty("veltera.conf", val);
		}

		// configuration file with -c
		if ((val = getOption(C)) != null && val.length() != 0) {
			System.setProperty("veltera.conf", val);
			Config.setProperty("veltera.conf", val);
		}

		// Now we have to load options set in the configuration
		String confOpts = Config.getProperty3(".compiler.options", (String) null);
		// The options text from the configuration is split into tokens and added in properties
		// mode, so unknown names in it are ignored and the file list stays as it is. These tokens
		// are applied after the command line, so they win for the same key. A "-g" here turns -g
		// back on even after "-no-g" was given on the command line.
		if (confOpts != null) {
			MyStringTokenizer stk = new MyStringTokenizer(confOpts);
			// The array is sized from countTokens before any token is read, so idx ends exactly at
			// elem.length.
			String[] elem = new String[stk.countTokens()];
			int idx = 0;
			while (stk.hasMoreTokens()) {
				elem[idx++] = stk.nextToken();
			}
			addOptions(elem, true);
		}

		// Runs last so the conflict checks see the final set of options, including those from the
		// configuration.
		checkOptions();
	}

	/**
	 * Validates groups of options that exclude each other, and sets error to the first group that
	 * has two or more members. When every group passes it clears the error and collects warnings
	 * about -d64, -jo and -jj.
	 */
	@Override
	public void checkOptions() {
		// -dx implies -d, and this is added before the checks. So "-dx -ostrip" is reported as the
		// conflict " -ostrip -d".
		if (getOption(DX) != null && getOption(D) == null) {
			addOption(D);
		}
		// These locals hide the fields. The fields are replaced only when this call produces
		// warnings, so warnings from an earlier call stay when this one adds none.
		ArrayList<String> warnings = null;
		ArrayList<Integer> warningsNum = null;
		// Runs only when no error exists yet. An unknown option recorded by addOptions keeps its
		// errorNum 146, and every check and warning below is skipped. A second call after a
		// conflict does nothing more either.
		if (error == null) {
			// Every group follows one pattern: count the options present and append each name to
			// error. A count of two or more stops the nesting and leaves errorNum 116 with that
			// list. A count below two clears error and moves to the next group. For example, "-dca
			// -dcm" counts 2 and leaves error " -dca -dcm".
			errorNum = 116;
			int confNum = 0;
			error = "";
			if (getOption(DCA) != null) {
				++confNum;
				error += " " + DCA;
			}
			if (getOption(DCI) != null) {
				++confNum;
				error += " " + DCI;
			}
			if (getOption(DCM) != null) {
				++confNum;
				error += " " + DCM;
			}
			if (getOption(DCMI) != null) {
				++confNum;
				error += " " + DCMI;
			}
			if (getOption(DCII) != null) {
				++confNum;
				error += " " + DCII;
			}
			if (getOption(DCD) != null) {
				++confNum;
				error += " " + DCD;
			}
			if (getOption(DCDM) != null) {
				++confNum;
				error += " " + DCDM;
			}
			if (getOption(DCN) != null) {
				++confNum;
				error += " " + DCN;
			}
			if (getOption(DCB) != null) {
				++confNum;
				error += " " + DCB;
			}
			if (getOption(DCR) != null) {
				++confNum;
				error += " " + DCR;
			}
			if (getOption(DCV) != null) {
				++confNum;
				error += " " + DCV;
			}
			if (confNum < 2) {
				// Source-format group: at most one of these seven format options may be given.
				int formatNum = 0;
				error = "";
				if (getOption(ST) != null) {
					++formatNum;
					error += " " + ST;
				}
				if (getOption(SV) != null) {
					++formatNum;
					error += " " + SV;
				}
				if (getOption(SL) != null) {
					++formatNum;
					error += " " + SL;
				}
				if (getOption(SF) != null) {
					++formatNum;
					error += " " + SF;
				}
				if (getOption(SA) != null) {
					++formatNum;
					error += " " + SA;
				}
				if (getOption(SMAT) != null) {
					++formatNum;
					error += " " + SMAT;
				}
				if (getOption(XOLDSMAT) != null) {
					++formatNum;
					error += " " + XOLDSMAT;
				}
				if (formatNum < 2) {
					confNum = 0;
					error = "";
					// PERFORM-mode group: -pt0, -pt1 and -pt2 exclude each other.
					if (getOption(PT0) != null) {
						++confNum;
						error += " " + PT0;
					}
					if (getOption(PT1) != null) {
						++confNum;
						error += " " + PT1;
					}
					if (getOption(PT2) != null) {
						++confNum;
						error += " " + PT2;
					}
					if (confNum < 2) {
						confNum = 0;
						error = "";
						// Stripping variable names (-ostrip) and including debug information (-d)
						// exclude each other.
						if (getOption(OSTRIP) != null) {
							++confNum;
							error += " " + OSTRIP;
						}
						if (getOption(D) != null) {
							++confNum;
							error += " " + D;
						}
						if (confNum < 2) {
							confNum = 0;
							error = "";
							// The two defaults for sequential files exclude each other.
							if (getOption(FSV) != null) {
								++confNum;
								error += " " + FSV;
							}
							if (getOption(CFL) != null) {
								++confNum;
								error += " " + CFL;
							}
							if (confNum < 2) {
								confNum = 0;
								error = "";
								// SQL DB2 mode and SQL Oracle mode exclude each other.
								if (getOption(CSDB2) != null) {
									++confNum;
									error += " " + CSDB2;
								}
								if (getOption(CSORA) != null) {
									++confNum;
									error += " " + CSORA;
								}
								if (confNum < 2) {
									confNum = 0;
									error = "";
									// The two arithmetic options exclude each other.
									if (getOption(CVA) != null) {
										++confNum;
										error += " " + CVA;
									}
									if (getOption(CVA2) != null) {
										++confNum;
										error += " " + CVA2;
									}
									if (confNum < 2) {
										confNum = 0;
										error = "";
										// The two ways of choosing the configuration file exclude
										// each other.
										if (getOption(C) != null) {
											++confNum;
											error += " " + C;
										}
										if (getOption(CONLY) != null) {
											++confNum;
											error += " " + CONLY;
										}
										if (confNum < 2) {
											confNum = 0;
											error = "";
											// At most one of the three size-checking options may
											// be given.
											if (getOption(DZ) != null) {
												++confNum;
												error += " " + DZ;
											}
											if (getOption(DZNT) != null) {
												++confNum;
												error += " " + DZNT;
											}
											if (getOption(DZTA) != null) {
												++confNum;
												error += " " + DZTA;
											}
											if (confNum < 2) {
												confNum = 0;
												error = "";
												// The two ways of initializing data exclude each
												// other.
												if (getOption(DI) != null) {
													++confNum;
													error += " " + DI;
												}
												if (getOption(DIA) != null) {
													++confNum;
													error += " " + DIA;
												}
												if (confNum < 2) {
													confNum = 0;
													error = "";
													// The two defaults for external data items exclude
													// each other.
													if (getOption(DVEXT) != null) {
														++confNum;
														error += " " + DVEXT;
													}
													if (getOption(DVEXTA) != null) {
														++confNum;
														error += " " + DVEXTA;
													}
													if (confNum < 2) {
														confNum = 0;
														error = "";
														// Converting copyfile names to lower case and to
														// upper case exclude each other.
														if (getOption(SCNL) != null) {
															++confNum;
															error += " " + SCNL;
														}
														if (getOption(SCNU) != null) {
															++confNum;
															error += " " + SCNU;
														}
														if (confNum < 2) {
															confNum = 0;
															error = "";
															// Converting subroutine names to lower case and to
															// upper case exclude each other.
															if (getOption(SSNL) != null) {
																++confNum;
																error += " " + SSNL;
															}
															if (getOption(SSNU) != null) {
																++confNum;
																error += " " + SSNU;
															}
															if (confNum < 2) {
																confNum = 0;
																error = "";
																// The two orders for alternate keys exclude each
																// other.
																if (getOption(CKO) != null) {
																	++confNum;
																	error += " " + CKO;
																}
																if (getOption(CRKO) != null) {
																	++confNum;
																	error += " " + CRKO;
																}
																if (confNum < 2) {
																	confNum = 0;
																	error = "";
																	// The two OCCURS DEPENDING ON behaviours exclude
																	// each other.
																	if (getOption(COD0) != null) {
																		++confNum;
																		error += " " + COD0;
																	}
																	if (getOption(COD1) != null) {
																		++confNum;
																		error += " " + COD1;
																	}
																	if (confNum < 2) {
																		confNum = 0;
																		error = "";
																		// The two options that force CONVERT on MOVE exclude
																		// each other.
																		if (getOption(XCAEC) != null) {
																			++confNum;
																			error += " " + XCAEC;
																		}
																		if (getOption(CMC) != null) {
																			++confNum;
																			error += " " + CMC;
																		}
																		if (confNum < 2) {
																			// No group had a conflict, so the error state is
																			// reset to "none" before the warnings are gathered.
																			error = null;
																			errorNum = 0;

																			// Gives warning 159 when 64-bit pointers are
																			// requested without -cp or -xms. It is only a
																			// warning, so it does not stop compilation.
																			if (getOption(D64) != null && getOption(CP) == null && getOption(XMS) == null) {
																				if (warnings == null) {
																					warnings = new ArrayList<String>();
																					warningsNum = new ArrayList<Integer>();
																				}
																				warnings.add("-d64 without -cp or -xms");
																				warningsNum.add(Integer.valueOf(159));
																			}

																			String val;
																			// A -jo value that contains "-g:none" removes the -g
																			// option, which is on by default. For example
																			// "-jo=-g:none" turns -g off.
																			if ((val = getOption(JO)) != null) {
																				if (val.indexOf("-g:none") >= 0) {
																					addOption("#g");
																				}
																			}
																			// Generating Java source without class files drops
																			// -d, -dx and -g. Each one present gets a warning
																			// and is removed. Because -g is on by default, "-jj"
																			// alone gives warning 269 unless -g was switched
																			// off.
																			if (getOption(JJ) != null && getOption(JC) == null) {
																				for (String arg: new String[] {D, DX, G}) {
																					if (getOption(arg) != null) {
																						if (warnings == null) {
																							warnings = new ArrayList<String>();
																							warningsNum = new ArrayList<Integer>();
																						}
																						// The -g case uses empty warning text with number
																						// 269. The others get "<option> ignored" with number
																						// 116.
																						if (arg == "-g") {
																							warnings.add("");
																							warningsNum.add(Integer.valueOf(269));
																						} else {
																							warnings.add(arg + " ignored");
																							warningsNum.add(Integer.valueOf(116));
																						}
																						// Removes the option by building its '#' form, so
																						// "-dx" becomes "#dx".
																						addOption('#' + arg.substring(1));
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// The lists are copied into arrays, and the Integer entries are unboxed into warningsNum
		// in the same order.
		if (warnings != null) {
			this.warnings = new String[warnings.size()];
			warnings.toArray(this.warnings);
			this.warningsNum = new int[warningsNum.size()];
			for (int i = 0; i < warningsNum.size(); i++) {
				this.warningsNum[i] = (Integer) warningsNum.get(i);
			}
		}
	}
	
	/**
	 * Gives '$' when -smfu is active and '_' otherwise.
	 */
	public char getHyphenReplacingChar() {
		return getOption(SMFU) != null ? '$' : '_';
	}

	/**
	* Tests if the option list has errors
	*
	* @return boolean
	*/
	@Override
	public boolean hasErrors() {
		// error is "" only while checkOptions is running, so outside it a non-null value always
		// means a real error.
		return error != null;
	}

	/**
	* Returns the option list error
	*
	* @return String
	*/
	@Override
	public String getErrors() {
		return error;
	}

	public boolean hasWarning() {
		return warnings != null;
	}
	
	public String[] getWarnings() {
		return warnings;
	}

	public int[] getWarningsNum() {
		return warningsNum;
	}

	@Override
	public int getErrorNum() {
		return errorNum;
	}

	/**
	* Adds a single option to the option list
	*
	* @param name java.lang.String
	*/
	@Override
	public String addOption(String name) {
		String key = null;
		// idx becomes the position just after the first '=', or 0 when there is none. So idx > 1
		// means an '=' that does not begin the name.
		int idx = name.indexOf('=');
		++idx;
		// The "-no-" test ignores letter case; '#' has no case.
		boolean negate = name.charAt(0) == '#' || name.toLowerCase().startsWith(NO_PFX);
		if (negate) {
			// The prefix is replaced by '-' before lookup, and idx is taken again from opt, so for
			// "#sp=x" or "-no-sp=x" the key is "-sp=".
			String opt = '-' + name.substring(name.charAt(0) == '#' ? 1 : 4, name.length());
			idx = opt.indexOf('=') + 1;
			// Removal does not check allOpts and still returns a key. So "-no-bogus" returns
			// "-bogus", and addOptions does not report it as unknown.
			if (idx > 1) {
				// remove
				key = opt.substring(0, idx).toLowerCase(Locale.US);
				optArgs.remove(key);
			} else {
				// remove
				key = opt.toLowerCase(Locale.US);
				optArgs.remove(key);
			}
		} else {
			// The part up to and including '=' must be a known option. For example "-SP=Lib" gives
			// key "-sp=" and value "Lib": the value keeps its letter case.
			if (idx > 1 && allOpts.containsKey(name.substring(0, idx).toLowerCase(Locale.US))) {
				// handle options specified as key=
				key = name.substring(0, idx).toLowerCase(Locale.US);
				optArgs.put(key, name.substring(idx));
			} else {
				// The whole name, in lower case, must be known. "-G" gives key "-g" with an empty
				// value. An '='-option without its '=', such as "-od", is not a key, so key stays
				// null.
				if (allOpts.containsKey(name.toLowerCase(Locale.US))) {
					// handle simple options
					key = name.toLowerCase(Locale.US);
					optArgs.put(key, "");
				}
			}
		}
		return key;
	}

	/**
	* Adds the specified options to the option list
	*
	* @param args java.lang.String[]
	*/
	@Override
	public void addOptions(String[] args) {
		addOptions(args, false);
	}
	
	/**
	 * Goes through args in order and routes each one. Arguments starting with "-D" plus
	 * Config.getPrefix() plus "compiler." set a Config property. Known options go to addOption.
	 * Anything else becomes an error or a file name, unless fromProperties is true, in which case
	 * it is ignored.
	 */
	@Override
	public void addOptions(String[] args, boolean fromProperties) {
		Vector notOpts = new Vector();
		int idx = 0;
		// The prefix test is case-sensitive.
		String propPref = "-D" + Config.getPrefix() + "compiler.";
		for (idx = 0; idx < args.length; idx++) {
			if (args[idx].startsWith(propPref)) {
				int equals = -1;
				// The property name is the text between "-D" and the first '=', and the value is
				// everything after it. An argument with no '=' is dropped without notice and is
				// stored neither as an option nor as a file.
				if ((equals = args[idx].indexOf('=')) > 0) {
					Config.setProperty(args[idx].substring(2, equals), args[idx].substring(equals + 1));
				}
			} else {
				String key = addOption(args[idx]);
				// "-csqv" in any letter case is accepted without effect. Each unknown argument
				// starting with '-' overwrites error, so only the last one is reported.
				if (key == null && !fromProperties) {
					if (!args[idx].equalsIgnoreCase("-csqv")) {
						if (args[idx].startsWith("-")) {
							errorNum = 146;
							error = args[idx];
						} else {
							notOpts.addElement(args[idx]);
						}
					}
				}
			}
		}
		// The file list is replaced only for command-line calls, so options from properties never
		// change it.
		if (!fromProperties) {
			notOptArgs = (String[]) notOpts.toArray(new String[notOpts.size()]);
		}
	}

	/**
	 * Returns the option arguments if the specified option was found
	 *
	 * @param type java.lang.String
	 *
	 * @return java.lang.String
	 */
	@Override
	public String getOption(String type) {
		// The lookup ignores letter case. It returns "" for a simple option that is on and null
		// when the option is absent. Options that take a value must be asked for with their '='.
		return optArgs.get(type.toLowerCase(Locale.US));
	}

	/**
	 * Returns the option arguments if the specified option was found
	 *
	 * @param type java.lang.String
	 * @param def default value
	 *
	 * @return int
	 */
	@Override
	public int getOption(String type, int def) {
		// parseInt throws for an absent option (null), an empty value or non-numeric text, and the
		// catch then returns def. For example "-esme=20" gives 20, while "-esme=x" gives def.
		int ret = def;
		String val = optArgs.get(type.toLowerCase(Locale.US));
		try {
			ret = Integer.parseInt(val);
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * Returns the not-option arguments which are files to be compiled
	 *
	 * @return java.lang.String[]
	 */
	@Override
	public String[] getArgs() {
		// These are the plain arguments in command-line order. An argument starting with '-' never
		// appears here.
		return notOptArgs;
	}

	/**
	 * Returns the all the option in one string
	 *
	 * @return java.lang.String
	 */
	@Override
	public String getAll() {
		// Joins each key and value with single spaces. Keys that take a value end in '=', so
		// "-sp=" with "a" prints "-sp=a", and a simple option prints just its key. The order
		// follows HashMap iteration and is not sorted.
		StringBuffer ret = new StringBuffer();
		boolean first = true;
		Iterator keys = optArgs.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			if (allOpts.containsKey(key)) {
				if (first) {
					first = false;
				} else {
					ret.append(" ");
				}
				ret.append(key + getOption(key));
			}
		}
		return ret.toString();
	}
	
	/**
	 * The enumeration wraps a live iterator over the key set. Adding or removing options while it
	 * is in use makes HashMap's fail-fast iterator throw ConcurrentModificationException.
	 */
	@Override
	public Enumeration getAllKeys() {													
		return new IteratorEnumeration(optArgs.keySet().iterator());
	}

	public int getAllKeyCount() {
		return optArgs.size();
	}

	// Sets "veltera.compiler." + pname.toLowerCase() to the value of the token,
	// or removes it if value is null
	protected void setProperty(Token pname, Token value, int iRepos) {
		// When the token number is 10001, the first and last characters of the name are dropped. A
		// null value token unsets the property instead of setting it.
		String propertyName = pname.getOriginalWord();
		if (pname.getToknum() == 10001) {
			// remove surrounding delimiters
			propertyName = propertyName.substring(1, propertyName.length() - 1);
		}
		String propertyValue = null;
		if (value != null) {
			propertyValue = value.getOriginalWord();
			// For a value token with number 10001, the outer characters are dropped and each
			// doubled quote inside becomes one. For example 'it''s' becomes it's: at the first
			// inner quote the next character is also a quote, so i skips ahead and a single quote
			// is appended. Both kinds of quote are handled this way, whatever the outer delimiter
			// was.
			if (value.getToknum() == 10001) {
				StringBuffer b = new StringBuffer();
				char[] chs = propertyValue.toCharArray();
				for (int i = 1, end = chs.length - 1; i < end; i++) {
					switch (chs[i]) {
					case '\"' :
					case '\'' :
						// The i < end - 1 test keeps the pair inside the outer delimiters, so a
						// quote just before the closing one is copied as it stands.
						if (i < end - 1 && chs[i + 1] == chs[i]) {
							++i;
						}
						break;
					}
					b.append(chs[i]);
				}
				propertyValue = b.toString();
			}
		}
		// Property names are lower-cased and prefixed with "veltera.compiler.", so "Foo" becomes
		// "veltera.compiler.foo".
		String key = "veltera.compiler." + propertyName.toLowerCase(Locale.US);
		// saved original values
		if (!savedProps.containsKey(key)) {
			// Only the first change of a key saves its old value. So restoreProperties returns to
			// the value from before any change, even after several setProperty calls on the same
			// key.
			savedProps.put(key, Config.getProperty3(key, (String) null));
		}
		if (propertyValue != null) {
			Config.setProperty(key, propertyValue);
		} else {
			Config.unsetProperty(key);
		}
	}
	
	/**
	 * Puts back each saved value, or unsets the key if it was absent before. It then clears the
	 * saved map so the next setProperty records fresh old values.
	 */
	public void restoreProperties() {
		for (Iterator iter = savedProps.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			String val = (String) savedProps.get(key);
			if (val != null) {
				Config.setProperty(key, val);
			} else {
				Config.unsetProperty(key);
			}
		}
		savedProps.clear();
	}

	/**
	 * Shows the all help options available
	 *
	 * @param showExp boolean
	 *
	 */
	public void help(boolean showExp) {
		// Puts each line into a TreeSet, so the output is sorted by the whole line, which starts
		// with the padded key. Each key is padded with spaces and cut to 10 characters. Every key
		// in the table has at most nine characters, so at least one space separates it from its
		// description: "-g" is followed by eight spaces.
		Set tmpAllOpts = new TreeSet();
		Iterator keys = allOpts.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			// Unless showExp is true, hides names starting with "-x" and the options that are on
			// by default (-b, -cghv, -g, -oe, -m1).
			if (!showExp && (key.startsWith("-x") || isImplicit(key))) {
				continue;
			}
			String desc = (String) allOpts.get(key);
			tmpAllOpts.add((key + "         ").substring(0, 10) + desc);
		}
		Iterator iter = tmpAllOpts.iterator();
		while (iter.hasNext()) {
			System.out.println((String) iter.next());
		}
	}
	
	public static int getAllOptionCount() {
		return allOpts.size();
	}
	
	/**
	 * Copies the keys into a sorted TreeSet or an unsorted HashSet and enumerates that copy.
	 */
	public static Enumeration<String> getAllOptionKeys(boolean sort) {
		Set<String> keys = null;
		if (sort) {
			keys = new TreeSet<String>(allOpts.keySet());
		} else {
			keys = new HashSet<String>(allOpts.keySet());
		}
		return new IteratorEnumeration(keys.iterator());
	}
	
	public static String getOptionDesc(String opt) {
		return (String) allOpts.get(opt);
	}
	
	/**
	 * True only for a known name ending in '='. "-sp=" gives true, but "-sp" gives false.
	 */
	public static boolean hasValue(String opt) {
		return (opt.endsWith("=") && allOpts.get(opt) != null);
	}

	/**
	 * Tests membership in the table of default options. The -m1 entry counts here too, though the
	 * constructor does not add it by default.
	 */
	public static boolean isImplicit(String opt) {
		return implicitOpts.containsKey(opt);
	}

	/**
	 * Callers get a read-only view of the map of default options.
	 */
	public static Map<String, String[]> getImplicits() {
		return Collections.unmodifiableMap(implicitOpts);
	}

	/**
	 * Tests only the "-x" prefix, so it also returns true for a name that is not a known option.
	 */
	public static boolean isExperimental(String opt) {
		return opt.startsWith("-x");
	}

	/**
	 * The match is exact, including the trailing '=', so "-od" gives false while "-od=" gives
	 * true.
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
	 * Adapts an Iterator to the older Enumeration interface for getAllKeys and getAllOptionKeys.
	 * remove is not exposed.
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
	 * Callback run by notifyListChanges when a notifier has been set.
	 */
	public static interface Notifier {
		void optionListChanged();
	}
}
