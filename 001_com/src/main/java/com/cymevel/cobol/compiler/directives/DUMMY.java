package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The DUMMY compiler directive, which takes a parameter; off by default.
 */

public final class DUMMY extends BaseDirective {

	public static final String NAME = "DUMMY";
	/**
	 * This field is never assigned in this class, so getDummy returns null unless it is set
	 * elsewhere.
	 */
	private String dummy;

	@Override
	public boolean hasParameters() {
		// The directive declares that it takes a parameter. The constructor, however, stores none.
		return true;
	}

	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		// Set.Any, unlike the Init set used by its neighbours.
		return Set.Any;
	}

	/**
	 * Sets the default(fall back) compiler directive
	 * @param directives
	 * @throws InvalidDirectiveException
	 */
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		// The default is the NO form, so the directive starts off.
		directives.setDefault("NODUMMY");
	}

	public String getDummy() {
		return dummy;
	}

	/**
	 * @param on whether the directive is switched on
	 */
	public DUMMY(boolean on) {
		super(on, null, null);
	}

	@Override
	public int getIndex() {
		// Index 95 sits between DPCINSUBSCRIPT at 94 and DYNAM at 96.
		return 95;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
