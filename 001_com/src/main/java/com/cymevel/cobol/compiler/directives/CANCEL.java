/*
 * Defines CANCEL as a parameterless on/off directive that is set by default and may be given in NO
 * form in any phase; because it inherits hasParameters false, parsing rejects any quoted or
 * parenthesized token.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CANCEL extends BaseDirective {
	public static final String NAME = "CANCEL";

	@Override
	public boolean isNoAllowed() { return true; }

	@Override
	public Set getSet() { return BaseDirective.Set.Any; }

	public static void setDefault(Directives directives) throws InvalidDirectiveException { directives.setDefault("CANCEL"); }

	public CANCEL(boolean isNo) { super(isNo, null, null); }

	@Override
	public int getIndex() { return 34; }

	public String getName() { return NAME; }

}
