/*
 * Defines the CALLFH directive, an init-only setting with no NO form that takes at most one quoted
 * parameter, the handler name, which defaults to EXTFH.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/** @exclude */
public final class CALLFH extends BaseDirective {
	public static final String NAME = "CALLFH";

	/** @exclude */
	@Override
	public void setValues() throws InvalidDirectiveException {
		checkMaxParams(1);
		// With no parameter, the handler name becomes the empty string rather than staying null.
		handlerName = (getTokenCount() == 0) ? "" : getTokenValue(0);
	}

	/** @exclude */
	@Override
	public boolean hasParameters() { return true; }

	/** @exclude */
	@Override
	public boolean isNoAllowed() { return false; }

	/** @exclude */
	@Override
	public Set getSet() { return BaseDirective.Set.Init; }

	/** @exclude */
	public static void setDefault(Directives directives) throws InvalidDirectiveException { directives.setDefault("CALLFH\"EXTFH\""); }

	private String handlerName;

	/**
	 * Null until setValues has run, since no other code assigns it.
	 */
	public String getHandlerName() { return handlerName; }

	/** @exclude */
	public CALLFH(boolean isNo) { super(isNo, null, null); }

	@Override
	public int getIndex() { return 32; }

	/** @exclude */
	public String getName() { return NAME; }

}
