/*
 * Declares ISO2002 as a switch that may be negated, reporting Set.Init and index 167 and
 * defaulting to NOISO2002. It also implements IReservedWords by returning the flags held by
 * ISO2002_Rw, and it keeps the interface's default index of zero.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class ISO2002 extends BaseDirective implements IReservedWords {

	public final static String NAME = "ISO2002";

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}
	
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOISO2002");
	}

	public ISO2002(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 167;
	}

	@Override
	public String getName() {
		return NAME;
	}
	
	@Override
	public boolean[] getRWFlags() {
		return ISO2002_Rw.getRWFlags();
	}

}
