/*
 * Stores controls in a one- or two-dimensional array, chosen by whether the second size is
 * positive, and addresses them with 1-based indices. add converts indices to 0-based, stores the
 * control and records its position and this array on it; getElement returns null for indices out
 * of range.
 */
package com.veltera.gui.server;

public class BaseGUIControlArray {
	private BaseGUIControl[] occurs1 = null;
	private BaseGUIControl[][] occurs2 = null;

	private int level1 = -1;
	private int level2 = -1;
	
	public BaseGUIControlArray(int idx1) {
		this(idx1,0);
	}
	
	public BaseGUIControlArray(int idx1, int idx2) {
		// With idx2 of 0, as the one-argument constructor passes, only occurs1 exists and level2
		// is -1, so getElement never takes its two-level branch.
		if (idx2>0) {
			occurs2 = new BaseGUIControl[idx1][idx2];
		} else {	
			occurs1 = new BaseGUIControl[idx1];
		}
		level1 = idx1 - 1;
		level2 = idx2 - 1;
	}

	public void add(int idx1, BaseGUIControl comp) {
		add(idx1,0,comp);
	}
	
	/**
	 * Indices are 1-based: add(3, 2, c) stores c at occurs2[2][1]. With idx1 and idx2 both 0,
	 * nothing is stored and the control is not linked to this array.
	 */
	public void add(int idx1, int idx2, BaseGUIControl comp) {
		if (idx2 > 0) {
			occurs2[idx1-1][idx2-1] = comp;
			comp.setIndex2inoccurs(idx2 - 1);
		} else if (idx1 > 0) {
			occurs1[idx1-1] = comp;
		}
		if (idx1 > 0) {
			comp.setIndex1inoccurs(idx1 - 1);
			comp.setParentArray(this);
		}
	}
	
	public BaseGUIControl getElement(int[] index) {
		BaseGUIControl comp = null;
		int idx1 = -1;
		int idx2 = -1;
		if (index.length > 0) {
			idx1 = index[0] - 1;
		}
		if (index.length == 2) {
			idx2 = index[1] - 1;
		}
		// Two-level lookup needs both indices in range; for example, index {2, 3} reads
		// occurs2[1][2]. A single index falls through to occurs1, and the result is null when
		// occurs1 does not exist.
		if (idx1>=0 && idx2 >= 0 && idx1<=level1 && idx2<=level2) {
			comp = occurs2[idx1][idx2];
		} else if (occurs1 != null && idx1>=0 && idx1<=level1) {
			comp = occurs1[idx1];
		}
		return comp;
	}
	
	public BaseGUIControl getElement(int idx1) {
		BaseGUIControl comp = null;
		int i = idx1-1;
		if (occurs1 != null && i>=0 && i<=level1) {
			comp = occurs1[i];
		}
		return comp;
	}
}
