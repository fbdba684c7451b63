/*
 * Declares IMPLICITSCOPE as a switch that may be negated, reporting Set.Any and the fixed index
 * 156.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class IMPLICITSCOPE extends BaseDirective {

	public final static String NAME = "IMPLICITSCOPE";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}
	
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		// The default is the plain name, so the directive starts in its positive state.
		// NOIMPLICITSCOPE is still accepted because isNoAllowed returns true.
		directives.setDefault("IMPLICITSCOPE");
	}

	public IMPLICITSCOPE(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 156;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
