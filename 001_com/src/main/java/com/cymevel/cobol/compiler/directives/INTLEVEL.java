/*
 * Reads the single required parameter of the INTLEVEL directive as an integer level. Unlike
 * INFORETURN and INDD, it passes no bounds to getTokenIntegerValue. The directive cannot be
 * negated and reports Set.No with index 165.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class INTLEVEL extends BaseDirective {

	public final static String NAME = "INTLEVEL";

	private int level;

	@Override
	public void setValues() throws InvalidDirectiveException {
		checkParameterCount(1);
		level = getTokenIntegerValue(0);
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
		return Set.No;
	}

	public int getLevel() {
		return level;
	}

	public INTLEVEL(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 165;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
