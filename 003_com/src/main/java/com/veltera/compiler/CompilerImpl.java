/*
 * Implements the compiler interface as a facade over this package's classes. Factory methods check
 * that interface arguments are the package's own classes (OptionList, Errors, PreProcessor,
 * TokenManager, Token, Pcc), throw IllegalArgumentException for any other implementation, and pass
 * the cast objects to constructors or static methods. Notifiers, counters and class removal are
 * delegated to static state on Pcc and Token, so they act on every instance at once. Two nested
 * classes adapt the pipeline. ErrorsExt collects analyzer messages, takes each message's severity
 * from Config and can hide message 108; RealTimePreProcessor reads sources from a supplied
 * provider and records copy tokens whose reads succeed. The remaining methods answer lookups:
 * option metadata from OptionList, and GUI style and property words for each numeric control code,
 * plus static tables of words, controls and events that are unsupported under WD2.
 */
package com.veltera.compiler;

import com.veltera.compiler.remote.XmlParseException;
import com.veltera.compiler.remote.client.Client;
import com.veltera.compiler.remote.server.RemoteCompiler;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.ICompilerExtension8;
import com.veltera.interfaces.compiler.IError;
import com.veltera.interfaces.compiler.IErrors;
import com.veltera.interfaces.compiler.IOptionList;
import com.veltera.interfaces.compiler.IOptionListForCodeAnalyzer;
import com.veltera.interfaces.compiler.IPcc;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.interfaces.compiler.IPreProcessorReaderProvider;
import com.veltera.interfaces.compiler.IRealTimePreProcessor;
import com.veltera.interfaces.compiler.IToken;
import com.veltera.interfaces.compiler.ITokenList;
import com.veltera.interfaces.compiler.ITokenManager;
import com.veltera.interfaces.compiler.IVariableDeclaration;
import com.veltera.interfaces.compiler.InvokeNotifier;
import com.veltera.interfaces.compiler.ReferencedPccNotifier;
import com.veltera.interfaces.compiler.VerbNotifier;
import com.veltera.interfaces.compiler.remote.IRemoteCompiler;
import com.veltera.interfaces.compiler.remote.IRemoteCompilerClient;
import com.veltera.rts.Config;

import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * Implementation of the compiler interface.
 */
public class CompilerImpl implements ICompilerExtension8 {

	/**
	 * Style words unsupported under WD2 for control code 100. getAttributesWords returns them only
	 * when both style and wd2Unsupported are true; for code 100 it returns an empty set otherwise.
	 */
	private static Collection<String> windowWd2UnsupportedStyles = new ArrayList<>();
	static {
		windowWd2UnsupportedStyles.add("CONTROLS-UNCROPPED");
		windowWd2UnsupportedStyles.add("SCROLL");
		windowWd2UnsupportedStyles.add("SHADOW");

	}

	/**
	 * Property counterpart of the list above, returned through getAttributesWords(100, false,
	 * true). Both lists are filled once in static initializers and leave this class only as
	 * copies.
	 */
	private static Collection<String> windowWd2UnsupportedProperties = new ArrayList<>();
	static {
		windowWd2UnsupportedProperties.add("AUTO-RESIZE");
		windowWd2UnsupportedProperties.add("MIN-SIZE");
		windowWd2UnsupportedProperties.add("MIN-LINES");
		windowWd2UnsupportedProperties.add("MAX-SIZE");
		windowWd2UnsupportedProperties.add("MAX-LINES");
		windowWd2UnsupportedProperties.add("LAYOUT-MANAGER");
		windowWd2UnsupportedProperties.add("WINDOW-STATE");
	}

	/**
	 * Control names reported as unsupported under WD2. getWd2UnsupportedControls returns this set
	 * itself rather than a copy, so a change made by one caller is seen by every later caller.
	 */
	private static java.util.Set<String> wd2UnsupportedControls = new HashSet<>();
	static {
		wd2UnsupportedControls.add("RIBBON");
		wd2UnsupportedControls.add("SCROLL-BAR");
		wd2UnsupportedControls.add("SLIDER");
		wd2UnsupportedControls.add("STATUS-BAR");
		wd2UnsupportedControls.add("WEB-BROWSER");
		wd2UnsupportedControls.add("IWC-PANEL");
	}
	
	/**
	 * Numeric control codes unsupported under WD2. For each code here, getAttributesWords returns
	 * an empty set for both style and property words when wd2Unsupported is true.
	 * getWd2UnsupportedControlsTypes also returns this set itself, not a copy.
	 */
	private static java.util.Set<Integer> wd2UnsupportedControlsTypes = new HashSet<>();
	static {
		wd2UnsupportedControlsTypes.add(21);
		wd2UnsupportedControlsTypes.add(23);
		wd2UnsupportedControlsTypes.add(6);
		wd2UnsupportedControlsTypes.add(18);
		wd2UnsupportedControlsTypes.add(17);
		wd2UnsupportedControlsTypes.add(15);
		// A HashSet keeps one entry per value, so adding 23 a second time leaves the set at six
		// codes.
		wd2UnsupportedControlsTypes.add(23);
	}
	
	/**
	 * Maps an integer code to the event names unsupported under WD2 for it. It is read only
	 * through getWd2UnsupportedEvents, which turns a missing key into an empty set.
	 */
	private static Map<Integer, java.util.Set<String>> wd2UnsupportedEvents = new HashMap<>();
	static {
		HashSet<String> unsupportedEvents = new HashSet<String>();
		// Code 11 is registered with an empty set, so callers cannot tell it apart from a code
		// that has no entry.
		wd2UnsupportedEvents.put(11, unsupportedEvents);
		// Each group starts a new set before it is filled, so each key holds its own object.
		// Reusing the previous set would merge the entries of several keys.
		unsupportedEvents = new HashSet<String>();
		unsupportedEvents.add("MSG-MOUSE-ENTERED");
		unsupportedEvents.add("MSG-MOUSE-EXITED");
		unsupportedEvents.add("MSG-MOUSE-CLICKED");
		unsupportedEvents.add("MSG-MOUSE-DBLCLICK");
		unsupportedEvents.add("EVENT PROCEDURE");
		wd2UnsupportedEvents.put(13, unsupportedEvents);

		unsupportedEvents = new HashSet<String>();
		unsupportedEvents.add("CMD-DBLCLICK");
		wd2UnsupportedEvents.put(8, unsupportedEvents);

		unsupportedEvents = new HashSet<String>();
		unsupportedEvents.add("MSG-SPIN-DOWN");
		unsupportedEvents.add("MSG-SPIN-UP");
		wd2UnsupportedEvents.put(2, unsupportedEvents);

		unsupportedEvents = new HashSet<String>();
		unsupportedEvents.add("MSG-BEGIN-ENTRY");
		unsupportedEvents.add("MSG-BEGIN-DRAG");
		unsupportedEvents.add("MSG-BEGIN-HEADING-DRAG");
		unsupportedEvents.add("MSG-COL-WIDTH-CHANGED");
		unsupportedEvents.add("MSG-END-DRAG");
		unsupportedEvents.add("MSG-END-HEADING-DRAG");
		unsupportedEvents.add("MSG-GOTO-CELL");
		unsupportedEvents.add("MSG-GOTO-CELL-DRAG");
		unsupportedEvents.add("MSG-HEADING-DRAGGED");
		wd2UnsupportedEvents.put(12, unsupportedEvents);

		unsupportedEvents = new HashSet<String>();
		unsupportedEvents.add("MSG-TV-EXPANDING");
		unsupportedEvents.add("MSG-TV-SELCHANGING");
		// MSG-BEGIN-ENTRY also appears under code 12; because the sets are separate objects, each
		// key lists it on its own.
		unsupportedEvents.add("MSG-BEGIN-ENTRY");
		unsupportedEvents.add("MSG-CANCEL-ENTRY");
		unsupportedEvents.add("MSG-FINISH-ENTRY");
		wd2UnsupportedEvents.put(9, unsupportedEvents);

		unsupportedEvents = new HashSet<String>();
		unsupportedEvents.add("AFTER PROCEDURE");
		unsupportedEvents.add("BEFORE PROCEDURE");
		wd2UnsupportedEvents.put(10, unsupportedEvents);

		unsupportedEvents = new HashSet<String>();
		unsupportedEvents.add("CMD-ACTIVATE");
		unsupportedEvents.add("NTF-RESIZED");
		wd2UnsupportedEvents.put(100, unsupportedEvents);
	}

	/**
	 * Message collector returned by the code-analyzer factories. It stores each reported message
	 * as an ErrorObj in the inherited allMessages vector and takes the severity from configuration
	 * for each message number. Unless showAllMessages is set, it hides message 108 from the counts
	 * and from the message list, but still stores it.
	 */
	private static class ErrorsExt extends Errors {
		private static final long serialVersionUID = 1L;
		/**
		 * Message number used for task entries. ErrorObj.toString checks for it to print such
		 * entries as tasks instead of looking up a description.
		 */
		public static final int TASK_TYPE = 1001;
		/**
		 * When false, message 108 is left out of getTotalErrorCount, getErrorCount(2) and
		 * getAllMessages. It is fixed at construction.
		 */
		private boolean showAllMessages;
		
		public ErrorsExt(boolean showAllMessages) {
			this.showAllMessages = showAllMessages;
		}
		
		/**
		 * Records a task entry with number TASK_TYPE and the given severity. Unlike print, it does
		 * not check ignoreErrors, does not consult configuration and raises no counter. Tasks
		 * therefore appear in getAllMessages but add nothing to the counts.
		 */
		public void printTask(int sev, int l, int ofs, String message,
				String fn) {
			// Output as a message 1001
			allMessages.addElement(new ErrorObj(TASK_TYPE, sev,
					l, ofs, fn, message, null));
		}

		/**
		 * Formats and stores one message and raises the counter for its severity. The Config
		 * property .compiler.messagelevel.<msgn> can override the category's severity for one
		 * message number. For example, with msgn 108, msgcat 2 and no such property, the stored
		 * text is "--W: #108 " followed by the description and then other.
		 */
		public void print(int msgn, int msgcat, int l, int ofs, String other,
				Exception e, String filnam) {
			// While ignoreErrors is set, nothing is stored or counted.
			if (ignoreErrors == true) {
				return;
			}

			// Reads the severity for this message number and falls back to msgcat when the
			// property is absent.
			int sev = Config.getIntProperty(".compiler.messagelevel." + msgn,
					msgcat);
			// A configured level of 0 silences the message entirely: it is neither stored nor
			// counted.
			if (sev == 0) {
				return;
			}

			String head;
			// Severities 1 to 4 map to the I, W, E and S prefixes. Any other configured value
			// still stores the message with a --? prefix but raises no counter.
			switch (sev) {
			case 1:
				head = "--I: ";
				break;
			case 2:
				head = "--W: ";
				break;
			case 3:
				head = "--E: ";
				break;
			case 4:
				head = "--S: ";
				break;
			default:
				head = "--?: ";
				break;
			}

			head += "#" + msgn + " ";

			String msg = (String) errorDesc.get(new Integer(msgn));

			msg = head + msg;
			if (other != null) {
				msg += " " + other;
			}

			// The stored ErrorObj keeps the fully formatted text as its message and the bare other
			// text separately.
			allMessages.addElement(new ErrorObj(msgn, sev, l, ofs, filnam,
					msg, other));

			switch (sev) {
			case 1:
				info++;
				break;
			case 2:
				warning++;
				break;
			case 3:
				rErrors++;
				break;
			case 4:
				sErrors++;
				break;
			default:
				break;
			}
			// Only severity-4 messages count toward the limit. With getMaxErrors() of 10, the
			// tenth such message is stored and counted, then ErrorLimitReachedException is thrown
			// to the caller of print. A limit of 0 or less disables the check.
			if (getMaxErrors() > 0 && sErrors >= getMaxErrors()) {
				throw new ErrorLimitReachedException();
			}
		}

		/**
		 * Reports that an end message is due only when at least one severity-4 message was
		 * recorded.
		 */
		public boolean printEndMessage() {
			return sErrors > 0;
		}
		
		/**
		 * Adds the four severity counters. When 108 is hidden, it then subtracts one for each
		 * stored message 108, whatever that message's severity. Example: two warnings, both #108,
		 * plus one error give 3 - 2 = 1. The total > 0 test stops the loop once the total reaches
		 * zero, so the result never goes below zero.
		 */
		public int getTotalErrorCount() {
			int total = info + warning + rErrors + sErrors;
			if (!showAllMessages) {
				for (int i = 0; i < allMessages.size(); i++) {
					if (total > 0) {
						ErrorObj err = (ErrorObj) allMessages.elementAt(i);
						if (err.getErrorNumber() == 108) {
							// Don't count the 108 message
							total--;
						}
					} else {
						break;
					}
				}
			}
			return total;
		}
		
		/**
		 * Returns the counter for severities 1 to 4, and 0 for any other value. Only the warning
		 * count is corrected for hidden 108 messages, with the same stop-at-zero loop as
		 * getTotalErrorCount. That loop subtracts for each stored 108 message without checking its
		 * severity.
		 */
		public int getErrorCount(int sev) {
			switch (sev) {
			case 1:
				return info;
			case 2:
				int warn = warning;
				if (!showAllMessages) {
					for (int i = 0; i < allMessages.size(); i++) {
						if (warn > 0) {
							ErrorObj err = (ErrorObj) allMessages.elementAt(i);
							if (err.getErrorNumber() == 108) { // Don't count the
																// 108 message
								warn--;
							}
						} else {
							break;
						}
					}
				}
				return warn;
			case 3:
				return rErrors;
			case 4:
				return sErrors;
			}
			return 0;
		}
		
		/**
		 * Builds a new Vector on each call, so callers may change it without touching allMessages.
		 * When 108 is hidden, those entries are skipped here but stay stored.
		 */
		public Vector getAllMessages() {
			Vector messages = new Vector();
			if (showAllMessages) {
				messages.addAll(allMessages);
			} else {
				for (int i = 0; i < allMessages.size(); i++) {
					ErrorObj err = (ErrorObj) allMessages.elementAt(i);
					if (err.getErrorNumber() != 108) { // Don't count the 108
														// message
						messages.addElement(err);
					}
				}
			}
			return messages;
		}
		
	}

	/**
	 * IError record built by ErrorsExt and by newError. Its fields are set only in the
	 * constructor. It keeps the file name twice: the whole path with backslashes turned into
	 * slashes, and the path's last segment.
	 */
	private static class ErrorObj implements IError {

		private int errorNumber;
		private int errorType;
		private int lineNumber;
		private int offset;
		private String message;
		private String filename;
		private String pathFilename;
		private String other;

		public ErrorObj(int errorNumber, int errorType, int lineNumber,
				int offset, String filename, String message, String other) {
			this.errorNumber = errorNumber;
			this.errorType = errorType;
			this.lineNumber = lineNumber;
			this.offset = offset;
			this.message = message;
			// Normalize the file separator char
			String fn = filename != null ? filename.replace('\\', '/') : null;
			this.pathFilename = fn;
			this.filename = fn != null ? new File(fn).getName() : null;
			this.other = other;
		}

		public int getErrorNumber() {
			return errorNumber;
		}

		public int getErrorType() {
			return errorType;
		}

		public int getLineNumber() {
			return lineNumber;
		}

		public int getOffset() {
			return offset;
		}

		public String getMessage() {
			return message;
		}

		public String getPathFilename() {
			return pathFilename;
		}

		public String getOther() {
			return other;
		}
		
		public String getFilename() {
			return filename;
		}
		
		/**
		 * Rebuilds the header from errorType and errorNumber and takes the text from
		 * Errors.getErrorDescription, so the stored formatted message is not reused; task entries
		 * print their own message instead. Line and column are appended only when greater than
		 * zero. Example: "--E: #12 <description>; file = a.cbl, line = 40" when offset is 0.
		 */
		public String toString() {
			String toString;
			if (errorNumber != ErrorsExt.TASK_TYPE) {
				String head;
				switch (errorType) {
				case 1:
					head = "--I: ";
					break;
				case 2:
					head = "--W: ";
					break;
				case 3:
					head = "--E: ";
					break;
				case 4:
					head = "--S: ";
					break;
				default:
					head = "--?: ";
					break;
				}

				head += "#" + errorNumber + " ";
				String msg = Errors.getErrorDescription(errorNumber);

				toString = head + msg;
				if (other != null) {
					toString += " " + other;
				}
			} else {
				// Task entries, made by ErrorsExt.printTask, carry free text in message and need
				// no description lookup.
				toString = "--Task: " + message;
			}

			toString += "; file = " + filename;
			if (lineNumber > 0) {
				toString += ", line = " + lineNumber;
			}
			if (offset > 0) {
				toString += ", col " + offset;
			}

			return toString;
		}
	}

	public IOptionList newOptionList(String[] args) {
		return new OptionList(args);
	}

	public IErrors newErrors() {
		return new Errors();
	}

	/**
	 * Each factory below rejects interface arguments that are not this package's own
	 * implementation classes, because the constructors it calls take the concrete types. A null
	 * argument passes the check and reaches the constructor as null.
	 */
	public IPreProcessor newPreProcessor(String filter, String inputFileName,
			IOptionList options, IErrors errors) {
		if (options != null && !(options instanceof OptionList)) {
			throw new IllegalArgumentException(options.toString());
		}
		if (errors != null && !(errors instanceof Errors)) {
			throw new IllegalArgumentException(errors.toString());
		}
		return new PreProcessor(filter, inputFileName, (OptionList) options,
				(Errors) errors);
	}

	/**
	 * Same as the four-argument form, but also passes a FileFinder to the PreProcessor; the last
	 * constructor argument is null.
	 */
	public IPreProcessor newPreProcessor(String filter, String inputFileName,
			IOptionList options, IErrors errors, FileFinder fileFinder) {
		if (options != null && !(options instanceof OptionList)) {
			throw new IllegalArgumentException(options.toString());
		}
		if (errors != null && !(errors instanceof Errors)) {
			throw new IllegalArgumentException(errors.toString());
		}
		return new PreProcessor(filter, inputFileName, (OptionList) options,
				(Errors) errors, fileFinder, null);
	}

	/**
	 * Chains the pipeline: takes a PreProcessor from the factories above and returns a
	 * TokenManager over it, which is the only kind of token manager newPcc accepts.
	 */
	public ITokenManager newTokenManager(IPreProcessor pp, IOptionList options,
			IErrors errors) {
		if (pp != null && !(pp instanceof PreProcessor)) {
			throw new IllegalArgumentException(pp.toString());
		}
		if (options != null && !(options instanceof OptionList)) {
			throw new IllegalArgumentException(options.toString());
		}
		if (errors != null && !(errors instanceof Errors)) {
			throw new IllegalArgumentException(errors.toString());
		}
		return new TokenManager((PreProcessor) pp, (OptionList) options,
				(Errors) errors);
	}

	/**
	 * The last Pcc constructor argument is passed as null here.
	 */
	public IPcc newPcc(String filter, String className, String inputFileName,
			ITokenManager tm, IOptionList options, IErrors errors) {
		if (tm != null && !(tm instanceof TokenManager)) {
			throw new IllegalArgumentException(tm.toString());
		}
		if (options != null && !(options instanceof OptionList)) {
			throw new IllegalArgumentException(options.toString());
		}
		if (errors != null && !(errors instanceof Errors)) {
			throw new IllegalArgumentException(errors.toString());
		}
		return new Pcc(filter, className, inputFileName, (TokenManager) tm,
				(OptionList) options, (Errors) errors, null);
	}

	/**
	 * Copies a token. Unlike most factories, it rejects a null token too, since null is not an
	 * instance of Token.
	 */
	public IToken newToken(IToken token) {
		if (!(token instanceof Token)) {
			throw new IllegalArgumentException("" + token);
		}
		return new Token((Token) token);
	}

	public IToken newToken(char ch, int line, int col, String value) {
		return new Token(ch, line, col, value);
	}

	public IToken newToken(int type, String name, int line, int col, String value) {
		return new Token(type, name, line, col, value);
	}

	public IVariableDeclaration newVariableDeclaration(IPcc pcc, IToken token,
			ITokenManager tm) {
		if (pcc != null && !(pcc instanceof Pcc)) {
			throw new IllegalArgumentException(pcc.toString());
		}
		if (token != null && !(token instanceof Token)) {
			throw new IllegalArgumentException(token.toString());
		}
		// The token manager is required: null fails this instanceof test and throws, while pcc and
		// token may be null.
		if (!(tm instanceof TokenManager)) {
			throw new IllegalArgumentException("" + tm);
		}
		return new VariableDeclaration((Pcc) pcc, (Token) token,
				(TokenManager) tm);
	}

	public IVariableDeclaration newVariableDeclaration(IPcc pcc,
			ITokenManager tm, IErrors err, IVariableDeclaration group) throws java.lang.Exception {
		if (pcc != null && !(pcc instanceof Pcc)) {
			throw new IllegalArgumentException(pcc.toString());
		}
		if (!(tm instanceof TokenManager)) {
			throw new IllegalArgumentException("" + tm);
		}
		if (err != null && !(err instanceof Errors)) {
			throw new IllegalArgumentException(err.toString());
		}
		if (group != null && !(group instanceof VariableDeclaration)) {
			throw new IllegalArgumentException(group.toString());
		}
		return new VariableDeclaration((Pcc)pcc, (TokenManager)tm, (Errors)err,
				(VariableDeclaration)group);
	}

	/**
	 * Every tokenizer overload passes the class-wide reservedWords table, so all calls from this
	 * class share one table.
	 */
	public ITokenList tokenizer(StringBuffer copysource, char quote, boolean ucase) {
		return PreProcessor.tokenizer(copysource, quote, ucase, reservedWords);
	}

	public ITokenList tokenizer(StringBuffer copysource, char quote,
			boolean ucase, boolean fixedCOBOL) {
		return PreProcessor.tokenizer(copysource, quote, ucase, fixedCOBOL,
				reservedWords);
	}

	/**
	 * Adapts the interface flags to PreProcessor's static tokenizer. unicode becomes the integer 2
	 * or 0, and isSC goes third in a five-element flag array whose other entries are false. The
	 * result is true only when that tokenizer returns 2.
	 */
	public boolean tokenizer(ITokenList ttoken, StringBuffer copysource, int start,
			String filnam, boolean unicode, char pquote, IErrors err, boolean blank,
			boolean fixedfmt, int msgreq, boolean isSC) {
		if (!(ttoken instanceof TokenList)) {
			throw new IllegalArgumentException("" + ttoken);
		}
		if (err != null && !(err instanceof Errors)) {
			throw new IllegalArgumentException(err.toString());
		}
		return PreProcessor.tokenizer((TokenList) ttoken, copysource, start,
				filnam, unicode ? 2 : 0, pquote,
				new boolean[] { false, false, isSC, false, false },
				(Errors) err, blank, fixedfmt, msgreq) == 2;
	}

	public Enumeration<String> getCompilerOptionsStringTokenizer(String directive) {
		return new MyStringTokenizer(directive);
	}

	/**
	 * Resets counters held statically on Pcc and restores Token's keywords. The effect reaches
	 * every user of those classes in the same class loader, not just objects made through this
	 * instance.
	 */
	public void resetAllCounters() {
		Pcc.resetAllCounters();
		Token.restoreKeywords();
	}

	/**
	 * Notifiers are kept statically on Pcc. Setting one here replaces it for all users, and the
	 * getter returns whatever was last set by any path.
	 */
	public void setInvokeNotifier(InvokeNotifier invokeNotifier) {
		Pcc.setInvokeNotifier(invokeNotifier);
	}

	public InvokeNotifier getInvokeNotifier() {
		return Pcc.getInvokeNotifier();
	}

	public void setVerbNotifier(VerbNotifier verbNotifier) {
		Pcc.setVerbNotifier(verbNotifier);
	}

	public VerbNotifier getVerbNotifier() {
		return Pcc.getVerbNotifier();
	}

	/**
	 * Delegates to Pcc.analyze with the last argument null. opt and err must be the package's own
	 * classes or null.
	 */
	public IPcc analyze(String tcheckfilter, IOptionList opt, IErrors err,
			Reader rdr, FileFinder fileFinder) {
		if (opt != null && !(opt instanceof OptionList)) {
			throw new IllegalArgumentException(opt.toString());
		}
		if (err != null && !(err instanceof Errors)) {
			throw new IllegalArgumentException(err.toString());
		}
		return Pcc.analyze(tcheckfilter, (OptionList) opt, (Errors) err, rdr, fileFinder, null);
	}

	/**
	 * Runs a compilation through Pcc.run. Any ErrorInCompilationException it throws propagates to
	 * the caller, and getPcc can then recover the Pcc that the exception carries.
	 */
	public IPcc run(String appcPath, String fileInfo, IOptionList opt, String xmlstoragefile,
			IErrors err, Reader rdr, boolean saveReferencedPccs, FileFinder fileFinder)
			throws ErrorInCompilationException {
		if (opt != null && !(opt instanceof OptionList)) {
			throw new IllegalArgumentException(opt.toString());
		}
		if (err != null && !(err instanceof Errors)) {
			throw new IllegalArgumentException(err.toString());
		}
		return Pcc.run(appcPath, fileInfo, (OptionList) opt, xmlstoragefile,
				(Errors) err, rdr, saveReferencedPccs, fileFinder, null);
	}

	/**
	 * Only ErrorInCompilationException carries a Pcc. Any other exception, or null, ends in an
	 * IllegalArgumentException.
	 */
	public IPcc getPcc(java.lang.Exception exc) {
		if (exc instanceof ErrorInCompilationException) {
			return ((ErrorInCompilationException) exc).pcc;
		}
		throw new IllegalArgumentException();
	}

	/**
	 * The option queries below delegate to static OptionList methods and need no option list
	 * instance.
	 */
	public boolean optionValueIsDirectory(String name) {
		return OptionList.valueIsDirectory(name);
	}

	public boolean optionValueIsPath(String name) {
		return OptionList.valueIsPath(name);
	}

	public boolean optionValueIsFile(String name) {
		return OptionList.valueIsFile(name);
	}

	public boolean optionHasValue(String name) {
		return OptionList.hasValue(name);
	}

	public boolean optionIsImplicit(String name) {
		return OptionList.isImplicit(name);
	}

	public boolean optionIsExperimental(String name) {
		return OptionList.isExperimental(name);
	}

	public Map<String, String[]> getImplicitOptions() {
		return OptionList.getImplicits();
	}

	public Enumeration<String> getAllOptionKeys(boolean include_hidden) {
		return OptionList.getAllOptionKeys(include_hidden);
	}

	public int getAllOptionCount() {
		return OptionList.getAllOptionCount();
	}

	public IOptionListForCodeAnalyzer newOptionListForCodeAnalyzer(String[] args) {
		return OptionListForCodeAnalyzer.newInstance(args);
	}

	/**
	 * Analyzer error collectors are ErrorsExt instances; the no-argument form hides message 108.
	 */
	public IErrors newErrorsForCodeAnalyzer() {
		return new ErrorsExt(false);
	}

	public IErrors newErrorsForCodeAnalyzer(boolean showAllMessages) {
		return new ErrorsExt(showAllMessages);
	}

	public ITokenList newTokenList() {
		return new TokenList();
	}

	/**
	 * Builds a stand-alone message with number, severity, line and offset all 0 and no file.
	 * Because 0 is not TASK_TYPE, its toString looks up the description for number 0 rather than
	 * printing the message given here.
	 */
	public IError newError(String message) {
		return new ErrorObj(0, 0, 0, 0, null, message, null);
	}

	public IRemoteCompilerClient newRemoteCompilerClient() {
		return new Client();
	}

	/**
	 * Builds an SMAPGenerator for the class and discards it, so any effect comes from its
	 * constructor.
	 */
	public void generateSMAPInfos(String className) throws IOException {
		new SMAPGenerator(className);
	}

	/**
	 * The fileFinder is not passed on, so this behaves the same as the one-argument form.
	 */
	public void generateSMAPInfos(String className, FileFinder fileFinder) 
			throws IOException {
		new SMAPGenerator(className);
	}
	
	/**
	 * PreProcessor that takes source text from an IPreProcessorReaderProvider and falls back to
	 * the inherited open. The public constructor makes the root. Nested preprocessors created
	 * while reading copies come from createCopyPreProcessor as children of the same class. The
	 * provider and the collected copy tokens live only on the root, which children reach through
	 * getRoot.
	 */
	private static class RealTimePreProcessor extends PreProcessor
			implements IRealTimePreProcessor {

		/**
		 * Filled only on the root instance; children add to the root's list through getRoot.
		 */
		private List<Token> copyStatementTokens = new ArrayList<>();
		
		/**
		 * Set only by the public constructor, so it is null on child instances; open therefore
		 * reads it from the root.
		 */
		private IPreProcessorReaderProvider readerProvider;

		public RealTimePreProcessor(String originalFileName,
				FileFinder fileFinder, IPreProcessorReaderProvider readerProvider) {
			// The root starts with an empty OptionList and a fresh Errors of its own, so messages
			// from this preprocessor go into that collector, not one supplied by the caller.
			super(originalFileName, null, new OptionList(new String[0]), new Errors(),
					fileFinder, null);
			// A provider is required because open, on the root and on each child, calls getReader
			// on it without a null check.
			if (readerProvider == null) {
				throw new IllegalArgumentException("readerProvider = null");
			}
			this.readerProvider = readerProvider;
		}
		
		private RealTimePreProcessor(PreProcessor father, File replaceFile0,
				Writer outfil, int linsiz, ReplaceList replaceList,
				Errors err, OptionList opt, char pquote) {
			super(father, replaceFile0, outfil, linsiz, replaceList, err, opt,
					pquote);
		}
		
		/**
		 * Overrides the copy factory so each nested preprocessor is also a RealTimePreProcessor.
		 * Without it, nested copies would open only through the inherited open, and copy reads
		 * inside them would not be recorded on the root.
		 */
		protected PreProcessor createCopyPreProcessor(PreProcessor father,
				File replaceFile0, Writer outfil, int linsiz,
				ReplaceList replaceList, Errors err, OptionList opt,
				char pcquote) {
			return new RealTimePreProcessor(father, replaceFile0, outfil,
					linsiz, replaceList, err, opt, pcquote);
		}
		
		/**
		 * Asks the root's provider first. A non-null reader becomes the current source and the
		 * inherited open is skipped. A null reader means the provider has nothing for fn, and
		 * super.open handles the name instead.
		 */
		protected boolean open(String fn) {
			LineNumberReader currentSrc = getRoot().readerProvider.getReader(fn);
			if (currentSrc != null) {
				this.src = currentSrc;
				return true;
			}
			return super.open(fn);
		}
		
		/**
		 * Follows getParent links up to the instance with no parent. The cast holds when the chain
		 * starts at the public constructor, because the root is then a RealTimePreProcessor.
		 */
		public RealTimePreProcessor getRoot() {
			PreProcessor elem = this;
			while (elem.getParent() != null) {
				elem = elem.getParent();
			}
			return (RealTimePreProcessor)elem;
		}
		
		/**
		 * Returns the root's live list, not a copy. It keeps growing while preprocessing continues
		 * and holds tokens from every nesting level.
		 */
		public List getCopyStatementTokens() {
			return getRoot().copyStatementTokens;
		}
		
		/**
		 * Records the copy token on the root only when the inherited readCopy returns 0. Any other
		 * return value leaves the list unchanged and is passed back as is.
		 */
		protected int readCopy(Token copyToken, String copyName,
				boolean replacing, ReplaceList copyReplaceList) {
			int ret = super.readCopy(copyToken, copyName, replacing, copyReplaceList);
			if (ret == 0) {
				getRoot().copyStatementTokens.add(copyToken);
			}
			return ret;
		}

	}
	
	public IRealTimePreProcessor newRealTimePreProcessor(
			String originalFileName, FileFinder fileFinder,
			IPreProcessorReaderProvider readerProvider) {
		return new RealTimePreProcessor(originalFileName, fileFinder, readerProvider);
	}

	public IRemoteCompiler newRemoteCompiler(Element xml) throws XmlParseException {
		return new RemoteCompiler(xml);
	}

	/**
	 * Returns the description of the specified option.
	 * 
	 * @param option the option whose description is needed.
	 * @return the description of the specified option.
	 */
	public String getOptionDesc(String option) {
		return OptionList.getOptionDesc(option);
	}

	/**
	 * Each word getter below passes a fixed control code and the style flag to getAttributesWords,
	 * with wd2Unsupported false. It copies the resulting set into a new Vector, so the words
	 * follow HashSet iteration order, not the order of the GUIControl lists.
	 */
	public Vector getGlobalStyleWords() {
		return new Vector(getAttributesWords(0, true, false));
	}

	public Vector getGlobalPropertyWords() {
		return new Vector(getAttributesWords(0, false, false));
	}

	public Vector getBarStyleWords() {
		return new Vector(getAttributesWords(11, true, false));
	}

	public Vector getBarPropertyWords() {
		return new Vector(getAttributesWords(11, false, false));
	}

	/**
	 * Code 13 has no style words in getAttributesWords, so this Vector is always empty.
	 */
	public Vector getBitmapStyleWords() {
		return new Vector(getAttributesWords(13, true, false));
	}

	public Vector getBitmapPropertyWords() {
		return new Vector(getAttributesWords(13, false, false));
	}

	public Vector getCheckBoxStyleWords() {
		return new Vector(getAttributesWords(4, true, false));
	}

	public Vector getCheckBoxPropertyWords() {
		return new Vector(getAttributesWords(4, false, false));
	}

	public Vector getComboBoxStyleWords() {
		return new Vector(getAttributesWords(8, true, false));
	}

	public Vector getComboBoxPropertyWords() {
		return new Vector(getAttributesWords(8, false, false));
	}

	public Vector getDateEntryStyleWords() {
		return new Vector(getAttributesWords(20, true, false));
	}

	public Vector getDateEntryPropertyWords() {
		return new Vector(getAttributesWords(20, false, false));
	}

	public Vector getEntryFieldStyleWords() {
		return new Vector(getAttributesWords(2, true, false));
	}

	public Vector getEntryFieldPropertyWords() {
		return new Vector(getAttributesWords(2, false, false));
	}

	public Vector getFrameStyleWords() {
		return new Vector(getAttributesWords(9, true, false));
	}

	public Vector getFramePropertyWords() {
		return new Vector(getAttributesWords(9, false, false));
	}

	public Vector getGridStyleWords() {
		return new Vector(getAttributesWords(12, true, false));
	}

	public Vector getGridPropertyWords() {
		return new Vector(getAttributesWords(12, false, false));
	}

	public Vector getJavaBeanStyleWords() {
		return new Vector(getAttributesWords(19, true, false));
	}

	public Vector getJavaBeanPropertyWords() {
		return new Vector(getAttributesWords(19, false, false));
	}

	public Vector getLabelStyleWords() {
		return new Vector(getAttributesWords(1, true, false));
	}

	public Vector getLabelPropertyWords() {
		return new Vector(getAttributesWords(1, false, false));
	}

	public Vector getListBoxStyleWords() {
		return new Vector(getAttributesWords(7, true, false));
	}

	public Vector getListBoxPropertyWords() {
		return new Vector(getAttributesWords(7, false, false));
	}

	public Vector getPushButtonStyleWords() {
		return new Vector(getAttributesWords(3, true, false));
	}

	public Vector getPushButtonPropertyWords() {
		return new Vector(getAttributesWords(3, false, false));
	}

	public Vector getRadioButtonStyleWords() {
		return new Vector(getAttributesWords(5, true, false));
	}

	public Vector getRadioButtonPropertyWords() {
		return new Vector(getAttributesWords(5, false, false));
	}

	public Vector getScrollBarStyleWords() {
		return new Vector(getAttributesWords(6, true, false));
	}

	public Vector getScrollBarPropertyWords() {
		return new Vector(getAttributesWords(6, false, false));
	}

	public Vector getSliderStyleWords() {
		return new Vector(getAttributesWords(18, true, false));
	}

	public Vector getSliderPropertyWords() {
		return new Vector(getAttributesWords(18, false, false));
	}

	public Vector getStatusBarStyleWords() {
		return new Vector(getAttributesWords(17, true, false));
	}

	public Vector getStatusBarPropertyWords() {
		return new Vector(getAttributesWords(17, false, false));
	}

	public Vector getTabControlStyleWords() {
		return new Vector(
				getAttributesWords(10, true, false));
	}

	public Vector getTabControlPropertyWords() {
		return new Vector(getAttributesWords(10, false, false));
	}

	public Vector getTreeViewStyleWords() {
		return new Vector(getAttributesWords(14, true, false));
	}

	public Vector getTreeViewPropertyWords() {
		return new Vector(getAttributesWords(14, false, false));
	}

	public Vector getWebBrowserStyleWords() {
		return new Vector(getAttributesWords(15, true, false));
	}

	public Vector getWebBrowserPropertyWords() {
		return new Vector(getAttributesWords(15, false, false));
	}
	public Vector getChipsBoxStyleWords() {
		return new Vector(getAttributesWords(24, true, false));
	}

	public Vector getChipsBoxPropertyWords() {
		return new Vector(getAttributesWords(24, false, false));
	}
	/**
	 * Returns a new Vector holding the values of GUIControl.controlNames, in that map's iteration
	 * order.
	 */
	@Override
	public Vector getControlTypeNames() {
		return new Vector<String>(GUIControl.controlNames.values());
	}

	public java.util.Set<String> getElkTypeNames() {
		return ElkParser.getAllTypes();
	}
	
	/**
	 * Picks one GUIControl word list by control code, by style versus property, and by whether the
	 * WD2-unsupported subset is wanted. It then copies that list into a new HashSet, so callers
	 * get a set they may change and any duplicates in the source list collapse. Codes with no
	 * case, such as 25 or -1, and code 16 give an empty set.
	 */
	public java.util.Set<String> getAttributesWords(int controlType, boolean style, boolean wd2Unsupported) {
		java.util.Set<String> ret = new HashSet<>();
		
		// Stays Collections.EMPTY_LIST for any code the switch does not match, so an unknown code
		// returns an empty set rather than failing.
		Collection<String> attribs = Collections.EMPTY_LIST;
		switch (controlType) {
			case 0:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.globalUnsupportedWD2StyleWords
						: GUIControl.globalStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.globalUnsupportedWD2PropertiesWords
						: GUIControl.globalPropertyWords;
				}
				break;
			case 1:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.labelUnsupportedWD2StyleWords
						: GUIControl.labelStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.labelUnsupportedWD2PropertiesWords
						: GUIControl.labelPropertiesWords;
				}
				break;
			case 2:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.entryFieldUnsupportedWD2StyleWords
						: GUIControl.entryFieldStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.entryFieldUnsupportedWD2PropertiesWords
						: GUIControl.entryFieldPropertiesWords;
				}
				break;
			case 3:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.pushButtonUnsupportedWD2StyleWords
						: GUIControl.pushButtonStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.pushButtonUnsupportedWD2PropertiesWords
						: GUIControl.pushButtonPropertiesWords;
				}
				break;
			case 4:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.checkBoxUnsupportedWD2StyleWords
						: GUIControl.checkBoxStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.checkBoxUnsupportedWD2PropertiesWords
						: GUIControl.checkBoxPropertiesWords;
				}
				break;
			case 5:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.radioButtonUnsupportedWD2StyleWords
						: GUIControl.radioButtonStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.radioButtonUnsupportedWD2PropertiesWords
						: GUIControl.radioButtonPropertiesWords;
				}
				break;
			// For code 6, and likewise 15, 17, 18, 21, 22 and 23, the WD2-unsupported subset is
			// empty in both style and property form.
			case 6:
				if (style) {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.scrollBarStyleWords;
				} else {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.scrollBarPropertiesWords;
				}
				break;
			case 7:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.listBoxUnsupportedWD2StyleWords
						: GUIControl.listBoxStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.listBoxUnsupportedWD2PropertiesWords
						: GUIControl.listBoxPropertiesWords;
				}
				break;
			case 8:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.comboBoxUnsupportedWD2StyleWords
						: GUIControl.comboBoxStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.comboBoxUnsupportedWD2PropertiesWords
						: GUIControl.comboBoxPropertiesWords;
				}
				break;
			case 9:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.frameUnsupportedWD2StyleWords
						: GUIControl.frameStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.frameUnsupportedWD2PropertiesWords
						: GUIControl.framePropertiesWords;
				}
				break;
			case 10:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.tabUnsupportedWD2StyleWords
						: GUIControl.tabStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.tabUnsupportedWD2PropertiesWords
						: GUIControl.tabPropertiesWords;
				}
				break;
			case 11:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.barUnsupportedWD2StyleWords
						: GUIControl.barStyleWords;
				} else {
					// Code 11 has WD2-unsupported style words but an empty WD2-unsupported
					// property set.
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.barPropertiesWords;
				}
				break;
			case 12:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.gridUnsupportedWD2StyleWords
						: GUIControl.gridStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.gridUnsupportedWD2PropertiesWords
						: GUIControl.gridPropertiesWords;
				}
				break;
			// Code 13 has no style words at all; only its property words depend on wd2Unsupported.
			case 13:
				if (style) {
					attribs = Collections.EMPTY_LIST;
				} else {
					attribs = wd2Unsupported
						? GUIControl.bitmapUnsupportedWD2PropertiesWords
						: GUIControl.bitmapPropertiesWords;
				}
				break;
			case 14:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.treeUnsupportedWD2StyleWords
						: GUIControl.treeStyleWords;
				} else {
					attribs =  wd2Unsupported
						? GUIControl.treeUnsupportedWD2PropertiesWords
						: GUIControl.treePropertiesWords;
				}
				break;
			case 15:
				if (style) {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.webBrowserStyleWords;
				} else {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.webBrowserPropertiesWords;
				}
				break;
			case 16:
				attribs = Collections.EMPTY_LIST;
				break;
			case 17:
				if (style) {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.statusBarStyleWords;
				} else {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.statusBarPropertiesWords;
				}
				break;
			case 18:
				if (style) {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.sliderStyleWords;
				} else {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.sliderPropertiesWords;
				}
				break;
			case 19:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.javaBeanUnsupportedWD2StyleWords
						: GUIControl.javaBeanStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.javaBeanUnsupportedWD2PropertiesWords
						: GUIControl.javaBeanPropertiesWords;
				}
				break;
			case 20:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.dateEntryUnsupportedWD2StyleWords
						: GUIControl.dateEntryStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.dateEntryUnsupportedWD2PropertiesWords
						: GUIControl.dateEntryPropertiesWords;
				}
				break;
			case 21:
				if (style) {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.ribbonStyleWords;
				} else {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.ribbonPropertiesWords;
				}
				break;
			case 22:
				if (style) {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.scrollPaneStyleWords;
				} else {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.scrollPanePropertiesWords;
				}
				break;
			case 23:
				if (style) {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.iwcPanelStyleWords;
				} else {
					attribs = wd2Unsupported
						? Collections.EMPTY_LIST
						: GUIControl.iwcPanelPropertiesWords;
				}
				break;
			case 24:
				if (style) {
					attribs = wd2Unsupported
						? GUIControl.chipsBoxUnsupportedWD2StyleWords
						: GUIControl.chipsBoxStyleWords;
				} else {
					attribs = wd2Unsupported
						? GUIControl.chipsBoxUnsupportedWD2PropertiesWords
						: GUIControl.chipsBoxPropertiesWords;
				}
				break;
			// Code 100 is the reverse of the others. It has only WD2-unsupported lists, taken from
			// this class's static window lists, and gives an empty set when wd2Unsupported is
			// false. Example: getAttributesWords(100, true, true) gives CONTROLS-UNCROPPED, SCROLL
			// and SHADOW.
			case 100:
				if (style) {
					attribs = wd2Unsupported
							? windowWd2UnsupportedStyles
							: Collections.EMPTY_LIST;
				} else {
					attribs = wd2Unsupported
							? windowWd2UnsupportedProperties
							: Collections.EMPTY_LIST;
				}
				break;
		}
		
		ret.addAll(attribs);
		
		return ret;
	}

	/**
	 * Looks up the event set for the code. An absent key yields Collections.EMPTY_SET, which is
	 * immutable; a present key yields the shared static set itself. Writes through the result
	 * therefore either throw or change the table for all callers.
	 */
	public java.util.Set<String> getWd2UnsupportedEvents(int controlToken) {
		java.util.Set<String> unsupportedEvents = wd2UnsupportedEvents.get(controlToken);
		if (unsupportedEvents == null) {
			unsupportedEvents = Collections.EMPTY_SET;
		}
		return unsupportedEvents;
	}

	public java.util.Set<String> getWd2UnsupportedControls() {
		return wd2UnsupportedControls;
	}
	
	public java.util.Set<Integer> getWd2UnsupportedControlsTypes() {
		return wd2UnsupportedControlsTypes;
	}
	

	public void removeClasses(String appcPath, String className, boolean isProgram) {
		Pcc.removeClasses(appcPath, className, isProgram);
	}

	/**
	 * Like the other notifiers, this one is held statically on Pcc and shared by all instances.
	 */
	public ReferencedPccNotifier getReferencedPccNotifier() {
		return Pcc.getReferencedPccNotifier();
	}

	public void setReferencedPccNotifier(ReferencedPccNotifier notifier) {
		Pcc.setReferencedPccNotifier(notifier);
	}


	/**
	 * Shared reserved-word table passed to every tokenizer call in this class. Declaring it after
	 * the methods does no harm, because static fields are set during class initialization, before
	 * any instance method can run.
	 */
	private static final Hashtable reservedWords = new Hashtable();

}
