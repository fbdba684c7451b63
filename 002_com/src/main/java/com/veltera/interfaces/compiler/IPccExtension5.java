/*
 * Adds the names of the script files tied to the parsed program.
 */
package com.veltera.interfaces.compiler;

public interface IPccExtension5 extends IPccExtension4 {

	public String[] getScriptFileNames(); 
}
