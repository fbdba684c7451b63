/*
 * Holds a 256-entry collating table, the identity until replaced, and a public array of
 * SortKeyItem.
 */
package com.veltera.rts;

public class SortKey {
	final int[] colSeq;
	public SortKeyItem[] keyArray;

	public SortKey() {
		colSeq = new int[256];
		for (int i = 0; i < colSeq.length; i++)
			colSeq[i] = i;
	}

	/**
	 * Copies at most 256 entries, masking bytes to 0..255; a shorter input leaves the later
	 * entries unchanged.
	 */
	public void setCollatingSequence(byte[] collSeq) {
		if (collSeq != null) {
			int i1 = 0, i2 = 0;
			while (i2 < collSeq.length && i2 < colSeq.length)
				colSeq[i1++] = collSeq[i2++] & 0xff;
		}
	}

	public void setCollatingSequence(int[] collSeq) {
		if (collSeq != null) {
			int i = 0;
			while (i < collSeq.length && i < colSeq.length) {
				colSeq[i] = collSeq[i];
				i++;
			}
		}
	}

	public int[] getCollatingSequence() {
		return colSeq;
	}

	/**
	 * True for digits, '+', 'A' to 'I' and '{'; any other byte gives false.
	 */
	static boolean isPositive(byte b) {
		switch (b) {
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
		case '+':
		case 'A':
		case 'B':
		case 'C':
		case 'D':
		case 'E':
		case 'F':
		case 'G':
		case 'H':
		case 'I':
		case '{':
			return true;
		default:
			return false;
		}
	}
}
