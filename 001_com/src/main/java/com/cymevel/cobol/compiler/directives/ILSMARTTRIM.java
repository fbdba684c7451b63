/*
 * Declares the ILSMARTTRIM directive as a switch that may be negated. It reports Set.Init and the
 * fixed index 155, and setDefault registers NOILSMARTTRIM, so the directive starts in its negated
 * state.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ILSMARTTRIM extends BaseDirective {

	public final static String NAME = "ILSMARTTRIM";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}
	
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOILSMARTTRIM");
	}

	public ILSMARTTRIM(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 155;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
