/*
 * Node of a report item tree with level, line, column and offset numbers, source, reset, sum and
 * upon references, raw child List and the declarations behind its memory.
 */
package com.veltera.interfaces.compiler;

import java.util.List;

public interface IReportVariable {
	
	public List getChildren();
	public IVariableDeclaration getCobVar();
	public int getColumn();
	public boolean getGroupIndicate();
	public int getLevel();
	public int getLine();
	public IVariableDeclaration getMemory();
	public IVariableDeclaration getMemoryVar();
	public IToken getName();
	public int getOffset();
	public IVariableName getReset();
	public IVariableName getSource();
	public boolean getSumReset();
	public List getSum();
	public List getUpon();

}
