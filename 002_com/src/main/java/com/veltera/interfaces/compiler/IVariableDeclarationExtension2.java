/*
 * Extends the layout-aware declaration with another declaration returned by getSameAs.
 */
package com.veltera.interfaces.compiler;

public interface IVariableDeclarationExtension2 extends IVariableDeclarationExtension {
	IVariableDeclaration getSameAs();
}
