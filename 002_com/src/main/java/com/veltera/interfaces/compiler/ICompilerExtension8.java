/*
 * Adds access to the implicit options as a map from strings to string arrays.
 */
package com.veltera.interfaces.compiler;

import java.util.Map;

public interface ICompilerExtension8 extends ICompilerExtension7 {
	/**
	 * Return the implicit options
	 */
	public Map<String, String[]> getImplicitOptions();	
	
}
