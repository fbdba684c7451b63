/*
 * Declares the OLDBLANKLINE directive at index 215, which can be negated with a NO prefix and
 * belongs to the Any set rather than Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OLDBLANKLINE extends BaseDirective {

	public final static String NAME = "OLDBLANKLINE";

	@Override
	public int getIndex() {
		return 215;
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
	 * The default registered here is the NO form, NOOLDBLANKLINE.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOOLDBLANKLINE");
	}

	public OLDBLANKLINE(boolean enabled) {
		super(enabled, null, null);
	}
}
