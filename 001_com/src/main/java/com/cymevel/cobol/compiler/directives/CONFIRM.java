/*
 * Defines the CONFIRM switch directive, which has no parameter handling, accepts a NO form,
 * belongs to Set.No and is off by default through NOCONFIRM.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CONFIRM extends BaseDirective {

	public final static String NAME = "CONFIRM";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.No;
	}

	public static void setDefault(Directives directivesInstance) throws InvalidDirectiveException {
		directivesInstance.setDefault("NO" + NAME);
	}

	public CONFIRM(boolean enabled) {
		super(enabled, null, null);
	}

    @Override
	public int getIndex() {
		// Fixed index 59, the highest of the indices returned by the directives here.
		return 59;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
