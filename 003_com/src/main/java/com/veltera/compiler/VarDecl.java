package com.veltera.compiler;

/**
 * A declared item as a method parameter or local sees it: only its Java type name matters.
 */
public interface VarDecl {
	/**
	 * VariableDeclaration returns the runtime type here, or the class of an object reference.
	 */
	String getTypeName();
}
