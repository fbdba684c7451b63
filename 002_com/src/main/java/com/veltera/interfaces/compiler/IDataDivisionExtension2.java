/*
 * Adds a thread-local storage section on top of the local-storage extension.
 */
package com.veltera.interfaces.compiler;

public interface IDataDivisionExtension2 extends IDataDivisionExtension
{
	public IDataSection getThreadLocalStorageSection();
}
