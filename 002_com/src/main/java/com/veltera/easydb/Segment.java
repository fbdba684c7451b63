/*
 * Marks a range of a record by its start offset and its length.
 */
package com.veltera.easydb;

public class Segment {

	public int offset;
	public int size;

	public Segment()
	{
		offset = 0;
		size = 0;
	}
}
