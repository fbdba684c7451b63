/*
 * Reads the REENTRANT directive's optional value into level, or sets level to null in the NO form,
 * which is also the default. Its constructor passes NORECURSECHECK as the second base-class
 * argument, where the other directives here pass null.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class REENTRANT extends BaseDirective {
	public static final String NAME = "REENTRANT";
	/**
	 * An Integer rather than an int, so null can mark the NO form.
	 */
	private Integer level;

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (isNo()) {
			level = null;
			return;
		}
		checkMaxParams(1);
		// With no value, level is 2, so REENTRANT alone gives 2; a single value is read through
		// getTokenIntegerValue with 1 and 2 as its other arguments.
		level = getTokenCount() == 0 ? Integer.valueOf(2) : getTokenIntegerValue(0, 1, 2);
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOREENTRANT");
	}

	public Integer getLevel() {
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
		return Set.Init;
	}

	public REENTRANT(boolean no) {
		super(no, "NORECURSECHECK", null);
	}

	@Override
	public int getIndex() {
		return 256;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
