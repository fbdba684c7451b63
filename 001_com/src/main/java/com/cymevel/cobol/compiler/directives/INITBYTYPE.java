/*
 * Declares INITBYTYPE as a switch that may be negated, reporting Set.Init and index 160.
 * setDefault registers NOINITBYTYPE, so the directive begins in its negated form.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class INITBYTYPE extends BaseDirective {

	public final static String NAME = "INITBYTYPE";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}
	
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOINITBYTYPE");
	}

	public INITBYTYPE(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 160;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
