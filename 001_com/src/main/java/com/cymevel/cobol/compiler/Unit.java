/*
 * Drives one compiler run over a set of COBOL source files: the constructor turns command-line
 * arguments into directives and a source file list, picks the target compiler and installs itself
 * as the JVM-wide handler for uncaught exceptions. Arguments are read in one of two modes: a plain
 * mode where each dash option is directive text, and a compatible mode, switched on by -zmf, that
 * also reads veltera.compiler. properties and maps many short options onto directive strings.
 * Callers then run createAst, transplant and compile in that order. The first parses every file on
 * a pool of worker threads and keeps the error-free trees, the second walks and emits those trees
 * in parallel, and the third builds target code only if no error was counted. Error and warning
 * totals are shared by the workers through a synchronized method and give the exit status.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.ast.AbstractSyntaxTree;
import com.cymevel.cobol.compiler.ast.AstCobolProgram;
import com.cymevel.cobol.compiler.directives.ALIGN;
import com.cymevel.cobol.compiler.directives.ARITH;
import com.cymevel.cobol.compiler.directives.ASSIGN;
import com.cymevel.cobol.compiler.directives.BaseDirective;
import com.cymevel.cobol.compiler.directives.COMP1;
import com.cymevel.cobol.compiler.directives.COMP2;
import com.cymevel.cobol.compiler.directives.COMPILERTARGET;
import com.cymevel.cobol.compiler.directives.DIALECT;
import com.cymevel.cobol.compiler.directives.FOLDCOPYNAME;
import com.cymevel.cobol.compiler.directives.JOBS;
import com.cymevel.cobol.compiler.directives.MEMORYMODEL;
import com.cymevel.cobol.compiler.directives.PERFORMTYPE;
import com.cymevel.cobol.compiler.directives.RECMODE;
import com.cymevel.cobol.compiler.directives.SEQUENTIAL;
import com.cymevel.cobol.compiler.directives.SIGN;
import com.cymevel.cobol.compiler.directives.SYNTAXTREE;
import com.cymevel.cobol.compiler.directives.TRUNC;
import com.cymevel.cobol.compiler.emitters.ITargetCompiler;
import com.cymevel.cobol.compiler.emitters.Target;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCompiler;
import com.cymevel.cobol.compiler.frontend.CobolParser;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.exceptions.COBOLCompilerException;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;
import com.cymevel.cobol.preproc.CodeStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A Unit is a single instance of the compiler. A group of source files
 * defines a unit.
 */
public class Unit implements Thread.UncaughtExceptionHandler {

	/**
	 * Captured once when the class is initialised, so a later System.setOut does not redirect the
	 * option warnings or the summary lines printed here.
	 */
	private static final PrintStream stdOut = System.out;

	/**
	 * Canonical paths in argument order; the same file given twice is kept twice and so is parsed
	 * twice.
	 */
	private final List<File> sourceFiles = new LinkedList<>();
	/**
	 * Directives gathered from the command line, and in compatible mode from properties; each
	 * source file gets its own copy merged with its folder's compiler.options in createAst.
	 */
	private final Directives cmdLineDirectives;
	/**
	 * Filled concurrently by parser threads with error-free trees only, which is why a
	 * synchronized Vector is used; transplant consumes it and then clears it.
	 */
	private final List<AbstractSyntaxTree> compilationUnit = new Vector<>();
	private final ITargetCompiler targetCompiler;
	/**
	 * Worker thread count for both pools, read once in the constructor from the JOBS directive; a
	 * fixed thread pool rejects a value below one.
	 */
	private final int jobs;
	/**
	 * Summed from every worker through addCounts; compile adds the target compiler's count, and
	 * the total doubles as the exit status.
	 */
	private int globalErrorsCount;
	private int globalWarningsCount;

	/**
	 * Presence of this flag anywhere in the arguments, matched after trimming and ignoring case,
	 * selects the compatible parsing in parsePccArgs.
	 */
	public static final String PCC_OPTION = "-zmf";

	public int getSourceFilesCount() {
		return sourceFiles.size();
	}
	public File getSourceFile(int i) {
		return sourceFiles.get(i);
	}

	/**
	 * The number of errors counted so far, so zero means success; it is only final after compile
	 * has run.
	 */
	public int getExitStatus() {
		return globalErrorsCount;
	}

	/**
	 * Any directive error, whether from argument parsing or from reading the directives back, is
	 * rethrown as COBOLCompilerException, so callers see one exception type.
	 */
	public Unit(String[] args) {
		try {
			cmdLineDirectives = new Directives();
			parseArgs(args);
			// Arguments are parsed first because these lookups, cast by fixed registry numbers,
			// read whatever JOBS and COMPILERTARGET values the arguments left in place.
			jobs = ((JOBS)cmdLineDirectives.getDirective(171)).getMaxJobs();
			Target t = ((COMPILERTARGET)cmdLineDirectives.getDirective(58)).getTarget();
			switch(t) {
			case JVM:
				targetCompiler = new JvmCompiler();
				break;
			default:
				// Only the JVM target has an emitter here; any other target stops construction.
				throw new COBOLCompilerException("Unsupported target platform");
			}
		} catch (InvalidDirectiveException ex) {
			throw new COBOLCompilerException(ex.getMessage());
		}
		// Installed last and JVM-wide, so from here on an exception escaping any thread, pool
		// workers included, ends the process through uncaughtException.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Directs parsing of command line arguments.
	 * <p>
	 * If the PCC option is present, the arguments are parsed in
	 * velteRa compatible mode; otherwise the standard parsing
	 * workflow is used.
	 * 
	 * @param args command line options
	 * @throws InvalidDirectiveException if a directive is invalid
	 */
	private void parseArgs(String[] args) throws InvalidDirectiveException {
		// With no arguments nothing is set: the unit has no source files and runs on default
		// directives.
		if (args == null || args.length <= 0) {
			return;
		}
		// The flag is searched for first so its position does not matter; once found, every
		// argument, the flag included, goes through parsePccArgs instead.
		for (String arg : args) {
			if (arg.trim().equalsIgnoreCase(PCC_OPTION)) {
				parsePccArgs(args);
				return;
			}
		}

		parseStandardArgs(args);
	}

	/**
	 * Standard argument parsing workflow of Cobol Compiler.
	 * Options are parsed as directives.
	 * @param args command line options
	 * @throws InvalidDirectiveException if a directive is invalid
	 */
	private void parseStandardArgs(String[] args) throws InvalidDirectiveException {
		for (String arg : args) {
			String trimmed = arg.trim();
			// A lone dash fails the length test and is treated as a file name; for example -sf
			// becomes the directive text sf.
			if (trimmed.length() > 1 && trimmed.startsWith("-")) {
				cmdLineDirectives.set(BaseDirective.Phase.CommandLine, trimmed.substring(1));
			} else {
				tryAddSourceFile(trimmed);
			}
		}
	}

	/**
	 * Plain key and value holder, used for prefixed property names and for the comma-separated
	 * pairs of the -rc and -rm options.
	 */
	class StringPair {
		private String key;
		private String value;

		StringPair(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Only property keys starting with this text are acted on in compatible mode, both in config
	 * files and in system properties.
	 */
	private static final String VELTERA_COMPILER_PROPERTY_PREFIX = "veltera.compiler.";

	/**
	 * Splits a key left after the veltera.compiler. prefix on the first matching entry of
	 * PropertyPrefixArray, keeping the prefix without its dot as the pair key; for example
	 * const.MYVAL gives const and MYVAL. Returns null when no prefix matches, which the caller
	 * treats as an ignored property.
	 */
	private StringPair GetPrefixedProperty(String prop) {
		for (String prefix : PropertyPrefixArray) {
			if (prop.startsWith(prefix)) {
				return new StringPair(
						prop.substring(0, prefix.length() - 1),
						prop.substring(prefix.length()));
			}
		}
		return null;
	}

	/**
	 * Splits the options property text on spaces outside double quotes so a quoted group stays one
	 * argument; for example -sf "-sp=a b" gives -sf and -sp=a b. Only the space character
	 * separates tokens, and quotes stay in the token until addNewOption strips an enclosing pair.
	 */
	private String[] splitOptions(String options) {
		options = options.trim();

		List<String> list = new ArrayList<>();
		{
			Boolean inQuotes = false;
			Character c;
			String token = "";
			for (int i = 0; i < options.length(); ++i) {
				c = options.charAt(i);
				// Inside quotes every character, spaces included, is appended, and the closing
				// quote is kept so addNewOption can recognise the enclosing pair.
				if (inQuotes) {
					switch (c) {
					case '"':
						inQuotes = false;
						token += c;
						break;
					default:
						token += c;
					}
				} else {
					switch (c) {
					case ' ':
						// Runs of spaces produce no empty tokens, because a token is only flushed
						// when it has content.
						if (token.length() > 0) {
							addNewOption(list, token);
							token = "";
						}
						break;
					case '"':
						inQuotes = true;
						token += c;
						break;
					default:
						token += c;
					}
				}
			}
			// Flushes the last token, which has no trailing space to end it; an empty token is
			// dropped by addNewOption.
			addNewOption(list, token);
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Trims the token and removes one pair of quotes only when they enclose the whole token, so
	 * a"b c" keeps its quotes; empty results are not added.
	 */
	private void addNewOption(List<String> list, String option) {
		if (option == null) {
			return;
		}
		option = option.trim();
		if (option.startsWith("\"") && option.endsWith("\"")) {
			option = option.substring(1, option.length() - 1).trim();
		}
		if (option.length() > 0) {
			list.add(option);
		}
	}

	/**
	 * The first entry that matches wins in GetPrefixedProperty, so order matters only if one
	 * prefix starts another.
	 */
	private final static String[] PropertyPrefixArray = { "const.", "messagelevel.", };

	private static final String VELTERA_COMPILER_CONST = "const";
	private static final String VELTERA_COMPILER_MESSAGELEVEL = "messagelevel";

	/**
	 * Only lines starting with the veltera.compiler. prefix are kept, and the prefix stays part of
	 * the key. Lines are not trimmed, so spaces around '=' become part of the key or value.
	 */
	private void updatePropertiesFromConfigFile(Properties props, String config) {
		String line;
		try {
			FileInputStream fis = new FileInputStream(config);
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			while ((line = br.readLine()) != null) {
				if (line.startsWith(VELTERA_COMPILER_PROPERTY_PREFIX)) {
					int index = line.indexOf('=');
					String key = null;
					String value = null;
					if (index >= 0) {
						key = line.substring(0, index);
						value = line.substring(index + 1);
					} else {
						// Without '=' the index is -1, so the whole line becomes the key and the
						// value is empty.
						value = "";
						key = line.substring(index + 1);
					}
					props.put(key, value);
				}
			}
			fis.close();
		} catch (FileNotFoundException ex) {
			// A missing file and a read failure both end compilation with the same message naming
			// the file.
			throw new COBOLCompilerException(String.format("Cannot access file: %s", config));
		} catch (IOException ex) {
			throw new COBOLCompilerException(String.format("Cannot access file: %s", config));
		}
	}

	/**
	 * Used for options that need an =value part; opt is the text shown in the error, the raw
	 * argument for most callers but the lowercased option for -rc, -rm and -rw.
	 */
	private void ensureArgArg(String arg, String opt) {
		if (arg == null) {
			throw new COBOLCompilerException(String.format("Invalid command line option: '%s'", opt));
		}
	}

	/**
	 * Split up the -rc string for the '-rc' option.
	 * 
	 * @param s
	 *            string with @rc value.
	 * @param opt
	 *            @rc option in lower-case.
	 * @return list of StringPairs
	 */
	private List<StringPair> GetReservedWordPairs(String s, String opt) {
		ensureArgArg(s, opt);

		s = s.trim();
		if (s.length() == 0) {
			throw new COBOLCompilerException(String.format("Invalid command line option: '%s'", opt));
		}

		List<StringPair> pairs = new ArrayList<>();
		// Tokens are read as from,to pairs: a,b,c,d gives (a,b) and (c,d). String.split drops
		// trailing empty strings, so a,b, is accepted, while a,,b leaves three tokens and is
		// rejected as an odd count.
		String[] tokens = s.split(",");

		if (tokens.length % 2 != 0) {
			throw new COBOLCompilerException(String.format("Invalid command line option: '%s'", opt));
		}

		for (int i = 0; i < tokens.length; i += 2) {
			String v1 = tokens[i].trim();
			String v2 = tokens[i + 1].trim();

			// Blank members inside a pair are rejected after trimming: a, ,b,c splits into four
			// tokens but fails here.
			if (v1.length() == 0 || v2.length() == 0) {
				throw new COBOLCompilerException(String.format("Invalid command line option: '%s'", opt));
			}

			pairs.add(new StringPair(v1, v2));
		}

		return pairs;
	}

	/**
	 * Split up the -rw string for the '-rw' option.
	 * 
	 * @param s
	 *            string with @rw value.
	 * @param opt
	 *            @rw option in lower-case.
	 * @return list of reserved words
	 */
	private List<String> GetReservedWords(String s, String opt) {
		ensureArgArg(s, opt);

		s = s.trim();
		if (s.length() == 0) {
			throw new COBOLCompilerException(String.format("Invalid command line option: '%s'", opt));
		}

		List<String> words = new ArrayList<>();
		// Every comma-separated word must be non-blank after trimming: w1,,w2 is rejected, while
		// trailing commas vanish in the split.
		String[] tokens2 = s.split(",");

		for (String tok2 : tokens2) {
			String v = tok2.trim();
			if (v.length() == 0) {
				throw new COBOLCompilerException(String.format("Invalid command line option: '%s'", opt));
			}

			words.add(v);
		}
		return words;
	}

	/**
	 * Works in two passes over the arguments. The first finds only -c and -conly to choose a
	 * property source, then the veltera.compiler. properties are turned into directives, and the
	 * second pass handles every argument, including any taken from the options property. Because
	 * the file choice is made before the options property is read, -c or -conly inside that
	 * property have no effect.
	 */
	private void parsePccArgs(String[] args) throws InvalidDirectiveException {
		// The VELTERA dialect is set before any property or argument is read.
		cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "DIALECT", DIALECT.Dialects.VELTERA));
		String velteraCompilerOptionsFileName = null;
		String velteraCompilerUpdatePropsFileName = null;
		Properties properties = null;
		String option;
		String argument;
		for (String rawArg : args) {
			String arg = rawArg.trim();
			if (arg.length() == 0 || !arg.startsWith("-")) {
				continue;
			}
			int index;
			// Only the first '=' splits, so -c=a=b names the file a=b; an option without '=' has a
			// null argument.
			if ((index = arg.indexOf('=')) >= 0) {
				argument = arg.substring(index + 1);
				option = arg.substring(0, index);
			} else {
				argument = null;
				option = arg;
			}
			// Case is ignored for the option name but not for the file name, and the last -c or
			// -conly given wins.
			switch (option.toLowerCase()) {
			case "-c":
				ensureArgArg(argument, rawArg);
				velteraCompilerOptionsFileName = argument;
				break;
			case "-conly":
				ensureArgArg(argument, rawArg);
				velteraCompilerUpdatePropsFileName = argument;
				break;
			}
		}

		Properties properties2 = null;
		// -conly is checked first, so when both are given the -c file is not read at all.
		if (velteraCompilerUpdatePropsFileName != null) {
			properties2 = new Properties();
			properties = properties2;
			updatePropertiesFromConfigFile(properties2, velteraCompilerUpdatePropsFileName);
		} else if (velteraCompilerOptionsFileName != null) {
			// System.getProperties returns the live JVM properties, so entries read here stay
			// visible to the whole process afterwards.
			properties2 = System.getProperties();
			properties = properties2;
			updatePropertiesFromConfigFile(properties2, velteraCompilerOptionsFileName);
		} else {
			properties2 = System.getProperties();
			properties = properties2;
		}
		Properties props = properties;
		// With -conly only the entries read from that file are scanned; with -c the file's entries
		// are added to the JVM system properties, so both sources are scanned; with neither, only
		// system properties are used. Only keys under the veltera.compiler. prefix are acted on.
		for (String key : props.stringPropertyNames()) {
			if (!key.startsWith(VELTERA_COMPILER_PROPERTY_PREFIX)) {
				continue;
			}
			// The prefix is cut off for the switch and then re-added to look up the value, since
			// the key variable now holds the short form.
			key = key.substring(VELTERA_COMPILER_PROPERTY_PREFIX.length());
			String value = props.getProperty(VELTERA_COMPILER_PROPERTY_PREFIX + key);
			switch (key) {
			// Keys that are recognised but need no directive break here, which keeps them out of
			// the default prefix handling.
			case "command_line_linkage":
				break;
			case "javac":
			case "javac.options":
				break;
			// Values 1 and 3 turn smart linkage on, 0 turns it off and 2 keeps the default; any
			// other value is ignored without error.
			case "easylinkage":
				String sl = value.trim();
				switch (sl) {
				case "1":
				case "3":
					cmdLineDirectives.set(BaseDirective.Phase.CommandLine, ("ILSMARTLINKAGE"));
					break;
				case "0":
					cmdLineDirectives.set(BaseDirective.Phase.CommandLine, ("NOILSMARTLINKAGE"));
					break;
				case "2":
					// do nothing as default
					break;
				}
				break;
			case "easylinkage.decoration":
				break;
			case "easylinkage.package":
				// The value, untrimmed, becomes the parameter of the ILSMARTLINKAGE directive.
				cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "ILSMARTLINKAGE", value));
				break;
			case "easylinkage.prefix":
				break;
			case "options":
				// Tokens from the property are placed ahead of the command-line arguments in the
				// local args, so the second pass below processes them first; for example
				// options=-sf with arguments -zmf prog.cbl yields -sf -zmf prog.cbl.
				String propertyOptions[] = splitOptions(value);
				if (propertyOptions.length > 0) {
					List<String> l1 = new ArrayList<>(Arrays.asList(propertyOptions));
					List<String> l2 = new ArrayList<>(Arrays.asList(args));
					l1.addAll(l2);
					String newOpts[] = l1.toArray(new String[l1.size()]);
					args = newOpts;
				}
				break;
			default:
				// Any other key is checked for a const. or messagelevel. prefix; keys with neither
				// are ignored.
				StringPair sp = GetPrefixedProperty(key);
				if (sp == null) {
					break;
				}
				switch (sp.getKey()) {
				case VELTERA_COMPILER_CONST:
					// veltera.compiler.const.X=5 becomes the directive text CONSTANT X"5", with
					// the value quoted as written.
					cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s %s\"%s\"", "CONSTANT", sp.getValue(), value));
					break;
				case VELTERA_COMPILER_MESSAGELEVEL:
					String letter;
					// Levels 0 to 4 map to severity letters N, I, W, E and S; messagelevel.ABC=2
					// gives CHANGEMESSAGE(ABC W), and any other level is skipped.
					switch (value.trim()) {
					case "0":
						letter = "N";
						break;
					case "1":
						letter = "I";
						break;
					case "2":
						letter = "W";
						break;
					case "3":
						letter = "E";
						break;
					case "4":
						letter = "S";
						break;
					default:
						letter = null;
					}
					if (letter != null) {
						cmdLineDirectives.set(BaseDirective.Phase.CommandLine,
								String.format("%s(%s %s)", "CHANGEMESSAGE", sp.getValue(), letter));
					}
					break;
				}
				break;
			}
		}

		// stdout records that -ef was seen and ef holds the file named by -eo, so the two options
		// work in either order.
		Boolean stdout = false;
		String ef = null;
		for (String rawArg : args) {
			String arg = rawArg.trim();
			if (arg.length() == 0) {
				continue;
			}
			// A double dash passes the rest straight through as directive text, for example
			// --SOURCEFORMAT(FREE).
			if (arg.startsWith("--")) {
				cmdLineDirectives.set(BaseDirective.Phase.CommandLine, arg.substring(2));
			} else if (arg.startsWith("-")) {
				int index;
				// The option name is lowercased for matching, while the argument after '=' keeps
				// its case.
				if ((index = arg.indexOf('=')) >= 0) {
					argument = arg.substring(index + 1);
					arg = arg.substring(0, index);
				} else {
					argument = null;
				}
				option = arg.toLowerCase();
				switch (option) {
				// accepted and silently ignored
				case "-zmf":
				case "-b":
				// -c and -conly were already acted on in the first pass.
				case "-c":
				case "-conly":
				case "-edc":
				case "-es":
				case "-oe":
				case "-ccbas":
					break;
				// These are recognised but only print a not yet supported line on standard output;
				// compilation continues.
				case "-d":
				case "-dx":
				case "-help":
				case "-helpx":
				case "-noarcc":
				case "-v":
				case "-verbose":
				case "-sysc":
				case "-cdlz":
				case "-cnlz":
				case "-coe":
				case "-cpanv":
				case "-cr":
				case "-csl":
				case "-csqn":
				case "-csqq":
				case "-cudc":
				case "-d1":
				case "-d5":
				case "-d64":
				case "-dcdm":
				case "-dvext":
				case "-dvexta":
				case "-efa":
				case "-efc":
				case "-efd":
				case "-efo":
				case "-flsu":
				case "-jc":
				case "-jj":
				case "-jo":
				case "-la":
				case "-ld":
				case "-lf":
				case "-lfo":
				case "-lo":
				case "-m1":
				case "-ostrip":
				case "-big":
				case "-exec":
				case "-noexec":
				case "-s78c":
				case "-sc":
				case "-sdcs":
				case "-sddp":
				case "-sevc":
				case "-ssnl":
				case "-ssnu":
				case "-va":
				case "-vansi":
				case "-vh":
				case "-vu":
				case "-vx":
				case "-watn":
				case "-wd2":
				case "-wdbz":
				case "-whttp":
				case "-wlu":
				case "-wmwc":
				case "-wr":
				case "-wref":
				case "-wu":
				case "-tasks":
				case "-ze":
				case "-zi":
				case "-zy":
					out(option);
					break;
				// With a file already named by an earlier -eo the STDOUT directive gets that file,
				// otherwise plain STDOUT is set.
				case "-ef":
					if (ef == null) {
						cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "STDOUT");
					} else {
						cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "STDOUT", ef));
					}
					stdout = true;
					break;
				// -eo only remembers the file unless -ef came earlier, in which case STDOUT is set
				// again with the file; so -ef -eo=err.txt and -eo=err.txt -ef both end with
				// STDOUT(err.txt).
				case "-eo":
					ensureArgArg(argument, rawArg);
					ef = argument;
					if (stdout) {
						cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "STDOUT", ef));
					}
					break;
				default:
					// Remaining options are mapped by bindDirectives, which rejects anything it
					// does not know.
					bindDirectives(rawArg, argument, option);
				}
			} else {
				// Anything not starting with a dash is a source file, and one that fails the
				// checks in tryAddSourceFile stops construction.
				tryAddSourceFile(arg);
			}
		}
	}

	/**
	 * Translates one compatible-mode option into one or more directive texts set in the
	 * CommandLine phase; option is already lowercased, while the error for an unknown option shows
	 * the trimmed original argument.
	 */
	private void bindDirectives(String rawArg, String argument, String option)
			throws InvalidDirectiveException {
		switch (option) {
		case "-esme":
			ensureArgArg(argument, rawArg);
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "MAXERROR", argument));
			break;
		case "-rc":
			// -rc=a,b,c,d sets two MAKESYN directives, one per pair; -rm below does the same with
			// OVERRIDE.
			for (StringPair sp : GetReservedWordPairs(argument, option)) {
				cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s \"%s\" = \"%s\"",
						"MAKESYN", sp.getKey(), sp.getValue()));
			}
			break;
		case "-rm":
			for (StringPair sp : GetReservedWordPairs(argument, option)) {
				cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s \"%s\" = \"%s\"",
						"OVERRIDE", sp.getKey(), sp.getValue()));
			}
			break;
		case "-rw":
			// Each word gives its own REMOVE directive, for example -rw=W1,W2 gives REMOVE"W1" and
			// REMOVE"W2".
			for (String word : GetReservedWords(argument, option)) {
				cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s\"%s\"", "REMOVE", word));
			}
			break;
		case "-od":
			ensureArgArg(argument, rawArg);
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "ILOUTPUT", argument));
			break;
		case "-ca":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "ACU");
			break;
		case "-caec":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "MOVECONVERT");
			break;
		case "-cax":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "ASSIGN", ASSIGN.AssignType.External));
			break;
		case "-cfl":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SEQUENTIAL", SEQUENTIAL.SequentialType.Record));
			break;
		case "-cfp36":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "ARITH", ARITH.ArithOptions.Extend));
			break;
		case "-cko":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "SORTINDEXEDKEYS");
			break;
		case "-ci":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "ICOBOL");
			break;
		case "-cm":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "MF");
			break;
		case "-cndbcs":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "DBCS");
			break;
		case "-cod1":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "ODOOSVS");
			break;
		case "-cp":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "MEMORYMODEL", MEMORYMODEL.Model.Native));
			break;
		case "-crlk":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "RETRYLOCK");
			break;
		case "-crko":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "SORTINDEXEDKEYS");
			break;
		case "-crv":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "RECMODE", RECMODE.Formats.RMCOBOL));
			break;
		case "-cv":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "DIALECT", DIALECT.Dialects.OSVS));
			break;
		case "-cva":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "ARITHMETIC", ArithmeticType.OSVS));
			break;
		case "-align":
			ensureArgArg(argument, rawArg);
			// The argument becomes the first ALIGN parameter, with the Fixed option always added
			// after it.
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s %s)", "ALIGN", argument, ALIGN.AlignOptions.Fixed));
			break;
		case "-dca":
			// One option sets a group of seven directives, applied in this order.
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "COMP1", COMP1.Comp1Type.Binary));
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "COMP2", COMP2.Comp2Type.Decimal));
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "COMP5", 1));
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "COMP6", 3));
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "MFSYNC",  8));
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SIGN",    SIGN.StorageConventions.Acu));
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "TRUNC",   TRUNC.Dialects.Acu));
			break;
		case "-dcb":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SIGN", SIGN.StorageConventions.MBP));
			break;
		case "-dcd":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "DG");
			break;
		case "-dci":
		// -dci and -dcii are handled alike, setting both the IBM sign convention and IBMCOMP.
		case "-dcii":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SIGN", SIGN.StorageConventions.IBM));
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "IBMCOMP");
			break;
		case "-dcm":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SIGN", SIGN.StorageConventions.MF));
			break;
		case "-dcmi":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "IBMCOMP");
			break;
		case "-dcn":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SIGN", SIGN.StorageConventions.NCR));
			break;
		case "-dcr":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SIGN", SIGN.StorageConventions.Realia));
			break;
		case "-dcv":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SIGN", SIGN.StorageConventions.Vax));
			break;
		case "-di":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "INITBYTYPE");
			break;
		case "-ds":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SIGN", SIGN.SignModes.TrailingSeparate));
			break;
		case "-dv":
			ensureArgArg(argument, rawArg);
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "DEFAULTBYTE", argument));
			break;
		case "-dz":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "TRUNC", TRUNC.Dialects.Acu));
			break;
		case "-dznt":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("NO%s", "TRUNC"));
			break;
		case "-dxta":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "TRUNC", TRUNC.Dialects.ANSI));
			break;
		case "-fl":
			// The directive is set, yet the option is also reported as not yet supported.
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "SINGLERECORDLOCKING");
			out(option);
			break;
		case "-fm":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "LOCKMODE", FileDeclaration.LockMode.Manual));
			break;
		case "-fsv":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "RECORDSEQUENTIALRECORDINGMODE", RECMODE.Formats.V));
			break;
		case "-pt0":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "PERFORMTYPE", PERFORMTYPE.Dialect.RM));
			break;
		case "-pt1":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "PERFORMTYPE", PERFORMTYPE.Dialect.MF));
			break;
		case "-pt2":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "PERFORMTYPE", PERFORMTYPE.Dialect.OSVS));
			break;
		case "-apost":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "APOST");
			break;
		case "-ce":
			ensureArgArg(argument, rawArg);
			// Semicolons and colons in the list both become commas: -ce=cpy;cbl:txt gives
			// COPYEXT(cpy,cbl,txt).
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "COPYEXT", argument.replace(';', ',').replace(':', ',')));
			break;
		case "-sa":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SOURCEFORMAT", SourceFormat.FIXED));
			break;
		case "-scnl":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "FOLDCOPYNAME", FOLDCOPYNAME.FileCase.Lower));
			break;
		case "-scnu":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "FOLDCOPYNAME", FOLDCOPYNAME.FileCase.Upper));
			break;
		case "-sf":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SOURCEFORMAT", SourceFormat.FREE));
			break;
		case "-sl":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SOURCEFORMAT", SourceFormat.VARIABLE));
			break;
		case "-smat":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, "LOCALSOURCEFORMAT");
			break;
		case "-sp":
			ensureArgArg(argument, rawArg);
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "COPYPATH", argument));
			break;
		case "-st":
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SOURCEFORMAT", SourceFormat.TERMINAL));
			break;
		case "-stl":
			ensureArgArg(argument, rawArg);
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SOURCETABSTOP", argument));
			break;
		case "-sv":
			// -sv selects the same VARIABLE format as -sl.
			cmdLineDirectives.set(BaseDirective.Phase.CommandLine, String.format("%s(%s)", "SOURCEFORMAT", SourceFormat.VARIABLE));
			break;
		default:
			// Unknown options end argument parsing with an exception, so the unit is never built.
			throw new COBOLCompilerException(String.format("Invalid command line option: '%s'", rawArg.trim()));
		}
	}

	/**
	 * Reports an accepted but unimplemented option without stopping the run.
	 */
	private void out(String option) {
		stdOut.println(String.format("Option '%s' not yet supported", option));
	}

	/**
	 * Synchronized because parser and transplant workers report their counts concurrently.
	 */
	private synchronized void addCounts(int errors, int warnings) {
		globalErrorsCount += errors;
		globalWarningsCount += warnings;
	}

	/**
	 * Checks if file path is valid; if so it's assumed to be a source file.
	 * Canonicalizes the path and adds it.
	 * 
	 * @param arg
	 *            file path
	 */
	private void tryAddSourceFile(String arg) {
		// The path is canonicalised first, so relative names resolve against the working
		// directory; an invalid file and a canonicalisation failure give the same error.
		try {
			File sourceFile = new File(arg).getCanonicalFile();
			if (Utils.isValidFile(sourceFile)) {
				sourceFiles.add(sourceFile);
			} else {
				throw new COBOLCompilerException(String.format("Cannot open source file: %s", arg));
			}
		} catch (IOException ex) {
			throw new COBOLCompilerException(String.format("Cannot open source file: %s", arg));
		}
	}

	/**
	 * Constructs the abstract syntax tree for the unit
	 */
	public void createAst() {
		// Each file gets its own task and its own Directives, read from a compiler.options file in
		// the file's folder and then merged with the command-line directives in the Clone phase,
		// so tasks share no directive state.
		ExecutorService executor = Executors.newFixedThreadPool(jobs);

		for (File sources : sourceFiles) {
			String compilerOptionsFileFullPath = Utils.pathMerge(sources.getParent(), "compiler.options");
			try {
				Directives customDirectives = new Directives();
				customDirectives.parseOptionsFile(compilerOptionsFileFullPath);
				customDirectives.importAll(BaseDirective.Phase.Clone, cmdLineDirectives);

				executor.execute(() -> {
					createAst(sources, customDirectives);
				});
			} catch (InvalidDirectiveException ex) {
				// A bad options file stops the loop at once, with the file path in the message.
				throw new COBOLCompilerException(compilerOptionsFileFullPath + ": " + ex.getMessage());
			}
		}

		// shutdown lets queued tasks finish, and waiting with a practically unbounded timeout
		// makes this method return only when every file is parsed, so transplant sees the complete
		// list.
		executor.shutdown();
		try {
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MINUTES);
		} catch (InterruptedException ex) {
			throw new COBOLCompilerException(ex.getMessage());
		}
	}

	/** Constructs the abstract syntax tree for a source file.
	 * Any call to this method is dispatched to a thread pool managed by {@link #createAst()}. 
	 */
	private void createAst(File sources, Directives customDirectives) {
		// Each file has its own Console, which counts the errors and warnings of this file only.
		Console console = Console.get(sources, customDirectives);
		console.write(String.format("Compiling %s...", sources.getPath()));

		try (CodeStream cus = new CodeStream(sources, console, customDirectives)) {
			String currentProgram = Utils.basename(sources);
			AbstractSyntaxTree ast = new CobolParser(currentProgram, cus).parse();
			/* dump parse tree to disk */
			SYNTAXTREE synx = (SYNTAXTREE)customDirectives.getDirective(299);
			// When the SYNTAXTREE directive is set, the tree is written to the output it names for
			// this file, whether or not parsing reported errors.
			if (synx.isSet()) {
				String o = synx.getOutput(sources);
				try (ASTPrinter ast_printer = new ASTPrinter(o)) {
					ast_printer.print(ast, synx.getFormat());
				}
			}
			/* if no errors were issued enqueue tree for top down traversal */
			if (console.getErrorsCount() == 0) {
				// Warnings of an error-free file are not added here; transplant adds the counts
				// from the tree's console.
				compilationUnit.add(ast);
			} else {
				addCounts(console.getErrorsCount(), console.getWarningsCount());
			}
		} catch (COBOLCompilerException ex) {
			// A compiler exception counts as one error, is reported with severity C, and the file
			// is left out of the unit.
			addCounts(1, 0);
			console.write(CompilerMessageSeverity.C, ex.getMessage());
		} catch (IOException ex) {
			// An I/O failure is rethrown and escapes the pool thread, reaching uncaughtException,
			// which ends the process.
			throw new COBOLCompilerException(ex);
		}
	}

	/**
	 * Traverse all parsed call hierarchies and transform them to target code.
	 */
	public void transplant() {
		// One task per parsed tree; all its modules are walked before any is emitted, and emitting
		// is skipped when the walk left errors on the tree's console.
		ExecutorService executor = Executors.newFixedThreadPool(jobs);

		for (AbstractSyntaxTree ast : compilationUnit) {
			executor.execute(() -> {

				Console console = ast.getConsole();
				AstCobolProgram[] modules = ast.getModules();

				try {
					/* walk all modules in call hierarchy */
					for (AstCobolProgram ast_cobol_program : modules) {
						ast_cobol_program.walk();
					}
					/* construct classes from compiled methods */
					if (console.getErrorsCount() == 0) {
						for (AstCobolProgram p : modules) {
							// targetCompiler is one shared object, so emit may be called from
							// several workers at once when jobs exceeds one.
							targetCompiler.emit(p.getCompilationResult());
						}
					}
					// Counts are added whether or not emission happened, so walk errors reach the
					// exit status.
					addCounts(console.getErrorsCount(), console.getWarningsCount());
				} catch (COBOLCompilerException ex) {
					addCounts(1, 0);
					console.write(CompilerMessageSeverity.C, ex.getMessage());
				}
			});
		}

		executor.shutdown();
		try {
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MINUTES);
		} catch (InterruptedException ex) {
			throw new COBOLCompilerException(ex.getMessage());
		}

		// Cleared after all tasks finish, so a repeated call does nothing until createAst runs
		// again.
		compilationUnit.clear();
	}

	/**
	 * Compile target code
	 */
	public void compile() {
		// The totals cover both the parse and transplant phases. Target compilation runs only when
		// no error was counted; its errors count with the others.
		stdOut.println(String.format("Errors: %d, Warnings: %d", globalErrorsCount, globalWarningsCount));
		if (globalErrorsCount == 0) {
			stdOut.println("Compiling to target...");
			// The count returned by the target compiler is added to the errors, so it also affects
			// getExitStatus.
			globalErrorsCount += targetCompiler.compile();
			stdOut.println("Done");
		}
	}

	/**
	 * Exceptions are handled by breaking the application
	 */
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// As the default handler it serves every thread without its own handler, and the status -1
		// ends the whole JVM.
		e.printStackTrace();
		System.exit(-1);
	}
}
