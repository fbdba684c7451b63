/*
 * Declares the OPT directive at index 223, which takes one integer parameter and cannot be
 * negated. The default OPT"2" sets level 2.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OPT extends BaseDirective {

	public final static String NAME = "OPT";

	private int level;

	@Override
	public void setValues() throws InvalidDirectiveException {
		checkParameterCount(1);
		// The value comes from token 0, with 1 and 4 passed to getTokenIntegerValue as bounds.
		// Until setValues runs, level holds Java's int default of 0.
		level = getTokenIntegerValue(0, 1, 4);
	}

	@Override
	public int getIndex() {
		return 223;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public boolean isNoAllowed() {
		return false;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	@Override
	public boolean hasParameters() {
		return true;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("OPT\"2\"");
	}

	public int getLevel() { return level; }

	public OPT(boolean enabled) {
		super(enabled, null, null);
	}
}
