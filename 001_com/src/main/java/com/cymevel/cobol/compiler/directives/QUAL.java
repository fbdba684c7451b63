/*
 * Declares QUAL as a negatable switch in Set.Any without stored values; its default text is the
 * positive QUAL form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class QUAL extends BaseDirective {
	public static final String NAME = "QUAL";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("QUAL");
	}

	/**
	 * Only the no flag reaches the base class; this class keeps no fields of its own.
	 */
	public QUAL(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 246;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
