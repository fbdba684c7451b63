/*
 * Describes a file entry: name token, its select, record descriptions, minimum and maximum record
 * size, sort flag and virtual parent declaration.
 */
package com.veltera.interfaces.compiler;

public interface IFileDescriptor
{
	public IToken getNameToken();

	public ISelect getSelect();

	public IVariableDeclarationList getRecordDescription();

	public int getRecordMax();

	public int getRecordMin();
	
	public boolean isSort();
	
	public IVariableDeclaration getVirtualParent();
}
