/*
 * Reads the PROTOTYPE directive's single value into level as a Levels constant: Relaxed, Normal or
 * Strict. The directive cannot be negated, and its default text carries RELAXED as the value.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class PROTOTYPE extends BaseDirective {
	public static final String NAME = "PROTOTYPE";

	public enum Levels {
		Relaxed, Normal, Strict
	}

	private Levels level;

	@Override
	public void setValues() throws InvalidDirectiveException {
		// No isNo branch is needed here, because isNoAllowed returns false.
		checkParameterCount(1);
		level = getEnumValue(0, true, Levels.class);
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("PROTOTYPE\"RELAXED\"");
	}

	public Levels getLevel() {
		return level;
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
		return Set.Any;
	}

	public PROTOTYPE(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 245;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
