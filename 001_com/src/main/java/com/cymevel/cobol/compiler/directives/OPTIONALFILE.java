/*
 * Declares the OPTIONALFILE directive at index 224, which can be negated and belongs to the Init
 * set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OPTIONALFILE extends BaseDirective {

	public final static String NAME = "OPTIONALFILE";

	@Override
	public int getIndex() {
		return 224;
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
		return BaseDirective.Set.Init;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		// Unlike the NO-prefixed defaults of its neighbours, this default text is the hyphenated
		// positive form OPTIONAL-FILE, not the NAME constant.
		directives.setDefault("OPTIONAL-FILE");
	}

	public OPTIONALFILE(boolean enabled) {
		super(enabled, null, null);
	}
}
