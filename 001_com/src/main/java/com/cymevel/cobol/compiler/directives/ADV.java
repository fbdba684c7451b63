/*
 * Defines the ADV directive, a parameterless flag that accepts a NO form, registers NOADV as its
 * default and, like ACUCOMMENT, reports Set.Any.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ADV extends BaseDirective {
	public static final String NAME = "ADV";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOADV");
	}

	public ADV(boolean isNo) {
		// No extra settings are passed to the base class.
		super(isNo, null, null);
	}

	@Override
	public int getIndex() {
		return 9;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
