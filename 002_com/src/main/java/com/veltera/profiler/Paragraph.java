/*
 * Holds per program and method counters: start, accumulated total and count.
 */
package com.veltera.profiler;

public class Paragraph implements Comparable<Paragraph> {
	final String progName; 
    final String methName; 
	long start;
	long accum;
	int count;
	int debug;
	
	protected Paragraph(String progName, String methName) {
		this.progName = progName;
		this.methName = methName;
	}

	/**
	 * Returns the sign of o.accum - accum, so accum 5 against 9 gives 1 and larger totals sort
	 * first.
	 */
	public int compareTo(Paragraph o) {
		long diff = o.accum - accum;
		return (int) ( diff >> 63 | -diff >>> 63 );
	}
	@Override public String toString() {
		return progName + ":" + methName + " s=" + start + ",a=" + accum + ",c=" + count;
	}
}
