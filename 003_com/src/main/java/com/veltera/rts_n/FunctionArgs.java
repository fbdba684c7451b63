package com.veltera.rts_n;

import java.util.ArrayList;

import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

/**
 * The arguments of a function with a table item subscripted by ALL among them, e.g.
 * FUNCTION SUM(TV(ALL)): each argument in its turn, an ALL subscript (0 in the item's indexes)
 * standing for every element of its dimension.
 */
public class FunctionArgs {
	private final ArrayList<Object> args = new ArrayList<Object>();

	public FunctionArgs put(CobolNum num) {
		args.add(num);
		return this;
	}

	public FunctionArgs put(CobolVar var) {
		return put(var, null);
	}

	/**
	 * An item of a table with OCCURS DEPENDING ON: counts holds, for each dimension, the value of
	 * its DEPENDING ON item, or -1 where the dimension runs to its OCCURS size.
	 */
	public FunctionArgs put(CobolVar var, int[] counts) {
		int[] idx = var.getCurIdxs();
		if (idx == null)
			args.add(var);
		else
			put(var, idx.clone(), 0, counts);
		return this;
	}

	/** The elements from the index at pos on, each 0 running over its dimension. */
	private void put(CobolVar var, int[] idx, int pos, int[] counts) {
		if (pos == idx.length) {
			args.add(var.intAt(idx.clone()));
		} else if (idx[pos] != 0) {
			put(var, idx, pos + 1, counts);
		} else {
			int max = counts != null && counts[pos] >= 0 ? counts[pos] : var.getDimensions()[pos];
			for (idx[pos] = 1; idx[pos] <= max; idx[pos]++)
				put(var, idx, pos + 1, counts);
			idx[pos] = 0;
		}
	}

	public CobolNum[] nums() {
		CobolNum[] nums = new CobolNum[args.size()];
		for (int i = 0; i < nums.length; i++) {
			Object o = args.get(i);
			nums[i] = o instanceof CobolNum ? (CobolNum) o : ((NumericVar) o).num();
		}
		return nums;
	}

	public CobolVar[] vars() {
		return args.toArray(new CobolVar[args.size()]);
	}
}
