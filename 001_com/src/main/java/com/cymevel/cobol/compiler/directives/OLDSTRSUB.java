/*
 * Declares the OLDSTRSUB directive at index 221, which can be negated and belongs to the Any set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OLDSTRSUB extends BaseDirective {

	public final static String NAME = "OLDSTRSUB";

	@Override
	public int getIndex() {
		return 221;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public BaseDirective.Set getSet() {
		return BaseDirective.Set.Any;
	}

	/**
	 * The default handed to Directives is the negated form NOOLDSTRSUB.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOOLDSTRSUB");
	}

	public OLDSTRSUB(boolean enabled) {
		super(enabled, null, null);
	}
}
