/*
 * A list of verbs, with index access through getAt and cursor walking through getFirst and
 * getNext.
 */
package com.veltera.interfaces.compiler;

public interface IVerbList extends IPList {
	IVerb getFirst();
	IVerb getLast();
	IVerb getNext();
	IVerb getPrevious();
	IVerb getCurrent();
	IVerb getAt(int index);
}
