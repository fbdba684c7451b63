/*
 * Declares PRESERVECASE as a negatable switch with no value handling of its own, reporting Set.Any
 * and the fixed index 239.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class PRESERVECASE extends BaseDirective {
	public static final String NAME = "PRESERVECASE";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	/**
	 * The default text is the positive PRESERVECASE form, not a NO form.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("PRESERVECASE");
	}

	public PRESERVECASE(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 239;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
