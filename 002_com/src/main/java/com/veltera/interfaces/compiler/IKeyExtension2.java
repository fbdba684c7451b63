package com.veltera.interfaces.compiler;

/**
 * Adds the names of the key variables, alongside the declarations from getVars.
 */
public interface IKeyExtension2 extends IKeyExtension {
	/**
	 * Names of the variables used by the key.
	 * 
	 * @return all vars used by the key
	 */
	public IVariableName[] getVarNames();

}
