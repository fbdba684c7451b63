package com.veltera.interfaces.compiler;

/**
 * A compiled COBOL class, seen through the same parse-result interface as a program.
 */
public interface ICobolClass extends IPcc {

	/** Return all the methods defined into the class or the methods declared as deployed methods into the class or in its super class or interface. */
	public ICobolMethod[] getAllMethods();
}
