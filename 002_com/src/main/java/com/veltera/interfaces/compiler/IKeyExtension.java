package com.veltera.interfaces.compiler;

/**
 * Adds the optional key name to the basic key view.
 */
public interface IKeyExtension extends IKey {

	/**
	 * if key name has been defined it returns the name of the key
	 * @return IVariableName as key name of IToken for key definition
	 */
	public IVariableName getKeyName();
	
}
