/*
 * Reads one value for REMAINDER into level through getTokenIntegerValue, with 1 and 2 as its other
 * arguments. The directive may be negated, and negation skips both the count check and the read.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The level is an int, so it is 0 until setValues runs and under NOREMAINDER; the default sets it to 1.
 */
public final class REMAINDER extends BaseDirective {
	public static final String NAME = "REMAINDER";
	private int level;

	@Override
	public void setValues() throws InvalidDirectiveException {
		// Unlike REENTRANT, negation leaves level untouched rather than clearing it, since an int
		// cannot hold null.
		if (isNo()) {
			return;
		}
		checkParameterCount(1);
		level = getTokenIntegerValue(0, 1, 2);
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("REMAINDER\"1\"");
	}

	public int getLevel() {
		return level;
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

	public REMAINDER(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 259;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
