/*
 * Adds the program name and the array of referenced program parsers.
 */
package com.veltera.interfaces.compiler;

public interface IPccExtension2 extends IPccExtension {

	public String getProgName();
	public IPcc[] getReferencedPccs();

}
