/*
 * Declares the on/off GNTLITLINKSTD directive, which accepts the NO prefix, keeps no parsed value
 * of its own and reports Set.Init.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class GNTLITLINKSTD extends BaseDirective {

	public final static String NAME = "GNTLITLINKSTD";

	/**
	 * The default is the negated spelling NOGNTLITLINKSTD.
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOGNTLITLINKSTD");
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	@Override
	public int getIndex() {
		return 133;
	}

	@Override
	public String getName() {
		return NAME;
	}

	public GNTLITLINKSTD(boolean isNo) {
		super(isNo, null, null);
	}
}
