/*
 * Holds the PRINTEXT directive's single value as extension. It is null in the NO form, and so also
 * by default, since the default text handed to Directives is NOPRINT-EXT.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class PRINTEXT extends BaseDirective {
	public static final String NAME = "PRINTEXT";
	private String extension;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (isNo()) {
			extension = null;
			return;
		}
		// Only the positive form reaches this count check, so the NO form is accepted without a
		// value.
		checkParameterCount(1);
		extension = getTokenValue(0);
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOPRINT-EXT");
	}

	public String getExtension() {
		return extension;
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	public PRINTEXT(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 240;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
