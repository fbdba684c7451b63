/*
 * Declares the ILSMARTSERIAL directive as a switch that may be negated. It reports Set.Init and
 * the fixed index 154, and setDefault registers the NOILSMARTSERIAL form as its starting value.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ILSMARTSERIAL extends BaseDirective {

	public final static String NAME = "ILSMARTSERIAL";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}
	
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		// The NO prefix is accepted here because isNoAllowed returns true.
		directives.setDefault("NOILSMARTSERIAL");
	}

	public ILSMARTSERIAL(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 154;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
