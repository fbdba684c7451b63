/*
 * A reference to a data item as written in source, linked to its declaration through getVarDecl.
 * It carries optional subscripts from getIndexes, a qualifier from getOf and flags describing the
 * kind of value referenced, such as numeric, string or boolean.
 */
package com.veltera.interfaces.compiler;

public interface IVariableName {
	int getDimension();
	IToken getFunction();
	ISubscriptList getIndexes();
	int getLevel();
	String getName();
	String getNameIde();
	IToken getNameToken();
	/**
	 * Returns another IVariableName, so qualifiers form a chain that is walked one link at a time.
	 */
	IVariableName getOf();
	ISubscriptList getSubValueList();
	IVariableDeclaration getVarDecl();
	int getVariableLength();
	IVariableName getVariableName();
	boolean hasIndexes();
	boolean hasSubValue();
	boolean isAll();
	boolean isBoolean();
	boolean isEdited();
	boolean isFactory();
	boolean isFunction();
	boolean isInteger();
	boolean isMethod();
	boolean isNumeric();
	boolean isNumericVar();
	boolean isObjectReference();
	boolean isPrimitive();
	boolean isRounded();
	boolean isSelf();
	boolean isString();
	boolean isSuper();
	boolean isUniversal();
	boolean isUsageDisplay();
}
