/*
 * Declares the OLDSTRMIX directive at index 220, which takes no parameters, can be negated and
 * belongs to the Any set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OLDSTRMIX extends BaseDirective {

	public final static String NAME = "OLDSTRMIX";

	@Override
	public int getIndex() {
		return 220;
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
	 * The default text is NOOLDSTRMIX, the NO form of NAME.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOOLDSTRMIX");
	}

	public OLDSTRMIX(boolean enabled) {
		super(enabled, null, null);
	}
}
