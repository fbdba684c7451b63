/*
 * Describes one report: its file descriptor, name and name token, heading, first detail, last
 * detail, footing and length numbers, line count, page count and print switch variables, and raw
 * Lists of controls and report groups.
 */
package com.veltera.interfaces.compiler;

import java.util.List;

public interface IReportDescriptor {
	public List getControls();
	public IFileDescriptor getFileDescriptor();
	public int getFirstDetail();
	public int getFooting();
	public int getHeading();
	public int getLastDetail();
	public int getLen();
	public IVariableDeclaration getLineCountVariable();
	public String getName();
	public IVariableDeclaration getPageCountVariable();
	public IVariableDeclaration getPrintSwitchVariable();
	public List getReportGroups();
	public IToken getTokenName();
	public IVariableDeclaration getVirtualParent();
}
