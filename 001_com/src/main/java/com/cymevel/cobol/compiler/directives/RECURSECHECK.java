/*
 * Declares RECURSECHECK as a negatable switch in Set.Init with no stored values, whose default
 * text is NORECURSECHECK.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class RECURSECHECK extends BaseDirective {
	public static final String NAME = "RECURSECHECK";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NORECURSECHECK");
	}

	/**
	 * REENTRANT passes the text NORECURSECHECK to its base constructor, where this class passes
	 * null.
	 */
	public RECURSECHECK(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 255;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
