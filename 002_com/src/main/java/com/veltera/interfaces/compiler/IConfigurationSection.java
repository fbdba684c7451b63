/*
 * Gives the configuration section's special names, its repository, the program collating sequence
 * token and its first token.
 */
package com.veltera.interfaces.compiler;

public interface IConfigurationSection
{
	public ISpecialNames getSpecialNames();

	public IRepository getRepository();

	public IToken getProgramCollatingSeq();

	public IToken getFirstToken();
}
