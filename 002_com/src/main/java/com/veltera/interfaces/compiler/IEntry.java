/*
 * Extends a verb with an entry point's name and name token, its method name, its service bridge
 * name and operation, its using list and another token.
 */
package com.veltera.interfaces.compiler;

public interface IEntry extends IVerb
{
	public IToken getNameToken();
	
	public String getName();

	public String getMethodName();

	public String getServiceBridgeName();
	
	public String getServiceBridgeOperation();
	
	public IVariableNameList getUsing();

	public IToken getElkToken();
}
