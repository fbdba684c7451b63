/*
 * Declares the on/off FLAGEUC directive, which accepts the NO prefix, keeps no parsed value of its
 * own and reports Set.Any.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FLAGEUC extends BaseDirective {

	public final static String NAME = "FLAGEUC";

	/**
	 * The default is the negated spelling NOFLAGEUC.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOFLAGEUC");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	@Override
	public int getIndex() {
		return 122;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FLAGEUC(boolean isNo) {
		super(isNo, null, null);
	}
}
