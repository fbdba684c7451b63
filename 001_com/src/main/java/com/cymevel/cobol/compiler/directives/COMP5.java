/*
 * Defines the COMP5 directive, which holds a single integer parameter read in setValues and
 * returned by getInteger. It cannot be negated with NO, belongs to the Init set and defaults to
 * the value 2.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COMP5 extends BaseDirective {

	public final static String NAME = "COMP5";

	private int integer;

	@Override
	public void setValues() throws InvalidDirectiveException {
		checkParameterCount(1);

		// The first token is read as an integer, with 1 and 2 passed as the bounds arguments to
		// getTokenIntegerValue.
		integer = getTokenIntegerValue(0, 1, 2);
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	@Override
	public boolean isNoAllowed() {
		return false;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	public static void setDefault(Directives directivesInstance) throws InvalidDirectiveException {
		// The default is given in the hyphenated form COMP-5 with the value 2, not built from
		// NAME.
		directivesInstance.setDefault("COMP-5\"2\"");
	}

	public int getInteger() {
		return integer;
	}

	public COMP5(boolean enabled) {
		super(enabled, null, null);
	}

    @Override
	public int getIndex() {
		return 56;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
