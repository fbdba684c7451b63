/*
 * Declares the OLDCOPY directive at index 216, which belongs to the Any set and allows a NO
 * prefix.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OLDCOPY extends BaseDirective {

	public final static String NAME = "OLDCOPY";

	@Override
	public int getIndex() {
		return 216;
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
	 * The default text given to Directives is the negated name, NOOLDCOPY.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOOLDCOPY");
	}

	public OLDCOPY(boolean enabled) {
		super(enabled, null, null);
	}
}
