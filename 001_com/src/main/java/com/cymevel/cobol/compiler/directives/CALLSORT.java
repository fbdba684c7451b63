/*
 * Defines the CALLSORT directive: init-only and with no NO form, it requires exactly one quoted
 * parameter, which becomes sortName and defaults to EXTSM.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CALLSORT extends BaseDirective {
	public static final String NAME = "CALLSORT";

	@Override
	public void setValues() throws InvalidDirectiveException {
		// A missing or extra parameter throws before sortName is read, so getTokenValue(0) always
		// finds a token.
		checkParameterCount(1);
		sortName = getTokenValue(0);
	}

	@Override
	public boolean hasParameters() { return true; }

	@Override
	public boolean isNoAllowed() { return false; }

	@Override
	public Set getSet() { return BaseDirective.Set.Init; }

	public static void setDefault(Directives directives) throws InvalidDirectiveException { directives.setDefault("CALLSORT\"EXTSM\""); }

	private String sortName;

	public String getSortName() { return sortName; }

	public CALLSORT(boolean isNo) { super(isNo, null, null); }

	@Override
	public int getIndex() { return 33; }

	public String getName() { return NAME; }

}
