package com.veltera.interfaces.compiler;

/**
 * Adds queries on whether an option is implicit or experimental.
 */
public interface ICompilerExtension7 extends ICompilerExtension6 {
	/**
	 * Return true if the value of the specified option is implicit in a menu action
	 * 
	 * @param optionName
	 *            the option name
	 */
	public boolean optionIsImplicit(String optionName);	
	
	/**
	 * Return true if the value of the specified option is experimental
	 * 
	 * @param optionName
	 *            the option name
	 */
	public boolean optionIsExperimental(String optionName);
}
