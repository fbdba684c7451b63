/*
 * Picks the compiler: with no javac path, either passed in or found under the .compiler.javac
 * property, it compiles in process; otherwise it runs that path as an external process.
 */
package com.veltera.compiler.bincode;

import com.veltera.compiler.OptionList;
import com.veltera.rts.Config;

public final class BinaryCodeGeneratorFactory {
	private BinaryCodeGeneratorFactory() {
		super();
	}

	public static BinaryCodeGenerator create(OptionList optionList) {
		return create(optionList, Config.getProperty3(".compiler.javac", (String) null));
	}

	public static BinaryCodeGenerator create(OptionList optionList, String pathToJavaCompiler) {
		final AbstractJavaCompiler compiler;
		if (pathToJavaCompiler == null) {
			compiler = new InProcessJavaCompiler(optionList);
		} else {
			compiler = new ExternalJavaCompiler(optionList, pathToJavaCompiler);
		}
		return compiler;
	}
}
