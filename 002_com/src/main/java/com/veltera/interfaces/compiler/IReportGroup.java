/*
 * One report group: line, column, next group and type numbers, a control name, its descriptor and
 * a raw child List.
 */
package com.veltera.interfaces.compiler;

import java.util.List;

public interface IReportGroup {

	public int getColumn();
	public List getChildren();
	public IVariableName getControl();
	public int getLine();
	public IToken getName();
	public int getNextGroup();

	public IReportDescriptor getReportDescriptor();

	public int getType();

}
