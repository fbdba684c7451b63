/*
 * Declares the OS390 directive at index 225, which can be negated and defaults to NOOS390. As an
 * IReservedWords implementation, it also supplies reserved-word flags.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OS390 extends BaseDirective  implements IReservedWords {
	public final static String NAME = "OS390";

	@Override
	public int getIndex() { return 225; }

	@Override
	public String getName() { return NAME; }

	@Override
	public boolean isNoAllowed() { return true; }

	@Override
	public Set getSet() { return Set.Init; }

	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOOS390");
	}

	@Override
	public boolean[] getRWFlags() { return OS390_Rw.getRWFlags(); }

	public OS390(boolean enabled) {
		super(enabled, null, null);
	}
}
