/*
 * Gives the configuration and input-output sections of the environment division, and its first
 * token.
 */
package com.veltera.interfaces.compiler;

public interface IEnvironmentDivision
{
	public IConfigurationSection getConfigurationSection();

	public IInputOutputSection getInputOutputSection();

	public IToken getFirstToken();
}
