/*
 * Adds the EasyDB program names to the program parser contract.
 */
package com.veltera.interfaces.compiler;

public interface IPccExtension extends IPcc {

	public String[] getEasyDBProgramsNames();

}
