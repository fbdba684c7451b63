/*
 * Base class holding the script file name that generators use.
 */
package com.veltera.easydb;

import java.io.File;

public abstract class SqlGenerator {
	protected String edbiScriptFileName;

	public String getEdbiScriptFileName() {
		return edbiScriptFileName;
	}

	public void setEdbiScriptFileName(String edbiScriptFileName) {
		// A relative name is resolved against the working directory at the moment it is set, not
		// when it is later read.
		File f = new File(edbiScriptFileName);
		this.edbiScriptFileName = f.getAbsolutePath();
	}
}
