/*
 * Describes FLAGCD, which can only be switched off. setValues returns quietly for the NO form and
 * throws InvalidDirectiveException for the positive form, and the registered default is NOFLAGCD.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FLAGCD extends BaseDirective {

	public final static String NAME = "FLAGCD";

	@Override
	public void setValues() throws InvalidDirectiveException {
		if (this.isNo())
			return;
		// The message is built from NAME, giving "Directive FLAGCD: set not allowed."
		throw Directives.invalidDirectiveException("Directive %s: set not allowed.", NAME);
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOFLAGCD");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Any;
	}

	@Override
	public int getIndex() {
		return 121;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FLAGCD(boolean isNo) {
		super(isNo, null, null);
	}
}
