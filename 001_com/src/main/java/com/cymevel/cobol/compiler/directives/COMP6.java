/*
 * Defines the COMP6 directive, which holds one integer parameter read by setValues and returned by
 * getInteger. The NO form is not allowed, the directive belongs to the Init set and it defaults to
 * the value 2.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COMP6 extends BaseDirective {

	public final static String NAME = "COMP6";

	private int integer;

	@Override
	public void setValues() throws InvalidDirectiveException {
		checkParameterCount(1);
		// Bounds 1 and 3 are passed here, where COMP5 passes 1 and 2.
		integer = getTokenIntegerValue(0, 1, 3);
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
		// The default uses the hyphenated spelling COMP-6 with the value 2, rather than being
		// built from NAME.
		directivesInstance.setDefault("COMP-6\"2\"");
	}

	public int getInteger() {
		return integer;
	}

	public COMP6(boolean enabled) {
		super(enabled, null, null);
	}

    @Override
	public int getIndex() {
		return 57;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
