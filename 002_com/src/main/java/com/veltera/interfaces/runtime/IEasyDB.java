package com.veltera.interfaces.runtime;

import java.util.List;

/**
 * The Database Bridge as seen from outside the runtime (easydb.EasyDBImpl): runs the bridge
 * generator on a file description and gives back the script files that run made.
 */
public interface IEasyDB {
	/**
	 * @return the generator's message, null when it did not run
	 */
	String runComp(String txt, String[] params);

	/**
	 * Script files written by the last runComp.
	 */
	List<String> getScriptList();
}
