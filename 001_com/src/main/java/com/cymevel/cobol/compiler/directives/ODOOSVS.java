/*
 * Declares the ODOOSVS compiler directive at index 213. It can be negated, belongs to the Init set
 * and defaults to NOODOOSVS.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ODOOSVS extends BaseDirective {

	public final static String NAME = "ODOOSVS";

	@Override
	public int getIndex() {
		return 213;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public BaseDirective.Set getSet() {
		return BaseDirective.Set.Init;
	}

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOODOOSVS");
	}

	/**
	 * Unlike its neighbours, this constructor passes the name ODOSLIDE as the third base-class
	 * argument instead of null.
	 */
	public ODOOSVS(boolean enabled) {
		super(enabled, null, "ODOSLIDE");
	}
}
