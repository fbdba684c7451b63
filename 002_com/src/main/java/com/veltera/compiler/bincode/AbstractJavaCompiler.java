/*
 * Base for the compilers that turn generated Java source into bytecode. Subclasses call
 * addCompilerOptions() in their constructors to collect whitespace-split options, first from the
 * .compiler.javac.options property and then from the -jo= option, holding back each -sourcepath
 * value. addSourcePathOption() later merges that value with the source files' directories. The
 * public getCompilationTask methods are final and funnel into getCompilationTaskImpl.
 */
package com.veltera.compiler.bincode;

import com.veltera.compiler.OptionList;
import com.veltera.rts.Config;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public abstract class AbstractJavaCompiler implements BinaryCodeGenerator {
	protected final OptionList optionList;
	private String sourcePath;

	/**
	 * JavaCompiler constructor comment.
	 */
	public AbstractJavaCompiler(OptionList optionList) {
		this.optionList = optionList;
	}

	protected void addCompilerOptions(List options) {
		String prop = Config.getProperty3(".compiler.javac.options", (String) null);
		if (prop != null) {
			for (StringTokenizer tok = new StringTokenizer(prop); tok.hasMoreTokens();) {
				final String tk = tok.nextToken();
				// A -sourcepath token and its value stay out of the list; a later one overwrites
				// an earlier one, so -jo= wins over the property, and a trailing -sourcepath with
				// no value is dropped.
				if("-sourcepath".equals(tk)) {
					if(tok.hasMoreTokens()) {
						sourcePath = tok.nextToken();
					}
					continue;
				}
				options.add(tk);
			}
		}
		String jo = optionList.getOption("-jo=");
		if (jo != null) {
			for (StringTokenizer tk = new StringTokenizer(jo); tk.hasMoreTokens();) {
				
				final String t = tk.nextToken();
				
				if("-sourcepath".equals(t)) {
					if(tk.hasMoreTokens()) {
						sourcePath = tk.nextToken();
					}
					continue;
				}
				
				options.add(t);
			}
		}
	}
	
	/**
	 * Example: sourcePath lib and files a/X.java, a/Y.java, b/Z.java give lib, a and b joined by
	 * File.pathSeparator, with the directories in HashSet order; files without a parent add
	 * nothing, and with neither, no option is added.
	 */
	protected final void addSourcePathOption(List options, String[] fileNames) {
		String srcPath = sourcePath;
		final HashSet hs = new HashSet();
		for(int i = 0; i < fileNames.length; i++) {
			final File f = new File(fileNames[i]).getParentFile();
			if(f != null) {
				hs.add(f);
			}
		}
		
		for(final Iterator it = hs.iterator(); it.hasNext(); ) {
			final File f = (File) it.next();
			if(srcPath != null && srcPath.length() > 0) {
				srcPath += File.pathSeparator + f.getPath(); 
			} else {
				srcPath = f.getPath();
			}
		}
		
		if(srcPath != null) {
			options.add("-sourcepath");
			options.add(srcPath);
		}
	}

	/* (non-Javadoc)
	 * @see com.veltera.compiler.bincode.BinaryCodeGenerator#getCompilationTask(java.lang.String[])
	 */
	@Override
	public final Callable getCompilationTask(String[] fileNames) {
		return getCompilationTaskImpl(fileNames);
	}

	/* (non-Javadoc)
	 * @see com.veltera.compiler.bincode.BinaryCodeGenerator#getCompilationTask(java.lang.String)
	 */
	@Override
	public final Callable getCompilationTask(String fileName) {
		return getCompilationTask(new String[] {fileName});
	}

	protected abstract Callable getCompilationTaskImpl(String[] fileNames);
}
