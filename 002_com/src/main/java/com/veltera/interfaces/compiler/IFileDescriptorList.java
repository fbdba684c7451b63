/*
 * Narrows IPList to file descriptors, with typed getters for the first, last, next, previous and
 * current items and for items by index.
 */
package com.veltera.interfaces.compiler;

public interface IFileDescriptorList extends IPList
{
	public IFileDescriptor getFirst();
	
	public IFileDescriptor getLast();
	
	public IFileDescriptor getNext();
	
	public IFileDescriptor getPrevious();

	public IFileDescriptor getCurrent();

	public IFileDescriptor getAt(int idx);
}
