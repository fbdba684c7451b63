/*
 * Declares the on/off FULLSTOP directive, which accepts the NO prefix, keeps no parsed value and
 * reports Set.Any.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FULLSTOP extends BaseDirective {

	public final static String NAME = "FULLSTOP";

	/**
	 * The default is spelled NOFULL-STOP, with a hyphen that NAME lacks.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOFULL-STOP");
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
		return 131;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FULLSTOP(boolean isNo) {
		super(isNo, null, null);
	}
}
