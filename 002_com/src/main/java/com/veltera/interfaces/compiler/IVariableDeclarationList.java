/*
 * A list of declarations read by index through getAt, or walked with getFirst, getNext,
 * getPrevious and getCurrent. The argument-free getters imply a cursor kept inside the list.
 */
package com.veltera.interfaces.compiler;

public interface IVariableDeclarationList extends IPList {
	IVariableDeclaration getFirst();
	IVariableDeclaration getLast();
	IVariableDeclaration getNext();
	IVariableDeclaration getPrevious();
	IVariableDeclaration getCurrent();
	IVariableDeclaration getAt(int index);
	boolean isEmpty();
}
