/*
 * Defines the COBOLDIR switch directive, which has no parameter handling, accepts a NO form,
 * belongs to Set.No and is set on by default under its plain name.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class COBOLDIR extends BaseDirective {

	public final static String NAME = "COBOLDIR";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.No;
	}

	public static void setDefault(Directives directivesInstance) throws InvalidDirectiveException {
		directivesInstance.setDefault(NAME);
	}

	public COBOLDIR(boolean enabled) {
		super(enabled, null, null);
	}

    @Override
	public int getIndex() {
		// Fixed index 49, the lowest of the consecutive values 49 through 59 returned by the
		// directives here.
		return 49;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
