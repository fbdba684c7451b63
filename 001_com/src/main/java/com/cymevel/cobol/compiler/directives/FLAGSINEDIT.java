/*
 * Declares the on/off FLAGSINEDIT directive, which keeps no parsed value and reports Set.No.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class FLAGSINEDIT extends BaseDirective {

	public final static String NAME = "FLAGSINEDIT";

	/**
	 * Unlike most directives here, the default is the positive spelling, while isNoAllowed still
	 * permits NOFLAGSINEDIT.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("FLAGSINEDIT");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.No;
	}

	@Override
	public int getIndex() {
		return 125;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public FLAGSINEDIT(boolean isNo) {
		super(isNo, null, null);
	}
}
