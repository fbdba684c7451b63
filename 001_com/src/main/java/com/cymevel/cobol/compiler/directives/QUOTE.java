/*
 * Declares QUOTE as a switch in Set.Any that cannot be negated and stores no values; its default
 * text is QUOTE itself.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class QUOTE extends BaseDirective {
	public static final String NAME = "QUOTE";

	/**
	 * Returns false; in this group only PROTOTYPE, QUOTE, RECMODE and REMOVE do so.
	 */
	@Override
	public boolean isNoAllowed() {
		return false;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("QUOTE");
	}

	public QUOTE(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 249;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
