/*
 * Adds a layout manager name and its configuration token to a data item declaration.
 */
package com.veltera.interfaces.compiler;

public interface IVariableDeclarationExtension extends IVariableDeclaration {
	String getLayoutManagerName();
	IToken getLayoutManagerConfiguration();
}
