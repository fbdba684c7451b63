/*
 * Defines CASE as an on/off directive with no parameters, off by default through NOCASE and
 * allowed in either form at any phase; the inherited parser rejects any token.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CASE extends BaseDirective {
	public static final String NAME = "CASE";

	@Override
	public boolean isNoAllowed() { return true; }

	@Override
	public Set getSet() { return BaseDirective.Set.Any; }

	public static void setDefault(Directives directives) throws InvalidDirectiveException { directives.setDefault("NOCASE"); }

	public CASE(boolean isNo) { super(isNo, null, null); }

	@Override
	public int getIndex() { return 36; }

	public String getName() { return NAME; }

}
