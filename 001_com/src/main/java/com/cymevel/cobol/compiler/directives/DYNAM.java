package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The DYNAM compiler directive; on by default.
 */
public final class DYNAM extends BaseDirective {

	public static final String NAME = "DYNAM";

	@Override
	public boolean isNoAllowed() {
		// The NO form is accepted, which lets NODYNAM override the positive default below.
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
        // Unlike its neighbours, this directive defaults to the positive form, so it is on unless
        // it is turned off.
        directives.setDefault("DYNAM");
    }

	/**
	 * @param on whether the directive is switched on
	 */
	public DYNAM(boolean on) {
		super(on, null, null);
	}

	@Override
	public int getIndex() {
		// Index 96 follows DUMMY at 95 and must stay unique among directives.
		return 96;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
