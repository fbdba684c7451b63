/*
 * Declares PROFILE as a negatable switch without stored values or parameter handling, whose
 * default text is NOPROFILE.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class PROFILE extends BaseDirective {
	public static final String NAME = "PROFILE";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		// Reports Set.No, unlike the Set.Any or Set.Init of most directives in this group.
		return Set.No;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOPROFILE");
	}

	public PROFILE(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 241;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
