/*
 * Keeps the RDFPATH directive's single value as path, or null in the NO form. The NO form is also
 * the default text, NORDFPATH, and the directive belongs to Set.Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class RDFPATH extends BaseDirective {
	public static final String NAME = "RDFPATH";
	private String path;

	@Override
	public void setValues() throws InvalidDirectiveException {
		// Negation clears path and skips the parameter check, so NORDFPATH is accepted without a
		// value.
		if (isNo()) {
			path = null;
			return;
		}
		checkParameterCount(1);
		path = getTokenValue(0);
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NORDFPATH");
	}

	public String getPath() {
		return path;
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
		return Set.Init;
	}

	public RDFPATH(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 251;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
