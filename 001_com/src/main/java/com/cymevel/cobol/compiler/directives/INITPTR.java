/*
 * Declares INITPTR as a switch that may be negated, reporting Set.No and index 162. It registers
 * the plain INITPTR text as its default, so it starts in its positive state.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class INITPTR extends BaseDirective {

	public final static String NAME = "INITPTR";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.No;
	}
	
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("INITPTR");
	}

	public INITPTR(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 162;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
