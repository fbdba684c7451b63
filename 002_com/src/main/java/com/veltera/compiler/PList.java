/*
 * Keeps objects in a Vector with a cursor, currIdx, that the first, last, next, previous, at and
 * delete methods move, so only one traversal can run at a time. Every mutator keeps size in step
 * with the Vector.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IPList;

import java.util.Enumeration;
import java.util.Vector;

public class PList implements IPList
{

//little List
	private int currIdx=-1;
	private int size=0;
	private Vector vec=new Vector();

	/**
	 * Moves the cursor onto the appended element. The positional and list adds leave the cursor
	 * alone, even when an insert shifts the element under it.
	 */
	void addItemObject(Object s) { vec.addElement(s); currIdx++; size++; }
	void addItemObject(int pos,Object s) { vec.add(pos,s); size++; }
	void addListObject(PList l) {
		int s=l.size;
		for(int i=0;i<s;i++)
			vec.addElement(l.vec.elementAt(i));
		size+=s;
	}
	Object getFirstObject() {
		if(size > 0)
		{
			currIdx=0;
			return vec.elementAt(0);
		}
		return null;
	}
	Object getLastObject() {
		if(size > 0)
		{
			currIdx=size-1;
			return vec.elementAt(currIdx);
		}
		return null;
	}
	/**
	 * Past the end, the cursor stays on the last element and null is returned, so repeated calls
	 * keep returning null.
	 */
	Object getNextObject() {
		Object o=null;
		currIdx++;
		if(currIdx < size)
			o=vec.elementAt(currIdx);
		else
			currIdx--;
		return o;
	}
	Object getPreviousObject() {
		Object o=null;
		currIdx--;
		if(currIdx >= 0)
			o=vec.elementAt(currIdx);
		else
			currIdx++;
		return o;
	}	
	/**
	 * Returns null instead of throwing when the cursor is -1 or out of range.
	 */
	Object getCurrentObject() {
		Object o=null;
		try {
			o=vec.elementAt(currIdx);
		} 
		catch(ArrayIndexOutOfBoundsException e)
		{
			o=null;
		}
		return o;
	}
	Object getAtObject(int i) {
		Object o=null;
		if(i >= 0 && i < size)
		{
			currIdx=i;
			o=vec.elementAt(i);
		}
		return o;
	}
	/**
	 * Returns the element now under the cursor: the successor, or the new last element if the last
	 * one was removed. For example, deleting index 2 of 3 leaves the cursor at 1. It returns null
	 * once the list is empty.
	 */
	Object deleteCurrentObject() {
		Object o=null;
		if(currIdx >= 0 && currIdx < size)
		{
			vec.removeElementAt(currIdx);
			size--;
			if(currIdx == size) currIdx--;
			if(currIdx >= 0)
				o=vec.elementAt(currIdx);
		}
		return o;
	}
	Object elementAtObject(int i) {
		return vec.elementAt(i);
	}
	/**
	 * Removes the first element equal to o but does not move currIdx.
	 */
	boolean deleteObject(Object o) {
		if(vec.removeElement(o)) {
			size--; 
			return true;
		}
		return false;
	}
	public int getItemNum() {
		return size;
	}
	int getCurrentIndex() {
		return currIdx;
	}
	Enumeration elements() {
		return vec.elements();
	}
	Object[] toArray(Object[] a) {
		return vec.toArray(a);
	}
	boolean exists(Object obj) {
		Enumeration en=vec.elements();
		while(en.hasMoreElements())
			if(obj.equals(en.nextElement()))
				return true;
		return false;
	}
	boolean isEmpty() { return vec.isEmpty(); }
	/**
	 * On an empty list size-1 is -1, so a fresh list reports true.
	 */
	boolean atEnd() { return currIdx == (size-1); }

	public String toString() { return vec.toString(); }
}
