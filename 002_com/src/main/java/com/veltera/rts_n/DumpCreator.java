package com.veltera.rts_n;

import com.veltera.types_n.CobolVar;

/**
 * Dumps the new-flavour variables (types_n.CobolVar) for LayoutExceptionCobol.
 */
public class DumpCreator extends com.veltera.rts.DumpCreator {

	public DumpCreator() {
	}

	@Override
	public boolean isVar(Class type) {
		return CobolVar.class.isAssignableFrom(type);
	}

	@Override
	public void dump(Object var, StringBuffer buf, String eol) {
		CobolVar cv = (CobolVar)var;
		// Null, final and child variables are skipped, so only top-level variables are dumped.
		if (cv != null && !cv.isFinal() && cv.getParent() == null) {
			cv.dump(buf, eol);
		}
	}
}
