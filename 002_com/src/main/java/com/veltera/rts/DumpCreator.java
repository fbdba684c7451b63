package com.veltera.rts;

import com.veltera.types.CobolVar;

/**
 * Dumps the variables of a program for LayoutExceptionCobol (.exception.dump). This one knows the
 * old-flavour variables (types.CobolVar); rts_n.DumpCreator knows the new ones.
 */
public class DumpCreator {

	public DumpCreator() {
	}

	/**
	 * Tells whether a field of this type holds a variable to dump.
	 */
	public boolean isVar(Class type) {
		// Takes a field's declared type; subclasses of CobolVar count too.
		return CobolVar.class.isAssignableFrom(type);
	}

	/**
	 * Appends the dump of var to buf; only top-level, non-final variables are dumped.
	 */
	public void dump(Object var, StringBuffer buf, String eol) {
		CobolVar cv = (CobolVar)var;
		// Null, final and child items are skipped, so only top-level items are dumped.
		if (cv != null && !cv.isFinal() && cv.getParent() == null) {
			cv.dump(buf, eol);
		}
	}
}
