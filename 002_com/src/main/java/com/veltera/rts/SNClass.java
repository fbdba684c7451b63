/*
 * Collects allowed values, each either a single value or an inclusive range, and tests whether
 * every character or byte of a CobolVar lies among them. add and isOk work on the variable's
 * toString text. addB and isOkB use the raw bytes of getMemory from getOffset on. The builders
 * return this so calls can be chained.
 */
package com.veltera.rts;

import com.veltera.types.CobolVar;

public class SNClass {
	/**
	 * Each row is {low, high}, or {value, -1} for a single value; only the first cnt rows count.
	 */
	private int[][] classes;
	private int cnt;

	public SNClass(int nc) {
		classes = new int[nc][2];
		cnt = 0;
	}

	public SNClass addB(CobolVar o) {
		if (o != null) {
			final byte[] memory = o.getMemory();
			int pos = o.getOffset();
			final int max = pos + o.length();
			while (pos < max) {
				add(memory[pos++] & 0xff, -1);
			}
		}
		return this;
	}

	public SNClass addB(CobolVar o1, CobolVar o2) {
		if (o1 != null) {
			if (o2 != null) {
				add(o1.getMemory()[o1.getOffset()] & 0xff, o2.getMemory()[o2.getOffset()] & 0xff);
			} else {
				add(o1);
			}
		}
		return this;
	}

	public SNClass add(CobolVar o) {
		if (o != null) {
			for (int i = o.toString().length() - 1; i >= 0; i--) {
				add(o.toString().charAt(i), -1);
			}
		}
		return this;
	}

	public SNClass add(CobolVar o1, CobolVar o2) {
		if (o1 != null) {
			if (o2 != null) {
				add(o1.toString().charAt(0), o2.toString().charAt(0));
			} else {
				add(o1);
			}
		}
		return this;
	}

	/**
	 * Grows the table by 10 rows when full. A negative i1 adds nothing, and a reversed range is
	 * swapped, so add(90, 65) stores 65..90.
	 */
	public SNClass add(int i1, int i2) {
		if (cnt >= classes.length) {
			int[][] tmp = new int[classes.length + 10][2];
			for (int i = 0; i < cnt; i++) {
				tmp[i][0] = classes[i][0];
				tmp[i][1] = classes[i][1];
			}
			classes = tmp;
		}
		if (i1 >= 0) {
			classes[cnt][0] = i1;
			classes[cnt][1] = i2;
			if (i2 >= 0 && classes[cnt][0] > classes[cnt][1]) {
				int i = classes[cnt][0];
				classes[cnt][0] = classes[cnt][1];
				classes[cnt][1] = i;
			}
			cnt++;
		}
		return this;
	}

	/**
	 * Bytes are copied in reverse order, which does not change the result. An empty variable
	 * passes, and the first byte matching no row returns false.
	 */
	public boolean isOkB(CobolVar o) {
		int i, j;
		int so = o.getOffset();
		int sz = o.getLength();
		final byte[] memory = o.getMemory();
		final int[] saInt = new int[sz];
		for (i = so + sz - 1, j = 0; i >= so; i--) {
			saInt[j++] = memory[i] & 0xff;
		}
		for (i = 0; i < saInt.length; i++) {
			for (j = 0; j < cnt; j++) {
				if (classes[j][1] == -1) {
					if (saInt[i] == classes[j][0])
						break;
				} else {
					if (saInt[i] >= classes[j][0] && saInt[i] <= classes[j][1])
						break;
				}
			}
			if (j == cnt)
				return false;
		}
		return true;
	}

	public boolean isOk(CobolVar o) {
		int i, j;
		char[] ca = o.toString().toCharArray();
		for (i = 0; i < ca.length; i++) {
			for (j = 0; j < cnt; j++) {
				if (classes[j][1] == -1) {
					if (ca[i] == classes[j][0])
						break;
				} else {
					if (ca[i] >= classes[j][0] && ca[i] <= classes[j][1])
						break;
				}
			}
			if (j == cnt)
				return false;
		}
		return true;
	}
}
