/*
 * Declares the ODOSLIDE directive at index 214, which accepts a NO form and belongs to the Init
 * set.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ODOSLIDE extends BaseDirective {

	public final static String NAME = "ODOSLIDE";

	@Override
	public int getIndex() {
		return 214;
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

	/**
	 * The default is set by handing the text NOODOSLIDE to Directives.setDefault, which can throw
	 * InvalidDirectiveException.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOODOSLIDE");
	}

	public ODOSLIDE(boolean enabled) {
		super(enabled, null, null);
	}
}
