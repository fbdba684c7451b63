/*
 * Adds the local-storage section, which has the same plain IDataSection type as working-storage.
 */
package com.veltera.interfaces.compiler;

public interface IDataDivisionExtension extends IDataDivision
{
	public IDataSection getLocalStorageSection();
}
