package com.veltera.compiler;

import com.veltera.interfaces.compiler.IFileDescriptorList;

/**
 * A list of FileDescriptor items (see PList).
 */
public class FileDescriptorList extends PList
		implements IFileDescriptorList {

	/**
	 * Typed views of PList. Iteration state lives in the list, so two nested loops over one list
	 * share a single cursor.
	 */
	public void addItem(FileDescriptor o) {
		addItemObject(o);
	}

	public FileDescriptor getFirst() {
		return (FileDescriptor) getFirstObject();
	}

	public FileDescriptor getLast() {
		return (FileDescriptor) getLastObject();
	}

	public FileDescriptor getNext() {
		return (FileDescriptor) getNextObject();
	}

	public FileDescriptor getPrevious() {
		return (FileDescriptor) getPreviousObject();
	}

	public FileDescriptor getCurrent() {
		return (FileDescriptor) getCurrentObject();
	}

	public FileDescriptor getAt(int i) {
		return (FileDescriptor) getAtObject(i);
	}

	public boolean exists(FileDescriptor o) {
		return super.exists(o);
	}
}
