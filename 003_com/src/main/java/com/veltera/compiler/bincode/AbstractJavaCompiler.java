package com.veltera.compiler.bincode;

import com.veltera.compiler.OptionList;
import com.veltera.rts.Config;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Superclass for Java compiler implementation.
 * Contains common methods that may be shared by the different Java compiler API
 * implementation.
 */
public abstract class AbstractJavaCompiler implements BinaryCodeGenerator {

	protected final OptionList optionList;

	/**
	* The sourcepath specified by the user (-jo=-sourcepath or the javac options configuration).
	* Used in order to generate the sourcepath which will also contain the source files
	* of the generated java.
	*/
	private String sourcePath;

	/**
	 * Constructor
	 * @param optionList
	 */
    public AbstractJavaCompiler(OptionList optionList) {
    	this.optionList = optionList;
    }

    /**
     * Add options used by the java compiler.
     * The options are extracted from the global configuration : .compiler.javac.options and
     * from the -jo= VelteRa option whose value is propagated to the java compiler.
     * @param compilerOptions Array used as a ''batch'' of java compiler options.
     */
    protected void addCompilerOptions(List compilerOptions) {
        // Read default options from global configuration
        String opts = Config.getProperty3(".compiler.javac.options",(String)null);
        if (opts != null) {
        	StringTokenizer optionTokens = new StringTokenizer(opts);
        	while (optionTokens.hasMoreTokens()) {
				String optionValue = optionTokens.nextToken();
				// The -sourcepath value is held back here and emitted later by
				// addSourcePathOption; a trailing -sourcepath with no value is dropped.
				if ("-sourcepath".equals(optionValue)) {
					if(optionTokens.hasMoreTokens()) {
						// We don't put the sourcepath to the user as compiler option
						// since it will be used to generate a complete sourcepath option
						sourcePath = optionTokens.nextToken();
					}
				} else {
					compilerOptions.add(optionValue);
				}
			}
        }
        
        // Read the -jo= additional options 
        String optionsValue = optionList.getOption("-jo=");
        if (optionsValue != null) {   		
        	StringTokenizer optionTokens = new StringTokenizer(optionsValue);
        	while (optionTokens.hasMoreTokens()) {
				String optionValue = optionTokens.nextToken();
				// Parsed after the configuration options, so a -sourcepath given with -jo=
				// overrides one from the configuration.
				if ("-sourcepath".equals(optionValue)) {
					if(optionTokens.hasMoreTokens()) {
						// We don't put the sourcepath to the user as compiler option
						// since it will be used to generate a complete sourcepath option
						sourcePath = optionTokens.nextToken();
					}
				} else {
					compilerOptions.add(optionValue);
				}
			}
        }
    }
    
    /**
     * Add a implicit sourcepath option.
     * The user is allowed to specify a more complete sourcepath accessible via 
     * -jo=-sourcepath 
     * @param compilerOptions Array used as a ''batch'' of java compiler options.
     */
    protected final void addSourcePathOption(final List compilerOptions, String[] sourceFiles) {
        // The compiler option -sourcepath is always added; a sourcepath given by the user
        // is extended with the directory containing any source file, so if
        // generated classes use inner classes the compiler will found them too
		String newSourcePath = sourcePath;
		HashSet distinctPaths = new HashSet();
		// Each source file's parent directory is collected once, so files sharing a directory add
		// a single sourcepath entry; a bare file name has no parent and adds nothing.
		for (int i = 0; i < sourceFiles.length; i++) {
			File parentDir = new File(sourceFiles[i]).getParentFile();
			if (parentDir != null) {
				distinctPaths.add(parentDir);
			}
		}
		// HashSet order is unspecified, so the order of the appended directories can differ
		// between runs; a user sourcepath always stays first.
		for (Iterator it = distinctPaths.iterator(); it.hasNext();) {
			File dir = (File) it.next();   		
			// An empty user sourcepath is replaced rather than extended, avoiding a leading path
			// separator.
			if (newSourcePath != null && newSourcePath.length() > 0 ) {
				newSourcePath += File.pathSeparator + dir.getPath();
			} else {
				newSourcePath = dir.getPath();
			}
		}
		
		compilerOptions.add("-sourcepath");  
		if (newSourcePath != null) {
			// The current directory is always appended last, so with no user sourcepath and no
			// parent directories the option is just ".".
			compilerOptions.add(newSourcePath + File.pathSeparator + ".");
		} else {
			compilerOptions.add(".");
		}
    }
    
	/* (non-Javadoc)
	 * @see com.veltera.compiler.bincode.BinaryCodeGenerator#getCompilationTask(java.lang.String[])
	 */
	@Override
	public final Callable getCompilationTask(final String[] sourceFiles) {
		// Both public overloads end here, so subclasses implement only the array form.
		return getCompilationTaskImpl(sourceFiles);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.compiler.bincode.BinaryCodeGenerator#getCompilationTask(java.lang.String)
	 */
	@Override
	public final Callable getCompilationTask(final String sourceFile) {
		return getCompilationTask(new String[] { sourceFile });
	}
	
	protected abstract Callable getCompilationTaskImpl(final String[] sourceFiles);
	
}
