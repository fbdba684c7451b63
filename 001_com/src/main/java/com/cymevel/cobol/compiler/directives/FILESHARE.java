/*
 * Declares the on/off FILESHARE directive, which accepts the NO prefix, keeps no parsed value of
 * its own and reports Set.Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FILESHARE extends BaseDirective {

	public final static String NAME = "FILESHARE";

	/**
	 * The default is the negated spelling NOFILESHARE.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOFILESHARE");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	@Override
	public int getIndex() {
		return 116;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FILESHARE(boolean isNo) {
		super(isNo, null, null);
	}
}
