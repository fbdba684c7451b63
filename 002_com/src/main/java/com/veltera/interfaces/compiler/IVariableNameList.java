/*
 * A list of variable names read by index with getAt, or walked with getFirst, getNext and
 * getPrevious.
 */
package com.veltera.interfaces.compiler;

public interface IVariableNameList extends IPList {
	IVariableName getFirst();
	IVariableName getLast();
	IVariableName getNext();
	IVariableName getPrevious();
	IVariableName getCurrent();
	IVariableName getAt(int index);
}
