/*
 * Adds the source file name and a raw Map of typedef variables.
 */
package com.veltera.interfaces.compiler;

import java.util.Map;

public interface IPccExtension4 extends IPccExtension3 {

	public String getSourceFileName();
	public Map getTypedefVariables();
}
