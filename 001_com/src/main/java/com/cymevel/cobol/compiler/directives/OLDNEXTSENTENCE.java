/*
 * Declares the OLDNEXTSENTENCE directive at index 218, which belongs to the Any set and accepts a
 * NO prefix.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OLDNEXTSENTENCE extends BaseDirective {

	public final static String NAME = "OLDNEXTSENTENCE";

	@Override
	public int getIndex() {
		return 218;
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
		return BaseDirective.Set.Any;
	}

	/**
	 * The default passed to Directives is the negated text NOOLDNEXTSENTENCE, built from NAME with
	 * a NO prefix.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOOLDNEXTSENTENCE");
	}

	public OLDNEXTSENTENCE(boolean enabled) {
		super(enabled, null, null);
	}
}
