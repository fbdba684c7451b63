/*
 * Adapter from the runtime interface to EdbiIs; each runComp call starts a fresh list that the
 * converter fills with generated script file names, which getScriptList then returns.
 */
package com.veltera.easydb;

import com.veltera.interfaces.runtime.IEasyDB;

import java.util.List;
import java.util.Vector;

public class EasyDBImpl implements IEasyDB {
	private List<String> scriptList;

	// ~ Methods
	// ---------------------------------------------------------------------

	@Override
	public String runComp(String txt, String[] params) {
		scriptList = new Vector<>();
		return EdbiIs.runComp(txt, params, scriptList);
	}

	@Override
	public List<String> getScriptList() {
		// Holds the list from the latest runComp call, and is null before the first one.
		return scriptList;
	}

}
