/*
 * Declares PROGIDINTNAME as a negatable switch in Set.Init without stored values, whose default
 * text is NOPROGID-INT-NAME.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class PROGIDINTNAME extends BaseDirective {
	public static final String NAME = "PROGIDINTNAME";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOPROGID-INT-NAME");
	}

	public PROGIDINTNAME(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		// Fixed index 243, directly after PROGIDCOMMENT's 242 and before PROTECTLINKAGE's 244.
		return 243;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
