/*
 * Groups the data division's file, working-storage, linkage, screen and report sections with its
 * first and last tokens. Working-storage and screen share the IDataSection type.
 */
package com.veltera.interfaces.compiler;

public interface IDataDivision
{
	public IFileSection getFileSection();

	public IDataSection getWorkingStorageSection();

	public ILinkageSection getLinkageSection();

	public IDataSection getScreenSection();

	public IReportSection getReportSection();

	public IToken getFirstToken();
	public IToken getLastToken();
}
