package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/** 
 * The DPC-IN-SUBSCRIPT compiler directive; off by default.
 */

public final class DPCINSUBSCRIPT extends BaseDirective {

	/**
	 * This name is spelt without hyphens, while the default text in setDefault uses the hyphenated
	 * form.
	 */
	public static final String NAME = "DPCINSUBSCRIPT";

	@Override
	public boolean isNoAllowed() {
		// A NO form of this directive is accepted, which is what the default below relies on.
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}

	/**
	 * Sets the default(fall back) compiler directive
	 * @param directives
	 * @throws InvalidDirectiveException
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		// The default is the negative, hyphenated form, so the directive starts off unless
		// something switches it on.
		directives.setDefault("NODPC-IN-SUBSCRIPT");
	}
	
	
	/**
	 * @param on whether the directive is switched on
	 */
	public DPCINSUBSCRIPT(boolean on) {
		// No extra values are passed to the base class. The on flag is the only state this
		// directive holds.
		super(on, null, null);
	}

	@Override
	public int getIndex() {
		// Each directive has its own fixed index. This directive uses 94, DUMMY uses 95 and DYNAM
		// uses 96, so a new directive must not reuse one of these.
		return 94;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
