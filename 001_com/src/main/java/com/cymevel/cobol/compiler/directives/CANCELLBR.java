/*
 * Defines CANCELLBR as an on/off directive with no parameters, on by default and allowed in NO
 * form at any phase; because hasParameters stays false, parsing rejects any token after the name.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CANCELLBR extends BaseDirective {
	public static final String NAME = "CANCELLBR";

	@Override
	public boolean isNoAllowed() { return true; }

	@Override
	public Set getSet() { return BaseDirective.Set.Any; }

	public static void setDefault(Directives directives) throws InvalidDirectiveException { directives.setDefault("CANCELLBR"); }

	public CANCELLBR(boolean isNo) { super(isNo, null, null); }

	@Override
	public int getIndex() { return 35; }

	public String getName() { return NAME; }

}
