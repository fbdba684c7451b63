package com.veltera.interfaces.compiler;

import com.veltera.interfaces.compiler.remote.IRemoteCompiler;
import com.veltera.interfaces.compiler.remote.IRemoteCompilerClient;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * This is the main interface for the compiler used by the IDE. From this class
 * you can do essentially three kind of actions: you can analyze a cobol source
 * file to gather all the informations (all sort of intellisense support), you
 * can compile a source file to get a usable pcc object (to launch it through a
 * ActiveMenu or similar), you get the value to some option, like the value of a
 * pre-processed variable.
 * 
 */
public interface ICompiler {
	/** Create a list of options for normal compile. */
	public IOptionList newOptionList(String[] classpath);

	/** Create a list of options for only-analyze mode. */
	public IOptionListForCodeAnalyzer newOptionListForCodeAnalyzer(
			String[] classpath);

	/** Create a new special error type which is used during normal compile. */
	public IErrors newErrors();

	/**
	 * Create a new special error type which is used during code-analyze (this
	 * kind of errors does not create dollar object for stats or coverage, and
	 * ignores certain errors such as duplicated paragraph or sections)
	 */
	public IErrors newErrorsForCodeAnalyzer();

	/**
	 * Create a new special error type which is used during code-analyze (this
	 * kind of errors does not create dollar object for stats or coverage, and
	 * ignores certain errors such as duplicated paragraph or sections)
	 * @param addCallers
	 *            when adding each error in memory the caller is also tracked for
	 *            some behaviors
	 */
	public IErrors newErrorsForCodeAnalyzer(boolean addCallers);

	/** Create a new IPreProcessor. */
	public IPreProcessor newPreProcessor(String srcFile, String srcDir,
			IOptionList options, IErrors errors);

	/**
	 * Same as the four-argument form, but included files are looked up through fileFinder.
	 */
	public IPreProcessor newPreProcessor(String srcFile, String srcDir,
			IOptionList options, IErrors errors, FileFinder fileFinder);

	/** Create a new token manager. */
	public ITokenManager newTokenManager(IPreProcessor preProc,
			IOptionList options, IErrors errors);

	/** Create a new Pcc object. */
	public IPcc newPcc(String srcName, String objName, String mfName,
			ITokenManager tk, IOptionList opt, IErrors err);

	/**
	 * Create a new token given a token to duplicate
	 * 
	 * @param tk
	 *            the token to duplicate
	 */
	public IToken newToken(IToken tk);

	/**
	 * Create a new IToken object. Known types are:
	 * CompilerConstants.Token.__LITERAL and
	 * CompilerConstants.Token.__ALPHANUM_LITERAL
	 */
	public IToken newToken(char type, int line, int col, String value);

	/** Create a new IToken object. */
	public IToken newToken(int offset, String file, int sl, int sc,
			String value);

	/** Create a new IVariableDeclaration object */
	public IVariableDeclaration newVariableDeclaration(IPcc parser,
			IToken first, ITokenManager tkManager);

	/** Create a new IVariableDeclaration object */
	public IVariableDeclaration newVariableDeclaration(IPcc parser,
			ITokenManager tkManager, IErrors err, IVariableDeclaration parent)
			throws Exception;

	/**
	 * Tokenize the input string using separator as a delimiter.
	 * 
	 * @param text
	 *            the input string
	 * @param separator
	 *            the separator character
	 * @param delimit
	 *            what to do when token is a delimiter
	 * @return the list of tokens (IToken objects)
	 */
	public ITokenList tokenizer(StringBuffer text, char separator,
			boolean delimit);

	/**
	 * Tokenize the input string using separator as a delimiter.
	 * 
	 * @param text
	 *            the input string
	 * @param separator
	 *            the separator character
	 * @param delimit
	 *            what to do when token is a delimiter
	 * @param keepComment
	 *            do not skip comments
	 * @return the list of tokens (IToken objects)
	 */
	public ITokenList tokenizer(StringBuffer text, char separator,
			boolean delimit, boolean keepComment);

	/**
	 * Tokenize the input string using separator as a delimiter and store the
	 * result into a given token list.
	 * 
	 * @param result
	 *            the token list
	 * @param text
	 *            the input string
	 * @param sl
	 *            line where text is located
	 * @param file
	 *            file name where text is located
	 * @param isparagraphdataname
	 *            true if this token contains a paragraph dataname
	 * @param separator
	 *            the separator character
	 * @param err
	 *            error class
	 * @param putSep
	 *            put the separator into the result
	 * @param keepComment
	 *            keep comment
	 * @param off
	 *            absolute offset where the string begins
	 * @param keepWS
	 *            keep white spaces
	 */
	public boolean tokenizer(ITokenList result, StringBuffer text, int sl,
			String file, boolean isparagraphdataname, char separator, IErrors err,
			boolean putSep, boolean keepComment, int off, boolean keepWS);

	/**
	 * Get a list containing the options. If the optionString starts with '<' the
	 * options are tokenized using space as a delimiter (used for single line
	 * options), if the optionString starts with '[' the options are tokenized
	 * using newline as a delimiter (used for options file with multiple options
	 * on multiple lines)
	 * 
	 * @param optionString
	 *            the options to tokenize
	 */
	public Enumeration<String> getCompilerOptionsStringTokenizer(
			String optionString);

	/** Call this method to reset all counters (like label counter) */
	public void resetAllCounters();

	/**
	 * This method sets the object to notify that will be used when a method is
	 * invoked (CALL, PROGRAM-ID)
	 */
	public void setInvokeNotifier(InvokeNotifier invokeNotifier);

	/**
	 * This method gets the object that is notified when a method is invoked
	 * (CALL, PROGRAM-ID)
	 */
	public InvokeNotifier getInvokeNotifier();

	/**
	 * This method sets the object to notify that will be used when rts is about
	 * to execute a verb.
	 */
	public void setVerbNotifier(VerbNotifier verbNotifier);

	/**
	 * This method gets the object that is notified when rts is about to
	 * execute a verb.
	 */
	public VerbNotifier getVerbNotifier();

	/**
	 * Parse the input cobol source and return the result. This method is used
	 * to gather all the informations about the source (variables, methods,
	 * etc). You don't get any listing file or message of any kind.
	 * 
	 * @param programName
	 *            the program name, can be a fully qualified file with relative
	 *            or absolute path name
	 * @param options
	 *            the compiler options
	 * @param errors
	 *            will contain the result filename and errors
	 * @param inputReader
	 *            the input reader
	 * @param ff
	 *            the file finder object
	 */
	public IPcc analyze(String programName, IOptionList options,
			IErrors errors, Reader inputReader, FileFinder ff);

	/**
	 * Compile the input cobol source and return the result. This method is used
	 * to gather all the informations about the source (variables, methods,
	 * etc).
	 * 
	 * @param programName
	 *            the program name, can be a fully qualified file with relative
	 *            or absolute path name
	 * @param workingDir
	 *            where intermediate file will be saved into
	 * @param options
	 *            the compiler options
	 * @param targetSourcePath
	 *            the resulting program (if generated)
	 * @param errors
	 *            will contain the result filename and errors
	 * @param inputReader
	 *            the input reader
	 * @param saveJava
	 *            if true when an error occurs, save the pending Java source
	 *            into the working directory
	 * @param ff
	 *            the file finder object
	 */
	public IPcc run(String programName, String workingDir, IOptionList options,
			String targetSourcePath, IErrors errors, Reader inputReader,
			boolean saveJava, FileFinder ff) throws Exception;

	/**
	 * Returns true if the value of the specified option is a directory name
	 * 
	 * @param optionName
	 *            the option name
	 */
	public boolean optionValueIsDirectory(String optionName);

	/**
	 * Returns true if the value of the specified option is a path name
	 * 
	 * @param optionName
	 *            the option name
	 */
	public boolean optionValueIsPath(String optionName);

	/**
	 * Returns true if the value of the specified option is a file name
	 * 
	 * @param optionName
	 *            the option name
	 */
	public boolean optionValueIsFile(String optionName);

	/**
	 * Returns true if the specified option needs a value
	 * 
	 * @param optionName
	 *            the option name
	 */
	public boolean optionHasValue(String optionName);

	/**
	 * Returns an enumeration object containing all the existent option keys
	 */
	public Enumeration<String> getAllOptionKeys(boolean sort);

	/**
	 * Returns the total number of existent compiler's option keys, even those
	 * not documented.
	 */
	public int getAllOptionCount();

	/** Create and return a new ITokenList object. */
	public ITokenList newTokenList();

	/**
	 * Returns the parse result tied to an exception raised during parsing or compiling, if there
	 * is one.
	 */
	public IPcc getPcc(Exception e);

	/**
	 * Wraps a plain message as an error object.
	 */
	public IError newError(String error);

	/**
	 * Creates the client side used to send compile requests to a remote compiler.
	 */
	public IRemoteCompilerClient newRemoteCompilerClient();

	/** it generates SMAPInfos */
	public void generateSMAPInfos(String path) throws IOException;

	/** Create a new IRealTimePreProcessor */
	public IRealTimePreProcessor newRealTimePreProcessor(String programName,
			FileFinder fileFinder, IPreProcessorReaderProvider readerProvider);

	/**
	 * Builds a remote compiler configured from the given XML options element. Construction may
	 * fail and throw.
	 */
	public IRemoteCompiler newRemoteCompiler(
			Element optionElement) throws Exception;
	
	/**
	 * Return the description of a specific option.
	 * @param option The option to get the description.
	 * @return Option description or null if option not found.
	 */
	public String getOptionDesc(String option);
	
	/**
	 * Get the style field words available for GLOBAL.
	 * @return The style Vector.
	 */
	public Vector getGlobalStyleWords();
	
	/**
	 * Get the property words available for GLOBAL.
	 * @return The property Vector.
	 */
	public Vector getGlobalPropertyWords();
	
	/**
	 * Get the style field words available for BAR.
	 * @return The style Vector.
	 */
	public Vector getBarStyleWords();
	
	/**
	 * Get the property words available for BAR.
	 * @return The property Vector.
	 */
	public Vector getBarPropertyWords();
	
	/**
	 * Get the style field words available for BITMAP.
	 * @return The style Vector.
	 */
	public Vector getBitmapStyleWords();
	
	/**
	 * Get the property words available for BITMAP.
	 * @return The property Vector.
	 */
	public Vector getBitmapPropertyWords();
	
	/**
	 * Get the style field words available for CHECK BOX.
	 * @return The style Vector.
	 */
	public Vector getCheckBoxStyleWords();
	
	/**
	 * Get the property words available for CHECK BOX.
	 * @return The property Vector.
	 */
	public Vector getCheckBoxPropertyWords();
	
	/**
	 * Get the style field words available for COMBO BOX.
	 * @return The style Vector.
	 */
	public Vector getComboBoxStyleWords();
	
	/**
	 * Get the property words available for COMBO BOX.
	 * @return The property Vector.
	 */
	public Vector getComboBoxPropertyWords();
	
	/**
	 * Get the style field words available for DATE ENTRY.
	 * @return The style Vector.
	 */
	public Vector getDateEntryStyleWords();
	
	/**
	 * Get the property words available for DATE ENTRY.
	 * @return The property Vector.
	 */
	public Vector getDateEntryPropertyWords();
	
	/**
	 * Get the style field words available for ENTRY FIELD.
	 * @return The style Vector.
	 */
	public Vector getEntryFieldStyleWords();
	
	/**
	 * Get the property words available for ENTRY FIELD.
	 * @return The property Vector.
	 */
	public Vector getEntryFieldPropertyWords();
	
	/**
	 * Get the style field words available for FRAME.
	 * @return The style Vector.
	 */
	public Vector getFrameStyleWords();
	
	/**
	 * Get the property words available for FRAME.
	 * @return The property Vector.
	 */
	public Vector getFramePropertyWords();
	
	/**
	 * Get the style field words available for GRID.
	 * @return The style Vector.
	 */
	public Vector getGridStyleWords();
	
	/**
	 * Get the property words available for GRID.
	 * @return The property Vector.
	 */
	public Vector getGridPropertyWords();
	
	/**
	 * Get the style field words available for JAVA BEAN.
	 * @return The style Vector.
	 */
	public Vector getJavaBeanStyleWords();
	
	/**
	 * Get the property words available for JAVA BEAN.
	 * @return The property Vector.
	 */
	public Vector getJavaBeanPropertyWords();
	
	/**
	 * Get the style field words available for LABEL.
	 * @return The style Vector.
	 */
	public Vector getLabelStyleWords();
	
	/**
	 * Get the property words available for LABEL.
	 * @return The property Vector.
	 */
	public Vector getLabelPropertyWords();
	
	
	/**
	 * Get the style field words available for LIST BOX.
	 * @return The style Vector.
	 */
	public Vector getListBoxStyleWords();
	
	/**
	 * Get the property words available for LIST BOX.
	 * @return The property Vector.
	 */
	public Vector getListBoxPropertyWords();
	
	/**
	 * Get the style field words available for PUSH BUTTON.
	 * @return The style Vector.
	 */
	public Vector getPushButtonStyleWords();
	
	/**
	 * Get the property words available for PUSH BUTTON.
	 * @return The property Vector.
	 */
	public Vector getPushButtonPropertyWords();
	
	/**
	 * Get the style field words available for RADIO BUTTON.
	 * @return The style Vector.
	 */
	public Vector getRadioButtonStyleWords();
	
	/**
	 * Get the property words available for RADIO BUTTON.
	 * @return The property Vector.
	 */
	public Vector getRadioButtonPropertyWords();
	
	/**
	 * Get the style field words available for SCROLL BAR.
	 * @return The style Vector.
	 */
	public Vector getScrollBarStyleWords();
	
	/**
	 * Get the property words available for SCROLL BAR.
	 * @return The property Vector.
	 */
	public Vector getScrollBarPropertyWords();
	
	/**
	 * Style words available for SLIDER.
	 */
	public Vector getSliderStyleWords();
	
	/**
	 * Property words available for SLIDER.
	 */
	public Vector getSliderPropertyWords();
	
	/**
	 * Style words available for STATUS BAR.
	 */
	public Vector getStatusBarStyleWords();
	
	/**
	 * Property words available for STATUS BAR.
	 */
	public Vector getStatusBarPropertyWords();
	
	/**
	 * Style words available for TAB CONTROL.
	 */
	public Vector getTabControlStyleWords();
	
	/**
	 * Property words available for TAB CONTROL.
	 */
	public Vector getTabControlPropertyWords();
	
	/**
	 * Style words available for TREE VIEW.
	 */
	public Vector getTreeViewStyleWords();
	
	/**
	 * Property words available for TREE VIEW.
	 */
	public Vector getTreeViewPropertyWords();
	
	/**
	 * Style words available for WEB BROWSER.
	 */
	public Vector getWebBrowserStyleWords();
	
	/**
	 * Property words available for WEB BROWSER.
	 */
	public Vector getWebBrowserPropertyWords();
	
	/**
	 * Returns all the control type names  
	 */
	public Vector getControlTypeNames();
	
	/**
	 * Names of the ELK types the compiler knows.
	 */
	public Set<String> getElkTypeNames();
}
