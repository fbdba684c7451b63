/*
 * Declares the OLDREADINTO directive at index 219, which can be negated and belongs to the Any
 * set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OLDREADINTO extends BaseDirective {

	public final static String NAME = "OLDREADINTO";

	@Override
	public int getIndex() {
		return 219;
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
	 * The default registered with Directives is the NO form, NOOLDREADINTO.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOOLDREADINTO");
	}

	public OLDREADINTO(boolean enabled) {
		super(enabled, null, null);
	}
}
