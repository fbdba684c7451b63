/*
 * Declares the OLDINDEX directive at index 217, which can be negated and belongs to the Any set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OLDINDEX extends BaseDirective {

	public final static String NAME = "OLDINDEX";

	@Override
	public int getIndex() {
		return 217;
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
	 * The default is the NO form, NOOLDINDEX, handed to Directives as directive text.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOOLDINDEX");
	}

	public OLDINDEX(boolean enabled) {
		super(enabled, null, null);
	}
}
