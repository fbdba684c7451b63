/*
 * Parses an array of command-line words into recognised options and plain arguments, checks how
 * the options combine, and prints help text for them. Static tables map each accepted option word
 * to its help text: one general table and one per database family. The constructor parses the
 * command line, applies the -conly= and -c= values to system and Config properties, and then
 * parses more options read from a configuration property, which can override or remove earlier
 * ones. Later, checkOptions reads the parsed table to set the static database fields of EdbiIs,
 * while setProperty and restoreProperties change Config properties for a while and then put back
 * their first-seen values.
 */
package com.veltera.easydb;

import com.veltera.compiler.MyStringTokenizer;
import com.veltera.compiler.Token;
import com.veltera.rts.Config;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * E.d.b.i option list handler
 *
 */
public class OptionList implements EdbiIsCommon, Cloneable {

	/**
	 * The platform line separator, or "\n" when the system property is unset.
	 */
	public static String eol = System.getProperty("line.separator", "\n");

	/**
	 * A line break followed by 13 spaces, which matches the 13-character key column printed by
	 * help, so continuation lines of a description line up under its first line.
	 */
	public static String newLineFill = eol + "             ";

	// Options

	public final static String CONLY = "-conly=";

	/**
	 * Option words ending with '=' take a value: addOption stores the text after the sign as the
	 * value. Words without '=' are stored with an empty value.
	 */
	public final static String C = "-c=";

	public final static String CSQQ = "-csqq";

	public final static String D2 = "-d2";

	public final static String D4 = "-d4";

	public final static String DD = "-dd";

	public final static String DI = "-di";

	public final static String DM = "-dm";

	public final static String DMLD = "-dmld";

	public final static String DMLU = "-dmlu";

	public final static String DMOID = "-dmoid=";

	public final static String DO = "-do";

	public final static String DP = "-dp";

	public final static String DPLD = "-dpld";

	public final static String DPLU = "-dplu";

	public final static String DPOID = "-dpoid=";

	public final static String DS = "-ds";

	public final static String DSLD = "-dsld";

	public final static String DSLU = "-dslu";

	public final static String DSOID = "-dsoid=";

	public final static String DCD = "-dcd";

	public final static String DZ = "-dz";

	public final static String CA = "-ca";

	public final static String CC = "-cc";

	public final static String CE = "-ce";

	public final static String CP = "-cp";

	public final static String DEFCHAR = "-defchar";

	public final static String ESST = "-esst";

	public final static String H = "-h";

	public final static String I = "-i";

	public final static String JCD = "-jcd=";

	public final static String JDC = "-jdc=";

	public final static String LD = "-ld=";

	public final static String MAXCHARLEN = "-maxcharlen=";

	public final static String MO = "-mo";

	public final static String N = "-n";

	public final static String NN = "-nn";

	public final static String NO = "-no";

	public final static String PDO = "-pdo";

	public final static String OC = "-oc=";

	public final static String OD = "-od=";

	public final static String OS = "-os=";

	public final static String SL = "-sl";

	public final static String T = "-t";

	public final static String UA = "-ua";

	public final static String V = "-v";

	// Informix options

	public final static String ID = "-id";

	// Oracle Option

	public final static String OH = "-oh";

	public final static String OHO = "-oho";

	public final static String OII = "-oii=";

	public final static String OIT = "-oit=";

	public final static String ONI = "-oni=";

	public final static String ONT = "-ont=";

	public final static String OPI = "-opi=";

	public final static String OPT = "-opt=";

	public final static String OTI = "-oti=";

	public final static String OTT = "-ott=";

	public final static String OW = "-ow";

	public final static String OWFL = "-owfl";

	// PostgreSQL only

	public final static String PI = "-pi";

	// SQL Server only

	public final static String SDT = "-sdt";

	public final static String HELP = "-help";

	public final static String ENTRYPOINTS = "-entrypoints";

	/**
	 * Two option words are declared in this one statement.
	 */
	public final static String NOCHECK = "-nocheck", PREFIX = "-prefix=";

	// Options only for mysql

	public final static String MH = "-mh";

	// Option for the sql script generation

	public final static String SQL = "-sql";

	/**
	 * General option table. Each key is the option word in lower case, with a trailing '=' for
	 * value options, and each value is its help text. Because every key is lower case, the
	 * lowercased lookups in addOption match them.
	 */
	private static Hashtable<String, String> allOpts = new Hashtable<String, String>();

	/**
	 * Options shown under their own help section. addOption accepts them like general ones, but
	 * getOptionDesc, hasValue and getAllOptionCount read only allOpts.
	 */
	private static Hashtable<String, String> allOra = new Hashtable<String, String>();

	/**
	 * Keys of this table are accepted by addOption and are printed in a help section of their own.
	 */
	private static Hashtable<String, String> allInf = new Hashtable<String, String>();

	/**
	 * Holds -dpoid= as well as -pi, so those value options are parsed here and not in allOpts.
	 */
	private static Hashtable<String, String> allPos = new Hashtable<String, String>();

	/**
	 * Holds -dsoid= and -sdt for parsing and for their help section.
	 */
	private static Hashtable<String, String> allSer = new Hashtable<String, String>();

	/**
	 * Holds -mh and -dmoid=; checkOptions still reads -dmoid= from the parsed options.
	 */
	private static Hashtable<String, String> allMys = new Hashtable<String, String>();

	static {

		// Only words put in one of these tables are accepted by addOption. A new option needs an
		// entry here, plus any rule it must follow in checkOptions.
		allOpts
				.put(HELP, "Display help");
		allOpts
				.put(
						CONLY,
						"Specifies the only veltera.properties to be used");
		allOpts.put(C, "Specifies the veltera.properties to be used");
		allOpts
				.put(CSQQ,
						"Add quotes at every sql name and add the -csqq compiler option");
		allOpts.put(D2, "DB2 version");
		allOpts.put(D4, "DB2/AS400 version");
		allOpts.put(DD, "DBMaker version");
		allOpts.put(DI, "Informix version");
		allOpts.put(DM, "MySQL DB (InnoDB Engine)");
		allOpts
				.put(DMLD, "MySQL DB (InnoDB Engine) version with LIMIT ");
		allOpts
				.put(
						DMLU,
						"MySQL DB(InnoDB Engine) version with LIMIT used only on UNIQUE"
								+ newLineFill + "index");
		allOpts.put(DO, "ORACLE DB (generic DB default) ");
		allOpts.put(DP, "PostgreSql version ");
		allOpts.put(DPLD, "PostgreSql version with LIMIT ");
		allOpts
				.put(DPLU,
						"PostgreSql version with LIMIT used only on UNIQUE index");
		allOpts.put(DS, "SQLServer version ");
		allOpts.put(DSLD, "SQLServer version with LIMIT ");
		allOpts
				.put(DSLU,
						"SQLServer version with LIMIT used only on UNIQUE index");
		allOpts.put(DCD, "Use Data General binary numeric format");
		allOpts.put(DZ, "Relax size-checking rules");
		allOpts
				.put(CA, "Acu4GL Compatibility (supports A4GL-WHERE-CONSTRAINT and implies"
						+ newLineFill + "-defCHAR)");
		allOpts.put(CC, "support for COMMIT_COUNT setting. ");
		allOpts.put(CE, "EXECUTE instead CURSOR EQUAL (only Oracle)");
		allOpts.put(CP, "allows to use the -cp compiler option ");
		allOpts.put(DEFCHAR,
				"default for PIC X(n) is CHAR (use $EFD VAR-LENGTH for VARCHAR) ");
		allOpts.put(ENTRYPOINTS,
				"generate the code for BEFORE-<op> AFTER-op paragraphs");
		allOpts.put(ESST, "enable start on specific table");
		allOpts.put(H,
				"use HIGH-VALUE as max numeric value in numeric key fields ");
		allOpts.put(I, "isam positioning on at end ");
		allOpts.put(JCD, "routine Julian date COBOL DB ");
		allOpts.put(JDC, "routine Julian date DB COBOL ");
		allOpts.put(
				LD,
				"Licence file and templates directory (NO MORE SUPPORTED)");
		allOpts.put(MAXCHARLEN,
				"uses CHAR database type for PIC X(n) where n <= len");
		allOpts.put(MO, "old Multirecord call managment");
		allOpts.put(N, "test not numeric in keys");
		allOpts.put(NN, "generate NOT NULL clause for every column");
		allOpts.put(NO, "name filled with zeroes on index part (OCCURS fields) ");
		allOpts.put(NOCHECK, "disable the check of the table existence on the OPEN ");
		allOpts.put(PREFIX, "routine name prefix (used only if invoked by compiler) ");
		allOpts.put(PDO, "use on duplicate keys the primary key's order (PREVIOUS)");
		allOpts.put(OC, "Output directory for copyfile (NO MORE SUPPORTED)");
		allOpts.put(OD, "Output directory for subroutines ");
		allOpts.put(OS, "Output directory for sql script files");
		allOpts.put(SL, "feature for START WITH LENGTH");
		allOpts.put(SQL, "generate sql CREATE TABLE script");
		allOpts.put(T, "allow trace for not numeric ");
		allOpts.put(UA, "UNLOCK ALL statements");
		allOpts.put(V, "version");
		//
		// Informix options
		//
		allInf.put(ID,
				"use string format for the DATE conversions ");
		//
		// MySQL options
		//
		allMys
				.put(MH,
						"Generate hints that force the query optimizer to use the"
								+ newLineFill + "proper index");
		// The value option for the LIMIT column name goes in this family's table, so hasValue
		// reports false for it.
		allMys.put(DMOID, "name of the column used for LIMIT (OID default)");
		//
		// Postgresql options
		//
		allPos.put(DPOID, "name of the column used for LIMIT (OID default)");
		//
		// Oracle options
		//
		allOra
				.put(OH,
						"Generate hints that force the query optimizer to use the"
								+ newLineFill
								+ "proper index unless the HINT Directive has been used to specify"
								+ newLineFill
								+ "custom hints. This option is incompatible with Oho.");
		allOra
				.put(
						OHO,
						"Generate hints that force the query optimizer to use the proper"
								+ newLineFill
								+ "index. Hints are also used to specify the data ordering, avoiding"
								+ newLineFill
								+ "the Order By clause and providing better performance. "
								+ newLineFill
								+ "The HINT Directive shouldn't be used along with this option"
								+ newLineFill
								+ "since it might cause wrong data ordering.  This option is "
								+ newLineFill
								+ "incompatible with the Oh option and with the configuration setting"
								+ newLineFill
								+ "veltera.jdbc.cursor.type=3.");
		allOra.put(OII, "storage initial value for index ");
		allOra.put(OIT, "storage initial value for table");
		allOra.put(ONI, "storage next value for index ");
		allOra.put(ONT, "storage next value for table");
		allOra.put(OPI, "storage pctincrease value for index ");
		allOra.put(OPT, "storage pctincrease value for table ");
		allOra.put(OTI, "tablespace index name ");
		allOra.put(OTT, "tablespace name ");
		allOra
				.put(OW,
						"NOWAIT for update. This option allows the EDBI user's routine"
								+ newLineFill
								+ "to return record lock condition");
		allOra
				.put(OWFL,
						"support for WAIT_FOR_LOCKS setting. This option allows the"
								+ newLineFill
								+ "EDBI user's routine to return record lock condition depending on"
								+ newLineFill
								+ "veltera.easydb.oracle.wait_for_locks setting ");
		//
		// PostgreSQL options
		//
		allPos.put(PI, "allow to use indicators to manage LOW-VALUE values");
		//
		// SQL Server options
		//
		allSer.put(SDT, "use always DATETIME for EFD DATE");
		// Like -dmoid= and -dpoid=, this is checked in checkOptions against its LIMIT option.
		allSer.put(DSOID, "name of the column used for LIMIT (OID default)");
	}
	//
	// private members
	//

	// table for the arguments with value

	private Hashtable<String, String> optArgs = new Hashtable<String, String>();

	// array of not option arguments. Here we have e.g. the db directory

	private String[] notOptArgs = { "" };

	// the error string, if any

	private String error;

	/**
	 * Stays 0 until addOptions meets an unknown word starting with '-', then becomes 24. Only the
	 * last unknown word is kept in error.
	 */
	private int errorNum = 0;

	// properties values saved before being changed by setProperty

	private HashMap<String, String> savedProps = new HashMap<String, String>();

	/**
	 * Clone
	 *
	 */
	public Object clone() {
		// super.clone copies fields shallowly, so the option table and the plain-argument array
		// are copied here to let the copy change them on its own. savedProps is not re-created, so
		// both objects share the same map.
		OptionList my;
		try {
			my = (OptionList) super.clone();
			// Hashtable.clone copies the entries but not the String keys and values, which cannot
			// change.
			my.optArgs = (Hashtable<String, String>) optArgs.clone();
			my.notOptArgs = notOptArgs.clone();
		} catch (CloneNotSupportedException e) {
			// Should not happen
			my = null;
		}
		// Holds null only if the CloneNotSupportedException branch ran.
		return my;
	}

	/**
	 * The constructor. Parses the command line
	 *
	 * @param as
	 *            array of strings with the option/not option elements. The
	 *            constructor will separate the options in two different lists
	 *            (options, not options) ATTENTION the option word must include
	 *            the sign (e.g. -x=2).
	 */
	public OptionList(final String[] as) {
		// The command line is parsed first so the -conly= and -c= values can choose the
		// configuration before the file options are read.
		addOptions(as);
		Object locale = null;

		String s;
		// An empty value is ignored. Otherwise the value goes both to a system property and to
		// Config's conf property.
		if ((s = this.getOption(CONLY)) != null && s.length() != 0) {
			final String cVal = s;
			// For use by Config
			System.setProperty("veltera.conf.only", cVal);
			Config.setProperty("veltera.conf", cVal);
		}

		// This runs after -conly=, so when both are given Config's conf property ends up holding
		// the -c= value.
		if ((s = this.getOption(C)) != null && s.length() != 0) {
			final String cVal = s;
			// For use by Config
			System.setProperty("veltera.conf", cVal);
			Config.setProperty("veltera.conf", cVal);
		}

		// Reads the extra option words from configuration, or gets null when the property is
		// unset, in which case nothing more is parsed.
		String fileOpts = Config.getProperty3(".jeasydb.options",
				(String) null);
		if (fileOpts != null) {
			final MyStringTokenizer tok = new MyStringTokenizer(fileOpts);
			// The array is sized from countTokens before any token is taken, so it holds exactly
			// the words the loop fills.
			final String[] opts = new String[tok.countTokens()];
			int idx = 0;
			while (tok.hasMoreTokens()) {
				opts[idx++] = tok.nextToken();
			}
			// With forFile set, unknown words are dropped without an error and the plain arguments
			// from the command line are kept.
			addOptions(opts, true);
		}
	}

	/**
	 * Must be called after parsing. It sets the static EdbiIs fields dbt, suffix, dbStrType and
	 * oidName, and reports conflicts through edb.printErr. The keys are visited in hashtable
	 * order, not the order typed.
	 */
	void checkOptions(final EdbiIs edb) {
		final Enumeration<String> en = optArgs.keys();
		while (en.hasMoreElements()) {
			String opt = en.nextElement();
			if (opt.equalsIgnoreCase(DO) || opt.equalsIgnoreCase(D2)
					|| opt.equalsIgnoreCase(D4) || opt.equalsIgnoreCase(DD)
					|| opt.equalsIgnoreCase(DI) || opt.equalsIgnoreCase(DM)
					|| opt.equalsIgnoreCase(DMLD) || opt.equalsIgnoreCase(DMLU)
					|| opt.equalsIgnoreCase(DP) || opt.equalsIgnoreCase(DPLD)
					|| opt.equalsIgnoreCase(DPLU) || opt.equalsIgnoreCase(DSLD)
					|| opt.equalsIgnoreCase(DSLU) || opt.equalsIgnoreCase(DS)) {
				// 1 is the default DB type: any other value means a type was already chosen
				if (EdbiIs.dbt != 1) {
					// dbt is static and is not reset here, so it must still be 1 when this method
					// starts. A second database option reports error 25 and returns at once,
					// skipping every later check, including -maxcharlen=.
					edb.printErr(25, opt
							+ " it is no possible to use more than one DB type",
							0);
					return;
				}
				// Each database option sets a dbt code, an output suffix and a type string. For
				// example, -dpld gives dbt 6, suffix ".pgl" and "PGS". The LIMIT variants share
				// dbt with their base option but use another suffix, and -dmld and -dmlu give
				// identical fields, so they differ only in the key kept in optArgs.
				if (opt.equalsIgnoreCase(DO)) {
					EdbiIs.dbt = 0;
					EdbiIs.suffix = ".pco";
					EdbiIs.dbStrType = "ORA";
				} else if (opt.equalsIgnoreCase(D2)) {
					EdbiIs.dbt = 4;
					EdbiIs.suffix = ".db2";
					EdbiIs.dbStrType = "DB2";
				} else if (opt.equalsIgnoreCase(D4)) {
					EdbiIs.dbt = 5;
					EdbiIs.suffix = ".d24";
					EdbiIs.dbStrType = "DB4";
				} else if (opt.equalsIgnoreCase(DD)) {
					EdbiIs.dbt = 8;
					EdbiIs.suffix = ".dbm";
					EdbiIs.dbStrType = "DBM";
				} else if (opt.equalsIgnoreCase(DI)) {
					EdbiIs.dbt = 7;
					EdbiIs.suffix = ".ifx";
					EdbiIs.dbStrType = "IFX";
				} else if (opt.equalsIgnoreCase(DM)) {
					EdbiIs.dbt = 3;
					EdbiIs.suffix = ".mys";
					EdbiIs.dbStrType = "MYS";
				} else if (opt.equalsIgnoreCase(DMLD)) {
					EdbiIs.dbt = 3;
					EdbiIs.suffix = ".myl";
					EdbiIs.dbStrType = "MYS";
				} else if (opt.equalsIgnoreCase(DMLU)) {
					EdbiIs.dbt = 3;
					EdbiIs.suffix = ".myl";
					EdbiIs.dbStrType = "MYS";
				} else if (opt.equalsIgnoreCase(DP)) {
					EdbiIs.dbt = 6;
					EdbiIs.suffix = ".pgs";
					EdbiIs.dbStrType = "PGS";
				} else if (opt.equalsIgnoreCase(DPLD)) {
					EdbiIs.dbt = 6;
					EdbiIs.suffix = ".pgl";
					EdbiIs.dbStrType = "PGS";
				} else if (opt.equalsIgnoreCase(DPLU)) {
					EdbiIs.dbt = 6;
					EdbiIs.suffix = ".pgl";
					EdbiIs.dbStrType = "PGS";
				} else if (opt.equalsIgnoreCase(DS)) {
					EdbiIs.dbt = 2;
					EdbiIs.suffix = ".srv";
					EdbiIs.dbStrType = "SRV";
				} else if (opt.equalsIgnoreCase(DSLD)) {
					EdbiIs.dbt = 2;
					EdbiIs.suffix = ".srl";
					EdbiIs.dbStrType = "SRV";
				} else if (opt.equalsIgnoreCase(DSLU)) {
					EdbiIs.dbt = 2;
					EdbiIs.suffix = ".srl";
					EdbiIs.dbStrType = "SRV";
				}
			}
		}
		// From here on, the checks only report through printErr and never return, so several
		// messages can appear in one call.
		if (EdbiIs.dbt != 6) {
			if (optArgs.containsKey(PI)) {
				edb.printErr(0, " -Pi requires -dp or -dpld or -dplu!!",
						0);
			}
		}
		if (EdbiIs.dbt != 2) {
			if (optArgs.containsKey(SDT)) {
				edb.printErr(0, "with -Sdt -ds required!!", 0);
			}
		}
		if (EdbiIs.dbt != 7) {
			if (optArgs.containsKey(ID)) {
				edb.printErr(0, "-Id used -di required!!", 0);
			}
		}

		if (EdbiIs.dbt != 3) {
			if (optArgs.containsKey(MH)) {
				edb.printErr(0,
						"-mh used -dm or -dmld or -dmlu required!!", 0);
			}
		}
		// dbt 0 is set only by -do. -ce and every option of the allOra table are reported when
		// another or no database option was chosen.
		if (EdbiIs.dbt != 0) {
			if (optArgs.containsKey(CE) || optArgs.containsKey(OH)
					|| optArgs.containsKey(OHO) || optArgs.containsKey(OW)
					|| optArgs.containsKey(OII) || optArgs.containsKey(OIT)
					|| optArgs.containsKey(ONI) || optArgs.containsKey(ONT)
					|| optArgs.containsKey(OPI) || optArgs.containsKey(OPT)
					|| optArgs.containsKey(OTI) || optArgs.containsKey(OTT)
					|| optArgs.containsKey(OWFL)) {
				edb.printErr(0, "used an option that requires -do!!", 0);
			}
		}
		// Options that exclude each other are reported in pairs, whatever database type is set.
		if (optArgs.containsKey(OH) && optArgs.containsKey(OHO)) {
			edb.printErr(0, "-Oh and -Oho can not be used togheter!!",
					0);
		}
		if (optArgs.containsKey(OHO) && optArgs.containsKey(PDO)) {
			edb.printErr(0, "-Oho can not be used with -pdo option!!", 0);
		}
		if (optArgs.containsKey(OW) && optArgs.containsKey(OWFL)) {
			edb.printErr(0, "-Ow and -Owfl can not be used togheter!!",
					0);
		}
		
		// -ca implies -defchar by adding it to the table before the next check, so -ca together
		// with -maxcharlen= also reports the conflict.
		if (optArgs.containsKey(CA)) {
			optArgs.put(DEFCHAR, "");
		}
		
		if (optArgs.containsKey(DEFCHAR) && optArgs.containsKey(MAXCHARLEN)) {
			edb.printErr(0, "-defCHAR and -macCHARlen can not be used togheter!!",
					0);
		}
		
		// Each LIMIT column name needs its own LIMIT option. For example, -dmoid=rowkey with -dmld
		// sets oidName to "rowkey", while -dmoid= with -dmlu is reported. When several names pass
		// their checks, the last one checked here, -dsoid=, wins.
		if (optArgs.containsKey(DMOID) && optArgs.containsKey(DMLD) == false) {
			edb.printErr(0, "-dmoid=<name>  must be used with -dmld option!!",
					0);
		} else if (optArgs.containsKey(DMOID)) {
			EdbiIs.oidName = this.getOption(DMOID);
		}
		
		if (optArgs.containsKey(DPOID) == true
				&& optArgs.containsKey(DPLD) == false) {
			edb.printErr(0, "-dpoid=<name>  must be used with -dpld option!!",
					0);
		} else if (optArgs.containsKey(DPOID)) {
			EdbiIs.oidName = this.getOption(DPOID);
		}
		
		if (optArgs.containsKey(DSOID) && optArgs.containsKey(DSLD) == false) {
			edb.printErr(0, "-dsoid=<name>  must be used with -dsld option!!",
					0);
		} else if (optArgs.containsKey(DSOID)) {
			EdbiIs.oidName = this.getOption(DSOID);
		}
		// Only -jcd= without -jdc= is reported; -jdc= alone passes.
		if (optArgs.containsKey(JCD) && optArgs.containsKey(JDC) == false) {
			edb.printErr(0, " -jcd  and -jdc must be used together!!", 0);
		}
		//
		// Deprecate options
		//
		if (optArgs.containsKey(CP)) {
			edb.printErr(0, "WARNING -cp option no more supported!!", 0);
		}
		if (optArgs.containsKey(LD)) {
			edb.printErr(0, "WARNING -ld= option no more supported!!", 0);
		}
		if (optArgs.containsKey(OC)) {
			edb.printErr(0, "WARNING -oc= option no more supported!!", 0);
		}
		//
		// Always at  the end
		//
		if (optArgs.containsKey(MAXCHARLEN)) {
			// Example: -maxcharlen=30 passes 30 to setMaxCharLen. An empty value after the sign
			// throws NumberFormatException, which is reported.
			try {
				edb.setMaxCharLen(Integer.parseInt(optArgs.get(MAXCHARLEN)));
			} catch (NumberFormatException e) {
				edb.printErr(0, "-maxcharlen= requires a numeric value!!", 0);
			}
		}
	}

	/**
	 * Reflects only unknown dash words recorded by addOptions. Messages from checkOptions go
	 * through EdbiIs and do not set this.
	 */
	public boolean hasErrors() {
		return this.error != null;
	}

	/**
	 * @return The error string.
	 */
	public String getErrors() {
		return this.error;
	}

	/**
	 * @return The error code.
	 */
	public int getErrorNum() {
		return this.errorNum;
	}

	/**
	 * Returns the lowercased key that was stored or removed, or null when the word is not
	 * recognised. opt must not be empty, since its first character is read. The value keeps its
	 * case, and a repeated option replaces its earlier value, so the last one wins.
	 */
	public String addOption(final String opt) {
		String name = null;

		// One past the position of '=', or 0 when there is no '='. For example, "-OD=/tmp/out"
		// gives 4, key "-od=" and value "/tmp/out".
		final int eqIdx = opt.indexOf('=') + 1;

		// The '#' is swapped for '-' without changing the length, so eqIdx, taken from opt, still
		// points just past '=' in fixOpt. For example, "#od=x" removes "-od=".
		if (opt.charAt(0) == '#') {
			// '#' removes a previously set option
			final String fixOpt = '-' + opt.substring(1, opt.length());
			// A removal is not checked against the tables and returns a name even when nothing was
			// stored, so addOptions treats it as recognised.
			if (eqIdx > 1) {
				name = fixOpt.substring(0, eqIdx).toLowerCase(Locale.US);
				optArgs.remove(name);
			} else {
				name = fixOpt.toLowerCase(Locale.US);
				optArgs.remove(name);
			}

		} else if (eqIdx > 1
				&& (allOpts.containsKey(opt.substring(0, eqIdx)
						.toLowerCase(Locale.US))
						|| allOra.containsKey(opt.substring(0, eqIdx)
								.toLowerCase(Locale.US))
						|| allInf.containsKey(opt.substring(0, eqIdx)
								.toLowerCase(Locale.US))
						|| allMys.containsKey(opt.substring(0, eqIdx)
								.toLowerCase(Locale.US))
						|| allPos.containsKey(opt.substring(0, eqIdx)
								.toLowerCase(Locale.US)) || allSer
						.containsKey(opt.substring(0, eqIdx).toLowerCase(
								Locale.US)))) {
			name = opt.substring(0, eqIdx).toLowerCase(Locale.US);
			optArgs.put(name, opt.substring(eqIdx));
		} else if (allOpts.containsKey(opt.toLowerCase(Locale.US))
				|| allOra.containsKey(opt.toLowerCase(Locale.US))
				|| allInf.containsKey(opt.toLowerCase(Locale.US))
				|| allMys.containsKey(opt.toLowerCase(Locale.US))
				|| allPos.containsKey(opt.toLowerCase(Locale.US))
				|| allSer.containsKey(opt.toLowerCase(Locale.US))) {
			name = opt.toLowerCase(Locale.US);
			optArgs.put(name, "");
		}

		return name;
	}

	/**
	 * Add an other array of options: this is used to increase parameters.
	 *
	 * @param as
	 *            array of options
	 */
	public void addOptions(final String[] as) {
		addOptions(as, false);
	}

	/**
	 * Add an other array of options: this is used to increase parameters.
	 *
	 * @param as
	 *            array of options
	 * @param forFile
	 *            true if the options come from the configuration
	 */
	public void addOptions(final String[] as, final boolean forFile) {
		// The plain arguments of this call replace those of an earlier non-file call rather than
		// being added to them.
		final Vector<String> v = new Vector<String>();
		int i = 0;

		// Words starting with "-D", the Config prefix and "jeasydb." set a Config property instead
		// of an option. The name drops the "-D" and the value is the text after the first '='.
		// Such a word without '=' is ignored.
		final String propOpt = "-D" + Config.getPrefix() + "jeasydb.";
		while (i < as.length) {
			if (as[i].startsWith(propOpt)) {
				// Properties options
				int idx = 0;
				if ((idx = as[i].indexOf('=')) > 0) {
					Config.setProperty(as[i].substring(2, idx),
							as[i].substring(idx + 1));
				}
			} else {
				// A recognised option needs no further handling; the empty branch only keeps it
				// out of the checks below.
				if (addOption(as[i]) != null) {
				} else if (!forFile) {
					// In file mode, words that are neither options nor property settings are
					// dropped silently.
					if (as[i].startsWith("-")) {
						this.errorNum = 24;
						this.error = as[i];
					} else {
						v.addElement(as[i]);
					}
				}
			}

			i++;
		}
		if (!forFile) {
			// The current array is used as the template for toArray. When the words fit, it is
			// reused and the slot after the last word is set to null. With no plain words, the
			// one-element initial array comes back holding a single null.
			this.notOptArgs = v.toArray(this.notOptArgs);
		}
	}

	/**
	 * Get the vaule of an option
	 *
	 * @param s
	 *            the option
	 * @return the value
	 */
	public String getOption(final String s) {
		// The lookup is lowercased. It returns null when the option was not given, and "" for a
		// flag or a value option written with nothing after '='. Value options must be asked for
		// with their trailing '=', as in getOption(OD).
		return optArgs.get(s.toLowerCase(Locale.US));
	}

	/**
	 * Get the vaule of an option
	 *
	 * @param s
	 *            the option
	 * @param value
	 *            the value returned if the option is not a valid number
	 * @return the value
	 */
	public int getOption(final String s, final int value) {
		// A missing option gives null, which makes parseInt throw, so the default is returned both
		// for absent options and for non-numeric values.
		final String valStr = optArgs.get(s.toLowerCase(Locale.US));
		int intVal = 0;
		try {
			intVal = Integer.parseInt(valStr);
		} catch (Exception e) {
			intVal = value;
		}
		return intVal;
	}

	/**
	 * return the array of not option (db Directory and names)
	 */
	public String[] getArgs() {
		// Returns the internal array itself, so a caller that changes it changes this list.
		return this.notOptArgs;
	}

	/**
	 * Get all options
	 */
	public String getAll() {
		// Joins each key and its value, separated by single spaces, in hashtable order. For
		// example, -od=/tmp and -sql become "-od=/tmp -sql" in some order, because a flag adds
		// only its key.
		final StringBuffer all = new StringBuffer();
		final Enumeration<String> keys = optArgs.keys();
		boolean first = true;
		String opt = "";
		while (keys.hasMoreElements()) {
			opt = keys.nextElement();
			if (first) {
				first = false;
			} else {
				all.append(" ");
			}
			all.append(opt + this.getOption(opt));
		}
		return all.toString();
	}

	/**
	 * Get all options keys
	 */
	public Enumeration<String> getAllKeys() {
		return optArgs.keys();
	}

	/**
	 * When a token's number is 10001, its first and last characters are removed. The name is
	 * lowercased under the fixed jeasydb prefix, and a null value unsets the property.
	 */
	protected void setProperty(Token name, Token value, int errLine) {
		String propName = name.getOriginalWord();
		if (name.getToknum() == 10001) {
			// remove quotes
			propName = propName.substring(1, propName.length() - 1);
		}
		String propValue = null;
		if (value != null) {
			propValue = value.getOriginalWord();
			if (value.getToknum() == 10001) {
				// remove quotes
				propValue = propValue.substring(1, propValue.length() - 1);
			}
		}
		propName = "veltera.jeasydb." + propName.toLowerCase(Locale.US);
		// Only the value from before the first change is saved, and null is saved when the
		// property was unset. Setting a name twice and then calling restoreProperties therefore
		// returns it to its state before both calls.
		if (!savedProps.containsKey(propName)) {
			// save only the first time the property is set
			savedProps.put(propName, Config.getProperty3(propName, (String) null));
		}
		if (propValue != null) {
			Config.setProperty(propName, propValue);
		} else {
			Config.unsetProperty(propName);
		}
	}

	/**
	 * A saved null unsets the property instead of setting it. The map is then cleared, so the next
	 * setProperty saves a fresh original value.
	 */
	protected void restoreProperties() {
		Iterator<String> it = savedProps.keySet().iterator();
		String propName;
		String propValue;
		while (it.hasNext()) {
			propName = it.next();
			propValue = savedProps.get(propName);
			if (propValue != null) {
				Config.setProperty(propName, propValue);
			} else {
				Config.unsetProperty(propName);
			}
		}
		savedProps.clear();
	}

	/**
	 * Print a message describing the options.
	 *
	 * @param isGUI the sign of interface
	 */
	public void help(final boolean isGUI) {
		// Prints the general table first, then one titled section for each database table, each
		// sorted by key.
		help(isGUI, allOpts);

		System.out.println();
		System.out.println("Only for Informix");
		System.out.println();
		help(isGUI, allInf);

		System.out.println();
		System.out.println("Only for MySQL");
		System.out.println();
		help(isGUI, allMys);

		System.out.println();
		System.out.println("Only for Oracle");
		System.out.println();
		help(isGUI, allOra);

		System.out.println();
		System.out.println("Only for Posgresql");
		System.out.println();
		help(isGUI, allPos);

		System.out.println();
		System.out.println("Only for SQL Server");
		System.out.println();
		help(isGUI, allSer);
	}

	/**
	 * Print a message describing the options.
	 *
	 * @param isGUI the sign of interface
	 */
	public void help(final boolean isGUI,
			final Hashtable<String, String> hashToPrint) {
		// A TreeSet sorts the padded lines, and since each line begins with its key, the output
		// comes out in key order. Keys starting with "-x" are hidden unless isGUI is true.
		final Set<String> set = new TreeSet<String>();
		final Enumeration<String> en = hashToPrint.keys();
		while (en.hasMoreElements()) {
			String key = en.nextElement();
			if (!isGUI) {
				if (key.startsWith("-x")) {
					continue;
				}
			}
			Object value = hashToPrint.get(key);
			// The key is padded with 12 spaces and cut to 13 characters. For example,
			// "-entrypoints", which has 12 characters, is followed by one space, and "-v" by
			// eleven. A key longer than 13 characters would lose its tail.
			set.add((key + "            ").substring(0, 13) + value);
		}
		final Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			System.out.println(it.next());
		}
	}

	/**
	 * @return the total option number
	 */
	public static int getAllOptionCount() {
		// Counts only the general table, not the per-database ones.
		return allOpts.size();
	}

	/**
	 * @return The key values
	 */
	public static Enumeration<String> getAllOptionKeys(final boolean isGUI) {
		// Returns only the keys of the general table.
		return allOpts.keys();
	}

	public static String getOptionDesc(final String key) {
		// The key must be a lowercased general-table key. Any other key gives null from get, and
		// calling toString on it throws NullPointerException.
		return allOpts.get(key).toString();
	}

	public static boolean hasValue(String key) {
		// True only for general-table keys ending in '='. For example, "-od=" gives true, "-od"
		// gives false, and "-oii=" gives false because it lives in allOra.
		return (key.endsWith("=")) && (allOpts.get(key) != null);
	}
}
