/*
 * Lets a directive supply a boolean array of reserved-word flags and an index, which is zero
 * unless a class overrides it.
 */
package com.cymevel.cobol.compiler.directives;

public interface IReservedWords {
	
	boolean[] getRWFlags();
	
	default int getRWIndex() {
		return 0;
	}
	
}
