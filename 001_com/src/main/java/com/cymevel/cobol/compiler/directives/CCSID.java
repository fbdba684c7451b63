/*
 * Defines the init-only CCSID directive, which takes one quoted number, default 0, and turns it
 * into the Codepage that CHARSET later checks against its charset.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Codepage;
import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class CCSID extends BaseDirective {
	public static final String NAME = "CCSID";

	@Override
	public void setValues() throws InvalidDirectiveException {
		checkParameterCount(1);
		// The range 0 through 65536 inclusive is checked first; a number in range can still be
		// refused by Codepage.
		int codepageNumber = getTokenIntegerValue(0, 0, 65536);
		try {
			codepage = new Codepage(codepageNumber);
		} catch (Exception e) {
			// Any exception from the Codepage constructor is reported as a directive error that
			// carries its message.
			throw Directives.invalidDirectiveException("Directive %s: %s", NAME, e.getMessage());
		}
	}

	@Override
	public boolean hasParameters() { return true; }

	@Override
	public boolean isNoAllowed() { return false; }

	@Override
	public Set getSet() { return BaseDirective.Set.Init; }

	public static void setDefault(Directives directives) throws InvalidDirectiveException { directives.setDefault("CCSID\"0\""); }

	private Codepage codepage;

	public Codepage getCodepage() { return codepage; }

	public CCSID(boolean isNo) { super(isNo, null, null); }

	@Override
	public int getIndex() { return 37; }

	public String getName() { return NAME; }

}
