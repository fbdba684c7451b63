/*
 * Declares one call that runs a compile for a base name with the given options, phases, errors,
 * reader and file finder, and returns a Pcc or throws ErrorInCompilationException.
 */
package com.veltera.compiler.remote;

import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.phases.Phases;
import com.veltera.interfaces.compiler.FileFinder;

import java.io.Reader;

public interface PccRunnable {
	public Pcc run(String basename, String argsFileDir, OptionList options, 
			Phases phases, Errors errors, Reader cobolFileReader, boolean rmiSession, FileFinder finder)
			throws ErrorInCompilationException;
}
